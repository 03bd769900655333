/*
 * Scans a payment card with the live camera and returns it to the caller as a bundle under
 * EXTRA_PAYMENT_KEY. Each preview frame goes through processImage to the on-device text
 * recognizer, and the first recognition result that has a line matching the card-number pattern
 * ends the activity with RESULT_OK. If the activity is still open after five seconds, a dialog
 * offers the scanner behind cardIOWrapper, whose result onActivityResult turns into the same
 * result shape, or manual entry, which returns RESULT_CANCELED. The frame callback and the
 * lifecycle methods share the recognizer, which onStop closes and onRestart replaces.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.otaliastudios.cameraview.CameraView;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.util.PSUtils;

import dagger.android.AndroidInjection;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class CardScanActivity extends AppCompatActivity {

    /**
     * Matches the scanner's result in onActivityResult to the launch in startCardIOIntent.
     */
    private static final int SCAN_CARD_IO_REQUEST_CODE = 1;

    /**
     * Both scan paths put the card bundle under this key, so callers must read the same key.
     */
    private static final String EXTRA_PAYMENT_KEY = "EXTRA_PAYMENT_KEY";

    @Inject
    CardIOWrapper cardIOWrapper;

    @BindView(R.id.camera_view)
    CameraView cameraView;

    /**
     * convertYearToFourDigits parses with this pattern, and SimpleDateFormat places a two-digit
     * year in the century window around the time the formatter was created, so "27" becomes 2027.
     */
    private static final DateFormat TWO_YEAR_FORMATTER = new SimpleDateFormat("yy");

    private static final DateFormat FOUR_YEAR_FORMATTER = new SimpleDateFormat("yyyy");

    /**
     * Closed in onStop and recreated in onRestart, so frames processed after a stop and restart go
     * to an open recognizer.
     */
    private FirebaseVisionTextRecognizer textRecognizer =
            FirebaseVision.getInstance().getOnDeviceTextRecognizer();

    private String creditCardNumberRegex;
    private String creditCardExpiryRegex;

    /**
     * Matched against a line with spaces removed, and the ^ and $ anchors make the whole line be
     * the number.
     */
    private final String DEFAULT_CREDIT_CARD_REGEX =
            "^(?:4[0-9]{12}(?:[0-9]{3})?|[25][1-7][0-9]{14}|6(?:011|5[0-9][0-9])[0-9]{12}|3[47][0-9]{13}|3(?:0[0-5]|[68][0-9])[0-9]{11}|(?:2131|1800|35\\d{3})\\d{11})$";

    /**
     * Two-digit month 01 to 12, a slash, and a two- or four-digit year, so "08/27" and "08/2027"
     * match but "8/27" does not.
     */
    private final String DEFAULT_EXPIRY_DATA_REGEX = "^(0[1-9]|1[0-2])\\/([0-9]{4}|[0-9]{2})$";

    /**
     * Read once when the activity is constructed, and it may be null, which onCreate allows for.
     */
    private MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_scan);
        ButterKnife.bind(this);

        // fallback in the case mobile config does not have these values present
        creditCardNumberRegex = DEFAULT_CREDIT_CARD_REGEX;
        creditCardExpiryRegex = DEFAULT_EXPIRY_DATA_REGEX;

        // A configured pattern replaces the default only when it is non-empty, so an empty string
        // keeps the default.
        if (mobileConfig != null) {
            if (!TextUtils.isEmpty(mobileConfig.getCreditCardNumberRegex())) {
                creditCardNumberRegex = mobileConfig.getCreditCardNumberRegex();
            }
            if (!TextUtils.isEmpty(mobileConfig.getCreditCardExpiryRegex())) {
                creditCardExpiryRegex = mobileConfig.getCreditCardExpiryRegex();
            }
        }

        // Lets the camera view open and close the camera along with this activity's lifecycle.
        cameraView.setLifecycleOwner(this);
        cameraView.addFrameProcessor(frame -> {
            if (frame.getData() != null) {
                // The cloned array keeps the buffer given to the asynchronous recognizer separate
                // from the frame's own array after this callback returns.
                processImage(ByteBuffer.wrap(((byte[]) frame.getData()).clone()),
                        frame.getSize().getWidth(),
                        frame.getSize().getHeight(),
                        frame.getRotation());
            }
        });

        // After a delay, offer card.io scanning or manual entry while the activity is still open
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This check matters because a successful frame scan may already have called
                // finish() before the 5000 ms delay ends.
                if (PSUtils.isActivityAlive(CardScanActivity.this)) {
                    // The frame processor keeps running while this non-cancelable dialog is shown,
                    // so a scan can still finish the activity first.
                    new AlertDialog.Builder(CardScanActivity.this)
                            .setTitle(R.string.unable_scan_card)
                            .setPositiveButton(R.string.try_again_now,
                                    (dialog, which) -> startCardIOIntent())
                            .setNegativeButton(R.string.enter_manually,
                                    (dialog, which) -> {
                                        setResult(RESULT_CANCELED);
                                        finish();
                                    })
                            .setCancelable(false)
                            .show();
                }
            }
        }, 5000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart follows only an onStop, so this replaces the recognizer closed there, while
        // the first instance comes from the field initializer.
        textRecognizer = FirebaseVision.getInstance().getOnDeviceTextRecognizer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            textRecognizer.close();
        } catch (IOException e) {
            // doesn't really matter we're closing it
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored, and this screen stays open.
        if (requestCode == SCAN_CARD_IO_REQUEST_CODE) {
            CustomerCardModel customerCard = cardIOWrapper.getCustomerCardModel(data);

            // A null card from the wrapper maps to RESULT_CANCELED, and this screen finishes
            // either way.
            if (customerCard != null) {
                setResult(
                        RESULT_OK,
                        new Intent().putExtra(EXTRA_PAYMENT_KEY, customerCard.toBundle())
                );
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    private void processImage(ByteBuffer data, int width, int height, int rotation) {
        // Maps the camera's rotation in degrees to the recognizer's rotation constants, so 90
        // becomes ROTATION_90.
        int convertedRotation = FirebaseVisionImageMetadata.ROTATION_0;
        switch (rotation) {
            case 0:
                convertedRotation = FirebaseVisionImageMetadata.ROTATION_0;
                break;
            case 180:
                convertedRotation = FirebaseVisionImageMetadata.ROTATION_180;
                break;
            case 270:
                convertedRotation = FirebaseVisionImageMetadata.ROTATION_270;
                break;
            case 90:
                convertedRotation = FirebaseVisionImageMetadata.ROTATION_90;
                break;
            default:
                // other values are passed through unchanged
                convertedRotation = rotation;
                break;
        }

        // The buffer is described as NV21 with the frame's own width and height.
        FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                .setWidth(width)
                .setHeight(height)
                .setRotation(convertedRotation)
                .build();
        FirebaseVisionImage visionImage =
                FirebaseVisionImage.fromByteBuffer(
                        data,
                        metadata);

        detectInVisionImage(visionImage);
    }

    private void detectInVisionImage(FirebaseVisionImage image) {
        // Later matching lines overwrite earlier ones, so the last card-number line and the last
        // token containing a slash are kept.
        textRecognizer.processImage(image).addOnSuccessListener(text -> {
            String[] textLines = text.getText().split("\n");
            String cardNumber = null;
            String expiry = null;

            for (int i = 0; i < textLines.length; i++) {
                // Spaces are removed only for matching, and cardNumber keeps the raw line, so
                // "4111 1111 1111 1111" matches here and setCardDataAndFinish strips the
                // whitespace.
                String textLine = textLines[i].replace(" ", "");
                if (textLine.matches(creditCardNumberRegex)) {
                    // found credit card number
                    cardNumber = textLines[i];
                }
                // Any token containing "/" is taken as the expiry, so "VALID THRU 08/27" yields
                // "08/27". It is checked against creditCardExpiryRegex only in
                // setCardDataAndFinish.
                if (textLines[i].contains("/")) {
                    String[] expiryLines = textLines[i].split(" ");
                    // found expiry
                    for (int j = 0; j < expiryLines.length; j++) {
                        if (expiryLines[j].contains("/")) {
                            expiry = expiryLines[j];
                        }
                    }
                }
            }

            // A frame with no card number is dropped, and an expiry alone never finishes the
            // activity.
            if (!TextUtils.isEmpty(cardNumber)) {
                setCardDataAndFinish(cardNumber, expiry);
            }
        }).addOnFailureListener(e -> {
            // recognition failures are ignored
        });
    }

    private void setCardDataAndFinish(String cardNum, String expirationDate) {
        cardNum = cardNum.replaceAll("\\s+", "");

        CustomerCardModel card = new CustomerCardModel();
        // A missing or non-matching expiry leaves the month and year unset, but the number is
        // still returned. "08/27" splits into "08" and "27", which gives month 8 and, through
        // convertYearToFourDigits, year 2027.
        if (!TextUtils.isEmpty(expirationDate) && expirationDate.matches(creditCardExpiryRegex)) {
            String[] dateTokens = expirationDate.split("/");
            // Covers a configured expiry pattern that accepts a string without two slash-separated
            // parts.
            if (dateTokens.length >= 2) {
                card.setExpirationMonth(Integer.valueOf(dateTokens[0]));
                card.setExpirationYear(Integer.valueOf(convertYearToFourDigits(dateTokens[1])));
            }
        }

        card.setNumber(cardNum);

        setResult(
                RESULT_OK,
                new Intent().putExtra(EXTRA_PAYMENT_KEY, card.toBundle())
        );
        finish();
    }

    private void startCardIOIntent() {
        Intent intent = cardIOWrapper.makeCardIOActivityIntent(this);

        // With a null intent nothing is launched, the dialog has already closed, and the camera
        // keeps scanning.
        if (intent != null) {
            startActivityForResult(intent, SCAN_CARD_IO_REQUEST_CODE);
        }
    }

    private String convertYearToFourDigits(String possible) {
        String result = possible;
        // Only two-character years are converted, other lengths pass through, and on
        // ParseException the two-digit string is returned unchanged.
        if (possible.length() == 2) {
            try {
                Date date = TWO_YEAR_FORMATTER.parse(possible);
                result = FOUR_YEAR_FORMATTER.format(date);
            } catch (ParseException e) {
                // do nothing
            }
        }
        return result;
    }
}
