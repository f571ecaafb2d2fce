/*
 * Binds one provider suggestion card. The constructor looks up the name, logo and close views and
 * wires two click handlers that forward the bound model to the Listener. setViewModel fills the
 * name and picks a placeholder drawable from the static category map. It then loads the logo
 * through Volley's shared image loader and shows or hides the close button. setListener must be
 * called before any click, because both handlers call the listener; the adapter does this in
 * onCreateViewHolder.
 */
package com.lorlemex.core.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.data.util.App;
import com.lorlemex.util.VolleySingleton;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ProviderSuggestionModelViewHolder extends RecyclerView.ViewHolder {
    ProviderSuggestionModelView viewModel;
    TextView name;
    NetworkImageView logo;
    ImageView close;

    // Category name -> placeholder drawable shown while the logo loads
    private static Map<String, Integer> map;
    static {

        map = new HashMap<>();
        map.put("bank", R.drawable.suggestion_bank);
        map.put("credit", R.drawable.suggestion_credit);
        map.put("electricity_and_gas", R.drawable.suggestion_electricity_and_gas);
        map.put("insurance", R.drawable.suggestion_insurance);
        map.put("internet_and_tv", R.drawable.suggestion_internet_and_tv);
        map.put("investment", R.drawable.suggestion_investment);
        map.put("loan", R.drawable.suggestion_loan);
        // "loan" and "loans" both resolve to the same loan drawable.
        map.put("loans", R.drawable.suggestion_loan);
        map.put("mortgage", R.drawable.suggestion_mortgage);
        map.put("other", R.drawable.suggestion_other);
        map.put("phone", R.drawable.suggestion_phone);
        map.put("water_and_waste", R.drawable.suggestion_water_and_waste);
    }

    Listener listener;


    public ProviderSuggestionModelViewHolder( View itemView) {
        super(itemView);

        name = (TextView) itemView.findViewById(R.id.name);
        logo = (NetworkImageView) itemView.findViewById(R.id.logo);
        close = (ImageView) itemView.findViewById(R.id.closeimg);
        InstrumentationCallbacks.setOnClickListenerCalled(close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the model from the most recent setViewModel call, which lets a recycled
                // view report its current item.
                listener.onDismiss(viewModel);

            }
        });
        // A tap anywhere on the card container counts as selecting the suggestion.
        InstrumentationCallbacks.setOnClickListenerCalled(itemView.findViewById(R.id.containercard), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSuggestionSelected(viewModel);
            }
        });
    }

    public void setViewModel( ProviderSuggestionModelView viewModel ){
        this.viewModel = viewModel;
        int drawableId;
        if (viewModel != null && viewModel.suggestion != null && viewModel.suggestion.getProvider() != null &&
                viewModel.suggestion.getProvider().getProviderCategories() != null &&
                viewModel.suggestion.getProvider().getProviderCategories().getProviderCategory() != null) {
            // Only the first listed category decides the placeholder.
            String name = viewModel.suggestion.getProvider().getProviderCategories().getProviderCategory().get(0).getName();
            // Spaces become underscores and the text is lowercased with Locale.ROOT, so the key
            // does not depend on the device language: "Electricity and Gas" becomes
            // "electricity_and_gas".
            String icCardResults = name.replace(" ", "_").toLowerCase(Locale.ROOT);
            // A category missing from the map, such as "Utilities" giving "utilities", falls back
            // to the "other" drawable.
            drawableId = map.containsKey(icCardResults)?map.get(icCardResults):map.get("other");
            logo.setDefaultImageResId(drawableId);
            String namer = viewModel.suggestion.getProvider().getName();
            this.name.setText(namer);
        } else {
            // The name text is cleared on this path, so the view does not keep text it already
            // held.
            this.name.setText(null);
            drawableId = map.get("other");
            logo.setDefaultImageResId(drawableId);
        }

        // A null model yields a null URL and goes to the clearing branch below.
        String imageURL = viewModel!=null?viewModel.logoURL:null;

        if ( !TextUtils.isEmpty(imageURL)) {
            // Values without an http or https scheme are treated as relative paths and get the FI
            // image prefix: "logo.png" becomes the prefix followed by "logo.png".
            if (!imageURL.startsWith("http")) {
                imageURL = MintUtils.getFIImagePrefix() + imageURL;
            }
            logo.setImageUrl(imageURL, VolleySingleton.getInstance(App.getInstance()).getImageLoader());
        } else {
            // Passing a null URL makes the NetworkImageView drop any earlier request and show its
            // default image, so a recycled card does not keep the previous logo.
            logo.setImageUrl(null, VolleySingleton.getInstance(App.getInstance()).getImageLoader());
        }

        // The close button shows only for suggestions whose source type is "TRANSACTION". Here
        // a null suggestion or source type hides it.
        if (viewModel != null && viewModel.suggestion != null && "TRANSACTION".equals(viewModel.suggestion.getSourceType()))
            close.setVisibility(View.VISIBLE);
        else
            close.setVisibility(View.GONE);

    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    /**
     * Implemented by ProviderSuggestionModelAdapter, which receives dismiss and select events from
     * every holder it creates.
     */
    interface Listener {
        void onDismiss (ProviderSuggestionModelView viewModel);
        void onSuggestionSelected ( ProviderSuggestionModelView viewModel );
    }

}
