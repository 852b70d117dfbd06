/*
 * Runs once sport data has been loaded for HeartShareActivity. A non-null bean becomes the
 * activity's sportData, is logged, and triggers the remote data request, and a stored voice
 * preference decides whether voice info is set up. A null bean instead shows a failure dialog
 * whose button finishes the activity.
 */
package com.zaldevio.global;

import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.HeartSportManager;
import com.zaldevio.utils.PrefsUtils;

class DataLoadRunnable implements Runnable {

    final HeartShareDataListener loader;
    final CaratProDataBean bean;

    DataLoadRunnable(HeartShareDataListener listener, CaratProDataBean bean) {
        this.loader = listener;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (bean != null) {
            loader.activity.sportData = bean;
            loader.activity.logStartMode(loader.activity.sportData);
            loader.activity.requestRemoteData();
            String voideState = PrefsUtils.getString(loader.activity, "sport-voice_me");
            // Index 12, the thirteenth character of the stored "sport-voice_me" string, is read as
            // a flag where "1" enables voice setup. A missing preference also enables it.
            if (null == voideState || "1".equals(voideState.substring(12, 13)))
                HeartSportManager.getInstance().setVoideInfo(loader.activity, loader.activity.sportData);
        } else {
            DialogHelper.getInstance().updateHetSetFail(loader.activity, "", loader.activity.getString(R.string.sport_tooshort), new RetryExitClickListener(this));
        }
    }
}
