/*
 * Collects the backend request paths as static strings: video playback credentials, play counts
 * and video info, mall home data and pop-up ads, order list, order details, case list, delete,
 * repurchase, validation and enterprise transfer, and Alipay and WeChat payment. Alipay and WeChat
 * each have a first-time path and a separate validPay path for paying again.
 */
package com.rallato.clientapp.common;

/**
 * Each value is only a path beginning with /qzd-bff-app, with no scheme or host, so a base URL
 * must be prefixed before a request. The common and lecture video paths carry a further /qzd/v1
 * segment.
 */
public class ApiPaths {
    /**
     * 获取播放凭证
     */
    public static String aliYunVodPath = "/qzd-bff-app/qzd/v1/common/getAliYunVod";

    /**
     * 更新视频播放次数
     */
    public static String addTimesPlayPath = "/qzd-bff-app/qzd/v1/lecture/addTimesPlay";

    /**
     * 获取视频信息
     */
    public static String videoInfoPath = "/qzd-bff-app/qzd/v1/common/getVideoInfo";

    /**
     * 商城-首页数据
     */
    public static String shopPath = "/qzd-bff-app/gms/home/shop";

    /**
     * 订单列表
     */
    public static String orderListPath = "/qzd-bff-app/order/getOrderList";

    /**
     * 订单详情
     */
    public static String orderDetailListPath = "/qzd-bff-app/order/getOrderDetailList";

    /**
     * 案件列表
     */
    public static String caseProcessListPath = "/qzd-bff-app/order/caseProcessList";

    /**
     * 删除订单
     */
    public static String deleteOrderPath = "/qzd-bff-app/order/deleteOrder";

    /**
     * 商城-首页弹窗广告
     */
    public static String firstAdvertPath = "/qzd-bff-app/gms/advert/first";

    /**
     * 支付宝支付
     */
    public static String alipayPayPath = "/qzd-bff-app/alipay/pay";

    /**
     * 微信支付
     */
    public static String weChatPayPath = "/qzd-bff-app/weChat/pay";

    /**
     * 立即购买，复购
     */
    public static String repurchasePath = "/qzd-bff-app/order/repurchase";

    /**
     * 校验订单
     */
    public static String validateOrderPath = "/qzd-bff-app/order/validateOrder";

    /**
     * 企业转移
     */
    public static String enterpriseTransferPath = "/qzd-bff-app/order/enterpriseTransfer";

    /**
     * 支付宝重新支付
     */
    public static String alipayValidPayPath = "/qzd-bff-app/alipay/validPay";

    /**
     * 微信重新支付
     */
    public static String weChatValidPayPath = "/qzd-bff-app/weChat/validPay";
}
