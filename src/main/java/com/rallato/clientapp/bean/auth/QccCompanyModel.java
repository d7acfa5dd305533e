/*
 * Holds one company lookup result: name, address, registration number, legal representative and
 * the source record's key id. All fields are public strings with matching getters and setters.
 */
package com.rallato.clientapp.bean.auth;

import com.rallato.library.bean.BaseBean;

public class QccCompanyModel extends BaseBean {
    //企业名称
    public String name ;

    //企业地址
    public String address ;

    //企业注册号
    public String no ;

    //法人
    public String operName ;

    //qcc企业数据主键id
    public String qccId ;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    public String getOperName() {
        return operName;
    }

    /**
     * Returns the source key, which stays null until it is set because no constructor takes
     * values.
     */
    public String getQccId() {
        return qccId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public void setQccId(String qccId) {
        this.qccId = qccId;
    }
}
