/*
 * The first a registers a receiver for the retrieval broadcast; on each broadcast it starts the
 * consent Intent carried in the extras for a result, so the consent screen's result reaches the
 * Activity. The String a is then given that result's extras and pulls the code out of the message,
 * and b unregisters. The receiver field is the only state and records whether a registration is
 * live.
 */
package com.dorlera.cashfreesdk.b.b;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens for the phone's SMS consent broadcast, asks the user to share the message, and reads
 * the OTP out of the shared message.
 */
public class a implements b {
    private static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    private static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";
    private static final String EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";
    private static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final int SMS_CONSENT_REQUEST = 1021;
    private BroadcastReceiver receiver;

    /**
     * @param context the Activity that asks for the user's consent and receives its result
     */
    @Override
    public void a(final Context context) {
        // A second call while registered returns early, so the receiver is never registered twice.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                Intent consentIntent = intent.getParcelableExtra(EXTRA_CONSENT_INTENT);
                // A broadcast without a consent Intent is ignored; context must be an Activity,
                // whose onActivityResult gets request code 1021.
                if (consentIntent != null) {
                    ((Activity) context).startActivityForResult(consentIntent, SMS_CONSENT_REQUEST);
                }
            }
        };
        IntentFilter filter = new IntentFilter(SMS_RETRIEVED_ACTION);
        // Android 13 added the flags overload; RECEIVER_EXPORTED lets another app's broadcast
        // arrive, and only senders holding SEND_PERMISSION get through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, SEND_PERMISSION, null);
        }
    }

    @Override
    public void b(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field lets a later a register again and makes a repeat call do nothing.
            receiver = null;
        }
    }

    @Override
    public String a(int otpLength, Bundle extras) {
        // Null extras or a missing message fall through to the empty string.
        String message = extras == null ? null : extras.getString(EXTRA_SMS_MESSAGE);
        if (message != null) {
            // The lookarounds require exactly otpLength digits with no digit on either side; with
            // 6, "Ref 1234567, code 12345" has no match and gives "", while "Your OTP is 482913."
            // gives 482913.
            Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + otpLength + "}(?!\\d)").matcher(message);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return "";
    }
}
