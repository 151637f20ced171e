/*
 * Reduces a scanned code to a device name and classifies device names by kind. handleScanResult
 * pulls the name from a query parameter when the code is one of several URL forms. Bare names
 * starting with sh, SH, HW or BC pass through unchanged, anything else is rejected with a toast,
 * and only a non-empty name reaches the listener. getDeviceType turns a name into a kind label
 * followed by two dashes and the name.
 */
package com.telvaro.blesdk.util;

import android.text.TextUtils;

import com.telnotor.ble.util.DeviceUtils;

import listener.BarcodeNameListener;

public class ScanUtils {
    public static void handleScanResult(String barcodeName, BarcodeNameListener barcodeNameInterface) {
        if (TextUtils.isEmpty(barcodeName)) {
            return;
        }
        // Branches are tried in order and the first match wins. Each URL form reads a different
        // query parameter, and the lookup may yield null when that parameter is absent, which the
        // final emptiness check then filters out.
        if (barcodeName.contains("http://sport.vendor.example/o/?type=")) {
            barcodeName = StringFormatUtils.parseQuery(barcodeName.trim()).get("type");
        } else if (barcodeName.contains("https://i.vendor.example/qrcode?bleName=")) {
            barcodeName = StringFormatUtils.parseQuery(barcodeName.trim()).get("bleName");
        } else if(barcodeName.contains("http") && barcodeName.contains("n=")){
            barcodeName = StringFormatUtils.parseQuery(barcodeName.trim()).get("n");
        }else if(barcodeName.contains("https://i.vendor.example/qrcode") && barcodeName.contains("bleName")){
            barcodeName = StringFormatUtils.parseQuery(barcodeName.trim()).get("bleName");
        }else {
            if(barcodeName.startsWith("sh") || barcodeName.startsWith("SH")){
                new StringBuilder().append("").append(barcodeName);
            }else if(barcodeName.startsWith("HW") || barcodeName.startsWith("BC")){
                new StringBuilder().append("").append(barcodeName);
            }else {
                // Clearing the name after the toast means the listener is not called for
                // unrecognised text.
                ToastUtils.showShort("请扫描可连接设备的二维码");
                barcodeName = "";
            }
        }
        // The listener fires only with a non-empty name, whether it came from a URL parameter or
        // was kept as scanned.
        if(!TextUtils.isEmpty(barcodeName) && barcodeNameInterface != null){
            barcodeNameInterface.onBarcodeName(barcodeName);
        }
    }

    /**
     * Uppercases first, so sh-t matches SH-T. Armbands, as judged by DeviceUtils, are checked
     * before the SH or BC kind codes. A name with SH or BC but no known kind letter gets the ??
     * label, and empty input or no match returns null.
     */
    public static String getDeviceType(String barcodeName){
        if(TextUtils.isEmpty(barcodeName)){
            return null;
        }
        barcodeName = barcodeName.toUpperCase();
        if (DeviceUtils.isArmband(barcodeName)) {
            return "臂带--"+barcodeName;
        } else  if (barcodeName.contains("SH-T") || barcodeName.contains("BC-T")) {
            return "跑步机--"+barcodeName;
        } else  if (barcodeName.contains("SH-B") || barcodeName.contains("BC-B")) {
            return "单车--"+barcodeName;
        } else  if (barcodeName.contains("SH-E") || barcodeName.contains("BC-E")) {
            return "椭圆机--"+barcodeName;
        } else  if (barcodeName.contains("SH-W") || barcodeName.contains("BC-W")) {
            return "划船器--"+barcodeName;
        } else  if (barcodeName.contains("SH") || barcodeName.contains("BC")) {
            return "??--"+barcodeName;
        }
        return null;
    }
}
