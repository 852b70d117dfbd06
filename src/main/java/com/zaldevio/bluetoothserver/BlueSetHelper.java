/*
 * Turns the connected headset's settings and the app's music-search events into saveLog entries on
 * a BlueToothService, choosing each entry's code from the kind of event and, for device settings,
 * from DeviceInfo.getEarType(). All the methods are static and keep no state of their own; they
 * read FiilManager's DeviceInfo, PhoneMusicManager and stored preferences, and write only through
 * context.saveLog(code, value). addsaveLog walks the device settings in a fixed order and hands
 * the ANC state to addSaveMaf for ear type 8. addSearchPlay dispatches search events, delegating
 * to addSearchLanguage or addSearchResult.
 */
package com.zaldevio.bluetoothserver;

import android.text.TextUtils;

import com.zaldevio.bean.VersionInfo;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;

import java.util.List;

public class BlueSetHelper {

    /**
     * Shared instance created on first request; none of the static methods below read it.
     */
    private static BlueSetHelper instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BlueSetHelper getBlueSetHelp() {
        if (null == instance) {
            instance = new BlueSetHelper();
        }
        return instance;
    }

    /**
     * playWay 1 to 6 each log their own fixed code with no value, 7 logs the music source, 8 and 9
     * delegate to the helpers below, and any other value logs nothing.
     */
    public static void addSearchPlay(BlueToothService context, int playWay) {
        switch (playWay) {
            case 1:
                context.saveLog("21104", null);
                break;
            case 2:
                context.saveLog("21105", null);
                break;
            case 3:
                context.saveLog("21106", null);
                break;
            case 4:
                context.saveLog("21107", null);
                break;
            case 5:
                context.saveLog("21108", null);
                break;
            case 6:
                context.saveLog("21109", null);
                break;
            case 7:// 来源
                // Phone-stored music logs 21112 with "手机音乐"; any other source logs the same code
                // with "在线音乐".
                if (PhoneMusicManager.getInstance().isSourcesComPhone()) {
                    context.saveLog("21112", "手机音乐");
                } else {
                    context.saveLog("21112", "在线音乐");
                }
                break;
            case 8:
                addSearchLanguage(context);
                break;
            case 9:
                addSearchResult(context);
                break;
            default:
                break;
        }
    }

    private static void addSearchLanguage(BlueToothService context) {
        // 搜索语言
        int getSearchLanguage = PrefsUtils.getIntforSearch(context,
                "searchlanguage");
        // A stored -1 is folded into 0, so both log 21098, while every other value logs 21099.
        if (getSearchLanguage == -1) {
            getSearchLanguage = 0;
        }
        if (getSearchLanguage == 0) {
            context.saveLog("21098", null);
        } else {
            context.saveLog("21099", null);
        }
    }

    /**
     * Reads the ';'-joined record from PhoneMusicManager and logs which of singer (second field)
     * and song name (third field) it holds; a record with fewer than three fields makes the
     * indexing throw ArrayIndexOutOfBoundsException.
     */
    public static void addSearchResult(BlueToothService context) {
        String mesaage = PhoneMusicManager.getInstance().getSaveLogInfo();
        String messages[] = mesaage.split(";");
        // Every "歌" character is removed from each field before the field is tested.
        mesaage = messages[0].replaceAll("歌", "");
        String singer = messages[1].replaceAll("歌", "");
        String mName = messages[2].replaceAll("歌", "");
        // The literal text "null" counts as absent: for the record "x;Jay;null", singer stays
        // "Jay", mName becomes null, and 21100 is logged.
        if (singer.equals("null")) {
            singer = null;
        }
        if (mName.equals("null")) {
            mName = null;
        }
        // Branch order sets priority: both fields beat song name alone, which beats singer alone;
        // a field left empty after stripping also counts as absent through TextUtils.isEmpty.
        if (!TextUtils.isEmpty(singer) && !TextUtils.isEmpty(mName)) {
            // 歌名、歌手
            context.saveLog("21102", null);
        } else if (!TextUtils.isEmpty(mName)) {
            // 歌名
            context.saveLog("21101", null);
        } else if (!TextUtils.isEmpty(singer)) {
            // 歌手
            context.saveLog("21100", null);
        } else {
            // 无结果
            context.saveLog("21103", null);
        }
    }

    /**
     * Logs version, battery, 3D, EQ, ANC, surround, auto shut-down and language settings, each
     * under the code for the current ear type, and logs nothing at all unless isGaiaConnect() is
     * true. An ear type other than 2, 5, 6, 7, 8 or 9 matches none of the per-type branches, so no
     * entries are written for it.
     */
    public static void addsaveLog(BlueToothService context) {
        DeviceInfo info = FiilManager.getInstance().getDeviceInfo();
        if (info.isGaiaConnect()) {
            // In this block, type 6 logs only the hardware version, type 2 logs no wear or APTX
            // state, and type 8 also logs its ANC mode through addSaveMaf.
            if (info.getEarType() == 2) {
                context.saveLog("20320", info.getSoftVersion());
                context.saveLog("20321", info.getHardVersion());
            } else if (info.getEarType() == 8) {
                context.saveLog("20912", info.isWear() ? "开" : "关");
                context.saveLog("20924", info.getSoftVersion());
                context.saveLog("20925", info.getHardVersion());
                context.saveLog("20933", info.isAPTX() ? "开" : "关");
                addSaveMaf(info, context, info.getAnc());

            } else if (info.getEarType() == 5) {
                context.saveLog("21012", info.isWear() ? "开" : "关");
                context.saveLog("21024", info.getSoftVersion());
                context.saveLog("21025", info.getHardVersion());
                context.saveLog("21038", info.isAPTX() ? "开" : "关");
            } else if (info.getEarType() == 6) {
                context.saveLog("22018", info.getHardVersion());
                context.saveLog("22026", info.isAPTX() ? "开" : "关");
            } else if (info.getEarType() == 7) {
                context.saveLog("22316", info.getSoftVersion());
                context.saveLog("22317", info.getHardVersion());
                context.saveLog("22326", info.isAPTX() ? "开" : "关");
            } else if (info.getEarType() == 9) {
                context.saveLog("22218", info.getSoftVersion());
                context.saveLog("22219", info.getHardVersion());
                context.saveLog("22227", info.isAPTX() ? "开" : "关");
            }
            // Battery level is logged as its decimal text, for example 80 becomes "80".
            int battery = info.getElectricity();
            if (info.getEarType() == 2) {
                context.saveLog("20306", battery + "");
            } else if (info.getEarType() == 8) {
                context.saveLog("20908", battery + "");
            } else if (info.getEarType() == 5) {
                context.saveLog("21008", battery + "");
            } else if (info.getEarType() == 6) {
                context.saveLog("22006", battery + "");
            } else if (info.getEarType() == 9) {
                context.saveLog("22206", battery + "");
            } else if (info.getEarType() == 7) {
                context.saveLog("22305", battery + "");
            }
            // 3D levels 0 to 3 become localized labels; any other level leaves value as the empty
            // string, which is still logged.
            int val = info.getVal3D();
            String value = "";
            switch (val) {
                case 0:
                    value = context.getResources().getString(
                            R.string.close);
                    break;
                case 1:
                    value = context.getResources().getString(
                            R.string.keting);
                    break;
                case 2:
                    value = context.getResources().getString(
                            R.string.small);
                    break;
                case 3:
                    value = context.getResources().getString(
                            R.string.big);
                    break;

                default:
                    break;
            }
            if (info.getEarType() == 2) {
                context.saveLog("20309", value);
            } else if (info.getEarType() == 8) {
                context.saveLog("20911", value);
            } else if (info.getEarType() == 5) {
                context.saveLog("21011", value);
            } else if (info.getEarType() == 6) {
                context.saveLog("22008", value);
            } else if (info.getEarType() == 9) {
                context.saveLog("22208", value);
            } else if (info.getEarType() == 7) {
                context.saveLog("22307", value);
            }
            // EQ values 0 to 2 map to localized labels; case 2 has no break, but it only falls
            // into the empty default.
            int mEqvalue = info.getEq();
            switch (mEqvalue) {
                case 0:
                    value = context.getResources().getString(
                            R.string.ziran);
                    break;
                case 1:
                    value = context.getResources()
                            .getString(R.string.low);
                    break;
                case 2:
                    value = context.getResources().getString(
                            R.string.high);

                default:
                    break;
            }
            if (info.getEarType() == 2) {
                context.saveLog("20307", value);
            } else if (info.getEarType() == 8) {
                context.saveLog("20909", value);
            } else if (info.getEarType() == 5) {
                context.saveLog("21009", value);
            } else if (info.getEarType() == 6) {
                context.saveLog("22007", value);
            } else if (info.getEarType() == 9) {
                context.saveLog("22207", value);
            } else if (info.getEarType() == 7) {
                context.saveLog("22306", value);
            }
            // value is cleared before the ANC lookup, so an ANC code outside 1 to 3 gives an empty
            // string; only ear type 2 logs these localized labels.
            mEqvalue = info.getAnc();
            value = "";
            switch (mEqvalue) {
                case 1:
                    value = context.getResources()
                            .getString(R.string.jiangzao);
                    break;
                case 2:
                    value = context.getResources()
                            .getString(R.string.putong);
                    break;
                case 3:
                    value = context.getResources()
                            .getString(R.string.jianting);

                default:
                    break;
            }
            if (info.getEarType() == 2) {
                context.saveLog("20308", value);
            }
            // Ear type 5 re-reads ANC and uses its own fixed Chinese labels, covering 0 and 5 as
            // well, and logs the result under 21010.
            if (info.getEarType() == 5) {
                mEqvalue = info.getAnc();
                switch (mEqvalue) {
                    case 0:
                        value = "关";
                        break;
                    case 1:
                        value = "降噪";
                        break;
                    case 2:
                        value = "监听";
                        break;
                    case 3:
                        value = "开放";
                        break;
                    case 5:
                        value = "风中";
                        break;
                    default:
                        break;
                }
                context.saveLog("21010", value);
            }

            // Surround is logged as "开" when isVolume() is true and "关" otherwise, under the same
            // per-type code in both cases.
            boolean isOpenSurround = info.isVolume();
            if (isOpenSurround) {
                if (info.getEarType() == 2) {
                    context.saveLog("20310", "开");
                } else if (info.getEarType() == 8) {
                    context.saveLog("20913", "开");
                } else if (info.getEarType() == 5) {
                    context.saveLog("21013", "开");
                } else if (info.getEarType() == 9) {
                    context.saveLog("22209", "开");
                } else if (info.getEarType() == 6) {
                    context.saveLog("22009", "开");
                } else if (info.getEarType() == 7) {
                    context.saveLog("22308", "开");
                }

            } else {
                if (info.getEarType() == 2) {
                    context.saveLog("20310", "关");
                } else if (info.getEarType() == 8) {
                    context.saveLog("20913", "关");
                } else if (info.getEarType() == 5) {
                    context.saveLog("21013", "关");
                } else if (info.getEarType() == 9) {
                    context.saveLog("22209", "关");

                } else if (info.getEarType() == 6) {
                    context.saveLog("22009", "关");
                } else if (info.getEarType() == 7) {
                    context.saveLog("22308", "关");

                }

            }

            // 自动关机
            int autoOpp[] = {15, 30, 60, 2 * 60, 4 * 60, 0};
            // autoOpp lists shut-down times in the same order as the R.array.timing labels, so
            // that array needs at least six entries; for example, a shut-down time of 60 matches
            // index 2 and logs shutDown[2].
            String shutDown[] = context.getResources().getStringArray(R.array.timing);
            // The loop stops at the first match, and a time not in autoOpp logs nothing.
            for (int i = 0; i < autoOpp.length; i++) {
                if (info.getShutDownTime() == autoOpp[i]) {
                    if (info.getEarType() == 2) {
                        context.saveLog("20312", shutDown[i] + "");
                    } else if (info.getEarType() == 8) {
                        context.saveLog("20915", shutDown[i] + "");
                    } else if (info.getEarType() == 5) {
                        context.saveLog("21015", shutDown[i] + "");
                    } else if (info.getEarType() == 9) {
                        context.saveLog("22211", shutDown[i] + "");
                    } else if (info.getEarType() == 6) {
                        context.saveLog("22011", shutDown[i] + "");
                    } else if (info.getEarType() == 7) {
                        context.saveLog("22310", shutDown[i] + "");
                    }

                    break;
                }
            }

            /*----------------TI 日志语言要写名称------------------*/
            String language = PrefsUtils.getString(context,
                    "version_and_lanager");
            // The language list comes from JSON stored under "version_and_lanager"; if that
            // preference is empty or parsing returns null, no language entry is written.
            if (!TextUtils.isEmpty(language)) {
                VersionInfo v = JsonDataParser.getInstance()
                        .parserVersionAndLanagerBeanJson(language);
                if (v != null) {
                    List<VersionInfo.LanguageItem> lists = v.getData().getLanguagelist();
                    if (lists != null) {
                        for (int i = 0; i < lists.size(); i++) {
                            // The first item whose id equals the device language is logged by
                            // name, and the method returns at once, so the fallback below is
                            // skipped.
                            if (info.getLanguage() == lists.get(i).getId()) {

                                if (info.getEarType() == 2) {
                                    context.saveLog("20311", lists.get(i).getLanguage());
                                } else if (info.getEarType() == 8) {
                                    context.saveLog("20914", lists.get(i).getLanguage());
                                } else if (info.getEarType() == 5) {
                                    context.saveLog("21014", lists.get(i).getLanguage());
                                } else if (info.getEarType() == 9) {
                                    context.saveLog("22210", lists.get(i).getLanguage());
                                } else if (info.getEarType() == 6) {
                                    context.saveLog("22010", lists.get(i).getLanguage());
                                } else if (info.getEarType() == 7) {
                                    context.saveLog("22309", lists.get(i).getLanguage());
                                }

                                return;
                            }
                        }
                    }
                    // Reached when the list is null or no id matched; the localized "other" label
                    // is logged instead.
                    if (info.getEarType() == 2) {
                        context.saveLog("20311", context.getResources().getString(R.string.other));
                    } else if (info.getEarType() == 8) {
                        context.saveLog("20914", context.getResources().getString(R.string.other));
                    } else if (info.getEarType() == 5) {
                        context.saveLog("21014", context.getResources().getString(R.string.other));
                    } else if (info.getEarType() == 6) {
                        context.saveLog("22010", context.getResources().getString(R.string.other));
                    } else if (info.getEarType() == 9) {
                        context.saveLog("22210", context.getResources().getString(R.string.other));
                    } else if (info.getEarType() == 7) {
                        context.saveLog("22309", context.getResources().getString(R.string.other));
                    }
                }
            }
        }
    }

    /**
     * Logs an ANC code as a fixed Chinese label, under 20910 for ear type 8 and 21023 for any
     * other type; codes outside 0 to 4 log an empty string.
     */
    public static void addSaveMaf(DeviceInfo info, BlueToothService context, int anc) {
        String value = "";
        switch (anc) {
            case 0:
                value = "关";
                break;
            case 1:
                value = "降噪";
                break;
            case 2:
                value = "监听";
                break;
            case 3:
                value = "开放";
                break;
            // Case 4 has no break, but it only falls into the empty default.
            case 4:
                value = "风中";
            default:
                break;
        }
        if (info.getEarType() == 8) {
            context.saveLog("20910", value);
        } else {
            context.saveLog("21023", value);
        }
    }

    /**
     * Only type 0 is handled, logging text under 21114; every other type is ignored.
     */
    public static void addsaveClass(BlueToothService context, int type, String text) {
        switch (type) {
            case 0:
                context.saveLog("21114", text);
                break;
        }
    }
}
