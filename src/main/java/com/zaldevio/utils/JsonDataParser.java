/*
 * Turns JSON text from server responses into the app's bean objects: firmware and language-pack
 * versions, store directories grouped by province, city and area, timer settings, music lists, app
 * updates, sport records and averages. Most methods read fields with org.json's opt* getters, so
 * missing keys become 0, "" or false. parserData hands an array to fastjson instead. Most methods
 * catch the parse exception and return null or a partly filled object. The one shared state is the
 * static latitude/longitude bounds, which ParserOfflineJson widens across calls and which callers
 * read or reset through the static accessors.
 */
package com.zaldevio.utils;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.bean.EnjoyUpMusicInfo;
import com.zaldevio.bean.FiilUpdateBean;
import com.zaldevio.bean.ListEarInfo;
import com.zaldevio.bean.SportDataBean;
import com.zaldevio.bean.VersionInfo;
import com.zaldevio.doorstore.OrderedName;
import com.zaldevio.doorstore.ProvinceBean;
import com.zaldevio.response.HttpResJson;
import com.lorvinor.burn.BurnSigle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON数据处理工具类
 */

public class JsonDataParser {

    /**
     * Created lazily by getInstance. The parser holds no per-instance data, so the one object only
     * routes calls.
     */
    private static JsonDataParser instance = null;

    /**
     * The four bounds are static and kept between calls. ParserOfflineJson only widens them from
     * the stores it reads. They start at 0.0, which the "first store" test in that method treats
     * as unset; calling the setters with zeros makes the next store start the box again.
     */
    private static double maxLatitude;
    private static double minLatitude;
    private static double maxLongitude;
    private static double minLongitude;

    /**
     * Private so the object is only obtained through getInstance.
     */
    private JsonDataParser() {

    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the second
     * null check inside it keeps two racing threads from each building an object.
     */
    public static JsonDataParser getInstance() {
        if (instance == null) {
            synchronized (JsonDataParser.class) {
                if (instance == null) {
                    instance = new JsonDataParser();
                }
            }
        }
        return instance;
    }

    /**
     * 解析固件 语言包 jSON焕数据
     */
    public VersionInfo parserVersionAndLanagerBeanJson(String json) {
        // Built before any parsing, so malformed input returns a VersionInfo with only the fields
        // set before the exception, not null.
        VersionInfo versionInfo = null;
        try {
            versionInfo = new VersionInfo();
            JSONObject originObject = new JSONObject(json);
            versionInfo.setCode(originObject.optString("code"));
            versionInfo.setDesc(originObject.optString("desc"));
            // A missing "data" object gives null here, and the next setter call throws; the catch
            // below then returns the object with just code and desc.
            JSONObject datasObject = originObject.optJSONObject("data");
            VersionInfo.VersionDetail versionDetail = versionInfo.new VersionDetail();
            versionInfo.setData(versionDetail);
            versionDetail.setCrc(datasObject.optString("crc"));
            versionDetail.setDesc(datasObject.optString("desc"));
            versionDetail.setHardwareversion(datasObject.optString("hardwareversion"));
            versionDetail.setVer(datasObject.optString("ver"));
            versionDetail.setUrl(datasObject.optString("url"));
            versionDetail.setSize(datasObject.optString("size"));
            versionDetail.setChipversion(datasObject.optString("chipversion"));
            List<VersionInfo.LanguageItem> languagelist = new ArrayList<>();
            versionDetail.setLanguagelist(languagelist);
            // getJSONArray, unlike the opt* calls, throws when "languagelist" is missing. That
            // ends parsing with the language list attached but empty and no version descriptions.
            JSONArray array = datasObject.getJSONArray("languagelist");
            for (int i = 0; i < array.length(); i++) {
                VersionInfo.LanguageItem item = versionInfo.new LanguageItem();
                languagelist.add(item);
                JSONObject itemObj = array.optJSONObject(i);
                item.setCode(itemObj.optString("code"));
                item.setId(itemObj.optInt("id"));
                item.setIsshow(itemObj.optInt("isshow"));
                item.setLanguage(itemObj.optString("language"));
                item.setMakedate(itemObj.optString("makedate"));
                item.setModifydate(itemObj.optString("modifydate"));
            }

            // Keyed by each entry's language string. If two entries share a language, the later
            // one replaces the earlier.
            Map<String, VersionInfo.VersionDesc> verdescList = new HashMap<>();
            versionDetail.setVerdesclist(verdescList);
            // Note the key's camel case ("verdescList"), unlike the lower-case keys around it.
            JSONArray verArray = datasObject.getJSONArray("verdescList");
            for (int i = 0; i < verArray.length(); i++) {
                VersionInfo.VersionDesc item = versionInfo.new VersionDesc();
                JSONObject itemObj = verArray.optJSONObject(i);
                item.setCreatedate(itemObj.optString("createdate"));
                item.setDescription(itemObj.optString("description"));
                item.setId(itemObj.optInt("id"));
                String language = itemObj.optString("language");
                item.setLanguage(language);
                item.setModifydate(itemObj.optString("modifydate"));
                item.setState(itemObj.optInt("state"));
                item.setVerid(itemObj.optInt("verid"));
                verdescList.put(language, item);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return versionInfo;
    }

    /**
     * 解析HTTP返回的包含数组信息的JSON数据
     *
     * @param key  需要数组名称
     */
    public ArrayList<ListEarInfo> parserData(String json, String key) {
        // Stays null when the text is not JSON or "data" or the named array is missing, and the
        // method then returns null.
        List<ListEarInfo> list = null;
        try {
            JSONObject jO = new JSONObject(json);
            JSONObject all_ear = jO.getJSONObject("data");
            JSONArray jA = all_ear.getJSONArray(key);
            // The array found with org.json is written back to text so fastjson can bind each
            // element to ListEarInfo by field name.
            String jsonArray = jA.toString();
            list = JSON.parseArray(jsonArray, ListEarInfo.class);
            LogUtils.i("HTTPGGGGGJH时候发放个怀念那+" + key + list.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (ArrayList<ListEarInfo>) list;

    }

    /**
     * Expects a root object whose "sort" array lists province names in order, with each name also
     * a key to that province's object. Inside it, each city maps area names to arrays of store
     * objects. Returns the province list built so far when anything fails.
     */
    public List<ProvinceBean> ParserOfflineJson(String json) {
        List<ProvinceBean> provinceBeans = null;
        // Local, so store numbering restarts at 0 on every call, while the static bounds carry
        // over.
        int storeCount = 0;
        try {
            provinceBeans = new ArrayList<>();
            JSONObject originObj = new JSONObject(json);       //原json对象
            JSONArray provinceArray = originObj.optJSONArray("sort");//原json对象中的省份数组
            for (int i = 0; i < provinceArray.length(); i++) {
                ProvinceBean provinceBean = new ProvinceBean();
                provinceBeans.add(provinceBean);
                // Order is the province's position in the root "sort" array, as text: the third
                // province gets "2".
                provinceBean.order = String.valueOf(i);
                provinceBean.name = provinceArray.optString(i);  //省份名称
                //初始化list与map的东西
                List<String> cityNames = provinceBean.areaNames = new ArrayList<>();
                // Maps each city name to that city's area list; the same list object is stored in
                // city.areas below, so both views share entries.
                Map<String, List<ProvinceBean.Area>> citiesMap = provinceBean.areasByCity = new HashMap<>();


                // A province named in "sort" but with no matching object makes cityObj null; the
                // next call throws and parsing stops.
                JSONObject cityObj = originObj.optJSONObject(provinceBean.name); //省份对应的城市对象
                JSONArray cityArray = cityObj.optJSONArray("sort");
                List<String> citysList = provinceBean.cityNames = new ArrayList<>();

                // 优先使用sort数组给出的顺序，没有时按对象的键顺序
                if (cityArray != null) {
                    for (int k = 0; k < cityArray.length(); k++) {
                        citysList.add(cityArray.optString(k));
                    }
                } else {
                    Iterator it = cityObj.keys();
                    while (it.hasNext()) {
                        citysList.add(((String) it.next()));
                    }
                }


                // Cities are built in the order chosen above, and each city's order is its index
                // in that list as text.
                List<ProvinceBean.City> cities = provinceBean.cities = new ArrayList<>();
                for (int j = 0; j < citysList.size(); j++) {
                    //收集city信息，并存入provinceBean
                    ProvinceBean.City city = provinceBean.new City();

                    cities.add(city);

                    city.name = citysList.get(j);
                    city.order = String.valueOf(j);


                    //取出市信息
                    JSONObject stringObject = cityObj.optJSONObject(citysList.get(j));
                    List<ProvinceBean.Area> areas = new ArrayList<>();
                    city.areas = areas;
                    citiesMap.put(city.name, areas);
                    // Per city, maps area name to the same store list kept in area.stores.
                    Map<String, List<ProvinceBean.StoreBean>> areaMap = city.storesByArea = new HashMap<>();

                    // Areas are read in the key order of the city object, not from any "sort"
                    // array.
                    Iterator it = stringObject.keys();
                    int k = 0;
                    while (it.hasNext()) {

                        String areaName = (String) it.next();
                        // Collects area names from every city of the province into one list, so an
                        // area name used in two cities appears twice.
                        cityNames.add(areaName);

                        ProvinceBean.Area area = provinceBean.new Area();
                        areas.add(area);

                        //存放这个区的store
                        area.name = areaName;


                        List<ProvinceBean.StoreBean> storesList = new ArrayList<>();
                        area.stores = storesList;
                        areaMap.put(areaName, storesList);

                        // Each area key must hold an array; a non-array value gives null and the
                        // length call throws, ending the parse.
                        JSONArray areaStoresArray = stringObject.optJSONArray(areaName);
                        for (int m = 0; m < areaStoresArray.length(); m++) {
                            ProvinceBean.StoreBean storeBean = new ProvinceBean.StoreBean();
                            storesList.add(storeBean);

                            JSONObject storeObj = areaStoresArray.optJSONObject(m);
                            storeBean.setAddress(storeObj.optString("address"));
                            storeBean.setCity(storeObj.optString("city"));

                            storeBean.setCreateuserid(storeObj.optInt("createuserid"));
                            storeBean.setDisplayorder(storeObj.optInt("displayorder"));
                            storeBean.setDistrict(storeObj.optString("district"));
                            storeBean.setIcon(storeObj.optString("icon"));
                            storeBean.setId(storeObj.optInt("id"));
                            storeBean.setIssell(storeObj.optInt("issell"));
                            storeBean.setLinkman(storeObj.optString("linkman"));
                            storeBean.setMobile(storeObj.optString("mobile"));
                            storeBean.setModifyuser(storeObj.optString("modifyuser"));
                            storeBean.setModifyuserid(storeObj.optInt("modifyuserid"));
                            storeBean.setName(storeObj.optString("name"));
                            storeBean.setOpenhours(storeObj.optString("openhours"));
                            storeBean.setPhone(storeObj.optString("phone"));
                            storeBean.setPositionx(storeObj.optString("positionx"));
                            storeBean.setPositiony(storeObj.optString("positiony"));
                            storeBean.setProvince(storeObj.optString("province"));
                            storeBean.setRemark(storeObj.optString("remark"));
                            storeBean.setState(storeObj.optInt("state"));
                            storeBean.setTittlepic(storeObj.optString("tittlepic"));

                            // The store's row in the whole-country list: stores are numbered
                            // 0, 1, 2, ... in the order they are read.
                            storeBean.version = storeCount++;

                            //求得当前点的经纬度
                            int version = storeBean.version;

                            // Positions come in as strings: positiony is latitude and positionx is
                            // longitude. An empty or non-numeric value throws
                            // NumberFormatException, which ends the parse and returns the
                            // provinces built so far.
                            double lat = Double.valueOf(storeBean.getPositiony());
                            double lon = Double.valueOf(storeBean.getPositionx());

                            // Both tested bounds still at 0.0 mark that no store has been seen.
                            // The first store then sets all four bounds to its point: lat 31.2,
                            // lon 121.4 gives a box of just that point. A later store at lat 39.9,
                            // lon 116.4 raises maxLatitude to 39.9 and lowers minLongitude to
                            // 116.4.
                            if (maxLatitude == 0 && minLongitude == 0) {//第一次
                                maxLatitude = minLatitude = lat;
                                maxLongitude = minLongitude = lon;
                            } else {
                                // The else-if is enough because min never exceeds max after
                                // seeding, so a value cannot be both above max and below min.
                                if (lat > maxLatitude)
                                    maxLatitude = lat;
                                else if (lat < minLatitude)
                                    minLatitude = lat;

                                if (lon > maxLongitude)
                                    maxLongitude = lon;
                                else if (lon < minLongitude)
                                    minLongitude = lon;
                            }

                        }
                        k++;
                    }

                }
            }


        } catch (Exception exc) {
            // The failure is logged. The caller gets
            // whatever was built before the exception: an empty list when "sort" is missing.
            exc.printStackTrace();
        }
        return provinceBeans;
    }

    /**
     * Walks the same province, city and area layout as ParserOfflineJson but only counts stores,
     * without building beans or touching the bounds. A province with two cities whose areas hold 3
     * and 2 stores gives 5. On failure it returns the count reached so far.
     */
    public int ParserOfflineJsonReturnInt(String json) {
        int allStoreCount = 0;
        try {
            JSONObject originObj = new JSONObject(json);       //原json对象
            String tempString;                 //用作读取json数据的辅助字符串
            JSONArray provinceArray = originObj.optJSONArray("sort");//原json对象中的省份数组
            for (int i = 0; i < provinceArray.length(); i++) {
                tempString = provinceArray.optString(i);  //省份名称
                JSONObject cityObj = originObj.optJSONObject(tempString); //省份对应的城市对象

                // The city order matches ParserOfflineJson, though the count does not depend on
                // it.
                JSONArray cityArray = cityObj.optJSONArray("sort");
                List<String> citysList = new ArrayList<>();

                // 优先使用sort数组给出的顺序，没有时按对象的键顺序
                if (cityArray != null) {
                    for (int k = 0; k < cityArray.length(); k++) {
                        citysList.add(cityArray.optString(k));
                    }
                } else {
                    Iterator it = cityObj.keys();
                    while (it.hasNext()) {
                        citysList.add(((String) it.next()));
                    }
                }
                for (int j = 0; j < citysList.size(); j++) {

                    //取出市信息
                    JSONObject stringObject = cityObj.optJSONObject(citysList.get(j));

                    Iterator it = stringObject.keys();
                    int k = 0;
                    while (it.hasNext()) {
                        String areaName = (String) it.next();
                        JSONArray areaStoresArray = stringObject.optJSONArray(areaName);
                        for (int m = 0; m < areaStoresArray.length(); m++) {
                            // One more store. It is 0 when there are no stores or parsing
                            // fails early.
                            allStoreCount++;
                        }
                        k++;
                    }

                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return allStoreCount;
    }

    /**
     * Returns only the province names from the root "sort" array, each paired with its index:
     * ["A","B"] gives (A,0), (B,1). If "sort" is missing, the list stays empty.
     */
    public List<OrderedName> ParserOfflineJsonReturnNameBeans(String json) {
        List<OrderedName> orderedNames = null;
        try {
            orderedNames = new ArrayList<>();
            JSONObject originObj = new JSONObject(json);       //原json对象
            JSONArray provinceArray = originObj.optJSONArray("sort");//原json对象中的省份数组
            for (int i = 0; i < provinceArray.length(); i++) {

                orderedNames.add(new OrderedName(provinceArray.optString(i), Integer.valueOf(i)));//返回排好序的nameList
            }
        } catch (Exception exc) {
            // getStackTrace only reads the trace, so a failure is swallowed without output and the
            // names added so far are returned.
            exc.getStackTrace();
        }
        return orderedNames;
    }


    /**
     * Read after ParserOfflineJson to get the box around every store parsed since the bounds were
     * last seeded.
     */
    public static double getMaxLatitude() {
        return maxLatitude;
    }

    public static void setMaxLatitude(double maxLatitude) {
        JsonDataParser.maxLatitude = maxLatitude;
    }

    public static double getMaxLongitude() {
        return maxLongitude;
    }

    public static void setMaxLongitude(double maxLongitude) {
        JsonDataParser.maxLongitude = maxLongitude;
    }

    public static double getMinLatitude() {
        return minLatitude;
    }

    public static void setMinLatitude(double minLatitude) {
        JsonDataParser.minLatitude = minLatitude;
    }

    public static double getMinLongitude() {
        return minLongitude;
    }

    public static void setMinLongitude(double minLongitude) {
        JsonDataParser.minLongitude = minLongitude;
    }

    /**
     * Never returns null. Malformed text gives a BurnSigle with its default fields, and each
     * missing key gets the opt default: 0, 0L, "" or false.
     */
    public BurnSigle getBurnSigle(String jsonStr) {
        BurnSigle burnSigle = new BurnSigle();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            burnSigle.setBid(jsonObject.optString("bid"));
            burnSigle.setBurntype(jsonObject.optInt("burntype"));
            burnSigle.setcTime(jsonObject.optLong("cTime"));
            burnSigle.setDiskDate(jsonObject.optString("diskDate"));
            burnSigle.setFirstRun(jsonObject.optInt("firstRun"));
            burnSigle.setId(jsonObject.optString("id"));
            burnSigle.setmTime(jsonObject.optLong("mTime"));
            burnSigle.setOpen(jsonObject.optBoolean("open"));
            burnSigle.setRemainingNum(jsonObject.optInt("remainingNum"));
            burnSigle.setRemainingTime(jsonObject.optLong("remainingTime"));
            burnSigle.setSname(jsonObject.optString("sname"));
            burnSigle.setSoundLevel(jsonObject.optInt("soundLevel"));
            burnSigle.setStartDate(jsonObject.optString("startDate"));
            burnSigle.setTiming(jsonObject.optString("timing"));
            burnSigle.setTimingids(jsonObject.optString("timingids"));
            burnSigle.setTotalNum(jsonObject.optInt("totalNum"));
            burnSigle.setTotalTime(jsonObject.optInt("totalTime"));
            burnSigle.setType(jsonObject.optInt("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return burnSigle;
    }

    /**
     * Needs both "code" and "desc" as present keys, because getString throws when either is
     * missing. The whole raw response text, not just its data part, is kept as the data.
     */
    public HttpResJson getHttpResSimpleJsonArray(String json) {
        HttpResJson result = null;
        HttpResJson httpResJson = null;
        try {
            httpResJson = new HttpResJson();
            JSONObject jo = new JSONObject(json);
            httpResJson.setCode(jo.getString("code"));
            httpResJson.setDesc(jo.getString("desc"));
            httpResJson.setData(json);
            // 只有解析成功时才返回结果对象
            result = httpResJson;
        } catch (JSONException e) {
            // In this branch result is still null, so the caller receives null; the 300 code and
            // desc set here stay on the local object.
            LogUtils.e("json", e);
            httpResJson.setCode("300");
            httpResJson.setDesc("回复报文无法解析!");
        } catch (NullPointerException e) {
            LogUtils.e(e.toString());
        }
        return result;
    }

    /**
     * Expects a response whose "data" may arrive as a quoted JSON string; the method returns null
     * unless code is "200".
     */
    public EnjoyUpMusicInfo getEnjoyUpMusicInfo(String jsonStr) {
        EnjoyUpMusicInfo musicInfo = null;
        try {
            //去除data里面多余的引号
            jsonStr = jsonStr.replaceAll("\"\\{", "{");
            jsonStr = jsonStr.replaceAll("\\}\"", "}");

            JSONObject jsonObject = new JSONObject(jsonStr);
            if ("200".equals(jsonObject.optString("code"))) {
                musicInfo = new EnjoyUpMusicInfo();
                // With code 200 but no "data" object, the info is returned with its timer and item
                // list left unset.
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    musicInfo.setTimer(data.optLong("timer"));
                    ArrayList<EnjoyUpMusicInfo.MusicItem> items = new ArrayList<>();
                    musicInfo.setData(items);
                    // The music items sit in a second "data" array nested inside the outer data
                    // object.
                    JSONArray musicArrays = data.optJSONArray("data");
                    if (musicArrays != null) {
                        for (int i = 0; i < musicArrays.length(); i++) {
                            EnjoyUpMusicInfo.MusicItem item = musicInfo.new MusicItem();
                            items.add(item);
                            JSONObject object = musicArrays.optJSONObject(i);
                            item.setTitle(object.optString("title"));
                            item.setArtist(object.optString("artist"));
                            item.setLocation(object.optInt("location"));
                            LogUtils.e(item.toString());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return musicInfo;
    }

    /**
     * Returns null only when the text is not JSON. Otherwise code and desc are always set, and the
     * upgrade details are added only when "data" is present.
     */
    public FiilUpdateBean parseUpdateInfo(String json) {
        FiilUpdateBean updateBean = null;
        try {
            JSONObject originJson = new JSONObject(json);
            if (originJson != null) {
                updateBean = new FiilUpdateBean();
                updateBean.setCode(originJson.optString("code"));
                updateBean.setDesc(originJson.optString("desc"));
                JSONObject dataObj = originJson.optJSONObject("data");
                if (dataObj != null) {
                    FiilUpdateBean.AppUpgradeInfo appUpgradeInfo = updateBean.new AppUpgradeInfo();
                    updateBean.setAppUpgradeInfos(appUpgradeInfo);
                    appUpgradeInfo.setChannel(dataObj.optString("channel"));
                    appUpgradeInfo.setDescription(dataObj.optString("description"));
                    appUpgradeInfo.setIsMust(dataObj.optInt("ismust"));
                    appUpgradeInfo.setSize(dataObj.optString("size"));
                    appUpgradeInfo.setUrl(dataObj.optString("url"));
                    appUpgradeInfo.setVersion(dataObj.optString("version"));
                    // Each key of "appUpgradeInfoData" becomes a map key for its language entry. A
                    // key whose value is not an object gives null and the next call throws, ending
                    // the parse with the entries added so far.
                    JSONObject languageObj = dataObj.optJSONObject("appUpgradeInfoData");
                    if (languageObj != null) {
                        Map<String, FiilUpdateBean.LanguageUpdateInfo> infoMap = new HashMap<>();
                        appUpgradeInfo.setLanangerInfos(infoMap);
                        Iterator iterator = languageObj.keys();
                        while (iterator.hasNext()) {
                            FiilUpdateBean.LanguageUpdateInfo updateInfo = updateBean.new LanguageUpdateInfo();
                            String key = ((String) iterator.next());
                            infoMap.put(key, updateInfo);
                            JSONObject item = languageObj.optJSONObject(key);
                            updateInfo.setLanguage(item.optString("language"));
                            updateInfo.setDescription(item.optString("description"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return updateBean;
    }

    /**
     * Reads records already held as an array in the HttpResJson and does no text parsing. Returns
     * null when that array is missing or empty, so callers must check for null rather than an
     * empty list.
     */
    @Nullable
    public List<SportDataBean> getSportUpdateBeen(HttpResJson httpResJson) {
        JSONArray jsonArray = httpResJson.getListStr();
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        List<SportDataBean> datas = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jo = jsonArray.optJSONObject(i);
            SportDataBean bean = new SportDataBean();
            datas.add(bean);
            bean.setMac(jo.optString("mac"));
            bean.setUid(jo.optInt("uid"));
            bean.setTimestemp(jo.optLong("timestemp"));
            // The JSON key is "step", stored as step data.
            bean.setStepdata(jo.optString("step"));
        }
        return datas;
    }

    /**
     * Returns null for a null or empty string, a code other than "200", or malformed JSON. Only
     * JSONException is caught, so a missing "data" or "detaillist" array, or a non-numeric
     * correctvalue, throws to the caller.
     */
    public List<CaratProDataBean> getCaratProDataArray(String json) {
        List<CaratProDataBean> dataBeanList;
        if (json == null || "".equals(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            if ("200".equals(jsonObject.optString("code"))) {
                dataBeanList = new ArrayList<>();
            } else {
                return null;
            }
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = jsonArray.optJSONObject(i);
                CaratProDataBean dataBean = new CaratProDataBean();
                dataBeanList.add(dataBean);
                dataBean.setAvgHeartRate(itemObject.optInt("avgheartrate"));
                dataBean.setDuration(itemObject.optString("duration"));
                dataBean.setEndDate(itemObject.optString("enddate"));
                dataBean.setExcode(itemObject.optString("excode"));
                dataBean.setMac(itemObject.optString("mac"));
                dataBean.setMode(itemObject.optInt("mode"));
                dataBean.setUid(itemObject.optInt("uid"));
                dataBean.setStartDate(itemObject.optString("startdate"));
                dataBean.setTotalDistance(itemObject.optInt("totaldistance"));
                dataBean.setTotalSteps(itemObject.optInt("totalstep"));
                dataBean.setVo2Max(itemObject.optInt("vo2max"));
                // Every record built from this response gets type 1.
                dataBean.setType(1);
                JSONArray list = itemObject.optJSONArray("detaillist");
                // Each detail entry names one series in "type" and carries it as a string in
                // "value"; the switch sends it to the matching setter. Unknown types are ignored,
                // and a type that repeats overwrites the earlier value.
                for (int j = 0; j < list.length(); j++) {
                    JSONObject detailItem = list.optJSONObject(j);
                    String value = detailItem.optString("type");
                    String valueStr = detailItem.optString("value");
                    switch (value) {
                        case "heartrates":
                            dataBean.setHeartRates(valueStr);
                            break;
                        case "location":
                            dataBean.setLocation(valueStr);
                            break;
                        case "speeds":
                            dataBean.setSpeeds(valueStr);
                            break;
                        case "vo2s":
                            dataBean.setVo2(valueStr);
                            break;
                        case "signalflagandqualitys":
                            dataBean.setSignalFlagAndQualitys(valueStr);
                            break;
                        case "speedrate":
                            dataBean.setSpeedRate(valueStr);
                            break;
                        case "distance":
                            dataBean.setDistance(valueStr);
                            break;
                        case "calrs":
                            dataBean.setCalrs(valueStr);
                            break;
                        case "calss":
                            dataBean.setCalss(valueStr);
                            break;
                        case "correctvalue":
                            // Integer.valueOf throws NumberFormatException on non-numeric text,
                            // which the JSONException catch below does not handle.
                            dataBean.setCorrectValue(Integer.valueOf(valueStr));
                            break;
                    }
                }
            }
            return dataBeanList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null unless code is "200". Otherwise it returns eight entries: seven Integer
     * averages and counts, plus avg_totalcalr as a Double. A missing "data" object throws
     * NullPointerException, which is not caught here.
     */
    public Map<String, Object> parserAvgData(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if ("200".equals(object.optString("code"))) {
                Map<String, Object> map = new HashMap<>();
                JSONObject data = object.optJSONObject("data");
                map.put("avg_duration", data.optInt("avg_duration"));
                map.put("avg_heartrate", data.optInt("avg_heartrate"));
                map.put("avg_steppace", data.optInt("avg_steppace"));
                map.put("avg_speed", data.optInt("avg_speed"));
                map.put("avg_totaldistans", data.optInt("avg_totaldistans"));
                map.put("avg_vo2max", data.optInt("avg_vo2max"));
                map.put("count", data.optInt("count"));
                map.put("avg_totalcalr", data.optDouble("avg_totalcalr"));
                return map;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按data数组的顺序取出每项的总距离(模式0-2)或总卡路里(模式3-4)
     *
     * @return int[5]
     */
    public int[] getTotalDistanceAndCalr(String json) {
        // Always five slots, returned even on failure. Slot i follows the item's position in
        // "data", not its mode. [{mode:0,totaldistance:1200},{mode:3,totalcalr:85}] gives
        // [1200,85,0,0,0].
        int[] datas = {0, 0, 0, 0, 0};
        if (json == null) {
            return datas;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            if ("200".equals(jsonObject.optString("code"))) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // A sixth item throws ArrayIndexOutOfBoundsException, which the broad catch
                // absorbs, keeping the first five values. An item with a mode outside 0-4 leaves
                // its slot at 0.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    int mode = object.optInt("mode");
                    switch (mode) {
                        case 0:
                            datas[i] = object.optInt("totaldistance");
                            break;
                        case 1:
                            datas[i] = object.optInt("totaldistance");
                            break;
                        case 2:
                            datas[i] = object.optInt("totaldistance");
                            break;
                        case 3:
                            datas[i] = object.optInt("totalcalr");
                            break;
                        case 4:
                            datas[i] = object.optInt("totalcalr");
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * Returns the "engine" string when code is "200", which is "" if the key is missing. For any
     * other code or malformed JSON it returns null.
     */
    public String getGooleOrWei(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if ("200".equals(object.optString("code"))) {
                return object.optString("engine");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
