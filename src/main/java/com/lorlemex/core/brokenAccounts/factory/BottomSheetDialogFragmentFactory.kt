/*
 * Maps a sheet type number to a bottom sheet fragment; type 1 and every other value each yield a
 * new BrokenAccountsBottomSheetDialogFragment.
 */
package com.lorlemex.core.brokenAccounts.factory

import com.lorlemex.bottomSheets.BaseBottomSheetDialogFragment
import com.lorlemex.core.brokenAccounts.ui.bottomSheet.BrokenAccountsBottomSheetDialogFragment

object BottomSheetDialogFragmentFactory {

    fun getSheet(type : Int): BaseBottomSheetDialogFragment
    {
        return when(type){
                1-> BrokenAccountsBottomSheetDialogFragment()
            else-> BrokenAccountsBottomSheetDialogFragment()
        }
    }
}
