/*
 * Defines one fixed GraphQL read of a consumer's weekly finance stories, and turns its JSON
 * response into a tree of immutable Java value objects and back again. The outer query class
 * supplies the document text, an operation id, a name and empty variables; the Apollo runtime then
 * calls responseFieldMapper() and feeds the resulting Data.Mapper a ResponseReader. Each nested
 * Mapper reads its object's fields in the order of that class's $responseFields array. It hands
 * nested objects and list items to child mappers, then builds the value through a constructor that
 * guards the required references. The reverse path runs through marshaller(), which writes the
 * same fields in the same array order to a ResponseWriter. Every value class caches its toString
 * and hashCode after first use, so none of them may be changed once built.
 */
package com.lorlemex.stories.apollo;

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
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Ties the query text, its id and name, and the root Data mapper together for the Apollo runtime.
 * The only instance field is the shared empty variables object, so every instance describes the
 * same request, and mapping a response always yields a Data tree of the same shape.
 */
public final class FetchWeeklyStoriesQuery implements Query<FetchWeeklyStoriesQuery.Data, FetchWeeklyStoriesQuery.Data, Operation.Variables> {
  /**
   * Opaque id handed out by operationId(). Nothing in this class derives it from QUERY_DOCUMENT or
   * checks it against that text, so an edit to the document leaves this value untouched unless it
   * is updated as well.
   */
  public static final String OPERATION_ID = "c333ef8b9c11c3431f1df987ce07713ba7eec59268ff1b452ea5eadeacf2a736";

  /**
   * This selection fixes the shape every Mapper expects. Each object asks for __typename first,
   * and each class's $responseFields array lists the same fields in the same order as this text.
   * Adding, removing or renaming a field here without changing the array, constructor, mapper and
   * marshaller of the class at that level leaves the Java side out of step with the response. The
   * query declares no arguments, which is why variables() returns the empty set.
   */
  public static final String QUERY_DOCUMENT = "query FetchWeeklyStories {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    finance {\n"
      + "      __typename\n"
      + "      mintStories {\n"
      + "        __typename\n"
      + "        weekly {\n"
      + "          __typename\n"
      + "          bill {\n"
      + "            __typename\n"
      + "            bills {\n"
      + "              __typename\n"
      + "              dueAmount\n"
      + "              dueDate\n"
      + "              provider {\n"
      + "                __typename\n"
      + "                name\n"
      + "              }\n"
      + "            }\n"
      + "            currency\n"
      + "            fromDate\n"
      + "            toDate\n"
      + "          }\n"
      + "          budget {\n"
      + "            __typename\n"
      + "            budgets {\n"
      + "              __typename\n"
      + "              budgetAmount\n"
      + "              category {\n"
      + "                __typename\n"
      + "                id\n"
      + "                name\n"
      + "                parentId\n"
      + "              }\n"
      + "              deltaAmount\n"
      + "              performanceStatus\n"
      + "              spentAmount\n"
      + "            }\n"
      + "            currency\n"
      + "            recommendations {\n"
      + "              __typename\n"
      + "              budgetAmount\n"
      + "              category {\n"
      + "                __typename\n"
      + "                id\n"
      + "                name\n"
      + "                parentId\n"
      + "              }\n"
      + "            }\n"
      + "          }\n"
      + "          networthChange {\n"
      + "            __typename\n"
      + "            currency\n"
      + "            delta\n"
      + "            networth {\n"
      + "              __typename\n"
      + "              amount\n"
      + "              date\n"
      + "            }\n"
      + "            percent\n"
      + "          }\n"
      + "          networthContributor {\n"
      + "            __typename\n"
      + "            contributors {\n"
      + "              __typename\n"
      + "              amount\n"
      + "              isIncreased\n"
      + "              isNetWorthGrown\n"
      + "              account {\n"
      + "                __typename\n"
      + "                fiName\n"
      + "                name\n"
      + "                type\n"
      + "              }\n"
      + "            }\n"
      + "            fromDate\n"
      + "            currency\n"
      + "            toDate\n"
      + "          }\n"
      + "          welcome {\n"
      + "            __typename\n"
      + "            fromDate\n"
      + "            toDate\n"
      + "          }\n"
      + "          totalspending {\n"
      + "            __typename\n"
      + "            currency\n"
      + "            fromDate\n"
      + "            toDate\n"
      + "            granularity\n"
      + "            spendDetails {\n"
      + "              __typename\n"
      + "              fromDate\n"
      + "              toDate\n"
      + "              amount\n"
      + "              percent\n"
      + "            }\n"
      + "            total\n"
      + "          }\n"
      + "          categoricalSpending {\n"
      + "            __typename\n"
      + "            fromDate\n"
      + "            toDate\n"
      + "            total\n"
      + "            currency\n"
      + "            categorySpendDetails {\n"
      + "              __typename\n"
      + "              amount\n"
      + "              percent\n"
      + "              category {\n"
      + "                __typename\n"
      + "                id\n"
      + "                name\n"
      + "                parentId\n"
      + "              }\n"
      + "            }\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * name() returns this one shared instance for every query object, and the string it yields
   * matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "FetchWeeklyStories";
    }
  };

  /**
   * The query takes no variables, so the library's shared empty instance is used; the field is
   * final and never replaced.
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
    // A fresh Data.Mapper is returned on each call. That mapper builds its whole chain of child
    // mappers once, in field initializers, and reuses them for every nested object and list item
    // it reads.
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    // Data serves as both the raw and the wrapped result type in the Query signature, so wrapping
    // is the identity and the mapped tree reaches callers unchanged.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Builder takes no settings because the query has no variables. build() returns a new query
   * object on each call, and all of them behave the same.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Package-private, so code outside this package obtains a Builder only through builder().
     */
    Builder() {
    }

    public FetchWeeklyStoriesQuery build() {
      return new FetchWeeklyStoriesQuery();
    }
  }

  /**
   * Root of the response tree. Its single field, consumer, is marked optional in $responseFields,
   * so a response that lacks a consumer yields a Data whose consumer() is null rather than a
   * failure.
   */
  public static class Data implements Operation.Data {
    /**
     * Both the mapper and the marshaller look this field up by position 0 rather than by name, so
     * the array order is part of the contract between them.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.emptyList())
    };

    /**
     * Nullable, and never wrapped or defaulted: a missing consumer stays null all the way to
     * callers.
     */
    @Nullable
    final Consumer consumer;

    /**
     * Built lazily by toString(). Transient keeps it out of Java serialization, and volatile makes
     * a string built on one thread visible to others. Two threads may both build it at once, but
     * both build it from the same final fields, so either result can stay.
     */
    private transient volatile String $toString;

    /**
     * Valid only after $hashCodeMemoized reads true; before that its value is the default 0 and
     * must not be returned.
     */
    private transient volatile int $hashCode;

    /**
     * Written after $hashCode. Both fields are volatile, so a thread that reads true here also
     * sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Accepts null, unlike the nested classes below, which all guard __typename.
     */
    public Data(@Nullable Consumer consumer) {
      this.consumer = consumer;
    }

    @Nullable
    public Consumer consumer() {
      return this.consumer;
    }

    /**
     * The anonymous marshaller captures this object. When consumer is null it writes a null object
     * for the field instead of calling into a child marshaller, mirroring the optional flag in
     * $responseFields.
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

    @Override
    public String toString() {
      // Built once from the fields and reused afterwards. A null consumer prints as the text null,
      // so the result is then Data{consumer=null}; otherwise the nested objects supply their own
      // cached strings through concatenation.
      if ($toString == null) {
        $toString = "Data{"
          + "consumer=" + consumer
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      // Identity short-cut before any field compare.
      if (o == this) {
        return true;
      }
      // instanceof is false for null, so equals(null) falls through to false. The class is not
      // final, so a subclass instance also passes this test.
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-aware compare: two Data objects whose consumers are both null are equal, and a null
        // on one side only makes them unequal.
        return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash mixes each field by multiplying by 1000003 and then XORing in that field's hash,
      // using 0 for a null field. For a null consumer, h = 1 × 1000003 = 1000003, and XOR 0 leaves
      // 1000003. Int overflow in the products wraps silently, which changes only the number and
      // keeps it consistent with equals.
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
     * Entry point of the read path. One instance reads one Data per map() call and keeps no state
     * between calls beyond its child mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created with this mapper and reused on every read. Each mapper in the chain creates the
       * mappers of its own children, so constructing this one builds mappers for the whole tree.
       */
      final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject hands the ObjectReader a reader scoped to the nested object. The inner reader
        // parameter shadows the outer one, so the child mapper sees only the consumer's fields.
        final Consumer consumer = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Consumer>() {
          @Override
          public Consumer read(ResponseReader reader) {
            return consumerFieldMapper.map(reader);
          }
        });
        // consumer may be null here, and the Data constructor accepts that.
        return new Data(consumer);
      }
    }
  }

  /**
   * First level under the root. Like every nested level, it carries a __typename string from the
   * response plus one optional child, finance. If __typename is missing, the constructor rejects
   * the object, so a partly built Consumer never exists.
   */
  public static class Consumer {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("finance", "finance", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Finance finance;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Consumer(@NotNull String __typename, @Nullable Finance finance) {
      // Utils.checkNotNull guards the required string with a message that names the field. That is
      // why equals and hashCode below can dereference __typename without a null test.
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
          // Fields are written in array order: __typename first, then finance or a null object.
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
        // __typename is compared directly because the constructor already guarded it; finance uses
        // the null-aware form.
        return (this.__typename.equals(that.__typename))
         && ((this.finance == null) ? (that.finance == null) : this.finance.equals(that.finance));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two rounds of multiply-then-XOR. h first becomes 1000003 ^ __typename.hashCode(); that
      // value is then multiplied by 1000003 and XORed with finance's hash, or with 0 when finance
      // is null.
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

    public static final class Mapper implements ResponseFieldMapper<Consumer> {
      /**
       * Holds the Finance mapper, which in turn holds the MintStories mapper, so this chain
       * reaches every lower level.
       */
      final Finance.Mapper financeFieldMapper = new Finance.Mapper();

      @Override
      public Consumer map(ResponseReader reader) {
        // __typename is read before finance to follow the $responseFields order, and marshal()
        // writes them back in that same order.
        final String __typename = reader.readString($responseFields[0]);
        final Finance finance = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Finance>() {
          @Override
          public Finance read(ResponseReader reader) {
            return financeFieldMapper.map(reader);
          }
        });
        // finance may be null; only __typename is guarded.
        return new Consumer(__typename, finance);
      }
    }
  }

  /**
   * Second nesting level, shaped like Consumer: a required __typename and an optional mintStories
   * child. A missing mintStories is kept as null and is written back as a null object.
   */
  public static class Finance {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("mintStories", "mintStories", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final MintStories mintStories;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * mintStories is stored as given, null included; only the type name is guarded.
     */
    public Finance(@NotNull String __typename, @Nullable MintStories mintStories) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.mintStories = mintStories;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public MintStories mintStories() {
      return this.mintStories;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null child is written explicitly as a null object rather than skipped, so the field
          // still appears when the tree is serialized.
          writer.writeObject($responseFields[1], mintStories != null ? mintStories.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Finance{"
          + "__typename=" + __typename + ", "
          + "mintStories=" + mintStories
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
        // Equality needs both the type name and the whole mintStories subtree to match, so two
        // Finance objects are equal only when every nested section below them is equal too.
        return (this.__typename.equals(that.__typename))
         && ((this.mintStories == null) ? (that.mintStories == null) : this.mintStories.equals(that.mintStories));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Calling this hashes the full subtree on first use. Each nested object caches its own
      // value, so later calls at any level cost one field read.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (mintStories == null) ? 0 : mintStories.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Finance> {
      /**
       * Built once with this mapper and shared by every Finance it reads.
       */
      final MintStories.Mapper mintStoriesFieldMapper = new MintStories.Mapper();

      @Override
      public Finance map(ResponseReader reader) {
        // The type name comes first, matching index 0 of the array.
        final String __typename = reader.readString($responseFields[0]);
        final MintStories mintStories = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<MintStories>() {
          @Override
          public MintStories read(ResponseReader reader) {
            return mintStoriesFieldMapper.map(reader);
          }
        });
        // A null mintStories passes through unchanged to the constructor.
        return new Finance(__typename, mintStories);
      }
    }
  }

  /**
   * Third level. It holds the optional weekly container that groups all seven story sections.
   */
  public static class MintStories {
    /**
     * Same two-entry layout as Finance: a required __typename at 0 and an optional object at 1.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("weekly", "weekly", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Weekly weekly;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * weekly is left null when the response carries none, and the accessor then returns null.
     */
    public MintStories(@NotNull String __typename, @Nullable Weekly weekly) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.weekly = weekly;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Weekly weekly() {
      return this.weekly;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null weekly is written as a null object, in step with the optional flag at index 1.
          writer.writeObject($responseFields[1], weekly != null ? weekly.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MintStories{"
          + "__typename=" + __typename + ", "
          + "weekly=" + weekly
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MintStories) {
        MintStories that = (MintStories) o;
        return (this.__typename.equals(that.__typename))
         && ((this.weekly == null) ? (that.weekly == null) : this.weekly.equals(that.weekly));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: if __typename hashes to t and weekly is null, the result is ((1000003 ^ t) ×
      // 1000003) ^ 0 in int arithmetic.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (weekly == null) ? 0 : weekly.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MintStories> {
      /**
       * The only child mapper at this level; it in turn holds seven section mappers.
       */
      final Weekly.Mapper weeklyFieldMapper = new Weekly.Mapper();

      @Override
      public MintStories map(ResponseReader reader) {
        // The type name is read before the nested weekly object, as in the array.
        final String __typename = reader.readString($responseFields[0]);
        final Weekly weekly = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Weekly>() {
          @Override
          public Weekly read(ResponseReader reader) {
            return weeklyFieldMapper.map(reader);
          }
        });
        // Both values pass straight into the constructor, weekly possibly null.
        return new MintStories(__typename, weekly);
      }
    }
  }

  /**
   * Container of the seven story sections. Each section is optional and may be null on its own. A
   * response may carry any subset, and the mapper reads all seven and passes the nulls through, so
   * callers must null-check each section accessor before use.
   */
  public static class Weekly {
    /**
     * Eight entries: index 0 is __typename, and indexes 1 to 7 are the sections in the order of
     * the query text. The constructor arguments, the writes in marshal(), the terms of equals and
     * hashCode and the reads in map() all use this same order, and every lookup is by position.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("bill", "bill", null, true, Collections.emptyList()),
      ResponseField.forObject("budget", "budget", null, true, Collections.emptyList()),
      ResponseField.forObject("networthChange", "networthChange", null, true, Collections.emptyList()),
      ResponseField.forObject("networthContributor", "networthContributor", null, true, Collections.emptyList()),
      ResponseField.forObject("welcome", "welcome", null, true, Collections.emptyList()),
      ResponseField.forObject("totalspending", "totalspending", null, true, Collections.emptyList()),
      ResponseField.forObject("categoricalSpending", "categoricalSpending", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Each of the seven section fields is nullable and unchecked; a null means the response held
     * no object for that section.
     */
    @Nullable
    final Bill bill;

    @Nullable
    final Budget budget;

    @Nullable
    final NetworthChange networthChange;

    @Nullable
    final NetworthContributor networthContributor;

    @Nullable
    final Welcome welcome;

    @Nullable
    final Totalspending totalspending;

    @Nullable
    final CategoricalSpending categoricalSpending;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is guarded; the seven section arguments are stored as given, nulls included.
     */
    public Weekly(@NotNull String __typename, @Nullable Bill bill, @Nullable Budget budget,
        @Nullable NetworthChange networthChange, @Nullable NetworthContributor networthContributor,
        @Nullable Welcome welcome, @Nullable Totalspending totalspending,
        @Nullable CategoricalSpending categoricalSpending) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.bill = bill;
      this.budget = budget;
      this.networthChange = networthChange;
      this.networthContributor = networthContributor;
      this.welcome = welcome;
      this.totalspending = totalspending;
      this.categoricalSpending = categoricalSpending;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Bill bill() {
      return this.bill;
    }

    @Nullable
    public Budget budget() {
      return this.budget;
    }

    @Nullable
    public NetworthChange networthChange() {
      return this.networthChange;
    }

    @Nullable
    public NetworthContributor networthContributor() {
      return this.networthContributor;
    }

    @Nullable
    public Welcome welcome() {
      return this.welcome;
    }

    @Nullable
    public Totalspending totalspending() {
      return this.totalspending;
    }

    @Nullable
    public CategoricalSpending categoricalSpending() {
      return this.categoricalSpending;
    }

    /**
     * The marshaller walks the eight positions in order and delegates each present section to that
     * section's own marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each section is written through its own marshaller or as a null object, in index order
          // 1 to 7.
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], bill != null ? bill.marshaller() : null);
          writer.writeObject($responseFields[2], budget != null ? budget.marshaller() : null);
          writer.writeObject($responseFields[3], networthChange != null ? networthChange.marshaller() : null);
          writer.writeObject($responseFields[4], networthContributor != null ? networthContributor.marshaller() : null);
          writer.writeObject($responseFields[5], welcome != null ? welcome.marshaller() : null);
          writer.writeObject($responseFields[6], totalspending != null ? totalspending.marshaller() : null);
          writer.writeObject($responseFields[7], categoricalSpending != null ? categoricalSpending.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // A null section prints as the text null, so the string shows which sections were absent,
        // for example bill=null, next to the present ones.
        $toString = "Weekly{"
          + "__typename=" + __typename + ", "
          + "bill=" + bill + ", "
          + "budget=" + budget + ", "
          + "networthChange=" + networthChange + ", "
          + "networthContributor=" + networthContributor + ", "
          + "welcome=" + welcome + ", "
          + "totalspending=" + totalspending + ", "
          + "categoricalSpending=" + categoricalSpending
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Weekly) {
        Weekly that = (Weekly) o;
        // The compare stops at the first differing field. The sections are compared null-aware, in
        // the same order as they are declared.
        return (this.__typename.equals(that.__typename))
         && ((this.bill == null) ? (that.bill == null) : this.bill.equals(that.bill))
         && ((this.budget == null) ? (that.budget == null) : this.budget.equals(that.budget))
         && ((this.networthChange == null) ? (that.networthChange == null) : this.networthChange.equals(that.networthChange))
         && ((this.networthContributor == null) ? (that.networthContributor == null) : this.networthContributor.equals(that.networthContributor))
         && ((this.welcome == null) ? (that.welcome == null) : this.welcome.equals(that.welcome))
         && ((this.totalspending == null) ? (that.totalspending == null) : this.totalspending.equals(that.totalspending))
         && ((this.categoricalSpending == null) ? (that.categoricalSpending == null) : this.categoricalSpending.equals(that.categoricalSpending));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Eight rounds of multiply-then-XOR in field order. Because the multiplier comes before
      // every XOR, the position of each term matters. With all seven sections null, the hash
      // depends only on __typename: each later round multiplies by 1000003 and XORs in 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (bill == null) ? 0 : bill.hashCode();
        h *= 1000003;
        h ^= (budget == null) ? 0 : budget.hashCode();
        h *= 1000003;
        h ^= (networthChange == null) ? 0 : networthChange.hashCode();
        h *= 1000003;
        h ^= (networthContributor == null) ? 0 : networthContributor.hashCode();
        h *= 1000003;
        h ^= (welcome == null) ? 0 : welcome.hashCode();
        h *= 1000003;
        h ^= (totalspending == null) ? 0 : totalspending.hashCode();
        h *= 1000003;
        h ^= (categoricalSpending == null) ? 0 : categoricalSpending.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads one Weekly by running seven independent section reads after the type name.
     */
    public static final class Mapper implements ResponseFieldMapper<Weekly> {
      /**
       * Seven child mappers, one per section. They are created together with this mapper and
       * reused on every map() call.
       */
      final Bill.Mapper billFieldMapper = new Bill.Mapper();

      final Budget.Mapper budgetFieldMapper = new Budget.Mapper();

      final NetworthChange.Mapper networthChangeFieldMapper = new NetworthChange.Mapper();

      final NetworthContributor.Mapper networthContributorFieldMapper = new NetworthContributor.Mapper();

      final Welcome.Mapper welcomeFieldMapper = new Welcome.Mapper();

      final Totalspending.Mapper totalspendingFieldMapper = new Totalspending.Mapper();

      final CategoricalSpending.Mapper categoricalSpendingFieldMapper = new CategoricalSpending.Mapper();

      @Override
      public Weekly map(ResponseReader reader) {
        // The sections are read in array order. A null section leaves its local variable null, and
        // the sections after it are still read.
        final String __typename = reader.readString($responseFields[0]);
        // Each section uses the same readObject-plus-ObjectReader pattern; only the field index
        // and the child mapper differ between them.
        final Bill bill = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Bill>() {
          @Override
          public Bill read(ResponseReader reader) {
            return billFieldMapper.map(reader);
          }
        });
        final Budget budget = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Budget>() {
          @Override
          public Budget read(ResponseReader reader) {
            return budgetFieldMapper.map(reader);
          }
        });
        final NetworthChange networthChange = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<NetworthChange>() {
          @Override
          public NetworthChange read(ResponseReader reader) {
            return networthChangeFieldMapper.map(reader);
          }
        });
        final NetworthContributor networthContributor = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<NetworthContributor>() {
          @Override
          public NetworthContributor read(ResponseReader reader) {
            return networthContributorFieldMapper.map(reader);
          }
        });
        final Welcome welcome = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Welcome>() {
          @Override
          public Welcome read(ResponseReader reader) {
            return welcomeFieldMapper.map(reader);
          }
        });
        final Totalspending totalspending = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Totalspending>() {
          @Override
          public Totalspending read(ResponseReader reader) {
            return totalspendingFieldMapper.map(reader);
          }
        });
        final CategoricalSpending categoricalSpending = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<CategoricalSpending>() {
          @Override
          public CategoricalSpending read(ResponseReader reader) {
            return categoricalSpendingFieldMapper.map(reader);
          }
        });
        // The argument order must match the constructor's parameter order. Each section has a
        // distinct class, so swapping two section arguments fails to compile instead of silently
        // mixing data.
        return new Weekly(__typename, bill, budget, networthChange, networthContributor, welcome, totalspending, categoricalSpending);
      }
    }
  }

  /**
   * Bills section for one date range: a required list of Bill1 items plus currency and the
   * fromDate and toDate strings. Every field is required, so either the whole section is absent
   * (null in Weekly) or all of these values are present.
   */
  public static class Bill {
    /**
     * forList marks bills as a list that is read item by item in map() and written item by item in
     * marshal(). All five entries are non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("bills", "bills", null, false, Collections.emptyList()),
      ResponseField.forString("currency", "currency", null, false, Collections.emptyList()),
      ResponseField.forString("fromDate", "fromDate", null, false, Collections.emptyList()),
      ResponseField.forString("toDate", "toDate", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * The list reference from the mapper is stored as received. The cached hash and string assume
     * that this list is not changed after construction.
     */
    @NotNull
    final List<Bill1> bills;

    @NotNull
    final String currency;

    /**
     * The dates stay as the response strings; this class never parses or compares them, so any
     * rule about their format or order belongs to callers.
     */
    @NotNull
    final String fromDate;

    @NotNull
    final String toDate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Each of the five references is guarded in turn. The first null among them stops
     * construction, so a Bill with a null list or date never exists.
     */
    public Bill(@NotNull String __typename, @NotNull List<Bill1> bills, @NotNull String currency,
        @NotNull String fromDate, @NotNull String toDate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.bills = Utils.checkNotNull(bills, "bills == null");
      this.currency = Utils.checkNotNull(currency, "currency == null");
      this.fromDate = Utils.checkNotNull(fromDate, "fromDate == null");
      this.toDate = Utils.checkNotNull(toDate, "toDate == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public List<Bill1> bills() {
      return this.bills;
    }

    @NotNull
    public String currency() {
      return this.currency;
    }

    @NotNull
    public String fromDate() {
      return this.fromDate;
    }

    @NotNull
    public String toDate() {
      return this.toDate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeList passes the list to the ListWriter, which writes each Bill1 through its own
          // marshaller in list order. An empty list writes no items.
          writer.writeList($responseFields[1], bills, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The raw List from the callback is cast back to List<Bill1>. The cast is unchecked,
              // and it rests on the list passed to writeList being the bills field itself.
              for (Bill1 $item : (List<Bill1>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          // The three strings follow the list, matching positions 2 to 4.
          writer.writeString($responseFields[2], currency);
          writer.writeString($responseFields[3], fromDate);
          writer.writeString($responseFields[4], toDate);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Bill{"
          + "__typename=" + __typename + ", "
          + "bills=" + bills + ", "
          + "currency=" + currency + ", "
          + "fromDate=" + fromDate + ", "
          + "toDate=" + toDate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Bill) {
        Bill that = (Bill) o;
        // bills is compared with List.equals, element by element, so two Bill objects are equal
        // only when their bills match in the same order; the same bills in a different order are
        // unequal.
        return (this.__typename.equals(that.__typename))
         && (this.bills.equals(that.bills))
         && (this.currency.equals(that.currency))
         && (this.fromDate.equals(that.fromDate))
         && (this.toDate.equals(that.toDate));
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
        // A list's hashCode depends on element order and on each Bill1's own memoized hash.
        h ^= bills.hashCode();
        h *= 1000003;
        h ^= currency.hashCode();
        h *= 1000003;
        h ^= fromDate.hashCode();
        h *= 1000003;
        h ^= toDate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns one bills section into a Bill, reading the list before the three trailing strings.
     */
    public static final class Mapper implements ResponseFieldMapper<Bill> {
      /**
       * A single Bill1 mapper serves every list item. It keeps no state between calls apart from
       * its Provider mapper, so reusing it across items carries nothing from one item to the next.
       */
      final Bill1.Mapper bill1FieldMapper = new Bill1.Mapper();

      @Override
      public Bill map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList calls the ListReader once per element. Each element is then read as an object
        // and passed to the shared Bill1 mapper, giving a list in response order.
        final List<Bill1> bills = reader.readList($responseFields[1], new ResponseReader.ListReader<Bill1>() {
          @Override
          public Bill1 read(ResponseReader.ListItemReader listItemReader) {
            // Two-step nesting: the ListReader receives an item reader, and readObject on that
            // item reader yields a ResponseReader scoped to the item's own fields.
            return listItemReader.readObject(new ResponseReader.ObjectReader<Bill1>() {
              @Override
              public Bill1 read(ResponseReader reader) {
                return bill1FieldMapper.map(reader);
              }
            });
          }
        });
        final String currency = reader.readString($responseFields[2]);
        final String fromDate = reader.readString($responseFields[3]);
        final String toDate = reader.readString($responseFields[4]);
        // All five values are passed in declaration order, and the constructor then guards the
        // four references and the list.
        return new Bill(__typename, bills, currency, fromDate, toDate);
      }
    }
  }

  /**
   * One bill: the amount due as a double, the due date as a string and a required provider object.
   */
  public static class Bill1 {
    /**
     * Four required entries; dueAmount uses forDouble, and provider is the only nested object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forDouble("dueAmount", "dueAmount", null, false, Collections.emptyList()),
      ResponseField.forString("dueDate", "dueDate", null, false, Collections.emptyList()),
      ResponseField.forObject("provider", "provider", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Primitive double, so there is no null state; a valid response must carry a number for it.
     */
    final double dueAmount;

    @NotNull
    final String dueDate;

    /**
     * Required, unlike the optional objects at the Weekly level and above; a Bill1 without a
     * provider cannot be built.
     */
    @NotNull
    final Provider provider;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * dueAmount is stored without range checks, so negative, zero or fractional amounts pass
     * through as sent.
     */
    public Bill1(@NotNull String __typename, double dueAmount, @NotNull String dueDate,
        @NotNull Provider provider) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.dueAmount = dueAmount;
      this.dueDate = Utils.checkNotNull(dueDate, "dueDate == null");
      this.provider = Utils.checkNotNull(provider, "provider == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public double dueAmount() {
      return this.dueAmount;
    }

    @NotNull
    public String dueDate() {
      return this.dueDate;
    }

    @NotNull
    public Provider provider() {
      return this.provider;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeDouble($responseFields[1], dueAmount);
          writer.writeString($responseFields[2], dueDate);
          // provider is never null here thanks to the constructor guard, so its marshaller is
          // called without a null test.
          writer.writeObject($responseFields[3], provider.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Doubles print through Double.toString, so an amount read as 100 appears as
        // dueAmount=100.0, and 12.5 as 12.5.
        $toString = "Bill1{"
          + "__typename=" + __typename + ", "
          + "dueAmount=" + dueAmount + ", "
          + "dueDate=" + dueDate + ", "
          + "provider=" + provider
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Bill1) {
        Bill1 that = (Bill1) o;
        // Doubles compare by bit pattern, as Double.equals does: NaN equals NaN, while 0.0 and
        // -0.0 differ. This keeps equals consistent with the Double.valueOf(dueAmount).hashCode()
        // term below.
        return (this.__typename.equals(that.__typename))
         && (Double.doubleToLongBits(this.dueAmount) == Double.doubleToLongBits(that.dueAmount))
         && (this.dueDate.equals(that.dueDate))
         && (this.provider.equals(that.provider));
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
        // Double.hashCode folds the 64-bit pattern into an int by XORing its high and low halves,
        // so 0.0, whose bits are all zero, contributes 0.
        h ^= Double.valueOf(dueAmount).hashCode();
        h *= 1000003;
        h ^= dueDate.hashCode();
        h *= 1000003;
        h ^= provider.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads a bill's scalar fields in array order and delegates provider to its own mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Bill1> {
      final Provider.Mapper providerFieldMapper = new Provider.Mapper();

      @Override
      public Bill1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The value is assigned to a primitive, so a missing amount cannot be represented here and
        // must not occur in a valid response.
        final double dueAmount = reader.readDouble($responseFields[1]);
        final String dueDate = reader.readString($responseFields[2]);
        // provider is a required object; a null result reaches the constructor guard and stops
        // construction.
        final Provider provider = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Provider>() {
          @Override
          public Provider read(ResponseReader reader) {
            return providerFieldMapper.map(reader);
          }
        });
        return new Bill1(__typename, dueAmount, dueDate, provider);
      }
    }
  }

  /**
   * Leaf object with two required strings and no children, so its Mapper holds no child mapper
   * fields.
   */
  public static class Provider {
    /**
     * Two string entries, both required; no nested reads follow.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both strings are guarded; an empty string is accepted, since only null is rejected.
     */
    public Provider(@NotNull String __typename, @NotNull String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Provider{"
          + "__typename=" + __typename + ", "
          + "name=" + name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Provider) {
        Provider that = (Provider) o;
        return (this.__typename.equals(that.__typename))
         && (this.name.equals(that.name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With __typename hashing to t and name to n, the result is ((1000003 ^ t) × 1000003) ^ n in
      // int arithmetic.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless leaf mapper: two string reads, then the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<Provider> {
      @Override
      public Provider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        return new Provider(__typename, name);
      }
    }
  }

  /**
   * Budget section: current budgets and recommended budgets held as two separate required lists
   * that share one currency. Each list has its own item class and its own category class, Category
   * for budgets and Category1 for recommendations, although both category classes hold the same
   * four fields.
   */
  public static class Budget {
    /**
     * Two list entries at positions 1 and 3, with currency between them; the reads and writes both
     * rely on these positions.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("budgets", "budgets", null, false, Collections.emptyList()),
      ResponseField.forString("currency", "currency", null, false, Collections.emptyList()),
      ResponseField.forList("recommendations", "recommendations", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final List<Budget1> budgets;

    @NotNull
    final String currency;

    /**
     * The element type is Recommendation, not Budget1; a recommendation carries only a budget
     * amount and a category.
     */
    @NotNull
    final List<Recommendation> recommendations;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * All four references are guarded, so both lists are present even when empty.
     */
    public Budget(@NotNull String __typename, @NotNull List<Budget1> budgets,
        @NotNull String currency, @NotNull List<Recommendation> recommendations) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.budgets = Utils.checkNotNull(budgets, "budgets == null");
      this.currency = Utils.checkNotNull(currency, "currency == null");
      this.recommendations = Utils.checkNotNull(recommendations, "recommendations == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public List<Budget1> budgets() {
      return this.budgets;
    }

    @NotNull
    public String currency() {
      return this.currency;
    }

    @NotNull
    public List<Recommendation> recommendations() {
      return this.recommendations;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The two lists are written at array positions 1 and 3 with currency between them, the
          // same order used when reading.
          writer.writeList($responseFields[1], budgets, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Budget1 $item : (List<Budget1>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeString($responseFields[2], currency);
          // The second ListWriter casts to List<Recommendation>. It must stay paired with the
          // recommendations field, or the cast would fail at the first element.
          writer.writeList($responseFields[3], recommendations, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Recommendation $item : (List<Recommendation>) items) {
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
        $toString = "Budget{"
          + "__typename=" + __typename + ", "
          + "budgets=" + budgets + ", "
          + "currency=" + currency + ", "
          + "recommendations=" + recommendations
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Budget) {
        Budget that = (Budget) o;
        // Both lists are compared element by element and in order, so the same budgets in another
        // order make two Budget objects unequal.
        return (this.__typename.equals(that.__typename))
         && (this.budgets.equals(that.budgets))
         && (this.currency.equals(that.currency))
         && (this.recommendations.equals(that.recommendations));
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
        h ^= budgets.hashCode();
        h *= 1000003;
        h ^= currency.hashCode();
        h *= 1000003;
        h ^= recommendations.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads one budget section, filling two lists with two separate item mappers.
     */
    public static final class Mapper implements ResponseFieldMapper<Budget> {
      /**
       * Two child mappers, one per list, each reused for all items of its own list.
       */
      final Budget1.Mapper budget1FieldMapper = new Budget1.Mapper();

      final Recommendation.Mapper recommendationFieldMapper = new Recommendation.Mapper();

      @Override
      public Budget map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final List<Budget1> budgets = reader.readList($responseFields[1], new ResponseReader.ListReader<Budget1>() {
          @Override
          public Budget1 read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Budget1>() {
              @Override
              public Budget1 read(ResponseReader reader) {
                return budget1FieldMapper.map(reader);
              }
            });
          }
        });
        final String currency = reader.readString($responseFields[2]);
        // The second list is read only after currency, at position 3 of the array.
        final List<Recommendation> recommendations = reader.readList($responseFields[3], new ResponseReader.ListReader<Recommendation>() {
          @Override
          public Recommendation read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Recommendation>() {
              @Override
              public Recommendation read(ResponseReader reader) {
                return recommendationFieldMapper.map(reader);
              }
            });
          }
        });
        // Both lists may be empty but never null once the constructor guards pass.
        return new Budget(__typename, budgets, currency, recommendations);
      }
    }
  }

  /**
   * One budget line: planned amount, delta, spent amount, a status string and the category it
   * applies to. The three amounts are independent values from the response; none of them is
   * computed from the others here.
   */
  public static class Budget1 {
    /**
     * Six entries, with three doubles at positions 1, 3 and 5, around the category object and the
     * status string.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forDouble("budgetAmount", "budgetAmount", null, false, Collections.emptyList()),
      ResponseField.forObject("category", "category", null, false, Collections.emptyList()),
      ResponseField.forDouble("deltaAmount", "deltaAmount", null, false, Collections.emptyList()),
      ResponseField.forString("performanceStatus", "performanceStatus", null, false, Collections.emptyList()),
      ResponseField.forDouble("spentAmount", "spentAmount", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    final double budgetAmount;

    @NotNull
    final Category category;

    final double deltaAmount;

    /**
     * Kept as a raw string; no set of allowed values is checked in this class.
     */
    @NotNull
    final String performanceStatus;

    final double spentAmount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The three doubles are stored as sent; only the two strings and category are guarded.
     */
    public Budget1(@NotNull String __typename, double budgetAmount, @NotNull Category category,
        double deltaAmount, @NotNull String performanceStatus, double spentAmount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.budgetAmount = budgetAmount;
      this.category = Utils.checkNotNull(category, "category == null");
      this.deltaAmount = deltaAmount;
      this.performanceStatus = Utils.checkNotNull(performanceStatus, "performanceStatus == null");
      this.spentAmount = spentAmount;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public double budgetAmount() {
      return this.budgetAmount;
    }

    @NotNull
    public Category category() {
      return this.category;
    }

    public double deltaAmount() {
      return this.deltaAmount;
    }

    @NotNull
    public String performanceStatus() {
      return this.performanceStatus;
    }

    public double spentAmount() {
      return this.spentAmount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeDouble($responseFields[1], budgetAmount);
          // category is guarded as non-null, so its marshaller is called directly.
          writer.writeObject($responseFields[2], category.marshaller());
          writer.writeDouble($responseFields[3], deltaAmount);
          writer.writeString($responseFields[4], performanceStatus);
          writer.writeDouble($responseFields[5], spentAmount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Each double prints through Double.toString, for example spentAmount=0.0 for a zero
        // value.
        $toString = "Budget1{"
          + "__typename=" + __typename + ", "
          + "budgetAmount=" + budgetAmount + ", "
          + "category=" + category + ", "
          + "deltaAmount=" + deltaAmount + ", "
          + "performanceStatus=" + performanceStatus + ", "
          + "spentAmount=" + spentAmount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Budget1) {
        Budget1 that = (Budget1) o;
        // The three doubles each compare by bit pattern, so an amount read as -0.0 differs from
        // one read as 0.0, while NaN equals NaN.
        return (this.__typename.equals(that.__typename))
         && (Double.doubleToLongBits(this.budgetAmount) == Double.doubleToLongBits(that.budgetAmount))
         && (this.category.equals(that.category))
         && (Double.doubleToLongBits(this.deltaAmount) == Double.doubleToLongBits(that.deltaAmount))
         && (this.performanceStatus.equals(that.performanceStatus))
         && (Double.doubleToLongBits(this.spentAmount) == Double.doubleToLongBits(that.spentAmount));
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
        h ^= Double.valueOf(budgetAmount).hashCode();
        h *= 1000003;
        h ^= category.hashCode();
        h *= 1000003;
        h ^= Double.valueOf(deltaAmount).hashCode();
        h *= 1000003;
        h ^= performanceStatus.hashCode();
        h *= 1000003;
        h ^= Double.valueOf(spentAmount).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads one budget line, delegating only the nested category.
     */
    public static final class Mapper implements ResponseFieldMapper<Budget1> {
      final Category.Mapper categoryFieldMapper = new Category.Mapper();

      @Override
      public Budget1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final double budgetAmount = reader.readDouble($responseFields[1]);
        // The category object sits between two doubles in the array, so it is read at position 2,
        // before deltaAmount.
        final Category category = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Category>() {
          @Override
          public Category read(ResponseReader reader) {
            return categoryFieldMapper.map(reader);
          }
        });
        // The remaining scalars follow in array order: deltaAmount, performanceStatus,
        // spentAmount.
        final double deltaAmount = reader.readDouble($responseFields[3]);
        final String performanceStatus = reader.readString($responseFields[4]);
        final double spentAmount = reader.readDouble($responseFields[5]);
        return new Budget1(__typename, budgetAmount, category, deltaAmount, performanceStatus, spentAmount);
      }
    }
  }

  /**
   * Category of a budget line: an integer id, a display name and an integer parentId. Both ints
   * are primitives, so a response must always supply them.
   */
  public static class Category {
    /**
     * id and parentId use forInt, so the reader delivers them as integers.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("id", "id", null, false, Collections.emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.emptyList()),
      ResponseField.forInt("parentId", "parentId", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Primitive int with no null state and no range check.
     */
    final int id;

    @NotNull
    final String name;

    /**
     * Also a primitive int; this class attaches no special meaning to any particular value.
     */
    final int parentId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Category(@NotNull String __typename, int id, @NotNull String name, int parentId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = Utils.checkNotNull(name, "name == null");
      this.parentId = parentId;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public int id() {
      return this.id;
    }

    @NotNull
    public String name() {
      return this.name;
    }

    public int parentId() {
      return this.parentId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeInt($responseFields[3], parentId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Category{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "parentId=" + parentId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Category) {
        Category that = (Category) o;
        // ints compare with ==, and name and __typename by String.equals; all four fields must
        // match.
        return (this.__typename.equals(that.__typename))
         && (this.id == that.id)
         && (this.name.equals(that.name))
         && (this.parentId == that.parentId);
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
        // The int is XORed in directly, with no hashCode call. Example: if the product from the
        // step before is 1000003 and id is 5, h becomes 1000003 ^ 5 = 1000006.
        h ^= id;
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        // parentId enters the same way after one more multiply, so swapping id and parentId
        // usually changes the hash.
        h ^= parentId;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless leaf mapper reading four scalars in array order.
     */
    public static final class Mapper implements ResponseFieldMapper<Category> {
      @Override
      public Category map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int id = reader.readInt($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final int parentId = reader.readInt($responseFields[3]);
        return new Category(__typename, id, name, parentId);
      }
    }
  }

  /**
   * One recommended budget: an amount and the Category1 it targets, with no spent or delta
   * figures.
   */
  public static class Recommendation {
    /**
     * Three required entries; category is the only nested object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forDouble("budgetAmount", "budgetAmount", null, false, Collections.emptyList()),
      ResponseField.forObject("category", "category", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    final double budgetAmount;

    /**
     * A Category1, not a Category: the two classes hold the same four fields but are separate
     * types.
     */
    @NotNull
    final Category1 category;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * budgetAmount is stored as given; __typename and category are guarded.
     */
    public Recommendation(@NotNull String __typename, double budgetAmount,
        @NotNull Category1 category) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.budgetAmount = budgetAmount;
      this.category = Utils.checkNotNull(category, "category == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public double budgetAmount() {
      return this.budgetAmount;
    }

    @NotNull
    public Category1 category() {
      return this.category;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeDouble($responseFields[1], budgetAmount);
          writer.writeObject($responseFields[2], category.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Recommendation{"
          + "__typename=" + __typename + ", "
          + "budgetAmount=" + budgetAmount + ", "
          + "category=" + category
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Recommendation) {
        Recommendation that = (Recommendation) o;
        // Double bit compare for budgetAmount, then equality of the nested Category1.
        return (this.__typename.equals(that.__typename))
         && (Double.doubleToLongBits(this.budgetAmount) == Double.doubleToLongBits(that.budgetAmount))
         && (this.category.equals(that.category));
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
        h ^= Double.valueOf(budgetAmount).hashCode();
        h *= 1000003;
        h ^= category.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads one recommendation through its own Category1 mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Recommendation> {
      final Category1.Mapper category1FieldMapper = new Category1.Mapper();

      @Override
      public Recommendation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final double budgetAmount = reader.readDouble($responseFields[1]);
        // The nested object is required and is read last, at position 2.
        final Category1 category = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Category1>() {
          @Override
          public Category1 read(ResponseReader reader) {
            return category1FieldMapper.map(reader);
          }
        });
        return new Recommendation(__typename, budgetAmount, category);
      }
    }
  }

  /**
   * Same four fields as Category, but a separate class used only under Recommendation. A Category
   * and a Category1 with identical values are never equal, because each equals tests instanceof
   * its own class.
   */
  public static class Category1 {
    /**
     * Same layout as Category's array: two required strings and two required ints.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("id", "id", null, false, Collections.emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.emptyList()),
      ResponseField.forInt("parentId", "parentId", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    final int id;

    @NotNull
    final String name;

    final int parentId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Category1(@NotNull String __typename, int id, @NotNull String name, int parentId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = Utils.checkNotNull(name, "name == null");
      this.parentId = parentId;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public int id() {
      return this.id;
    }

    @NotNull
    public String name() {
      return this.name;
    }

    public int parentId() {
      return this.parentId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeInt($responseFields[3], parentId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Category1{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "parentId=" + parentId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Category1) {
        Category1 that = (Category1) o;
        // Only another Category1 can pass this test; a Category with the same values falls through
        // to false.
        return (this.__typename.equals(that.__typename))
         && (this.id == that.id)
         && (this.name.equals(that.name))
         && (this.parentId == that.parentId);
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
        h ^= id;
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= parentId;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless mapper; its reads match Category's mapper step for step but build a Category1.
     */
    public static final class Mapper implements ResponseFieldMapper<Category1> {
      @Override
      public Category1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int id = reader.readInt($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final int parentId = reader.readInt($responseFields[3]);
        return new Category1(__typename, id, name, parentId);
      }
    }
  }

  /**
   * Lists which accounts moved net worth over the fromDate to toDate range. Its fields run
   * contributors, fromDate, currency, toDate, following the query text, and the array,
   * constructor, mapper and marshaller all follow that order.
   */
  public static class NetworthContributor {
    /**
     * fromDate comes before currency here, unlike Bill, so position 2 is a date and position 3 the
     * currency.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("contributors", "contributors", null, false, Collections.emptyList()),
      ResponseField.forString("fromDate", "fromDate", null, false, Collections.emptyList()),
      ResponseField.forString("currency", "currency", null, false, Collections.emptyList()),
      ResponseField.forString("toDate", "toDate", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final List<Contributor> contributors;

    @NotNull
    final String fromDate;

    @NotNull
    final String currency;

    @NotNull
    final String toDate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The parameter order follows the array: list, fromDate, currency, toDate. Three adjacent
     * String parameters mean a swap would compile and pass the guards unnoticed.
     */
    public NetworthContributor(@NotNull String __typename, @NotNull List<Contributor> contributors,
        @NotNull String fromDate, @NotNull String currency, @NotNull String toDate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.contributors = Utils.checkNotNull(contributors, "contributors == null");
      this.fromDate = Utils.checkNotNull(fromDate, "fromDate == null");
      this.currency = Utils.checkNotNull(currency, "currency == null");
      this.toDate = Utils.checkNotNull(toDate, "toDate == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public List<Contributor> contributors() {
      return this.contributors;
    }

    @NotNull
    public String fromDate() {
      return this.fromDate;
    }

    @NotNull
    public String currency() {
      return this.currency;
    }

    @NotNull
    public String toDate() {
      return this.toDate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each Contributor is written through its own marshaller in list order before the three
          // strings.
          writer.writeList($responseFields[1], contributors, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Contributor $item : (List<Contributor>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeString($responseFields[2], fromDate);
          writer.writeString($responseFields[3], currency);
          writer.writeString($responseFields[4], toDate);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "NetworthContributor{"
          + "__typename=" + __typename + ", "
          + "contributors=" + contributors + ", "
          + "fromDate=" + fromDate + ", "
          + "currency=" + currency + ", "
          + "toDate=" + toDate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof NetworthContributor) {
        NetworthContributor that = (NetworthContributor) o;
        // The contributors list is compared in order first, then the three strings.
        return (this.__typename.equals(that.__typename))
         && (this.contributors.equals(that.contributors))
         && (this.fromDate.equals(that.fromDate))
         && (this.currency.equals(that.currency))
         && (this.toDate.equals(that.toDate));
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
        h ^= contributors.hashCode();
        h *= 1000003;
        h ^= fromDate.hashCode();
        h *= 1000003;
        h ^= currency.hashCode();
        h *= 1000003;
        h ^= toDate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the contributors list through one shared Contributor mapper, then three strings.
     */
    public static final class Mapper implements ResponseFieldMapper<NetworthContributor> {
      final Contributor.Mapper contributorFieldMapper = new Contributor.Mapper();

      @Override
      public NetworthContributor map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // One Contributor per list element, in response order; an empty response list yields an
        // empty list.
        final List<Contributor> contributors = reader.readList($responseFields[1], new ResponseReader.ListReader<Contributor>() {
          @Override
          public Contributor read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Contributor>() {
              @Override
              public Contributor read(ResponseReader reader) {
                return contributorFieldMapper.map(reader);
              }
            });
          }
        });
        final String fromDate = reader.readString($responseFields[2]);
        final String currency = reader.readString($responseFields[3]);
        final String toDate = reader.readString($responseFields[4]);
        return new NetworthContributor(__typename, contributors, fromDate, currency, toDate);
      }
    }
  }

  /**
   * One account's share of the change: a double amount, two booleans and the required Account it
   * belongs to. The two flags are stored as sent; nothing here checks them against the sign of
   * amount.
   */
  public static class Contributor {
    /**
     * Two forBoolean entries at positions 2 and 3; account is the only nested object, at the end.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forDouble("amount", "amount", null, false, Collections.emptyList()),
      ResponseField.forBoolean("isIncreased", "isIncreased", null, false, Collections.emptyList()),
      ResponseField.forBoolean("isNetWorthGrown", "isNetWorthGrown", null, false, Collections.emptyList()),
      ResponseField.forObject("account", "account", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    final double amount;

    /**
     * Primitive boolean, so an absent value cannot be stored, and false is a real value, not a
     * default for missing data.
     */
    final boolean isIncreased;

    final boolean isNetWorthGrown;

    @NotNull
    final Account account;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and account are guarded; amount and both flags are primitives.
     */
    public Contributor(@NotNull String __typename, double amount, boolean isIncreased,
        boolean isNetWorthGrown, @NotNull Account account) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.amount = amount;
      this.isIncreased = isIncreased;
      this.isNetWorthGrown = isNetWorthGrown;
      this.account = Utils.checkNotNull(account, "account == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public double amount() {
      return this.amount;
    }

    public boolean isIncreased() {
      return this.isIncreased;
    }

    public boolean isNetWorthGrown() {
      return this.isNetWorthGrown;
    }

    @NotNull
    public Account account() {
      return this.account;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeDouble($responseFields[1], amount);
          writer.writeBoolean($responseFields[2], isIncreased);
          // The flags are written in array order, isIncreased before isNetWorthGrown.
          writer.writeBoolean($responseFields[3], isNetWorthGrown);
          writer.writeObject($responseFields[4], account.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // The flags print as true or false, and amount through Double.toString.
        $toString = "Contributor{"
          + "__typename=" + __typename + ", "
          + "amount=" + amount + ", "
          + "isIncreased=" + isIncreased + ", "
          + "isNetWorthGrown=" + isNetWorthGrown + ", "
          + "account=" + account
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Contributor) {
        Contributor that = (Contributor) o;
        // The booleans compare with ==, being primitives; amount uses the bit-pattern compare.
        return (this.__typename.equals(that.__typename))
         && (Double.doubleToLongBits(this.amount) == Double.doubleToLongBits(that.amount))
         && (this.isIncreased == that.isIncreased)
         && (this.isNetWorthGrown == that.isNetWorthGrown)
         && (this.account.equals(that.account));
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
        h ^= Double.valueOf(amount).hashCode();
        h *= 1000003;
        // Boolean.hashCode yields 1231 for true and 1237 for false, so the two flags feed distinct
        // values into the mix.
        h ^= Boolean.valueOf(isIncreased).hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(isNetWorthGrown).hashCode();
        h *= 1000003;
        h ^= account.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Contributor> {
      /**
       * Built once and reused for every contributor's account.
       */
      final Account.Mapper accountFieldMapper = new Account.Mapper();

      @Override
      public Contributor map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final double amount = reader.readDouble($responseFields[1]);
        // Assigned to a primitive, so the response must carry a boolean here.
        final boolean isIncreased = reader.readBoolean($responseFields[2]);
        final boolean isNetWorthGrown = reader.readBoolean($responseFields[3]);
        final Account account = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Account>() {
          @Override
          public Account read(ResponseReader reader) {
            return accountFieldMapper.map(reader);
          }
        });
        return new Contributor(__typename, amount, isIncreased, isNetWorthGrown, account);
      }
    }
  }

  /**
   * Leaf with four required strings describing an account; type is a plain string, not an enum,
   * and is not checked against any set.
   */
  public static class Account {
    /**
     * All four entries are required strings, so a missing fiName or type stops construction.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("fiName", "fiName", null, false, Collections.emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String fiName;

    @NotNull
    final String name;

    /**
     * Any string is accepted; only null is rejected.
     */
    @NotNull
    final String type;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Account(@NotNull String __typename, @NotNull String fiName, @NotNull String name,
        @NotNull String type) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fiName = Utils.checkNotNull(fiName, "fiName == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.type = Utils.checkNotNull(type, "type == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String fiName() {
      return this.fiName;
    }

    @NotNull
    public String name() {
      return this.name;
    }

    @NotNull
    public String type() {
      return this.type;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], fiName);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Account{"
          + "__typename=" + __typename + ", "
          + "fiName=" + fiName + ", "
          + "name=" + name + ", "
          + "type=" + type
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Account) {
        Account that = (Account) o;
        // All four strings must match exactly, with case counted.
        return (this.__typename.equals(that.__typename))
         && (this.fiName.equals(that.fiName))
         && (this.name.equals(that.name))
         && (this.type.equals(that.type));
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
        h ^= fiName.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless mapper reading four strings in array order.
     */
    public static final class Mapper implements ResponseFieldMapper<Account> {
      @Override
      public Account map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String fiName = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        return new Account(__typename, fiName, name, type);
      }
    }
  }

  /**
   * Net worth movement: a currency, a delta and a percent as doubles, and a list of Networth
   * points. The list sits between the two doubles in the array, at index 3.
   */
  public static class NetworthChange {
    /**
     * Mixed types in one array: two strings, a double, a list, a double; the reads in map() follow
     * the same sequence.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("currency", "currency", null, false, Collections.emptyList()),
      ResponseField.forDouble("delta", "delta", null, false, Collections.emptyList()),
      ResponseField.forList("networth", "networth", null, false, Collections.emptyList()),
      ResponseField.forDouble("percent", "percent", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String currency;

    /**
     * Stored as sent; this class neither computes it from the networth points nor checks it
     * against them.
     */
    final double delta;

    @NotNull
    final List<Networth> networth;

    final double percent;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * currency and the list are guarded; delta and percent are primitives.
     */
    public NetworthChange(@NotNull String __typename, @NotNull String currency, double delta,
        @NotNull List<Networth> networth, double percent) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.currency = Utils.checkNotNull(currency, "currency == null");
      this.delta = delta;
      this.networth = Utils.checkNotNull(networth, "networth == null");
      this.percent = percent;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String currency() {
      return this.currency;
    }

    public double delta() {
      return this.delta;
    }

    @NotNull
    public List<Networth> networth() {
      return this.networth;
    }

    public double percent() {
      return this.percent;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], currency);
          writer.writeDouble($responseFields[2], delta);
          // The series is written point by point, between delta and percent.
          writer.writeList($responseFields[3], networth, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Networth $item : (List<Networth>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeDouble($responseFields[4], percent);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "NetworthChange{"
          + "__typename=" + __typename + ", "
          + "currency=" + currency + ", "
          + "delta=" + delta + ", "
          + "networth=" + networth + ", "
          + "percent=" + percent
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof NetworthChange) {
        NetworthChange that = (NetworthChange) o;
        // The networth list is compared in order, so the same points in another sequence are
        // unequal.
        return (this.__typename.equals(that.__typename))
         && (this.currency.equals(that.currency))
         && (Double.doubleToLongBits(this.delta) == Double.doubleToLongBits(that.delta))
         && (this.networth.equals(that.networth))
         && (Double.doubleToLongBits(this.percent) == Double.doubleToLongBits(that.percent));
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
        h ^= currency.hashCode();
        h *= 1000003;
        h ^= Double.valueOf(delta).hashCode();
        h *= 1000003;
        h ^= networth.hashCode();
        h *= 1000003;
        h ^= Double.valueOf(percent).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<NetworthChange> {
      /**
       * One Networth mapper reused for every point in the series.
       */
      final Networth.Mapper networthFieldMapper = new Networth.Mapper();

      @Override
      public NetworthChange map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String currency = reader.readString($responseFields[1]);
        final double delta = reader.readDouble($responseFields[2]);
        // Points are kept in response order; this class does no sorting by date.
        final List<Networth> networth = reader.readList($responseFields[3], new ResponseReader.ListReader<Networth>() {
          @Override
          public Networth read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Networth>() {
              @Override
              public Networth read(ResponseReader reader) {
                return networthFieldMapper.map(reader);
              }
            });
          }
        });
        // percent is read last, at index 4, after the list.
        final double percent = reader.readDouble($responseFields[4]);
        return new NetworthChange(__typename, currency, delta, networth, percent);
      }
    }
  }

  /**
   * One point in the net worth series: an amount and a date string.
   */
  public static class Networth {
    /**
     * Three required entries, the date kept as a string.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forDouble("amount", "amount", null, false, Collections.emptyList()),
      ResponseField.forString("date", "date", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    final double amount;

    @NotNull
    final String date;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * amount is stored unchecked; the two strings are guarded.
     */
    public Networth(@NotNull String __typename, double amount, @NotNull String date) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.amount = amount;
      this.date = Utils.checkNotNull(date, "date == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public double amount() {
      return this.amount;
    }

    @NotNull
    public String date() {
      return this.date;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeDouble($responseFields[1], amount);
          writer.writeString($responseFields[2], date);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Networth{"
          + "__typename=" + __typename + ", "
          + "amount=" + amount + ", "
          + "date=" + date
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // The bit compare on amount, then exact string match on date.
      if (o instanceof Networth) {
        Networth that = (Networth) o;
        return (this.__typename.equals(that.__typename))
         && (Double.doubleToLongBits(this.amount) == Double.doubleToLongBits(that.amount))
         && (this.date.equals(that.date));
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
        h ^= Double.valueOf(amount).hashCode();
        h *= 1000003;
        h ^= date.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Networth> {
      @Override
      public Networth map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // A primitive read, so each point must carry an amount.
        final double amount = reader.readDouble($responseFields[1]);
        final String date = reader.readString($responseFields[2]);
        return new Networth(__typename, amount, date);
      }
    }
  }

  /**
   * Smallest section: only __typename and a date range, with no figures.
   */
  public static class Welcome {
    /**
     * Three required strings and no nested objects or lists.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("fromDate", "fromDate", null, false, Collections.emptyList()),
      ResponseField.forString("toDate", "toDate", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String fromDate;

    @NotNull
    final String toDate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * All three strings are guarded, so a Welcome always carries both ends of its range.
     */
    public Welcome(@NotNull String __typename, @NotNull String fromDate, @NotNull String toDate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fromDate = Utils.checkNotNull(fromDate, "fromDate == null");
      this.toDate = Utils.checkNotNull(toDate, "toDate == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String fromDate() {
      return this.fromDate;
    }

    @NotNull
    public String toDate() {
      return this.toDate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], fromDate);
          writer.writeString($responseFields[2], toDate);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // For example, Welcome{__typename=T, fromDate=F, toDate=D} for type name T and dates F and
        // D.
        $toString = "Welcome{"
          + "__typename=" + __typename + ", "
          + "fromDate=" + fromDate + ", "
          + "toDate=" + toDate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Welcome) {
        Welcome that = (Welcome) o;
        // The two dates are compared as plain strings, so differently written forms of the same
        // day are unequal.
        return (this.__typename.equals(that.__typename))
         && (this.fromDate.equals(that.fromDate))
         && (this.toDate.equals(that.toDate));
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
        h ^= fromDate.hashCode();
        h *= 1000003;
        h ^= toDate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Welcome> {
      @Override
      public Welcome map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String fromDate = reader.readString($responseFields[1]);
        final String toDate = reader.readString($responseFields[2]);
        return new Welcome(__typename, fromDate, toDate);
      }
    }
  }

  /**
   * Total spending over the fromDate to toDate range, with per-period SpendDetail entries.
   * granularity is an int read with readInt and stored as a primitive.
   */
  public static class Totalspending {
    /**
     * Seven entries. granularity (forInt) sits between the dates and the list, and total is the
     * last double.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("currency", "currency", null, false, Collections.emptyList()),
      ResponseField.forString("fromDate", "fromDate", null, false, Collections.emptyList()),
      ResponseField.forString("toDate", "toDate", null, false, Collections.emptyList()),
      ResponseField.forInt("granularity", "granularity", null, false, Collections.emptyList()),
      ResponseField.forList("spendDetails", "spendDetails", null, false, Collections.emptyList()),
      ResponseField.forDouble("total", "total", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String currency;

    @NotNull
    final String fromDate;

    @NotNull
    final String toDate;

    /**
     * A primitive int with no range check; this class gives no meaning to particular values.
     */
    final int granularity;

    @NotNull
    final List<SpendDetail> spendDetails;

    final double total;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Four references are guarded; granularity and total are primitives.
     */
    public Totalspending(@NotNull String __typename, @NotNull String currency,
        @NotNull String fromDate, @NotNull String toDate, int granularity,
        @NotNull List<SpendDetail> spendDetails, double total) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.currency = Utils.checkNotNull(currency, "currency == null");
      this.fromDate = Utils.checkNotNull(fromDate, "fromDate == null");
      this.toDate = Utils.checkNotNull(toDate, "toDate == null");
      this.granularity = granularity;
      this.spendDetails = Utils.checkNotNull(spendDetails, "spendDetails == null");
      this.total = total;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String currency() {
      return this.currency;
    }

    @NotNull
    public String fromDate() {
      return this.fromDate;
    }

    @NotNull
    public String toDate() {
      return this.toDate;
    }

    public int granularity() {
      return this.granularity;
    }

    @NotNull
    public List<SpendDetail> spendDetails() {
      return this.spendDetails;
    }

    public double total() {
      return this.total;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], currency);
          writer.writeString($responseFields[2], fromDate);
          writer.writeString($responseFields[3], toDate);
          // The int is written with writeInt before the list, in array order.
          writer.writeInt($responseFields[4], granularity);
          writer.writeList($responseFields[5], spendDetails, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (SpendDetail $item : (List<SpendDetail>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeDouble($responseFields[6], total);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Totalspending{"
          + "__typename=" + __typename + ", "
          + "currency=" + currency + ", "
          + "fromDate=" + fromDate + ", "
          + "toDate=" + toDate + ", "
          + "granularity=" + granularity + ", "
          + "spendDetails=" + spendDetails + ", "
          + "total=" + total
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Totalspending) {
        Totalspending that = (Totalspending) o;
        // The int uses ==, the list compares in order, and total compares by bit pattern.
        return (this.__typename.equals(that.__typename))
         && (this.currency.equals(that.currency))
         && (this.fromDate.equals(that.fromDate))
         && (this.toDate.equals(that.toDate))
         && (this.granularity == that.granularity)
         && (this.spendDetails.equals(that.spendDetails))
         && (Double.doubleToLongBits(this.total) == Double.doubleToLongBits(that.total));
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
        h ^= currency.hashCode();
        h *= 1000003;
        h ^= fromDate.hashCode();
        h *= 1000003;
        h ^= toDate.hashCode();
        h *= 1000003;
        // granularity is XORed in directly like the other ints; for example, granularity 0 leaves
        // the product from the step before unchanged.
        h ^= granularity;
        h *= 1000003;
        h ^= spendDetails.hashCode();
        h *= 1000003;
        h ^= Double.valueOf(total).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Totalspending> {
      final SpendDetail.Mapper spendDetailFieldMapper = new SpendDetail.Mapper();

      @Override
      public Totalspending map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String currency = reader.readString($responseFields[1]);
        final String fromDate = reader.readString($responseFields[2]);
        final String toDate = reader.readString($responseFields[3]);
        // Assigned to a primitive int, so a response without it cannot be stored.
        final int granularity = reader.readInt($responseFields[4]);
        final List<SpendDetail> spendDetails = reader.readList($responseFields[5], new ResponseReader.ListReader<SpendDetail>() {
          @Override
          public SpendDetail read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<SpendDetail>() {
              @Override
              public SpendDetail read(ResponseReader reader) {
                return spendDetailFieldMapper.map(reader);
              }
            });
          }
        });
        final double total = reader.readDouble($responseFields[6]);
        return new Totalspending(__typename, currency, fromDate, toDate, granularity, spendDetails, total);
      }
    }
  }

  /**
   * One period within the total: its own date range, an amount and a percent.
   */
  public static class SpendDetail {
    /**
     * Five required entries: three strings, then two doubles.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("fromDate", "fromDate", null, false, Collections.emptyList()),
      ResponseField.forString("toDate", "toDate", null, false, Collections.emptyList()),
      ResponseField.forDouble("amount", "amount", null, false, Collections.emptyList()),
      ResponseField.forDouble("percent", "percent", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String fromDate;

    @NotNull
    final String toDate;

    final double amount;

    final double percent;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The two doubles are stored unchecked; nothing here relates percent to amount or to the
     * parent total.
     */
    public SpendDetail(@NotNull String __typename, @NotNull String fromDate, @NotNull String toDate,
        double amount, double percent) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fromDate = Utils.checkNotNull(fromDate, "fromDate == null");
      this.toDate = Utils.checkNotNull(toDate, "toDate == null");
      this.amount = amount;
      this.percent = percent;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String fromDate() {
      return this.fromDate;
    }

    @NotNull
    public String toDate() {
      return this.toDate;
    }

    public double amount() {
      return this.amount;
    }

    public double percent() {
      return this.percent;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], fromDate);
          writer.writeString($responseFields[2], toDate);
          writer.writeDouble($responseFields[3], amount);
          writer.writeDouble($responseFields[4], percent);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SpendDetail{"
          + "__typename=" + __typename + ", "
          + "fromDate=" + fromDate + ", "
          + "toDate=" + toDate + ", "
          + "amount=" + amount + ", "
          + "percent=" + percent
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SpendDetail) {
        SpendDetail that = (SpendDetail) o;
        // Both doubles use the bit-pattern compare after the three string matches.
        return (this.__typename.equals(that.__typename))
         && (this.fromDate.equals(that.fromDate))
         && (this.toDate.equals(that.toDate))
         && (Double.doubleToLongBits(this.amount) == Double.doubleToLongBits(that.amount))
         && (Double.doubleToLongBits(this.percent) == Double.doubleToLongBits(that.percent));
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
        h ^= fromDate.hashCode();
        h *= 1000003;
        h ^= toDate.hashCode();
        h *= 1000003;
        h ^= Double.valueOf(amount).hashCode();
        h *= 1000003;
        h ^= Double.valueOf(percent).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless mapper reading three strings and two doubles in order.
     */
    public static final class Mapper implements ResponseFieldMapper<SpendDetail> {
      @Override
      public SpendDetail map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String fromDate = reader.readString($responseFields[1]);
        final String toDate = reader.readString($responseFields[2]);
        final double amount = reader.readDouble($responseFields[3]);
        final double percent = reader.readDouble($responseFields[4]);
        return new SpendDetail(__typename, fromDate, toDate, amount, percent);
      }
    }
  }

  /**
   * Spending split by category: a date range, a total, a currency, then the list of
   * CategorySpendDetail items as the last array entry.
   */
  public static class CategoricalSpending {
    /**
     * Unlike Totalspending, total comes before currency here, and the list is last at position 5.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("fromDate", "fromDate", null, false, Collections.emptyList()),
      ResponseField.forString("toDate", "toDate", null, false, Collections.emptyList()),
      ResponseField.forDouble("total", "total", null, false, Collections.emptyList()),
      ResponseField.forString("currency", "currency", null, false, Collections.emptyList()),
      ResponseField.forList("categorySpendDetails", "categorySpendDetails", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String fromDate;

    @NotNull
    final String toDate;

    final double total;

    @NotNull
    final String currency;

    @NotNull
    final List<CategorySpendDetail> categorySpendDetails;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Parameter order: dates, total, currency, list. The guards cover every reference except the
     * primitive total.
     */
    public CategoricalSpending(@NotNull String __typename, @NotNull String fromDate,
        @NotNull String toDate, double total, @NotNull String currency,
        @NotNull List<CategorySpendDetail> categorySpendDetails) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fromDate = Utils.checkNotNull(fromDate, "fromDate == null");
      this.toDate = Utils.checkNotNull(toDate, "toDate == null");
      this.total = total;
      this.currency = Utils.checkNotNull(currency, "currency == null");
      this.categorySpendDetails = Utils.checkNotNull(categorySpendDetails, "categorySpendDetails == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String fromDate() {
      return this.fromDate;
    }

    @NotNull
    public String toDate() {
      return this.toDate;
    }

    public double total() {
      return this.total;
    }

    @NotNull
    public String currency() {
      return this.currency;
    }

    @NotNull
    public List<CategorySpendDetail> categorySpendDetails() {
      return this.categorySpendDetails;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], fromDate);
          writer.writeString($responseFields[2], toDate);
          // total is written as a double at position 3, between toDate and currency.
          writer.writeDouble($responseFields[3], total);
          writer.writeString($responseFields[4], currency);
          writer.writeList($responseFields[5], categorySpendDetails, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (CategorySpendDetail $item : (List<CategorySpendDetail>) items) {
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
        $toString = "CategoricalSpending{"
          + "__typename=" + __typename + ", "
          + "fromDate=" + fromDate + ", "
          + "toDate=" + toDate + ", "
          + "total=" + total + ", "
          + "currency=" + currency + ", "
          + "categorySpendDetails=" + categorySpendDetails
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CategoricalSpending) {
        CategoricalSpending that = (CategoricalSpending) o;
        // The item list is compared last and in order.
        return (this.__typename.equals(that.__typename))
         && (this.fromDate.equals(that.fromDate))
         && (this.toDate.equals(that.toDate))
         && (Double.doubleToLongBits(this.total) == Double.doubleToLongBits(that.total))
         && (this.currency.equals(that.currency))
         && (this.categorySpendDetails.equals(that.categorySpendDetails));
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
        h ^= fromDate.hashCode();
        h *= 1000003;
        h ^= toDate.hashCode();
        h *= 1000003;
        h ^= Double.valueOf(total).hashCode();
        h *= 1000003;
        h ^= currency.hashCode();
        h *= 1000003;
        h ^= categorySpendDetails.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CategoricalSpending> {
      /**
       * One CategorySpendDetail mapper shared across all items of the list.
       */
      final CategorySpendDetail.Mapper categorySpendDetailFieldMapper = new CategorySpendDetail.Mapper();

      @Override
      public CategoricalSpending map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String fromDate = reader.readString($responseFields[1]);
        final String toDate = reader.readString($responseFields[2]);
        final double total = reader.readDouble($responseFields[3]);
        final String currency = reader.readString($responseFields[4]);
        // Items are kept in response order; this class does no sorting by amount or percent.
        final List<CategorySpendDetail> categorySpendDetails = reader.readList($responseFields[5], new ResponseReader.ListReader<CategorySpendDetail>() {
          @Override
          public CategorySpendDetail read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<CategorySpendDetail>() {
              @Override
              public CategorySpendDetail read(ResponseReader reader) {
                return categorySpendDetailFieldMapper.map(reader);
              }
            });
          }
        });
        return new CategoricalSpending(__typename, fromDate, toDate, total, currency, categorySpendDetails);
      }
    }
  }

  /**
   * One category's share: an amount, a percent and the Category2 it belongs to, read last.
   */
  public static class CategorySpendDetail {
    /**
     * Four required entries; the nested category is at position 3.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forDouble("amount", "amount", null, false, Collections.emptyList()),
      ResponseField.forDouble("percent", "percent", null, false, Collections.emptyList()),
      ResponseField.forObject("category", "category", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    final double amount;

    final double percent;

    /**
     * A Category2, a separate type from Category and Category1 despite having the same fields.
     */
    @NotNull
    final Category2 category;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only the two references are guarded; amount and percent are primitives.
     */
    public CategorySpendDetail(@NotNull String __typename, double amount, double percent,
        @NotNull Category2 category) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.amount = amount;
      this.percent = percent;
      this.category = Utils.checkNotNull(category, "category == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public double amount() {
      return this.amount;
    }

    public double percent() {
      return this.percent;
    }

    @NotNull
    public Category2 category() {
      return this.category;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeDouble($responseFields[1], amount);
          writer.writeDouble($responseFields[2], percent);
          // The category is written last through its own marshaller, and is never null after
          // construction.
          writer.writeObject($responseFields[3], category.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CategorySpendDetail{"
          + "__typename=" + __typename + ", "
          + "amount=" + amount + ", "
          + "percent=" + percent + ", "
          + "category=" + category
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CategorySpendDetail) {
        CategorySpendDetail that = (CategorySpendDetail) o;
        // Two bit-pattern double compares, then the nested Category2 compare.
        return (this.__typename.equals(that.__typename))
         && (Double.doubleToLongBits(this.amount) == Double.doubleToLongBits(that.amount))
         && (Double.doubleToLongBits(this.percent) == Double.doubleToLongBits(that.percent))
         && (this.category.equals(that.category));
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
        h ^= Double.valueOf(amount).hashCode();
        h *= 1000003;
        h ^= Double.valueOf(percent).hashCode();
        h *= 1000003;
        h ^= category.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CategorySpendDetail> {
      final Category2.Mapper category2FieldMapper = new Category2.Mapper();

      @Override
      public CategorySpendDetail map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final double amount = reader.readDouble($responseFields[1]);
        final double percent = reader.readDouble($responseFields[2]);
        // The nested category is required; a null result reaches the constructor guard.
        final Category2 category = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Category2>() {
          @Override
          public Category2 read(ResponseReader reader) {
            return category2FieldMapper.map(reader);
          }
        });
        return new CategorySpendDetail(__typename, amount, percent, category);
      }
    }
  }

  /**
   * Third copy of the four-field category shape, used only under CategorySpendDetail. It is never
   * equal to a Category or Category1 holding the same values.
   */
  public static class Category2 {
    /**
     * Same layout as Category's array: __typename, an int id, a name and an int parentId.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("id", "id", null, false, Collections.emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.emptyList()),
      ResponseField.forInt("parentId", "parentId", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    final int id;

    @NotNull
    final String name;

    final int parentId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Category2(@NotNull String __typename, int id, @NotNull String name, int parentId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = Utils.checkNotNull(name, "name == null");
      this.parentId = parentId;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public int id() {
      return this.id;
    }

    @NotNull
    public String name() {
      return this.name;
    }

    public int parentId() {
      return this.parentId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeInt($responseFields[3], parentId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Category2{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "parentId=" + parentId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Only another Category2 can pass this test.
      if (o instanceof Category2) {
        Category2 that = (Category2) o;
        return (this.__typename.equals(that.__typename))
         && (this.id == that.id)
         && (this.name.equals(that.name))
         && (this.parentId == that.parentId);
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
        // Example: if the product from the step before is 2000006 and id is 1, h becomes 2000006 ^
        // 1 = 2000007.
        h ^= id;
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= parentId;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless leaf mapper; its four reads finish the deepest branch of the tree.
     */
    public static final class Mapper implements ResponseFieldMapper<Category2> {
      @Override
      public Category2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int id = reader.readInt($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final int parentId = reader.readInt($responseFields[3]);
        return new Category2(__typename, id, name, parentId);
      }
    }
  }
}
