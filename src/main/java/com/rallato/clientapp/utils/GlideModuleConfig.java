package com.rallato.clientapp.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.i;
import com.bumptech.glide.integration.okhttp3.b_2;
import com.rallato.clientapp.common.common.http.HttpClientManager;

import java.io.InputStream;

/**
 * Glide module that sets a named disk cache and routes image loading through the shared OkHttp
 * progress client.
 */
public class GlideModuleConfig implements com.bumptech.glide.n.c_2 {
    @Override
    public void a(@NonNull Context context, @NonNull com.bumptech.glide.d_2 builder) {
        // 自定义硬盘缓存大小
        builder.a(new com.bumptech.glide.load.o.a0.f_2(context, "rallato", 1024 * 1024 * 500));
    }

    /**
     * 替换Glide真正加载图片时使用的网络框架
     */
    @Override
    public void a(@NonNull Context context, @NonNull com.bumptech.glide.c_2 glide, @NonNull i registry) {
        // 替换为OKHttp 3.x
        registry.b(com.bumptech.glide.load.p.g_2.class, InputStream.class, new b_2.a_2(HttpClientManager.getProgressClient()));
    }
}
