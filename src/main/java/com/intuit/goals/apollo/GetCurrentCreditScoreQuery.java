/*
 * Describes a GraphQL query with no variables that walks consumer, finance, creditReports, edges
 * and node, and reads an integer vantageScore from each node. Each nesting level has its own
 * immutable type with three parts: a $responseFields table, a Mapper that reads those fields in
 * order and hands nested objects to the next level's Mapper, and a marshaller() that writes the
 * same fields back. Every level below Data requires __typename, while every object, the edges list
 * and vantageScore are optional. A caller reaching a score must therefore null-check at each step.
 * Apollo reads responses through Data.Mapper, obtained from responseFieldMapper().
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

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetCurrentCreditScoreQuery implements Query<GetCurrentCreditScoreQuery.Data, GetCurrentCreditScoreQuery.Data, Operation.Variables> {
  public static final String OPERATION_ID = "088f1528d4aa8f1b2653d8cc9db5652f81fb3c261ec8bf3b18f66eab30153825";

  /**
   * Each selection asks for __typename alongside its fields. The nested types below mirror this
   * shape level for level, so a field added here needs a matching $responseFields entry, a field,
   * a read in Mapper and a write in marshaller() in the corresponding type.
   */
  public static final String QUERY_DOCUMENT = "query GetCurrentCreditScore {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    finance {\n"
      + "      __typename\n"
      + "      creditReports {\n"
      + "        __typename\n"
      + "        edges {\n"
      + "          __typename\n"
      + "          node {\n"
      + "            __typename\n"
      + "            vantageScore\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "GetCurrentCreditScore";
    }
  };

  private final Operation.Variables variables;

  public GetCurrentCreditScoreQuery() {
    // The query declares no arguments, so all instances share the empty variables object.
    this.variables = Operation.EMPTY_VARIABLES;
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
  public GetCurrentCreditScoreQuery.Data wrapData(GetCurrentCreditScoreQuery.Data data) {
    // Data is already the result type, so it is returned as is.
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetCurrentCreditScoreQuery.Data> responseFieldMapper() {
    // Returns a new Data.Mapper on each call. Its Consumer.Mapper builds a Finance.Mapper, and so
    // on down the chain to Node.Mapper, which holds no child mapper.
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
   * Has nothing to configure; build() just calls the public constructor.
   */
  public static final class Builder {
    Builder() {
    }

    public GetCurrentCreditScoreQuery build() {
      return new GetCurrentCreditScoreQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The only top-level selection; it is optional, so Data.consumer is null when the server
     * returns none.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Consumer consumer;

    /**
     * Transient caches filled on first use; nested types memoize their own text and hash the same
     * way, so later calls on Data do not walk the tree again.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Consumer consumer) {
      this.consumer = consumer;
    }

    /**
     * Reaching a score takes
     * data.consumer().finance().creditReports().edges().get(i).node().vantageScore(), and any step
     * can return null.
     */
    public @Nullable Consumer consumer() {
      return this.consumer;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as null; otherwise the child's own marshaller writes its whole
          // subtree.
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
        // Deep comparison: Consumer.equals recurses through Finance, CreditReports, the edges list
        // and each Node.
        return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null consumer gives 1000003; otherwise the value depends on hashes memoized at every
        // level below.
        h ^= (consumer == null) ? 0 : consumer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Built once per Data.Mapper and reused for each map() call.
       */
      final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader passes the nested consumer object to consumerFieldMapper, which starts
        // the walk down the chain.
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

  public static class Consumer {
    /**
     * marshaller() and Mapper address entries by index, 0 for __typename and 1 for finance, so
     * reordering this table changes what they read and write.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("finance", "finance", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Finance finance;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Consumer(@NotNull String __typename, @Nullable Finance finance) {
      // __typename is required; a null value from the response fails here instead of producing a
      // partial Consumer.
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
          writer.writeString($responseFields[0], __typename);
          // Writes finance through its own marshaller, which recurses the same way down to each
          // Node.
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
        // __typename is never null after construction, so it is compared without a null check.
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
        // Multiply, then XOR, per field in declaration order: h = ((1000003 ^ typenameHash) *
        // 1000003) ^ financeHash, with a null finance adding 0.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (finance == null) ? 0 : finance.hashCode();
        $hashCode = h;
        // The flag is written after $hashCode, so a thread that sees it as true also sees the
        // stored hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Consumer> {
      final Finance.Mapper financeFieldMapper = new Finance.Mapper();

      @Override
      public Consumer map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ObjectReader hands the nested finance object to financeFieldMapper to build a
        // Finance.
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

  public static class Finance {
    /**
     * Same layout as Consumer, one level down: index 0 is __typename and index 1 is the optional
     * creditReports object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("creditReports", "creditReports", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable CreditReports creditReports;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Finance(@NotNull String __typename, @Nullable CreditReports creditReports) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.creditReports = creditReports;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable CreditReports creditReports() {
      return this.creditReports;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], creditReports != null ? creditReports.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Finance{"
          + "__typename=" + __typename + ", "
          + "creditReports=" + creditReports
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
         && ((this.creditReports == null) ? (that.creditReports == null) : this.creditReports.equals(that.creditReports));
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
        h ^= (creditReports == null) ? 0 : creditReports.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Finance> {
      /**
       * Every creditReports object goes through this one CreditReports.Mapper, which itself holds
       * a single Edge.Mapper for all list items.
       */
      final CreditReports.Mapper creditReportsFieldMapper = new CreditReports.Mapper();

      @Override
      public Finance map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final CreditReports creditReports = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<CreditReports>() {
          @Override
          public CreditReports read(ResponseReader reader) {
            return creditReportsFieldMapper.map(reader);
          }
        });
        return new Finance(__typename, creditReports);
      }
    }
  }

  public static class CreditReports {
    /**
     * edges is a list of objects; the list itself is optional, and each item is mapped through
     * Edge.Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Null when edges is absent; the list is stored exactly as passed to the constructor.
     */
    final @Nullable List<Edge> edges;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Same required-__typename check as every other level; edges may be null or empty, and an
     * empty list still yields a non-null CreditReports.
     */
    public CreditReports(@NotNull String __typename, @Nullable List<Edge> edges) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.edges = edges;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * May be null or empty, so check both before indexing; for example, get(0) on an empty list
     * throws.
     */
    public @Nullable List<Edge> edges() {
      return this.edges;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The ListWriter casts each raw item to Edge, so the list must hold only Edge objects,
          // and it writes each one through that edge's marshaller in list order.
          writer.writeList($responseFields[1], edges, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Edge) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreditReports{"
          + "__typename=" + __typename + ", "
          + "edges=" + edges
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreditReports) {
        CreditReports that = (CreditReports) o;
        return this.__typename.equals(that.__typename)
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges));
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
        // List.hashCode combines each Edge's memoized hash in order, so reordering the edges
        // changes this value.
        h ^= (edges == null) ? 0 : edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreditReports> {
      final Edge.Mapper edgesFieldMapper = new Edge.Mapper();

      @Override
      public CreditReports map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ListReader reads each list item as an object and maps it with the shared
        // edgesFieldMapper.
        final List<Edge> edges = reader.readList($responseFields[1], new ResponseReader.ListReader<Edge>() {
          @Override
          public Edge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Edge>() {
              @Override
              public Edge read(ResponseReader reader) {
                return edgesFieldMapper.map(reader);
              }
            });
          }
        });
        return new CreditReports(__typename, edges);
      }
    }
  }

  public static class Edge {
    /**
     * An optional node under a required __typename, mirroring the edges { node } selection.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Node node;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Edge(@NotNull String __typename, @Nullable Node node) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.node = node;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Node node() {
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
      /**
       * One Node.Mapper per Edge.Mapper, so every edge in a list is mapped by the same instance.
       */
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // A null node leaves Edge.node null, and the edge is still added to the list.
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

  public static class Node {
    /**
     * vantageScore is read with forInt and is optional, so it arrives as a nullable Integer rather
     * than an int.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("vantageScore", "vantageScore", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Null when the node has no score; unboxing it without a check throws a NullPointerException.
     */
    final @Nullable Integer vantageScore;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Node(@NotNull String __typename, @Nullable Integer vantageScore) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.vantageScore = vantageScore;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer vantageScore() {
      return this.vantageScore;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeInt takes the Integer as is, so a null score is passed through unchanged.
          writer.writeInt($responseFields[1], vantageScore);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "vantageScore=" + vantageScore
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
        // Integer.equals compares values, so two separate nodes with the same __typename and score
        // are equal.
        return this.__typename.equals(that.__typename)
         && ((this.vantageScore == null) ? (that.vantageScore == null) : this.vantageScore.equals(that.vantageScore));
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
        // Integer.hashCode is the value itself; for example, a score of 700 gives h = ((1000003 ^
        // typenameHash) * 1000003) ^ 700.
        h ^= (vantageScore == null) ? 0 : vantageScore.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readInt yields null when the field is null, and the Node keeps that null.
        final Integer vantageScore = reader.readInt($responseFields[1]);
        return new Node(__typename, vantageScore);
      }
    }
  }
}
