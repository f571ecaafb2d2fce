/*
 * Builds the one navigation action that leaves the open-ended intent screen for the custom intent
 * confirmation screen. The static factory demands the data object, the returned action's setters
 * chain to replace data or add a parent string, and the navigation component then reads
 * getActionId and getArguments to move. Values sit in a private map until getArguments copies them
 * into a fresh Bundle, where an unset parent becomes an empty string.
 */
package com.lorlemex.core.ftu.post.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.lorlemex.core.R;
import com.lorlemex.data.ftu.CustomIntentConfirmation;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The actions leaving IntentOpenEndedFragment in post_auth_ftu_navigation; each factory takes
 * the required arguments, and the optional ones are set on the action it returns.
 */
public class IntentOpenEndedFragmentDirections {
  /**
   * No instances: callers reach the action only through the static factory below.
   */
  private IntentOpenEndedFragmentDirections() {
  }

  @NonNull
  public static ActionIntentOpenEndedFragmentToCustomIntentConfirmationFragment actionIntentOpenEndedFragmentToCustomIntentConfirmationFragment(@NonNull CustomIntentConfirmation data) {
    return new ActionIntentOpenEndedFragmentToCustomIntentConfirmationFragment(data);
  }

  public static class ActionIntentOpenEndedFragmentToCustomIntentConfirmationFragment implements NavDirections {
    /**
     * Holds only the keys that were actually set; getArguments and equals both look at which keys
     * are present, not just at their values.
     */
    private final HashMap arguments = new HashMap();

    private ActionIntentOpenEndedFragmentToCustomIntentConfirmationFragment(@NonNull CustomIntentConfirmation data) {
      // Rejecting null here means every action starts with a data entry, so getData has a value
      // from the first call.
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    @NonNull
    public ActionIntentOpenEndedFragmentToCustomIntentConfirmationFragment setData(@NonNull CustomIntentConfirmation data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @NonNull
    public ActionIntentOpenEndedFragmentToCustomIntentConfirmationFragment setParent(@NonNull String parent) {
      // Parent must be a non-null string; to leave it out, skip this call and getArguments
      // supplies an empty string instead.
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parent", parent);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("data")) {
        CustomIntentConfirmation data = (CustomIntentConfirmation) arguments.get("data");
        // The branch follows the declared class, not the object: a Parcelable type goes in through
        // putParcelable, otherwise a Serializable type through putSerializable, and a type that is
        // neither makes every call throw.
        if (Parcelable.class.isAssignableFrom(CustomIntentConfirmation.class) || data == null) {
          __result.putParcelable("data", Parcelable.class.cast(data));
        } else if (Serializable.class.isAssignableFrom(CustomIntentConfirmation.class)) {
          __result.putSerializable("data", Serializable.class.cast(data));
        } else {
          throw new UnsupportedOperationException(CustomIntentConfirmation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("parent")) {
        String parent = (String) arguments.get("parent");
        __result.putString("parent", parent);
      } else {
        // An unset parent becomes an empty string, so the receiving screen always finds a non-null
        // value under "parent".
        __result.putString("parent", "");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_intentOpenEndedFragment_to_customIntentConfirmationFragment;
    }

    @NonNull
    public CustomIntentConfirmation getData() {
      return (CustomIntentConfirmation) arguments.get("data");
    }

    @NonNull
    public String getParent() {
      // Reads the map directly, so before setParent it returns null; the empty-string default
      // exists only in the Bundle.
      return (String) arguments.get("parent");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionIntentOpenEndedFragmentToCustomIntentConfirmationFragment that = (ActionIntentOpenEndedFragmentToCustomIntentConfirmationFragment) object;
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
      if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
        return false;
      }
      // An action whose parent was never set differs from one given "", even though both yield the
      // same Bundle.
      if (arguments.containsKey("parent") != that.arguments.containsKey("parent")) {
        return false;
      }
      if (getParent() != null ? !getParent().equals(that.getParent()) : that.getParent() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Absent and null values add 0; for example data hash 5, parent unset and action id 7 give
      // 31*(31*(31+5)+0)+7 = 34603.
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionIntentOpenEndedFragmentToCustomIntentConfirmationFragment(actionId=" + getActionId() + "){"
          + "data=" + getData()
          + ", parent=" + getParent()
          + "}";
    }
  }
}
