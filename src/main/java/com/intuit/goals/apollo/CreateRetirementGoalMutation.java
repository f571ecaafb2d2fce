/*
 * Defines a GraphQL mutation for the Apollo client: it holds one required input variable, supplies
 * a fixed query document and operation id, and turns the server reply into immutable value
 * objects. A caller builds it through the constructor or Builder. Apollo then writes Variables
 * through its marshaller and, on a response, runs Data.Mapper. That mapper hands the nested object
 * to CreateRetirementGoal.Mapper, which passes each linkedProviders item to LinkedProvider.Mapper
 * to pick a savings, debt or base provider class from the item's __typename. Each value class
 * lists its fields in a static $responseFields array, and its marshaller and Mapper both address
 * that array by index.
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
import com.intuit.goals.apollo.type.ProviderType;
import com.intuit.goals.apollo.type.RetirementGoalInput;
import com.intuit.goals.apollo.type.UserGoalStatus;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CreateRetirementGoalMutation implements Mutation<CreateRetirementGoalMutation.Data, CreateRetirementGoalMutation.Data, CreateRetirementGoalMutation.Variables> {
  /**
   * Fixed identifier returned unchanged by operationId(), so every instance of this mutation
   * reports the same id whatever input it carries.
   */
  public static final String OPERATION_ID = "d6ba5fbca0347d02fa4d82f5aa7fe5aa84bd25564a66c369c79330c028eca51a";

  /**
   * The selection text sent to the server. Fields requested here must line up with the
   * $responseFields arrays below, because the mappers only read the fields those arrays name. The
   * two inline fragments are what let LinkedProvider.Mapper find the extra savings and debt fields
   * in a linked provider.
   */
  public static final String QUERY_DOCUMENT = "mutation CreateRetirementGoal($retirementGoalInput: RetirementGoalInput!) {\n"
      + "  createRetirementGoal(retirementGoalInput: $retirementGoalInput) {\n"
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
   * Shared single instance whose name() is a constant, so name() returns the same object and name
   * for every mutation instance.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateRetirementGoal";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() keeps returning this one
   * object for the life of the mutation.
   */
  private final CreateRetirementGoalMutation.Variables variables;

  /**
   * Rejects a null input before building Variables. Without this check the failure would only
   * surface later, when the marshaller calls retirementGoalInput.marshaller().
   */
  public CreateRetirementGoalMutation(@NotNull RetirementGoalInput retirementGoalInput) {
    Utils.checkNotNull(retirementGoalInput, "retirementGoalInput == null");
    variables = new CreateRetirementGoalMutation.Variables(retirementGoalInput);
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
  public CreateRetirementGoalMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call. The nested mappers it creates are held in its own
   * fields and reused for every item of one response.
   */
  @Override
  public ResponseFieldMapper<CreateRetirementGoalMutation.Data> responseFieldMapper() {
    return new CreateRetirementGoalMutation.Data.Mapper();
  }

  /**
   * The wrapped data type and the raw data type are the same Data class here, so the response
   * passes through untouched.
   */
  @Override
  public CreateRetirementGoalMutation.Data wrapData(CreateRetirementGoalMutation.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Alternative to the constructor; the Builder holds the input until build() runs the same null
   * check.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable holder with a package-private constructor, so outside code reaches it only through
   * builder(). A builder can be reused; each build() creates a new mutation from whatever input
   * was last set.
   */
  public static final class Builder {
    private @NotNull RetirementGoalInput retirementGoalInput;

    Builder() {
    }

    /**
     * Accepts any value, null included, despite the annotation; the null check is deferred to
     * build(). Returns this so calls can be chained.
     */
    public Builder retirementGoalInput(@NotNull RetirementGoalInput retirementGoalInput) {
      this.retirementGoalInput = retirementGoalInput;
      return this;
    }

    /**
     * Fails with the message "retirementGoalInput == null" if the setter was never called or was
     * given null, so a half-built mutation never escapes.
     */
    public CreateRetirementGoalMutation build() {
      Utils.checkNotNull(retirementGoalInput, "retirementGoalInput == null");
      return new CreateRetirementGoalMutation(retirementGoalInput);
    }
  }

  /**
   * Carries the single operation variable in two forms: the typed getter for callers, and valueMap
   * plus marshaller for the client's request body.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull RetirementGoalInput retirementGoalInput;

    /**
     * LinkedHashMap keeps insertion order, so entries come out in the order they were put. Being
     * transient, the map is left out of Java serialization of the Variables object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * The key "retirementGoalInput" must match the variableName in Data.$responseFields and the
     * $retirementGoalInput name in the query document. If any of the three differs, the field
     * argument would refer to a variable that is not supplied.
     */
    Variables(@NotNull RetirementGoalInput retirementGoalInput) {
      this.retirementGoalInput = retirementGoalInput;
      this.valueMap.put("retirementGoalInput", retirementGoalInput);
    }

    public @NotNull RetirementGoalInput retirementGoalInput() {
      return retirementGoalInput;
    }

    /**
     * Wraps the map in an unmodifiable view on each call, so callers can read the entries but any
     * attempt to add or remove one throws UnsupportedOperationException.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the input as a nested object under the variable name and delegates its inner fields
     * to the input type's own marshaller. The name written here must match the valueMap key.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("retirementGoalInput", retirementGoalInput.marshaller());
        }
      };
    }
  }

  /**
   * Immutable result object for the createRetirementGoal field. Non-null fields are checked in the
   * constructor, so a mapped instance always has them set. Nullable fields may be absent from the
   * reply.
   */
  public static class CreateRetirementGoal {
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

    final @NotNull String __typename;

    final @NotNull String name;

    /**
     * Read through the LONG custom type, so the adapter for that type must return a Long or
     * Mapper.map fails on its cast.
     */
    final @NotNull Long id;

    final @NotNull GoalType primaryGoalType;

    final @NotNull GoalType goalType;

    final @NotNull UserGoalStatus status;

    /**
     * Declared as BIGDECIMAL in the field list but stored as Double. This only works if the
     * client's adapter for that custom type produces Double values, otherwise the mapper's cast
     * throws ClassCastException.
     */
    final @Nullable Double currentValue;

    final @NotNull Double contributionValue;

    final @Nullable Double currentContributionValue;

    final @Nullable Double expectedValue;

    /**
     * DATETIME values are held as Long, so the registered DATETIME adapter must yield a Long for
     * this field and the other date fields.
     */
    final @NotNull Long creationTime;

    final @NotNull Long targetDate;

    final @Nullable Long projectedDate;

    final @Nullable Long completionDate;

    final @NotNull Double targetValue;

    final @Nullable Boolean completed;

    final @Nullable Boolean isProviderLinked;

    /**
     * Holds a mix of AsSavingsAccountProvider, AsDebtAccountProvider and AsBaseProvider instances,
     * one per reply item, chosen by LinkedProvider.Mapper.
     */
    final @Nullable List<LinkedProvider> linkedProviders;

    final @Nullable String progressText;

    final @Nullable Double progressPercent;

    /**
     * Lazily built text form. All fields are final, so once built it can never go stale. The field
     * is volatile, so a thread that reads a non-null value also sees the complete string.
     */
    private transient volatile String $toString;

    /**
     * Cached hash value, valid only once $hashCodeMemoized is true; the flag is needed because 0
     * is a legal hash and cannot mark an unset cache.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * All-argument constructor used by Mapper. It stores the list reference it is handed as is, so
     * equality and hashing reflect whatever that list holds.
     */
    public CreateRetirementGoal(@NotNull String __typename, @NotNull String name, @NotNull Long id,
        @NotNull GoalType primaryGoalType, @NotNull GoalType goalType, @NotNull UserGoalStatus status,
        @Nullable Double currentValue, @NotNull Double contributionValue,
        @Nullable Double currentContributionValue, @Nullable Double expectedValue,
        @NotNull Long creationTime, @NotNull Long targetDate, @Nullable Long projectedDate,
        @Nullable Long completionDate, @NotNull Double targetValue, @Nullable Boolean completed,
        @Nullable Boolean isProviderLinked, @Nullable List<LinkedProvider> linkedProviders,
        @Nullable String progressText, @Nullable Double progressPercent) {
      // Each schema non-null field fails with a message naming it if null. This is where a reply
      // missing a required field, or an enum string that safeValueOf turned into null, is
      // rejected.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.primaryGoalType = Utils.checkNotNull(primaryGoalType, "primaryGoalType == null");
      this.goalType = Utils.checkNotNull(goalType, "goalType == null");
      this.status = Utils.checkNotNull(status, "status == null");
      // Optional fields are stored without checks; equals, hashCode and marshaller each guard
      // these against null separately.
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
     * Returns a writer that emits each field at the same $responseFields index Mapper reads it
     * from, so marshalling and then mapping round-trips an instance.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          // Enums are written as their raw wire strings via rawValue(); the mapper turns those
          // strings back into enums with safeValueOf.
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
          // Each list element is written as a nested object using its own marshaller, so savings
          // and debt items also emit their extra fragment fields, not just the five shared ones.
          writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List value, ResponseWriter.ListItemWriter listItemWriter) {
              // The list arrives untyped from the writer API, so this unchecked cast relies on
              // linkedProviders only ever holding LinkedProvider values, which the constructor's
              // parameter type ensures.
              for (LinkedProvider $item : (List<LinkedProvider>) value) {
                listItemWriter.writeObject($item.marshaller());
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
      // Builds the string only on the first call. Two threads racing here both produce an equal
      // string, so the duplicate work is harmless.
      if ($toString == null) {
        $toString = "CreateRetirementGoal{"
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
      if (o instanceof CreateRetirementGoal) {
        CreateRetirementGoal that = (CreateRetirementGoal) o;
        // Compares every field. Required fields call equals directly since the constructor
        // guarantees they are non-null. Optional fields treat two nulls as equal and a null versus
        // a value as unequal. The linked provider list compares element by element using each
        // provider's own equals.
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
      return false;
    }

    @Override
    public int hashCode() {
      // Classic multiply-then-xor mix, one step per field in declaration order. Null optional
      // fields add 0, which keeps the hash consistent with equals. Int multiplication wraps on
      // overflow, which is harmless since only equal inputs need equal outputs.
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
        h ^= (progressText == null) ? 0 : progressText.hashCode();
        h *= 1000003;
        h ^= (progressPercent == null) ? 0 : progressPercent.hashCode();
        // The value is stored before the flag is set. Because both are volatile, a thread that
        // sees the flag true is guaranteed to see the finished hash, not the default 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads one reply object into a CreateRetirementGoal; the instance is held in Data.Mapper and
     * reused for every call.
     */
    public static final class Mapper implements ResponseFieldMapper<CreateRetirementGoal> {
      /**
       * One provider mapper is created per goal mapper and shared by all items of the
       * linkedProviders list, so no mapper is created per element.
       */
      final LinkedProvider.Mapper linkedProviderFieldMapper = new LinkedProvider.Mapper();

      @Override
      public CreateRetirementGoal map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        // Custom scalars come back as Object from the configured adapter; this cast, and the ones
        // below, throw ClassCastException if the adapter returns another type.
        final Long id = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String primaryGoalTypeStr = reader.readString($responseFields[3]);
        // A missing or null string stays null rather than being passed to safeValueOf. The
        // constructor then rejects it, since primaryGoalType is required.
        final GoalType primaryGoalType = primaryGoalTypeStr != null ? GoalType.safeValueOf(primaryGoalTypeStr) : null;
        final String goalTypeStr = reader.readString($responseFields[4]);
        final GoalType goalType = goalTypeStr != null ? GoalType.safeValueOf(goalTypeStr) : null;
        final String statusStr = reader.readString($responseFields[5]);
        final UserGoalStatus status = statusStr != null ? UserGoalStatus.safeValueOf(statusStr) : null;
        // BIGDECIMAL fields are cast to Double. A null reply value passes through as null, and the
        // constructor decides whether null is allowed.
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Double contributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Double currentContributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Double expectedValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // Date fields are cast to Long; the adapter registered for DATETIME decides how the wire
        // value becomes that number.
        final Long creationTime = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Long targetDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Long projectedDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final Long completionDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final Double targetValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        final Boolean completed = reader.readBoolean($responseFields[15]);
        final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
        // Reads each list element as a nested object and hands it to the shared provider mapper.
        // For a reply list of two items, one savings and one debt, the result is a two-element
        // list of one AsSavingsAccountProvider and one AsDebtAccountProvider.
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
        // Construction is where validation happens. If any required field read above is null, for
        // example contributionValue missing from the reply, mapping fails here with the field's
        // message instead of returning a partial object.
        return new CreateRetirementGoal(__typename, name, id, primaryGoalType, goalType, status, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders, progressText, progressPercent);
      }
    }
  }

  /**
   * Root of the response, holding the single required createRetirementGoal object.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map tells the client that the field's retirementGoalInput argument is a
     * variable reference, with kind "Variable" and variableName "retirementGoalInput", resolved
     * from Variables.valueMap under that same key.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createRetirementGoal", "createRetirementGoal", new UnmodifiableMapBuilder<String, Object>(1)
        .put("retirementGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "retirementGoalInput")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull CreateRetirementGoal createRetirementGoal;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A reply whose createRetirementGoal object is null fails here, since the field is declared
     * non-optional.
     */
    public Data(@NotNull CreateRetirementGoal createRetirementGoal) {
      this.createRetirementGoal = Utils.checkNotNull(createRetirementGoal, "createRetirementGoal == null");
    }

    public @NotNull CreateRetirementGoal createRetirementGoal() {
      return this.createRetirementGoal;
    }

    /**
     * Writes the nested goal under its field entry, delegating every inner field to the goal's own
     * marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], createRetirementGoal.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Built once and reused; the embedded goal text is taken from the goal's own cached
      // toString.
      if ($toString == null) {
        $toString = "Data{"
          + "createRetirementGoal=" + createRetirementGoal
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Equality is delegated to the nested goal, which compares every field, so two Data
        // objects are equal exactly when their goals are.
        return this.createRetirementGoal.equals(that.createRetirementGoal);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: h starts at 1, becomes 1000003 after the multiply, and is then xored with
      // the goal hash; a goal hash of 5 gives 1000006. The result is cached the same way as in
      // CreateRetirementGoal.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= createRetirementGoal.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry mapper returned by responseFieldMapper(); it owns the goal mapper so nested objects
     * reuse one instance per response.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CreateRetirementGoal.Mapper createRetirementGoalFieldMapper = new CreateRetirementGoal.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the nested object at index 0 of this class's field list and maps it with the goal
        // mapper; a null object here leads to the Data constructor's null check failing.
        final CreateRetirementGoal createRetirementGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateRetirementGoal>() {
          @Override
          public CreateRetirementGoal read(ResponseReader reader) {
            return createRetirementGoalFieldMapper.map(reader);
          }
        });
        return new Data(createRetirementGoal);
      }
    }
  }

  /**
   * Common view of a linked provider; the three As* classes implement it, and callers check the
   * concrete class to reach the subtype-only fields.
   */
  public static interface LinkedProvider {
    @NotNull String __typename();

    @NotNull String id();

    @NotNull String name();

    @NotNull String type();

    @NotNull ProviderType providerType();

    /**
     * Each implementation writes its own fields, which is how CreateRetirementGoal's list
     * marshaller writes subtype data without knowing the concrete class.
     */
    ResponseFieldMarshaller marshaller();

    /**
     * Chooses the concrete provider class for one reply item by testing its __typename against
     * each inline fragment in turn.
     */
    public static final class Mapper implements ResponseFieldMapper<LinkedProvider> {
      final AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new AsSavingsAccountProvider.Mapper();

      final AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new AsDebtAccountProvider.Mapper();

      final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

      @Override
      public LinkedProvider map(ResponseReader reader) {
        // The inline-fragment field carries the list of type names it applies to, here only
        // "SavingsAccountProvider". The null check below relies on readConditional yielding null
        // when the item's __typename is not in that list.
        AsSavingsAccountProvider asSavingsAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(new String[]{"SavingsAccountProvider"})), new ResponseReader.ConditionalTypeReader<AsSavingsAccountProvider>() {
          @Override
          public AsSavingsAccountProvider read(String conditionalType, ResponseReader reader) {
            return asSavingsAccountProviderFieldMapper.map(reader);
          }
        });
        // Stops at the first match, so a savings item never also runs the debt or base mapper.
        if (asSavingsAccountProvider != null) {
          return asSavingsAccountProvider;
        }
        // Reached only when the item was not a savings provider. A __typename of
        // "DebtAccountProvider" matches here, and anything else yields null.
        AsDebtAccountProvider asDebtAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(new String[]{"DebtAccountProvider"})), new ResponseReader.ConditionalTypeReader<AsDebtAccountProvider>() {
          @Override
          public AsDebtAccountProvider read(String conditionalType, ResponseReader reader) {
            return asDebtAccountProviderFieldMapper.map(reader);
          }
        });
        if (asDebtAccountProvider != null) {
          return asDebtAccountProvider;
        }
        // Fallback for every other __typename. For example, an item typed "OtherProvider" becomes
        // an AsBaseProvider carrying only the five shared fields; no item is dropped.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * Provider value for items matching neither inline fragment, holding only the fields every
   * provider selects.
   */
  public static class AsBaseProvider implements LinkedProvider {
    /**
     * Indexes 0 to 4 are used by both marshaller() and Mapper.map(). All five are marked
     * non-optional, matching the constructor's null checks.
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
     * Every field is required, so a reply item missing any shared field, or with an unconvertible
     * providerType, fails here.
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
     * Emits the five shared fields in $responseFields order, with providerType converted to its
     * raw wire string.
     */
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
      // instanceof limits equality to this class and its subclasses. An AsDebtAccountProvider with
      // the same five shared values is still unequal, since it is not an AsBaseProvider.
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
      // Same wrapping multiply-xor mix over the five fields, computed once and then served from
      // the cache.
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
     * Reads the shared fields from the item's reader; used only after both fragment checks in
     * LinkedProvider.Mapper have failed.
     */
    public static final class Mapper implements ResponseFieldMapper<AsBaseProvider> {
      @Override
      public AsBaseProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerTypeStr = reader.readString($responseFields[4]);
        // A null raw string is kept as null instead of being converted; the constructor then
        // rejects it because providerType is required.
        final ProviderType providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        return new AsBaseProvider(__typename, id, name, type, providerType);
      }
    }
  }

  /**
   * Provider value for items whose __typename is "DebtAccountProvider": the five shared fields
   * plus the fragment's account fields.
   */
  public static class AsDebtAccountProvider implements LinkedProvider {
    /**
     * Indexes 0 to 4 mirror the shared fields and 5 to 9 hold the fragment fields; marshaller and
     * Mapper rely on this order. Only accountNumberLast4 and currentValue are marked optional.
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
     * Optional in the reply, so it may be null; equals, hashCode and toString all handle that
     * case.
     */
    final @Nullable String accountNumberLast4;

    /**
     * Cast from the BIGDECIMAL custom type like the goal's money fields, so the adapter must
     * produce a Double.
     */
    final @Nullable Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Eight fields are required and checked. The last two are stored unchecked because the reply
     * may omit them.
     */
    public AsDebtAccountProvider(@NotNull String __typename, @NotNull String id,
        @NotNull String name, @NotNull String type, @NotNull ProviderType providerType,
        @NotNull String providerId, @NotNull AccountProviderSourceType sourceType,
        @NotNull String fiName, @Nullable String accountNumberLast4, @Nullable Double currentValue) {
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
     * Writes all ten fields in index order, with the two enum fields converted via rawValue();
     * optional fields may be written as null.
     */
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
      // Equal only to another AsDebtAccountProvider with the same ten values. The last two
      // comparisons treat two nulls as equal.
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
      // Ten mixing rounds in field order, with null optional fields contributing 0. The value is
      // computed once and cached behind the volatile flag.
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
     * Runs only when LinkedProvider.Mapper matched the debt fragment, and reads the shared and
     * fragment fields from the same item.
     */
    public static final class Mapper implements ResponseFieldMapper<AsDebtAccountProvider> {
      @Override
      public AsDebtAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerTypeStr = reader.readString($responseFields[4]);
        final ProviderType providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        final String providerId = reader.readString($responseFields[5]);
        final String sourceTypeStr = reader.readString($responseFields[6]);
        // The source type string goes through safeValueOf only when present. A null is left for
        // the constructor, which rejects it because sourceType is required.
        final AccountProviderSourceType sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        // This cast assumes the BIGDECIMAL adapter returns Double, as for the goal fields; a null
        // reply value stays null and is allowed.
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new AsDebtAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Provider value for items whose __typename is "SavingsAccountProvider". Its fields match
   * AsDebtAccountProvider exactly, but the two classes never compare equal.
   */
  public static class AsSavingsAccountProvider implements LinkedProvider {
    /**
     * Same layout as the debt provider's array: shared fields at 0 to 4, fragment fields at 5 to
     * 9, with the last two marked optional.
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
     * Rejects null for every required field, including the enum values converted in the mapper,
     * and stores the two optional fields as given.
     */
    public AsSavingsAccountProvider(@NotNull String __typename, @NotNull String id,
        @NotNull String name, @NotNull String type, @NotNull ProviderType providerType,
        @NotNull String providerId, @NotNull AccountProviderSourceType sourceType,
        @NotNull String fiName, @Nullable String accountNumberLast4, @Nullable Double currentValue) {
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
     * Emits the ten fields in array order so Mapper can read them back by the same indexes.
     */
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
      // Matches only another AsSavingsAccountProvider with the same ten values; nullable fields
      // are compared null-safely.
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
      // Same cached multiply-xor hash as the other provider classes, run over this class's ten
      // fields.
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
     * Chosen first by LinkedProvider.Mapper; maps an item whose __typename matched the savings
     * fragment.
     */
    public static final class Mapper implements ResponseFieldMapper<AsSavingsAccountProvider> {
      @Override
      public AsSavingsAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerTypeStr = reader.readString($responseFields[4]);
        final ProviderType providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        final String providerId = reader.readString($responseFields[5]);
        final String sourceTypeStr = reader.readString($responseFields[6]);
        final AccountProviderSourceType sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        // Same Double cast as the other BIGDECIMAL fields. An adapter returning another type makes
        // mapping of this item, and so of the whole reply, fail.
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new AsSavingsAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }
}
