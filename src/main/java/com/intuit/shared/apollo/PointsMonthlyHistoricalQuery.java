/*
 * Builds a GraphQL query for a consumer's monthly points history over one time frame, and parses
 * the JSON response into value objects with final fields. A caller supplies a date-time string and
 * a TIMEFRAMES value through the constructor or the Builder. These become Variables, which offer
 * both an ordered value map and a marshaller that writes the enum as its raw string. Parsing
 * starts at the mapper returned by responseFieldMapper() and descends through Consumer,
 * Experiences, the history object, its Edge list with Node entries, and its PageInfo; each level
 * hands the nested reader to its child's Mapper. Every response class keeps a static
 * $responseFields array whose indices its mapper and marshaller share, so descriptor order, read
 * order and write order must stay aligned. Each response class also caches its toString text and
 * hash code after first use.
 */
package com.intuit.shared.apollo;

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
import com.intuit.shared.apollo.type.TIMEFRAMES;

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
public final class PointsMonthlyHistoricalQuery implements Query<PointsMonthlyHistoricalQuery.Data, PointsMonthlyHistoricalQuery.Data, PointsMonthlyHistoricalQuery.Variables> {
  /**
   * Constant identifier handed out by operationId(); this class never derives it from
   * QUERY_DOCUMENT, so editing the query text leaves it unchanged.
   */
  public static final String OPERATION_ID = "95fae6f30e9d6c602d3ee5869d9ef02ccba4db7270c2b308703d37d32ca1f389";

  /**
   * Query text returned as-is by queryDocument(). It declares two non-null variables whose names
   * must match the keys that Variables stores and marshals. It requests __typename at every object
   * level because each response class reads that field as a required string.
   */
  public static final String QUERY_DOCUMENT = "query pointsMonthlyHistoricalQuery($currentDateTime: String!, $timeframe: TIMEFRAMES!) {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    experiences {\n"
      + "      __typename\n"
      + "      mintPointsHistory(currentDateTime: $currentDateTime, timeframe: $timeframe) {\n"
      + "        __typename\n"
      + "        edges {\n"
      + "          __typename\n"
      + "          node {\n"
      + "            __typename\n"
      + "            totalPoints\n"
      + "            month\n"
      + "            year\n"
      + "            trackerProgressTotal\n"
      + "          }\n"
      + "        }\n"
      + "        pageInfo {\n"
      + "          __typename\n"
      + "          endCursor\n"
      + "          hasPreviousPage\n"
      + "          hasNextPage\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Shared anonymous OperationName whose name() returns the operation name exactly as spelled
   * after the query keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "pointsMonthlyHistoricalQuery";
    }
  };

  /**
   * Built once in the constructor and returned by variables() on every call, so one query instance
   * always carries the same arguments.
   */
  private final PointsMonthlyHistoricalQuery.Variables variables;

  /**
   * Both arguments go through Utils.checkNotNull with the messages shown before Variables is
   * built, so Variables never receives a null from this path.
   */
  public PointsMonthlyHistoricalQuery(@NotNull String currentDateTime, @NotNull TIMEFRAMES timeframe) {
    Utils.checkNotNull(currentDateTime, "currentDateTime == null");
    Utils.checkNotNull(timeframe, "timeframe == null");
    variables = new PointsMonthlyHistoricalQuery.Variables(currentDateTime, timeframe);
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
   * Data serves as both the raw and the wrapped result type of this Query, so wrapping passes the
   * parsed object through untouched.
   */
  @Override
  public PointsMonthlyHistoricalQuery.Data wrapData(PointsMonthlyHistoricalQuery.Data data) {
    return data;
  }

  @Override
  public PointsMonthlyHistoricalQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on every call; each one allocates its own chain of nested mappers
   * down to Node and PageInfo.
   */
  @Override
  public ResponseFieldMapper<PointsMonthlyHistoricalQuery.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Entry point for the fluent form; the returned Builder starts with both fields null.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Collects the two arguments in any order. The setters store values without checking them, and
   * the checks run only in build().
   */
  public static final class Builder {
    private @NotNull String currentDateTime;

    private @NotNull TIMEFRAMES timeframe;

    Builder() {
    }

    public Builder currentDateTime(@NotNull String currentDateTime) {
      this.currentDateTime = currentDateTime;
      return this;
    }

    public Builder timeframe(@NotNull TIMEFRAMES timeframe) {
      this.timeframe = timeframe;
      return this;
    }

    /**
     * Fails through Utils.checkNotNull if either setter was skipped or given null, then delegates
     * to the public constructor, which repeats the same checks. Calling build() again yields a new
     * query from the current field values.
     */
    public PointsMonthlyHistoricalQuery build() {
      Utils.checkNotNull(currentDateTime, "currentDateTime == null");
      Utils.checkNotNull(timeframe, "timeframe == null");
      return new PointsMonthlyHistoricalQuery(currentDateTime, timeframe);
    }
  }

  /**
   * Holds the two query arguments in two forms: typed fields for the accessors and the marshaller,
   * and a name-keyed map for valueMap().
   */
  public static final class Variables extends Operation.Variables {
    private final String currentDateTime;

    private final TIMEFRAMES timeframe;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists currentDateTime before timeframe.
     * It is marked transient, so it is left out whenever a Variables object is serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String currentDateTime, TIMEFRAMES timeframe) {
      this.currentDateTime = currentDateTime;
      this.timeframe = timeframe;
      // The keys match the variable names declared in QUERY_DOCUMENT. The map stores the
      // TIMEFRAMES enum object itself, not its raw string.
      this.valueMap.put("currentDateTime", currentDateTime);
      this.valueMap.put("timeframe", timeframe);
    }

    public String currentDateTime() {
      return currentDateTime;
    }

    public TIMEFRAMES timeframe() {
      return timeframe;
    }

    /**
     * Returns a read-only view over the backing map, so callers can't add or remove entries; the
     * view shares the map rather than taking a snapshot.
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
          writer.writeString("currentDateTime", currentDateTime);
          // The enum goes out as its rawValue() string, while valueMap() exposes the enum object,
          // so the two views of timeframe differ in type.
          writer.writeString("timeframe", timeframe.rawValue());
        }
      };
    }
  }

  /**
   * Root of the parsed response. Its only field is the nullable consumer object, so a response
   * without one gives a Data whose consumer() returns null.
   */
  public static class Data implements Operation.Data {
    /**
     * Index 0 describes consumer. The fourth argument, true, marks the field optional (nullable),
     * and the empty condition list means no condition gates reading it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Consumer consumer;

    /**
     * Lazily built text, marked volatile so that other threads see a value once one thread has
     * written it. If two threads race, each builds the same text from the final fields, so the
     * extra work does no harm.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is used instead of testing $hashCode for zero, so a hash that happens to
     * equal 0 is still cached.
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
          // A null consumer is written with a null marshaller, so the output holds null for that
          // key instead of an empty object.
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
        // Two Data objects are equal when both consumers are null, or when their consumers are
        // equal; the comparison recurses through Consumer.equals.
        return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computes h = (1 * 1000003) ^ hash(consumer); with a null consumer this gives 1000003 ^ 0 =
      // 1000003. The hash is stored before the flag is set, and both fields are volatile, so a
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
     * Root mapper for parsing. It creates one Consumer.Mapper together with itself and reuses it
     * for every read it performs.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject passes the callback a reader positioned on the nested consumer object, and
        // the callback's result becomes the Data field.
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
   * Consumer level of the response. __typename is required and enforced in the constructor, while
   * experiences may be null.
   */
  public static class Consumer {
    /**
     * Index 0 is __typename (optional flag false, so required) and index 1 is experiences
     * (optional). The marshaller and Mapper below refer to these indices, so inserting a field
     * means updating both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("experiences", "experiences", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Experiences experiences;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Consumer(@NotNull String __typename, @Nullable Experiences experiences) {
      // A null __typename fails here through Utils.checkNotNull, so no Consumer exists without a
      // type name.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.experiences = experiences;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Experiences experiences() {
      return this.experiences;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes in $responseFields order: first the required type name, then the nested object
          // or null.
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], experiences != null ? experiences.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Consumer{"
          + "__typename=" + __typename + ", "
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
        // __typename is compared directly because the constructor guarantees it is non-null; only
        // experiences needs the null-safe branch.
        return this.__typename.equals(that.__typename)
         && ((this.experiences == null) ? (that.experiences == null) : this.experiences.equals(that.experiences));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two multiply-then-xor rounds give h = ((1000003 ^ hash(__typename)) * 1000003) ^
      // hash(experiences), where a null experiences contributes 0. Multiplying between fields
      // makes the result depend on field order, and int overflow simply wraps.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (experiences == null) ? 0 : experiences.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Consumer> {
      final Experiences.Mapper experiencesFieldMapper = new Experiences.Mapper();

      @Override
      public Consumer map(ResponseReader reader) {
        // Reads the type name first and experiences second, matching the index order; a null type
        // name from the reader is rejected by the Consumer constructor.
        final String __typename = reader.readString($responseFields[0]);
        final Experiences experiences = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Experiences>() {
          @Override
          public Experiences read(ResponseReader reader) {
            return experiencesFieldMapper.map(reader);
          }
        });
        return new Consumer(__typename, experiences);
      }
    }
  }

  /**
   * Experiences level, whose second field is the only one in this query that takes arguments.
   */
  public static class Experiences {
    /**
     * The argument map for the history field binds each argument to a query variable rather than
     * to a literal: every entry is a small map with kind Variable and a variableName. Those names
     * repeat the keys used in Variables.valueMap(). The builder's 2 is an initial capacity for
     * each map.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("mintPointsHistory", "mintPointsHistory", new UnmodifiableMapBuilder<String, Object>(2)
        .put("currentDateTime", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "currentDateTime")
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
    final MintPointsHistory mintPointsHistory;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Experiences(@NotNull String __typename, @Nullable MintPointsHistory mintPointsHistory) {
      // Same rule as every other level: the type name must be non-null, and the child object may
      // be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.mintPointsHistory = mintPointsHistory;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public MintPointsHistory mintPointsHistory() {
      return this.mintPointsHistory;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], mintPointsHistory != null ? mintPointsHistory.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Experiences{"
          + "__typename=" + __typename + ", "
          + "mintPointsHistory=" + mintPointsHistory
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
         && ((this.mintPointsHistory == null) ? (that.mintPointsHistory == null) : this.mintPointsHistory.equals(that.mintPointsHistory));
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
        h ^= (mintPointsHistory == null) ? 0 : mintPointsHistory.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Experiences> {
      /**
       * Created once per Experiences.Mapper and reused for each nested read.
       */
      final MintPointsHistory.Mapper mintPointsHistoryFieldMapper = new MintPointsHistory.Mapper();

      @Override
      public Experiences map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads through $responseFields[1], the descriptor that carries the argument map above.
        final MintPointsHistory mintPointsHistory = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<MintPointsHistory>() {
          @Override
          public MintPointsHistory read(ResponseReader reader) {
            return mintPointsHistoryFieldMapper.map(reader);
          }
        });
        return new Experiences(__typename, mintPointsHistory);
      }
    }
  }

  /**
   * Paged result: a nullable list of Edge entries plus a nullable PageInfo. The constructor stores
   * the list reference exactly as it was passed.
   */
  public static class MintPointsHistory {
    /**
     * Index 1 is declared with forList, so the reader and writer treat edges as a JSON array;
     * index 2 is pageInfo.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("pageInfo", "pageInfo", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final List<Edge> edges;

    @Nullable
    final PageInfo pageInfo;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MintPointsHistory(@NotNull String __typename, @Nullable List<Edge> edges, @Nullable PageInfo pageInfo) {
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
          // The ListWriter receives the edges list and writes each element through its own Edge
          // marshaller, keeping list order.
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
        // Uses List.toString for edges, so the text shows each Edge's cached text in list order.
        $toString = "MintPointsHistory{"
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
      if (o instanceof MintPointsHistory) {
        MintPointsHistory that = (MintPointsHistory) o;
        return this.__typename.equals(that.__typename)
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges))
         && ((this.pageInfo == null) ? (that.pageInfo == null) : this.pageInfo.equals(that.pageInfo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Three multiply-xor rounds over __typename, edges and pageInfo. The edges round uses
      // List.hashCode, which combines each Edge's hash in order. Because the result is cached, it
      // reflects the list contents at the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (edges == null) ? 0 : edges.hashCode();
        h *= 1000003;
        h ^= (pageInfo == null) ? 0 : pageInfo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MintPointsHistory> {
      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      final PageInfo.Mapper pageInfoFieldMapper = new PageInfo.Mapper();

      @Override
      public MintPointsHistory map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList runs the ListReader once per array element. Each element is read as an object
        // by the shared Edge.Mapper, so the returned list keeps the array order.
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
        // PageInfo is read last, through index 2, by the PageInfo.Mapper held in this mapper.
        final PageInfo pageInfo = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<PageInfo>() {
          @Override
          public PageInfo read(ResponseReader reader) {
            return pageInfoFieldMapper.map(reader);
          }
        });
        return new MintPointsHistory(__typename, edges, pageInfo);
      }
    }
  }

  /**
   * One list entry that wraps a nullable Node.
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

      /**
       * Parses the type name and then the node, reusing one Node.Mapper across every edge that
       * this mapper reads.
       */
      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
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
   * Figures for one month. Every numeric field is a nullable Integer, so a value absent from the
   * response shows as null rather than 0.
   */
  public static class Node {
    /**
     * Indices 1 to 4 hold the four integer fields in the order QUERY_DOCUMENT requests them; the
     * mapper and the marshaller use the same indices.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalPoints", "totalPoints", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("month", "month", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("year", "year", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("trackerProgressTotal", "trackerProgressTotal", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Integer totalPoints;

    @Nullable
    final Integer month;

    @Nullable
    final Integer year;

    @Nullable
    final Integer trackerProgressTotal;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Node(@NotNull String __typename, @Nullable Integer totalPoints, @Nullable Integer month, @Nullable Integer year, @Nullable Integer trackerProgressTotal) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalPoints = totalPoints;
      this.month = month;
      this.year = year;
      this.trackerProgressTotal = trackerProgressTotal;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Integer totalPoints() {
      return this.totalPoints;
    }

    @Nullable
    public Integer month() {
      return this.month;
    }

    @Nullable
    public Integer year() {
      return this.year;
    }

    @Nullable
    public Integer trackerProgressTotal() {
      return this.trackerProgressTotal;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeInt takes the nullable Integer directly, so a null field is written out as null.
          writer.writeInt($responseFields[1], totalPoints);
          writer.writeInt($responseFields[2], month);
          writer.writeInt($responseFields[3], year);
          writer.writeInt($responseFields[4], trackerProgressTotal);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "totalPoints=" + totalPoints + ", "
          + "month=" + month + ", "
          + "year=" + year + ", "
          + "trackerProgressTotal=" + trackerProgressTotal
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
        return this.__typename.equals(that.__typename)
         && ((this.totalPoints == null) ? (that.totalPoints == null) : this.totalPoints.equals(that.totalPoints))
         && ((this.month == null) ? (that.month == null) : this.month.equals(that.month))
         && ((this.year == null) ? (that.year == null) : this.year.equals(that.year))
         && ((this.trackerProgressTotal == null) ? (that.trackerProgressTotal == null) : this.trackerProgressTotal.equals(that.trackerProgressTotal));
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
        h ^= (totalPoints == null) ? 0 : totalPoints.hashCode();
        h *= 1000003;
        // Integer.hashCode equals the int value, so month = 3 xors in 3 and a null month xors in
        // 0. A null and a stored 0 therefore contribute the same, and only equals tells them
        // apart.
        h ^= (month == null) ? 0 : month.hashCode();
        h *= 1000003;
        h ^= (year == null) ? 0 : year.hashCode();
        h *= 1000003;
        h ^= (trackerProgressTotal == null) ? 0 : trackerProgressTotal.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readInt returns a boxed Integer that may be null; the four reads follow descriptor
        // order.
        final Integer totalPoints = reader.readInt($responseFields[1]);
        final Integer month = reader.readInt($responseFields[2]);
        final Integer year = reader.readInt($responseFields[3]);
        final Integer trackerProgressTotal = reader.readInt($responseFields[4]);
        return new Node(__typename, totalPoints, month, year, trackerProgressTotal);
      }
    }
  }

  /**
   * Paging metadata for the history list: a cursor string and two nullable flags.
   */
  public static class PageInfo {
    /**
     * Indices 2 and 3 are declared with forBoolean, which matches readBoolean and writeBoolean in
     * the mapper and the marshaller.
     */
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
        // Boolean.hashCode gives fixed non-zero values for true and false, so a null flag, which
        // contributes 0, hashes differently from false.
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
        // A flag absent from the response stays null, so unboxing hasPreviousPage or hasNextPage
        // needs a null check first.
        final Boolean hasPreviousPage = reader.readBoolean($responseFields[2]);
        final Boolean hasNextPage = reader.readBoolean($responseFields[3]);
        return new PageInfo(__typename, endCursor, hasPreviousPage, hasNextPage);
      }
    }
  }

}
