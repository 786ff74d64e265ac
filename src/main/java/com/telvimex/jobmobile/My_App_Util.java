package com.telvimex.jobmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvimex.Util.Logging;
import com.telvimex.Util.My_Util;

/**
 * <pre>
 * 1. My_App_Util
 * </pre>
 * Activity Class Name을 직접 입력하는 방식. PackageName을 직접 Find하여, Activity Instance 생성하도록함.
 * 
 */

public class My_App_Util {

    private static final String TAG = My_App_Util.class.getSimpleName();
    private My_Util my_util;

    public My_App_Util() {
        my_util = My_Util.getInstance();
    }

    /**
     * <pre>
     * 1. MethodName: findActivity
     * 2. ClassName: My_App_Util
     * 3. Comment: PackageName을 직접 Find하여, Activity Instance 생성하도록함
     * </pre>
     * 
     * @param menuClass
     * @return
     */
    private Activity findActivity(String menuClass) {
        Class<?> c;
        Activity actCategory = null;
        try {
            c = Class.forName(menuClass);
            actCategory = (Activity) c.newInstance();
        } catch (Exception e) {
            Logging.e(TAG, "Find Activity Error : ", e);
        }
        return actCategory;
    }

    /**
     * <pre>
     * 1. MethodName: startMainPage
     * 2. ClassName: My_App_Util
     * 3. Comment: 메인 페이지 시작
     * </pre>
     * 
     * @param act
     * @param push_bundle
     * @param open_url
     */
    public void startMainPage(Activity act, Bundle push_bundle, String open_url) {

        /*** main page */
        Activity actNext = findActivity(act.getPackageName() + ".ui.MainActivity");
        if (actNext != null) {
            Intent next_intent = new Intent(act, actNext.getClass());
            next_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            next_intent.putExtra(Const.MOBILE_URL_DATA_KEY, open_url);
            if (push_bundle != null) {
                Logging.i(TAG, "push_bundle not null !");
                next_intent.putExtras(push_bundle);
            }
            act.startActivity(next_intent);
        }
    }

    /**
     * <pre>
     * 1. MethodName: goReservePage
     * 2. ClassName:  My_App_Util
     * 3. Comment:   예약정보 확인 페이지 가기
     * </pre>
     * 
     * @param act
     */
    public void goReservePage(Activity act) {

        Activity actNext = findActivity(act.getPackageName() + ".Activitys.Act_Reserve");
        if (actNext != null) {
            Intent intent = new Intent(act, actNext.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            act.startActivity(intent);
        }
    }

    /**
     * <pre>
     * 1. MethodName: goReservePageForResult
     * 2. ClassName:  My_App_Util
     * 3. Comment:   예약정보 확인 페이지 가기
     * </pre>
     * 
     * @param act
     * @param requestCode
     */
    public void goReservePageForResult(Activity act, int requestCode) {

        Activity actNext = findActivity(act.getPackageName() + ".Activitys.Act_Reserve");
        if (actNext != null) {
            Intent intent = new Intent(act, actNext.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            act.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * <pre>
     * 1. MethodName: startNotificationMessagePage
     * 2. ClassName:  My_App_Util
     * 3. Comment:   알림 메시지 페이지 시작
     * </pre>
     * 
     * @param act
     * @param bundle
     */
    public void startNotificationMessagePage(Activity act, Bundle bundle) {
        Activity actNext = findActivity(act.getPackageName() + ".Activitys.Act_Message");
        if (actNext != null) {
            Intent notificationIntent = new Intent(act, actNext.getClass());
            notificationIntent.putExtras(bundle);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(notificationIntent);
        }
    }

    /**
     * <pre>
     * 1. MethodName: startMobileWebPage
     * 2. ClassName:  My_App_Util
     * 3. Comment:   모바일 웹 페이지 시작
     * </pre>
     * 
     * @param act
     * @param link_Url
     */
    public void startMobileWebPage(Activity act, String link_Url) {
        Activity actNext = findActivity(act.getPackageName() + ".ui.MobileWebActivity");
        if (actNext != null) {
            Intent intent = new Intent(act, actNext.getClass());
            intent.putExtra(Const.MOBILE_URL_DATA_KEY, link_Url);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            act.startActivity(intent);
        }
    }

    /**
     * <pre>
     * 1. MethodName: make_ReserveInfo_Url
     * 2. ClassName:  My_App_Util
     * 3. Comment:    예약정보 등록을 위한 URL 조합
     * </pre>
     * 
     * @param deviceId
     * @return
     */
    public String make_ReserveInfo_Url(String deviceId) {

        String result_url = null;

        StringBuilder sb = new StringBuilder();

        if (my_util.strNotNullAndBlank(deviceId)) {
            sb.append("&device_id=" + deviceId); // device_id 값
        }

        if (sb != null) {
            result_url = sb.toString();
        }

        return result_url;
    }
}
