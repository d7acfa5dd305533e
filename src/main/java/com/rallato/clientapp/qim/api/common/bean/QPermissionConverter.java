/*
 * greenDAO converter that stores a QPermission column as Gson JSON text and rebuilds it from that
 * text, using a new Gson for each call.
 */
package com.rallato.clientapp.qim.api.common.bean;

import com.google.gson.Gson;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class QPermissionConverter implements PropertyConverter<QPermission, String>, QIApiBean {


    @Override
    public String convertToDatabaseValue(QPermission qPermission) {
        return new Gson().toJson(qPermission);
    }

    @Override
    public QPermission convertToEntityProperty(String s) {
        // Flags missing from the stored JSON keep their default of true.
        return new Gson().fromJson(s, QPermission.class);
    }
}
