/*
 * Status callback set: each of eight methods reports one playback or ear-mode field, alongside the
 * inherited success and error callbacks.
 */
package com.zaldevio.sdk.commandinterface;

//基础status结果获取标准接口
public interface CommandStatusListener extends BaseCommandListener {
   void playMode(int playMode);
   void playList(int list);
   void playIndex(int index);
   void isPlaying(boolean play);
   void earMode(int status);
   void time(int time);
   void next(int index);
   void pre(int index);
}
