/*
 * Builds the one navigation action from CustomIntentConfirmationFragment to
 * ConnectAccountIntroFragment. The factory requires a ConnectAccountIntro, the setters put the
 * nullable topFI and the non-null parent into the same HashMap, and getArguments turns that map
 * into the Bundle the destination reads. Unset optional values are filled in only when the Bundle
 * is built: topFI as a null entry and parent as an empty string. Each setter returns the same
 * instance so calls can be chained before navigating.
 */
package com.lorlemex.core.ftu.post.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.lorlemex.appServices.models.StaticProviderSearchResult;
import com.lorlemex.core.R;
import com.lorlemex.data.ftu.ConnectAccountIntro;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The actions leaving CustomIntentConfirmationFragment in post_auth_ftu_navigation; each factory takes
 * the required arguments, and the optional ones are set on the action it returns.
 */
public class CustomIntentConfirmationFragmentDirections {
  /**
   * Private so the class serves only as a holder for the static factory below.
   */
  private CustomIntentConfirmationFragmentDirections() {
  }

  /**
   * The constructor throws IllegalArgumentException for a null data; topFI and parent are left
   * unset until their setters are called.
   */
  @NonNull
  public static ActionCustomIntentConfirmationFragmentToConnectAccountIntroFragment actionCustomIntentConfirmationFragmentToConnectAccountIntroFragment(@NonNull ConnectAccountIntro data) {
    return new ActionCustomIntentConfirmationFragmentToConnectAccountIntroFragment(data);
  }

  /**
   * Mutable through its setters; equals and hashCode follow the current map contents, so changing
   * an instance used as a map key changes its hash.
   */
  public static class ActionCustomIntentConfirmationFragmentToConnectAccountIntroFragment implements NavDirections {
    /**
     * Maps argument names to values; a key exists only after its value has been set, which
     * getArguments and equals rely on.
     */
    private final HashMap arguments = new HashMap();

    private ActionCustomIntentConfirmationFragmentToConnectAccountIntroFragment(@NonNull ConnectAccountIntro data) {
      // The non-null annotation is not enforced at runtime, so data is checked here.
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    @NonNull
    public ActionCustomIntentConfirmationFragmentToConnectAccountIntroFragment setData(@NonNull ConnectAccountIntro data) {
      // Replaces the required data under the same non-null rule as the constructor.
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @NonNull
    public ActionCustomIntentConfirmationFragmentToConnectAccountIntroFragment setTopFI(@Nullable StaticProviderSearchResult topFI) {
      // Stores even a null, so "set to null" is recorded as a present key, unlike never calling
      // this setter.
      this.arguments.put("topFI", topFI);
      return this;
    }

    @NonNull
    public ActionCustomIntentConfirmationFragmentToConnectAccountIntroFragment setParent(@NonNull String parent) {
      // Parent may be left unset but not set to null.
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
      // A new Bundle is built on each call from the current map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("data")) {
        ConnectAccountIntro data = (ConnectAccountIntro) arguments.get("data");
        // Parcelable is preferred over Serializable; a null value also goes this way because
        // casting null always succeeds.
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
        // Same choice as for data, applied to StaticProviderSearchResult.
        if (Parcelable.class.isAssignableFrom(StaticProviderSearchResult.class) || topFI == null) {
          __result.putParcelable("topFI", Parcelable.class.cast(topFI));
        } else if (Serializable.class.isAssignableFrom(StaticProviderSearchResult.class)) {
          __result.putSerializable("topFI", Serializable.class.cast(topFI));
        } else {
          throw new UnsupportedOperationException(StaticProviderSearchResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When topFI was never set, the key is still written with a null value, so the Bundle
        // holds a topFI key whether or not the setter ran.
        __result.putSerializable("topFI", null);
      }
      if (arguments.containsKey("parent")) {
        String parent = (String) arguments.get("parent");
        __result.putString("parent", parent);
      } else {
        // An unset parent is written as an empty string so the destination always reads a non-null
        // parent.
        __result.putString("parent", "");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of this action in the navigation graph, used to pick the destination.
      return R.id.action_customIntentConfirmationFragment_to_connectAccountIntroFragment;
    }

    @NonNull
    public ConnectAccountIntro getData() {
      return (ConnectAccountIntro) arguments.get("data");
    }

    @Nullable
    public StaticProviderSearchResult getTopFI() {
      // Returns null both when topFI was set to null and when it was never set.
      return (StaticProviderSearchResult) arguments.get("topFI");
    }

    @NonNull
    public String getParent() {
      // Reads the map, so it does not see the empty-string default applied in getArguments.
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
      ActionCustomIntentConfirmationFragmentToConnectAccountIntroFragment that = (ActionCustomIntentConfirmationFragmentToConnectAccountIntroFragment) object;
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
      if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
        return false;
      }
      // Presence is compared first, so an action after setTopFI(null) is not equal to one where
      // topFI was never set, though getTopFI returns null for both.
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
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Null fields add 0; data hash 1 with topFI null and parent "" gives 32, 992, 30752, then
      // 953312 plus the action id, wrapping on overflow.
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + (getTopFI() != null ? getTopFI().hashCode() : 0);
      result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the stored map values, so unset optional fields appear as null.
      return "ActionCustomIntentConfirmationFragmentToConnectAccountIntroFragment(actionId=" + getActionId() + "){"
          + "data=" + getData()
          + ", topFI=" + getTopFI()
          + ", parent=" + getParent()
          + "}";
    }
  }
}
