package com.dorlera.cashfreesdk.ui.web_checkout;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows the checkout page for the payment's form fields, given as the Intent's extras, and the
 * OTP sheet when the page asks for it.
 */
public class WebCheckoutActivity extends FragmentActivity implements com.dorlera.cashfreesdk.b.a.b, OtpFragment.OtpListener {
    private final com.dorlera.cashfreesdk.a.b.c paymentEventLog = new com.dorlera.cashfreesdk.a.b.c();
    private CFWebView webView;
    private OtpFragment otpFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet restored after recreation has lost its listener and log, so both are set again.
        otpFragment = (OtpFragment) getSupportFragmentManager().findFragmentByTag("OtpFragment");
        if (otpFragment != null) {
            otpFragment.setPaymentEventLog(paymentEventLog);
            otpFragment.setOtpListener(this);
        }
        webView = new CFWebView(this);
        webView.setPaymentEventLog(paymentEventLog);
        webView.setUpWebClient(this);
        // Only the @JavascriptInterface methods are reachable from the page under this name.
        webView.addJavascriptInterface(this, CFWebView.CF_PAYMENT_JS_INTERFACE);
        setContentView(webView);
        // Needs the extras for stage and appId; the page loads whether or not the template
        // arrives.
        webView.fetchActionTemplate(getIntent().getExtras());
    }

    /**
     * Called by the page, off the UI thread, when the bank asks for an OTP.
     */
    @JavascriptInterface
    public void showOtpUI(final int otpLength, final int autoFillSeconds) {
        // Checked on the page's thread before posting; without a template no sheet is shown.
        if (webView.isTemplateAvailable()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaces the field, so hiding and consent results go to the newest sheet.
                    otpFragment = new OtpFragment(otpLength, autoFillSeconds);
                    otpFragment.setPaymentEventLog(paymentEventLog);
                    otpFragment.setOtpListener(WebCheckoutActivity.this);
                    otpFragment.show(getSupportFragmentManager(), "OtpFragment");
                }
            });
        }
    }

    @Override
    public void onOtpSubmit(String otp) {
        com.dorlera.cashfreesdk.d.c.a("WebCheckoutActivity", " submitOTP('" + otp + "');");
        webView.evaluateJavascript(" submitOTP('" + otp + "');", null);
    }

    @Override
    public void hideActionUI() {
        // isAdded skips a sheet already dismissed or not yet attached.
        if (otpFragment != null && otpFragment.isAdded()) {
            // Set before dismiss() so the sheet sees it while closing.
            otpFragment.setDismissed(true);
            otpFragment.dismiss();
        }
    }

    /**
     * The SMS consent result comes to this Activity, which started it; the OTP sheet reads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the consent request is passed on, and only to an attached sheet; otherwise the
        // result is dropped.
        if (requestCode == com.dorlera.cashfreesdk.b.b.a.SMS_CONSENT_REQUEST && otpFragment != null && otpFragment.isAdded()) {
            otpFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
