package com.lorlemex.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the shared pool of UI worker threads.
 */
public final class WorkerThreads {

	/** the number of user interface worker threads */
	private static final int NUMBER_OF_THREADS_IN_POOL = 2;

	/** the priority of the user interface worker threads */
	static final int UTILS_UI_WORKERTHREADS_PRIORITY = 1;

	/** the priority of the user interface threads */
	static final int UTILS_UI_THREADS_PRIORITY = -1;

	/** the priority of the service threads */
	static final int UTILS_SERVICE_THREADS_PRIORITY = 10;

	/** thread pool */
	public static final ExecutorService executors = Executors.newFixedThreadPool(NUMBER_OF_THREADS_IN_POOL,
			new MintThreadFactory(
					"UIThreads",
					WorkerThreads.UTILS_UI_THREADS_PRIORITY));

	/**
	 * Private constructor as this class is not meant to be instantiated, it has static members only.
	 */
	private WorkerThreads() {
	}

}
