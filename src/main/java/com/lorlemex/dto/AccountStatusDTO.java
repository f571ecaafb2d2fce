package com.lorlemex.dto;

/**
 * A struct to represent information about an account status
 */
public class AccountStatusDTO {
    /**
     * This is a plain holder. Both ids are 0 until set.
     */
    long mfaRequestId;
    long fiLoginId;
    
	public long getMfaRequestId() {
		return mfaRequestId;
	}
	public void setMfaRequestId(long mfaRequestId) {
		this.mfaRequestId = mfaRequestId;
	}
	public long getFiLoginId() {
		return fiLoginId;
	}
	public void setFiLoginId(long fiLoginId) {
		this.fiLoginId = fiLoginId;
	}    
}
