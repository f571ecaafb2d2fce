package com.lorlemex.core.notifications.viewholders

/**
 * Told when a notification was dismissed from its action sheet, so the holder and then the list
 * can drop it.
 */
interface AlertActionItemListener {
    fun onDismiss()
}
