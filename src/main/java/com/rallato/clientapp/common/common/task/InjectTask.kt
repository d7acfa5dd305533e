/*
 * Abstract serializable task that gets a Context and a TaskCallback only when it is run, and
 * orders itself against other tasks by taskIndex.
 */
package com.rallato.clientapp.common.common.task

import android.content.Context
import java.io.Serializable

/**
 * 待执行的Task
 */
abstract class InjectTask : Serializable, Comparable<InjectTask> {

    /**
     * 设置该任务在任务队列中的顺序
     */
    abstract var taskIndex: Int

    /**
     * 运行方法
     * context 上下文,在执行时注入
     * callback 用于执行结束后进行通信,在执行时注入
     */
    abstract fun runTask(context: Context, callback: TaskCallback)

    /**
     * 对比两个任务的执行顺序
     */
    override fun compareTo(other: InjectTask): Int {
        // A lower index sorts first: indexes 2 and 5 give -3, so the first task comes before the
        // second.
        return taskIndex.minus(other.taskIndex)
    }
}
