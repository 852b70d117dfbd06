/*
 * Abstract base for the music list screens. It registers with the default EventBus in onCreate,
 * unregisters in onDestroy, and passes each TransportMusicBean event, on the main thread, to the
 * subclass's handleFlag. It also holds shared helpers: a three-slot tab bar, queuing of transfer
 * tasks through AppDatabaseManager, deletion of selected rows with an optional confirmation
 * dialog, a bottom popup that dims the window, and a transfer badge with a spinning icon.
 * rotateView, stopViewAnimation and onDestroy share the rotateAnimators map.
 */
package com.zaldevio.global;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldevio.adapter.BaseRecyclerAdapter;
import com.zaldevio.bean.BoundSingle;
import com.zaldevio.bean.BoundSingleManager;
import com.zaldevio.bean.CommandMessage;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.bean.TransportMusicBean;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.MusicInfoCache;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MusicActivity extends FillBaseActivity {

    /**
     * Holds the popup most recently shown by showPopupWindow. Each call replaces it, so subclasses
     * can dismiss only the latest one.
     */
    protected PopupWindow popupWindow;

    private android.support.v7.app.AppCompatDelegate delegate;

    /**
     * One infinite rotation animator per view. rotateView swaps out any earlier animator for the
     * same view, and onDestroy cancels whatever is left.
     */
    private final Map<View, ObjectAnimator> rotateAnimators = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription tied to the
        // activity's lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * Common set-up of the list screens, called after setContentView: the title bar moves below
     * the translucent status bar.
     */
    protected void initCommonViews() {
        adjustTitlePadding();
    }


    /**
     * MAIN thread mode delivers the event on the UI thread, so handleFlag implementations may
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TransportMusicBean bean) {
        int flag = bean.getFlag();
        MusicFileInformation info = bean.getMusicFileInformation();
        handleFlag(flag, info);
    }

    /**
     * Receives the flag and music info unpacked from each TransportMusicBean event. Each screen
     * decides how to react to it.
     */
    protected abstract void handleFlag(int flag, MusicFileInformation info);

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed here so the activity can close with a slide-out transition
        // instead of the default one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The animators repeat forever, so they are cancelled here. Otherwise they would keep
        // running and keep their views referenced after the activity is gone.
        for (ObjectAnimator anim : rotateAnimators.values()) {
            anim.cancel();
        }
        rotateAnimators.clear();
    }

    /**
     * view旋转动画
     */
    protected void rotateView(View view, int duration) {
        // A legacy view Animation that has already started is cleared first, so it does not fight
        // the property animator on the same view.
        if (view.getAnimation() != null && view.getAnimation().hasStarted()) {
            view.clearAnimation();
        }
        // Cancelling the previous animator keeps at most one running per view when this is called
        // again, for example on every badge refresh.
        ObjectAnimator old = rotateAnimators.remove(view);
        if (old != null) {
            old.cancel();
        }
        // Animates rotation from 0 to 360 degrees. With a linear interpolator and infinite repeat,
        // the loop restarts seamlessly; duration is the time for one full turn, e.g. 500 ms in
        // updateTransportBadge.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).setDuration(duration);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        anim.start();
        rotateAnimators.put(view, anim);
    }

    /**
     * 结束view动画
     */
    protected void stopViewAnimation(View view) {
        // Clears both kinds of animation: the legacy view animation and any animator that
        // rotateView tracked for this view.
        view.clearAnimation();
        ObjectAnimator anim = rotateAnimators.remove(view);
        if (anim != null) {
            anim.cancel();
        }
    }

    /**
     * 配置tab item
     */
    protected void bindTabItems(int count, ViewGroup root, int[] iconId, String[] itemNames, int[] width, int[] height, View.OnClickListener listener) {
        // An empty or null root leaves the tab bar untouched.
        if (root == null || root.getChildCount() == 0) {
            return;
        }

        // Expected layout: root child 1 is the container, and the container's children alternate
        // item, divider, item, divider, item at indexes 0 to 4.
        ViewGroup contains = (ViewGroup) root.getChildAt(1);
        LinearLayout item_1 = (LinearLayout) contains.getChildAt(0);
        View bound_1 = contains.getChildAt(1);
        LinearLayout item_2 = (LinearLayout) contains.getChildAt(2);
        View bound_2 = contains.getChildAt(3);
        LinearLayout item_3 = (LinearLayout) contains.getChildAt(4);


        item_1.setOnClickListener(listener);
        item_2.setOnClickListener(listener);
        item_3.setOnClickListener(listener);
        // Ripple backgrounds are applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            item_1.setBackgroundResource(R.drawable.ripple_bg);
            item_2.setBackgroundResource(R.drawable.ripple_bg);
            item_3.setBackgroundResource(R.drawable.ripple_bg);
        }

        // count picks how many slots show. Slot n takes iconId[n], itemNames[n] and a width[n] by
        // height[n] icon size, so each array needs at least count entries. Each item has its
        // ImageView at child 0 and its TextView at child 1.
        if (count == 1) {
            bound_1.setVisibility(View.GONE);
            bound_2.setVisibility(View.GONE);
            item_2.setVisibility(View.GONE);
            item_3.setVisibility(View.GONE);

            ImageView icon = (ImageView) item_1.getChildAt(0);
            LinearLayout.LayoutParams icon_params = new LinearLayout.LayoutParams(width[0], height[0]);
            icon.setLayoutParams(icon_params);
            TextView name = (TextView) item_1.getChildAt(1);
            icon.setBackgroundResource(iconId[0]);
            name.setText(itemNames[0]);
        } else if (count == 2) {
            bound_1.setVisibility(View.VISIBLE);
            bound_2.setVisibility(View.GONE);
            item_2.setVisibility(View.VISIBLE);
            item_3.setVisibility(View.GONE);

            ImageView icon = (ImageView) item_1.getChildAt(0);
            LinearLayout.LayoutParams icon_params = new LinearLayout.LayoutParams(width[0], height[0]);
            icon.setLayoutParams(icon_params);
            TextView name = (TextView) item_1.getChildAt(1);
            icon.setBackgroundResource(iconId[0]);
            name.setText(itemNames[0]);

            icon = (ImageView) item_2.getChildAt(0);
            icon_params = new LinearLayout.LayoutParams(width[1], height[1]);
            icon.setLayoutParams(icon_params);
            name = (TextView) item_2.getChildAt(1);
            icon.setBackgroundResource(iconId[1]);
            name.setText(itemNames[1]);
        } else if (count == 3) {
            bound_1.setVisibility(View.VISIBLE);
            bound_2.setVisibility(View.VISIBLE);
            item_2.setVisibility(View.VISIBLE);
            item_3.setVisibility(View.VISIBLE);


            ImageView icon = (ImageView) item_1.getChildAt(0);
            LinearLayout.LayoutParams icon_params = new LinearLayout.LayoutParams(width[0], height[0]);
            icon.setLayoutParams(icon_params);
            TextView name = (TextView) item_1.getChildAt(1);
            icon.setBackgroundResource(iconId[0]);
            name.setText(itemNames[0]);

            icon = (ImageView) item_2.getChildAt(0);
            icon_params = new LinearLayout.LayoutParams(width[1], height[1]);
            icon.setLayoutParams(icon_params);
            name = (TextView) item_2.getChildAt(1);
            icon.setBackgroundResource(iconId[1]);
            name.setText(itemNames[1]);

            icon = (ImageView) item_3.getChildAt(0);
            icon_params = new LinearLayout.LayoutParams(width[2], height[2]);
            icon.setLayoutParams(icon_params);
            name = (TextView) item_3.getChildAt(1);
            icon.setBackgroundResource(iconId[2]);
            name.setText(itemNames[2]);

        }


    }

    /**
     * 全部传输
     */
    protected void addTransportItems(ArrayList<MusicFileInformation> musicList) {
        AppDatabaseManager dbManager = new AppDatabaseManager(MusicActivity.this);
        // Only tracks flagged for transfer (isTransfer() == 1) that have no task yet (-1) are
        // inserted, with transport type 1. Tracks already in the database are left as they are.
        for (int i = 0; i < musicList.size(); i++) {
            MusicFileInformation musicFileInformation = musicList.get(i);
            if (musicFileInformation.isTransfer() == 1) {
                int dbExiState = dbManager.transportInfoIsExsit(musicFileInformation);
                if (dbExiState == -1) {
                    //音乐任务不存在
                    musicFileInformation.setTransportType(1);
                    dbManager.inserTransportInfo(musicFileInformation, false);
                }
            }
        }
    }

    /**
     * 传输选中
     */
    protected void updateTransportItems(ArrayList<MusicFileInformation> musicList) {
        AppDatabaseManager dbManager = new AppDatabaseManager(MusicActivity.this);
        for (int i = 0; i < musicList.size(); i++) {
            MusicFileInformation musicFileInformation = musicList.get(i);
            // Unselected tracks are skipped entirely.
            if (musicFileInformation.isSelect()) {
                //选中之后才添加到入队
                int dbExiState = dbManager.transportInfoIsExsit(musicFileInformation);
                // A database state of -1 inserts a new task marked for transfer, and 1 updates the
                // existing task to type 2. State 2 returns from the whole method, so tracks later
                // in the list are not processed; any other state is ignored.
                if (dbExiState == -1) {
                    //音乐任务不存在
                    musicFileInformation.setTransportType(2);//非全部sync
                    musicFileInformation.setTransfer(1);
                    dbManager.inserTransportInfo(musicFileInformation, false);
                } else if (dbExiState == 1) {
                    musicFileInformation.setTransportType(2);//非全部sync
                    dbManager.updataTransportInfo(musicFileInformation, false);
                } else if (dbExiState == 2) {
                    return;//停止任务
                }
            }
        }
    }

    protected void startDeleteTask(ArrayList<MusicFileInformation> mList, BaseRecyclerAdapter adapter) {
        // Hands deletion to DeleteMusicTask, which is built with this activity, the list and the
        // adapter.
        new DeleteMusicTask(this, mList, adapter).execute();
    }

    void deleteSelectedItems(ArrayList<MusicFileInformation> mList, AppDatabaseManager dbManager, BaseRecyclerAdapter adapter, Handler handlerProgress) {
        int count = 0;
        int size = mList.size();
        // Removes selected rows in place. After each removal, i-- and size-- re-check the item
        // that slid into the same index. Example: [A*, B, C*] removes A at 0, then B is kept, then
        // C is removed at 1; the adapter is notified for positions 0 and 1, and count is 2.
        for (int i = 0; i < size; i++) {
            if (mList.get(i).isSelect()) {
                mList.remove(i);
                adapter.notifyItemRemoved(i);
                i--;
                size--;
                count++;
            }
        }
        // offer到缓存队列
        MusicInfoCache.getInstanse().setContext(getApplicationContext()).offer(new CommandMessage(MusicInfoCache.CMD_CLEAN_ENJOY_LIST, FiilManager.getInstance().getDeviceInfo().getUserid()));
        MusicInfoCache.getInstanse().setContext(getApplicationContext()).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_ENJOY_LIST, FiilManager.getInstance().getDeviceInfo().getUserid()));
        // Logging and the progress message happen only when a handler is supplied. The message
        // with what 5 is sent once, after all rows are removed, and the logged value is the number
        // removed.
        if (handlerProgress != null) {
            saveLog("21070", count + "");
            Map<String, String> m = new HashMap<>();
            m.put("isLog", "1");
            MobclickAgent.onEventValue(this, "21070", m, count);


            Message msg = Message.obtain();
            msg.what = 5;
            handlerProgress.sendMessage(msg);
        }
    }


    /**
     * 删除歌曲view
     */
    protected void confirmDeleteSelected(final ArrayList<MusicFileInformation> mList, final AppDatabaseManager dbManager, final Handler handlerProgress, final BaseRecyclerAdapter adapter) {
        // Counts the selected tracks to decide whether confirmation is needed.
        int selectSize = 0;
        for (int i = 0; i < mList.size(); i++) {
            MusicFileInformation musicFileInformation = mList.get(i);
            if (musicFileInformation.isSelect()) {
                selectSize++;
            }
        }
        // Deleting two or more tracks asks for confirmation, and deletion runs only if the user
        // agrees (yesDo). With one or zero selected it runs at once; with zero, nothing is removed
        // but the cache commands are still queued.
        if(selectSize>=2){
            DialogHelper.getInstance().removeEnjoyDialog(this, selectSize, new DialogHelper.CommonDialogInterface() {
                @Override
                public void yesDo() {
                    deleteSelectedItems(mList, dbManager, adapter, handlerProgress);
                }
            });
        }else{
            deleteSelectedItems(mList, dbManager, adapter, handlerProgress);
        }
    }

    /**
     * Empty hook for deletion progress; subclasses may override it.
     */
    public void deleteMusicProgress(int max, int process) {
    }

    /**
     * 标记传输中
     */
    protected void markTransfer(ArrayList<MusicFileInformation> mList, RecyclerView.Adapter adapter, boolean isFlag) {
        // isFlag true marks every track for transfer, and false marks only the selected ones. Only
        // the in-memory flag changes.
        if (isFlag) {
            markAllTransfer(mList, adapter);
        } else {
            markSelectedTransfer(mList, adapter);
        }
    }

    private void markAllTransfer(ArrayList<MusicFileInformation> mList, RecyclerView.Adapter adapter) {
        for (int i = 0; i < mList.size(); i++) {
            MusicFileInformation musicFileInformation = mList.get(i);
            musicFileInformation.setTransfer(1);
        }
    }

    private void markSelectedTransfer(ArrayList<MusicFileInformation> mList, RecyclerView.Adapter adapter) {
        for (int i = 0; i < mList.size(); i++) {
            MusicFileInformation musicFileInformation = mList.get(i);
            if (musicFileInformation.isSelect()) {
                musicFileInformation.setTransfer(1);
            }
        }
    }

    /**
     * 设置popupwindow
     */
    protected void showPopupWindow(int layoutId, View parentView) {
        // Inflated without a parent. setupView runs before the popup is built, so subclasses can
        // wire up the content's controls first.
        final View ppwContentView = LayoutInflater.from(this).inflate(layoutId, null);
        setupView(ppwContentView);
        popupWindow = new PopupWindow(MusicActivity.this);
        popupWindow.setContentView(ppwContentView);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the popup close on an outside touch or the back key, since it
        // is focusable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Below API 21, a window animation style is used. From API 21 on, the content slides up
        // instead, from its own measured height to 0 over 200 ms.
        if (Build.VERSION.SDK_INT < 21) {
            popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        } else {
            ppwContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the slide runs only once, on the first
                    // layout, when the measured height is known.
                    ppwContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int heightMax = ppwContentView.getMeasuredHeight();
                    TranslateAnimation animation = new TranslateAnimation(0f, 0f, heightMax, 0f);
                    animation.setFillAfter(false);
                    animation.setDuration(200);
                    ppwContentView.startAnimation(animation);
                }
            });
        }

        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // Dims the activity window to 70% while the popup is open. The dismiss listener restores
        // full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 设置popupwindwow的控件
     */
    protected void setupView(View ppwContentView) {

    }

    /**
     * 子类可重写的空实现
     */
    protected void setupPopupView(View contentView, View parentView) {

    }


    /**
     * 全部已排序
     */
    protected void setAllSort(ArrayList<MusicFileInformation> mList, int sort) {
        for (int i = 0; i < mList.size(); i++) {
            MusicFileInformation musicFileInformation = mList.get(i);
            musicFileInformation.setSort(sort);
        }
    }


    /**
     * 获取待传个数
     */
    protected int getTransportCount() {
        // Delegates to PhoneMusicManager, which returns the number of pending transfers.
        return PhoneMusicManager.getInstance().getTransportCount(MusicActivity.this);
    }


    /**
     * 更新传输循环图标个数
     */
    protected void updateTransportBadge(ViewGroup root) {

        // The count is fetched once and drives both visibility and the badge text.
        int transportCount = getTransportCount();
        // A null root, a root with no children, or a zero count hides the badge and stops here.
        if (root == null || root.getChildCount() == 0 || transportCount == 0) {
            if (root != null) {
                root.setVisibility(View.GONE);
            }
            return;
        }

        // Badge layout: child 0 is the spinning icon, child 1 is the count text.
        ImageView icon = (ImageView) root.getChildAt(0);
        TextView count = (TextView) root.getChildAt(1);
        // A positive count shows the badge. The text view widens with the digit count: 11 dp for 1
        // to 9, 14 dp for 10 to 99, and 15 dp with the text "99+" above 99, e.g. 150 shows "99+".
        if (transportCount > 0) {
            root.setVisibility(View.VISIBLE);
            if (transportCount == 0) {
                root.setVisibility(View.GONE);
                return;
            } else if (transportCount < 10) {
                FrameLayout.LayoutParams countlp = new FrameLayout.LayoutParams(org.xutils.common.util.DensityUtil.dip2px(11), FrameLayout.LayoutParams.WRAP_CONTENT);
                countlp.gravity = Gravity.RIGHT;
                count.setText(transportCount + "");
                count.setGravity(Gravity.CENTER);
                count.setLayoutParams(countlp);
            } else if (transportCount <= 99) {
                FrameLayout.LayoutParams countlp = new FrameLayout.LayoutParams(org.xutils.common.util.DensityUtil.dip2px(14), FrameLayout.LayoutParams.WRAP_CONTENT);
                countlp.gravity = Gravity.RIGHT;
                count.setText(transportCount + "");
                count.setGravity(Gravity.CENTER);
                count.setLayoutParams(countlp);
            } else {
                FrameLayout.LayoutParams countlp = new FrameLayout.LayoutParams(org.xutils.common.util.DensityUtil.dip2px(15), FrameLayout.LayoutParams.WRAP_CONTENT);
                countlp.gravity = Gravity.RIGHT;
                count.setText("99+");
                count.setGravity(Gravity.CENTER);
                count.setLayoutParams(countlp);
            }

            // Spins the icon once per 500 ms. Repeated calls replace the animator rather than
            // stacking new ones.
            rotateView(icon, 500);
        } else {
            // A negative count hides the badge and clears the icon's view animation.
            root.setVisibility(View.GONE);
            icon.clearAnimation();
        }
    }


    protected ArrayList<MusicFileInformation> loadAllMusicList() {
        // Each loader delegates to PhoneMusicManager with this activity as context.
        return PhoneMusicManager.getInstance().getAllMusicList(MusicActivity.this);
    }

    protected ArrayList<MusicFileInformation> loadEnjoyMusicList() {
        return PhoneMusicManager.getInstance().getEnjoyMusicList(MusicActivity.this);
    }

    protected ArrayList<MusicFileInformation> loadTransportMusicList() {
        return PhoneMusicManager.getInstance().getTransportMusicList(MusicActivity.this);
    }


    // 需要统计进行传输列表的数量
    protected ArrayList<MusicFileInformation> removeUntagged(ArrayList<MusicFileInformation> mList, boolean isTransportAll) {
        // Keeps only tracks whose tag is 1, removing the rest in place; i-- re-checks the shifted
        // item. The same list instance is returned.
        int before = mList.size();
        int count = 0;

        for (int i = 0; i < mList.size(); i++) {
            MusicFileInformation musicFileInformation = mList.get(i);
            if (musicFileInformation.getTag() != 1) {
                // count is the number removed. Example: tags [1, 0, 1, 2] leave two tracks and
                // count 2.
                count++;
                mList.remove(i);
                i--;
            }
        }
        Map<String, String> m = new HashMap<>();
        m.put("isLog", "1");
        // Transfer-all logs event 21069, while a partial transfer logs 21077. Each sends the
        // removed count as the event value.
        if (isTransportAll) {
            saveLog("21069", "");
            MobclickAgent.onEventValue(this, "21069", m, count);
        } else {
            saveLog("21077", "");
            MobclickAgent.onEventValue(this, "21077", m, count);
        }

        return mList;
    }

    /**
     * 设置灰色字体
     */

    protected void setColoredCountText(TextView tv, String format, int count) {
        // Greys everything from the first "(" to the end. Example: the format "Songs (%d)" with 12
        // gives "Songs (12)", and "(12)" is coloured #989797 from index 6 to 10.
        String text = String.format(format, count);
        int firstIndexOfKuohfu = text.indexOf("(");
        SpannableString ss = new SpannableString(text);
        // 设置前景色为灰色
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#989797")),
                firstIndexOfKuohfu, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    protected boolean hasBoundHeadset() {
        /*** 包含当前连接的设备信息*/
        String bind_heatset_info = PrefsUtils.getString(MusicActivity.this, "bind_heatset_info");
        if (bind_heatset_info == null || "".equals(bind_heatset_info)) {
            return false;
        }
        // The preference string is parsed into the bound device list. true is returned as soon as
        // any entry has type 5 or 7.
        final ArrayList<BoundSingle> allHeadset = BoundSingleManager.getInstance(MusicActivity.this).getBoundList(bind_heatset_info);
        for (int i = 0; i < allHeadset.size(); i++) {
            if (allHeadset.get(i).getType() == 5 || allHeadset.get(i).getType() == 7) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void refresh() {

    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void resetState() {
    }

}
