/*
 * Serves an in-memory market backend through routes registered on a BackendServer: a catalogue
 * built once in the constructor, and for each signed-in account a User holding its cart, orders,
 * trade numbers, service applications and bookings. Routes that need an account go through
 * withUser, which resolves the access token with Accounts, creates the User on first use and
 * copies the account's company name and identifier into it; most changes to a User's lists are
 * made while holding its lock. Order lines are always priced from the catalogue in line(), never
 * from the client's price. An order moves from 1 to 2 only when validPay finds that prepay issued
 * the trade number for those orders and that recordPayment has added it; advance then moves the
 * order from 2 to 3 and from 3 to 7. Lists go back in pages built by page().
 */
package com.rallato.stub.server.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.Responses;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Market part of the backend stand-in (not the real service): a product catalogue (IP services,
 * patents and trademarks for sale, government-support projects, video lectures), and per user a
 * shopping cart, orders with their states and case progress, payments and service applications.
 * Order states: 1 to pay, 2 paid and to confirm, 3 in progress, 4 cancelled, 6 deleted, 7 done,
 * 9 bank transfer under review. Payment providers are stand-ins that never pay: an order counts as
 * paid only after {@link #recordPayment} (a test's own call, standing for the provider's notice).
 */
public final class MarketEndpoints implements BackendServer.Endpoints {
    public static final int CART_MAX = 99;
    /** Pay check: the provider has not reported this payment. */
    public static final int NOT_PAID = 82001;
    /** The order's state does not allow the action any more. */
    public static final int STATE_CHANGED = 303;

    private static final String BFF = "/qzd-bff-app";

    final Map<String, Map<String, Object>> products = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> lectures = new LinkedHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Set<String> paidTradeNos = ConcurrentHashMap.newKeySet();
    private final AtomicLong ids = new AtomicLong(1000);
    private BackendServer server;

    /** One user's market state, kept by the account the access token belongs to. */
    static final class User {
        final List<Map<String, Object>> cart = new ArrayList<>();
        final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
        final Map<String, List<String>> tradeOrders = new LinkedHashMap<>();
        /** Pay type of each trade number: 1 WeChat, 2 Alipay. */
        final Map<String, Integer> tradePayType = new LinkedHashMap<>();
        final List<Map<String, Object>> demands = new ArrayList<>();
        final List<Map<String, Object>> reservations = new ArrayList<>();
        String companyName;
        /** The account's identifier: an order's placer, which the order list compares with the logged-in user. */
        String identifier;
    }

    public MarketEndpoints() {
        service("P1001", "1000001", "商标服务", "商标注册", "299", "标准注册", "加急注册", "899");
        products.get("P1001").put("serverType", 2); // a registration is made per class: the detail asks for the classes, a line is one class
        service("P1002", "1000002", "专利服务", "发明专利申请", "3500", "普通申请", "优先审查", "6800");
        service("P1003", "1000003", "版权服务", "软件著作权登记", "600", "30个工作日", "10个工作日", "1500");
        service("P1004", "1000004", "政府扶持", "高新技术企业认定", "9800", "基础辅导", "全程代办", "19800");
        subsidy("P1004", 1, "30", 90);
        service("P1005", "1000004", "政府扶持", "科技型中小企业评价", "2800", "基础辅导", "全程代办", "5800");
        subsidy("P1005", 2, "", 30);
        trade("T2001", "2000001", "商标交易", "云栖", "12000").put("markTypeCode", "09");
        trade("T2003", "2000001", "商标交易", "禾页", "8000").put("markTypeCode", "35");
        patent("T2002", "一种节能照明装置", "36000", "1", "节能环保", "电子信息");
        patent("T2004", "一种折叠收纳箱", "9000", "2", "生活用品");
        consult("C3001", "3000001", "企业战略管理课", "199");
        consult("C3002", "3000002", "知识产权管理线下沙龙", "980");
        lecture("L1", "商标注册实务", "V11", "商标检索", "V12", "商标申请");
        lecture("L2", "专利布局入门", "V21", "专利类型", "V22", "专利挖掘");
    }

    /** A government-support project on sale: subsidy 1 money up to subsidyMoney (10k yuan), 2 policy support, 3 both; service days. */
    private void subsidy(String id, int type, String money, int days) {
        Map<String, Object> p = products.get(id);
        p.put("subsidyType", type);
        p.put("subsidyMoney", money);
        p.put("servicePeriod", days);
    }

    /** The address of a product's picture, which this stand-in serves (a plain placeholder image). */
    String imageUrl(String productId) {
        return server.baseUrl() + "stub/market/image/" + productId + ".png";
    }

    /** A plain placeholder picture: a square of one colour, a colour per product type (or per key, as the services' logos). */
    static byte[] placeholder(Object typeCode) throws java.io.IOException {
        int rgb = 0xFF000000 | (0x3E59CC + String.valueOf(typeCode).hashCode() * 0x2F1B3) & 0xFFFFFF;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void service(String id, String code, String typeName, String name, String price, String sku1, String sku2, String price2) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("productId", id);
        p.put("productCode", id);
        p.put("productName", name);
        p.put("productTypeCode", code);
        p.put("productTypeName", typeName);
        p.put("image", "");
        p.put("imageAry", new String[0]);
        p.put("minPrice", price);
        p.put("beginPrice", price);
        p.put("serverPoint", name + "，专业顾问全程服务");
        p.put("productDetails", "<p>" + name + "</p>");
        p.put("skuAttrKey", new String[]{"服务类型"});
        List<Map<String, Object>> values = new ArrayList<>();
        Map<String, Object> sku = new LinkedHashMap<>();
        String[][] rows = {{id + "-1", sku1, price}, {id + "-2", sku2, price2}};
        for (String[] r : rows) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("parentId", "0");
            v.put("valueId", r[0]);
            v.put("valueName", r[1]);
            v.put("hasDefault", values.isEmpty());
            values.add(v);
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("skuId", r[0]);
            s.put("skuCode", r[0]);
            s.put("values", Collections.singletonList(r[1]));
            s.put("price", r[2]);
            s.put("priceCent", new BigDecimal(r[2]).movePointRight(2).toPlainString());
            s.put("hasSell", 1);
            s.put("hasDefault", values.size() == 1 ? 1 : 0);
            s.put("priceType", 2); // a fixed price per option, which the product page shows as the option's price
            sku.put(r[0], s);
        }
        p.put("attributeValue", Collections.singletonMap("0", values));
        p.put("sku", sku);
        p.put("spu", new ArrayList<>());
        p.put("faqList", new ArrayList<>());
        products.put(id, p);
    }

    private Map<String, Object> trade(String id, String code, String typeName, String name, String price) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("productId", id);
        p.put("productName", name);
        p.put("productTypeCode", code);
        p.put("productTypeName", typeName);
        p.put("image", "");
        p.put("minPrice", price);
        Map<String, Object> sku = new LinkedHashMap<>();
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("skuCode", id);
        s.put("values", Collections.singletonList(name));
        s.put("price", price);
        s.put("hasSell", 1);
        s.put("priceType", 2); // a fixed price
        sku.put(id, s);
        p.put("sku", sku);
        // its one attribute value, the product itself, chosen by default (a detail buys the chosen value's sku)
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("parentId", "0");
        v.put("valueId", id);
        v.put("valueName", name);
        v.put("hasDefault", true);
        p.put("attributeValue", Collections.singletonMap("0", Collections.singletonList(v)));
        p.put("skuAttrKey", new String[]{typeName});
        products.put(id, p);
        return p;
    }

    /** A patent on sale: its type (1 invention, 2 utility model, 3 design) and its fields, as the patent/type/list names them. */
    private void patent(String id, String name, String price, String type, String... keyNames) {
        Map<String, Object> p = trade(id, "2000002", "专利交易", name, price);
        p.put("typeCode", type);
        p.put("patentKeyNames", keyNames);
    }

    /**
     * A management consulting product: 3000001 a video course (two chapters; the first video of
     * each may be watched before buying), 3000002 an offline lecture (sign-up closes in 30 days).
     */
    private void consult(String id, String code, String name, String price) {
        Map<String, Object> p = trade(id, code, "管理咨询", name, price);
        p.put("productCode", id);
        p.put("price", price);
        p.put("priceType", 2);
        p.put("title", name);
        p.put("coverImage", "");
        p.put("breviaryImage", "");
        p.put("companyId", "S1");
        p.put("degreeFlag", 0);
        p.put("activeFlag", 0);
        p.put("content", "<p>" + name + "</p>");
        p.put("contentImgs", new ArrayList<>());
        Map<String, Object> teacher = new LinkedHashMap<>();
        teacher.put("teacherName", "王老师");
        teacher.put("teacherEducation", "管理学博士");
        teacher.put("brief", "十五年企业咨询经验");
        teacher.put("photo", "");
        p.put("teacherList", Collections.singletonList(teacher));
        if ("3000001".equals(code)) {
            List<Map<String, Object>> chapters = new ArrayList<>();
            String[][] defs = {{"CH1", "第一章 战略定位", "CV11", "为什么要做战略", "CV12", "行业分析"},
                    {"CH2", "第二章 组织落地", "CV21", "组织设计", "CV22", "绩效管理"}};
            for (String[] d : defs) {
                Map<String, Object> ch = new LinkedHashMap<>();
                ch.put("chapterId", d[0]);
                ch.put("chapterName", d[1]);
                List<Map<String, Object>> videos = new ArrayList<>();
                for (int i = 2; i < d.length; i += 2) {
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("videoId", "ALI-" + d[i]);
                    v.put("qzdVideoId", d[i]);
                    v.put("videoName", d[i + 1]);
                    v.put("coverImage", "");
                    v.put("duration", 900L);
                    v.put("tryFlag", i == 2 ? 1 : 0);
                    videos.add(v);
                }
                ch.put("videoList", videos);
                chapters.add(ch);
            }
            p.put("chapterList", chapters);
            p.put("lectureId", id);
        } else {
            long day = 24L * 3600 * 1000;
            p.put("lectureId", id);
            p.put("trainTime", String.valueOf(System.currentTimeMillis() + 35 * day));
            p.put("signTime", String.valueOf(System.currentTimeMillis() + 30 * day));
            p.put("signUpQty", "12");
        }
    }

    private void lecture(String id, String title, String... videos) {
        List<Map<String, Object>> sections = new ArrayList<>();
        for (int i = 0; i < videos.length; i += 2) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("videoId", videos[i]);
            v.put("title", videos[i + 1]);
            v.put("duration", 600L); // seconds
            v.put("coverUrl", "");
            sections.add(v);
        }
        lectures.put(id, sections);
        lectureTitles.put(id, title);
    }

    private final Map<String, String> lectureTitles = new LinkedHashMap<>();

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.shared("market", () -> this);
        for (Map<String, Object> p : products.values()) {
            server.route("/stub/market/image/" + p.get("productId") + ".png", req -> placeholder(p.get("productTypeCode")));
        }
        // The merchant moves a paid order on (a stand-in knob): 2 paid -> 3 in progress -> 7 done.
        server.route("/stub/market/order/advance", req -> advance(req.param("orderNumber")));
        // home and search
        server.route(BFF + "/gms/advert/first", req -> Responses.ok(new ArrayList<>()));
        server.route(BFF + "/gms/home/shop", req -> Responses.ok(homeAreas()));
        // the searches' recommended services: an area's first products (limitNum), and every area with its hot products
        server.route(BFF + "/gms/home/recommend/product", req -> Responses.ok(areaProducts(req.param("recommendCode"), toInt(req.param("limitNum")))));
        server.route(BFF + "/gms/home/recommend/multipleHot", req -> Responses.ok(homeAreas()));
        server.route(BFF + "/search/index/project", req -> Responses.ok(new ArrayList<>()));
        server.route(BFF + "/search/project", req -> Responses.ok(page(governmentSupport(), req)));
        server.route(BFF + "/gms/home/produce", req -> Responses.ok(tradeHome()));
        server.route(BFF + "/app/trademark/industry/list", req -> Responses.ok(trademarkIndustries()));
        server.route("/qzd-bff-gcenter/trademark/type/list", req -> Responses.ok(trademarkClasses(req.param("level"))));
        server.route(BFF + "/app/patent/type/list", req -> Responses.ok(patentFields()));
        server.route("/shop-search/search/product", req -> Responses.ok(page(search(first(req.param("searchContent"), req.param("searchKey")),
                req.param("productTypeCode"), strings(req.json().get("markTypeCodes")), strings(req.json().get("typeCodes")),
                strings(req.json().get("patentKeyNames"))), req)));
        server.route(BFF + "/search/index", req -> Responses.ok(searchIndex(first(req.param("searchContent"), req.param("keyword")))));
        // product details
        server.route(BFF + "/ipr/serve/app/product/detail", req -> product(req.param("productId")));
        server.route(BFF + "/consult/serve/app/product/detail", req -> product(req.param("productId")));
        server.route(BFF + "/app/patent/detail", req -> tradeDetail(req.param("patentId"), "2000002", "patent"));
        server.route(BFF + "/app/trademark/detail", req -> tradeDetail(req.param("trademarkId"), "2000001", "trademark"));
        // cart
        server.route(BFF + "/cart/insert", withUser((req, u) -> cartInsert(u, req.body)));
        server.route(BFF + "/cart/queryAll", withUser((req, u) -> Responses.ok(cartList(u))));
        server.route(BFF + "/cart/remove", withUser((req, u) -> cartRemove(u, strings(req.json().get("cartIds")))));
        server.route(BFF + "/cart/changeNumber", withUser((req, u) -> cartChange(u, req.param("cartId"), toInt(req.param("number")))));
        // orders
        server.route(BFF + "/order/validateProduct", req -> validateProduct(JsonParser.parseString(req.body)));
        server.route(BFF + "/order/submitOrder", withUser((req, u) -> submitOrder(u, req.json())));
        server.route(BFF + "/order/getOrderList", withUser((req, u) -> Responses.ok(orderList(u, toInt(req.param("queryStatus")), req))));
        server.route(BFF + "/order/getOrderDetail", withUser((req, u) -> orderDetail(u, req.param("orderNumber"))));
        server.route(BFF + "/order/getOrderDetailList", withUser((req, u) -> orderDetails(u, strings(req.json().get("orderNumbers")))));
        server.route("/shop-order/order/getOrderDetailList", withUser((req, u) -> orderDetail(u, first(req.param("orderNumbers")))));
        server.route(BFF + "/order/validateOrder", withUser((req, u) -> validateOrders(u, strings(JsonParser.parseString(req.body)))));
        server.route(BFF + "/order/deleteOrder", withUser((req, u) -> changeOrder(u, req.param("orderNumber"), toInt(req.param("operate")), req.param("cancelReason"))));
        server.route(BFF + "/order/repurchase", withUser((req, u) -> repurchase(u, req.param("orderNumber"))));
        server.route(BFF + "/order/caseProcessList", withUser((req, u) -> caseProgress(u, req.param("orderNumber"))));
        server.route(BFF + "/order/enterpriseTransfer", withUser((req, u) -> transfer(u, strings(JsonParser.parseString(req.body)))));
        // payment
        server.route(BFF + "/weChat/pay", withUser((req, u) -> prepay(u, strings(req.json().get("orderNos")), true)));
        server.route(BFF + "/alipay/pay", withUser((req, u) -> prepay(u, strings(req.json().get("orderNos")), false)));
        server.route(BFF + "/weChat/validPay", withUser((req, u) -> validPay(u, strings(req.json().get("orderNos")), req.param("outTradeNo"))));
        server.route(BFF + "/alipay/validPay", withUser((req, u) -> validPay(u, strings(req.json().get("orderNos")), req.param("outTradeNo"))));
        // service applications
        server.route(BFF + "/qzd/v1/demand/addDemand", withUser((req, u) -> addDemand(u, req.json())));
        server.route(BFF + "/qzd/v1/demand/demandList", withUser((req, u) -> Responses.ok(page(u.demands, req))));
        server.route(BFF + "/qzd/v1/demand/demandDetail", withUser((req, u) -> demand(u, req.param("demandId"))));
        server.route(BFF + "/qzd/v1/reservation/addReservation", withUser((req, u) -> addReservation(u, req.json())));
        // management consulting (video courses and offline lectures)
        server.route(BFF + "/consult/videolectrue/app/detail", req -> consultDetail(req, req.param("productId")));
        server.route(BFF + "/consult/offlinelectrue/app/detail", req -> consultDetail(req, req.param("productId")));
        server.route(BFF + "/consult/videolectrue/app/playAuth", req -> playAuth(req, req.param("productId"), req.param("qzdVideoId")));
        server.route(BFF + "/consult/videolectrue/app/refreshPlayAuth", req -> Responses.ok(credential(null, req.param("videoId"))));
        server.route(BFF + "/consult/videolectrue/app/addPlayNum", req -> addConsultPlay(req.param("qzdVideoId")));
        server.route(BFF + "/qzd/v1/degree/activeDegreeAllot", withUser((req, u) -> Responses.ok(false)));
        server.route(BFF + "/qzd/v1/degree/createDegreeAllot", withUser((req, u) -> Responses.ok("")));
        // video lectures
        server.route(BFF + "/qzd/v1/lecture/lectureList", req -> Responses.ok(page(lectureList(), req)));
        server.route(BFF + "/qzd/v1/lecture/lectureDetail", req -> lectureDetail(req.param("lectureId")));
        server.route(BFF + "/qzd/v1/lecture/addTimesPlay", req -> addPlay(req.param("lectureId")));
        server.route(BFF + "/qzd/v1/common/getAliYunVod", req -> Responses.ok(vodAccess()));
        server.route(BFF + "/qzd/v1/common/getVideoInfo", req -> videoInfo(req.param("videoId")));
    }

    // ---- users ----

    /** A route of a signed-in user: an unknown or expired access token is refused (the app logs in again). */
    private BackendServer.Handler withUser(UserHandler handler) {
        return req -> {
            Accounts.Account account = Accounts.of(server).authorized(req);
            if (account == null) {
                return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            User u = users.computeIfAbsent(account.identifier, k -> new User());
            u.companyName = account.companyName;
            u.identifier = account.identifier;
            return handler.handle(req, u);
        };
    }

    interface UserHandler {
        Object handle(BackendServer.Request req, User user) throws Exception;
    }

    /**
     * Stands for the pay provider's notice that the payment with this trade number arrived; only a
     * test calls it. Afterwards the pay check of that trade number passes.
     */
    public static void recordPayment(BackendServer server, String outTradeNo) {
        server.shared("market", MarketEndpoints::new).paidTradeNos.add(outTradeNo);
    }

    // ---- home and search ----

    private List<Map<String, Object>> homeAreas() {
        List<Map<String, Object>> areas = new ArrayList<>();
        String[][] defs = {{"SHOP-HOME-TRADEMARK-AREA", "商标服务", "1000001"}, {"SHOP-HOME-PATENT-AREA", "专利服务", "1000002"},
                {"SHOP-HOME-COPYRIGHT-AREA", "版权服务", "1000003"}};
        int sort = 1;
        for (String[] d : defs) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", "A" + sort);
            a.put("recommendCode", d[0]);
            a.put("recommendName", d[1]);
            a.put("viewName", d[1]);
            a.put("modelType", "A");
            a.put("sortNum", sort++);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> p : products.values()) {
                if (d[2].equals(p.get("productTypeCode"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("productId", p.get("productId"));
                    m.put("productName", p.get("productName"));
                    m.put("productViewName", p.get("productName"));
                    m.put("productPrice", p.get("minPrice"));
                    m.put("priceType", 2);
                    m.put("beginPrice", p.get("minPrice"));
                    m.put("recommendId", "7");
                    m.put("recommendPic", "");
                    m.put("bitNum", new String[]{"1,3", "2", "4"}[items.size() % 3]); // its place in the area (big left, right top, right bottom)
                    m.put("recommendLabel", 2); // hot
                    items.add(m);
                }
            }
            a.put("recommendProductDtoList", items);
            areas.add(a);
        }
        return areas;
    }

    /** The products of the home's area of that code (the search's recommended services), at most limit of them when given. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> areaProducts(String recommendCode, int limit) {
        for (Map<String, Object> a : homeAreas()) {
            if (!a.get("recommendCode").equals(recommendCode)) continue;
            List<Map<String, Object>> items = (List<Map<String, Object>>) a.get("recommendProductDtoList");
            return limit > 0 ? new ArrayList<>(items.subList(0, Math.min(limit, items.size()))) : items;
        }
        return new ArrayList<>();
    }

    /** The knowledge-trade home: the patents and the trademarks for sale, one row each. */
    private Map<String, Object> tradeHome() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("recommendPatentPositions", Collections.singletonList(tradeRow("19", "专利交易", "2000002")));
        r.put("recommendTrademarkPositions", Collections.singletonList(tradeRow("20", "商标交易", "2000001")));
        return r;
    }

    private Map<String, Object> tradeRow(String id, String name, String typeCode) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : products.values()) {
            if (typeCode.equals(p.get("productTypeCode"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("productId", p.get("productId"));
                m.put("productName", p.get("productName"));
                m.put("productViewName", p.get("productName"));
                m.put("productTypeCode", typeCode);
                m.put("priceType", 2);
                m.put("beginPrice", p.get("minPrice"));
                m.put("recommendLabel", 0);
                items.add(m);
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("viewName", name);
        row.put("recommendProductDtoList", items);
        return row;
    }

    /** The trademark classes by industry, as the trademark trading filter offers them (a trademark's markTypeCode is one). */
    private static List<Map<String, Object>> trademarkIndustries() {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(industry("I01", "电子科技", "09", "第9类 科学仪器", "38", "第38类 通讯服务"));
        out.add(industry("I02", "商业服务", "35", "第35类 广告销售", "36", "第36类 金融物管"));
        return out;
    }

    /** The fields a patent on sale is filed under (a patent's patentKeyNames are some of these keyNames): the patent trading filter's industries. */
    private static List<Map<String, Object>> patentFields() {
        List<Map<String, Object>> out = new ArrayList<>();
        String[][] fields = {{"F01", "电子信息"}, {"F02", "节能环保"}, {"F03", "生活用品"}};
        for (String[] f : fields) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("keyCode", f[0]);
            m.put("keyName", f[1]);
            m.put("hasDefault", 0);
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> industry(String code, String name, String... types) {
        List<Map<String, Object>> tmTypes = new ArrayList<>();
        for (int i = 0; i < types.length; i += 2) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("tmType", types[i]);
            t.put("tmName", types[i + 1]);
            tmTypes.add(t);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("industryCode", code);
        m.put("industryName", name);
        m.put("tmTypes", tmTypes);
        return m;
    }

    /**
     * Products whose name holds the key (all when blank), of one type code when given, and of the
     * given trademark classes (markTypeCodes), patent types (typeCodes) and patent fields (patentKeyNames: any one of
     * them) when those are given.
     */
    List<Map<String, Object>> search(String key, String typeCode, List<String> markTypeCodes, List<String> patentTypes, List<String> fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : products.values()) {
            boolean nameOk = key == null || key.trim().isEmpty() || String.valueOf(p.get("productName")).contains(key.trim());
            boolean typeOk = typeCode == null || typeCode.isEmpty() || typeCode.equals(p.get("productTypeCode"));
            boolean classOk = markTypeCodes == null || markTypeCodes.isEmpty() || markTypeCodes.contains(p.get("markTypeCode"));
            boolean patentOk = patentTypes == null || patentTypes.isEmpty() || patentTypes.contains(p.get("typeCode"));
            boolean fieldOk = fields == null || fields.isEmpty()
                    || (p.get("patentKeyNames") != null && !Collections.disjoint(fields, Arrays.asList((String[]) p.get("patentKeyNames"))));
            if (nameOk && typeOk && classOk && patentOk && fieldOk) {
                Map<String, Object> m = new LinkedHashMap<>(p);
                m.remove("sku");
                m.remove("attributeValue");
                m.put("priceType", priceType(p));
                m.put("beginPrice", p.get("minPrice"));
                m.put("image", imageUrl((String) p.get("productId")));
                m.put("images", m.get("image"));
                out.add(m);
            }
        }
        return out;
    }

    /** A product's price type, as its page and rows show it: its own, else its options' (2 a fixed price, 1 on request). */
    @SuppressWarnings("unchecked")
    private static Object priceType(Map<String, Object> p) {
        Object own = p.get("priceType");
        return own != null ? own : ((Map<String, Map<String, Object>>) p.get("sku")).values().iterator().next().get("priceType");
    }

    /** The market search: the products whose name holds the key, grouped by product type code. */
    Map<String, List<Map<String, Object>>> searchIndex(String key) {
        Map<String, List<Map<String, Object>>> byType = new LinkedHashMap<>();
        for (Map<String, Object> p : search(key, null, null, null, null)) {
            byType.computeIfAbsent(String.valueOf(p.get("productTypeCode")), k -> new ArrayList<>()).add(p);
        }
        return byType;
    }

    /** A product by its id, or by its type's code (the first product of the type), as 首页's 商城 tiles open 商标注册 (1000001). */
    private Object product(String id) {
        Map<String, Object> p = products.getOrDefault(id, products.values().stream()
                .filter(q -> q.get("productTypeCode").equals(id)).findFirst().orElse(null));
        if (p == null) return Responses.fail(404, "商品不存在");
        Map<String, Object> d = new LinkedHashMap<>(p);
        String image = imageUrl((String) p.get("productId"));
        d.put("image", image);
        d.put("imageAry", new String[]{image});
        return Responses.ok(d);
    }

    /** The 45 classes of goods and services (Nice classification) that a trademark is registered in, by number. */
    static final String[] CLASSES = {"化学原料", "颜料油漆", "日化用品", "燃料油脂", "医药", "金属材料", "机械设备", "手工器械",
            "科学仪器", "医疗器械", "灯具空调", "运输工具", "军火烟火", "珠宝钟表", "乐器", "办公用品", "橡胶制品", "皮革皮具", "建筑材料",
            "家具", "厨房洁具", "绳网袋篷", "纱线丝", "布料床单", "服装鞋帽", "钮扣拉链", "地毯席垫", "健身器材", "食品", "方便食品",
            "饲料种籽", "啤酒饮料", "酒", "烟草烟具", "广告销售", "金融物管", "建筑修理", "通讯服务", "运输贮藏", "材料加工", "教育娱乐",
            "网站服务", "餐饮住宿", "医疗园艺", "社会服务"};

    /** The trademark classes of a level: this stand-in has the big classes (level 1) only, a class's id its number. */
    private static List<Map<String, Object>> trademarkClasses(String level) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (level != null && !"1".equals(level)) return out;
        for (int i = 1; i <= CLASSES.length; i++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", String.valueOf(i));
            c.put("level", 1);
            c.put("bigTypeId", String.valueOf(i));
            c.put("bigTypeName", className(String.valueOf(i), null));
            out.add(c);
        }
        return out;
    }

    /** A class's name by its id ("第9类 科学仪器"); ids that are no class ("-1" all of them, "-2" not yet known) keep the name given. */
    private static String className(String id, String given) {
        int n = id != null && id.matches("\\d{1,2}") ? Integer.parseInt(id) : 0;
        return n >= 1 && n <= CLASSES.length ? "第" + n + "类 " + CLASSES[n - 1] : given;
    }

    /** Whether the product is sold per trademark class (serverType 2): each line of it is one class, or all of them. */
    private static boolean perClass(Map<String, Object> product) {
        return product != null && Integer.valueOf(2).equals(product.get("serverType"));
    }

    /** A line's sku words: the class first when the line has one (as the detail shows it), then the sku's values. */
    private static List<Object> skuWords(Map<String, Object> sku, String className) {
        List<Object> words = new ArrayList<>();
        if (className != null && !className.isEmpty()) words.add(className);
        words.addAll((List<?>) sku.get("values"));
        return words;
    }

    /** The government-support projects on sale (product type 1000004), as the government support list reads them. */
    private List<Map<String, Object>> governmentSupport() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : products.values()) {
            if (!"1000004".equals(p.get("productTypeCode"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"productId", "productName", "subsidyType", "subsidyMoney", "servicePeriod"}) m.put(k, p.get(k));
            // how well the project suits the company: the match rate of the policy project of that name
            for (Map<String, Object> project : server.shared("services", ServicesEndpoints::new).projects) {
                if (project.get("projectName").equals(p.get("productName"))) m.put("matchDegree", toInt((String) project.get("matchingRate")));
            }
            out.add(m);
        }
        return out;
    }

    /**
     * A patent or trademark on sale as its trading detail screen reads it: its id is the product's, its one sku the
     * product itself; a trademark's class (bigType) is its markTypeCode, a patent's type its typeCode (81001 when gone).
     */
    private Object tradeDetail(String id, String typeCode, String kind) {
        Map<String, Object> p = products.get(id);
        if (p == null || !typeCode.equals(p.get("productTypeCode"))) return Responses.fail(81001, "商品已下架");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put(kind + "Id", id);
        d.put(kind + "Sku", id);
        d.put(kind + "Name", p.get("productName"));
        d.put(kind + "Number", (kind.equals("patent") ? "ZL2020" : "TM2020") + id.substring(1));
        d.put("productTypeCode", typeCode);
        d.put("productTypeName", p.get("productTypeName"));
        d.put("companyId", "c1");
        d.put("priceType", 2); // a fixed price, sold in the shop (cart and buy)
        d.put("beginPrice", p.get("minPrice"));
        d.put("imageAry", new String[]{imageUrl(id)});
        d.put("generalDetails", "<p>" + p.get("productName") + "</p>");
        if (kind.equals("patent")) {
            d.put("patentType", Integer.parseInt(String.valueOf(p.get("typeCode"))));
            d.put("applyDate", "1577836800000");
            d.put("authorizationDate", "1609459200000");
        } else {
            d.put("bigType", p.get("markTypeCode"));
            d.put("bigTypeName", "第" + p.get("markTypeCode") + "类");
            d.put("beginEffectiveTime", "1577836800000");
            d.put("endEffectiveTime", "1893456000000");
        }
        return Responses.ok(d);
    }

    // ---- cart ----

    private Object cartInsert(User u, String body) {
        JsonElement e = JsonParser.parseString(body);
        JsonArray goods = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        synchronized (u) {
            for (JsonElement g : goods) {
                JsonObject o = g.getAsJsonObject();
                String productId = str(o, "productId");
                String skuCode = str(o, "skuCode");
                String classId = perClass(products.get(productId)) ? str(o, "trademarkTypeId") : null;
                Map<String, Object> sku = sku(productId, skuCode);
                if (sku == null) {
                    return Responses.ok(result(1, "商品已下架"));
                }
                int number = Math.max(1, o.has("number") && !o.get("number").isJsonNull() ? o.get("number").getAsInt() : 1);
                Map<String, Object> line = null;
                for (Map<String, Object> c : u.cart) {
                    if (productId.equals(c.get("productId")) && skuCode.equals(c.get("skuCode")) && java.util.Objects.equals(classId, c.get("trademarkTypeId"))) line = c;
                }
                if (line == null) {
                    if (number > CART_MAX) return Responses.ok(result(2, "单个商品最多购买" + CART_MAX + "件"));
                    Map<String, Object> p = products.get(productId);
                    line = new LinkedHashMap<>();
                    line.put("cartId", "C" + ids.incrementAndGet());
                    line.put("productId", productId);
                    line.put("skuCode", skuCode);
                    line.put("productName", p.get("productName"));
                    line.put("image", imageUrl(productId));
                    line.put("productTypeCode", p.get("productTypeCode"));
                    line.put("productTypeName", p.get("productTypeName"));
                    line.put("unitPrice", sku.get("price"));
                    if (classId != null) {
                        line.put("trademarkTypeId", classId);
                        line.put("trademarkTypeName", className(classId, str(o, "trademarkTypeName")));
                    }
                    line.put("skuDesc", skuWords(sku, (String) line.get("trademarkTypeName")));
                    line.put("status", 0);
                    line.put("number", number);
                    line.put("createTime", System.currentTimeMillis());
                    u.cart.add(line);
                } else {
                    int total = (Integer) line.get("number") + number;
                    if (total > CART_MAX) return Responses.ok(result(2, "单个商品最多购买" + CART_MAX + "件"));
                    line.put("number", total);
                }
            }
        }
        return Responses.ok(result(0, "已加入购物车"));
    }

    private Map<String, Object> sku(String productId, String skuCode) {
        Map<String, Object> p = productId == null ? null : products.get(productId);
        if (p == null || skuCode == null) return null;
        @SuppressWarnings("unchecked")
        Map<String, Object> skus = (Map<String, Object>) p.get("sku");
        @SuppressWarnings("unchecked")
        Map<String, Object> s = (Map<String, Object>) skus.get(skuCode);
        return s;
    }

    private static Map<String, Object> result(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    private List<Map<String, Object>> cartList(User u) {
        synchronized (u) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : u.cart) out.add(new LinkedHashMap<>(c));
            return out;
        }
    }

    private Object cartRemove(User u, List<String> cartIds) {
        if (cartIds.isEmpty()) return Responses.fail(400, "请选择商品");
        synchronized (u) {
            u.cart.removeIf(c -> cartIds.contains(String.valueOf(c.get("cartId"))));
        }
        return Responses.ok("成功");
    }

    private Object cartChange(User u, String cartId, int number) {
        if (number < 1 || number > CART_MAX) return Responses.fail(400, "购买数量需在1到" + CART_MAX + "之间");
        synchronized (u) {
            for (Map<String, Object> c : u.cart) {
                if (String.valueOf(c.get("cartId")).equals(cartId)) {
                    c.put("number", number);
                    return Responses.ok("成功");
                }
            }
        }
        return Responses.fail(404, "购物车中没有该商品");
    }

    // ---- orders ----

    /**
     * Checks the goods about to be ordered against the catalogue: status 1 when one is no longer
     * sold, 2 when a price differs from the one the client showed, else 0; the lines come back
     * with the current prices and the total.
     */
    private Object validateProduct(JsonElement items) {
        List<Map<String, Object>> goods = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        int status = 0;
        String message = null;
        if (items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> item = line(o);
                Map<String, Object> sku = sku(str(o, "productId"), str(o, "skuCode"));
                if (sku == null) {
                    status = 1;
                    message = item.get("productName") + "已下架";
                    continue;
                }
                String given = str(o, "unitPrice");
                if (status == 0 && given != null && given.matches("\\d+(\\.\\d+)?")
                        && new BigDecimal(given).compareTo(new BigDecimal((String) sku.get("price"))) != 0) {
                    status = 2;
                    message = item.get("productName") + "价格已变动";
                }
                total = total.add(new BigDecimal((String) item.get("unitPrice")).multiply(BigDecimal.valueOf((Integer) item.get("number"))));
                goods.add(item);
            }
        }
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("status", status);
        vo.put("message", message);
        vo.put("price", total.setScale(2).toPlainString());
        vo.put("orderItems", goods);
        return Responses.ok(vo);
    }

    /** An order line priced from the catalogue (the client's price is not trusted). */
    private Map<String, Object> line(JsonObject o) {
        String productId = str(o, "productId");
        Map<String, Object> p = products.get(productId);
        Map<String, Object> sku = sku(productId, str(o, "skuCode"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("cartId", str(o, "cartId"));
        item.put("productId", productId);
        item.put("skuCode", str(o, "skuCode"));
        item.put("productName", p == null ? str(o, "productName") : p.get("productName"));
        item.put("productTypeCode", p == null ? str(o, "productTypeCode") : p.get("productTypeCode"));
        item.put("productTypeName", p == null ? str(o, "productTypeName") : p.get("productTypeName"));
        item.put("image", p == null ? "" : imageUrl(productId));
        item.put("number", o.has("number") && !o.get("number").isJsonNull() ? Math.max(1, o.get("number").getAsInt()) : 1);
        // a product sold per class is priced per class: a line is one class ("-2": one, chosen later) or all 45 ("-1")
        String classId = perClass(p) ? str(o, "trademarkTypeId") : null;
        String className = classId == null ? null : className(classId, str(o, "trademarkTypeName"));
        String unitPrice = sku == null ? "0" : new BigDecimal((String) sku.get("price")).multiply(BigDecimal.valueOf("-1".equals(classId) ? CLASSES.length : 1)).toPlainString();
        if (classId != null) {
            item.put("trademarkTypeId", classId);
            item.put("trademarkTypeName", className);
        }
        item.put("unitPrice", unitPrice);
        item.put("price", unitPrice);
        item.put("skuDescs", sku == null ? new ArrayList<>() : skuWords(sku, className));
        item.put("priceType", 1);
        return item;
    }

    private Object submitOrder(User u, JsonObject body) {
        JsonElement itemsJson = body.get("orderItems");
        if (itemsJson == null || !itemsJson.isJsonArray() || itemsJson.getAsJsonArray().size() == 0) {
            return Responses.fail(400, "请选择商品");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : itemsJson.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (sku(str(o, "productId"), str(o, "skuCode")) == null) return Responses.fail(STATE_CHANGED, "商品已下架，请重新选择");
            Map<String, Object> item = line(o);
            total = total.add(new BigDecimal((String) item.get("unitPrice")).multiply(BigDecimal.valueOf((Integer) item.get("number"))));
            items.add(item);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        String number = "D" + ids.incrementAndGet();
        order.put("orderNumber", number);
        order.put("orderStatus", 1);
        order.put("amountMoney", total.setScale(2).toPlainString());
        order.put("viewAmountMoney", total.setScale(2).toPlainString());
        order.put("itemNumber", items.size());
        order.put("orderTime", System.currentTimeMillis());
        order.put("createTime", String.valueOf(System.currentTimeMillis()));
        order.put("payType", 0);
        order.put("remark", str(body, "remark"));
        order.put("invitationCode", str(body, "invitationCode"));
        order.put("invitationName", str(body, "invitationName"));
        order.put("companyName", u.companyName);
        order.put("identifier", u.identifier);
        order.put("orderCompanyId", str(body, "orderCompanyId"));
        order.put("items", items);
        synchronized (u) {
            u.orders.put(number, order);
            if (body.has("isClearCart") && body.get("isClearCart").getAsBoolean()) {
                for (Map<String, Object> item : items) u.cart.removeIf(c -> c.get("cartId").equals(item.get("cartId")));
            }
        }
        return Responses.ok(summary(order));
    }

    private static Map<String, Object> summary(Map<String, Object> order) {
        Map<String, Object> s = new LinkedHashMap<>();
        for (String k : new String[]{"orderNumber", "orderStatus", "amountMoney", "viewTotalAmount", "itemNumber", "createTime", "payType", "identifier"}) {
            s.put(k, order.get(k));
        }
        s.put("viewTotalAmount", order.get("viewAmountMoney"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> items = (List<Map<String, Object>>) order.get("items");
        StringBuilder content = new StringBuilder();
        StringBuilder codes = new StringBuilder();
        for (Map<String, Object> i : items) {
            if (content.length() > 0) content.append("、");
            content.append(i.get("productName"));
            if (codes.indexOf(String.valueOf(i.get("productTypeCode"))) < 0) {
                if (codes.length() > 0) codes.append(",");
                codes.append(i.get("productTypeCode"));
            }
        }
        s.put("content", content.toString());
        s.put("productTypeCodes", codes.toString());
        s.put("productTypeCode", items.isEmpty() ? "" : items.get(0).get("productTypeCode"));
        return s;
    }

    /** Orders of one state (0: all but deleted), newest first. */
    List<Map<String, Object>> orders(User u, int queryStatus) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (u) {
            for (Map<String, Object> o : u.orders.values()) {
                int st = (Integer) o.get("orderStatus");
                if (st != 6 && (queryStatus == 0 || st == queryStatus)) out.add(0, summary(o));
            }
        }
        return out;
    }

    private Map<String, Object> orderList(User u, int queryStatus, BackendServer.Request req) {
        return page(orders(u, queryStatus), req);
    }

    private Object orderDetail(User u, String orderNumber) {
        Map<String, Object> o = u.orders.get(orderNumber);
        return o == null || (Integer) o.get("orderStatus") == 6 ? Responses.fail(404, "订单不存在") : Responses.ok(detail(o));
    }

    private Object orderDetails(User u, List<String> numbers) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String n : numbers) {
            Map<String, Object> o = u.orders.get(n);
            if (o != null) out.add(detail(o));
        }
        return Responses.ok(out);
    }

    /** The detail form: service branches by product type, each with its SPUs and order lines. */
    private static Map<String, Object> detail(Map<String, Object> o) {
        Map<String, Object> d = new LinkedHashMap<>(o);
        d.remove("items");
        d.put("offlineFlag", false);
        d.put("personalType", false);
        d.put("contractInfo", new ArrayList<>());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> items = (List<Map<String, Object>>) o.get("items");
        Map<String, Map<String, Object>> branches = new LinkedHashMap<>();
        for (Map<String, Object> i : items) {
            String code = String.valueOf(i.get("productTypeCode"));
            Map<String, Object> b = branches.computeIfAbsent(code, k -> {
                Map<String, Object> nb = new LinkedHashMap<>();
                nb.put("productTypeCode", code);
                nb.put("productTypeName", i.get("productTypeName"));
                nb.put("itemNumber", 0);
                nb.put("amountMoney", "0");
                nb.put("priceType", 1);
                nb.put("orderStatus", o.get("orderStatus"));
                nb.put("spuList", new ArrayList<Map<String, Object>>());
                return nb;
            });
            BigDecimal sum = new BigDecimal((String) b.get("amountMoney"))
                    .add(new BigDecimal((String) i.get("unitPrice")).multiply(BigDecimal.valueOf((Integer) i.get("number"))));
            b.put("amountMoney", sum.setScale(2).toPlainString());
            b.put("viewAmountMoney", b.get("amountMoney"));
            b.put("itemNumber", (Integer) b.get("itemNumber") + (Integer) i.get("number"));
            Map<String, Object> spu = new LinkedHashMap<>();
            spu.put("productId", i.get("productId"));
            spu.put("productName", i.get("productName"));
            spu.put("productTypeCode", code);
            spu.put("image", i.get("image"));
            spu.put("number", i.get("number"));
            spu.put("companyName", o.get("companyName"));
            spu.put("orderItems", Collections.singletonList(i));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> spus = (List<Map<String, Object>>) b.get("spuList");
            spus.add(spu);
        }
        d.put("serviceBranches", new ArrayList<>(branches.values()));
        return d;
    }

    /** Orders to be paid together must all still wait for payment. */
    private Object validateOrders(User u, List<String> numbers) {
        if (numbers.isEmpty()) return Responses.fail(400, "请选择订单");
        for (String n : numbers) {
            Map<String, Object> o = u.orders.get(n);
            if (o == null || (Integer) o.get("orderStatus") != 1) return Responses.fail(STATE_CHANGED, "订单状态已变更，请刷新");
        }
        return Responses.ok("成功");
    }

    /** operate 2 cancels an order that waits for payment or review; operate 1 deletes a closed one. */
    private Object changeOrder(User u, String number, int operate, String reason) {
        Map<String, Object> o = u.orders.get(number);
        if (o == null) return Responses.fail(404, "订单不存在");
        synchronized (u) {
            int st = (Integer) o.get("orderStatus");
            if (operate == 2 && (st == 1 || st == 9)) {
                o.put("orderStatus", 4);
                o.put("cancelReason", reason);
            } else if (operate == 1 && (st == 4 || st == 5 || st == 7 || st == 8)) {
                o.put("orderStatus", 6);
            } else {
                return Responses.fail(STATE_CHANGED, "订单状态已变更，请刷新");
            }
        }
        return Responses.ok(true);
    }

    /** Puts the order's lines back into the cart (status 1: open the cart). */
    private Object repurchase(User u, String number) {
        Map<String, Object> o = u.orders.get(number);
        if (o == null) return Responses.ok(result(0, "订单不存在"));
        JsonArray goods = new JsonArray();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> items = (List<Map<String, Object>>) o.get("items");
        for (Map<String, Object> i : items) goods.add(BackendServer.GSON.toJsonTree(i));
        Object r = cartInsert(u, goods.toString());
        @SuppressWarnings("unchecked")
        Map<String, Object> res = (Map<String, Object>) ((Map<String, Object>) r).get("data");
        return Responses.ok(result((Integer) res.get("status") == 0 ? 1 : 0, (String) res.get("message")));
    }

    /** The merchant's step on a paid order: 2 -> 3 (in progress), 3 -> 7 (done); other states stay. */
    private Object advance(String number) {
        for (User u : users.values()) {
            synchronized (u) {
                Map<String, Object> o = number == null ? null : u.orders.get(number);
                if (o == null) continue;
                int st = (Integer) o.get("orderStatus");
                if (st != 2 && st != 3) return Responses.fail(STATE_CHANGED, "订单状态已变更，请刷新");
                o.put("orderStatus", st == 2 ? 3 : 7);
                return Responses.ok(o.get("orderStatus"));
            }
        }
        return Responses.fail(404, "订单不存在");
    }

    /** Case progress: one case per service line once the order is paid (state 2, 3 or 7). */
    private Object caseProgress(User u, String number) {
        Map<String, Object> o = u.orders.get(number);
        if (o == null) return Responses.fail(404, "订单不存在");
        int st = (Integer) o.get("orderStatus");
        List<Map<String, Object>> out = new ArrayList<>();
        if (st == 2 || st == 3 || st == 7) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> items = (List<Map<String, Object>>) o.get("items");
            for (Map<String, Object> i : items) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("productTypeCode", i.get("productTypeCode"));
                group.put("productTypeName", i.get("productTypeName"));
                group.put("caseList", Collections.singletonList(orderCase(o, i)));
                out.add(group);
            }
        }
        return Responses.ok(out);
    }

    /** The case of a paid order's line (its code: order number - sku), as the order's progress lists it. */
    private static Map<String, Object> orderCase(Map<String, Object> o, Map<String, Object> i) {
        int st = (Integer) o.get("orderStatus");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("caseId", o.get("orderNumber") + "-" + i.get("skuCode"));
        c.put("caseCode", o.get("orderNumber") + "-" + i.get("skuCode"));
        c.put("caseName", i.get("productName"));
        c.put("status", st == 7 ? "已完成" : st == 3 ? "办理中" : "待受理");
        c.put("applyDate", o.get("orderTime"));
        c.put("serviceBranch", i.get("productTypeCode"));
        List<Map<String, Object>> nodes = new ArrayList<>();
        String[] names = {"已付款", "已受理", "办理中", "已完成"};
        int reached = st == 2 ? 0 : st == 3 ? 2 : 3;
        for (int k = 0; k < names.length; k++) {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("nodeName", names[k]);
            n.put("selected", k == reached ? 1 : 0);
            n.put("isFinish", k <= reached);
            nodes.add(n);
        }
        c.put("nodeInfo", nodes);
        return c;
    }

    /**
     * The case of a paid order's line by its code, with the order's state and company (the services stand-in holds it
     * as a case of its own); null when there is none.
     */
    Map<String, Object> orderCase(String caseCode) {
        for (User u : users.values()) {
            synchronized (u) {
                for (Map<String, Object> o : u.orders.values()) {
                    int st = (Integer) o.get("orderStatus");
                    if (st != 2 && st != 3 && st != 7) continue;
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> items = (List<Map<String, Object>>) o.get("items");
                    for (Map<String, Object> i : items) {
                        Map<String, Object> c = orderCase(o, i);
                        if (!c.get("caseCode").equals(caseCode)) continue;
                        c.put("orderStatus", st);
                        c.put("companyName", o.get("companyName"));
                        return c;
                    }
                }
            }
        }
        return null;
    }

    /** Bank transfer chosen: the orders must still wait for payment; they are marked as paid by transfer. */
    private Object transfer(User u, List<String> numbers) {
        Object check = validateOrders(u, numbers);
        if (!Boolean.TRUE.equals(((Map<?, ?>) check).get("success"))) return check;
        synchronized (u) {
            for (String n : numbers) u.orders.get(n).put("payType", 4);
        }
        return Responses.ok("成功");
    }

    // ---- payment ----

    private Object prepay(User u, List<String> numbers, boolean weChat) {
        Object check = validateOrders(u, numbers);
        if (!Boolean.TRUE.equals(((Map<?, ?>) check).get("success"))) return check;
        String tradeNo = "T" + ids.incrementAndGet();
        synchronized (u) {
            u.tradeOrders.put(tradeNo, new ArrayList<>(numbers));
            u.tradePayType.put(tradeNo, weChat ? 1 : 2);
        }
        BigDecimal total = BigDecimal.ZERO;
        for (String n : numbers) total = total.add(new BigDecimal((String) u.orders.get(n).get("amountMoney")));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("outTradeNo", tradeNo);
        if (weChat) {
            Map<String, Object> body = new LinkedHashMap<>();
            // WeChat Pay's app pay parameters carry the merchant's own id and a prepay id that the
            // provider issues. In this stub the merchant id is a fixed value, and the prepay id is
            // only the trade number with a prefix.
            body.put("mch_id", "1900000109");
            body.put("prepay_id", "wx" + tradeNo);
            body.put("qpackage", "Sign=WXPay");
            body.put("nonce_str", Long.toHexString(tradeNo.hashCode() & 0xffffffffL));
            body.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay's sign is computed from the other pay parameters with the merchant's key.
            // This stub gives a fixed text instead, so the sign does not cover the parameters sent
            // with it.
            body.put("sign", "stand-in");
            r.put("body", body);
        } else {
            // Alipay's app pay order string is a set of signed request parameters, such as the app
            // id, the method, the request content and the sign. This stub returns only the trade
            // number and the total, with no sign.
            r.put("body", "out_trade_no=" + tradeNo + "&total_amount=" + total.toPlainString());
        }
        return Responses.ok(r);
    }

    /** Passes only when the provider reported the payment of this trade number for these orders. */
    private Object validPay(User u, List<String> numbers, String tradeNo) {
        List<String> tradeOrders = tradeNo == null ? null : u.tradeOrders.get(tradeNo);
        if (tradeOrders == null || !tradeOrders.containsAll(numbers)) return Responses.fail(NOT_PAID, "未查询到支付结果");
        if (!paidTradeNos.contains(tradeNo)) return Responses.fail(NOT_PAID, "支付未完成");
        synchronized (u) {
            for (String n : numbers) {
                Map<String, Object> o = u.orders.get(n);
                if ((Integer) o.get("orderStatus") == 1) {
                    o.put("orderStatus", 2);
                    o.put("payType", u.tradePayType.get(tradeNo));
                    o.put("payTime", System.currentTimeMillis());
                }
            }
        }
        return Responses.ok("成功");
    }

    // ---- visit reservations ----

    /** A visit (or consultation) booking: who, which company, where and, for a visit, when and which businesses. */
    private Object addReservation(User u, JsonObject body) {
        for (String key : new String[]{"username", "companyName", "phone", "detailedAddr"}) {
            String v = str(body, key);
            if (v == null || v.trim().isEmpty()) return Responses.fail(400, "请填写完整的预约信息");
        }
        String time = str(body, "reserveTime");
        if (time == null || !time.matches("\\d{10,13}")) return Responses.fail(400, "请选择预约时间");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("reservationId", "V" + ids.incrementAndGet());
        for (String key : new String[]{"username", "companyName", "phone", "busiType", "address", "detailedAddr", "reserveTime"}) {
            r.put(key, str(body, key));
        }
        synchronized (u) {
            u.reservations.add(0, r);
        }
        return Responses.ok("预约成功");
    }

    // ---- service applications ----

    private Object addDemand(User u, JsonObject body) {
        String phone = str(body, "phone");
        String types = str(body, "types");
        String desc = str(body, "desc");
        if ((types == null || types.isEmpty()) && (desc == null || desc.trim().isEmpty())) {
            return Responses.fail(400, "请选择服务类型或填写需求描述");
        }
        if (phone == null || !phone.matches("1\\d{10}")) return Responses.fail(400, "请输入正确的手机号");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("demandId", "R" + ids.incrementAndGet());
        d.put("types", types);
        d.put("phone", phone);
        d.put("desc", desc);
        d.put("companyName", str(body, "companyName"));
        d.put("createTime", String.valueOf(Accounts.of(server).clock()));
        synchronized (u) {
            u.demands.add(0, d);
        }
        return Responses.ok(d);
    }

    private Object demand(User u, String id) {
        for (Map<String, Object> d : u.demands) {
            if (d.get("demandId").equals(id)) return Responses.ok(d);
        }
        return Responses.fail(404, "需求不存在");
    }

    // ---- management consulting ----

    private final Map<String, Integer> consultPlays = new ConcurrentHashMap<>();

    /** Whether the signed-in user (if any) has a paid order of the product. */
    private boolean purchased(BackendServer.Request req, String productId) {
        Accounts.Account account = Accounts.of(server).authorized(req);
        User u = account == null ? null : users.get(account.identifier);
        if (u == null) return false;
        synchronized (u) {
            for (Map<String, Object> order : u.orders.values()) {
                int status = (Integer) order.get("orderStatus");
                if (status == 1 || status == 4 || status == 6) continue;
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> items = (List<Map<String, Object>>) order.get("items");
                for (Map<String, Object> item : items) if (productId.equals(item.get("productId"))) return true;
            }
        }
        return false;
    }

    private Object consultDetail(BackendServer.Request req, String productId) {
        Map<String, Object> p = productId == null ? null : products.get(productId);
        if (p == null || !String.valueOf(p.get("productTypeCode")).startsWith("300000")) return Responses.fail(404, "课程不存在或已下架");
        Map<String, Object> d = new LinkedHashMap<>(p);
        d.remove("sku");
        d.put("hasPurchased", purchased(req, productId) ? 1 : 0);
        d.put("playNum", consultPlays.getOrDefault(productId, 0));
        d.put("systemDate", String.valueOf(System.currentTimeMillis()));
        return Responses.ok(d);
    }

    @SuppressWarnings("unchecked")
    private Object playAuth(BackendServer.Request req, String productId, String qzdVideoId) {
        Map<String, Object> p = productId == null ? null : products.get(productId);
        if (p == null || !p.containsKey("chapterList")) return Responses.fail(404, "课程不存在或已下架");
        for (Map<String, Object> ch : (List<Map<String, Object>>) p.get("chapterList")) {
            for (Map<String, Object> v : (List<Map<String, Object>>) ch.get("videoList")) {
                if (!v.get("qzdVideoId").equals(qzdVideoId)) continue;
                if ((Integer) v.get("tryFlag") != 1 && !purchased(req, productId)) return Responses.fail(403, "购买后即可观看全部视频");
                return Responses.ok(credential(qzdVideoId, (String) v.get("videoId")));
            }
        }
        return Responses.fail(404, "视频不存在");
    }

    /** A short-lived play credential (STS) for one video, as the VOD service hands it out. */
    private Map<String, Object> credential(String qzdVideoId, String videoId) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("qzdVideoId", qzdVideoId == null ? "" : qzdVideoId);
        c.put("videoId", videoId);
        // Alibaba Cloud STS issues a new key pair and security token for each request. This stub
        // returns fixed key texts and a token that only a counter tells apart; the expiration is
        // the current time plus one hour.
        c.put("accessKeyId", "STS.stand-in");
        c.put("accessKeySecret", "stand-in-secret");
        c.put("securityToken", "stand-in-token-" + ids.incrementAndGet());
        c.put("expiration", String.valueOf(System.currentTimeMillis() + 3600_000L));
        return c;
    }

    @SuppressWarnings("unchecked")
    private Object addConsultPlay(String qzdVideoId) {
        for (Map<String, Object> p : products.values()) {
            List<Map<String, Object>> chapters = (List<Map<String, Object>>) p.get("chapterList");
            if (chapters == null) continue;
            for (Map<String, Object> ch : chapters) {
                for (Map<String, Object> v : (List<Map<String, Object>>) ch.get("videoList")) {
                    if (v.get("qzdVideoId").equals(qzdVideoId)) {
                        consultPlays.merge((String) p.get("productId"), 1, Integer::sum);
                        return Responses.ok(true);
                    }
                }
            }
        }
        return Responses.ok(false);
    }

    // ---- lectures ----

    private final Map<String, Long> plays = new ConcurrentHashMap<>();

    List<Map<String, Object>> lectureList() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : lectures.keySet()) {
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("lectureId", id);
            l.put("title", lectureTitles.get(id));
            l.put("brief", lectureTitles.get(id));
            l.put("coverImage", "");
            l.put("updateStatus", 1);
            l.put("videoNumber", lectures.get(id).size());
            out.add(l);
        }
        return out;
    }

    private Object lectureDetail(String id) {
        if (id == null || !lectures.containsKey(id)) return Responses.fail(404, "课程不存在");
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("lectureId", id);
        l.put("title", lectureTitles.get(id));
        l.put("brief", lectureTitles.get(id));
        l.put("coverImage", "");
        l.put("updateStatus", 1);
        l.put("videoNumber", lectures.get(id).size());
        l.put("initTimesPlay", 0L);
        l.put("realTimesPlay", plays.getOrDefault(id, 0L));
        l.put("content", new ArrayList<>()); // the introduction's images
        Map<String, Object> chapter = new LinkedHashMap<>();
        chapter.put("title", "第一章");
        chapter.put("sectionList", lectures.get(id));
        l.put("chapterList", Collections.singletonList(chapter));
        return Responses.ok(l);
    }

    private Object addPlay(String id) {
        if (id == null || !lectures.containsKey(id)) return Responses.fail(404, "课程不存在");
        plays.merge(id, 1L, Long::sum);
        return Responses.ok(String.valueOf(plays.get(id)));
    }

    /** A short-lived credential for the player (the player stand-in only checks that it is there). */
    private Map<String, Object> vodAccess() {
        Map<String, Object> a = new LinkedHashMap<>();
        // As with credential(), these are not STS-issued keys: the key id is fixed, and the secret
        // and token share one counter value. The secret increments the counter, and the token then
        // reads that same value back.
        a.put("accessKeyId", "STS.standin");
        a.put("accessKeySecret", "standin-" + ids.incrementAndGet());
        a.put("securityToken", "token-" + ids.get());
        a.put("expiration", String.valueOf(System.currentTimeMillis() + 3600_000));
        return a;
    }

    private Object videoInfo(String videoId) {
        for (List<Map<String, Object>> videos : lectures.values()) {
            for (Map<String, Object> v : videos) {
                if (v.get("videoId").equals(videoId)) {
                    List<Map<String, Object>> streams = new ArrayList<>();
                    String[][] defs = {{"LD", "20971520"}, {"SD", "52428800"}, {"HD", "104857600"}};
                    for (String[] d : defs) {
                        Map<String, Object> s = new LinkedHashMap<>();
                        s.put("definition", d[0]);
                        s.put("size", Long.parseLong(d[1]));
                        streams.add(s);
                    }
                    return Responses.ok(streams);
                }
            }
        }
        return Responses.fail(404, "视频不存在");
    }

    // ---- helpers ----

    /** One page of a list: records, total, size, current (from 1) and pages. */
    static Map<String, Object> page(List<Map<String, Object>> all, BackendServer.Request req) {
        int current = Math.max(1, toInt(first(req.param("currentPage"), req.param("current"))));
        int size = toInt(req.param("pageSize"));
        if (size <= 0) size = 20;
        int from = Math.min(all.size(), (current - 1) * size);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        p.put("total", all.size());
        p.put("size", size);
        p.put("current", current);
        p.put("pages", (all.size() + size - 1) / size);
        return p;
    }

    static int toInt(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String first(String s) {
        return s == null ? null : s.split(",")[0].trim();
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        } else if (e != null && e.isJsonPrimitive()) {
            for (String s : e.getAsString().split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }
}
