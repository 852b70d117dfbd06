/*
 * Holds the name, byte size and extension of one file in a remote listing. It is a plain mutable
 * holder with no checks, so size is 0 and both strings are null until set.
 */
package com.zaldevio.bean;

/**
 * 用于保存远程服务器下载的歌曲列表的单首歌曲的信息
 */
public class FileInfo {
    private String name;
    private long size;
    private String extension;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }


    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

}
