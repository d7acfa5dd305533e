/*
 * Holds an applied amount together with the province and city where it was declared, all as
 * strings.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.library.bean.BaseBean;

public class AmountVO extends BaseBean {

    /**
     * A string, not a number, so it is shown as received; sums or comparisons need parsing first.
     */
    private String applyAmount;//申请金额
    private String cityName;//申报地区
    private String provinceName;//省份

    public String getApplyAmount() {
        return applyAmount;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
