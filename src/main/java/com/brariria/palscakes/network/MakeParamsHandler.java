/*
 * Wraps a plain string as an OkHttp request body typed text/plain.
 */
package com.brariria.palscakes.network;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MakeParamsHandler {

    public static RequestBody getRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
