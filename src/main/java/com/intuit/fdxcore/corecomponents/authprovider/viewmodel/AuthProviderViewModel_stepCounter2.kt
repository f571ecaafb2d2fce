/*
 * Returns a new StepCounter built with its no-argument constructor on each call.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import com.intuit.fdxcore.base.data.StepCounter

internal object AuthProviderViewModel_stepCounter2 : () -> StepCounter{
    override fun invoke(): StepCounter {

        return StepCounter()
    }
}
