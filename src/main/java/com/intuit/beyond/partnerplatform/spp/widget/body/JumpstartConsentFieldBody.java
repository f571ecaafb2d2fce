/*
 * Displays a jumpstart consent group by clearing the layout and adding one bullet view per bullet
 * view model, top to bottom in list order.
 */
package com.intuit.beyond.partnerplatform.spp.widget.body;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPBulletFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.group.JumpstartConsentFieldGroupViewModel;
import com.intuit.beyond.partnerplatform.spp.widget.field.ConsentBulletFieldView;

import java.util.List;

/**
 * Displays the bullet fields of a jumpstart consent group.
 */

public class JumpstartConsentFieldBody extends LinearLayout {

    public JumpstartConsentFieldBody(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public JumpstartConsentFieldBody(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public JumpstartConsentFieldBody(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setJumpstartGroupViewModel(JumpstartConsentFieldGroupViewModel viewModel) {
        // Clearing first means each call replaces the previous bullets, and passing null leaves
        // the body empty instead of keeping stale views.
        removeAllViews();

        if (viewModel != null) {
            setBulletViewModels(viewModel.getBulletFieldViewModels());
        }

    }

    private void setBulletViewModels(List<SPPBulletFieldViewModel> viewModels) {
        // An empty list leaves the body empty; each ConsentBulletFieldView is given its own view
        // model to render.
        if (viewModels != null) {
            for (SPPBulletFieldViewModel vm : viewModels) {
                addView(new ConsentBulletFieldView(getContext(), vm));
            }
        }
    }
}
