/*
 * Binds each song row of the all-music list and routes row taps. conver first hides every optional
 * view and resets the text colours, then turns views back on by row state: the playing row shows
 * play or pause, select mode shows a checkbox, and other rows show their number. After that it
 * sets the like control, the transfer state, the bit-rate badge and the text fields. The per-row
 * listeners created here read and change the activity's shared fields, such as playingIndex,
 * selectMode and musicList, which the playback callbacks also update.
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
import com.zaldevio.utils.PrefsUtils;

import java.util.List;

class MusicListAdapter2 extends BaseRecyclerAdapter<MusicFileInformation> {
  MusicListAdapter2(AllMusicListActivity activity, Context mContext, List<MusicFileInformation> mData, int mLayoutId) {
    super(mContext, mData, mLayoutId);
    activity_ = activity;
  }

  @Override
  public void conver(CommonViewHolder holder, MusicFileInformation musicFileInformation) {
    // When the device's playlist value is 1, playingIndex is refreshed from the device's play
    // index on every bind, before the comparisons below use it.
    if (FiilManager.getInstance().getDeviceInfo().getPlaylist() == 1) {
      activity_.playingIndex = FiilManager.getInstance().getDeviceInfo().getPlayIndex();
    }

    // Holders are reused, so every optional view is hidden first; otherwise a view shown for an
    // earlier song would stay visible for this one.
    holder.getView(R.id.ll_music_alread_transport).setVisibility(View.GONE);
    holder.getView(R.id.tv_profit_message).setVisibility(View.GONE);
    holder.getView(R.id.tv_process).setVisibility(View.GONE);
    holder.getView(R.id.cb_music_like).setVisibility(View.GONE);
    holder.getView(R.id.iv_music_transport_profit).setVisibility(View.GONE);
    holder.getView(R.id.cb_item_music_option).setVisibility(View.GONE);
    holder.getView(R.id.tv_item_sort).setVisibility(View.GONE);
    holder.getView(R.id.iv_music_control_pause).setVisibility(View.GONE);
    holder.getView(R.id.iv_music_control_play).setVisibility(View.GONE);
    holder.getView(R.id.btn_music_like).setVisibility(View.GONE);

    //恢复原始颜色
    ((TextView) holder.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#2d2d2d"));
    ((TextView) holder.getView(R.id.tv_music_size)).setTextColor(Color.parseColor("#888888"));
    ((TextView) holder.getView(R.id.tv_music_author)).setTextColor(Color.parseColor("#888888"));

    //数字序号
    if (activity_.playingIndex != holder.getAdapterPosition() && !activity_.selectMode) {
      // Positions are 0-based, so 1 is added; the first row shows "1".
      holder.getView(R.id.tv_item_sort).setVisibility(View.VISIBLE);
      holder.setText(R.id.tv_item_sort, String.valueOf(holder.getAdapterPosition() + 1));
    } else if (activity_.playingIndex == holder.getAdapterPosition() && !activity_.selectMode && FiilManager.getInstance().getDeviceInfo().getPlaylist() == 1) {
      // Only one of the play and pause icons is made visible, chosen by the device's playing flag.
      if (FiilManager.getInstance().getDeviceInfo().isPlaying()) {
        holder.getView(R.id.iv_music_control_play).setVisibility(View.GONE);
        holder.getView(R.id.iv_music_control_pause).setVisibility(View.VISIBLE);
      } else {
        holder.getView(R.id.iv_music_control_play).setVisibility(View.VISIBLE);
        holder.getView(R.id.iv_music_control_pause).setVisibility(View.GONE);
      }
    } else if (activity_.selectMode) {
      holder.getView(R.id.cb_item_music_option).setVisibility(View.VISIBLE);
      ((CheckBox) holder.getView(R.id.cb_item_music_option)).setChecked(musicFileInformation.isSelect());
      ((CheckBox) holder.getView(R.id.cb_item_music_option)).setOnCheckedChangeListener(new SelectChangeListener2(this, holder));
    }

    // New listeners are created on every bind, and each one keeps this holder.
    holder.getView(R.id.iv_music_control_pause).setOnClickListener(new PauseClickListener3(this, holder));
    holder.getView(R.id.iv_music_control_play).setOnClickListener(new PlayClickListener3(this, holder));

    // A tag other than 1 shows the play-failure text; the transfer block below hides that text
    // again for transfer values 0 and 3.
    if (musicFileInformation.getTag() != 1) {
      holder.getView(R.id.tv_profit_message).setVisibility(View.VISIBLE);
      holder.setText(R.id.tv_profit_message, activity_.getString(R.string.music_play_fail));
    }

    //显示喜欢
    if (PrefsUtils.getInt(activity_, "userIDforEAR") == 0) {
      //游客模式
      holder.getView(R.id.cb_music_like).setVisibility(View.VISIBLE);
      holder.getView(R.id.btn_music_like).setVisibility(View.VISIBLE);
      ((CheckBox) holder.getView(R.id.cb_music_like)).setChecked(false);
    } else {
      // For a signed-in user the like control follows favor: 0 hides it, 1 shows it unchecked, and
      // 2 and 3 show it checked. Any other value keeps it hidden from the reset above.
      if (musicFileInformation.isFavor() == 0) {
        holder.getView(R.id.cb_music_like).setVisibility(View.GONE);
        holder.getView(R.id.btn_music_like).setVisibility(View.GONE);
      } else if (musicFileInformation.isFavor() == 2) {
        holder.getView(R.id.cb_music_like).setVisibility(View.VISIBLE);
        holder.getView(R.id.btn_music_like).setVisibility(View.VISIBLE);
        ((CheckBox) holder.getView(R.id.cb_music_like)).setChecked(true);
      } else if (musicFileInformation.isFavor() == 1) {
        holder.getView(R.id.cb_music_like).setVisibility(View.VISIBLE);
        holder.getView(R.id.btn_music_like).setVisibility(View.VISIBLE);
        ((CheckBox) holder.getView(R.id.cb_music_like)).setChecked(false);
      } else if (musicFileInformation.isFavor() == 3) {
        holder.getView(R.id.cb_music_like).setVisibility(View.VISIBLE);
        holder.getView(R.id.btn_music_like).setVisibility(View.VISIBLE);
        ((CheckBox) holder.getView(R.id.cb_music_like)).setChecked(true);
      }
    }
    // Runs after the favor block, so guests and users whose stored id differs from the device's
    // user id always see an unchecked like control, whatever the favor value.
    if (PrefsUtils.getInt(activity_, "userIDforEAR") == 0
            || PrefsUtils.getInt(activity_, "userIDforEAR") != FiilManager.getInstance().getDeviceInfo().getUserid()) {
      holder.getView(R.id.cb_music_like).setVisibility(View.VISIBLE);
      holder.getView(R.id.btn_music_like).setVisibility(View.VISIBLE);
      ((CheckBox) holder.getView(R.id.cb_music_like)).setChecked(false);
    }
    // The listener goes on the like button, not the checkbox; LikeClickListener toggles the
    // checkbox itself.
    holder.getView(R.id.btn_music_like).setOnClickListener(new LikeClickListener(this, holder));

    //显示传输状态
    if (musicFileInformation.isTransfer() == 0) {
      holder.getView(R.id.tv_profit_message).setVisibility(View.GONE);
    } else if (musicFileInformation.isTransfer() == 3) {
      holder.getView(R.id.tv_profit_message).setVisibility(View.GONE);
    } else if (musicFileInformation.isTransfer() == 2) {
      // Transfer value 2 shows the in-progress text and starts rotating the transfer icon with 500
      // as the argument; viewRecycle stops that rotation. Values 1, 2 and 4 grey out the title,
      // size and artist, while 0 and 3 keep the colours reset above.
      holder.getView(R.id.tv_process).setVisibility(View.VISIBLE);
      holder.setText(R.id.tv_process, activity_.getString(R.string.music_transporting));
      holder.getView(R.id.iv_music_transport_profit).setVisibility(View.VISIBLE);
      activity_.rotateView(holder.getView(R.id.iv_music_transport_profit), 500);
      ((TextView) holder.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#b7b7b7"));
      ((TextView) holder.getView(R.id.tv_music_size)).setTextColor(Color.parseColor("#b7b7b7"));
      ((TextView) holder.getView(R.id.tv_music_author)).setTextColor(Color.parseColor("#b7b7b7"));

    } else if (musicFileInformation.isTransfer() == 1) {
      holder.getView(R.id.tv_profit_message).setVisibility(View.VISIBLE);
      holder.setText(R.id.tv_profit_message, activity_.getString(R.string.music_wait));
      ((TextView) holder.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#b7b7b7"));
      ((TextView) holder.getView(R.id.tv_music_size)).setTextColor(Color.parseColor("#b7b7b7"));
      ((TextView) holder.getView(R.id.tv_music_author)).setTextColor(Color.parseColor("#b7b7b7"));

    } else if (musicFileInformation.isTransfer() == 4) {
      holder.getView(R.id.tv_profit_message).setVisibility(View.VISIBLE);
      holder.setText(R.id.tv_profit_message, activity_.getString(R.string.pause));
      ((TextView) holder.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#b7b7b7"));
      ((TextView) holder.getView(R.id.tv_music_size)).setTextColor(Color.parseColor("#b7b7b7"));
      ((TextView) holder.getView(R.id.tv_music_author)).setTextColor(Color.parseColor("#b7b7b7"));
    }
    // Bit-rate badge: up to 192 shows none, above 192 up to 320 shows the hq image, and above 320
    // shows the sq image; for example, 256 falls in the middle range.
    if (musicFileInformation.getRate() <= 192) {
      holder.getView(R.id.iv_music_rate).setVisibility(View.GONE);
    } else if (192 < musicFileInformation.getRate() && musicFileInformation.getRate() <= 320) {
      holder.getView(R.id.iv_music_rate).setVisibility(View.VISIBLE);
      holder.getView(R.id.iv_music_rate).setBackgroundResource(R.mipmap.hq);
    } else if (musicFileInformation.getRate() > 320) {
      holder.getView(R.id.iv_music_rate).setVisibility(View.VISIBLE);
      holder.getView(R.id.iv_music_rate).setBackgroundResource(R.mipmap.sq);
    }

    holder.setText(R.id.tv_music_name, musicFileInformation.getTitle());
    // A size of 0 hides the size field instead of showing a formatted zero.
    if (musicFileInformation.getSize() != 0) {
      holder.getView(R.id.tv_music_size).setVisibility(View.VISIBLE);
      holder.setText(R.id.tv_music_size, PhoneMusicManager.getInstance().FormetFileSize(musicFileInformation.getSize()));
    } else {
      holder.getView(R.id.tv_music_size).setVisibility(View.GONE);
    }
    holder.setText(R.id.tv_music_author, musicFileInformation.getArtist());
  }

  @Override
  public void onClickListener(CommonViewHolder holder, View view) {
    LogUtils.e(holder.getAdapterPosition() + "");
    // In select mode a row tap toggles the checkbox, and the SelectChangeListener2 attached in
    // conver then updates the song's select flag.
    if (activity_.selectMode) {
      //选择歌曲
      if (((CheckBox) holder.getView(R.id.cb_item_music_option)).isChecked()) {
        ((CheckBox) holder.getView(R.id.cb_item_music_option)).setChecked(false);
      } else {
        ((CheckBox) holder.getView(R.id.cb_item_music_option)).setChecked(true);
      }
    } else {
      // Any pending message 1 is dropped before the new one is queued, so rapid taps act only on
      // the last tapped row.
      activity_.messageHandler.removeMessages(1);
      activity_.sendDelayedMessage(1, 0, holder);

    }
  }

  @Override
  public void viewRecycle(CommonViewHolder holder) {
    // Stops the transfer-icon rotation started in conver, so the reused view does not carry it to
    // another song.
    activity_.stopViewAnimation(holder.getView(R.id.iv_music_transport_profit));
  }

  /**
   * The owning activity; every listener created here reaches shared state through this field.
   */
  final AllMusicListActivity activity_;
}
