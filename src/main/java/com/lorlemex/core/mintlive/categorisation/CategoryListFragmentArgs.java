/*
 * Holds the two optional string arguments, "parent" and "scope_area", for a category list screen
 * in a map keyed by their bundle key names. fromBundle copies each key that is present into a new
 * instance, and toBundle writes back only the keys that are present, so a round trip keeps the
 * same set of arguments. The nested Builder starts empty or from a copy of an existing instance,
 * and build copies its map into the result, so later setter calls do not change an instance that
 * was already built. A getter returns null for a key that was never supplied.
 */
package com.lorlemex.core.mintlive.categorisation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CategoryListFragmentArgs implements NavArgs {
  /**
   * Whether a key is present records whether that argument was supplied; equals compares presence
   * as well as value.
   */
  private final HashMap arguments = new HashMap();

  private CategoryListFragmentArgs() {
  }

  /**
   * Copies the entries rather than keeping the Builder's map, so calling the Builder's setters
   * after build leaves this instance unchanged.
   */
  private CategoryListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CategoryListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CategoryListFragmentArgs __result = new CategoryListFragmentArgs();
    // The class loader is set before any read so that parcelled values in the bundle are
    // unmarshalled with this class's loader.
    bundle.setClassLoader(CategoryListFragmentArgs.class.getClassLoader());
    // A missing key is skipped and the argument stays absent, but a key that is present with a
    // null value throws instead of being stored.
    if (bundle.containsKey("parent")) {
      String parent;
      parent = bundle.getString("parent");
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

  @NonNull
  public String getParent() {
    // Returns null when "parent" was absent from the source bundle or never set on the Builder.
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
    // Only present keys are written, so fromBundle(toBundle()) gives an instance equal to this
    // one.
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
    CategoryListFragmentArgs that = (CategoryListFragmentArgs) object;
    // Presence is compared before the value, so an instance without "parent" never equals one that
    // has it.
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
    // Folds the values in a fixed order with multiplier 31, and an absent argument adds 0; with
    // both absent the result is 31 * (31 * 1 + 0) + 0 = 961.
    result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
    result = 31 * result + (getScopeArea() != null ? getScopeArea().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CategoryListFragmentArgs{"
        + "parent=" + getParent()
        + ", scopeArea=" + getScopeArea()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    /**
     * Copies the original's entries, so editing this Builder never changes the original instance.
     */
    public Builder(CategoryListFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public CategoryListFragmentArgs build() {
      CategoryListFragmentArgs result = new CategoryListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setParent(@NonNull String parent) {
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parent", parent);
      return this;
    }

    @NonNull
    public Builder setScopeArea(@NonNull String scopeArea) {
      if (scopeArea == null) {
        throw new IllegalArgumentException("Argument \"scope_area\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("scope_area", scopeArea);
      return this;
    }

    @NonNull
    public String getParent() {
      return (String) arguments.get("parent");
    }

    @NonNull
    public String getScopeArea() {
      return (String) arguments.get("scope_area");
    }
  }
}
