/*
 * Builds a GraphQL query for the catalog offers that a company can get when it resubscribes to one
 * base product, and parses the reply into immutable typed objects. A caller gives a company id and
 * product code, either to the constructor or through Builder. Those two strings become Variables,
 * which the runtime writes out through an input marshaller. On reply, Data.Mapper starts a chain
 * of nested mappers (Catalog, Offers_eligibleOffers, Edge, Node), and Fragments.Mapper at the end
 * hands each offer node to the shared EligibleOffer fragment mapper. Each response class caches
 * its toString and hashCode in volatile fields, and it can write itself back out through a
 * marshaller that uses the same ResponseField table it reads with. Every method also sets JaCoCo
 * coverage probes in a boolean array that each class fetches lazily.
 */
package com.intuit.v4;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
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
import com.intuit.v4.fragment.EligibleOffer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Apollo Query wiring for this operation. Both the response type and the wrapped data type are
 * Data, so wrapData can hand back its input unchanged.
 */
public final class EligibleOffersQuery implements Query<EligibleOffersQuery.Data, EligibleOffersQuery.Data, EligibleOffersQuery.Variables> {
  /**
   * Coverage probe array for the outer class. It stays null until the first $jacocoInit call, and
   * it is transient so it is never serialized.
   */
  private static transient boolean[] $jacocoData;

  /**
   * Returned unchanged by operationId(). It sits next to QUERY_DOCUMENT so the operation can be
   * named either by this id or by its full text.
   */
  public static final String OPERATION_ID = "ce30228196bae378f250f6a8af24a97223875a1837f8457c98004e44daa8e292";

  /**
   * Only $companyId and $productCode vary. The action, the source channel and applyToBase are
   * literals in the text. The "by" argument here is mirrored by the argument map that Catalog's
   * static block builds, and the fragment's selection must match the fields that EligibleOffer's
   * mapper reads. Change all three together.
   */
  public static final String QUERY_DOCUMENT = "query EligibleOffers($companyId: String!, $productCode: String!) {\n"
      + "  catalog {\n"
      + "    __typename\n"
      + "    offers_eligibleOffers(by: {companyId: $companyId, action: \"RESUBSCRIBE\", source: {channel: ANDROID_APP}, offerings: [{\n"
      + "                          baseProductCode: {\n"
      + "                                name: $productCode\n"
      + "                            },\n"
      + "                            applyToBase: true\n"
      + "                        }]}) {\n"
      + "          __typename\n"
      + "          edges {\n"
      + "            __typename\n"
      + "            node {\n"
      + "              __typename\n"
      + "              ...eligibleOffer\n"
      + "            }\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "fragment eligibleOffer on Catalog_Offer {\n"
      + "  __typename\n"
      + "  offerId\n"
      + "  description\n"
      + "  bundleType\n"
      + "  region\n"
      + "  ipdOffer\n"
      + "  customerSegment\n"
      + "  extendedCustomerSegment\n"
      + "  salesChannel\n"
      + "  extendedSalesChannel\n"
      + "  type\n"
      + "  products {\n"
      + "    __typename\n"
      + "    featureSet {\n"
      + "      __typename\n"
      + "      code\n"
      + "      name\n"
      + "      description\n"
      + "      features {\n"
      + "        __typename\n"
      + "        type\n"
      + "        code\n"
      + "        name\n"
      + "      }\n"
      + "    }\n"
      + "    grantOfferingType\n"
      + "    code\n"
      + "    name\n"
      + "    description\n"
      + "    dependentOnProductCode\n"
      + "    charges {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "      billingType\n"
      + "      usageBasis\n"
      + "    }\n"
      + "  }\n"
      + "  listPriceOffer\n"
      + "  totalPrice\n"
      + "  totalDiscount\n"
      + "  totalPriceAfterDiscount\n"
      + "}";

  /**
   * Assigned once in the static initializer and shared by every instance. It is returned by
   * name().
   */
  public static final OperationName OPERATION_NAME;

  static {
    // The probe array is fetched before OPERATION_NAME is assigned, so the static block can mark
    // its own probe at the end.
    boolean[] zs = $jacocoInit();
    // An anonymous OperationName whose name() always returns "EligibleOffers", whatever the
    // instance.
    OPERATION_NAME = new OperationName() {
      private static transient boolean[] $jacocoData;

      {
        // Marks the construction probe of the anonymous OperationName class, which has its own
        // array of two probes.
        boolean[] zs1 = $jacocoInit();
        zs1[0] = true;
      }

      @Override
      public String name() {
        boolean[] zs = $jacocoInit();
        zs[1] = true;
        return "EligibleOffers";
      }
      // Same lazy fetch as the outer class's $jacocoInit, but for the anonymous class, with two
      // probe slots.
      private static boolean[] $jacocoInit() {
        boolean[] zs = $jacocoData;
        if (zs == null) {
          zs = Offline.getProbes(-5726206774962506096L, "com/intuit/v4/EligibleOffersQuery$1", 2);
          $jacocoData = zs;
        }
        return zs;
      }
    };
    // Slot 13 is the last of the 14 slots the outer class requests, kept for the static
    // initializer.
    zs[13] = true;
  }

  /**
   * Built once in the constructor and never replaced, so variables() returns the same object for
   * the life of the query.
   */
  private final EligibleOffersQuery.Variables variables;

  /**
   * Both arguments are checked for null before Variables is built. Utils.checkNotNull throws with
   * the given message, so a null companyId fails here with "companyId == null" and no Variables is
   * created.
   */
  public EligibleOffersQuery(@NotNull String companyId, @NotNull String productCode) {
    boolean[] zs = $jacocoInit();
    zs[0] = true;
    Utils.checkNotNull(companyId, "companyId == null");
    zs[1] = true;
    Utils.checkNotNull(productCode, "productCode == null");
    zs[2] = true;
    variables = new EligibleOffersQuery.Variables(companyId, productCode);
    zs[3] = true;
  }

  @Override
  public String operationId() {
    $jacocoInit()[4] = true;
    return OPERATION_ID;
  }
  
  @Override
  public String queryDocument() {
    $jacocoInit()[5] = true;
    return QUERY_DOCUMENT;
  }
  
  /**
   * Identity wrap: the Data parsed by responseFieldMapper is what callers receive.
   */
  @Override
  public EligibleOffersQuery.Data wrapData(EligibleOffersQuery.Data data) {
    $jacocoInit()[6] = true;
    return data;
  }
  
  @Override
  public EligibleOffersQuery.Variables variables() {
    boolean[] zs = $jacocoInit();
    EligibleOffersQuery.Variables variables = this.variables;
    zs[7] = true;
    return variables;
  }
  
  @Override
  public ResponseFieldMapper<EligibleOffersQuery.Data> responseFieldMapper() {
    boolean[] zs = $jacocoInit();
    EligibleOffersQuery.Data.Mapper mapper = new EligibleOffersQuery.Data.Mapper();
    zs[8] = true;
    return mapper;
  }
  
  /**
   * An alternative to the constructor. The builder accepts null setters and reports missing values
   * only in build().
   */
  public static Builder builder() {
    boolean[] zs = $jacocoInit();
    Builder builder = new Builder();
    zs[9] = true;
    return builder;
  }
  
  @Override
  public OperationName name() {
    boolean[] zs = $jacocoInit();
    OperationName operationName = OPERATION_NAME;
    zs[10] = true;
    return operationName;
  }

  /**
   * The first call finds $jacocoData null, asks the offline JaCoCo runtime for this class's
   * 14-slot probe array and stores it. Later calls return the stored array.
   */
  private static boolean[] $jacocoInit() {
    boolean[] zs = $jacocoData;
    if (zs == null) {
      zs = Offline.getProbes(-1442371335097110181L, "com/intuit/v4/EligibleOffersQuery", 14);
      $jacocoData = zs;
    }
    return zs;
  }
  
  /**
   * Holds the two query arguments twice: as typed fields for the accessors and the marshaller, and
   * in an insertion-ordered map for valueMap().
   */
  public static final class Variables extends Operation.Variables {
    private static transient boolean[] $jacocoData;

    @NotNull
    private final String companyId;

    @NotNull
    private final String productCode;

    /**
     * A LinkedHashMap keeps companyId before productCode, so valueMap() iterates in that order. It
     * is transient and filled only by the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so it is reached only through the outer constructor, which has already
     * rejected nulls. That is why there is no check here.
     */
    Variables(@NotNull String companyId, @NotNull String productCode) {
      boolean[] zs = $jacocoInit();
      zs[0] = true;
      this.companyId = companyId;
      this.productCode = productCode;
      zs[1] = true;
      // The key strings must match the variable names declared in QUERY_DOCUMENT, without the
      // leading $.
      this.valueMap.put("companyId", companyId);
      zs[2] = true;
      this.valueMap.put("productCode", productCode);
      zs[3] = true;
    }

    @NotNull
    public String companyId() {
      boolean[] zs = $jacocoInit();
      String str = companyId;
      zs[4] = true;
      return str;
    }

    @NotNull
    public String productCode() {
      boolean[] zs = $jacocoInit();
      String str = productCode;
      zs[5] = true;
      return str;
    }

    /**
     * Wraps the internal map in an unmodifiable view on each call. A put on the result throws
     * UnsupportedOperationException, and the internal map stays unchanged.
     */
    @Override
    public Map<String, Object> valueMap() {
      boolean[] zs = $jacocoInit();
      Map<String, Object> unmodifiableMap = Collections.unmodifiableMap(valueMap);
      zs[6] = true;
      return unmodifiableMap;
    }
    
    /**
     * Returns a new marshaller each call. It writes companyId, then productCode, as strings under
     * the same names the query document declares.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      boolean[] zs = $jacocoInit();

      InputFieldMarshaller inputFieldMarshaller = new InputFieldMarshaller() {
        private static transient boolean[] $jacocoData;

        {
          boolean[] zs1 = $jacocoInit();
          zs1[0] = true;
        }

        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          boolean[] zs = $jacocoInit();
          writer.writeString("companyId", companyId);
          zs[1] = true;
          writer.writeString("productCode", productCode);
          zs[2] = true;
        }
        private static boolean[] $jacocoInit() {
          boolean[] zs = $jacocoData;
          if (zs == null) {
            zs = Offline.getProbes(1225764042070912325L, "com/intuit/v4/EligibleOffersQuery$Variables$1", 3);
            $jacocoData = zs;
          }
          return zs;
        }
      };
      zs[7] = true;
      return inputFieldMarshaller;
    }
    /**
     * Lazy probe fetch for Variables, with ten slots. The anonymous marshaller class keeps its own
     * three-slot array.
     */
    private static boolean[] $jacocoInit() {
      boolean[] zs = $jacocoData;
      if (zs == null) {
        zs = Offline.getProbes(-374127890642890030L, "com/intuit/v4/EligibleOffersQuery$Variables", 10);
        $jacocoData = zs;
      }
      return zs;
    }
  }
  
  /**
   * The root of the parsed reply. It holds only the optional catalog object, and both equality and
   * hashing depend on that object alone.
   */
  public static class Data implements Operation.Data {
    private static transient boolean[] $jacocoData;

    /**
     * A one-entry table used by both the marshaller and Mapper. Index 0 is the nullable "catalog"
     * object field, which takes no arguments and no conditions.
     */
    static final ResponseField[] $responseFields;

    @Nullable
    final Catalog catalog;

    /**
     * Caches toString. Volatile makes a written value visible to other threads. Two threads racing
     * on the first call each build the same string, because the fields are final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash can be 0, so a zero in $hashCode cannot
     * mean "not computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    static {
      boolean[] zs = $jacocoInit();
      ResponseField[] responseFieldArr = new ResponseField[1];
      zs[20] = true;
      // forObject arguments: the response name and field name are both "catalog", null means no
      // arguments, and true marks the field as optional.
      responseFieldArr[0] = ResponseField.forObject("catalog", "catalog", null, true, Collections.<ResponseField.Condition>emptyList());
      $responseFields = responseFieldArr;
      zs[21] = true;
    }
    
    public Data(@Nullable Catalog catalog) {
      boolean[] zs = $jacocoInit();
      this.catalog = catalog;
      zs[0] = true;
    }
    
    @Nullable
    public Catalog catalog() {
      boolean[] zs = $jacocoInit();
      Catalog catalog = this.catalog;
      zs[1] = true;
      return catalog;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      // Builds an anonymous marshaller that captures this Data's catalog. Each call returns a new
      // instance.
      boolean[] zs = $jacocoInit();
      ResponseFieldMarshaller responseFieldMarshaller = new ResponseFieldMarshaller() {
        private static transient boolean[] $jacocoData;

        {
          boolean[] zs1 = $jacocoInit();
          zs1[0] = true;
        }

        @Override
        public void marshal(ResponseWriter writer) {
          boolean[] zs = $jacocoInit();
          ResponseField field = $responseFields[0];
          ResponseFieldMarshaller catalogMarshaller;
          // A null catalog writes the field with a null marshaller, which records the catalog as
          // absent. A non-null catalog writes its own nested fields.
          if (catalog != null) {
            catalogMarshaller = catalog.marshaller();
            zs[1] = true;
          } else {
            catalogMarshaller = null;
            zs[2] = true;
          }
          writer.writeObject(field, catalogMarshaller);
          zs[3] = true;
        }
        private static boolean[] $jacocoInit() {
          boolean[] zs = $jacocoData;
          if (zs == null) {
            zs = Offline.getProbes(-5713621142324965679L, "com/intuit/v4/EligibleOffersQuery$Data$1", 4);
            $jacocoData = zs;
          }
          return zs;
        }
      };
      zs[2] = true;
      return responseFieldMarshaller;
    }
    
    /**
     * The string is built from Catalog's own toString, which is cached the same way, so the first
     * call here also fills the caches below it.
     */
    @Override
    public String toString() {        boolean[] zs = $jacocoInit();
    
      if ($toString != null) {
        zs[3] = true;
      } else {
        zs[4] = true;
        $toString = "Data{"
                    + "catalog=" + catalog
                    + "}";
        zs[5] = true;
      }
      String str = $toString;
      zs[6] = true;
      return str;
    }
    
    /**
     * Two Data objects are equal when both catalogs are null, or when this catalog equals the
     * other by Catalog.equals. Any non-Data argument, null included, gives false.
     */
    @Override
    public boolean equals(Object obj) {
      boolean[] zs = $jacocoInit();
      if (obj == this) {
        zs[7] = true;
        return true;
      } else if (obj instanceof Data) {
        Data that = (Data) obj;
        zs[8] = true;
        boolean result;
        if (this.catalog == null) {
          if (that.catalog == null) {
            zs[9] = true;
            result = true;
          } else {
            zs[10] = true;
            result = false;
          }
        } else {
          result = this.catalog.equals(that.catalog);
          zs[11] = true;
        }
        zs[12] = true;
        return result;
      }
      zs[13] = true;
      return false;
    }
    
    /**
     * Computed once and then memoized. Example: with a null catalog, h = 1 * 1000003 = 1000003,
     * then XOR 0 leaves 1000003. Equal Data objects hash alike because both methods use only
     * catalog.
     */
    @Override
    public int hashCode() {
      boolean[] zs = $jacocoInit();
      if ($hashCodeMemoized) {
        zs[14] = true;
      } else {
        zs[15] = true;
        int h = 1;
        h *= 1000003;
        int i;
        if (catalog == null) {
          i = 0;
          zs[16] = true;
        } else {
          i = catalog.hashCode();
          zs[17] = true;
        }
        h ^= i;
        $hashCode = h;
        $hashCodeMemoized = true;
        zs[18] = true;
      }
      int hashCode = $hashCode;
      zs[19] = true;
      return hashCode;
    }
    private static boolean[] $jacocoInit() {
      boolean[] zs = $jacocoData;
      if (zs == null) {
        zs = Offline.getProbes(-6043389199644270595L, "com/intuit/v4/EligibleOffersQuery$Data", 22);
        $jacocoData = zs;
      }
      return zs;
    }

    /**
     * Turns the root of the reply into Data by reading the single catalog field.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      private static transient boolean[] $jacocoData;

      /**
       * Created once per Mapper and reused for every map call. Only the field itself is kept, so
       * one Mapper can parse many replies.
       */
      final Catalog.Mapper catalogFieldMapper;

      public Mapper() {
        boolean[] zs = $jacocoInit();
        zs[0] = true;
        catalogFieldMapper = new Catalog.Mapper();
        zs[1] = true;
      }

      @Override
      public Data map(ResponseReader reader) {
        boolean[] zs = $jacocoInit();
        // Reads field 0 of the table. The anonymous ObjectReader passes the nested reader to
        // catalogFieldMapper, and the result, possibly null, becomes the Data's only value.
        final Catalog catalog = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Catalog>() {
          private static transient boolean[] $jacocoData;

          {
            boolean[] zs1 = $jacocoInit();
            zs1[0] = true;
          }

          @Override
          public Catalog read(ResponseReader reader) {
            boolean[] zs = $jacocoInit();
            Catalog chunk = catalogFieldMapper.map(reader);
            zs[1] = true;
            return chunk;
          }
          private static boolean[] $jacocoInit() {
            boolean[] zs = $jacocoData;
            if (zs == null) {
              zs = Offline.getProbes(5867900294806067910L, "com/intuit/v4/EligibleOffersQuery$Data$Mapper$1", 3);
              $jacocoData = zs;
            }
            return zs;
          }
        });
        zs[2] = true;
        EligibleOffersQuery.Data dataObj = new EligibleOffersQuery.Data(catalog);
        zs[3] = true;
        return dataObj;
      }
      private static boolean[] $jacocoInit() {
        boolean[] zs = $jacocoData;
        if (zs == null) {
          zs = Offline.getProbes(235003719242530182L, "com/intuit/v4/EligibleOffersQuery$Data$Mapper", 5);
          $jacocoData = zs;
        }
        return zs;
      }
    }
  }
  
  /**
   * A mutable builder. The setters store any value, null included, and return this so calls can be
   * chained, for example builder().companyId(a).productCode(b).build().
   */
  public static final class Builder {
    private static transient boolean[] $jacocoData;

    /**
     * Despite the annotation, this field is null until companyId(...) is called. build() is where
     * a missing value is caught.
     */
    @NotNull
    private String companyId;

    @NotNull
    private String productCode;

    Builder() {
      boolean[] zs = $jacocoInit();
      zs[0] = true;
    }

    public Builder companyId(@NotNull String companyId) {
      boolean[] zs = $jacocoInit();
      this.companyId = companyId;
      zs[1] = true;
      return this;
    }

    public Builder productCode(@NotNull String productCode) {
      boolean[] zs = $jacocoInit();
      this.productCode = productCode;
      zs[2] = true;
      return this;
    }

    /**
     * Checks both fields before calling the constructor, which checks them again. Calling build()
     * without productCode(...) throws with "productCode == null".
     */
    public EligibleOffersQuery build() {
      boolean[] zs = $jacocoInit();
      Utils.checkNotNull(companyId, "companyId == null");
      zs[3] = true;
      Utils.checkNotNull(productCode, "productCode == null");
      zs[4] = true;
      EligibleOffersQuery eligibleOffersQuery = new EligibleOffersQuery(companyId, productCode);
      zs[5] = true;
      return eligibleOffersQuery;
    }
    private static boolean[] $jacocoInit() {
      boolean[] zs = $jacocoData;
      if (zs == null) {
        zs = Offline.getProbes(-780785845726039209L, "com/intuit/v4/EligibleOffersQuery$Builder", 6);
        $jacocoData = zs;
      }
      return zs;
    }
  }
  
  /**
   * The catalog object in the reply. It holds its GraphQL __typename and the optional offers
   * connection.
   */
  public static class Catalog {
    private static transient boolean[] $jacocoData;

    /**
     * Index 0 is the required __typename string. Index 1 is the optional offers_eligibleOffers
     * object, with the argument map built in the static block below.
     */
    static final ResponseField[] $responseFields;

    @NotNull
    final String __typename;

    @Nullable
    final Offers_eligibleOffers offers_eligibleOffers;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    static {
      boolean[] zs = $jacocoInit();
      ResponseField[] responseFieldArr = new ResponseField[2];
      zs[28] = true;
      // The false argument marks __typename as non-optional. The mapper reads it first, and the
      // constructor rejects null for it.
      responseFieldArr[0] = ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList());
      // The capacities 1, 4 and 2 are the entry counts of the outer "by" map, the inner argument
      // map and the companyId variable reference.
      UnmodifiableMapBuilder unmodifiableMapBuilder = new UnmodifiableMapBuilder(1);
      UnmodifiableMapBuilder unmodifiableMapBuilder2 = new UnmodifiableMapBuilder(4);
      UnmodifiableMapBuilder unmodifiableMapBuilder3 = new UnmodifiableMapBuilder(2);
      zs[29] = true;
      // A map of kind=Variable and variableName=companyId marks a reference to the query variable
      // rather than a literal string value.
      UnmodifiableMapBuilder unmodifiableMapBuilder4 = unmodifiableMapBuilder3.put("kind", "Variable");
      zs[30] = true;
      UnmodifiableMapBuilder unmodifiableMapBuilder5 = unmodifiableMapBuilder4.put("variableName", "companyId");
      zs[31] = true;
      Map<String, Object> unmodifiableMapBuilder6 = unmodifiableMapBuilder5.build();
      zs[32] = true;
      UnmodifiableMapBuilder unmodifiableMapBuilder7 = unmodifiableMapBuilder2.put("companyId", unmodifiableMapBuilder6);
      zs[33] = true;
      // "RESUBSCRIBE" and the channel value are stored as literals, matching the fixed values in
      // QUERY_DOCUMENT.
      UnmodifiableMapBuilder unmodifiableMapBuilder8 = unmodifiableMapBuilder7.put("action", "RESUBSCRIBE");
      UnmodifiableMapBuilder unmodifiableMapBuilder9 = new UnmodifiableMapBuilder(1);
      zs[34] = true;
      UnmodifiableMapBuilder unmodifiableMapBuilder10 = unmodifiableMapBuilder9.put("channel", "ANDROID_APP");
      zs[35] = true;
      Map<String, Object> unmodifiableMapBuilder11 = unmodifiableMapBuilder10.build();
      zs[36] = true;
      UnmodifiableMapBuilder unmodifiableMapBuilder12 = unmodifiableMapBuilder8.put("source", unmodifiableMapBuilder11);
      zs[37] = true;
      UnmodifiableMapBuilder unmodifiableMapBuilder13 = unmodifiableMapBuilder12.put("offerings", "[{baseProductCode={name={kind=Variable, variableName=productCode}}, applyToBase=true}]");
      zs[38] = true;
      Map<String, Object> unmodifiableMapBuilder14 = unmodifiableMapBuilder13.build();
      zs[39] = true;
      // The outer map has the single key "by", whose value is the four-entry map: companyId,
      // action, source and offerings.
      UnmodifiableMapBuilder unmodifiableMapBuilder15 = unmodifiableMapBuilder.put("by", unmodifiableMapBuilder14);
      zs[40] = true;
      Map<String, Object> unmodifiableMapBuilder16 = unmodifiableMapBuilder15.build();
      List<ResponseField.Condition> emptyList = Collections.<ResponseField.Condition>emptyList();
      zs[41] = true;
      // true marks offers_eligibleOffers as optional, so the constructor and the marshaller both
      // allow it to be null.
      responseFieldArr[1] = ResponseField.forObject("offers_eligibleOffers", "offers_eligibleOffers", unmodifiableMapBuilder16, true, emptyList);
      $responseFields = responseFieldArr;
      zs[42] = true;
    }

    /**
     * Rejects a null typename with "__typename == null". The offers reference is stored as given
     * and may be null.
     */
    public Catalog( @NotNull String str, @Nullable Offers_eligibleOffers offers_eligibleOffers) {
      boolean[] zs = $jacocoInit();
      zs[0] = true;
      __typename = Utils.checkNotNull(str, "__typename == null");
      this.offers_eligibleOffers = offers_eligibleOffers;
      zs[1] = true;
    }

    @NotNull
    public String __typename() {
      boolean[] zs = $jacocoInit();
      String str = __typename;
      zs[2] = true;
      return str;
    }

    @Nullable
    public Offers_eligibleOffers offers_eligibleOffers() {
      boolean[] zs = $jacocoInit();
      Offers_eligibleOffers offers_eligibleOffers = this.offers_eligibleOffers;
      zs[3] = true;
      return offers_eligibleOffers;
    }

    /**
     * Writes fields in table order: __typename first, then the offers object, which is null or
     * written through its own marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      boolean[] zs = $jacocoInit();
      ResponseFieldMarshaller responseFieldMarshaller = new ResponseFieldMarshaller() {
        private static transient boolean[] $jacocoData;

        {
          boolean[] zs1 = $jacocoInit();
          zs1[0] = true;
        }

        @Override
        public void marshal(ResponseWriter writer) {
          boolean[] zs = $jacocoInit();
          writer.writeString($responseFields[0], __typename);
          zs[1] = true;
          ResponseField field = $responseFields[1];
          ResponseFieldMarshaller offersMarshaller;
          // A null offers object writes a null marshaller. A non-null one supplies its nested
          // fields.
          if (offers_eligibleOffers != null) {
            offersMarshaller = offers_eligibleOffers.marshaller();
            zs[2] = true;
          } else {
            offersMarshaller = null;
            zs[3] = true;
          }
          writer.writeObject(field, offersMarshaller);
          zs[4] = true;
        }
        private static boolean[] $jacocoInit() {
          boolean[] zs = $jacocoData;
          if (zs == null) {
            zs = Offline.getProbes(8843115478072684980L, "com/intuit/v4/EligibleOffersQuery$Catalog$1", 5);
            $jacocoData = zs;
          }
          return zs;
        }
      };
      zs[4] = true;
      return responseFieldMarshaller;
    }

    @Override
    public String toString() {        boolean[] zs = $jacocoInit();
    
      if ($toString != null) {
        zs[5] = true;
      } else {
        zs[6] = true;
        $toString = "Catalog{"
                    + "__typename=" + __typename + ", "
                    + "offers_eligibleOffers=" + offers_eligibleOffers
                    + "}";
        zs[7] = true;
      }
      String str = $toString;
      zs[8] = true;
      return str;
    }

    /**
     * Equal only when the typenames match and the offers are both null or equal. result starts
     * false, and each mismatch branch leaves it that way.
     */
    @Override
    public boolean equals(Object obj) {
      boolean[] zs = $jacocoInit();
      if (obj == this) {
        zs[9] = true;
        return true;
      } else if (obj instanceof Catalog) {
        Catalog that = (Catalog) obj;
        zs[10] = true;
        boolean result = false;
        if (this.__typename.equals(that.__typename)) {
          if (this.offers_eligibleOffers == null) {
            if (that.offers_eligibleOffers != null) {
              zs[12] = true;
              zs[18] = true;
            } else {
              zs[13] = true;
              zs[17] = true;
              result = true;
            }
          } else {
            Offers_eligibleOffers offers_eligibleOffers2 = this.offers_eligibleOffers;
            zs[14] = true;
            if (!offers_eligibleOffers2.equals(that.offers_eligibleOffers)) {
              zs[15] = true;
              zs[18] = true;
            } else {
              zs[16] = true;
              zs[17] = true;
              result = true;
            }
          }
        } else {
          zs[11] = true;
          zs[18] = true;
        }
        zs[19] = true;
        return result;
      }
      zs[20] = true;
      return false;
    }

    /**
     * Example: with a typename hash of 5 and null offers, h = (1000003 ^ 5) * 1000003 = 1000006 *
     * 1000003, which wraps in int arithmetic to -718379950. XOR with 0 then leaves it unchanged.
     */
    @Override
    public int hashCode() {
      boolean[] zs = $jacocoInit();
      if ($hashCodeMemoized) {
        zs[21] = true;
      } else {
        zs[22] = true;
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        zs[23] = true;
        int i;
        if (offers_eligibleOffers == null) {
          i = 0;
          zs[24] = true;
        } else {
          i = offers_eligibleOffers.hashCode();
          zs[25] = true;
        }
        h ^= i;
        $hashCode = h;
        $hashCodeMemoized = true;
        zs[26] = true;
      }
      int hashCode = $hashCode;
      zs[27] = true;
      return hashCode;
    }
    private static boolean[] $jacocoInit() {
      boolean[] zs = $jacocoData;
      if (zs == null) {
        zs = Offline.getProbes(2418289684718320013L, "com/intuit/v4/EligibleOffersQuery$Catalog", 43);
        $jacocoData = zs;
      }
      return zs;
    }

    /**
     * Builds a Catalog by reading __typename and then the nested offers object.
     */
    public static final class Mapper implements ResponseFieldMapper<Catalog> {
      private static transient boolean[] $jacocoData;

      /**
       * Built once per Mapper. It is the next link in the mapper chain, and the chain ends at
       * Node.Fragments.Mapper.
       */
      final Offers_eligibleOffers.Mapper offers_eligibleOffersFieldMapper;

      public Mapper() {
        boolean[] zs = $jacocoInit();
        zs[0] = true;
        offers_eligibleOffersFieldMapper = new Offers_eligibleOffers.Mapper();
        zs[1] = true;
      }

      @Override
      public Catalog map(ResponseReader reader) {
        boolean[] zs = $jacocoInit();
        // Reads in the same order as $responseFields: the typename at index 0 before the object at
        // index 1.
        String typename = reader.readString($responseFields[0]);
        zs[2] = true;
        final Offers_eligibleOffers offers_eligibleOffers = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Offers_eligibleOffers>() {
          private static transient boolean[] $jacocoData;

          {
            boolean[] zs1 = $jacocoInit();
            zs1[0] = true;
          }

          @Override
          public Offers_eligibleOffers read(ResponseReader reader) {
            boolean[] zs = $jacocoInit();
            Offers_eligibleOffers offersEligibleOffers = offers_eligibleOffersFieldMapper.map(reader);
            zs[1] = true;
            return offersEligibleOffers;
          }
          private static boolean[] $jacocoInit() {
            boolean[] zs = $jacocoData;
            if (zs == null) {
              zs = Offline.getProbes(-7860988461066428182L, "com/intuit/v4/EligibleOffersQuery$Catalog$Mapper$1", 3);
              $jacocoData = zs;
            }
            return zs;
          }
        });
        zs[3] = true;
        // Passing a null typename here throws inside the constructor, so a reply without
        // __typename fails at this point.
        Catalog catalogObj = new Catalog(typename, offers_eligibleOffers);
        zs[4] = true;
        return catalogObj;
      }
      private static boolean[] $jacocoInit() {
        boolean[] zs = $jacocoData;
        if (zs == null) {
          zs = Offline.getProbes(-3544200393994866309L, "com/intuit/v4/EligibleOffersQuery$Catalog$Mapper", 6);
          $jacocoData = zs;
        }
        return zs;
      }
    }
  }
  
  /**
   * The offers connection. It holds a typename and a nullable list of edges.
   */
  public static class Offers_eligibleOffers {
    private static transient boolean[] $jacocoData;

    static final ResponseField[] $responseFields;

    @NotNull
    final String __typename;

    @Nullable
    final List<Edge> edges;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    static {
      boolean[] zs = $jacocoInit();
      ResponseField[] responseFieldArr = new ResponseField[2];
      zs[28] = true;
      responseFieldArr[0] = ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList());
      zs[29] = true;
      // The edges field is an optional list with no arguments. Items are read and written one by
      // one as Edge objects.
      responseFieldArr[1] = ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList());
      $responseFields = responseFieldArr;
      zs[30] = true;
    }

    /**
     * Keeps the passed list reference itself. The typename is the only field that is null-checked.
     */
    public Offers_eligibleOffers( @NotNull String str, @Nullable List<Edge> list) {
      boolean[] zs = $jacocoInit();
      zs[0] = true;
      __typename = Utils.checkNotNull(str, "__typename == null");
      this.edges = list;
      zs[1] = true;
    }

    @NotNull
    public String __typename() {
      boolean[] zs = $jacocoInit();
      String str = __typename;
      zs[2] = true;
      return str;
    }
    
    @Nullable
    public List<Edge> edges() {
      boolean[] zs = $jacocoInit();
      List<Edge> list = edges;
      zs[3] = true;
      return list;
    }

    /**
     * Returns a new marshaller that writes the typename and then the edges list.
     */
    public ResponseFieldMarshaller marshaller() {
      boolean[] zs = $jacocoInit();
      ResponseFieldMarshaller responseFieldMarshaller = new ResponseFieldMarshaller() {
        private static transient boolean[] $jacocoData;

        {
          boolean[] zs1 = $jacocoInit();
          zs1[0] = true;
        }

        @Override
        public void marshal( ResponseWriter writer) {
          boolean[] zs = $jacocoInit();
          writer.writeString($responseFields[0], __typename);
          zs[1] = true;
          // Hands the list and a ListWriter to the writer. The ListWriter writes each element as a
          // nested object through that Edge's marshaller.
          writer.writeList($responseFields[1], edges, new ResponseWriter.ListWriter() {
            private static transient boolean[] $jacocoData;

            {
              boolean[] zs2 = $jacocoInit();
              zs2[0] = true;
            }

            @Override
            public void write(List list, ResponseWriter.ListItemWriter listItemWriter) {
              boolean[] zs = $jacocoInit();
              Iterator iterator = list.iterator();
              zs[1] = true;
              while (iterator.hasNext()) {
                Object next = iterator.next();
                zs[2] = true;
                listItemWriter.writeObject(((Edge) next).marshaller());
                zs[3] = true;
              }
              zs[4] = true;
            }
            private static boolean[] $jacocoInit() {
              boolean[] zs = $jacocoData;
              if (zs == null) {
                zs = Offline.getProbes(7135665918122494295L, "com/intuit/v4/EligibleOffersQuery$Offers_eligibleOffers$1$1", 5);
                $jacocoData = zs;
              }
              return zs;
            }
          });
          zs[2] = true;
        }
        private static boolean[] $jacocoInit() {
          boolean[] zs = $jacocoData;
          if (zs == null) {
            zs = Offline.getProbes(-5807525064743678448L, "com/intuit/v4/EligibleOffersQuery$Offers_eligibleOffers$1", 3);
            $jacocoData = zs;
          }
          return zs;
        }
      };
      zs[4] = true;
      return responseFieldMarshaller;
    }

    @Override
    public String toString() {        boolean[] zs = $jacocoInit();
    
      if ($toString != null) {
        zs[5] = true;
      } else {
        zs[6] = true;
        $toString = "Offers_eligibleOffers{"
                    + "__typename=" + __typename + ", "
                    + "edges=" + edges
                    + "}";
        zs[7] = true;
      }
      String str = $toString;
      zs[8] = true;
      return str;
    }

    /**
     * Equal when the typenames match and the edges lists are both null, or equal under
     * List.equals, which compares Edge by Edge in order.
     */
    @Override
    public boolean equals(Object obj) {
      boolean[] zs = $jacocoInit();
      if (obj == this) {
        zs[9] = true;
        return true;
      } else if (obj instanceof Offers_eligibleOffers) {
        Offers_eligibleOffers that = (Offers_eligibleOffers) obj;
        zs[10] = true;
        boolean result = false;
        if (this.__typename.equals(that.__typename)) {
          if (this.edges == null) {
            if (that.edges != null) {
              zs[12] = true;
              zs[18] = true;
            } else {
              zs[13] = true;
              zs[17] = true;
              result = true;
            }
          } else {
            List<Edge> list = this.edges;
            zs[14] = true;
            if (!list.equals(that.edges)) {
              zs[15] = true;
              zs[18] = true;
            } else {
              zs[16] = true;
              zs[17] = true;
              result = true;
            }
          }
        } else {
          zs[11] = true;
          zs[18] = true;
        }
        zs[19] = true;
        return result;
      }
      zs[20] = true;
      return false;
    }

    /**
     * Same scheme as Catalog. List.hashCode depends on order, so the same edges in a different
     * order usually give a different hash.
     */
    @Override
    public int hashCode() {
      boolean[] zs = $jacocoInit();
      if ($hashCodeMemoized) {
        zs[21] = true;
      } else {
        zs[22] = true;
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        zs[23] = true;
        int i;
        if (edges == null) {
          i = 0;
          zs[24] = true;
        } else {
          i = edges.hashCode();
          zs[25] = true;
        }
        h ^= i;
        $hashCode = h;
        $hashCodeMemoized = true;
        zs[26] = true;
      }
      int hashCode = $hashCode;
      zs[27] = true;
      return hashCode;
    }
    private static boolean[] $jacocoInit() {
      boolean[] zs = $jacocoData;
      if (zs == null) {
        zs = Offline.getProbes(-4957099613036408772L, "com/intuit/v4/EligibleOffersQuery$Offers_eligibleOffers", 31);
        $jacocoData = zs;
      }
      return zs;
    }

    /**
     * Builds Offers_eligibleOffers from the typename and a list that is read item by item.
     */
    public static final class Mapper implements ResponseFieldMapper<Offers_eligibleOffers> {
      private static transient boolean[] $jacocoData;

      /**
       * One Edge mapper reused for every item in every list this Mapper reads.
       */
      final Edge.Mapper edgeFieldMapper;

      public Mapper() {
        boolean[] zs = $jacocoInit();
        zs[0] = true;
        edgeFieldMapper = new Edge.Mapper();
        zs[1] = true;
      }

      @Override
      public Offers_eligibleOffers map(ResponseReader reader) {
        boolean[] zs = $jacocoInit();
        String typename = reader.readString($responseFields[0]);
        zs[2] = true;
        // readList calls this ListReader once per list item. Each item is read as an object and
        // turned into an Edge by edgeFieldMapper.
        final List<Edge> edges = reader.readList($responseFields[1], new ResponseReader.ListReader<Edge>() {
          private static transient boolean[] $jacocoData;

          {
            boolean[] zs1 = $jacocoInit();
            zs1[0] = true;
          }

          @Override
          public Edge read(ResponseReader.ListItemReader listItemReader) {
            boolean[] zs = $jacocoInit();
            Edge edge = listItemReader.readObject(new ResponseReader.ObjectReader<Edge>() {
              private static transient boolean[] $jacocoData;

              {
                boolean[] zs2 = $jacocoInit();
                zs2[0] = true;
              }

              @Override
              public Edge read(ResponseReader reader) {
                boolean[] zs = $jacocoInit();
                Edge edge = edgeFieldMapper.map(reader);
                zs[1] = true;
                return edge;
              }
              private static boolean[] $jacocoInit() {
                boolean[] zs = $jacocoData;
                if (zs == null) {
                  zs = Offline.getProbes(6806741936785126710L, "com/intuit/v4/EligibleOffersQuery$Offers_eligibleOffers$Mapper$1$1", 3);
                  $jacocoData = zs;
                }
                return zs;
              }
            });
            zs[1] = true;
            return edge;
          }
          private static boolean[] $jacocoInit() {
            boolean[] zs = $jacocoData;
            if (zs == null) {
              zs = Offline.getProbes(5577981322808737575L, "com/intuit/v4/EligibleOffersQuery$Offers_eligibleOffers$Mapper$1", 3);
              $jacocoData = zs;
            }
            return zs;
          }
        });
        zs[3] = true;
        Offers_eligibleOffers offersEligibleOffers = new Offers_eligibleOffers(typename, edges);
        zs[4] = true;
        return offersEligibleOffers;
      }
      private static boolean[] $jacocoInit() {
        boolean[] zs = $jacocoData;
        if (zs == null) {
          zs = Offline.getProbes(-33280313942904630L, "com/intuit/v4/EligibleOffersQuery$Offers_eligibleOffers$Mapper", 6);
          $jacocoData = zs;
        }
        return zs;
      }
    }
  }
  
  /**
   * One edge of the connection. It holds a typename and the optional offer node.
   */
  public static class Edge {
    private static transient boolean[] $jacocoData;

    static final ResponseField[] $responseFields;

    @NotNull
    final String __typename;

    @Nullable
    final Node node;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    static {
      boolean[] zs = $jacocoInit();
      ResponseField[] responseFieldArr = new ResponseField[2];
      zs[28] = true;
      responseFieldArr[0] = ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList());
      zs[29] = true;
      // true marks node as optional. A null node is written and stored as null.
      responseFieldArr[1] = ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList());
      $responseFields = responseFieldArr;
      zs[30] = true;
    }

    /**
     * Rejects a null typename. The node may be null.
     */
    public Edge( @NotNull String str, @Nullable Node node) {
      boolean[] zs = $jacocoInit();
      zs[0] = true;
      __typename = Utils.checkNotNull(str, "__typename == null");
      this.node = node;
      zs[1] = true;
    }

    @NotNull
    public String __typename() {
      boolean[] zs = $jacocoInit();
      String str = __typename;
      zs[2] = true;
      return str;
    }
    
    @Nullable
    public Node node() {
      boolean[] zs = $jacocoInit();
      Node node = this.node;
      zs[3] = true;
      return node;
    }

    /**
     * Writes the typename, then the node through its own marshaller, or null when there is no
     * node.
     */
    public ResponseFieldMarshaller marshaller() {
      boolean[] zs = $jacocoInit();
      ResponseFieldMarshaller responseFieldMarshaller = new ResponseFieldMarshaller() {
        private static transient boolean[] $jacocoData;

        {
          boolean[] zs1 = $jacocoInit();
          zs1[0] = true;
        }

        @Override
        public void marshal( ResponseWriter writer) {
          boolean[] zs = $jacocoInit();
          writer.writeString($responseFields[0], __typename);
          zs[1] = true;
          ResponseField field = $responseFields[1];
          ResponseFieldMarshaller nodeMarshaller;
          if (node != null) {
            nodeMarshaller = node.marshaller();
            zs[2] = true;
          } else {
            nodeMarshaller = null;
            zs[3] = true;
          }
          writer.writeObject(field, nodeMarshaller);
          zs[4] = true;
        }
        private static boolean[] $jacocoInit() {
          boolean[] zs = $jacocoData;
          if (zs == null) {
            zs = Offline.getProbes(-8464266336809331465L, "com/intuit/v4/EligibleOffersQuery$Edge$1", 5);
            $jacocoData = zs;
          }
          return zs;
        }
      };
      zs[4] = true;
      return responseFieldMarshaller;
    }

    @Override
    public String toString() {        boolean[] zs = $jacocoInit();
    
      if ($toString != null) {
        zs[5] = true;
      } else {
        zs[6] = true;
        $toString = "Edge{"
                    + "__typename=" + __typename + ", "
                    + "node=" + node
                    + "}";
        zs[7] = true;
      }
      String str = $toString;
      zs[8] = true;
      return str;
    }

    /**
     * Equal when the typenames match and the nodes are both null or equal by Node.equals.
     */
    @Override
    public boolean equals(Object obj) {
      boolean[] zs = $jacocoInit();
      if (obj == this) {
        zs[9] = true;
        return true;
      } else if (obj instanceof Edge) {
        Edge that = (Edge) obj;
        zs[10] = true;
        boolean result = false;
        if (this.__typename.equals(that.__typename)) {
          if (this.node == null) {
            if (that.node != null) {
              zs[12] = true;
              zs[18] = true;
            } else {
              zs[13] = true;
              zs[17] = true;
              result = true;
            }
          } else {
            Node node2 = this.node;
            zs[14] = true;
            if (!node2.equals(that.node)) {
              zs[15] = true;
              zs[18] = true;
            } else {
              zs[16] = true;
              zs[17] = true;
              result = true;
            }
          }
        } else {
          zs[11] = true;
          zs[18] = true;
        }
        zs[19] = true;
        return result;
      }
      zs[20] = true;
      return false;
    }

    /**
     * Same multiply-and-XOR scheme as Catalog, with the node's hash in place of the offers' hash.
     * A null node adds 0.
     */
    @Override
    public int hashCode() {
      boolean[] zs = $jacocoInit();
      if ($hashCodeMemoized) {
        zs[21] = true;
      } else {
        zs[22] = true;
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        zs[23] = true;
        int i;
        if (node == null) {
          i = 0;
          zs[24] = true;
        } else {
          i = node.hashCode();
          zs[25] = true;
        }
        h ^= i;
        $hashCode = h;
        $hashCodeMemoized = true;
        zs[26] = true;
      }
      int hashCode = $hashCode;
      zs[27] = true;
      return hashCode;
    }
    private static boolean[] $jacocoInit() {
      boolean[] zs = $jacocoData;
      if (zs == null) {
        zs = Offline.getProbes(6288965823569221358L, "com/intuit/v4/EligibleOffersQuery$Edge", 31);
        $jacocoData = zs;
      }
      return zs;
    }

    /**
     * Builds an Edge from its typename and its nested node.
     */
    public static final class Mapper implements ResponseFieldMapper<Edge> {
      private static transient boolean[] $jacocoData;

      final Node.Mapper nodeFieldMapper;

      public Mapper() {
        boolean[] zs = $jacocoInit();
        zs[0] = true;
        nodeFieldMapper = new Node.Mapper();
        zs[1] = true;
      }

      @Override
      public Edge map(ResponseReader reader) {
        boolean[] zs = $jacocoInit();
        String typename = reader.readString($responseFields[0]);
        zs[2] = true;
        // The anonymous reader hands the node's nested reader to the shared Node mapper.
        final Node node = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Node>() {
          private static transient boolean[] $jacocoData;

          {
            boolean[] zs1 = $jacocoInit();
            zs1[0] = true;
          }

          @Override
          public Node read(ResponseReader reader) {
            boolean[] zs = $jacocoInit();
            Node node = nodeFieldMapper.map(reader);
            zs[1] = true;
            return node;
          }
          private static boolean[] $jacocoInit() {
            boolean[] zs = $jacocoData;
            if (zs == null) {
              zs = Offline.getProbes(-1747293591350497240L, "com/intuit/v4/EligibleOffersQuery$Edge$Mapper$1", 3);
              $jacocoData = zs;
            }
            return zs;
          }
        });
        zs[3] = true;
        Edge edge = new Edge(typename, node);
        zs[4] = true;
        return edge;
      }
      private static boolean[] $jacocoInit() {
        boolean[] zs = $jacocoData;
        if (zs == null) {
          zs = Offline.getProbes(600945633094294333L, "com/intuit/v4/EligibleOffersQuery$Edge$Mapper", 6);
          $jacocoData = zs;
        }
        return zs;
      }
    }
  }
  
  /**
   * One offer node. Its fields come from a fragment, so besides its typename it holds only the
   * Fragments wrapper.
   */
  public static class Node {
    private static transient boolean[] $jacocoData;

    static final ResponseField[] $responseFields;

    @NotNull
    final String __typename;

    /**
     * Never null. The Fragments mapper always builds a wrapper, even when the node's type does not
     * match the fragment.
     */
    @NotNull
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    static {
      boolean[] zs = $jacocoInit();
      ResponseField[] responseFieldArr = new ResponseField[2];
      zs[25] = true;
      responseFieldArr[0] = ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList());
      // The fragment applies only to objects of type Catalog_Offer.
      String[] strArr = {"Catalog_Offer"};
      zs[26] = true;
      // A fragment marker keyed on __typename, with the possible types listed. readConditional
      // uses it to get the typename that decides whether the fragment is read.
      responseFieldArr[1] = ResponseField.forFragment("__typename", "__typename", Arrays.asList(strArr));
      $responseFields = responseFieldArr;
      zs[27] = true;
    }

    /**
     * Both arguments are required. A null fragments value throws with "fragments == null".
     */
    public Node( @NotNull String str, @NotNull Fragments fragments) {
      boolean[] zs = $jacocoInit();
      zs[0] = true;
      __typename = Utils.checkNotNull(str, "__typename == null");
      zs[1] = true;
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
      zs[2] = true;
    }

    @NotNull
    public String __typename() {
      boolean[] zs = $jacocoInit();
      String str = __typename;
      zs[3] = true;
      return str;
    }

    @NotNull
    public Fragments fragments() {
      boolean[] zs = $jacocoInit();
      Fragments fragments = this.fragments;
      zs[4] = true;
      return fragments;
    }

    /**
     * Writes the typename, then lets the fragment write its fields directly into the same writer.
     * The fragment fields sit flat on the node, not under a separate key.
     */
    public ResponseFieldMarshaller marshaller() {
      boolean[] zs = $jacocoInit();
      ResponseFieldMarshaller responseFieldMarshaller = new ResponseFieldMarshaller() {
        private static transient boolean[] $jacocoData;

        {
          boolean[] zs1 = $jacocoInit();
          zs1[0] = true;
        }

        @Override
        public void marshal( ResponseWriter writer) {
          boolean[] zs = $jacocoInit();
          writer.writeString($responseFields[0], __typename);
          zs[1] = true;
          fragments.marshaller().marshal(writer);
          zs[2] = true;
        }
        private static boolean[] $jacocoInit() {
          boolean[] zs = $jacocoData;
          if (zs == null) {
            zs = Offline.getProbes(3973701713014031238L, "com/intuit/v4/EligibleOffersQuery$Node$1", 3);
            $jacocoData = zs;
          }
          return zs;
        }
      };
      zs[5] = true;
      return responseFieldMarshaller;
    }

    @Override
    public String toString() {        boolean[] zs = $jacocoInit();
    
      if ($toString != null) {
        zs[6] = true;
      } else {
        zs[7] = true;
        $toString = "Node{"
                    + "__typename=" + __typename + ", "
                    + "fragments=" + fragments
                    + "}";
        zs[8] = true;
      }
      String str = $toString;
      zs[9] = true;
      return str;
    }

    /**
     * Equal when the typenames match and the Fragments are equal. No null branch is needed,
     * because the constructor rejects a null Fragments.
     */
    @Override
    public boolean equals(Object obj) {
      boolean[] zs = $jacocoInit();
      if (obj == this) {
        zs[10] = true;
        return true;
      } else if (obj instanceof Node) {
        Node that = (Node) obj;
        zs[11] = true;
        boolean result = false;
        if (!this.__typename.equals(that.__typename)) {
          zs[12] = true;
          zs[16] = true;
        } else {
          Fragments fragments = this.fragments;
          zs[13] = true;
          if (fragments.equals(that.fragments)) {
            zs[15] = true;
            result = true;
          } else {
            zs[14] = true;
            zs[16] = true;
          }
        }
        zs[17] = true;
        return result;
      }
      zs[18] = true;
      return false;
    }

    /**
     * Same scheme as the classes above. There is no null case for fragments, because the
     * constructor guarantees it is set.
     */
    @Override
    public int hashCode() {
      boolean[] zs = $jacocoInit();
      if ($hashCodeMemoized) {
        zs[19] = true;
      } else {
        zs[20] = true;
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        zs[21] = true;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
        zs[22] = true;
      }
      int hashCode = $hashCode;
      zs[23] = true;
      return hashCode;
    }

    /**
     * Holds the parsed fragment for one node. The single slot is null when the node's typename is
     * not one the fragment applies to.
     */
    public static class Fragments {
      private static transient boolean[] $jacocoData;

      /**
       * Set by the mapper only when the typename is in EligibleOffer.POSSIBLE_TYPES. Otherwise it
       * is null.
       */
      @Nullable
      final EligibleOffer eligibleOffer;

      private transient volatile String $toString;

      private transient volatile int $hashCode;
      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@Nullable EligibleOffer eligibleOffer) {
        boolean[] zs = $jacocoInit();
        this.eligibleOffer = eligibleOffer;
        zs[0] = true;
      }
      
      @Nullable
      public EligibleOffer eligibleOffer() {
        boolean[] zs = $jacocoInit();
        EligibleOffer eligibleOffer = this.eligibleOffer;
        zs[1] = true;
        return eligibleOffer;
      }

      /**
       * The marshaller writes nothing when eligibleOffer is null. Otherwise it writes the
       * fragment's fields through the writer it is given.
       */
      public ResponseFieldMarshaller marshaller() {
        boolean[] zs = $jacocoInit();
        ResponseFieldMarshaller responseFieldMarshaller = new ResponseFieldMarshaller() {
          private static transient boolean[] $jacocoData;

          {
            boolean[] zs1 = $jacocoInit();
            zs1[0] = true;
          }

          @Override
          public void marshal(ResponseWriter writer) {
            boolean[] zs = $jacocoInit();
            if (eligibleOffer == null) {
              zs[1] = true;
            } else {
              zs[2] = true;
              eligibleOffer.marshaller().marshal(writer);
              zs[3] = true;
            }
            zs[4] = true;
          }
          private static boolean[] $jacocoInit() {
            boolean[] zs = $jacocoData;
            if (zs == null) {
              zs = Offline.getProbes(-3041558709711576457L, "com/intuit/v4/EligibleOffersQuery$Node$Fragments$1", 5);
              $jacocoData = zs;
            }
            return zs;
          }
        };
        zs[2] = true;
        return responseFieldMarshaller;
      }

      @Override
      public String toString() {        boolean[] zs = $jacocoInit();
      
        if ($toString != null) {
          zs[3] = true;
        } else {
          zs[4] = true;
          $toString = "Fragments{"
                      + "eligibleOffer=" + eligibleOffer
                      + "}";
          zs[5] = true;
        }
        String str = $toString;
        zs[6] = true;
        return str;
      }

      /**
       * Two wrappers are equal when both offers are null, or when this offer equals the other by
       * EligibleOffer.equals.
       */
      @Override
      public boolean equals(Object obj) {
        boolean[] zs = $jacocoInit();
        if (obj == this) {
          zs[7] = true;
          return true;
        } else if (obj instanceof Fragments) {
          Fragments that = (Fragments) obj;
          zs[8] = true;
          boolean result;
          if (this.eligibleOffer == null) {
            if (that.eligibleOffer == null) {
              zs[9] = true;
              result = true;
            } else {
              zs[10] = true;
              result = false;
            }
          } else {
            result = this.eligibleOffer.equals(that.eligibleOffer);
            zs[11] = true;
          }
          zs[12] = true;
          return result;
        }
        zs[13] = true;
        return false;
      }

      /**
       * Example: with no offer, $h = 1 * 1000003 ^ 0 = 1000003, the same value as a Data with a
       * null catalog.
       */
      @Override
      public int hashCode() {
        boolean[] zs = $jacocoInit();
        if ($hashCodeMemoized) {
          zs[14] = true;
        } else {
          zs[15] = true;
          int $h = 1;
          $h *= 1000003;
          int i;
          if (eligibleOffer == null) {
            i = 0;
            zs[16] = true;
          } else {
            i = eligibleOffer.hashCode();
            zs[17] = true;
          }
          $h ^= i;
          $hashCode = $h;
          $hashCodeMemoized = true;
          zs[18] = true;
        }
        int hashCode = $hashCode;
        zs[19] = true;
        return hashCode;
      }
      
      private static boolean[] $jacocoInit() {
        boolean[] zs = $jacocoData;
        if (zs == null) {
          zs = Offline.getProbes(3180364874535001559L, "com/intuit/v4/EligibleOffersQuery$Node$Fragments", 20);
          $jacocoData = zs;
        }
        return zs;
      }

      /**
       * Chooses whether a node's fields are parsed as the EligibleOffer fragment, based on the
       * typename it is given.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        private static transient boolean[] $jacocoData;

        /**
         * Created once and reused for each node this Mapper handles.
         */
        final EligibleOffer.Mapper eligibleOfferFieldMapper;

        public Mapper() {
          boolean[] zs = $jacocoInit();
          zs[0] = true;
          eligibleOfferFieldMapper = new EligibleOffer.Mapper();
          zs[1] = true;
        }

        @Override
        @NotNull
        public Fragments map(ResponseReader reader, @NotNull final String str) {
          boolean[] zs = $jacocoInit();
          zs[2] = true;
          EligibleOffer eligibleOffer;
          if (!EligibleOffer.POSSIBLE_TYPES.contains(str)) {
            zs[3] = true;
            eligibleOffer = null;
          } else {
            zs[4] = true;
            eligibleOffer = eligibleOfferFieldMapper.map(reader);
            zs[5] = true;
          }
          Fragments fragmentsObj = new Fragments(eligibleOffer);
          zs[6] = true;
          return fragmentsObj;
        }
        private static boolean[] $jacocoInit() {
          boolean[] zs = $jacocoData;
          if (zs == null) {
            zs = Offline.getProbes(-5864107400056176497L, "com/intuit/v4/EligibleOffersQuery$Node$Fragments$Mapper", 8);
            $jacocoData = zs;
          }
          return zs;
        }
      }
    }
    
    /**
     * Builds a Node by reading its typename and then the fragment fields chosen by that type.
     */
    public static final class Mapper implements ResponseFieldMapper<Node> {
      private static transient boolean[] $jacocoData;

      /**
       * Built once per Node mapper and shared by every node it reads.
       */
      final Fragments.Mapper fragmentsFieldMapper;

      public Mapper() {
        boolean[] zs = $jacocoInit();
        zs[0] = true;
        fragmentsFieldMapper = new Node.Fragments.Mapper();
        zs[1] = true;
      }

      @Override
      public Node map(ResponseReader reader) {
        boolean[] zs = $jacocoInit();
        // The typename is read first, in table order, and kept on the Node. The conditional read
        // then decides the fragment from the typename it reads itself.
        String typename = reader.readString($responseFields[0]);
        zs[2] = true;
        // readConditional passes the type it reads, together with the reader, to this
        // ConditionalTypeReader. The reader forwards both to fragmentsFieldMapper, which decides
        // whether to parse the offer.
        Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          private static transient boolean[] $jacocoData;

          {
            boolean[] zs1 = $jacocoInit();
            zs1[0] = true;
          }

          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            boolean[] zs = $jacocoInit();
            Fragments fragments = fragmentsFieldMapper.map(reader, conditionalType);
            zs[1] = true;
            return fragments;
          }
          private static boolean[] $jacocoInit() {
            boolean[] zs = $jacocoData;
            if (zs == null) {
              zs = Offline.getProbes(3678289347499496705L, "com/intuit/v4/EligibleOffersQuery$Node$Mapper$1", 3);
              $jacocoData = zs;
            }
            return zs;
          }
        });
        zs[3] = true;
        Node nodeObj = new Node(typename, fragments);
        zs[4] = true;
        return nodeObj;
      }
      private static boolean[] $jacocoInit() {
        boolean[] zs = $jacocoData;
        if (zs == null) {
          zs = Offline.getProbes(-5823062797132223129L, "com/intuit/v4/EligibleOffersQuery$Node$Mapper", 6);
          $jacocoData = zs;
        }
        return zs;
      }
    }
    /**
     * Lazy probe fetch for Node, with 28 slots. Slots 25 to 27 are the static initializer's marks.
     */
    private static boolean[] $jacocoInit() {
      boolean[] zs = $jacocoData;
      if (zs == null) {
        zs = Offline.getProbes(-591020988082520227L, "com/intuit/v4/EligibleOffersQuery$Node", 28);
        $jacocoData = zs;
      }
      return zs;
    }
  }
  
}
