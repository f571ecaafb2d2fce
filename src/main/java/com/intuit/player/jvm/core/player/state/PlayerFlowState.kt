package com.intuit.player.jvm.core.player.state

import com.intuit.player.jvm.core.asset.Asset
import com.intuit.player.jvm.core.bridge.Node
import com.intuit.player.jvm.core.data.DataController
import com.intuit.player.jvm.core.flow.Flow
import com.intuit.player.jvm.core.player.FlowRun
import com.intuit.player.jvm.core.player.PlayerException

/** Where the player stands: not started, running a flow, done, failed or released. */
public sealed class PlayerFlowState

public object NotStartedState : PlayerFlowState()

/** A flow is running: its data model, its current navigation state and view. */
public class InProgressState internal constructor(internal val run: FlowRun) : PlayerFlowState() {
    public val dataModel: DataController get() = run.dataModel

    /** The content the running flow was started with. */
    public val flow: Flow get() = run.contentFlow

    /** The name of the current navigation state, e.g. "VIEW_1". */
    public val currentStateName: String? get() = run.currentStateName

    /** The current view (the root asset shown), if the current state is a view. */
    public val currentView: Asset? get() = run.currentView

    /** Moves along the current state's transition [value] ("*" matches any value). */
    public fun transition(value: String) {
        run.transition(value)
    }
}

/** The flow reached an END state. */
public class CompletedState internal constructor(
    public val endState: EndState,
    public val dataModel: DataController,
    public val flow: Flow,
) : PlayerFlowState()

/** The END state of a flow: its outcome and whatever else the content put there ("param" ...). */
public class EndState(private val node: Node) : Node by node {
    public val outcome: String get() = node.getString("outcome") ?: ""
}

/** The flow failed; [flow] is the content it was started with and [ref] that content's id. */
public class ErrorState internal constructor(public val error: PlayerException, public val flow: Flow) : PlayerFlowState() {
    public val ref: String get() = flow.id
}

public object ReleasedState : PlayerFlowState()
