/*
 * Detail screen for one patent offered for transaction, reached through an ARouter route.
 * initExtraViews injects the extras and starts the detail request through onRetry. showResult then
 * stores the returned model, fills the price and info rows, and builds the detail tabs. The cart,
 * customer-service and apply handlers later map that stored model into cart goods, a chat
 * attachment or order consult details. Both presenters are created lazily and detached in
 * onDestroy.
 */
package com.rallato.clientapp.market.detail;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.cart.bean.CartInsertResult;
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.clientapp.market.detail.bean.ServerPatentTransactionModel;
import com.rallato.clientapp.market.detail.view.CartAddView;
import com.rallato.clientapp.market.detail.view.ResultView;
import com.rallato.clientapp.market.detail.presenter.CartPresenter;
import com.rallato.clientapp.market.detail.presenter.DetailPresenter;
import com.rallato.clientapp.market.detail.mapper.AttachmentMapper;
import com.rallato.clientapp.market.detail.mapper.ConsultDetailMapper;
import com.rallato.clientapp.market.detail.mapper.GoodsDetailMapper;
import com.rallato.clientapp.market.detail.mapper.PatentTypes;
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
 * 专利交易详情
 */
@Route(path = "/market/PatentTransactionDetailActivity")
public class PatentTransactionDetailActivity extends TransactionBaseActivity
    implements ResultView, CartAddView {

  /**
   * Filled by ARouter injection from intent extras of the same names; preview is passed both to
   * setPrice and to the detail request.
   */
  @Autowired public String patentId;
  @Autowired public String preview;

  private TextView transactionNoView;

  private TextView transactionTypeView;

  private TextView applyTimeView;

  private TextView authorizeTimeView;

  private TextView classView;
  private ViewStub stubView;
  private DetailPresenter presenter;
  private CartPresenter goodsAdapter;

  private QiyuMarketServiceProductMsgAttachment attachment;

  /**
   * Looks up the info-row TextViews that bindPatentInfo writes to. initExtraViews calls it before
   * starting any request, so these fields are set before a result can be bound.
   */
  private void computeInnerTabRange() {
    transactionNoView = findViewById(R.id.transaction_no_tv);
    transactionTypeView = findViewById(R.id.transaction_type_tv);
    applyTimeView = findViewById(R.id.transaction_apply_time_tv);
    authorizeTimeView = findViewById(R.id.transaction_authorize_time_tv);
    classView = findViewById(R.id.transaction_classy_tv);
  }

  private ServerPatentTransactionModel model;

  /**
   * Applies screen density for a 750-unit design width before setting the price. setPrice,
   * inherited from TransactionBaseActivity, receives the price type, begin and end price, and the
   * preview flag.
   */
  private void bindTransactionInfo(ServerPatentTransactionModel transactionModel) {
    float designWidth = 750;
    ScreenAdapter.applyDensity(this, designWidth);
    setPrice(transactionModel.getPriceType(), transactionModel.beginPrice,
        transactionModel.endPrice, preview);
    bindPatentInfo(transactionModel);
  }

  /**
   * Only the first image is loaded; with no images the image view is left as it is. The
   * PatentTypes name appears twice, as the header tip and in the type row, and both dates use the
   * yyyy-MM-dd format.
   */
  private void bindPatentInfo(ServerPatentTransactionModel transactionModel) {
    String[] imageAry = transactionModel.getImageAry();
    if (imageAry != null && imageAry.length > 0) {
      ImageLoadUtils.loadImageNoTransform(this, imageAry[0], transactionIv);
    }

    String trademarkName = StringUtils.orDoubleDash(transactionModel.getPatentName());
    titleView.setText(trademarkName);
    transactionNameTv.setText(trademarkName);
    String typeName = StringUtils.orDoubleDash(PatentTypes.getTypeName(transactionModel.getPatentType()));
    transactionTipTv.setText(typeName);

    transactionNoView.setText(StringUtils.orDoubleDash(transactionModel.getPatentNumber()));

    transactionTypeView.setText(typeName);
    applyTimeView.setText(
        DateUtils2.formatTimestamp(transactionModel.getApplyDate(), "yyyy-MM-dd"));
    authorizeTimeView.setText(DateUtils2.formatTimestamp(
        transactionModel.getAuthorizationDate(), "yyyy-MM-dd"));
    classView.setText(StringUtils.orDoubleDash(transactionModel.getClassTypeNames()));
  }

  /**
   * Maps the stored model to cart goods and sends them. isIngoreLastStatus is false for a normal
   * add-to-cart tap and true after the user confirms the status-4 dialog; a null or empty mapping
   * sends nothing.
   */
  private void loadGoodsList(boolean isIngoreLastStatus) {
    if (goodsAdapter == null) {
      goodsAdapter = new CartPresenter(this, this, getCompositeDisposable());
    }
    List<NewGoodsDetailBean> patentToGoods = GoodsDetailMapper.patentToGoods(model, isIngoreLastStatus);
    if (patentToGoods != null && patentToGoods.size() > 0) {
      goodsAdapter.addToCart(patentToGoods);
    }
  }

  /**
   * 联系客服
   */
  @Override
  public void onCustomerServiceClick() {
    // The attachment is built from the model on the first tap and reused after that. If the mapper
    // returns null, nothing opens and mapping is tried again on the next tap.
    if (attachment == null) {
      attachment = AttachmentMapper.patentToAttachment(model);
    }
    if (attachment != null) {
      QiyuKFProviderService.Companion.getInstance().openService(this, attachment);
    }
  }

  @Override
  public void showError(int code, String msg) {
    // Codes 81001 and 81002 show empty state 19 with no retry listener; any other code shows state
    // 20 with retryListener attached.
    if (code == 81001 || code == 81002) {
      showEmptyView(true, 19, null);
    } else {
      showEmptyView(true, 20, retryListener);
    }
  }

  @Override
  public void showResult(BaseBean priceModel) {
    // A null result is ignored and leaves the current view as it is.
    if (priceModel == null) {
      return;
    }
    showEmptyView(false, -1, null);
    // Throws ClassCastException if any other BaseBean type arrives. Storing the model here is what
    // the button handlers read later.
    ServerPatentTransactionModel transactionModel = (ServerPatentTransactionModel) priceModel;
    model = transactionModel;
    bindTransactionInfo(transactionModel);
    fillDetailTabs(transactionModel);
  }

  @Override public void showCartResult(CartInsertResult result) {
    if (result != null) {
      // Status 4 asks for confirmation in a dialog, and confirming resends the goods with
      // isIngoreLastStatus true. Any other status only shows the message as a toast.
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
   * needed.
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
   * Making a ViewStub visible inflates its layout and removes the stub from the view tree. The
   * reference is therefore kept in stubView rather than looked up again, and both branches leave
   * it visible.
   */
  @Override public void adaptScreen() {
    super.adaptScreen();
    if (stubView == null) {
      stubView = findViewById(R.id.patent_transaction_stub);
      stubView.setVisibility(View.VISIBLE);
    } else {
      stubView.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onAddCartClick() {
    loadGoodsList(false);
  }

  /**
   * Does nothing when the model maps to no consult details. A logged-out user is sent to login
   * with the flag false (onLoginInvalid passes true). Otherwise the details are serialized to JSON
   * and opened on the order-confirmation route, unless the JSON is blank.
   */
  @Override public void onApplyClick() {
    List<OrderConsultDetailBean> details = ConsultDetailMapper.patentToConsultDetails(model);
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
   * Also serves as the retry entry point. The presenter receives this activity as its view, and
   * each call issues a new loadPatentDetail request.
   */
  @Override public void onRetry() {
    if (presenter == null) {
      presenter = new DetailPresenter(this, this, this.getCompositeDisposable());
    }
    presenter.loadPatentDetail(patentId,preview);
  }

  @Override public void initExtraViews() {
    computeInnerTabRange();
    ARouter.getInstance().inject(this);
    // A null or empty patentId shows empty state 19 and makes no request.
    if (patentId == null || patentId.length() <= 0) {
      showEmptyView(true, 19, null);
    } else {
      onRetry();
    }
  }

  /**
   * Rebuilds titles and content from scratch on each result, so a reload does not duplicate them.
   * Example: when both texts are present there are four titles, 专利详情, 专利用途, 交易流程 and 优势服务, and the
   * content is patentDetails followed by generalDetails. When only general details exist there are
   * three titles.
   */
  private void fillDetailTabs(ServerPatentTransactionModel transactionModel) {
    String patentDetails = transactionModel.getPatentDetails();
    contentBuilder = new StringBuilder();
    tabTitles.clear();

    if (patentDetails != null && patentDetails.length() > 0) {
      tabTitles.add("专利详情");
      contentBuilder.append(patentDetails);
    }

    String generalDetails = transactionModel.getGeneralDetails();

    if (generalDetails != null && generalDetails.length() > 0) {
      tabTitles.add("专利用途");
      tabTitles.add("交易流程");
      tabTitles.add("优势服务");
      contentBuilder.append(generalDetails);
    }
    initIndicator(tabTitles);
  }


}
