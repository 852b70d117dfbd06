/*
 * Defines the app's SQLite database file at schema version 6 and opens it under a class-wide lock.
 * A new file goes through onCreate, which builds every table and seeds heat_type, order_names and
 * widgets; an older file goes through onUpgrade, whose fall-through cases add what each later
 * version brought. Seeding reads strings from the Resources captured by the constructor, and
 * insertWidgets is shared by onCreate and the version-1 upgrade.
 */
package com.zaldevio.database;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaldevio.global.R;
import com.zaldevio.utils.LogUtils;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Set only when the constructor gets a context; onCreate and insertWidgets read strings
	 * through it, so a helper that may create the file or upgrade it from version 1 needs a
	 * non-null context.
	 */
	Resources resources;

	public DatabaseHelper(Context context) {
		// SQLiteOpenHelper compares version 6 with the version stored in the file to choose
		// between onCreate, onUpgrade or neither when the database is first opened.
		super(context, "fiil.db", null, 6);
		if (context != null) {
			resources = context.getResources();
		}
	}

	// Every AppDatabaseManager has its own helper: opening under one lock lets a second helper see
	// the version the first has set, instead of running onCreate on the same fresh file again.
	@Override
	public SQLiteDatabase getWritableDatabase() {
		synchronized (DatabaseHelper.class) {
			return super.getWritableDatabase();
		}
	}

	/**
	 * Uses the same class-wide lock as getWritableDatabase, since opening for reading can also
	 * create or upgrade the file.
	 */
	@Override
	public SQLiteDatabase getReadableDatabase() {
		synchronized (DatabaseHelper.class) {
			return super.getReadableDatabase();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtils.e("sqlite onCreate()");
		// A fresh file gets all version-6 tables here in one pass; onUpgrade is not called for it.
		db.execSQL(ORDER_NAMES);
		db.execSQL(MUSIC_TABLE);
		db.execSQL(LOCAL_MUSIC);
		db.execSQL(ENJOY_TABLE);
		db.execSQL(SPORT_TABLE);
		db.execSQL(HEARTRATE_TABLE);
		db.execSQL(TRANSPORT_TABLE);
		db.execSQL(HEAT_TYPE);
		// Seeds four heat_type rows whose sort values cover 1 to 4.
		db.execSQL("insert into heat_type(heatname,type,sort) values ('FIIL Carat',6,2)");
		db.execSQL("insert into heat_type(heatname,type,sort) values ('CANVIIS Pro',5,3)");
		db.execSQL("insert into heat_type(heatname,type,sort) values ('CANVIIS',8,4)");
		db.execSQL("insert into heat_type(heatname,type,sort) values ('FIIL Wireless',2,1)");

		// The four row titles come from string resources, with shunxu 0 to 3 fixing their order;
		// the same four strings become the style values of the widget rows.
		db.execSQL("insert into order_names(ordername,shunxu) values (?,0)",
				new Object[] { resources.getString(R.string.ele_set) });
		db.execSQL("insert into order_names(ordername,shunxu) values (?,1)",
				new Object[] { resources.getString(R.string.style_set) });
		db.execSQL("insert into order_names(ordername,shunxu) values (?,2)",
				new Object[] { resources.getString(R.string.voide_set) });
		db.execSQL("insert into order_names(ordername,shunxu) values (?,3)",
				new Object[] { resources.getString(R.string.zao_set) });
		// The widgets table has to exist before insertWidgets inserts into it.
		db.execSQL(WIDGETS);
		insertWidgets(db);
	}

	/**
	 * The items of the desktop widgets' four rows, each named by its row (style) and all shown at
	 * first: battery, sound style (EQ), 3D sound and noise control.
	 */
	private void insertWidgets(SQLiteDatabase db) {
		// In each row index 0 is the title string, index 1 the icon, and the rest are item
		// strings, so the four rows insert 3 + 3 + 4 + 3 = 13 widget rows.
		int[][] rows = {
				{ R.string.ele_set, R.mipmap.widget_set_barrayr, R.string.soc, R.string.music_time, R.string.standby_time },
				{ R.string.style_set, R.mipmap.widget_set_style, R.string.ziran, R.string.low, R.string.high },
				{ R.string.voide_set, R.mipmap.widget_set_voideo, R.string.close, R.string.keting, R.string.small, R.string.big },
				{ R.string.zao_set, R.mipmap.widget_set_zaosheng, R.string.jiangzao, R.string.putong, R.string.jianting } };
		for (int[] row : rows) {
			// Starting at 2 skips title and icon; each item row stores its resolved string as
			// name, the title string as style, isCheck 1 and the icon id in both image columns.
			for (int i = 2; i < row.length; i++) {
				db.execSQL("insert into widgets(name,style,isCheck,image,desktor_image) values (?,?,1,?,?)",
						new Object[] { resources.getString(row[i]), resources.getString(row[0]), row[1], row[1] });
			}
		}
	}

	/**
	 * image and desktor_image hold resource ids as plain integers, so stored rows carry the ids of
	 * the build that inserted them.
	 */
	private static final String WIDGETS = "create table widgets"
			+ "(_id integer primary key autoincrement,"
			+ "name varchar(20)," + "style varchar(20)," + "isCheck INTEGER,"
			+ "image INTEGER," + "desktor_image INTEGER"
			+ ")";

	/**
	 * shunxu holds each title's position, seeded 0 to 3 by onCreate.
	 */
	private static final String ORDER_NAMES = "create table order_names"
			+ "(_id integer primary key autoincrement,"
			+ "ordername varchar(20)," + "shunxu INTEGER"
			+ ")";

	/**
	 * Used by onCreate and by upgrade case 3, together with local_music and enjoy_table.
	 */
	private static final String MUSIC_TABLE = "create table music_table"
			+ "(_id integer primary key autoincrement,"
			+ "indexs INTEGER,"
			+ "location INTEGER,"
			+ "artist varchar(20)," 
			+ "title varchar(20),"
			+ "albumName varchar(40),"
			+ "rate INTEGER," 
			+ "duration INTEGER,"
			+ "size long," 
			+ "favorSort INTEGER,"
			+ "fileType varchar(20),"
			+ "parent_id INTEGER," 
			+ "isFavor INTEGER,"
			+ "tag INTEGER"
			+ ")";

	/**
	 * Matches the table built in upgrade case 1 plus the sort column that case 2 adds.
	 */
	private static final String HEAT_TYPE = "create table heat_type"
			+ "(_id integer primary key autoincrement,"
			+ "heatname varchar(20)," + "type integer,"
			+ "sort integer" + ")";

	private static final String ENJOY_TABLE = "create table enjoy_table"
			+ "(_id integer primary key autoincrement,"
			+ "indexs integer,"
			+ "title varchar(20)," 
			+ "artist varchar(40),"
			+ "uid integer," 
			+ "location integer,"
			+ "timer long" 
			+ ")";

	private static final String LOCAL_MUSIC = "create table local_music"
			+ "(_id integer primary key autoincrement,"
			+ "title varchar(20)," 
			+ "album varchar(20)," 
			+ "artist varchar(20),"
			+ "datas varchar(100)," 
			+ "size long,"
			+ "duration integer," 
			+ "data_add long" 
			+ ")";

	/**
	 * h0 to h23 are 24 separate integer columns; upgrades add this table in case 4.
	 */
	private static final String SPORT_TABLE = "create table sport_table"
			+ "(_id integer primary key autoincrement,"
			+ "uid INTEGER,"
			+ "timer long,"
			+ "mac varchar(40),"
			+ "h0 INTEGER,h1 INTEGER,h2 INTEGER,h3 INTEGER,h4 INTEGER,h5 INTEGER,h6 INTEGER,"
			+ "h7 INTEGER,h8 INTEGER,h9 INTEGER,h10 INTEGER,h11 INTEGER,h12 INTEGER,h13 INTEGER,"
			+ "h14 INTEGER,h15 INTEGER,h16 INTEGER,h17 INTEGER,h18 INTEGER,h19 INTEGER,h20 INTEGER,"
			+ "h21 INTEGER,h22 INTEGER,h23 INTEGER," 
			+ "upload integer"
			+ ")";


	/**
	 * The queue of phone songs to copy to the earphone (AppDatabaseManager's transport rows).
	 */
	private static final String TRANSPORT_TABLE = "create table transport_table"
			+ "(_id integer primary key autoincrement,"
			+ "artist varchar(20)," + "title varchar(20)," + "albumName varchar(40),"
			+ "rate INTEGER," + "duration INTEGER," + "size long," + "favorSort INTEGER,"
			+ "fileType varchar(20)," + "parent_id INTEGER," + "isFavor INTEGER," + "tag INTEGER,"
			+ "uid INTEGER," + "isTransport INTEGER," + "breakIndex long," + "transportType INTEGER,"
			+ "path varchar(300)," + "progress INTEGER"
			+ ")";

	/**
	 * Most per-session series are stored as text columns; every upgrade path adds this table in
	 * case 5.
	 */
	private static final String HEARTRATE_TABLE = "create table heartrate_table"
			+ "(_id integer primary key autoincrement,"
			+ "startdata varchar(30)," 
			+ "heartrate text,"
			+ "speed text,"
			+ "vo2 text,"
			+ "singnalflagandquality text,"
			+ "steprate text,"
			+ "distance text,"
			+ "step text,"
			+ "totalsteps INTEGER,"
			+ "calr text,"
			+ "cals text,"
			+ "heartrateavg INTEGER,"
			+ "totaldistance INTEGER,"
			+ "maxvo2 INTEGER," 
			+ "type INTEGER,"
			+ "uid INTEGER,"
			+ "address varchar(300),"
			+ "location text,"
			+ "excode varchar(30),"
			+ "mode INTEGER,"
			+ "totalSecond varchar(30),"
			+ "correct INTEGER"
			+ ")";

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// newVersion is not read: the starting case alone decides which steps run, so oldVersion 3
		// runs cases 3, 4 and 5 in turn.
		LogUtils.e("sqlite onUpgrade");
		// Cases fall through so every later migration step is applied as well
		switch (oldVersion) {
			// Version 1 had no heat_type, so it is built here without sort and seeded with three
			// rows; case 2 then adds the column.
			case 1:
				db.execSQL("create table heat_type(_id integer primary key autoincrement,heatname varchar(20),"
						+ "type integer)");
				db.execSQL("insert into heat_type(heatname,type) values ('FIIL',1)");
				db.execSQL("insert into heat_type(heatname,type) values ('FIIL Wireless',2)");
				db.execSQL("insert into heat_type(heatname,type) values ('FIIL Bestie',3)");
			case 2:
				// Adds sort, numbers the three existing rows 1 to 3, then adds a fourth row with
				// sort 4.
				db.execSQL("alter table heat_type add sort integer");
				db.execSQL("update heat_type set sort=1 where heatname = 'FIIL Bestie'");
				db.execSQL("update heat_type set sort=2 where heatname = 'FIIL'");
				db.execSQL("update heat_type set sort=3 where heatname = 'FIIL Wireless'");
				db.execSQL("insert into heat_type(heatname,type,sort) values ('CANVIIS',8,4)");
			case 3:
				// Files at version 3 or earlier get the three music tables and one more heat_type
				// row here.
				db.execSQL(MUSIC_TABLE);
				db.execSQL(LOCAL_MUSIC);
				db.execSQL(ENJOY_TABLE);
				db.execSQL("insert into heat_type(heatname,type,sort) values ('CANVIIS Pro',5,5)");
			case 4:
				// Files at version 4 or earlier get sport_table and two more heat_type rows, with
				// sort 7 and 6.
				db.execSQL(SPORT_TABLE);
				db.execSQL("insert into heat_type(heatname,type,sort) values ('FIIL Carat',6,7)");
				db.execSQL("insert into heat_type(heatname,type,sort) values ('FIIL Vox',9,6)");
				db.execSQL("update heat_type set heatname = 'CANVIIS Pro' where heatname = 'CANVIIS Pro'");
				db.execSQL("update heat_type set heatname = 'CANVIIS' where heatname = 'CANVIIS'");
			case 5:
				// Inside case 5 oldVersion still holds the starting version, so only a version-1
				// file has widgets dropped, recreated and refilled with the 13 default rows.
				if(oldVersion == 1){
					db.execSQL("drop table widgets");
					db.execSQL(WIDGETS);
					insertWidgets(db);
				}
				// Every starting version from 1 to 5 reaches this step, so every upgrade ends with
				// heartrate_table and the transfer queue's transport_table.
				db.execSQL(HEARTRATE_TABLE);
				db.execSQL(TRANSPORT_TABLE);
				break;
		}
	}
}
