/*
 * Shows a camera preview, feeds each frame to a Firebase ML barcode detector and returns the first
 * barcode found to the calling activity. The detector is created with the activity and closed in
 * onDestroy. Each frame is copied, turned into NV21 image data with a Firebase rotation, and
 * checked asynchronously. The first non-empty result is placed in the result intent under a fixed
 * key and the activity finishes; callers read it back with getBarcodeFromData. Tapping the flash
 * icon toggles the torch.
 */
package com.calvafen.mobile.consumer.ui.barcodeScan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.util.PsLog;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class LivePreviewActivity extends AppCompatActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback {

    private static final PsLog log = new PsLog(LivePreviewActivity.class);
    private final FirebaseVisionBarcodeDetector detector;
    /**
     * This key is written by detectInVisionImage and read by getBarcodeFromData, so both must use
     * the same constant.
     */
    private static final String BARCODE_RESULT_KEY = "BARCODE_RESULT_KEY";

    public LivePreviewActivity() {
        detector = FirebaseVision.getInstance().getVisionBarcodeDetector();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.d("onCreate");
        setContentView(R.layout.activity_live_preview);

        final CameraView camera=findViewById(R.id.camera);
        // Binding the camera to this activity's lifecycle lets CameraView open and close the
        // camera along with it.
        camera.setLifecycleOwner(this);
        camera.addFrameProcessor(frame -> {
            if (frame.getData() != null) {
                // Frames with null data are skipped. The byte array is cloned so that asynchronous
                // detection works on its own copy rather than on the frame's buffer.
                processImage(ByteBuffer.wrap(((byte[]) frame.getData()).clone()),
                        frame.getSize().getWidth(),
                        frame.getSize().getHeight(),
                        frame.getRotation());
            }
        });

        ImageView flashIcon = findViewById(R.id.flash);
        flashIcon.setOnClickListener(new View.OnClickListener() {
            // Starts false, so the first tap turns the torch on and shows the flash-off icon. Each
            // later tap flips the state.
            boolean on = false;
            @Override
            public void onClick(View v) {
                if (on) {
                    flashIcon.setImageResource(R.drawable.ic_flash);
                    camera.setFlash(Flash.OFF);
                    flashIcon.setContentDescription(getString(R.string.flash_on_content_description));
                } else {
                    flashIcon.setImageResource(R.drawable.ic_flash_off);
                    camera.setFlash(Flash.TORCH);
                    flashIcon.setContentDescription(getString(R.string.flash_off_content_description));
                }
                on = !on;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // close() is declared to throw IOException. It is caught here so that onDestroy
            // completes without rethrowing.
            detector.close();
        } catch (IOException e) {
        }
    }

    // Maps the camera rotation in degrees to the Firebase rotation constants; other values pass through unchanged
    private void processImage(ByteBuffer image, int width, int height, int rotation) {

        int mapToFirebaseRotation;
        switch (rotation) {
            case 0:
                mapToFirebaseRotation = FirebaseVisionImageMetadata.ROTATION_0;
                break;
            case 90:
                mapToFirebaseRotation = FirebaseVisionImageMetadata.ROTATION_90;
                break;
            case 180:
                mapToFirebaseRotation = FirebaseVisionImageMetadata.ROTATION_180;
                break;
            case 270:
                mapToFirebaseRotation = FirebaseVisionImageMetadata.ROTATION_270;
                break;
            default:
                mapToFirebaseRotation = rotation;
                break;
        }

        // Width and height come from the frame size, and the format is fixed to NV21, so frame
        // data must use that layout. For example, a rotation of 90 becomes ROTATION_90 before the
        // image is built.
        FirebaseVisionImageMetadata metadata =
                new FirebaseVisionImageMetadata.Builder()
                        .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                        .setWidth(width)
                        .setHeight(height)
                        .setRotation(mapToFirebaseRotation)
                        .build();
        FirebaseVisionImage first=FirebaseVisionImage.fromByteBuffer(image, metadata);
        detectInVisionImage(first);
    }

    private void detectInVisionImage(final FirebaseVisionImage image) {

        detector.detectInImage(image)
                .addOnSuccessListener(barcodes -> {
                    // A null or empty list leaves the activity open, so a later frame gets another
                    // try.
                    if (barcodes == null || barcodes.isEmpty()) {
                        return;
                    }
                    // When several barcodes are detected, only the first entry's display value is
                    // returned.
                    String barcode = barcodes.get(0).getDisplayValue();
                    Intent intent = new Intent();
                    intent.putExtra(BARCODE_RESULT_KEY, barcode);
                    setResult(RESULT_OK, intent);
                    finish();
                })
                .addOnFailureListener(
                        e -> {
                        });
    }

    public static String getBarcodeFromData(Intent data){
        // Returns null when the intent has no extra under this key. The data argument itself must
        // not be null.
        return data.getStringExtra(BARCODE_RESULT_KEY);
    }
}
