/*
 * Decodes raw byte buffers from a device into Java values and cuts outgoing data into numbered
 * packets, with a native library supplying several array helpers. Offline workout data is parsed
 * into a map of per-sample lists plus a trailing summary. Music file tables become
 * MusicFileInformation records read at fixed offsets, with text fields decoded by
 * returnStringByByte. Stream play info is parsed by getInfo as a chain of tagged strings.
 * getStreamPlayInfo keeps its last result in the instance field songInfo, so each call is compared
 * against the one before it on the same instance.
 */
package com.zaldevio.sdk.utils;

import com.zaldevio.sdk.bean.MusicFileInformation;
import com.zaldevio.sdk.command.FiilCommandWriter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BTUtils {


    /**
     * Shared lazily created instance; once set it is never replaced.
     */
    private static BTUtils ourInstance;

    /**
     * The second null check runs under the class lock, so threads that pass the first check
     * together construct at most one instance.
     */
    private  static BTUtils getInstance() {
        if (ourInstance==null){
            synchronized (BTUtils.class){
                if (ourInstance==null){
                    ourInstance=new BTUtils();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private BTUtils() {
    }

    static {
        // Runs once when the class is initialized; every native method below needs this library,
        // and a load failure surfaces as an UnsatisfiedLinkError at class initialization.
        System.loadLibrary("BluetoothData");
    }

    /**
     * These declarations are bound to the BluetoothData library; the Java code here calls
     * get512IndexArrayByArray, get82ByteArrayByArray, getIntBy2Array and copyDataByteToSendByte.
     */
    public native int getAllMusicCount(byte[] src);

    public native byte[] get6ByteArrayByArray(byte[] src);

    public native byte[] getIndexArrayByIndex(int currentIndex,int count);

    public native byte[] getArrayByIndex(int currentIndex, int count);
    public native int[] getListIndexArray(byte[] bytes,int length);

    public native byte[] splitArray(byte[]... bytes);

    public native int getIntBy2Array(byte[] src);

    public native byte[] get512IndexArrayByArray(byte[] src,int length,int index);

    public native byte[] get82ByteArrayByArray(byte[] src,int type);

    public native void copyDataByteToSendByte(byte[] bytes, byte[] returnbytes, int currentLength, int count, int currentIndex);

    public native byte[] getIntArrayByEnjoyinfo(byte[] src, int hr, int hrmax, int dis, int step, int v, int vmax,int[] pointsCoordinate);



    /**
     * Ten groups of six bytes fill the first 60 bytes of a packet; the last 12 bytes hold six
     * per-packet 16-bit fields at offsets 60 to 71.
     */
    private static int OFFLINEARRAYLEN=72,OFFLINETIME=10,OFFLINEEVENYTIMELEN=6;//OFFLINEARRAYLEN每包数组长度72，每包含OFFLINETIME组、每组OFFLINEEVENYTIMELEN字节
    /**
     * Splits the buffer into whole 72-byte packets followed by a summary block. For example, a
     * 162-byte input gives 2 packets, so 20 samples each for heartrate, speed and vo2, and 2
     * values for each per-packet list. The summary starts at offset 144.
     */
    public  Map<String,Object> getOffLineSprotData(byte[] bytes){
        Map<String,Object> map=new HashMap<>();
        List<Integer> heartrate=new ArrayList<>();
        List<Integer> speed=new ArrayList<>();
        List<Integer> vo2=new ArrayList<>();
        List<Integer> distance=new ArrayList<>();
        List<Integer> cals=new ArrayList<>();
        List<Integer> calr=new ArrayList<>();
        List<Integer> step=new ArrayList<>();
        List<Integer> steprate=new ArrayList<>();
        List<Integer> singnalflagandquality=new ArrayList<>();

        map.put("calr",calr);map.put("cals",cals);map.put("distance",distance);map.put("heartrate",heartrate);map.put("step",step);map.put("speed",speed);map.put("vo2",vo2); map.put("steprate",steprate);map.put("singnalflagandquality",singnalflagandquality);
        // Precondition: the remainder must be at least 18 bytes, because summary offsets up to +17
        // are read; a remainder of 0 indexes past the end and throws.
        int index = bytes.length%OFFLINEARRAYLEN;//不足一包的剩余字节数，即尾部汇总数据的长度
        int heartrateavg;
        int totaldistance,maxvo2,totalsteps;
        long totalSecond;


        // Only whole packets are walked, so the remainder bytes never reach the sample lists.
        for (int i=0;i<((bytes.length-index)/OFFLINEARRAYLEN);i++){

            for (int k=0;k<OFFLINETIME;k++){
                // Sample k of packet i starts at i*72+k*6, so packet 1, sample 2 starts at 84.
                // Each value is an unsigned big-endian 16-bit number in the range 0 to 65535.
                heartrate.add((bytes[i*OFFLINEARRAYLEN+k*OFFLINEEVENYTIMELEN]&0Xff)*256+(bytes[i*OFFLINEARRAYLEN+k*OFFLINEEVENYTIMELEN+1]&0Xff));
                speed.add((bytes[i*OFFLINEARRAYLEN+k*OFFLINEEVENYTIMELEN+2]&0Xff)*256+(bytes[i*OFFLINEARRAYLEN+k*OFFLINEEVENYTIMELEN+3]&0Xff));
                vo2.add((bytes[i*OFFLINEARRAYLEN+k*OFFLINEEVENYTIMELEN+4]&0Xff)*256+(bytes[i*OFFLINEARRAYLEN+k*OFFLINEEVENYTIMELEN+5]&0Xff));

            }
            // Per-packet fields start at i*72+60. Here the whole 16-bit word is shifted right by
            // one, which drops its lowest bit.
            singnalflagandquality.add((bytes[i*OFFLINEARRAYLEN+OFFLINETIME*OFFLINEEVENYTIMELEN]&0Xff)*256+(bytes[i*OFFLINEARRAYLEN+OFFLINETIME*OFFLINEEVENYTIMELEN+1]&0Xff)>>>1);

            steprate.add((bytes[i*OFFLINEARRAYLEN+OFFLINETIME*OFFLINEEVENYTIMELEN+2]&0Xff)*256+(bytes[i*OFFLINEARRAYLEN+OFFLINETIME*OFFLINEEVENYTIMELEN+3]&0Xff));
            distance.add((bytes[i*OFFLINEARRAYLEN+OFFLINETIME*OFFLINEEVENYTIMELEN+4]&0Xff)*256+(bytes[i*OFFLINEARRAYLEN+OFFLINETIME*OFFLINEEVENYTIMELEN+5]&0Xff));
            step.add((bytes[i*OFFLINEARRAYLEN+OFFLINETIME*OFFLINEEVENYTIMELEN+6]&0Xff)*256+(bytes[i*OFFLINEARRAYLEN+OFFLINETIME*OFFLINEEVENYTIMELEN+7]&0Xff));
            calr.add((bytes[i*OFFLINEARRAYLEN+OFFLINETIME*OFFLINEEVENYTIMELEN+8]&0Xff)*256+(bytes[i*OFFLINEARRAYLEN+OFFLINETIME*OFFLINEEVENYTIMELEN+9]&0Xff));
            cals.add((bytes[i*OFFLINEARRAYLEN+OFFLINETIME*OFFLINEEVENYTIMELEN+10]&0Xff)*256+(bytes[i*OFFLINEARRAYLEN+OFFLINETIME*OFFLINEEVENYTIMELEN+11]&0Xff));

        }
        // The summary fields are big-endian 16-bit values read from the start of the remainder.
        heartrateavg=(bytes[bytes.length-index]&0Xff)*256+(bytes[bytes.length-index+1]&0Xff);
        totaldistance=(bytes[bytes.length-index+2]&0Xff)*256+(bytes[bytes.length-index+3]&0Xff);
        totalsteps=(bytes[bytes.length-index+4]&0Xff)*256+(bytes[bytes.length-index+5]&0Xff);
        maxvo2=(bytes[bytes.length-index+6]&0Xff)*256+(bytes[bytes.length-index+7]&0Xff);
        // The 16-bit count is multiplied by 1000 as a long, so 3600 becomes 3600000.
        totalSecond=((bytes[bytes.length-index+8]&0Xff)*256+(bytes[bytes.length-index+9]&0Xff))*1000L;
        int type=(bytes[bytes.length-index+10]&0Xff)*256+(bytes[bytes.length-index+11]&0Xff);
        // The year is a single unsigned byte added to 1970, so it covers 1970 to 2225.
        String starttimeyear=String.valueOf(1970+(bytes[bytes.length-index+12]&0Xff));
        String starttimemonth=String.valueOf((bytes[bytes.length-index+13]&0Xff));
        String starttimeday=String.valueOf((bytes[bytes.length-index+14]&0Xff));
        String starttimehour=String.valueOf((bytes[bytes.length-index+15]&0Xff));
        String starttimeminute=String.valueOf((bytes[bytes.length-index+16]&0Xff));

        byte hour2= (byte) (bytes[bytes.length-index+17]&0Xff);



        map.put("heartrateavg",heartrateavg);
        map.put("totaldistance",totaldistance);
        map.put("maxvo2",maxvo2);
        map.put("totalsteps",totalsteps);
        map.put("totalSecond",totalSecond);
        map.put("maxvo2",maxvo2);
        map.put("type",type);
        // Parts are joined with hyphens and are not zero-padded, so month 3 appears as "3".
        map.put("startdata",starttimeyear+"-"+starttimemonth+"-"+starttimeday+"-"+starttimehour+"-"+starttimeminute);

        return map;


    }


    /**
     * currentLength is a 1-based packet number, and each packet carries up to 242 data bytes. With
     * 500 data bytes, packets 1 and 2 are full 247-byte arrays, packet 3 is a 21-byte array (16
     * data bytes plus 5), and packet 4 returns null.
     */
    public byte[] getArrayByIndex(FiilCommandWriter w,int id, byte[] bytes, int currentLength) {
        //每包最多242字节数据，加5字节包头
        if (bytes==null){
            return null;
        }
        try {
            byte[] mixPackage = null;
            int totalLength=bytes.length,nextLength=-1;

            // Enough data remains for a complete packet, so the buffer has the maximum size.
            if (totalLength>= currentLength *242){
                mixPackage=new byte[247];
                nextLength=242;
                copyDataByteToSendByte(bytes,mixPackage, mixPackage.length,id, currentLength);
            }else {
                int calPakegeLength;//从本包起剩余的数据长度
                // Bytes left after the previous packets; for 500 bytes and packet 3 this is
                // 500-484=16.
                calPakegeLength=bytes.length-(currentLength-1)*242;
                // True when this packet starts at or past the end of the data. For example, 484
                // bytes and packet 3 give 726-484=242, so the result is null; empty input gives
                // null for packet 1.
                if (currentLength*242-totalLength>=242){//本包已超出数据范围
                    calPakegeLength= -1 ;
                }
                nextLength=calPakegeLength;
                if (calPakegeLength!=-1){

                    mixPackage = new byte[calPakegeLength+5];
                    copyDataByteToSendByte(bytes,mixPackage, calPakegeLength,id, currentLength);
                }

            }
            if (nextLength!=-1){
                return mixPackage;
            }

        }catch (Exception e){
            // Any failure inside the native copy or the allocation is logged, and null is returned
            // as it is past the end.
            e.printStackTrace();
            LogUtil.e("出错");
        }
        return null;
    }

    /**
     * Builds one record per entry of ints; ints.length is passed to the native call as the record
     * count. Output indexes are list positions, and the location is read by position while the
     * record is chosen by ints[o].
     */
    public ArrayList<MusicFileInformation> getAllFileInfomation(byte[] bytes, int[] ints) {
        ArrayList<MusicFileInformation> fileInfomations = new ArrayList<>();


        for (int o=0;o<ints.length;o++){

            MusicFileInformation musicFileInformation = new MusicFileInformation();
            musicFileInformation.setIndex(o);

            // A negative value is read as its low unsigned byte, so -1 becomes 255.
            int index = ints[o]<0?ints[o]&0Xff:ints[o];//文件索引
            byte[] arrayByFileIndex512 = get512IndexArrayByArray(bytes,ints.length,index);


            //byte2 歌曲地址
            byte[] byte2=new byte[2];
            for (int h=0;h<byte2.length;h++){
                // The location comes from the whole input buffer at 128+o*2, not from the
                // extracted record. The pair is reversed before the native conversion.
                byte2[h]=bytes[128+o*2+h];
            }
            musicFileInformation.setLocation(getIntBy2Array(reverse(byte2)));

            //文件类型
            int type =arrayByFileIndex512[0];
            // The tag is the record's first byte, read as unsigned in the range 0 to 255.
            if (type<0){
                type=type&0XFF;
            }
            musicFileInformation.setTag(type);

            // 父索引
            byte[] parentindex=new byte[2];
            for (int h=0;h<parentindex.length;h++){
                // Record bytes 2 and 3, reversed, give the parent value.
                parentindex[h]=arrayByFileIndex512[2+h];
            }
            musicFileInformation.setParent(getIntBy2Array(reverse(parentindex)));//父指针值

            String titike;

            try {
                // Selectors 0 to 3 pick title, artist, album and folder. Any exception, such as a
                // short native result, leaves the literal "Unknown". returnStringByByte never
                // returns null, so each successful call sets the field.
                String string = returnStringByByte(arrayByFileIndex512,0);
                if (string!=null){
                    titike=string;
                    musicFileInformation.setTitle(titike);
                }
            }catch (Exception e){
                musicFileInformation.setTitle("Unknown");
            }

            try {
                String string = returnStringByByte(arrayByFileIndex512,1);
                if (string!=null){
                    titike=string;
                    musicFileInformation.setArtist(titike);
                }
            }catch (Exception e){
                musicFileInformation.setArtist("Unknown");
            }

            try {
                String string = returnStringByByte(arrayByFileIndex512,2);
                if (string!=null){
                    titike=string;
                    musicFileInformation.setAlbumName(titike);
                }
            }catch (Exception e){
                musicFileInformation.setAlbumName("Unknown");
            }

            try {
                String string = returnStringByByte(arrayByFileIndex512,3);
                if (string!=null){
                    titike=string;
                    musicFileInformation.setFolder(titike);
                }
            }catch (Exception e){
                musicFileInformation.setFolder("Unknown");
            }


            byte[] byte4 = new byte[4];
            for (int h=0;h<byte4.length;h++){
                // Four bytes at record offset 332 are decoded as GB2312 unchanged, so any zero
                // padding becomes part of the string.
                byte4[h]=arrayByFileIndex512[332+h];
            }
            try {
                String tp=new String(byte4,"GB2312");
                if (tp!=null){
                    musicFileInformation.setType(tp);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                musicFileInformation.setType("");
            }
            byte[] byte8 = new byte[8];
            for (int h=0;h<byte8.length;h++){
                // Eight bytes at offset 336. On an encoding error pos stays unset, whereas type
                // falls back to "".
                byte8[h]=arrayByFileIndex512[336+h];
            }
            try {
                String ps=new String(byte8,"GB2312");
                if (ps!=null){
                    musicFileInformation.setPos(ps);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            byte[] bytes1 = new byte[4];
            for (int h=0;h< bytes1.length;h++){
                bytes1[h]=arrayByFileIndex512[424+h];
            }
            // Bytes 424 to 427 hold a little-endian size; after reversal, index 3 is the lowest
            // byte.
            byte[] bytes2 = reverse(bytes1);
            //低位在前，倒转后按高位在前计算
            int bytes2i= bytes2[3]<0?bytes2[3]&0XFF:bytes2[3];
            int bytes2ii=  bytes2[2]<0?bytes2[2]&0XFF:bytes2[2];
            int bytes2iii=  bytes2[1]<0?bytes2[1]&0XFF:bytes2[1];
            int bytes2iiii=  bytes2[0]<0?bytes2[0]&0XFF:bytes2[0];



            // The powers of 16 act as byte weights of 256, 65536 and 16777216. Bytes 00 10 00 00
            // at 424 give 4096. Unsigned bytes keep the result within 0 to 4294967295, which fits
            // a long.
            musicFileInformation.setSize((long) (bytes2i+(  bytes2ii*Math.pow(16,2))  +(  bytes2iii*Math.pow(16,4))    +( bytes2iiii*Math.pow(16,6))        ));
            fileInfomations.add(musicFileInformation);
            LogUtil.i("musiclsit.size + fileInfomations ___________ >>>>>>>>>> :"+fileInfomations.size());
        }


        return fileInfomations;
    }

    /**
     * Same layout as the other overload, but the loop counter is used directly as the record index
     * and countMusic is the record count; any change to offsets must be made in both.
     */
    public ArrayList<MusicFileInformation> getAllFileInfomation(byte[] bytes, int countMusic) {
        ArrayList<MusicFileInformation> fileInfomations = new ArrayList<>();

        LogUtil.i("musiclsit.size + fileInfomations————count ___________ >>>>>>>>>> :"+countMusic);
        for (int o=0;o<countMusic;o++){
            LogUtil.i("musiclsit.size + fileInfomations————1 ___________ >>>>>>>>>> :"+fileInfomations.size());
            MusicFileInformation musicFileInformation = new MusicFileInformation();
            musicFileInformation.setIndex(o);

            byte[] arrayByFileIndex512 = get512IndexArrayByArray(bytes,countMusic,o);


            //byte2 歌曲地址
            byte[] byte2=new byte[2];
            for (int h=0;h<byte2.length;h++){
                byte2[h]=bytes[128+o*2+h];
            }
            musicFileInformation.setLocation(getIntBy2Array(reverse(byte2)));

            //文件类型
            int type =arrayByFileIndex512[0];
            if (type<0){
                type=type&0XFF;
            }
            musicFileInformation.setTag(type);

            // 父索引
            byte[] parentindex=new byte[2];
            for (int h=0;h<parentindex.length;h++){
                parentindex[h]=arrayByFileIndex512[2+h];
            }
            musicFileInformation.setParent(getIntBy2Array(reverse(parentindex)));//父指针值

            String titike;

            try {
                String string = returnStringByByte(arrayByFileIndex512,0);
                if (string!=null){
                    titike=string;
                    musicFileInformation.setTitle(titike);
                }
            }catch (Exception e){
                musicFileInformation.setTitle("Unknown");
            }

            try {
                String string = returnStringByByte(arrayByFileIndex512,1);
                if (string!=null){
                    titike=string;
                    musicFileInformation.setArtist(titike);
                }
            }catch (Exception e){
                musicFileInformation.setArtist("Unknown");
            }

            try {
                String string = returnStringByByte(arrayByFileIndex512,2);
                if (string!=null){
                    titike=string;
                    musicFileInformation.setAlbumName(titike);
                }
            }catch (Exception e){
                musicFileInformation.setAlbumName("Unknown");
            }

            try {
                String string = returnStringByByte(arrayByFileIndex512,3);
                if (string!=null){
                    titike=string;
                    musicFileInformation.setFolder(titike);
                }
            }catch (Exception e){
                musicFileInformation.setFolder("Unknown");
            }


            byte[] byte4 = new byte[4];
            for (int h=0;h<byte4.length;h++){
                byte4[h]=arrayByFileIndex512[332+h];
            }
            try {
                String tp=new String(byte4,"GB2312");
                if (tp!=null){
                    musicFileInformation.setType(tp);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                musicFileInformation.setType("");
            }
            byte[] byte8 = new byte[8];
            for (int h=0;h<byte8.length;h++){
                byte8[h]=arrayByFileIndex512[336+h];
            }
            try {
                String ps=new String(byte8,"GB2312");
                if (ps!=null){
                    musicFileInformation.setPos(ps);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            byte[] bytes1 = new byte[4];
            for (int h=0;h< bytes1.length;h++){
                bytes1[h]=arrayByFileIndex512[424+h];
            }
            byte[] bytes2 = reverse(bytes1);
            //低位在前，倒转后按高位在前计算
            int bytes2i= bytes2[3]<0?bytes2[3]&0XFF:bytes2[3];
            int bytes2ii=  bytes2[2]<0?bytes2[2]&0XFF:bytes2[2];
            int bytes2iii=  bytes2[1]<0?bytes2[1]&0XFF:bytes2[1];
            int bytes2iiii=  bytes2[0]<0?bytes2[0]&0XFF:bytes2[0];



            // Same little-endian size formula as the other overload.
            musicFileInformation.setSize((long) (bytes2i+(  bytes2ii*Math.pow(16,2))  +(  bytes2iii*Math.pow(16,4))    +( bytes2iiii*Math.pow(16,6))        ));
            fileInfomations.add(musicFileInformation);
            LogUtil.i("musiclsit.size + fileInfomations————2 ___________ >>>>>>>>>> :"+fileInfomations.size());
        }


        return fileInfomations;
    }


    //byte数组倒转,byte是8位。
    private byte[] reverse(byte[] src)  {
        // Returns a new array and leaves src unchanged; an empty input gives an empty result.
        byte[] reverseBytes = new byte[src.length];
        for (int i=0;i<src.length;i++){
            reverseBytes[i] = src[src.length-i-1];
        }
        return reverseBytes;
    }

    //返回字符串

    private String returnStringByByte(byte[] bytes, int i) {
        // This default survives only if the chosen charset is unsupported.
        String helpstring="unknown";
        byte[] bytes1 = get82ByteArrayByArray(bytes,i);
        String encode;

        // The first byte selects the charset, and any value other than 0, 1 or 2 falls back to
        // GB2312.
        byte helpbyte=bytes1[0];
        if (helpbyte==0){
            encode="GB2312";
        }else if (helpbyte==1){
            encode="UTF-16";
        }else if (helpbyte==2){
            encode="UTF-8";
        }else {
            encode="GB2312";
        }

        int helpint=bytes1[1];//利用byte 1 获取string长度

        if (helpint<0){
            helpint=helpint&0XFF;
        }
        // A length of 0 or above 80 is clamped to 80, so the native result must hold at least 82
        // bytes in those cases.
        if (helpint==0){
            helpint=80;
        }else if (helpint>80){
            helpint=80;
        }
        byte[] bytes2=new byte[helpint];
        for (int h=0;h<bytes2.length;h++){
            bytes2[h]=bytes1[h+2];
        }
        try {
            if (helpbyte==1){
                // Swaps each byte pair, because Java's "UTF-16" decoder reads big-endian without a
                // BOM. The bytes 41 00 42 00 become 00 41 00 42, which decodes to "AB". With an
                // odd length the last byte is left as it is.
                for (int pp = 0; pp < bytes2.length/2; pp++) {
                    byte temp = bytes2[pp * 2];
                    bytes2[pp * 2] = bytes2[pp * 2 + 1];
                    bytes2[pp * 2 + 1] = temp;
                }
            }
            helpstring=new String(bytes2,encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return helpstring;
    }


    public Map<Long, String> getStreamPlayInfo(byte[] bytes,int listfilesindex) throws UnsupportedEncodingException {
        // Maps numeric charset codes to Java charset names. Entries whose code is not listed are
        // skipped by getInfo.
        Map<Integer,String> mapCharCodeIds=new HashMap<>();
        mapCharCodeIds.put(3,"us-ascii");//This charset is an alias for "ISO646-US"
        mapCharCodeIds.put(4,"ISO-8859-1");
        mapCharCodeIds.put(15,"JIS_X0201");
        mapCharCodeIds.put(17,"shift_jis");
        mapCharCodeIds.put(106,"utf-8");
        mapCharCodeIds.put(106,"utf-8");
        mapCharCodeIds.put(1013, "utf-16be");
        mapCharCodeIds.put(2025, "GB2312");
        mapCharCodeIds.put(2026, "big5");
        // Scratch buffers whose lengths fix the entry header at 4+2*2=8 bytes.
        long[] part=new long[4];
        int[] part2=new int[2];
        Map<Long,String> infoMap=new HashMap<>();//{chunkId, 字符串}

        getInfo(bytes,mapCharCodeIds,listfilesindex,part,part2,infoMap);

        if (songInfo !=null){
            // The result counts as unchanged only if the sizes match and every cached key maps to
            // an equal string in the new map.
            boolean help=songInfo.size()==infoMap.size();//与上次信息完全相同
            for (long key:songInfo.keySet()){

                if (!songInfo.get(key).equals(infoMap.get(key))){
                    help=false;
                }
            }
            if (help){
                return null;
            }
        }

        // Caches the new map, so the next call compares against it. On the first call songInfo is
        // null and the map is always returned.
        songInfo=infoMap;
        return infoMap;
    }
    /**
     * Last map returned by getStreamPlayInfo, kept per instance.
     */
    private Map<Long,String> songInfo;

    //bytes数组、编码表、起始位置、4字节ID缓冲、2字节缓冲、结果
    private void getInfo(byte[] bytes, Map<Integer, String> charSetMap, int listfilesindex, long[] part, int[] part2, Map<Long, String> infoMap) throws UnsupportedEncodingException {
        // Each entry has a 4-byte chunk id, a 2-byte charset code, a 2-byte length and then the
        // text.
        int headerLength=part.length+part2.length*2;
        // Parsing stops on a negative start or when fewer than 8 bytes remain.
        while (listfilesindex>=0 && bytes.length-listfilesindex>=headerLength){
            long chunkId;
            for (int h=0;h<part.length;h++){
                part[h]=bytes[listfilesindex+h]&0XFF;
            }
            // Built from longs, so an id with the top bit set stays positive, for example FF000000
            // gives 4278190080.
            chunkId=(part[0]<<24)+(part[1]<<16)+(part[2]<<8)+part[3];

            for (int h=0;h<part2.length;h++){
                part2[h]=bytes[part.length+listfilesindex+h]&0XFF;
            }


            // The charset code is big-endian; for example 00 6A is 106, which maps to utf-8.
            String encoding=charSetMap.get((part2[0]<<8)+part2[1]);

            for (int h=0;h<part2.length;h++){
                part2[h]=bytes[part.length+listfilesindex+part2.length+h]&0XFF;
            }

            int length=(part2[0]<<8)+part2[1];//字符串长度
            // A declared length longer than the remaining bytes ends parsing and keeps the entries
            // already read.
            if (length>bytes.length-listfilesindex-headerLength){
                return;
            }

            byte[] chartBytes=new byte[length];
            for (int h=0;h<chartBytes.length;h++){
                chartBytes[h]=bytes[part.length+listfilesindex+part2.length*2+h];
            }
            // An unknown charset skips the entry, but the offset still advances. A repeated chunk
            // id overwrites the earlier string.
            if (encoding!=null){
                String chunkIDString = new String(chartBytes,encoding);
                infoMap.put(chunkId,chunkIDString);
            }

            // Bytes 00 00 00 01 00 6A 00 03 'a' 'b' 'c' at offset 0 store id 1 with "abc", and the
            // next entry starts at 11.
            listfilesindex=listfilesindex+headerLength+length;
        }
    }

}
