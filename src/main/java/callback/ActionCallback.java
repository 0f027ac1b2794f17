package callback;

/**
 * Callback of the app's dialogs and guides; every method does nothing unless overridden.
 * A dialog that fires onPositive/onNegative reaches a caller that overrides onConfirm/onCancel.
 */
public interface ActionCallback {
    default void onPositive() { onConfirm(); }

    default void onNegative() { onCancel(); }

    default void onConfirm() { }

    default void onCancel() { }

    default void onDismiss() { }

    default void onClose() { }

    default void onActionClick() { }
}
