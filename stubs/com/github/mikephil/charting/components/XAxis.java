// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart 3.0.3): the horizontal axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    public int mLabelWidth = 1;
    public int mLabelHeight = 1;

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle = 0f;
    private boolean avoidFirstLastClipping = false;

    public XAxis() {
        mYOffset = com.github.mikephil.charting.utils.Utils.convertDpToPixel(4f);
    }

    public XAxisPosition getPosition() { return position; }

    public void setPosition(XAxisPosition position) { this.position = position; }

    public float getLabelRotationAngle() { return labelRotationAngle; }

    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }

    public boolean isAvoidFirstLastClippingEnabled() { return avoidFirstLastClipping; }

    public void setAvoidFirstLastClipping(boolean enabled) { avoidFirstLastClipping = enabled; }
}
