/*
 * Binds a task-details view model to a constraint layout and its child views. The public
 * constructor has mapBindings gather the views into a 12-slot array, and the private one hands
 * them to the superclass fields. A dirty mask records pending work: setTaskViewModel sets 0x1,
 * invalidateAll sets 0x2, and both request a rebind. executeBindings then takes and clears the
 * mask under the lock, reads the task's name, date, description and active flag from the view
 * model, and writes them to the views. The active flag picks the date color, the task image, the
 * complete button's text and which of the two buttons is shown.
 */
package com.lorlemex.mintlive.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.lorlemex.mintlive.BR;
import com.lorlemex.mintlive.R;
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask;
import com.lorlemex.mintlive.tasktracker.presentation.viewmodel.MintLiveTaskDetailsViewModel;

public class MintLiveTaskDetailsFragmentBindingImpl extends MintLiveTaskDetailsFragmentBinding {

    /**
     * Null because this layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that get no bound values here; slots
     * 9 to 11 are only handed to the superclass and never written by executeBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expert_icon, 9);
        sViewsWithIds.put(R.id.task_description_background, 10);
        sViewsWithIds.put(R.id.expert_name, 11);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Guarded by this; bit 0x1 means a new view model, 0x2 means full invalidation, and the
     * constructor's invalidateAll replaces the initial all-ones value with 0x2.
     */
    private long mDirtyFlags = -1;

    public MintLiveTaskDetailsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        // Twelve is the number of slots, indices 0 to 11, which must cover every index cast below
        // and every value in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12,
                sIncludes, sViewsWithIds));
    }

    private MintLiveTaskDetailsFragmentBindingImpl(DataBindingComponent bindingComponent,
                                                   View root,
                                                   Object[] bindings) {
        // Zero observable fields are registered, which matches onFieldChange always returning
        // false; the casts follow the superclass parameter order, not the slot order, and slot 0,
        // the root layout, is kept only in mboundView0.
        super(bindingComponent, root, 0
                , (Group) bindings[4]
                , (ImageView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (View) bindings[10]
                , (TextView) bindings[6]
                , (Button) bindings[8]
                , (MaterialButton) bindings[7]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );

        // Clears the tag each bound view carried so that mapBindings could place it in the array.
        this.descriptionGroup.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.taskDate.setTag(null);
        this.taskDescription.setTag(null);
        this.taskDescriptionDate.setTag(null);
        this.taskDetailActiveCta.setTag(null);
        this.taskDetailCompleteCta.setTag(null);
        this.taskImage.setTag(null);
        this.taskName.setTag(null);

        // Ties the root view to this binding so that DataBindingUtil can find the binding from the
        // view later.
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if no view model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps read-modify-write of the mask atomic against setters and executeBindings,
        // which may run on different threads.
        synchronized (this) {
            // Assigns rather than ORs; 0x2 alone is enough because every check in executeBindings
            // tests 0x3, which includes it.
            mDirtyFlags = 0x2L;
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
        // Only taskViewModel is handled; any other id returns false so the caller knows this
        // binding does not own it, and a value of the wrong type throws ClassCastException in the
        // cast.
        if (BR.taskViewModel == variableId) {
            setTaskViewModel((MintLiveTaskDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTaskViewModel(@Nullable MintLiveTaskDetailsViewModel TaskViewModel) {
        // Stored before the dirty bit is set, so the rebind that follows reads this new value.
        this.mTaskViewModel = TaskViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of BR.taskViewModel that it changed, then schedules executeBindings for
        // the new bit.
        notifyPropertyChanged(BR.taskViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, changes inside the view model do not refresh the views; only
        // a new setTaskViewModel call or invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking the mask and zeroing it in one locked step means a setter call made during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MintLiveTaskDetailsViewModel taskViewModel = mTaskViewModel;
        java.lang.String taskViewModelTaskDescription = null;
        java.lang.String taskViewModelTaskName = null;
        int taskViewModelDescriptionVisibility = 0;
        java.lang.Boolean taskViewModelTaskIsActive = null;
        java.lang.String taskViewModelTaskDate = null;
        MintLiveTask taskViewModelTask = null;
        int taskIsActiveTaskDateTextColor = 0;
        Drawable taskIsActiveTaskImageDrawable = null;
        int taskIsActiveActiveCtaVisibility = 0;
        java.lang.String taskIsActiveCompleteCtaText = null;
        int taskIsActiveCompleteCtaVisibility = 0;

        // Both bits lead to the same full recompute, since all outputs depend on the view model
        // alone.
        if ((dirtyFlags & 0x3L) != 0) {
            // read taskViewModel
            if (taskViewModel != null) {
                // read taskViewModel.task
                taskViewModelTask = taskViewModel.task();
                // read taskViewModel.taskDescription
                taskViewModelTaskDescription = taskViewModel.getTaskDescription();
                // read taskViewModel.descriptionVisibility
                taskViewModelDescriptionVisibility = taskViewModel.getDescriptionVisibility();
                // read taskViewModel.taskDate
                taskViewModelTaskDate = taskViewModel.getTaskDate();
            }
            // If the view model or its task is null, name and active stay null; safeUnbox then
            // turns the null active flag into false.
            if (taskViewModelTask != null) {
                // read taskViewModel.task.name
                taskViewModelTaskName = taskViewModelTask.getName();
                // read taskViewModel.task.active
                taskViewModelTaskIsActive = taskViewModelTask.isActive();
            }

            // read ViewDataBinding.safeUnbox(taskViewModel.task.active)
            boolean taskViewModelTaskIsActiveSafeUnbox = ViewDataBinding.safeUnbox(taskViewModelTaskIsActive);
            if ((dirtyFlags & 0x3L) != 0) {
                if (taskViewModelTaskIsActiveSafeUnbox) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
            }

            // read ViewDataBinding.safeUnbox(taskViewModel.task.active) ? @color/mercury_gray_02 : @color/mercury_green_01
            taskIsActiveTaskDateTextColor = taskViewModelTaskIsActiveSafeUnbox ? getColorFromResource(taskDate, R.color.mercury_gray_02) : getColorFromResource(taskDate, R.color.mercury_green_01);
            // read ViewDataBinding.safeUnbox(taskViewModel.task.active) ? @drawable/ic_mint_live_task_list : @drawable/ic_task_success
            taskIsActiveTaskImageDrawable = taskViewModelTaskIsActiveSafeUnbox ? getDrawableFromResource(taskImage, R.drawable.ic_mint_live_task_list) : getDrawableFromResource(taskImage, R.drawable.ic_task_success);
            // read ViewDataBinding.safeUnbox(taskViewModel.task.active) ? View.GONE : View.VISIBLE
            taskIsActiveActiveCtaVisibility = taskViewModelTaskIsActiveSafeUnbox ? View.GONE : View.VISIBLE;
            // read ViewDataBinding.safeUnbox(taskViewModel.task.active) ? @string/mark_as_completed : @string/mark_as_active
            taskIsActiveCompleteCtaText = taskViewModelTaskIsActiveSafeUnbox ? taskDetailCompleteCta.getResources().getString(R.string.mark_as_completed) : taskDetailCompleteCta.getResources().getString(R.string.mark_as_active);
            // read ViewDataBinding.safeUnbox(taskViewModel.task.active) ? View.VISIBLE : View.GONE
            taskIsActiveCompleteCtaVisibility = taskViewModelTaskIsActiveSafeUnbox ? View.VISIBLE : View.GONE;
        }

        // Example: active true gives the mercury_gray_02 date color, the task-list image, the
        // active button gone and the complete button shown with mark_as_completed; false or null
        // gives mercury_green_01, the success image, the active button shown and the complete
        // button gone.
        if ((dirtyFlags & 0x3L) != 0) {
            // The description group gets the view model's value; with no view model it stays 0,
            // which is View.VISIBLE.
            this.descriptionGroup.setVisibility(taskViewModelDescriptionVisibility);
            this.taskDate.setTextColor(taskIsActiveTaskDateTextColor);
            // The same date string goes to both taskDate and taskDescriptionDate.
            TextViewBindingAdapter.setText(this.taskDate, taskViewModelTaskDate);
            TextViewBindingAdapter.setText(this.taskDescription, taskViewModelTaskDescription);
            TextViewBindingAdapter.setText(this.taskDescriptionDate, taskViewModelTaskDate);
            this.taskDetailActiveCta.setVisibility(taskIsActiveActiveCtaVisibility);
            TextViewBindingAdapter.setText(this.taskDetailCompleteCta, taskIsActiveCompleteCtaText);
            this.taskDetailCompleteCta.setVisibility(taskIsActiveCompleteCtaVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.taskImage, taskIsActiveTaskImageDrawable);
            TextViewBindingAdapter.setText(this.taskName, taskViewModelTaskName);
        }
    }
}
