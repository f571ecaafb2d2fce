/*
 * Describes one GraphQL read that takes a single integer group id and returns leaderboard
 * statistics and group membership details for the consumer, then turns the JSON response into
 * nested value objects that are never reassigned after construction. A caller creates the query
 * through the constructor or the Builder; either way Variables records the groupId. The query
 * exposes QUERY_DOCUMENT, OPERATION_ID and those variables through the Query interface, and
 * responseFieldMapper() supplies Data.Mapper. Data.Mapper reads consumer, Consumer.Mapper reads
 * experiences, and Experiences.Mapper splits into the stats block and the group list, with each
 * mapper reading its own $responseFields by index. Each marshaller() walks the same tree back out
 * to a ResponseWriter, and every value class computes its toString and hashCode once and caches
 * them.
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
 * Data serves as both the raw and the wrapped response type, and Variables carries the single
 * groupId input.
 */
@SuppressWarnings("unchecked")
public final class PointsGroupLeaderboardQuery implements Query<PointsGroupLeaderboardQuery.Data, PointsGroupLeaderboardQuery.Data, PointsGroupLeaderboardQuery.Variables> {
  public static final String OPERATION_ID = "4fb0c2020cd3a27d0cd6db711d29bd4025aff84c91e630c18002baf3f38c29a7";

  /**
   * The selection names and nesting must match the $responseFields arrays of the nested classes,
   * because each Mapper reads exactly these response names. $groupId is declared Int!, which
   * matches Variables.marshaller writing an int under the key groupId. Every object selection asks
   * for __typename, so every nested class requires a non-null __typename.
   */
  public static final String QUERY_DOCUMENT = "query pointsGroupLeaderboardQuery($groupId: Int!) {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    experiences {\n"
      + "      __typename\n"
      + "      mintPointGroupLeaderboardStats(groupId: $groupId) {\n"
      + "        __typename\n"
      + "        userStats {\n"
      + "          __typename\n"
      + "          userInitials\n"
      + "          userRank\n"
      + "          totalMonthlyPoints\n"
      + "        }\n"
      + "        groupStats {\n"
      + "          __typename\n"
      + "          userInitials\n"
      + "          userRank\n"
      + "          totalMonthlyPoints\n"
      + "        }\n"
      + "      }\n"
      + "      mintPointGroups(groupId: $groupId) {\n"
      + "        __typename\n"
      + "        joined\n"
      + "        totalMembers\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * A single shared instance is returned by name(). Its string must match the operation name
   * written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "pointsGroupLeaderboardQuery";
    }
  };

  /**
   * Set once in the constructor and returned as is by variables(); it holds the only input,
   * groupId.
   */
  private final PointsGroupLeaderboardQuery.Variables variables;

  /**
   * The id is a primitive int, so it is always present; the required Int! variable never faces a
   * null case.
   */
  public PointsGroupLeaderboardQuery(int groupId) {
    variables = new PointsGroupLeaderboardQuery.Variables(groupId);
  }

  @Override
  public PointsGroupLeaderboardQuery.Variables variables() {
    return variables;
  }

  /**
   * Each call returns a new Data.Mapper. Because each mapper creates its child mappers as fields,
   * building one also builds the whole mapper tree for Consumer, Experiences and the classes below
   * them.
   */
  @Override
  public ResponseFieldMapper<PointsGroupLeaderboardQuery.Data> responseFieldMapper() {
    return new PointsGroupLeaderboardQuery.Data.Mapper();
  }

  /**
   * An alternative to the constructor. The Builder's groupId is 0 if groupId() is never called.
   */
  public static PointsGroupLeaderboardQuery.Builder builder() {
    return new PointsGroupLeaderboardQuery.Builder();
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

  /**
   * Data is both the raw and the wrapped type in the Query signature, so the argument is returned
   * without any conversion.
   */
  @Override
  public PointsGroupLeaderboardQuery.Data wrapData(PointsGroupLeaderboardQuery.Data data) {
    return data;
  }

  /**
   * Holds the experiences object: the leaderboard stats for the requested group and the list of
   * groups selected by the same id. Either one may be null, because both response fields are
   * declared optional.
   */
  public static class Experiences {
    /**
     * The index order is a contract: marshaller and Mapper treat slot 0 as __typename, slot 1 as
     * the stats object and slot 2 as the group list. The fourth argument marks a field optional,
     * and only __typename is non-optional. Slots 1 and 2 carry an argument map that binds their
     * groupId argument to the operation variable of the same name, mirroring (groupId: $groupId)
     * in QUERY_DOCUMENT.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("mintPointGroupLeaderboardStats", "mintPointGroupLeaderboardStats", new UnmodifiableMapBuilder<String, Object>(1)
        .put("groupId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "groupId")
        .build())
      .build(), true, Collections.emptyList()),
      ResponseField.forList("mintPointGroups", "mintPointGroups", new UnmodifiableMapBuilder<String, Object>(1)
        .put("groupId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "groupId")
        .build())
      .build(), true, Collections.emptyList())
    };

    /**
     * The constructor checks this field for null, which is why equals and hashCode call its
     * methods with no null test.
     */
    @NotNull
    final String __typename;

    @Nullable
    final MintPointGroupLeaderboardStats mintPointGroupLeaderboardStats;

    /**
     * The list is stored as passed, not copied. toString and hashCode are cached on first use, so
     * the list should not be changed after construction or those cached values will no longer
     * agree with equals.
     */
    @Nullable
    final List<MintPointGroup> mintPointGroups;

    /**
     * toString() builds this lazily. It is transient, so it is not serialized, and volatile, so a
     * value written by one thread is visible to others. Two threads calling at once may each build
     * it; both get the same string because every field is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is used instead of testing $hashCode against 0, because 0 is a valid hash
     * and would otherwise be recomputed on every call.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Fails through Utils.checkNotNull, with the message "__typename == null", when the type name
     * is missing. The stats and the group list may both be null.
     */
    public Experiences(@NotNull String __typename, @Nullable MintPointGroupLeaderboardStats mintPointGroupLeaderboardStats, @Nullable List<MintPointGroup> mintPointGroups) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.mintPointGroupLeaderboardStats = mintPointGroupLeaderboardStats;
      this.mintPointGroups = mintPointGroups;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public MintPointGroupLeaderboardStats mintPointGroupLeaderboardStats() {
      return this.mintPointGroupLeaderboardStats;
    }

    @Nullable
    public List<MintPointGroup> mintPointGroups() {
      return this.mintPointGroups;
    }

    /**
     * Each call returns a fresh marshaller that captures this object's fields and writes them in
     * slot order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Null stats are written as a null object; otherwise the nested marshaller writes the
          // stats fields under slot 1.
          writer.writeObject($responseFields[1], mintPointGroupLeaderboardStats != null ? mintPointGroupLeaderboardStats.marshaller() : null);
          // The ListWriter casts each raw item back to MintPointGroup and hands off to that
          // element's own marshaller, so every element of the list must be a MintPointGroup.
          writer.writeList($responseFields[2], mintPointGroups, new ResponseWriter.ListWriter() {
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

    /**
     * Built once from the field values and then returned unchanged on later calls.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Experiences{"
          + "__typename=" + __typename + ", "
          + "mintPointGroupLeaderboardStats=" + mintPointGroupLeaderboardStats + ", "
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
        // __typename is compared directly because the constructor guarantees it is non-null. The
        // nullable fields count two nulls as equal. Lists compare element by element and in order
        // through List.equals, which ends in MintPointGroup.equals.
        return this.__typename.equals(that.__typename)
         && ((this.mintPointGroupLeaderboardStats == null) ? (that.mintPointGroupLeaderboardStats == null) : this.mintPointGroupLeaderboardStats.equals(that.mintPointGroupLeaderboardStats))
         && ((this.mintPointGroups == null) ? (that.mintPointGroups == null) : this.mintPointGroups.equals(that.mintPointGroups));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs
      // in that field's hash, with null counting as 0. If both nullable fields are null and t is
      // __typename.hashCode(), then h = (1000003 ^ t) * 1000003 * 1000003, using wrapping int
      // arithmetic.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (mintPointGroupLeaderboardStats == null) ? 0 : mintPointGroupLeaderboardStats.hashCode();
        h *= 1000003;
        h ^= (mintPointGroups == null) ? 0 : mintPointGroups.hashCode();
        // The hash is stored before the flag is set. Since both fields are volatile, a thread that
        // sees the flag as true also sees the stored hash. Reversing the two writes could let
        // another thread return 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Experiences> {
      /**
       * Child mappers are created once per Experiences.Mapper and reused for the stats object and
       * for every list element it reads.
       */
      final MintPointGroupLeaderboardStats.Mapper mintPointGroupLeaderboardStatsFieldMapper = new MintPointGroupLeaderboardStats.Mapper();

      final MintPointGroup.Mapper mintPointGroupFieldMapper = new MintPointGroup.Mapper();

      @Override
      public Experiences map(ResponseReader reader) {
        // Reads the fields in the same slot order as $responseFields. The constructor then rejects
        // a missing __typename.
        final String __typename = reader.readString($responseFields[0]);
        final MintPointGroupLeaderboardStats mintPointGroupLeaderboardStats = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<MintPointGroupLeaderboardStats>() {
          @Override
          public MintPointGroupLeaderboardStats read(ResponseReader reader) {
            return mintPointGroupLeaderboardStatsFieldMapper.map(reader);
          }
        });
        // Each list element goes through ListItemReader.readObject, which gives the shared
        // MintPointGroup mapper a reader for that one element.
        final List<MintPointGroup> mintPointGroups = reader.readList($responseFields[2], new ResponseReader.ListReader<MintPointGroup>() {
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
        return new Experiences(__typename, mintPointGroupLeaderboardStats, mintPointGroups);
      }
    }
  }

  /**
   * The leaderboard block for the group. userStats is a single object and groupStats is a list,
   * and both hold the same four fields. Unlike the parent field in Experiences, neither slot here
   * carries arguments.
   */
  public static class MintPointGroupLeaderboardStats {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("userStats", "userStats", null, true, Collections.emptyList()),
      ResponseField.forList("groupStats", "groupStats", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final UserStats userStats;

    @Nullable
    final List<GroupStat> groupStats;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MintPointGroupLeaderboardStats(@NotNull String __typename, @Nullable UserStats userStats, @Nullable List<GroupStat> groupStats) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.userStats = userStats;
      this.groupStats = groupStats;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public UserStats userStats() {
      return this.userStats;
    }

    @Nullable
    public List<GroupStat> groupStats() {
      return this.groupStats;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A missing userStats is written as a null object, and no nested marshaller is created
          // for it.
          writer.writeObject($responseFields[1], userStats != null ? userStats.marshaller() : null);
          // Each groupStats item must be a GroupStat, because of the cast in the loop below.
          writer.writeList($responseFields[2], groupStats, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((GroupStat) $item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MintPointGroupLeaderboardStats{"
          + "__typename=" + __typename + ", "
          + "userStats=" + userStats + ", "
          + "groupStats=" + groupStats
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MintPointGroupLeaderboardStats) {
        MintPointGroupLeaderboardStats that = (MintPointGroupLeaderboardStats) o;
        // Two stats objects are equal only when the type name, the single user entry and the whole
        // groupStats list, including element order, all match.
        return this.__typename.equals(that.__typename)
         && ((this.userStats == null) ? (that.userStats == null) : this.userStats.equals(that.userStats))
         && ((this.groupStats == null) ? (that.groupStats == null) : this.groupStats.equals(that.groupStats));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-then-XOR mix as the other classes, over three fields. A change only
      // in the order of groupStats still changes the hash, because List.hashCode depends on order.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (userStats == null) ? 0 : userStats.hashCode();
        h *= 1000003;
        h ^= (groupStats == null) ? 0 : groupStats.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MintPointGroupLeaderboardStats> {
      /**
       * One mapper for the single user entry and one GroupStat mapper that is reused for every
       * element of groupStats.
       */
      final UserStats.Mapper userStatsFieldMapper = new UserStats.Mapper();

      final GroupStat.Mapper groupStatFieldMapper = new GroupStat.Mapper();

      @Override
      public MintPointGroupLeaderboardStats map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final UserStats userStats = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<UserStats>() {
          @Override
          public UserStats read(ResponseReader reader) {
            return userStatsFieldMapper.map(reader);
          }
        });
        final List<GroupStat> groupStats = reader.readList($responseFields[2], new ResponseReader.ListReader<GroupStat>() {
          @Override
          public GroupStat read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GroupStat>() {
              @Override
              public GroupStat read(ResponseReader reader) {
                return groupStatFieldMapper.map(reader);
              }
            });
          }
        });
        return new MintPointGroupLeaderboardStats(__typename, userStats, groupStats);
      }
    }
  }

  /**
   * The current user's row: initials, rank and monthly point total, all nullable. userRank is a
   * LONG custom scalar held as Long, while totalMonthlyPoints is a plain Int held as Integer, so
   * the two numbers use different reader and writer calls.
   */
  public static class UserStats {
    /**
     * Slot 2 is built with forCustomType, so marshaller and Mapper cast it to
     * ResponseField.CustomTypeField. If a field of another kind were placed at that index, the
     * cast would fail at run time with a ClassCastException.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("userInitials", "userInitials", null, true, Collections.emptyList()),
      ResponseField.forCustomType("userRank", "userRank", null, true, CustomType.LONG, Collections.emptyList()),
      ResponseField.forInt("totalMonthlyPoints", "totalMonthlyPoints", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String userInitials;

    @Nullable
    final Long userRank;

    @Nullable
    final Integer totalMonthlyPoints;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UserStats(@NotNull String __typename, @Nullable String userInitials, @Nullable Long userRank, @Nullable Integer totalMonthlyPoints) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.userInitials = userInitials;
      this.userRank = userRank;
      this.totalMonthlyPoints = totalMonthlyPoints;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String userInitials() {
      return this.userInitials;
    }

    @Nullable
    public Long userRank() {
      return this.userRank;
    }

    @Nullable
    public Integer totalMonthlyPoints() {
      return this.totalMonthlyPoints;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], userInitials);
          // writeCustom takes a CustomTypeField, hence the cast. A null rank is passed through as
          // null.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], userRank);
          // totalMonthlyPoints is boxed, so a missing value reaches the writer as null, not as 0.
          writer.writeInt($responseFields[3], totalMonthlyPoints);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UserStats{"
          + "__typename=" + __typename + ", "
          + "userInitials=" + userInitials + ", "
          + "userRank=" + userRank + ", "
          + "totalMonthlyPoints=" + totalMonthlyPoints
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UserStats) {
        UserStats that = (UserStats) o;
        return this.__typename.equals(that.__typename)
         && ((this.userInitials == null) ? (that.userInitials == null) : this.userInitials.equals(that.userInitials))
         && ((this.userRank == null) ? (that.userRank == null) : this.userRank.equals(that.userRank))
         && ((this.totalMonthlyPoints == null) ? (that.totalMonthlyPoints == null) : this.totalMonthlyPoints.equals(that.totalMonthlyPoints));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With __typename hash t and the other three fields null, the XORs with 0 change nothing, so
      // h = (1000003 ^ t) multiplied by 1000003 three more times, with int overflow wrapping.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (userInitials == null) ? 0 : userInitials.hashCode();
        h *= 1000003;
        h ^= (userRank == null) ? 0 : userRank.hashCode();
        h *= 1000003;
        h ^= (totalMonthlyPoints == null) ? 0 : totalMonthlyPoints.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UserStats> {
      @Override
      public UserStats map(ResponseReader reader) {
        // Reads the four slots in array order. A null initials, rank or point total in the
        // response stays null here instead of becoming a default.
        final String __typename = reader.readString($responseFields[0]);
        final String userInitials = reader.readString($responseFields[1]);
        // The result is assigned to a Long, so whatever readCustomType returns for CustomType.LONG
        // must be a Long, or a ClassCastException is thrown on this line.
        final Long userRank = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Integer totalMonthlyPoints = reader.readInt($responseFields[3]);
        return new UserStats(__typename, userInitials, userRank, totalMonthlyPoints);
      }
    }
  }

  /**
   * Same shape as UserStats, but used for each entry of the groupStats list rather than for the
   * single current-user row. equals checks instanceof GroupStat, so a GroupStat never equals a
   * UserStats holding identical values.
   */
  public static class GroupStat {
    /**
     * Same slot layout as UserStats; marshaller and Mapper both rely on index 2 being the
     * custom-type rank.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("userInitials", "userInitials", null, true, Collections.emptyList()),
      ResponseField.forCustomType("userRank", "userRank", null, true, CustomType.LONG, Collections.emptyList()),
      ResponseField.forInt("totalMonthlyPoints", "totalMonthlyPoints", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String userInitials;

    @Nullable
    final Long userRank;

    @Nullable
    final Integer totalMonthlyPoints;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public GroupStat(@NotNull String __typename, @Nullable String userInitials, @Nullable Long userRank, @Nullable Integer totalMonthlyPoints) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.userInitials = userInitials;
      this.userRank = userRank;
      this.totalMonthlyPoints = totalMonthlyPoints;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String userInitials() {
      return this.userInitials;
    }

    @Nullable
    public Long userRank() {
      return this.userRank;
    }

    @Nullable
    public Integer totalMonthlyPoints() {
      return this.totalMonthlyPoints;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], userInitials);
          // The rank goes through the custom-scalar path with the same CustomTypeField cast used
          // in UserStats.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], userRank);
          writer.writeInt($responseFields[3], totalMonthlyPoints);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GroupStat{"
          + "__typename=" + __typename + ", "
          + "userInitials=" + userInitials + ", "
          + "userRank=" + userRank + ", "
          + "totalMonthlyPoints=" + totalMonthlyPoints
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GroupStat) {
        GroupStat that = (GroupStat) o;
        return this.__typename.equals(that.__typename)
         && ((this.userInitials == null) ? (that.userInitials == null) : this.userInitials.equals(that.userInitials))
         && ((this.userRank == null) ? (that.userRank == null) : this.userRank.equals(that.userRank))
         && ((this.totalMonthlyPoints == null) ? (that.totalMonthlyPoints == null) : this.totalMonthlyPoints.equals(that.totalMonthlyPoints));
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
        h ^= (userInitials == null) ? 0 : userInitials.hashCode();
        h *= 1000003;
        h ^= (userRank == null) ? 0 : userRank.hashCode();
        h *= 1000003;
        h ^= (totalMonthlyPoints == null) ? 0 : totalMonthlyPoints.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GroupStat> {
      @Override
      public GroupStat map(ResponseReader reader) {
        // Called once for each groupStats element by the mapper shared in
        // MintPointGroupLeaderboardStats.Mapper. Each call builds a new GroupStat.
        final String __typename = reader.readString($responseFields[0]);
        final String userInitials = reader.readString($responseFields[1]);
        final Long userRank = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Integer totalMonthlyPoints = reader.readInt($responseFields[3]);
        return new GroupStat(__typename, userInitials, userRank, totalMonthlyPoints);
      }
    }
  }

  /**
   * The root of the response tree. Its only field, consumer, is nullable, so a response without it
   * yields a Data with a null consumer and none of the nested objects.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.emptyList())
    };

    @Nullable
    final Consumer consumer;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The root has no __typename, so unlike the nested classes nothing is checked here.
     */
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
          // The write of the whole tree starts here, with each level handing off to the marshaller
          // of the object below it.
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
      // With consumer null, h = 1 * 1000003 ^ 0 = 1000003, so every Data without a consumer hashes
      // to 1000003.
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
        // Reading the single root field gives Consumer.Mapper a reader for the consumer object,
        // and the rest of the tree is read from inside that call.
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
   * One entry of the mintPointGroups list: whether the user has joined the group, and its member
   * count. joined is a nullable Boolean, so it has three states: true, false or absent.
   * totalMembers is a LONG custom scalar.
   */
  public static class MintPointGroup {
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
          // The cast is needed because writeCustom takes a CustomTypeField while the array is
          // typed as ResponseField.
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
        return this.__typename.equals(that.__typename)
         && ((this.joined == null) ? (that.joined == null) : this.joined.equals(that.joined))
         && ((this.totalMembers == null) ? (that.totalMembers == null) : this.totalMembers.equals(that.totalMembers));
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
        // Boolean.hashCode returns 1231 for true and 1237 for false, so joined contributes one of
        // those two values, or 0 when it is null.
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
        final String __typename = reader.readString($responseFields[0]);
        final Boolean joined = reader.readBoolean($responseFields[1]);
        // The same Long rule as for userRank applies: the value read for CustomType.LONG must be a
        // Long for this assignment to succeed.
        final Long totalMembers = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new MintPointGroup(__typename, joined, totalMembers);
      }
    }
  }

  /**
   * The middle layer between Data and Experiences. It carries only its type name and the nullable
   * experiences object.
   */
  public static class Consumer {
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
          // A null experiences is written as null, which drops the stats and the group list
          // beneath it.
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
       * Created as part of Consumer.Mapper, and it in turn creates the stats and group mappers, so
       * one Data.Mapper owns a full set of child mappers.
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

  /**
   * A mutable helper for building the query. Its constructor is package-private, so outside
   * callers reach it only through PointsGroupLeaderboardQuery.builder().
   */
  public static final class Builder {
    /**
     * A primitive field, so the id is 0 if build() runs before groupId() is called. Nothing
     * requires groupId() to be called first.
     */
    private int groupId;

    Builder() {
    }

    public Builder groupId(int groupId) {
      this.groupId = groupId;
      return this;
    }

    /**
     * Each build() returns a new query holding the current groupId, so one Builder can produce
     * several queries with different ids.
     */
    public PointsGroupLeaderboardQuery build() {
      return new PointsGroupLeaderboardQuery(groupId);
    }
  }

  /**
   * Holds the single groupId variable in two forms: an entry in the map used by valueMap(), and
   * the int field written by marshaller().
   */
  public static final class Variables extends Operation.Variables {
    /**
     * An insertion-ordered map that the constructor fills with exactly one entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final int groupId;

    Variables(int groupId) {
      this.groupId = groupId;
      // The int is autoboxed when stored, so valueMap() returns an Integer under the key groupId.
      this.valueMap.put("groupId", groupId);
    }

    public int groupId() {
      return groupId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of the internal map, so callers cannot add, change or remove
      // variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the key groupId as an Int, matching the $groupId: Int! declaration in
          // QUERY_DOCUMENT. This key and the key stored in valueMap must stay the same as the
          // variable name in QUERY_DOCUMENT.
          writer.writeInt("groupId", groupId);
        }
      };
    }
  }
}
