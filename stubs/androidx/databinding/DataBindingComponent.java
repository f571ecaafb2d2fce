// Stand-in for the interface that the data-binding compiler generates (androidx.databinding.DataBindingComponent).
// The app's layouts use no instance binding adapters, so it declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
