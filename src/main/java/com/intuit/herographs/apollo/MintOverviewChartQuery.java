/*
 * Defines a GraphQL query for a consumer's finance overview chart: it holds the query text, its
 * three variables and an immutable tree of response objects, Data → Consumer → Finance →
 * MintOverviewChart, with lists of DataPoint and CustomDataPoint at the bottom. A caller sets the
 * variables through Builder or the constructor, and the client reads variables(), queryDocument(),
 * operationId() and responseFieldMapper() to run the query. Parsing goes top-down: each level's
 * Mapper reads its fields in $responseFields order and hands nested objects to a child Mapper.
 * Each marshaller() walks the same tree to write it back. Each response class caches its toString
 * and hashCode results after the first call.
 */
package com.intuit.herographs.apollo;

import com.apollographql.apollo.api.Input;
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
import com.intuit.herographs.apollo.type.MintMercuryChartTimeframeType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Uses Data as both the raw and the wrapped result type, which is why wrapData can return its
 * argument unchanged.
 */
public final class MintOverviewChartQuery implements Query<MintOverviewChartQuery.Data, MintOverviewChartQuery.Data, MintOverviewChartQuery.Variables> {
  /**
   * Returned by operationId() as a fixed string paired with QUERY_DOCUMENT; nothing in this class
   * computes or checks it against the document text.
   */
  public static final String OPERATION_ID = "167a119d550f5f7bc15c931e9774d6976381a53feb72ad8acb9f65b98f643a57";

  /**
   * Only currentDate is declared non-null (String!); reportType and timeframe may be left out.
   * Every object level asks for __typename because each response class requires it and rejects a
   * missing value with checkNotNull.
   */
  public static final String QUERY_DOCUMENT = "query MintOverviewChart($currentDate: String!, $reportType: String, $timeframe: MintMercuryChartTimeframeType) {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    finance {\n"
      + "      __typename\n"
      + "      mintOverviewChart(currentDate: $currentDate, reportType: $reportType, timeframe: $timeframe) {\n"
      + "        __typename\n"
      + "        currency\n"
      + "        currentDate\n"
      + "        delta\n"
      + "        dataPoints {\n"
      + "          __typename\n"
      + "          date\n"
      + "          value\n"
      + "        }\n"
      + "        customDataPoints {\n"
      + "          __typename\n"
      + "          date\n"
      + "          value\n"
      + "        }\n"
      + "        heroMainValue\n"
      + "        reportType\n"
      + "        subHeaderText\n"
      + "        subHeaderValue\n"
      + "        timeframe\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * A single shared instance, so name() returns the same object on every call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "MintOverviewChart";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() always returns the same
   * instance for a query object.
   */
  private final MintOverviewChartQuery.Variables variables;

  /**
   * All three arguments must be non-null references, even the optional ones. A variable that is to
   * be left out is passed as Input.absent(), not as null.
   */
  public MintOverviewChartQuery(@NotNull String currentDate, @NotNull Input<String> reportType,
      @NotNull Input<MintMercuryChartTimeframeType> timeframe) {
    // These checks throw a NullPointerException with the given message before any state is set, so
    // a half-built query is never returned.
    Utils.checkNotNull(currentDate, "currentDate == null");
    Utils.checkNotNull(reportType, "reportType == null");
    Utils.checkNotNull(timeframe, "timeframe == null");
    variables = new MintOverviewChartQuery.Variables(currentDate, reportType, timeframe);
  }

  @Override
  public MintOverviewChartQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<MintOverviewChartQuery.Data> responseFieldMapper() {
    // Returns a new Data.Mapper on each call. That mapper builds its own chain of child mappers
    // down to DataPoint and CustomDataPoint.
    return new MintOverviewChartQuery.Data.Mapper();
  }

  /**
   * The builder starts with both optional variables absent and currentDate unset, so build() fails
   * until currentDate(...) has been called.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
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
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * Holds the query variables in two forms: typed fields for the getters and an ordered map for
   * valueMap(). The marshaller writes the same values to an InputFieldWriter.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps insertion order, so entries always appear as currentDate, then
     * reportType, then timeframe, and only those that are set. It is transient and is filled only
     * by the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    @NotNull
    private final String currentDate;

    private final Input<String> reportType;

    private final Input<MintMercuryChartTimeframeType> timeframe;

    Variables(@NotNull String currentDate, Input<String> reportType,
        Input<MintMercuryChartTimeframeType> timeframe) {
      this.currentDate = currentDate;
      this.reportType = reportType;
      this.timeframe = timeframe;
      // currentDate is put in unconditionally because it is a required variable.
      this.valueMap.put("currentDate", currentDate);
      // An absent Input leaves the key out of the map entirely. A defined Input holding null adds
      // the key with a null value. The two cases differ: a missing key leaves the argument unset,
      // while a null entry sends an explicit null.
      if (reportType.defined) {
        this.valueMap.put("reportType", reportType.value);
      }
      // The map holds the enum value itself here, while the marshaller writes its rawValue string.
      if (timeframe.defined) {
        this.valueMap.put("timeframe", timeframe.value);
      }
    }

    @NotNull
    public String currentDate() {
      return currentDate;
    }

    public Input<String> reportType() {
      return reportType;
    }

    public Input<MintMercuryChartTimeframeType> timeframe() {
      return timeframe;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of the internal map rather than a copy. Callers cannot change it,
      // and the map does not change after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same keys under the same rules as the valueMap: currentDate always, the other
      // two only when their Input is defined.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("currentDate", currentDate);
          if (reportType.defined) {
            writer.writeString("reportType", reportType.value);
          }
          if (timeframe.defined) {
            // The enum is sent as its rawValue string. A defined-but-null timeframe writes an
            // explicit null instead of calling rawValue() on null.
            writer.writeString("timeframe", timeframe.value != null ? timeframe.value.rawValue() : null);
          }
        }
      };
    }
  }

  /**
   * A mutable builder that is not synchronized. It holds values only until build() passes them to
   * the query constructor.
   */
  public static final class Builder {
    /**
     * Starts out null despite the annotation; build() is the point where a missing value is
     * caught.
     */
    @NotNull
    private String currentDate;

    /**
     * The default Input.absent() means the variable is left out of both the valueMap and the
     * marshalled output unless a setter is called.
     */
    private Input<String> reportType = Input.absent();

    private Input<MintMercuryChartTimeframeType> timeframe = Input.absent();

    Builder() {
    }

    public Builder currentDate(@NotNull String currentDate) {
      this.currentDate = currentDate;
      return this;
    }

    /**
     * Input.fromNullable wraps a null argument as a defined Input. Calling reportType(null)
     * therefore sends an explicit null, unlike never calling it. Use
     * reportTypeInput(Input.absent()) to drop the variable again.
     */
    public Builder reportType(@Nullable String reportType) {
      this.reportType = Input.fromNullable(reportType);
      return this;
    }

    /**
     * Same rule as reportType: timeframe(null) produces a defined Input whose marshalled value is
     * null.
     */
    public Builder timeframe(@Nullable MintMercuryChartTimeframeType timeframe) {
      this.timeframe = Input.fromNullable(timeframe);
      return this;
    }

    /**
     * Takes the Input as given, which lets a caller choose absent or defined directly. A null
     * reference is rejected at once rather than at build().
     */
    public Builder reportTypeInput(@NotNull Input<String> reportType) {
      this.reportType = Utils.checkNotNull(reportType, "reportType == null");
      return this;
    }

    public Builder timeframeInput(@NotNull Input<MintMercuryChartTimeframeType> timeframe) {
      this.timeframe = Utils.checkNotNull(timeframe, "timeframe == null");
      return this;
    }

    /**
     * Each call creates a new query from the builder's current values, so one builder can produce
     * several queries.
     */
    public MintOverviewChartQuery build() {
      // Fails with a NullPointerException when currentDate was never set or was set to null.
      Utils.checkNotNull(currentDate, "currentDate == null");
      return new MintOverviewChartQuery(currentDate, reportType, timeframe);
    }
  }

  /**
   * Root of the response tree, holding the single nullable consumer object.
   */
  public static class Data implements Operation.Data {
    /**
     * The fourth argument, true, marks consumer as optional, so a null consumer in the response is
     * accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Consumer consumer;

    /**
     * Cached on the first toString call. The field is volatile, so other threads see a completed
     * string. If two threads race, both build the same text and one result is kept.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash of 0 is valid and cannot mark "not yet
     * computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Consumer consumer) {
      this.consumer = consumer;
    }

    @Nullable
    public Consumer consumer() {
      return this.consumer;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null consumer writes a null object for the field instead of calling a marshaller.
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
        // Two Data objects are equal when both consumers are null or the consumers are equal. This
        // comparison recurses through the whole tree.
        return (this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null consumer the result is 1 * 1000003 ^ 0 = 1000003. Otherwise the consumer's
      // hash is XORed into 1000003.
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
       * Created once per Data.Mapper and reused for every map call, so one mapper chain can parse
       * many responses.
       */
      final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader hands the nested object's reader to the Consumer mapper,
        // which reads the fields of that object.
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
   * Middle level of the response tree. It pairs the required __typename with an optional finance
   * object.
   */
  public static class Consumer {
    /**
     * The second argument to each factory is the name in the response. The false on __typename
     * makes it required, and the true on finance makes it optional.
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
      // A response without __typename fails here with a NullPointerException, so a Consumer always
      // has a non-null type name.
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
          // Writes fields in the same order and at the same indexes the Mapper reads them.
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
        // __typename is compared directly because the constructor guarantees it is non-null.
        // finance uses a null-safe comparison.
        return (this.__typename.equals(that.__typename))
         && (this.finance == null ? that.finance == null : this.finance.equals(that.finance));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiplies and XORs field by field. With finance null: h = (1000003 ^ typenameHash) *
      // 1000003 ^ 0, where int multiplication wraps around silently on overflow.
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
     * Keeps one Finance.Mapper for all reads made through this mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Consumer> {
      final Finance.Mapper financeFieldMapper = new Finance.Mapper();

      @Override
      public Consumer map(ResponseReader reader) {
        // Reads __typename before finance, in the order of $responseFields.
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
   * Holds the chart object, which is requested with arguments bound to the query variables.
   */
  public static class Finance {
    /**
     * The arguments map ties each chart argument to a variable by name ("kind" Variable plus
     * "variableName"). These names must match the keys used in Variables, or the argument cannot
     * be resolved. The 3 and 2 passed to the map builders are capacity hints matching the entries
     * added.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forObject("mintOverviewChart", "mintOverviewChart",
          new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(3)
            .put("currentDate", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
              .put("kind", "Variable")
              .put("variableName", "currentDate")
            .build())
            .put("reportType", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
              .put("kind", "Variable")
              .put("variableName", "reportType")
            .build())
            .put("timeframe", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
              .put("kind", "Variable")
              .put("variableName", "timeframe")
            .build())
          .build()
          , true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final MintOverviewChart mintOverviewChart;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Finance(@NotNull String __typename, @Nullable MintOverviewChart mintOverviewChart) {
      // Rejects a missing __typename in the same way as the other response classes.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.mintOverviewChart = mintOverviewChart;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public MintOverviewChart mintOverviewChart() {
      return this.mintOverviewChart;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null chart is written as a null object. Otherwise the chart's own marshaller writes
          // its eleven fields.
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
        // Equal only when type names match and both charts are null or equal field by field.
        return (this.__typename.equals(that.__typename))
         && (this.mintOverviewChart == null ? that.mintOverviewChart == null : this.mintOverviewChart.equals(that.mintOverviewChart));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-then-XOR scheme as Consumer, with mintOverviewChart contributing 0 when
      // null.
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

    public static final class Mapper implements ResponseFieldMapper<Finance> {
      /**
       * Created once per Finance.Mapper, and it creates the DataPoint and CustomDataPoint mappers
       * in turn.
       */
      final MintOverviewChart.Mapper mintOverviewChartFieldMapper = new MintOverviewChart.Mapper();

      @Override
      public Finance map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The chart is parsed by the nested mapper only through this ObjectReader callback.
        final MintOverviewChart mintOverviewChart = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<MintOverviewChart>() {
          @Override
          public MintOverviewChart read(ResponseReader reader) {
            return mintOverviewChartFieldMapper.map(reader);
          }
        });
        return new Finance(__typename, mintOverviewChart);
      }
    }
  }

  /**
   * Leaf-level chart data: the scalar summary values plus two lists of date/value points. Every
   * field except __typename may be null.
   */
  public static class MintOverviewChart {
    /**
     * There are eleven fields, and the marshaller and Mapper address them by index from 0
     * (__typename) to 10 (timeframe). Inserting or reordering an entry shifts every later index,
     * and both methods use these indexes. timeframe is read here as a plain string, not as the
     * enum type used for the variable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forString("currency", "currency", null, true, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forString("currentDate", "currentDate", null, true, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forDouble("delta", "delta", null, true, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forList("dataPoints", "dataPoints", null, true, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forList("customDataPoints", "customDataPoints", null, true, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forDouble("heroMainValue", "heroMainValue", null, true, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forString("reportType", "reportType", null, true, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forString("subHeaderText", "subHeaderText", null, true, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forDouble("subHeaderValue", "subHeaderValue", null, true, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forString("timeframe", "timeframe", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String currency;

    @Nullable
    final String currentDate;

    @Nullable
    final Double delta;

    @Nullable
    final List<DataPoint> dataPoints;

    @Nullable
    final List<CustomDataPoint> customDataPoints;

    @Nullable
    final Double heroMainValue;

    @Nullable
    final String reportType;

    @Nullable
    final String subHeaderText;

    @Nullable
    final Double subHeaderValue;

    @Nullable
    final String timeframe;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Stores the lists exactly as passed, with no copy. A caller that later changes a passed list
     * also changes this object's contents, and its cached hash and string go stale.
     */
    public MintOverviewChart(@NotNull String __typename, @Nullable String currency,
        @Nullable String currentDate, @Nullable Double delta, @Nullable List<DataPoint> dataPoints,
        @Nullable List<CustomDataPoint> customDataPoints, @Nullable Double heroMainValue,
        @Nullable String reportType, @Nullable String subHeaderText,
        @Nullable Double subHeaderValue, @Nullable String timeframe) {
      // Only __typename is checked. Every other argument may be null and is kept as null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.currency = currency;
      this.currentDate = currentDate;
      this.delta = delta;
      this.dataPoints = dataPoints;
      this.customDataPoints = customDataPoints;
      this.heroMainValue = heroMainValue;
      this.reportType = reportType;
      this.subHeaderText = subHeaderText;
      this.subHeaderValue = subHeaderValue;
      this.timeframe = timeframe;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String currency() {
      return this.currency;
    }

    @Nullable
    public String currentDate() {
      return this.currentDate;
    }

    @Nullable
    public Double delta() {
      return this.delta;
    }

    @Nullable
    public List<DataPoint> dataPoints() {
      return this.dataPoints;
    }

    @Nullable
    public List<CustomDataPoint> customDataPoints() {
      return this.customDataPoints;
    }

    @Nullable
    public Double heroMainValue() {
      return this.heroMainValue;
    }

    @Nullable
    public String reportType() {
      return this.reportType;
    }

    @Nullable
    public String subHeaderText() {
      return this.subHeaderText;
    }

    @Nullable
    public Double subHeaderValue() {
      return this.subHeaderValue;
    }

    @Nullable
    public String timeframe() {
      return this.timeframe;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], currency);
          writer.writeString($responseFields[2], currentDate);
          writer.writeDouble($responseFields[3], delta);
          // Each list item is cast to DataPoint and written through its own marshaller. A list
          // holding another type would fail with a ClassCastException here.
          writer.writeList($responseFields[4], dataPoints, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((DataPoint) item).marshaller());
              }
            }
          });
          // Works the same as the dataPoints writer but casts to CustomDataPoint. Mixing the two
          // lists would fail at the cast.
          writer.writeList($responseFields[5], customDataPoints, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((CustomDataPoint) item).marshaller());
              }
            }
          });
          writer.writeDouble($responseFields[6], heroMainValue);
          writer.writeString($responseFields[7], reportType);
          writer.writeString($responseFields[8], subHeaderText);
          writer.writeDouble($responseFields[9], subHeaderValue);
          writer.writeString($responseFields[10], timeframe);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MintOverviewChart{"
          + "__typename=" + __typename + ", "
          + "currency=" + currency + ", "
          + "currentDate=" + currentDate + ", "
          + "delta=" + delta + ", "
          + "dataPoints=" + dataPoints + ", "
          + "customDataPoints=" + customDataPoints + ", "
          + "heroMainValue=" + heroMainValue + ", "
          + "reportType=" + reportType + ", "
          + "subHeaderText=" + subHeaderText + ", "
          + "subHeaderValue=" + subHeaderValue + ", "
          + "timeframe=" + timeframe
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
        // Doubles are compared with Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
        // Lists compare element by element in order, so the same points in a different order are
        // not equal.
        return (this.__typename.equals(that.__typename))
         && (this.currency == null ? that.currency == null : this.currency.equals(that.currency))
         && (this.currentDate == null ? that.currentDate == null : this.currentDate.equals(that.currentDate))
         && (this.delta == null ? that.delta == null : this.delta.equals(that.delta))
         && (this.dataPoints == null ? that.dataPoints == null : this.dataPoints.equals(that.dataPoints))
         && (this.customDataPoints == null ? that.customDataPoints == null : this.customDataPoints.equals(that.customDataPoints))
         && (this.heroMainValue == null ? that.heroMainValue == null : this.heroMainValue.equals(that.heroMainValue))
         && (this.reportType == null ? that.reportType == null : this.reportType.equals(that.reportType))
         && (this.subHeaderText == null ? that.subHeaderText == null : this.subHeaderText.equals(that.subHeaderText))
         && (this.subHeaderValue == null ? that.subHeaderValue == null : this.subHeaderValue.equals(that.subHeaderValue))
         && (this.timeframe == null ? that.timeframe == null : this.timeframe.equals(that.timeframe));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds eleven fields in declaration order. Each null field contributes 0 after the
      // multiply, so, for example, two charts that differ only in which fields are null can still
      // collide.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (currency == null) ? 0 : currency.hashCode();
        h *= 1000003;
        h ^= (currentDate == null) ? 0 : currentDate.hashCode();
        h *= 1000003;
        h ^= (delta == null) ? 0 : delta.hashCode();
        h *= 1000003;
        h ^= (dataPoints == null) ? 0 : dataPoints.hashCode();
        h *= 1000003;
        h ^= (customDataPoints == null) ? 0 : customDataPoints.hashCode();
        h *= 1000003;
        h ^= (heroMainValue == null) ? 0 : heroMainValue.hashCode();
        h *= 1000003;
        h ^= (reportType == null) ? 0 : reportType.hashCode();
        h *= 1000003;
        h ^= (subHeaderText == null) ? 0 : subHeaderText.hashCode();
        h *= 1000003;
        h ^= (subHeaderValue == null) ? 0 : subHeaderValue.hashCode();
        h *= 1000003;
        h ^= (timeframe == null) ? 0 : timeframe.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one mapper per list element type. Both are created with this mapper and reused across
     * calls.
     */
    public static final class Mapper implements ResponseFieldMapper<MintOverviewChart> {
      final DataPoint.Mapper dataPointFieldMapper = new DataPoint.Mapper();

      final CustomDataPoint.Mapper customDataPointFieldMapper = new CustomDataPoint.Mapper();

      @Override
      public MintOverviewChart map(ResponseReader reader) {
        // Reads strictly in $responseFields index order, matching the indexes used in the
        // marshaller.
        final String __typename = reader.readString($responseFields[0]);
        final String currency = reader.readString($responseFields[1]);
        final String currentDate = reader.readString($responseFields[2]);
        final Double delta = reader.readDouble($responseFields[3]);
        // readList visits each list element, and each element is parsed as an object by the shared
        // DataPoint mapper.
        final List<DataPoint> dataPoints = reader.readList($responseFields[4], new ResponseReader.ListReader<DataPoint>() {
          @Override
          public DataPoint read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<DataPoint>() {
              @Override
              public DataPoint read(ResponseReader reader) {
                return dataPointFieldMapper.map(reader);
              }
            });
          }
        });
        // Same pattern as dataPoints, but the elements become CustomDataPoint instances through
        // their own mapper.
        final List<CustomDataPoint> customDataPoints = reader.readList($responseFields[5], new ResponseReader.ListReader<CustomDataPoint>() {
          @Override
          public CustomDataPoint read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<CustomDataPoint>() {
              @Override
              public CustomDataPoint read(ResponseReader reader) {
                return customDataPointFieldMapper.map(reader);
              }
            });
          }
        });
        final Double heroMainValue = reader.readDouble($responseFields[6]);
        final String reportType = reader.readString($responseFields[7]);
        final String subHeaderText = reader.readString($responseFields[8]);
        final Double subHeaderValue = reader.readDouble($responseFields[9]);
        final String timeframe = reader.readString($responseFields[10]);
        // Argument order must match the constructor exactly. Several neighbouring parameters share
        // a type (String or Double), so a swap would still compile.
        return new MintOverviewChart(__typename, currency, currentDate, delta, dataPoints, customDataPoints, heroMainValue, reportType, subHeaderText, subHeaderValue, timeframe);
      }
    }
  }

  /**
   * One chart point: a required __typename plus an optional date string and numeric value.
   */
  public static class DataPoint {
    /**
     * Index 0 is required; date and value at indexes 1 and 2 are optional, and the marshaller and
     * Mapper rely on this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forString("date", "date", null, true, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forDouble("value", "value", null, true, Collections.<ResponseField.Condition>emptyList())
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

    public DataPoint(@NotNull String __typename, @Nullable String date, @Nullable Double value) {
      // The date is kept as the raw response string; nothing here parses it.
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], date);
          // A null value is passed on to writeDouble unchanged.
          writer.writeDouble($responseFields[2], value);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DataPoint{"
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
      // CustomDataPoint has the same fields but is a separate class, so instanceof makes a
      // DataPoint never equal to a CustomDataPoint.
      if (o instanceof DataPoint) {
        DataPoint that = (DataPoint) o;
        return (this.__typename.equals(that.__typename))
         && (this.date == null ? that.date == null : this.date.equals(that.date))
         && (this.value == null ? that.value == null : this.value.equals(that.value));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For __typename hash t with date and value null: h = ((1000003 ^ t) * 1000003 ^ 0) *
      // 1000003 ^ 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (date == null) ? 0 : date.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : value.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps no state, so one instance can serve every element of a list.
     */
    public static final class Mapper implements ResponseFieldMapper<DataPoint> {
      @Override
      public DataPoint map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String date = reader.readString($responseFields[1]);
        final Double value = reader.readDouble($responseFields[2]);
        return new DataPoint(__typename, date, value);
      }
    }
  }

  /**
   * Same shape as DataPoint, used for the customDataPoints list; it is kept as its own type so the
   * two lists stay distinct.
   */
  public static class CustomDataPoint {
    /**
     * Field order must stay index 0 __typename, 1 date, 2 value to match the marshaller and Mapper
     * below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forString("date", "date", null, true, Collections.<ResponseField.Condition>emptyList()),

      ResponseField.forDouble("value", "value", null, true, Collections.<ResponseField.Condition>emptyList())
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

    public CustomDataPoint(@NotNull String __typename, @Nullable String date, @Nullable Double value) {
      // A missing __typename throws here, so a list element without one fails the whole parse.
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], date);
          // value may be null and is written as such.
          writer.writeDouble($responseFields[2], value);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CustomDataPoint{"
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
      if (o instanceof CustomDataPoint) {
        CustomDataPoint that = (CustomDataPoint) o;
        // Compares __typename, then date, then value, with null-safe checks for the two optional
        // fields.
        return (this.__typename.equals(that.__typename))
         && (this.date == null ? that.date == null : this.date.equals(that.date))
         && (this.value == null ? that.value == null : this.value.equals(that.value));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and cached. A hash of 0 is still remembered because the separate flag tracks
      // whether it was computed.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (date == null) ? 0 : date.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : value.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * A stateless mapper that builds one point from the element's reader in index order.
     */
    public static final class Mapper implements ResponseFieldMapper<CustomDataPoint> {
      @Override
      public CustomDataPoint map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String date = reader.readString($responseFields[1]);
        final Double value = reader.readDouble($responseFields[2]);
        return new CustomDataPoint(__typename, date, value);
      }
    }
  }
}
