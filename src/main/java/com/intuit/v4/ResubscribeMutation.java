/*
 * Builds and decodes one GraphQL mutation that resubscribes a company to an offer. Callers create
 * it with the constructor or the Builder; either way the four required strings are null-checked
 * and stored in Variables. The client sends the mutation using QUERY_DOCUMENT, OPERATION_ID and
 * Variables.marshaller(), then decodes the reply with responseFieldMapper(). Data.Mapper reads the
 * one root field and hands nested objects to the next class's Mapper, down to
 * SubscriptionResubscribeRequest. Each response class stores final fields, so its cached toString
 * and hashCode stay valid once computed.
 */
package com.intuit.v4;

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
import com.intuit.v4.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This holds the operation's fixed text and name, the four required string variables, and the
 * typed response tree: Data, then Subscription_Subscription_resubscribe, then
 * SubscriptionResubscribeRequest.
 */
public final class ResubscribeMutation implements Mutation<ResubscribeMutation.Data, ResubscribeMutation.Data, ResubscribeMutation.Variables> {
  /**
   * A fixed identifier returned by operationId(); nothing here derives it from QUERY_DOCUMENT, so
   * changing the query text leaves it unchanged.
   */
  public static final String OPERATION_ID = "c80067d6537cb44cdcd3c02cc648c7c75c9312cf898f4e32c1b6559ad1457901";

  /**
   * One shared instance; name() gives the same name the query text declares after the mutation
   * keyword.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "resubscribe";
    }
  };

  /**
   * Only the four declared variables vary; channel, region, partner, locale, mode and applyToBase
   * are fixed in the text. $companyId is passed as clientMutationId, $offerId is used twice, and
   * $partnerReciept fills the input field partnerReceipt. The selection asks only for __typename
   * and the request id, and these must match the $responseFields arrays below.
   */
  public static final String QUERY_DOCUMENT = "mutation resubscribe($companyId: String!, $productCode: String!, $partnerReciept: String!, $offerId: String!) {\n"
      + "  Subscription_Subscription_resubscribe(input: {clientMutationId: $companyId, subscriptionResubscribeRequest: {offer: {offerId: $offerId}, source: {channel: ANDROID_APP}, partnerReceipt: $partnerReciept, region: \"US\", partner: \"NONE\", locale: \"en_US\", mode: \"SYNC\", offerings: [{baseProductCode: {name: $productCode}, applyToBase: true, baseProductOffer: {offerId: $offerId}}]}}) {\n"
      + "    __typename\n"
      + "    subscriptionResubscribeRequest {\n"
      + "      id\n"
      + "      __typename\n"
      + "    }\n"
      + "  }\n"
      + "}";

  private final ResubscribeMutation.Variables variables;

  /**
   * Every argument is checked before Variables is built, so a null fails here and no half-filled
   * instance exists.
   */
  public ResubscribeMutation(@NotNull String companyId,
      @NotNull String productCode, @NotNull String partnerReciept, @NotNull String offerId) {
    Utils.checkNotNull(companyId, "companyId == null");
    Utils.checkNotNull(productCode, "productCode == null");
    Utils.checkNotNull(partnerReciept, "partnerReciept == null");
    Utils.checkNotNull(offerId, "offerId == null");
    variables = new ResubscribeMutation.Variables(companyId, productCode, partnerReciept, offerId);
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
   * Data is both the raw and the wrapped data type, so it passes through unchanged.
   */
  @Override
  public ResubscribeMutation.Data wrapData(ResubscribeMutation.Data data) {
    return data;
  }

  @Override
  public ResubscribeMutation.Variables variables() {
    return variables;
  }

  /**
   * A fresh mapper on each call; each one builds its own nested mapper once and reuses it for the
   * fields it reads.
   */
  @Override
  public ResponseFieldMapper<ResubscribeMutation.Data> responseFieldMapper() {
    return new ResubscribeMutation.Data.Mapper();
  }

  /**
   * An alternative to the constructor that sets the four values by name; build() then applies the
   * same null checks.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Keeps each value twice: in a field for the accessors and the marshaller, and in valueMap under
   * the variable's name.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String companyId;

    @NotNull
    private final String productCode;

    @NotNull
    private final String partnerReciept;

    @NotNull
    private final String offerId;

    /**
     * LinkedHashMap keeps insertion order, so valueMap lists companyId, productCode,
     * partnerReciept, offerId in that order; transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private and without null checks; the outer constructor checks every value before
     * calling it.
     */
    Variables(@NotNull String companyId,
        @NotNull String productCode, @NotNull String partnerReciept, @NotNull String offerId) {
      this.companyId = companyId;
      this.productCode = productCode;
      this.partnerReciept = partnerReciept;
      this.offerId = offerId;
      this.valueMap.put("companyId", companyId);
      this.valueMap.put("productCode", productCode);
      this.valueMap.put("partnerReciept", partnerReciept);
      this.valueMap.put("offerId", offerId);
    }

    @NotNull
    public String companyId() {
      return companyId;
    }

    @NotNull
    public String productCode() {
      return productCode;
    }

    @NotNull
    public String partnerReciept() {
      return partnerReciept;
    }

    @NotNull
    public String offerId() {
      return offerId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so callers cannot add, remove or replace variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Each key written here must equal a variable name declared in QUERY_DOCUMENT, including the
      // spelling partnerReciept; a mismatched key would leave that variable unset.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("companyId", companyId);
          writer.writeString("productCode", productCode);
          writer.writeString("partnerReciept", partnerReciept);
          writer.writeString("offerId", offerId);
        }
      };
    }
  }

  /**
   * Root of the response; its only field is the mutation's payload, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * The arguments map repeats the query's input, and each {kind: Variable, variableName} entry
     * names a key of Variables. The true argument marks the field optional, so a response without
     * it maps to a Data whose field is null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("Subscription_Subscription_resubscribe", "Subscription_Subscription_resubscribe", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("clientMutationId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "companyId")
          .build())
          .put("subscriptionResubscribeRequest", new UnmodifiableMapBuilder<String, Object>(8)
            .put("offer", new UnmodifiableMapBuilder<String, Object>(1)
              .put("offerId", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "offerId")
              .build())
            .build())
            .put("source", new UnmodifiableMapBuilder<String, Object>(1)
              .put("channel", "ANDROID_APP")
            .build())
            .put("partnerReceipt", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "partnerReciept")
            .build())
            .put("region", "US")
            .put("partner", "NONE")
            .put("locale", "en_US")
            .put("mode", "SYNC")
            .put("offerings", "[{baseProductCode={name={kind=Variable, variableName=productCode}}, applyToBase=true, baseProductOffer={offerId={kind=Variable, variableName=offerId}}}]")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Subscription_Subscription_resubscribe Subscription_Subscription_resubscribe;

    public Data(@Nullable Subscription_Subscription_resubscribe Subscription_Subscription_resubscribe) {
      this.Subscription_Subscription_resubscribe = Subscription_Subscription_resubscribe;
    }

    @Nullable
    public Subscription_Subscription_resubscribe Subscription_Subscription_resubscribe(
        ) {
      return this.Subscription_Subscription_resubscribe;
    }

    /**
     * Writes the payload through its own marshaller, or writes null when the payload is absent.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], Subscription_Subscription_resubscribe != null ? Subscription_Subscription_resubscribe.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Computed on first use and then reused; the fields are final, so the cached text cannot go
      // stale. Two threads racing here build the same string.
      if (this.$toString == null) {
        this.$toString = "Data{"
          + "Subscription_Subscription_resubscribe=" + Subscription_Subscription_resubscribe
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.Subscription_Subscription_resubscribe == null ? that.Subscription_Subscription_resubscribe == null : this.Subscription_Subscription_resubscribe.equals(that.Subscription_Subscription_resubscribe));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null payload: h = 1 * 1000003 = 1000003, then XOR 0 leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (Subscription_Subscription_resubscribe == null) ? 0 : Subscription_Subscription_resubscribe.hashCode();
        $hashCode = h;
        // The hash is stored before the flag is set, so a thread that sees the flag true also
        // reads the stored hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * One nested mapper is created with this Mapper and reused for every response it maps.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Subscription_Subscription_resubscribe.Mapper subscription_Subscription_resubscribeFieldMapper = new Subscription_Subscription_resubscribe.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader gives the nested reader to the payload's Mapper, which builds the
        // object from the payload's own fields.
        final Subscription_Subscription_resubscribe Subscription_Subscription_resubscribe = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Subscription_Subscription_resubscribe>() {
          @Override
          public Subscription_Subscription_resubscribe read(ResponseReader reader) {
            return subscription_Subscription_resubscribeFieldMapper.map(reader);
          }
        });
        return new Data(Subscription_Subscription_resubscribe);
      }
    }
  }

  /**
   * The payload of the mutation: its GraphQL type name and the created resubscribe request.
   */
  public static class Subscription_Subscription_resubscribe {
    /**
     * Position matters: the marshaller and the Mapper use index 0 for __typename and index 1 for
     * the request, so both arrays must keep this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("subscriptionResubscribeRequest", "subscriptionResubscribeRequest", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final SubscriptionResubscribeRequest subscriptionResubscribeRequest;

    public Subscription_Subscription_resubscribe(@NotNull String __typename,
        @Nullable SubscriptionResubscribeRequest subscriptionResubscribeRequest) {
      // __typename is required and subscriptionResubscribeRequest is optional. A
      // missing __typename fails here.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.subscriptionResubscribeRequest = subscriptionResubscribeRequest;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public SubscriptionResubscribeRequest subscriptionResubscribeRequest(
        ) {
      return this.subscriptionResubscribeRequest;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], subscriptionResubscribeRequest != null ? subscriptionResubscribeRequest.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if (this.$toString == null) {
        this.$toString = "Subscription_Subscription_resubscribe{"
          + "__typename=" + __typename + ", "
          + "subscriptionResubscribeRequest=" + subscriptionResubscribeRequest
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Subscription_Subscription_resubscribe) {
        Subscription_Subscription_resubscribe that = (Subscription_Subscription_resubscribe) o;
        // __typename is compared directly because the constructor guarantees it is non-null; the
        // optional request is compared null-safely.
        return this.__typename.equals(that.__typename)
         && (this.subscriptionResubscribeRequest == null ? that.subscriptionResubscribeRequest == null : this.subscriptionResubscribeRequest.equals(that.subscriptionResubscribeRequest));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // The hash is built step by step: (1000003 ^ typenameHash) * 1000003, then XOR the
        // request's hash or 0. Int multiplication wraps on overflow, which does not affect a hash.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (subscriptionResubscribeRequest == null) ? 0 : subscriptionResubscribeRequest.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Subscription_Subscription_resubscribe> {
      final SubscriptionResubscribeRequest.Mapper subscriptionResubscribeRequestFieldMapper = new SubscriptionResubscribeRequest.Mapper();

      @Override
      public Subscription_Subscription_resubscribe map(ResponseReader reader) {
        // A missing __typename reaches the constructor as null and fails there, while a missing
        // request stays null.
        final String __typename = reader.readString($responseFields[0]);
        final SubscriptionResubscribeRequest subscriptionResubscribeRequest = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<SubscriptionResubscribeRequest>() {
          @Override
          public SubscriptionResubscribeRequest read(ResponseReader reader) {
            return subscriptionResubscribeRequestFieldMapper.map(reader);
          }
        });
        return new Subscription_Subscription_resubscribe(__typename, subscriptionResubscribeRequest);
      }
    }
  }

  /**
   * The created request, identified only by its id.
   */
  public static class SubscriptionResubscribeRequest {
    /**
     * id uses the custom scalar CustomType.ID but is held as a String; both fields are required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String id;

    @NotNull
    final String __typename;

    public SubscriptionResubscribeRequest(@NotNull String id,
        @NotNull String __typename) {
      // A response lacking either value fails here rather than yielding an object with null
      // fields.
      this.id = Utils.checkNotNull(id, "id == null");
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    @NotNull
    public String id() {
      return this.id;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The cast is needed because writeCustom takes a CustomTypeField, and forCustomType
          // created index 0 as one.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[0], id);
          writer.writeString($responseFields[1], __typename);
        }
      };
    }

    @Override
    public String toString() {
      if (this.$toString == null) {
        this.$toString = "SubscriptionResubscribeRequest{"
          + "id=" + id + ", "
          + "__typename=" + __typename
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SubscriptionResubscribeRequest) {
        SubscriptionResubscribeRequest that = (SubscriptionResubscribeRequest) o;
        return this.id.equals(that.id)
         && this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<SubscriptionResubscribeRequest> {
      @Override
      public SubscriptionResubscribeRequest map(ResponseReader reader) {
        // Same cast as in the marshaller; the custom value is read back as a String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[0]);
        final String __typename = reader.readString($responseFields[1]);
        return new SubscriptionResubscribeRequest(id, __typename);
      }
    }
  }

  /**
   * Builder is a helper class to construct the {@link ResubscribeMutation} instances.
   */
  public static final class Builder {
    /**
     * Despite the annotation, each field starts null until its setter runs.
     */
    @NotNull
    private String companyId;

    @NotNull
    private String productCode;

    @NotNull
    private String partnerReciept;

    @NotNull
    private String offerId;

    Builder() {
    }

    public Builder companyId(@NotNull String companyId) {
      this.companyId = companyId;
      return this;
    }

    public Builder productCode(@NotNull String productCode) {
      this.productCode = productCode;
      return this;
    }

    public Builder partnerReciept(@NotNull String partnerReciept) {
      this.partnerReciept = partnerReciept;
      return this;
    }

    public Builder offerId(@NotNull String offerId) {
      this.offerId = offerId;
      return this;
    }

    /**
     * Any setter left uncalled leaves its field null and fails here, before a mutation is built.
     */
    public ResubscribeMutation build() {
      Utils.checkNotNull(companyId, "companyId == null");
      Utils.checkNotNull(productCode, "productCode == null");
      Utils.checkNotNull(partnerReciept, "partnerReciept == null");
      Utils.checkNotNull(offerId, "offerId == null");
      // The constructor runs the same checks again; they pass because every value was just
      // checked.
      return new ResubscribeMutation(companyId, productCode, partnerReciept, offerId);
    }
  }
}
