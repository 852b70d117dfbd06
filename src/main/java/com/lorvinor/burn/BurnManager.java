/*
 * Keeps every burn plan in one static map keyed by plan id, loads it from and saves it to the
 * "burn" preference as a JSON object, and registers or cancels weekly alarms for each plan. Each
 * plan's alarm request codes are kept in its timingids as a comma-joined string, and every delete,
 * update or merge splits that string to cancel the matching alarms before changing the map.
 * setContext must be called before any alarm or commit method, because they all use the stored
 * context. Changes stay in memory until commitLocal writes the whole map back.
 */
package com.lorvinor.burn;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.zaldevio.bean.Constants;
import com.zaldevio.global.MainActivity;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.Md5Util;
import com.zaldevio.utils.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理所有燃烧方案，执行保存、加载、增删改查等
 */
public class BurnManager {

    /**
     * Lazily created singleton; clean() drops it, but the static map below outlives it.
     */
    private static BurnManager instance;

    /**
     * Set through setContext; the alarm methods dereference it, and commitHttp casts it to
     * MainActivity.
     */
    private Context context;

    /**
     * Static and sorted by id, so getBurnList returns plans in id order and the records survive
     * clean(); no method synchronizes on it.
     */
    private static Map<String, BurnSigle> burnSigles = new TreeMap<String, BurnSigle>();

    /**
     * Last JSON text read from or written to preferences.
     */
    private String burnStr;


    /**
     * Double-checked creation; instance is not volatile.
     */
    public static BurnManager getInstance() {
        if (instance == null) {
            synchronized (BurnManager.class) {
                if (instance == null) {
                    instance = new BurnManager();
                }
            }
        }
        return instance;
    }


    /**
     * Each non-null context reloads preferences into the existing map, overwriting entries with
     * the same id but never clearing others.
     */
    public void setContext(Context context) {
        this.context = context;
        if (context != null) {
            loadFromPrefs();
        }
    }

    /**
     * Does nothing when the stored text is null or blank; a parse error stops the loop, keeping
     * the entries already added.
     */
    private void loadFromPrefs() {

        burnStr = PrefsUtils.getString(context, "burn");
        if (burnStr == null || "".equals(burnStr.trim())) {
            return;
        }

        JSONObject jsonObject;
        try {

            jsonObject = new JSONObject(burnStr);
            Iterator it = jsonObject.keys();
            // 遍历jsonObject数据，添加到Map对象
            while (it.hasNext()) {
                String key = it.next().toString();
                String value = jsonObject.getString(key);
                // Each value is one serialized plan; it is re-keyed by its own id rather than by
                // the JSON key.
                BurnSigle burnSigle = JSON.parseObject(value, BurnSigle.class);
                burnSigles.put(burnSigle.getId(), burnSigle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.e("json转换:", e);
        }


    }


    public String getBurnStr() {
        return burnStr;
    }

    /**
     * Returns the live map, so changes made through it reach the shared state.
     */
    public Map<String, BurnSigle> getBurnMap() {

        return burnSigles;
    }

    /**
     * Returns clones, so editing the list does not change stored plans.
     */
    public List<BurnSigle> getBurnList() {

        List<BurnSigle> list = new ArrayList<BurnSigle>();
        for (Map.Entry<String, BurnSigle> entry : burnSigles.entrySet()) {
            list.add(entry.getValue().cloneSigle());
        }

        return list;
    }

    /**
     * Returns the stored object itself, or null when the id is unknown.
     */
    public BurnSigle getBurnSigle(String id) {

        BurnSigle burnSigle = null;
        if (burnSigles != null) {
            burnSigle = burnSigles.get(id);
            if (burnSigle != null) {

                return burnSigle;
            }
        }
        return null;
    }

    /**
     * Unknown ids are ignored; the removal is not persisted until commitLocal.
     */
    public void delBurnSigle(String id) {

        BurnSigle burnSigle = null;
        burnSigle = burnSigles.get(id);


        if (burnSigle != null) {
            LogUtils.i("定时++删除时候有没有值ids" + burnSigle.getTimingids());
            //删除该方案设置的定时
            String timingids = burnSigle.getTimingids();
            if (timingids != null && !"".equals(timingids.trim())) {
                // split drops trailing empty strings, so "1234563,5678901," yields two codes; each
                // token must parse as an int.
                String[] str2 = timingids.split(",");


                LogUtils.i("定时++删除时候有没有值ids长度的问题" + str2.length);
                for (int i = 0; i <= str2.length - 1; i++) {
                    cancleRemind(Integer.parseInt(str2[i]));
                }
            }

            burnSigles.remove(id);
        }
    }

    /**
     * Cancels every plan's alarms and then empties the in-memory map; preferences keep the old
     * data until commitLocal.
     */
    public void delAllBurnSigle() {
        //删除全部定时
        for (Map.Entry<String, BurnSigle> entry : burnSigles.entrySet()) {
            String mapKey = entry.getKey();
            BurnSigle mapValue = entry.getValue();

            if (mapValue != null) {
                String timingids = mapValue.getTimingids();
                if (timingids != null && !"".equals(timingids.trim())) {
                    String[] str2 = timingids.split(",");


                    for (int i = 0; i <= str2.length - 1; i++) {
                        LogUtils.i("定时+在退出的时候删除燃机方案" + Integer.parseInt(str2[i]));
                        cancleRemind(Integer.parseInt(str2[i]));
                    }
                }

            }


        }

        burnSigles.clear();
    }

    /**
     * Acts only when a plan with the same id already exists; a new id is not added.
     */
    public void updateBurnSigle(BurnSigle burnSigle) {
        BurnSigle old = burnSigles.get(burnSigle.getId());
        try {


            // Wrapped in try because old may be null here, which would throw before the null check
            // below.
            LogUtils.i("定时+新的方案+" + burnSigle.getTiming() + "+旧的方案+" + old.getTiming());
        } catch (Exception e) {

            e.getStackTrace();
        }


        if (old != null) {
            // Alarms are rebuilt only when the timing text changed; otherwise the incoming plan
            // keeps whatever timingids it carries.
            if (!burnSigle.getTiming().equals(old.getTiming())) {
                LogUtils.i("定时+新的方案和旧的方案不同进行删除操作");
                //删除该方案设置的定时
                String timingids = old.getTimingids();
                if (timingids != null && !"".equals(timingids.trim())) {

                    String[] str2 = timingids.split(",");

                    for (int i = 0; i <= str2.length - 1; i++) {

                        cancleRemind(Integer.parseInt(str2[i]));
                    }

                }

                //重新创建定时
                if (burnSigle.getTiming() == null || "".equals(burnSigle.getTiming())) {
                    // Cleared first because addRemind returns early without calendars and would
                    // otherwise leave ids of alarms just cancelled.
                    burnSigle.setTimingids("");

                }

                addRemind(burnSigle);

            }

            burnSigles.put(burnSigle.getId(), burnSigle);
        }
    }

    /**
     * The caller passes the previous timing and ids, so this works even after the stored plan was
     * overwritten; the plan is stored whether or not it existed.
     */
    public void updateBurnSigleForTiming(BurnSigle burnSigle, String oldTiming, String oldTimingIds) {
        LogUtils.i("定时+新的方案+" + burnSigle.getTiming() + "+旧的方案+" + oldTiming);

        if (!burnSigle.getTiming().equals(oldTiming)) {
            LogUtils.i("定时+新的方案和旧的方案不同进行删除操作");
            //删除该方案设置的定时
            if (oldTimingIds != null && !"".equals(oldTimingIds.trim())) {

                String[] str2 = oldTimingIds.split(",");

                for (int i = 0; i <= str2.length - 1; i++) {

                    cancleRemind(Integer.parseInt(str2[i]));
                }

            }

            //重新创建定时
            if (burnSigle.getTiming() == null || "".equals(burnSigle.getTiming())) {
                burnSigle.setTimingids("");

            }

            addRemind(burnSigle);

        }

        burnSigles.put(burnSigle.getId(), burnSigle);
    }

    /**
     * old and flag must be non-null: both are dereferenced. Turning on adds alarms without
     * cancelling old ones; turning off cancels old's codes only.
     */
    public void updateBurnSigleOpen(BurnSigle burnSigle, BurnSigle old, Boolean flag) {
        LogUtils.i("定时+新的方案+" + burnSigle.getTiming() + "+旧的方案+" + old.getTiming());

        if (flag) {//如果开始执行定时
            //重新创建定时
            if (burnSigle.getTiming() == null || "".equals(burnSigle.getTiming())) {
                burnSigle.setTimingids("");

            }

            addRemind(burnSigle);

        } else {//如果定时是关闭的删除所有定时
            LogUtils.i("定时+新的方案和旧的方案不同进行删除操作");
            //删除该方案设置的定时
            String timingids = old.getTimingids();
            if (timingids != null && !"".equals(timingids.trim())) {

                String[] str2 = timingids.split(",");

                for (int i = 0; i <= str2.length - 1; i++) {
                    LogUtils.i("定时+新的方案和旧的方案不同进行删除操作" + Integer.parseInt(str2[i]));
                    cancleRemind(Integer.parseInt(str2[i]));
                }

            }

        }

        burnSigles.put(burnSigle.getId(), burnSigle);
    }

    /**
     * Stores a clone, so later edits to the caller's object stay out of the map.
     */
    public void addBurnSigle(BurnSigle burnSigle) {

        burnSigles.put(burnSigle.getId(), burnSigle.cloneSigle());
    }


    /**
     * 持久化入口
     */
    public void commitLocal() {
        // Serializes the whole map as an id-to-plan JSON object, the form loadFromPrefs reads
        // back; without a context nothing is written.
        if (context != null) {
            LogUtils.i("持久化+持久化的最后操作+就是最后存储在纸上的步骤");
            burnStr = JSON.toJSONString(burnSigles);
            LogUtils.i("持久化+持久化的最后操作+就是最后存储在纸上的步骤" + burnStr);

            PrefsUtils.setString(context, "burn", burnStr);
        }

    }


    /**
     * The context must be the MainActivity, or the cast throws ClassCastException.
     */
    public void commitHttp() {

        if (context != null) {
            LogUtils.i("持久化+持久化到网络Internet的最后操作");
            ((MainActivity) context).uploadBurnProcess();
        }


    }

    /**
     * Merges plans from a JSON object of key to serialized plan; each entry is committed locally
     * right away, so an exception part-way keeps the earlier entries.
     */
    public void mergeBurn(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Iterator it = jsonObject.keys();
            int logNumber = 0;
            // 遍历jsonObject数据，添加到Map对象

            while (it.hasNext()) {
                String key = it.next().toString();
                String value = jsonObject.getString(key);
                // addRemindFirst assigns fresh request codes and normalizes time and type fields
                // without registering alarms.
                BurnSigle burnSigle = JsonDataParser.getInstance().getBurnSigle(value);

                //生成方案的定时id
                addRemindFirst(burnSigle);


                // New key: a stored plan with the same non-empty bid is folded in by adding its
                // total time, cancelling its alarms and removing it; only the first match is
                // merged.
                if (burnSigles.get(key) == null) {

                    //还要假设 不同key 但是 对应的任务逻辑相同, 只要累加时间就对了
                    if (!"".equals(burnSigle.getBid())) {

                        List<BurnSigle> bursigls = getBurnList();
                        for (BurnSigle sigle : bursigls) {

                            if (burnSigle.getBid().equals(sigle.getBid())) {
                                burnSigle.setTotalTime(burnSigle.getTotalTime() + sigle.getTotalTime());
                                String oldTimingids = sigle.getTimingids();
                                if (oldTimingids != null && !"".equals(oldTimingids.trim())) {
                                    String[] str2 = oldTimingids.split(",");
                                    for (int i = 0; i <= str2.length - 1; i++) {
                                        cancleRemind(Integer.parseInt(str2[i]));
                                    }
                                }
                                burnSigles.remove(sigle.getId());
                                break;
                            }
                        }
                    }

                    burnSigles.put(burnSigle.getId(), burnSigle);
                } else {
                    // Known key: the incoming plan replaces the stored one only when its total
                    // time is larger; otherwise it is dropped.
                    BurnSigle old = burnSigles.get(key);
                    if (burnSigle.getTotalTime() > old.getTotalTime()) {
                        String oldTimingids = old.getTimingids();
                        if (oldTimingids != null && !"".equals(oldTimingids.trim())) {
                            String[] str2 = oldTimingids.split(",");
                            for (int i = 0; i <= str2.length - 1; i++) {
                                cancleRemind(Integer.parseInt(str2[i]));
                            }
                        }
                        // Alarms exist only while the card's reminder switch is on.
                        if (PrefsUtils.getBoolean(context, burnSigle.getId())) {
                            addRemind(burnSigle);
                        }
                        burnSigles.remove(old.getId());
                        burnSigles.put(burnSigle.getId(), burnSigle);
                    }

                }
                // The singleton is used here, so this assumes instance was created through
                // getInstance.
                instance.commitLocal();
                logNumber++;
            }

            // Counts every processed entry, whether stored or dropped.
            Constants.setLogNumber(logNumber);

        } catch (JSONException e) {
            LogUtils.e("json转换:", e);
            LogUtils.i("同步++JSONException++" + e.toString());
        } catch (Exception e) {
            LogUtils.e("json转换:", e);
            LogUtils.i("同步++Exception++" + e.toString());
        }
    }


    /**
     * Registers one repeating alarm per calendar and records their request codes; with no
     * calendars it returns early and leaves timingids unchanged.
     */
    public void addRemind(BurnSigle burnSigle) {
        LogUtils.i("定时+重新创建定时器");

        String timingids = "";

        List<Calendar> calendars = burnSigle.getFirstRemind();
        if (calendars == null || calendars.size() == 0) return;
        for (Calendar cal : calendars) {


            // The last decimal digit is the weekday: random 0.1234567 gives 123456 * 10 + 3 =
            // 1234563 for a Tuesday.
            int day = (int) (Math.random() * 1000000) * 10 + cal.get(Calendar.DAY_OF_WEEK);

            LogUtils.i("定时+新的定时任务+" + day);

            Intent intent = new Intent(context, AlarmReceiver.class);

            // Lets the broadcast reach the app even when it is in the stopped state.
            if (Build.VERSION.SDK_INT >= 12) {
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            intent.putExtra("id", burnSigle.getId());
            intent.putExtra("sname", burnSigle.getSname());
            intent.putExtra("percent", burnSigle.gFinishPercent());

            intent.putExtra("earType", burnSigle.getBurntype());

            PendingIntent sender = null;
            try {
                // 创建PendingIntent对象，用day作为requestCode来标识该定时

                sender = PendingIntent.getBroadcast(context, day, intent, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // If getBroadcast threw, this calendar gets no alarm and no recorded code.
            if (sender != null) {

                // 开机后经过的时间
                long firstTime = SystemClock.elapsedRealtime();
                long systemTime = System.currentTimeMillis();// 现在系统时间
                long selectTime = cal.getTimeInMillis();// 定时时间
                LogUtils.i("定时++开机之后firstTime*****" + firstTime + "*****当前系统时间systemTime****" + systemTime + "****定时selectTime****" + selectTime);

                // 计算相差时间，通过相差时间与开机时间相加，避免收手机时间调整的影响
                // 通过这个逻辑。　triggerTime　是以开机后时间开始算起的定时时间
                long triggerTime = firstTime + (selectTime - systemTime);

                SimpleDateFormat format = new SimpleDateFormat("yyyy年-MM月dd日-HH时mm分ss秒");
                Date date2 = new Date(systemTime);
                Date date3 = new Date(selectTime);
                System.out.println(format.format(date2));
                LogUtils.i("定时++开机之后firstTime" + triggerTime + "+此时systemTime+" + date2 + "+定时selectTime+" + date3);
                // 获取AlarmManager系统服务
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The first trigger is moved onto the boot clock, e.g. elapsed 1,000,000 ms with
                // the target 60,000 ms ahead gives 1,060,000; it then repeats every 604,800,000
                // ms, which is seven days.
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, 604800000L, sender);
                // Each code is followed by a comma, so the string ends in one.
                timingids = timingids + day + ",";


            }

        }

        burnSigle.setTimingids(timingids);

    }

    /**
     * The Intent carries no extras, but PendingIntent matching ignores extras, so the same
     * receiver and request code find the alarm made in addRemind.
     */
    public void cancleRemind(int day) {

        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, day, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //取消指定的定时任务
        am.cancel(sender);
    }

    /**
     * Ids made here are not registered, so callers must call addRemind before alarms fire.
     */
    public void addRemindFirst(BurnSigle burnSigle) {
        LogUtils.i("同步+addRemindFirst进行");
        LogUtils.i("定时++addRemindFirst+今天周几 + nowXq + 定时是周几+ + idx");

        //只生成方案的定时id，不注册AlarmManager
        List<Calendar> calendars = burnSigle.getFirstRemind();
        String timingids = "";
        if (calendars == null || calendars.size() == 0) {
            burnSigle.setTimingids("");

        } else {


            for (Calendar cal : calendars) {

                int day = (int) (Math.random() * 1000000) * 10 + cal.get(Calendar.DAY_OF_WEEK);

                timingids = timingids + day + ",";
            }

            LogUtils.i("定时+进入app同步的问题，但是并没有进行++" + timingids);
            burnSigle.setTimingids(timingids);


        }

        // Only a remaining time of exactly 3000 triggers this: remaining becomes BURN_TOTAL_MS *
        // 20 = 180,000,000 and total time is multiplied by 60,000, so 5 becomes 300,000.
        if (burnSigle.getRemainingTime() == 3000) {
            burnSigle.setRemainingTime(BurnState.BURN_TOTAL_MS * 20);
            burnSigle.setTotalTime(burnSigle.getTotalTime() * 60 * 1000);
        }


        // Only a zero type is filled in: sound level 2 gives 3, an empty bid gives 1, any other
        // bid gives 2.
        if (burnSigle.getBurntype() == 0) {
            //声音状态为2，则代表为右耳方案
            if (burnSigle.getSoundLevel() == 2) {
                //类型为右耳
                burnSigle.setBurntype(3);

            } else {
                String burnflag = burnSigle.getBid();
                if (burnflag.equals("") && burnflag.length() < 2) {
                    burnSigle.setBurntype(1);


                } else {


                    burnSigle.setBurntype(2);

                }

            }

        }


    }


    /**
     * 处理燃音代码是否存在本地
     *
     * @param burninsingId
     * @return
     */
    public boolean dealBurnSing(String burninsingId) {
        // True when the MD5 of the given id equals the bid of any stored plan.
        boolean flag = false;
        String burninsing;
        List<BurnSigle> bursigls = instance.getBurnList();
        for (BurnSigle sigle : bursigls) {
            burninsing = Md5Util.getMD5Str(burninsingId);

            if (sigle.getBid().equals(burninsing)) {
                flag = true;

            }
        }

        return flag;

    }


    /**
     * The map and preferences are untouched, so the next getInstance sees the same plans but needs
     * setContext again.
     */
    public static void clean() {
        instance = null;
    }

}
