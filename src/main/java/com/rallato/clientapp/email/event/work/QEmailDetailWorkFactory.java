/*
 * Queues and runs a background job that loads one email's detail from the server for a given uid
 * and folder. enqueueEmailInfo packs both values into the work input and enqueues the job under a
 * name built from them. The worker reads them back, fetches the detail, saves it with the id of
 * any local copy and posts an attachment-change event.
 */
package com.rallato.clientapp.email.event.work;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.rallato.clientapp.email.bus.EmailEventBus;
import com.rallato.clientapp.email.event.bean.QEmailChangeInfo;
import com.rallato.clientapp.email.common.bean.EmailDetailResultWrapBean;
import com.rallato.clientapp.email.utils.EmailAccountInfo;
import com.rallato.clientapp.email.utils.EmailApi;
import com.rallato.greendao.curd.EmailDetailDaoCRUD;
import com.rallato.greendao.email.EmailDetailBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

/**
 * Schedules loading of an email's detail.
 */
@SuppressWarnings("WeakerAccess")
public class QEmailDetailWorkFactory extends QWorkFactoryBase {

    public static void enqueueEmailInfo(@NonNull long uId, String folderReqName) {
        Data.Builder b = new Data.Builder();
        b.putLong("uId", uId);
        b.putString("folderReqName", folderReqName);
        // With the base class's KEEP policy the name acts as a key. For uId 42 and folder INBOX it
        // is emailInfo_42_INBOX, and a second call while that job is pending is dropped.
        enqueue(String.format("emailInfo_%s_%s", uId, folderReqName), UserInfo.class, b);
    }

    /**
     * Fetches an email's detail, stores it locally and publishes the change.
     */
    public static class UserInfo extends QWorkerBase {

        Context context;
        public UserInfo(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
            this.context = context;
        }

        @Override
        @NonNull
        public Result doWorkImpl() {
            final Data inputData = getInputData();
            // A missing uId reads back as 1.
            long uId = inputData.getLong("uId", 1);
            String folderReqName = inputData.getString("folderReqName");
            try {
                Observable.create((ObservableOnSubscribe<EmailDetailResultWrapBean>) emitter -> {
                    // The local record is read before the fetch so that its id can be carried over
                    // to the fetched data.
                    EmailDetailBean localData = EmailDetailDaoCRUD.getInstance(context).getEmailData(EmailAccountInfo.INSTANCE.getMailId(), uId, folderReqName);
                    EmailDetailResultWrapBean data = EmailApi.INSTANCE.getEmailDetail(context, folderReqName, uId, false);
                    if (data.getCode() == 0) {
                        if (localData != null) {
                            // This makes the saved data carry the id of the row already stored for
                            // this mail.
                            data.getData().setId(localData.getId());
                        }
                        EmailDetailDaoCRUD.getInstance(context).saveEmailData(data.getData());
                        EmailEventBus.getInstance().enclosureChanged(new QEmailChangeInfo(QEmailChangeInfo.QEmailChangeInfoType.EnclosureChange, data.getData()));
                    }

                    // The result is emitted whether or not the code was 0. A non-zero code
                    // therefore ends the job without saving and without a retry.
                    emitter.onNext(data);
                    emitter.onComplete();
                }).compose(retryTransformer()).blockingSubscribe();
                return Result.success();
            } catch (Exception e) {
                Log.i("QIM.QUserWorkFactory", "doWorkImpl, fail=%s", e);
                return Result.failure();
            }
        }
    }
}
