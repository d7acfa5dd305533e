package com.rallato.clientapp.org.addapply

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.annotation.LayoutRes
import android.view.View
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import java.util.WeakHashMap

/** A presenter that is handed its view when the screen first asks for it and lets it go on destroy. */
interface MvpPresenter<V> {
    fun attachView(view: V)
    fun detachView()
}

/**
 * Fragment with a presenter made by [providerPresenter] on first use: [resLayoutId] is its layout,
 * [initView] runs on the new view and [loadData] once the fragment is first shown.
 */
abstract class BaseMvpFragment<V, P : MvpPresenter<V>> : BaseFragment() {

    @Suppress("UNCHECKED_CAST")
    val presenter: P by lazy { providerPresenter().also { it.attachView(this as V) } }

    private val caches = WeakHashMap<View, MutableMap<Class<*>, Any?>>()

    abstract fun providerPresenter(): P

    @LayoutRes
    abstract fun resLayoutId(): Int

    open fun loadData() {}

    override fun createViewByLayoutId(): Int = resLayoutId()

    override fun initData() {
        loadData()
    }

    fun viewLifeCycleOwner(): LifecycleOwner = viewLifecycleOwner

    /** The helper of type T that the screen's activity shares with its fragments. */
    inline fun <reified T : ViewModel> assistant(): T? = activity?.let { ViewModelProviders.of(it).get(T::class.java) }

    /** One object per view and provider class: made by [provider] on the first call, the same one afterwards. */
    @Suppress("UNCHECKED_CAST")
    fun <T> View.getCache(provider: () -> T): T =
        caches.getOrPut(this) { HashMap() }.getOrPut(provider.javaClass) { provider() } as T

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}

/** The instance that encloses this inner-class object (its outer `this`), if it is a T. */
@Suppress("UNCHECKED_CAST")
fun <T> Any.getRealTarget(): T? =
    javaClass.declaredFields.firstOrNull { it.name == "this$0" }?.let { it.isAccessible = true; it.get(this) as? T }
