/*
 * Describes a GraphQL query without variables that fetches the consumer's finance goals, each with
 * its linked providers and a contribution history requested with first: 12 and offset: 0, and
 * turns the response into a tree of final-field value classes. Reading starts at Data.Mapper,
 * which hands each nested object to the next level's mapper: Consumer, Finance, Goals, UserGoal,
 * then LinkedProvider and HistoricalContribution, down to Contribution. LinkedProvider.Mapper
 * picks one of three provider classes from __typename. Each class's marshaller() writes its fields
 * in the same $responseFields order its Mapper reads them, and each class caches toString() and
 * hashCode() on first use.
 */
package com.intuit.goals;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
import com.intuit.goals.type.ProviderType;
import com.intuit.goals.type.UserGoalStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetGoalsDataQuery implements Query<GetGoalsDataQuery.Data, GetGoalsDataQuery.Data, Operation.Variables> {
  /**
   * Returned as is by operationId(); nothing here derives it from QUERY_DOCUMENT, so an edit to
   * the document does not change this constant.
   */
  public static final String OPERATION_ID = "e7a31f752e164a4b14d2a0d542b5770143a9ffcd4bfa9535d403d94bfe37c951";

  /**
   * Every selection set asks for __typename. LinkedProvider.Mapper needs it to choose a subtype,
   * and each class here rejects a null one. The mappers read fields by the names in the
   * $responseFields arrays, so renaming or removing a field here requires the same change there.
   * The "... on" fragments supply the subtype-only provider fields.
   */
  public static final String QUERY_DOCUMENT = "query GetGoalsData {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    finance {\n"
      + "      __typename\n"
      + "      goals {\n"
      + "        __typename\n"
      + "        userGoals {\n"
      + "          __typename\n"
      + "          name\n"
      + "          id\n"
      + "          primaryGoalType\n"
      + "          goalType\n"
      + "          status\n"
      + "          currentValue\n"
      + "          contributionValue\n"
      + "          currentContributionValue\n"
      + "          expectedValue\n"
      + "          creationTime\n"
      + "          targetDate\n"
      + "          projectedDate\n"
      + "          completionDate\n"
      + "          targetValue\n"
      + "          completed\n"
      + "          isProviderLinked\n"
      + "          linkedProviders {\n"
      + "            __typename\n"
      + "            id\n"
      + "            name\n"
      + "            type\n"
      + "            providerType\n"
      + "            ... on SavingsAccountProvider {\n"
      + "              providerId\n"
      + "              sourceType\n"
      + "              fiName\n"
      + "              accountNumberLast4\n"
      + "              currentValue\n"
      + "            }\n"
      + "            ... on DebtAccountProvider {\n"
      + "              providerId\n"
      + "              sourceType\n"
      + "              fiName\n"
      + "              accountNumberLast4\n"
      + "              currentValue\n"
      + "            }\n"
      + "          }\n"
      + "          progressText\n"
      + "          projectedDate\n"
      + "          progressPercent\n"
      + "          historicalContribution(first: 12, offset: 0) {\n"
      + "            __typename\n"
      + "            contributions {\n"
      + "              __typename\n"
      + "              actualContribution\n"
      + "              contributionDate\n"
      + "            }\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Must match the name after "query" in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetGoalsData";
    }
  };

  /**
   * The query declares no variables, so every instance shares EMPTY_VARIABLES.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Each call builds a new Data.Mapper, and through the field initializers the whole chain below
    // it: Consumer, Finance, Goals, UserGoal, LinkedProvider, the three provider mappers,
    // HistoricalContribution and Contribution, eleven mapper objects in all. Separate parses
    // therefore share no mapper objects.
    return new Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped type in the Query parameters, so it passes through
   * unchanged.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    // build() needs no setter calls beforehand, since the query has nothing to set.
    return new Builder();
  }

  public static final class Builder {
    /**
     * Holds no state because the query takes no variables. The package-private constructor routes
     * outside code through builder().
     */
    Builder() {
    }

    public GetGoalsDataQuery build() {
      // Every instance carries the same document, name and EMPTY_VARIABLES, but the class does not
      // override equals(), so two built queries still compare by identity.
      return new GetGoalsDataQuery();
    }
  }

  /**
   * Root of the response tree: Data, then Consumer, Finance and Goals, then the UserGoal list.
   * Each of these levels may be null, so callers must check consumer, finance, goals and userGoals
   * in turn before reaching a goal.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry, for consumer: null means the field takes no arguments, true marks it nullable and
     * the empty list means no conditions apply. Index 0 is the position both marshaller() and
     * Mapper use.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Consumer consumer;

    /**
     * Transient and volatile, like the two hash fields below: excluded from default serialization,
     * and a value written by one thread is visible to others. A race between threads at most
     * builds the string twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Consumer consumer) {
      // No check here, unlike the nested classes, because consumer is nullable; a Data with a null
      // consumer is still valid.
      this.consumer = consumer;
    }

    @Nullable
    public Consumer consumer() {
      return this.consumer;
    }

    /**
     * Writes the object in the same shape that Mapper reads. A null consumer is written as null
     * rather than as an empty object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The conditional is needed because consumer is nullable; calling marshaller() on null
          // would throw.
          writer.writeObject($responseFields[0], consumer != null ? consumer.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The string is built on first call and cached. The fields are final, so it never goes
      // stale; nested objects contribute their own cached strings.
      if ($toString == null) {
        $toString = "Data{"
          + "consumer=" + consumer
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
        // Null-safe comparison: two Data objects with null consumers are equal, and a null on only
        // one side makes them unequal without calling equals on null.
        return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is folded in as multiply by 1000003, then xor. With consumer == null: h = 1 *
      // 1000003 = 1000003, and 1000003 ^ 0 = 1000003. Because of the multiply between steps, the
      // order of fields changes the result, so equal objects must list fields in the same order.
      // equals() above compares exactly the field used here.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (consumer == null) ? 0 : consumer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * The child mapper is held in a field, so one instance serves every map() call instead of
       * one per object.
       */
      final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject takes an ObjectReader rather than the mapper itself; the anonymous class only
        // forwards the nested reader to consumerFieldMapper, the same pattern every level below
        // uses.
        final Consumer consumer = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Consumer>() {
          @Override
          public Consumer read(ResponseReader reader) {
            return consumerFieldMapper.map(reader);
          }
        });
        // The Data constructor never throws, so any failure while reading a response comes from a
        // level below.
        return new Data(consumer);
      }
    }
  }

  /**
   * __typename is required and finance may be null. Whoever walks the tree must check finance
   * before descending.
   */
  public static class Consumer {
    /**
     * Index 0 is __typename, required (false), and index 1 is finance, nullable (true). The
     * marshaller writes and the Mapper reads them by these indexes, so reordering the entries
     * means changing both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("finance", "finance", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Finance finance;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Consumer(@NotNull String __typename, @Nullable Finance finance) {
      // Throws "__typename == null" on a missing type name, so every Consumer carries one.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.finance = finance;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Finance finance() {
      return this.finance;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Fields go out in $responseFields order, the same order Mapper reads them.
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], finance != null ? finance.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Concatenation calls finance's own toString, so printing a Consumer prints the whole
        // subtree below it, and a null finance prints as "null".
        $toString = "Consumer{"
          + "__typename=" + __typename + ", "
          + "finance=" + finance
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Consumer) {
        Consumer that = (Consumer) o;
        // __typename is compared without a null check because the constructor has already rejected
        // null; finance uses the null-safe form because it may be absent.
        return this.__typename.equals(that.__typename)
         && ((this.finance == null) ? (that.finance == null) : this.finance.equals(that.finance));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example with __typename "A" (hash 65) and finance null: 1 * 1000003 = 1000003;
        // 1000003 ^ 65 = 999938; 999938 * 1000003 overflows int to -786380154; xor with 0 leaves
        // -786380154.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (finance == null) ? 0 : finance.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Consumer> {
      /**
       * Built once per Consumer.Mapper, which is itself built once per Data.Mapper.
       */
      final Finance.Mapper financeFieldMapper = new Finance.Mapper();

      @Override
      public Consumer map(ResponseReader reader) {
        // A null __typename is not caught here: finance is still read, then the constructor throws
        // and the whole Consumer is lost, finance included.
        final String __typename = reader.readString($responseFields[0]);
        final Finance finance = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Finance>() {
          @Override
          public Finance read(ResponseReader reader) {
            return financeFieldMapper.map(reader);
          }
        });
        return new Consumer(__typename, finance);
      }
    }
  }

  /**
   * Same two-field shape as Consumer one level down: a required __typename and a nullable goals
   * object that callers must check before descending.
   */
  public static class Finance {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("goals", "goals", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Goals goals;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Finance(@NotNull String __typename, @Nullable Goals goals) {
      // Only __typename is checked; goals is stored as given, null included.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.goals = goals;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Goals goals() {
      return this.goals;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // goals is marshalled only when present; otherwise the writer gets null instead of a
          // marshaller.
          writer.writeObject($responseFields[1], goals != null ? goals.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Finance{"
          + "__typename=" + __typename + ", "
          + "goals=" + goals
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Finance) {
        Finance that = (Finance) o;
        return this.__typename.equals(that.__typename)
         && ((this.goals == null) ? (that.goals == null) : this.goals.equals(that.goals));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // This is the same arithmetic as Consumer.hashCode(), so a Finance with __typename "A" and
        // null goals also hashes to -786380154. The two classes still never compare equal, because
        // each equals() tests instanceof on its own class.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (goals == null) ? 0 : goals.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Finance> {
      final Goals.Mapper goalsFieldMapper = new Goals.Mapper();

      @Override
      public Finance map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Goals goals = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Goals>() {
          @Override
          public Goals read(ResponseReader reader) {
            return goalsFieldMapper.map(reader);
          }
        });
        // goals is kept as read, null included; only a missing __typename can make this
        // constructor throw.
        return new Finance(__typename, goals);
      }
    }
  }

  /**
   * Holds the goal list. The list itself may be null, which is distinct from an empty list, and
   * equals() keeps the two apart.
   */
  public static class Goals {
    /**
     * userGoals is built with forList and marked nullable. The element type is not recorded in
     * this entry, only in the ListReader in Mapper and the cast in marshaller().
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("userGoals", "userGoals", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final List<UserGoal> userGoals;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Goals(@NotNull String __typename, @Nullable List<UserGoal> userGoals) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // The list is kept by reference, so it must not be changed after construction. hashCode()
      // and toString() cache their results on first use and would not reflect a later change.
      this.userGoals = userGoals;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<UserGoal> userGoals() {
      return this.userGoals;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeList gets the userGoals reference as stored, which may be null. The ListWriter
          // receives the items as a raw List, hence the unchecked cast in the loop.
          writer.writeList($responseFields[1], userGoals, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Every element must be non-null, because item.marshaller() is called on it without
              // a check.
              for (UserGoal item : (List<UserGoal>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Goals{"
          + "__typename=" + __typename + ", "
          + "userGoals=" + userGoals
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Goals) {
        Goals that = (Goals) o;
        // Same as for other lists: userGoals are compared in order, so the same goals in a
        // different order are unequal.
        return this.__typename.equals(that.__typename)
         && ((this.userGoals == null) ? (that.userGoals == null) : this.userGoals.equals(that.userGoals));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (userGoals == null) ? 0 : userGoals.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Goals> {
      final UserGoal.Mapper userGoalFieldMapper = new UserGoal.Mapper();

      @Override
      public Goals map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList invokes the ListReader once per element; each call turns the ListItemReader
        // into an object read and hands it to the single shared userGoalFieldMapper.
        final List<UserGoal> userGoals = reader.readList($responseFields[1], new ResponseReader.ListReader<UserGoal>() {
          @Override
          public UserGoal read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<UserGoal>() {
              @Override
              public UserGoal read(ResponseReader reader) {
                return userGoalFieldMapper.map(reader);
              }
            });
          }
        });
        // An exception thrown while building any single UserGoal, such as a missing id, propagates
        // out of this map() call, so no Goals object is built.
        return new Goals(__typename, userGoals);
      }
    }
  }

  /**
   * One goal with twenty-one fields: ten are required and eleven may be null. The required ones
   * are exactly the entries flagged false in $responseFields and the ones the constructor passes
   * through checkNotNull.
   */
  public static class UserGoal {
    /**
     * Entries are read and written by position, indexes 0 to 20. The document selects
     * projectedDate twice, and GraphQL merges identical selections under one response key, so
     * entry 12 covers both. The argument map of entry 20 repeats the literal first: 12, offset: 0
     * from QUERY_DOCUMENT, and the two must change together.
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
      ResponseField.forCustomType("progressPercent", "progressPercent", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("historicalContribution", "historicalContribution", new UnmodifiableMapBuilder<String, Object>(2)
        .put("first", 12)
        .put("offset", 0)
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String name;

    @NotNull
    final String id;

    /**
     * Converted from the response string with GoalType.safeValueOf in Mapper; goalType below uses
     * the same enum and conversion.
     */
    @NotNull
    final GoalType primaryGoalType;

    @NotNull
    final GoalType goalType;

    @NotNull
    final UserGoalStatus status;

    /**
     * Each BIGDECIMAL field of this class is held as a Double, so arithmetic on these amounts
     * follows double precision.
     */
    @Nullable
    final Double currentValue;

    @NotNull
    final Double contributionValue;

    @Nullable
    final Double currentContributionValue;

    @Nullable
    final Double expectedValue;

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
     * Elements of one list can be of different classes, since LinkedProvider.Mapper decides per
     * element between the two account provider classes and AsBaseProvider.
     */
    @Nullable
    final List<LinkedProvider> linkedProviders;

    @Nullable
    final String progressText;

    @Nullable
    final Double progressPercent;

    /**
     * When present, it always holds a non-null contributions list, possibly empty, because
     * HistoricalContribution's constructor rejects a null list.
     */
    @Nullable
    final HistoricalContribution historicalContribution;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UserGoal(@NotNull String __typename, @NotNull String name, @NotNull String id,
        @NotNull GoalType primaryGoalType, @NotNull GoalType goalType, @NotNull UserGoalStatus status,
        @Nullable Double currentValue, @NotNull Double contributionValue,
        @Nullable Double currentContributionValue, @Nullable Double expectedValue,
        @NotNull Long creationTime, @NotNull Long targetDate, @Nullable Long projectedDate,
        @Nullable Long completionDate, @NotNull Double targetValue, @Nullable Boolean completed,
        @Nullable Boolean isProviderLinked, @Nullable List<LinkedProvider> linkedProviders,
        @Nullable String progressText, @Nullable Double progressPercent,
        @Nullable HistoricalContribution historicalContribution) {
      // Every required field goes through checkNotNull, which throws with the given message, for
      // example "id == null". No @NotNull field of a UserGoal ever holds null. The remaining
      // fields keep whatever the response carried, null included.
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
      this.historicalContribution = historicalContribution;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String name() {
      return this.name;
    }

    @NotNull
    public String id() {
      return this.id;
    }

    @NotNull
    public GoalType primaryGoalType() {
      return this.primaryGoalType;
    }

    @NotNull
    public GoalType goalType() {
      return this.goalType;
    }

    @NotNull
    public UserGoalStatus status() {
      return this.status;
    }

    @Nullable
    public Double currentValue() {
      return this.currentValue;
    }

    @NotNull
    public Double contributionValue() {
      return this.contributionValue;
    }

    @Nullable
    public Double currentContributionValue() {
      return this.currentContributionValue;
    }

    @Nullable
    public Double expectedValue() {
      return this.expectedValue;
    }

    @NotNull
    public Long creationTime() {
      return this.creationTime;
    }

    @NotNull
    public Long targetDate() {
      return this.targetDate;
    }

    @Nullable
    public Long projectedDate() {
      return this.projectedDate;
    }

    @Nullable
    public Long completionDate() {
      return this.completionDate;
    }

    @NotNull
    public Double targetValue() {
      return this.targetValue;
    }

    /**
     * completed and isProviderLinked below are boxed and nullable; unboxing either directly, as in
     * an if condition, throws NullPointerException when the response carried null.
     */
    @Nullable
    public Boolean completed() {
      return this.completed;
    }

    @Nullable
    public Boolean isProviderLinked() {
      return this.isProviderLinked;
    }

    @Nullable
    public List<LinkedProvider> linkedProviders() {
      return this.linkedProviders;
    }

    @Nullable
    public String progressText() {
      return this.progressText;
    }

    @Nullable
    public Double progressPercent() {
      return this.progressPercent;
    }

    @Nullable
    public HistoricalContribution historicalContribution() {
      return this.historicalContribution;
    }

    /**
     * Writes entries 0 to 20 in index order, matching the order in which Mapper reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          // The cast holds only because entry 2 was built with forCustomType. Building that entry
          // with another factory would make this cast throw.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          // rawValue() is called without a null check. The constructor guarantees primaryGoalType,
          // goalType and status are non-null.
          writer.writeString($responseFields[3], primaryGoalType.rawValue());
          writer.writeString($responseFields[4], goalType.rawValue());
          writer.writeString($responseFields[5], status.rawValue());
          // currentValue may be null and is handed to writeCustom unchanged; the same holds for
          // entries 8, 9, 12, 13 and 19 below.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], currentValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], contributionValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], currentContributionValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], expectedValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], creationTime);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], targetDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[12], projectedDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[13], completionDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[14], targetValue);
          // Passed as boxed Booleans, so a null value goes to the writer without being unboxed.
          writer.writeBoolean($responseFields[15], completed);
          writer.writeBoolean($responseFields[16], isProviderLinked);
          // Like userGoals in Goals, the provider list is passed as stored, and the loop below
          // casts it back to LinkedProvider.
          writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Each provider writes itself through its own runtime class's marshaller, so subtype
              // fields go out only for the subtypes that hold them.
              for (LinkedProvider item : (List<LinkedProvider>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeString($responseFields[18], progressText);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[19], progressPercent);
          // historicalContribution may be null, so null is written instead of calling marshaller()
          // on it.
          writer.writeObject($responseFields[20], historicalContribution != null ? historicalContribution.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UserGoal{"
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
          + "progressPercent=" + progressPercent + ", "
          + "historicalContribution=" + historicalContribution
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UserGoal) {
        UserGoal that = (UserGoal) o;
        // Double.equals compares bit patterns. NaN therefore equals NaN, and 0.0 differs from
        // -0.0. Two goals alike except for a targetValue of 0.0 versus -0.0 are unequal and can
        // hash differently.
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
         && ((this.progressPercent == null) ? (that.progressPercent == null) : this.progressPercent.equals(that.progressPercent))
         && ((this.historicalContribution == null) ? (that.historicalContribution == null) : this.historicalContribution.equals(that.historicalContribution));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is computed once and cached. $hashCodeMemoized is a separate flag because 0 is a
      // possible hash value. $hashCode is written before the volatile flag, so a thread that sees
      // the flag as true also sees the stored hash. Two threads racing here may both compute it;
      // every field is final, so both get the same number.
      if (!$hashCodeMemoized) {
        // A null field still costs one multiply: a null currentValue at the seventh step xors in
        // 0, so the same value placed in a different nullable field gives a different hash.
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
        h *= 1000003;
        h ^= (historicalContribution == null) ? 0 : historicalContribution.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UserGoal> {
      /**
       * Both child mappers are created once per UserGoal.Mapper and reused for every provider and
       * history object in the list.
       */
      final LinkedProvider.Mapper linkedProviderFieldMapper = new LinkedProvider.Mapper();

      final HistoricalContribution.Mapper historicalContributionFieldMapper = new HistoricalContribution.Mapper();

      @Override
      public UserGoal map(ResponseReader reader) {
        // Every field is read before the constructor runs, so a missing required field fails only
        // at the end, after the provider list and the history have already been mapped.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        // Each cast depends on the adapter registered for its CustomType. ID must produce a String,
        // DATETIME a Long and BIGDECIMAL must produce a Double, or a ClassCastException is thrown
        // here. DATETIME fields therefore reach callers as plain Long values, and comparisons
        // between creationTime, targetDate, projectedDate and completionDate are numeric.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        // The three enum fields arrive as strings and are converted only when present. A null
        // string leaves the enum null, and checkNotNull in the UserGoal constructor then rejects
        // it. So a goal missing one of these fields fails as a whole rather than producing a
        // partial object.
        final GoalType primaryGoalType;
        final String primaryGoalTypeStr = reader.readString($responseFields[3]);
        primaryGoalType = primaryGoalTypeStr != null ? GoalType.safeValueOf(primaryGoalTypeStr) : null;
        final GoalType goalType;
        final String goalTypeStr = reader.readString($responseFields[4]);
        goalType = goalTypeStr != null ? GoalType.safeValueOf(goalTypeStr) : null;
        final UserGoalStatus status;
        final String statusStr = reader.readString($responseFields[5]);
        status = statusStr != null ? UserGoalStatus.safeValueOf(statusStr) : null;
        // Entries 6 to 9 are BIGDECIMAL: currentValue, currentContributionValue and expectedValue
        // may come back null and stay null, while a null contributionValue is rejected by the
        // constructor.
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Double contributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Double currentContributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Double expectedValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // creationTime and targetDate are required; projectedDate and completionDate may be null
        // and are stored as read.
        final Long creationTime = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Long targetDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Long projectedDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final Long completionDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final Double targetValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        // The boxed Boolean keeps a null from readBoolean as null; no default of false is applied
        // here.
        final Boolean completed = reader.readBoolean($responseFields[15]);
        final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
        // The same linkedProviderFieldMapper serves every element and reuses its three subtype
        // mappers, so reading a list of any length creates no new mapper objects.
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
        final HistoricalContribution historicalContribution = reader.readObject($responseFields[20], new ResponseReader.ObjectReader<HistoricalContribution>() {
          @Override
          public HistoricalContribution read(ResponseReader reader) {
            return historicalContributionFieldMapper.map(reader);
          }
        });
        // Arguments are positional, and several share a type (six Double, four Long, four String),
        // so swapping two of the same type still compiles but stores values in the wrong fields.
        return new UserGoal(__typename, name, id, primaryGoalType, goalType, status, currentValue,
          contributionValue, currentContributionValue, expectedValue, creationTime, targetDate,
          projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders,
          progressText, progressPercent, historicalContribution);
      }
    }
  }

  /**
   * The shape shared by every entry of linkedProviders. These five members are selected for all
   * providers. Any other field exists only on the subtype whose fragment requested it.
   */
  public interface LinkedProvider {
    /**
     * Holds the concrete type name from the response; for an AsBaseProvider it is whichever name
     * matched neither fragment.
     */
    @NotNull
    String __typename();

    @NotNull
    String id();

    @NotNull
    String name();

    @NotNull
    String type();

    @NotNull
    ProviderType providerType();

    /**
     * Part of the interface so that code holding only a LinkedProvider can still serialize it
     * without knowing its class.
     */
    ResponseFieldMarshaller marshaller();

    /**
     * A class nested in an interface is implicitly public and static, so it can be created without
     * any provider instance.
     */
    final class Mapper implements ResponseFieldMapper<LinkedProvider> {
      /**
       * One mapper per possible subtype, each reused across all list entries this mapper reads.
       */
      final AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new AsSavingsAccountProvider.Mapper();

      final AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new AsDebtAccountProvider.Mapper();

      final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

      @Override
      public LinkedProvider map(ResponseReader reader) {
        // The subtypes are tried one after another. readConditional yields null unless the
        // object's __typename is in the listed types, here only "SavingsAccountProvider". A
        // non-null result is returned at once and the Debt check is skipped. The two type lists
        // share no name, so swapping the two checks would not change which class any one
        // __typename produces.
        LinkedProvider linkedProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("SavingsAccountProvider")), new ResponseReader.ConditionalTypeReader<AsSavingsAccountProvider>() {
          @Override
          public AsSavingsAccountProvider read(String conditionalType, ResponseReader reader) {
            // conditionalType is not used: the fragment's type list already fixed the type, so the
            // mapper just reads the ten savings fields.
            return asSavingsAccountProviderFieldMapper.map(reader);
          }
        });
        if (linkedProvider != null) {
          return linkedProvider;
        }
        linkedProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("DebtAccountProvider")), new ResponseReader.ConditionalTypeReader<AsDebtAccountProvider>() {
          @Override
          public AsDebtAccountProvider read(String conditionalType, ResponseReader reader) {
            return asDebtAccountProviderFieldMapper.map(reader);
          }
        });
        if (linkedProvider != null) {
          return linkedProvider;
        }
        // This is the fallback for every __typename other than the two above. It reads only the
        // five fields shared by all providers. The fragment fields (providerId, sourceType,
        // fiName, accountNumberLast4, currentValue) are not kept, so callers must check for
        // AsSavingsAccountProvider or AsDebtAccountProvider before reading them.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * Used for any provider whose __typename has no fragment of its own. It holds only the five
   * fields common to all providers, each required.
   */
  public static class AsBaseProvider implements LinkedProvider {
    /**
     * Five required string entries with the same names and indexes as the first five entries of
     * both account provider classes, so all three classes read the shared fields the same way.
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

    public AsBaseProvider(@NotNull String __typename, @NotNull String id, @NotNull String name,
        @NotNull String type, @NotNull ProviderType providerType) {
      // All five fields are required, and both account classes require them too, so a provider
      // lacking any of them cannot be built as any of the three classes.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.providerType = Utils.checkNotNull(providerType, "providerType == null");
    }

    @NotNull
    @Override
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    @Override
    public String id() {
      return this.id;
    }

    @NotNull
    @Override
    public String name() {
      return this.name;
    }

    @NotNull
    @Override
    public String type() {
      return this.type;
    }

    @NotNull
    @Override
    public ProviderType providerType() {
      return this.providerType;
    }

    /**
     * Writes exactly the five shared fields, so an AsBaseProvider written out carries none of the
     * fragment fields.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
          // Writes the enum as its raw string, the same form Mapper passed to
          // ProviderType.safeValueOf when reading.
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
      // Neither account provider class extends AsBaseProvider, so an AsBaseProvider never equals
      // one of them, even when all five shared fields match.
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
      // The same multiply-then-xor scheme over five fields. The separate flag lets a hash of 0
      // stay cached.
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

    public static final class Mapper implements ResponseFieldMapper<AsBaseProvider> {
      @Override
      public AsBaseProvider map(ResponseReader reader) {
        // Reads the five shared fields in index order without checking them; the constructor does
        // the null checks.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        final String providerTypeStr = reader.readString($responseFields[4]);
        // A null providerTypeStr leaves providerType null, and the constructor then throws
        // "providerType == null".
        providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        return new AsBaseProvider(__typename, id, name, type, providerType);
      }
    }
  }

  /**
   * Chosen only when __typename is "DebtAccountProvider". Its fields match
   * AsSavingsAccountProvider one for one. equals() tests instanceof on its own class, so a debt
   * provider and a savings provider with identical values are never equal.
   */
  public static class AsDebtAccountProvider implements LinkedProvider {
    /**
     * Indexes 0 to 4 follow the AsBaseProvider layout. Indexes 5 to 9 come from the "... on
     * DebtAccountProvider" fragment. accountNumberLast4 and currentValue are the only nullable
     * entries.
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

    public AsDebtAccountProvider(@NotNull String __typename, @NotNull String id, @NotNull String name,
        @NotNull String type, @NotNull ProviderType providerType, @NotNull String providerId,
        @NotNull AccountProviderSourceType sourceType, @NotNull String fiName,
        @Nullable String accountNumberLast4, @Nullable Double currentValue) {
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

    @NotNull
    @Override
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    @Override
    public String id() {
      return this.id;
    }

    @NotNull
    @Override
    public String name() {
      return this.name;
    }

    @NotNull
    @Override
    public String type() {
      return this.type;
    }

    @NotNull
    @Override
    public ProviderType providerType() {
      return this.providerType;
    }

    /**
     * providerId, sourceType, fiName, accountNumberLast4 and currentValue exist only on the two
     * account classes, not on LinkedProvider, so reaching them needs a cast.
     */
    @NotNull
    public String providerId() {
      return this.providerId;
    }

    @NotNull
    public AccountProviderSourceType sourceType() {
      return this.sourceType;
    }

    @NotNull
    public String fiName() {
      return this.fiName;
    }

    @Nullable
    public String accountNumberLast4() {
      return this.accountNumberLast4;
    }

    @Nullable
    public Double currentValue() {
      return this.currentValue;
    }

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
          // sourceType goes back out as its raw string, mirroring the
          // AccountProviderSourceType.safeValueOf conversion in Mapper.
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
         && ((this.accountNumberLast4 == null) ? (that.accountNumberLast4 == null) : this.accountNumberLast4.equals(that.accountNumberLast4))
         && ((this.currentValue == null) ? (that.currentValue == null) : this.currentValue.equals(that.currentValue));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Folds the ten fields in the same order equals() compares them; with both nullable fields
        // null, the last two steps still multiply, each xoring in 0.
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

    public static final class Mapper implements ResponseFieldMapper<AsDebtAccountProvider> {
      @Override
      public AsDebtAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        final String providerTypeStr = reader.readString($responseFields[4]);
        providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        // providerId is read as a plain string, not a custom type, and is not checked until the
        // constructor runs.
        final String providerId = reader.readString($responseFields[5]);
        final AccountProviderSourceType sourceType;
        final String sourceTypeStr = reader.readString($responseFields[6]);
        // Same pattern as providerType: a null sourceTypeStr leaves sourceType null, and the
        // constructor rejects it.
        sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        // BIGDECIMAL is read as Double here as in UserGoal. A different adapter result would make
        // this cast throw.
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // Ten positional arguments, seven of them String; their order must follow the
        // constructor's parameters, since a swap between two String fields still compiles.
        return new AsDebtAccountProvider(__typename, id, name, type, providerType, providerId, sourceType,
          fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Chosen only when __typename is "SavingsAccountProvider". LinkedProvider.Mapper checks for this
   * type first.
   */
  public static class AsSavingsAccountProvider implements LinkedProvider {
    /**
     * Same layout as AsDebtAccountProvider: indexes 0 to 4 are the common provider fields, 5 to 9
     * come from the "... on SavingsAccountProvider" fragment, and only indexes 8 and 9 may be
     * null.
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
     * Same parameters and checks as AsDebtAccountProvider's constructor; which of the two classes
     * a provider becomes depends only on LinkedProvider.Mapper's __typename test, not on these
     * values.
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

    @NotNull
    @Override
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    @Override
    public String id() {
      return this.id;
    }

    @NotNull
    @Override
    public String name() {
      return this.name;
    }

    @NotNull
    @Override
    public String type() {
      return this.type;
    }

    @NotNull
    @Override
    public ProviderType providerType() {
      return this.providerType;
    }

    @NotNull
    public String providerId() {
      return this.providerId;
    }

    @NotNull
    public AccountProviderSourceType sourceType() {
      return this.sourceType;
    }

    @NotNull
    public String fiName() {
      return this.fiName;
    }

    @Nullable
    public String accountNumberLast4() {
      return this.accountNumberLast4;
    }

    @Nullable
    public Double currentValue() {
      return this.currentValue;
    }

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
      // Equal only to another AsSavingsAccountProvider, compared over all ten fields in
      // declaration order.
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
         && ((this.accountNumberLast4 == null) ? (that.accountNumberLast4 == null) : this.accountNumberLast4.equals(that.accountNumberLast4))
         && ((this.currentValue == null) ? (that.currentValue == null) : this.currentValue.equals(that.currentValue));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The arithmetic is identical to AsDebtAccountProvider.hashCode(), so a savings and a debt
        // provider built with the same ten values hash the same; equals() still tells them apart.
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

    public static final class Mapper implements ResponseFieldMapper<AsSavingsAccountProvider> {
      @Override
      public AsSavingsAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        final String providerTypeStr = reader.readString($responseFields[4]);
        providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        final String providerId = reader.readString($responseFields[5]);
        final AccountProviderSourceType sourceType;
        final String sourceTypeStr = reader.readString($responseFields[6]);
        // A null sourceTypeStr leaves sourceType null, and the constructor then throws "sourceType
        // == null".
        sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        // The cast requires the BIGDECIMAL adapter to yield Double. A null value is kept, since
        // currentValue is optional.
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // Arguments follow the constructor order exactly as in AsDebtAccountProvider.Mapper.
        return new AsSavingsAccountProvider(__typename, id, name, type, providerType, providerId,
          sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * The contribution window selected by the field arguments first: 12 and offset: 0 on UserGoal.
   * The contributions list is required: a missing list is rejected by the constructor, while an
   * empty list is accepted.
   */
  public static class HistoricalContribution {
    /**
     * Unlike userGoals and linkedProviders, contributions is marked non-nullable (false), and
     * Mapper passes whatever readList returns straight to the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("contributions", "contributions", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final List<Contribution> contributions;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public HistoricalContribution(@NotNull String __typename,
        @NotNull List<Contribution> contributions) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A null list throws "contributions == null". The reference is stored as given, so its
      // contents must stay unchanged once hashCode() or toString() has run.
      this.contributions = Utils.checkNotNull(contributions, "contributions == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public List<Contribution> contributions() {
      // Never null, so callers can iterate without a check; the list may be empty.
      return this.contributions;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], contributions, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The raw list from ListWriter is cast back to its element type. Every element must
              // be non-null, since item.marshaller() is called without a check.
              for (Contribution item : (List<Contribution>) items) {
                listItemWriter.writeObject(item.marshaller());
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
        // List.equals compares element by element in order. The same contributions in a different
        // order make the objects unequal.
        return this.__typename.equals(that.__typename)
         && this.contributions.equals(that.contributions);
      }
      return false;
    }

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

    public static final class Mapper implements ResponseFieldMapper<HistoricalContribution> {
      final Contribution.Mapper contributionFieldMapper = new Contribution.Mapper();

      @Override
      public HistoricalContribution map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each element goes through the single contributionFieldMapper; one entry missing
        // actualContribution or contributionDate throws from Contribution's constructor and ends
        // the whole list read.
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
        // A null list from readList reaches the constructor and throws, so a history object that
        // arrives without its list makes the enclosing UserGoal fail as well.
        return new HistoricalContribution(__typename, contributions);
      }
    }
  }

  /**
   * A single entry of the contribution history. Both values are required, and contributionDate is
   * a Long because DATETIME is read as Long.
   */
  public static class Contribution {
    /**
     * Three required entries. Entries 1 and 2 are custom types, so marshaller() casts them to
     * CustomTypeField and Mapper reads them with readCustomType.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("actualContribution", "actualContribution", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("contributionDate", "contributionDate", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final Double actualContribution;

    @NotNull
    final Long contributionDate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Contribution(@NotNull String __typename, @NotNull Double actualContribution,
        @NotNull Long contributionDate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.actualContribution = Utils.checkNotNull(actualContribution, "actualContribution == null");
      this.contributionDate = Utils.checkNotNull(contributionDate, "contributionDate == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Double actualContribution() {
      return this.actualContribution;
    }

    @NotNull
    public Long contributionDate() {
      return this.contributionDate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The Double and the Long go back out through the same custom types, BIGDECIMAL and
          // DATETIME, that Mapper read them with.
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
        // All three fields are non-null, so plain equals() calls are enough without null guards.
        return this.__typename.equals(that.__typename)
         && this.actualContribution.equals(that.actualContribution)
         && this.contributionDate.equals(that.contributionDate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Three fold steps, one per field, in the same order equals() compares them.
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

    public static final class Mapper implements ResponseFieldMapper<Contribution> {
      @Override
      public Contribution map(ResponseReader reader) {
        // __typename is read first, as in every other mapper here, and its null check waits for
        // the constructor.
        final String __typename = reader.readString($responseFields[0]);
        // The casts assume BIGDECIMAL yields Double and DATETIME yields Long, as in UserGoal. A
        // null from either is rejected by the constructor.
        final Double actualContribution = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Long contributionDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Contribution(__typename, actualContribution, contributionDate);
      }
    }
  }
}
