/*
 * Unchecked exception that carries a list of errors, kept as given and returned by getErrors.
 */
package com.intuit.bp.services;

import com.intuit.service.model.Error;

import java.util.List;

public class BPException extends RuntimeException {

	private List<Error> errors;

	public BPException(List<Error> errors) {
		this.errors = errors;
	}

	public List<Error> getErrors() {
		return errors;
	}

}
