/*
 * Maps Android layout resource ids and view tags to the binding classes for the 86 layouts this
 * package binds. getDataBinder looks the layout id up in a sparse table to get a small internal id
 * and reads the view's tag. It then sends the id, by range, to one of two switch methods, which
 * check the tag text and construct the matching binding. getLayoutId goes the other way, from a
 * tag string back to a layout id, and convertBrIdToString turns a bindable-property id into its
 * name; both read nested tables that are built the first time they are used. collectDependencies
 * returns the mappers of other packages. Every table is filled once in a static initializer and
 * only read after that.
 */
package com.lorlemex.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.databinding.AccountBottomSheetDialogBindingImpl;
import com.lorlemex.core.databinding.BulkUpdateActivityBindingImpl;
import com.lorlemex.core.databinding.BulkUpdateBottomBarBindingImpl;
import com.lorlemex.core.databinding.BulkUpdateFragmentBindingImpl;
import com.lorlemex.core.databinding.BulkUpdateMoreOptionsFragmentBindingImpl;
import com.lorlemex.core.databinding.BulkUpdateWalkthroughBindingImpl;
import com.lorlemex.core.databinding.CardStateFragmentBindingImpl;
import com.lorlemex.core.databinding.CashflowHeroFragmentBindingImpl;
import com.lorlemex.core.databinding.DiscSpendingCardFragmentBindingImpl;
import com.lorlemex.core.databinding.FragmentMercuryFiSuggestionsHookContainerBindingImpl;
import com.lorlemex.core.databinding.ItemBillNotificationBindingImpl;
import com.lorlemex.core.databinding.ItemBillsFooterNotificationBindingImpl;
import com.lorlemex.core.databinding.ItemBillsHeaderNotificationBindingImpl;
import com.lorlemex.core.databinding.ItemFiSuggestionsNotificationBindingImpl;
import com.lorlemex.core.databinding.ItemMercuryBottomSheetDialogFragmentBindingImpl;
import com.lorlemex.core.databinding.ItemMintNotificationBindingImpl;
import com.lorlemex.core.databinding.ItemMintNotificationHeaderBindingImpl;
import com.lorlemex.core.databinding.ItemMintNotificationMonthlyInsightsBindingImpl;
import com.lorlemex.core.databinding.ItemMintNotificationSweepstakesBindingImpl;
import com.lorlemex.core.databinding.ItemMintNotificationYearinreviewBindingImpl;
import com.lorlemex.core.databinding.ItemMintNotificationYirNonMercuuryBindingImpl;
import com.lorlemex.core.databinding.ItemPremiumNotificationGeneralBindingImpl;
import com.lorlemex.core.databinding.ItemRefundMomentNotificationBindingImpl;
import com.lorlemex.core.databinding.ItemRefundTrackerNotificationBindingImpl;
import com.lorlemex.core.databinding.ItemTagsOverflowBindingImpl;
import com.lorlemex.core.databinding.LayoutInsightContainerBindingImpl;
import com.lorlemex.core.databinding.LayoutSpendingPieInspectorMercuryBindingImpl;
import com.lorlemex.core.databinding.LayoutWalkthroughScreenBindingImpl;
import com.lorlemex.core.databinding.MercuryBottomSheetDialogFragmentBindingImpl;
import com.lorlemex.core.databinding.MercuryCardStateFragmentBindingImpl;
import com.lorlemex.core.databinding.MercuryMintListBannerTxnUpdateBindingImpl;
import com.lorlemex.core.databinding.MercuryMintTxnOverviewRowBindingImpl;
import com.lorlemex.core.databinding.MercuryMintTxnOverviewRowSwipeableBindingImpl;
import com.lorlemex.core.databinding.MintBaseFragmentForCategoryPage0BindingImpl;
import com.lorlemex.core.databinding.MintBaseFragmentForCategoryPage1BindingImpl;
import com.lorlemex.core.databinding.MintBaseFragmentForCategoryPage2BindingImpl;
import com.lorlemex.core.databinding.MintBaseFragmentForCategoryPage3BindingImpl;
import com.lorlemex.core.databinding.MintCategoryDialogFullScreenMercuryV2BindingImpl;
import com.lorlemex.core.databinding.MintCategoryDialogFullScreenV2ForSearchBindingImpl;
import com.lorlemex.core.databinding.MintCategoryPickerFullScreenMercuryV2BindingImpl;
import com.lorlemex.core.databinding.MintCategoryPickerFullScreenV2ForSearchBindingImpl;
import com.lorlemex.core.databinding.MintCategoryPickerV2ViewpagerBindingImpl;
import com.lorlemex.core.databinding.MintCrCalendarCardMercuryBindingImpl;
import com.lorlemex.core.databinding.MintCrCardTemplateMercuryBindingImpl;
import com.lorlemex.core.databinding.MintCreditScoreFragmentMercuryBindingImpl;
import com.lorlemex.core.databinding.MintCreditScoreFragmentMercuryFooterBindingImpl;
import com.lorlemex.core.databinding.MintCreditScoreFragmentMercuryHeroBindingImpl;
import com.lorlemex.core.databinding.MintMercuryCashflowBindingImpl;
import com.lorlemex.core.databinding.MintMercuryCategoryToolbarBindingImpl;
import com.lorlemex.core.databinding.MintNotesDialogMercuryBindingImpl;
import com.lorlemex.core.databinding.MintTagDialogMercuryBindingImpl;
import com.lorlemex.core.databinding.MlBottomNavOverlayDialogBindingImpl;
import com.lorlemex.core.databinding.MlCatOfferFragmentBindingImpl;
import com.lorlemex.core.databinding.MlCategoryListFragmentBindingImpl;
import com.lorlemex.core.databinding.MlCustomerInfoFragmentBindingImpl;
import com.lorlemex.core.databinding.MlExpertViewBottomSheetBindingImpl;
import com.lorlemex.core.databinding.MlExpertviewCardFragmentBindingImpl;
import com.lorlemex.core.databinding.MlFabOptionPopupBindingImpl;
import com.lorlemex.core.databinding.MlFabOverlayBindingImpl;
import com.lorlemex.core.databinding.MlLandingFragmentBindingImpl;
import com.lorlemex.core.databinding.MlLearnmoreFragmentBindingImpl;
import com.lorlemex.core.databinding.MlMultipleExpertsBindingImpl;
import com.lorlemex.core.databinding.MlOverlayBoxBindingImpl;
import com.lorlemex.core.databinding.MlOverviewCategoriesCardBindingImpl;
import com.lorlemex.core.databinding.MlPonFragmentBindingImpl;
import com.lorlemex.core.databinding.MlQuestionsWithExpertBindingImpl;
import com.lorlemex.core.databinding.MlSchedulingFragmentBindingImpl;
import com.lorlemex.core.databinding.MlThankYouFragmentBindingImpl;
import com.lorlemex.core.databinding.OhhLayoutBindingImpl;
import com.lorlemex.core.databinding.MintLiveOfferFragmentBindingImpl;
import com.lorlemex.core.databinding.MintliveCustomerInfoFragmentBindingImpl;
import com.lorlemex.core.databinding.MintliveLearnmoreFragmentBindingImpl;
import com.lorlemex.core.databinding.MintliveThankyouFragmentBindingImpl;
import com.lorlemex.core.databinding.MlDryTestOfferFragmentBindingImpl;
import com.lorlemex.core.databinding.OverviewLivehelpCategoriesFragmentBindingImpl;
import com.lorlemex.core.databinding.OverviewLivehelpExpertviewFragmentBindingImpl;
import com.lorlemex.core.databinding.OverviewSubscriptionDiscoveryBindingImpl;
import com.lorlemex.core.databinding.OverviewTtoHookBindingImpl;
import com.lorlemex.core.databinding.SettingToolbarBindingImpl;
import com.lorlemex.core.databinding.SwipeToRecatTooltipBindingImpl;
import com.lorlemex.core.databinding.TagAllViewBindingImpl;
import com.lorlemex.core.databinding.TagSelectedAllViewBindingImpl;
import com.lorlemex.core.databinding.TransactionsSortBottomSheetDialogFragmentBindingImpl;
import com.lorlemex.core.databinding.TtoErrorDialogBindingImpl;
import com.lorlemex.core.databinding.TtoHookDefaultBindingImpl;
import com.lorlemex.core.databinding.TtoLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three tables in this class must stay in step: INTERNAL_LAYOUT_ID_LOOKUP, the case labels in the
 * two switch methods, and InnerLayoutIdLookup. Adding a layout takes a new constant, a put in each
 * table, and a case in the method whose id block it falls into. A put without a matching case
 * makes getDataBinder return null for that layout. A case without a put is never reached. A tag
 * string changed in a case but not in InnerLayoutIdLookup makes the two directions disagree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run densely from 1 to 86 in the order the layouts are listed. 0 is never used
   * because INTERNAL_LAYOUT_ID_LOOKUP returns 0 for an unknown key, so a layout given id 0 would
   * look absent. The value also picks the dispatch method in getDataBinder, so renumbering moves a
   * layout between methods.
   */
  private static final int LAYOUT_ACCOUNTBOTTOMSHEETDIALOG = 1;

  /**
   * Each constant is both a value stored in INTERNAL_LAYOUT_ID_LOOKUP and a case label in one of
   * the switch methods. Java accepts only compile-time constants as case labels, which a static
   * final int with a literal value is, so these must stay literals and not computed values.
   */
  private static final int LAYOUT_BULKUPDATEACTIVITY = 2;

  private static final int LAYOUT_BULKUPDATEBOTTOMBAR = 3;

  private static final int LAYOUT_BULKUPDATEFRAGMENT = 4;

  private static final int LAYOUT_BULKUPDATEMOREOPTIONSFRAGMENT = 5;

  private static final int LAYOUT_BULKUPDATEWALKTHROUGH = 6;

  private static final int LAYOUT_CARDSTATEFRAGMENT = 7;

  private static final int LAYOUT_CASHFLOWHEROFRAGMENT = 8;

  private static final int LAYOUT_DISCSPENDINGCARDFRAGMENT = 9;

  private static final int LAYOUT_FRAGMENTMERCURYFISUGGESTIONSHOOKCONTAINER = 10;

  private static final int LAYOUT_ITEMBILLNOTIFICATION = 11;

  private static final int LAYOUT_ITEMBILLSFOOTERNOTIFICATION = 12;

  private static final int LAYOUT_ITEMBILLSHEADERNOTIFICATION = 13;

  private static final int LAYOUT_ITEMFISUGGESTIONSNOTIFICATION = 14;

  private static final int LAYOUT_ITEMMERCURYBOTTOMSHEETDIALOGFRAGMENT = 15;

  private static final int LAYOUT_ITEMMINTNOTIFICATION = 16;

  private static final int LAYOUT_ITEMMINTNOTIFICATIONHEADER = 17;

  private static final int LAYOUT_ITEMMINTNOTIFICATIONMONTHLYINSIGHTS = 18;

  private static final int LAYOUT_ITEMMINTNOTIFICATIONSWEEPSTAKES = 19;

  private static final int LAYOUT_ITEMMINTNOTIFICATIONYEARINREVIEW = 20;

  private static final int LAYOUT_ITEMMINTNOTIFICATIONYIRNONMERCUURY = 21;

  private static final int LAYOUT_ITEMPREMIUMNOTIFICATIONGENERAL = 22;

  private static final int LAYOUT_ITEMREFUNDMOMENTNOTIFICATION = 23;

  private static final int LAYOUT_ITEMREFUNDTRACKERNOTIFICATION = 24;

  private static final int LAYOUT_ITEMTAGSOVERFLOW = 25;

  private static final int LAYOUT_LAYOUTINSIGHTCONTAINER = 26;

  private static final int LAYOUT_LAYOUTSPENDINGPIEINSPECTORMERCURY = 27;

  private static final int LAYOUT_LAYOUTWALKTHROUGHSCREEN = 28;

  private static final int LAYOUT_MERCURYBOTTOMSHEETDIALOGFRAGMENT = 29;

  private static final int LAYOUT_MERCURYCARDSTATEFRAGMENT = 30;

  private static final int LAYOUT_MERCURYMINTLISTBANNERTXNUPDATE = 31;

  private static final int LAYOUT_MERCURYMINTTXNOVERVIEWROW = 32;

  private static final int LAYOUT_MERCURYMINTTXNOVERVIEWROWSWIPEABLE = 33;

  /**
   * The layout name itself ends in _0. Its tag is built as "layout/" + name + "_0", so it ends in
   * "_0_0", and ids 34 to 37 all follow this double suffix in their case strings and in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_MINTBASEFRAGMENTFORCATEGORYPAGE0 = 34;

  private static final int LAYOUT_MINTBASEFRAGMENTFORCATEGORYPAGE1 = 35;

  private static final int LAYOUT_MINTBASEFRAGMENTFORCATEGORYPAGE2 = 36;

  private static final int LAYOUT_MINTBASEFRAGMENTFORCATEGORYPAGE3 = 37;

  private static final int LAYOUT_MINTCATEGORYDIALOGFULLSCREENMERCURYV2 = 38;

  private static final int LAYOUT_MINTCATEGORYDIALOGFULLSCREENV2FORSEARCH = 39;

  private static final int LAYOUT_MINTCATEGORYPICKERFULLSCREENMERCURYV2 = 40;

  private static final int LAYOUT_MINTCATEGORYPICKERFULLSCREENV2FORSEARCH = 41;

  private static final int LAYOUT_MINTCATEGORYPICKERV2VIEWPAGER = 42;

  private static final int LAYOUT_MINTCRCALENDARCARDMERCURY = 43;

  private static final int LAYOUT_MINTCRCARDTEMPLATEMERCURY = 44;

  private static final int LAYOUT_MINTCREDITSCOREFRAGMENTMERCURY = 45;

  private static final int LAYOUT_MINTCREDITSCOREFRAGMENTMERCURYFOOTER = 46;

  private static final int LAYOUT_MINTCREDITSCOREFRAGMENTMERCURYHERO = 47;

  private static final int LAYOUT_MINTMERCURYCASHFLOW = 48;

  private static final int LAYOUT_MINTMERCURYCATEGORYTOOLBAR = 49;

  /**
   * Id 50 is the highest one the first switch method handles, since (50 - 1) / 50 = 0 in
   * getDataBinder.
   */
  private static final int LAYOUT_MINTNOTESDIALOGMERCURY = 50;

  /**
   * Id 51 is the lowest one routed to internalGetViewDataBinding1, since (51 - 1) / 50 = 1.
   * Renumbering a layout across the 50/51 line means moving its case block to the other method
   * too; otherwise the method it is routed to has no case for it and returns null.
   */
  private static final int LAYOUT_MINTTAGDIALOGMERCURY = 51;

  /**
   * Worked path for this id: R.layout.ohh_layout maps to 52 in the table, (52 - 1) / 50 = 1 picks
   * the second method, and the case for 52 builds OhhLayoutBindingImpl if the tag is
   * "layout/ohh_layout_0".
   */
  private static final int LAYOUT_OHHLAYOUT = 52;

  private static final int LAYOUT_OVERVIEWSUBSCRIPTIONDISCOVERY = 53;

  private static final int LAYOUT_OVERVIEWTTOHOOK = 54;

  private static final int LAYOUT_SETTINGTOOLBAR = 55;

  private static final int LAYOUT_SWIPETORECATTOOLTIP = 56;

  private static final int LAYOUT_TAGALLVIEW = 57;

  private static final int LAYOUT_TAGSELECTEDALLVIEW = 58;

  private static final int LAYOUT_TRANSACTIONSSORTBOTTOMSHEETDIALOGFRAGMENT = 59;

  private static final int LAYOUT_TTOERRORDIALOG = 60;

  private static final int LAYOUT_TTOHOOKDEFAULT = 61;

  private static final int LAYOUT_TTOLAYOUT = 62;

  /**
   * Numbering carries on from 62 with no gap. The ids follow the order the constants are declared
   * in, not alphabetical order of the layout names, so new constants can be added at the end with
   * the next free number.
   */
  private static final int LAYOUT_MLBOTTOMNAVOVERLAYDIALOG = 63;

  private static final int LAYOUT_MLCATOFFERFRAGMENT = 64;

  private static final int LAYOUT_MLCATEGORYLISTFRAGMENT = 65;

  private static final int LAYOUT_MLCUSTOMERINFOFRAGMENT = 66;

  private static final int LAYOUT_MLEXPERTVIEWBOTTOMSHEET = 67;

  private static final int LAYOUT_MLEXPERTVIEWCARDFRAGMENT = 68;

  private static final int LAYOUT_MLFABOPTIONPOPUP = 69;

  private static final int LAYOUT_MLFABOVERLAY = 70;

  private static final int LAYOUT_MLLANDINGFRAGMENT = 71;

  private static final int LAYOUT_MLLEARNMOREFRAGMENT = 72;

  private static final int LAYOUT_MLMULTIPLEEXPERTS = 73;

  private static final int LAYOUT_MLOVERLAYBOX = 74;

  private static final int LAYOUT_MLOVERVIEWCATEGORIESCARD = 75;

  private static final int LAYOUT_MLPONFRAGMENT = 76;

  private static final int LAYOUT_MLQUESTIONSWITHEXPERT = 77;

  private static final int LAYOUT_MLSCHEDULINGFRAGMENT = 78;

  private static final int LAYOUT_MLTHANKYOUFRAGMENT = 79;

  /**
   * Ids 80 to 86 also fall in the second block: (80 - 1) / 50 = 1 and (86 - 1) / 50 = 1.
   */
  private static final int LAYOUT_MINTLIVEOFFERFRAGMENT = 80;

  private static final int LAYOUT_MINTLIVECUSTOMERINFOFRAGMENT = 81;

  private static final int LAYOUT_MINTLIVELEARNMOREFRAGMENT = 82;

  private static final int LAYOUT_MINTLIVETHANKYOUFRAGMENT = 83;

  private static final int LAYOUT_MLDRYTESTOFFERFRAGMENT = 84;

  private static final int LAYOUT_OVERVIEWLIVEHELPCATEGORIESFRAGMENT = 85;

  /**
   * Highest id in use. Further layouts would get 87 and up, which still give (87 - 1) / 50 = 1 up
   * to id 100. Id 101 gives (101 - 1) / 50 = 2, which matches neither switch case in
   * getDataBinder, so a layout numbered that high would get null until a third block is added.
   */
  private static final int LAYOUT_OVERVIEWLIVEHELPEXPERTVIEWFRAGMENT = 86;

  /**
   * Translates R.layout ids, which are large and sparse, into the small internal ids above. The
   * capacity of 86 matches the number of puts and is only an initial size.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(86);

  static {
    // The static block runs once, when the class is initialized, so the table is full before any
    // getDataBinder call reads it. SparseIntArray keeps its keys sorted and finds them by binary
    // search, so the order of these puts does not change any lookup, only the key and value pairs
    // do. A second put with the same key would replace the first value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_bottom_sheet_dialog, LAYOUT_ACCOUNTBOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bulk_update_activity, LAYOUT_BULKUPDATEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bulk_update_bottom_bar, LAYOUT_BULKUPDATEBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bulk_update_fragment, LAYOUT_BULKUPDATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bulk_update_more_options_fragment, LAYOUT_BULKUPDATEMOREOPTIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bulk_update_walkthrough, LAYOUT_BULKUPDATEWALKTHROUGH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_state_fragment, LAYOUT_CARDSTATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cashflow_hero_fragment, LAYOUT_CASHFLOWHEROFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.disc_spending_card_fragment, LAYOUT_DISCSPENDINGCARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mercury_fi_suggestions_hook_container, LAYOUT_FRAGMENTMERCURYFISUGGESTIONSHOOKCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bill_notification, LAYOUT_ITEMBILLNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bills_footer_notification, LAYOUT_ITEMBILLSFOOTERNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bills_header_notification, LAYOUT_ITEMBILLSHEADERNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fi_suggestions_notification, LAYOUT_ITEMFISUGGESTIONSNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mercury_bottom_sheet_dialog_fragment, LAYOUT_ITEMMERCURYBOTTOMSHEETDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mint_notification, LAYOUT_ITEMMINTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mint_notification_header, LAYOUT_ITEMMINTNOTIFICATIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mint_notification_monthly_insights, LAYOUT_ITEMMINTNOTIFICATIONMONTHLYINSIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mint_notification_sweepstakes, LAYOUT_ITEMMINTNOTIFICATIONSWEEPSTAKES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mint_notification_yearinreview, LAYOUT_ITEMMINTNOTIFICATIONYEARINREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mint_notification_yir_non_mercuury, LAYOUT_ITEMMINTNOTIFICATIONYIRNONMERCUURY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_premium_notification_general, LAYOUT_ITEMPREMIUMNOTIFICATIONGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refund_moment_notification, LAYOUT_ITEMREFUNDMOMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refund_tracker_notification, LAYOUT_ITEMREFUNDTRACKERNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tags_overflow, LAYOUT_ITEMTAGSOVERFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_insight_container, LAYOUT_LAYOUTINSIGHTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_spending_pie_inspector_mercury, LAYOUT_LAYOUTSPENDINGPIEINSPECTORMERCURY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_walkthrough_screen, LAYOUT_LAYOUTWALKTHROUGHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mercury_bottom_sheet_dialog_fragment, LAYOUT_MERCURYBOTTOMSHEETDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mercury_card_state_fragment, LAYOUT_MERCURYCARDSTATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mercury_mint_list_banner_txn_update, LAYOUT_MERCURYMINTLISTBANNERTXNUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mercury_mint_txn_overview_row, LAYOUT_MERCURYMINTTXNOVERVIEWROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mercury_mint_txn_overview_row_swipeable, LAYOUT_MERCURYMINTTXNOVERVIEWROWSWIPEABLE);
    // Ids 34 to 37 are the four page layouts; each maps to its own binding class, even though the
    // names differ only in the final digit.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_base_fragment_for_category_page_0, LAYOUT_MINTBASEFRAGMENTFORCATEGORYPAGE0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_base_fragment_for_category_page_1, LAYOUT_MINTBASEFRAGMENTFORCATEGORYPAGE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_base_fragment_for_category_page_2, LAYOUT_MINTBASEFRAGMENTFORCATEGORYPAGE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_base_fragment_for_category_page_3, LAYOUT_MINTBASEFRAGMENTFORCATEGORYPAGE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_category_dialog_full_screen_mercury_v2, LAYOUT_MINTCATEGORYDIALOGFULLSCREENMERCURYV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_category_dialog_full_screen_v2_for_search, LAYOUT_MINTCATEGORYDIALOGFULLSCREENV2FORSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_category_picker_full_screen_mercury_v2, LAYOUT_MINTCATEGORYPICKERFULLSCREENMERCURYV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_category_picker_full_screen_v2_for_search, LAYOUT_MINTCATEGORYPICKERFULLSCREENV2FORSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_category_picker_v2_viewpager, LAYOUT_MINTCATEGORYPICKERV2VIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_cr_calendar_card_mercury, LAYOUT_MINTCRCALENDARCARDMERCURY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_cr_card_template_mercury, LAYOUT_MINTCRCARDTEMPLATEMERCURY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_credit_score_fragment_mercury, LAYOUT_MINTCREDITSCOREFRAGMENTMERCURY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_credit_score_fragment_mercury_footer, LAYOUT_MINTCREDITSCOREFRAGMENTMERCURYFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_credit_score_fragment_mercury_hero, LAYOUT_MINTCREDITSCOREFRAGMENTMERCURYHERO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_mercury_cashflow, LAYOUT_MINTMERCURYCASHFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_mercury_category_toolbar, LAYOUT_MINTMERCURYCATEGORYTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_notes_dialog_mercury, LAYOUT_MINTNOTESDIALOGMERCURY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_tag_dialog_mercury, LAYOUT_MINTTAGDIALOGMERCURY);
    // If this put were missing, get would return 0 for R.layout.ohh_layout, and getDataBinder
    // would return null for it even though case 52 exists in the second method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ohh_layout, LAYOUT_OHHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.overview_subscription_discovery, LAYOUT_OVERVIEWSUBSCRIPTIONDISCOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.overview_tto_hook, LAYOUT_OVERVIEWTTOHOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_toolbar, LAYOUT_SETTINGTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swipe_to_recat_tooltip, LAYOUT_SWIPETORECATTOOLTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_all_view, LAYOUT_TAGALLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_selected_all_view, LAYOUT_TAGSELECTEDALLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transactions_sort_bottom_sheet_dialog_fragment, LAYOUT_TRANSACTIONSSORTBOTTOMSHEETDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tto_error_dialog, LAYOUT_TTOERRORDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tto_hook_default, LAYOUT_TTOHOOKDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tto_layout, LAYOUT_TTOLAYOUT);
    // From here the puts use ids 63 to 86; their keys are R.layout values from the same R class as
    // the earlier ones.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_bottom_nav_overlay_dialog, LAYOUT_MLBOTTOMNAVOVERLAYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_cat_offer_fragment, LAYOUT_MLCATOFFERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_category_list_fragment, LAYOUT_MLCATEGORYLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_customer_info_fragment, LAYOUT_MLCUSTOMERINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_expert_view_bottom_sheet, LAYOUT_MLEXPERTVIEWBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_expertview_card_fragment, LAYOUT_MLEXPERTVIEWCARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_fab_option_popup, LAYOUT_MLFABOPTIONPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_fab_overlay, LAYOUT_MLFABOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_landing_fragment, LAYOUT_MLLANDINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_learnmore_fragment, LAYOUT_MLLEARNMOREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_multiple_experts, LAYOUT_MLMULTIPLEEXPERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_overlay_box, LAYOUT_MLOVERLAYBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_overview_categories_card, LAYOUT_MLOVERVIEWCATEGORIESCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_pon_fragment, LAYOUT_MLPONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_questions_with_expert, LAYOUT_MLQUESTIONSWITHEXPERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_scheduling_fragment, LAYOUT_MLSCHEDULINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_thank_you_fragment, LAYOUT_MLTHANKYOUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_live_offer_fragment, LAYOUT_MINTLIVEOFFERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mintlive_customer_info_fragment, LAYOUT_MINTLIVECUSTOMERINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mintlive_learnmore_fragment, LAYOUT_MINTLIVELEARNMOREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mintlive_thankyou_fragment, LAYOUT_MINTLIVETHANKYOUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ml_dry_test_offer_fragment, LAYOUT_MLDRYTESTOFFERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.overview_livehelp_categories_fragment, LAYOUT_OVERVIEWLIVEHELPCATEGORIESFRAGMENT);
    // After this put the table holds 86 pairs. Nothing else in this class writes to
    // INTERNAL_LAYOUT_ID_LOOKUP, so it is only read from then on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.overview_livehelp_expertview_fragment, LAYOUT_OVERVIEWLIVEHELPEXPERTVIEWFRAGMENT);
  }

  /**
   * Builds the binding for internal ids 1 to 50. It is called only from getDataBinder, after the
   * tag has been found to be non-null. Each case gives a new binding instance when the tag text
   * matches and throws when it does not, so a known layout with a wrong tag fails loudly. It does
   * not fall back to null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // There is no default branch. An id with no case leaves the switch and reaches the return null
    // at the end.
    switch(internalId) {
      // Each case body is braced and ends in either return or throw, so no case can fall through
      // into the next one.
      case  LAYOUT_ACCOUNTBOTTOMSHEETDIALOG: {
        // The string literal is on the left of equals. A tag of another type, such as an Integer,
        // therefore simply fails the comparison, with no ClassCastException, and goes on to the
        // throw. The comparison is exact and case-sensitive:
        // "layout/account_bottom_sheet_dialog_1" or the same text in upper case does not match.
        if ("layout/account_bottom_sheet_dialog_0".equals(tag)) {
          return new AccountBottomSheetDialogBindingImpl(component, view);
        }
        // Concatenating the tag uses its toString, so the message shows whatever object the view
        // carried. This helps tell a tag from the wrong layout apart from a tag set by other code.
        throw new IllegalArgumentException("The tag for account_bottom_sheet_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BULKUPDATEACTIVITY: {
        if ("layout/bulk_update_activity_0".equals(tag)) {
          return new BulkUpdateActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bulk_update_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BULKUPDATEBOTTOMBAR: {
        if ("layout/bulk_update_bottom_bar_0".equals(tag)) {
          return new BulkUpdateBottomBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bulk_update_bottom_bar is invalid. Received: " + tag);
      }
      // Id 4. Like every case here, the binding is created with the component and view passed in,
      // unchanged.
      case  LAYOUT_BULKUPDATEFRAGMENT: {
        if ("layout/bulk_update_fragment_0".equals(tag)) {
          return new BulkUpdateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bulk_update_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BULKUPDATEMOREOPTIONSFRAGMENT: {
        if ("layout/bulk_update_more_options_fragment_0".equals(tag)) {
          return new BulkUpdateMoreOptionsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bulk_update_more_options_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BULKUPDATEWALKTHROUGH: {
        if ("layout/bulk_update_walkthrough_0".equals(tag)) {
          return new BulkUpdateWalkthroughBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bulk_update_walkthrough is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDSTATEFRAGMENT: {
        if ("layout/card_state_fragment_0".equals(tag)) {
          return new CardStateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_state_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CASHFLOWHEROFRAGMENT: {
        if ("layout/cashflow_hero_fragment_0".equals(tag)) {
          return new CashflowHeroFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cashflow_hero_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DISCSPENDINGCARDFRAGMENT: {
        if ("layout/disc_spending_card_fragment_0".equals(tag)) {
          return new DiscSpendingCardFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for disc_spending_card_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMERCURYFISUGGESTIONSHOOKCONTAINER: {
        if ("layout/fragment_mercury_fi_suggestions_hook_container_0".equals(tag)) {
          return new FragmentMercuryFiSuggestionsHookContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mercury_fi_suggestions_hook_container is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBILLNOTIFICATION: {
        if ("layout/item_bill_notification_0".equals(tag)) {
          return new ItemBillNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bill_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBILLSFOOTERNOTIFICATION: {
        if ("layout/item_bills_footer_notification_0".equals(tag)) {
          return new ItemBillsFooterNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bills_footer_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBILLSHEADERNOTIFICATION: {
        if ("layout/item_bills_header_notification_0".equals(tag)) {
          return new ItemBillsHeaderNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bills_header_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFISUGGESTIONSNOTIFICATION: {
        if ("layout/item_fi_suggestions_notification_0".equals(tag)) {
          return new ItemFiSuggestionsNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fi_suggestions_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMERCURYBOTTOMSHEETDIALOGFRAGMENT: {
        if ("layout/item_mercury_bottom_sheet_dialog_fragment_0".equals(tag)) {
          return new ItemMercuryBottomSheetDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mercury_bottom_sheet_dialog_fragment is invalid. Received: " + tag);
      }
      // Id 16. The header layout's tag starts with this layout's name, but equals compares whole
      // strings, so "layout/item_mint_notification_header_0" never matches this case and is
      // handled only by case 17.
      case  LAYOUT_ITEMMINTNOTIFICATION: {
        if ("layout/item_mint_notification_0".equals(tag)) {
          return new ItemMintNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mint_notification is invalid. Received: " + tag);
      }
      // Id 17 needs the full header tag. A view inflated from item_mint_notification but looked up
      // with the header's layout id would throw here, because its tag lacks "_header".
      case  LAYOUT_ITEMMINTNOTIFICATIONHEADER: {
        if ("layout/item_mint_notification_header_0".equals(tag)) {
          return new ItemMintNotificationHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mint_notification_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMINTNOTIFICATIONMONTHLYINSIGHTS: {
        if ("layout/item_mint_notification_monthly_insights_0".equals(tag)) {
          return new ItemMintNotificationMonthlyInsightsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mint_notification_monthly_insights is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMINTNOTIFICATIONSWEEPSTAKES: {
        if ("layout/item_mint_notification_sweepstakes_0".equals(tag)) {
          return new ItemMintNotificationSweepstakesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mint_notification_sweepstakes is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMINTNOTIFICATIONYEARINREVIEW: {
        if ("layout/item_mint_notification_yearinreview_0".equals(tag)) {
          return new ItemMintNotificationYearinreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mint_notification_yearinreview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMINTNOTIFICATIONYIRNONMERCUURY: {
        if ("layout/item_mint_notification_yir_non_mercuury_0".equals(tag)) {
          return new ItemMintNotificationYirNonMercuuryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mint_notification_yir_non_mercuury is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPREMIUMNOTIFICATIONGENERAL: {
        if ("layout/item_premium_notification_general_0".equals(tag)) {
          return new ItemPremiumNotificationGeneralBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_premium_notification_general is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREFUNDMOMENTNOTIFICATION: {
        if ("layout/item_refund_moment_notification_0".equals(tag)) {
          return new ItemRefundMomentNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_refund_moment_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREFUNDTRACKERNOTIFICATION: {
        if ("layout/item_refund_tracker_notification_0".equals(tag)) {
          return new ItemRefundTrackerNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_refund_tracker_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTAGSOVERFLOW: {
        if ("layout/item_tags_overflow_0".equals(tag)) {
          return new ItemTagsOverflowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tags_overflow is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINSIGHTCONTAINER: {
        if ("layout/layout_insight_container_0".equals(tag)) {
          return new LayoutInsightContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_insight_container is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSPENDINGPIEINSPECTORMERCURY: {
        if ("layout/layout_spending_pie_inspector_mercury_0".equals(tag)) {
          return new LayoutSpendingPieInspectorMercuryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_spending_pie_inspector_mercury is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWALKTHROUGHSCREEN: {
        if ("layout/layout_walkthrough_screen_0".equals(tag)) {
          return new LayoutWalkthroughScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_walkthrough_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_MERCURYBOTTOMSHEETDIALOGFRAGMENT: {
        if ("layout/mercury_bottom_sheet_dialog_fragment_0".equals(tag)) {
          return new MercuryBottomSheetDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mercury_bottom_sheet_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MERCURYCARDSTATEFRAGMENT: {
        if ("layout/mercury_card_state_fragment_0".equals(tag)) {
          return new MercuryCardStateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mercury_card_state_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MERCURYMINTLISTBANNERTXNUPDATE: {
        if ("layout/mercury_mint_list_banner_txn_update_0".equals(tag)) {
          return new MercuryMintListBannerTxnUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mercury_mint_list_banner_txn_update is invalid. Received: " + tag);
      }
      case  LAYOUT_MERCURYMINTTXNOVERVIEWROW: {
        if ("layout/mercury_mint_txn_overview_row_0".equals(tag)) {
          return new MercuryMintTxnOverviewRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mercury_mint_txn_overview_row is invalid. Received: " + tag);
      }
      // Id 33. As with ids 16 and 17, the plain row tag is a prefix of this one, and only an exact
      // match selects the swipeable binding.
      case  LAYOUT_MERCURYMINTTXNOVERVIEWROWSWIPEABLE: {
        if ("layout/mercury_mint_txn_overview_row_swipeable_0".equals(tag)) {
          return new MercuryMintTxnOverviewRowSwipeableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mercury_mint_txn_overview_row_swipeable is invalid. Received: " + tag);
      }
      // Id 34. The accepted tag ends in "_0_0", because the layout name already ends in _0.
      case  LAYOUT_MINTBASEFRAGMENTFORCATEGORYPAGE0: {
        if ("layout/mint_base_fragment_for_category_page_0_0".equals(tag)) {
          return new MintBaseFragmentForCategoryPage0BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_base_fragment_for_category_page_0 is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTBASEFRAGMENTFORCATEGORYPAGE1: {
        if ("layout/mint_base_fragment_for_category_page_1_0".equals(tag)) {
          return new MintBaseFragmentForCategoryPage1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_base_fragment_for_category_page_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTBASEFRAGMENTFORCATEGORYPAGE2: {
        if ("layout/mint_base_fragment_for_category_page_2_0".equals(tag)) {
          return new MintBaseFragmentForCategoryPage2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_base_fragment_for_category_page_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTBASEFRAGMENTFORCATEGORYPAGE3: {
        if ("layout/mint_base_fragment_for_category_page_3_0".equals(tag)) {
          return new MintBaseFragmentForCategoryPage3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_base_fragment_for_category_page_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTCATEGORYDIALOGFULLSCREENMERCURYV2: {
        if ("layout/mint_category_dialog_full_screen_mercury_v2_0".equals(tag)) {
          return new MintCategoryDialogFullScreenMercuryV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_category_dialog_full_screen_mercury_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTCATEGORYDIALOGFULLSCREENV2FORSEARCH: {
        if ("layout/mint_category_dialog_full_screen_v2_for_search_0".equals(tag)) {
          return new MintCategoryDialogFullScreenV2ForSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_category_dialog_full_screen_v2_for_search is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTCATEGORYPICKERFULLSCREENMERCURYV2: {
        if ("layout/mint_category_picker_full_screen_mercury_v2_0".equals(tag)) {
          return new MintCategoryPickerFullScreenMercuryV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_category_picker_full_screen_mercury_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTCATEGORYPICKERFULLSCREENV2FORSEARCH: {
        if ("layout/mint_category_picker_full_screen_v2_for_search_0".equals(tag)) {
          return new MintCategoryPickerFullScreenV2ForSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_category_picker_full_screen_v2_for_search is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTCATEGORYPICKERV2VIEWPAGER: {
        if ("layout/mint_category_picker_v2_viewpager_0".equals(tag)) {
          return new MintCategoryPickerV2ViewpagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_category_picker_v2_viewpager is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTCRCALENDARCARDMERCURY: {
        if ("layout/mint_cr_calendar_card_mercury_0".equals(tag)) {
          return new MintCrCalendarCardMercuryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_cr_calendar_card_mercury is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTCRCARDTEMPLATEMERCURY: {
        if ("layout/mint_cr_card_template_mercury_0".equals(tag)) {
          return new MintCrCardTemplateMercuryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_cr_card_template_mercury is invalid. Received: " + tag);
      }
      // Ids 45, 46 and 47 share the credit score prefix. Each case accepts only its own full tag,
      // so the footer and hero views cannot be bound as the main fragment.
      case  LAYOUT_MINTCREDITSCOREFRAGMENTMERCURY: {
        if ("layout/mint_credit_score_fragment_mercury_0".equals(tag)) {
          return new MintCreditScoreFragmentMercuryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_credit_score_fragment_mercury is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTCREDITSCOREFRAGMENTMERCURYFOOTER: {
        if ("layout/mint_credit_score_fragment_mercury_footer_0".equals(tag)) {
          return new MintCreditScoreFragmentMercuryFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_credit_score_fragment_mercury_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTCREDITSCOREFRAGMENTMERCURYHERO: {
        if ("layout/mint_credit_score_fragment_mercury_hero_0".equals(tag)) {
          return new MintCreditScoreFragmentMercuryHeroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_credit_score_fragment_mercury_hero is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTMERCURYCASHFLOW: {
        if ("layout/mint_mercury_cashflow_0".equals(tag)) {
          return new MintMercuryCashflowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_mercury_cashflow is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTMERCURYCATEGORYTOOLBAR: {
        if ("layout/mint_mercury_category_toolbar_0".equals(tag)) {
          return new MintMercuryCategoryToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_mercury_category_toolbar is invalid. Received: " + tag);
      }
      // Last case of the first method, id 50. The next id, 51, is handled in
      // internalGetViewDataBinding1.
      case  LAYOUT_MINTNOTESDIALOGMERCURY: {
        if ("layout/mint_notes_dialog_mercury_0".equals(tag)) {
          return new MintNotesDialogMercuryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_notes_dialog_mercury is invalid. Received: " + tag);
      }
    }
    // Reached only if getDataBinder routes an id from 1 to 50 that has no case block. With the
    // current constants each of those ids has one, so for ids from the table this line does not
    // run.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 86. It follows the same tag rule as
   * internalGetViewDataBinding0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The switch has no default, like the first method's. Ids that match no case drop to the
    // return null below.
    switch(internalId) {
      // Id 51, the first case here. (51 - 1) / 50 = 1 is what sends it to this method and not the
      // first one.
      case  LAYOUT_MINTTAGDIALOGMERCURY: {
        if ("layout/mint_tag_dialog_mercury_0".equals(tag)) {
          return new MintTagDialogMercuryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_tag_dialog_mercury is invalid. Received: " + tag);
      }
      // Id 52. Traced example: getDataBinder with R.layout.ohh_layout and a view tagged
      // "layout/ohh_layout_0" returns a new OhhLayoutBindingImpl. The same view tagged
      // "layout/tto_layout_0" throws an IllegalArgumentException naming ohh_layout.
      case  LAYOUT_OHHLAYOUT: {
        if ("layout/ohh_layout_0".equals(tag)) {
          return new OhhLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ohh_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_OVERVIEWSUBSCRIPTIONDISCOVERY: {
        if ("layout/overview_subscription_discovery_0".equals(tag)) {
          return new OverviewSubscriptionDiscoveryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for overview_subscription_discovery is invalid. Received: " + tag);
      }
      case  LAYOUT_OVERVIEWTTOHOOK: {
        if ("layout/overview_tto_hook_0".equals(tag)) {
          return new OverviewTtoHookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for overview_tto_hook is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGTOOLBAR: {
        if ("layout/setting_toolbar_0".equals(tag)) {
          return new SettingToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_SWIPETORECATTOOLTIP: {
        if ("layout/swipe_to_recat_tooltip_0".equals(tag)) {
          return new SwipeToRecatTooltipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for swipe_to_recat_tooltip is invalid. Received: " + tag);
      }
      case  LAYOUT_TAGALLVIEW: {
        if ("layout/tag_all_view_0".equals(tag)) {
          return new TagAllViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tag_all_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TAGSELECTEDALLVIEW: {
        if ("layout/tag_selected_all_view_0".equals(tag)) {
          return new TagSelectedAllViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tag_selected_all_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSACTIONSSORTBOTTOMSHEETDIALOGFRAGMENT: {
        if ("layout/transactions_sort_bottom_sheet_dialog_fragment_0".equals(tag)) {
          return new TransactionsSortBottomSheetDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transactions_sort_bottom_sheet_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TTOERRORDIALOG: {
        if ("layout/tto_error_dialog_0".equals(tag)) {
          return new TtoErrorDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tto_error_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TTOHOOKDEFAULT: {
        if ("layout/tto_hook_default_0".equals(tag)) {
          return new TtoHookDefaultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tto_hook_default is invalid. Received: " + tag);
      }
      // Id 62, the last of the unprefixed names. The ids that follow, 63 to 86, use the constants
      // declared after it.
      case  LAYOUT_TTOLAYOUT: {
        if ("layout/tto_layout_0".equals(tag)) {
          return new TtoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tto_layout is invalid. Received: " + tag);
      }
      // Id 63. Its place in this method comes from its number, (63 - 1) / 50 = 1, not from its
      // name or from where it appears in the import list.
      case  LAYOUT_MLBOTTOMNAVOVERLAYDIALOG: {
        if ("layout/ml_bottom_nav_overlay_dialog_0".equals(tag)) {
          return new MlBottomNavOverlayDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_bottom_nav_overlay_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_MLCATOFFERFRAGMENT: {
        if ("layout/ml_cat_offer_fragment_0".equals(tag)) {
          return new MlCatOfferFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_cat_offer_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MLCATEGORYLISTFRAGMENT: {
        if ("layout/ml_category_list_fragment_0".equals(tag)) {
          return new MlCategoryListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_category_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MLCUSTOMERINFOFRAGMENT: {
        if ("layout/ml_customer_info_fragment_0".equals(tag)) {
          return new MlCustomerInfoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_customer_info_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MLEXPERTVIEWBOTTOMSHEET: {
        if ("layout/ml_expert_view_bottom_sheet_0".equals(tag)) {
          return new MlExpertViewBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_expert_view_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_MLEXPERTVIEWCARDFRAGMENT: {
        if ("layout/ml_expertview_card_fragment_0".equals(tag)) {
          return new MlExpertviewCardFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_expertview_card_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MLFABOPTIONPOPUP: {
        if ("layout/ml_fab_option_popup_0".equals(tag)) {
          return new MlFabOptionPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_fab_option_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_MLFABOVERLAY: {
        if ("layout/ml_fab_overlay_0".equals(tag)) {
          return new MlFabOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_fab_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_MLLANDINGFRAGMENT: {
        if ("layout/ml_landing_fragment_0".equals(tag)) {
          return new MlLandingFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_landing_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MLLEARNMOREFRAGMENT: {
        if ("layout/ml_learnmore_fragment_0".equals(tag)) {
          return new MlLearnmoreFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_learnmore_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MLMULTIPLEEXPERTS: {
        if ("layout/ml_multiple_experts_0".equals(tag)) {
          return new MlMultipleExpertsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_multiple_experts is invalid. Received: " + tag);
      }
      case  LAYOUT_MLOVERLAYBOX: {
        if ("layout/ml_overlay_box_0".equals(tag)) {
          return new MlOverlayBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_overlay_box is invalid. Received: " + tag);
      }
      case  LAYOUT_MLOVERVIEWCATEGORIESCARD: {
        if ("layout/ml_overview_categories_card_0".equals(tag)) {
          return new MlOverviewCategoriesCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_overview_categories_card is invalid. Received: " + tag);
      }
      case  LAYOUT_MLPONFRAGMENT: {
        if ("layout/ml_pon_fragment_0".equals(tag)) {
          return new MlPonFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_pon_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MLQUESTIONSWITHEXPERT: {
        if ("layout/ml_questions_with_expert_0".equals(tag)) {
          return new MlQuestionsWithExpertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_questions_with_expert is invalid. Received: " + tag);
      }
      case  LAYOUT_MLSCHEDULINGFRAGMENT: {
        if ("layout/ml_scheduling_fragment_0".equals(tag)) {
          return new MlSchedulingFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_scheduling_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MLTHANKYOUFRAGMENT: {
        if ("layout/ml_thank_you_fragment_0".equals(tag)) {
          return new MlThankYouFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_thank_you_fragment is invalid. Received: " + tag);
      }
      // This tag spells mint_live with an underscore, while the next three tags spell mintlive
      // without one. Each string must copy its own layout name exactly, or the case throws for a
      // correctly inflated view.
      case  LAYOUT_MINTLIVEOFFERFRAGMENT: {
        if ("layout/mint_live_offer_fragment_0".equals(tag)) {
          return new MintLiveOfferFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mint_live_offer_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTLIVECUSTOMERINFOFRAGMENT: {
        if ("layout/mintlive_customer_info_fragment_0".equals(tag)) {
          return new MintliveCustomerInfoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mintlive_customer_info_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTLIVELEARNMOREFRAGMENT: {
        if ("layout/mintlive_learnmore_fragment_0".equals(tag)) {
          return new MintliveLearnmoreFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mintlive_learnmore_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINTLIVETHANKYOUFRAGMENT: {
        if ("layout/mintlive_thankyou_fragment_0".equals(tag)) {
          return new MintliveThankyouFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mintlive_thankyou_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MLDRYTESTOFFERFRAGMENT: {
        if ("layout/ml_dry_test_offer_fragment_0".equals(tag)) {
          return new MlDryTestOfferFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ml_dry_test_offer_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_OVERVIEWLIVEHELPCATEGORIESFRAGMENT: {
        if ("layout/overview_livehelp_categories_fragment_0".equals(tag)) {
          return new OverviewLivehelpCategoriesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for overview_livehelp_categories_fragment is invalid. Received: " + tag);
      }
      // Id 86, the highest in use, and so the last case block.
      case  LAYOUT_OVERVIEWLIVEHELPEXPERTVIEWFRAGMENT: {
        if ("layout/overview_livehelp_expertview_fragment_0".equals(tag)) {
          return new OverviewLivehelpExpertviewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for overview_livehelp_expertview_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only for an id routed here that lacks a case. With the current table every id from
    // 51 to 86 has one.
    return null;
  }

  /**
   * Entry point for a single-view layout. The result is a new binding object on each call. It is
   * null when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, which leaves the layout to other
   * mappers. An exception is thrown when the layout is known but the view's tag is missing or does
   * not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold. An R.layout id from another package
    // therefore comes back as 0, and that is why no layout is ever given internal id 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A view whose layout id is not in the table skips the block, so it never throws, even if the
    // view has no tag, and falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed down. The switch methods never call getTag
      // themselves.
      final Object tag = view.getTag();
      if(tag == null) {
        // Checked before dispatch so the case code can rely on a non-null tag. Without it, the
        // case would throw an IllegalArgumentException saying "Received: null" instead of this
        // message. Only views of layouts in the table can reach this throw.
        throw new RuntimeException("view must have a tag");
      }
      // Splits the 86 internal ids into blocks of 50, one per method. For example, id 50 gives 49
      // / 50 = 0, so the first method handles it; id 51 gives 50 / 50 = 1, so the second does; id
      // 86 gives 85 / 50 = 1. The range starts at 1, so the subtraction keeps 50 and 51 on
      // opposite sides.
      switch((localizedLayoutId - 1) / 50) {
        // Quotient 0 covers internal ids 1 to 50.
        case 0: {
          // The result is returned as is, whether it is a binding, null, or an exception thrown
          // from the case.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Quotient 1 covers internal ids 51 to 100. Only 51 to 86 have case blocks in the second
        // method.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layout ids not in the table, and for a quotient other than 0 or 1, which needs
    // an internal id above 100.
    return null;
  }

  /**
   * Overload for layouts whose binding spans several root views. It looks up the layout and checks
   * the first view's tag, but every path that does not throw ends in return null. So for the
   * layouts in this mapper, callers of this form get null or a RuntimeException, never a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so even a known layout id
    // gives null here. The check also keeps views[0] below from throwing an index exception.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view form. An unknown id gives 0, and the method returns null
    // without touching any view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read. Other elements of the array are not checked at all,
      // and they may be null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Unlike the single-view form, passing this check leads to no tag comparison and no
        // switch; control goes straight to the return null below.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every non-throwing path ends here, whether the layout is known or not.
    return null;
  }

  /**
   * Maps a tag string such as "layout/tto_layout_0" back to R.layout.tto_layout. The result is 0
   * for a null tag and for any string not in InnerLayoutIdLookup. Since no R.layout value in the
   * table is shown as 0, 0 works as a "not found" answer.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key and just return null, but returning early also avoids
    // initializing InnerLayoutIdLookup for a null tag, since its table is built only when sKeys is
    // first read.
    if (tag == null) {
      return 0;
    }
    // The first non-null call here triggers InnerLayoutIdLookup's static block, which fills all 86
    // entries before get runs. The Java rules for class initialization make that happen once, even
    // if threads race.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is an Integer. The null check comes before unboxing, because returning a null Integer
    // from an int method would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the property name for a BR id, or null when the id is not in InnerBrLookup. Unlike
   * getLayoutId there is no fallback value, so callers must handle null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key. Id 0 is present and returns "_all". The
    // first call builds the InnerBrLookup table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The local variable adds nothing: the looked-up value, null included, is returned unchanged.
    return tmpVal;
  }

  /**
   * Returns the mappers of other packages, so that lookups this mapper does not answer can be
   * tried against theirs. Each call builds a new list and new mapper instances. Nothing is cached,
   * so repeated calls produce separate objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 16 equals the number of adds below, so the list never has to grow
    // while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(16);
    // The androidx base adapters mapper comes first. The remaining entries are the mappers of
    // other packages, each created by its public no-argument constructor.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.intuit.beyond.library.DataBinderMapperImpl());
    result.add(new com.intuit.billnegotiation.DataBinderMapperImpl());
    result.add(new com.intuit.bpFlow.DataBinderMapperImpl());
    result.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
    result.add(new com.intuit.moneyspotlights.DataBinderMapperImpl());
    result.add(new com.intuit.nativeplayerassets.DataBinderMapperImpl());
    result.add(new com.intuit.premium.DataBinderMapperImpl());
    result.add(new com.intuit.storieslib.DataBinderMapperImpl());
    // The entries under this application's own package root follow the external library mappers;
    // each lives in a package separate from com.lorlemex.core.
    result.add(new com.lorlemex.bills.DataBinderMapperImpl());
    result.add(new com.lorlemex.fiSuggestions.DataBinderMapperImpl());
    result.add(new com.lorlemex.insights.DataBinderMapperImpl());
    result.add(new com.lorlemex.minttotax.DataBinderMapperImpl());
    result.add(new com.lorlemex.shared.DataBinderMapperImpl());
    result.add(new com.lorlemex.stories.DataBinderMapperImpl());
    result.add(new com.lorlemex.sweepstakes.DataBinderMapperImpl());
    // The caller receives a plain mutable ArrayList. Changes it makes affect only that one
    // returned copy.
    return result;
  }

  /**
   * A holder class: Java initializes a nested class only when it is first used. This table is
   * therefore built on the first convertBrIdToString call, not when the outer mapper is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Keys are BR ids and values are the matching property names. The capacity argument only sizes
     * the first allocation; the array grows if more puts arrive.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(75);

    static {
      // Id 0 is entered as a literal rather than a BR constant, so convertBrIdToString(0) returns
      // "_all" whatever the BR class holds.
      sKeys.put(0, "_all");
      // Each entry maps a BR field to the text of its own name. If two BR fields shared a value,
      // the later put would replace the earlier name for that id.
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
      // A lookup of BR.text returns "text". The names are stored as string literals, so renaming a
      // BR field without editing its literal would leave the old name here.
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
      // Entries are put in no particular key order. SparseArray sorts its keys as they are put, so
      // lookups do not depend on the order of the lines.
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
      sKeys.put(BR.heroData, "heroData");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.isExpanded, "isExpanded");
      sKeys.put(BR.accordionTitleText, "accordionTitleText");
      sKeys.put(BR.itemContent, "itemContent");
      sKeys.put(BR.itemTitle, "itemTitle");
      sKeys.put(BR.showingFullList, "showingFullList");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.shouldShowErrorCta, "shouldShowErrorCta");
      sKeys.put(BR.hasLogo, "hasLogo");
      sKeys.put(BR.walkoverData, "walkoverData");
      sKeys.put(BR.viewType, "viewType");
      // Both BR.viewModel and BR.transactionViewModel are entered under their own names. Each id
      // gets a separate string.
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.transactionViewModel, "transactionViewModel");
      // Last entry. After the static block, nothing in the shown code writes to this array again.
      sKeys.put(BR.isBadStatus, "isBadStatus");
    }
  }

  /**
   * A holder class for the tag-to-layout table. It is initialized only on the first getLayoutId
   * call with a non-null tag, so apps that never call getLayoutId never build it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 86 entries mirror INTERNAL_LAYOUT_ID_LOOKUP, one per layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(86);

    static {
      // The fully qualified com.lorlemex.core.R names the same class as the plain R used in
      // INTERNAL_LAYOUT_ID_LOOKUP, since this code sits in that package and imports no other R.
      // Both tables therefore hold the same layout values.
      sKeys.put("layout/account_bottom_sheet_dialog_0", com.lorlemex.core.R.layout.account_bottom_sheet_dialog);
      sKeys.put("layout/bulk_update_activity_0", com.lorlemex.core.R.layout.bulk_update_activity);
      sKeys.put("layout/bulk_update_bottom_bar_0", com.lorlemex.core.R.layout.bulk_update_bottom_bar);
      sKeys.put("layout/bulk_update_fragment_0", com.lorlemex.core.R.layout.bulk_update_fragment);
      sKeys.put("layout/bulk_update_more_options_fragment_0", com.lorlemex.core.R.layout.bulk_update_more_options_fragment);
      sKeys.put("layout/bulk_update_walkthrough_0", com.lorlemex.core.R.layout.bulk_update_walkthrough);
      sKeys.put("layout/card_state_fragment_0", com.lorlemex.core.R.layout.card_state_fragment);
      sKeys.put("layout/cashflow_hero_fragment_0", com.lorlemex.core.R.layout.cashflow_hero_fragment);
      sKeys.put("layout/disc_spending_card_fragment_0", com.lorlemex.core.R.layout.disc_spending_card_fragment);
      sKeys.put("layout/fragment_mercury_fi_suggestions_hook_container_0", com.lorlemex.core.R.layout.fragment_mercury_fi_suggestions_hook_container);
      sKeys.put("layout/item_bill_notification_0", com.lorlemex.core.R.layout.item_bill_notification);
      sKeys.put("layout/item_bills_footer_notification_0", com.lorlemex.core.R.layout.item_bills_footer_notification);
      sKeys.put("layout/item_bills_header_notification_0", com.lorlemex.core.R.layout.item_bills_header_notification);
      sKeys.put("layout/item_fi_suggestions_notification_0", com.lorlemex.core.R.layout.item_fi_suggestions_notification);
      sKeys.put("layout/item_mercury_bottom_sheet_dialog_fragment_0", com.lorlemex.core.R.layout.item_mercury_bottom_sheet_dialog_fragment);
      sKeys.put("layout/item_mint_notification_0", com.lorlemex.core.R.layout.item_mint_notification);
      sKeys.put("layout/item_mint_notification_header_0", com.lorlemex.core.R.layout.item_mint_notification_header);
      sKeys.put("layout/item_mint_notification_monthly_insights_0", com.lorlemex.core.R.layout.item_mint_notification_monthly_insights);
      sKeys.put("layout/item_mint_notification_sweepstakes_0", com.lorlemex.core.R.layout.item_mint_notification_sweepstakes);
      sKeys.put("layout/item_mint_notification_yearinreview_0", com.lorlemex.core.R.layout.item_mint_notification_yearinreview);
      sKeys.put("layout/item_mint_notification_yir_non_mercuury_0", com.lorlemex.core.R.layout.item_mint_notification_yir_non_mercuury);
      sKeys.put("layout/item_premium_notification_general_0", com.lorlemex.core.R.layout.item_premium_notification_general);
      sKeys.put("layout/item_refund_moment_notification_0", com.lorlemex.core.R.layout.item_refund_moment_notification);
      sKeys.put("layout/item_refund_tracker_notification_0", com.lorlemex.core.R.layout.item_refund_tracker_notification);
      sKeys.put("layout/item_tags_overflow_0", com.lorlemex.core.R.layout.item_tags_overflow);
      sKeys.put("layout/layout_insight_container_0", com.lorlemex.core.R.layout.layout_insight_container);
      sKeys.put("layout/layout_spending_pie_inspector_mercury_0", com.lorlemex.core.R.layout.layout_spending_pie_inspector_mercury);
      sKeys.put("layout/layout_walkthrough_screen_0", com.lorlemex.core.R.layout.layout_walkthrough_screen);
      sKeys.put("layout/mercury_bottom_sheet_dialog_fragment_0", com.lorlemex.core.R.layout.mercury_bottom_sheet_dialog_fragment);
      sKeys.put("layout/mercury_card_state_fragment_0", com.lorlemex.core.R.layout.mercury_card_state_fragment);
      sKeys.put("layout/mercury_mint_list_banner_txn_update_0", com.lorlemex.core.R.layout.mercury_mint_list_banner_txn_update);
      sKeys.put("layout/mercury_mint_txn_overview_row_0", com.lorlemex.core.R.layout.mercury_mint_txn_overview_row);
      sKeys.put("layout/mercury_mint_txn_overview_row_swipeable_0", com.lorlemex.core.R.layout.mercury_mint_txn_overview_row_swipeable);
      // Like the case for id 34, this key carries the "_0_0" ending because the layout name ends
      // in _0. The string must match the one in internalGetViewDataBinding0 character for
      // character.
      sKeys.put("layout/mint_base_fragment_for_category_page_0_0", com.lorlemex.core.R.layout.mint_base_fragment_for_category_page_0);
      sKeys.put("layout/mint_base_fragment_for_category_page_1_0", com.lorlemex.core.R.layout.mint_base_fragment_for_category_page_1);
      sKeys.put("layout/mint_base_fragment_for_category_page_2_0", com.lorlemex.core.R.layout.mint_base_fragment_for_category_page_2);
      sKeys.put("layout/mint_base_fragment_for_category_page_3_0", com.lorlemex.core.R.layout.mint_base_fragment_for_category_page_3);
      sKeys.put("layout/mint_category_dialog_full_screen_mercury_v2_0", com.lorlemex.core.R.layout.mint_category_dialog_full_screen_mercury_v2);
      sKeys.put("layout/mint_category_dialog_full_screen_v2_for_search_0", com.lorlemex.core.R.layout.mint_category_dialog_full_screen_v2_for_search);
      sKeys.put("layout/mint_category_picker_full_screen_mercury_v2_0", com.lorlemex.core.R.layout.mint_category_picker_full_screen_mercury_v2);
      sKeys.put("layout/mint_category_picker_full_screen_v2_for_search_0", com.lorlemex.core.R.layout.mint_category_picker_full_screen_v2_for_search);
      sKeys.put("layout/mint_category_picker_v2_viewpager_0", com.lorlemex.core.R.layout.mint_category_picker_v2_viewpager);
      sKeys.put("layout/mint_cr_calendar_card_mercury_0", com.lorlemex.core.R.layout.mint_cr_calendar_card_mercury);
      sKeys.put("layout/mint_cr_card_template_mercury_0", com.lorlemex.core.R.layout.mint_cr_card_template_mercury);
      sKeys.put("layout/mint_credit_score_fragment_mercury_0", com.lorlemex.core.R.layout.mint_credit_score_fragment_mercury);
      sKeys.put("layout/mint_credit_score_fragment_mercury_footer_0", com.lorlemex.core.R.layout.mint_credit_score_fragment_mercury_footer);
      sKeys.put("layout/mint_credit_score_fragment_mercury_hero_0", com.lorlemex.core.R.layout.mint_credit_score_fragment_mercury_hero);
      sKeys.put("layout/mint_mercury_cashflow_0", com.lorlemex.core.R.layout.mint_mercury_cashflow);
      sKeys.put("layout/mint_mercury_category_toolbar_0", com.lorlemex.core.R.layout.mint_mercury_category_toolbar);
      sKeys.put("layout/mint_notes_dialog_mercury_0", com.lorlemex.core.R.layout.mint_notes_dialog_mercury);
      // The keys are the exact tag strings tested in the switch cases.
      // getLayoutId("layout/mint_tag_dialog_mercury_0") returns the same R.layout value that
      // INTERNAL_LAYOUT_ID_LOOKUP maps to id 51.
      sKeys.put("layout/mint_tag_dialog_mercury_0", com.lorlemex.core.R.layout.mint_tag_dialog_mercury);
      sKeys.put("layout/ohh_layout_0", com.lorlemex.core.R.layout.ohh_layout);
      sKeys.put("layout/overview_subscription_discovery_0", com.lorlemex.core.R.layout.overview_subscription_discovery);
      sKeys.put("layout/overview_tto_hook_0", com.lorlemex.core.R.layout.overview_tto_hook);
      sKeys.put("layout/setting_toolbar_0", com.lorlemex.core.R.layout.setting_toolbar);
      sKeys.put("layout/swipe_to_recat_tooltip_0", com.lorlemex.core.R.layout.swipe_to_recat_tooltip);
      sKeys.put("layout/tag_all_view_0", com.lorlemex.core.R.layout.tag_all_view);
      sKeys.put("layout/tag_selected_all_view_0", com.lorlemex.core.R.layout.tag_selected_all_view);
      sKeys.put("layout/transactions_sort_bottom_sheet_dialog_fragment_0", com.lorlemex.core.R.layout.transactions_sort_bottom_sheet_dialog_fragment);
      sKeys.put("layout/tto_error_dialog_0", com.lorlemex.core.R.layout.tto_error_dialog);
      sKeys.put("layout/tto_hook_default_0", com.lorlemex.core.R.layout.tto_hook_default);
      sKeys.put("layout/tto_layout_0", com.lorlemex.core.R.layout.tto_layout);
      sKeys.put("layout/ml_bottom_nav_overlay_dialog_0", com.lorlemex.core.R.layout.ml_bottom_nav_overlay_dialog);
      sKeys.put("layout/ml_cat_offer_fragment_0", com.lorlemex.core.R.layout.ml_cat_offer_fragment);
      sKeys.put("layout/ml_category_list_fragment_0", com.lorlemex.core.R.layout.ml_category_list_fragment);
      sKeys.put("layout/ml_customer_info_fragment_0", com.lorlemex.core.R.layout.ml_customer_info_fragment);
      sKeys.put("layout/ml_expert_view_bottom_sheet_0", com.lorlemex.core.R.layout.ml_expert_view_bottom_sheet);
      sKeys.put("layout/ml_expertview_card_fragment_0", com.lorlemex.core.R.layout.ml_expertview_card_fragment);
      sKeys.put("layout/ml_fab_option_popup_0", com.lorlemex.core.R.layout.ml_fab_option_popup);
      sKeys.put("layout/ml_fab_overlay_0", com.lorlemex.core.R.layout.ml_fab_overlay);
      sKeys.put("layout/ml_landing_fragment_0", com.lorlemex.core.R.layout.ml_landing_fragment);
      sKeys.put("layout/ml_learnmore_fragment_0", com.lorlemex.core.R.layout.ml_learnmore_fragment);
      sKeys.put("layout/ml_multiple_experts_0", com.lorlemex.core.R.layout.ml_multiple_experts);
      sKeys.put("layout/ml_overlay_box_0", com.lorlemex.core.R.layout.ml_overlay_box);
      sKeys.put("layout/ml_overview_categories_card_0", com.lorlemex.core.R.layout.ml_overview_categories_card);
      sKeys.put("layout/ml_pon_fragment_0", com.lorlemex.core.R.layout.ml_pon_fragment);
      sKeys.put("layout/ml_questions_with_expert_0", com.lorlemex.core.R.layout.ml_questions_with_expert);
      sKeys.put("layout/ml_scheduling_fragment_0", com.lorlemex.core.R.layout.ml_scheduling_fragment);
      sKeys.put("layout/ml_thank_you_fragment_0", com.lorlemex.core.R.layout.ml_thank_you_fragment);
      // The key keeps the underscore in mint_live, matching the tag accepted by case 80. A key
      // spelled "layout/mintlive_offer_fragment_0" would make getLayoutId return 0 for a view that
      // getDataBinder binds without error.
      sKeys.put("layout/mint_live_offer_fragment_0", com.lorlemex.core.R.layout.mint_live_offer_fragment);
      sKeys.put("layout/mintlive_customer_info_fragment_0", com.lorlemex.core.R.layout.mintlive_customer_info_fragment);
      sKeys.put("layout/mintlive_learnmore_fragment_0", com.lorlemex.core.R.layout.mintlive_learnmore_fragment);
      sKeys.put("layout/mintlive_thankyou_fragment_0", com.lorlemex.core.R.layout.mintlive_thankyou_fragment);
      sKeys.put("layout/ml_dry_test_offer_fragment_0", com.lorlemex.core.R.layout.ml_dry_test_offer_fragment);
      sKeys.put("layout/overview_livehelp_categories_fragment_0", com.lorlemex.core.R.layout.overview_livehelp_categories_fragment);
      // Last of the 86 keys. A duplicate key put here would replace the earlier value, since
      // HashMap keeps one value per key.
      sKeys.put("layout/overview_livehelp_expertview_fragment_0", com.lorlemex.core.R.layout.overview_livehelp_expertview_fragment);
    }
  }
}
