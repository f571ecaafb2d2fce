/*
 * Configured through chained setters, apply polls Espresso for a view matched by id or text,
 * optionally under an ancestor id, and fails the test if the view never shows within maxWait
 * attempts. apply(long) builds a ViewAction on the root view that keeps the main looper running
 * for the given time. applyUntil performs that action once.
 */
package com.intuit.mint.automator.marker.misc;

import androidx.test.espresso.Espresso;
import androidx.test.espresso.NoMatchingViewException;
import androidx.test.espresso.UiController;
import androidx.test.espresso.ViewAction;
import androidx.test.espresso.assertion.ViewAssertions;
import androidx.test.espresso.matcher.ViewMatchers;

import android.view.View;

import junit.framework.Assert;
import junit.framework.AssertionFailedError;

import org.hamcrest.CoreMatchers;
import org.hamcrest.Matcher;

// Waits for a view, by id or by text, to be displayed
// between state transitions
public class Delay {
    private int id;
    private String text;
    /**
     * When true, the view is matched by text; when false, it is matched by id.
     */
    private boolean isWaitingForText;
    /**
     * A value of 0 means no ancestor filter, so the whole hierarchy is searched.
     */
    private int ancestorId;
    /**
     * Counts polling rounds, each followed by a one-second pause, so the default of 40 allows
     * roughly 40 seconds.
     */
    private int maxWait = 40;

    public int getId() {
        return id;
    }

    public Delay setId(int id) {
        this.id = id;
        return this;
    }

    public String getText() {
        return text;
    }

    public Delay setText(String text) {
        this.text = text;
        return this;
    }

    public boolean isWaitingForText() {
        return isWaitingForText;
    }

    public Delay setWaitingForText(boolean waitingForText) {
        isWaitingForText = waitingForText;
        return this;
    }

    public int getMaxWait() {
        return maxWait;
    }

    public Delay setMaxWait(int maxWait) {
        this.maxWait = maxWait;
        return this;
    }

    public int getAncestorId() {
        return ancestorId;
    }

    public Delay setAncestorId(int ancestorId) {
        this.ancestorId = ancestorId;
        return this;
    }

	public ViewAction apply(final long millis) {
		return new ViewAction() {

			@Override
			public void perform(UiController uiController, View v) {
				// Keeps the UI thread processing messages for the time instead of blocking it, so
				// the screen can keep updating during the wait.
				uiController.loopMainThreadForAtLeast(millis);
			}

			@Override
			public String getDescription() {
				return "wait for " + millis + " milliseconds";
			}

			@Override
			public Matcher<View> getConstraints() {
				// The action may only be performed on the root view, which is why every caller
				// targets isRoot.
				return ViewMatchers.isRoot();
			}
		};
	}

	public void applyUntil(final long millis) {
		Espresso.onView(ViewMatchers.isRoot()).perform(apply(millis));
	}

    /**
     * Example with maxWait 3 and the view never found: checks fail as wait goes 3→2→1→0, with a
     * pause after each, and then the test fails. A maxWait of 0 fails at once without checking,
     * and a negative value neither checks nor fails.
     */
    public void apply() {
        int wait = maxWait;

        // poll once per second until the view shows up or the attempts run out
        while(wait>0 && !checkIfViewIsPresent(id, text, isWaitingForText, ancestorId)) {
            wait--;
            Espresso.onView(ViewMatchers.isRoot()).perform(apply(1000));
        }

        // wait stays above 0 whenever a check succeeded, so this fires only after every attempt
        // failed or when maxWait was 0.
        if(wait == 0)
            Assert.fail("The expected page name: " + text + " was not found");
    }

    private boolean checkIfViewIsPresent(int id, String text, boolean isWaitingForText, int parentId) {
        return (isWaitingForText) ? checkIfTextIsPresent(text, parentId) : checkIfIdIsPresent(id, parentId);
    }

    private boolean checkIfTextIsPresent(String text, int parentId) {
        // A view that exists but is not displayed counts as absent, because the isDisplayed
        // assertion fails and that failure is caught.
        boolean isPresent = false;
        try {
            // With parentId 0 any matching view anywhere counts; otherwise only matches inside the
            // view with that id count.
            if(parentId == 0)
                Espresso.onView(ViewMatchers.withText(text))
                        .check(ViewAssertions.matches(ViewMatchers.isDisplayed()));
            else
                Espresso.onView(CoreMatchers.allOf(ViewMatchers.withText(text), ViewMatchers.isDescendantOfA(ViewMatchers.withId(parentId))))
                        .check(ViewAssertions.matches(ViewMatchers.isDisplayed()));
            // Reached only when the display check passed without throwing.
            isPresent = true;

        } catch (NoMatchingViewException e) {

        } catch (AssertionFailedError ae) {

        }

        return isPresent;
    }

    private boolean checkIfIdIsPresent(int id, int parentId) {
        // Same rules as the text check, matching by resource id instead; other Espresso
        // exceptions, such as several views matching, are not caught and propagate out of apply.
        boolean isPresent = false;
        try {
            if(parentId == 0)
                Espresso.onView(ViewMatchers.withId(id))
                    .check(ViewAssertions.matches(ViewMatchers.isDisplayed()));
            else
                Espresso.onView(CoreMatchers.allOf(ViewMatchers.withId(id), ViewMatchers.isDescendantOfA(ViewMatchers.withId(parentId))))
                        .check(ViewAssertions.matches(ViewMatchers.isDisplayed()));
            isPresent = true;

        } catch (NoMatchingViewException e) {

        } catch (AssertionFailedError ae) {

        }

        return isPresent;
    }
}
