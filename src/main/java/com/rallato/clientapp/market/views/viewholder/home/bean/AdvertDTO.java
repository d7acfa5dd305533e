/*
 * Holds one advert slot as received data: its identity fields, its display size, its carousel
 * settings and the list of exhibit items it shows. It only stores values, and its getters return
 * the stored references and primitives exactly as set. The class supplies no view type and no
 * click handling; those belong to each AdvertExhibitBean in the list.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public class AdvertDTO extends BaseBean {
    /**
     * The items shown in the slot. The getter returns this same list object, so changes made
     * through it alter this bean. The field stays null until it is set.
     */
    private List<AdvertExhibitBean> advertExhibitDTOList;
    private int                     carouselTime;
    private String                  code;
    private String                  description;
    private int                     height;
    private String                  id;
    private String                  name;
    /**
     * supportCarousel and supportLoop are plain ints, not booleans. The class gives their values
     * no meaning of its own, stores whatever is set, and leaves them at 0 by default.
     */
    private int                     supportCarousel;
    private int                     supportLoop;
    private int                     viewNumber;
    private int                     width;

    public List<AdvertExhibitBean> getAdvertExhibitDTOList() {
        return advertExhibitDTOList;
    }

    public int getCarouselTime() {
        return carouselTime;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSupportCarousel() {
        return supportCarousel;
    }

    public int getSupportLoop() {
        return supportLoop;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public int getWidth() {
        return width;
    }

    public void setAdvertExhibitDTOList(List<AdvertExhibitBean> advertExhibitDTOList) {
        this.advertExhibitDTOList = advertExhibitDTOList;
    }

    public void setCarouselTime(int carouselTime) {
        this.carouselTime = carouselTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSupportCarousel(int supportCarousel) {
        this.supportCarousel = supportCarousel;
    }

    public void setSupportLoop(int supportLoop) {
        this.supportLoop = supportLoop;
    }

    public void setViewNumber(int viewNumber) {
        this.viewNumber = viewNumber;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
