/*
 * Handles runtime permissions, one request code per request, and keeps no state between calls.
 * requestPermissions does one of three things: on devices before 6.0 it reports every permission
 * as granted, when a rationale is advised it shows the caller's rationale first, and otherwise it
 * asks the system directly. The rationale's Cancel path and the pre-6.0 path call
 * onRequestPermissionsResult themselves. System answers arrive at the activity's own
 * onRequestPermissionsResult, so the activity has to forward them here to reach the callbacks.
 * That method splits the permissions into granted and denied lists, and the denied list can then
 * go to checkDeniedPermissionsNeverAskAgain to send the user to the app's settings page.
 */
package cn.com.draberex.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Android 6.0+ 动态权限：检查、请求（必要时先说明原因）、分发请求结果，以及处理被永久拒绝的权限。
 * Written over the platform's permission API (Context.checkSelfPermission,
 * Activity.requestPermissions, Activity.shouldShowRequestPermissionRationale).
 */
public class EasyPermissions {

    /**
     * Implemented by the receiver passed to onRequestPermissionsResult. For one result, granted is
     * called before denied, and all-granted comes last and only when nothing was denied.
     */
    public interface PermissionCallbacks {

        /** Some or all of the requested permissions were granted. */
        void onPermissionsGranted(int requestCode, List<String> perms);

        /** Some of the requested permissions were denied. */
        void onPermissionsDenied(int requestCode, List<String> perms);

        /** Every requested permission was granted. */
        void onPermissionsAllGranted();
    }

    /**
     * @return true when every one of perms is granted (always true before Android 6.0)
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // Before API 23 there are no runtime permissions, so every check passes. An empty perms
        // array also yields true on any version, because the loop below never fails.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            // The first permission that is not granted ends the check early.
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests perms. When the system advises explaining a permission first, the rationale is
     * shown in a dialog and the request follows its OK button. The result comes back through the
     * activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestPermissions(final Activity activity, String rationale,
                                          final int requestCode, final String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Granted at install time: report them as granted straight away.
            int[] results = new int[perms.length];
            // A new int array is all zeros, which equals PERMISSION_GRANTED, so every permission
            // lands in the granted list. The receiver is the activity, so the callbacks fire only
            // if it implements PermissionCallbacks.
            onRequestPermissionsResult(requestCode, perms, results, activity);
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) {
            // The rationale is shown if the system advises it for any one of the perms, and ||
            // stops querying once one says yes. Example: perms {CAMERA, STORAGE} with only STORAGE
            // advised still shows the dialog.
            showRationale = showRationale || activity.shouldShowRequestPermissionRationale(perm);
        }
        // A null or empty rationale skips the dialog even when one is advised, and the request
        // goes straight to the system.
        if (showRationale && rationale != null && rationale.length() > 0) {
            // Not cancelable, so back or an outside tap cannot close it without a result: exactly
            // one of the two button paths runs.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK hands over to the system dialog, whose answer returns through the
                            // activity's onRequestPermissionsResult, not through this class
                            // directly.
                            activity.requestPermissions(perms, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Refused at the rationale: every permission counts as denied.
                            int[] results = new int[perms.length];
                            for (int i = 0; i < results.length; i++) {
                                results[i] = PackageManager.PERMISSION_DENIED;
                            }
                            // Runs synchronously on the click with the activity as receiver, so
                            // onPermissionsDenied gets all perms and onPermissionsGranted is not
                            // called.
                            onRequestPermissionsResult(requestCode, perms, results, activity);
                        }
                    })
                    .show();
        } else {
            // First-time requests, and requests where no rationale is advised, go straight to the
            // system dialog.
            activity.requestPermissions(perms, requestCode);
        }
    }

    /**
     * Splits the result into granted and denied permissions and reports them to receiver when it
     * is a PermissionCallbacks: onPermissionsGranted for the granted ones, onPermissionsDenied
     * for the denied ones, and onPermissionsAllGranted when none was denied.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Object receiver) {
        // Both lists keep the order of permissions.
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in a shorter or empty grantResults counts as
            // denied. Example: permissions {A, B} with grantResults {PERMISSION_GRANTED} gives
            // granted [A] and denied [B].
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // A receiver that is not a PermissionCallbacks gets nothing, even though the lists were
        // built.
        if (!(receiver instanceof PermissionCallbacks)) {
            return;
        }
        PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
        // All-granted needs at least one granted permission, so an empty permissions array
        // triggers none of the three callbacks.
        if (!granted.isEmpty() && denied.isEmpty()) {
            callbacks.onPermissionsAllGranted();
        }
    }

    /**
     * When one of deniedPerms was denied with "never ask again" (the system no longer advises a
     * rationale for it), shows a dialog with rationale whose positive button opens this app's
     * settings page, where the user can grant it by hand.
     *
     * @return true when the dialog was shown
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final Activity activity, String rationale,
                                                              int positiveButton, int negativeButton,
                                                              DialogInterface.OnClickListener negativeButtonOnClickListener,
                                                              List<String> deniedPerms) {
        // Before API 23 there is no "never ask again" state to detect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String perm : deniedPerms) {
            // After a "never ask again" denial this returns false, but it also returns false for a
            // permission that was never requested. Pass only permissions that were just reported
            // denied.
            if (!activity.shouldShowRequestPermissionRationale(perm)) {
                // This dialog can be cancelled, and cancelling it runs neither button's listener.
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The package:<application id> URI opens the details screen for
                                // this app.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton(negativeButton, negativeButtonOnClickListener)
                        .create()
                        .show();
                // Only one dialog is shown however many perms qualify, because the loop stops at
                // the first.
                return true;
            }
        }
        // Also reached when deniedPerms is empty.
        return false;
    }
}
