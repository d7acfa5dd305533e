/*
 * Callback contract for a view that receives one AppPatentCountModel, plus the inherited empty and
 * error callbacks.
 */
package com.rallato.clientapp.callback;

import com.rallato.clientapp.bean.policysupport.patent.AppPatentCountModel;

/**
 * @description 专利个数
 */
public interface PatentCountView extends SearchBaseView {

    void showPatentCount(AppPatentCountModel patentCountModel);
}
