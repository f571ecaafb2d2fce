// Stand-in for com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation (New Relic agent, not
// served by any registry): runs the task as the call it replaced did.
package com.newrelic.agent.android.instrumentation;

import android.os.AsyncTask;

public class AsyncTaskInstrumentation {
    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.execute(params);
    }
}
