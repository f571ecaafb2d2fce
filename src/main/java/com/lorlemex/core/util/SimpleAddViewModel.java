/*
 * Decides whether to show a card and tells observers when that decision shows or hides it.
 * Provider data reaches update, which stores the account count and calls handleShouldRunTest. With
 * fewer than three accounts, showCard checks local preferences first and fetches remote user
 * properties only if they settle nothing; handleShowCardWithUserProp then decides from those
 * properties. updateCardClicked writes the dismissal both locally and remotely, under the same
 * keys those checks read.
 */
package com.lorlemex.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.util.App;
import com.lorlemex.shared.cache.UserProperties;
import com.lorlemex.shared.cache.UserPropertiesService;
import com.lorlemex.shared.cache.UserProperty;

import java.util.Observable;
import java.util.Observer;

public class SimpleAddViewModel extends Observable implements Observer {
    public static final String SIMPLE_ADD_SHOW_BUDGETS = "ShowAfterBudgetsCard";
    private Context context;
    private UserPropertiesService userPropertiesService;
    private String mixpanelCardName;
    private boolean showCard;
    /**
     * Starts at 0, so calling handleShouldRunTest before any provider update takes the
     * fewer-than-three branch.
     */
    private int numFIAccounts;
    /**
     * Key used both as a local preference name and as a remote user property name for the card's
     * shown flag.
     */
    private String shouldShowCardStr;

    private boolean shouldHideTest;
    private UserPreferences userPreferences;
    /**
     * Stays empty until the card takes the show path, so getMixpanelName returns "/" before then.
     */
    private String mixpanelName = "";

    public static final String EVENT_NAME_ADD_FROM_BUDGETS = "SimpleAdd.Event.FromBudgets";

    public SimpleAddViewModel(Context context) {
        this.context = context;
        shouldHideTest = false;
    }

    public SimpleAddViewModel(Context context, String shouldShowCard, String mixpanelCardName) {
        this.context = context;
        this.mixpanelCardName = mixpanelCardName;
        shouldShowCardStr = shouldShowCard;
        shouldHideTest = false;
    }

    public void setUserPreferences(UserPreferences userPreferences) {
        this.userPreferences = userPreferences;
    }

    /**
     * Returns the injected preferences when set, otherwise looks up the singleton on every call
     * without keeping it.
     */
    public UserPreferences getUserPreferences() {
        if (userPreferences == null) {
            return UserPreferences.getInstance(context);
        }
        return userPreferences;
    }

    /**
     * With 2 accounts it copies the card name into mixpanelName and runs the show checks; with 3
     * or more it hides the card, and does nothing if the card is already hidden.
     */
    public void handleShouldRunTest() {
        if (numFIAccounts < 3) {
            mixpanelName = mixpanelCardName;
            showCard();
        } else if (shouldShowCard()) {
            // only notify if we were showing at one point
            showCard = false;
            setChanged();
            notifyObservers();
        }
    }

    private void showCard() {
        UserPreferences preferences = getUserPreferences();
        // A stored hide flag clears showCard without notifying observers.
        if (preferences.getBoolean(shouldShowCardStr)) {
            showCard = true;
            setChanged();
            notifyObservers();
        } else if (preferences.getBoolean("hideSimpleAddTest", false)) {
            showCard = false;

        } else {
            // Fetches through the singleton, not getUserPropertiesService, so a service passed to
            // setUserPropertiesService only affects updateUserProperty. A failure leaves the card
            // state unchanged.
            UserPropertiesService.Companion.getInstance(context).get(true, new ServiceCaller<UserProperties>() {
                @Override
                public void failure(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void success(UserProperties userProperties) {
                    handleShowCardWithUserProp(userProperties);
                }
            });
        }
    }

    public UserProperty createUserProperty(String name, boolean value) {
        return new UserProperty(name, String.valueOf(value));
    }

    /**
     * When a key repeats, the last match wins. A hide property hides without notifying; a card
     * property reading true shows and notifies; one reading false leaves showCard as it was; no
     * card property shows and notifies.
     */
    public void handleShowCardWithUserProp(UserProperties userProperty) {
        boolean hasShouldShowCardProp = false;
        boolean shouldShowCard = false;
        for (UserProperty property : userProperty.getProperties()) {
            // The hide property counts by its name alone, whatever its value, and is cached
            // locally so later showCard calls skip the fetch.
            if (TextUtils.equals("hideSimpleAddTest", property.getName())) {
                shouldHideTest = true;
                getUserPreferences().put("hideSimpleAddTest", true);
            }
            if (TextUtils.equals(shouldShowCardStr, property.getName())){
                // Boolean.valueOf gives true only for "true" in any letter case; any other text or
                // null gives false.
                shouldShowCard = Boolean.valueOf(property.getValue());
                hasShouldShowCardProp = true;
            }
        }

        if (shouldHideTest) {
            showCard = false;
        } else {

            if (hasShouldShowCardProp) {
                if (shouldShowCard) {
                    showCard = true;
                    setChanged();
                    notifyObservers();

                }
            } else {
                showCard = true;
                setChanged();
                notifyObservers();
            }
        }
    }

    private void updateUserProperty(UserProperty property) {
        getUserPropertiesService().create(property, new ServiceCaller<UserProperties>() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void success(UserProperties s) {
                // No-op
            }
        });
    }

    private UserPropertiesService getUserPropertiesService() {
        if (userPropertiesService == null) {
            userPropertiesService = UserPropertiesService.Companion.getInstance(context);
        }
        return userPropertiesService;
    }

    public void setUserPropertiesService(UserPropertiesService userPropertiesService) {
        this.userPropertiesService = userPropertiesService;
    }

    /**
     * Example: a card name of "budgets" gives "/budgets"; a null card name gives "/null".
     */
    public String getMixpanelName() {
        return "/" + mixpanelName;
    }

    public boolean shouldShowCard() {
        return showCard;
    }

    /**
     * Local preferences are written before each remote call, so the next showCard finds the hide
     * flag set and stays hidden without a fetch, even if the remote writes fail. Observers are not
     * notified here.
     */
    public void updateCardClicked() {
        showCard = false;
        shouldHideTest = true;
        getUserPreferences().put("hideSimpleAddTest", shouldHideTest);
        updateUserProperty(createUserProperty("hideSimpleAddTest", shouldHideTest));
        getUserPreferences().put(shouldShowCardStr, showCard);
        updateUserProperty(createUserProperty(shouldShowCardStr, showCard));
    }

    public void setNumFIAccounts(int numFIs) {
        this.numFIAccounts = numFIs;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof Providers) {
            int numFIAccounts = ((Providers) data).getFICount();
            setNumFIAccounts(numFIAccounts);
            handleShouldRunTest();
        } else if (data instanceof Exception) {

        }
    }

    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
        // When the feature check passes, requests provider data with this model as listener; the
        // data later arrives through update.
        if (App.getDelegate().supports(100001)) {
            ProviderModelFactory.getInstance().get(this);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        // Unsubscribes this model from provider data whenever any observer is removed, whatever
        // observers remain.
        if (App.getDelegate().supports(100001)) {
            ProviderModelFactory.getInstance().unregister(this);
        }
        super.deleteObserver(observer);
    }
}
