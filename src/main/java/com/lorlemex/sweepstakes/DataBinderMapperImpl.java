/*
 * Translates between layout resources, view tags and binding variable ids for this module's data
 * binding. getDataBinder looks the layout id up in INTERNAL_LAYOUT_ID_LOOKUP to get a local case
 * number, checks that the root view's tag is the string expected for that layout, and builds the
 * matching binding class. getLayoutId goes the other way, from tag to layout id, and
 * convertBrIdToString maps a BR id to its variable name. collectDependencies returns the mappers
 * of other modules, which cover layouts and ids outside these tables.
 */
package com.lorlemex.sweepstakes;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.sweepstakes.databinding.ActivitySweepstakeBindingImpl;
import com.lorlemex.sweepstakes.databinding.ConnectFiBindingImpl;
import com.lorlemex.sweepstakes.databinding.EligibleExpenseCardBindingImpl;
import com.lorlemex.sweepstakes.databinding.FootnoteCardBindingImpl;
import com.lorlemex.sweepstakes.databinding.FragmentPostSweepstakesBindingImpl;
import com.lorlemex.sweepstakes.databinding.FragmentSweepstakesHomepageBindingImpl;
import com.lorlemex.sweepstakes.databinding.ParentCardBindingImpl;
import com.lorlemex.sweepstakes.databinding.PostSweepstakesCardBindingImpl;
import com.lorlemex.sweepstakes.databinding.PostSweepstakesFootnoteCardBindingImpl;
import com.lorlemex.sweepstakes.databinding.TermsOfUseSheetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to a local case number from 1 to 10. SparseIntArray.get returns 0
   * for a missing key, so numbering starts at 1 and 0 means the layout is not in this table.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sweepstake, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.connect_fi, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eligible_expense_card, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footnote_card, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_post_sweepstakes, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sweepstakes_homepage, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parent_card, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.post_sweepstakes_card, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.post_sweepstakes_footnote_card, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.terms_of_use_sheet, 10);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts of this module pass; any other layoutId skips the switch and falls through to
    // the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout needs a tag on its root view to choose a binding, so a missing tag throws
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal the expected string exactly. A view for activity_sweepstake tagged
          // with anything other than layout/activity_sweepstake_0 reaches the
          // IllegalArgumentException below.
          if("layout/activity_sweepstake_0".equals(tag)) {
            return new ActivitySweepstakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sweepstake is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/connect_fi_0".equals(tag)) {
            return new ConnectFiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for connect_fi is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/eligible_expense_card_0".equals(tag)) {
            return new EligibleExpenseCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eligible_expense_card is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/footnote_card_0".equals(tag)) {
            return new FootnoteCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for footnote_card is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_post_sweepstakes_0".equals(tag)) {
            return new FragmentPostSweepstakesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_post_sweepstakes is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_sweepstakes_homepage_0".equals(tag)) {
            return new FragmentSweepstakesHomepageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sweepstakes_homepage is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/parent_card_0".equals(tag)) {
            return new ParentCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for parent_card is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/post_sweepstakes_card_0".equals(tag)) {
            return new PostSweepstakesCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for post_sweepstakes_card is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/post_sweepstakes_footnote_card_0".equals(tag)) {
            return new PostSweepstakesFootnoteCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for post_sweepstakes_footnote_card is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/terms_of_use_sheet_0".equals(tag)) {
            return new TermsOfUseSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for terms_of_use_sheet is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId has no entry in INTERNAL_LAYOUT_ID_LOOKUP, since every case from
    // 1 to 10 either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A null tag throws; otherwise no binding is built
      // from the array, so the method returns null for every layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // For example, layout/connect_fi_0 returns R.layout.connect_fi. A tag not in the table gets
    // null from the map, which becomes 0 here instead of failing on unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no entry, such as 8.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added. Each call builds a new list with new mapper
    // objects.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
    result.add(new com.lorlemex.shared.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds names for only eight BR ids, _all plus seven variables. Any other BR id, though
     * declared in BR, converts to null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Key 0 is written as a literal and matches BR._all.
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

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings checked in getDataBinder, so each tag here must stay identical
     * to the one in the switch for its layout, or getLayoutId and getDataBinder will disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_sweepstake_0", com.lorlemex.sweepstakes.R.layout.activity_sweepstake);
      sKeys.put("layout/connect_fi_0", com.lorlemex.sweepstakes.R.layout.connect_fi);
      sKeys.put("layout/eligible_expense_card_0", com.lorlemex.sweepstakes.R.layout.eligible_expense_card);
      sKeys.put("layout/footnote_card_0", com.lorlemex.sweepstakes.R.layout.footnote_card);
      sKeys.put("layout/fragment_post_sweepstakes_0", com.lorlemex.sweepstakes.R.layout.fragment_post_sweepstakes);
      sKeys.put("layout/fragment_sweepstakes_homepage_0", com.lorlemex.sweepstakes.R.layout.fragment_sweepstakes_homepage);
      sKeys.put("layout/parent_card_0", com.lorlemex.sweepstakes.R.layout.parent_card);
      sKeys.put("layout/post_sweepstakes_card_0", com.lorlemex.sweepstakes.R.layout.post_sweepstakes_card);
      sKeys.put("layout/post_sweepstakes_footnote_card_0", com.lorlemex.sweepstakes.R.layout.post_sweepstakes_footnote_card);
      sKeys.put("layout/terms_of_use_sheet_0", com.lorlemex.sweepstakes.R.layout.terms_of_use_sheet);
    }
  }
}
