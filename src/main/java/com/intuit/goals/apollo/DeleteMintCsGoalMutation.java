/*
 * Describes a GraphQL mutation that takes no variables and returns an optional deleteMintCsGoal
 * object carrying __typename and a nullable deleted flag. Data.Mapper reads the top-level object
 * through DeleteMintCsGoal.Mapper. Each type's marshaller() writes the same fields back out,
 * addressing them by index into its $responseFields. Reading and writing therefore share one field
 * list per type, and that list must stay in step with the selections in QUERY_DOCUMENT.
 */
package com.intuit.goals.apollo;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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

public final class DeleteMintCsGoalMutation implements Mutation<DeleteMintCsGoalMutation.Data, DeleteMintCsGoalMutation.Data, Operation.Variables> {
  public static final String OPERATION_ID = "99c67a4d1f5cf884c3ca210889976578220cf55848790f22ca860d0f795169e9";

  public static final String QUERY_DOCUMENT = "mutation deleteMintCsGoal {\n"
      + "  deleteMintCsGoal {\n"
      + "    __typename\n"
      + "    deleted\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "deleteMintCsGoal";
    }
  };

  private final Operation.Variables variables;

  public DeleteMintCsGoalMutation() {
    // QUERY_DOCUMENT declares no arguments, so every instance uses the shared empty variables
    // object and nothing is marshalled.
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
  public DeleteMintCsGoalMutation.Data wrapData(DeleteMintCsGoalMutation.Data data) {
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DeleteMintCsGoalMutation.Data> responseFieldMapper() {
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
    Builder() {
    }

    /**
     * Has nothing to set; build() is the same as calling the public constructor.
     */
    public DeleteMintCsGoalMutation build() {
      return new DeleteMintCsGoalMutation();
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("deleteMintCsGoal", "deleteMintCsGoal", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable DeleteMintCsGoal deleteMintCsGoal;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable DeleteMintCsGoal deleteMintCsGoal) {
      this.deleteMintCsGoal = deleteMintCsGoal;
    }

    public @Nullable DeleteMintCsGoal deleteMintCsGoal() {
      return this.deleteMintCsGoal;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as null instead of calling marshaller() on it.
          writer.writeObject($responseFields[0], deleteMintCsGoal != null ? deleteMintCsGoal.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "deleteMintCsGoal=" + deleteMintCsGoal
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
        // Delegates to DeleteMintCsGoal.equals, so two Data are equal when both children are null
        // or when their __typename and deleted values match.
        return ((this.deleteMintCsGoal == null) ? (that.deleteMintCsGoal == null) : this.deleteMintCsGoal.equals(that.deleteMintCsGoal));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With a null child, h = 1000003; otherwise it is 1000003 XOR the child's own memoized
        // hash.
        h ^= (deleteMintCsGoal == null) ? 0 : deleteMintCsGoal.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One child mapper per Data.Mapper, reused for every map() call made through it.
       */
      final DeleteMintCsGoal.Mapper deleteMintCsGoalFieldMapper = new DeleteMintCsGoal.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader hands the nested reader to the child mapper, which builds the
        // DeleteMintCsGoal from its two fields.
        final DeleteMintCsGoal deleteMintCsGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteMintCsGoal>() {
          @Override
          public DeleteMintCsGoal read(ResponseReader reader) {
            return deleteMintCsGoalFieldMapper.map(reader);
          }
        });
        return new Data(deleteMintCsGoal);
      }
    }
  }

  public static class DeleteMintCsGoal {
    /**
     * __typename is required (optional=false) and deleted is optional; marshaller() writes and
     * Mapper reads in this index order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("deleted", "deleted", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Boolean deleted;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DeleteMintCsGoal(@NotNull String __typename, @Nullable Boolean deleted) {
      // A null __typename fails here, because the entry marks it as required.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deleted = deleted;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * Null when the server sent no value, so unboxing it without a check would throw.
     */
    public @Nullable Boolean deleted() {
      return this.deleted;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], deleted);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeleteMintCsGoal{"
          + "__typename=" + __typename + ", "
          + "deleted=" + deleted
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeleteMintCsGoal) {
        DeleteMintCsGoal that = (DeleteMintCsGoal) o;
        // __typename is compared directly because the constructor guarantees it is non-null;
        // deleted uses a null-aware check.
        return this.__typename.equals(that.__typename)
         && ((this.deleted == null) ? (that.deleted == null) : this.deleted.equals(that.deleted));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field is folded in by multiplying and then XORing: h = ((1 * 1000003) ^
        // typenameHash) * 1000003 ^ deletedHash, where a null deleted adds 0. For example, deleted
        // false adds Boolean.FALSE.hashCode(), which is 1237.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (deleted == null) ? 0 : deleted.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteMintCsGoal> {
      @Override
      public DeleteMintCsGoal map(ResponseReader reader) {
        // Fields are read in $responseFields order; a null __typename in the response makes the
        // constructor fail.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean deleted = reader.readBoolean($responseFields[1]);
        return new DeleteMintCsGoal(__typename, deleted);
      }
    }
  }
}
