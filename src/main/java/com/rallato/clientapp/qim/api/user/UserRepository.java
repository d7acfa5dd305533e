/*
 * Loads user profiles from the local database or the server and keeps cached rows, change
 * listeners and group member data in step. fetchUser requests one user, stores the row, copies
 * nickname and avatar onto the user's other company rows, dispatches a change event and updates
 * group members; saveUser does the same steps from values supplied locally. getUserInfo answers
 * from the database and queues a background fetch through QUserWorkers when the row lacks company
 * data, or when the row is missing and force is set.
 */
package com.rallato.clientapp.qim.api.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.group.GroupMemberManager;
import com.rallato.clientapp.qim.api.user.bean.QUser;
import com.rallato.clientapp.qim.api.user.bean.UserInfo;
import com.rallato.clientapp.qim.helper.RxSchedulers;
import com.rallato.clientapp.qim.client.ApiClient;
import com.rallato.clientapp.qim.rx.HttpGlobalHelper;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class UserRepository {

    /**
     * 网络获取用户信息后更新到db中。<br/>
     * 如不是强制更新，db中存在则直接返回。
     * @param userId userId
     * @param force 是否强制请求
     */
    public void requestUserInfo(@NonNull String userId,@NonNull String companyId, boolean force) {
        Log.i("QIM.QApiUser","start reqUserInfoAuto ,userId:%s companyId:%s,force:%s",userId,companyId,force);
        // Without force, an existing row for the pair is enough and no work is queued; with force,
        // the fetch is always queued.
        if(!force) {
            QUser user = UserDbHelper.queryUser(userId,companyId);
            if (user != null) {
                return ;
            }
        }
        QUserWorkers.enqueueUserInfo(userId,companyId);
    }

    Observable<QUser> fetchUser(@NonNull String userId, @NonNull String companyId) {
        Map<String,String> params = new HashMap<>();
        params.put("userId",userId);
        params.put("companyId",companyId);
        return ApiClient.getApiService().getUser(params)
                .compose(HttpGlobalHelper.globalResultHandler()).map(r -> {
                    QUser user = r.content;
                    UserDbHelper.saveUser(user);
                    UserDbHelper.updateOtherCompanyProfiles(user.getUserId(),
                        companyId, user.getNickName(), user.getHeadPortrait());
                    ApiHolder.userManager.dispatchUserInfoChange(new UserInfo(user));
                    GroupMemberManager.updateUserInfo(user);
                    return r.content;
                }).compose(HttpGlobalHelper.wrapUnknownErrors());
    }


    public Observable<UserInfo> observeUserInfo(@NonNull String userId, @NonNull String companyId) {
        // Maps each fetched QUser to a UserInfo and applies RxSchedulers.ioToMainTransformer to
        // the stream.
        return ApiHolder.userApi.fetchUser(userId, companyId)
                .map(UserInfo::new)
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public void saveUser(@NonNull String userId, @Nullable String username, @NonNull String companyId,
                         @Nullable String nickname, @Nullable String avatar) {
        // Starts from the existing row for the pair when there is one, so fields not passed here
        // keep their stored values; a null or empty username, nickname or avatar never overwrites
        // the stored one.
        QUser user = UserDbHelper.queryUser(userId, companyId);
        if (null == user) {
            user = new QUser();
        }
        user.setUserId(userId);
        user.setCompanyId(companyId);
        if (!TextUtils.isEmpty(username)) {
            user.setUsername(username);
        }
        if (!TextUtils.isEmpty(nickname)) {
            user.setNickName(nickname);
        }
        if (!TextUtils.isEmpty(avatar)) {
            user.setHeadPortrait(avatar);
        }
        UserDbHelper.saveUser(user);
        UserDbHelper.updateOtherCompanyProfiles(userId, companyId, nickname, avatar);
        ApiHolder.userManager.dispatchUserInfoChange(new UserInfo(user));
        GroupMemberManager.updateUserInfo(user);
    }

    /**
     * 获取用户信息
     * @param userId userId
     * @param companyId companyId
     * @param force force
     * @return null如果库里没有
     */
    @Nullable
    public UserInfo getUserInfo(@NonNull String userId, @NonNull String companyId, boolean force) {
        QUser user = UserDbHelper.queryUser(userId,companyId);
        if (user != null) {
            // A stored row with no company set is still returned, but a forced fetch is queued to
            // fill it in.
            if (user.getCompany() == null) {
                requestUserInfo(userId, companyId, true);
            }
            return new UserInfo(user);
        }
        if (force) {
            requestUserInfo(userId, companyId, true);
        }
        return null;
    }

    /**
     * 获取用户信息
     * @param userId userId
     * @param companyId companyId
     * @return null如果库里没有
     */
    @Nullable
    public UserInfo getUserInfo(@NonNull String userId, @NonNull String companyId) {
        // Always forces, so a missing row queues a fetch and null is returned in the meantime.
        return getUserInfo(userId,companyId,true);
    }
}
