/*
 * Plain mutable holder for one song: name, id, source, artist and url strings plus an integer
 * quality, each with a getter and setter. Only the implicit no-argument constructor exists, so
 * strings start null and quality starts 0 until a setter runs.
 */
package com.zaldevio.bean;

public class MusicSongBean {

    private String songname;
    private String musicid;
    private String source;
    /**
     * No range is enforced, so any int is stored.
     */
    private int quality;
    private String artist;
    private String url;

    public String getSongname() {
        return songname;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public String getMusicid() {
        return musicid;
    }

    public void setMusicid(String musicid) {
        this.musicid = musicid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
