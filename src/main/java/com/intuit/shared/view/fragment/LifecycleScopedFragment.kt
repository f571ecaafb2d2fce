/*
 * Gives subclasses three coroutine scopes for main-thread, IO and CPU work, each on its own
 * SupervisorJob so that one failed child leaves its siblings running.
 */
package com.intuit.shared.view.fragment

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

abstract class LifecycleScopedFragment : Fragment() {

    private val mainJob = SupervisorJob()
    private val ioJob = SupervisorJob()
    private val cpuJob = SupervisorJob()

    val uiScope = CoroutineScope(Dispatchers.Main + mainJob)
    val ioScope = CoroutineScope(Dispatchers.IO + ioJob)
    val cpuScope = CoroutineScope(Dispatchers.Default + cpuJob)

    override fun onDestroy() {
        super.onDestroy()
        // Only the children are cancelled, so the parent jobs stay active and the scopes still
        // accept new launches.
        uiScope.coroutineContext.cancelChildren()
        ioScope.coroutineContext.cancelChildren()
        cpuScope.coroutineContext.cancelChildren()
    }
}
