/*
 * Defines one GraphQL mutation for the Apollo client that takes no variables and returns a
 * nullable list of task records. Builder only constructs the operation, and variables() always
 * returns the shared Operation.EMPTY_VARIABLES. Data.Mapper reads the list and hands each element
 * to one shared ResetMintDailyTaskInfo.Mapper. That mapper reads a required type name, an optional
 * helpfulness flag, a required int id and an optional viewedDate decoded through the LONG custom
 * scalar. Data.marshaller reverses this by writing each element through its own marshaller.
 */
package com.intuit.shared.apollo;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.intuit.shared.apollo.type.CustomType;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResetMintDailyTaskInfoMutation implements Mutation<ResetMintDailyTaskInfoMutation.Data, ResetMintDailyTaskInfoMutation.Data, Operation.Variables> {
  public static final String OPERATION_ID = "cd761b848b83e158731274c24a934cf5ce1dedbabbb7dea626c0cd118ef260ca";

  /**
   * Declares no parameters, which is why the operation has no Variables subclass and the root
   * field has a null argument map.
   */
  public static final String QUERY_DOCUMENT = "mutation ResetMintDailyTaskInfo {\n"
      + "  resetMintDailyTaskInfo {\n"
      + "    __typename\n"
      + "    isHelpful\n"
      + "    taskId\n"
      + "    viewedDate\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "ResetMintDailyTaskInfo";
    }
  };

  /**
   * A shared empty instance, so every instance of this operation reports the same variables.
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

  @Override
  public ResponseFieldMapper<ResetMintDailyTaskInfoMutation.Data> responseFieldMapper() {
    return new ResetMintDailyTaskInfoMutation.Data.Mapper();
  }

  @Override
  public ResetMintDailyTaskInfoMutation.Data wrapData(ResetMintDailyTaskInfoMutation.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    Builder() {
    }

    public ResetMintDailyTaskInfoMutation build() {
      return new ResetMintDailyTaskInfoMutation();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Root field declared as a nullable list (true) with no arguments (null). Index 0 is used by
     * both marshaller() and Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("resetMintDailyTaskInfo", "resetMintDailyTaskInfo", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final List<ResetMintDailyTaskInfo> resetMintDailyTaskInfo;

    public Data(@Nullable List<ResetMintDailyTaskInfo> resetMintDailyTaskInfo) {
      this.resetMintDailyTaskInfo = resetMintDailyTaskInfo;
    }

    @Nullable
    public List<ResetMintDailyTaskInfo> resetMintDailyTaskInfo() {
      return this.resetMintDailyTaskInfo;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The ListWriter gets the raw items list and casts it back to the element type before
          // writing each element as an object.
          writer.writeList($responseFields[0], resetMintDailyTaskInfo, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (ResetMintDailyTaskInfo $item : (List<ResetMintDailyTaskInfo>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "resetMintDailyTaskInfo=" + resetMintDailyTaskInfo
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ResetMintDailyTaskInfoMutation.Data) {
        ResetMintDailyTaskInfoMutation.Data that = (ResetMintDailyTaskInfoMutation.Data) o;
        return ((this.resetMintDailyTaskInfo == null) ? (that.resetMintDailyTaskInfo == null) : this.resetMintDailyTaskInfo.equals(that.resetMintDailyTaskInfo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (resetMintDailyTaskInfo == null) ? 0 : resetMintDailyTaskInfo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<ResetMintDailyTaskInfoMutation.Data> {
      /**
       * One element mapper is created per Data.Mapper and reused for every list entry.
       */
      final ResetMintDailyTaskInfo.Mapper resetMintDailyTaskInfoFieldMapper = new ResetMintDailyTaskInfo.Mapper();

      @Override
      public ResetMintDailyTaskInfoMutation.Data map(ResponseReader reader) {
        // Each list item is read as an object, and readObject passes its reader to the shared
        // element mapper, so the list keeps the response's element order.
        final List<ResetMintDailyTaskInfo> resetMintDailyTaskInfo = reader.readList($responseFields[0], new ResponseReader.ListReader<ResetMintDailyTaskInfo>() {
          @Override
          public ResetMintDailyTaskInfo read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ResetMintDailyTaskInfo>() {
              @Override
              public ResetMintDailyTaskInfo read(ResponseReader reader) {
                return resetMintDailyTaskInfoFieldMapper.map(reader);
              }
            });
          }
        });
        // The list from readList is stored as is. A null list becomes a Data whose accessor
        // returns null.
        return new ResetMintDailyTaskInfoMutation.Data(resetMintDailyTaskInfo);
      }
    }
  }

  public static class ResetMintDailyTaskInfo {
    /**
     * Index order is used by marshaller() and Mapper. taskId is the only non-null field besides
     * __typename. viewedDate is tied to the LONG custom type, whose decoded value Mapper casts to
     * Long.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isHelpful", "isHelpful", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("taskId", "taskId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("viewedDate", "viewedDate", null, true, CustomType.LONG, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Boolean isHelpful;

    /**
     * A primitive int because the field is declared non-null, so it has no null state, unlike the
     * boxed Boolean and Long beside it.
     */
    final int taskId;

    @Nullable
    final Long viewedDate;

    public ResetMintDailyTaskInfo(@NotNull String __typename, @Nullable Boolean isHelpful,
        int taskId, @Nullable Long viewedDate) {
      // Rejects a missing type name up front, so equals and hashCode can use __typename without
      // null checks.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.isHelpful = isHelpful;
      this.taskId = taskId;
      this.viewedDate = viewedDate;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Boolean isHelpful() {
      return this.isHelpful;
    }

    public int taskId() {
      return this.taskId;
    }

    @Nullable
    public Long viewedDate() {
      return this.viewedDate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], isHelpful);
          writer.writeInt($responseFields[2], taskId);
          // The cast holds because index 3 was created with forCustomType. The custom writer then
          // encodes the Long through the LONG scalar.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], viewedDate);
        }
      };
    }

    @Override
    public String toString() {
      // Cached on first call. All four fields are final, so the cached text stays accurate for the
      // object's lifetime.
      if ($toString == null) {
        $toString = "ResetMintDailyTaskInfo{"
          + "__typename=" + __typename + ", "
          + "isHelpful=" + isHelpful + ", "
          + "taskId=" + taskId + ", "
          + "viewedDate=" + viewedDate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ResetMintDailyTaskInfoMutation.ResetMintDailyTaskInfo) {
        ResetMintDailyTaskInfoMutation.ResetMintDailyTaskInfo that = (ResetMintDailyTaskInfoMutation.ResetMintDailyTaskInfo) o;
        // Boxed fields use null-aware comparison, while the primitive taskId is compared with ==.
        return this.__typename.equals(that.__typename)
         && ((this.isHelpful == null) ? (that.isHelpful == null) : this.isHelpful.equals(that.isHelpful))
         && this.taskId == that.taskId
         && ((this.viewedDate == null) ? (that.viewedDate == null) : this.viewedDate.equals(that.viewedDate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field contributes by multiplying by 1000003 and then XORing its hash, in field
        // order. For example, with typename hash t, isHelpful null, taskId 5 and viewedDate null,
        // the steps give ((((1000003 ^ t) * 1000003) * 1000003) ^ 5) * 1000003.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (isHelpful == null) ? 0 : isHelpful.hashCode();
        h *= 1000003;
        // The int is XORed in directly, acting as its own hash.
        h ^= taskId;
        h *= 1000003;
        h ^= (viewedDate == null) ? 0 : viewedDate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<ResetMintDailyTaskInfoMutation.ResetMintDailyTaskInfo> {
      @Override
      public ResetMintDailyTaskInfoMutation.ResetMintDailyTaskInfo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Boolean isHelpful = reader.readBoolean($responseFields[1]);
        final int taskId = reader.readInt($responseFields[2]);
        // readCustomType returns an Object, and this cast requires the LONG scalar adapter to
        // yield a Long.
        final Long viewedDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        return new ResetMintDailyTaskInfoMutation.ResetMintDailyTaskInfo(__typename, isHelpful, taskId, viewedDate);
      }
    }
  }
}
