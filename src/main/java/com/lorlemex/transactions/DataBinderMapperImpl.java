/*
 * Connects this module's layout resources to their binding classes for the data binding library.
 * getDataBinder turns a layout resource id into a local case number through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag names the same layout, and only then
 * builds the matching binding. getLayoutId goes the other way, from tag string to resource id, and
 * convertBrIdToString turns BR ids back into names. collectDependencies lists four other mappers
 * to consult alongside this one, and the two name tables sit in nested classes that fill on first
 * use.
 */
package com.lorlemex.transactions;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.transactions.databinding.CreteEditRuleBottomsheetBindingImpl;
import com.lorlemex.transactions.databinding.FeedbackBottomsheetBindingImpl;
import com.lorlemex.transactions.databinding.FragmentResultsBindingImpl;
import com.lorlemex.transactions.databinding.ManageRulesPageBindingImpl;
import com.lorlemex.transactions.databinding.OptionsHomepageBindingImpl;
import com.lorlemex.transactions.databinding.RuleCardBindingImpl;
import com.lorlemex.transactions.databinding.RulesUnloadedStateBindingImpl;
import com.lorlemex.transactions.databinding.SearchCardBindingImpl;
import com.lorlemex.transactions.databinding.SuggestRuleBottomsheetBindingImpl;
import com.lorlemex.transactions.databinding.SuggestedActionCardBindingImpl;
import com.lorlemex.transactions.databinding.TxnRulesActivityBindingImpl;
import com.lorlemex.transactions.databinding.WalkthroughRulesIntroBindingImpl;
import com.lorlemex.transactions.databinding.WalkthroughTxnSettingsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a case number from 1 to 13 that picks the binding class below.
   * SparseIntArray.get returns 0 for an absent key, so numbering starts at 1 and 0 means the
   * layout is not one of this module's.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Adding a layout needs an entry here, a matching case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlemex.transactions.R.layout.crete_edit_rule_bottomsheet, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlemex.transactions.R.layout.feedback_bottomsheet, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlemex.transactions.R.layout.fragment_results, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlemex.transactions.R.layout.manage_rules_page, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlemex.transactions.R.layout.options_homepage, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlemex.transactions.R.layout.rule_card, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlemex.transactions.R.layout.rules_unloaded_state, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlemex.transactions.R.layout.search_card, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlemex.transactions.R.layout.suggest_rule_bottomsheet, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlemex.transactions.R.layout.suggested_action_card, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlemex.transactions.R.layout.txn_rules_activity, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlemex.transactions.R.layout.walkthrough_rules_intro, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlemex.transactions.R.layout.walkthrough_txn_settings, 13);
  }

  /**
   * Builds the binding for a single root view: the layout id becomes a case number, and the view's
   * tag must equal the exact string for that layout before its binding class is built with the
   * given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 skips every check and reaches the null return, so views of unknown layouts
    // never need a tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout requires a tag; a view without one fails with a RuntimeException rather
      // than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts only one tag string ending in _0. The same strings are the keys of
          // InnerLayoutIdLookup, so both places must change together.
          if ("layout/crete_edit_rule_bottomsheet_0".equals(tag)) {
            return new CreteEditRuleBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crete_edit_rule_bottomsheet is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/feedback_bottomsheet_0".equals(tag)) {
            return new FeedbackBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_bottomsheet is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_results_0".equals(tag)) {
            return new FragmentResultsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_results is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/manage_rules_page_0".equals(tag)) {
            return new ManageRulesPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for manage_rules_page is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/options_homepage_0".equals(tag)) {
            return new OptionsHomepageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for options_homepage is invalid. Received: " + tag);
        }
        // Example: R.layout.rule_card maps to 6, so a view tagged "layout/rule_card_0" yields a
        // RuleCardBindingImpl. Any other tag, such as one naming a different layout, throws
        // IllegalArgumentException showing the tag received.
        case  6: {
          if ("layout/rule_card_0".equals(tag)) {
            return new RuleCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rule_card is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/rules_unloaded_state_0".equals(tag)) {
            return new RulesUnloadedStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rules_unloaded_state is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/search_card_0".equals(tag)) {
            return new SearchCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_card is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/suggest_rule_bottomsheet_0".equals(tag)) {
            return new SuggestRuleBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for suggest_rule_bottomsheet is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/suggested_action_card_0".equals(tag)) {
            return new SuggestedActionCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for suggested_action_card is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/txn_rules_activity_0".equals(tag)) {
            return new TxnRulesActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txn_rules_activity is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/walkthrough_rules_intro_0".equals(tag)) {
            return new WalkthroughRulesIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_rules_intro is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/walkthrough_txn_settings_0".equals(tag)) {
            return new WalkthroughTxnSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_txn_settings is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP; every known layout
    // either returns a binding or throws above.
    return null;
  }

  /**
   * The multi-view variant returns null for every input. For a known layout it still checks the
   * first view's tag and throws when that tag is missing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This guard runs before views[0] is read, so a null or empty array returns null instead of
    // throwing.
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

  /**
   * Turns a tag string into its layout resource id, giving 0 for a null tag or for any tag not in
   * the table.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // explicitly; "layout/rule_card_1", for instance, is not a key and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of an id from BR. SparseArray.get returns null for ids without an entry, so
   * 82 or -1, for example, gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below. The list lets the data binding library also
    // consult the base adapters mapper and the design-system, core and shared modules' mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
    result.add(new com.lorlemex.core.DataBinderMapperImpl());
    result.add(new com.lorlemex.shared.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so Java fills the table only when convertBrIdToString first reads it,
   * not when the mapper is created.
   */
  private static class InnerBrLookup {
    /**
     * 77 is only the starting capacity; the block below stores 82 entries, ids 0 to 81, and
     * SparseArray grows to hold them.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(77);

    static {
      // Key 0 is written as a literal and equals BR._all.
      sKeys.put(0, "_all");
      // Keys come from the BR constants, so renumbering a field in BR changes its key here without
      // editing this table. The order of these puts does not affect lookups.
      sKeys.put(BR.heroData, "heroData");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.shouldShowErrorCta, "shouldShowErrorCta");
      sKeys.put(BR.hasLogo, "hasLogo");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.walkoverData, "walkoverData");
      sKeys.put(BR.viewType, "viewType");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.transactionViewModel, "transactionViewModel");
      sKeys.put(BR.isBadStatus, "isBadStatus");
      sKeys.put(BR.billsHeroData, "billsHeroData");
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
      sKeys.put(BR.accountInfo, "accountInfo");
      sKeys.put(BR.networthInfo, "networthInfo");
      sKeys.put(BR.lisItem, "lisItem");
      sKeys.put(BR.isExpanded, "isExpanded");
      sKeys.put(BR.accordionTitleText, "accordionTitleText");
      sKeys.put(BR.itemContent, "itemContent");
      sKeys.put(BR.itemTitle, "itemTitle");
      sKeys.put(BR.showingFullList, "showingFullList");
      sKeys.put(BR.isNullState, "isNullState");
      sKeys.put(BR.isEditRuleFlow, "isEditRuleFlow");
      sKeys.put(BR.headerName, "headerName");
      sKeys.put(BR.spending, "spending");
      sKeys.put(BR.clickHandler, "clickHandler");
      sKeys.put(BR.header, "header");
      sKeys.put(BR.checkIconVisibility, "checkIconVisibility");
      sKeys.put(BR.budget, "budget");
    }
  }

  /**
   * Filled on first use, like InnerBrLookup, and read only by getLayoutId. Its keys must stay the
   * exact tag strings tested in getDataBinder, and its values the same R.layout ids used in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 13 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/crete_edit_rule_bottomsheet_0", com.lorlemex.transactions.R.layout.crete_edit_rule_bottomsheet);
      sKeys.put("layout/feedback_bottomsheet_0", com.lorlemex.transactions.R.layout.feedback_bottomsheet);
      sKeys.put("layout/fragment_results_0", com.lorlemex.transactions.R.layout.fragment_results);
      sKeys.put("layout/manage_rules_page_0", com.lorlemex.transactions.R.layout.manage_rules_page);
      sKeys.put("layout/options_homepage_0", com.lorlemex.transactions.R.layout.options_homepage);
      sKeys.put("layout/rule_card_0", com.lorlemex.transactions.R.layout.rule_card);
      sKeys.put("layout/rules_unloaded_state_0", com.lorlemex.transactions.R.layout.rules_unloaded_state);
      sKeys.put("layout/search_card_0", com.lorlemex.transactions.R.layout.search_card);
      sKeys.put("layout/suggest_rule_bottomsheet_0", com.lorlemex.transactions.R.layout.suggest_rule_bottomsheet);
      sKeys.put("layout/suggested_action_card_0", com.lorlemex.transactions.R.layout.suggested_action_card);
      sKeys.put("layout/txn_rules_activity_0", com.lorlemex.transactions.R.layout.txn_rules_activity);
      sKeys.put("layout/walkthrough_rules_intro_0", com.lorlemex.transactions.R.layout.walkthrough_rules_intro);
      sKeys.put("layout/walkthrough_txn_settings_0", com.lorlemex.transactions.R.layout.walkthrough_txn_settings);
    }
  }
}
