/*
 * Maps an AppInfo's app code to a concrete BaseAppBean subclass and its icon resource, and opens
 * that bean's screen when an app tile is tapped. The class is an ARouter route implementing
 * IAppClickProvide, so other modules obtain it through the router and call appClickAction. That
 * method passes the AppInfo to the static getAppBean, then calls onBeanClick on the bean it gets
 * back. Each bean keeps the AppInfo it was built from, and its own onBeanClick decides where to
 * navigate. getAppBean can also be called directly, without a click.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.common.common.provider.IAppClickProvide;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;

/**
 * The route path is the key other modules pass to ARouter to get this provider, so renaming it
 * breaks any lookup that still uses the old path.
 */
@Route(path = "/app/app/FactoryAppBean")
public class FactoryAppBean implements IAppClickProvide {

    /**
     * Left empty because the class keeps no fields; every call works only from its arguments.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * getAppBean returns null for a null AppInfo, a blank code or an unknown code, and in those
     * cases the tap does nothing.
     */
    @Override
    public void appClickAction(Activity activity, AppInfo appInfo) {
        BaseBean baseBean = getAppBean(appInfo);
        if (baseBean != null) {
            baseBean.onBeanClick(activity);
        }
    }

    /**
     * Builds a new bean on every call, with no caching. The code is matched with String.equals, so
     * it is case-sensitive and must match exactly: "IPOverview" matches, "ipOverview" falls
     * through to null. The icon passed to each constructor is a resource id chosen per code.
     */
    public static BaseBean getAppBean(AppInfo bean) {
        // This guard must stay before the switch, because a switch on a null String throws
        // NullPointerException.
        if (bean == null || StringUtils.isBlankOrNull(bean.getAppCode())) {
            return null;
        }
        switch (bean.getAppCode()) {
            case "patent":
                return new PatentAppBean(bean, R.drawable.icon_patent);
            case "trademark":
                return new TrademarkAppBean(bean, R.drawable.icon_trademark);
            case "copyright":
                return new CopyrightAppBean(bean, R.drawable.icon_copyright);
            case "serviceApplication":
                return new ServiceApplyAppBean(bean, R.drawable.icon_service_request);
            case "makeAnAppointment":
                return new AppointentmentAppBean(bean, R.drawable.icon_appointment_door);
            case "customerManagement":
                return new CRMAppBean(bean, R.drawable.icon_crm);
            case "onlineConsultation":
                return new OnlineConsultingAppBean(bean, R.drawable.icon_new_online_consulting);
            case "attendance":
                return new AttendanceAppBean(bean, R.drawable.icon_work_attendance);
            case "approve":
                return new ApprovalAppBean(bean, R.drawable.icon_work_approve);
            case "governmentSupport":
                return new PolicySupportAppBean(bean, R.drawable.icon_policy_support);
            case "contract":
                return new ContractQueryAppBean(bean, R.drawable.icon_contract_query);
            case "highTechRecognition":
                return new HighRecognitionAppBean(bean, R.drawable.icon_high_recognition);
            case "assetCompliance":
                return new KnowledageProductionAppBean(bean, R.drawable.icon_knowledge_production);
            case "caseManagement":
                // Passes 0 instead of a drawable resource. contractManagement does the same, as do
                // the six codes from applicationForTrademark to sellingTechnology.
                return new CaseManagementAppBean(bean, 0);
            case "businessQuotation":
                return new BusinessQuotationBean(bean, R.drawable.icon_business_quotation);
            case "enterpriseQuery":
                return new EnterpriseQueryBean(bean, R.drawable.icon_enterprise_query);
            case "patentInquiry":
                return new PatentQueryBean(bean, R.drawable.icon_patent);
            case "copyrightQuery":
                return new CopyrightQueryBean(bean, R.drawable.icon_copyright_library);
            case "trademarkInquiry":
                return new TrademarkQueryBean(bean, R.drawable.icon_trademark);
            case "scheduleManagement":
                // icon_service_request is shared by serviceApplication, scheduleManagement,
                // projectEvaluation, workReport and IPOverview, so changing that resource changes
                // all five tiles. patent and patentInquiry also share an icon, as do
                // governmentSupport and projectInquiry.
                return new ScheduleManagementBean(bean, R.drawable.icon_service_request);
            case "judicialDocuments":
                return new JudicialDocumentBean(bean, R.drawable.icon_referee_documents);
            case "projectInquiry":
                return new ProjectQueryBean(bean, R.drawable.icon_policy_support);
            case "contractManagement":
                return new CMAppBean(bean, 0);
            case "reviewDecision":
                return new ReviewDecisionBean(bean, R.drawable.icon_review_decision);
            case "lawsRegulations":
                return new LawsAndRegulationsBean(bean, R.drawable.icon_laws_and_relguations);
            case "projectEvaluation":
                return new ProjectEvaluationBean(bean, R.drawable.icon_service_request);
            case "publicityLibrary":
                return new PublicLibBean(bean, R.drawable.icon_publicity);
            case "contractApproval":
                return new ContractApprovalBean(bean, R.drawable.icon_contract_approval);
            case "workReport":
                return new WorkReportBean(bean, R.drawable.icon_service_request);
            case "IPOverview":
                return new IpOverViewBean(bean, R.drawable.icon_service_request);
            case "journalQuery":
                return new JournalQueryBean(bean, R.drawable.icon_journal_query);
            case "standardQuery":
                return new StandardQueryBean(bean, R.drawable.icon_standard_query);
            case "applicationForTrademark":
                // 申请注册商标
                return new ApplicationForTrademarkBean(bean, 0);
            case "applyForPatent":
                // 申请发明专利
                return new ApplyForPatentBean(bean, 0);
            case "registrationCopyright":
                // 注册版权
                return new RegistrationCopyrightBean(bean, 0);
            case "declarationProject":
                // 填报项目
                return new DeclarationProjectBean(bean, 0);
            case "lookingForTechnology":
                // 我要找技术
                return new LookingForTechnologyBean(bean, 0);
            case "sellingTechnology":
                // 我要卖技术
                return new SellTechnologyBean(bean, 0);
            case "administrativeSanction":
                return new AdminPenaltyBean(bean, R.drawable.icon_admin_penalty);
            // 所有应用
            case "all":
                // The only case that takes its icon from the mipmap resources rather than the
                // drawable ones.
                return new AllAppBean(bean, R.mipmap.icon_app_all);
        }
        // Reached for any non-blank code not listed above, so callers must handle the null, as
        // appClickAction does.
        return null;
    }
}
