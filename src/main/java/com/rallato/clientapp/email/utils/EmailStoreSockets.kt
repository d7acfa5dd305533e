package com.rallato.clientapp.email.utils

import com.rallato.clientapp.vendor.utils.LoggerUtil
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import javax.mail.Store

/**
 * Pool of mail stores, at most twelve tracked; idle stores wait in a queue until reused.
 */
object EmailStoreSockets{
    private const val MAX_POOLS_NUM = 12
    private val idleQueue = LinkedBlockingQueue<StoreSocketWarp>()
    private val allWarpList = CopyOnWriteArrayList<StoreSocketWarp>()

    private fun obtainSocket():StoreSocketWarp{
        if (idleQueue.peek() == null && allWarpList.size < MAX_POOLS_NUM){
            return StoreSocketWarp().apply {
                allWarpList.add(this)
            }
        }else{
            // Blocks until another caller hands a store back when the pool is full or has idle
            // entries.
            val cache = idleQueue.take()
            if (!cache.socket.isConnected){
                allWarpList.remove(cache)
                // A disconnected store is dropped from the tracked list, freeing a slot, then
                // another is obtained.
                return obtainSocket()
            }else{
                return cache
            }
        }
    }

    fun withSocket(exe:(Store) -> Unit){
        val cache = obtainSocket()
        // A store that fails to connect gives its slot back, so failures never fill the pool.
        val socket = try { cache.socket } catch (e: Exception) { allWarpList.remove(cache); throw e }
        // The store is returned to the idle queue once exe finishes, whether or not it throws.
        try {
            exe(socket)
        } finally {
            idleQueue.offer(cache)
        }
    }

    fun clear(){
        allWarpList.forEach {
            try {
                if (it.socket.isConnected)
                    it.socket.close()
            }catch (e:Exception){
                LoggerUtil.log("EmailStoreSockets", "${e.message}")
            }
        }
    }

    class StoreSocketWarp{
        val socket by lazy { EmailApi.getStore() }
    }
}
