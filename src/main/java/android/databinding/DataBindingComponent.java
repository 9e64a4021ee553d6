package android.databinding;

/**
 * The component the binding compiler writes to carry instance binding adapters. Every adapter
 * of this app is static, so it declares none.
 */
public interface DataBindingComponent {
}
