/*
 * Lists the outcomes of registration, login, download, update and delete operations. Each has a
 * fixed integer code from 0 to 22 with no gaps; toInt returns the code and fromInt maps it back.
 */
package com.lorlemex.dto.type;

@SuppressWarnings("all")
public enum MintResponseStatus {
	UNKNOWN_RESPONSE(0),
	USER_NOT_REGISTERED(1),
	USER_SUCCESSFULLY_REGISTERED(2),
	USER_FAILED_REGISTRATION(3),
	USER_SUCCESSFULLY_LOGGED_IN(4),
	USER_HAS_INVALID_TOKEN_DATA_DELETED(5),
	USER_HAS_LOGGED_OUT(6),
	VERSION_NO_LONGER_SUPPORTED(7),
	DOWNLOADED_COMPLETE_PRIMARY_SUCCESS(8),
	DOWNLOADED_COMPLETE_SECONDARY_SUCCESS(9),
	DOWNLOADED_COMPLETE_MORE_TRANSACTIONS_SUCCESS(10),
	DOWNLOAD_COMPLETE_FAIL(11),
	SERVER_UNAVAILABLE(12),
	TXN_UPDATE_SUCCESS(13),
	TXN_UPDATE_FAIL(14),
	NO_CONNECTION_DETECTED(15),
	VERSION_OBSOLETE(16),
	OPERATION_SUCCESS(17),	
	ACCT_UPDATE_SUCCESS(18),
	ACCT_UPDATE_FAIL(19),
	DELETE_FI_SUCCESS(20),
	DELETE_FI_FAIL(21),
    UNEXPECTED_CONTENT_TYPE(22);

	private int _type;
	
	private MintResponseStatus(int type) {
		this._type = type;
	}

	public int toInt() {
		return this._type;
	}
	
	/**
	 * Scans all constants in order. A code with no match, such as 23 or -1, returns null rather
	 * than UNKNOWN_RESPONSE.
	 */
	public static MintResponseStatus fromInt(int type) {
		for(MintResponseStatus status : MintResponseStatus.values()) {
			if(status.toInt() == type) {
				return status;
			}
		}
		return null;
	}
}
