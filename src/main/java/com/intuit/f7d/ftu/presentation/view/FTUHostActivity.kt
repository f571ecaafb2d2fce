/*
 * Declares the two callbacks a host provides: ending the experience and refreshing.
 */
package com.intuit.f7d.ftu.presentation.view

interface FTUHostActivity {
    fun endExperience()
    fun refresh()
}
