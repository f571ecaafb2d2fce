/*
 * Defines one GraphQL mutation that sends a single CustomSavingsGoalInput and turns the server's
 * reply into immutable Java objects. A caller builds the operation with the constructor or the
 * Builder, which wraps the input in Variables; the client library gets the query text,
 * OPERATION_ID, the variables and a response mapper from it. Parsing runs top-down: Data.Mapper
 * reads the createCustomSavingsGoal object, CreateCustomSavingsGoal.Mapper reads its scalars and
 * provider list, and LinkedProvider.Mapper picks one of three provider classes for each list item
 * by __typename. Each value class can write itself back through the same positional ResponseField
 * arrays, and it caches toString and hashCode because all its data fields are final.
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
import com.intuit.goals.apollo.type.CustomSavingsGoalInput;
import com.intuit.goals.apollo.type.CustomType;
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

public final class CreateCustomSavingsGoalMutation implements Mutation<CreateCustomSavingsGoalMutation.Data, CreateCustomSavingsGoalMutation.Data, CreateCustomSavingsGoalMutation.Variables> {
  /**
   * Constant returned unchanged by operationId() for every instance of this operation.
   */
  public static final String OPERATION_ID = "0792a81a419d1a57938611768a813866672d6e4561bbec11466392e0ed9f3e7b";

  /**
   * GraphQL text returned by queryDocument(). Every field selected here has a matching
   * ResponseField entry in one of the $responseFields arrays below. The two inline fragments
   * correspond to AsSavingsAccountProvider and AsDebtAccountProvider. Adding or removing a
   * selection therefore also needs matching changes to the array, the field, the constructor, the
   * mapper and the marshaller.
   */
  public static final String QUERY_DOCUMENT = "mutation CreateCustomSavingsGoal($customSavingsGoalInput: CustomSavingsGoalInput!) {\n"
      + "  createCustomSavingsGoal(customSavingsGoalInput: $customSavingsGoalInput) {\n"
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
   * A single shared instance whose name() answers CreateCustomSavingsGoal, the same operation name
   * written at the start of QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateCustomSavingsGoal";
    }
  };

  /**
   * Built once in the constructor and returned as-is by variables(), so every call on one
   * operation sees the same input object.
   */
  private final CreateCustomSavingsGoalMutation.Variables variables;

  /**
   * Rejects a null input through Utils.checkNotNull before Variables is built, so no operation can
   * exist without the value that the non-null $customSavingsGoalInput declaration in the document
   * requires.
   */
  public CreateCustomSavingsGoalMutation(@NotNull CustomSavingsGoalInput customSavingsGoalInput) {
    Utils.checkNotNull(customSavingsGoalInput, "customSavingsGoalInput == null");
    variables = new CreateCustomSavingsGoalMutation.Variables(customSavingsGoalInput);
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
  public CreateCustomSavingsGoalMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call. That mapper is the entry point that turns the response
   * reader into a Data tree.
   */
  @Override
  public ResponseFieldMapper<CreateCustomSavingsGoalMutation.Data> responseFieldMapper() {
    return new CreateCustomSavingsGoalMutation.Data.Mapper();
  }

  /**
   * Data fills both the raw and the wrapped result slots of the Mutation type parameters, so no
   * conversion is needed and the argument is returned unchanged.
   */
  @Override
  public CreateCustomSavingsGoalMutation.Data wrapData(CreateCustomSavingsGoalMutation.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Fluent alternative to the constructor; build() ends in the same constructor and the same null
   * check.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Starts as null and stays null until customSavingsGoalInput(...) is called; build() rejects
     * the builder in that state.
     */
    private @NotNull CustomSavingsGoalInput customSavingsGoalInput;

    Builder() {
    }

    /**
     * Overwrites any earlier value and returns this builder for chaining. A null is accepted here
     * and is only rejected later, by build().
     */
    public Builder customSavingsGoalInput(@NotNull CustomSavingsGoalInput customSavingsGoalInput) {
      this.customSavingsGoalInput = customSavingsGoalInput;
      return this;
    }

    /**
     * Checks the input, then calls the constructor, which checks it again. build() does not clear
     * the builder, so each further call creates a new operation with the same input.
     */
    public CreateCustomSavingsGoalMutation build() {
      Utils.checkNotNull(customSavingsGoalInput, "customSavingsGoalInput == null");
      return new CreateCustomSavingsGoalMutation(customSavingsGoalInput);
    }
  }

  /**
   * Holds the single operation variable in two forms: a typed field for the accessor and a map
   * keyed by name for valueMap(). Both are filled in the constructor and are not changed
   * afterwards.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull CustomSavingsGoalInput customSavingsGoalInput;

    /**
     * Insertion-ordered map keyed by the variable name used in QUERY_DOCUMENT, without the leading
     * $. Because it is transient, Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so outside code obtains Variables only through the mutation's constructor,
     * which has already checked the input for null.
     */
    Variables(@NotNull CustomSavingsGoalInput customSavingsGoalInput) {
      this.customSavingsGoalInput = customSavingsGoalInput;
      this.valueMap.put("customSavingsGoalInput", customSavingsGoalInput);
    }

    public @NotNull CustomSavingsGoalInput customSavingsGoalInput() {
      return customSavingsGoalInput;
    }

    /**
     * Wraps the map in a read-only view on every call, so callers can neither add nor remove
     * variables.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the input object under the key customSavingsGoalInput by delegating to the input
     * type's own marshaller, which decides how the input's fields are laid out.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("customSavingsGoalInput", customSavingsGoalInput.marshaller());
        }
      };
    }
  }

  /**
   * Root of the parsed response. It holds the one required createCustomSavingsGoal object and
   * provides writing it back, equality and hashing.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry per top-level field, read and written by position. The argument map marks
     * customSavingsGoalInput as a reference to the operation variable of that name (kind Variable)
     * rather than as a literal value. The false flag marks the field as not optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createCustomSavingsGoal", "createCustomSavingsGoal", new UnmodifiableMapBuilder<String, Object>(1)
        .put("customSavingsGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "customSavingsGoalInput")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull CreateCustomSavingsGoalMutation.CreateCustomSavingsGoal createCustomSavingsGoal;

    /**
     * Lazily built string cache. It is volatile so that a value set by one thread is seen by
     * others; if two threads race, each builds the same string.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode has been stored. Because both fields are volatile, a thread that
     * reads true here also sees the stored hash rather than the default 0.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects null, which lets equals, hashCode and toString below use the field without null
     * checks.
     */
    public Data(@NotNull CreateCustomSavingsGoalMutation.CreateCustomSavingsGoal createCustomSavingsGoal) {
      this.createCustomSavingsGoal = Utils.checkNotNull(createCustomSavingsGoal, "createCustomSavingsGoal == null");
    }

    public @NotNull CreateCustomSavingsGoalMutation.CreateCustomSavingsGoal createCustomSavingsGoal() {
      return this.createCustomSavingsGoal;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Uses the same $responseFields[0] descriptor that the mapper reads, and hands the
          // nested object's fields to that object's own marshaller.
          writer.writeObject($responseFields[0], createCustomSavingsGoal.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built on the first call and returned from the cache afterwards; caching works because
        // the field it prints is final.
        $toString = "Data{"
          + "createCustomSavingsGoal=" + createCustomSavingsGoal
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
      if (o instanceof CreateCustomSavingsGoalMutation.Data) {
        CreateCustomSavingsGoalMutation.Data that = (CreateCustomSavingsGoalMutation.Data) o;
        // Compares only the nested object. No null guard is needed because the constructor forbids
        // null.
        return this.createCustomSavingsGoal.equals(that.createCustomSavingsGoal);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts at 1, multiplies by 1000003 and XORs in the field's hash, so with one field the
        // result is 1000003 ^ createCustomSavingsGoal.hashCode(). The int arithmetic wraps on
        // overflow, which only mixes the bits further.
        int h = 1;
        h *= 1000003;
        h ^= createCustomSavingsGoal.hashCode();
        // Stores the hash before setting the flag. In the opposite order, another thread could see
        // the flag set and return 0 between the two writes.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateCustomSavingsGoalMutation.Data> {
      /**
       * Created once per Data.Mapper and reused on every map call. The nested mapper's only field
       * is another final mapper, so reuse carries no state from one response into the next.
       */
      final CreateCustomSavingsGoalMutation.CreateCustomSavingsGoal.Mapper createCustomSavingsGoalFieldMapper = new CreateCustomSavingsGoalMutation.CreateCustomSavingsGoal.Mapper();

      @Override
      public CreateCustomSavingsGoalMutation.Data map(ResponseReader reader) {
        // Reads the required object field. The anonymous ObjectReader passes the nested reader to
        // the child mapper. If the result comes back null, the Data constructor rejects it.
        final CreateCustomSavingsGoalMutation.CreateCustomSavingsGoal createCustomSavingsGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateCustomSavingsGoalMutation.CreateCustomSavingsGoal>() {
          @Override
          public CreateCustomSavingsGoalMutation.CreateCustomSavingsGoal read(ResponseReader reader) {
            return createCustomSavingsGoalFieldMapper.map(reader);
          }
        });
        // The Data constructor performs the final null check on the parsed object.
        return new CreateCustomSavingsGoalMutation.Data(createCustomSavingsGoal);
      }
    }
  }

  /**
   * Typed view of the goal returned by the server. The constructor null-checks the required fields
   * and stores the nullable ones as given. Enum-valued strings become GoalType and UserGoalStatus
   * values, and linkedProviders holds a list of LinkedProvider implementations of differing
   * classes.
   */
  public static class CreateCustomSavingsGoal {
    /**
     * Position matters: Mapper.map reads index i and marshaller() writes the same index i, so
     * inserting an entry shifts every later index in both methods. The boolean after the null
     * argument map is the optional flag, true for nullable fields. The CustomType argument names
     * the scalar adapter, for example LONG for id and DATETIME for the dates.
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
      ResponseField.forString("progressText", "progressText", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("progressPercent", "progressPercent", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Concrete GraphQL type name that the server reports for this object; the response mapping
     * requires it.
     */
    final @NotNull String __typename;

    final @NotNull String name;

    /**
     * Read through the LONG custom-scalar adapter rather than as a string.
     */
    final @NotNull Long id;

    final @NotNull GoalType primaryGoalType;

    final @NotNull GoalType goalType;

    final @NotNull UserGoalStatus status;

    /**
     * Among the amounts, currentValue, currentContributionValue, expectedValue and progressPercent
     * may be null; contributionValue and targetValue are required.
     */
    final @Nullable Double currentValue;

    final @NotNull Double contributionValue;

    final @Nullable Double currentContributionValue;

    final @Nullable Double expectedValue;

    /**
     * Timestamps are held as Long values read through the DATETIME adapter. creationTime and
     * targetDate are required; projectedDate and completionDate may be null.
     */
    final @NotNull Long creationTime;

    final @NotNull Long targetDate;

    final @Nullable Long projectedDate;

    final @Nullable Long completionDate;

    final @NotNull Double targetValue;

    final @Nullable Boolean completed;

    final @Nullable Boolean isProviderLinked;

    /**
     * Null when the server sends no list. Otherwise each element is one of the three
     * LinkedProvider classes, chosen by its __typename.
     */
    final @Nullable List<LinkedProvider> linkedProviders;

    final @Nullable String progressText;

    final @Nullable Double progressPercent;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreateCustomSavingsGoal(@NotNull String __typename, @NotNull String name,
        @NotNull Long id, @NotNull GoalType primaryGoalType, @NotNull GoalType goalType,
        @NotNull UserGoalStatus status, @Nullable Double currentValue,
        @NotNull Double contributionValue, @Nullable Double currentContributionValue,
        @Nullable Double expectedValue, @NotNull Long creationTime, @NotNull Long targetDate,
        @Nullable Long projectedDate, @Nullable Long completionDate, @NotNull Double targetValue,
        @Nullable Boolean completed, @Nullable Boolean isProviderLinked,
        @Nullable List<LinkedProvider> linkedProviders, @Nullable String progressText,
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

    /**
     * Returns the stored list itself rather than a copy.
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
     * Writes every field back in $responseFields order. Enums are written through rawValue(),
     * custom scalars through writeCustom with the matching CustomTypeField cast, and the linked
     * providers through a list writer.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          // rawValue() turns the enum back into the string form that the mapper read and converted
          // with safeValueOf.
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
          // Each list item is written with its own marshaller, so a savings, debt or base provider
          // writes its own set of fields.
          writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Iterates the raw List and casts each element to LinkedProvider, so the list must
              // contain only such objects.
              for (final Object items$ : items) {
                listItemWriter.writeObject(((LinkedProvider) items$).marshaller());
              }
            }
          });
          writer.writeString($responseFields[18], progressText);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[19], progressPercent);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Concatenates all twenty fields on the first call; nullable fields that are null print as
        // null. The cache holds because every field is final.
        $toString = "CreateCustomSavingsGoal{"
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateCustomSavingsGoalMutation.CreateCustomSavingsGoal) {
        CreateCustomSavingsGoalMutation.CreateCustomSavingsGoal that = (CreateCustomSavingsGoalMutation.CreateCustomSavingsGoal) o;
        // Required fields are compared directly because the constructor guarantees they are
        // non-null. Each nullable field uses the null-aware ternary, so two nulls count as equal
        // while null against a value does not. Double fields use Double.equals, so 0.0 and -0.0
        // differ. The list comparison relies on the provider classes' equals.
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name)
         && this.id.equals(that.id)
         && this.primaryGoalType.equals(that.primaryGoalType)
         && this.goalType.equals(that.goalType)
         && this.status.equals(that.status)
         && ((this.currentValue == null) ? (that.currentValue == null) : this.currentValue.equals(that.currentValue))
         && this.contributionValue.equals(that.contributionValue)
         && ((this.currentContributionValue == null) ? (that.currentContributionValue == null) : this.currentContributionValue.equals(that.currentContributionValue))
         && ((this.expectedValue == null) ? (that.expectedValue == null) : this.expectedValue.equals(that.expectedValue))
         && this.creationTime.equals(that.creationTime)
         && this.targetDate.equals(that.targetDate)
         && ((this.projectedDate == null) ? (that.projectedDate == null) : this.projectedDate.equals(that.projectedDate))
         && ((this.completionDate == null) ? (that.completionDate == null) : this.completionDate.equals(that.completionDate))
         && this.targetValue.equals(that.targetValue)
         && ((this.completed == null) ? (that.completed == null) : this.completed.equals(that.completed))
         && ((this.isProviderLinked == null) ? (that.isProviderLinked == null) : this.isProviderLinked.equals(that.isProviderLinked))
         && ((this.linkedProviders == null) ? (that.linkedProviders == null) : this.linkedProviders.equals(that.linkedProviders))
         && ((this.progressText == null) ? (that.progressText == null) : this.progressText.equals(that.progressText))
         && ((this.progressPercent == null) ? (that.progressPercent == null) : this.progressPercent.equals(that.progressPercent));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Uses the same 1000003 multiply-and-XOR scheme as Data over all twenty fields in
        // declaration order; a null optional field contributes 0. After two steps h = ((1000003 ^
        // a) * 1000003) ^ b, and so on. Objects that are equal under equals therefore get the same
        // hash.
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
        h ^= (progressText == null) ? 0 : progressText.hashCode();
        h *= 1000003;
        h ^= (progressPercent == null) ? 0 : progressPercent.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the fields in $responseFields order and converts the raw strings to enums before
     * calling the constructor, which then enforces the required fields.
     */
    public static final class Mapper implements ResponseFieldMapper<CreateCustomSavingsGoalMutation.CreateCustomSavingsGoal> {
      /**
       * One provider mapper instance serves every element of the linkedProviders list.
       */
      final LinkedProvider.Mapper linkedProviderFieldMapper = new LinkedProvider.Mapper();

      @Override
      public CreateCustomSavingsGoalMutation.CreateCustomSavingsGoal map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Long id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String primaryGoalType = reader.readString($responseFields[3]);
        // A missing string gives a null enum without calling safeValueOf, and the constructor then
        // rejects that null with a primaryGoalType message. The same pattern applies to goalType
        // and status below.
        final GoalType primaryGoalTypeFinal = primaryGoalType != null ? GoalType.safeValueOf(primaryGoalType) : null;
        final String goalType = reader.readString($responseFields[4]);
        final GoalType goalTypeFinal = goalType != null ? GoalType.safeValueOf(goalType) : null;
        final String status = reader.readString($responseFields[5]);
        final UserGoalStatus statusFinal = status != null ? UserGoalStatus.safeValueOf(status) : null;
        // The value comes from the adapter for the field's custom type and is cast to the Double
        // field type. The other amount fields follow the same pattern.
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Double contributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Double currentContributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Double expectedValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // No cast is written for the Long timestamps, because the generic readCustomType takes its
        // type from the assignment target.
        final Long creationTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Long targetDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Long projectedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final Long completionDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final Double targetValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        final Boolean completed = reader.readBoolean($responseFields[15]);
        final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
        // For each list element, the ListItemReader opens a nested object reader and hands it to
        // LinkedProvider.Mapper, which chooses the concrete class.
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
        final String progressText = reader.readString($responseFields[18]);
        final Double progressPercent = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[19]);
        // Passes the converted enums (the *Final locals) rather than the raw strings, in the
        // constructor's parameter order.
        return new CreateCustomSavingsGoalMutation.CreateCustomSavingsGoal(__typename, name, id, primaryGoalTypeFinal, goalTypeFinal, statusFinal, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders, progressText, progressPercent);
      }
    }
  }

  /**
   * Common shape of a linked provider: the five fields selected outside the inline fragments. Code
   * that needs providerId, sourceType or the other fragment fields must first check for
   * AsSavingsAccountProvider or AsDebtAccountProvider.
   */
  public interface LinkedProvider {
    @NotNull String __typename();

    @NotNull String id();

    @NotNull String name();

    @NotNull String type();

    @NotNull ProviderType providerType();

    ResponseFieldMarshaller marshaller();

    /**
     * Holds one mapper per concrete class. Each is created once and reused for every list item.
     */
    final class Mapper implements ResponseFieldMapper<LinkedProvider> {
      final AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new AsSavingsAccountProvider.Mapper();

      final AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new AsDebtAccountProvider.Mapper();

      final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

      /**
       * Tries the savings fragment, then the debt fragment, and otherwise falls back to the base
       * class. readConditional calls its reader only when the item's __typename is in the given
       * list and otherwise returns null, so the first match wins. For example, __typename
       * DebtAccountProvider makes the first read return null and the second build an
       * AsDebtAccountProvider; any other type name ends in AsBaseProvider.
       */
      @Override
      public LinkedProvider map(ResponseReader reader) {
        final AsSavingsAccountProvider asSavingsAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("SavingsAccountProvider")), new ResponseReader.ConditionalTypeReader<AsSavingsAccountProvider>() {
          @Override
          public AsSavingsAccountProvider read(String conditionalType, ResponseReader reader) {
            return asSavingsAccountProviderFieldMapper.map(reader);
          }
        });
        if (asSavingsAccountProvider != null) {
          return asSavingsAccountProvider;
        }
        final AsDebtAccountProvider asDebtAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("DebtAccountProvider")), new ResponseReader.ConditionalTypeReader<AsDebtAccountProvider>() {
          @Override
          public AsDebtAccountProvider read(String conditionalType, ResponseReader reader) {
            return asDebtAccountProviderFieldMapper.map(reader);
          }
        });
        if (asDebtAccountProvider != null) {
          return asDebtAccountProvider;
        }
        // Fallback for type names that neither fragment lists. It reads only the five shared
        // fields.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * Provider whose __typename is SavingsAccountProvider. It adds the fragment fields providerId,
   * sourceType, fiName, accountNumberLast4 and currentValue to the five shared ones.
   */
  public static class AsSavingsAccountProvider implements LinkedProvider {
    /**
     * Indices 0 to 4 hold the shared fields in the same order as AsBaseProvider, and indices 5 to
     * 9 hold the fragment fields. The mapper and the marshaller address them by these positions.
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

    /**
     * Only accountNumberLast4 and currentValue may be null; the constructor checks the other
     * eight.
     */
    final @Nullable String accountNumberLast4;

    final @Nullable Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Same contract as CreateCustomSavingsGoal: required arguments throw on null, and the last two
     * are stored as given.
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

    /**
     * The accessors from here on exist only on this class, not on LinkedProvider.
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
     * Writes the same ten positions that the mapper reads; providerType and sourceType are written
     * through rawValue().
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
      if (o instanceof CreateCustomSavingsGoalMutation.AsSavingsAccountProvider) {
        CreateCustomSavingsGoalMutation.AsSavingsAccountProvider that = (CreateCustomSavingsGoalMutation.AsSavingsAccountProvider) o;
        // Matches only another AsSavingsAccountProvider. An AsDebtAccountProvider with identical
        // values fails the instanceof test and is therefore not equal.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.type.equals(that.type)
         && this.providerType.equals(that.providerType)
         && this.providerId.equals(that.providerId)
         && this.sourceType.equals(that.sourceType)
         && this.fiName.equals(that.fiName)
         && ((this.accountNumberLast4 == null) ? (that.accountNumberLast4 == null) : this.accountNumberLast4.equals(that.accountNumberLast4))
         && ((this.currentValue == null) ? (that.currentValue == null) : this.currentValue.equals(that.currentValue));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Ten-field form of the 1000003 scheme; accountNumberLast4 and currentValue contribute 0
        // when absent.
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
     * Reads all ten positions in order and converts providerType and sourceType with safeValueOf
     * only when the string is present. A missing required value reaches the constructor as null
     * and is rejected there.
     */
    public static final class Mapper implements ResponseFieldMapper<CreateCustomSavingsGoalMutation.AsSavingsAccountProvider> {
      @Override
      public CreateCustomSavingsGoalMutation.AsSavingsAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerType = reader.readString($responseFields[4]);
        final ProviderType providerTypeFinal = providerType != null ? ProviderType.safeValueOf(providerType) : null;
        final String providerId = reader.readString($responseFields[5]);
        final String sourceType = reader.readString($responseFields[6]);
        final AccountProviderSourceType sourceTypeFinal = sourceType != null ? AccountProviderSourceType.safeValueOf(sourceType) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new CreateCustomSavingsGoalMutation.AsSavingsAccountProvider(__typename, id, name, type, providerTypeFinal, providerId, sourceTypeFinal, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Debt counterpart of AsSavingsAccountProvider, with the same ten fields and the same layout.
   * The two differ only in the __typename that selects them and in class identity for equals.
   */
  public static class AsDebtAccountProvider implements LinkedProvider {
    /**
     * Same positional layout as the savings array; keep it aligned with this class's own mapper
     * and marshaller.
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

    /**
     * Together with accountNumberLast4, one of the two fields the constructor leaves unchecked.
     */
    final @Nullable Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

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
      // Requires an AsDebtAccountProvider, so a savings provider with the same values is never
      // equal to it.
      if (o instanceof CreateCustomSavingsGoalMutation.AsDebtAccountProvider) {
        CreateCustomSavingsGoalMutation.AsDebtAccountProvider that = (CreateCustomSavingsGoalMutation.AsDebtAccountProvider) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.type.equals(that.type)
         && this.providerType.equals(that.providerType)
         && this.providerId.equals(that.providerId)
         && this.sourceType.equals(that.sourceType)
         && this.fiName.equals(that.fiName)
         && ((this.accountNumberLast4 == null) ? (that.accountNumberLast4 == null) : this.accountNumberLast4.equals(that.accountNumberLast4))
         && ((this.currentValue == null) ? (that.currentValue == null) : this.currentValue.equals(that.currentValue));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same ten-field 1000003 multiply-and-XOR as the savings class; null optional fields
      // contribute 0.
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

    public static final class Mapper implements ResponseFieldMapper<CreateCustomSavingsGoalMutation.AsDebtAccountProvider> {
      @Override
      public CreateCustomSavingsGoalMutation.AsDebtAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerType = reader.readString($responseFields[4]);
        // A missing providerType string becomes null, which the constructor rejects; sourceType
        // below is handled the same way.
        final ProviderType providerTypeFinal = providerType != null ? ProviderType.safeValueOf(providerType) : null;
        final String providerId = reader.readString($responseFields[5]);
        final String sourceType = reader.readString($responseFields[6]);
        final AccountProviderSourceType sourceTypeFinal = sourceType != null ? AccountProviderSourceType.safeValueOf(sourceType) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new CreateCustomSavingsGoalMutation.AsDebtAccountProvider(__typename, id, name, type, providerTypeFinal, providerId, sourceTypeFinal, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Fallback provider built for any __typename that the two fragments do not list. It carries only
   * the shared fields.
   */
  public static class AsBaseProvider implements LinkedProvider {
    /**
     * Five entries that match the first five positions of the fragment classes' arrays.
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
     * All five fields are required; any null argument makes Utils.checkNotNull throw.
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
     * Writes only the five shared fields, so writing back a base provider emits no fragment
     * fields.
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
      // Equality needs the same class and all five values equal.
      if (o instanceof CreateCustomSavingsGoalMutation.AsBaseProvider) {
        CreateCustomSavingsGoalMutation.AsBaseProvider that = (CreateCustomSavingsGoalMutation.AsBaseProvider) o;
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
      if (!$hashCodeMemoized) {
        // Five-step 1000003 multiply-and-XOR with no null branches, since every field is required.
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
     * Reached through LinkedProvider.Mapper when the item's __typename matched neither fragment.
     * It reads only the shared positions.
     */
    public static final class Mapper implements ResponseFieldMapper<CreateCustomSavingsGoalMutation.AsBaseProvider> {
      @Override
      public CreateCustomSavingsGoalMutation.AsBaseProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerType = reader.readString($responseFields[4]);
        // As in the other mappers, a missing string yields null, and the constructor's check on
        // the next line reports it.
        final ProviderType providerTypeFinal = providerType != null ? ProviderType.safeValueOf(providerType) : null;
        return new CreateCustomSavingsGoalMutation.AsBaseProvider(__typename, id, name, type, providerTypeFinal);
      }
    }
  }
}
