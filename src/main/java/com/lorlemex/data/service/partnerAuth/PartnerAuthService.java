/*
 * Requests an authorization URI for a partner from the oauth endpoint. get() collects query
 * parameters (API key, partner uid, lower-cased property name and a redirect target) and builds
 * the URL with getUrl. It queues a request whose PartnerAuthResponseResource reply is reduced to a
 * plain String for the caller. In debug builds a delegate switch makes get() fail at once without
 * a request.
 */
package com.lorlemex.data.service.partnerAuth;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.lorlemex.api.EndPoint;
import com.lorlemex.data.util.App;

public class PartnerAuthService extends IntuitService {

  private static String param_intuit_apikey = "intuit_apikey";
  private static String param_partner_uid = "partner_uid";
  private static String param_intuit_property = "intuit_property";
  private static String param_offering_redirect_uri = "offering_redirect_uri";
  private static String value_intuit_property = "Mint";
  private static String mint_deeplink_redirect = "mint://oauth";
  private static String mint_partner_static_page_url = "https://images.lorlemex.com/partnerauthredirect/partnerAuthNativeRedirectTarget.html";
  private static String param_product_name = "product_name";
  private static String param_redirect_url = "redirect_url";

  public PartnerAuthService(Context context) {
    super(context);
  }

  @Override
  protected String getHost() {
    // A context is required here: getContext() is dereferenced with no null fallback.
    return EndPoint.INSTANCE.get(((ApplicationContext) getContext().getApplicationContext()).getEnvironment(), 9);
  }

  @Override
  protected String getServicePath() {
    return "/v1";
  }

  @Override
  protected String getSubPath() {
    return "/oauth";
  }

  /**
   * Requests the partner auth URI and hands it to the caller.
   *
   * @param partnerUid the partner id
   * @param webRedirect whether to redirect through the static web page
   * @param serviceCaller receives the URI or the failure
   */
  public void get(String partnerUid, final boolean webRedirect, final ServiceCaller<String> serviceCaller) {
    // When both checks hold, the caller gets a NetworkError and no request is queued.
    if (App.getDelegate().isDebugBuild() && App.getDelegate().fakePartnerAuthFailure()) {
      serviceCaller.failure(new NetworkError());
      return;
    }

    // Adapts the typed reply. A null or empty uri becomes an IllegalStateException failure, so
    // serviceCaller.success only receives a non-empty string; other failures pass through
    // unchanged.
    ServiceCaller<PartnerAuthResponseResource> localCaller = new ServiceCaller<PartnerAuthResponseResource>() {
      @Override
      public void success(PartnerAuthResponseResource response) {
        if (TextUtils.isEmpty(response.uri)) {
          serviceCaller.failure(new IllegalStateException("Invalid response from partnerAuth service"));
        }
        else {
          serviceCaller.success(response.uri);
        }
      }

      @Override
      public void failure(Exception exception) {
        serviceCaller.failure(exception);
      }
    };

    // The multimap allows repeated keys, but each key is put only once here.
    Multimap<String, String> params = ArrayListMultimap.create();

    params.put(param_intuit_apikey, App.getDelegate().getAppToken());
    params.put(param_partner_uid, partnerUid);
    // The property value is sent lower-cased, while the redirect page's product_name keeps the
    // original casing.
    params.put(param_intuit_property, value_intuit_property.toLowerCase());
    // The static page URL is chosen only when (debug build or webRedirect) and feature 79 is
    // supported. For example, webRedirect true with the feature unsupported sends the plain deep
    // link.
    params.put(param_offering_redirect_uri,
            ((App.getDelegate().isDebugBuild() || webRedirect) && App.getDelegate().supports(79))
                    ? getMintDeeplinkRedirectUrl() : mint_deeplink_redirect);

    // The URL comes from getUrl(params); the reply is parsed into PartnerAuthResponseResource and
    // routed through localCaller.
    Request<PartnerAuthResponseResource> request = new Request<>(getContext(), 0,
            getUrl(params).toString(), null, localCaller, PartnerAuthResponseResource.class, gson);

    getRequestQueue(context).add(request);
  }

  private String getMintDeeplinkRedirectUrl() {
    // Produces the static page URL with product_name and redirect_url query parameters; this whole
    // string then becomes one offering_redirect_uri value.
    return mint_partner_static_page_url
            + "?" + param_product_name + "=" + value_intuit_property
            + "&" + param_redirect_url + "=" + mint_deeplink_redirect;
  }
}
