package com.lorlemex.data.dto;

import java.util.List;

/**
 * An institution search's answer (mobileFiSearch): the common matches, the full list, and the
 * server's total. count is stored as given and is never derived from the size of either list.
 */
public class FiSearchResults {
	List<FiDetailDto> commonList;
	List<FiDetailDto> fiList;
	int count;

	public List<FiDetailDto> getCommonList() {
		return commonList;
	}

	public void setCommonList(List<FiDetailDto> commonList) {
		this.commonList = commonList;
	}

	public List<FiDetailDto> getFiList() {
		return fiList;
	}

	public void setFiList(List<FiDetailDto> fiList) {
		this.fiList = fiList;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
