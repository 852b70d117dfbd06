/*
 * Central singleton for phone-side music data. It reads audio rows from the Android MediaStore,
 * reads and cleans the app's own tables through AppDatabaseManager, and picks a best-matching song
 * for a title with TitleMatcher. Playback requests come either as earphone bytes or as list
 * positions. Each one resolves a MusicFileInformation from the MusicInfoCache lists and is passed
 * to every registered PlayerCallback. Favourites are synced with a server by comparing timestamps,
 * and removing a song shifts the index and location of later songs in the cached lists. Listeners,
 * the timeout timer and the current-song strings live on the one shared instance until
 * cleanMusicUtils drops it.
 */
package com.zaldevio.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zaldevio.adapter.BaseRecyclerAdapter;
import com.zaldevio.bean.CommandMessage;
import com.zaldevio.bean.EnjoyUpMusicInfo;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.bean.MusicSongBean;
import com.zaldevio.bean.SongInfo;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.callback.CheckResultCallback;
import com.zaldevio.callback.DeleteCallback;
import com.zaldevio.callback.PlaybackCallback;
import com.zaldevio.callback.PlayerCallback;
import com.zaldevio.callback.PlaylistSwitchCallback;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.global.MusicActivity;
import com.zaldevio.sdk.manager.FiilManager;
import com.umeng.analytics.MobclickAgent;
import com.sydalix.TitleMatcher;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneMusicManager implements AppConstants {

    /**
     * The shared instance. getInstance sets it lazily and cleanMusicUtils clears it, after which
     * the next getInstance builds a new object with empty state.
     */
    private static PhoneMusicManager instance;
    /**
     * Play and pause go to each callback here in registration order. The list is null until the
     * first registration and is set back to null when the last one is removed.
     */
    private ArrayList<PlayerCallback> heatSetListeners;
    private PlaybackCallback phonePlayMusicListener;
    private DeleteCallback deleteMusicInfoListener;
    private PlaylistSwitchCallback playlistListener;
    private CheckResultCallback julIUpdateListener;
    /**
     * Static, unlike the other fields, so its value survives cleanMusicUtils and is seen by any
     * later instance.
     */
    private static Uri musicUri;

    /**
     * The pending timeout task. scheduleTimeout cancels it before scheduling a replacement, so
     * this manager has at most one timeout waiting.
     */
    TimerTask timerTask;
    private Timer timer;
    /**
     * The fields from indexPhone through saveLogInfo are plain state held for other classes; this
     * class only reads and writes them through their getters and setters.
     */
    private int indexPhone;
    private boolean playingPhone;
    private boolean sourcesComPhone;
    private List<MusicSongBean> kuwoList;
    private List<SongInfo> spotifyList;
    private boolean spotiSuc;

    private int listIndex;
    private String musicSong;
    private String musicMessage;

    private String musicArt;
    private int musicIndex;
    private String musicPath;
    private String spotifyPath;
    private String searchInfo;

    private String saveLogInfo;


    public boolean isSpotiSuc() {
        return spotiSuc;
    }

    public void setSpotiSuc(boolean spotiSuc) {
        this.spotiSuc = spotiSuc;
    }

    public List<SongInfo> getSpotifyList() {
        return spotifyList;
    }

    public void setSpotifyList(List<SongInfo> spotifyList) {
        this.spotifyList = spotifyList;
    }

    public boolean isSourcesComPhone() {
        return sourcesComPhone;
    }

    public void setSourcesComPhone(boolean sourcesComPhone) {
        this.sourcesComPhone = sourcesComPhone;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }


    public List<MusicSongBean> getKuwoList() {
        return kuwoList;
    }

    public void setKuwoList(List<MusicSongBean> kuwoList) {
        this.kuwoList = kuwoList;
    }


    /**
     * The primitive field is boxed on the way out, and the setter unboxes, so passing null to
     * setPlaingPhone throws a NullPointerException.
     */
    public Boolean getPlaingPhone() {
        return playingPhone;
    }

    public void setPlaingPhone(Boolean plaingPhone) {
        this.playingPhone = plaingPhone;

    }

    public int getIndexPhone() {
        return indexPhone;
    }

    public void setIndexPhone(int index) {
        this.indexPhone = index;

    }

    private PhoneMusicManager() {

    }

    /**
     * Double-checked creation. The class lock is taken only while no instance exists, and the
     * second null check inside stops two racing callers from each building one.
     */
    public static PhoneMusicManager getInstance() {
        if (instance == null) {
            synchronized (PhoneMusicManager.class) {
                if (instance == null) {
                    instance = new PhoneMusicManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取手机中的音乐
     */
    public ArrayList<MusicFileInformation> getPhoneHouseMusicInfo(Context context, boolean type) {
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return null;
        }

        // Reads every external audio row, ordered by TITLE_KEY. Each row becomes one
        // MusicFileInformation unless it is filtered out below.
        Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
        ArrayList<MusicFileInformation> musicList = new ArrayList<>();


        while (cursor.moveToNext()) {
            MusicFileInformation mi = new MusicFileInformation();
            cursor.getInt(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media._ID));
            String title = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.TITLE));// 音乐标题

            String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
            String artist = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.ARTIST));// 音乐艺术家
            String url = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DATA));// 音乐路径
            int duration = cursor.getInt(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DURATION));// 时长
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.SIZE));
            long data = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DATE_ADDED));

            //过滤掉录音文件
            String voiceUrl = Environment.getExternalStorageDirectory().getPath() + "/fiil/voice.wav";
            // The voice.wav recording under the external storage root is skipped whatever the type
            // flag is.
            if (url.equals(voiceUrl)) {
                continue;
            }

            // With type true, only files above 300 KB and longer than 30 seconds are kept, and
            // integer division truncates first. For example, 4,000,000 bytes and 200,000 ms give
            // 3906 KB and 200 s, so the song is kept; 307,200 bytes gives exactly 300 and is
            // dropped.
            if (type) {
                long radius = (size / 1024);

                if (radius > 300 && (duration / 1000) > 30) {
                    // The object is listed before its setters run, but the setters below fill the
                    // same reference, so the listed entry still carries every field.
                    musicList.add(mi);
                }

            } else {
                musicList.add(mi);
            }
            mi.setTitle(title);

            mi.setAlbumName(album);

            mi.setArtist(artist);

            mi.setPath(url);

            mi.setDuration(duration);

            mi.setData(data);

            mi.setSize(size);

            // Sort is 0 or 1 depending on the isTimeSort preference, which is read again for every
            // row.
            if (PrefsUtils.getBoolean(context, "isTimeSort")) {
                mi.setSort(0);
            } else {
                mi.setSort(1);
            }

            // Rate is bytes per millisecond times eight, which is kilobits per second, with the
            // division done first: 4,000,000 bytes over 200,000 ms gives 20, then 160. The check
            // keeps a zero duration from dividing by zero, and such rows get no rate set.
            if (duration > 0) {
                long rate = (size / duration) * 8;

                mi.setRate(rate);
            }
        }
        cursor.close();
        return musicList;

    }

    /**
     * 时间戳转换
     */
    public String getDataFormat(long time) {
        // The pattern puts dashes between hours, minutes and seconds as well. The long is read as
        // milliseconds since the epoch, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        return sdf.format(time);
    }

    /**
     * 字节换算B,K,M,G
     */
    public String FormetFileSize(long fileS) {// 使用DecimalFormat格式化文件大小
        // Each unit step divides by 1024 and two decimals are printed. For example, 1536 gives 1.5
        // and prints as 1.50K, and 5,242,880 prints as 5.00M.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";

        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";

        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";

        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * 判断是否已经添加到了本地数据库
     */
    public boolean isAddPhoneMediaDatabase(Context context, String path) {
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return false;
        }

        // Matches the stored file path exactly. Returns true when at least one row matches and
        // false when none do.
        Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null);
        boolean isExit = false;
        while (cursor.moveToNext()) {
            isExit = true;
        }
        cursor.close();
        return isExit;
    }

    /**
     * 查询到歌名为title的音乐信息
     */
    public MusicFileInformation selectMusicByPhone(Context context, String title) {
        MusicFileInformation music = null;
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return null;
        }
        // A null title returns before the query, because it would otherwise become the selection
        // argument.
        if (title == null) {
            return null;
        }
        Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.TITLE + "=?", new String[]{title}, null);
        // Each matching row replaces the previous object, so with several songs of the same title
        // the last row in cursor order is returned. Returns null when nothing matches.
        while (cursor.moveToNext()) {
            music = new MusicFileInformation();
            cursor.getInt(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media._ID));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.TITLE));// 音乐标题
            String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
            String artist = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.ARTIST));// 音乐艺术家
            String url = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DATA));// 音乐路径
            int duration = cursor.getInt(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DURATION));// 时长
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.SIZE));
            long data = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DATE_ADDED));

            music.setTitle(name);

            music.setAlbumName(album);

            music.setArtist(artist);

            music.setPath(url);

            music.setDuration(duration);

            music.setData(data);

            music.setSize(size);

            if (duration > 0) {
                long rate = (size / duration) * 8;
                music.setRate(rate);
            }
        }
        cursor.close();
        return music;
    }

    /**
     * 查询到歌手为art的音乐信息
     */
    public MusicFileInformation selectMusicArtByPhone(Context context, String art) {
        MusicFileInformation music = null;
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return null;
        }

        Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.ARTIST + "=?", new String[]{art}, null);
        // As in selectMusicByPhone, the last row with exactly this artist is returned, or null if
        // there is none.
        while (cursor.moveToNext()) {
            music = new MusicFileInformation();
            cursor.getInt(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media._ID));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.TITLE));// 音乐标题
            String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
            String artist = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.ARTIST));// 音乐艺术家
            String url = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DATA));// 音乐路径
            int duration = cursor.getInt(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DURATION));// 时长
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.SIZE));
            long data = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DATE_ADDED));

            music.setTitle(name);

            music.setAlbumName(album);

            music.setArtist(artist);

            music.setPath(url);

            music.setDuration(duration);

            music.setData(data);

            music.setSize(size);

            if (duration > 0) {
                long rate = (size / duration) * 8;
                music.setRate(rate);
            }
        }
        cursor.close();
        return music;
    }

    /**
     * 精确查询本地database
     */
    public MusicFileInformation selectMusicByDatabase(Context context, String title) {
        // Builds a new AppDatabaseManager on every call; the exact-title lookup is done by
        // selectMusicByHeatSet.
        AppDatabaseManager dbManager = new AppDatabaseManager(context);
        return dbManager.selectMusicByHeatSet(title);
    }

    /**
     * 精确查询本地database
     */
    public List<MusicFileInformation> selectMusicListByDatabase(Context context, String title) {
        AppDatabaseManager dbManager = new AppDatabaseManager(context);
        return dbManager.selectMusicListByHeatSet(title);
    }

    /**
     * 按歌名和歌手查询本地database
     */
    public MusicFileInformation selectMusicByDatabase(Context context, String musicName, String musicAr) {
        MusicFileInformation music = null;
        AppDatabaseManager dbManager = new AppDatabaseManager(context);
        // Looks up a database row by both song name and artist through a fresh AppDatabaseManager.
        music = dbManager.selectInfoByTitleAndArtist(musicName, musicAr);
        return music;
    }


    /**
     * 将 TAGS模糊查询到的歌曲进行筛选
     */
    public String[] getOptMusic(Context context, String title, String art) {

        // An empty title gives a one-element array holding null, the same no-match result as
        // returned below.
        if (TextUtils.isEmpty(title)) {
            return new String[1];
        }

        AppDatabaseManager dbManager = new AppDatabaseManager(context);
        // Titles from the app database compete with titles on the phone, and a tie goes to the
        // database.
        ArrayList<String> fiilMusics = dbManager.getAllMusic();

        int[] fiilMusc = null;
        // Only ear types 5 and 7 score the database list. Otherwise its result is {0}, which can
        // never beat the phone score and always fails the non-zero check below.
        if (FiilManager.getInstance().getDeviceInfo().getEarType() == 5 || FiilManager.getInstance().getDeviceInfo().getEarType() == 7) {
            fiilMusc = TitleMatcher.getDoubleOptString(title, fiilMusics);
        } else {
            fiilMusc = new int[1];
        }

        ArrayList<String> phoneMusics = getLocalMusic(context);
        // In each TitleMatcher result, element 0 is compared as a score and element 1 is used as
        // the index of the chosen title in the list that was passed in.
        int[] phoneMusc = TitleMatcher.getDoubleOptString(title, phoneMusics);

        // A database hit returns {"1", title} and a phone hit returns {"2", title}. With both
        // scores at 3 the database wins; with both at 0 the no-match array is returned.
        if (fiilMusc[0] >= phoneMusc[0]) {
            if (fiilMusc[0] != 0) {
                String bestMusic = fiilMusics.get(fiilMusc[1]);
                return new String[]{"1", bestMusic};
            } else {
                return new String[1];
            }

        } else {
            String bestMusic = phoneMusics.get(phoneMusc[1]);
            return new String[]{"2", bestMusic};
        }
    }

    /**
     * 优化后的最好的歌曲
     */
    public MusicFileInformation getBestMusic(Context context, String title, String art) {

        MusicFileInformation musicBest = null;
        AppDatabaseManager dbManager = new AppDatabaseManager(context);

        ArrayList<String> fiilMusics = null;
        List<MusicFileInformation> infos = null;
        // Database titles are loaded only when the MD5 of the connected device's Bluetooth address
        // equals the stored blueaddress value. Otherwise fiilMusics stays null.
        String savedMac = PrefsUtils.getString(context, "blueaddress");
        String macAddress = Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress());
        if (macAddress.equals(savedMac)) {
            fiilMusics = dbManager.getAllMusic();
        }

        int[] fiilMusc = null;
        // Uses the same ear-type check as getOptMusic, but scores with getBastOptString.
        if (FiilManager.getInstance().getDeviceInfo().getEarType() == 5 || FiilManager.getInstance().getDeviceInfo().getEarType() == 7) {
            fiilMusc = TitleMatcher.getBastOptString(title, fiilMusics);
        } else {
            fiilMusc = new int[1];
        }

        ArrayList<String> phoneMusics = getLocalMusic(context);
        int[] phoneMusc = TitleMatcher.getBastOptString(title, phoneMusics);

        // A database win loads every database row with that exact title. A phone win loads every
        // MediaStore row with that exact title, each marked comform 2.
        if (fiilMusc[0] >= phoneMusc[0]) {
            if (fiilMusc[0] != 0) {
                if (fiilMusics != null) {
                    infos = selectMusicListByDatabase(context, fiilMusics.get(fiilMusc[1]));
                }
            } else {
                return null;
            }

        } else {
            infos = selectMusicListByPhone(context, phoneMusics.get(phoneMusc[1]));
        }
        if (infos != null) {
            // Without an artist, the first row is taken. With one, it takes the first row whose
            // artist contains it as a substring, so "Ann" also matches "Joanna". Returns null when
            // no row qualifies.
            if (art == null || "".equals(art)) {
                if (infos.size() > 0) {
                    musicBest = infos.get(0);
                }
            } else {

                if (infos.size() > 0) {
                    for (MusicFileInformation mus : infos) {
                        if (mus.getArtist().contains(art)) {
                            musicBest = mus;
                            break;
                        }
                    }
                }
            }
        }
        return musicBest;
    }



    /**
     * 优化后的最好的歌曲
     */
    public MusicFileInformation selectMusicOptByDatabase(Context context, String title) {
        MusicFileInformation music = null;
        AppDatabaseManager dbManager = new AppDatabaseManager(context);
        ArrayList<String> musics = dbManager.getAllMusic();

        // Picks the closest database title with getMusOptString, then reads that song's full row.
        // Returns null when no title is chosen.
        String musicBest = TitleMatcher.getMusOptString(title, musics);

        LogUtils.i("数值的内容++优化" + musicBest);
        if (musicBest != null) {
            music = dbManager.selectMusicByHeatSet(musicBest);
        }
        return music;
    }

    /**
     * 优化后的最好的歌手
     */

    public MusicFileInformation selectArtistByDatabase(Context context, String title) {
        MusicFileInformation music = null;
        AppDatabaseManager dbManager = new AppDatabaseManager(context);
        // Same flow for artists: the closest database artist is chosen, then one row for that
        // artist is read.
        ArrayList<String> musics = dbManager.getAllArtist();
        String musicBest = TitleMatcher.getOptString(title, musics);
        if (musicBest != null) {
            music = dbManager.selectMusicArtByHeatSet(musicBest);
        }
        return music;
    }

    public MusicFileInformation getBestGoodArtist(Context context, String title) {
        // Finds the closest artist among the phone's artists, then returns the last phone row with
        // that artist.
        String artistBest = TitleMatcher.getOptString(title, getLocalArtist(context));
        if (artistBest != null) {
            return selectMusicArtByPhone(context, artistBest);
        }
        return null;
    }

    /**
     * 获取手机中的歌手
     */
    public ArrayList<String> getLocalArtist(Context context) {
        ArrayList<String> artist = null;
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Yields distinct artists in the order of their first song by TITLE_KEY. Because
            // contains scans the list on every insert, the cost grows with the square of the song
            // count.
            cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
            artist = new ArrayList<>();

            while (cursor.moveToNext()) {
                String art = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
                if (!artist.contains(art)) {
                    artist.add(art);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return artist;
    }

    /**
     * 优化歌名
     */
    public MusicFileInformation getBestGoodMusic(Context context, String title) {
        // Finds the closest phone title, then returns the last phone row with that exact title.
        String musicBest = TitleMatcher.getOptString(title, getLocalMusic(context));
        if (musicBest != null) {
            return selectMusicByPhone(context, musicBest);
        }
        return null;
    }

    /**
     * 获取手机中的歌名
     */
    public ArrayList<String> getLocalMusic(Context context) {
        ArrayList<String> titles = null;
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Same scan as getLocalArtist, but collects distinct titles, so element indexes here
            // line up with what TitleMatcher returns in element 1.
            cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
            titles = new ArrayList<>();

            while (cursor.moveToNext()) {
                String tit = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));// 音乐标题
                if (!titles.contains(tit)) {
                    titles.add(tit);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return titles;

    }

    /**
     * 查询到歌名为title的音乐信息
     */
    public List<MusicFileInformation> selectMusicListByPhone(Context context, String s) {
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return null;
        }
        if (s == null) {
            return null;
        }
        Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.TITLE + "=?", new String[]{s}, null);
        // Unlike selectMusicByPhone, this keeps every row with the title, in cursor order, and
        // returns an empty list when none match.
        List<MusicFileInformation> infos = new ArrayList<>();
        infos.clear();
        while (cursor.moveToNext()) {
            MusicFileInformation music = new MusicFileInformation();
            cursor.getInt(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media._ID));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.TITLE));// 音乐标题
            String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
            String artist = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.ARTIST));// 音乐艺术家
            String url = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DATA));// 音乐路径
            int duration = cursor.getInt(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DURATION));// 时长
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.SIZE));
            long data = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DATE_ADDED));


            music.setTitle(name);

            music.setAlbumName(album);

            music.setArtist(artist);

            music.setPath(url);

            music.setDuration(duration);

            music.setData(data);

            music.setSize(size);

            music.setComform(2);

            if (duration > 0) {
                long rate = (size / duration) * 8;
                music.setRate(rate);
            }
            infos.add(music);
        }

        cursor.close();
        return infos;
    }

    /**
     * 获取数据库中的全部音乐信息
     */
    public ArrayList<MusicFileInformation> getAllMusicList(Context context) {
        AppDatabaseManager dbManager = new AppDatabaseManager(context);
        // Every database song gets sort 3. Favor is 2 when isEnjoy finds its location among the
        // current user's favourites and 1 otherwise, which costs one isEnjoy lookup per song.
        ArrayList<MusicFileInformation> musicList = dbManager.getMusicInfo();
        for (int i = 0; i < musicList.size(); i++) {

            /*
             *   所有歌曲 升降序设置为3
             */
            musicList.get(i).setSort(3);
            if (dbManager.isEnjoy(musicList.get(i).getLocation(), FiilManager.getInstance().getDeviceInfo().getUserid())) {
                musicList.get(i).setFavor(2);
            } else {
                musicList.get(i).setFavor(1);
            }
        }
        return musicList;
    }

    public ArrayList<MusicFileInformation> getEnjoyMusicList(Context context) {

        AppDatabaseManager dbManager = new AppDatabaseManager(context);
        // Favourites keep the database order: favorSort records each song's position from 0, with
        // favor 3 and sort 2. A null result is returned as null.
        ArrayList<MusicFileInformation> infos = dbManager.getEnjoyMusicInfo(FiilManager.getInstance().getDeviceInfo().getUserid());
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                MusicFileInformation info = infos.get(i);
                info.setFavor(3);
                info.setSort(2);
                info.setFavorSort(i);
            }
        }

        return infos;
    }


    /**
     * 获取传送应用中的歌曲的集合
     */
    public ArrayList<MusicFileInformation> getTransportMusicList(Context context) {

        AppDatabaseManager dbManager = new AppDatabaseManager(context);
        // Reads the songs recorded for transport straight from the database table.
        return dbManager.selectTransportData();
    }


    /**
     * 清空数据库中的歌曲信息
     */
    public void cleanTransportTable(Context context) {
        AppDatabaseManager dbManager = new AppDatabaseManager(context);
        // Deletes every row of the transport table.
        dbManager.deleteAllTransportInfo();
    }

    public int getTransportCount(Context context) {

        // Counts the rows of the transport table.
        return new AppDatabaseManager(context).selectTransportCount();
    }


    public void setPlayMode(Context context, byte[] muData) {
    }

    /**
     * 按耳机发来的数据播放对应列表中的歌曲
     */
    public void setPlayMusicInfo(Context context, byte[] data) {
        // Needs at least four bytes. Bytes 0 and 1 select the list, and bytes 2 and 3 give the
        // song position, high byte first.
        if (data.length < 4) {
            return;
        }
        int index = 0;
        int indexExACC = 0;
        // Negative bytes are masked into 0..255, so 0xFF reads as 255 rather than -1.
        if (data[2] < 0) {
            indexExACC = data[2] & 0xff;
        } else {
            indexExACC = data[2];
        }

        if (data[3] < 0) {
            index = data[3] & 0xff;
        } else {
            index = data[3];
        }
        // On ear type 5 the position is one-based and is shifted down. For example, bytes 0x01 and
        // 0x05 give 1 * 256 + 5 = 261, or 260 on ear type 5.
        if (FiilManager.getInstance().getDeviceInfo().getEarType() == 5) {
            index = indexExACC * 256 + index - 1;
        } else {
            index = indexExACC * 256 + index;
        }

        MusicFileInformation musicInfo = null;
        try {
            // The selector uses the raw signed bytes: 1 picks the full cached list and 2 the
            // current user's favourites. Any other value plays nothing.
            if (data[0] * 256 + data[1] == 1) {
                if (MusicInfoCache.getInstanse().getAllMusicInfo() != null) {
                    musicInfo = MusicInfoCache.getInstanse().getAllMusicInfo().get(index);
                }
            } else if (data[0] * 256 + data[1] == 2) {
                if (MusicInfoCache.getInstanse().getEnjoyMusicInfo(context,
                        FiilManager.getInstance().getDeviceInfo().getUserid()) != null) {
                    musicInfo = MusicInfoCache.getInstanse()
                            .getEnjoyMusicInfo(context, FiilManager.getInstance().getDeviceInfo().getUserid())
                            .get(index);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // A position past the end of the list is logged and leaves musicInfo null, so no
            // listener is called.
            e.printStackTrace();
        }
        LogUtils.e("歌曲播放" + index);

        if (musicInfo != null) {
            // Goes through the shared instance to reach every registered PlayerCallback.
            getInstance().getHeatSetPlayMusicListener(musicInfo);
            LogUtils.i("数值4444444+" + musicInfo.toString());
        }
    }


    /**
     * 播放指定列表中的歌曲
     */
    public void setPlayMusicInfo(Context context, int index, int type) {
        // Here index selects the list (1 for all songs, 2 for favourites) and type is the position
        // within it. An out-of-range position is logged and plays nothing.
        MusicFileInformation musicInfo = null;
        try {
            if (index == 1) {
                if (MusicInfoCache.getInstanse().getAllMusicInfo() != null) {
                    musicInfo = MusicInfoCache.getInstanse().getAllMusicInfo().get(type);
                }
            } else if (index == 2) {
                if (MusicInfoCache.getInstanse().getEnjoyMusicInfo(context,
                        FiilManager.getInstance().getDeviceInfo().getUserid()) != null) {
                    musicInfo = MusicInfoCache.getInstanse()
                            .getEnjoyMusicInfo(context, FiilManager.getInstance().getDeviceInfo().getUserid())
                            .get(type);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        if (musicInfo != null) {
            getInstance().getHeatSetPlayMusicListener(musicInfo);
            LogUtils.i("数值55555+" + musicInfo.toString());
        }
    }

    /**
     * 获取本地数据,删除已不存在的文件
     */
    public ArrayList<MusicFileInformation> getLocalMusicData(Context context, boolean type) {
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return null;
        }
        AppDatabaseManager dbManager = new AppDatabaseManager(context);
        // Database rows whose file no longer exists are deleted from the database by title and
        // removed from the returned list. The remaining rows get sort 0 or 1 from isTimeSort.
        ArrayList<MusicFileInformation> infos = dbManager.getLocalMusic();
        int size = infos.size();
        for (int i = 0; i < size; i++) {

            MusicFileInformation info = infos.get(i);
            File file = new File(info.getPath());
            if (file.exists()) {
                if (PrefsUtils.getBoolean(context, "isTimeSort")) {
                    info.setSort(0);
                } else {
                    info.setSort(1);
                }
            } else {
                dbManager.deleteLocalMusic(info.getTitle());
                infos.remove(info);
                // After a removal, i and size step back so the element that moved into slot i is
                // still checked. For [A missing, B]: A is removed at i 0, i becomes -1 and size 1,
                // then the loop brings i back to 0 and checks B.
                i--;
                size--;
            }
        }
        return infos;
    }


    /**
     * 上传我的最爱数据到网络上
     *
     * @param info 代表喜欢歌曲的数据
     */
    public void updataEnjoyListNet(Context context, EnjoyUpMusicInfo info) {
        // The account id comes from the userIDforEAR preference, and the upload branches skip the
        // request when it is 0.
        int acc = PrefsUtils.getInt(context, "userIDforEAR");
        if (info != null) {
            AppDatabaseManager dbManager = new AppDatabaseManager(context);
            // The server copy wins only when its timer is strictly newer than the newest local
            // favourite time for this account. On equal times the local list is uploaded instead.
            if (info.getTimer() > dbManager.getEnjoyNewTime(acc)) {
                LogUtils.e("线上时间大于本地");
                //如果线上时间大于本地,按线上数据重建我的最爱列表
                ArrayList<EnjoyUpMusicInfo.MusicItem> infos = info.getData();
                if (infos != null) {
                    ArrayList<MusicFileInformation> musics = new ArrayList<MusicFileInformation>();
                    ArrayList<MusicFileInformation> allMusicInfo = MusicInfoCache.getInstanse().setContext(context).getAllMusicInfo();
                    if (allMusicInfo != null) {
                        // Rebuilds the list from cached songs that match both title and artist, in
                        // server order. A server item matching several cached songs adds each one,
                        // and items with no match are dropped. Nothing changes when the full list
                        // is not cached.
                        for (int i = 0; i < infos.size(); i++) {
                            for (int j = 0; j < allMusicInfo.size(); j++) {
                                MusicFileInformation ti = allMusicInfo.get(j);
                                if ((infos.get(i).getTitle()).equals(ti.getTitle())
                                        && infos.get(i).getArtist().equals(ti.getArtist())) {
                                    musics.add(ti);
                                }
                            }
                        }
                        MusicInfoCache.getInstanse().setEnjoyMusicInfo(acc, musics);
                        // The clean command is queued before the insert, so stored favourites are
                        // emptied first and then refilled from the cache set just above.
                        MusicInfoCache.getInstanse().setContext(context).offer(new CommandMessage(MusicInfoCache.CMD_CLEAN_ENJOY_LIST, acc));
                        MusicInfoCache.getInstanse().setContext(context).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_ENJOY_LIST, acc));
                    }
                }
            } else {
                LogUtils.e("线上时间小于本地");
                //线上时间不大于本地,上传本地数据覆盖线上
                LogUtils.e("acc" + acc);
                if (acc != 0) {
                    EnjoyUpMusicInfo enjoyUpMusic = dbManager.getUpEnjoyMusic(acc);
                    ArrayList<MusicFileInformation> infos = dbManager.getEnjoyMusicInfo(acc);
                    //刷新缓存中的数据
                    MusicInfoCache.getInstanse().setEnjoyMusicInfo(acc, infos);
                    // The local favourites go as JSON in a POST with oper 1, the account id and
                    // the MD5 of the device's Bluetooth address. No response callback is passed.
                    String localListNet = JSON.toJSONString(enjoyUpMusic);
                    Map<String, String> params = new HashMap<>();
                    params.put("oper", "1");
                    params.put("acc", String.valueOf(acc));
                    params.put("music", localListNet);
                    params.put("mac", Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress()));
                    HttpRequestManager.getInstance().requestByPost(
                            "https://sapp-intl.example/core.fill",
                            params,
                            null,
                            123);
                }
            }

        } else {
            // With no server data, the local list is uploaded for any non-zero account. acc and
            // userId are read from the same preference key, so they hold the same value.
            int userId = PrefsUtils.getInt(context, "userIDforEAR");

            LogUtils.e("acc" + userId);

            if (userId != 0) {
                AppDatabaseManager dbManager = new AppDatabaseManager(context);
                EnjoyUpMusicInfo enjoyUpMusic = dbManager.getUpEnjoyMusic(acc);
                String localListNet = JSON.toJSONString(enjoyUpMusic);
                Map<String, String> params = new HashMap<>();
                params.put("oper", "1");
                params.put("acc", String.valueOf(userId));
                params.put("music", localListNet);
                params.put("mac", Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress()));
                HttpRequestManager.getInstance().requestByPost(
                        "https://sapp-intl.example/core.fill",
                        params,
                        null,
                        123);
            }

        }
    }


    /**
     * 多选删除数据的提示弹框
     */
    public void deleteAllListData(Context context, ArrayList<MusicFileInformation> music, BaseRecyclerAdapter adapter, Handler handler) {
        // The count is kept in a one-element array so that the same mutable holder is handed to
        // DeleteClickListener.
        int[] selcet = new int[1];
        for (int i = 0; i < music.size(); i++) {
            if (music.get(i).isSelect()) {
                selcet[0]++;
            }
        }
        Map<String, String> onEventMap = new HashMap<>();
        onEventMap.put("isLog", "1");
        ((MusicActivity) context).saveLog("21063", String.valueOf(selcet[0]));
        MobclickAgent.onEventValue(context, "21063", onEventMap, selcet[0]);
        DialogHelper.getInstance().delectMusicDialog(context, selcet[0], new DeleteClickListener(this, music, context, handler, selcet, adapter));
    }


    /**
     * 取消我的最爱时,提示窗
     */
    public void deleteEnjoyDate(Context context, ArrayList<MusicFileInformation> music, BaseRecyclerAdapter adapter, Handler handler) {
        // Counts selected songs the same way as deleteAllListData, but without logging, and the
        // dialog gets a PlaylistClickListener instead.
        int[] select = new int[1];
        for (int i = 0; i < music.size(); i++) {
            if (music.get(i).isSelect()) {
                select[0]++;
            }
        }
        DialogHelper.getInstance().delectMusicDialog(context, select[0], new PlaylistClickListener(this, music, context, handler, select, adapter));
    }


    /**
     * 返回后台数据对应的下标
     */
    final int indexOfMusic(Context context, MusicFileInformation musicTransportInfo) {
        // Matches with MusicFileInformation.equals and returns -1 when the song is not in the
        // cached full list. The full list must already be loaded in the cache.
        ArrayList<MusicFileInformation> musicInfos = MusicInfoCache.getInstanse().setContext(context).getAllMusicInfo();
        if (musicInfos.contains(musicTransportInfo)) {
            for (int i = 0; i < musicInfos.size(); i++) {
                if (musicInfos.get(i).equals(musicTransportInfo)) {
                    return i;
                }
            }
        }
        return -1;
    }

    final void removeMusic(Context context, MusicFileInformation musicTransportInfo, boolean index) {
        boolean removed = false;
        // index true removes the song from the current user's favourites; false removes it from
        // the full list. Only a favourites removal posts the transport command below.
        if (index) {
            ArrayList<MusicFileInformation> enjoyMusicInfos = MusicInfoCache.getInstanse().getEnjoyMusicInfos(context,
                    FiilManager.getInstance().getDeviceInfo().getUserid());
            if (enjoyMusicInfos != null) {
                if (enjoyMusicInfos.contains(musicTransportInfo)) {
                    removed = enjoyMusicInfos.remove(musicTransportInfo);
                }
            }
        } else {
            ArrayList<MusicFileInformation> allMusicInfo = MusicInfoCache.getInstanse().getAllMusicInfo();
            if (allMusicInfo != null) {
                allMusicInfo.remove(musicTransportInfo);
            }
        }
        // The earphone's later songs move down one place, in index and location: in the full list
        // and in the favourites read from the earphone, which are copies of its songs.
        ArrayList<MusicFileInformation> later = new ArrayList<>();
        for (ArrayList<MusicFileInformation> list : Arrays.asList(MusicInfoCache.getInstanse().getAllMusicInfo(), MusicInfoCache
                .getInstanse().getEnjoyMusicInfos(context, FiilManager.getInstance().getDeviceInfo().getUserid()))) {
            for (int i = 0; list != null && i < list.size(); i++) {
                // later holds each song only once even when both lists contain it, so no song is
                // shifted twice. For example, after removing index 4, a song at index 6 moves to
                // index 5 and its location also drops by one.
                if (list.get(i).getIndex() > musicTransportInfo.getIndex() && !later.contains(list.get(i))) later.add(list.get(i));
            }
        }
        for (MusicFileInformation info : later) {
            info.setIndex(info.getIndex() - 1);
            info.setLocation(info.getLocation() - 1);
        }
        if (removed) EventBus.getDefault().post(new TransportCommand(13));   // written with the new locations
    }

    final void scheduleTimeout() {
        // One Timer is created on first use and then reused. Cancelling the previous task means
        // only the latest call's timeout fires, 10,000 ms after that call.
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimeoutTask(this);
        timer.schedule(timerTask, 10000);
    }


    /**
     * 单个播放
     */
    public void getHeatSetPlayMusicListener(MusicFileInformation music) {
        // Calls play on each listener synchronously on the calling thread, in registration order.
        // With no listeners nothing happens.
        if (heatSetListeners != null) {
            for (int i = 0; i < heatSetListeners.size(); i++) {
                heatSetListeners.get(i).play(music);
            }
        }
    }


    /**
     * Same fan-out as getHeatSetPlayMusicListener, calling pause on each listener.
     */
    public void setPause() {
        if (heatSetListeners != null) {
            for (int i = 0; i < heatSetListeners.size(); i++) {
                heatSetListeners.get(i).pause();
            }
        }
    }


    /**
     * 注册关于播放的接口
     */
    public void registHeatSetPlayMusicListener(PlayerCallback listener) {

        if (heatSetListeners == null) {
            heatSetListeners = new ArrayList<>();
        }

        // A listener registered twice is held twice and gets every call twice.
        heatSetListeners.add(listener);

    }

    /**
     * 移除关于播放的接口
     */
    public void unregistHeatSetPlayMusicListener(PlayerCallback listener) {

        // Must follow a registration, because the list is null before the first one and after the
        // last one is removed.
        heatSetListeners.remove(listener);

        // An emptied list is set to null, so play and pause return straight away.
        if (heatSetListeners.size() == 0) {

            heatSetListeners = null;

        }
    }

    public PlaybackCallback getPhonePlayMusicListener() {
        // Returns the stored listener, which may be null.
        if (phonePlayMusicListener != null) {
            return phonePlayMusicListener;
        }
        return null;
    }


    public void setPhonePlayMusicListener(PlaybackCallback listener) {
        this.phonePlayMusicListener = listener;
    }

    public DeleteCallback getDeleteMusicInfoListener() {
        return deleteMusicInfoListener;
    }

    public void setDeleteMusicInfoListener(DeleteCallback listener) {
        this.deleteMusicInfoListener = listener;
    }

    public PlaylistSwitchCallback getPlaylistListener() {
        return playlistListener;
    }

    public void setPlaylistListener(PlaylistSwitchCallback listener) {
        this.playlistListener = listener;
    }

    /**
     * 清除单例
     */
    public static void cleanMusicUtils() {
        // Only the reference is dropped. Listeners, the timer and the strings stay with the old
        // object, while the static musicUri carries over.
        instance = null;
    }

    public String getMusicSong() {
        return musicSong;
    }

    public void setMusicSong(String musicSong) {
        this.musicSong = musicSong;
    }

    public String getMusicMessage() {
        return musicMessage;
    }

    public void setMusicMessage(String musicMessage) {
        this.musicMessage = musicMessage;
    }

    public String getMusicArt() {
        return musicArt;
    }

    public void setMusicArt(String musicArt) {
        this.musicArt = musicArt;
    }

    public int getMusicIndex() {
        return musicIndex;
    }

    public void setMusicIndex(int musicIndex) {
        this.musicIndex = musicIndex;
    }


    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getSpotifyPath() {
        return spotifyPath;
    }

    public void setSpotifyPath(String spotifyPath) {
        this.spotifyPath = spotifyPath;
    }

    public Uri getMusicUri() {
        return musicUri;
    }

    public void setMusicUri(Uri musicUri) {
        // Writes the static field, so every instance, including later ones, sees the value.
        PhoneMusicManager.musicUri = musicUri;
    }

    public String getSearchInfo() {
        return searchInfo;
    }

    public void setSearchInfo(String searchInfo) {
        this.searchInfo = searchInfo;
    }

    public String getSaveLogInfo() {
        return saveLogInfo;
    }

    public void setSaveLogInfo(String saveLogInfo) {
        this.saveLogInfo = saveLogInfo;
    }

    public CheckResultCallback getJULIUpdateListener() {
        return julIUpdateListener;
    }

    /**
     * Holds a single listener: a new registration replaces the old one, and
     * unRegistJULIUpdateListener clears it.
     */
    public void registJULIUpdateListener(CheckResultCallback listener) {
        this.julIUpdateListener = listener;
    }

    public void unRegistJULIUpdateListener() {
        this.julIUpdateListener = null;
    }

}
