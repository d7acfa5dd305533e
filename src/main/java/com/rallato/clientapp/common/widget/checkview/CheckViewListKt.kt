/*
 * Helpers over lists of check data that find, test, count or set checked items. They read and
 * write only cvhChecked and never look at cvhEnable.
 */
package com.rallato.clientapp.common.widget.checkview

/**
 * Returns null for an empty list or when nothing is checked.
 */
fun <T : ICheckViewData> List<T>.findFistChecked(): T? {
    forEach {
        if (it.cvhChecked) {
            return it
        }
    }
    return null
}

/**
 * 找到一个列表的第一个选中项index 和value
 */
fun <T : ICheckViewData> List<T>.findFistCheckedIndex(): Pair<Int, T?> {
    val size = this.size
    for (i in 0 until size) {
        val get = get(i)
        if (get.cvhChecked) {
            return Pair(i, get)
        }
    }
    // Example: states [false, true, true] give (1, second item); no checked item gives (-1, null).
    return Pair(-1, null)
}

/**
 * 至少有一个被选中 判断此列表
 */
fun <T : ICheckViewData> List<T>.hasOneChecked(): Boolean {
    return containsChecked(true)
}

/**
 * 此列表是否是全选所有
 * 此方法 是探测没有false
 */
fun <T : ICheckViewData> List<T>.isAllChecked(): Boolean {
    // An empty list has no unchecked item, so it counts as all checked here.
    return !containsChecked(false)
}

/**
 * 过滤出被选中的是true 还是 false
 */
fun <T : ICheckViewData> List<T>.filterChecked(filterTrue: Boolean): List<T> {
    val arrayList = ArrayList<T>()

    forEach {
        if (it.cvhChecked == filterTrue) {
            arrayList.add(it)
        }
    }

    return arrayList
}


//判断列表中是否存在 是true 还是false
private fun List<ICheckViewData>.containsChecked(containsTrue: Boolean): Boolean {
    // Gives the same result as the loop below; both report false for an empty list.
    if (isEmpty()) {
        return false
    }

    forEach {
        if (it.cvhChecked == containsTrue) {
            return true
        }
    }

    return false
}

/**
 * 设置列表全部选中或者取消
 */
fun <T : ICheckViewData> List<T>.setChecked(checked: Boolean) {
    forEach {
        // Disabled items are changed too, and no holder is redrawn.
        it.cvhChecked = checked
    }
}

/**
 * 统计被选中或者没被选中的数量
 */
fun <T : ICheckViewData> List<T>.filterCheckedSize(isChecked: Boolean): Int {
    // Builds a new filtered list only to count it.
    return filterChecked(isChecked).size
}
