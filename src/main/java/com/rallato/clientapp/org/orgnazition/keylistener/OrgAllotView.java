/*
 * View callback that receives the allotment id returned by a degree allot request.
 */
package com.rallato.clientapp.org.orgnazition.keylistener;

import com.rallato.library.view.BaseView;

public interface OrgAllotView extends BaseView {
    void showAllotId(String id);
}
