package com.lorlemex.core.util;

import android.content.Context;

import com.google.gson.Gson;
import com.lorlemex.data.ftu.Ftu;
import com.lorlemex.ixp.IXPService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The post-sign-in intent capture (core.ftu.post): the tag its screens and helpers log under, the
 * values of its "post.auth.ftu.state" user property, and the flow's content and experiment recipe,
 * both read from the IXP treatment keyed IXP_IDENTIFIER, e.g.
 * {"postAuthFTU":{"recipe":"A","postAuth":{...}}}.
 */
public class FTU {
    public static final String TAG = "FTU";

    public static final String IXP_IDENTIFIER = "postAuthFTU";

    // Values of the "post.auth.ftu.state" user property
    public static final String LINKACCOUNT_STAGE_1 = "linkaccount_stage_1";
    public static final String COMPLETED = "completed";

    // User property that holds the intent the user chose
    public static final String UP_KEY_FTU_INTENT_CAPTURE = "post.auth.ftu.intent";

    private static FTU instance;

    /**
     * Tracking name of the screen a back press left, so the screen shown next can report it; null
     * when the last move was forward.
     */
    private static String fromScreenToTrackOnBackPress;

    private final Context context;

    private FTU(Context context) {
        this.context = context;
    }

    public static synchronized FTU getInstance(Context context) {
        if (instance == null) {
            instance = new FTU(context.getApplicationContext());
        }
        return instance;
    }

    public static String getFromScreenToTrackOnBackPress() {
        return fromScreenToTrackOnBackPress;
    }

    public static void setFromScreenToTrackOnBackPress(String screen) {
        fromScreenToTrackOnBackPress = screen;
    }

    /**
     * The object under IXP_IDENTIFIER in the user's treatment, or null when the user has none.
     * Read on every call, so a refreshed assignment is seen at once.
     */
    private JSONObject getExperiment() {
        String payload = IXPService.Companion.getInstance(context).getExperimentPayloadByName(IXP_IDENTIFIER);
        try {
            return payload == null ? null : new JSONObject(payload).optJSONObject(IXP_IDENTIFIER);
        } catch (JSONException e) {
            // IXPService hands out only payloads it has parsed, so this is not reached.
            return null;
        }
    }

    /**
     * The flow's screens content; null without a treatment.
     */
    public Ftu getFtuData() {
        JSONObject experiment = getExperiment();
        return experiment == null ? null : new Gson().fromJson(experiment.toString(), Ftu.class);
    }

    /**
     * The recipe the user was assigned, as reported with the flow's events; null without one.
     */
    public String getRecipe() {
        JSONObject experiment = getExperiment();
        return experiment == null || !experiment.has("recipe") ? null : experiment.optString("recipe");
    }
}
