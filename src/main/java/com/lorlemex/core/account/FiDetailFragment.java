package com.lorlemex.core.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorlemex.core.R;
import com.lorlemex.core.dto.MintResponseStatus;
import com.lorlemex.core.dto.ResponseDTO;
import com.lorlemex.core.service.WebService;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.WorkerThreads;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dto.FiLoginDto;

/**
 * An institution login's page in FiDetailActivity (found there by its tag "FiDetailFragment"):
 * the institution's name and last-updated line, and the delete that removes the login with its
 * accounts and transactions. The login is the activity's "fiLoginId" extra. Its last-updated line
 * is shared with the institution summary rows.
 */
public class FiDetailFragment extends Fragment {

    private long fiLoginId;
    private String fiName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mint_fi_detail_fragment, container, false);
        fiLoginId = getActivity().getIntent().getLongExtra("fiLoginId", 0);
        FiLoginDto login = FiLoginDao.getInstance().getDto(fiLoginId);
        if (login != null) {
            fiName = login.getFiName();
            ((TextView) view.findViewById(R.id.fi_name)).setText(fiName);
            configureFiLastUpdated(getActivity(), (TextView) view.findViewById(R.id.fi_detail_updated),
                    login.getLastUpdated());
        }
        return view;
    }

    /**
     * Asks before deleting the login; on yes the delete runs in the background and the screen
     * closes once it succeeded (a failure leaves it open to try again).
     */
    public void showDeleteConfirmation() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.delete_confirmation, fiName))
                .setCancelable(true)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(getActivity());
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    private void delete(final Activity screen) {
        WorkerThreads.executors.execute(new Runnable() {
            @Override
            public void run() {
                ResponseDTO response = WebService.deleteFiLogin(screen, fiLoginId);
                final boolean deleted = response != null
                        && MintResponseStatus.DELETE_FI_SUCCESS.equals(response.getStatus());
                // The logins are polled again so the deleted one leaves the stored data.
                if (deleted) {
                    WebService.pollAfterDelete(screen);
                }
                screen.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MintUtils.toastMessage(screen,
                                screen.getString(deleted ? R.string.account_deleted : R.string.delete_fi_failed), true);
                        if (deleted) {
                            screen.finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the login's last-updated text (already worded, e.g. "Recently updated") in view, or
     * hides the view when the login has none.
     */
    public static void configureFiLastUpdated(Activity activity, TextView view, String lastUpdated) {
        if (TextUtils.isEmpty(lastUpdated)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(lastUpdated);
            view.setVisibility(View.VISIBLE);
        }
    }
}
