/*
 * Lists the stored Venmo friends in a spinner and checks the chosen friend and the amount when a
 * button is pressed. It then sends the payment or charge on a background thread and posts the
 * result back to the core handler, which stops the progress spinner and shows the outcome. The
 * spinner's positions follow the order of friends, so a position indexes that list directly.
 */
package com.lorlemex.core.venmo;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.VenmoFriendDao;
import com.lorlemex.data.mm.dto.VenmoFriendDto;
import com.lorlemex.data.service.api.VenmoAPIService;
import com.lorlemex.data.util.App;

import java.util.List;

/**
 * Pays or charges one of the Venmo friends that VenmoWebviewActivity stored. A charge is sent as
 * a negative amount; the answer (or the error) is shown under the buttons.
 */
public class VenmoPaymentActivity extends MintBaseActivity implements View.OnClickListener {

    private List<VenmoFriendDto> friends;
    private Spinner friendSpinner;
    private EditText amountText;
    private EditText noteText;
    private TextView resultText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_venmo_payment);

        // Names are added in list order, which keeps the adapter positions matching friends.
        friends = VenmoFriendDao.getInstance().getAllDtos();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        for (VenmoFriendDto friend : friends) {
            adapter.add(friend.getDisplayName());
        }
        friendSpinner = (Spinner) findViewById(R.id.venmo_friend);
        friendSpinner.setAdapter(adapter);
        amountText = (EditText) findViewById(R.id.venmo_amount);
        noteText = (EditText) findViewById(R.id.venmo_note);
        resultText = (TextView) findViewById(R.id.venmo_result);
        findViewById(R.id.venmo_pay).setOnClickListener(this);
        findViewById(R.id.venmo_charge).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final boolean charge = v.getId() == R.id.venmo_charge;
        final int position = friendSpinner.getSelectedItemPosition();
        double amount;
        try {
            // Text that does not parse becomes 0, which the check below rejects with the
            // missing-input message.
            amount = Double.parseDouble(amountText.getText().toString());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // The position is -1 when the spinner is empty. Example: "12.50" sent as a charge to a
        // chosen friend sends -12.5, while "0" or "abc" is rejected.
        if (position < 0 || position >= friends.size() || amount <= 0) {
            resultText.setText(R.string.mint_venmo_payment_missing);
            return;
        }
        final long id = friends.get(position).getId();
        final String note = noteText.getText().toString();
        final double sent = charge ? -amount : amount;
        showProgressSpinner(true);
        App.getDelegate().runInBackground(new Runnable() {
            public void run() {
                final ResponseDto dto = VenmoAPIService.makeVenmoPaymentOrCharge(id, note, sent, null);
                // Views are changed only inside this post, back on the handler's thread.
                MintUtils.coreHandler.post(new Runnable() {
                    public void run() {
                        showProgressSpinner(false);
                        if (dto.getStatus() == MintResponseStatus.OPERATION_SUCCESS) {
                            resultText.setText(charge ? R.string.mint_venmo_charge_sent : R.string.mint_venmo_payment_sent);
                        } else {
                            resultText.setText(R.string.mint_venmo_payment_failed);
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getTrackingName() {
        return "Venmo Payment";
    }
}
