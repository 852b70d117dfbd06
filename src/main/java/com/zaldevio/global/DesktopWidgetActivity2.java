/*
 * Shows the widget rows held by WidgetService2 in a draggable list and reports use of the screen
 * to analytics. onCreate binds the service, and loadWidgetData pulls the row names and rows of
 * WidgetBean from it. DesktopWidgetAdapter draws each row as a title, a style icon and a one-line
 * grid filled by BeanGridAdapter. Reordering goes through remove and then insert: insert sends the
 * new order to the service, reloads both lists and sets a fresh adapter. remove also sets
 * positionChanged, which onPause reads to log a numeric style code for the first bean of each row.
 */
package com.zaldevio.global;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevio.widget.DragListView2;
import com.zaldevio.widget.UserGridView;
import com.zaldevio.widget.WidgetBean;
import com.zaldevio.widget.WidgetEvent;
import com.zaldevio.widget.WidgetService2;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DesktopWidgetActivity2 extends FillBaseActivity {

    private ImageView backButton;
    Resources resources;
    DragListView2 dragListView;
    private LayoutInflater inflater3;
    /**
     * Row titles, parallel to widgets: index i titles row i, and remove and insert move both lists
     * together to keep them aligned.
     */
    private ArrayList<String> widgetNames;
    /**
     * One list of beans per list row; rows are cast to ArrayList in several places, so the service
     * has to supply ArrayList rows.
     */
    private List<List<WidgetBean>> widgets;
    /**
     * Holds only the grid adapter built last by DesktopWidgetAdapter.getView; each row's grid
     * keeps its own.
     */
    private BeanGridAdapter gridAdapter;
    private int selectedIndex;
    DesktopWidgetAdapter adapter;
    /** widget的位置是否改变过 */
    private boolean positionChanged=false;
    WidgetService2 service;

    /**
     * The same instance is bound in onCreate and unbound in onDestroy, as unbinding requires.
     */
    ServiceConnection serviceConnection = new DesktopWidgetServiceConnection2(this);


    private AdapterView.OnItemClickListener itemClickListener = new DesktopWidgetItemClickListener2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desktop_widget2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        resources = getResources();
        dragListView = (DragListView2) findViewById(R.id.dlv_desktop_widget2);
        backButton = (ImageView) findViewById(R.id.iv_widget_back2);
        inflater3 = LayoutInflater.from(this);
        dragListView.setDividerHeight(1);
        // bindService returns before the service is connected, so the widget lists are not read
        // here.
        bindWidgetService();
        backButton.setOnClickListener(new DesktopWidgetCloseListener2(this));
        uploadActionLogs();


    }

    /**
     * Records one opening of this screen: event "11204" with the label as its isLog value, sent to
     * MobclickAgent and passed to saveLog.
     */
    private void uploadActionLogs(){
        HashMap hashMap = new HashMap();
        hashMap.put("isLog","4*2的");
        MobclickAgent.onEventValue(this,"11204",hashMap,0);
        saveLog("11204","4*2的");

    }

    /**
     * 绑定service
     */
    private void bindWidgetService() {
        Intent intent = new Intent(DesktopWidgetActivity2.this, WidgetService2.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 从service加载小组件数据
     */
    final void loadWidgetData(){
        widgetNames = service.getName();
        widgets = service.getWidgets();
    }

    @Override
    protected void onDestroy() {
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Posted on every pause, whether or not the order changed.
        EventBus.getDefault().post(new WidgetEvent(10));
        // Only remove sets positionChanged and it is cleared once reported, so each drag
        // reports on the next pause only.
        if (positionChanged) {        //位置改变过

            //统计widget的风格和位置
            HashMap hashMap = new HashMap();
            hashMap.put("isLog", "位置发生改变");
            MobclickAgent.onEventValue(this, "11205", hashMap, 0);
            saveLog("11205", "位置发生改变");
            // Each row is reported by its first bean, so every row needs at least one bean; rows 0
            // to 3 map to event ids 11206 to 11209.
            for (int i = 0; i < widgets.size(); i++) {
                WidgetBean widgetBean = widgets.get(i).get(0);
                String eventId = null;
                if (i == 0) {
                    eventId = "11206";
                } else if (i == 1) {
                    eventId = "11207";
                } else if (i == 2) {
                    eventId = "11208";
                } else if (i == 3) {
                    eventId = "11209";
                }
                // Style codes: ele 1, style 2, voide 3, zao 4, with 0 when no resource string ends
                // with the bean's style. The first test that matches wins. Unlike a missing match
                // elsewhere, code 0 is still sent.
                int value = 0;
                if (resources.getString(R.string.style_set).endsWith(widgetBean.getStyle())) {
                    value = 2;
                } else if (resources.getString(R.string.ele_set).endsWith(widgetBean.getStyle())) {
                    value = 1;
                } else if (resources.getString(R.string.voide_set).endsWith(widgetBean.getStyle())) {
                    value = 3;
                } else if (resources.getString(R.string.zao_set).endsWith(widgetBean.getStyle())) {
                    value = 4;
                }

                HashMap hashMap1 = new HashMap();
                hashMap1.put("isLog",String.valueOf(value));
                MobclickAgent.onEventValue(this,eventId,hashMap1,0);
                saveLog(eventId,String.valueOf(value));
            }
            // Cleared only after every row has been sent.
            positionChanged = false;

        }
        super.onPause();
    }

    /**
     * 给widget 设置图标
     */
    public void setWidgetSetIcon(ImageView imageView,String style){

        if (resources.getString(R.string.ele_set).equals(style)) {
            imageView.setImageResource(R.mipmap.widget_set_barrayr);
        } else if (resources.getString(R.string.voide_set).equals(style)) {
            imageView.setImageResource(R.mipmap.widget_set_voideo);
        } else if (resources.getString(R.string.style_set).equals(style)) {
            imageView.setImageResource(R.mipmap.widget_set_style);
        } else if (resources.getString(R.string.zao_set).equals(style)) {
            imageView.setImageResource(R.mipmap.widget_set_zaosheng);
        }
    }



    /**
     * Counts the beans whose isCheck is 1; an empty row gives 0.
     */
    int countChecked(ArrayList<WidgetBean> row){
        int count=0;
        for (int i = 0; i < row.size(); i++){
            if(row.get(i).getIsCheck()==1){
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first row whose contains, which uses equals, finds the bean, or null if none
     * does.
     */
    ArrayList<WidgetBean> findRowOf(WidgetBean bean){
        for (int i = 0; i < widgets.size(); i++) {
            ArrayList<WidgetBean> row = (ArrayList<WidgetBean>)widgets.get(i);
            if(row.contains(bean)){
                return row;
            }
        }
        return null;
    }
    /**
     * Draws one row's beans as grid cells, reading the given list directly.
     */
    class BeanGridAdapter extends BaseAdapter {

        private ArrayList<WidgetBean> beans;

        BeanGridAdapter(ArrayList<WidgetBean> beans) {
            this.beans = beans;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0, so ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridItemHolder holder;
            if (convertView == null) {
                holder = new GridItemHolder();
                convertView = inflater3.inflate(R.layout.item_widget_gridview, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_widget_grid);
                holder.label = (TextView) convertView.findViewById(R.id.tv_widget);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }
            WidgetBean bean = beans.get(position);
            holder.icon.setImageResource(bean.getImage());
            holder.label.setText(bean.getName());
            holder.label.setTag(bean);
            holder.bean = bean;
            // isCheck 1 enables the cell and 0 disables it; other values keep the state from the
            // view's last use.
            if(bean.getIsCheck()==1){
                holder.icon.setEnabled(true);
                holder.label.setEnabled(true);
            }else if(bean.getIsCheck()==0){
                holder.icon.setEnabled(false);
                holder.label.setEnabled(false);
            }
            return convertView;
        }
    }
    class DesktopItemHolder {
        TextView title;
        ImageView icon;
        UserGridView grid;
    }
    class GridItemHolder {
        ImageView icon;
        TextView label;
        WidgetBean bean;
    }

    /**
     * Adapter over the widgets list that also caches row views by position and keeps the last
     * removed row for insert.
     */
    public class DesktopWidgetAdapter extends BaseAdapter {


        private ArrayList<WidgetBean> removedRow;
        private String removedName;
        /**
         * Keyed by position as text and filled only when a view is newly inflated, so recycled
         * views keep the key of their first position.
         */
        private HashMap<String, ViewGroup> viewCache = new HashMap<>();


        @Override
        public int getCount() {
            return widgets.size();
        }

        @Override
        public ArrayList<WidgetBean> getItem(int position) {
            return (ArrayList<WidgetBean>) widgets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DesktopItemHolder holder;
            if (convertView == null) {
                holder = new DesktopItemHolder();
                convertView = inflater3.inflate(R.layout.item_desktop_widget, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_item_desktop_widget);
                // px2dip turns 51 pixels into density-independent units, and setTextSize reads the
                // number as scaled pixels.
                holder.title.setTextSize(DensityUtil.px2dip(51));
                holder.grid = (UserGridView) convertView.findViewById(R.id.ugv_style);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_widget_set_icon);
                convertView.setTag(holder);
                viewCache.put(String.valueOf(position), (ViewGroup) convertView);
            } else {
                holder = (DesktopItemHolder) convertView.getTag();
            }

            String name = widgetNames.get(position);
            holder.title.setText(name);
            setWidgetSetIcon(holder.icon,name);

            // A fresh grid adapter on each bind makes a recycled view show the current row's
            // beans.
            gridAdapter = new BeanGridAdapter((ArrayList<WidgetBean>) widgets.get(position));

            // One column per bean keeps the row's beans on a single line.
            holder.grid.setNumColumns(widgets.get(position).size());      //别忘了设置GridView的列数

            holder.grid.setSelector(new ColorDrawable(resources.getColor(R.color.desktor_widget_click)));   //设置网格ItemView的点击背景色
            holder.grid.setAdapter(gridAdapter);

            holder.grid.setOnItemClickListener(itemClickListener);
            return convertView;
        }

        /**
         * 移除ListView的某行（所有容器）并加入removedRow
         */
        public void remove(int position) {
            Log.e("TAG", "" + position);
            // Removal is by value: List.remove(Object) drops the first equal entry, so with equal
            // rows or names the first one goes. This must run before insert.
            removedRow = getItem(position);
            removedName = widgetNames.get(position);
            widgets.remove(removedRow);
            widgetNames.remove(removedName);
            positionChanged = true;

        }


        /**
         * Restores the removed row and name at position, counted after removal. Example: A,B,C
         * with remove(2) leaves A,B, and insert(0) gives C,A,B. Without a prior remove, null is
         * inserted.
         */
        public void insert(int position) {
            widgets.add(position, removedRow);
            widgetNames.add(position, removedName);
            // The order goes to the service before loadWidgetData reloads from it; the cache is
            // cleared since its keys describe the old positions.
            service.updataNameOrder();
            viewCache.clear();
            loadWidgetData();
            // The replacement adapter starts with no removed row and an empty cache.
            adapter = new DesktopWidgetAdapter();
            dragListView.setAdapter(adapter);

        }

        /**
         * Returns the view cached for position, or null if none was stored.
         */
        public ViewGroup getItemView(int position){

            return viewCache.get(String.valueOf(position));
        }

    }
}
