/*
 * Drives a music control page for one ear type. It covers play, pause, next, previous, play-mode
 * and playlist controls, a slide switch between two modes, and a panel showing the current track.
 * Playback buttons act only when the connected device's ear type equals earType, and a running
 * burn blocks them. Taps become messages on handler delayed by 300 ms (1000 ms for the switch),
 * and older pending ones are removed first so rapid taps collapse into one. Player callbacks
 * arrive through MusicPlayListenerAdapter, which is registered in initData and removed in
 * onDestroy.
 */
package com.zaldevio.main.heat_info_fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.seldato.skin.manager.view.SlideButton;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.callback.PlayerCallback;
import com.zaldevio.doorstore.AlwaysMarqueeTextView;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.PlaylistActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.service.PlayerServer;
import com.zaldevio.utils.AppLogger;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.ToastUtils;
import com.lorvinor.burn.BurnState;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;

public class music_fragment
  extends BaseInfoFragment
{
  /**
   * Stays true until onResume first applies the device's ear mode; ToggleStateListener reads it to
   * jump the flipper without animation.
   */
  boolean firstLoad = true;
  /**
   * Receives the delayed control messages: what 1 is start or pause (arg1 16 or 17), 2 is next or
   * previous (18 or 19), 3 is play mode and 4 is the slide switch.
   */
  Handler handler = new MusicFragmentHandler(this);
  @ViewInject(R.id.iv_music_last)
  private ImageView lastIcon;
  @ViewInject(R.id.btn_music_last)
  private Button lastButton;
  @ViewInject(R.id.iv_music_next)
  private ImageView nextIcon;
  @ViewInject(R.id.btn_music_next)
  private Button nextButton;
  @ViewInject(R.id.viewFlipper)
  ViewFlipper viewFlipper;
  @ViewInject(R.id.rl_center_list)
  private RelativeLayout centerListLayout;
  @ViewInject(R.id.rl_music_centerfiter)
  private RelativeLayout centerFilterLayout;
  @ViewInject(R.id.iv_music_file)
  private ImageView musicFileIcon;
  @ViewInject(R.id.tv_music_file)
  private TextView musicFileText;
  @ViewInject(R.id.iv_music_mode)
  private ImageView modeIcon;
  @ViewInject(R.id.iv_music_modeTwo)
  private ImageView modeTwoIcon;
  @ViewInject(R.id.btn_music_mode)
  private Button modeButton;
  @ViewInject(R.id.iv_music_list)
  private ImageView listIcon;
  @ViewInject(R.id.btn_music_list)
  private Button listButton;
  /**
   * Ear type this page serves, compared with the device's ear type before acting. Only the
   * one-argument constructor sets it, so it stays 0 after the no-argument one.
   */
  int earType;
  @ViewInject(R.id.ll_music_infor)
  LinearLayout musicInfoLayout;
  @ViewInject(R.id.tv_music_song)
  AlwaysMarqueeTextView songTitleView;
  @ViewInject(R.id.tv_music_art)
  AlwaysMarqueeTextView artistView;
  @ViewInject(R.id.btn_music_start)
  Button startButton;
  @ViewInject(R.id.btn_music_pause)
  Button pauseButton;
  private boolean pendingBroadcast = false;
  /**
   * Local copy of the device play mode, loaded in onResume and cycled between 0 and 1 by the mode
   * button.
   */
  private int playMode;
  /**
   * Kept so that onDestroy can unregister the same listener instance from PhoneMusicManager.
   */
  private PlayerCallback playListener;
  @ViewInject(R.id.slide_btn_music)
  SlideButton slideButton;
  private cn.seldato.skin.manager.listener.ToggleStateListener tStateListener = new ToggleStateListener(this);
  private int lastState;
  
  public music_fragment() {}
  
  @SuppressLint({"ValidFragment"})
  public music_fragment(int type)
  {
    earType = type;
  }
  
  private void hideMusicInfo()
  {
    musicInfoLayout.setVisibility(8);
  }
  
  /**
   * With ear mode 2 this posts TransportCommand 16 carrying the phone's current music index.
   * Otherwise it posts command 21 with value 2 and sets pendingBroadcast.
   */
  private void postModeEvent()
  {
    if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 2)
    {
      EventBus.getDefault().post(new TransportCommand(16, PhoneMusicManager.getInstance().getMusicIndex()));
      return;
    }
    EventBus.getDefault().post(new TransportCommand(21, 2));
    pendingBroadcast = true;
  }
  
  /**
   * Clears queued start/pause, next/previous and play-mode messages. For example, two taps on next
   * within 300 ms send one message 2, and a mode tap also cancels a pending next.
   */
  private void removePendingMessages()
  {
    handler.removeMessages(1);
    handler.removeMessages(2);
    handler.removeMessages(3);
  }
  
  // Builds a flag message but does not dispatch it
  private void sendFlagMessage(int delayMillis, int what, boolean value)
  {
    Message message = Message.obtain();
    message.what = what;
    message.obj = Boolean.valueOf(value);
  }
  
  /**
   * Disables the controls, blanks the track text and clears MainActivity's net-music display. It
   * does nothing if the checked views are not injected yet.
   */
  public void blueDis()
  {
    if ((startButton == null) || (pauseButton == null) || (lastButton == null) || (nextButton == null) || (listIcon == null) || (modeIcon == null) || (nextIcon == null)) {
      return;
    }
    setControlsEnabled(false);
    artistView.setText("");
    songTitleView.setText("");
    ((MainActivity)activity).setNetMusic(0, "", "", false);
    ((MainActivity)activity).netMusicDismiss();
  }
  
  public void blueConnect()
  {
    setControlsEnabled(true);
  }
  
  @Override
  public View getView(ViewGroup container)
  {
    // Views must be injected here before initData, which uses them without null checks.
    View view = LayoutInflater.from(activity).inflate(R.layout.fragment_music, container, false);
    org.xutils.x.view().inject(this, view);
    return view;
  }
  
  @Override
  public void initData()
  {
    lastButton.setOnClickListener(new MusicClickListener());
    nextButton.setOnClickListener(new MusicClickListener());
    modeButton.setOnClickListener(new MusicClickListener());
    listButton.setOnClickListener(new MusicClickListener());
    centerListLayout.setOnClickListener(new MusicClickListener());
    pauseButton.setOnClickListener(new MusicClickListener());
    startButton.setOnClickListener(new MusicClickListener());
    // The switch starts off, so the controls start disabled until onResume or setEarMode changes
    // them.
    slideButton.setToggleState(false);
    slideButton.setProcess(0.0F);
    slideButton.setOnTouchListener(new BurnLockTouchListener(this));
    setControlsEnabled(slideButton.isToggleState());
    startButton.setEnabled(false);
    pauseButton.setEnabled(false);
    pauseButton.setVisibility(8);
    slideButton.setmChangedListener(tStateListener);
    playListener = new MusicPlayListenerAdapter(this);
    PhoneMusicManager.getInstance().registHeatSetPlayMusicListener(playListener);
    if (FiilManager.getInstance().getDeviceInfo().isPlaying())
    {
      int playIndex = FiilManager.getInstance().getDeviceInfo().getPlayIndex();
      int playlist = FiilManager.getInstance().getDeviceInfo().getPlaylist();
      PhoneMusicManager.getInstance().setPlayMusicInfo(activity, playlist, playIndex);
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    PhoneMusicManager.getInstance().unregistHeatSetPlayMusicListener(playListener);
    playListener = null;
    PhoneMusicManager.getInstance().setPlaylistListener(null);
    // Dropping every queued message keeps delayed commands from running after the page is
    // destroyed.
    handler.removeCallbacksAndMessages(null);
  }
  
  @Override
  public void onHiddenChanged(boolean hidden)
  {
    super.onHiddenChanged(hidden);
    if ((hidden) && (PlayerServer.playState == 2) && (earType == FiilManager.getInstance().getDeviceInfo().getEarType())) {
      musicInfoLayout.setVisibility(8);
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    AppLogger.e("music_resume");
    DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
    // A fresh listener is installed on each resume and captures the DeviceInfo read here;
    // onDestroy clears it.
    PhoneMusicManager.getInstance().setPlaylistListener(new PlaylistSwitchListener(this, deviceInfo));
    playMode = deviceInfo.getPlayMode();
    // Ear mode is applied only on the first resume for a matching device. firstLoad is cleared
    // after setEarMode, so any switch callback raised during it still sees the first-load state.
    if ((firstLoad) && (earType == deviceInfo.getEarType()))
    {
      setEarMode(deviceInfo.getEarMode());
      firstLoad = false;
    }
    if (earType == deviceInfo.getEarType())
    {
      int i = playMode;
      switchPlayMode(i);
    }
    if ((PlayerServer.playState == 2) && (earType == deviceInfo.getEarType())) {
      musicInfoLayout.setVisibility(8);
    }
    // Controls follow the connection only for a matching device; pages for any other ear type are
    // disabled.
    if (earType == deviceInfo.getEarType())
    {
      setControlsEnabled(deviceInfo.isGaiaConnect());
      return;
    }
    setControlsEnabled(false);
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
  }
  
  /**
   * Logs only when a device is connected and its ear type is 5, whatever this page's earType is.
   */
  final void saveEarLog(String code, String detail)
  {
    if ((FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) && (FiilManager.getInstance().getDeviceInfo().getEarType() == 5)) {
      ((MainActivity)activity).saveLog(code, detail);
    }
  }
  
  public void setBtnPause()
  {
    if ((pauseButton == null) || (startButton == null)) {
      return;
    }
    pauseButton.setVisibility(8);
    startButton.setVisibility(0);
  }
  
  /**
   * Buttons get the requested state while the five icons get the opposite, so true leaves the
   * buttons enabled and the icons disabled. A running burn forces false.
   */
  private void setControlsEnabled(boolean enabled)
  {
    boolean burning = BurnState.isPlaying();
    if (burning) {
      enabled = false;
    }
    // Returns without any change if a checked view is still null, as before injection.
    if ((startButton == null) || (pauseButton == null) || (lastButton == null) || (nextButton == null) || (listIcon == null) || (modeIcon == null) || (nextIcon == null) || (modeTwoIcon == null)) {
      return;
    }
    startButton.setEnabled(enabled);
    pauseButton.setEnabled(enabled);
    lastButton.setEnabled(enabled);
    nextButton.setEnabled(enabled);
    lastIcon.setEnabled(enabled ^ true);
    listIcon.setEnabled(enabled ^ true);
    modeIcon.setEnabled(enabled ^ true);
    modeTwoIcon.setEnabled(enabled ^ true);
    nextIcon.setEnabled(enabled ^ true);
    centerFilterLayout.setEnabled(enabled);
    musicFileIcon.setEnabled(enabled);
    musicFileText.setEnabled(enabled);
  }
  
  public void setEarMode(int mode)
  {
    DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
    // Ear mode changes for a device of another ear type leave this page untouched.
    if (deviceInfo.getEarType() != earType) {
      return;
    }
    // Mode 2 and any other mode log 21039 with different labels, and saveEarLog writes it only for
    // ear type 5.
    if (deviceInfo.isGaiaConnect()) {
      if (mode == 2) {
        saveEarLog("21039", "本地," + deviceInfo.getEarType());
      } else {
        saveEarLog("21039", "蓝牙," + deviceInfo.getEarType());
      }
    }
    // Mode 1 disables the playback controls and unchecks the switch. Unless a burn is running, it
    // then re-enables the file area so that area stays usable.
    if (mode == 1)
    {
      setControlsEnabled(false);
      if (!BurnState.isPlaying())
      {
        centerFilterLayout.setEnabled(true);
        musicFileIcon.setEnabled(true);
        musicFileText.setEnabled(true);
      }
      slideButton.setChecked(false);
      AppLogger.e("蓝牙模式");
      return;
    }
    // Mode 2 enables the controls and checks the switch; any other mode changes nothing after the
    // log.
    if (mode == 2)
    {
      setControlsEnabled(true);
      slideButton.setChecked(true);
      AppLogger.e("本地模式");
    }
  }
  
  public void setMusicPlayMode(int mode)
  {
    // Sends the new mode as message 3 after 300 ms and cancels any pending control message.
    if (earType == FiilManager.getInstance().getDeviceInfo().getEarType())
    {
      removePendingMessages();
      sendDelayedMessage(3, mode, 0, 300);
    }
  }
  
  /**
   * States other than 1 only log the map size, and only when a map is given.
   */
  public void setWebMusic(int state, Map params)
  {
    if (params != null) {
      AppLogger.i("数值在耳机中得music——fragment" + state + "parmas的长度" + params.size());
    }
    if (state == 1)
    {
      // When state is 1, params must be non-null and hold an Integer under "path". Only a
      // path of 2 hides the track info.
      int path = ((Integer)params.get("path")).intValue();
      if (path != 1 && path == 2) {
        hideMusicInfo();
      }
    }
  }
  
  /**
   * Queues a message on handler with the given code and arguments after delayMillis; obj is left
   * unset.
   */
  final void sendDelayedMessage(int what, int arg1, int arg2, int delayMillis)
  {
    Message message = Message.obtain();
    message.what = what;
    message.arg1 = arg1;
    message.arg2 = arg2;
    handler.sendMessageDelayed(message, delayMillis);
  }
  
  /**
   * Mode 0 shows modeIcon and mode 1 shows modeTwoIcon, with the other made INVISIBLE (4) so the
   * layout keeps its space. Other modes, or a non-matching device, change nothing.
   */
  public void switchPlayMode(int mode)
  {
    if (FiilManager.getInstance().getDeviceInfo().getEarType() != earType) {
      return;
    }
    AppLogger.e("" + mode);
    switch (mode)
    {
    default: 
      return;
    case 0: 
      modeIcon.setVisibility(0);
      modeTwoIcon.setVisibility(4);
      return;
    case 1: 
      modeIcon.setVisibility(4);
      modeTwoIcon.setVisibility(0);
    }
  }
  
  /**
   * A single listener class serves all the control views and keeps no state of its own.
   */
  class MusicClickListener
    implements View.OnClickListener
  {
    @Override
    public void onClick(View v)
    {
      // A running burn blocks taps only for a matching device; on other pages taps fall through to
      // the checks below.
      if ((BurnState.isPlaying()) && (earType == FiilManager.getInstance().getDeviceInfo().getEarType()))
      {
        ToastUtils.getInstanse(activity).showSnack(v, (String)music_fragment.this.getResources().getText(R.string.burning_unclick));
        return;
      }
      switch (v.getId())
      {
      default: 
        return;
      case R.id.btn_music_next: 
        if (earType != FiilManager.getInstance().getDeviceInfo().getEarType()) {
          return;
        }
        removePendingMessages();
        sendDelayedMessage(2, 18, 0, 300);
        return;
      // The playlist opens for any device and passes this page's earType as type.
      case R.id.rl_center_list: 
      case R.id.btn_music_list: 
        Intent intent = new Intent(activity, PlaylistActivity.class);
        intent.putExtra("type", earType);
        activity.startActivity(intent);
        return;
      case R.id.btn_music_mode: 
        if (earType != FiilManager.getInstance().getDeviceInfo().getEarType()) {
          return;
        }
        // Cycles 0 to 1 and 1 back to 0; any value of 1 or more goes to 0.
        if (playMode < 1) {
          playMode += 1;
        } else {
          playMode = 0;
        }
        // The icons change at once, while the device command waits 300 ms in setMusicPlayMode.
        switchPlayMode(playMode);
        setMusicPlayMode(playMode);
        return;
      case R.id.btn_music_last: 
        if (earType != FiilManager.getInstance().getDeviceInfo().getEarType()) {
          return;
        }
        removePendingMessages();
        sendDelayedMessage(2, 19, 0, 300);
        return;
      case R.id.btn_music_pause: 
        if (earType != FiilManager.getInstance().getDeviceInfo().getEarType()) {
          return;
        }
        removePendingMessages();
        sendDelayedMessage(1, 17, 0, 300);
        // The buttons swap right away, before the delayed message is handled.
        pauseButton.setVisibility(8);
        startButton.setVisibility(0);
        return;
      case R.id.btn_music_start: 
        if (earType != FiilManager.getInstance().getDeviceInfo().getEarType()) {
          return;
        }
        removePendingMessages();
        sendDelayedMessage(1, 16, 0, 300);
        pauseButton.setVisibility(0);
        startButton.setVisibility(8);
      }
    }
  }
}
