/*
 * greenDAO converter that stores a List<String> column as Gson JSON text and parses it back. The
 * anonymous TypeToken keeps the element type, so the column reads back as a list of strings. A new
 * Gson is built on each call.
 */
package com.rallato.clientapp.qim.api.common.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class QListStringConverter implements PropertyConverter<List<String>, String>, QIApiBean {


    @Override
    public String convertToDatabaseValue(List<String> strings) {
        return new Gson().toJson(strings);
    }

    @Override
    public List<String> convertToEntityProperty(String s) {
        return new Gson().fromJson(s, new TypeToken<List<String>>(){}.getType());
    }
}
