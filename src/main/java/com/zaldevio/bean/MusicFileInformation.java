/*
 * Describes one music file or folder entry handled between phone and watch: identity, metadata,
 * sort keys, favorite state and transfer state. Setting the title also derives an upper-case
 * pinyin key, and compareTo uses that key for alphabetical order. The sort field chooses between
 * time, favorite-order and pinyin comparison. The object crosses component boundaries as a
 * Parcelable, with writeToParcel and the Parcel constructor walking every field in one fixed
 * order.
 */
package com.zaldevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldevio.utils.PinyinFormat;
import com.zaldevio.utils.PinyinUtil;

/**
 * 用于装载文件
 */

public class MusicFileInformation implements Parcelable, Comparable<MusicFileInformation> {
    private int id;//手表音乐id
    private int uid;//手表和手机该条歌曲id
    private int tag = 1;//0文件夹，1文件
    private int parentId;//所属父文件夹id
    private String title;//标题
    private String artist;//歌手
    private String albumName;//相册名
    private String folder;//所属文件名
    private String type;//类型
    private String pos;//歌词路径
    private long rate;//毫秒级别
    private String path;//文件路径
    private long data;//时间戳，文件夹中文件的添加时间
    private int duration;//毫秒级别
    private long size;//文件大小
    /**
     * Derived in setTitle, though setPiYin and the Parcel constructor can also set it directly.
     * The default sort mode compares on this key.
     */
    private String piYin;//标题的拼音（大写）
    /**
     * compareTo also reads 2 (favorSort ascending) and 3. Every other value, including the default
     * 1, falls back to piYin order.
     */
    private int sort = 1;//自定义序号，0时间，1字母
    private int index;//首字母下标
    private int location;//位置
    private int favor = 3;//是否喜爱
    private int favorSort;//所有喜爱歌曲
    private int breakIndex;//断点
    private boolean exist;//添加到歌单中的标志
    private int transfer = 0;//传输到手表的状态（刚添加时）：0未传入，1传入中
    private int comform;//手表返回传输确认：1在传输列表中，2文件不存在
    private int process = 0;//传输进度,大于100表示传输完成
    private boolean select = false;//是否被选中用于管理歌曲

    private int transportType = 0;    //判断传输到本地还是手表。0：手表，1:本地，2：网络
    public long getRate() {
        return rate;
    }

    public void setRate(long rate) {
        this.rate = rate;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Reads and writes parentId; the accessor names drop the Id suffix.
     */
    public int getParent() {
        return parentId;
    }

    public void setParent(int parent) {
        this.parentId = parent;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The raw title is stored unchanged, including null or empty. Only the pinyin key substitutes
     * "unknown" for those cases.
     */
    public void setTitle(String title) {
        this.title = title;
        // Converts to pinyin without tone marks and with no separator, then upper-cases the result
        // so keys compare with plain String order.
        piYin = PinyinUtil.convertToPinyinString(title == null || "".equals(title) ? "unknown" : title, "", PinyinFormat.WITHOUT_TONE)
                .toUpperCase();
        // A key that does not start with A–Z gets a lower-case "a" prefix. Because 'a' (97) is
        // above 'Z' (90), such titles sort after all letter-led ones; for example, a key "3AM"
        // becomes "a3AM" and lands after "ZOO".
        if (!isUpperLetter(piYin.charAt(0)))
            piYin = "a" + piYin;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * Fills in "unknown" as the title when none is set yet, but it assigns the field directly, so
     * piYin is not recomputed here. Call setTitle to get a matching sort key.
     */
    public void setArtist(String artist) {
        if (title == null || "".equals(title))
            this.title = "unknown";
        this.artist = artist;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPiYin() {
        return piYin;
    }

    public void setPiYin(String piYin) {
        this.piYin = piYin;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Despite the is prefix, returns the stored int rather than a boolean, so callers compare it
     * against specific codes.
     */
    public int isFavor() {
        return favor;
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    /**
     * Returns the int transfer state, not a boolean.
     */
    public int isTransfer() {
        return transfer;
    }

    public void setTransfer(int transfer) {
        this.transfer = transfer;
    }

    public int getComform() {
        return comform;
    }

    public void setComform(int comform) {
        this.comform = comform;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getFavorSort() {
        return favorSort;
    }

    public void setFavorSort(int favorSort) {
        this.favorSort = favorSort;
    }

    public int getBreakIndex() {
        return breakIndex;
    }

    public void setBreakIndex(int breakIndex) {
        this.breakIndex = breakIndex;
    }

    public int getTransportType() {
        return transportType;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public MusicFileInformation() {
    }


    /**
     * Some labels do not match the field names (fileType, isFavor, isExist, isTransfer, isSelect),
     * and comform is left out; keep this in mind when reading logs.
     */
    @Override
    public String toString() {
        return "MusicFileInformation{" +
                "id=" + id +
                ", uid=" + uid +
                ", tag=" + tag +
                ", parentId=" + parentId +
                ", title='" + title + '\'' +
                ", artist='" + artist + '\'' +
                ", albumName='" + albumName + '\'' +
                ", folder='" + folder + '\'' +
                ", fileType='" + type + '\'' +
                ", pos='" + pos + '\'' +
                ", rate=" + rate +
                ", path='" + path + '\'' +
                ", data=" + data +
                ", duration=" + duration +
                ", size=" + size +
                ", piYin='" + piYin + '\'' +
                ", sort=" + sort +
                ", index=" + index +
                ", location=" + location +
                ", isFavor=" + favor +
                ", favorSort=" + favorSort +
                ", breakIndex=" + breakIndex +
                ", isExist=" + exist +
                ", isTransfer=" + transfer +
                ", process=" + process +
                ", isSelect=" + select +
                ",transportType=" + transportType+
                '}';
    }

    /**
     * The comparison mode comes from this object's sort field only; the other object's mode is
     * ignored.
     */
    @Override
    public int compareTo(MusicFileInformation another) {
        // Time mode: the arguments are swapped so that a larger data value comes first, which
        // gives newest first.
        if (sort == 0)
            return Long.compare(another.getData(), getData());
        // Favorite mode sorts by ascending favorSort; for example, 2 versus 5 gives -3, so the 2
        // comes first.
        if (sort == 2)
            return favorSort - another.getFavorSort();
        // Here sort is 3, so the result is 3 minus the other object's sort: 0 against another 3,
        // and positive against a default 1.
        if (sort == 3)
            return sort - another.getSort();
        // Alphabetical mode compares the upper-case pinyin keys built in setTitle.
        return piYin.compareTo(another.piYin);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with each boolean as one byte.
     * Any field added or moved must change both methods together, or every later value is misread.
     */
    protected MusicFileInformation(Parcel in) {
        id = in.readInt();
        uid = in.readInt();
        tag = in.readInt();
        parentId = in.readInt();
        title = in.readString();
        artist = in.readString();
        albumName = in.readString();
        folder = in.readString();
        type = in.readString();
        pos = in.readString();
        rate = in.readLong();
        path = in.readString();
        data = in.readLong();
        duration = in.readInt();
        size = in.readLong();
        piYin = in.readString();
        sort = in.readInt();
        index = in.readInt();
        location = in.readInt();
        favor = in.readInt();
        favorSort = in.readInt();
        breakIndex = in.readInt();
        exist = in.readByte() != 0;
        transfer = in.readInt();
        process = in.readInt();
        select = in.readByte() != 0;
        transportType = in.readInt();
        comform = in.readInt();
    }

    /**
     * Parcelable looks up this public static field by name to rebuild instances; its class is
     * MusicFileInformationCreator.
     */
    public static final Creator<MusicFileInformation> CREATOR = new MusicFileInformationCreator();

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the layout the Parcel constructor expects; comform is last on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(uid);
        dest.writeInt(tag);
        dest.writeInt(parentId);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(albumName);
        dest.writeString(folder);
        dest.writeString(type);
        dest.writeString(pos);
        dest.writeLong(rate);
        dest.writeString(path);
        dest.writeLong(data);
        dest.writeInt(duration);
        dest.writeLong(size);
        dest.writeString(piYin);
        dest.writeInt(sort);
        dest.writeInt(index);
        dest.writeInt(location);
        dest.writeInt(favor);
        dest.writeInt(favorSort);
        dest.writeInt(breakIndex);
        dest.writeByte((byte) (exist ? 1 : 0));
        dest.writeInt(transfer);
        dest.writeInt(process);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeInt(transportType);
        dest.writeInt(comform);
    }

    /**
     * True only for ASCII A–Z; lower-case letters, digits and other scripts give false.
     */
    private boolean isUpperLetter(char ch) {
        switch (ch) {
            case 'A':
            case 'B':
            case 'C':
            case 'D':
            case 'E':
            case 'F':
            case 'G':
            case 'H':
            case 'I':
            case 'J':
            case 'K':
            case 'L':
            case 'M':
            case 'N':
            case 'O':
            case 'P':
            case 'Q':
            case 'R':
            case 'S':
            case 'T':
            case 'U':
            case 'V':
            case 'W':
            case 'X':
            case 'Y':
            case 'Z':
                return true;
            default:
                return false;
        }
    }
}
