/*
 * A selectable year entry holding an id, a year and display content. The content doubles as the
 * shown name through getShowViewName, and equality depends on the id only.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.entity.ClickableBean;

public class AnnualBean extends BaseSelectBean implements ClickableBean {
    public String content;
    public String id;
    public String year;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // Equality is by id alone; two null ids are equal. hashCode is not overridden to match.
        if (!(obj instanceof AnnualBean)) {
            return false;
        }
        String otherId = ((AnnualBean) obj).id;
        // Checking this id for null before calling String.equals avoids a NullPointerException on
        // a bean that has no id yet.
        return id == null ? otherId == null : id.equals(otherId);
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getItemViewType() {
        return 518;
    }

    @Override
    public String getShowViewName() {
        // The same content string serves as the displayed name, so changing content through
        // setContent changes the label too.
        return content;
    }

    public String getYear() {
        return year;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // The year is left out of the text, so two beans that differ only in year print the same.
        return "AnnualBean{" +
                "content='" + content + '\'' +
                ", id=" + id +
                '}';
    }
}
