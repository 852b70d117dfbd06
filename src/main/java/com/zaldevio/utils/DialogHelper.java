/*
 * Builds and shows the app's AlertDialogs from inflated layouts or a RecyclerView, fills in their
 * texts, and attaches click listeners that take this helper plus whatever views, data and handlers
 * each action needs. One lazily created instance holds three dialog references: alertDialog, which
 * most show methods overwrite; updateDialog, used only for the earphone-upgrade failure notice;
 * and enjoyDialog, used only by enjoyKeep. Some methods return early while their reference's
 * dialog is still showing, and others replace it unconditionally. The upgrade dialogs and the
 * reset dialog keep their dialog in a local variable instead, so getAlertDialog does not return
 * them.
 */
package com.zaldevio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AlertDialog.Builder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevio.adapter.DialogStyleAdapter;
import com.zaldevio.adapter.StyleDialogAdapter;
import com.zaldevio.bean.BoundSingle;
import com.zaldevio.bean.SelectableItem;
import com.zaldevio.bean.SelectableItem2;
import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.global.R;
import com.zaldevio.main.BurnPagerFragment;
import com.zaldevio.response.ApiRequest;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.view.RollView;
import com.lorvinor.burn.BurnManager;
import com.lorvinor.burn.BurnSigle;

import java.util.ArrayList;
import java.util.List;

import org.chenglei.widget.datepicker.DatePicker;

/**
 * DialogHelper 单例 弹框管理类
 */

public class DialogHelper {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static DialogHelper intance;

    private DialogHelper() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops a thread that waited on the lock from creating a second instance.
     */
    public static DialogHelper getInstance() {
        if (intance == null) {
            synchronized (DialogHelper.class) {
                if (intance == null) {
                    intance = new DialogHelper();
                }
            }
        }
        return intance;
    }

    /**
     * The dialog most recently stored by a show method. Listeners given this helper can reach it,
     * and the guard checks in connectDialog, connectDialog2, delectMusicDialog and
     * showRestingHeart read it.
     */
    AlertDialog alertDialog;

    /**
     * Returns whatever dialog was stored last, which may already be dismissed; it is null before
     * any dialog has been stored.
     */
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    /**
     * Shows the non-cancelable layout_no_net dialog with a tip and two buttons. The first button
     * gets a TouristModeClickListener, and the second gets a ThirdAccountBindListener carrying the
     * view, the ApiRequest and the handler.
     */
    public void showMainActivityDialogTypeOne(Context mContext, View view, ApiRequest apiRequest
            , Handler handler, String tips, String cancleText, String okText) {
        Builder builder = new Builder(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_no_net, null);
        TextView netTipTextView = (TextView) inflate.findViewById(R.id.tv_profit);
        Button tousor = (Button) inflate.findViewById(R.id.set_tousor);
        Button loginAgain = (Button) inflate.findViewById(R.id.set_line_net);
        netTipTextView.setText(tips);
        tousor.setText(cancleText);
        loginAgain.setText(okText);
        // setCancelable(false) means back and outside taps do not close it, so the dialog leaves
        // the screen only through what its listeners do.
        alertDialog = builder.setView(inflate).setCancelable(false).create();
        alertDialog.show();
        // The listeners are attached after show(); the button views already exist once the layout
        // is inflated, so the order makes no difference to them.
        tousor.setOnClickListener(new TouristModeClickListener(this, mContext));
        loginAgain.setOnClickListener(new ThirdAccountBindListener(this, view, mContext, apiRequest, handler));

    }

    /**
     * Same layout, texts and non-cancelable setup as showMainActivityDialogTypeOne. The only
     * difference is the listener pair: TouristLoginListener and CheckConnectBindListener.
     */
    public void showLoginActivityDialog(Context mContext, View view, ApiRequest apiRequest, Handler handler, String tips, String cancleText, String okText) {
        Builder builder = new Builder(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_no_net, null);
        TextView netTipTextView = (TextView) inflate.findViewById(R.id.tv_profit);
        Button tousor = (Button) inflate.findViewById(R.id.set_tousor);
        Button loginAgain = (Button) inflate.findViewById(R.id.set_line_net);
        netTipTextView.setText(tips);
        tousor.setText(cancleText);
        loginAgain.setText(okText);
        alertDialog = builder.setView(inflate).setCancelable(false).create();
        alertDialog.show();
        tousor.setOnClickListener(new TouristLoginListener(this, mContext));
        loginAgain.setOnClickListener(new CheckConnectBindListener(this, view, mContext, apiRequest, handler));
    }

    /**
     * Works as a toggle: if the stored dialog is showing, the call only dismisses it and returns
     * without building a new one. Otherwise it shows a cancelable two-button dialog whose confirm
     * button gets a VerifyNavListener with selectPosition and the BoundSingle.
     */
    public void showMainActivityDialogTypeTwo(final Context mContext, String tips, String cancleText, String okText, final int selectPosition, BoundSingle bs) {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                return;
            }
            Builder builder = new Builder(mContext);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_style_one, null);
            TextView netTipTextView = (TextView) inflate.findViewById(R.id.tv_profit);
            Button tousor = (Button) inflate.findViewById(R.id.set_tousor);
            Button loginAgain = (Button) inflate.findViewById(R.id.set_line_net);
            netTipTextView.setText(tips);
            tousor.setText(cancleText);
            loginAgain.setText(okText);
            // Cancelable here, unlike the no-net dialogs, so back or an outside tap also closes
            // it.
            alertDialog = builder.setView(inflate).setCancelable(true).create();
            // The dialog was just created, so isShowing() is false and show() always runs on this
            // path.
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
            tousor.setOnClickListener(new HideDialogListener(this));
            loginAgain.setOnClickListener(new VerifyNavListener(this, selectPosition, mContext, bs));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    //选择界别
    public void showProductRegistProfessialDialog(final Context context, ArrayList<SelectableItem> items, TextView professionType) {
        // The list fills the dialog: MATCH_PARENT in both directions, a vertical
        // LinearLayoutManager, and setHasFixedSize because the item count does not change while
        // the dialog is open.
        RecyclerView styleRecycleView = new RecyclerView(context);
        styleRecycleView.setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        DialogStyleAdapter styleDialogAdapter = new DialogStyleAdapter(context, items);
        styleRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        styleRecycleView.setHasFixedSize(true);
        styleRecycleView.setAdapter(styleDialogAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The Builder's create() result is discarded. builder.show() below creates and shows the
        // dialog that is actually kept in alertDialog.
        builder.setView(styleRecycleView).create();
        alertDialog = builder.show();
        // Unlike the other list dialogs, this one uses DialogStyleAdapter with SelectableItem
        // entries and setOnItemClickListener. The listener receives the list, the adapter and the
        // TextView to update.
        styleDialogAdapter.setOnItemClickListener(new ItemChoiceListener(this, items, styleDialogAdapter, professionType));
    }

    /**
     * A single-choice list of SelectableItem2 entries. EarSettingSelectListener receives flag, the
     * DeviceInfo, the context and the target TextView, so flag selects which ear setting the
     * picked item applies to.
     */
    public void showMoreSetDialogOne(Context context, ArrayList<SelectableItem2> items, TextView setEaretypeTextView, DeviceInfo deviceInfo, final int flag) {
        RecyclerView styleRecycleView = new RecyclerView(context);
        styleRecycleView.setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        StyleDialogAdapter styleDialogAdapter = new StyleDialogAdapter(context, items);
        styleRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        styleRecycleView.setHasFixedSize(true);
        styleRecycleView.setAdapter(styleDialogAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(styleRecycleView).create();
        alertDialog = builder.show();
        styleDialogAdapter.setOnMoreSetItemClickListener(new EarSettingSelectListener(this, items, styleDialogAdapter, flag, deviceInfo, context, setEaretypeTextView));
    }

    /**
     * 重置
     */
    public void showMoreSetDialogRestart(Context context, DeviceInfo deviceInfo, Handler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_alarm_reset, null);
        // Builder.show() both creates and shows the dialog. This one is cancelable, since
        // setCancelable is never called.
        AlertDialog dialog = builder.setView(inflate).show();
        inflate.findViewById(R.id.btn_reset_cancel).setOnClickListener(new ResetCancelListener(this, deviceInfo, context, dialog));
        inflate.findViewById(R.id.btn_reset_ok).setOnClickListener(new ResetConfirmListener(this, deviceInfo, context, handler, dialog));
    }

    /**
     * A non-cancelable two-button confirm dialog for logging out.
     */
    public void showLogOut(Context context, String tips, String cancleText, String okText) {
        Builder builder = new Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_dialog_style_one, null);
        TextView netTipTextView = (TextView) inflate.findViewById(R.id.tv_profit);
        Button cancle = (Button) inflate.findViewById(R.id.set_tousor);
        Button ok = (Button) inflate.findViewById(R.id.set_line_net);
        netTipTextView.setText(tips);
        // The texts go crosswise: the set_tousor button shows okText and gets
        // LogoutConfirmListener, while the set_line_net button shows cancleText and gets
        // LogoutCancelListener. Each label therefore sits on the button whose listener matches it.
        cancle.setText(okText);
        ok.setText(cancleText);
        alertDialog = builder.setView(inflate).setCancelable(false).create();
        alertDialog.show();
        cancle.setOnClickListener(new LogoutConfirmListener(this, context));
        ok.setOnClickListener(new LogoutCancelListener(this, context));
    }

    /**
     * Laid out the same way as showLogOut, with the same crosswise texts. The set_tousor button
     * shows okText and gets UnbindCancelListener, which receives only this helper; the
     * set_line_net button shows cancleText and gets UnbindConfirmListener, which also gets the
     * context.
     */
    public void showHeatSetUnBindDialog(Context context, String tips, String cancleText, String okText) {
        Builder builder = new Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_dialog_style_one, null);
        TextView netTipTextView = (TextView) inflate.findViewById(R.id.tv_profit);
        Button cancle = (Button) inflate.findViewById(R.id.set_tousor);
        Button ok = (Button) inflate.findViewById(R.id.set_line_net);
        netTipTextView.setText(tips);
        cancle.setText(okText);
        ok.setText(cancleText);
        alertDialog = builder.setView(inflate).setCancelable(false).create();
        alertDialog.show();
        cancle.setOnClickListener(new UnbindCancelListener(this));
        ok.setOnClickListener(new UnbindConfirmListener(this, context));
    }

    //数据选择 日期
    public void showDataSelectDialog(final Context context, final TextView statisDataTextView) {
        Builder builder = new Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_data_select, null);
        DatePicker datePicker = (DatePicker) inflate.findViewById(R.id.date_picker);
        Button clean = (Button) inflate.findViewById(R.id.date_picker_clean);
        Button confirm = (Button) inflate.findViewById(R.id.date_picker_ok);
        alertDialog = builder.setView(inflate).setCancelable(false).create();
        alertDialog.show();
        // The picker is styled after show(). Sizes are converted with dip2px, so the text is 18dp
        // in pixels and the flag text is 0, which leaves no room for it. Five rows are visible,
        // and the sound effect is enabled.
        datePicker.setSoundEffect(new org.chenglei.widget.datepicker.c(context))
                .setTextColor(Color.parseColor("#808080"))
                .setTextSize(cn.seldato.skin.manager.util.DensityUtil.dip2px(context, 18))
                .setFlagTextSize(cn.seldato.skin.manager.util.DensityUtil.dip2px(context, 0))
                .setRowNumber(5)
                .setSoundEffectsEnabled(true);
        clean.setOnClickListener(new DatePickerCleanListener(this, statisDataTextView));
        confirm.setOnClickListener(new DatePickerConfirmListener(this, datePicker, statisDataTextView));
    }

    /**
     * Shows a non-cancelable rename dialog for one BurnSigle. The save listener gets the edit
     * field, the hint, the BurnManager, the adapter and the position, so it can store the new name
     * and refresh that row.
     */
    public void burnNameChange(final Context context, final int position, final BurnSigle graphicBurn, final BurnManager burnManager, final BurnPagerFragment.BurnAdapter burnAdapter) {
        Builder builder = new Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.fix_burn_dialog, null);
        final EditText fixName = (EditText) inflate.findViewById(R.id.et_fix);
        Button confim = (Button) inflate.findViewById(R.id.set_name);
        Button cancle = (Button) inflate.findViewById(R.id.cancel);
        final String hint;
        // The hint comes from the burn type: 1, 2, 3, 4 and 8 each map to their own string
        // resource, and any other type uses the current name. For example, type 3 gives
        // burncreate_bestie. The hint is also passed on to the save listener.
        switch (graphicBurn.getBurntype()) {
            case 1:
                hint = context.getResources().getString(R.string.burncreate_fiil);
                break;
            case 3:
                hint = context.getResources().getString(R.string.burncreate_bestie);
                break;
            case 8:
                hint = context.getResources().getString(R.string.burncreate_diva);
                break;
            case 2:
                hint = context.getResources().getString(R.string.burncreate_wireless);
                break;
            case 4:
                hint = context.getResources().getString(R.string.burncreate_f004);
                break;
            default:
                hint = graphicBurn.getSname();
        }
        fixName.setHint(hint);
        fixName.setText(graphicBurn.getSname());
        // getSname() must not be null here. The cursor goes to the end of the name but never past
        // position 25: a 30-character name puts it at 25, and a 10-character name puts it at 10.
        if (graphicBurn.getSname().length() > 25) {
            fixName.setSelection(25);
        } else {
            fixName.setSelection(graphicBurn.getSname().length());
        }
        builder.setView(inflate);
        builder.setCancelable(false);
        alertDialog = builder.show();
        confim.setOnClickListener(new BurnSigleSaveListener(this, graphicBurn, fixName, hint, burnManager, burnAdapter, position));
        cancle.setOnClickListener(new CancelDialogListener(this));
    }

    /**
     * Shows a single-button notice with a title and a message. The OK text gets a
     * DismissDialogListener.
     */
    public void profitAlertDialog(final Context mContext, final String tips, String profitContent, final int titleVisibility) {
        // An Activity that is already finishing gets no dialog and the call returns; any other
        // kind of Context goes on to show it.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        }
        Builder builder = new Builder(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_profit_alert, null);
        TextView title = (TextView) inflate.findViewById(R.id.tv_profit_title);
        TextView message = (TextView) inflate.findViewById(R.id.tv_profit_message);
        TextView ok = (TextView) inflate.findViewById(R.id.tv_profit_ok);
        title.setText(tips);
        builder.setView(inflate);
        // titleVisibility is passed straight to setVisibility, so callers use View.VISIBLE,
        // View.INVISIBLE or View.GONE.
        title.setVisibility(titleVisibility);
        message.setText(profitContent);
        alertDialog = builder.create();
        alertDialog.show();
        ok.setOnClickListener(new DismissDialogListener(this));
    }

    /**
     * 升级提示弹框
     *
     * @param context       上下文
     * @param flag1         为0时隐藏取消按钮
     * @param upDateType    标题
     * @param updateInfo    展示的升级详细信息
     * @param resourId      图标资源
     * @param btnClickeable 点击监听
     */
    public void createNoUpDateDialog(Context context,
                                     int flag1,
                                     String upDateType,
                                     String updateInfo,
                                     int resourId,
                                     ClickableDialogListener btnClickeable) {
        // The dialog is cancelable because setCancelable is never called.
        Builder builder = new Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.update_dialog_view, null);
        TextView title = (TextView) inflate.findViewById(R.id.tv_update_alert_title);
        ImageView update_alert_iv_icon = (ImageView) inflate.findViewById(R.id.iv_update_alert_icon);
        TextView info = (TextView) inflate.findViewById(R.id.tv_update_alert_info);
        Button mButton_cancel = (Button) inflate.findViewById(R.id.btn_update_alert_cancel);
        Button mButton_ok = (Button) inflate.findViewById(R.id.btn_update_alert_ok);
        // flag1 == 0 hides the cancel button, leaving only OK.
        if (flag1 == 0) {
            mButton_cancel.setVisibility(View.GONE);
        }
        title.setText(upDateType);
        info.setText(updateInfo);
        update_alert_iv_icon.setImageResource(resourId);
        // This local variable hides the field, so this dialog is never stored in alertDialog.
        AlertDialog alertDialog = builder
                .setView(inflate)
                .create();
        alertDialog.show();
        // One listener serves both buttons. It gets the dialog, the flag and the ids of both
        // buttons, so it can tell the buttons apart by view id.
        btnClickeable.setAlertDialog(alertDialog);
        btnClickeable.setType(flag1);
        btnClickeable.setCancle(R.id.btn_update_alert_cancel);
        btnClickeable.setOk(R.id.btn_update_alert_ok);
        mButton_cancel.setOnClickListener(btnClickeable);
        mButton_ok.setOnClickListener(btnClickeable);
    }

    /**
     * Holds the upgrade-failure dialog on its own, so it neither blocks nor replaces dialogs in
     * alertDialog.
     */
    private AlertDialog updateDialog;

    /**
     * A single-button notice with its title hidden and its message read from
     * DeviceState.getUpFileMessage(). The ClickableDialogListener is given flag as its type and
     * the local dialog, and it is attached to the OK text only.
     */
    public void downloadUpdataFile(Context context,
                                   int flag,
                                   ClickableDialogListener clickable) {
        Builder builder = new Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_profit_alert, null);
        TextView title = (TextView) inflate.findViewById(R.id.tv_profit_title);
        TextView message = (TextView) inflate.findViewById(R.id.tv_profit_message);
        TextView ok = (TextView) inflate.findViewById(R.id.tv_profit_ok);
        builder.setView(inflate);
        title.setVisibility(View.GONE);
        message.setText(DeviceState.getUpFileMessage());
        AlertDialog create = builder.create();
        create.show();
        clickable.setType(flag);
        clickable.setAlertDialog(create);
        ok.setOnClickListener(clickable);
    }

    //连接设备dialog
    public void connectDialog(final Context mContext, int screenFlag, String tip) {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        Builder builder = new Builder(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_connected_ele, null);
        TextView title = (TextView) inflate.findViewById(R.id.tv_connected_ele);
        Button cancel = (Button) inflate.findViewById(R.id.btn_connected_ele_cancel);
        Button ok = (Button) inflate.findViewById(R.id.btn_connected_ele_ok);
        builder.setView(inflate);
        title.setText(tip);
        alertDialog = builder.create();
        alertDialog.show();
        cancel.setOnClickListener(new ClearAddressListener(this));
        ok.setOnClickListener(new ConnectBlueListener(this, mContext, screenFlag));
    }

    //连接设备dialog
    public void connectDialog2(final Context mContext, int screenFlag, String tip, final Handler mHandler, final int loginFlag, String connectOk, String connectCancle) {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        Builder builder = new Builder(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_connected_ele, null);
        TextView title = (TextView) inflate.findViewById(R.id.tv_connected_ele);
        Button cancel = (Button) inflate.findViewById(R.id.btn_connected_ele_cancel);
        Button ok = (Button) inflate.findViewById(R.id.btn_connected_ele_ok);
        ok.setText(connectOk);
        cancel.setText(connectCancle);
        builder.setView(inflate);
        if (loginFlag == 1) {
            cancel.setVisibility(View.GONE);
        }
        title.setText(tip);
        alertDialog = builder.create();
        alertDialog.show();
        cancel.setOnClickListener(new BlueConnectActionListener(this, loginFlag, mContext, mHandler));
        ok.setOnClickListener(new BlueConnectNavListener(this, loginFlag, mContext, screenFlag, mHandler));
    }

    /**
     * Same layout and fields as profitAlertDialog, but with the caller's own listener on OK. It
     * also has no finishing-Activity check.
     */
    public void profitHeatsetDataFail(final Context mContext, final String tips, String profitContent, final int titleVisibility, View.OnClickListener btnOnclickListener) {
        Builder builder = new Builder(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_profit_alert, null);
        TextView title = (TextView) inflate.findViewById(R.id.tv_profit_title);
        TextView message = (TextView) inflate.findViewById(R.id.tv_profit_message);
        TextView ok = (TextView) inflate.findViewById(R.id.tv_profit_ok);
        title.setText(tips);
        builder.setView(inflate);
        title.setVisibility(titleVisibility);
        message.setText(profitContent);
        alertDialog = builder.create();
        alertDialog.show();
        ok.setOnClickListener(btnOnclickListener);
    }

    /**
     * A single-choice list dialog built like showMoreSetDialogOne. SettingItemSelectListener
     * receives flag, the context and the TextView that shows the choice.
     */
    public void showSearchDialog(final Context context, ArrayList<SelectableItem2> items, TextView statisTypeTextView, int flag) {
        RecyclerView styleRecycleView = new RecyclerView(context);
        styleRecycleView.setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        StyleDialogAdapter styleDialogAdapter = new StyleDialogAdapter(context, items);
        styleRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        styleRecycleView.setHasFixedSize(true);
        styleRecycleView.setAdapter(styleDialogAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(styleRecycleView).create();
        alertDialog = builder.show();
        styleDialogAdapter.setOnMoreSetItemClickListener(new SettingItemSelectListener(this, items, styleDialogAdapter, flag, context, statisTypeTextView));
    }

    /**
     * Skipped while the stored dialog is showing. flag fills the delete_hint format string, such
     * as a count of tracks.
     */
    public void delectMusicDialog(Context context, int flag, View.OnClickListener itemClickListener) {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        Builder builder = new Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.delect_music_profit, null);
        TextView msgText = (TextView) inflate.findViewById(R.id.tv_delete_progress);
        msgText.setText(String.format(context.getString(R.string.delete_hint), flag));
        Button button_cancle = (Button) inflate.findViewById(R.id.cancel);
        Button button_ok = (Button) inflate.findViewById(R.id.set_name);
        // Both buttons share the caller's listener, which must tell cancel from set_name by view
        // id and close alertDialog itself.
        button_cancle.setOnClickListener(itemClickListener);
        button_ok.setOnClickListener(itemClickListener);
        builder.setView(inflate);
        alertDialog = builder.create();
        // setCancelable(false) is called on the created dialog rather than on the Builder, and it
        // has the same effect.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /** 确认框的“确定”回调 */
    public interface CommonDialogInterface {
        /**
         * Called only when the confirm button of a removeEnjoyDialog is tapped.
         */
        void yesDo();
    }

    /**
     * Shows the delete-style dialog with remove_enjoy_count formatted with flag. Unlike
     * delectMusicDialog, it has no guard against a dialog that is already showing.
     */
    public void removeEnjoyDialog(Context context, int flag, final CommonDialogInterface confirm) {
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes whichever dialog alertDialog holds at click time. It then runs yesDo only
                // for the set_name button, so cancel just closes.
                alertDialog.dismiss();
                if (v.getId() == R.id.set_name) confirm.yesDo();
            }
        };
        Builder builder = new Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.delect_music_profit, null);
        TextView msgText = (TextView) inflate.findViewById(R.id.tv_delete_progress);
        msgText.setText(String.format(context.getString(R.string.remove_enjoy_count), flag));
        Button button_cancle = (Button) inflate.findViewById(R.id.cancel);
        Button button_ok = (Button) inflate.findViewById(R.id.set_name);
        button_cancle.setOnClickListener(itemClickListener);
        button_ok.setOnClickListener(itemClickListener);
        builder.setView(inflate);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Skipped while the stored dialog is showing. The reset layout is reused with the caller's
     * warning and message texts.
     */
    public void showRestingHeart(Context context, String hint_alarm, String hint_message, String cancle, String confirm, View.OnClickListener listener) {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_alarm_reset, null);
        TextView tv_warning = (TextView) inflate.findViewById(R.id.tv_warning);
        TextView tv_info = (TextView) inflate.findViewById(R.id.tv_info);
        Button btn_reset_cancel = (Button) inflate.findViewById(R.id.btn_reset_cancel);
        Button btn_reset_ok = (Button) inflate.findViewById(R.id.btn_reset_ok);
        tv_warning.setText(hint_alarm);
        tv_info.setText(hint_message);
        // The texts go crosswise: btn_reset_cancel shows confirm and btn_reset_ok shows cancle.
        // The shared listener has to go by view id, not by label.
        btn_reset_cancel.setText(confirm);
        btn_reset_ok.setText(cancle);
        alertDialog = builder.setView(inflate).setCancelable(false).create();
        alertDialog.show();
        // The DIALOG_FIRST_HEART preference is set to true only after the dialog is actually
        // shown; a call skipped by the guard above leaves it unchanged.
        PrefsUtils.setBoolean(context, "DIALOG_FIRST_HEART", true);
        btn_reset_cancel.setOnClickListener(listener);
        btn_reset_ok.setOnClickListener(listener);
    }

    /**
     * 蓝牙耳机升级失败提示
     */
    public void updateHetSetFail(Context context, String hint_alarm, String hint_message, View.OnClickListener listener) {
        // Checks and stores updateDialog, not alertDialog, so a failure notice can appear over
        // other dialogs but never twice at once.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        Builder builder = new Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_profit_alert, null);
        TextView title = (TextView) inflate.findViewById(R.id.tv_profit_title);
        TextView message = (TextView) inflate.findViewById(R.id.tv_profit_message);
        TextView ok = (TextView) inflate.findViewById(R.id.tv_profit_ok);
        // The title text is set but then hidden, so only the message shows.
        title.setText(hint_alarm);
        title.setVisibility(View.GONE);
        builder.setView(inflate);
        message.setText(hint_message);
        updateDialog = builder.create();
        updateDialog.setCancelable(false);
        updateDialog.show();
        ok.setOnClickListener(listener);

    }

    /**
     * Lets callers dismiss the failure notice from their listener, because this helper keeps it
     * out of alertDialog.
     */
    public AlertDialog getUpdateDialog() {
        return updateDialog;
    }


    /**
     * Holds the dialog shown by enjoyKeep, guarded apart from the other dialogs.
     */
    private AlertDialog enjoyDialog;

    /**
     * A non-cancelable two-button prompt, skipped while enjoyDialog is showing. The texts are
     * crosswise: set_tousor shows confirm and set_line_net shows cancle, and both buttons share
     * the caller's listener.
     */
    public void enjoyKeep(Context context, String hint_message, String cancle, String confirm, View.OnClickListener listener) {
        if (enjoyDialog != null && enjoyDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_dialog_style_one, null);
        TextView netTipTextView = (TextView) inflate.findViewById(R.id.tv_profit);
        Button cancleIv = (Button) inflate.findViewById(R.id.set_tousor);
        Button okIv = (Button) inflate.findViewById(R.id.set_line_net);
        netTipTextView.setText(hint_message);
        cancleIv.setText(confirm);
        okIv.setText(cancle);
        enjoyDialog = builder.setView(inflate).setCancelable(false).create();
        enjoyDialog.show();
        cancleIv.setOnClickListener(listener);
        okIv.setOnClickListener(listener);
    }

    /**
     * Lets the caller's listener reach and close the enjoyKeep dialog.
     */
    public AlertDialog getEnjoyDialog() {
        return enjoyDialog;
    }

    /**
     * 设置目标步数
     */
    public void showGoalStep(final Context context, TextView textView, int goalStep, ApiRequest apiRequest) {
        // Shows a non-cancelable scroll picker of step goals. The save listener gets the TextView,
        // the ApiRequest and the current pick.
        Builder builder = new Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_moreset_goal_step, null);
        RollView rollView = (RollView) inflate.findViewById(R.id.rv_moreset_pace);
        // A one-element array, so RollValueSelectListener can record each new pick and
        // SaveRollValueListener can read it when OK is tapped. It starts at goalStep, so saving
        // without scrolling keeps the old goal.
        final int[] temp = new int[1];
        temp[0] = goalStep;
        List<String> data = new ArrayList<>();
        // 26 entries run from 5000 to 30000 in steps of 1000: i = 0 gives 5000 and i = 25 gives
        // 30000.
        for (int i = 0; i < 26; i++) {
            data.add(String.valueOf(5000 + 1000 * i));
        }
        rollView.setIntype(2);
        rollView.setData(data);
        // Maps the goal to its index: 8000 gives (8000 - 5000) / 1000 = 3, which is "8000".
        // Integer division rounds down inside the range, so 8500 also gives 3.
        rollView.setSelected((goalStep - 5000) / 1000);

        rollView.setOnSelectListener(new RollValueSelectListener(this, temp));
        Button cancle = (Button) inflate.findViewById(R.id.cancel);
        Button ok = (Button) inflate.findViewById(R.id.ok);
        cancle.setOnClickListener(new CloseDialogListener(this));
        ok.setOnClickListener(new SaveRollValueListener(this, textView, temp, context, apiRequest));
        builder.setView(inflate);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    //选择戴fiil耳机的运动状态
    public void showFiilSportTempDialog(Context context, ArrayList<SelectableItem2> items, TextView setFiilSportTempTextView) {
        RecyclerView styleRecycleView = new RecyclerView(context);
        styleRecycleView.setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        StyleDialogAdapter styleDialogAdapter = new StyleDialogAdapter(context, items);
        styleRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        styleRecycleView.setHasFixedSize(true);
        styleRecycleView.setAdapter(styleDialogAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(styleRecycleView).create();
        alertDialog = builder.show();
        styleDialogAdapter.setOnMoreSetItemClickListener(new LedTempSelectListener(this, setFiilSportTempTextView, items, context));
    }

    /**
     * 选择灯光状态
     */
    public void showFiilTempColorDialog(Context context, ArrayList<SelectableItem2> items, ImageView fiilTmperatureIV) {
        // The grid's adapter is a LedColorSelectListener built from this helper, the context, the
        // items and the ImageView that shows the picked color.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_fiil_temp, null);
        RecyclerView rv_fiil_color = (RecyclerView) inflate.findViewById(R.id.rv_fiil_temp);
        LedColorSelectListener ledColorAdapter = new LedColorSelectListener(this, context, items, items, fiilTmperatureIV, context);
        // Four columns: eight colors fill two rows.
        rv_fiil_color.setLayoutManager(new GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false));
        rv_fiil_color.setAdapter(ledColorAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(inflate).create();
        // This dialog attaches no click listener of its own, so choosing a color is left to the
        // adapter built above.
        alertDialog = builder.show();
    }

    /**
     * 选择播报模式
     */
    public void showVoicesetDialog(final Context context, ArrayList<SelectableItem2> items, TextView setLanguageTextView, final int flag, int[] dataType) {
        RecyclerView styleRecycleView = new RecyclerView(context);
        styleRecycleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        StyleDialogAdapter styleDialogAdapter = new StyleDialogAdapter(context, items);
        styleRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        styleRecycleView.setHasFixedSize(true);
        styleRecycleView.setAdapter(styleDialogAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(styleRecycleView).create();
        alertDialog = builder.show();
        styleDialogAdapter.setOnMoreSetItemClickListener(new SingleChoiceListener(this, items, styleDialogAdapter, flag, dataType, setLanguageTextView));
    }
}
