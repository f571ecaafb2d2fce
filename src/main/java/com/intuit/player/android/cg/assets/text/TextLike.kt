package com.intuit.player.android.cg.assets.text

import android.text.SpannedString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

interface TextLike {

    object Extensions {
        fun TextLike.subscribe(
            scope: CoroutineScope = GlobalScope,
            dispatcher: CoroutineDispatcher = Dispatchers.Main,
            block: (SpannedString) -> Unit,
        ): Job {
            // Runs block on the main thread by default. With GlobalScope, the subscription lasts
            // until the flow completes or the returned Job is cancelled.
            return scope.launch(dispatcher) {
                processedValues.collect { value ->
                    try {
                        block(value)
                    } catch (exception: Exception) {
                        // Cancels the launched subscription coroutine, not the caller's scope
                        this@launch.cancel(
                            "Caught an exception, cancelling subscription",
                            exception,
                        )
                    }
                }
            }
        }
    }

    // Process value will be time consuming and should only be in used as a blocking execution in non-UI threads
    val processedValue: SpannedString
        get() {
            return runBlocking { processedValues.first() }
        }

    // Extend class to override and return flow of spanned result
    val processedValues: Flow<SpannedString>
        get() {
            // Both defaults read each other, so an implementer must override processedValue or
            // processedValues. Otherwise, accessing either one recurses without end.
            return flowOf(processedValue)
        }
}
