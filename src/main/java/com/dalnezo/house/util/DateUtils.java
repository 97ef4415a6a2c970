/*
 * Turns a Unix time in seconds, given as a decimal string, into a yyyy-MM-dd HH:mm:ss string in
 * the default time zone.
 */
package com.dalnezo.house.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String formatTimestamp(String timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int i= Integer.parseInt(timeStamp);
        String d = sdf.format(new Date(i * 1000L));
        return d;
    }
}
