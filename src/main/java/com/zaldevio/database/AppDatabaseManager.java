/*
 * Wraps one SQLite database, reached through DatabaseHelper, as the store for widget settings,
 * earphone heat-switch modes, user list info, the music list and its per-user favourites, pending
 * music transfers, locally found music, hourly step data and heart-rate run records. Most methods
 * get a handle from the helper, run one query or a short series of statements, and close the
 * handle before returning, so no connection is held between calls. Favourites in enjoy_table point
 * at songs in music_table by their location value, and deleting a song renumbers both tables.
 * Music and transfer changes can be announced by posting a TransportMusicBean with a numeric code
 * on the default EventBus. Order names and widget groups are read once into static fields shared
 * by all instances, and lookupWidget needs lookupName to have filled the order names first.
 */
package com.zaldevio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.seldato.skin.manager.bean.DailySportData;
import cn.seldato.skin.manager.util.DateUtils;

import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.bean.CommandMessage;
import com.zaldevio.bean.EnjoyUpMusicInfo;
import com.zaldevio.bean.ListEarInfo;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.bean.SportDataBean;
import com.zaldevio.bean.TransportMusicBean;
import com.zaldevio.bean.UserBean;
import com.zaldevio.global.R;
import com.zaldevio.utils.MusicInfoCache;
import com.zaldevio.widget.WidgetBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppDatabaseManager {

    /**
     * Source of every database handle used below; lookupWidget also reads its resources field to
     * get the group titles it compares against.
     */
    private DatabaseHelper dbHelper;

    /**
     * Builds the helper from the application context, so the object holds that context rather than
     * whatever context was passed in. The class-level lock covers only the construction, and each
     * instance still gets its own helper.
     */
    public AppDatabaseManager(Context context) {
        synchronized (AppDatabaseManager.class) {
            dbHelper = new DatabaseHelper(context.getApplicationContext());
        }
    }


    /**
     * Sets the shunxu position of one order name; the position is pasted into the SQL text while
     * the name is bound. Changes made here do not reach the static list that lookupName has
     * already filled and returns on later calls.
     */
    public void updataName(String ordername, int shunxu) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("update order_names set shunxu=" + shunxu + " where ordername=?", new Object[]{ordername});
        db.close();
    }

    /**
     * Names of the widget groups, filled on the first lookupName call and then reused by every
     * instance for the rest of the process; lookupWidget walks this list to decide the order of
     * its groups.
     */
    private static ArrayList<String> orderNames;

    /**
     * Reads names for shunxu values 0, 1, 2 and 3 in that order, so a name with shunxu 2 lands
     * after one with shunxu 0, and names with any other shunxu are not read. Once the static list
     * is set, later calls return the same list object without touching the database.
     */
    public ArrayList<String> lookupName() {
        if (orderNames != null) {
            return orderNames;
        }

        orderNames = new ArrayList<String>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        for (int i = 0; i < 4; i++) {

            // One query per shunxu value; the value is pasted into the SQL text rather than bound.
            Cursor cursor = db.rawQuery("select ordername from order_names where shunxu=" + i, null);


            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                orderNames.add(name);
                cursor.close();
            }

        }
        db.close();
        return orderNames;
    }

    /**
     * Marks one widget, chosen by both name and style, as checked or unchecked; isCheck is pasted
     * into the SQL text while name and style are bound.
     */
    public void updataWidget(int isCheck, String name, String style) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("update widgets set isCheck=" + isCheck + " where name=? and style=?", new Object[]{name, style});
    }

    /**
     * Returns how many widgets of the given style have isCheck equal to 1, not a flag: with two
     * checked widgets in the style the result is 2, and with none it is 0.
     */
    public int getIsCheck(String style) {

        int isCheck;

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select count(isCheck) from widgets where style=? and isCheck=1", new String[]{String.valueOf(style)});

        isCheck = cursor.moveToFirst() ? cursor.getInt(0) : 0;


        cursor.close();

        db.close();

        return isCheck;
    }

    /**
     * Widget groups in the order of orderNames, built once by lookupWidget and shared by all
     * instances; each entry is one of the four lists declared below.
     */
    private static List<List<WidgetBean>> widgetGroups;

    /**
     * Per-group widget lists. lookupWidget replaces them with new lists on its first run and
     * places these same list objects into widgetGroups.
     */
    private static ArrayList<WidgetBean> batteryWidgets;
    private static ArrayList<WidgetBean> styleWidgets;
    private static ArrayList<WidgetBean> soundFieldWidgets;
    private static ArrayList<WidgetBean> noiseWidgets;

    /**
     * Builds one list per order name that equals one of four resource strings, in orderNames
     * order, each filled with that style's rows from the widgets table. It iterates the static
     * orderNames, so lookupName has to have run first. A name matching none of the four strings
     * adds no group, so the result can hold fewer than four lists. The result is kept in a static
     * field and returned as is on later calls, so database changes made afterwards through
     * updataWidget do not show in it.
     */
    public ArrayList<List<WidgetBean>> lookupWidget() {

        if (widgetGroups != null) {
            return (ArrayList<List<WidgetBean>>) widgetGroups;
        }

        widgetGroups = new ArrayList<>();

        batteryWidgets = new ArrayList<>();
        styleWidgets = new ArrayList<>();
        soundFieldWidgets = new ArrayList<>();
        noiseWidgets = new ArrayList<>();


        SQLiteDatabase db = dbHelper.getReadableDatabase();

        for (int i = 0; i < orderNames.size(); i++) {

            String groupName = orderNames.get(i);


            // Each branch adds its list to widgetGroups before reading rows into it, so the
            // group's position follows orderNames even when the style has no widgets; the style
            // name is quoted straight into the SQL text.
            if (dbHelper.resources.getString(R.string.ele_set).equals(groupName)) {
                widgetGroups.add(batteryWidgets);

                Cursor cursor = db.rawQuery("select name,isCheck,image,desktor_image from widgets where style='" + groupName + "'", null);

                while (cursor.moveToNext()) {
                    WidgetBean bean = new WidgetBean();
                    // Columns are read by their position in the select list: 0 name, 1 isCheck, 2
                    // image, 3 desktor_image; the style is set from the group name, not read from
                    // the row.
                    bean.setIsCheck(cursor.getInt(1));
                    bean.setName(cursor.getString(0));
                    bean.setImage(cursor.getInt(2));
                    bean.setDesktorImage(cursor.getInt(3));
                    bean.setStyle(groupName);
                    batteryWidgets.add(bean);

                }
                cursor.close();
            } else if (dbHelper.resources.getString(R.string.style_set).equals(groupName)) {
                widgetGroups.add(styleWidgets);


                Cursor cursor = db.rawQuery("select name,isCheck,image,desktor_image from widgets where style='" + groupName + "'", null);
                while (cursor.moveToNext()) {
                    WidgetBean bean = new WidgetBean();

                    bean.setIsCheck(cursor.getInt(1));
                    bean.setName(cursor.getString(0));
                    bean.setImage(cursor.getInt(2));
                    bean.setDesktorImage(cursor.getInt(3));
                    bean.setStyle(groupName);
                    styleWidgets.add(bean);

                }
                cursor.close();
            } else if (dbHelper.resources.getString(R.string.voide_set).equals(groupName)) {
                widgetGroups.add(soundFieldWidgets);


                Cursor cursor = db.rawQuery("select name,isCheck,image,desktor_image from widgets where style='" + groupName + "'", null);
                while (cursor.moveToNext()) {
                    WidgetBean bean = new WidgetBean();
                    bean.setIsCheck(cursor.getInt(1));
                    bean.setName(cursor.getString(0));
                    bean.setImage(cursor.getInt(2));
                    bean.setDesktorImage(cursor.getInt(3));
                    bean.setStyle(groupName);
                    soundFieldWidgets.add(bean);

                }
                cursor.close();
            } else if (dbHelper.resources.getString(R.string.zao_set).equals(groupName)) {
                widgetGroups.add(noiseWidgets);

                Cursor cursor = db.rawQuery("select name,isCheck,image,desktor_image from widgets where style='" + groupName + "'", null);
                while (cursor.moveToNext()) {
                    WidgetBean bean = new WidgetBean();
                    bean.setIsCheck(cursor.getInt(1));
                    bean.setName(cursor.getString(0));
                    bean.setImage(cursor.getInt(2));
                    bean.setDesktorImage(cursor.getInt(3));
                    bean.setStyle(groupName);
                    noiseWidgets.add(bean);


                }
                cursor.close();


            }


        }


        db.close();

        return (ArrayList<List<WidgetBean>>) widgetGroups;
    }

    /**
     * Finds a widget by name alone; if several rows share the name the last one read wins, and
     * null comes back when none match. Unlike lookupWidget, the style here comes from the row
     * itself.
     */
    public WidgetBean getWidgetBeanByName(String name) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select name,isCheck,image,desktor_image,style from widgets where name=?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(name)});
        WidgetBean bean = null;


        while (cursor.moveToNext()) {
            bean = new WidgetBean();
            bean.setIsCheck(cursor.getInt(1));
            bean.setName(cursor.getString(0));
            bean.setImage(cursor.getInt(2));
            bean.setDesktorImage(cursor.getInt(3));
            bean.setStyle(cursor.getString(4));

        }


        cursor.close();
        db.close();
        return bean;
    }

    /**************
     * 保存耳机热切换模式
     *************************/
    public void writeHeatToDB(String heatName, int type) {

        // Adds a new heat-switch row with its name and type; the sort column that getHeatInfo
        // reads is not set here, and no check is made for an existing row with the same name.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("insert into heat_type(heatname,type) values (?,?)", new Object[]{heatName, type});
        db.close();
    }

    /**********
     * @链接数据库 获取信息
     *****************************/
    public ArrayList<ListEarInfo> getHeatInfo() {

        // Reads every heat_type row. Id, name and type are taken by column positions 0, 1 and 2 of
        // select *, so they depend on the table's column order, while sort is looked up by name.
        // An empty table gives an empty list.
        ArrayList<ListEarInfo> listEarInfos = new ArrayList<ListEarInfo>();

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from heat_type", null);

        while (cursor.moveToNext()) {

            int uid = cursor.getInt(0);
            String heatname = cursor.getString(1);
            int type = cursor.getInt(2);

            int sort = cursor.getInt(cursor.getColumnIndex("sort"));
            listEarInfos.add(new ListEarInfo(uid, type, heatname, sort));


        }

        cursor.close();

        db.close();


        return listEarInfos;
    }

    /****************
     * @更新数据库信息
     *****************************/
    public void updataHeatInfo(int uid, String hearName, int updateType) {

        // Rewrites the name and type of the heat_type row with this _id; an id that matches no row
        // changes nothing.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.execSQL("update heat_type set heatname = ?,type = ? where _id = ?", new Object[]{hearName, updateType, uid});

        db.close();
    }

    /*****************
     * @MUSIC活动 界面 数据保存
     * new_timer用来记录 整张表的时间戳
     *****************************/

    public void inserUserInfo(String bluAddress, String uidAddress,
                              String allListName, String enjoyListName,
                              String allNewTime, String enjoyNewTime, int new_timer) {

        // Adds one user_table row holding both list names, their time strings and new_timer in
        // table_time; nothing here stops a second row with the same userid from being added.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("blue_address", bluAddress);
        values.put("userid", uidAddress);
        values.put("alllist_name", allListName);
        values.put("enjoylist_name", enjoyListName);
        values.put("alllist_time", allNewTime);
        values.put("enjoylist_time", enjoyNewTime);
        values.put("table_time", new_timer);

        db.insert("user_table", null, values);
        db.close();
    }

    /******************
     * @保存耳机的地址与时间戳
     *********************************/
    public void updateUserinfo(String uid, String bluAddress, int new_timer) {

        // Changes only the Bluetooth address and table time of rows whose userid matches; list
        // names and times stay as they were, and no row is created when the user is absent.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("blue_address", bluAddress);
        values.put("table_time", new_timer);

        db.update("user_table", values, "userid=?", new String[]{uid});

        db.close();

    }

    /*******
     * @获取数据库保存的用户信息
     ****************************/

    public UserBean getUserInfo(String userId) {

        // Returns null when no row has this userid; if several rows match, the bean is rebuilt for
        // each and the last one read wins. The user id in the bean is copied from the argument
        // rather than from the row.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from user_table where userid=?", new String[]{userId});

        UserBean userBean = null;

        while (cursor.moveToNext()) {

            userBean = new UserBean();

            userBean.setUserId(userId);
            userBean.setBlueAddress(cursor.getString(cursor.getColumnIndex("blue_address")));
            userBean.setAllName(cursor.getString(cursor.getColumnIndex("alllist_name")));
            userBean.setEnjoyName(cursor.getString(cursor.getColumnIndex("enjoylist_name")));
            userBean.setAllTime(cursor.getString(cursor.getColumnIndex("alllist_time")));
            userBean.setEnjoyTime(cursor.getString(cursor.getColumnIndex("enjoylist_time")));
            userBean.setTableTime(cursor.getInt(cursor.getColumnIndex("table_time")));
        }

        cursor.close();
        db.close();

        return userBean;

    }

    /**********
     * @删除所有用户信息
     ****************************/
    public void deleteAllUserInfo() {

        // Removes every user_table row, for all users at once.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.execSQL("delete from user_table");

        db.close();

    }

    /**
     * Drops all favourites of one uid in a single statement; music_table, including its isFavor
     * flags, is left untouched.
     */
    public void cleanEnjoyList(int uid) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from enjoy_table where uid=?", new String[]{String.valueOf(uid)});
        db.close();
    }

    /**
     * 插入本地数据
     */
    public void insertMusicInfo(ArrayList<MusicFileInformation> list) {

        // Inserts one music_table row per item, each as its own statement; indexs and location
        // come straight from each item and nothing compares them with rows already stored.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (int i = 0; i < list.size(); i++) {
            MusicFileInformation information = list.get(i);
            ContentValues values = new ContentValues();
            values.put("indexs", information.getIndex());
            values.put("artist", information.getArtist());
            values.put("title", information.getTitle());
            values.put("albumName", information.getAlbumName());
            values.put("rate", information.getRate());
            values.put("duration", information.getDuration());
            values.put("size", information.getSize());
            values.put("favorSort", information.getFavorSort());
            values.put("fileType", information.getType());
            values.put("parent_id", information.getParent());
            values.put("isFavor", information.isFavor());
            values.put("tag", information.getTag());
            values.put("location", information.getLocation());
            db.insert("music_table", null, values);

        }
        db.close();
    }

    /**
     * 插入本地数据
     */
    public void insertMusicInfo(MusicFileInformation information) {

        // Single-item form of the list insert, writing the same thirteen columns;
        // deleteTransportInfo uses it to put a cancelled addition back into the list.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("indexs", information.getIndex());
        values.put("artist", information.getArtist());
        values.put("title", information.getTitle());
        values.put("albumName", information.getAlbumName());
        values.put("rate", information.getRate());
        values.put("duration", information.getDuration());
        values.put("size", information.getSize());
        values.put("favorSort", information.getFavorSort());
        values.put("fileType", information.getType());
        values.put("parent_id", information.getParent());
        values.put("isFavor", information.isFavor());
        values.put("tag", information.getTag());
        values.put("location", information.getLocation());
        db.insert("music_table", null, values);
        db.close();
    }

    /**
     * 更新数据库数据
     */
    public void updataMusicInfo(MusicFileInformation musicFileInformation) {

        // Rewrites every stored field except artist and title, which act as the key, so all rows
        // sharing that artist and title receive these values. deleteMoreItem relies on this to
        // move each later song down by one in both indexs and location.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("indexs", musicFileInformation.getIndex());

        values.put("albumName", musicFileInformation.getAlbumName());
        values.put("rate", musicFileInformation.getRate());
        values.put("duration", musicFileInformation.getDuration());
        values.put("size", musicFileInformation.getSize());
        values.put("favorSort", musicFileInformation.getFavorSort());
        values.put("fileType", musicFileInformation.getType());
        values.put("parent_id", musicFileInformation.getParent());
        values.put("isFavor", musicFileInformation.isFavor());
        values.put("tag", musicFileInformation.getTag());
        values.put("location", musicFileInformation.getLocation());
        values.put("favorSort", musicFileInformation.getFavorSort());

        db.update("music_table", values, "artist=? and title=?", new String[]{musicFileInformation.getArtist(), musicFileInformation.getTitle()});
        db.close();
    }

    /**
     * 更新数据库数据
     */
    public void updataMusicInfo(MusicFileInformation musicFileInformation, boolean isPost) {

        // Writes only the index and favourite fields of rows matched by artist and title. When
        // isPost is set, a TransportMusicBean with code 5 is posted after the update, while the
        // handle is still open.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("indexs", musicFileInformation.getIndex());
        values.put("favorSort", musicFileInformation.getFavorSort());
        values.put("isFavor", musicFileInformation.isFavor());
        values.put("favorSort", musicFileInformation.getFavorSort());


        db.update("music_table", values, "artist=? and title=?", new String[]{musicFileInformation.getArtist(), musicFileInformation.getTitle()});
        if (isPost) {
            EventBus.getDefault().post(new TransportMusicBean(5, musicFileInformation));
        }

        db.close();
    }

    /**
     * 根据 歌名 和 歌手名 更新 数据
     */
    public void updataMusicInfo(String artist, String title, int favorSort, int isFavor) {
        // Sets the favourite order and flag on every row matching both artist and title; all other
        // columns keep their values.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("favorSort", favorSort);
        values.put("isFavor", isFavor);


        db.update("music_table", values, "artist=? and title=?", new String[]{artist, title});
        db.close();
    }

    /**
     * 根据位置更新数据
     *
     * @param location 歌曲位置
     * @param isFavor  是否喜欢
     * @param fsort    喜欢的轨道
     */
    public void updataMusicInfo(int location, int isFavor, int fsort) {


        // Same favourite update keyed by location instead of artist and title; when locations are
        // unique, at most one row changes.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("isFavor", isFavor);
        values.put("favorSort", fsort);

        db.update("music_table", values, "location = ?", new String[]{String.valueOf(location)});

        db.close();

    }

    /**
     * 获取所有本地数据
     */
    public ArrayList<MusicFileInformation> getMusicInfo() {

        // Returns every music_table row as a bean, in whatever order SQLite yields them since no
        // ORDER BY is given; an empty table gives an empty list.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from music_table", null);
        ArrayList<MusicFileInformation> list = new ArrayList<MusicFileInformation>();
        while (cursor.moveToNext()) {
            MusicFileInformation information = new MusicFileInformation();
            list.add(information);
            information.setIndex(cursor.getInt(cursor.getColumnIndex("indexs")));
            information.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            information.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
            information.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
            information.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
            information.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            information.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            information.setFavorSort(cursor.getInt(cursor.getColumnIndex("favorSort")));
            information.setType(cursor.getString(cursor.getColumnIndex("fileType")));
            information.setParent(cursor.getInt(cursor.getColumnIndex("parent_id")));
            information.setFavor(cursor.getInt(cursor.getColumnIndex("isFavor")));
            information.setTag(cursor.getInt(cursor.getColumnIndex("tag")));
            information.setLocation(cursor.getInt(cursor.getColumnIndex("location")));

        }
        cursor.close();
        db.close();
        return list;

    }

    /**
     * Returns distinct titles, because the query groups by title: titles A, A and B give a list of
     * two. On any exception the result is null, so a caller that takes its size has to allow for
     * null. deleteTransportInfo uses this size as the next song index.
     */
    public ArrayList<String> getAllMusic() {

        ArrayList l = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;


        try {
            db = dbHelper.getReadableDatabase();

            cursor = db.query("music_table", new String[]{"title"}, null, null, "title", null, null);


            l = new ArrayList<>();


            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("title"));
                l.add(name);

            }
        } catch (Exception e) {

            e.printStackTrace();
            l = null;
        } finally {

            if (db != null) {
                db.close();
            }

            if (cursor != null) {
                cursor.close();
            }

        }

        return l;

    }

    /**
     * Distinct artists, grouped the same way as getAllMusic; null on any exception.
     */
    public ArrayList<String> getAllArtist() {

        ArrayList l = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;


        try {
            db = dbHelper.getReadableDatabase();

            cursor = db.query("music_table", new String[]{"artist"}, null, null, "artist", null, null);


            l = new ArrayList<>();


            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("artist"));
                l.add(name);

            }
        } catch (Exception e) {

            e.printStackTrace();
            l = null;
        } finally {

            if (db != null) {
                db.close();
            }

            if (cursor != null) {
                cursor.close();
            }

        }

        return l;
    }

    /**
     * Looks a song up by its indexs position; null when absent, and the last matching row wins if
     * several share that index.
     */
    public MusicFileInformation getMusicInfoByIndex(int index) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from music_table where indexs=?", new String[]{String.valueOf(index)});
        MusicFileInformation information = null;
        while (cursor.moveToNext()) {
            information = new MusicFileInformation();
            information.setIndex(cursor.getInt(cursor.getColumnIndex("indexs")));
            information.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            information.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
            information.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
            information.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
            information.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            information.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            information.setFavorSort(cursor.getInt(cursor.getColumnIndex("favorSort")));
            information.setType(cursor.getString(cursor.getColumnIndex("fileType")));
            information.setParent(cursor.getInt(cursor.getColumnIndex("parent_id")));
            information.setFavor(cursor.getInt(cursor.getColumnIndex("isFavor")));
            information.setTag(cursor.getInt(cursor.getColumnIndex("tag")));

            information.setLocation(cursor.getInt(cursor.getColumnIndex("location")));
        }

        cursor.close();
        db.close();
        return information;

    }

    /***
     * 根据歌曲名称查询歌曲
     */
    public MusicFileInformation selectMusicByHeatSet(String title) {

        // Returns null for a null title before querying; otherwise the last row with this exact
        // title, so of two songs with the same title by different artists only one comes back.
        // selectMusicListByHeatSet returns all of them instead.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        if (title == null) {
            return null;//  防止title为null
        }

        cursor = db.rawQuery("select * from music_table where title=?", new String[]{title});

        MusicFileInformation information = null;
        while (cursor.moveToNext()) {
            information = new MusicFileInformation();

            information.setIndex(cursor.getInt(cursor.getColumnIndex("indexs")));
            information.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            information.setArtist(cursor.getString(cursor.getColumnIndex("artist")));

            information.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
            information.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
            information.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            information.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            information.setFavorSort(cursor.getInt(cursor.getColumnIndex("favorSort")));
            information.setType(cursor.getString(cursor.getColumnIndex("fileType")));
            information.setParent(cursor.getInt(cursor.getColumnIndex("parent_id")));
            information.setFavor(cursor.getInt(cursor.getColumnIndex("isFavor")));
            information.setTag(cursor.getInt(cursor.getColumnIndex("tag")));

            information.setLocation(cursor.getInt(cursor.getColumnIndex("location")));
        }

        cursor.close();
        db.close();
        return information;

    }

    /**
     * Finds a song by artist alone; as with the title lookup, the last matching row is returned,
     * or null when none match.
     */
    public MusicFileInformation selectMusicArtByHeatSet(String artist) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from music_table where artist=?", new String[]{artist});
        MusicFileInformation information = null;
        while (cursor.moveToNext()) {
            information = new MusicFileInformation();

            information.setIndex(cursor.getInt(cursor.getColumnIndex("indexs")));
            information.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            information.setArtist(cursor.getString(cursor.getColumnIndex("artist")));

            information.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
            information.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
            information.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            information.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            information.setFavorSort(cursor.getInt(cursor.getColumnIndex("favorSort")));
            information.setType(cursor.getString(cursor.getColumnIndex("fileType")));
            information.setParent(cursor.getInt(cursor.getColumnIndex("parent_id")));
            information.setFavor(cursor.getInt(cursor.getColumnIndex("isFavor")));
            information.setTag(cursor.getInt(cursor.getColumnIndex("tag")));

            information.setLocation(cursor.getInt(cursor.getColumnIndex("location")));
        }

        cursor.close();
        db.close();
        return information;

    }

    /**
     * 删除歌曲，并将其后歌曲的索引减一
     */
    public void deleteMoreItem(MusicFileInformation infor) {

        // Removes the song by artist and title, then its favourites, then renumbers. The two
        // renumberings use different keys: favourites shift by location, while songs are picked by
        // indexs greater than the deleted one's and then shift both indexs and location.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from music_table where artist = ? and title=?", new Object[]{infor.getArtist(), infor.getTitle()});
        // The favourites follow the songs: the deleted one leaves, the later ones move down by one.
        db.execSQL("delete from enjoy_table where location = ?", new Object[]{infor.getLocation()});
        // For a deleted song at location 7, favourites at 8 and 9 become 7 and 8; this runs for
        // the favourites of every uid, not just one user.
        db.execSQL("update enjoy_table set location = location - 1 where location > ?", new Object[]{infor.getLocation()});

        // Every row after the deleted one moves down by one, in indexs and location. For indexs 0
        // to 4 with 2 deleted, rows 3 and 4 become 2 and 3.
        Cursor cursor = db.rawQuery("select * from music_table where indexs>" + infor.getIndex(), null);
        // Each later row is rebuilt with indexs and location one lower and written back through
        // updataMusicInfo, which opens its own handle and finds the row by artist and title.
        while (cursor.moveToNext()) {
            MusicFileInformation information = new MusicFileInformation();
            information.setIndex(cursor.getInt(cursor.getColumnIndex("indexs")) - 1);
            information.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            information.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
            information.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
            information.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
            information.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            information.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            information.setFavorSort(cursor.getInt(cursor.getColumnIndex("favorSort")));
            information.setType(cursor.getString(cursor.getColumnIndex("fileType")));
            information.setParent(cursor.getInt(cursor.getColumnIndex("parent_id")));
            information.setFavor(cursor.getInt(cursor.getColumnIndex("isFavor")));
            information.setTag(cursor.getInt(cursor.getColumnIndex("tag")));
            information.setLocation(cursor.getInt(cursor.getColumnIndex("location")) - 1);
            updataMusicInfo(information);
        }

        cursor.close();
        db.close();

    }

    /**
     * 判断数据库里是否有该歌名和歌手的音乐
     */
    public boolean selectMusicInfo(String title, String artist, String album) {

        // True when at least one row matches artist, title and album together; a song with the
        // same title and artist but another album reports false.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from music_table where artist=? and title=? and albumName=?", new String[]{artist, title, album});
        boolean moveToNext = cursor.moveToNext();
        cursor.close();
        db.close();

        return moveToNext;

    }

    /**
     * 清除所有数据库信息
     */
    public void deleteAllMusicInfo() {
        // Empties music_table only; enjoy_table rows that point at those locations remain.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from music_table");
        db.close();
    }

    /**
     * @param location 根据地址信息获取音乐数据信息
     */
    public MusicFileInformation getMusicInfoBylocation(int location) {

        // Looks a song up by location, the key that favourites use; null when no row has it, the
        // last match when several do.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from music_table where location=?", new String[]{String.valueOf(location)});


        MusicFileInformation information = null;
        while (cursor.moveToNext()) {
            information = new MusicFileInformation();
            information.setIndex(cursor.getInt(cursor.getColumnIndex("indexs")));
            information.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            information.setArtist(cursor.getString(cursor.getColumnIndex("artist")));

            information.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
            information.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
            information.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            information.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            information.setFavorSort(cursor.getInt(cursor.getColumnIndex("favorSort")));
            information.setType(cursor.getString(cursor.getColumnIndex("fileType")));
            information.setParent(cursor.getInt(cursor.getColumnIndex("parent_id")));
            information.setFavor(cursor.getInt(cursor.getColumnIndex("isFavor")));
            information.setTag(cursor.getInt(cursor.getColumnIndex("tag")));

            information.setLocation(cursor.getInt(cursor.getColumnIndex("location")));
        }

        cursor.close();
        db.close();
        return information;
    }

    /**
     * Resolves the favourite at a given indexs for one uid to its song through a subquery on
     * location. If the subquery finds several rows SQLite uses the first, and null comes back when
     * the favourite or its song is missing.
     */
    public MusicFileInformation getEnjoyMusicInfoByIndex(int index, int uid) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select m.* from music_table m where m.location=" +
                "(select e.location from enjoy_table e where e.indexs =? and e.uid=?)", new String[]{String.valueOf(index), String.valueOf(uid)});


        MusicFileInformation information = null;
        while (cursor.moveToNext()) {
            information = new MusicFileInformation();
            information.setIndex(cursor.getInt(cursor.getColumnIndex("indexs")));
            information.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            information.setArtist(cursor.getString(cursor.getColumnIndex("artist")));

            information.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
            information.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
            information.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            information.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            information.setFavorSort(cursor.getInt(cursor.getColumnIndex("favorSort")));
            information.setType(cursor.getString(cursor.getColumnIndex("fileType")));
            information.setParent(cursor.getInt(cursor.getColumnIndex("parent_id")));
            information.setFavor(cursor.getInt(cursor.getColumnIndex("isFavor")));
            information.setTag(cursor.getInt(cursor.getColumnIndex("tag")));

            information.setLocation(cursor.getInt(cursor.getColumnIndex("location")));
        }

        cursor.close();
        db.close();

        return information;
    }

    /**
     * Returns the user's favourite songs in indexs order, or null rather than an empty list when
     * the user has none. Locations are copied into an array first so the enjoy_table cursor can be
     * closed before the per-song queries. A favourite whose location has no music_table row is
     * skipped: locations 4 and 9 with only 4 stored give a one-item list.
     */
    public ArrayList<MusicFileInformation> getEnjoyMusicInfo(int uid) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();


        Cursor cursor = db.rawQuery("select * from enjoy_table where uid=? order by indexs", new String[]{String.valueOf(uid)});


        ArrayList<MusicFileInformation> list = null;

        if (cursor.getCount() > 0) {

            int[] locations = new int[cursor.getCount()];

            while (cursor.moveToNext()) {
                // getPosition runs from 0 to count minus 1, so it doubles as the array index.
                locations[cursor.getPosition()] = cursor.getInt(cursor.getColumnIndex("location"));
            }

            cursor.close();

            list = new ArrayList<MusicFileInformation>();

            for (int i = 0; i < locations.length; i++) {
                cursor = db.rawQuery("select * from music_table where location=?", new String[]{String.valueOf(locations[i])});
                if (cursor.moveToNext()) {
                    MusicFileInformation information = new MusicFileInformation();
                    list.add(information);
                    information.setIndex(cursor.getInt(cursor.getColumnIndex("indexs")));
                    information.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    information.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
                    information.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
                    information.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
                    information.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                    information.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                    information.setFavorSort(cursor.getInt(cursor.getColumnIndex("favorSort")));
                    information.setType(cursor.getString(cursor.getColumnIndex("fileType")));
                    information.setParent(cursor.getInt(cursor.getColumnIndex("parent_id")));
                    information.setFavor(cursor.getInt(cursor.getColumnIndex("isFavor")));
                    information.setTag(cursor.getInt(cursor.getColumnIndex("tag")));
                    information.setFavorSort(cursor.getInt(cursor.getColumnIndex("favorSort")));
                    information.setLocation(cursor.getInt(cursor.getColumnIndex("location")));
                }
                cursor.close();

            }

        }


        cursor.close();
        db.close();
        return list;

    }

    /**
     * Builds an upload package of the user's favourites holding only title, artist and location,
     * stamped with the current time. With no ORDER BY, items follow SQLite's row order rather than
     * indexs. Null when the user has no favourites, and missing songs are skipped as in
     * getEnjoyMusicInfo.
     */
    public EnjoyUpMusicInfo getUpEnjoyMusic(int uid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from enjoy_table where uid=?", new String[]{String.valueOf(uid)});
        EnjoyUpMusicInfo musicInfo = null;
        if (cursor.getCount() > 0) {
            int[] locations = new int[cursor.getCount()];
            while (cursor.moveToNext()) {
                locations[cursor.getPosition()] = cursor.getInt(cursor.getColumnIndex("location"));
            }
            cursor.close();

            musicInfo = new EnjoyUpMusicInfo();
            musicInfo.setTimer(System.currentTimeMillis());
            ArrayList<EnjoyUpMusicInfo.MusicItem> list = new ArrayList<EnjoyUpMusicInfo.MusicItem>();
            musicInfo.setData(list);
            for (int i = 0; i < locations.length; i++) {
                cursor = db.rawQuery("select * from music_table where location=?", new String[]{String.valueOf(locations[i])});
                if (cursor.moveToNext()) {
                    // MusicItem is an inner class, so each item is created through the musicInfo
                    // instance it belongs to.
                    EnjoyUpMusicInfo.MusicItem musicItem = musicInfo.new MusicItem();
                    list.add(musicItem);
                    musicItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    musicItem.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
                    musicItem.setLocation(cursor.getInt(cursor.getColumnIndex("location")));
                }
                cursor.close();
            }
        }
        cursor.close();
        db.close();
        return musicInfo;
    }

    /**
     * Returns favourite locations ordered by indexs; an empty array when the user has none.
     */
    public int[] getEnjoyLocation(int uid) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select location from enjoy_table where uid=? order by indexs", new String[]{String.valueOf(uid)});
        int[] location = new int[cursor.getCount()];

        int index = 0;

        while (cursor.moveToNext()) {
            location[index] = cursor.getInt(cursor.getColumnIndex("location"));
            index++;
        }
        db.close();
        cursor.close();
        return location;

    }

    /**
     * Counts the user's favourites. insertEnjoyTable uses the count as the next indexs, so with
     * favourites at 0, 1 and 2 the next one gets 3. A uid of 0 returns 0 without a query.
     */
    public int getEnjoyCount(int uid) {
        if (uid == 0) {
            return 0;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * FROM enjoy_table where uid=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(uid)});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    ///   根据位置插入 enjoy
    public void insertEnjoyTable(int location, int uid) {
        /**
         *  首先 做个防守
         */
        if (uid == 0) {
            // A uid of 0 makes the call do nothing.
            return;
        }

        /**
         *  查询该数据是否已经存在
         */
        if (isExistEnjoy(location, uid)) {
            // An existing favourite for this location and uid leaves the table as it is, so
            // repeated calls add at most one row.
            return;
        }

        // The song has to exist at this location, since title and artist are copied from it;
        // otherwise nothing is inserted.
        MusicFileInformation musicInfo = getMusicInfoBylocation(location);

        if (musicInfo == null) {
            return;
        }

        // The new favourite goes to the end: its indexs is the current count, read through a
        // separate handle before this one is opened.
        int enjoyCount = getEnjoyCount(uid);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("indexs", enjoyCount);
        // A null title or artist is stored as an empty string.
        values.put("title", musicInfo.getTitle() == null ? "" : musicInfo.getTitle());
        values.put("artist", musicInfo.getArtist() == null ? "" : musicInfo.getArtist());
        values.put("location", musicInfo.getLocation());
        values.put("timer", System.currentTimeMillis());
        values.put("uid", uid);

        db.insert("enjoy_table", null, values);

        db.close();


    }

    /**
     * Adds each listed song as a favourite of uid, all stamped with one shared time. Unlike the
     * single form, title and artist come from the list items and the song's presence in
     * music_table is not checked. The count is read again for each item, so with two stored
     * favourites and three new items where the second already exists, the other two get indexs 2
     * and 3.
     */
    public void insertEnjoyTable(ArrayList<MusicFileInformation> arrayList, int uid) {

        /**
         *  首先 做个防守
         */
        if (uid == 0) {
            return;
        }

        long newTime = System.currentTimeMillis();


        for (int i = 0; i < arrayList.size(); i++) {

            MusicFileInformation information = arrayList.get(i);

            /**
             *  查询该数据是否已经存在
             */
            if (isExistEnjoy(information.getLocation(), uid)) {
                // An item already present is skipped. Items after it in the list are still
                // inserted.
                continue;
            }

            int enjoyCount = getEnjoyCount(uid);

            // A new handle is opened and closed for each inserted item, in addition to the ones
            // the helper calls open.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("indexs", enjoyCount);
            values.put("title", information.getTitle() == null ? "" : information.getTitle());
            values.put("artist", information.getArtist() == null ? "" : information.getArtist());
            values.put("location", information.getLocation());
            values.put("timer", newTime);
            values.put("uid", uid);
            db.insert("enjoy_table", null, values);
            db.close();
        }
    }

    ///拿到该歌曲的地址 与 用户信息。 查询该歌曲是否存在
    public boolean isExistEnjoy(int location, int uid) {
        // True when any favourite row has this location and uid; both numbers are pasted into the
        // SQL text.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from enjoy_table where location=" + location + " and uid=" + uid, null);
        boolean moveToNext = cursor.moveToNext();

        cursor.close();
        db.close();
        return moveToNext;
    }

    /**
     * Adds a favourite from title and artist, using the location of the first matching song;
     * nothing is added when no song matches. The caller supplies indexs, and neither a uid of 0
     * nor an existing favourite is checked here.
     */
    public void insertNetEnjoyTable(String title, String artist, int uid, int indexCount) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select location from music_table where title=? and artist=?", new String[]{title, artist});


        if (cursor.moveToNext()) {


            int location = cursor.getInt(cursor.getColumnIndex("location"));
            ContentValues values = new ContentValues();
            values.put("indexs", indexCount);
            values.put("title", title);
            values.put("artist", artist);
            values.put("location", location);
            values.put("timer", System.currentTimeMillis());
            values.put("uid", uid);
            db.insert("enjoy_table", null, values);
        }
        cursor.close();
        db.close();
    }

    /**
     * 拿出来最大的时间戳
     */
    public long getEnjoyNewTime(int uid) {
        // Reads the largest timer among the user's favourites; an aggregate without grouping
        // yields exactly one row, so the loop body runs once.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select max(timer) from enjoy_table where uid=" + uid, null);
        long newTime = 0;
        while (cursor.moveToNext()) {
            newTime = cursor.getLong(0);
        }
        cursor.close();
        db.close();

        return newTime;
    }

    /**
     * Deletes a favourite and closes the gap it leaves: with indexs 0 to 4 and the one at 2
     * removed, rows 3 and 4 become 2 and 3 and take new_time as their timer, while rows below keep
     * theirs. The index is read before the delete. If no row matches, index stays 0 and every row
     * above 0 still moves down by one.
     */
    public void removeEnjoyList(int location, int uid, long new_time) {

        if (uid == 0) {
            return;
        }


        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("select indexs from enjoy_table where location=? and uid=?", new String[]{String.valueOf(location), String.valueOf(uid)});

        int index = 0;
        while (cursor.moveToNext()) {
            index = cursor.getInt(cursor.getColumnIndex("indexs"));
        }
        db.execSQL("delete from enjoy_table where location=" + location + " and uid=" + uid);
        cursor.close();

        db.execSQL("update enjoy_table set indexs=indexs-1,timer=" + new_time + " where uid=" + uid + " and indexs>" + index);
        cursor.close();
        db.close();


    }

    /**
     * Sets the position and timer of one favourite directly; the other favourites are not
     * renumbered, so two rows can end up sharing an indexs unless the caller moves them too.
     */
    public void updateEnjoyList(int location, int uid, int indexs, long new_time) {

        if (uid == 0) {
            return;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("update enjoy_table set indexs=" + indexs + ",timer=" + new_time + " where location=" + location + " and uid=" + uid);
        db.close();
    }


    /**
     * Changes only the timer of one favourite, leaving its position alone.
     */
    public void updateEnjoyList(int location, int uid, long new_time) {
        if (uid == 0) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("timer", new_time);
        db.update("enjoy_table", values, "location=? and uid=?", new String[]{String.valueOf(location), String.valueOf(uid)});
        db.close();
    }

    /**
     * Same check as isExistEnjoy, but a uid of 0 returns false without a query.
     */
    public boolean isEnjoy(int location, int uid) {
        if (uid == 0) {
            return false;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from enjoy_table where location=" + location + " and uid=" + uid, null);
        boolean moveToNext = cursor.moveToNext();
        cursor.close();
        db.close();
        return moveToNext;
    }


    //    transport_table

    public void inserTransportInfo(ArrayList<MusicFileInformation> list, boolean isPost) {

        // Adds one transfer row per item and, when isPost is set, posts code 1 for each right
        // after its insert, so listeners hear of items one at a time. The item's index is not
        // stored; breakIndex is, and selectTransportData hands it back as the index.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        for (int i = 0; i < list.size(); i++) {
            MusicFileInformation information = list.get(i);
            ContentValues values = new ContentValues();
            values.put("artist", information.getArtist());
            values.put("title", information.getTitle());
            values.put("albumName", information.getAlbumName());
            values.put("rate", information.getRate());
            values.put("duration", information.getDuration());
            values.put("size", information.getSize());
            values.put("favorSort", information.getFavorSort());
            values.put("fileType", information.getType());
            values.put("parent_id", information.getParent());
            values.put("isFavor", information.isFavor());
            values.put("tag", information.getTag());
            values.put("uid", information.getUid());
            values.put("isTransport", information.isTransfer());
            values.put("breakIndex", information.getBreakIndex());
            values.put("transportType", information.getTransportType());
            values.put("path", information.getPath());
            values.put("progress", information.getProcess());
            db.insert("transport_table", null, values);
            if (isPost) {
                EventBus.getDefault().post(new TransportMusicBean(1, information));
            }


        }
        db.close();


    }

    /**
     * Single-item form of the transfer insert, with the same columns and the same code 1 post.
     */
    public void inserTransportInfo(MusicFileInformation information, boolean isPost) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("artist", information.getArtist());
        values.put("title", information.getTitle());
        values.put("albumName", information.getAlbumName());
        values.put("rate", information.getRate());
        values.put("duration", information.getDuration());
        values.put("size", information.getSize());
        values.put("favorSort", information.getFavorSort());
        values.put("fileType", information.getType());
        values.put("parent_id", information.getParent());
        values.put("isFavor", information.isFavor());
        values.put("tag", information.getTag());
        values.put("uid", information.getUid());
        values.put("isTransport", information.isTransfer());
        values.put("breakIndex", information.getBreakIndex());
        values.put("transportType", information.getTransportType());
        values.put("path", information.getPath());

        values.put("progress", information.getProcess());
        db.insert("transport_table", null, values);
        if (isPost) {
            EventBus.getDefault().post(new TransportMusicBean(1, information));
        }
        db.close();
    }


    /**
     * Returns the transfers whose transportType is 1 or 2, paused ones included; rows of other
     * types stay in the table but are not listed. The bean's index is filled from breakIndex, and
     * no location is read.
     */
    public ArrayList<MusicFileInformation> selectTransportData() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from transport_table where transportType = 1 or transportType = 2", null);
        ArrayList<MusicFileInformation> list = new ArrayList<MusicFileInformation>();
        while (cursor.moveToNext()) {
            MusicFileInformation information = new MusicFileInformation();
            list.add(information);
            information.setIndex(cursor.getInt(cursor.getColumnIndex("breakIndex")));
            information.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            information.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
            information.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
            information.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
            information.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            information.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            information.setFavorSort(cursor.getInt(cursor.getColumnIndex("favorSort")));
            information.setType(cursor.getString(cursor.getColumnIndex("fileType")));
            information.setParent(cursor.getInt(cursor.getColumnIndex("parent_id")));
            information.setFavor(cursor.getInt(cursor.getColumnIndex("isFavor")));
            information.setTag(cursor.getInt(cursor.getColumnIndex("tag")));
            information.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
            information.setTransfer(cursor.getInt(cursor.getColumnIndex("isTransport")));
            information.setTransportType(cursor.getInt(cursor.getColumnIndex("transportType")));
            information.setPath(cursor.getString(cursor.getColumnIndex("path")));
            information.setProcess(cursor.getInt(cursor.getColumnIndex("progress")));
        }
        cursor.close();
        db.close();
        return list;

    }

    /**
     * Walks the same rows as selectTransportData and returns the first one, in SQLite's row order,
     * whose state is not 4; null when every such row is paused or none exist.
     */
    public MusicFileInformation getFirstTransport() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from transport_table where transportType = 1 or transportType = 2", null);

        MusicFileInformation information = null;
        while (cursor.moveToNext()) {
            int isTransport = cursor.getInt(cursor.getColumnIndex("isTransport"));
            // 跳过已暂停的传输
            if (isTransport == 4) {
                continue;
            }

            information = new MusicFileInformation();
            information.setIndex(cursor.getInt(cursor.getColumnIndex("breakIndex")));
            information.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            information.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
            information.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
            information.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
            information.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            information.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            information.setFavorSort(cursor.getInt(cursor.getColumnIndex("favorSort")));
            information.setType(cursor.getString(cursor.getColumnIndex("fileType")));
            information.setParent(cursor.getInt(cursor.getColumnIndex("parent_id")));
            information.setFavor(cursor.getInt(cursor.getColumnIndex("isFavor")));
            information.setTag(cursor.getInt(cursor.getColumnIndex("tag")));
            information.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
            information.setTransfer(isTransport);
            information.setTransportType(cursor.getInt(cursor.getColumnIndex("transportType")));
            information.setPath(cursor.getString(cursor.getColumnIndex("path")));
            information.setProcess(cursor.getInt(cursor.getColumnIndex("progress")));
            break;

        }
        cursor.close();
        db.close();
        return information;
    }

    /**
     * Counts the same rows that selectTransportData returns, paused ones included.
     */
    public int selectTransportCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from transport_table where transportType = 1 or transportType = 2", null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Rewrites a transfer found by artist and title, including its state, type, progress and break
     * index; posts code 2 after the update when isPost is set.
     */
    public void updataTransportInfo(MusicFileInformation musicFileInformation, boolean isPost) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("albumName", musicFileInformation.getAlbumName());
        values.put("rate", musicFileInformation.getRate());
        values.put("duration", musicFileInformation.getDuration());
        values.put("size", musicFileInformation.getSize());
        values.put("favorSort", musicFileInformation.getFavorSort());
        values.put("fileType", musicFileInformation.getType());
        values.put("parent_id", musicFileInformation.getParent());
        values.put("isFavor", musicFileInformation.isFavor());
        values.put("tag", musicFileInformation.getTag());
        values.put("isTransport", musicFileInformation.isTransfer());
        values.put("breakIndex", musicFileInformation.getBreakIndex());
        values.put("path", musicFileInformation.getPath());
        values.put("transportType", musicFileInformation.getTransportType());
        values.put("progress", musicFileInformation.getProcess());

        db.update("transport_table", values, "artist=? and title=?", new String[]{musicFileInformation.getArtist(), musicFileInformation.getTitle()});
        if (isPost) {
            EventBus.getDefault().post(new TransportMusicBean(2, musicFileInformation));
        }
        db.close();


    }

    /**
     * Removes a transfer by artist and title. When the item's state is 3, the song then goes back
     * into music_table by type: type 1 inserts it as a favourite, type 2 rewrites the existing row
     * with state 0 through the posting update, which sends code 5. Code 3 is posted afterwards
     * when isPost is set. The item passed in is changed in place.
     */
    public void deleteTransportInfo(MusicFileInformation infor, boolean isPost) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from transport_table where artist = ? and title=?", new Object[]{infor.getArtist(), infor.getTitle()});

        if (infor.isTransfer() == 3) {

            // 判断数据库的类型根据类型处理歌曲
            if (infor.getTransportType() == 1) {
                // 添加歌曲，取消添加后该歌曲需要进入收藏界面
                infor.setIndex(getAllMusic().size());
                // The new index is the number of distinct titles in music_table, so with songs
                // titled A, B and C it becomes 3, and a title stored twice counts once.
                infor.setFavor(1);
                insertMusicInfo(infor);

            } else if (infor.getTransportType() == 2) {
                // 删除歌曲，取消删除后,将进入所有
                infor.setIndex(getAllMusic().size());
                infor.setTransfer(0);
                updataMusicInfo(infor, true);


            }

        }

        if (isPost) {
            EventBus.getDefault().post(new TransportMusicBean(3, infor));
        }

        db.close();

    }

    /**
     * Empties transport_table and posts code 4 with no item, whether or not any rows were present.
     */
    public void deleteAllTransportInfo() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from transport_table");
        EventBus.getDefault().post(new TransportMusicBean(4, null));
        db.close();
    }


    /**
     * Returns the transportType of the last row matching artist and title, or -1 when the song has
     * no transfer row.
     */
    public int transportInfoIsExsit(MusicFileInformation information) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select transportType from transport_table where artist=? and title=?", new String[]{information.getArtist(), information.getTitle()});
        int transportType = -1;
        while (cursor.moveToNext()) {
            transportType = cursor.getInt(cursor.getColumnIndex("transportType"));
        }
        cursor.close();
        db.close();
        return transportType;
    }

    /**
     * Returns the state of the last matching transfer row, or 0 when there is none, so an absent
     * song and a row with state 0 read the same.
     */
    public int getTransportInfoIsState(MusicFileInformation information) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select isTransport from transport_table where artist=? and title=?", new String[]{information.getArtist(), information.getTitle()});
        int isTransport = 0;
        while (cursor.moveToNext()) {
            isTransport = cursor.getInt(cursor.getColumnIndex("isTransport"));
        }
        cursor.close();
        db.close();
        return isTransport;
    }

    /**
     * True only when the last matching row's state is 4, the paused state that getFirstTransport
     * skips; false when the song has no row.
     */
    public boolean isPauseTransport(MusicFileInformation information) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select isTransport from transport_table where artist=? and title=?", new String[]{information.getArtist(), information.getTitle()});
        int isTransport = 0;
        while (cursor.moveToNext()) {
            isTransport = cursor.getInt(cursor.getColumnIndex("isTransport"));
        }
        cursor.close();
        db.close();
        if (isTransport == 4) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * True when any transfer row has state 2.
     */
    public boolean isTransport() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from transport_table where isTransport=2 ", null);
        boolean moveToNext = cursor.moveToNext();
        cursor.close();
        db.close();
        return moveToNext;
    }


    /**
     * 插入本地音乐数据
     */
    public void inserLocalMusic(ArrayList<MusicFileInformation> list) {
        // Stores each found file in local_music, with its album under albumName and with its rate.
        // getLocalMusic reads the album from the album column, which is the one the single-item
        // insert writes.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (int i = 0; i < list.size(); i++) {

            MusicFileInformation information = list.get(i);
            ContentValues values = new ContentValues();
            values.put("artist", information.getArtist());
            values.put("title", information.getTitle());
            values.put("albumName", information.getAlbumName());
            values.put("rate", information.getRate());
            values.put("duration", information.getDuration());
            values.put("size", information.getSize());
            values.put("data_add", information.getData());
            values.put("datas", information.getPath());
            db.insert("local_music", null, values);

        }
        db.close();
    }

    /**
     * 插入本地音乐数据
     */
    public void inserLocalMusic(MusicFileInformation information) {
        // Stores one file with its album under the album column that getLocalMusic reads; rate is
        // not stored.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("artist", information.getArtist());
        values.put("title", information.getTitle());
        values.put("album", information.getAlbumName());
        values.put("duration", information.getDuration());
        values.put("size", information.getSize());
        values.put("data_add", information.getData());
        values.put("datas", information.getPath());
        db.insert("local_music", null, values);
        db.close();
    }

    /**
     * Deletes every local_music row with this title, whatever its artist.
     */
    public void deleteLocalMusic(String title) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from local_music where title=?", new Object[]{title});
        db.close();
    }

    /**
     * A null title or artist reports true without a query, as if the file were already stored;
     * otherwise true when a row matches both.
     */
    public boolean isExistLocalMusic(String title, String artist) {
        if (title == null || artist == null) {
            return true;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from local_music where title=? and artist=?", new String[]{title, artist});
        boolean moveToNext = cursor.moveToNext();
        db.close();
        cursor.close();
        return moveToNext;
    }

    /**
     * Filters music_table by title and then by artist in a nested select; returns the last
     * matching row, or null.
     */
    public MusicFileInformation selectInfoByTitleAndArtist(String title, String artist) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from (select * from music_table where title=?) where artist=?", new String[]{title, artist});
        MusicFileInformation information = null;
        while (cursor.moveToNext()) {
            information = new MusicFileInformation();

            information.setIndex(cursor.getInt(cursor.getColumnIndex("indexs")));
            information.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            information.setArtist(cursor.getString(cursor.getColumnIndex("artist")));

            information.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
            information.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
            information.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            information.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            information.setFavorSort(cursor.getInt(cursor.getColumnIndex("favorSort")));
            information.setType(cursor.getString(cursor.getColumnIndex("fileType")));
            information.setParent(cursor.getInt(cursor.getColumnIndex("parent_id")));
            information.setFavor(cursor.getInt(cursor.getColumnIndex("isFavor")));
            information.setTag(cursor.getInt(cursor.getColumnIndex("tag")));

            information.setLocation(cursor.getInt(cursor.getColumnIndex("location")));
        }

        cursor.close();
        db.close();
        return information;


    }

    /**
     * Reads every local_music row; index, location, favourite and the other music_table fields
     * stay at the bean's defaults.
     */
    public ArrayList<MusicFileInformation> getLocalMusic() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from local_music", null);
        ArrayList<MusicFileInformation> list = new ArrayList<MusicFileInformation>();
        while (cursor.moveToNext()) {
            MusicFileInformation information = new MusicFileInformation();
            list.add(information);
            information.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            information.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
            information.setAlbumName(cursor.getString(cursor.getColumnIndex("album")));
            information.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            information.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            information.setData(cursor.getLong(cursor.getColumnIndex("data_add")));
            information.setPath(cursor.getString(cursor.getColumnIndex("datas")));
        }
        cursor.close();
        db.close();
        return list;
    }


    /**
     * Returns every song with this exact title, each marked with comform 1, or null for a null
     * title; a title with no songs gives an empty list.
     */
    public List<MusicFileInformation> selectMusicListByHeatSet(String title) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (title == null) {
            return null;
        }

        Cursor cursor = db.rawQuery("select * from music_table where title=?", new String[]{title});
        List<MusicFileInformation> list = new ArrayList<>();
        list.clear();

        while (cursor.moveToNext()) {
            MusicFileInformation information = new MusicFileInformation();
            information.setIndex(cursor.getInt(cursor.getColumnIndex("indexs")));
            information.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            information.setArtist(cursor.getString(cursor.getColumnIndex("artist")));

            information.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
            information.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
            information.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            information.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            information.setFavorSort(cursor.getInt(cursor.getColumnIndex("favorSort")));
            information.setType(cursor.getString(cursor.getColumnIndex("fileType")));
            information.setParent(cursor.getInt(cursor.getColumnIndex("parent_id")));
            information.setFavor(cursor.getInt(cursor.getColumnIndex("isFavor")));
            information.setTag(cursor.getInt(cursor.getColumnIndex("tag")));

            information.setLocation(cursor.getInt(cursor.getColumnIndex("location")));
            information.setComform(1);
            list.add(information);

        }
        cursor.close();
        db.close();
        return list;

    }


    /**
     * Upserts daily step rows keyed by uid, mac and timer. When the row exists only the h columns
     * are rewritten; otherwise a new row gets the key plus one h column per value. One
     * ContentValues is reused and cleared after each item, so values do not carry into the next.
     * The getters read back h0 to h23, so an item with 24 values fills one day.
     */
    public void insertSportData(List<DailySportData> list) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < list.size(); i++) {

            DailySportData sportData = list.get(i);
            // The lookup runs per item, so two items with the same key in one list leave a single
            // row holding the second item's values.
            Cursor cursor = db.rawQuery("select * from sport_table where uid=? and mac=? and timer=?", new String[]{String.valueOf(sportData.getUid()), sportData.getMac(), String.valueOf(sportData.getTimestemp())});
            if (cursor.moveToNext()) {
                int[] datas = sportData.getData();

                for (int j = 0; j < datas.length; j++) {
                    // The column name is built from the position, so value j goes to column hj,
                    // starting at h0.
                    contentValues.put("h" + j, datas[j]);
                }

                db.update("sport_table", contentValues, "uid=? and mac=? and timer=?", new String[]{String.valueOf(sportData.getUid()), sportData.getMac(), String.valueOf(sportData.getTimestemp())});

            } else {
                contentValues.put("uid", sportData.getUid());
                contentValues.put("mac", sportData.getMac());
                contentValues.put("timer", sportData.getTimestemp());

                int[] datas = sportData.getData();
                for (int j = 0; j < datas.length; j++) {
                    contentValues.put("h" + j, datas[j]);
                }
                db.insert("sport_table", null, contentValues);
            }
            cursor.close();
            contentValues.clear();

        }

        db.close();
    }

    /**
     * Same upsert as insertSportData for SportDataBean items, except that items with more than 24
     * values are skipped before any query, so this method writes at most h0 to h23.
     */
    public void insertSportDatas(List<SportDataBean> list) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < list.size(); i++) {

            SportDataBean sportData = list.get(i);
            if (sportData.getData().length > 24) {
                continue;
            }
            Cursor cursor = db.rawQuery("select * from sport_table where uid=? and mac=? and timer=?", new String[]{String.valueOf(sportData.getUid()), sportData.getMac(), String.valueOf(sportData.getTimestemp())});
            if (cursor.moveToNext()) {
                int[] datas = sportData.getData();

                for (int j = 0; j < datas.length; j++) {
                    contentValues.put("h" + j, datas[j]);
                }

                db.update("sport_table", contentValues, "uid=? and mac=? and timer=?", new String[]{String.valueOf(sportData.getUid()), sportData.getMac(), String.valueOf(sportData.getTimestemp())});

            } else {
                contentValues.put("uid", sportData.getUid());
                contentValues.put("mac", sportData.getMac());
                contentValues.put("timer", sportData.getTimestemp());

                int[] datas = sportData.getData();

                for (int j = 0; j < datas.length; j++) {
                    contentValues.put("h" + j, datas[j]);
                }

                db.insert("sport_table", null, contentValues);
            }
            cursor.close();
            contentValues.clear();

        }

        db.close();
    }

    /**
     * Single-item upsert with the same key and the same h column naming; no length check is made
     * on the data.
     */
    public void insertSportData(DailySportData sportData) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();


        Cursor cursor = db.rawQuery("select * from sport_table where uid=? and mac=? and timer=?", new String[]{String.valueOf(sportData.getUid()), sportData.getMac(), String.valueOf(sportData.getTimestemp())});
        if (cursor.moveToNext()) {
            int[] datas = sportData.getData();

            for (int j = 0; j < datas.length; j++) {
                contentValues.put("h" + j, datas[j]);
            }

            db.update("sport_table", contentValues, "uid=? and mac=? and timer=?", new String[]{String.valueOf(sportData.getUid()), sportData.getMac(), String.valueOf(sportData.getTimestemp())});


        } else {

            contentValues.put("uid", sportData.getUid());
            contentValues.put("mac", sportData.getMac());
            contentValues.put("timer", sportData.getTimestemp());

            int[] datas = sportData.getData();

            for (int j = 0; j < datas.length; j++) {
                contentValues.put("h" + j, datas[j]);
            }

            db.insert("sport_table", null, contentValues);
        }
        cursor.close();
        contentValues.clear();

        db.close();
    }


    /**
     * 获取运动数据，并补全当天及缺失日期的空数据
     */
    public ArrayList<DailySportData> getSportDates(Context context, int uid, String address) {
        // Returns one entry per stored day for this uid and address, plus zero-filled entries for
        // today and for each day missing between stored ones. The added entries are not written by
        // this method; each is handed to MusicInfoCache as an insert command.
        ArrayList<DailySportData> arrlayList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        //获取当天时间戳
        long targetTimer = DateUtils.getFormatDateTimeToTime(new Date()).getTime();


        // Stored rows are read as they are; each column from h0 to h23 becomes one slot of the
        // day's array.
        Cursor cursor = db.rawQuery("select * from sport_table where uid=? and mac=?", new String[]{String.valueOf(uid), address});
        while (cursor.moveToNext()) {
            DailySportData data = new DailySportData(uid, address);
            arrlayList.add(data);
            long timestemp = cursor.getLong(cursor.getColumnIndex("timer"));
            data.setTimestemp(timestemp);
            int[] mData = new int[24];
            for (int i = 0; i < mData.length; i++) {
                mData[i] = cursor.getInt(cursor.getColumnIndex("h" + i));
            }
            data.setData(mData);

        }

        // 如果数据不包含当天时间

        if (!containsTimestamp(arrlayList, targetTimer)) {
            //生成当天的空数据包
            DailySportData data = new DailySportData(uid, address);
            // Today's entry is added only when no stored timer equals the DateUtils value exactly,
            // so a stored row for the same day with any other millisecond value does not count.
            arrlayList.add(data);
            int[] mData = new int[24];
            for (int i = 0; i < mData.length; i++) {
                mData[i] = 0;
            }
            data.setData(mData);
            data.setTimestemp(targetTimer);

            // The zero-filled day is offered to MusicInfoCache for storage, using the context
            // passed in.
            CommandMessage commandMessage = new CommandMessage(
                    MusicInfoCache.CMD_INSERT_SPORT_DATA, data);
            MusicInfoCache.getInstanse().setContext(context).offer(
                    commandMessage);

        }
        cursor.close();
        db.close();

        //将集合按大小排序
        Collections.sort(arrlayList);

        //如果有丢失的日期，将丢失的数据补全
        if (arrlayList.size() > 1) {

            // The gap fill compares neighbours by timer, so it needs the list sorted by time.
            // Inserting at i pushes the later entry to i+1 and the bound grows with the list, so a
            // long gap fills one day per step: days 0 and 3 give day 1, then day 2, and then day 3
            // minus day 2 is one day, so nothing more is added.
            for (int i = 1; i < arrlayList.size(); i++) {

                long targetTime = arrlayList.get(i).getTimestemp();
                long timer = arrlayList.get(i - 1).getTimestemp();

                // Whole days between neighbours, truncated: a gap of 1.5 days counts as 1 and adds
                // nothing. Each new entry sits exactly one day after its left neighbour.
                if ((int) ((targetTime - timer) / 86400000) > 1) {

                    DailySportData data = new DailySportData(uid, address);
                    arrlayList.add(i, data);
                    int[] mData = new int[24];
                    for (int j = 0; j < mData.length; j++) {
                        mData[j] = 0;
                    }
                    data.setData(mData);
                    data.setTimestemp(arrlayList.get(i - 1).getTimestemp() + 86400000);

                    CommandMessage commandMessage = new CommandMessage(
                            MusicInfoCache.CMD_INSERT_SPORT_DATA, data);
                    MusicInfoCache.getInstanse().setContext(context).offer(
                            commandMessage);

                }


            }


        }

        return arrlayList;
    }

    /**
     * Reads the stored days as they are, with no sorting and no filling of missing days.
     */
    public ArrayList<DailySportData> getSportData(int uid, String address) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from sport_table where uid=? and mac=?", new String[]{String.valueOf(uid), address});

        ArrayList<DailySportData> list = new ArrayList<DailySportData>();
        while (cursor.moveToNext()) {
            DailySportData information = new DailySportData(uid, address);
            list.add(information);
            int[] mData = new int[24];
            for (int i = 0; i < 24; i++) {
                mData[i] = cursor.getInt(cursor.getColumnIndex("h" + i));
            }
            information.setData(mData);
            information.setTimestemp(cursor.getLong(cursor.getColumnIndex("timer")));
        }
        cursor.close();
        db.close();
        return list;

    }


    /**
     * Exact equality on timer; the first match ends the scan.
     */
    private boolean containsTimestamp(ArrayList<DailySportData> list,
                                      long timestamp) {
        boolean isContains = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTimestemp() == timestamp) {
                isContains = true;
                break;

            }
        }
        return isContains;

    }

    /**
     * Sets the upload flag on one day's row, keyed by uid, mac and timer; no row is created when
     * it is missing.
     */
    public void uploadSportData(int uid, String address, long timer, int isUpload) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("upload", isUpload);
        db.update("sport_table", values, "uid=? and mac=? and timer=?", new String[]{String.valueOf(uid), address, String.valueOf(timer)});

        db.close();
    }

    /**
     * Lists, as millisecond strings, the days missing between stored timers taken in ascending
     * order. Returns null when nothing is stored and an empty list when one day is.
     */
    public ArrayList<String> getUploadDay(int uid, String address) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select timer from sport_table where uid=? and mac=? order by timer asc", new String[]{String.valueOf(uid), address});
        ArrayList<Long> timers = new ArrayList<Long>();
        while (cursor.moveToNext()) {
            timers.add(cursor.getLong(cursor.getColumnIndex("timer")));
        }
        cursor.close();
        db.close();

        int size = timers.size();

        ArrayList<String> list = null;
        if (size > 1) {
            list = new ArrayList<String>();
            for (int i = 0; i < size - 1; i++) {
                long timer = timers.get(i + 1) - timers.get(i);
                // Whole days between neighbours; a gap of d days adds d minus 1 entries. Timers on
                // day 0 and day 3 give 3, so day 0 plus one day and day 0 plus two days are added.
                int day = (int) (timer / (24 * 60 * 60 * 1000));
                if (day > 1) {
                    for (int j = 0; j < day - 1; j++) {
                        list.add(String.valueOf(timers.get(i) + (j + 1) * (24L * 60 * 60 * 1000)));
                    }
                }


            }
        } else if (size == 1) {
            list = new ArrayList<String>();
        }


        return list;


    }

    /**
     * Returns one day's row as a SportDataBean whose step data is the 24 hourly values joined by
     * single spaces, so values 3, 0 and 7 start the string as "3 0 7". Null when no row matches;
     * otherwise the last match wins.
     */
    public SportDataBean getUploadData(int uid, String address, long timer) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // When the database reports a lock, the thread waits once for 10 ms and then goes on
        // whether or not the lock has been released.
        if (db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }


        Cursor cursor = db.rawQuery("select * from sport_table where uid=? and mac=? and timer=?", new String[]{String.valueOf(uid), address, String.valueOf(timer)});
        SportDataBean bean = null;
        while (cursor.moveToNext()) {

            bean = new SportDataBean();
            bean.setUid(uid);
            bean.setMac(address);
            bean.setTimestemp(timer);

            StringBuffer sb = new StringBuffer();
            sb.append(String.valueOf(cursor.getInt(cursor.getColumnIndex("h" + 0))));
            for (int i = 1; i < 24; i++) {
                sb.append(" " + cursor.getInt(cursor.getColumnIndex("h" + i)));
            }

            bean.setStepdata(sb.toString());
            sb.delete(0, sb.length());
        }
        cursor.close();
        db.close();

        return bean;

    }


    //心率跑步数据表的列名
    public static String heartRateColumn = "heartrate";
    /**
     * Column names of heartrate_table. They are public, static and not final, and the heart-rate
     * methods build their SQL and column lookups from them, so assigning one changes the column
     * those methods use.
     */
    public static String speedColumn = "speed";
    public static String vo2Column = "vo2";
    public static String signalFlagColumn = "singnalflagandquality";
    public static String stepRateColumn = "steprate";
    public static String stepColumn = "step";
    public static String distanceColumn = "distance";
    public static String calrColumn = "calr";
    public static String calsColumn = "cals";
    public static String totalStepsColumn = "totalsteps";
    public static String avgHeartRateColumn = "heartrateavg";
    public static String totalDistanceColumn = "totaldistance";
    public static String maxVo2Column = "maxvo2";
    public static String locationColumn = "location";
    public static String startDateColumn = "startdata";
    public static String totalSecondColumn = "totalSecond";
    public static String sportTimeColumn = "sport_time";

    /**
     * Stores one heart-rate run: each sample series is saved as a space-joined string and the
     * totals as single values. excode is the start date as text; the update and delete methods
     * below find the row again by comparing excode with the number they are given.
     */
    public void insertHeartRateData(CaratProDataBean bean) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(heartRateColumn, joinValues(bean.getHrs()));
        values.put(speedColumn, joinValues(bean.getSps()));
        values.put(vo2Column, joinValues(bean.getVo2s()));
        values.put(signalFlagColumn, joinValues(bean.getSigns()));
        values.put(stepRateColumn, joinValues(bean.getStepRates()));
        values.put(stepColumn, joinValues(bean.getSteps()));
        values.put(distanceColumn, joinValues(bean.getDis1s()));
        values.put(calrColumn, joinValues(bean.getCalr()));
        values.put(calsColumn, joinValues(bean.getCals()));
        values.put(totalStepsColumn, bean.getTotalSteps());
        values.put(avgHeartRateColumn, bean.getAvgHeartRate());
        values.put(totalDistanceColumn, bean.getTotalDistance());
        values.put(maxVo2Column, bean.getVo2Max());
        values.put("type", bean.getType());
        values.put(totalSecondColumn, bean.getDuration());
        values.put(startDateColumn, bean.getStartDate());
        values.put("uid", bean.getUid());
        values.put("address", bean.getMac());
        values.put(locationColumn, joinValues(bean.getPoints()));
        values.put("excode", String.valueOf(bean.getStartDate()));
        values.put("correct", bean.getCorrectValue());


        values.put("mode",bean.getMode());

        db.insert("heartrate_table", null, values);

        db.close();

    }


    /**
     * Joins the items with single spaces and no trailing space, so 72, 75 and 80 give "72 75 80".
     * A null or empty list gives an empty string, which parserStringData later reads back as a
     * single 0.
     */
    private String joinValues(ArrayList list) {
        if (list == null || list.size() == 0)
            return "";

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                sb.append("" + list.get(i));
                break;
            }
            sb.append(list.get(i) + " ");
        }

        return sb.toString();
    }

    /**
     * Sets one column of a heart-rate row to value, quoted as a text literal. The row is found
     * with the uid parameter against excode and target against the uid column; the column name and
     * all values are pasted into the SQL text.
     */
    public void updateHeartRateData(String column, int value, long uid, int target) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "update heartrate_table set " + column + " = '" + value + "' where excode=" + uid + " and uid=" + target;

        db.execSQL(sql);
        db.close();
    }

    /**
     * 更新上传状态
     */
    public void updateUpdaloadData(CaratProDataBean bean) {
        // Writes the bean's type into rows matched by excode and uid. getNotUploadData lists rows
        // with type 0 as not yet uploaded, so a nonzero type here takes a row out of that list.
        SQLiteDatabase db = dbHelper.getWritableDatabase();


        String sql = "update heartrate_table set type = " + bean.getType() + " where excode=" + bean.getExcode() + " and uid=" + bean.getUid();

        db.execSQL(sql);
        db.close();
    }

    /**
     *  心率跑步更新心率数据
     */
    public void updateHeartRateArrayData(ArrayList<String> columns, ArrayList values, long uid, int target) {
        // Lists of unequal length change nothing. Otherwise each column gets its value appended as
        // SQL text with ||, and no separator is added: columns heartrate and step with values a
        // and b build "update heartrate_table set
        // heartrate=heartrate||a,step=step||b,totalsteps=totalsteps+b where ...". Each value
        // therefore has to be valid SQL text on its own.
        if (columns.size() != values.size())
            return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        StringBuffer sb = new StringBuffer();
        sb.append("update heartrate_table set ");
        // The last pair gets no trailing comma; the totals clauses below bring their own leading
        // comma.
        for (int i = 0; i < columns.size(); i++) {
            if (i == columns.size() - 1) {
                sb.append(columns.get(i) + "=" + columns.get(i) + "||" + values.get(i));
                continue;
            }
            sb.append(columns.get(i) + "=" + columns.get(i) + "||" + values.get(i) + ",");

        }

        // The step and distance values are also added onto the totals columns.
        if (columns.contains(stepColumn)) {
            int index = columns.indexOf(stepColumn);
            sb.append("," + totalStepsColumn + "=" + totalStepsColumn + "+" + values.get(index));
        }
        if (columns.contains(distanceColumn)) {
            int index = columns.indexOf(distanceColumn);
            sb.append("," + totalDistanceColumn + "=" + totalDistanceColumn + "+" + values.get(index));
        }

        // The parameter named uid is matched against the excode column, and target against the uid
        // column.
        sb.append(" where excode=" + uid + " and uid=" + target);

        String query = sb.toString();
        db.execSQL(query);
        db.close();
    }

    /**
     * 删除无用数据
     */
    public void deleteNullData() {
        // Removes heart-rate rows whose average heart rate was never set, for every user.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from heartrate_table where " + avgHeartRateColumn + " is null";
        db.execSQL(sql);
        db.close();
    }

    //根据excode 删除心率跑步数据
    public void deleteHeartData(long excode){
        // Removes every heart-rate row whose excode equals this number, across all users.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from heartrate_table where excode = "+excode;
        db.execSQL(sql);
        db.close();
    }
    /**
     * 根据用户的uid 获取所有大心率计步数据
     */
    public ArrayList<CaratProDataBean> getHeartData(int uid) {

        // Rebuilds every heart-rate run of one user. Sample series go back through
        // parserStringData into integer lists, while the location series stays as strings through
        // splitStringData. Average and maximum are parsed from text, so a value that is not a
        // whole number throws NumberFormatException.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from heartrate_table where uid=" + uid, null);

        ArrayList<CaratProDataBean> list = new ArrayList<>();

        while (cursor.moveToNext()) {

            CaratProDataBean bean = new CaratProDataBean();
            list.add(bean);
            bean.setHrs(parserStringData(cursor.getString(cursor.getColumnIndex(heartRateColumn))));
            bean.setSps(parserStringData(cursor.getString(cursor.getColumnIndex(speedColumn))));
            bean.setVo2s(parserStringData(cursor.getString(cursor.getColumnIndex(vo2Column))));
            bean.setSigns(parserStringData(cursor.getString(cursor.getColumnIndex(signalFlagColumn))));
            bean.setStepRates(parserStringData(cursor.getString(cursor.getColumnIndex(stepRateColumn))));
            bean.setDis1s(parserStringData(cursor.getString(cursor.getColumnIndex(distanceColumn))));
            bean.setTotalDistance(cursor.getInt(cursor.getColumnIndex(totalDistanceColumn)));
            bean.setSteps(parserStringData(cursor.getString(cursor.getColumnIndex(stepColumn))));
            bean.setTotalSteps(cursor.getInt(cursor.getColumnIndex(totalStepsColumn)));
            bean.setCalr(parserStringData(cursor.getString(cursor.getColumnIndex(calrColumn))));
            bean.setCals(parserStringData(cursor.getString(cursor.getColumnIndex(calsColumn))));
            bean.setAvgHeartRate(Integer.valueOf(cursor.getString(cursor.getColumnIndex(avgHeartRateColumn))));
            bean.setVo2Max(Integer.valueOf(cursor.getString(cursor.getColumnIndex(maxVo2Column))));
            bean.setStartDate(cursor.getString(cursor.getColumnIndex(startDateColumn)));
            bean.setDuration(cursor.getString(cursor.getColumnIndex(totalSecondColumn)));
            bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
            bean.setUid(uid);
            bean.setExcode(cursor.getString(cursor.getColumnIndex("excode")));
            bean.setMode(cursor.getInt(cursor.getColumnIndex("mode")));

            bean.setMac(cursor.getString(cursor.getColumnIndex("address")));
            bean.setPoints(splitStringData(cursor.getString(cursor.getColumnIndex(locationColumn))));

            bean.setExcode(cursor.getString(cursor.getColumnIndex("excode")));
            bean.setMode(cursor.getInt(cursor.getColumnIndex("mode")));
            bean.setCorrectValue(cursor.getInt(cursor.getColumnIndex("correct")));
        }

        cursor.close();
        db.close();
        return list;

    }

    /**
     * Splits on single spaces and turns each piece into an Integer; empty pieces count as 0, so
     * "72  75" with two spaces gives 72, 0, 75, and an empty string gives a single 0. Any other
     * non-numeric piece throws NumberFormatException.
     */
    public ArrayList parserStringData(String str) {

        String[] array = str.split(" ");
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length; i++) {
            if ("".equals(array[i])) {
                array[i] = "0";
            }
            int value = Integer.valueOf(array[i]);
            list.add(value);
        }
        return list;
    }

    /**
     * Splits on single spaces and keeps the pieces as strings; an empty string gives one empty
     * piece.
     */
    public ArrayList splitStringData(String str) {

        String[] array = str.split(" ");
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }

    /**
     * 获取未上传的数据，mode为-1时不按mode筛选
     */
    public ArrayList<CaratProDataBean> getNotUploadData(int uid,int mode) {
        // Picks the user's rows with type 0, and also with the given mode unless mode is -1; each
        // row is rebuilt the same way as in getHeartData.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        if (mode == -1) {
            cursor = db.rawQuery("select * from heartrate_table where type=0 and uid=" + uid, null);
        }else{
            cursor = db.rawQuery("select * from heartrate_table where type=0 and uid=" +uid+" and mode="+mode, null);

        }

        ArrayList<CaratProDataBean> list = new ArrayList<>();

        while (cursor.moveToNext()) {

            CaratProDataBean bean = new CaratProDataBean();
            list.add(bean);
            bean.setHrs(parserStringData(cursor.getString(cursor.getColumnIndex(heartRateColumn))));
            bean.setSps(parserStringData(cursor.getString(cursor.getColumnIndex(speedColumn))));
            bean.setVo2s(parserStringData(cursor.getString(cursor.getColumnIndex(vo2Column))));
            bean.setSigns(parserStringData(cursor.getString(cursor.getColumnIndex(signalFlagColumn))));
            bean.setStepRates(parserStringData(cursor.getString(cursor.getColumnIndex(stepRateColumn))));
            bean.setDis1s(parserStringData(cursor.getString(cursor.getColumnIndex(distanceColumn))));
            bean.setTotalDistance(cursor.getInt(cursor.getColumnIndex(totalDistanceColumn)));
            bean.setSteps(parserStringData(cursor.getString(cursor.getColumnIndex(stepColumn))));
            bean.setTotalSteps(cursor.getInt(cursor.getColumnIndex(totalStepsColumn)));
            bean.setCalr(parserStringData(cursor.getString(cursor.getColumnIndex(calrColumn))));
            bean.setCals(parserStringData(cursor.getString(cursor.getColumnIndex(calsColumn))));
            bean.setAvgHeartRate(Integer.valueOf(cursor.getString(cursor.getColumnIndex(avgHeartRateColumn))));
            bean.setVo2Max(Integer.valueOf(cursor.getString(cursor.getColumnIndex(maxVo2Column))));
            bean.setStartDate(cursor.getString(cursor.getColumnIndex(startDateColumn)));
            bean.setDuration(cursor.getString(cursor.getColumnIndex(totalSecondColumn)));
            bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
            bean.setUid(uid);
            bean.setExcode(cursor.getString(cursor.getColumnIndex("excode")));
            bean.setMode(cursor.getInt(cursor.getColumnIndex("mode")));
            bean.setMac(cursor.getString(cursor.getColumnIndex("address")));
            bean.setPoints(splitStringData(cursor.getString(cursor.getColumnIndex(locationColumn))));

            bean.setExcode(cursor.getString(cursor.getColumnIndex("excode")));
            bean.setMode(cursor.getInt(cursor.getColumnIndex("mode")));
            bean.setCorrectValue(cursor.getInt(cursor.getColumnIndex("correct")));
        }

        cursor.close();
        db.close();
        return list;

    }


}
