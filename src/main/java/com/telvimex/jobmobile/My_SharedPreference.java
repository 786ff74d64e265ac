package com.telvimex.jobmobile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class My_SharedPreference {

    private static final String KEY_DEVICE_ID_PREFS = "key_device_id_prefs";
    private static final String VALUE_DEVICE_ID = "value_device_id";

    /*** 기기별 지역 선택 무아니오 표시 관련 */
    private static final String KEY_GEOLOCATION_PREFS = "key_geolocation_prefs";
    private static final String VALUE_GEOLOCATION_SHOW = "value_geolocation_show";

    /**
     * <pre>
     * 1. MethodName: load_DeviceId_Preferences
     * 2. ClassName:  My_SharedPreference
     * 3. Comment:   가장 최초에 생성된 디바이스 아이디를 가져온다.
     * 		공용 sharedpreference 모음 key, value
     * </pre>
     * 
     * @param mContext
     * @return
     */
    public String load_DeviceId_Preferences(Context mContext) {
        SharedPreferences mSharedPreferences = mContext
                .getSharedPreferences(KEY_DEVICE_ID_PREFS, Activity.MODE_PRIVATE);

        String deviceId = mSharedPreferences.getString(VALUE_DEVICE_ID, "");
        return deviceId;

    }

    /**
     * <pre>
     * 1.method name: save_DeviceId_Preferences
     * 2.class name:	My_SharedPreference
     * 3.Comment:   가장 최초로 단말에 등록된 각 기기별 단말별 아이디 저장 업데이트
     * 			공용 sharedpreference 모음 key, value
     * </pre>
     * 
     * @param mContext
     * @param deviceId
     */
    public void save_DeviceId_Preferences(Context mContext, String deviceId) {
        SharedPreferences device_id_SharedPreferences = mContext.getSharedPreferences(
                KEY_DEVICE_ID_PREFS, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = device_id_SharedPreferences.edit();

        editor.putString(VALUE_DEVICE_ID, deviceId);

        editor.commit();
    }

    /**
     * <pre>
     * 1.method name: load_GeoLocation_Show_Preferences
     * 2.class name:  My_SharedPreference
     * 3.Comment:    지역 선택을 무아니오 표시에 사용할지에 관한 상태값 (default : Nothing)
     * </pre>
     * 
     * @param mContext
     * @return
     */
    public String load_GeoLocation_Show_Preferences(Context mContext) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(KEY_GEOLOCATION_PREFS,
                Activity.MODE_PRIVATE);

        String geo_location_show = mSharedPreferences.getString(VALUE_GEOLOCATION_SHOW,
                Const.STATE_NOTHING);

        return geo_location_show;
    }

    /**
     * <pre>
     * 1.method name: save_GeoLocation_Show_Preferences
     * 2.class name:  My_SharedPreference
     * 3.Comment:     지역 선택을 무아니오 표시에 사용할지에 관한 상태값 저장
     * </pre>
     * 
     * @param act
     * @param value
     */
    public void save_GeoLocation_Show_Preferences(Activity act, String value) {
        // SharedPreferences에 설정값 저장하기

        SharedPreferences display_SharedPreferences = act.getSharedPreferences(
                KEY_GEOLOCATION_PREFS, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = display_SharedPreferences.edit();

        editor.putString(VALUE_GEOLOCATION_SHOW, value);

        editor.commit();
    }

}
