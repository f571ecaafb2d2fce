/*
 * Pairs one header row with the rows listed under it, and StringViewModelGroupAdapter.setData
 * flattens these into a single array.
 */
package com.lorlemex.core;

import java.util.List;

public class StringViewModelGroup {

	StringViewModel headerViewModel;

	List<StringViewModel> content;

	public StringViewModelGroup(int labelId, List<StringViewModel> content) {

		// This header has null data and isHeader false, and the adapter still types it as a group
		// header because its data is null.
		headerViewModel = new StringViewModel(labelId);

		// The list is kept by reference, and changes to it reach the adapter only when setData
		// runs again.
		this.content = content;
	}

	public StringViewModelGroup(String label, Object data, List<StringViewModel> content) {

		headerViewModel = new StringViewModel(label, data, true);

		this.content = content;
	}

	public StringViewModel getHeaderViewModel() {
		return headerViewModel;
	}

	public void setHeaderViewModel(StringViewModel headerViewModel) {
		this.headerViewModel = headerViewModel;
	}

	public List<StringViewModel> getContent() {
		return content;
	}

	public void setContent(List<StringViewModel> content) {
		this.content = content;
	}

}
