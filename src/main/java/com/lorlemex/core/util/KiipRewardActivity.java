/*
 * Displays a Kiip reward that KiipUtils.saveMoment launched this activity for. onCreate looks the
 * reward up by its moment extra in KiipUtils' static map, shows a message and wires up three
 * buttons. Close finishes, redeem shows the reward in a KiipFragmentCompat, and hide turns the
 * feature off in preferences and finishes. Dismissing the reward also finishes the activity.
 */
package com.lorlemex.core.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.data.util.MLog;
import com.lorlemex.data.util.MintSharedPreferences;

import me.kiip.sdk.KiipFragmentCompat;
import me.kiip.sdk.Poptart;

public class KiipRewardActivity
    extends MintBaseActivity
    implements DialogInterface.OnDismissListener, View.OnClickListener {

    /**
     * Any of these buttons may be missing from the layout; onCreate skips ids whose view is not
     * found.
     */
    private static final int[] clickableIds = { R.id.close, R.id.kiip_redeem, R.id.kiip_hide };
    private Poptart reward;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String moment = intent.getStringExtra("moment");
        if (moment != null) {
            reward = KiipUtils.getPoptart(moment);
        }
        // A missing extra and an unknown moment both leave reward null. finish() only schedules
        // the close, so the rest of onCreate still runs.
        if (reward == null) {
            MLog.w("com.lorlemex.core", "Unable to redeem Kiip reward: " + moment);
            finish();
        }

        setContentView(R.layout.kiip_reward_activity);
        // The message is a string resource id; the usage message is used when the extra is absent.
        int resMessage = intent.getIntExtra("message", R.string.mint_kiip_message_usage);
        TextView messageTV = (TextView) findViewById(R.id.kiip_message);
        messageTV.setText(resMessage);

        for (int id : clickableIds) {
            View v = findViewById(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            finish();
        } else if (id == R.id.kiip_redeem) {
            showKiipReward();
        } else if (id == R.id.kiip_hide) {
            // Once this is set, KiipUtils.isEnabled returns false, which stops all later sessions
            // and moments.
            MintSharedPreferences.setKiipDisabled(true);
            finish();
        }
    }

    public void showKiipReward() {
        // With no reward, a redeem tap does nothing.
        if (reward != null) {
            // Failures to show the "poptart" are ignored
            try {
                FragmentManager fm = getSupportFragmentManager();
                // The fragment is looked up by tag and reused, so repeated redeem taps don't add a
                // second one.
                KiipFragmentCompat fragment = (KiipFragmentCompat) fm.findFragmentByTag("kiip_compat_fragment_tag");
                if (fragment == null) {
                    fragment = new KiipFragmentCompat();
                    fm.beginTransaction().add(fragment, "kiip_compat_fragment_tag").commit();
                }
                // With this activity as the dismiss listener, the activity closes once the reward
                // is dismissed.
                fragment.setOnDismissListener(this);
                fragment.showPoptart(reward);
            } catch (IllegalStateException e) {
                // Do nothing
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    /**
     * Inherits all behavior unchanged.
     */
    public static class XLarge extends KiipRewardActivity {
    }

}
