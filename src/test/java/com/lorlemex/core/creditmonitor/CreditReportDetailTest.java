package com.lorlemex.core.creditmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.intuit.service.LocalRest;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * I, see credit report detail: the payment-history screen (as the credit-score/on-time-payments link
 * opens it) lists the report's accounts from the tradelines service, the one with late payments
 * first; tapping an account opens its detail with what the report says about it.
 */
@RunWith(MintTestRunner.class)
public class CreditReportDetailTest {

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void idleUntil(Activity activity, int id) throws InterruptedException {
        for (int i = 0; i < 200 && activity.findViewById(id) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void paymentHistoryListsTheAccountsAndATapShowsOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        Map<String, String> answers = new HashMap<>();
        answers.put("/creditreports/0/tradelines", "{tradeLine:["
                + "{id:'t2', subscriberName:'Car Loan', creditorName:'AUTO CO', dateOpened:'2020-01-01T00:00:00', kindOfBusiness:{code:'A'},"
                + " detailedPaymentHistories:{latePaymentCount:0, totalPaymentCount:12, detailedPaymentHistory:[]}},"
                + "{id:'t1', subscriberName:'Blue Card', creditorName:'BLUE BANK', dateOpened:'2019-04-01T00:00:00', kindOfBusiness:{code:'B'},"
                + " currentBalance:'500', creditLimit:'2000', creditUtilization:'25',"
                + " detailedPaymentHistories:{latePaymentCount:1, totalPaymentCount:24, detailedPaymentHistory:["
                + "{year:'2025', months:[{name:'March', status:'LATE'}, {name:'April', status:'ON_TIME'}]}]}}]}");
        answers.put("/creditreports/0/inquiries", "{inquiry:[]}");
        answers.put("/creditreports/creditutilizationhistory", "{cumulative:{creditUtilization:[]}, tradelines:[]}");
        LocalRest.INSTANCE.serve(answers);

        Intent link = new Intent().setClassName(app, MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL).putExtra("detailScreenKey", 956);
        CreditDetailActivity detail = Robolectric.buildActivity(CreditDetailActivity.class, link).setup().get();
        idleUntil(detail, 101);

        // rows are numbered from 100, the account with late payments first
        CreditPaymentHistoryView late = detail.findViewById(100), onTime = detail.findViewById(101);
        assertEquals("Blue Card", late.getHistoryFINameView().getText().toString());
        assertEquals("Last late payment Mar 2025", late.getDescriptionView().getText().toString());
        assertEquals("1", text(late, R.id.tvNumLatePayments));
        assertEquals(View.VISIBLE, late.getMissingPaymentsView().getVisibility());
        assertEquals("Car Loan", onTime.getHistoryFINameView().getText().toString());
        assertEquals(app.getString(R.string.cs_on_time_payments, 12), onTime.getDescriptionView().getText().toString());

        late.getPaymentHistoryContentView().performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("t1", next.getStringExtra("selectedAccountIdKey"));
        CreditAccountDetailActivity screen = Robolectric.buildActivity(CreditAccountDetailActivity.class, next).setup().get();
        idleUntil(screen, R.id.tvCsBalance);
        View account = screen.getWindow().getDecorView();
        assertEquals("BLUE BANK", text(account, R.id.tvCsCreditorName));
        assertEquals("$500", text(account, R.id.tvCsBalance));
        assertEquals("$2,000", text(account, R.id.tvCsLimit));
        assertEquals("25%", text(account, R.id.tvSummaryAccountUsage));
        assertTrue(LocalRest.INSTANCE.getRequested().stream().anyMatch(r -> r.startsWith("GET ") && r.endsWith("/v1/creditreports/0/tradelines")));
    }
}
