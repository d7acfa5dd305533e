/*
 * A member entered by hand, with a user name and a phone number that also serves as its account.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ManualAddMemberBean extends BaseBean implements ClickableBean {

    public String username;
    public String phone;


    /**
     * Two instances are equal when their phones are equal or both null, and the user name is
     * ignored; hashCode follows the same rule and returns 0 for a null phone.
     */
    @Override
    public boolean equals(Object o) {
        return o!=null &&
                o instanceof ManualAddMemberBean &&
                (phone == null ? ((ManualAddMemberBean)o).getAccount() == null
                        : phone.equals(((ManualAddMemberBean)o).getAccount()));
    }

    @Override
    public int hashCode() {
        return phone == null ? 0 : phone.hashCode();
    }

    public String getAccount() {
        return phone;
    }

    public String getUsername() {
        return username;
    }


    public void setAccount(String phone) {
        this.phone = phone;
    }


    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int getItemViewType() {
        return 292;
    }
}
