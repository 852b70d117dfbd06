/*
 * Holds one burn plan, with its ids, name, type, sound level, schedule string and its planned
 * versus already burned time, and derives display values from them. The schedule lives in timing
 * as "HH:mm|days", where days are single Chinese weekday labels joined by 、. gTime, gDate,
 * gNextDate and getFirstRemind all parse it: gTime and gDate fall back to defaults and
 * getFirstRemind returns null when it is empty or lacks the separator. totalTime against
 * remainingTime drives the percent, the minute counts and the four quarter stages that select a
 * volume. Instances travel through a Parcel with their fields in one fixed order and can be
 * shallow-copied through clone.
 */
package com.lorvinor.burn;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BurnSigle implements Parcelable, Cloneable {

    /**
     * Formats used when building a new plan: the first gives startDate and diskDate, and the
     * second gives a millisecond timestamp that starts the id.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat idFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    //分辨焚烧计划的id
    private String id;
    //反馈id
    private String bid;
    //焚烧类型
    private int type;
    //焚烧音量等级
    private int soundLevel;
    //名称
    private String sname;
    //插耳机时间
    private String diskDate;
    //启动时间
    private String startDate;
    //上次修改时间
    private long modifiedTime;
    //创建时间
    private long createTime;
    //总共焚烧时间 此变量只记录一次启动焚烧的计划预计的时间
    private long remainingTime;
    //已经焚烧的时间  此变量只记录一次启动焚烧计划的已经焚烧的时间
    private long totalTime;
    //焚烧剩余次数
    private int remainingNum;
    //焚烧总次数
    private int totalNum;
    //首次运行标记
    private int firstRun;
    //焚烧logo类型
    private int burntype;
    //跟终时间
    private String timing;
    //跟终时间id
    private String timingids;

    /**
     * 构造函数1
     * 自定义的build方式构造一个新的焚烧方案
     *
     * @param type        //焚烧种类
     * @param mode        //拼接在 id 之后
     * @param sname       //焚烧名字
     * @param soundLevel  //焚烧音量
     * @param burntype    //焚烧logo图标
     */
    public BurnSigle(int type, String mode, String sname, int soundLevel, int burntype) {
        Date date = new Date();
        this.sname = sname;
        this.startDate = dateTimeFormat.format(date);
        //需要填充 插入耳机的时间
        this.diskDate = dateTimeFormat.format(date);
        this.createTime = 0;
        this.modifiedTime = 0;
        this.type = type;
        // 跟终音量
        this.soundLevel = soundLevel;
        // 设置已焚烧时间  总共焚烧次数
        this.totalTime = 0;
        this.totalNum = 0;
        this.firstRun = 0;
        this.remainingNum = 1;
        // 配置计划焚烧时间
        this.remainingTime = 3600000L * 50L;
        // The same Date feeds the dates and the id, so they agree; id is the yyyyMMddHHmmssSSS
        // stamp followed by mode.
        this.id = idFormat.format(date) + mode;
        // 返回id 未设置
        this.bid = "";
        // 跟终时间 + 对应天数
        this.timing = "21:00|一、二、三、四、五";
        this.timingids = "";
        this.burntype = burntype;
    }

    /**
     * 构造函数2
     * 带反馈id的方式
     *
     * @param type        类型
     * @param mode        模式
     * @param sname       名称
     * @param bid         反馈id
     * @param soundLevel  跟终强度
     * @param burntype    焚烧logo图标
     */
    public BurnSigle(int type, String mode, String sname, String bid, int soundLevel, int burntype) {
        // Same initialisation as the five-argument constructor, except that bid is taken from the
        // argument instead of being left empty.
        Date date = new Date();
        this.sname = sname;
        this.startDate = dateTimeFormat.format(date);
        this.diskDate = dateTimeFormat.format(date);
        this.createTime = 0;
        this.modifiedTime = 0;
        this.type = type;
        this.soundLevel = soundLevel;
        this.totalTime = 0;
        this.totalNum = 0;
        this.firstRun = 0;
        this.remainingNum = 1;
        // 50 hours: 3600000 ms per hour times 50 gives 180000000 ms as the planned total.
        this.remainingTime = 3600000L * 50L;
        this.id = idFormat.format(date) + mode;
        this.bid = bid;
        // Default schedule: 21:00 on the weekday labels 一 through 五, in the time|days form the g*
        // methods parse.
        this.timing = "21:00|一、二、三、四、五";
        this.timingids = "";
        this.burntype = burntype;
    }

    /**
     * 构造函数3
     *
     * @param remain
     */
    public BurnSigle(int remain) {
        // All other fields keep their defaults, including remainingTime 0, which makes
        // gFinishPercent return "0" and puts every stage at the last one.
        this.remainingNum = remain;
    }

    /**
     * Leaves every field at its Java default, with timing null and open false.
     */
    public BurnSigle() {
    }

    /**
     * Object.clone copies fields one to one, so the copy shares its String and SimpleDateFormat
     * objects with this plan.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return cloneSigle();
    }

    /**
     * 构造函数4
     *
     * @param in
     */
    protected BurnSigle(Parcel in) {
        id = in.readString();
        bid = in.readString();
        type = in.readInt();
        soundLevel = in.readInt();
        sname = in.readString();
        diskDate = in.readString();
        startDate = in.readString();
        modifiedTime = in.readLong();
        createTime = in.readLong();
        remainingTime = in.readLong();
        totalTime = in.readLong();
        remainingNum = in.readInt();
        totalNum = in.readInt();
        firstRun = in.readInt();
        burntype = in.readInt();
        timing = in.readString();
        timingids = in.readString();
        dateTimeFormat = (SimpleDateFormat) in.readSerializable();
        idFormat = (SimpleDateFormat) in.readSerializable();
        open = in.readByte() != 0;
    }

    /**
     * 通过clone 得到拷贝
     *
     * @return
     */
    protected BurnSigle cloneSigle() {
        BurnSigle b = null;
        try {
            b = (BurnSigle) super.clone();
        } catch (CloneNotSupportedException e) {
            // BurnSigle implements Cloneable, so super.clone does not throw here; if it did, the
            // error would be printed and null returned.
            e.printStackTrace();
        }
        return b;
    }


    /**
     * 获得焚烧的时间段
     *
     * @return
     */
    public String gTime() {
        if (timing == null || timing.trim().equals("")) {
            return "21:00";
        }
        // Example: "21:00|一、二" splits into "21:00" and "一、二"; anything without a second part falls
        // back to 21:00.
        String[] timesA = timing.split("\\|");
        if (timesA == null || timesA.length < 2) {
            return "21:00";
        }
        return timesA[0];
    }

    /**
     * 计划一周中的哪几天进行
     *
     * @return
     */
    public String gDate() {
        // Returns the raw day part, or every day with Sunday first when timing is empty or has no
        // part after |.
        if (timing == null || timing.trim().equals("")) {
            return "日、一、二、三、四、五、六";
        }
        String[] timesA = timing.split("\\|");
        if (timesA == null || timesA.length < 2) {
            return "日、一、二、三、四、五、六";
        }
        return timesA[1];
    }

    /**
     * Seven labels with Sunday first; position i matches weekDays[i] in gDate(String[]).
     */
    private static String weekDaysLabels = "日、一、二、三、四、五、六";

    public String gDate(String[] weekDays) {
        if (timing == null || timing.trim().equals("")) {//日、 一、 二、 三、 四、 五、 六
            return joinWithSpaces(weekDays);
        }
        String[] timesA = timing.split("\\|");
        if (timesA == null || timesA.length < 2) {
            return joinWithSpaces(weekDays);
        }
        String timeSB = timesA[1];
        String[] labelAll = weekDaysLabels.split("、");
        // weekDays must hold at least seven entries with Sunday first, and each chosen one is
        // followed by a space. Example: days "一、三" return weekDays[1] + " " + weekDays[3] + " ".
        Boolean[] isColosen = new Boolean[7];
        for (int i = 0; i < labelAll.length; i++) {
            isColosen[i] = timeSB.contains(labelAll[i]);
        }
        return (isColosen[0] ? weekDays[0] + " " : "") +
                (isColosen[1] ? weekDays[1] + " " : "") +
                (isColosen[2] ? weekDays[2] + " " : "") +
                (isColosen[3] ? weekDays[3] + " " : "") +
                (isColosen[4] ? weekDays[4] + " " : "") +
                (isColosen[5] ? weekDays[5] + " " : "") +
                (isColosen[6] ? weekDays[6] + " " : "");
    }

    @Nullable
    private String joinWithSpaces(String[] weekDays) {
        // Used when there is no day part: every given label is returned, each followed by a space.
        String ss = "";
        for (int i = 0; i < weekDays.length; i++)
            ss += weekDays[i] + " ";
        return ss;
    }

    /**
     * Index 0 is Sunday, so index DAY_OF_WEEK - 1 is today and DAY_OF_WEEK % 7 is tomorrow.
     */
    private static String weekDayChars = "日一二三四五六";

    /**
     * 获取下次执行的焚烧时间(包括天数和时间)
     *
     * @return
     */
    public String gNextDate() {
        // Returns empty for no schedule; otherwise it returns today, tomorrow, a 周-prefixed
        // weekday later this week, or the first listed label.
        if (timing == null || "".equals(timing)) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String weekStr = weekDayChars.substring(week - 1, week);
        String dateStr = gDate();
        String[] dateArrays = dateStr.split("、");
        // Today counts only if it is listed and the scheduled minute of the day is still ahead:
        // 21:00 becomes 1260 and is compared with the current hour * 60 + minute.
        if (dateStr.indexOf(weekStr) >= 0) {
            String[] thisDateStr = gTime().split(":");
            int thisDateInt = Integer.parseInt(thisDateStr[0]) * 60 + Integer.parseInt(thisDateStr[1]);
            int nowDate = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            if (thisDateInt > nowDate) {
                return "今天";
            }
        }
        // week % 7 wraps Saturday (7) to Sunday (0).
        int nextdaysIndex = (week % 7);
        if (dateStr.indexOf(weekDayChars.substring(nextdaysIndex, nextdaysIndex + 1)) >= 0) {
            return "明天";
        }
        // Scans from tomorrow's index up to Saturday without wrapping. Example: on Thursday (week
        // 5) with days "一、二", today, tomorrow and Saturday are not listed, so the first listed
        // label "一" is returned without the 周 prefix.
        for (int i = week; i < weekDayChars.length(); ) {
            int s = i;
            int e = (++i);
            if (dateStr.indexOf(weekDayChars.substring(s, e)) >= 0) {
                return "周" + weekDayChars.substring(s, e);
            }
        }
        return dateArrays[0] + "";
    }

    /**
     * 获取下次执行的焚烧时间点
     *
     * @return
     */
    public String gNextTime() {
        if (timing != null && !"".equals(timing)) {
            return gTime();
        }
        return "";
    }

    /**
     * 获取已经焚烧百分比
     * <p/>
     * 0 - 100之间
     *
     * @return
     */
    public String gFinishPercent() {
        // 已经焚烧时间 / 总时间
        if (remainingTime == 0) return "0";
        // Integer percent, capped at 100. Example: totalTime 90000000 of remainingTime 180000000
        // gives 50; remainingTime 0 returns 0 before any division.
        if (totalTime * 100 / remainingTime >= 100) return "100";
        return totalTime * 100 / remainingTime + "";
    }

    /**
     * 已经焚烧多少分钟
     *
     * @return
     */
    public String gFinishMin() {
        long finish = 0;
        // Whole minutes, rounded down: 59999 ms gives 0, and a non-positive result stays 0.
        if (totalTime / 1000 / 60 > 0) {
            finish = totalTime / 1000 / 60;
        }
        return finish + "";
    }

    /**
     * 计算剩余焚烧时间(分钟)
     *
     * @return
     */
    public String gSurplusMin() {
        // Planned minutes minus finished minutes, both rounded down; with the 50-hour default this
        // starts at 3000 and drops below 0 once totalTime passes remainingTime.
        return ((remainingTime / 1000 / 60 - (totalTime / 1000 / 60 > 0 ? totalTime / 1000 / 60 : 0)) + "");
    }

    /**
     * 4阶段跟终
     *
     * @return
     */
    public int gVolume() {
        // 哪个阶段,0 %-25%
        int stage = 0;
        // 总时长在 四个阶段 0,1,2,3
        if (totalTime < (remainingTime * 0.25)) {
            // Stages split remainingTime into quarters: with 180000000 ms the cut points are
            // 45000000, 90000000 and 135000000, so totalTime 100000000 falls in stage 2.
            stage = 0;
        } else if (totalTime < (remainingTime * 0.5)) {
            stage = 1;
        } else if (totalTime < (remainingTime * 0.75)) {
            stage = 2;
        } else {
            stage = 3;
        }
        // 不同焚烧类型下的跟终音量
        int volumeOnMode1[] = {25, 50, 65, 80};
        int volumeOnMode2[] = {25, 50, 65, 80};
        int volumeOnMode3[] = {25, 35, 45, 60};
        int Three_One_Mode1[] = {25, 50, 65, 80};
        int Three_One_Mode2[] = {25, 50, 65, 80};
        int Three_One_Mode3[] = {25, 35, 45, 60};
        int Three_One_Mode4[] = {25, 50, 65, 80};
        int Three_One_Mode5[] = {25, 50, 65, 80};
        int Three_One_Mode6[] = {25, 50, 65, 80};
        // Rows 0 to 8 hold the volume for each stage. burntype 0 picks the row by soundLevel,
        // which must be 0 to 8; burntype 1 to 8 picks row burntype - 1; other values use the first
        // row. Example: burntype 3 uses row 2, {25, 35, 45, 60}, and stage 2 returns 45.
        int[][] volumeModes = {volumeOnMode1, volumeOnMode2, volumeOnMode3, Three_One_Mode1, Three_One_Mode2,
                Three_One_Mode3, Three_One_Mode4, Three_One_Mode5, Three_One_Mode6};
        // 焚烧类型为0时按音量等级取值
        if (burntype - 1 == -1) {
            return volumeModes[soundLevel][stage];
        }
        if (burntype >= 1 && burntype <= 8) {
            return volumeModes[burntype - 1][stage];
        }
        return volumeOnMode1[stage];
    }

    /**
     * Returns the upper bound, in percent, of the quarter that totalTime falls in; remainingTime 0
     * with a non-negative totalTime yields 100.
     */
    public int gStage() {
        // 总时长在 四个阶段 0,1,2,3
        if (totalTime < (remainingTime * 0.25)) {
            return 25;
        } else if (totalTime < (remainingTime * 0.5)) {
            return 50;
        } else if (totalTime < (remainingTime * 0.75)) {
            return 75;
        } else {
            return 100;
        }
    }

    /**
     * 阶段显示字符串，方便理解
     *
     * @return
     */
    public String gStageString() {
        // Same quarter test as gStage; the last quarter reads as done.
        if (totalTime < (remainingTime * 0.25)) {
            return "一阶段";
        } else if (totalTime < (remainingTime * 0.5)) {
            return "二阶段";
        } else if (totalTime < (remainingTime * 0.75)) {
            return "三阶段";
        } else {
            return "完成";
        }
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    /**
     * 首次推送耳机
     *
     * @return
     */
    public List<Calendar> getFirstRemind() {
        // 首次推送时间不存在
        if (timing == null || "".equals(timing.trim())) {
            return null;
        }
        String[] time = timing.split("\\|");
        if (time == null || time.length < 2) {
            return null;
        }
        // Requires a non-empty day part and at least three characters before |, such as "9:00".
        if (time[1].length() < 1 || time[0].length() < 3) {
            return null;
        }
        // 对焚烧时间进行判断 date [一,二,三,四,五]  time[21:00] 转换成数组
        String[] dateStrs = time[1].split("、");
        String[] timeStrs = time[0].split(":");
        if (timeStrs.length < 2 || dateStrs.length < 1) return null;
        List<Calendar> remindtime = new ArrayList<Calendar>();
        Calendar nowC = Calendar.getInstance();
        // 当前时间
        nowC.setTimeInMillis(System.currentTimeMillis());
        // 当前星期几
        int nowWeek = nowC.get(Calendar.DAY_OF_WEEK);
        // Each label maps to 1 to 7 with Sunday as 1, matching Calendar DAY_OF_WEEK; a label not
        // in weekDayChars maps to 0 and lands in the last branch.
        for (int i = 0; i < dateStrs.length; i++) {
            // 去掉“周”前缀
            String w = dateStrs[i].replace("周", "");
            // 星期对应 1-7（周日为1）
            int day = weekDayChars.indexOf(w) + 1;
            // 目前节点还没有到设置的节点
            if (nowWeek < day) {
                // 未来时间
                Calendar cal = Calendar.getInstance();
                // 小时
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeStrs[0]));
                // 分钟
                cal.set(Calendar.MINUTE, Integer.parseInt(timeStrs[1]));
                // 秒
                cal.set(Calendar.SECOND, 0);
                // Example: on Monday (2), a Wednesday label (4) adds 2 days.
                cal.add(Calendar.DAY_OF_YEAR, day - nowWeek);// 设置天 重点
                remindtime.add(cal);
            } else if (nowWeek == day) {// 在设置的天数
                Calendar cal = Calendar.getInstance();
                // Only the hour, minute and second are set, so the milliseconds stay as they were
                // at the moment of the call.
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeStrs[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(timeStrs[1]));
                cal.set(Calendar.SECOND, 0);
                // 具体设置的时间对比当前系统的时间  如果超过了则是下一周
                if (nowC.getTimeInMillis() > cal.getTimeInMillis()) {
                    // Today's slot has already passed, so it moves to the same day next week.
                    cal.add(Calendar.DAY_OF_YEAR, 7);
                }
                remindtime.add(cal);
            } else {// nowWeek>day
                // Days earlier in the week wrap forward: on Thursday (5), a Monday label (2) adds
                // 2 + 7 - 5 = 4 days.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeStrs[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(timeStrs[1]));
                cal.set(Calendar.SECOND, 0);
                // 预算其它天数
                cal.add(Calendar.DAY_OF_YEAR, day + 7 - nowWeek);
                remindtime.add(cal);
            }

        }
        // Holds one Calendar per listed label, in the order listed and not sorted by time.
        return remindtime;
    }


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }

    public String getBid() {
        return bid;
    }

    /**
     * 返回id
     *
     * @param bid
     */
    public void setBid(String bid) {
        this.bid = bid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSoundLevel() {
        return soundLevel;
    }

    public void setSoundLevel(int soundLevel) {
        this.soundLevel = soundLevel;
    }


    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getDiskDate() {
        return diskDate;
    }

    public void setDiskDate(String diskDate) {
        this.diskDate = diskDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * The mTime and cTime accessors read and write modifiedTime and createTime.
     */
    public long getmTime() {
        return modifiedTime;
    }

    public void setmTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public long getcTime() {
        return createTime;
    }

    public void setcTime(long createTime) {
        this.createTime = createTime;
    }


    public long getRemainingTime() {
        return remainingTime;
    }


    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }


    public long getTotalTime() {
        return totalTime;
    }


    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }


    public int getRemainingNum() {
        return remainingNum;
    }


    public void setRemainingNum(int remainingNum) {
        this.remainingNum = remainingNum;
    }


    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getFirstRun() {
        return firstRun;
    }

    public void setFirstRun(int firstRun) {
        this.firstRun = firstRun;
    }

    public int getBurntype() {
        return burntype;
    }

    public void setBurntype(int burntype) {
        this.burntype = burntype;
    }

    public String getTimingids() {
        return timingids;
    }

    public void setTimingids(String timingids) {
        this.timingids = timingids;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Parceled as one byte, 1 for true.
     */
    private boolean open = false;

    /**
     * The field order here is the contract read by BurnSigle(Parcel); both SimpleDateFormat fields
     * are written as Serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bid);
        dest.writeInt(type);
        dest.writeInt(soundLevel);
        dest.writeString(sname);
        dest.writeString(diskDate);
        dest.writeString(startDate);
        dest.writeLong(modifiedTime);
        dest.writeLong(createTime);
        dest.writeLong(remainingTime);
        dest.writeLong(totalTime);
        dest.writeInt(remainingNum);
        dest.writeInt(totalNum);
        dest.writeInt(firstRun);
        dest.writeInt(burntype);
        dest.writeString(timing);
        dest.writeString(timingids);
        dest.writeSerializable(dateTimeFormat);
        dest.writeSerializable(idFormat);
        dest.writeByte((byte) (open ? 1 : 0));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BurnSigle> CREATOR = new BurnSigleCreator();


}
