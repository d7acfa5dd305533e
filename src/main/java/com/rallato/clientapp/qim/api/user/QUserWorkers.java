/*
 * Schedules and runs background fetches of one user's profile with WorkManager. enqueueUserInfo
 * packs the user and company ids into input data and enqueues a UserInfo worker through
 * enqueueKeep under a name built from both ids. The worker reads the ids back and blocks on
 * ApiHolder.userApi.fetchUser with HTTP retries.
 */
package com.rallato.clientapp.qim.api.user;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.work.QWorkersBase;
import com.tencent.mars.xlog.Log;

import java.util.Objects;

public class QUserWorkers extends QWorkersBase {

  static void enqueueUserInfo(@NonNull String userId,
      @NonNull String companyId) {
    Data.Builder builder = new Data.Builder();
    builder.putString("userId", userId);
    builder.putString("companyId", companyId);
    // E.g. user u1 in company c9 gives userInfo_u1_c9, so requests for the same pair share one
    // unique work name.
    String uniqueName = String.format("userInfo_%s_%s", userId, companyId);
    enqueueKeep(uniqueName, UserInfo.class, builder);
  }

  public static class UserInfo extends QWorkerBase {

    public UserInfo(@NonNull Context context, @NonNull WorkerParameters params) {
      super(context, params);
    }

    @NonNull
    @Override
    public Result doWorkImpl() {
      Data data = getInputData();
      String userId = data.getString("userId");
      String companyId = data.getString("companyId");
      try {
        ApiHolder.userApi.fetchUser(Objects.requireNonNull(userId), Objects.requireNonNull(companyId))
            .compose(QWorkersBase.retryOnHttpException())
            .blockingSubscribe();
        return successWithTimestamp();
      } catch (Exception e) {
        Log.i("QIM.QUserWorkFactory", "doWorkImpl, fail=%s", e);
        return Result.success();
      }
    }

  }


}
