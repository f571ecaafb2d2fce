/*
 * Holds one parsed eligibleOffer fragment result and converts it in both directions with Apollo's
 * response API. Mapper reads the two fields from a ResponseReader and builds an instance, and
 * marshaller writes them back through the same descriptors. Instances never change after
 * construction, so toString and hashCode cache their results in transient volatile fields on first
 * call.
 */
package com.intuit.v4.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Value for the eligibleOffer fragment on Catalog_Offer, with the fields its callers read
 * (__typename and offerId); the mapper reads only the fields listed in $responseFields.
 */
public class EligibleOffer implements GraphqlFragment {
  /**
   * Index 0 is __typename, which is not optional, and index 1 is offerId, which is optional.
   * marshaller and Mapper address fields by these indexes, so reordering the array means changing
   * both.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("offerId", "offerId", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  public static final String FRAGMENT_DEFINITION = "fragment eligibleOffer on Catalog_Offer {\n"
      + "  __typename\n"
      + "  offerId\n"
      + "}";

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "Catalog_Offer"));

  final @NotNull String __typename;

  final @Nullable String offerId;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public EligibleOffer(@NotNull String __typename, @Nullable String offerId) {
    // A null typename is rejected here, so a response without __typename fails when Mapper.map
    // constructs the instance.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.offerId = offerId;
  }

  public @NotNull String __typename() {
    return this.__typename;
  }

  public @Nullable String offerId() {
    return this.offerId;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], offerId);
      }
    };
  }

  @Override
  public String toString() {
    // Two threads may both build the string, but they build equal strings, so the cache works
    // without a lock.
    if ($toString == null) {
      $toString = "EligibleOffer{"
        + "__typename=" + __typename + ", "
        + "offerId=" + offerId
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EligibleOffer) {
      EligibleOffer that = (EligibleOffer) o;
      // offerId is compared null-safely, so two offers with null ids and the same typename are
      // equal.
      return this.__typename.equals(that.__typename)
       && ((this.offerId == null) ? (that.offerId == null) : this.offerId.equals(that.offerId));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A separate flag is needed because 0 can be a real hash and cannot mark "not computed".
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      // A null offerId contributes 0, which keeps equal objects (both ids null) at equal hashes.
      h ^= (offerId == null) ? 0 : offerId.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<EligibleOffer> {
    @Override
    public EligibleOffer map(ResponseReader reader) {
      // Fields are read in $responseFields order, matching the constructor's arguments.
      final String __typename = reader.readString($responseFields[0]);
      final String offerId = reader.readString($responseFields[1]);
      return new EligibleOffer(__typename, offerId);
    }
  }
}
