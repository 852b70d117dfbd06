/*
 * Shows and stores the sport voice-prompt settings: fourteen on/off switches and three option
 * indexes (frequency, distance and time), which are kept in preferences as digit strings.
 * onCreateView inflates the layout, binds the views and wires the shared click listener. It then
 * parses the stored strings in loadSettings, paints them in refreshViews, and disables or hides
 * rows depending on the mode argument. Clicks change switchStates and selectedIndexes in memory.
 * saveValue writes both back as digit strings and posts a device command built from them.
 */
package com.zaldevio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldato.skin.manager.base.BaseFragment;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.global.R;
import com.zaldevio.utils.HeartSportManager;
import com.zaldevio.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigInteger;

public class VoiceSetFragment extends BaseFragment {
    /**
     * Read from the "isCanBroad" argument, default 0. Modes 2, 3 and 4 change which rows show; for
     * modes 0 and 1 the layout depends on a stored flag.
     */
    private int mode;

    android.view.View rootView = null;
    /**
     * Slot 0 is frequency, 1 is distance and 2 is time. Each slot holds one digit parsed from the
     * "sport_voice" preference and must index the matching option and value arrays.
     */
    int[] selectedIndexes = new int[3]; //各项声音设置选项下标
    /**
     * Raw 14-digit switch string from "sport-voice_me"; it is replaced by the default when it is
     * empty, the wrong length or not numeric.
     */
    private String voiceSetting;
    /**
     * Last switch string loaded or saved; loadSettings and saveValue set it.
     */
    private String savedVoiceSetting;
    /**
     * Raw 3-digit index string from "sport_voice", with the same fallback rules as voiceSetting.
     */
    private String frequencySetting;
    /**
     * One digit per voice switch, in the order VoiceSetClickListener uses. toggleSwitch writes
     * only 0 or 1, and refreshViews treats only 1 as off.
     */
    private int[] switchStates = new int[14];
    /**
     * Empty until loadSettings fills it from resources; it holds the labels shown for the index in
     * selectedIndexes[0].
     */
    String[] frequencyOptions = new String[0];
    int[] frequencyValues = new int[]{0,1};
    String[] distanceOptions= new String[0];
    int[] distanceValues = new int[]{0,1,2,3};
    String[] timeOptions = new String[0];
    int[] timeValues = new int[]{0,1,2};

    private RelativeLayout frequencyRow;
    private RelativeLayout sportDistanceRow;
    private View sportDistanceDivider;
    private RelativeLayout sportTimeRow;

    /**
     * Package-visible so that VoiceSetClickListener can hand these text views to the chooser.
     */
    TextView frequencyText;
    TextView distanceText;
    TextView timeText;

    private FrameLayout timeFrame;
    /**
     * The icons are package-visible because VoiceSetClickListener passes them to toggleSwitch.
     */
    ImageView timeIcon;
    private FrameLayout currentHeartFrame;
    ImageView currentHeartIcon;
    private FrameLayout averageHeartFrame;
    ImageView averageHeartIcon;
    private FrameLayout heartIntervalFrame;
    ImageView heartIntervalIcon;
    private FrameLayout distanceFrame;
    private TextView distanceLabel;
    private View voiceDistanceDivider;
    ImageView distanceIcon;
    private FrameLayout paceFrame;
    private TextView paceLabel;
    private View voicePaceDivider;
    ImageView paceIcon;
    private FrameLayout cadenceFrame;
    private TextView cadenceLabel;
    private View voiceCadenceDivider;
    ImageView cadenceIcon;
    private FrameLayout speedFrame;
    private TextView speedLabel;
    private View voiceSpeedDivider;
    ImageView speedIcon;
    private FrameLayout heartConsumptionFrame;
    ImageView heartConsumptionIcon;
    private FrameLayout heartSpeedFrame;
    ImageView heartSpeedIcon;
    private FrameLayout oxygenUptakeFrame;
    ImageView oxygenUptakeIcon;
    private FrameLayout startStopFrame;
    ImageView startStopIcon;
    private FrameLayout summaryFrame;
    ImageView summaryIcon;
    private FrameLayout sensorFrame;
    ImageView sensorIcon;

    private RelativeLayout distanceRow;
    private RelativeLayout cadenceRow;
    private RelativeLayout paceRow;
    private RelativeLayout speedRow;

    /**
     * One instance serves the three option rows and all fourteen switch frames, and it picks the
     * action by view id.
     */
    private View.OnClickListener clickListener = new VoiceSetClickListener(this);

    /**
     * Attaches the shared click listener. For modes 3 and 4 it relabels and greys distance, pace,
     * cadence and speed and hides their rows; for mode 2 it does this for cadence only. It must
     * run after bindViews, because bindViews sets every field used here.
     */
    private void setupListeners() {
        frequencyRow.setOnClickListener(clickListener);
        sportDistanceRow.setOnClickListener(clickListener);
        sportTimeRow.setOnClickListener(clickListener);

        timeFrame.setOnClickListener(clickListener);
        currentHeartFrame.setOnClickListener(clickListener);
        currentHeartFrame.setOnClickListener(clickListener);
        averageHeartFrame.setOnClickListener(clickListener);
        heartIntervalFrame.setOnClickListener(clickListener);
        distanceFrame.setOnClickListener(clickListener);
        paceFrame.setOnClickListener(clickListener);
        cadenceFrame.setOnClickListener(clickListener);
        speedFrame.setOnClickListener(clickListener);
        heartConsumptionFrame.setOnClickListener(clickListener);
        heartSpeedFrame.setOnClickListener(clickListener);
        oxygenUptakeFrame.setOnClickListener(clickListener);

        startStopFrame.setOnClickListener(clickListener);
        summaryFrame.setOnClickListener(clickListener);
        sensorFrame.setOnClickListener(clickListener);

        // Modes 3 and 4 switch the four labels to their "not" strings and give them the same grey
        // text color.
        if (mode == 3 || mode == 4) {
            distanceLabel.setText(getString(R.string.voice_distance_not));
            paceLabel.setText(getString(R.string.voice_pace_not));
            cadenceLabel.setText(getString(R.string.voice_cadence_not));
            speedLabel.setText(getString(R.string.voice_speed_not));
            distanceLabel.setTextColor(0xff999999);
            paceLabel.setTextColor(0xff999999);
            speedLabel.setTextColor(0xff999999);
            cadenceLabel.setTextColor(0xff999999);
            hideRows();
        }
        // Mode 2 keeps the distance, pace and speed rows but drops the cadence row and its
        // divider.
        if (mode == 2) {
            cadenceLabel.setText(getString(R.string.voice_cadence_not));
            cadenceLabel.setTextColor(0xff999999);
            cadenceRow.setVisibility(View.GONE);
            voiceCadenceDivider.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the sport-distance option row and the distance, cadence, pace and speed switch rows
     * with their dividers; GONE also removes the space they took in the layout.
     */
    private void hideRows() {
        sportDistanceRow.setVisibility(View.GONE);
        sportDistanceDivider.setVisibility(View.GONE);
        distanceRow.setVisibility(View.GONE);
        cadenceRow.setVisibility(View.GONE);
        paceRow.setVisibility(View.GONE);
        speedRow.setVisibility(View.GONE);
        voiceDistanceDivider.setVisibility(View.GONE);
        voiceCadenceDivider.setVisibility(View.GONE);
        voiceSpeedDivider.setVisibility(View.GONE);
        voicePaceDivider.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here; if the key is missing, mode is 0.
        mode = getArguments().getInt("isCanBroad", 0);
        // Inflated with a null parent, so the XML root's layout params are not resolved against a
        // container.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_set_voice, null);
        bindViews();
        setupListeners();
        // Both preference strings must be read before loadSettings parses them, and refreshViews
        // needs the arrays that loadSettings fills.
        frequencySetting = PrefsUtils.getString(getActivity(), "sport_voice");
        voiceSetting = PrefsUtils.getString(getActivity(), "sport-voice_me");
        loadSettings();
        refreshViews();
        // For modes 3 and 4 the frequency text is forced to the second entry of the alternative
        // labels and the row is disabled, which overrides what refreshViews showed.
        if (mode == 3 || mode == 4) {
            frequencyText.setText(frequencyOptions[1]);
            frequencyRow.setEnabled(false);
        }
        // Modes 0 and 1 apply the same lock and also hide the sport-distance row, but only when
        // the "sportheartdoor" preference is true.
        if (mode == 0 || mode == 1) {
            if (PrefsUtils.getBoolean(getActivity(), "sportheartdoor")) {
                frequencyText.setText(frequencyOptions[1]);
                frequencyRow.setEnabled(false);
                sportDistanceRow.setVisibility(View.GONE);
                sportDistanceDivider.setVisibility(View.GONE);
            }
        }
        // Mode 2 locks the frequency row and hides all distance-related rows only when
        // HeartSportManager reports isComeOneWay.
        if (mode == 2 && HeartSportManager.getInstance().isComeOneWay()) {
            frequencyText.setText(frequencyOptions[1]);
            frequencyRow.setEnabled(false);
            hideRows();
        }
        return rootView;
    }

    /**
     * Copies the parsed state onto the views: each option text is looked up by its index, and each
     * icon is enabled unless its switch digit is 1. Each stored index must fall inside its option
     * array. toggleSwitch keeps the icons in step afterwards.
     */
    private void refreshViews() {
        frequencyText.setText(frequencyOptions[selectedIndexes[0]]);
        distanceText.setText(distanceOptions[selectedIndexes[1]]);
        timeText.setText(timeOptions[selectedIndexes[2]]);
        //开关状态 0开 1关
        timeIcon.setEnabled(switchStates[0] == 1 ? false : true);
        currentHeartIcon.setEnabled(switchStates[1] == 1 ? false : true);
        averageHeartIcon.setEnabled(switchStates[2] == 1 ? false : true);
        heartIntervalIcon.setEnabled(switchStates[3] == 1 ? false : true);
        distanceIcon.setEnabled(switchStates[4] == 1 ? false : true);
        paceIcon.setEnabled(switchStates[5] == 1 ? false : true);
        cadenceIcon.setEnabled(switchStates[6] == 1 ? false : true);
        speedIcon.setEnabled(switchStates[7] == 1 ? false : true);
        heartConsumptionIcon.setEnabled(switchStates[8] == 1 ? false : true);
        heartSpeedIcon.setEnabled(switchStates[9] == 1 ? false : true);
        oxygenUptakeIcon.setEnabled(switchStates[10] == 1 ? false : true);
        startStopIcon.setEnabled(switchStates[11] == 1 ? false : true);
        summaryIcon.setEnabled(switchStates[12] == 1 ? false : true);
        sensorIcon.setEnabled(switchStates[13] == 1 ? false : true);
    }

    /**
     * Loads the option labels from resources and parses the two preference strings into
     * selectedIndexes and switchStates. It falls back to a default string when a value is empty,
     * the wrong length or not numeric.
     */
    private void loadSettings() {
        frequencyOptions = getActivity().getResources().getStringArray(R.array.voice_frequency);
        if (mode == 3 || mode == 4) {
            // Modes 3 and 4 use the alternative frequency labels.
            frequencyOptions = getActivity().getResources().getStringArray(R.array.voice_frequency_not);
        }
        distanceOptions = getActivity().getResources().getStringArray(R.array.voice_sport_distances);
        timeOptions = getActivity().getResources().getStringArray(R.array.voice_sport_time);
        // string => int[]
        if (TextUtils.isEmpty(frequencySetting)) {
            frequencySetting = "000";
        } else {
            // Needs exactly three characters, one per slot; for example, "102" gives
            // selectedIndexes {1, 0, 2}.
            if (frequencySetting.length() != 3) {
                frequencySetting = "000";
            }
        }
        try {
            // The parse only checks that the string is numeric; its value is thrown away.
            Double.parseDouble(frequencySetting);
        } catch (Exception e) {
            frequencySetting = "000";
        }
        // Each character becomes one index digit.
        for (int i = 0; i < 3; i++) {
            selectedIndexes[i] = Integer.parseInt(String.valueOf(frequencySetting.charAt(i)));
        }

        // 各项声音设置
        if (TextUtils.isEmpty(voiceSetting)) {
            // Default switch string. Positions 2, 6 to 10 and 13 hold 0, so refreshViews shows
            // those icons enabled.
            voiceSetting = "11011100000110";
        } else {
            if (voiceSetting.length() != 14) {
                voiceSetting = "11011100000110";
            }
        }

        // A 14-digit string parses as a double without error, so this check accepts any all-digit
        // string.
        try {
            Double.parseDouble(voiceSetting);
        } catch (Exception e) {
            voiceSetting = "11011100000110";
        }
        // Records the loaded string as the current saved state before clicks change switchStates.
        savedVoiceSetting = voiceSetting;
        for (int i = 0; i < 14; i++) {
            switchStates[i] = Integer.parseInt(String.valueOf(voiceSetting.charAt(i)));
        }
    }

    /**
     * setupListeners, refreshViews and hideRows read these fields, so this must run right after
     * inflation and before them.
     */
    private void bindViews() { // 绑定控件
        frequencyRow = (RelativeLayout) rootView.findViewById(R.id.rl_voice_frequency); //语音提示频率设置布局
        sportDistanceRow = (RelativeLayout) rootView.findViewById(R.id.rl_sport_distances); //运动距离布局
        sportDistanceDivider = rootView.findViewById(R.id.view_sport_distance); //分隔线：运动距离布局
        sportTimeRow = (RelativeLayout) rootView.findViewById(R.id.rl_sport_time); //运动时间布局
        frequencyText = (TextView) rootView.findViewById(R.id.tv_voice_frequency); //语音提示频率显示
        distanceText = (TextView) rootView.findViewById(R.id.tv_sport_distances); //运动距离显示
        timeText = (TextView) rootView.findViewById(R.id.tv_sport_time); //运动时间显示

        timeFrame = (FrameLayout) rootView.findViewById(R.id.fl_time);
        timeIcon = (ImageView) rootView.findViewById(R.id.iv_time);
        currentHeartFrame = (FrameLayout) rootView.findViewById(R.id.fl_current_heart);
        currentHeartIcon = (ImageView) rootView.findViewById(R.id.iv_current_heart);
        averageHeartFrame = (FrameLayout) rootView.findViewById(R.id.fl_average_heart);
        averageHeartIcon = (ImageView) rootView.findViewById(R.id.iv_average_heart);
        heartIntervalFrame = (FrameLayout) rootView.findViewById(R.id.fl_heart_interval);
        heartIntervalIcon = (ImageView) rootView.findViewById(R.id.iv_heart_interval);
        distanceFrame = (FrameLayout) rootView.findViewById(R.id.fl_distance);
        distanceIcon = (ImageView) rootView.findViewById(R.id.iv_distance);
        distanceLabel = (TextView) rootView.findViewById(R.id.tv_distance);
        voiceDistanceDivider = rootView.findViewById(R.id.view_voice_distance);
        paceFrame = (FrameLayout) rootView.findViewById(R.id.fl_pace);
        paceIcon = (ImageView) rootView.findViewById(R.id.iv_pace);
        paceLabel = (TextView) rootView.findViewById(R.id.tv_pace);
        voicePaceDivider = rootView.findViewById(R.id.view_voice_pace);
        cadenceFrame = (FrameLayout) rootView.findViewById(R.id.fl_cadence);
        cadenceIcon = (ImageView) rootView.findViewById(R.id.iv_cadence);
        cadenceLabel = (TextView) rootView.findViewById(R.id.tv_cadence);
        voiceCadenceDivider = rootView.findViewById(R.id.view_voice_cadence);
        speedFrame = (FrameLayout) rootView.findViewById(R.id.fl_speed);
        speedIcon = (ImageView) rootView.findViewById(R.id.iv_speed);
        speedLabel = (TextView) rootView.findViewById(R.id.tv_speed);
        voiceSpeedDivider = rootView.findViewById(R.id.view_voice_speed);
        heartConsumptionFrame = (FrameLayout) rootView.findViewById(R.id.fl_heart_consumption);
        heartConsumptionIcon = (ImageView) rootView.findViewById(R.id.iv_heart_consumption);
        heartSpeedFrame = (FrameLayout) rootView.findViewById(R.id.fl_heart_speed);
        heartSpeedIcon = (ImageView) rootView.findViewById(R.id.iv_heart_speed);
        oxygenUptakeFrame = (FrameLayout) rootView.findViewById(R.id.fl_oxygen_uptake);
        oxygenUptakeIcon = (ImageView) rootView.findViewById(R.id.iv_oxygen_uptake);
        startStopFrame = (FrameLayout) rootView.findViewById(R.id.fl_start_stop);
        startStopIcon = (ImageView) rootView.findViewById(R.id.iv_start_stop);
        summaryFrame = (FrameLayout) rootView.findViewById(R.id.fl_summary);
        summaryIcon = (ImageView) rootView.findViewById(R.id.iv_summary);
        sensorFrame = (FrameLayout) rootView.findViewById(R.id.fl_sensor);
        sensorIcon = (ImageView) rootView.findViewById(R.id.iv_sensor);

        distanceRow = (RelativeLayout) rootView.findViewById(R.id.rl_distance);
        cadenceRow = (RelativeLayout) rootView.findViewById(R.id.rl_cadence);
        paceRow = (RelativeLayout) rootView.findViewById(R.id.rl_pace);
        speedRow = (RelativeLayout) rootView.findViewById(R.id.rl_speed);
    }

    /**
     * Flips switch i and enables the icon exactly when the new value is 0, which matches
     * refreshViews. Any value other than 1 becomes 1; for example, a parsed 2 turns into 1 and the
     * icon is disabled.
     */
    final void toggleSwitch(int i, ImageView iv) {
        if (switchStates[i] == 1) {
            iv.setEnabled(true);
            switchStates[i] = 0;
        } else {
            iv.setEnabled(false);
            switchStates[i] = 1;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attached here, after onCreateView has set rootView. The listener consumes touches on the
        // root, so touches on empty areas stop at this page.
        this.rootView.setOnTouchListener(new VoiceSetTouchListener(this));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stores switchStates and selectedIndexes as digit strings under the keys that loadSettings
     * reads. It then packs eight switches into one number and posts a TransportCommand with code
     * 48 on the default EventBus. Clicks alone change only the in-memory arrays; the new values
     * are stored and sent only when this method is called.
     */
    public void saveValue() {
        String states = "";
        for (int i = 0; i < switchStates.length; i++) {
            states = states + switchStates[i];
        }
        PrefsUtils.setString(getActivity(), "sport-voice_me", states);
        String indexStr = "";
        for (int i = 0; i < selectedIndexes.length; i++) {
            indexStr = indexStr + selectedIndexes[i];
        }
        PrefsUtils.setString(getActivity(), "sport_voice", indexStr);

        // Rebuilds the same switch string to update savedVoiceSetting.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < switchStates.length; i++) {
            buffer.append(switchStates[i]);
        }
        savedVoiceSetting = buffer.toString();
        // Takes switches 1, 2, 4, 5, 6, 7, 8 and 9 as eight bits. Switches 0, 3 and 11 to 13 are
        // only stored, not sent.
        int[] arrays = new int[8];
        arrays[0] = switchStates[1];
        arrays[1] = switchStates[2];
        arrays[2] = switchStates[4];
        arrays[3] = switchStates[5];
        arrays[4] = switchStates[6];
        arrays[5] = switchStates[7];
        arrays[6] = switchStates[8];
        arrays[7] = switchStates[9];
        StringBuffer sb = new StringBuffer();
        // The bits are appended in reverse, so arrays[0] (switch 1) becomes the lowest bit. For
        // example, if only switches 1 and 9 are 1, the string is "10000001", which parses in base
        // 2 as 129. A switch digit other than 0 or 1 makes this parse throw.
        for (int i = arrays.length - 1; i >= 0; i--) {
            sb.append(arrays[i]);
        }
        String tempstr = sb.toString();
        BigInteger bigInteger = new BigInteger(tempstr, 2);
        // Converts the value to an int through its decimal string; eight bits keep it between 0
        // and 255.
        int dataNum = Integer.parseInt(bigInteger.toString());
        int mindFrequency = selectedIndexes[0];
        int mindDistance = selectedIndexes[1];
        int mindTime = selectedIndexes[2];
        int timeValue;
        // 选项下标 => 设备使用的距离 / 时间值
        if (mindFrequency == 0) {
            // Distance indexes 0 to 3 map to 1, 2, 3 and 5; any other value is sent unchanged.
            switch (mindDistance) {
                case 0:
                    mindDistance = 1;
                    break;
                case 1:
                    mindDistance = 2;
                    break;
                case 2:
                    mindDistance = 3;
                    break;
                case 3:
                    mindDistance = 5;
                    break;
                default:
                    break;
            }
            timeValue = 0;
        } else {
            // Time indexes 0 to 2 map to 3, 5 and 10, so index 1 sends 5; any other value is sent
            // as it is.
            switch (mindTime) {
                case 0:
                    timeValue = 3;
                    break;
                case 1:
                    timeValue = 5;
                    break;
                case 2:
                    timeValue = 10;
                    break;
                default:
                    timeValue = mindTime;
                    break;
            }
            mindDistance = 0;
        }
        // Payload order: switch 10 on its own, then the packed bits, the distance value and the
        // time value.
        TransportCommand tt = new TransportCommand(48,
                new int[]{switchStates[10], dataNum, mindDistance, timeValue});
        EventBus.getDefault().post(tt);
    }
}
