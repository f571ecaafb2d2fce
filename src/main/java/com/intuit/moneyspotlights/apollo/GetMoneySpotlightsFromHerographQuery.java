/*
 * Builds one read query over a single string variable, currentDate, and turns its JSON response
 * into a tree of immutable value objects. A caller creates the query through the constructor or
 * through Builder, and both reject a null date. The query then exposes its fixed text, identifier
 * and name, plus a Variables object that writes currentDate. To read a response,
 * responseFieldMapper() supplies Data.Mapper, whose mapper fields pass each nested object or list
 * item on to the next type's Mapper, from Consumer down through Finance and MintOverviewChart to
 * the five item types and DataSet. Each type's marshaller() writes the same tree back out, and
 * both directions index that type's static $responseFields array by position.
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
 * Uses Data as both the raw and the wrapped result type, which is why wrapData hands its argument
 * back unchanged. An instance holds nothing but its Variables, so two queries built with the same
 * date differ only in that object.
 */
public final class GetMoneySpotlightsFromHerographQuery implements Query<GetMoneySpotlightsFromHerographQuery.Data, GetMoneySpotlightsFromHerographQuery.Data, GetMoneySpotlightsFromHerographQuery.Variables> {
  /**
   * Constant identifier returned by operationId(). It does not depend on currentDate, so every
   * instance of this query reports the same string whatever date it was built with.
   */
  public static final String OPERATION_ID = "f9911ae4df91a4f509c46a85ff62dfeb415883dce331f1110706470d638acab4";

  /**
   * Text sent for the query. It declares $currentDate as a required String and passes it only to
   * mintOverviewChart. Every object level also selects __typename, which is why each nested type
   * below keeps a non-null __typename field. At each level the selection order matches the
   * $responseFields array of the type that reads that level, field for field.
   */
  public static final String QUERY_DOCUMENT = "query GetMoneySpotlightsFromHerograph($currentDate: String!) {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    finance {\n"
      + "      __typename\n"
      + "      mintOverviewChart(currentDate: $currentDate) {\n"
      + "        __typename\n"
      + "        forecastedSpendingCategories {\n"
      + "          __typename\n"
      + "          amount\n"
      + "          budgetAmount\n"
      + "          categoryId\n"
      + "          value\n"
      + "        }\n"
      + "        forecastDataPoints {\n"
      + "          __typename\n"
      + "          date\n"
      + "          value\n"
      + "        }\n"
      + "        topCategories {\n"
      + "          __typename\n"
      + "          categoryId\n"
      + "          value\n"
      + "          amount\n"
      + "          eomAmount\n"
      + "          percentage\n"
      + "        }\n"
      + "        topOverBudgetCategories {\n"
      + "          __typename\n"
      + "          categoryId\n"
      + "          value\n"
      + "          amount\n"
      + "          eomAmount\n"
      + "          budgetAmount\n"
      + "        }\n"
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
   * A single shared, stateless name object. name() returns this same instance for every query
   * instance instead of allocating a new one per call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetMoneySpotlightsFromHerograph";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() returns the same object on
   * every call for the life of the query.
   */
  private final GetMoneySpotlightsFromHerographQuery.Variables variables;

  /**
   * Fails fast on a null date through Utils.checkNotNull, before any Variables object exists, so a
   * constructed query never carries a null variable. No format check is made on the string: any
   * non-null text, including an empty one, is accepted and later written as is.
   */
  public GetMoneySpotlightsFromHerographQuery(@NotNull String currentDate) {
    Utils.checkNotNull(currentDate, "currentDate == null");
    variables = new GetMoneySpotlightsFromHerographQuery.Variables(currentDate);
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
  public GetMoneySpotlightsFromHerographQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call. That mapper eagerly creates the Consumer mapper,
   * which creates the Finance mapper and so on down the tree, so a single call builds the whole
   * chain of mappers that one response is read with.
   */
  @Override
  public ResponseFieldMapper<GetMoneySpotlightsFromHerographQuery.Data> responseFieldMapper() {
    return new GetMoneySpotlightsFromHerographQuery.Data.Mapper();
  }

  @Override
  public GetMoneySpotlightsFromHerographQuery.Data wrapData(GetMoneySpotlightsFromHerographQuery.Data data) {
    return data;
  }

  /**
   * Entry point for Builder, whose constructor is package-private, so outside code obtains
   * builders only here. The new builder starts with no date set.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    @NotNull
    private String currentDate;

    Builder() {
    }

    /**
     * Stores the value without any check and returns this same builder for chaining. Calling it
     * again overwrites the earlier value, so only the last date given is used.
     */
    public Builder currentDate(@NotNull String currentDate) {
      this.currentDate = currentDate;
      return this;
    }

    public GetMoneySpotlightsFromHerographQuery build() {
      // Rejects a missing or null date with the message "currentDate == null". The constructor it
      // calls repeats the same check, so the builder path and the direct constructor path fail the
      // same way.
      Utils.checkNotNull(currentDate, "currentDate == null");
      return new GetMoneySpotlightsFromHerographQuery(currentDate);
    }
  }

  /**
   * Holds the query's single input value in two forms: the plain field read by currentDate() and
   * marshaller(), and a one-entry map read by valueMap(). Both are set together in the constructor
   * and never change afterwards.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String currentDate;

    /**
     * Insertion-ordered map keyed by the GraphQL variable name. Being transient, it is skipped by
     * Java serialization while the currentDate field itself is kept.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so only the query's constructor creates Variables, and by then currentDate
     * has already passed the null check. The map entry is put here once, which is the only write
     * the map ever receives.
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
      // Wraps the internal map in a read-only view on each call. Callers can read the single
      // currentDate entry, but a put or remove on the returned map throws
      // UnsupportedOperationException instead of changing the variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the variable from the field rather than from valueMap, as a string under the key
      // currentDate. That key must match the name $currentDate declared in QUERY_DOCUMENT for the
      // value to be bound to it.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("currentDate", currentDate);
        }
      };
    }
  }

  /**
   * Root of the response. The only top-level selection is consumer, which may be null. Data is the
   * one type here that implements Operation.Data, and its marshaller() is where writing the whole
   * tree back out starts.
   */
  public static class Data implements Operation.Data {
    /**
     * One optional object field. Response name and field name are both consumer, with no arguments
     * and no conditions. The marshaller and the Mapper both address it as slot 0 of this array.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.emptyList())
    };

    @Nullable
    final GetMoneySpotlightsFromHerographQuery.Consumer consumer;

    /**
     * Lazily filled cache for toString(). It is transient, so it is not serialized and is simply
     * rebuilt on first use after deserialization.
     */
    private transient volatile String $toString;

    /**
     * Cached hash paired with a separate flag, so that a hash which really equals 0 is still
     * recognised as computed instead of being recomputed on every call.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable GetMoneySpotlightsFromHerographQuery.Consumer consumer) {
      this.consumer = consumer;
    }

    @Nullable
    public GetMoneySpotlightsFromHerographQuery.Consumer consumer() {
      return this.consumer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null instead of a marshaller when consumer is absent, so the writer records the
          // field as null without calling into an object that does not exist.
          writer.writeObject($responseFields[0], consumer != null ? consumer.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Builds the text once from the final field and caches it. Two threads racing here both
      // produce the same text, so the cache ends up holding that text whichever write lands last.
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
      // instanceof also accepts subclasses, because Data is not final. A null argument fails the
      // test and falls through to false.
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-safe comparison: two Data objects with null consumer are equal, while a null on
        // only one side makes them unequal.
        return (this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computes the hash once. With consumer null, h starts at 1, becomes 1 * 1000003 = 1000003,
      // and the XOR with 0 keeps 1000003. The hash is stored before the volatile flag is set, so a
      // thread that sees the flag true also sees the stored hash.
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
     * Reads one response into Data. Its Consumer mapper is created together with this object and
     * reused for every read it performs.
     */
    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsFromHerographQuery.Data> {
      final GetMoneySpotlightsFromHerographQuery.Consumer.Mapper consumerFieldMapper = new GetMoneySpotlightsFromHerographQuery.Consumer.Mapper();

      @Override
      public GetMoneySpotlightsFromHerographQuery.Data map(ResponseReader reader) {
        // readObject hands a reader for the consumer object to the callback, which delegates to
        // consumerFieldMapper. The field is declared optional and the Data constructor accepts
        // null, so consumer may come back null.
        final GetMoneySpotlightsFromHerographQuery.Consumer consumer = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetMoneySpotlightsFromHerographQuery.Consumer>() {
          @Override
          public GetMoneySpotlightsFromHerographQuery.Consumer read(ResponseReader reader) {
            return consumerFieldMapper.map(reader);
          }
        });
        return new GetMoneySpotlightsFromHerographQuery.Data(consumer);
      }
    }
  }

  /**
   * First nested level: the object's required __typename and an optional finance object. Instances
   * are immutable once built.
   */
  public static class Consumer {
    /**
     * Slot 0 is __typename with optional set to false, slot 1 is finance with optional set to
     * true. The marshaller and the Mapper use these indexes, so reordering the array means
     * updating both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("finance", "finance", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final GetMoneySpotlightsFromHerographQuery.Finance finance;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Consumer(@NotNull String __typename, @Nullable GetMoneySpotlightsFromHerographQuery.Finance finance) {
      // __typename is the one required value. A null here throws through Utils.checkNotNull with
      // the message "__typename == null", so a response without it never yields a Consumer.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.finance = finance;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public GetMoneySpotlightsFromHerographQuery.Finance finance() {
      return this.finance;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes __typename first and finance second, the same order as $responseFields and as
          // the Mapper reads them.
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
        // __typename is compared without a null guard because the constructor guarantees it is
        // non-null; finance uses the null-safe form, so two null finance values count as equal.
        return this.__typename.equals(that.__typename)
         && (this.finance == null ? that.finance == null : this.finance.equals(that.finance));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Same scheme as Data: one multiply and one XOR per field, in declaration order. With t =
        // __typename.hashCode() and finance null, h = (1000003 ^ t) * 1000003, then XOR 0.
        // Overflow in the multiplication wraps around, which changes only the number, not its
        // agreement with equals.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (finance == null) ? 0 : finance.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsFromHerographQuery.Consumer> {
      /**
       * Created when this Consumer.Mapper is built and reused for each finance object it reads.
       */
      final GetMoneySpotlightsFromHerographQuery.Finance.Mapper financeFieldMapper = new GetMoneySpotlightsFromHerographQuery.Finance.Mapper();

      @Override
      public GetMoneySpotlightsFromHerographQuery.Consumer map(ResponseReader reader) {
        // Reads slot 0 first. If __typename is missing it reaches the constructor as null and the
        // constructor throws, stopping the whole read.
        final String __typename = reader.readString($responseFields[0]);
        final GetMoneySpotlightsFromHerographQuery.Finance finance = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<GetMoneySpotlightsFromHerographQuery.Finance>() {
          @Override
          public GetMoneySpotlightsFromHerographQuery.Finance read(ResponseReader reader) {
            return financeFieldMapper.map(reader);
          }
        });
        return new GetMoneySpotlightsFromHerographQuery.Consumer(__typename, finance);
      }
    }
  }

  /**
   * Second level: __typename plus an optional mintOverviewChart, the one field in this query that
   * takes an argument.
   */
  public static class Finance {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("mintOverviewChart", "mintOverviewChart", new UnmodifiableMapBuilder<String, Object>(1)
        .put("currentDate", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "currentDate")
        .build())
      .build(), true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final GetMoneySpotlightsFromHerographQuery.MintOverviewChart mintOverviewChart;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Finance(@NotNull String __typename,
        @Nullable GetMoneySpotlightsFromHerographQuery.MintOverviewChart mintOverviewChart) {
      // Same required check as in Consumer; mintOverviewChart is stored as given, null included.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.mintOverviewChart = mintOverviewChart;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public GetMoneySpotlightsFromHerographQuery.MintOverviewChart mintOverviewChart() {
      return this.mintOverviewChart;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Delegates to the chart's own marshaller when present; otherwise writes null for the
          // field, mirroring the optional flag in slot 1.
          writer.writeObject($responseFields[1], mintOverviewChart != null ? mintOverviewChart.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Finance{"
          + "__typename=" + __typename + ", "
          + "mintOverviewChart=" + mintOverviewChart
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
        // Strict on __typename and null-safe on the chart. Equal charts therefore make two Finance
        // objects equal only if their __typename strings also match.
        return this.__typename.equals(that.__typename)
         && (this.mintOverviewChart == null ? that.mintOverviewChart == null : this.mintOverviewChart.equals(that.mintOverviewChart));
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
        h ^= (mintOverviewChart == null) ? 0 : mintOverviewChart.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsFromHerographQuery.Finance> {
      /**
       * Created with this Finance.Mapper and reused for every chart object it reads, so a single
       * read builds no extra mappers.
       */
      final GetMoneySpotlightsFromHerographQuery.MintOverviewChart.Mapper mintOverviewChartFieldMapper = new GetMoneySpotlightsFromHerographQuery.MintOverviewChart.Mapper();

      @Override
      public GetMoneySpotlightsFromHerographQuery.Finance map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The callback receives a reader for the chart object and delegates to
        // mintOverviewChartFieldMapper. A null result is passed straight on to the Finance
        // constructor, which accepts it.
        final GetMoneySpotlightsFromHerographQuery.MintOverviewChart mintOverviewChart = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<GetMoneySpotlightsFromHerographQuery.MintOverviewChart>() {
          @Override
          public GetMoneySpotlightsFromHerographQuery.MintOverviewChart read(ResponseReader reader) {
            return mintOverviewChartFieldMapper.map(reader);
          }
        });
        return new GetMoneySpotlightsFromHerographQuery.Finance(__typename, mintOverviewChart);
      }
    }
  }

  /**
   * Third level and the widest: __typename plus five optional lists, each holding objects of its
   * own item type. Any of the lists may be null as a whole.
   */
  public static class MintOverviewChart {
    /**
     * Slot 0 is __typename; slots 1 to 5 are the lists in the order QUERY_DOCUMENT selects them.
     * The marshaller writes them and the Mapper reads them in exactly this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("forecastedSpendingCategories", "forecastedSpendingCategories", null, true, Collections.emptyList()),
      ResponseField.forList("forecastDataPoints", "forecastDataPoints", null, true, Collections.emptyList()),
      ResponseField.forList("topCategories", "topCategories", null, true, Collections.emptyList()),
      ResponseField.forList("topOverBudgetCategories", "topOverBudgetCategories", null, true, Collections.emptyList()),
      ResponseField.forList("moneySpotlight", "moneySpotlight", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final List<GetMoneySpotlightsFromHerographQuery.ForecastedSpendingCategory> forecastedSpendingCategories;

    @Nullable
    final List<GetMoneySpotlightsFromHerographQuery.ForecastDataPoint> forecastDataPoints;

    @Nullable
    final List<GetMoneySpotlightsFromHerographQuery.TopCategory> topCategories;

    @Nullable
    final List<GetMoneySpotlightsFromHerographQuery.TopOverBudgetCategory> topOverBudgetCategories;

    @Nullable
    final List<GetMoneySpotlightsFromHerographQuery.MoneySpotlight> moneySpotlight;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Stores the list references as passed, without checking or wrapping them. Only __typename is
     * validated here.
     */
    public MintOverviewChart(@NotNull String __typename,
        @Nullable List<GetMoneySpotlightsFromHerographQuery.ForecastedSpendingCategory> forecastedSpendingCategories,
        @Nullable List<GetMoneySpotlightsFromHerographQuery.ForecastDataPoint> forecastDataPoints,
        @Nullable List<GetMoneySpotlightsFromHerographQuery.TopCategory> topCategories,
        @Nullable List<GetMoneySpotlightsFromHerographQuery.TopOverBudgetCategory> topOverBudgetCategories,
        @Nullable List<GetMoneySpotlightsFromHerographQuery.MoneySpotlight> moneySpotlight) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.forecastedSpendingCategories = forecastedSpendingCategories;
      this.forecastDataPoints = forecastDataPoints;
      this.topCategories = topCategories;
      this.topOverBudgetCategories = topOverBudgetCategories;
      this.moneySpotlight = moneySpotlight;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<GetMoneySpotlightsFromHerographQuery.ForecastedSpendingCategory> forecastedSpendingCategories(
        ) {
      return this.forecastedSpendingCategories;
    }

    @Nullable
    public List<GetMoneySpotlightsFromHerographQuery.ForecastDataPoint> forecastDataPoints() {
      return this.forecastDataPoints;
    }

    @Nullable
    public List<GetMoneySpotlightsFromHerographQuery.TopCategory> topCategories() {
      return this.topCategories;
    }

    @Nullable
    public List<GetMoneySpotlightsFromHerographQuery.TopOverBudgetCategory> topOverBudgetCategories(
        ) {
      return this.topOverBudgetCategories;
    }

    @Nullable
    public List<GetMoneySpotlightsFromHerographQuery.MoneySpotlight> moneySpotlight() {
      return this.moneySpotlight;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each ListWriter walks its list in order, casts every item to the element type and
          // writes that item's own marshaller. Each item must be non-null and of that type, since
          // both the cast and the marshaller() call run on it directly. The same pattern repeats
          // for the four lists below.
          writer.writeList($responseFields[1], forecastedSpendingCategories, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((GetMoneySpotlightsFromHerographQuery.ForecastedSpendingCategory) item).marshaller());
              }
            }
          });
          writer.writeList($responseFields[2], forecastDataPoints, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((GetMoneySpotlightsFromHerographQuery.ForecastDataPoint) item).marshaller());
              }
            }
          });
          writer.writeList($responseFields[3], topCategories, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((GetMoneySpotlightsFromHerographQuery.TopCategory) item).marshaller());
              }
            }
          });
          writer.writeList($responseFields[4], topOverBudgetCategories, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((GetMoneySpotlightsFromHerographQuery.TopOverBudgetCategory) item).marshaller());
              }
            }
          });
          writer.writeList($responseFields[5], moneySpotlight, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((GetMoneySpotlightsFromHerographQuery.MoneySpotlight) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Embeds each list through the list's own toString, which in turn uses the items' cached
      // strings. The text is built once, so it reflects the lists as they were on the first call.
      if ($toString == null) {
        $toString = "MintOverviewChart{"
          + "__typename=" + __typename + ", "
          + "forecastedSpendingCategories=" + forecastedSpendingCategories + ", "
          + "forecastDataPoints=" + forecastDataPoints + ", "
          + "topCategories=" + topCategories + ", "
          + "topOverBudgetCategories=" + topOverBudgetCategories + ", "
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
      if (o instanceof MintOverviewChart) {
        MintOverviewChart that = (MintOverviewChart) o;
        return this.__typename.equals(that.__typename)
         && (this.forecastedSpendingCategories == null ? that.forecastedSpendingCategories == null : this.forecastedSpendingCategories.equals(that.forecastedSpendingCategories))
         && (this.forecastDataPoints == null ? that.forecastDataPoints == null : this.forecastDataPoints.equals(that.forecastDataPoints))
         && (this.topCategories == null ? that.topCategories == null : this.topCategories.equals(that.topCategories))
         && (this.topOverBudgetCategories == null ? that.topOverBudgetCategories == null : this.topOverBudgetCategories.equals(that.topOverBudgetCategories))
         && (this.moneySpotlight == null ? that.moneySpotlight == null : this.moneySpotlight.equals(that.moneySpotlight));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Six fields, so six multiply-and-XOR rounds, starting from 1 * 1000003. A null list
      // contributes 0, so a chart with all lists null hashes from __typename alone. Like the text,
      // the hash reflects the list contents at the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (forecastedSpendingCategories == null) ? 0 : forecastedSpendingCategories.hashCode();
        h *= 1000003;
        h ^= (forecastDataPoints == null) ? 0 : forecastDataPoints.hashCode();
        h *= 1000003;
        h ^= (topCategories == null) ? 0 : topCategories.hashCode();
        h *= 1000003;
        h ^= (topOverBudgetCategories == null) ? 0 : topOverBudgetCategories.hashCode();
        h *= 1000003;
        h ^= (moneySpotlight == null) ? 0 : moneySpotlight.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsFromHerographQuery.MintOverviewChart> {
      /**
       * One mapper per list item type, each created with this Mapper and reused for every element
       * of its list.
       */
      final GetMoneySpotlightsFromHerographQuery.ForecastedSpendingCategory.Mapper forecastedSpendingCategoryFieldMapper = new GetMoneySpotlightsFromHerographQuery.ForecastedSpendingCategory.Mapper();

      final GetMoneySpotlightsFromHerographQuery.ForecastDataPoint.Mapper forecastDataPointFieldMapper = new GetMoneySpotlightsFromHerographQuery.ForecastDataPoint.Mapper();

      final GetMoneySpotlightsFromHerographQuery.TopCategory.Mapper topCategoryFieldMapper = new GetMoneySpotlightsFromHerographQuery.TopCategory.Mapper();

      final GetMoneySpotlightsFromHerographQuery.TopOverBudgetCategory.Mapper topOverBudgetCategoryFieldMapper = new GetMoneySpotlightsFromHerographQuery.TopOverBudgetCategory.Mapper();

      final GetMoneySpotlightsFromHerographQuery.MoneySpotlight.Mapper moneySpotlightFieldMapper = new GetMoneySpotlightsFromHerographQuery.MoneySpotlight.Mapper();

      @Override
      public GetMoneySpotlightsFromHerographQuery.MintOverviewChart map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList calls the ListReader once per element. Each element is read as an object and
        // passed to the shared ForecastedSpendingCategory mapper, and the resulting list keeps the
        // order the elements arrive in.
        final List<GetMoneySpotlightsFromHerographQuery.ForecastedSpendingCategory> forecastedSpendingCategories = reader.readList($responseFields[1], new ResponseReader.ListReader<GetMoneySpotlightsFromHerographQuery.ForecastedSpendingCategory>() {
          @Override
          public GetMoneySpotlightsFromHerographQuery.ForecastedSpendingCategory read(
              ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetMoneySpotlightsFromHerographQuery.ForecastedSpendingCategory>() {
              @Override
              public GetMoneySpotlightsFromHerographQuery.ForecastedSpendingCategory read(
                  ResponseReader reader) {
                return forecastedSpendingCategoryFieldMapper.map(reader);
              }
            });
          }
        });
        // The remaining four lists follow the same two-step pattern, each with its own item
        // mapper.
        final List<GetMoneySpotlightsFromHerographQuery.ForecastDataPoint> forecastDataPoints = reader.readList($responseFields[2], new ResponseReader.ListReader<GetMoneySpotlightsFromHerographQuery.ForecastDataPoint>() {
          @Override
          public GetMoneySpotlightsFromHerographQuery.ForecastDataPoint read(
              ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetMoneySpotlightsFromHerographQuery.ForecastDataPoint>() {
              @Override
              public GetMoneySpotlightsFromHerographQuery.ForecastDataPoint read(
                  ResponseReader reader) {
                return forecastDataPointFieldMapper.map(reader);
              }
            });
          }
        });
        final List<GetMoneySpotlightsFromHerographQuery.TopCategory> topCategories = reader.readList($responseFields[3], new ResponseReader.ListReader<GetMoneySpotlightsFromHerographQuery.TopCategory>() {
          @Override
          public GetMoneySpotlightsFromHerographQuery.TopCategory read(
              ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetMoneySpotlightsFromHerographQuery.TopCategory>() {
              @Override
              public GetMoneySpotlightsFromHerographQuery.TopCategory read(ResponseReader reader) {
                return topCategoryFieldMapper.map(reader);
              }
            });
          }
        });
        final List<GetMoneySpotlightsFromHerographQuery.TopOverBudgetCategory> topOverBudgetCategories = reader.readList($responseFields[4], new ResponseReader.ListReader<GetMoneySpotlightsFromHerographQuery.TopOverBudgetCategory>() {
          @Override
          public GetMoneySpotlightsFromHerographQuery.TopOverBudgetCategory read(
              ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetMoneySpotlightsFromHerographQuery.TopOverBudgetCategory>() {
              @Override
              public GetMoneySpotlightsFromHerographQuery.TopOverBudgetCategory read(
                  ResponseReader reader) {
                return topOverBudgetCategoryFieldMapper.map(reader);
              }
            });
          }
        });
        final List<GetMoneySpotlightsFromHerographQuery.MoneySpotlight> moneySpotlight = reader.readList($responseFields[5], new ResponseReader.ListReader<GetMoneySpotlightsFromHerographQuery.MoneySpotlight>() {
          @Override
          public GetMoneySpotlightsFromHerographQuery.MoneySpotlight read(
              ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetMoneySpotlightsFromHerographQuery.MoneySpotlight>() {
              @Override
              public GetMoneySpotlightsFromHerographQuery.MoneySpotlight read(ResponseReader reader) {
                return moneySpotlightFieldMapper.map(reader);
              }
            });
          }
        });
        // The constructor runs last, after every slot has been read in array order, so a failure
        // on any field stops the read before a chart is created.
        return new GetMoneySpotlightsFromHerographQuery.MintOverviewChart(__typename, forecastedSpendingCategories, forecastDataPoints, topCategories, topOverBudgetCategories, moneySpotlight);
      }
    }
  }

  /**
   * One element of forecastedSpendingCategories: the required __typename plus nullable amount,
   * budgetAmount and value as Double and categoryId as Integer.
   */
  public static class ForecastedSpendingCategory {
    /**
     * The field kind decides which reader and writer call is used: forDouble slots go through
     * readDouble and writeDouble, the forInt slot through readInt and writeInt. The order amount,
     * budgetAmount, categoryId, value follows the selection in QUERY_DOCUMENT.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forDouble("amount", "amount", null, true, Collections.emptyList()),
      ResponseField.forDouble("budgetAmount", "budgetAmount", null, true, Collections.emptyList()),
      ResponseField.forInt("categoryId", "categoryId", null, true, Collections.emptyList()),
      ResponseField.forDouble("value", "value", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Double amount;

    @Nullable
    final Double budgetAmount;

    @Nullable
    final Integer categoryId;

    @Nullable
    final Double value;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ForecastedSpendingCategory(@NotNull String __typename, @Nullable Double amount,
        @Nullable Double budgetAmount, @Nullable Integer categoryId, @Nullable Double value) {
      // Only __typename is checked; each number is kept boxed, so an absent value can be carried
      // as null rather than forced to 0.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.amount = amount;
      this.budgetAmount = budgetAmount;
      this.categoryId = categoryId;
      this.value = value;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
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
    public Integer categoryId() {
      return this.categoryId;
    }

    @Nullable
    public Double value() {
      return this.value;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeDouble($responseFields[1], amount);
          writer.writeDouble($responseFields[2], budgetAmount);
          writer.writeInt($responseFields[3], categoryId);
          writer.writeDouble($responseFields[4], value);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ForecastedSpendingCategory{"
          + "__typename=" + __typename + ", "
          + "amount=" + amount + ", "
          + "budgetAmount=" + budgetAmount + ", "
          + "categoryId=" + categoryId + ", "
          + "value=" + value
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ForecastedSpendingCategory) {
        ForecastedSpendingCategory that = (ForecastedSpendingCategory) o;
        // Double.equals compares bit patterns, so 0.0 and -0.0 count as unequal here while two NaN
        // values count as equal. The same holds for every Double field in this document.
        return this.__typename.equals(that.__typename)
         && (this.amount == null ? that.amount == null : this.amount.equals(that.amount))
         && (this.budgetAmount == null ? that.budgetAmount == null : this.budgetAmount.equals(that.budgetAmount))
         && (this.categoryId == null ? that.categoryId == null : this.categoryId.equals(that.categoryId))
         && (this.value == null ? that.value == null : this.value.equals(that.value));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each boxed number contributes its own hashCode. For example, an amount of 1.0
        // contributes Double.hashCode(1.0) = 1072693248, and a categoryId of 5 contributes
        // Integer.hashCode(5) = 5; a null contributes 0.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (amount == null) ? 0 : amount.hashCode();
        h *= 1000003;
        h ^= (budgetAmount == null) ? 0 : budgetAmount.hashCode();
        h *= 1000003;
        h ^= (categoryId == null) ? 0 : categoryId.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : value.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsFromHerographQuery.ForecastedSpendingCategory> {
      @Override
      public GetMoneySpotlightsFromHerographQuery.ForecastedSpendingCategory map(
          ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads happen strictly in slot order 1 to 4, after __typename, matching the marshaller's
        // write order.
        final Double amount = reader.readDouble($responseFields[1]);
        final Double budgetAmount = reader.readDouble($responseFields[2]);
        final Integer categoryId = reader.readInt($responseFields[3]);
        final Double value = reader.readDouble($responseFields[4]);
        return new GetMoneySpotlightsFromHerographQuery.ForecastedSpendingCategory(__typename, amount, budgetAmount, categoryId, value);
      }
    }
  }

  /**
   * One point of forecastDataPoints: a date kept as a String and a Double value. No parsing or
   * format check is done on the date; it is stored and compared as plain text.
   */
  public static class ForecastDataPoint {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("date", "date", null, true, Collections.emptyList()),
      ResponseField.forDouble("value", "value", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String date;

    @Nullable
    final Double value;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ForecastDataPoint(@NotNull String __typename, @Nullable String date,
        @Nullable Double value) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.date = date;
      this.value = value;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String date() {
      return this.date;
    }

    @Nullable
    public Double value() {
      return this.value;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], date);
          writer.writeDouble($responseFields[2], value);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ForecastDataPoint{"
          + "__typename=" + __typename + ", "
          + "date=" + date + ", "
          + "value=" + value
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ForecastDataPoint) {
        ForecastDataPoint that = (ForecastDataPoint) o;
        // date is compared with String.equals, so two dates that differ only in spelling, such as
        // padding, count as different points.
        return this.__typename.equals(that.__typename)
         && (this.date == null ? that.date == null : this.date.equals(that.date))
         && (this.value == null ? that.value == null : this.value.equals(that.value));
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
        // With date and value both null, only __typename contributes: h = ((1000003 ^ t) *
        // 1000003) * 1000003, and each XOR with 0 leaves it unchanged.
        h ^= (date == null) ? 0 : date.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : value.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsFromHerographQuery.ForecastDataPoint> {
      @Override
      public GetMoneySpotlightsFromHerographQuery.ForecastDataPoint map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Read with readString because slot 1 was declared with forString; changing the date's
        // type means changing the declaration, this call and the writer together.
        final String date = reader.readString($responseFields[1]);
        final Double value = reader.readDouble($responseFields[2]);
        return new GetMoneySpotlightsFromHerographQuery.ForecastDataPoint(__typename, date, value);
      }
    }
  }

  /**
   * One element of topCategories: __typename, an Integer categoryId and four nullable Double
   * values, in the order QUERY_DOCUMENT selects them.
   */
  public static class TopCategory {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("categoryId", "categoryId", null, true, Collections.emptyList()),
      ResponseField.forDouble("value", "value", null, true, Collections.emptyList()),
      ResponseField.forDouble("amount", "amount", null, true, Collections.emptyList()),
      ResponseField.forDouble("eomAmount", "eomAmount", null, true, Collections.emptyList()),
      ResponseField.forDouble("percentage", "percentage", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Integer categoryId;

    @Nullable
    final Double value;

    @Nullable
    final Double amount;

    @Nullable
    final Double eomAmount;

    @Nullable
    final Double percentage;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public TopCategory(@NotNull String __typename, @Nullable Integer categoryId,
        @Nullable Double value, @Nullable Double amount, @Nullable Double eomAmount,
        @Nullable Double percentage) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.categoryId = categoryId;
      this.value = value;
      this.amount = amount;
      this.eomAmount = eomAmount;
      this.percentage = percentage;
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
    public Double eomAmount() {
      return this.eomAmount;
    }

    @Nullable
    public Double percentage() {
      return this.percentage;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Write order follows the slots exactly: __typename, categoryId, value, amount,
          // eomAmount, percentage.
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], categoryId);
          writer.writeDouble($responseFields[2], value);
          writer.writeDouble($responseFields[3], amount);
          writer.writeDouble($responseFields[4], eomAmount);
          writer.writeDouble($responseFields[5], percentage);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "TopCategory{"
          + "__typename=" + __typename + ", "
          + "categoryId=" + categoryId + ", "
          + "value=" + value + ", "
          + "amount=" + amount + ", "
          + "eomAmount=" + eomAmount + ", "
          + "percentage=" + percentage
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof TopCategory) {
        TopCategory that = (TopCategory) o;
        // All six fields take part. Two elements with the same categoryId but any differing number
        // are unequal.
        return this.__typename.equals(that.__typename)
         && (this.categoryId == null ? that.categoryId == null : this.categoryId.equals(that.categoryId))
         && (this.value == null ? that.value == null : this.value.equals(that.value))
         && (this.amount == null ? that.amount == null : this.amount.equals(that.amount))
         && (this.eomAmount == null ? that.eomAmount == null : this.eomAmount.equals(that.eomAmount))
         && (this.percentage == null ? that.percentage == null : this.percentage.equals(that.percentage));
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
        h ^= (value == null) ? 0 : value.hashCode();
        h *= 1000003;
        h ^= (amount == null) ? 0 : amount.hashCode();
        h *= 1000003;
        h ^= (eomAmount == null) ? 0 : eomAmount.hashCode();
        h *= 1000003;
        h ^= (percentage == null) ? 0 : percentage.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsFromHerographQuery.TopCategory> {
      @Override
      public GetMoneySpotlightsFromHerographQuery.TopCategory map(ResponseReader reader) {
        // Each read uses the slot of the same index as the marshaller's matching write, so both
        // stay aligned with $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        final Integer categoryId = reader.readInt($responseFields[1]);
        final Double value = reader.readDouble($responseFields[2]);
        final Double amount = reader.readDouble($responseFields[3]);
        final Double eomAmount = reader.readDouble($responseFields[4]);
        final Double percentage = reader.readDouble($responseFields[5]);
        return new GetMoneySpotlightsFromHerographQuery.TopCategory(__typename, categoryId, value, amount, eomAmount, percentage);
      }
    }
  }

  /**
   * Same shape as TopCategory except that the last slot is budgetAmount instead of percentage. The
   * two types are separate classes, so a TopCategory never equals a TopOverBudgetCategory even
   * when every value matches.
   */
  public static class TopOverBudgetCategory {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("categoryId", "categoryId", null, true, Collections.emptyList()),
      ResponseField.forDouble("value", "value", null, true, Collections.emptyList()),
      ResponseField.forDouble("amount", "amount", null, true, Collections.emptyList()),
      ResponseField.forDouble("eomAmount", "eomAmount", null, true, Collections.emptyList()),
      ResponseField.forDouble("budgetAmount", "budgetAmount", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Integer categoryId;

    @Nullable
    final Double value;

    @Nullable
    final Double amount;

    @Nullable
    final Double eomAmount;

    @Nullable
    final Double budgetAmount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public TopOverBudgetCategory(@NotNull String __typename, @Nullable Integer categoryId,
        @Nullable Double value, @Nullable Double amount, @Nullable Double eomAmount,
        @Nullable Double budgetAmount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.categoryId = categoryId;
      this.value = value;
      this.amount = amount;
      this.eomAmount = eomAmount;
      this.budgetAmount = budgetAmount;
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
    public Double eomAmount() {
      return this.eomAmount;
    }

    @Nullable
    public Double budgetAmount() {
      return this.budgetAmount;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], categoryId);
          writer.writeDouble($responseFields[2], value);
          writer.writeDouble($responseFields[3], amount);
          writer.writeDouble($responseFields[4], eomAmount);
          // Slot 5 here is budgetAmount; writing it with TopCategory's percentage slot in mind
          // would put the value under the wrong name.
          writer.writeDouble($responseFields[5], budgetAmount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "TopOverBudgetCategory{"
          + "__typename=" + __typename + ", "
          + "categoryId=" + categoryId + ", "
          + "value=" + value + ", "
          + "amount=" + amount + ", "
          + "eomAmount=" + eomAmount + ", "
          + "budgetAmount=" + budgetAmount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof TopOverBudgetCategory) {
        TopOverBudgetCategory that = (TopOverBudgetCategory) o;
        return this.__typename.equals(that.__typename)
         && (this.categoryId == null ? that.categoryId == null : this.categoryId.equals(that.categoryId))
         && (this.value == null ? that.value == null : this.value.equals(that.value))
         && (this.amount == null ? that.amount == null : this.amount.equals(that.amount))
         && (this.eomAmount == null ? that.eomAmount == null : this.eomAmount.equals(that.eomAmount))
         && (this.budgetAmount == null ? that.budgetAmount == null : this.budgetAmount.equals(that.budgetAmount));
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
        h ^= (value == null) ? 0 : value.hashCode();
        h *= 1000003;
        h ^= (amount == null) ? 0 : amount.hashCode();
        h *= 1000003;
        h ^= (eomAmount == null) ? 0 : eomAmount.hashCode();
        h *= 1000003;
        h ^= (budgetAmount == null) ? 0 : budgetAmount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsFromHerographQuery.TopOverBudgetCategory> {
      @Override
      public GetMoneySpotlightsFromHerographQuery.TopOverBudgetCategory map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer categoryId = reader.readInt($responseFields[1]);
        final Double value = reader.readDouble($responseFields[2]);
        final Double amount = reader.readDouble($responseFields[3]);
        final Double eomAmount = reader.readDouble($responseFields[4]);
        final Double budgetAmount = reader.readDouble($responseFields[5]);
        return new GetMoneySpotlightsFromHerographQuery.TopOverBudgetCategory(__typename, categoryId, value, amount, eomAmount, budgetAmount);
      }
    }
  }

  /**
   * One spotlight entry: string and integer fields plus a nested dataSet list, the only list found
   * below MintOverviewChart's own five.
   */
  public static class MoneySpotlight {
    /**
     * Eight slots. Slot 6 is the dataSet list, placed between title and formattedSubtitle, and the
     * marshaller and the Mapper both handle it in that position.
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

    @Nullable
    final Integer row;

    @Nullable
    final Integer column;

    @Nullable
    final String chartType;

    @Nullable
    final String title;

    @Nullable
    final List<GetMoneySpotlightsFromHerographQuery.DataSet> dataSet;

    @Nullable
    final String formattedSubtitle;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MoneySpotlight(@NotNull String __typename, @Nullable String id, @Nullable Integer row,
        @Nullable Integer column, @Nullable String chartType, @Nullable String title,
        @Nullable List<GetMoneySpotlightsFromHerographQuery.DataSet> dataSet,
        @Nullable String formattedSubtitle) {
      // Validates only __typename. row and column are boxed Integers, so a missing position is
      // kept as null rather than 0, and dataSet is stored as passed.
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
    public List<GetMoneySpotlightsFromHerographQuery.DataSet> dataSet() {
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
          writer.writeInt($responseFields[2], row);
          writer.writeInt($responseFields[3], column);
          writer.writeString($responseFields[4], chartType);
          writer.writeString($responseFields[5], title);
          // Writes each DataSet through its own marshaller. Every item must be a non-null DataSet,
          // since the cast and the marshaller() call run on it directly.
          writer.writeList($responseFields[6], dataSet, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((GetMoneySpotlightsFromHerographQuery.DataSet) item).marshaller());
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
        // row and column are compared with Integer.equals, so the values are compared rather than
        // object identity, even for numbers outside the small cached range.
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
        // Eight rounds of multiply-and-XOR. dataSet contributes the list's hashCode, which
        // combines its items' cached hashes in list order, so the same items in another order give
        // a different hash.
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

    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsFromHerographQuery.MoneySpotlight> {
      /**
       * Created with this mapper and reused for every dataSet element, across every spotlight this
       * mapper reads.
       */
      final GetMoneySpotlightsFromHerographQuery.DataSet.Mapper dataSetFieldMapper = new GetMoneySpotlightsFromHerographQuery.DataSet.Mapper();

      @Override
      public GetMoneySpotlightsFromHerographQuery.MoneySpotlight map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final Integer row = reader.readInt($responseFields[2]);
        final Integer column = reader.readInt($responseFields[3]);
        final String chartType = reader.readString($responseFields[4]);
        final String title = reader.readString($responseFields[5]);
        // Each dataSet element is read as an object and passed to dataSetFieldMapper, keeping the
        // order in which the elements arrive.
        final List<GetMoneySpotlightsFromHerographQuery.DataSet> dataSet = reader.readList($responseFields[6], new ResponseReader.ListReader<GetMoneySpotlightsFromHerographQuery.DataSet>() {
          @Override
          public GetMoneySpotlightsFromHerographQuery.DataSet read(
              ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetMoneySpotlightsFromHerographQuery.DataSet>() {
              @Override
              public GetMoneySpotlightsFromHerographQuery.DataSet read(ResponseReader reader) {
                return dataSetFieldMapper.map(reader);
              }
            });
          }
        });
        // Read only after the whole dataSet list, following the array order, even though it is a
        // plain string.
        final String formattedSubtitle = reader.readString($responseFields[7]);
        return new GetMoneySpotlightsFromHerographQuery.MoneySpotlight(__typename, id, row, column, chartType, title, dataSet, formattedSubtitle);
      }
    }
  }

  /**
   * Leaf type with no nested objects, so its Mapper needs no sub-mapper. It mixes category values
   * with a date and label, each of them nullable.
   */
  public static class DataSet {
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
      // Same required check as in every other type; the six other values are stored as given,
      // nulls included.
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
          // Writes seven values in slot order; date and label go out as plain strings, exactly as
          // they were read.
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], categoryId);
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
        // Seven fields compared; the Double fields follow the bit-pattern rule of Double.equals,
        // so 0.0 and -0.0 differ.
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
      // Seven rounds. For example, a categoryId of 5 with every other nullable field null makes
      // the second round XOR in 5 while all later rounds XOR in 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (categoryId == null) ? 0 : categoryId.hashCode();
        h *= 1000003;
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

    /**
     * Stateless, so one instance can be reused for any number of elements; each map call reads the
     * seven slots in order and builds a new DataSet.
     */
    public static final class Mapper implements ResponseFieldMapper<GetMoneySpotlightsFromHerographQuery.DataSet> {
      @Override
      public GetMoneySpotlightsFromHerographQuery.DataSet map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer categoryId = reader.readInt($responseFields[1]);
        final Double value = reader.readDouble($responseFields[2]);
        final Double amount = reader.readDouble($responseFields[3]);
        final Double budgetAmount = reader.readDouble($responseFields[4]);
        final String date = reader.readString($responseFields[5]);
        final String label = reader.readString($responseFields[6]);
        return new GetMoneySpotlightsFromHerographQuery.DataSet(__typename, categoryId, value, amount, budgetAmount, date, label);
      }
    }
  }
}
