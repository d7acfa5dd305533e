package com.rallato.clientapp.bean.policysupport.detial;

/**
 * What a policy-detail page sends when one of its entries is opened (QZDAPP_psDetailClick): the
 * entry's kind ("zc" interpretation, "tz" notice, "gc" publicity), which names the page counted.
 */
public class H5DetailClickBean {
    private String type;

    public String getType() {
        return type;
    }
}
