/*
 * Checks for a newer app version by fetching a page on a background thread and taking the first
 * number between a pair of tags. The constructor stores the activity and result in static fields
 * that startUpdateCheck then reads, so an UpdateChecker must be constructed before the check
 * starts.
 */
package com.telvimex.UpdateChecker;

import android.app.Activity;

import com.telvimex.Util.Logging;
import com.telvimex.Util.My_OkHttp;
import com.telvimex.jobmobile.My_Application;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Compares the versionCode that the server's version page gives in a tag, as
 * {@code <version_info>12</version_info>}, with the app's. The result answers on the main thread:
 * returnUpdatable with the app's store page when the server's is higher, else returnPassUpdate.
 */
public class UpdateChecker {

    private static final String TAG = UpdateChecker.class.getSimpleName();

    private static Activity mActivity;
    private static UpdateCheckerResult mResult;

    public UpdateChecker(Activity activity, UpdateCheckerResult result) {
        mActivity = activity;
        mResult = result;
    }

    public static void startUpdateCheck(final String url, final String tag) {
        // Copied into locals, so a later constructor call cannot change a check that is already
        // running.
        final Activity activity = mActivity;
        final UpdateCheckerResult result = mResult;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int version = 0;
                try {
                    String page = new My_OkHttp().getString2Get(url);
                    // For tag version_info, the page text "<version_info> 12 </version_info>"
                    // gives 12; whitespace inside the tags is allowed, and only the first match
                    // counts.
                    Matcher m = Pattern.compile("<" + tag + ">\\s*(\\d+)\\s*</" + tag + ">").matcher(page);
                    if (m.find()) {
                        version = Integer.parseInt(m.group(1));
                    }
                } catch (IOException | NumberFormatException e) {
                    Logging.e(TAG, "startUpdateCheck ex : ", e);
                }
                final boolean updatable = version > My_Application.getIntAppVersion(activity);
                // The callbacks run on the main thread, so implementations may touch views
                // directly.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (updatable) {
                            result.returnUpdatable("market://details?id=" + activity.getPackageName());
                        } else {
                            result.returnPassUpdate();
                        }
                    }
                });
            }
        }).start();
    }
}
