/*
 * Builds a new OkHttpClient on each call, with a one-minute connect timeout, a 30-second read
 * timeout and a 15-second write timeout.
 */
package com.zaldalor.wiring;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class OkHttpClientFactory {

    public OkHttpClient build() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);

        return builder.build();
    }
}
