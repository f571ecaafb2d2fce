/*
 * Builds a GraphQL query that fetches, for a given date string, groups of ways to earn points and
 * the actions in each group, and parses the response into value objects with final fields. The
 * single currentDate argument is checked non-null in the constructor or in Builder.build() and
 * stored in Variables. A variable reference in the points level's field descriptor binds it to the
 * waysToEarn field. Parsing runs from Data.Mapper down through Consumer, Finance, the points
 * level, each WaysToEarn group and its Action list, and each level delegates to its child's
 * Mapper. Action turns its id and destination strings into enum values on read and back into raw
 * strings on write. Each response class shares its $responseFields index order between its mapper
 * and its marshaller, and caches toString and hashCode after first use.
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
import com.intuit.shared.apollo.type.MintPointDestination;
import com.intuit.shared.apollo.type.MintPointsId;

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
public final class PointsWaysToEarnQuery implements Query<PointsWaysToEarnQuery.Data, PointsWaysToEarnQuery.Data, PointsWaysToEarnQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(); nothing in this class recomputes it when
   * QUERY_DOCUMENT changes.
   */
  public static final String OPERATION_ID = "fe5f72df791943508c6e11a0cddd54c083246a79cff72089a1f5633ca2674a00";

  /**
   * Declares one non-null String variable, currentDate, which is passed only to waysToEarn. The
   * fields requested under actions are exactly those that Action reads, in the same order as
   * Action's descriptors.
   */
  public static final String QUERY_DOCUMENT = "query pointsWaysToEarnQuery($currentDate: String!) {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    finance {\n"
      + "      __typename\n"
      + "      mintPoints {\n"
      + "        __typename\n"
      + "        waysToEarn(currentDate: $currentDate) {\n"
      + "          __typename\n"
      + "          name\n"
      + "          iconUrl\n"
      + "          actions {\n"
      + "            __typename\n"
      + "            id\n"
      + "            name\n"
      + "            points\n"
      + "            description\n"
      + "            iconUrl\n"
      + "            destination\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The name string matches the one written after the query keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "pointsWaysToEarnQuery";
    }
  };

  private final PointsWaysToEarnQuery.Variables variables;

  /**
   * Rejects a null date through Utils.checkNotNull before wrapping it; the format of the string is
   * not checked here.
   */
  public PointsWaysToEarnQuery(@NotNull String currentDate) {
    Utils.checkNotNull(currentDate, "currentDate == null");
    variables = new PointsWaysToEarnQuery.Variables(currentDate);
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
   * The raw and wrapped data types are the same class, so no conversion happens.
   */
  @Override
  public PointsWaysToEarnQuery.Data wrapData(PointsWaysToEarnQuery.Data data) {
    return data;
  }

  @Override
  public PointsWaysToEarnQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on every call, each carrying its own chain of nested mappers down to
   * Action.
   */
  @Override
  public ResponseFieldMapper<PointsWaysToEarnQuery.Data> responseFieldMapper() {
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
   * Mutable holder for the one argument. build() can be called repeatedly and creates a new query
   * each time from the value last set.
   */
  public static final class Builder {
    private @NotNull String currentDate;

    Builder() {
    }

    public Builder currentDate(@NotNull String currentDate) {
      this.currentDate = currentDate;
      return this;
    }

    /**
     * An unset or null currentDate fails here, before the constructor's own identical check.
     */
    public PointsWaysToEarnQuery build() {
      Utils.checkNotNull(currentDate, "currentDate == null");
      return new PointsWaysToEarnQuery(currentDate);
    }
  }

  /**
   * Keeps currentDate both as a field and in an ordered map, under the same key that the query
   * document declares.
   */
  public static final class Variables extends Operation.Variables {
    private final String currentDate;

    /**
     * Marked transient, so it is left out whenever a Variables object is serialized; valueMap()
     * exposes it only through a read-only view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String currentDate) {
      this.currentDate = currentDate;
      this.valueMap.put("currentDate", currentDate);
    }

    public String currentDate() {
      return currentDate;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The date goes out as a plain string under the key currentDate, which has to match the
          // $currentDate declared in QUERY_DOCUMENT.
          writer.writeString("currentDate", currentDate);
        }
      };
    }
  }

  /**
   * Root of the result, holding only consumer, which may be null.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Consumer consumer;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Tells whether $hashCode already holds a computed value; it is set only after $hashCode is
     * written.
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
          // A missing consumer is written with a null marshaller, so the output carries null for
          // that key.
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
      // A Data with a null consumer hashes to (1 * 1000003) ^ 0 = 1000003, and the value is cached
      // after this first computation.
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
        // The callback receives a reader scoped to the consumer object and passes it to the
        // Consumer.Mapper that this mapper reuses.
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
   * Consumer level: a required __typename plus a nullable finance object.
   */
  public static class Consumer {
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
      // A null __typename fails the constructor, so every Consumer carries a type name.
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
        // Reads in descriptor order: the type name at index 0, then finance at index 1.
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
   * Finance level, which holds the nullable points object that owns the list taking the date
   * argument.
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
        // Same two-step read as the level above: the type name first, then the child object
        // through its own reused mapper.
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
   * Points level, whose single data field is the waysToEarn list requested with the date argument.
   */
  public static class MintPoints {
    /**
     * The waysToEarn descriptor is a list whose argument map binds currentDate to the query
     * variable of that name, with kind Variable, rather than to a literal. The builder's 1 and 2
     * are the initial capacities of the outer and inner maps.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("waysToEarn", "waysToEarn", new UnmodifiableMapBuilder<String, Object>(1)
        .put("currentDate", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "currentDate")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final List<WaysToEarn> waysToEarn;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MintPoints(@NotNull String __typename, @Nullable List<WaysToEarn> waysToEarn) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.waysToEarn = waysToEarn;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<WaysToEarn> waysToEarn() {
      return this.waysToEarn;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes each group through its own marshaller in list order, passing the list object
          // exactly as it is stored.
          writer.writeList($responseFields[1], waysToEarn, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((WaysToEarn) $item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MintPoints{"
          + "__typename=" + __typename + ", "
          + "waysToEarn=" + waysToEarn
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
         && ((this.waysToEarn == null) ? (that.waysToEarn == null) : this.waysToEarn.equals(that.waysToEarn));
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
        // List.hashCode folds in every WaysToEarn hash in order, so the same groups in a different
        // order usually hash differently. The cached result reflects the list at the first call.
        h ^= (waysToEarn == null) ? 0 : waysToEarn.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MintPoints> {
      final WaysToEarn.Mapper waysToEarnFieldMapper = new WaysToEarn.Mapper();

      @Override
      public MintPoints map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // One ListReader callback runs per array element. Each element is read as an object by the
        // shared WaysToEarn.Mapper, which keeps the order the server sent.
        final List<WaysToEarn> waysToEarn = reader.readList($responseFields[1], new ResponseReader.ListReader<WaysToEarn>() {
          @Override
          public WaysToEarn read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<WaysToEarn>() {
              @Override
              public WaysToEarn read(ResponseReader reader) {
                return waysToEarnFieldMapper.map(reader);
              }
            });
          }
        });
        return new MintPoints(__typename, waysToEarn);
      }
    }
  }

  /**
   * One group of earning actions, with an optional name string, an optional icon URL string and a
   * nullable Action list.
   */
  public static class WaysToEarn {
    /**
     * Index 3 is a list descriptor, while name and iconUrl at indices 1 and 2 are plain nullable
     * strings.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("iconUrl", "iconUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("actions", "actions", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String name;

    @Nullable
    final String iconUrl;

    @Nullable
    final List<Action> actions;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public WaysToEarn(@NotNull String __typename, @Nullable String name, @Nullable String iconUrl, @Nullable List<Action> actions) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.iconUrl = iconUrl;
      this.actions = actions;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    @Nullable
    public String iconUrl() {
      return this.iconUrl;
    }

    @Nullable
    public List<Action> actions() {
      return this.actions;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], iconUrl);
          // Nested list write in which each Action writes itself, including turning its enum
          // fields back into raw strings.
          writer.writeList($responseFields[3], actions, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((Action) $item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "WaysToEarn{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "iconUrl=" + iconUrl + ", "
          + "actions=" + actions
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof WaysToEarn) {
        WaysToEarn that = (WaysToEarn) o;
        return this.__typename.equals(that.__typename)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.iconUrl == null) ? (that.iconUrl == null) : this.iconUrl.equals(that.iconUrl))
         && ((this.actions == null) ? (that.actions == null) : this.actions.equals(that.actions));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Four multiply-xor rounds. A null name, iconUrl or actions xors in 0, so the hash still
      // depends on the remaining fields.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (iconUrl == null) ? 0 : iconUrl.hashCode();
        h *= 1000003;
        h ^= (actions == null) ? 0 : actions.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<WaysToEarn> {
      final Action.Mapper actionFieldMapper = new Action.Mapper();

      @Override
      public WaysToEarn map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String iconUrl = reader.readString($responseFields[2]);
        // Action elements are parsed one by one by the single Action.Mapper created together with
        // this mapper.
        final List<Action> actions = reader.readList($responseFields[3], new ResponseReader.ListReader<Action>() {
          @Override
          public Action read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Action>() {
              @Override
              public Action read(ResponseReader reader) {
                return actionFieldMapper.map(reader);
              }
            });
          }
        });
        return new WaysToEarn(__typename, name, iconUrl, actions);
      }
    }
  }

  /**
   * A single earning action. id and destination are held as enum-style types even though the
   * response descriptors declare them as strings; the Mapper and the marshaller do the conversion.
   */
  public static class Action {
    /**
     * id (index 1) and destination (index 6) use forString descriptors, and the Mapper converts
     * those strings after reading them.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("points", "points", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("iconUrl", "iconUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("destination", "destination", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final MintPointsId id;

    @Nullable
    final String name;

    @Nullable
    final Integer points;

    @Nullable
    final String description;

    @Nullable
    final String iconUrl;

    @Nullable
    final MintPointDestination destination;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Action(@NotNull String __typename, @Nullable MintPointsId id, @Nullable String name, @Nullable Integer points, @Nullable String description, @Nullable String iconUrl, @Nullable MintPointDestination destination) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.points = points;
      this.description = description;
      this.iconUrl = iconUrl;
      this.destination = destination;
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
    public String name() {
      return this.name;
    }

    @Nullable
    public Integer points() {
      return this.points;
    }

    @Nullable
    public String description() {
      return this.description;
    }

    @Nullable
    public String iconUrl() {
      return this.iconUrl;
    }

    @Nullable
    public MintPointDestination destination() {
      return this.destination;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Enum-style values are written back as their rawValue() string, and a null value is
          // written as null.
          writer.writeString($responseFields[1], id != null ? id.rawValue() : null);
          writer.writeString($responseFields[2], name);
          writer.writeInt($responseFields[3], points);
          writer.writeString($responseFields[4], description);
          writer.writeString($responseFields[5], iconUrl);
          writer.writeString($responseFields[6], destination != null ? destination.rawValue() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Action{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "points=" + points + ", "
          + "description=" + description + ", "
          + "iconUrl=" + iconUrl + ", "
          + "destination=" + destination
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Action) {
        Action that = (Action) o;
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.points == null) ? (that.points == null) : this.points.equals(that.points))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.iconUrl == null) ? (that.iconUrl == null) : this.iconUrl.equals(that.iconUrl))
         && ((this.destination == null) ? (that.destination == null) : this.destination.equals(that.destination));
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
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        // Integer points hashes to its own value, so 50 xors in 50, while a null points xors in 0.
        h ^= (points == null) ? 0 : points.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (iconUrl == null) ? 0 : iconUrl.hashCode();
        h *= 1000003;
        h ^= (destination == null) ? 0 : destination.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Action> {
      @Override
      public Action map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final MintPointsId id;
        // Reads the raw id string first. A null string gives a null id; otherwise the id type's
        // safeValueOf converts it.
        final String idStr = reader.readString($responseFields[1]);
        id = idStr != null ? MintPointsId.safeValueOf(idStr) : null;
        final String name = reader.readString($responseFields[2]);
        final Integer points = reader.readInt($responseFields[3]);
        final String description = reader.readString($responseFields[4]);
        final String iconUrl = reader.readString($responseFields[5]);
        final MintPointDestination destination;
        // Same two-step read for destination: the string at index 6, then conversion only when it
        // is non-null.
        final String destinationStr = reader.readString($responseFields[6]);
        destination = destinationStr != null ? MintPointDestination.safeValueOf(destinationStr) : null;
        // The arguments follow descriptor order, which is also the constructor's parameter order.
        return new Action(__typename, id, name, points, description, iconUrl, destination);
      }
    }
  }

}
