package com.intuit.spc.authorization.ui.passcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.intuit.spc.authorization.ui.AuthorizationClientActivityInteraction;
import com.intuit.spc.authorization.ui.signout.SignOutAsyncBackgroundTaskFragment;

/**
 * A non-UI headless fragment which broadcasts the "use password" action upon its creation and
 * finishes the enclosing activity once the sign out has completed.
 */
public class PasscodeChallengeSignOutAsyncBackgroundTaskFragment extends SignOutAsyncBackgroundTaskFragment {


    /**
     * Set in onAttach, which runs before onCreate, so onCreate can use it.
     */
    protected AuthorizationClientActivityInteraction authorizationClientActivityInteraction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	    // Sent on every onCreate call before the sign-out completes.
	    authorizationClientActivityInteraction.sendLocalBroadcast(new Intent("ACTION_USE_PASSWORD"));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            authorizationClientActivityInteraction = (AuthorizationClientActivityInteraction) activity;
        } catch (final ClassCastException e) {
            // The new exception names the activity but does not chain the original.
            throw new ClassCastException(activity.toString() + " must implement AuthorizationClientActivityInteraction in order to use this fragment.");
        }
    }

    @Override
    public void onSignOutCompleted(final Throwable error) {
        //finish out this activity now that the use password flow is done
        authorizationClientActivityInteraction.activityShouldFinish(this);

        super.onSignOutCompleted(error);
    }
}
