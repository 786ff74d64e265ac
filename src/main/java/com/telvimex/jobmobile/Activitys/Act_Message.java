/*
 * Shows a received push message as a dialog and reacts to its buttons. The PushMessage_Bean is
 * taken from the launching intent, and the activity finishes at once if it is missing. The
 * message's content URL and type decide the buttons and the request code. When the message has a
 * uid, a background GET reports the view. Every closing path cancels the notification, sends an
 * empty message through a Handler_Push_Intro built with 52, and finishes.
 */
package com.telvimex.jobmobile.Activitys;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.telvimex.Util.Logging;
import com.telvimex.Util.My_OkHttp;
import com.telvimex.Util.My_Util;
import com.telvimex.jobmobile.Const;
import com.telvimex.jobmobile.Fragments.FR_Dialog_PushMessage;
import com.telvimex.jobmobile.GCM.PushMessage_Bean;
import com.telvimex.jobmobile.Handler.Handler_Push_Intro;
import com.telvimex.jobmobile.Handler.IPushMessageDialogListener;
import com.telvimex.jobmobile.My_App_Util;
import com.telvimex.jobmobile.My_Application;
import com.telvimex.jobmobile.R;
import com.telvimex.jobmobile.util.message.MessageHandler;

import java.io.IOException;

public class Act_Message extends FragmentActivity implements IPushMessageDialogListener {

    private static final String TAG = Act_Message.class.getSimpleName();

    /**
     * DEFAULT serves both the content-URL dialog and the close-only dialog. Both
     * onPositiveButtonClicked and onPushContentUrlPositiveButtonClicked therefore handle it.
     */
    private static final int DIALOG_NOTIFICATION_RESERVE = 222;
    private static final int DIALOG_NOTIFICATION_DEFAULT = 333;

    private Tracker mTracker;

    private ViewCountUpAsyncTask viewcountupAsyncTask;

    private Activity act;
    private My_App_Util my_app_util;
    private My_Util my_util;

    /**
     * Google Analytics
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mTracker != null) {
            mTracker.setScreenName("Message");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the view-count request if it is still running when the screen goes away.
        if (viewcountupAsyncTask != null && viewcountupAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            viewcountupAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before any content is added, as the framework requires. The dialog is the only
        // UI.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        My_Application application = (My_Application) getApplication();
        mTracker = application.getDefaultTracker();

        act = this;

        my_util = My_Util.getInstance();
        my_app_util = new My_App_Util();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The bundle needs the bean's class loader to unmarshal the PushMessage_Bean
            // parcelable.
            bundle.setClassLoader(PushMessage_Bean.class.getClassLoader());
            PushMessage_Bean pm = bundle.getParcelable("key_notification_message");
            if (pm != null) {
                showPushMessageInfoDialog(pm);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void showPushMessageInfoDialog(PushMessage_Bean pm) {
        FR_Dialog_PushMessage.PushMessageDialogBuilder builder = FR_Dialog_PushMessage.createBuilder(this, getSupportFragmentManager(), pm);
        // A content URL always gives "detail" and "close" with DEFAULT. Without a URL, a type of
        // "reserve" in any case (for example "RESERVE") gives "detail" and "close" with RESERVE.
        // Any other type, or none, gives a single "close" button with DEFAULT.
        if (my_util.strNotNullAndBlank(pm.getContent_url())) {
            builder.setPositiveButtonText(R.string.str_show_detail);
            builder.setNegativeButtonText(R.string.str_close);
            builder.setRequestCode(DIALOG_NOTIFICATION_DEFAULT);
        } else {
            String message_type = pm.getType();
            if (my_util.strNotNullAndBlank(message_type)) {
                if (message_type.equalsIgnoreCase("reserve")) {
                    builder.setPositiveButtonText(R.string.str_show_detail);
                    builder.setNegativeButtonText(R.string.str_close);
                    builder.setRequestCode(DIALOG_NOTIFICATION_RESERVE);
                } else {
                    builder.setPositiveButtonText(R.string.str_close);
                    builder.setRequestCode(DIALOG_NOTIFICATION_DEFAULT);
                }
            } else {
                builder.setPositiveButtonText(R.string.str_close);
                builder.setRequestCode(DIALOG_NOTIFICATION_DEFAULT);
            }
        }
        builder.show();

        // The view is counted only for a non-blank uid, and the request starts after the dialog is
        // shown.
        if (my_util.strNotNullAndBlank(pm.getUid())) {
            startMessageViewCountUp(pm.getUid());
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_NOTIFICATION_RESERVE:
                // Opens the reserve page before closing the notification and this activity.
                my_app_util.goReservePage(act);
                closeNotificationAndActivity();
                break;
            case DIALOG_NOTIFICATION_DEFAULT:
                closeNotificationAndActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPushContentUrlPositiveButtonClicked(int requestCode, String url) {
        switch (requestCode) {
            case DIALOG_NOTIFICATION_DEFAULT:
                // Opens the message's content URL in the mobile web page, then closes.
                my_app_util.startMobileWebPage(act, url);
                closeNotificationAndActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        // The negative button exists only in the two-button layouts and simply closes the message.
        closeNotificationAndActivity();
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    private void closeNotificationAndActivity() {
        // Only the notification posted under MessageHandler.NOTIFICATION_ID is dismissed.
        NotificationManager nm = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        nm.cancel(MessageHandler.NOTIFICATION_ID);
        new Handler_Push_Intro(52).sendEmptyMessage(0);
        finish();
    }

    private void startMessageViewCountUp(String uid) {
        // The uid is appended directly to the base URL without encoding; for example, uid "17"
        // gives PUSH_VIEW_COUNT_URL followed by "17".
        String view_count_url = Const.PUSH_VIEW_COUNT_URL + uid;
        viewcountupAsyncTask = new ViewCountUpAsyncTask();
        viewcountupAsyncTask.execute(view_count_url);
    }


    /**
     * AsyncTask
     */
    private class ViewCountUpAsyncTask extends AsyncTask<String, Integer, Void> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {
            String call_url = params[0];
            Logging.i(TAG, "ViewCountUpAsyncTask > " + call_url);
            My_OkHttp my_HTTP = new My_OkHttp();
            try {
                // The response is discarded and a failure is only logged, so counting the view
                // never affects the dialog.
                my_HTTP.getString2Get(call_url);
            } catch (IOException e) {
                Logging.e(TAG, "getServerCodeCount Data Error > ", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
