/*
 * Binds the partner-offer-failed layout and sends taps on the exit button to
 * BindingHelper.failureCta. The four setters only store values and mark dirty bits.
 * executeBindings just attaches the click callback on a full rebind, so the variables are read at
 * click time rather than pushed into views. _internalCallbackOnClick takes a snapshot of all four
 * fields and calls failureCta only when a click helper is set.
 */
package com.intuit.beyond.library.databinding;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.utils.BindingHelper;

public class FragmentPartnerOfferFailedBaseBindingImpl extends FragmentPartnerOfferFailedBaseBinding implements com.intuit.beyond.library.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expression get fixed slots 2 to 6; slot 0 is the scroll root and
        // slot 1 the exit button, both found through tags.
        sViewsWithIds.put(R.id.failure_main_frame, 2);
        sViewsWithIds.put(R.id.partner_logo, 3);
        sViewsWithIds.put(R.id.pp_header_title, 4);
        sViewsWithIds.put(R.id.pp_header_sub_title, 5);
        sViewsWithIds.put(R.id.footer, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // OnClickListener Callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Bits 0x1 to 0x8 track the four variables and 0x10 means rebind everything; -1 marks all of
     * them dirty at the start.
     */
    private long mDirtyFlags = -1L;

    public FragmentPartnerOfferFailedBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, one slot per view index from 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentPartnerOfferFailedBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1], (android.widget.FrameLayout) bindings[2], (com.intuit.beyond.library.prequal.views.footer.PreQualFooter) bindings[6], (android.widget.ImageView) bindings[3], (com.lorlemex.util.ui.FormattedTextView) bindings[5], (android.widget.TextView) bindings[4]);
        this.exit.setTag(null);
        // The root NestedScrollView is held in a private field, since the base type exposes no
        // field for it.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.intuit.beyond.library.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback3 is created, so the first binding pass has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the only bit that leads to any view work in executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.isPersonalLoans == variableId) {
            // The value for isPersonalLoans must be a non-null Boolean, because the cast unboxes
            // it and null would throw NullPointerException.
            setIsPersonalLoans((boolean) variable);
        } else if (BR.clickHelper == variableId) {
            setClickHelper((BindingHelper) variable);
        } else if (BR.activity == variableId) {
            setActivity((Activity) variable);
        } else if (BR.ctaOperation == variableId) {
            setCtaOperation((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsPersonalLoans(boolean IsPersonalLoans) {
        this.mIsPersonalLoans = IsPersonalLoans;
        // The dirty bit and rebind request cause no view change here, because a tap reads the
        // field directly and picks up the new value without a rebind.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isPersonalLoans);
        super.requestRebind();
    }

    @Override
    public void setClickHelper(@Nullable BindingHelper ClickHelper) {
        this.mClickHelper = ClickHelper;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHelper);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable Activity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public void setCtaOperation(@Nullable String CtaOperation) {
        this.mCtaOperation = CtaOperation;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.ctaOperation);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock keeps bits raised by setters during this pass for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals are read but never applied to views; the click handler reads the fields
        // again itself.
        boolean isPersonalLoans = mIsPersonalLoans;
        BindingHelper clickHelper = mClickHelper;
        String ctaOperation = mCtaOperation;
        Activity activity = mActivity;
        // The listener is attached only when the rebind-all bit is set, as it is after
        // invalidateAll, so later variable changes do not attach it again.
        if ((dirtyFlags & 0x10L) != 0) {
            InstrumentationCallbacks.setOnClickListenerCalled(this.exit, mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // clickHelper
        BindingHelper clickHelper = mClickHelper;
        // ctaOperation
        String ctaOperation = mCtaOperation;
        // activity
        Activity activity = mActivity;
        // isPersonalLoans
        boolean isPersonalLoans = mIsPersonalLoans;
        // clickHelper != null
        boolean clickHelperJavaLangObjectNull = false;



        // With clickHelper null the tap is silently dropped; the other values go through as they
        // are, for example a null ctaOperation with isPersonalLoans false.
        clickHelperJavaLangObjectNull = (clickHelper) != (null);
        if (clickHelperJavaLangObjectNull) {






            // sourceId is not checked, because this binding registers a single callback with id 1;
            // callbackArg_0 is the tapped view.
            clickHelper.failureCta(callbackArg_0, ctaOperation, isPersonalLoans, activity);
        }
    }
}
