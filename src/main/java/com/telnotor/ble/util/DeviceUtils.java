package com.telnotor.ble.util;

import android.text.TextUtils;

import com.telnotor.ble.data.DeviceKind;

/**
 * Names and codes of the machines. Machines are named SH-/BC- plus T (treadmill), B (bike),
 * E (elliptical) or W (rowing); heart-rate armbands start with HW. The 5000 reply's vendor code is
 * the DeviceKind ordinal (0 treadmill, 1 bike, 2 elliptical, 3 rowing).
 */
public class DeviceUtils {
    public static boolean isArmband(String name) {
        return name != null && name.toUpperCase().startsWith("HW");
    }

    public static boolean isSportsName(String name) {
        return isArmband(name);
    }

    public static boolean isSportsDevice(String name) {
        return isArmband(name);
    }

    /** Scan filter: names starting SH, HW or BC (either case). */
    public static boolean isSupportedName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String upper = name.toUpperCase();
        return upper.startsWith("SH") || upper.startsWith("HW") || upper.startsWith("BC");
    }

    public static DeviceKind getDeviceKind(String name) {
        if (TextUtils.isEmpty(name)) {
            return DeviceKind.unKnow;
        }
        String upper = name.toUpperCase();
        if (isArmband(upper)) {
            return DeviceKind.band;
        } else if (upper.contains("SH-T") || upper.contains("BC-T")) {
            return DeviceKind.treadmill;
        } else if (upper.contains("SH-B") || upper.contains("BC-B")) {
            return DeviceKind.bike;
        } else if (upper.contains("SH-E") || upper.contains("BC-E")) {
            return DeviceKind.elliptical;
        } else if (upper.contains("SH-W") || upper.contains("BC-W")) {
            return DeviceKind.rowing;
        }
        return DeviceKind.unKnow;
    }

    public static DeviceKind parseDeviceKind(String name) {
        return getDeviceKind(name);
    }

    public static DeviceKind deviceKindOf(byte vendorCode) {
        return vendorCode >= 0 && vendorCode <= 3 ? DeviceKind.values()[vendorCode] : DeviceKind.unKnow;
    }

    public static String deviceKindName(byte vendorCode) {
        switch (deviceKindOf(vendorCode)) {
            case treadmill: return "跑步机";
            case bike: return "单车";
            case elliptical: return "椭圆机";
            case rowing: return "划船器";
            default: return "未知";
        }
    }

    /** Series prefix: the name letter of the kind. */
    public static String seriesBase(byte vendorCode) {
        switch (deviceKindOf(vendorCode)) {
            case treadmill: return "T";
            case bike: return "B";
            case elliptical: return "E";
            case rowing: return "W";
            default: return "";
        }
    }

    /** "0000xxxx-0000-1000-8000-00805f9b34fb" gives "xxxx" in lower case. */
    public static String shortUuid(String uuid) {
        return uuid == null || uuid.length() < 8 ? "" : uuid.substring(4, 8).toLowerCase();
    }

    /** The 5008 text ("<fw>_..._<date>") with padding removed. */
    public static String resolveVersion(String rawText, String deviceName, byte[] raw) {
        return rawText.replace("\u0000", "").trim();
    }

    /** True when the date part (yyyyMMdd or yyMMdd) is on or after 2023-12-14. */
    public static boolean isNewProtocol(String datePart) {
        String digits = datePart == null ? "" : datePart.replaceAll("[^0-9]", "");
        if (digits.length() == 6) {
            digits = "20" + digits;
        }
        return digits.length() == 8 && Integer.parseInt(digits) >= 20231214;
    }

    /** "v1.2.4xx" gives "V1.2.4". */
    public static String normalizeVersion(String version) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)*")
                .matcher(version == null ? "" : version);
        return m.find() ? "V" + m.group() : "";
    }

    public static boolean isVersionAtLeast(String version, String minimum) {
        String[] a = normalizeVersion(version).replace("V", "").split("\\.");
        String[] b = normalizeVersion(minimum).replace("V", "").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }

    /** The firmware part of the version text. */
    public static String parseVersionNumber(String version) {
        return version == null ? "" : version.split("_")[0];
    }
}
