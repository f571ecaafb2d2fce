/*
 * Reads the confirmation screen's arguments out of a navigation Bundle and can write them back
 * into a new one. fromBundle copies each present key into a private map. selectedDateGmt is kept
 * even when its string is null, while parent and scope_area throw IllegalArgumentException if they
 * are present but null. Keys absent from the source Bundle stay absent in the map, which the
 * getters, toBundle, equals and hashCode all read, so a round trip through toBundle keeps the same
 * set of keys.
 */
package com.lorlemex.core.mintlive.base.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments for the confirmation screen: the booked slot's GMT start ("selectedDateGmt",
 * may be null) and the "parent" and "scope_area" of its tracking. Each is optional in the bundle.
 */
public class ThankYouFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ThankYouFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ThankYouFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ThankYouFragmentArgs __result = new ThankYouFragmentArgs();
    // Sets this class's loader on the Bundle before any get, so unparcelling its contents uses it.
    bundle.setClassLoader(ThankYouFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("selectedDateGmt")) {
      String selectedDateGmt;
      // No null check here. A present selectedDateGmt with a null value is stored as null, and
      // keeping the key means toBundle writes it back.
      selectedDateGmt = bundle.getString("selectedDateGmt");
      __result.arguments.put("selectedDateGmt", selectedDateGmt);
    }
    if (bundle.containsKey("parent")) {
      String parent;
      parent = bundle.getString("parent");
      // Also throws when the value under parent is not a string, because getString then returns
      // null.
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("parent", parent);
    }
    if (bundle.containsKey("scope_area")) {
      String scopeArea;
      scopeArea = bundle.getString("scope_area");
      if (scopeArea == null) {
        throw new IllegalArgumentException("Argument \"scope_area\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("scope_area", scopeArea);
    }
    return __result;
  }

  @Nullable
  public String getSelectedDateGmt() {
    // Null both when the key was absent and when it held null.
    return (String) arguments.get("selectedDateGmt");
  }

  @NonNull
  public String getParent() {
    return (String) arguments.get("parent");
  }

  @NonNull
  public String getScopeArea() {
    return (String) arguments.get("scope_area");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes only the keys fromBundle stored. A stored null selectedDateGmt is written as a null
    // string under its key.
    if (arguments.containsKey("selectedDateGmt")) {
      String selectedDateGmt = (String) arguments.get("selectedDateGmt");
      __result.putString("selectedDateGmt", selectedDateGmt);
    }
    if (arguments.containsKey("parent")) {
      String parent = (String) arguments.get("parent");
      __result.putString("parent", parent);
    }
    if (arguments.containsKey("scope_area")) {
      String scopeArea = (String) arguments.get("scope_area");
      __result.putString("scope_area", scopeArea);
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
    ThankYouFragmentArgs that = (ThankYouFragmentArgs) object;
    // Presence is compared before value. Args whose selectedDateGmt is present but null therefore
    // differ from Args where it is absent, although both return null from the getter.
    if (arguments.containsKey("selectedDateGmt") != that.arguments.containsKey("selectedDateGmt")) {
      return false;
    }
    if (getSelectedDateGmt() != null ? !getSelectedDateGmt().equals(that.getSelectedDateGmt()) : that.getSelectedDateGmt() != null) {
      return false;
    }
    if (arguments.containsKey("parent") != that.arguments.containsKey("parent")) {
      return false;
    }
    if (getParent() != null ? !getParent().equals(that.getParent()) : that.getParent() != null) {
      return false;
    }
    if (arguments.containsKey("scope_area") != that.arguments.containsKey("scope_area")) {
      return false;
    }
    if (getScopeArea() != null ? !getScopeArea().equals(that.getScopeArea()) : that.getScopeArea() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Absent keys and null values both add 0, so the two cases above hash alike, which keeps
    // hashCode consistent with equals. With nothing set, the result is 1, then 31, then 961, then
    // 29791.
    result = 31 * result + (getSelectedDateGmt() != null ? getSelectedDateGmt().hashCode() : 0);
    result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
    result = 31 * result + (getScopeArea() != null ? getScopeArea().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ThankYouFragmentArgs{"
        + "selectedDateGmt=" + getSelectedDateGmt() + ", "
        + "parent=" + getParent() + ", "
        + "scopeArea=" + getScopeArea()
        + "}";
  }
}
