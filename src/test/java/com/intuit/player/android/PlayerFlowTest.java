/*
 * Runs a JSON form flow through the player under Robolectric and checks the asset models and
 * helper views it relies on. The player() helper gives each test a fresh player with an action
 * asset registered and two listeners. Every state the state hook emits is appended to states, and
 * every asset the player renders is appended to shown, so a test starts content and then reads
 * these lists. The show() helper wraps one view JSON and a data object into a single-state flow
 * and returns the asset rendered last. The later tests call modifiers, list types, data paths and
 * formatted text directly, without a flow.
 */
package com.intuit.player.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.intuit.nativeplayerassets.R;
import com.intuit.nativeplayerassets.utils.JsonDataUtils;
import com.intuit.nativeplayerassets.views.inputs.TextInput;
import com.intuit.nativeplayerassets.views.multiSelect.MultiSelect;
import com.intuit.nativeplayerassets.views.text.DynamicText;
import com.intuit.nativeplayerassets.views.text.PlayerFormattedTextView;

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
import java.util.HashMap;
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

    /**
     * A minimal action asset, so that a flow's "action" view can render without real layout;
     * hydrate only tags the view with the asset id.
     */
    static class Button extends TransformedActionAsset {
        Button(AssetContext assetContext) { super(assetContext); }
        /**
         * A bare View is enough here, because the tests assert on the asset model and not on the
         * view.
         */
        @Override public View initView() { return new View(getContext()); }
        @Override public void hydrate(View view) { view.setTag(getAsset().getId()); }
    }

    /**
     * One view, view-1, is an action whose label text uses {{name}} from the data. Navigation
     * begins at FLOW_1 and starts in VIEW_1. Its "next" transition leads to END_Done, whose
     * outcome is "done" and whose param has id 7. Its "back" transition names a state that FLOW_1
     * does not define.
     */
    private static final String CONTENT = "{\"id\": \"form\", \"data\": {\"name\": \"Ann\"},"
        + " \"views\": [{\"id\": \"view-1\", \"type\": \"action\", \"value\": \"next\","
        + "   \"label\": {\"asset\": {\"id\": \"l\", \"type\": \"text\", \"value\": \"Hi {{name}}\"}}}],"
        + " \"navigation\": {\"BEGIN\": \"FLOW_1\", \"FLOW_1\": {\"startState\": \"VIEW_1\","
        + "   \"VIEW_1\": {\"state_type\": \"VIEW\", \"ref\": \"view-1\", \"transitions\": {\"next\": \"END_Done\", \"back\": \"MISSING\"}},"
        + "   \"END_Done\": {\"state_type\": \"END\", \"outcome\": \"done\", \"param\": {\"id\": 7}}}}}";

    /**
     * States in the order the hook reported them, so the last entry is the state after the most
     * recent change.
     */
    private final List<PlayerFlowState> states = new ArrayList<>();
    /**
     * Assets in render order; index 0 is the start view, and the last entry is the most recent
     * render.
     */
    private final List<RenderableAsset> shown = new ArrayList<>();

    /**
     * JUnit 4 creates a new test-class instance for each test, so both lists start empty, and each
     * test builds its own player with no plugins.
     */
    private AndroidPlayer player() {
        AndroidPlayer player = new AndroidPlayer(RuntimeEnvironment.getApplication(), Collections.emptyList());
        // Maps the "action" type to Button's constructor; without this factory, view-1 would have
        // no asset to render.
        player.registerAsset("action", Button::new);
        // The hooks take Kotlin functions, so a Java lambda has to return Unit.INSTANCE.
        player.getHooks().getState().tap(state -> { states.add(state); return Unit.INSTANCE; });
        player.onUpdate(asset -> { shown.add(asset); return Unit.INSTANCE; });
        return player;
    }

    @Test
    public void actionRunFollowsTheTransitionToTheEndState() {
        AndroidPlayer player = player();
        player.start(CONTENT);

        // Starting the flow renders VIEW_1's view-1 first, so index 0 holds it as a Button.
        Button button = (Button) shown.get(0);
        // The label reads "Hi Ann" rather than "Hi {{name}}", which shows that the model holds the
        // value already resolved against the flow data.
        assertEquals("Hi Ann", button.getAsset().getObject("label").getObject("asset").getString("value"));
        // The completed state asserted below is END_Done, the target of "next", which is this
        // action's value.
        button.getRun().invoke();

        CompletedState completed = (CompletedState) player.getState();
        assertEquals("done", completed.getEndState().getOutcome());
        // The param comes back as a Node, and getInt returns a boxed Integer, hence intValue for
        // the int comparison.
        assertEquals(7, ((Node) completed.getEndState().get("param")).getInt("id").intValue());
        // The completed state still carries the flow's data model, with the name unchanged.
        assertEquals("Ann", completed.getDataModel().get("name"));
        assertEquals(1, shown.size()); // the end shows nothing new: the app decides what follows
    }

    @Test
    public void transitionToAMissingStateFailsTheFlow() {
        AndroidPlayer player = player();
        player.start(CONTENT);

        ((InProgressState) player.getState()).transition("back");

        // "back" points to MISSING, which the flow does not define. The player ends in an
        // ErrorState, and that ErrorState is also the last state the hook reported.
        assertTrue(player.getState() instanceof ErrorState);
        assertTrue(states.get(states.size() - 1) instanceof ErrorState);
    }

    /**
     * start throws PlayerException at once for content that does not parse as JSON; no state is
     * reported first.
     */
    @Test(expected = PlayerException.class)
    public void contentThatIsNotJsonIsRefused() {
        player().start("not json");
    }

    /**
     * The modifiers list holds one map and one plain string. Only the map becomes a Modifier,
     * typed "unknown" when it has no type, with value "bold". An asset with no modifiers key gives
     * null, not an empty list.
     */
    @Test
    public void modifiersAndListTypesReadTheAssetContent() {
        Map<String, Object> bold = Collections.singletonMap("value", "bold");
        Asset asset = new Asset(Node.Companion.from(Collections.singletonMap("modifiers", Arrays.asList(bold, "stray"))));
        assertEquals(Collections.singletonList(new Modifier("unknown", "bold", null, null)),
            Modifier.Companion.toModifierList(asset));
        assertNull(Modifier.Companion.toModifierList(new Asset(Node.Companion.from(Collections.emptyMap()))));

        // ListType.type reads metaData.role: "complete" gives complete, and an unrecognised role
        // such as "other" gives default.
        Node complete = Node.Companion.from(Collections.singletonMap("metaData", Collections.singletonMap("role", "complete")));
        Node other = Node.Companion.from(Collections.singletonMap("metaData", Collections.singletonMap("role", "other")));
        assertEquals(ListType.complete, ListType.Companion.type(complete, ListType.ordered));
        // valueOf is needed because default is a Java keyword and cannot be named as a constant.
        assertEquals(ListType.valueOf("default"), ListType.Companion.type(other, ListType.ordered));
        // With no metaData at all, the fallback argument is returned, here ordered.
        assertEquals(ListType.ordered, ListType.Companion.type(Node.Companion.from(Collections.emptyMap()), ListType.ordered));
    }

    /**
     * Registers three more asset types on top of action. The single view state V refers to "v", so
     * the view JSON passed in must have id "v". The state has no transitions, and the last
     * rendered asset is returned.
     */
    private RenderableAsset show(String view, String data) {
        AndroidPlayer player = player();
        player.registerAsset("textInput", TextInput::new);
        player.registerAsset("dynamicText", DynamicText::new);
        player.registerAsset("multiSelect", MultiSelect::new);
        player.start("{\"id\": \"f\", \"data\": " + data + ", \"views\": [" + view + "], \"navigation\": {\"BEGIN\": \"F\","
            + " \"F\": {\"startState\": \"V\", \"V\": {\"state_type\": \"VIEW\", \"ref\": \"v\"}}}}");
        return shown.get(shown.size() - 1);
    }

    @Test
    public void textInputRestoresAValueLongerThanItsCap() {
        // The name is 39 characters long, and the field shows only the first 35. The cap therefore
        // applies even when the value is restored from the bound data.
        String name = "Annabelle Catherine Montgomery-Smithson";
        // A textInput renders as an EditText, filled from the "name" binding.
        EditText field = (EditText) show("{\"id\": \"v\", \"type\": \"textInput\", \"binding\": \"name\"}",
            "{\"name\": \"" + name + "\"}").render();
        assertEquals(name.substring(0, 35), field.getText().toString());
    }

    @Test
    public void dynamicTextWithoutMetaDataKeepsItsDefaultLook() {
        // With no metaData, the value still shows; a positive text size means a default style was
        // applied.
        TextView text = (TextView) show("{\"id\": \"v\", \"type\": \"dynamicText\", \"value\": \"Hi\"}", "{}").render();
        assertEquals("Hi", text.getText().toString());
        assertTrue(text.getTextSize() > 0);
    }

    @Test
    public void multiSelectOptionsAreUncheckedUnlessFlagged() {
        // A choice with no selected flag reads as unselected.
        MultiSelect select = (MultiSelect) show("{\"id\": \"v\", \"type\": \"multiSelect\", \"choices\": [{\"id\": \"a\"}]}", "{}");
        assertFalse(select.getChoices().get(0).isSelected());
    }

    @Test
    public void aFieldNamedLikeLengthIsReadAsItsValue() {
        // The path is split at the dot. The key containing "length" is looked up as a map entry,
        // giving its stored 30, not treated as a size.
        HashMap<Object, Object> data = new HashMap<>(Collections.singletonMap("loan", new HashMap<>(Collections.singletonMap("lengthInYears", 30))));
        assertEquals(30, JsonDataUtils.INSTANCE.getDataFromPath(data, "loan.lengthInYears"));
    }

    @Test
    public void formattedTextShowsQuotesAsTyped() {
        PlayerFormattedTextView view = new PlayerFormattedTextView(RuntimeEnvironment.getApplication());
        // Passing null modifiers renders the plain string with the given style.
        view.setTextWithModifiers(RuntimeEnvironment.getApplication(), "Say \"hi\"", null, R.style.player_formatted_text_view);
        // The first child TextView shows the escaped quotes unchanged, with no formatting applied
        // to them.
        assertEquals("Say \"hi\"", ((TextView) view.getChildAt(0)).getText().toString());
    }
}
