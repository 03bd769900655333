/*
 * Shows one loyalty reward, passed in the launching Intent, as a coupon screen. It renders the
 * reward code as a barcode, copies the code to the clipboard, and fills the title, amount, code,
 * PIN, expiry, disclaimer and redeem labels using text and fonts from the loyalty layout in the
 * mobile config. renderBarcode picks a ZXing format from the reward's type string, and toBitmap
 * turns the encoded matrix into black and white pixels. When the apply button is enabled, tapping
 * it saves the code and PIN as a gift card in the cart. It then updates showCartIcon and calls
 * invalidateOptionsMenu, so onPrepareOptionsMenu shows or hides the cart item.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Maps;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartIconHelper;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.CheckoutType;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GiftCard;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.MoneyHelper;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

public class LoyaltyCouponActivity extends AbstractStyledActivity {
    /**
     * Extra key under which the caller puts a Serializable LoyaltyRewardsModel; onCreate reads it
     * back with getSerializableExtra.
     */
    public static final String LOYALTY_REWARD_INTENT_KEY = "loyalty_reward";
    /**
     * Keys are matched exactly, including case and punctuation, against the reward's type string;
     * a type that is not one of these seven keys gets no barcode image.
     */
    private static final Map<String, BarcodeFormat> SUPPORTED_BARCODE_FORMATS = Maps.newHashMap();
    /**
     * Starts false, so the cart item stays hidden until the apply button finds items in the cart;
     * both menu callbacks read it.
     */
    private boolean showCartIcon = false;
    private ImageView barcodeImage;
    private LoyaltyLayoutModel loyaltyLayoutModel;

    static {
        SUPPORTED_BARCODE_FORMATS.put("Code 128", BarcodeFormat.CODE_128);
        SUPPORTED_BARCODE_FORMATS.put("Code 39", BarcodeFormat.CODE_39);
        SUPPORTED_BARCODE_FORMATS.put("EAN-13", BarcodeFormat.EAN_13);
        SUPPORTED_BARCODE_FORMATS.put("QR", BarcodeFormat.QR_CODE);
        SUPPORTED_BARCODE_FORMATS.put("UPC-A", BarcodeFormat.UPC_A);
        SUPPORTED_BARCODE_FORMATS.put("ITF-14", BarcodeFormat.ITF);
        SUPPORTED_BARCODE_FORMATS.put("EAN-8", BarcodeFormat.EAN_8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no reward extra the method returns before setContentView, so the activity stays
        // open with no layout and none of the setup below runs.
        final LoyaltyRewardsModel lrm =  (LoyaltyRewardsModel)getIntent().getSerializableExtra(LOYALTY_REWARD_INTENT_KEY);
        if(lrm == null){
            return;
        }

        setContentView(R.layout.popup_loyalty_rewards);

        loyaltyLayoutModel = MobileConfigManager.getInstance().getMobileConfig().getLoyaltyLayoutModel();

        // Null when the type is unsupported or encoding fails; the image view is then hidden
        // rather than left empty.
        Bitmap barcodeBitmap = renderBarcode(lrm.getType(), lrm.getCode());

        barcodeImage = (ImageView) findViewById(R.id.barcode_image);
        if (barcodeBitmap != null) {
            barcodeImage.setImageBitmap(barcodeBitmap);
        } else {
            barcodeImage.setVisibility(View.GONE);
        }

        // The reward code goes onto the primary clipboard, with an empty label, as soon as the
        // screen opens, not in response to a tap.
        final ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData barcodeCode = ClipData.newPlainText("", lrm.getCode());
        clipboard.setPrimaryClip(barcodeCode);

        TextView title = (TextView) findViewById(R.id.title);
        TextView amount = (TextView) findViewById(R.id.amount);
        TextView code = (TextView) findViewById(R.id.barcode_text);
        TextView pin = (TextView) findViewById(R.id.barcode_pin);
        LinearLayout cardInfo = (LinearLayout) findViewById(R.id.cardInfo);
        TextView tvPresentBarcode = (TextView) findViewById(R.id.tv_present_barcode);
        TextView tvDisclaimer = (TextView) findViewById(R.id.disclaimer);
        TextView expires = (TextView) findViewById(R.id.expires);
        Button applyButton = (Button) findViewById(R.id.btn_copy);

        // Figure out the title text.
        String titleText = lrm.getLabelText();
        // A missing or empty reward label falls back to the configured gift title; if both are
        // empty the title view is hidden.
        if (titleText == null || titleText.isEmpty()) {
            titleText = loyaltyLayoutModel.getGift().getTitle();
        }

        if (titleText != null && !titleText.isEmpty()) {
            title.setText(titleText);
            LayoutUtils.applyTextStyles(getAssets(), title, loyaltyLayoutModel.getGift().getTitleLabelFont());
        } else {
            title.setVisibility(View.GONE);
        }

        // Show the amount if an amount label is configured or the reward has an amount
        String amountLabel = loyaltyLayoutModel.getGift().getAmountLabel();
        // Either condition is enough. A configured label with an amount of 0 still shows a
        // formatted zero, and no label with an amount of 5 still shows 5 formatted in the app
        // currency.
        if ((amountLabel != null && !amountLabel.isEmpty()) || lrm.getAmount() != 0) {
            Currency currency = CalvaFenApplication.getInstance().getCurrency(null);
            amount.setText(MoneyHelper.bigDecimalToMoneyString(BigDecimal.valueOf(lrm.getAmount()), currency));
            LayoutUtils.applyTextStyles(getAssets(), amount, loyaltyLayoutModel.getGift().getAmountLabelFont());
        } else {
            amount.setVisibility(View.GONE);
        }

        // These params are changed by the PIN branch below and only take effect once they are set
        // back on cardInfo.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardInfo.getLayoutParams();

        code.setText(lrm.getCode()); // display barcode code as text
        LayoutUtils.applyTextStyles(getAssets(), code, loyaltyLayoutModel.getGift().getCardNumFont());

        // Set up pin
        if (!loyaltyLayoutModel.getGift().getShowPin() || (lrm.getPin() == null || lrm.getPin().isEmpty())) {
            pin.setVisibility(View.GONE);
            layoutParams.gravity = Gravity.CENTER;
        } else {
            pin.setText(getResources().getString(R.string.ui_promotion_use_now_pin_label) + lrm.getPin());
            LayoutUtils.applyTextStyles(getAssets(), pin, loyaltyLayoutModel.getGift().getCardPinFont());
            // An alignment other than these three cases leaves the gravity from the inflated
            // layout unchanged.
            switch (loyaltyLayoutModel.getGift().getCardNumFont().getAlignment()) {
                case LEFT:
                    layoutParams.gravity = Gravity.LEFT;
                    break;
                case RIGHT:
                    layoutParams.gravity = Gravity.RIGHT;
                    break;
                case CENTER:
                    layoutParams.gravity = Gravity.CENTER;
                    break;
            }
        }

        cardInfo.setLayoutParams(layoutParams);

        tvPresentBarcode.setText(loyaltyLayoutModel.getGift().getRedeemLabel());
        LayoutUtils.applyTextStyles(getAssets(), tvPresentBarcode, loyaltyLayoutModel.getGift().getRedeemLabelFont());

        // An expiry of 0 means none, and the expires view is left as inflated. Otherwise the
        // configured label and the date from getDateFromLong are joined with one space.
        if (lrm.getExpiryDate() != 0) {
            final String expiresAt = loyaltyLayoutModel.getGift().getRedeemExpiryLabel() + " " +
                    CalvaFenApplication.getInstance().getDateFromLong(lrm.getExpiryDate());
            expires.setText(expiresAt);
            LayoutUtils.applyTextStyles(getAssets(), expires, loyaltyLayoutModel.getGift().getRedeemExpiryFont());
        }

        // Disclaimer text
        if (lrm.getDisclaimerText() == null || lrm.getDisclaimerText().isEmpty()) {
            tvDisclaimer.setVisibility(View.GONE);
        } else {
            tvDisclaimer.setText(lrm.getDisclaimerText());
        }

        // If we can show the apply button, create a handler to on click
        if (loyaltyLayoutModel.getGift() != null
            && loyaltyLayoutModel.getGift().getShowApplyBtn()
            && lrm.getPin() != null
            && (getMobileConfig().getCheckoutType() == CheckoutType.NATIVE
                    || getMobileConfig().getCheckoutType() == CheckoutType.NATIVEHYBRID)) {
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GiftCard giftCard = new GiftCard();
                    giftCard.setCardNum(lrm.getCode());
                    giftCard.setCardPin(lrm.getPin());
                    // The gift card takes the reward code as card number and the reward PIN as
                    // card PIN.
                    CartManager.saveGiftCard(giftCard);
                    ErrorHelper.alertUser(R.string.loyalty_rewards_success_applied);
                    // The flag is recomputed from the cart count after saving.
                    // invalidateOptionsMenu then makes the system call onPrepareOptionsMenu, which
                    // applies the flag to the cart item.
                    showCartIcon = CartManager.getDisplayCount() > 0;
                    invalidateOptionsMenu();
                }
            });
        } else {
            applyButton.setVisibility(View.GONE);
        }
    }

    /**
     * Encodes code at a requested 1000 by 500 size in the format looked up from barcodeTypeStr. It
     * returns null when the type is not a key of the map or when encoding throws, for example when
     * the code holds characters the chosen format rejects, such as letters for EAN-13.
     */
    private static Bitmap renderBarcode(String barcodeTypeStr, String code) {
        int desiredBmpWidth = 1000;
        int desiredBmpHeight = 500;

        // Have the barcode writer generate the image data for a bitmap.
        Writer barcodeWriter = new MultiFormatWriter();
        Map<String, BarcodeFormat> supportedBarcodeFormats = SUPPORTED_BARCODE_FORMATS;
        if (supportedBarcodeFormats.containsKey(barcodeTypeStr)) {
            BarcodeFormat barcodeFormat = supportedBarcodeFormats.get(barcodeTypeStr);
            try {
                // Catching Exception, not just ZXing's checked exception, means any encoding
                // failure ends in the null return and a hidden image.
                BitMatrix bitMatrix = barcodeWriter.encode(code, barcodeFormat, desiredBmpWidth, desiredBmpHeight);
                return toBitmap(bitMatrix);
            } catch (Exception ex) {
                // Fall through.
            }
            return null;
        } else {
            // Can't render
            return null;
        }
    }

    @Override
    protected String getCurrentScreen() {
        return "LOYALTY";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.loyalty_menu, menu);

        // Assumes the first item of loyalty_menu has an icon. mutate gives this drawable its own
        // state, so the tint does not carry over to other users of the same drawable resource.
        Drawable backArrow = menu.getItem(0).getIcon();
        backArrow.mutate();
        backArrow.setColorFilter(MobileConfigManager.getInstance().getMobileConfig().getTintColor(), PorterDuff.Mode.SRC_IN);

        MenuItem cartItem = menu.findItem(R.id.action_cart);
        // Sets the initial visibility when the menu is built; later changes to showCartIcon reach
        // the item through onPrepareOptionsMenu.
        cartItem.setVisible(showCartIcon);
        CartIconHelper.setUpCartIcon(this, cartItem);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem cartItem = menu.findItem(R.id.action_cart);
        // Guarded because this can run with a menu that lacks the cart item.
        if (cartItem != null) {
            cartItem.setVisible(showCartIcon);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Copies each matrix cell into an ARGB_8888 bitmap of the same size, with set cells black and
     * clear cells white, using one setPixel call per cell. For a 1000 by 500 matrix that is
     * 500,000 calls.
     */
    private static Bitmap toBitmap(BitMatrix matrix){
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++){
            for (int y = 0; y < height; y++){
                bmp.setPixel(x, y, matrix.get(x,y) ? Color.BLACK: Color.WHITE);
            }
        }
        return bmp;
    }
}
