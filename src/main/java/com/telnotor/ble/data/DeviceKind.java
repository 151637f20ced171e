package com.telnotor.ble.data;

/**
 * unKnow is spelled as declared; valueOf and name() need this exact spelling.
 */
public enum DeviceKind {
    treadmill, // 跑步机
    bike, // 自行车
    elliptical, // 椭圆机
    rowing, // 划船机
    band,
    unKnow;
}
