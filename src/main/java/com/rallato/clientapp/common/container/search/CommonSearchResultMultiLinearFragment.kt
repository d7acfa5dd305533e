/*
 * Shows several child result pages stacked in one container and drives one shared state view from
 * their combined states. onBeforeCreate reads the page Uris from the bundle, and initView adds one
 * routed child fragment per Uri. Each child hands a state Observable to the register that
 * initListener places in this fragment's view model. Once as many observables have arrived as
 * there are Uris, their zipped result switches the state view and reveals the content, while
 * onDoSearch resets to empty with the content hidden. Visibility hints are passed on to every
 * child.
 */
package com.rallato.clientapp.common.container.search

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.mvp.Refreshable
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlinx.android.synthetic.main.fragment_common_search_content_multi_linear.*

open class CommonSearchResultMultiLinearFragment<P : CommonSearchResultContract.Presenter> : CommonSearchResultFragment<P>() {
    // Uris of the child pages. Its size is the number of state observables awaited before
    // subscribing; if it is null, no children are added and no subscription ever happens.
    private var resultPagePathsMultiLinear: Array<Uri>? = null
    // Filled in registration order, and zip pairs values in this order.
    private val observableList by lazy { arrayListOf<Observable<Int>>() }
    // Combined state of all child pages: 3 as soon as any child reports 3, otherwise 4
    private val stateViewControllerObservable: Observable<Int> by lazy { Observable.zip(observableList, Function<Array<Any>, Int> { if (it.contains(3)) 3 else 4 }) }
    // Built lazily on first use, so ll_content must already be inflated by then. It wraps
    // ll_content with weight 1 and uses the no-content text for the empty state.
    private val stateViewHolder: StateViewHolder by lazy {
        StateViewHolder(requireActivity(), null).apply {
            inject(ll_content, 1f)
            withStateViewBean(StateViewBean(emptyTipStrId = R.string.state_view_no_content))
        }
    }

    override fun initData() {
        super.initData()
        // Passes the state view to the view model obtained via getViewModelByParent, so other code
        // holding that model can reach it.
        getViewModelByParent(CommonSearchViewModel::class.java).stateViewListenerLiveData.value = stateViewHolder
        // Children restored by the fragment manager receive this fragment's current hint.
        childFragmentManager.fragments.forEach { it.userVisibleHint = userVisibleHint }
    }

    override fun initListener() {
        super.initListener()
        // Child pages report their state observables through this register, which lives in a view
        // model scoped to this fragment.
        getFragmentViewModel(this, CommonSearchResultMultiLinearViewModel::class.java).stateRegister.value = object : CommonSearchResultMultiLinearViewModel.StateRegister {
            override fun onObservableAdded(observable: Observable<Int>) {
                observableList.add(observable)
                // Subscribe only once every child page has registered its state
                if (observableList.size == resultPagePathsMultiLinear?.size) {
                    // zip emits nothing until every child has emitted once, then once per further
                    // full round. For example, children emitting 2 and 3 give 3, and children
                    // emitting 2 and 4 give 4.
                    stateViewControllerObservable.subscribe {
                        when (it) {
                            3 -> stateViewHolder.showNetworkError()
                            4, 2 -> stateViewHolder.showError()
                        }
                        // The content is revealed after any combined state, whichever view was
                        // chosen.
                        ll_content.setVisible(true)
                    }.add2Composite(mCompositeDisposable)
                }
            }
        }
    }

    override fun onDoSearch() {
        super.onDoSearch()
        // Hides the content until the zipped state arrives again.
        stateViewHolder.showEmpty()
        ll_content.setVisible(false)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_common_search_content_multi_linear
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Children are forwarded the hint only once attached; before that, initData applies it.
        if (isAdded) {
            childFragmentManager.fragments.forEach {
                it.userVisibleHint = userVisibleHint
            }
        }
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // The bundle array is mapped element by element to Uri.
        resultPagePathsMultiLinear = (qzdContext.getBundleValue<Array<Parcelable?>>("resultPagePathsMultiLinear") as Array<Parcelable?>?)?.map { it as Uri }?.toTypedArray()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Children are added only when none exist, so fragments restored after recreation are not
        // duplicated.
        if (childFragmentManager.fragments.isEmpty()) {
            resultPagePathsMultiLinear?.let { paths ->
                val transaction = childFragmentManager.beginTransaction()
                // Each child gets its own Uri, a parent flag and a tag carrying its index.
                paths.forEachIndexed { index, it ->
                    transaction.add(R.id.ll_content, ARouter.getInstance().build(it).withParcelable("resultPagePath", it).withBoolean("parent2parent", true).navigation() as Fragment, "CommonSearchFragmentMultiLinear_$index")
                }
                // runOnCommit runs after all children are attached, so refresh and visibility
                // reach every one of them.
                transaction.runOnCommit {
                    childFragmentManager.fragments.forEach {
                        (it as? Refreshable)?.refresh()
                        it.userVisibleHint = true
                    }
                }
                        .commitAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
