/*
 * Stand-in for androidx.databinding.DataBindingComponent (AndroidX data-binding runtime, served by no
 * registry here). The project's bindings only pass it along; it declares no adapters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
