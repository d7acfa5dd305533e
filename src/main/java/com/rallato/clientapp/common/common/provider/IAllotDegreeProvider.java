/*
 * Declares a router-provided service that shows the allotment state for a list of operation ids
 * and reports the outcome through the supplied callback.
 */
package com.rallato.clientapp.common.common.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.rallato.library.http.ResultCallback;

import java.util.List;

/**
 * info : 查看分配情况
 */
public interface IAllotDegreeProvider extends IProvider {

    void showAllotDegree(Context context, int innovateType, String operateType, List<String> operateId, ResultCallback showResults);

}
