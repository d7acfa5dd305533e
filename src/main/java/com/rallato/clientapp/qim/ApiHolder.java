/*
 * Gathers the SDK's API objects and listener singletons into public static fields, so any code can
 * reach them without passing references around. All of them are built during class initialization,
 * which runs the first time a field is read. Java runs the field initializers and static blocks in
 * the order they appear, so the objects are constructed in declaration order.
 */
package com.rallato.clientapp.qim;

import com.rallato.clientapp.qim.api.face.QFaceApiImpl;
import com.rallato.clientapp.qim.api.face.QFaceChangeDispatcher;
import com.rallato.clientapp.qim.api.global.GlobalListener;
import com.rallato.clientapp.qim.api.global.QGlobalApi;
import com.rallato.clientapp.qim.api.group.GroupApi;
import com.rallato.clientapp.qim.api.group.GroupChangeListener;
import com.rallato.clientapp.qim.api.msg.MsgEventListener;
import com.rallato.clientapp.qim.api.msg.QMsgApi;
import com.rallato.clientapp.qim.api.session.QApiSession;
import com.rallato.clientapp.qim.api.session.SessionChangeDispatcher;
import com.rallato.clientapp.qim.api.user.UserChangeNotifier;
import com.rallato.clientapp.qim.api.user.UserRepository;
import com.rallato.clientapp.qim.account.AccountApi;
import com.rallato.clientapp.qim.account.AccountListener;
import com.rallato.clientapp.qim.push.CustomPushListener;
import com.rallato.clientapp.qim.push.PushManager;

/**
 * The fields are public and not final, so code anywhere can replace an instance, and every later
 * reader sees the replacement.
 */
public final class ApiHolder {

    public static QGlobalApi globalConfig = new QGlobalApi();

    /**
     * Each API object is created with new and paired with a matching getInstance() singleton; the
     * user, message, session and face fields below follow the same pattern.
     */
    public static AccountApi pathUtil = new AccountApi();
    public static AccountListener sharedStorage = AccountListener.getInstance();

    public static UserRepository userApi = new UserRepository();
    public static UserChangeNotifier userManager = UserChangeNotifier.getInstance();

    public static QMsgApi msgApi = new QMsgApi();
    public static MsgEventListener msgService = MsgEventListener.getInstance();

    public static QApiSession session = new QApiSession();
    public static SessionChangeDispatcher sessionManager = SessionChangeDispatcher.getInstance();

    /**
     * The static block after this field calls GroupChangeListener.getInstance() only to create
     * that singleton during class initialization, and discards the return value.
     */
    public static GroupApi groupApi = new GroupApi();

    static {
        // 提前创建单例
        GroupChangeListener.getInstance();
    }

    /**
     * The static block after this field does the same for CustomPushListener, so it exists by the
     * time globalManager is initialized.
     */
    public static PushManager marsHelper = new PushManager();

    static {
        // 提前创建单例
        CustomPushListener.getInstance();
    }

    public static GlobalListener globalManager = GlobalListener.getInstance();

    public static QFaceApiImpl faceApi = new QFaceApiImpl();
    public static QFaceChangeDispatcher faceService = QFaceChangeDispatcher.getInstance();
}
