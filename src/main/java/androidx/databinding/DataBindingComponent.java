package androidx.databinding;

/**
 * Written by hand in the form that the data-binding compiler generates: the app has no binding
 * adapters, so the component has no members.
 */
public interface DataBindingComponent {
}
