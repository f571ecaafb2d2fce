/*
 * Builds a GraphQL request that creates a subscription from five string inputs, and parses the
 * response into immutable value objects. Callers supply the inputs through the constructor or the
 * Builder. The inputs are null-checked and stored once in Variables, whose value map and
 * marshaller hand them to the Apollo runtime to fill the $ variables of QUERY_DOCUMENT. On a
 * response, Data.Mapper reads the top-level field and passes each nested object to the Mapper of
 * the class below it, so parsing walks Data, then Subscription_Subscription_createSubscription,
 * then SubscriptionDefinitionsCreateSubscriptionRequest. Each marshaller walks the same chain to
 * write the objects back out, and each level indexes its own $responseFields array by position.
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
 * The parsed data type and the wrapped data type are both Data, so nothing is converted between
 * parsing and what callers receive.
 */
public final class CreateSubscriptionMutation implements Mutation<CreateSubscriptionMutation.Data, CreateSubscriptionMutation.Data, CreateSubscriptionMutation.Variables> {
  /**
   * Fixed identifier returned by operationId(). Nothing in this class derives it from
   * QUERY_DOCUMENT, so editing the document leaves it unchanged.
   */
  public static final String OPERATION_ID = "2318144c9c66e7c30d8c76379e283953a2ee0350771e2a871dfabeb8230f7896";

  /**
   * One shared instance, so every mutation object reports the same name through name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "createSubscription";
    }
  };

  /**
   * The five $ variables declared here must match, by name, the keys that Variables puts in its
   * value map and writes in its marshaller. The channel, region, partner, locale, mode and
   * applyToBase values are fixed in this text and cannot vary per call. $offerId appears twice,
   * for the offer and for the base product offer, so both always carry the same value.
   */
  public static final String QUERY_DOCUMENT = "mutation createSubscription($companyId: String!, $companyType: String!, $productCode: String!, $partnerReceipt: String!, $offerId: String!) {\n"
      + "  Subscription_Subscription_createSubscription(input: {clientMutationId: $companyId, subscriptionDefinitionsCreateSubscriptionRequest: {companyType: $companyType, offer: {offerId: $offerId}, source: {channel: ANDROID_APP}, partnerReceipt: $partnerReceipt, region: \"US\", partner: \"NONE\", locale: \"en_US\", mode: \"SYNC\", offerings: [{\n"
      + "                        baseProductCode: {\n"
      + "                              name: $productCode\n"
      + "                          },\n"
      + "                          applyToBase: true,\n"
      + "                          baseProductOffer: {\n"
      + "                                offerId: $offerId\n"
      + "                          }\n"
      + "                      }]}}) {\n"
      + "        __typename\n"
      + "        subscriptionDefinitionsCreateSubscriptionRequest {\n"
      + "          id\n"
      + "          __typename\n"
      + "        }\n"
      + "      }\n"
      + "      __typename\n"
      + "    }";

  /**
   * Built once in the constructor and returned by variables(), so every call sees the same inputs.
   */
  private final CreateSubscriptionMutation.Variables variables;

  public CreateSubscriptionMutation(@NotNull String companyId, @NotNull String companyType,
      @NotNull String productCode, @NotNull String partnerReceipt, @NotNull String offerId) {
    // All five checks run before Variables is built, so a null argument throws with a message
    // naming it and no instance is created.
    Utils.checkNotNull(companyId, "companyId == null");
    Utils.checkNotNull(companyType, "companyType == null");
    Utils.checkNotNull(productCode, "productCode == null");
    Utils.checkNotNull(partnerReceipt, "partnerReceipt == null");
    Utils.checkNotNull(offerId, "offerId == null");
    variables = new CreateSubscriptionMutation.Variables(companyId, companyType, productCode, partnerReceipt, offerId);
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
  public CreateSubscriptionMutation.Data wrapData(CreateSubscriptionMutation.Data data) {
    return data;
  }

  @Override
  public CreateSubscriptionMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateSubscriptionMutation.Data> responseFieldMapper() {
    return new CreateSubscriptionMutation.Data.Mapper();
  }

  public static Builder builder() {
    // Returns an empty Builder; build() fails until all five setters have been given non-null
    // values.
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Holds the five inputs twice, as typed fields and in valueMap. The constructor fills both
   * copies together and neither changes afterwards.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String companyId;

    @NotNull
    private final String companyType;

    @NotNull
    private final String productCode;

    @NotNull
    private final String partnerReceipt;

    @NotNull
    private final String offerId;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() iterates companyId, companyType,
     * productCode, partnerReceipt, offerId.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Performs no null checks itself; the outer constructor checks every argument before calling
     * it.
     */
    Variables(@NotNull String companyId, @NotNull String companyType,
        @NotNull String productCode, @NotNull String partnerReceipt, @NotNull String offerId) {
      this.companyId = companyId;
      this.companyType = companyType;
      this.productCode = productCode;
      this.partnerReceipt = partnerReceipt;
      this.offerId = offerId;
      this.valueMap.put("companyId", companyId);
      this.valueMap.put("companyType", companyType);
      this.valueMap.put("productCode", productCode);
      this.valueMap.put("partnerReceipt", partnerReceipt);
      this.valueMap.put("offerId", offerId);
    }

    @NotNull
    public String companyId() {
      return companyId;
    }

    @NotNull
    public String companyType() {
      return companyType;
    }

    @NotNull
    public String productCode() {
      return productCode;
    }

    @NotNull
    public String partnerReceipt() {
      return partnerReceipt;
    }

    @NotNull
    public String offerId() {
      return offerId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot add, remove or replace a variable.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the same five names in the same order as valueMap. A name that differs from the
          // query's $ variable would leave that variable unbound.
          writer.writeString("companyId", companyId);
          writer.writeString("companyType", companyType);
          writer.writeString("productCode", productCode);
          writer.writeString("partnerReceipt", partnerReceipt);
          writer.writeString("offerId", offerId);
        }
      };
    }
  }

  /**
   * Root of the parsed response, holding one optional top-level object.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("Subscription_Subscription_createSubscription", "Subscription_Subscription_createSubscription", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("clientMutationId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "companyId")
          .build())
          .put("subscriptionDefinitionsCreateSubscriptionRequest", new UnmodifiableMapBuilder<String, Object>(9)
            .put("companyType", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "companyType")
            .build())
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
              .put("variableName", "partnerReceipt")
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
    final Subscription_Subscription_createSubscription Subscription_Subscription_createSubscription;

    public Data(@Nullable Subscription_Subscription_createSubscription Subscription_Subscription_createSubscription) {
      this.Subscription_Subscription_createSubscription = Subscription_Subscription_createSubscription;
    }

    @Nullable
    public Subscription_Subscription_createSubscription Subscription_Subscription_createSubscription(
        ) {
      return this.Subscription_Subscription_createSubscription;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null nested object is written as null, and its marshaller is not called.
          writer.writeObject($responseFields[0], Subscription_Subscription_createSubscription != null ? Subscription_Subscription_createSubscription.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The text is built on first use and cached. The fields are final, so the cached text stays
      // correct. Concurrent first calls may each build the string, but they produce equal text.
      if (this.$toString == null) {
        this.$toString = "Data{"
          + "Subscription_Subscription_createSubscription=" + Subscription_Subscription_createSubscription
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
        // Null-aware comparison, so two Data objects whose field is null are equal.
        return (this.Subscription_Subscription_createSubscription == null ? that.Subscription_Subscription_createSubscription == null : this.Subscription_Subscription_createSubscription.equals(that.Subscription_Subscription_createSubscription));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The hash starts at 1, is multiplied by 1000003, and is then XORed with the field hash.
        // For a null field the result is 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (Subscription_Subscription_createSubscription == null) ? 0 : Subscription_Subscription_createSubscription.hashCode();
        // The value is stored before the flag, and both fields are volatile, so a thread that sees
        // the flag true also sees the stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * These caches are transient and volatile, and they are filled lazily by toString and
     * hashCode.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One nested mapper is created per Mapper and reused on every map call.
       */
      final Subscription_Subscription_createSubscription.Mapper subscription_Subscription_createSubscriptionFieldMapper = new Subscription_Subscription_createSubscription.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject gives the callback a reader positioned on the nested object, and the callback
        // hands that reader to the nested Mapper.
        final Subscription_Subscription_createSubscription Subscription_Subscription_createSubscription = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Subscription_Subscription_createSubscription>() {
          @Override
          public Subscription_Subscription_createSubscription read(ResponseReader reader) {
            return subscription_Subscription_createSubscriptionFieldMapper.map(reader);
          }
        });
        return new Data(Subscription_Subscription_createSubscription);
      }
    }
  }

  /**
   * Payload of the top-level field: a required __typename and an optional nested request object.
   */
  public static class Subscription_Subscription_createSubscription {
    /**
     * Order matters here: marshaller and Mapper both use index 0 for __typename and index 1 for
     * the nested object. The false flag makes __typename required, and the true flag makes the
     * object optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("subscriptionDefinitionsCreateSubscriptionRequest", "subscriptionDefinitionsCreateSubscriptionRequest", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final SubscriptionDefinitionsCreateSubscriptionRequest subscriptionDefinitionsCreateSubscriptionRequest;

    public Subscription_Subscription_createSubscription(@NotNull String __typename,
        @Nullable SubscriptionDefinitionsCreateSubscriptionRequest subscriptionDefinitionsCreateSubscriptionRequest) {
      // A null __typename throws here, so a response missing it fails mapping instead of producing
      // an object.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.subscriptionDefinitionsCreateSubscriptionRequest = subscriptionDefinitionsCreateSubscriptionRequest;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public SubscriptionDefinitionsCreateSubscriptionRequest subscriptionDefinitionsCreateSubscriptionRequest(
        ) {
      return this.subscriptionDefinitionsCreateSubscriptionRequest;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A missing nested object is written as null, and its marshaller is not called.
          writer.writeObject($responseFields[1], subscriptionDefinitionsCreateSubscriptionRequest != null ? subscriptionDefinitionsCreateSubscriptionRequest.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if (this.$toString == null) {
        // The cached text includes the nested object's own cached toString output.
        this.$toString = "Subscription_Subscription_createSubscription{"
          + "__typename=" + __typename + ", "
          + "subscriptionDefinitionsCreateSubscriptionRequest=" + subscriptionDefinitionsCreateSubscriptionRequest
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Subscription_Subscription_createSubscription) {
        Subscription_Subscription_createSubscription that = (Subscription_Subscription_createSubscription) o;
        // __typename is never null after construction, so it is compared directly. The nested
        // object is compared with a null check.
        return this.__typename.equals(that.__typename)
         && (this.subscriptionDefinitionsCreateSubscriptionRequest == null ? that.subscriptionDefinitionsCreateSubscriptionRequest == null : this.subscriptionDefinitionsCreateSubscriptionRequest.equals(that.subscriptionDefinitionsCreateSubscriptionRequest));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The result is h = ((1 * 1000003) ^ hash(__typename)) * 1000003 ^ hash(request), with 0
        // used for a null request. Swapping the two steps would change every hash value.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (subscriptionDefinitionsCreateSubscriptionRequest == null) ? 0 : subscriptionDefinitionsCreateSubscriptionRequest.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Subscription_Subscription_createSubscription> {
      /**
       * Created once per Mapper and reused for each nested object read.
       */
      final SubscriptionDefinitionsCreateSubscriptionRequest.Mapper subscriptionDefinitionsCreateSubscriptionRequestFieldMapper = new SubscriptionDefinitionsCreateSubscriptionRequest.Mapper();

      @Override
      public Subscription_Subscription_createSubscription map(ResponseReader reader) {
        // Fields are read in $responseFields order. The nested object may come back null, and the
        // constructor accepts that.
        final String __typename = reader.readString($responseFields[0]);
        final SubscriptionDefinitionsCreateSubscriptionRequest subscriptionDefinitionsCreateSubscriptionRequest = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<SubscriptionDefinitionsCreateSubscriptionRequest>() {
          @Override
          public SubscriptionDefinitionsCreateSubscriptionRequest read(ResponseReader reader) {
            return subscriptionDefinitionsCreateSubscriptionRequestFieldMapper.map(reader);
          }
        });
        return new Subscription_Subscription_createSubscription(__typename, subscriptionDefinitionsCreateSubscriptionRequest);
      }
    }
  }

  /**
   * Innermost object: the id and __typename of the created request, both required.
   */
  public static class SubscriptionDefinitionsCreateSubscriptionRequest {
    /**
     * id is declared with CustomType.ID, so it is read and written through the custom-type path.
     * The casts of index 0 to CustomTypeField in marshaller and Mapper depend on forCustomType
     * being the factory used there.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String id;

    @NotNull
    final String __typename;

    public SubscriptionDefinitionsCreateSubscriptionRequest(@NotNull String id,
        @NotNull String __typename) {
      // Either field being null throws, so a response missing id or __typename fails mapping.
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
          // The cast holds only while index 0 is the CustomTypeField built above.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[0], id);
          writer.writeString($responseFields[1], __typename);
        }
      };
    }

    @Override
    public String toString() {
      if (this.$toString == null) {
        this.$toString = "SubscriptionDefinitionsCreateSubscriptionRequest{"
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
      if (o instanceof SubscriptionDefinitionsCreateSubscriptionRequest) {
        SubscriptionDefinitionsCreateSubscriptionRequest that = (SubscriptionDefinitionsCreateSubscriptionRequest) o;
        // Both fields are non-null after construction, so equals calls them without null checks.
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
        // Traced in order: h = ((1 * 1000003) ^ hash(id)) * 1000003 ^ hash(__typename).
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

    public static final class Mapper implements ResponseFieldMapper<SubscriptionDefinitionsCreateSubscriptionRequest> {
      @Override
      public SubscriptionDefinitionsCreateSubscriptionRequest map(ResponseReader reader) {
        // readCustomType's result is assigned to String, so whatever the runtime produces for
        // CustomType.ID must be a String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[0]);
        final String __typename = reader.readString($responseFields[1]);
        return new SubscriptionDefinitionsCreateSubscriptionRequest(id, __typename);
      }
    }
  }

  /**
   * Builder is a helper class to construct the {@link CreateSubscriptionMutation} instances.
   */
  public static final class Builder {
    @NotNull
    private String companyId;

    @NotNull
    private String companyType;

    @NotNull
    private String productCode;

    @NotNull
    private String partnerReceipt;

    @NotNull
    private String offerId;

    /**
     * Package-private constructor; callers obtain a Builder through
     * CreateSubscriptionMutation.builder().
     */
    Builder() {
    }

    /**
     * Setters store their values without checks, so a null passed here is caught only in build().
     * Each setter returns this to allow chaining.
     */
    public Builder companyId(@NotNull String companyId) {
      this.companyId = companyId;
      return this;
    }

    public Builder companyType(@NotNull String companyType) {
      this.companyType = companyType;
      return this;
    }

    public Builder productCode(@NotNull String productCode) {
      this.productCode = productCode;
      return this;
    }

    public Builder partnerReceipt(@NotNull String partnerReceipt) {
      this.partnerReceipt = partnerReceipt;
      return this;
    }

    public Builder offerId(@NotNull String offerId) {
      this.offerId = offerId;
      return this;
    }

    public CreateSubscriptionMutation build() {
      // Any setter left uncalled leaves its field null, and build throws with that field's
      // message. The mutation constructor then repeats the same five checks.
      Utils.checkNotNull(companyId, "companyId == null");
      Utils.checkNotNull(companyType, "companyType == null");
      Utils.checkNotNull(productCode, "productCode == null");
      Utils.checkNotNull(partnerReceipt, "partnerReceipt == null");
      Utils.checkNotNull(offerId, "offerId == null");
      return new CreateSubscriptionMutation(companyId, companyType, productCode, partnerReceipt, offerId);
    }
  }
}
