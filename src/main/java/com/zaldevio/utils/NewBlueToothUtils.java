/*
 * Converts between the earphone's Bluetooth byte packets and app data: music-table records, disk
 * space, daily and live step counts, offline sport sessions, heart and sport readings, and
 * playlist replies. Byte work is split between native methods and Java helpers that read fixed
 * offsets. Those offsets hold either 16-bit or 32-bit values with the high byte first, or
 * little-endian fields put in high-first order with reverseBytes. One lazily created instance
 * holds the shared baos buffer that saveDataToStream appends to and that getBaos and setBaos
 * expose; cleanClass drops the instance so the next getInstance starts with no buffer. Results go
 * out through SportDataManager, MusicInfoCache insert commands, HeartSportManager, listener
 * callbacks, EventBus posts and BlueToothService calls, so several methods require the Context
 * they receive to be a BlueToothService.
 */
package com.zaldevio.utils;

import android.content.Context;

import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.bean.CommandMessage;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bean.TransportMusicBean;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.callback.HeartDataCallback;
import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class NewBlueToothUtils {

	static {
		// Loads the native library "BluetoothData" once, when the class is initialised; if it
		// cannot be found, initialisation fails with UnsatisfiedLinkError and the class cannot be
		// used.
		System.loadLibrary("BluetoothData");
	}

	/**
	 * Single shared instance; getInstance creates it lazily and cleanClass resets it to null.
	 */
	private static NewBlueToothUtils instance;
	/**
	 * Buffer that saveDataToStream appends to; null until the first append or getBaos call, and
	 * replaceable through setBaos.
	 */
	private ByteArrayOutputStream baos = null;
	/**
	 * One offline sport block is 72 bytes: itemsPerBlock (10) samples of itemSize (6) bytes make
	 * 60 bytes, followed by a 12-byte trailer of six 16-bit values, so 60 + 12 = 72.
	 */
	private static int blockSize = 12 * 6;
	private static int itemsPerBlock = 10;
	private static int itemSize = 6;
	private NewBlueToothUtils() {
	}

	/**
	 * The second null check inside the lock stops a thread that waited on the lock from replacing
	 * an instance another thread has just created.
	 */
	public static NewBlueToothUtils getInstance() {
		if (instance == null) {
			synchronized (NewBlueToothUtils.class) {
				if (instance == null) {
					instance = new NewBlueToothUtils();
				}
			}
		}
		return instance;
	}

	/**
	 * Appends to the shared buffer whatever native get6ByteArrayByArray returns for the packet,
	 * creating the buffer on first use; an IOException is only printed, so that packet's bytes are
	 * dropped and the method still returns normally.
	 */
	public void saveDataToStream(byte[] data){

		if(baos == null){
			baos = new ByteArrayOutputStream();
		}
			byte [] datas = get6ByteArrayByArray(data);
		try {
			baos.write(datas);
		} catch (IOException e) {
			e.printStackTrace();
		}


	}

	public native byte[] get6ByteArrayByArray(byte[] data);

	
	/**
	 * Decodes as GB2312 the bytes returned by native get16ByteArrayByArray; returns null only if
	 * the platform lacks that charset.
	 */
	public String getHeadName(byte[] data) {
		byte[] datas = get16ByteArrayByArray(data);
		try {
			return new String(datas, "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	public native byte[] get16ByteArrayByArray(byte[] data);

	
	/**
	 * Reads a timestamp at fixed offsets, each 4-byte group reversed so the high byte comes first:
	 * hour = data[27]*256 + data[26], minute data[25], second data[24]; year = data[23]*256 +
	 * data[22], month data[21], day data[20], the layout writeTime and writeDate produce. Each "b
	 * < 0 ? b & 0xFF : b" reads a byte as unsigned 0..255. Example: data[24..27] = 30, 15, 9, 0
	 * gives "9时15分30秒". data needs at least 28 bytes.
	 */
	public String getAllMusicTime(byte[] data) {
		byte[] dateByte = new byte[4];
		for (int i = 20; i < dateByte.length + 20; i++) {
			byte dest = data[i];
			dateByte[i - 20] = data[i];
		}
		byte[] timeByte = new byte[4];
		for (int i = 24; i < dateByte.length + 24; i++) {
			timeByte[i - 24] = data[i];
		}
		dateByte = reverseBytes(dateByte);
		timeByte = reverseBytes(timeByte);
		return (timeByte[0] < 0 ? timeByte[0] & 0xFF : timeByte[0]) * 256
				+ (timeByte[1] < 0 ? timeByte[1] & 0xFF : timeByte[1]) + "时"
				+ (timeByte[2] < 0 ? timeByte[2] & 0xFF : timeByte[2]) + "分"
				+ (timeByte[3] < 0 ? timeByte[3] & 0xFF : timeByte[3]) + "秒"
				+ "    " + ((dateByte[0] < 0 ? dateByte[0] & 0xFF : dateByte[0]) * 256
				+ (dateByte[1] < 0 ? dateByte[1] & 0xFF : dateByte[1])) + "年"
				+ (dateByte[2] < 0 ? dateByte[2] & 0xFF : dateByte[2]) + "月"
				+ (dateByte[3] < 0 ? dateByte[3] & 0xFF : dateByte[3]) + "日";
	}

	/**
	 * Reads size two-byte entries from data[128], the same 128 + 2*position slots writeListIndex
	 * writes, swaps each pair so the high byte comes first, and returns them as colon-separated
	 * hex. A negative size is cut to its low 8 bits, so -2 becomes 254. Example: size 1 with
	 * data[128] = 0x2C and data[129] = 0x01 gives "01:2c".
	 */
	public  String getListIndex(byte[] data,int size){  
        int sizes = size < 0 ? size & 0xFF:size;
		byte [] tempSize = new byte[sizes*2];
		for (int i = 0; i < tempSize.length; i++) {
			tempSize[i] = data[128 + i];
		}


		int i;
		for(i = 0; i < tempSize.length / 2; i++) 
        { 
            byte temp = tempSize[2 * i]; 
            tempSize[2 * i] = tempSize[2 * i + 1]; 
            tempSize[2 * i + 1] = temp; 
        }
		
		return byteToHexStr(tempSize);
    }     
	/**
	 * Each byte becomes two lowercase hex digits, with a leading zero below 16, joined by ':' with
	 * no trailing separator, so {0x0A, 0xFF} gives "0a:ff"; null or empty input yields "".
	 */
	public  String byteToHexStr(byte [] data){
		if (data == null || data.length == 0) {
			return "";
		}
		String hexString = "";
		for (int i = 0; i < data.length; i++) {
			int temp = data[i] < 0 ? data[i] & 0xFF : data[i];
			String hexstr = Integer.toHexString(temp);
			if (temp < 16) {
				hexstr = "0" + hexstr;
			}
			if (i < (data.length - 1)) {
				hexString += hexstr + ":";
			} else {
				hexString += hexstr;
			}
		}
		return hexString;
	}
	public native String getName(byte[] data);

	
	/**
	 * 乐享设置以及混合选项
	 */
	public native int[] getIntArrayByEnjoyinfo(byte[] datas, int earType, int result, int scrnClock,
                                               int currentPlaylist, int autotalk, int button, int[] baordInfo);

	
	public native int getAllMusicCount(byte[] data);

	
	public native boolean getBooleanByArrayAndIndex(int isBig, byte[] data);

	public native int[] getSendDataByArray(byte[] datas,int type,int index);
	
	
	/**
	 * 获取int类型的大小 ,参数长度2
	 * @param data
	 * @return
	 */
	public native int getIntBy2Array(byte[] data);
	
	
	
	
	public native byte[] get512IndexArrayByArray(byte[] data, int allMusicCount, int i);

	public native int[] arrayTransport(byte[] data);

	public native int[] getListIndexArray(byte[] data,int index);

	
	/**
	 * Builds one MusicFileInformation per track 0..allMusicCount-1 from the native per-track
	 * record (datas) plus that track's slot at data[128 + 2*i]. Record offsets read here: byte 0
	 * tag, bytes 2..3 parent id, text fields 0..3 through readTextField, 332..335 type, 336..343
	 * pos, 424..427 size. A count of 0 or less returns an empty list.
	 */
	public ArrayList<MusicFileInformation> getAllFileInfomation(byte[] data, int allMusicCount) {
		ArrayList<MusicFileInformation> informations = new ArrayList<MusicFileInformation>();
		for (int i = 0; i < allMusicCount; i++) {

			MusicFileInformation information = new MusicFileInformation();

			information.setIndex(i);
			informations.add(information);
			byte [] datas = get512IndexArrayByArray(data,allMusicCount,i);

			byte[] indexByte = new byte[2];
			for (int j = 0; j < indexByte.length; j++) {

				// Slot i is data[128 + 2i] then data[129 + 2i], low byte first; reversing hands
				// getIntBy2Array the high byte first.
				indexByte[j] = data[j + 128 + i * 2];
			}
			// 享元ID
			information.setLocation(getIntBy2Array(reverseBytes(indexByte)));
			int aa = datas[0] < 0 ? (127 * datas[0]) + 128: datas[0];
			information.setTag(aa);
			int thepid = 0;
			byte[] parentByte = new byte[2];
			for (int j = 0; j < parentByte.length; j++) {
				// datas[2] is the low byte and datas[3] the high byte of the parent id; it is
				// reversed the same way as the location above.
				parentByte[j] = datas[2 + j];
			}
			thepid = getIntBy2Array(reverseBytes(parentByte));
			information.setParent(thepid);
			try {
				// A text field whose reading throws, for example through an index past the end of
				// the record, becomes "Unknown"; otherwise the decoded text is stored as is.
				String s =readTextField(datas, 0);
				if(s !=null){
					information.setTitle(s);
				}
			} catch (Exception e) {
				information.setTitle("Unknown");
			}
			try {
				String s =readTextField(datas, 1);
				if(s !=null){
					information.setArtist(s);
				}
			} catch (Exception e) {
				information.setArtist("Unknown");
			}
			try {
				String s =readTextField(datas, 2);
				if(s !=null){
					information.setAlbumName(s);
				}
			} catch (Exception e) {
				information.setAlbumName("Unknown");
			}
			try {
				String s = readTextField(datas, 3);
				if(s !=null){
					information.setFolder(s);
				}

			} catch (Exception e) {
				information.setFolder("Unknown");
			}
			byte[] FNAME = new byte[4];
			for (int j = 0; j < FNAME.length; j++) {
				// The 4-byte type at 332..335 and the 8-byte pos at 336..343 are decoded as GB2312
				// with no trimming, so any zero bytes remain in the strings as U+0000 characters.
				FNAME[j] = datas[j + 332];
			}

			try {
				String FNAMES = new String(FNAME, "GB2312");
				if(FNAMES!=null){
					information.setType(FNAMES);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				information.setType("");
			}
			byte[] ROOTID = new byte[8];
			for (int j = 0; j < ROOTID.length; j++) {
				ROOTID[j] = datas[j + 336];
			}
			try {
				String a = new String(ROOTID, "GB2312");
				if(a != null){
					information.setPos(a);
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			byte[] lengthbyte = new byte[4];
			for (int j = 0; j < lengthbyte.length; j++) {
				// lengthbyte.length + 420 is 424, so the size comes from record bytes 424..427.
				lengthbyte[j] = datas[lengthbyte.length + 420 + j];

			}
			byte[] length = reverseBytes(lengthbyte);
			// After reversal length[3] is datas[424], so a is the lowest byte and d the highest;
			// 16^2, 16^4 and 16^6 are 256, 65536 and 16777216. Example: datas[424..427] = 00 10 00
			// 00 gives 0x10 * 256 = 4096 bytes.
			int a = length[3] < 0 ? length[3] & 0xFF : length[3];
			int b = length[2] < 0 ? length[2] & 0xFF : length[2];
			int c = length[1] < 0 ? length[1] & 0xFF : length[1];
			int d = length[0] < 0 ? length[0] & 0xFF : length[0];
			long size = 0;
			// 实际 B
			size = (long) (a + b * Math.pow(16, 2) + c * Math.pow(16, 4) + d * Math.pow(16, 6));
			information.setSize(size);

		}

		return informations;
	}

	
	
	/**
	 * Same parsing as the count-based overload, except that the record fetched is chosen by
	 * indexs[i] while index and location still follow the loop position i, and indexs.length is
	 * passed as the count to the native call.
	 */
	public ArrayList<MusicFileInformation> getAllFileInfomation(byte[] data, int[] indexs) {
		ArrayList<MusicFileInformation> informations = new ArrayList<MusicFileInformation>();
		for (int i = 0; i < indexs.length; i++) {

			MusicFileInformation information = new MusicFileInformation();
			informations.add(information);

			information.setIndex(i);

			int index = indexs[i];

			// Negative entries are cut to their low 8 bits (-1 becomes 255); non-negative entries,
			// even above 255, pass unchanged.
			int info = index < 0 ? index & 0xFF:index;

			byte [] datas = get512IndexArrayByArray(data,indexs.length,info);

			byte[] indexByte = new byte[2];
			for (int j = 0; j < indexByte.length; j++) {

				indexByte[j] = data[j + 128 + i * 2];
			}
			// 享元ID
			information.setLocation(getIntBy2Array(reverseBytes(indexByte)));
			int aa = datas[0] < 0 ? (127 * datas[0]) + 128: datas[0];
			information.setTag(aa);
			int thepid = 0;
			byte[] parentByte = new byte[2];
			for (int j = 0; j < parentByte.length; j++) {
				parentByte[j] = datas[2 + j];
			}
			thepid = getIntBy2Array(reverseBytes(parentByte));
			information.setParent(thepid);
			try {
				String s =readTextField(datas, 0);
				if(s !=null){
					information.setTitle(s);
				}
			} catch (Exception e) {
				information.setTitle("Unknown");
			}
			try {
				String s =readTextField(datas, 1);
				if(s !=null){
					information.setArtist(s);
				}
			} catch (Exception e) {
				information.setArtist("Unknown");
			}
			try {
				String s =readTextField(datas, 2);
				if(s !=null){
					information.setAlbumName(s);
				}
			} catch (Exception e) {
				information.setAlbumName("Unknown");
			}
			try {
				String s = readTextField(datas, 3);
				if(s !=null){
					information.setFolder(s);
				}

			} catch (Exception e) {
				information.setFolder("Unknown");
			}
			byte[] FNAME = new byte[4];
			for (int j = 0; j < FNAME.length; j++) {
				FNAME[j] = datas[j + 332];
			}

			try {
				String FNAMES = new String(FNAME, "GB2312");
				if(FNAMES!=null){
					information.setType(FNAMES);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				information.setType("");
			}
			byte[] ROOTID = new byte[8];
			for (int j = 0; j < ROOTID.length; j++) {
				ROOTID[j] = datas[j + 336];
			}
			try {
				String a = new String(ROOTID, "GB2312");
				if(a != null){
					information.setPos(a);
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			byte[] lengthbyte = new byte[4];
			for (int j = 0; j < lengthbyte.length; j++) {
				lengthbyte[j] = datas[lengthbyte.length + 420 + j];

			}
			byte[] length = reverseBytes(lengthbyte);

			int a = length[3] < 0 ? length[3] & 0xFF : length[3];
			int b = length[2] < 0 ? length[2] & 0xFF : length[2];
			int c = length[1] < 0 ? length[1] & 0xFF : length[1];
			int d = length[0] < 0 ? length[0] & 0xFF : length[0];


			long size = 0;
			// 实际 B
			size = (long) (a + b * Math.pow(16, 2) + c * Math.pow(16, 4) + d * Math.pow(16, 6));

			information.setSize(size);


		}

		return informations;
	}
	  
	/**
	 * Returns a new array in reverse order and leaves the input untouched; this turns
	 * little-endian fields into high-byte-first order and back.
	 */
	private byte[] reverseBytes(byte [] b) {  
	       byte [] s = new byte[b.length];  
	       for (int i = 0; i < b.length; i++) {  
	           s[i] = b[b.length - i - 1];  
	       }  
	       return s;  
	}

    
	/**
	 * Reads text field number readstart from the record through native get82ByteArrayByArray. Byte
	 * 0 selects the charset: 0 GB2312, 1 UTF-16, 2 UTF-8, and any other value keeps GB2312. Byte 1
	 * gives the length, and the text bytes follow it.
	 */
	private String readTextField(byte[] bytes, int readstart) {
		String result = null;
		byte[] temp = get82ByteArrayByArray(bytes, readstart);
		String encodeStr = "GB2312";
		switch (temp[0]) {
		case 0x00:
			encodeStr = "GB2312";
			break;
		case 0x01:
			encodeStr = "UTF-16";
			break;
		case 0x02:
			encodeStr = "UTF-8";
			break;
		}
		int maxLength = temp[1];
		// A negative length byte stands for 128..255, which passes 80, so it is read as 80, like
		// 0 or 81..127. temp must hold maxLength + 2 bytes.
		if (maxLength < 0) {
			maxLength = 80;
		} else if (maxLength == 0 || maxLength > 80) {
			// 长度为0或超过80时按80读取
			maxLength = 80;
		}

		byte[] bytesData = new byte[maxLength];
		for (int i = 0; i < maxLength; i++) {
			bytesData[i] = temp[i + 2];
		}
		byte[] setByte = bytesData;

		try {
			// Swapping each pair turns low-byte-first units into the high-byte-first order Java's
			// "UTF-16" decoder assumes when there is no byte-order mark; it works on the bytesData
			// copy, so temp is unchanged, and with an odd length the last byte stays where it is.
			if (temp[0] == 0x01) {
				byte[] array = null;
				int i, len;
				len = setByte.length;
				array = setByte;
				for (i = 0; i < len / 2; i++) {
					byte temp1 = array[2 * i];
					array[2 * i] = array[2 * i + 1];
					array[2 * i + 1] = temp1;
				}
			}
			result = new String(setByte, encodeStr);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "unknown";
		}
		return result;
	}

	public native byte [] get82ByteArrayByArray(byte[] datas, int skute);
	
	public native int[] getArrayByIndex(int type,int index);
	
	/**
	 * Splits datas into 242-value chunks by 1-based chunk number index: a full chunk gets a
	 * 247-slot array, five slots more than the data, and the last, shorter chunk gets len + 5
	 * slots. Once index is past the end, writeFinish is signalled on the current write list and
	 * null is returned; null datas or any exception also give null.
	 */
	public int[] getArrayByIndex(int type,int[] datas,int index) {
		if (datas == null) {
			return null;
		}
		int[] sum = null;
		int len  =0;
		try {
			if (datas.length >= (index * 242)  ) {
				sum = new int[247];
				copyDataByteToSendByte(datas, sum, sum.length,type,index);
				len = 242;
			} else {
			// Example with 500 values: index 2 is full (500 ≥ 484); index 3 gives len 500 - 484 =
			// 16 and a 21-slot array; index 4 gives 968 - 500 = 468 > 242, so len is -1 and the
			// transfer finishes. With exactly 484 values, index 3 yields len 0 and a 5-slot array
			// before index 4 ends it.
			len = datas.length -  ((index - 1) * 242);
			if(index*242 - datas.length > 242){
				len = -1;
			}
			if(len !=-1){
				sum = new int[len + 5];
				copyDataByteToSendByte(datas, sum, sum.length - 5,type,index);
				}
			}
				if(len != -1){
					return sum;
				}else{
					if(MusicSyncManager.getInstance().getWriteList()!=null){
						MusicSyncManager.getInstance().getWriteList().writeFinish();
					}
					
				}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("出错");
		}
		return null;
	}

	// 把value按小端序写入data[16]~data[19]
	private byte[] writeLittleEndianInt(int[] data, int value) {
		byte[] bytes = new byte[4];
		for (int i = 0; i < bytes.length; i++) {
			bytes[bytes.length - 1 - i] = (byte) (value >> 8 * i);
		}
		byte[] reversed = reverseBytes(bytes);
		for (int i = 0; i < reversed.length; i++) {
			data[16 + i] = reversed[i];
		}
		return reversed;
	}

	// 写入列表中第position项的序号
	private void writeListIndex(int[] data, int position, int value) {
		// Same 128 + 2*position slots that getListIndex reads, low byte first: value 300 writes 44
		// then 1. The (byte) casts store signed values, so a byte of 200 lands as -56 in the int
		// array.
		int offset = 128 + position * 2;
		data[offset] = (byte) (value % 256);
		data[offset + 1] = (byte) (value / 256 & 0xFF);
	}

	// 日期写入data[20]~data[23]，年份低位在前
	private void writeDate(int[] data, int year, int month, int day) {
		// Each part is cast to byte, so values over 127 are stored negative; the year spans two
		// slots, so a year value of 1000 writes 232 (stored as -24) and then 3.
		data[20] = (byte) day;
		data[21] = (byte) month;
		data[22] = (byte) (year % 256);
		data[23] = (byte) (year / 256 % 256);
	}

	// 时间写入data[24]~data[27]，小时低位在前
	private void writeTime(int[] data, int hour, int minute, int second) {
		// Mirrors writeDate four slots higher; getAllMusicTime reads both blocks back in this
		// order, low byte of the hour first.
		data[24] = (byte) second;
		data[25] = (byte) minute;
		data[26] = (byte) (hour % 256);
		data[27] = (byte) (hour / 256 % 256);
	}

	/**
	 * Reads up to 242 bytes; only the bytes read are passed on, so a short read sends a shorter
	 * block. At end of stream, writeFinish is signalled and null is returned. The stream is
	 * not closed here.
	 */
	public int[] getSendDataByInputStream(InputStream stream, int type, int index) {
		if (stream == null) {
			return null;
		}
		try {
			// A fresh buffer each call means a chunk already handed on is never overwritten by the
			// next read; its size matches the 242-value chunks used by getArrayByIndex.
			byte[] buffer = new byte[242];
			int read = stream.read(buffer);
			if (read != -1) {
				return getSendDataByArray(Arrays.copyOf(buffer, read), type, index);
			}
			if(MusicSyncManager.getInstance().getWriteList()!=null){
				MusicSyncManager.getInstance().getWriteList().writeFinish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public native void copyDataByteToSendByte(int[] source, int[] dest, int len, int type, int index);

	/**
	 * Drops the singleton; an old instance and its buffer stay usable by code still holding them,
	 * and the next getInstance builds a new one with no buffer.
	 */
	public static void cleanClass() {
		instance = null;
	}

	public native int[] getIndexArrayByIndex(int listIndex,int length);

	public native int[] getDeletIndex(int deletIndex);

	
	/**
	 * Bytes 1..4 hold the total and bytes 5..8 the free space, each high byte first; byte 0 is not
	 * read. Example: bytes 1..4 = 00 01 00 00 give 65536 bytes total. Both values are stored in
	 * DeviceState before the EventBus post, so a subscriber reacting to it finds them already set.
	 */
	public void setDiskSpace(byte[] diskBytes) {
		int a = diskBytes[4] < 0 ? diskBytes[4] & 0xFF : diskBytes[4];
		int b = diskBytes[3] < 0 ? diskBytes[3] & 0xFF : diskBytes[3];
		int c = diskBytes[2] < 0 ? diskBytes[2] & 0xFF : diskBytes[2];
		int d = diskBytes[1] < 0 ? diskBytes[1] & 0xFF : diskBytes[1];
		
		int e = diskBytes[8] < 0 ? diskBytes[8] & 0xFF : diskBytes[8];
		int f = diskBytes[7] < 0 ? diskBytes[7] & 0xFF : diskBytes[7];
		int g = diskBytes[6] < 0 ? diskBytes[6] & 0xFF : diskBytes[6];
		int h = diskBytes[5] < 0 ? diskBytes[5] & 0xFF : diskBytes[5];
		
		long size = 0;
		// 实际 B
		size = (long) (d * Math.pow(16, 6) + c * Math.pow(16, 4) + b * Math.pow(16, 2) + a);
		long freeSize = (long) (h * Math.pow(16, 6) + g * Math.pow(16, 4) + f * Math.pow(16, 2) + e);
		
		DeviceState.setTotalDiskSpace(size);
		DeviceState.setFreeDiskSpace(freeSize);
		LogUtils.e("total:"+ size+",free"+freeSize);
		EventBus.getDefault().post(new TransportMusicBean(8, null));
	}
	
	/**
	 * Decides whether the music table can be reused. Only when the saved "blueaddress" equals the
	 * MD5 of the connected device's address and the saved "heatset_time" equals id does
	 * LoadMusicTableTask run on the app executor. Every other case, including no saved address,
	 * requests the table again through getHeatsetMusicTable(false, true). Each branch first calls
	 * sendDataingBoardReceiver(1), and mContext must be a BlueToothService or the cast throws
	 * ClassCastException.
	 */
	public void UserInfoSetting(Context mContext ,int id) {
		String a = PrefsUtils.getString(mContext, "blueaddress");
		LogUtils.e("保存的"+a);
		if (a != null) {
			String pa = Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress());
			LogUtils.e("当前耳机的"+pa);
			if (a.equals(pa)) {
				int b = PrefsUtils.getInt(mContext, "heatset_time");
				LogUtils.e("保存的"+"timer" + "" + b + "当前耳机的timer="+id);
				if(b != id){
					((BlueToothService)mContext).sendDataingBoardReceiver(1);
					((BlueToothService)mContext).getHeatsetMusicTable(false,true);
					
				}else{
					((BlueToothService)mContext).sendDataingBoardReceiver(1);
					AppStateAccessor.getInstance().getExecutorServe(((BlueToothService)mContext)).execute(new LoadMusicTableTask(this,mContext));
				} 
			} else {
				((BlueToothService)mContext).sendDataingBoardReceiver(1);
				((BlueToothService)mContext).getHeatsetMusicTable(false,true);
			}
		} else {
			((BlueToothService)mContext).sendDataingBoardReceiver(1);
			((BlueToothService)mContext).getHeatsetMusicTable(false,true);
		}
	}
	

	/**
	 * 解析历史数据
	 * @param mContext
	 * @param envents
	 */
	public void setHorstalData(Context mContext, byte[] envents) {
		// Bytes 1..2 count days, high byte first; multiplying by 86,400,000 ms and subtracting 8
		// hours gives the day's timestamp, e.g. bytes 0x00, 0x02 give 2 * 86,400,000 - 28,800,000
		// = 144,000,000. The 24L keeps the product in long arithmetic so it cannot overflow int.
		long startTime = ((envents[1]& 0xFF )*256
				+ (envents[2]& 0xFF))*24L*60*60*1000 - 8*60*60*1000;
			
		// Twenty-four hourly counts follow from byte 3, two bytes each with the high byte first
		// (bytes 3..50), so envents needs at least 51 bytes; 0xFFFF marks an empty hour and is
		// read as 0.
		int[] datas = new int[24];
		for (int i = 0; i < datas.length; i++) {
			datas[i] = ((envents[3 + i * 2]& 0xFF) << 8) 
					+ (envents[4 + i * 2]& 0xFF);
			if(datas[i] == 0xFFFF){
				datas[i] = 0;
			}
		}
		
		cn.seldato.skin.manager.bean.DailySportData data = new cn.seldato.skin.manager.bean.DailySportData(datas, startTime,PrefsUtils.getInt(mContext, "userIDforEAR"), DeviceState.getDeviceAddr());
		
		ArrayList<cn.seldato.skin.manager.bean.DailySportData> sportDate = SportDataManager.getInstance().getSportDate(mContext,PrefsUtils.getInt(mContext, "userIDforEAR"), DeviceState.getDeviceAddr());
		int type_t =  0;
		for (int i = 0; i < sportDate.size(); i++) {
			// Timestamps are compared exactly, so a day already in the list is not added twice;
			// the insert command is offered either way.
			if(sportDate.get(i).getTimestemp() == data.getTimestemp()){
				type_t = 1;
				break;
			}
		}
		if(type_t == 0){
			sportDate.add(data);
			Collections.sort(sportDate);
		}
		MusicInfoCache.getInstanse().setContext(mContext).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_SPORT_DATA, data));
	}
	
	/**
	 * 解析历史数据
	 * @param mContext
	 * @param currentTime
	 * @param data
	 */
	public void setHorstalData(Context mContext, long currentTime, int[] data) {
		// Unlike the byte-array overload, which uses DeviceState.getDeviceAddr(), this overload
		// keys both the lookup and the new record by the MD5 of the current device's Bluetooth
		// address.
		String macs = Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress());
		cn.seldato.skin.manager.bean.DailySportData dailyData = new cn.seldato.skin.manager.bean.DailySportData(data, currentTime,PrefsUtils.getInt(mContext, "userIDforEAR"), macs);
		ArrayList<cn.seldato.skin.manager.bean.DailySportData> sportDate = SportDataManager.getInstance().getSportDate(mContext,PrefsUtils.getInt(mContext, "userIDforEAR"), macs);
		int type_t =  0;
		for (int i = 0; i < sportDate.size(); i++) {
			if(sportDate.get(i).getTimestemp() == dailyData.getTimestemp()){
				// A day already listed (e.g. an empty filler day) takes the earphone's hours.
				sportDate.get(i).setData(data);
				type_t = 1;
				break;
			}
		}
		if(type_t == 0){
			sportDate.add(dailyData);
			Collections.sort(sportDate);
		}
		MusicInfoCache.getInstanse().setContext(mContext).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_SPORT_DATA, dailyData));
	}
	
	/**
	 * 实时计步
	 * @param mContext
	 * @param datas
	 */
	public void getTotalDetailData(Context mContext, byte[] datas) {

		long startTime = ((datas[1]& 0xFF )*256
				+ (datas[2]& 0xFF))*24L*60*60*1000 - 8*60*60*1000;
		int[] sum = new int[24];
		for (int i = 0; i < sum.length; i++) {
			sum[i] = ((datas[3 + i * 2]& 0xFF) << 8) 
					+ (datas[4 + i * 2]& 0xFF);
			if(sum[i] == 0xFFFF){
				sum[i] = 0;
			}
		}
		// Sums the hours before the current local hour. When the day is already stored, the
		// current hour becomes the stored total minus that sum, so the hours add up to the total:
		// with a total of 1000 and hours 0..9 summing to 800, sum[10] becomes 200 at 10 o'clock.
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int a = 0;
		for (int i = 0; i < hour; i++) {
			a = a + sum[i];
		}
		
		ArrayList<cn.seldato.skin.manager.bean.DailySportData> sportDate = SportDataManager.getInstance().getSportDate(mContext,PrefsUtils.getInt(mContext, "userIDforEAR"), DeviceState.getDeviceAddr());
		ArrayList<StepCountCallback> mSportListener = SportDataManager.getInstance().getSportListener();
		for (int i = 0; i < sportDate.size(); i++) {
			if(sportDate.get(i).getTimestemp() == startTime){
				sum[hour] = (int) (sportDate.get(i).getStep() - a);
				cn.seldato.skin.manager.bean.DailySportData dailyData = sportDate.get(i);
				dailyData.setData(sum);
				
				MusicInfoCache.getInstanse().setContext(mContext).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_SPORT_DATA, dailyData));
				if (mSportListener != null)
					for (StepCountCallback iterable_element : mSportListener) {
						iterable_element.detailStep();
					}
				return;
			}
		}
		// With no stored day, a new record holding the packet's hours is inserted, and only this
		// path calls SportDataManager.clean(); listeners get detailStep in both paths.
		cn.seldato.skin.manager.bean.DailySportData dailyData = new cn.seldato.skin.manager.bean.DailySportData(sum, startTime,PrefsUtils.getInt(mContext, "userIDforEAR"), DeviceState.getDeviceAddr());
		
		MusicInfoCache.getInstanse().setContext(mContext).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_SPORT_DATA, dailyData));
		SportDataManager.getInstance().clean();
		if (mSportListener != null)
			for (StepCountCallback iterable_element : mSportListener) {
				iterable_element.detailStep();
			}
	}
	/**
	 * 实时计步
	 * @param mContext
	 * @param currentTime
	 * @param datas
	 */
	public void getTotalDetailData(Context mContext, long currentTime, int[] datas) {
		// Works like the byte-array overload but takes the day from currentTime, and writes the
		// adjusted hour into the caller's datas array, which is then passed to setData or to the
		// new record.
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int a = 0;
		for (int i = 0; i < hour; i++) {
			a = a + datas[i];
		}
		String macs = Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress());
		ArrayList<cn.seldato.skin.manager.bean.DailySportData> sportDate = SportDataManager.getInstance().getSportDate(mContext,PrefsUtils.getInt(mContext, "userIDforEAR"), macs);
		ArrayList<StepCountCallback> mSportListener = SportDataManager.getInstance().getSportListener();
		for (int i = 0; i < sportDate.size(); i++) {
			if(sportDate.get(i).getTimestemp() == currentTime){
				// The fresher of the stored total (less the earlier hours) and the hour as read: a
				// total not read yet (0) keeps the earphone's count.
				datas[hour] = Math.max(datas[hour], (int) (sportDate.get(i).getStep() - a));
				cn.seldato.skin.manager.bean.DailySportData dailyData = sportDate.get(i);
				dailyData.setData(datas);
				
				MusicInfoCache.getInstanse().setContext(mContext).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_SPORT_DATA, dailyData));
				if (mSportListener != null)
					for (StepCountCallback iterable_element : mSportListener) {
						iterable_element.detailStep();
					}
				return;
			}
		}
		cn.seldato.skin.manager.bean.DailySportData dailyData = new cn.seldato.skin.manager.bean.DailySportData(datas, currentTime,PrefsUtils.getInt(mContext, "userIDforEAR"), macs);
		
		MusicInfoCache.getInstanse().setContext(mContext).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_SPORT_DATA, dailyData));
		SportDataManager.getInstance().clean();
		if (mSportListener != null)
			for (StepCountCallback iterable_element : mSportListener) {
				iterable_element.detailStep();
			}
	}

	
	/**
	 * 总步数
	 * @param mContext
	 * @param envents
	 */
	public void setTotalStep(Context mContext, byte[] envents) {
		try {
			// readBigEndianInt takes the day's total from bytes 3..6, and bytes 1..2 give the day
			// as in setHorstalData. A packet shorter than 7 bytes throws
			// ArrayIndexOutOfBoundsException, which is caught and printed. Only a day already in
			// the list is updated; otherwise nothing happens.
			int stepSum = readBigEndianInt(envents);
			
			long startTime = ((envents[1]& 0xFF )*256
					+ (envents[2]& 0xFF))*24L*60*60*1000 - 8*60*60*1000;
			int userID = PrefsUtils.getInt(mContext, "userIDforEAR");
			
			ArrayList<cn.seldato.skin.manager.bean.DailySportData> sportDate = SportDataManager.getInstance().getSportDate(mContext,userID, DeviceState.getDeviceAddr());
			for (int i = 0; i < sportDate.size(); i++) {
				if(sportDate.get(i).getTimestemp() == startTime){
					sportDate.get(i).setStep(stepSum);
					// A userID of 0 updates the in-memory record and the listeners but offers no
					// insert command.
					if(userID != 0){
					MusicInfoCache.getInstanse().setContext(mContext).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_SPORT_DATA, sportDate.get(i)));
					}
					ArrayList<StepCountCallback> mSportListener = SportDataManager.getInstance().getSportListener();
					if (mSportListener != null)
						for (StepCountCallback iterable_element : mSportListener) {
							iterable_element.totalStep((int)sportDate.get(i).getStep());
							// setNoIdTotalStep sits inside the listener loop, so it runs once per
							// listener and not at all when the list is null or empty.
							SportDataManager.setNoIdTotalStep((int) sportDate.get(i).getStep());
						}
					return;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 总步数
	 * @param mContext
	 * @param startTime2
	 * @param stepSum2
	 */
	public void setTotalStep(Context mContext, long startTime2, int stepSum2) {
		// Same as the byte-array overload, with the day timestamp and the total given directly.
		try {
			int userID = PrefsUtils.getInt(mContext, "userIDforEAR");
			ArrayList<cn.seldato.skin.manager.bean.DailySportData> sportDate = SportDataManager.getInstance().getSportDate(mContext,userID, DeviceState.getDeviceAddr());

			for (int i = 0; i < sportDate.size(); i++) {
				if(sportDate.get(i).getTimestemp() == startTime2){
					sportDate.get(i).setStep(stepSum2);
					
						if(userID != 0){
							MusicInfoCache.getInstanse().setContext(mContext).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_SPORT_DATA, sportDate.get(i)));
							}
					ArrayList<StepCountCallback> mSportListener = SportDataManager.getInstance().getSportListener();
					if (mSportListener != null)
						for (StepCountCallback iterable_element : mSportListener) {
							iterable_element.totalStep((int)sportDate.get(i).getStep());
							SportDataManager.setNoIdTotalStep((int) sportDate.get(i).getStep());
						}
					return;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
	
	

	
	/**
	 * 实时步数
	 * @param mContext
	 * @param index
	 * @param temp
	 */
	public void getOneWayStep(Context mContext, int index, int temp) {
		// setStepRealtime is likewise called only inside the listener loop, once per listener.
		SportDataManager.getInstance().setDis(mContext, temp);
		ArrayList<StepCountCallback> mSportListener = SportDataManager.getInstance().getSportListener();
		if (mSportListener != null)
			for (StepCountCallback iterable_element : mSportListener) {
				iterable_element.OnwWayStep(index, temp);
				SportDataManager.setStepRealtime(temp);
			}
	}
	
	
	/**
	 * Example: bytes 3..6 = 00 00 01 2C give 300. A byte 3 of 0x80 or more overflows int and
	 * yields a negative value.
	 */
	private int readBigEndianInt(byte[] bytes) {
		return (bytes[3]& 0xFF) * 256 * 256 * 256 + (bytes[4]& 0xFF) * 256 * 256 + (bytes[5]& 0xFF) * 256
				+ (bytes[6]& 0xFF);
	}
	
	
	/**
	 * 实时计步
	 * @param mContext
	 */
	public void setTotalDetailData(Context mContext) {
		// Finds today's record by the timestamp DateUtils gives for now and posts it as command
		// 0x2b in 50 slots: slots 0..1 from getCurrentTime(), then each hour as two slots, high
		// first, so 300 becomes 1, 44. With no record for today the 24 hours are sent as zeros.
		ArrayList<cn.seldato.skin.manager.bean.DailySportData> sportDate = SportDataManager.getInstance().getSportDate(mContext,PrefsUtils.getInt(mContext, "userIDforEAR"), DeviceState.getDeviceAddr());
		long time = (cn.seldato.skin.manager.util.DateUtils.getFormatDateTimeToTime(new Date())).getTime();
		int[] currentTime = SportDataManager.getInstance().getCurrentTime();
		for (int i = 0; i < sportDate.size(); i++) {
			cn.seldato.skin.manager.bean.DailySportData dailySportData = sportDate.get(i);
			if (dailySportData.getTimestemp()  == time) {
				int[] sends = new int[50];
				sends[0] = currentTime[0];
				sends[1] = currentTime[1];
				int[] stepCount = dailySportData.getData();
				for (int j = 0; j < stepCount.length; j++) {
					int k = stepCount[j];
					sends[2 + j * 2] = (k/256) % 256;
					sends[3 + j * 2] = k % 256;
				}
				EventBus.getDefault().post(new TransportCommand(0x2b, sends));
				return;
			}
		}
		int[] sends = new int[50];
		sends[0] = currentTime[0];
		sends[1] = currentTime[1];
		for (int j = 0; j < 24; j++) {
			int k = 0;
			sends[2 + j * 2] = (k/256) % 256;
			sends[3 + j * 2] = k % 256;
		}
		EventBus.getDefault().post(new TransportCommand(0x2b, sends));
	}

	/**
	 * Like readBigEndianInt but over bytes 1..4, high byte first.
	 */
	public int getIntByArray(byte[] bytes) {
		return (bytes[1] & 0xFF) * 256 * 256 * 256 + (bytes[2] & 0xFF) * 256 * 256 + (bytes[3] & 0xFF) * 256 + (bytes[4] & 0xFF);
	}

	/**
	 * Creates the shared buffer on demand so callers never get null; it is the same object
	 * saveDataToStream appends to.
	 */
	public ByteArrayOutputStream getBaos(){
		if(baos == null){
			baos = new ByteArrayOutputStream();
		}
		return baos;
	}
	/**
	 * The new buffer is the one later saveDataToStream calls append to; passing null makes the
	 * next append or getBaos start a new empty buffer.
	 */
	public void setBaos(ByteArrayOutputStream baos){
		this.baos = baos;
	}

	/**
	 * A non-zero byte 0 reports failure. Otherwise a playlist of 1 or 2 is saved under "playlist",
	 * setHeatsetPlaying(0) is called, and success is reported with byte 1, even when it is neither
	 * 1 nor 2 and nothing was saved. Without a listener, or with fewer than 2 bytes, nothing
	 * happens.
	 */
	public void setPlaylist(Context mContext, byte[] datas) {
		if (PhoneMusicManager.getInstance().getPlaylistListener() != null && datas.length >= 2) {
			if (datas[0] != 0) {
				PhoneMusicManager.getInstance().getPlaylistListener().switchPlaylistError();
				return;
			}
			if (datas[1] == 1) {
				PrefsUtils.setInt(mContext, "playlist", 1);
			} else if (datas[1] == 2) {
				PrefsUtils.setInt(mContext, "playlist", 2);
			}
			DeviceState.setHeatsetPlaying(0);
			PhoneMusicManager.getInstance().getPlaylistListener().switchPlaylistSuccess(datas[1]);
		}
	}

	/**
	 * datas is a run of 72-byte blocks followed by an 18-byte summary, which is whatever length %
	 * 72 leaves over. Example: 162 bytes give take 18 and n = 2 blocks, and the summary starts at
	 * 144. The remainder must be at least 18 bytes or reading the summary throws
	 * ArrayIndexOutOfBoundsException, as with exactly 144 bytes (take 0).
	 */
	public CaratProDataBean getOffLineSprotData(Context ctx,byte [] datas){
		CaratProDataBean caratProDataBean = new CaratProDataBean();
		int take  = datas.length % blockSize;
		ArrayList<Integer> hrs = new ArrayList<Integer>();
		ArrayList<Integer> sps = new ArrayList<Integer>();
		ArrayList<Integer> vo2s = new ArrayList<Integer>();
		ArrayList<Integer> dis1s = new ArrayList<Integer>();
		ArrayList<Integer> cals = new ArrayList<Integer>();
		ArrayList<Integer> calr = new ArrayList<Integer>();
		ArrayList<Integer> steps = new ArrayList<Integer>();
		ArrayList<Integer> stepRates = new ArrayList<Integer>();
		ArrayList<Integer> signs = new ArrayList<Integer>();
		caratProDataBean.setCalr(calr);
		caratProDataBean.setCals(cals);
		caratProDataBean.setDis1s(dis1s);
		caratProDataBean.setHrs(hrs);
		caratProDataBean.setSteps(steps);
		caratProDataBean.setSps(sps);
		caratProDataBean.setVo2s(vo2s);
		caratProDataBean.setStepRates(stepRates);
		caratProDataBean.setSigns(signs);
		//多少组解析
		int n = (datas.length - take) / blockSize;
		for (int j = 0; j < n; j++) {
			for (int i = 0; i < itemsPerBlock; i++) {
				// Each of the 10 samples holds three 16-bit values, high byte first, at offsets 0,
				// 2 and 4 within its 6 bytes.
				hrs.add(((datas[j * blockSize + i * itemSize] & (0xFF)) * 256) + (datas[j * blockSize + i * itemSize + 1] & (0xFF)));
				sps.add(((datas[j * blockSize + i * itemSize + 2] & (0xFF)) * 256) + (datas[j * blockSize + i * itemSize + 3] & (0xFF)));
				vo2s.add(((datas[j * blockSize + i * itemSize +  4] & (0xFF)) * 256) + (datas[j * blockSize + i * itemSize +  5] & (0xFF)));
			}
			// Because + binds tighter than >>, the whole 16-bit value is shifted right by one,
			// dropping its lowest bit: bytes 0x00, 0x05 give 2.
			int type = (datas[j * blockSize  + itemsPerBlock * itemSize] & (0xFF)) * 256 + (datas[j * blockSize  + itemsPerBlock * itemSize + 1] & (0xFF)) >> 1;
			signs.add(type);
			// The rest of the 12-byte trailer holds stepRate, distance, steps, calr and cals at
			// trailer offsets 2, 4, 6, 8 and 10, each high byte first.
			stepRates.add(((datas[j * blockSize  + itemsPerBlock * itemSize + 2] & (0xFF)) * 256) + (datas[j * blockSize  + itemsPerBlock * itemSize + 3] & (0xFF)));
			dis1s.add(((datas[j * blockSize  + itemsPerBlock * itemSize + 4] & (0xFF)) * 256) + (datas[j * blockSize  + itemsPerBlock * itemSize + 5] & (0xFF)));
			steps.add(((datas[j * blockSize  + itemsPerBlock * itemSize + 6] & (0xFF)) * 256) + (datas[j * blockSize  + itemsPerBlock * itemSize + 7] & (0xFF)));
			calr.add(((datas[j * blockSize  + itemsPerBlock * itemSize + 8] & (0xFF)) * 256) + (datas[j * blockSize  + itemsPerBlock * itemSize + 9] & (0xFF)));
			cals.add(((datas[j * blockSize  + itemsPerBlock * itemSize + 10] & (0xFF)) * 256) + (datas[j * blockSize  + itemsPerBlock * itemSize + 11] & (0xFF)));
		}
		int pos = datas.length - take;
		int avgHeartRate =  (datas[pos + 0] & (0xFF)) * 256 +  (datas[pos + 1] & (0xFF));
		int totalDistance =  (datas[pos + 2] & (0xFF)) * 256 +  (datas[pos + 3] & (0xFF));
		int totalSteps =  (datas[pos + 4] & (0xFF)) * 256 +  (datas[pos + 5] & (0xFF));
		int maxVo2 =  (datas[pos + 6] & (0xFF)) * 256 +  (datas[pos + 7] & (0xFF));
		// The duration arrives in seconds and is stored as a millisecond string; the year byte is
		// an offset added to 1970 further down.
		long duration =  ((datas[pos + 8] & (0xFF)) * 256 +  (datas[pos + 9] & (0xFF))) * 1000L;
		int mode =  (datas[pos + 10] & (0xFF)) * 256 +  (datas[pos + 11] & (0xFF));
		int year =  datas[pos + 12] & (0xFF);
		int month =  datas[pos + 13] & (0xFF);
		int day =  datas[pos + 14] & (0xFF);
		int hour =  datas[pos + 15] & (0xFF);
		int min =  datas[pos + 16] & (0xFF);
		int second =  datas[pos + 17] & (0xFF);
		caratProDataBean.setAvgHeartRate(avgHeartRate);
		caratProDataBean.setTotalDistance(totalDistance);
		caratProDataBean.setVo2Max(maxVo2);
		caratProDataBean.setTotalSteps(totalSteps);
		caratProDataBean.setDuration(duration+"");
		caratProDataBean.setMode(mode);
		caratProDataBean.setYear(year + 1970);
		caratProDataBean.setMonth(month);
		caratProDataBean.setDay(day);
		caratProDataBean.setHour(hour);
		caratProDataBean.setMin(min);
		caratProDataBean.setSecond(second);
		caratProDataBean.setUid(PrefsUtils.getInt(ctx, "userIDforEAR"));
		caratProDataBean.setMac(DeviceState.getDeviceAddr());
		// The start date passes "year-month-day-hour-min" to DateUtils.getFormatDateMin, so the
		// seconds field plays no part in it.
		caratProDataBean.setStartDate(String.valueOf(cn.seldato.skin.manager.util.DateUtils.getFormatDateMin(caratProDataBean.getYear() + "-"+ caratProDataBean.getMonth() +"-"
				+ caratProDataBean.getDay() +"-"+ caratProDataBean.getHour() +"-"+ caratProDataBean.getMin())));

		return caratProDataBean;
	}
	
	/**
	 * 解析运动数据并分发给监听者
	 * @param ctx
	 * @param maps
	 */
	public void parserHeartData(Context ctx, Map<Integer, Object> maps) {
		// keys and values_key are parallel lists, entry n of one matching entry n of the other, in
		// the map's key iteration order. Unlisted keys are ignored, and a null map yields two
		// empty lists that still reach the listeners and setVoideInfo.
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<Object> values_key = new ArrayList<Object>();
		if (maps != null) {
			for (Integer key : maps.keySet()) {
				switch (key) {
				case 48:
					keys.add(AppDatabaseManager.stepRateColumn);
					values_key.add(maps.get(key));
					break;

				case 49:
					keys.add(AppDatabaseManager.distanceColumn);
					values_key.add(maps.get(key));
					break;

				case 32:
					keys.add(AppDatabaseManager.heartRateColumn);
					values_key.add(maps.get(key));
					break;

				case 33:
					keys.add(AppDatabaseManager.avgHeartRateColumn);
					values_key.add(maps.get(key));
					break;

				case 52:
					keys.add(AppDatabaseManager.speedColumn);
					values_key.add(maps.get(key));
					// Key 52 also feeds the speed to HeartSportManager, but only when the device
					// reports sport mode.
					if(FiilManager.getInstance().getDeviceInfo().isSport()){
						HeartSportManager.getInstance().setSpeeds(ctx, (int) maps.get(key));
					}
					break;

				case 51:
					keys.add(AppDatabaseManager.stepColumn);
					values_key.add(maps.get(key));
					break;

				case 64:
					keys.add(AppDatabaseManager.vo2Column);
					// vo2 arrives in tenths; dividing by 10 and formatting with "#.0" keeps one
					// decimal, so 453 becomes 45.3. Locale.US fixes '.' as the separator, so
					// Float.valueOf can parse the text even where the default locale uses a comma.
					DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
					values_key.add(Float.valueOf(df.format((int) maps.get(key) / 10.0f)));
					break;

				case 65:
					keys.add(AppDatabaseManager.calrColumn);
					values_key.add(maps.get(key));
					break;

				case 66:
					keys.add(AppDatabaseManager.calsColumn);
					values_key.add(maps.get(key));
					break;

				case 67:
					keys.add(AppDatabaseManager.maxVo2Column);
					DecimalFormat df2 = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
					values_key.add(Float.valueOf(df2.format((int) maps.get(key) / 10.0f)));
					break;
					
				case 17:
					// On a sport device a non-zero signal starts a one-way session (start flag
					// set, time count reset, phone hint off), and zero calls setTimeCount(ctx)
					// instead; setUploadSign runs for every device. The cast expects an Integer
					// value and throws ClassCastException for anything else.
					int signal = (int) maps.get(key);
					if(FiilManager.getInstance().getDeviceInfo().isSport()){
						if(signal != 0){
							HeartSportManager.getInstance().setOneWayStart(true);
							HeartSportManager.getInstance().setTimeCount(0);
							HeartSportManager.getInstance().setPhonePlayHint(false);
						}else{
							HeartSportManager.getInstance().setTimeCount( ctx);
						}
					}
					keys.add(AppDatabaseManager.signalFlagColumn);
					values_key.add(signal);
							HeartSportManager.getInstance().setUploadSign(ctx,signal);
					break;

				case 80:
					keys.add(AppDatabaseManager.sportTimeColumn);
					// The value stored for sport time is the service's current getOneWayTime(),
					// not the value under key 80; the block below may then set the service's time
					// from key 80.
					values_key.add(((BlueToothService)ctx).getOneWayTime());
					break;
				default:
					break;
				}
			}
			
		}
		
		// Once a one-way session has started and key 80 is present, the time from key 80 is set
		// before message 15 is queued, and the start flag is cleared so this runs once.
		if(HeartSportManager.getInstance().isStartOneWay() && maps != null && maps.get(80) != null){
			((BlueToothService)ctx).setOneWayTime((int) maps.get(80));
			((BlueToothService)ctx).handler.sendEmptyMessageDelayed(15, 1000);
			HeartSportManager.getInstance().setStartOneWay(false);
			// saveLog gets the key-80 value divided by 60 with integer division, so 150 gives "2".
			if(keys.indexOf(AppDatabaseManager.sportTimeColumn) != -1){
				((BlueToothService)ctx).saveLog("22409",((int) maps.get(80))/60+"");
			}
		}
		// Listeners receive the same parallel lists in order, and setVoideInfo receives them last.
		ArrayList<HeartDataCallback> mCaratProHeartListeners = HeartSportManager.getInstance().getCaratProHeartListeners();
		if(mCaratProHeartListeners != null)
			for (int i = 0; i < mCaratProHeartListeners.size(); i++) {
				mCaratProHeartListeners.get(i).setHeartData(keys, values_key);
			}
		HeartSportManager.getInstance().setVoideInfo(ctx, keys, values_key);
	}
	
	
	/**
	 * Logs "开" when datas[1] is 1 and "关" otherwise, followed by the ear type; ctx must be a
	 * BlueToothService.
	 */
	public void uploadVoideCount(Context ctx, byte[] datas) {

		((BlueToothService) ctx).saveLog("21037", (datas[1] == 1?"开":"关")+","+DeviceState.getEarType());
	}
	public void uploadSportLed(Context ctx, byte[] datas) {

		// Turns the LED mode and colour into the labels sent to saveLog. An unknown mode leaves
		// its label null, so it is logged as "null", while an unknown colour falls back to "蓝".
		// Only ear types 6 and 7 are logged, each under its own code, and datas is not read.
		DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
		String ledModel = null;
		switch (deviceInfo.getLedMode()) {
		case 0:
			ledModel = "关";
			break;
		case 1:
			ledModel = "匀速";
			break;
		case 2:
			ledModel = "随步频";
			break;
		case 3:
			ledModel = "随音乐";
			break;
		case 4:
			ledModel = "随心率";
			break;

		default:
			break;
		}

		String colorModel = null;
		switch (deviceInfo.getLedColor()) {
		case 1:
			colorModel = "蓝";
			break;
		case 2:
			colorModel = "绿";
			break;
		case 3:
			colorModel = "青";
			break;
		case 4:
			colorModel = "红";
			break;
		case 5:
			colorModel = "紫";
			break;
		case 6:
			colorModel = "黄";
			break;
		case 7:
			colorModel = "白";
			break;

		default:
			colorModel = "蓝";
			break;
		}
		if(deviceInfo.getEarType() == 6){
			((BlueToothService) ctx).saveLog("22057", ledModel+","+colorModel );	
		}else if(deviceInfo.getEarType() == 7){
			((BlueToothService) ctx).saveLog("22332", ledModel+","+colorModel );
		}
		
	}

	public void uploadSDS(Context ctx) {
		// Logs the SDS flag as "开" or "关" under a code chosen by ear type, only for types 6 and 7.
		if(FiilManager.getInstance().getDeviceInfo().getEarType() == 6){
			((BlueToothService) ctx).saveLog("22059", FiilManager.getInstance().getDeviceInfo().isSDS()?"开":"关" );
		}else if(FiilManager.getInstance().getDeviceInfo().getEarType() == 7){
			((BlueToothService) ctx).saveLog("22334", FiilManager.getInstance().getDeviceInfo().isSDS()?"开":"关" );
		}
		
	}
	
	/**
	 * Logs DeviceState.getNecklaceMode() as "开" or "关"; ctx must be a BlueToothService or the cast
	 * throws.
	 */
	public void uploadNecklaceMode(Context ctx) {
		((BlueToothService) ctx).saveLog("22436", DeviceState.getNecklaceMode()?"开":"关" );
	}
}
