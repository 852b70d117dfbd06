package com.lorvinor.burn;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import com.zaldevio.bean.CommandInfo;

/**
 * 燃烧状态管理类，维护燃烧倒计时、预备期、播放状态等
 */
public class BurnState {

    /**
     * All burn state is static and unsynchronized, so there is one burn session per process.
     * onTime counts from the start including this 15 000 ms ready period, which the getters
     * subtract before reporting burn time.
     */
    public static final long READY_DELAY_MS = 15 * 1000L;
    /**
     * getRestTime counts down from this against raw onTime, so the ready period is included in
     * that countdown.
     */
    public static final long HALF_BURN_MS = 4500 * 1000L;
    /**
     * 完全燃烧
     */
    public static final long BURN_TOTAL_MS = 9000 * 1000L;
    /**
     * 暂停最大倒计时
     */
    public static final long PAUSE_MAX_MS = 300 * 1000L;
    /**
     * 中途中暂停操作
     */
    public static boolean middlePauseOper;
    /**
     * 中途中重新开始操作
     */
    public static boolean middleStartOper;
    /**
     * 播放结束 临近一点时间 播放结束 暂停 再重新开启前重新预备
     */
    private static boolean interrupted;
    /**
     * 是否正在燃烧
     */
    private static boolean burning;
    /**
     * 是否正在播放
     */
    private static boolean playing;
    /**
     * 方案id
     */
    private static String id;

    /**
     * 燃烧总共的次数 -- 例如方案是 三次燃烧
     */
    public static int burnNumber = 1;

    /**
     * 目前燃烧到第几次了
     */
    public static int burnNowNumber = 1;

    /**
     * 正常播放创建时间
     */
    private static Date makeDate;
    /**
     * 正常播放开始时间
     */
    private static Date startDate;


    /**
     * 燃烧的总时间 期间 包含的 经过预备期的 时间
     *
     * @see #BURN_TOTAL_MS
     */
    private static long onTime;

    /**
     * 暂停后的等待时间
     */
    private static long waitTime;

    /**
     * 暂停时间
     */
    private static Date pauseDate;

    /**
     * 手机的音量大小
     */
    private static int volume;

    /**
     * 前一个燃烧的时间
     */
    private static long presTime;

    /**
     * 上一次的保存时间
     */
    private static long lastPersistenceTime = System.currentTimeMillis();


    /**
     * 初始化状态
     */
    public static void init() {
        // Leaves burnNumber, burnNowNumber, pauseDate and volume untouched, so those survive a
        // reset.
        id = "";
        middlePauseOper = false;
        middleStartOper = false;
        playing = false;
        burning = false;
        makeDate = null;
        startDate = null;
        onTime = 0;
        waitTime = 0;
        presTime = 0;
        lastPersistenceTime = System.currentTimeMillis();
        interrupted = false;
    }

    /**
     * @return the middlePauseOper
     */
    public static boolean isMiddlePauseOper() {
        return middlePauseOper;
    }

    /**
     * @param middlePauseOper the middlePauseOper to set
     */
    public static void setMiddlePauseOper(boolean middlePauseOper) {
        BurnState.middlePauseOper = middlePauseOper;
    }

    /**
     * @return the interrupted
     */
    public static boolean isInterrupted() {
        return interrupted;
    }

    /**
     * @param interrupted the interrupted to set  中间播放不正常
     */
    public static void setInterrupted(boolean interrupted) {
        BurnState.interrupted = interrupted;
    }

    public static int getPercent() {
        // Returns degrees from 0 to 360, not a percentage. Multiplying before dividing keeps
        // precision, and long math avoids int overflow (9,000,000 × 360 is about 3.24e9). Example:
        // 4,500,000 ms real time gives 180.
        return (int) (getRealOnTime() * 360 / BURN_TOTAL_MS);
    }


    public static String getRestTime() {
        // Once onTime passes HALF_BURN_MS the difference goes negative and formatTime shows
        // "00:00".
        return formatTime(HALF_BURN_MS - onTime);
    }

    /**
     * 燃烧结束
     *
     * @return 还需燃烧的时间
     */
    public static String getEndTime() {
        return formatTime(BURN_TOTAL_MS - getRealOnTime());
    }


    /**
     * 去掉预备期后的燃烧时间，最多为BURN_TOTAL_MS
     *
     * @return the onTime
     */
    public static long getRealOnTime() {
        // Still in the ready period, so no burn time has accrued yet.
        if (onTime < BurnState.READY_DELAY_MS) {
            return 0;
        }
        // Result is capped to 0..BURN_TOTAL_MS. Example: onTime 20,000 gives 5,000.
        return (onTime - BurnState.READY_DELAY_MS) >= BurnState.BURN_TOTAL_MS ? BurnState.BURN_TOTAL_MS : (onTime - BurnState.READY_DELAY_MS);
    }

    /**
     * 已燃烧的时长
     *
     * @return 燃烧状态是经过预备期的
     */
    public static String getBurnTime() {
        if (onTime < BurnState.READY_DELAY_MS) {
            return formatTime(0);
        }
        // Unlike getRealOnTime, this is not capped at BURN_TOTAL_MS, so it keeps growing after a
        // full burn.
        return formatTime(onTime - BurnState.READY_DELAY_MS);
    }


    /**
     * 预备期剩余时长
     *
     * @return the readySurplus
     */
    public static long getReadySurplus() {
        if (onTime < BurnState.READY_DELAY_MS) {
            return BurnState.READY_DELAY_MS - onTime;
        }
        return 0;
    }

    /**
     * 暂停剩余时长
     *
     * @return the pauseSurplus
     */
    public static String getPauseSurplus() {
        // A waitTime of 0 means no pause is counting and shows "00:00". A waitTime above
        // PAUSE_MAX_MS also shows "00:00", through formatTime.
        if (waitTime != 0)
            return formatTime(PAUSE_MAX_MS - waitTime);
        else
            return formatTime(0);
    }

    /**
     * Not clamped, so this goes negative once waitTime exceeds PAUSE_MAX_MS.
     */
    public static long getPauseSurLong() {
        long aa = 0;
        if (waitTime != 0)
            aa = PAUSE_MAX_MS - waitTime;
        return aa;
    }

    /**
     * Drops sub-second milliseconds and never rolls minutes into hours. For example 75,500 ms
     * gives "01:15" and 9,000,000 ms gives "150:00". Zero or negative input gives "00:00".
     */
    private static String formatTime(long aMillSeconds) {
        if (aMillSeconds <= 0)
            return "00:00";

        String result;
        long seconds = aMillSeconds / 1000;
        int minute = (int) (seconds / 60);
        int secRes = (int) (seconds % 60);
        result = (minute < 10 ? ("0" + minute) : minute) + ":" + ((secRes < 10) ? ("0" + secRes) : secRes);
        return result;

    }

    /**
     * @return the playing 是否正在播放中
     */
    public static boolean isPlaying() {
        return playing;
    }


    /**
     * @param playing the playing to set 是否正在播放中
     */
    public static void setPlaying(boolean playing) {
        BurnState.playing = playing;
        // Posts the event on every call, even when the value does not change.
        EventBus.getDefault().post(new CommandInfo(26, 1));
    }


    /**
     * @return the makeDate 创建时间
     */
    public static Date getMakeDate() {
        return makeDate;
    }


    /**
     * @param makeDate the makeDate to set
     */
    public static void setMakeDate(Date makeDate) {
        BurnState.makeDate = makeDate;
    }


    /**
     * @return the startDate
     */
    public static Date getStartDate() {
        return startDate;
    }


    /**
     * @param startDate the startDate to set
     */
    public static void setStartDate(Date startDate) {
        BurnState.startDate = startDate;
    }


    /**
     * @return the onTime  燃烧的总时间
     */
    public static long getOnTime() {
        return onTime;
    }


    /**
     * @param onTime the onTime to set
     */
    public static void setOnTime(long onTime) {
        BurnState.onTime = onTime;
    }


    /**
     * @return the waitTime 暂停后的等待时间
     */
    public static long getWaitTime() {
        return waitTime;
    }


    /**
     * @param waitTime the waitTime to set
     */
    public static void setWaitTime(long waitTime) {
        BurnState.waitTime = waitTime;
    }


    /**
     * @return the pauseDate
     */
    public static Date getPauseDate() {
        return pauseDate;
    }


    /**
     * @param pauseDate the pauseDate to set
     */
    public static void setPauseDate(Date pauseDate) {
        BurnState.pauseDate = pauseDate;
    }


    /**
     * @return the middleStartOper  查看用户是否有开始操作
     */
    public static boolean isMiddleStartOper() {
        return middleStartOper;
    }


    /**
     * @param middleStartOper the middleStartOper to set
     */
    public static void setMiddleStartOper(boolean middleStartOper) {
        BurnState.middleStartOper = middleStartOper;
    }


    public static long getLastPersistenceTime() {
        return lastPersistenceTime;
    }

    public static void setLastPersistenceTime(long lastPersistenceTime) {
        BurnState.lastPersistenceTime = lastPersistenceTime;
    }

    /**
     * @return the presTime
     */
    public static long getPresTime() {
        return presTime;
    }


    /**
     * @param presTime the presTime to set  上次燃烧的时间
     */
    public static void setPresTime(long presTime) {
        BurnState.presTime = presTime;
    }


    /**
     * @return the burning
     */
    public static boolean isBurning() {
        return burning;
    }


    /**
     * @param burning the burning to set
     */
    public static void setBurning(boolean burning) {
        BurnState.burning = burning;
    }

    /**
     * @return the id
     */
    public static String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public static void setId(String id) {
        BurnState.id = id;
    }

    /**
     * @return the volume
     */
    public static int getVolume() {
        return volume;
    }

    /**
     * @param volume the volume to set
     */
    public static void setVolume(int volume) {
        BurnState.volume = volume;
    }

    public static int getBurnNumber() {
        return burnNumber;
    }

    public static void setBurnNumber(int number) {
        BurnState.burnNumber = number;
    }

    public static int getBurnNowNumber() {
        return burnNowNumber;
    }

    public static void setBurnNowNumber(int number) {
        BurnState.burnNowNumber = number;
    }

}
