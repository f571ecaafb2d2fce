package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.data.util.App;

import java.text.MessageFormat;
import java.util.List;

/**
 * Rows of the merchant chooser's search: a Create row for the typed text (when given) and the
 * matching merchants (SimpleMerchantInfo), each shown by name.
 */
public class MerchantSearchAdapter extends ArrayAdapter<Object> {

    public MerchantSearchAdapter(Context context, List<Object> data) {
        super(context, R.layout.merchant_recent, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.merchant_recent, parent, false);
        }
        Object item = getItem(position);
        TextView name = (TextView) row.findViewById(R.id.merchant_name);
        if (item instanceof Create) {
            name.setText(MessageFormat.format(App.getInstance().getString(R.string.mint_create_merchant),
                    ((Create) item).getMerchant()));
        } else {
            name.setText(((SimpleMerchantInfo) item).getMerchantName());
        }
        return row;
    }

    /** The row that creates a new merchant from the typed text. */
    public static class Create {
        private final String merchant;

        public Create(String merchant) {
            this.merchant = merchant;
        }

        public String getMerchant() {
            return merchant;
        }
    }
}
