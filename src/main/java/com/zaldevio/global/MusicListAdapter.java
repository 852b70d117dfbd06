/*
 * Binds MusicFileInformation rows of EnjoyMusiclistActivity's list and sends row actions back to
 * that activity. conver first resets each optional view to hidden and default colors, then turns
 * parts back on according to play state, managing mode, transfer state, bit rate and size. Because
 * holders are reused, that reset keeps the previous item's state from showing. Row taps and play
 * or pause taps become messages for the activity's handler, and checkbox changes update the item's
 * select flag. Drag and swipe edit activity.musicInfos in place before notifying the adapter.
 */
package com.zaldevio.global;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaldevio.adapter.BaseRecyclerAdapter;
import com.zaldevio.adapter.CommonViewHolder;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PhoneMusicManager;

import java.util.Collections;
import java.util.List;

/**
 * Music list adapter for EnjoyMusiclistActivity.
 */
class MusicListAdapter extends BaseRecyclerAdapter<MusicFileInformation> {
    /**
     * Owning activity. Its playIndex, managing, musicInfos and messageHandler are read and written
     * both here and by the listeners this adapter creates.
     */
    final EnjoyMusiclistActivity activity;

    MusicListAdapter(EnjoyMusiclistActivity activity, Context context, List dragedList, int listItemLayoutId) {
        super(context, dragedList, listItemLayoutId);
        this.activity = activity;
    }

    @Override
    public void conver(CommonViewHolder helper, final MusicFileInformation item) {
        //如果不满足条件就隐藏该传输中已传输的布局
        helper.getView(R.id.ll_music_alread_transport).setVisibility(View.GONE);
        helper.getView(R.id.tv_profit_message).setVisibility(View.GONE);
        helper.getView(R.id.tv_process).setVisibility(View.GONE);
        helper.getView(R.id.iv_music_transport_profit).setVisibility(View.GONE);

        // Row controls and text colors are reset before the code decides which to show, since a
        // recycled holder may still carry the previous item's state.
        helper.getView(R.id.cb_item_music_option).setVisibility(View.GONE);
        helper.getView(R.id.tv_item_sort).setVisibility(View.GONE);
        helper.getView(R.id.iv_music_drag).setVisibility(View.GONE);
        helper.getView(R.id.iv_music_control_pause).setVisibility(View.GONE);
        helper.getView(R.id.iv_music_control_play).setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#2d2d2d"));
        ((TextView) helper.getView(R.id.tv_music_size)).setTextColor(Color.parseColor("#888888"));
        ((TextView) helper.getView(R.id.tv_music_author)).setTextColor(Color.parseColor("#888888"));
        //播放控制
        if (activity.playIndex != helper.getAdapterPosition() && !activity.managing) {//序号显示
            // Outside managing mode, each row other than the playing one shows a 1-based number;
            // for example, adapter position 0 shows "1".
            helper.getView(R.id.tv_item_sort).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_sort, String.valueOf(helper.getAdapterPosition() + 1));
        } else if (activity.playIndex == helper.getAdapterPosition() && !activity.managing && FiilManager.getInstance().getDeviceInfo().getPlaylist() == 2) {          //播放和暂停的显示
            // While the device is playing, pause is the visible control; otherwise play is.
            if (FiilManager.getInstance().getDeviceInfo().isPlaying()) {
                helper.getView(R.id.iv_music_control_play).setVisibility(View.GONE);
                helper.getView(R.id.iv_music_control_pause).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_music_control_play).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_music_control_pause).setVisibility(View.GONE);
            }
        } else if (activity.managing) {
            // In managing mode every row shows its selection checkbox instead of a number or a
            // control.
            helper.getView(R.id.cb_item_music_option).setVisibility(View.VISIBLE);
        }
        //暂停播放按钮
        helper.getView(R.id.iv_music_control_pause).setOnClickListener(new PauseClickListener(this, helper));
        //开始播放按钮
        helper.getView(R.id.iv_music_control_play).setOnClickListener(new PlayClickListener(this, helper));
        // A tag other than 1 shows the play-failure text. The transfer block below hides it for
        // state 0 and overwrites it for states 1 and 3.
        if (item.getTag() != 1)//播放失败
        {
            helper.getView(R.id.tv_profit_message).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_profit_message, activity.getString(R.string.music_play_fail));
        }
        // Managing mode hides the like checkbox and shows the drag handle, whose touch starts a
        // drag through DragTouchListener.
        if (activity.managing) {
            helper.getView(R.id.cb_music_like).setVisibility(View.GONE);
            helper.getView(R.id.iv_music_drag).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_music_drag).setOnTouchListener(new DragTouchListener(this, helper));
        }
        // Transfer state 0 hides the status text. States 1 and 3 show a status string, and state 2
        // shows a percentage with a spinning icon. States 1, 2 and 3 all grey the three texts.
        if (item.isTransfer() == 0) {
            helper.getView(R.id.tv_profit_message).setVisibility(View.GONE);
        } else if (item.isTransfer() == 3) {//已经传输
            helper.getView(R.id.tv_profit_message).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_profit_message, activity.getString(R.string.alread_transport));
            ((TextView) helper.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#b7b7b7"));
            ((TextView) helper.getView(R.id.tv_music_size)).setTextColor(Color.parseColor("#b7b7b7"));
            ((TextView) helper.getView(R.id.tv_music_author)).setTextColor(Color.parseColor("#b7b7b7"));

        } else if (item.isTransfer() == 2) {//传输中
            // For example, getProcess 45 shows "45%". The icon is spun through activity.rotateView
            // with 500, and viewRecycle stops that animation when the holder is recycled.
            helper.getView(R.id.tv_process).setVisibility(View.VISIBLE);

            helper.setText(R.id.tv_process, item.getProcess() + "%");
            helper.getView(R.id.iv_music_transport_profit).setVisibility(View.VISIBLE);
            activity.rotateView(helper.getView(R.id.iv_music_transport_profit), 500);
            ((TextView) helper.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#b7b7b7"));
            ((TextView) helper.getView(R.id.tv_music_size)).setTextColor(Color.parseColor("#b7b7b7"));
            ((TextView) helper.getView(R.id.tv_music_author)).setTextColor(Color.parseColor("#b7b7b7"));
        } else if (item.isTransfer() == 1) {//等待传输
            helper.getView(R.id.tv_profit_message).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_profit_message, activity.getString(R.string.music_wait));
            ((TextView) helper.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#b7b7b7"));
            ((TextView) helper.getView(R.id.tv_music_size)).setTextColor(Color.parseColor("#b7b7b7"));
            ((TextView) helper.getView(R.id.tv_music_author)).setTextColor(Color.parseColor("#b7b7b7"));
        }
        // Bit-rate badge: a rate up to 192 shows none, above 192 up to 320 shows the hq image, and
        // above 320 shows the sq image. For example, 256 gets hq and 900 gets sq.
        if (item.getRate() <= 192) {
            helper.getView(R.id.iv_music_rate).setVisibility(View.GONE);
        } else if (192 < item.getRate() && item.getRate() <= 320) {
            helper.getView(R.id.iv_music_rate).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_music_rate).setBackgroundResource(R.mipmap.hq);
        } else if (item.getRate() > 320) {
            helper.getView(R.id.iv_music_rate).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_music_rate).setBackgroundResource(R.mipmap.sq);
        }
        ((CheckBox) helper.getView(R.id.cb_item_music_option)).setChecked(item.isSelect());
        helper.setText(R.id.tv_music_name, item.getTitle());
        // A size of 0 hides the size field; any other size is formatted by PhoneMusicManager.
        if (item.getSize() != 0) {
            helper.getView(R.id.tv_music_size).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_music_size, PhoneMusicManager.getInstance().FormetFileSize(item.getSize()));
        } else {
            helper.getView(R.id.tv_music_size).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_music_author, item.getArtist());//音乐作曲者
        ((CheckBox) helper.getView(R.id.cb_item_music_option)).setOnCheckedChangeListener(new SelectChangeListener(this, helper));
    }

    /**
     * In managing mode a row tap toggles its checkbox, which then fires SelectChangeListener.
     * Otherwise it calls removePendingMessages and sends message 1 with the holder, which
     * MusicListHandler case 1 reads from msg.obj.
     */
    @Override
    public void onClickListener(CommonViewHolder helper, View view) {
        if (activity.managing) {
            if (((CheckBox) helper.getView(R.id.cb_item_music_option)).isChecked())
                ((CheckBox) helper.getView(R.id.cb_item_music_option)).setChecked(false);
            else {
                ((CheckBox) helper.getView(R.id.cb_item_music_option)).setChecked(true);
            }
        } else {
            activity.removePendingMessages();
            activity.sendDelayedMessage(1, 0, helper);
        }
    }

    @Override
    public void viewRecycle(CommonViewHolder helper) {
        // Stops the transfer icon's rotation when a holder is recycled, so the animation does not
        // carry over to the row that reuses it.
        activity.stopViewAnimation(helper.getView(R.id.iv_music_transport_profit));
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Marks the list as edited and pending sync, then swaps the two entries in
        // activity.musicInfos; it returns false in every case.
        activity.edited = true;
        activity.pendingSync = true;
        Collections.swap(activity.musicInfos, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return false;
    }

    @Override
    public void onItemSwiped(int adapterPosition) {
        // Removes the swiped item from activity.musicInfos and notifies the removal; unlike
        // onItemMove, it sets neither edited nor pendingSync.
        LogUtils.e("adapterPosition" + adapterPosition);
        activity.musicInfos.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);

    }
}
