/*
 * Builds the navigation action from ConnectAccountIntroFragment to AccountSuccessFragment,
 * carrying a required "data" string and an optional "parent" string. Both setters reject null, so
 * every stored value is a non-null string. getArguments writes an empty "parent" when none was
 * set, the same default AccountSuccessFragmentArgs.fromBundle applies, and getActionId names the
 * action that equals and hashCode also include.
 */
package com.lorlemex.core.ftu.post.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.lorlemex.core.R;

import java.util.HashMap;

/**
 * The actions leaving ConnectAccountIntroFragment in post_auth_ftu_navigation; each factory takes
 * the required arguments, and the optional ones are set on the action it returns.
 */
public class ConnectAccountIntroFragmentDirections {
  private ConnectAccountIntroFragmentDirections() {
  }

  @NonNull
  public static ActionConnectAccountIntroFragmentToAccountSuccessFragment actionConnectAccountIntroFragmentToAccountSuccessFragment(@NonNull String data) {
    return new ActionConnectAccountIntroFragmentToAccountSuccessFragment(data);
  }

  public static class ActionConnectAccountIntroFragmentToAccountSuccessFragment implements NavDirections {
    /**
     * Holds "data" from the factory, while "parent" is present only after setParent.
     */
    private final HashMap arguments = new HashMap();

    private ActionConnectAccountIntroFragmentToAccountSuccessFragment(@NonNull String data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    @NonNull
    public ActionConnectAccountIntroFragmentToAccountSuccessFragment setData(@NonNull String data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @NonNull
    public ActionConnectAccountIntroFragmentToAccountSuccessFragment setParent(@NonNull String parent) {
      // This check differs from the ConnectMoreAccountFragment action;
      // AccountSuccessFragmentArgs.fromBundle throws on a present null "parent", so one must never
      // be written here.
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
        String data = (String) arguments.get("data");
        __result.putString("data", data);
      }
      if (arguments.containsKey("parent")) {
        String parent = (String) arguments.get("parent");
        __result.putString("parent", parent);
      } else {
        // An empty string keeps the destination's fromBundle on its non-null path, so a default
        // action yields a bundle with "data" and an empty "parent".
        __result.putString("parent", "");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_connectAccountIntroFragment_to_accountSuccessFragment;
    }

    @NonNull
    public String getData() {
      return (String) arguments.get("data");
    }

    @NonNull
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
      ActionConnectAccountIntroFragmentToAccountSuccessFragment that = (ActionConnectAccountIntroFragmentToAccountSuccessFragment) object;
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
      if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
        return false;
      }
      // Presence counts, so an action given setParent("") differs from one never given a parent,
      // even though both produce equal bundles.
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
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
      // The action id is folded in last, after "data" and "parent", in the same order equals
      // checks them.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionConnectAccountIntroFragmentToAccountSuccessFragment(actionId=" + getActionId() + "){"
          + "data=" + getData()
          + ", parent=" + getParent()
          + "}";
    }
  }
}
