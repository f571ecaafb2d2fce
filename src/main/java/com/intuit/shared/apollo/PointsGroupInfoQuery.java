/*
 * Defines a GraphQL query that takes one integer group id and turns its response into a tree of
 * immutable objects: Data holds a Consumer, Consumer holds Experiences, and Experiences holds a
 * list of MintPointGroup. The Apollo runtime sends the id through variables() along with
 * queryDocument() and operationId(). It then parses the reply with the mapper from
 * responseFieldMapper(), and each nested Mapper hands the next object level to the next class's
 * Mapper. Each class reads and writes its fields by index into its own $responseFields array, so
 * mapper, marshaller and array must stay in the same order. Every response object caches its
 * toString and hashCode on first use, which stays correct because all data fields are final.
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
import com.intuit.shared.apollo.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data is both the parsed and the wrapped type because wrapData hands the parsed object back
 * unchanged.
 */
@SuppressWarnings("unchecked")
public final class PointsGroupInfoQuery implements Query<PointsGroupInfoQuery.Data, PointsGroupInfoQuery.Data, PointsGroupInfoQuery.Variables> {
  public static final String OPERATION_ID = "dc97b4d0d310f626616d8af5e2351022d49492f79a4aa488a32abf3edaf34c9a";

  /**
   * Field names and nesting here must match the $responseFields arrays below, since the mappers
   * read the response by those names; $groupId is filled from Variables.
   */
  public static final String QUERY_DOCUMENT = "query pointsGroupInfoQuery($groupId: Int!) {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    experiences {\n"
      + "      __typename\n"
      + "      mintPointGroups(groupId: $groupId) {\n"
      + "        __typename\n"
      + "        joined\n"
      + "        totalMembers\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The returned name matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "pointsGroupInfoQuery";
    }
  };

  private final PointsGroupInfoQuery.Variables variables;

  /**
   * The id is captured once in an immutable Variables object; builder() offers the same
   * construction step by step.
   */
  public PointsGroupInfoQuery(int groupId) {
    variables = new PointsGroupInfoQuery.Variables(groupId);
  }

  @Override
  public PointsGroupInfoQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<PointsGroupInfoQuery.Data> responseFieldMapper() {
    // Each call builds a fresh Data.Mapper, which builds its child mappers in turn.
    return new PointsGroupInfoQuery.Data.Mapper();
  }

  public static PointsGroupInfoQuery.Builder builder() {
    return new PointsGroupInfoQuery.Builder();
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
  public PointsGroupInfoQuery.Data wrapData(PointsGroupInfoQuery.Data data) {
    return data;
  }

  public static class Experiences {
    /**
     * Index 0 is a required string, because its optional flag is false. Index 1 is an optional
     * list whose argument map says the groupId argument comes from the query variable groupId
     * rather than a literal, so the runtime resolves it from Variables.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("mintPointGroups", "mintPointGroups", new UnmodifiableMapBuilder<String, Object>(1)
        .put("groupId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "groupId")
        .build())
      .build(), true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final List<MintPointGroup> mintPointGroups;

    /**
     * These caches are transient so they are left out of serialization, and volatile so a value
     * written by one thread is seen by others; two threads racing to fill them compute the same
     * result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Experiences(@NotNull String __typename, @Nullable List<MintPointGroup> mintPointGroups) {
      // The constructor rejects a missing __typename by throwing with this message; this guarantee
      // is what lets equals and hashCode call methods on it without a null check.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.mintPointGroups = mintPointGroups;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<MintPointGroup> mintPointGroups() {
      return this.mintPointGroups;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The ListWriter casts each element to MintPointGroup and delegates its fields to that
          // element's own marshaller.
          writer.writeList($responseFields[1], mintPointGroups, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((MintPointGroup) $item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // The string is built on the first call only; because the fields are final, the cached text
      // never goes stale.
      if ($toString == null) {
        $toString = "Experiences{"
          + "__typename=" + __typename + ", "
          + "mintPointGroups=" + mintPointGroups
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
        // __typename is compared directly because the constructor guarantees it is non-null, while
        // the optional list is compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.mintPointGroups == null) ? (that.mintPointGroups == null) : this.mintPointGroups.equals(that.mintPointGroups));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Start at 1, then for each field multiply by 1000003 and XOR in the field's hash, with int
      // overflow wrapping. A null field adds 0, so with a null list the result is (1000003 ^
      // typenameHash) * 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (mintPointGroups == null) ? 0 : mintPointGroups.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Experiences> {
      /**
       * One child mapper is created per Experiences.Mapper and reused for every list element.
       */
      final MintPointGroup.Mapper mintPointGroupFieldMapper = new MintPointGroup.Mapper();

      @Override
      public Experiences map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList calls the ListReader once per element, and each element is read as a nested
        // object and built by MintPointGroup.Mapper.
        final List<MintPointGroup> mintPointGroups = reader.readList($responseFields[1], new ResponseReader.ListReader<MintPointGroup>() {
          @Override
          public MintPointGroup read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<MintPointGroup>() {
              @Override
              public MintPointGroup read(ResponseReader reader) {
                return mintPointGroupFieldMapper.map(reader);
              }
            });
          }
        });
        return new Experiences(__typename, mintPointGroups);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The only top-level field is consumer, and its optional flag is true, so it may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.emptyList())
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
          // A null consumer is written as a null object instead of calling marshaller() on it.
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
        return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With consumer null, h = 1 * 1000003 ^ 0 = 1000003, so every empty Data shares that hash
      // and compares equal.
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
      final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested consumer object is parsed by the shared Consumer.Mapper held in this mapper.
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

  public static class MintPointGroup {
    /**
     * totalMembers goes through the custom-type path tagged CustomType.LONG instead of a plain int
     * field, and it comes back as a Long; joined and totalMembers are both optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forBoolean("joined", "joined", null, true, Collections.emptyList()),
      ResponseField.forCustomType("totalMembers", "totalMembers", null, true, CustomType.LONG, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Boolean joined;

    @Nullable
    final Long totalMembers;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MintPointGroup(@NotNull String __typename, @Nullable Boolean joined, @Nullable Long totalMembers) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.joined = joined;
      this.totalMembers = totalMembers;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Boolean joined() {
      return this.joined;
    }

    @Nullable
    public Long totalMembers() {
      return this.totalMembers;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], joined);
          // The cast relies on index 2 being the field built by forCustomType; reordering the
          // array would make it fail.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], totalMembers);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MintPointGroup{"
          + "__typename=" + __typename + ", "
          + "joined=" + joined + ", "
          + "totalMembers=" + totalMembers
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MintPointGroup) {
        MintPointGroup that = (MintPointGroup) o;
        // All three fields must match, and the two optional ones are compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.joined == null) ? (that.joined == null) : this.joined.equals(that.joined))
         && ((this.totalMembers == null) ? (that.totalMembers == null) : this.totalMembers.equals(that.totalMembers));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each of the three fields adds one multiply-and-XOR step. For example, with typename hash
      // t, joined true (Boolean hash 1231) and totalMembers null: ((1000003 ^ t) * 1000003 ^ 1231)
      // * 1000003 ^ 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (joined == null) ? 0 : joined.hashCode();
        h *= 1000003;
        h ^= (totalMembers == null) ? 0 : totalMembers.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MintPointGroup> {
      @Override
      public MintPointGroup map(ResponseReader reader) {
        // Fields are read by array index in declaration order, and joined or totalMembers may come
        // back null.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean joined = reader.readBoolean($responseFields[1]);
        final Long totalMembers = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new MintPointGroup(__typename, joined, totalMembers);
      }
    }
  }

  public static class Consumer {
    /**
     * Index 0 is the required typename; index 1 is the optional experiences object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("experiences", "experiences", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Experiences experiences;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Consumer(@NotNull String __typename, @Nullable Experiences experiences) {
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
          writer.writeString($responseFields[0], __typename);
          // A null experiences object is written as null rather than calling its marshaller.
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
        return this.__typename.equals(that.__typename)
         && ((this.experiences == null) ? (that.experiences == null) : this.experiences.equals(that.experiences));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // This hash follows the same multiply-and-XOR scheme as the other classes, with a null
      // experiences object adding 0.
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
      /**
       * One Experiences.Mapper, and with it one MintPointGroup.Mapper, is built per
       * Consumer.Mapper and reused on every call.
       */
      final Experiences.Mapper experiencesFieldMapper = new Experiences.Mapper();

      @Override
      public Consumer map(ResponseReader reader) {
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

  public static final class Builder {
    /**
     * groupId is a primitive, so if groupId(int) is never called it stays 0 and build() sends 0.
     */
    private int groupId;

    Builder() {
    }

    public Builder groupId(int groupId) {
      this.groupId = groupId;
      return this;
    }

    public PointsGroupInfoQuery build() {
      // Each call creates a new query, so later setter calls do not change queries already built.
      return new PointsGroupInfoQuery(groupId);
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * The map is filled once in the constructor and is transient, so it is left out of
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final int groupId;

    Variables(int groupId) {
      this.groupId = groupId;
      // The id is stored boxed under the key "groupId", the same name the query document and
      // marshaller() use.
      this.valueMap.put("groupId", groupId);
    }

    public int groupId() {
      return groupId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view of the same backing map, so they cannot add or change
      // variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key written here must match $groupId in QUERY_DOCUMENT and the key in valueMap, or
          // the server would not receive the argument.
          writer.writeInt("groupId", groupId);
        }
      };
    }
  }
}
