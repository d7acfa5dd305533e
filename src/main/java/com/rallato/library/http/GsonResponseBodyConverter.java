/*
 * Hands the response body back as its raw text, cast to T, and closes the body afterwards even if
 * reading fails.
 */
package com.rallato.library.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody,T> {

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter){

    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            return (T)value.string();
        }finally {
            value.close();
        }
    }
}
