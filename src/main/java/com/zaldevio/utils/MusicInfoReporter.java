/*
 * Turns music lists received from the device SDK into app-side beans and hands them to
 * MusicInfoCache, both as in-memory lists and as queued database commands, while recording
 * analytics and service log entries about them. The favourites path also builds an upload summary
 * of the whole stored library for the current user and writes it as one JSON log entry. Offline
 * workout data is mapped either by delegating raw bytes to NewBlueToothUtils or by copying a keyed
 * map into a CaratProDataBean. Both list methods cast the Context to BlueToothService, so callers
 * must pass that service.
 */
package com.zaldevio.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.bean.CommandMessage;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.sdk.bean.MusicFileInformation;
import com.zaldevio.sdk.manager.FiilManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A lazily created singleton that copies SDK music lists into app beans for MusicInfoCache and the
 * event logs.
 */
public class MusicInfoReporter {

    /**
     * Created on the first getInstance call and held in a static field from then on.
     */
    private static MusicInfoReporter instance;

    private MusicInfoReporter() {
    }

    public static MusicInfoReporter getInstance() {

        // The outer check avoids taking the lock once the instance exists. The inner check, made
        // under the class lock, keeps two first callers from creating two instances.
        if (instance == null) {
            synchronized (MusicInfoReporter.class) {
                if (instance == null) {
                    instance = new MusicInfoReporter();
                }
            }
        }
        return instance;
    }

    //转换歌曲总列表并存储到数据库
    public void getAllListInfo(Context context, List<MusicFileInformation> list) {
        ((BlueToothService) context).saveLog("21051", "");
        // The isLog entry and the list size go with the 21051 analytics event, so an empty list
        // still reports a value of 0.
        Map<String, String> map = new HashMap<>();
        map.put("isLog", "1");
        MobclickAgent.onEventValue(context, "21051", map, list.size());
        ArrayList<com.zaldevio.bean.MusicFileInformation> dataList = new ArrayList<>();
        // Copies ten fields of each SDK entry into a new app bean, in input order. Each bean is
        // added to the list before its fields are set, and the setters still reach it through the
        // shared reference.
        for (int i = 0; i < list.size(); i++) {
            com.zaldevio.bean.MusicFileInformation MusicInfo = new com.zaldevio.bean.MusicFileInformation();
            dataList.add(MusicInfo);
            MusicFileInformation musicInfo = list.get(i);
            MusicInfo.setTitle(musicInfo.getTitle());
            MusicInfo.setArtist(musicInfo.getArtist());
            MusicInfo.setType(musicInfo.getType());
            MusicInfo.setAlbumName(musicInfo.getAlbumName());
            MusicInfo.setFolder(musicInfo.getFolder());
            MusicInfo.setIndex(musicInfo.getIndex());
            MusicInfo.setLocation(musicInfo.getLocation());
            MusicInfo.setParent(musicInfo.getParent());
            MusicInfo.setSize(musicInfo.getSize());
            MusicInfo.setTag(musicInfo.getTag());
        }
        // The delete-all command is queued before the new list is stored and the insert-all
        // command after it, so the insert is queued only once the replacement list is in place.
        MusicInfoCache.getInstanse().setContext(context).offer(new CommandMessage(MusicInfoCache.CMD_DELETE_ALL_MUSIC));
        MusicInfoCache.getInstanse().setAllMusicInfo(dataList);
        MusicInfoCache.getInstanse().setContext(context).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_ALL_MUSIC));
    }


    //存储我喜欢的歌曲，并记录全部歌曲信息
    public void getEnjoyInfo(Context context, List<MusicFileInformation> list) {
        ArrayList<com.zaldevio.bean.MusicFileInformation> dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            com.zaldevio.bean.MusicFileInformation MusicInfo = new com.zaldevio.bean.MusicFileInformation();
            dataList.add(MusicInfo);
            MusicFileInformation musicInfo = list.get(i);
            MusicInfo.setTitle(musicInfo.getTitle());
            MusicInfo.setArtist(musicInfo.getArtist());
            MusicInfo.setType(musicInfo.getType());
            MusicInfo.setAlbumName(musicInfo.getAlbumName());
            MusicInfo.setFolder(musicInfo.getFolder());
            MusicInfo.setIndex(musicInfo.getIndex());
            MusicInfo.setLocation(musicInfo.getLocation());
            MusicInfo.setParent(musicInfo.getParent());
            MusicInfo.setSize(musicInfo.getSize());
            MusicInfo.setTag(musicInfo.getTag());
        }

        ((BlueToothService) context).saveLog("21058", "" + list.size());
        // Together with the 21058 service log, this reports the favourites count as the analytics
        // value, for example 12 for twelve songs.
        Map<String, String> map = new HashMap<>();
        map.put("isLog", "1");
        MobclickAgent.onEventValue(context, "21058", map, list.size());
        // The clean command and the new favourites list are both keyed by the device's user id.
        // The final insert command is later offered without its own setContext call, after this
        // one.
        MusicInfoCache.getInstanse().setContext(context).offer(new CommandMessage(MusicInfoCache.CMD_CLEAN_ENJOY_LIST, FiilManager.getInstance().getDeviceInfo().getUserid()));
        MusicInfoCache.getInstanse().setEnjoyMusicInfo(FiilManager.getInstance().getDeviceInfo().getUserid(), dataList);
        // Reads back the full stored library for the same user, not just the favourites, to build
        // the upload summary.
        List<com.zaldevio.bean.MusicFileInformation> allMusicInfo = MusicInfoCache.getInstanse().getAllMusicInfo(FiilManager.getInstance().getDeviceInfo().getUserid());
        List<UpMusicInfo> upMusicInfos = new ArrayList<>();
        for (int i = 0; i < allMusicInfo.size(); i++) {
            UpMusicInfo upMusicInfo = new UpMusicInfo();
            upMusicInfos.add(upMusicInfo);
            com.zaldevio.bean.MusicFileInformation musicInfo = allMusicInfo.get(i);
            upMusicInfo.setAlbumName(musicInfo.getAlbumName().trim());
            upMusicInfo.setSize(musicInfo.getSize());
            // Any nonzero favourite flag becomes 1, so 2 gives 1 and 0 stays 0.
            upMusicInfo.setIsFavor(musicInfo.isFavor() == 0 ? 0 : 1);
            upMusicInfo.setArtist(musicInfo.getArtist().trim());
            upMusicInfo.setFileType(musicInfo.getType().trim());
            upMusicInfo.setTitile(musicInfo.getTitle().trim());
            upMusicInfo.setUid(musicInfo.getUid());
            // Every entry carries the same trimmed Bluetooth address of the current device.
            upMusicInfo.setMac(FiilManager.getInstance().getDeviceInfo().getBlueAddress().trim());
        }
        // The log value is the ear type, a comma, then the JSON array. Serialising a large library
        // can run out of memory; that error is caught so the favourites insert below is still
        // queued.
        try {
            ((BlueToothService) context).saveLog("21049", FiilManager.getInstance().getDeviceInfo().getEarType() + "," + JSON.toJSON(upMusicInfos), true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Queued last, after the clean command and the in-memory list update for the same user id.
        MusicInfoCache.getInstanse().offer(new CommandMessage(MusicInfoCache.CMD_INSERT_ENJOY_LIST, FiilManager.getInstance().getDeviceInfo().getUserid()));
    }

    //解析离线数据
    public CaratProDataBean getOffLineData(Context context, byte[] data) {
        // Raw bytes are parsed entirely by NewBlueToothUtils, and this overload adds nothing of
        // its own.
        return NewBlueToothUtils.getInstance().getOffLineSprotData(context, data);
    }
    public CaratProDataBean getOffLineData(Context context, Map map) {
        // Each map value is cast to the type its setter expects, so a value stored under another
        // type throws ClassCastException.
        CaratProDataBean caratProDataBean = new CaratProDataBean();
        caratProDataBean.setCalr((ArrayList<Integer>) map.get("calr"));
        caratProDataBean.setCals((ArrayList<Integer>) map.get("cals"));
        caratProDataBean.setDis1s((ArrayList<Integer>) map.get("distance"));
        caratProDataBean.setHrs((ArrayList<Integer>) map.get("heartrate"));
        caratProDataBean.setSteps((ArrayList<Integer>)map.get("step"));
        caratProDataBean.setSps((ArrayList<Float>) map.get("speed"));
        caratProDataBean.setVo2s((ArrayList<Integer>) map.get("vo2"));
        caratProDataBean.setStepRates((ArrayList<Integer>) map.get("steprate"));
        caratProDataBean.setSigns((ArrayList<Integer>) map.get("singnalflagandquality"));
        caratProDataBean.setAvgHeartRate((Integer) map.get("heartrateavg"));
        caratProDataBean.setTotalDistance((Integer) map.get("totaldistance"));
        caratProDataBean.setVo2Max((Integer) map.get("maxvo2"));
        caratProDataBean.setTotalSteps((Integer)map.get("totalsteps"));
        // String.valueOf turns an absent totalSecond into the text "null" rather than a null
        // reference.
        caratProDataBean.setDuration(String.valueOf(map.get("totalSecond")));
        caratProDataBean.setMode((Integer)map.get("type"));
        // The user id comes from preferences, and the MAC is stored as its MD5 hash rather than as
        // the raw address.
        caratProDataBean.setUid(PrefsUtils.getInt(context,"userIDforEAR"));
        caratProDataBean.setMac(Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress()));
        // startdata must be a String. It is reformatted by DateUtils and the result is converted
        // to text.
        caratProDataBean.setStartDate(String.valueOf(cn.seldato.skin.manager.util.DateUtils.getFormatDateMin((String) map.get("startdata"))));

        return caratProDataBean;
    }

    /**
     * Upload row for one song, serialised by JSON.toJSON through its getters. Under getter naming
     * the keys follow the getters, such as titile and isFavor, rather than field names like title
     * and favor.
     */
    private class UpMusicInfo {

        private String title;
        private String artist;
        private String fileType;
        private String mac;
        private String albumName;
        private int uid;
        private int favor;
        private long size;

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public int getIsFavor() {
            return favor;
        }

        public void setIsFavor(int isFavor) {
            this.favor = isFavor;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getArtist() {
            return artist;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public String getTitile() {
            return title;
        }

        public void setTitile(String titile) {
            this.title = titile;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        @Override
        public String toString() {
            return "UpMusicInfo{" +
                    "size=" + size +
                    ", isFavor=" + favor +
                    ", uid=" + uid +
                    ", mac='" + mac + '\'' +
                    ", artist='" + artist + '\'' +
                    ", titile='" + title + '\'' +
                    ", albumName='" + albumName + '\'' +
                    ", fileType='" + fileType + '\'' +
                    '}';
        }
    }

}
