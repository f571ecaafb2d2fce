/*
 * Describes a paged GraphQL query for the Apollo client that fetches earned-points entries nested
 * under consumer, finance and mintPoints, and maps the reply into immutable value objects. Six
 * variables drive it. currentDate, first and timeframe are required. after, startDate and endDate
 * are Input wrappers, sent only when defined. Parsing runs top-down: Data.Mapper reads consumer
 * and passes each nested object to the next mapper, down to EarnedPoints. EarnedPoints reads a
 * list of Edge objects, each holding one Node, plus a PageInfo with a cursor and page flags. Each
 * value class also has a marshaller that writes the same fields back out in the same index order.
 */
package com.intuit.shared.apollo;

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
import com.intuit.shared.apollo.type.CustomType;
import com.intuit.shared.apollo.type.MintPointsId;
import com.intuit.shared.apollo.type.V4O_TIMEFRAMES;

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

@SuppressWarnings("unchecked")
public final class PointsEarnedQuery implements Query<PointsEarnedQuery.Data, PointsEarnedQuery.Data, PointsEarnedQuery.Variables> {
  /**
   * Returned by operationId(); every instance shares this one value, whatever variables it holds.
   */
  public static final String OPERATION_ID = "9849f4cd89b960f28562f5081951a437b2927823802653512754df3a6bb93090";

  /**
   * The nesting here must match the class chain Data, Consumer, Finance, MintPoints, EarnedPoints,
   * then Edge and Node or PageInfo. Each class's $responseFields lists exactly the fields selected
   * at its level. The six arguments on earnedPoints come straight from the operation variables.
   */
  public static final String QUERY_DOCUMENT = "query pointsEarnedQuery($currentDate: String!, $first: Int!, $after: String, $startDate: String, $endDate: String, $timeframe: V4O_TIMEFRAMES!) {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    finance {\n"
      + "      __typename\n"
      + "      mintPoints {\n"
      + "        __typename\n"
      + "        earnedPoints(currentDate: $currentDate, first: $first, after: $after, startDate: $startDate, endDate: $endDate, timeframe: $timeframe) {\n"
      + "          __typename\n"
      + "          edges {\n"
      + "            __typename\n"
      + "            node {\n"
      + "              __typename\n"
      + "              id\n"
      + "              points\n"
      + "              timestamp\n"
      + "              name\n"
      + "            }\n"
      + "          }\n"
      + "          pageInfo {\n"
      + "            __typename\n"
      + "            endCursor\n"
      + "            hasPreviousPage\n"
      + "            hasNextPage\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * A single shared anonymous instance returned by name(); its string equals the operation name in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "pointsEarnedQuery";
    }
  };

  private final PointsEarnedQuery.Variables variables;

  /**
   * Required values and every Input wrapper are checked for null; first is a primitive int and
   * needs no check. To leave an optional variable out, pass Input.absent(), not null.
   */
  public PointsEarnedQuery(@NotNull String currentDate, int first, @NotNull Input<String> after, @NotNull Input<String> startDate, @NotNull Input<String> endDate, @NotNull V4O_TIMEFRAMES timeframe) {
    Utils.checkNotNull(currentDate, "currentDate == null");
    Utils.checkNotNull(after, "after == null");
    Utils.checkNotNull(startDate, "startDate == null");
    Utils.checkNotNull(endDate, "endDate == null");
    Utils.checkNotNull(timeframe, "timeframe == null");
    variables = new PointsEarnedQuery.Variables(currentDate, first, after, startDate, endDate, timeframe);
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
   * Data is both the raw and the wrapped type, so the parsed object is returned unchanged.
   */
  @Override
  public PointsEarnedQuery.Data wrapData(PointsEarnedQuery.Data data) {
    return data;
  }

  @Override
  public PointsEarnedQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<PointsEarnedQuery.Data> responseFieldMapper() {
    // A new mapper per call; the nested mappers below it are each built once per parent mapper.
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
   * Collects variables in any order. first stays 0 when first(...) is never called, since it is a
   * plain int. The three optional inputs start as Input.absent(), so they are left out of the
   * request unless set.
   */
  public static final class Builder {
    private @NotNull String currentDate;

    private int first;

    private Input<String> after = Input.absent();

    private Input<String> startDate = Input.absent();

    private Input<String> endDate = Input.absent();

    private @NotNull V4O_TIMEFRAMES timeframe;

    Builder() {
    }

    public Builder currentDate(@NotNull String currentDate) {
      this.currentDate = currentDate;
      return this;
    }

    public Builder first(int first) {
      this.first = first;
      return this;
    }

    /**
     * Input.fromNullable marks the input defined even for a null argument, so after(null) sends an
     * explicit null, while never calling after(...) leaves the variable out of the request.
     */
    public Builder after(@Nullable String after) {
      this.after = Input.fromNullable(after);
      return this;
    }

    /**
     * Takes a prepared wrapper, for example Input.absent() to undo an earlier after(...); the
     * wrapper itself must not be null.
     */
    public Builder afterInput(@NotNull Input<String> after) {
      this.after = Utils.checkNotNull(after, "after == null");
      return this;
    }

    /**
     * Same defined-versus-absent rule as after(...): a null argument is sent as an explicit null.
     */
    public Builder startDate(@Nullable String startDate) {
      this.startDate = Input.fromNullable(startDate);
      return this;
    }

    public Builder startDateInput(@NotNull Input<String> startDate) {
      this.startDate = Utils.checkNotNull(startDate, "startDate == null");
      return this;
    }

    /**
     * Same rule again: endDate(null) sends null, while leaving it unset omits the variable.
     */
    public Builder endDate(@Nullable String endDate) {
      this.endDate = Input.fromNullable(endDate);
      return this;
    }

    public Builder endDateInput(@NotNull Input<String> endDate) {
      this.endDate = Utils.checkNotNull(endDate, "endDate == null");
      return this;
    }

    public Builder timeframe(@NotNull V4O_TIMEFRAMES timeframe) {
      this.timeframe = timeframe;
      return this;
    }

    /**
     * Only currentDate and timeframe are checked here. The Input fields cannot be null, because
     * they start absent and the three ...Input setters reject null. first is not checked, so 0 or
     * a negative value reaches the server as given.
     */
    public PointsEarnedQuery build() {
      Utils.checkNotNull(currentDate, "currentDate == null");
      Utils.checkNotNull(timeframe, "timeframe == null");
      return new PointsEarnedQuery(currentDate, first, after, startDate, endDate, timeframe);
    }
  }

  /**
   * Holds the variables both as typed fields and in valueMap, keyed by the names used in
   * QUERY_DOCUMENT. The transient LinkedHashMap keeps them in insertion order and is filled only
   * by the constructor.
   */
  public static final class Variables extends Operation.Variables {
    private final String currentDate;

    private final int first;

    private final Input<String> after;

    private final Input<String> startDate;

    private final Input<String> endDate;

    private final V4O_TIMEFRAMES timeframe;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String currentDate, int first, Input<String> after, Input<String> startDate, Input<String> endDate, V4O_TIMEFRAMES timeframe) {
      this.currentDate = currentDate;
      this.first = first;
      this.after = after;
      this.startDate = startDate;
      this.endDate = endDate;
      this.timeframe = timeframe;
      this.valueMap.put("currentDate", currentDate);
      this.valueMap.put("first", first);
      // An optional value enters the map only when its Input is defined. With after =
      // Input.absent() there is no "after" key at all; with after = Input.fromNullable(null) the
      // "after" key is present and maps to null.
      if (after.defined) {
        this.valueMap.put("after", after.value);
      }
      if (startDate.defined) {
        this.valueMap.put("startDate", startDate.value);
      }
      if (endDate.defined) {
        this.valueMap.put("endDate", endDate.value);
      }
      // The map holds the enum object itself, while the marshaller below writes its raw string.
      this.valueMap.put("timeframe", timeframe);
    }

    public String currentDate() {
      return currentDate;
    }

    public int first() {
      return first;
    }

    public Input<String> after() {
      return after;
    }

    public Input<String> startDate() {
      return startDate;
    }

    public Input<String> endDate() {
      return endDate;
    }

    public V4O_TIMEFRAMES timeframe() {
      return timeframe;
    }

    /**
     * Read-only view, so callers cannot change the variables sent with this query.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes in the same order and with the same defined checks that the constructor uses to
          // fill valueMap, so both views of the variables agree.
          writer.writeString("currentDate", currentDate);
          writer.writeInt("first", first);
          if (after.defined) {
            writer.writeString("after", after.value);
          }
          if (startDate.defined) {
            writer.writeString("startDate", startDate.value);
          }
          if (endDate.defined) {
            writer.writeString("endDate", endDate.value);
          }
          // Sent as the string from rawValue(). timeframe is non-null by construction, so it needs
          // no check.
          writer.writeString("timeframe", timeframe.rawValue());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * consumer is the only root field, and true marks it nullable. Each object down the chain is
     * nullable too, so callers must check every level before reading the entries.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Consumer consumer;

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

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing consumer is written as null instead of calling marshaller() on null.
          writer.writeObject($responseFields[0], consumer != null ? consumer.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Cached after the first call; the nested toString calls run only then.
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
        return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once. With no consumer the result is 1 * 1000003 XOR 0 = 1000003. The value is
      // stored before the flag, so a thread that sees the flag set reads the finished value.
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
       * Created once with this mapper. The nested mappers form a chain down to Node and PageInfo,
       * each built once per parent mapper.
       */
      final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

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
   * First object under the root; carries its __typename and the nullable finance object.
   */
  public static class Consumer {
    /**
     * Index 0 is __typename and index 1 is finance. The marshaller and Mapper use these indexes,
     * so the order must stay as it is.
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
      // Rejects a null __typename. Mapper passes whatever readString returned, so a null
      // __typename fails here rather than later in equals or hashCode.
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
          writer.writeString($responseFields[0], __typename);
          // A missing finance object is written as null.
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
        // __typename is compared directly because the constructor guarantees it is non-null;
        // finance is compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.finance == null) ? (that.finance == null) : this.finance.equals(that.finance));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same fold as Data over two fields: multiply by 1000003 and XOR the __typename hash, then
      // multiply again and XOR the finance hash, or 0 when finance is null.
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
      final Finance.Mapper financeFieldMapper = new Finance.Mapper();

      @Override
      public Consumer map(ResponseReader reader) {
        // Reads __typename first, then finance, in array order; the nested reader goes to the
        // shared Finance mapper.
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
   * Next level of the chain, shaped like Consumer, with mintPoints as its nullable child.
   */
  public static class Finance {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("mintPoints", "mintPoints", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final MintPoints mintPoints;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Finance(@NotNull String __typename, @Nullable MintPoints mintPoints) {
      // Same non-null rule for __typename as in Consumer.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.mintPoints = mintPoints;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public MintPoints mintPoints() {
      return this.mintPoints;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A missing mintPoints object is written as null.
          writer.writeObject($responseFields[1], mintPoints != null ? mintPoints.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Finance{"
          + "__typename=" + __typename + ", "
          + "mintPoints=" + mintPoints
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
         && ((this.mintPoints == null) ? (that.mintPoints == null) : this.mintPoints.equals(that.mintPoints));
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
        // Contributes 0 when mintPoints is null, so an object without it still hashes the same on
        // every call.
        h ^= (mintPoints == null) ? 0 : mintPoints.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Finance> {
      final MintPoints.Mapper mintPointsFieldMapper = new MintPoints.Mapper();

      @Override
      public Finance map(ResponseReader reader) {
        // Reads __typename, then mintPoints, matching indexes 0 and 1.
        final String __typename = reader.readString($responseFields[0]);
        final MintPoints mintPoints = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<MintPoints>() {
          @Override
          public MintPoints read(ResponseReader reader) {
            return mintPointsFieldMapper.map(reader);
          }
        });
        return new Finance(__typename, mintPoints);
      }
    }
  }

  /**
   * The level that owns the paged field; its $responseFields entry carries the argument bindings
   * for earnedPoints.
   */
  public static class MintPoints {
    /**
     * Each of the six argument entries binds an earnedPoints argument to the operation variable of
     * the same name (kind Variable), so the values come from Variables when the request is sent.
     * The outer builder is sized 6 for the six arguments, each inner one 2 for kind and
     * variableName.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("earnedPoints", "earnedPoints", new UnmodifiableMapBuilder<String, Object>(6)
        .put("currentDate", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "currentDate")
        .build())
        .put("first", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "first")
        .build())
        .put("after", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "after")
        .build())
        .put("startDate", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "startDate")
        .build())
        .put("endDate", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "endDate")
        .build())
        .put("timeframe", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "timeframe")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final EarnedPoints earnedPoints;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MintPoints(@NotNull String __typename, @Nullable EarnedPoints earnedPoints) {
      // Same non-null rule for __typename as at the levels above.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.earnedPoints = earnedPoints;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public EarnedPoints earnedPoints() {
      return this.earnedPoints;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A missing page object is written as null.
          writer.writeObject($responseFields[1], earnedPoints != null ? earnedPoints.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MintPoints{"
          + "__typename=" + __typename + ", "
          + "earnedPoints=" + earnedPoints
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MintPoints) {
        MintPoints that = (MintPoints) o;
        return this.__typename.equals(that.__typename)
         && ((this.earnedPoints == null) ? (that.earnedPoints == null) : this.earnedPoints.equals(that.earnedPoints));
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
        h ^= (earnedPoints == null) ? 0 : earnedPoints.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MintPoints> {
      final EarnedPoints.Mapper earnedPointsFieldMapper = new EarnedPoints.Mapper();

      @Override
      public MintPoints map(ResponseReader reader) {
        // Reads __typename, then the page object, through the shared EarnedPoints mapper.
        final String __typename = reader.readString($responseFields[0]);
        final EarnedPoints earnedPoints = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<EarnedPoints>() {
          @Override
          public EarnedPoints read(ResponseReader reader) {
            return earnedPointsFieldMapper.map(reader);
          }
        });
        return new MintPoints(__typename, earnedPoints);
      }
    }
  }

  /**
   * One page of results: a nullable list of Edge objects and a nullable PageInfo describing the
   * page's position.
   */
  public static class EarnedPoints {
    /**
     * edges is declared with forList. The marshaller writes it through a ListWriter and the Mapper
     * reads it through a ListReader, both at index 1.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("pageInfo", "pageInfo", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Stored exactly as passed, without a copy.
     */
    @Nullable
    final List<Edge> edges;

    @Nullable
    final PageInfo pageInfo;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public EarnedPoints(@NotNull String __typename, @Nullable List<Edge> edges, @Nullable PageInfo pageInfo) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.edges = edges;
      this.pageInfo = pageInfo;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<Edge> edges() {
      return this.edges;
    }

    @Nullable
    public PageInfo pageInfo() {
      return this.pageInfo;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The ListWriter receives a raw List, so each item is cast back to Edge and written
          // through its own marshaller; the list must hold only Edge objects.
          writer.writeList($responseFields[1], edges, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((Edge) $item).marshaller());
              }
            }
          });
          writer.writeObject($responseFields[2], pageInfo != null ? pageInfo.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "EarnedPoints{"
          + "__typename=" + __typename + ", "
          + "edges=" + edges + ", "
          + "pageInfo=" + pageInfo
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof EarnedPoints) {
        EarnedPoints that = (EarnedPoints) o;
        // List.equals compares element by element in order, so two pages with the same edges in a
        // different order are not equal.
        return this.__typename.equals(that.__typename)
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges))
         && ((this.pageInfo == null) ? (that.pageInfo == null) : this.pageInfo.equals(that.pageInfo));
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
        // List.hashCode also depends on element order, and a null list contributes 0, the same as
        // in the other fields.
        h ^= (edges == null) ? 0 : edges.hashCode();
        h *= 1000003;
        h ^= (pageInfo == null) ? 0 : pageInfo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<EarnedPoints> {
      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      final PageInfo.Mapper pageInfoFieldMapper = new PageInfo.Mapper();

      @Override
      public EarnedPoints map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list item is read as an object and mapped by the shared edgeFieldMapper, so one
        // Edge.Mapper, with one Node.Mapper inside it, serves the whole list.
        final List<Edge> edges = reader.readList($responseFields[1], new ResponseReader.ListReader<Edge>() {
          @Override
          public Edge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Edge>() {
              @Override
              public Edge read(ResponseReader reader) {
                return edgeFieldMapper.map(reader);
              }
            });
          }
        });
        // Read after the edges, in array order; a missing pageInfo gives null.
        final PageInfo pageInfo = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<PageInfo>() {
          @Override
          public PageInfo read(ResponseReader reader) {
            return pageInfoFieldMapper.map(reader);
          }
        });
        return new EarnedPoints(__typename, edges, pageInfo);
      }
    }
  }

  /**
   * Wrapper around one list item; holds __typename and the nullable node with the entry itself.
   */
  public static class Edge {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Node node;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Edge(@NotNull String __typename, @Nullable Node node) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.node = node;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Node node() {
      return this.node;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A missing node is written as null.
          writer.writeObject($responseFields[1], node != null ? node.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Edge{"
          + "__typename=" + __typename + ", "
          + "node=" + node
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Edge) {
        Edge that = (Edge) o;
        // __typename is compared directly; node is compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.node == null) ? (that.node == null) : this.node.equals(that.node));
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
        h ^= (node == null) ? 0 : node.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Edge> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Hands the nested reader to the shared Node mapper.
        final Node node = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Node>() {
          @Override
          public Node read(ResponseReader reader) {
            return nodeFieldMapper.map(reader);
          }
        });
        return new Edge(__typename, node);
      }
    }
  }

  /**
   * One earned-points entry: an id converted to MintPointsId, an integer points value, a Long
   * timestamp and a name. Every field except __typename may be null.
   */
  public static class Node {
    /**
     * timestamp is declared with forCustomType and CustomType.LONG, so reading and writing go
     * through the custom-type path, not a plain scalar read, and the value comes out as a Long.
     * The other entries are plain strings and an int.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("points", "points", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("timestamp", "timestamp", null, true, CustomType.LONG, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final MintPointsId id;

    @Nullable
    final Integer points;

    @Nullable
    final Long timestamp;

    @Nullable
    final String name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Node(@NotNull String __typename, @Nullable MintPointsId id, @Nullable Integer points, @Nullable Long timestamp, @Nullable String name) {
      // Only __typename is checked; a node with every other field null is still valid.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.points = points;
      this.timestamp = timestamp;
      this.name = name;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public MintPointsId id() {
      return this.id;
    }

    @Nullable
    public Integer points() {
      return this.points;
    }

    @Nullable
    public Long timestamp() {
      return this.timestamp;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The id is written as its rawValue() string, or null when absent.
          writer.writeString($responseFields[1], id != null ? id.rawValue() : null);
          writer.writeInt($responseFields[2], points);
          // The cast is needed because the array's element type is ResponseField. It holds because
          // index 3 was built by forCustomType, so the array order must not change.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], timestamp);
          writer.writeString($responseFields[4], name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "points=" + points + ", "
          + "timestamp=" + timestamp + ", "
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
      if (o instanceof Node) {
        Node that = (Node) o;
        // Compares the five fields, each optional one null-safely; the Long timestamps are
        // compared by value.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.points == null) ? (that.points == null) : this.points.equals(that.points))
         && ((this.timestamp == null) ? (that.timestamp == null) : this.timestamp.equals(that.timestamp))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Folds five fields, each step multiplying by 1000003 before the XOR. A Long's hash
        // combines its high and low 32 bits, so large timestamps still spread well.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (points == null) ? 0 : points.hashCode();
        h *= 1000003;
        h ^= (timestamp == null) ? 0 : timestamp.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final MintPointsId id;
        final String idStr = reader.readString($responseFields[1]);
        // The id goes through safeValueOf only when the string is present, so a missing id stays
        // null.
        id = idStr != null ? MintPointsId.safeValueOf(idStr) : null;
        final Integer points = reader.readInt($responseFields[2]);
        // Uses the same cast as the marshaller, then reads through the custom-type path; the
        // result is assigned straight to a Long.
        final Long timestamp = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String name = reader.readString($responseFields[4]);
        return new Node(__typename, id, points, timestamp, name);
      }
    }
  }

  /**
   * Paging state for one page: an endCursor string and two Boolean flags. Each may be null, so
   * callers must treat a missing hasNextPage separately from false.
   */
  public static class PageInfo {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("endCursor", "endCursor", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasPreviousPage", "hasPreviousPage", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String endCursor;

    @Nullable
    final Boolean hasPreviousPage;

    @Nullable
    final Boolean hasNextPage;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PageInfo(@NotNull String __typename, @Nullable String endCursor, @Nullable Boolean hasPreviousPage, @Nullable Boolean hasNextPage) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.endCursor = endCursor;
      this.hasPreviousPage = hasPreviousPage;
      this.hasNextPage = hasNextPage;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String endCursor() {
      return this.endCursor;
    }

    @Nullable
    public Boolean hasPreviousPage() {
      return this.hasPreviousPage;
    }

    @Nullable
    public Boolean hasNextPage() {
      return this.hasNextPage;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], endCursor);
          // The flags are written as boxed Booleans, so a null flag is written as null rather than
          // as false.
          writer.writeBoolean($responseFields[2], hasPreviousPage);
          writer.writeBoolean($responseFields[3], hasNextPage);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PageInfo{"
          + "__typename=" + __typename + ", "
          + "endCursor=" + endCursor + ", "
          + "hasPreviousPage=" + hasPreviousPage + ", "
          + "hasNextPage=" + hasNextPage
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PageInfo) {
        PageInfo that = (PageInfo) o;
        // The boxed flags are compared null-safely, so null, true and false are three distinct
        // states.
        return this.__typename.equals(that.__typename)
         && ((this.endCursor == null) ? (that.endCursor == null) : this.endCursor.equals(that.endCursor))
         && ((this.hasPreviousPage == null) ? (that.hasPreviousPage == null) : this.hasPreviousPage.equals(that.hasPreviousPage))
         && ((this.hasNextPage == null) ? (that.hasNextPage == null) : this.hasNextPage.equals(that.hasNextPage));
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
        h ^= (endCursor == null) ? 0 : endCursor.hashCode();
        h *= 1000003;
        // Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237, while null contributes 0, so each
        // of the three flag states mixes in a different value.
        h ^= (hasPreviousPage == null) ? 0 : hasPreviousPage.hashCode();
        h *= 1000003;
        h ^= (hasNextPage == null) ? 0 : hasNextPage.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PageInfo> {
      @Override
      public PageInfo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String endCursor = reader.readString($responseFields[1]);
        // The flags are read into boxed Booleans, so a missing value stays null instead of
        // becoming false.
        final Boolean hasPreviousPage = reader.readBoolean($responseFields[2]);
        final Boolean hasNextPage = reader.readBoolean($responseFields[3]);
        return new PageInfo(__typename, endCursor, hasPreviousPage, hasNextPage);
      }
    }
  }

}
