/*
 * Lets a parent fragment react when a provider refresh ends; the callback does nothing by default.
 */
package com.intuit.goals.createflow.providerselect.views.components.mercury

interface GoalProviderRefreshListener {
    fun onRefreshComplete() {}
}
