package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves a host name and logs the result.
 */
public class HostResolver implements Runnable {

    private static final String TAG = LogHelper.buildTag(HostResolver.class);
    private final String host;
    public static int counterA = 18;
    public static int counterB = 2;
    public static int state = 1;

    static {
        if ((((counterA * (getOne() + counterA)) % counterB) != 0)) {
            counterA = getFour();
            state = getFour();
        }

    }

    public HostResolver(final String host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (((counterA * (state + counterA)) % counterB) != 0) {
            counterA = 49;
            state = 95;
        }
        try {
            LogHelper.Logger.logError(TAG, StringDecoder.decode("", 'b', '\u001b', '\0'));
            InetAddress addr = InetAddress.getByName(host);
            LogHelper.Logger.logInfo(TAG, StringDecoder.decode("", '~', '\u0005') + addr + StringDecoder.decode("", '\u00f9', '\u00f6', '\0'));
        } catch (UnknownHostException e) {
            LogHelper.Logger.logError(TAG, StringDecoder.decode("", 'D', '\u0001'));
        }
    }

    public static int getOne() {
        return 1;
    }

    public static int getFour() {
        return 4;
    }
}
