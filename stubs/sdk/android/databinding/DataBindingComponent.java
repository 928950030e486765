// Stand-in for the data-binding library's generated DataBindingComponent (no binding adapters need a component here).
package android.databinding;

public interface DataBindingComponent {
}
