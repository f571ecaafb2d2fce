/*
 * Drives one run of the content. begin enters the BEGIN flow, enter handles each state by its
 * state_type, and transition follows the current state's transitions. FLOW states push the
 * enclosing flow, and END pops it or completes the run. VIEW states are resolved against dataModel
 * into an Asset, and a data listener re-resolves the view on every change.
 */
package com.intuit.player.jvm.core.player

import com.intuit.player.jvm.core.asset.Asset
import com.intuit.player.jvm.core.bridge.Completable
import com.intuit.player.jvm.core.bridge.Invokable
import com.intuit.player.jvm.core.bridge.Node
import com.intuit.player.jvm.core.data.DataController
import com.intuit.player.jvm.core.flow.Flow
import com.intuit.player.jvm.core.flow.state.NavigationFlowExternalState
import com.intuit.player.jvm.core.player.state.CompletedState
import com.intuit.player.jvm.core.player.state.EndState
import com.intuit.player.jvm.core.player.state.ErrorState
import com.intuit.player.jvm.core.player.state.InProgressState
import com.intuit.player.jvm.j2v8.plugins.expression.ExpressionPlugin

/** One run of a flow of the content: navigation, the data model and the resolved current view. */
internal class FlowRun(
    private val player: Player,
    private val content: Node,
    private val completable: Completable<CompletedState>,
) {
    val dataModel = DataController(content.getObject("data"))

    /** The content this run was started with. */
    val contentFlow = Flow(content)

    /**
     * Views are keyed by id for the ref of VIEW states; a later view with the same id replaces an
     * earlier one.
     */
    private val views: Map<String, Node> = content.getList("views").orEmpty()
        .filterIsInstance<Node>().associateBy { it.getString("id") ?: "" }

    /**
     * A missing navigation throws during construction, before any state is set, so Player.start
     * throws rather than reporting an ErrorState.
     */
    private val navigation: Node = content.getObject("navigation")
        ?: throw PlayerException("Content has no navigation")

    private var flow: Node? = null
    private val flowStack = ArrayDeque<Node>()
    /**
     * One InProgressState per run; transition and the data listener compare player.state to it by
     * identity, so they do nothing once the run has ended, failed or been replaced.
     */
    private val inProgress = InProgressState(this)

    var currentStateName: String? = null
        private set
    private var currentState: Node? = null
    var currentView: Asset? = null
        private set

    init {
        // Any data change re-renders the current view, but only while this run is current, in
        // progress and at a VIEW state.
        dataModel.onUpdate {
            if (player.isCurrent(this) && player.state === inProgress && currentState?.getString("state_type") == "VIEW") showView()
        }
    }

    fun begin() {
        // The state is set before entering the flow, because a start state of type ACTION calls
        // transition at once, and transition returns unless player.state is this run's inProgress.
        val flowName = navigation.getString("BEGIN") ?: throw PlayerException("Navigation has no BEGIN")
        player.setState(inProgress)
        enterFlow(flowName)
    }

    private fun enterFlow(flowName: String) {
        val next = navigation.getObject(flowName) ?: return fail(PlayerException("Flow $flowName not found"))
        flow?.let { flowStack.addLast(it) }
        flow = next
        val start = next.getString("startState") ?: return fail(PlayerException("Flow $flowName has no startState"))
        enter(start)
    }

    fun transition(value: String) {
        if (!player.isCurrent(this) || player.state !== inProgress) return
        val transitions = currentState?.getObject("transitions")
            ?: throw PlayerException("State $currentStateName has no transitions")
        // An exact transition wins over the "*" wildcard: with {next: A, "*": B}, "next" goes to A
        // and "back" goes to B.
        val target = (transitions[value] ?: transitions["*"])?.toString()
            ?: throw PlayerException("No transition from $currentStateName for $value")
        enter(target)
    }

    private fun enter(stateName: String) {
        val state = flow?.getObject(stateName) ?: return fail(PlayerException("State $stateName not found"))
        currentStateName = stateName
        currentState = state
        state.getString("onStart")?.let { evaluate(it) }
        // An ACTION state moves along the result of its exp, or along "" when that is null; each
        // EXTERNAL handler gets a callback that calls transition.
        when (state.getString("state_type")) {
            "VIEW" -> showView()
            "ACTION" -> transition(evaluate(state["exp"])?.toString() ?: "")
            "EXTERNAL" -> {
                val external = NavigationFlowExternalState(state)
                val handlers = player.externalActionHandlers
                if (handlers.isEmpty()) fail(PlayerException("No handler for external state ${external.ref}"))
                handlers.forEach { it(external, inProgress) { next -> transition(next) } }
            }
            "FLOW" -> enterFlow(state.getString("ref") ?: return fail(PlayerException("FLOW state $stateName has no ref")))
            "END" -> end(state)
            else -> fail(PlayerException("State $stateName has an unknown state_type"))
        }
    }

    private fun end(state: Node) {
        val parent = flowStack.removeLastOrNull()
        if (parent != null) {
            // A nested flow's outcome moves the parent's FLOW state along.
            flow = parent
            val outcome = state.getString("outcome") ?: ""
            // The state name that entered the nested flow is not kept, so the parent's FLOW state
            // is found again as the first FLOW state whose transitions contain the outcome.
            currentState = parent.entries.firstOrNull { (_, v) ->
                (v as? Node)?.getString("state_type") == "FLOW" && v.getObject("transitions")?.containsKey(outcome) == true
            }?.value as? Node
            transition(outcome)
            return
        }
        // The last view stays up: the app decides what follows the outcome (the next content, or leaving).
        currentView = null
        // The player's state is set before the completable completes, so completion callbacks
        // already see CompletedState.
        val completed = CompletedState(EndState(state), dataModel, contentFlow)
        player.setState(completed)
        completable.complete(completed)
    }

    private fun fail(error: PlayerException) {
        player.setState(ErrorState(error, contentFlow))
        completable.fail(error)
    }

    private fun showView() {
        val ref = currentState?.getString("ref") ?: return fail(PlayerException("View state has no ref"))
        val view = views[ref] ?: return fail(PlayerException("View $ref not found"))
        @Suppress("UNCHECKED_CAST")
        val resolved = resolve(view) as? Map<String, Any?> ?: return
        currentView = Asset(Node.from(resolved))
        player.viewChanged(currentView)
    }

    /** Fills in "{{binding}}"s, drops inapplicable assets and adds the functions assets call. */
    private fun resolve(value: Any?): Any? = when (value) {
        is Map<*, *> -> {
            @Suppress("UNCHECKED_CAST")
            val map = value as Map<String, Any?>
            // applicability is evaluated and tested with truthy: "{{show}}" with show = 0 drops
            // the asset, and a dropped element disappears from its list through mapNotNull.
            if (map.containsKey("applicability") && !truthy(evaluate(map["applicability"]))) {
                null
            } else {
                val out = linkedMapOf<String, Any?>()
                // exp stays unresolved so that an action's run evaluates it when called, not
                // during resolution.
                map.forEach { (k, v) -> if (k != "applicability") out[k] = if (k == "exp") v else resolve(v) }
                addFunctions(map, out)
                out
            }
        }
        is List<*> -> value.mapNotNull { resolve(it) }
        is String -> interpolate(value)
        else -> value
    }

    private fun addFunctions(raw: Map<String, Any?>, out: MutableMap<String, Any?>) {
        val binding = raw["binding"] as? String
        if (binding != null) {
            // value is read at each resolve, and set writes through the model, whose listener
            // re-resolves the view, so the asset is rebuilt with the new value.
            out["value"] = dataModel.get(binding)
            out["set"] = Invokable { args -> dataModel.set(mapOf(binding to args.firstOrNull())) }
            (out["choices"] as? List<*>)?.filterIsInstance<MutableMap<String, Any?>>()?.forEach { choice ->
                val choiceValue = choice["value"]
                choice["isSelected"] = dataModel.get(binding) == choiceValue
                choice["select"] = Invokable { dataModel.set(mapOf(binding to choiceValue)) }
                choice["unSelect"] = Invokable {
                    if (dataModel.get(binding) == choiceValue) dataModel.set(mapOf(binding to null))
                }
            }
            out["unSelectAll"] = Invokable { dataModel.set(mapOf(binding to null)) }
        }
        if (raw["type"] == "action") {
            out["run"] = Invokable { _ ->
                raw["exp"]?.let { evaluate(it) }
                (raw["value"] as? String)?.let { transition(it) }
                Unit
            }
        }
    }

    private fun interpolate(text: String): Any? {
        // A string that is exactly one binding gives the raw value, such as a number or a list;
        // mixed text gets each binding as text with null as empty, so "Hi {{name}}" with no name
        // gives "Hi ".
        val whole = WHOLE.matchEntire(text)
        if (whole != null) return dataModel.get(whole.groupValues[1].trim())
        return BINDING.replace(text) { dataModel.get(it.groupValues[1].trim())?.let(::plain) ?: "" }
    }

    /**
     * Expressions: a list or ';'-separated statements; each is `{{binding}} = value`,
     * `publish('event', value)` or another named expression, `{{binding}}`, a quoted string, a number or true/false.
     * The value of the last statement is returned.
     */
    fun evaluate(expression: Any?): Any? = when (expression) {
        // A string may be wrapped in @[ ... ]@; its statements run left to right, so "{{a}} = 1;
        // {{b}} = 2" writes a, then b, and returns 2.
        null -> null
        is List<*> -> expression.map { evaluate(it) }.lastOrNull()
        is Boolean, is Number -> expression
        is String -> expression.removePrefix("@[").removeSuffix("]@").split(';')
            .map { it.trim() }.filter { it.isNotEmpty() }.map { statement(it) }.lastOrNull()
        else -> expression
    }

    private fun statement(text: String): Any? {
        // Assignment is matched first, so "{{x}} = f(1)" stores the text "f(1)" through literal
        // and never calls f.
        ASSIGN.matchEntire(text)?.let { m ->
            val value = literal(m.groupValues[2].trim())
            dataModel.set(mapOf(m.groupValues[1].trim() to value))
            return value
        }
        CALL.matchEntire(text)?.let { m ->
            val args = m.groupValues[2].split(',').map { it.trim() }.filter { it.isNotEmpty() }.map { literal(it) }
            return call(m.groupValues[1], args)
        }
        return literal(text)
    }

    /** `publish(event, data)` goes to the player's subscribers; other names to an ExpressionPlugin. */
    private fun call(name: String, args: List<Any?>): Any? {
        if (name == "publish") {
            player.pubSub.publish(args.firstOrNull()?.toString() ?: "", args.getOrNull(1) ?: "")
            return null
        }
        // The first ExpressionPlugin, in plugin order, that defines the name handles the call.
        val handler = player.plugins.filterIsInstance<ExpressionPlugin>().firstNotNullOfOrNull { it.expressions[name] }
            ?: throw PlayerException("Unknown expression $name")
        return handler(args)
    }

    /**
     * The order matters: true, false and null come first, then quoted text, then a lone binding,
     * then numbers (Long before Double, so "3" gives 3L and "3.5" gives 3.5), and last any other
     * text with its bindings filled in.
     */
    private fun literal(text: String): Any? = when {
        text == "true" -> true
        text == "false" -> false
        text == "null" -> null
        text.length >= 2 && (text.first() == '\'' || text.first() == '"') && text.last() == text.first() ->
            text.substring(1, text.length - 1)
        WHOLE.matches(text) -> interpolate(text)
        else -> text.toLongOrNull() ?: text.toDoubleOrNull() ?: interpolate(text)
    }

    /**
     * null, zero, "" and "false" are false; any other object, such as a map, is true.
     */
    private fun truthy(value: Any?): Boolean = when (value) {
        null -> false
        is Boolean -> value
        is Number -> value.toDouble() != 0.0
        is String -> value.isNotEmpty() && value != "false"
        else -> true
    }

    /**
     * Gson reads JSON numbers as Double, so whole doubles print without a fraction: 3.0 gives "3",
     * while 2.5 stays "2.5".
     */
    private fun plain(value: Any): String =
        if (value is Double && value % 1.0 == 0.0) value.toLong().toString() else value.toString()

    private companion object {
        val BINDING = Regex("\\{\\{([^}]+)}}")
        val WHOLE = Regex("^\\{\\{([^}]+)}}$")
        val ASSIGN = Regex("^\\{\\{([^}]+)}}\\s*=\\s*(.+)$")
        val CALL = Regex("^([A-Za-z_][A-Za-z0-9_]*)\\((.*)\\)$")
    }
}
