/*
 * Rounds and formats floats to a fixed number of decimals. It also maps a heart rate to a training
 * zone from 1 to 5, using a maximum derived from age.
 */
package com.telvaro.blesdk.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {
    /**
     * 对float类型精准计算，以四舍五入方式格式化float类型
     *
     * @param value 传递给构造方法的float值
     * @param scale 四舍五入所保留的位数，精确到小数点几位
     * @return 四舍五入后的结果，即Float类型
     */
    public static float roundFloat(int scale, float value) {
        BigDecimal bigDecimal = new BigDecimal(value);//float传递给BigDecimal类的构造方法，有可能会丢失精度
        // Rounds half up on the float's exact binary value. For example, scale 1 on 2.25f gives
        // 2.3, and floatValue then converts back to the nearest float.
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 格式化float类型保留x位小数
     *
     * @param scale 保留小数位数
     * @param value float 值
     * @return 字符串
     */
    public static String formatFloat(int scale, float value) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        if (scale == 0) {// 不保留小数点后
            return new DecimalFormat("0").format(value);
        }

        // Builds a pattern of 0. followed by one zero per decimal. For example, scale 2 gives
        // 0.00, so 3.14159f formats as 3.14, trailing zeros are kept, and the default locale's
        // decimal separator is used.
        StringBuilder prefix = new StringBuilder("0.");
        for (int i = 0; i < scale; i++) {
            prefix.append("0");
        }
        return new DecimalFormat(prefix.toString()).format(value);
    }

    //心率区间
    public static int getHeartRateZone(int age, int hr) {
        // 计算最大心率
        int maxHR = 220 - age;
        // This guards the division when age is exactly 220. An age above 220 makes maxHR negative,
        // so any positive rate falls to zone 1. The percentage is truncated, e.g. age 20 gives
        // maxHR 200, and hr 150 gives 75, which is zone 3.
        if (maxHR != 0) {
            // 计算当前心率占最大心率的百分比
            int percentage = (int) ((hr / (maxHR * 1.0f)) * 100);
            if (percentage >= 90) {
                // 极限区：90%及以上
                return 5;
            } else if (percentage < 90 && percentage >= 80) {
                // 无氧区：80%～90%之间
                return 4;
            } else if (percentage < 80 && percentage >= 70) {
                // 有氧区：70%～80%之间
                return 3;
            } else if (percentage < 70 && percentage >= 60) {
                // 燃脂区：60%～70%之间
                return 2;
            } else {
                // 热身区：60%以下
                return 1;
            }
        }
        return 0;

    }
}
