package com.brariria.palscakes.network;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MakeParamsHandler {

    public static RequestBody getRequestBody(String key) {
        // Wraps a plain string as a text/plain body, such as a multipart form field.
        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), key);
        return email;
    }
}
