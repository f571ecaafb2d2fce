/*
 * Resolves data-binding classes for five layouts. A layout resource id is first mapped to a local
 * constant from 1 to 5. The view's tag is then checked against the expected layout tag before the
 * matching binding is built. Unknown ids yield null, and collectDependencies lists further
 * mappers. Reverse lookups turn tags into layout ids and local ids into property names through
 * holder classes loaded on first use.
 */
package com.lorlemex.mintlive;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.mintlive.databinding.MintLiveFrontdoorFragmentBindingImpl;
import com.lorlemex.mintlive.databinding.MintLiveFrontdoorHighlightTileBindingImpl;
import com.lorlemex.mintlive.databinding.MintLiveLandingCardBindingImpl;
import com.lorlemex.mintlive.databinding.MintLiveTaskDetailsFragmentBindingImpl;
import com.lorlemex.mintlive.databinding.MintLiveTaskItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout id is not one of these five.
   */
  private static final int LAYOUT_MINTLIVEFRONTDOORFRAGMENT = 1;

  private static final int LAYOUT_MINTLIVEFRONTDOORHIGHLIGHTTILE = 2;

  private static final int LAYOUT_MINTLIVELANDINGCARD = 3;

  private static final int LAYOUT_MINTLIVETASKDETAILSFRAGMENT = 4;

  private static final int LAYOUT_MINTLIVETASKITEM = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_live_frontdoor_fragment, LAYOUT_MINTLIVEFRONTDOORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_live_frontdoor_highlight_tile, LAYOUT_MINTLIVEFRONTDOORHIGHLIGHTTILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_live_landing_card, LAYOUT_MINTLIVELANDINGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_live_task_details_fragment, LAYOUT_MINTLIVETASKDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_live_task_item, LAYOUT_MINTLIVETASKITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: the key registered for mint_live_task_item maps to 5 and reaches the task-item
    // case, while any unregistered id gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout without a tag throws instead of returning null, because every case
      // below decides by comparing the tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MINTLIVEFRONTDOORFRAGMENT: {
          // The tag must equal the exact "layout/<name>_0" string; any other tag for this layout
          // id throws IllegalArgumentException naming the received value.
          if ("layout/mint_live_frontdoor_fragment_0".equals(tag)) {
            return new MintLiveFrontdoorFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_live_frontdoor_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTLIVEFRONTDOORHIGHLIGHTTILE: {
          if ("layout/mint_live_frontdoor_highlight_tile_0".equals(tag)) {
            return new MintLiveFrontdoorHighlightTileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_live_frontdoor_highlight_tile is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTLIVELANDINGCARD: {
          if ("layout/mint_live_landing_card_0".equals(tag)) {
            return new MintLiveLandingCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_live_landing_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTLIVETASKDETAILSFRAGMENT: {
          if ("layout/mint_live_task_details_fragment_0".equals(tag)) {
            return new MintLiveTaskDetailsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_live_task_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTLIVETASKITEM: {
          if ("layout/mint_live_task_item_0".equals(tag)) {
            return new MintLiveTaskItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_live_task_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so this overload returns null even for a registered layout id
      // once the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value given for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/mint_live_task_item_0" yields the layout id stored for it; any other string
    // misses the map and returns 0 instead of unboxing null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 28 return null, as SparseArray.get does for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a fresh list with new instances of the three dependency mappers, in a fixed
    // order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
    result.add(new com.lorlemex.shared.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is filled on first access from convertBrIdToString, following Java
   * class initialization. Keys run from 0, mapped to "_all", to 28; capacity 30 leaves a spare
   * slot.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isExpanded");
      sKeys.put(2, "accordionTitleText");
      sKeys.put(3, "itemContent");
      sKeys.put(4, "itemTitle");
      sKeys.put(5, "showingFullList");
      sKeys.put(6, "showHeaderImage");
      sKeys.put(7, "showCTABadge");
      sKeys.put(8, "subtext");
      sKeys.put(9, "showActiveAppointmentCTA");
      sKeys.put(10, "showNoActiveAppointmentCTA");
      sKeys.put(11, "linkText");
      sKeys.put(12, "title");
      sKeys.put(13, "onCTAClickListner");
      sKeys.put(14, "showFAQ");
      sKeys.put(15, "showCTATip");
      sKeys.put(16, "cta");
      sKeys.put(17, "showSubtitle");
      sKeys.put(18, "showHighlights");
      sKeys.put(19, "showReview");
      sKeys.put(20, "taskViewModel");
      sKeys.put(21, "showHeaderAnimation");
      sKeys.put(22, "showFooterText");
      sKeys.put(23, "showTitle");
      sKeys.put(24, "subtitle");
      sKeys.put(25, "showFooterImage");
      sKeys.put(26, "text");
      sKeys.put(27, "showFirstSessionCard");
      sKeys.put(28, "isCompleted");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each tag string maps to the layout id whose case
   * accepts it, and the table is built only when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/mint_live_frontdoor_fragment_0", com.lorlemex.mintlive.R.layout.mint_live_frontdoor_fragment);
      sKeys.put("layout/mint_live_frontdoor_highlight_tile_0", com.lorlemex.mintlive.R.layout.mint_live_frontdoor_highlight_tile);
      sKeys.put("layout/mint_live_landing_card_0", com.lorlemex.mintlive.R.layout.mint_live_landing_card);
      sKeys.put("layout/mint_live_task_details_fragment_0", com.lorlemex.mintlive.R.layout.mint_live_task_details_fragment);
      sKeys.put("layout/mint_live_task_item_0", com.lorlemex.mintlive.R.layout.mint_live_task_item);
    }
  }
}
