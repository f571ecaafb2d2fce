package com.intuit.identity.exptplatform.util

/**
 * A simple queue interface for persisting past items and safely executing asynchronous operations like adding
 * and removing items.
 */
interface DataQueue<T> {

    /**
     * Add an item to the queue asynchronously.
     *
     * @param item Item to add to the queue.
     */
    fun add(item: T)

    /**
     * Get the number of items in the queue.
     *
     * @return The number of items.
     */
    val count: Int

    /**
     * Get and remove the specified number of items from the queue.
     *
     * @param count The number of items to retrieve.
     *              A null value returns all items.
     * @return A list of items.
     */
    fun get(count: Int?): List<T>

    /**
     * Get a list of items without removing them from the queue.
     *
     * @param count The number of items to peek at.
     *              A null value returns all items.
     * @return A list of items.
     */
    fun peek(count: Int?): List<T>
}
