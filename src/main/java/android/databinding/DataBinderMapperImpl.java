/*
 * Maps layout resource ids and view tag strings to data-binding objects for a fixed set of
 * nineteen layouts. getDataBinder switches on the layout id, requires the given view's tag to
 * equal "layout/<layout name>_0", and then constructs the matching binding class; four layouts
 * return null after passing that check. getLayoutId does the reverse lookup from tag string to
 * layout id, returning 0 for a null or unknown tag. Both methods use the same tag strings, so an
 * id that getLayoutId returns for a view's tag always passes the tag check in getDataBinder for
 * that same view. The array variant of getDataBinder always returns null.
 */
package android.databinding;

import android.view.View;

import com.intuit.beyond.partnerplatform.spp.databinding.ActivityEditPiiBinding;
import com.intuit.beyond.partnerplatform.spp.databinding.ActivityPrequalBinding;
import com.intuit.beyond.partnerplatform.spp.databinding.CustomizationTextEditFieldBinding;
import com.intuit.beyond.partnerplatform.spp.databinding.FragmentLoanCustomizationBinding;
import com.intuit.beyond.partnerplatform.spp.databinding.FragmentPartnerOfferFailedBaseBinding;
import com.intuit.beyond.partnerplatform.spp.databinding.FragmentPartnerPlatformConsentBinding;
import com.intuit.beyond.partnerplatform.spp.databinding.PartnerPlatformDropdownFieldBinding;
import com.intuit.beyond.partnerplatform.spp.databinding.PartnerPlatformHeaderBinding;
import com.intuit.beyond.partnerplatform.spp.databinding.PartnerPlatformSliderFieldBinding;
import com.intuit.beyond.partnerplatform.spp.databinding.SppPiiDropdownFieldBinding;
import com.intuit.beyond.partnerplatform.spp.databinding.SppPiiTextEditFieldBinding;
import com.lorlemex.R;
import com.lorlemex.core.databinding.CreditCardItemBinding;
import com.lorlemex.core.databinding.MintOffersDetailBinding;
import com.lorlemex.shared.databinding.OffersApprovalOddsBinding;
import com.lorlemex.shared.databinding.OffersCreditCardViewBinding;

/**
 * Holds no fields, so each lookup depends only on its arguments, and calls never affect one
 * another.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Chooses the binding class by layout id after checking that the view's tag names the same
   * layout. A known id with a missing or mismatched tag throws, while an unknown id falls through
   * to null. Example: R.layout.activity_prequal with a view tagged "layout/activity_prequal_0"
   * returns a new ActivityPrequalBinding, but the same id with tag "layout/offer_box_0" throws
   * IllegalArgumentException naming the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Case labels must be constant expressions, so this switch compiles only while the R.layout
    // fields are final ints with distinct values; two equal ids would be a duplicate-label error.
    switch(layoutId)
    {
                case R.layout.activity_edit_pii: {
                  // The tag is read only from the view passed in; no child view is consulted.
                  final Object tag = view.getTag();
                  // The null test runs first so an untagged view gets its own RuntimeException.
                  // Without it, the equals check below would also fail and report "Received: null"
                  // as an IllegalArgumentException instead.
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  // Calling equals on the literal accepts any tag type: a non-String tag simply
                  // compares unequal and appears in the message through string concatenation, with
                  // no cast involved.
                  if(!"layout/activity_edit_pii_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for activity_edit_pii is invalid. Received: " + tag);
                  }
                  // Each call constructs a new binding for this component and view; nothing is
                  // cached here.
                  return new ActivityEditPiiBinding(component, view);
                }
                case R.layout.activity_prequal: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/activity_prequal_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for activity_prequal is invalid. Received: " + tag);
                  }
                  return new ActivityPrequalBinding(component, view);
                }
                case R.layout.approval_odds_layout: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/approval_odds_layout_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for approval_odds_layout is invalid. Received: " + tag);
                  }
                  // The tag is still validated before the null return, so a mismatched tag on this
                  // layout throws instead of quietly yielding null.
                  return null; // an AndroidX binding: the AndroidX mapper binds it
                }
                case R.layout.credit_card_item: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/credit_card_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for credit_card_item is invalid. Received: " + tag);
                  }
                  // The binding classes come from three packages (spp, core and shared), yet every
                  // case follows the same check-tag-then-construct pattern, so adding a layout
                  // means adding one more case of the same shape here and a matching tag in
                  // getLayoutId.
                  return new CreditCardItemBinding(component, view);
                }
                case R.layout.customization_text_edit_field: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/customization_text_edit_field_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for customization_text_edit_field is invalid. Received: " + tag);
                  }
                  return new CustomizationTextEditFieldBinding(component, view);
                }
                case R.layout.fragment_loan_customization: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/fragment_loan_customization_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for fragment_loan_customization is invalid. Received: " + tag);
                  }
                  return new FragmentLoanCustomizationBinding(component, view);
                }
                case R.layout.fragment_mintsight_offer: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/fragment_mintsight_offer_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for fragment_mintsight_offer is invalid. Received: " + tag);
                  }
                  // Same outcome as approval_odds_layout, mint_toolbar and offer_box: these four
                  // layouts pass the tag check here but get no binding object from this method.
                  return null; // an AndroidX binding: the AndroidX mapper binds it
                }
                case R.layout.fragment_partner_offer_failed_base: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/fragment_partner_offer_failed_base_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for fragment_partner_offer_failed_base is invalid. Received: " + tag);
                  }
                  return new FragmentPartnerOfferFailedBaseBinding(component, view);
                }
                case R.layout.fragment_partner_platform_consent: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/fragment_partner_platform_consent_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for fragment_partner_platform_consent is invalid. Received: " + tag);
                  }
                  return new FragmentPartnerPlatformConsentBinding(component, view);
                }
                case R.layout.mint_offers_detail: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/mint_offers_detail_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for mint_offers_detail is invalid. Received: " + tag);
                  }
                  return new MintOffersDetailBinding(component, view);
                }
                case R.layout.mint_toolbar: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/mint_toolbar_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for mint_toolbar is invalid. Received: " + tag);
                  }
                  return null; // an AndroidX binding: the AndroidX mapper binds it
                }
                case R.layout.offer_box: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/offer_box_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for offer_box is invalid. Received: " + tag);
                  }
                  return null; // an AndroidX binding: the AndroidX mapper binds it
                }
                case R.layout.offers_approval_odds: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/offers_approval_odds_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for offers_approval_odds is invalid. Received: " + tag);
                  }
                  return new OffersApprovalOddsBinding(component, view);
                }
                case R.layout.offers_credit_card_view: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/offers_credit_card_view_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for offers_credit_card_view is invalid. Received: " + tag);
                  }
                  return new OffersCreditCardViewBinding(component, view);
                }
                case R.layout.partner_platform_dropdown_field: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/partner_platform_dropdown_field_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for partner_platform_dropdown_field is invalid. Received: " + tag);
                  }
                  return new PartnerPlatformDropdownFieldBinding(component, view);
                }
                case R.layout.partner_platform_header: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/partner_platform_header_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for partner_platform_header is invalid. Received: " + tag);
                  }
                  return new PartnerPlatformHeaderBinding(component, view);
                }
                case R.layout.partner_platform_slider_field: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/partner_platform_slider_field_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for partner_platform_slider_field is invalid. Received: " + tag);
                  }
                  return new PartnerPlatformSliderFieldBinding(component, view);
                }
                case R.layout.spp_pii_dropdown_field: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/spp_pii_dropdown_field_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for spp_pii_dropdown_field is invalid. Received: " + tag);
                  }
                  return new SppPiiDropdownFieldBinding(component, view);
                }
                case R.layout.spp_pii_text_edit_field: {
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if(!"layout/spp_pii_text_edit_field_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for spp_pii_text_edit_field is invalid. Received: " + tag);
                  }
                  return new SppPiiTextEditFieldBinding(component, view);
                }
    }
    // Reached only for an id with no case above. It returns null without reading the view's tag,
    // unlike a known id with a bad tag, which throws.
    return null;
  }

  /**
   * Reverse lookup from a view tag to its layout id, covering the same layouts and tag strings as
   * getDataBinder. Passing the returned id to getDataBinder together with the view that carries
   * this tag therefore passes its tag check. For example, "layout/offer_box_0" yields
   * R.layout.offer_box, while "layout/offer_box_1" yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the switch; this guard is needed because a switch on a null
    // String throws NullPointerException.
    if (tag == null) {
        return 0;
    }
    // The order of the cases has no effect: a String switch compares the whole text exactly and
    // case-sensitively, so only a full tag string can match.
    switch(tag) {
      case "layout/mint_offers_detail_0":
        return R.layout.mint_offers_detail;
      case "layout/offers_credit_card_view_0":
        return R.layout.offers_credit_card_view;
      case "layout/activity_prequal_0":
        return R.layout.activity_prequal;
      case "layout/spp_pii_dropdown_field_0":
        return R.layout.spp_pii_dropdown_field;
      case "layout/partner_platform_header_0":
        return R.layout.partner_platform_header;
      case "layout/offer_box_0":
        return R.layout.offer_box;
      case "layout/credit_card_item_0":
        return R.layout.credit_card_item;
      case "layout/mint_toolbar_0":
        return R.layout.mint_toolbar;
      case "layout/customization_text_edit_field_0":
        return R.layout.customization_text_edit_field;
      case "layout/activity_edit_pii_0":
        return R.layout.activity_edit_pii;
      case "layout/fragment_mintsight_offer_0":
        return R.layout.fragment_mintsight_offer;
      case "layout/fragment_loan_customization_0":
        return R.layout.fragment_loan_customization;
      case "layout/fragment_partner_platform_consent_0":
        return R.layout.fragment_partner_platform_consent;
      case "layout/partner_platform_dropdown_field_0":
        return R.layout.partner_platform_dropdown_field;
      case "layout/partner_platform_slider_field_0":
        return R.layout.partner_platform_slider_field;
      case "layout/offers_approval_odds_0":
        return R.layout.offers_approval_odds;
      case "layout/spp_pii_text_edit_field_0":
        return R.layout.spp_pii_text_edit_field;
      case "layout/approval_odds_layout_0":
        return R.layout.approval_odds_layout;
      case "layout/fragment_partner_offer_failed_base_0":
        return R.layout.fragment_partner_offer_failed_base;
      // Any other string, including one that differs only in the trailing index or in letter case,
      // falls through to 0, the same value returned for null.
      default:
        break;
    }
    return 0;
  }

  /**
   * The multi-view variant ignores its arguments and always returns null, so no layout is bound
   * from an array of root views here, whatever layout id is given.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    return null;
  }
}
