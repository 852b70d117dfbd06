/*
 * Holds a timer value and a list of music items, each with title, artist and location, and prints
 * them through nested toString calls.
 */
package com.zaldevio.bean;

import java.util.ArrayList;

public class EnjoyUpMusicInfo {

    private long timer;
    private ArrayList<MusicItem> data;

    public long getTimer() {
        return timer;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }

    public ArrayList<MusicItem> getData() {
        return data;
    }

    public void setData(ArrayList<MusicItem> data) {
        this.data = data;
    }

    /**
     * Prints data through the list's own toString, which calls each MusicItem's toString; a null
     * list prints as null.
     */
    @Override
    public String toString() {
        return "EnjoyUpMusicInfo{" +
                "Timer=" + timer +
                ", data=" + data +
                '}';
    }

    /**
     * Non-static inner class: each item keeps a reference to an enclosing EnjoyUpMusicInfo and can
     * only be created through one, as in info.new MusicItem().
     */
    public class  MusicItem{

        private String title;
        private String artist;
        private int location;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getArtist() {
            return artist;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public int getLocation() {
            return location;
        }

        public void setLocation(int location) {
            this.location = location;
        }

        @Override
        public String toString() {
            return "EnjoyUpMusicInfo{" +
                    "title='" + title + '\'' +
                    ", artist='" + artist + '\'' +
                    ", location='" + location + '\'' +
                    '}';
        }
    }

}
