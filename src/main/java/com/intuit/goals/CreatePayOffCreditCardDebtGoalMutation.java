/*
 * Defines one GraphQL mutation for the Apollo client: it creates a pay-off-credit-card-debt goal
 * from a single PayOffCreditCardDebtGoalInput and maps the goal the server returns. A caller
 * builds the mutation through the constructor or the Builder, and Variables then supplies the
 * input under its variable name by way of valueMap() and marshaller(). For the response,
 * responseFieldMapper() hands out a Data.Mapper, which reads the root object through
 * CreatePayOffCreditCardDebtGoal.Mapper; that mapper reads each linkedProviders element through
 * LinkedProvider.Mapper, which picks a savings, debt or base provider class by __typename. In
 * every value class the $responseFields array, the marshal() writes and the Mapper reads share one
 * index order. Values are held in final fields, and toString and hashCode are computed once and
 * cached in transient volatile fields.
 */
package com.intuit.goals;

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
import com.intuit.goals.type.AccountProviderSourceType;
import com.intuit.goals.type.CustomType;
import com.intuit.goals.type.GoalType;
import com.intuit.goals.type.PayOffCreditCardDebtGoalInput;
import com.intuit.goals.type.ProviderType;
import com.intuit.goals.type.UserGoalStatus;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A single GraphQL mutation. Data serves as both the raw and the wrapped result type, so wrapData
 * returns its argument unchanged.
 */
public final class CreatePayOffCreditCardDebtGoalMutation implements Mutation<CreatePayOffCreditCardDebtGoalMutation.Data, CreatePayOffCreditCardDebtGoalMutation.Data, CreatePayOffCreditCardDebtGoalMutation.Variables> {
  /**
   * Handed out unchanged by operationId(). Nothing in this class computes, parses or checks the
   * string, so it is used only as an opaque value.
   */
  public static final String OPERATION_ID = "ba62cabfb5ba11e06604af6f43c8f421be371844a867490c2d1625ad99c437ab";

  /**
   * The selection set here must match the $responseFields arrays of Data,
   * CreatePayOffCreditCardDebtGoal and the provider classes. The mappers read the response by
   * those arrays, not by this text, so adding a field here without adding it there leaves the
   * field unread.
   */
  public static final String QUERY_DOCUMENT = "mutation CreatePayOffCreditCardDebtGoal($payOffCreditCardDebtGoalInput: PayOffCreditCardDebtGoalInput!) {\n"
      + "  createPayOffCreditCardDebtGoal(payOffCreditCardDebtGoalInput: $payOffCreditCardDebtGoalInput) {\n"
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
      + "    progressText\n"
      + "    projectedDate\n"
      + "    progressPercent\n"
      + "  }\n"
      + "}";

  /**
   * A single shared anonymous instance. Every mutation object returns this same OperationName from
   * name(), so all instances report the same name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      // Must equal the operation name declared in QUERY_DOCUMENT.
      return "CreatePayOffCreditCardDebtGoal";
    }
  };

  /**
   * Built once in the constructor and returned by variables() on every call, so all callers see
   * the same Variables object for one mutation instance.
   */
  private final CreatePayOffCreditCardDebtGoalMutation.Variables variables;

  /**
   * The input is required. A null input is rejected here, before any Variables object exists.
   */
  public CreatePayOffCreditCardDebtGoalMutation(
      @NotNull PayOffCreditCardDebtGoalInput payOffCreditCardDebtGoalInput) {
    // Variables has no null check of its own. For a mutation built through this constructor, this
    // line is what keeps Variables' @NotNull field from holding null.
    Utils.checkNotNull(payOffCreditCardDebtGoalInput, "payOffCreditCardDebtGoalInput == null");
    // The Variables constructor is package-private, so code outside this package gets a Variables
    // only from a mutation, which has already passed the check above.
    variables = new CreatePayOffCreditCardDebtGoalMutation.Variables(payOffCreditCardDebtGoalInput);
  }

  /**
   * Returns the fixed constant, which does not depend on the variables, so two mutations with
   * different inputs report the same id.
   */
  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * The same text for every instance. The input is not spliced into it; it travels separately
   * through variables() and is bound by the $payOffCreditCardDebtGoalInput placeholder.
   */
  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CreatePayOffCreditCardDebtGoalMutation.Data wrapData(CreatePayOffCreditCardDebtGoalMutation.Data data) {
    return data;
  }

  @Override
  public CreatePayOffCreditCardDebtGoalMutation.Variables variables() {
    return variables;
  }

  /**
   * Each call creates a new Data.Mapper, and with it a fresh chain of sub-mappers (goal mapper,
   * provider mapper and the three provider-kind mappers). No mapper is shared between two calls.
   */
  @Override
  public ResponseFieldMapper<CreatePayOffCreditCardDebtGoalMutation.Data> responseFieldMapper() {
    return new CreatePayOffCreditCardDebtGoalMutation.Data.Mapper();
  }

  /**
   * Returns the shared OPERATION_NAME object rather than creating a new one.
   */
  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Each call returns a new Builder with no input set, so two builders never share state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the input before building the mutation. The field starts out null, so build() fails
   * until payOffCreditCardDebtGoalInput(...) has been called with a non-null value.
   */
  public static final class Builder {
    /**
     * Holds the last value given to the setter. Later calls overwrite earlier ones, and nothing is
     * checked until build().
     */
    private @NotNull PayOffCreditCardDebtGoalInput payOffCreditCardDebtGoalInput;

    /**
     * Package-private, so code outside the package can obtain a Builder only through builder().
     */
    Builder() {
    }

    /**
     * Accepts null without complaint. A null passed here surfaces only when build() runs.
     */
    public CreatePayOffCreditCardDebtGoalMutation.Builder payOffCreditCardDebtGoalInput(
        @NotNull PayOffCreditCardDebtGoalInput payOffCreditCardDebtGoalInput) {
      this.payOffCreditCardDebtGoalInput = payOffCreditCardDebtGoalInput;
      // Returns the same Builder so calls can be chained, e.g.
      // builder().payOffCreditCardDebtGoalInput(input).build().
      return this;
    }

    public CreatePayOffCreditCardDebtGoalMutation build() {
      // Checks the input here too, so a Builder that was never given an input fails at build()
      // with a message naming the missing input.
      Utils.checkNotNull(payOffCreditCardDebtGoalInput, "payOffCreditCardDebtGoalInput == null");
      // Goes through the public constructor, which repeats the null check. Each build() call makes
      // a new mutation and a new Variables, so one Builder can produce several independent
      // mutations from the same input.
      return new CreatePayOffCreditCardDebtGoalMutation(payOffCreditCardDebtGoalInput);
    }
  }

  /**
   * Holds the one operation variable. The key written by marshaller() and the key in valueMap must
   * both be "payOffCreditCardDebtGoalInput", matching the $payOffCreditCardDebtGoalInput variable
   * in QUERY_DOCUMENT.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Read by the accessor and, at marshal time, by the anonymous marshaller through
     * Variables.this.
     */
    private final @NotNull PayOffCreditCardDebtGoalInput payOffCreditCardDebtGoalInput;

    /**
     * Transient, so it is left out of Java serialization. A LinkedHashMap keeps variables in
     * insertion order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private and unchecked: its only caller in this class, the mutation's constructor,
     * has already rejected null.
     */
    Variables(
        @NotNull PayOffCreditCardDebtGoalInput payOffCreditCardDebtGoalInput) {
      this.payOffCreditCardDebtGoalInput = payOffCreditCardDebtGoalInput;
      // The value stored here is the same object as the field, so valueMap() and marshaller()
      // always describe the same input.
      this.valueMap.put("payOffCreditCardDebtGoalInput", payOffCreditCardDebtGoalInput);
    }

    /**
     * Returns the stored input object itself, the same reference that valueMap holds under the
     * variable name.
     */
    public @NotNull PayOffCreditCardDebtGoalInput payOffCreditCardDebtGoalInput() {
      return payOffCreditCardDebtGoalInput;
    }

    /**
     * Each call wraps the same backing map in a new read-only view. The view holds the single
     * entry put at construction.
     */
    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the variables cannot be changed after construction
      // through this map.
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Each call returns a new marshaller object. It reads the field only when marshal() runs,
     * through Variables.this, so it always writes the input this Variables was built with.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Delegates to the input type's own marshaller. It writes the input as a nested object
          // under the variable name.
          writer.writeObject("payOffCreditCardDebtGoalInput", CreatePayOffCreditCardDebtGoalMutation.Variables.this.payOffCreditCardDebtGoalInput.marshaller());
        }
      };
    }
  }

  /**
   * Root of the response. It holds only the createPayOffCreditCardDebtGoal result, and its one
   * field is final, which is what lets toString and hashCode be cached.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map binds the field's payOffCreditCardDebtGoalInput argument to the operation
     * variable of the same name. Its kind is "Variable", so the value is looked up by variableName
     * rather than given inline. The boolean false marks the field as non-null in the response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createPayOffCreditCardDebtGoal", "createPayOffCreditCardDebtGoal", new UnmodifiableMapBuilder<String, Object>(1)
        .put("payOffCreditCardDebtGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "payOffCreditCardDebtGoalInput")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Package-private and final. It is read directly by equals and by the marshaller, and returned
     * by the accessor.
     */
    final @NotNull CreatePayOffCreditCardDebtGoalMutation.CreatePayOffCreditCardDebtGoal createPayOffCreditCardDebtGoal;

    /**
     * Cache for toString(). Null means not yet built; volatile makes a value written by one thread
     * visible to others, and transient leaves it out of Java serialization.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode is written. A separate flag is needed because a computed hash of 0
     * could not be told apart from the field's unset default of 0.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull CreatePayOffCreditCardDebtGoalMutation.CreatePayOffCreditCardDebtGoal createPayOffCreditCardDebtGoal) {
      // The mutation result is required. A response without it fails here instead of producing a
      // Data with a null result.
      this.createPayOffCreditCardDebtGoal = Utils.checkNotNull(createPayOffCreditCardDebtGoal, "createPayOffCreditCardDebtGoal == null");
    }

    public @NotNull CreatePayOffCreditCardDebtGoalMutation.CreatePayOffCreditCardDebtGoal createPayOffCreditCardDebtGoal() {
      return this.createPayOffCreditCardDebtGoal;
    }

    /**
     * Writes the response back in the shape the Mapper reads: one object field under
     * $responseFields[0], whose contents come from the goal's own marshaller.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The goal's marshaller is fetched at write time, so the nested object is written with
          // the goal's own field order, indexes 0 to 19.
          writer.writeObject($responseFields[0], createPayOffCreditCardDebtGoal.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Caching is valid only because every field is final. Two threads may both build the string,
      // but they produce the same text.
      if ($toString == null) {
        $toString = "Data{"
          + "createPayOffCreditCardDebtGoal=" + createPayOffCreditCardDebtGoal
          + "}";
      }
      return $toString;
    }

    /**
     * Equality depends only on the wrapped result, so two Data objects built from equal goals
     * compare equal even if they came from separate responses.
     */
    @Override
    public boolean equals(Object o) {
      // The identity check skips comparing the nested goal field by field when an object is
      // compared with itself.
      if (o == this) {
        return true;
      }
      // instanceof is false for null, so equals(null) falls through to false without a separate
      // null check.
      if (o instanceof CreatePayOffCreditCardDebtGoalMutation.Data) {
        CreatePayOffCreditCardDebtGoalMutation.Data that = (CreatePayOffCreditCardDebtGoalMutation.Data) o;
        // Delegates to CreatePayOffCreditCardDebtGoal.equals, which compares all twenty goal
        // fields. hashCode uses the same single field, so equal Data objects hash alike.
        return this.createPayOffCreditCardDebtGoal.equals(that.createPayOffCreditCardDebtGoal);
      }
      // Reached for null and for any object that is not a Data.
      return false;
    }

    @Override
    public int hashCode() {
      // Memoized in two volatile fields. The hash is written before the flag, so a thread that
      // sees the flag set also sees the finished hash. With one field of hash x, the result is 1 *
      // 1000003 ^ x. For x = 0 that gives 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Calls the goal's own memoized hashCode, so the first call here can trigger the goal's
        // full twenty-field computation.
        h ^= createPayOffCreditCardDebtGoal.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The mapper that responseFieldMapper() hands out. It reads only the one root field and leaves
     * the goal's contents to the nested mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<CreatePayOffCreditCardDebtGoalMutation.Data> {
      /**
       * One field mapper is created per Data.Mapper and reused for every map() call.
       */
      final CreatePayOffCreditCardDebtGoalMutation.CreatePayOffCreditCardDebtGoal.Mapper createPayOffCreditCardDebtGoalFieldMapper = new CreatePayOffCreditCardDebtGoalMutation.CreatePayOffCreditCardDebtGoal.Mapper();

      @Override
      public CreatePayOffCreditCardDebtGoalMutation.Data map(ResponseReader reader) {
        // Reads the nested object through the reusable field mapper. The Data constructor then
        // rejects a null result.
        final CreatePayOffCreditCardDebtGoalMutation.CreatePayOffCreditCardDebtGoal createPayOffCreditCardDebtGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreatePayOffCreditCardDebtGoalMutation.CreatePayOffCreditCardDebtGoal>() {
          @Override
          public CreatePayOffCreditCardDebtGoalMutation.CreatePayOffCreditCardDebtGoal read(ResponseReader reader) {
            // Runs inside readObject with a reader for the nested object, so the goal mapper's
            // $responseFields indexes refer to the goal's own fields, not to the root's single
            // entry.
            return createPayOffCreditCardDebtGoalFieldMapper.map(reader);
          }
        });
        return new CreatePayOffCreditCardDebtGoalMutation.Data(createPayOffCreditCardDebtGoal);
      }
    }
  }

  /**
   * The goal object returned by the mutation. Each $responseFields entry lines up by index with
   * the marshal() writes and the Mapper reads below, so reordering or inserting an entry means
   * changing all three together.
   */
  public static class CreatePayOffCreditCardDebtGoal {
    /**
     * The fourth argument of each entry is the optional flag. Fields marked false are the ones the
     * constructor checks for null. The custom-type fields rely on the adapters registered for
     * CustomType.ID, DATETIME and BIGDECIMAL: the Mapper casts their results to String, Long or Double.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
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
      ResponseField.forString("progressText", "progressText", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("progressPercent", "progressPercent", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The GraphQL type name as the server sent it. It is required and is compared in equals like
     * any other field.
     */
    final @NotNull String __typename;

    final @NotNull String name;

    /**
     * Read through the ID custom-type adapter and cast to String in the Mapper.
     */
    final @NotNull String id;

    /**
     * Converted from the response string with GoalType.safeValueOf and written back with
     * rawValue().
     */
    final @NotNull GoalType primaryGoalType;

    final @NotNull GoalType goalType;

    /**
     * Converted with UserGoalStatus.safeValueOf. Like the two goal types, it is required.
     */
    final @NotNull UserGoalStatus status;

    /**
     * Optional BIGDECIMAL custom value held as Double, null when the response leaves it out.
     */
    final @Nullable Double currentValue;

    /**
     * Required, unlike currentValue and currentContributionValue on either side of it. The
     * constructor rejects a null.
     */
    final @NotNull Double contributionValue;

    final @Nullable Double currentContributionValue;

    final @Nullable Double expectedValue;

    /**
     * DATETIME custom value held as a Long. It is required, so a response without it fails in the
     * constructor.
     */
    final @NotNull Long creationTime;

    final @NotNull Long targetDate;

    /**
     * Optional DATETIME value held as Long. It may be null when the response leaves it out.
     */
    final @Nullable Long projectedDate;

    final @Nullable Long completionDate;

    final @NotNull Double targetValue;

    /**
     * Boxed Boolean so that a missing value stays null rather than turning into false.
     */
    final @Nullable Boolean completed;

    final @Nullable Boolean isProviderLinked;

    /**
     * Elements are AsSavingsAccountProvider, AsDebtAccountProvider or AsBaseProvider objects,
     * typed only by the interface. The field itself is optional and may be null.
     */
    final @Nullable List<LinkedProvider> linkedProviders;

    final @Nullable String progressText;

    /**
     * Optional BIGDECIMAL value held as Double, read and written at the last index, 19.
     */
    final @Nullable Double progressPercent;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects null only for fields declared non-optional in $responseFields. Optional fields are
     * stored as given, including null. The linkedProviders list is stored as the same reference
     * that was passed in.
     */
    public CreatePayOffCreditCardDebtGoal(@NotNull String __typename, @NotNull String name,
        @NotNull String id, @NotNull GoalType primaryGoalType, @NotNull GoalType goalType,
        @NotNull UserGoalStatus status, @Nullable Double currentValue,
        @NotNull Double contributionValue, @Nullable Double currentContributionValue,
        @Nullable Double expectedValue, @NotNull Long creationTime, @NotNull Long targetDate,
        @Nullable Long projectedDate, @Nullable Long completionDate, @NotNull Double targetValue,
        @Nullable Boolean completed, @Nullable Boolean isProviderLinked,
        @Nullable List<LinkedProvider> linkedProviders, @Nullable String progressText,
        @Nullable Double progressPercent) {
      // Required fields are checked in parameter order, so when several are missing the message
      // names the first: a response missing both name and id fails with "name == null".
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.primaryGoalType = Utils.checkNotNull(primaryGoalType, "primaryGoalType == null");
      this.goalType = Utils.checkNotNull(goalType, "goalType == null");
      this.status = Utils.checkNotNull(status, "status == null");
      // currentValue carries the optional flag true at $responseFields[6], which is why it alone
      // among the first seven fields is not checked.
      this.currentValue = currentValue;
      // contributionValue is required (index 7 has the flag false), so unlike its neighbours at
      // indexes 6 and 8 it is checked.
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
      // Null and an empty list stay distinct values here, and equals() treats them as unequal.
      this.linkedProviders = linkedProviders;
      this.progressText = progressText;
      this.progressPercent = progressPercent;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String name() {
      return this.name;
    }

    public @NotNull String id() {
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

    /**
     * May return null, so a caller must check it before unboxing to double.
     */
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

    /**
     * Never null, because the constructor rejected null for this field.
     */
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

    /**
     * Null when the response left the field out, which is distinct from false.
     */
    public @Nullable Boolean completed() {
      return this.completed;
    }

    public @Nullable Boolean isProviderLinked() {
      return this.isProviderLinked;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public @Nullable List<LinkedProvider> linkedProviders() {
      return this.linkedProviders;
    }

    public @Nullable String progressText() {
      return this.progressText;
    }

    public @Nullable Double progressPercent() {
      return this.progressPercent;
    }

    /**
     * Each call returns a new marshaller that reads this object's fields when marshal() runs.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes in $responseFields order. Enum fields are written as their raw string values so
          // they round-trip through the Mapper's string reads.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          // id goes through writeCustom so the ID adapter formats it, mirroring the readCustomType
          // call in the Mapper.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          // rawValue() is called with no null guard. primaryGoalType, goalType and status are
          // required, so the constructor has already ensured they are not null.
          writer.writeString($responseFields[3], primaryGoalType.rawValue());
          writer.writeString($responseFields[4], goalType.rawValue());
          writer.writeString($responseFields[5], status.rawValue());
          // Optional custom values are passed along even when null, so writeCustom receives null
          // for an absent value.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], currentValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], contributionValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], currentContributionValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], expectedValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], creationTime);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], targetDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[12], projectedDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[13], completionDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[14], targetValue);
          // Boolean fields are passed boxed and may be null, matching the optional flag at indexes
          // 15 and 16.
          writer.writeBoolean($responseFields[15], completed);
          writer.writeBoolean($responseFields[16], isProviderLinked);
          // Every element must be a LinkedProvider, because each one is cast before its own
          // marshaller writes it as a nested object.
          writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                // Each element supplies its own marshaller, so savings and debt providers write
                // ten fields and base providers write five.
                listItemWriter.writeObject(((LinkedProvider) item).marshaller());
              }
            }
          });
          // progressText at index 18 and progressPercent at 19 are the last two of the twenty
          // entries, indexes 0 to 19.
          writer.writeString($responseFields[18], progressText);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[19], progressPercent);
        }
      };
    }

    /**
     * The cached text includes linkedProviders as it was when first built.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreatePayOffCreditCardDebtGoal{"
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
          + "progressText=" + progressText + ", "
          + "progressPercent=" + progressPercent
          + "}";
      }
      return $toString;
    }

    /**
     * Non-null fields are compared directly. Optional fields count as equal when both are null.
     * Any subclass instance is accepted by the instanceof check.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreatePayOffCreditCardDebtGoal) {
        CreatePayOffCreditCardDebtGoal that = (CreatePayOffCreditCardDebtGoal) o;
        // Required fields are compared with equals directly, since the constructor made them
        // non-null. && stops at the first differing field. For the Double fields this is
        // Double.equals, so 0.0 and -0.0 differ while NaN equals NaN.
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
         && (this.progressText == null ? that.progressText == null : this.progressText.equals(that.progressText))
         && (this.progressPercent == null ? that.progressPercent == null : this.progressPercent.equals(that.progressPercent));
      }
      // Reached for null and for objects of any other class, including Data and the provider
      // classes.
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as Data.hashCode, one multiply-then-xor per field in declaration order. A null
      // optional field contributes 0. The int arithmetic wraps on overflow, which only changes the
      // hash value.
      if (!$hashCodeMemoized) {
        // The result depends on field order. Swapping two of the steps below changes every hash
        // value even though equals, which ignores order, is unaffected.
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
        // A null optional field xors in 0, which leaves h as it was after the multiply. Double 0.0
        // also hashes to 0, so currentValue null and currentValue 0.0 give the same hash while
        // equals still tells them apart.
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
        // List.hashCode combines the element hashes, so the first call here runs each provider's
        // own memoized hashCode.
        h ^= (linkedProviders == null) ? 0 : linkedProviders.hashCode();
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
     * One LinkedProvider mapper is created per Mapper and shared by every list element.
     */
    public static final class Mapper implements ResponseFieldMapper<CreatePayOffCreditCardDebtGoal> {
      /**
       * Being a Mapper field, it lives as long as the Mapper. Since each Data.Mapper holds one
       * goal Mapper, this provider mapper is created once per responseFieldMapper() call.
       */
      final CreatePayOffCreditCardDebtGoalMutation.LinkedProvider.Mapper linkedProviderFieldMapper = new CreatePayOffCreditCardDebtGoalMutation.LinkedProvider.Mapper();

      @Override
      public CreatePayOffCreditCardDebtGoalMutation.CreatePayOffCreditCardDebtGoal map(ResponseReader reader) {
        // Reads go in $responseFields order, index 0 through 19, matching marshal(). Each value
        // may come back null and is checked only in the constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        // These casts require the custom-type adapters to produce String for ID, Long for DATETIME and
        // Double for BIGDECIMAL. Any other type fails here with a ClassCastException.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        // The three enum fields are read as plain strings first and converted only in the
        // constructor call below.
        final String primaryGoalType = reader.readString($responseFields[3]);
        final String goalType = reader.readString($responseFields[4]);
        final String status = reader.readString($responseFields[5]);
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Double contributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Double currentContributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Double expectedValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // Required DATETIME fields are read without a check here. A null falls through to the
        // constructor's checkNotNull.
        final Long creationTime = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Long targetDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Long projectedDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final Long completionDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final Double targetValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        // readBoolean returns a boxed Boolean, kept as read for these two optional flags.
        final Boolean completed = reader.readBoolean($responseFields[15]);
        final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
        // Each list element is read as an object and dispatched by LinkedProvider.Mapper on its
        // __typename.
        final List<LinkedProvider> linkedProviders = reader.readList($responseFields[17], new ResponseReader.ListReader<LinkedProvider>() {
          @Override
          public LinkedProvider read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<LinkedProvider>() {
              @Override
              public LinkedProvider read(ResponseReader reader) {
                // Whatever class LinkedProvider.Mapper picks is stored in the list typed only as
                // LinkedProvider, so callers need instanceof and a cast to reach the account
                // fields.
                return linkedProviderFieldMapper.map(reader);
              }
            });
          }
        });
        final String progressText = reader.readString($responseFields[18]);
        final Double progressPercent = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[19]);
        // Enum strings are converted only when present. A missing primaryGoalType, goalType or
        // status therefore reaches the constructor as null and is rejected there, like any other
        // missing required field.
        return new CreatePayOffCreditCardDebtGoalMutation.CreatePayOffCreditCardDebtGoal(__typename, name, id, primaryGoalType != null ? GoalType.safeValueOf(primaryGoalType) : null, goalType != null ? GoalType.safeValueOf(goalType) : null, status != null ? UserGoalStatus.safeValueOf(status) : null, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders, progressText, progressPercent);
      }
    }
  }

  /**
   * The fields every linked provider has. The concrete class is chosen from __typename:
   * AsSavingsAccountProvider and AsDebtAccountProvider add the account fields, and AsBaseProvider
   * carries only these five.
   */
  public interface LinkedProvider {
    /**
     * Each implementation returns the value read from the element's own __typename, the same value
     * LinkedProvider.Mapper dispatches on.
     */
    @NotNull String __typename();

    @NotNull String id();

    @NotNull String name();

    @NotNull String type();

    /**
     * Converted with ProviderType.safeValueOf in each Mapper, and required in every
     * implementation.
     */
    @NotNull ProviderType providerType();

    /**
     * Declared here so the goal's list writer can marshal any element without knowing its class.
     */
    ResponseFieldMarshaller marshaller();

    /**
     * The three sub-mappers are created once per Mapper and reused for every element.
     */
    final class Mapper implements ResponseFieldMapper<LinkedProvider> {
      final CreatePayOffCreditCardDebtGoalMutation.AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new CreatePayOffCreditCardDebtGoalMutation.AsSavingsAccountProvider.Mapper();

      final CreatePayOffCreditCardDebtGoalMutation.AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new CreatePayOffCreditCardDebtGoalMutation.AsDebtAccountProvider.Mapper();

      final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

      /**
       * Up to three reads run on one element reader: two conditional reads and then the base read.
       * A fallback element therefore has its __typename checked twice before its five fields are
       * read.
       */
      @Override
      public LinkedProvider map(ResponseReader reader) {
        // Maps the element only when its __typename is "SavingsAccountProvider". For any other
        // type this yields null, and the next branch is tried.
        AsSavingsAccountProvider asSavingsAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("SavingsAccountProvider")), new ResponseReader.ConditionalTypeReader<AsSavingsAccountProvider>() {
          @Override
          public AsSavingsAccountProvider read(String conditionalType, ResponseReader reader) {
            // Called by the reader only when the type matched, with the element's reader, so the
            // savings mapper reads all ten of its fields.
            return asSavingsAccountProviderFieldMapper.map(reader);
          }
        });
        // Order matters only in that the first match wins. The two type lists do not overlap, so
        // at most one of the conditional branches can match.
        if (asSavingsAccountProvider != null) {
          return asSavingsAccountProvider;
        }
        // Same check for "DebtAccountProvider". The class has the same fields as
        // AsSavingsAccountProvider but is a distinct type, so instances of the two never compare
        // equal.
        AsDebtAccountProvider asDebtAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("DebtAccountProvider")), new ResponseReader.ConditionalTypeReader<AsDebtAccountProvider>() {
          @Override
          public AsDebtAccountProvider read(String conditionalType, ResponseReader reader) {
            return asDebtAccountProviderFieldMapper.map(reader);
          }
        });
        if (asDebtAccountProvider != null) {
          return asDebtAccountProvider;
        }
        // Any other __typename, including types added to the schema later, falls back to the base
        // fields. The account fields of such an element are not read.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * Element type for __typename "SavingsAccountProvider". The $responseFields indexes line up with
   * marshal() and Mapper.map(). Only accountNumberLast4 and currentValue are optional.
   */
  public static class AsSavingsAccountProvider implements LinkedProvider {
    /**
     * Indexes 0 to 4 repeat AsBaseProvider's fields in the same order, and 5 to 9 add the account
     * fields, so the first five marshal() writes are the same for all three provider classes.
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

    /**
     * A plain String kept apart from id. Both are required.
     */
    final @NotNull String providerId;

    /**
     * Converted from the response string with AccountProviderSourceType.safeValueOf, and written
     * back with rawValue().
     */
    final @NotNull AccountProviderSourceType sourceType;

    final @NotNull String fiName;

    /**
     * Optional string. Index 8 carries the optional flag.
     */
    final @Nullable String accountNumberLast4;

    final @Nullable Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects null for the eight required fields. accountNumberLast4 and currentValue may be null.
     */
    public AsSavingsAccountProvider(@NotNull String __typename, @NotNull String id,
        @NotNull String name, @NotNull String type, @NotNull ProviderType providerType,
        @NotNull String providerId, @NotNull AccountProviderSourceType sourceType,
        @NotNull String fiName, @Nullable String accountNumberLast4,
        @Nullable Double currentValue) {
      // Checks run in parameter order, so the first missing required field names the failure: a
      // null id together with a null fiName fails with "id == null".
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

    /**
     * Declared only on this class, not on LinkedProvider, so a list element must be cast to reach
     * it.
     */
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
     * Each call makes a new marshaller that reads the fields when marshal() runs.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
          // Enums go out as raw strings, matching the string reads in Mapper.map().
          writer.writeString($responseFields[4], providerType.rawValue());
          writer.writeString($responseFields[5], providerId);
          writer.writeString($responseFields[6], sourceType.rawValue());
          writer.writeString($responseFields[7], fiName);
          // Optional fields are written even when null. The same indexes are read back in
          // Mapper.map().
          writer.writeString($responseFields[8], accountNumberLast4);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], currentValue);
        }
      };
    }

    @Override
    public String toString() {
      // The cache is valid because all fields are final and immutable types.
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
      // instanceof is false for null, so equals(null) returns false without a separate check.
      if (o instanceof AsSavingsAccountProvider) {
        AsSavingsAccountProvider that = (AsSavingsAccountProvider) o;
        // The eight required fields are compared first, then the two optional ones with the
        // null-safe pattern. && stops at the first difference.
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
      // Same multiply-then-xor scheme over ten fields. Optional nulls contribute 0.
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
        // As in the goal's hash, a null currentValue and 0.0 both contribute 0.
        h ^= (currentValue == null) ? 0 : currentValue.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps no sub-mappers or other state, so one instance serves every savings element in the
     * list.
     */
    public static final class Mapper implements ResponseFieldMapper<AsSavingsAccountProvider> {
      @Override
      public AsSavingsAccountProvider map(ResponseReader reader) {
        // Reads follow $responseFields order, 0 to 9. Required strings are not checked here, only
        // in the constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerType = reader.readString($responseFields[4]);
        final String providerId = reader.readString($responseFields[5]);
        final String sourceType = reader.readString($responseFields[6]);
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        // The cast requires the BIGDECIMAL adapter to produce a Double, as in the goal mapper.
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // A missing providerType or sourceType reaches the constructor as null and is rejected
        // there.
        return new AsSavingsAccountProvider(__typename, id, name, type, providerType != null ? ProviderType.safeValueOf(providerType) : null, providerId, sourceType != null ? AccountProviderSourceType.safeValueOf(sourceType) : null, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Element type for __typename "DebtAccountProvider". It has the same fields and index layout as
   * AsSavingsAccountProvider, kept as a separate class so callers can tell the two apart by type.
   */
  public static class AsDebtAccountProvider implements LinkedProvider {
    /**
     * The same entries and flags as AsSavingsAccountProvider.$responseFields. Each class has its
     * own array, so a change to one leaves the other as it was.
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
     * Rejects null for the eight required fields. accountNumberLast4 and currentValue may be null.
     */
    public AsDebtAccountProvider(@NotNull String __typename, @NotNull String id,
        @NotNull String name, @NotNull String type, @NotNull ProviderType providerType,
        @NotNull String providerId, @NotNull AccountProviderSourceType sourceType,
        @NotNull String fiName, @Nullable String accountNumberLast4,
        @Nullable Double currentValue) {
      // Same check order as the savings class: a debt element missing only sourceType fails with
      // "sourceType == null".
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

    /**
     * Declared only on this class, so a list element must be cast to AsDebtAccountProvider to read
     * it.
     */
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
     * Writes the same ten indexes in the same order as the savings class, so both produce the same
     * field layout.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
          // Enums go out as raw strings, matching the string reads in Mapper.map().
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
      // The "AsDebtAccountProvider{" prefix is the only difference from the text of a savings
      // provider with the same values.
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
      // instanceof also admits subclasses, since the class is not final.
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
      // Same multiply-then-xor scheme over ten fields. Optional nulls contribute 0.
      if (!$hashCodeMemoized) {
        // With identical field values, a debt provider and a savings provider get the same hash
        // even though equals says they differ, which hash-based collections allow.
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
     * Like the savings mapper, it keeps no state and reads indexes 0 to 9 in order.
     */
    public static final class Mapper implements ResponseFieldMapper<AsDebtAccountProvider> {
      @Override
      public AsDebtAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerType = reader.readString($responseFields[4]);
        final String providerId = reader.readString($responseFields[5]);
        final String sourceType = reader.readString($responseFields[6]);
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // A missing providerType or sourceType reaches the constructor as null and is rejected
        // there.
        return new AsDebtAccountProvider(__typename, id, name, type, providerType != null ? ProviderType.safeValueOf(providerType) : null, providerId, sourceType != null ? AccountProviderSourceType.safeValueOf(sourceType) : null, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Fallback for any provider whose __typename matched neither inline fragment. It holds only the
   * fields common to every LinkedProvider, all of them required.
   */
  public static class AsBaseProvider implements LinkedProvider {
    /**
     * Five entries, all flagged required. They match indexes 0 to 4 of the account classes'
     * arrays.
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

    /**
     * The class's only converted field, stored after the Mapper applies safeValueOf.
     */
    final @NotNull ProviderType providerType;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * All five fields are required. A fallback element missing any of them fails here.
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

    /**
     * Writes only the five common fields, so a fallback element marshals without any account data.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
          // providerType is required, so rawValue() is called on a value the constructor has
          // already checked for null.
          writer.writeString($responseFields[4], providerType.rawValue());
        }
      };
    }

    @Override
    public String toString() {
      // Same caching as the other classes. All five fields are final Strings or a ProviderType set
      // once in the constructor.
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
      // Compares only the five fields. Each one is required, so there are no null branches as in
      // the account classes.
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
      // With the five fields hashed in order, h = ((((1000003 ^ t) * 1000003 ^ i) * 1000003 ^ n) *
      // 1000003 ^ y) * 1000003 ^ p. Here t, i, n, y and p are the field hashes, and int overflow
      // wraps.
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
        // Last step. With no optional fields, there is no 0 substitution in this hash.
        h ^= providerType.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps no state. LinkedProvider.Mapper reaches it only after both conditional reads have
     * returned null.
     */
    public static final class Mapper implements ResponseFieldMapper<AsBaseProvider> {
      @Override
      public AsBaseProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        // Read as a plain string, like the enum fields in the other mappers.
        final String providerType = reader.readString($responseFields[4]);
        // A missing providerType reaches the constructor as null and is rejected there.
        return new AsBaseProvider(__typename, id, name, type, providerType != null ? ProviderType.safeValueOf(providerType) : null);
      }
    }
  }
}
