package com.quataro.driver.utils;

/**
 * Logging for the whole app. Exceptions are only logged, never rethrown.
 */
public class AppLog {

    public static void Log(String tag, String message) {
        android.util.Log.i(tag, "" + message);
    }

    public static void handleException(String tag, Exception e) {
        android.util.Log.e(tag, "" + e.getMessage(), e);
    }

    public static void handleThrowable(String tag, Throwable t) {
        android.util.Log.e(tag, "" + t.getMessage(), t);
    }
}
