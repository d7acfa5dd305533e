/*
 * Data holder for one teacher: name, photo and brief, with plain accessors. It reports view type
 * 0x1016 and, unlike RecommendVideoBean, defines no onBeanClick of its own.
 */
package com.rallato.clientapp.videolib.beans;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class VideoTeacherBean extends BaseBean implements ClickableBean {
    private String brief;
    private String name;
    private String photo;

    public String getBrief() {
        return brief;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public int getItemViewType() {
        // Distinct from the course constants 0x1014 and 0x1015 and the section constant 0x1018, so
        // each bean type maps to its own view type.
        return 0x1016;
    }
}
