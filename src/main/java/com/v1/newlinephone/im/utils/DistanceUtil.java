/*
 * Turns distance strings in metres into display labels. distanceFormat gives metres, or kilometres
 * with one decimal; convertDistance gives hundred-metre "within" buckets, or kilometres with two
 * decimals; numTwoPoint rounds a float to two decimals.
 */
package com.v1.newlinephone.im.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class DistanceUtil {
    public  static String distanceFormat(String dis){
        String str = "";
        // Empty text or the literal "null" gives ""; any other text must be numeric, since
        // parseDouble is not guarded here.
        if (!TextUtils.isEmpty(dis) && !dis.equals("null")) {
            DecimalFormat df = new DecimalFormat("0.0");
        double dDis = Double.parseDouble(dis);
        if (dDis < 1000) {
            str = dis + "米";
        } else {
            // Example: "1534" becomes 1.534, which the 0.0 pattern prints as 1.5 before km.
            str = df.format(dDis / 1000) + "km";
        }
    }
        return  str;
    }
    public static String convertDistance(String distance){

        String str = "";

        if (!TextUtils.isEmpty(distance)&&!distance.equals("null")){

            try {
                float dis = Float.parseFloat(distance);
                // Each bucket is the next hundred at or above the value, so 150 gets the 200 m
                // label; values from above 900 to below 1000 get the 1000 m label.
                if (dis<=100){
                    str = "100m以内";
                } else
                if (dis<=200){
                    str = "200m以内";
                } else
                if (dis<=300){
                    str = "300m以内";
                } else
                if (dis<=400){
                    str = "400m以内";
                } else
                if (dis<=500){
                    str = "500m以内";
                } else
                if (dis<=600){
                    str = "600m以内";
                }
                else
                if (dis<=700){
                    str = "700m以内";
                }
                else
                if (dis<=800){
                    str = "800m以内";
                }
                else
                if (dis<=900){
                    str = "900m以内";
                }
                else
                if (dis<1000){
                    str = "1000m以内";
                } else{
                    // Rounds to whole metres, then to two decimal kilometres: 1500 gives 1.5 and
                    // prints as 1.5km.
                    float d  =Math.round(dis)/1000f;
                    str = (Math.round(d*100)/100f)+"km";

                }
            }catch (Exception e ){
                str = "未知";
            }

        }else{
            str = "未知";

        }
    return str;
    }
    public static double numTwoPoint(float num){
        return  Math.round(num*100)/100d;
    }
}
