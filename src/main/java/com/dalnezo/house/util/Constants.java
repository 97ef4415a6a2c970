/*
 * Holds shared app-wide values: preference keys read and written through PrefsHelper, the WeChat
 * app id, the service number that UiUtils.callPhone dials, list load kinds and plain numeric
 * codes.
 */
package com.dalnezo.house.util;

public class Constants {
    public static String wxAppId="YOUR_WX_APP_ID";
    public static String appIdKey="appid";
    public static int successCode=1;
    public static boolean debugEnabled = true;
    public static String firstLoginKey="isFirstLogin";
    public static String firstPermissionKey="isFirstPermisson";
    public static String nicknameKey="nickname";
    public static String userPhoneKey="user_phone";
    public static String userIdKey="user_id";
    public static String userPasswordKey="user_password";
    public static String needUserInfoKey="needgetuserinfo";
    public static String accessTokenKey="access_token";
    public static String openIdKey="openid";
    public static String servicePhone="400-000-0000";
    /** Load kinds of the lists: first load, pull to refresh, load more. */
    public static int loadTypeInit=1;
    public static int loadTypeRefresh=2;
    public static int loadTypeLoadMore=3;
    /**
     * UiUtils.saveScreenSize stores the screen size in pixels under these keys and the UiUtils
     * layout helpers read it back; changing the strings orphans values already saved under the old
     * keys.
     */
    public static String screenWidthKey="Screen_Width";
    public static String screenHeightKey="Screen_Heght";
    public static int codeOne=1;
    public static int codeTwo=2;
    public static int codeThree=3;
    public static int codeFour=4;
    public static int codeFive=5;
    public static int codeSix=6;
    public static int codeSeven=7;
    public static int codeEight=8;
    public static int codeNine=9;
    public static int codeTen=10;
}
