/*
 * Callback contract for a view that receives one StructureUIBean.
 */
package com.rallato.clientapp.callback;

import com.rallato.clientapp.bean.StructureUIBean;

/**
 * @description 公司组织架构显示Interface
 */
public interface StructureView extends SearchBaseView {

    void showStructure(StructureUIBean structureUIBean);
}
