/*
 * Base for screens that need a single runtime permission, a blocking progress dialog, toasts or
 * full screen. checkAndRequestPermission asks the system with a fixed request code.
 * onRequestPermissionsResult matches that code and passes the first permission, and whether it was
 * granted, to onPermissionResult, which subclasses override.
 */
package com.brivotro.write_nepali_text_on_photoes.ui;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Shared screen helpers: full screen, a progress dialog, short messages and a one-permission
 * request whose answer reaches onPermissionResult.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * This class ignores results that carry any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 52;

    private ProgressDialog progressDialog;

    /**
     * True when the permission is held. Otherwise it is asked for and the answer arrives later in
     * onPermissionResult.
     */
    public boolean checkAndRequestPermission(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && permissions.length > 0) {
            // An empty grantResults, which the system returns when the request is cancelled,
            // counts as refused.
            onPermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED,
                    permissions[0]);
        }
    }

    /**
     * Does nothing here. Subclasses override it to continue once the answer arrives.
     */
    public void onPermissionResult(boolean isPermitted, String permission) {
    }

    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void showProgress(String message) {
        // Each call makes a new dialog and hideProgress dismisses only the latest one, so calls to
        // show and hide should be paired.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        // Not cancellable, so only hideProgress closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
