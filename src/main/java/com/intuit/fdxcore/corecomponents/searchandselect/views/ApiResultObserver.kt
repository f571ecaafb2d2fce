/*
 * Receives ApiResult values from LiveData and ignores each one, doing nothing on change.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import androidx.lifecycle.Observer

import com.intuit.fdxcore.base.networking.ApiResult

@Suppress("EmptyFunctionBlock")
internal object ApiResultObserver : Observer<ApiResult<out Any>> {
    override fun onChanged(result: ApiResult<out Any>?) {
    }
}
