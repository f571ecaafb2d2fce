/*
 * Drives the discretionary-spending flow under Robolectric. Each test empties the DAOs, loads one
 * category with id 701 and one or two of today's transactions from JSON, starts the flow through
 * Navigator and builds DiscretionarySpendingActivity from the intent that call recorded. Screens
 * change through posted and delayed work, so waitFor advances the main looper until a view
 * appears, and drag feeds the card stack a synthetic horizontal swipe. The tests check the count
 * of cards left, the results headline, a card's category name and back navigation.
 */
package com.lorlemex.transactions.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlemex.app.MintTestRunner;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.shared.cache.MintUserPreference;
import com.lorlemex.navigation.Navigator;
import com.lorlemex.transactions.R;
import com.lorlemex.transactions.spending.presentation.view.activity.DiscretionarySpendingActivity;
import com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel;
import com.lorlemex.transactions.spending.domain.GetSuggestedActionsUseCase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

/**
 * D, classify discretionary spending: the flow the overview's card starts lists this month's spending one card at a
 * time; a card dragged right is a want, one dragged left an essential, and the results give each side's share.
 */
@RunWith(MintTestRunner.class)
public class DiscretionarySpendingFlowTest {

    /**
     * Builds one transaction in the lenient JSON that org.json accepts (bare keys, single quotes),
     * dated today so it lies in the current month. The amount is written negated, so txn(1,
     * "Cinema", 30) gives amount:-30. Both the category and the inferred category are 701, the id
     * the tests load into CategoryDao.
     */
    private static String txn(int id, String merchant, int amount) {
        String day = LocalDate.now().toString();
        return "{id:" + id + ", type:'0', accountId:1, description:'" + merchant + "', amount:-" + amount + ", categoryId:701,"
                + " inferredCategoryId:701, datePostedString:'" + day + "', originalDatePostedString:'" + day + "', userNote:'',"
                + " pending:false, duplicate:false, manualTransactionType:'', tags:[]}";
    }

    /**
     * Runs after every test. The ResultsViewModel is built only to reach MintUserPreference, and
     * clearDataInPrefs removes any stored split so it cannot carry into the next test's flow.
     */
    @After
    public void forgetResults() {
        Application app = RuntimeEnvironment.getApplication();
        new ResultsViewModel(new GetSuggestedActionsUseCase(), MintUserPreference.Companion.getInstance(app)).clearDataInPrefs();
    }

    /**
     * Polls up to 100 times. Each round moves the main looper's clock on by 100 ms, running
     * delayed work that falls due, then sleeps 20 ms of real time. It returns quietly if the
     * condition never holds, so a timeout shows up in the caller as a null view or a failed
     * assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Swipes from the view's centre: a down, then ten moves each a tenth of by further and 10 ms
     * apart, then an up at by from the start 120 ms after the down. With by = 480 the moves reach
     * x+48, x+96 … x+480; a positive by drags right, a negative one left.
     */
    private static void drag(View stack, float by) {
        long down = SystemClock.uptimeMillis();
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f;
        stack.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            stack.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x + by * step / 10, y, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x + by, y, 0));
        // One second of looper time lets the work the swipe posted run before the caller's next
        // drag or check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void dragsSortTheMonthsSpendingIntoWantsAndEssentials() throws Exception {
        AbstractDao.clearDaos();
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true);
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + txn(1, "Cinema", 30) + "," + txn(2, "Corner Market", 70) + "]}"), true);
        Application app = RuntimeEnvironment.getApplication();
        Navigator.INSTANCE.startDiscSpendingFlow(app);
        // Robolectric records the activity Navigator starts rather than launching it;
        // getNextStartedActivity takes that intent, and setup() creates, starts and resumes the
        // activity with it.
        DiscretionarySpendingActivity screen = Robolectric.buildActivity(DiscretionarySpendingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> screen.findViewById(R.id.cta) != null);

        screen.findViewById(R.id.cta).performClick(); // the start card's call to action, then the intro moves on by itself
        // The intro moves on to the card stack by itself after a delay, which waitFor's clock
        // steps reach.
        waitFor(() -> screen.findViewById(R.id.card_stack_view) != null);
        TextView left = screen.findViewById(R.id.subtitle);
        // There is one card per loaded transaction, so two transactions give "2 transactions
        // left".
        assertEquals("2 transactions left", left.getText().toString());

        View stack = screen.findViewById(R.id.card_stack_view);
        drag(stack, stack.getWidth()); // right: a want
        drag(stack, -stack.getWidth()); // left: an essential
        waitFor(() -> screen.findViewById(R.id.results_title) != null);

        TextView title = screen.findViewById(R.id.results_title);
        // Wants of 30 (Cinema) plus essentials of 70 (Corner Market) total 100, so essentials take
        // 70 / 100 = 70%.
        assertEquals("70% of your spending went to essentials", title.getText().toString());
    }

    @Test
    public void eachCardNamesItsTransactionsCategory() throws Exception {
        AbstractDao.clearDaos();
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true);
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + txn(1, "Corner Market", 70) + "]}"), true);
        Application app = RuntimeEnvironment.getApplication();
        Navigator.INSTANCE.startDiscSpendingFlow(app);
        DiscretionarySpendingActivity screen = Robolectric.buildActivity(DiscretionarySpendingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> screen.findViewById(R.id.cta) != null);

        screen.findViewById(R.id.cta).performClick();
        // The category view is part of a card, so it exists only once the intro has given way to
        // the stack.
        waitFor(() -> screen.findViewById(R.id.txn_category) != null);
        TextView category = screen.findViewById(R.id.txn_category);
        assertEquals("Groceries", category.getText().toString()); // the name the category table gives id 701
    }

    /**
     * Shared setup for the back tests: one transaction of 70 in category 701, the flow started and
     * the start card's call to action shown.
     */
    private static DiscretionarySpendingActivity startFlowWithOneTransaction() throws Exception {
        AbstractDao.clearDaos();
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true);
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + txn(1, "Corner Market", 70) + "]}"), true);
        Application app = RuntimeEnvironment.getApplication();
        Navigator.INSTANCE.startDiscSpendingFlow(app);
        DiscretionarySpendingActivity screen = Robolectric.buildActivity(DiscretionarySpendingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> screen.findViewById(R.id.cta) != null);
        return screen;
    }

    @Test
    public void backWithinTheIntrosTwoSecondsStaysOnTheStart() throws Exception {
        DiscretionarySpendingActivity screen = startFlowWithOneTransaction();
        screen.findViewById(R.id.cta).performClick();
        // idle() runs only work already due and does not move the clock, so the intro's delayed
        // move to the cards has not yet happened.
        shadowOf(Looper.getMainLooper()).idle();
        screen.onBackPressed(); // before the intro moves on by itself
        // Three seconds is past the two seconds the test name gives, so the cards would be showing
        // now if the back press had not kept the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(screen.findViewById(R.id.cta));
        assertNull(screen.findViewById(R.id.card_stack_view));
    }

    @Test
    public void backFromTheCardsGoesToTheStartAndBackAgainLeaves() throws Exception {
        DiscretionarySpendingActivity screen = startFlowWithOneTransaction();
        screen.findViewById(R.id.cta).performClick();
        waitFor(() -> screen.findViewById(R.id.card_stack_view) != null);
        // Back from the card stack returns to the start card, not to the intro.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.findViewById(R.id.cta));
        screen.onBackPressed(); // the start is the flow's first screen
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
