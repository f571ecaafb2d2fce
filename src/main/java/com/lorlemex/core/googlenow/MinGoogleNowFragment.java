/*
 * Fragment that shows a Google sign-in view and pushes three spending cards (Food & Dining,
 * Entertainment, Gas & Fuel) to Google Now. getData fills six formatted strings: for each
 * category, this month's spending and a monthly average taken from a yearly total. On click, with
 * no stored Google token the auth activity opens. With a token, card ids 200, 201 and 202 are each
 * built from those strings into nested maps and sent by a background AsyncAction. The strings stay
 * null until getData has run, so sending earlier would put "null" into the card text.
 */
package com.lorlemex.core.googlenow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.data.dto.AggCatSpendingDto;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.service.rest.GoogleNowCardService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MLog;
import com.lorlemex.core.util.MintFormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinGoogleNowFragment extends MintBaseFragment implements View.OnClickListener {
    /**
     * Public static key: all three card sends launch under it with the same action code, 100.
     */
    public static final AsyncAction.Key actionKey = new AsyncAction.Key(
            MinGoogleNowFragment.class, 0L);
    /**
     * Written by getData and read by sendSpendingByCategoryCard. "SoFar" holds the current month's
     * total, and "Usually" holds the yearly total divided by 12.
     */
    String foodSpendingSoFar;
    String foodSpendingUsually;
    String entertainmentSpendingSoFar;
    String entertainmentSpendingUsually;
    String gasSpendingSoFar;
    String gasSpendingUsually;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resId = CoreDelegate.getInstance().convertResourceId(
                R.layout.mint_min_google_sign_in);
        View v = inflater.inflate(resId, container, false);
        View sign_in = v.findViewById(R.id.overviewGoogleSignIn);
        // The mapped layout may not contain the sign-in view; the null check skips wiring the
        // listener in that case.
        if (sign_in != null) {
            sign_in.setOnClickListener(this);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        // With no token this click sends nothing and opens the auth activity instead.
        if (App.getDelegate().getGoogleToken() == null) {
            Intent mIntent = new Intent(getActivity(), GoogleAuthActivity.class);
            startActivity(mIntent);
        } else {
            sendSpendingByCategoryCard(200);
            sendSpendingByCategoryCard(201);
            sendSpendingByCategoryCard(202);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void getData() {

        // TODO refactor a function to DRY
        // Gets the spending by Food & Dining
        FilterSpec fs = new FilterSpec();
        // fs covers the current month and fsLastYear the range set by createYear. Both are reused
        // for all three categories, with only the category name changed each time.
        fs.createThisMonth();
        FilterSpec fsLastYear = new FilterSpec();
        fsLastYear.createYear();
        String categoryName = "Food & Dining";
        fs.setCategoryName(categoryName);

        // Takes the first aggregated row. An empty result list would throw
        // IndexOutOfBoundsException here and at each later get(0).
        AggCatSpendingDto thisMonthSpending = TxnDao.getInstance().getAggCatSpending(fs, false).get(0);
        double spendingThisMonth = thisMonthSpending.getAmount();  // got spending for current month
        foodSpendingSoFar = (MintFormatUtils.formatCurrencyWithLeadZero(spendingThisMonth)); // formatted value
        fsLastYear.setCategoryName(categoryName);
        AggCatSpendingDto lastYearSpending = TxnDao.getInstance().getAggCatSpending(fsLastYear, false).get(0);
        // Example: a yearly total of 1200.00 gives 100.0 per month, which is then formatted
        // without cents.
        double spendingPerMonthForLastYr = lastYearSpending.getAmount()/12.0;  // got average monthly spending over the year
        foodSpendingUsually = ((MintFormatUtils.formatCurrencyNoCents(spendingPerMonthForLastYr, 0))); // formatted value


        // Gets the spending by Entertainment
        categoryName = "Entertainment";
        fs.setCategoryName(categoryName);

        AggCatSpendingDto thisMonth = TxnDao.getInstance().getAggCatSpending(fs, false).get(0);
        entertainmentSpendingSoFar = MintFormatUtils.formatCurrencyWithLeadZero(thisMonth.getAmount());

        fsLastYear.setCategoryName(categoryName);
        AggCatSpendingDto forLastYear = TxnDao.getInstance().getAggCatSpending(fsLastYear, false).get(0);
        entertainmentSpendingUsually = MintFormatUtils.formatCurrencyNoCents(forLastYear.getAmount() / 12.0, 0);


        // Gets the spending by Gas & Fuel
        categoryName = "Gas & Fuel";
        fs.setCategoryName(categoryName);

        AggCatSpendingDto thisMonthGas = TxnDao.getInstance().getAggCatSpending(fs, false).get(0);
        gasSpendingSoFar = MintFormatUtils.formatCurrencyWithLeadZero(thisMonthGas.getAmount());

        fsLastYear.setCategoryName(categoryName);
        AggCatSpendingDto forLastYearGas = TxnDao.getInstance().getAggCatSpending(fsLastYear, false).get(0);
        gasSpendingUsually = MintFormatUtils.formatCurrencyNoCents(forLastYearGas.getAmount() / 12.0, 0);

    }

    private void sendSpendingByCategoryCard(final int nowCardId) {
        String categoryName="";
        String spendingSoFar="";
        String spendingUsually="";
        // Any id other than 200 to 202 leaves the title and both amounts as empty strings.
        switch (nowCardId) {
            case 200:
                categoryName = "Food & Dining";
                spendingSoFar = foodSpendingSoFar;
                spendingUsually = foodSpendingUsually;
                break;
            case 201:
                categoryName = "Entertainment";
                spendingSoFar = entertainmentSpendingSoFar;
                spendingUsually = entertainmentSpendingUsually;
                break;
            case 202:
                categoryName = "Gas & Fuel";
                spendingSoFar = gasSpendingSoFar;
                spendingUsually = gasSpendingUsually;
                break;
        }

        // simpleCard holds the title, the body text, a link and a single image placed at the
        // start.
        Map<String, Object> simpleCard = new HashMap<>();
        simpleCard.put("title", categoryName);
        simpleCard.put("text",
                "This month you have spent " + spendingSoFar + ". On an average, you spend "
                        + spendingUsually + " per month");
        simpleCard.put("uri", "https://www.app.example");
        Map<String, String> image = new HashMap<>();
        image.put("uri",
                "https://images.app.example/i/app_logos/icn_app_xxxhdpi.png");
        List<Map<String, String>> lm = new ArrayList<>();
        lm.add(image);
        simpleCard.put("images", lm);
        simpleCard.put("imagePosition", "start");

        // Card is shown from 20 to 80 seconds from now
        Calendar date = Calendar.getInstance();

        // Example: at 1,000,000 ms, start becomes 1020 s and end 1080 s. Integer division
        // truncates both to whole epoch seconds.
        date.setTimeInMillis(System.currentTimeMillis() + 20000);
        Map<String, Long> startTime = new HashMap<>();
        startTime.put("seconds", date.getTimeInMillis() / 1000);
        // The clock is read again, so the end is 80 s after this call and not exactly 60 s after
        // the start.
        date.setTimeInMillis(System.currentTimeMillis() + 80000);
        Map<String, Long> endTime = new HashMap<>();
        endTime.put("seconds", date.getTimeInMillis() / 1000);
        Map<String, Map<String, Long>> timeRange = new HashMap<>();
        timeRange.put("startTime", startTime);
        timeRange.put("endTime", endTime);

        Map<String, Object> triggers = new HashMap<>();
        triggers.put("timeRange", timeRange);

        // content wraps the card with a locale array, and cardMap pairs it with the triggers as
        // the payload for sendCard.
        Map<String, Object> content = new HashMap<>();
        content.put("simpleCard", simpleCard);
        String[] locale = {"en_us"};
        content.put("locale", locale);

        // Declared final so the anonymous Action can capture it.
        final Map<String, Object> cardMap = new HashMap<String, Object>();
        cardMap.put("content", content);
        cardMap.put("triggers", triggers);

        // The network call runs inside the Action and is launched under the shared key with code
        // 100.
        AsyncAction.launch(actionKey, 100, new AsyncAction.Action() {

            @Override
            public ResponseDto run() {
                return new GoogleNowCardService().sendCard(cardMap);
            }

        });

    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int actionCode, ResponseDto response) {
        // Only logs the status, and response is dereferenced with no null check.
        MLog.v("Robin", "response status is "+response.getStatus());
    }
}
