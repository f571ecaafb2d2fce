/*
 * Concrete binding for the ticket podium layout. The constructor maps seven slots: root in 0, an
 * inner ConstraintLayout in 1, four included ticket bindings in 2 to 5, and the title in 6. Each
 * included binding is one of four observed local fields; a whole-object change in one sets its
 * dirty bit. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each visit
 * all four children, so the parent drives their rebinds.
 */
package com.lorlemex.stories.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lorlemex.stories.BR;
import com.lorlemex.stories.R;

public class LayoutTicketPodiumBindingImpl extends LayoutTicketPodiumBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven entries match the seven slots passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // The four includes live inside the view at slot 1, and their bindings go to slots 2, 3, 4 and
    // 5 in that order.
    sIncludes.setIncludes(1, 
            new String[] {"layout_short_info_ticket_view", "layout_short_info_ticket_view", "layout_short_info_ticket_view", "layout_short_info_ticket_view"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.layout_short_info_ticket_view,
                R.layout.layout_short_info_ticket_view, R.layout.layout_short_info_ticket_view,
                R.layout.layout_short_info_ticket_view});
    sViewsWithIds = new SparseIntArray();
    // The title is the only id'd plain view; every other slot is filled through the include table
    // or the root.
    sViewsWithIds.put(R.id.title, 6);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * The container holding the included tickets; kept so its tag can be cleared.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

  public LayoutTicketPodiumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private LayoutTicketPodiumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from argument order: firstTicket is slot 2, firstTicketSingle slot 5,
    // secondTicket slot 3, thirdTicket slot 4.
    super(bindingComponent, root, 4
        , (com.lorlemex.stories.databinding.LayoutShortInfoTicketViewBinding) bindings[2]
        , (com.lorlemex.stories.databinding.LayoutShortInfoTicketViewBinding) bindings[5]
        , (com.lorlemex.stories.databinding.LayoutShortInfoTicketViewBinding) bindings[3]
        , (com.lorlemex.stories.databinding.LayoutShortInfoTicketViewBinding) bindings[4]
        , (TextView) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x10, the whole-binding flag, is set; the per-child bits 0x1 to 0x8 stay clear,
        // since each child is invalidated directly below.
        mDirtyFlags = 0x10L;
    }
    firstTicket.invalidateAll();
    secondTicket.invalidateAll();
    thirdTicket.invalidateAll();
    firstTicketSingle.invalidateAll();
    // Requested after the children are invalidated so one rebind pass covers them all.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Checks its own flags first and returns as soon as any child reports pending work; false
      // only when none of the five sources has any.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (firstTicket.hasPendingBindings()) {
        return true;
    }
    if (secondTicket.hasPendingBindings()) {
        return true;
    }
    if (thirdTicket.hasPendingBindings()) {
        return true;
    }
    if (firstTicketSingle.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Each child gets the same owner, so all four observe with the parent's lifecycle.
    firstTicket.setLifecycleOwner(lifecycleOwner);
    secondTicket.setLifecycleOwner(lifecycleOwner);
    thirdTicket.setLifecycleOwner(lifecycleOwner);
    firstTicketSingle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids 0 to 3 map to firstTicketSingle, firstTicket, secondTicket and thirdTicket;
    // any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeFirstTicketSingle((com.lorlemex.stories.databinding.LayoutShortInfoTicketViewBinding) object, fieldId);
      case 1 :
        return onChangeFirstTicket((com.lorlemex.stories.databinding.LayoutShortInfoTicketViewBinding) object, fieldId);
      case 2 :
        return onChangeSecondTicket((com.lorlemex.stories.databinding.LayoutShortInfoTicketViewBinding) object, fieldId);
      case 3 :
        return onChangeThirdTicket((com.lorlemex.stories.databinding.LayoutShortInfoTicketViewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFirstTicketSingle(com.lorlemex.stories.databinding.LayoutShortInfoTicketViewBinding FirstTicketSingle, int fieldId) {
    // Only a whole-object change counts; for example an event with another field id returns false
    // and sets no bit.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      // Returning true tells the base class the change matters, so it schedules a rebind.
      return true;
    }
    return false;
  }
  private boolean onChangeFirstTicket(com.lorlemex.stories.databinding.LayoutShortInfoTicketViewBinding FirstTicket, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // Bit 0x2 is local field 1, firstTicket.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSecondTicket(com.lorlemex.stories.databinding.LayoutShortInfoTicketViewBinding SecondTicket, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // Bit 0x4 is local field 2, secondTicket.
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeThirdTicket(com.lorlemex.stories.databinding.LayoutShortInfoTicketViewBinding ThirdTicket, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // Bit 0x8 is local field 3, thirdTicket.
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // No variable exists here; every id is accepted and the value dropped.
      return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Flags are taken and zeroed under the lock before the children run, so changes raised
      // during their bindings set fresh bits.
      mDirtyFlags = 0;
    }
    // All four children run on every pass, whatever bits were set.
    executeBindingsOn(firstTicket);
    executeBindingsOn(secondTicket);
    executeBindingsOn(thirdTicket);
    executeBindingsOn(firstTicketSingle);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): firstTicketSingle
      flag 1 (0x2L): firstTicket
      flag 2 (0x4L): secondTicket
      flag 3 (0x8L): thirdTicket
      flag 4 (0x10L): null
    flag mapping end*/
}
