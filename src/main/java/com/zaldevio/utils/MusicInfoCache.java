/*
 * Singleton that caches the music library and per-user favourite lists in static fields, loading
 * each lazily from AppDatabaseManager on first read. It also holds heart data and a bounded queue
 * of database commands. MusicInfoCacheTask executes those commands one per task and reads the
 * static fields directly. A context must be set through setContext before any lookup can load from
 * the database.
 */
package com.zaldevio.utils;

import android.content.Context;

import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.bean.CommandMessage;
import com.zaldevio.bean.EnjoyUpMusicInfo;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.database.AppDatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 说明： 单利、音乐信息缓存
 */
public class MusicInfoCache {

    /**
     * Command codes that MusicInfoCacheTask switches on. Codes 4, 5 and 17 have no case there and
     * fall to its default, which does nothing.
     */
    public static final int CMD_DELETE_ALL_MUSIC = 1;
    public static final int CMD_INSERT_ALL_MUSIC = 2;
    public static final int CMD_DELETE_MORE_ITEM = 3;

    public static final int CMD_RESERVED_D = 4;

    public static final int CMD_RESERVED_E = 5;

    public static final int CMD_CLEAN_ENJOY_LIST = 6;
    public static final int CMD_INSERT_ENJOY_LIST = 7;
    public static final int CMD_INSERT_ENJOY_ITEM = 8;

    public static final int CMD_INSERT_SPORT_DATA = 9;
    public static final int CMD_INSERT_SPORT_DATA_LIST = 10;
    public static final int CMD_INSERT_HEART_RATE = 11;
    public static final int CMD_UPDATE_HEART_RATE = 12;
    public static final int CMD_UPDATE_UPLOAD_DATA = 13;
    public static final int CMD_DELETE_NULL_DATA = 14;
    public static final int CMD_DELETE_HEART_DATA = 15;
    public static final int CMD_GET_HEART_DATA = 16;
    public static final int CMD_RESERVED_Q = 17;

    /**
     * MusicInfoCacheTask writes this list to the database for CMD_INSERT_ALL_MUSIC, and
     * CMD_GET_HEART_DATA replaces caratProDataBeans.
     */
    static ArrayList<MusicFileInformation> allMusicInfos;
    /**
     * Keyed by user id. The lists stored here are the same objects that callers receive, so flag
     * changes made through one reference are seen by every reader.
     */
    static Map<Integer, ArrayList<MusicFileInformation>> enjoyMusicInfosById = new HashMap<>();
    private static MusicInfoCache instance;
    static ArrayList<CaratProDataBean> caratProDataBeans;
    /**
     * Bounded to 128 entries. When it is full, LinkedBlockingQueue.offer returns false without
     * blocking, and that command is not queued.
     */
    private static LinkedBlockingQueue<CommandMessage> taskQueue;
    private static CaratProDataBean caratProDataBean;

    Context context;

    /**
     * True from a task's onPreExecute until its finishTask. offer() starts dispatch only while
     * this is false.
     */
    boolean taskRunning = false;

    private MusicInfoCache() {
    }

    /**
     * 获取单例实例
     *
     * @return
     */
    public static MusicInfoCache getInstanse() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances and two queues.
        if (instance == null) {
            synchronized (MusicInfoCache.class) {
                if (instance == null) {
                    instance = new MusicInfoCache();
                    taskQueue = new LinkedBlockingQueue<>(128);
                }
            }

        }
        return instance;
    }

    /**
     * Returns the singleton so calls can chain, e.g.
     * getInstanse().setContext(ctx).getAllMusicInfo(). Background tasks also open the database
     * with this context.
     */
    public MusicInfoCache setContext(Context context) {
        this.context = context;
        return instance;
    }

    /**
     * 从缓存获取所有音乐信息
     *
     * @return
     */
    public ArrayList<MusicFileInformation> getAllMusicInfo() {
        // Without a context this returns null, even if a list is already cached.
        if (context == null) {
            return null;
        }
        // Loads once. Later calls return the same list until setAllMusicInfo or cleanDate replaces
        // it.
        if (allMusicInfos == null) {
            allMusicInfos = new AppDatabaseManager(context).getMusicInfo();
        }
        return allMusicInfos;
    }


    /**
     * 获取所有音乐，并标记出用户乐享列表中的曲目
     *
     * @param uid
     * @return
     */
    public ArrayList<MusicFileInformation> getAllMusicInfo(int uid) {
        ArrayList<MusicFileInformation> enjoyMusics;
        enjoyMusics = enjoyMusicInfosById.get(uid);
        if (allMusicInfos == null) {
            allMusicInfos = new AppDatabaseManager(context).getMusicInfo();
        }


        // Every track is reset to favor 1 and unselected first, so marks from an earlier uid do
        // not carry into this result.
        for (int i = 0; i < allMusicInfos.size(); i++) {
            MusicFileInformation musicFileInformation = allMusicInfos.get(i);
            musicFileInformation.setFavor(1);
            musicFileInformation.setSelect(false);
        }
        if (enjoyMusics == null) {
            return allMusicInfos;
        }
        if (enjoyMusics.size() == 0) {
            return allMusicInfos;
        }

        // Tracks match by equal title and artist, not by location. On a match the favourite entry
        // takes the library location and the library track gets favor 2. Example: a favourite
        // ("A","X") matching a library track at location 7 gets location 7. The break marks only
        // the first match per favourite.
        for (int i = 0; i < enjoyMusics.size(); i++) {
            for (int j = 0; j < allMusicInfos.size(); j++) {
                MusicFileInformation mf = allMusicInfos.get(j);
                if (enjoyMusics.get(i).getTitle().equals(mf.getTitle())
                        && enjoyMusics.get(i).getArtist().equals(mf.getArtist())) {
                    enjoyMusics.get(i).setLocation(mf.getLocation());
                    mf.setFavor(2);
                    break;
                }
            }
        }

        return allMusicInfos;
    }

    /**
     * 设置所有音乐list
     *
     * @param allMusicInfo
     */
    public void setAllMusicInfo(ArrayList<MusicFileInformation> allMusicInfo) {
        MusicInfoCache.allMusicInfos = allMusicInfo;
    }

    /**
     * 设置用户乐享列表
     *
     * @param uid
     * @param enjoyInfos
     */
    public void setEnjoyMusicInfo(int uid, ArrayList<MusicFileInformation> enjoyInfos) {

        // Stores the caller's list object itself, so later edits to it change the cache.
        enjoyMusicInfosById.put(uid, enjoyInfos);
    }


    /**
     * 获取乐享列表
     *
     * @param context
     * @param uid
     * @return
     */
    public ArrayList<MusicFileInformation> getEnjoyMusicInfo(Context context, int uid) {
        // Queries the database only when this uid has no cached list. A null result is not cached,
        // so the next call queries again.
        ArrayList<MusicFileInformation> enjoyMusicInfos = enjoyMusicInfosById.get(uid);
        if (enjoyMusicInfos == null) {
            enjoyMusicInfos = new AppDatabaseManager(context).getEnjoyMusicInfo(uid);
            if (enjoyMusicInfos != null) {
                enjoyMusicInfosById.put(uid, enjoyMusicInfos);
            }
        }

        // Sets favor 3 and unselected in place on the shared cached list, which other getters also
        // return.
        if (enjoyMusicInfos != null) {
            for (int i = 0; i < enjoyMusicInfos.size(); i++) {
                MusicFileInformation mf = enjoyMusicInfos.get(i);
                mf.setSelect(false);
                mf.setFavor(3);
            }
        }

        return enjoyMusicInfos;
    }

    /**
     * Uses the same lookup and caching as getEnjoyMusicInfo but leaves the favor and select flags
     * untouched.
     */
    public ArrayList<MusicFileInformation> getEnjoyMusicInfos(Context context, int uid) {
        ArrayList<MusicFileInformation> enjoyMusicInfos = enjoyMusicInfosById.get(uid);
        if (enjoyMusicInfos == null) {
            enjoyMusicInfos = new AppDatabaseManager(context).getEnjoyMusicInfo(uid);
            if (enjoyMusicInfos != null) {
                enjoyMusicInfosById.put(uid, enjoyMusicInfos);
            }
        }
        return enjoyMusicInfos;
    }

    /**
     * 将音乐添加到乐享列表
     *
     * @param musicFileInformation
     * @param uid
     */
    public void addEnjoyMusicInfo(MusicFileInformation musicFileInformation, int uid) {
        ArrayList<MusicFileInformation> enjoyMusicInfos = enjoyMusicInfosById.get(uid);
        if (enjoyMusicInfos == null) {
            enjoyMusicInfos = new ArrayList<>();
            enjoyMusicInfosById.put(uid, enjoyMusicInfos);
        }

        for (int i = 0; i < enjoyMusicInfos.size(); i++) {
            MusicFileInformation mf = enjoyMusicInfos.get(i);
            // Entries are compared by location only. An item whose location is already present is
            // not added, so locations stay unique within a list.
            if (mf.getLocation() == musicFileInformation.getLocation()) {
                return;
            }
        }

        enjoyMusicInfos.add(musicFileInformation);
    }

    /**
     * 从音乐列表移除乐享
     *
     * @param musicFileInformation
     * @param uid
     */
    public void removeEnjoyMusicInfo(MusicFileInformation musicFileInformation, int uid) {
        // For an unknown uid this stores an empty list, which stays in the map afterwards.
        ArrayList<MusicFileInformation> enjoyMusicInfos = enjoyMusicInfosById.get(uid);
        if (enjoyMusicInfos == null) {
            enjoyMusicInfos = new ArrayList<>();
            enjoyMusicInfosById.put(uid, enjoyMusicInfos);
        }
        for (int i = 0; i < enjoyMusicInfos.size(); i++) {
            MusicFileInformation mf = enjoyMusicInfos.get(i);
            // Removes only the first entry with that location and returns at once, so shifted
            // indexes are never visited.
            if (mf.getLocation() == musicFileInformation.getLocation()) {
                enjoyMusicInfos.remove(i);
                return;
            }
        }
    }

    /**
     * 从缓存获取乐享列表
     *
     * @param uid
     * @return
     */
    public EnjoyUpMusicInfo getEnjoyUpMusicInfo(int uid) {
        // Builds a fresh snapshot stamped with the current time. A uid with no list still yields
        // an object with an empty item list, not null.
        EnjoyUpMusicInfo enjoyUpMusicInfo = new EnjoyUpMusicInfo();
        enjoyUpMusicInfo.setTimer(System.currentTimeMillis());
        ArrayList<MusicFileInformation> enjoyMusicInfos = enjoyMusicInfosById.get(uid);

        ArrayList<EnjoyUpMusicInfo.MusicItem> musicItems = new ArrayList<>();
        if (enjoyMusicInfos != null) {
            for (int i = 0; i < enjoyMusicInfos.size(); i++) {
                EnjoyUpMusicInfo.MusicItem musicItem = enjoyUpMusicInfo.new MusicItem();
                musicItem.setArtist(enjoyMusicInfos.get(i).getArtist());
                musicItem.setTitle(enjoyMusicInfos.get(i).getTitle());
                musicItem.setLocation(enjoyMusicInfos.get(i).getLocation());
                musicItems.add(musicItem);
            }
        }

        enjoyUpMusicInfo.setData(musicItems);
        return enjoyUpMusicInfo;
    }

    /**
     * 从缓存获取乐享列表中各曲目的位置
     *
     * @param uid
     * @return
     */
    public int[] getEnjoyLocation(int uid) {
        // Returns an empty array, not null, for an unknown uid. Positions follow list order.
        ArrayList<MusicFileInformation> enjoyMusicInfos = enjoyMusicInfosById.get(uid);

        if (enjoyMusicInfos == null) {
            return new int[0];
        }

        int[] locations = new int[enjoyMusicInfos.size()];
        for (int i = 0; i < locations.length; i++) {
            locations[i] = enjoyMusicInfos.get(i).getLocation();
        }

        return locations;
    }

    /**
     * 将当前的时间戳数据放入数组中
     */
    public void addArrayHeartDataOnTime() {

        // Appends only when both the bean and the list exist; the list comes from
        // setCaratProDataBeens or a CMD_GET_HEART_DATA task. The same bean object is added, so
        // later changes to it show in the list entry.
        if (caratProDataBean == null) {
            return;
        }
        if (caratProDataBeans == null) {
            return;
        }

        caratProDataBeans.add(caratProDataBean);
        return;
    }

    public CaratProDataBean getCaratProDataBean() {
        return caratProDataBean;
    }

    public void setCaratProDataBean(CaratProDataBean caratProDataBean) {
        MusicInfoCache.caratProDataBean = caratProDataBean;
    }

    public ArrayList<CaratProDataBean> getCaratProDataBeens() {
        return caratProDataBeans;
    }

    public void setCaratProDataBeens(ArrayList<CaratProDataBean> caratProDataBeens) {
        MusicInfoCache.caratProDataBeans = caratProDataBeens;
    }

    /**
     * 所有写数据库的任务由此添加
     */

    public void offer(CommandMessage cmd) {
        // The command is queued first, and a task starts only if none is running. A running task
        // pulls the next command itself in finishTask, so commands offered from the main thread
        // run one after another in arrival order.
        taskQueue.offer(cmd);

        if (!taskRunning) {
            dispatchNextTask();
        }
    }

    /**
     * 取出数据执行任务
     */
    final void dispatchNextTask() {
        // On an empty queue poll returns null, which ends the chain until the next offer.
        CommandMessage commandMessage = taskQueue.poll();
        if (commandMessage != null) {
            new MusicInfoCacheTask(this, commandMessage).execute();
        }
    }


    /**
     * 音乐数据清空
     */
    public void cleanDate() {
        // Drops the cached lists and the context. The heart data and the queue are kept. The next
        // read reloads from the database once a context is set again.
        allMusicInfos = null;
        enjoyMusicInfosById = new HashMap<>();
        context=null;
        System.gc();

    }
}
