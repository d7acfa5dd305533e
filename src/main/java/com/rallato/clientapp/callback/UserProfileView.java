/*
 * Callback contract for a view that receives a UserProfileBean, or a profile error string through
 * a separate method.
 */
package com.rallato.clientapp.callback;

import com.rallato.clientapp.bean.UserProfileBean;

public interface UserProfileView
        extends SearchBaseView {

    void showProfile(UserProfileBean userProfileBean);

    void showProfileError(String errorTxt);
}
