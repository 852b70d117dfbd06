/*
 * Bundles one step of a command flow: an int command code plus optional payload, such as an
 * execution state, a resource string, version data, a raw parameter map or a list index. Each
 * constructor sets the command and a different subset of the other fields. The rest stay 0 or
 * null, so a reader must know which shape the sender built for that command.
 */
package com.zaldevio.bean;

import java.util.Map;

public class CommandInfo {
    /**
     * 当前执行流程命令
     */
    private int command;
    /**
     * 当前命令执行状态 1:可执行 0：不可执行
     */
    private int state;
    /**
     * 需要显示的助读资源 这里是url链接和path
     */
    private String resouse;
    /**
     * 版本号对象
     */
    private VersionInfo versionAndLanagerBean;

    /**
     *  第一次掉助读说话的资源ID map<int,<Int,Int>
     */
    private Map params;

    /**
     * 播音员语种 下标。从左到右
     */
    private int index;


    public VersionInfo getVersionAndLanagerBean() {
        return versionAndLanagerBean;
    }

    public void setVersionAndLanagerBean(VersionInfo versionAndLanagerBean) {
        this.versionAndLanagerBean = versionAndLanagerBean;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Neither this constructor nor the others without a state argument set state, so it stays 0,
     * which the field's comment reads as not executable.
     */
    public CommandInfo(int command, Map params) {
        this.command = command;
        this.params = params;
    }

    public CommandInfo(int command, int state, Map params) {
        this.command = command;
        this.state = state;
        this.params = params;
    }

    /**
     * This is the only constructor that fills index; resouse and params stay null.
     */
    public CommandInfo(int command, int state, int index) {
        this.command = command;
        this.state = state;
        this.index = index;
    }

    public CommandInfo(int command, VersionInfo versionAndLanagerBean) {
        this.command = command;
        this.versionAndLanagerBean = versionAndLanagerBean;
    }

    public CommandInfo(int command) {
        this.command = command;
    }

    public CommandInfo(int command, int state) {
        this.command = command;
        this.state = state;
    }

    public CommandInfo(int command, int state, String resouse) {
        this.command = command;
        this.state = state;
        this.resouse = resouse;
    }

    public CommandInfo(int command, String resouse) {
        this.command = command;
        this.resouse = resouse;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public String getResouse() {
        return resouse;
    }

    public void setResouse(String resouse) {
        this.resouse = resouse;
    }


    /**
     * Returns the stored Map reference with no type parameters, so callers cast keys and values
     * themselves.
     */
    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }
}
