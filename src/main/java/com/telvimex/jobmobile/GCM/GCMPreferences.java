/*
 * Stores the server's push state (Y or N) in a private preferences file.
 */
package com.telvimex.jobmobile.GCM;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class GCMPreferences {

    private static final String KEY_PUSH_PREFS = "key_push_prefs";
    private static final String VALUE_PUSH_ALLOW_STATE = "value_push_allow_state";

    /**
     * 서버에 저장된 푸시 수신 상태 (Y / N) 저장
     */
    public static void save_Push_Allow_State_Preferences(Context mContext, String state) {
        // commit writes to disk synchronously before returning, unlike apply.
        SharedPreferences.Editor editor = mContext.getSharedPreferences(KEY_PUSH_PREFS, Activity.MODE_PRIVATE).edit();
        editor.putString(VALUE_PUSH_ALLOW_STATE, state);
        editor.commit();
    }
}
