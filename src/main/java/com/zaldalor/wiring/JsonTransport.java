package com.zaldalor.wiring;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Posts the JSON that JsonServiceClient builds and returns the parsed reply, on the caller's
 * thread. There is no reply (null) when the request fails, the server answers with an HTTP error
 * or the body is not a JSON object.
 */
public class JsonTransport {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public JSONObject send(String url, JSONStringer dataToSend) {
        // A JSONStringer that could not be built is sent as an empty body.
        String body = dataToSend == null ? "" : dataToSend.toString();
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
        try (Response response = new OkHttpClientFactory().build().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
