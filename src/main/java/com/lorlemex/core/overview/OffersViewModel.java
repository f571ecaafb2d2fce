/*
 * Loads credit card offers for the offers tab from four services (my matches, business, student
 * and intro APR) and gives observers the currently filtered list, with formatted fields for each
 * card. build clears the four lists, reads the user's credit score in the background, then fires
 * the four requests. Each callback stores its list, or an empty list on failure, and calls
 * updateIfReady, which notifies observers only once all four are non-null and then reapplies the
 * saved filter. filterOffersBySelection rebuilds filteredOffersList from one source list, or from
 * the my-matches list for reward-type filters, dropping offers whose minimum score the user misses
 * or that have no web link. Observers get false when a build starts and true whenever the list
 * changes.
 */
package com.lorlemex.core.overview;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.bup.smartAd.entity.AdResponse;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.service.AdviceService;
import com.lorlemex.data.service.offers.BuisnessOffersService;
import com.lorlemex.data.service.offers.IntroAprOffersService;
import com.lorlemex.data.service.offers.MyMatchesOffersService;
import com.lorlemex.data.service.offers.Offer;
import com.lorlemex.data.service.offers.Offers;
import com.lorlemex.data.service.offers.Personalization;
import com.lorlemex.data.service.offers.StudentOffersService;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OffersViewModel extends OffersTabViewModel {
    /**
     * This is the list the card accessors read. It is cleared and refilled in place and never
     * replaced, so size and isEmpty need no null check.
     */
    private List<Offer> filteredOffersList = new ArrayList<Offer>();
    /**
     * Each source list is null while its request is pending and non-null once it has succeeded or
     * failed; updateIfReady depends on that.
     */
    private List<Offer> businessOffersList;
    private List<Offer> myMatchesOffersList;
    private List<Offer> studentOffersList;
    private List<Offer> introAprOffersList;

    /**
     * The last filter chosen; getOffersFilter falls back to it for an unknown id.
     */
    private OffersFilter defaultOffersFilter = OffersFilter.MY_MATCHES;
    private Context context;
    private int filterId;
    /**
     * The score used for minimum-score filtering and passed to each offers service; it is set
     * during build.
     */
    private int creditScore;
    private boolean hasCreditScore;
    private static OffersViewModel instance;
    /**
     * Offers already reported as viewed, so switching filters does not report the same offer
     * twice; membership uses Offer's equals and hashCode.
     */
    private Set<Offer> offerImpressions = new HashSet<Offer>();


    /**
     * Creation is double-checked: only the first caller's context is kept, and later contexts are
     * ignored.
     */
    public static OffersViewModel getInstance(Context context) {
        if (instance == null) {
            synchronized (OffersViewModel.class) {
                if (instance == null) {
                    instance = new OffersViewModel(context);
                }
            }
        }
        return instance;
    }

    public OffersViewModel(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasCreditScore() {
        return hasCreditScore;
    }

    public Personalization getPersonalization(int cardIndex) {
        return getOMSOffer(cardIndex) != null ? getOMSOffer(cardIndex).getPersonalization() : null;
    }

    @Override
    public String getRewardType(int cardIndex) {
        return getOMSOffer(cardIndex) != null ? getOMSOffer(cardIndex).getRewardType() : "";
    }

    @Override
    public boolean hasApprovalOdds(int cardIndex) {
        return getPersonalization(cardIndex).getApprovalOdds() != null;
    }

    @Override
    public String getApprovalOdds(int cardIndex) {
        return getPersonalization(cardIndex).getApprovalOdds();
    }

    @Override
    public String getOfferDetailsImgSrc(int cardIndex) {
        return getOMSOffer(cardIndex) != null ? getOMSOffer(cardIndex).getOfferImgSrc() : "";
    }

    @Override
    public String getOfferText(int cardIndex) {
        return "";
    }

    @Override
    public String getOfferName(int cardIndex) {
        return getOMSOffer(cardIndex) != null ? getOMSOffer(cardIndex).getOfferName() : "";
    }

    @Override
    public String getFormattedIntroAprPeriod(int cardIndex) {
        Offer offer = getOMSOffer(cardIndex);
        String period;
        // Only the first period is shown. For example, periods [12] with isPeriodCycles false give
        // "12 Months", and a null or empty list gives "N/A".
        if (offer == null || offer.getIntroAprPeriods() == null || offer.getIntroAprPeriods().isEmpty()) {
            period = "N/A";
        } else {
            String postFix = offer.isPeriodCycles() ? " Billing cycles" : " Months";
            period = String.valueOf(offer.getIntroAprPeriods().get(0)) + postFix;
        }
        return period;
    }

    @Override
    public String getFormattedIntroAprRate(int cardIndex) {
        Offer offer = getOMSOffer(cardIndex);
        // "N/A" covers both a missing offer and a missing rate; otherwise the rate's double value
        // is passed to doubleToPercent with 2.
        return offer != null
                ? offer.getIntroAprRate() == null
                ? "N/A"
                : MintFormatUtils.doubleToPercent(offer.getIntroAprRate().doubleValue(), 2)
                : "N/A";
    }

    @Override
    public String getFormattedBalanceTransferPeriod(int cardIndex) {
        Offer offer = getOMSOffer(cardIndex);
        String period;
        if (offer == null || offer.getBalanceTransferPeriods() == null || offer.getBalanceTransferPeriods().isEmpty()) {
            period = "N/A";
        } else {
            // The same cycles-or-months suffix rule as for the intro APR period applies, using the
            // first balance transfer period.
            String postFix = offer.isPeriodCycles() ? " Billing cycles" : " Months";
            period = String.valueOf(offer.getBalanceTransferPeriods().get(0)) + postFix;
        }
        return period;
    }

    @Override
    public String getBalanceTransferRateText(int cardIndex) {
        return "";
    }

    @Override
    public String getOngoingAprRateType(int cardIndex) {
        Offer offer = getOMSOffer(cardIndex);
        return offer != null ? offer.getOngoingAprRateType() : "";
    }

    @Override
    public String getFormattedAnnualFee(int cardIndex) {
        Offer offer = getOMSOffer(cardIndex);
        // A fee of 95 is shown as "$95"; nothing beyond string concatenation formats the number.
        return offer == null ? "N/A" :
                offer.getAnnualFee() != null ? "$" + offer.getAnnualFee() : "N/A";
    }

    @Override
    public String getFormattedDisplayOngoingApr(int cardIndex) {
        return null;
    }

    @Override
    public void build(int filterId) {
        // Observers are notified with false before the lists are reset, and with true later from
        // updateIfReady or filterOffersBySelection.
        setChanged();
        notifyObservers(false);
        this.filterId = filterId;
        // Nulling all four lists makes updateIfReady wait until every request of this build has
        // answered.
        myMatchesOffersList = null;
        businessOffersList = null;
        studentOffersList = null;
        introAprOffersList = null;

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                CreditReportDto creditReportDto = CreditDao.getInstance().getLatestReport();
                CreditMonitorService.CreditMonitorStatus cmStatus = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus());
                // A score counts only when a report is stored and the status is
                // CREDIT_REPORT_RECEIVED; both conditions are needed.
                hasCreditScore = (creditReportDto != null && (cmStatus == CreditMonitorService.CreditMonitorStatus.CREDIT_REPORT_RECEIVED));
                // 726 is the fallback score used for filtering and for the requests when the user
                // has no received report.
                creditScore = 726;
                if (hasCreditScore) {
                    creditScore = creditReportDto.getScore();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The requests start only after the score is known, since each service is created
                // with creditScore.
                buildMyMatches();
                buildBuisness();
                buildStudent();
                buildIntroApr();
            }

        };

        task.execute();

    }

    private void buildMyMatches() {
        MyMatchesOffersService.getInstance(context, creditScore).get(new ServiceCaller<Offers>() {
            String filterString = "MOST_POPULAR";

            @Override
            public void success(Offers data) {
                myMatchesOffersList = data.getOffersList();
                // A my-matches success also fills the filtered list right away, so the default
                // view can show offers before the other three requests finish; the other lists
                // reach the screen only through a later filter call.
                loadFilteredOffersList(myMatchesOffersList);
                updateOffersSuccess(data, filterString, myMatchesOffersList);
            }

            @Override
            public void failure(Exception e) {
                sendEvent(false, filterString, 0, e.getMessage());
                // An empty list, not null, counts as loaded when the readiness check runs.
                myMatchesOffersList = new ArrayList<Offer>();
                updateIfReady();
            }
        });
    }

    private void buildBuisness() {
        BuisnessOffersService.getInstance(context, creditScore).get(new ServiceCaller<Offers>() {
            String filterString = "BUSINESS";

            @Override
            public void success(Offers data) {
                businessOffersList = data.getOffersList();
                updateOffersSuccess(data, filterString, businessOffersList);
            }

            @Override
            public void failure(Exception e) {
                sendEvent(false, filterString, 0, e.getMessage());
                businessOffersList = new ArrayList<Offer>();
                updateIfReady();
            }
        });
    }

    private void buildStudent() {
        StudentOffersService.getInstance(context, creditScore).get(new ServiceCaller<Offers>() {
            String filterString = "STUDENT";

            @Override
            public void success(Offers data) {
                studentOffersList = data.getOffersList();
                updateOffersSuccess(data, filterString, studentOffersList);
            }

            @Override
            public void failure(Exception e) {
                sendEvent(false, filterString, 0, e.getMessage());
                studentOffersList = new ArrayList<Offer>();
                updateIfReady();
            }
        });
    }

    private void buildIntroApr() {
        IntroAprOffersService.getInstance(context, creditScore).get(new ServiceCaller<Offers>() {
            String filterString = "INTRO_PURCHASE_APR";

            @Override
            public void success(Offers data) {
                introAprOffersList = data.getOffersList();
                updateOffersSuccess(data, filterString, introAprOffersList);
            }

            @Override
            public void failure(Exception e) {
                sendEvent(false, filterString, 0, e.getMessage());
                introAprOffersList = new ArrayList<Offer>();
                updateIfReady();
            }
        });
    }

    /**
     * Reports a successful request with the number of offers received, then checks whether all
     * four lists are in.
     */
    private void updateOffersSuccess(Offers data, String filterString, List<Offer> offerList) {
        sendEvent(true, filterString, data.getOffersList().size(), null);
        updateIfReady();
    }

    private boolean updateIfReady() {
        // Every callback calls this, but only the one that arrives last gets past the check;
        // earlier ones return false without notifying.
        if (myMatchesOffersList != null
                && businessOffersList != null
                && studentOffersList != null
                && introAprOffersList != null) {
            setChanged();
            notifyObservers(true);

            // A filterId of 0 or less skips refiltering, leaving whatever the my-matches success
            // loaded.
            if (filterId > 0) {
                filterOffersBySelection(filterId);
            }
            return true;
        }
        return false;
    }

    @Override
    public int size() {
        return filteredOffersList.size();
    }

    //Offset for the dummy card at the beginning of the list
    @Override
    public Offer getOMSOffer(int index) {
        // Index 0 and index 1 both give the first offer; index 3 gives the offer at list position
        // 2.
        if (filteredOffersList == null || !(filteredOffersList.size() > 0)) {
            return null;
        }
        if (index <= 0) {
            return filteredOffersList.get(0);
        } else {
            return filteredOffersList.get(index - 1);
        }
    }

    @Override
    public AdResponse getSmartAdOffer(int cardIndex) {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return filteredOffersList.isEmpty();
    }

    @Override
    public int getFilterId() {
        return filterId;
    }

    @Override
    public void setFilterId(int savedIndex) {
        this.filterId = savedIndex;
    }

    @Override
    public void filterOffersBySelection(int filterId) {
        // Because the result is stored, an unrecognized id later falls back to this filter.
        defaultOffersFilter = getOffersFilter(filterId);
        switch (defaultOffersFilter) {
            case MY_MATCHES:
                loadFilteredOffersList(myMatchesOffersList);
                break;
            case BUSINESS:
                loadFilteredOffersList(businessOffersList);
                break;
            case STUDENT:
                loadFilteredOffersList(studentOffersList);
                break;
            case INTRO_APR:
                loadFilteredOffersList(introAprOffersList);
                break;
            // Reward filters select from the my-matches list instead of making a separate request.
            case POINTS:
            case MILES:
            case CASH_BACK:
                filterByRewardType(defaultOffersFilter);
                break;
            default:
                break;
        }
        // Observers are notified even when the switch matched nothing and the list was left
        // untouched.
        setChanged();
        notifyObservers(true);
    }

    private void loadFilteredOffersList(List<Offer> offerList) {
        // Clearing first means a null source leaves an empty list rather than the previous
        // filter's offers.
        filteredOffersList.clear();

        if (offerList == null) {
            Log.e("Offers", "List is null");
            return;
        }

        for (Offer offer : offerList) {
            // An offer is listed only if the user meets its minimum score and its web link is
            // non-empty.
            if (isAboveMinCreditScore(offer) && !TextUtils.isEmpty(offer.getMintBillsWebLink())) {
                filteredOffersList.add(offer);
            }
        }
        limitFilteredListSize();
        sendViewImpressionsIfNeeded();
    }

    private void filterByRewardType(OffersFilter offersFilter) {
        filteredOffersList.clear();
        // Before my-matches has loaded, the filtered list stays empty.
        if (myMatchesOffersList == null) {
            return;
        }
        for (Offer offer : myMatchesOffersList) {
            // The filter's string must equal the offer's reward type exactly; equals is called on
            // the filter string, so a null reward type simply fails the test.
            if (offersFilter.getFilterString().equals(offer.getRewardType())
                    && isAboveMinCreditScore(offer)
                    && !TextUtils.isEmpty(offer.getMintBillsWebLink())) {
                filteredOffersList.add(offer);
            }
        }
        limitFilteredListSize();
        sendViewImpressionsIfNeeded();

    }

    //Show at most 4 offers unless feature 67 is supported
    private void limitFilteredListSize() {
        if (!MintDelegate.getInstance().supports(67)) {
            // Trimming from the end keeps the first four offers in service order; for example,
            // seven offers become positions 0 to 3.
            while (filteredOffersList.size() > 4) {
                filteredOffersList.remove(filteredOffersList.size() - 1);
            }
        }
    }

    //Send impressions for Offers and track which ones have already been impressed
    private void sendViewImpressionsIfNeeded() {
        for (int i = 0; i < filteredOffersList.size(); i++) {
            if (!offerImpressions.contains(filteredOffersList.get(i))) {
                // The position is reported one-based, as i + 1, giving the card's place in the
                // filtered list.
                AdviceService.trackAdvice(AdviceService.kAdviceListViewedEventType,
                        filteredOffersList.get(i), "OffersTab", i + 1);
            }
            offerImpressions.add(filteredOffersList.get(i));
        }
    }

    protected boolean isAboveMinCreditScore(Offer offer) {
        boolean isScoreAboveMin = true;
        // All non-digits are stripped, so "680+" becomes 680 and a user at 650 is excluded; a
        // string with no digits sets no minimum and the offer passes.
        String minScoreStr = offer.getMinCreditScore().replaceAll("\\D+", "");
        if (minScoreStr.length() != 0) {
            int minScore = Integer.parseInt(minScoreStr);
            if (creditScore < minScore) {
                isScoreAboveMin = false;
            }
        }
        return isScoreAboveMin;
    }

    private void sendEvent(boolean isSuccess, String filterString, int itemCount, String errorDesc) {
        // error_description is added only on failure, and in that case num_offers is 0.
        Event event = new Event("request_offer_list", filterString);
        event.addProp("is_successful", isSuccess);
        event.addProp("filter", filterString);
        event.addProp("num_offers", itemCount);
        if (!isSuccess) {
            event.addProp("error_description", errorDesc);
        }
        Reporter.getInstance(context).reportEvent(event);
    }

    @Override
    public OffersFilter getOffersFilter(int filterId) {
        for (OffersFilter offersFilter : OffersFilter.values()) {
            // Filters are matched by comparing getFilterTitle with the given id.
            if (offersFilter.getFilterTitle() == filterId) {
                return offersFilter;
            }
        }
        return defaultOffersFilter;
    }
}
