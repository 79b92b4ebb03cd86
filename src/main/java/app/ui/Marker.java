package app.ui;

/**
 * Called back once the storage permissions are granted.
 */
public interface Marker {
    void onPermissionsGranted();
}
