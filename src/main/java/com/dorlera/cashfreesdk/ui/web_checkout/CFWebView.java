/*
 * A WebView that builds and posts a payment form, then watches where the page navigates.
 * fetchActionTemplate calls g().a with the bundle's stage and appId; its success and error
 * callbacks both end in loadPaymentPage, which fills a raw HTML resource with the endpoint chosen
 * by stage and hidden inputs from the bundle and loads it as data. setUpWebClient installs the
 * client that reroutes every navigation with a Referer header and, on each history update outside
 * the two payment URL prefixes, runs the fetched template plus checkAction in the page.
 * setPaymentEventLog must be called before fetchActionTemplate, loginTriggered or setCustomerID,
 * since each of these calls paymentEventLog.a.
 */
package com.dorlera.cashfreesdk.ui.web_checkout;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlera.cashfreesdk.R;
import com.dorlera.cashfreesdk.a.c.a.g;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

class CFWebView extends WebView {
    public static final String CF_PAYMENT_JS_INTERFACE = "PaymentJSInterface";
    public static final String HIDE_HEADER = "hideHeader";
    public static final String HIDE_HEADER_TRUE = "1";
    public static final String APP_VERSION = "appVersion";
    public static final String FB = "_fb";
    /**
     * Set only through setPaymentEventLog; it receives the event constants passed to its a method.
     */
    private com.dorlera.cashfreesdk.a.b.c paymentEventLog;
    /**
     * Starts empty and is replaced only by fetchActionTemplate's success callback, which turns
     * null into ""; while it is empty checkAction injects no script.
     */
    private String actionTemplate = "";
    /**
     * Package-private; when left empty, shouldOverrideUrlLoading sends its built-in default
     * Referer instead.
     */
    String referer = "";

    /**
     * Boolean to store if template is available.
     */
    private boolean templateAvailable;

    /**
     * Other class constructor
     *
     * @param context Activity context
     */
    public CFWebView(Context context) {
        super(context);
    }

    /**
     * Method to get if template is available
     *
     * @return if template available or not.
     */
    public boolean isTemplateAvailable() {
        Log.d("CFWebView", "actionTemplateAvailable :" + templateAvailable);
        return templateAvailable;
    }

    /**
     * Method to notify the web page that login was triggered.
     */
    public void loginTriggered(String uiQuery) {
        // The event is recorded before the version check, so it is logged even on devices below
        // KitKat, where evaluateJavascript is unavailable and no script runs.
        paymentEventLog.a(com.dorlera.cashfreesdk.d.a.a_2.NB_LOGIN_TRIG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            com.dorlera.cashfreesdk.d.c.a("CFWebView", " loginTriggered('" + uiQuery + "');");
            // Calls the page's loginTriggered with uiQuery wrapped in single quotes; the null
            // callback means any result is discarded.
            evaluateJavascript(" loginTriggered('" + uiQuery + "');", null);
        }
    }

    /**
     * Method to pass the saved customer id to the web page.
     */
    public void setCustomerID(final String savedCardId, final String cardId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // savedCardId must be non-null; when it is empty nothing is logged or sent. The page's
            // handleCustId receives both ids, in the order savedCardId, cardId.
            if (!savedCardId.isEmpty()) {
                com.dorlera.cashfreesdk.d.c.a("CFWebView", " handleCustId('" + cardId + "');");
                paymentEventLog.a(com.dorlera.cashfreesdk.d.a.a_2.SET_SAVED_CUST_ID);
                evaluateJavascript(" handleCustId('" + savedCardId + "', '" + cardId + "');", null);
            }
        }
    }

    public void setPaymentEventLog(com.dorlera.cashfreesdk.a.b.c paymentEventLog) {
        this.paymentEventLog = paymentEventLog;
    }

    private void loadPaymentPage(Bundle inputBundle) {
        // The stage value picks the endpoint, and the whole bundle, including stage, becomes the
        // form's fields.
        String html = buildForm(inputBundle, getEndpoint(inputBundle.getString("stage")));
        // The HTML is loaded as data in UTF-8 with empty base and history URLs rather than fetched
        // from a server.
        loadDataWithBaseURL("", html, "text/html", Xml.Encoding.UTF_8.name(), "");
    }

    private String buildForm(Bundle inputBundle, String endpoint) {
        // readLine strips line breaks, so the template is joined into a single line; an
        // IOException is ignored and whatever was read before it is used.
        InputStream inputStream = getResources().openRawResource(R.raw.cashfree_pay_form);
        StringBuilder formTemplate = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                formTemplate.append(line);
            }
        } catch (IOException ignored) {
        }

        StringBuilder formInputs = new StringBuilder();

        // Each key not starting with "_fb" becomes a hidden input with its name and value
        // HTML-escaped; String.valueOf turns a null value into the text "null". Example: key appId
        // with value abc gives <input type="hidden" name="appId" value="abc"/>.
        for (String name : inputBundle.keySet()) {
            if (!name.startsWith(FB)) {
                formInputs.append(String.format("<input type=\"hidden\" name=\"%s\" value=\"%s\"/>",
                        TextUtils.htmlEncode(name), TextUtils.htmlEncode(String.valueOf(inputBundle.get(name)))));
            }
        }
        // These two fixed fields are appended after the bundle fields, so a bundle key with the
        // same name appears twice in the form.
        formInputs.append(String.format("<input type=\"hidden\" name=\"%s\" value=\"%s\"/>", HIDE_HEADER, HIDE_HEADER_TRUE));
        formInputs.append(String.format("<input type=\"hidden\" name=\"%s\" value=\"%s\"/>", APP_VERSION, "1.4.9.6"));

        // The template is itself a format string: its first %s takes the endpoint and its second
        // the inputs, and any literal percent sign in it must be written %% for String.format to
        // succeed.
        String html = String.format(formTemplate.toString(), endpoint, formInputs.toString());
        com.dorlera.cashfreesdk.d.c.a("CFWebView", "Form " + html);
        return html;
    }

    private String getEndpoint(String stage) {
        // Only the exact string "PROD" selects the production endpoint; null or any other stage
        // value selects the test endpoint.
        if ("PROD".equals(stage)) {
            return getContext().getText(R.string.endpoint_prod).toString();
        } else {
            return getContext().getText(R.string.endpoint_test).toString();
        }
    }

    void setUpWebClient(final com.dorlera.cashfreesdk.b.a.b callback) {
        // JavaScript must be on for every evaluateJavascript call in this class, and DOM storage
        // is enabled for the loaded pages.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {

            private void checkAction(String url) {
                final String cfUrlPrefix = "https://www.cashfree.com/", pgUrlPrefix = "https://payments.cashfree.com/";
                // Pages under either payment prefix are skipped; any other URL gets checkAction
                // only once a non-empty template has arrived.
                if (!url.startsWith(cfUrlPrefix) && !url.startsWith(pgUrlPrefix)) {
                    if (!actionTemplate.isEmpty()) {
                        com.dorlera.cashfreesdk.d.c.a("CFWebView", "checkAction called on " + url);
                        CFWebView.this.evaluateJavascript(
                                actionTemplate + " checkAction('" + url.replace("\\", "\\\\").replace("'", "\\'") + "');",
                                null);
                    }
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                com.dorlera.cashfreesdk.d.c.a("CFWebView", "doUpdateVisitedHistory : " + url);
                // Runs on every history update, before any check and on every API level, so the
                // callback's action UI is hidden even when no script follows.
                callback.hideActionUI();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    checkAction(url);
                    // setAPPVersion is sent only for pages under the payments prefix, and only
                    // from KitKat up.
                    if (url.startsWith("https://payments.cashfree.com/")) {
                        CFWebView.this.evaluateJavascript(" setAPPVersion('1.4.9.6');", null);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                com.dorlera.cashfreesdk.d.c.a("CFWebView", "Log: onPageFinished : " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", referer.isEmpty() ? "https://www.cashfree.com/" : referer);
                String updated = url.startsWith("http://") ? url.replace("http://", "https://") : url;
                CFWebView.this.loadUrl(updated, map);
                return true;
            }
        });
    }

    void fetchActionTemplate(final Bundle inputBundle) {
        // The payment page is loaded only from inside the two callbacks, so the form appears after
        // the template request ends, whether it succeeds or fails.
        new g().a(getContext(), inputBundle.getString("stage"),
                inputBundle.getString("appId"), new com.dorlera.cashfreesdk.a.c.a.b() {
                    @Override
                    public void a(String templateValue) {
                        // A null template is treated like an empty one, which disables checkAction
                        // and logs ACTION_TEMP_DISABLED.
                        actionTemplate = templateValue == null ? "" : templateValue;
                        if (actionTemplate.isEmpty()) {
                            paymentEventLog.a(com.dorlera.cashfreesdk.d.a.a_2.ACTION_TEMP_DISABLED);
                        } else {
                            templateAvailable = true;
                            paymentEventLog.a(com.dorlera.cashfreesdk.d.a.a_2.ACTION_TEMP_RECEIVED);
                        }
                        loadPaymentPage(inputBundle);
                    }
                }, new com.dorlera.cashfreesdk.a.c.a.a() {
                    @Override
                    public void a(String error) {
                        paymentEventLog.a(com.dorlera.cashfreesdk.d.a.a_2.ACTION_TEMP_FETCH_ERROR);
                        loadPaymentPage(inputBundle);
                        // Set after loadPaymentPage has started; the flag is false here whether or
                        // not it had been set before.
                        templateAvailable = false;
                    }
                });
    }

    /**
     * This and the remaining constructors pass straight to WebView; none sets the event log,
     * template or client.
     */
    public CFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CFWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CFWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }
}
