/*
 * Shows the order numbers and total to pay, lets the user pick a payment way, and starts WeChat,
 * Alipay or bank transfer for the given order ids. A pay click asks PayHomePresenter for a prepay
 * result. getAliPaySuccess or getWeChatPaySuccess then stores outTradeNo and hands the body to the
 * matching SDK. The Alipay outcome comes back through handler and the WeChat outcome through a
 * local broadcast; both ask the presenter to verify with orderIds and outTradeNo. A verified
 * payment opens PaySuccessActivity, and loadPage routes the presenter's error codes to dialogs,
 * toasts or PayErrorActivity.
 */
package com.rallato.clientapp.market.pay;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.rallato.clientapp.MarketActivity;
import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.market.AliPayResultBean;
import com.rallato.clientapp.bean.market.WeChatPayBody;
import com.rallato.clientapp.bean.market.WeChatPayResultBean;
import com.rallato.clientapp.bean.market.cart.PayWayBean;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.utils.AppMetaData;
import com.rallato.clientapp.market.iview.IPayHomeView;
import com.rallato.clientapp.market.order.OrderItemAdapter;
import com.rallato.clientapp.market.order.OrderVisitActivity;
import com.rallato.clientapp.market.pay.alipay.PayResult;
import com.rallato.clientapp.market.presenter.PayHomePresenter;
import com.rallato.clientapp.market.pay.wechat.WxApiManager;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.utils.DialogUtils;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.listener.OnItemClickListener;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reachable both through start and through ARouter navigation to this path; initView reads the
 * same extras either way.
 */
@Route(path = "/app/PayHomeActivity")
public class PayHomeActivity extends MarketActivity implements OnItemClickListener, IPayHomeView {
    private Unbinder unbinder;

    @BindView(R.id.title_view)
    TemplateTitle titleView;
    @BindView(R.id.order_name_tv)
    TextView orderNameTv;
    @BindView(R.id.order_price_tv)
    CustomTextView orderPriceTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.pay_btn)
    TextView payBtn;
    @BindView(R.id.visit_btn)
    TextView visitBtn;
    private OrderItemAdapter payWayAdapter;
    private List<PayWayBean> payWays = new ArrayList<>();
    /**
     * Index into payWays of the chosen row. onViewClicked treats 0 as WeChat, 1 as Alipay and 2 as
     * transfer, so it depends on the row order of the pay-way resource arrays.
     */
    private int selectedPosition = 0;
    /**
     * Display string from the caller; it is inserted as is into the total text and the pay button
     * label.
     */
    private String price;
    private PayHomePresenter presenter;
    private List<String> orderIds = new ArrayList<>();
    /**
     * Trade number from the latest prepay result; it stays null until getAliPaySuccess or
     * getWeChatPaySuccess has run, and both verification calls read it.
     */
    private String outTradeNo;
    /**
     * Kept so that onDestroy can unregister the same instance that registerPayReceiver registered.
     */
    private BroadcastReceiver payResultReceiver;

    /**
     * Sets the three extras initView reads. orderIds is cast to Serializable, so the caller must
     * pass a serializable list such as ArrayList or the cast throws.
     */
    public static void start(Context context, List<String> orderIds, String price, boolean isFromOrder) {
        Intent intent = new Intent(context, PayHomeActivity.class);
        intent.putExtra("orderIds", (Serializable) orderIds);
        intent.putExtra("price", price);
        intent.putExtra("isFromOrder", isFromOrder);
        context.startActivity(intent);
    }

    /**
     * True when opened from an order screen; exitPayPage then only finishes instead of also
     * opening the order list.
     */
    private boolean isFromOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_home;
    }

    @Override
    protected void initView() {
        // Binding must come first, because updateOrderInfo and initPayWays write to the bound
        // views.
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        // Created before any click or broadcast can arrive, since the pay button, the item clicks
        // and the receiver all call into it.
        presenter = new PayHomePresenter(this, this, getCompositeDisposable());

        if (getIntent() != null) {
            orderIds.addAll((List<String>) getIntent().getSerializableExtra("orderIds"));
            price = getIntent().getStringExtra("price");
            isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        }

        setLightStatusBar(true);
        // Runs after the extras are read: updateOrderInfo formats orderIds and price, and
        // initPayWays uses the id count to decide which rows to show.
        updateOrderInfo();
        initPayWays();
        registerPayReceiver();
    }

    @Override
    protected WeakRefHolder createPresenter() {
        // Returns the field set in initView, so it is null if called before initView.
        return presenter;
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (payResultReceiver != null) {
            // Unregisters through the same application-context LocalBroadcastManager used for
            // registration.
            LocalBroadcastManager.getInstance(LibraryApplication.app).unregisterReceiver(payResultReceiver);
        }
        super.onDestroy();
    }

    /**
     * Builds one PayWayBean per name, taking the key and the drawable at the same index i from two
     * parallel resource arrays. A missing drawable falls back to common_order_tab_all, and the key
     * array must be at least as long as the name array.
     */
    private void initPayWays() {
        String[] payWayValue = getResources().getStringArray(R.array.pay_way_value_orders);
        int[] payWayKey = getResources().getIntArray(R.array.pay_way_key_orders);
        TypedArray payWayDrawable = getResources().obtainTypedArray(R.array.pay_way_drawable_orders);

        for (int i = 0; i < payWayValue.length; i++) {
            PayWayBean payWayBean = new PayWayBean();
            payWayBean.setName(payWayValue[i]);
            payWayBean.setKey(payWayKey[i]);
            payWayBean.setDrawableId(payWayDrawable.getResourceId(i, R.mipmap.common_order_tab_all));

            payWays.add(payWayBean);
        }
        // A TypedArray must be recycled once its values have been read.
        payWayDrawable.recycle();

        if (orderIds.size() > 1) {
            // 合并订单则隐藏对公转账
            payWays.remove(payWays.size() - 1);
        }

        // Row 0 starts selected to match the initial selectedPosition of 0.
        payWays.get(selectedPosition).setSelected(true);

        recyclerView.setLayoutManager(ClientUtils.createLinearLayoutManager(this, 1));
        payWayAdapter = new OrderItemAdapter(this, payWays);
        payWayAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(payWayAdapter);
    }

    private void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("we_chat_pay_success");
        payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Guards the switch, since switching on a null String throws.
                if (CheckUtils.isBlankOrNull(intent.getAction())) {
                    return;
                }
                switch (intent.getAction()) {
                    case "we_chat_pay_success":
                        // 微信支付成功
                        presenter.validWeChatPay(orderIds, outTradeNo);
                        break;
                    default:
                        break;
                }
            }
        };
        LocalBroadcastManager.getInstance(LibraryApplication.app).registerReceiver(payResultReceiver, intentFilter);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Moves the single selected flag to the tapped row and redraws the list. A row whose key
        // is 2 opens transfer at once, without waiting for the pay button.
        selectedPosition = position;

        for (int i = 0; i < payWays.size(); i++) {
            payWays.get(i).setSelected(i == position);
        }
        payWayAdapter.notifyDataSetChanged();
        if (payWays.get(position).getKey() == 2) {
            goToTransfer();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // what 1 is the code startAliPay uses for the result map from PayTask.payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    payResult.getResultStatus();
                    // 支付成功验证
                    presenter.validAliPay(orderIds, outTradeNo);
                    break;
            }
        }
    };

    @OnClick(R.id.pay_btn)
    public void onViewClicked() {
        // Announces the click to other local receivers before any payment branch runs.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("market_click_for_pay"));

        switch (selectedPosition) {
            case 0:
                // 微信支付
                if (SystemUtilsKt.isAppInstalled(this, "com.tencent.mm")) {
                    if (WxApiManager.getInstance().isPayUnsupported()) {
                        DialogUtils.showCommonDialog(this, null, getResources().getString(R.string.we_chat_pay_tip_2), null, getResources().getColor(R.color.color_3e59cc),
                                getResources().getString(R.string.confirm), null, null);
                    } else {
                        // 调起微信支付
                        presenter.getWeChatPay(orderIds);
                    }
                } else {
                    DialogUtils.showCommonDialog(this, null, getResources().getString(R.string.we_chat_pay_tip_1), null, getResources().getColor(R.color.color_3e59cc),
                            getResources().getString(R.string.confirm), null, null);
                }
                break;
            case 1:
                // 支付宝支付
                presenter.getAliPay(orderIds);
                break;
            case 2:
                // 对公转账
                goToTransfer();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.visit_btn)
    public void onVisitClickListener() {
        startActivity(new Intent(this, OrderVisitActivity.class));
    }

    private void goToTransfer() {
        presenter.checkPay(orderIds);
        // Passes the same ids and origin flag on, then closes this page so that back returns past
        // it.
        PayByTransferActivity.start(this, orderIds, isFromOrder);
        finish();
    }

    private void updateOrderInfo() {
        // The title back button asks for confirmation first; only a confirm leaves through
        // exitPayPage, while the other choice keeps the user on the page.
        titleView.setBackListener(v -> {
            DialogUtils.showCommonDialog(this, null, getResources().getString(R.string.leave_pay_home),
                    getResources().getColor(R.color.color_999999), getResources().getColor(R.color.color_999999),
                    getResources().getString(R.string.continue_pay), getResources().getString(R.string.leave_sure),
                    isConfirm -> {
                            if (isConfirm) exitPayPage();
                    });
        });

        // Joins only the first two ids with "、". Later ids are counted but not listed, so ids A, B
        // and C give "A、B" and a count of 3.
        StringBuilder itemStr = new StringBuilder();
        for (int i = 0; i < orderIds.size(); i++) {
            if (i == 0) {
                itemStr.append(orderIds.get(i));
            } else if (i == 1) {
                // 拼接为xxxxxx、xxxxxx 的格式
                itemStr.append("、");
                itemStr.append(orderIds.get(i));
            }
        }
        // A single id uses the one-order string; any other count, including zero, uses the joined
        // text and the count as a string.
        if (orderIds.size() == 1) {
            orderNameTv.setText(String.format(getString(R.string.order_num_str), orderIds.get(0)));
        } else {
            orderNameTv.setText(String.format(getString(R.string.order_num_str_1), itemStr, orderIds.size() + ""));
        }

        orderPriceTv.setText(CheckUtils.highlightBoldFirst(this, String.format(getString(R.string.pay_home_total_price_str), price), "¥", R.color.common_0a0a17, R.dimen.common_32));
        payBtn.setText(String.format(getString(R.string.pay_home_confirm), price));
    }

    /**
     * 处理支付成功的逻辑(微信支付)
     */
    @Override
    public void validWeChatPaySuccess(Object object) {
        // The result object is ignored: success always leads to the success page with the current
        // ids, and this page closes.
        PaySuccessActivity.start(this, orderIds);
        finish();
    }

    /**
     * 处理支付成功的逻辑(支付宝)
     */
    @Override
    public void validAliPaySuccess(Object object) {
        PaySuccessActivity.start(this, orderIds);
        finish();
    }

    /** The presenter's code 103: the login has expired. */
    @Override
    public void showEmpty() {
        logout();
    }

    @Override
    public void loadPage(int errCode, String msg) {
        // 82001 hands over to PayErrorActivity with the ids and price. The codes from 302 to 309
        // tell the order list to refresh and show msg in a dialog whose confirm leaves the page.
        // Every other code, including 81005, only shows msg as a toast.
        switch (errCode) {
            case 82001:
                PayErrorActivity.start(this, orderIds, price);
                finish();
                break;
            case 303:
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("MYORDERLISTFRAGMENT_VIEW_CHANGE"));
            case 302:
            case 304:
            case 305:
            case 306:
            case 307:
            case 308:
            case 309:
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("MYORDERLISTFRAGMENT_VIEW_CHANGE"));
                DialogUtils.showCommonDialog(this, null, msg, getResources().getColor(R.color.color_3e59cc), 0,
                        null, getString(R.string.confirm), isConfirm -> {
                            if (isConfirm) exitPayPage();
                });
                break;
            case 81005:
                ToastUtils.showShortToastIfContextValid(this, msg);
                break;
            default:
                ToastUtils.showShortToastIfContextValid(this, msg);
                break;
        }
    }

    private void exitPayPage() {
        // Opens the order list (with argument 0) unless the page came from an order, so the user
        // does not land back on the screen that opened it.
        if (!isFromOrder) {
            QzdRouterHelper.Companion.openMyOrderList(this, 0);
        }
        finish();
    }

    /**
     * 获取支付宝预支付返回的预付key
     */
    @Override
    public void getAliPaySuccess(AliPayResultBean result) {
        // An empty prepay result does nothing, leaving outTradeNo unchanged and no SDK started.
        if (!CheckUtils.isEmptyObject(result)) {
            outTradeNo = result.getOutTradeNo();
            startAliPay(result.getBody());
        }
    }

    /**
     * 获取微信预支付返回的预付key
     */
    @Override
    public void getWeChatPaySuccess(WeChatPayResultBean result) {
        if (!CheckUtils.isEmptyObject(result)) {
            outTradeNo = result.getOutTradeNo();
            startWeChatPay(result);
        }
    }


    /**
     * 拉起支付宝支付
     */
    private void startAliPay(String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread. The
        // result map is then logged and posted to handler with what 1.
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(PayHomeActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Log.i("msp", result.toString());
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // 微信支付
    private void startWeChatPay(WeChatPayResultBean bean) {
        WeChatPayBody body = bean.getBody();
        PayReq weChatPayReq = new PayReq();
        // The app id comes from the manifest meta-data key com.wechat.app_id. The other fields are
        // copied unchanged from the server's prepay body, which includes the sign.
        weChatPayReq.appId = AppMetaData.readMetaData(LibraryApplication.app, "com.wechat.app_id");
        weChatPayReq.partnerId = body.getMch_id();
        weChatPayReq.prepayId = body.getPrepay_id();
        weChatPayReq.packageValue = body.getQpackage();
        weChatPayReq.nonceStr = body.getNonce_str();
        weChatPayReq.timeStamp = body.getTimestamp();
        weChatPayReq.sign = body.getSign();

        // Sending only opens WeChat; this page learns of success solely through the broadcast
        // handled in registerPayReceiver.
        WxApiManager.getInstance().getApi().sendReq(weChatPayReq);
    }

    @Override
    public void onBackPressed() {
        // System back leaves directly, skipping the confirmation dialog that the title back button
        // shows.
        exitPayPage();
    }
}
