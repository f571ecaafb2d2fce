/*
 * Turns Android layout resource ids and root-view tags into the matching ViewDataBinding subclass
 * for this package's layouts, and turns tag strings and binding variable ids into layout ids and
 * names for the data binding runtime. A layout id is first converted to a dense internal number
 * from 1 to 59 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then picks one of two switch
 * methods by that number and checks the root view's tag before constructing the binding.
 * getLayoutId goes the other way, from a tag string to a layout id, through InnerLayoutIdLookup,
 * while convertBrIdToString names binding variables through InnerBrLookup. All tables are static,
 * filled once in static initializers and only read afterwards, and collectDependencies returns
 * mappers from other modules alongside this one.
 */
package com.intuit.beyond.library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.databinding.CreditCardBenefitBoxViewHolderBindingImpl;
import com.intuit.beyond.library.databinding.CreditCardRedesignViewHolderBindingImpl;
import com.intuit.beyond.library.databinding.CustomizationTextEditFieldBindingImpl;
import com.intuit.beyond.library.databinding.CustomizationTextSliderFieldBindingImpl;
import com.intuit.beyond.library.databinding.CustomizationTilesFieldBindingImpl;
import com.intuit.beyond.library.databinding.CustomizationTilesFieldRedesignBindingImpl;
import com.intuit.beyond.library.databinding.EduFlowHookBindingImpl;
import com.intuit.beyond.library.databinding.FilterListViewHolderBindingImpl;
import com.intuit.beyond.library.databinding.FilterTextItemBindingImpl;
import com.intuit.beyond.library.databinding.FilterTextItemRedesignBindingImpl;
import com.intuit.beyond.library.databinding.FragmentBaseOffersTabBindingImpl;
import com.intuit.beyond.library.databinding.FragmentCashbackOfferBindingImpl;
import com.intuit.beyond.library.databinding.FragmentCompareCardsBindingImpl;
import com.intuit.beyond.library.databinding.FragmentCompareCardsRedesignBindingImpl;
import com.intuit.beyond.library.databinding.FragmentCreditScoreOfferBindingImpl;
import com.intuit.beyond.library.databinding.FragmentEduFlowPageBindingImpl;
import com.intuit.beyond.library.databinding.FragmentLoadingPrequalBindingImpl;
import com.intuit.beyond.library.databinding.FragmentLoadingPrequalRedesignBindingImpl;
import com.intuit.beyond.library.databinding.FragmentLoanCustomizationBindingImpl;
import com.intuit.beyond.library.databinding.FragmentMarketplaceVerticalRedesignBindingImpl;
import com.intuit.beyond.library.databinding.FragmentOfferDetailsBindingImpl;
import com.intuit.beyond.library.databinding.FragmentOfferDetailsRedesignBindingImpl;
import com.intuit.beyond.library.databinding.FragmentPartnerOfferFailedBaseBindingImpl;
import com.intuit.beyond.library.databinding.FragmentPartnerPlatformConsentBindingImpl;
import com.intuit.beyond.library.databinding.FragmentPersonalLoanConsentBindingImpl;
import com.intuit.beyond.library.databinding.FragmentSuggestedOfferCarouselBindingImpl;
import com.intuit.beyond.library.databinding.FragmentVerticalsRedesignBindingImpl;
import com.intuit.beyond.library.databinding.GenericCardLayoutBindingImpl;
import com.intuit.beyond.library.databinding.GenericCardLayoutMercuryBindingImpl;
import com.intuit.beyond.library.databinding.GenericMercuryViewHolderBindingImpl;
import com.intuit.beyond.library.databinding.GenericTipViewHolderBindingImpl;
import com.intuit.beyond.library.databinding.HeaderValuePropBindingImpl;
import com.intuit.beyond.library.databinding.IconButtonBindingImpl;
import com.intuit.beyond.library.databinding.IconButtonRedesignBindingImpl;
import com.intuit.beyond.library.databinding.IconButtonSmallBindingImpl;
import com.intuit.beyond.library.databinding.IconButtonSmallRedesignBindingImpl;
import com.intuit.beyond.library.databinding.InvestmentViewHolderBindingImpl;
import com.intuit.beyond.library.databinding.LandingPageTileItemBindingImpl;
import com.intuit.beyond.library.databinding.LandingPageTileItemMercuryBindingImpl;
import com.intuit.beyond.library.databinding.LoansViewHolderBindingImpl;
import com.intuit.beyond.library.databinding.MpFlowHookRedesignBindingImpl;
import com.intuit.beyond.library.databinding.OfferCardStyleCcBindingImpl;
import com.intuit.beyond.library.databinding.OfferPersonalLoanStyle1BindingImpl;
import com.intuit.beyond.library.databinding.OfferPersonalLoanStyle1RedesignBindingImpl;
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderBindingImpl;
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderRedesignBindingImpl;
import com.intuit.beyond.library.databinding.PartnerPlatformDropdownFieldBindingImpl;
import com.intuit.beyond.library.databinding.PartnerPlatformHeaderBindingImpl;
import com.intuit.beyond.library.databinding.PartnerPlatformHeaderRedesignBindingImpl;
import com.intuit.beyond.library.databinding.PartnerPlatformSliderFieldBindingImpl;
import com.intuit.beyond.library.databinding.PlayerPictureChoiceChipBindingImpl;
import com.intuit.beyond.library.databinding.PrequalNoOfferHeadsUpViewHolderBindingImpl;
import com.intuit.beyond.library.databinding.PrequalNoOfferHeadsUpViewHolderMercuryBindingImpl;
import com.intuit.beyond.library.databinding.PrequalNoOfferTextViewHolderBindingImpl;
import com.intuit.beyond.library.databinding.SppPiiDropdownFieldBindingImpl;
import com.intuit.beyond.library.databinding.TermsAndFeesBindingImpl;
import com.intuit.beyond.library.databinding.TermsAndFeesRedesignBindingImpl;
import com.intuit.beyond.library.databinding.TipCarouselViewHolderBindingImpl;
import com.intuit.beyond.library.databinding.TvHeaderHolderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper and holds no instance fields, so every instance behaves
 * the same and all its data lives in the static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal layout numbers run from 1 to 59 with no gaps, in alphabetical order of layout name. 0
   * is never used because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads
   * 0 as an unknown layout. The number also picks the switch method: 1 to 50 go to
   * internalGetViewDataBinding0, and 51 to 59 go to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_CREDITCARDBENEFITBOXVIEWHOLDER = 1;

  private static final int LAYOUT_CREDITCARDREDESIGNVIEWHOLDER = 2;

  private static final int LAYOUT_CUSTOMIZATIONTEXTEDITFIELD = 3;

  private static final int LAYOUT_CUSTOMIZATIONTEXTSLIDERFIELD = 4;

  private static final int LAYOUT_CUSTOMIZATIONTILESFIELD = 5;

  private static final int LAYOUT_CUSTOMIZATIONTILESFIELDREDESIGN = 6;

  private static final int LAYOUT_EDUFLOWHOOK = 7;

  private static final int LAYOUT_FILTERLISTVIEWHOLDER = 8;

  private static final int LAYOUT_FILTERTEXTITEM = 9;

  private static final int LAYOUT_FILTERTEXTITEMREDESIGN = 10;

  private static final int LAYOUT_FRAGMENTBASEOFFERSTAB = 11;

  private static final int LAYOUT_FRAGMENTCASHBACKOFFER = 12;

  private static final int LAYOUT_FRAGMENTCOMPARECARDS = 13;

  private static final int LAYOUT_FRAGMENTCOMPARECARDSREDESIGN = 14;

  private static final int LAYOUT_FRAGMENTCREDITSCOREOFFER = 15;

  private static final int LAYOUT_FRAGMENTEDUFLOWPAGE = 16;

  private static final int LAYOUT_FRAGMENTLOADINGPREQUAL = 17;

  private static final int LAYOUT_FRAGMENTLOADINGPREQUALREDESIGN = 18;

  private static final int LAYOUT_FRAGMENTLOANCUSTOMIZATION = 19;

  private static final int LAYOUT_FRAGMENTMARKETPLACEVERTICALREDESIGN = 20;

  private static final int LAYOUT_FRAGMENTOFFERDETAILS = 21;

  private static final int LAYOUT_FRAGMENTOFFERDETAILSREDESIGN = 22;

  private static final int LAYOUT_FRAGMENTPARTNEROFFERFAILEDBASE = 23;

  private static final int LAYOUT_FRAGMENTPARTNERPLATFORMCONSENT = 24;

  private static final int LAYOUT_FRAGMENTPERSONALLOANCONSENT = 25;

  private static final int LAYOUT_FRAGMENTSUGGESTEDOFFERCAROUSEL = 26;

  private static final int LAYOUT_FRAGMENTVERTICALSREDESIGN = 27;

  private static final int LAYOUT_GENERICCARDLAYOUT = 28;

  private static final int LAYOUT_GENERICCARDLAYOUTMERCURY = 29;

  private static final int LAYOUT_GENERICMERCURYVIEWHOLDER = 30;

  private static final int LAYOUT_GENERICTIPVIEWHOLDER = 31;

  private static final int LAYOUT_HEADERVALUEPROP = 32;

  private static final int LAYOUT_ICONBUTTON = 33;

  private static final int LAYOUT_ICONBUTTONREDESIGN = 34;

  private static final int LAYOUT_ICONBUTTONSMALL = 35;

  private static final int LAYOUT_ICONBUTTONSMALLREDESIGN = 36;

  private static final int LAYOUT_INVESTMENTVIEWHOLDER = 37;

  private static final int LAYOUT_LANDINGPAGETILEITEM = 38;

  private static final int LAYOUT_LANDINGPAGETILEITEMMERCURY = 39;

  private static final int LAYOUT_LOANSVIEWHOLDER = 40;

  private static final int LAYOUT_MPFLOWHOOKREDESIGN = 41;

  private static final int LAYOUT_OFFERCARDSTYLECC = 42;

  private static final int LAYOUT_OFFERPERSONALLOANSTYLE1 = 43;

  private static final int LAYOUT_OFFERPERSONALLOANSTYLE1REDESIGN = 44;

  private static final int LAYOUT_OFFERSTABHEADERVIEWHOLDER = 45;

  private static final int LAYOUT_OFFERSTABHEADERVIEWHOLDERREDESIGN = 46;

  private static final int LAYOUT_PARTNERPLATFORMDROPDOWNFIELD = 47;

  private static final int LAYOUT_PARTNERPLATFORMHEADER = 48;

  private static final int LAYOUT_PARTNERPLATFORMHEADERREDESIGN = 49;

  /**
   * 50 is the highest number routed to internalGetViewDataBinding0, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_PARTNERPLATFORMSLIDERFIELD = 50;

  /**
   * 51 is the first number routed to internalGetViewDataBinding1, since (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_PLAYERPICTURECHOICECHIP = 51;

  private static final int LAYOUT_PREQUALNOOFFERHEADSUPVIEWHOLDER = 52;

  private static final int LAYOUT_PREQUALNOOFFERHEADSUPVIEWHOLDERMERCURY = 53;

  private static final int LAYOUT_PREQUALNOOFFERTEXTVIEWHOLDER = 54;

  private static final int LAYOUT_SPPPIIDROPDOWNFIELD = 55;

  private static final int LAYOUT_TERMSANDFEES = 56;

  private static final int LAYOUT_TERMSANDFEESREDESIGN = 57;

  private static final int LAYOUT_TIPCAROUSELVIEWHOLDER = 58;

  /**
   * 59 is the highest internal number and matches the entry count of both lookup tables below. (59
   * - 1) / 50 = 1 keeps it in the second switch method. A number above 100 would give a quotient
   * of 2, and getDataBinder has no case for that.
   */
  private static final int LAYOUT_TVHEADERHOLDER = 59;

  /**
   * Maps R.layout resource ids to the internal numbers above, and the argument 59 is only an
   * initial capacity. Both getDataBinder overloads read it, and a result of 0 means the layout id
   * is not one of this mapper's layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Each put pairs one layout resource with its internal number. The static block runs once,
    // during class initialization, so the table is complete before any getDataBinder call reads
    // it. Keys are resource ids, and a repeated key would replace the earlier number, so each
    // layout appears exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.credit_card_benefit_box_view_holder, LAYOUT_CREDITCARDBENEFITBOXVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.credit_card_redesign_view_holder, LAYOUT_CREDITCARDREDESIGNVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customization_text_edit_field, LAYOUT_CUSTOMIZATIONTEXTEDITFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customization_text_slider_field, LAYOUT_CUSTOMIZATIONTEXTSLIDERFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customization_tiles_field, LAYOUT_CUSTOMIZATIONTILESFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customization_tiles_field_redesign, LAYOUT_CUSTOMIZATIONTILESFIELDREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edu_flow_hook, LAYOUT_EDUFLOWHOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_list_view_holder, LAYOUT_FILTERLISTVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_text_item, LAYOUT_FILTERTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_text_item_redesign, LAYOUT_FILTERTEXTITEMREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_offers_tab, LAYOUT_FRAGMENTBASEOFFERSTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cashback_offer, LAYOUT_FRAGMENTCASHBACKOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_compare_cards, LAYOUT_FRAGMENTCOMPARECARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_compare_cards_redesign, LAYOUT_FRAGMENTCOMPARECARDSREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credit_score_offer, LAYOUT_FRAGMENTCREDITSCOREOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edu_flow_page, LAYOUT_FRAGMENTEDUFLOWPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loading_prequal, LAYOUT_FRAGMENTLOADINGPREQUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loading_prequal_redesign, LAYOUT_FRAGMENTLOADINGPREQUALREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loan_customization, LAYOUT_FRAGMENTLOANCUSTOMIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_marketplace_vertical_redesign, LAYOUT_FRAGMENTMARKETPLACEVERTICALREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offer_details, LAYOUT_FRAGMENTOFFERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offer_details_redesign, LAYOUT_FRAGMENTOFFERDETAILSREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_partner_offer_failed_base, LAYOUT_FRAGMENTPARTNEROFFERFAILEDBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_partner_platform_consent, LAYOUT_FRAGMENTPARTNERPLATFORMCONSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_loan_consent, LAYOUT_FRAGMENTPERSONALLOANCONSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_suggested_offer_carousel, LAYOUT_FRAGMENTSUGGESTEDOFFERCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verticals_redesign, LAYOUT_FRAGMENTVERTICALSREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.generic_card_layout, LAYOUT_GENERICCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.generic_card_layout_mercury, LAYOUT_GENERICCARDLAYOUTMERCURY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.generic_mercury_view_holder, LAYOUT_GENERICMERCURYVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.generic_tip_view_holder, LAYOUT_GENERICTIPVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_value_prop, LAYOUT_HEADERVALUEPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_button, LAYOUT_ICONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_button_redesign, LAYOUT_ICONBUTTONREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_button_small, LAYOUT_ICONBUTTONSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_button_small_redesign, LAYOUT_ICONBUTTONSMALLREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_view_holder, LAYOUT_INVESTMENTVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.landing_page_tile_item, LAYOUT_LANDINGPAGETILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.landing_page_tile_item_mercury, LAYOUT_LANDINGPAGETILEITEMMERCURY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loans_view_holder, LAYOUT_LOANSVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mp_flow_hook_redesign, LAYOUT_MPFLOWHOOKREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offer_card_style_cc, LAYOUT_OFFERCARDSTYLECC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offer_personal_loan_style_1, LAYOUT_OFFERPERSONALLOANSTYLE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offer_personal_loan_style_1_redesign, LAYOUT_OFFERPERSONALLOANSTYLE1REDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offers_tab_header_view_holder, LAYOUT_OFFERSTABHEADERVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offers_tab_header_view_holder_redesign, LAYOUT_OFFERSTABHEADERVIEWHOLDERREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.partner_platform_dropdown_field, LAYOUT_PARTNERPLATFORMDROPDOWNFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.partner_platform_header, LAYOUT_PARTNERPLATFORMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.partner_platform_header_redesign, LAYOUT_PARTNERPLATFORMHEADERREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.partner_platform_slider_field, LAYOUT_PARTNERPLATFORMSLIDERFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_picture_choice_chip, LAYOUT_PLAYERPICTURECHOICECHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prequal_no_offer_heads_up_view_holder, LAYOUT_PREQUALNOOFFERHEADSUPVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prequal_no_offer_heads_up_view_holder_mercury, LAYOUT_PREQUALNOOFFERHEADSUPVIEWHOLDERMERCURY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prequal_no_offer_text_view_holder, LAYOUT_PREQUALNOOFFERTEXTVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spp_pii_dropdown_field, LAYOUT_SPPPIIDROPDOWNFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.terms_and_fees, LAYOUT_TERMSANDFEES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.terms_and_fees_redesign, LAYOUT_TERMSANDFEESREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tip_carousel_view_holder, LAYOUT_TIPCAROUSELVIEWHOLDER);
    // Last entry, number 59. The constants, this table and the switch cases must stay in step, or
    // a layout would map to a number that no case handles and getDataBinder would return null for
    // it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_header_holder, LAYOUT_TVHEADERHOLDER);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Each case accepts the view only if its tag
   * equals the single string expected for that layout, then constructs the matching BindingImpl
   * around the given component and root view. Any other tag, including one that is not a String,
   * makes equals false and throws IllegalArgumentException naming the received tag. A number with
   * no case here falls through to null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // internalId is already the dense internal number, not a resource id. getDataBinder converted
    // it and chose this method because (internalId - 1) / 50 was 0.
    switch(internalId) {
      case  LAYOUT_CREDITCARDBENEFITBOXVIEWHOLDER: {
        // The literal is the receiver of equals, so a null tag would not throw here. getDataBinder
        // has already rejected null tags before calling in.
        if ("layout/credit_card_benefit_box_view_holder_0".equals(tag)) {
          // A new binding object is constructed on every call and nothing is cached, so two calls
          // for the same view produce two separate bindings.
          return new CreditCardBenefitBoxViewHolderBindingImpl(component, view);
        }
        // Reached when the view carries another layout's tag or a different suffix, for example
        // layout/credit_card_benefit_box_view_holder_1 instead of the _0 form. The exception
        // propagates out of getDataBinder to its caller.
        throw new IllegalArgumentException("The tag for credit_card_benefit_box_view_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_CREDITCARDREDESIGNVIEWHOLDER: {
        if ("layout/credit_card_redesign_view_holder_0".equals(tag)) {
          return new CreditCardRedesignViewHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for credit_card_redesign_view_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMIZATIONTEXTEDITFIELD: {
        if ("layout/customization_text_edit_field_0".equals(tag)) {
          return new CustomizationTextEditFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customization_text_edit_field is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMIZATIONTEXTSLIDERFIELD: {
        if ("layout/customization_text_slider_field_0".equals(tag)) {
          return new CustomizationTextSliderFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customization_text_slider_field is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMIZATIONTILESFIELD: {
        if ("layout/customization_tiles_field_0".equals(tag)) {
          return new CustomizationTilesFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customization_tiles_field is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMIZATIONTILESFIELDREDESIGN: {
        if ("layout/customization_tiles_field_redesign_0".equals(tag)) {
          return new CustomizationTilesFieldRedesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customization_tiles_field_redesign is invalid. Received: " + tag);
      }
      case  LAYOUT_EDUFLOWHOOK: {
        if ("layout/edu_flow_hook_0".equals(tag)) {
          return new EduFlowHookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edu_flow_hook is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERLISTVIEWHOLDER: {
        if ("layout/filter_list_view_holder_0".equals(tag)) {
          return new FilterListViewHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_list_view_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERTEXTITEM: {
        if ("layout/filter_text_item_0".equals(tag)) {
          return new FilterTextItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERTEXTITEMREDESIGN: {
        if ("layout/filter_text_item_redesign_0".equals(tag)) {
          return new FilterTextItemRedesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_text_item_redesign is invalid. Received: " + tag);
      }
      // Number 11. getDataBinder reaches it through (11 - 1) / 50 = 0, and only
      // layout/fragment_base_offers_tab_0 is accepted as the tag.
      case  LAYOUT_FRAGMENTBASEOFFERSTAB: {
        if ("layout/fragment_base_offers_tab_0".equals(tag)) {
          return new FragmentBaseOffersTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_offers_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCASHBACKOFFER: {
        if ("layout/fragment_cashback_offer_0".equals(tag)) {
          return new FragmentCashbackOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cashback_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMPARECARDS: {
        if ("layout/fragment_compare_cards_0".equals(tag)) {
          return new FragmentCompareCardsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_compare_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMPARECARDSREDESIGN: {
        if ("layout/fragment_compare_cards_redesign_0".equals(tag)) {
          return new FragmentCompareCardsRedesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_compare_cards_redesign is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREDITSCOREOFFER: {
        if ("layout/fragment_credit_score_offer_0".equals(tag)) {
          return new FragmentCreditScoreOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_credit_score_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDUFLOWPAGE: {
        if ("layout/fragment_edu_flow_page_0".equals(tag)) {
          return new FragmentEduFlowPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edu_flow_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOADINGPREQUAL: {
        if ("layout/fragment_loading_prequal_0".equals(tag)) {
          return new FragmentLoadingPrequalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_loading_prequal is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOADINGPREQUALREDESIGN: {
        if ("layout/fragment_loading_prequal_redesign_0".equals(tag)) {
          return new FragmentLoadingPrequalRedesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_loading_prequal_redesign is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOANCUSTOMIZATION: {
        if ("layout/fragment_loan_customization_0".equals(tag)) {
          return new FragmentLoanCustomizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_loan_customization is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMARKETPLACEVERTICALREDESIGN: {
        if ("layout/fragment_marketplace_vertical_redesign_0".equals(tag)) {
          return new FragmentMarketplaceVerticalRedesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_marketplace_vertical_redesign is invalid. Received: " + tag);
      }
      // Paired layouts such as fragment_offer_details and fragment_offer_details_redesign have
      // distinct numbers, 21 and 22, and distinct tag strings, so each tag matches only its own
      // case.
      case  LAYOUT_FRAGMENTOFFERDETAILS: {
        if ("layout/fragment_offer_details_0".equals(tag)) {
          return new FragmentOfferDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offer_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFFERDETAILSREDESIGN: {
        if ("layout/fragment_offer_details_redesign_0".equals(tag)) {
          return new FragmentOfferDetailsRedesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offer_details_redesign is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARTNEROFFERFAILEDBASE: {
        if ("layout/fragment_partner_offer_failed_base_0".equals(tag)) {
          return new FragmentPartnerOfferFailedBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_partner_offer_failed_base is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARTNERPLATFORMCONSENT: {
        if ("layout/fragment_partner_platform_consent_0".equals(tag)) {
          return new FragmentPartnerPlatformConsentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_partner_platform_consent is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONALLOANCONSENT: {
        if ("layout/fragment_personal_loan_consent_0".equals(tag)) {
          return new FragmentPersonalLoanConsentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personal_loan_consent is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUGGESTEDOFFERCAROUSEL: {
        if ("layout/fragment_suggested_offer_carousel_0".equals(tag)) {
          return new FragmentSuggestedOfferCarouselBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_suggested_offer_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERTICALSREDESIGN: {
        if ("layout/fragment_verticals_redesign_0".equals(tag)) {
          return new FragmentVerticalsRedesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verticals_redesign is invalid. Received: " + tag);
      }
      case  LAYOUT_GENERICCARDLAYOUT: {
        if ("layout/generic_card_layout_0".equals(tag)) {
          return new GenericCardLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for generic_card_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_GENERICCARDLAYOUTMERCURY: {
        if ("layout/generic_card_layout_mercury_0".equals(tag)) {
          return new GenericCardLayoutMercuryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for generic_card_layout_mercury is invalid. Received: " + tag);
      }
      case  LAYOUT_GENERICMERCURYVIEWHOLDER: {
        if ("layout/generic_mercury_view_holder_0".equals(tag)) {
          return new GenericMercuryViewHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for generic_mercury_view_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_GENERICTIPVIEWHOLDER: {
        if ("layout/generic_tip_view_holder_0".equals(tag)) {
          return new GenericTipViewHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for generic_tip_view_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERVALUEPROP: {
        if ("layout/header_value_prop_0".equals(tag)) {
          return new HeaderValuePropBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_value_prop is invalid. Received: " + tag);
      }
      // Worked case: getDataBinder with R.layout.icon_button finds 33 in the table, and (33 - 1) /
      // 50 = 0 selects this method. A tag of layout/icon_button_0 then yields an
      // IconButtonBindingImpl, while layout/icon_button_small_0 would throw here because it
      // belongs to number 35.
      case  LAYOUT_ICONBUTTON: {
        if ("layout/icon_button_0".equals(tag)) {
          return new IconButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icon_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ICONBUTTONREDESIGN: {
        if ("layout/icon_button_redesign_0".equals(tag)) {
          return new IconButtonRedesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icon_button_redesign is invalid. Received: " + tag);
      }
      case  LAYOUT_ICONBUTTONSMALL: {
        if ("layout/icon_button_small_0".equals(tag)) {
          return new IconButtonSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icon_button_small is invalid. Received: " + tag);
      }
      case  LAYOUT_ICONBUTTONSMALLREDESIGN: {
        if ("layout/icon_button_small_redesign_0".equals(tag)) {
          return new IconButtonSmallRedesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icon_button_small_redesign is invalid. Received: " + tag);
      }
      case  LAYOUT_INVESTMENTVIEWHOLDER: {
        if ("layout/investment_view_holder_0".equals(tag)) {
          return new InvestmentViewHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for investment_view_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_LANDINGPAGETILEITEM: {
        if ("layout/landing_page_tile_item_0".equals(tag)) {
          return new LandingPageTileItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for landing_page_tile_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LANDINGPAGETILEITEMMERCURY: {
        if ("layout/landing_page_tile_item_mercury_0".equals(tag)) {
          return new LandingPageTileItemMercuryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for landing_page_tile_item_mercury is invalid. Received: " + tag);
      }
      case  LAYOUT_LOANSVIEWHOLDER: {
        if ("layout/loans_view_holder_0".equals(tag)) {
          return new LoansViewHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for loans_view_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_MPFLOWHOOKREDESIGN: {
        if ("layout/mp_flow_hook_redesign_0".equals(tag)) {
          return new MpFlowHookRedesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mp_flow_hook_redesign is invalid. Received: " + tag);
      }
      case  LAYOUT_OFFERCARDSTYLECC: {
        if ("layout/offer_card_style_cc_0".equals(tag)) {
          return new OfferCardStyleCcBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for offer_card_style_cc is invalid. Received: " + tag);
      }
      // Tag strings keep the layout name exactly as written, digits included.
      // offer_personal_loan_style_1 is expected as layout/offer_personal_loan_style_1_0.
      case  LAYOUT_OFFERPERSONALLOANSTYLE1: {
        if ("layout/offer_personal_loan_style_1_0".equals(tag)) {
          return new OfferPersonalLoanStyle1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for offer_personal_loan_style_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_OFFERPERSONALLOANSTYLE1REDESIGN: {
        if ("layout/offer_personal_loan_style_1_redesign_0".equals(tag)) {
          return new OfferPersonalLoanStyle1RedesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for offer_personal_loan_style_1_redesign is invalid. Received: " + tag);
      }
      case  LAYOUT_OFFERSTABHEADERVIEWHOLDER: {
        if ("layout/offers_tab_header_view_holder_0".equals(tag)) {
          return new OffersTabHeaderViewHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for offers_tab_header_view_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_OFFERSTABHEADERVIEWHOLDERREDESIGN: {
        if ("layout/offers_tab_header_view_holder_redesign_0".equals(tag)) {
          return new OffersTabHeaderViewHolderRedesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for offers_tab_header_view_holder_redesign is invalid. Received: " + tag);
      }
      case  LAYOUT_PARTNERPLATFORMDROPDOWNFIELD: {
        if ("layout/partner_platform_dropdown_field_0".equals(tag)) {
          return new PartnerPlatformDropdownFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for partner_platform_dropdown_field is invalid. Received: " + tag);
      }
      case  LAYOUT_PARTNERPLATFORMHEADER: {
        if ("layout/partner_platform_header_0".equals(tag)) {
          return new PartnerPlatformHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for partner_platform_header is invalid. Received: " + tag);
      }
      case  LAYOUT_PARTNERPLATFORMHEADERREDESIGN: {
        if ("layout/partner_platform_header_redesign_0".equals(tag)) {
          return new PartnerPlatformHeaderRedesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for partner_platform_header_redesign is invalid. Received: " + tag);
      }
      // Number 50, the last case this method handles. The next layout in alphabetical order is
      // number 51 in internalGetViewDataBinding1.
      case  LAYOUT_PARTNERPLATFORMSLIDERFIELD: {
        if ("layout/partner_platform_slider_field_0".equals(tag)) {
          return new PartnerPlatformSliderFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for partner_platform_slider_field is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case above. getDataBinder routes only 1 to 50 here, and
    // each of those has a case, so calls from it either return a binding or throw.
    return null;
  }

  /**
   * Does the same tag-checked construction as internalGetViewDataBinding0, but for internal
   * numbers 51 to 59. Splitting by (internalId - 1) / 50 keeps each switch method at 50 cases or
   * fewer.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Number 51. Because (51 - 1) / 50 = 1, this layout is handled here and not in the first
      // method, even though its case structure is identical.
      case  LAYOUT_PLAYERPICTURECHOICECHIP: {
        if ("layout/player_picture_choice_chip_0".equals(tag)) {
          return new PlayerPictureChoiceChipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_picture_choice_chip is invalid. Received: " + tag);
      }
      case  LAYOUT_PREQUALNOOFFERHEADSUPVIEWHOLDER: {
        if ("layout/prequal_no_offer_heads_up_view_holder_0".equals(tag)) {
          return new PrequalNoOfferHeadsUpViewHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for prequal_no_offer_heads_up_view_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_PREQUALNOOFFERHEADSUPVIEWHOLDERMERCURY: {
        if ("layout/prequal_no_offer_heads_up_view_holder_mercury_0".equals(tag)) {
          return new PrequalNoOfferHeadsUpViewHolderMercuryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for prequal_no_offer_heads_up_view_holder_mercury is invalid. Received: " + tag);
      }
      // Number 54 gives (54 - 1) / 50 = 1, so getDataBinder sends it here, and only
      // layout/prequal_no_offer_text_view_holder_0 passes the check.
      case  LAYOUT_PREQUALNOOFFERTEXTVIEWHOLDER: {
        if ("layout/prequal_no_offer_text_view_holder_0".equals(tag)) {
          return new PrequalNoOfferTextViewHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for prequal_no_offer_text_view_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_SPPPIIDROPDOWNFIELD: {
        if ("layout/spp_pii_dropdown_field_0".equals(tag)) {
          return new SppPiiDropdownFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for spp_pii_dropdown_field is invalid. Received: " + tag);
      }
      case  LAYOUT_TERMSANDFEES: {
        if ("layout/terms_and_fees_0".equals(tag)) {
          return new TermsAndFeesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for terms_and_fees is invalid. Received: " + tag);
      }
      case  LAYOUT_TERMSANDFEESREDESIGN: {
        if ("layout/terms_and_fees_redesign_0".equals(tag)) {
          return new TermsAndFeesRedesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for terms_and_fees_redesign is invalid. Received: " + tag);
      }
      case  LAYOUT_TIPCAROUSELVIEWHOLDER: {
        if ("layout/tip_carousel_view_holder_0".equals(tag)) {
          return new TipCarouselViewHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tip_carousel_view_holder is invalid. Received: " + tag);
      }
      // Number 59, the final case. Its only accepted tag is layout/tv_header_holder_0.
      case  LAYOUT_TVHEADERHOLDER: {
        if ("layout/tv_header_holder_0".equals(tag)) {
          return new TvHeaderHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tv_header_holder is invalid. Received: " + tag);
      }
    }
    // Returned for numbers with no case here. getDataBinder sends any number from 51 to 100 to
    // this method, and only 51 to 59 have cases.
    return null;
  }

  /**
   * Entry point for single-root layouts. It converts layoutId to the internal number, rejects
   * views without a tag, then dispatches to one of the two switch methods. When layoutId is not
   * one of this mapper's layouts, it returns null without reading the view at all, so null here
   * means the layout is unknown to this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int internalId = layoutId;
    // SparseIntArray.get returns 0 for a missing key. Since internal numbers start at 1, a 0
    // result separates unknown layouts from known ones.
    internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    // Only known layouts go on to read the view. An unknown one skips straight to the return null
    // at the end.
    if (internalId > 0) {
      // The tag is read once and passed down, so the chosen case can compare it against its
      // expected layout string.
      Object tag = view.getTag();
      if (tag == null) {
        // A known layout whose root view has no tag cannot be matched to a binding, so this throws
        // a RuntimeException instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division picks the switch method: numbers 1 to 50 give 0, and 51 to 100 give 1.
      // For example, number 10 gives 9 / 50 = 0 and number 55 gives 54 / 50 = 1.
      switch ((internalId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Reached for unknown layout ids, and also for a quotient with no case. With internal numbers
    // capped at 59, the quotient is always 0 or 1, so the second situation does not arise.
    return null;
  }

  /**
   * Overload for bindings built from several root views. It returns null for a null or empty array
   * and for unknown layouts. For a known layout it checks only the first view's tag, throwing a
   * RuntimeException when that tag is null and returning null otherwise, so no binding is ever
   * built here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below. Without it, an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = layoutId;
    // Same lookup as the single-view overload, with 0 again marking an unknown layout.
    internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    if (internalId > 0) {
      // check for tag existence
      if (views[0].getTag() == null) {
        // Mirrors the single-view overload: a known layout with an untagged first view is reported
        // as an error.
        throw new RuntimeException("view must have a tag");
      } else {
        // No case constructs a binding from a view array, so a tagged first view still produces
        // null.
        return null;
      }
    }
    // Unknown layout ids end here without the views being inspected.
    return null;
  }

  /**
   * Reverses the tag check in the switch methods by mapping a root-view tag back to its layout id,
   * for example layout/terms_and_fees_0 to R.layout.terms_and_fees. It returns 0 for a null tag or
   * any tag missing from InnerLayoutIdLookup, matching the 0-means-unknown convention of the
   * layout table.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, before the map is touched.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer. The map is therefore
    // filled on the first getLayoutId call, not when this class is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The stored value is an Integer, and the null check avoids a NullPointerException from
    // unboxing when the tag is unknown.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name stored for a binding id in InnerBrLookup, for example 0 gives _all.
   * An id with no entry gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, the holder class and its table are built on the first call that reads
    // them.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding one new instance of each dependency mapper: the
   * androidx base adapters mapper and three mappers from other modules' packages. The initial
   * capacity 4 matches the four adds, and list order follows the add order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
    result.add(new com.intuit.nativeplayerassets.DataBinderMapperImpl());
    result.add(new com.lorlemex.shared.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a separate nested class, its table is built only when convertBrIdToString first reads
   * sKeys, not when DataBinderMapperImpl is initialized.
   */
  private static class InnerBrLookup {
    /**
     * Keys are BR ids and values are variable names. 63 is only an initial capacity, and the block
     * below stores 62 entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(63);

    static {
      // Id 0 is written as a literal and named _all. Every other key is a BR constant paired with
      // the string of its own field name, so convertBrIdToString(BR.offer) returns offer.
      sKeys.put(0, "_all");
      sKeys.put(BR.heroData, "heroData");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.isExpanded, "isExpanded");
      sKeys.put(BR.accordionTitleText, "accordionTitleText");
      sKeys.put(BR.itemContent, "itemContent");
      sKeys.put(BR.itemTitle, "itemTitle");
      sKeys.put(BR.showingFullList, "showingFullList");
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
      // Last entry. A BR id that has no line in this block makes convertBrIdToString return null.
      sKeys.put(BR.isPl, "isPl");
    }
  }

  /**
   * Holds the tag-to-layout table read by getLayoutId, and like InnerBrLookup it is initialized on
   * first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings the switch methods compare against, and values are R.layout
     * ids. The block stores one entry for each of the 59 internal layout numbers, and the
     * constructor's 59 is only an initial capacity.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

    static {
      // Each tag here must equal the literal in the matching switch case character for character.
      // Otherwise getLayoutId and getDataBinder would disagree about the same layout.
      sKeys.put("layout/credit_card_benefit_box_view_holder_0", R.layout.credit_card_benefit_box_view_holder);
      sKeys.put("layout/credit_card_redesign_view_holder_0", R.layout.credit_card_redesign_view_holder);
      sKeys.put("layout/customization_text_edit_field_0", R.layout.customization_text_edit_field);
      sKeys.put("layout/customization_text_slider_field_0", R.layout.customization_text_slider_field);
      sKeys.put("layout/customization_tiles_field_0", R.layout.customization_tiles_field);
      sKeys.put("layout/customization_tiles_field_redesign_0", R.layout.customization_tiles_field_redesign);
      sKeys.put("layout/edu_flow_hook_0", R.layout.edu_flow_hook);
      sKeys.put("layout/filter_list_view_holder_0", R.layout.filter_list_view_holder);
      sKeys.put("layout/filter_text_item_0", R.layout.filter_text_item);
      sKeys.put("layout/filter_text_item_redesign_0", R.layout.filter_text_item_redesign);
      sKeys.put("layout/fragment_base_offers_tab_0", R.layout.fragment_base_offers_tab);
      sKeys.put("layout/fragment_cashback_offer_0", R.layout.fragment_cashback_offer);
      sKeys.put("layout/fragment_compare_cards_0", R.layout.fragment_compare_cards);
      sKeys.put("layout/fragment_compare_cards_redesign_0", R.layout.fragment_compare_cards_redesign);
      sKeys.put("layout/fragment_credit_score_offer_0", R.layout.fragment_credit_score_offer);
      sKeys.put("layout/fragment_edu_flow_page_0", R.layout.fragment_edu_flow_page);
      sKeys.put("layout/fragment_loading_prequal_0", R.layout.fragment_loading_prequal);
      sKeys.put("layout/fragment_loading_prequal_redesign_0", R.layout.fragment_loading_prequal_redesign);
      sKeys.put("layout/fragment_loan_customization_0", R.layout.fragment_loan_customization);
      sKeys.put("layout/fragment_marketplace_vertical_redesign_0", R.layout.fragment_marketplace_vertical_redesign);
      sKeys.put("layout/fragment_offer_details_0", R.layout.fragment_offer_details);
      sKeys.put("layout/fragment_offer_details_redesign_0", R.layout.fragment_offer_details_redesign);
      sKeys.put("layout/fragment_partner_offer_failed_base_0", R.layout.fragment_partner_offer_failed_base);
      sKeys.put("layout/fragment_partner_platform_consent_0", R.layout.fragment_partner_platform_consent);
      sKeys.put("layout/fragment_personal_loan_consent_0", R.layout.fragment_personal_loan_consent);
      sKeys.put("layout/fragment_suggested_offer_carousel_0", R.layout.fragment_suggested_offer_carousel);
      sKeys.put("layout/fragment_verticals_redesign_0", R.layout.fragment_verticals_redesign);
      sKeys.put("layout/generic_card_layout_0", R.layout.generic_card_layout);
      sKeys.put("layout/generic_card_layout_mercury_0", R.layout.generic_card_layout_mercury);
      sKeys.put("layout/generic_mercury_view_holder_0", R.layout.generic_mercury_view_holder);
      sKeys.put("layout/generic_tip_view_holder_0", R.layout.generic_tip_view_holder);
      sKeys.put("layout/header_value_prop_0", R.layout.header_value_prop);
      sKeys.put("layout/icon_button_0", R.layout.icon_button);
      sKeys.put("layout/icon_button_redesign_0", R.layout.icon_button_redesign);
      sKeys.put("layout/icon_button_small_0", R.layout.icon_button_small);
      sKeys.put("layout/icon_button_small_redesign_0", R.layout.icon_button_small_redesign);
      sKeys.put("layout/investment_view_holder_0", R.layout.investment_view_holder);
      sKeys.put("layout/landing_page_tile_item_0", R.layout.landing_page_tile_item);
      sKeys.put("layout/landing_page_tile_item_mercury_0", R.layout.landing_page_tile_item_mercury);
      sKeys.put("layout/loans_view_holder_0", R.layout.loans_view_holder);
      sKeys.put("layout/mp_flow_hook_redesign_0", R.layout.mp_flow_hook_redesign);
      sKeys.put("layout/offer_card_style_cc_0", R.layout.offer_card_style_cc);
      sKeys.put("layout/offer_personal_loan_style_1_0", R.layout.offer_personal_loan_style_1);
      sKeys.put("layout/offer_personal_loan_style_1_redesign_0", R.layout.offer_personal_loan_style_1_redesign);
      sKeys.put("layout/offers_tab_header_view_holder_0", R.layout.offers_tab_header_view_holder);
      sKeys.put("layout/offers_tab_header_view_holder_redesign_0", R.layout.offers_tab_header_view_holder_redesign);
      sKeys.put("layout/partner_platform_dropdown_field_0", R.layout.partner_platform_dropdown_field);
      sKeys.put("layout/partner_platform_header_0", R.layout.partner_platform_header);
      sKeys.put("layout/partner_platform_header_redesign_0", R.layout.partner_platform_header_redesign);
      sKeys.put("layout/partner_platform_slider_field_0", R.layout.partner_platform_slider_field);
      sKeys.put("layout/player_picture_choice_chip_0", R.layout.player_picture_choice_chip);
      sKeys.put("layout/prequal_no_offer_heads_up_view_holder_0", R.layout.prequal_no_offer_heads_up_view_holder);
      sKeys.put("layout/prequal_no_offer_heads_up_view_holder_mercury_0", R.layout.prequal_no_offer_heads_up_view_holder_mercury);
      sKeys.put("layout/prequal_no_offer_text_view_holder_0", R.layout.prequal_no_offer_text_view_holder);
      sKeys.put("layout/spp_pii_dropdown_field_0", R.layout.spp_pii_dropdown_field);
      sKeys.put("layout/terms_and_fees_0", R.layout.terms_and_fees);
      sKeys.put("layout/terms_and_fees_redesign_0", R.layout.terms_and_fees_redesign);
      sKeys.put("layout/tip_carousel_view_holder_0", R.layout.tip_carousel_view_holder);
      // Last entry, matching internal number 59 and the final case of internalGetViewDataBinding1.
      sKeys.put("layout/tv_header_holder_0", R.layout.tv_header_holder);
    }
  }
}
