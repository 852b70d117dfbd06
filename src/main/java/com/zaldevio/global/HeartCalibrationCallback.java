/*
 * Receives the server's average-heart-rate reply for a record tapped in trial mode, checks whether
 * the record can be used for calibration, and then sends its correct value to the device. A
 * missing average, a zero average, too many gaps in the sign samples or a zero correct value each
 * stop the flow with a message and a failure log. activity.type picks the calibration: 0 sends a
 * walk calibration, and any other value sends a run calibration. Each calibration uses its own
 * callback, which is given today's date.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.callback.RequestCallback;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

class HeartCalibrationCallback implements RequestCallback {
    final HeartHistoryAdapter adapter;
    final View view;
    final CaratProDataBean bean;

    HeartCalibrationCallback(HeartHistoryAdapter adapter, View view, CaratProDataBean bean) {
        this.adapter = adapter;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void requestSuccess(String response) {
        Map<String, Object> map = JsonDataParser.getInstance().parserAvgData(response);
        // A reply that cannot be parsed gets the same failure log and snack message as a zero
        // average.
        if (map == null) {
            if (adapter.activity.type == 0) {
                adapter.activity.saveLog("22435", "失败");
            } else {
                adapter.activity.saveLog("22434", "失败");
            }
            ToastUtils.getInstanse(adapter.activity).showSnack(view, adapter.activity.getString(R.string.sport_time_little));
            return;
        }
        int avgHeartRate = (int) map.get("avg_heartrate");
        if (avgHeartRate == 0) {
            if (adapter.activity.type == 0) {
                adapter.activity.saveLog("22435", "失败");
            } else {
                adapter.activity.saveLog("22434", "失败");
            }
            ToastUtils.getInstanse(adapter.activity).showSnack(view, adapter.activity.getString(R.string.sport_time_little));
            return;
        }

        // An entry of 0 in signs counts as a break in the data. For example, 6 zeros out of 100
        // gives 0.06, which is rejected, while 5 zeros gives exactly 0.05, which still passes
        // because the test is strictly greater.
        ArrayList<Integer> signs = bean.getSigns();
        float exceptionCount =0 ;
        for (int i = 0; i < signs.size(); i++) {
            if (signs.get(i) == 0) {
                exceptionCount++;
            }
        }
        float errorRate = exceptionCount / signs.size();
        if (errorRate > 0.05f || bean.getCorrectValue()==0) {//异常点超过总点的5%，数据中断
            DialogHelper.getInstance().profitAlertDialog(adapter.activity,
                    adapter.activity.getString(R.string.webshop_diatittle),
                    adapter.activity.getString(R.string.correct_value_error), 0);
            if (adapter.activity.type == 0) {
                adapter.activity.saveLog("22435", "中断太多");
            } else {
                adapter.activity.saveLog("22434", "中断太多");
            }
            return;
        }
        Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month that is stored.
        final int month = c.get(Calendar.MONTH) + 1;
        final int day = c.get(Calendar.DATE);

        int correctValue = bean.getCorrectValue();
        if (adapter.activity.type == 0) {
            FiilManager.getInstance().setCalibrationWalk(correctValue,
                    new CalibrationWalkCallback(this, year, month, day));
        } else {
            FiilManager.getInstance().setCalibrationRun(correctValue,
                    new CalibrationRunCallback(this, year, month, day));
        }
    }

    @Override
    public void requestError() {
        // A network failure only shows a toast; nothing is logged and the device is not called.
        ToastUtils.showToast(adapter.activity,adapter.activity.getString(R.string.please_connect_net_request) );
    }
}
