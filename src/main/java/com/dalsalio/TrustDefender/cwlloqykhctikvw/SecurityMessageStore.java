package com.dalsalio.TrustDefender.cwlloqykhctikvw;

import java.util.HashSet;
import java.util.Set;

public final class SecurityMessageStore {
    public static int cacheLimit;
    public static int cacheState;
    public static int modulus = 2;
    private static final Object lock;
    private static Set<String> messages;
    private static final String marker;

    private SecurityMessageStore() {
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantSeven() {
        return 7;
    }

    static {
        try {
            cacheLimit = 50;
            cacheState = 1;
            try {
                marker = StringDecoder.decode("DRIXVQM\u0018[Q_[Xcd[bb#", 'b', '\u0003');
            } catch (Exception e) {
                throw e;
            }
            if ((cacheState + cacheLimit) * cacheLimit % modulus != constantZero()) {
                cacheLimit = 25;
                cacheState = constantSeven();
            }
            try {
                messages = new HashSet<String>();
                try {
                    lock = new Object();
                } catch (Exception e) {
                    throw e;
                }
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    public static void recordSecurityError(Exception exception) {
        if ((exception instanceof SecurityException)) {
            String messageValue = exception.getMessage();
            String extractedMarker = StringHelper.extractBetween(messageValue, StringDecoder.decode("bncple_(i]ic^gf[`^\u001d", '~', '\u0005'), StringDecoder.decodeShifted("\u001d", '\u00f9', '\u00f6', '\u0000'), true);
            if (StringHelper.isValidMarker(extractedMarker)) {
                synchronized (lock) {
                    messages.add(extractedMarker);
                }
            }
        }
    }

    public static Set<String> drainMessages() {
        Set<String> result = new HashSet<String>();
        synchronized (lock) {
            if (messages.isEmpty() == false) {
                result.addAll(messages);
                messages.clear();
            }
        }
        return result;
    }
}
