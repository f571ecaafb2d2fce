/*
 * Describes one GraphQL mutation for the Apollo client: the mutation text, its single
 * HomeImprovementGoalInput variable, and immutable classes that hold the goal the server returns.
 * A caller builds the mutation directly or through Builder; queryDocument() and variables() expose
 * the text and the input, and Variables.marshaller() writes that input. For the reply,
 * responseFieldMapper() supplies Data.Mapper, which descends through
 * UpdateHomeImprovementGoal.Mapper, LinkedProvider.Mapper, HistoricalContribution.Mapper and
 * Contribution.Mapper, each reading fields by position from its class's static $responseFields
 * array. The marshaller() methods walk the same tree the other way with the same array entries, so
 * field order in each array, mapper and marshaller must agree with QUERY_DOCUMENT.
 */
package com.intuit.goals.apollo;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.intuit.goals.apollo.type.AccountProviderSourceType;
import com.intuit.goals.apollo.type.CustomType;
import com.intuit.goals.apollo.type.GoalType;
import com.intuit.goals.apollo.type.HomeImprovementGoalInput;
import com.intuit.goals.apollo.type.ProviderType;
import com.intuit.goals.apollo.type.UserGoalStatus;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Ties the three type parameters together: the parsed result and the wrapped result are both Data,
 * so wrapData passes the object through untouched, and the variables type is the nested Variables
 * class.
 */
public final class UpdateHomeImprovementGoalMutation implements Mutation<UpdateHomeImprovementGoalMutation.Data, UpdateHomeImprovementGoalMutation.Data, UpdateHomeImprovementGoalMutation.Variables> {
  /**
   * Returned unchanged by operationId(); the value is an opaque constant here and nothing in this
   * class computes or checks it against QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "426664671361fa437cdfa0a9c41f69317abb79bd4d333925148c41c1b17efd5a";

  /**
   * Every field selected here has a ResponseField entry in the nested class that reads it, so
   * adding or removing a selection means editing the matching $responseFields array, Mapper,
   * marshaller, constructor, equals, hashCode and toString together. The inline fragments on
   * SavingsAccountProvider and DebtAccountProvider correspond to AsSavingsAccountProvider and
   * AsDebtAccountProvider. projectedDate is selected twice; GraphQL merges identical selections,
   * and UpdateHomeImprovementGoal.$responseFields lists it once, at index 12. The literal
   * arguments first: 12 and offset: 0 are repeated in that array's argument map and must be kept
   * equal.
   */
  public static final String QUERY_DOCUMENT = "mutation UpdateHomeImprovementGoal($homeImprovementGoalInput: HomeImprovementGoalInput!) {\n"
      + "  updateHomeImprovementGoal(homeImprovementGoalInput: $homeImprovementGoalInput) {\n"
      + "    __typename\n"
      + "    name\n"
      + "    id\n"
      + "    primaryGoalType\n"
      + "    goalType\n"
      + "    status\n"
      + "    currentValue\n"
      + "    contributionValue\n"
      + "    currentContributionValue\n"
      + "    expectedValue\n"
      + "    creationTime\n"
      + "    targetDate\n"
      + "    projectedDate\n"
      + "    completionDate\n"
      + "    targetValue\n"
      + "    completed\n"
      + "    isProviderLinked\n"
      + "    linkedProviders {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "      type\n"
      + "      providerType\n"
      + "      ... on SavingsAccountProvider {\n"
      + "        providerId\n"
      + "        sourceType\n"
      + "        fiName\n"
      + "        accountNumberLast4\n"
      + "        currentValue\n"
      + "      }\n"
      + "      ... on DebtAccountProvider {\n"
      + "        providerId\n"
      + "        sourceType\n"
      + "        fiName\n"
      + "        accountNumberLast4\n"
      + "        currentValue\n"
      + "      }\n"
      + "    }\n"
      + "    historicalContribution(first: 12, offset: 0) {\n"
      + "      __typename\n"
      + "      contributions {\n"
      + "        __typename\n"
      + "        actualContribution\n"
      + "        contributionDate\n"
      + "      }\n"
      + "    }\n"
      + "    progressText\n"
      + "    projectedDate\n"
      + "    progressPercent\n"
      + "  }\n"
      + "}";

  /**
   * A single shared anonymous instance; its name matches the operation name written after the
   * mutation keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateHomeImprovementGoal";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every call to variables() returns the same
   * object and the same input.
   */
  private final UpdateHomeImprovementGoalMutation.Variables variables;

  /**
   * Rejects a null input before Variables is built, so Variables never holds a null
   * homeImprovementGoalInput even though its own constructor does not check.
   */
  public UpdateHomeImprovementGoalMutation(@NotNull HomeImprovementGoalInput homeImprovementGoalInput) {
    Utils.checkNotNull(homeImprovementGoalInput, "homeImprovementGoalInput == null");
    variables = new UpdateHomeImprovementGoalMutation.Variables(homeImprovementGoalInput);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * The mutation's data and wrapped types are both Data, so wrapping is an identity step and
   * returns the argument itself.
   */
  @Override
  public UpdateHomeImprovementGoalMutation.Data wrapData(UpdateHomeImprovementGoalMutation.Data data) {
    return data;
  }

  @Override
  public UpdateHomeImprovementGoalMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call; that mapper creates its own child mappers, so no
   * mapper state is shared between calls.
   */
  @Override
  public ResponseFieldMapper<UpdateHomeImprovementGoalMutation.Data> responseFieldMapper() {
    return new UpdateHomeImprovementGoalMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Returns an empty Builder; homeImprovementGoalInput must be set before build() or build()
   * rejects it.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable helper for assembling the mutation; the field starts out null despite its annotation,
   * and only build() enforces that it was set.
   */
  public static final class Builder {
    private @NotNull HomeImprovementGoalInput homeImprovementGoalInput;

    Builder() {
    }

    /**
     * Returns this builder so calls can be chained; a later call overwrites an earlier value.
     */
    public Builder homeImprovementGoalInput(@NotNull HomeImprovementGoalInput homeImprovementGoalInput) {
      this.homeImprovementGoalInput = homeImprovementGoalInput;
      return this;
    }

    /**
     * Checks for null here so the failure message names the missing input; the mutation
     * constructor then checks the same value again.
     */
    public UpdateHomeImprovementGoalMutation build() {
      Utils.checkNotNull(homeImprovementGoalInput, "homeImprovementGoalInput == null");
      return new UpdateHomeImprovementGoalMutation(homeImprovementGoalInput);
    }
  }

  /**
   * Root of the response: holds the single updateHomeImprovementGoal object the mutation returns,
   * which must be present.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry, read by index 0 in both Mapper and marshaller. Its argument map does not hold a
     * literal value: the kind Variable entry with variableName homeImprovementGoalInput marks the
     * field argument as a reference to the operation variable of that name, matching
     * $homeImprovementGoalInput in QUERY_DOCUMENT. The field is declared non-optional (false).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateHomeImprovementGoal", "updateHomeImprovementGoal", new UnmodifiableMapBuilder<String, Object>(1)
        .put("homeImprovementGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "homeImprovementGoalInput")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null once constructed, because the constructor rejects null; equals and hashCode rely
     * on this and call its methods without a null check.
     */
    final @NotNull UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal updateHomeImprovementGoal;

    /**
     * Cache for toString; transient keeps it out of serialized form, and volatile makes a value
     * written by one thread visible to others. Two threads may both build the string at once, but
     * they produce equal results from the same final field.
     */
    private transient volatile String $toString;

    /**
     * Cached hash value, meaningful only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * Separate flag rather than testing $hashCode for zero, because zero is a legitimate hash
     * result and would otherwise be recomputed on every call.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal updateHomeImprovementGoal) {
      this.updateHomeImprovementGoal = Utils.checkNotNull(updateHomeImprovementGoal, "updateHomeImprovementGoal == null");
    }

    public @NotNull UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal updateHomeImprovementGoal() {
      return this.updateHomeImprovementGoal;
    }

    /**
     * Writes the nested goal object under the same ResponseField used to read it, delegating the
     * goal's own fields to its marshaller; a new marshaller is created per call.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], updateHomeImprovementGoal.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Builds the string only on the first call; later calls return the cached copy.
      if ($toString == null) {
        $toString = "Data{"
          + "updateHomeImprovementGoal=" + updateHomeImprovementGoal
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateHomeImprovementGoalMutation.Data) {
        UpdateHomeImprovementGoalMutation.Data that = (UpdateHomeImprovementGoalMutation.Data) o;
        return this.updateHomeImprovementGoal.equals(that.updateHomeImprovementGoal);
      }
      return false;
    }

    /**
     * Starts at 1, multiplies by 1000003 and XORs in the goal's hash; for example a goal hash of 5
     * gives 1000003 ^ 5 = 1000006. The result is cached after the first call.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= updateHomeImprovementGoal.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the response root; it holds one child mapper for the goal object and reuses it for
     * each map call.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateHomeImprovementGoalMutation.Data> {
      /**
       * Created once per Data.Mapper and shared by every read through this mapper.
       */
      final UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal.Mapper updateHomeImprovementGoalFieldMapper = new UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal.Mapper();

      @Override
      public UpdateHomeImprovementGoalMutation.Data map(ResponseReader reader) {
        // readObject hands a nested reader positioned on the goal object to the callback, which
        // delegates to the goal mapper. If the field is absent the result is null and the Data
        // constructor below rejects it.
        final UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal updateHomeImprovementGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal>() {
          @Override
          public UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal read(
              ResponseReader reader) {
            return updateHomeImprovementGoalFieldMapper.map(reader);
          }
        });
        return new UpdateHomeImprovementGoalMutation.Data(updateHomeImprovementGoal);
      }
    }
  }

  /**
   * Holds the updated goal. Required fields are checked in the constructor, optional ones may be
   * null, and all fields are final, which is what makes caching the string and hash possible.
   */
  public static class UpdateHomeImprovementGoal {
    /**
     * Twenty-one entries indexed 0 to 20; the Mapper and marshaller address them by these
     * positions, so inserting or reordering an entry shifts every later index in both. The boolean
     * after each argument map marks whether the field may be null. Custom-type entries carry a
     * CustomType tag that selects the adapter used to convert the value. historicalContribution
     * carries the literal arguments first 12 and offset 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("id", "id", null, false, CustomType.LONG, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("primaryGoalType", "primaryGoalType", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("goalType", "goalType", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("status", "status", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("currentValue", "currentValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("contributionValue", "contributionValue", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("currentContributionValue", "currentContributionValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("expectedValue", "expectedValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("creationTime", "creationTime", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("targetDate", "targetDate", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("projectedDate", "projectedDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("completionDate", "completionDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("targetValue", "targetValue", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forBoolean("completed", "completed", null, true, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forBoolean("isProviderLinked", "isProviderLinked", null, true, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forList("linkedProviders", "linkedProviders", null, true, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forObject("historicalContribution", "historicalContribution", new UnmodifiableMapBuilder<String, Object>(2)
          .put("first", 12)
          .put("offset", 0)
        .build(), true, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("progressText", "progressText", null, true, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("progressPercent", "progressPercent", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String name;

    /**
     * Read through the LONG custom type entry at index 2.
     */
    final @NotNull Long id;

    /**
     * Converted from the response string through GoalType in the Mapper and written back with
     * rawValue() in the marshaller.
     */
    final @NotNull GoalType primaryGoalType;

    final @NotNull GoalType goalType;

    final @NotNull UserGoalStatus status;

    /**
     * Read from an entry tagged CustomType.BIGDECIMAL; the value arriving here is whatever the
     * adapter registered for that custom type produces, typed as Double. May be null.
     */
    final @Nullable Double currentValue;

    final @NotNull Double contributionValue;

    final @Nullable Double currentContributionValue;

    final @Nullable Double expectedValue;

    /**
     * Comes from an entry tagged CustomType.DATETIME and is held as a Long; required, so the
     * constructor rejects null.
     */
    final @NotNull Long creationTime;

    final @NotNull Long targetDate;

    final @Nullable Long projectedDate;

    final @Nullable Long completionDate;

    final @NotNull Double targetValue;

    final @Nullable Boolean completed;

    final @Nullable Boolean isProviderLinked;

    /**
     * Each element is one of the LinkedProvider implementations chosen by LinkedProvider.Mapper;
     * the list itself may be null.
     */
    final @Nullable List<LinkedProvider> linkedProviders;

    /**
     * Holds the contributions selected with first 12 and offset 0; may be null.
     */
    final @Nullable HistoricalContribution historicalContribution;

    final @Nullable String progressText;

    final @Nullable Double progressPercent;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Applies checkNotNull to each parameter the schema marks as required and stores the nullable
     * ones as given; any required value missing from the response makes construction fail with a
     * message naming that field.
     */
    public UpdateHomeImprovementGoal(@NotNull String __typename, @NotNull String name,
        @NotNull Long id, @NotNull GoalType primaryGoalType, @NotNull GoalType goalType,
        @NotNull UserGoalStatus status, @Nullable Double currentValue,
        @NotNull Double contributionValue, @Nullable Double currentContributionValue,
        @Nullable Double expectedValue, @NotNull Long creationTime, @NotNull Long targetDate,
        @Nullable Long projectedDate, @Nullable Long completionDate, @NotNull Double targetValue,
        @Nullable Boolean completed, @Nullable Boolean isProviderLinked,
        @Nullable List<LinkedProvider> linkedProviders,
        @Nullable HistoricalContribution historicalContribution, @Nullable String progressText,
        @Nullable Double progressPercent) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.primaryGoalType = Utils.checkNotNull(primaryGoalType, "primaryGoalType == null");
      this.goalType = Utils.checkNotNull(goalType, "goalType == null");
      this.status = Utils.checkNotNull(status, "status == null");
      // Nullable fields are stored without checks; equals, hashCode and the marshaller handle
      // their nulls.
      this.currentValue = currentValue;
      this.contributionValue = Utils.checkNotNull(contributionValue, "contributionValue == null");
      this.currentContributionValue = currentContributionValue;
      this.expectedValue = expectedValue;
      this.creationTime = Utils.checkNotNull(creationTime, "creationTime == null");
      this.targetDate = Utils.checkNotNull(targetDate, "targetDate == null");
      this.projectedDate = projectedDate;
      this.completionDate = completionDate;
      this.targetValue = Utils.checkNotNull(targetValue, "targetValue == null");
      this.completed = completed;
      this.isProviderLinked = isProviderLinked;
      this.linkedProviders = linkedProviders;
      this.historicalContribution = historicalContribution;
      this.progressText = progressText;
      this.progressPercent = progressPercent;
    }

    /**
     * The __typename value as read from the response, kept so the object can be written back with
     * the same type name.
     */
    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String name() {
      return this.name;
    }

    public @NotNull Long id() {
      return this.id;
    }

    public @NotNull GoalType primaryGoalType() {
      return this.primaryGoalType;
    }

    public @NotNull GoalType goalType() {
      return this.goalType;
    }

    public @NotNull UserGoalStatus status() {
      return this.status;
    }

    public @Nullable Double currentValue() {
      return this.currentValue;
    }

    public @NotNull Double contributionValue() {
      return this.contributionValue;
    }

    public @Nullable Double currentContributionValue() {
      return this.currentContributionValue;
    }

    public @Nullable Double expectedValue() {
      return this.expectedValue;
    }

    public @NotNull Long creationTime() {
      return this.creationTime;
    }

    public @NotNull Long targetDate() {
      return this.targetDate;
    }

    public @Nullable Long projectedDate() {
      return this.projectedDate;
    }

    public @Nullable Long completionDate() {
      return this.completionDate;
    }

    public @NotNull Double targetValue() {
      return this.targetValue;
    }

    public @Nullable Boolean completed() {
      return this.completed;
    }

    public @Nullable Boolean isProviderLinked() {
      return this.isProviderLinked;
    }

    public @Nullable List<LinkedProvider> linkedProviders() {
      return this.linkedProviders;
    }

    public @Nullable HistoricalContribution historicalContribution() {
      return this.historicalContribution;
    }

    public @Nullable String progressText() {
      return this.progressText;
    }

    public @Nullable Double progressPercent() {
      return this.progressPercent;
    }

    /**
     * Writes fields in the same index order as $responseFields; enum fields are turned back into
     * strings with rawValue(), which needs no null check because the constructor guarantees those
     * three are present.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          writer.writeString($responseFields[3], primaryGoalType.rawValue());
          writer.writeString($responseFields[4], goalType.rawValue());
          writer.writeString($responseFields[5], status.rawValue());
          // writeCustom receives the nullable value directly; the CustomTypeField cast is needed
          // because only custom-type entries carry the type tag used for conversion.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], currentValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], contributionValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], currentContributionValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], expectedValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], creationTime);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], targetDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[12], projectedDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[13], completionDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[14], targetValue);
          writer.writeBoolean($responseFields[15], completed);
          writer.writeBoolean($responseFields[16], isProviderLinked);
          // The list writer casts each element to LinkedProvider and lets the element's own
          // marshaller decide which fields to write, so a savings, debt or base provider writes
          // its own field set.
          writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object items$item : items) {
                listItemWriter.writeObject(((LinkedProvider) items$item).marshaller());
              }
            }
          });
          // A null historicalContribution is written as a null marshaller instead of calling a
          // method on null.
          writer.writeObject($responseFields[18], historicalContribution != null ? historicalContribution.marshaller() : null);
          writer.writeString($responseFields[19], progressText);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[20], progressPercent);
        }
      };
    }

    @Override
    public String toString() {
      // Cached after the first call, like Data.toString; nullable fields print as null.
      if ($toString == null) {
        $toString = "UpdateHomeImprovementGoal{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "id=" + id + ", "
          + "primaryGoalType=" + primaryGoalType + ", "
          + "goalType=" + goalType + ", "
          + "status=" + status + ", "
          + "currentValue=" + currentValue + ", "
          + "contributionValue=" + contributionValue + ", "
          + "currentContributionValue=" + currentContributionValue + ", "
          + "expectedValue=" + expectedValue + ", "
          + "creationTime=" + creationTime + ", "
          + "targetDate=" + targetDate + ", "
          + "projectedDate=" + projectedDate + ", "
          + "completionDate=" + completionDate + ", "
          + "targetValue=" + targetValue + ", "
          + "completed=" + completed + ", "
          + "isProviderLinked=" + isProviderLinked + ", "
          + "linkedProviders=" + linkedProviders + ", "
          + "historicalContribution=" + historicalContribution + ", "
          + "progressText=" + progressText + ", "
          + "progressPercent=" + progressPercent
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares each required field with equals directly and each nullable field with a null-safe
      // test, so two nulls count as equal and null against a value counts as different.
      if (o instanceof UpdateHomeImprovementGoal) {
        UpdateHomeImprovementGoal that = (UpdateHomeImprovementGoal) o;
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name)
         && this.id.equals(that.id)
         && this.primaryGoalType.equals(that.primaryGoalType)
         && this.goalType.equals(that.goalType)
         && this.status.equals(that.status)
         && (this.currentValue == null ? that.currentValue == null : this.currentValue.equals(that.currentValue))
         && this.contributionValue.equals(that.contributionValue)
         && (this.currentContributionValue == null ? that.currentContributionValue == null : this.currentContributionValue.equals(that.currentContributionValue))
         && (this.expectedValue == null ? that.expectedValue == null : this.expectedValue.equals(that.expectedValue))
         && this.creationTime.equals(that.creationTime)
         && this.targetDate.equals(that.targetDate)
         && (this.projectedDate == null ? that.projectedDate == null : this.projectedDate.equals(that.projectedDate))
         && (this.completionDate == null ? that.completionDate == null : this.completionDate.equals(that.completionDate))
         && this.targetValue.equals(that.targetValue)
         && (this.completed == null ? that.completed == null : this.completed.equals(that.completed))
         && (this.isProviderLinked == null ? that.isProviderLinked == null : this.isProviderLinked.equals(that.isProviderLinked))
         && (this.linkedProviders == null ? that.linkedProviders == null : this.linkedProviders.equals(that.linkedProviders))
         && (this.historicalContribution == null ? that.historicalContribution == null : this.historicalContribution.equals(that.historicalContribution))
         && (this.progressText == null ? that.progressText == null : this.progressText.equals(that.progressText))
         && (this.progressPercent == null ? that.progressPercent == null : this.progressPercent.equals(that.progressPercent));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field multiplies the running value by 1000003 and XORs in that field's hash, so field
      // order changes the result. If __typename hashed to 0, h would stay 1000003 after the first
      // XOR, and the second multiply gives 1000006000009, which wraps as an int to -721379959;
      // overflow is silent and harmless here.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= primaryGoalType.hashCode();
        h *= 1000003;
        h ^= goalType.hashCode();
        h *= 1000003;
        h ^= status.hashCode();
        h *= 1000003;
        // A null field contributes 0 to the XOR, leaving h unchanged, but the multiply before it
        // still runs so later fields keep their positions.
        h ^= (currentValue == null) ? 0 : currentValue.hashCode();
        h *= 1000003;
        h ^= contributionValue.hashCode();
        h *= 1000003;
        h ^= (currentContributionValue == null) ? 0 : currentContributionValue.hashCode();
        h *= 1000003;
        h ^= (expectedValue == null) ? 0 : expectedValue.hashCode();
        h *= 1000003;
        h ^= creationTime.hashCode();
        h *= 1000003;
        h ^= targetDate.hashCode();
        h *= 1000003;
        h ^= (projectedDate == null) ? 0 : projectedDate.hashCode();
        h *= 1000003;
        h ^= (completionDate == null) ? 0 : completionDate.hashCode();
        h *= 1000003;
        h ^= targetValue.hashCode();
        h *= 1000003;
        h ^= (completed == null) ? 0 : completed.hashCode();
        h *= 1000003;
        h ^= (isProviderLinked == null) ? 0 : isProviderLinked.hashCode();
        h *= 1000003;
        h ^= (linkedProviders == null) ? 0 : linkedProviders.hashCode();
        h *= 1000003;
        h ^= (historicalContribution == null) ? 0 : historicalContribution.hashCode();
        h *= 1000003;
        h ^= (progressText == null) ? 0 : progressText.hashCode();
        h *= 1000003;
        h ^= (progressPercent == null) ? 0 : progressPercent.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds an UpdateHomeImprovementGoal from a reader; the two child mappers are created once
     * per instance and reused across calls.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal> {
      final LinkedProvider.Mapper linkedProviderFieldMapper = new LinkedProvider.Mapper();

      final HistoricalContribution.Mapper historicalContributionFieldMapper = new HistoricalContribution.Mapper();

      @Override
      public UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal map(ResponseReader reader) {
        // Reads happen strictly by index into $responseFields; each read returns null when the
        // response lacks the field.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Long id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        // The raw string is read first and only converted when present; a missing value stays null
        // and is then rejected by the constructor since primaryGoalType is required.
        final String primaryGoalType = reader.readString($responseFields[3]);
        final GoalType primaryGoalType1;
        if (primaryGoalType != null) {
          primaryGoalType1 = GoalType.safeValueOf(primaryGoalType);
        } else {
          primaryGoalType1 = null;
        }
        final String goalType = reader.readString($responseFields[4]);
        final GoalType goalType1;
        if (goalType != null) {
          goalType1 = GoalType.safeValueOf(goalType);
        } else {
          goalType1 = null;
        }
        // Same null-guarded conversion as the goal types, using UserGoalStatus.
        final String status = reader.readString($responseFields[5]);
        final UserGoalStatus status1;
        if (status != null) {
          status1 = UserGoalStatus.safeValueOf(status);
        } else {
          status1 = null;
        }
        // readCustomType needs the CustomTypeField cast to reach the type tag; the value's Java
        // type is whatever the registered adapter returns for that tag.
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Double contributionValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Double currentContributionValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Double expectedValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // Both creationTime and targetDate are required, so a missing value here surfaces as a
        // constructor failure rather than a null field.
        final Long creationTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Long targetDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Long projectedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final Long completionDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final Double targetValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        final Boolean completed = reader.readBoolean($responseFields[15]);
        final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
        // For each list element, the list reader asks the item reader for an object and hands the
        // nested reader to the shared LinkedProvider mapper, which picks the concrete class. A
        // null list stays null.
        final List<LinkedProvider> linkedProviders = reader.readList($responseFields[17], new ResponseReader.ListReader<LinkedProvider>() {
          @Override
          public LinkedProvider read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<LinkedProvider>() {
              @Override
              public LinkedProvider read(ResponseReader reader) {
                return linkedProviderFieldMapper.map(reader);
              }
            });
          }
        });
        // A missing historicalContribution yields null without calling the child mapper, which
        // matches the nullable field.
        final HistoricalContribution historicalContribution = reader.readObject($responseFields[18], new ResponseReader.ObjectReader<HistoricalContribution>() {
          @Override
          public HistoricalContribution read(ResponseReader reader) {
            return historicalContributionFieldMapper.map(reader);
          }
        });
        final String progressText = reader.readString($responseFields[19]);
        final Double progressPercent = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[20]);
        // Arguments are passed in the constructor's parameter order, using the converted enum
        // values rather than the raw strings.
        return new UpdateHomeImprovementGoal(__typename, name, id, primaryGoalType1, goalType1, status1, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders, historicalContribution, progressText, progressPercent);
      }
    }
  }

  /**
   * Common view of a linked provider; the two account provider classes add extra fields on top of
   * these five, and AsBaseProvider has exactly these five.
   */
  public static interface LinkedProvider {
    public @NotNull String __typename();

    public @NotNull String id();

    public @NotNull String name();

    public @NotNull String type();

    public @NotNull ProviderType providerType();

    /**
     * Each implementation writes its own field set, which lets a list of mixed providers be
     * written back through this interface.
     */
    public ResponseFieldMarshaller marshaller();

    /**
     * Chooses the concrete class for one list element from its __typename.
     */
    public static final class Mapper implements ResponseFieldMapper<LinkedProvider> {
      final AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new AsSavingsAccountProvider.Mapper();

      final AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new AsDebtAccountProvider.Mapper();

      final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

      @Override
      public LinkedProvider map(ResponseReader reader) {
        // readConditional runs the callback only when __typename is in the given list and returns
        // null otherwise, which is why the result is tested before trying the next type.
        LinkedProvider match = reader.readConditional(ResponseField.forInlineFragment(
          "__typename",
          "__typename",
          Arrays.<String>asList("SavingsAccountProvider")
        ), new ResponseReader.ConditionalTypeReader<LinkedProvider>() {
          @Override
          public LinkedProvider read(String conditionalType, ResponseReader reader) {
            return asSavingsAccountProviderFieldMapper.map(reader);
          }
        });
        // A savings match returns immediately, so the debt check and the fallback run only for
        // other type names.
        if (match != null) {
          return match;
        }
        // Second attempt; for __typename DebtAccountProvider the savings check above returned null
        // and this one matches.
        match = reader.readConditional(ResponseField.forInlineFragment(
          "__typename",
          "__typename",
          Arrays.<String>asList("DebtAccountProvider")
        ), new ResponseReader.ConditionalTypeReader<LinkedProvider>() {
          @Override
          public LinkedProvider read(String conditionalType, ResponseReader reader) {
            return asDebtAccountProviderFieldMapper.map(reader);
          }
        });
        if (match != null) {
          return match;
        }
        // Any other __typename, including ones not listed in QUERY_DOCUMENT, falls through to
        // AsBaseProvider, which reads only the five shared fields.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * Wraps the list of contributions returned for the literal window first 12 and offset 0.
   */
  public static class HistoricalContribution {
    /**
     * Index 0 is the type name and index 1 the list; both are marked non-null, and the Mapper and
     * marshaller read them by these positions.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forList("contributions", "contributions", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Required: a missing list causes the constructor to fail, though the list may be empty.
     */
    final @NotNull List<Contribution> contributions;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null type name or list; each element's nullness is not checked here.
     */
    public HistoricalContribution(@NotNull String __typename,
        @NotNull List<Contribution> contributions) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.contributions = Utils.checkNotNull(contributions, "contributions == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<Contribution> contributions() {
      return this.contributions;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Casts each element to Contribution and writes it with the element's own marshaller,
          // keeping list order.
          writer.writeList($responseFields[1], contributions, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object items$item : items) {
                listItemWriter.writeObject(((Contribution) items$item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "HistoricalContribution{"
          + "__typename=" + __typename + ", "
          + "contributions=" + contributions
          + "}";
      }
      return $toString;
    }

    /**
     * Two objects are equal when the type name and the lists are equal; list equality compares the
     * contributions element by element in order.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof HistoricalContribution) {
        HistoricalContribution that = (HistoricalContribution) o;
        return this.__typename.equals(that.__typename)
         && this.contributions.equals(that.contributions);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-then-XOR scheme as the other classes, over two fields, cached after the
      // first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= contributions.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the type name and list, delegating each element to one Contribution mapper shared
     * across elements.
     */
    public static final class Mapper implements ResponseFieldMapper<HistoricalContribution> {
      final Contribution.Mapper contributionFieldMapper = new Contribution.Mapper();

      @Override
      public HistoricalContribution map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list item is read as a nested object and mapped by contributionFieldMapper; a null
        // list passes through to the constructor, which rejects it.
        final List<Contribution> contributions = reader.readList($responseFields[1], new ResponseReader.ListReader<Contribution>() {
          @Override
          public Contribution read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Contribution>() {
              @Override
              public Contribution read(ResponseReader reader) {
                return contributionFieldMapper.map(reader);
              }
            });
          }
        });
        return new HistoricalContribution(__typename, contributions);
      }
    }
  }

  /**
   * One contribution entry with an amount and a date, both required.
   */
  public static class Contribution {
    /**
     * Three entries in fixed order; index 1 uses the BIGDECIMAL tag and index 2 the DATETIME tag,
     * matching the casts in the Mapper and marshaller.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("actualContribution", "actualContribution", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("contributionDate", "contributionDate", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Read through the BIGDECIMAL custom type and held as a Double.
     */
    final @NotNull Double actualContribution;

    /**
     * Read through the DATETIME custom type and held as a Long.
     */
    final @NotNull Long contributionDate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Every field is required, so any missing value from the response fails construction here.
     */
    public Contribution(@NotNull String __typename, @NotNull Double actualContribution,
        @NotNull Long contributionDate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.actualContribution = Utils.checkNotNull(actualContribution, "actualContribution == null");
      this.contributionDate = Utils.checkNotNull(contributionDate, "contributionDate == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Double actualContribution() {
      return this.actualContribution;
    }

    public @NotNull Long contributionDate() {
      return this.contributionDate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The CustomTypeField cast is what gives the writer the type tag it uses to convert the
          // value back.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], actualContribution);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], contributionDate);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Contribution{"
          + "__typename=" + __typename + ", "
          + "actualContribution=" + actualContribution + ", "
          + "contributionDate=" + contributionDate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Contribution) {
        Contribution that = (Contribution) o;
        return this.__typename.equals(that.__typename)
         && this.actualContribution.equals(that.actualContribution)
         && this.contributionDate.equals(that.contributionDate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With three fields, h becomes ((1000003 ^ a) * 1000003 ^ b) * 1000003 ^ c for field hashes
      // a, b and c, wrapping at 32 bits.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= actualContribution.hashCode();
        h *= 1000003;
        h ^= contributionDate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless: reads the three fields by index and passes them straight to the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<Contribution> {
      @Override
      public Contribution map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Double actualContribution = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Long contributionDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Contribution(__typename, actualContribution, contributionDate);
      }
    }
  }

  /**
   * The provider variant chosen when __typename is SavingsAccountProvider; besides the five shared
   * fields it carries the fragment's five extra fields.
   */
  public static class AsSavingsAccountProvider implements LinkedProvider {
    /**
     * Ten entries: the first five are the shared LinkedProvider fields and the last five come from
     * the SavingsAccountProvider fragment. Only accountNumberLast4 and currentValue are marked
     * nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("providerType", "providerType", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("providerId", "providerId", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("sourceType", "sourceType", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("fiName", "fiName", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("accountNumberLast4", "accountNumberLast4", null, true, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("currentValue", "currentValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    final @NotNull String name;

    final @NotNull String type;

    final @NotNull ProviderType providerType;

    final @NotNull String providerId;

    /**
     * Converted from the raw string with AccountProviderSourceType in the Mapper and back with
     * rawValue() in the marshaller.
     */
    final @NotNull AccountProviderSourceType sourceType;

    final @NotNull String fiName;

    /**
     * Optional, so it may be null and is compared and hashed null-safely.
     */
    final @Nullable String accountNumberLast4;

    final @Nullable Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The eight fields the schema marks as required are checked; accountNumberLast4 and
     * currentValue are stored as given.
     */
    public AsSavingsAccountProvider(@NotNull String __typename, @NotNull String id,
        @NotNull String name, @NotNull String type, @NotNull ProviderType providerType,
        @NotNull String providerId, @NotNull AccountProviderSourceType sourceType,
        @NotNull String fiName, @Nullable String accountNumberLast4,
        @Nullable Double currentValue) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.providerType = Utils.checkNotNull(providerType, "providerType == null");
      this.providerId = Utils.checkNotNull(providerId, "providerId == null");
      this.sourceType = Utils.checkNotNull(sourceType, "sourceType == null");
      this.fiName = Utils.checkNotNull(fiName, "fiName == null");
      this.accountNumberLast4 = accountNumberLast4;
      this.currentValue = currentValue;
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    @Override
    public @NotNull String name() {
      return this.name;
    }

    @Override
    public @NotNull String type() {
      return this.type;
    }

    @Override
    public @NotNull ProviderType providerType() {
      return this.providerType;
    }

    public @NotNull String providerId() {
      return this.providerId;
    }

    public @NotNull AccountProviderSourceType sourceType() {
      return this.sourceType;
    }

    public @NotNull String fiName() {
      return this.fiName;
    }

    public @Nullable String accountNumberLast4() {
      return this.accountNumberLast4;
    }

    public @Nullable Double currentValue() {
      return this.currentValue;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
          // rawValue() turns the enum back into the string form that was read; the constructor
          // ensures providerType and sourceType are present.
          writer.writeString($responseFields[4], providerType.rawValue());
          writer.writeString($responseFields[5], providerId);
          writer.writeString($responseFields[6], sourceType.rawValue());
          writer.writeString($responseFields[7], fiName);
          // writeString receives the possibly null value directly, matching the nullable entry at
          // index 8.
          writer.writeString($responseFields[8], accountNumberLast4);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], currentValue);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsSavingsAccountProvider{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "type=" + type + ", "
          + "providerType=" + providerType + ", "
          + "providerId=" + providerId + ", "
          + "sourceType=" + sourceType + ", "
          + "fiName=" + fiName + ", "
          + "accountNumberLast4=" + accountNumberLast4 + ", "
          + "currentValue=" + currentValue
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Uses instanceof on this exact class, so a savings provider never equals a debt provider
      // even when every field value matches.
      if (o instanceof AsSavingsAccountProvider) {
        AsSavingsAccountProvider that = (AsSavingsAccountProvider) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.type.equals(that.type)
         && this.providerType.equals(that.providerType)
         && this.providerId.equals(that.providerId)
         && this.sourceType.equals(that.sourceType)
         && this.fiName.equals(that.fiName)
         && (this.accountNumberLast4 == null ? that.accountNumberLast4 == null : this.accountNumberLast4.equals(that.accountNumberLast4))
         && (this.currentValue == null ? that.currentValue == null : this.currentValue.equals(that.currentValue));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Ten fields folded with the multiply-then-XOR scheme; the two optional fields contribute 0
      // when null.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= providerType.hashCode();
        h *= 1000003;
        h ^= providerId.hashCode();
        h *= 1000003;
        h ^= sourceType.hashCode();
        h *= 1000003;
        h ^= fiName.hashCode();
        h *= 1000003;
        h ^= (accountNumberLast4 == null) ? 0 : accountNumberLast4.hashCode();
        h *= 1000003;
        h ^= (currentValue == null) ? 0 : currentValue.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the ten fields by index, converting providerType and sourceType to enums only when
     * present; a missing required value makes the constructor fail.
     */
    public static final class Mapper implements ResponseFieldMapper<AsSavingsAccountProvider> {
      @Override
      public AsSavingsAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerType = reader.readString($responseFields[4]);
        final ProviderType providerType1;
        // A null string keeps the enum null so the constructor, not the conversion, reports the
        // missing field.
        if (providerType != null) {
          providerType1 = ProviderType.safeValueOf(providerType);
        } else {
          providerType1 = null;
        }
        final String providerId = reader.readString($responseFields[5]);
        final String sourceType = reader.readString($responseFields[6]);
        final AccountProviderSourceType sourceType1;
        if (sourceType != null) {
          sourceType1 = AccountProviderSourceType.safeValueOf(sourceType);
        } else {
          sourceType1 = null;
        }
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // Passes the converted enum values, not the raw strings, in constructor order.
        return new AsSavingsAccountProvider(__typename, id, name, type, providerType1, providerId, sourceType1, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * The provider variant chosen when __typename is DebtAccountProvider; it has the same fields,
   * checks and conversions as AsSavingsAccountProvider but is a separate type, so instances of the
   * two are never equal.
   */
  public static class AsDebtAccountProvider implements LinkedProvider {
    /**
     * Same ten entries and order as the savings variant; the last five come from the
     * DebtAccountProvider fragment.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("providerType", "providerType", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("providerId", "providerId", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("sourceType", "sourceType", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("fiName", "fiName", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("accountNumberLast4", "accountNumberLast4", null, true, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forCustomType("currentValue", "currentValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    final @NotNull String name;

    final @NotNull String type;

    final @NotNull ProviderType providerType;

    final @NotNull String providerId;

    final @NotNull AccountProviderSourceType sourceType;

    final @NotNull String fiName;

    final @Nullable String accountNumberLast4;

    final @Nullable Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Required fields are checked in the same order as the savings variant; the two optional
     * fields are stored as given.
     */
    public AsDebtAccountProvider(@NotNull String __typename, @NotNull String id,
        @NotNull String name, @NotNull String type, @NotNull ProviderType providerType,
        @NotNull String providerId, @NotNull AccountProviderSourceType sourceType,
        @NotNull String fiName, @Nullable String accountNumberLast4,
        @Nullable Double currentValue) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.providerType = Utils.checkNotNull(providerType, "providerType == null");
      this.providerId = Utils.checkNotNull(providerId, "providerId == null");
      this.sourceType = Utils.checkNotNull(sourceType, "sourceType == null");
      this.fiName = Utils.checkNotNull(fiName, "fiName == null");
      this.accountNumberLast4 = accountNumberLast4;
      this.currentValue = currentValue;
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    @Override
    public @NotNull String name() {
      return this.name;
    }

    @Override
    public @NotNull String type() {
      return this.type;
    }

    @Override
    public @NotNull ProviderType providerType() {
      return this.providerType;
    }

    public @NotNull String providerId() {
      return this.providerId;
    }

    public @NotNull AccountProviderSourceType sourceType() {
      return this.sourceType;
    }

    public @NotNull String fiName() {
      return this.fiName;
    }

    public @Nullable String accountNumberLast4() {
      return this.accountNumberLast4;
    }

    public @Nullable Double currentValue() {
      return this.currentValue;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
          // providerType and sourceType are written via rawValue(), which relies on the
          // constructor having rejected nulls.
          writer.writeString($responseFields[4], providerType.rawValue());
          writer.writeString($responseFields[5], providerId);
          writer.writeString($responseFields[6], sourceType.rawValue());
          writer.writeString($responseFields[7], fiName);
          writer.writeString($responseFields[8], accountNumberLast4);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], currentValue);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsDebtAccountProvider{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "type=" + type + ", "
          + "providerType=" + providerType + ", "
          + "providerId=" + providerId + ", "
          + "sourceType=" + sourceType + ", "
          + "fiName=" + fiName + ", "
          + "accountNumberLast4=" + accountNumberLast4 + ", "
          + "currentValue=" + currentValue
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // instanceof on this class keeps a debt provider from equalling a savings or base provider
      // with the same values.
      if (o instanceof AsDebtAccountProvider) {
        AsDebtAccountProvider that = (AsDebtAccountProvider) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.type.equals(that.type)
         && this.providerType.equals(that.providerType)
         && this.providerId.equals(that.providerId)
         && this.sourceType.equals(that.sourceType)
         && this.fiName.equals(that.fiName)
         && (this.accountNumberLast4 == null ? that.accountNumberLast4 == null : this.accountNumberLast4.equals(that.accountNumberLast4))
         && (this.currentValue == null ? that.currentValue == null : this.currentValue.equals(that.currentValue));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same ten-field hash as the savings variant; since both use the same scheme, matching
      // values can give equal hashes for unequal objects, which the hashCode contract allows.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= providerType.hashCode();
        h *= 1000003;
        h ^= providerId.hashCode();
        h *= 1000003;
        h ^= sourceType.hashCode();
        h *= 1000003;
        h ^= fiName.hashCode();
        h *= 1000003;
        h ^= (accountNumberLast4 == null) ? 0 : accountNumberLast4.hashCode();
        h *= 1000003;
        h ^= (currentValue == null) ? 0 : currentValue.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Mirrors the savings mapper field for field, with its own null-guarded enum conversions.
     */
    public static final class Mapper implements ResponseFieldMapper<AsDebtAccountProvider> {
      @Override
      public AsDebtAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerType = reader.readString($responseFields[4]);
        final ProviderType providerType1;
        if (providerType != null) {
          providerType1 = ProviderType.safeValueOf(providerType);
        } else {
          providerType1 = null;
        }
        final String providerId = reader.readString($responseFields[5]);
        final String sourceType = reader.readString($responseFields[6]);
        final AccountProviderSourceType sourceType1;
        if (sourceType != null) {
          sourceType1 = AccountProviderSourceType.safeValueOf(sourceType);
        } else {
          sourceType1 = null;
        }
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // Builds the debt variant in constructor order from the converted values.
        return new AsDebtAccountProvider(__typename, id, name, type, providerType1, providerId, sourceType1, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Fallback provider used for any __typename that neither fragment matches; it holds only the
   * five shared fields.
   */
  public static class AsBaseProvider implements LinkedProvider {
    /**
     * Five entries, all marked non-null; fields from the account fragments are not read for this
     * variant.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList())
      , ResponseField.forString("providerType", "providerType", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    final @NotNull String name;

    final @NotNull String type;

    final @NotNull ProviderType providerType;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * All five fields are required, so a fallback provider missing any of them fails construction.
     */
    public AsBaseProvider(@NotNull String __typename, @NotNull String id, @NotNull String name,
        @NotNull String type, @NotNull ProviderType providerType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.providerType = Utils.checkNotNull(providerType, "providerType == null");
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    @Override
    public @NotNull String name() {
      return this.name;
    }

    @Override
    public @NotNull String type() {
      return this.type;
    }

    @Override
    public @NotNull ProviderType providerType() {
      return this.providerType;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
          // The constructor guarantees providerType is present, so rawValue() is called without a
          // null check.
          writer.writeString($responseFields[4], providerType.rawValue());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsBaseProvider{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "type=" + type + ", "
          + "providerType=" + providerType
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares the five shared fields; as with the other variants, instanceof keeps it from
      // equalling an account provider.
      if (o instanceof AsBaseProvider) {
        AsBaseProvider that = (AsBaseProvider) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.type.equals(that.type)
         && this.providerType.equals(that.providerType);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Five-field version of the multiply-then-XOR hash, cached after the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= providerType.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the five shared fields by index and converts providerType only when present.
     */
    public static final class Mapper implements ResponseFieldMapper<AsBaseProvider> {
      @Override
      public AsBaseProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerType = reader.readString($responseFields[4]);
        final ProviderType providerType1;
        if (providerType != null) {
          providerType1 = ProviderType.safeValueOf(providerType);
        } else {
          providerType1 = null;
        }
        // A missing providerType reaches the constructor as null and is rejected there.
        return new AsBaseProvider(__typename, id, name, type, providerType1);
      }
    }
  }

  /**
   * Holds the mutation's single input. The stored field and the map entry refer to the same
   * object.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered map keyed by the variable name used in QUERY_DOCUMENT; transient keeps it
     * out of serialized form.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull HomeImprovementGoalInput homeImprovementGoalInput;

    /**
     * Package-private so it is reached through the mutation constructor, which has already
     * rejected null; this constructor does not check again.
     */
    Variables(@NotNull HomeImprovementGoalInput homeImprovementGoalInput) {
      this.homeImprovementGoalInput = homeImprovementGoalInput;
      this.valueMap.put("homeImprovementGoalInput", homeImprovementGoalInput);
    }

    public @NotNull HomeImprovementGoalInput homeImprovementGoalInput() {
      return homeImprovementGoalInput;
    }

    /**
     * Returns a read-only view, so callers cannot add or remove variables; it reflects the
     * internal map rather than copying it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Returns a new marshaller per call that writes only the one variable.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key must equal the variable name in QUERY_DOCUMENT; the input object writes its
          // own fields through its marshaller.
          writer.writeObject("homeImprovementGoalInput", homeImprovementGoalInput.marshaller());
        }
      };
    }
  }
}
