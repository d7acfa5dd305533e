/*
 * Process-wide singleton, created lazily through a holder object, that keeps InjectTask objects in
 * insertion order and numbers each task by its position when it is added. Lookups and removals go
 * by taskIndex, not by object identity.
 */
package com.rallato.clientapp.common.common.task

import java.io.Serializable

class InjectTaskManager private constructor() : Serializable {

    /**
     * 已经初始化好了的任务队列
     */
    private val injectTasks: MutableList<InjectTask> by lazy {
        ArrayList<InjectTask>()
    }

    companion object {
        val instance = SingletonHolder.instance
    }

    /**
     * 单例
     */
    private object SingletonHolder {
        val instance = InjectTaskManager()
    }

    fun addInjectTask(injectTask: InjectTask) {
        // The index is the list size before the add, so tasks added to an empty queue get 0, 1, 2
        // in order.
        injectTask.taskIndex = injectTasks.size
        injectTasks.add(injectTask)
    }

    fun addAllInjectTask(injectTasks: List<InjectTask>?) {
        injectTasks?.forEach {
            it.taskIndex = this.injectTasks.size
            addInjectTask(it)
        }
    }

    fun clearTask(): InjectTaskManager {
        injectTasks.clear()
        return this
    }

    fun collection(): List<InjectTask> {
        // Returns a new list, so callers cannot change the queue through it.
        return injectTasks.toMutableList()
    }

    fun injectTaskSize() = injectTasks.size

    fun getInjectTask(taskIndex: Int) = injectTasks.find {
        it.taskIndex == taskIndex
    }

    /**
     * 把Task从队列中移除
     */
    fun removeInjectTask(injectTask: InjectTask) {
        injectTasks.find {
            it.taskIndex == injectTask.taskIndex
        }?.let {
            injectTasks.remove(it)
        }
    }

}
