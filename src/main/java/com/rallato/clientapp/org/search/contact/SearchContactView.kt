/*
 * View callbacks for contact search: refreshSearchList receives matched users, and error reports a
 * failed search.
 */
package com.rallato.clientapp.org.search.contact

import com.rallato.clientapp.common.container.search.SearchView
import com.rallato.clientapp.org.search.contact.bean.UserSimpleInfoModel

interface SearchContactView : SearchView<SearchContactPresenter> {
    fun refreshSearchList(searchList: List<UserSimpleInfoModel>)

    fun error()
}
