/*
 * Resolves data binding classes for this module's five layouts and maps between layout tags,
 * layout ids and binding variable names. INTERNAL_LAYOUT_ID_LOOKUP first turns a layout resource
 * id into a local index from 1 to 5. The root view's tag must then equal the matching
 * "layout/<name>_0" string before the binding implementation is built. getLayoutId goes the other
 * way, from tag to id; convertBrIdToString turns BR ids into names; and collectDependencies
 * returns three other libraries' mappers so their layouts can be resolved as well.
 */
package com.lorlemex.shared;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.shared.databinding.ActivityPremiumUpsellBindingImpl;
import com.lorlemex.shared.databinding.MintToolbarBindingImpl;
import com.lorlemex.shared.databinding.MintToolbarMercuryBindingImpl;
import com.lorlemex.shared.databinding.MintToolbarMercuryV4WhiteBindingImpl;
import com.lorlemex.shared.databinding.MintToolbarV4BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout id to a local index. SparseIntArray.get returns 0 for a missing key, so indices
   * start at 1 and 0 means the layout does not belong to this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium_upsell, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_toolbar, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_toolbar_mercury, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_toolbar_mercury_v4_white, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_toolbar_v4, 5);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id from elsewhere gives 0, skips the switch and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root view's tag is how the layout is confirmed; a view with no tag throws rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // For example, R.layout.mint_toolbar gives index 2, and only the tag
          // "layout/mint_toolbar_0" builds MintToolbarBindingImpl; any other tag throws
          // IllegalArgumentException.
          if("layout/activity_premium_upsell_0".equals(tag)) {
            return new ActivityPremiumUpsellBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium_upsell is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/mint_toolbar_0".equals(tag)) {
            return new MintToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mint_toolbar is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/mint_toolbar_mercury_0".equals(tag)) {
            return new MintToolbarMercuryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mint_toolbar_mercury is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/mint_toolbar_mercury_v4_white_0".equals(tag)) {
            return new MintToolbarMercuryV4WhiteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mint_toolbar_mercury_v4_white is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/mint_toolbar_v4_0".equals(tag)) {
            return new MintToolbarV4BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mint_toolbar_v4 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // Null and unknown tags both return 0, meaning no layout of this module matches.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any BR id that is not in InnerBrLookup, because SparseArray.get gives null
    // for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below, and they are returned in the order they
    // are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
    result.add(new com.intuit.storieslib.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds _all plus the five accordion and list names, each keyed by its BR id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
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
     * Maps each tag string to its layout id, the reverse of the tag checks in getDataBinder; a
     * lookup finds a layout only when the tag matches one of these strings exactly.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_premium_upsell_0", com.lorlemex.shared.R.layout.activity_premium_upsell);
      sKeys.put("layout/mint_toolbar_0", com.lorlemex.shared.R.layout.mint_toolbar);
      sKeys.put("layout/mint_toolbar_mercury_0", com.lorlemex.shared.R.layout.mint_toolbar_mercury);
      sKeys.put("layout/mint_toolbar_mercury_v4_white_0", com.lorlemex.shared.R.layout.mint_toolbar_mercury_v4_white);
      sKeys.put("layout/mint_toolbar_v4_0", com.lorlemex.shared.R.layout.mint_toolbar_v4);
    }
  }
}
