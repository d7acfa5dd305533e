/*
 * Holds a price range (beginPrice, endPrice) with a category and a priceType, and turns them into
 * display text. getPrice chooses the format by category, and getSpannableMoney builds on
 * getPrice(true) and styles the result. Every text lookup uses the application-wide
 * LibraryApplication.app context.
 */
package com.rallato.clientapp.market.detail.bean;

import android.text.SpannableStringBuilder;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.MarkPriceType;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseBean;

public class BasePriceBean extends BaseBean {
    public int category;
    public String beginPrice;
    public String endPrice;
    public int priceType;
    public String getBeginPrice() {
        return beginPrice;
    }

    public int getCategory() {
        return category;
    }

    /**
     * Formats beginPrice by priceType with no currency symbol, and skips the category 1 branch
     * that getPrice applies.
     */
    public String getCustomerPrice(){
        return MarkPriceType.Companion.getPriceShowStr(LibraryApplication.app, priceType, beginPrice, false);
    }

    public String getEndPrice() {
        return endPrice;
    }

    /**
     * Category 1 ignores both showSymbol and priceType and prefixes "¥ " to the formatted
     * beginPrice. Every other category defers to MarkPriceType with the caller's showSymbol.
     */
    public String getPrice(boolean showSymbol) {
        if (category == 1) {
            return "¥ " + StringUtils.formatDecimal(beginPrice);
        }else{
            return MarkPriceType.Companion.getPriceShowStr(LibraryApplication.app, priceType, beginPrice, showSymbol);
        }
    }
    public int getPriceType() {
        return priceType;
    }

    /**
     * For category 1 the text is the price followed by the per-piece string resource, and only the
     * price part is highlighted. Its size comes from the dimension resource that stringLength
     * names, and stringLength is unboxed there, so it must be non-null. Other categories pass
     * stringLength unchanged to TextCheckUtils.highlightPrices.
     */
    public SpannableStringBuilder getSpannableMoney(int highLightColor, Integer stringLength) {
        String stringBuilder = getPrice(true);
        if (getCategory() == 1) {
            String s = stringBuilder + LibraryApplication.app.getResources().getString(R.string.bag_at_least_per_piece);
            return StringUtils.highlightWithSize(LibraryApplication.app, s, stringBuilder,
                    highLightColor, LibraryApplication.app.getResources().getDimensionPixelSize(stringLength));
        } else {
            return TextCheckUtils.highlightPrices(LibraryApplication.app, stringBuilder, highLightColor, stringLength);
        }
    }

    public void setBeginPrice(String beginPrice) {
        this.beginPrice = beginPrice;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
