/*
 * Static helpers for the bill-pay customer support panel and for classifying anonymous payment
 * methods. showCustomerSupport inflates the panel once and wires its FAQ and email rows. It wires
 * the call row only on phone-capable devices, swaps the activity title for a help title and slides
 * the panel down. hideCustomerSupport slides the panel up, restores the saved title and clears it.
 * Both share the static customerSupportVisible flag and savedTitle, so a hide is meant to follow a
 * show; a hide without a prior show sets the title to null.
 */
package com.intuit.bpFlow.shared;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.netgate.R;

public final class BillsPayUtils {

    public static boolean customerSupportVisible;//check whether customer support panel is visible or not.
    /**
     * Holds the activity title captured before the help title replaces it; it is cleared once
     * restored.
     */
    public static CharSequence savedTitle;

    private static enum Direction {
        UP,
        DOWN
    }

    @SuppressLint("NewApi")
    public static void hideCustomerSupport(BillPayActivity billPayActivity) {
        ViewGroup billPayCustomerSupport = (ViewGroup) billPayActivity.findViewById(R.id.billPayCustomerSupport);
        animateSupportPanel(billPayCustomerSupport, Direction.UP, billPayActivity);
        billPayActivity.invalidateOptionsMenu();
        customerSupportVisible = false;
        billPayActivity.setTitle(savedTitle);
        savedTitle = null;
    }

    private static void animateSupportPanel(final View panel, final Direction direction,
                                            final BillPayActivity billPayActivity) {
        // Travel is display height minus action bar height. For example, 1920 − 168 = 1752, so a
        // downward slide starts 1752 pixels above the panel's laid-out position.
        int travel = (billPayActivity.getWindowManager().getDefaultDisplay().getHeight() -
                billPayActivity.getSupportActionBar().getHeight());
        int startY;
        int endY;
        int duration;
        // Sliding down makes the panel visible first and runs for 800 ms. Sliding up runs for 400
        // ms and leaves visibility to the listener below.
        if (direction == Direction.DOWN) {
            startY = -travel;
            endY = panel.getTop();
            panel.setVisibility(View.VISIBLE);
            duration = 800;
        } else {
            startY = panel.getTop();
            endY = -travel;
            duration = 400;
        }
        // From-X and to-X are both the panel's left, so the motion is purely vertical. All four
        // values are offsets from the view's laid-out position.
        TranslateAnimation translate = new TranslateAnimation(panel.getLeft(), panel.getLeft(),
                startY, endY);
        translate.setDuration(duration);
        translate.setInterpolator(billPayActivity, android.R.anim.accelerate_interpolator);
        if (direction == Direction.UP) {
            // The panel stays VISIBLE during the upward slide and becomes GONE only in
            // onAnimationEnd, so the slide is seen before the panel disappears.
            translate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    panel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        panel.startAnimation(translate);
    }

    public static void showCustomerSupport(BillPayActivity billPayActivity) {
        billPayActivity.hideKeyboard();
        ViewGroup billPayCustomerSupport = (ViewGroup) billPayActivity.findViewById(R.id.billPayCustomerSupport);
        // Inflates only when the container is empty, so repeated shows reuse the children already
        // there instead of stacking copies.
        if (billPayCustomerSupport.getChildCount() == 0) {
            LayoutInflater.from(billPayActivity).inflate(R.layout.bill_pay_customer_support, billPayCustomerSupport);
        }

        billPayCustomerSupport.getChildAt(0);
        View readFAQLayout = billPayActivity.findViewById(R.id.billpay_customer_support_read_faq_layout);
        readFAQLayout.setOnClickListener(new CustomerSupportClickListener());


        View emailLayout = billPayActivity.findViewById(R.id.billpay_customer_support_email_help_layout);
        emailLayout.setOnClickListener(new CustomerSupportClickListener());

        TelephonyManager tMgr = (TelephonyManager) billPayActivity.getSystemService
                (Context.TELEPHONY_SERVICE);

        int phoneType = tMgr.getPhoneType();
        View callLayout = billPayActivity.findViewById(R.id.billpay_customer_support_phone_layout);
        // The call row is shown and made clickable only when the device reports a phone type;
        // PHONE_TYPE_NONE hides it.
        if (phoneType != TelephonyManager.PHONE_TYPE_NONE) {
            callLayout.setVisibility(View.VISIBLE);
            callLayout.setOnClickListener(new CustomerSupportClickListener());
        } else {
            callLayout.setVisibility(View.GONE);
        }
        // The current title is saved before being replaced so that hideCustomerSupport can put it
        // back.
        savedTitle = billPayActivity.getTitle();
        billPayActivity.setTitle(billPayActivity.getString(R.string.bill_pay_help));

        animateSupportPanel(billPayCustomerSupport, Direction.DOWN, billPayActivity);

        customerSupportVisible = true;

    }


    /**
     * True only for an anonymous ACH method. Unlike isAnonymousCard, paymentMethod must not be
     * null here.
     */
    public static boolean isAnonymousAch(PaymentMethodViewModel paymentMethod) {
        return PaymentMethod.Type.ACH.equals(paymentMethod.getType()) && paymentMethod.isAnonymous();
    }

    public static boolean isAnonymousCard(PaymentMethodViewModel paymentMethod) {
        // A null method or null type yields false before isAnonymous is reached, because &&
        // short-circuits.
        PaymentMethod.Type type = paymentMethod == null ? null : paymentMethod.getType();
        return (type == null ? false : type.isCard()) && paymentMethod.isAnonymous();
    }
}
