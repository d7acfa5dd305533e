/*
 * Retrofit converter factory that builds Gson-based converters. For each request or response type
 * it looks up a Gson TypeAdapter and wraps it in GsonRequestBodyConverter or
 * GsonResponseBodyConverter. The Gson instance is fixed at construction and shared by every
 * converter it creates.
 */
package com.rallato.library.http;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory2 extends Converter.Factory {

    /**
     * Convenience overload that uses a Gson with default settings.
     */
    public static GsonConverterFactory2 create() {
        return create(new Gson());
    }

    public static GsonConverterFactory2 create(Gson gson){
        return new GsonConverterFactory2(gson);
    }

    private final Gson gson;

    private GsonConverterFactory2(Gson gson) {
        // Rejects null up front so no converter is ever built around a missing Gson.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(@NonNull Type type,
                                                          @NonNull Annotation[] parameterAnnotations,
                                                          @NonNull Annotation[] methodAnnotations,
                                                          @NonNull Retrofit retrofit) {
        // TypeToken.get keeps the generic arguments of type, so lists and nested generics get a
        // matching adapter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type,
                                                            @NonNull Annotation[] annotations,
                                                            @NonNull Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson,adapter);
    }
}
