package com.zaldevio.main;

import android.widget.CompoundButton;

import com.zaldevio.utils.PrefsUtils;
import com.lorvinor.burn.BurnManager;
import com.lorvinor.burn.BurnSigle;

/**
 * 卡片上的提醒开关：开关状态按方案id存在偏好里，打开时按提醒时间注册每周闹钟，关闭时取消
 */
class BurnOpenCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BurnPagerFragment.BurnAdapter adapter;
    final BurnSigle pager;
    final BurnPagerFragment.BurnViewHolder holder;

    BurnOpenCheckedListener(BurnPagerFragment.BurnAdapter adapter, BurnSigle pager, BurnPagerFragment.BurnViewHolder holder) {
        this.adapter = adapter;
        this.pager = pager;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BurnPagerFragment fragment = adapter.getFragment();
        // A recycled holder still carries this listener while it is bound to another card, and
        // binding calls setChecked with the stored state; neither is a change of this card.
        int position = holder.getAdapterPosition();
        if (fragment.getActivity() == null || fragment.burnList == null || position < 0
                || position >= fragment.burnList.size() || fragment.burnList.get(position) != pager
                || PrefsUtils.getBoolean(fragment.getActivity(), pager.getId()) == isChecked) {
            return;
        }
        PrefsUtils.setBoolean(fragment.getActivity(), pager.getId(), isChecked);
        holder.promptTimeLayout.setEnabled(isChecked);
        holder.promptTimeText.setEnabled(isChecked);
        holder.promptWeekText.setEnabled(isChecked);

        BurnManager burnManager = BurnManager.getInstance();
        BurnSigle old = burnManager.getBurnSigle(pager.getId());
        if (old == null) {
            return;
        }
        // The stored plan carries the alarm ids to cancel; the card's copy takes its place with the new ones.
        burnManager.updateBurnSigleOpen(pager, old, isChecked);
        if (!isChecked) {
            pager.setTimingids("");
        }
        burnManager.commitLocal();
    }
}
