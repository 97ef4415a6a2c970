/*
 * Identifies the vendor ROM family and returns one of the SYS_ constants, or an empty string when
 * none matches or build.prop cannot be read. It loads build.prop from the system root directory as
 * Java properties and looks for vendor keys. As a fallback it checks the display id, read
 * reflectively from SystemProperties.
 */
package com.dalnezo.house.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 判断设备系统
 */
public class SystemUtils {

    private static final String SYS_EMUI = "sys_emui";//华为
    private static final String SYS_MIUI = "sys_miui";//小米
    private static final String SYS_FLYME = "sys_flyme";//魅族

    public static String getRomName() {
        String sysName = "";
        try {
            Properties prop = new Properties();
            try (FileInputStream fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                prop.load(fis);
            }
            //小米
            if(prop.getProperty("ro.miui.ui.version.code",null)!=null
                    || prop.getProperty("ro.miui.ui.version.name",null)!=null
                    || prop.getProperty("ro.miui.internal.storage",null)!=null){
                sysName = SYS_MIUI;
            }
            //华为
            else if(prop.getProperty("ro.build.hw_emui_api_level",null)!=null
                    || prop.getProperty("ro.build.version.emui",null)!=null
                    || prop.getProperty("ro.confg.hw_systemversion",null)!=null){
                sysName = SYS_EMUI;
            }
            else if(getDisplayId().toLowerCase().contains("flyme")){
                sysName = SYS_FLYME;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sysName;
    }

    /**
     * 获取设备显示ID
     */
    public static String getDisplayId(){
        return getSystemProperty("ro.build.display.id","");
    }

    /**
     * get android property
     */
    private static String getSystemProperty(String propName, String defaultValue) {
        String value = defaultValue;
        try {
            // SystemProperties is not public API, so it is looked up by reflection; get is static,
            // so the receiver passed to invoke is ignored, and any failure yields defaultValue.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class, String.class);
            value = (String)getMethod.invoke(clazz, propName, defaultValue);
        } catch (Exception e){
            // fall back to the default value
            value = defaultValue;
        }
        return value;
    }
}
