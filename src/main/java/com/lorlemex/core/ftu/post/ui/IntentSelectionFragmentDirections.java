/*
 * Builds the three navigation actions that leave the intent selection screen: to the
 * connect-more-accounts screen with a ConnectMoreAccounts object, and to the open-ended and
 * confirmation screens with an Intent. Each static factory demands the data object, chained
 * setters add the optional strings, and the navigation component reads getActionId and
 * getArguments from the result. Every action keeps its values in a private map and copies them
 * into a fresh Bundle on each getArguments call, filling defaults for keys never set. The two
 * Intent actions carry the same four arguments and differ only in their action id.
 */
package com.lorlemex.core.ftu.post.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.lorlemex.core.R;
import com.lorlemex.data.ftu.ConnectMoreAccounts;
import com.lorlemex.data.ftu.Intent;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The actions leaving IntentSelectionFragment in post_auth_ftu_navigation; each factory takes
 * the required arguments, and the optional ones are set on the action it returns.
 */
public class IntentSelectionFragmentDirections {
  /**
   * No instances: callers reach the actions only through the static factories below.
   */
  private IntentSelectionFragmentDirections() {
  }

  /**
   * Data is required up front; parent can be added afterwards through setParent on the returned
   * action.
   */
  @NonNull
  public static ActionIntentSelectionFragmentToConnectMoreAccountFragment actionIntentSelectionFragmentToConnectMoreAccountFragment(@NonNull ConnectMoreAccounts data) {
    return new ActionIntentSelectionFragmentToConnectMoreAccountFragment(data);
  }

  /**
   * Both this factory and the next take the same Intent; which screen is reached depends only on
   * which factory the caller picks.
   */
  @NonNull
  public static ActionIntentSelectionFragmentToIntentOpenEndedFragment actionIntentSelectionFragmentToIntentOpenEndedFragment(@NonNull Intent data) {
    return new ActionIntentSelectionFragmentToIntentOpenEndedFragment(data);
  }

  @NonNull
  public static ActionIntentSelectionFragmentToIntentConfirmationFragment actionIntentSelectionFragmentToIntentConfirmationFragment(@NonNull Intent data) {
    return new ActionIntentSelectionFragmentToIntentConfirmationFragment(data);
  }

  /**
   * Action to the connect-more-accounts screen; unlike the two Intent actions, its parent argument
   * is nullable and defaults to null.
   */
  public static class ActionIntentSelectionFragmentToConnectMoreAccountFragment implements NavDirections {
    /**
     * Only keys that were set appear here; getArguments and equals test for their presence.
     */
    private final HashMap arguments = new HashMap();

    private ActionIntentSelectionFragmentToConnectMoreAccountFragment(@NonNull ConnectMoreAccounts data) {
      // Null is refused so the data entry is present from construction onward.
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    @NonNull
    public ActionIntentSelectionFragmentToConnectMoreAccountFragment setData(@NonNull ConnectMoreAccounts data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    /**
     * Accepts null without a check; storing null still marks parent as present for equals, though
     * the Bundle receives null either way.
     */
    @NonNull
    public ActionIntentSelectionFragmentToConnectMoreAccountFragment setParent(@Nullable String parent) {
      this.arguments.put("parent", parent);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("data")) {
        ConnectMoreAccounts data = (ConnectMoreAccounts) arguments.get("data");
        // The branch follows the declared class ConnectMoreAccounts, not the object: Parcelable
        // goes through putParcelable, otherwise Serializable through putSerializable, and a type
        // that is neither makes every call throw.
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
        // An unset parent is written as null, so the key exists in the Bundle but holds no string.
        __result.putString("parent", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_intentSelectionFragment_to_connectMoreAccountFragment;
    }

    @NonNull
    public ConnectMoreAccounts getData() {
      return (ConnectMoreAccounts) arguments.get("data");
    }

    @Nullable
    public String getParent() {
      return (String) arguments.get("parent");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionIntentSelectionFragmentToConnectMoreAccountFragment that = (ActionIntentSelectionFragmentToConnectMoreAccountFragment) object;
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
      if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
        return false;
      }
      // Presence is compared first: an unset parent and a parent set to null give equal getParent
      // results but still make the actions unequal.
      if (arguments.containsKey("parent") != that.arguments.containsKey("parent")) {
        return false;
      }
      if (getParent() != null ? !getParent().equals(that.getParent()) : that.getParent() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      // Null and absent parent both add 0, so they hash alike; equals is stricter, which still
      // keeps equal objects at equal hashes.
      result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionIntentSelectionFragmentToConnectMoreAccountFragment(actionId=" + getActionId() + "){"
          + "data=" + getData()
          + ", parent=" + getParent()
          + "}";
    }
  }

  /**
   * Action to the open-ended screen carrying the Intent plus optional title, subtitle and parent
   * strings.
   */
  public static class ActionIntentSelectionFragmentToIntentOpenEndedFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionIntentSelectionFragmentToIntentOpenEndedFragment(@NonNull Intent data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    @NonNull
    public ActionIntentSelectionFragmentToIntentOpenEndedFragment setData(@NonNull Intent data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    /**
     * Title may be null; storing null marks the key present, which equals treats differently from
     * never setting it.
     */
    @NonNull
    public ActionIntentSelectionFragmentToIntentOpenEndedFragment setTitle(@Nullable String title) {
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public ActionIntentSelectionFragmentToIntentOpenEndedFragment setSubtitle(@Nullable String subtitle) {
      this.arguments.put("subtitle", subtitle);
      return this;
    }

    /**
     * Parent, unlike title and subtitle, refuses null; leave it unset to get the empty-string
     * default from getArguments.
     */
    @NonNull
    public ActionIntentSelectionFragmentToIntentOpenEndedFragment setParent(@NonNull String parent) {
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parent", parent);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("data")) {
        Intent data = (Intent) arguments.get("data");
        // The branch follows the declared Intent class, not the object: Parcelable goes through
        // putParcelable, otherwise Serializable through putSerializable, and a type that is
        // neither makes every call throw.
        if (Parcelable.class.isAssignableFrom(Intent.class) || data == null) {
          __result.putParcelable("data", Parcelable.class.cast(data));
        } else if (Serializable.class.isAssignableFrom(Intent.class)) {
          __result.putSerializable("data", Serializable.class.cast(data));
        } else {
          throw new UnsupportedOperationException(Intent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Title and subtitle fall back to null and parent to an empty string, so each returned
      // Bundle holds data, title, subtitle and parent.
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      } else {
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
        __result.putString("parent", "");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_intentSelectionFragment_to_intentOpenEndedFragment;
    }

    @NonNull
    public Intent getData() {
      return (Intent) arguments.get("data");
    }

    @Nullable
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @Nullable
    public String getSubtitle() {
      return (String) arguments.get("subtitle");
    }

    /**
     * Reads the map, so it returns null until setParent has run; the empty string appears only in
     * the Bundle.
     */
    @NonNull
    public String getParent() {
      return (String) arguments.get("parent");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionIntentSelectionFragmentToIntentOpenEndedFragment that = (ActionIntentSelectionFragmentToIntentOpenEndedFragment) object;
      // Each argument is compared on presence and then on value, in the order data, title,
      // subtitle, parent, before the action ids.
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
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Fields fold in the order data, title, subtitle, parent, then action id, each step
      // multiplying the running result by 31; absent or null values add 0.
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
      result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionIntentSelectionFragmentToIntentOpenEndedFragment(actionId=" + getActionId() + "){"
          + "data=" + getData()
          + ", title=" + getTitle()
          + ", subtitle=" + getSubtitle()
          + ", parent=" + getParent()
          + "}";
    }
  }

  /**
   * Action to the intent confirmation screen; its arguments, null checks and defaults match the
   * open-ended action.
   */
  public static class ActionIntentSelectionFragmentToIntentConfirmationFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Refusing null keeps data present in the map from construction on.
     */
    private ActionIntentSelectionFragmentToIntentConfirmationFragment(@NonNull Intent data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    @NonNull
    public ActionIntentSelectionFragmentToIntentConfirmationFragment setData(@NonNull Intent data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @NonNull
    public ActionIntentSelectionFragmentToIntentConfirmationFragment setTitle(@Nullable String title) {
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public ActionIntentSelectionFragmentToIntentConfirmationFragment setSubtitle(@Nullable String subtitle) {
      this.arguments.put("subtitle", subtitle);
      return this;
    }

    /**
     * Null is refused here; leaving parent unset is the way to get the empty-string default.
     */
    @NonNull
    public ActionIntentSelectionFragmentToIntentConfirmationFragment setParent(@NonNull String parent) {
      if (parent == null) {
        throw new IllegalArgumentException("Argument \"parent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parent", parent);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("data")) {
        Intent data = (Intent) arguments.get("data");
        // Same declared-type choice as the open-ended action: Parcelable first, then Serializable,
        // else every call throws.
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
        __result.putString("title", null);
      }
      if (arguments.containsKey("subtitle")) {
        String subtitle = (String) arguments.get("subtitle");
        __result.putString("subtitle", subtitle);
      } else {
        __result.putString("subtitle", null);
      }
      // An unset parent is sent as an empty string, while unset title and subtitle above are sent
      // as null.
      if (arguments.containsKey("parent")) {
        String parent = (String) arguments.get("parent");
        __result.putString("parent", parent);
      } else {
        __result.putString("parent", "");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // With equal arguments, this id is the only input that makes this action's hashCode differ
      // from the open-ended action's.
      return R.id.action_intentSelectionFragment_to_intentConfirmationFragment;
    }

    @NonNull
    public Intent getData() {
      return (Intent) arguments.get("data");
    }

    @Nullable
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @Nullable
    public String getSubtitle() {
      return (String) arguments.get("subtitle");
    }

    /**
     * Returns the map value, so null until setParent is called, unlike the Bundle which carries
     * "".
     */
    @NonNull
    public String getParent() {
      return (String) arguments.get("parent");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionIntentSelectionFragmentToIntentConfirmationFragment that = (ActionIntentSelectionFragmentToIntentConfirmationFragment) object;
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
      // A parent set to "" and a parent never set make these actions unequal, though their Bundles
      // match.
      if (arguments.containsKey("parent") != that.arguments.containsKey("parent")) {
        return false;
      }
      if (getParent() != null ? !getParent().equals(that.getParent()) : that.getParent() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: data hash 2, title null, subtitle unset, parent "" (hash 0) and action id 9 give
      // 33, 1023, 31713, 983103, then 31*983103+9 = 30476202.
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
      result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints map values, so an unset parent shows as null here even though getArguments would
      // send "".
      return "ActionIntentSelectionFragmentToIntentConfirmationFragment(actionId=" + getActionId() + "){"
          + "data=" + getData()
          + ", title=" + getTitle()
          + ", subtitle=" + getSubtitle()
          + ", parent=" + getParent()
          + "}";
    }
  }
}
