/*
 * Handles taps on a song row's like button. A stored user id of 0, or one that differs from the
 * connected device's user id, only logs and shows a snackbar. When the two ids match, the row
 * checkbox is toggled, and the song's favor flag, the shared favourites cache and the queued cache
 * commands are updated to match. A transport command is then posted on the EventBus.
 */
package com.zaldevio.global;

import android.view.View;
import android.widget.CheckBox;

import com.zaldevio.adapter.CommonViewHolder;
import com.zaldevio.bean.CommandMessage;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.MusicInfoCache;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class LikeClickListener implements View.OnClickListener {
  LikeClickListener(MusicListAdapter2 adapter, CommonViewHolder holder) {
    adapter_ = adapter;
    holder_ = holder;
  }

  @Override
  public void onClick(View v) {
    if (PrefsUtils.getInt(adapter_.activity_, "userIDforEAR") == 0) {
      //游客模式
      adapter_.activity_.saveLog("21060", "游客," + FiilManager.getInstance().getDeviceInfo().getEarType());
      ToastUtils.getInstanse(adapter_.activity_).showSnack(v, adapter_.activity_.getString(R.string.add_enjoy_by_look));
    } else {
      if (PrefsUtils.getInt(adapter_.activity_, "userIDforEAR") == FiilManager.getInstance().getDeviceInfo().getUserid()) {
        // isCheck holds the state before the tap. The checkbox is flipped at once, and the branch
        // below acts on the old state, so unchecked means a like and checked means an unlike.
        boolean isCheck = ((CheckBox) holder_.getView(R.id.cb_music_like)).isChecked();
        ((CheckBox) holder_.getView(R.id.cb_music_like)).setChecked(!isCheck);
        // The song is looked up by the holder's current adapter position, so musicList must be in
        // the same order as the adapter's rows.
        MusicFileInformation fileInformation = adapter_.activity_.musicList.get(holder_.getAdapterPosition());
        if (!isCheck) {
          adapter_.activity_.saveLog("21061", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
          // 点了喜欢
          int j = 0;
          // Counts the songs already marked favourite (favor 2) before this one is added; the like
          // is refused once that count is more than 1000.
          for (int i = 0; i < adapter_.activity_.musicList.size(); i++) {
            if (2 == adapter_.activity_.musicList.get(i).isFavor()) {
              j++;
            }
          }
          if (j > 1000) {
            ToastUtils.getInstanse(adapter_.activity_).showToast(adapter_.activity_.getString(R.string.max_enjoy));
            ((CheckBox) v).setChecked(false);
            // Returning here skips the cache update and the EventBus post, so nothing is queued
            // for a refused like.
            return;
          }

          // 点了喜欢
          fileInformation.setFavor(2);
          // Liking sets favor 2, updates the cache and queues command 8. Unliking sets favor 1
          // and rewrites the stored list (commands 6 and 7).
          MusicInfoCache.getInstanse().addEnjoyMusicInfo(fileInformation,
                  FiilManager.getInstance().getDeviceInfo().getUserid());
          MusicInfoCache.getInstanse().setContext(adapter_.activity_.getApplicationContext()).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_ENJOY_ITEM, FiilManager.getInstance().getDeviceInfo().getUserid(),
                  fileInformation.getLocation()));

        } else {

          // 点了取消喜欢
          fileInformation.setFavor(1);
          MusicInfoCache.getInstanse().removeEnjoyMusicInfo(fileInformation,
                  FiilManager.getInstance().getDeviceInfo().getUserid());
          // The stored favourites list is rewritten without the song (clean, then insert).
          MusicInfoCache.getInstanse().setContext(adapter_.activity_.getApplicationContext()).offer(new CommandMessage(MusicInfoCache.CMD_CLEAN_ENJOY_LIST, FiilManager.getInstance().getDeviceInfo().getUserid()));
          MusicInfoCache.getInstanse().setContext(adapter_.activity_.getApplicationContext()).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_ENJOY_LIST, FiilManager.getInstance().getDeviceInfo().getUserid()));

        }
        // This is reached after both a like and an unlike; the over-limit path has already
        // returned and posts nothing.
        EventBus.getDefault().post(new TransportCommand(13));

      } else {
        //保留歌曲,返回
        adapter_.activity_.saveLog("21060", "保留," + FiilManager.getInstance().getDeviceInfo().getUserid());
        ToastUtils.getInstanse(adapter_.activity_).showSnack(v, adapter_.activity_.getString(R.string.add_enjoy_by_look));
      }
    }
  }

  final CommonViewHolder holder_;

  final MusicListAdapter2 adapter_;
}
