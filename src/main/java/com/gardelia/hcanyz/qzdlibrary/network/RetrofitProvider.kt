/*
 * Process-wide holder that lazily builds two Retrofit instances, a general one and one for files,
 * from the base URL and OkHttpClients passed to init. Both use the Gson converter and the RxJava2
 * call adapter and differ only in client. init must run before either instance is first read,
 * because once built, a later init does not change it.
 */
package com.gardelia.hcanyz.qzdlibrary.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.rallato.library.http.GsonConverterFactory2

/**
 * 统一管理Retrofit的入口
 */
object RetrofitProvider {

    private var baseUrl: String? = null

    private var client: OkHttpClient? = null

    var onReLoginFun: (() -> Unit)? = null
        private set

    val retrofit: Retrofit by lazy {
        // Reading retrofit before init throws IllegalAccessError; lazy does not cache a thrown
        // exception, so a later read after init still succeeds.
        val okHttpClient = client ?: throw IllegalAccessError("not init RetrofitHelper")

        Retrofit.Builder()
                .baseUrl(baseUrl ?: "")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory2.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    private var fileClient: OkHttpClient? = null

    val fileRetrofit: Retrofit by lazy {
        val okHttpClient = fileClient ?: throw IllegalAccessError("not init RetrofitHelper")

        Retrofit.Builder()
                .baseUrl(baseUrl ?: "")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory2.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    fun init(baseUrl: String, client: OkHttpClient, fileClient: OkHttpClient, onReLoginFun: () -> Unit) {
        this@RetrofitProvider.baseUrl = baseUrl
        this@RetrofitProvider.client = client
        this@RetrofitProvider.fileClient = fileClient
        this@RetrofitProvider.onReLoginFun = onReLoginFun


    }

}
