/*
 * Callbacks the error strip uses to request connection refresh or edit, modal opening, and skip.
 */
package com.lorlemex.core.ftu.post.ui.helper

import com.lorlemex.core.util.ProviderViewModel

interface IErrorActionListener {
    fun onRefreshConnection(model: ProviderViewModel)
    fun onEditConnection(model: ProviderViewModel)
    fun openModal()
    fun closeModal()
    fun onSkip(label:String);
}
