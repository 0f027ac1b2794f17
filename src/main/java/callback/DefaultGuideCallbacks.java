package callback;

/**
 * The default bodies of {@link ActionCallback} for callers that call them as statics: all empty.
 */
public final class DefaultGuideCallbacks {
    private DefaultGuideCallbacks() { }

    public static void onPositive(ActionCallback callback) { }

    public static void onNegative(ActionCallback callback) { }

    public static void onClose(ActionCallback callback) { }

    public static void onConfirm(ActionCallback callback) { }

    public static void onDismiss(ActionCallback callback) { }

    public static void onCancel(ActionCallback callback) { }
}
