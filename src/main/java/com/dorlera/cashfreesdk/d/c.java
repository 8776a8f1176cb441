package com.dorlera.cashfreesdk.d;

import android.util.Log;

/**
 * The debug log: written only where the tag is loggable at DEBUG, which a release device is not
 * unless a developer sets it (adb shell setprop log.tag.CFWebView DEBUG, say).
 */
public class c {

    public static void a(String tag, String message) {
        // Checked per tag, so each tag must be enabled on its own.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message);
        }
    }
}
