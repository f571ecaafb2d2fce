/*
 * Walks forward and back through MFA steps, one per authFieldnMapping entry, keeping an
 * MfaViewData per visited step in a list indexed by the active position; a call with no answer
 * must open the first step before any other call.
 */
package com.intuit.fdxcore.corecomponents.authprovider.utils

import com.intuit.fdxcore.corecomponents.authprovider.models.AuthFieldnMapping
import com.intuit.fdxcore.corecomponents.authprovider.models.MfaViewData
import com.intuit.fdxcore.corecomponents.authprovider.views.custom.Action

/*
 * This class manages the MFA views
 * */
internal class MfaViewManager(val authFieldnMapping: List<AuthFieldnMapping>) {
    private var activeMFAPosition: Int = 0
    private val mfaViewList: ArrayList<MfaViewData> = ArrayList()

    /**
     * Example with three mappings: null builds step 0 with MFA_NEXT; "a" saves on step 0 and
     * builds step 1 (MFA_NEXT, flag true); "b" builds step 2 with MFA_CONNECT. An answer on the
     * last step would index past authFieldnMapping.
     */
    internal fun getNextMfaViewData(
        mfaAnswer: String? = null
    ): MfaViewData {
        if (mfaAnswer != null) {
            mfaViewList[activeMFAPosition].mfaAnswer = mfaAnswer
            activeMFAPosition++
            if (activeMFAPosition < mfaViewList.size) mfaViewList.removeAt(activeMFAPosition)
            mfaViewList.add(
                activeMFAPosition,
                MfaViewData(
                    authFieldnMapping[activeMFAPosition],
                    if (activeMFAPosition == authFieldnMapping.size - 1) Action.MFA_CONNECT else Action.MFA_NEXT,
                    activeMFAPosition,
                    if (activeMFAPosition < 1 || activeMFAPosition >= authFieldnMapping.size) false else true
                )
            )
        } else {
            mfaViewList.add(
                activeMFAPosition,
                MfaViewData(
                    authFieldnMapping[activeMFAPosition],
                    if (activeMFAPosition == authFieldnMapping.size - 1) Action.MFA_CONNECT else Action.MFA_NEXT,
                    activeMFAPosition,
                    false
                )
            )
        }

        return mfaViewList[activeMFAPosition]
    }

    internal fun getPrevMfaViewData(): MfaViewData {
        // There is no lower-bound check, so callers must have moved forward at least once.
        activeMFAPosition--
        return mfaViewList[activeMFAPosition]
    }

    internal fun getMfaViewDataList(): ArrayList<MfaViewData> {
        // Returns the live list, not a copy.
        return mfaViewList
    }
}
