/*
 * Helps the order screens by mapping an order business code to a type name, an icon, a display
 * name or a detail screen, comparing it with string and array resources. getBusinessDrawableRes
 * and getBusinessName find the code's index in order_business_code_orders and read the same index
 * of a parallel array, so those arrays must stay aligned. openBusinessCase picks the detail screen
 * for the code through QzdRouterHelper. Every method is static and keeps no state between calls.
 */
package com.rallato.clientapp.market.ordersupport;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.consultation.CaseConsultationBean;
import com.rallato.clientapp.bean.consultation.TrademarkConsultationBean;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.vendor.utils.StringUtils;

/**
 * @description 订单业务的帮助类
 */

public class OrderBusinessHelper {

    /**
     * Compares the code with four string resources and returns one of four fixed names. Any other
     * code, including null, returns the empty string.
     */
    public static String getBusinessTypeName(Resources res, String businessTypeCode){
        String businessTypeName = "";
        if (res.getString(R.string.order_business_code_trademark_service).equals(businessTypeCode)) {//商标注册
            businessTypeName = "trademark";
        } else if (res.getString(R.string.order_business_code_copyright_service).equals(businessTypeCode)) {//版权著作
            businessTypeName = "copyright";
        } else if (res.getString(R.string.order_business_code_patent_service).equals(businessTypeCode)) {//专利服务
            businessTypeName = "patent";
        } else if (res.getString(R.string.order_business_code_government_service).equals(businessTypeCode)) {//政务服务
            businessTypeName = "governmentSupport";
        }
        return businessTypeName;
    }


    /**
     * Returns the drawable at the matching index of the parallel drawable array. Example: a code
     * at index 2 gives the drawable resource at index 2, or 0 if that entry is not a resource. An
     * unmatched code or a failed lookup gives the error icon.
     */
    public static int getBusinessDrawableRes(Resources res, String businessCode) {
        final String[] orders = res.getStringArray(R.array.order_business_code_orders);
        final TypedArray orderArray = res.obtainTypedArray(R.array.order_business_drawable_orders);
        try {
            final int count = orders.length;
            for (int index = 0; index < count; index++) {
                if (orders[index].equals(businessCode)) {
                    return orderArray.getResourceId(index, 0);
                }
            }
        } catch (Throwable e) {

        } finally {
            // Recycling in finally also runs when the loop returns early.
            orderArray.recycle();
        }
        return R.mipmap.common_image_error_icon;
    }


    /**
     * Returns the name at the matching index of the parallel name array. An unmatched code, or an
     * exception such as a name array shorter than the code array, gives
     * StringUtils.orDoubleDash("") instead.
     */
    public static String getBusinessName(Resources res, String businessCode) {
        final String[] orders = res.getStringArray(R.array.order_business_code_orders);
        final String[] ordersResIds = res.getStringArray(R.array.order_business_name_orders);
        try {
            final int count = orders.length;
            for (int index = 0; index < count; index++) {
                if (orders[index].equals(businessCode)) {
                    return ordersResIds[index];
                }
            }
        } catch (Throwable e) {
            return StringUtils.orDoubleDash("");
        }
        return StringUtils.orDoubleDash("");
    }


    /**
     * Only the four codes tested below open a screen, and any other code does nothing. Patent
     * agency and patent service codes open the same patent detail screen.
     */
    public static void openBusinessCase(Context context, String businessCode, String id, String name, String orderCode, String businessId) {
        Resources res = context.getResources();
        //商标注册
        if (res.getString(R.string.order_business_code_trademark_service).equals(businessCode)) {
            TrademarkConsultationBean trademarkConsultationBean = new TrademarkConsultationBean();
            trademarkConsultationBean.setCaseId(id);
            trademarkConsultationBean.setType(name);
            trademarkConsultationBean.caseCode = orderCode;
            trademarkConsultationBean.isOrderCaseProgressActivityJump = true;
            // The trademark detail screen receives orderCode and name, not id.
            QzdRouterHelper.Companion.openTrademarkDetail(context, orderCode, name);
        } else if (res.getString(R.string.order_business_code_copyright_service).equals(businessCode)) {//版权著作
            CaseConsultationBean caseConsultationBean = new CaseConsultationBean();
            caseConsultationBean.setCaseId(id);
            caseConsultationBean.setType(businessCode);
            caseConsultationBean.setType(name);
            caseConsultationBean.caseCode = orderCode;
            caseConsultationBean.isOrderCaseProgressActivityJump = true;
            QzdRouterHelper.Companion.openCopyrightDetail(context, orderCode, name);
        } else if (res.getString(R.string.order_business_code_patent_deal).equals(businessCode)) {//专利代理
            CaseConsultationBean caseConsultationBean = new CaseConsultationBean();
            caseConsultationBean.setCaseId(id);
            caseConsultationBean.setType(businessCode);
            caseConsultationBean.setType(name);
            caseConsultationBean.caseCode = orderCode;
            caseConsultationBean.isOrderCaseProgressActivityJump = true;

            QzdRouterHelper.Companion.openPatentDetail(context, orderCode, name);

        } else if (res.getString(R.string.order_business_code_government_service).equals(businessCode)) {//政务服务
            // The government service screen gets the order code and an empty third argument
            // instead of name.
            QzdRouterHelper.Companion.openProjectProgressDetail(context, orderCode, "");
        } else if (res.getString(R.string.order_business_code_patent_service).equals(businessCode)) {//专利服务
            CaseConsultationBean caseConsultationBean = new CaseConsultationBean();
            caseConsultationBean.setCaseId(id);
            caseConsultationBean.setType(businessCode);
            caseConsultationBean.setType(name);
            caseConsultationBean.caseCode = orderCode;
            caseConsultationBean.isOrderCaseProgressActivityJump = true;

            QzdRouterHelper.Companion.openPatentDetail(context, orderCode, name);
        }
    }



}
