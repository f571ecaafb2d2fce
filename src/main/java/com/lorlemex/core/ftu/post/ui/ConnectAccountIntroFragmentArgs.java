/*
 * Reads and writes ConnectAccountIntroFragment's three arguments through a Bundle, holding them in
 * one map keyed by name. fromBundle requires a non-null ConnectAccountIntro under "data". It takes
 * a StaticProviderSearchResult under "topFI", or null when that value or key is absent, and a
 * non-null "parent" string that defaults to an empty string. toBundle chooses putParcelable or
 * putSerializable from each object's declared class, and equals and hashCode compare key presence
 * and then values, field by field.
 */
package com.lorlemex.core.ftu.post.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.lorlemex.appServices.models.StaticProviderSearchResult;
import com.lorlemex.data.ftu.ConnectAccountIntro;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation arguments of ConnectAccountIntroFragment (post_auth_ftu_navigation): the intro content
 * ("data"), the top providers ("topFI", null when their lookup failed) and the screen it was
 * reached from ("parent").
 */
public class ConnectAccountIntroFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ConnectAccountIntroFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ConnectAccountIntroFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ConnectAccountIntroFragmentArgs __result = new ConnectAccountIntroFragmentArgs();
    // Setting the class loader lets the bundle unparcel ConnectAccountIntro and
    // StaticProviderSearchResult values.
    bundle.setClassLoader(ConnectAccountIntroFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("data")) {
      ConnectAccountIntro data;
      // The check runs on the declared class before the value is read, and it throws
      // UnsupportedOperationException when the class is neither Parcelable nor Serializable;
      // bundle.get then returns either form.
      if (Parcelable.class.isAssignableFrom(ConnectAccountIntro.class) || Serializable.class.isAssignableFrom(ConnectAccountIntro.class)) {
        data = (ConnectAccountIntro) bundle.get("data");
      } else {
        throw new UnsupportedOperationException(ConnectAccountIntro.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected just like a missing key below, so getData
      // is non-null.
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("data", data);
    } else {
      throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("topFI")) {
      StaticProviderSearchResult topFI;
      if (Parcelable.class.isAssignableFrom(StaticProviderSearchResult.class) || Serializable.class.isAssignableFrom(StaticProviderSearchResult.class)) {
        topFI = (StaticProviderSearchResult) bundle.get("topFI");
      } else {
        throw new UnsupportedOperationException(StaticProviderSearchResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Unlike "data", a "topFI" key that holds null is stored as null without error.
      __result.arguments.put("topFI", topFI);
    } else {
      // An absent "topFI" is stored as a null entry, so every instance from fromBundle has the
      // key.
      __result.arguments.put("topFI", null);
    }
    if (bundle.containsKey("parent")) {
      String parent;
      parent = bundle.getString("parent");
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("parent", parent);
    } else {
      __result.arguments.put("parent", "");
    }
    return __result;
  }

  @NonNull
  public ConnectAccountIntro getData() {
    return (ConnectAccountIntro) arguments.get("data");
  }

  @Nullable
  public StaticProviderSearchResult getTopFI() {
    return (StaticProviderSearchResult) arguments.get("topFI");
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
      ConnectAccountIntro data = (ConnectAccountIntro) arguments.get("data");
      // The data == null case sends null through putParcelable, and otherwise the declared class
      // chooses the put call.
      if (Parcelable.class.isAssignableFrom(ConnectAccountIntro.class) || data == null) {
        __result.putParcelable("data", Parcelable.class.cast(data));
      } else if (Serializable.class.isAssignableFrom(ConnectAccountIntro.class)) {
        __result.putSerializable("data", Serializable.class.cast(data));
      } else {
        throw new UnsupportedOperationException(ConnectAccountIntro.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("topFI")) {
      StaticProviderSearchResult topFI = (StaticProviderSearchResult) arguments.get("topFI");
      if (Parcelable.class.isAssignableFrom(StaticProviderSearchResult.class) || topFI == null) {
        __result.putParcelable("topFI", Parcelable.class.cast(topFI));
      } else if (Serializable.class.isAssignableFrom(StaticProviderSearchResult.class)) {
        __result.putSerializable("topFI", Serializable.class.cast(topFI));
      } else {
        throw new UnsupportedOperationException(StaticProviderSearchResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Only a map without "topFI" reaches here; writing null keeps the key in the bundle, and
      // fromBundle then stores null for it.
      __result.putSerializable("topFI", null);
    }
    if (arguments.containsKey("parent")) {
      String parent = (String) arguments.get("parent");
      __result.putString("parent", parent);
    } else {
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
    ConnectAccountIntroFragmentArgs that = (ConnectAccountIntroFragmentArgs) object;
    if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
      return false;
    }
    if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
      return false;
    }
    // An instance lacking "topFI" differs from one holding null, although getTopFI returns null
    // for both.
    if (arguments.containsKey("topFI") != that.arguments.containsKey("topFI")) {
      return false;
    }
    if (getTopFI() != null ? !getTopFI().equals(that.getTopFI()) : that.getTopFI() != null) {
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
    result = 31 * result + (getData() != null ? getData().hashCode() : 0);
    // A null topFI adds 0, so with hashes d for data and p for parent the result is 31*(31*(31 +
    // d)) + p.
    result = 31 * result + (getTopFI() != null ? getTopFI().hashCode() : 0);
    result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ConnectAccountIntroFragmentArgs{"
        + "data=" + getData() + ", "
        + "topFI=" + getTopFI() + ", "
        + "parent=" + getParent()
        + "}";
  }
}
