/*
 * Defines a GraphQL query for the Apollo runtime that fetches the static goal for one GoalType and
 * the providers that can be linked to it, then maps the response into a tree of immutable nested
 * value classes. A caller creates the query with a GoalType, either directly or through Builder.
 * Variables holds that value and writes it as the goalType variable. Apollo sends QUERY_DOCUMENT
 * with those variables and then uses responseFieldMapper(). Its Data.Mapper walks consumer,
 * finance, goals, staticGoalByType, linkableProviders and provider, and each level's Mapper reads
 * its own $responseFields and hands the child object to the next Mapper. Provider has three
 * implementations, chosen by __typename at read time, and every value class can marshal itself
 * back through the same field descriptors.
 */
package com.intuit.goals;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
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

import java.io.IOException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Query whose parsed data and wrapped data are both Data, so wrapData is the identity. Its only
 * per-instance state is the Variables built in the constructor.
 */
@SuppressWarnings("unchecked")
public final class GetStaticGoalByTypeQuery implements Query<GetStaticGoalByTypeQuery.Data, GetStaticGoalByTypeQuery.Data, GetStaticGoalByTypeQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(). It is a literal and is not derived from
   * QUERY_DOCUMENT, so editing the document text does not change it; the two must be kept in step
   * by hand.
   */
  public static final String OPERATION_ID = "0bd3b2e418d5e480fcc2016de364fdcc352730905258da058fee462d8fd8c5a1";

  /**
   * Text sent to the server. Every object level selects __typename: each Mapper reads it first,
   * and Provider.Mapper uses it to pick a concrete class. Both inline fragments select the same
   * five account fields, and only the DebtAccountProvider fragment adds minimumPayment. The
   * Mappers read only the fields named in the $responseFields arrays below, so a field added here
   * must also be added there.
   */
  public static final String QUERY_DOCUMENT = "query GetStaticGoalByType($goalType: GoalType!) {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    finance {\n"
      + "      __typename\n"
      + "      goals {\n"
      + "        __typename\n"
      + "        staticGoalByType(goalType: $goalType) {\n"
      + "          __typename\n"
      + "          linkableProviders {\n"
      + "            __typename\n"
      + "            provider {\n"
      + "              __typename\n"
      + "              id\n"
      + "              name\n"
      + "              type\n"
      + "              providerType\n"
      + "              ... on SavingsAccountProvider {\n"
      + "                providerId\n"
      + "                sourceType\n"
      + "                fiName\n"
      + "                accountNumberLast4\n"
      + "                currentValue\n"
      + "              }\n"
      + "              ... on DebtAccountProvider {\n"
      + "                providerId\n"
      + "                sourceType\n"
      + "                fiName\n"
      + "                accountNumberLast4\n"
      + "                currentValue\n"
      + "                minimumPayment\n"
      + "              }\n"
      + "            }\n"
      + "            isLinked\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Single shared anonymous OperationName, returned by name(). Its value matches the name on the
   * document's query line.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetStaticGoalByType";
    }
  };

  /**
   * Set once in the constructor and never replaced, so variables() returns the same object for the
   * life of the query.
   */
  private final GetStaticGoalByTypeQuery.Variables variables;

  /**
   * Rejects a null goalType before building Variables. As a result, no query exists without its
   * one required variable, which matches the GoalType! declaration in the document.
   */
  public GetStaticGoalByTypeQuery(@NotNull GoalType goalType) {
    Utils.checkNotNull(goalType, "goalType == null");
    variables = new GetStaticGoalByTypeQuery.Variables(goalType);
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
   * Parsed data and wrapped data are the same type here, so the Data produced by the mapper is
   * handed back unchanged.
   */
  @Override
  public GetStaticGoalByTypeQuery.Data wrapData(GetStaticGoalByTypeQuery.Data data) {
    return data;
  }

  @Override
  public GetStaticGoalByTypeQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call. That mapper creates the whole chain of nested Mappers,
   * one per level, through field initializers.
   */
  @Override
  public ResponseFieldMapper<GetStaticGoalByTypeQuery.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Mutable builder. goalType stays null until goalType() is called, despite its annotation, and
   * it is only checked in build().
   */
  public static final class Builder {
    private @NotNull GoalType goalType;

    Builder() {
    }

    /**
     * Stores the value without checking it, so a null here is only caught when build() runs. A
     * later call overwrites an earlier one.
     */
    public Builder goalType(@NotNull GoalType goalType) {
      this.goalType = goalType;
      return this;
    }

    /**
     * Fails with the message "goalType == null" if goalType was never set or was set to null.
     * Otherwise it hands off to the query constructor, which runs the same check again.
     */
    public GetStaticGoalByTypeQuery build() {
      Utils.checkNotNull(goalType, "goalType == null");
      return new GetStaticGoalByTypeQuery(goalType);
    }
  }

  /**
   * Holds the single goalType variable in two forms: the typed field, used by the marshaller, and
   * a name-to-value map, used by valueMap().
   */
  public static final class Variables extends Operation.Variables {
    private final GoalType goalType;

    /**
     * Marked transient, so Java serialization skips it. Only one entry is ever added, under the
     * key "goalType", matching the variable name in the document.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so instances come from the query constructor, which has already rejected a
     * null goalType.
     */
    Variables(GoalType goalType) {
      this.goalType = goalType;
      this.valueMap.put("goalType", goalType);
    }

    public GoalType goalType() {
      return goalType;
    }

    /**
     * Returns a read-only view over the map, so callers cannot add, replace or remove variables
     * through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the variable for the request: the enum goes out as its rawValue() string, under the
     * same name the document declares as $goalType.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("goalType", goalType.rawValue());
        }
      };
    }
  }

  /**
   * Root of the response tree. The descriptor marks consumer as optional, and the constructor
   * accepts null, so a response without consumer maps to a Data holding null.
   */
  public static class Data implements Operation.Data {
    /**
     * Field descriptors shared by the Mapper and the marshaller. Both address consumer as index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Consumer consumer;

    /**
     * The three transient volatile fields cache toString and hashCode after the first call. Every
     * data field is final, so the cached values describe fixed data. Because of volatile, a value
     * written by one thread is seen by others; if two threads race, both compute the same result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Consumer consumer) {
      this.consumer = consumer;
    }

    @Nullable
    public Consumer consumer() {
      return this.consumer;
    }

    /**
     * Writes consumer back out through the same descriptor. A null consumer is written as a null
     * object instead of calling its marshaller.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], consumer != null ? consumer.marshaller() : null);
        }
      };
    }

    /**
     * Builds the string on first use and keeps it in $toString. The nested consumer contributes
     * its own cached toString.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "consumer=" + consumer
          + "}";
      }
      return $toString;
    }

    /**
     * Equal only to another Data whose consumer is either also null or equal by Consumer.equals.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
      }
      return false;
    }

    /**
     * Memoized hash: start at 1, then for each field multiply by 1000003 and XOR in that field's
     * hash. With consumer null, h = 1 * 1000003 ^ 0 = 1000003. The boolean flag, not a zero check,
     * marks the cache as filled, so a hash that happens to be 0 is still cached.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (consumer == null) ? 0 : consumer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Consumer.Mapper, which in turn creates the next level's mapper. One Data.Mapper
     * therefore owns a full chain of mappers that is reused across reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

      /**
       * readObject reads the consumer object through the anonymous ObjectReader, which passes the
       * nested reader to consumerFieldMapper. Data is given whatever readObject returns, null
       * included, since Data accepts a null consumer.
       */
      @Override
      public Data map(ResponseReader reader) {
        final Consumer consumer = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Consumer>() {
          @Override
          public Consumer read(ResponseReader reader) {
            return consumerFieldMapper.map(reader);
          }
        });
        return new Data(consumer);
      }
    }
  }

  /**
   * One level on the path to the goal: __typename is required and checked in the constructor,
   * while finance may be null.
   */
  public static class Consumer {
    /**
     * Index 0 is __typename, which is not optional, and index 1 is finance, which is optional. The
     * marshaller and the Mapper both rely on these indices.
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

    /**
     * Utils.checkNotNull checks its argument and returns it, so a null __typename fails here
     * before the object is created.
     */
    public Consumer(@NotNull String __typename, @Nullable Finance finance) {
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

    /**
     * Writes __typename first, then finance, in descriptor order. As in Data, a null finance is
     * written as a null object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], finance != null ? finance.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Consumer{"
          + "__typename=" + __typename + ", "
          + "finance=" + finance
          + "}";
      }
      return $toString;
    }

    /**
     * Compares __typename directly, since the constructor guarantees it is non-null, and compares
     * finance null-safely.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Consumer) {
        Consumer that = (Consumer) o;
        return this.__typename.equals(that.__typename)
         && ((this.finance == null) ? (that.finance == null) : this.finance.equals(that.finance));
      }
      return false;
    }

    /**
     * Same scheme as Data.hashCode with two fields. h becomes 1000003, then 1000003 ^
     * __typename.hashCode(), then that value times 1000003 (int overflow wraps), then XOR the
     * finance hash, which is 0 when finance is null.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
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

    /**
     * Reads __typename, then hands the finance object to its own Finance.Mapper. A missing
     * __typename reaches the constructor as null and fails there.
     */
    public static final class Mapper implements ResponseFieldMapper<Consumer> {
      final Finance.Mapper financeFieldMapper = new Finance.Mapper();

      @Override
      public Consumer map(ResponseReader reader) {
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
   * Same shape as Consumer one level down: a required __typename and an optional goals object.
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

    /**
     * Only __typename is checked, so a Finance without goals is valid.
     */
    public Finance(@NotNull String __typename, @Nullable Goals goals) {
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

    /**
     * Writes __typename, then goals through its own marshaller, or a null object when goals is
     * null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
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

    /**
     * Two-field memoized hash, computed the same way as in Consumer, with goals contributing 0
     * when null.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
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

    /**
     * Owns the Goals.Mapper that it reuses for each read.
     */
    public static final class Mapper implements ResponseFieldMapper<Finance> {
      final Goals.Mapper goalsFieldMapper = new Goals.Mapper();

      /**
       * Reads __typename first, then the goals object through goalsFieldMapper. Null handling is
       * the same as in Consumer.Mapper.
       */
      @Override
      public Finance map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Goals goals = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Goals>() {
          @Override
          public Goals read(ResponseReader reader) {
            return goalsFieldMapper.map(reader);
          }
        });
        return new Finance(__typename, goals);
      }
    }
  }

  /**
   * Carries staticGoalByType, the only field in this tree that takes an argument.
   */
  public static class Goals {
    /**
     * The second descriptor records the argument map for staticGoalByType. Its goalType entry has
     * kind Variable and variableName goalType instead of a literal value, so it resolves against
     * whatever goalType the query was built with. If the variable is renamed in the document,
     * variableName here must change with it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("staticGoalByType", "staticGoalByType", new UnmodifiableMapBuilder<String, Object>(1)
        .put("goalType", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "goalType")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final StaticGoalByType staticGoalByType;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename is required, and staticGoalByType may be null when the server returns no goal for
     * the given type.
     */
    public Goals(@NotNull String __typename, @Nullable StaticGoalByType staticGoalByType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.staticGoalByType = staticGoalByType;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public StaticGoalByType staticGoalByType() {
      return this.staticGoalByType;
    }

    /**
     * Writes __typename, then staticGoalByType through its own marshaller, or a null object when
     * it is absent.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], staticGoalByType != null ? staticGoalByType.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Goals{"
          + "__typename=" + __typename + ", "
          + "staticGoalByType=" + staticGoalByType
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
        return this.__typename.equals(that.__typename)
         && ((this.staticGoalByType == null) ? (that.staticGoalByType == null) : this.staticGoalByType.equals(that.staticGoalByType));
      }
      return false;
    }

    /**
     * Two-field memoized hash, computed the same way as in Consumer; a null staticGoalByType
     * contributes 0.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (staticGoalByType == null) ? 0 : staticGoalByType.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Owns the StaticGoalByType.Mapper that it reuses for each read.
     */
    public static final class Mapper implements ResponseFieldMapper<Goals> {
      final StaticGoalByType.Mapper staticGoalByTypeFieldMapper = new StaticGoalByType.Mapper();

      /**
       * Reads __typename, then hands the staticGoalByType object to its mapper. The descriptor
       * read here is the one that carries the argument map.
       */
      @Override
      public Goals map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final StaticGoalByType staticGoalByType = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<StaticGoalByType>() {
          @Override
          public StaticGoalByType read(ResponseReader reader) {
            return staticGoalByTypeFieldMapper.map(reader);
          }
        });
        return new Goals(__typename, staticGoalByType);
      }
    }
  }

  /**
   * Holds the list of linkable providers for the goal. The list may be null, and each item is a
   * LinkableProvider.
   */
  public static class StaticGoalByType {
    /**
     * Index 1 is a list descriptor, so the Mapper uses readList and the marshaller uses writeList
     * for it, rather than the object methods used at other levels.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("linkableProviders", "linkableProviders", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * The constructor stores the given list reference as is. The cached toString and hashCode
     * reflect the list contents at the time of their first call.
     */
    @Nullable
    final List<LinkableProvider> linkableProviders;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; a null or empty list is accepted.
     */
    public StaticGoalByType(@NotNull String __typename, @Nullable List<LinkableProvider> linkableProviders) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.linkableProviders = linkableProviders;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<LinkableProvider> linkableProviders() {
      return this.linkableProviders;
    }

    /**
     * Writes __typename, then the list. The ListWriter callback turns each item into an object
     * entry through that item's own marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], linkableProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Loops in list order, so the written order matches the stored list. Each item must
              // be a LinkableProvider for the cast to succeed.
              for (Object $item : items) {
                listItemWriter.writeObject(((LinkableProvider) $item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "StaticGoalByType{"
          + "__typename=" + __typename + ", "
          + "linkableProviders=" + linkableProviders
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof StaticGoalByType) {
        StaticGoalByType that = (StaticGoalByType) o;
        return this.__typename.equals(that.__typename)
         && ((this.linkableProviders == null) ? (that.linkableProviders == null) : this.linkableProviders.equals(that.linkableProviders));
      }
      return false;
    }

    /**
     * Two-field memoized hash. The list hash comes from List.hashCode, which depends on each
     * element and its order.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (linkableProviders == null) ? 0 : linkableProviders.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One LinkableProvider.Mapper serves every element of the list.
     */
    public static final class Mapper implements ResponseFieldMapper<StaticGoalByType> {
      final LinkableProvider.Mapper linkableProviderFieldMapper = new LinkableProvider.Mapper();

      /**
       * readList calls the ListReader once per element. Each element is read as an object and
       * mapped by linkableProviderFieldMapper, so the resulting list keeps the response order.
       */
      @Override
      public StaticGoalByType map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final List<LinkableProvider> linkableProviders = reader.readList($responseFields[1], new ResponseReader.ListReader<LinkableProvider>() {
          @Override
          public LinkableProvider read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<LinkableProvider>() {
              @Override
              public LinkableProvider read(ResponseReader reader) {
                return linkableProviderFieldMapper.map(reader);
              }
            });
          }
        });
        return new StaticGoalByType(__typename, linkableProviders);
      }
    }
  }

  /**
   * Pairs one provider with its isLinked flag. Both may be null; only __typename is required.
   */
  public static class LinkableProvider {
    /**
     * Three descriptors, in the order the Mapper reads and the marshaller writes them: __typename,
     * provider, isLinked.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("provider", "provider", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isLinked", "isLinked", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Provider provider;

    /**
     * Boxed Boolean, so a missing value stays null instead of turning into false.
     */
    @Nullable
    final Boolean isLinked;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public LinkableProvider(@NotNull String __typename, @Nullable Provider provider, @Nullable Boolean isLinked) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.provider = provider;
      this.isLinked = isLinked;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Provider provider() {
      return this.provider;
    }

    @Nullable
    public Boolean isLinked() {
      return this.isLinked;
    }

    /**
     * Writes the three fields in descriptor order. writeBoolean receives the boxed value, null
     * included.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], provider != null ? provider.marshaller() : null);
          writer.writeBoolean($responseFields[2], isLinked);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LinkableProvider{"
          + "__typename=" + __typename + ", "
          + "provider=" + provider + ", "
          + "isLinked=" + isLinked
          + "}";
      }
      return $toString;
    }

    /**
     * Compares provider with the equals of its concrete class, so two providers of different
     * shapes never match.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LinkableProvider) {
        LinkableProvider that = (LinkableProvider) o;
        return this.__typename.equals(that.__typename)
         && ((this.provider == null) ? (that.provider == null) : this.provider.equals(that.provider))
         && ((this.isLinked == null) ? (that.isLinked == null) : this.isLinked.equals(that.isLinked));
      }
      return false;
    }

    /**
     * Three-field memoized hash. For example, with provider null and isLinked true, the last two
     * steps are h *= 1000003; h ^= 0; h *= 1000003; h ^= 1231, since Boolean.TRUE hashes to 1231
     * and FALSE to 1237.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (provider == null) ? 0 : provider.hashCode();
        h *= 1000003;
        h ^= (isLinked == null) ? 0 : isLinked.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Uses one Provider.Mapper, which itself holds the three shape mappers.
     */
    public static final class Mapper implements ResponseFieldMapper<LinkableProvider> {
      final Provider.Mapper providerFieldMapper = new Provider.Mapper();

      /**
       * Reads __typename, then the nested provider object through providerFieldMapper, then
       * isLinked last, in descriptor order.
       */
      @Override
      public LinkableProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Provider provider = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Provider>() {
          @Override
          public Provider read(ResponseReader reader) {
            return providerFieldMapper.map(reader);
          }
        });
        final Boolean isLinked = reader.readBoolean($responseFields[2]);
        return new LinkableProvider(__typename, provider, isLinked);
      }
    }
  }

  /**
   * Common view of the three provider shapes. Each shape carries the five fields the document
   * selects outside its fragments. Callers check the concrete class (AsSavingsAccountProvider,
   * AsDebtAccountProvider or AsBaseProvider) to reach fragment-only fields such as providerId or
   * minimumPayment.
   */
  public interface Provider {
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
     * Each implementation writes its own full field set, fragment fields included.
     */
    ResponseFieldMarshaller marshaller();

    /**
     * Holds one mapper for each concrete shape. They are created once and reused for every
     * provider this Mapper reads.
     */
    final class Mapper implements ResponseFieldMapper<Provider> {
      final AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new AsSavingsAccountProvider.Mapper();

      final AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new AsDebtAccountProvider.Mapper();

      final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

      /**
       * Each readConditional call gets an inline-fragment descriptor naming one type, and its
       * callback maps the fields with that type's Mapper. A null result means the current object
       * is not that type, and the code moves on to the next check. For example, a provider whose
       * __typename is DebtAccountProvider gets null from the first call and a value from the
       * second, and it is returned before the base mapper runs.
       */
      @Override
      public Provider map(ResponseReader reader) {
        Provider provider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("SavingsAccountProvider")), new ResponseReader.ConditionalTypeReader<AsSavingsAccountProvider>() {
          @Override
          public AsSavingsAccountProvider read(String conditionalType, ResponseReader reader) {
            return asSavingsAccountProviderFieldMapper.map(reader);
          }
        });
        if (provider != null) {
          return provider;
        }
        // Second candidate, reached only when the savings check produced null.
        provider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("DebtAccountProvider")), new ResponseReader.ConditionalTypeReader<AsDebtAccountProvider>() {
          @Override
          public AsDebtAccountProvider read(String conditionalType, ResponseReader reader) {
            return asDebtAccountProviderFieldMapper.map(reader);
          }
        });
        if (provider != null) {
          return provider;
        }
        // Fallback for any other __typename. Only the five shared fields are read, so no fragment
        // fields are kept.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * Provider read when __typename is SavingsAccountProvider. It adds the fragment's account fields
   * to the five shared ones.
   */
  public static class AsSavingsAccountProvider implements Provider {
    /**
     * Ten descriptors: indices 0 to 4 are the shared fields and 5 to 9 are the fragment fields.
     * The marshaller and the Mapper address each one by index, so inserting a field shifts every
     * later index. providerType and sourceType are described as strings because the enums travel
     * as raw string values.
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
     * Non-null enum that the Mapper converts from its raw string.
     */
    @NotNull
    final AccountProviderSourceType sourceType;

    @NotNull
    final String fiName;

    @Nullable
    final String accountNumberLast4;

    /**
     * The descriptor names the BIGDECIMAL custom scalar, and the Mapper stores the value returned
     * by readCustomType here as a Double. Null when the response omits it.
     */
    @Nullable
    final Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The eight non-null checks run in parameter order, so a failure names the first null argument
     * in that order. accountNumberLast4 and currentValue are not checked and may be null.
     */
    public AsSavingsAccountProvider(@NotNull String __typename, @NotNull String id, @NotNull String name, @NotNull String type, @NotNull ProviderType providerType, @NotNull String providerId, @NotNull AccountProviderSourceType sourceType, @NotNull String fiName, @Nullable String accountNumberLast4, @Nullable Double currentValue) {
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

    /**
     * Enums go out as rawValue() strings, mirroring how the Mapper reads them. The cast on index 9
     * is needed because writeCustom takes a CustomTypeField, while the array is typed as
     * ResponseField.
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

    /**
     * All eight required fields are compared directly; the two optional ones are compared
     * null-safely.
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
         && ((this.accountNumberLast4 == null) ? (that.accountNumberLast4 == null) : this.accountNumberLast4.equals(that.accountNumberLast4))
         && ((this.currentValue == null) ? (that.currentValue == null) : this.currentValue.equals(that.currentValue));
      }
      return false;
    }

    /**
     * Ten-field memoized hash using the same multiply-then-XOR chain. The two nullable fields
     * contribute 0 when absent.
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
     * Has no child mappers, because every field at this level is a scalar or an enum.
     */
    public static final class Mapper implements ResponseFieldMapper<AsSavingsAccountProvider> {
      @Override
      public AsSavingsAccountProvider map(ResponseReader reader) {
        // Reads all ten fields in descriptor order. A null enum string stays null; otherwise
        // safeValueOf converts it. A null in any required field reaches the constructor and fails
        // there, so no partly filled provider is built.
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
        sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        // The cast is needed because readCustomType takes a CustomTypeField. The result is
        // assigned to a Double.
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new AsSavingsAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Provider read when __typename is DebtAccountProvider. It has the savings fields plus
   * minimumPayment.
   */
  public static class AsDebtAccountProvider implements Provider {
    /**
     * Eleven descriptors. Indices 0 to 9 match the savings shape, and index 10, minimumPayment, is
     * the one that shape lacks.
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
      ResponseField.forCustomType("currentValue", "currentValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("minimumPayment", "minimumPayment", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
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

    /**
     * Nullable like currentValue and taken from the same custom scalar; it stays null when the
     * response omits it.
     */
    @Nullable
    final Double minimumPayment;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Same eight non-null checks as the savings constructor. minimumPayment joins the two
     * unchecked optional fields.
     */
    public AsDebtAccountProvider(@NotNull String __typename, @NotNull String id, @NotNull String name, @NotNull String type, @NotNull ProviderType providerType, @NotNull String providerId, @NotNull AccountProviderSourceType sourceType, @NotNull String fiName, @Nullable String accountNumberLast4, @Nullable Double currentValue, @Nullable Double minimumPayment) {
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
      this.minimumPayment = minimumPayment;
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

    @Nullable
    public Double minimumPayment() {
      return this.minimumPayment;
    }

    /**
     * Same sequence as the savings marshaller, with one more writeCustom call for minimumPayment
     * at index 10.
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
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], minimumPayment);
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
          + "currentValue=" + currentValue + ", "
          + "minimumPayment=" + minimumPayment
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
         && ((this.currentValue == null) ? (that.currentValue == null) : this.currentValue.equals(that.currentValue))
         && ((this.minimumPayment == null) ? (that.minimumPayment == null) : this.minimumPayment.equals(that.minimumPayment));
      }
      return false;
    }

    /**
     * Eleven-field memoized hash; minimumPayment is folded in last and contributes 0 when null.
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
        h *= 1000003;
        h ^= (minimumPayment == null) ? 0 : minimumPayment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsDebtAccountProvider> {
      /**
       * Same reading steps as the savings Mapper, plus a final readCustomType for index 10.
       */
      @Override
      public AsDebtAccountProvider map(ResponseReader reader) {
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
        sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        final Double minimumPayment = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        return new AsDebtAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue, minimumPayment);
      }
    }
  }

  /**
   * Provider for any __typename other than the two fragment types. It holds only the shared
   * fields.
   */
  public static class AsBaseProvider implements Provider {
    /**
     * Five descriptors, identical to the first five in both fragment shapes.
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
     * All five fields are required, so a provider missing any shared field cannot be built even on
     * the fallback path.
     */
    public AsBaseProvider(@NotNull String __typename, @NotNull String id, @NotNull String name, @NotNull String type, @NotNull ProviderType providerType) {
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
     * Writes only the five shared fields, with providerType as its raw string.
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

    /**
     * Only another AsBaseProvider can match, even when a fragment shape has the same five shared
     * values.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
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
     * Five-field memoized hash; every field is non-null, so there are no null branches.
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

    public static final class Mapper implements ResponseFieldMapper<AsBaseProvider> {
      /**
       * Reads the five shared fields in descriptor order. A null providerType string stays null
       * and is rejected by the constructor.
       */
      @Override
      public AsBaseProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        final String providerTypeStr = reader.readString($responseFields[4]);
        providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        return new AsBaseProvider(__typename, id, name, type, providerType);
      }
    }
  }

}
