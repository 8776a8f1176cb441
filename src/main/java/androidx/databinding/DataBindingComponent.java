package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler writes into every app. This app
 * declares no binding adapters that need an instance, so it has no getters.
 */
public interface DataBindingComponent {
}
