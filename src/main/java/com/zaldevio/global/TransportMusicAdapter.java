/*
 * Binds each MusicFileInformation to a row of the transport list. conver first hides the status
 * widgets and resets the text colours, since rows are reused. It then sets the like checkbox, the
 * transfer status, the bitrate badge, size, title and artist from the item, and finally attaches a
 * new MusicItemCheckedListener to the row's selection checkbox. The enclosing
 * MusicTransportActivity supplies the status strings.
 */
package com.zaldevio.global;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldevio.adapter.BaseRecyclerAdapter;
import com.zaldevio.adapter.CommonViewHolder;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PhoneMusicManager;

import java.util.List;

class TransportMusicAdapter extends BaseRecyclerAdapter<MusicFileInformation> {

    final MusicTransportActivity activity;

    TransportMusicAdapter(MusicTransportActivity activity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void conver(CommonViewHolder holder, MusicFileInformation info) {
        // A recycled row may still show an earlier item's widgets, so they are reset first and
        // each branch below shows only what its state needs.
        holder.getView(R.id.ll_music_alread_transport).setVisibility(View.GONE);
        holder.getView(R.id.tv_profit_message).setVisibility(View.GONE);
        holder.getView(R.id.tv_process).setVisibility(View.GONE);
        holder.getView(R.id.iv_music_transport_profit).setVisibility(View.GONE);

        ((TextView) holder.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#2d2d2d"));
        ((TextView) holder.getView(R.id.tv_music_size)).setTextColor(Color.parseColor("#888888"));
        ((TextView) holder.getView(R.id.tv_music_author)).setTextColor(Color.parseColor("#888888"));
        // Favor 0 hides the heart, 2 shows it checked and 1 shows it unchecked; any other value
        // leaves the heart as the row's earlier binding left it.
        if (info.isFavor() == 0) {
            holder.getView(R.id.cb_music_like).setVisibility(View.GONE);
        } else if (info.isFavor() == 2) {
            holder.getView(R.id.cb_music_like).setVisibility(View.VISIBLE);
            ((CheckBox) holder.getView(R.id.cb_music_like)).setChecked(true);
        } else if (info.isFavor() == 1) {
            holder.getView(R.id.cb_music_like).setVisibility(View.VISIBLE);
            ((CheckBox) holder.getView(R.id.cb_music_like)).setChecked(false);
        }
        // For isTransfer, 1, 3, 4 and 5 each show a message text; 2 shows a percentage and moves
        // the progress bar; 0 and other values leave the message hidden.
        if (info.isTransfer() == 0) {
            holder.getView(R.id.tv_profit_message).setVisibility(View.GONE);
        } else if (info.isTransfer() == 1) {
            holder.getView(R.id.tv_profit_message).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_profit_message,activity.getString(R.string.music_wait));
        } else if (info.isTransfer() == 2) {
            holder.getView(R.id.tv_process).setVisibility(View.VISIBLE);
            // Example: getProcess() of 45 shows "45%" and sets the bar's progress to 45.
            holder.setText(R.id.tv_process,info.getProcess() + "%");
            ((ProgressBar) holder.getView(R.id.music_progress)).setProgress(info.getProcess());
        } else if (info.isTransfer() == 3) {
            holder.getView(R.id.tv_profit_message).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_profit_message,activity.getString(R.string.alread_transport));
        } else if (info.isTransfer() == 4) {
            holder.getView(R.id.tv_profit_message).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_profit_message,activity.getString(R.string.pause));
        } else if (info.isTransfer() == 5) {
            holder.getView(R.id.tv_profit_message).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_profit_message,activity.getString(R.string.music_deal_with));
        }
        // Bitrate badge: 192 or less shows none, above 192 up to 320 shows hq, above 320 shows sq;
        // for example, 256 gets hq and 1411 gets sq.
        if (info.getRate() <= 192) {
            holder.getView(R.id.iv_music_rate).setVisibility(View.GONE);
        } else if ((192 < info.getRate()) && (info.getRate() <= 320)) {
            holder.getView(R.id.iv_music_rate).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_music_rate).setBackgroundResource(R.mipmap.hq);
        } else if ((info.getRate() > 320)) {
            holder.getView(R.id.iv_music_rate).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_music_rate).setBackgroundResource(R.mipmap.sq);
        }
        ((CheckBox) holder.getView(R.id.cb_item_music_option)).setChecked(info.isSelect());
        holder.setText(R.id.tv_music_name,info.getTitle());
        // A size of 0 hides the size text instead of formatting it through PhoneMusicManager.
        if (info.getSize() != 0) {
            holder.getView(R.id.tv_music_size).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_music_size,PhoneMusicManager.getInstance().FormetFileSize(info.getSize()));
        } else {
            holder.getView(R.id.tv_music_size).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_music_author,info.getArtist());
        ((CheckBox) holder.getView(R.id.cb_item_music_option)).setOnCheckedChangeListener(new MusicItemCheckedListener(this, holder));
    }

    @Override
    public void viewRecycle(CommonViewHolder holder) {

    }

    @Override
    public void onClickListener(CommonViewHolder holder, View view) {
        // A row click only logs the holder's adapter position.
        LogUtils.e(""+holder.getAdapterPosition());
    }
}
