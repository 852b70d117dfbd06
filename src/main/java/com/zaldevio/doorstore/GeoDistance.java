/*
 * Computes great-circle distance with the haversine formula on a sphere of radius 6378.137 km and
 * returns metres. Two equator points one degree of longitude apart give about 111319 m.
 */
package com.zaldevio.doorstore;

public class GeoDistance {
    private static double EARTH_RADIUS_KM = 6378.137;
    private static double toRadians(double degrees) {
        return ((degrees) * Math.PI / 180.0);
    }

    /**
     * 获取两个经纬度之间的距离
     *
     * @param latitude   第一个点的纬度
     * @param longitude  第一个点的经度
     * @param latitude2  第二个点的纬度
     * @param longitude2 第二个点的经度
     * @return 距离（米）
     */
    public static double GetDistance(double latitude, double longitude, double latitude2,double longitude2) {
        double radLatitude = toRadians(latitude);
        double radLatitude2 = toRadians(latitude2);
        // Only the square of the sine of half this difference is used, so the order of the two
        // points does not change the result.
        double dx = toRadians(longitude) - toRadians(longitude2);

        return 2.0 * Math.asin(Math.sqrt(Math.pow(Math.sin((radLatitude - radLatitude2) / 2.0), 2.0)
                + Math.cos(radLatitude) * Math.cos(radLatitude2)
                * Math.pow(Math.sin(dx / 2.0), 2.0))) * EARTH_RADIUS_KM * 1000.0;

    }
}
