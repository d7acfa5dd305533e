/*
 * Binds one goods row of the cart and turns taps on it into group-and-position events for the
 * enclosing list. The item view's tag is a string of the form "position,groupId". update splits it
 * into tagParts, and every callback except the plain item click reads both numbers from there, so
 * update must run before taps or count changes are reported. update fills the picture, name and
 * spec text, then picks one of two layouts by the goods status. One layout shows an editable or
 * fixed count with a price; the other shows a grey badge with a hint in place of the price.
 */
package com.rallato.clientapp.market.cart.holder2;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.listener.OnItemChildClickListener;
import com.rallato.clientapp.listener.OnScrollChangedListener;
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ImageUtil;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.clientapp.widget.CartAddAndDeleteView;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 购物车商品item
 */
public class CartGoodsViewHolder extends BaseViewHolder implements View.OnLongClickListener, CartAddAndDeleteView.NumChangeListener {

    private Context context;

    private ImageView logoIv;
    private TextView nameTv;
    private TextView skuDescTv;
    private CartAddAndDeleteView changeNumView;
    private CheckBox checkBox;
    private RelativeLayout checkRly;//点击区域
    private CustomTextView priceTv;
    private TextView numTv;
    private TextView invalidTip;//失效提示

    /**
     * Receives stepper count changes as (groupId, position, count); set from outside and may stay
     * null.
     */
    private OnScrollChangedListener numChangeListener;
    /**
     * Receives long presses on the row with the same group and position pair.
     */
    private OnItemChildClickListener longClickListener;

    /**
     * Filled only by update; for example, tag "3,1" gives ["3","1"], read as position 3 in group
     * 1.
     */
    private String[] tagParts;//itemView 的 tag 按逗号拆分的结果

    public CartGoodsViewHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        context = parent.getContext();
        changeNumView = itemView.findViewById(R.id.change_num_view);
        logoIv = itemView.findViewById(R.id.logo_iv);
        skuDescTv = itemView.findViewById(R.id.tv_1);
        priceTv = itemView.findViewById(R.id.price_tv);
        numTv = itemView.findViewById(R.id.num_tv);
        nameTv = itemView.findViewById(R.id.name_tv);
        checkBox = itemView.findViewById(R.id.check_box);
        checkRly = itemView.findViewById(R.id.check_rly);
        invalidTip = itemView.findViewById(R.id.invalid_tip);

        // Every tappable child, including the checkbox, routes to onClick, so receivers tell them
        // apart only by the view passed on.
        checkBox.setOnClickListener(this);
        checkRly.setOnClickListener(this);
        changeNumView.setmNumChangeListener(this);
        itemView.setOnLongClickListener(this);
        logoIv.setOnClickListener(this);
        nameTv.setOnClickListener(this);
        skuDescTv.setOnClickListener(this);
        priceTv.setOnClickListener(this);
        numTv.setOnClickListener(this);
    }

    public void setNumChangeListener(OnScrollChangedListener numChangeListener) {
        this.numChangeListener = numChangeListener;
    }

    @Override
    public void onNumChanged(int num) {
        // Without a listener, or before update has produced a two-part tag, the change is dropped.
        if (numChangeListener == null) return;
        if (tagParts == null || tagParts.length < 2) return;
        // Index 1 is the group and index 0 the position: tag "3,1" with count 5 sends (1, 3, 5).
        numChangeListener.onScrollChanged(ParseUtils.toInt(tagParts[1]), ParseUtils.toInt(tagParts[0]), num);
    }

    @Override
    public void onClick(View view) {
        // The wide tap area toggles the checkbox first, so the listeners below already see the new
        // checked state.
        if (view.getId() == R.id.check_rly) {
            checkBox.toggle();
        }
        if (onItemClickListener != null) {
            // Parses the whole tag string, not the split parts.
            onItemClickListener.onItemClick(view, ParseUtils.toInt(itemView.getTag().toString()));
        }

        // Fires for taps on the picture, name, price and count too, with the same
        // group-then-position order as count changes.
        if (itemCheckListener != null && tagParts != null && tagParts.length >= 2) {
            itemCheckListener.onItemCheck(view, ParseUtils.toInt(tagParts[1]), ParseUtils.toInt(tagParts[0]));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (longClickListener != null && tagParts != null && tagParts.length >= 2) {
            longClickListener.onChildClick(view, ParseUtils.toInt(tagParts[1]), ParseUtils.toInt(tagParts[0]));
        }
        // Returning true consumes the long press, so lifting the finger does not also run onClick.
        return true;
    }

    @Override
    public <T> void update(T data) {
        if (data == null) return;
        // Split on each bind because a recycled view may now carry a different tag.
        tagParts = itemView.getTag().toString().split(",");

        NewGoodsDetailBean itemBean = (NewGoodsDetailBean) data;
        if (!CheckUtils.isEmpty(itemBean.getImage())) {
            ImageLoadUtils.loadImage(context, itemBean.getImage(), logoIv);
        } else {
            // Throws if getProductTypeCode() returns null; other codes with no image clear the
            // picture on a recycled view.
            if (itemBean.getProductTypeCode().equals("1000004")) {
                ImageLoadUtils.loadImageRes(context, R.mipmap.common_icon_market_project_buy, logoIv);
            } else {
                logoIv.setImageDrawable(null);
            }
        }
        nameTv.setText(itemBean.getProductName());

        // An empty spec list shows a dash, which also keeps buildSkuDesc from reading the first
        // element of an empty list.
        if (CheckUtils.isEmptyList(itemBean.getSkuDesc())) {
            skuDescTv.setText("-");
        } else {
            skuDescTv.setText(buildSkuDesc(itemBean));
        }
        // Status 0 is normal, 1 expired and 2 sold out. Any other value skips the status binding
        // and leaves what the view last showed.
        switch (itemBean.getStatus()) {
            case 0://normal
                bindNormalGoods(itemBean);
                break;
            case 1://失效
                // Expired and sold-out goods differ only in the badge text and in the hint shown
                // where the price goes.
                bindUnavailableGoods(context.getResources().getString(R.string.goods_invalid), String.valueOf(itemBean.getNumber()), context.getResources().getString(R.string.cart_invalid_goods_tip_str));
                break;
            case 2://缺货
                bindUnavailableGoods(context.getResources().getString(R.string.goods_sale_out), String.valueOf(itemBean.getNumber()), context.getResources().getString(R.string.cart_sale_out_goods_tip_str));
                break;
        }
    }

    public void setLongClickListener(OnItemChildClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Needs a non-empty spec list and a non-null type code, as a switch on a null string throws.
     */
    private String buildSkuDesc(NewGoodsDetailBean itemBean) {
        StringBuilder str = new StringBuilder();
        String code = itemBean.getProductTypeCode();
        int state = -1;
        switch (code) {
            case "2000001":
                state = 1;
                break;
            case "2000002":
                state = 0;
                break;
        }

        // States 0 and 1 use only the first spec entry after a patent or trademark label. State -1
        // joins every entry, so ["Red", "XL"] gives "Red" then "XL" on a second line.
        switch (state) {
            case 0://专利
                str.append(context.getResources().getString(R.string.patent_order));
                str.append(itemBean.getSkuDesc().get(0));
                break;
            case 1://商标
                str.append(context.getResources().getString(R.string.trademark_order));
                str.append(itemBean.getSkuDesc().get(0));
                break;
            default:
                for (String desc : itemBean.getSkuDesc()) {
                    // The newline goes only between entries, never before the first or after the
                    // last.
                    if (str.length() == 0) {
                        str.append(desc);
                    } else {
                        str.append("\n");
                        str.append(desc);
                    }
                }
        }
        return str.toString();
    }

    /**
     * Sets the visibility of each toggled view on every bind, so a row recycled from an
     * unavailable item is fully reset.
     */
    private void bindNormalGoods(NewGoodsDetailBean itemBean) {
        checkRly.setVisibility(View.VISIBLE);
        checkBox.setChecked(itemBean.isSelected());
        invalidTip.setVisibility(View.GONE);
        // When category() is true the count is editable through the stepper; otherwise it is shown
        // as fixed text.
        if (itemBean.category()) {
            numTv.setVisibility(View.GONE);
            changeNumView.setVisibility(View.VISIBLE);
            changeNumView.setNum(itemBean.getNumber());
        } else {
            numTv.setVisibility(View.VISIBLE);
            numTv.setText(String.format(context.getResources().getString(R.string.cart_goods_num), String.valueOf(itemBean.getNumber())));
            changeNumView.setVisibility(View.GONE);
        }
        // Price text size and color are set here too, since bindUnavailableGoods changes them for
        // the hint.
        priceTv.setText(String.format(context.getResources().getString(R.string.pay_home_total_price_str), CheckUtils.formatPrice(itemBean.getShowPrice())));
        UtilViewKt.setTextSizePx(priceTv, (float) context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
        priceTv.setTextColor(context.getResources().getColor(R.color.color_cf525e));
    }

    private void bindUnavailableGoods(String statusStr, String numStr, String tipStr) {
        // INVISIBLE rather than GONE keeps the check area's space, so the row keeps its layout
        // while selection is blocked.
        checkRly.setVisibility(View.INVISIBLE);
        invalidTip.setVisibility(View.VISIBLE);
        invalidTip.setText(statusStr);
        // Badge background is built in code from a grey color and a dimension, not taken from the
        // layout.
        invalidTip.setBackground(ImageUtil.factory.createRoundBackground(context.getResources().getColor(R.color.color_999999), context.getResources().getDimensionPixelSize(R.dimen.dimen_size_30)));

        numTv.setVisibility(View.VISIBLE);
        numTv.setText(String.format(context.getResources().getString(R.string.cart_goods_num), numStr));
        changeNumView.setVisibility(View.GONE);

        // The hint replaces the price in the same view, with smaller grey text.
        priceTv.setText(tipStr);
        UtilViewKt.setTextSizePx(priceTv, (float) context.getResources().getDimensionPixelSize(R.dimen.dimen_size_28));
        priceTv.setTextColor(context.getResources().getColor(R.color.color_555555));
    }
}
