/*
 * Supplies the shared host, the "/v1" service path and a tax-year query for the tax services. Each
 * subclass adds its own sub path, and the request URL is host + service path + sub path, with the
 * tax year appended where needed.
 */
package com.lorlemex.data.service.mintToTax;

import android.content.Context;

import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.lorlemex.api.EndPoint;

import java.util.Calendar;

public abstract class BaseMintToTaxService<T> extends IntuitService<T> {

  public BaseMintToTaxService(Context context) {
    super(context);
  }

  @Override
  protected String getHost() {
    // With no context this falls back to the E2E environment. Otherwise the environment comes from
    // the application context.
    IdentityEnvironment env = (context == null) ? IdentityEnvironment.E2E :
            ((ApplicationContext) getContext().getApplicationContext()).getEnvironment();
    return EndPoint.INSTANCE.get(env, 6);
  }

  protected String getTaxYear() {
    Calendar calendar = Calendar.getInstance();
    int month = calendar.get(Calendar.MONTH);
    int taxYear = calendar.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so this covers January through October. In March of year Y
    // (month 2) the result is "?taxYear=Y-1"; in November (month 10) it is "?taxYear=Y".
    if (month < 10) {
      taxYear--;
    }
    return "?taxYear=" + Integer.toString(taxYear);
  }

  @Override
  protected String getServicePath() {
    return "/v1";
  }

}
