/*
 * Builds the GetMoneySpotlights GraphQL query for the Apollo Android runtime and turns its
 * response into immutable Java objects. A caller creates the query with a non-null currentDate,
 * directly or through Builder. Variables holds that date both as a value map and as a marshaller
 * that writes it by name. The runtime sends QUERY_DOCUMENT or OPERATION_ID with those variables,
 * then uses responseFieldMapper: Data.Mapper reads consumer and hands off to the mappers of
 * Consumer, Finance, MintMoneySpotlight, MoneySpotlight and DataSet in turn, each reading fields
 * by the entries of its own $responseFields. Each marshaller walks the same tree the other way to
 * write a response back out.
 */
package com.intuit.moneyspotlights.apollo;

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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data serves as both the parsed type and the wrapped type, which is why wrapData can return its
 * argument; the only per-instance state is the Variables built in the constructor.
 */
public final class GetMoneySpotlightsQuery implements Query<GetMoneySpotlightsQuery.Data, GetMoneySpotlightsQuery.Data, GetMoneySpotlightsQuery.Variables> {
  /**
   * Returned as is by operationId(); nothing in this class computes or checks it against
   * QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "ddb9af39a79d2be6410b3f09a0fbc4d0ef4a1bcbdcef9706f838be391641219f";

  /**
   * The selections here must stay in step with the $responseFields arrays below: every field named
   * there is selected here, every object level below the root also selects __typename (which each
   * nested class requires to be non-null), and $currentDate is the one declared variable, typed
   * String! to match the non-null checks on the date.
   */
  public static final String QUERY_DOCUMENT = "query GetMoneySpotlights($currentDate: String!) {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    finance {\n"
      + "      __typename\n"
      + "      mintMoneySpotlight(currentDate: $currentDate) {\n"
      + "        __typename\n"
      + "        moneySpotlight {\n"
      + "          __typename\n"
      + "          id\n"
      + "          row\n"
      + "          column\n"
      + "          chartType\n"
      + "          title\n"
      + "          dataSet {\n"
      + "            __typename\n"
      + "            categoryId\n"
      + "            value\n"
      + "            amount\n"
      + "            budgetAmount\n"
      + "            date\n"
      + "            label\n"
      + "          }\n"
      + "          formattedSubtitle\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * One shared instance, returned by name(); the string matches the operation name on the first
   * line of QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetMoneySpotlights";
    }
  };

  private final GetMoneySpotlightsQuery.Variables variables;

  /**
   * A null currentDate fails here through Utils.checkNotNull, so every query holds a non-null
   * variable; the Variables object is built once and variables() returns that same instance every
   * time.
   */
  public GetMoneySpotlightsQuery(@NotNull String currentDate) {
    Utils.checkNotNull(currentDate, "currentDate == null");
    variables = new GetMoneySpotlightsQuery.Variables(currentDate);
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
  public GetMoneySpotlightsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetMoneySpotlightsQuery.Data> responseFieldMapper() {
    // A new Data.Mapper on each call; each mapper builds its nested mappers once as fields, so the
    // whole chain down to DataSet.Mapper exists per top-level mapper.
    return new GetMoneySpotlightsQuery.Data.Mapper();
  }

  @Override
  public GetMoneySpotlightsQuery.Data wrapData(GetMoneySpotlightsQuery.Data data) {
    // Nothing to unwrap, because the query's data type and result type are both Data.
    return data;
  }

  public static Builder builder() {
    // The Builder constructor is package-private, so code outside this package gets a Builder only
    // through this method.
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    /**
     * Starts as null despite the annotation; a missing date is reported by build(), not by the
     * setter.
     */
    @NotNull
    private String currentDate;

    Builder() {
    }

    /**
     * Accepts null without a check; calling it again replaces the earlier date.
     */
    public Builder currentDate(@NotNull String currentDate) {
      this.currentDate = currentDate;
      return this;
    }

    public GetMoneySpotlightsQuery build() {
      // Checked here before the constructor repeats the same check, so a Builder whose date was
      // never set fails at build() with the message currentDate == null.
      Utils.checkNotNull(currentDate, "currentDate == null");
      return new GetMoneySpotlightsQuery(currentDate);
    }
  }

  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String currentDate;

    /**
     * Insertion-ordered map with the single entry currentDate; the key must equal the variable
     * name in QUERY_DOCUMENT and the variableName in Finance's argument map.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so Variables are only created by this query's constructor; the field and
     * the map entry always get the same value.
     */
    Variables(@NotNull String currentDate) {
      this.currentDate = currentDate;
      this.valueMap.put("currentDate", currentDate);
    }

    @NotNull
    public String currentDate() {
      return currentDate;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot add or remove variables; the map is written only in the
      // constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the same name and value as valueMap, as a string, matching the String! type
          // declared for $currentDate.
          writer.writeString("currentDate", currentDate);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The root has one entry, consumer, optional (the fourth argument is true) and without
     * arguments; no __typename is read at this level. Index 0 is what both the marshaller and the
     * Mapper use.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.emptyList())
    };

    @Nullable
    final GetMoneySpotlightsQuery.Consumer consumer;

    /**
     * Cache for toString, built on the first call and reused afterwards; it reflects the nested
     * objects as they were at that first call.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode is written; as both are volatile, a thread that sees true also sees
     * the stored hash. Two threads may both compute the hash at first, but they store the same
     * value.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable GetMoneySpotlightsQuery.Consumer consumer) {
      this.consumer = consumer;
    }

    @Nullable
    public GetMoneySpotlightsQuery.Consumer consumer() {
      return this.consumer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // consumer may be null, so its nested marshaller is requested only when it exists;
          // otherwise null is handed to the writer for this field.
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
        // Two Data values are equal when both consumers are null or the consumers are equal, which
        // recurses through the nested equals methods down to DataSet.
        return (this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same scheme in every class here: start at 1 and, for each field, multiply by 1000003 and
        // then XOR that field's hash, with null counting as 0. With consumer null: 1 × 1000003 =
        // 1000003, and XOR 0 leaves 1000003. The multiplication wraps on int overflow, which only
        // scrambles the bits further.
        int h = 1;
        h *= 1000003;
        h ^= (consumer == null) ? 0 : consumer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsQuery.Data> {
      final GetMoneySpotlightsQuery.Consumer.Mapper consumerFieldMapper = new GetMoneySpotlightsQuery.Consumer.Mapper();

      @Override
      public GetMoneySpotlightsQuery.Data map(ResponseReader reader) {
        // readObject gets the field entry and a reader for the nested object; the nested read is
        // delegated to the Consumer.Mapper held in consumerFieldMapper.
        final GetMoneySpotlightsQuery.Consumer consumer = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetMoneySpotlightsQuery.Consumer>() {
          @Override
          public GetMoneySpotlightsQuery.Consumer read(ResponseReader reader) {
            return consumerFieldMapper.map(reader);
          }
        });
        return new GetMoneySpotlightsQuery.Data(consumer);
      }
    }
  }

  public static class Consumer {
    /**
     * Index 0 (__typename, required) and index 1 (finance, optional) are the positions the
     * marshaller and the Mapper use; reordering entries here without updating both would read or
     * write the wrong field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("finance", "finance", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final GetMoneySpotlightsQuery.Finance finance;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Consumer(@NotNull String __typename, @Nullable GetMoneySpotlightsQuery.Finance finance) {
      // __typename is the one required field at every nested level; a null here throws at
      // construction, so a response object lacking it fails while being mapped.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.finance = finance;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public GetMoneySpotlightsQuery.Finance finance() {
      return this.finance;
    }

    @SuppressWarnings("unchecked")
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Consumer) {
        Consumer that = (Consumer) o;
        // __typename is never null after the constructor, so equals is called on it directly; the
        // nullable finance goes through the null-aware comparison.
        return this.__typename.equals(that.__typename)
         && (this.finance == null ? that.finance == null : this.finance.equals(that.finance));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // For example, h becomes 1000003 XOR the type name's hash, and that result is multiplied
        // by 1000003 again before finance's hash, or 0 if finance is null, is mixed in.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (finance == null) ? 0 : finance.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsQuery.Consumer> {
      final GetMoneySpotlightsQuery.Finance.Mapper financeFieldMapper = new GetMoneySpotlightsQuery.Finance.Mapper();

      @Override
      public GetMoneySpotlightsQuery.Consumer map(ResponseReader reader) {
        // Fields are read in the order of $responseFields, which is also their order under
        // consumer in QUERY_DOCUMENT.
        final String __typename = reader.readString($responseFields[0]);
        final GetMoneySpotlightsQuery.Finance finance = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<GetMoneySpotlightsQuery.Finance>() {
          @Override
          public GetMoneySpotlightsQuery.Finance read(ResponseReader reader) {
            return financeFieldMapper.map(reader);
          }
        });
        return new GetMoneySpotlightsQuery.Consumer(__typename, finance);
      }
    }
  }

  /**
   * Holds __typename and the optional mintMoneySpotlight, which is the only field in the document
   * that takes an argument.
   */
  public static class Finance {
    /**
     * The argument map binds mintMoneySpotlight's currentDate argument to the operation variable
     * named currentDate, as a value of kind Variable rather than a literal. That variable name
     * must stay equal to the key put into Variables.valueMap, to the name written by the Variables
     * marshaller and to $currentDate in QUERY_DOCUMENT. Renaming any one of these on its own
     * breaks the binding.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("mintMoneySpotlight", "mintMoneySpotlight", new UnmodifiableMapBuilder<String, Object>(1)
        .put("currentDate", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "currentDate")
        .build())
      .build(), true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final GetMoneySpotlightsQuery.MintMoneySpotlight mintMoneySpotlight;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * mintMoneySpotlight may be null; only __typename is checked.
     */
    public Finance(@NotNull String __typename,
        @Nullable GetMoneySpotlightsQuery.MintMoneySpotlight mintMoneySpotlight) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.mintMoneySpotlight = mintMoneySpotlight;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public GetMoneySpotlightsQuery.MintMoneySpotlight mintMoneySpotlight() {
      return this.mintMoneySpotlight;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null mintMoneySpotlight passes null to writeObject; otherwise the nested marshaller
          // writes its __typename and its list.
          writer.writeObject($responseFields[1], mintMoneySpotlight != null ? mintMoneySpotlight.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Finance{"
          + "__typename=" + __typename + ", "
          + "mintMoneySpotlight=" + mintMoneySpotlight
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
         && (this.mintMoneySpotlight == null ? that.mintMoneySpotlight == null : this.mintMoneySpotlight.equals(that.mintMoneySpotlight));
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
        h ^= (mintMoneySpotlight == null) ? 0 : mintMoneySpotlight.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsQuery.Finance> {
      final GetMoneySpotlightsQuery.MintMoneySpotlight.Mapper mintMoneySpotlightFieldMapper = new GetMoneySpotlightsQuery.MintMoneySpotlight.Mapper();

      @Override
      public GetMoneySpotlightsQuery.Finance map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads mintMoneySpotlight through the field entry that carries the currentDate argument
        // binding; the nested object is built by MintMoneySpotlight.Mapper.
        final GetMoneySpotlightsQuery.MintMoneySpotlight mintMoneySpotlight = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<GetMoneySpotlightsQuery.MintMoneySpotlight>() {
          @Override
          public GetMoneySpotlightsQuery.MintMoneySpotlight read(ResponseReader reader) {
            return mintMoneySpotlightFieldMapper.map(reader);
          }
        });
        return new GetMoneySpotlightsQuery.Finance(__typename, mintMoneySpotlight);
      }
    }
  }

  /**
   * Holds the optional moneySpotlight list selected under mintMoneySpotlight.
   */
  public static class MintMoneySpotlight {
    /**
     * forList marks moneySpotlight as a list; the element type is not part of the field entry but
     * comes from the ListReader and ListWriter passed in by the Mapper and the marshaller.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("moneySpotlight", "moneySpotlight", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final List<GetMoneySpotlightsQuery.MoneySpotlight> moneySpotlight;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MintMoneySpotlight(@NotNull String __typename,
        @Nullable List<GetMoneySpotlightsQuery.MoneySpotlight> moneySpotlight) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.moneySpotlight = moneySpotlight;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<GetMoneySpotlightsQuery.MoneySpotlight> moneySpotlight() {
      return this.moneySpotlight;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each item is cast to MoneySpotlight and written as a nested object through its own
          // marshaller, keeping list order.
          writer.writeList($responseFields[1], moneySpotlight, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((GetMoneySpotlightsQuery.MoneySpotlight) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MintMoneySpotlight{"
          + "__typename=" + __typename + ", "
          + "moneySpotlight=" + moneySpotlight
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MintMoneySpotlight) {
        MintMoneySpotlight that = (MintMoneySpotlight) o;
        return this.__typename.equals(that.__typename)
         && (this.moneySpotlight == null ? that.moneySpotlight == null : this.moneySpotlight.equals(that.moneySpotlight));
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
        // List.hashCode combines element hashes in order, so the same spotlights in another order
        // hash differently, which agrees with the order-sensitive List.equals used in equals
        // above.
        h ^= (moneySpotlight == null) ? 0 : moneySpotlight.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsQuery.MintMoneySpotlight> {
      final GetMoneySpotlightsQuery.MoneySpotlight.Mapper moneySpotlightFieldMapper = new GetMoneySpotlightsQuery.MoneySpotlight.Mapper();

      @Override
      public GetMoneySpotlightsQuery.MintMoneySpotlight map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList calls this ListReader once per element; each element is read as an object and
        // handed to MoneySpotlight.Mapper, so the list keeps response order.
        final List<GetMoneySpotlightsQuery.MoneySpotlight> moneySpotlight = reader.readList($responseFields[1], new ResponseReader.ListReader<GetMoneySpotlightsQuery.MoneySpotlight>() {
          @Override
          public GetMoneySpotlightsQuery.MoneySpotlight read(
              ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetMoneySpotlightsQuery.MoneySpotlight>() {
              @Override
              public GetMoneySpotlightsQuery.MoneySpotlight read(ResponseReader reader) {
                return moneySpotlightFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetMoneySpotlightsQuery.MintMoneySpotlight(__typename, moneySpotlight);
      }
    }
  }

  public static class MoneySpotlight {
    /**
     * Eight entries, and each index is reused by the marshaller and the Mapper (row is 2, dataSet
     * is 6); every field except __typename is optional. row and column are read as ints, giving
     * the Integer fields below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.emptyList()),
      ResponseField.forInt("row", "row", null, true, Collections.emptyList()),
      ResponseField.forInt("column", "column", null, true, Collections.emptyList()),
      ResponseField.forString("chartType", "chartType", null, true, Collections.emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.emptyList()),
      ResponseField.forList("dataSet", "dataSet", null, true, Collections.emptyList()),
      ResponseField.forString("formattedSubtitle", "formattedSubtitle", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String id;

    /**
     * Integer rather than int, so a row that is absent or null in the response stays null here.
     */
    @Nullable
    final Integer row;

    @Nullable
    final Integer column;

    @Nullable
    final String chartType;

    @Nullable
    final String title;

    @Nullable
    final List<GetMoneySpotlightsQuery.DataSet> dataSet;

    @Nullable
    final String formattedSubtitle;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * dataSet is stored as passed, like the lists in MintMoneySpotlight. Changing that list later
     * leaves the cached toString and hashCode stale.
     */
    public MoneySpotlight(@NotNull String __typename, @Nullable String id, @Nullable Integer row,
        @Nullable Integer column, @Nullable String chartType, @Nullable String title,
        @Nullable List<GetMoneySpotlightsQuery.DataSet> dataSet,
        @Nullable String formattedSubtitle) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.row = row;
      this.column = column;
      this.chartType = chartType;
      this.title = title;
      this.dataSet = dataSet;
      this.formattedSubtitle = formattedSubtitle;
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
    public Integer row() {
      return this.row;
    }

    @Nullable
    public Integer column() {
      return this.column;
    }

    @Nullable
    public String chartType() {
      return this.chartType;
    }

    @Nullable
    public String title() {
      return this.title;
    }

    @Nullable
    public List<GetMoneySpotlightsQuery.DataSet> dataSet() {
      return this.dataSet;
    }

    @Nullable
    public String formattedSubtitle() {
      return this.formattedSubtitle;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          // writeInt receives the boxed Integer, so a null row is passed on as null rather than
          // unboxed.
          writer.writeInt($responseFields[2], row);
          writer.writeInt($responseFields[3], column);
          writer.writeString($responseFields[4], chartType);
          writer.writeString($responseFields[5], title);
          // The nested DataSet list is written element by element through each item's marshaller,
          // between title and formattedSubtitle as in the field order.
          writer.writeList($responseFields[6], dataSet, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((GetMoneySpotlightsQuery.DataSet) item).marshaller());
              }
            }
          });
          writer.writeString($responseFields[7], formattedSubtitle);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MoneySpotlight{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "row=" + row + ", "
          + "column=" + column + ", "
          + "chartType=" + chartType + ", "
          + "title=" + title + ", "
          + "dataSet=" + dataSet + ", "
          + "formattedSubtitle=" + formattedSubtitle
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MoneySpotlight) {
        MoneySpotlight that = (MoneySpotlight) o;
        // Compares all eight fields; dataSet uses List.equals, which compares DataSet elements
        // with DataSet.equals, position by position.
        return this.__typename.equals(that.__typename)
         && (this.id == null ? that.id == null : this.id.equals(that.id))
         && (this.row == null ? that.row == null : this.row.equals(that.row))
         && (this.column == null ? that.column == null : this.column.equals(that.column))
         && (this.chartType == null ? that.chartType == null : this.chartType.equals(that.chartType))
         && (this.title == null ? that.title == null : this.title.equals(that.title))
         && (this.dataSet == null ? that.dataSet == null : this.dataSet.equals(that.dataSet))
         && (this.formattedSubtitle == null ? that.formattedSubtitle == null : this.formattedSubtitle.equals(that.formattedSubtitle));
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
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (row == null) ? 0 : row.hashCode();
        h *= 1000003;
        h ^= (column == null) ? 0 : column.hashCode();
        h *= 1000003;
        h ^= (chartType == null) ? 0 : chartType.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (dataSet == null) ? 0 : dataSet.hashCode();
        h *= 1000003;
        h ^= (formattedSubtitle == null) ? 0 : formattedSubtitle.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsQuery.MoneySpotlight> {
      final GetMoneySpotlightsQuery.DataSet.Mapper dataSetFieldMapper = new GetMoneySpotlightsQuery.DataSet.Mapper();

      @Override
      public GetMoneySpotlightsQuery.MoneySpotlight map(ResponseReader reader) {
        // The locals line up with the constructor parameters by position; swapping two reads of
        // the same type, such as row and column, would still compile but exchange the values.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final Integer row = reader.readInt($responseFields[2]);
        final Integer column = reader.readInt($responseFields[3]);
        final String chartType = reader.readString($responseFields[4]);
        final String title = reader.readString($responseFields[5]);
        // Each dataSet element is read as an object by the shared dataSetFieldMapper; that Mapper
        // keeps no state between calls, so one instance serves every element.
        final List<GetMoneySpotlightsQuery.DataSet> dataSet = reader.readList($responseFields[6], new ResponseReader.ListReader<GetMoneySpotlightsQuery.DataSet>() {
          @Override
          public GetMoneySpotlightsQuery.DataSet read(
              ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetMoneySpotlightsQuery.DataSet>() {
              @Override
              public GetMoneySpotlightsQuery.DataSet read(ResponseReader reader) {
                return dataSetFieldMapper.map(reader);
              }
            });
          }
        });
        final String formattedSubtitle = reader.readString($responseFields[7]);
        return new GetMoneySpotlightsQuery.MoneySpotlight(__typename, id, row, column, chartType, title, dataSet, formattedSubtitle);
      }
    }
  }

  public static class DataSet {
    /**
     * Seven entries: categoryId as Int, value, amount and budgetAmount as Double, date and label
     * as String. date stays plain text; nothing in this class parses it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("categoryId", "categoryId", null, true, Collections.emptyList()),
      ResponseField.forDouble("value", "value", null, true, Collections.emptyList()),
      ResponseField.forDouble("amount", "amount", null, true, Collections.emptyList()),
      ResponseField.forDouble("budgetAmount", "budgetAmount", null, true, Collections.emptyList()),
      ResponseField.forString("date", "date", null, true, Collections.emptyList()),
      ResponseField.forString("label", "label", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Integer categoryId;

    /**
     * Double wrappers allow null; equals below uses Double.equals, under which NaN equals NaN and
     * 0.0 differs from -0.0, unlike the == operator.
     */
    @Nullable
    final Double value;

    @Nullable
    final Double amount;

    @Nullable
    final Double budgetAmount;

    @Nullable
    final String date;

    @Nullable
    final String label;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DataSet(@NotNull String __typename, @Nullable Integer categoryId, @Nullable Double value,
        @Nullable Double amount, @Nullable Double budgetAmount, @Nullable String date,
        @Nullable String label) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.categoryId = categoryId;
      this.value = value;
      this.amount = amount;
      this.budgetAmount = budgetAmount;
      this.date = date;
      this.label = label;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Integer categoryId() {
      return this.categoryId;
    }

    @Nullable
    public Double value() {
      return this.value;
    }

    @Nullable
    public Double amount() {
      return this.amount;
    }

    @Nullable
    public Double budgetAmount() {
      return this.budgetAmount;
    }

    @Nullable
    public String date() {
      return this.date;
    }

    @Nullable
    public String label() {
      return this.label;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], categoryId);
          // The three amounts are written as doubles in $responseFields order, so indexes 2 to 4
          // must remain the Double entries.
          writer.writeDouble($responseFields[2], value);
          writer.writeDouble($responseFields[3], amount);
          writer.writeDouble($responseFields[4], budgetAmount);
          writer.writeString($responseFields[5], date);
          writer.writeString($responseFields[6], label);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DataSet{"
          + "__typename=" + __typename + ", "
          + "categoryId=" + categoryId + ", "
          + "value=" + value + ", "
          + "amount=" + amount + ", "
          + "budgetAmount=" + budgetAmount + ", "
          + "date=" + date + ", "
          + "label=" + label
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DataSet) {
        DataSet that = (DataSet) o;
        return this.__typename.equals(that.__typename)
         && (this.categoryId == null ? that.categoryId == null : this.categoryId.equals(that.categoryId))
         && (this.value == null ? that.value == null : this.value.equals(that.value))
         && (this.amount == null ? that.amount == null : this.amount.equals(that.amount))
         && (this.budgetAmount == null ? that.budgetAmount == null : this.budgetAmount.equals(that.budgetAmount))
         && (this.date == null ? that.date == null : this.date.equals(that.date))
         && (this.label == null ? that.label == null : this.label.equals(that.label));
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
        h ^= (categoryId == null) ? 0 : categoryId.hashCode();
        h *= 1000003;
        // Double.hashCode is derived from the value's bits, so it agrees with the Double.equals
        // comparison used in equals.
        h ^= (value == null) ? 0 : value.hashCode();
        h *= 1000003;
        h ^= (amount == null) ? 0 : amount.hashCode();
        h *= 1000003;
        h ^= (budgetAmount == null) ? 0 : budgetAmount.hashCode();
        h *= 1000003;
        h ^= (date == null) ? 0 : date.hashCode();
        h *= 1000003;
        h ^= (label == null) ? 0 : label.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsQuery.DataSet> {
      /**
       * DataSet has no nested objects, so this Mapper holds no sub-mapper and reads only scalar
       * fields.
       */
      @Override
      public GetMoneySpotlightsQuery.DataSet map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer categoryId = reader.readInt($responseFields[1]);
        final Double value = reader.readDouble($responseFields[2]);
        final Double amount = reader.readDouble($responseFields[3]);
        final Double budgetAmount = reader.readDouble($responseFields[4]);
        final String date = reader.readString($responseFields[5]);
        final String label = reader.readString($responseFields[6]);
        return new GetMoneySpotlightsQuery.DataSet(__typename, categoryId, value, amount, budgetAmount, date, label);
      }
    }
  }
}
