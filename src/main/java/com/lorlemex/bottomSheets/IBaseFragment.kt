/*
 * Contract for a fragment that supplies its layout resource id and an initialisation step.
 */
package com.lorlemex.bottomSheets

interface IBaseFragment {
    fun getLayoutId(): Int
    fun initialise()
}
