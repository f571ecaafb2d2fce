/*
 * Single callback that reports a navigation progress step as an integer.
 */
package com.lorlemex.core.ftu.post.ui.helper

interface INavigationListener {
    fun updateNavProgress(step: Int)
}
