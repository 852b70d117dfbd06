/*
 * Drives the heart-rate sport screen: a GPS signal indicator, the heart-rate number with a pulsing
 * heart and a spinning check icon, and three buttons that open the sport start, detection and
 * history screens. onResume registers listeners with LocationManager, SportDataManager and
 * HeartSportManager, and onPause removes them. The data listeners move their work to the UI thread
 * through MainActivity.runOnUiThread, using HeartRateUpdater and ModeUpdater. A StateHandler
 * receives message 0, queued one second after blueConnect, and message 1, queued 30 s after
 * pausing or hiding outside sport mode. Message 1 is withdrawn when the screen becomes visible
 * again. EventBus carries TransportCommand 51 on showing or resuming and 52 on destroy.
 */
package com.zaldevio.main.heat_info_fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.callback.HeartDataCallback;
import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.global.AllFragmentActivity;
import com.zaldevio.global.HeartHistoryActivity;
import com.zaldevio.global.HeatRateSportActivity;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.HeartSportManager;
import com.zaldevio.utils.LocationManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;
import com.zaldevio.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SportCaratProFragment extends BaseInfoFragment implements View.OnClickListener {

    @ViewInject(R.id.ll_gps_sign)
    LinearLayout gpsSignLayout;
    @ViewInject(R.id.iv_sign)
    ImageView signIcon;
    @ViewInject(R.id.iv_check_heart_rate)
    ImageView checkHeartRateIcon;

    @ViewInject(R.id.iv_heart_rate)
    ImageView heartRateIcon;
    @ViewInject(R.id.tv_show_number)
    TextView showNumberText;
    @ViewInject(R.id.tv_heart_state)
    TextView heartStateText;
    @ViewInject(R.id.tv_sign)
    TextView signText;
    @ViewInject(R.id.rl_sport_start)
    private RelativeLayout startLayout;
    @ViewInject(R.id.tv_sport_start)
    private TextView sportStartText;
    @ViewInject(R.id.rl_sport_detection)
    private RelativeLayout detectionLayout;
    @ViewInject(R.id.rl_sport_record)
    private RelativeLayout recordLayout;

    /**
     * Created lazily by setHeartRunning and reused, so repeated start and stop calls share one
     * animator.
     */
    private ObjectAnimator heartAnimator;
    /**
     * Created lazily by setIconSpinning and bound to the first ImageView passed in. Later calls
     * start and stop that same animator.
     */
    private ObjectAnimator signAnimator;

    private int sportType;
    private OneWayListener oneWayListener;
    private HeartDataListener heartListener;
    /**
     * 30 * 1000 = 30000 ms, the delay before message 1 fires after the screen is paused or hidden.
     */
    private int signDelay = 30 * 1000;


    /**
     * The framework re-creates fragments through this no-argument constructor, which leaves
     * sportType at 0.
     */
    public SportCaratProFragment() {

    }

    /**
     * sportType is set only through this constructor and is not saved in a Bundle.
     */
    @SuppressLint("ValidFragment")
    public SportCaratProFragment(int sportType) {
        this.sportType = sportType;
    }

    @Override
    public View getView(ViewGroup container) {
        // inflater is assigned in onCreateView before getView is called. inject then fills every
        // @ViewInject field from this view.
        View view = inflater.inflate(R.layout.fragment_sport_pro, container, false);
        x.view().inject(this, view);
        return view;
    }

    /**
     * Indexed directly by the GPS sign level in SportSignListener, so a level outside 0 to 4
     * throws ArrayIndexOutOfBoundsException.
     */
    int[] gpsSignIcons = new int[]{R.mipmap.gps_sign0, R.mipmap.gps_sign1, R.mipmap.gps_sign2, R.mipmap.gps_sign3, R.mipmap.gps_sign4};

    @Override
    public void initData() {
        // Shows the grey "---" placeholder until heart data arrives.
        setThreeLine();

        recordLayout.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        detectionLayout.setOnClickListener(this);

        // The listeners are built here because initData runs from onActivityCreated, before
        // onResume registers them. They are kept in fields so onPause can unregister the same
        // instances.
        oneWayListener = new OneWayListener();
        heartListener = new HeartDataListener();

    }


    @Override
    public void onResume() {
        super.onResume();
        setMode();//设置运动模式切换显示
        boolean sport = FiilManager.getInstance().getDeviceInfo().isSport();
        if (sport) {
            //gps信号
            boolean b = PrefsUtils.getBoolean(getContext(), "sportheartdoor");
            // In sport mode the GPS indicator is hidden when the "sportheartdoor" preference is
            // true and shown otherwise.
            if (b) {
                gpsSignLayout.setVisibility(View.INVISIBLE);
            } else {
                gpsSignLayout.setVisibility(View.VISIBLE);
            }
        } else {
            gpsSignLayout.setVisibility(View.INVISIBLE);
            if (!isHidden()) {
                // Outside sport mode, a visible screen cancels the delayed message 1 queued by an
                // earlier onPause.
                handler.removeMessages(1);
            }

            boolean connect = FiilManager.getInstance().getDeviceInfo().isGaiaConnect();
            // Command 51 is posted only while connected and not in trial mode.
            if (connect && !FiilManager.getInstance().getDeviceInfo().isTrial())
                EventBus.getDefault().post(new TransportCommand(51));
        }
        // Each resume installs a new SportSignListener, replacing the previous one. onPause clears
        // it by passing null.
        LocationManager.getInstance().setOnSignChange(new SportSignListener(this));
        SportDataManager.getInstance().registOneWayListener(oneWayListener);
        HeartSportManager.getInstance().regeistCaratProHeartListener(heartListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Cancels a pending delayed message 0 from blueConnect on every hide or show, including in
        // sport mode.
        handler.removeMessages(0);
        boolean sport = FiilManager.getInstance().getDeviceInfo().isSport();
        // In sport mode, hiding or showing the fragment sends no device command and leaves the
        // animations alone.
        if (sport) return;
        if (hidden) {
            //发送结束测试指令
            boolean connect = FiilManager.getInstance().getDeviceInfo().isGaiaConnect();
            boolean trial = FiilManager.getInstance().getDeviceInfo().isTrial();
            // On hide, the heart and spinner stop and message 1 is queued only when connected and
            // in trial mode. A non-trial connection queues nothing here.
            if (connect && trial) {
                LogUtils.e("隐藏发送结束测试");
                setHeartRunning(false);//心跳停止
                setIconSpinning(checkHeartRateIcon, false);
                handler.sendEmptyMessageDelayed(1, signDelay);

            }
        } else {
            //发送开启测试指令
            boolean connect = FiilManager.getInstance().getDeviceInfo().isGaiaConnect();
            boolean sport1 = FiilManager.getInstance().getDeviceInfo().isSport();
            // sport was already checked false above, so in practice this branch runs whenever the
            // device is connected.
            if (connect && !sport1) {
                handler.removeMessages(1);
                boolean trial = FiilManager.getInstance().getDeviceInfo().isTrial();
                if (!trial)
                    EventBus.getDefault().post(new TransportCommand(51));

                // The spinner restarts and the state text shows "checking" even in trial mode,
                // where command 51 is not posted.
                setIconSpinning(checkHeartRateIcon, true);
                heartStateText.setText(getString(R.string.checking));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sport_start:
                startActivity(new Intent(activity, HeatRateSportActivity.class));
                break;
            case R.id.rl_sport_detection:

                // Passes the literal values 2 and 0 to AllFragmentActivity.actionStart.
                AllFragmentActivity.actionStart(activity, 2, 0);

                break;
            case R.id.rl_sport_record:
                int userId = PrefsUtils.getInt(activity, "userIDforEAR");
                // A stored user id of 0 counts as not logged in. History opens only for a non-zero
                // id; otherwise a snackbar offers a login button handled by LogoutClickListener.
                if (userId != 0)
                    startActivity(new Intent(activity, HeartHistoryActivity.class));
                else
                    ToastUtils.getInstanse(activity.getApplicationContext()).showSnack(v, getString(R.string.login_login), getString(R.string.com_facebook_loginview_log_in_button), new LogoutClickListener(this));
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止发送
        handler.removeMessages(0);
        LocationManager.getInstance().setOnSignChange(null);
        SportDataManager.getInstance().unRegistOnWayListener(oneWayListener);
        HeartSportManager.getInstance().unRegeistCaratProHeartListener(heartListener);

        boolean sport = FiilManager.getInstance().getDeviceInfo().isSport();
        boolean connect = FiilManager.getInstance().getDeviceInfo().isGaiaConnect();
        // Outside sport mode and while connected, pausing queues message 1 after signDelay and
        // resets the number, heart animation and spinner. If the screen resumes within 30 s,
        // onResume removes that message.
        if (!sport && connect) {
            LogUtils.e("暂停发送结束测试");
            //发送一个延时消息，30S后没有重新回到这个页面则发送结束测试
            handler.sendEmptyMessageDelayed(1, signDelay);
            setThreeLine();
            setHeartRunning(false);//心跳停止
            setIconSpinning(checkHeartRateIcon, false);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        oneWayListener = null;
        // Drops every queued message, including a pending delayed message 1, so the handler does
        // not act after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        boolean connect = FiilManager.getInstance().getDeviceInfo().isGaiaConnect();
        boolean trial = FiilManager.getInstance().getDeviceInfo().isTrial();
        // Command 52 is posted on destroy only while connected and in trial mode.
        if (connect && trial) {
            EventBus.getDefault().post(new TransportCommand(52));
        }
    }

    /**
     * Returns the display to idle: heart animation stopped, spinner hidden, "---" shown and the
     * unit text reset to "bpm". The null check covers calls made before the views are injected.
     */
    public void blueDis() {
        setHeartRunning(false);
        setIconSpinning(checkHeartRateIcon, false);
        setThreeLine();
        if (heartStateText != null)
            heartStateText.setText("bpm");
    }


    public void blueConnect() {
        // Queues message 0 for one second later. onPause and onHiddenChanged cancel it if they run
        // first.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void setMode() {
        // Returns early when called before getView has injected the views.
        if (startLayout == null)
            return;
        // The stored sport mode indexes the two five-element icon arrays below, so it must be 0 to
        // 4. Sport mode picks the "oneway" background with white text; otherwise it uses the
        // "start" background and colour.
        int mode = PrefsUtils.getInt(activity, "SPORT_MODEL_MENU");
        boolean sport = FiilManager.getInstance().getDeviceInfo().isSport();
        if (sport) {
            startLayout.setBackgroundResource(sportOnewayIcons[mode]);
            sportStartText.setTextColor(getResources().getColor(R.color.white));
            sportStartText.setText(getResources().getString(R.string.sport_move));
        } else {
            startLayout.setBackgroundResource(sportStartIcons[mode]);
            sportStartText.setTextColor(getResources().getColor(R.color.sport_start));
            sportStartText.setText(getResources().getString(R.string.sport_start));
        }
    }

    public void removeMessage() {
        handler.removeMessages(1);
    }

    /**
     * Field initialisers run before either constructor body, so the handler exists from
     * construction onward.
     */
    private Handler handler = new StateHandler(this);

    class HeartDataListener implements HeartDataCallback {
        /**
         * Exposes the outer fragment to HeartRateUpdater, which receives this listener.
         */
        final SportCaratProFragment fragment = SportCaratProFragment.this;
        private HeartDataListener() {
        }

        @Override
        public void setHeartData(ArrayList<String> datas, ArrayList times) {
            ((MainActivity) activity).runOnUiThread(new HeartRateUpdater(this, datas, times));
        }
    }

    public void setThreeLine() {
        if (showNumberText != null) {
            // The span covers all three characters of "---" and colours them light grey.
            SpannableString span = new SpannableString("---");
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#dfdfdf")), 0, "---".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            showNumberText.setText(span);
        }
    }

    /**
     * Of the step callbacks, only oneWayMode does any work: it posts a ModeUpdater to the UI
     * thread. All the other callbacks are empty.
     */
    class OneWayListener implements StepCountCallback {
        final SportCaratProFragment fragment = SportCaratProFragment.this;
        private OneWayListener() {
        }

        @Override
        public void totalStep(int steps) {

        }

        @Override
        public void oneWayMode(boolean signal) {
            ((MainActivity) activity).runOnUiThread(new ModeUpdater(this));
        }

        @Override
        public void OnwWayStep(int step, int distance) {

        }

        @Override
        public void oneWaySecond(long second) {

        }

        @Override
        public void detailStep() {

        }


        @Override
        public void countDown() {

        }

    }

    /**
     * 设置心跳状态,╭ (๑•̀ㅁ•́๑)✧
     */
    final void setHeartRunning (boolean flag) {
        if (flag) {
            // The animated value runs from 1 to 1.2 in 200 ms and then back, repeating forever,
            // which makes the heart pulse. ScaleUpdateListener receives each value.
            if (heartAnimator == null)
                heartAnimator = ObjectAnimator.ofFloat(heartRateIcon, "hyb", 1f, 1.2f);
            // Skips reconfiguring while the animation is already running, so a repeated true call
            // does not restart the pulse.
            if (!heartAnimator.isRunning() && !heartAnimator.isStarted()) {
                heartAnimator.setDuration(200);
                // Clears old update listeners before adding a new one, so repeated stops and
                // starts do not stack listeners.
                heartAnimator.removeAllUpdateListeners();
                heartAnimator.addUpdateListener(new ScaleUpdateListener(this));
                heartAnimator.setInterpolator(new LinearInterpolator());
                heartAnimator.setRepeatCount(ValueAnimator.INFINITE);
                heartAnimator.setRepeatMode(ValueAnimator.REVERSE);
                heartAnimator.start();
            }

        }else if (heartAnimator != null) {
            //暂停状态，调用end()，效果会好
            heartAnimator.end();
        }
    }

    /**
     * 检测心跳和gps动画
     */
    final void setIconSpinning(ImageView iv, boolean flag) {
        if (iv == null)
            return;
        if (flag) {
            iv.setVisibility(View.VISIBLE);
            if (signAnimator == null)
                signAnimator = ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f);
            // One full turn of 0 to 360 degrees every 1000 ms at constant speed, repeating without
            // end.
            if (!signAnimator.isRunning() && !signAnimator.isStarted()) {
                signAnimator.setDuration(1000);
                signAnimator.setInterpolator(new LinearInterpolator());
                signAnimator.setRepeatCount(ValueAnimator.INFINITE);
                signAnimator.start();
            }

        } else {
            // Hiding uses GONE, so the icon takes no layout space while stopped.
            iv.setVisibility(View.GONE);
            if (signAnimator != null)
                signAnimator.end();
        }
    }


    /**
     * Backgrounds used in sport mode, in the same order as sportStartIcons and indexed by the
     * SPORT_MODEL_MENU value.
     */
    private int[] sportOnewayIcons = new int[]{R.mipmap.sport_walk_oneway, R.mipmap.sport_run_oneway, R.mipmap.sport_bicycle_oneway, R.mipmap.sport_jixie_oneway, R.mipmap.sport_yujia_oneway};
    private int[] sportStartIcons = new int[]{R.mipmap.sport_walk_start, R.mipmap.sport_run_start, R.mipmap.sport_bicycle_start, R.mipmap.sport_jixie_start, R.mipmap.sport_yujia_start};
    boolean sportFlag = false;

}
