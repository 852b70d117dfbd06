/*
 * Shows today's step total, a hexagon that fills as the step goal is reached, and an estimated
 * walking distance. initData loads the daily sport records for the logged-in user and the MD5 of
 * the device address, then shows the step count of the last record. With user id 0 it shows
 * SportDataManager's no-id total instead. setSportInfo turns the step count into an angle and a
 * distance in km or miles, based on the user's height and sex. A health-change listener is
 * registered in onResume and removed in onPause. Tapping the hexagon opens the detail screen for
 * logged-in users.
 */
package com.zaldevio.main.heat_info_fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldato.skin.manager.view.HexagonPointView;
import cn.seldato.skin.manager.view.HexagonView;

import com.zaldevio.bean.BoundSingle;
import com.zaldevio.bean.BoundSingleManager;
import com.zaldevio.bean.Constants;
import com.zaldevio.bean.UserInfo;
import com.zaldevio.callback.HealthChangeCallback;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.global.SportDetailActivity;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.Md5Util;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;
import com.zaldevio.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SportFragment extends BaseInfoFragment implements View.OnClickListener {
    @ViewInject(R.id.hexagon_view)
    private HexagonView hexagonView;
    @ViewInject(R.id.rl_hexagon)
    private RelativeLayout hexagonLayout;
    @ViewInject(R.id.tv_step_for_total)
    private TextView stepTotalText;
    @ViewInject(R.id.tv_sport_dis)
    private TextView disText;
    @ViewInject(R.id.hexagon_point_view)
    private HexagonPointView hexagonPointView;

    private int sportType;


    /**
     * Created once per instance, so onResume and onPause register and unregister the same object.
     */
    private HealthChangeCallback healthListener = new EmptyHealthListener(this);


    public SportFragment() {

    }

    @Override
    public View getView(ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_sport, container, false);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void initData() {
        //获取运动数据
        ArrayList<cn.seldato.skin.manager.bean.DailySportData> sportDate = SportDataManager.getInstance().getSportDate(activity, PrefsUtils.getInt(activity, "userIDforEAR"), Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress()));
        // A null or empty list shows 0 steps; otherwise the last record's step count is used,
        // truncated to int.
        if (sportDate == null || sportDate.size() == 0) {
            setSportInfo(0);
        } else {
            setSportInfo((int) sportDate.get(sportDate.size() - 1).getStep());
        }
        // Runs after the call above, so for user id 0 the no-id total overwrites the value just
        // shown.
        if (PrefsUtils.getInt(activity, "userIDforEAR") == 0) {
            setSportInfo(SportDataManager.getNoIdTotalStep());
        }
        setHexagonClickListener();
    }

    private void setHexagonClickListener() {
        hexagonLayout.setOnClickListener(this);
    }

    @SuppressLint("ValidFragment")
    public SportFragment(int sportType) {
        this.sportType = sportType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the value saved in onSaveInstanceState, because the no-argument constructor
        // leaves sportType at 0.
        if (savedInstanceState != null) {
            sportType = savedInstanceState.getInt("sportType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("sportType", sportType);
    }

    /***
     * 六边形所在的布局点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_hexagon:
                MainActivity main = (MainActivity) activity;
                int userId = PrefsUtils.getInt(activity, "userIDforEAR");
                if (userId != 0) {
                    boolean gaiaConnect = FiilManager.getInstance().getDeviceInfo().isGaiaConnect();
                    // Logs event "22048" when connected with ear type 6, and "22049" otherwise,
                    // before opening the detail screen.
                    if (gaiaConnect && FiilManager.getInstance().getDeviceInfo().getEarType() == 6)
                        main.saveLog("22048", "");
                    else
                        main.saveLog("22049", "");
                    startActivity(new Intent(activity, SportDetailActivity.class));
                } else {
                    ToastUtils.getInstanse(activity).showSnack(v, getString(R.string.touris_log_in));
                }
                break;
        }
    }

    /**
     * 设置运动目标 和 距离
     */
    public void setSportInfo(int earStepCount) {
        // Returns without changes if called before getView has injected the views.
        if (hexagonView == null || hexagonPointView == null || stepTotalText == null)
            return;
        //根据APP保存的步数进行计算运动数据
        UserInfo hearInfor = HealthyInfoHelper.getInstance().getHearInfor();
        //目标达成率换算成角度
        int sportPercent = (int) ((float) earStepCount / hearInfor.getStepgoal() * 360);
        hexagonView.setDrgee(sportPercent > 360 ? 360 : sportPercent);
        hexagonPointView.setDrgee(sportPercent > 360 ? 360 : sportPercent);
        stepTotalText.setText(String.valueOf(earStepCount));
        //米制
        boolean unitSystem = PrefsUtils.getBoolean(getContext(), Constants.UNIT_SYSTEM_KEY);
        int height;
        if (unitSystem) {
            // The height string must be a decimal integer, or Integer.valueOf throws
            // NumberFormatException. A null or zero height falls back to 170 cm.
            height = Integer.valueOf(hearInfor.getHeight() == null ? "0" : hearInfor.getHeight()) == 0 ? 170 : Integer.valueOf(hearInfor.getHeight());
        } else {
            //英制
            String heightbs = hearInfor.getHeightbs() == null ? "0" : hearInfor.getHeightbs();
            if (Integer.valueOf(heightbs) == 0) {
                height = 170;
            } else {
                // Inches to cm; a missing or zero height falls back to 170 cm as in metric.
                height = (int) ((Integer.valueOf(heightbs)) * 2.54f);
            }
        }

        float distance;
        // Stride is height × 0.415 for sex 2 and height × 0.413 otherwise. For example, 170 cm and
        // 10000 steps gives 0.413 × 170 × 10000 / 100 / 1000 ≈ 7.021 km.
        if (hearInfor.getSex() == 2) {
            //女性
            distance = 0.415f * height * earStepCount / 100 / 1000;//km 女生 身高*0.415
        } else {
            //男性
            distance = 0.413f * height * earStepCount / 100 / 1000;//km 男生 身高*0.413
        }

        if (!unitSystem) {
            //英里
            distance = distance * 0.6213712f;
        }
        // "#.##" keeps at most two decimals and drops trailing zeros, so 7.021 shows as "7.02" and
        // 0 as "0".
        DecimalFormat df = new DecimalFormat("#.##");
        disText.setText(df.format(distance) + (unitSystem ? getString(R.string.kilometer) : getString(R.string.mile)));
    }

    @Override
    public void onResume() {
        super.onResume();
        SportDataManager.getInstance().registHealthChangeLister(healthListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the hexagon view release its own resources whenever the fragment's view is torn
        // down.
        hexagonView.viewDestory();
    }

    @Override
    public void onPause() {
        super.onPause();
        SportDataManager.getInstance().unRegistHealthChangeLister(healthListener);
    }

    //判断有无绑定6
    private boolean hasType6Bound() {
        // Returns true only if the stored binding list contains an entry of type 6. It returns
        // false when the preference is null or empty, or when no entry matches.
        String bindData = PrefsUtils.getString(activity, "bind_heatset_info");
        if (bindData != null && !"".equals(bindData)) {
            boolean has = false;
            //获取所有绑定设备信息
            BoundSingleManager boundSingleManager = BoundSingleManager.getInstance(activity);
            ArrayList<BoundSingle> list = boundSingleManager.getBoundList(bindData);
            for (int i = 0; i < list.size(); i++) {
                if (6 == list.get(i).getType()) {
                    has = true;
                    break;
                }
            }
            return has;
        } else {
            LogUtils.e("data为空");
            return false;
        }
    }

    private void ignoreStep(int steps) {
    }
}
