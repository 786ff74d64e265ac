/*
 * Thin wrappers over android.util.Log, so all app logging passes through one place.
 */
package com.telvimex.Util;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class Logging {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
