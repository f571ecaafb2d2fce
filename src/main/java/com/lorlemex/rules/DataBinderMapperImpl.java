/*
 * Resolves data-binding classes for the eleven layouts of this rules module. getDataBinder turns a
 * layout resource id into a small index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the
 * root view carries the matching "layout/<name>_0" tag before it builds that layout's binding, and
 * it returns null for ids it does not know. getLayoutId goes the other way, from tag to layout id,
 * and convertBrIdToString turns a binding variable id into its name. collectDependencies lists the
 * mappers of the modules and libraries this one builds on. Both nested lookup tables are filled
 * once in static initializers and are only read after that.
 */
package com.lorlemex.rules;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.rules.databinding.CreteEditRuleBottomsheetBindingImpl;
import com.lorlemex.rules.databinding.FeedbackBottomsheetBindingImpl;
import com.lorlemex.rules.databinding.ManageRulesPageBindingImpl;
import com.lorlemex.rules.databinding.OptionsHomepageBindingImpl;
import com.lorlemex.rules.databinding.RuleCardBindingImpl;
import com.lorlemex.rules.databinding.RulesUnloadedStateBindingImpl;
import com.lorlemex.rules.databinding.SearchCardBindingImpl;
import com.lorlemex.rules.databinding.SuggestRuleBottomsheetBindingImpl;
import com.lorlemex.rules.databinding.TxnRulesActivityBindingImpl;
import com.lorlemex.rules.databinding.WalkthroughRulesIntroBindingImpl;
import com.lorlemex.rules.databinding.WalkthroughTxnSettingsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"unchecked","deprecation"})
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps each layout resource id of this module to an index from 1 to 11, which the switch in
  // getDataBinder uses. SparseIntArray.get returns 0 for a missing key, so 0 is never used as an
  // index, and callers treat only a value greater than 0 as a known layout.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // The order of these puts sets the indices, and the switch cases must use the same numbers. A
    // new layout therefore needs a put with the next index and a matching case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crete_edit_rule_bottomsheet, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_bottomsheet, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_rules_page, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.options_homepage, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rule_card, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rules_unloaded_state, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_card, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.suggest_rule_bottomsheet, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txn_rules_activity, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.walkthrough_rules_intro, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.walkthrough_txn_settings, 11);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.rule_card yields 5, which selects the rule_card case below. An id from
    // another module yields 0, and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag cannot be matched to a layout variant, so a known layout without a tag
      // fails with an exception instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the "_0" tag is accepted for each layout. Any other tag value throws
          // IllegalArgumentException naming the layout and the tag received. A tag of a non-String
          // type also throws, because the constant's equals compares false.
          if ("layout/crete_edit_rule_bottomsheet_0".equals(tag)) {
            // The binding is built over the given root view, and the given component is passed
            // through unchanged.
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
          if ("layout/manage_rules_page_0".equals(tag)) {
            return new ManageRulesPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for manage_rules_page is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/options_homepage_0".equals(tag)) {
            return new OptionsHomepageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for options_homepage is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/rule_card_0".equals(tag)) {
            return new RuleCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rule_card is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/rules_unloaded_state_0".equals(tag)) {
            return new RulesUnloadedStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rules_unloaded_state is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/search_card_0".equals(tag)) {
            return new SearchCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_card is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/suggest_rule_bottomsheet_0".equals(tag)) {
            return new SuggestRuleBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for suggest_rule_bottomsheet is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/txn_rules_activity_0".equals(tag)) {
            return new TxnRulesActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txn_rules_activity is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/walkthrough_rules_intro_0".equals(tag)) {
            return new WalkthroughRulesIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_rules_intro is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/walkthrough_txn_settings_0".equals(tag)) {
            return new WalkthroughTxnSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_txn_settings is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for layout ids missing from the lookup, because every index from 1 to
    // 11 either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below is always present.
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
    // A null tag maps to 0, the same value returned for an unknown tag, so callers treat 0 as no
    // layout.
    if (tag == null) {
      return 0;
    }
    // Looks up the whole tag string; for example, "layout/rule_card_0" gives the rule_card layout
    // id. Unboxing happens only after the null check, so an unknown tag cannot cause a
    // NullPointerException here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id absent from InnerBrLookup yields null from SparseArray.get, and that null is returned
    // as it is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list and new mapper instances. The capacity of 4 matches the four
    // mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
    result.add(new com.lorlemex.core.DataBinderMapperImpl());
    result.add(new com.lorlemex.shared.DataBinderMapperImpl());
    return result;
  }

  // Maps binding variable ids to their variable names, with ids 0 through 94 filled. Id 0 is the
  // "_all" entry.
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(96);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "showSpecialOffer");
      sKeys.put(2, "loanAmountValue");
      sKeys.put(3, "ctaOperation");
      sKeys.put(4, "ctaLabel");
      sKeys.put(5, "disclosureColor");
      sKeys.put(6, "offerCtaLabel");
      sKeys.put(7, "offer");
      sKeys.put(8, "monthlyPaymentValue");
      sKeys.put(9, "cta");
      sKeys.put(10, "ratesLabel3");
      sKeys.put(11, "ratesLabel1");
      sKeys.put(12, "ratesLabel2");
      sKeys.put(13, "userContent");
      sKeys.put(14, "isPersonalLoanWorkFlow");
      sKeys.put(15, "primaryCtaLabel");
      sKeys.put(16, "tip");
      sKeys.put(17, "text");
      sKeys.put(18, "numResultsText");
      sKeys.put(19, "image");
      sKeys.put(20, "headerSubtitle");
      sKeys.put(21, "boldText");
      sKeys.put(22, "secondaryCtaLabel");
      sKeys.put(23, "offersHeader");
      sKeys.put(24, "hookText");
      sKeys.put(25, "subtitle");
      sKeys.put(26, "shouldShowDisclosure");
      sKeys.put(27, "clickHelper");
      sKeys.put(28, "style");
      sKeys.put(29, "page");
      sKeys.put(30, "totalContentCount");
      sKeys.put(31, "headerTitle");
      sKeys.put(32, "activity");
      sKeys.put(33, "disclosureMessage");
      sKeys.put(34, "numResults");
      sKeys.put(35, "shouldShow");
      sKeys.put(36, "headsUpText");
      sKeys.put(37, "title");
      sKeys.put(38, "isRegisteredForCs");
      sKeys.put(39, "isCarousel");
      sKeys.put(40, "isPersonalLoans");
      sKeys.put(41, "offerDesc");
      sKeys.put(42, "imageUrl");
      sKeys.put(43, "offerTitle");
      sKeys.put(44, "showMoreDetails");
      sKeys.put(45, "colorBackground");
      sKeys.put(46, "currIndex");
      sKeys.put(47, "ratesValue1");
      sKeys.put(48, "loanTermValue");
      sKeys.put(49, "label");
      sKeys.put(50, "ratesValue3");
      sKeys.put(51, "ratesValue2");
      sKeys.put(52, "aprValue");
      sKeys.put(53, "disclosureLabel");
      sKeys.put(54, "isPl");
      sKeys.put(55, "isExpanded");
      sKeys.put(56, "accordionTitleText");
      sKeys.put(57, "itemContent");
      sKeys.put(58, "itemTitle");
      sKeys.put(59, "showingFullList");
      sKeys.put(60, "billsHeroData");
      sKeys.put(61, "heroData");
      sKeys.put(62, "handler");
      sKeys.put(63, "shouldShowErrorCta");
      sKeys.put(64, "hasLogo");
      sKeys.put(65, "data");
      sKeys.put(66, "walkoverData");
      sKeys.put(67, "viewType");
      sKeys.put(68, "viewModel");
      sKeys.put(69, "transactionViewModel");
      sKeys.put(70, "isBadStatus");
      sKeys.put(71, "showHeaderImage");
      sKeys.put(72, "showCTABadge");
      sKeys.put(73, "subtext");
      sKeys.put(74, "showActiveAppointmentCTA");
      sKeys.put(75, "showNoActiveAppointmentCTA");
      sKeys.put(76, "linkText");
      sKeys.put(77, "onCTAClickListner");
      sKeys.put(78, "showFAQ");
      sKeys.put(79, "showCTATip");
      sKeys.put(80, "showSubtitle");
      sKeys.put(81, "showHighlights");
      sKeys.put(82, "showReview");
      sKeys.put(83, "taskViewModel");
      sKeys.put(84, "showHeaderAnimation");
      sKeys.put(85, "showFooterText");
      sKeys.put(86, "showTitle");
      sKeys.put(87, "showFooterImage");
      sKeys.put(88, "showFirstSessionCard");
      sKeys.put(89, "isCompleted");
      sKeys.put(90, "accountInfo");
      sKeys.put(91, "networthInfo");
      sKeys.put(92, "lisItem");
      sKeys.put(93, "isNullState");
      sKeys.put(94, "isEditRuleFlow");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverses the tag check in getDataBinder: each "_0" tag string maps to its layout resource
     * id. These keys must match the strings that getDataBinder tests, or a tag looked up here will
     * not be accepted there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // Each value is the same R.layout id registered in INTERNAL_LAYOUT_ID_LOOKUP. So passing the
      // result of getLayoutId(tag) back into getDataBinder selects the case that accepts that same
      // tag.
      sKeys.put("layout/crete_edit_rule_bottomsheet_0", com.lorlemex.rules.R.layout.crete_edit_rule_bottomsheet);
      sKeys.put("layout/feedback_bottomsheet_0", com.lorlemex.rules.R.layout.feedback_bottomsheet);
      sKeys.put("layout/manage_rules_page_0", com.lorlemex.rules.R.layout.manage_rules_page);
      sKeys.put("layout/options_homepage_0", com.lorlemex.rules.R.layout.options_homepage);
      sKeys.put("layout/rule_card_0", com.lorlemex.rules.R.layout.rule_card);
      sKeys.put("layout/rules_unloaded_state_0", com.lorlemex.rules.R.layout.rules_unloaded_state);
      sKeys.put("layout/search_card_0", com.lorlemex.rules.R.layout.search_card);
      sKeys.put("layout/suggest_rule_bottomsheet_0", com.lorlemex.rules.R.layout.suggest_rule_bottomsheet);
      sKeys.put("layout/txn_rules_activity_0", com.lorlemex.rules.R.layout.txn_rules_activity);
      sKeys.put("layout/walkthrough_rules_intro_0", com.lorlemex.rules.R.layout.walkthrough_rules_intro);
      sKeys.put("layout/walkthrough_txn_settings_0", com.lorlemex.rules.R.layout.walkthrough_txn_settings);
    }
  }
}
