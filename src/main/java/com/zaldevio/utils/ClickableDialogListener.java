/*
 * Turns a click on a dialog's button into one callback that carries the dialog, a caller-set type
 * tag and an ok/cancel flag. Callers must set the dialog, the type and both button view ids before
 * any click arrives, because onClick reads them exactly as stored.
 */
package com.zaldevio.utils;

import android.support.v7.app.AlertDialog;
import android.view.View;

public abstract class ClickableDialogListener implements View.OnClickListener {
    private AlertDialog alertDialog;
    private int type;
    private int okId;
    private int cancleId;

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    public void setAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    /**
     * 标记弹框类型
     *
     * @return
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOk() {
        return okId;
    }

    public void setOk(int ok) {
        this.okId = ok;
    }


    public int getCancle() {
        return cancleId;
    }

    public void setCancle(int cancle) {
        this.cancleId = cancle;
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches neither stored id also reports false, the same as cancel. If
        // both ids are equal, the cancel check wins.
        boolean b = false;
        if (v.getId() == cancleId) {
            b = false;
        } else if (v.getId() == okId) {
            b = true;
        }
        onDialogClick(v, alertDialog, type, b);
    }

    /**
     * @param v
     * @param dialog      对话框本身
     * @param dialogType  用户标记对话框类型
     * @param okOrCancle  说明是点击了取消还是确认
     */
    public abstract void onDialogClick(View v, AlertDialog dialog, int dialogType, boolean okOrCancle);
}
