/*
 * Holds one selectable city node whose child list holds more nodes of the same type, so a region
 * tree can be built from instances; each node keeps its own selection flag.
 */
package com.rallato.clientapp.bean.publicity;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

public class QzdCityVo extends BaseBean implements ClickableBean {
    public boolean isSelected;
    public int id;
    public String name;
    public List<QzdCityVo> subCity;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<QzdCityVo> getSubCity() {
        return subCity;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The id, name and child setters return this so calls can be chained; setSelected returns void
     * and so ends a chain.
     */
    public QzdCityVo setId(int id) {
        this.id = id;
        return this;
    }

    public QzdCityVo setName(String name) {
        this.name = name;
        return this;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public QzdCityVo setSubCity(List<QzdCityVo> subCity) {
        this.subCity = subCity;
        return this;
    }


    @Override
    public String toString() {
        // Children are printed through the list's own toString, which calls this method on each
        // child, so the whole subtree is printed; a cycle in the tree would recurse without end.
        return "QzdCityVo{" +
                "isSelected=" + isSelected +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", subCity=" + subCity +
                '}';
    }

    @Override
    public int getItemViewType() {
        return 4132;
    }
}
