/*
 * Wires the fragment layout into five slots. mapBindings fills them with the root scroll view
 * (slot 0), a LinearLayout holding both includes (slot 1), the child-fragment view (slot 2), and
 * the hero and footer bindings (slots 3 and 4). Hero and footer are observed as local fields 0 and
 * 1. When either reports a BR._all change, a matching dirty bit is set. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to both nested bindings,
 * so the three move together. executeBindings clears its own flags and then runs hero before
 * footer.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.BR;
import com.lorlemex.core.R;

public class MintCreditScoreFragmentMercuryBindingImpl extends MintCreditScoreFragmentMercuryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the same five slots that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Records that the view in slot 1 holds two includes. The names, target slots and layout
        // ids are parallel arrays, so hero goes to slot 3 and footer to slot 4. Reordering one
        // array without the others would put a binding in the wrong slot.
        sIncludes.setIncludes(1, 
            new String[] {"mint_credit_score_fragment_mercury_hero", "mint_credit_score_fragment_mercury_footer"},
            new int[] {3, 4},
            new int[] {com.lorlemex.core.R.layout.mint_credit_score_fragment_mercury_hero, com.lorlemex.core.R.layout.mint_credit_score_fragment_mercury_footer});
        sViewsWithIds = new SparseIntArray();
        // child_fragments_layout is the only view looked up by id, and it lands in slot 2.
        sViewsWithIds.put(R.id.child_fragments_layout, 2);
    }
    /**
     * The LinearLayout in slot 1 that contains both includes. It is kept so its tag can be
     * cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public MintCreditScoreFragmentMercuryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 covers slots 0 to 4, matching the IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MintCreditScoreFragmentMercuryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is cast to MintScrollView, so the layout's root must be that view
        // type. The 2 matches the two local fields handled in onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[2]
            , (com.lorlemex.core.comp.MintScrollView) bindings[0]
            , (com.lorlemex.core.databinding.MintCreditScoreFragmentMercuryFooterBinding) bindings[4]
            , (com.lorlemex.core.databinding.MintCreditScoreFragmentMercuryHeroBinding) bindings[3]
            );
        // Clears the mapping tags on the root and on the include container. setRootTag then stores
        // this binding on the root.
        this.creditReportSv.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits above the hero bit (0x1) and the footer bit (0x2). A full invalidation
                // therefore uses its own bit, separate from either nested change.
                mDirtyFlags = 0x4L;
        }
        // The nested bindings are invalidated first, so the single requestRebind below covers all
        // three.
        hero.invalidateAll();
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending here, even when this binding's
        // own flags are 0.
        if (hero.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both nested bindings so that all three observe on one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        hero.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is hero and 1 is footer. Any other id returns false and leaves the flags
        // unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeHero((com.lorlemex.core.databinding.MintCreditScoreFragmentMercuryHeroBinding) object, fieldId);
            case 1 :
                return onChangeFooter((com.lorlemex.core.databinding.MintCreditScoreFragmentMercuryFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHero(com.lorlemex.core.databinding.MintCreditScoreFragmentMercuryHeroBinding Hero, int fieldId) {
        // Only a BR._all change counts. For example, starting from 0, a hero _all change makes
        // mDirtyFlags 0x1 and hasPendingBindings returns true. Any other fieldId returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooter(com.lorlemex.core.databinding.MintCreditScoreFragmentMercuryFooterBinding Footer, int fieldId) {
        // Same rule for the footer, but it sets bit 0x2. A hero change and a footer change
        // together give 0x3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of each nested binding, hero first and then footer, after this
        // binding's flags are cleared.
        executeBindingsOn(hero);
        executeBindingsOn(footer);
    }
    /**
     * Starts with every bit set. The constructor then replaces it with 0x4 through invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
