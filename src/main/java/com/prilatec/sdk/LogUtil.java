package com.prilatec.sdk;

import android.util.Log;

/** Writes the SDK's log lines to android.util.Log, with the caller's key as the tag. */
public class LogUtil {
    public static void write_Log(String key, String msg) {
        Log.d(key, msg);
    }
}
