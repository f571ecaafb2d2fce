/*
 * Keeps the user on a maintenance screen while a migration runs and moves them on once it ends.
 * The activity registers as a server-sent-event listener in onCreate and unregisters in onDestroy.
 * onResume checks the stored maintenance flag and, once it is cleared, opens the activity class
 * that ApplicationMode maps to the "Overview" feature. onMessage clears the flag itself when a
 * "pfm-fdp-migration" event reports "pfm-fdp-migration-done", then restarts through RouterActivity
 * in a new task. The other listener callbacks do nothing.
 */
package com.lorlemex.core.fdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.here.oksse.ServerSentEvent;
import com.intuit.service.Log;
import com.lorlemex.appServices.models.fdp.SSEMigrationEvent;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.sse.ServerSentEventListener;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.util.FDP;

import okhttp3.Request;
import okhttp3.Response;

public class FDPMaintenanceActivity extends MintBaseActivity implements ServerSentEvent.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MintUtils.initiateRefresh();
        setTitle(R.string.mint_app_name);
        setContentView(R.layout.mint_fdp_maintenance);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        ServerSentEventListener.getInstance().addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FDP fdp = FDP.getInstance();

        // Checked on every resume, so a user who comes back after maintenance ended elsewhere is
        // moved on without waiting for an event.
        if (!fdp.isMaintenance(getActivity())) {
            String overviewActivityFeature = ApplicationMode.Companion
                    .getInstance(this)
                    .getByFeature("Overview");

            Intent dest = new Intent();
            // The target is named by a class-name string from ApplicationMode, so the destination
            // depends on the current application mode.
            dest.setClassName(this, overviewActivityFeature);
            startActivity(dest);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServerSentEventListener.getInstance().removeListener(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing the menu on each prepare leaves this screen with no options while maintenance
        // lasts.
        menu.clear();
        return true;
    }

    @Override
    public void onMessage(ServerSentEvent serverSentEvent, String id, String event, String message) {
        Log.d("FDPMaintenanceActivity",
                "event name = " + event +  " message = " +
                        message + " sse = " + serverSentEvent + " id = " + id + " retry");

        // Only migration events are handled; event is the event name and message its JSON body.
        // Any status other than "pfm-fdp-migration-done" is ignored.
        if (event.equals("pfm-fdp-migration")) {
            SSEMigrationEvent migrationEvent =
                    GsonFactory.getInstance().fromJson(message, SSEMigrationEvent.class);

            if (migrationEvent.getData().getStatus().equals("pfm-fdp-migration-done")) {
                // The flag is cleared before routing, so RouterActivity and any later onResume
                // check see maintenance as finished.
                FDP.getInstance().setMaintenance(FDPMaintenanceActivity.this, false);
                Intent dest = new Intent(getActivity(), RouterActivity.class);
                dest.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(dest);
                // Finishing this screen after starting the router keeps the user from going back
                // to the maintenance page.
                getActivity().finish();
            }
        }
    }

    @Override
    public void onOpen(ServerSentEvent serverSentEvent, Response response) {

    }

    @Override
    public void onComment(ServerSentEvent serverSentEvent, String comment) {

    }

    @Override
    public boolean onRetryTime(ServerSentEvent serverSentEvent, long milliseconds) {
        return false;
    }

    @Override
    public boolean onRetryError(ServerSentEvent serverSentEvent, Throwable throwable, Response response) {
        return false;
    }

    @Override
    public Request onPreRetry(ServerSentEvent serverSentEvent, Request request) {
        return null;
    }

    @Override
    public void onClosed(ServerSentEvent serverSentEvent) {

    }
}
