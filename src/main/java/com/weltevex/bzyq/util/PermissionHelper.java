/*
 * Wraps XXPermissions so callers only supply a callback for the all-granted case.
 */
package com.weltevex.bzyq.util;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.XXPermissions;

public class PermissionHelper {

    /**
     * Asks for the permissions that are not held yet; the callback runs only when every one is
     * granted.
     */
    public static void request(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request((granted, all) -> {
            // all is true only when every requested permission was granted. A partial grant or a
            // denial calls nothing.
            if (all) callback.onGranted();
        });
    }

    public interface PermissionCallback {
        void onGranted();
    }
}
