// Stand-in for android.databinding.DataBinderMapper (pre-AndroidX data-binding runtime, not served by any
// registry): the base of the generated mapper from layout ids to the older binding classes.
package android.databinding;

import android.view.View;

abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);
}
