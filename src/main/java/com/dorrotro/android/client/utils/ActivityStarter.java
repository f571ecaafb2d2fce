package com.dorrotro.android.client.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the run of an SDK screen by its start intent: New until the screen registers itself,
 * Started while it shows, Completed once it has given its outcome. The intent carries the run's id.
 */
public final class ActivityStarter {
    private static final String KEY_RUN_ID = "com.dorrotro.android.client.utils.ActivityStarter.RUN_ID";

    public enum State {
        New,
        Started,
        Completed
    }

    private static final class Run {
        Activity activity;
        Outcome outcome;
    }

    private static final Map<String, Run> runs = new HashMap<>();

    private ActivityStarter() {
    }

    public static synchronized State getState(Intent intent) {
        Run run = runs.get(intent.getStringExtra(KEY_RUN_ID));
        if (run == null || run.activity == null) {
            return run != null && run.outcome != null ? State.Completed : State.New;
        }
        return run.outcome != null ? State.Completed : State.Started;
    }

    /**
     * Registers the screen shown for this intent (again, when it is recreated).
     */
    public static synchronized void setActivity(Activity activity, Intent intent) {
        runOf(intent).activity = activity;
    }

    /**
     * Records the screen's outcome; the run is then Completed.
     */
    public static synchronized void setResult(Intent intent, Outcome outcome) {
        Run run = runOf(intent);
        run.outcome = outcome;
        run.activity = null;
    }

    private static Run runOf(Intent intent) {
        String id = intent.getStringExtra(KEY_RUN_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            intent.putExtra(KEY_RUN_ID, id);
        }
        Run run = runs.get(id);
        if (run == null) {
            run = new Run();
            runs.put(id, run);
        }
        return run;
    }
}
