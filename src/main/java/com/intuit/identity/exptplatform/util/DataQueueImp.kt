/*
 * Keeps a bounded first-in-first-out list of items in a DataStore under the queue's name. Every
 * store access runs on one daemon thread, so operations execute one at a time in submission order.
 * add returns at once, while count, get and peek submit a task and block on its result, so they
 * see every add made earlier on this queue. The list is read whole, changed and written back
 * whole.
 */
package com.intuit.identity.exptplatform.util

import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors

import org.slf4j.LoggerFactory

class DataQueueImp<T>(val name: String, private val dataStore: DataStore<ArrayList<T>>,
                      private val queueSize: Int = DEFAULT_QUEUE_SIZE): DataQueue<T> {

    private val LOG = LoggerFactory.getLogger(DataQueueImp::class.java)
    /**
     * A random name plus a fresh in-memory store gives a private queue that nothing else sees and
     * that does not persist.
     */
    constructor() : this(UUID.randomUUID().toString(), DataStoreMemory())
    constructor(monitoringServiceQueue: String, dataStore: DataStore<ArrayList<T>>): this(monitoringServiceQueue, dataStore, DEFAULT_QUEUE_SIZE)

    companion object {
        /**
         * Default queue size
         */
        const val DEFAULT_QUEUE_SIZE = 2000
    }

    /**
     * A single worker serialises the read-modify-write cycles on the stored list; it is a daemon
     * so it does not block JVM exit.
     */
    private val pool = Executors.newSingleThreadExecutor { r -> Thread(r).apply { isDaemon = true } }

    override fun add(item: T) {
        pool.execute {
            // only allow the specified number of items
            val items = dataStore.getItem(name)
            items?.add(item)

            if (items != null) {
                // The new item is already appended, so the oldest entry is evicted only once the
                // list exceeds queueSize.
                if (items.size > queueSize) {
                    LOG.warn("Queue size has reached $queueSize. Throwing away oldest.")

                    // remove the first item
                    items.removeAt(0)
                }

                // Written back even though the list was changed in place, because file-backed
                // stores hand out a fresh copy on each read.
                dataStore.addItem(name, items)
            } else {
                val newItems = ArrayList<T>()
                newItems.add(item)

                dataStore.addItem(name, newItems)
            }
        }
    }

    override val count: Int get() {
        val future = pool.submit(Callable {
            val items = dataStore.getItem(name)
            return@Callable items?.size ?: 0
        })

        // Blocks until every task queued before this one has run; task failures surface as
        // ExecutionException.
        return future.get()
    }

    override fun get(count: Int?): List<T> {
        val future = pool.submit(Callable<List<T>> {
            var returnItems: List<T> = ArrayList<T>()
            val items = dataStore.getItem(name)

            if (items != null) {
                // Example: count 3 with 5 stored returns the first 3 and writes the last 2 back; a
                // null count, or one of 5 or more, returns all items and deletes the key.
                if (count != null && count < items.size) {
                    returnItems = ArrayList(items.subList(0, count))
                    val storeItems = ArrayList(items.subList(count, items.size))
                    dataStore.addItem(name, storeItems)
                } else {
                    // return all items
                    returnItems = items
                    dataStore.removeItem(name)
                }
            }

            return@Callable returnItems
        })

        return future.get()
    }

    override fun peek(count: Int?): List<T> {
        val future = pool.submit(Callable<List<T>> {
            var returnItems: List<T> = ArrayList<T>()
            val items = dataStore.getItem(name)

            if (items != null) {
                if (count != null && count < items.size) {
                    // This is a view over the list the store returned, not a copy as in get.
                    returnItems = items.subList(0, count)
                } else {
                    returnItems = items
                }
            }

            return@Callable returnItems
        })

        return future.get()
    }
}
