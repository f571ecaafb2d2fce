/*
 * Sends an insight through the generic content form and back, then reads the first call-to-action
 * of the rebuilt insight to check that its title and link survive both conversions.
 */
package com.intuit.beyond.library.common.utils;

import static org.junit.Assert.assertEquals;

import com.intuit.beyond.library.common.models.Cta;
import com.intuit.beyond.library.common.models.Insight;
import com.intuit.beyond.library.common.models.InsightContext;

import org.junit.Test;

import java.util.Collections;

/**
 * An insight shown as generic content and turned back into an insight keeps the link of its button.
 */
public class UserContentDataUtilTest {

    @Test
    public void anInsightTurnedIntoContentAndBackKeepsItsCtaLink() {
        InsightContext context = new InsightContext();
        // The Cta's boolean first argument is never asserted; only title and url are compared
        // after the round trip.
        context.setCta(Collections.singletonList(new Cta(true, "See how", "https://example.com/tips/save")));
        Insight insight = new Insight();
        insight.setId("tip-1");
        insight.setContext(context);

        // The output of createGenericContentObject goes straight into toInsight, so a field
        // dropped in either direction fails the test.
        Insight back = UserContentDataUtil.INSTANCE.toInsight(UserContentDataUtil.INSTANCE.createGenericContentObject(insight));

        Cta cta = back.getContext().getCta().get(0);
        assertEquals("See how", cta.getTitle());
        assertEquals("https://example.com/tips/save", cta.getUrl());
    }
}
