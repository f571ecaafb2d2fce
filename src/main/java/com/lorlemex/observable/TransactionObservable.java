/*
 * Holds one shared Observable, created on the first getInstance call, whose notifyObservers always
 * reaches its observers.
 */
package com.lorlemex.observable;

import java.util.Observable;

public class TransactionObservable extends Observable {
	
	private static TransactionObservable instance;

	private TransactionObservable() {
		super();
	}
	
	public synchronized static TransactionObservable getInstance()
	{
		if (instance == null)
		{
			instance= new TransactionObservable();
		}
		return instance;
	}

	@Override
	public void notifyObservers() {
		// Without setChanged, Observable skips notifying.
		setChanged();
		super.notifyObservers();
	}
}
