/*
 * Follows a firmware update on MoreSettingActivity through the SDK's update callbacks. start sets
 * UPDATAING, stamps the start time and shows progress. stPro fills the first half of a 0–100 bar,
 * and csr fills the second half, or the whole bar if no stPro came first. onSuccess shows the
 * restart wait and queues message 1 for 45 s later; onError sets DOWNLOAD_SUCCESS and hides
 * progress. The one-element arrays are shared with the caller, so both see the same flags and
 * time.
 */
package com.zaldevio.global;

import com.zaldevio.sdk.commandinterface.CommandUpdateListener;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.utils.LogUtils;

import java.util.Map;

class UpgradeProgressListener implements CommandUpdateListener {

    final MoreSettingActivity activity;
    /**
     * upgradeStarted[0] turns true on the first stPro call and makes csr count from 50.
     */
    final boolean[] upgradeStarted;
    /**
     * upgradeFinished[0] lets the completion logs in stPro run at most once for this shared flag.
     */
    final boolean[] upgradeFinished;
    final DeviceInfo deviceInfo;
    /**
     * startTime[0] is set in start and used to log the elapsed seconds.
     */
    final long[] startTime;
    final Map extras;

    UpgradeProgressListener(MoreSettingActivity activity, boolean[] upgradeStarted, boolean[] upgradeFinished, DeviceInfo deviceInfo, long[] startTime, Map extras) {
        this.activity = activity;
        this.upgradeStarted = upgradeStarted;
        this.upgradeFinished = upgradeFinished;
        this.deviceInfo = deviceInfo;
        this.startTime = startTime;
        this.extras = extras;
    }

    @Override
    public void stPro(float per) {
        LogUtils.e("升级stPro+" + per);
        upgradeStarted[0] = true;
        // The first stage maps to 0–50; for example, per 0.4 shows 20 and per 1 shows 50.
        activity.setUpdateProgressText((int) (50 * per));
        // per must be exactly 1 for the completion logs; earlier values only move the bar.
        if (per == 1 && !upgradeFinished[0]) {
            upgradeFinished[0] = true;
            switch (deviceInfo.getEarType()) {
                // Ear type 5 falls through into case 6's break, so it writes its two entries and
                // stops; type 6 writes nothing, and type 7 writes two entries.
                case 5:
                    // Elapsed time in seconds as a float; for example, 12500 ms since start gives
                    // 12.5.
                    activity.saveLog("21095", String.valueOf((System.currentTimeMillis() - startTime[0]) / 1000f));
                    activity.saveLog("21096", "成功");
                case 6:
                    break;
                case 7:
                    activity.saveLog("22322",null);
                    activity.saveLog("22321", String.valueOf((System.currentTimeMillis() - startTime[0]) / 1000f));
            }
        }
    }

    @Override
    public void csr(float per) {
        LogUtils.e("升级csr+" + per);
        // activity.updating is set true after the first csr call, so the type-specific log is
        // written only once.
        if(!activity.updating){
            switch (deviceInfo.getEarType()){
                case 6:
                    activity.saveLog("22021","成功");
                    break;
                case 8:
                    activity.saveLog("20928","成功");
                    break;
                case 9:
                    activity.saveLog("22222","成功");
                    break;
                case 2:
                    activity.saveLog("20324","成功");
                    break;
                case 5:
                    activity.saveLog("21028","成功");
                    break;
            }
            activity.updating = true;
        }
        int csrProgress = 0;
        // Example: after an stPro call, per 0.4 gives 50 + 20 = 70; with no stPro first, per 0.4
        // gives 40.
        if (upgradeStarted[0]) {
            csrProgress = (int) (50 + 50 * per);
        } else {
            csrProgress = (int) (100 * per);
        }
        activity.setUpdateProgressText(csrProgress);
    }

    @Override
    public void start() {
        activity.updateMode = MoreSettingActivity.Mode.UPDATAING;
        startTime[0] = System.currentTimeMillis();
        activity.showUpdateProgress();
        // The max of 100 matches the 0–100 values from stPro and csr.
        activity.updateProgress.setMax(100);
    }

    @Override
    public void onError(int error) {
        LogUtils.e("升级错误：" + error);
        activity.updateMode = MoreSettingActivity.Mode.DOWNLOAD_SUCCESS;
        activity.hideUpdateProgress();
        // The log code depends on heatSetType. Types 7 and 5 log only when extras holds
        // UPDATA_stAdd, types 6, 8, 2 and 9 always log, and other types log nothing.
        if (activity.heatSetType == 7 && extras.get("UPDATA_stAdd") != null) {
            activity.saveLog("22323","失败" + error);
        } else if (activity.heatSetType == 6) {
            activity.saveLog("22022","失败");
        } else if (activity.heatSetType == 5 && extras.get("UPDATA_stAdd") != null) {
            activity.saveLog("21097", "失败" + error);
        } else if (activity.heatSetType == 8) {
            activity.saveLog("20929","失败");
        } else if(activity.heatSetType == 2){
            activity.saveLog("20325","失败");
        }else if(activity.heatSetType == 9){
            activity.saveLog("22223","失败");
        }
    }

    @Override
    public void onSuccess() {
        // Any pending message 3 on the activity's handler is removed before the restart wait is
        // shown.
        activity.handler.removeMessages(3);
        activity.showWaitRestart();
        // Message 1 is queued on the same handler 45000 ms (45 s) later.
        activity.handler.sendEmptyMessageDelayed(1, 45000);
        switch (activity.heatSetType) {
            case 5:
                activity.saveLog("21029","成功");
                break;
            case 6:
                activity.saveLog("22022","成功");
                break;
            case 7:
                activity.saveLog("22322","成功");
                break;
            case 8:
                activity.saveLog("20929","成功");
                break;
            case 9:
                activity.saveLog("22223","成功");
                break;
            case 2:
                activity.saveLog("20325","成功");
                break;
        }
    }
}
