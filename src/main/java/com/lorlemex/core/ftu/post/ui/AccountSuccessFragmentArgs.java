/*
 * Reads and writes AccountSuccessFragment's arguments through a Bundle, holding them in one map
 * keyed by argument name. fromBundle requires a non-null "data" string, and takes "parent" as a
 * non-null string that defaults to an empty string when absent. toBundle writes both back, and
 * equals, hashCode and toString read the same map through the getters.
 */
package com.lorlemex.core.ftu.post.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments of AccountSuccessFragment (post_auth_ftu_navigation): the connected
 * provider's name ("data") and the screen it was reached from ("parent").
 */
public class AccountSuccessFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AccountSuccessFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AccountSuccessFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AccountSuccessFragmentArgs __result = new AccountSuccessFragmentArgs();
    // Setting the class loader lets the bundle unparcel values whose classes belong to this app.
    bundle.setClassLoader(AccountSuccessFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("data")) {
      String data;
      data = bundle.getString("data");
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("data", data);
    } else {
      // Both a missing "data" and a null one end in IllegalArgumentException, so getData is
      // non-null on any instance from fromBundle.
      throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("parent")) {
      String parent;
      parent = bundle.getString("parent");
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("parent", parent);
    } else {
      // An absent "parent" becomes an empty string, while a present key holding null was rejected
      // just above.
      __result.arguments.put("parent", "");
    }
    return __result;
  }

  @NonNull
  public String getData() {
    return (String) arguments.get("data");
  }

  @NonNull
  public String getParent() {
    return (String) arguments.get("parent");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("data")) {
      String data = (String) arguments.get("data");
      __result.putString("data", data);
    }
    if (arguments.containsKey("parent")) {
      String parent = (String) arguments.get("parent");
      __result.putString("parent", parent);
    } else {
      // The constructor is private and fromBundle always stores "parent", so this branch only
      // writes the same default and the bundle always carries the key.
      __result.putString("parent", "");
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AccountSuccessFragmentArgs that = (AccountSuccessFragmentArgs) object;
    // Key presence is compared before the value, so an absent key and a key mapped to null count
    // as different.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null value adds 0, so with "data" hashing to d and "parent" to p the result is 31*(31 + d)
    // + p.
    result = 31 * result + (getData() != null ? getData().hashCode() : 0);
    result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AccountSuccessFragmentArgs{"
        + "data=" + getData() + ", "
        + "parent=" + getParent()
        + "}";
  }
}
