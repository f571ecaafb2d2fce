/*
 * Exposes a bottom navigation view to React Native: each time the JavaScript side mounts the
 * component, the manager inflates the view from its layout and passes it, with the current
 * activity, to the shared configurator before returning it.
 */
package com.lorlemex.core.nav;

import android.view.LayoutInflater;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.lorlemex.core.R;
import com.lorlemex.core.viewutils.BottomNavigationConfigurator;
import com.lorlemex.navigation.MintBottomNavigationView;

public class ReactMintBottomNavigationViewManager extends SimpleViewManager<MintBottomNavigationView> {

    public static final String MINT_BOTTOM_NAVIGATION_VIEW = "MintBottomNavigationView";

    @Override
    protected MintBottomNavigationView createViewInstance(ThemedReactContext reactContext) {
        LayoutInflater layoutInflater = LayoutInflater.from(reactContext);

        MintBottomNavigationView mintBottomNavigationView =
                (MintBottomNavigationView) layoutInflater.inflate(R.layout.mint_bottom_navigation_view, null);
        BottomNavigationConfigurator.configure(mintBottomNavigationView, reactContext.getCurrentActivity());
        return mintBottomNavigationView;
    }

    @Override
    public String getName() {
        // React Native matches this returned name against the component name used on the
        // JavaScript side.
        return MINT_BOTTOM_NAVIGATION_VIEW;
    }

}
