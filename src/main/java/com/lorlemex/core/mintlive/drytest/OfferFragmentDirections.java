/*
 * Builds the two navigation actions that leave the dry-test offer screen. The learn-more action
 * carries no arguments and is a plain action-id wrapper from the navigation library. The
 * customer-info action takes subject, description and origin in its constructor and refuses null
 * for each of them. It copies all three into a new Bundle each time navigation asks for its
 * arguments.
 */
package com.lorlemex.core.mintlive.drytest;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.lorlemex.core.R;

import java.util.HashMap;

/**
 * Holds only the static factories for the actions leaving the dry-test offer screen.
 */
public class OfferFragmentDirections {
  private OfferFragmentDirections() {
  }

  /**
   * Any null argument throws IllegalArgumentException. The checks run in the order subject,
   * description, origin, so the first null in that order names the message.
   */
  @NonNull
  public static ActionMintLiveOfferFragmentToMintLiveCustomerInfoFragment actionMintLiveOfferFragmentToMintLiveCustomerInfoFragment(
      @NonNull String subject, @NonNull String description, @NonNull String origin) {
    return new ActionMintLiveOfferFragmentToMintLiveCustomerInfoFragment(subject, description, origin);
  }

  /**
   * ActionOnlyNavDirections supplies an empty argument Bundle, so the learn-more screen receives
   * nothing from this action.
   */
  @NonNull
  public static NavDirections actionMintLiveOfferFragmentToMintLiveLearnMoreFragment() {
    return new ActionOnlyNavDirections(R.id.action_mintLiveOfferFragment_to_mintLiveLearnMoreFragment);
  }

  /**
   * Action to the customer info screen, carrying the case subject and description and the screen
   * it was reached from.
   */
  public static class ActionMintLiveOfferFragmentToMintLiveCustomerInfoFragment implements NavDirections {
    /**
     * Argument store keyed by bundle key. It is filled once by the constructor and never changed
     * afterwards.
     */
    private final HashMap arguments = new HashMap();

    private ActionMintLiveOfferFragmentToMintLiveCustomerInfoFragment(@NonNull String subject,
        @NonNull String description, @NonNull String origin) {
      // Each value is checked just before it is stored. A later null still throws, and the
      // half-filled action is never returned.
      if (subject == null) {
        throw new IllegalArgumentException("Argument \"subject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("subject", subject);
      if (description == null) {
        throw new IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("description", description);
      if (origin == null) {
        throw new IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("origin", origin);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // All three keys are present after construction, so each call builds a new Bundle holding
      // subject, description and origin.
      Bundle __result = new Bundle();
      if (arguments.containsKey("subject")) {
        String subject = (String) arguments.get("subject");
        __result.putString("subject", subject);
      }
      if (arguments.containsKey("description")) {
        String description = (String) arguments.get("description");
        __result.putString("description", description);
      }
      if (arguments.containsKey("origin")) {
        String origin = (String) arguments.get("origin");
        __result.putString("origin", origin);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_mintLiveOfferFragment_to_mintLiveCustomerInfoFragment;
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
    public String getOrigin() {
      return (String) arguments.get("origin");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMintLiveOfferFragmentToMintLiveCustomerInfoFragment that = (ActionMintLiveOfferFragmentToMintLiveCustomerInfoFragment) object;
      // Value equality across all three strings and the action id, so separately built actions
      // with equal strings are equal.
      if (getSubject() != null ? !getSubject().equals(that.getSubject()) : that.getSubject() != null) {
        return false;
      }
      if (getDescription() != null ? !getDescription().equals(that.getDescription()) : that.getDescription() != null) {
        return false;
      }
      if (getOrigin() != null ? !getOrigin().equals(that.getOrigin()) : that.getOrigin() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: with subject, description and origin hashing to s, d and o, the result is
      // 31*(31*(31*(31+s)+d)+o)+actionId, wrapping on int overflow.
      result = 31 * result + (getSubject() != null ? getSubject().hashCode() : 0);
      result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
      result = 31 * result + (getOrigin() != null ? getOrigin().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMintLiveOfferFragmentToMintLiveCustomerInfoFragment(actionId=" + getActionId() + "){"
          + "subject=" + getSubject()
          + ", description=" + getDescription()
          + ", origin=" + getOrigin()
          + "}";
    }
  }
}
