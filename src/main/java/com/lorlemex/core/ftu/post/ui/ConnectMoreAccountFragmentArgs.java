/*
 * Reads and writes ConnectMoreAccountFragment's arguments through a Bundle, keeping them in one
 * map keyed by name. fromBundle requires a non-null ConnectMoreAccounts under "data", and it
 * accepts "parent" as any string, including null, storing null when the key is absent. toBundle
 * chooses putParcelable or putSerializable from the declared class and always writes "parent".
 * equals and hashCode compare key presence and then values.
 */
package com.lorlemex.core.ftu.post.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.lorlemex.data.ftu.ConnectMoreAccounts;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation arguments of ConnectMoreAccountFragment (post_auth_ftu_navigation): the content
 * ("data") and the screen it was reached from ("parent", null when none was set).
 */
public class ConnectMoreAccountFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ConnectMoreAccountFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ConnectMoreAccountFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ConnectMoreAccountFragmentArgs __result = new ConnectMoreAccountFragmentArgs();
    // Setting the class loader lets the bundle unparcel the ConnectMoreAccounts value.
    bundle.setClassLoader(ConnectMoreAccountFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("data")) {
      ConnectMoreAccounts data;
      // The check uses the declared class and throws UnsupportedOperationException before reading
      // when neither interface is implemented.
      if (Parcelable.class.isAssignableFrom(ConnectMoreAccounts.class) || Serializable.class.isAssignableFrom(ConnectMoreAccounts.class)) {
        data = (ConnectMoreAccounts) bundle.get("data");
      } else {
        throw new UnsupportedOperationException(ConnectMoreAccounts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A present key that holds null is rejected like a missing one, so getData is non-null on
      // instances from fromBundle.
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("data", data);
    } else {
      throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("parent")) {
      String parent;
      // There is no null check, so a null "parent" is stored as null, as in the bundle
      // AccountSuccessFragmentDirections writes when setParent was not called.
      parent = bundle.getString("parent");
      __result.arguments.put("parent", parent);
    } else {
      // The key is stored even when absent, so every instance from fromBundle has "parent" in its
      // map.
      __result.arguments.put("parent", null);
    }
    return __result;
  }

  @NonNull
  public ConnectMoreAccounts getData() {
    return (ConnectMoreAccounts) arguments.get("data");
  }

  @Nullable
  public String getParent() {
    return (String) arguments.get("parent");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("data")) {
      ConnectMoreAccounts data = (ConnectMoreAccounts) arguments.get("data");
      // The data == null case sends null through putParcelable, and otherwise the declared class
      // chooses the put call.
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
      // Only a map lacking "parent" reaches here, and writing null keeps the key in the bundle.
      __result.putString("parent", null);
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
    ConnectMoreAccountFragmentArgs that = (ConnectMoreAccountFragmentArgs) object;
    if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
      return false;
    }
    if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
      return false;
    }
    // Key presence is compared before value, so an absent "parent" and one holding null count as
    // different.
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
    // A null parent adds 0, so with a hash d for data the result is 31*(31 + d).
    result = 31 * result + (getData() != null ? getData().hashCode() : 0);
    result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ConnectMoreAccountFragmentArgs{"
        + "data=" + getData() + ", "
        + "parent=" + getParent()
        + "}";
  }
}
