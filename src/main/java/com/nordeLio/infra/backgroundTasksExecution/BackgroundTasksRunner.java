/*
 * Keeps a single, lazily built registry that starts Task runnables on the ThreadPool and stores
 * them in a concurrent map. Each task is keyed either by a caller-supplied object or by an
 * auto-incremented int id. Callers later pass the same key to getResult. getResult waits for the
 * task's result and hands it to a ServiceCaller on the UI thread, optionally dropping the map
 * entry afterwards.
 */
package com.nordeLio.infra.backgroundTasksExecution;

import android.content.Context;

import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.intuit.service.ThreadPool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundTasksRunner {
    private static final String LOG_TAG = BackgroundTasksRunner.class.getSimpleName();

	/**
	 * Volatile lets the double-checked locking in getInstance publish a fully constructed instance
	 * to other threads.
	 */
	private static volatile BackgroundTasksRunner _instance;

    private Context _context;

    /**
     * A concurrent map is used because entries are added by caller threads and removed from the
     * waiting thread or the UI thread.
     */
    private Map<Object, Task> _tasks = new ConcurrentHashMap<Object, Task>();

    private AtomicInteger _tasksCounter = new AtomicInteger();

	private BackgroundTasksRunner(Context context) {
        setContext(context);
	}

    public Context getContext() {
        return _context;
    }

    public void setContext(Context context) {
        this._context = context;
    }

    /**
     * Only the first call's context is used; once the instance exists, later context arguments are
     * ignored.
     */
    public static BackgroundTasksRunner getInstance(Context context) {
		if (_instance == null) {
			synchronized (BackgroundTasksRunner.class) {
				if (_instance == null) {
                    // The application context is stored, so the singleton does not reference the
                    // caller's short-lived Activity.
                    _instance = new BackgroundTasksRunner(context.getApplicationContext());
				}
			}
		}

		return _instance;
	}

	/**
	 * The counter starts at zero, so the first call returns 1; that boxed id is the key for
	 * getResult and clear.
	 */
	public int run(Task runnable) {
		int taskId = _tasksCounter.incrementAndGet();

        run(taskId, runnable);

        return taskId;
	}

    /**
     * Here the entry is always removed once the result has been delivered.
     */
    public <Data> void run(Task runnable, ServiceCaller<Data> serviceCaller) {
        getResult(run(runnable), true, serviceCaller);
    }

    public <Data> void run(Task runnable, ServiceCaller<Data> serviceCaller, final boolean clearResult) {
        getResult(run(runnable), clearResult, serviceCaller);
    }

    public void run(Object key, Task runnable) {
        ThreadPool.getInstance().handleBackgroundJob(runnable);

        _tasks.put(key, runnable);
    }

    public <Data> void run(Object key, Task runnable, ServiceCaller<Data> serviceCaller, boolean clearResult) {
        run(key, runnable);
        getResult(key, clearResult, serviceCaller);
    }

    /**
     * An unknown key still reaches the caller, which gets failure(null). Otherwise the task's
     * result is applied on the UI thread, and the entry is removed only if clear is true.
     */
    public <Data> void getResult(final Object key, final boolean clear, final ServiceCaller<Data> serviceCaller) {
        final Task task = _tasks.get(key);

        Runnable waitingRannable = new Runnable() {
            @Override
            public void run() {
                // getTaskResult blocks on the task's latch until setTaskResult is called.
                TaskResult result = task == null ? null : task.getTaskResult();
                if ( result != null ) {
                    final TaskResult taskResult = result;
                    ConcurrencyUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            taskResult.apply(serviceCaller);

                            if (clear) {
                                clear(key);
                            }
                        }
                    });
                } else {
                    // A missing task or a null result is reported as a failure with no exception.
                    callFailer(serviceCaller);
                    Log.e(LOG_TAG, "No task result");
                    if (clear) {
                        clear(key);
                    }
                }
            }
        };

        // Waiting for an unfinished task must not block the UI thread
        boolean ready = task == null ? false : task.isReady();
        // A task that is already ready can be read inline, because getTaskResult then returns
        // without waiting.
        if (ConcurrencyUtil.isUIThread() && !ready) {
            new Thread(waitingRannable).start();
        } else {
            waitingRannable.run();
        }
    }

    public <Data> void callFailer(final ServiceCaller<Data> serviceCaller) {
        ConcurrencyUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                serviceCaller.failure(null);
            }
        });
    }

    public boolean containsTask(Object key) {
        return _tasks.containsKey(key);
    }

    public Task getTask(Object key) {
        return _tasks.get(key);
    }

    /**
     * A null key returns null without calling get, since ConcurrentHashMap rejects null keys.
     */
    public <Data> TaskResult getCachedResult(Object key) {
        Task task = key == null ? null : _tasks.get(key);

        return task == null ? null : task.getCachedResult();
    }

    /**
     * This only removes the map entry; the Task itself keeps its result.
     */
    public void clear(Object key) {
        _tasks.remove(key);
    }

    public boolean hasTask(Object key) { return _tasks != null && _tasks.containsKey(key); }
}
