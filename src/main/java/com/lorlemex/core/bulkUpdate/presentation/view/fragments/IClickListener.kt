/*
 * Declares one callback, called when a got-it button is clicked.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments

interface IClickListener {
    fun gotItClickListener()
}
