/*
 * Base activity that builds a QZDContext and runs a fixed setup sequence in onCreate. Subclasses
 * supply content through createViewByLayoutId or createView, then fill in initView, initData and
 * initListener, which run in that order after setContentView. ICommonFunContract.View calls go to
 * one ICommonFunViewImpl, which also receives onCreateX, the QZDContext and onDestroyX. The class
 * also offers a reusable progress dialog and local broadcasts.
 */
package com.gardelia.hcanyz.qzdlibrary.base.activity

import android.content.Intent
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rallato.clientapp.base.BaseRudenessActivity
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils
import com.gardelia.hcanyz.qzdlibrary.QZDContext
import com.gardelia.hcanyz.qzdlibrary.mvp.ICommonFunContract
import com.gardelia.hcanyz.qzdlibrary.mvp.ICommonFunViewImpl

/**
 * The primary constructor is private so that one ICommonFunViewImpl serves both as the interface
 * delegate and as mCommonFunView; the public no-arg constructor creates it.
 */
abstract class BaseActivity private constructor(protected val mCommonFunView: ICommonFunViewImpl) :
    BaseRudenessActivity(), ICommonFunContract.View by mCommonFunView {

    constructor() : this(ICommonFunViewImpl())

    protected lateinit var mQZDContext: QZDContext

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process get
     * the intent.
     */
    fun sendBroadCast(action: String) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(action))
    }

    /**
     * Created on the first showProgressDialog, reused after that, and dismissed in onDestroy.
     */
    private var progressDialog: android.app.ProgressDialog? = null

    /** A modal waiting dialog over the screen until [closeProgressDialog]. */
    fun showProgressDialog() {
        (progressDialog ?: android.app.ProgressDialog(this).also { progressDialog = it }).show()
    }

    fun closeProgressDialog() {
        progressDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val builder = QZDContext.builder()
        builder.attach(this)
        this.mQZDContext = builder.build()
        setStatusBarColor()
        // Status bar setup and onBeforeCreate both run before the superclass onCreate.
        onBeforeCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        mCommonFunView.onCreateX()
        // The delegate gets the context only after onCreateX has run.
        mCommonFunView.qzdContext = mQZDContext
        val layoutId = createViewByLayoutId()
        val view: View
        // A nonzero layout id takes priority; createView is used only when it is 0, and a null
        // result then throws IllegalAccessError, so a subclass must override one of the two.
        view = if (layoutId != 0) {
            layoutInflater.inflate(layoutId, null, false)
        } else {
            createView(layoutInflater, null)
                ?: throw IllegalAccessError("createView | createViewByLayoutId 至少使用一个")
        }
        setContentView(view)
        fitsSystemDefaultView()
        initView(view)
        initData()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCommonFunView.onDestroyX()
        compositeDisposable.dispose()
        // Dismisses any dialog still showing so it does not outlive the activity.
        progressDialog?.dismiss()
    }

    open fun fitsSystemDefaultView() {
        StatusBarUtils.setFitsSystemWindow(this)
    }

    open fun setStatusBarColor() {
        StatusBarUtils.setTranslucent(this)
    }

    /**
     * 创建视图
     */
    @LayoutRes
    open fun createViewByLayoutId(): Int {
        return 0
    }

    open fun createView(inflater: LayoutInflater, group: ViewGroup?): View? {
        return null
    }

    open fun onBeforeCreate(savedInstanceState: Bundle?) {}


    open fun initView(rootView: View) {}

    /**
     * 初始化数据
     *
     */
    open fun initData() {}

    /**
     * 初始化监听器
     *
     */
    open fun initListener() {}
}
