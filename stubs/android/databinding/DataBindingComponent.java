// Stand-in for the data-binding compiler's generated interface in the pre-AndroidX package
// (android.databinding.DataBindingComponent), used by the older bindings; no instance adapters.
package android.databinding;

public interface DataBindingComponent extends androidx.databinding.DataBindingComponent {
}
