/*
 * Describes a parameterless GraphQL query for the application channel list nested under consumer,
 * experiences and a migration object, using the Apollo API interfaces. A client asks
 * responseFieldMapper for a Data.Mapper, which reads the response top-down: each level's mapper
 * reads its own fields and hands the nested object to the next level's mapper, ending in a list of
 * CHANNEL_TYPE values. Each level also has a marshaller that writes the same shape back through a
 * ResponseWriter. The value classes are immutable and cache their toString and hashCode results in
 * volatile fields.
 */
package com.intuit.shared.apollo;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.intuit.shared.apollo.type.CHANNEL_TYPE;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetMintMigrationApplicationChannelQuery implements Query<GetMintMigrationApplicationChannelQuery.Data, GetMintMigrationApplicationChannelQuery.Data, Operation.Variables> {
  public static final String OPERATION_ID = "8ca457b7d34ed7d8b1cfb3e21f06533e59e238162d729252beef49e77d51ce87";

  /**
   * Each selection set asks for __typename, which is why every nested class reads and stores a
   * non-null __typename before its child field.
   */
  public static final String QUERY_DOCUMENT = "query GetMintMigrationApplicationChannel {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    experiences {\n"
      + "      __typename\n"
      + "      mintMigration {\n"
      + "        __typename\n"
      + "        applicationChannel\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Anonymous OperationName returning the fixed operation name; one shared instance serves every
   * query object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetMintMigrationApplicationChannel";
    }
  };

  /**
   * The query declares no variables, so every instance shares Operation.EMPTY_VARIABLES.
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
   * A new Data.Mapper per call; it builds the Consumer mapper in a field initializer, which in
   * turn builds the deeper mappers the same way.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is both the response type and the wrapped type in the Query generics, so no conversion is
   * needed.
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
   * With no variables to set, build() only creates a new instance; the Builder constructor is
   * package-private, so code outside this package gets one through builder().
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    Builder() {
    }

    public GetMintMigrationApplicationChannelQuery build() {
      return new GetMintMigrationApplicationChannelQuery();
    }
  }

  /**
   * Root of the response tree, holding the optional consumer object.
   */
  public static class Data implements Operation.Data {
    /**
     * The forObject arguments are response name, field name, no arguments, optional set to true,
     * and no conditions; the optional flag matches the nullable consumer field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Consumer consumer;

    /**
     * Cached toString text built on first call; volatile so a value cached by one thread is seen
     * by others, and racing threads would build the same text since the fields are final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash of 0 is a legal value and could not itself
     * mark the cache as filled.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Consumer consumer) {
      this.consumer = consumer;
    }

    public @Nullable Consumer consumer() {
      return this.consumer;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null consumer is written as null instead of calling marshaller() on it.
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
        // Two Data objects are equal when both consumers are null or the consumers are equal.
        return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Trace for a null consumer: h becomes 1 * 1000003 = 1000003, XOR with 0 leaves 1000003, and
      // that value is cached.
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
     * Its only state is the reused Consumer.Mapper, so one instance can map responses repeatedly.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject hands a reader for the consumer object to this callback, which delegates to
        // the nested mapper.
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
      // Fails fast with the message __typename == null if the response lacked the type name; the
      // child may stay null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.experiences = experiences;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Experiences experiences() {
      return this.experiences;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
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
        // the child needs a null check.
        return this.__typename.equals(that.__typename)
         && ((this.experiences == null) ? (that.experiences == null) : this.experiences.equals(that.experiences));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // h starts at 1000003, is XORed with the __typename hash, multiplied by 1000003 again with
      // int overflow wrapping, then XORed with the child hash, or 0 when the child is null.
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
        // Fields are read in the order listed in $responseFields: __typename first, then the
        // nested object.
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
   * Same shape as Consumer one level deeper, with the migration object as its optional child.
   */
  public static class Experiences {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("mintMigration", "mintMigration", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final MintMigration mintMigration;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Experiences(@NotNull String __typename, @Nullable MintMigration mintMigration) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.mintMigration = mintMigration;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable MintMigration mintMigration() {
      return this.mintMigration;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], mintMigration != null ? mintMigration.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Experiences{"
          + "__typename=" + __typename + ", "
          + "mintMigration=" + mintMigration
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
         && ((this.mintMigration == null) ? (that.mintMigration == null) : this.mintMigration.equals(that.mintMigration));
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
        h ^= (mintMigration == null) ? 0 : mintMigration.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reuses one nested mapper for the migration object across calls.
     */
    public static final class Mapper implements ResponseFieldMapper<Experiences> {
      final MintMigration.Mapper mintMigrationFieldMapper = new MintMigration.Mapper();

      @Override
      public Experiences map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final MintMigration mintMigration = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<MintMigration>() {
          @Override
          public MintMigration read(ResponseReader reader) {
            return mintMigrationFieldMapper.map(reader);
          }
        });
        return new Experiences(__typename, mintMigration);
      }
    }
  }

  /**
   * Leaf of the tree: besides __typename it holds a nullable list of CHANNEL_TYPE values rather
   * than a nested object.
   */
  public static class MintMigration {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("applicationChannel", "applicationChannel", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final List<CHANNEL_TYPE> applicationChannel;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MintMigration(@NotNull String __typename, @Nullable List<CHANNEL_TYPE> applicationChannel) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.applicationChannel = applicationChannel;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable List<CHANNEL_TYPE> applicationChannel() {
      return this.applicationChannel;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeList passes the list through the ListWriter below, which writes each enum as its
          // raw string, the inverse of the safeValueOf call in the Mapper.
          writer.writeList($responseFields[1], applicationChannel, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Unchecked cast: the raw List parameter of write holds the applicationChannel
              // elements passed just above.
              for (CHANNEL_TYPE item : (List<CHANNEL_TYPE>) items) {
                listItemWriter.writeString(item.rawValue());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MintMigration{"
          + "__typename=" + __typename + ", "
          + "applicationChannel=" + applicationChannel
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MintMigration) {
        MintMigration that = (MintMigration) o;
        return this.__typename.equals(that.__typename)
         && ((this.applicationChannel == null) ? (that.applicationChannel == null) : this.applicationChannel.equals(that.applicationChannel));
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
        // A List hash depends on element order, so the same channels in another order give a
        // different hash, and equals also fails for them.
        h ^= (applicationChannel == null) ? 0 : applicationChannel.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MintMigration> {
      @Override
      public MintMigration map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList calls this ListReader once per element and collects the results into the list
        // given to the constructor.
        final List<CHANNEL_TYPE> applicationChannel = reader.readList($responseFields[1], new ResponseReader.ListReader<CHANNEL_TYPE>() {
          @Override
          public CHANNEL_TYPE read(ResponseReader.ListItemReader listItemReader) {
            // Each element arrives as a string and is turned into a CHANNEL_TYPE by safeValueOf.
            return CHANNEL_TYPE.safeValueOf(listItemReader.readString());
          }
        });
        return new MintMigration(__typename, applicationChannel);
      }
    }
  }
}
