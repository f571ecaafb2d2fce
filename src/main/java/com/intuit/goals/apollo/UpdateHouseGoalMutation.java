/*
 * Describes one GraphQL mutation that sends a HouseGoalInput as the variable houseGoalInput and
 * turns the updateHouseGoal result into immutable value objects. A caller creates the operation
 * through the constructor or the Builder. The Apollo runtime then asks it for its id, document,
 * variables and name, writes the variables through Variables.marshaller, and parses the response
 * with Data.Mapper. Data.Mapper hands off to UpdateHouseGoal.Mapper, which uses
 * HistoricalContribution.Mapper, Contribution.Mapper and LinkedProvider.Mapper;
 * LinkedProvider.Mapper picks a savings, debt or base provider class from each element's
 * __typename. Each value class keeps a $responseFields array whose index order its marshaller and
 * its mapper share, and it caches toString and hashCode after their first use.
 */
package com.intuit.goals.apollo;

import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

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
import com.intuit.goals.apollo.type.AccountProviderSourceType;
import com.intuit.goals.apollo.type.CustomType;
import com.intuit.goals.apollo.type.GoalType;
import com.intuit.goals.apollo.type.HouseGoalInput;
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
 * Data is both the raw response type and the wrapped result type of this Mutation, so the runtime
 * never needs to convert between the two.
 */
public final class UpdateHouseGoalMutation implements Mutation<UpdateHouseGoalMutation.Data, UpdateHouseGoalMutation.Data, UpdateHouseGoalMutation.Variables> {
  /**
   * Opaque constant that operationId returns unchanged. It identifies this operation to the
   * runtime, so keep it paired with QUERY_DOCUMENT whenever either one is edited.
   */
  public static final String OPERATION_ID = "9a5e961986fc3d3e8a7d0a75d9cbe00ead2260b3e629e56ccede28fee5759ac3";

  /**
   * The selection set must stay in step with the $responseFields arrays below. Each selected field
   * needs an entry at the index its mapper reads, and the inline fragments on
   * SavingsAccountProvider and DebtAccountProvider correspond to AsSavingsAccountProvider and
   * AsDebtAccountProvider. historicalContribution is requested with first 12 and offset 0, the
   * same literal arguments recorded in UpdateHouseGoal.$responseFields. projectedDate is selected
   * twice; GraphQL merges identical selections into one response field, so it has a single array
   * entry.
   */
  public static final String QUERY_DOCUMENT = "mutation UpdateHouseGoal($houseGoalInput: HouseGoalInput!) {\n"
      + "  updateHouseGoal(houseGoalInput: $houseGoalInput) {\n"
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
   * A single shared instance that name() returns. Its string is the operation name declared at the
   * top of QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateHouseGoal";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() returns the same object on
   * every call.
   */
  private final UpdateHouseGoalMutation.Variables variables;

  /**
   * Rejects a null input before any state is set, with a message naming the argument, so every
   * instance holds a non-null houseGoalInput.
   */
  public UpdateHouseGoalMutation(@NotNull HouseGoalInput houseGoalInput) {
    checkNotNull(houseGoalInput, "houseGoalInput == null");
    variables = new UpdateHouseGoalMutation.Variables(houseGoalInput);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateHouseGoalMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call. The mapper holds only its nested child mapper, so a
   * fresh one per parse is cheap and nothing is shared between parses.
   */
  @Override
  public ResponseFieldMapper<UpdateHouseGoalMutation.Data> responseFieldMapper() {
    return new UpdateHouseGoalMutation.Data.Mapper();
  }

  /**
   * Identity conversion, because Data serves as both the raw and the wrapped type of this
   * Mutation.
   */
  @Override
  public UpdateHouseGoalMutation.Data wrapData(UpdateHouseGoalMutation.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Alternative to the constructor for callers that want to set the input in a separate step
   * before building.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The single field starts out null and build() is the only place it is checked, so a half-filled
   * builder can be passed around until then.
   */
  public static final class Builder {
    private @NotNull HouseGoalInput houseGoalInput;

    Builder() {
    }

    /**
     * Accepts null without complaint; build() catches it later. A second call overwrites the first
     * value, and returning this allows chained calls.
     */
    public Builder houseGoalInput(@NotNull HouseGoalInput houseGoalInput) {
      this.houseGoalInput = houseGoalInput;
      return this;
    }

    /**
     * This check gives the same message as the constructor's own check, whichever creation path a
     * caller uses. Each call creates a new operation that shares the same input object.
     */
    public UpdateHouseGoalMutation build() {
      checkNotNull(houseGoalInput, "houseGoalInput == null");
      return new UpdateHouseGoalMutation(houseGoalInput);
    }
  }

  /**
   * Holds the operation's one variable in two forms: the typed houseGoalInput used by
   * marshaller(), and a name-keyed map returned by valueMap().
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered map filled only in the constructor; transient excludes it from Java
     * serialization of a Variables object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull HouseGoalInput houseGoalInput;

    Variables(@NotNull HouseGoalInput houseGoalInput) {
      this.houseGoalInput = houseGoalInput;
      // This key must match the $houseGoalInput variable in QUERY_DOCUMENT and the variableName
      // recorded in Data.$responseFields, or the argument reference would not line up with the
      // value sent.
      this.valueMap.put("houseGoalInput", houseGoalInput);
    }

    public @NotNull HouseGoalInput houseGoalInput() {
      return houseGoalInput;
    }

    /**
     * Returns an unmodifiable view created on each call: callers can read the variables but not
     * add or replace entries. The view reads through to the backing map rather than copying it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the input as one nested object under the same key used in valueMap. The
     * field-by-field work is handed to HouseGoalInput's own marshaller.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("houseGoalInput", houseGoalInput.marshaller());
        }
      };
    }
  }

  /**
   * Root of the response. It holds the single updateHouseGoal object, which its field definition
   * marks as not optional.
   */
  @SuppressWarnings("unused")
  public static class Data implements Operation.Data {
    /**
     * The arguments map records that updateHouseGoal takes its houseGoalInput argument from the
     * operation variable of that name, marked by kind Variable, rather than from a literal value.
     * The false that follows marks the field as not optional.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forObject("updateHouseGoal", "updateHouseGoal", new UnmodifiableMapBuilder<String, Object>(1)
          .put("houseGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "houseGoalInput")
          .build())
        .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Set once by the constructor, which guarantees it is never null.
     */
    final @NotNull UpdateHouseGoal updateHouseGoal;

    /**
     * Lazy cache for toString. Because it is volatile, a value written by one thread is visible to
     * others; if two threads race, each builds the same string, since every field it reads is
     * final.
     */
    private transient volatile String $toString;

    /**
     * Cached hash, meaningful only after $hashCodeMemoized becomes true.
     */
    private transient volatile int $hashCode;

    /**
     * Written after $hashCode. Because both fields are volatile, a thread that reads true here
     * also sees the stored hash value.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * If the response lacks updateHouseGoal, the failure shows up here as an exception rather than
     * as a Data object with a null field.
     */
    public Data(@NotNull UpdateHouseGoal updateHouseGoal) {
      this.updateHouseGoal = checkNotNull(updateHouseGoal, "updateHouseGoal == null");
    }

    public @NotNull UpdateHouseGoal updateHouseGoal() {
      return this.updateHouseGoal;
    }

    /**
     * Writes the one root field through the nested object's own marshaller, under the same
     * ResponseField that Data.Mapper reads.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], updateHouseGoal.marshaller());
        }
      };
    }

    /**
     * Built on first call from the nested object's toString and reused afterward.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateHouseGoal=" + updateHouseGoal
          + "}";
      }
      return $toString;
    }

    /**
     * Compares only updateHouseGoal, which the constructor keeps non-null, so no null guard is
     * needed on this side. The instanceof test already returns false for a null o.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateHouseGoalMutation.Data) {
        UpdateHouseGoalMutation.Data that = (UpdateHouseGoalMutation.Data) o;
        return this.updateHouseGoal.equals(that.updateHouseGoal);
      }
      return false;
    }

    /**
     * Uses the multiply-then-xor fold: start at h = 1, multiply by 1000003, then xor in the
     * field's hash. For example, a nested hash of 5 gives 1 * 1000003 = 1000003, then 1000003 ^ 5
     * = 1000006. Overflow in the multiplication wraps silently, which does no harm to a hash
     * value.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= updateHouseGoal.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Has no state apart from one nested mapper, which it reuses for every map call.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateHouseGoalMutation.Data> {
      final UpdateHouseGoal.Mapper updateHouseGoalFieldMapper = new UpdateHouseGoal.Mapper();

      @Override
      public UpdateHouseGoalMutation.Data map(ResponseReader reader) {
        final UpdateHouseGoal updateHouseGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateHouseGoal>() {
          @Override
          public UpdateHouseGoal read(ResponseReader reader) {
            return updateHouseGoalFieldMapper.map(reader);
          }
        });
        return new UpdateHouseGoalMutation.Data(updateHouseGoal);
      }
    }
  }

  /**
   * The JSON representation of the user's UserGoal
   */
  @SuppressWarnings("unused")
  public static class UpdateHouseGoal {
    /**
     * The index order here is the contract shared by marshaller() and Mapper.map(): for example, 0
     * is __typename, 17 linkedProviders, 18 historicalContribution and 20 progressPercent. The
     * boolean after the arguments is the optional flag, and it matches the constructor: exactly
     * the entries marked false are passed through checkNotNull. Custom-type entries name the
     * schema scalar (LONG, BIGDECIMAL, DATETIME), while the Java fields are Long and Double, so
     * the scalar adapters in use must produce those Java types.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("id", "id", null, false, CustomType.LONG, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("primaryGoalType", "primaryGoalType", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("goalType", "goalType", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("status", "status", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("currentValue", "currentValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("contributionValue", "contributionValue", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("currentContributionValue", "currentContributionValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("expectedValue", "expectedValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("creationTime", "creationTime", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("targetDate", "targetDate", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("projectedDate", "projectedDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("completionDate", "completionDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("targetValue", "targetValue", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forBoolean("completed", "completed", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forBoolean("isProviderLinked", "isProviderLinked", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forList("linkedProviders", "linkedProviders", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("historicalContribution", "historicalContribution", new UnmodifiableMapBuilder<String, Object>(2)
          .put("first", 12)
          .put("offset", 0)
        .build(), true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("progressText", "progressText", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("progressPercent", "progressPercent", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required echo of the response's __typename, kept so that marshaller can write it back.
     */
    final @NotNull String __typename;

    final @NotNull String name;

    /**
     * Read through the LONG custom scalar, not as a plain JSON number.
     */
    final @NotNull Long id;

    final @NotNull GoalType primaryGoalType;

    final @NotNull GoalType goalType;

    final @NotNull UserGoalStatus status;

    /**
     * Nullable because its schema entry is optional; equals and hashCode treat null as a value of
     * its own.
     */
    final @Nullable Double currentValue;

    /**
     * Required BIGDECIMAL amount held as a Double, so it carries double precision rather than
     * exact decimals.
     */
    final @NotNull Double contributionValue;

    final @Nullable Double currentContributionValue;

    final @Nullable Double expectedValue;

    /**
     * DATETIME scalar values, this one and the other dates below, are held as Long.
     */
    final @NotNull Long creationTime;

    final @NotNull Long targetDate;

    final @Nullable Long projectedDate;

    final @Nullable Long completionDate;

    final @NotNull Double targetValue;

    final @Nullable Boolean completed;

    final @Nullable Boolean isProviderLinked;

    /**
     * Elements may be any of the three LinkedProvider classes; LinkedProvider.Mapper chooses the
     * class separately for each element.
     */
    final @Nullable List<LinkedProvider> linkedProviders;

    /**
     * Requested with first 12 and offset 0, as recorded in the matching $responseFields entry.
     */
    final @Nullable HistoricalContribution historicalContribution;

    final @Nullable String progressText;

    /**
     * BIGDECIMAL scalar held as a Double, like the other amounts in this class.
     */
    final @Nullable Double progressPercent;

    /**
     * Uses the same caching scheme as Data: computed once on first use, then reused.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Ten required values are checked for null. The other eleven are stored as given, and
     * linkedProviders is kept as the same list reference the caller passed.
     */
    public UpdateHouseGoal(@NotNull String __typename, @NotNull String name, @NotNull Long id,
        @NotNull GoalType primaryGoalType, @NotNull GoalType goalType, @NotNull UserGoalStatus status,
        @Nullable Double currentValue, @NotNull Double contributionValue,
        @Nullable Double currentContributionValue, @Nullable Double expectedValue,
        @NotNull Long creationTime, @NotNull Long targetDate, @Nullable Long projectedDate,
        @Nullable Long completionDate, @NotNull Double targetValue, @Nullable Boolean completed,
        @Nullable Boolean isProviderLinked, @Nullable List<LinkedProvider> linkedProviders,
        @Nullable HistoricalContribution historicalContribution, @Nullable String progressText,
        @Nullable Double progressPercent) {
      // Each check's message names the field, which is how a response missing a required value is
      // reported out of Mapper.map.
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.name = checkNotNull(name, "name == null");
      this.id = checkNotNull(id, "id == null");
      this.primaryGoalType = checkNotNull(primaryGoalType, "primaryGoalType == null");
      this.goalType = checkNotNull(goalType, "goalType == null");
      this.status = checkNotNull(status, "status == null");
      this.currentValue = currentValue;
      this.contributionValue = checkNotNull(contributionValue, "contributionValue == null");
      this.currentContributionValue = currentContributionValue;
      this.expectedValue = expectedValue;
      this.creationTime = checkNotNull(creationTime, "creationTime == null");
      this.targetDate = checkNotNull(targetDate, "targetDate == null");
      this.projectedDate = projectedDate;
      this.completionDate = completionDate;
      this.targetValue = checkNotNull(targetValue, "targetValue == null");
      this.completed = completed;
      this.isProviderLinked = isProviderLinked;
      this.linkedProviders = linkedProviders;
      this.historicalContribution = historicalContribution;
      this.progressText = progressText;
      this.progressPercent = progressPercent;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String name() {
      return this.name;
    }

    public @NotNull Long id() {
      return this.id;
    }

    /**
     * The UserGoal type
     */
    public @NotNull GoalType primaryGoalType() {
      return this.primaryGoalType;
    }

    /**
     * The UserGoal type
     */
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

    /**
     * The expected value to be achieved by the goal
     */
    public @Nullable Double expectedValue() {
      return this.expectedValue;
    }

    public @NotNull Long creationTime() {
      return this.creationTime;
    }

    public @NotNull Long targetDate() {
      return this.targetDate;
    }

    /**
     * The current projected date of a goal
     */
    public @Nullable Long projectedDate() {
      return this.projectedDate;
    }

    public @Nullable Long completionDate() {
      return this.completionDate;
    }

    public @NotNull Double targetValue() {
      return this.targetValue;
    }

    /**
     * Tells whether the goal was completed
     */
    public @Nullable Boolean completed() {
      return this.completed;
    }

    /**
     * Tells whether the goal is associated with a provider
     */
    public @Nullable Boolean isProviderLinked() {
      return this.isProviderLinked;
    }

    /**
     * Returns the stored list reference, which is null when the response had no linkedProviders.
     */
    public @Nullable List<LinkedProvider> linkedProviders() {
      return this.linkedProviders;
    }

    /**
     * Null when the response omitted historicalContribution, since its entry is optional.
     */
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
     * Writes the fields in $responseFields order. Enum fields go back out as rawValue() strings,
     * the reverse of the safeValueOf conversion in Mapper; the three enums are required, so
     * rawValue() never runs on null. Custom scalars go through writeCustom with the same
     * CustomTypeField entries used for reading.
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
          // Each element writes itself through its own marshaller, so a savings, debt or base
          // provider keeps its own field set. The cast is needed because ListWriter receives an
          // untyped list.
          writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (LinkedProvider $item : (List<LinkedProvider>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          // historicalContribution is optional, so a null value is written with a null marshaller
          // rather than being dereferenced.
          writer.writeObject($responseFields[18], historicalContribution != null ? historicalContribution.marshaller() : null);
          writer.writeString($responseFields[19], progressText);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[20], progressPercent);
        }
      };
    }

    /**
     * String concatenation renders null optional fields as the text null. The result is computed
     * on the first call only.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateHouseGoal{"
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

    /**
     * Required fields are compared directly, because the constructor guarantees they are non-null.
     * Each optional field uses the null-or-equals form, so two nulls match and a single null does
     * not. Double fields compare with Double.equals, under which 0.0 and -0.0 differ and NaN
     * equals NaN.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateHouseGoal) {
        UpdateHouseGoal that = (UpdateHouseGoal) o;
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

    /**
     * Folds all 21 fields in declaration order with the multiply-xor step, and a null optional
     * field contributes 0. This keeps hashCode consistent with equals, which compares the same
     * fields.
     */
    @Override
    public int hashCode() {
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
        // Null contributes 0, so a null field and a field whose hash happens to be 0 fold the same
        // way; equals still tells them apart.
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
     * Holds one child mapper for each nested object type and reuses them for every list element
     * and every call.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateHouseGoal> {
      final LinkedProvider.Mapper linkedProviderFieldMapper = new LinkedProvider.Mapper();

      final HistoricalContribution.Mapper historicalContributionFieldMapper = new HistoricalContribution.Mapper();

      /**
       * Reads each field by its $responseFields index, converts the enum strings, then builds the
       * object in one constructor call, where any missing required value fails.
       */
      @Override
      public UpdateHouseGoal map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Long id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String primaryGoalType = reader.readString($responseFields[3]);
        final GoalType primaryGoalType1;
        // Only a non-null string is passed to safeValueOf. A null stays null and the constructor
        // then rejects it, because primaryGoalType is required.
        if (primaryGoalType != null) {
          primaryGoalType1 = GoalType.safeValueOf(primaryGoalType);
        } else {
          primaryGoalType1 = null;
        }
        final String goalType = reader.readString($responseFields[4]);
        final GoalType goalType1;
        // Same conversion as primaryGoalType; both fields use GoalType.
        if (goalType != null) {
          goalType1 = GoalType.safeValueOf(goalType);
        } else {
          goalType1 = null;
        }
        final String status = reader.readString($responseFields[5]);
        final UserGoalStatus status1;
        // Converted through UserGoalStatus rather than GoalType. A null is again left for the
        // constructor to reject.
        if (status != null) {
          status1 = UserGoalStatus.safeValueOf(status);
        } else {
          status1 = null;
        }
        // The generic result of readCustomType is assigned to Double, so the value produced for
        // the BIGDECIMAL scalar must be a Double, or this assignment throws ClassCastException.
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Double contributionValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Double currentContributionValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Double expectedValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // DATETIME values land in Long the same way, and so does id above through the LONG scalar.
        final Long creationTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Long targetDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Long projectedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final Long completionDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final Double targetValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        final Boolean completed = reader.readBoolean($responseFields[15]);
        final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
        // The list reader visits each element and gives it to the shared
        // linkedProviderFieldMapper, which chooses the concrete class from that element's
        // __typename.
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
        // Runs historicalContributionFieldMapper on the sub-object. That mapper fails if the
        // sub-object lacks __typename or contributions.
        final HistoricalContribution historicalContribution = reader.readObject($responseFields[18], new ResponseReader.ObjectReader<HistoricalContribution>() {
          @Override
          public HistoricalContribution read(ResponseReader reader) {
            return historicalContributionFieldMapper.map(reader);
          }
        });
        final String progressText = reader.readString($responseFields[19]);
        final Double progressPercent = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[20]);
        // Passes the converted enums, the names ending in 1, rather than the raw strings. The
        // argument order must match the constructor exactly: several neighbouring parameters share
        // a type, such as the Double amounts and the Long dates, so a swap would still compile.
        return new UpdateHouseGoal(__typename, name, id, primaryGoalType1, goalType1, status1, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders, historicalContribution, progressText, progressPercent);
      }
    }
  }

  @SuppressWarnings("unused")
  public static class HistoricalContribution {
    /**
     * Both entries are required. The contributions list may still be empty, since the constructor
     * rejects only null.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forList("contributions", "contributions", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Required list, held as the reference the mapper built. An empty list is accepted.
     */
    final @NotNull List<Contribution> contributions;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public HistoricalContribution(@NotNull String __typename,
        @NotNull List<Contribution> contributions) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.contributions = checkNotNull(contributions, "contributions == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<Contribution> contributions() {
      return this.contributions;
    }

    /**
     * Writes __typename, then each contribution through its own marshaller, in the order Mapper
     * reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], contributions, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The cast restores the element type that ListWriter drops.
              for (Contribution $item : (List<Contribution>) items) {
                listItemWriter.writeObject($item.marshaller());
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
     * Both fields are required, so plain equals calls are enough. List equality compares elements
     * in order, so the same contributions in a different order are unequal.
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

    /**
     * Two steps of the multiply-xor fold. List.hashCode also depends on element order, which
     * matches equals.
     */
    @Override
    public int hashCode() {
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
     * Reuses one Contribution.Mapper for every element of the list.
     */
    public static final class Mapper implements ResponseFieldMapper<HistoricalContribution> {
      final Contribution.Mapper contributionFieldMapper = new Contribution.Mapper();

      @Override
      public HistoricalContribution map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list item is read as an object and mapped. If the reader returned null for the
        // whole list, the constructor would reject it.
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

  @SuppressWarnings("unused")
  public static class Contribution {
    /**
     * Every entry is required. actualContribution uses the BIGDECIMAL scalar and contributionDate
     * the DATETIME scalar, held in Java as Double and Long.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("actualContribution", "actualContribution", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("contributionDate", "contributionDate", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull Double actualContribution;

    final @NotNull Long contributionDate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * All three values are checked, so a Contribution never has a null field.
     */
    public Contribution(@NotNull String __typename, @NotNull Double actualContribution,
        @NotNull Long contributionDate) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.actualContribution = checkNotNull(actualContribution, "actualContribution == null");
      this.contributionDate = checkNotNull(contributionDate, "contributionDate == null");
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

    /**
     * Writes the three fields by index in the same order Mapper.map reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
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

    /**
     * Double.equals compares the doubleToLongBits form, so two contributions that differ only by
     * 0.0 versus -0.0 are unequal.
     */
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

    /**
     * Three fold steps. Long.hashCode is (int)(value ^ (value >>> 32)), so a contributionDate of 7
     * contributes 7, and a value past the int range mixes its high bits into the low ones.
     */
    @Override
    public int hashCode() {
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
     * Has no state. It reads the three fields by index and constructs the Contribution, which
     * fails on any null.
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
   * The common view of a linked provider: the five fields every concrete class carries, plus a
   * marshaller. Fields present only on savings and debt providers are reached by casting to the
   * concrete class.
   */
  @SuppressWarnings("unused")
  public interface LinkedProvider {
    @NotNull String __typename();

    @NotNull String id();

    @NotNull String name();

    @NotNull String type();

    @NotNull ProviderType providerType();

    ResponseFieldMarshaller marshaller();

    /**
     * Holds one mapper for each concrete class and tries them in a fixed order for every element.
     */
    final class Mapper implements ResponseFieldMapper<LinkedProvider> {
      final AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new AsSavingsAccountProvider.Mapper();

      final AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new AsDebtAccountProvider.Mapper();

      final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

      /**
       * Tries the SavingsAccountProvider fragment first, then DebtAccountProvider, and falls back
       * to AsBaseProvider when neither matches, so every element maps to some class. Each attempt
       * reads the same element object.
       */
      @Override
      public LinkedProvider map(ResponseReader reader) {
        // The inline-fragment field keys on __typename and lists the one type name it accepts.
        // When the element's __typename is not in that list, readConditional gives null and the
        // next case is tried. Example: for a __typename of DebtAccountProvider this returns null,
        // and the block below yields an AsDebtAccountProvider.
        final AsSavingsAccountProvider asSavingsAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.<String>asList("SavingsAccountProvider")), new ResponseReader.ConditionalTypeReader<AsSavingsAccountProvider>() {
          @Override
          public AsSavingsAccountProvider read(String conditionalType, ResponseReader reader) {
            return asSavingsAccountProviderFieldMapper.map(reader);
          }
        });
        // A non-null result means the type matched, so the remaining cases are skipped.
        if (asSavingsAccountProvider != null) {
          return asSavingsAccountProvider;
        }

        // Reached only after the savings case returned null. The two fragments read the same field
        // names into different classes.
        final AsDebtAccountProvider asDebtAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.<String>asList("DebtAccountProvider")), new ResponseReader.ConditionalTypeReader<AsDebtAccountProvider>() {
          @Override
          public AsDebtAccountProvider read(String conditionalType, ResponseReader reader) {
            return asDebtAccountProviderFieldMapper.map(reader);
          }
        });
        if (asDebtAccountProvider != null) {
          return asDebtAccountProvider;
        }

        // Fallback for any other __typename. It reads only the five common fields.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * Savings provider: the five shared fields sit at indices 0 to 4, and the fragment's five extra
   * fields at 5 to 9.
   */
  public static class AsSavingsAccountProvider implements LinkedProvider {
    /**
     * Only accountNumberLast4 and currentValue are optional, matching the two fields the
     * constructor does not check.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("providerType", "providerType", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("providerId", "providerId", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("sourceType", "sourceType", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("fiName", "fiName", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("accountNumberLast4", "accountNumberLast4", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("currentValue", "currentValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    final @NotNull String name;

    final @NotNull String type;

    /**
     * ProviderType enum converted from the response string by Mapper.
     */
    final @NotNull ProviderType providerType;

    final @NotNull String providerId;

    /**
     * AccountProviderSourceType enum, converted by Mapper in the same way.
     */
    final @NotNull AccountProviderSourceType sourceType;

    final @NotNull String fiName;

    final @Nullable String accountNumberLast4;

    final @Nullable Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Eight checked values and two nullable ones, mirroring the optional flags in $responseFields.
     */
    public AsSavingsAccountProvider(@NotNull String __typename, @NotNull String id,
        @NotNull String name, @NotNull String type, @NotNull ProviderType providerType,
        @NotNull String providerId, @NotNull AccountProviderSourceType sourceType,
        @NotNull String fiName, @Nullable String accountNumberLast4,
        @Nullable Double currentValue) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.id = checkNotNull(id, "id == null");
      this.name = checkNotNull(name, "name == null");
      this.type = checkNotNull(type, "type == null");
      this.providerType = checkNotNull(providerType, "providerType == null");
      this.providerId = checkNotNull(providerId, "providerId == null");
      this.sourceType = checkNotNull(sourceType, "sourceType == null");
      this.fiName = checkNotNull(fiName, "fiName == null");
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

    /**
     * Writes both enums back as rawValue strings. They are required and checked non-null in the
     * constructor, so rawValue never runs on null.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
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

    /**
     * Only another AsSavingsAccountProvider can be equal, so a savings provider and a debt
     * provider with identical field values are unequal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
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

    /**
     * Ten fold steps in field order. The class itself is not part of the hash, but equals still
     * separates classes.
     */
    @Override
    public int hashCode() {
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
     * Reads by index in the same order the marshaller writes. The two enum strings are converted
     * only when non-null.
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
        // A missing providerType stays null, and the constructor then rejects it.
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
        // accountNumberLast4 may be null and is passed through unchanged.
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new AsSavingsAccountProvider(__typename, id, name, type, providerType1, providerId, sourceType1, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Same field layout and rules as AsSavingsAccountProvider. Only the fragment type name that
   * selects it in LinkedProvider.Mapper differs.
   */
  public static class AsDebtAccountProvider implements LinkedProvider {
    /**
     * Indices 5 to 9 hold the fields from the DebtAccountProvider fragment in QUERY_DOCUMENT. Only
     * the last two are optional.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("providerType", "providerType", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("providerId", "providerId", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("sourceType", "sourceType", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("fiName", "fiName", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("accountNumberLast4", "accountNumberLast4", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("currentValue", "currentValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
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
     * Rejects a null in any of the eight required values. accountNumberLast4 and currentValue may
     * be null.
     */
    public AsDebtAccountProvider(@NotNull String __typename, @NotNull String id, @NotNull String name,
        @NotNull String type, @NotNull ProviderType providerType, @NotNull String providerId,
        @NotNull AccountProviderSourceType sourceType, @NotNull String fiName,
        @Nullable String accountNumberLast4, @Nullable Double currentValue) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.id = checkNotNull(id, "id == null");
      this.name = checkNotNull(name, "name == null");
      this.type = checkNotNull(type, "type == null");
      this.providerType = checkNotNull(providerType, "providerType == null");
      this.providerId = checkNotNull(providerId, "providerId == null");
      this.sourceType = checkNotNull(sourceType, "sourceType == null");
      this.fiName = checkNotNull(fiName, "fiName == null");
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

    /**
     * Field order and enum handling are identical to the savings marshaller, so both produce the
     * same field layout.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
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

    /**
     * Equal only to another AsDebtAccountProvider. Optional fields use the null-safe form, so two
     * missing values compare equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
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

    /**
     * Folds the same ten fields in the same order as the savings class; nulls contribute 0.
     */
    @Override
    public int hashCode() {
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
     * Reads the ten fields by index. A null providerType or sourceType string becomes a null enum,
     * which the constructor then refuses.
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
          // Converted only when present, as in the savings mapper.
          sourceType1 = AccountProviderSourceType.safeValueOf(sourceType);
        } else {
          sourceType1 = null;
        }
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new AsDebtAccountProvider(__typename, id, name, type, providerType1, providerId, sourceType1, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Fallback provider that holds only the fields common to every LinkedProvider. Fragment-only
   * fields are neither requested for it nor stored.
   */
  public static class AsBaseProvider implements LinkedProvider {
    /**
     * Indices 0 to 4 match the first five entries of the savings and debt arrays, and all of them
     * are required.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("providerType", "providerType", null, false, Collections.<ResponseField.Condition>emptyList())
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
     * All five values are checked, so a base provider never carries a null field.
     */
    public AsBaseProvider(@NotNull String __typename, @NotNull String id, @NotNull String name,
        @NotNull String type, @NotNull ProviderType providerType) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.id = checkNotNull(id, "id == null");
      this.name = checkNotNull(name, "name == null");
      this.type = checkNotNull(type, "type == null");
      this.providerType = checkNotNull(providerType, "providerType == null");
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

    /**
     * Writes the five common fields. providerType goes out as its rawValue string.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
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
      // Compares all five fields directly, since none can be null after construction.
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

    /**
     * Five fold steps. For example, with h = 1, the first step gives 1000003 ^
     * __typename.hashCode().
     */
    @Override
    public int hashCode() {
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
     * Reads the five common fields and converts providerType when it is present.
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
        // A null providerType1 reaching the constructor fails there, reported as providerType ==
        // null.
        return new AsBaseProvider(__typename, id, name, type, providerType1);
      }
    }
  }
}
