/*
 * Shows five image cards that share one click listener and are sized from the screen width.
 * onCreateView inflates the layout, reads the display width, looks up each card and its image, and
 * then wires the listener. onResume later resizes every image to that width, so the lookups must
 * be done before the first resume.
 */
package com.zaldevio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.seldato.skin.manager.base.BaseFragment;

import com.zaldevio.global.R;

public class BodyDetectionFragment extends BaseFragment {

    View rootView = null;
    private RelativeLayout restingRateLayout;
    private RelativeLayout maximumRateLayout;
    private RelativeLayout fatigueTestLayout;
    private RelativeLayout sensorWalkLayout;
    private RelativeLayout sensorRunLayout;

    private ImageView restingRateImage;
    private ImageView maximumRateImage;
    private ImageView fatigueTestImage;
    private ImageView sensorWalkImage;
    private ImageView sensorRunImage;

    private int screenWidth;

    /**
     * A single listener instance, built with this fragment, serves all five cards.
     */
    private View.OnClickListener clickListener = new BodyDetectionClickListener(this);//点击监听器

    private void setClickListeners() {
        restingRateLayout.setOnClickListener(clickListener);
        maximumRateLayout.setOnClickListener(clickListener);
        fatigueTestLayout.setOnClickListener(clickListener);
        sensorWalkLayout.setOnClickListener(clickListener);
        sensorRunLayout.setOnClickListener(clickListener);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inf, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent drops the layout_ attributes of the root element in the
        // XML.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_body_detection, null);
        //获取屏幕的宽
        DisplayMetrics dm = new DisplayMetrics();
        // Needs the fragment attached to an activity, because getActivity() returns null
        // otherwise.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // Must run before setClickListeners, which dereferences the fields it fills.
        findViews();
        setClickListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Height is 7/15 of the width in integer maths; for example, 1080 px wide gives 7560 / 15
        // = 504 px high. New LayoutParams carry no rules or margins, so they replace whatever the
        // XML set on these images.
        restingRateImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 7 / 15));
        maximumRateImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 7 / 15));
        fatigueTestImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 7 / 15));
        sensorWalkImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 7 / 15));
        sensorRunImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 7 / 15));

    }

    /**
     * 初始化View
     */
    private void findViews() {

        // Each card layout is paired with the image that onResume resizes; a missing id leaves a
        // null field that fails there.
        restingRateLayout = (RelativeLayout) rootView.findViewById(R.id.rl_resting_rate);
        restingRateImage = (ImageView) rootView.findViewById(R.id.iv_resting_rate);
        maximumRateLayout = (RelativeLayout) rootView.findViewById(R.id.rl_maximum_rate);
        maximumRateImage = (ImageView) rootView.findViewById(R.id.iv_maximum_rate);
        fatigueTestLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fatigue_test);
        fatigueTestImage = (ImageView) rootView.findViewById(R.id.iv_fatigue_test);
        sensorWalkLayout = (RelativeLayout) rootView.findViewById(R.id.rl_sensor_walk);
        sensorWalkImage = (ImageView) rootView.findViewById(R.id.iv_sensor_walk);
        sensorRunLayout = (RelativeLayout) rootView.findViewById(R.id.rl_sensor_run);
        sensorRunImage = (ImageView) rootView.findViewById(R.id.iv_sensor_run);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //避免点击下层事件
        rootView.setOnTouchListener(new BodyDetectionTouchListener(this));


    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
