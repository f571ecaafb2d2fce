package com.dalsalio.TrustDefender;

/**
 * Device profiling entry point. Stand-in: the profiling service and its device probes are not
 * part of this build, so init only keeps the config and every profile request ends at once with
 * THM_Connection_Error, reporting back the session id it was given (callers treat that as a
 * failed profile and go on with that id).
 */
public class TrustDefender {
    private static final TrustDefender s_instance = new TrustDefender();

    private Config m_config;

    public static TrustDefender getInstance() {
        return s_instance;
    }

    public void init(Config config) {
        if (config.getContext() == null) {
            throw new IllegalArgumentException("Config has no context");
        }
        m_config = config;
    }

    public void doProfileRequest(String sessionId, EndNotifier notifier) {
        if (m_config == null) {
            throw new IllegalStateException("init was not called");
        }
        notifier.complete(new Result(THMStatusCode.THM_Connection_Error, sessionId));
    }

    /**
     * The outcome of one profile request.
     */
    public static class Result {
        private final THMStatusCode m_status;
        private final String m_sessionID;

        Result(THMStatusCode status, String sessionID) {
            m_status = status;
            m_sessionID = sessionID;
        }

        public THMStatusCode getStatus() { return m_status; }
        public String getSessionID() { return m_sessionID; }
    }
}
