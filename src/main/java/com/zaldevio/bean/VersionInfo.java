/*
 * Maps a server reply about watch firmware into objects. The outer class holds the status code and
 * message, and VersionDetail holds the package fields. That detail links to LanguageItem entries
 * in a list and to VersionDesc entries in a map keyed by String. All three nested classes are
 * inner rather than static, so each instance needs an enclosing VersionInfo, for example info.new
 * VersionDetail(). Numeric-looking values such as size, crc and the version numbers are kept as
 * Strings and are not parsed here.
 */
package com.zaldevio.bean;

import java.util.List;
import java.util.Map;

/**只用于服务器的更新版本的Map集合的实体解析bean,存放着手表固件的版本信息**/
public class VersionInfo {

    /**服务器返回的状态**/
    private String code;

    /**服务器手表固件版本相关实体VersionDetail**/
    private VersionDetail data;

    /**服务器手表固件版本信息描述**/
    private String desc;

    /**
     * code is text, so callers compare it as a string rather than as a number.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Null until set, so check it before reading firmware fields.
     */
    public VersionDetail getData() {
        return data;
    }

    public void setData(VersionDetail data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Declared without static, so it cannot be created without an outer instance, and it holds a
     * reference to that instance.
     */
    public class VersionDetail {

        /**服务器手表固件包CRC**/
        private String crc;

        /**服务器手表固件文件下载URL**/
        private String url;

        /**固件大小**/
        private String size;

        /**服务器手表固件包信息描述**/
        private String desc;

        /**服务器手表固件硬件版本**/
        private String hardwareversion;

        /**服务器手表固件软件版本**/
        private String ver;

        /**芯片版本号**/
        private String chipversion;

        /**国际化语言种类列表**/
        private List<LanguageItem> languagelist;

        /**国际化语言版本描述列表**/
        private Map<String,VersionDesc> verdesclist;

        /**
         * Returned exactly as received, so any checksum comparison must match its text, including
         * letter case.
         */
        public String getCrc() {
            return crc;
        }

        public void setCrc(String crc) {
            this.crc = crc;
        }

        /**
         * This desc is separate from the outer VersionInfo desc, and the two can differ.
         */
        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getHardwareversion() {
            return hardwareversion;
        }

        public void setHardwareversion(String hardwareversion) {
            this.hardwareversion = hardwareversion;
        }

        /**
         * A version string: comparing two with String.compareTo is lexical, so "10" orders before
         * "9" unless the strings are split into numbers first.
         */
        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Size arrives as text, and callers parse it before doing arithmetic, so a non-numeric
         * value fails at that point, not here.
         */
        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getChipversion() {
            return chipversion;
        }

        public void setChipversion(String chipversion) {
            this.chipversion = chipversion;
        }

        /**
         * Returns the stored list itself, or null if none was set; the entries are LanguageItem
         * objects.
         */
        public List<LanguageItem> getLanguagelist() {
            return languagelist;
        }

        public void setLanguagelist(List<LanguageItem> languagelist) {
            this.languagelist = languagelist;
        }

        /**
         * Returns the stored map itself, or null; the values are VersionDesc objects looked up by
         * a String key.
         */
        public Map<String, VersionDesc> getVerdesclist() {
            return verdesclist;
        }

        public void setVerdesclist(Map<String, VersionDesc> verdesclist) {
            this.verdesclist = verdesclist;
        }
    }

    /**每种国际化语言版本描述信息的实体**/
    public class VersionDesc {
        /**国际化版本号**/
        private int verid;

        /**国际化语言描述**/
        private String language;

        /**国际化版本描述**/
        private String description;

        /**服务器状态**/
        private int state;

        /**描述信息创建时间**/
        private String createdate;

        /**描述信息修改时间**/
        private String modifydate;

        /**描述信息id**/
        private int id;

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * id is a separate field from verid; neither is derived from the other here.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getModifydate() {
            return modifydate;
        }

        public void setModifydate(String modifydate) {
            this.modifydate = modifydate;
        }

        /**
         * A raw int state with no meaning assigned by this class.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getVerid() {
            return verid;
        }

        public void setVerid(int verid) {
            this.verid = verid;
        }
    }

    /**国际化语言种类描述实体**/
    public class LanguageItem {
        /**语言种类**/
        private String language;

        /**服务器状态**/
        private int isshow;

        /**语言种类编号id**/
        private int id;

        /**语言编码**/
        private String code;

        /**语言种类创建时间**/
        private String makedate;

        /**服务器修改时间**/
        private String modifydate;

        /**
         * code and language are independent strings, and nothing here keeps them in step.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * A raw int from the server; nothing here turns it into a boolean.
         */
        public int getIsshow() {
            return isshow;
        }

        public void setIsshow(int isshow) {
            this.isshow = isshow;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getMakedate() {
            return makedate;
        }

        public void setMakedate(String makedate) {
            this.makedate = makedate;
        }

        public String getModifydate() {
            return modifydate;
        }

        public void setModifydate(String modifydate) {
            this.modifydate = modifydate;
        }
    }
}
