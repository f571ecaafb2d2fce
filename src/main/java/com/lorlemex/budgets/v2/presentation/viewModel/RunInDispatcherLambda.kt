package com.lorlemex.budgets.v2.presentation.viewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Adapts a plain suspend action to the CoroutineScope-receiver block shape that launch and async
 * take.
 */
private class RunInDispatcherLambda(
    val action: suspend () -> Unit
) {
    // Coroutine body that runs the given action inside the dispatcher's scope
    val block: suspend CoroutineScope.() -> Unit = { action() }
}
