/*
 * Describes one GraphQL query for a consumer's daily tasks and turns its response into immutable
 * objects. The query takes a required date string and a task limit; Variables hands both to the
 * client. responseFieldMapper gives a Data.Mapper that reads the nested result down the chain
 * Data, Consumer, Finance, MintTasks, DailyTask, Icon, each level's Mapper delegating to the next.
 * Every level can also write itself back through a marshaller, and caches its toString and
 * hashCode.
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
import com.intuit.shared.apollo.type.MintTaskDestination;

import java.io.IOException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unchecked")
public final class GetMintTasksQuery implements Query<GetMintTasksQuery.Data, GetMintTasksQuery.Data, GetMintTasksQuery.Variables> {
  /**
   * The operation's identifier, returned by operationId() next to the query text from
   * queryDocument().
   */
  public static final String OPERATION_ID = "2e92e40c03548fc431b9a21ed3a07402d24ec0ae492dcb189e139d8ba817adfb";

  /**
   * Both variables carry !, so the server requires them. Each nested selection asks for
   * __typename, which is why every result class below holds a non-null __typename.
   */
  public static final String QUERY_DOCUMENT = "query GetMintTasks($currentDate: String!, $limit: Int!) {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    finance {\n"
      + "      __typename\n"
      + "      mintTasks(currentDate: $currentDate, limit: $limit) {\n"
      + "        __typename\n"
      + "        dailyTasks {\n"
      + "          __typename\n"
      + "          id\n"
      + "          type\n"
      + "          title\n"
      + "          subTitle\n"
      + "          backgroundUrl\n"
      + "          destination\n"
      + "          hasViewed\n"
      + "          icons {\n"
      + "            __typename\n"
      + "            text\n"
      + "            url\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * One shared name object whose name() returns "GetMintTasks", the same name the query text uses.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetMintTasks";
    }
  };

  private final GetMintTasksQuery.Variables variables;

  /**
   * A null date fails at once. The limit is not range-checked, so 0 or a negative value goes to
   * the server as given.
   */
  public GetMintTasksQuery(@NotNull String currentDate, int limit) {
    Utils.checkNotNull(currentDate, "currentDate == null");
    variables = new GetMintTasksQuery.Variables(currentDate, limit);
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
  public GetMintTasksQuery.Data wrapData(GetMintTasksQuery.Data data) {
    return data;
  }

  @Override
  public GetMintTasksQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetMintTasksQuery.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    /**
     * Stays null until currentDate() is called, and build() rejects the builder while it is null.
     */
    private @NotNull String currentDate;

    /**
     * Stays 0 when limit() is never called, and build() accepts that value.
     */
    private int limit;

    Builder() {
    }

    public Builder currentDate(@NotNull String currentDate) {
      this.currentDate = currentDate;
      return this;
    }

    public Builder limit(int limit) {
      this.limit = limit;
      return this;
    }

    public GetMintTasksQuery build() {
      Utils.checkNotNull(currentDate, "currentDate == null");
      return new GetMintTasksQuery(currentDate, limit);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String currentDate;

    private final int limit;

    /**
     * Holds the same two values under their GraphQL names, in the order currentDate then limit; it
     * is filled only in the constructor and, being transient, is skipped by Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String currentDate, int limit) {
      this.currentDate = currentDate;
      this.limit = limit;
      this.valueMap.put("currentDate", currentDate);
      this.valueMap.put("limit", limit);
    }

    public String currentDate() {
      return currentDate;
    }

    public int limit() {
      return limit;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the stored entries cannot be changed through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("currentDate", currentDate);
          writer.writeInt("limit", limit);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Each descriptor gives the response name, the field name, its arguments (none here), whether
     * it is optional (true, so consumer may be null) and its conditions (none).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Consumer consumer;

    /**
     * Built on the first toString call and reused afterwards; all fields are final, so the cached
     * text stays correct, and volatile lets other threads see it once written.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash; without it a hash that came out as 0
     * would be recomputed on every call.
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
          // A null consumer is written as an explicit null instead of calling a marshaller.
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
        // Two Data are equal when both consumers are null or the consumers are equal, which
        // compares the whole nested result field by field.
        return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The same recipe holds at every level: start at 1, then for each field multiply by 1000003
      // and XOR in the field's hash, using 0 for null. With a null consumer, 1 * 1000003 =
      // 1000003, and XOR with 0 leaves 1000003.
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
       * Created once per mapper and reused for every consumer object this mapper reads.
       */
      final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The inner reader builds the Consumer only when the field holds an object; for a null
        // field, Data gets a null consumer.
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
     * __typename is required (optional is false), while finance may be null.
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
      // A null __typename is rejected here, even though finance is allowed to be null.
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
        // __typename is compared first, and since the constructor forbids null, equals can be
        // called on it directly.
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
        // Unlike the nullable fields, __typename is hashed without a null check because the
        // constructor guarantees it is set.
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
        final String __typename = reader.readString($responseFields[0]);
        // A present finance object is read with the single Finance.Mapper this mapper holds.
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
     * mintTasks takes two arguments, each a map with kind Variable and a variable name, so their
     * values come from the operation's currentDate and limit variables rather than being fixed
     * here.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("mintTasks", "mintTasks", new UnmodifiableMapBuilder<String, Object>(2)
        .put("currentDate", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "currentDate")
        .build())
        .put("limit", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "limit")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final MintTasks mintTasks;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Finance(@NotNull String __typename, @Nullable MintTasks mintTasks) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.mintTasks = mintTasks;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public MintTasks mintTasks() {
      return this.mintTasks;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A missing task block is written as null instead of calling its marshaller.
          writer.writeObject($responseFields[1], mintTasks != null ? mintTasks.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Finance{"
          + "__typename=" + __typename + ", "
          + "mintTasks=" + mintTasks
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
         && ((this.mintTasks == null) ? (that.mintTasks == null) : this.mintTasks.equals(that.mintTasks));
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
        h ^= (mintTasks == null) ? 0 : mintTasks.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Finance> {
      final MintTasks.Mapper mintTasksFieldMapper = new MintTasks.Mapper();

      @Override
      public Finance map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final MintTasks mintTasks = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<MintTasks>() {
          @Override
          public MintTasks read(ResponseReader reader) {
            return mintTasksFieldMapper.map(reader);
          }
        });
        return new Finance(__typename, mintTasks);
      }
    }
  }

  public static class MintTasks {
    /**
     * dailyTasks is a list that may be absent; each entry is an object read by DailyTask.Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("dailyTasks", "dailyTasks", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final List<DailyTask> dailyTasks;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MintTasks(@NotNull String __typename, @Nullable List<DailyTask> dailyTasks) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // The list is kept by reference, so the cached toString and hashCode do not follow later
      // changes made to it.
      this.dailyTasks = dailyTasks;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<DailyTask> dailyTasks() {
      return this.dailyTasks;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The ListWriter casts each item to DailyTask and writes it through that task's own
          // marshaller.
          writer.writeList($responseFields[1], dailyTasks, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((DailyTask) $item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MintTasks{"
          + "__typename=" + __typename + ", "
          + "dailyTasks=" + dailyTasks
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MintTasks) {
        MintTasks that = (MintTasks) o;
        return this.__typename.equals(that.__typename)
         && ((this.dailyTasks == null) ? (that.dailyTasks == null) : this.dailyTasks.equals(that.dailyTasks));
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
        // List.hashCode combines each DailyTask's hashCode in list order, so the same tasks in
        // another order usually give a different hash.
        h ^= (dailyTasks == null) ? 0 : dailyTasks.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MintTasks> {
      final DailyTask.Mapper dailyTaskFieldMapper = new DailyTask.Mapper();

      @Override
      public MintTasks map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list element is read as an object through the shared DailyTask.Mapper, and the
        // resulting list keeps the server's order.
        final List<DailyTask> dailyTasks = reader.readList($responseFields[1], new ResponseReader.ListReader<DailyTask>() {
          @Override
          public DailyTask read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<DailyTask>() {
              @Override
              public DailyTask read(ResponseReader reader) {
                return dailyTaskFieldMapper.map(reader);
              }
            });
          }
        });
        return new MintTasks(__typename, dailyTasks);
      }
    }
  }

  public static class DailyTask {
    /**
     * The marshaller writes, and the mapper reads, the fields in this table's order; id and
     * destination are required, while type, title, subTitle, backgroundUrl, hasViewed and icons
     * are optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subTitle", "subTitle", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("backgroundUrl", "backgroundUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("destination", "destination", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasViewed", "hasViewed", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("icons", "icons", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * A primitive int, so a task always has an id, matching the required flag in the table.
     */
    final int id;

    @Nullable
    final String type;

    @Nullable
    final String title;

    @Nullable
    final String subTitle;

    @Nullable
    final String backgroundUrl;

    /**
     * Held as the MintTaskDestination type rather than the raw string the server sends.
     */
    @NotNull
    final MintTaskDestination destination;

    /**
     * Boxed, so a missing value stays null instead of becoming false.
     */
    @Nullable
    final Boolean hasViewed;

    @Nullable
    final List<Icon> icons;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DailyTask(@NotNull String __typename, int id, @Nullable String type, @Nullable String title, @Nullable String subTitle, @Nullable String backgroundUrl, @NotNull MintTaskDestination destination, @Nullable Boolean hasViewed, @Nullable List<Icon> icons) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.type = type;
      this.title = title;
      this.subTitle = subTitle;
      this.backgroundUrl = backgroundUrl;
      // Besides __typename, destination is the only field checked, and a null one stops
      // construction.
      this.destination = Utils.checkNotNull(destination, "destination == null");
      this.hasViewed = hasViewed;
      this.icons = icons;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public int id() {
      return this.id;
    }

    @Nullable
    public String type() {
      return this.type;
    }

    @Nullable
    public String title() {
      return this.title;
    }

    @Nullable
    public String subTitle() {
      return this.subTitle;
    }

    @Nullable
    public String backgroundUrl() {
      return this.backgroundUrl;
    }

    @NotNull
    public MintTaskDestination destination() {
      return this.destination;
    }

    @Nullable
    public Boolean hasViewed() {
      return this.hasViewed;
    }

    @Nullable
    public List<Icon> icons() {
      return this.icons;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], id);
          writer.writeString($responseFields[2], type);
          writer.writeString($responseFields[3], title);
          writer.writeString($responseFields[4], subTitle);
          writer.writeString($responseFields[5], backgroundUrl);
          // The destination is written back as its raw string, the reverse of the conversion in
          // the mapper.
          writer.writeString($responseFields[6], destination.rawValue());
          // writeBoolean takes the boxed value, so a null hasViewed is written as null.
          writer.writeBoolean($responseFields[7], hasViewed);
          writer.writeList($responseFields[8], icons, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((Icon) $item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DailyTask{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "type=" + type + ", "
          + "title=" + title + ", "
          + "subTitle=" + subTitle + ", "
          + "backgroundUrl=" + backgroundUrl + ", "
          + "destination=" + destination + ", "
          + "hasViewed=" + hasViewed + ", "
          + "icons=" + icons
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DailyTask) {
        DailyTask that = (DailyTask) o;
        // Every field takes part, so two tasks with the same id but different titles are not
        // equal.
        return this.__typename.equals(that.__typename)
         && this.id == that.id
         && ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
         && ((this.subTitle == null) ? (that.subTitle == null) : this.subTitle.equals(that.subTitle))
         && ((this.backgroundUrl == null) ? (that.backgroundUrl == null) : this.backgroundUrl.equals(that.backgroundUrl))
         && this.destination.equals(that.destination)
         && ((this.hasViewed == null) ? (that.hasViewed == null) : this.hasViewed.equals(that.hasViewed))
         && ((this.icons == null) ? (that.icons == null) : this.icons.equals(that.icons));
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
        // The int id is XORed in as its own value; for example, an id of 7 (binary 111) flips the
        // lowest three bits of the running value.
        h ^= id;
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (subTitle == null) ? 0 : subTitle.hashCode();
        h *= 1000003;
        h ^= (backgroundUrl == null) ? 0 : backgroundUrl.hashCode();
        h *= 1000003;
        h ^= destination.hashCode();
        h *= 1000003;
        h ^= (hasViewed == null) ? 0 : hasViewed.hashCode();
        h *= 1000003;
        h ^= (icons == null) ? 0 : icons.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DailyTask> {
      final Icon.Mapper iconFieldMapper = new Icon.Mapper();

      @Override
      public DailyTask map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readInt gives an Integer, which is unboxed into the int field.
        final int id = reader.readInt($responseFields[1]);
        final String type = reader.readString($responseFields[2]);
        final String title = reader.readString($responseFields[3]);
        final String subTitle = reader.readString($responseFields[4]);
        final String backgroundUrl = reader.readString($responseFields[5]);
        final MintTaskDestination destination;
        final String destinationStr = reader.readString($responseFields[6]);
        // The raw string is converted with MintTaskDestination.safeValueOf; when the string is
        // absent, destination stays null and the constructor's null check then rejects the task.
        destination = destinationStr != null ? MintTaskDestination.safeValueOf(destinationStr) : null;
        final Boolean hasViewed = reader.readBoolean($responseFields[7]);
        // Icons are read like the daily tasks, one object per element, through this mapper's
        // single Icon.Mapper.
        final List<Icon> icons = reader.readList($responseFields[8], new ResponseReader.ListReader<Icon>() {
          @Override
          public Icon read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Icon>() {
              @Override
              public Icon read(ResponseReader reader) {
                return iconFieldMapper.map(reader);
              }
            });
          }
        });
        return new DailyTask(__typename, id, type, title, subTitle, backgroundUrl, destination, hasViewed, icons);
      }
    }
  }

  public static class Icon {
    /**
     * Only __typename is required; text and url may each be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("text", "text", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String text;

    @Nullable
    final String url;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Icon(@NotNull String __typename, @Nullable String text, @Nullable String url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.text = text;
      this.url = url;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String text() {
      return this.text;
    }

    @Nullable
    public String url() {
      return this.url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], text);
          writer.writeString($responseFields[2], url);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Icon{"
          + "__typename=" + __typename + ", "
          + "text=" + text + ", "
          + "url=" + url
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Icon) {
        Icon that = (Icon) o;
        // Both nullable fields are compared with null checks, so two icons with null text and the
        // same url are equal.
        return this.__typename.equals(that.__typename)
         && ((this.text == null) ? (that.text == null) : this.text.equals(that.text))
         && ((this.url == null) ? (that.url == null) : this.url.equals(that.url));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With three fields, h = ((1 * 1000003 ^ typenameHash) * 1000003 ^ textHash) * 1000003 ^
      // urlHash, using 0 for a null text or url; the int multiplications wrap on overflow.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (text == null) ? 0 : text.hashCode();
        h *= 1000003;
        h ^= (url == null) ? 0 : url.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Icon> {
      @Override
      public Icon map(ResponseReader reader) {
        // Reads the three strings in table order and builds the Icon; a null __typename fails in
        // the constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String text = reader.readString($responseFields[1]);
        final String url = reader.readString($responseFields[2]);
        return new Icon(__typename, text, url);
      }
    }
  }

}
