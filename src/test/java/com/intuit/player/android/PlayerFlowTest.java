package com.intuit.player.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.intuit.player.android.asset.RenderableAsset;
import com.intuit.player.android.cg.assets.action.TransformedActionAsset;
import com.intuit.player.android.cg.assets.list.ListType;
import com.intuit.player.android.cg.assets.modifier.Modifier;
import com.intuit.player.jvm.core.asset.Asset;
import com.intuit.player.jvm.core.bridge.Node;
import com.intuit.player.jvm.core.player.PlayerException;
import com.intuit.player.jvm.core.player.state.CompletedState;
import com.intuit.player.jvm.core.player.state.ErrorState;
import com.intuit.player.jvm.core.player.state.InProgressState;
import com.intuit.player.jvm.core.player.state.PlayerFlowState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import com.lorlemex.app.MintTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The player moves a form flow along its navigation, and the asset models read its content. */
@RunWith(MintTestRunner.class)
public class PlayerFlowTest {

    static class Button extends TransformedActionAsset {
        Button(AssetContext assetContext) { super(assetContext); }
        @Override public View initView() { return new View(getContext()); }
        @Override public void hydrate(View view) { view.setTag(getAsset().getId()); }
    }

    private static final String CONTENT = "{\"id\": \"form\", \"data\": {\"name\": \"Ann\"},"
        + " \"views\": [{\"id\": \"view-1\", \"type\": \"action\", \"value\": \"next\","
        + "   \"label\": {\"asset\": {\"id\": \"l\", \"type\": \"text\", \"value\": \"Hi {{name}}\"}}}],"
        + " \"navigation\": {\"BEGIN\": \"FLOW_1\", \"FLOW_1\": {\"startState\": \"VIEW_1\","
        + "   \"VIEW_1\": {\"state_type\": \"VIEW\", \"ref\": \"view-1\", \"transitions\": {\"next\": \"END_Done\", \"back\": \"MISSING\"}},"
        + "   \"END_Done\": {\"state_type\": \"END\", \"outcome\": \"done\", \"param\": {\"id\": 7}}}}}";

    private final List<PlayerFlowState> states = new ArrayList<>();
    private final List<RenderableAsset> shown = new ArrayList<>();

    private AndroidPlayer player() {
        AndroidPlayer player = new AndroidPlayer(RuntimeEnvironment.getApplication(), Collections.emptyList());
        player.registerAsset("action", Button::new);
        player.getHooks().getState().tap(state -> { states.add(state); return Unit.INSTANCE; });
        player.onUpdate(asset -> { shown.add(asset); return Unit.INSTANCE; });
        return player;
    }

    @Test
    public void actionRunFollowsTheTransitionToTheEndState() {
        AndroidPlayer player = player();
        player.start(CONTENT);

        Button button = (Button) shown.get(0);
        assertEquals("Hi Ann", button.getAsset().getObject("label").getObject("asset").getString("value"));
        button.getRun().invoke();

        CompletedState completed = (CompletedState) player.getState();
        assertEquals("done", completed.getEndState().getOutcome());
        assertEquals(7, ((Node) completed.getEndState().get("param")).getInt("id").intValue());
        assertEquals("Ann", completed.getDataModel().get("name"));
        assertEquals(1, shown.size()); // the end shows nothing new: the app decides what follows
    }

    @Test
    public void transitionToAMissingStateFailsTheFlow() {
        AndroidPlayer player = player();
        player.start(CONTENT);

        ((InProgressState) player.getState()).transition("back");

        assertTrue(player.getState() instanceof ErrorState);
        assertTrue(states.get(states.size() - 1) instanceof ErrorState);
    }

    @Test(expected = PlayerException.class)
    public void contentThatIsNotJsonIsRefused() {
        player().start("not json");
    }

    @Test
    public void modifiersAndListTypesReadTheAssetContent() {
        Map<String, Object> bold = Collections.singletonMap("value", "bold");
        Asset asset = new Asset(Node.Companion.from(Collections.singletonMap("modifiers", Arrays.asList(bold, "stray"))));
        assertEquals(Collections.singletonList(new Modifier("unknown", "bold", null, null)),
            Modifier.Companion.toModifierList(asset));
        assertNull(Modifier.Companion.toModifierList(new Asset(Node.Companion.from(Collections.emptyMap()))));

        Node complete = Node.Companion.from(Collections.singletonMap("metaData", Collections.singletonMap("role", "complete")));
        Node other = Node.Companion.from(Collections.singletonMap("metaData", Collections.singletonMap("role", "other")));
        assertEquals(ListType.complete, ListType.Companion.type(complete, ListType.ordered));
        assertEquals(ListType.valueOf("default"), ListType.Companion.type(other, ListType.ordered));
        assertEquals(ListType.ordered, ListType.Companion.type(Node.Companion.from(Collections.emptyMap()), ListType.ordered));
    }
}
