/*
 * Gives all the services below one shared, mutable environment, production by default, from which
 * each subclass resolves its host.
 */
package com.intuit.beyond.library.common.services

import android.content.Context
import com.intuit.service.IntuitService
import com.intuit.spc.authorization.dto.IdentityEnvironment

abstract class BaseService<T>(context: Context) : IntuitService<T>(context) {

    companion object {
        var environment: IdentityEnvironment = IdentityEnvironment.PROD
    }
}
