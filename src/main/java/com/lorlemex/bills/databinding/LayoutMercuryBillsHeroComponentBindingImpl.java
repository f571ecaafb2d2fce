/*
 * Implements the bills hero binding by folding every change into bits of one dirty mask and then
 * applying only the affected view updates in executeBindings. Four sources each set their own bit:
 * the setter, the four observable fields of BillsHeroData (progress, isDataState, paidAmount,
 * dueAmount), and invalidateAll. requestRebind then schedules executeBindings, which snapshots and
 * clears the mask. Each pass re-reads only the fields it needs and moves the listeners onto them
 * through updateRegistration. It then writes the paid and left amount texts, the left amount's
 * visibility, and the progress bar's value and drawable. After construction, every read and write
 * of mDirtyFlags happens inside synchronized(this).
 */
package com.lorlemex.bills.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.bills.BR;
import com.lorlemex.bills.R;
import com.lorlemex.bills.mercury.data.BillsHeroData;

public class LayoutMercuryBillsHeroComponentBindingImpl extends LayoutMercuryBillsHeroComponentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.amountLabel, 4);
    sViewsWithIds.put(R.id.amountDesc, 5);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Bits of pending work: 0x1 progress, 0x2 isDataState, 0x4 paidAmount, 0x8 dueAmount, 0x10 the
   * billsHeroData variable, 0x20 a full invalidate. Bits from 0x40 up are set only on the local
   * copy inside executeBindings. Starting at -1 makes hasPendingBindings report true before the
   * first pass.
   */
  private long mDirtyFlags = -1L;

  public LayoutMercuryBillsHeroComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Collects six views, the root and five children, into an array indexed by the slots described
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LayoutMercuryBillsHeroComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of observable fields listened to, one per local field id 0 to 3 in
    // onFieldChange. The array indices are ordered to match the base constructor's parameter
    // order.
    super(bindingComponent, root, 4
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ProgressBar) bindings[3]
        );
    // Clears the binding tags that mapBindings used to find these views.
    this.amountLeft.setTag(null);
    this.amountPaid.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.monthlyBillsProgress.setTag(null);
    // Stores this binding on the root view so a later lookup of the binding from that root finds
    // this instance.
    setRootTag(root);
    // Schedules the first executeBindings with every expression marked dirty.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 lies inside every group mask executeBindings tests (0x31, 0x36, 0x32, 0x38), so
        // each view is refreshed. The assignment replaces any pending bits rather than adding to
        // them.
        mDirtyFlags = 0x20L;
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts only BR.billsHeroData; any other id returns false and changes nothing. A value of
    // the wrong type throws ClassCastException at the cast.
    if (BR.billsHeroData == variableId) {
      setBillsHeroData((BillsHeroData) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setBillsHeroData(@Nullable BillsHeroData billsHeroData) {
    this.mBillsHeroData = billsHeroData;
    synchronized(this) {
      // 0x10 lies in all four group masks, so a new object, including null, refreshes every view
      // and re-registers every field listener.
      mDirtyFlags |= 0x10L;
    }
    // Tells listeners of the billsHeroData property before the rebind is requested.
    notifyPropertyChanged(BR.billsHeroData);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Called when a registered ObservableField notifies. localFieldId is the slot that
    // executeBindings passed to updateRegistration, and returning true asks for a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeBillsHeroDataProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeBillsHeroDataIsDataState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeBillsHeroDataPaidAmount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeBillsHeroDataDueAmount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBillsHeroDataProgress(androidx.databinding.ObservableField<java.lang.Integer> BillsHeroDataProgress, int fieldId) {
    // Only a whole-object notification (BR._all), which is what ObservableField.set sends, marks
    // progress dirty; a notification for any other property id is ignored and returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBillsHeroDataIsDataState(androidx.databinding.ObservableField<java.lang.Boolean> BillsHeroDataIsDataState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBillsHeroDataPaidAmount(androidx.databinding.ObservableField<java.lang.String> BillsHeroDataPaidAmount, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        // 0x4 falls only in the 0x36 group, so a paidAmount change makes the pass re-read
        // isDataState and then re-read paidAmount only if that flag is true.
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBillsHeroDataDueAmount(androidx.databinding.ObservableField<java.lang.String> BillsHeroDataDueAmount, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshotting and clearing under the lock means bits set by another thread during the pass
      // start a new pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableField<java.lang.String> billsHeroDataPaidAmount = null;
    java.lang.String billsHeroDataPaidAmountGet = null;
    java.lang.Integer billsHeroDataProgressGet = null;
    java.lang.String billsHeroDataDueAmountGet = null;
    java.lang.Boolean billsHeroDataIsDataStateGet = null;
    androidx.databinding.ObservableField<java.lang.Integer> billsHeroDataProgress = null;
    com.lorlemex.bills.mercury.data.BillsHeroData billsHeroData = mBillsHeroData;
    boolean billsHeroDataProgressGetBillsHeroDataProgressGetInt100 = false;
    java.lang.String billsHeroDataPaidAmountJavaLangObjectNullAmountPaidAndroidStringMercuryNullStatePaidAmount = null;
    android.graphics.drawable.Drawable MonthlyBillsProgressAndroidDrawableMonthlyBillsProgressJavaLangIntegerAt100BillsHeroDataProgressGetMintProgressGreenMonthlyBillsProgressAndroidDrawableMonthlyBillsProgressMintCompleteGreen = null;
    int billsHeroDataProgressGetJavaLangObjectNull = 0;
    androidx.databinding.ObservableField<java.lang.Boolean> billsHeroDataIsDataState = null;
    boolean helperIsDataStateCastBillsHeroDataIsDataState = false;
    androidx.databinding.ObservableField<java.lang.String> billsHeroDataDueAmount = null;
    int billsHeroDataProgressGetJavaLangObjectNullJavaLangObjectNullGone = 0;

    // 0x3f covers every bit that can be set from outside this method.
    if ((dirtyFlags & 0x3fL) != 0) {


        // The 0x31 group runs for a progress field change, a new variable, or a full invalidate.
        if ((dirtyFlags & 0x31L) != 0) {
            if (billsHeroData != null) {
                // read BillsHeroData.progress
                billsHeroDataProgress = billsHeroData.getProgress();
            }
            // Moves listener slot 0 onto the current progress field, or clears it when the data or
            // field is null, so an old BillsHeroData no longer triggers rebinds.
            updateRegistration(0, billsHeroDataProgress);


            if (billsHeroDataProgress != null) {
                // read BillsHeroData.progress.get()
                billsHeroDataProgressGet = billsHeroDataProgress.get();
            }


                // read safeUnbox(BillsHeroData.progress.get())
                billsHeroDataProgressGetJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(billsHeroDataProgressGet);
            // read safeUnbox(BillsHeroData.progress.get()) == 100
            billsHeroDataProgressGetBillsHeroDataProgressGetInt100 = (billsHeroDataProgressGetJavaLangObjectNull == 100);
            // safeUnbox turns a null progress into 0. For example, 100 makes the comparison true,
            // sets 0x800 and picks mint_complete_green; 40 or null sets 0x400 and picks
            // mint_progress_green.
            if((dirtyFlags & 0x31L) != 0) {
                if(billsHeroDataProgressGetBillsHeroDataProgressGetInt100) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read safeUnbox(BillsHeroData.progress.get()) == 100 ? @drawable/mint_complete_green : @drawable/mint_progress_green
                MonthlyBillsProgressAndroidDrawableMonthlyBillsProgressJavaLangIntegerAt100BillsHeroDataProgressGetMintProgressGreenMonthlyBillsProgressAndroidDrawableMonthlyBillsProgressMintCompleteGreen = getDrawableFromResource(this.monthlyBillsProgress, billsHeroDataProgressGetBillsHeroDataProgressGetInt100 ? R.drawable.mint_complete_green : R.drawable.mint_progress_green);
        }

        // The 0x36 group runs on isDataState or paidAmount changes, a new variable, or a full
        // invalidate. A null flag unboxes to false and sets 0x40, while true sets 0x80, which
        // gates the paidAmount read below.
        if ((dirtyFlags & 0x36L) != 0) {
            if (billsHeroData != null) {
                // read BillsHeroData.isDataState
                billsHeroDataIsDataState = billsHeroData.isDataState();
            }
            updateRegistration(1, billsHeroDataIsDataState);


            if (billsHeroDataIsDataState != null) {
                // read BillsHeroData.isDataState.get()
                billsHeroDataIsDataStateGet = billsHeroDataIsDataState.get();
            }


                // read safeUnbox(BillsHeroData.isDataState.get())
                helperIsDataStateCastBillsHeroDataIsDataState = androidx.databinding.ViewDataBinding.safeUnbox(billsHeroDataIsDataStateGet);
            if((dirtyFlags & 0x36L) != 0) {
                if(helperIsDataStateCastBillsHeroDataIsDataState) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // 0x32 is a subset of 0x36, so the flag was just computed above. False hides amountLeft
        // with GONE and true shows it.
        if ((dirtyFlags & 0x32L) != 0) {
            if(helperIsDataStateCastBillsHeroDataIsDataState) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }


                // read !safeUnbox(BillsHeroData.isDataState.get()) ? View.GONE : View.VISIBLE
                billsHeroDataProgressGetJavaLangObjectNullJavaLangObjectNullGone = ((!helperIsDataStateCastBillsHeroDataIsDataState) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        // The 0x38 group covers dueAmount, the variable and a full invalidate. A null data object
        // or field leaves the text null.
        if ((dirtyFlags & 0x38L) != 0) {
            if (billsHeroData != null) {
                // read BillsHeroData.dueAmount
                billsHeroDataDueAmount = billsHeroData.getDueAmount();
            }
            updateRegistration(3, billsHeroDataDueAmount);


            if (billsHeroDataDueAmount != null) {
                // read BillsHeroData.dueAmount.get()
                billsHeroDataDueAmountGet = billsHeroDataDueAmount.get();
            }
        }
    }
    // paidAmount is read and listened to only when isDataState is true. While it is false, slot 2
    // is left as it was in this pass.
    if ((dirtyFlags & 0x80L) != 0) {
        if (billsHeroData != null) {
            // read BillsHeroData.paidAmount
            billsHeroDataPaidAmount = billsHeroData.getPaidAmount();
        }
        updateRegistration(2, billsHeroDataPaidAmount);


        if (billsHeroDataPaidAmount != null) {
            // read BillsHeroData.paidAmount.get()
            billsHeroDataPaidAmountGet = billsHeroDataPaidAmount.get();
        }

    }
    // Picks the paid text. With isDataState false or null, for example while billsHeroData is
    // null, it uses the mercury_null_state_paid_amount string; otherwise it uses the current
    // paidAmount value, which may be null.
    if ((dirtyFlags & 0x36L) != 0) {
            // read !safeUnbox(BillsHeroData.isDataState.get()) ? amountPaid.getResources().getString(R.string.mercury_null_state_paid_amount) : BillsHeroData.paidAmount.get()
            billsHeroDataPaidAmountJavaLangObjectNullAmountPaidAndroidStringMercuryNullStatePaidAmount = ((!helperIsDataStateCastBillsHeroDataIsDataState) ? amountPaid.getResources().getString(R.string.mercury_null_state_paid_amount) : billsHeroDataPaidAmountGet);
    }
    if ((dirtyFlags & 0x36L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountPaid, billsHeroDataPaidAmountJavaLangObjectNullAmountPaidAndroidStringMercuryNullStatePaidAmount);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountLeft, billsHeroDataDueAmountGet);
    }
    // The value and the drawable come from the same unboxed progress, so the bar's colour matches
    // the number it shows.
    if ((dirtyFlags & 0x31L) != 0) {

        this.monthlyBillsProgress.setProgress(billsHeroDataProgressGetJavaLangObjectNull);
        this.monthlyBillsProgress.setProgressDrawable(MonthlyBillsProgressAndroidDrawableMonthlyBillsProgressJavaLangIntegerAt100BillsHeroDataProgressGetMintProgressGreenMonthlyBillsProgressAndroidDrawableMonthlyBillsProgressMintCompleteGreen);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        this.amountLeft.setVisibility(billsHeroDataProgressGetJavaLangObjectNullJavaLangObjectNullGone);
    }
  }
}
