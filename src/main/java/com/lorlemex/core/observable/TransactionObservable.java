/*
 * Process-wide registry that passes transaction update notices to listeners. getInstance creates
 * the single instance lazily under a lock, and notifyObservers calls each registered listener's
 * update in registration order.
 */
package com.lorlemex.core.observable;

import java.util.ArrayList;
import java.util.List;

public class TransactionObservable {

	private static TransactionObservable instance;
	/**
	 * Duplicates are allowed: a listener added twice is notified twice, and unregister removes one
	 * copy.
	 */
	List<TransactionUpdateListener> listeners = new ArrayList<TransactionUpdateListener>();

	private TransactionObservable() {
	}

	public static synchronized TransactionObservable getInstance() {
		if (instance == null) {
			instance = new TransactionObservable();
		}
		return instance;
	}

	public void register(TransactionUpdateListener listener) {
		listeners.add(listener);
	}

	public void unregister(TransactionUpdateListener listener) {
		listeners.remove(listener);
	}

	public void notifyObservers(TransactionUpdateInfo info) {
		for (TransactionUpdateListener l : listeners) {
			l.update(info);
		}
	}
}
