/*
 * Builds a new BurnSigle entry when the creation dialog is confirmed, stores it through the
 * activity's burnManager locally and over HTTP, and returns its id to the caller. The earphone
 * type picks the default name used when the name field is empty. It also picks the constructor:
 * types 2, 6 and 8 pass 1 and an extra device string, while types 1, 3 and 4 pass 0 and no device
 * string. After committing, the dialog closes and the activity finishes with result 0xc8 (200).
 */
package com.lorvinor;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.global.R;
import com.zaldevio.response.HttpReqHeader;
import com.zaldevio.utils.BlueUtil;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.Md5Util;
import com.lorvinor.burn.BurnSigle;

class CreateBurnSigleClickListener implements View.OnClickListener {
    final CreateEarphoneActivity activity;
    /**
     * Earphone type code; only 1, 2, 3, 4, 6 and 8 have a branch below.
     */
    final int type;
    /**
     * Forwarded unchanged to every BurnSigle constructor call.
     */
    final int category;
    /**
     * When true, the device string is the MD5 of DeviceState.getIsFiilAddress(); when false, it is
     * an empty string. Only types 2, 6 and 8 read it, and because it is a Boolean, a null value
     * would throw NullPointerException on unboxing there.
     */
    final Boolean useMd5;
    final AlertDialog dialog;

    CreateBurnSigleClickListener(CreateEarphoneActivity ceactivity, int earType, int which,
                                 Boolean profitAlert, AlertDialog alertdialog) {
        activity = ceactivity;
        type = earType;
        category = which;
        useMd5 = profitAlert;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View v) {
        // Runs before any branch reads DeviceState.getIsFiilAddress().
        BlueUtil.isContendFiil(activity.getApplication());
        BurnSigle bs = null;
        // Example: type 6, an empty name field and useMd5 true give BurnSigle(1, uuid, the
        // burncreate_carat string, MD5 of the address, category, 6).
        switch (type) {
            case 6:
                LogUtils.i("数值--++创建蓝牙方案的问题++DeviceInfo.getIsFiilAddress()"
                        + DeviceState.getIsFiilAddress());
                // Both branches pass 1 first; only the device string differs.
                if (useMd5) {
                    bs = new BurnSigle(
                            1,
                            HttpReqHeader.getInstance().getUuid(),
                            activity.nameEdit.getText().toString().equals("") ? activity.getResources().getString(R.string.burncreate_carat) : activity.nameEdit.getText().toString(),
                            Md5Util.getMD5Str(DeviceState.getIsFiilAddress()),
                            category, type);
                } else {
                    bs = new BurnSigle(1,
                            HttpReqHeader.getInstance().getUuid(),
                            activity.nameEdit.getText().toString().equals("") ? activity.getResources().getString(R.string.burncreate_carat) : activity.nameEdit.getText().toString(),
                            "", category, type);
                }

                break;
            // Types 1, 3 and 4 use the five-argument constructor with 0, and they do not log the
            // address.
            case 1:
                bs = new BurnSigle(
                        0,
                        HttpReqHeader.getInstance().getUuid(),
                        activity.nameEdit.getText().toString().equals("") ? activity
                                .getResources().getString(
                                        R.string.burncreate_wireless)
                                : activity.nameEdit.getText().toString(),
                        category, type);
                break;
            // Type 2 shares the burncreate_wireless default name with type 1 but follows the
            // 1-plus-device-string path like type 6.
            case 2:
                LogUtils.i("数值--++创建蓝牙方案的问题++DeviceInfo.getIsFiilAddress()"
                        + DeviceState.getIsFiilAddress());
                if (useMd5) {
                    bs = new BurnSigle(
                            1,
                            HttpReqHeader.getInstance().getUuid(),
                            activity.nameEdit.getText().toString().equals("") ? activity
                                    .getResources().getString(
                                            R.string.burncreate_wireless)
                                    : activity.nameEdit.getText().toString(),
                            Md5Util.getMD5Str(DeviceState.getIsFiilAddress()),
                            category, type);
                } else {
                    bs = new BurnSigle(
                            1,
                            HttpReqHeader.getInstance().getUuid(),
                            activity.nameEdit.getText().toString().equals("") ? activity
                                    .getResources().getString(
                                            R.string.burncreate_wireless)
                                    : activity.nameEdit.getText().toString(),
                            "", category, type);
                }
                break;
            case 3:
                bs = new BurnSigle(0,
                        HttpReqHeader.getInstance().getUuid(),
                        activity.nameEdit.getText().toString().equals("") ? activity
                                .getResources().getString(
                                        R.string.burncreate_bestie)
                                : activity.nameEdit.getText().toString(),
                        category, type);
                break;
            case 4:
                bs = new BurnSigle(0,
                        HttpReqHeader.getInstance().getUuid(),
                        activity.nameEdit.getText().toString().equals("") ? activity
                                .getResources().getString(R.string.burncreate_f004)
                                : activity.nameEdit.getText().toString(),
                        category, type);
                break;
            // Type 8 follows type 6's pattern, with the burncreate_diva default name.
            case 8:
                LogUtils.i("数值--++创建蓝牙方案的问题++DeviceInfo.getIsFiilAddress()"
                        + DeviceState.getIsFiilAddress());
                if (useMd5) {
                    bs = new BurnSigle(1,
                            HttpReqHeader.getInstance().getUuid(),
                            activity.nameEdit.getText().toString().equals("") ? activity
                                    .getResources().getString(
                                            R.string.burncreate_diva)
                                    : activity.nameEdit.getText().toString(),
                            Md5Util.getMD5Str(DeviceState.getIsFiilAddress()),
                            category, type);
                } else {
                    bs = new BurnSigle(1,
                            HttpReqHeader.getInstance().getUuid(),
                            activity.nameEdit.getText().toString().equals("") ? activity.getResources().getString(R.string.burncreate_diva) : activity.nameEdit.getText().toString(),
                            "", category, type);
                }
                break;
        }
        // The entry is added before commitLocal and commitHttp are called, and bs.getId() is read
        // only after both commits.
        activity.burnManager.addBurnSigle(bs);
        activity.burnManager.commitLocal();
        activity.burnManager.commitHttp();
        dialog.dismiss();
        Intent intent = new Intent();
        // The caller receives the new entry's id under the "id" extra together with result 0xc8.
        intent.putExtra("id", bs.getId());
        activity.setResult(0xc8, intent);
        activity.finish();
    }
}
