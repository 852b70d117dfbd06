/*
 * Holds one entry with a type, position, heatSetName, prompt switch, time and week strings,
 * progress and burnTime; four constructors fill growing subsets of these and the rest stay at 0,
 * false or null.
 */
package com.zaldevio.bean;

public class HeatSetItem {

    private int type;

    private int position;
    private String heatSetName;
    private boolean prompt;
    private String time;
    private String week;
    private int progress;
    private String  burnTime;

    /**
     * Type only; every other field stays at its default.
     */
    public HeatSetItem(int type) {
        this.type = type;
    }

    /**
     * Leaves position and progress at 0 and burnTime null.
     */
    public HeatSetItem(int type, String heatSetName, boolean prompt, String time, String week) {
        this.heatSetName = heatSetName;
        this.type = type;
        this.prompt = prompt;
        this.time = time;
        this.week = week;
    }
    /**
     * Differs from the next constructor only by the leading position argument; here position stays
     * 0. Example: HeatSetItem(2, "a", true, "t", "w", 40, "b") gives type 2, position 0, progress
     * 40.
     */
    public HeatSetItem(int type, String heatSetName, boolean prompt, String time, String week,int progress,String burnTime) {
        this.type = type;
        this.heatSetName = heatSetName;
        this.prompt = prompt;
        this.time = time;
        this.week = week;
        this.progress=progress;
        this.burnTime=burnTime;
    }

    /**
     * The only constructor that sets position; the first int is position and the second type, so
     * HeatSetItem(3, 2, ...) gives position 3, type 2.
     */
    public HeatSetItem(int position, int type, String heatSetName, boolean prompt, String time, String week,int progress,String burnTime) {
        this.position = position;
        this.type = type;
        this.heatSetName = heatSetName;
        this.prompt = prompt;
        this.time = time;
        this.week = week;
        this.progress=progress;
        this.burnTime=burnTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeatSetName() {
        return heatSetName;
    }

    public void setHeatSetName(String heatSetName) {
        this.heatSetName = heatSetName;
    }

    public boolean isPrompt() {
        return prompt;
    }

    /**
     * Setter for prompt; the matching getter is isPrompt.
     */
    public void setIsPrompt(boolean prompt) {
        this.prompt = prompt;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(String burnTime) {
        this.burnTime = burnTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
