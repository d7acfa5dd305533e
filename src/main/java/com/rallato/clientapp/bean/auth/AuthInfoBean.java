/*
 * Holds one title and info pair for an authentication list, with an optional type. It reports the
 * fixed item view type 405 through ClickableBean, and its fields are public as well as having
 * getters and setters.
 */
package com.rallato.clientapp.bean.auth;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class AuthInfoBean extends BaseBean implements ClickableBean {

    /**
     * Boxed Integer that stays null when the no-argument or two-argument constructor is used.
     */
    public Integer type ;
    public String title ;
    public String info ;

    public AuthInfoBean() {
    }

    @Override
    public int getItemViewType() {
        return 405 ;
    }

    public String getInfo() {
        return info;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Leaves type null, so callers of getType must allow for a null result.
     */
    public AuthInfoBean(String title, String info) {
        this.title = title;
        this.info = info;
    }

    public AuthInfoBean(Integer type, String title, String info) {
        this.type = type;
        this.title = title;
        this.info = info;
    }
}
