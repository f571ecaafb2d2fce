/*
 * Lets a caller switch a loading indicator on or off.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments

interface IShowLoader {
    fun showLoader(show: Boolean)
}
