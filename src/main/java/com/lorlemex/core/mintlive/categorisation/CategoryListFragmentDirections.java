/*
 * Builds the navigation action from the category list screen to the customer info screen, carrying
 * four required strings: subject, description, parent and scope_area. The action class has only a
 * private constructor, so the static factory is the one way to create it, and the constructor
 * rejects a null for any argument. The setters replace one value each under the same null check
 * and return the same object so calls can be chained. The navigation component reads getActionId
 * for the destination and getArguments for the bundle; the "parent" and "scope_area" keys are the
 * same strings that CategoryListFragmentArgs reads.
 */
package com.lorlemex.core.mintlive.categorisation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.lorlemex.core.R;

import java.util.HashMap;

public class CategoryListFragmentDirections {
  /**
   * The private constructor stops instances; the class only holds the static factory and the
   * nested action type.
   */
  private CategoryListFragmentDirections() {
  }

  @NonNull
  public static ActionCategoryListFragmentToCustomerInfoFragment actionCategoryListFragmentToCustomerInfoFragment(
      @NonNull String subject, @NonNull String description, @NonNull String parent,
      @NonNull String scopeArea) {
    // Every argument is required here, unlike CategoryListFragmentArgs, where both arguments may
    // be absent.
    return new ActionCategoryListFragmentToCustomerInfoFragment(subject, description, parent, scopeArea);
  }

  public static class ActionCategoryListFragmentToCustomerInfoFragment implements NavDirections {
    /**
     * The constructor puts all four keys, and no method removes one, so every key is present for
     * the whole life of an action.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The arguments are checked in parameter order, so if both subject and scopeArea are null, the
     * exception names "subject" because that check runs first.
     */
    private ActionCategoryListFragmentToCustomerInfoFragment(@NonNull String subject,
        @NonNull String description, @NonNull String parent, @NonNull String scopeArea) {
      if (subject == null) {
        throw new IllegalArgumentException("Argument \"subject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("subject", subject);
      if (description == null) {
        throw new IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("description", description);
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parent", parent);
      if (scopeArea == null) {
        throw new IllegalArgumentException("Argument \"scope_area\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("scope_area", scopeArea);
    }

    /**
     * Overwrites the single "subject" entry and returns this same object, so the change is visible
     * to anyone holding a reference to the action.
     */
    @NonNull
    public ActionCategoryListFragmentToCustomerInfoFragment setSubject(@NonNull String subject) {
      if (subject == null) {
        throw new IllegalArgumentException("Argument \"subject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("subject", subject);
      return this;
    }

    @NonNull
    public ActionCategoryListFragmentToCustomerInfoFragment setDescription(
        @NonNull String description) {
      if (description == null) {
        throw new IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("description", description);
      return this;
    }

    @NonNull
    public ActionCategoryListFragmentToCustomerInfoFragment setParent(@NonNull String parent) {
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parent", parent);
      return this;
    }

    @NonNull
    public ActionCategoryListFragmentToCustomerInfoFragment setScopeArea(@NonNull String scopeArea) {
      if (scopeArea == null) {
        throw new IllegalArgumentException("Argument \"scope_area\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("scope_area", scopeArea);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Because the constructor stores all four keys, each containsKey guard here is true, and the
      // bundle always holds four strings.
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
    public int getActionId() {
      // The ID is a fixed resource constant, so every instance of this class points to the same
      // action in the navigation graph.
      return R.id.action_categoryListFragment_to_customerInfoFragment;
    }

    @NonNull
    public String getSubject() {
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCategoryListFragmentToCustomerInfoFragment that = (ActionCategoryListFragmentToCustomerInfoFragment) object;
      // Since all keys are always present, these presence checks pass, and the string comparisons
      // are what decide equality.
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
      // The action ID is the same constant for both objects, so this check never fails between two
      // instances of this class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hashes subject, description, parent and scopeArea in that order, then adds the action ID;
      // reordering these lines would change the hash values but not equality.
      result = 31 * result + (getSubject() != null ? getSubject().hashCode() : 0);
      result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
      result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
      result = 31 * result + (getScopeArea() != null ? getScopeArea().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCategoryListFragmentToCustomerInfoFragment(actionId=" + getActionId() + "){"
          + "subject=" + getSubject()
          + ", description=" + getDescription()
          + ", parent=" + getParent()
          + ", scopeArea=" + getScopeArea()
          + "}";
    }
  }
}
