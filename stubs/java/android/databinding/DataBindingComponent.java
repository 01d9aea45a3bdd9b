// Stand-in for android.databinding.DataBindingComponent (the data binding runtime library, whose
// served jars hold no runtime classes). The app's layouts use no binding adapters, so it declares
// nothing.
package android.databinding;

public interface DataBindingComponent {
}
