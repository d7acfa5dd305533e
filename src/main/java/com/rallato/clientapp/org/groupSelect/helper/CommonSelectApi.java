/*
 * Static shortcuts for the common-person picker: each method gets the IM service provider from
 * QzdRouterHelper and forwards its arguments unchanged. Callers get the provider's Observables for
 * recent-contact search and for group-member chat creation, or open a conversation detail screen.
 */
package com.rallato.clientapp.org.groupSelect.helper;

import android.content.Context;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.greendao.temp_org.CommonSelectPersonBean;

import io.reactivex.Observable;

import java.util.List;

public class CommonSelectApi {
    public static Observable<List<CommonSelectPersonBean>> fetchCommonSelectPersons(String keyword, boolean fromChat, int selectType) {
        return QzdRouterHelper.Companion.getImServiceProvider().searchRecentContactsBySession(keyword, fromChat, selectType);
    }

    public static Observable<String> fetchCommonSelectText(Context context, boolean fromChat, List<Object> list) {
        return QzdRouterHelper.Companion.getImServiceProvider().chatGroupMembersAndCreate(context, fromChat, list);
    }

    /**
     * Passes null as the second argument and fixed true and false flags, so only type, param and
     * encode vary per call.
     */
    public static void openCommonSelect(String type, String param, boolean encode, Context context) {
        QzdRouterHelper.Companion.openCvsDetail(type, null, param, encode, true, false, context);
    }
}
