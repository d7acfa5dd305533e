package com.rallato.clientapp.market;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.parts.MarketEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the market's jobs rest on, as the backend stand-in keeps them: cart lines and their
 * limits, order states and their transitions, an order stays unpaid until the pay provider reports
 * the payment, search filters, and locked course videos.
 */
public class MarketBackendRulesTest {

    private static final String BFF = "/qzd-bff-app";
    private BackendServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        Accounts accounts = Accounts.of(server);
        token = accounts.issueToken(accounts.byPhone("13800000000"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cartMergesLinesAndKeepsNumbersWithinLimits() throws Exception {
        String goods = "[{\"productId\":\"P1001\",\"skuCode\":\"P1001-1\",\"number\":2}]";
        assertEquals(0, call(BFF + "/cart/insert", goods).getAsJsonObject("data").get("status").getAsInt());
        call(BFF + "/cart/insert", goods);
        JsonArray cart = call(BFF + "/cart/queryAll", "{}").getAsJsonArray("data");
        assertEquals(1, cart.size());
        JsonObject line = cart.get(0).getAsJsonObject();
        assertEquals(4, line.get("number").getAsInt());
        assertEquals("299", line.get("unitPrice").getAsString());

        String cartId = line.get("cartId").getAsString();
        assertEquals(400, call(BFF + "/cart/changeNumber?cartId=" + cartId + "&number=100", "{}").get("code").getAsInt());
        assertEquals(0, call(BFF + "/cart/changeNumber?cartId=" + cartId + "&number=99", "{}").get("code").getAsInt());
        call(BFF + "/cart/remove", "{\"cartIds\":[\"" + cartId + "\"]}");
        assertEquals(0, call(BFF + "/cart/queryAll", "{}").getAsJsonArray("data").size());
    }

    @Test
    public void orderStaysUnpaidUntilThePaymentIsReported() throws Exception {
        String number = submit("P1002", "P1002-2", 2);
        JsonObject order = call(BFF + "/order/getOrderDetail?orderNumber=" + number, "{}").getAsJsonObject("data");
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals("13600.00", order.get("amountMoney").getAsString());

        String orders = "{\"orderNos\":[\"" + number + "\"]}";
        String tradeNo = call(BFF + "/alipay/pay", orders).getAsJsonObject("data").get("outTradeNo").getAsString();
        // The app's Alipay stand-in answers "not paid"; the check agrees until the provider reports.
        assertEquals(MarketEndpoints.NOT_PAID, call(BFF + "/alipay/validPay?outTradeNo=" + tradeNo, orders).get("code").getAsInt());
        assertEquals(1, status(number));

        MarketEndpoints.recordPayment(server, tradeNo);
        assertEquals(0, call(BFF + "/alipay/validPay?outTradeNo=" + tradeNo, orders).get("code").getAsInt());
        assertEquals(2, status(number));
        // A paid order can be neither cancelled nor deleted.
        assertEquals(MarketEndpoints.STATE_CHANGED, call(BFF + "/order/deleteOrder?orderNumber=" + number + "&operate=2", "{}").get("code").getAsInt());
        assertEquals(MarketEndpoints.STATE_CHANGED, call(BFF + "/order/deleteOrder?orderNumber=" + number + "&operate=1", "{}").get("code").getAsInt());
    }

    @Test
    public void unpaidOrderIsCancelledThenDeleted() throws Exception {
        String number = submit("P1001", "P1001-1", 1);
        // Deleting needs a finished order first.
        assertEquals(MarketEndpoints.STATE_CHANGED, call(BFF + "/order/deleteOrder?orderNumber=" + number + "&operate=1", "{}").get("code").getAsInt());
        assertEquals(0, call(BFF + "/order/deleteOrder?orderNumber=" + number + "&operate=2&cancelReason=x", "{}").get("code").getAsInt());
        assertEquals(4, status(number));
        assertEquals(0, call(BFF + "/order/deleteOrder?orderNumber=" + number + "&operate=1", "{}").get("code").getAsInt());
        // A deleted order is gone for the user.
        assertEquals(404, call(BFF + "/order/getOrderDetail?orderNumber=" + number, "{}").get("code").getAsInt());
    }

    @Test
    public void searchFiltersByTypeAndClass() throws Exception {
        JsonArray marks = searchRecords("{\"productTypeCode\":\"2000001\",\"markTypeCodes\":[\"09\"]}");
        assertEquals(1, marks.size());
        assertEquals("T2001", marks.get(0).getAsJsonObject().get("productId").getAsString());
        JsonArray byName = searchRecords("{\"searchContent\":\"专利\"}");
        for (int i = 0; i < byName.size(); i++) {
            assertTrue(byName.get(i).getAsJsonObject().get("productName").getAsString().contains("专利"));
        }
        assertEquals(2, searchRecords("{\"productTypeCode\":\"2000002\"}").size());
    }

    @Test
    public void lockedCourseVideoPlaysOnlyAfterBuying() throws Exception {
        String base = BFF + "/consult/videolectrue/app/playAuth?productId=C3001&qzdVideoId=";
        assertEquals(0, call(base + "CV11", "{}").get("code").getAsInt());
        assertEquals(403, call(base + "CV12", "{}").get("code").getAsInt());

        String number = submit("C3001", "C3001", 1);
        String orders = "{\"orderNos\":[\"" + number + "\"]}";
        String tradeNo = call(BFF + "/weChat/pay", orders).getAsJsonObject("data").get("outTradeNo").getAsString();
        MarketEndpoints.recordPayment(server, tradeNo);
        call(BFF + "/weChat/validPay?outTradeNo=" + tradeNo, orders);
        assertEquals(0, call(base + "CV12", "{}").get("code").getAsInt());
        assertEquals(1, call(BFF + "/consult/videolectrue/app/detail?productId=C3001", "{}").getAsJsonObject("data")
                .get("hasPurchased").getAsInt());
    }

    private String submit(String productId, String skuCode, int number) throws Exception {
        String body = "{\"orderItems\":[{\"productId\":\"" + productId + "\",\"skuCode\":\"" + skuCode + "\",\"number\":" + number + "}]}";
        JsonObject reply = call(BFF + "/order/submitOrder", body);
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply.getAsJsonObject("data").get("orderNumber").getAsString();
    }

    private int status(String number) throws Exception {
        return call(BFF + "/order/getOrderDetail?orderNumber=" + number, "{}").getAsJsonObject("data").get("orderStatus").getAsInt();
    }

    private JsonArray searchRecords(String body) throws Exception {
        return call("/shop-search/search/product", body).getAsJsonObject("data").getAsJsonArray("records");
    }

    private JsonObject call(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("accessToken", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return JsonParser.parseString(buf.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
