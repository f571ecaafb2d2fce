package com.intuit.f7d.ftu.presentation.view

import androidx.lifecycle.Observer

// Observer that ignores every Boolean value it receives
class EmptyBooleanObserver : Observer<Boolean> {
    /**
     * Both null and non-null values are dropped, so observing through this has no side effect.
     */
    override fun onChanged(value: Boolean?) {}
}
