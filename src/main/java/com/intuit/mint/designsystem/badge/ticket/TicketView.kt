package com.intuit.mint.designsystem.badge.ticket

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The ticket badge of the story snaps: a container that lays out its content (the ticket's text
 * and art) as declared in the layout that includes it.
 */
class TicketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
