/*
 * Estimates the distance in metres between two longitude/latitude points and formats a metre value
 * as text, through one lazily created shared instance. The longitude gap times the cosine of the
 * first latitude, and the latitude gap, are each scaled by the earth radius and joined by
 * Pythagoras; two equator points 1° apart give about 111190 m.
 */
package com.rallato.clientapp.widget.location;

import java.text.DecimalFormat;

/**
 * 距离计算类
 */
public class DistanceCalculator {

    // 定义常量
    private double pi = 3.14159265359;    //PI
    private double earthR = 6.3706935E06;    //地球半径
    private double pi2 = 6.28318530712;    //2*PI
    private double r_pi = 0.01745329252;    //PI/180.0
    /**
     * 单例模式
     */
    private static DistanceCalculator instance = null;


    private DistanceCalculator() {
    }

    /**
     * 获取实例
     */
    public static synchronized DistanceCalculator getInstance() {
        // Built on the first call only; the synchronized method keeps two threads calling at once
        // from creating two instances.
        if (instance == null) {
            instance = new DistanceCalculator();
        }
        return instance;
    }

    /**
     * 计算地球上任意两点(经纬度)距离
     *
     * @param long1 第一点经度
     * @param lat1  第一点纬度
     * @param long2 第二点经度
     * @param lat2  第二点纬度
     * @return 返回距离 单位：米
     */
    public double calculateDistance(double long1, double lat1, double long2,
                                    double lat2) {
        double radLat1 = lat1 * r_pi;
        double radLat2 = lat2 * r_pi;
        // 经度差，限制在 [-PI, PI] 内
        double dx = long1 * r_pi - long2 * r_pi;
        if (dx > pi) {
            // Takes a gap across the 180° meridian the short way: longitudes 179 and -179 give
            // 358°, about 6.248 rad, and 2π - 6.248 ≈ 0.035 rad, which is 2°; the sign may differ,
            // which the squaring ignores.
            dx = pi2 - dx;
        } else if (dx < -pi) {
            dx = pi2 + dx;
        }
        double x = earthR * Math.cos(radLat1) * dx;
        double y = earthR * (radLat1 - radLat2);
        return Math.sqrt(x * x + y * y);
    }


    public String formatDistance(double distance) {

        String unit = "米";
        boolean needRewrite = false;

        // Values of 1000 and up switch to kilometres: 1500 prints as 1.50千米, while 800 prints as
        // 800.00米.
        if (distance >= 1000) {
            needRewrite = true;
            distance = distance / 1000.0;

            unit = "千米";
        }
        DecimalFormat df = new DecimalFormat(".00");
        return df.format(distance) + (needRewrite ? unit : unit);
    }


}
