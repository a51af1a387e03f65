/*
 * Shared static settings and helpers. These include lenient int parsing and empty checks for
 * arbitrary objects, whole-day differences between dates, and the app's version name. They also
 * include a device identifier built from the Android ID and Wi-Fi MAC, and decoding of hex strings
 * through a repeating byte mask followed by URL decoding. isEmpty underpins parseIntOrDefault and
 * toSafeString, and decodeHexString reads the shared xorKey field.
 */
package com.ralletor.kypd.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 类似封装的某个类，一些公有的方法全部放到这里
 */
public class Logic {
    public static int productSort = 2;
    public static int customerSort = 0;
    /**
     * Returns defaultValue for null, blank or "null" input, and for anything that does not parse
     * as an int after trimming. For example, " 42 " gives 42 and "4.2" gives defaultValue.
     */
    public static int parseIntOrDefault(Object objVal, int defaultValue) {
        if (isEmpty(objVal)) return defaultValue;
        String str = String.valueOf(objVal);
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
    public static String tag = "kypd";
    /**
     * 计算开始日期和结束日期之间的天数
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @return int 天数
     */
    public static int daysBetween(java.util.Date startDate, java.util.Date endDate) throws ParseException {
        // Formatting and then reparsing with a date-only pattern drops the time of day, so both
        // dates sit at midnight in the default time zone before they are subtracted.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        startDate = sdf.parse(sdf.format(startDate));
        endDate = sdf.parse(sdf.format(endDate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(endDate);
        long time2 = cal.getTimeInMillis();
        // Division truncates toward zero. Midnight on the 1st to midnight on the 3rd is 172800000
        // ms, which gives 2; an end before the start gives a negative count.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        return Integer.parseInt(String.valueOf(between_days));
    }
    public static String appKey = "61833704";
    public static int expireDays = 30;
    /**
     * 如果键值为空字符串返回空字符串，其他情况正常返回
     * @param value
     * @return
     */
    public static String toSafeString(Object value) {
        // String.valueOf turns null into "null", which isEmpty treats as empty, so null, "", " "
        // and "NULL" all give "".
        String result = String.valueOf(value);
        return isEmpty(result) ? "" : result ;
    }
    /**
     * 判断目标对象值是否为null,空字符串，或字符串null【即toString()为"null"】
     * @param objVal
     * @return true为符合以上情况；false则为不符合
     */
    public static boolean isEmpty(Object objVal) {
        if(objVal==null){
            return true;
        }
        String str = String.valueOf(objVal);
        // The "null" check is done after trimming and lowercasing, so any object whose toString is
        // " Null " also counts as empty.
        if (str == null || "".equals(str.trim()) || "null".equals(str.trim().toLowerCase())) return true;
        return false;
    }
    public static String prefix = "kypd";
    public static String getVersionName(Context context) {
        //获取包管理器
        PackageManager pm = context.getPackageManager();
        //获取包信息

        PackageInfo packageInfo = null;
        // Stays null, and is returned as null, when the package lookup fails.
        String versionName = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //返回版本号
        return versionName;
    }
    public static String idSuffix = "EC";

    public static String buildDeviceId(Context context) {
        String text = "";
        String mac = "";
        String id = "";
        String androidID = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = null;
        if (wifi_service != null) {
            wifiinfo = wifi_service.getConnectionInfo();
            mac = wifiinfo.getMacAddress();
        }
        if (androidID.length() >= 4) {
            // Picks six single characters from the Android ID at indexes 6, 2, 8, 0, last and
            // third-from-last. For example, "0123456789abcdef" gives "6280fd".
            text = androidID.substring(6, 7) + androidID.substring(2, 3)
                    + androidID.substring(8, 9) + androidID.substring(0, 1)
                    + androidID.substring(androidID.length() - 1, androidID.length())
                    + androidID.substring(androidID.length() - 3, androidID.length() - 2);
        } else {
            text = "15E2" + "AF";
        }
        // With colons removed, four tail characters are taken in the order second-last,
        // fourth-last, last, third-last. For example, "aa:bb:cc:dd:ee:f1" becomes "aabbccddeef1"
        // and contributes "fe1e".
        String macStr = mac.replaceAll(":", "");
        if (macStr.length() >= 4) {
            id = text + macStr.substring(macStr.length() - 2, macStr.length() - 1)
                    + macStr.substring(macStr.length() - 4, macStr.length() - 3)
                    + macStr.substring(macStr.length() - 1, macStr.length())
                    + macStr.substring(macStr.length() - 3, macStr.length() - 2);
        } else {
            id = text + text + "33AE";
        }
        // The whole id is uppercased and idSuffix is appended, so the two examples above together
        // yield "6280FDFE1EEC".
        return id.toUpperCase() + idSuffix.toUpperCase();
    }
    public static byte[] xorKey = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * 解码
     *
     * @param reserve
     * @return
     */
    public static String decodeHexString(String reserve) {
        String ret = "";
        // Null or empty input returns "".
        if (null != reserve && !"".equals(reserve)) {

            StringBuilder sBuilder = new StringBuilder();
            int index = 0;
            // Walks consecutive two-character hex pairs. For length 6, len is 4 and i runs 1 to 3,
            // covering offsets 0–2, 2–4 and 4–6; an odd trailing character is ignored.
            for (int i = 1, len = reserve.length() / 2 + 1; i < len; i++) {
                // A pair that is not valid hex throws NumberFormatException, which is not caught
                // here.
                byte t = (byte) Integer.parseInt(reserve.substring(i * 2 - 2, i * 2), 16);
                // Each byte is combined with xorKey, and index cycles through eight entries, so
                // xorKey must hold at least eight bytes.
                char c = (char) (xorKey[index] ^ t);
                sBuilder.append(c);
                index = (index + 1) % 8;
            }
            String str = new String(sBuilder);
            try {
                // The masked characters are then URL-decoded as UTF-8, so "+" becomes a space and
                // %XX escapes are turned back into characters.
                ret = URLDecoder.decode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
