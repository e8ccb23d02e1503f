package com.jalralin.collagemaker.activity;

import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class CollageGlideModule extends OkHttpGlideModule {

    @Override
    public final void a(h_2 builder) {
        // Asks Glide to prefer ARGB_8888 bitmaps.
        builder.a(com.bumptech.glide.load.a_2.PREFER_ARGB_8888);
    }

    @Override
    public final void a(g_2 glide) {
        c.x.a_2 clientBuilder = new c.x.a_2();
        clientBuilder.b(TimeUnit.SECONDS);
        clientBuilder.c(TimeUnit.SECONDS);
        clientBuilder.a(TimeUnit.SECONDS);
        // Registers the okhttp3 integration's loader factory for InputStream data, built from the
        // client configured just above.
        glide.a(com.bumptech.glide.load.c.e.class, InputStream.class, (new com.bumptech.glide.integration.okhttp3.b_2.a_2(clientBuilder.a())));
    }
}
