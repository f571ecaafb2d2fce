/*
 * Describes one GraphQL mutation for the Apollo client: it holds the mutation text, a fixed
 * operation id and a single required payload as its only variable, and turns the server's reply
 * into immutable value objects. A caller creates the operation through the constructor or Builder.
 * The client then reads queryDocument or operationId, writes variables() through their marshaller,
 * and parses the reply with responseFieldMapper(). Data.Mapper reads the one root field and hands
 * the nested object to AddMintPoints.Mapper, which reads four scalars in the order of its
 * $responseFields table. The marshallers on Data and AddMintPoints walk the same tables in the
 * other direction to write the objects back out.
 */
package com.intuit.shared.apollo;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.intuit.shared.apollo.type.MintPointsId;
import com.intuit.shared.apollo.type.Points_Payload;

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
public final class PointsAddMutation implements Mutation<PointsAddMutation.Data, PointsAddMutation.Data, PointsAddMutation.Variables> {
  /**
   * Returned by operationId(); every instance shares this one value, whatever payload it was built
   * with.
   */
  public static final String OPERATION_ID = "6c78e274a8ea2436df42ef23d205f93869443fb32225d7a201822354fed79cdc";

  /**
   * The selection set must match the $responseFields tables below field for field: the root field
   * takes $input, and the nested object selects __typename plus the three fields AddMintPoints
   * reads. A field added here but not to AddMintPoints is never read.
   */
  public static final String QUERY_DOCUMENT = "mutation pointsAddMutation($input: Points_Payload!) {\n"
      + "  addMintPoints(input: $input) {\n"
      + "    __typename\n"
      + "    actionId\n"
      + "    pointsAchieved\n"
      + "    monthlyPoints\n"
      + "  }\n"
      + "}";

  /**
   * A single shared anonymous instance, so name() returns the same object every time; its string
   * equals the operation name in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "pointsAddMutation";
    }
  };

  private final PointsAddMutation.Variables variables;

  /**
   * Fails at once with a null-pointer error on a null payload, so variables always holds a
   * non-null input and Variables.marshaller can call input.marshaller() without a check.
   */
  public PointsAddMutation(@NotNull Points_Payload input) {
    Utils.checkNotNull(input, "input == null");
    variables = new PointsAddMutation.Variables(input);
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
   * Data is both the raw and the wrapped type in the Mutation's type parameters, so the parsed
   * object is handed back unchanged.
   */
  @Override
  public PointsAddMutation.Data wrapData(PointsAddMutation.Data data) {
    return data;
  }

  @Override
  public PointsAddMutation.Variables variables() {
    return variables;
  }

  /**
   * A new mapper per call; Data.Mapper builds its nested AddMintPoints mapper once, in its field
   * initialiser.
   */
  @Override
  public ResponseFieldMapper<PointsAddMutation.Data> responseFieldMapper() {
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
   * Mutable helper that collects the payload before construction; it keeps its own state, so it
   * can be reused after build().
   */
  public static final class Builder {
    private @NotNull Points_Payload input;

    Builder() {
    }

    public Builder input(@NotNull Points_Payload input) {
      this.input = input;
      return this;
    }

    /**
     * Checks input here so that a forgotten input(...) call fails before construction; the
     * constructor repeats the check for callers who skip the builder.
     */
    public PointsAddMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new PointsAddMutation(input);
    }
  }

  /**
   * Keeps the payload twice: as a typed field for input() and in valueMap under "input", the
   * variable name the query uses. The LinkedHashMap keeps insertion order; it is transient and
   * filled only by the constructor.
   */
  public static final class Variables extends Operation.Variables {
    private final Points_Payload input;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Points_Payload input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public Points_Payload input() {
      return input;
    }

    /**
     * Returns a read-only view, so callers cannot add or drop variables through it.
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
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One entry for the root field. Its arguments map binds the field argument input to the
     * operation variable named input (kind Variable) rather than to a literal. The true flag marks
     * the field as nullable, which is why addMintPoints may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("addMintPoints", "addMintPoints", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final AddMintPoints addMintPoints;

    /**
     * Caches for toString and hashCode: transient so they are not serialised, volatile so a value
     * written by one thread is seen by others.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable AddMintPoints addMintPoints) {
      this.addMintPoints = addMintPoints;
    }

    @Nullable
    public AddMintPoints addMintPoints() {
      return this.addMintPoints;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as null instead of calling marshaller() on it, in line with
          // the nullable flag in $responseFields.
          writer.writeObject($responseFields[0], addMintPoints != null ? addMintPoints.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built once and then reused; all fields are final, so the text cannot go stale. Two threads
      // racing here both build the same string.
      if ($toString == null) {
        $toString = "Data{"
          + "addMintPoints=" + addMintPoints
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
        // Null-safe, so two Data objects that both lack the child are equal.
        return ((this.addMintPoints == null) ? (that.addMintPoints == null) : this.addMintPoints.equals(that.addMintPoints));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once. With a null child the result is 1 * 1000003 XOR 0 = 1000003. $hashCode is
      // written before the flag, so a thread that sees the flag set also sees the finished value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (addMintPoints == null) ? 0 : addMintPoints.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused on every map call.
       */
      final AddMintPoints.Mapper addMintPointsFieldMapper = new AddMintPoints.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the root field through the same ResponseField entry that the marshaller writes,
        // and hands the nested reader to the child mapper.
        final AddMintPoints addMintPoints = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<AddMintPoints>() {
          @Override
          public AddMintPoints read(ResponseReader reader) {
            return addMintPointsFieldMapper.map(reader);
          }
        });
        return new Data(addMintPoints);
      }
    }
  }

  public static class AddMintPoints {
    /**
     * The marshaller and Mapper address these entries by index 0 to 3, so reordering the array
     * means updating both. Only __typename has the false flag and is required; the other three may
     * be missing.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("actionId", "actionId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("pointsAchieved", "pointsAchieved", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("monthlyPoints", "monthlyPoints", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final MintPointsId actionId;

    @Nullable
    final Integer pointsAchieved;

    @Nullable
    final Integer monthlyPoints;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename is required and checked here, and equals and hashCode depend on it being
     * non-null; the other three fields may be null.
     */
    public AddMintPoints(@NotNull String __typename, @Nullable MintPointsId actionId, @Nullable Integer pointsAchieved, @Nullable Integer monthlyPoints) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.actionId = actionId;
      this.pointsAchieved = pointsAchieved;
      this.monthlyPoints = monthlyPoints;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public MintPointsId actionId() {
      return this.actionId;
    }

    @Nullable
    public Integer pointsAchieved() {
      return this.pointsAchieved;
    }

    @Nullable
    public Integer monthlyPoints() {
      return this.monthlyPoints;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The id goes out as its rawValue() string, and a null id is written as null.
          writer.writeString($responseFields[1], actionId != null ? actionId.rawValue() : null);
          writer.writeInt($responseFields[2], pointsAchieved);
          writer.writeInt($responseFields[3], monthlyPoints);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AddMintPoints{"
          + "__typename=" + __typename + ", "
          + "actionId=" + actionId + ", "
          + "pointsAchieved=" + pointsAchieved + ", "
          + "monthlyPoints=" + monthlyPoints
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AddMintPoints) {
        AddMintPoints that = (AddMintPoints) o;
        // __typename is compared directly because the constructor guarantees it is non-null; each
        // other field is compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.actionId == null) ? (that.actionId == null) : this.actionId.equals(that.actionId))
         && ((this.pointsAchieved == null) ? (that.pointsAchieved == null) : this.pointsAchieved.equals(that.pointsAchieved))
         && ((this.monthlyPoints == null) ? (that.monthlyPoints == null) : this.monthlyPoints.equals(that.monthlyPoints));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Folds the fields in declaration order: multiply by 1000003, then XOR the field's hash,
        // using 0 for a null field. For a __typename of "A" (hash 65) the first step gives 1000003
        // XOR 65 = 999938; the next multiplication overflows int and wraps around, and the result
        // stays deterministic.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (actionId == null) ? 0 : actionId.hashCode();
        h *= 1000003;
        h ^= (pointsAchieved == null) ? 0 : pointsAchieved.hashCode();
        h *= 1000003;
        h ^= (monthlyPoints == null) ? 0 : monthlyPoints.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AddMintPoints> {
      @Override
      public AddMintPoints map(ResponseReader reader) {
        // Reads in the same order as $responseFields. The id arrives as a string and goes through
        // safeValueOf only when it is present, so a missing id stays null and is never passed to
        // the conversion.
        final String __typename = reader.readString($responseFields[0]);
        final MintPointsId actionId;
        final String actionIdStr = reader.readString($responseFields[1]);
        actionId = actionIdStr != null ? MintPointsId.safeValueOf(actionIdStr) : null;
        final Integer pointsAchieved = reader.readInt($responseFields[2]);
        final Integer monthlyPoints = reader.readInt($responseFields[3]);
        return new AddMintPoints(__typename, actionId, pointsAchieved, monthlyPoints);
      }
    }
  }

}
