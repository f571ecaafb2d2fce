package com.lorlemex.core.notifications.models

interface INotification {
    fun getType(): Int
    fun getData(): Any?
    fun getPriority(): Int {
        return -1
    }
}
