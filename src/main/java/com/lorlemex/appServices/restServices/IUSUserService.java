/*
 * Fetches the signed-in user from /users/me under /v1 on its own environment host and spreads the
 * result. The pseudonym ID goes into user preferences and to the analytics, survey and messaging
 * helpers. The country of the first MAIN address is stored, or an empty string when there is none.
 * Failures only produce a report event. The same service also POSTs a consent delegation for the
 * stored auth ID.
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.api.EndPoint;
import com.lorlemex.appServices.models.user.Address;
import com.lorlemex.appServices.models.user.User;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.notif.BrazeHelper;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.survey.Survey;

import java.util.ArrayList;
import java.util.List;

/**
 * Service to get the IUS of a user
 */

public class IUSUserService extends IntuitService<User> {

    public IUSUserService(Context context) {
        super(context);
    }

    private static IUSUserService instance = null;

    /**
     * Double-checked creation keeps one instance on the application context; a null context
     * throws.
     */
    public static IUSUserService getInstance(Context context) {
        if (instance == null) {
            synchronized (IUSUserService.class) {
                if (instance == null) {
                    instance = new IUSUserService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getHost() {
        return EndPoint.INSTANCE.get(((ApplicationContext)getContext().getApplicationContext()).getEnvironment(), 4);
    }

    /**
     * Nothing is returned; all effects happen in the callback once the inherited get completes.
     */
    public void getUser(final Context context) {
        get(true, new ServiceCaller<User>() {
            @Override
            public void success(User user) {

                // A null user changes nothing, so any previously stored pseudonym and country stay
                // as they were.
                if (user!=null) {
                    UserPreferences.getInstance(context).put("pseudonymId", user.getUserIdPseudonym());
                    Segment.Companion.getInstance().identify(context, user.getUserIdPseudonym());
                    Survey.Companion.getInstance().setPseudonymId(user.getUserIdPseudonym());
                    BrazeHelper.INSTANCE.setPseudonymId(context, user.getUserIdPseudonym());

                    // Uses the same first-MAIN rule as the check, so the addresses HOME US, MAIN
                    // CA, MAIN US store CA. Otherwise the key is reset to empty rather than left
                    // stale.
                    if(doesUserHaveCountryData(user)) {
                        // store the country of the first MAIN address, the one that was checked
                        String country = "";
                        for (Address address : user.getAddress()) {
                            if ("MAIN".equals(address.getType())) {
                                country = address.getCountry();
                                break;
                            }
                        }
                        UserPreferences.getInstance(context).put("userIUSMainCountryData", country);
                    } else {
                        UserPreferences.getInstance(context).put("userIUSMainCountryData", "");
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                Reporter.getInstance(context).reportEvent(new Event("IUSUserServiceFailed").addProp("errorMessage", e.getMessage()));
            }
        });
    }

    /**
     * True only when the list exists, holds a MAIN entry, and the first MAIN entry has a non-empty
     * country. A later MAIN entry with a country does not count, and the type match is
     * case-sensitive.
     */
    public boolean doesUserHaveCountryData(User user){
        List<Address> addressList = user.getAddress();
        if(addressList!=null){
                List<Address> addressListTemp = new ArrayList<Address>();

                for (Address address : user.getAddress()) {
                    if (address.getType() != null && address.getType().equals("MAIN")) {
                        addressListTemp.add(address);
                    }
                }

                if (!addressListTemp.isEmpty()) {
                    if (addressListTemp.get(0) != null && addressListTemp.get(0).getCountry() != null && !addressListTemp.get(0).getCountry().isEmpty()) {
                        return true;
                    }             
                }
        } 
        return false;     
    }

    @Override
    protected Class<User> getResourceClass() {
        return User.class;
    }

    @Override
    protected String getSubPath() {
        return "/users/me";
    }

    /**
     * Sends the consent body to authorization/delegation appended to the service URL; the caller's
     * listener receives the untyped response directly.
     */
    public void applyUserConsent(ServiceCaller serviceCaller) {
        String authId = MintSharedPreferences.getAuthId();

        Log.v("applyUserConsent", "auth Id = " + authId);
        String bodyString= "{\"actions\":[\"Intuit.pfm.accounts.mintcustomproauthorizer\"],\"subjectId\":\"50000000\",\"resourceOwnerId\":\""+authId+"\"}";
        Uri urlBuilder = getUrl().buildUpon()
                .appendPath("authorization")
                .appendPath("delegation")
                .build();
        // method 1: POST
        Request iusRequest =
                new Request<>(getContext(), 1, urlBuilder.toString(), bodyString, serviceCaller, new Object().getClass(), gson);
        iusRequest.putHeader("intuit_originatingip", "127.0.0.1");
        getRequestQueue(context).add(iusRequest);
    }

    @Override
    protected String getServicePath() {
            // Declared here because this class extends the library base directly rather than
            // BaseService.
            return "/v1";
    }

}
