/*
 * Holds one search result: two FiDetailDTO lists, commonList and fiList, and a count that is set
 * on its own rather than computed from either list.
 */
package com.lorlemex.core.dto;

import java.util.List;

public class FiSearchResults {
	List<FiDetailDTO> commonList;
	List<FiDetailDTO> fiList;
	int count;

	public List<FiDetailDTO> getCommonList() {
		return commonList;
	}
	
	public void setCommonList(List<FiDetailDTO> commonList) {
		this.commonList = commonList;
	}
	
	public List<FiDetailDTO> getFiList() {
		return fiList;
	}
	
	public void setFiList(List<FiDetailDTO> fiList) {
		this.fiList = fiList;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
