/*
 * Carries a flag together with either a command number or a perform switch; each constructor sets
 * the flag and at most one of the others, leaving the rest at 0 or false.
 */
package com.zaldevio.bean;

public class CommandBean {
    private int flag;
    private int command;
    private int status;
    private boolean perform;

    public CommandBean(int flag) {
        this.flag = flag;
    }

    public CommandBean(int flag, int command) {
        this.flag = flag;
        this.command = command;
    }

    public CommandBean(int flag, boolean perform) {
        this.flag = flag;
        this.perform = perform;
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
}
