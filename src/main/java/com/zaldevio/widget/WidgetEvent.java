/*
 * An EventBus payload built in one of three ways: command only, command plus the sending widget's
 * flags, or name only. Fields a constructor does not set keep Java defaults: command 0, flags
 * false, name null. Receivers must therefore tell the forms apart by these defaults.
 */
package com.zaldevio.widget;

/**
 * 桌面小部件之间、以及蓝牙服务到小部件的 EventBus 消息：
 * command 为点击的栏位（10 为整体重绘，1 为电量报告后只刷新电量与时间文字），isWidget1/isWidget2 为发出点击的小部件；
 * name 为耳机上刚改变的设置项名称。
 */
public class WidgetEvent {
    private int command;
    private boolean widget1;
    private boolean widget2;
    private String name;

    public WidgetEvent(int command) {
        this.command = command;
    }

    public WidgetEvent(int command, boolean isWidget1, boolean isWidget2) {
        this.command = command;
        this.widget1 = isWidget1;
        this.widget2 = isWidget2;
    }

    public WidgetEvent(String name) {
        this.name = name;
    }

    public int getCommand() {
        return command;
    }

    public boolean isWidget1() {
        return widget1;
    }

    public boolean isWidget2() {
        return widget2;
    }

    public String getName() {
        return name;
    }
}
