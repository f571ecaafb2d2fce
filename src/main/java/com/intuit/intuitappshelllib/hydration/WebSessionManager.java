/*
 * Prepares web sessions and keeps the list of them. Each config becomes a new WebSession that
 * takes the place of any listed session with the same URL. Sessions then go either into a parallel
 * group or into one sequential chain, and a shared countdown of pending groups fires the callback
 * once all have finished. Failures are collected as a list passed to onSuccess, never to
 * onFailure.
 */
package com.intuit.intuitappshelllib.hydration;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.sandbox.ISandbox;
import com.intuit.intuitappshelllib.AppShell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shell's prepared web sessions. A prepare call hydrates and loads each given session, side by
 * side when the shell runs in parallel web session mode and the session allows it, else one after
 * another, and then reports every session's error (an empty list when all are ready).
 */
public class WebSessionManager {

    /**
     * Copy-on-write, so the replacement loop below can remove entries while it iterates over a
     * snapshot, without a ConcurrentModificationException.
     */
    private final List<WebSession> mWebSessionList = new CopyOnWriteArrayList<>();

    public List<WebSession> getWebSessionList() {
        return mWebSessionList;
    }

    public void prepareWebSessions(WebSessionConfig[] configs, ISandbox sandbox,
                                   final ICompletionCallback<List<AppShellError>> callback) {
        final List<WebSession> sequential = new ArrayList<>();
        final List<WebSession> parallel = new ArrayList<>();
        for (WebSessionConfig config : configs) {
            WebSession session = new WebSession(config, sandbox);
            // A session for the same URL replaces the one prepared before.
            for (WebSession old : mWebSessionList) {
                // The list is live, so two configs with the same URL in one call leave only the
                // later session listed, though both are still prepared.
                if (old.getConfig().getWebConfig().getUrl().equals(config.getWebConfig().getUrl())) {
                    mWebSessionList.remove(old);
                }
            }
            mWebSessionList.add(session);
            if (AppShell.getInstance().isParallelWebsessionMode() && config.getWebConfig().isAllowParallelMode()) {
                parallel.add(session);
            } else {
                sequential.add(session);
            }
        }
        // Synchronized because parallel sessions may fail on different threads.
        final List<AppShellError> errors = Collections.synchronizedList(new ArrayList<>());
        // One count for each parallel session plus one for the whole sequential chain: 3 parallel
        // and 2 sequential sessions give 4. It is an array so the lambda can change it, and it
        // also serves as the lock.
        final int[] pending = {parallel.size() + (sequential.isEmpty() ? 0 : 1)};
        // With no configs nothing will ever call back, so the empty list is reported now.
        if (pending[0] == 0) {
            callback.onSuccess(errors);
            return;
        }
        Runnable finished = () -> {
            synchronized (pending) {
                if (--pending[0] == 0) {
                    callback.onSuccess(new ArrayList<>(errors));
                }
            }
        };
        for (WebSession session : parallel) {
            session.prepare(collect(errors, finished));
        }
        if (!sequential.isEmpty()) {
            prepareInTurn(sequential, 0, errors, finished);
        }
    }

    private void prepareInTurn(final List<WebSession> sessions, final int index,
                               final List<AppShellError> errors, final Runnable finished) {
        if (index == sessions.size()) {
            finished.run();
            return;
        }
        // The next session starts only from the previous one's callback, so the order is kept, and
        // a failure does not stop the chain.
        sessions.get(index).prepare(collect(errors, () -> prepareInTurn(sessions, index + 1, errors, finished)));
    }

    private ICompletionCallback<AppShellError> collect(final List<AppShellError> errors, final Runnable next) {
        return new ICompletionCallback<AppShellError>() {
            @Override
            public void onSuccess(AppShellError result) {
                next.run();
            }

            @Override
            public void onFailure(AppShellError error) {
                errors.add(error);
                next.run();
            }
        };
    }
}
