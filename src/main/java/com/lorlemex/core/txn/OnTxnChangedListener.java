package com.lorlemex.core.txn;

import com.lorlemex.core.util.MintAttachmentUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TagDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.SimpleMerchantInfo;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Told by the transaction edit dialogs (category, merchant, date, tags, notes) of the values the
 * user picked for the transaction being edited: one transaction, or the selection of a bulk update.
 */
public interface OnTxnChangedListener {

    /** The transaction being edited (in a bulk update, the one that carries the shared values). */
    TxnDto getTransaction();

    void setCategory(String categoryName, long categoryId, CategoryDto.CategoryFamily categoryFamily);

    void setMerchant(SimpleMerchantInfo merchantInfo);

    void setDatePosted(Date date);

    void setTagIds(long[] tagIds);

    void setTags(List<TagDto> tags);

    void setNotes(String notes);

    /** True when the transaction being edited was entered by hand rather than downloaded. */
    boolean isManualTxn();

    /** Only the bulk-update screens edit several transactions at once. */
    default boolean isBulkUpdateFlow() {
        return false;
    }

    /** The category picked in a bulk update, null until one is picked (and outside a bulk update). */
    default Long getBulkUpdateCategoryId() {
        return null;
    }

    /** The transactions the values go to: in a single edit, the edited transaction alone. */
    default List<TxnDto> getListOfTxnDtos() {
        TxnDto transaction = getTransaction();
        return transaction == null ? Collections.<TxnDto>emptyList() : Collections.singletonList(transaction);
    }

    /** A sub-category was renamed in the picker: the listener shows the category name again. */
    void onSubCategoryEdited(long subCategoryId);

    /** A sub-category was deleted in the picker: the listener drops it from the transaction. */
    void onSubCategoryDeleted(long subCategoryId);

    /** A receipt was picked for (true) or removed from (false) the transaction being edited. */
    default void setAttachment(boolean hasAttachment) {
        TxnDto transaction = getTransaction();
        if (transaction != null) {
            transaction.setHasAttachment(hasAttachment);
        }
    }

    /**
     * The upload of the receipt of transaction txnId ended with this response. A successful upload
     * is no longer pending, so the receipt view fetches its image when it draws again.
     */
    default void setAttachment(ResponseDto response, long txnId) {
        if (response != null && response.getStatus() == MintResponseStatus.TXN_UPDATE_SUCCESS) {
            MintAttachmentUtils.removePendingAttachmentUpload(txnId);
        }
        TxnDto transaction = getTransaction();
        if (transaction != null && transaction.getId() == txnId) {
            transaction.setHasAttachment(response != null && response.getStatus() == MintResponseStatus.TXN_UPDATE_SUCCESS);
        }
    }
}
