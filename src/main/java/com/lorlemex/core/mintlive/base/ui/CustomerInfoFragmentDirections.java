/*
 * Builds the navigation actions that leave the customer info screen. Each static factory returns
 * an action object: its action id names the navigation-graph edge, and its getArguments copies the
 * stored strings into a Bundle. The point-of-need action takes title and content in its
 * constructor and rejects null for either. The thank-you action starts empty and is filled through
 * setters before it is handed to navigation. Both actions store their arguments in a private map
 * keyed by the same strings that PointOfNeedFragmentArgs and ThankYouFragmentArgs read, so a key
 * renamed here must be renamed there too.
 */
package com.lorlemex.core.mintlive.base.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.lorlemex.core.R;

import java.util.HashMap;

/**
 * Holds only the static factories for actions leaving the customer info screen.
 */
public class CustomerInfoFragmentDirections {
  /**
   * Private, so the class is never instantiated and only hosts the factories.
   */
  private CustomerInfoFragmentDirections() {
  }

  /**
   * The constructor checks both arguments, so a null title or content fails here with
   * IllegalArgumentException before any navigation starts.
   */
  @NonNull
  public static ActionCustomerInfoFragmentToPointOfNeedFragment actionCustomerInfoFragmentToPointOfNeedFragment(
      @NonNull String title, @NonNull String content) {
    return new ActionCustomerInfoFragmentToPointOfNeedFragment(title, content);
  }

  /**
   * Returns an action with no arguments. Callers set selectedDateGmt, parent and scope_area on it
   * afterwards, and only the ones they set reach the bundle.
   */
  @NonNull
  public static ActionCustomerInfoFragmentToThankYouFragment actionCustomerInfoFragmentToThankYouFragment() {
    return new ActionCustomerInfoFragmentToThankYouFragment();
  }

  /**
   * Action to the point-of-need screen, carrying the consent's title and (HTML) content.
   */
  public static class ActionCustomerInfoFragmentToPointOfNeedFragment implements NavDirections {
    /**
     * Argument store keyed by bundle key. getArguments, the getters, equals and hashCode all read
     * from it.
     */
    private final HashMap arguments = new HashMap();

    private ActionCustomerInfoFragmentToPointOfNeedFragment(@NonNull String title, @NonNull String content) {
      // Title is checked and stored before content is checked, so when both are null the caller
      // sees the title message.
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
      // A new Bundle is built on each call, so changes to the returned Bundle do not touch this
      // action. Both keys are present here, because the constructor either stores both or throws.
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

    /**
     * The resource id of the graph action for this edge. equals and hashCode fold it in beside the
     * arguments.
     */
    @Override
    public int getActionId() {
      return R.id.action_customerInfoFragment_to_pointOfNeedFragment;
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
      ActionCustomerInfoFragmentToPointOfNeedFragment that = (ActionCustomerInfoFragmentToPointOfNeedFragment) object;
      // Compares by value: two actions with equal title and content strings and the same action id
      // are equal, even when built by separate calls.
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
      // Worked example: for a title hashing to t and content hashing to c, the result is
      // 31*(31*(31+t)+c)+actionId, and int overflow wraps silently.
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCustomerInfoFragmentToPointOfNeedFragment(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + ", content=" + getContent()
          + "}";
    }
  }

  /**
   * Action to the confirmation screen. The booked slot's GMT start ("selectedDateGmt", may be null),
   * "parent" and "scope_area" are set after creation; an argument never set is not passed.
   */
  public static class ActionCustomerInfoFragmentToThankYouFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionCustomerInfoFragmentToThankYouFragment() {
    }

    /**
     * Stores the key even when the value is null, so getArguments then puts a null string under
     * selectedDateGmt instead of leaving the key out.
     */
    public void setSelectedDateGmt(@Nullable String selectedDateGmt) {
      this.arguments.put("selectedDateGmt", selectedDateGmt);
    }

    /**
     * Rejects null with IllegalArgumentException. A second call replaces the earlier parent,
     * because the map put overwrites.
     */
    public void setParent(@NonNull String parent) {
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parent", parent);
    }

    public void setScopeArea(@NonNull String scopeArea) {
      if (scopeArea == null) {
        throw new IllegalArgumentException("Argument \"scope_area\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("scope_area", scopeArea);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each key is copied only if a setter stored it. Keys never set are absent from the Bundle,
      // and ThankYouFragmentArgs.fromBundle then leaves them out of its own map.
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
    public int getActionId() {
      return R.id.action_customerInfoFragment_to_thankYouFragment;
    }

    /**
     * Returns null both when the date was set to null and when it was never set, so the two cases
     * cannot be told apart here.
     */
    @Nullable
    public String getSelectedDateGmt() {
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCustomerInfoFragmentToThankYouFragment that = (ActionCustomerInfoFragmentToThankYouFragment) object;
      // Compares the whole argument map. An action whose selectedDateGmt was set to null therefore
      // differs from one where it was never set, although both return null from the getter.
      if (!arguments.equals(that.arguments)) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hashes through the getters, so the set-to-null and never-set cases hash alike. This stays
      // consistent with equals, which merely separates them.
      result = 31 * result + (getSelectedDateGmt() != null ? getSelectedDateGmt().hashCode() : 0);
      result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
      result = 31 * result + (getScopeArea() != null ? getScopeArea().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCustomerInfoFragmentToThankYouFragment(actionId=" + getActionId() + "){"
          + "selectedDateGmt=" + getSelectedDateGmt()
          + ", parent=" + getParent()
          + ", scopeArea=" + getScopeArea()
          + "}";
    }
  }
}
