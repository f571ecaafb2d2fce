/*
 * A function object that returns a new, empty ArrayList of Account on each call.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import com.intuit.fdxcore.corecomponents.authprovider.models.Account

internal object AuthProviderFragmentSelectAccountList : () -> ArrayList<Account>
{
    override fun invoke(): ArrayList<Account> {
        return ArrayList<Account>()
    }

}
