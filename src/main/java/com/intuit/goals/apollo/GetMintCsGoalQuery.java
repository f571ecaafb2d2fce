/*
 * Describes one GraphQL query, with no variables, that fetches a consumer's credit score and a
 * single goal record, and turns the response into a tree of immutable value objects. The query
 * object gives the Apollo runtime its document text, id and name, and hands back Data.Mapper. That
 * mapper reads the response top-down: Data reads consumer, Consumer reads financialProfile and
 * experiences, and those read health and mintCsGoal. Each value class keeps a static
 * $responseFields table whose index order is shared by its Mapper, its marshaller and the query
 * text, so a field added to one must be added to all three.
 */
package com.intuit.goals.apollo;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.intuit.goals.apollo.type.CustomType;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetMintCsGoalQuery implements Query<GetMintCsGoalQuery.Data, GetMintCsGoalQuery.Data, Operation.Variables> {
  /**
   * Constant id returned by operationId(); no instance state feeds into it, so every query built
   * here reports the same id.
   */
  public static final String OPERATION_ID = "334ac91ada12042aa4a4c9658122086e10277238f357d2584059bc13f230846e";

  /**
   * Each object selection asks for __typename next to its own fields, because every nested class
   * below requires a non-null __typename and its Mapper reads it as field zero.
   */
  public static final String QUERY_DOCUMENT = "query getMintCsGoal {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    financialProfile {\n"
      + "      __typename\n"
      + "      health {\n"
      + "        __typename\n"
      + "        creditScore\n"
      + "      }\n"
      + "    }\n"
      + "    experiences {\n"
      + "      __typename\n"
      + "      mintCsGoal {\n"
      + "        __typename\n"
      + "        id\n"
      + "        goalValue\n"
      + "        isComplete\n"
      + "        timestamp\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Shared anonymous instance whose name() matches the operation name written in QUERY_DOCUMENT;
   * name() on every query returns this same object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getMintCsGoal";
    }
  };

  /**
   * The query declares no arguments, so the shared empty variables object is used and nothing is
   * built per instance.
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

  /**
   * A new Data.Mapper per call; the mapper holds child mappers but no per-response state, so
   * reading is driven entirely by the ResponseReader passed to map.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped result type in the Query type parameters, so the parsed
   * object is returned as is.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Query instances carry no state, so build() only returns a new empty object each call.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Package-private, so code outside this package creates a builder through builder().
     */
    Builder() {
    }

    public GetMintCsGoalQuery build() {
      return new GetMintCsGoalQuery();
    }
  }

  /**
   * Root of the result tree; holds only the optional consumer object.
   */
  public static class Data implements Operation.Data {
    /**
     * responseName and fieldName are both consumer, there are no arguments, and optional is true,
     * which is why consumer may be null.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Consumer consumer;

    /**
     * Lazily built cache for toString(); transient keeps it out of serialization and volatile
     * makes a stored value visible to other threads. All data fields are final, so the cached text
     * cannot go stale.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Written after $hashCode; since both are volatile, a thread that reads true here also sees
     * the stored hash. Two threads may both compute it, which only repeats the same arithmetic.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Consumer consumer) {
      this.consumer = consumer;
    }

    @Nullable
    public Consumer consumer() {
      return consumer;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null consumer passes a null marshaller, so the field is still written, with a null
          // value.
          writer.writeObject($responseFields[0], consumer != null ? consumer.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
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
        // Null is equal only to null; otherwise comparison descends through Consumer.equals and so
        // covers the whole tree.
        return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null consumer, h goes from 1 to 1000003 and xor with 0 leaves it, so every empty
      // Data hashes to 1000003.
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
       * Child mapper created once per Data.Mapper and reused for every map call.
       */
      final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject runs the ObjectReader only when the field holds an object; a null consumer
        // field yields null without calling consumerFieldMapper.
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
   * Holds the two optional branches of the response; either may be null on its own.
   */
  public static class Consumer {
    /**
     * Indexes are used by position in Mapper.map and marshaller(): 0 is __typename, 1
     * financialProfile, 2 experiences. Only __typename is marked non-optional.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("financialProfile", "financialProfile", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("experiences", "experiences", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final FinancialProfile financialProfile;

    @Nullable
    final Experiences experiences;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Consumer(@NotNull String __typename, @Nullable FinancialProfile financialProfile,
        @Nullable Experiences experiences) {
      // Rejecting a null __typename here makes a response without it fail during mapping, instead
      // of later in equals or hashCode, which dereference it without a null check.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.financialProfile = financialProfile;
      this.experiences = experiences;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public FinancialProfile financialProfile() {
      return this.financialProfile;
    }

    @Nullable
    public Experiences experiences() {
      return this.experiences;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes follow the same index order as $responseFields and the Mapper reads.
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], financialProfile != null ? financialProfile.marshaller() : null);
          writer.writeObject($responseFields[2], experiences != null ? experiences.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Consumer{"
          + "__typename=" + __typename + ", "
          + "financialProfile=" + financialProfile + ", "
          + "experiences=" + experiences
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
        // __typename is compared directly because the constructor guarantees it is non-null; each
        // nullable child matches when both are null or its own equals agrees.
        return this.__typename.equals(that.__typename)
         && ((this.financialProfile == null) ? (that.financialProfile == null) : this.financialProfile.equals(that.financialProfile))
         && ((this.experiences == null) ? (that.experiences == null) : this.experiences.equals(that.experiences));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field folds in by multiplying by 1000003 and then xoring its hash, with int overflow
      // wrapping. With both children null and t as __typename.hashCode(), h = (1000003 ^ t) *
      // 1000003 * 1000003, taken modulo 2^32.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (financialProfile == null) ? 0 : financialProfile.hashCode();
        h *= 1000003;
        h ^= (experiences == null) ? 0 : experiences.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Consumer> {
      final FinancialProfile.Mapper financialProfileFieldMapper = new FinancialProfile.Mapper();

      final Experiences.Mapper experiencesFieldMapper = new Experiences.Mapper();

      @Override
      public Consumer map(ResponseReader reader) {
        // A null __typename from the reader is not checked here; the constructor call below throws
        // on it.
        final String __typename = reader.readString($responseFields[0]);
        final FinancialProfile financialProfile = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<FinancialProfile>() {
          @Override
          public FinancialProfile read(ResponseReader reader) {
            return financialProfileFieldMapper.map(reader);
          }
        });
        final Experiences experiences = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Experiences>() {
          @Override
          public Experiences read(ResponseReader reader) {
            return experiencesFieldMapper.map(reader);
          }
        });
        return new Consumer(__typename, financialProfile, experiences);
      }
    }
  }

  /**
   * Wraps the optional health object under its __typename.
   */
  public static class FinancialProfile {
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("health", "health", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Health health;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public FinancialProfile(@NotNull String __typename, @Nullable Health health) {
      // Same non-null guard as in Consumer; equals and hashCode below depend on it.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.health = health;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Health health() {
      return this.health;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], health != null ? health.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "FinancialProfile{"
          + "__typename=" + __typename + ", "
          + "health=" + health
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof FinancialProfile) {
        FinancialProfile that = (FinancialProfile) o;
        return this.__typename.equals(that.__typename)
         && ((this.health == null) ? (that.health == null) : this.health.equals(that.health));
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
        // A null health xors 0, so only __typename then shapes the hash.
        h ^= (health == null) ? 0 : health.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<FinancialProfile> {
      final Health.Mapper healthFieldMapper = new Health.Mapper();

      @Override
      public FinancialProfile map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // health stays null when the response field is null, because the ObjectReader is then not
        // called.
        final Health health = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Health>() {
          @Override
          public Health read(ResponseReader reader) {
            return healthFieldMapper.map(reader);
          }
        });
        return new FinancialProfile(__typename, health);
      }
    }
  }

  /**
   * Leaf holding the optional integer credit score.
   */
  public static class Health {
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forInt("creditScore", "creditScore", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Integer creditScore;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * creditScore is boxed so a missing value can be kept as null instead of a default 0.
     */
    public Health(@NotNull String __typename, @Nullable Integer creditScore) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.creditScore = creditScore;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Integer creditScore() {
      return this.creditScore;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeInt takes the boxed Integer, so a null score is written as null rather than zero.
          writer.writeInt($responseFields[1], creditScore);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Health{"
          + "__typename=" + __typename + ", "
          + "creditScore=" + creditScore
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Health) {
        Health that = (Health) o;
        return this.__typename.equals(that.__typename)
         && ((this.creditScore == null) ? (that.creditScore == null) : this.creditScore.equals(that.creditScore));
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
        // Integer.hashCode is the value itself, so a creditScore of 700 xors 700 into (1000003 ^
        // t) * 1000003; a null score xors 0.
        h ^= (creditScore == null) ? 0 : creditScore.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Health> {
      @Override
      public Health map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // forInt in $responseFields matches this readInt call; changing the field kind means
        // changing both.
        final Integer creditScore = reader.readInt($responseFields[1]);
        return new Health(__typename, creditScore);
      }
    }
  }

  /**
   * Holds the optional mintCsGoal record under its __typename.
   */
  public static class Experiences {
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("mintCsGoal", "mintCsGoal", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final MintCsGoal mintCsGoal;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Experiences(@NotNull String __typename, @Nullable MintCsGoal mintCsGoal) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.mintCsGoal = mintCsGoal;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public MintCsGoal mintCsGoal() {
      return this.mintCsGoal;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // As in the other marshallers, a null child is written as null through a null
          // marshaller.
          writer.writeObject($responseFields[1], mintCsGoal != null ? mintCsGoal.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Experiences{"
          + "__typename=" + __typename + ", "
          + "mintCsGoal=" + mintCsGoal
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Experiences) {
        Experiences that = (Experiences) o;
        return this.__typename.equals(that.__typename)
         && ((this.mintCsGoal == null) ? (that.mintCsGoal == null) : this.mintCsGoal.equals(that.mintCsGoal));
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
        // A null mintCsGoal contributes 0, so two Experiences with the same __typename and no goal
        // hash alike, matching equals.
        h ^= (mintCsGoal == null) ? 0 : mintCsGoal.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Experiences> {
      final MintCsGoal.Mapper mintCsGoalFieldMapper = new MintCsGoal.Mapper();

      @Override
      public Experiences map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // mintCsGoal is null when the field is null, since the ObjectReader runs only for an
        // object value.
        final MintCsGoal mintCsGoal = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<MintCsGoal>() {
          @Override
          public MintCsGoal read(ResponseReader reader) {
            return mintCsGoalFieldMapper.map(reader);
          }
        });
        return new Experiences(__typename, mintCsGoal);
      }
    }
  }

  /**
   * Leaf record of goal fields; every field except __typename is optional and held in a boxed type
   * so null can be kept.
   */
  public static class MintCsGoal {
    /**
     * timestamp is declared as a custom scalar bound to CustomType.LONG, so it goes through the
     * custom-type path, not a built-in scalar; index 4 must stay a CustomTypeField for the casts
     * in Mapper and marshaller to succeed.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forInt("goalValue", "goalValue", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forBoolean("isComplete", "isComplete", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("timestamp", "timestamp", null, true, CustomType.LONG, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final Integer goalValue;

    @Nullable
    final Boolean isComplete;

    @Nullable
    final Long timestamp;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; the four optional fields accept null as given.
     */
    public MintCsGoal(@NotNull String __typename, @Nullable String id, @Nullable Integer goalValue,
        @Nullable Boolean isComplete, @Nullable Long timestamp) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.goalValue = goalValue;
      this.isComplete = isComplete;
      this.timestamp = timestamp;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String id() {
      return this.id;
    }

    @Nullable
    public Integer goalValue() {
      return this.goalValue;
    }

    @Nullable
    public Boolean isComplete() {
      return this.isComplete;
    }

    @Nullable
    public Long timestamp() {
      return this.timestamp;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeInt($responseFields[2], goalValue);
          writer.writeBoolean($responseFields[3], isComplete);
          // The cast depends on $responseFields[4] having been built with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], timestamp);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MintCsGoal{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "goalValue=" + goalValue + ", "
          + "isComplete=" + isComplete + ", "
          + "timestamp=" + timestamp
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MintCsGoal) {
        MintCsGoal that = (MintCsGoal) o;
        // All five fields must match; each nullable field matches when both sides are null or
        // equals agrees.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.goalValue == null) ? (that.goalValue == null) : this.goalValue.equals(that.goalValue))
         && ((this.isComplete == null) ? (that.isComplete == null) : this.isComplete.equals(that.isComplete))
         && ((this.timestamp == null) ? (that.timestamp == null) : this.timestamp.equals(that.timestamp));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With every optional field null, only __typename contributes: h = (1000003 ^ t) multiplied
      // by 1000003 four more times, wrapping at 32 bits.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (goalValue == null) ? 0 : goalValue.hashCode();
        h *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two states of isComplete
        // hash differently, and null gives 0.
        h ^= (isComplete == null) ? 0 : isComplete.hashCode();
        h *= 1000003;
        // Long.hashCode is (int)(value ^ (value >>> 32)); for a timestamp from 0 up to 2^32 - 1,
        // the shifted part is 0 and the hash is just the low 32 bits, read as a signed int.
        h ^= (timestamp == null) ? 0 : timestamp.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MintCsGoal> {
      @Override
      public MintCsGoal map(ResponseReader reader) {
        // Reads follow the $responseFields index order, the same order the marshaller writes.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final Integer goalValue = reader.readInt($responseFields[2]);
        final Boolean isComplete = reader.readBoolean($responseFields[3]);
        // The result is cast to Long, so the adapter for CustomType.LONG must produce a Long; any
        // other type throws ClassCastException here, while a null value passes the cast as null.
        final Long timestamp = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        return new MintCsGoal(__typename, id, goalValue, isComplete, timestamp);
      }
    }
  }
}
