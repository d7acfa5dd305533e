/*
 * View callbacks that show the full category list or report an error as a string.
 */
package com.rallato.clientapp.qzd.appeditor.view;

import com.rallato.clientapp.bean.rallato.AllApplicationBean;
import com.rallato.clientapp.callback.SearchBaseView;

import java.util.List;

public interface AllAppsView extends SearchBaseView {
    void showCategories(List<AllApplicationBean> categories);

    void showError(String url);
}
