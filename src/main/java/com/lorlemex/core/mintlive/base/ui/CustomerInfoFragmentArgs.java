/*
 * Reads the customer info screen's four string arguments out of a navigation Bundle and writes
 * them back. fromBundle checks each key in turn and copies present ones into a private map; the
 * getters, toBundle, equals, hashCode and toString all work from that map, so a key missing from
 * the source Bundle stays missing throughout.
 */
package com.lorlemex.core.mintlive.base.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments for the customer info screen: the case subject and description, and the
 * "parent" and "scope_area" of its tracking. Each is optional in the bundle, but when present
 * must be a non-null string.
 */
public class CustomerInfoFragmentArgs implements NavArgs {
  /**
   * Keys appear only when present in the source Bundle; presence drives toBundle and equals.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Instances come only from fromBundle.
   */
  private CustomerInfoFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CustomerInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CustomerInfoFragmentArgs __result = new CustomerInfoFragmentArgs();
    // The class loader is set before any read so the Bundle unparcels its contents with this
    // class's loader.
    bundle.setClassLoader(CustomerInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("subject")) {
      String subject;
      subject = bundle.getString("subject");
      // A present key holding null is refused: a Bundle with "subject" mapped to null makes
      // fromBundle throw IllegalArgumentException, while a Bundle without "subject" simply leaves
      // it out.
      if (subject == null) {
        throw new IllegalArgumentException("Argument \"subject\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("subject", subject);
    }
    if (bundle.containsKey("description")) {
      String description;
      description = bundle.getString("description");
      if (description == null) {
        throw new IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("description", description);
    }
    if (bundle.containsKey("parent")) {
      String parent;
      parent = bundle.getString("parent");
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("parent", parent);
    }
    // The Bundle key is "scope_area"; the same spelling is used in the map and in toBundle.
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

  @NonNull
  public String getSubject() {
    // Returns null when the source Bundle had no "subject" key.
    return (String) arguments.get("subject");
  }

  @NonNull
  public String getDescription() {
    return (String) arguments.get("description");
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
    // Only present keys are written, so fromBundle(toBundle()) yields an equal object with the
    // same keys.
    if (arguments.containsKey("subject")) {
      String subject = (String) arguments.get("subject");
      __result.putString("subject", subject);
    }
    if (arguments.containsKey("description")) {
      String description = (String) arguments.get("description");
      __result.putString("description", description);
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
    CustomerInfoFragmentArgs that = (CustomerInfoFragmentArgs) object;
    // Presence is compared before value for each key; since fromBundle stores no nulls, the value
    // check matters only when both sides have the key.
    if (arguments.containsKey("subject") != that.arguments.containsKey("subject")) {
      return false;
    }
    if (getSubject() != null ? !getSubject().equals(that.getSubject()) : that.getSubject() != null) {
      return false;
    }
    if (arguments.containsKey("description") != that.arguments.containsKey("description")) {
      return false;
    }
    if (getDescription() != null ? !getDescription().equals(that.getDescription()) : that.getDescription() != null) {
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
    // There is no action id to compare, so matching arguments are enough for equality.
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // An absent key adds 0; for example only subject with hash 3 gives 31*31*31*(31+3) = 1012894.
    result = 31 * result + (getSubject() != null ? getSubject().hashCode() : 0);
    result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
    result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
    result = 31 * result + (getScopeArea() != null ? getScopeArea().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Labels scope area as "scopeArea", unlike its Bundle key, and prints null for absent keys.
    return "CustomerInfoFragmentArgs{"
        + "subject=" + getSubject() + ", "
        + "description=" + getDescription() + ", "
        + "parent=" + getParent() + ", "
        + "scopeArea=" + getScopeArea()
        + "}";
  }
}
