/*
 * Describes one Apollo GraphQL query that takes no variables, and turns its response into a chain
 * of immutable value objects: Data, then Consumer, then Finance, then MintF7D. The runtime gets
 * the document, the id, the name and the variables through the getters, then maps the reply
 * through responseFieldMapper. Each Mapper holds the mapper for the next level down and calls it
 * only when that level's object is present in the response. Each marshaller walks the same chain
 * back out through a ResponseWriter. Every level reads and writes by index into its own static
 * $responseFields array, and each level caches its toString and hashCode in volatile fields.
 */
package com.intuit.f7d.apollo;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Variable-free query for the F7D (first-time use) data under consumer.finance.mintF7D: how many
 * financial institutions are linked and whether the user may add more; consumer, finance and
 * mintF7D may each be null.
 */
public final class GetF7DDataQuery implements Query<GetF7DDataQuery.Data, GetF7DDataQuery.Data, Operation.Variables> {
  /**
   * Must stay paired with QUERY_DOCUMENT; editing the document without updating this id makes the
   * two disagree.
   */
  public static final String OPERATION_ID = "e1ad0ff10b7010e9be6c70bedbd369888d51fab6b07771c092bef54d548c7144";

  /**
   * Each __typename selected here backs the non-null __typename field that the mappers below
   * require.
   */
  public static final String QUERY_DOCUMENT = "query GetF7DData {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    finance {\n"
      + "      __typename\n"
      + "      mintF7D {\n"
      + "        __typename\n"
      + "        numberOfFILinked\n"
      + "        isEligibleForAddMoreFIExp\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * A single shared instance; the name it returns must match the operation name written in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetF7DData";
    }
  };

  /**
   * The query declares no variables, so it holds the library's shared empty variables and never
   * builds its own.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  /**
   * This getter and queryDocument hand the runtime the id and document pair that must stay
   * matched.
   */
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
    // Returns a new mapper on each call; that mapper builds its whole child-mapper chain once,
    // when it is constructed.
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    // Data is used directly as the result type, with no wrapping.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The Builder constructor is package-private, so code outside this package can get a builder
   * only through this method.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    Builder() {
    }

    /**
     * The query has no variables, so the builder has nothing to set.
     */
    public GetF7DDataQuery build() {
      // Each call returns a new instance; all instances share the same empty variables and static
      // constants.
      return new GetF7DDataQuery();
    }
  }

  /**
   * Root of the mapped result; its equality and hash depend on consumer alone.
   */
  public static class Data implements Operation.Data {
    /**
     * Marshal and map read this array by index, so entry order must match those calls; true marks
     * consumer as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response holds null for consumer; every deeper level is then absent too.
     */
    @Nullable
    final Consumer consumer;

    /**
     * Memo caches for toString and hashCode: transient so they are not serialized, volatile so a
     * computed value is visible across threads. Racing threads recompute the same value because
     * all data fields are final.
     */
    private transient volatile String $toString;

    /**
     * Holds the hash only once $hashCodeMemoized is true; 0 is also a valid hash, which is why a
     * separate flag marks it as computed.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Consumer consumer) {
      this.consumer = consumer;
    }

    public @Nullable Consumer consumer() {
      return this.consumer;
    }

    /**
     * A new marshaller is built on each call; it reads the final fields when marshal runs.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null consumer is written as an explicit null, not skipped.
          writer.writeObject($responseFields[0], consumer != null ? consumer.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The nested objects' toString output is inlined, so with consumer null the result is
      // Data{consumer=null}; otherwise it nests every present level.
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
      // Any Data instance, including a subclass, compares by consumer alone; objects of other
      // types are never equal.
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example: with consumer null, h = 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (consumer == null) ? 0 : consumer.hashCode();
        $hashCode = h;
        // The flag is written after $hashCode, so a thread that sees the flag set also sees the
        // stored hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds the result top-down: this mapper calls Consumer.Mapper, which calls Finance.Mapper,
     * which calls MintF7D.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One child mapper, reused for every response this mapper reads.
       */
      final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader runs only for a non-null consumer object; otherwise consumer stays
        // null.
        final Consumer consumer = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Consumer>() {
          @Override
          public Consumer read(ResponseReader reader) {
            // Uses the mapper created with this Data.Mapper, so nested reads add no new
            // allocations.
            return consumerFieldMapper.map(reader);
          }
        });
        return new Data(consumer);
      }
    }
  }

  /**
   * Middle level of the result: a required __typename and an optional finance object.
   */
  public static class Consumer {
    /**
     * __typename is required (false), and finance is nullable (true).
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
      // A null __typename fails here with this message, so a response missing it fails during
      // mapping.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.finance = finance;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Finance finance() {
      return this.finance;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes fields in the same index order that the Mapper reads them.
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Consumer) {
        Consumer that = (Consumer) o;
        // __typename is guaranteed non-null by the constructor check, so it is dereferenced
        // without a null test.
        return this.__typename.equals(that.__typename)
         && ((this.finance == null) ? (that.finance == null) : this.finance.equals(that.finance));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, so field
        // order affects the result.
        h ^= __typename.hashCode();
        h *= 1000003;
        // With finance null this folds in 0, leaving h = (1000003 ^ __typename.hashCode()) *
        // 1000003; the multiplication wraps silently on int overflow.
        h ^= (finance == null) ? 0 : finance.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Consumer> {
      final Finance.Mapper financeFieldMapper = new Finance.Mapper();

      @Override
      public Consumer map(ResponseReader reader) {
        // Fields are read in the same order as $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        // The nested reader runs only when finance is a non-null object; otherwise finance stays
        // null.
        final Finance finance = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Finance>() {
          @Override
          public Finance read(ResponseReader reader) {
            return financeFieldMapper.map(reader);
          }
        });
        // If the response lacked __typename, the constructor's null check throws here and the
        // exception propagates out of this map call.
        return new Consumer(__typename, finance);
      }
    }
  }

  /**
   * Same shape as Consumer one level down: a required __typename and an optional mintF7D object.
   */
  public static class Finance {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("mintF7D", "mintF7D", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final MintF7D mintF7D;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Finance(@NotNull String __typename, @Nullable MintF7D mintF7D) {
      // Rejects a null __typename, so every Finance built has one.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.mintF7D = mintF7D;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable MintF7D mintF7D() {
      return this.mintF7D;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], mintF7D != null ? mintF7D.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Finance{"
          + "__typename=" + __typename + ", "
          + "mintF7D=" + mintF7D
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
        // Compares __typename first; the nullable mintF7D is checked only when the type names
        // match.
        return this.__typename.equals(that.__typename)
         && ((this.mintF7D == null) ? (that.mintF7D == null) : this.mintF7D.equals(that.mintF7D));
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
        h ^= (mintF7D == null) ? 0 : mintF7D.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Finance> {
      /**
       * Created once with this mapper and reused for each mintF7D object it reads.
       */
      final MintF7D.Mapper mintF7DFieldMapper = new MintF7D.Mapper();

      @Override
      public Finance map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final MintF7D mintF7D = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<MintF7D>() {
          @Override
          public MintF7D read(ResponseReader reader) {
            return mintF7DFieldMapper.map(reader);
          }
        });
        // A mintF7D that failed to map has already thrown inside readObject, so this line is
        // reached only when both fields were read.
        return new Finance(__typename, mintF7D);
      }
    }
  }

  /**
   * Leaf of the result: holds the two scalar values and has no nested objects, so its Mapper needs
   * no child mapper.
   */
  public static class MintF7D {
    /**
     * __typename is required; the linked count and the eligibility flag are nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("numberOfFILinked", "numberOfFILinked", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isEligibleForAddMoreFIExp", "isEligibleForAddMoreFIExp", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Boxed so that a null in the response stays distinct from a count of 0.
     */
    @Nullable
    final Integer numberOfFILinked;

    /**
     * Boxed so that a null in the response stays distinct from false.
     */
    @Nullable
    final Boolean isEligibleForAddMoreFIExp;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MintF7D(@NotNull String __typename, @Nullable Integer numberOfFILinked,
        @Nullable Boolean isEligibleForAddMoreFIExp) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.numberOfFILinked = numberOfFILinked;
      this.isEligibleForAddMoreFIExp = isEligibleForAddMoreFIExp;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer numberOfFILinked() {
      return this.numberOfFILinked;
    }

    public @Nullable Boolean isEligibleForAddMoreFIExp() {
      return this.isEligibleForAddMoreFIExp;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Passes the boxed values as they are, including null, so a round trip keeps the
          // null-versus-zero and null-versus-false distinctions.
          writer.writeInt($responseFields[1], numberOfFILinked);
          writer.writeBoolean($responseFields[2], isEligibleForAddMoreFIExp);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MintF7D{"
          + "__typename=" + __typename + ", "
          + "numberOfFILinked=" + numberOfFILinked + ", "
          + "isEligibleForAddMoreFIExp=" + isEligibleForAddMoreFIExp
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MintF7D) {
        MintF7D that = (MintF7D) o;
        // Each nullable field counts as equal when both sides are null; null and false, or null
        // and 0, count as unequal.
        return this.__typename.equals(that.__typename)
         && ((this.numberOfFILinked == null) ? (that.numberOfFILinked == null) : this.numberOfFILinked.equals(that.numberOfFILinked))
         && ((this.isEligibleForAddMoreFIExp == null) ? (that.isEligibleForAddMoreFIExp == null) : this.isEligibleForAddMoreFIExp.equals(that.isEligibleForAddMoreFIExp));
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
        // Integer.hashCode is the value itself, so a count of 3 folds in 3, while null folds in 0,
        // the same as a count of 0.
        h ^= (numberOfFILinked == null) ? 0 : numberOfFILinked.hashCode();
        h *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so both differ from the 0
        // folded in for null.
        h ^= (isEligibleForAddMoreFIExp == null) ? 0 : isEligibleForAddMoreFIExp.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MintF7D> {
      @Override
      public MintF7D map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Fields are read in the same index order as $responseFields; a null scalar is read back
        // as null rather than a default value.
        final Integer numberOfFILinked = reader.readInt($responseFields[1]);
        final Boolean isEligibleForAddMoreFIExp = reader.readBoolean($responseFields[2]);
        // The constructor's __typename check is the only validation; the two scalars are accepted
        // as read, with no range check on the count.
        return new MintF7D(__typename, numberOfFILinked, isEligibleForAddMoreFIExp);
      }
    }
  }
}
