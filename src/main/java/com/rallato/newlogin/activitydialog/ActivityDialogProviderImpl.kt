/*
 * Reads and acknowledges two server-side reminders, beta and certification info, and opens the
 * screen for each. Each request posts a body with no fields and converts the reply through the
 * stateless function objects at the bottom of the class. The two read methods return observables
 * that never end in an error, because a failure becomes a default value. The two save methods
 * start their request and drop both the reply and any error. The two skip methods only start an
 * activity and make no request.
 */
package com.rallato.newlogin.activitydialog

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as request
import com.rallato.clientapp.vendor.utils.safeStartActivity
import com.rallato.newlogin.api.IActiityDialogProvide
import com.rallato.newlogin.api.bean.RemindModel
import com.rallato.newlogin.api.bean.RemindModelWrapper
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import okhttp3.MediaType
import okhttp3.RequestBody

@Route(path = "/login/IActiityDialogProvide")
class ActivityDialogProviderImpl : IActiityDialogProvide {

    /**
     * Nothing is kept between calls, so there is nothing to set up here.
     */
    override fun init(context: Context?) {
    }


    @SuppressLint("CheckResult")
    override fun saveKnowBetaMessage() {
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "")
        // The subscription is not kept, so it cannot be cancelled. The consumers below ignore
        // success and failure alike, so a failed acknowledgement goes unnoticed.
        api().postBody("/qzd-bff-app/qzd/v1/remind/betaRemindUpdate", body).request(StringBean::class.java)
                .subscribe(UpdateBetaSuccessConsumer, UpdateBetaErrorConsumer)
    }

    override fun requestBetaMessage(): Observable<RemindModel> {
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "")
        // A failed request yields a new RemindModel() instead of an error, so callers cannot tell
        // a failure from a reply with empty data.
        return api().postBody("/qzd-bff-app/qzd/v1/remind/betaRemind", body).request(RemindModelWrapper::class.java)
                .map(BetaRemindMapper)
                .onErrorReturn(BetaRemindErrorFallback)
    }

    override fun requestPerfectCertificationInfo(): Observable<Boolean> {
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "")
        // This emits true only when the reply's isRemind is true. A null flag or a failed request
        // both give false.
        return api().postBody("/qzd-bff-app/qzd/v1/remind/enterpriseInfoRemind", body).request(RemindModelWrapper::class.java)
                .map(RemindFlagMapper)
                .onErrorReturn(RemindFlagErrorFallback)
    }

    override fun skipToBetaAnnouncementActivity(context: Application, remindModel: RemindModel?) {
        val intent = Intent(context, PublicBetaAnnouncementActivity::class.java)
        // The extra is added only when a model is given, so the activity may start without it.
        if (null != remindModel) {
            intent.putExtra("remindModel", remindModel)
        }
        // The caller passes an Application, not an Activity, and safeStartActivity starts the
        // screen from that context.
        safeStartActivity(context, intent)
    }

    @SuppressLint("CheckResult")
    override fun saveKnownPerfectCertificationInfo() {
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "")
        api().postBody("/qzd-bff-app/qzd/v1/remind/enterpriseInfoRemindUpdate", body).request(StringBean::class.java)
                .subscribe(UpdateEnterpriseSuccessConsumer, UpdateEnterpriseErrorConsumer)
    }

    override fun skipToPerfectCertificationInfoActivity(context: Application) {
        safeStartActivity(context, Intent(context, PerfectCertificationInformationActivity::class.java))
    }


    /**
     * These mappers and consumers hold no state, so each one is a single object that every call
     * shares.
     */
    private object BetaRemindMapper : Function<RemindModelWrapper, RemindModel> {
        override fun apply(it: RemindModelWrapper): RemindModel {
            return it.data
        }
    }

    private object BetaRemindErrorFallback : Function<Throwable, RemindModel> {
        override fun apply(it: Throwable): RemindModel {
            return RemindModel()
        }
    }

    private object RemindFlagMapper : Function<RemindModelWrapper, Boolean> {
        override fun apply(it: RemindModelWrapper): Boolean {
            return it.data.isRemind ?: false
        }
    }

    private object RemindFlagErrorFallback : Function<Throwable, Boolean> {
        override fun apply(it: Throwable): Boolean {
            return false
        }
    }

    /**
     * The empty consumers accept and discard results, which makes both save calls fire-and-forget.
     */
    private object UpdateBetaSuccessConsumer : Consumer<StringBean> {
        override fun accept(it: StringBean?) {
        }
    }

    private object UpdateBetaErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable?) {
        }
    }

    private object UpdateEnterpriseSuccessConsumer : Consumer<StringBean> {
        override fun accept(it: StringBean?) {
        }
    }

    private object UpdateEnterpriseErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable?) {
        }
    }
}
