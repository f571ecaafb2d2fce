/*
 * Maps layout resource IDs and root-view tags to the data-binding classes for this package's
 * layouts, so the androidx binding framework can build a binding for an inflated view. A layout ID
 * first goes through INTERNAL_LAYOUT_ID_LOOKUP to a dense number from 1 to 50. That number picks a
 * switch case, which checks the view's tag before constructing the matching BindingImpl.
 * getLayoutId runs the reverse path, from tag string to layout ID, and convertBrIdToString turns
 * binding property IDs into names. IDs this class does not know yield null or 0, so other mappers,
 * such as those collectDependencies returns, can handle them.
 */
package com.lorlemex.stories;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.databinding.ActivityMonthlyInsightsBindingImpl;
import com.lorlemex.stories.databinding.ActivityProgressBindingImpl;
import com.lorlemex.stories.databinding.ActivityStoryListBindingImpl;
import com.lorlemex.stories.databinding.ActivityWeeklyStoriesBindingImpl;
import com.lorlemex.stories.databinding.CardStackItemViewBindingImpl;
import com.lorlemex.stories.databinding.DottedBarLayoutBindingImpl;
import com.lorlemex.stories.databinding.DottedBarLayoutScreenShotBindingImpl;
import com.lorlemex.stories.databinding.ItemSliderBindingImpl;
import com.lorlemex.stories.databinding.Layout3dGraphScreenBindingImpl;
import com.lorlemex.stories.databinding.LayoutBubbleLayoutSnapBindingImpl;
import com.lorlemex.stories.databinding.LayoutBubbleStoryPanelBindingImpl;
import com.lorlemex.stories.databinding.LayoutListItemBindingImpl;
import com.lorlemex.stories.databinding.LayoutListSnapBindingImpl;
import com.lorlemex.stories.databinding.LayoutShareImageBindingImpl;
import com.lorlemex.stories.databinding.LayoutShareSnapContainerBindingImpl;
import com.lorlemex.stories.databinding.LayoutShareSnapshotStoryBindingImpl;
import com.lorlemex.stories.databinding.LayoutShortInfoTicketViewBindingImpl;
import com.lorlemex.stories.databinding.LayoutStoryColumnGraphBindingImpl;
import com.lorlemex.stories.databinding.LayoutStoryPanelContainerBindingImpl;
import com.lorlemex.stories.databinding.LayoutTicketPodiumBindingImpl;
import com.lorlemex.stories.databinding.MercuryMintBubblesStoryBindingImpl;
import com.lorlemex.stories.databinding.MercuryMintLineGraphStoryBindingImpl;
import com.lorlemex.stories.databinding.MintBadgeSnapBindingImpl;
import com.lorlemex.stories.databinding.MintBadgeSnapLightBindingImpl;
import com.lorlemex.stories.databinding.MintBadgeStoryBindingImpl;
import com.lorlemex.stories.databinding.MintBaseStoryBindingImpl;
import com.lorlemex.stories.databinding.MintBaseStoryPanelBindingImpl;
import com.lorlemex.stories.databinding.MintBubblesStoryBindingImpl;
import com.lorlemex.stories.databinding.MintCardStackStoryBindingImpl;
import com.lorlemex.stories.databinding.MintFeedbackStoryBindingImpl;
import com.lorlemex.stories.databinding.MintIntroSnapBindingImpl;
import com.lorlemex.stories.databinding.MintLableItemBindingImpl;
import com.lorlemex.stories.databinding.MintLandingStoryBindingImpl;
import com.lorlemex.stories.databinding.MintLandingV2StoryBindingImpl;
import com.lorlemex.stories.databinding.MintMultiSliderStoryBindingImpl;
import com.lorlemex.stories.databinding.MintMulticolorTextStoryBindingImpl;
import com.lorlemex.stories.databinding.MintNetworthCardBindingImpl;
import com.lorlemex.stories.databinding.MintNetworthCardItemBindingImpl;
import com.lorlemex.stories.databinding.MintPodiumStory3dBindingImpl;
import com.lorlemex.stories.databinding.MintPodiumStory3dSnapBindingImpl;
import com.lorlemex.stories.databinding.MintPodiumStoryBindingImpl;
import com.lorlemex.stories.databinding.MintSummaryStoryViewBindingImpl;
import com.lorlemex.stories.databinding.MintSummaryWithLottieBindingImpl;
import com.lorlemex.stories.databinding.MintTopCardsStoryBindingImpl;
import com.lorlemex.stories.databinding.MintVerticalDottedGraphWithLottieBindingImpl;
import com.lorlemex.stories.databinding.PauseFooterBindingImpl;
import com.lorlemex.stories.databinding.SpendingGraphSnapBindingImpl;
import com.lorlemex.stories.databinding.SummaryItemViewBindingImpl;
import com.lorlemex.stories.databinding.TopCardItemViewBindingImpl;
import com.lorlemex.stories.databinding.YirLandingSnapBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every method reads only static tables, so all instances behave alike.
 * The layout tables must list the same layouts with the same tag strings:
 * INTERNAL_LAYOUT_ID_LOOKUP, the switch in getDataBinder and InnerLayoutIdLookup. A layout present
 * in the lookup but without a switch case passes the tag check and then falls through to return
 * null. One missing from InnerLayoutIdLookup gets 0 from getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are R.layout resource IDs and values are the local case numbers 1 to 50. Numbering
     * starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must stay free to
     * mean that the layout is not one of this package's. The constructor argument 50 is only an
     * initial capacity; the array grows if more entries are put.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

    static {
        // Filled once, when the class is initialised; nothing in this class writes to the table
        // afterwards, so getDataBinder calls only read it. Each number must match the case label
        // for the same layout in the switch below. For example, activity_monthly_insights maps to
        // 1, and case 1 builds ActivityMonthlyInsightsBindingImpl.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_monthly_insights, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_progress, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_story_list, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weekly_stories, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_stack_item_view, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dotted_bar_layout, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dotted_bar_layout_screen_shot, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_slider, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_3d_graph_screen, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bubble_layout_snap, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bubble_story_panel, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_list_item, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_list_snap, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_share_image, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_share_snap_container, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_share_snapshot_story, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_short_info_ticket_view, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_story_column_graph, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_story_panel_container, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ticket_podium, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mercury_mint_bubbles_story, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mercury_mint_line_graph_story, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_badge_snap, 23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_badge_snap_light, 24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_badge_story, 25);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_base_story, 26);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_base_story_panel, 27);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_bubbles_story, 28);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_card_stack_story, 29);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_feedback_story, 30);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_intro_snap, 31);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_lable_item, 32);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_landing_story, 33);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_landing_v2_story, 34);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_multi_slider_story, 35);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_multicolor_text_story, 36);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_networth_card, 37);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_networth_card_item, 38);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_podium_story, 39);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_podium_story_3d, 40);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_podium_story_3d_snap, 41);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_summary_story_view, 42);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_summary_with_lottie, 43);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_top_cards_story, 44);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_vertical_dotted_graph_with_lottie, 45);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pause_footer, 46);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spending_graph_snap, 47);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summary_item_view, 48);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_card_item_view, 49);
        // put on a key that already exists replaces its value. If two lines ever used the same
        // R.layout constant, only the later number would survive and the earlier case could no
        // longer be reached.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yir_landing_snap, 50);
    }

    /**
     * Builds the binding for a single inflated root view, using both layoutId and the view's tag.
     * An unknown layoutId returns null without touching the view. A known one with a null tag
     * throws RuntimeException, and a known one with a mismatched tag throws
     * IllegalArgumentException. Only a matching pair constructs a BindingImpl from component and
     * view, and each such call creates a new object.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An ID absent from the table reads as 0, for example a layout belonging to another
        // module; that skips the whole block and reaches return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only a positive number means the layout belongs to this mapper. The view's tag is not
        // read otherwise, so a view from another module passes through without an exception even
        // if it has no tag.
        if (localizedLayoutId > 0) {
            // The tag is read once before the switch because every case needs it; it must name the
            // same layout that layoutId does.
            final Object tag = view.getTag();
            // A missing tag is reported with its own message, separately from a wrong tag, and
            // before any case is chosen.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case follows one pattern: compare the tag with the single string for that
            // layout, return a new binding on a match, and otherwise throw with the received tag
            // in the message. No case needs a break, because every branch either returns or
            // throws.
            switch (localizedLayoutId) {
                case 1: {
                    // The literal comes first in equals, so a tag of any type can be compared; a
                    // tag that is not a String, or is a String for another layout, never matches.
                    // Example: layoutId R.layout.activity_monthly_insights with tag
                    // "layout/pause_footer_0" reaches case 1, fails here, and throws below with
                    // "Received: layout/pause_footer_0".
                    if ("layout/activity_monthly_insights_0".equals(tag)) {
                        return new ActivityMonthlyInsightsBindingImpl(component, view);
                    }
                    // Throwing instead of returning null keeps a view from being bound with a
                    // class built for another layout. The message includes the received tag so the
                    // mismatch can be traced.
                    throw new IllegalArgumentException("The tag for activity_monthly_insights is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_progress_0".equals(tag)) {
                        return new ActivityProgressBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_progress is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_story_list_0".equals(tag)) {
                        return new ActivityStoryListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_story_list is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/activity_weekly_stories_0".equals(tag)) {
                        return new ActivityWeeklyStoriesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_weekly_stories is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/card_stack_item_view_0".equals(tag)) {
                        return new CardStackItemViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_stack_item_view is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/dotted_bar_layout_0".equals(tag)) {
                        return new DottedBarLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dotted_bar_layout is invalid. Received: " + tag);
                }
                // dotted_bar_layout and dotted_bar_layout_screen_shot share a prefix but have
                // separate cases and classes. equals compares whole strings, so
                // "layout/dotted_bar_layout_0" never satisfies this case, and this case's tag
                // never satisfies case 6.
                case 7: {
                    if ("layout/dotted_bar_layout_screen_shot_0".equals(tag)) {
                        return new DottedBarLayoutScreenShotBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dotted_bar_layout_screen_shot is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/item_slider_0".equals(tag)) {
                        return new ItemSliderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_slider is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/layout_3d_graph_screen_0".equals(tag)) {
                        return new Layout3dGraphScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_3d_graph_screen is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/layout_bubble_layout_snap_0".equals(tag)) {
                        return new LayoutBubbleLayoutSnapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_bubble_layout_snap is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/layout_bubble_story_panel_0".equals(tag)) {
                        return new LayoutBubbleStoryPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_bubble_story_panel is invalid. Received: " + tag);
                }
                // layout_list_item and layout_list_snap are told apart only by layoutId and the
                // full tag. A view tagged "layout/layout_list_item_0" that is passed with
                // R.layout.layout_list_snap reaches case 13 and throws there.
                case 12: {
                    if ("layout/layout_list_item_0".equals(tag)) {
                        return new LayoutListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_list_item is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/layout_list_snap_0".equals(tag)) {
                        return new LayoutListSnapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_list_snap is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/layout_share_image_0".equals(tag)) {
                        return new LayoutShareImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_share_image is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/layout_share_snap_container_0".equals(tag)) {
                        return new LayoutShareSnapContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_share_snap_container is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/layout_share_snapshot_story_0".equals(tag)) {
                        return new LayoutShareSnapshotStoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_share_snapshot_story is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/layout_short_info_ticket_view_0".equals(tag)) {
                        return new LayoutShortInfoTicketViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_short_info_ticket_view is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/layout_story_column_graph_0".equals(tag)) {
                        return new LayoutStoryColumnGraphBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_story_column_graph is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/layout_story_panel_container_0".equals(tag)) {
                        return new LayoutStoryPanelContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_story_panel_container is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/layout_ticket_podium_0".equals(tag)) {
                        return new LayoutTicketPodiumBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_ticket_podium is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/mercury_mint_bubbles_story_0".equals(tag)) {
                        return new MercuryMintBubblesStoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mercury_mint_bubbles_story is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/mercury_mint_line_graph_story_0".equals(tag)) {
                        return new MercuryMintLineGraphStoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mercury_mint_line_graph_story is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/mint_badge_snap_0".equals(tag)) {
                        return new MintBadgeSnapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_badge_snap is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/mint_badge_snap_light_0".equals(tag)) {
                        return new MintBadgeSnapLightBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_badge_snap_light is invalid. Received: " + tag);
                }
                case 25: {
                    if ("layout/mint_badge_story_0".equals(tag)) {
                        return new MintBadgeStoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_badge_story is invalid. Received: " + tag);
                }
                case 26: {
                    if ("layout/mint_base_story_0".equals(tag)) {
                        return new MintBaseStoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_base_story is invalid. Received: " + tag);
                }
                case 27: {
                    if ("layout/mint_base_story_panel_0".equals(tag)) {
                        return new MintBaseStoryPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_base_story_panel is invalid. Received: " + tag);
                }
                case 28: {
                    if ("layout/mint_bubbles_story_0".equals(tag)) {
                        return new MintBubblesStoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_bubbles_story is invalid. Received: " + tag);
                }
                case 29: {
                    if ("layout/mint_card_stack_story_0".equals(tag)) {
                        return new MintCardStackStoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_card_stack_story is invalid. Received: " + tag);
                }
                case 30: {
                    if ("layout/mint_feedback_story_0".equals(tag)) {
                        return new MintFeedbackStoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_feedback_story is invalid. Received: " + tag);
                }
                case 31: {
                    if ("layout/mint_intro_snap_0".equals(tag)) {
                        return new MintIntroSnapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_intro_snap is invalid. Received: " + tag);
                }
                case 32: {
                    if ("layout/mint_lable_item_0".equals(tag)) {
                        return new MintLableItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_lable_item is invalid. Received: " + tag);
                }
                case 33: {
                    if ("layout/mint_landing_story_0".equals(tag)) {
                        return new MintLandingStoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_landing_story is invalid. Received: " + tag);
                }
                case 34: {
                    if ("layout/mint_landing_v2_story_0".equals(tag)) {
                        return new MintLandingV2StoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_landing_v2_story is invalid. Received: " + tag);
                }
                case 35: {
                    if ("layout/mint_multi_slider_story_0".equals(tag)) {
                        return new MintMultiSliderStoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_multi_slider_story is invalid. Received: " + tag);
                }
                case 36: {
                    if ("layout/mint_multicolor_text_story_0".equals(tag)) {
                        return new MintMulticolorTextStoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_multicolor_text_story is invalid. Received: " + tag);
                }
                case 37: {
                    if ("layout/mint_networth_card_0".equals(tag)) {
                        return new MintNetworthCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_networth_card is invalid. Received: " + tag);
                }
                case 38: {
                    if ("layout/mint_networth_card_item_0".equals(tag)) {
                        return new MintNetworthCardItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_networth_card_item is invalid. Received: " + tag);
                }
                case 39: {
                    if ("layout/mint_podium_story_0".equals(tag)) {
                        return new MintPodiumStoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_podium_story is invalid. Received: " + tag);
                }
                case 40: {
                    if ("layout/mint_podium_story_3d_0".equals(tag)) {
                        return new MintPodiumStory3dBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_podium_story_3d is invalid. Received: " + tag);
                }
                case 41: {
                    if ("layout/mint_podium_story_3d_snap_0".equals(tag)) {
                        return new MintPodiumStory3dSnapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_podium_story_3d_snap is invalid. Received: " + tag);
                }
                case 42: {
                    if ("layout/mint_summary_story_view_0".equals(tag)) {
                        return new MintSummaryStoryViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_summary_story_view is invalid. Received: " + tag);
                }
                case 43: {
                    if ("layout/mint_summary_with_lottie_0".equals(tag)) {
                        return new MintSummaryWithLottieBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_summary_with_lottie is invalid. Received: " + tag);
                }
                case 44: {
                    if ("layout/mint_top_cards_story_0".equals(tag)) {
                        return new MintTopCardsStoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_top_cards_story is invalid. Received: " + tag);
                }
                case 45: {
                    if ("layout/mint_vertical_dotted_graph_with_lottie_0".equals(tag)) {
                        return new MintVerticalDottedGraphWithLottieBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mint_vertical_dotted_graph_with_lottie is invalid. Received: " + tag);
                }
                case 46: {
                    if ("layout/pause_footer_0".equals(tag)) {
                        return new PauseFooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for pause_footer is invalid. Received: " + tag);
                }
                case 47: {
                    if ("layout/spending_graph_snap_0".equals(tag)) {
                        return new SpendingGraphSnapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for spending_graph_snap is invalid. Received: " + tag);
                }
                case 48: {
                    if ("layout/summary_item_view_0".equals(tag)) {
                        return new SummaryItemViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for summary_item_view is invalid. Received: " + tag);
                }
                case 49: {
                    if ("layout/top_card_item_view_0".equals(tag)) {
                        return new TopCardItemViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for top_card_item_view is invalid. Received: " + tag);
                }
                // The last case. A number above 50 cannot arrive because the lookup table holds
                // only 1 to 50. A new layout needs its own number, case and InnerLayoutIdLookup
                // entry together.
                case 50: {
                    if ("layout/yir_landing_snap_0".equals(tag)) {
                        return new YirLandingSnapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yir_landing_snap is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case for a
        // known number returns or throws. Returning null rather than throwing signals that this
        // mapper does not own the layout, so another mapper can be asked.
        return null;
    }

    /**
     * Overload for a layout inflated as several root views. It returns null for a null or empty
     * array and for an unknown layoutId. For a known layoutId it only checks that the first view
     * has a tag, then returns null; no layout here has a case that builds a binding from several
     * roots.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked before views[0] is read, so an empty array returns null instead of throwing
        // ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view overload; a 0 for an unknown layout skips the tag check
        // entirely.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is examined; the tags on the other views in the array are
            // never read.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached by every call that did not throw, including a known layout whose first view
        // carries a tag.
        return null;
    }

    /**
     * Reverse of the binding lookup: turns a root-view tag into the R.layout ID it names. For
     * example, "layout/item_slider_0" gives R.layout.item_slider. A null tag, or one not in the
     * table, gives 0, the same value SparseIntArray uses above for "not found".
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 at once, the same value an unknown tag gets further down.
        if (tag == null) {
            return 0;
        }
        // The first call here initialises InnerLayoutIdLookup and fills its map. A nested class is
        // initialised only when first used, so the map is never built unless a layout ID is looked
        // up by tag.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The map holds Integer objects, so the null test must come before unboxing; unboxing the
        // null returned for a missing key would throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding property ID from BR into its name, for example 0 gives "_all" and BR.data
     * gives "data". The first call initialises InnerBrLookup, in the same lazy way as
     * InnerLayoutIdLookup.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an ID with no entry, so an id that is not in the table gives
        // null rather than an exception.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists the mappers of the other modules this one depends on, so their layouts and property
     * IDs can be resolved alongside these. Each call builds a new list of new mapper instances.
     * The size hint 6 matches the six adds below, so the list never grows while it is filled.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        // Entries are in ascending order of package name, starting with the androidx baseAdapters
        // mapper.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
        result.add(new com.intuit.nativeplayerassets.DataBinderMapperImpl());
        result.add(new com.intuit.storieslib.DataBinderMapperImpl());
        result.add(new com.lorlemex.insights.DataBinderMapperImpl());
        result.add(new com.lorlemex.shared.DataBinderMapperImpl());
        // Each caller gets its own new ArrayList, so changing the returned list affects no other
        // call.
        return result;
    }

    /**
     * Keeps the BR-ID-to-name table in its own class, so the table is built on the first
     * convertBrIdToString call and not when DataBinderMapperImpl loads.
     */
    private static class InnerBrLookup {
        /**
         * Key 0 is reserved for "_all". The other keys are whatever values BR assigns, so no
         * particular range is assumed. 12 is an initial capacity, not a limit.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(12);

        static {
            // Entered as a literal rather than through a BR field. In androidx data binding, 0 is
            // the ID that stands for every property at once, and it is named "_all" here.
            sKeys.put(0, "_all");
            // Each value is the same text as its BR field name, for example BR.heroData maps to
            // "heroData" and BR.lisItem to "lisItem". If two BR constants ever shared a value, the
            // later put would replace the earlier name.
            sKeys.put(BR.heroData, "heroData");
            sKeys.put(BR.data, "data");
            sKeys.put(BR.isExpanded, "isExpanded");
            sKeys.put(BR.accordionTitleText, "accordionTitleText");
            sKeys.put(BR.itemContent, "itemContent");
            sKeys.put(BR.itemTitle, "itemTitle");
            sKeys.put(BR.showingFullList, "showingFullList");
            sKeys.put(BR.accountInfo, "accountInfo");
            sKeys.put(BR.networthInfo, "networthInfo");
            sKeys.put(BR.lisItem, "lisItem");
        }
    }

    /**
     * Keeps the tag-to-layout map for getLayoutId in its own class, so the map is built only on
     * first use. Its keys must be the exact tag strings compared in getDataBinder. Its values must
     * be the same R.layout constants used as keys in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Keys are tag strings, so each tag resolves to at most one layout; a repeated key would
         * keep only the value from its last put.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

        static {
            // Each entry is the inverse of one switch case. For example,
            // "layout/activity_monthly_insights_0" appears both here and in case 1, and both point
            // at R.layout.activity_monthly_insights.
            sKeys.put("layout/activity_monthly_insights_0", R.layout.activity_monthly_insights);
            sKeys.put("layout/activity_progress_0", R.layout.activity_progress);
            sKeys.put("layout/activity_story_list_0", R.layout.activity_story_list);
            sKeys.put("layout/activity_weekly_stories_0", R.layout.activity_weekly_stories);
            sKeys.put("layout/card_stack_item_view_0", R.layout.card_stack_item_view);
            sKeys.put("layout/dotted_bar_layout_0", R.layout.dotted_bar_layout);
            sKeys.put("layout/dotted_bar_layout_screen_shot_0", R.layout.dotted_bar_layout_screen_shot);
            sKeys.put("layout/item_slider_0", R.layout.item_slider);
            sKeys.put("layout/layout_3d_graph_screen_0", R.layout.layout_3d_graph_screen);
            sKeys.put("layout/layout_bubble_layout_snap_0", R.layout.layout_bubble_layout_snap);
            sKeys.put("layout/layout_bubble_story_panel_0", R.layout.layout_bubble_story_panel);
            sKeys.put("layout/layout_list_item_0", R.layout.layout_list_item);
            sKeys.put("layout/layout_list_snap_0", R.layout.layout_list_snap);
            sKeys.put("layout/layout_share_image_0", R.layout.layout_share_image);
            sKeys.put("layout/layout_share_snap_container_0", R.layout.layout_share_snap_container);
            sKeys.put("layout/layout_share_snapshot_story_0", R.layout.layout_share_snapshot_story);
            sKeys.put("layout/layout_short_info_ticket_view_0", R.layout.layout_short_info_ticket_view);
            sKeys.put("layout/layout_story_column_graph_0", R.layout.layout_story_column_graph);
            sKeys.put("layout/layout_story_panel_container_0", R.layout.layout_story_panel_container);
            sKeys.put("layout/layout_ticket_podium_0", R.layout.layout_ticket_podium);
            sKeys.put("layout/mercury_mint_bubbles_story_0", R.layout.mercury_mint_bubbles_story);
            sKeys.put("layout/mercury_mint_line_graph_story_0", R.layout.mercury_mint_line_graph_story);
            sKeys.put("layout/mint_badge_snap_0", R.layout.mint_badge_snap);
            sKeys.put("layout/mint_badge_snap_light_0", R.layout.mint_badge_snap_light);
            sKeys.put("layout/mint_badge_story_0", R.layout.mint_badge_story);
            sKeys.put("layout/mint_base_story_0", R.layout.mint_base_story);
            sKeys.put("layout/mint_base_story_panel_0", R.layout.mint_base_story_panel);
            sKeys.put("layout/mint_bubbles_story_0", R.layout.mint_bubbles_story);
            sKeys.put("layout/mint_card_stack_story_0", R.layout.mint_card_stack_story);
            sKeys.put("layout/mint_feedback_story_0", R.layout.mint_feedback_story);
            sKeys.put("layout/mint_intro_snap_0", R.layout.mint_intro_snap);
            sKeys.put("layout/mint_lable_item_0", R.layout.mint_lable_item);
            sKeys.put("layout/mint_landing_story_0", R.layout.mint_landing_story);
            sKeys.put("layout/mint_landing_v2_story_0", R.layout.mint_landing_v2_story);
            sKeys.put("layout/mint_multi_slider_story_0", R.layout.mint_multi_slider_story);
            sKeys.put("layout/mint_multicolor_text_story_0", R.layout.mint_multicolor_text_story);
            sKeys.put("layout/mint_networth_card_0", R.layout.mint_networth_card);
            sKeys.put("layout/mint_networth_card_item_0", R.layout.mint_networth_card_item);
            sKeys.put("layout/mint_podium_story_0", R.layout.mint_podium_story);
            sKeys.put("layout/mint_podium_story_3d_0", R.layout.mint_podium_story_3d);
            sKeys.put("layout/mint_podium_story_3d_snap_0", R.layout.mint_podium_story_3d_snap);
            sKeys.put("layout/mint_summary_story_view_0", R.layout.mint_summary_story_view);
            sKeys.put("layout/mint_summary_with_lottie_0", R.layout.mint_summary_with_lottie);
            sKeys.put("layout/mint_top_cards_story_0", R.layout.mint_top_cards_story);
            sKeys.put("layout/mint_vertical_dotted_graph_with_lottie_0", R.layout.mint_vertical_dotted_graph_with_lottie);
            sKeys.put("layout/pause_footer_0", R.layout.pause_footer);
            sKeys.put("layout/spending_graph_snap_0", R.layout.spending_graph_snap);
            sKeys.put("layout/summary_item_view_0", R.layout.summary_item_view);
            sKeys.put("layout/top_card_item_view_0", R.layout.top_card_item_view);
            // Last entry. A layout added to INTERNAL_LAYOUT_ID_LOOKUP and the switch also needs a
            // line here; otherwise getLayoutId returns 0 for its tag even though getDataBinder
            // still accepts that tag.
            sKeys.put("layout/yir_landing_snap_0", R.layout.yir_landing_snap);
        }
    }
}
