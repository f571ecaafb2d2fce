/*
 * Turns an inflated view and its layout resource id into the matching binding object for ten
 * layouts. getDataBinder first maps the R.layout id through INTERNAL_LAYOUT_ID_LOOKUP to a case
 * number from 1 to 10. It then checks the view's tag against the expected "layout/<name>_0" string
 * before constructing the binding. getLayoutId goes the other way, from tag to R.layout id,
 * through InnerLayoutIdLookup, and convertBrIdToString maps property ids to names through
 * InnerBrLookup. The three tables and the switch must list the same layouts.
 */
package com.intuit.mint.designsystem;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.databinding.AccordionItemBindingImpl;
import com.intuit.mint.designsystem.databinding.AccordionViewBindingImpl;
import com.intuit.mint.designsystem.databinding.FeedbackBottomsheetLayoutBindingImpl;
import com.intuit.mint.designsystem.databinding.FeedbackLayoutBindingImpl;
import com.intuit.mint.designsystem.databinding.FeedbackTextBottomsheetLayoutBindingImpl;
import com.intuit.mint.designsystem.databinding.FragmentTryAgainDialogBindingImpl;
import com.intuit.mint.designsystem.databinding.LottieLoadingDialogBindingImpl;
import com.intuit.mint.designsystem.databinding.MintBigFeedbackBindingImpl;
import com.intuit.mint.designsystem.databinding.ModalWithBackgroundBindingImpl;
import com.intuit.mint.designsystem.databinding.NavigationViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance state; every lookup reads one of the three static tables, which are filled once
 * in static initializers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by R.layout id. The values start at 1 because SparseIntArray.get returns 0 for a missing
   * key, and getDataBinder treats 0 as a layout it does not handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each case number here must match the switch case that builds that layout's binding; for
    // example, R.layout.feedback_layout maps to 4, and case 4 constructs
    // FeedbackLayoutBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.intuit.mint.designsystem.R.layout.accordion_item, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.intuit.mint.designsystem.R.layout.accordion_view, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.intuit.mint.designsystem.R.layout.feedback_bottomsheet_layout, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.intuit.mint.designsystem.R.layout.feedback_layout, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.intuit.mint.designsystem.R.layout.feedback_text_bottomsheet_layout, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.intuit.mint.designsystem.R.layout.fragment_try_again_dialog, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.intuit.mint.designsystem.R.layout.lottie_loading_dialog, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.intuit.mint.designsystem.R.layout.mint_big_feedback, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.intuit.mint.designsystem.R.layout.modal_with_background, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.intuit.mint.designsystem.R.layout.navigation_view, 10);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which skips the whole block and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag the view can't be matched to a layout, so this throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal this exact string. A view whose layout id is known but whose tag
          // differs, such as "layout/accordion_item_1", is rejected with IllegalArgumentException.
          if ("layout/accordion_item_0".equals(tag)) {
            return new AccordionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for accordion_item is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/accordion_view_0".equals(tag)) {
            return new AccordionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for accordion_view is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/feedback_bottomsheet_layout_0".equals(tag)) {
            return new FeedbackBottomsheetLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_bottomsheet_layout is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/feedback_layout_0".equals(tag)) {
            return new FeedbackLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_layout is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/feedback_text_bottomsheet_layout_0".equals(tag)) {
            return new FeedbackTextBottomsheetLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_text_bottomsheet_layout is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_try_again_dialog_0".equals(tag)) {
            return new FragmentTryAgainDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_try_again_dialog is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/lottie_loading_dialog_0".equals(tag)) {
            return new LottieLoadingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lottie_loading_dialog is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/mint_big_feedback_0".equals(tag)) {
            return new MintBigFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_big_feedback is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/modal_with_background_0".equals(tag)) {
            return new ModalWithBackgroundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for modal_with_background is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/navigation_view_0".equals(tag)) {
            return new NavigationViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navigation_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id isn't in INTERNAL_LAYOUT_ID_LOOKUP, since every case either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout id with a tagged first view this method
      // returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from InnerLayoutIdLookup both give 0. For example,
    // "layout/navigation_view_0" gives R.layout.navigation_view, while "layout/navigation_view_1"
    // gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for ids not in InnerBrLookup, which is keyed by the values in BR.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The one dependency returned is the library's base-adapters mapper, so its layouts and
    // property ids are looked up alongside these.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds only _all and the ids 77 to 81; every other BR id maps to null here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // The literal 0 is used here rather than BR._all; both are 0, so the key is the same.
      sKeys.put(0, "_all");
      sKeys.put(BR.isExpanded, "isExpanded");
      sKeys.put(BR.accordionTitleText, "accordionTitleText");
      sKeys.put(BR.itemContent, "itemContent");
      sKeys.put(BR.itemTitle, "itemTitle");
      sKeys.put(BR.showingFullList, "showingFullList");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The inverse of the tag check in getDataBinder: each key is the exact tag string compared
     * there, and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to a case
     * number.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // Adding a layout means adding its tag here, its id to INTERNAL_LAYOUT_ID_LOOKUP and a
      // matching switch case; leaving out any one makes getLayoutId and getDataBinder disagree.
      sKeys.put("layout/accordion_item_0", com.intuit.mint.designsystem.R.layout.accordion_item);
      sKeys.put("layout/accordion_view_0", com.intuit.mint.designsystem.R.layout.accordion_view);
      sKeys.put("layout/feedback_bottomsheet_layout_0", com.intuit.mint.designsystem.R.layout.feedback_bottomsheet_layout);
      sKeys.put("layout/feedback_layout_0", com.intuit.mint.designsystem.R.layout.feedback_layout);
      sKeys.put("layout/feedback_text_bottomsheet_layout_0", com.intuit.mint.designsystem.R.layout.feedback_text_bottomsheet_layout);
      sKeys.put("layout/fragment_try_again_dialog_0", com.intuit.mint.designsystem.R.layout.fragment_try_again_dialog);
      sKeys.put("layout/lottie_loading_dialog_0", com.intuit.mint.designsystem.R.layout.lottie_loading_dialog);
      sKeys.put("layout/mint_big_feedback_0", com.intuit.mint.designsystem.R.layout.mint_big_feedback);
      sKeys.put("layout/modal_with_background_0", com.intuit.mint.designsystem.R.layout.modal_with_background);
      sKeys.put("layout/navigation_view_0", com.intuit.mint.designsystem.R.layout.navigation_view);
    }
  }
}
