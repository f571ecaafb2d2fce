package com.intuit.player.android.cg.assets.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

// Operator that combines the outcome whenever an
// outcome is emitted by any Flow
inline fun <reified T> List<Flow<T>>.instantCombine(): Flow<List<T?>> {
	return channelFlow {
		// The flag records whether a flow has emitted yet, since null is itself a valid value.
		val values = Array(size) { false to null as T? }
		forEachIndexed { index, flow ->
			launch {
				flow.collect {
					values[index] = true to it
					// Flows that have not emitted are left out, so positions shift until every
					// flow has emitted.
					send(values.filter { it.first }.map { it.second })
				}
			}
		}
	}
}
