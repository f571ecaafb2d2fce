/*
 * Abstract card fragment that requires a Mixpanel card name and reports false from
 * shouldDrawFragment, while getData and drawFragment defer to BaseCardFragment.
 */
package com.lorlemex.core.overview;

import com.lorlemex.core.base.BaseCardFragment;

abstract public class NewBaseCardFragment extends BaseCardFragment {

    @Override
    abstract public String getMixpanelCardName();

    @Override
    public boolean shouldDrawFragment() {
        return false;
    }

    @Override
    public void getData() {
        super.getData();
    }

    @Override
    public void drawFragment() {
        super.drawFragment();
    }

}
