/*
 * Holds one label's order, code and name, all set by the constructor; the fields are public, so
 * callers may still change them.
 */
package com.rallato.clientapp.org.userdetail.bean;

import com.rallato.library.bean.BaseBean;

/**
 * 个人信息中标签
 */
public class PersonLabelBean  extends BaseBean {

    public String codeOrder;
    public String labelCode;
    public String labelName;

    public PersonLabelBean(String codeOrder, String labelCode, String labelName) {
        this.codeOrder = codeOrder;
        this.labelCode = labelCode;
        this.labelName = labelName;
    }

    public String getCodeOrder() {
        return codeOrder;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public String getLabelName() {
        return labelName;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes; a null field prints as 'null' inside the quotes.
        return "ExtPersonLabelBean{" +
                "codeOrder='" + codeOrder + '\'' +
                ", labelCode='" + labelCode + '\'' +
                ", labelName='" + labelName + '\'' +
                '}';
    }
}
