/*
 * Holds one service demand record as plain string fields with matching getters and setters, plus a
 * constant view type for list rows; no field is checked or converted.
 */
package com.rallato.clientapp.bean.serviceapply;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ServiceDemandBean extends BaseBean implements ClickableBean {

    private String companyName;
    /**
     * Kept as received text; nothing here parses it as a date.
     */
    private String createTime;
    private String demandId;
    private String desc;
    private String phone;
    private String schemeNo;
    /**
     * One string; this class does not split it into separate values.
     */
    private String types;

    public String getCompanyName() {
        return companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDemandId() {
        return demandId;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhone() {
        return phone;
    }

    public String getSchemeNo() {
        return schemeNo;
    }

    public String getTypes() {
        return types;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSchemeNo(String schemeNo) {
        this.schemeNo = schemeNo;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    @Override
    public int getItemViewType() {
        // Same for every instance, so all demand rows share one view type.
        return 4097;
    }
}
