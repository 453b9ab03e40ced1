package com.nareshchocha.filepickerlibrary.utilities;

import android.util.Log;

/**
 * Stand-in for the file picker library's logger (io.github.chochanaresh:filepicker, which the
 * registry does not serve). Writes to logcat under the tag "FilePicker".
 */
public final class Logger {
    private static final String TAG = "FilePicker";

    private Logger() {
    }

    public static void log(String message, LogLevel level, Throwable throwable) {
        if (level == LogLevel.ERROR_LOG) {
            Log.e(TAG, message, throwable);
        } else {
            Log.i(TAG, message, throwable);
        }
    }
}
