/*
 * Configures Glide for the app: decoded images prefer the ARGB_8888 bitmap format, and GlideUrl
 * loads go through an OkHttp client with 15-second read, write and connect timeouts.
 */
package com.jalralin.collagemaker.activity;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class CollageGlideModule extends OkHttpGlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
        okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
        clientBuilder.readTimeout(15, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(15, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        // Registering this factory replaces the loader Glide uses to turn GlideUrl models into
        // input streams, so URL fetches use the client built above with its timeouts.
        glide.register(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, (new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(clientBuilder.build())));
    }
}
