/*
 * Runs a background refresh of the current mailbox's inbox. It finds the newest locally stored
 * mail, asks the server for the mail list passing that mail's uid, stores what comes back and,
 * when there is new mail, posts a reminder built from the first returned entry. The fetch and the
 * reminder run as one Observable chain that is wrapped in the shared retry transformer and
 * consumed blocking on the worker thread. When no mail account is set, the job ends at once with
 * success.
 */
package com.rallato.clientapp.email.event.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.WorkerParameters;

import com.rallato.clientapp.common.common.api.bean.ServerStatusBean;
import com.rallato.clientapp.common.common.ApiClient;
import com.rallato.clientapp.email.common.bean.EmailListDetailDataWrapBean;
import com.rallato.clientapp.email.utils.EmailAccountInfo;
import com.rallato.clientapp.email.utils.EmailApi;
import com.rallato.clientapp.email.utils.EmailListUtils;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.curd.EmailDetailDaoCRUD;
import com.rallato.greendao.email.EmailDetailBean;
import com.rallato.newlogin.api.common.IBaseHelperProvide;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class QEmailRefreshWorkFactory$EmailRefreshWork extends QWorkFactoryBase.QWorkerBase {
    Context context;
    public QEmailRefreshWorkFactory$EmailRefreshWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    @SuppressLint("LongLogTag")
    @Override
    @NonNull

    public Result doWorkImpl() {
        // A blank or null mail id ends the job as a success without touching the server or the
        // database.
        String mailId = EmailAccountInfo.INSTANCE.getMailId();
        if (com.rallato.clientapp.vendor.utils.StringUtils.isBlankOrNull(mailId)) {
            return Result.success();
        }
        String folder = EmailListUtils.Companion.getInboxFolderReqName(context, mailId);
        try {
            Observable.create((ObservableOnSubscribe) emitter -> {
                EmailDetailBean localEmailDetailBean = EmailDetailDaoCRUD.getInstance(context).getLatestData(EmailAccountInfo.INSTANCE.getMailId(), folder);

                // With no stored mail in the folder the uid is 1, so an empty local inbox still
                // requests the list.
                long uid = localEmailDetailBean == null ? 1 : localEmailDetailBean.getUid();
                ServerStatusBean status = EmailApi.INSTANCE.fetchEmailList(context, EmailAccountInfo.INSTANCE.getReadHost(), EmailAccountInfo.INSTANCE.getReadPort(), EmailAccountInfo.INSTANCE.getMailId(), EmailAccountInfo.INSTANCE.getPassword(), folder, uid, 1);
                Log.i("emailrefresh", status.getCode() + "");
                emitter.onNext(status);
                emitter.onComplete();
            }).flatMap(new Function<EmailListDetailDataWrapBean, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(EmailListDetailDataWrapBean serverStatusBean) throws Exception {
                    // Only a zero code with a non-empty list saves the mails and sends a reminder.
                    // Any other result is passed through unchanged, so the chain completes without
                    // a request.
                    if (serverStatusBean.getCode() == 0) {
                        if (StringUtils.isNotEmptyList(serverStatusBean.getData())) {
                            // All returned mails are stored before the reminder request. If that
                            // request fails with a retryable error, the retry resubscribes from
                            // the top and reads the latest stored mail again after this save.
                            EmailDetailDaoCRUD.getInstance(context).saveEmailDatas(serverStatusBean.getData());
                            // The reminder describes only the first entry of the returned list.
                            EmailDetailBean data = serverStatusBean.getData().get(0);

                            Map<String, String> map = new HashMap<>();
                            map.put("mailAccount", EmailAccountInfo.INSTANCE.getMailId());
                            map.put("subject", data.getSubject());
                            map.put("companyId", IBaseHelperProvide.Companion.getInstance().getCompanyId());
                            map.put("folder", folder);
                            map.put("sendUser", data.getSender());
                            map.put("uid",data.getUid().toString());
                            // The map is serialized to JSON and sent as the request body with a
                            // UTF-8 JSON media type.
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Objects.requireNonNull(JsonUtils.INSTANCE.toJson(map)));
                            Log.i("emailrefresh", Objects.requireNonNull(JsonUtils.INSTANCE.toJson(map)));
                            // The reminder call's Observable becomes the chain's value, so its
                            // errors go through the retry rules.
                            return ApiClient.getService().postBody("/qzd-bff-app/qzd/v1/tencent/sendNewEmailReminder", requestBody, "");
                        } else {
                            return Observable.fromArray(serverStatusBean);
                        }
                    }
                    return Observable.fromArray(serverStatusBean);
                }
            }).compose(QWorkFactoryBase.retryTransformer()).blockingSubscribe();

            return Result.success();
        } catch (Exception e) {
            Log.i("QEmailRefreshWorkFactory", "doWorkImpl, fail=%s", e);
            return Result.failure();
        }
    }
}
