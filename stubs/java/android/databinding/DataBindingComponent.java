// Stand-in for the data-binding runtime library (android.databinding 3.x, not served at this API):
// the component the compiler would generate; the app's bindings only pass it along.
package android.databinding;

public interface DataBindingComponent {
}
