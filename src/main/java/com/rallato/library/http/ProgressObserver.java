/*
 * RxJava observer that wraps a RequestListener with an optional loading dialog, a network check
 * and cancellation. onSubscribe records the Disposable and adds it to the shared
 * CompositeDisposable. It then either reports no network and disposes, or posts the show-dialog
 * message. onNext forwards values only while the subscription is live. onComplete and onError hide
 * the dialog and remove the Disposable from the composite. cancelRequest, called by
 * RequestManager, sets the cancelled flag and disposes; cancel implements Cancelable for the
 * loading dialog.
 */
package com.rallato.library.http;

import android.content.Context;
import android.util.Log;

import com.rallato.clientapp.vendor.utils.NetworkUtils;
import com.rallato.library.R;
import com.rallato.library.callback.BaseHttpCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public class ProgressObserver<T> implements Observer<T>, Cancelable {

    private Context context;
    private RequestListener listener;
    private LoadingDialogHandler loadingHandler;
    private Disposable disposable;
    private CompositeDisposable disposables;
    private boolean showLoading;
    /**
     * Stays true for the RequestListener constructors that do not set it; the BaseHttpCallback
     * constructor without the flag passes false.
     */
    private boolean checkNetwork = true;
    /**
     * Set by cancelRequest and checked on every onNext.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    public ProgressObserver(Context context,RequestListener listener,boolean showLoading,CompositeDisposable disposables){
        init(context,listener,showLoading);
        this.disposables = disposables;
    }

    public ProgressObserver(Context context,BaseHttpCallback listener,boolean showLoading,int requestCode){
        this(context,listener,showLoading,false,requestCode);
    }

    public ProgressObserver(Context context,BaseHttpCallback listener,boolean showLoading,boolean checkNetwork,int requestCode){
        // The callback and requestCode are wrapped as a RequestListener, and the callback supplies
        // the composite the subscription joins.
        init(context,new BaseHttpCallback.RequestConfigWrapper(listener,requestCode),showLoading);
        this.disposables = listener.getCompositeDisposable();
        this.checkNetwork = checkNetwork;
    }

    public ProgressObserver(Context context,RequestListener listener,boolean showLoading){
        init(context,listener,showLoading);
    }

    public ProgressObserver(Context context,RequestListener listener,boolean showLoading,boolean checkNetwork,CompositeDisposable disposables){
        init(context,listener,showLoading);
        this.checkNetwork = checkNetwork;
        this.disposables = disposables;
    }

    private void init(Context context,RequestListener listener,boolean showLoading){
        this.listener = listener;
        this.context = context;
        this.showLoading = showLoading;

        if (showLoading){
            // false makes the dialog non-cancelable, so no user cancellation reaches cancel()
            // through it.
            loadingHandler = new LoadingDialogHandler(context,this,false);
        }

    }

    private void sendDismissLoading(){
        if (loadingHandler != null){
            loadingHandler.obtainMessage(2).sendToTarget();
            // Nulling the handler makes later dismiss calls no-ops and stops any further show
            // message.
            loadingHandler = null;
        }
    }

    private void sendShowLoading(){
        if (loadingHandler != null && showLoading){
            loadingHandler.obtainMessage(1).sendToTarget();
        }
    }

    @Override
    public void onComplete() {
        sendDismissLoading();
        Log.d("ProgressObserver","onComplete: ");
        if (disposables != null && disposable != null){
            disposables.remove(disposable);
        }
    }

    @Override
    public void onError(Throwable e) {
        sendDismissLoading();
        // Exceptions are mapped by ExceptionHandler; other Throwables such as Errors get an
        // ApiError with code 1000.
        if (e instanceof Exception) {
            listener.onError(ExceptionHandler.handleException(e).getReponeMessage());
        } else {
            listener.onError(new ExceptionHandler.ApiError(e, 1000).getReponeMessage());
        }
        Log.d("ProgressObserver","onError:" + e.getClass() + "  message:" + e.getMessage() );
        if (disposables != null && disposable != null){
            disposables.remove(disposable);
        }
    }

    @Override
    public void onNext(T value) {
        // 请求已被取消
        if (cancelled.get()) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        Log.d("lucky", "d.isDisposed():" + disposable.isDisposed());

        // Values arriving after disposal, including after a cancel, are dropped without reaching
        // the listener.
        if (!disposable.isDisposed()) {
            Log.d("lucky", "progressobserver");
            listener.onNext(value);
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        if (disposables != null) {
            disposables.add(d);
        }

        // With no network, the listener gets the localized tip text and the subscription is
        // disposed before the request proceeds, so no dialog is shown.
        if (checkNetwork && !NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onError(context.getResources().getString(R.string.str_no_network_tip_text));
            }

            if (d != null && !d.isDisposed()) {
                d.dispose();
            }

        } else {
            this.sendShowLoading();
        }
    }

    public Context getContext() {
        return context;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    /**
     * Requires onSubscribe to have run, since disposable is read without a null check.
     */
    public void cancelRequest() {
        sendDismissLoading();
        cancelled.set(true);
        if (!disposable.isDisposed()) {
            disposable.dispose();
            Log.d("lucky","d.isDisposed():" + disposable.isDisposed());
        }
    }

    @Override
    public void cancel() {
        if (!disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
