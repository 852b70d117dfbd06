/*
 * Holds a user's profile values, with height, weight, heightbs and weightbs kept as strings that
 * start at "0", and getters that substitute defaults for an unset birth or step goal.
 */
package com.zaldevio.bean;

/**
 * 用户信息实体类
 */

public class UserInfo {

    /**
     * Primitive ints, so uid and sex read 0 until set.
     */
    private int uid ;               //用户Id
    private int sex ;               //用户性别
    private String birth ;          //用户的生日
    private String height = "0";         //身高
    private String weight = "0";              //体重
    private int stepgoal ;          //步数目标
    private String heightbs = "0";              //英制身高
    private  String weightbs = "0";             //英制体重
    private  String  modifydate ;                   //修改时间


    public String getModifydate() {
        return modifydate;
    }

    public void setModifydate(String modifydate) {
        this.modifydate = modifydate;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirth() {
        // A null birth reads as "1990-01" while the field itself stays null; an empty string is
        // returned as is.
        return birth == null ? "1990-01" : birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getStepgoal() {
        // A stored 0 reads as 8000, so after setStepgoal(0) the getter still reports 8000;
        // negative values are returned unchanged.
        return stepgoal == 0 ? 8000 : stepgoal;
    }

    public String getHeightbs() {
        return heightbs;
    }

    public void setHeightbs(String heightbs) {
        this.heightbs = heightbs;
    }

    public String getWeightbs() {
        return weightbs;
    }

    public void setWeightbs(String weightbs) {
        this.weightbs = weightbs;
    }

    public void setStepgoal(int stepgoal) {
        this.stepgoal = stepgoal;
    }
}
