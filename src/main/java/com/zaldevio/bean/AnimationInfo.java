/*
 * Holds one option's icon resource id, its name and its checked flag; only the flag can change
 * after construction.
 */
package com.zaldevio.bean;

/**
 * 运动参数选项：图标、名称，以及是否被选中显示在运动页上。
 */
public class AnimationInfo {
    private int bg;
    private String name;
    private boolean check;

    public AnimationInfo(int bg, String name, boolean check) {
        this.bg = bg;
        this.name = name;
        this.check = check;
    }

    public int getBg() {
        return bg;
    }

    public String getName() {
        return name;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
