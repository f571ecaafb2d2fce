package com.intuit.player.android

import android.app.Application
import android.view.View
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.android.cg.assets.list.ListType
import com.intuit.player.android.cg.assets.modifier.Modifier
import com.intuit.player.jvm.core.asset.Asset
import com.intuit.player.jvm.core.bridge.Node
import com.intuit.player.jvm.core.player.PlayerException
import com.intuit.player.jvm.core.player.state.CompletedState
import com.intuit.player.jvm.core.player.state.ErrorState
import com.intuit.player.jvm.core.player.state.InProgressState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The player moves a form flow along its navigation, and the asset models read its content. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerFlowTest {

    private class Button(assetContext: AssetContext) : TransformedActionAsset(assetContext) {
        override fun initView() = View(context)
        override fun View.hydrate() = Unit
    }

    private val content = """
        {"id": "form", "data": {"name": "Ann"},
         "views": [{"id": "view-1", "type": "action", "value": "next", "label": {"asset": {"id": "l", "type": "text", "value": "Hi {{name}}"}}}],
         "navigation": {"BEGIN": "FLOW_1", "FLOW_1": {"startState": "VIEW_1",
           "VIEW_1": {"state_type": "VIEW", "ref": "view-1", "transitions": {"next": "END_Done", "back": "MISSING"}},
           "END_Done": {"state_type": "END", "outcome": "done", "param": {"id": 7}}}}}
    """

    private fun player() = AndroidPlayer(RuntimeEnvironment.getApplication()).apply {
        registerAsset("action") { Button(it) }
    }

    @Test
    fun actionRunFollowsTheTransitionToTheEndState() {
        val player = player()
        var shown: RenderableAsset? = null
        player.onUpdate { shown = it }
        var result: Result<CompletedState>? = null
        player.start(content).onComplete { result = it }

        val button = shown as Button
        assertEquals("Hi Ann", button.asset.getObject("label")?.getObject("asset")?.getString("value"))
        button.run.invoke()

        val completed = result!!.getOrThrow()
        assertEquals("done", completed.endState.outcome)
        assertEquals(mapOf("id" to 7.0), completed.endState["param"])
        assertEquals("Ann", completed.dataModel.get("name"))
    }

    @Test
    fun transitionToAMissingStateFailsTheFlow() {
        val player = player()
        var result: Result<CompletedState>? = null
        player.start(content).onComplete { result = it }

        (player.state as InProgressState).transition("back")

        assertTrue(player.state is ErrorState)
        assertTrue(result!!.exceptionOrNull() is PlayerException)
    }

    @Test(expected = PlayerException::class)
    fun contentThatIsNotJsonIsRefused() {
        player().start("not json")
    }

    @Test
    fun modifiersAndListTypesReadTheAssetContent() {
        val asset = Asset(Node.from(mapOf("modifiers" to listOf(mapOf("value" to "bold"), "stray"))))
        assertEquals(listOf(Modifier("unknown", "bold", null, null)), Modifier.toModifierList(asset))
        assertNull(Modifier.toModifierList(Asset(Node.from(emptyMap()))))

        val withRole = Node.from(mapOf("metaData" to mapOf("role" to "complete")))
        val unknownRole = Node.from(mapOf("metaData" to mapOf("role" to "other")))
        assertEquals(ListType.complete, ListType.type(withRole, ListType.ordered))
        assertEquals(ListType.default, ListType.type(unknownRole, ListType.ordered))
        assertEquals(ListType.ordered, ListType.type(Node.from(emptyMap()), ListType.ordered))
    }
}
