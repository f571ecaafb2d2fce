/*
 * Process-wide holder of a Boolean refresh signal, starting false, that any thread can post to and
 * observers read through refreshLiveData.
 */
package com.lorlemex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.JvmStatic

class RefreshHelper {

    companion object {
        @Volatile
        private var instance: RefreshHelper? = null

        @JvmStatic
        fun getInstance(): RefreshHelper {
            return instance ?: synchronized(this) {
                instance ?: RefreshHelper().also { instance = it }
            }
        }
    }

    private val mutableRefreshLiveData = MutableLiveData(false)

    val refreshLiveData: LiveData<Boolean>
        get() = mutableRefreshLiveData

    fun update(value: Boolean) {
        mutableRefreshLiveData.postValue(value)
    }

    /**
     * After clear, getInstance builds a new instance whose LiveData starts at false again;
     * observers of the old one stop seeing updates.
     */
    fun clear() {
        instance = null
    }
}
