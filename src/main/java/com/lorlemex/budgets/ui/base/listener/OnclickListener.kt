/*
 * Generic click callback that passes the clicked item of type E together with the View that was
 * clicked.
 */
package com.lorlemex.budgets.ui.base.listener

import android.view.View

interface OnclickListener<E> {
    fun onClick(item: E, view: View)
}
