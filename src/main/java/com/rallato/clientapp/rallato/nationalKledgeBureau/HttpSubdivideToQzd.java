/*
 * Carries the fields a web page sends as JSON to choose a company-related search.
 */
package com.rallato.clientapp.rallato.nationalKledgeBureau;

import com.rallato.clientapp.common.common.api.bean.IApiBean;

/**
 * web数据跳转
 */
public class HttpSubdivideToQzd implements IApiBean {
    public String companyName;
    /*
     * 0-专利 1-商标 2-版权
     * */
    public int index;
    public int subType;
}
