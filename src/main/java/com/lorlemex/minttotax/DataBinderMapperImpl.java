/*
 * Maps layouts of this module to their binding classes and back. getDataBinder translates an
 * Android layout resource id into a local code from 1 to 3. It then checks that the root view's
 * tag equals the expected "layout/<name>_0" string before constructing the matching binding.
 * getLayoutId goes the other way, from such a tag string to the resource id, and
 * convertBrIdToString turns a BR id into its variable name. collectDependencies returns four
 * further mappers from other modules.
 */
package com.lorlemex.minttotax;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.minttotax.databinding.RecipeATakeoverBindingImpl;
import com.lorlemex.minttotax.databinding.TakeoverDialogBindingImpl;
import com.lorlemex.minttotax.databinding.TakeoverMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout that is not in this table.
   */
  private static final int LAYOUT_RECIPEATAKEOVER = 1;

  private static final int LAYOUT_TAKEOVERDIALOG = 2;

  private static final int LAYOUT_TAKEOVERMAIN = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipe_a_takeover, LAYOUT_RECIPEATAKEOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.takeover_dialog, LAYOUT_TAKEOVERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.takeover_main, LAYOUT_TAKEOVERMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.takeover_dialog maps to 2, which selects the case that requires the
    // tag "layout/takeover_dialog_0".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout that is not in the table skips straight to the null return without touching the
    // view.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched, so it fails here rather than
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_RECIPEATAKEOVER: {
          if ("layout/recipe_a_takeover_0".equals(tag)) {
            return new RecipeATakeoverBindingImpl(component, view);
          }
          // A tag for the right layout family but with the wrong string throws, and the message
          // includes the received tag.
          throw new IllegalArgumentException("The tag for recipe_a_takeover is invalid. Received: " + tag);
        }
        case  LAYOUT_TAKEOVERDIALOG: {
          if ("layout/takeover_dialog_0".equals(tag)) {
            return new TakeoverDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for takeover_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TAKEOVERMAIN: {
          if ("layout/takeover_main_0".equals(tag)) {
            return new TakeoverMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for takeover_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout without a tag this throws, and
      // otherwise null is returned.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag and a tag not in the table both give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id that is not in the table gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each returned mapper is a new instance, built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
    result.add(new com.intuit.nativeplayerassets.DataBinderMapperImpl());
    result.add(new com.lorlemex.shared.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The table holds eight names: _all plus the seven BR ids listed below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // The keys are the same tag strings that getDataBinder compares against, so a rename has to
      // be made in both places.
      sKeys.put("layout/recipe_a_takeover_0", com.lorlemex.insights.R.layout.recipe_a_takeover);
      sKeys.put("layout/takeover_dialog_0", com.lorlemex.insights.R.layout.takeover_dialog);
      sKeys.put("layout/takeover_main_0", com.lorlemex.insights.R.layout.takeover_main);
    }
  }
}
