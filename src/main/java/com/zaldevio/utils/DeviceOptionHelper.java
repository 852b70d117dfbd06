/*
 * Builds the option lists behind the headset settings dialogs for language, auto shutdown, LED
 * mode and LED color, and sets the matching labels on the settings screen. It also saves the step
 * goal with the user's health data and logs LED choices. Every dialog builder except setVoiceSet
 * first checks that FiilManager's DeviceInfo reports a Gaia connection and otherwise shows a
 * snackbar. The list builders wrap each choice in a SelectableItem2 and pass the list to a
 * DialogHelper dialog; the text lists flag the current choice by giving it a selection flag of
 * false.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevio.bean.SelectableItem2;
import com.zaldevio.bean.UserInfo;
import com.zaldevio.bean.VersionInfo;
import com.zaldevio.global.MoreSettingActivity;
import com.zaldevio.global.R;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.response.ApiRequest;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceOptionHelper {
    private static DeviceOptionHelper instance;

    private DeviceOptionHelper() {
    }

    /**
     * Creates the shared instance on first use, rechecking for null under the class lock before
     * constructing it.
     */
    public static DeviceOptionHelper getInstanse() {
        if (instance == null) {
            synchronized (DeviceOptionHelper.class) {
                if (instance == null) {
                    instance = new DeviceOptionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the language choices from the headset's supported language codes. It uses the server
     * list in versionInfo when given, otherwise the list parsed from the JSON cached under
     * version_and_lanager, otherwise fixed defaults, and then shows them in the settings dialog.
     */
    public void setLanagerShow(Context context, VersionInfo versionInfo, TextView tv, int typewFlag) {
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        if (deviceInfo.isGaiaConnect()) {
            ArrayList<SelectableItem2> lanagerList = new ArrayList<SelectableItem2>();
            int[] types = deviceInfo.getHeadsetSupportLanguages();
            // An empty supported-codes array skips both list-based branches and falls through to
            // the defaults.
            if (types.length > 0 && versionInfo != null) {
                List<VersionInfo.LanguageItem> lis = versionInfo.getData().getLanguagelist();
                if (lis == null) {
                    // With no server list, the device codes are mapped locally instead, and the
                    // empty list makes the loops below add nothing.
                    addSupportedLanguageOptions(context, tv, lanagerList);
                    lis = new ArrayList<VersionInfo.LanguageItem>();
                }
                // Options follow the device's code order. Each list item whose id equals a code
                // adds one option, labelled with its language and valued by its code parsed as an
                // integer. A non-numeric code throws NumberFormatException, and repeated ids add
                // repeated options.
                for (int j = 0; j < types.length; j++) {
                    for (int z = 0; z < lis.size(); z++) {
                        VersionInfo.LanguageItem item = lis.get(z);
                        if (item.getId() == types[j]) {//验证服务器返回的配置类型值
                            SelectableItem2 selectableItem2 = new SelectableItem2(item.getLanguage()
                                    , Integer.valueOf(item.getCode()));
                            // The option whose label equals the text already shown is the current
                            // choice and gets the flag false.
                            if (tv.getText().toString().equals(item.getLanguage())) {
                                selectableItem2.setIsSelect(false);
                            }
                            lanagerList.add(selectableItem2);
                        }
                    }
                }
            } else if (types.length > 0 && types != null) { // 显示本地数据
                String localVersionInfo = PrefsUtils.getString(context, "version_and_lanager");
                if (TextUtils.isEmpty(localVersionInfo)) {
                    addSupportedLanguageOptions(context, tv, lanagerList);
                } else {
                    // This branch repeats the matching above on the cached copy.
                    VersionInfo info = JsonDataParser.getInstance().parserVersionAndLanagerBeanJson(localVersionInfo);
                    List<VersionInfo.LanguageItem> lis = info.getData().getLanguagelist();
                    if (lis == null) {
                        addSupportedLanguageOptions(context, tv, lanagerList);
                        lis = new ArrayList<VersionInfo.LanguageItem>();
                    }
                    for (int j = 0; j < types.length; j++) {
                        for (int z = 0; z < lis.size(); z++) {
                            VersionInfo.LanguageItem item = lis.get(z);
                            if (item.getId() == types[j]) {
                                SelectableItem2 selectableItem2 = new SelectableItem2(item.getLanguage()
                                        , Integer.valueOf(item.getCode()));
                                if (tv.getText().toString().equals(item.getLanguage())) {
                                    selectableItem2.setIsSelect(false);
                                }
                                lanagerList.add(selectableItem2);
                            }
                        }
                    }
                }
            } else {
                // The device reported no supported codes, so the fixed defaults chosen by
                // typewFlag are offered.
                addDefaultLanguageOptions(context, tv, lanagerList, typewFlag);
            }
            // The dialog is shown even if no option matched, and receives 0 where setAutoClose
            // passes 1.
            DialogHelper.getInstance().showMoreSetDialogOne(context, lanagerList, tv, deviceInfo, 0);
        } else {
            SnackBarHelper.getInstanse(context)
                    .showSnack(tv, context.getResources().getString(R.string.please_conn_bluetooth_heatset));
        }
    }

    /**
     * Always adds the lanager_zh label with value 1. It then adds lanager_yue with value 2 when
     * type is 2, or lanager_en with value 4 for any other type. The three-argument constructor
     * with false marks whichever one equals the current text.
     */
    private void addDefaultLanguageOptions(Context context, TextView textView
            , ArrayList<SelectableItem2> lanagerList, int type) {
        String currentText = textView.getText().toString();
        SelectableItem2 chineseOption = currentText.equals(context.getResources().getString(R.string.lanager_zh))
                ? new SelectableItem2(context.getResources().getString(R.string.lanager_zh), 1, false)
                : new SelectableItem2(context.getResources().getString(R.string.lanager_zh), 1);
        lanagerList.add(chineseOption);

        SelectableItem2 languageOption;
        if (type == 2) {
            languageOption = currentText.equals(context.getResources().getString(R.string.lanager_yue))
                    ? new SelectableItem2(context.getResources().getString(R.string.lanager_yue), 2, false)
                    : new SelectableItem2(context.getResources().getString(R.string.lanager_yue), 2);
            lanagerList.add(languageOption);
        } else {
            languageOption = currentText.equals(context.getResources().getString(R.string.lanager_en))
                    ? new SelectableItem2(context.getResources().getString(R.string.lanager_en), 4, false)
                    : new SelectableItem2(context.getResources().getString(R.string.lanager_en), 4);
            lanagerList.add(languageOption);
        }
    }

    /**
     * Maps device language codes to options: 1 to lanager_zh (value 1), 2 to lanager_yue (value 2)
     * and 3 to lanager_en (value 4), skipping any other code; e.g. codes {3, 1} give lanager_en,
     * then lanager_zh.
     */
    private void addSupportedLanguageOptions(Context context, TextView textView, ArrayList<SelectableItem2> lanagerList) {
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        int[] supportedLanguages = deviceInfo.getHeadsetSupportLanguages();
        String currentText = textView.getText().toString();

        for (int i = 0; i < supportedLanguages.length; i++) {
            switch (supportedLanguages[i]) {
                case 1:
                    SelectableItem2 chineseOption = currentText.equals(context.getResources().getString(R.string.lanager_zh))
                            ? new SelectableItem2(context.getResources().getString(R.string.lanager_zh), 1, false)
                            : new SelectableItem2(context.getResources().getString(R.string.lanager_zh), 1);
                    lanagerList.add(chineseOption);
                    break;
                case 2:
                    SelectableItem2 languageOption = currentText.equals(context.getResources().getString(R.string.lanager_yue))
                            ? new SelectableItem2(context.getResources().getString(R.string.lanager_yue), 2, false)
                            : new SelectableItem2(context.getResources().getString(R.string.lanager_yue), 2);
                    lanagerList.add(languageOption);
                    break;
                case 3:
                    SelectableItem2 englishOption = currentText.equals(context.getResources().getString(R.string.lanager_en))
                            ? new SelectableItem2(context.getResources().getString(R.string.lanager_en), 4, false)
                            : new SelectableItem2(context.getResources().getString(R.string.lanager_en), 4);
                    lanagerList.add(englishOption);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * autoArray holds the labels and autoValue the values at the same positions, so autoValue must
     * be at least as long as autoArray. The entry equal to the device's shutdown time is the
     * current one.
     */
    public void setAutoClose(Context context, String[] autoArray, int[] autoValue, TextView autoClose) {
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        if (deviceInfo.isGaiaConnect()) {
            ArrayList<SelectableItem2> autoList = new ArrayList<SelectableItem2>();
            for (int i = 0; i < autoArray.length; i++) {
                SelectableItem2 selectableItem = new SelectableItem2(autoArray[i], autoValue[i]);
                if (deviceInfo.getShutDownTime() == autoValue[i]) {
                    selectableItem.setIsSelect(false);
                }
                autoList.add(selectableItem);
            }
            DialogHelper.getInstance().showMoreSetDialogOne(context, autoList, autoClose, deviceInfo, 1);
        } else {
            SnackBarHelper.getInstanse(context)
                    .showSnack(autoClose, context.getResources().getString(R.string.please_conn_bluetooth_heatset));
        }
    }

    /**
     * Lists close (0), step_frequency (2) and uniform_speed (1) in that order, adding follow_music
     * (3) and follow_hr (4) only for ear type 7. The third argument is false for the option equal
     * to ledMode.
     */
    public void setFiilTempOption(Context context, int ledMode, TextView tvGroup) {
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        if (deviceInfo.isGaiaConnect()) {
            ArrayList<SelectableItem2> tempList = new ArrayList<SelectableItem2>();
            tempList.add(new SelectableItem2(context.getString(R.string.close), 0, ledMode != 0));
            tempList.add(new SelectableItem2(context.getString(R.string.step_frequency), 2, 2 != ledMode));
            tempList.add(new SelectableItem2(context.getString(R.string.uniform_speed), 1, 1 != ledMode));
            if (deviceInfo.getEarType() == 7) {
                tempList.add(new SelectableItem2(context.getString(R.string.follow_music), 3, 3 != ledMode));
                tempList.add(new SelectableItem2(context.getString(R.string.follow_hr), 4, 4 != ledMode));
            }
            DialogHelper.getInstance().showFiilSportTempDialog(context, tempList, tvGroup);
        } else {
            SnackBarHelper.getInstanse(context)
                    .showSnack(tvGroup, context.getResources().getString(R.string.please_conn_bluetooth_heatset));
        }
    }

    /**
     * Offers seven swatches in a fixed order with codes red 4, green 2, blue 1, yellow 6, cyan 3,
     * purple 5 and white 7. Unlike the text lists, the last argument is true for the swatch equal
     * to colorType.
     */
    public void setFiilTempColor(Context context, int colorType, ImageView ivGroup) {
        DeviceInfo Info = FiilManager.getInstance().getDeviceInfo();
        if (Info.isGaiaConnect()) {
            ArrayList<SelectableItem2> tempList = new ArrayList<SelectableItem2>();
            SelectableItem2 alert4 = new SelectableItem2(R.mipmap.fiil_temp_red, R.mipmap.fiil_temp_red_select
                    , R.mipmap.fiil_temp_red_tag, 4, 4 == colorType);
            tempList.add(alert4);
            SelectableItem2 alert2 = new SelectableItem2(R.mipmap.fiil_temp_green, R.mipmap.fiil_temp_green_select
                    , R.mipmap.fiil_temp_green_tag, 2, 2 == colorType);
            tempList.add(alert2);
            SelectableItem2 alert1 = new SelectableItem2(R.mipmap.fiil_temp_blue, R.mipmap.fiil_temp_blue_select
                    , R.mipmap.fiil_temp_blue_tag, 1, 1 == colorType);
            tempList.add(alert1);
            SelectableItem2 alert6 = new SelectableItem2(R.mipmap.fiil_temp_yellow, R.mipmap.fiil_temp_yellow_select
                    , R.mipmap.fiil_temp_yellow_tag, 6, 6 == colorType);
            tempList.add(alert6);
            SelectableItem2 alert3 = new SelectableItem2(R.mipmap.fiil_temp_cyan, R.mipmap.fiil_temp_cyan_select
                    , R.mipmap.fiil_temp_cyan_tag, 3, 3 == colorType);
            tempList.add(alert3);
            SelectableItem2 alert5 = new SelectableItem2(R.mipmap.fiil_temp_purple, R.mipmap.fiil_temp_purple_select
                    , R.mipmap.fiil_temp_purple_tag, 5, 5 == colorType);
            tempList.add(alert5);
            SelectableItem2 alert7 = new SelectableItem2(R.mipmap.fiil_temp_white, R.mipmap.fiil_temp_white_select
                    , R.mipmap.fiil_temp_white_tag, 7, 7 == colorType);
            tempList.add(alert7);
            DialogHelper.getInstance().showFiilTempColorDialog(context, tempList, ivGroup);
        } else {
            SnackBarHelper.getInstanse(context)
                    .showSnack(ivGroup, context.getResources().getString(R.string.please_conn_bluetooth_heatset));
        }
    }

    /**
     * Shows the label of the first list item whose code, parsed as an integer, equals the device's
     * language; e.g. language 4 picks the item with code "4". With no list or no match it shows
     * lanager_zh, and with null versionInfo it leaves the text as is.
     */
    public void setTVLanagerText(Context context, VersionInfo versionInfo, TextView tvLanager) {
        if (versionInfo != null) {
            List<VersionInfo.LanguageItem> lis = versionInfo.getData().getLanguagelist();
            if (lis != null) {
                for (int i = 0; i < lis.size(); i++) {
                    if (FiilManager.getInstance().getDeviceInfo().getLanguage()
                            == Integer.valueOf(lis.get(i).getCode())) {
                        tvLanager.setText(lis.get(i).getLanguage());
                        return;
                    }
                }
            }
            tvLanager.setText(context.getResources().getString(R.string.lanager_zh));
        }
    }

    /**
     * Uses fixed codes instead of a list: 1 lanager_zh, 2 lanager_yue, 3 no_lanager_profit and 4
     * lanager_en. Any other code leaves the text unchanged.
     */
    public void setTVLanagerText(Context context, TextView tvLanager) {
        DeviceInfo info = FiilManager.getInstance().getDeviceInfo();
        switch (info.getLanguage()) {
            case 1:
                tvLanager.setText(context.getResources().getString(R.string.lanager_zh));
                break;
            case 2:
                tvLanager.setText(context.getResources().getString(R.string.lanager_yue));
                break;
            case 3:
                tvLanager.setText(context.getResources().getString(R.string.no_lanager_profit));
                break;
            case 4:
                tvLanager.setText(context.getResources().getString(R.string.lanager_en));
                break;
        }
    }

    /**
     * Shows the label at the first position whose value equals the device's shutdown time. Without
     * a match the text is left as it was, and autoArray must be at least as long as autoValue.
     */
    public void setTVAutoText(Context context, String[] autoArray, int[] autoValue, TextView autoClose) {
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        int shutDown = deviceInfo.getShutDownTime();
        for (int i = 0; i < autoValue.length; i++) {
            if (shutDown == autoValue[i]) {
                autoClose.setText(autoArray[i]);
                return;
            }
        }
    }

    public void saveInformation(Context context, int stepNumbers, ApiRequest apiRequest) {
        int uid = PrefsUtils.getInt(context, "userIDforEAR");
        // A stored user id of 0 means no user, and nothing is saved.
        if (uid != 0) {
            UserInfo hearInfor = HealthyInfoHelper.getInstance().getHearInfor();
            Map<String, String> modifyMap = new HashMap<>();
            int sex = hearInfor.getSex();
            // A missing height or weight falls back to 160 and 50 when sex is 2, and to 170 and 70
            // for any other sex. Stored values are parsed with Integer.valueOf, so a non-numeric
            // one throws NumberFormatException.
            int height = sex == 2 ? Integer.valueOf(null == hearInfor.getHeight() ? "160" : hearInfor.getHeight())
                    : Integer.valueOf(null == hearInfor.getHeight() ? "170" : hearInfor.getHeight());
            int weight = sex == 2 ? Integer.valueOf(null == hearInfor.getWeight() ? "50" : hearInfor.getWeight())
                    : Integer.valueOf(null == hearInfor.getWeight() ? "70" : hearInfor.getWeight());
            modifyMap.put("oper", "1");
            modifyMap.put("uid", String.valueOf(uid));
            modifyMap.put("sex", String.valueOf(sex));
            modifyMap.put("birth", hearInfor.getBirth());
            modifyMap.put("height", String.valueOf(height));
            modifyMap.put("weight", String.valueOf(weight));
            modifyMap.put("stepgoal", String.valueOf(stepNumbers));
            apiRequest.healthformation(null, modifyMap);
            // modifydate is added only after the request call, and the same map is then handed to
            // HealthyInfoHelper.
            modifyMap.put("modifydate", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            HealthyInfoHelper.getInstance().modifyInformation(modifyMap);
        }
    }


    /**
     * Unlike setAutoClose, value is a position in the arrays rather than one of voiceValue's
     * entries, and the item at that position is flagged false as current. No connection check is
     * made.
     */
    public void setVoiceSet(Context context, String[] voiceArray, int[] voiceValue
            , TextView voiceTv, int value, int language, int[] typewFlag) {
        ArrayList<SelectableItem2> languageList = new ArrayList<SelectableItem2>();
        for (int i = 0; i < voiceArray.length; i++) {
            SelectableItem2 selectableItem = new SelectableItem2(voiceArray[i], voiceValue[i]);
            if (value == i) {
                selectableItem.setIsSelect(false);
            }
            languageList.add(selectableItem);
        }
        DialogHelper.getInstance().showVoicesetDialog(context, languageList, voiceTv, language,typewFlag);
    }

    /**
     * Logs the given LED mode with the device's stored LED color as a comma-joined pair of Chinese
     * labels. It uses the same mode and color codes as setFiilTempOption and setFiilTempColor.
     */
    public void uploadLedTemp(Context context, int ledMode) {
        DeviceInfo info = FiilManager.getInstance().getDeviceInfo();
        String ledModeTemp = null;
        // An unlisted mode leaves the label null, which the concatenation below writes as "null".
        switch (ledMode) {
            case 0:
                ledModeTemp = "关";
                break;
            case 1:
                ledModeTemp = "匀速";
                break;
            case 2:
                ledModeTemp = "随步频";
                break;
            case 3:
                ledModeTemp = "随音乐";
                break;
            case 4:
                ledModeTemp = "随心率";
                break;
        }
        String ledColorTemp = "";
        switch (info.getLedColor()) {
            case 1:
                ledColorTemp = "蓝";
                break;
            case 2:
                ledColorTemp = "绿";
                break;
            case 3:
                ledColorTemp = "青";
                break;
            case 4:
                ledColorTemp = "红";
                break;
            case 5:
                ledColorTemp = "紫";
                break;
            case 6:
                ledColorTemp = "黄";
                break;
            case 7:
                ledColorTemp = "白";
                break;
            // Unknown color codes are logged with the label for code 1.
            default:
                ledColorTemp = "蓝";
                break;
        }

        // Only ear types 6 and 7 log, each under its own event id; context must be a
        // MoreSettingActivity.
        if (info.getEarType() == 6)
            ((MoreSettingActivity) context).saveLog("22058", ledModeTemp + "," + ledColorTemp);
        else if (info.getEarType() == 7)
            ((MoreSettingActivity) context).saveLog("22333", ledModeTemp + "," + ledColorTemp);
    }

    /**
     * Mirrors the overload above but takes the mode from the device's stored LED mode and the
     * color from ledBean, logging under the same event ids.
     */
    public void uploadLedTemp(Context context, int ledMode, int ledBean) {
        DeviceInfo info = FiilManager.getInstance().getDeviceInfo();
        String ledModeTemp = null;
        switch (info.getLedMode()) {
            case 0:
                ledModeTemp = "关";
                break;
            case 1:
                ledModeTemp = "匀速";
                break;
            case 2:
                ledModeTemp = "随步频";
                break;
            case 3:
                ledModeTemp = "随音乐";
                break;
            case 4:
                ledModeTemp = "随心率";
                break;
        }
        String ledColorTemp = "";
        switch (ledBean) {
            case 1:
                ledColorTemp = "蓝";
                break;
            case 2:
                ledColorTemp = "绿";
                break;
            case 3:
                ledColorTemp = "青";
                break;
            case 4:
                ledColorTemp = "红";
                break;
            case 5:
                ledColorTemp = "紫";
                break;
            case 6:
                ledColorTemp = "黄";
                break;
            case 7:
                ledColorTemp = "白";
                break;
            default:
                ledColorTemp = "蓝";
                break;
        }
        if (info.getEarType() == 6)
            ((MoreSettingActivity) context).saveLog("22058", ledModeTemp + "," + ledColorTemp);
        else if (info.getEarType() == 7)
            ((MoreSettingActivity) context).saveLog("22333", ledModeTemp + "," + ledColorTemp);
    }


}
