/*
 * Wraps a code string and a list of DetailData entries, each with totaldistance, totalcalr and
 * mode as ints.
 */
package com.zaldevio.bean;

import java.util.List;

/**
 * 心率运动总汇
 */
public class HeartSportTotalData {

    /**
     * Defaults to "200" for the no-argument constructor; the two-argument constructor overwrites
     * it with whatever is passed, null included.
     */
    private String code = "200";
    /**
     * Null until set by the constructor or setData.
     */
    private List<DetailData> data;

    public HeartSportTotalData() {
    }

    public HeartSportTotalData(String code, List<DetailData> data) {
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DetailData> getData() {
        return data;
    }

    public void setData(List<DetailData> data) {
    this.data = data;
  }

    @Override
    public String toString() {
        return "HeartSportTotalData{" +
                "code='" + code + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Non-static inner class, so each DetailData holds a reference to its enclosing
     * HeartSportTotalData and is created through one, as in total.new DetailData(0, 0, 1).
     */
    public class DetailData{
        private int totaldistance;
        private int totalcalr;
        private int mode;

        public DetailData() {
        }

        /**
         * Arguments go in the order totaldistance, totalcalr, mode; swapping two ints compiles
         * without complaint.
         */
        public DetailData(int totaldistance, int totalcalr, int mode) {
            this.totaldistance = totaldistance;
            this.totalcalr = totalcalr;
            this.mode = mode;
        }

        public int getTotaldistance() {
            return totaldistance;
        }

        public void setTotaldistance(int totaldistance) {
            this.totaldistance = totaldistance;
        }

        public int getTotalcalr() {
            return totalcalr;
        }

        public void setTotalcalr(int totalcalr) {
            this.totalcalr = totalcalr;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public String toString() {
            return "DetailData{" +
                    "totaldistance=" + totaldistance +
                    ", totalcalr=" + totalcalr +
                    ", mode=" + mode +
                    '}';
        }
    }
}
