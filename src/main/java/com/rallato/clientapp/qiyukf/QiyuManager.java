/*
 * Wraps the Qiyu customer-service SDK in static methods that share one set of static state: the
 * options object, the UI customization, a map of view holders waiting to be registered, and the
 * unread-count listener. initialize builds the options once and starts the SDK. It then attaches
 * the unread listener, flushes any waiting view holders and installs a message handler factory.
 * View holders registered before the SDK is up are parked in the map and flushed later by
 * initialize or openServiceChat. syncUserInfo pushes the logged-in user's name, phone and avatar
 * as JSON. openServiceChat refreshes the right-hand avatar, hands an optional card to the event
 * processor, sends any product card and launches the chat activity.
 */
package com.rallato.clientapp.qiyukf;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.customization.msg_list.MessageHandlerFactory;
import com.qiyukf.unicorn.api.customization.msg_list.MsgCustomizationRegistry;
import com.qiyukf.unicorn.api.customization.msg_list.UnicornMessageHandler;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.UnicornMessage;
import com.rallato.clientapp.common.common.utils.AppMetaData;
import com.rallato.clientapp.qiyukf.event.QiyuEventProcessor;
import com.rallato.clientapp.qiyukf.loader.QiyuImageLoader;
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment;
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder;
import com.rallato.clientapp.qiyukf.message.QiyuAttachmentParser;
import com.rallato.clientapp.vendor.utils.EmptyUtils;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.PhoneUtils;
import com.rallato.newlogin.api.common.IBaseHelperProvide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 七鱼客服 SDK 集成门面。
 *
 * <h3>接入步骤</h3>
 * <ol>
 * <li>调用 {@link #initialize(Context)} 完成 SDK 初始化。</li>
 * <li>调用 {@link #syncUserInfo(Context)} 同步当前登录用户信息到七鱼。</li>
 * <li>调用 {@link #openServiceChat(Context, CommonQiyuAttachment)} 打开客服窗口。</li>
 * </ol>
 */
public class QiyuManager {

    /**
     * 七鱼 SDK 全局配置项。
     * <p>
     * 统一管理七鱼 UI、通知栏、事件处理等配置，{@link #initialize(Context)} 时传入 SDK。
     */
    public static YSFOptions ysfOptions;

    /** 七鱼会话页 UI 全局定制（颜色、右侧头像等） */
    private static UICustomization uiCustomization;

    /** 待注册的消息视图 Holder（SDK 未初始化时暂存，初始化后批量注册，key = attachmentClass.hashCode() + viewHolderClass.hashCode() * 10） */
    private static HashMap<Integer, Pair<Class<? extends CommonQiyuAttachment>, Class<? extends CommonQiyuViewHolder>>> pendingViewHolders;

    /** 未读数变化监听，收到后通过 LiveEventBus 广播 */
    private static UnreadCountChangeListener unreadCountListener = count -> LiveEventBus.get("com.qiyu.unread.count").post(count);

    /**
     * 初始化七鱼 SDK。
     *
     * @param context 应用上下文
     */
    public static void initialize(Context context) {
        // buildOptions runs before Unicorn.init, so the SDK receives the cached options object. On
        // a repeat call it hands back the same instance instead of rebuilding notification and
        // event settings.
        Unicorn.init(context, QiyuConfig.Companion.getAppKey(), buildOptions(context), new QiyuImageLoader(context));
        // Passing true registers rather than unregisters, so from here each unread-count change is
        // posted on the LiveEventBus key used by unreadCountListener.
        addUnreadListener(true);
        // Must come after Unicorn.init, because registerPendingViewHolders returns early while
        // Unicorn.isInit() is false and would leave the parked holders unregistered.
        registerPendingViewHolders();
        registerMessageHandlerFactory();
    }

    /**
     * 将当前登录用户信息同步到七鱼，用于接待时识别用户身份。
     * <p>
     * 未登录时不做任何处理。
     *
     * @param context 应用上下文
     */
    public static void syncUserInfo(Context context) {
        // A null provider or a logged-out user returns before any SDK call is made.
        IBaseHelperProvide provider = IBaseHelperProvide.Companion.getInstance();
        if (EmptyUtils.isEmpty(provider) || !provider.isLoggedIn()) return;

        // userId becomes the SDK identity, while name, phone and avatar travel inside the JSON
        // data string built by buildUserInfoJson.
        updateUserInfo(
                provider.getUserId(),
                buildDisplayName(context, provider),
                provider.getPhone(),
                provider.getAvatar()
        );
    }

    /**
     * 将待注册的消息视图 Holder 批量注册到 SDK。
     * <p>
     * SDK 初始化完成后才可调用注册接口，未初始化时不做处理。
     */
    private static void registerPendingViewHolders() {
        // Returning while the SDK is not initialized keeps the map intact for a later flush. A
        // null map means nothing was ever parked.
        if (!Unicorn.isInit() || pendingViewHolders == null) return;

        for (Pair<Class<? extends CommonQiyuAttachment>, Class<? extends CommonQiyuViewHolder>> pair
                : pendingViewHolders.values()) {
            MsgCustomizationRegistry.registerMessageViewHolder(pair.first, pair.second);
        }
        // Clearing after the loop means repeated calls (initialize, then each openServiceChat)
        // register each parked pair only once.
        pendingViewHolders.clear();
    }

    /**
     * 刷新 {@link #uiCustomization}，主要用于切换登录用户后更新右侧头像。
     */
    public static void refreshUiCustomization() {
        // Before initialize has built the options this does nothing. Afterwards it reassigns the
        // same cached UICustomization with its avatar updated.
        if (ysfOptions != null) {
            ysfOptions.uiCustomization = buildUiCustomization();
        }
    }

    /**
     * 构建并返回七鱼 UI 全局定制（单例），每次调用都会按登录状态更新右侧头像。
     */
    private static UICustomization buildUiCustomization() {
        // The fixed styling is applied only on the first build. Later calls reuse the object and
        // change only rightAvatar.
        if (uiCustomization == null) {
            uiCustomization = new UICustomization();
            uiCustomization.titleBackgroundResId = R.color.color_base_wihte;
            uiCustomization.titleBarStyle = 0;
            uiCustomization.titleCenter = true;
            uiCustomization.hideKeyboardOnEnterConsult = true;
            uiCustomization.inputTextColor = Color.parseColor("#000000");
        }

        IBaseHelperProvide provider = IBaseHelperProvide.Companion.getInstance();
        // When logged out the avatar is reset to null, so a previous user's picture does not stay
        // on the shared instance.
        if (provider.isLoggedIn()) {
            uiCustomization.rightAvatar = provider.getAvatar();
        } else {
            uiCustomization.rightAvatar = null;
        }
        return uiCustomization;
    }

    /**
     * Registers a custom attachment/view-holder pair at once when the SDK is initialized, and
     * otherwise parks it until registerPendingViewHolders runs. A null argument is ignored.
     */
    public static void registerMessageViewHolder(Class<? extends CommonQiyuAttachment> attachmentClass,
                                                 Class<? extends CommonQiyuViewHolder> viewHolderClass) {
        if (attachmentClass == null || viewHolderClass == null) return;

        if (Unicorn.isInit()) {
            MsgCustomizationRegistry.registerMessageViewHolder(attachmentClass, viewHolderClass);
        } else {
            if (pendingViewHolders == null) {
                pendingViewHolders = new HashMap<>();
            }
            // The key mixes both class hash codes, so registering the same pair twice before init
            // overwrites one entry. For example, hashes 7 and 3 give 7 + 3 * 10 = 37.
            int key = attachmentClass.hashCode() + viewHolderClass.hashCode() * 10;
            pendingViewHolders.put(key, new Pair<>(attachmentClass, viewHolderClass));
        }
    }

    // -------------------------------------------------------------------------
    // 内部初始化
    // -------------------------------------------------------------------------

    /**
     * 构建 YSFOptions 并缓存到 {@link #ysfOptions}，供 initialize 使用。
     *
     * @param context 应用上下文
     * @return 与 {@link #ysfOptions} 相同的实例
     */
    private static YSFOptions buildOptions(Context context) {
        // Returning the cached instance keeps one options object, so refreshUiCustomization edits
        // the same object that was passed to Unicorn.init.
        if (ysfOptions != null) return ysfOptions;

        ysfOptions = new YSFOptions();
        ysfOptions.statusBarNotificationConfig = new StatusBarNotificationConfig();

        // 通知栏小图标
        if (AppMetaData.isMerchantHost(context)) {
            // The host type from AppMetaData picks the small notification icon. Merchant hosts get
            // the service launcher icon; enterprise and all other hosts get the regular launcher
            // icon.
            ysfOptions.statusBarNotificationConfig.notificationSmallIconId = R.mipmap.common_icon_rallato_service_launcher_push_oneplus;
        } else if (AppMetaData.isEnterpriseHost(context)) {
            ysfOptions.statusBarNotificationConfig.notificationSmallIconId = R.mipmap.common_icon_rallato_launcher_push_oneplus;
        } else {
            ysfOptions.statusBarNotificationConfig.notificationSmallIconId = R.mipmap.common_icon_rallato_launcher_push_oneplus;
        }

        // 消息列表点击事件：拦截电话按钮
        ysfOptions.onMessageItemClickListener = (ctx, action) -> {
            // Only the "callPhone" action is handled, by dialing the service number from string
            // resources. Any other action does nothing.
            if (action.equals("callPhone")) {
                PhoneUtils.callPhone(ctx, ctx.getResources().getString(R.string.common_service_tel));
            }
        };

        // 自定义消息 SDK 事件
        ysfOptions.sdkEvents = new SDKEvents();
        ysfOptions.sdkEvents.eventProcessFactory = eventType -> {
            // Event type 1 is served by the shared QiyuEventProcessor. For type 2 the factory only
            // registers the app-custom attachment parser with the messaging service and returns no
            // processor, as it does for every other type.
            if (eventType == 1) {
                return QiyuEventProcessor.INSTANCE;
            } else if (eventType == 2) {
                NIMClient.getService(MsgService.class)
                        .registerCustomAttachmentParser(MsgTypeEnum.appCustom, QiyuAttachmentParser.INSTANCE);
                return null;
            }
            return null;
        };

        return ysfOptions;
    }

    /**
     * 注册消息 Handler 工厂（在 init 时调用）。
     * <p>
     * 对 {@link CommonQiyuAttachment} 类型的消息，由附件自身创建对应的 ViewHolder。
     */
    private static void registerMessageHandlerFactory() {
        MsgCustomizationRegistry.registerMessageHandlerFactory(new MessageHandlerFactory() {
            @Override
            public UnicornMessageHandler handlerOf(UnicornMessage message) {
                // Messages whose attachment is not a CommonQiyuAttachment get a null handler from
                // this factory.
                if (message.getAttachment() instanceof CommonQiyuAttachment) {
                    // The attachment builds its own holder, which must also implement
                    // UnicornMessageHandler (CommonQiyuViewHolder does).
                    return ((CommonQiyuAttachment) message.getAttachment()).createViewHolder();
                }
                return null;
            }
        });
    }

    /**
     * 构建七鱼后台展示的用户姓名。
     */
    private static String buildDisplayName(Context context, IBaseHelperProvide provider) {
        // Merchant hosts label the real name by role, checked in the order adviser, exclusive
        // manager, otherwise expert. Enterprise hosts join user name and company with a hyphen,
        // e.g. user "li" at company "co1" gives "li-co1". Other hosts send the bare user name.
        if (AppMetaData.isMerchantHost(context)) {
            if (provider.isAdviser()) {
                return provider.getRealName() + "-顾问";
            } else if (provider.isExclusiveManager()) {
                return provider.getRealName() + "-专属客户经理";
            } else {
                return provider.getRealName() + "-专家";
            }
        } else if (AppMetaData.isEnterpriseHost(context)) {
            return provider.getUserName() + "-" + provider.getCompanyName();
        } else {
            return provider.getUserName();
        }
    }

    // -------------------------------------------------------------------------
    // 未读数监听
    // -------------------------------------------------------------------------

    /**
     * 向七鱼 SDK 注册/注销未读数变化监听。
     * <p>
     * 收到未读数更新后，通过 LiveEventBus（Key: "com.qiyu.unread.count"）广播。
     *
     * @param register true 注册，false 注销
     */
    public static void addUnreadListener(boolean register) {
        // The same listener instance is passed to both register and unregister calls, which is why
        // it lives in a static field.
        Unicorn.addUnreadCountChangeListener(unreadCountListener, register);
    }

    // -------------------------------------------------------------------------
    // 客服窗口
    // -------------------------------------------------------------------------

    /**
     * 打开七鱼客服聊天窗口（多场景统一入口）。
     *
     * @param context 当前 Activity 或 Application 上下文
     * @param attachment 场景自定义卡片，传 null 则用空标题且不发送产品卡片
     */
    public static void openServiceChat(Context context, CommonQiyuAttachment attachment) {
        // Refreshing the avatar and flushing parked holders before opening means a user switch or
        // a late view-holder registration since initialize shows up in this session.
        refreshUiCustomization();
        registerPendingViewHolders();

        String sourceTitle = "";
        if (attachment != null) {
            // 将自定义卡片交给事件处理单例
            QiyuEventProcessor.INSTANCE.setPendingAttachment(attachment);
            // The card is parked on the event processor singleton before the chat opens, and its
            // title becomes the consult source title. With no attachment the title stays empty.
            sourceTitle = attachment.getQiyuTitle();
        }
        // Only the title varies here; the first argument is always an empty string and the third
        // is null.
        ConsultSource consultSource = new ConsultSource("", sourceTitle, null);

        // A product card is sent only when the attachment supplies a ProductDetail, and it is sent
        // before the activity starts.
        if (attachment != null && attachment.getQiyuProductDetail() != null) {
            ProductDetail qiyuProductDetail = attachment.getQiyuProductDetail();
            if (qiyuProductDetail != null) {
                MessageService.sendProductMessage(qiyuProductDetail);
            }
        }

        QiyuKfActivity.Companion.start(context, "客服", consultSource);
    }

    /**
     * 将用户信息组装为 YSFUserInfo 后提交给七鱼 SDK。
     *
     * @param userId 用户 ID
     * @param realName 昵称/真实姓名
     * @param mobilePhone 手机号
     * @param avatar 头像 URL
     */
    private static void updateUserInfo(String userId, String realName, String mobilePhone, String avatar) {
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = userId;
        // data holds the whole field list as one JSON string rather than separate properties.
        userInfo.data = buildUserInfoJson(realName, mobilePhone, avatar);
        Unicorn.setUserInfo(userInfo);
    }

    /**
     * 构建七鱼要求的用户信息 JSON 字符串。
     *
     * @param realName 昵称/真实姓名
     * @param mobilePhone 手机号
     * @param avatar 头像 URL
     */
    private static String buildUserInfoJson(String realName, String mobilePhone, String avatar) {
        List<QykfUserInfo> fields = new ArrayList<>();
        // Each field becomes one key/value entry of the JSON array, in the order real_name,
        // mobile_phone, avatar.
        fields.add(new QykfUserInfo("real_name", realName));
        fields.add(new QykfUserInfo("mobile_phone", mobilePhone));
        fields.add(new QykfUserInfo("avatar", avatar));

        return JsonUtils.Companion.toJson(fields);
    }

    /**
     * Only the SDK session is ended; the unread listener, cached options and parked holders are
     * left untouched here.
     */
    public static void logout() {
        Unicorn.logout();
    }

}
