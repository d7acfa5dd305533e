package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallato.clientapp.bean.market.AliPayResultBean;
import com.rallato.clientapp.bean.market.WeChatPayResultBean;
import com.rallato.clientapp.market.iview.IPayHomeView;
import com.rallato.clientapp.market.presenter.PayHomePresenter;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Payment: the pay screen's presenter asks the backend for an Alipay prepay order (its signed order
 * string and trade number), and the server check after the (stand-in) Alipay run finds the order
 * unpaid (82001, which sends the pay screen to its error page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketPayTest {

    @Test
    public void aliPayGetsATradeNumberAndTheCheckFindsTheOrderUnpaid() throws Exception {
        BackendServer server = MarketTestSupport.startServer();
        try {
            String orderNumber = MarketTestSupport.submitOrder(server);

            List<Object> seen = new ArrayList<>();
            PayHomePresenter presenter = new PayHomePresenter(RuntimeEnvironment.getApplication(), new IPayHomeView() {
                public void getAliPaySuccess(AliPayResultBean data) { seen.add(data); }
                public void validAliPaySuccess(Object data) { seen.add("paid"); }
                public void getWeChatPaySuccess(WeChatPayResultBean data) { seen.add(data); }
                public void validWeChatPaySuccess(Object data) { seen.add("paid"); }
                public void showEmpty() { seen.add("login"); }
                public void loadPage(int code, String message) { seen.add(code); }
            }, new CompositeDisposable());

            List<String> orders = Collections.singletonList(orderNumber);
            presenter.getAliPay(orders);
            MarketTestSupport.await(() -> seen.size() == 1);
            assertTrue(seen.toString(), seen.get(0) instanceof AliPayResultBean);
            AliPayResultBean prepay = (AliPayResultBean) seen.get(0);
            assertTrue(prepay.getBody().contains("out_trade_no=" + prepay.getOutTradeNo()));

            presenter.validAliPay(orders, prepay.getOutTradeNo());
            MarketTestSupport.await(() -> seen.size() == 2);
            assertEquals(82001, seen.get(1));
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
