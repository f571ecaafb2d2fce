/*
 * Builds OverviewSettingsViewModel without any activity: the parsed config and the JSON list of
 * supported plugins are set first, and build() must run before getItems() returns the list. The
 * test then moves an item and toggles its subscription to see which flags change.
 */
package com.lorlemex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.lorlemex.app.MintTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * B, customize overview cards: the user's configured cards that this overview supports are listed
 * in their overview order; moving or hiding one marks just the cards that changed.
 */
@RunWith(MintTestRunner.class)
@Config(application = android.app.Application.class)
public class OverviewCardsSettingsTest {

    /**
     * Unlike the other settings test's helper, the card has no metadata and its enabled state is a
     * parameter; the position is stored as a string.
     */
    private static String card(String id, String title, int position, boolean enabled) {
        return "{\"id\":\"" + id + "\",\"isUserEnabled\":" + enabled + ",\"isUserConfigurable\":true,\"properties\":{"
                + "\"title\":{\"value\":\"" + title + "\"},\"mobilePosition\":{\"value\":\"" + position + "\"}}}";
    }

    @Test
    public void supportedCardsListInOverviewOrderAndChangesAreMarked() throws Exception {
        // Positions run Accounts 1, Blog 2, Budgets 3, Bills 4 with an empty title, and Goals 5
        // turned off.
        ApplicationConfig config = new Gson().fromJson("{\"features\":[" + card("BudgetsPlugin", "Budgets", 3, true) + ","
                + card("AccountsPlugin", "Accounts", 1, true) + "," + card("BlogPlugin", "Blog", 2, true) + ","
                + card("BillsPlugin", "", 4, true) + "," + card("GoalsPlugin", "Goals", 5, false) + "]}", ApplicationConfig.class);
        OverviewSettingsViewModel viewModel = new OverviewSettingsViewModel();
        viewModel.setApplicationConfig(config);
        // Blog is left out of the supported list and the last entry has no plugin key; only
        // Accounts, Budgets and Goals end up listed, in position order 1, 3 and 5.
        viewModel.setSupportedPlugins(new JSONArray("[{\"plugin\":\"AccountsPlugin\"},{\"plugin\":\"BudgetsPlugin\"},"
                + "{\"plugin\":\"BillsPlugin\"},{\"plugin\":\"GoalsPlugin\"},{\"nothing\":1}]"));
        viewModel.build();

        List<String> names = new ArrayList<>();
        for (OverviewSettingsItemViewModel item : viewModel.getItems()) {
            names.add(item.getName());
        }
        assertEquals(List.of("Accounts", "Budgets", "Goals"), names);
        // Goals is still listed though turned off, shown as not subscribed.
        assertFalse(viewModel.getItems().get(2).isSubscribed());

        // Moving index 2 to index 1 gives Accounts, Goals, Budgets; only the moved Goals is
        // marked, although Budgets shifted down a place.
        viewModel.move(2, 1);
        List<OverviewSettingsItemViewModel> items = viewModel.getItems();
        assertEquals("Goals", items.get(1).getName());
        assertFalse(items.get(0).isPositionChanged());
        assertTrue(items.get(1).isPositionChanged());
        assertFalse(items.get(2).isPositionChanged());
        // setSubscribed returns true only when the value changes, so a second call with the same
        // value returns false.
        assertTrue(items.get(1).setSubscribed(true));
        assertFalse(items.get(1).setSubscribed(true));
    }
}
