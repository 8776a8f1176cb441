package com.dorlera.cashfreesdk.a.c.a;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the action template, the script that the checkout page runs on the bank's pages.
 */
public class g {
    /**
     * Not final, so that a run can point them at another server.
     */
    public static String PROD_TEMPLATE_URL = "https://templates.example/action-template";
    public static String TEST_TEMPLATE_URL = "https://templates.test.example/action-template";

    /**
     * Hands the template to onSuccess, or a message to onFailure, both on the main thread.
     */
    public void a(Context context, String stage, String appId, final b onSuccess, final a onFailure) {
        // Built from the Context's main looper, so both callbacks run on the UI thread.
        final Handler mainHandler = new Handler(context.getMainLooper());
        // Any stage but exactly "PROD", null included, takes the test URL; appId goes on as an
        // encoded query parameter.
        HttpUrl url = HttpUrl.get("PROD".equals(stage) ? PROD_TEMPLATE_URL : TEST_TEMPLATE_URL)
                .newBuilder().addQueryParameter("appId", appId).build();
        // A new client per call; enqueue returns at once and calls back on an OkHttp thread.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFailure.a(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean successful = response.isSuccessful();
                // Read before close, since a closed body can't be read; a 500 gives "HTTP 500".
                final String text = successful ? response.body().string() : "HTTP " + response.code();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (successful) {
                            onSuccess.a(text);
                        } else {
                            onFailure.a(text);
                        }
                    }
                });
            }
        });
    }
}
