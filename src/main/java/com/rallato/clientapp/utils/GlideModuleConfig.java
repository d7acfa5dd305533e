/*
 * Glide module that gives the image loader an internal disk cache of 1024 * 1024 * 500 =
 * 524,288,000 bytes (500 MB) and routes GlideUrl loads through an OkHttp 3 loader built on the
 * app's shared progress client.
 */
package com.rallato.clientapp.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.rallato.clientapp.common.common.http.HttpClientManager;

import java.io.InputStream;

public class GlideModuleConfig implements GlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 自定义硬盘缓存大小
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "rallato", 1024 * 1024 * 500));
    }

    /**
     * 替换Glide真正加载图片时使用的网络框架
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // 替换为OKHttp 3.x
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpClientManager.getProgressClient()));
    }
}
