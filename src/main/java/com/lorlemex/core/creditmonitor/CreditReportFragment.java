/*
 * Builds the credit report screen from six child fragments and handles its feedback, web and
 * calendar-permission actions. getData fixes the child list and loads the latest report from the
 * DAO, and shouldDrawFragment needs both before drawFragment adds the children into
 * fragment_parent. Each child added triggers onChildViewAdded, which slides it up after a
 * staggered delay and shows the bottom section once all of them are present. Calendar integration
 * requests write-calendar permission with request code 951, then either adds the account and syncs
 * or shows a retry/deny dialog, reporting the outcome as an analytics event.
 */
package com.lorlemex.core.creditmonitor;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseParentFragment;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.comp.MintScrollView;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

import java.util.ArrayList;
import java.util.List;

public class CreditReportFragment extends BaseParentFragment implements
        View.OnClickListener, MintScrollView.OnScrollListener {

    /**
     * Static, so it is shared by every instance; drawFragment resets it to 0 before each batch so
     * the stagger starts fresh.
     */
    private static int START_DELAY = 0;
    protected CreditReportDto creditReport;
    private List<Class<? extends MintBaseFragment>> creditReportFragmentClasses;
    private View rootView;
    protected boolean overScrolledYet;

    Reporter reporter;
    CreditScoreCalendarHelper helper;
    AlertDialog addEventAlertDialog;

    boolean calendarFlowStarted = false;

    public CreditScoreCalendarHelper getHelper() {
        if (helper == null) {
            helper = new CreditScoreCalendarHelper(getActivity());
        }
        return helper;
    }

    /**
     * When the field is unset, the shared instance is fetched on each call without being stored.
     */
    public Reporter getReporter() {
        if (reporter == null){
            return Reporter.getInstance(getContext());
        }

        return reporter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mint_credit_report_fragment, container, false);

        Button btn = (Button)rootView.findViewById(R.id.feedback_button);
        TextView tv1 = (TextView)rootView.findViewById(R.id.dispute_tap_target);
        TextView tv2 = (TextView)rootView.findViewById(R.id.free_report_tap_target);

        btn.setOnClickListener(this);
        tv1.setText(Html.fromHtml(getString(R.string.mint_credit_score_equifax_dispute)));
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
        tv2.setText(Html.fromHtml(getString(R.string.mint_credit_score_free_report)));
        tv2.setMovementMethod(LinkMovementMethod.getInstance());
        // Only a scrolling root gets this fragment as its listener, which is how onEndReached is
        // reached.
        if (rootView instanceof MintScrollView) {
            ((MintScrollView) rootView).listener = this;
        }
        return rootView;
    }

    @Override
    protected boolean shouldDrawFragment() {
        // Both values come from getData; an empty class list or no stored report leaves the screen
        // undrawn.
        return !isEmpty(creditReportFragmentClasses) && creditReport != null;
    }

    @Override
    public void getData() {
        // A new list is built on each call, so repeated loads don't pile up duplicate classes; the
        // order below is the order the sections are added.
        creditReportFragmentClasses = new ArrayList<Class<? extends MintBaseFragment>>();
        creditReportFragmentClasses.add(CreditUtilizationFragment.class);
        creditReportFragmentClasses.add(PaymentHistoryFragment.class);
        creditReportFragmentClasses.add(AvgCreditAgeFragment.class);
        creditReportFragmentClasses.add(AccountHistoryFragment.class);
        creditReportFragmentClasses.add(CreditInquiriesFragment.class);
        creditReportFragmentClasses.add(DerogatoryMarksFragment.class);

        creditReport = CreditDao.getInstance().getLatestReport();

    }

    @Override
    public void drawFragment() {
        START_DELAY = 0;
        addFragments(creditReportFragmentClasses, R.id.fragment_parent);
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Moves the child from one parent height below its place (y fraction 1) up to its final
        // spot (0), with horizontal position unchanged.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);

        anim.setDuration(1200);
        anim.setStartOffset(START_DELAY);
        anim.setInterpolator(getActivity(), R.anim.mint_slight_overshoot_interpolator);
        child.startAnimation(anim);
        // Example: the six children start after 0, 200, 400, 600, 800 and 1000 ms, each running
        // for 1200 ms.
        START_DELAY += 200; // send slight delay to animate next item

        LinearLayout myParent = (LinearLayout) rootView.findViewById(R.id.fragment_parent);
        // A count equal to the class list size (six) means the last child has arrived; the bottom
        // section stays hidden until then.
        if (myParent.getChildCount() == creditReportFragmentClasses.size()) {
            rootView.findViewById(R.id.credit_report_bottom_section).setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.feedback_button) {
            Intent creditScoreIntent = new Intent();
            creditScoreIntent.setClassName(getActivity(), MintConstants.ACTIVITY_CM_FEEDBACK);
            startActivity(creditScoreIntent);
        } else if (view.getId() == R.id.list_row_action) {
            Uri uri = Uri.parse("https://credit.example");
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            intent.setClassName(getActivity(), MintConstants.ACTIVITY_WEB);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on each resume so the end-of-scroll flag reflects the current visit only.
        overScrolledYet = false;
    }

    /**
     * Pass the activity name to the child fragments
     */
    @Override
    protected Bundle getFragmentArgs() {
        Bundle args = new Bundle();
        // The title comes from the host activity, so this needs the fragment to be attached.
        args.putString("activityName", getActivity().getTitle().toString());
        return args;
    }

    @Override
    public String getTrackingName() {
        return "credit score/report";
    }

    @Override
    public String getMixpanelSourceName() {
        return getActivity().getTitle().toString();
    }

    @Override
    protected int getChildScrollerId() {
        return rootView.getId();
    }

    @Override
    public void onEndReached() {
        // Only the first end reached after a resume flips the flag; later ones change nothing.
        if (!overScrolledYet) {
            overScrolledYet = true;
        }
    }

    /**
     * If permission is already granted, the account is added and synced at once and "enabled" is
     * reported; otherwise the answer arrives in onRequestPermissionsResult.
     */
    private void checkWriteCalendarPermission() {
        if (!getHelper().isCalendarPermissionEnabled()) {
            requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR},
                    951);
        } else {
            getHelper().addAccountAndSync();
            reportMixPanel(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 951:
                // An empty result array, which the system returns when the request is interrupted,
                // is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getHelper().addAccountAndSync();
                    reportMixPanel(true);
                } else {
                    showWriteCalendarPermissionsDialog();
                }
                break;
            default:
                break;
        }
    }

    protected void showWriteCalendarPermissionsDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        // Back asks again through checkWriteCalendarPermission, which can lead into this dialog
        // once more on another denial.
        adb.setNegativeButton(getContext().getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                checkWriteCalendarPermission();
            }
        });
        adb.setPositiveButton(getContext().getString(R.string.deny), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Deny only reports the disabled status; no calendar work is done.
                reportMixPanel(false);
            }
        });

        adb.setMessage(getContext().getString(R.string.grant_write_calendar_permission));

        addEventAlertDialog = adb.create();
        addEventAlertDialog.show();
    }

    private void reportMixPanel(boolean enabled) {
        MixpanelEvent event = new MixpanelEvent("cs calendar integration");
        // The boolean becomes the "status" property: true gives "enable" and false gives
        // "disable".
        String status = enabled ? "enable" : "disable";
        event.addProp("status", status);
        getReporter().reportEvent(event);
    }

}
