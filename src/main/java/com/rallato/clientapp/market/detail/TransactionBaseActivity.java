/*
 * Base screen for a product detail page whose layout (a header, a tab strip and an X5 web page of
 * goods details) sits in one NestedScrollView, with subclasses supplying the button actions and
 * extra views. initView finds the views, hooks a JavaScript bridge into the web view and installs
 * one scroll listener, which fades in the title, docks the tab strip under the title bar or back
 * into the content, and selects the tab for the section on screen. The web page reports each
 * section's share of the page height through refreshContentFrame, and these shares become
 * cumulative pixel offsets. Offsets, thresholds and title-bar position are measured lazily on the
 * first scroll or tab tap, with 0 meaning not yet measured. initIndicator must run before tab taps
 * or section selection can work, and setPrice inflates the bottom action bar.
 */
package com.rallato.clientapp.market.detail;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.handler.MessageHandler;
import com.rallato.clientapp.market.MarkPriceType;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.bean.DetailSubHeight;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.ImageUtil;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.ScreenAdapter;
import com.rallato.clientapp.widget.webview.WebViewExtensionsKt;
import com.rallato.clientapp.widget.webview.X5WebView;
import com.rallato.library.views.EmptyView;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONObject;

public abstract class TransactionBaseActivity extends BaseActivity implements View.OnClickListener, MessageHandler.Callback {
    /**
     * Created in initView before setScrollListener, because the scroll listener sends messages
     * through it.
     */
    private Handler handler;

    protected NestedScrollView rootScrollView;
    protected X5WebView webView;

    protected FrameLayout innerTabLayout;//产品详情TabLayout悬浮在滚动布局内
    protected FrameLayout outTabLayout;//产品详情TabLayout悬浮在标题栏下面
    protected MagicIndicator productIndicator;//指示器
    protected TextView titleView;//标题栏

    /**
     * Text handed to the page's RXD_goodsinfo function when the page calls needRefreshContent;
     * while it is null that request does nothing.
     */
    protected StringBuilder contentBuilder;

    private View titleLayoutBar;
    private ViewStub consultStub;
    private ViewStub shopStub;
    private EmptyView emptyView;

    /**
     * Scroll offset at which the inner tab strip reaches the bottom of the title bar; scrollY at
     * or past it docks the strip outside the scroll content.
     */
    int innerTabTopThreshold;
    /**
     * Scroll offset of the inner strip's bottom edge below the title bar, added to every section
     * offset when matching scroll positions to tabs.
     */
    int innerTabBottomOffset;
    /**
     * Margin taken off each section boundary, so a tab becomes selected a little before its
     * section reaches the docked strip.
     */
    int switchOffset;
    /**
     * Screen y of the title bar's bottom edge; it drives the title fade and is subtracted from the
     * inner strip's screen position.
     */
    int titleBarBottom;

    private DetailSubHeight detailSubHeight;
    /**
     * Cumulative section end offsets in pixels, built only once from the first height report;
     * while null, tab taps do not scroll and no section is matched.
     */
    private List<Integer> sectionOffsets;
    protected List<String> tabTitles = new ArrayList<>();

    protected ImageView transactionIv;
    protected TextView transactionNameTv;
    protected TextView transactionTipTv;
    protected CustomTextView transactionMoneyTv;
    private View shopCartBtn,shopCustomBtn;
    private TextView applyBtn, addCartBtn;

    /**
     * Routes empty-view retry taps to onRetry, which does nothing unless a subclass overrides it.
     */
    protected EmptyView.OnRetryListener retryListener = new EmptyView.OnRetryListener() {
        @Override
        public void onRetry() {
            TransactionBaseActivity.this.onRetry();
        }
    };

    public void onRetry() {
    }

    /**
     * Moves the one indicator view between the two containers; a container holding one child is
     * the one that has it, so repeated calls with the same flag do nothing, and it is removed
     * before being added because a view can have only one parent.
     */
    @Override
    public void onResult(boolean isCanHover) {
        if (isCanHover) {//滚到到对应成员变量的高度,顶部悬浮
            if (innerTabLayout.getChildCount() == 1) {
                innerTabLayout.removeView(productIndicator);
                outTabLayout.addView(productIndicator);
                outTabLayout.setVisibility(View.VISIBLE);
            }
        } else {//产品TabLayout没有滚到悬浮
            if (outTabLayout.getChildCount() == 1) {
                outTabLayout.removeView(productIndicator);
                outTabLayout.setVisibility(View.GONE);
                innerTabLayout.addView(productIndicator);
            }
        }
    }


    /**
     * Turns the inner strip's screen position into scroll offsets relative to the title bar; it
     * reads the title-bar bottom, so updateTitleBarBottom should already have run, as
     * ensureLayoutMeasured arranges.
     */
    private void computeInnerTabRange() {
        Rect insideRange = new Rect();
        innerTabLayout.getGlobalVisibleRect(insideRange);
        innerTabTopThreshold = insideRange.top - titleBarBottom;
        innerTabBottomOffset = insideRange.bottom - titleBarBottom;
        switchOffset = getResources().getDimensionPixelSize(R.dimen.dimen_size_100);
    }

    private void updateTitleBarBottom() {
        Rect rect = new Rect();
        if (titleLayoutBar != null) {
            titleLayoutBar.getGlobalVisibleRect(rect);
            this.titleBarBottom = rect.bottom;
        }
    }

    private void setScrollListener() {
        // Each scroll event updates title alpha, asks the handler to dock or undock the strip
        // (message 1 when scrollY reaches the threshold, 2 when below it), then syncs the selected
        // tab.
        rootScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //切换Indicator,滚动到InnerTabLayout悬浮在标题栏下对应的位置
                ensureLayoutMeasured();
                updateTitleAlpha(scrollY);
                // Sends a message only when the strip is still in the other container, so
                // continued scrolling on one side of the threshold does not keep posting messages.
                if (scrollY >= innerTabTopThreshold) {//indicator放到标题栏下面悬浮,否则就放滚动的内容布局里面悬浮
                    if (innerTabLayout.getChildCount() == 1) {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    if (outTabLayout.getChildCount() == 1) {
                        handler.sendEmptyMessage(2);
                    }
                }
                // -1 means scrollY is past every section, and then the selection is left as it is.
                int index = findSectionIndex(scrollY);
                // 根据滚动位置,定位indicator当前选中项
                if (index >= 0 && productIndicator != null) {
                    int size = tabTitles.size();
                    // Caps the index at the last tab, since the page may report more sections than
                    // there are titles.
                    if (index >= size) index = size - 1;
                    CommonNavigator cn = (CommonNavigator) productIndicator.getNavigator();
                    int currentIndex = cn.getCurrentIndex();
                    // Selects only on a change, so the navigator is not re-selected on every
                    // scroll pixel.
                    if (index != currentIndex) {
                        productIndicator.getNavigator().onPageSelected(index);
                    }
                }
            }
        });
    }

    /**
     * Zero doubles as "not measured", so a value that really measures 0 is measured again on each
     * call.
     */
    private void ensureLayoutMeasured() {
        if (titleBarBottom == 0) {
            updateTitleBarBottom();
        }
        if (innerTabTopThreshold == 0) {
            computeInnerTabRange();
        }
    }

    //计算indicator各节点的区域
    private void computeSectionOffsets() {
        // Each ratio is a section's share of the page; summing from 0 to i gives the end of
        // section i, truncated after each add. Ratios 0.4 and 0.6 give 300 then (int)(450 + 300) =
        // 750, before ScreenAdapter.ptToPx converts them to pixels.
        List<Float> ratio = detailSubHeight.getHeightRatio();
        if (ratio != null && ratio.size() > 0) {
            int size = ratio.size();
            // The null check means a later height report with other ratios does not change the
            // offsets.
            if (sectionOffsets == null) {
                List<Integer> offsets = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    int curr = 0;
                    for (int index = i; index >= 0; index--) {
                        curr = (int) (curr + ratio.get(index) * 750);
                    }
                    offsets.add((int) ScreenAdapter.ptToPx(this, curr));
                }
                sectionOffsets = offsets;
            }
        }
    }

    private void initTitleView() {
        titleView = (TextView) findViewById(R.id.title);
        // Hidden through a posted call, so the title starts invisible once laid out and
        // updateTitleAlpha fades it in as the page scrolls.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                titleView.setAlpha(0f);
            }
        });
    }

    /**
     * Setting the stub visible inflates its layout; the stub is kept in a field because after
     * inflation findViewById no longer finds it by its id.
     */
    private void initConsultStub() {
        // ScreenAdapter.applyDensity is called again here, right before the stub inflates its
        // layout.
        ScreenAdapter.applyDensity(this, 750);
        if (consultStub == null) {
            consultStub = findViewById(R.id.consult_stub);
            consultStub.setVisibility(View.VISIBLE);
        } else {
            consultStub.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.consultation_btn).setOnClickListener(this);
    }

    /**
     * Same inflate-once pattern as the consult bar, for the shop bar with cart, service, apply and
     * add-to-cart buttons, all routed to onClick.
     */
    private void initShopStub() {
        ScreenAdapter.applyDensity(this, 750);
        if (shopStub == null) {
            shopStub = findViewById(R.id.shop_stub);
            shopStub.setVisibility(View.VISIBLE);
        } else {
            shopStub.setVisibility(View.VISIBLE);
        }
        shopCartBtn = findViewById(R.id.shop_cart_btn);
        shopCartBtn.setOnClickListener(this);
        shopCustomBtn = findViewById(R.id.shop_custom_btn);
        shopCustomBtn.setOnClickListener(this);
        applyBtn = findViewById(R.id.apply_btn);
        applyBtn.setOnClickListener(this);
        addCartBtn = findViewById(R.id.add_cart_btn);
        addCartBtn.setOnClickListener(this);
        addCartBtn.setBackground(ImageUtil.factory.createGradientDrawable(new int[]{
                this.getResources().getColor(R.color.common_69bcff),
                this.getResources().getColor(R.color.common_2383ff)}, 0f));
        applyBtn.setBackground(ImageUtil.factory.createVerticalGradientDrawable(new int[]{
                this.getResources().getColor(R.color.common_5091ff),
                this.getResources().getColor(R.color.common_4f56ed)}, 0f));
    }

    private void loadGoodsInfoPage() {
        // The current time is appended as a query so each load requests a distinct URL.
        webView.loadUrl("file:///android_asset/email/goodsinfo.html?" + System.currentTimeMillis());
    }

    private void parseDetailSubHeight(String json) {
        // Parsing and offset building run on the UI thread, because refreshContentFrame posts this
        // call there.
        detailSubHeight = JsonUtils.JsonParser.fromJson(json, DetailSubHeight.class);
        computeSectionOffsets();
    }

    /**
     * Returns the first section whose shifted end is still below currentY. With offsets 300 and
     * 750, an inner bottom of 600 and a switch offset of 100, scrollY 799 gives 0, 800 gives 1,
     * and 1250 or more gives -1.
     */
    private int findSectionIndex(int currentY) {
        // Before the page has reported heights, the first tab counts as current.
        if (detailSubHeight == null) return 0;

        ensureLayoutMeasured();// 确保坐标计算正确

        if (sectionOffsets != null && sectionOffsets.size() > 0) {
            int size = sectionOffsets.size();
            for (int i = 0; i < size; i++) {
                if (currentY < sectionOffsets.get(i) + innerTabBottomOffset - switchOffset) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Alpha grows with scroll and reaches 1 at twice the title-bar bottom: with the bottom at 150
     * px, scrollY 150 gives 0.5 and 300 or more gives 1; until the bar is measured the title stays
     * transparent.
     */
    private void updateTitleAlpha(int scrollY) {
        float ratio = 0;
        if (titleBarBottom > 0) {
            ratio = (float) scrollY / (titleBarBottom * 2);
        }
        if (ratio >= 1f) ratio = 1f;
        titleView.setAlpha(ratio);
    }

    /**
     * Registered as window.qzdApp on the page; its methods are called from JavaScript off the UI
     * thread.
     */
    final class JsInterface {

        /**
         * Called from onPageFinished with the page's screen width; the value is ignored.
         */
        @JavascriptInterface
        public void getClientWidth(String str) {
        }

        /**
         * 打开商品Tab布局或默认刷新一次商品原始信息
         */
        @JavascriptInterface
        public void needRefreshContent() {
            // Js 的函数会在子线程中执行，一定要放到主线程中调用
            if (contentBuilder != null)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String goodsData = contentBuilder.toString();
                        // JSONObject.quote turns the text into a quoted, escaped JavaScript string
                        // literal, so quotes or line breaks in the goods data cannot end the call
                        // early.
                        webView.loadUrl("javascript:RXD_goodsinfo(" + JSONObject.quote(goodsData) + ")");
                    }
                });
        }

        /**
         * 组装数据刷新商品原始布局的高度信息
         */
        @JavascriptInterface
        public void refreshContentFrame(String json) {
            // Null or empty reports are dropped, so existing offsets remain.
            if (json != null && json.length() > 0) {
                // Js 的函数会在子线程中执行，一定要放到主线程中调用
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parseDetailSubHeight(json);
                    }
                });
            }
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link opens inside this same web view instead of another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Asks the loaded page to call back into the bridge with its screen width.
            TransactionBaseActivity.this.webView.loadUrl("javascript:window.qzdApp.getClientWidth('screenWidth:' + window.screen.width)");

        }

        @Override
        public void onReceivedSslError(WebView arg0, SslErrorHandler arg1, SslError arg2) {
            // Refuses any page with a certificate error instead of proceeding.
            arg1.cancel();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    };

    public void initWebView(){
        if (webView != null) {
            // The name must match window.qzdApp used in onPageFinished and by the page script.
            webView.addJavascriptInterface(new JsInterface(), "qzdApp");
            webView.setWebViewClient(webViewClient);
            // The web view is not a scroll container, so the outer NestedScrollView does the
            // scrolling that the section offsets are measured against.
            webView.setScrollContainer(false);
            webView.configureSettings();
        }
    }

    @Override
    public void initView(View rootView) {
        // Applied before any view is found, so the layout is measured with the adapted density.
        ScreenAdapter.applyDensity(this, 750);
        adaptScreen();
        handler = new MessageHandler(this);

        transactionIv = findViewById(R.id.transaction_iv);
        transactionIv.setBackground(ImageUtil.factory.createStrokeDrawable(getResources().getDimensionPixelSize(R.dimen.dimen_size_1),
                getResources().getColor(R.color.common_e1e2e3), 0f));
        transactionNameTv = findViewById(R.id.transaction_name_tv);
        transactionTipTv = findViewById(R.id.transaction_tip_tv);
        transactionMoneyTv = findViewById(R.id.transaction_money_tv);

        findViewById(R.id.img_white_back).setOnClickListener(this);
        rootScrollView = findViewById(R.id.root_scrollview);
        innerTabLayout = findViewById(R.id.inner_tab_layout);
        outTabLayout = findViewById(R.id.out_tab_layout);
        titleLayoutBar = findViewById(R.id.title_layout_bar);

        webView = findViewById(R.id.transation_webview);
        // Needs webView assigned on the previous line; with no web view, no bridge or client is
        // set up.
        initWebView();

        productIndicator = findViewById(R.id.product_indicator);
        // Subclass hook, called after the shared views and the indicator are found, so it can use
        // them.
        initExtraViews();

        setScrollListener();
        // 标题设置不显示
        initTitleView();
    }

    @Override
    public void onClick(View v) {
        // Clicks that the throttle reports as too fast within 300 ms are dropped.
        if (ClickUtils.ClickThrottle.isFastClick(300)) return;
        // The consult bar's button and the shop bar's service button lead to the same action.
        if (v.getId() == R.id.consultation_btn || v.getId() == R.id.shop_custom_btn) {
            onCustomerServiceClick();
        } else if (v.getId() == R.id.shop_cart_btn) {
            QzdRouterHelper.Companion.openShopCart(this);
        } else if (v.getId() == R.id.add_cart_btn) {
            onAddCartClick();
        } else if (v.getId() == R.id.apply_btn) {
            onApplyClick();
        } else if (v.getId() == R.id.img_white_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Timers are paused before the web view is torn down through the extension helper.
            webView.pauseTimers();
            WebViewExtensionsKt.destroyDoAction(webView);
        }
        super.onDestroy();
    }

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_trancaction_layout;
    }

    public void adaptScreen() {
        ScreenAdapter.applyDensity(this, 750);
    }

    /**
     * Inflates the empty-view stub only on first use; later calls reuse the found view.
     */
    public void ensureEmptyView() {
        if (emptyView == null) {
            ScreenAdapter.applyDensity(this, 750);
            ((ViewStub) findViewById(R.id.empty_view_stub)).setVisibility(View.VISIBLE);
            emptyView = findViewById(R.id.empty_view);
        }
    }

    /**
     * Hiding before any empty view exists does nothing; a negative emptyType keeps the current
     * type and retry listener.
     */
    public void showEmptyView(boolean show, int emptyType, EmptyView.OnRetryListener retryListener) {
        if (show) {
            ensureEmptyView();
        }

        if (emptyView != null) {
            if (emptyType >= 0) {
                emptyView.setEmptyTypeWithListener(emptyType, retryListener);
            }

            emptyView.setBackgroundColor(getResources().getColor(R.color.white));
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Also loads the goods page, so the heights that drive tab selection only arrive after this
     * call.
     */
    public void initIndicator(List<String> titles) {
        loadGoodsInfoPage();
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles over the full width instead of letting them scroll.
        navigator.setAdjustMode(true);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(context.getResources().getColor(R.color.common_929292));
                titleView.setSelectedColor(context.getResources().getColor(R.color.common_222));

                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dimen_size_28));
                titleView.setNormalTextSize(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_28));
                titleView.setSelectedTextSize(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_28));

                titleView.setPadding(getResources().getDimensionPixelSize(R.dimen.common_5), 0, getResources().getDimensionPixelSize(R.dimen.common_5), 0);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureLayoutMeasured();
                        // Index k scrolls to the end of section k-1, so the check guarantees
                        // get(index - 1) exists.
                        if (sectionOffsets != null && sectionOffsets.size() >= index) {
                            int scrollY = 0;
                            if (index == 0) {
                                // Example: inner bottom 600, switch offset 100 and offsets 300 and
                                // 750 send tab 0 to 500 and tab 1 to 800, exactly where
                                // findSectionIndex starts returning 1.
                                scrollY = innerTabBottomOffset - switchOffset;
                            } else {
                                int offsetY = sectionOffsets.get(index - 1);
                                scrollY = offsetY + innerTabBottomOffset - switchOffset;
                            }
                            rootScrollView.scrollTo(0, scrollY);
                        }

                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(context.getResources().getDimensionPixelSize(R.dimen.common_3));
                int lineColor = context.getResources().getColor(R.color.common_0a0a17);
                // One color for every state, so the underline looks the same on every tab.
                indicator.setColors(lineColor, lineColor, lineColor, lineColor);
                return indicator;
            }
        };

        navigator.setAdapter(adapter);
        productIndicator.setNavigator(navigator);
    }

    public void setPrice(int type, String price, String unit, String coupon) {
        // Only a null coupon inflates a bottom bar: type 2 gets the shop bar and any other type
        // the consult bar, while the price text is set in every case.
        if (coupon == null) {
            if (type == 2) {
                initShopStub();
            } else {
                initConsultStub();
            }
        }
        SpannableStringBuilder money = MarkPriceType.Companion.getSpannableListServicePrice(this, type, R.color.common_f43530,
                R.dimen.dimen_size_40, price, unit, false);
        transactionMoneyTv.setText(money);
    }

    /**
     * 咨询客服
     */
    public abstract void onCustomerServiceClick();

    /**
     * 加入购物车
     */
    public abstract void onAddCartClick();

    /**
     * 申请开通
     */
    public abstract void onApplyClick();

    /**
     * Called from initView once the shared views are found; subclasses set up their own views
     * here.
     */
    public abstract void initExtraViews();
}
