/*
 * Lays out the bullet points of a Jumpstart consent group as a vertical list, with one
 * ConsentBulletFieldView per bullet view model. The group view model is read once when it is set,
 * and the view does not observe it for later changes.
 */
package com.intuit.beyond.library.prequal.views.body;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBulletFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodels.group.JumpstartConsentFieldGroupViewModel;
import com.intuit.beyond.library.prequal.views.field.ConsentBulletFieldView;

import java.util.List;

public class JumpstartConsentFieldBody extends LinearLayout {
    public JumpstartConsentFieldBody(final Context context) {
        super(context);
        // LinearLayout defaults to horizontal, so every constructor switches to vertical to stack
        // the bullets.
        setOrientation(VERTICAL);
    }

    public JumpstartConsentFieldBody(final Context context,
                                     @Nullable final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public JumpstartConsentFieldBody(final Context context,
                                     @Nullable final AttributeSet attrs,
                                     final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setJumpstartGroupViewModel(final JumpstartConsentFieldGroupViewModel groupViewModel) {
        // Cleared before the null check, so passing null empties the list instead of keeping the
        // previous bullets.
        removeAllViews();
        if (groupViewModel != null) {
            setBulletViewModels(groupViewModel.getBulletFieldViewModels());
        }
    }

    private void setBulletViewModels(final List<PreQualBulletFieldViewModel> bulletViewModels) {
        // A null bullet list adds nothing; otherwise the list order becomes the on-screen order.
        if (bulletViewModels != null) {
            for (PreQualBulletFieldViewModel vm : bulletViewModels) {
                ConsentBulletFieldView view = new ConsentBulletFieldView(this.getContext(), vm);
                addView(view);
            }
        }
    }

}
