/*
 * Shows at most one floating reward window over other apps, using the overlay permission. The
 * public entry stores the amount, then either shows the window or opens the settings screen.
 * MainActivity passes the settings result to onActivityResult, which shows the window if the
 * permission was granted. The static windowManager and dialogView hold the one window: both are
 * set while it is shown, and dismissDialog clears them.
 */
package com.selbefen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class GlobalDialogHelper {

    private static WindowManager windowManager;
    private static View dialogView;

    private static final int REQUEST_OVERLAY_PERMISSION = 1234;
    /**
     * Kept static so that a show deferred until the user returns from settings still has the
     * value; a second request before then overwrites it.
     */
    static double amount;

    public static void ensureOverlayPermissionThenShowDialog(Activity activity, double amount) {
        GlobalDialogHelper.amount = amount;
        if (!Settings.canDrawOverlays(activity)) {
            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())
            );
            activity.startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
        } else {
            showDialog(activity);
        }

    }

    private static void showDialog(Activity activity) {
        // Returns when a window is already up, so a new amount is not shown until the current
        // window is dismissed.
        if (windowManager != null && dialogView != null) {
            return;
        }

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = LayoutInflater.from(activity);
        dialogView = inflater.inflate(R.layout.flutter_dialog_layout, null);

        // The size is 600 by 400 pixels. TYPE_APPLICATION_OVERLAY needs API 26 or later, and
        // FLAG_NOT_FOCUSABLE keeps key input going to the window behind.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                600,
                400,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        params.gravity = Gravity.CENTER;

        TextView txtTitle = dialogView.findViewById(R.id.dialog_title);
        // The double is printed in Java's form, so an amount of 5 shows as "恭喜你，获得5.0元".
        txtTitle.setText("恭喜你，获得" + amount + "元");

        Button btnClose = dialogView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(v -> dismissDialog());

        windowManager.addView(dialogView, params);
    }


    /**
     * Does nothing when no window is shown; clearing both fields allows the next showDialog to
     * run.
     */
    public static void dismissDialog() {
        if (windowManager != null && dialogView != null) {
            windowManager.removeView(dialogView);
            dialogView = null;
            windowManager = null;
        }
    }

    // 当从系统设置返回时再检查权限并显示
    public static void onActivityResult(Activity activity, int requestCode) {
        // Ignores other request codes, and does nothing if the user returns without granting the
        // permission.
        if (requestCode == REQUEST_OVERLAY_PERMISSION && Settings.canDrawOverlays(activity)) {
            showDialog(activity);
        }
    }
}
