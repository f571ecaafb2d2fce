/*
 * Triggers user-provisioning notifications with a PUT that has no body, and blocks the calling
 * thread for up to one second waiting for the reply.
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;

import com.android.volley.toolbox.RequestFuture;
import com.intuit.service.Log;
import com.intuit.service.Request;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class UserProvisioningNotificationsService extends BaseService {

    public UserProvisioningNotificationsService(Context context) {
        super(context);
    }

    @Override
    protected String getSubPath() {
        return "/provision/users/notifications";
    }

    public void trigger() {
        // The RequestFuture is the request's listener, which lets this method wait synchronously
        // for the response.
        RequestFuture<Void> future = RequestFuture.newFuture();
        Request<Void> request = new Request<>(getContext(), Request.Method.PUT,
                getUrl().toString(), null, future, Void.class, gson);
        getRequestQueue(context).add(request);

        try {
            // The result itself is discarded; interrupts and request errors are only logged.
            future.get(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.e(UserProvisioningNotificationsService.class.getSimpleName(), e);
        } catch (ExecutionException e) {
            Log.e(UserProvisioningNotificationsService.class.getSimpleName(), e);
        } catch (TimeoutException e) {
            // waits at most a second; a slower response is ignored
        }
    }

}
