/*
 * Holds layout measurements for subtitled sections: a list of pixel sizes, each part's share of
 * the total height, each subtitle's y position, and the total height. It computes nothing and
 * stores each list as the reference the caller passes in.
 */
package com.rallato.clientapp.market.detail.bean;

import java.util.List;

public class DetailSubHeight {
    /**
     * Pixel sizes, read and written only through the accessors below.
     */
    private List<Integer> pxSizes;
    //占总高度的比例
    private List<Float> heightRatio;
    //每个子标题的y轴位置
    private List<Integer> subtitlesYPoint;


    private int totalHeight;

    public List<Float> getHeightRatio() {
        return heightRatio;
    }

    public List<Integer> getPxSizes() {
        return pxSizes;
    }

    public List<Integer> getSubtitlesYPoint() {
        return subtitlesYPoint;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public void setHeightRatio(List<Float> heightRatio) {
        this.heightRatio = heightRatio;
    }

    public void setPxSizes(List<Integer> pxSizes) {
        this.pxSizes = pxSizes;
    }

    public void setSubtitlesYPoint(List<Integer> subtitlesYPoint) {
        this.subtitlesYPoint = subtitlesYPoint;
    }

    /**
     * The parameter is named allHeight but is stored as totalHeight.
     */
    public void setTotalHeight(int allHeight) {
        this.totalHeight = allHeight;
    }
}
