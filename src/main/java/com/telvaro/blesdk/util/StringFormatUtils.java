/*
 * String helpers: seconds shown as clock text, a fixed range of characters masked, and a URL's
 * query split into a map. parseQuery relies on extractQuery to find the text after the last '?',
 * then splits that text into key/value pairs.
 */
package com.telvaro.blesdk.util;

import java.util.HashMap;
import java.util.Map;

public class StringFormatUtils {

    /**
     * 转换成时:分:秒的格式，每段至少两位，超过99的段显示为99
     * @param times 秒
     */
    public static String formatDuration(long times) {
        // For example, 3725 s gives hour 1, min 2 and sec 5, which produces "01:02:05". 400000 s
        // gives hour 111, which is shown as "99".
        long hour = times / (60 * 60);
        long min = times % (60 * 60) / 60;
        long sec = times % 60;
        StringBuilder duration = new StringBuilder();
        if (hour > 0) {
            if (hour < 10) {
                duration.append("0").append(hour).append(":");
            } else if (hour > 99) {
                duration.append(99L).append(":");
            } else {
                duration.append(hour).append(":");
            }
        } else {
            duration.append("00:");
        }

        if (min < 10) {
            duration.append("0").append(min).append(":");
        } else if (min > 99) {
            duration.append(99L).append(":");
        } else {
            duration.append(min).append(":");
        }

        if (sec < 10) {
            duration.append("0").append(sec);
        } else if (sec > 99) {
            duration.append(99L).append(":");
        } else {
            duration.append(sec);
        }
        return duration.toString();
    }

    /**
     * 把字符串第4到第7个字符替换成 ****
     */
    public static String maskMiddle(String start) {
        StringBuilder sb = new StringBuilder(start);
        // Characters at indices 3 to 6 are replaced, so "13812345678" becomes "138****5678".
        // StringBuilder.replace clamps the end to the length, so "12345" becomes "123****". A
        // string shorter than 3 characters throws StringIndexOutOfBoundsException.
        sb.replace(3, 7, "****");
        return sb.toString();
    }

    public static Map<String, String> parseQuery(String url){
        Map<String, String> params = new HashMap<>();
        String query = extractQuery(url);
        if (query != null) {
            //通过“&”来区分每一个参数对,然后通过“=”来区分每一个参数的key和value
            String[] pairs = query.split("[&]");
            for (String pair : pairs) {
                String[] entry = pair.split("[=]");
                if(entry.length > 1){
                    params.put(entry[0],entry[1]);
                }else{
                    // "key=" splits into just ["key"] because String.split drops trailing empty
                    // strings, so the key is stored with an empty value. A pair made only of "="
                    // is skipped.
                    if(!entry[0].isEmpty()){
                        params.put(entry[0],"");
                    }
                }
            }
        }
        return params;
    }

    private static String extractQuery(String url) {
        url = url.trim();
        // A null url throws here. In "a?b?c" the loop leaves query as "c". For "abc?" the trailing
        // empty piece is dropped, so null is returned.
        String[] str = url.split("[?]");
        String query = null;
        if(url.length() > 1 && str.length > 1){
            //取最后一个“?”之后的部分
            for(int i = 1; i < str.length; i++){
                query = str[i];
            }
        }
        return query;
    }
}
