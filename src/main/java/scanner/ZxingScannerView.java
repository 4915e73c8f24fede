/*
 * Camera preview view that decodes barcodes from preview frames with a ZXing MultiFormatReader
 * limited to a format list, by default SUPPORTED_FORMATS. For each frame it returns at once if no
 * handler is set, rotates the data when the orientation check matches, and crops to the framing
 * rectangle. It then tries to decode the image and, failing that, its inverted version. A hit is
 * posted to the main thread, which clears the handler, stops the preview and delivers the result
 * once. A miss asks the camera for another one-shot preview callback, so frames are processed one
 * at a time. setFormats rebuilds the reader so that a new list takes effect.
 */
package scanner;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.DisplayUtils;

import com.google.zxing.common.HybridBinarizer;

public class ZxingScannerView extends BarcodeScannerView {

    /**
     * The default format list, filled by the static block and used whenever no list has been given
     * through setFormats.
     */
    public static final List<BarcodeFormat> SUPPORTED_FORMATS;

    public static interface ResultHandler {
        public void handleResult(Result rawResult);
    }

    /**
     * Shared by every frame and rebuilt by setupReader. It is reset after each decode attempt.
     */
    private MultiFormatReader reader;
    /**
     * While this is null, onPreviewFrame returns at once. It is cleared when a result is
     * delivered, so setResultHandler must be called again to get another result.
     */
    private ResultHandler resultHandler;
    private List<BarcodeFormat> formats;

    public ZxingScannerView(Context context) {
        super(context);
        setupReader();
    }

    private void setupReader(){
        // The hints are built from getFormats at the moment of the call, which is why a format
        // change has to rebuild the reader.
        Map<DecodeHintType,Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    public Collection<BarcodeFormat> getFormats() {
        // A null list, including one passed to setFormats, falls back to SUPPORTED_FORMATS.
        if (formats == null) {
            return SUPPORTED_FORMATS;
        }
        return formats;
    }

    /**
     * Crops the frame to the rectangle from getFramingRectInPreview(width, height) with no horizontal flip. Returns null
     * when it gives no rectangle or the source cannot be built, and callers then skip decoding for
     * that frame.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview(width, height);
        if (rect == null) {
            return null;
        }
        PlanarYUVLuminanceSource source = null;
        try {
            source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                    rect.width(), rect.height(), false);
        } catch(Exception e) {

        }
        return source;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if(resultHandler == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            int width = size.width;
            int height = size.height;

            // When the orientation value is 1, the frame is rotated through getRotatedData. For
            // rotation counts 1 or 3 the width and height are swapped so that cropping uses the
            // rotated size; for example, a 1280x720 preview becomes width 720 and height 1280.
            if(DisplayUtils.getScreenOrientation(getContext()) == 1) {
                int rotationCount = getRotationCount();
                if(rotationCount == 1 || rotationCount == 3) {
                    int tmp = width;
                    width = height;
                    height = tmp;
                }
                data = getRotatedData(data, camera);
            }
            // This stays null when no source could be built or when both decode attempts fail.
            Result rawResult = null;
            LuminanceSource source = buildLuminanceSource(data, width, height);
            if (source != null)
            {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                try
                {
                    rawResult = reader.decodeWithState(bitmap);
                }
                catch (ReaderException | NullPointerException | ArrayIndexOutOfBoundsException e)
                {
                }
                finally
                {
                    // Resetting in finally keeps state from this attempt from carrying into the
                    // inverted attempt or into the next frame.
                    reader.reset();
                }
                if (rawResult == null)
                {
                    // The second attempt decodes the inverted luminance, which lets codes printed
                    // light on dark be read.
                    LuminanceSource invertedSource = source.invert();
                    bitmap = new BinaryBitmap(new HybridBinarizer(invertedSource));
                    try
                    {
                        rawResult = reader.decodeWithState(bitmap);
                    }
                    catch (NotFoundException e)
                    {
                    }
                    finally
                    {
                        this.reader.reset();
                    }
                }
            }

            final Result finalRawResult = rawResult;

            if(finalRawResult != null) {
                // The result is posted to the main thread so that clearing the handler, stopping
                // the preview and the callback all run there.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set result handler to null to discard subsequent calls to
                        // onPreviewFrame.
                        ResultHandler tmpResultHandler = resultHandler;
                        resultHandler = null;

                        ZxingScannerView.this.stopCameraPreview();

                        // The runnable checks its own copy because a second posted runnable, from
                        // a frame decoded before the first one ran, finds the handler already null
                        // and does nothing.
                        if(tmpResultHandler != null) {
                            tmpResultHandler.handleResult(finalRawResult);
                        }
                    }
                });
            } else {
                // Without requesting a new one-shot callback no further frame arrives, so scanning
                // would stop after the first miss.
                camera.setOneShotPreviewCallback(this);
            }
        } catch(RuntimeException e) {
            // Runtime errors from the camera or the decoding are logged and not rethrown.
            Log.e("ZXingScannerView", e.toString(), e);
        }
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
        // The reader is rebuilt so that its hints use the new list.
        setupReader();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    static {
        // These formats are filled in once, when the class loads, before any view is built.
        SUPPORTED_FORMATS = new ArrayList<>();
        SUPPORTED_FORMATS.add(BarcodeFormat.AZTEC);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODABAR);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_39);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_93);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_128);
        SUPPORTED_FORMATS.add(BarcodeFormat.DATA_MATRIX);
        SUPPORTED_FORMATS.add(BarcodeFormat.EAN_8);
        SUPPORTED_FORMATS.add(BarcodeFormat.EAN_13);
        SUPPORTED_FORMATS.add(BarcodeFormat.ITF);
        SUPPORTED_FORMATS.add(BarcodeFormat.MAXICODE);
        SUPPORTED_FORMATS.add(BarcodeFormat.PDF_417);
        SUPPORTED_FORMATS.add(BarcodeFormat.QR_CODE);
        SUPPORTED_FORMATS.add(BarcodeFormat.RSS_14);
        SUPPORTED_FORMATS.add(BarcodeFormat.RSS_EXPANDED);
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_A);
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_E);
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_EAN_EXTENSION);
    }
}
