/*
 * Partner-auth reply holding the single uri field read by PartnerAuthService.
 */
package com.lorlemex.data.service.partnerAuth;

import java.io.Serializable;

public class PartnerAuthResponseResource implements Serializable {
  String uri;
}
