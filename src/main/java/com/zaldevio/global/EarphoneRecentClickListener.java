/*
 * Handles taps on earphone cards in ChooseEarphoneActivity's recents list. A second tap on the
 * selected card enters the earphone if its type is supported (1 to 9, 11, 15, 16) and shows the
 * next button. Other types hide that button and show a toast or a notice dialog, depending on
 * isclick. A tap on a different card applies the same type rule to the next button, then unfolds
 * and animates the card and records it as selected.
 */
package com.zaldevio.global;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaldevio.bean.ListEarInfo;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.ToastUtils;
import com.zaldevio.view.RecentsList;

class EarphoneRecentClickListener implements RecentsList.OnItemClickListener {
    final ChooseEarphoneActivity activity;

    EarphoneRecentClickListener(ChooseEarphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final View view, int position) {
        ImageView iv;
        RelativeLayout relativeLayout;
        LogUtils.i("HTTP+++++嘴鸥后的电机的问题+i+" + position + "earList.size()" + activity.earInfoList.size());
        // get throws if position is outside earInfoList.
        ListEarInfo info = activity.earInfoList.get(position);
        int type = info.getType();
        // selectedIndex holds the position of the last card tapped on the other branch, so
        // equality means this card is being tapped again.
        if (activity.selectedIndex == position) {
            //再次点击耳机
            if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 6 || type == 7 || type == 8 || type == 9 || type == 11 || type == 15 || type == 16) {
                // Supported type: the next button is shown and enterEar proceeds with this type,
                // e.g. type 5.
                activity.btnHeadNext.setVisibility(View.VISIBLE);
                activity.enterEar(type);
            } else if (type == 7) {
                int isclick = info.getIsclick();
                activity.btnHeadNext.setVisibility(View.GONE);
                if (isclick == 0) {
                    activity.enterEar(type);
                } else {
                    activity.saveLog("20111", String.valueOf(type));
                    DialogHelper.getInstance().profitAlertDialog(activity, info.getPsn(), info.getClicknotice(), 0);
                }
            } else {
                // Any type outside the supported set, e.g. 10 or 12: the tap is logged, and the
                // user sees a toast when isclick is 0 or the entry's notice dialog otherwise.
                int isclick = info.getIsclick();
                activity.btnHeadNext.setVisibility(View.GONE);
                activity.saveLog("20111", String.valueOf(type));
                if (isclick == 0) {
                    ToastUtils.showToast(activity, activity.getString(R.string.choose_not_stand));
                } else {
                    DialogHelper.getInstance().profitAlertDialog(activity, info.getPsn(), info.getClicknotice(), 0);
                }
            }

        } else {
            //点击以外的其他耳机
            if (type == 1 || type == 2 || type == 3 || type == 4 || type == 8 || type == 5 || type == 6 || type == 7 || type == 9 || type == 11 || type == 15 || type == 16) {
                if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 6 || type == 7 || type == 8 || type == 9 || type == 11 || type == 15 || type == 16) {
                    // Supported type on a first tap: only the next button is shown, and enterEar
                    // is not called here.
                    activity.btnHeadNext.setVisibility(View.VISIBLE);
                } else {
                    int isclick = info.getIsclick();
                    activity.btnHeadNext.setVisibility(View.GONE);
                    if (isclick == 0) {
                        activity.btnHeadNext.setVisibility(View.VISIBLE);
                    } else {
                        activity.saveLog("20111", String.valueOf(type));
                        DialogHelper.getInstance().profitAlertDialog(activity, info.getPsn(), info.getClicknotice(), 0);
                    }
                }
            } else {
                // An unsupported type selected for the first time gets the same log, toast or
                // dialog as a repeat tap, with the next button hidden.
                activity.saveLog("20111", String.valueOf(type));
                int isclick = info.getIsclick();
                activity.btnHeadNext.setVisibility(View.GONE);
                if (isclick == 0) {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.choose_not_stand));
                } else {
                    DialogHelper.getInstance().profitAlertDialog(activity, info.getPsn(), info.getClicknotice(), 0);
                }
            }
            // The newly clicked item is unfolded and selected in every case
            activity.saveLog("20107", String.valueOf(type));
            activity.animateSelectedRecent();
            iv = view.findViewById(R.id.materialrecents_recentContent);
            relativeLayout = view.findViewById(R.id.materialrecents_relativelayout);
            // earIndex grows by one on every change of selection and is passed to setUnfold with
            // the position; e.g. starting at 2, tapping another card passes 3.
            activity.earIndex = activity.earIndex + 1;
            activity.recentsList.setUnfold(true, position, activity.earIndex);
            activity.animRunDown(iv);
            activity.animRunMagnifyTitle(relativeLayout);
            // The selection fields are set last, so the selectedIndex test above compares against
            // the previous card until this point; the tapped view is kept with them.
            activity.selectedPosition = position;
            activity.selectedIndex = position;
            activity.selectedView = view;
        }
    }
}
