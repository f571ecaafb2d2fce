/*
 * Builds the navigation action from AccountSuccessFragment to ConnectMoreAccountFragment, carrying
 * a required ConnectMoreAccounts under "data" and an optional "parent" string. The factory and
 * setData reject a null "data". The setters change the stored map in place and return the same
 * action for chaining. getArguments turns the map into the Bundle that goes to the destination,
 * and getActionId names the action, which equals and hashCode also include.
 */
package com.lorlemex.core.ftu.post.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.lorlemex.core.R;
import com.lorlemex.data.ftu.ConnectMoreAccounts;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The actions leaving AccountSuccessFragment in post_auth_ftu_navigation; each factory takes
 * the required arguments, and the optional ones are set on the action it returns.
 */
public class AccountSuccessFragmentDirections {
  private AccountSuccessFragmentDirections() {
  }

  /**
   * A null "data" fails in the constructor with IllegalArgumentException, so an action always
   * starts with "data" set.
   */
  @NonNull
  public static ActionAccountSuccessFragmentToConnectMoreAccountFragment actionAccountSuccessFragmentToConnectMoreAccountFragment(@NonNull ConnectMoreAccounts data) {
    return new ActionAccountSuccessFragmentToConnectMoreAccountFragment(data);
  }

  public static class ActionAccountSuccessFragmentToConnectMoreAccountFragment implements NavDirections {
    /**
     * Holds only the arguments set so far, so "parent" stays absent until setParent is called.
     */
    private final HashMap arguments = new HashMap();

    private ActionAccountSuccessFragmentToConnectMoreAccountFragment(@NonNull ConnectMoreAccounts data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    @NonNull
    public ActionAccountSuccessFragmentToConnectMoreAccountFragment setData(@NonNull ConnectMoreAccounts data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @NonNull
    public ActionAccountSuccessFragmentToConnectMoreAccountFragment setParent(@Nullable String parent) {
      // Null is accepted and stored, which makes the key present with a null value.
      this.arguments.put("parent", parent);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("data")) {
        ConnectMoreAccounts data = (ConnectMoreAccounts) arguments.get("data");
        // The type test looks at the declared class, not the value, and a null value also goes
        // through putParcelable. If ConnectMoreAccounts were neither Parcelable nor Serializable,
        // the call would end in UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(ConnectMoreAccounts.class) || data == null) {
          __result.putParcelable("data", Parcelable.class.cast(data));
        } else if (Serializable.class.isAssignableFrom(ConnectMoreAccounts.class)) {
          __result.putSerializable("data", Serializable.class.cast(data));
        } else {
          throw new UnsupportedOperationException(ConnectMoreAccounts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("parent")) {
        String parent = (String) arguments.get("parent");
        __result.putString("parent", parent);
      } else {
        // Without setParent the bundle still carries "parent" as null, and
        // ConnectMoreAccountFragmentArgs.fromBundle accepts that and stores null.
        __result.putString("parent", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_accountSuccessFragment_to_connectMoreAccountFragment;
    }

    @NonNull
    public ConnectMoreAccounts getData() {
      return (ConnectMoreAccounts) arguments.get("data");
    }

    @Nullable
    public String getParent() {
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
      ActionAccountSuccessFragmentToConnectMoreAccountFragment that = (ActionAccountSuccessFragmentToConnectMoreAccountFragment) object;
      // Key presence counts, so an action whose parent was set to null differs from one where
      // setParent was never called, although getParent returns null for both.
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
      if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
        return false;
      }
      if (arguments.containsKey("parent") != that.arguments.containsKey("parent")) {
        return false;
      }
      if (getParent() != null ? !getParent().equals(that.getParent()) : that.getParent() != null) {
        return false;
      }
      // Every instance of this class returns the same resource id, so only the arguments above can
      // tell two actions apart.
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
      // The action id is folded in last, after the hashes of "data" and "parent", in the same
      // order equals checks them.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountSuccessFragmentToConnectMoreAccountFragment(actionId=" + getActionId() + "){"
          + "data=" + getData()
          + ", parent=" + getParent()
          + "}";
    }
  }
}
