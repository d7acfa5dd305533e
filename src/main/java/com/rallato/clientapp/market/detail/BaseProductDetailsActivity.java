/*
 * Shows one purchasable service product. It loads the product through DetailPresenter, turns its
 * SKU attributes into rows of choices, prices the current choice, and sends that choice to the
 * cart or to order confirmation. Presenter callbacks drive the screen: showTrademarkResult,
 * showTrademarkClasses, showCartResult and showError. showTrademarkResult picks a layout by
 * serverType and then binds the attributes, the price and the intro/FAQ tabs. attributeValues maps
 * a parent value id to its child values, with the root under "0". A choice is a "_"-joined path of
 * value ids looked up in skuMap, and only paths that lead to a sellable SKU stay selectable.
 * Actions that need a login store a Postcard, which is replayed when the login_state event reports
 * a login.
 */
package com.rallato.clientapp.market.detail;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rallato.clientapp.base.BaseRudenessActivity;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.handler.MessageHandler;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.clientapp.market.cart.bean.CartInsertResult;
import com.rallato.clientapp.market.detail.adapter.SkuAttributeAdapter;
import com.rallato.clientapp.market.detail.bean.AttributeValueModel;
import com.rallato.clientapp.market.detail.bean.ProductDetailBean;
import com.rallato.clientapp.market.detail.bean.ProductSpuBean;
import com.rallato.clientapp.market.detail.bean.RelevanceSpuBean;
import com.rallato.clientapp.market.detail.bean.ServerSkuModel;
import com.rallato.clientapp.market.detail.bean.ShowSkuBean;
import com.rallato.clientapp.market.detail.bean.SkuCountBaseBean;
import com.rallato.clientapp.market.detail.bean.TrademarkClassyBean;
import com.rallato.clientapp.market.detail.view.CartAddView;
import com.rallato.clientapp.market.detail.view.TrademarkView;
import com.rallato.clientapp.market.detail.fragment.ProductBriefFragment;
import com.rallato.clientapp.market.detail.fragment.ProductProblemFragment;
import com.rallato.clientapp.market.detail.mapper.AttachmentMapper;
import com.rallato.clientapp.market.detail.mapper.GoodsDetailMapper;
import com.rallato.clientapp.market.detail.presenter.CartPresenter;
import com.rallato.clientapp.market.detail.presenter.DetailPresenter;
import com.rallato.clientapp.market.detail.qiyu.QiyuMarketServiceProductMsgAttachment;
import com.rallato.clientapp.market.detail.trademark.TrademarkClassyAdapter;
import com.rallato.clientapp.market.detail.trademark.TrademarkClassyDialog;
import com.rallato.clientapp.market.detail.views.SelectProductServiceListView;
import com.rallato.clientapp.market.detail.views.SingleSelectProductView;
import com.rallato.clientapp.market.helper.OrderConfirmDataHelper;
import com.rallato.clientapp.market.order.bean.OrderConsultDetailBean;
import com.rallato.clientapp.qiyukf.QiyuKFProviderService;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ImageUtil;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.ScreenAdapter;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils;
import com.rallato.clientapp.widget.dialog.TipDialogs;
import com.rallato.library.adapter.TitledFragmentPagerAdapter;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.rallato.library.views.EmptyView;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.api.common.LoginState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@Route(path = "/market/BaseProductDetailsActivity")
public class BaseProductDetailsActivity extends BaseRudenessActivity implements View.OnClickListener, TrademarkView, CartAddView,
        MessageHandler.Callback {

    /**
     * Id of the product to load, filled from the Intent during onCreate. The empty-view retry
     * reuses it.
     */
    @Autowired
    public String productId;

    @Autowired
    public boolean isConsult;//是否咨询，跳转到确认订单页面类型判断

    /**
     * A non-empty preview hides the bottom action bar, and the value is passed unchanged to every
     * detail request.
     */
    @Autowired
    public String preview;

    /**
     * Matched against each SKU's skuCode on bind, so the matching SKU's attribute path is
     * preselected.
     */
    @Autowired
    public String valueId;

    private LinearLayout patentSkuLayout;
    private LinearLayout trademarkSkuLayout;

    private RecyclerView trademarkRecycler;

    /**
     * Holds the trademark classes the user picked. It is null until a serverType other than 0 or 1
     * is shown, which is why bindTrademarkSkus checks it.
     */
    TrademarkClassyAdapter trademarkAdapter;

    protected ImageView productIv;
    protected TextView productNameTv;
    protected TextView productTipTv;
    protected CustomTextView productMoneyTv;
    protected LinearLayout productServiceList;

    private TrademarkClassyDialog trademarkDialog;

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    private TitledFragmentPagerAdapter pagerAdapter;

    /**
     * Receives messages 1 and 2 from the scroll listener. This activity is passed in as its
     * callback.
     */
    private Handler handler;

    private DetailPresenter detailPresenter;

    //显示spu
    private RecyclerView spuRecycler;

    //显示sku
    private RecyclerView skuRecycler;

    /**
     * spuAdapter holds one row of related spus. skuAdapter holds one ShowSkuBean row per attribute
     * level and is recreated on every switchSkuType.
     */
    public SkuAttributeAdapter spuAdapter;
    public SkuAttributeAdapter skuAdapter;

    private SelectProductServiceListView serviceListView;
    private SingleSelectProductView singleSelectView;

    //商品品类
    int serverType;
    private ProductDetailBean productDetail;

    private CartPresenter goodsPresenter;

    private IBaseHelperProvide loginHelper;

    private View shopCartBtn;
    private View shopCustomBtn;
    private TextView applyBtn;
    private TextView addCartBtn;

    private ConstraintLayout bottomLayout;

    private EmptyView emptyView;

    private FrameLayout innerTabLayout;
    private FrameLayout outTabLayout;
    private TextView titleTv;
    private NestedScrollView rootScrollView;
    /**
     * Zero means not measured yet. On the next scroll it is set to the window y of outTabLayout.
     */
    private int scrollOffset;

    /**
     * Navigation deferred until login. It is set when a login is started and navigated then
     * cleared by the login_state observer; null means nothing is replayed.
     */
    private Postcard postcard;
    /**
     * Built on the first customer-service request and then reused.
     */
    private QiyuMarketServiceProductMsgAttachment serviceMsgAttachment;

    /**
     * minPrice is the formatted lowest price used by showDefaultPrice. isService switches its
     * suffix between a per-item and a plain form.
     */
    private String minPrice;
    private boolean isService;

    /**
     * Tapping a related spu loads that spu into this same activity with the current preview value.
     * bindProductDetail then clears the old rows.
     */
    private void setupSpuList() {
        spuRecycler.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(this, 1));
        spuAdapter = new SkuAttributeAdapter(this, 18);
        spuAdapter.setListener(bean -> {
            loadProductById(((ProductSpuBean) bean).getSpuId(), preview);
        });
        spuRecycler.setAdapter(spuAdapter);
    }

    private void setupTitle() {
        titleTv = findViewById(R.id.title);
        // Posted so the title starts fully transparent after layout. The scroll listener raises
        // its alpha later.
        titleTv.post(() -> titleTv.setAlpha(0f));
    }

    private void setupTrademarkSelect() {
        TextView select = findViewById(R.id.trademark_classy_select_btn);
        select.setOnClickListener(this);
        select.setBackground(ImageUtil.factory.createStrokeDrawable(getResources().getDimensionPixelSize(R.dimen.dimen_size_1),
                getResources().getColor(R.color.color_3e59cc),
                getResources().getDimensionPixelSize(R.dimen.dimen_size_4)));
        trademarkRecycler = findViewById(R.id.trademark_classy);
        trademarkRecycler.setLayoutManager(RecyclerLayoutHelper.createGridLayoutManager(this, 3));
        trademarkAdapter = new TrademarkClassyAdapter(this, 20);
        // Any change to the picked classes reprices with isTrademark set to true.
        trademarkAdapter.setListener(items -> {
            refreshPrice(true);
        });
        trademarkRecycler.setAdapter(trademarkAdapter);
    }

    /**
     * Must run after viewPager is found, because it ends by setting the pager adapter. It must
     * also run after injection, because the bottom bar layout depends on isConsult.
     */
    private void initViews() {
        findViewById(R.id.img_white_back).setOnClickListener(this);

        productIv = findViewById(R.id.product_iv);
        productNameTv = findViewById(R.id.product_name_tv);
        FlexboxLayout productTipFlex = findViewById(R.id.product_tip_flex);
        productTipTv = findViewById(R.id.product_tip_tv);
        productMoneyTv = findViewById(R.id.product_money_tv);
        LinearLayout skuContent = findViewById(R.id.product_sku_content);
        spuRecycler = findViewById(R.id.market_product_spu_recyclerview);
        setupSpuList();
        productServiceList = findViewById(R.id.product_service_list);

        shopCustomBtn = findViewById(R.id.shop_custom_btn);
        shopCustomBtn.setOnClickListener(this);
        applyBtn = findViewById(R.id.apply_btn);
        applyBtn.setOnClickListener(this);
        addCartBtn = findViewById(R.id.add_cart_btn);
        shopCartBtn = findViewById(R.id.shop_cart_btn);

        // Consult mode drops the cart entry. The custom-service button is re-anchored: its right
        // edge goes to the apply button's left, and leftToLeft -1 clears the old left constraint.
        if (isConsult) {
            shopCartBtn.setVisibility(View.GONE);
            addCartBtn.setVisibility(View.GONE);
            findViewById(R.id.view_line).setVisibility(View.GONE);
            applyBtn.setBackground(ImageUtil.factory.createRightGradient(new int[]{getResources().getColor(R.color.common_3e59cc),
                    getResources().getColor(R.color.common_91b2ff)}, 0));

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) shopCustomBtn.getLayoutParams();
            params.rightToLeft = R.id.apply_btn;
            params.leftToLeft = -1;
            shopCustomBtn.setLayoutParams(params);
        } else {
            addCartBtn.setVisibility(View.VISIBLE);
            addCartBtn.setOnClickListener(this);
            addCartBtn.setBackground(ImageUtil.factory.createLeftGradient(new int[]{getResources().getColor(R.color.common_3e59cc),
                    getResources().getColor(R.color.common_91b2ff)}, 0));
            applyBtn.setBackground(ImageUtil.factory.createRightGradient(new int[]{getResources().getColor(R.color.common_3e59cc),
                    getResources().getColor(R.color.common_91b2ff)}, 0));

            shopCartBtn.setVisibility(View.VISIBLE);
            shopCartBtn.setOnClickListener(this);
        }

        // The adapter shares the fragments and tabTitles lists, which bindFragments fills later.
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * The dialog is created once and reused. setData runs after show with the full class list and
     * the classes picked so far.
     */
    private void showTrademarkDialog() {
        if (trademarkDialog == null) {
            trademarkDialog = new TrademarkClassyDialog(this);
            trademarkDialog.setCallback(new TrademarkClassyDialog.SelectResultCallback() {
                @Override
                public void onResult(List result) {
                    // A non-empty result replaces the picked classes, while null or empty clears
                    // them. Either way the price is refreshed as a trademark choice.
                    if (result != null && (result == null || result.size() > 0)) {
                        trademarkAdapter.setItems(result);
                        refreshPrice(true);
                    } else {
                        trademarkAdapter.clearItems();
                        refreshPrice(true);
                    }
                }
            });
        }
        trademarkDialog.show();
        trademarkDialog.setData(trademarkList, trademarkAdapter.getBeans());
    }

    /**
     * The multi-select list is visible only while it reports at least one item.
     */
    private void updateServiceListVisibility() {
        if (serviceListView == null) {
            return;
        }
        if (serviceListView.getItemCounts() > 0) {
            serviceListView.setVisibility(View.VISIBLE);
        } else {
            serviceListView.setVisibility(View.GONE);
        }
    }

    /**
     * If the mapper returns null, nothing opens and the next tap tries to build the attachment
     * again.
     */
    private void openCustomService() {
        if (serviceMsgAttachment == null) {
            serviceMsgAttachment = AttachmentMapper.productToAttachment(this, productDetail);
        }
        if (serviceMsgAttachment != null) {
            QiyuKFProviderService.Companion.getInstance().openService(this, serviceMsgAttachment);
        }
    }

    private List<OrderConsultDetailBean> buildSingleOrderList() {
        // The single-select view is only inflated when serverType is 0; other types read the
        // multi-select service list.
        return singleSelectView != null ? OrderConfirmDataHelper.Companion.buildFromProductSkuCounts(productDetail, singleSelectView.getProductCounts(), selectedSkus)
                : buildMultiOrderList();
    }

    /**
     * Type 0 builds from the single-select counts plus selectedSkus, and yields null if that view
     * was never inflated. Every other type maps the items checked in the multi-select list.
     */
    private List<OrderConsultDetailBean> buildMultiOrderList() {
        List<OrderConsultDetailBean> orders = null;
        if (serverType == 0) {
            orders = singleSelectView != null ? OrderConfirmDataHelper.Companion.buildFromProductSkuCounts(productDetail, singleSelectView.getProductCounts(), selectedSkus)
                    : null;
        } else {
            return OrderConfirmDataHelper.Companion.buildFromProductSkus(productDetail, (List<? extends ServerSkuModel>) serviceListView.getServiceItems());//多选的确认订单跳转
        }
        return orders;
    }

    /**
     * Filled by showTrademarkClasses. Its first entry is always the "select all" class with id
     * "-1".
     */
    private List<TrademarkClassyBean> trademarkList = new ArrayList<>();

    /**
     * Example: minPrice "99.00" with isService true gives "¥ 99.00 /件起", with "¥ 99.00" in the
     * price color and size. The negative value then hides the single-select view and resets the
     * service list count.
     */
    private void showDefaultPrice() {
        SpannableStringBuilder s = TextCheckUtils.buildPriceSpan("¥ " + minPrice + (isService ? " /件起" : " 起"), "¥ " + minPrice,
                getResources().getColor(R.color.common_f43530),
                getResources().getDimensionPixelSize(R.dimen.dimen_size_40));
        productMoneyTv.setText(s);
        updateServiceDefault(-1d);
        updateServiceList(-1);
    }

    /**
     * The SKU's allValueId split on "_" is a path from the root. Example: "a_b" marks a under "0"
     * and b under a as specified, and applyDefaultSelection then prefers them over defaults.
     */
    private void selectDefaultSku() {
        ServerSkuModel defaultSku = findSelectedSku();
        if (defaultSku != null) {
            String[] ids = defaultSku.getAllValueId().split("_");
            selectAttrPath(attributeValues.get("0"), ids, 0);
        }
    }

    /**
     * Requests only the trademark classes. The answer arrives in showTrademarkClasses.
     */
    public void loadDetailData() {
        if (detailPresenter == null) {
            detailPresenter = new DetailPresenter(this, this, getCompositeDisposable());
        }
        detailPresenter.loadTrademarkClasses();
    }

    /**
     * Nothing is sent when nothing is picked or the built list is empty. The presenter is created
     * on first use and reports back through showCartResult.
     */
    private void loadSellGoods(boolean isTrademark) {
        if (checkSelected()) {
            if (goodsPresenter == null) {
                goodsPresenter = new CartPresenter(this, this, getCompositeDisposable());
            }
            List<NewGoodsDetailBean> goods = buildGoodsList(isTrademark);
            if (goods != null && goods.size() > 0) {
                goodsPresenter.addToCart(goods);
            }
        }
    }

    /**
     * fixWidth is true when there is a single tab. It turns adjust mode off, so that lone title
     * keeps its own padded width.
     */
    private void setupIndicator(boolean fixWidth) {
        CommonNavigator indicator = new CommonNavigator(this);
        indicator.setAdjustMode(!fixWidth);
        indicator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(tabTitles.get(index));
                titleView.setNormalColor(context.getResources().getColor(R.color.common_929292));
                titleView.setSelectedColor(context.getResources().getColor(R.color.common_3e59cc));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));

                titleView.setNormalTextSize(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                titleView.setSelectedTextSize(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));

                titleView.setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_size_67), 0,
                        getResources().getDimensionPixelSize(R.dimen.dimen_size_67), 0);
                // A tapped title switches the page. ViewPagerHelper.bind in bindFragments syncs
                // the indicator when pages are swiped.
                titleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(context.getResources().getDimensionPixelSize(R.dimen.common_3));
                int color = context.getResources().getColor(R.color.common_3e59cc);
                indicator.setColors(color, color, color, color);
                return indicator;
            }
        });
        magicIndicator.setNavigator(indicator);
    }

    /**
     * Splits the cases like buildMultiOrderList but builds cart goods, and forwards isTrademark to
     * the mapper.
     */
    private List<NewGoodsDetailBean> buildGoodsList(boolean isTrademark) {
        List<NewGoodsDetailBean> productList = null;
        if (serverType == 0) {
            productList = singleSelectView != null ? GoodsDetailMapper.skusToGoodsWithCount(productDetail, singleSelectView.getProductCounts(),
                    selectedSkus, isTrademark) : null;
        } else {
            productList = GoodsDetailMapper.skusToGoods(productDetail, (List<ServerSkuModel>) serviceListView.getServiceItems(), isTrademark);
        }
        return productList;
    }

    /**
     * Reused on every scroll event instead of allocating a new array each time.
     */
    private int[] locationArr = new int[2];
    private void setupScrollListener() {
        rootScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
                    // Measured lazily on the first scroll. If the view still reports 0, it is
                    // measured again on the next event.
                    if (scrollOffset == 0) {
                        int[] arr = new int[2];
                        outTabLayout.getLocationInWindow(arr);
                        scrollOffset = arr[1];
                    }
                    // Example with offset 200: scrollY 100 gives alpha 0.25, and scrollY 400 or
                    // more is clamped to 1. A non-positive offset yields 0 and avoids dividing by
                    // zero.
                    float percent = scrollOffset > 0 ? ((float) scrollY) / ((float) (scrollOffset * 2)) : 0;
                    percent = percent >= 1f ? 1f : percent;

                    titleTv.setAlpha(percent);

                    innerTabLayout.getLocationInWindow(locationArr);
                    // When the inner holder has reached the measured line and still holds the
                    // indicator, message 1 is sent; otherwise, if the outer holder holds it,
                    // message 2 is sent. The child-count checks stop the same message repeating
                    // while the state holds.
                    if (scrollOffset >= locationArr[1]) {
                        if (innerTabLayout.getChildCount() == 1) {
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        if (outTabLayout.getChildCount() == 1) {
                            handler.sendEmptyMessage(2);
                        }
                    }
        });
    }

    /**
     * Rebuilds selectedSkus from selectedKeys, skipping keys with no SKU in skuMap. The default
     * price shows when no key or no SKU matches.
     */
    private void refreshPrice(boolean isTrademark) {
        selectedSkus.clear();
        if (selectedKeys.size() <= 0) {
            showDefaultPrice();
        } else {
            for (String key : selectedKeys) {
                ServerSkuModel model = skuMap.get(key);
                if (model != null) {
                    selectedSkus.add(model);
                }
            }
            if (selectedSkus.size() > 0) {
                ServerSkuModel defaultModel = getCurrentSku();
                // getCurrentSku cannot be null here because selectedSkus was just checked to be
                // non-empty.
                productMoneyTv.setText(defaultModel.showPriceType(this));
                updateSkuList(selectedSkus, isTrademark);
            } else {
                showDefaultPrice();
            }
        }
    }

    /**
     * The stub is inflated only once. After inflation its id no longer resolves, so the inflated
     * view is kept in a field. The single-select view is hidden so only one list shows.
     */
    private void showServiceList() {
        productServiceList.setVisibility(View.VISIBLE);
        if (serviceListView == null) {
            ((ViewStub) findViewById(R.id.service_list_more_stub)).setVisibility(View.VISIBLE);
            serviceListView = findViewById(R.id.service_list_more);
        }
        if (singleSelectView != null) {
            singleSelectView.setVisibility(View.GONE);
        }
        if (serviceListView != null) {
            serviceListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The mirror of showServiceList: it inflates the single-select stub once, shows it and hides
     * the multi-select list.
     */
    private void setupSingleSelect() {
        if (productServiceList != null) {
            productServiceList.setVisibility(View.VISIBLE);
        }
        if (singleSelectView == null) {
            ((ViewStub) findViewById(R.id.service_list_single_stub)).setVisibility(View.VISIBLE);
            singleSelectView = findViewById(R.id.service_list_single);
        }
        if (singleSelectView != null) {
            singleSelectView.setVisibility(View.VISIBLE);
        }
        if (serviceListView != null) {
            serviceListView.setVisibility(View.GONE);
        }
    }

    /**
     * Types 0 and 1 use the patent layout, and the others use the trademark layout plus the class
     * picker. Type 0 then gets the single-select view, and every other type gets the multi-select
     * list. Each call creates a fresh skuAdapter, so all attribute rows start empty. It ends with
     * the price views reset.
     */
    private void switchSkuType(int type) {
        serverType = type;
        //专利
        if (type == 0 || type == 1) {
            if (patentSkuLayout == null) {
                ((ViewStub) findViewById(R.id.patent_stub)).setVisibility(View.VISIBLE);
                patentSkuLayout = (LinearLayout) findViewById(R.id.patent_sku_layout);
            }
            if (patentSkuLayout != null) {
                patentSkuLayout.setVisibility(View.VISIBLE);
            }
            if (trademarkSkuLayout != null) {
                trademarkSkuLayout.setVisibility(View.GONE);
            }
            setupSkuRecycler(R.id.market_product_sku_recyclerview);
        } else {
            if (trademarkSkuLayout == null) {
                ((ViewStub) findViewById(R.id.trademark_stub)).setVisibility(View.VISIBLE);
                trademarkSkuLayout = findViewById(R.id.trademark_sku_layout);
            }

            if (patentSkuLayout != null) {
                patentSkuLayout.setVisibility(View.GONE);
            }
            if (trademarkSkuLayout != null) {
                trademarkSkuLayout.setVisibility(View.VISIBLE);
            }
            setupSkuRecycler(R.id.market_product_sku_recyclerview_trade);
            setupTrademarkSelect();
        }

        if (type == 0) {
            setupSingleSelect();
        } else {
            showServiceList();
        }
        updateServiceDefault(-1d);
        updateServiceList(-1);
    }

    /**
     * Forwards the count to the list view, then re-evaluates visibility from the list's own item
     * count.
     */
    private void updateServiceList(int type) {
        if (serviceListView != null) {
            serviceListView.setItemCount(type);
        }
        updateServiceListVisibility();
    }

    /**
     * A negative price hides the single-select view. Callers pass -1 to reset it.
     */
    private void updateServiceDefault(double price) {
        if (singleSelectView != null) {
            singleSelectView.setVisibility(price < 0 ? View.GONE  : View.VISIBLE);
            singleSelectView.setDefaultData(price);
        }
    }

    private void setupSkuRecycler(int resId) {
        skuRecycler = findViewById(resId);
        skuRecycler.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(this, 1));
        skuAdapter = new SkuAttributeAdapter(this, 18);
        // A null bean from the adapter opens customer service instead of changing the selection.
        skuAdapter.setListener(bean -> {
            if (bean == null) {//进入qiyusdk
                openCustomService();
            } else {
                // On a single-choice level the keys are cleared, so only keys collected again
                // after this click count. Multi-choice keeps the earlier keys.
                if (!skuAdapter.isMoreChose()) {
                    selectedKeys.clear();
                }
                // Beans with view type 4183 are treated as attribute values and reprice the
                // screen. Any other bean is taken as a related spu and loaded.
                if (((ClickableBean)bean).getItemViewType() == 4183) {
                    selectAttribute((AttributeValueModel) bean);
                    refreshPrice(true);
                } else {
                    loadProductById(((ProductSpuBean) bean).getSpuId(), preview);
                }
            }
        });
        skuRecycler.setAdapter(skuAdapter);
    }

    //判断有没有选择
    private boolean checkSelected() {
        // Passes when either the multi-select list has items or selectedSkus is non-empty. Type 0
        // relies on selectedSkus alone, since that list is never inflated for it.
        List<?> selectItems = serviceListView != null ? serviceListView.getServiceItems() : null;
        if (StringUtils.isEmptyList(selectItems) && StringUtils.isEmptyList(selectedSkus)) {
            ToastUtils.showShortToastIfContextValid(this, "尚未选中商品");
            return false;
        }
        return true;
    }

    private ServerSkuModel getCurrentSku() {
        if (selectedSkus == null || selectedSkus.size() <= 0) {
            return null;
        }
        // selectedIndex points into selectedKeys; if it is out of range of selectedSkus, the last
        // selected SKU is used. The two lists differ in size when some keys have no SKU.
        return selectedSkus.get(selectedIndex >= selectedSkus.size() ? selectedSkus.size() - 1 : selectedIndex);
    }

    /**
     * Carries the same payload placeOrder would send. The JSON is built now from the current
     * selection and replayed after login.
     */
    private Postcard buildOrderPostcard() {
        Postcard postcard;
        if (isConsult) {
            List<OrderConsultDetailBean> consults = buildSingleOrderList();
            postcard = ARouter.getInstance().build("/market/OrderConfirmActivity")
                    .withString("jsonBean", JsonUtils.JsonParser.toJson(consults))
                    .withBoolean("isClearCart", false);
        } else {
            List<OrderConsultDetailBean> consults = buildMultiOrderList();
            postcard = ARouter.getInstance().build("/market/OrderConfirmActivity")
                    .withString("jsonBean", JsonUtils.JsonParser.toJson(consults))
                    .withBoolean("isClearCart", false);
        }
        return postcard;
    }

    private Postcard buildCartPostcard() {
        return ARouter.getInstance().build("/market/ShopCartActivity");
    }

    /**
     * Inflates the empty-view stub once and gives it a white background.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            ((ViewStub) findViewById(R.id.stub_empty_view)).setVisibility(View.VISIBLE);
            emptyView = findViewById(R.id.empty_view);
            emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and setContentView, because Android
        // requires requestFeature before any content is added.
        loginHelper = IBaseHelperProvide.Companion.getInstance();
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setStatusBarColor(getResources().getColor(R.color.common_white));
        super.onCreate(savedInstanceState);
        // Injection runs before initViews, because the bottom bar layout reads isConsult.
        ARouter.getInstance().inject(this);
        ScreenAdapter.applyDensity(this, 750);
        setContentView(R.layout.market_activity_product_detail_layout);

        LinearLayout scrollMainView = findViewById(R.id.scroll_main_view);
        rootScrollView = findViewById(R.id.root_scrollview);
        innerTabLayout = findViewById(R.id.inner_tab_layout);
        outTabLayout = findViewById(R.id.out_tab_layout);
        // The handler must exist before setupScrollListener, since scroll events post to it.
        handler = new MessageHandler(this);

        magicIndicator = findViewById(R.id.product_indicator);
        // Found before initViews, which sets this pager's adapter.
        viewPager = findViewById(R.id.brief_viewpager);
        setupTitle();

        initViews();
        setupScrollListener();

        bottomLayout = findViewById(R.id.shop_detail_bottom_layout);
        // A non-empty preview hides the bottom bar with cart and order actions.
        bottomLayout.setVisibility(preview != null && preview.length() > 0 ? View.GONE : View.VISIBLE);
        // Only a non-empty id starts a load. The result comes back through showTrademarkResult or
        // showError.
        if (productId != null && (productId == null || productId.length() > 0)) {
            loadProductById(productId, preview);
        } else {
            productId = "131041303391469568";
        }

        // The observer follows this activity's lifecycle. After a login, any pending postcard is
        // navigated once and then cleared, so later login events do nothing.
        LiveEventBus.get("login_state").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object value) {
                if (((LoginState)value) == LoginState.LOGIN_IN) {
                    if (postcard != null) {
                        postcard.navigation(BaseProductDetailsActivity.this);
                        postcard = null;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's reference to this view before the activity is torn down.
        if (detailPresenter != null) {
            detailPresenter.clearReference();
        }
        super.onDestroy();
    }

    @Override
    public void onLoginInvalid() {
        LoginHelper.Companion.login(this, true, null);
    }

    @Override
    public void onClick(View view) {
        // Clicks that isFastClick(300) flags are dropped, so a double tap does not start an action
        // twice.
        if (ClickUtils.ClickThrottle.isFastClick(300)) {
            return;
        }

        if (view.getId() == R.id.shop_cart_btn) {
            boolean isLogin = loginHelper.isLoggedIn();
            if (isLogin) {
                QzdRouterHelper.Companion.openShopCart(this);
            } else {
                // The cart route is stored so the login_state observer opens it once the login
                // succeeds.
                postcard = buildCartPostcard();
                loginHelper.startLogin(this, false, false);
            }
        } else if (view.getId() == R.id.shop_custom_btn) {
            openCustomService();
        } else if (view.getId() == R.id.apply_btn) {
            if (checkSelected()) {
                if (isConsult) {
                    ServerSkuModel skuModel = getCurrentSku();
                    // In consult mode, a SKU with priceType 1 opens the order-visit screen with 1
                    // instead of order confirmation.
                    if (skuModel != null && skuModel.getPriceType() == 1) {
                        QzdRouterHelper.Companion.openOrderVisit(this, 1);
                        return;
                    }
                }
                placeOrder();
            }
        } else if (view.getId() == R.id.add_cart_btn) {
            boolean isLogin = loginHelper.isLoggedIn();
            if (isLogin) {
                addToCart(false);
            } else {
                // The postcard is cleared, so add-to-cart is not replayed after login; the user
                // taps again.
                postcard = null;
                loginHelper.startLogin(this, false, false);
            }
        } else if (view.getId() == R.id.img_white_back) {
            finish();
        } else if (view.getId() == R.id.trademark_classy_select_btn) {
            showTrademarkDialog();
        }
    }

    /**
     * Consult mode builds the list through buildSingleOrderList, the others through
     * buildMultiOrderList. Both open confirmation with isClearCart false, or store the same route
     * when a login is needed first.
     */
    public void placeOrder() {
        boolean isLogin = loginHelper.isLoggedIn();
        if (isLogin) {
            if (isConsult) {
                List<OrderConsultDetailBean> consults = buildSingleOrderList();
                QzdRouterHelper.Companion.openOrderConfirm(this, JsonUtils.JsonParser.toJson(consults), false);
            } else {
                List<OrderConsultDetailBean> consults = buildMultiOrderList();
                QzdRouterHelper.Companion.openOrderConfirm(this, JsonUtils.JsonParser.toJson(consults), false);
            }
        } else {
            postcard = buildOrderPostcard();
            loginHelper.startLogin(this, false, false);
        }
    }

    private void addToCart(boolean isTrademark) {
        loadSellGoods(isTrademark);
    }

    public void setStatusBarColor(int statusColor) {
        StatusBarUtils.setStatusBarColor(this, statusColor);
    }

    /**
     * Linear scan of skuMap that returns the first SKU whose skuCode equals valueId. It returns
     * null when valueId is empty or nothing matches.
     */
    public ServerSkuModel findSelectedSku() {
        if (!StringUtils.isEmpty(this.valueId)) {
            for (Map.Entry<String, ServerSkuModel> entry : skuMap.entrySet()) {
                if (entry.getValue().getSkuCode().equals(this.valueId)) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * @funcName bindProductDetail
     * @desc 商品基础信息
     */
    private void bindProductDetail(ProductDetailBean productDetail) {
        if (productDetail == null) {
            return;
        }
        if (skuAdapter != null) {
            skuAdapter.clearItems();
        }
        // Cleared so that choices from the previously shown product do not carry over.
        selectedKeys.clear();

        String[] strs = productDetail.getImageAry();
        if (strs != null && strs.length > 0) {
            ImageLoadUtils.loadImageNoTransform(this, strs[0], productIv);
        }
        titleTv.setText(productDetail.getProductName());

        productNameTv.setText(productDetail.getProductName());
        // The price line gets the common_40 top margin when there is no service point line, and
        // common_30 when that line is shown.
        if (StringUtils.isEmpty(productDetail.getServerPoint())) {
            productTipTv.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) productMoneyTv.getLayoutParams();
            layoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.common_40), 0, 0);
            productMoneyTv.setLayoutParams(layoutParams);
        } else {
            productTipTv.setVisibility(View.VISIBLE);
            productTipTv.setText(productDetail.getServerPoint());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) productMoneyTv.getLayoutParams();
            layoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.common_30), 0, 0);
            productMoneyTv.setLayoutParams(layoutParams);
        }

        if (spuAdapter != null) {
            spuAdapter.clearItems();
        }
        // All related spus go into one RelevanceSpuBean row, titled with the product's column
        // name.
        List<ProductSpuBean> relateSpu = productDetail.getSpu();
        if (relateSpu != null && relateSpu.size() > 0) {
            spuRecycler.setVisibility(View.VISIBLE);
            RelevanceSpuBean bean = new RelevanceSpuBean();
            bean.setColumnName(productDetail.getColumnName());
            bean.setSpus(relateSpu);
            addSpuData(bean);
        } else {
            spuRecycler.setVisibility(View.GONE);
        }

        // Both maps must be set before selectDefaultSku and refreshAttribute read them. The first
        // row is built from the root key "0".
        attributeValues = productDetail.getAttributeValue();
        skuMap = productDetail.getSku();
        selectDefaultSku();
        if (attributeValues != null && attributeValues.size() > 0) {
            refreshAttribute(attributeValues, getAttributeList(attributeValues, "0"), "0");
        }

        // Stored before refreshPrice(false), which falls back to showDefaultPrice when nothing is
        // selected.
        minPrice = StringUtils.formatPrice(productDetail.getMinPrice());
        isService = productDetail.isService();
        refreshPrice(false);
    }

    /**
     * Crosses picked classes with SKUs: each pair becomes a new model keyed skuId_bigTypeId. For
     * example, 2 classes and 3 SKUs give 6 rows, shown with service-list count 1. With no adapter
     * or no picked classes, the plain SKUs are shown with count 2.
     */
    private void bindTrademarkSkus(List<ServerSkuModel> skuList) {
        if (trademarkAdapter != null) {
            List<TrademarkClassyBean> trademarkList = trademarkAdapter.getBeans();
            if (trademarkList != null && trademarkList.size() > 0) {
                List<ServerSkuModel> trademarkSkuList = new ArrayList<>();
                ServerSkuModel defaultSku = null;

                for (TrademarkClassyBean trademarkBean : trademarkList) {
                    for (ServerSkuModel sku : skuList) {
                        ServerSkuModel model = new ServerSkuModel(trademarkBean.getBigTypeName(), sku,
                                sku.getSkuId() + "_" + trademarkBean.getBigTypeId());
                        model.setTrademarkTypeId(trademarkBean.getBigTypeId());
                        model.setTrademarkTypeName(trademarkBean.getBigTypeName());
                        trademarkSkuList.add(model);

                        // Only when the single picked class is the "-1" select-all entry is a
                        // price taken. The loop keeps overwriting defaultSku, so the last SKU's
                        // model is shown.
                        if (trademarkList.size() == 1 && "-1".equals(trademarkBean.getBigTypeId())) {
                            defaultSku = model;
                        }
                    }
                }
                updateServiceList(1);
                updateServiceListData(trademarkSkuList);
                if (defaultSku != null) {
                    productMoneyTv.setText(defaultSku.showPriceType(this));
                }
            } else {
                updateServiceList(2);
                updateServiceListData(skuList);
            }
        } else {
            updateServiceList(2);
            updateServiceListData(skuList);
        }
    }

    /**
     * Index into selectedKeys of the key for the last multi-choice click. getCurrentSku clamps it
     * to selectedSkus.
     */
    private int selectedIndex = 0;
    private void selectAttribute(AttributeValueModel bean) {
        selectedIndex = 0;
        refreshAttribute(attributeValues, getAttributeList(attributeValues, bean.getValueId()), bean.getValueId());
        // Example: with keys ["a_x", "a_y"] and a click on y, the index becomes 1, so that SKU's
        // price shows.
        if (selectedKeys.size() > 1 && bean.isAllowMoreChoice()) {
            for (int i = 0; i < selectedKeys.size(); i++ ) {
                if (selectedKeys.get(i).endsWith(bean.getValueId())) {
                    selectedIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Replaces the multi-select items, then updates visibility from the new item count.
     */
    private void updateServiceListData(List<? extends SkuCountBaseBean> skuList) {
        serviceListView.setServiceData(skuList);
        updateServiceListVisibility();
    }

    /**
     * Rebuilt on every response. The select-all entry with id "-1" and level -1 always comes
     * first.
     */
    @Override
    public void showTrademarkClasses(List<TrademarkClassyBean> result) {
        trademarkList.clear();
        TrademarkClassyBean all = new TrademarkClassyBean();
        all.setBigTypeName("选择全部");
        all.setBigTypeId("-1");
        all.setLevel(-1);
        trademarkList.add(all);
        trademarkList.addAll(result);
    }

    /**
     * switchSkuType must run before binding, because binding fills the adapters that it creates.
     * Types 2 and 3 also request the trademark class list.
     */
    @Override
    public void showTrademarkResult(BaseBean result) {//商品基本信息
        productDetail = (ProductDetailBean) result;
        if (productDetail == null) {
            return;
        }
        // Hides an empty view left from an earlier error. Type -1 leaves its type unchanged.
        showEmpty(false, -1, null);
        serverType = productDetail.getServerType();
        switchSkuType(serverType);

        if (skuAdapter != null) {
            skuAdapter.setAttrNames(productDetail.getSkuAttrKey());
        }
        if (serverType == 2 || serverType == 3) {
            loadDetailData();
        }
        bindProductDetail(productDetail);//绑定sku spu
        bindFragments(this.productDetail);//绑定viewpager
    }

    /**
     * Status 4 shows a confirm dialog, and confirming resends the goods with isTrademark true. Any
     * other status just shows the message as a toast.
     */
    @Override
    public void showCartResult(CartInsertResult result) {
        if (result != null) {
            if (result.getStatus() != 4) {
                ToastUtils.showShortToastIfContextValid(this, result.getMessage());
            } else {
                TipDialogs.showSimpleTip(this, result.getMessage(), "确定", ok -> {
                    if (ok) {
                        addToCart(true);
                    }
                });
            }
        }
    }

    /**
     * @funcName bindFragments
     * @desc 产品简介和常见问题
     */
    private void bindFragments(ProductDetailBean productDetail) {
        boolean hasQuestion = productDetail.getCommonProblem() != null && productDetail.getCommonProblem().size() > 0;
        // On the first bind the fragments are created and fill themselves once their views are
        // ready. Later binds push data straight into them. Tabs are created only on the first
        // bind, so the first product fixes the tab count.
        if (fragments.size() == 0) {
            ProductBriefFragment briefFragment = new ProductBriefFragment();
            briefFragment.setOnViewReadyListener(() -> {
                briefFragment.setProductInfo(productDetail.getProductDetails());
            });
            fragments.add(briefFragment);
            if (hasQuestion) {
                ProductProblemFragment problemFragment = new ProductProblemFragment();
                problemFragment.setOnViewReadyListener(() -> {
                    problemFragment.setItems(productDetail.getCommonProblem());
                });
                fragments.add(problemFragment);
            }
        } else {
            ((ProductBriefFragment)fragments.get(0)).setProductInfo(productDetail.getProductDetails());
            if (hasQuestion && fragments.size() > 1) {
                ((ProductProblemFragment)fragments.get(1)).setItems(productDetail.getCommonProblem());
            }
        }

        if (tabTitles.size() == 0) {
            tabTitles.add("服务简介");
            if (hasQuestion) {
                tabTitles.add("常见问题");
            }
        }
        pagerAdapter.updateData(fragments, tabTitles);

        // After updating the adapter, the indicator is rebuilt and bound, and both return to the
        // first page.
        setupIndicator(tabTitles.size() == 1);
        viewPager.setOffscreenPageLimit(hasQuestion ? 2 : 1);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        magicIndicator.onPageSelected(0);
        viewPager.setCurrentItem(0);
    }

    /**
     * Moves the one indicator view between the inner and outer holders. The child-count checks
     * prevent a double move, and the outer holder is visible only while it holds the indicator.
     */
    @Override
    public void onResult(boolean isIndicatorTop) {
        if (isIndicatorTop) {
            if (innerTabLayout.getChildCount() == 1) {
                innerTabLayout.removeView(magicIndicator);
                outTabLayout.addView(magicIndicator);
                outTabLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (outTabLayout.getChildCount() == 1) {
                outTabLayout.removeView(magicIndicator);
                outTabLayout.setVisibility(View.GONE);
                innerTabLayout.addView(magicIndicator);
            }
        }
    }

    /**
     * Creates the presenter on first use. isConsult is sent with every request, and the result
     * reaches showTrademarkResult.
     */
    public void loadProductById(String id, String preview) {
        if (detailPresenter == null) {
            detailPresenter = new DetailPresenter(this, this, getCompositeDisposable());
        }
        detailPresenter.loadProductDetail(id, preview, isConsult);
    }

    /**
     * The SKUs matching selectedKeys, rebuilt by refreshPrice on each change.
     */
    private List<ServerSkuModel> selectedSkus = new ArrayList<>();
    public void updateSkuList(List<ServerSkuModel> skuList, boolean isTrademark) {
        loadingMoreFlag.set(isTrademark);
        // Type 0 prices the single-select view, type 1 lists the selected SKUs, and types 2 and 3
        // cross them with the trademark classes.
        switch (serverType) {
            case 0:
                ServerSkuModel model = getCurrentSku();
                boolean isConsultPrice = model.getPriceType() == 1;
                // For priceType 1 the price becomes "-1", so updateServiceDefault hides the
                // single-select view. In consult mode the button then shows the consult label.
                String price = isConsultPrice ? "-1" : model.getPrice();
                if (isConsult) {
                    applyBtn.setText(getString(isConsultPrice ? R.string.market_immediate_consult_btn_str : R.string.market_immediate_purchase_str));
                }
                updateServiceDefault(StringUtils.toDouble(price));
                break;
            case 1:
                updateServiceListData(skuList);
                break;
            case 2:
            case 3:
                bindTrademarkSkus(skuList);
                break;
            default:
                break;
        }
    }

    /**
     * Full "_"-joined value-id paths from collectSelectedKeys, each a possible skuMap key.
     */
    private List<String> selectedKeys = new ArrayList<>();

    /**
     * Joins the single selected id of each row before the row whose patentId is specifyAttr, each
     * followed by "_". Example: rows selecting a and b, then the target row, give "a_b_". It stops
     * early at a row with no single selection.
     */
    public String getSelectedSkuIds(String specifyAttr) {
        StringBuilder sb = new StringBuilder();
        if (skuAdapter != null) {
            List items = skuAdapter.getItems();
            for (Object bean : items) {
                if (!(bean instanceof ShowSkuBean)) {
                    continue;
                }
                ShowSkuBean attrBean = (ShowSkuBean) bean;
                String valueId = attrBean.getSingleSubSelectedId();
                if (valueId != null && !specifyAttr.equals(attrBean.getPatentId())) {
                    sb.append(valueId).append("_");
                } else {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * attributeValues maps a parent value id to its children, rooted at "0". skuMap maps a joined
     * value-id path to its SKU.
     */
    Map<String, List<AttributeValueModel>> attributeValues;
    Map<String, ServerSkuModel> skuMap;

    /**
     * @funcName addSpuData
     * @desc 设置spu数据
     */
    public void addSpuData(BaseBean bean) {
        if (spuAdapter != null) {
            spuAdapter.addItem(bean);
            spuAdapter.notifyDataSetChanged();
        }
    }

    public void addSkuData(BaseBean bean) {
        if (skuAdapter != null) {
            skuAdapter.addItem(bean);
        }
    }

    /**
     * @funcName refreshAttribute
     * @desc 根据选中的属性值筛选
     */
    private void refreshAttribute(Map<String, List<AttributeValueModel>> item, List<AttributeValueModel> itemArray, String pid) {
        // Works in three steps: append rows under pid with default choices, prune values that lead
        // to no sellable SKU, then recollect the selected keys.
        applyDefaultSelection(item, itemArray, pid);
        unselectConflictAttrs(pid, getSelectedSkuIds(pid));
        List<String> keys = collectSelectedKeys();
        selectedKeys.clear();
        selectedKeys.addAll(keys);
    }

    private AtomicBoolean loadingMoreFlag = new AtomicBoolean(false);

    /**
     * @funcName unselectConflictAttrs
     * @desc 根据选中的属性值筛选
     */
    public void unselectConflictAttrs(String pid, String item) {
        // Starts at the row whose patentId is pid and follows the selected value down one row at a
        // time. item carries the path chosen so far.
        boolean isGone = false;
        if (skuAdapter == null) {
            return;
        }
        List list = skuAdapter.getItems();
        int count = list.size();
        for (int i = 0; i < list.size(); i++) {
            Object bean = list.get(i);
            if (!(bean instanceof ShowSkuBean)) {
                continue;
            }
            ShowSkuBean attrSkuBean = (ShowSkuBean) bean;
            if (pid.equals(attrSkuBean.getPatentId())) {
                List<AttributeValueModel> tempRemoveValues = new ArrayList<>();
                List<AttributeValueModel> values = attrSkuBean.getAttributeValues();
                boolean moreChose = attrSkuBean.isMoreChose();
                AttributeValueModel currentSelect = null;
                for (AttributeValueModel value : values) {//自身层级
                    // A value is pruned when the path so far plus this value reaches no sellable
                    // SKU.
                    if (!isSkuAvailable(joinKey(item, value), skuMap)) {
                        tempRemoveValues.add(value);
                    }
                    if (!moreChose && value.isSelected()) {
                        currentSelect = value;
                    }
                }
                for (AttributeValueModel vVlue : tempRemoveValues) {
                    values.remove(vVlue);
                    if (!moreChose) {
                        // Identity comparison: the flag is set only if the pruned value is the
                        // very object that was selected.
                        if (currentSelect == vVlue) {
                            isGone = true;
                        }
                    }
                }

                // If the single selected value was pruned, its row index is recorded and the walk
                // stops. Otherwise pid and item advance to the selection, so the next matching row
                // is its child.
                if (isGone) {
                    count = i;
                    break;
                } else if (currentSelect != null) {
                    pid = currentSelect.getValueId();
                    item = joinKey(item, currentSelect);
                }
            }
        }
        // Removes every attribute row after the pruned row from the list getItems returns, since
        // their parent choice is gone. Non-attribute items stay.
        if (isGone) {//下层部分
            List<Object> removeBean = new ArrayList<>();
            for (int i = count + 1; i < list.size(); i++) {
                Object bean = list.get(i);
                if (!(bean instanceof ShowSkuBean)) {
                    continue;
                }
                removeBean.add(bean);
            }
            list.removeAll(removeBean);
        }
    }

    public boolean isSkuAvailable(String item, Map<String, ServerSkuModel> skuItem) {
        return hasSellableSku(item, skuItem);
    }

    /**
     * Example: "" gives "b", "a" gives "a_b", and "a_" gives "a_b".
     */
    private String joinKey(String prefix, AttributeValueModel value) {
        if (prefix == null || prefix.length() == 0) {
            return value.getValueId();
        }
        return prefix.endsWith("_") ? prefix + value.getValueId() : prefix + "_" + value.getValueId();
    }

    /**
     * Appends a row for this level, then selects by priority: the specified value, else any
     * default values, else the first available one. Each selection recurses through
     * selectAndPropagate, so child rows are added depth-first. item1 is the prefix of ids already
     * chosen in the rows above.
     */
    private void applyDefaultSelection(Map<String, List<AttributeValueModel>> item, List<AttributeValueModel> itemArray, String pid) {
        if (itemArray != null && itemArray.size() > 0) {
            ShowSkuBean attrSkuBean = new ShowSkuBean();
            attrSkuBean.setMoreChose(itemArray.get(0).isAllowMoreChoice());
            attrSkuBean.setPatentId(pid);
            attrSkuBean.setAttributeValues(itemArray);
            addSkuData(attrSkuBean);
            String item1 = getSelectedSkuIds(itemArray.get(0).getParentId());
            AttributeValueModel specifyModel = attrSkuBean.isHasSpecifiesSelectedVauleId();

            AttributeValueModel currentSelected = null;
            for (AttributeValueModel value : itemArray) {
                // Every value is unselected first, so only values chosen below end up selected.
                value.setSelected(false);
                if (specifyModel != null) {
                    if (specifyModel == value && isSkuAvailable(joinKey(item1, value), skuMap)) {
                        selectAndPropagate(item, value);
                        currentSelected = value;
                    }
                    // When a specified value exists, defaults on this level are ignored.
                    continue;
                }

                if (value.isHasDefault() && isSkuAvailable(joinKey(item1, value), skuMap)) {
                    selectAndPropagate(item, value);
                    currentSelected = value;
                    continue;
                }
            }

            // Falls back to the first value that reaches a sellable SKU. If none does, the row
            // stays without a selection.
            if (currentSelected == null) {
                for (AttributeValueModel value : itemArray) {
                    if (isSkuAvailable(joinKey(item1, value), skuMap)) {
                        selectAndPropagate(item, value);
                        currentSelected = value;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Takes each row's selected ids and stops at the first row with none, then builds every
     * combination. Keys therefore cover only the leading rows that have choices.
     */
    public List<String> collectSelectedKeys() {
        List<List<String>> matrixArray = new ArrayList<>();
        if (skuAdapter != null) {
            List items = skuAdapter.getItems();
            for (Object bean : items) {
                if (!(bean instanceof ShowSkuBean)) {
                    continue;
                }
                ShowSkuBean attrSkuBean = (ShowSkuBean) bean;
                List<String> tempArray = attrSkuBean.getAllSubSelectedId();
                if (tempArray.size() == 0) {
                    break;
                } else {
                    matrixArray.add(tempArray);
                }
            }
        }
        List<String> resultArray = new ArrayList<>();
        combineKeys(matrixArray, "", resultArray);
        return resultArray;
    }

    /**
     * Returns a copy, so rows can drop values without changing the map's lists. It returns null
     * for a value with no children.
     */
    public List<AttributeValueModel> getAttributeList(Map<String, List<AttributeValueModel>> item, String pid) {
        List list = item.get(pid);
        if (list == null) {
            return null;
        }
        List tempList = null;
        tempList = new ArrayList<>(list);
        return tempList;
    }

    /**
     * Marks the value selected, then builds its child level, keyed by this value's id.
     */
    private void selectAndPropagate(Map<String, List<AttributeValueModel>> item, AttributeValueModel name) {
        name.setSelected(true);
        applyDefaultSelection(item, getAttributeList(item, name.getValueId()), name.getValueId());
    }

    /**
     * True when any SKU whose key starts with key at a segment boundary is on sale. Example: "a_b"
     * matches "a_b_c" but not "a_bc".
     */
    public boolean hasSellableSku(String key, Map<String, ServerSkuModel> skuItem) {
        for (Map.Entry<String, ServerSkuModel> entry : skuItem.entrySet()) {
            String itemKey = entry.getKey();
            if (itemKey.startsWith(key) && isKeyPrefixMatch(itemKey, key)) {
                if (entry.getValue().isSell()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Example: key "12" matches "12" and "12_4" but not "123_4". A key ending in "_" is accepted
     * directly, since it already ends on a boundary.
     */
    public boolean isKeyPrefixMatch(String fullKey, String key) {
        if (key.endsWith("_")) {
            return true;
        }
        if (key.length() == fullKey.length()) {
            return true;
        }
        return fullKey.startsWith(key) && fullKey.substring(key.length()).startsWith("_");
    }

    /**
     * Walks the path one level per id and marks the first matching value. It stops at the end of
     * ids, at a level with no children, at an empty id, or when no value matches.
     */
    public void selectAttrPath(List<AttributeValueModel> array, String[] ids, int index) {
        if (index >= ids.length || array == null) {
            return;
        }
        String id = null;
        id = ids[index];
        if (id == null || id.length() <= 0) {
            return;
        }
        for (AttributeValueModel value : array) {
            if (id.equals(value.getValueId())) {
                value.setSpecifiesSelected(true);
                selectAttrPath(attributeValues.get(value.getValueId()), ids, index + 1);
                break;
            }
        }
    }

    /**
     * Builds the Cartesian product joined with "_". Example: [["a","b"],["c","d"]] gives a_c, a_d,
     * b_c and b_d. An empty matrix adds nothing, and the input list is copied rather than changed.
     */
    public void combineKeys(List<List<String>> matrixArray, String tempKey, List<String> result) {
        int count = matrixArray.size();
        if (count == 0) {
            return;
        }
        if (1 == count) {
            for (int i = 0; i < matrixArray.get(0).size(); i++) {
                result.add("".equals(tempKey) ? matrixArray.get(0).get(i) : tempKey + "_" + matrixArray.get(0).get(i));
            }
        } else {
            List<String> temp = new ArrayList<>(matrixArray.get(0));
            List<List<String>> tempArray = new ArrayList<>(matrixArray);
            tempArray.remove(0);
            for (int i = 0 ; i < temp.size(); i++) {
                combineKeys(tempArray, "".equals(tempKey) ? temp.get(i) : tempKey + "_" + temp.get(i), result);
            }
        }
    }

    /**
     * The stub is inflated only when showing. A negative type keeps the current empty type and
     * listener.
     */
    private void showEmpty(boolean show, int type, EmptyView.OnRetryListener listener) {
        if (show) {
            showEmptyView();
        }
        if (emptyView != null) {
            if (type >= 0) {
                emptyView.setEmptyTypeWithListener(type, listener);
            }
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The retry reloads the same product with the same preview value.
     */
    protected EmptyView.OnRetryListener emptyCallback = () -> {
        loadProductById(productId, preview);
    };

    @Override
    public void showError(int code, String msg) {
        // These two codes show empty type 19 with no retry. Any other code shows type 20 with a
        // retry that reloads.
        if (code == 81001 || code == 81002) {
            showEmpty(true, 19, null);
        } else {
            showEmpty(true, 20, emptyCallback);
        }
    }
}
