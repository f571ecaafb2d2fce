package com.intuit.o11yrumandroid.performance.cache

import com.intuit.o11yrumandroid.performance.util.Logger

/**
 * Utility class to help with datatype caching. Items are appended and when cache is full or when flush() is called the items are removed and supplied using a callback.
 */
class CacheCollector <T>(private val cacheSize: Int = 20,private val callBack: Callback<T>){
    /**
     * Holds cache items
     */
    private val cacheItems = ArrayList<T>(cacheSize)

    private val TAG = "CacheCollector"


    fun isEmpty(): Boolean {
        return cacheItems.isEmpty()
    }

    /**
     * All items are appended to cache.
     * If cache is full then Remove/Evict data remove data populates it using callback
     */
    fun appendCacheItem(item: T) {
        synchronized(this) {
            // At zero size nothing is stored; each item goes to the callback alone.
            if (cacheSize == 0) {
                callBack.onEvicted(arrayListOf(item))
            } else {
                // Evict before adding, so at most cacheSize items are held: with 20, the 21st
                // starts a new batch.
                if (cacheSize == cacheItems.size) {
                    // The callback receives the live list, emptied once it returns; copy items to
                    // keep them.
                    callBack.onEvicted(cacheItems)
                    removeCacheItem(cacheItems)
                }
                cacheItems.add(item)
            }
        }
    }

    private fun removeCacheItem(item: List<T>) {
        cacheItems.removeAll(item)
        Logger.logToLocal(TAG, "Removing item from cache")
    }

    /**
     * Removed/Evicts all the items from cache and supply to the callback
     */
    fun flush(){
        synchronized(this){
            if(cacheItems.isNotEmpty()){
                callBack.onEvicted(cacheItems)
                removeCacheItem(cacheItems)
            }
        }
    }

    interface Callback<T>{
        fun onEvicted(data: ArrayList<T>)
    }
}
