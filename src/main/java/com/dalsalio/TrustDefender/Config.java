package com.dalsalio.TrustDefender;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * Settings of a device profiling run: context, organisation, profiling server and time-out. Each
 * setter returns this config, so calls chain.
 */
public class Config {
    private Context m_context;
    private String m_orgId;
    private String m_fpServer;
    private long m_timeoutMillis;

    public Config setContext(Context context) {
        m_context = context;
        return this;
    }

    public Config setOrgId(String orgId) {
        m_orgId = orgId;
        return this;
    }

    public Config setFPServer(String fpServer) {
        m_fpServer = fpServer;
        return this;
    }

    public Config setTimeout(int timeout, TimeUnit unit) {
        m_timeoutMillis = unit.toMillis(timeout);
        return this;
    }

    Context getContext() { return m_context; }
    String getOrgId() { return m_orgId; }
}
