/*
 * Abstract base for login fragments built on BaseMVPFragment: it also acts as an ILoginView and
 * listens for soft-keyboard changes. Before creation it pairs this view with a LoginPresenterImpl
 * over an application-scoped LoginDataSource, keeps the keyboard hidden, then runs the parent
 * setup, reads arguments and lets ARouter inject fields. The state popup, helper provider, share
 * pond and task collection are lazy, so each is built on first access. Keyboard callbacks and
 * lifecycle overrides do nothing beyond super, and subclasses may override them because override
 * members stay open.
 */
package com.rallato.newlogin.common

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.task.InjectTaskManager
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.vendor.utils.SoftKeyBoardListener
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.rallato.newlogin.bean.FirstLoginCompanyModel
import com.rallato.newlogin.helpers.LoginRouter
import com.rallato.newlogin.presenter.ILoginPresenter
import com.rallato.newlogin.presenter.ILoginView
import com.rallato.newlogin.presenter.impl.LoginDataSource
import com.rallato.newlogin.presenter.impl.LoginPresenterImpl
import com.rallato.newlogin.provide.ISharePondProvider
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment

abstract class NewLoginBaseFragment<P : ILoginPresenter> :
    BaseMVPFragment<P>(), SoftKeyBoardListener.OnSoftKeyBoardChangeListener, ILoginView<P> {

    /**
     * Built lazily with requireContext(), so the first access must happen while the fragment is
     * attached, or it throws.
     */
    protected val stateBaseViewPopup by lazy {
        StateViewPopup(requireContext(), true, false).apply {
            inject(null)
            withStateViewBean(
                StateViewBean()
            )
        }
    }


    private val loginShareDataPond: ISharePondProvider<FirstLoginCompanyModel> by lazy {
        (LoginRouter.getSharePondProvider())
    }


    protected val loginHelperProvide by lazy {
        (IBaseHelperProvide.getInstance())
    }

    private val injectTasks by lazy {
        InjectTaskManager.instance.collection()
    }


    override fun initListener() {
        super.initListener()
        // Registers this fragment for keyboard show and hide callbacks on the hosting activity.
        SoftKeyBoardListener.watch(requireActivity(), this)
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {


        // The presenter is constructed before super.onBeforeCreate and is not stored in a field
        // here.
        LoginDataSource(requireActivity().application).also {
            LoginPresenterImpl(this, it)
        }

        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        super.onBeforeCreate(savedInstanceState)

        arguments?.apply {
            // Falls back to -1 when the argument is absent.
            val homeTabPosition = getInt("homeTabPosition", -1)

        }

        // Runs after the arguments are read, so ARouter can fill route-injected fields from them.
        ARouter.getInstance().inject(this)





    }

    override fun onInit() {

        super.onInit()



    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

    }


    /**
     * Empty here; subclasses can react to the keyboard height.
     */
    override fun keyBoardShow(height: Int) {
    }

    override fun keyBoardHide(height: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
