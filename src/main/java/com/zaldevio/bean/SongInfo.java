/*
 * Holds one song record: title, artist, source URL, preview URL and source, all stored as given
 * with no parsing.
 */
package com.zaldevio.bean;

public class SongInfo {
    /**
     * "songname":  歌曲名
     * "artist":  演唱者
     * "url":  歌曲源
     * "preview_url":  歌曲播放链接
     * "source":  来源
     */
    private String songname;
    private String artist;
    private String url;
    /**
     * Accessed through getPreview_url and setPreview_url, matching the preview_url key in the
     * comment above rather than the field name.
     */
    private String previewUrl;
    private String source;

    public String getSongname() {
        return songname;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getPreview_url() {
        return previewUrl;
    }

    public void setPreview_url(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
