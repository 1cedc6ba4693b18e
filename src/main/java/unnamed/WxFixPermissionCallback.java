package unnamed;

/**
 * The choices of the permission dialog.
 */
public interface WxFixPermissionCallback {
    void onConfirm();

    void onOpenSettings();

    void onCancel();
}
