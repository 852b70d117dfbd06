/*
 * Shows a horizontal pager of heat-set items held in burnList, a copy of BurnManager's list with
 * one spacer entry at each end, and sends item actions to dialogs and activities. initData sizes
 * the spacers from the display width, builds or restores the list, and wires BurnAdapter and
 * ScrollListener. The adapter binds only entries of view type 1 and gives its click listeners the
 * holder. ScrollListener snaps the pager to multiples of pageWidth once scrolling stops. A
 * broadcast receiver and the static sInstance let other components push new total times, timing
 * results and added items into the list.
 */
package com.zaldevio.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldato.skin.manager.view.BurnHeatSetCircleView;

import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.bean.Constants;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.handler.HeatsetHelper;
import com.zaldevio.response.ApiRequest;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.BlueUtil;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.Md5Util;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ScreenUtil;
import com.zaldevio.utils.ToastUtils;
import com.zaldevio.utils.VolumeUtil;
import com.zaldevio.view.CanSlideUpRecyclerView;
import com.zaldevio.view.SlideUpDelete;
import com.lorvinor.BurnStartActivity;
import com.lorvinor.BurnTimeActivity;
import com.lorvinor.SoundService;
import com.lorvinor.burn.BurnManager;
import com.lorvinor.burn.BurnSigle;
import com.lorvinor.burn.BurnState;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BurnPagerFragment extends BasePagerFragment {
    @ViewInject(R.id.rv_burn)
    CanSlideUpRecyclerView burnRecycler;
    @ViewInject(R.id.rl_pager_bg)
    LinearLayout pagerBackground;

    /**
     * Shared manager whose list seeds burnList in loadBurnList and is also passed to the rename
     * dialog; onDestroy nulls it along with the other fields.
     */
    BurnManager burnManager = BurnManager.getInstance();
    private ApiRequest heatsetManager = ApiRequest.getInstance();
    private HeatsetHelper heatsetHelper = new HeatsetHelper(hostContext);
    BurnAdapter burnAdapter;
    /**
     * Adapter data. Index 0 and the last index are spacer entries. Real items sit between them
     * with remaining number 1, which getItemViewType reports as view type 1. Code that walks the
     * items therefore starts at 1 and stops before size - 1.
     */
    ArrayList<BurnSigle> burnList;
    /**
     * Widths in pixels of the trailing and leading spacers, computed in initData from the screen
     * width left over beside one page.
     */
    private int dp40Width;
    private int dp20Width;
    /**
     * Width of one page in pixels, 300dp converted by density; the snap logic treats it as the
     * scroll step from item to item.
     */
    private int pageWidth;
    /**
     * Index last handed to BurnTimeActivity or to the rename dialog. updataPromptSuc writes its
     * result back to this index, so another open or rename in between redirects that result.
     */
    private int selectedPosition;
    private String[] weekNames = null;
    /**
     * Running horizontal offset, the negative sum of every dx seen by ScrollListener; scrolling
     * toward later items drives it below zero.
     */
    private int scrollX;
    /**
     * Value of scrollX when the last snap was started, used to avoid snapping again from the same
     * offset.
     */
    private int lastSettledScrollX;
    /**
     * Set in onCreate and cleared in clean and onDestroy, so getInstance returns null whenever no
     * instance is alive.
     */
    private static BurnPagerFragment sInstance;
    /**
     * Kept so that onCreateView can unregister the previous receiver before it registers a new
     * one.
     */
    private MyReceiver burnReceiver=null;
    Handler handler = new BurnPagerHandler(this);

    /*
    * 数值++++广播接收更新数据
    */
    public class MyReceiver extends BroadcastReceiver {
        /**
         * Handles only the total-time action registered in onCreateView. The time extra is read
         * with Bundle's default of zero when the key is missing, then passed to updataSuc, which
         * updates the item BurnState marks as active.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.burnSigle.TotalTime".equals(intent.getAction())){
                long totalTiem=intent.getExtras().getLong("time");
                updataSuc(totalTiem);
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
    }

    /**
     * Returns null before onCreate, and after onDestroy or clean, so callers must check the
     * result.
     */
    public static BurnPagerFragment getInstance() {

        return sInstance;
    }

    public static void clean() {
        sInstance = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same fragment when its view is recreated, so the old
        // receiver is removed first; otherwise two receivers would deliver each total-time update
        // twice.
        if (burnReceiver != null) {
            getActivity().unregisterReceiver(burnReceiver);
        }
        burnReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.burnSigle.TotalTime");
        getActivity().registerReceiver(burnReceiver, intentFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /*
        * 数值++++注销广播
        */
        getActivity().unregisterReceiver(burnReceiver);
        // Once the receiver is removed, references are dropped so the static sInstance no longer
        // keeps this fragment, its views or its list reachable.
        sInstance = null;
        burnRecycler = null;
        pagerBackground = null;
        burnManager = null;
        heatsetManager = null;
        heatsetHelper = null;
        burnAdapter = null;
        burnList = null;
        weekNames = null;

        LogUtils.e("BurnPagerFragment_Destory()");


    }

    @Override
    public View getView(ViewGroup container, Bundle savedInstanceState) {
        // onSaveInstanceState stores the week names under the key week, so a restored fragment
        // reads them from the bundle instead of resources. The adapter passes them to gDate for
        // each item's repeat-day text.
        if (savedInstanceState == null) {
            weekNames = hostContext.getResources().getStringArray(R.array.burntime_week);
        } else {
            weekNames = savedInstanceState.getStringArray("week");

        }
        View viewF = layoutInflater.inflate(R.layout.pager_burn, container, false);
        // Injection fills the @ViewInject fields burnRecycler and pagerBackground from this view,
        // and initData needs them before it configures the recycler.
        x.view().inject(this, viewF);

        LogUtils.i("持久化+++得到的burnService.getBurnList()的长度%%%%%%%%%%" + weekNames.toString() + "weekDay的长度" + weekNames.length + weekNames[0]);
        return viewF;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The screen width outside one page is split between the two spacers by two factors that
        // sum to one. A 1080px display at 3x density gives pageWidth 900 and leaves 180, so after
        // truncation dp40Width is 115 and dp20Width is 64.
        pageWidth = cn.seldato.skin.manager.util.DensityUtil.dip2px(hostContext, 300.0F);
        dp40Width = ((int) ((ScreenUtil.getInstance().getDisplayWidth(hostContext) - pageWidth) * 0.640625f));
        dp20Width = ((int) ((ScreenUtil.getInstance().getDisplayWidth(hostContext) - pageWidth) * 0.359375f));
        burnRecycler.setDp20(dp20Width);
        burnRecycler.setDp40(dp40Width);
        burnRecycler.setDisplayWidth(ScreenUtil.getInstance().getDisplayWidth(hostContext));
        // A fresh start builds the list from BurnManager, which also sends statistics; a restore
        // reuses the parcelled list saved under burnlist and sends nothing.
        if (savedInstanceState == null) {
            burnList = new ArrayList<>();
            loadBurnList();
        } else {
            burnList = savedInstanceState.getParcelableArrayList("burnlist");

        }
        LogUtils.i("持久化+++得到的datas的长度" + burnList.size());
        burnRecycler.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
        burnRecycler.setItemAnimator(new DefaultItemAnimator());
        burnAdapter = new BurnAdapter();
        burnRecycler.setAdapter(burnAdapter);
        // Registered last so that no scroll callback runs before burnAdapter exists, since the
        // drag handler calls notifyDataSetChanged on it.
        registerScrollListener();
    }

    /**
     * Rebuilds burnList as head spacer, every manager item, then tail spacer. Each real item gets
     * remaining number 1 so the adapter binds it as a full page. Its open flag is cleared so no
     * slide-delete panel starts open. The loop skips the head, which keeps the value it was built
     * with.
     */
    private void loadBurnList() {
        burnList.clear();
        burnList.add(new BurnSigle(0));
        LogUtils.i("持久化+++得到的burnService.getBurnList()的长度" + burnManager.getBurnList().size());
        burnList.addAll(burnManager.getBurnList());
        for (int i = 0; i < burnList.size(); i++) {
            if (i != 0) {
                burnList.get(i).setRemainingNum(1);
                burnList.get(i).setOpen(false);
            }

        }
        //上传一下烤几个
        burnList.add(new BurnSigle(2));
        ((MainActivity) hostContext).saveLog("20501", "" + burnManager.getBurnList().size());
        // The same map holding isLog 1 serves the count event and the log-number event. Each event
        // goes both to the host activity's saveLog and to the analytics agent with an integer
        // value.
        Map<String, String> map = new HashMap<>();
        map.put("isLog", "1");
        MobclickAgent.onEventValue(getActivity(), "20501", map, burnManager.getBurnList().size());
        //上传烤了多少次
        int num = Constants.getLogNumber();
        ((MainActivity) hostContext).saveLog("20503", String.valueOf(num));
        MobclickAgent.onEventValue(hostContext, "20503", map, num);
        //上传已添加项目烤的时长
        for (int i = 0; i < burnManager.getBurnList().size(); i++) {
            ((MainActivity) hostContext).saveLog("20502", "" + burnManager.getBurnList().get(i).getTotalTime());
            // saveLog gets the raw total time, while the analytics value is converted to minutes.
            // The int cast applies to the millisecond total before dividing, so 5400000 ms becomes
            // 90.
            Map<String, String> map1 = new HashMap<>();
            map1.put("isLog", "1");
            MobclickAgent.onEventValue(getActivity(), "20502", map1, (int) burnManager.getBurnList().get(i).getTotalTime() / 1000 / 60);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys burnlist and week must match the reads in initData and getView.
        outState.putParcelableArrayList("burnlist", burnList);
        outState.putStringArray("week", weekNames);
    }

    private void registerScrollListener() {
        burnRecycler.addOnScrollListener(new ScrollListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A size of two or less means only the two spacers are present, so the empty-state
        // background replaces the recycler.
        if (burnList.size() <= 2) {
            pagerBackground.setVisibility(View.VISIBLE);
            burnRecycler.setVisibility(View.GONE);
        } else {
            pagerBackground.setVisibility(View.GONE);
            burnRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Inserts the new item before the tail spacer, then scrolls to the last adapter position, the
     * tail, which brings the new page beside it into view, and hides the empty-state background.
     */
    public void addBurnPager(BurnSigle burnSigle) {
        insertBurnPager(burnSigle);

        LogUtils.i("持久化+++得到的添加新的东西++resultCode值值resultCode值值resultCode值值");
        burnRecycler.setVisibility(View.VISIBLE);
        burnRecycler.smoothScrollToPosition(burnAdapter.getItemCount() - 1);
        pagerBackground.setVisibility(View.GONE);
    }

    /**
     * The dialog is told the item is burning only when BurnState's id equals this item's id and
     * BurnState reports burning. A null or empty active id always counts as not burning.
     */
    void onBurnItemClick(int position, View burnItem) {
        BurnSigle burnSigle = burnList.get(position);
        if (BurnState.getId() == null || "".equals(BurnState.getId())) {
            showDeleteDialog(position, burnItem, false);
        } else {
            if (BurnState.getId().equals(burnSigle.getId()) && BurnState.isBurning()) {
                showDeleteDialog(position, burnItem, true);
            } else {
                showDeleteDialog(position, burnItem, false);
            }
        }
        ((MainActivity) hostContext).saveLog("20507 ", "");
    }


    private void insertBurnPager(BurnSigle burnSigle) {
        try {
            // Inserting at size - 1 keeps the tail spacer last. With head, A, tail, the new item B
            // lands at index 2 and the list grows to four. Size - 2 then names B, and the two-item
            // range refresh covers B and the tail.
            burnList.add(burnList.size() - 1, burnSigle);
            burnAdapter.notifyItemInserted(burnList.size() - 2);
            burnAdapter.notifyItemRangeChanged(burnList.size() - 2, 2);
        } catch (NullPointerException e) {
            e.getMessage();
        }
    }

    /**
     * checkCanBurn gates the launch. While a burn is running, BurnStartActivity gets only the id
     * and entry 2. Otherwise it also gets flag 1, and the item's type and total minutes are
     * logged. Both paths use request code 100.
     */
    void startBurn(int position, int viewId, String message_id) {
        final BurnSigle burnSigle = burnList.get(position);
        if (!checkCanBurn(burnSigle)) return;

        Intent intent = new Intent(getActivity(), BurnStartActivity.class);
        if (BurnState.isBurning()) {
            intent.putExtra("id", burnSigle.getId());
            intent.putExtra("entry", 2);
            getActivity().startActivityForResult(intent, 100);
            ((MainActivity) hostContext).saveLog("20510", "");
        } else {
            intent.putExtra("id", burnSigle.getId());
            intent.putExtra("flag", 1);
            intent.putExtra("entry", 2);
            getActivity().startActivityForResult(intent, 100);
            // Maps the item's burn type to a label for the log. Types 1, 2, 3, 4 and 6 each get
            // their own label; every other value falls to the last one.
            String type = "";
            if (burnSigle.getBurntype() == 1) {
                type = "FIIL";
            } else if (burnSigle.getBurntype() == 2) {
                type = "wireless";
            } else if (burnSigle.getBurntype() == 3) {
                type = "Bestie";
            } else if (burnSigle.getBurntype() == 4) {
                type = "Diva有线";
            } else if (burnSigle.getBurntype() == 6) {
                type = "Carat";
            } else {
                type = "Diva";
            }
            ((MainActivity) hostContext).saveLog("20508", type);
            ((MainActivity) hostContext).saveLog("20509", "" + (burnSigle.getTotalTime() / (1000 * 60)));
            // Total time is converted from milliseconds to whole minutes, so 125000 ms gives 2,
            // matching the value sent to saveLog just above.
            Map<String, String> map1 = new HashMap<>();
            map1.put("isLog", "1");
            MobclickAgent.onEventValue(getActivity(), "20509", map1, (int) ((burnSigle.getTotalTime() / 1000) / 60));
        }


    }


    /**
     * Rebinds every entry. The adapter reads BurnState again on each bind, so button text and
     * selection follow the current state.
     */
    public void updataDataSuc() {
        burnAdapter.notifyDataSetChanged();
    }

    public void updataSuc(long totalTime) {
        // Loops over real items only and skips both spacers. Every item whose id equals
        // BurnState's id gets the new total; equals against a null active id is false, so nothing
        // is updated then.
        for (int i = 1; i < burnList.size() - 1; i++) {
            if (burnList.get(i).getId().equals(BurnState.getId())) {
                burnList.get(i).setTotalTime(totalTime);
                burnAdapter.notifyItemChanged(i);
            }
        }

    }

    void renameBurn(int position, String message_id) {
        renameBurnAt(position);

        ((MainActivity) hostContext).saveLog("20506", "");
    }

    /**
     * Remembers the position so that updataPromptSuc can apply the timing chosen in
     * BurnTimeActivity, which receives the item's id and current timing.
     */
    void openBurnTime(int position, String messageData, String message) {
        selectedPosition = position;
        Intent intent = new Intent(getActivity(), BurnTimeActivity.class);
        BurnSigle sigle = burnList.get(position);
        intent.putExtra("id", sigle.getId());
        intent.putExtra("time", sigle.getTiming());
        getActivity().startActivityForResult(intent, 100);
    }

    /**
     * Depends on openBurnTime having run first. It writes to whatever index selectedPosition
     * holds, which is 0, the head spacer, if neither openBurnTime nor a rename has run yet.
     */
    public void updataPromptSuc(String timing) {
        burnList.get(selectedPosition).setTiming(timing);
        burnAdapter.notifyItemChanged(selectedPosition);
    }


    /**
     * Holds the views of a full item page. Spacer layouts share this holder type, but the adapter
     * returns before touching any field for them.
     */
    static class BurnViewHolder extends RecyclerView.ViewHolder {
        ImageView modeIcon;
        ImageView editNameIcon;
        TextView nameText;

        BurnHeatSetCircleView progressCircle;
        Button startButton;
        CheckBox tipCheckBox;

        TextView deleteText;
        SlideUpDelete slideDelete;


        TextView promptTimeText;
        TextView promptWeekText;
        RelativeLayout promptTimeLayout;
        LinearLayout wholeLayout;

        public BurnViewHolder(View itemView) {
            super(itemView);
            modeIcon = (ImageView) itemView.findViewById(R.id.iv_burn_heatset_mode);
            editNameIcon = (ImageView) itemView.findViewById(R.id.iv_burn_edit_name);
            nameText = (TextView) itemView.findViewById(R.id.tv_burn_name);

            wholeLayout = (LinearLayout) itemView.findViewById(R.id.ll_burn_whole_layout);

            progressCircle = (BurnHeatSetCircleView) itemView.findViewById(R.id.eac_progress);
            startButton = (Button) itemView.findViewById(R.id.btn_start_burn_heatset);
            tipCheckBox = (CheckBox) itemView.findViewById(R.id.cb_show_tishi);

            deleteText = (TextView) itemView.findViewById(R.id.tv_burn_delete);
            slideDelete = (SlideUpDelete) itemView.findViewById(R.id.burn_sud);


            promptTimeText = (TextView) itemView.findViewById(R.id.tv_burn_prompt_time);
            promptWeekText = (TextView) itemView.findViewById(R.id.tv_burn_prompt_week);
            promptTimeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_burn_prompt_time_more);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dx is positive when content moves toward later items, so scrollX falls by dx; a
            // 900px swipe to the next page takes it from 0 to -900.
            scrollX = scrollX - dx;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A new drag rebinds all entries, which closes any slide-delete panel whose item is
            // flagged open before the pager moves.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                burnAdapter.notifyDataSetChanged();
            }

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // An offset already on a page boundary needs no snap, and a completed snap scroll
                // from below also ends here, because its last onScrolled leaves scrollX on a
                // multiple of pageWidth.
                if (Math.abs(scrollX) % pageWidth == 0) {
                    return;
                }
                // A second idle report at the same offset, with no scroll in between, would start
                // the same snap again; comparing with the last snap start prevents that.
                if (scrollX == lastSettledScrollX) {
                    return;
                }
                lastSettledScrollX = scrollX;

                // abs counts whole pages passed. Java's % keeps the sign of scrollX, so the
                // remainder checks below differ for the two signs.
                int abs = Math.abs(scrollX) / pageWidth;

                // Positive offsets, with pageWidth 900. At scrollX 1000 the remainder 100 is under
                // half, so smoothScrollBy(100) brings scrollX back to 900. At 1500 the remainder
                // 600 is at least half, so smoothScrollBy(-300) moves it on to 1800.
                if (scrollX > 0) {
                    if (scrollX % pageWidth >= pageWidth / 2) {
                        burnRecycler.smoothScrollBy(-pageWidth + scrollX - pageWidth * abs, 0);
                    } else {
                        burnRecycler.smoothScrollBy(scrollX - pageWidth * abs, 0);
                    }
                } else {
                    // Negative offsets mirror that. At scrollX -1000 the remainder is -100, not
                    // below -450, so smoothScrollBy(-100) takes scrollX to -900. At -1500 the
                    // remainder -600 is below -450, so smoothScrollBy(300) takes it to -1800.
                    if (scrollX % pageWidth >= -pageWidth / 2) {
                        burnRecycler.smoothScrollBy(scrollX + pageWidth * abs, 0);
                    } else {
                        burnRecycler.smoothScrollBy(pageWidth + scrollX + pageWidth * abs, 0);
                    }
                }
            }
        }
    }

    public class BurnAdapter extends RecyclerView.Adapter<BurnViewHolder> {

        /**
         * Lets code that holds only the adapter reach the enclosing fragment instance.
         */
        BurnPagerFragment getFragment() {
            return BurnPagerFragment.this;
        }

        @Override
        public BurnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            BurnViewHolder holder;
            LogUtils.i("持久化+++得到的适配器里面的值+ new ViewHolder(view)得到视图" + viewType + "datas.size()" + burnList.size());

            // View type 0 builds the narrow leading spacer, 1 a full item page, and any other
            // value the wider trailing spacer. Spacers get match-parent height and their computed
            // width.
            if (viewType == 0) {
                view = layoutInflater.inflate(R.layout.burn_jiange, parent, false);
                view.setLayoutParams(new AbsListView.LayoutParams(dp20Width, AbsListView.LayoutParams.MATCH_PARENT));
                holder = new BurnViewHolder(view);
            } else if (viewType == 1) {
                view = layoutInflater.inflate(R.layout.item_pager_burn, parent, false);
                holder = new BurnViewHolder(view);
            } else {
                view = layoutInflater.inflate(R.layout.burn_jiange, parent, false);
                view.setLayoutParams(new AbsListView.LayoutParams(dp40Width, AbsListView.LayoutParams.MATCH_PARENT));
                holder = new BurnViewHolder(view);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(final BurnViewHolder holder, final int position) {
            final BurnSigle pager = burnList.get(position);
            // Entries of any view type other than 1 are spacers and have nothing to bind.
            if (getItemViewType(position) != 1) {
                return;
            }

            int burntype = pager.getBurntype();
            // Picks the mode icon from the burn type. Type 16 reuses the type 3 icon, and a type
            // not listed leaves whatever background the recycled holder already had.
            switch (burntype) {
                case 1:
                    holder.modeIcon.setBackgroundResource(R.mipmap.fiil_mode_burn);
                    break;
                case 2:
                    holder.modeIcon.setBackgroundResource(R.mipmap.fiil_mode_burn2);
                    break;
                case 4:
                    holder.modeIcon.setBackgroundResource(R.mipmap.fiil_mode_burn4);
                    break;
                case 3:
                    holder.modeIcon.setBackgroundResource(R.mipmap.fiil_mode_burn3);
                    break;
                case 16:
                    holder.modeIcon.setBackgroundResource(R.mipmap.fiil_mode_burn3);
                    break;
                case 6:
                    holder.modeIcon.setBackgroundResource(R.mipmap.fiil_mode_burn6);
                    break;
                case 8:
                    holder.modeIcon.setBackgroundResource(R.mipmap.fiil_mode_burn8);
                    break;

            }
            // Closing an open panel on bind keeps a recycled holder from showing delete state. The
            // listener set next tracks the panel for this item.
            if (pager.isOpen()) {
                holder.slideDelete.close();
            }
            holder.slideDelete.setOnStateChangeListener(new SlideOpenListener(this, pager));
            holder.nameText.setText(pager.getSname());
            // gFinishPercent must hold a decimal integer string, since parseInt throws otherwise.
            holder.progressCircle.setProgress(Integer.parseInt(pager.gFinishPercent()), pager.gFinishMin());
            // The reminder checkbox state is stored in preferences under the item's id. The prompt
            // time and week views are enabled only while it is checked.
            Boolean isChecked = PrefsUtils.getBoolean(getActivity(), pager.getId());
            holder.tipCheckBox.setChecked(isChecked);
            holder.promptTimeLayout.setEnabled(isChecked);
            holder.promptTimeText.setEnabled(isChecked);
            holder.promptWeekText.setEnabled(isChecked);
            holder.promptTimeText.setText(pager.gTime());
            holder.promptWeekText.setText(pager.gDate(weekNames));
            LogUtils.i("数值++drawCylinder持久化问题正在播放BurnInfo.getId()" + BurnState.getId() + "BurnInfo.isBurning()" + BurnState.isBurning() + "煲机的时间+" + pager.gFinishMin());

            // The button shows start unless this item is the active, burning one in BurnState. In
            // that case it is selected and reads burning while playing, or pause otherwise.
            if (BurnState.getId() == null || "".equals(BurnState.getId())) {
                holder.startButton.setSelected(false);
                holder.startButton.setText(getActivity().getResources().getString(R.string.start_burn_heatset));
            } else {
                if (BurnState.getId().equals(pager.getId()) && BurnState.isBurning()) {
                    holder.startButton.setSelected(true);
                    holder.startButton.setText(getActivity().getResources().getString(R.string.burn_heatset_burning));
                    if (BurnState.isPlaying()) {
                        holder.startButton.setText(getActivity().getResources().getString(R.string.burn_heatset_burning));
                    } else
                        holder.startButton.setText(getActivity().getResources().getString(R.string.burn_heatset_pause));
                } else {
                    holder.startButton.setText(getActivity().getResources().getString(R.string.start_burn_heatset));
                    holder.startButton.setSelected(false);
                }
            }

            // Fresh listeners are attached on every bind, replacing those left from the holder's
            // previous item.
            holder.deleteText.setOnClickListener(new BurnPositionClickListener(this, holder));
            holder.editNameIcon.setOnClickListener(new BurnRenameClickListener(this, holder));
            holder.startButton.setOnClickListener(new BurnProgressClickListener(this, holder));
            holder.tipCheckBox.setOnCheckedChangeListener(new BurnOpenCheckedListener(this, pager, holder));
            holder.promptTimeLayout.setOnClickListener(new BurnTimeClickListener(this, holder));

        }

        @Override
        public int getItemCount() {
            return burnList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The remaining number doubles as view type: loadBurnList sets it to 1 for real items,
            // while the spacers keep the value they were built with.
            return burnList.get(position).getRemainingNum();
        }
    }

    /**
     * Builds a dialog from a custom layout with a title and info text. Confirm hands the position,
     * the item view, the dialog and the burning flag to BurnDeleteClickListener; cancel gets only
     * the dialog.
     */
    void showDeleteDialog(int position, View view, boolean isBurning) {
        final int index = position;
        AlertDialog.Builder builder = new
                AlertDialog.Builder(hostContext);
        View v = LayoutInflater.from(hostContext).inflate(R.layout.dialog_alarm_reset, null);
        ((TextView) v.findViewById(R.id.tv_warning)).setText(getString(R.string.delete_burn_top));
        ((TextView) v.findViewById(R.id.tv_info)).setText(getString(R.string.delete_butn_info));
        // show() returns the displayed dialog instance, which both button listeners receive.
        final AlertDialog dialog = builder.setView(v).show();
        View btn_ok = v.findViewById(R.id.btn_reset_ok);
        btn_ok.setOnClickListener(new BurnDeleteClickListener(this, view, dialog, isBurning, index));
        View btn_cancel = v.findViewById(R.id.btn_reset_cancel);
        btn_cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
    }

    /**
     * Records the position as the selected item, then opens the shared rename dialog with the
     * item, the manager and the adapter.
     */
    private void renameBurnAt(int position) {
        selectedPosition = position;
        DialogHelper.getInstance().burnNameChange(hostContext, this.selectedPosition, burnList.get(position), burnManager, burnAdapter);
    }


    /**
     * 这里判断是否能播放
     */
    private boolean checkCanBurn(BurnSigle burnSigle) {
        // With no active id, a start needs either a connected Bluetooth headset or a wired one.
        // With an active id, only that same item may go ahead, and no connection check is made. A
        // refusal shows a toast and returns false.
        LogUtils.i("数值++drawCylinder判断是否有项目正在播放BurnInfo.getId()" + BurnState.getId() + "burnSigle.toString" + burnSigle.toString());
        if (BurnState.getId() == null || "".equals(BurnState.getId())) {
            if (!BlueUtil.isConnHeadSet() && !VolumeUtil.isWiredHeadsetOn(getActivity())) {
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.please_conn_heatset), 1000);
                return false;
            }
        } else {
            if (!BurnState.getId().equals(burnSigle.getId())) {
                LogUtils.i("数值++drawCylinder判断是否有项目正在播放BurnInfo.getId()" + BurnState.getId() + "burnSigle.getId()" + burnSigle.getId());
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.heatset_pi_burn), 1000);
                return false;
            }
        }
        return true;
    }

    /**
     * 检查是否设备不匹配或Case不匹配
     */
    private boolean checkDeviceConflict(BurnSigle burnSigle) {
        // Returns true when the item must not run on the current device, and shows a toast giving
        // the reason. Types 2 and 8 need a Bluetooth headset with a GAIA session. The reported ear
        // type, after mapping 5 to 8, 9 to 2 and 7 to 6, must equal the item's type.
        if (burnSigle.getBurntype() == 2 || burnSigle.getBurntype() == 8) {
            LogUtils.i("煲耳机++dealProgram判断是否有项目正在播放BurnInfo.getId()" + BurnState.getId() + "burnSigle.getId()" + burnSigle.getId());
            if (!BlueUtil.isConnHeadSet()) {//蓝牙没连接
                LogUtils.i("煲耳机++dealProgram判断是否有项目正在播放BurnInfo.getId()11");
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.please_conn_heatset), 1000);
                return true;
            } else {
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {

                    int type = FiilManager.getInstance().getDeviceInfo().getEarType();
                    if (type == 5) {
                        type = 8;
                    }
                    if (type == 9) {
                        type = 2;
                    }
                    if (type == 7) {
                        type = 6;
                    }

                    if (burnSigle.getBurntype() != type) {
                        LogUtils.i("煲耳机++dealProgram判断是否有项目正在播放BurnInfo.getId()66");
                        ToastUtils.showToast(getActivity(), getResources().getString(R.string.heatset_pi_case), 1000);
                        return true;
                    }

                    // An item with no bid is bound to this device by storing the MD5 of its
                    // address, unless dealBurnSing reports that address as already taken. An item
                    // with a bid runs only on the device whose address hashes to it.
                    if (burnSigle.getBid().equals("")) {
                        LogUtils.i("煲耳机++dealProgram判断是否有项目正在播放BurnInfo.getId()吃掉方案5和8");

                        //判断是否已添加这种耳机
                        if (burnManager.dealBurnSing(DeviceState.getIsFiilAddress())) {
                            ToastUtils.showToast(getActivity(), getResources().getString(R.string.heatset_pi_case), 1000);
                            return true;
                        } else {
                            burnSigle.setBid(Md5Util.getMD5Str(DeviceState.getIsFiilAddress()));
                        }
                    } else {
                        if (!burnSigle.getBid().equals(Md5Util.getMD5Str(DeviceState.getIsFiilAddress()))) {
                            LogUtils.i("煲耳机++dealProgram判断是否有项目正在播放BurnInfo.getId()33");
                            ToastUtils.showToast(getActivity(), getResources().getString(R.string.heatset_pi_case), 1000);
                            return true;
                        }
                    }
                } else {
                    LogUtils.i("煲耳机++dealProgram判断是否有项目正在播放BurnInfo.getId()44");
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.heatset_pi_case), 1000);
                    return true;
                }
            }

        } else if (burnSigle.getBurntype() == 6) {
            // Type 6 follows the same steps with only 7 mapped to 6, but it binds an unbound item
            // only when its total time is zero. With an empty bid and time already recorded, it
            // shows a toast yet still falls through to return false.
            if (!BlueUtil.isConnHeadSet()) {//蓝牙没连接
                LogUtils.i("煲耳机++dealProgram判断是否有项目正在播放BurnInfo.getId()11");
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.please_conn_bluetooth_heatset), 1000);
                return true;
            } else {
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {

                    int type = FiilManager.getInstance().getDeviceInfo().getEarType();
                    if (type == 7) {
                        type = 6;
                    }

                    if (burnSigle.getBurntype() != type) {
                        LogUtils.i("煲耳机++dealProgram判断是否有项目正在播放BurnInfo.getId()66");
                        ToastUtils.showToast(getActivity(), getResources().getString(R.string.heatset_pi_case), 1000);
                        return true;
                    }

                    if (burnSigle.getBid().equals("")) {
                        if (burnSigle.getTotalTime() == 0) {
                            LogUtils.i("煲耳机++dealProgram判断是否有项目正在播放BurnInfo.getId()吃掉方案6");

                            //判断是否已添加这种耳机
                            if (burnManager.dealBurnSing(DeviceState.getIsFiilAddress())) {
                                ToastUtils.showToast(getActivity(), getResources().getString(R.string.heatset_pi_case), 1000);
                                return true;
                            } else {
                                burnSigle.setBid(Md5Util.getMD5Str(DeviceState.getIsFiilAddress()));
                            }

                        } else {
                            ToastUtils.showToast(getActivity(), getResources().getString(R.string.heatset_pi_case), 1000);
                        }
                    } else {
                        if (!burnSigle.getBid().equals(Md5Util.getMD5Str(DeviceState.getIsFiilAddress()))) {
                            LogUtils.i("煲耳机++dealProgram判断是否有项目正在播放BurnInfo.getId()33");
                            ToastUtils.showToast(getActivity(), getResources().getString(R.string.heatset_pi_case), 1000);
                            return true;
                        }
                    }
                } else {
                    // Without a GAIA session, a type 6 item passes only while it has no bid.
                    if (!burnSigle.getBid().equals("")) {
                        LogUtils.i("煲耳机++dealProgram判断是否有项目正在播放BurnInfo.getId()22");
                        ToastUtils.showToast(getActivity(), getResources().getString(R.string.heatset_pi_case), 1000);
                        return true;
                    }

                }
            }

        } else {
            // Every other type conflicts only when a device address is known, a Bluetooth headset
            // is connected and a GAIA session is up. Such items therefore pass on wired output or
            // without a GAIA session.
            if (BlueUtil.getFiilDeviceAddress() != null && BlueUtil.isConnHeadSet() && FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                LogUtils.i("煲耳机++dealProgram判断是否有项目正在播放BurnInfo.getId()55");
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.heatset_pi_case), 1000);
                return true;
            }
        }
        return false;
    }

    final void stopSoundService() {
        // The active id is cleared and BurnState reset before the service intent goes out, so any
        // bind that follows shows every item as not burning.
        BurnState.setId("");
        BurnState.init();
        Intent intent = new Intent(getActivity(), SoundService.class);
        intent.setAction("com.fengeek.service.SoundService");
        intent.putExtra("oper", 3);
        getActivity().startService(intent);
    }
}
