/*
 * Converts the arguments IntentOpenEndedFragment receives between a Bundle and typed getters.
 * fromBundle validates the incoming Bundle and copies it into a HashMap, the getters read that
 * map, and toBundle writes the same four keys back with the same defaults, so a round trip keeps
 * every value. data is required and non-null, title and subtitle may be missing or null, and a
 * missing parent becomes an empty string while a null one is rejected. Intent is
 * com.lorlemex.data.ftu.Intent, not android.content.Intent.
 */
package com.lorlemex.core.ftu.post.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.lorlemex.data.ftu.Intent;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation arguments of IntentOpenEndedFragment (post_auth_ftu_navigation): the chosen intent
 * ("data"), the flow's "title" and "subtitle" and the screen it was reached from ("parent").
 */
public class IntentOpenEndedFragmentArgs implements NavArgs {
  /**
   * Once fromBundle returns, this map holds all four keys, each a value, a null or the default.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private so instances come only from fromBundle and its checks.
   */
  private IntentOpenEndedFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IntentOpenEndedFragmentArgs fromBundle(@NonNull Bundle bundle) {
    IntentOpenEndedFragmentArgs __result = new IntentOpenEndedFragmentArgs();
    // Lets the caller's Bundle find this app's classes when rebuilding a Parcelable or
    // Serializable Intent; the passed Bundle itself is changed.
    bundle.setClassLoader(IntentOpenEndedFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("data")) {
      Intent data;
      // Checks the declared class, not the value, so an Intent type implementing neither interface
      // fails on every call.
      if (Parcelable.class.isAssignableFrom(Intent.class) || Serializable.class.isAssignableFrom(Intent.class)) {
        data = (Intent) bundle.get("data");
      } else {
        throw new UnsupportedOperationException(Intent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Rejects a key that exists but holds null.
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("data", data);
    } else {
      // Thrown when data is absent, since it has no default.
      throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("title")) {
      String title;
      // Optional: a missing title and a null title are both stored as null.
      title = bundle.getString("title");
      __result.arguments.put("title", title);
    } else {
      __result.arguments.put("title", null);
    }
    if (bundle.containsKey("subtitle")) {
      String subtitle;
      // Handled like title, with no null check.
      subtitle = bundle.getString("subtitle");
      __result.arguments.put("subtitle", subtitle);
    } else {
      __result.arguments.put("subtitle", null);
    }
    if (bundle.containsKey("parent")) {
      String parent;
      // A null parent throws below, while a missing parent takes the empty default.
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
  public Intent getData() {
    return (Intent) arguments.get("data");
  }

  @Nullable
  public String getTitle() {
    // Null when the Bundle lacked a title or held a null title.
    return (String) arguments.get("title");
  }

  @Nullable
  public String getSubtitle() {
    return (String) arguments.get("subtitle");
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
      Intent data = (Intent) arguments.get("data");
      // Parcelable is preferred; a null data also goes this way, since casting null always
      // succeeds.
      if (Parcelable.class.isAssignableFrom(Intent.class) || data == null) {
        __result.putParcelable("data", Parcelable.class.cast(data));
      } else if (Serializable.class.isAssignableFrom(Intent.class)) {
        __result.putSerializable("data", Serializable.class.cast(data));
      } else {
        throw new UnsupportedOperationException(Intent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    } else {
      // Writes the key even with a null value, so the Bundle always carries title.
      __result.putString("title", null);
    }
    if (arguments.containsKey("subtitle")) {
      String subtitle = (String) arguments.get("subtitle");
      __result.putString("subtitle", subtitle);
    } else {
      __result.putString("subtitle", null);
    }
    if (arguments.containsKey("parent")) {
      String parent = (String) arguments.get("parent");
      __result.putString("parent", parent);
    } else {
      // Same empty-string default as fromBundle.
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
    IntentOpenEndedFragmentArgs that = (IntentOpenEndedFragmentArgs) object;
    // Both sides hold every key after fromBundle, so only the value comparisons can differ.
    if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
      return false;
    }
    if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
      return false;
    }
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("subtitle") != that.arguments.containsKey("subtitle")) {
      return false;
    }
    if (getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null) {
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
    // With data hash 1, nulls for title and subtitle and parent "": 32, 992, 30752, then 953312;
    // overflow wraps.
    result = 31 * result + (getData() != null ? getData().hashCode() : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
    result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints all four values in key order for logs.
    return "IntentOpenEndedFragmentArgs{"
        + "data=" + getData() + ", "
        + "title=" + getTitle() + ", "
        + "subtitle=" + getSubtitle() + ", "
        + "parent=" + getParent()
        + "}";
  }
}
