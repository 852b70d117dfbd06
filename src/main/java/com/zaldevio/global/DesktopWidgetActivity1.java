/*
 * Shows the widget rows held by WidgetService1 in a draggable list and reports use of the screen
 * to analytics. onCreate binds the service, and loadWidgetData pulls the row names and the rows of
 * WidgetBean from it. DesktopWidgetAdapter draws each row as a title, a style icon and a one-line
 * grid, and BeanGridAdapter fills that grid. Reordering goes through remove and then insert:
 * insert sends the new order to the service, reloads both lists and installs a fresh adapter.
 * remove also sets positionChanged, which onPause reads to log the style of the first bean in each
 * row.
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

import com.zaldevio.widget.DragListView1;
import com.zaldevio.widget.UserGridView;
import com.zaldevio.widget.WidgetBean;
import com.zaldevio.widget.WidgetEvent;
import com.zaldevio.widget.WidgetService1;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DesktopWidgetActivity1 extends FillBaseActivity {

    private ImageView backButton;
    Resources resources;
    DragListView1 dragListView;
    private LayoutInflater inflater2;
    /**
     * Row titles, parallel to widgets: the name at index i titles row i, and remove and insert
     * move an entry in both lists together so they stay aligned.
     */
    private ArrayList<String> widgetNames;
    /**
     * One list of beans per list row; several methods cast a row to ArrayList, so the service has
     * to supply ArrayList rows.
     */
    private List<List<WidgetBean>> widgets;
    /**
     * Holds only the grid adapter built most recently by DesktopWidgetAdapter.getView; each row's
     * grid keeps its own instance.
     */
    private BeanGridAdapter gridAdapter;
    private int selectedIndex;
    DesktopWidgetAdapter adapter;
    /**
     * widget的位置是否改变过
     */
    private boolean positionChanged=false;
    WidgetService1 service;

    /**
     * The same instance goes to bindService in onCreate and to unbindService in onDestroy, as
     * unbinding requires.
     */
    ServiceConnection serviceConnection = new DesktopWidgetServiceConnection1(this);


    private AdapterView.OnItemClickListener itemClickListener = new DesktopWidgetItemClickListener1(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desktop_widget);
        // The two translucent flags let the layout draw behind the status and navigation bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        resources = getResources();
        dragListView = (DragListView1) findViewById(R.id.dlv_desktop_widget);
        backButton = (ImageView) findViewById(R.id.iv_widget_back);
        inflater2 = LayoutInflater.from(this);
        dragListView.setDividerHeight(1);
        // bindService returns before the service is connected, so the widget lists are not read
        // here.
        bindWidgetService();
        backButton.setOnClickListener(new DesktopWidgetCloseListener1(this));
        uploadActionLogs();
    }

    /**
     * Records one opening of this screen: event id "11204" with the label as its isLog value, sent
     * to MobclickAgent and passed to saveLog with the same id and label.
     */
    private void uploadActionLogs(){
        HashMap hashMap = new HashMap();
        hashMap.put("isLog","4*1的");
        MobclickAgent.onEventValue(this,"11204",hashMap,0);
        saveLog("11204","4*1的");


    }


    /**
     * 绑定service
     */
    private void bindWidgetService() {
        Intent intent = new Intent(DesktopWidgetActivity1.this, WidgetService1.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 从service加载小组件数据
     */
    final void loadWidgetData() {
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
        // Only remove sets positionChanged and it is cleared once reported, so each drag is
        // reported on the next pause only.
        if (positionChanged) {        //位置改变过
            positionChanged = false;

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
                HashMap hashMap1 = new HashMap();

                // A resource string matches when it ends with the bean's style, and the first
                // match wins in the order style, ele, voide, zao. A row whose style matches none
                // sends nothing. Example: a style equal to the whole ele_set text is logged with
                // that text, unless style_set also ends with it.
                if (resources.getString(R.string.style_set).endsWith(widgetBean.getStyle())) {
                    hashMap1.put("isLog", resources.getString(R.string.style_set));
                    MobclickAgent.onEventValue(this, eventId, hashMap1, 0);
                    saveLog(eventId, resources.getString(R.string.style_set));
                } else if (resources.getString(R.string.ele_set).endsWith(widgetBean.getStyle())) {
                    hashMap1.put("isLog", resources.getString(R.string.ele_set));
                    MobclickAgent.onEventValue(this, eventId, hashMap1, 0);
                    saveLog(eventId, resources.getString(R.string.ele_set));
                } else if (resources.getString(R.string.voide_set).endsWith(widgetBean.getStyle())) {
                    hashMap1.put("isLog", resources.getString(R.string.voide_set));
                    MobclickAgent.onEventValue(this, eventId, hashMap1, 0);
                    saveLog(eventId, resources.getString(R.string.voide_set));
                } else if (resources.getString(R.string.zao_set).endsWith(widgetBean.getStyle())) {
                    hashMap1.put("isLog", resources.getString(R.string.zao_set));
                    MobclickAgent.onEventValue(this, eventId, hashMap1, 0);
                    saveLog(eventId, resources.getString(R.string.zao_set));
                }

            }

        }
        super.onPause();
    }

    /**
     * 给widget 设置图标
     */
    public void setWidgetSetIcon(ImageView imageView, String style) {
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
     * Counts the beans whose isCheck is 1; other values are not counted, and an empty row gives 0.
     */
    int countChecked(ArrayList<WidgetBean> row) {
        int count = 0;
        for (int i = 0; i < row.size(); i++) {
            if (row.get(i).getIsCheck() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first row whose contains, which compares with equals, finds the bean; returns
     * null when no row holds it.
     */
    ArrayList<WidgetBean> findRowOf(WidgetBean bean) {
        for (int i = 0; i < widgets.size(); i++) {
            ArrayList<WidgetBean> row = (ArrayList<WidgetBean>) widgets.get(i);
            if (row.contains(bean)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Draws one row's beans as grid cells, reading the list it was given directly.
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
                convertView = inflater2.inflate(R.layout.item_widget_gridview, null);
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
            // isCheck 1 enables the icon and label and 0 disables them; any other value keeps the
            // enabled state from the view's last use.
            if (bean.getIsCheck() == 1) {
                holder.icon.setEnabled(true);
                holder.label.setEnabled(true);
            } else if (bean.getIsCheck() == 0) {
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
     * Adapter over the activity's widgets list. It also caches row views by position and keeps the
     * row last removed until insert puts it back.
     */
    public class DesktopWidgetAdapter extends BaseAdapter {


        private ArrayList<WidgetBean> removedRow;
        private String removedName;
        /**
         * Keyed by the position as text. A view is stored only when newly inflated, so a recycled
         * view keeps the key of the position it was first built for.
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
                convertView = inflater2.inflate(R.layout.item_desktop_widget, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_item_desktop_widget);
                // px2dip turns 51 pixels into density-independent units for this screen, and
                // setTextSize reads that number as scaled pixels.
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
            setWidgetSetIcon(holder.icon, name);
            // A new grid adapter is built on every bind, so a recycled view shows the current
            // row's beans.
            gridAdapter = new BeanGridAdapter((ArrayList<WidgetBean>) widgets.get(position));

            // One column per bean keeps all of a row's beans on a single line.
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
            // Removal is by value: List.remove(Object) drops the first equal entry, so with two
            // equal rows or names the first one goes. This must run before insert, which reads
            // removedRow and removedName.
            removedRow = getItem(position);
            removedName = widgetNames.get(position);
            widgets.remove(removedRow);
            widgetNames.remove(removedName);
            positionChanged = true;

        }


        /**
         * Puts the removed row and name back at position, counted in the lists after removal.
         * Example: rows A,B,C, remove(0) leaves B,C, and insert(2) gives B,C,A. Without a prior
         * remove, null is inserted.
         */
        public void insert(int position) {
            widgets.add(position, removedRow);
            widgetNames.add(position, removedName);
            // The service gets the new order before loadWidgetData reloads from it. The cache is
            // cleared because its keys describe the old positions.
            service.updataNameOrder();
            viewCache.clear();
            loadWidgetData();
            // The new adapter starts with no removed row and an empty cache.
            adapter = new DesktopWidgetAdapter();
            dragListView.setAdapter(adapter);

        }

        /**
         * Returns the view cached for position, or null if nothing was stored under that key.
         */
        public ViewGroup getItemView(int position) {

            return viewCache.get(String.valueOf(position));
        }

    }
}
