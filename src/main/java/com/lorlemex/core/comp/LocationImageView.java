/*
 * Rounded image view that shows a static map centred on a transaction's location. Both setting the
 * transaction and every layout pass request the map image. Each request is sized to the view's
 * current width and height and goes through MintUtils' background bitmap download, with this view
 * as the consumer and caching off. Nothing is requested while there is no transaction or it has no
 * location.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dto.TxnDto;

public class LocationImageView extends MintRoundedImageView {

    TxnDto transaction;
    /**
     * While true, map requests are suppressed.
     */
    private boolean animationProgress = false;

    public LocationImageView(Context context) {
        super(context);
    }
    
    public LocationImageView(Context context, AttributeSet params) {
        super(context, params);
    }
    
    public LocationImageView(Context context, AttributeSet params, int defaultStyle) {
        super(context, params, defaultStyle);
    }

    public TxnDto getTransaction() {
        return transaction;
    }

    /**
     * Requests a map at once. Before the first layout the width and height can still be 0; the
     * onLayout pass requests the map again at the real size.
     */
    public void setTransaction(TxnDto transaction) {
        this.transaction = transaction;
        loadImage();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, so each relayout starts another download.
        loadImage();
    }

    private void loadImage() {
        if (transaction != null && transaction.hasLocation() && !animationProgress) {
            int width = getWidth();
            int height = getHeight();
            // For example, 40.5 and -74.0 give "40.5,-74.0", which serves as both the map centre
            // and the marker position.
            String latLon = transaction.getLatitudeDouble() + "," + transaction.getLongitudeDouble();
            // Zoom 10 with scale 2, so the returned image has twice the pixel dimensions given in
            // size.
            String url = "http://maps.google.com/maps/api/staticmap?center=" + latLon + "&zoom=10" 
                + "&size=" + width + "x" + height + "&scale=2&sensor=false" +
                "&markers=color:red%7Clabel:M;%7C" + latLon + "&markers=size:tiny";
            MintUtils.RequestDescriptor descriptor = new MintUtils.RequestDescriptor();
            descriptor.consumer = this;
            descriptor.url = url;
            descriptor.cache = false;
            MintUtils.downloadBitmapInBackground(descriptor);
        }
    }
}
