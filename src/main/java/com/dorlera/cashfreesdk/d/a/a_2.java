package com.dorlera.cashfreesdk.d.a;

/**
 * The events of a payment that the payment event log records.
 */
public enum a_2 {
    /**
     * Logged by name, so a renamed constant is a renamed event.
     */
    NB_LOGIN_TRIG,
    SET_SAVED_CUST_ID,
    ACTION_TEMP_RECEIVED,
    ACTION_TEMP_DISABLED,
    ACTION_TEMP_FETCH_ERROR,
    OTP_UI_SHOWN,
    OTP_RECEIVED,
    OTP_UI_SUBMITTED,
    OTP_UI_CANCELLED
}
