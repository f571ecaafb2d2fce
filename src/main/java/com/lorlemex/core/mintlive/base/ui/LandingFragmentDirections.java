/*
 * Builds the navigation actions that leave the landing screen. The category-list action starts
 * empty and takes its optional parent and scope_area through setters that return the action, so
 * the calls chain. The point-of-need action requires title and content in its constructor. Each
 * action reports a fixed action id from the resources and turns its private argument map into a
 * new Bundle. The title and content keys match those PointOfNeedFragmentArgs reads on the other
 * side.
 */
package com.lorlemex.core.mintlive.base.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.lorlemex.core.R;

import java.util.HashMap;

/**
 * Holds only the static factories for actions leaving the landing (offer) screen.
 */
public class LandingFragmentDirections {
  private LandingFragmentDirections() {
  }

  /**
   * setParent and setScopeArea return the action itself, so they can be chained on this result.
   * With neither set, the action navigates with an empty Bundle.
   */
  @NonNull
  public static ActionLandingFragmentToCategoryListFragment actionLandingFragmentToCategoryListFragment() {
    return new ActionLandingFragmentToCategoryListFragment();
  }

  /**
   * A null title or content throws IllegalArgumentException from the constructor, with title
   * checked first.
   */
  @NonNull
  public static ActionLandingFragmentToPointOfNeedFragment actionLandingFragmentToPointOfNeedFragment(
      @NonNull String title, @NonNull String content) {
    return new ActionLandingFragmentToPointOfNeedFragment(title, content);
  }

  /**
   * Action to the category list; "parent" and "scope_area" are optional and set after creation.
   */
  public static class ActionLandingFragmentToCategoryListFragment implements NavDirections {
    /**
     * Argument store keyed by bundle key. It holds only what the setters put, so it is empty until
     * they are called.
     */
    private final HashMap arguments = new HashMap();

    private ActionLandingFragmentToCategoryListFragment() {
    }

    /**
     * Returns this so calls chain, as in
     * actionLandingFragmentToCategoryListFragment().setParent(p).setScopeArea(s). A repeated call
     * overwrites the earlier value.
     */
    @NonNull
    public ActionLandingFragmentToCategoryListFragment setParent(@NonNull String parent) {
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parent", parent);
      return this;
    }

    @NonNull
    public ActionLandingFragmentToCategoryListFragment setScopeArea(@NonNull String scopeArea) {
      // The message names the bundle key scope_area rather than the Java parameter name.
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
      // Only keys a setter stored are copied, so an unset parent or scope_area is absent from the
      // Bundle rather than present with null.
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
      return R.id.action_landingFragment_to_categoryListFragment;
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
      ActionLandingFragmentToCategoryListFragment that = (ActionLandingFragmentToCategoryListFragment) object;
      // Presence is compared first. The setters refuse null, so a stored key holds a string and
      // the value check below compares real strings.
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
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // An unset argument adds 0, so an action with neither argument set hashes to
      // 31*(31*(31+0)+0)+actionId, which is 29791+actionId.
      result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
      result = 31 * result + (getScopeArea() != null ? getScopeArea().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLandingFragmentToCategoryListFragment(actionId=" + getActionId() + "){"
          + "parent=" + getParent()
          + ", scopeArea=" + getScopeArea()
          + "}";
    }
  }

  /**
   * Action to the point-of-need screen, carrying the title and the (HTML) content it shows.
   */
  public static class ActionLandingFragmentToPointOfNeedFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Title is validated and stored before content, so when both are null the caller sees the
     * title message.
     */
    private ActionLandingFragmentToPointOfNeedFragment(@NonNull String title, @NonNull String content) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      if (content == null) {
        throw new IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("content", content);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Both keys are present after construction, so this Bundle carries title and content on
      // every call.
      Bundle __result = new Bundle();
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      if (arguments.containsKey("content")) {
        String content = (String) arguments.get("content");
        __result.putString("content", content);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_landingFragment_to_pointOfNeedFragment;
    }

    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @NonNull
    public String getContent() {
      return (String) arguments.get("content");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLandingFragmentToPointOfNeedFragment that = (ActionLandingFragmentToPointOfNeedFragment) object;
      // Value equality over title, content and action id, so two separately built actions with the
      // same strings are equal.
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (getContent() != null ? !getContent().equals(that.getContent()) : that.getContent() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the full content string, however long it is.
      return "ActionLandingFragmentToPointOfNeedFragment(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + ", content=" + getContent()
          + "}";
    }
  }
}
