package com.rallato.clientapp.splash;

import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.clientapp.update.bean.ApkVersion;
import com.rallato.greendao.login.LoginUserModel;

/**
 * 启动页界面
 */
public interface SplashView extends SearchBaseView {

    /** 引导页 */
    void onGuideCheck();

    /** 需要用户信息 */
    void onNeedLogin();

    /** 校验登录 */
    void onLoginVerify();

    /** 登录结果 */
    void onLoginResult(LoginUserModel user);

    /** 登录错误 */
    void onLoginError(int code,int subCode,String message);

    /**
     * 版本更新检查完成
     * @param version 更新信息
     */
    void onVersionChecked(ApkVersion version);
}
