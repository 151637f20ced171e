package androidx.databinding;

/**
 * The per-app component interface that the data-binding compiler generates. This app declares no
 * instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
