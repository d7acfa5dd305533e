/*
 * Lets greenDAO store a QGroupTag list as one JSON string column, using a fresh Gson for each
 * call. The TypeToken keeps the element type past erasure, and a null list is stored as the text
 * null and reads back as null.
 */
package com.rallato.clientapp.qim.api.group.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class QGroupTagsConverter implements PropertyConverter<List<QGroupTag>, String>, QIApiBean {

    @Override
    public String convertToDatabaseValue(List<QGroupTag> tags) {
        return new Gson().toJson(tags);
    }

    @Override
    public List<QGroupTag> convertToEntityProperty(String tagsJson) {
        return new Gson().fromJson(tagsJson, new TypeToken<List<QGroupTag>>() {
        }.getType());
    }
}
