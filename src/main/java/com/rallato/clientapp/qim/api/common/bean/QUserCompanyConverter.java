/*
 * greenDAO converter that stores a QUserCompany column as Gson JSON text and rebuilds it from that
 * text; a new Gson is built for each call.
 */
package com.rallato.clientapp.qim.api.common.bean;

import com.google.gson.Gson;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class QUserCompanyConverter implements PropertyConverter<QUserCompany, String>, QIApiBean {

    @Override
    public String convertToDatabaseValue(QUserCompany qUserCompany) {
        return new Gson().toJson(qUserCompany);
    }

    @Override
    public QUserCompany convertToEntityProperty(String s) {
        return new Gson().fromJson(s, QUserCompany.class);
    }
}
