/*
 * Callbacks for MerchantPicker: two mode flags read when set, then a chosen merchant or none.
 */
package com.lorlemex.core.comp;

import com.lorlemex.data.util.SimpleMerchantInfo;

public interface MerchantPickerListener {
	public boolean isManualTxn();
	default boolean isBulkUpdateFlow() {
		return false;
	}
	public void merchantSelected(SimpleMerchantInfo merchantInfo);
	public void nothingSelected();
}
