/*
 * Checks that the module start-ups, run in order (router, Qiyu, then the market's message
 * initializer), leave the Qiyu registry mapping the market's product and order attachments to
 * their view holders. It also checks that those holders draw their cards from the bound message.
 * The order holder is made by reflection from the class the registry returns, so the test drives
 * whatever class is registered rather than one it names. The second test binds project-buy
 * attachments straight to a new holder, with no start-up.
 */
package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.api.customization.msg_list.MsgCustomizationRegistry;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.market.detail.qiyu.QiyuMarketServiceProductMsgAttachment;
import com.rallato.clientapp.market.detail.qiyu.QiyuServiceProductMsgViewHolder;
import com.rallato.clientapp.market.order.qiyu.MarketOrderConsultMsgViewHolder;
import com.rallato.clientapp.market.order.qiyu.OrderQiyuAttendMessage;
import com.rallato.clientapp.qiyukf.ModuleQiYuInit;
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder;
import com.rallato.clientapp.x5webview.qiyukf_project_buy.ProjectBuyQiyuAttandment;
import com.rallato.clientapp.x5webview.qiyukf_project_buy.ProjectBuyQiyuViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Customer-service cards for orders and products: the start registers market's cards with the Qiyu
 * SDK (QiyuMessageInitializer, as HostApplication shoots it), and the registered holder draws an order
 * card with the number template of its kind (offline order or filed case).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until HostApplication is in the build
public class MarketQiyuCardsTest {

    @Test
    public void theStartRegistersMarketCardsAndAnOrderCardShowsItsNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new ModuleARouterInit(app).shoot();
        new ModuleQiYuInit(app).shoot();
        // Registration happens here; the lookups below read what it left in the registry.
        new QiyuMessageInitializer(app).shoot();

        assertEquals(QiyuServiceProductMsgViewHolder.class, MsgCustomizationRegistry.getViewHolder(QiyuMarketServiceProductMsgAttachment.class));
        Class<?> holderClass = MsgCustomizationRegistry.getViewHolder(OrderQiyuAttendMessage.class);
        assertEquals(MarketOrderConsultMsgViewHolder.class, holderClass);

        OrderQiyuAttendMessage order = new OrderQiyuAttendMessage();
        order.setOrderNumber("DD20261214001");
        order.setOrderPrice("¥299");
        // newInstance needs a public no-argument constructor on the registered holder; bind takes
        // a parent and a supplier of the message.
        CommonQiyuViewHolder holder = (CommonQiyuViewHolder) holderClass.newInstance();
        View card = holder.bind(new FrameLayout(app), () -> order);
        assertEquals("立案号：DD20261214001", ((TextView) card.findViewById(R.id.service_order_title_tv)).getText().toString());
        assertEquals("¥299", ((TextView) card.findViewById(R.id.service_order_state_content_tv)).getText().toString());

        // The same holder is bound again with the offline flag set, and the title is read through
        // the first card, so this passes only if rebinding updates that card: an offline order
        // reads 订单号 where a filed case read 立案号.
        order.setOfflineFlag(true);
        holder.bind(new FrameLayout(app), () -> order);
        assertEquals("订单号：DD20261214001", ((TextView) card.findViewById(R.id.service_order_title_tv)).getText().toString());
    }

    @Test
    public void aProjectBuyCardShowsOnlyThePriceRowsOfItsOwnType() {
        Application app = RuntimeEnvironment.getApplication();
        ProjectBuyQiyuAttandment staged = new ProjectBuyQiyuAttandment();
        staged.setPriceType(6);
        staged.setBeginPrice("100");
        staged.setInterimPrice("50");
        staged.setEndPrice("30");
        // Price type 6 is the staged kind: the description lists three rows, each amount after ¥
        // and a space, joined by newlines.
        assertEquals("首期款：¥ 100\n中期款：¥ 50\n尾款：¥ 30", staged.getQiyuProductDetail().getDesc());
        ProjectBuyQiyuViewHolder holder = new ProjectBuyQiyuViewHolder();
        View card = holder.bind(new FrameLayout(app), () -> staged);

        // Rebinding the same holder with price type 1 and no amounts must show the face-or-fixed
        // label and hide the last-payment row that the staged card used.
        ProjectBuyQiyuAttandment negotiable = new ProjectBuyQiyuAttandment();
        negotiable.setPriceType(1);
        holder.bind(new FrameLayout(app), () -> negotiable);
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_xnkf_project_buy_face_or_fixed).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ll_xnkf_project_buy_last_money).getVisibility());
    }
}
