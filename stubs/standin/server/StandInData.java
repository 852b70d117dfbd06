// Stand-in for the data that the vendor's servers hand out (see StandInServer): app configuration, ear models,
// splash items, firmware versions, genuine serials, the store list, songs and the app's latest version.
// "{base}" stands for the stand-in server's own address.
package standin.server;

final class StandInData {
    private StandInData() {
    }

    /** App configuration, request 127. */
    static final String CONFIG = """
            {"offlinestore":"{base}/shop.fill?pla=android","url_jrsc":"{base}/shop.html",
             "heartrate":"1.25","fatigue_strength":"0.15"}""";

    /** Ear models of the chooser, request 121: type:name:description,... */
    static final String EAR_MODELS = "2:Model 2:Wireless noise cancelling,5:Model 5:Wireless in-ear,"
            + "6:Model 6:Sport in-ear with step counter,7:Model 7:Sport in-ear with heart rate,8:Model 8:Wireless headband,"
            + "9:Model 9:Voice assistant in-ear,11:Model 11:Sport neckband,1:Model 1:Wired headband,"
            + "3:Model 3:Wired in-ear,4:Model 4:Wired headband,15:Model 15:Light in-ear,16:Model 16:Neckband";

    /** Splash items, request 116: type 1 is an image, type 2 a video. */
    static final String SPLASH = """
            [{"did":1,"name":"splash image","desc":"stand-in splash","type":1,"imageURLs":"{base}/files/splash1.png",
              "startDate":"2020-01-01 00:00:00","endDate":"2099-12-31 23:59:59","onlyWifiDownload":0,"status":1,
              "jumpType":0,"jumpURL":"","voiceCanClosed":-1},
             {"did":2,"name":"splash video","desc":"stand-in splash","type":2,"vedioURL":"{base}/files/splash2.mp4",
              "startDate":"2020-01-01 00:00:00","endDate":"2099-12-31 23:59:59","onlyWifiDownload":0,"status":1,
              "jumpType":0,"jumpURL":"","voiceCanClosed":1}]""";

    /** Latest firmware, request 103: type:version:ST chip version,... Types 5 and 7 get a zip (.dfu + .bin). */
    static final String FIRMWARE = "2:02.00:0.00,5:02.00:1.10,6:02.00:0.00,7:02.00:1.10,8:02.00:0.00,"
            + "9:02.00:0.00,11:02.00:0.00,247:02.00:0.00,250:02.00:0.00";

    /** Genuine serials, requests 114 and 119: serial:ear type,... */
    static final String SERIALS = "SN02000001:2,SN05000001:5,SN06000001:6,SN07000001:7,SN07000002:7,"
            + "SN08000001:8,SN09000001:9,SN11000001:11,SN15000001:15,SN16000001:16";

    /** Songs, request 138: musicid:title,... */
    static final String SONGS = "1001:Morning run,1002:Evening walk";

    /** The app's latest version, request 128. */
    static final String APP = """
            {"version":"1.1.0","channel":"standin","description":"Bug fixes","ismust":0,"url":"{base}/files/app_1.1.0.apk",
             "appUpgradeInfoData":{"en":{"language":"en","description":"Bug fixes"},
             "zh_cn":{"language":"zh_cn","description":"问题修复"}}}""";

    /** Store list, shop.fill: provinces, their cities, districts and stores. */
    static final String STORES = """
            {"sort":["Beijing","Shanghai"],
             "Beijing":{"sort":["Beijing"],"Beijing":{
              "Chaoyang":[{"id":1,"name":"Chaoyang store","address":"1 Park Road","province":"Beijing","city":"Beijing",
               "district":"Chaoyang","phone":"010-0001","openhours":"10:00-22:00","positionx":"116.48","positiony":"39.92",
               "state":1,"issell":1,"displayorder":1}],
              "Haidian":[{"id":2,"name":"Haidian store","address":"2 College Road","province":"Beijing","city":"Beijing",
               "district":"Haidian","phone":"010-0002","openhours":"10:00-21:00","positionx":"116.30","positiony":"39.96",
               "state":1,"issell":1,"displayorder":2}]}},
             "Shanghai":{"sort":["Shanghai"],"Shanghai":{
              "Pudong":[{"id":3,"name":"Pudong store","address":"3 River Road","province":"Shanghai","city":"Shanghai",
               "district":"Pudong","phone":"021-0003","openhours":"10:00-22:00","positionx":"121.50","positiony":"31.24",
               "state":1,"issell":1,"displayorder":3}]}}}""";
}
