package com.bravano.vvportal.logs;

import android.util.Log;

/** The app's error log: every error goes to Android's log under one tag. */
public class ErrorLogger {

    public static final String TAG = "VVPortalError";

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
