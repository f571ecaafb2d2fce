/*
 * Tests the tier helper, which looks up a tier value from a name whatever its case and builds a
 * badge's title and subtitle from a list of tiers. The tier() helper wraps one name and header
 * into a TierModel with fixed plan details.
 */
package com.intuit.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.intuit.premium.data.model.TierModel;
import com.intuit.premium.utils.TierCarouselUtils;
import com.lorlemex.config.models.HeaderDetails;
import com.lorlemex.config.models.Tier;
import com.lorlemex.config.models.TierDetails;
import com.lorlemex.config.models.TierValue;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Pair;

import org.junit.Test;

/** The premium tiers are found by name, whatever its case, and give the badge its header. */
public class TierCarouselUtilsTest {

    /**
     * The same header goes into both header slots of the Tier, so either one yields the title and
     * subtitle given here.
     */
    private static TierModel tier(String name, String title, String subtitle) {
        HeaderDetails header = new HeaderDetails(title, subtitle);
        TierDetails details = new TierDetails("Plan", "$0", null, null, null, Collections.emptyList());
        return new TierModel(new Tier(name, header, header, details), null, null);
    }

    @Test
    public void tierNamesMatchWhateverTheirCaseAndUnknownOnesGiveNull() {
        assertEquals(TierValue.premium, TierCarouselUtils.INSTANCE.getTierByName("Premium"));
        assertEquals(TierValue.adfree, TierCarouselUtils.INSTANCE.getTierByName("ADFREE"));
        // A name with no matching tier, and a null name, both give null instead of throwing.
        assertNull(TierCarouselUtils.INSTANCE.getTierByName("gold"));
        assertNull(TierCarouselUtils.INSTANCE.getTierByName(null));
    }

    @Test
    public void theBadgeTakesTheHeaderOfTheLastTierOfThatName() {
        // Two tiers match "premium" once case is ignored. The badge takes the header of the later
        // one, "Premium plus" with "Ad free", not "Premium" with "Old".
        Pair<String, String> badge = TierCarouselUtils.INSTANCE.getTierBadgeTitleValues(Arrays.asList(
                tier("Classic", "Classic", null),
                tier("Premium", "Premium", "Old"),
                tier("PREMIUM", "Premium plus", "Ad free")), "premium");
        assertEquals("Premium plus", badge.getFirst());
        assertEquals("Ad free", badge.getSecond());

        Pair<String, String> none = TierCarouselUtils.INSTANCE.getTierBadgeTitleValues(
                Collections.singletonList(tier("Classic", "Classic", "x")), "premium");
        // With no matching tier, the title falls back to an empty string while the subtitle stays
        // null.
        assertEquals("", none.getFirst());
        assertNull(none.getSecond());
    }
}
