/*
 * Holds dotted string identifiers for screen views, clicks, dismissals and other interaction
 * events, all as compile-time constants on one object with no state and no methods. Most tags are
 * built by joining a base prefix that ends in a dot with a suffix, so each value reads as a path
 * such as "Features.DebtGoals.SelectPage". The rest are spelled out as full literals, sometimes
 * with the shared VIEW, CLICK or DISMISS suffix attached. Several bases share a value, so a tag
 * stays unique only through its suffix.
 */
package com.lorlemex.beaconing

/**
 * Every member is a const val, so each value is fixed when compiled and copied into the code that
 * reads it; changing a string means rebuilding every module that uses it, not just this one.
 */
object BeaconingTags {

    //core
    const val refundTrackerBase = "Features.RefundTracker."
    /**
     * Each base ends with a dot, so a suffix added with plus becomes the next path segment without
     * extra punctuation. The refund tracker tags further down write their prefixes as literals and
     * do not build on refundTrackerBase.
     */
    const val debtGoalsBase = "Features.DebtGoals."
    const val csGoalsBase = "Features.CreditScoreGoals."
    const val coreGoalsOverview = "Features.GoalsOverview."
    const val coreOverviewCardsBase = "Features.OverviewCards.Cards."
    /**
     * The AdFree bases on this line and below have no "Features." segment, so their tags start at
     * the top level, for example "AdFreeUpsell.View".
     */
    const val noAdsUpsellBase = "AdFreeUpsell."

    const val coreThisMonthCardsBase = "Features.ThisMonthCards.Cards."
    const val coreSettingsBase = "Features.Settings."
    /**
     * feedbackBase is used by one tag in this object, FEEDBACK_SEND_CONTENT_ENGAGED, which
     * resolves to "Features.Feedback.send_feedback_content_engaged_mobile".
     */
    const val feedbackBase = "Features.Feedback."
    const val noAdsNotificationBase = "AdFreeNotification."
    const val noAdsCongratsBase = "AdFreeDone."
    const val noAdsErrorBase = "AdFreeError."
    const val noAdsDrawerBase = "AdFreeDrawer."
    const val noAdsTakeoverBase = "AdFreeTakeover."
    /**
     * cs101 has no Base in its name but is used as a prefix like the others, giving
     * "Features.CreditScore101." to CREDIT_SCORE_101_STEP_VIEWED.
     */
    const val cs101 = "Features.CreditScore101."
    /**
     * The f7d FTU tags add their own second level, "Screens." or "Engagements.", after this prefix
     * rather than getting it from separate bases.
     */
    const val f7dFtuIntentBase = "Features.FTU."

    //offers
    const val offersMarketplaceBase = "Events.Marketplace."
    /**
     * Each Events base has an Actions twin with the same remaining segments, so a tag and its De
     * partner differ only in the first segment, e.g. "Events.Carousel.OfferView" and
     * "Actions.Carousel.OfferView".
     */
    const val offersMarketplaceBaseDe = "Actions.Marketplace."
    const val offersCarouselBase = "Events.Carousel."
    const val offersCarouselBaseDe = "Actions.Carousel."
    const val offersCompareCardsBase = "Events.CompareCards."
    const val offersCompareCardsBaseDe = "Actions.CompareCards."
    const val offersSingleBase = "Events.SingleOffer."
    const val offersSingleBaseDe = "Actions.SingleOffer."
    /**
     * personalLoanScreenBase and offersScreenViewBase both equal "Screens.", so personal loan
     * screens and offer screens share one namespace and a repeated suffix would give two constants
     * the same value.
     */
    const val personalLoanScreenBase = "Screens."
    const val personalLoanActionBase = "Actions.PersonalLoans."
    const val offersScreenViewBase = "Screens."

    // core basics
    const val VIEW = "View"
    /**
     * VIEW, CLICK and DISMISS are the last segment for the refund tracker and no-ads tags. Because
     * they are const, "X." + DISMISS and "X.$CLICK" are both folded into plain literals, so the
     * two spellings below give the same kind of result.
     */
    const val CLICK = "Click"

    //generic
    const val DISMISS = "Dismiss"

    // refund tracker
    const val BN_INITIATED_DISMISS = "BillNegotiationInitiated." + DISMISS
    /**
     * Bill negotiation tags follow "BillNegotiation<Screen>.<Action>", e.g. BN_INITIATED_VIEW is
     * "BillNegotiationInitiated.View". Not every screen defines all three actions: the landing
     * page, carousel, monthly hook, payment info, search and info screens have View and Click, and
     * the no-results screen has View alone.
     */
    const val BN_INITIATED_CLICK = "BillNegotiationInitiated.$CLICK"
    const val BN_INITIATED_VIEW = "BillNegotiationInitiated.$VIEW"
    const val BN_ERROR_VIEW = "BillNegotiationError." + VIEW
    const val BN_ERROR_DISMISS = "BillNegotiationError." + DISMISS
    const val BN_ERROR_CLICK = "BillNegotiationError.$CLICK"
    const val BN_LANDING_CLICK = "BillNegotiationLandingPage.$CLICK"
    const val BN_LANDING_VIEW = "BillNegotiationLandingPage.$VIEW"
    const val BN_FEEDBACK_VIEW = "BillNegotiationFeedback." + VIEW
    const val BN_FEEDBACK_DISMISS = "BillNegotiationFeedback." + DISMISS
    const val BN_FEEDBACK_CLICK = "BillNegotiationFeedback.$CLICK"
    const val BN_CAROUSEL_CLICK = "BillNegotiationCarousel.$CLICK"
    const val BN_CAROUSEL_VIEW = "BillNegotiationCarousel.$VIEW"
    const val BN_MONTHLY_VIEW = "BillNegotiationThisMonthHook.$VIEW"
    const val BN_MONTHLY_CLICK = "BillNegotiationThisMonthHook.$CLICK"
    const val BN_TAKEOVER_CLICK = "BillNegotiationTakeoverHook.$CLICK"
    const val BN_TAKEOVER_VIEW = "BillNegotiationTakeoverHook.$VIEW"
    const val BN_TAKEOVER_DISMISS = "BillNegotiationTakeoverHook.$DISMISS"
    const val BN_PAYMENTS_VIEW = "BillNegotiationPaymentInfo.$VIEW"
    const val BN_PAYMENTS_CLICK = "BillNegotiationPaymentInfo.$CLICK"
    const val BN_SEARCH_VIEW = "BillNegotiationSearch.$VIEW"
    const val BN_SEARCH_CLICK = "BillNegotiationSearch.$CLICK"
    /**
     * Resolves to "BillNegotiationSearchResultsNotFound.View", a separate screen segment from
     * "BillNegotiationSearch.", so it does not group under the search tags by prefix.
     */
    const val BN_SEARCH_NO_RESULTS_VIEW =
        "BillNegotiationSearchResultsNotFound.$VIEW"
    const val BN_FORM_VIEW = "BillNegotiationInfo.$VIEW"
    const val BN_FORM_CLICK = "BillNegotiationInfo.$CLICK"

    /**
     * Subscription cancel tags use the same screen-plus-action shape with a "SubCancel" prefix,
     * e.g. SC_SUCCESS_DISMISS is "SubCancelSuccess.Dismiss"; the carousel, info and search screens
     * have View and Click only.
     */
    const val SC_ERROR_DISMISS = "SubCancelError." + DISMISS
    const val SC_ERROR_CLICK = "SubCancelError.$CLICK"
    const val SC_ERROR_VIEW = "SubCancelError.$VIEW"
    const val SC_FEEDBACK_VIEW = "SubCancelFeedback.$VIEW"
    const val SC_FEEDBACK_DISMISS = "SubCancelFeedback.$DISMISS"
    const val SC_FEEDBACK_CLICK = "SubCancelFeedback.$CLICK"
    const val SC_CAROUSEL_VIEW = "SubCancelCarousel.$VIEW"
    const val SC_CAROUSEL_CLICK = "SubCancelCarousel.$CLICK"
    const val SC_SUCCESS_DISMISS = "SubCancelSuccess." + DISMISS
    const val SC_SUCCESS_CLICK = "SubCancelSuccess.$CLICK"
    const val SC_SUCCESS_VIEW = "SubCancelSuccess.$VIEW"
    /**
     * The confirmation modal screen segment is "SubCancelConfirmationNewModal", so its three tags
     * end as ".View", ".Click" and ".Dismiss" after that longer name.
     */
    const val SC_CONFIRMATION_MODAL_VIEW =
        "SubCancelConfirmationNewModal.$VIEW"
    const val SC_CONFIRMATION_MODAL_CLICK =
        "SubCancelConfirmationNewModal.$CLICK"
    const val SC_CONFIRMATION_MODAL_DISMISS =
        "SubCancelConfirmationNewModal." + DISMISS
    const val SC_INFO_CLICK = "SubCancelInfo.$CLICK"
    const val SC_INFO_VIEW = "SubCancelInfo.$VIEW"
    const val SC_SEARCH_VIEW = "SubCancelSearch.$VIEW"
    const val SC_SEARCH_CLICK = "SubCancelSearch.$CLICK"
    /**
     * Like the bill negotiation no-results tag, this has View alone, resolving to
     * "SubCancelSearchNotFound.View".
     */
    const val SC_SEARCH_NOT_FOUND_VIEW = "SubCancelSearchNotFound.$VIEW"

    //No ads
    const val NO_ADS_CONGRATS_CLICK = noAdsCongratsBase + CLICK
    /**
     * The no-ads tags join an AdFree base directly to the action word, e.g. NO_ADS_CONGRATS_CLICK
     * is "AdFreeDone.Click"; the congrats and error screens have no Dismiss tag.
     */
    const val NO_ADS_CONGRATS_VIEW = noAdsCongratsBase + VIEW
    const val NO_ADS_NOTIFICATION_VIEW = noAdsNotificationBase + VIEW
    const val NO_ADS_NOTIFICATION_CLICK = noAdsNotificationBase + CLICK
    const val NO_ADS_NOTIFICATION_DISMISS = noAdsNotificationBase + DISMISS
    const val NO_ADS_ERROR_VIEW = noAdsErrorBase + VIEW
    const val NO_ADS_ERROR_CLICK = noAdsErrorBase + CLICK
    const val NO_ADS_DRAWER_VIEW = noAdsDrawerBase + VIEW
    const val NO_ADS_DRAWER_DISMISS = noAdsDrawerBase + DISMISS
    const val NO_ADS_DRAWER_CLICK = noAdsDrawerBase + CLICK
    /**
     * Takeover clicks add a third, hyphenated segment after Click, giving
     * "AdFreeTakeover.Click.secondary-action" and "AdFreeTakeover.Click.primary-action", so code
     * that splits on dots sees three parts here instead of the usual two.
     */
    const val NO_ADS_TAKEOVER_SECONDARY_CLICK = noAdsTakeoverBase + CLICK + ".secondary-action"
    const val NO_ADS_TAKEOVER_PRIMARY_CLICK = noAdsTakeoverBase + CLICK + ".primary-action"
    const val NO_ADS_TAKEOVER_VIEW = noAdsTakeoverBase + VIEW
    const val NO_ADS_TAKEOVER_DISMISS = noAdsTakeoverBase + DISMISS

    /**
     * Upsell tags resolve under the "AdFreeUpsell." prefix, e.g. "AdFreeUpsell.Dismiss", with all
     * three actions defined.
     */
    const val NO_ADS_UPSELL_VIEW = noAdsUpsellBase + VIEW
    const val NO_ADS_UPSELL_DISMISS = noAdsUpsellBase + DISMISS
    const val NO_ADS_UPSELL_CLICK = noAdsUpsellBase + CLICK

    //goals
    const val KEEP_THIS_GOAL_ENGAGED = debtGoalsBase + "KeepThisGoalEngaged"
    /**
     * Goal tags attach a whole camel-case event name to the base with no separate action segment,
     * e.g. UPDATE_GOAL_ENGAGED is "Features.DebtGoals.UpdateGoalEngaged".
     */
    const val UPDATE_GOAL_ENGAGED = debtGoalsBase + "UpdateGoalEngaged"
    const val DELETE_GOAL_ENGAGED = debtGoalsBase + "DeleteGoalEngaged"
    const val INTENT_ENGAGED = debtGoalsBase + "IntentEngaged"
    const val SELECT_PAGE = debtGoalsBase + "SelectPage"
    const val AMOUNT_SELECTION_PAGE = debtGoalsBase + "AmountSelectionPage"
    const val MONTHLY_AMOUNT_SET_PAGE = debtGoalsBase + "MonthlyAmountSetPage"
    const val MONTHLY_AMOUNT_CONFIRM_PAGE = debtGoalsBase + "MonthlyAmountConfirmPage"
    const val OVERVIEW_PAGE = debtGoalsBase + "OverviewPage"
    const val OVERVIEW_CARD_ENGAGED = debtGoalsBase + "OverviewCardEngaged"
    const val OVERVIEW_CARD_VIEWED = debtGoalsBase + "OverviewCardViewed"
    const val OVERVIEW_CARD_DISMISSED = debtGoalsBase + "OverviewCardDismissed"
    const val DEBT_GOALS_KEY_ACTION_VIEWED = debtGoalsBase + "DebtGoalsKeyActionViewed"
    const val DEBT_GOALS_KEY_ACTION_COMPLETED = debtGoalsBase + "DebtGoalsKeyActionCompleted"
    /**
     * Although it sits among the debt goal tags, this one uses csGoalsBase, so it resolves to
     * "Features.CreditScoreGoals.CreditScoreGoalsKeyActionCompleted".
     */
    const val CREDIT_SCORE_KEY_ACTION_COMPLETED = csGoalsBase + "CreditScoreGoalsKeyActionCompleted"
    const val LOOKS_GOOD_ENGAGED = debtGoalsBase + "LooksGoodEngaged"
    const val SOUNDS_GOOD_ENGAGED = debtGoalsBase + "SoundsGoodEngaged"
    const val CREATE_GOAL_ENGAGED = debtGoalsBase + "CreateGoalEngaged"
    const val EDIT_ENGAGED = debtGoalsBase + "EditEngaged"
    const val DELETE_ENGAGED = debtGoalsBase + "DeleteEngaged"
    /**
     * SET_SCORE and SCORE_SET differ only in word order; their values are further apart,
     * "Features.CreditScoreGoals.SetScoreScreenViewed" versus
     * "Features.CreditScoreGoals.CreditScoreGoalCreatedViewed".
     */
    const val SET_SCORE_SCREEN_PAGE_VIEWED = csGoalsBase + "SetScoreScreenViewed"
    const val SET_SCORE_SCREEN_PAGE_ENGAGED = csGoalsBase + "SetScoreScreenEngaged"
    const val SCORE_SET_SCREEN_PAGE_VIEWED = csGoalsBase + "CreditScoreGoalCreatedViewed"
    const val SCORE_SET_SCREEN_PAGE_ENGAGED = csGoalsBase + "CreditScoreGoalCreatedEngaged"

    const val NEXT_STEPS_CARD_VIEWED = csGoalsBase + "NextStepsCardViewed"
    const val NEXT_STEPS_CARD_ENGAGED = csGoalsBase + "NextStepsCardEngaged"
    const val CREDIT_SCORE_TREND_VIEWED = csGoalsBase + "CreditScoreTrendsCardViewed"
    const val CREDIT_SCORE_TREND_ENGAGED = csGoalsBase + "CreditScoreTrendsCardEngaged"
    /**
     * Built on cs101, this resolves to "Features.CreditScore101.CreditScore101StepViewed",
     * repeating the feature name in both segments.
     */
    const val CREDIT_SCORE_101_STEP_VIEWED = cs101 + "CreditScore101StepViewed"

    const val GOALS_OVERVIEW_VIEWED = coreGoalsOverview + "GoalsOverviewViewed"
    /**
     * Resolves to "Features.GoalsOverview.tapGoals". THIS_MONTH_GOALS_ENGAGED also ends in
     * "tapGoals", and only the prefix keeps the two values apart.
     */
    const val GOALS_OVERVIEW_GOAL_ENGAGED = coreGoalsOverview + "tapGoals"
    const val GOALS_OVERVIEW_CREATE_GOAL_ENGAGED =
        coreGoalsOverview + "GoalsOverviewCreateGoalEngaged"

    //core overview cards
    const val OVERVIEW_HERO_VIEWED = coreOverviewCardsBase + "overview_hero"
    /**
     * Overview card view tags end in a snake_case card id, e.g. OVERVIEW_HERO_VIEWED is
     * "Features.OverviewCards.Cards.overview_hero", while the engagement tags further down use
     * camel-case names starting with "tap".
     */
    const val OVERVIEW_RECENT_TRANSACTIONS_VIEWED =
        coreOverviewCardsBase + "overview_recent_transactions"
    const val OVERVIEW_HOW_TO_MINT_VIEWED = coreOverviewCardsBase + "overview_how_to_mint"
    const val OVERVIEW_BLOG_VIEWED = coreOverviewCardsBase + "overview_blog"
    const val OVERVIEW_RATE_MY_APP_VIEWED = coreOverviewCardsBase + "overview_rate_my_app"
    const val OVERVIEW_FEEDBACK_VIEWED = coreOverviewCardsBase + "overview_feedback"
    const val OVERVIEW_ACCOUNTS_VIEWED = coreOverviewCardsBase + "overview_accounts"
    const val OVERVIEW_DISCOVER_MONTHLY_VIEWED =
        coreOverviewCardsBase + "overview_discover_monthly"

    /**
     * Engagement tags under the same base, e.g. OVERVIEW_HERO_HIDE_ENGAGED is
     * "Features.OverviewCards.Cards.tapHeroHide"; a view tag and an engagement tag for one card
     * share no suffix.
     */
    const val OVERVIEW_CONNECT_ACCOUNT_ENGAGED = coreOverviewCardsBase + "tapConnectAccount"
    const val OVERVIEW_HERO_HIDE_ENGAGED = coreOverviewCardsBase + "tapHeroHide"
    const val OVERVIEW_HERO_TYPE_CHANGE_ENGAGED = coreOverviewCardsBase + "tapHeroTypeChange"
    /**
     * OVERVIEW_HERO_OPTIONS_DRAWER_ENGAGED resolves to "tapOverviewOptions", while
     * OVERVIEW_HERO_OPTIONS_ENGAGED further down resolves to "tapOverviewOptionsGraphToggle", so
     * the constant names and their suffixes pair up differently than they appear to.
     */
    const val OVERVIEW_HERO_OPTIONS_DRAWER_ENGAGED = coreOverviewCardsBase + "tapOverviewOptions"
    const val OVERVIEW_HERO_MAIN_ENGAGED = coreOverviewCardsBase + "tapHeroMainValue"
    const val OVERVIEW_HERO_SCRUB_ENGAGED = coreOverviewCardsBase + "tapHeroScrub"
    const val OVERVIEW_HERO_EXPAND_ENGAGED = coreOverviewCardsBase + "tapHeroExpand"
    const val OVERVIEW_HERO_TYPE_CHANGE_DRAWER_ENGAGED =
        coreOverviewCardsBase + "tapHeroTypeChangeDrawer"
    const val OVERVIEW_HERO_OPTIONS_ENGAGED =
        coreOverviewCardsBase + "tapOverviewOptionsGraphToggle"
    const val OVERVIEW_RECENT_TRANSACTIONS_ENGAGED =
        coreOverviewCardsBase + "tapRecentTransaction"
    const val OVERVIEW_RECENT_TRANSACTIONS_SEE_ALL_ENGAGED =
        coreOverviewCardsBase + "tapRecentTranxSeeAll"
    const val OVERVIEW_RECENT_TRANSACTIONS_UNCATEGORIZED_ENGAGED =
        coreOverviewCardsBase + "tapRecentTranxUncategorized"
    const val OVERVIEW_HOW_TO_MINT_ENGAGED = coreOverviewCardsBase + "tapHowToMintEngaged"
    /**
     * Engaged and dismissed are told apart by the suffix alone, "tapHowToMintEngaged" and
     * "tapHowToMintDismissed", under the same overview card base.
     */
    const val OVERVIEW_HOW_TO_MINT_DISMISSED = coreOverviewCardsBase + "tapHowToMintDismissed"
    const val OVERVIEW_BLOG_ENGAGED = coreOverviewCardsBase + "tapBlog"
    const val OVERVIEW_RATE_MY_APP_ENGAGED = coreOverviewCardsBase + "tapRateMyAppEngaged"
    const val OVERVIEW_FEEDBACK_ENGAGED = coreOverviewCardsBase + "tapFeedback"
    const val OVERVIEW_ACCOUNT_ENGAGED = coreOverviewCardsBase + "tapAccountTile"
    const val OVERVIEW_EXPAND_ACCOUNTS_ENGAGED = coreOverviewCardsBase + "tapExpandAccounts"
    const val OVERVIEW_TOGGLE_ALL_ACCOUNTS_ENGAGED = coreOverviewCardsBase + "tapToggleAllAccounts"
    const val OVERVIEW_CREDIT_SCORE_ENGAGED = coreOverviewCardsBase + "tapNavCreditScore"
    const val OVERVIEW_POP_UP_ENGAGED = coreOverviewCardsBase + "tapNavPopup"

    /**
     * The discover monthly card follows the same Engaged and Dismissed suffix pattern as the card
     * above, and its view tag uses the id "overview_discover_monthly".
     */
    const val OVERVIEW_DISCOVER_MONTHLY_ENGAGED = coreOverviewCardsBase + "tapDiscoverMonthlyEngaged"
    const val OVERVIEW_DISCOVER_MONTHLY_DISMISSED = coreOverviewCardsBase + "tapDiscoverMonthlyDismissed"

    //this month cards tags
    const val THIS_MONTH_BILLS_VIEWED = coreThisMonthCardsBase + "this_month_bills"
    /**
     * This-month cards use the same split as the overview cards: view tags end in
     * "this_month_<card>" and engagement tags in "tap<Card>", e.g.
     * "Features.ThisMonthCards.Cards.tapBill".
     */
    const val THIS_MONTH_BILLS_ENGAGED = coreThisMonthCardsBase + "tapBill"
    const val THIS_MONTH_BUDGETS_VIEWED = coreThisMonthCardsBase + "this_month_budgets"
    const val THIS_MONTH_BUDGETS_ENGAGED = coreThisMonthCardsBase + "tapBudgets"
    const val THIS_MONTH_CASH_FLOW_VIEWED = coreThisMonthCardsBase + "this_month_cash_flow"
    const val THIS_MONTH_CASH_FLOW_ENGAGED = coreThisMonthCardsBase + "tapCashFlow"
    const val THIS_MONTH_FINANCIAL_RESOURCES_VIEWED =
        coreThisMonthCardsBase + "this_month_financial_resources"
    const val THIS_MONTH_FINANCIAL_RESOURCES_ENGAGED =
        coreThisMonthCardsBase + "tapFinancialResources"
    const val THIS_MONTH_SPENDING_VIEWED = coreThisMonthCardsBase + "this_month_spending"
    const val THIS_MONTH_SPENDING_ENGAGED = coreThisMonthCardsBase + "tapSpending"
    /**
     * The goals card has a second engagement tag, "tapGoalsSeeAll", besides the "tapGoals" card
     * tap.
     */
    const val THIS_MONTH_GOALS_SEE_ALL_ENGAGED = coreThisMonthCardsBase + "tapGoalsSeeAll"
    const val THIS_MONTH_GOALS_VIEWED = coreThisMonthCardsBase + "this_month_goals"
    const val THIS_MONTH_GOALS_ENGAGED = coreThisMonthCardsBase + "tapGoals"


    //core settings tag
    const val CORE_SETTINGS_VIEWED = coreSettingsBase + "viewed"
    /**
     * Settings suffixes are lower-case words, giving "Features.Settings.viewed" and
     * "Features.Settings.cell_engaged".
     */
    const val CORE_SETTINGS_CELL_ENGAGED = coreSettingsBase + "cell_engaged"

    //offers
    const val OFFER_MP_VIEW = offersMarketplaceBase + "OfferView"
    /**
     * Offer tags join the base to an "Offer<Action>" word, e.g. OFFER_MP_CLICK is
     * "Events.Marketplace.OfferClick" and OFFER_MP_CLICK_DE is "Actions.Marketplace.OfferClick";
     * every tag in the offer and insight groups has such a twin.
     */
    const val OFFER_MP_CLICK = offersMarketplaceBase + "OfferClick"
    const val OFFER_MP_ENGAGE = offersMarketplaceBase + "OfferEngage"
    const val OFFER_MP_DISMISS = offersMarketplaceBase + "OfferDismiss"
    const val OFFER_MP_VIEW_DE = offersMarketplaceBaseDe + "OfferView"
    const val OFFER_MP_CLICK_DE = offersMarketplaceBaseDe + "OfferClick"
    const val OFFER_MP_ENGAGE_DE = offersMarketplaceBaseDe + "OfferEngage"
    const val OFFER_MP_DISMISS_DE = offersMarketplaceBaseDe + "OfferDismiss"

    const val OFFER_SINGLE_VIEW = offersSingleBase + "OfferView"
    const val OFFER_SINGLE_CLICK = offersSingleBase + "OfferClick"
    const val OFFER_SINGLE_ENGAGE = offersSingleBase + "OfferEngage"
    /**
     * Expand and collapse exist for the single-offer and single-insight placements, e.g.
     * "Events.SingleOffer.OfferExpand".
     */
    const val OFFER_SINGLE_EXPAND = offersSingleBase + "OfferExpand"
    const val OFFER_SINGLE_COLLAPSE = offersSingleBase + "OfferCollapse"
    const val OFFER_SINGLE_DISMISS = offersSingleBase + "OfferDismiss"
    const val OFFER_SINGLE_VIEW_DE = offersSingleBaseDe + "OfferView"
    const val OFFER_SINGLE_CLICK_DE = offersSingleBaseDe + "OfferClick"
    const val OFFER_SINGLE_ENGAGE_DE = offersSingleBaseDe + "OfferEngage"
    const val OFFER_SINGLE_EXPAND_DE = offersSingleBaseDe + "OfferExpand"
    const val OFFER_SINGLE_COLLAPSE_DE = offersSingleBaseDe + "OfferCollapse"
    const val OFFER_SINGLE_DISMISS_DE = offersSingleBaseDe + "OfferDismiss"

    const val OFFER_CAROUSEL_VIEW = offersCarouselBase + "OfferView"
    const val OFFER_CAROUSEL_CLICK = offersCarouselBase + "OfferClick"
    const val OFFER_CAROUSEL_ENGAGE = offersCarouselBase + "OfferEngage"
    const val OFFER_CAROUSEL_DISMISS = offersCarouselBase + "OfferDismiss"
    const val OFFER_CAROUSEL_VIEW_DE = offersCarouselBaseDe + "OfferView"
    const val OFFER_CAROUSEL_CLICK_DE = offersCarouselBaseDe + "OfferClick"
    const val OFFER_CAROUSEL_ENGAGE_DE = offersCarouselBaseDe + "OfferEngage"
    const val OFFER_CAROUSEL_DISMISS_DE = offersCarouselBaseDe + "OfferDismiss"

    /**
     * The compare cards placement has Click and Engage tags only; its screen view tag is
     * COMPARE_CARD_SCREEN_VIEW further down.
     */
    const val OFFER_CC_CLICK = offersCompareCardsBase + "OfferClick"
    const val OFFER_CC_ENGAGE = offersCompareCardsBase + "OfferEngage"
    const val OFFER_CC_CLICK_DE = offersCompareCardsBaseDe + "OfferClick"
    const val OFFER_CC_ENGAGE_DE = offersCompareCardsBaseDe + "OfferEngage"

    /**
     * Insight tags reuse the offer bases and differ from the offer tags only in the word
     * "Insight", e.g. "Events.Marketplace.InsightView" next to "Events.Marketplace.OfferView".
     */
    const val INSIGHT_MP_VIEW = offersMarketplaceBase + "InsightView"
    const val INSIGHT_MP_CLICK = offersMarketplaceBase + "InsightClick"
    const val INSIGHT_MP_ENGAGE = offersMarketplaceBase + "InsightEngage"
    const val INSIGHT_MP_DISMISS = offersMarketplaceBase + "InsightDismiss"
    const val INSIGHT_MP_VIEW_DE = offersMarketplaceBaseDe + "InsightView"
    const val INSIGHT_MP_CLICK_DE = offersMarketplaceBaseDe + "InsightClick"
    const val INSIGHT_MP_ENGAGE_DE = offersMarketplaceBaseDe + "InsightEngage"
    const val INSIGHT_MP_DISMISS_DE = offersMarketplaceBaseDe + "InsightDismiss"

    const val INSIGHT_SINGLE_VIEW = offersSingleBase + "InsightView"
    const val INSIGHT_SINGLE_CLICK = offersSingleBase + "InsightClick"
    const val INSIGHT_SINGLE_ENGAGE = offersSingleBase + "InsightEngage"
    const val INSIGHT_SINGLE_EXPAND = offersSingleBase + "InsightExpand"
    const val INSIGHT_SINGLE_COLLAPSE = offersSingleBase + "InsightCollapse"
    const val INSIGHT_SINGLE_DISMISS = offersSingleBase + "InsightDismiss"
    const val INSIGHT_SINGLE_VIEW_DE = offersSingleBaseDe + "InsightView"
    const val INSIGHT_SINGLE_CLICK_DE = offersSingleBaseDe + "InsightClick"
    const val INSIGHT_SINGLE_ENGAGE_DE = offersSingleBaseDe + "InsightEngage"
    const val INSIGHT_SINGLE_EXPAND_DE = offersSingleBaseDe + "InsightExpand"
    const val INSIGHT_SINGLE_COLLAPSE_DE = offersSingleBaseDe + "InsightCollapse"
    const val INSIGHT_SINGLE_DISMISS_DE = offersSingleBaseDe + "InsightDismiss"

    const val INSIGHT_CAROUSEL_VIEW = offersCarouselBase + "InsightView"
    const val INSIGHT_CAROUSEL_CLICK = offersCarouselBase + "InsightClick"
    const val INSIGHT_CAROUSEL_ENGAGE = offersCarouselBase + "InsightEngage"
    const val INSIGHT_CAROUSEL_DISMISS = offersCarouselBase + "InsightDismiss"
    const val INSIGHT_CAROUSEL_VIEW_DE = offersCarouselBaseDe + "InsightView"
    const val INSIGHT_CAROUSEL_CLICK_DE = offersCarouselBaseDe + "InsightClick"
    const val INSIGHT_CAROUSEL_ENGAGE_DE = offersCarouselBaseDe + "InsightEngage"
    const val INSIGHT_CAROUSEL_DISMISS_DE = offersCarouselBaseDe + "InsightDismiss"

    /**
     * Filter and sort tags exist for the marketplace only, and disclosure tags for the carousel
     * and the marketplace, each again in an Events and an Actions form.
     */
    const val MP_FILTER_ENGAGE = offersMarketplaceBase + "FilterEngage"
    const val MP_FILTER_ENGAGE_DE = offersMarketplaceBaseDe + "FilterEngage"
    const val MP_SORT_ENGAGE = offersMarketplaceBase + "SortEngage"
    const val MP_SORT_ENGAGE_DE = offersMarketplaceBaseDe + "SortEngage"
    const val CAROUSEL_DISCLOSURE_ENGAGE = offersCarouselBase + "DisclosureEngage"
    const val CAROUSEL_DISCLOSURE_ENGAGE_DE = offersCarouselBaseDe + "DisclosureEngage"
    const val MP_DISCLOSURE_ENGAGE = offersMarketplaceBase + "DisclosureEngage"
    const val MP_DISCLOSURE_ENGAGE_DE = offersMarketplaceBaseDe + "DisclosureEngage"

    //f7d ftu intent tags (mercury)
    const val F7D_FTU_INTENT = f7dFtuIntentBase + "Screens.f7d_intent_mercury"
    const val F7D_FTU_CONNECTION_SUCCESS =
        f7dFtuIntentBase + "Screens.f7d_connection_success"
    /**
     * FTU screen tags insert a "Screens." level after the base, e.g. F7D_FTU_INSIGHT_LOADER is
     * "Features.FTU.Screens.f7d_insight_loader", while the drawer interaction tags below use
     * "Engagements." instead.
     */
    const val F7D_FTU_INSIGHT_LOADER = f7dFtuIntentBase + "Screens.f7d_insight_loader"
    const val F7D_FTU_INSIGHT_SPENDING = f7dFtuIntentBase + "Screens.f7d_insight_spending"
    const val FDP_SECURITY_DRAWER_VIEWED = f7dFtuIntentBase + "Screens.f7d_fdp_security_drawer"
    /**
     * Resolves to "Features.FTU.Engagements.f7d_fdp_security_drawer_dismissed"; the drawer's view
     * tag sits under "Screens." and its interaction tags under "Engagements.".
     */
    const val FDP_SECURITY_DRAWER_HIDDEN =
        f7dFtuIntentBase + "Engagements.f7d_fdp_security_drawer_dismissed"
    const val FDP_SECURITY_DRAWER_OPEN_LINK =
        f7dFtuIntentBase + "Engagements.f7d_fdp_security_drawer_open_link"
    /**
     * FDP_SECURITY_DRAWER_EXPANDED resolves to a suffix ending "f7d_fdp_security_open_drawer", so
     * searching for "expanded" in the value finds nothing.
     */
    const val FDP_SECURITY_DRAWER_EXPANDED =
        f7dFtuIntentBase + "Engagements.f7d_fdp_security_open_drawer"
    /**
     * Differs from FDP_SECURITY_DRAWER_OPEN_LINK by its suffix,
     * "f7d_jumpoff_security_drawer_open_link", not by its prefix.
     */
    const val SECURITY_DRAWER_OPEN_LINK =
        f7dFtuIntentBase + "Engagements.f7d_jumpoff_security_drawer_open_link"

    //f7d personal loan
    const val PERSONAL_LOAN_USER_INPUT_SCREEN_VIEW =
        personalLoanScreenBase + "user_input"
    /**
     * Personal loan screen tags are short ids under "Screens.", e.g. "Screens.results", and the
     * loan action tags are under "Actions.PersonalLoans.", e.g.
     * "Actions.PersonalLoans.ApplicationCreated".
     */
    const val PERSONAL_LOAN_RESULT_SCREEN_VIEW = personalLoanScreenBase + "results"
    const val PERSONAL_LOAN_PII_SCREEN_VIEW = personalLoanScreenBase + "pii_edit"
    const val PERSONAL_LOAN_APPLICATION_CREATED =
        personalLoanActionBase + "ApplicationCreated"
    const val PERSONAL_LOAN_OFFER_CLICK = personalLoanActionBase + "OfferClick"
    const val PERSONAL_LOAN_OFFER_RETURNED = personalLoanActionBase + "OfferReturned"
    const val PERSONAL_LOAN_NO_OFFER_RETURNED = personalLoanActionBase + "NoOffersReturned"
    const val PERSONAL_LOAN_OFFER_VIEW = personalLoanActionBase + "OfferView"
    /**
     * PERSONAL_LOAN_UNLOCK_RATES resolves to "Actions.PersonalLoans.AgreeConsentClick".
     */
    const val PERSONAL_LOAN_UNLOCK_RATES = personalLoanActionBase + "AgreeConsentClick"
    const val PERSONAL_LOAN_SAVE_EDIT_PII_CLICK =
        personalLoanActionBase + "SaveEditPIIClick"
    const val PERSONAL_LOAN_SEE_MORE_OFFER_CLICK =
        personalLoanActionBase + "SeeMoreOffersClick"

    /**
     * INSURANCE_SCREEN_VIEW resolves to "Screens.Insurance" in the same namespace as the personal
     * loan screens, and its click tag has an Events and an Actions form like the other marketplace
     * tags.
     */
    const val INSURANCE_SCREEN_VIEW = offersScreenViewBase + "Insurance"
    const val INSURANCE_MP_CLICK = offersMarketplaceBase + "InsuranceOfferClick"
    const val INSURANCE_MP_CLICK_DE = offersMarketplaceBaseDe + "InsuranceOfferClick"

    /**
     * Resolves to "Screens.CompareCards".
     */
    const val COMPARE_CARD_SCREEN_VIEW = offersScreenViewBase + "CompareCards"

    //experiments
    const val EXPERIMENT_ID = "experimentId"

    // F7D
    const val F7dBase = "Features.F7D."
    /**
     * F7D tags use snake_case suffixes shaped "pre_auth_<screen>_<action>", e.g.
     * F7D_PRE_AUTH_ALL_IN_ONE_SWIPE is "Features.F7D.pre_auth_all_in_one_swipe".
     */
    const val F7D_PRE_AUTH_ALL_IN_ONE_CREATE_ACCOUNT_ENGAGED =
        F7dBase + "pre_auth_all_in_one_create_account_engaged"
    const val F7D_PRE_AUTH_ALL_IN_ONE_SIGN_IN_ENGAGED =
        F7dBase + "pre_auth_all_in_one_sign_in_engaged"
    const val F7D_PRE_AUTH_ALL_IN_ONE_SWIPE = F7dBase + "pre_auth_all_in_one_swipe"
    const val F7D_PRE_AUTH_ALL_IN_ONE_VIEWED = F7dBase + "pre_auth_all_in_one_viewed"
    const val F7D_PRE_AUTH_BUDGETS_CREATE_ACCOUNT_ENGAGED =
        F7dBase + "pre_auth_budgets_create_account_engaged"
    const val F7D_PRE_AUTH_BUDGETS_SIGN_IN_ENGAGED =
        F7dBase + "pre_auth_budgets_sign_in_engaged"
    const val F7D_WALKTHROUGH_FEEDBACK_VIEWED = F7dBase + "walkthrough_feedback_viewed"
    const val F7D_WALKTHROUGH_FEEDBACK_ENGAGED = F7dBase + "walkthrough_feedback_engaged"
    const val F7D_PRE_AUTH_BUDGETS_VIEWED = F7dBase + "pre_auth_budgets_viewed"
    const val F7D_PRE_AUTH_BUDGETS_SWIPE = F7dBase + "pre_auth_budgets_swipe"
    const val F7D_PRE_AUTH_CREATE_ACCOUNT_DETAIL_SCREEN_ENGAGED =
        F7dBase + "pre_auth_create_account_detail_screen_engaged"
    const val F7D_PRE_AUTH_CREATE_ACCOUNT_DETAIL_SCREEN_VIEWED =
        F7dBase + "pre_auth_create_account_detail_screen_viewed"
    const val F7D_PRE_AUTH_GOALS_CREATE_ACCOUNT_ENGAGED =
        F7dBase + "pre_auth_goals_create_account_engaged"
    const val F7D_PRE_AUTH_GOALS_SIGN_IN_ENGAGED =
        F7dBase + "pre_auth_goals_sign_in_engaged"

    /**
     * There is one focus-out tag per sign-up field, for country, first name and zip code, e.g.
     * "Features.F7D.progressive_sign_up_focusout_country".
     */
    const val F7D_PROGRESSIVE_SIGN_UP_FOCUSOUT_COUNTRY =
        F7dBase + "progressive_sign_up_focusout_country"
    const val F7D_PROGRESSIVE_SIGN_UP_FOCUSOUT_FIRST_NAME =
        F7dBase + "progressive_sign_up_focusout_first_name"
    const val F7D_PROGRESSIVE_SIGN_UP_FOCUSOUT_ZIP_CODE =
        F7dBase + "progressive_sign_up_focusout_zip_code"

    const val F7D_PRE_AUTH_GOALS_SWIPE = F7dBase + "pre_auth_goals_swipe"
    const val F7D_PRE_AUTH_GOALS_VIEWED = F7dBase + "pre_auth_goals_viewed"
    const val F7D_PRE_AUTH_INSIGHTS_CREATE_ACCOUNT_ENGAGED =
        F7dBase + "pre_auth_insights_create_account_engaged"
    const val F7D_PRE_AUTH_INSIGHTS_SIGN_IN_ENGAGED =
        F7dBase + "pre_auth_insights_sign_in_engaged"
    const val F7D_PRE_AUTH_INSIGHTS_SWIPE = F7dBase + "pre_auth_insights_swipe"
    /**
     * This value is "Features.F7D.pre_auth_insights_swipe_viewed", which keeps "swipe" before
     * "viewed", unlike the budgets and goals view tags, which end "_viewed" directly.
     */
    const val F7D_PRE_AUTH_INSIGHTS_VIEWED = F7dBase + "pre_auth_insights_swipe_viewed"
    const val F7D_PRE_AUTH_LOGIN_SCREEN_SIGN_IN_ENGAGED =
        F7dBase + "pre_auth_login_screen_sign_in_engaged"
    const val F7D_PRE_AUTH_LOGIN_SCREEN_SIGN_UP_ENGAGED =
        F7dBase + "pre_auth_login_screen_sign_up_engaged"
    const val F7D_PRE_AUTH_LOGIN_SCREEN_VIEWED = F7dBase + "pre_auth_login_screen_viewed"
    const val F7D_WALKTHROUGH_TOOLTIP_VIEWED = F7dBase + "walkthrough_intro_tooltip_viewed"
    const val F7D_WALKTHROUGH_TOOLTIP_ENGAGED = F7dBase + "walkthrough_intro_tooltip_engaged"
    /**
     * The dismissed tooltip tag ends in "_dismiss", e.g.
     * "Features.F7D.walkthrough_intro_tooltip_dismiss", while its siblings end in "_viewed" and
     * "_engaged".
     */
    const val F7D_WALKTHROUGH_TOOLTIP_DISMISSED = F7dBase + "walkthrough_intro_tooltip_dismiss"

    const val F7D_PROGRESSIVE_SIGN_UP_VIEWED = F7dBase + "progressive_sign_up_viewed"
    const val F7D_PROGRESSIVE_SIGN_UP_ENGAGED = F7dBase + "progressive_sign_up_engaged"
    /**
     * The two experiment tags are full literals under "Tracking." rather than F7dBase, and differ
     * only in their prod and e2e segments.
     */
    const val F7D_PROGRESSIVE_SIGN_UP_EXPERIMENT_EXPERIENCED_PROD =
        "Tracking.experiment_experienced_prod_fy22_3028"
    const val F7D_PROGRESSIVE_SIGN_UP_EXPERIMENT_EXPERIENCED_E2E =
        "Tracking.experiment_experienced_e2e_fy22_3028"

    /**
     * Resolves to "Features.F7D.walkthrough_intro_viewed", beside the tooltip tags that share the
     * "walkthrough_intro" stem.
     */
    const val F7D_WALKTHROUGH_INTRO_VIEWED = F7dBase + "walkthrough_intro_viewed"

    //====================Todays Updates==========================
    const val SUMMARY_VIEWED_TAG = "TodaysUpdates.ContentViewed.viewedTodaysUpdates"
    /**
     * Today's updates tags are full literals grouped by their second segment: "ContentViewed" for
     * displays, "ContentEngaged" for user actions and "ContentExperienced" for the experiment pair
     * at the end.
     */
    const val SUMMARY_TAPPED_INTO_TAG = "TodaysUpdates.ContentEngaged.tappedTodaysUpdates"
    const val SUMMARY_FEEDBACK_VIEWED_TAG = "TodaysUpdates.ContentViewed.viewedFeedbackScreen"
    /**
     * The two general feedback submissions differ only by their trailing "_1" and "_2".
     */
    const val SUMMARY_FEEDBACK_HELPFUL_SUBMITTED_TAG =
        "TodaysUpdates.ContentEngaged.submittedGeneralFeedback_1"
    const val SUMMARY_FEEDBACK_SUBMITTED_TAG =
        "TodaysUpdates.ContentEngaged.submittedGeneralFeedback_2"
    const val SUMMARY_FEEDBACK_DISMISS_TAG =
        "TodaysUpdates.ContentEngaged.dismissedGeneralFeedbackScreen"
    const val SUMMARY_TAPPED_BACK_TO_OVERVIEW_TAG =
        "TodaysUpdates.ContentEngaged.tappedBackToOverviewArrow"
    const val SUMMARY_CARD_ENGAGED = "TodaysUpdates.ContentEngaged.tappedCard"
    const val SUMMARY_CARD_VIEWED_TAG = "TodaysUpdates.ContentViewed.viewedCard"
    const val SUMMARY_FEEDBACK_SNACKBAR_VIEWED_TAG =
        "TodaysUpdates.ContentViewed.viewedFeedbackToast"
    const val SUMMARY_REFRESH_TAG = "TodaysUpdates.ContentEngaged.refreshedOverview"
    /**
     * The prod and e2e experiment tags differ only in their last word, matching the F7D experiment
     * pair above.
     */
    const val SUMMARY_EXPERIENCE_EXPERIENCED_PROD =
        "TodaysUpdates.ContentExperienced.android_summary_experiment_experienced_prod"
    const val SUMMARY_EXPERIENCE_EXPERIENCED_E2E =
        "TodaysUpdates.ContentExperienced.android_summary_experiment_experienced_e2e"

    //feedback - feedback content
    const val FEEDBACK_SEND_CONTENT_ENGAGED =
        feedbackBase + "send_feedback_content_engaged_mobile"

    /**
     * Resolves to "Features.OverviewCards.Cards.overview_tto_hook_viewed". Unlike the other
     * overview card view tags, this card id ends in "_viewed".
     */
    const val OVERVIEW_TTO_HOOK_VIEWED =
        coreOverviewCardsBase + "overview_tto_hook_viewed"
}
