/*
 * Data binding mapper for this module's three layouts. It turns a layout resource id and a root
 * view into the matching generated binding, and maps layout tags and BR ids to their names.
 * getDataBinder first narrows the resource id to a local code through INTERNAL_LAYOUT_ID_LOOKUP,
 * then checks the root view's tag to choose the binding. Unknown ids return null, which leaves
 * them to other mappers such as those listed by collectDependencies.
 */
package com.lorlemex.insights;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.insights.databinding.CardItemBindingImpl;
import com.lorlemex.insights.databinding.InsightsHeroViewBindingImpl;
import com.lorlemex.insights.databinding.InsightsListFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CARDITEM = 1;

  private static final int LAYOUT_INSIGHTSHEROVIEW = 2;

  private static final int LAYOUT_INSIGHTSLISTFRAGMENT = 3;

  /**
   * Maps R.layout ids to the local codes 1 to 3. SparseIntArray.get returns 0 for an unknown key,
   * which is why the codes start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_item, LAYOUT_CARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.insights_hero_view, LAYOUT_INSIGHTSHEROVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.insights_list_fragment, LAYOUT_INSIGHTSLISTFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.card_item yields 1 and reaches the card_item case, while a layout id
    // from another module yields 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CARDITEM: {
          // The tag must equal this exact string, the layout name plus _0. Any other non-null tag
          // throws instead of binding a view that came from a different layout.
          if ("layout/card_item_0".equals(tag)) {
            return new CardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INSIGHTSHEROVIEW: {
          if ("layout/insights_hero_view_0".equals(tag)) {
            return new InsightsHeroViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for insights_hero_view is invalid. Received: " + tag);
        }
        case  LAYOUT_INSIGHTSLISTFRAGMENT: {
          if ("layout/insights_list_fragment_0".equals(tag)) {
            return new InsightsListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for insights_list_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This overload serves layouts with several root views. No layout here maps to one, so for a
    // known id it only checks that the first view has a tag and still returns null.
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
    if (tag == null) {
      return 0;
    }
    // For example, "layout/card_item_0" yields R.layout.card_item, and an unknown tag yields 0,
    // the same "not found" value used for a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id not in InnerBrLookup, which holds only 8 of this module's BR ids.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers for the base adapters, the design system module and the shared module are consulted
    // for layouts this one does not recognise.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
    result.add(new com.lorlemex.shared.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(BR.isExpanded, "isExpanded");
      sKeys.put(BR.accordionTitleText, "accordionTitleText");
      sKeys.put(BR.itemContent, "itemContent");
      sKeys.put(BR.itemTitle, "itemTitle");
      sKeys.put(BR.showingFullList, "showingFullList");
      sKeys.put(BR.heroData, "heroData");
      sKeys.put(BR.data, "data");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/card_item_0", com.lorlemex.insights.R.layout.card_item);
      sKeys.put("layout/insights_hero_view_0", com.lorlemex.insights.R.layout.insights_hero_view);
      sKeys.put("layout/insights_list_fragment_0", com.lorlemex.insights.R.layout.insights_list_fragment);
    }
  }
}
