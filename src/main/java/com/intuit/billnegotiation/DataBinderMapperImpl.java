/*
 * Maps layout resource ids and tag strings to the binding classes of seven layouts, so data
 * binding can build the right binding object for an inflated view. getDataBinder first turns a
 * layout id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root
 * view's tag against the expected string before it constructs the binding. getLayoutId goes the
 * other way, from a tag string to a layout id, and returns null or 0 for layouts it does not know;
 * collectDependencies lists the mappers of other modules. All tables are static, filled once in
 * static initializers and then only read.
 */
package com.intuit.billnegotiation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.billnegotiation.databinding.ActivitySubscriptionCancellationBindingImpl;
import com.intuit.billnegotiation.databinding.ActivitySubscriptionCancellationTestingBindingImpl;
import com.intuit.billnegotiation.databinding.BillNegotiationSearchBillerItemBindingImpl;
import com.intuit.billnegotiation.databinding.BnCarouselLayoutBindingImpl;
import com.intuit.billnegotiation.databinding.SubscriptionCancellationListNoBillersItemBindingImpl;
import com.intuit.billnegotiation.databinding.SubscriptionCancellationListSearchHookBindingImpl;
import com.intuit.billnegotiation.databinding.SubscriptionsListFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of these layouts".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    // Adding a layout needs an entry here, a matching case in getDataBinder and a tag in
    // InnerLayoutIdLookup; the numbers 1 to 7 only have to be unique and positive.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscription_cancellation, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscription_cancellation_testing, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bill_negotiation_search_biller_item, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bn_carousel_layout, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_cancellation_list_no_billers_item, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_cancellation_list_search_hook, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_list_fragment, 7);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: a layout id from another module is absent, so get yields 0, this test fails and the
    // method falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag is the only check that the view really came from the layout named by layoutId, so
      // a view without one is rejected with an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts only the one tag string ending in _0; any other tag value for a
          // known layout throws IllegalArgumentException naming the layout, rather than returning
          // null.
          if("layout/activity_subscription_cancellation_0".equals(tag)) {
            return new ActivitySubscriptionCancellationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscription_cancellation is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_subscription_cancellation_testing_0".equals(tag)) {
            return new ActivitySubscriptionCancellationTestingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscription_cancellation_testing is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/bill_negotiation_search_biller_item_0".equals(tag)) {
            return new BillNegotiationSearchBillerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bill_negotiation_search_biller_item is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/bn_carousel_layout_0".equals(tag)) {
            return new BnCarouselLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bn_carousel_layout is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/subscription_cancellation_list_no_billers_item_0".equals(tag)) {
            return new SubscriptionCancellationListNoBillersItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscription_cancellation_list_no_billers_item is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/subscription_cancellation_list_search_hook_0".equals(tag)) {
            return new SubscriptionCancellationListSearchHookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscription_cancellation_list_search_hook is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/subscriptions_list_fragment_0".equals(tag)) {
            return new SubscriptionsListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_list_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP; every known id either
    // returns a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array form binds several root views at once; a null or empty array has no view to read a
    // tag from, so it returns null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws; no case here builds a
      // binding, so every call that does not throw returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gives, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // Keys are full tag strings: "layout/bn_carousel_layout_0" gives R.layout.bn_carousel_layout.
    // The null check runs before unboxing, so a missing key cannot cause a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id not listed in InnerBrLookup, which includes most BR ids, such as
    // BR.budget (7), since only 8 of the 82 are listed.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the four mappers added below; each call builds new mapper instances
    // rather than reusing earlier ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
    result.add(new com.intuit.nativeplayerassets.DataBinderMapperImpl());
    result.add(new com.lorlemex.shared.DataBinderMapperImpl());
    return result;
  }

  /**
   * Capacity 9 is only a size hint; the table holds 8 entries, keyed by the ids in BR.
   */
  private static class InnerBrLookup {
    /**
     * Keys are BR values, so the entries sit at 0, 10, 14, 77, 78, 79, 80 and 81; the key 0 is
     * written literally and equals BR._all.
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
    /**
     * Mirrors INTERNAL_LAYOUT_ID_LOOKUP in the other direction: each tag here must equal the
     * string tested in the matching getDataBinder case, or getLayoutId and getDataBinder will
     * disagree about a layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_subscription_cancellation_0", R.layout.activity_subscription_cancellation);
      sKeys.put("layout/activity_subscription_cancellation_testing_0", R.layout.activity_subscription_cancellation_testing);
      sKeys.put("layout/bill_negotiation_search_biller_item_0", R.layout.bill_negotiation_search_biller_item);
      sKeys.put("layout/bn_carousel_layout_0", R.layout.bn_carousel_layout);
      sKeys.put("layout/subscription_cancellation_list_no_billers_item_0", R.layout.subscription_cancellation_list_no_billers_item);
      sKeys.put("layout/subscription_cancellation_list_search_hook_0", R.layout.subscription_cancellation_list_search_hook);
      sKeys.put("layout/subscriptions_list_fragment_0", R.layout.subscriptions_list_fragment);
    }
  }
}
