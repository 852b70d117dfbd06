/*
 * Binds each song row of the warehouse list and handles row taps. Binding first hides every
 * optional view and resets the text colours, then switches views back on for the current track,
 * the transfer state, the bit-rate badge and the selection box. Row taps and the play and pause
 * icons do not act at once; they go to the activity's postDelayedUpdate with a what code and an
 * argument. viewRecycle stops the rotation started for rows that are transferring.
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
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PhoneMusicManager;

import java.util.List;

class MusicWarehouseAdapter extends BaseRecyclerAdapter<MusicFileInformation> {
	final MusicWarehouseActivity activity;

	MusicWarehouseAdapter(MusicWarehouseActivity activity, Context context, List<MusicFileInformation> list, int layoutId) {
		super(context, list, layoutId);
		this.activity = activity;
	}

	@Override
	public void conver(CommonViewHolder holder, MusicFileInformation item) {
		// Holders are recycled and the branches below only switch views on, so without this reset
		// a row would keep the previous song's badges and controls.
		holder.getView(R.id.ll_music_alread_transport).setVisibility(View.GONE);
		holder.getView(R.id.tv_profit_message).setVisibility(View.GONE);
		holder.getView(R.id.tv_process).setVisibility(View.GONE);
		holder.getView(R.id.iv_music_transport_profit).setVisibility(View.GONE);
		holder.getView(R.id.cb_item_music_option).setVisibility(View.GONE);
		holder.getView(R.id.tv_item_sort).setVisibility(View.GONE);
		holder.getView(R.id.iv_music_control_pause).setVisibility(View.GONE);
		holder.getView(R.id.iv_music_control_play).setVisibility(View.GONE);
		holder.getView(R.id.tv_music_size).setVisibility(View.GONE);

		((TextView) holder.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#2d2d2d"));
		((TextView) holder.getView(R.id.tv_music_size)).setTextColor(Color.parseColor("#888888"));
		((TextView) holder.getView(R.id.tv_music_author)).setTextColor(Color.parseColor("#888888"));

		int itemPosition = holder.getLayoutPosition();
		String currentMusicPath = PhoneMusicManager.getInstance().getMusicPath();

		// Only the row whose path equals the manager's current path can show controls, and only in
		// ear mode 1. In other modes, and on every other row, the row shows its 1-based number:
		// adapter position 4 shows "5". If the playing flag is null, neither icon nor the audition
		// label appears.
		if (this.activity.musicFiles.get(itemPosition).getPath().equals(currentMusicPath)) {
			DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
			LogUtils.i("本地音乐问题+++正在听歌的地址+" + currentMusicPath + "\n+模式+" + deviceInfo.getEarMode());
			if (deviceInfo.getEarMode() == 1) {
				// Stored so a stop callback can redraw just this row.
				this.activity.pendingIndex = itemPosition;
				if (PhoneMusicManager.getInstance().getPlaingPhone() != null) {
					if (PhoneMusicManager.getInstance().getPlaingPhone()) {
						holder.getView(R.id.iv_music_control_play).setVisibility(View.GONE);
						holder.getView(R.id.iv_music_control_pause).setVisibility(View.VISIBLE);
					} else {
						holder.getView(R.id.iv_music_control_play).setVisibility(View.VISIBLE);
						holder.getView(R.id.iv_music_control_pause).setVisibility(View.GONE);
					}
					holder.getView(R.id.tv_music_size).setVisibility(View.VISIBLE);
					holder.setText(R.id.tv_music_size, this.activity.getResources().getString(R.string.music_audition));
				}
			} else {
				holder.getView(R.id.tv_item_sort).setVisibility(View.VISIBLE);
				holder.setText(R.id.tv_item_sort, String.valueOf(holder.getAdapterPosition() + 1));
			}
		} else {
			holder.getView(R.id.tv_item_sort).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_item_sort, String.valueOf(holder.getAdapterPosition() + 1));
		}

		// Fresh listeners are attached on each bind so they refer to this holder.
		holder.getView(R.id.iv_music_control_pause).setOnClickListener(new PauseClickListener2(this, holder));
		holder.getView(R.id.iv_music_control_play).setOnClickListener(new PlayClickListener2(this, holder));

		if (item.isExist()) {
			// 已经传输到耳机
			holder.getView(R.id.ll_music_alread_transport).setVisibility(View.VISIBLE);
		}

		// Transfer state 0 shows nothing and 3 shows the done message. State 2 shows a spinning
		// icon with grey text, and states 1 (waiting) and 4 (paused) show a message with grey
		// text. Any other value keeps the reset defaults.
		if (item.isTransfer() == 0) {
			holder.getView(R.id.tv_profit_message).setVisibility(View.GONE);
		} else if (item.isTransfer() == 3) {
			holder.getView(R.id.tv_profit_message).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_profit_message, this.activity.getString(R.string.alread_transport));
		} else if (item.isTransfer() == 2) {
			holder.getView(R.id.tv_process).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_process, this.activity.getString(R.string.music_transporting));
			holder.getView(R.id.iv_music_transport_profit).setVisibility(View.VISIBLE);
			this.activity.rotateView(holder.getView(R.id.iv_music_transport_profit), 500);
			((TextView) holder.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#b7b7b7"));
			((TextView) holder.getView(R.id.tv_music_size)).setTextColor(Color.parseColor("#b7b7b7"));
			((TextView) holder.getView(R.id.tv_music_author)).setTextColor(Color.parseColor("#b7b7b7"));
		} else if (item.isTransfer() == 1) {
			holder.getView(R.id.tv_profit_message).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_profit_message, this.activity.getString(R.string.music_wait));
			((TextView) holder.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#b7b7b7"));
			((TextView) holder.getView(R.id.tv_music_size)).setTextColor(Color.parseColor("#b7b7b7"));
			((TextView) holder.getView(R.id.tv_music_author)).setTextColor(Color.parseColor("#b7b7b7"));
		} else if (item.isTransfer() == 4) {
			holder.getView(R.id.tv_profit_message).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_profit_message, this.activity.getString(R.string.pause));
			((TextView) holder.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#b7b7b7"));
			((TextView) holder.getView(R.id.tv_music_size)).setTextColor(Color.parseColor("#b7b7b7"));
			((TextView) holder.getView(R.id.tv_music_author)).setTextColor(Color.parseColor("#b7b7b7"));
		}
		// A rate of 192 or less shows no badge, above 192 up to 320 shows hq, and above 320 shows
		// sq; for example, 256 gets hq.
		if (item.getRate() <= 192) {
			holder.getView(R.id.iv_music_rate).setVisibility(View.GONE);
		} else if (192 < item.getRate() && item.getRate() <= 320) {
			holder.getView(R.id.iv_music_rate).setVisibility(View.VISIBLE);
			holder.getView(R.id.iv_music_rate).setBackgroundResource(R.mipmap.hq);
		} else if (item.getRate() > 320) {
			holder.getView(R.id.iv_music_rate).setVisibility(View.VISIBLE);
			holder.getView(R.id.iv_music_rate).setBackgroundResource(R.mipmap.sq);
		}

		((CheckBox) holder.getView(R.id.cb_item_music_option)).setChecked(item.isSelect());
		holder.setText(R.id.tv_music_name, item.getTitle());
		holder.setText(R.id.tv_music_author, item.getArtist());
		((ProgressBar) holder.getView(R.id.music_progress)).setProgress(item.getProcess());
		((CheckBox) holder.getView(R.id.cb_item_music_option)).setOnCheckedChangeListener(new ItemCheckedListener(this, holder));
	}

	@Override
	public void onClickListener(CommonViewHolder holder, View view) {
		// Taps act only while isGaiaConnect is true. Any queued message 1 is removed first, so a
		// quick second tap replaces the first instead of both running.
		LogUtils.e(holder.getAdapterPosition() + "");
		if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
			this.activity.saveLog("21080", "");
			this.activity.delayedHandler.removeMessages(1);
			this.activity.postDelayedUpdate(1, 1, holder);
		}
	}

	@Override
	public void viewRecycle(CommonViewHolder holder) {
		// Stops the rotation started in conver so a recycled view does not keep spinning.
		this.activity.stopViewAnimation(holder.getView(R.id.iv_music_transport_profit));
	}
}
