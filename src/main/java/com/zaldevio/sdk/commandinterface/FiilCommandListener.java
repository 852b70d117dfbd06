/*
 * Declares the commands sent to the earphones: setting toggles, LED, noise cancelling, EQ and 3D
 * sound, playback and playlist control, sport and calibration, user profile, firmware update and
 * data queries. Every method returns void; where a result exists it comes back through the
 * listener argument, whose type fixes its shape, such as CommandBooleanListener for toggles,
 * CommandIntegerListener for modes and levels, CommandSportDataListener for step and time data and
 * MusicFileListener for song lists. Errors arrive through onError with an int code. Several
 * methods take no listener at all, so the caller gets no confirmation from them.
 */
package com.zaldevio.sdk.commandinterface;

import android.support.annotation.IntRange;

import java.util.Map;

public interface FiilCommandListener {

    /**
     *开启通话模式(保留模型)
     */
    void startTrialMode(BaseCommandListener listener);
    /**
     *关闭通话模式(保留模型)
     */
    void endTrialMode(BaseCommandListener listener);
    /**
     *启动运动(保留模型)
     */
    void startSport(BaseCommandListener listener);
    /**
     *关闭运动(保留模型)
     */
    void endSport(BaseCommandListener listener);

    /**
     *设置步长
     */
    void setStepLength(int stepLength, BaseCommandListener listener);
    /**
     *设置运动语音提示
     */
    void setSportVoice(int[] voice, BaseCommandListener listener);
    /**
     * 校准走路
     */
    void setCalibrationWalk(int target, BaseCommandListener listener);
    /**
     * 恢复默认参数
     */
    void setDefaultWalk(BaseCommandListener listener);

    /**
     * 校准跑步
     */
    void setCalibrationRun(int steplength, BaseCommandListener listener);
    /**
     * 恢复默认参数
     */
    void setDefaultRun(BaseCommandListener listener);
    /**
     *恢复出厂设置
     */
    void setReset(CommandBooleanListener listener);



    /**
     *设置渐变色效果
     */
    void  setLedMode(int mode,CommandIntegerListener listener);
    /**
     *设置灯光颜色
     */
    void setLedColor(int color,CommandIntegerListener listener);
    /**
     *设置灯光渐变效果
     */
    void setLedTemp(boolean isOpen,CommandBooleanListener listener);



    /**
     *设置异地唤醒
     */
    void setSearch(boolean isOpen,CommandBooleanListener listener);
    /**
     *设置低延迟
     */
    void  setAPTX(boolean isOpen,CommandBooleanListener listener);
    /**
     *设置单耳佩戴
     */
    void setWear(boolean isOpen,CommandBooleanListener listener);
    /**
     *设置音量同步
     */
    void setVolume(boolean isOpen,CommandBooleanListener listener);
    /**
     *设置降噪模式
     */
    void setAnc(int mode,CommandIntegerListener listener);

    /**
     *设置音量调大
     */
    void setVolumeUp();
    /**
     *设置音量调小
     */
    void setVolumeDown();
    /**
     * 语音提示
     */
    void VoiceRecognition(@IntRange(from = 0, to = 3) int mode);
    /**
     *设置均衡
     */
    void setEq(int mode,CommandIntegerListener listener);
    /**
     *设置3D音效
     */
    void set3D(int mode,CommandIntegerListener listener);


    /**
     *麦克风老化
     */
    void setBurnInStatus(int mode, CommandIntegerListener listener);
    /**
     *开关多点连接
     */
    void setMultipoint(boolean isOpen, CommandBooleanListener listener);


    /**
     *开关播放清单
     */
    void setEnjoyList(boolean isOpen, CommandWriteListener listener);


    /**
     *开关体验模式
     */
    void setWBS(boolean isOpen, CommandBooleanListener listener);
    /**
     *获取体验模式状态
     */
    void getWBS(CommandBooleanListener listener);
    /**
     *关机计时
     */
    void setShutDownTime(int mode, CommandIntegerListener listener);

    /**
     * 设置播放模式
     */
    void setPlayMode(int mode, BaseCommandListener listener);


    /**
     *获取耳机配置
     */
    void getEarType(CommandIntegerListener listener);
    /**
     *获取电量
     */
    void getElectricity(CommandIntegerListener listener);
    /**
     *获取降噪
     */
    void getAnc(CommandIntegerListener listener);
    /**
     *查询是否有3D音效
     */
    void get3D(CommandIntegerListener listener);
    /**
     *获取均衡
     */
    void getEq(CommandIntegerListener listener);
    /**
     *获取渐变参数
     */
    void getLedMode(CommandIntegerListener listener);
    /**
     *获取渐变颜色值
     */
    void getLedColor(CommandIntegerListener listener);
    /**
     *是否获取异地唤醒
     */
    void getSearch(CommandBooleanListener listener);
    /**
     *判断是否支持低延迟
     */
    void getAPTX(CommandBooleanListener listener);
    /**
     *判断是否支持单耳佩戴
     */
    void getWear(CommandBooleanListener listener);
    /**
     *判断左耳电量正常
     */
    void getBatteryChange(CommandBooleanListener listener);
    /**
     *是否断电转化为有线正常
     */
    void getBatteryConnection(CommandBooleanListener listener);
    /**
     *是否打开渐变
     */
    void getLedTemp(CommandBooleanListener listener);
    /**
     *获取固件版本
     */
    void getVersion(CommandVersionListener listener);
    /**
     *获取音量同步开状态
     */
    void getVolume(CommandBooleanListener listener);
    /**
     * 获取设备支持的语音提示
     */
    void getSupportVoicePrompts(CommandIntegerRentListener listener);
    /**
     *设置SDS状态
     */
    void setSDS(boolean isOpen,CommandBooleanListener listener);
    /**
     *获取SDS状态
     */
    void getSDS(CommandBooleanListener listener);
    /**
     *获取多点连接状态
     */
    void getMultipoint(CommandBooleanListener listener);
    /**
     *获取播放清单状态
     */
    void getEnjoyList(boolean isView, MusicFileListener listener);
    /**
     *获取全部歌曲列表
     */
    void getAllList(boolean isBacking, MusicFileListener listener);
    /**
     *设置语言
     */
    void setLanguage(int language, CommandIntegerListener listener);
    /**
     *获取语言状态
     */
    void getLanguage(CommandIntegerListener listener);
    /**
     *获取颈带访问状态
     */
    void getNecklace(CommandBooleanListener listener);
    /**
     *获取用户ID
     */
    void getUserId(CommandIntegerListener listener);
    /**
     *设置运动目标
     */
    void setActivityGoal(int goal, BaseCommandListener listener);
    /**
     *获取软件设置的运动目标
     */
    void getActivityGoal(CommandIntegerListener listener);
    /**
     *设置当前运动状态
     */
    void setActivityMode(int mode, CommandIntegerListener listener);
    /**
     *获取当前运动状态
     */
    void getActivityMode(CommandIntegerListener listener);
    /**
     *获取当前佩戴模式
     */
    void getEarMode(CommandIntegerListener listener);
    /**
     *获取关机计时
     */
    void getShutDownTime(CommandIntegerListener listener);
    /**
     *获取播放模式
     */
    void getPlayMode(CommandIntegerListener listener);
    /**
     *获取MAC地址
     */
    void getAddress(CommandStringListener listener);
    /**
     *获取SeQcode
     */
    void getSeQcode(CommandStringListener listener);
    /**
     *配置项目总步数
     */
    void getTotalStep(CommandSportDataListener listener);
    /**
     *配置项目总时间
     */
    void getTotalHourStep(CommandSportDataListener listener);
    /**
     *获取运动跑步的方式
     */
    void getSportStep(CommandSportDataListener listener);
    /**
     *获取历史运动数据
     */
    void getHistoryData(CommandSportDataListener listener);
    /**
     *获取查看耳机当前状态
     */
    void getStatus(CommandStatusListener listener);
    /**
     * 开启语音播报
     */
    void voideBroadCast(int language);
    /**
     *设置播报
     */
    void switchVoidePromot(boolean isOpen);
    /**
     * 切换劵商歌单
     */
    void switchPlayList(@IntRange(from = 1, to = 2)  int list, CommandIntegerListener listener);
    /**
     * 播放上一曲
     *
     */
    void previouse(CommandIntegerListener listener);
    /**
     * 播放下一曲
     *
     */
    void next(CommandIntegerListener listener);
    /**
     * 播放歌曲
     *
     */
    void play(CommandIntegerListener listener);
    /**
     * 切换耳机模式
     *
     *
     * 1:单耳
     * 2:双耳
     */
    void switchEarMode(@IntRange(from = 1, to = 2) int mode, CommandIntegerListener listener);
    /**
     * 暂停播放
     */
    void pause(BaseCommandListener listener);
    /**
     * 播放歌单中某首歌
     *
     */
    void play(int index, CommandIntegerListener listener);
    /**
     * 获取耳机存取数据
     */
    void getActivityData(CommandMapListener listener, byte... l);

    /**
     * Takes only a listener and no time value, so the time sent is not chosen by the caller;
     * completion arrives as onSuccess, or onError with an int code, with no result payload.
     */
    void setTime(BaseCommandListener listener);
    /**
     * 获取磁盘空间
     */
    void getDiskPace(CommandMapListener listener);

    /**
     * Pairs with getUserId: this setter reports only success or an error code through
     * BaseCommandListener, so reading the stored id back needs a separate getUserId call with a
     * CommandIntegerListener.
     */
    void setUserId(int userId, BaseCommandListener listener);
    /**
     * 获取离线运动数据
     */
    void getOffLineSportData(CommandMapListener listener);
    /**
     * 使用异地唤醒唱片
     */
    void useFiilSearch(boolean isOpen,CommandBooleanListener listener);
    /**
     * 是否使用异地唤醒唱片
     */
    void getFiilSearch(CommandBooleanListener listener);
    /**
     * 升级耳机固件
     */
    void update(Map<String, String> systemPath, CommandUpdateListener listener);

    /**
     * Selects what to delete by the int platFormType alone, with no name or path argument; the
     * outcome is just onSuccess or onError with an int code.
     */
    void deleteFile(int platFormType, BaseCommandListener listener);
    /**
     * 使用颈带
     */
    void setNecklace(boolean isUse, BaseCommandListener listener);
    /**
     * 获取离线播放器资源记录
     */
    void getOfflineMediaData();

    /**
     * Sends age with no listener and a void return, so the caller receives neither confirmation
     * nor an error code; this signature puts no bound on the int's range.
     */
    void setAge(int age);

    /**
     * Like setAge, takes a bare int with no listener; no annotation or constant here fixes what
     * each int value means, so callers and the implementation must agree on the coding.
     */
    void setSex(int sex);

    /**
     * Height is passed as a whole int, so any fractional value has to be rounded or scaled by the
     * caller before the call; no result or error comes back.
     */
    void setHeight(int height);

    /**
     * Weight, like height, is an int with no callback; none of the four profile setters gives a
     * way to learn whether the device accepted the value, unlike setUserId, which reports through
     * a listener.
     */
    void setWeight(int weight);
}
