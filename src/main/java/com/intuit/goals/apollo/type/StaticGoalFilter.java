/*
 * Describes a goal filter sent as a GraphQL input object: a required list of supported features
 * and an optional goal class type. The Builder requires supportedFeatures at build() and keeps
 * goalClassType absent unless it is set. marshaller() writes each feature as its raw string value
 * and writes goalClassType only when defined. hashCode() is computed once and cached.
 */
package com.intuit.goals.apollo.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StaticGoalFilter implements InputType {
  private final @NotNull List<GoalFeature> supportedFeatures;

  /**
   * An Input wrapper, so an unset class type is omitted while goalClassType(null) sends an
   * explicit null; goalClassType() cannot tell these two cases apart.
   */
  private final Input<GoalClassType> goalClassType;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  StaticGoalFilter(@NotNull List<GoalFeature> supportedFeatures, Input<GoalClassType> goalClassType) {
    this.supportedFeatures = supportedFeatures;
    this.goalClassType = goalClassType;
  }

  public @NotNull List<GoalFeature> supportedFeatures() {
    return this.supportedFeatures;
  }

  public @Nullable GoalClassType goalClassType() {
    return this.goalClassType.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Features are written as strings from rawValue(), not as nested objects; a null item
        // becomes null and an empty list is sent as an empty list.
        writer.writeList("supportedFeatures", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (GoalFeature $item : supportedFeatures) {
              listItemWriter.writeString($item != null ? $item.rawValue() : null);
            }
          }
        });
        // Skipped when absent; when defined, a null value is written as null instead of calling
        // rawValue() on it.
        if (goalClassType.defined) {
          writer.writeString("goalClassType", goalClassType.value != null ? goalClassType.value.rawValue() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Two-step mix: h starts at 1, becomes 1000003, is XORed with the list's hash, multiplied by
    // 1000003 again and XORed with the wrapper's hash, then cached via the flag.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= supportedFeatures.hashCode();
      h *= 1000003;
      h ^= goalClassType.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StaticGoalFilter) {
      StaticGoalFilter that = (StaticGoalFilter) o;
      return this.supportedFeatures.equals(that.supportedFeatures)
       && this.goalClassType.equals(that.goalClassType);
    }
    return false;
  }

  public static final class Builder {
    private @NotNull List<GoalFeature> supportedFeatures;

    private Input<GoalClassType> goalClassType = Input.absent();

    Builder() {
    }

    public Builder supportedFeatures(@NotNull List<GoalFeature> supportedFeatures) {
      this.supportedFeatures = supportedFeatures;
      return this;
    }

    public Builder goalClassType(@Nullable GoalClassType goalClassType) {
      this.goalClassType = Input.fromNullable(goalClassType);
      return this;
    }

    /**
     * Takes the wrapper as is, so Input.absent() can reset the field; a null wrapper is rejected
     * at once.
     */
    public Builder goalClassTypeInput(@NotNull Input<GoalClassType> goalClassType) {
      this.goalClassType = Utils.checkNotNull(goalClassType, "goalClassType == null");
      return this;
    }

    /**
     * Only supportedFeatures is checked, throwing NullPointerException if it was never set;
     * goalClassType defaults to absent.
     */
    public StaticGoalFilter build() {
      Utils.checkNotNull(supportedFeatures, "supportedFeatures == null");
      return new StaticGoalFilter(supportedFeatures, goalClassType);
    }
  }
}
