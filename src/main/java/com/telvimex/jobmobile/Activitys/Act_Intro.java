/*
 * Runs the start-up checks in a fixed chain and then opens the main page. First a device id is
 * read, then a background task tests the network and the server, then UpdateChecker compares the
 * app version, and finally a second task fetches the push-allow state for the device and saves it
 * to preferences. Each step starts the next from its callback. Any failure stops the chain with a
 * dialog whose button closes the app. The spinner runs while the chain is active, and pending
 * tasks are cancelled on back press and on destroy.
 */
package com.telvimex.jobmobile.Activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.telvimex.UpdateChecker.IUpdateUrlPositiveListener;
import com.telvimex.UpdateChecker.UpdateChecker;
import com.telvimex.UpdateChecker.UpdateCheckerResult;
import com.telvimex.Util.Logging;
import com.telvimex.Util.My_OkHttp;
import com.telvimex.Util.My_Util;
import com.telvimex.View.AVLoadingIndicator.AVLoadingIndicatorView;
import com.telvimex.View.Material_Dialogs.fragment.SimpleDialogFragment;
import com.telvimex.View.Material_Dialogs.iface.ISimpleDialogListener;
import com.telvimex.jobmobile.Bean.NameCode_Bean;
import com.telvimex.jobmobile.Fragments.FR_Dialog_AppUpdate;
import com.telvimex.jobmobile.GCM.GCMPreferences;
import com.telvimex.jobmobile.Handler.Handler_Push_Intro;
import com.telvimex.jobmobile.My_App_Util;
import com.telvimex.jobmobile.My_Application;
import com.telvimex.jobmobile.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements three callback interfaces: error and update dialog buttons, update-check results
 * (returnUpdatable / returnPassUpdate), and the update dialog's URL button.
 */
public class Act_Intro extends AppCompatActivity implements ISimpleDialogListener, UpdateCheckerResult, IUpdateUrlPositiveListener {

    private static final String TAG = Act_Intro.class.getSimpleName();

    /**
     * These ids double as dialog request codes, so the button callbacks can tell which dialog was
     * answered.
     */
    private static final int DIALOG_NETWORK_FAIL = 1;
    private static final int DIALOG_SERVER_DOWN = 2;
    private static final int DIALOG_DATA_ERROR = 3;

    /**
     * The update dialog's request code, handled in onUpdateUrlPositiveButtonClicked rather than
     * onPositiveButtonClicked.
     */
    private static final int DIALOG_APP_UPDATE = 10;

    private Tracker mTracker;

    /**
     * Set to this activity in onCreate and used as the context for dialogs, tasks, preferences and
     * closeApp.
     */
    private FragmentActivity act;

    private My_App_Util my_app_util;
    private My_Util my_util;

    private AVLoadingIndicatorView avl_loading;
    /**
     * Extras handed to the main page; handleActivityResult(52) clears it, and intent extras
     * replace it just before launch.
     */
    private Bundle push_bundle;

    /**
     * Both task references are kept only so closeAsyncTask can cancel whatever is still running.
     */
    private CheckServerAsyncTask checkAsyncTask;
    private PushStatusCheckAsyncTask pushStatusCheckAsyncTask;

    /**
     * Google Analytics
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is sent only when onCreate obtained a tracker.
        if (mTracker != null) {
            mTracker.setScreenName("Intro");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy() keeps late task callbacks from driving the start-up
        // chain on a dead activity.
        closeAsyncTask();
        super.onDestroy();
    }

    private void closeAsyncTask() {
        // Only tasks that exist and have not finished are cancelled; cancel(true) also interrupts
        // the background thread.
        if (checkAsyncTask != null && checkAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            checkAsyncTask.cancel(true);
        }
        if (pushStatusCheckAsyncTask != null && pushStatusCheckAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            pushStatusCheckAsyncTask.cancel(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply pop the screen: pending checks are cancelled and the whole app is
        // closed.
        closeAsyncTask();
        ((My_Application) getApplication()).closeApp(act);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_intro);

        My_Application application = (My_Application) getApplication();
        mTracker = application.getDefaultTracker();

        act = this;

        my_util = My_Util.getInstance();
        my_app_util = new My_App_Util();

        avl_loading = findViewById(R.id.avl_loading);

        My_Application.setAppRunning(true);

        // Publishes this instance through a static field of Handler_Push_Intro; each newly created
        // intro replaces the previous one.
        Handler_Push_Intro.activity = this;

        //Device ID 설정
        setApplicationDeviceId();
    }

    /**
     * Only request code 52 has an effect: it drops any saved push extras. Other codes are ignored.
     */
    public void handleActivityResult(int requestCode) {
        if (requestCode == 52) {
            push_bundle = null;
        }
    }

    private void setApplicationDeviceId() {
        // The id is read through a new My_Application instance using this activity as context. A
        // null or blank id ends start-up with the data-error dialog instead of checking the
        // server.
        My_Application my_app = new My_Application();
        String device_id = my_app.getMyDeviceIDFromContext(act);
        if (my_util.strNotNullAndBlank(device_id)) {
            My_Application.setDEVICE_ID(device_id);
            initSetting();
        } else {
            showInfoDialog(DIALOG_DATA_ERROR);
        }
    }

    private void initSetting() {
        //서버 상태 확인 시작
        startCheckServerState();
    }

    /**
     * The task's result comes back through checkServerCheckResult, which decides the next step.
     */
    private void startCheckServerState() {
        String check_server_url = "http://job.jobboard.example/app/check_server.html";
        checkAsyncTask = new CheckServerAsyncTask();
        checkAsyncTask.execute(check_server_url);
    }

    //서버체크 결과 확인
    private void checkServerCheckResult(int result) {
        // 0 means both checks passed and the chain continues to the version check, so the spinner
        // keeps running. -1 (no network or cancelled) and -2 (server unreachable) stop the spinner
        // and show an exit dialog.
        switch (result) {
            case -2:
                stopAnim();
                showInfoDialog(DIALOG_SERVER_DOWN);
                break;
            case -1:
                stopAnim();
                showInfoDialog(DIALOG_NETWORK_FAIL);
                break;
            case 0:
                startCheckAppVersion(false);
                break;
            default:
                break;
        }
    }

    private void startCheckAppVersion(boolean isRetry) {
        Logging.i(TAG, "Start check App Version");
        String check_ver_url = "http://job.jobboard.example/app/mobile/a_app_version.html";
        // An UpdateChecker is built with this activity as the result listener before the static
        // startUpdateCheck call. The instance itself is not kept.
        new UpdateChecker(act, this);
        UpdateChecker.startUpdateCheck(check_ver_url, "version_info");
        // isRetry only decides whether the spinner is restarted.
        if (isRetry)
            startAnim();
    }

    @Override
    public void returnUpdatable(String update_url) {
        // A non-blank URL shows a non-cancelable update dialog: "update" opens the URL, and "exit"
        // closes the app. A blank URL is treated as a data error. Either way the chain ends here,
        // so the spinner stops.
        if (my_util.strNotNullAndBlank(update_url)) {
            FR_Dialog_AppUpdate.createBuilder(act, getSupportFragmentManager())
                    .setTitle("업데이트 안내")
                    .setMessage("신규 버전이 등록 되었습니다.\n\n원활한 사용을 위해 업데이트하여 주시기 바랍니다.")
                    .setUpdateUrl(update_url)
                    .setCancelable(false)
                    .setPositiveButtonText("업데이트")
                    .setNegativeButtonText("종료하기")
                    .setRequestCode(DIALOG_APP_UPDATE)
                    .showAllowingStateLoss();
        } else {
            showInfoDialog(DIALOG_DATA_ERROR);
        }
        stopAnim();
    }

    @Override
    public void returnPassUpdate() {
        // No update is needed, so the chain moves on to the push-state step.
        startCheckPushStatus(false);
    }

    private void startCheckPushStatus(boolean isRetry) {
        Logging.i(TAG, "Start check Push Status");
        String device_id = My_Application.getDEVICE_ID();
        // The id saved in setApplicationDeviceId is re-read. If it is missing, the chain ends with
        // the data-error dialog.
        if (my_util.strNotNullAndBlank(device_id)) {
            pushStatusCheckAsyncTask = new PushStatusCheckAsyncTask(isRetry);
            pushStatusCheckAsyncTask.execute(device_id);
        } else {
            showInfoDialog(DIALOG_DATA_ERROR);
            stopAnim();
        }
    }

    //다음 작업을 위한 스레드 시작 0.5초 후
    private void startGoMainPage() {
        //메인 페이지 시작
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Extras from the launching intent take precedence. Without them, push_bundle is
                // passed as it stands, which is null after handleActivityResult(52).
                Bundle bundle_value = getIntent().getExtras();
                if (bundle_value != null) {
                    push_bundle = bundle_value;
                }
                stopAnim();
                my_app_util.startMainPage(act, push_bundle, "http://mjob.jobboard.example/?android");
                // Finishing keeps the intro out of the back stack once the main page is open.
                act.finish();
            }
        }, 500);
    }

    /**
     * 진행 표시(빙글빙글)
     */
    void startAnim() {
        // INVISIBLE rather than GONE, so the layout does not shift when the spinner hides.
        avl_loading.setVisibility(View.VISIBLE);
    }

    void stopAnim() {
        avl_loading.setVisibility(View.INVISIBLE);
    }

    /**
     * 다이얼로그 표시
     */
    private void showInfoDialog(int dialog_id) {
        switch (dialog_id) {
            case DIALOG_NETWORK_FAIL:
                //네트워크 오류
                SimpleDialogFragment.createBuilder(act, getSupportFragmentManager())
                        .setTitle("네트워크 연결 오류")
                        .setMessage("Wi-Fi 수신 감도가 미약 하거나\n무선 네트워크 연결이 되지 않았습니다.\n\n확인 후 다시 실행해 주십시요.")
                        .setCancelable(false)
                        .setPositiveButtonText("종료하기")
                        .setRequestCode(DIALOG_NETWORK_FAIL)
                        .showAllowingStateLoss();
                break;
            // Unlike the other two dialogs, this one does not call setCancelable(false).
            case DIALOG_SERVER_DOWN:
                //서버 응답 오류
                SimpleDialogFragment.createBuilder(act, getSupportFragmentManager())
                        .setTitle("서버 연결 오류")
                        .setMessage("서버 연결이 원활하지 않습니다.\n잠시 후에 다시 시작해 주십시요.")
                        .setPositiveButtonText("종료하기")
                        .setRequestCode(DIALOG_SERVER_DOWN)
                        .showAllowingStateLoss();
                break;
            case DIALOG_DATA_ERROR:
                SimpleDialogFragment.createBuilder(act, getSupportFragmentManager())
                        .setTitle("안내")
                        .setMessage("앱 데이터 확인에 실패하였습니다.")
                        .setCancelable(false)
                        .setPositiveButtonText("종료하기")
                        .setRequestCode(DIALOG_DATA_ERROR)
                        .showAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Every error dialog's single button closes the app; unknown codes are ignored.
        switch (requestCode) {
            case DIALOG_NETWORK_FAIL:
                ((My_Application) getApplication()).closeApp(act);
                break;
            case DIALOG_SERVER_DOWN:
                ((My_Application) getApplication()).closeApp(act);
                break;
            case DIALOG_DATA_ERROR:
                ((My_Application) getApplication()).closeApp(act);
                break;
            default:
                break;
        }
    }

    /**
     * Only the update dialog has a negative ("exit") button; any request code closes the app.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode) {
        ((My_Application) getApplication()).closeApp(act);
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    @Override
    public void onUpdateUrlPositiveButtonClicked(int requestCode, String url) {
        switch (requestCode) {
            case DIALOG_APP_UPDATE:
                // A non-blank URL is opened with ACTION_VIEW and the app closes. A blank one does
                // nothing, leaving the app on the intro.
                if (my_util.strNotNullAndBlank(url)) {
                    Intent app_Download = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(app_Download);
                    ((My_Application) getApplication()).closeApp(act);
                }
                break;
            default:
                break;
        }
    }

    /**
     * These two overrides only delegate to the superclass. No state is kept, so a recreated intro
     * restarts the whole chain from onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * AsyncTask
     */
    private class CheckServerAsyncTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            startAnim();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Starts at 0, meaning both checks passed. The network is tested first, so the server
            // is never contacted while offline.
            int error_state = 0;
            String parsing_url = params[0];
            if (!((My_Application) act.getApplication()).checkNet()) {
                error_state = -1;
            } else {
                if (!((My_Application) act.getApplication()).checkServer(parsing_url)) {
                    error_state = -2;
                }
            }
            return error_state;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the main thread, so the follow-up dialogs and UpdateChecker start from the
            // UI thread.
            checkServerCheckResult(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Cancellation is reported as a network failure (-1), but not while the activity is
            // finishing or destroyed, so no dialog is raised on a closing screen.
            if (!isFinishing() && !isDestroyed())
                checkServerCheckResult(-1);
        }
    }

    //서버에서 푸시 수신 상태를 확인하여 저장
    private class PushStatusCheckAsyncTask extends AsyncTask<String, Void, Void> {
        /**
         * Only controls whether onPreExecute restarts the spinner.
         */
        boolean isRetry = false;

        public PushStatusCheckAsyncTask(boolean isRetry) {
            this.isRetry = isRetry;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isRetry)
                startAnim();
        }

        @Override
        protected Void doInBackground(String... params) {
            String device_id = params[0];
            Logging.i(TAG, "PushStatusCheckAsyncTask : " + device_id);
            // Skips the request if the task was cancelled before the background work began.
            if (!isCancelled()) {
                ArrayList<NameCode_Bean> httpParams = new ArrayList<>();
                httpParams.add(new NameCode_Bean("device_id", device_id));
                String serverUrl = "http://job.jobboard.example/app/Job/push_status_check.html";
                My_OkHttp my_HTTP = new My_OkHttp();
                try {
                    // device_id is POSTed with the EUC-KR text media type. "enable" or "disable",
                    // in any letter case, is saved as "Y" or "N". Any other reply, a blank reply
                    // or an IOException leaves the saved state unchanged.
                    String result = my_HTTP.getString2Post(serverUrl, httpParams, My_OkHttp.MEDIA_TYPE_TEXT_EUC_KR);
                    Logging.i(TAG, "Status result : " + result);
                    if (my_util.strNotNullAndBlank(result)) {
                        if (result.equalsIgnoreCase("enable")) {
                            GCMPreferences.save_Push_Allow_State_Preferences(act, "Y");
                        } else if (result.equalsIgnoreCase("disable")) {
                            GCMPreferences.save_Push_Allow_State_Preferences(act, "N");
                        }
                    }
                } catch (IOException e) {
                    Logging.e(TAG, "AppVerCheckAsyncTask my_HTTP.getString2Get ex : ", e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result_value) {
            //다음 작업을 위한 스레드 시작 0.5초 후
            startGoMainPage();
        }

        /**
         * A cancelled task ends here instead of onPostExecute, so the main page is never opened.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
