/*
 * Extension helpers that find ViewModels and LifecycleOwners for view holders, fragments and
 * activities. Holder lookups walk the holder helper's context in a fixed order (holder, then
 * fragment, then activity) and throw IllegalArgumentException when no owner fits. Fragment lookups
 * scope to the fragment itself, its parent, its grandparent or its activity. The top-level
 * functions at the end wrap the extensions as plain static calls.
 */
package com.gardelia.hcanyz.qzdlibrary.helper.lifecycle

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

//view holder 默认context的holder/fragment/activity
fun <T : ViewModel> BaseViewHolder<*>.getViewModel(modelClass: Class<T>): T {
    // The first non-null of the context's holder, fragment and fragment activity owns the
    // ViewModel. In the holder case the factory takes the application from mContext, so mContext
    // must be an Activity, or this throws even though a holder exists.
    return mViewHolderHelper?.qzdContext?.run {
        holder()?.let {
            val activity = mContext as? Activity
                    ?: throw IllegalArgumentException("error ViewModelStoreOwner")
            ViewModelProvider(it, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application))[modelClass]
        } ?: fragment()?.let {
            ViewModelProviders.of(it).get(modelClass)
        } ?: fragmentActivity()?.let { s ->
            ViewModelProviders.of(s).get(modelClass)
        } ?: throw IllegalArgumentException("error ViewModelStoreOwner")
    } ?: throw IllegalArgumentException("error ViewModelStoreOwner no context")
}

/**
 * Uses this holder itself as the ViewModelStoreOwner, so the model is scoped to the holder; a
 * non-Activity mContext makes the cast throw ClassCastException.
 */
fun <T : ViewModel> BaseViewHolder<*>.getViewModelBySelf(modelClass: Class<T>): T {
    val activity = mContext as Activity
    return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application))[modelClass]
}

inline fun <reified T : ViewModel> BaseViewHolder<*>.getViewModel(): T = getViewModel(T::class.java)

fun <T : ViewModel> Fragment.getViewModelByParent(modelClass: Class<T>): T {
    return parentFragment?.run {
        ViewModelProviders.of(this).get(modelClass)
    } ?: throw IllegalArgumentException("error Parent ViewModelStoreOwner")
}

/**
 * Throws both when there is no parent and when the parent has no parent, since the inner null
 * result falls through to the elvis.
 */
fun <T : ViewModel> Fragment.getViewModelByParent2Parent(modelClass: Class<T>): T {
    parentFragment?.let {
        it.parentFragment?.let { s ->
            return ViewModelProviders.of(s).get(modelClass)
        }
    } ?: throw IllegalArgumentException("error Parent  Parent ViewModelStoreOwner")
}

fun <DATA> BaseViewHolder<DATA>.getViewModelLifecycleOwner(): LifecycleOwner {
    // a holder in the context delegates to that holder's own lifecycle owner
    mViewHolderHelper?.qzdContext?.holder()?.let {
        return it.getViewModelLifecycleOwner()
    }
    // Reached only when the context has no holder; the fragment wins over the activity, and having
    // neither, or having no context, throws.
    return mViewHolderHelper?.qzdContext?.run {
        fragment() ?: activity() ?: throw IllegalArgumentException("error LifecycleOwner")
    } ?: throw IllegalArgumentException("error LifecycleOwner")
}

fun <T : ViewModel> Fragment.getViewModel(modelClass: Class<T>): T {
    return ViewModelProviders.of(this).get(modelClass)
}

fun <T : ViewModel> Fragment.getViewModelByFragment(fragment: Fragment, modelClass: Class<T>): T {
    return ViewModelProviders.of(fragment).get(modelClass)
}

fun <T : ViewModel> FragmentActivity.getViewModel(modelClass: Class<T>): T {
    return ViewModelProviders.of(this).get(modelClass)
}

fun <T : ViewModel> Fragment.getViewModelByActivity(modelClass: Class<T>): T {
    return ViewModelProviders.of(requireActivity()).get(modelClass)
}

fun <T> MutableLiveData<T>.refresh() {
    // Assigning the current value again makes LiveData redeliver it to active observers; like
    // setValue, this must run on the main thread.
    value = value
}

fun <T : ViewModel> getFragmentViewModel(fragment: Fragment, modelClass: Class<T>): T {
    return ViewModelProviders.of(fragment).get(modelClass)
}

fun <T : ViewModel> getActivityViewModel(activity: FragmentActivity, modelClass: Class<T>): T {
    return ViewModelProviders.of(activity).get(modelClass)
}

/**
 * JvmName is needed here and below because each extension compiles to a static method with the
 * same parameters, which would clash on the JVM.
 */
@JvmName("getViewModelByParentOf")
fun <T : ViewModel> getViewModelByParent(fragment: Fragment, modelClass: Class<T>): T = fragment.getViewModelByParent(modelClass)

@JvmName("getViewModelByParent2ParentOf")
fun <T : ViewModel> getViewModelByParent2Parent(fragment: Fragment, modelClass: Class<T>): T =
    fragment.getViewModelByParent2Parent(modelClass)

@JvmName("getViewModelLifecycleOwnerOf")
fun getViewModelLifecycleOwner(holder: BaseViewHolder<*>): LifecycleOwner = holder.getViewModelLifecycleOwner()

@JvmName("getViewModelOf")
fun <T : ViewModel> getViewModel(holder: BaseViewHolder<*>, modelClass: Class<T>): T = holder.getViewModel(modelClass)

@JvmName("getViewModelOfFragment")
fun <T : ViewModel> getViewModel(fragment: Fragment, modelClass: Class<T>): T = fragment.getViewModel(modelClass)
