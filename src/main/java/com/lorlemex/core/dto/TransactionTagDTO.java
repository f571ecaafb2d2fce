/*
 * Groups one transaction's id and type with its list of tags, which starts empty and grows through
 * addTagDTO.
 */
package com.lorlemex.core.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of one transaction (transaction_usertag rows), with the transaction's type.
 */
public class TransactionTagDTO {

    private long transactionId;
    private int transactionType;
    /**
     * Starting with an empty list lets addTagDTO work before any setter runs, while setTagDTOs
     * swaps in the caller's list object.
     */
    private List<TagDTO> tagDTOs = new ArrayList<TagDTO>();

    public long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public List<TagDTO> getTagDTOs() {
        return tagDTOs;
    }

    public void setTagDTOs(List<TagDTO> tagDTOs) {
        this.tagDTOs = tagDTOs;
    }

    public void addTagDTO(TagDTO tagDTO) {
        tagDTOs.add(tagDTO);
    }
}
