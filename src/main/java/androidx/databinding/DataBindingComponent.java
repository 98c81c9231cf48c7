package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler writes for each app: the app's binding
 * adapters are all static, so it asks for no instance.
 */
public interface DataBindingComponent {
}
