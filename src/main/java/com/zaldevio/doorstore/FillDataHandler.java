/*
 * Handles results on the store screen's thread and fills the lists of DoorStoreActivityFill.
 * Message 4 carries the store JSON in obj, which is cached in preferences and parsed into
 * provinces, a list item count and city groups. Message 1 reuses the lists already held in
 * DoorStoreData and takes the count from arg2. Both paths sort the lists, rebuild provinceNames
 * and set the region buttons, then refresh the button states and the bottom item.
 */
package com.zaldevio.doorstore;

import java.lang.String;
import android.os.Handler;
import android.os.Message;

import com.zaldevio.application.FiilApplication;
import com.zaldevio.global.R;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

class FillDataHandler extends Handler {

    final DoorStoreActivityFill activity;

    FillDataHandler(DoorStoreActivityFill activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                String result = (String) msg.obj;
                PrefsUtils.setString(this.activity, "http://sapp.fengeek.com/shop.fill?pla=android",
                        result);
                JsonDataParser parser3 = JsonDataParser.getInstance();
                this.activity.provinces = parser3.ParserOfflineJson(result);
                Collections.sort(this.activity.provinces);
                JsonDataParser parser0 = JsonDataParser.getInstance();
                this.activity.listItemCount = parser0.ParserOfflineJsonReturnInt(result);
                // provinceNames is rebuilt from cityGroups after sorting, so index i names the
                // same group as cityGroups.get(i).
                this.activity.provinceNames = new ArrayList<String>();
                JsonDataParser parser5 = JsonDataParser.getInstance();
                this.activity.cityGroups = parser5.ParserOfflineJsonReturnNameBeans(result);
                Collections.sort(this.activity.cityGroups);
                for (int i1 = 0; i1 < this.activity.cityGroups.size(); i1++) {
                    this.activity.provinceNames.add(this.activity.cityGroups.get(i1).name);
                }
                // FillLocationListener sets debugMode to true after a successful fix, so this
                // branch selects the located area. Otherwise the three buttons reset to
                // nationwide, whole province and whole city.
                if (FiilApplication.debugMode) {
                    this.activity.isLocationEnabled = FiilApplication.debugMode;
                    this.activity.selectLocatedArea();
                } else {
                    this.activity.btn_door_store_provice.setText("全国");
                    this.activity.btn_door_store_city.setText("全省");
                    this.activity.btn_door_store_xian.setText("全市");
                }
                String countyNameTemp = this.activity.btn_door_store_xian
                        .getText().toString();
                String cityNameTemp = this.activity.btn_door_store_city
                        .getText().toString();
                // Logs the narrowest level that was narrowed. If the county button is not whole
                // city it logs district; else, if the city button is not whole province, it logs
                // city; else it logs province.
                if (!"全市".equals(countyNameTemp)) {
                    this.activity.saveLog("20604", "区");
                } else if (!"全省".equals(cityNameTemp)) {
                    this.activity.saveLog("20604", "市");
                } else {
                    this.activity.saveLog("20604", "省");
                }
                this.activity.updateButtonStates();
                this.activity.setButtomItemBySelector();
                break;
            case 1:
                this.activity.provinces = DoorStoreData.provinces;
                // The activity fields point at the DoorStoreData lists themselves, so this sort
                // reorders the shared statics in place and every other reader sees the sorted
                // order.
                Collections.sort(this.activity.provinces);
                this.activity.listItemCount = msg.arg2;
                this.activity.provinceNames = new ArrayList<String>();
                this.activity.cityGroups = DoorStoreData.cities;
                Collections.sort(this.activity.cityGroups);
                for (int i = 0; i < this.activity.cityGroups.size(); i++) {
                    this.activity.provinceNames.add(this.activity.cityGroups.get(i).name);
                }
                if (FiilApplication.debugMode) {
                    this.activity.isLocationEnabled = FiilApplication.debugMode;
                    this.activity.selectLocatedArea();
                } else {
                    this.activity.btn_door_store_provice.setText("全国");
                    this.activity.btn_door_store_city.setText("全省");
                    this.activity.btn_door_store_xian.setText("全市");
                }
                this.activity.updateButtonStates();
                this.activity.setButtomItemBySelector();
                break;
            // Messages 2 and 5 (the store request's failure code) report a failed download.
            case 2:
            case 5:
                ToastUtils.getInstanse(this.activity).showToast(
                        this.activity.getString(R.string.download_data_fail));
                break;
            default:
                break;
        }
    }
}
