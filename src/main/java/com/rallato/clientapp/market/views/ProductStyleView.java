/*
 * Places recommended-product images in a two-by-two grid, laid out by the style read from the
 * first item's bitNum. setChildViewData clears the grid and asks resolveStyle for each item's
 * style. It keeps the first item's style in styleType and picks each item's row and column specs
 * from it. addProductView then creates an ImageView sized by that item's own style, adds it with
 * those specs and loads its picture.
 */
package com.rallato.clientapp.market.views;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.views.viewholder.home.bean.RecommendProductModel;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductStyleView extends GridLayout {

    /**
     * Style of the first item in the last list passed in; it decides where every later item is
     * placed.
     */
    int styleType;

    public ProductStyleView(Context context) {
        super(context);
        new ArrayList<>();
        initGrid();
    }

    private void initGrid() {
        //4宫格组建
        setColumnCount(2);
        setRowCount(2);
    }

    /**
     *  设置子View内容
     * @param recommendProductDtoList
     */
    public void setChildViewData(List<RecommendProductModel> recommendProductDtoList){
        // Old children are removed before the null check, so passing null leaves the grid empty.
        removeAllViews();
        if (recommendProductDtoList == null){
            return;
        }
        for(int j = 0; j< recommendProductDtoList.size(); j++){
            // Items must be non-null, because resolveStyle reads bitNum from each one.
            RecommendProductModel dataObj = recommendProductDtoList.get(j);
            // Each item's own style sets its size in addProductView, while the position of later
            // items follows styleType.
            int styleResult = resolveStyle(dataObj);
            if(j == 0){
                styleType = styleResult;
            }

            if (j == 0){//第一个，重点照顾。
                // The first item always starts at row 0, column 0. STYLE_1 spans both columns of
                // row 0, STYLE_2 spans both rows of column 0, and STYLE_3 takes a single cell.
                switch (styleResult) {
                    case StyleType.STYLE_1:
                        GridLayout.Spec rowSpec = GridLayout.spec(0, 1, 1.f);
                        GridLayout.Spec columnSpec = GridLayout.spec(0, 2, 1.f);//跨两列。
                        addProductView(rowSpec, columnSpec, styleResult, dataObj);
                        break;
                    case StyleType.STYLE_2:
                        GridLayout.Spec rowSpec2 = GridLayout.spec(0, 2, 1.f);//跨2行
                        GridLayout.Spec columnSpec2 = GridLayout.spec(0, 1, 1.f);
                        addProductView(rowSpec2, columnSpec2, styleResult, dataObj);
                        break;
                    case StyleType.STYLE_3:
                        GridLayout.Spec rowSpec3 = GridLayout.spec(0, 1, 1.f);
                        GridLayout.Spec columnSpec3 = GridLayout.spec(0, 1, 1.f);
                        addProductView(rowSpec3, columnSpec3, styleResult, dataObj);
                        break;

                }
            } else {
                GridLayout.Spec rowSpec;
                GridLayout.Spec columnSpec;
                // In STYLE_2 the first item spans both rows of column 0, and later items stack in
                // column 1 at row j/2: j=1 goes to row 0 and j=2 goes to row 1.
                if(styleType == StyleType.STYLE_2){
                    rowSpec = GridLayout.spec(j/2, 1, 1.f);
                    columnSpec = GridLayout.spec(1, 1, 1.f);
                } else if(styleType == StyleType.STYLE_1){
                    // In STYLE_1 the first item takes the whole first row. Later items go in row
                    // 1, with j=1 in column 0 and j=2 in column 1.
                    rowSpec = GridLayout.spec(1, 1, 1.f);
                    columnSpec = GridLayout.spec((j+1)%2, 1, 1.f);
                } else{
                    // STYLE_3 fills cells in reading order: j=1 goes to row 0 column 1, j=2 to row
                    // 1 column 0, and j=3 to row 1 column 1.
                    rowSpec = GridLayout.spec(j/2, 1, 1.f);
                    columnSpec = GridLayout.spec(j%2, 1, 1.f);
                }
                // Size comes from the item's own styleResult rather than styleType, so a later
                // item can have a different size from the layout the first item chose.
                addProductView(rowSpec, columnSpec, styleResult, dataObj);
            }
        }
    }

    /**
     * 设置子View内容
     */
    private void addProductView(GridLayout.Spec rowSpec, GridLayout.Spec columnSpec, int styleResult, RecommendProductModel dataObj){
        LayoutParams layoutParams = new LayoutParams(rowSpec, columnSpec);
        // Each of the three styles gets a fixed width and height from dimension resources. The
        // specs only choose the cell; STYLE_1 alone uses MATCH_PARENT width.
        switch (styleResult){
            case StyleType.STYLE_1:
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_260);
                break;
            case StyleType.STYLE_2:
                layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_340);
                layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_530);
                break;
            case StyleType.STYLE_3:
                layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_340);
                layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_260);
                break;
        }

        ImageView childImageView =  new ImageView(getContext());
        addView(childImageView, layoutParams);
        loadImage(childImageView, dataObj.getRecommendPic());
    }

    public ProductStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        initGrid();
    }

    public ProductStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ArrayList<>();
        initGrid();
    }

    /**
     * Reads bitNum as two comma-separated numbers. A span of 2 or more, such as "1,3" where
     * |3-1|=2, gives STYLE_2, and a smaller span, such as "1,2", gives STYLE_1. A null or empty
     * value, or one with no comma or a comma at index 0, gives STYLE_3.
     */
    private int resolveStyle(RecommendProductModel productModel){
        String bitNum = productModel.getBitNum();

        //STYLE_1 : 第一个样式效果，占满整个横屏。
        //STYLE_2 ：第二个样式效果，占满整个竖屏
        //STYLE_3 ：第三个样式效果，小格子
        if(bitNum == null || bitNum.length() <= 0 || bitNum.indexOf(",") <= 0){
           return StyleType.STYLE_3;
        } else{
            // Only the first two parts are read, and any further parts are ignored.
            String[] bitNumParts = bitNum.split(",");
            int itemStart = ParseUtils.parseInt(bitNumParts[0]);
            int itemEnd = ParseUtils.parseInt(bitNumParts[1]);
            if ((Math.abs(itemEnd - itemStart)) >= 2) {
                return StyleType.STYLE_2;
            }
            return StyleType.STYLE_1;
        }
    }

    private void loadImage(ImageView imageView, String imageUrl){
        ImageLoadUtils.loadImageNoTransform(getContext(), imageUrl, imageView);
    }

    /**
     * The three values are only compared with one another, so they just need to be distinct.
     */
    interface StyleType{
        int STYLE_1 = 16;
        int STYLE_2 = 17;
        int STYLE_3 = 18;
    }
}
