/*
 * A bottom sheet that waits for an OTP sent by SMS and submits it after a visible countdown.
 * onCreateView inflates the view, creates smsHelper and enters WAITING_SMS; onActivityCreated then
 * calls smsHelper.a with the activity. When onActivityResult gets SMS_CONSENT_REQUEST with
 * RESULT_OK, smsHelper.a(otpLength, extras) supplies the code and the sheet enters SMS_RECEIVED,
 * which shows it and starts a timer that calls otpListener.onOtpSubmit at the end. The dismissed
 * flag, written by onDismiss, setDismissed and the result handler and read by the timer, decides
 * whether that submission happens. setPaymentEventLog must be called before the view is created,
 * and setOtpListener before a countdown ends.
 */
package com.dorlera.cashfreesdk.ui.web_checkout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlera.cashfreesdk.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.concurrent.TimeUnit;

public class OtpFragment extends BottomSheetDialogFragment {
    private View loaderView;
    private com.dorlera.cashfreesdk.a.b.c paymentEventLog;
    private TextView notificationText;
    private TextView otpField, titleText;
    private com.dorlera.cashfreesdk.b.b.b smsHelper;
    /**
     * Passed to smsHelper.a when reading the code from the SMS extras; saved and restored with
     * autoFillSeconds across recreation.
     */
    private int otpLength;
    /**
     * Length of the countdown in seconds before the code is submitted; 0 leaves the timer with no
     * time to run.
     */
    private int autoFillSeconds;
    private String receivedOtp;
    private OtpListener otpListener;
    /**
     * True after onDismiss; cleared when a new code arrives. Each timer tick and the timer's end
     * read it to decide whether to update the text or submit.
     */
    private boolean dismissed;

    /**
     * @param otpLength       OTP Length
     * @param autoFillSeconds Time required to auto fill OTP - In seconds
     */
    public OtpFragment(int otpLength, int autoFillSeconds) {
        this.otpLength = otpLength;
        // Values given here survive recreation only through onSaveInstanceState and onCreate,
        // because the no-argument constructor leaves both at 0.
        this.autoFillSeconds = autoFillSeconds;
    }

    /**
     * Used by the framework to re-create the sheet; onCreate restores both values.
     */
    public OtpFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on smsHelper, which onCreateView creates; the fragment calls onCreateView before
        // onActivityCreated.
        smsHelper.a(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are ignored, leaving the sheet in its current
        // state.
        if (requestCode == com.dorlera.cashfreesdk.b.b.a.SMS_CONSENT_REQUEST && resultCode == Activity.RESULT_OK) {
            com.dorlera.cashfreesdk.d.c.a("OtpFragment", "OTP Detector onActivityResult");
            smsHelper.a(getActivity());
            // The result must be non-null because isEmpty is called on it; an empty string means
            // no code was found and the state does not change.
            receivedOtp = smsHelper.a(otpLength, data.getExtras());
            if (!receivedOtp.isEmpty()) {
                // Clearing the flag lets a code that arrives after an earlier dismissal still be
                // shown and auto-submitted.
                dismissed = false;
                updateState(OtpState.SMS_RECEIVED);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has a saved bundle; a fresh one keeps the values from its
        // constructor.
        if (savedInstanceState != null) {
            otpLength = savedInstanceState.getInt("otpLength");
            autoFillSeconds = savedInstanceState.getInt("autoFillSeconds");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("otpLength", otpLength);
        outState.putInt("autoFillSeconds", autoFillSeconds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp, container, false);

        otpField = view.findViewById(R.id.otpET);
        notificationText = view.findViewById(R.id.notifTV);
        titleText = view.findViewById(R.id.topLabel);
        loaderView = view.findViewById(R.id.loader);
        // Created here, not in onCreate, so onActivityCreated, onStop and onDismiss all depend on
        // this view having been created first.
        smsHelper = new com.dorlera.cashfreesdk.b.b.a();

        // WAITING_SMS logs through paymentEventLog and writes to notificationText, so both must
        // exist before this call.
        updateState(OtpState.WAITING_SMS);

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Set before anything else in the method so a running countdown sees the dismissal and
        // skips the submission.
        dismissed = true;
        smsHelper.b(getActivity());
        com.dorlera.cashfreesdk.d.c.a("OtpFragment", "On Dismiss");
        paymentEventLog.a(com.dorlera.cashfreesdk.d.a.a_2.OTP_UI_CANCELLED);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any exception from smsHelper.b is printed and not rethrown, so stopping the fragment
        // does not fail on it.
        try {
            smsHelper.b(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the listener notified when the OTP is submitted.
     *
     * @param otpListener Listener to notify.
     */
    public void setOtpListener(OtpListener otpListener) {
        this.otpListener = otpListener;
    }

    /**
     * Package-private; lets the caller stop a running countdown from submitting, or allow it
     * again.
     */
    void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    private void updateState(OtpState state) {
        switch (state) {
            case WAITING_SMS:
                paymentEventLog.a(com.dorlera.cashfreesdk.d.a.a_2.OTP_UI_SHOWN);
                notificationText.setText(Html.fromHtml("Please click on <b>Allow</b> when prompted to share the OTP."));
                new com.dorlera.cashfreesdk.b.b.a().a(getActivity());
                break;
            case SMS_RECEIVED:
                paymentEventLog.a(com.dorlera.cashfreesdk.d.a.a_2.OTP_RECEIVED);
                titleText.setText("OTP RECEIVED");
                otpField.setText(receivedOtp);
                loaderView.setVisibility(View.INVISIBLE);
                // The timer runs for autoFillSeconds * 1000 ms with a tick each second.
                // TimeUnit.toSeconds truncates, so 2,999 ms left shows as 2 secs; with
                // autoFillSeconds 3 the text counts down from 2 or 3 before onFinish.
                new CountDownTimer(autoFillSeconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Checked on every tick, so dismissing mid-countdown stops the text
                        // updates; a NullPointerException from the text view is printed and
                        // ignored.
                        if (!dismissed) {
                            try {
                                notificationText.setText(String.format("Auto filling OTP in %s secs.",
                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The code is submitted only if the sheet is still not dismissed when time
                        // runs out; otpListener must have been set by then.
                        if (!dismissed) {
                            otpListener.onOtpSubmit(receivedOtp);
                            paymentEventLog.a(com.dorlera.cashfreesdk.d.a.a_2.OTP_UI_SUBMITTED);
                        }
                    }
                }.start();

                break;
            // TIMED_OUT changes nothing; the default throws only for a constant not listed, and
            // all three current constants are listed.
            case TIMED_OUT:
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + state);
        }
    }

    public void setPaymentEventLog(com.dorlera.cashfreesdk.a.b.c paymentEventLog) {
        this.paymentEventLog = paymentEventLog;
    }

    /**
     * Only WAITING_SMS and SMS_RECEIVED are ever passed to updateState within this class.
     */
    enum OtpState {
        WAITING_SMS,
        TIMED_OUT,
        SMS_RECEIVED
    }

    /**
     * Interface to listen to Otp Fragment
     */
    interface OtpListener {
        /**
         * Called with the received OTP once the auto fill countdown ends.
         *
         * @param otp otp string
         */
        void onOtpSubmit(String otp);
    }
}
