package com.dorlera.cashfreesdk.d;

import android.util.Log;

/**
 * The debug log.
 */
public class c {

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
