/*
 * Holds one purchasable SKU option as sent by the server and turns it into display text and a
 * numeric price. getShowName and getSkuDesc both build from skuAliasName followed by values.
 * getSkuPrice parses price and feeds showPriceType, which renders it according to priceType. The
 * three-argument constructor clones another model under a new alias and compareValue, and the
 * inherited equals and hashCode then use that compareValue as the clone's identity.
 */
package com.rallato.clientapp.market.detail.bean;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.rallato.clientapp.market.MarkPriceType;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

public class ServerSkuModel extends SkuCountBaseBean implements ClickableBean {

    private List<String> values;

    /**
     * Kept as a string and never parsed here; getSkuPrice reads price instead, so the two can
     * differ.
     */
    private String priceCent;// 价格(单位：分)

    private String price;// 价格

    /**
     * Nullable; isSell treats null and any value other than 1 as not for sale.
     */
    private Integer hasSell;// 是否可售，1-可售

    private Integer hasDefault;// 是否默认

    private String skuCode;// 商品SKU编码

    /**
     * Passed unchanged to MarkPriceType in showPriceType to pick how the price is marked.
     */
    private int priceType;// 价格标记类型

    @Override
    public String getAllValueId() {
        return allValueId;
    }

    public Integer getHasDefault() {
        return hasDefault;
    }

    public Integer getHasSell() {
        return hasSell;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCent() {
        return priceCent;
    }

    public int getPriceType() {
        return priceType;
    }

    @Override
    public String getShowName() {
        // Collects the alias and each value as a "part;" piece, then drops the last separator.
        // Example: alias "Gold" and values ["A", " ", "B"] give "Gold;A;B" if
        // StringUtils.isBlankOrNull treats " " as blank; with nothing usable the result is "".
        StringBuilder showName = new StringBuilder();

        if (!StringUtils.isBlankOrNull(skuAliasName)) {
            showName.append(skuAliasName).append(";");
        }

        if (values != null && values.size() > 0) {
            for (String sub : values) {
                if (!StringUtils.isBlankOrNull(sub)) {
                    showName.append(sub).append(";");
                }
            }
        }

        String result = showName.toString();

        if (result.length() > 0 && result.endsWith(";")) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

    public String getSkuCode() {
        return skuCode;
    }

    @Override
    public int getSkuCounts() {
        return skuCounts;
    }

    /**
     * Unlike getShowName, values are added as they are without the blank check, and each entry
     * stays a separate element rather than being joined into text.
     */
    public List<String> getSkuDesc() {
        List<String> desc = new ArrayList<>();
        if (!StringUtils.isBlankOrNull(skuAliasName)) {
            desc.add(skuAliasName);
        }

        if (values != null && values.size() > 0) {
            desc.addAll(values);
        }

        return desc;
    }

    @Override
    public String getSkuId() {
        return skuId;
    }

    @Override
    public String getSkuName() {
        return skuName;
    }

    // 商标类型为 "-1" 时单价乘以 45
    @Override
    public double getSkuPrice() {
        // Example: price "12.5" with trademarkTypeId "-1" yields 562.5; any other type id,
        // including null, yields the parsed price unchanged.
        if (trademarkTypeId != null && "-1".equals(trademarkTypeId)) {
            return StringUtils.toDoubleSafe(price) * 45;
        }
        return StringUtils.toDoubleSafe(price);
    }

    @Override
    public String getValueId() {
        return valueId;
    }

    public List<String> getValues() {
        return values;
    }

    public boolean isSell() {
        if (hasSell != null && hasSell == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void setAllValueId(String allValueId) {
        this.allValueId = allValueId;
    }

    public void setHasDefault(Integer hasDefault) {
        this.hasDefault = hasDefault;
    }

    public void setHasSell(Integer hasSell) {
        this.hasSell = hasSell;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceCent(String priceCent) {
        this.priceCent = priceCent;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    @Override
    public void setSkuCounts(int skuCounts) {
        this.skuCounts = skuCounts;
    }

    @Override
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    @Override
    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    @Override
    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    @Override
    public int getItemViewType() {
        return 4183;
    }

    /**
     * Renders getSkuPrice rather than price, so the multiplied case shows the multiplied amount,
     * formatted by String.valueOf (562.5 stays "562.5", 100 becomes "100.0").
     */
    public SpannableStringBuilder showPriceType(Context context) {
        return MarkPriceType.Companion.getSpannableListServicePrice(context, priceType, R.color.common_f43530, R.dimen.common_40, String.valueOf(getSkuPrice()), null);
    }

    public ServerSkuModel() {
    }

    /**
     * Builds a variant of otherSkuModel under a new alias and compareValue; values is shared as
     * the same list instance, so edits to it show in both models. Because compareValue is set,
     * equals and hashCode for the copy use it instead of skuId.
     */
    public ServerSkuModel(String skuAliasName, ServerSkuModel otherSkuModel, String compareValue) {
        this.skuAliasName = skuAliasName;
        // priceCent and hasSell are copied, so isSell matches the source model.
        this.priceCent = otherSkuModel.getPriceCent();
        this.hasSell = otherSkuModel.getHasSell();
        this.price = otherSkuModel.getPrice();
        this.priceType = otherSkuModel.getPriceType();

        this.skuCode = otherSkuModel.getSkuCode();
        this.hasDefault = otherSkuModel.getHasDefault();

        this.values = otherSkuModel.getValues();
        this.skuName = otherSkuModel.getSkuName();
        this.skuId = otherSkuModel.getSkuId();

        this.allValueId = otherSkuModel.getAllValueId();
        this.valueId = otherSkuModel.getValueId();

        this.skuCounts = otherSkuModel.getSkuCounts();

        this.compareValue = compareValue;
        // trademarkTypeId is copied too, so getSkuPrice applies the same multiplier as the source.
        this.trademarkTypeId = otherSkuModel.trademarkTypeId;
        this.trademarkTypeName = otherSkuModel.trademarkTypeName;
    }
}
