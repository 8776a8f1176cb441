/*
 * Robolectric tests that run WebCheckoutActivity against a local MockWebServer serving the action
 * template. Each test points both template URLs at the server, queues a template response, starts
 * the Activity with order extras and waits until the checkout page is loaded. It then checks the
 * generated form, whether the template counts as available, how the web client rewrites and
 * inspects URLs, the scripts sent to the page, the OTP sheet's SMS flow, and the event names
 * logged under PaymentEventLog.
 */
package com.dorlera.cashfreesdk.ui.web_checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorlera.cashfreesdk.R;
import com.dorlera.cashfreesdk.a.c.a.g;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebCheckoutTest {
    private static final String TEMPLATE = "function checkAction(url) {}";
    private static final String PHONE = "com.google.android.gms.auth.api.phone.";
    private final MockWebServer server = new MockWebServer();
    private ActivityController<WebCheckoutActivity> controller;
    private WebCheckoutActivity activity;
    private CFWebView webView;
    private RecordedRequest templateRequest;

    @Before
    public void pointTemplatesAtServer() throws Exception {
        server.start();
        // The URL fields are static, so every test re-points them at its own server; the two
        // stages use different paths so a test can tell which one was fetched.
        g.TEST_TEMPLATE_URL = server.url("/test-template").toString();
        g.PROD_TEMPLATE_URL = server.url("/prod-template").toString();
        // The debug log writes only when the tag is loggable at DEBUG, so without this events()
        // would stay empty.
        ShadowLog.setLoggable("PaymentEventLog", Log.DEBUG);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Starts the checkout for an order and waits until its page is loaded. */
    private ShadowWebView start(String stage, MockResponse template) throws Exception {
        server.enqueue(template);
        // _fbSource must be left out of the form and the quotes in orderNote must come out
        // escaped, as the first test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebCheckoutActivity.class)
                .putExtra("stage", stage).putExtra("appId", "app-9")
                .putExtra("orderId", "order-7").putExtra("orderAmount", "250").putExtra("_fbSource", "ad")
                .putExtra("orderNote", "Ring \"twice\"");
        controller = Robolectric.buildActivity(WebCheckoutActivity.class, intent).setup();
        activity = controller.get();
        webView = (CFWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        // The template response arrives on OkHttp's thread and is posted to the main looper, so
        // the loop sleeps and drains the looper until the page loads, for at most 500 rounds of 10
        // ms, about 5 seconds.
        for (int i = 0; i < 500 && shadow.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        templateRequest = server.takeRequest(1, TimeUnit.SECONDS);
        // The fetch must carry the Intent's appId extra as its appId query parameter.
        assertEquals("app-9", templateRequest.getRequestUrl().queryParameter("appId"));
        return shadow;
    }

    /**
     * Returns the messages logged under PaymentEventLog in the order they were logged, each the
     * name of one event.
     */
    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PaymentEventLog")) {
            events.add(item.msg);
        }
        return events;
    }

    private OtpFragment otpSheet() {
        // Fragment transactions from runOnUiThread or show() run only once the main looper is
        // drained; the result is null when no sheet is showing.
        shadowOf(Looper.getMainLooper()).idle();
        return (OtpFragment) activity.getSupportFragmentManager().findFragmentByTag("OtpFragment");
    }

    @Test
    public void templatePostsTheOrderAndChecksBankPages() throws Exception {
        ShadowWebView shadow = start("TEST", new MockResponse().setBody(TEMPLATE));
        String page = shadow.getLastLoadDataWithBaseURL().data;
        // The form's action must be the test endpoint string; page is passed as the message so a
        // failure prints the whole page.
        assertTrue(page, page.contains("action=\"" + activity.getString(R.string.endpoint_test) + "\""));
        assertTrue(page.contains("<input type=\"hidden\" name=\"orderId\" value=\"order-7\"/>"));
        assertTrue(page.contains("<input type=\"hidden\" name=\"hideHeader\" value=\"1\"/>"));
        assertTrue(page.contains("name=\"appVersion\""));
        assertFalse(page.contains("_fbSource"));
        assertTrue(page.contains("name=\"orderNote\" value=\"Ring &quot;twice&quot;\""));
        // Splitting yields one piece before the first input, so pieces minus one counts the
        // inputs, which must be 7.
        assertEquals(7, page.split("<input").length - 1);
        // No log line under any tag may contain the order id.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("order-7"));
        }
        assertTrue(webView.isTemplateAvailable());
        assertTrue(events().contains("ACTION_TEMP_RECEIVED"));

        WebViewClient client = shadow.getWebViewClient();
        // The client takes over an http link and loads it as https instead, with extra headers;
        // the Referer header gives the checkout site's address used below.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://bank.example/login"));
        assertEquals("https://bank.example/login", shadow.getLastLoadedUrl());
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        String checkoutSite = headers.get("Referer");

        // A URL under the checkout site runs no script, so nothing has been evaluated yet.
        client.doUpdateVisitedHistory(webView, checkoutSite + "pay", false);
        assertNull(shadow.getLastEvaluatedJavascript());
        client.doUpdateVisitedHistory(webView, "https://bank.example/login", false);
        // A bank URL runs the template followed by checkAction with that URL in single quotes.
        assertEquals(TEMPLATE + " checkAction('https://bank.example/login');", shadow.getLastEvaluatedJavascript());
        client.doUpdateVisitedHistory(webView, "https://bank.example/o'neil", false);
        // A single quote inside the URL is escaped with a backslash, so o'neil reaches the page as
        // o\'neil.
        assertEquals(TEMPLATE + " checkAction('https://bank.example/o\\'neil');", shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void prodPostsToProdAndAnEmptyTemplateIsDisabled() throws Exception {
        ShadowWebView shadow = start("PROD", new MockResponse().setBody(""));
        // The PROD stage fetches the prod path, with appId appended as the only query parameter.
        assertEquals("/prod-template?appId=app-9", templateRequest.getPath());
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains(activity.getString(R.string.endpoint_prod)));
        // An empty body counts as no template: isTemplateAvailable is false and
        // ACTION_TEMP_DISABLED is logged.
        assertFalse(webView.isTemplateAvailable());
        assertTrue(events().contains("ACTION_TEMP_DISABLED"));
    }

    @Test
    public void pageScriptsForLoginAndSavedCustomer() throws Exception {
        ShadowWebView shadow = start("TEST", new MockResponse().setBody(TEMPLATE));
        webView.loginTriggered("#login");
        assertEquals(" loginTriggered('#login');", shadow.getLastEvaluatedJavascript());
        // An empty saved customer id runs no script, so the last script is still the login one; a
        // non-empty id runs handleCustId with both ids.
        webView.setCustomerID("", "card-1");
        assertEquals(" loginTriggered('#login');", shadow.getLastEvaluatedJavascript());
        webView.setCustomerID("saved-1", "card-1");
        assertEquals(" handleCustId('saved-1', 'card-1');", shadow.getLastEvaluatedJavascript());
        // Only these three events are logged, in this order, since no OTP sheet or fetch error is
        // involved.
        assertEquals(List.of("ACTION_TEMP_RECEIVED", "NB_LOGIN_TRIG", "SET_SAVED_CUST_ID"), events());
    }

    @Test
    public void otpSheetFillsFromTheSmsAndSubmitsIt() throws Exception {
        ShadowWebView shadow = start("TEST", new MockResponse().setBody(TEMPLATE));
        ((WebCheckoutActivity) shadow.getJavascriptInterface("PaymentJSInterface")).showOtpUI(6, 3);
        otpSheet();
        // Recreating the Activity fetches the template again, so a second response is queued
        // first; the sheet is found again by its tag and re-wired in onCreate.
        server.enqueue(new MockResponse().setBody(TEMPLATE));
        activity = controller.recreate().get();
        webView = (CFWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        shadow = shadowOf(webView);
        OtpFragment sheet = otpSheet();
        TextView title = sheet.getView().findViewById(R.id.topLabel);
        TextView otp = sheet.getView().findViewById(R.id.otpET);
        TextView notification = sheet.getView().findViewById(R.id.notifTV);
        // Before any SMS arrives, the sheet's notice asks the user to allow reading it.
        assertTrue(notification.getText().toString().contains("Allow"));

        Intent consent = new Intent("consent");
        // The broadcast is sent with the permission the receiver requires and carries a consent
        // Intent, which must be started as is with request code 1021.
        activity.sendBroadcast(new Intent(PHONE + "SMS_RETRIEVED").putExtra(PHONE + "EXTRA_CONSENT_INTENT", consent),
                PHONE + "permission.SEND");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertSame(consent, asked.intent);
        assertEquals(1021, asked.requestCode);

        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK,
                new Intent().putExtra(PHONE + "EXTRA_SMS_MESSAGE", "Ref 1234567, code 12345"));
        assertEquals("", otp.getText().toString());
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK,
                new Intent().putExtra(PHONE + "EXTRA_SMS_MESSAGE", "Your OTP is 482913."));
        // A message with a 6-digit run fills the field and retitles the sheet.
        assertEquals("OTP RECEIVED", title.getText().toString());
        assertEquals("482913", otp.getText().toString());

        // Advancing the main looper by the 3 seconds given to showOtpUI lets the sheet submit on
        // its own, which evaluates submitOTP with the code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(" submitOTP('482913');", shadow.getLastEvaluatedJavascript());
        assertTrue(events().contains("OTP_UI_SUBMITTED"));

        // Any page move calls hideActionUI, which must dismiss the sheet; the dismissal is
        // expected to log OTP_UI_CANCELLED.
        shadow.getWebViewClient().doUpdateVisitedHistory(webView, "https://bank.example/done", false);
        assertNull(otpSheet());
        assertTrue(events().contains("OTP_UI_CANCELLED"));
    }

    @Test
    public void failedTemplateStillLoadsThePageButShowsNoOtpSheet() throws Exception {
        // A 500 response fails the fetch even though it has a body: the page still loads with the
        // order form, but the template stays unavailable.
        ShadowWebView shadow = start("TEST", new MockResponse().setResponseCode(500).setBody(TEMPLATE));
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("orderId"));
        assertFalse(webView.isTemplateAvailable());
        assertTrue(events().contains("ACTION_TEMP_FETCH_ERROR"));
        // With no template available, showOtpUI posts nothing, so no sheet appears after the
        // looper drains.
        activity.showOtpUI(6, 3);
        assertNull(otpSheet());
    }
}
