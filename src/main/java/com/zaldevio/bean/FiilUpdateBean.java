/*
 * Describes the result of an app update check: a code and desc string plus one AppUpgradeInfo.
 * That info carries channel, description, isMust, size, url, version and a map of
 * LanguageUpdateInfo entries keyed by String. Every field starts null or 0 and is set only through
 * setters, and the toString methods nest, so printing the bean prints the upgrade info and each
 * map entry in turn.
 */
package com.zaldevio.bean;

import java.util.Map;

public class FiilUpdateBean {

    private String code;
    private String desc;
    /**
     * Null until setAppUpgradeInfos, and the top-level toString then prints null for it.
     */
    private AppUpgradeInfo appUpgradeInfos;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public AppUpgradeInfo getAppUpgradeInfos() {
        return appUpgradeInfos;
    }

    public void setAppUpgradeInfos(AppUpgradeInfo appUpgradeInfos) {
        this.appUpgradeInfos = appUpgradeInfos;
    }

    @Override
    public String toString() {
        return "FiilUpdateBean{" +
                "code='" + code + '\'' +
                ", desc='" + desc + '\'' +
                ", mAppUpgradeInfos=" + appUpgradeInfos +
                '}';
    }

    /**
     * Non-static inner class, so every instance holds a reference to an enclosing FiilUpdateBean
     * and must be created through one, as in bean.new AppUpgradeInfo().
     */
    public class AppUpgradeInfo{

        private String channel;
        private String description;
        /**
         * Kept as a raw int; this class gives no meaning to its values.
         */
        private int isMust;
        /**
         * Held as a String, so no numeric checks or conversions happen here.
         */
        private String size;
        private String url;
        private String version;

        /**
         * The getter hands back the same map object, so changes made through it show up in this
         * bean; it is null until set.
         */
        private Map<String,LanguageUpdateInfo> lanangerInfos;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getIsMust() {
            return isMust;
        }

        public void setIsMust(int isMust) {
            this.isMust = isMust;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }


        public Map<String, LanguageUpdateInfo> getLanangerInfos() {
            return lanangerInfos;
        }

        public void setLanangerInfos(Map<String, LanguageUpdateInfo> lanangerInfos) {
            this.lanangerInfos = lanangerInfos;
        }

        @Override
        public String toString() {
            return "AppUpgradeInfo{" +
                    "channel='" + channel + '\'' +
                    ", description='" + description + '\'' +
                    ", isMust=" + isMust +
                    ", size='" + size + '\'' +
                    ", url='" + url + '\'' +
                    ", version='" + version + '\'' +
                    ", mLanangerInfos=" + lanangerInfos +
                    '}';
        }
    }

    /**
     * Also a non-static inner class, created through a FiilUpdateBean instance; it holds a
     * description and a language string.
     */
    public class LanguageUpdateInfo {

        private String description;
        private String language;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        @Override
        public String toString() {
            return "LanangerUpdateInfo{" +
                    "description='" + description + '\'' +
                    ", language='" + language + '\'' +
                    '}';
        }
    }
}
