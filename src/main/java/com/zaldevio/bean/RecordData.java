/*
 * Pairs a long time with an int value. Natural ordering uses time alone, so sorting a list of
 * these puts the latest times first.
 */
package com.zaldevio.bean;

public class RecordData implements Comparable<RecordData> {
    private long time;
    /**
     * value plays no part in compareTo, and equals is not overridden, so two records with equal
     * times still differ under equals.
     */
    private int value;

    public RecordData(){}
    public RecordData(long time, int value) {
        this.time = time;
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "RecordData{" +
                "time=" + time +
                ", value=" + value +
                '}';
    }

    /**
     * Newer time sorts first. Equal times give 0.
     */
    @Override
    public int compareTo(RecordData another) {
        return Long.compare(another.getTime(), time);
    }
}
