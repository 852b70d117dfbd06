/*
 * Chooses a speech language and a recognition engine from the device locale, stored preferences
 * and static flags, and supplies API keys. getLanager and getLocalLanguage map the locale to a
 * code, and getSearchLanager and getSearchEngine build on those codes. The key getters prefer
 * values set at runtime over string resources. The instance is a lazy singleton and the two flags
 * are static, so both are shared across the process.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaldevio.global.R;

public class VoiceConfig {
    private String primaryKey;
    private String secondaryKey;
    private static boolean useGoogleVoice = false;
    private static boolean canShowDialog = false;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getSecondaryKey() {
        return secondaryKey;
    }

    public void setSecondaryKey(String secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    private static VoiceConfig instance;
    private boolean isInitialized;  //是否已经初始化过

    private VoiceConfig() {

    }

    public static VoiceConfig getInstance() {
        if (instance == null) {
            synchronized (VoiceConfig.class) {
                if (instance == null) {
                    instance = new VoiceConfig();
                }
            }
        }
        return instance;
    }

    //  现在的语言
    public String getLanagerSpecific(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    //  现在的语言
    public String getLanager(Context context) {
        // Locale.toString joins language and country with an underscore. en_GB reaches the default
        // branch and, lacking zh_, maps to en, while zh_SG maps to zh_cn. A language-only locale,
        // whose string is just zh, has no underscore and also maps to en.
        String lag = context.getResources().getConfiguration().locale.toString();
        String lagStr;
        switch (lag) {
            case "zh_CN":   //  中文
            case "zh_TW":   //  中文繁体
            case "zh_HK":   //  中文香港
                lagStr = "zh_cn";
                break;

            case "en_US":   //  美国
                lagStr = "en";
                break;

            default:
                if (lag.contains("zh_")) {
                    lagStr = "zh_cn";
                } else {
                    lagStr = "en";
                }
                break;
        }
        return lagStr;
    }

    //  中文返回0，其他返回1
    public int getLocalLanguage(Context context) {
        // Uses the same tests as getLanager, returning 0 wherever that method returns zh_cn and 1
        // wherever it returns en.
        String lag = context.getResources().getConfiguration().locale.toString();
        int lagStr;
        switch (lag) {
            case "zh_CN":   //  中文
            case "zh_TW":   //  中文繁体
            case "zh_HK":   //  中文香港
                lagStr = 0;
                break;

            case "en_US":   //  美国
                lagStr = 1;
                break;

            default:
                if (lag.contains("zh_")) {
                    lagStr = 0;
                } else {
                    lagStr = 1;
                }
                break;
        }
        return lagStr;
    }

    //  根据系统语言区分默认使用那种语言
    public int getSearchLanager(Context context) {
        // When the preference read gives -1, the choice falls back to the locale. getLanager
        // returns only zh_cn or en, so zh_cn, which contains zh_, gives 0 and en gives 1.
        int search = PrefsUtils.getIntforSearch(context, "searchlanguage");
        String lag = getLanager(context);
        if (search == -1) {
            if (lag.contains("zh_")) {
                search = 0;
            } else {
                search = 1;
            }

        }
        return search;
    }

    //  根据语言和配置选择识别引擎
    public int getSearchEngine(Context context) {
        // For a Chinese locale the result is 0, or 1 when the stored engine string equals the
        // literal compared below. For any other locale it is 1, or 2 when useGoogleVoice is set;
        // for example, an en_GB device with that flag on gets 2.
        int search = 1;
        int language = getLocalLanguage(context); // 中文0，英文1

        PrefsUtils.getString(context, "xunfeiorweiruanen");
        String xunfeiorweiruan = PrefsUtils.getString(context, "xunfeiorweiruan");
        // Treats a missing preference as empty so the equals call below cannot throw, which
        // selects 0 for a Chinese locale.
        if (xunfeiorweiruan == null) {
            xunfeiorweiruan = "";
        }

        if (language == 1) {
            if (useGoogleVoice) {
                search = 2;
            }
        } else {
            if (xunfeiorweiruan.equals("microsoft")) {
                search = 1;
            } else {
                search = 0;
            }
        }

        return search;
    }

    public static boolean isUseGoogleVoice() {
        return useGoogleVoice;
    }

    public static void setUseGoogleVoice(boolean useGoogleVoice) {
        VoiceConfig.useGoogleVoice = useGoogleVoice;
    }

    public static boolean isCanShowDialog() {
        return canShowDialog;
    }

    public static void setCanShowDialog(boolean canShowDialog) {
        VoiceConfig.canShowDialog = canShowDialog;
    }

    public String getMicrosoftPrimaryKey(Context context, boolean useTextApi) {
        // TextUtils.isEmpty is true for null and for an empty string, so either falls back to the
        // resource chosen by useTextApi.
        if (!TextUtils.isEmpty(primaryKey)) {
            return primaryKey;
        } else if (useTextApi) {
            return context.getResources().getString(R.string.primaryKeyText);
        } else {
            return context.getResources().getString(R.string.primaryKey);
        }
    }

    public String getMicrosoftSecondaryKey(Context context, boolean useTextApi) {
        if (!TextUtils.isEmpty(secondaryKey)) {
            return secondaryKey;
        } else if (useTextApi) {
            return context.getResources().getString(R.string.secondaryKeyText);
        } else {
            return context.getResources().getString(R.string.secondaryKey);
        }
    }



}
