/*
 * Maps the ten data-binding layouts of this module to their binding classes and back.
 * getDataBinder turns a resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against the tag expected for that layout, and constructs the matching
 * binding. getLayoutId goes the other way, from tag to resource id, and convertBrIdToString turns
 * BR ids into names. Layouts or ids it does not know yield null or 0, and collectDependencies
 * supplies four further mappers.
 */
package com.lorlemex.fiSuggestions;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.fiSuggestions.databinding.AddFiHookItemBindingImpl;
import com.lorlemex.fiSuggestions.databinding.BottomsheetDismissFiSuggestionBindingImpl;
import com.lorlemex.fiSuggestions.databinding.BottomsheetFeedbackBindingImpl;
import com.lorlemex.fiSuggestions.databinding.FiSuggestionsLandingScreenBindingImpl;
import com.lorlemex.fiSuggestions.databinding.FiTileViewBindingImpl;
import com.lorlemex.fiSuggestions.databinding.FidataHookItemBindingImpl;
import com.lorlemex.fiSuggestions.databinding.ItemFiSuggestionCardBindingImpl;
import com.lorlemex.fiSuggestions.databinding.LayoutFiSuggestionsHookViewBindingImpl;
import com.lorlemex.fiSuggestions.databinding.LayoutMarkAsDuplicateConfirmDialogBindingImpl;
import com.lorlemex.fiSuggestions.databinding.TitleCardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_ADDFIHOOKITEM = 1;

  private static final int LAYOUT_BOTTOMSHEETDISMISSFISUGGESTION = 2;

  private static final int LAYOUT_BOTTOMSHEETFEEDBACK = 3;

  private static final int LAYOUT_FISUGGESTIONSLANDINGSCREEN = 4;

  private static final int LAYOUT_FITILEVIEW = 5;

  private static final int LAYOUT_FIDATAHOOKITEM = 6;

  private static final int LAYOUT_ITEMFISUGGESTIONCARD = 7;

  private static final int LAYOUT_LAYOUTFISUGGESTIONSHOOKVIEW = 8;

  private static final int LAYOUT_LAYOUTMARKASDUPLICATECONFIRMDIALOG = 9;

  private static final int LAYOUT_TITLECARD = 10;

  /**
   * Keyed by R.layout resource id, with the LAYOUT_ constants above as values; sized for the ten
   * entries the static block adds.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each put pairs a layout with the constant whose case in getDataBinder expects that layout's
    // tag; if a pair pointed at the wrong constant, the tag check in that case would fail and
    // throw.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_fi_hook_item, LAYOUT_ADDFIHOOKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_dismiss_fi_suggestion, LAYOUT_BOTTOMSHEETDISMISSFISUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_feedback, LAYOUT_BOTTOMSHEETFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fi_suggestions_landing_screen, LAYOUT_FISUGGESTIONSLANDINGSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fi_tile_view, LAYOUT_FITILEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fidata_hook_item, LAYOUT_FIDATAHOOKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fi_suggestion_card, LAYOUT_ITEMFISUGGESTIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fi_suggestions_hook_view, LAYOUT_LAYOUTFISUGGESTIONSHOOKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mark_as_duplicate_confirm_dialog, LAYOUT_LAYOUTMARKASDUPLICATECONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_card, LAYOUT_TITLECARD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: for R.layout.title_card this gives 10 (LAYOUT_TITLECARD); for a layout from another
    // module it gives 0, so the test below fails and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A binding is built only when the root view carries the tag this code expects for its
      // layout, such as "layout/title_card_0". A missing tag raises RuntimeException, and a
      // different tag raises IllegalArgumentException naming the tag received.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the whole tag with equals, so any other value, including the tag of a
      // different layout of this module, throws instead of matching.
      switch(localizedLayoutId) {
        case  LAYOUT_ADDFIHOOKITEM: {
          if ("layout/add_fi_hook_item_0".equals(tag)) {
            return new AddFiHookItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_fi_hook_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDISMISSFISUGGESTION: {
          if ("layout/bottomsheet_dismiss_fi_suggestion_0".equals(tag)) {
            return new BottomsheetDismissFiSuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_dismiss_fi_suggestion is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETFEEDBACK: {
          if ("layout/bottomsheet_feedback_0".equals(tag)) {
            return new BottomsheetFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FISUGGESTIONSLANDINGSCREEN: {
          if ("layout/fi_suggestions_landing_screen_0".equals(tag)) {
            return new FiSuggestionsLandingScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fi_suggestions_landing_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FITILEVIEW: {
          if ("layout/fi_tile_view_0".equals(tag)) {
            return new FiTileViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fi_tile_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FIDATAHOOKITEM: {
          if ("layout/fidata_hook_item_0".equals(tag)) {
            return new FidataHookItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fidata_hook_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFISUGGESTIONCARD: {
          if ("layout/item_fi_suggestion_card_0".equals(tag)) {
            return new ItemFiSuggestionCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fi_suggestion_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFISUGGESTIONSHOOKVIEW: {
          if ("layout/layout_fi_suggestions_hook_view_0".equals(tag)) {
            return new LayoutFiSuggestionsHookViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_fi_suggestions_hook_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMARKASDUPLICATECONFIRMDIALOG: {
          if ("layout/layout_mark_as_duplicate_confirm_dialog_0".equals(tag)) {
            return new LayoutMarkAsDuplicateConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mark_as_duplicate_confirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLECARD: {
          if ("layout/title_card_0".equals(tag)) {
            return new TitleCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_card is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for layoutId; the mappers from
    // collectDependencies are separate objects and are not consulted here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // In the array form no case builds a binding. A known layout still has its first view's tag
    // checked, and then null is returned either way.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, the value that means "no layout" elsewhere in this
    // class; for example "layout/fi_tile_view_0" returns R.layout.fi_tile_view.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids missing from InnerBrLookup, so
    // convertBrIdToString(BR.headerName) returns null while convertBrIdToString(BR.itemTitle)
    // returns "itemTitle".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list of four fresh mapper instances is built on each call, always in this fixed order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
    result.add(new com.intuit.moneyspotlights.DataBinderMapperImpl());
    result.add(new com.lorlemex.shared.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps BR ids to names only for the properties listed below, eight entries counting _all at key
   * 0.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Key 0 is BR._all, written here as a literal.
      sKeys.put(0, "_all");
      sKeys.put(BR.heroData, "heroData");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.isExpanded, "isExpanded");
      sKeys.put(BR.accordionTitleText, "accordionTitleText");
      sKeys.put(BR.itemContent, "itemContent");
      sKeys.put(BR.itemTitle, "itemTitle");
      sKeys.put(BR.showingFullList, "showingFullList");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is the exact tag tested there and each
   * value is the R.layout id, so the two tables must change together when a layout is added or
   * renamed.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/add_fi_hook_item_0", com.lorlemex.fiSuggestions.R.layout.add_fi_hook_item);
      sKeys.put("layout/bottomsheet_dismiss_fi_suggestion_0", com.lorlemex.fiSuggestions.R.layout.bottomsheet_dismiss_fi_suggestion);
      sKeys.put("layout/bottomsheet_feedback_0", com.lorlemex.fiSuggestions.R.layout.bottomsheet_feedback);
      sKeys.put("layout/fi_suggestions_landing_screen_0", com.lorlemex.fiSuggestions.R.layout.fi_suggestions_landing_screen);
      sKeys.put("layout/fi_tile_view_0", com.lorlemex.fiSuggestions.R.layout.fi_tile_view);
      sKeys.put("layout/fidata_hook_item_0", com.lorlemex.fiSuggestions.R.layout.fidata_hook_item);
      sKeys.put("layout/item_fi_suggestion_card_0", com.lorlemex.fiSuggestions.R.layout.item_fi_suggestion_card);
      sKeys.put("layout/layout_fi_suggestions_hook_view_0", com.lorlemex.fiSuggestions.R.layout.layout_fi_suggestions_hook_view);
      sKeys.put("layout/layout_mark_as_duplicate_confirm_dialog_0", com.lorlemex.fiSuggestions.R.layout.layout_mark_as_duplicate_confirm_dialog);
      sKeys.put("layout/title_card_0", com.lorlemex.fiSuggestions.R.layout.title_card);
    }
  }
}
