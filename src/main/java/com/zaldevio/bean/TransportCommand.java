/*
 * A message object with an int flag, which the comments say selects the kind of advertising data
 * carried. It also holds whichever of a command code, an int array, a path string and a success
 * flag the chosen constructor fills. Fields that a constructor does not take keep 0, null or
 * false, so a receiver should read only the fields that suit the flag.
 */
package com.zaldevio.bean;

public class TransportCommand {
    //判断存储什么类型的广告信息
    private int flag;
    //存储命令
    private int command;
    //存储需要传输的bytes[]
    private int bytes[];
    //存储新闻链接
    private String path;
    // 是否成功
    private boolean perform;

    /**
     * @param flag  判断存储什么类型的广告信息
     */
    public TransportCommand(int flag) {
        this.flag = flag;
    }

    /**
     * This is the only constructor that sets perform; every other one leaves it false.
     */
    public TransportCommand(int flag,boolean perform) {
        this.flag = flag;
        this.perform = perform;
    }

    /**
     * @param flag  判断存储什么类型的广告信息
     * @param command 存储需要传输的命令
     */
    public TransportCommand(int flag, int command) {
        this.flag = flag;
        this.command = command;
    }

    /**
     * @param flag  判断存储什么类型的广告信息
     * @param bytes   存储需要传输的数据
     */
    public TransportCommand(int flag, int[] bytes) {
        // Keeps the caller's array reference, so later edits to that array show through getBytes.
        this.flag = flag;
        this.bytes = bytes;
    }

    /**
     * @param flag  判断存储什么类型的广告信息
     * @param path   存储新闻链接
     */
    public TransportCommand(int flag, String path) {
        this.flag = flag;
        this.path = path;
    }

    /**
     * @param flag  判断存储什么类型的广告信息
     * @param command 存储需要发送的命令
     * @param path   存储新闻链接
     */
    public TransportCommand(int flag, int command, String path) {
        this.flag = flag;
        this.command = command;
        this.path = path;
    }


    public boolean isPerform() {
        return perform;
    }

    public void setIsPerform(boolean perform) {
        this.perform = perform;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    /**
     * Despite its name, the payload is an int array with one int per element.
     */
    public int[] getBytes() {
        return bytes;
    }

    public void setBytes(int[] bytes) {
        this.bytes = bytes;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
