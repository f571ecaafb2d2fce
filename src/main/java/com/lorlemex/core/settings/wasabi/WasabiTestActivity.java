/*
 * Shows one experiment's details, its buckets and the user's current bucket, and lets the user
 * move to another bucket. getCreationIntent packs an experiment's fields into string extras, and
 * doOnCreate reads them back into text views. doOnCreate then calls prepareData, which starts two
 * independent requests: one fills the bucket spinner and the other writes the current bucket. The
 * change button sends the spinner's selection as an overwriting assignment, and a non-cancelable
 * wait dialog covers the screen until the reply arrives. The two load callbacks may arrive in
 * either order, since each touches only its own views and fields.
 */
package com.lorlemex.core.settings.wasabi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.wasabi.service.WasabiAssignmentService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.R;
import com.lorlemex.wasabi.model.Assignment;
import com.nordeLio.ProcessingDialog;

import java.util.ArrayList;
import java.util.List;

public class WasabiTestActivity extends AbstractActivity {
    protected static final String EXPERIMENT_LABEL = "experiment_label";
    protected static final String EXPERIMENT_ID = "experiment_id";
    /**
     * Created in doOnCreate before prepareData runs, so it already exists when the bucket callback
     * adds labels to it.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Bucket labels in the order the server lists them; filled only by the bucket callback, which
     * runs once per doOnCreate.
     */
    private List<String> labelList = new ArrayList<>();
    /**
     * Current bucket as last reported by the assignment request; null means the user is not in the
     * test.
     */
    private String bucket;
    private String label;
    private String experimentId;
    private ProcessingDialog _waitDialog;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        setContentView(R.layout.wasabi_test_activity);
        initTitle();
        adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item);
        // The label keys both assignment requests; if the extra is missing it stays null and is
        // passed on as null.
        label = getIntent().getStringExtra(EXPERIMENT_LABEL);
        TextView text = findViewById(R.id.testLabel);
        text.setText(label);
        experimentId = getIntent().getStringExtra(EXPERIMENT_ID);
        TextView id = findViewById(R.id.test_id);
        id.setText(experimentId);

        TextView description = findViewById(R.id.test_description);
        description.setText(getIntent().getStringExtra("experiment_description"));

        TextView startTime = findViewById(R.id.test_start_time);
        startTime.setText(getIntent().getStringExtra("experiment_start_time"));

        TextView endTime = findViewById(R.id.test_end_time);
        endTime.setText(getIntent().getStringExtra("experiment_end_time"));

        TextView state = findViewById(R.id.test_state);
        state.setText(getIntent().getStringExtra("experiment_state"));

        TextView samplingPercent = findViewById(R.id.test_sampling_precent);
        samplingPercent.setText(getIntent().getStringExtra("experiment_sampling_precent"));

        // Does nothing while no bucket is selected. That holds until the bucket list loads, and
        // for good if that request fails, because a spinner without an adapter or items has no
        // selected item.
        InstrumentationCallbacks.setOnClickListenerCalled((Button)
                findViewById(R.id.change_bucket_button), new View.OnClickListener() {
            public void onClick(View view) {
                if (getAssignment() == null) {
                    return;
                }
                final Assignment assignment = new Assignment(getAssignment());
                assignment.setOverwrite(true);
                WasabiTestActivity.this.showWaitDialog();
                WasabiAssignmentService.getInstance(WasabiTestActivity.this).replace(label, assignment, new ServiceCaller<Assignment>() {
                    @Override
                    public void success(Assignment data) {
                        TextView current_bucket = findViewById(R.id.test_current_bucket);
                        // Shows the spinner selection rather than anything from the reply, so the
                        // label shows the bucket that was sent.
                        current_bucket.setText(getAssignment());
                        WasabiTestActivity.this.hideWaitDialog();
                    }

                    @Override
                    public void failure(Exception exception) {
                        // On failure only the dialog is dismissed, and the current-bucket text
                        // keeps its earlier value.
                        WasabiTestActivity.this.hideWaitDialog();
                    }
                });
            }
        });
        prepareData();
    }

    private void prepareData() {
        BucketsService.getInstance(this).get(experimentId, new ServiceCaller<Buckets>() {
            @Override
            public void success(Buckets data) {
                // Labels are appended in list order, and the adapter is attached afterwards, so
                // the spinner starts on the first label.
                for (int i = 0; i < data.getBuckets().size(); i++) {
                    labelList.add(data.getBuckets().get(i).getLabel());
                }
                adapter.addAll(labelList);
                Spinner spinner = findViewById(R.id.test_buckets);
                spinner.setAdapter(adapter);
            }

            @Override
            public void failure(Exception exception) {
            }
        });
        WasabiAssignmentService.getInstance(this).get(label, new ServiceCaller<Assignment>() {
            @Override
            public void success(Assignment data) {
                bucket = data.getAssignment();
                // A reply with no bucket means the user is outside the experiment, which is shown
                // as text rather than as an empty field.
                if (bucket == null) {
                    TextView current_bucket = findViewById(R.id.test_current_bucket);
                    current_bucket.setText("Not in test");
                } else {
                    TextView current_bucket = findViewById(R.id.test_current_bucket);
                    current_bucket.setText(bucket);
                }
            }

            @Override
            public void failure(Exception exception) {
                TextView current_bucket = findViewById(R.id.test_current_bucket);
                current_bucket.setText("Error");
            }
        });
    }

    /**
     * Counterpart of doOnCreate: every key written here is read there, and every value is a
     * string. The sampling percent is converted with Double.toString because getStringExtra
     * returns null for an extra stored as a double; for example, 12.5 is sent as "12.5".
     */
    public static Intent getCreationIntent(Activity activity, Experiment experiment) {
        Intent intent = new Intent(activity, WasabiTestActivity.class);
        intent.putExtra(EXPERIMENT_ID, experiment.getID());
        intent.putExtra("experiment_label", experiment.getLabel());
        intent.putExtra("experiment_description", experiment.getDescription());
        intent.putExtra("experiment_start_time", experiment.getStartTime());
        intent.putExtra("experiment_end_time", experiment.getEndTime());
        intent.putExtra("experiment_sampling_precent", Double.toString(experiment.getSamplingPercent()));
        intent.putExtra("experiment_state", experiment.getState());
        return intent;
    }

    /**
     * Returns the spinner's selected label, or null when the spinner has no adapter or no items.
     */
    public String getAssignment() {
        Spinner btn = findViewById(R.id.test_buckets);
        return (String) btn.getSelectedItem();
    }

    @Override
    public void showWaitDialog() {
        // Dismisses any earlier dialog first, so repeated calls never stack two dialogs on screen.
        hideWaitDialog();
        _waitDialog = new ProcessingDialog(this);
        _waitDialog.hideText();
        _waitDialog.setCancelable(false);
        try {
            // Exceptions from show are dropped, so the caller carries on even when the dialog
            // cannot be displayed.
            _waitDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void hideWaitDialog() {
        if (_waitDialog != null) {
            try {
                // The field keeps its reference after cancel, so a second call cancels the same
                // dialog again. Exceptions are dropped here as in showWaitDialog.
                _waitDialog.cancel();
            } catch (Exception e) {
            }
        }
    }

    public void initTitle() {
        setTitle("Wasabi Test");
        final TextView title = getTitleView();
        if (title != null) {
            // Turning off ellipsizing keeps the title from being shortened with a trailing
            // ellipsis.
            title.setEllipsize(null);
        }
    }

    public TextView getTitleView() {
        Toolbar actionBarView = (Toolbar) findViewById(com.intuit.bpFlow.R.id.action_bar);
        TextView titleView = null;
        // The title is taken to be the toolbar's first child. Null is returned when the toolbar is
        // absent or has no children, and initTitle checks for that.
        if (actionBarView != null && actionBarView.getChildCount() != 0) {
            titleView = (TextView) actionBarView.getChildAt(0);
        }

        return titleView;
    }
}
