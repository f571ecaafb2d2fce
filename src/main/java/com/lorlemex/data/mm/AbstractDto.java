/*
 * Base for id-keyed DTOs: it caches an AsyncAction.Key built from the class and id, rebuilding it
 * after the id changes, and gives subclasses a null-aware equality helper.
 */
package com.lorlemex.data.mm;

import com.lorlemex.data.util.AsyncAction;

public abstract class AbstractDto {

  protected AsyncAction.Key actionKey;

  public AsyncAction.Key getActionKey() {
    // Validate:
    if (actionKey != null && actionKey.getId() != getId()) {
      // A key made before setId no longer matches the id, so it is dropped and rebuilt below.
      actionKey = null;
    }

    if (actionKey == null) {
      actionKey = new AsyncAction.Key(getClass(), getId());
    }
    return actionKey;
  }

  public abstract long getId();

  public abstract void setId(long id);

  /**
   * Two nulls count as equal; one null against a value does not.
   */
  protected static boolean equals(Object a, Object b) {
    boolean isEqual = true;
    if (a == null) {
      if (b != null) {
        isEqual = false;
      }
    } else {
      if (b == null || !a.equals(b)) {
        isEqual = false;
      }
    }
    return isEqual;
  }
}
