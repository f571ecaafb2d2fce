// Stand-in for me.kiip.sdk.Kiip (Kiip rewards SDK, not served by any registry): there is no instance until
// init is called; sessions are counted in memory, and with no reward service reached a saved moment earns
// no reward (the callback's onFailed). Nothing is sent anywhere.
package me.kiip.sdk;

import android.content.Context;

public class Kiip {
    private static Kiip sInstance;
    private final Context context;
    private int openSessions;

    private Kiip(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Kiip init(Context context, String appKey, String appSecret) {
        if (sInstance == null) {
            sInstance = new Kiip(context);
        }
        return sInstance;
    }

    public static synchronized Kiip getInstance() {
        return sInstance;
    }

    public void startSession(Callback callback) {
        openSessions++;
        callback.onFinished(this, null);
    }

    public void endSession(Callback callback) {
        if (openSessions == 0) {
            callback.onFailed(this, new IllegalStateException("no session was started"));
            return;
        }
        openSessions--;
        callback.onFinished(this, null);
    }

    public void saveMoment(String momentId, Callback callback) {
        callback.onFailed(this, new UnsupportedOperationException(
                "no reward service in " + context.getPackageName() + " for moment " + momentId));
    }

    public interface Callback {
        void onFinished(Kiip kiip, Poptart poptart);

        void onFailed(Kiip kiip, Exception exception);
    }
}
