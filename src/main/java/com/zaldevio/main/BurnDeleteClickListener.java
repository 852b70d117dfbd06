/*
 * Carries out the confirmed deletion of one plan card. It works directly on the fragment's
 * package-visible fields: the burn list, the burn manager, the adapter, the empty-state background
 * and the recycler. The card's sound is stopped first if it is the one burning, because the plan
 * is then deleted from the manager and saved both locally and over HTTP. The card then leaves the
 * list and the adapter, and the host activity is told afterwards.
 */
package com.zaldevio.main;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zaldevio.global.MainActivity;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.view.SlideUpDelete;
import com.lorvinor.burn.BurnSigle;

/**
 * 删除确认框的“确定”：正在煲这张卡时先停止煲机，再删除方案和它的提醒，保存到本地和账号，并从列表移除
 */
class BurnDeleteClickListener implements View.OnClickListener {
    final BurnPagerFragment fragment;
    final View burnItem;
    final AlertDialog dialog;
    final boolean isBurning;
    final int index;

    BurnDeleteClickListener(BurnPagerFragment fragment, View burnItem, AlertDialog dialog, boolean isBurning, int index) {
        this.fragment = fragment;
        this.burnItem = burnItem;
        this.dialog = dialog;
        this.isBurning = isBurning;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the bounds check, so it closes even when the index no
        // longer names a real card.
        dialog.dismiss();
        // Placeholders sit at 0 and size-1; only real cards can be deleted.
        if (fragment.burnList == null || index < 1 || index >= fragment.burnList.size() - 1) {
            return;
        }
        BurnSigle burnSigle = fragment.burnList.get(index);
        if (isBurning) {
            fragment.stopSoundService();
        }
        // Both commits run after the delete, so the local and remote saves carry the list without
        // this plan.
        fragment.burnManager.delBurnSigle(burnSigle.getId());
        fragment.burnManager.commitLocal();
        fragment.burnManager.commitHttp();
        // The reminder switch state is stored under the plan id, so the id's entry is reset to
        // false along with the plan.
        PrefsUtils.setBoolean(fragment.getActivity(), burnSigle.getId(), false);

        if (burnItem instanceof SlideUpDelete) {
            ((SlideUpDelete) burnItem).close();
        }
        // The list removal comes before the adapter notifications, so the adapter sees the new
        // size when it rebinds.
        fragment.burnList.remove(index);
        fragment.burnAdapter.notifyItemRemoved(index);
        // The rebind covers every card that shifted up. For example, with size 6 and index 2
        // deleted, the size becomes 5 and positions 2 to 4 (three items) are rebound.
        fragment.burnAdapter.notifyItemRangeChanged(index, fragment.burnList.size() - index);
        // Only the two placeholders left: the empty-state background comes back.
        if (fragment.burnList.size() <= 2) {
            fragment.pagerBackground.setVisibility(View.VISIBLE);
            fragment.burnRecycler.setVisibility(View.GONE);
        }
        // Only a MainActivity host shows its add button again and logs event code 20505 with an
        // empty detail.
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).showAdd();
            ((MainActivity) fragment.getActivity()).saveLog("20505", "");
        }
    }
}
