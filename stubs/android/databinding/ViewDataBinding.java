// Stand-in for android.databinding.ViewDataBinding (pre-AndroidX data-binding runtime, not served by any
// registry): the older bindings run on the AndroidX stand-in; their included layouts are bound through
// this package's DataBindingUtil, or the AndroidX one where the older mapper has no binding for them.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;

public abstract class ViewDataBinding extends androidx.databinding.ViewDataBinding {
    /** An included layout the older mapper does not bind (an AndroidX binding, e.g. mint_toolbar) is the AndroidX mapper's. */
    private static final IncludeBinder BINDER = (component, view, layoutId) -> {
        ViewDataBinding binding = DataBindingUtil.bind((DataBindingComponent) component, view, layoutId);
        return binding != null ? binding : androidx.databinding.DataBindingUtil.bind(view);
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true, BINDER);
        return bindings;
    }

    /** The older bindings register no observed fields, so no field change concerns them. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
