/*
 * Renders a HeroData onto the hero layout. Six ObservableFields of HeroData are each registered as
 * local fields 0–5: two progress integers, a data-state flag, two Spanned amounts and a cashflow
 * String. A change in any of them sets its own dirty bit through onFieldChange. setHeroData sets
 * bit 0x40 and invalidateAll sets bit 0x80. executeBindings takes and clears the bits, then for
 * each group whose bit is set re-reads the value, re-registers the observable and writes the
 * matching views, with the data-state flag choosing between data and null-state drawables for both
 * bars.
 */
package com.lorlemex.core.databinding;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorlemex.core.BR;
import com.lorlemex.core.R;
import com.lorlemex.core.cashflow.mercury.binding.HeroData;

public class CashflowHeroFragmentBindingImpl extends CashflowHeroFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every view here is bound by an expression, so mapBindings finds them by their binding
        // tags rather than by an id table; slot 0 is the root.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CashflowHeroFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five public views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CashflowHeroFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, matching the six updateRegistration ids 0–5 used in executeBindings.
        super(bindingComponent, root, 6
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (ProgressBar) bindings[3]
            , (ProgressBar) bindings[5]
            );
        // The root layout is kept privately because the base class has no field for it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The binding tags were only needed to locate the views in mapBindings, so they are
        // cleared once each view has its field.
        this.mboundView0.setTag(null);
        this.monthlyCashflowAmount.setTag(null);
        this.monthlyEarnedAmount.setTag(null);
        this.monthlySpendingAmount.setTag(null);
        this.montlyEarnedProgress.setTag(null);
        this.montlySpendingProgress.setTag(null);
        setRootTag(root);
        // Marks every expression dirty so the first pass fills all five views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x80 (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0
                // all contain 0xc0), so this one bit re-runs every expression.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.heroData is recognised; any other id returns false and nothing changes.
        if (BR.heroData == variableId) {
            // The value is cast to HeroData, so an object of another type throws
            // ClassCastException.
            setHeroData((HeroData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeroData(@Nullable HeroData heroData) {
        // The field is stored before the bit is set, so the pass this schedules reads the new
        // object.
        this.mHeroData = heroData;
        synchronized(this) {
            // Bit 0x40 is in every mask, so a new HeroData re-reads all six fields and
            // re-registers their listeners.
            mDirtyFlags |= 0x40L;
        }
        // Observers of this binding itself are told the property changed before the views are
        // refreshed.
        notifyPropertyChanged(BR.heroData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration, and each id maps to bit 1 << id: id
        // 0 gives 0x1 and id 5 gives 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeHeroDataMonthlyEarningProgress((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeHeroDataIsDataState((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeHeroDataMonthlySpendingProgress((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeHeroDataMonthlyEarning((ObservableField<Spanned>) object, fieldId);
            case 4 :
                return onChangeHeroDataMonthlySpending((ObservableField<Spanned>) object, fieldId);
            case 5 :
                return onChangeHeroDataMonthlyCashFlow((ObservableField<String>) object, fieldId);
        }
        // Unknown ids return false, so the base class schedules no rebind.
        return false;
    }
    /**
     * Bit 0x1; only a whole-object change (BR._all, which ObservableField.set reports) marks it,
     * and returning true makes the base class schedule a rebind.
     */
    private boolean onChangeHeroDataMonthlyEarningProgress(ObservableField<Integer> HeroDataMonthlyEarningProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as above with bit 0x2, which drives both progress drawables.
     */
    private boolean onChangeHeroDataIsDataState(ObservableField<Boolean> HeroDataIsDataState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x4 for the spending bar's progress.
     */
    private boolean onChangeHeroDataMonthlySpendingProgress(ObservableField<Integer> HeroDataMonthlySpendingProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x8 for the earned amount text.
     */
    private boolean onChangeHeroDataMonthlyEarning(ObservableField<Spanned> HeroDataMonthlyEarning, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x10 for the spending amount text.
     */
    private boolean onChangeHeroDataMonthlySpending(ObservableField<Spanned> HeroDataMonthlySpending, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x20 for the cashflow amount text.
     */
    private boolean onChangeHeroDataMonthlyCashFlow(ObservableField<String> HeroDataMonthlyCashFlow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // These defaults are what the views get when heroData or a field is null: progress 0, flag
        // false, null text.
        long dirtyFlags = 0;
        int heroDataMonthlyEarningProgressGet = 0;
        Spanned HeroDataMonthlyEarningGet = null;
        boolean heroDataIsDataState = false;
        Drawable spendingProgressDrawable = null;
        int heroDataMonthlySpendingProgressGet = 0;

        // Flags are taken and reset under the lock; a field change after this point sets its bit
        // again and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // heroData is read once so the whole pass works from one object even if setHeroData runs
        // meanwhile.
        HeroData heroData = mHeroData;
        ObservableField<Integer> HeroDataMonthlyEarningProgress = null;
        ObservableField<Boolean> HeroDataIsDataState = null;
        ObservableField<Integer> HeroDataMonthlySpendingProgress = null;
        ObservableField<Spanned> HeroDataMonthlyEarning = null;
        Integer HeroDataMonthlyEarningProgressGet = null;
        Spanned HeroDataMonthlySpendingGet = null;
        ObservableField<Spanned> HeroDataMonthlySpending = null;
        Boolean HeroDataIsDataStateGet = null;
        Integer HeroDataMonthlySpendingProgressGet = null;
        ObservableField<String> HeroDataMonthlyCashFlow = null;
        Drawable earningProgressDrawable = null;
        String HeroDataMonthlyCashFlowGet = null;

        // 0xff covers all eight bits, so any pending change enters the read phase.
        if ((dirtyFlags & 0xffL) != 0) {


            // Runs when the earning progress changed (0x1), heroData changed (0x40) or everything
            // was invalidated (0x80).
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (heroData != null) {
                        // read HeroData.monthlyEarningProgress
                        HeroDataMonthlyEarningProgress = heroData.getMonthlyEarningProgress();
                    }
                // Listens to the current field in slot 0 and drops any listener on a previous one;
                // with a null field the old listener is just removed.
                updateRegistration(0, HeroDataMonthlyEarningProgress);


                // A null field leaves the boxed value null, and safeUnbox turns that into 0.
                if (HeroDataMonthlyEarningProgress != null) {
                    // read HeroData.monthlyEarningProgress.get()
                    HeroDataMonthlyEarningProgressGet = HeroDataMonthlyEarningProgress.get();
                }


                // read safeUnbox(HeroData.monthlyEarningProgress.get())
                heroDataMonthlyEarningProgressGet = ViewDataBinding.safeUnbox(HeroDataMonthlyEarningProgressGet);
            }
            // When the data-state flag is true both bars get their progress drawables; when it is
            // false, null or absent they get the null-state drawables.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (heroData != null) {
                        // read HeroData.isDataState
                        HeroDataIsDataState = heroData.isDataState();
                    }
                updateRegistration(1, HeroDataIsDataState);


                if (HeroDataIsDataState != null) {
                    // read HeroData.isDataState.get()
                    HeroDataIsDataStateGet = HeroDataIsDataState.get();
                }


                // read safeUnbox(HeroData.isDataState.get())
                heroDataIsDataState = ViewDataBinding.safeUnbox(HeroDataIsDataStateGet);


                // Bits 0x100–0x800 are set on the local copy only; mDirtyFlags is not changed
                // here.
                if((dirtyFlags & 0xc2L) != 0) {
                    if(heroDataIsDataState) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                // read HeroData.isDataState.get() ? @drawable/mint_cashflow_spending_progress : @drawable/mint_cashflow_spending_null_state
                spendingProgressDrawable = ((heroDataIsDataState) ? (getDrawableFromResource(montlySpendingProgress, R.drawable.mint_cashflow_spending_progress)) : (getDrawableFromResource(montlySpendingProgress, R.drawable.mint_cashflow_spending_null_state)));
                // read HeroData.isDataState.get() ? @drawable/mint_cashflow_earning_progress : @drawable/mint_cashflow_earning_null_state
                earningProgressDrawable = ((heroDataIsDataState) ? (getDrawableFromResource(montlyEarnedProgress, R.drawable.mint_cashflow_earning_progress)) : (getDrawableFromResource(montlyEarnedProgress, R.drawable.mint_cashflow_earning_null_state)));
            }
            // Spending progress, read and unboxed the same way as the earning progress, with 0
            // when absent.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (heroData != null) {
                        // read HeroData.monthlySpendingProgress
                        HeroDataMonthlySpendingProgress = heroData.getMonthlySpendingProgress();
                    }
                updateRegistration(2, HeroDataMonthlySpendingProgress);


                if (HeroDataMonthlySpendingProgress != null) {
                    // read HeroData.monthlySpendingProgress.get()
                    HeroDataMonthlySpendingProgressGet = HeroDataMonthlySpendingProgress.get();
                }


                // read safeUnbox(HeroData.monthlySpendingProgress.get())
                heroDataMonthlySpendingProgressGet = ViewDataBinding.safeUnbox(HeroDataMonthlySpendingProgressGet);
            }
            // The earned amount stays a Spanned with no unboxing; it is null text if heroData or
            // the field is missing.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (heroData != null) {
                        // read HeroData.monthlyEarning
                        HeroDataMonthlyEarning = heroData.getMonthlyEarning();
                    }
                updateRegistration(3, HeroDataMonthlyEarning);


                if (HeroDataMonthlyEarning != null) {
                    // read HeroData.monthlyEarning.get()
                    HeroDataMonthlyEarningGet = HeroDataMonthlyEarning.get();
                }
            }
            // The spending amount is read the same way, under mask 0xd0 (bit 0x10 plus 0xc0).
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (heroData != null) {
                        // read HeroData.monthlySpending
                        HeroDataMonthlySpending = heroData.getMonthlySpending();
                    }
                updateRegistration(4, HeroDataMonthlySpending);


                if (HeroDataMonthlySpending != null) {
                    // read HeroData.monthlySpending.get()
                    HeroDataMonthlySpendingGet = HeroDataMonthlySpending.get();
                }
            }
            // The cashflow String is read under mask 0xe0 (bit 0x20 plus 0xc0).
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (heroData != null) {
                        // read HeroData.monthlyCashFlow
                        HeroDataMonthlyCashFlow = heroData.getMonthlyCashFlow();
                    }
                updateRegistration(5, HeroDataMonthlyCashFlow);


                if (HeroDataMonthlyCashFlow != null) {
                    // read HeroData.monthlyCashFlow.get()
                    HeroDataMonthlyCashFlowGet = HeroDataMonthlyCashFlow.get();
                }
            }
        }
        // Writes use the same masks as the reads, so a view is written only when its value was
        // recomputed. Example: a cashflow change sets 0x20; 0x20 & 0xe0 is nonzero, but 0x20 &
        // 0xc1 is 0, so only this text view updates.
        if ((dirtyFlags & 0xe0L) != 0) {

            // The adapter skips the write when the text is unchanged.
            TextViewBindingAdapter.setText(this.monthlyCashflowAmount, HeroDataMonthlyCashFlowGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.monthlyEarnedAmount, HeroDataMonthlyEarningGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.monthlySpendingAmount, HeroDataMonthlySpendingGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Receives 0 when no earning progress is available.
            this.montlyEarnedProgress.setProgress(heroDataMonthlyEarningProgressGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Both bars share bit 0x2, so their drawables always switch together.
            this.montlyEarnedProgress.setProgressDrawable(earningProgressDrawable);
            this.montlySpendingProgress.setProgressDrawable(spendingProgressDrawable);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Receives 0 when no spending progress is available.
            this.montlySpendingProgress.setProgress(heroDataMonthlySpendingProgressGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): heroData.monthlyEarningProgress
        flag 1 (0x2L): heroData.isDataState
        flag 2 (0x4L): heroData.monthlySpendingProgress
        flag 3 (0x8L): heroData.monthlyEarning
        flag 4 (0x10L): heroData.monthlySpending
        flag 5 (0x20L): heroData.monthlyCashFlow
        flag 6 (0x40L): heroData
        flag 7 (0x80L): null
    flag mapping end*/
}
