/*
 * Holds one recorded session as parallel integer series, their space-separated string forms,
 * summary integers and start and duration strings, and moves data between those forms in both
 * directions. The String setters split a string and replace the matching list, while
 * parseArrayData goes the other way: it rebuilds every string from its list, collects the
 * non-empty ones into detailList as type/value pairs, and derives endDate and totalCalr. The
 * per-sample set methods append one value at a time to lazily created lists. writeToParcel and the
 * Parcel constructor must stay in the same field order, and compareTo sorts by startDate parsed as
 * a long.
 */
package com.zaldevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldevio.utils.LogUtils;

import java.util.ArrayList;

public class CaratProDataBean implements Parcelable, Comparable<CaratProDataBean> {

    /**
     * Android reads this static field to rebuild instances from a Parcel; the Parcel constructor
     * below does the field-by-field reading.
     */
    public static final Parcelable.Creator<CaratProDataBean> CREATOR = new CaratProDataBeanCreator();
    /**
     * Each list pairs with a string field: hrs/heartRates, sps/speeds, vo2s/vo2, dis1s/distance,
     * calr/calrs, cals/calss, stepRates/speedRate, signs/signalFlagAndQualitys and
     * points/location; steps has no string twin.
     */
    ArrayList<Integer> hrs;
    ArrayList<Integer> sps;
    ArrayList<Integer> vo2s;
    ArrayList<Integer> dis1s;
    ArrayList<Integer> cals;
    ArrayList<Integer> calr;
    ArrayList<Integer> stepRates;
    ArrayList<Integer> signs;
    ArrayList<Integer> steps;
    int uid;

    String mac;

    ArrayList<String> points;

    /**
     * totalDistance is the divisor in setCorrectValue(ArrayList), where zero is special-cased.
     */
    int avgHeartRate, totalDistance, vo2Max, totalSteps;

    /**
     * duration must hold a string that Long.parseLong accepts before parseArrayData runs, because
     * it is added to startDate there.
     */
    String duration;

    int year, month, day, hour, min, second;

    /**
     * startDate is parsed as a long both in compareTo and in parseArrayData, so it must be a
     * numeric string in both places.
     */
    String startDate, endDate;

    int type;
    int mode;
    /**
     * parseArrayData adds the calr sum onto whatever totalCalr already holds; it never resets it
     * first.
     */
    int totalCalr;

    String excode;
    String heartRates;
    String speeds;
    String vo2;
    String signalFlagAndQualitys;
    String speedRate;
    String distance;
    String calrs;

    String calss;
    String location;
    private ArrayList<DetailItem> detailList;

    private int correctValue;

    public int getCorrectValue() {
        return correctValue;
    }

    public void setCorrectValue(int correctValue) {
        this.correctValue = correctValue;
    }

    /**
     * Uses the steps argument, not the field, and checks dis1s only for emptiness without reading
     * its values. Example: steps [100, 200, 300] sum to 600.0; with totalDistance 4096 the result
     * is 600 * 8192 / 4096 = 1200, with the fraction truncated by the int cast.
     */
    public void setCorrectValue(ArrayList<Integer> steps) {
        ArrayList<Integer> dis1s = getDis1s();
        if (dis1s == null || getDis1s().size() == 0 || steps == null || steps.size() == 0) {
            correctValue = 0;
            return;
        }
        float dis2 = 0;
        for (int i = 0; i < steps.size(); i++) {
            dis2 += (float) steps.get(i);
        }
        LogUtils.e("dis2:" + dis2 + "   totalDistance:" + getTotalDistance());
        int correctValue;
        // Guards the float division; dividing by zero would give Infinity, which the cast turns
        // into Integer.MAX_VALUE.
        if (getTotalDistance() != 0) {
            correctValue = (int) (dis2 * 8192.0f / getTotalDistance());
        } else {
            correctValue = 0;
        }
        LogUtils.e("correctValue:" + correctValue);
        // Assigns the field explicitly because the local variable of the same name shadows it
        // inside this method.
        this.correctValue = correctValue;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Only a non-null, non-empty string refills points, so passing null or "" leaves the earlier
     * points list in place.
     */
    public void setLocation(String location) {
        this.location = location;
        if (location != null && !"".equals(location)) {
            String[] itemArray = splitBySpace(location);
            ArrayList<String> locationList = new ArrayList<>();
            for (int i = 0; i < itemArray.length; i++) {
                locationList.add(itemArray[i]);
            }
            setPoints(locationList);
        }
    }

    public String getHeartRates() {
        return heartRates;
    }

    /**
     * Splits on single spaces and parses every token with Integer.valueOf. A non-numeric token, a
     * double space (which yields an empty token) or an empty string (which splits to one empty
     * token) throws NumberFormatException. A null string leaves hrs unchanged, and any other
     * string replaces hrs with a new list, dropping values added earlier through setHr.
     */
    public void setHeartRates(String heartRates) {
        this.heartRates = heartRates;
        if (heartRates != null) {
            String[] itemArray = splitBySpace(heartRates);
            ArrayList<Integer> heartRatesList = new ArrayList<>();
            for (int i = 0; i < itemArray.length; i++) {
                heartRatesList.add(Integer.valueOf(itemArray[i]));
            }
            setHrs(heartRatesList);
        }

    }

    public String getSpeeds() {
        return speeds;
    }

    /**
     * Same split-and-parse rules as setHeartRates; the result replaces sps through setSps.
     */
    public void setSpeeds(String speeds) {
        this.speeds = speeds;
        if (speeds != null) {
            String[] itemArray = splitBySpace(speeds);
            ArrayList<Integer> spsList = new ArrayList<>();
            for (int i = 0; i < itemArray.length; i++) {
                spsList.add(Integer.valueOf(itemArray[i]));
            }
            setSps(spsList);
        }
    }

    public String getVo2() {
        return vo2;
    }

    /**
     * Same parsing as setHeartRates, feeding vo2s through setVo2s(ArrayList).
     */
    public void setVo2(String vo2) {
        this.vo2 = vo2;
        if (vo2 != null) {
            String[] itemArray = splitBySpace(vo2);
            ArrayList<Integer> vo2List = new ArrayList<>();
            for (int i = 0; i < itemArray.length; i++) {
                vo2List.add(Integer.valueOf(itemArray[i]));
            }
            setVo2s(vo2List);
        }
    }

    public String getSignalFlagAndQualitys() {
        return signalFlagAndQualitys;
    }

    /**
     * Same parsing, feeding the signs list.
     */
    public void setSignalFlagAndQualitys(String signalFlagAndQualitys) {
        this.signalFlagAndQualitys = signalFlagAndQualitys;
        if (signalFlagAndQualitys != null) {
            String[] itemArray = splitBySpace(signalFlagAndQualitys);
            ArrayList<Integer> signs = new ArrayList<>();
            for (int i = 0; i < itemArray.length; i++) {
                signs.add(Integer.valueOf(itemArray[i]));
            }
            setSigns(signs);
        }

    }

    public String getSpeedRate() {
        return speedRate;
    }

    /**
     * Same parsing, feeding stepRates.
     */
    public void setSpeedRate(String speedRate) {
        this.speedRate = speedRate;
        if (speedRate != null) {
            String[] itemArray = splitBySpace(speedRate);
            ArrayList<Integer> rateList = new ArrayList<>();
            for (int i = 0; i < itemArray.length; i++) {
                rateList.add(Integer.valueOf(itemArray[i]));
            }
            setStepRates(rateList);
        }

    }

    public String getDistance() {
        return distance;
    }

    /**
     * Same parsing, feeding dis1s, the list that setCorrectValue(ArrayList) requires to be
     * non-empty.
     */
    public void setDistance(String distance) {
        this.distance = distance;
        if (distance != null) {
            String[] itemArray = splitBySpace(distance);
            ArrayList<Integer> disList = new ArrayList<>();
            for (int i = 0; i < itemArray.length; i++) {
                disList.add(Integer.valueOf(itemArray[i]));
            }
            setDis1s(disList);
        }

    }

    public int getTotalcalr() {
        return totalCalr;
    }

    public void setTotalcalr(int totalcalr) {
        this.totalCalr = totalcalr;
    }

    public String getCalrs() {
        return calrs;
    }

    /**
     * Fills calr, the list that parseArrayData sums into totalCalr; calss, by contrast, fills
     * cals.
     */
    public void setCalrs(String calrs) {
        this.calrs = calrs;
        if (calrs != null) {
            String[] itemArray = splitBySpace(calrs);
            ArrayList<Integer> calrsList = new ArrayList<>();
            for (int i = 0; i < itemArray.length; i++) {
                calrsList.add(Integer.valueOf(itemArray[i]));
            }
            setCalr(calrsList);
        }

    }

    public String getCalss() {
        return calss;
    }

    public void setCalss(String calss) {
        this.calss = calss;
        if (calss != null) {
            String[] itemArray = splitBySpace(calss);
            ArrayList<Integer> calssList = new ArrayList<>();
            for (int i = 0; i < itemArray.length; i++) {
                calssList.add(Integer.valueOf(itemArray[i]));
            }
            setCals(calssList);
        }

    }


    /**
     * A non-static inner class, so each item holds a reference to its enclosing bean; the
     * constructor takes type before value, and the Parcel code relies on that order.
     */
    public class DetailItem {
        private String value;
        private String type;

        public DetailItem (String type, String value) {
            this.type = type;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The label printed is "DetailList" even though the class is DetailItem.
         */
        @Override
        public String toString() {
            return "DetailList{" +
                    "type='" + type + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    /**
     * Preconditions: startDate and duration must parse as longs and calr must be non-null,
     * otherwise this throws partway through, after detailList and the strings are already
     * replaced. Each string field is assigned directly rather than through its setter, so the
     * lists are not parsed back.
     */
    public void parseArrayData() {
        detailList = new ArrayList<>();

        heartRates = listToSpaceString(hrs);
        speeds = listToSpaceString(sps);
        vo2 = listToSpaceString(vo2s);
        signalFlagAndQualitys = listToSpaceString(signs);
        speedRate = listToSpaceString(stepRates);
        distance = listToSpaceString(dis1s);
        calrs = listToSpaceString(calr);
        calss = listToSpaceString(cals);
        location = listToSpaceString(points);
        // excode becomes the same string as startDate.
        setExcode(startDate);

        // A null or empty list turns into "" in listToSpaceString, so empty series are left out of
        // detailList. The entries that remain keep the fixed order of these checks.
        if (!"".equals(heartRates)) {
            detailList.add(new DetailItem("heartrates", heartRates));
        }
        if (!"".equals(location)) {
            detailList.add(new DetailItem("location", location));
        }
        if (!"".equals(speeds)) {
            detailList.add(new DetailItem("speeds", speeds));
        }
        if (!"".equals(vo2)) {
            detailList.add(new DetailItem("vo2s", vo2));
        }
        if (!"".equals(signalFlagAndQualitys)) {
            detailList.add(new DetailItem("signalflagandqualitys", signalFlagAndQualitys));
        }

        if (!"".equals(speedRate)) {
            detailList.add(new DetailItem("speedrate", speedRate));
        }

        if (!"".equals(distance)) {
            detailList.add(new DetailItem("distance", distance));
        }

        if (!"".equals(calrs)) {
            detailList.add(new DetailItem("calrs", calrs));
        }
        if (!"".equals(calss)) {
            detailList.add(new DetailItem("calss", calss));
        }

        // Always added, so detailList has at least one entry. It records correctValue as it stands
        // at this call, so setCorrectValue must run first if a derived value is wanted.
        detailList.add(new DetailItem("correctvalue", String.valueOf(correctValue)));

        // Example: startDate "1000" and duration "60" give endDate "1060"; the two strings are
        // added as plain longs with no unit conversion.
        endDate = String.valueOf(Long.parseLong(startDate) + Long.parseLong(duration));
        // Example: with totalCalr 0 and calr [3, 4], totalCalr becomes 7; calling parseArrayData
        // again makes it 14.
        for (int i = 0; i < calr.size(); i++) {
            totalCalr += calr.get(i);
        }

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added, removed or moved
     * in one method must be changed the same way in the other.
     */
    protected CaratProDataBean(Parcel in) {
        // Each list is allocated before readList because readList fills an existing list rather
        // than creating one.
        hrs = new ArrayList<>();
        in.readList(hrs, Integer.class.getClassLoader());
        sps = new ArrayList<>();
        in.readList(sps, Integer.class.getClassLoader());
        vo2s = new ArrayList<>();
        in.readList(vo2s, Integer.class.getClassLoader());
        dis1s = new ArrayList<>();
        in.readList(dis1s, Integer.class.getClassLoader());
        cals = new ArrayList<>();
        in.readList(cals, Integer.class.getClassLoader());
        calr = new ArrayList<>();
        in.readList(calr, Integer.class.getClassLoader());
        stepRates = new ArrayList<>();
        in.readList(stepRates, Integer.class.getClassLoader());
        signs = new ArrayList<>();
        in.readList(signs, Integer.class.getClassLoader());
        steps = new ArrayList<>();
        in.readList(steps, Integer.class.getClassLoader());
        uid = in.readInt();
        mac = in.readString();
        // Matches writeStringList in writeToParcel; the other lists use readList and writeList
        // instead.
        points = in.createStringArrayList();
        avgHeartRate = in.readInt();
        totalDistance = in.readInt();
        vo2Max = in.readInt();
        totalSteps = in.readInt();
        duration = in.readString();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        min = in.readInt();
        second = in.readInt();
        startDate = in.readString();
        endDate = in.readString();
        type = in.readInt();
        mode = in.readInt();
        totalCalr = in.readInt();
        excode = in.readString();
        heartRates = in.readString();
        speeds = in.readString();
        vo2 = in.readString();
        signalFlagAndQualitys = in.readString();
        speedRate = in.readString();
        distance = in.readString();
        calrs = in.readString();
        calss = in.readString();
        location = in.readString();
        detailList = new ArrayList<>();
        // A count of -1, written for a null detailList, runs the loop zero times, so a null list
        // comes back as an empty one.
        int detailCount = in.readInt();
        for (int i = 0; i < detailCount; i++) {
            // Java evaluates arguments left to right, so the first string read becomes the type
            // and the second the value, matching the write order in writeToParcel.
            detailList.add(new DetailItem(in.readString(), in.readString()));
        }
        correctValue = in.readInt();


    }

    /**
     * Leaves every list null; the per-sample set methods create their list on first use, and the
     * list getters return null until something is set.
     */
    public CaratProDataBean() {

    }


    /**
     * Joins elements with single spaces and no trailing space, so [72, 75, 80] becomes "72 75 80",
     * which splitBySpace can turn back into the same tokens. Null or empty input gives "".
     */
    private String listToSpaceString(ArrayList list) {
        if (list == null || list.size() == 0) {
            return "";
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                stringBuffer.append(list.get(i) + "");
            } else {
                stringBuffer.append(list.get(i) + " ");
            }
        }
        return stringBuffer.toString();
    }


    /**
     * String.split treats " " as a regex and drops trailing empty tokens, so "1 2 " gives two
     * tokens while "1  2" gives three, one of them empty.
     */
    private String[] splitBySpace(String sourceStr) {
        return sourceStr.split(" ");
    }

    public String getExcode() {
        return excode;
    }

    public void setExcode(String excode) {
        this.excode = excode;
    }


    /**
     * Despite the name, each call appends one value; it does not replace the list.
     */
    public void setStep(int step) {
        if (this.steps == null) {
            this.steps = new ArrayList<>();
        }
        this.steps.add(step);
    }

    /**
     * Returns 0 only when the list was never created; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public int getStep(int position) {
        return this.steps != null ? this.steps.get(position) : 0;
    }


    public void setSignalFlagAndQuality(int signalFlagAndQuality) {
        if (this.signs == null) {
            this.signs = new ArrayList<>();
        }
        this.signs.add(signalFlagAndQuality);
    }

    public int getSignalFlagAndQuality(int position) {
        return this.signs != null ? this.signs.get(position) : 0;
    }

    /**
     * Appends one value to stepRates, creating the list on first use.
     */
    public void setstepRate(int step) {
        if (this.stepRates == null) {
            this.stepRates = new ArrayList<>();
        }
        this.stepRates.add(step);
    }

    public int getStepRate(int position) {
        return this.stepRates != null ? this.stepRates.get(position) : 0;
    }

    /**
     * Appends to calr, the same list parseArrayData later sums into totalCalr.
     */
    public void setCalr(int step) {
        if (this.calr == null) {
            this.calr = new ArrayList<>();
        }
        this.calr.add(step);
    }

    public int getCalr(int position) {
        return this.calr != null ? this.calr.get(position) : 0;
    }

    public void setCals(int step) {
        if (this.cals == null) {
            this.cals = new ArrayList<>();
        }
        this.cals.add(step);
    }

    public int getCals(int position) {
        return this.cals != null ? this.cals.get(position) : 0;
    }

    /**
     * Appends to dis1s; getDisl below reads from the same list.
     */
    public void setDis1(int step) {
        if (this.dis1s == null) {
            this.dis1s = new ArrayList<>();
        }
        this.dis1s.add(step);
    }

    /**
     * Reads dis1s, with the same 0-for-null rule as getStep.
     */
    public int getDisl(int position) {
        return this.dis1s != null ? this.dis1s.get(position) : 0;
    }

    public void setVo2(int step) {
        if (this.vo2s == null) {
            this.vo2s = new ArrayList<>();
        }
        this.vo2s.add(step);
    }

    public int getVo2(int position) {
        return this.vo2s != null ? this.vo2s.get(position) : 0;
    }

    public void setSpeed(int step) {
        if (this.sps == null) {
            this.sps = new ArrayList<>();
        }
        this.sps.add(step);
    }

    public int getSpeed(int position) {
        return this.sps != null ? this.sps.get(position) : 0;
    }

    public void setHr(int step) {
        if (this.hrs == null) {
            this.hrs = new ArrayList<>();
        }
        this.hrs.add(step);
    }

    public int getHr(int position) {
        return this.hrs != null ? this.hrs.get(position) : 0;
    }


    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    /**
     * Returns the field itself, so changes a caller makes to the returned list show in this bean.
     */
    public ArrayList getHrs() {
        return hrs;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList getSteps() {
        return steps;
    }

    /**
     * Stores the given reference as is; steps is carried through the Parcel but is never turned
     * into a string.
     */
    public void setSteps(ArrayList steps) {
        this.steps = steps;
    }

    public void setHrs(ArrayList hrs) {
        this.hrs = hrs;
    }

    public ArrayList getSps() {
        return sps;
    }

    /**
     * Unlike the other list setters, a null argument is ignored and the existing sps is kept.
     */
    public void setSps(ArrayList sps) {
        if (sps == null) {
            return;
        }
        this.sps = sps;
    }

    public ArrayList getVo2s() {
        return vo2s;
    }

    public void setVo2s(ArrayList vo2s) {
        this.vo2s = vo2s;
    }

    public ArrayList getDis1s() {
        return dis1s;
    }

    public void setDis1s(ArrayList dis1s) {
        this.dis1s = dis1s;
    }

    public ArrayList getCals() {
        return cals;
    }

    public void setCals(ArrayList cals) {
        this.cals = cals;
    }

    public ArrayList getCalr() {
        return calr;
    }

    public void setCalr(ArrayList calr) {
        this.calr = calr;
    }

    public ArrayList getStepRates() {
        return stepRates;
    }

    public void setStepRates(ArrayList stepRates) {
        this.stepRates = stepRates;
    }

    public ArrayList getSigns() {
        return signs;
    }

    public void setSigns(ArrayList signs) {
        this.signs = signs;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getVo2Max() {
        return vo2Max;
    }

    public void setVo2Max(int vo2Max) {
        this.vo2Max = vo2Max;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public ArrayList<String> getPoints() {
        return points;
    }

    /**
     * Replaces only the list; the location string catches up only when parseArrayData rebuilds it.
     */
    public void setPoints(ArrayList<String> points) {
        this.points = points;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }


    public ArrayList<DetailItem> getDetailList() {
        return detailList;
    }

    public void setDetailList(ArrayList<DetailItem> detailList) {
        this.detailList = detailList;
    }

    @Override
    public String toString() {
        return "CaratProDataBean{" +
                "hrs=" + hrs +
                ", sps=" + sps +
                ", vo2s=" + vo2s +
                ", dis1s=" + dis1s +
                ", cals=" + cals +
                ", calr=" + calr +
                ", stepRates=" + stepRates +
                ", signs=" + signs +
                ", steps=" + steps +
                ", uid=" + uid +
                ", mac='" + mac + '\'' +
                ", points=" + points +
                ", avgHeartRate=" + avgHeartRate +
                ", totalDistance=" + totalDistance +
                ", vo2Max=" + vo2Max +
                ", totalSteps=" + totalSteps +
                ", duration='" + duration + '\'' +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", min=" + min +
                ", second=" + second +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", type=" + type +
                ", mode=" + mode +
                ", totalcalr=" + totalCalr +
                ", excode='" + excode + '\'' +
                ", heartRates='" + heartRates + '\'' +
                ", speeds='" + speeds + '\'' +
                ", vo2='" + vo2 + '\'' +
                ", signalFlagAndQualitys='" + signalFlagAndQualitys + '\'' +
                ", speedRate='" + speedRate + '\'' +
                ", distance='" + distance + '\'' +
                ", calrs='" + calrs + '\'' +
                ", calss='" + calss + '\'' +
                ", location='" + location + '\'' +
                ", detailList=" + detailList +
                '}';
    }

    /**
     * Long.valueOf throws NumberFormatException when either startDate is null or non-numeric.
     * Example: A with "200" and B with "100" give Long.compare(100, 200) = -1, so A sorts before
     * B.
     */
    @Override
    public int compareTo(CaratProDataBean another) {
        // later start dates sort first
        return Long.compare(Long.valueOf(another.startDate), Long.valueOf(this.startDate));
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the wire layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(hrs);
        dest.writeList(sps);
        dest.writeList(vo2s);
        dest.writeList(dis1s);
        dest.writeList(cals);
        dest.writeList(calr);
        dest.writeList(stepRates);
        dest.writeList(signs);
        dest.writeList(steps);
        dest.writeInt(uid);
        dest.writeString(mac);
        dest.writeStringList(points);
        dest.writeInt(avgHeartRate);
        dest.writeInt(totalDistance);
        dest.writeInt(vo2Max);
        dest.writeInt(totalSteps);
        dest.writeString(duration);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(hour);
        dest.writeInt(min);
        dest.writeInt(second);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeInt(type);
        dest.writeInt(mode);
        dest.writeInt(totalCalr);
        dest.writeString(excode);
        dest.writeString(heartRates);
        dest.writeString(speeds);
        dest.writeString(vo2);
        dest.writeString(signalFlagAndQualitys);
        dest.writeString(speedRate);
        dest.writeString(distance);
        dest.writeString(calrs);
        dest.writeString(calss);
        dest.writeString(location);
        // -1 marks a null detailList, so the reader can tell it apart from an empty list, though
        // both are rebuilt as an empty list.
        dest.writeInt(detailList == null ? -1 : detailList.size());
        if (detailList != null) {
            for (DetailItem item : detailList) {
                dest.writeString(item.getType());
                dest.writeString(item.getValue());
            }
        }
        // Written last, after the variable-length detail entries, so the reader reaches it only
        // after consuming exactly the count it read.
        dest.writeInt(correctValue);
    }
}
