/*
 * Shared constants: server addresses, path fragments, an intent extra key, and short status
 * strings stored in preferences. The preference helper uses STATE_NOTHING as its default, and the
 * app helper uses MOBILE_URL_DATA_KEY for passing a page address to activities.
 */
package com.telvimex.jobmobile;

public final class Const {

    /*** server info */
    public final static String SERVER_URL = "http://job.jobsite.example/app";
    public final static String HOME_URL = "http://mjob.jobsite.example/?android";
    public final static String RESERVE_URL = "http://mjob.jobsite.example/jointSearch/index.html?android";
    /**
     * These values start with a slash and are not full addresses, so they need a base address in
     * front.
     */
    public final static String CHECK_SERVER_URL = "/check_server.html";
    public final static String PUSH_STATE_CHANGE = "/Job/push_change.html";
    public final static String CHECK_VER_URL = "/mobile/a_app_version.html";
    public final static String CHECK_PUSH_STATUS_URL = "/Job/push_status_check.html";

    /**
     * Not final and ends in an open query parameter, so a user id value is expected appended.
     */
    public static String PUSH_VIEW_COUNT_URL = "http://push.jobsite.example/push/view_count.html?uid=";

    /*** html info */
    public static final String MOBILE_URL_DATA_KEY = "mobile_url_data_key";

    /*** html 버전 정보 read TAG */
    public final static String READ_VERSION_TAG = "version_info";

    /*** 공용 info */
    public final static String STATE_YES = "Y";
    public final static String STATE_NO = "N";
    public final static String STATE_OFF = "OFF";
    public final static String STATE_ON = "ON";
    /**
     * Returned by the geolocation preference loader when nothing has been saved yet.
     */
    public final static String STATE_NOTHING = "X";
    public final static String STATE_FAIL = "F";

    public final static String NOTIFICATION_DEFAULT = "default";
    public final static String NOTIFICATION_RESERVE = "reserve";

}
