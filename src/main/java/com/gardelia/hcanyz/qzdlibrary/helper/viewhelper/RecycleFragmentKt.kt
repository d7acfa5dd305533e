package com.gardelia.hcanyz.qzdlibrary.helper.viewhelper

import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import com.alibaba.android.arouter.facade.Postcard
import com.gardelia.hcanyz.qzdlibrary.mvp.Refreshable

/**
 * 以当前fragment为权柄创建或者寻找指定Fragment 并且加载.
 *
 * @receiver 权柄 fragment
 * @param build 目标 fragment的postcard
 * @param tag Fragment的tag标识
 * @param runOnCommit 到commit之后 执行回调
 */
fun Fragment.createOrFindRecycleFragment(build: Postcard, tag: String, @IdRes targetLayId: Int, runOnCommit: () -> Unit = {}) {
    // The fragment is built before the tag check, so navigation() runs even when an existing
    // fragment is kept. It throws if the route does not give a Fragment.
    doCreateOrFindRecycleFragment(this.childFragmentManager, build.navigation() as Fragment, tag, targetLayId, runOnCommit)
}

/**
 * 以当前Activity为权柄创建或者寻找指定Fragment 并且加载.
 *
 * @receiver 权柄 activity
 * @param build 目标 fragment的postcard
 * @param tag Fragment的tag标识
 * @param runOnCommit 到commit之后 执行回调
 */
fun FragmentActivity.createOrFindRecycleFragment(build: Postcard, tag: String, @IdRes targetLayId: Int, runOnCommit: () -> Unit = {}) {
    doCreateOrFindRecycleFragment(this.supportFragmentManager, build.navigation() as Fragment, tag, targetLayId, runOnCommit)
}

/**
 * 以当前fragment为权柄创建或者寻找指定Fragment 并且加载.
 *
 * @receiver 权柄 fragment
 * @param fragmentCreater 目标fragment 创建器
 * @param tag Fragment的tag标识
 * @param runOnCommit 到commit之后 执行回调
 */
fun Fragment.createOrFindRecycleFragment(fragmentCreater: () -> Fragment, tag: String, @IdRes targetLayId: Int, runOnCommit: () -> Unit = {}) {
    // fragmentCreater is called on every call, including when the tag is already present.
    doCreateOrFindRecycleFragment(this.childFragmentManager, fragmentCreater(), tag, targetLayId, runOnCommit)
}

/**
 * 以当前Activity为权柄创建或者寻找指定Fragment 并且加载.
 *
 * @receiver 权柄 activity
 * @param fragmentCreater 目标fragment 创建器
 * @param tag Fragment的tag标识
 * @param runOnCommit 到commit之后 执行回调
 */
fun <T : Fragment> FragmentActivity.createOrFindRecycleFragment(fragmentCreater: () -> T, tag: String, @IdRes targetLayId: Int, runOnCommit: () -> Unit = {}) {
    doCreateOrFindRecycleFragment(this.supportFragmentManager, fragmentCreater(), tag, targetLayId, runOnCommit)
}

/**
 * 仅当未找到tag对应的Fragment时 替换加载.
 */
private fun doCreateOrFindRecycleFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String, @IdRes targetLayId: Int, runOnCommit: () -> Unit) {
    // If a fragment with this tag is already attached, nothing is replaced and runOnCommit is
    // never called, so the newly built fragment is simply dropped.
    if (fragmentManager.findFragmentByTag(tag) == null) {
        // The commit runs asynchronously, so refresh, the visibility flag and the callback run
        // only after the transaction is applied.
        fragmentManager.beginTransaction().replace(targetLayId, fragment, tag).runOnCommit {
            val f = fragment as? Refreshable
            f?.refresh()
            fragment.userVisibleHint = true
            runOnCommit()
        }.commitAllowingStateLoss()
    }
}

/**
 * 以 activity为权柄替换加载指定fragment.
 *
 * @receiver 权柄 activity
 * @param fragment Fragment
 * @param tag Fragment的tag标识
 */
fun FragmentActivity.replaceFragment(fragment: Fragment, tag: String, @IdRes targetLayId: Int, runOnCommit: () -> Unit = {}) {
    // Unlike createOrFindRecycleFragment, this always replaces, even when the tag already exists.
    this.supportFragmentManager.beginTransaction().replace(targetLayId, fragment, tag).runOnCommit {
        val f = fragment as? Refreshable
        f?.refresh()
        fragment.userVisibleHint = true
        runOnCommit()
    }.commitAllowingStateLoss()
}
