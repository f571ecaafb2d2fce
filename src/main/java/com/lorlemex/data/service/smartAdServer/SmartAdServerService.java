/*
 * Fetches ads from an ad server and sends ad tracking hits. getAd collects page, format and visit
 * identifiers, plus a millisecond timestamp, a hashed user id and a fixed JSON app descriptor,
 * into parameters. It then queues a request whose response is parsed into AdResponse and handed to
 * the caller's listener. trackAd loads a tracking URL through the shared image loader purely for
 * the side effect of making the request.
 */
package com.lorlemex.data.service.smartAdServer;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.intuit.service.IntuitService;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.util.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartAdServerService extends IntuitService {

    private static SmartAdServerService instance;

    private SmartAdServerService(Context context) {
        super(context);
    }

    public static SmartAdServerService getInstance(Context context) {
        if (instance == null)
            synchronized (SmartAdServerService.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an Activity, and
                    // the outer null check skips locking once the instance exists.
                    instance = new SmartAdServerService(context.getApplicationContext());
                }
            }
        return instance;
    }

    @Override
    protected String getHost() {
        return "http://byp.example";
    }

    /* (non-Javadoc)
     * @see com.intuit.service.IntuitService#getServicePath()
     */
    @Override
    protected String getServicePath() {
        return "/ac";
    }

    @Override
    protected String getSubPath() {
        return "";
    }

    public void getAd(String pgid, String fmtid, String visit, ServiceCaller<AdResponse> responseListener) {
        // Each name is put exactly once, so no key here carries several values.
        Multimap<String, Object> params = ArrayListMultimap.create();
        params.put("siteid", "YOUR_SITE_ID");
        params.put("pgid", pgid);
        params.put("fmtid", fmtid);
        params.put("visit", visit);
        params.put("tmstp", getTimeStamp());
        params.put("uid", getUid());
        params.put("appname", "com.lorlemex");
        params.put("jsonMessage", getJsonMessage());
        // method 1 is a POST request
        getRequestQueue(context)
                .add(new Request<>(getContext(), 1, getUrl(params).toString(), null, responseListener,
                AdResponse.class, getGson()));

    }




    private String getTimeStamp() {
        // Returns wall-clock milliseconds as a decimal string, which differs from call to call.
        return Long.toString(System.currentTimeMillis());
    }

    private String getUid() {
        // The uid parameter is the stored auth id passed through MintFormatUtils.md5, not the auth
        // id itself.
        String authId = MintSharedPreferences.getAuthId();
        return MintFormatUtils.md5(authId);
    }

    /**
     * Always yields {"bundleid":"com.lorlemex","platform":"android","version":"1.0.0"}; put only
     * throws for a null name or a NaN or infinite number, so these constants never reach the
     * catch.
     */
    private String getJsonMessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bundleid", "com.lorlemex");
            jsonObject.put("platform", "android");
            jsonObject.put("version", "1.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void trackAd(String trackingUrl) {
        // Both listener callbacks are empty, so the tracking hit is fire-and-forget: neither the
        // loaded image nor an error reaches any caller.
        VolleySingleton.getInstance().getImageLoader().get(trackingUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }
}
