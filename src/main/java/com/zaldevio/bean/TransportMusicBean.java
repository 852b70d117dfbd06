/*
 * Pairs an int flag with a music entry that is held only weakly, so the entry can be
 * garbage-collected once nothing else holds a strong reference to it.
 */
package com.zaldevio.bean;

import java.lang.ref.WeakReference;

/**
 * 传输音乐bean，携带音乐文件的消息
 */

public class TransportMusicBean {
    //标志位
    private int flag;

    private WeakReference<MusicFileInformation> musicFileRef;

    /**
     * Leaves musicFileRef null, so call setMusicFileInformation before getMusicFileInformation or
     * toString, because both dereference it.
     */
    public TransportMusicBean(){}

    public TransportMusicBean(int flag,MusicFileInformation musicFileInformation)
    {
        this.flag=flag;

        musicFileRef=new WeakReference<MusicFileInformation>(musicFileInformation);
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * May return null once the referenced entry has been collected.
     */
    public MusicFileInformation getMusicFileInformation() {
        return musicFileRef.get();
    }

    public void setMusicFileInformation(MusicFileInformation musicFileInformation) {
        musicFileRef=new WeakReference<MusicFileInformation>(musicFileInformation);
    }

    @Override
    public String toString() {
        return "TransportMusicBean{" +
                "flag=" + flag +
                ", mMusicFileInformation=" + musicFileRef.get() +
                '}';
    }
}
