/*
 * Bundles one institution search response: the matched institutions, a separate list of popular
 * ones, and a count. The count is set on its own and is not computed from the size of either list.
 */
package com.lorlemex.dto;

import java.util.List;

public class FiSearchResults {

    /** 
     * Matched searched results
     */
    List<FiDetailDTO> fiList;
    /**
     * Popular / Common FIs
     */
    List<FiDetailDTO> commonList;
    
   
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

    public void setCount(int count){
    	this.count = count;
    }
    
    public int getCount(){
    	return this.count;
    }
}
