/*
 * Outcome of an FTU fetch: a network state, plus player content on success or a redirect target.
 */
package com.intuit.f7d.ftu.domain.model

class Result(
    val state: NetworkState,
    val playerString: String? = null,
    val redirect: Redirect? = null
)
{
    enum class NetworkState {
        ERROR, SUCCESS, REDIRECT
    }

    fun isErrorState(): Boolean {
        return state == NetworkState.ERROR
    }

    fun isSuccessState(): Boolean {
        return state == NetworkState.SUCCESS
    }
}
