/*
 * Collects analytics for one transaction-detail visit: the detail view, the start of editing, the
 * set of fields edited, and deletes. The owner calls setTxnId to begin and end a visit and
 * setEdited for each field change, and edited fields are kept as bits in one int, one bit per
 * FIELD_ constant. Changing the id to any other value, 0 included, submits the fields edited under
 * the old id. Every event needs a non-null source, and all but delete also need a local DTO that
 * gives a pending or cleared status.
 */
package com.lorlemex.core.txn;

import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.Mixpanel;

import java.util.HashMap;
import java.util.Map;

public class TxnDetailTrackingHelper {
  /**
   * Each constant is a bit position in edited, so FIELD_TAGS (3) sets the bit with value 8.
   */
  public static final int FIELD_MERCHANT = 0;
  public static final int FIELD_CATEGORY = 1;
  public static final int FIELD_DATE = 2;
  public static final int FIELD_TAGS = 3;
  public static final int FIELD_NOTES = 4;

  private long txnId;
  private int edited;
  private String source;
  private boolean isDetailTrackingReq;

  public TxnDetailTrackingHelper(String source, boolean isDetailTrackingReq) {
    this.source = source;
    this.isDetailTrackingReq = isDetailTrackingReq;
  }

  /**
   * Passing the current id does nothing. Going from 5 to 0 after category and notes edits submits
   * "category;notes", clears the bits, and logs no detail event because the new id is not
   * positive.
   */
  public void setTxnId(long txnId) {
    if (this.txnId == txnId) {
      return;
    }

    if (this.txnId > 0 && edited != 0 && source != null) {
      trackEditSubmit();
    }

    edited = 0;
    this.txnId = txnId;

    if (txnId > 0 && isDetailTrackingReq) {
      trackDetail();
    }
  }

  /**
   * edit/start is logged only for the first edit since the bits were last cleared.
   */
  public void setEdited(int field) {
    if (edited == 0) {
      trackEditStart();
    }
    edited |= (1 << field);
  }

  private boolean hasEdited(int field) {
    int fieldMask = (1 << field);
    return fieldMask == (edited & fieldMask);
  }

  private void addString(StringBuffer sb, String string) {
    if (sb.length() > 0) {
      sb.append(';');
    }
    sb.append(string);
  }

  private String getStatus() {
    TxnDto txnDto = TxnDao.getInstance().getDto(txnId);
    return txnDto != null ? (txnDto.isPending() ? "pending" : "cleared") : null;
  }

  /**
   * Names come out in a fixed order whatever order the edits came in; edited = 19 (merchant,
   * category and notes) gives "category;merchant;notes". Reading the string also clears the bits.
   */
  private String getEditedString() {
    if (edited == 0) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    if (hasEdited(FIELD_CATEGORY)) {
      addString(sb, "category");
    }
    if (hasEdited(FIELD_MERCHANT)) {
      addString(sb, "merchant");
    }
    if (hasEdited(FIELD_DATE)) {
      addString(sb, "date");
    }
    if (hasEdited(FIELD_TAGS)) {
      addString(sb, "tags");
    }
    if (hasEdited(FIELD_NOTES)) {
      addString(sb, "notes");
    }
    edited = 0;
    return sb.length() != 0 ? sb.toString() : null;
  }

  private void trackDetail() {
    if (source != null) {
      String status = getStatus();
      if (status != null) {
        Map<String, Object> props = new HashMap<>();
        props.put("source", source);
        props.put("status", status);
        Mixpanel.createPropsAndTrack(props, "transaction detail");
      }
    }
  }

  private void trackEditStart() {
    if (source != null) {
      String status = getStatus();
      if (status != null) {
        Map<String, Object> props = new HashMap<>();
        props.put("source", source);
        props.put("status", status);
        Mixpanel.createPropsAndTrack(props, "transaction edit/start");
      }
    }
  }

  /**
   * When no status is found the bits are left as they are here, and setTxnId clears them right
   * after.
   */
  private void trackEditSubmit() {
    if (source != null) {
      String status = getStatus();
      if (status != null) {
        String value = getEditedString();
        if (value != null) {
          Map<String, Object> props = new HashMap<>();
          props.put("source", source);
          props.put("status", status);
          props.put("value", value);
          Mixpanel.createPropsAndTrack(props, "transaction edit/submit");
        }
      }
    }
  }

  public void trackDelete() {
    if (source != null) {
      Map<String, Object> props = new HashMap<>();
      props.put("source", source);
      Mixpanel.createPropsAndTrack(props, "transaction delete");
    }
  }
}
