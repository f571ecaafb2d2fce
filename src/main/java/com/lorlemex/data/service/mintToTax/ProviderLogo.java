package com.lorlemex.data.service.mintToTax;

import java.io.Serializable;

/**
 * The provider's logo in a tax document, as Gson reads it from the response; Serializable so that a
 * TaxDocument can be serialized. No caller reads its fields yet.
 */
public class ProviderLogo implements Serializable {
}
