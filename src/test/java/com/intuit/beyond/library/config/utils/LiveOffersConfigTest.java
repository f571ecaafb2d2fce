package com.intuit.beyond.library.config.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.intuit.beyond.library.config.models.OffersCaasResponse;
import com.lorlemex.app.MintTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The offers library's live config is read as the config service sends it, and every required
 * value it lacks is taken from the bundled config (the file the app ships): a value it sends, even
 * a zero, is kept.
 */
@RunWith(MintTestRunner.class)
public class LiveOffersConfigTest {

    @Test
    public void aLiveConfigKeepsWhatItSendsAndTakesTheRestFromTheBundledOne() {
        Gson gson = new GsonBuilder().registerTypeAdapter(OffersCaasResponse.class, new CaasResponseDeserializer<>(
                "OffersConfigProd.json", RuntimeEnvironment.getApplication(), false, OffersCaasResponse.class)).create();

        OffersCaasResponse live = gson.fromJson("{flags:{clearOffersCache:true}, verticalConfigs:[{name:'SAVINGS'}],"
                + " values:{batchManagerQueueLimit:0}}", OffersCaasResponse.class);

        assertTrue(live.getFlags().getClearOffersCache());
        assertEquals(List.of("SAVINGS"), live.getVerticalConfigs().stream().map(v -> v.getName()).collect(Collectors.toList()));
        assertEquals(Integer.valueOf(0), live.getValues().getBatchManagerQueueLimit());
        // absent from the live config: the bundled values
        assertEquals(Integer.valueOf(60), live.getValues().getBatchManagerFlushDuration());
        assertEquals("57494", live.getPlacementIds().getMarketplaceCCRedesignFormatId());
        assertEquals(List.of("RECOMMENDED", "LONGEST_INTRO_APR", "HIGHEST_APPROVAL_ODDS"), live.getCcSorts());
    }
}
