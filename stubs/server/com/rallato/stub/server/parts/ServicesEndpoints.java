package com.rallato.stub.server.parts;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.Responses;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Services part of the backend stand-in (not the real service): the registers the services tab
 * searches (companies, patents, trademarks, copyrights, judgments, laws, journals, standards, review
 * decisions, administrative penalties, public library, policy projects, applications, counselors), the
 * detail pages of those records (and their original texts, the page's path + ".html"), and per company
 * the cases whose progress the service-progress screens show. Searches filter the records by the key
 * ("content" or "searchKey"), the company ("enterpriseName") and the screen's filters, and answer one
 * page ("currentPage"/"current", "pageSize") with the total.
 */
public final class ServicesEndpoints implements BackendServer.Endpoints {
    private static final String V1 = "/qzd-bff-app/qzd/v1";
    /** The company that most seeded records belong to (the demo user's). */
    public static final String DEMO_COMPANY = "Rallato Demo Co., Ltd.";
    /** Status 100 stands for every status in the progress filters. */
    public static final String ALL_STATUS = "100";

    final List<Map<String, Object>> companies = new ArrayList<>();
    final List<Map<String, Object>> patents = new ArrayList<>();
    final List<Map<String, Object>> trademarks = new ArrayList<>();
    final List<Map<String, Object>> copyrights = new ArrayList<>();
    final List<Map<String, Object>> softCopyrights = new ArrayList<>();
    final List<Map<String, Object>> workCopyrights = new ArrayList<>();
    final List<Map<String, Object>> judgments = new ArrayList<>();
    final List<Map<String, Object>> laws = new ArrayList<>();
    final List<Map<String, Object>> journals = new ArrayList<>();
    final List<Map<String, Object>> standards = new ArrayList<>();
    final List<Map<String, Object>> decisions = new ArrayList<>();
    final List<Map<String, Object>> penalties = new ArrayList<>();
    final List<Map<String, Object>> projects = new ArrayList<>();
    final List<Map<String, Object>> publicity = new ArrayList<>();
    final List<Map<String, Object>> applications = new ArrayList<>();
    final List<Map<String, Object>> counselors = new ArrayList<>();
    final List<Map<String, Object>> articles = new ArrayList<>();
    /** Per search type, the words searched so far (most searched first). */
    final Map<String, Map<String, Integer>> searchCounts = new ConcurrentHashMap<>();
    /** Per company id, the company's cases of each channel (patent, trademark, copyright, project, finance). */
    final Map<String, Map<String, List<Map<String, Object>>>> cases = new ConcurrentHashMap<>();
    /** Per company id, the extend info ("other information") of a company the login does not hold. */
    final Map<String, Map<String, Object>> extendInfo = new ConcurrentHashMap<>();
    /** Detail pages by path: "sipo/patent-query/P001" -> record. */
    final Map<String, Map<String, Object>> detailPages = new LinkedHashMap<>();

    /** Case statuses of each channel: code and name, in the order of the progress filter. */
    static final Map<String, String[][]> STATUSES = new LinkedHashMap<>();

    static {
        STATUSES.put("patent", new String[][]{{"1", "已受理"}, {"2", "审查中"}, {"3", "已授权"}});
        STATUSES.put("trademark", new String[][]{{"1", "已提交"}, {"2", "审查中"}, {"3", "已注册"}});
        STATUSES.put("copyright", new String[][]{{"1", "已提交"}, {"2", "审查中"}, {"3", "已登记"}});
        STATUSES.put("project", new String[][]{{"1", "准备材料"}, {"2", "已申报"}, {"3", "已立项"}});
        STATUSES.put("finance", new String[][]{{"1", "已申请"}, {"2", "审批中"}, {"3", "已放款"}});
    }

    /** getCaseStatus's "type": 1 patent, 2 trademark, 3 copyright, 4 project, 5 finance. */
    static final String[] CHANNEL_BY_TYPE = {"", "patent", "trademark", "copyright", "project", "finance"};

    public ServicesEndpoints() {
        company("K001", DEMO_COMPANY, "Li Lei", "2015-03-12", "1000万元人民币", "存续", "330100000000001", "91330000MA0000001X", "330000", "330100");
        company("K002", "Rallato Technology Co., Ltd.", "Han Meimei", "2017-06-01", "500万元人民币", "存续", "310100000000002", "91330000MA0000002X", "310000", "310100");
        company("K003", "Example Trading Co., Ltd.", "Wang Wu", "2010-09-20", "200万元人民币", "注销", "110100000000003", "91330000MA0000003X", "110000", "110100");
        company("K004", "云栖智能科技有限公司", "Zhao Liu", "2019-01-08", "300万元人民币", "存续", "330100000000004", "91330000MA0000004X", "330000", "330100");
        String[] types = {"发明", "实用新型", "外观设计"};
        String[] states = {"有权", "在审", "无权"};
        for (int i = 1; i <= 12; i++) {
            record(patents, "pid", "P" + (1000 + i), "sipo/patent-query",
                    "title", (i % 4 == 0 ? "一种节能照明装置" : "一种智能传感器") + i,
                    "type", types[i % 3], "statusCn", states[i % 3],
                    "applyNumber", "CN2020" + (10000 + i), "applyDate", (2015 + i % 6) + "-05-0" + (1 + i % 8),
                    "applicantName", i <= 9 ? DEMO_COMPANY : "Rallato Technology Co., Ltd.", "inventor", "Li Lei");
        }
        String[][] tm = {{"云栖", "第09类", "已注册"}, {"RALLATO", "第42类", "已注册"}, {"云栖智能", "第09类", "待审中"},
                {"栖云", "第35类", "已驳回"}, {"Rallato Cloud", "第38类", "已注册"}, {"云栖助手", "第41类", "待审中"}};
        for (int i = 0; i < tm.length; i++) {
            record(trademarks, "tid", "T" + (2001 + i), "sipo/trademark-query", "name", tm[i][0], "classify", tm[i][1],
                    "status", tm[i][2], "regNo", "5" + (1000000 + i), "applyDate", "2018-0" + (i + 1) + "-15",
                    "applicant", i < 4 ? DEMO_COMPANY : "云栖智能科技有限公司", "imageUrl", "");
        }
        for (int i = 0; i < 5; i++) {
            Map<String, Object> c = record(copyrights, "sid", "S" + (3001 + i), "sipo/copyright-query",
                    "fullName", (i % 2 == 0 ? "云栖企业服务软件" : "云栖图形作品") + " V" + (i + 1) + ".0",
                    "shortName", "云栖" + (i + 1), "copyrightOwner", i < 3 ? DEMO_COMPANY : "Rallato Technology Co., Ltd.",
                    "registerNo", "2019SR" + (100000 + i), "registerDate", "2019-07-0" + (i + 1),
                    "firstPubDate", "2019-01-0" + (i + 1), "type", i % 2 == 0 ? "软件" : "作品", "classifyNo", "30000-0000",
                    "versionNo", "V" + (i + 1) + ".0");
            (i % 2 == 0 ? softCopyrights : workCopyrights).add(c);
        }
        record(judgments, "cid", "J4001", "sipo/judicial-documents", "ccto", "商标侵权纠纷一审民事判决书", "plo", DEMO_COMPANY,
                "deo", "Example Trading Co., Ltd.", "ctio", "杭州市中级人民法院", "ct", "2020-11-02", "cdn", "(2020)浙01民初1号");
        record(judgments, "cid", "J4002", "sipo/judicial-documents", "ccto", "专利权权属纠纷二审民事判决书", "plo", "Rallato Technology Co., Ltd.",
                "deo", DEMO_COMPANY, "ctio", "浙江省高级人民法院", "ct", "2021-03-15", "cdn", "(2021)浙民终2号");
        record(judgments, "cid", "J4003", "sipo/judicial-documents", "ccto", "计算机软件著作权纠纷民事裁定书", "plo", "云栖智能科技有限公司",
                "deo", "Example Trading Co., Ltd.", "ctio", "上海知识产权法院", "ct", "2022-01-20", "cdn", "(2022)沪73民初3号");
        record(laws, "cid", "L5001", "sipo/laws-regulations", "ltio", "中华人民共和国专利法", "lao", "全国人民代表大会常务委员会",
                "led", "2020-10-17", "lsd", "2021-06-01", "lato", "法律", "ldi", "现行有效");
        record(laws, "cid", "L5002", "sipo/laws-regulations", "ltio", "中华人民共和国商标法", "lao", "全国人民代表大会常务委员会",
                "led", "2019-04-23", "lsd", "2019-11-01", "lato", "法律", "ldi", "现行有效");
        record(laws, "cid", "L5003", "sipo/laws-regulations", "ltio", "计算机软件保护条例", "lao", "国务院",
                "led", "2013-01-30", "lsd", "2013-03-01", "lato", "行政法规", "ldi", "现行有效");
        record(journals, "jid", "Q6001", "sipo/journal-query", "atio", "企业专利布局策略研究", "aao", "Li Lei", "aafo", DEMO_COMPANY,
                "ajto", "知识产权", "apy", "2021", "iss", "3");
        record(journals, "jid", "Q6002", "sipo/journal-query", "atio", "商标品牌价值评估方法", "aao", "Han Meimei", "aafo", "Rallato Technology Co., Ltd.",
                "ajto", "中华商标", "apy", "2020", "iss", "7");
        record(journals, "jid", "Q6003", "sipo/journal-query", "atio", "软件著作权登记实务", "aao", "Wang Wu", "aafo", "Example Trading Co., Ltd.",
                "ajto", "中国版权", "apy", "2019", "iss", "2");
        record(standards, "sid", "B7001", "sipo/standard-query", "stic", "智能传感器通用技术条件", "sn", "GB/T 30000-2020",
                "ss", "现行", "sbd", "2020-06-01", "sed", "2021-01-01", "stie", DEMO_COMPANY);
        record(standards, "sid", "B7002", "sipo/standard-query", "stic", "节能照明产品能效等级", "sn", "GB 30001-2019",
                "ss", "现行", "sbd", "2019-03-01", "sed", "2019-10-01", "stie", "Rallato Technology Co., Ltd.");
        record(standards, "sid", "B7003", "sipo/standard-query", "stic", "企业知识产权管理规范", "sn", "GB/T 29490-2013",
                "ss", "现行", "sbd", "2013-02-07", "sed", "2013-03-01", "stie", "国家知识产权局");
        record(decisions, "cid", "R8001", "sipo/review-decision", "tio", "关于“一种智能传感器”的复审决定", "apo", DEMO_COMPANY,
                "aso", "国家知识产权局", "ano", "CN202010001", "ridd", "2021-08-10", "rilb", "维持");
        record(decisions, "cid", "R8002", "sipo/review-decision", "tio", "关于“一种节能照明装置”的无效宣告请求审查决定", "apo", "Example Trading Co., Ltd.",
                "aso", DEMO_COMPANY, "ano", "CN202010004", "ridd", "2022-02-18", "rilb", "部分无效");
        record(decisions, "cid", "R8003", "sipo/review-decision", "tio", "关于“云栖”商标的驳回复审决定", "apo", "云栖智能科技有限公司",
                "aso", "国家知识产权局", "ano", "51000002", "ridd", "2020-12-01", "rilb", "准予初步审定");
        record(penalties, "lid", "A9001", "sipo/administrative-penalty", "dname", "Example Trading Co., Ltd.", "docn", "杭市监罚〔2021〕1号",
                "type", "商标侵权", "afp", "罚款5万元", "cld", "杭州市市场监督管理局", "npdc", "2021-05-20", "prov", "浙江");
        record(penalties, "lid", "A9002", "sipo/administrative-penalty", "dname", DEMO_COMPANY, "docn", "杭市监罚〔2022〕8号",
                "type", "专利标识不规范", "afp", "警告", "cld", "杭州市市场监督管理局", "npdc", "2022-09-01", "prov", "浙江");
        String[][] proj = {{"高新技术企业认定", "国家级", "科学技术部", "最高奖励30万元"}, {"科技型中小企业评价", "国家级", "科学技术部", "税收优惠"},
                {"专精特新中小企业", "省级", "经济和信息化厅", "最高奖励50万元"}, {"知识产权示范企业", "市级", "市场监督管理局", "最高奖励20万元"}};
        for (int i = 0; i < proj.length; i++) {
            Map<String, Object> p = record(projects, "projectId", "G" + (10001 + i), "sipo/project-query", "projectName", proj[i][0],
                    "projectLevel", proj[i][1], "departmentName", proj[i][2], "dataDepartmentName", proj[i][2],
                    "subsidyMoney", proj[i][3], "applyTime", "2024-0" + (i + 3) + "-01 至 2024-0" + (i + 4) + "-30",
                    "matchingRate", String.valueOf(90 - i * 10), "creationDate", "2024-01-0" + (i + 1));
            p.put("searchCount", String.valueOf(100 + i));
        }
        // the conditions a project asks of the applying company (ApplyEnterpriseVO): several for the first, one for the second
        projects.get(0).put("applyEnterprise", mapOf("establishDatestr", 1, "ebdMin", "1", "saleIncome", 2, "sleMin", "200",
                "sleMax", "20000", "otherInput", "拥有核心自主知识产权"));
        projects.get(1).put("applyEnterprise", mapOf("otherInput", "职工总数不超过500人"));
        String[][] pub = {{"1", "高新技术企业公示名单", DEMO_COMPANY}, {"1", "科技型中小企业公示名单", "Rallato Technology Co., Ltd."},
                {"2", "省级重点研发项目公示", DEMO_COMPANY}, {"3", "智能传感器关键技术研究课题", "云栖智能科技有限公司"}};
        for (int i = 0; i < pub.length; i++) {
            record(publicity, "pubId", "U" + (11001 + i), "sipo/publicity", "searchType", pub[i][0], "headline", pub[i][1],
                    "firmName", pub[i][2], "itemName", pub[i][1], "year", "2023",
                    // the detail's row (PublicityDetailBean)
                    "companyName", pub[i][2], "projectName", pub[i][1], "dataIndex", i + 1, "dataYear", "2023", "dataBatch", "第一批",
                    "area", "浙江省", "dataSource", "浙江省科学技术厅");
        }
        app("A101", "patentInquiry", "专利查询", 2);
        app("A102", "trademarkInquiry", "商标查询", 3);
        app("A103", "copyrightQuery", "版权查询", 15);
        app("A104", "enterpriseQuery", "企业查询", 16);
        app("A105", "judicialDocuments", "裁判文书", 18);
        app("A106", "lawsRegulations", "法律法规", 20);
        app("A107", "journalQuery", "期刊查询", 21);
        app("A108", "standardQuery", "标准查询", 22);
        app("A109", "reviewDecision", "复审决定", 17);
        app("A111", "publicityLibrary", "公示库", 5);
        app("A110", "administrativeSanction", "行政处罚", 19);
        app("A112", "projectInquiry", "项目查询", 4);
        app("A113", "governmentSupport", "政策扶持", 0);
        app("A114", "IPOverview", "知产概况", 0);
        String[][] cs = {{"1", "陈顾问", "项目申报"}, {"2", "周顾问", "专利代理"}, {"3", "吴顾问", "商标代理"}, {"4", "郑顾问", "版权登记"}};
        for (String[] c : cs) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("consultantId", Integer.parseInt(c[0]) + 500);
            m.put("professionalModule", c[0]);
            m.put("username", c[1]);
            m.put("expertise", c[2]);
            m.put("identitys", c[2] + "顾问");
            m.put("concern", 1200L * Integer.parseInt(c[0]));
            m.put("consultantion", 340L * Integer.parseInt(c[0]));
            m.put("employmentLength", 5 + Integer.parseInt(c[0]));
            m.put("regionCode", "330100");
            counselors.add(m);
        }
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("articleId", 9000L + i);
            a.put("title", "技术动态：智能传感器进展 " + i);
            // the fields of a tech article card (TechArticleModel)
            a.put("articleTitle", "技术动态：智能传感器进展 " + i);
            a.put("relPatentName", "一种智能传感器" + i);
            a.put("technosphereName", "物联网");
            a.put("articleType", 1);
            a.put("techStatus", 1);
            a.put("publishPerName", "技术经理" + i);
            a.put("publishTime", "2023-0" + i + "-01");
            a.put("username", "技术经理" + i);
            a.put("describe", "第" + i + "期技术动态");
            a.put("regionCode", "330100");
            articles.add(a);
        }
    }

    private Map<String, Object> record(List<Map<String, Object>> table, String idKey, String id, String detailPath, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(idKey, id);
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        table.add(m);
        detailPages.put(detailPath + "/" + id, m);
        return m;
    }

    private void company(String keyNo, String name, String oper, String start, String capital, String status, String no,
                         String credit, String province, String city) {
        Map<String, Object> c = record(companies, "keyNo", keyNo, "sipo/enterprise-detail", "name", name, "operName", oper,
                "startDate", start, "registCapi", capital, "status", status, "no", no, "creditCode", credit,
                "provinceCode", province, "cityCode", city);
        c.put("address", name + " 办公地址");
        c.put("scope", "技术开发、技术服务、技术咨询");
        c.put("econKind", "有限责任公司");
        c.put("belongOrg", "市场监督管理局");
        c.put("checkDate", start);
        c.put("province", province);
        List<Map<String, Object>> partners = new ArrayList<>();
        partners.add(mapOf("stockName", oper, "stockType", "自然人股东", "stockPercent", "60%", "shouldCapi", "600万元"));
        partners.add(mapOf("stockName", "Han Meimei", "stockType", "自然人股东", "stockPercent", "40%", "shouldCapi", "400万元"));
        c.put("partners", partners);
        List<Map<String, Object>> employees = new ArrayList<>();
        employees.add(mapOf("name", oper, "job", "执行董事"));
        employees.add(mapOf("name", "Wang Fang", "job", "监事"));
        c.put("employees", employees);
        List<Map<String, Object>> changes = new ArrayList<>();
        changes.add(mapOf("projectName", "注册资本变更", "changeDate", "2019-01-01", "beforeContent", "500万元", "afterContent", capital));
        c.put("changeRecords", changes);
    }

    private void app(String id, String code, String name, int searchType) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("applicationId", id);
        m.put("appId", id);
        m.put("applicationCode", code);
        m.put("appCode", code);
        m.put("applicationName", name);
        m.put("appName", name);
        m.put("searchType", searchType);
        m.put("hasPermission", 1);
        applications.add(m);
    }

    static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.shared("services", () -> this);
        // searches of the registers
        search(server, V1 + "/patent/zhichan/patentList", "2", patents, new String[]{"title", "applicantName", "applyNumber"}, "applicantName",
                req -> row -> in(row, "type", req.param("type")) && in(row, "statusCn", req.param("statusCn")) && year(row, "applyDate", req.param("applyDate")));
        server.route(V1 + "/trademark/zhichan/trademarkList", this::trademarkList);
        server.route(V1 + "/trademark/trademarkTypes", req -> Responses.ok(trademarkTypes()));
        search(server, V1 + "/copyright/zhichan/copyrightList", "15", copyrights, new String[]{"fullName", "shortName", "copyrightOwner"}, "copyrightOwner", null);
        search(server, V1 + "/copyright/zhichan/softwareCopyrightList", "15", softCopyrights, new String[]{"fullName", "shortName", "copyrightOwner"}, "copyrightOwner", null);
        search(server, V1 + "/copyright/zhichan/productionCopyrightList", "15", workCopyrights, new String[]{"fullName", "shortName", "copyrightOwner"}, "copyrightOwner", null);
        search(server, V1 + "/judgment/zhichan/judgmentList", "18", judgments, new String[]{"ccto", "plo", "deo", "cdn"}, "plo,deo", null);
        search(server, V1 + "/law/zhichan/lawList", "20", laws, new String[]{"ltio", "lao"}, null, null);
        search(server, V1 + "/laws/zhichan/lawsList", "20", laws, new String[]{"ltio", "lao"}, null, null);
        search(server, V1 + "/journal/zhichan/journalList", "21", journals, new String[]{"atio", "aao", "ajto"}, "aafo", null);
        search(server, V1 + "/standard/zhichan/standardList", "22", standards, new String[]{"stic", "sn"}, "stie", null);
        search(server, V1 + "/decision/zhichan/list", "17", decisions, new String[]{"tio", "ano", "apo"}, "apo,aso", null);
        search(server, V1 + "/punishment/zhichan/list", "19", penalties, new String[]{"dname", "docn", "type"}, "dname", null);
        search(server, V1 + "/enterprise/zhichan/enterpriseList", "16", companies, new String[]{"name", "operName", "creditCode"}, null,
                req -> row -> area(row, "provinceCode", req.param("provinceCode")) && area(row, "cityCode", req.param("cityCode")));
        server.route(V1 + "/enterprise/zhichan/enterpriseDetail", req -> companyDetail(req.param("keyNo")));
        server.route(V1 + "/enterprise/zhichan/pre/cache", req -> Responses.ok(req.param("keyNo")));
        search(server, V1 + "/publicitylib/searchPublicityList", "5", publicity, new String[]{"headline", "firmName", "itemName"}, null,
                req -> row -> in(row, "searchType", req.param("searchType")));
        search(server, V1 + "/publicitylib/searchPublicDetail", "28", publicity, new String[]{"headline", "firmName"}, null,
                req -> row -> blank(req.param("companyNameKey")) || String.valueOf(row.get("firmName")).contains(req.param("companyNameKey")));
        server.route(V1 + "/app/application/getSearchApplication", this::applicationSearch);
        search(server, "/qzd-bff-app/qzd/v1/policy/project/permit/declare/search", "4", projects, new String[]{"projectName", "departmentName"}, null,
                req -> row -> in(row, "projectLevel", levelName(req.param("projectLevel"))));
        search(server, "/shop-search/search/consultant", "23", counselors, new String[]{"username", "expertise"}, null,
                req -> row -> in(row, "professionalModule", req.param("professionalModule")));
        server.route(V1 + "/search/getPopularSearchList", req -> Responses.ok(popular(req.param("searchType"))));
        for (String path : detailPages.keySet()) {
            server.route("/" + path, req -> detailPage(path));
            // the record's original text (原文), a web file that the page names as its oriUrl
            server.route("/" + path + ".html", req -> detailPage(path));
        }

        // projects that suit a company (policy support)
        server.route(V1 + "/policy/project/suitProjects", req -> Responses.ok(suitProjects(req.json())));
        server.route(V1 + "/policy/project/suitProjectsNoToken", req -> Responses.ok(suitProjects(req.json())));
        // the suitable-projects tab reads its answer as the whole list (not a page)
        server.route("/qzd-bff-app/qzd/v1/policy/project/permit/suitYou/search", req -> Responses.ok(suitProjects(req.json())));
        server.route("/qzd-bff-app/qzd/v1/policy/project/permit/condition/list", req -> Responses.ok(projectConditions()));
        server.route("/qzd-bff-app/qzd/v1/policy/project/permit/getCompanyRegion", req -> Responses.ok(mapOf("provinceCode", "330000",
                "provinceName", "浙江省", "cityCode", "330100", "cityName", "杭州市", "countyCode", "330106", "countyName", "西湖区")));
        // result 0: the user is staff of the policy office (who picks the region); the stand-in holds none
        server.route("/qzd-bff-app/qzd/v1/policy/project/permit/validateVZStaff", req -> Responses.ok(mapOf("result", 1)));
        server.route(V1 + "/policy/project/permit/getApplyAmount", req -> Responses.ok(mapOf("applyAmount", String.valueOf(projects.size()))));
        server.route(V1 + "/company/getCompanyExtendInfo", req -> Responses.ok(extendOf(req).isEmpty() ? null : extendOf(req)));
        server.route(V1 + "/company/updateCompanyExtendInfo", req -> {
            Map<String, Object> extend = extendOf(req);
            extend.clear();
            req.json().entrySet().forEach(e -> extend.put(e.getKey(), e.getValue()));
            return Responses.ok("ok");
        });

        // service progress of the user's company
        server.route(V1 + "/ips/getCaseStatus", req -> Responses.ok(statusList(channelOfType(req.param("type")))));
        for (String channel : new String[]{"patent", "trademark"}) {
            server.route(V1 + "/" + channel + "/queryByType", req -> page(casesOf(req, channel, req.param("caseStatus")), req));
            server.route(V1 + "/" + channel + "/queryAll", req -> Responses.ok(overview(req, channel)));
        }
        server.route(V1 + "/copyRight/queryByType", req -> page(casesOf(req, "copyright", req.param("caseStatus")), req));
        server.route(V1 + "/copyRight/queryAll", req -> Responses.ok(overview(req, "copyright")));
        server.route(V1 + "/policy/queryCaseState", req -> page(casesOf(req, "project", req.param("caseStatus")), req));
        server.route(V1 + "/policy/queryFinanceCaseState", req -> page(casesOf(req, "finance", req.param("caseStatus")), req));
        server.route(V1 + "/patent/patentProcessDetail", req -> caseDetail(req, "patent"));
        server.route(V1 + "/trademark/trademarkProcessDetail", req -> caseDetail(req, "trademark"));
        server.route(V1 + "/copyRight/copyRightProcessDetail", req -> caseDetail(req, "copyright"));
        server.route(V1 + "/policy/projectProcessDetail", req -> caseDetail(req, "project", "finance")); // one page for both
        server.route(V1 + "/ips/patent/stateCard", req -> Responses.ok(stateCard(req, "patent")));
        server.route(V1 + "/ips/trademark/stateCard", req -> Responses.ok(stateCard(req, "trademark")));
        server.route(V1 + "/ips/copyright/stateCard", req -> Responses.ok(stateCard(req, "copyright")));
        server.route(V1 + "/policy/stateCard", req -> Responses.ok(stateCard(req, "project")));
        server.route(V1 + "/ips/ipOverview", req -> Responses.ok(ipOverview(req)));
        server.route(V1 + "/ips/ipOverviewTotal", req -> Responses.ok(ipOverviewTotal(req)));
        server.route(V1 + "/product/recommend/multipleDetail", req -> Responses.ok(recommendedServices(req.param("recommendCodes"))));
        server.route("/qzd-bff-app/gms/home/recommend/multipleDetail", req -> Responses.ok(recommendedServices(req.param("recommendCodes"))));

        // the services tab
        server.route("/qzd-bff-app/qzd/v1/app/application/getQzdApplicationList", req -> Responses.ok(homeApplications()));
        server.route(V1 + "/app/application/getServiceApplicationList", req -> Responses.ok(homeApplications()));
        server.route(V1 + "/app/application/getChildApplicationList", req -> Responses.ok(withLogos(subList(applications, 0, 4))));
        server.route("/qzd-bff-app/qzd/v1/techAndCounselor/app/techAndCounselorCount", req -> Responses.ok(recommendKinds()));
        server.route("/qzd-bff-app/qzd/v1/techAndCounselor/app/techAndCounselorList", req -> page(techAndCounselors(req.param("type")), req));
        server.route("/shop-search/search/moduleIdList", req -> Responses.ok(counselors));
        server.route("/qzd-bff-app/qzd/consultant/enterpriseAppConsultant/appexpertise", req -> Responses.ok(expertise()));
        server.route(V1 + "/article/recommendArticles", req -> Responses.ok(mapOf("articleList", articles, "newsList", articles,
                "videoList", server.shared("market", MarketEndpoints::new).lectureList()))); // the market's video lectures
        server.route("/qzd-bff-app/gms/home/first", req -> Responses.ok(mapOf("hotServiceList", withLogos(subList(applications, 0, 4)))));
        for (Map<String, Object> a : applications) {
            server.route("/stub/services/logo/" + a.get("applicationCode") + ".png", req -> MarketEndpoints.placeholder(a.get("applicationCode")));
        }
    }

    // ---------------------------------------------------------------- searches

    interface FilterFactory {
        Predicate<Map<String, Object>> of(BackendServer.Request req);
    }

    private void search(BackendServer server, String path, String searchType, List<Map<String, Object>> table, String[] keyFields,
                        String ownerFields, FilterFactory filters) {
        server.route(path, req -> {
            String key = keyOf(req);
            count(searchType, key);
            String owner = req.param("enterpriseName");
            Predicate<Map<String, Object>> extra = filters == null ? row -> true : filters.of(req);
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> row : table) {
                if (matches(row, keyFields, key) && owns(row, ownerFields, owner) && extra.test(row)) hits.add(row);
            }
            return page(hits, req);
        });
    }

    /** The application search reads its answer's data as the list itself: the page's applications whose name holds the key. */
    private Object applicationSearch(BackendServer.Request req) {
        String key = keyOf(req);
        count("29", key);
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> row : applications) if (matches(row, new String[]{"applicationName"}, key)) hits.add(row);
        return Responses.ok(pageOf(withLogos(hits), intParam(req, "currentPage", 1), intParam(req, "pageSize", 10)).get("records"));
    }

    static String keyOf(BackendServer.Request req) {
        String key = req.param("content");
        if (blank(key)) key = req.param("searchKey");
        if (blank(key)) key = req.param("proposerName");
        return key == null ? "" : key.trim();
    }

    /** Every word of the key (split on blanks) appears in one of the fields; an empty key matches all. */
    static boolean matches(Map<String, Object> row, String[] fields, String key) {
        if (blank(key)) return true;
        for (String word : key.toLowerCase(Locale.ROOT).split("\\s+")) {
            boolean found = false;
            for (String f : fields) {
                Object v = row.get(f);
                if (v != null && v.toString().toLowerCase(Locale.ROOT).contains(word)) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    /** A search limited to a company only keeps the records whose owner fields name it. */
    static boolean owns(Map<String, Object> row, String ownerFields, String owner) {
        if (blank(owner) || ownerFields == null) return true;
        for (String f : ownerFields.split(",")) {
            if (owner.equals(row.get(f))) return true;
        }
        return false;
    }

    /** The filter value lists accepted values ("发明,实用新型"); an empty value accepts all. */
    static boolean in(Map<String, Object> row, String field, String accepted) {
        if (blank(accepted)) return true;
        List<String> values = Arrays.asList(accepted.split(","));
        return values.contains("") || values.contains(String.valueOf(row.get(field)));
    }

    static boolean year(Map<String, Object> row, String field, String years) {
        if (blank(years)) return true;
        String date = String.valueOf(row.get(field));
        for (String y : years.split(",")) {
            if (y.isEmpty() || y.equals("null") || date.startsWith(y)) return true;
        }
        return false;
    }

    static boolean code(Map<String, Object> row, String field, String code) {
        return blank(code) || code.equals(row.get(field));
    }

    /** The company search's area codes ("33" 浙江, "3101" 上海市) begin the six-digit codes; "CN" is the whole country. */
    static boolean area(Map<String, Object> row, String field, String code) {
        return blank(code) || "CN".equals(code) || String.valueOf(row.get(field)).startsWith(code);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** One page of [rows] as the app's ListX: current, pages, total, records. */
    static Map<String, Object> page(List<Map<String, Object>> rows, BackendServer.Request req) {
        return Responses.ok(pageOf(rows, intParam(req, "currentPage", intParam(req, "current", 1)), intParam(req, "pageSize", 10)));
    }

    static Map<String, Object> pageOf(List<?> rows, int current, int size) {
        int page = Math.max(current, 1);
        int pageSize = size <= 0 ? 10 : size;
        int from = Math.min((page - 1) * pageSize, rows.size());
        int to = Math.min(from + pageSize, rows.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("current", page);
        m.put("size", pageSize);
        m.put("total", rows.size());
        m.put("pages", Math.max(1, (rows.size() + pageSize - 1) / pageSize));
        m.put("records", new ArrayList<>(rows.subList(from, to)));
        return m;
    }

    static int intParam(BackendServer.Request req, String name, int def) {
        try {
            String v = req.param(name);
            return blank(v) ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Trademarks come back as groups; the list shows the first group, which holds the page of marks. */
    private Object trademarkList(BackendServer.Request req) {
        String key = keyOf(req);
        count("3", key);
        String owner = req.param("enterpriseName");
        String status = req.param("status");
        String classify = req.param("classify");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> row : trademarks) {
            if (matches(row, new String[]{"name", "regNo", "applicant"}, key) && owns(row, "applicant", owner)
                    && in(row, "status", status) && classOk(row, classify)) hits.add(row);
        }
        Map<String, Object> page = pageOf(hits, intParam(req, "currentPage", intParam(req, "current", 1)), intParam(req, "pageSize", 10));
        Map<String, Object> group = mapOf("groupName", "全部", "defaultGroup", page.get("records"));
        page.put("records", Collections.singletonList(group));
        return Responses.ok(page);
    }

    /** "09,42": the two-digit classes of "第09类" style names. */
    static boolean classOk(Map<String, Object> row, String classify) {
        if (blank(classify)) return true;
        String c = String.valueOf(row.get("classify"));
        for (String k : classify.split(",")) if (c.contains(k)) return true;
        return false;
    }

    private List<Map<String, Object>> trademarkTypes() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 1; i <= 45; i++) out.add(mapOf("bigTypeName", String.format(Locale.ROOT, "第%02d类", i), "bigTypeCode", String.valueOf(i)));
        return out;
    }

    private void count(String searchType, String key) {
        if (blank(key)) return;
        searchCounts.computeIfAbsent(searchType, k -> new ConcurrentHashMap<>()).merge(key, 1, Integer::sum);
    }

    /** The words searched most under the type, at most ten. */
    private List<Map<String, Object>> popular(String searchType) {
        Map<String, Integer> counts = searchCounts.getOrDefault(searchType == null ? "" : searchType, Collections.emptyMap());
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries.subList(0, Math.min(10, entries.size()))) {
            out.add(mapOf("searchName", e.getKey(), "searchCount", e.getValue()));
        }
        return out;
    }

    private Object companyDetail(String keyNo) {
        for (Map<String, Object> c : companies) {
            if (c.get("keyNo").equals(keyNo)) {
                Map<String, Object> d = new LinkedHashMap<>(c);
                String name = (String) c.get("name");
                d.put("patentCount", owned(patents, "applicantName", name));
                d.put("trademarkCount", owned(trademarks, "applicant", name));
                d.put("copyrightCount", owned(copyrights, "copyrightOwner", name));
                d.put("judgmentCount", owned(judgments, "plo", name) + owned(judgments, "deo", name));
                d.put("administrativeCount", owned(penalties, "dname", name));
                d.put("recheckCount", owned(decisions, "apo", name) + owned(decisions, "aso", name));
                d.put("projectCount", 0);
                d.put("area", mapOf("province", c.get("provinceCode"), "city", c.get("cityCode"), "county", ""));
                d.put("contactInfo", mapOf("phoneNumber", "0571-88888888"));
                return Responses.ok(d);
            }
        }
        return Responses.fail(404, "企业不存在");
    }

    static int owned(List<Map<String, Object>> table, String field, String owner) {
        int n = 0;
        for (Map<String, Object> row : table) if (owner.equals(row.get(field))) n++;
        return n;
    }

    /** The detail page of a record: its fields, for the web container. */
    private String detailPage(String path) {
        Map<String, Object> row = detailPages.get(path);
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><dl>");
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (e.getValue() instanceof String) sb.append("<dt>").append(e.getKey()).append("</dt><dd>").append(e.getValue()).append("</dd>");
        }
        return sb.append("</dl></body></html>").toString();
    }

    // ---------------------------------------------------------------- policy projects

    /** Projects ordered by how well they suit the company: a set region or level narrows them. */
    private List<Map<String, Object>> suitProjects(JsonObject param) {
        List<Map<String, Object>> out = new ArrayList<>();
        String level = stringOf(param, "projectLevel");
        for (Map<String, Object> p : projects) {
            if (blank(level) || levelName(level).equals(p.get("projectLevel"))) out.add(p);
        }
        return out;
    }

    static String stringOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The project library's filter conditions, as ProjectFilterBean reads them. */
    private Map<String, Object> projectConditions() {
        return mapOf(
                "typeList", List.of(kv("", "全部"), kv("1", "资金扶持"), kv("2", "资质认定"), kv("3", "税收优惠")),
                // the last level is the area level (its key is the level code sent with the area)
                "levelList", List.of(kv("1", "国家级"), kv("2", "省级"), kv("3", "市级"), kv("4", "区县级")),
                "orderList", List.of(kv("1", "匹配度优先"), kv("2", "截止时间优先"), kv("3", "发布时间优先")),
                "matchingList", List.of(
                        mapOf("displayName", "申报状态", "fieldName", "declareStatus",
                                "fieldValues", List.of(kv("1", "申报中"), kv("2", "即将申报"))),
                        mapOf("displayName", "扶持金额", "fieldName", "subsidyLevel",
                                "fieldValues", List.of(kv("1", "50万以下"), kv("2", "50万以上"))),
                        // the last group is the multi-choice "other conditions"
                        mapOf("displayName", "其他条件", "fieldName", "otherConditions",
                                "fieldValues", List.of(kv("1", "高新技术企业"), kv("2", "科技型中小企业")))));
    }

    /** A request names a level by its key in levelList ("1" 国家级); a project shows the level's name. */
    static String levelName(String key) {
        int i = key == null ? -1 : List.of("1", "2", "3", "4").indexOf(key);
        return i < 0 ? key : List.of("国家级", "省级", "市级", "区县级").get(i);
    }

    private static Map<String, Object> kv(String key, String value) {
        return mapOf("key", key, "value", value);
    }

    // ---------------------------------------------------------------- service progress

    static String channelOfType(String type) {
        try {
            int t = Integer.parseInt(type);
            return t > 0 && t < CHANNEL_BY_TYPE.length ? CHANNEL_BY_TYPE[t] : "patent";
        } catch (NumberFormatException e) {
            return "patent";
        }
    }

    private List<Map<String, Object>> statusList(String channel) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] s : STATUSES.get(channel)) out.add(mapOf("statusCode", Integer.parseInt(s[0]), "statusName", s[1]));
        return out;
    }

    /** The company a request is about: its appId/companyId, else the company of the logged-in caller. */
    String company(BackendServer.Request req) {
        String id = req.param("appId");
        if (blank(id)) id = req.param("companyId");
        if (blank(id) && server != null) {
            Accounts.Account account = Accounts.of(server).authorized(req);
            if (account != null) id = account.companyId;
        }
        return blank(id) ? "default" : id;
    }

    /** The company's extend info: kept with the company (login's, whose company and extend answer reads it). */
    Map<String, Object> extendOf(BackendServer.Request req) {
        LoginEndpoints.Company c = LoginEndpoints.state(server).companies.get(company(req));
        return c != null ? c.extendInfo : extendInfo.computeIfAbsent(company(req), k -> new ConcurrentHashMap<>());
    }

    /** How complete an extend info is, in percent: the share of the questionnaire's eight questions answered (0 and [] are none). */
    static String percentAnswered(Map<String, Object> extend) {
        long answered = extend.entrySet().stream().filter(e -> !"companyId".equals(e.getKey()))
                .map(e -> String.valueOf(e.getValue())).filter(v -> !v.equals("null") && !v.equals("0") && !v.equals("[]")).count();
        return String.valueOf(answered * 100 / 8);
    }

    /** The company's cases, seeded on first use: three a channel, one in each status. */
    synchronized Map<String, List<Map<String, Object>>> casesOfCompany(String companyId) {
        return cases.computeIfAbsent(companyId, id -> {
            Map<String, List<Map<String, Object>>> m = new LinkedHashMap<>();
            for (String channel : STATUSES.keySet()) {
                List<Map<String, Object>> list = new ArrayList<>();
                String[][] st = STATUSES.get(channel);
                for (int i = 0; i < st.length; i++) list.add(newCase(channel, i + 1, st[i]));
                m.put(channel, list);
            }
            return m;
        });
    }

    private Map<String, Object> newCase(String channel, int n, String[] status) {
        String code = channel.substring(0, 2).toUpperCase(Locale.ROOT) + "-" + (100 + n);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("caseId", code);
        c.put("caseCode", code);
        c.put("projectId", code);
        c.put("caseName", caseName(channel, n));
        c.put("projectName", caseName(channel, n));
        c.put("caseStatus", Integer.parseInt(status[0]));
        c.put("caseState", status[1]);
        c.put("status", status[1]);
        c.put("statusName", status[1]);
        c.put("type", "1");
        c.put("applyCode", "AP" + code);
        c.put("applyDate", 1577836800000L + n * 86400000L * 30);
        c.put("applicantName", DEMO_COMPANY);
        c.put("businessBranchName", channelName(channel) + "申请");
        c.put("patentTypeName", "发明专利");
        c.put("patentTypeCode", "01");
        c.put("bigtypename", "第09类");
        c.put("smalltypename", "0901 科学仪器");
        c.put("registName", DEMO_COMPANY);
        c.put("agencyName", "云栖知识产权代理有限公司");
        c.put("copyrightTypeName", "软件著作权");
        c.put("financeTypeName", caseName(channel, n)); // the finance list's row title: the case's kind and name
        c.put("serviceStartDate", String.valueOf(1577836800000L + n * 86400000L * 30)); // the finance service's period
        c.put("serviceEndDate", String.valueOf(1577836800000L + (n + 12) * 86400000L * 30));
        List<Map<String, Object>> track = new ArrayList<>();
        String[][] st = STATUSES.get(channel);
        for (int i = Integer.parseInt(status[0]) - 1; i >= 0; i--) {
            track.add(mapOf("nodeName", st[i][1], "nodeTime", 1577836800000L + (i + 1) * 86400000L * 10, "nodeState", "", "nodeRemark", ""));
        }
        c.put("flowTrackList", track);
        return c;
    }

    static String caseName(String channel, int n) {
        switch (channel) {
            case "patent": return "一种智能传感器" + n;
            case "trademark": return "云栖" + n;
            case "copyright": return "云栖企业服务软件V" + n + ".0";
            case "project": return "高新技术企业认定" + n;
            default: return "科技贷款" + n;
        }
    }

    static String channelName(String channel) {
        switch (channel) {
            case "patent": return "专利";
            case "trademark": return "商标";
            case "copyright": return "版权";
            case "project": return "项目";
            default: return "金融";
        }
    }

    /** The older screens' group names and tab codes (-3 granted, -2 submitted, -1 in review, -4 finished) for the statuses. */
    private static final String[][] OLD_GROUPS = {{"succeedVo", "3", "-3"}, {"alreadyVo", "1", "-2"}, {"handleVo", "2", "-1"}, {"endVo", "4", "-4"}};

    /** The cases in a status (100 or empty: all), filtered by the search key. */
    private List<Map<String, Object>> casesOf(BackendServer.Request req, String channel, String status) {
        for (String[] g : OLD_GROUPS) if (g[2].equals(status)) status = g[1];
        String key = keyOf(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : casesOfCompany(company(req)).get(channel)) {
            boolean statusOk = blank(status) || ALL_STATUS.equals(status) || status.equals(String.valueOf(c.get("caseStatus")));
            if (statusOk && matches(c, new String[]{"caseName", "caseCode", "applyCode"}, key)) out.add(c);
        }
        return out;
    }

    /** All cases grouped by status: each group with its first cases, and the total. */
    private Map<String, Object> overview(BackendServer.Request req, String channel) {
        List<Map<String, Object>> groups = new ArrayList<>();
        int total = 0;
        for (String[] st : STATUSES.get(channel)) {
            List<Map<String, Object>> inStatus = casesOf(req, channel, st[0]);
            total += inStatus.size();
            groups.add(mapOf("statusCode", Integer.parseInt(st[0]), "statusName", st[1], "count", inStatus.size(),
                    "caseInfoList", new ArrayList<>(inStatus.subList(0, Math.min(3, inStatus.size())))));
        }
        Map<String, Object> all = mapOf("countResult", total, "caseList", groups);
        // the older search screens read the same groups by name: granted (3), submitted (1), in review (2)
        for (String[] g : OLD_GROUPS) {
            List<Map<String, Object>> inStatus = casesOf(req, channel, g[1]);
            all.put(g[0], mapOf("count", inStatus.size(), "caseInfoList", new ArrayList<>(inStatus.subList(0, Math.min(3, inStatus.size())))));
        }
        return all;
    }

    private Object caseDetail(BackendServer.Request req, String... channels) {
        String code = req.param("caseCode");
        Map<String, Object> c = orderCase(code, channels);
        for (Map<String, List<Map<String, Object>>> byChannel : cases.values()) {
            for (String channel : channels) for (Map<String, Object> k : byChannel.get(channel)) if (c == null && k.get("caseCode").equals(code)) c = k;
        }
        if (c == null) return Responses.fail(404, "案件不存在");
        Map<String, Object> d = new LinkedHashMap<>(c);
        d.put("allPreNodeInfo", BackendServer.GSON.toJson(mapOf("flowTrackList", c.get("flowTrackList"))));
        d.put("applyNumber", c.get("applyCode"));
        d.put("applyTime", c.get("applyDate"));
        d.put("custName", c.get("applicantName"));
        d.put("noticeVos", Collections.singletonList(mapOf("noticeName", "受理通知书", "noticeUrl", "", "noticeDate", c.get("applyDate"))));
        return Responses.ok(d);
    }

    /** The channel of the cases of an order line's product type (the kinds whose case detail an order's progress opens). */
    private static final Map<String, String> CHANNEL_BY_PRODUCT_TYPE = new LinkedHashMap<>();

    static {
        String[][] kinds = {{"1000001", "trademark"}, {"1000002", "patent"}, {"2000002", "patent"}, {"1000003", "copyright"}, {"1000004", "project"}};
        for (String[] k : kinds) CHANNEL_BY_PRODUCT_TYPE.put(k[0], k[1]);
    }

    /**
     * A paid order's case (the market stand-in's order number - sku) as a case of this stand-in, of one of the channels:
     * its status as far as the order has gone (paid: the first, taken on: the second, done: the last); null when none.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> orderCase(String code, String... channels) {
        Map<String, Object> o = code == null ? null : server.shared("market", MarketEndpoints::new).orderCase(code);
        String channel = o == null ? null : CHANNEL_BY_PRODUCT_TYPE.get(String.valueOf(o.get("serviceBranch")));
        if (channel == null || !Arrays.asList(channels).contains(channel)) return null;
        int st = (Integer) o.get("orderStatus");
        Map<String, Object> c = newCase(channel, 1, STATUSES.get(channel)[st == 2 ? 0 : st == 3 ? 1 : 2]);
        for (String k : new String[]{"caseId", "caseCode", "projectId", "applyCode"}) c.put(k, k.equals("applyCode") ? "AP" + code : code);
        for (String k : new String[]{"caseName", "projectName", "financeTypeName"}) c.put(k, o.get("caseName"));
        c.put("applyDate", o.get("applyDate"));
        for (Object step : (List<?>) c.get("flowTrackList")) ((Map<String, Object>) step).put("nodeTime", o.get("applyDate")); // its steps since the order
        c.put("applicantName", o.get("companyName"));
        c.put("registName", o.get("companyName"));
        return c;
    }

    /** The state card of a channel: every case, and the count of each status. */
    private Map<String, Object> stateCard(BackendServer.Request req, String channel) {
        List<Map<String, Object>> list = casesOfCompany(company(req)).get(channel);
        List<Map<String, Object>> states = new ArrayList<>();
        for (String[] st : STATUSES.get(channel)) {
            int n = 0;
            for (Map<String, Object> c : list) if (st[0].equals(String.valueOf(c.get("caseStatus")))) n++;
            states.add(mapOf("caseStatus", Integer.parseInt(st[0]), "caseStatusName", st[1], "count", n, "haveDataChange", false));
        }
        return mapOf("hasAuthentication", "2", "totalCount", list.size(), "hasChange", false, "stateList", states);
    }

    /** The IP overview of the company: its case count per channel, and per status in each channel. */
    private Map<String, Object> ipOverview(BackendServer.Request req) {
        Map<String, List<Map<String, Object>>> all = casesOfCompany(company(req));
        Map<String, Object> m = new LinkedHashMap<>();
        String[][] keys = {{"patent", "patentCountList", "patentCount"}, {"trademark", "trademkCountList", "trademarkCount"},
                {"copyright", "copyCountList", "copyrightCount"}, {"project", "projectCountList", null}, {"finance", "financeCountList", null}};
        for (String[] k : keys) {
            List<Map<String, Object>> states = new ArrayList<>();
            for (Object st : (List<?>) stateCard(req, k[0]).get("stateList")) {
                Map<?, ?> s = (Map<?, ?>) st;
                states.add(mapOf("caseStatus", s.get("caseStatus"), "caseStatusName", s.get("caseStatusName"), "count", String.valueOf(s.get("count"))));
            }
            m.put(k[1], states);
            if (k[2] != null) m.put(k[2], all.get(k[0]).size());
        }
        m.put("publicityCount", publicity.size());
        return m;
    }

    /** The workbench's case panel: the company's case count per channel; a stored case never changes here (change 0). */
    private Map<String, Object> ipOverviewTotal(BackendServer.Request req) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : casesOfCompany(company(req)).entrySet()) {
            String kind = "case" + Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1);
            m.put(kind + "Count", e.getValue().size());
            m.put(kind + "Change", 0);
        }
        return m;
    }

    /** The recommended services of each channel code (the market's products of its kind), as the service homes list them. */
    private List<Map<String, Object>> recommendedServices(String codes) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (blank(codes)) return out;
        for (String code : codes.split(",")) {
            boolean international = code.contains("INTERNATIONAL");
            String kind = code.contains("TRADEMARK") ? "商标" : code.contains("COPYRIGHT") ? "版权" : "专利";
            String[] product = kind.equals("商标") ? new String[]{"P1001", "商标注册", "299"}
                    : kind.equals("版权") ? new String[]{"P1003", "软件著作权登记", "600"} : new String[]{"P1002", "发明专利申请", "3500"};
            List<Map<String, Object>> products = new ArrayList<>();
            products.add(mapOf("productId", product[0], "productName", product[1], "productViewName", (international ? "国际" : "") + product[1],
                    "beginPrice", product[2], "valueId", product[0] + "-1"));
            out.add(mapOf("recommendCode", code, "viewName", (international ? "国际" : "") + kind + "服务",
                    "recommendProductDtoList", products, "attribute1", international ? product[0] : ""));
        }
        return out;
    }

    // ---------------------------------------------------------------- services tab

    /** The tab's applications: two on top, the common ones, and the query applications. */
    private Map<String, Object> homeApplications() {
        return mapOf("extendField", 1,
                "topApplication", withLogos(subList(applications, 12, 14)),
                "firstApplication", withLogos(subList(applications, 10, 12)),
                "otherApplication", withLogos(subList(applications, 0, 10)));
    }

    /** Each application's logo: a plain placeholder picture that this stand-in serves, at its own address. */
    private List<Map<String, Object>> withLogos(List<Map<String, Object>> apps) {
        for (Map<String, Object> a : apps) a.put("logo", server.baseUrl() + "stub/services/logo/" + a.get("applicationCode") + ".png");
        return apps;
    }

    static List<Map<String, Object>> subList(List<Map<String, Object>> list, int from, int to) {
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(to, list.size())));
    }

    /** Which recommendation tabs there are: 1 counselors and articles, 2 counselors only, 3 articles only, 0 none. */
    private int recommendKinds() {
        if (counselors.isEmpty()) return articles.isEmpty() ? 0 : 3;
        return articles.isEmpty() ? 2 : 1;
    }

    /** type 1 all, 2 counselors, 3 tech articles. */
    private List<Map<String, Object>> techAndCounselors(String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!"3".equals(type)) for (Map<String, Object> c : counselors) out.add(mapOf("type", 2, "consultant", c));
        if (!"2".equals(type)) for (Map<String, Object> a : articles) out.add(mapOf("type", 3, "article", a));
        return out;
    }

    private List<Map<String, Object>> expertise() {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(mapOf("code", "1", "name", "项目申报", "secondExpertise", Collections.singletonList(mapOf("code", "11", "name", "高新认定"))));
        out.add(mapOf("code", "2", "name", "专利代理", "secondExpertise", Collections.singletonList(mapOf("code", "21", "name", "发明专利"))));
        return out;
    }
}
