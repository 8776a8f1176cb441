package com.dorlera.cashfreesdk.b.b;

import android.content.Context;
import android.os.Bundle;

/**
 * Reads the OTP from an SMS that the user allows the app to see.
 */
public interface b {
    /** Starts listening for the SMS. */
    void a(Context context);

    /** Stops listening. */
    void b(Context context);

    /** The OTP of otpLength digits in the received message, or an empty string. */
    String a(int otpLength, Bundle extras);
}
