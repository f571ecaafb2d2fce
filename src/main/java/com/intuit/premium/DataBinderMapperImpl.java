/*
 * Resolves this module's five layouts to their binding classes by checking the root view's string
 * tag. It turns layout tags back into layout resource ids and turns some BR ids into names. It
 * also lists the dependency mappers to consult for layouts it does not know. getDataBinder first
 * turns the layout resource id into a small internal id from 1 to 5, then compares the view tag
 * against one expected string before it builds the matching BindingImpl. The two nested lookup
 * classes are separate tables for the tag-to-layout and BR-to-name directions.
 */
package com.intuit.premium;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.premium.databinding.ActivityPremiumBindingImpl;
import com.intuit.premium.databinding.FragmentSettingsBindingImpl;
import com.intuit.premium.databinding.FragmentTierCarouselBindingImpl;
import com.intuit.premium.databinding.TierCardBulletRowBindingImpl;
import com.intuit.premium.databinding.TierCardViewHolderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so the internal ids start at 1 and 0 means
   * "not one of this module's layouts".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);
  
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tier_carousel, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tier_card_bullet_row, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tier_card_view_holder, 5);
  }
  
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_settings gives 2, while a layout from another module gives 0
    // and returns null below.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId <= 0)
      return null; 
    // The root view must carry the string tag of its layout. A null tag throws "view must have a
    // tag" at the end of this method, and a wrong tag throws IllegalArgumentException instead of
    // returning null.
    Object tag = view.getTag();
    if (tag != null) {
      // The default branch is reached only for an id outside 1 to 5, which the table above never
      // produces. Case 1 breaks out so that activity_premium is checked after the switch.
      switch (internalId) {
        default:
          return null;
        case 5:
          if ("layout/tier_card_view_holder_0".equals(tag))
            return new TierCardViewHolderBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for tier_card_view_holder is invalid. Received: " + tag);
        case 4:
          if ("layout/tier_card_bullet_row_0".equals(tag))
            return new TierCardBulletRowBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for tier_card_bullet_row is invalid. Received: " + tag);
        case 3:
          if ("layout/fragment_tier_carousel_0".equals(tag))
            return new FragmentTierCarouselBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for fragment_tier_carousel is invalid. Received: " + tag);
        case 2:
          if ("layout/fragment_settings_0".equals(tag))
            return new FragmentSettingsBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        case 1:
          break;
      } 
      if ("layout/activity_premium_0".equals(tag))
        return new ActivityPremiumBindingImpl(component, view); 
      throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
    } 
    throw new RuntimeException("view must have a tag");
  }
  
  /**
   * Checks the input in the same order as the single-view overload: null or empty views, or an
   * unknown layout, return null, and a first view with no tag throws. Every path that does not
   * throw ends in null, so no layout here is built from several root views.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0)
      return null; 
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0)
      return null; 
    if (views[0].getTag() == null)
      throw new RuntimeException("view must have a tag"); 
    return null;
  }
  
  /**
   * Returns 0 for a null or unrecognised tag. For example, "layout/tier_card_bullet_row_0" gives
   * R.layout.tier_card_bullet_row.
   */
  public int getLayoutId(String tag) {
    int i = 0;
    if (tag == null)
      return i; 
    Integer integer = InnerLayoutIdLookup.sKeys.get(tag);
    if (integer != null)
      i = integer.intValue(); 
    return i;
  }
  
  /**
   * SparseArray.get returns null for absent keys, so ids outside InnerBrLookup, such as BR.title
   * (56), give null.
   */
  public String convertBrIdToString(int brId) {
    return InnerBrLookup.sKeys.get(brId);
  }
  
  /**
   * Builds a new list of three mappers on each call. These are the mappers to consult for layouts
   * that this class does not resolve.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> arrayList = new ArrayList<>(3);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    arrayList.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
    arrayList.add(new com.lorlemex.shared.DataBinderMapperImpl());
    return arrayList;
  }
  
  /**
   * As a nested class, its table is built only when convertBrIdToString first touches it. The
   * capacity of 7 is only an initial size, and six entries are stored.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(7);
    
    static {
      sKeys.put(0, "_all");
      sKeys.put(BR.isExpanded, "isExpanded");
      sKeys.put(BR.accordionTitleText, "accordionTitleText");
      sKeys.put(BR.itemContent, "itemContent");
      sKeys.put(BR.itemTitle, "itemTitle");
      sKeys.put(BR.showingFullList, "showingFullList");
    }
  }
  
  /**
   * The keys must match the tag strings tested in getDataBinder character for character, or
   * getLayoutId returns 0 for a tag that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(5);
    
    static {
      sKeys.put("layout/activity_premium_0", R.layout.activity_premium);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_tier_carousel_0", R.layout.fragment_tier_carousel);
      sKeys.put("layout/tier_card_bullet_row_0", R.layout.tier_card_bullet_row);
      sKeys.put("layout/tier_card_view_holder_0", R.layout.tier_card_view_holder);
    }
  }
}
