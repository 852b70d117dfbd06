/*
 * Records settings-screen events through MoreSettingActivity.saveLog, with an event code chosen by
 * ear type and a short value text such as "开" or "关". Each method maps one user action to per-type
 * codes. In methods that branch on ear type, any type not listed logs nothing. One shared instance
 * is created on the first call.
 */
package com.zaldevio.helper;

import com.zaldevio.global.MoreSettingActivity;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;

public class MoreSettingHelper {
	private static MoreSettingHelper instance;
	/**
	 * 获得单例
	 * @return
	 */
	public static MoreSettingHelper getMoreSetHelp(){
		if(instance==null){
			instance = new MoreSettingHelper();
		}
		return instance;
	}

	/**
	 * Uses the connected device's type, not a parameter, and logs the same per-type code as
	 * saveDoewSuccess; the text "下载失败" plus the error message marks the failure, and type 7 logs
	 * nothing.
	 */
	public void saveDoewFail(MoreSettingActivity moreSettingActivity, String errorMsg) {
		DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
		switch (deviceInfo.getEarType()){
		case 2:
			moreSettingActivity.saveLog("20323","下载失败"+errorMsg);
			break;
		case 5:
			moreSettingActivity.saveLog("21027","下载失败:"+errorMsg);
			break;
		case 6:
			moreSettingActivity.saveLog("22020","下载失败:"+errorMsg);
			break;
		case 8:
			moreSettingActivity.saveLog("20927","下载失败:"+errorMsg);
			break;
		case 9:
			moreSettingActivity.saveLog("22221","下载失败:"+errorMsg);
			break;
		default:
	}

	}

	/**
	 * Logs the fixed text "下载成功" under the same per-type codes used for failures; type 7 is again
	 * not covered.
	 */
	public void saveDoewSuccess(MoreSettingActivity moreSettingActivity) {
		DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
		switch (deviceInfo.getEarType()){
		case 2:
			moreSettingActivity.saveLog("20323","下载成功");
			break;
		case 5:
			moreSettingActivity.saveLog("21027","下载成功");
			break;
		case 6:
			moreSettingActivity.saveLog("22020","下载成功");
			break;
		case 8:
			moreSettingActivity.saveLog("20927","下载成功");
			break;
		case 9:
			moreSettingActivity.saveLog("22221","下载成功");
			break;
		default:
	}
	}

	/**
	 * Logs only while Gaia is connected, and only for types 8 and 5; isWear picks "开" or "关" under
	 * one code per type.
	 */
	public void saveWear(MoreSettingActivity moreSettingActivity,DeviceInfo deviceInfo, boolean isWear) {
		if (isWear) {
			if (deviceInfo.isGaiaConnect()) {
				if (deviceInfo.getEarType() == 8) {
					moreSettingActivity.saveLog("20919","开");
				}else if(deviceInfo.getEarType()==5){
					moreSettingActivity.saveLog("21019","开");
				}

			}
		} else {
			if (deviceInfo.isGaiaConnect()) {
				if (deviceInfo.getEarType() == 8) {
					moreSettingActivity.saveLog("20919","关");
				}else if(deviceInfo.getEarType()==5){
					moreSettingActivity.saveLog("21019","关");
				}

			}
		}
	}

	/**
	 * The code depends on both connection state and type, e.g. type 5 logs 21043 when connected
	 * and 21044 otherwise; no value text is passed.
	 */
	public void saveSearchSet(MoreSettingActivity moreSettingActivity,DeviceInfo deviceInfo, int earType) {
		if (deviceInfo.isGaiaConnect()) {
			switch (earType){
			case 5:
				moreSettingActivity.saveLog("21043",null);
				break;
			case 6:
				moreSettingActivity.saveLog("22028",null);
				break;
			case 8:
				moreSettingActivity.saveLog("20935",null);
				break;
			case 9:
				moreSettingActivity.saveLog("22229",null);
				break;
			case 7:
				moreSettingActivity.saveLog("22328",null);
				break;
			default:
			}
		} else {
			switch (earType){
			case 5:
				moreSettingActivity.saveLog("21044",null);
				break;
			case 6:
				moreSettingActivity.saveLog("22029",null);
				break;
			case 8:
				moreSettingActivity.saveLog("20936",null);
				break;
			case 9:
				moreSettingActivity.saveLog("22230",null);
				break;
			case 7:
				moreSettingActivity.saveLog("22329",null);
				break;
			default:
			}
		}
	}
	/**
	 * Each type has one code for both states, and the value "开" or "关" records the choice; types
	 * 2, 8, 5, 9, 7 and 6 are covered.
	 */
	public void saveVoice(boolean isVoice, int earType, MoreSettingActivity moreSettingActivity) {
		if (isVoice) {
			if (earType == 2) {
				moreSettingActivity.saveLog("20316","开");
			} else   if (earType == 8) {
				moreSettingActivity.saveLog("20920","开");
			} else  if (earType == 5) {
				moreSettingActivity.saveLog("21020","开");
			} else  if (earType == 9) {
				moreSettingActivity.saveLog("22215","开");
			} else  if (earType == 7) {
				moreSettingActivity.saveLog("22313","开");
			}else  if (earType == 6) {
				moreSettingActivity.saveLog("22014","开");
			}
		} else {
			if (earType == 2) {
				moreSettingActivity.saveLog("20316","关");
			} else  if (earType == 8) {
				moreSettingActivity.saveLog("20920","关");
			} else  if (earType == 5) {
				moreSettingActivity.saveLog("21020","关");
			} else  if (earType == 9) {
				moreSettingActivity.saveLog("22215","关");
			} else  if (earType == 7) {
				moreSettingActivity.saveLog("22313","关");
			} else  if (earType == 6) {
				moreSettingActivity.saveLog("22014","关");
			}
		}
	}

	/**
	 * No ear type check: a checked switch logs "关" and an unchecked one logs "开", both under
	 * 21041.
	 */
	public void saveSeachswitch(MoreSettingActivity moreSettingActivity,boolean isCheck) {
		if (isCheck) {
			moreSettingActivity.saveLog("21041","关");
		} else {
			moreSettingActivity.saveLog("21041","开");
		}
	}

	/**
	 * Same scheme as saveVoice, one code per type with "开" or "关", but type 2 is not covered.
	 */
	public void saveAptx(boolean isAptx, int earType, MoreSettingActivity moreSettingActivity) {
		if (isAptx) {
			if (earType == 6) {
				moreSettingActivity.saveLog("22027","开");
			} else   if (earType == 5) {
				moreSettingActivity.saveLog("21042","开");
			} else   if (earType == 9) {
				moreSettingActivity.saveLog("22228","开");
			} else   if (earType == 7) {
				moreSettingActivity.saveLog("22327","开");
			} else   if (earType == 8) {
				moreSettingActivity.saveLog("20934","开");
			}
		} else {
			if (earType == 6) {
				moreSettingActivity.saveLog("22027","关");
			} else   if (earType == 5) {
				moreSettingActivity.saveLog("21042","关");
			} else   if (earType == 9) {
				moreSettingActivity.saveLog("22228","关");
			} else   if (earType == 7) {
				moreSettingActivity.saveLog("22327","关");
			} else   if (earType == 8) {
				moreSettingActivity.saveLog("20934","关");
			}
		}
	}

	/**
	 * Logs "下载" under a per-type code for types 2, 8, 5, 9, 7 and 6.
	 */
	public void saveDownFirmware(int earType, MoreSettingActivity moreSettingActivity) {
		if (earType == 2) {
			moreSettingActivity.saveLog("20322","下载");
		} else   if (earType == 8) {
			moreSettingActivity.saveLog("20926","下载");
		} else   if (earType == 5) {
			moreSettingActivity.saveLog("21026","下载");
		} else   if (earType == 9) {
			moreSettingActivity.saveLog("22220","下载");
		} else   if (earType == 7) {
			moreSettingActivity.saveLog("22318","下载");
		} else   if (earType == 6) {
			moreSettingActivity.saveLog("22019","下载");
		}
	}
}
