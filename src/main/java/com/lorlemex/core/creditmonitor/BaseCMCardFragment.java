package com.lorlemex.core.creditmonitor;

import android.text.TextUtils;

import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.data.util.Mixpanel;

import java.util.Map;

public abstract class BaseCMCardFragment extends BaseCardFragment {
    /**
     * Override tracking of a card tap to use the CM specific Mixpanel tracking event
     */
    @Override
    public void trackCardTapped(String provider) {
        Map<String, Object> cmTapProps = getMixpanelTapProps();
        // Nothing is tracked when getMixpanelTapProps returns null. An empty provider leaves "card
        // name" unset.
        if (cmTapProps != null) {
            if (!TextUtils.isEmpty(provider)) {
                cmTapProps.put("card name", provider);
            }
            Mixpanel.createPropsAndTrack(cmTapProps, "fcs learn more");
        }
    }
}
