/*
 * Resolves this module's data-binding layouts to their binding classes. Layout resource ids are
 * first folded through INTERNAL_LAYOUT_ID_LOOKUP into a case number from 1 to 14. getDataBinder
 * switches on that number after checking that the view's tag names the same layout. getLayoutId
 * runs the reverse way, from tag string to resource id, and convertBrIdToString turns BR ids back
 * into variable names. Ids this module does not own yield null or 0, and collectDependencies
 * supplies the mappers that data binding can consult for them instead.
 */
package com.lorlemex.bills;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.bills.databinding.LayoutMercuryBillsHeroComponentBindingImpl;
import com.lorlemex.bills.databinding.SubscriptionRowBindingImpl;
import com.lorlemex.bills.databinding.SubscriptionRowV2BindingImpl;
import com.lorlemex.bills.databinding.SubscriptionsDataStateNoteBindingImpl;
import com.lorlemex.bills.databinding.SubscriptionsFragmentBindingImpl;
import com.lorlemex.bills.databinding.SubscriptionsFragmentDataStateBindingImpl;
import com.lorlemex.bills.databinding.SubscriptionsFragmentNullStateBindingImpl;
import com.lorlemex.bills.databinding.SubscriptionsHeroBindingImpl;
import com.lorlemex.bills.databinding.SubscriptionsRowHeaderBindingImpl;
import com.lorlemex.bills.databinding.SubscriptionsSectionHeaderBindingImpl;
import com.lorlemex.bills.databinding.SubscriptionsV2FragmentBindingImpl;
import com.lorlemex.bills.databinding.SubscriptionsV2FragmentDataStateBindingImpl;
import com.lorlemex.bills.databinding.SubscriptionsV2FragmentErrorStateBindingImpl;
import com.lorlemex.bills.databinding.SubscriptionsV2FragmentNullStateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers only for layouts declared in this module. Each method returns null or 0 when asked about
 * anything else, apart from the tag errors thrown for known layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout id of this module to a small case number used by the switch below. Capacity
   * 14 matches the 14 entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // The numbers 1 to 14 serve only as case labels and must stay in step with the switch in
    // getDataBinder. A layout added here without a matching case falls through to return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mercury_bills_hero_component, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_row, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_row_v2, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_data_state_note, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_fragment, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_fragment_data_state, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_fragment_null_state, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_hero, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_row_header, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_section_header, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_v2_fragment, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_v2_fragment_data_state, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_v2_fragment_error_state, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_v2_fragment_null_state, 14);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks, so a layout from another module gives 0 and
    // skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout file the root view was inflated from. A view with no tag is
      // treated as an error and throws RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its own layout, for example
      // layout/subscription_row_0 for case 2. Any other tag, even one naming a different known
      // layout, throws IllegalArgumentException that reports the tag it received.
      switch(localizedLayoutId) {
        case  1: {
          // The _0 suffix is part of the expected tag. Calling equals on the literal means a tag
          // of another type simply fails the match.
          if ("layout/layout_mercury_bills_hero_component_0".equals(tag)) {
            return new LayoutMercuryBillsHeroComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mercury_bills_hero_component is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/subscription_row_0".equals(tag)) {
            return new SubscriptionRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscription_row is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/subscription_row_v2_0".equals(tag)) {
            return new SubscriptionRowV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscription_row_v2 is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/subscriptions_data_state_note_0".equals(tag)) {
            return new SubscriptionsDataStateNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_data_state_note is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/subscriptions_fragment_0".equals(tag)) {
            return new SubscriptionsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_fragment is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/subscriptions_fragment_data_state_0".equals(tag)) {
            return new SubscriptionsFragmentDataStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_fragment_data_state is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/subscriptions_fragment_null_state_0".equals(tag)) {
            return new SubscriptionsFragmentNullStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_fragment_null_state is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/subscriptions_hero_0".equals(tag)) {
            return new SubscriptionsHeroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_hero is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/subscriptions_row_header_0".equals(tag)) {
            return new SubscriptionsRowHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_row_header is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/subscriptions_section_header_0".equals(tag)) {
            return new SubscriptionsSectionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_section_header is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/subscriptions_v2_fragment_0".equals(tag)) {
            return new SubscriptionsV2FragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_v2_fragment is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/subscriptions_v2_fragment_data_state_0".equals(tag)) {
            return new SubscriptionsV2FragmentDataStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_v2_fragment_data_state is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/subscriptions_v2_fragment_error_state_0".equals(tag)) {
            return new SubscriptionsV2FragmentErrorStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_v2_fragment_error_state is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/subscriptions_v2_fragment_null_state_0".equals(tag)) {
            return new SubscriptionsV2FragmentNullStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_v2_fragment_null_state is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from INTERNAL_LAYOUT_ID_LOOKUP, since every known
    // layout either returns a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // In the multi-root form, a null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout whose first view has no tag throws.
      // Every other path, for a known layout or not, ends in return null, because no binding is
      // built in this form.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag, so callers only need to test for 0.
    if (tag == null) {
      return 0;
    }
    // For example, layout/subscriptions_hero_0 gives R.layout.subscriptions_hero. A tag from
    // another module gives null here and so returns 0. The Integer is unboxed only after the null
    // check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so an id with no entry in InnerBrLookup
    // comes back as null rather than a name. For example, 0 gives _all.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 8 matches the eight mappers added below. Each call builds fresh instances, one for
    // each library or sibling module whose layouts this module may use.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The base adapters mapper comes first. The rest cover shared libraries and the other feature
    // modules.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.intuit.beyond.library.DataBinderMapperImpl());
    result.add(new com.intuit.billnegotiation.DataBinderMapperImpl());
    result.add(new com.intuit.bpFlow.DataBinderMapperImpl());
    result.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
    result.add(new com.intuit.nativeplayerassets.DataBinderMapperImpl());
    result.add(new com.lorlemex.insights.DataBinderMapperImpl());
    result.add(new com.lorlemex.shared.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested so that the name table is built only when convertBrIdToString first touches sKeys,
   * through Java's lazy class initialization.
   */
  private static class InnerBrLookup {
    /**
     * Keys are BR ids and values are the matching field names. Capacity 64 covers the 63 entries
     * put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(64);

    static {
      // Key 0 is written as a literal rather than as BR._all. Both are currently 0, but changing
      // BR._all alone would leave this entry keyed at 0.
      sKeys.put(0, "_all");
      sKeys.put(BR.showSpecialOffer, "showSpecialOffer");
      sKeys.put(BR.loanAmountValue, "loanAmountValue");
      sKeys.put(BR.ctaOperation, "ctaOperation");
      sKeys.put(BR.ctaLabel, "ctaLabel");
      sKeys.put(BR.disclosureColor, "disclosureColor");
      sKeys.put(BR.offerCtaLabel, "offerCtaLabel");
      sKeys.put(BR.offer, "offer");
      sKeys.put(BR.monthlyPaymentValue, "monthlyPaymentValue");
      sKeys.put(BR.cta, "cta");
      sKeys.put(BR.ratesLabel3, "ratesLabel3");
      sKeys.put(BR.ratesLabel1, "ratesLabel1");
      sKeys.put(BR.ratesLabel2, "ratesLabel2");
      sKeys.put(BR.userContent, "userContent");
      sKeys.put(BR.isPersonalLoanWorkFlow, "isPersonalLoanWorkFlow");
      sKeys.put(BR.primaryCtaLabel, "primaryCtaLabel");
      sKeys.put(BR.tip, "tip");
      sKeys.put(BR.text, "text");
      sKeys.put(BR.numResultsText, "numResultsText");
      sKeys.put(BR.image, "image");
      sKeys.put(BR.headerSubtitle, "headerSubtitle");
      sKeys.put(BR.boldText, "boldText");
      sKeys.put(BR.secondaryCtaLabel, "secondaryCtaLabel");
      sKeys.put(BR.offersHeader, "offersHeader");
      sKeys.put(BR.hookText, "hookText");
      sKeys.put(BR.subtitle, "subtitle");
      sKeys.put(BR.shouldShowDisclosure, "shouldShowDisclosure");
      sKeys.put(BR.clickHelper, "clickHelper");
      sKeys.put(BR.style, "style");
      sKeys.put(BR.page, "page");
      sKeys.put(BR.totalContentCount, "totalContentCount");
      sKeys.put(BR.headerTitle, "headerTitle");
      sKeys.put(BR.activity, "activity");
      sKeys.put(BR.disclosureMessage, "disclosureMessage");
      sKeys.put(BR.numResults, "numResults");
      sKeys.put(BR.shouldShow, "shouldShow");
      sKeys.put(BR.headsUpText, "headsUpText");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.isRegisteredForCs, "isRegisteredForCs");
      sKeys.put(BR.isCarousel, "isCarousel");
      sKeys.put(BR.isPersonalLoans, "isPersonalLoans");
      sKeys.put(BR.offerDesc, "offerDesc");
      sKeys.put(BR.imageUrl, "imageUrl");
      sKeys.put(BR.offerTitle, "offerTitle");
      sKeys.put(BR.showMoreDetails, "showMoreDetails");
      sKeys.put(BR.colorBackground, "colorBackground");
      sKeys.put(BR.currIndex, "currIndex");
      sKeys.put(BR.ratesValue1, "ratesValue1");
      sKeys.put(BR.loanTermValue, "loanTermValue");
      sKeys.put(BR.label, "label");
      sKeys.put(BR.ratesValue3, "ratesValue3");
      sKeys.put(BR.ratesValue2, "ratesValue2");
      sKeys.put(BR.aprValue, "aprValue");
      sKeys.put(BR.disclosureLabel, "disclosureLabel");
      sKeys.put(BR.isPl, "isPl");
      sKeys.put(BR.heroData, "heroData");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.isExpanded, "isExpanded");
      sKeys.put(BR.accordionTitleText, "accordionTitleText");
      sKeys.put(BR.itemContent, "itemContent");
      sKeys.put(BR.itemTitle, "itemTitle");
      sKeys.put(BR.showingFullList, "showingFullList");
      sKeys.put(BR.billsHeroData, "billsHeroData");
    }
  }

  /**
   * Tag-to-resource table used by getLayoutId, loaded lazily in the same way as InnerBrLookup. It
   * mirrors the tag checks in getDataBinder, so a tag string changed in one place must also change
   * in the other.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Keys use the same layout/<name>_0 form as the tags compared in getDataBinder. Values are
      // this module's fully qualified R.layout ids, so the result can be fed back into
      // getDataBinder.
      sKeys.put("layout/layout_mercury_bills_hero_component_0", com.lorlemex.bills.R.layout.layout_mercury_bills_hero_component);
      sKeys.put("layout/subscription_row_0", com.lorlemex.bills.R.layout.subscription_row);
      sKeys.put("layout/subscription_row_v2_0", com.lorlemex.bills.R.layout.subscription_row_v2);
      sKeys.put("layout/subscriptions_data_state_note_0", com.lorlemex.bills.R.layout.subscriptions_data_state_note);
      sKeys.put("layout/subscriptions_fragment_0", com.lorlemex.bills.R.layout.subscriptions_fragment);
      sKeys.put("layout/subscriptions_fragment_data_state_0", com.lorlemex.bills.R.layout.subscriptions_fragment_data_state);
      sKeys.put("layout/subscriptions_fragment_null_state_0", com.lorlemex.bills.R.layout.subscriptions_fragment_null_state);
      sKeys.put("layout/subscriptions_hero_0", com.lorlemex.bills.R.layout.subscriptions_hero);
      sKeys.put("layout/subscriptions_row_header_0", com.lorlemex.bills.R.layout.subscriptions_row_header);
      sKeys.put("layout/subscriptions_section_header_0", com.lorlemex.bills.R.layout.subscriptions_section_header);
      sKeys.put("layout/subscriptions_v2_fragment_0", com.lorlemex.bills.R.layout.subscriptions_v2_fragment);
      sKeys.put("layout/subscriptions_v2_fragment_data_state_0", com.lorlemex.bills.R.layout.subscriptions_v2_fragment_data_state);
      sKeys.put("layout/subscriptions_v2_fragment_error_state_0", com.lorlemex.bills.R.layout.subscriptions_v2_fragment_error_state);
      sKeys.put("layout/subscriptions_v2_fragment_null_state_0", com.lorlemex.bills.R.layout.subscriptions_v2_fragment_null_state);
    }
  }
}
