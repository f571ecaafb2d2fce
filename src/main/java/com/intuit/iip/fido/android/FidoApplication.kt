package com.intuit.iip.fido.android

import android.app.Activity
import android.app.Application
import com.intuit.iip.fido.IFidoClient
import com.intuit.spc.authorization.AuthorizationClient

/**
 * The application base the FIDO screens rely on: it gives the authorization client of a slot and
 * the FIDO client that the screens of an activity register and authenticate with.
 */
abstract class FidoApplication : Application() {

    abstract fun getAuthorizationClient(authorizedIdentitySlot: Int): AuthorizationClient?

    internal abstract fun getFidoClient(activity: Activity): IFidoClient
}

/**
 * The application's FIDO client for this fragment's activity, looked up on first use (the
 * fragment must be attached by then, and its application must be a [FidoApplication]).
 */
internal fun androidx.fragment.app.Fragment.applicationFidoClient(): Lazy<IFidoClient> = lazy {
    val activity = requireActivity()
    (activity.application as FidoApplication).getFidoClient(activity)
}
