/*
 * Bundles a command code with whichever payload that command needs: user id and index, a music
 * entry, a timestamp with names and values, a single name and value, sport data or a
 * CaratProDataBean. Each constructor fills the command plus its own payload fields and leaves the
 * others at null or 0, so a reader must know from the command which getters hold data. Lists and
 * beans are stored and returned by reference.
 */
package com.zaldevio.bean;

import java.util.ArrayList;

/**
 * 通讯实体类
 *
 */

public class CommandMessage {
    private int command ;                          //存放指令
    private int uid;                                //用户Id
    private int index;                              //存放序号
    private MusicFileInformation musicFileInformation;  //音乐信息
    private long timer;                             //存放时间戳
    private ArrayList<String> names;                //存放string参数
    /**
     * Raw ArrayList, so element types are not checked; a reader casts each element itself.
     */
    private ArrayList values;                       //存放int参数
    private CaratProDataBean caratProDataBean;
    private ArrayList<cn.seldato.skin.manager.bean.DailySportData> sportDateBeens;     //心率运动数据
    private cn.seldato.skin.manager.bean.DailySportData sportDateBean;             //心率运动数据
    private String name;
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Overload choice follows the argument type: new CommandMessage(5, 10) matches this (int, int)
     * form and sets uid, while new CommandMessage(5, 10L) matches the long form and sets timer.
     */
    public CommandMessage(int command , int uid) {
        this.command = command;
        this.uid = uid;
    }

    public CommandMessage(int command , int uid, int index) {
        this.command = command;
        this.uid = uid;
        this.index = index;
    }

    public CommandMessage(int command , MusicFileInformation musicFileInformation) {
        this.command = command;
        this.musicFileInformation = musicFileInformation;
    }

    /**
     * Only a long second argument reaches this constructor; an int one goes to the uid form.
     */
    public CommandMessage(int command ,long timer) {
        this.command = command;
        this.timer = timer;
    }

    /**
     * Names and values are taken as given, with no check that they are the same length.
     */
    public CommandMessage(int command, long timer, ArrayList<String> names, ArrayList values) {
        this.command = command;
        this.timer = timer;
        this.names = names;
        this.values = values;
    }

    /**
     * Single-pair form: fills name and value instead of the names and values lists.
     */
    public CommandMessage(int command, long timer, String name, int value) {
        this.command = command;
        this.timer = timer;
        this.name = name;
        this.value = value;
    }

    /**
     * Takes a list of DailySportData; the next constructor takes a single one, and each fills only
     * its own field.
     */
    public CommandMessage(int command ,  ArrayList<cn.seldato.skin.manager.bean.DailySportData> sportDateBeens) {
        this.command = command;
        this.sportDateBeens = sportDateBeens;
    }

    public CommandMessage(int command ,  cn.seldato.skin.manager.bean.DailySportData sportDateBean) {
        this.command = command;
        this.sportDateBean = sportDateBean;
    }

    public CommandMessage(int command, CaratProDataBean caratProDataBean) {
        this.command = command;
        this.caratProDataBean = caratProDataBean;
    }


    /**
     * Command only; every payload field stays at null or 0.
     */
    public CommandMessage(int command) {

        this.command = command;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public MusicFileInformation getMusicFileInformation() {
        return musicFileInformation;
    }

    public void setMusicFileInformation(MusicFileInformation musicFileInformation) {
        this.musicFileInformation = musicFileInformation;
    }

    public long getTimer() {
        return timer;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }

    public ArrayList<String> getNames() {
        return names;
    }

    public void setNames(ArrayList<String> names) {
        this.names = names;
    }

    public ArrayList getValues() {
        return values;
    }

    public void setValues(ArrayList values) {
        this.values = values;
    }

    public CaratProDataBean getCaratProDataBean() {
        return caratProDataBean;
    }

    public void setCaratProDataBean(CaratProDataBean caratProDataBean) {
        this.caratProDataBean = caratProDataBean;
    }

    public ArrayList<cn.seldato.skin.manager.bean.DailySportData> getSportDateBeens() {
        return sportDateBeens;
    }

    public void setSportDateBeens(ArrayList<cn.seldato.skin.manager.bean.DailySportData> sportDateBeens) {
        this.sportDateBeens = sportDateBeens;
    }

    public cn.seldato.skin.manager.bean.DailySportData getSportDateBean() {
        return sportDateBean;
    }

    public void setSportDateBean(cn.seldato.skin.manager.bean.DailySportData sportDateBean) {
        this.sportDateBean = sportDateBean;
    }
}
