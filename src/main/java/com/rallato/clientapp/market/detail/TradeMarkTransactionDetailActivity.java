/*
 * Detail screen for one trademark offered for transaction, reached through an ARouter route.
 * initExtraViews injects the extras, adjusts the header, and starts the detail request through
 * onRetry. showResult stores the returned model, fills the price and info rows, and builds the
 * detail tabs. The cart, customer-service and apply handlers later map that stored model into cart
 * goods, a chat attachment or order consult details. Both presenters are created lazily and
 * detached in onDestroy.
 */
package com.rallato.clientapp.market.detail;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.cart.bean.CartInsertResult;
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.clientapp.market.detail.bean.ServerTrademarkTransactionModel;
import com.rallato.clientapp.market.detail.view.CartAddView;
import com.rallato.clientapp.market.detail.view.ResultView;
import com.rallato.clientapp.market.detail.presenter.CartPresenter;
import com.rallato.clientapp.market.detail.presenter.DetailPresenter;
import com.rallato.clientapp.market.detail.mapper.AttachmentMapper;
import com.rallato.clientapp.market.detail.mapper.ConsultDetailMapper;
import com.rallato.clientapp.market.detail.mapper.GoodsDetailMapper;
import com.rallato.clientapp.market.detail.qiyu.QiyuMarketServiceProductMsgAttachment;
import com.rallato.clientapp.market.order.bean.OrderConsultDetailBean;
import com.rallato.clientapp.qiyukf.QiyuKFProviderService;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.ScreenAdapter;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.dialog.TipDialogs;
import com.rallato.library.bean.BaseBean;
import com.rallato.newlogin.api.common.IBaseHelperProvide;

import java.util.List;

/**
 * 商标交易
 */
@Route(path = "/market/TradeMarkTransactionDetailActivity")
public class TradeMarkTransactionDetailActivity extends TransactionBaseActivity
    implements ResultView,
    CartAddView {
  /**
   * Filled by ARouter injection from intent extras of the same names; preview goes to both
   * setPrice and the detail request.
   */
  @Autowired public String trademarkId;
  @Autowired public String preview;

  private TextView transactionNoView;

  private TextView classView;

  private TextView timeView;

  private TextView adapterView;

  private ViewStub stubView;
  private QiyuMarketServiceProductMsgAttachment attachment;

  private DetailPresenter presenter;

  /**
   * Called from adaptScreen after the stub is made visible, not from initExtraViews. Until
   * adaptScreen has run, these fields are null, and bindTrademarkInfo writes to all four of them.
   */
  private void computeInnerTabRange() {
    transactionNoView = findViewById(R.id.transaction_no_tv);
    classView = findViewById(R.id.transaction_classy_tv);
    timeView = findViewById(R.id.transaction_time_tv);
    adapterView = findViewById(R.id.transaction_adapter_tv);
  }

  private ServerTrademarkTransactionModel model;

  /**
   * Applies screen density for a 750-unit design width before the inherited setPrice receives the
   * price type, begin and end price, and the preview flag.
   */
  private void bindTransactionInfo(ServerTrademarkTransactionModel trademarkModel) {
    float designWidth = 750;
    ScreenAdapter.applyDensity(this, designWidth);
    setPrice(trademarkModel.getPriceType(), trademarkModel.beginPrice, trademarkModel.endPrice,
        preview);
    bindTrademarkInfo(trademarkModel);
  }

  /**
   * Only the first image is loaded; with no images the image view is left as it is. The time row
   * formats R.string.time_to_time with the begin and end effective dates, each as yyyy-MM-dd. The
   * class row shows the big type name and the adapter row shows the small type name.
   */
  private void bindTrademarkInfo(ServerTrademarkTransactionModel trademarkModel) {
    String[] imageAry = trademarkModel.getImageAry();
    if (imageAry != null && imageAry.length > 0) {
      ImageLoadUtils.loadImageNoTransform(this, imageAry[0], transactionIv);
    }

    String trademarkName = StringUtils.orDoubleDash(trademarkModel.getTrademarkName());
    transactionNameTv.setText(trademarkName);
    titleView.setText(trademarkName);

    transactionNoView.setText(StringUtils.orDoubleDash(trademarkModel.getTrademarkNumber()));

    classView.setText(StringUtils.orDoubleDash(trademarkModel.getBigTypeName()));

    timeView.setText(getResources().getString(R.string.time_to_time,
        DateUtils2.formatTimestamp(trademarkModel.getBeginEffectiveTime(), "yyyy-MM-dd"),
        DateUtils2.formatTimestamp(trademarkModel.getEndEffectiveTime(), "yyyy-MM-dd")));

    adapterView.setText(StringUtils.orDoubleDash(trademarkModel.getSmallTypeName()));
  }

  private CartPresenter goodsAdapter;

  /**
   * Maps the stored model to cart goods and sends them. isIngoreLastStatus is false for a normal
   * tap and true after the user confirms the status-4 dialog; a null or empty mapping sends
   * nothing.
   */
  private void loadGoodsList(boolean isIngoreLastStatus) {
    if (goodsAdapter == null) {
      goodsAdapter = new CartPresenter(this, this, getCompositeDisposable());
    }
    List<NewGoodsDetailBean> trademarkToGoods =
        GoodsDetailMapper.trademarkToGoods(model, isIngoreLastStatus);
    if (trademarkToGoods != null && trademarkToGoods.size() > 0) {
      goodsAdapter.addToCart(trademarkToGoods);
    }
  }

  /**
   * 联系客服
   */
  @Override
  public void onCustomerServiceClick() {
    // The attachment is built on the first tap and reused after that. If the mapper returns null,
    // nothing opens and mapping is tried again on the next tap.
    if (attachment == null) {
      attachment = AttachmentMapper.trademarkToAttachment(model);
    }
    if (attachment != null) {
      QiyuKFProviderService.Companion.getInstance().openService(this, attachment);
    }
  }

  @Override
  public void showError(int code, String msg) {
    // Codes 81001 and 81002 show empty state 19 without a retry listener; any other code shows
    // state 20 with retryListener attached.
    if (code == 81001 || code == 81002) {
      showEmptyView(true, 19, null);
    } else {
      showEmptyView(true, 20, retryListener);
    }
  }

  @Override
  public void showResult(BaseBean priceModel) {
    // A null result is ignored. Any result that is not a ServerTrademarkTransactionModel makes the
    // cast throw ClassCastException.
    if (priceModel == null) {
      return;
    }
    showEmptyView(false, -1, null);
    ServerTrademarkTransactionModel trademarkModel = (ServerTrademarkTransactionModel) priceModel;
    model = trademarkModel;
    bindTransactionInfo(trademarkModel);
    fillDetailTabs(trademarkModel);
  }

  @Override public void showCartResult(CartInsertResult result) {
    if (result != null) {
      // Status 4 asks for confirmation, and confirming resends the goods with isIngoreLastStatus
      // true. Any other status only shows a toast, and a null result does nothing.
      if (result.getStatus() != 4) {
        ToastUtils.showShortToastIfContextValid(this, result.getMessage());
      } else {
        TipDialogs.showSimpleTip(
            this,
            result.getMessage(),
            "确定",
            confirm -> {
              if (confirm) {
                loadGoodsList(true);
              }
            });
      }
    }
  }

  @Override public void onLoginInvalid() {
    LoginHelper.Companion.login(this, true, null);
  }

  @Override public void onClick(View v) {
    super.onClick(v);
  }

  /**
   * Both presenters are detached before super.onDestroy; either may still be null if it was never
   * created.
   */
  @Override protected void onDestroy() {
    if (goodsAdapter != null) {
      goodsAdapter.clearReference();
    }
    if (presenter != null) {
      presenter.clearReference();
    }
    super.onDestroy();
  }

  /**
   * Making a ViewStub visible inflates its layout and removes the stub from the view tree, so the
   * reference is cached in stubView. The info rows are looked up only after the stub is visible.
   */
  @Override public void adaptScreen() {
    super.adaptScreen();
    if (stubView == null) {
      stubView = findViewById(R.id.trademark_transaction_stub);
      stubView.setVisibility(View.VISIBLE);
    } else {
      stubView.setVisibility(View.VISIBLE);
    }
    computeInnerTabRange();
  }

  @Override public void onAddCartClick() {
    loadGoodsList(false);
  }

  /**
   * Does nothing when the model maps to no consult details. A logged-out user goes to login with
   * the flag false. Otherwise the details are serialized to JSON and opened on the
   * order-confirmation route, unless the JSON is blank.
   */
  @Override public void onApplyClick() {
    List<OrderConsultDetailBean> details = ConsultDetailMapper.trademarkToConsultDetails(model);
    if (details != null && details.size() > 0) {
      if (!IBaseHelperProvide.Companion.getInstance().isLoggedIn()) {
        LoginHelper.Companion.login(this, false, null);
      } else {
        String detailStr = JsonUtils.parser.toJson(details);
        if (!StringUtils.isBlankOrNull(detailStr)) {
          QzdRouterHelper.Companion.openOrderConfirm(this, detailStr, false);
        }
      }
    }
  }

  /**
   * Also serves as the retry entry point. Each call issues a new loadTrademarkDetail request with
   * the injected trademarkId and preview.
   */
  @Override public void onRetry() {
    if (presenter == null) {
      presenter = new DetailPresenter(this, this, this.getCompositeDisposable());
    }
    presenter.loadTrademarkDetail(trademarkId, preview);
  }

  @Override public void initExtraViews() {
    ARouter.getInstance().inject(this);
    // Hides the type tip and gives the price text a top margin of R.dimen.common_40. The cast
    // needs the price view to carry LinearLayout params; otherwise it throws ClassCastException.
    transactionTipTv.setVisibility(View.GONE);
    LinearLayout.LayoutParams layoutParams =
        (LinearLayout.LayoutParams) transactionMoneyTv.getLayoutParams();
    layoutParams.setMargins(
        0, getResources().getDimensionPixelOffset(R.dimen.common_40), 0, 0);
    transactionMoneyTv.setLayoutParams(layoutParams);
    // A null or empty trademarkId shows empty state 19 and makes no request.
    if (trademarkId == null || trademarkId.length() <= 0) {
      showEmptyView(true, 19, null);
    } else {
      onRetry();
    }
  }

  /**
   * Rebuilds titles and content on each result, with titles taken from string resources. Trademark
   * details add one title; general details add three titles but only one content block. Example:
   * with both present there are four titles, and the content is trademarkDetails followed by
   * generalDetails.
   */
  private void fillDetailTabs(ServerTrademarkTransactionModel transactionModel) {
    String trademarkDetails = transactionModel.getTrademarkDetails();
    contentBuilder = new StringBuilder();
    tabTitles.clear();

    if (trademarkDetails != null && trademarkDetails.length() > 0) {
      tabTitles.add(getResources().getString(R.string.trademark_detail_title_str));
      contentBuilder.append(trademarkDetails);
    }

    String generalDetails = transactionModel.getGeneralDetails();

    if (generalDetails != null && generalDetails.length() > 0) {
      tabTitles.add(getResources().getString(R.string.trademark_purpose_str));
      tabTitles.add(getResources().getString(R.string.transaction_process_str));
      tabTitles.add(getResources().getString(R.string.advantage_service_str));
      contentBuilder.append(generalDetails);
    }
    initIndicator(tabTitles);
  }
}
