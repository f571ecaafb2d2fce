/*
 * Fills a merchant list that mixes section headers, Google Places results, and nearby and recent
 * transactions in one ArrayAdapter. The class of each item decides its view type, which picks the
 * row layout and how the row is filled; every row shows a single name. Entry wraps a
 * TransactionDTO, and its RecentEntry and NearByEntry subclasses add nothing but the type they
 * signal. Header carries a section kind and a title, and only Google Places headers show the logo.
 */
package com.lorlemex.core.txn;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.data.dto.GooglePlacesDto;

import java.util.List;

public class MerchantAdapter extends ArrayAdapter<Object> {
    private LayoutInflater inflater = null;
    /**
     * Held for callers through getLocation and setLocation; getView does not read it.
     */
    private Location location;

    public MerchantAdapter(Context context, List<Object> data) {
        // getView below inflates a layout per type in place of the one given to super.
        super(context, R.layout.list_row_1, data);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Header is 0, Google place 1, nearby entry 2 and recent entry 3. A NearByEntry at
        // position 5 reports 2, so ListView hands back only a nearby row as its convertView.
        return (item instanceof Header) ? 0 : (item instanceof GooglePlacesDto) ? 1 : (item instanceof RecentEntry) ? 3 : (item instanceof NearByEntry) ? 2 : 4;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = null;
        int type = getItemViewType(position);
        Object item = getItem(position);
        if (convertView == null) {
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switch (type) {
                case 0:
                    row = inflater.inflate(R.layout.merchant_title, null);
                    break;
                case 1:
                    row = inflater.inflate(R.layout.merchant_google, null);
                    break;
                case 2:
                    row = inflater.inflate(R.layout.merchant_near, null);
                    break;
                case 3:
                    row = inflater.inflate(R.layout.merchant_recent, null);
                    break;
            }
        } else {
            row = convertView;
        }
        // Binding runs for new and recycled rows alike, since a reused row still holds the
        // previous item's text.
        if (type == 1) {
            GooglePlacesDto txn = (GooglePlacesDto) item;
            TextView title = (TextView) row.findViewById(R.id.merchant_name);
            title.setText(txn.getName());
        } else if (type == 0) {
            Header head = (Header) item;
            TextView title = (TextView) row.findViewById(R.id.title);
            title.setText(head.title);
            View logo = row.findViewById(R.id.loggo);
            // Set both ways so a recycled header row does not keep the logo from an earlier Google
            // Places header.
            logo.setVisibility((head.type.equals(Header.Type.GOOGLE_PLACES)) ? View.VISIBLE : View.GONE);
        } else if (type == 2) {
            NearByEntry entry = (NearByEntry) item;
            TextView title = (TextView) row.findViewById(R.id.merchant_name);
            title.setText(entry.getTransationDTO().getDescription());
        } else if (type == 3) {
            RecentEntry entry = (RecentEntry) item;
            TextView title = (TextView) row.findViewById(R.id.merchant_name);
            title.setText(entry.getTransationDTO().getDescription());
        }
        return row;
    }

    public static class RecentEntry extends Entry {
        public RecentEntry(TransactionDTO transaction) {
            super(transaction);
        }

    }

    public static class NearByEntry extends Entry {
        public NearByEntry(TransactionDTO transaction) {
            super(transaction);
        }
    }

    public static class Entry {
        TransactionDTO dto;

        public Entry(TransactionDTO dto) {
            this.dto = dto;
        }

        public TransactionDTO getTransationDTO() {
            return dto;
        }
    }

    public static class Header {
        Type type;
        String title;

        public enum Type {
            NEAR, RECENT, GOOGLE_PLACES
        }

        /**
         * Title stays null until setTitle is called.
         */
        public Header(Type type) {
            this.type = type;
        }

        public Header(Type type, String title) {
            this.type = type;
            this.title = title;

        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
