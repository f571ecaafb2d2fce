/*
 * Buffers items in a CacheCollector and passes each evicted batch to cacheEvictionCallBack. A
 * batch goes out when a full cache receives an insert, when flush is called, or when
 * waitDurationInMilliSec passes with no insert, because each insert restarts one shared Handler
 * timer.
 */
package com.intuit.o11yrumandroid.performance.cache

import android.os.Handler
import com.intuit.o11yrumandroid.performance.util.Logger

class EventCache<T>(private val cacheLimit: Int = 20, private val waitDurationInMilliSec: Long = 30000L, private val cacheEvictionCallBack: CacheEvictionCallBack<T>) {

    private val TAG = "EventCache"
    /**
     * Bound to the Looper of the thread that builds this object, so the timed flush runs on that
     * thread.
     */
    private var handler: Handler = Handler()
    private lateinit var cacheCollector: CacheCollector<T>

    init {
        if(cacheLimit >= 0){
            this.cacheCollector = CacheCollector(cacheLimit, object: CacheCollector.Callback<T>{
                override fun onEvicted(data: ArrayList<T>) {
                    didEvict(data)
                }
            })
        }
    }

    interface CacheEvictionCallBack<T> {
        fun cacheEvicted(data: ArrayList<T>)
    }

    fun insert(item: T) {
        cacheCollector.appendCacheItem(item)
        restTimer()
    }

    fun flush() {
        cacheCollector.flush()
    }

    private fun didEvict(data: ArrayList<T>) {
        Logger.logToLocal(TAG, "Cache limit reached evicting data")
        cacheEvictionCallBack.cacheEvicted(data)
    }

    private fun restTimer() {
        // Dropping every pending post keeps only the newest timer; with 30000 ms, inserts at 0 s
        // and 10 s give one flush at 40 s.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            Logger.logToLocal(
                TAG,
                "${waitDurationInMilliSec} ms has passed since last event, flushing RUM cache"
            )
            flush()
        }, waitDurationInMilliSec)
    }

    fun isEmpty(): Boolean {
        return cacheCollector.isEmpty()
    }
}
