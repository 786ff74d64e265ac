package com.telvimex.jobmobile;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.telvimex.Util.Logging;
import com.telvimex.Util.My_OkHttp;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class My_Application extends Application {

    private static final String TAG = My_Application.class.getSimpleName();

    private static final int CLEAR_CACHE_DAYS = 3;

    private static String CHECK_SERVER_READ_TAG = "server_ok";
    private static String DEVICE_ID = null;
    public static boolean isAppRunning = false;
    private Tracker mTracker;

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker); // global_tracker is the name of the xml resource.
        }
        return mTracker;
    }

    @Override
    public void onCreate() {

        /*** AsyncTask 클래스를 미리 로드 */
        try {
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
        }

        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static String getDEVICE_ID() {
        return DEVICE_ID;
    }

    public static void setDEVICE_ID(String device_id) {
        My_Application.DEVICE_ID = device_id;
    }

    public static boolean isAppRunning() {
        return isAppRunning;
    }

    public static void setAppRunning(boolean isAppRunning) {
        My_Application.isAppRunning = isAppRunning;
    }

    /**
     * <pre>
     * 1. MethodName: getMyDeviceIDFromContext
     * 2. ClassName:  My_Application
     * 3. Comment:   현재 기기 uuid 를 추출
     * </pre>
     * 
     * @param mContext
     * @return 기기 uuid
     */
    public String getMyDeviceIDFromContext(Context mContext) {

        My_SharedPreference my_sharedPreference = new My_SharedPreference();

        String id = my_sharedPreference.load_DeviceId_Preferences(mContext);

        String deviceId = null;

        // device_id가 sharedPreferences에 저장이 되어있었다면
        if (id != null && (!id.equals("")) && (!id.equalsIgnoreCase("null"))) {

            deviceId = id;
        } else {

            // device_id가 sharedPreferences에 저장이 되어있지않는다면

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                String serialNumber = "";

                if (getDeviceSerialNumber() != null) {
                    serialNumber = getDeviceSerialNumber();
                }
                String androidId = "" + Settings.Secure.getString(mContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                UUID deviceUuid = new UUID(androidId.hashCode(), ((long) serialNumber.hashCode() << 32));
                if (deviceUuid != null) {
                    deviceId = deviceUuid.toString();
                } else {
                    deviceId = serialNumber + "" + androidId;
                }
            } else {
                final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

                final String tmDevice, tmSerial, androidId;
                tmDevice = "" + tm.getDeviceId();
                tmSerial = "" + tm.getSimSerialNumber();
                androidId = "" + Settings.Secure.getString(mContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
                if (deviceUuid != null) {
                    deviceId = deviceUuid.toString();
                } else {
                    deviceId = tmDevice + "" + tmSerial + "" + androidId;
                }
            }
            // sharePreferences에 device_id를 저장시킨다.
            my_sharedPreference.save_DeviceId_Preferences(mContext, deviceId);
        }

        return deviceId;
    }

    private static String getDeviceSerialNumber() {
        try {
            return (String) Build.class.getField("SERIAL").get(null);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * <pre>
     * 1. MethodName: checkNet
     * 2. ClassName: My_Application
     * 3. Comment: Mobile network connection status
     * </pre>
     *
     * @return
     */
    public boolean checkNet() {

        boolean b_mobile = false;
        boolean b_wifi = false;
        boolean b_lte_4g = false;

        /** ConnectivityManager instance */
        ConnectivityManager con_manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        /** NetworkInfo instance */
        NetworkInfo mobile = con_manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = con_manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo lte_4g = con_manager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

        if (mobile != null) {
            b_mobile = mobile.isConnected();
        }
        if (wifi != null) {
            b_wifi = wifi.isConnected();
        }
        if (lte_4g != null) {
            b_lte_4g = lte_4g.isConnected();
        }

        if (b_mobile || b_wifi) {
            return true;
        } else if (b_lte_4g) { // 4g 지원 단말만.
            return true;
        } else {
            return false;
        }

    }

    /**
     * <pre>
     * 1. MethodName: checkServer
     * 2. ClassName: My_Application
     * 3. Comment: server status check
     * </pre>
     *
     * @param url
     * @return
     */
    public boolean checkServer(String url) {
        boolean result = false;

        try {
            My_OkHttp my_HTTP = new My_OkHttp();
            String check_string = my_HTTP.getString2Get(url);

            if (check_string != null && (!check_string.equals("")) && check_string.equalsIgnoreCase(CHECK_SERVER_READ_TAG)) {
                result = true;
            }
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * <pre>
     *    1. MethodName : getAppVersion
     *    2. ClassName : My_Application
     *    3. Comment : Application Version
     * </pre>
     *
     * @param ctx
     * @return
     */
    public static String getAppVersion(Context ctx) {
        String result = "";
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            result = pi.versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            result = "";
        }

        return result;
    }

    /**
     * <pre>
     * 1. MethodName: getIntAppVersion
     * 2. ClassName:  My_Application
     * 3. Comment:   현재 어플리케이션 내부 코드에 설정된 versionCode 출력
     * </pre>
     *
     * @param context
     * @return
     */
    public static int getIntAppVersion(Context context) {
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * <pre>
     * 1. MethodName: getUserAccountName
     * 2. ClassName:  My_Application
     * 3. Comment:   현재 사용중인 단말의 구글 계정을 가져옴.
     * </pre>
     *
     * @param ctx
     * @return
     */
    public static String getUserAccountName(Context ctx) {
        String result = "NoUserAccount";

        String possibleEmail = null;

        Account[] accounts = AccountManager.get(ctx).getAccountsByType("com.google");

        if (accounts.getClass().isArray()) {
            try {
                if (Array.getLength(accounts) > 0) {

                    possibleEmail = accounts[0].name;
                    if (possibleEmail != null && (!possibleEmail.equals("") && (!possibleEmail.equalsIgnoreCase("null")))) {
                        result = possibleEmail;
                    }
                }
            } catch (Exception e) {

            }
        }

        return result;
    }

    /**
     * <pre>
     * 1. MethodName: getDeviceOSVer
     * 2. ClassName:  My_Application
     * 3. Comment:    현재 단말의 OS 버전
     * </pre>
     *
     * @return
     */
    public static String getDeviceOSVer() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * <pre>
     * 1.MethodName: closeApp
     * 2.ClassName: My_Application
     * 3.Comment: activity + application 강제 종료
     * </pre>
     *
     * @param act
     */
    public void closeApp(Activity act) {

        clearCache(getApplicationContext(), CLEAR_CACHE_DAYS);

        if (isAppRunning()) {
            setAppRunning(false);
        }

        // 어플리케이션 전부 날림.
        requestKillProcess();

        // 열려 있던 activity 종료.
        act.finish();
    }

    /**
     * <pre>
     * Clears the
     * application
     * cache,
     * removing cache entries older than numDays
     *
     * @param context the application context
     * @param numDays the maximum
     * number of days to be kept in cache
     * </pre>
     */
    public static void clearCache(Context context, int numDays) {
        Logging.i(TAG, String.format(
                "Starting cache prune, deleting files older than %d days", numDays));
        int numDeletedFiles = clearCacheFolder(context.getCacheDir(), numDays);
        Logging.i(TAG,
                String.format("Cache pruning completed, %d files deleted", numDeletedFiles));
    }

    /**
     * <pre>
     * Recursively
     * delete
     * everything in
     * dir.
     *
     * @param dir the
     * cache folder
     * @param numDays
     * the number
     * of days
     * @return the
     * number of
     * deleted files
     * </pre>
     */
    private static int clearCacheFolder(final File dir, final int numDays) {

        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {

                    // first delete subdirectories recursively
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }

                    // then delete the files and subdirectories in this dir
                    // only empty directories can be deleted, so subdirs have been done first
                    if (child.lastModified() < new Date().getTime() - numDays * DateUtils.DAY_IN_MILLIS) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                Logging.e(TAG,
                        String.format("Failed to clean the cache, error %s", e.getMessage()), e);
            }
        }
        return deletedFiles;
    }

    /**
     * <pre>
     * 1. MethodName: requestKillProcess
     * 2. ClassName:  My_Application
     * 3. Comment:   백그라운드 상태가 되면 프로세스 강제 종료 유도
     * </pre>
     */
    public void requestKillProcess() {

        setAppRunning(false);

        try {
            final Context c = this.getApplicationContext();
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
                    String name = getApplicationInfo().processName;
                    while (true) {
                        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                        for (ActivityManager.RunningAppProcessInfo i : list) {
                            if (i.processName.equals(name)) {
                                if (i.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                                    am.killBackgroundProcesses(getPackageName());
                                    break;
                                }
                                Thread.yield();
                                break;
                            }
                        }
                    }
                }
            }, "Process Killer");
            t.start();
        } catch (Exception e) {
        }
    }
}
