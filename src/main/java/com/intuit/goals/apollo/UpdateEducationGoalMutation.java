/*
 * Describes one GraphQL mutation that sends an education-goal input and turns the server's reply
 * into immutable Java objects. A caller builds the operation with an EducationGoalInput, through
 * either the constructor or the Builder. Variables holds that input, exposes it as a name-to-value
 * map, and writes it out through the input's own marshaller. The reply is parsed top-down:
 * Data.Mapper reads the updateEducationGoal object with UpdateEducationGoal.Mapper, which hands
 * each linked provider to LinkedProvider.Mapper and the contribution history to
 * HistoricalContribution.Mapper and Contribution.Mapper. Each response class has a static
 * $responseFields array whose positions its Mapper and its marshaller both index into, which keeps
 * reading and writing in step. Every response object caches its toString and hashCode on first use
 * and compares field by field in equals.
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
import com.intuit.goals.apollo.type.EducationGoalInput;
import com.intuit.goals.apollo.type.GoalType;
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
 * Uses Data as both the raw response type and the result type, which is why wrapData can return
 * its argument unchanged. Variables carries the one required input, so an instance cannot exist
 * without it.
 */
public final class UpdateEducationGoalMutation implements Mutation<UpdateEducationGoalMutation.Data, UpdateEducationGoalMutation.Data, UpdateEducationGoalMutation.Variables> {
  /**
   * operationId() returns this constant for every instance, so all mutations of this class share
   * one identifier whatever input they carry.
   */
  public static final String OPERATION_ID = "77807cd9336adbfffdfe04e3fd72f69b04c0834bcfb587fed4094e4aa36f821d";

  /**
   * Text sent as the operation. Its declared variable $educationGoalInput must match the key that
   * Variables puts into valueMap and writes in its marshaller. The fields selected here are the
   * ones UpdateEducationGoal.$responseFields expects. projectedDate is selected twice, and GraphQL
   * merges identical selections into one response key, so one array entry reads it. The
   * historicalContribution arguments are fixed literals, first 12 and offset 0, not variables.
   */
  public static final String QUERY_DOCUMENT = "mutation UpdateEducationGoal($educationGoalInput: EducationGoalInput!) {\n"
      + "  updateEducationGoal(educationGoalInput: $educationGoalInput) {\n"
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
   * Shared single instance returned by name(). The string it returns matches the operation name
   * written after the mutation keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateEducationGoal";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() returns the same object for
   * the life of this mutation.
   */
  private final UpdateEducationGoalMutation.Variables variables;

  /**
   * Rejects a null input before building Variables. Together with the check in Builder.build, this
   * means no instance ever holds a null educationGoalInput.
   */
  public UpdateEducationGoalMutation(@NotNull EducationGoalInput educationGoalInput) {
    Utils.checkNotNull(educationGoalInput, "educationGoalInput == null");
    variables = new UpdateEducationGoalMutation.Variables(educationGoalInput);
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
  public UpdateEducationGoalMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call. Each mapper creates its own nested mappers, and those
   * hold only other mappers as fields, so they keep no data between reads.
   */
  @Override
  public ResponseFieldMapper<UpdateEducationGoalMutation.Data> responseFieldMapper() {
    return new UpdateEducationGoalMutation.Data.Mapper();
  }

  /**
   * Identity, because the result type is Data itself; nothing is unwrapped or rebuilt.
   */
  @Override
  public UpdateEducationGoalMutation.Data wrapData(UpdateEducationGoalMutation.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Starts a Builder with no input set. Call educationGoalInput(...) before build(), or build()
   * fails its null check.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Chainable alternative to the public constructor. It applies the same null rule, but only when
   * build() is called.
   */
  public static final class Builder {
    /**
     * Null until educationGoalInput(...) is called. The annotation does not enforce anything at
     * runtime; build() performs the check.
     */
    private @NotNull EducationGoalInput educationGoalInput;

    /**
     * Package-private, so code outside the package obtains a Builder through
     * UpdateEducationGoalMutation.builder().
     */
    Builder() {
    }

    /**
     * Stores the value without checking it and returns this builder for chaining. A later call
     * replaces the earlier value.
     */
    public Builder educationGoalInput(@NotNull EducationGoalInput educationGoalInput) {
      this.educationGoalInput = educationGoalInput;
      return this;
    }

    /**
     * Checks the input here, and the constructor it delegates to checks it again. Either check
     * fails on null, so build() never returns a mutation without an input.
     */
    public UpdateEducationGoalMutation build() {
      Utils.checkNotNull(educationGoalInput, "educationGoalInput == null");
      return new UpdateEducationGoalMutation(educationGoalInput);
    }
  }

  /**
   * Holds the single operation variable in two forms: the typed field, used by
   * educationGoalInput() and the marshaller, and a map keyed by variable name, used by valueMap().
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Same object that is stored in valueMap, so both views always refer to one input.
     */
    private final @NotNull EducationGoalInput educationGoalInput;

    /**
     * Marked transient, so Java serialization leaves it out. The LinkedHashMap keeps keys in
     * insertion order; here it only ever holds the one key.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Called from the mutation's constructor after its null check. The map key has to equal the
     * variable name in QUERY_DOCUMENT, or the server sees no value for $educationGoalInput.
     */
    Variables(@NotNull EducationGoalInput educationGoalInput) {
      this.educationGoalInput = educationGoalInput;
      this.valueMap.put("educationGoalInput", educationGoalInput);
    }

    public @NotNull EducationGoalInput educationGoalInput() {
      return educationGoalInput;
    }

    /**
     * Wraps the map in a read-only view on each call, so callers cannot add, replace or remove
     * variables through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the input under the same name used in valueMap and in the query. The input object's
      // own marshaller writes its fields beneath that name.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("educationGoalInput", educationGoalInput.marshaller());
        }
      };
    }
  }

  /**
   * Root of the response: holds the single updateEducationGoal object that the mutation returns.
   */
  public static class Data implements Operation.Data {
    /**
     * Entry 0 describes the top-level updateEducationGoal field. It is non-optional, and its one
     * argument refers to the operation variable educationGoalInput by name (kind Variable) rather
     * than carrying a literal value. Both Mapper.map and marshaller use index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateEducationGoal", "updateEducationGoal", new UnmodifiableMapBuilder<String, Object>(1)
        .put("educationGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "educationGoalInput")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required. The constructor rejects null, so equals and hashCode call methods on it without a
     * null guard.
     */
    @NotNull
    final UpdateEducationGoal updateEducationGoal;

    /**
     * Cached toString result. It is transient so serialization skips it, and volatile so a string
     * built on one thread is visible to others.
     */
    private transient volatile String $toString;

    /**
     * Memoized hash. It is meaningful only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * Set after $hashCode is written. Both fields are volatile, so a thread that reads true here
     * also sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Fails with the message "updateEducationGoal == null" when the Mapper read no object, so a
     * Data never wraps a missing result.
     */
    public Data(@NotNull UpdateEducationGoal updateEducationGoal) {
      this.updateEducationGoal = Utils.checkNotNull(updateEducationGoal, "updateEducationGoal == null");
    }

    public @NotNull UpdateEducationGoal updateEducationGoal() {
      return updateEducationGoal;
    }

    /**
     * Writes the nested object by handing the writer UpdateEducationGoal's own marshaller. This
     * mirrors how Mapper reads it through UpdateEducationGoal.Mapper.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], updateEducationGoal.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both see null and both build the string. All fields are final, so both
      // produce the same text and either write can be the one kept.
      if ($toString == null) {
        $toString = "Data{"
          + "updateEducationGoal=" + updateEducationGoal
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Only another Data can be equal. updateEducationGoal is never null here, so its equals is
      // called directly.
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.updateEducationGoal.equals(that.updateEducationGoal);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts from 1, multiplies by 1000003 and XORs in the field's hash. For a field hash of 5:
      // 1 * 1000003 = 1000003, and 1000003 ^ 5 = 1000006, which is then cached. Concurrent first
      // calls compute the same value, so repeating the work changes nothing.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= updateEducationGoal.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry point for parsing: responseFieldMapper() returns one of these. map reads the single
     * root field and delegates that field's contents to the reusable field mapper below.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateEducationGoalMutation.Data> {
      /**
       * Created once per Data.Mapper and reused for every map call.
       */
      final UpdateEducationGoalMutation.UpdateEducationGoal.Mapper updateEducationGoalFieldMapper = new UpdateEducationGoalMutation.UpdateEducationGoal.Mapper();

      @Override
      public UpdateEducationGoalMutation.Data map(ResponseReader reader) {
        // readObject gives the ObjectReader a reader scoped to the updateEducationGoal object. Its
        // result goes to the Data constructor, which throws if the result is null.
        final UpdateEducationGoalMutation.UpdateEducationGoal updateEducationGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateEducationGoalMutation.UpdateEducationGoal>() {
          @Override
          public UpdateEducationGoalMutation.UpdateEducationGoal read(ResponseReader reader) {
            return updateEducationGoalFieldMapper.map(reader);
          }
        });
        return new UpdateEducationGoalMutation.Data(updateEducationGoal);
      }
    }
  }

  /**
   * The updated goal as returned by the server. It has twenty-one fields, ten of them required;
   * the rest may be null.
   */
  public static class UpdateEducationGoal {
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

    @NotNull
    final String __typename;

    @NotNull
    final String name;

    /**
     * Read through the LONG custom type; required, so the constructor rejects null.
     */
    @NotNull
    final Long id;

    /**
     * Converted from its raw string in Mapper and written back as rawValue() in the marshaller.
     * goalType and status follow the same path.
     */
    @NotNull
    final GoalType primaryGoalType;

    @NotNull
    final GoalType goalType;

    @NotNull
    final UserGoalStatus status;

    /**
     * Optional amount, read through the BIGDECIMAL custom type and held as a Double. It is null
     * when the response carries no value. currentContributionValue, expectedValue and
     * progressPercent are handled the same way.
     */
    @Nullable
    final Double currentValue;

    /**
     * Required amount from the same BIGDECIMAL custom type; targetValue is likewise required.
     */
    @NotNull
    final Double contributionValue;

    @Nullable
    final Double currentContributionValue;

    @Nullable
    final Double expectedValue;

    /**
     * Read through the DATETIME custom type and held as a Long. It is required, as is targetDate;
     * projectedDate and completionDate use the same type but may be null.
     */
    @NotNull
    final Long creationTime;

    @NotNull
    final Long targetDate;

    @Nullable
    final Long projectedDate;

    @Nullable
    final Long completionDate;

    @NotNull
    final Double targetValue;

    @Nullable
    final Boolean completed;

    @Nullable
    final Boolean isProviderLinked;

    /**
     * Optional. Each element is AsSavingsAccountProvider, AsDebtAccountProvider or AsBaseProvider,
     * as chosen from its __typename by LinkedProvider.Mapper.
     */
    @Nullable
    final List<LinkedProvider> linkedProviders;

    /**
     * Requested with first 12 and offset 0. It is null when the response has no such object.
     */
    @Nullable
    final HistoricalContribution historicalContribution;

    @Nullable
    final String progressText;

    @Nullable
    final Double progressPercent;

    /**
     * Same lazy caches as in Data: transient, volatile, filled on first call.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks the ten required values and stores the rest as given. A required field that the
     * Mapper read as null, including an enum whose string was missing, fails here with a message
     * naming that field. Nullable arguments, the provider list among them, are stored as the given
     * references.
     */
    public UpdateEducationGoal(@NotNull String __typename, @NotNull String name,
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
     * Writes the fields in $responseFields order. Enums go out as their rawValue strings,
     * custom-typed values go through writeCustom, and nested objects are written by their own
     * marshallers.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          // The cast holds because entry 2 was created with forCustomType. Changing that entry to
          // another kind would make this cast throw at runtime. The same applies to every
          // writeCustom line below.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          // rawValue() is called without a null check because the constructor guarantees that
          // primaryGoalType, goalType and status are non-null.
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
          // Each element is cast to LinkedProvider and written by its own marshaller. Savings and
          // debt providers therefore emit their fragment fields as well, and base providers emit
          // only the five shared ones.
          writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((LinkedProvider) item).marshaller());
              }
            }
          });
          // historicalContribution is optional. A null value is passed on as a null marshaller
          // rather than calling marshaller() on null.
          writer.writeObject($responseFields[18], historicalContribution != null ? historicalContribution.marshaller() : null);
          writer.writeString($responseFields[19], progressText);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[20], progressPercent);
        }
      };
    }

    @Override
    public String toString() {
      // Lists every field, nested objects through their own toString. The result is built once and
      // reused, since all fields are final.
      if ($toString == null) {
        $toString = "UpdateEducationGoal{"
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
      if (o instanceof UpdateEducationGoal) {
        UpdateEducationGoal that = (UpdateEducationGoal) o;
        // Required fields are compared directly. Each optional field matches when both sides are
        // null or when equals holds. Double fields use Double.equals, so 0.0 and -0.0 differ and
        // NaN equals NaN.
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
      // Each step multiplies by 1000003 and XORs in the next field's hash, using 0 for a null
      // optional field, in the same order as equals checks the fields. Objects that are equal
      // therefore hash alike. Int overflow simply wraps, which keeps the result within int range.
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
     * Holds one LinkedProvider.Mapper and one HistoricalContribution.Mapper, and reuses them for
     * every element and every call.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateEducationGoalMutation.UpdateEducationGoal> {
      final UpdateEducationGoalMutation.LinkedProvider.Mapper linkedProviderFieldMapper = new UpdateEducationGoalMutation.LinkedProvider.Mapper();

      final UpdateEducationGoalMutation.HistoricalContribution.Mapper historicalContributionFieldMapper = new UpdateEducationGoalMutation.HistoricalContribution.Mapper();

      @Override
      public UpdateEducationGoalMutation.UpdateEducationGoal map(ResponseReader reader) {
        // Reads in $responseFields order. Values come straight from the reader and are not
        // validated until the constructor runs.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Long id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final GoalType primaryGoalType;
        String primaryGoalTypeStr = reader.readString($responseFields[3]);
        // A missing string stays null instead of reaching safeValueOf. The constructor then
        // rejects the null, because primaryGoalType is required. goalType and status below follow
        // the same rule.
        primaryGoalType = primaryGoalTypeStr != null ? GoalType.safeValueOf(primaryGoalTypeStr) : null;
        final GoalType goalType;
        String goalTypeStr = reader.readString($responseFields[4]);
        goalType = goalTypeStr != null ? GoalType.safeValueOf(goalTypeStr) : null;
        final UserGoalStatus status;
        String statusStr = reader.readString($responseFields[5]);
        status = statusStr != null ? UserGoalStatus.safeValueOf(statusStr) : null;
        // readCustomType converts with the adapter registered for the field's custom type. The
        // result is assigned to a Double, so that adapter must yield a Double or the assignment
        // throws ClassCastException. The Long fields below depend on their adapters in the same
        // way.
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Double contributionValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Double currentContributionValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Double expectedValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        final Long creationTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Long targetDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Long projectedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final Long completionDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final Double targetValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        final Boolean completed = reader.readBoolean($responseFields[15]);
        final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
        // Each list element is read as an object and passed to LinkedProvider.Mapper, which picks
        // the concrete provider class.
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
        // Nested object read with the shared HistoricalContribution mapper. The field is optional,
        // so whatever readObject returns is passed on unchanged.
        final HistoricalContribution historicalContribution = reader.readObject($responseFields[18], new ResponseReader.ObjectReader<HistoricalContribution>() {
          @Override
          public HistoricalContribution read(ResponseReader reader) {
            return historicalContributionFieldMapper.map(reader);
          }
        });
        final String progressText = reader.readString($responseFields[19]);
        final Double progressPercent = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[20]);
        // Arguments follow the constructor's parameter order, which matches the $responseFields
        // order.
        return new UpdateEducationGoalMutation.UpdateEducationGoal(__typename, name, id, primaryGoalType, goalType, status, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders, historicalContribution, progressText, progressPercent);
      }
    }
  }

  /**
   * Common view of a linked provider: the five base fields every implementation carries, plus a
   * marshaller. Callers that need providerId, sourceType, fiName, accountNumberLast4 or
   * currentValue must test for AsSavingsAccountProvider or AsDebtAccountProvider.
   */
  public interface LinkedProvider {
    @NotNull String __typename();

    @NotNull String id();

    @NotNull String name();

    @NotNull String type();

    @NotNull ProviderType providerType();

    /**
     * Each implementation writes its own field set, so re-marshalling keeps the fragment-specific
     * fields.
     */
    ResponseFieldMarshaller marshaller();

    /**
     * Picks the concrete class from __typename: SavingsAccountProvider is tried first, then
     * DebtAccountProvider, and anything else becomes an AsBaseProvider that reads only the shared
     * fields.
     */
    final class Mapper implements ResponseFieldMapper<LinkedProvider> {
      /**
       * The three mappers are created once and shared by every list element this mapper reads.
       */
      final UpdateEducationGoalMutation.AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new UpdateEducationGoalMutation.AsSavingsAccountProvider.Mapper();

      final UpdateEducationGoalMutation.AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new UpdateEducationGoalMutation.AsDebtAccountProvider.Mapper();

      final UpdateEducationGoalMutation.AsBaseProvider.Mapper asBaseProviderFieldMapper = new UpdateEducationGoalMutation.AsBaseProvider.Mapper();

      @Override
      public LinkedProvider map(ResponseReader reader) {
        // readConditional tests __typename against the single listed type name. The code treats a
        // null result as no match and moves on to the next test.
        UpdateEducationGoalMutation.AsSavingsAccountProvider asSavingsAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(new String[]{"SavingsAccountProvider"})), new ResponseReader.ConditionalTypeReader<UpdateEducationGoalMutation.AsSavingsAccountProvider>() {
          @Override
          public AsSavingsAccountProvider read(String conditionalType, ResponseReader reader) {
            return asSavingsAccountProviderFieldMapper.map(reader);
          }
        });
        // Returning here skips the debt test for a savings provider, so an element is never read
        // twice.
        if (asSavingsAccountProvider != null) {
          return asSavingsAccountProvider;
        }
        // Same test for DebtAccountProvider. It is reached only when the savings test returned
        // null.
        UpdateEducationGoalMutation.AsDebtAccountProvider asDebtAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(new String[]{"DebtAccountProvider"})), new ResponseReader.ConditionalTypeReader<UpdateEducationGoalMutation.AsDebtAccountProvider>() {
          @Override
          public AsDebtAccountProvider read(String conditionalType, ResponseReader reader) {
            return asDebtAccountProviderFieldMapper.map(reader);
          }
        });
        if (asDebtAccountProvider != null) {
          return asDebtAccountProvider;
        }
        // No inline fragment matched, so only the base provider fields are read.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * Provider whose __typename is SavingsAccountProvider. It carries the base fields plus the five
   * fields selected in the matching inline fragment.
   */
  public static class AsSavingsAccountProvider implements LinkedProvider {
    /**
     * Indices 0 to 4 are the base fields, in the same order as AsBaseProvider. Indices 5 to 9 are
     * the fragment fields. Only accountNumberLast4 and currentValue are optional; the rest are
     * required and null-checked by the constructor.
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

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    @NotNull
    final String name;

    @NotNull
    final String type;

    /**
     * Converted from a string in Mapper and written back with rawValue().
     */
    @NotNull
    final ProviderType providerType;

    @NotNull
    final String providerId;

    /**
     * Required enum, converted from its string in Mapper. A missing string fails the constructor
     * check.
     */
    @NotNull
    final AccountProviderSourceType sourceType;

    @NotNull
    final String fiName;

    /**
     * Optional; null when the response has no value.
     */
    @Nullable
    final String accountNumberLast4;

    /**
     * Optional amount, read through the BIGDECIMAL custom type and held as a Double.
     */
    @Nullable
    final Double currentValue;

    /**
     * Lazy caches for toString and hashCode, filled on first use as in the other response classes.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Null-checks the eight required values. accountNumberLast4 and currentValue may be null.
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

    /**
     * Writes all ten fields in array order. providerType and sourceType go out as raw strings, and
     * a null accountNumberLast4 or currentValue is passed through as null.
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // The instanceof test is per class, so a savings provider never equals a debt provider that
      // holds identical values.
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
      // Same multiply-and-XOR scheme over the ten fields, with 0 for a null optional field, in the
      // order equals uses.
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
     * Has no fields, so one instance can serve every provider element.
     */
    public static final class Mapper implements ResponseFieldMapper<AsSavingsAccountProvider> {
      @Override
      public AsSavingsAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        String providerTypeStr = reader.readString($responseFields[4]);
        // A missing string stays null and is rejected by the constructor; a present string goes
        // through safeValueOf.
        providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        final String providerId = reader.readString($responseFields[5]);
        final AccountProviderSourceType sourceType;
        String sourceTypeStr = reader.readString($responseFields[6]);
        // sourceType follows the same null-or-convert rule as providerType.
        sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // Arguments follow the array order, which is also the constructor's parameter order.
        return new AsSavingsAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Same layout and rules as AsSavingsAccountProvider. It is selected when __typename is
   * DebtAccountProvider.
   */
  public static class AsDebtAccountProvider implements LinkedProvider {
    /**
     * Ten entries: the base fields at 0 to 4, then the debt fragment's five fields at 5 to 9, with
     * only the last two optional. This class's marshaller and Mapper rely on these indices.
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

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    @NotNull
    final String name;

    @NotNull
    final String type;

    @NotNull
    final ProviderType providerType;

    @NotNull
    final String providerId;

    /**
     * Required enum, converted from its string in Mapper and written back with rawValue().
     */
    @NotNull
    final AccountProviderSourceType sourceType;

    @NotNull
    final String fiName;

    @Nullable
    final String accountNumberLast4;

    @Nullable
    final Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Null-checks the eight required values. accountNumberLast4 and currentValue may be null.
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

    /**
     * Writes the ten fields in array order, enums as raw strings.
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Only another AsDebtAccountProvider can be equal. Optional fields compare equal when both
      // are null.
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
      // Multiply-and-XOR over the ten fields, with 0 for each null optional field.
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
     * Stateless mapper that reads the ten fields in array order.
     */
    public static final class Mapper implements ResponseFieldMapper<AsDebtAccountProvider> {
      @Override
      public AsDebtAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        String providerTypeStr = reader.readString($responseFields[4]);
        // A missing string stays null, and the constructor then rejects it.
        providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        final String providerId = reader.readString($responseFields[5]);
        final AccountProviderSourceType sourceType;
        String sourceTypeStr = reader.readString($responseFields[6]);
        // sourceType is converted the same way, and a null here fails the constructor too.
        sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new AsDebtAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Fallback for any __typename other than the two fragment types. It holds only the fields every
   * provider shares.
   */
  public static class AsBaseProvider implements LinkedProvider {
    /**
     * Five entries, all required. These are the only fields read for a provider that matched no
     * fragment.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("providerType", "providerType", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    @NotNull
    final String name;

    @NotNull
    final String type;

    @NotNull
    final ProviderType providerType;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * All five values are required; any null fails with a message naming the field.
     */
    public AsBaseProvider(@NotNull String __typename, @NotNull String id,
        @NotNull String name, @NotNull String type, @NotNull ProviderType providerType) {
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

    /**
     * Writes the five shared fields, providerType as its raw string.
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
      // Only another AsBaseProvider can be equal, even if a savings or debt provider has the same
      // five shared values.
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
      // Multiply-and-XOR over the five fields. None can be null, so there are no zero substitutes.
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
     * Reads the five shared fields in array order.
     */
    public static final class Mapper implements ResponseFieldMapper<AsBaseProvider> {
      @Override
      public AsBaseProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        String providerTypeStr = reader.readString($responseFields[4]);
        // A missing string stays null and then fails the constructor's check.
        providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        return new AsBaseProvider(__typename, id, name, type, providerType);
      }
    }
  }

  /**
   * Wrapper around the contribution list that UpdateEducationGoal requests with first 12 and
   * offset 0.
   */
  public static class HistoricalContribution {
    /**
     * contributions is required here, unlike the optional historicalContribution field that holds
     * this object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("contributions", "contributions", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Required list. An empty list passes the constructor check; only null fails.
     */
    @NotNull
    final List<Contribution> contributions;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null typename or a null list and keeps the list reference as given.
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

    /**
     * Writes each Contribution through its own marshaller, in list order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], contributions, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Contribution) item).marshaller());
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof HistoricalContribution) {
        HistoricalContribution that = (HistoricalContribution) o;
        // List equality compares elements in order with Contribution.equals, so the same
        // contributions in another order are not equal.
        return this.__typename.equals(that.__typename)
         && this.contributions.equals(that.contributions);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds in the list's hash, which depends on element order. This matches the equals rule.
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
     * Reuses one Contribution.Mapper for every list element.
     */
    public static final class Mapper implements ResponseFieldMapper<HistoricalContribution> {
      final UpdateEducationGoalMutation.Contribution.Mapper contributionFieldMapper = new UpdateEducationGoalMutation.Contribution.Mapper();

      @Override
      public HistoricalContribution map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each element is read as an object and mapped by the shared Contribution mapper. A null
        // list fails the constructor check below.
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
   * One entry in the contribution history: an amount and a date, both required.
   */
  public static class Contribution {
    /**
     * All three entries are required; entries 1 and 2 are custom types read through their
     * adapters.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("actualContribution", "actualContribution", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("contributionDate", "contributionDate", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Read through the BIGDECIMAL custom type and held as a Double.
     */
    @NotNull
    final Double actualContribution;

    /**
     * Read through the DATETIME custom type and held as a Long.
     */
    @NotNull
    final Long contributionDate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Each of the three values is null-checked, so equals and hashCode need no null guards.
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

    /**
     * Writes the three fields in array order, the amount and date through writeCustom.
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Contribution) {
        Contribution that = (Contribution) o;
        // Compares all three fields. actualContribution uses Double.equals, so 0.0 and -0.0
        // differ.
        return this.__typename.equals(that.__typename)
         && this.actualContribution.equals(that.actualContribution)
         && this.contributionDate.equals(that.contributionDate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiply-and-XOR over the three fields in the order equals checks them. Each step starts
      // with h multiplied by 1000003.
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
     * Reads the three fields in array order. A null in any of them makes the constructor throw,
     * and that exception propagates out of this mapper.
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
}
