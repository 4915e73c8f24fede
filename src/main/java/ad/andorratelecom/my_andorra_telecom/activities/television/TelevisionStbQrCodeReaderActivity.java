/*
 * Scans a QR code with the camera to start linking a set-top box. initView checks the camera
 * permission and asks for it if needed, then makes a scanner view the whole content. The scanner
 * runs between resume and stop. The first decoded result beeps, opens the register screen with the
 * decoded text, and closes this one. A refused permission ends in a dialog whose OK button closes
 * the screen.
 */
package ad.andorratelecom.my_andorra_telecom.activities.television;

import ad.andorratelecom.my_andorra_telecom.R;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.navigation.ActivityLauncher;
import app.navigation.AppLog;
import app.ui.base.BaseActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.Result;

import scanner.ZxingScannerView;

public class TelevisionStbQrCodeReaderActivity extends BaseActivity implements ZxingScannerView.ResultHandler {

    /**
     * Created in initView or while the permission rationale is shown, and set to null in
     * destroyView, which is why each lifecycle method checks it.
     */
    private ZxingScannerView scannerView;

    @Override
    protected void startFunctionalities() {

    }

    /**
     * Each resume re-attaches this activity as the result handler and restarts the camera with
     * autofocus, because stopFunctionalities stops it.
     */
    @Override
    protected void resumeFunctionalities() {
        if(scannerView != null) {
            scannerView.setResultHandler(this);
            scannerView.setAutoFocus(true);
            scannerView.startCamera();
        }
    }

    @Override
    protected void stopFunctionalities() {
        if(scannerView != null) {
            scannerView.stopCamera();
        }
    }

    @Override
    protected void destroyView() {
        if(scannerView != null) {
            scannerView.stopCamera();
        }
        scannerView = null;
    }

    @Override
    protected String getScreenName() {
        return "STB Link QR screen";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.barcode_capture;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.link_STB);
    }

    /**
     * The permission request does not wait here. The scanner is created and replaces the current
     * content right away whatever the answer, and a refusal is handled later in
     * onRequestPermissionsResult.
     */
    @Override
    protected void initView() {

        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        int rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        }
        scannerView = new ZxingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {

    }

    @Override
    public void handleResult(Result rawResult) {
        AppLog.verbose(rawResult.getText());
        AppLog.verbose(rawResult.getBarcodeFormat().toString());
        // A short confirmation tone on the music stream at volume 100, lasting 150 ms.
        ToneGenerator toneGen1 = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        toneGen1.startTone(44, 150);
        // The raw decoded text is passed on unchanged as the barcode, and then this screen closes.
        ActivityLauncher.openStbRegister(activity, rawResult.getText());
        finish();
    }

    /**
     * Handles the requesting of the camera permission.  This includes
     * showing a "Snackbar" message of why the permission is needed then
     * sending the request.
     */
    private void requestCameraPermission() {
        AppLog.warning("Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // Request code 2 is the one onRequestPermissionsResult checks. When the system needs no
        // explanation, the request is sent straight away. Otherwise a Snackbar that stays until
        // acted on explains why, and its OK action sends the same request.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, 2);
            return;
        }

        final Activity thisActivity = this;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(thisActivity, permissions,
                        2);
            }
        };

        // The Snackbar needs a view to attach to, so the scanner view is made here if it does not
        // exist yet.
        if(scannerView == null) {
            scannerView = new ZxingScannerView(this);
            setContentView(scannerView);
        }
        Snackbar.make(scannerView, R.string.permission_camera_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, listener)
                .show();
    }

    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on {@link #requestPermissions(String[], int)}.
     * <p>
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Results for any other request code are passed to the base class unchanged.
        if (requestCode != 2) {
            AppLog.debug("Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // A grant only logs; resumeFunctionalities starts the camera, not this method.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AppLog.debug("Camera permission granted - initialize the camera source");

        } else {
            // An empty results array counts as a refusal and is logged with "(empty)" in place of
            // a result code.
            AppLog.logNonFatal("Permission not granted: results len = " +
                    grantResults.length + " Result code = " +
                    (grantResults.length >0 ? grantResults[0]:"(empty)"));

            // OK closes the screen, since scanning cannot work without the camera.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.information)
                    .setMessage(R.string.no_camera_permission)
                    .setPositiveButton(R.string.ok, listener)
                    .show();
        }
    }
}
