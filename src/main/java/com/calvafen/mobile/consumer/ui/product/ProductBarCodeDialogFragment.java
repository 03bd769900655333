/*
 * Builds an AlertDialog that shows a product's name, color, size, an item id line, and a barcode
 * image created off the main thread. The two public newInstance overloads map either a PDP layout
 * model or a barcode config onto one private factory. That factory picks the barcode key from the
 * product's GTIN or MPN and stores every value in the arguments. onCreateDialog binds the views,
 * reads the arguments back into text and starts the barcode load. That load is held in
 * compositeDisposable, and onPause cancels it.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PdpLayoutModel;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.product.v2.ProductBarcodeConfig;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.PSUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.annotation.Nonnull;

public class ProductBarCodeDialogFragment extends DialogFragment {

    //String keys for arguments
    private static final String EXTRA_PRODUCT_NAME = "PRODUCT_NAME";
    /**
     * The private newInstance writes the arguments under these keys and onCreateDialog reads them
     * back, so both must keep using the same constants.
     */
    private static final String EXTRA_PRODUCT_COLOR = "PRODUCT_COLOR";
    private static final String EXTRA_PRODUCT_SIZE = "PRODUCT_SIZE";
    private static final String EXTRA_PRODUCT_STYLE_NO = "PRODUCT_STYLE_NO";
    private static final String EXTRA_BAR_CODE_TITLE = "BAR_CODE_TITLE";
    private static final String EXTRA_BAR_CODE_TYPE = "BAR_CODE_TYPE";
    private static final String EXTRA_BAR_KEY = "BAR_CODE_KEY";
    private static final String EXTRA_ITEM_ID = "EXTRA_ITEM_ID";
    private static final String EXTRA_ITEM_ID_LABEL = "PRODUCT_ITEM_ID_LABEL";
    private static final String EXTRA_ITEM_ID_PROPERTY = "PRODUCT_ITEM_ID_PROPERTY";

    /**
     * Values of barcodeGenerationField that decide which product code becomes the barcode key; any
     * other value leaves the key unset.
     */
    private static final String MPN_TYPE = "MPN";

    private static final String GTIN_TYPE = "GTIN";
    private String barCodeType;
    private String barCodeKey;

    /**
     * Holds the barcode subscription so that onPause can drop a bitmap that arrives after the
     * dialog is no longer in front.
     */
    @Nonnull
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @BindView(R.id.name)
    TextView productName;

    @BindView(R.id.product_barcode_title)
    TextView productBarcodeTitle;

    @BindView(R.id.color)
    TextView productColor;

    @BindView(R.id.size)
    TextView productSize;

    @BindView(R.id.item_id)
    TextView productItemId;

    @BindView(R.id.barcode_key)
    TextView productbarCodeKey;

    @BindView(R.id.product_barcode_image)
    ImageView productBarcodeImage;

    @BindView(R.id.close)
    ImageView closeImage;

    @BindView(R.id.generate_bar_code)
    TextView generateBarcode;

    private Typeface typeface;
    private String barCodeTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The custom view is inflated without a parent because AlertDialog.Builder.setView attaches it
     * to the dialog; the views are bound before any of them is touched.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.view_product_barcode, null);

        ButterKnife.bind(this, dialogView);

        typeface = FontManager.getCustomFont(getActivity().getAssets(), MobileConfigManager.getInstance().getMobileConfig().getFontName());
        updateFonts();

        if (getArguments() != null) {
            barCodeType = getArguments().getString(EXTRA_BAR_CODE_TYPE, "");

            barCodeKey = getArguments().getString(EXTRA_BAR_KEY, "");
            barCodeTitle = getArguments().getString(EXTRA_BAR_CODE_TITLE, "");
            productName.setText(getArguments().getString(EXTRA_PRODUCT_NAME, ""));
            // The color and size lines read "label : value", so "Color : Red" when pdp_color is
            // "Color" and the color is "Red"; a missing value leaves only the label and separator.
            // Size uses append, so its text follows any text the view already holds.
            productColor.setText(String.format("%s : %s", getString(R.string.pdp_color), getArguments().getString(EXTRA_PRODUCT_COLOR, "")));
            productSize.append(String.format("%s : %s", getString(R.string.pdp_size), getArguments().getString(EXTRA_PRODUCT_SIZE, "")));

            // A non-empty item id is shown on its own; otherwise the line joins the property label
            // and the product's attribute value with a space, such as "SKU 12345". The
            // layout-model factory passes a null item id, and getString with a default returns ""
            // for that, so it always takes the second form.
            if (!TextUtils.isEmpty(getArguments().getString(EXTRA_ITEM_ID, ""))) {
                productItemId.setText(getArguments().getString(EXTRA_ITEM_ID, ""));
            } else {
                productItemId.append(String.format("%s %s", getArguments().getString(EXTRA_ITEM_ID_LABEL), getArguments().getString(EXTRA_ITEM_ID_PROPERTY, "")));
            }

            productbarCodeKey.setText(String.format("%s %s", barCodeTitle, barCodeKey));
        }

        // Unless both a type and a key are present, no image is requested and the image and
        // generate_bar_code views keep their layout visibility.
        if (!TextUtils.isEmpty(barCodeType) && !TextUtils.isEmpty(barCodeKey)) {
            // defer postpones the getBarCodeBitmap call until subscription, so the work runs on
            // the io scheduler chosen by subscribeOn rather than on this thread; observeOn
            // delivers the result on the main thread, where the views are changed.
            compositeDisposable.add(Observable.defer(() -> CalvaFenApplication.getBarCodeBitmap(barCodeType, barCodeKey))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(bitmap -> {
                        // A null bitmap or an error hides the image and leaves generate_bar_code
                        // showing; a real bitmap hides generate_bar_code and displays the image.
                        if (bitmap == null) {
                            productBarcodeImage.setVisibility(View.GONE);
                        } else {
                            generateBarcode.setVisibility(View.GONE);
                            productBarcodeImage.setImageBitmap(bitmap);
                        }
                    }, (throwable) -> {
                        productBarcodeImage.setVisibility(View.GONE);
                    }));
        }

        closeImage.setOnClickListener(v -> dismissAllowingStateLoss());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);

        //the following way to apply styles only works with view group
        if (dialogView instanceof ViewGroup) {
            MobileConfigManager.getInstance().getViewGroupStyler().applyStyles((ViewGroup) dialogView);
        }

        String cancelButtonUrl = MobileConfigManager.getInstance().getMobileConfig().getDialogCrossIcon();

        if (PSUtils.isActivityAlive(getContext()) && !TextUtils.isEmpty(cancelButtonUrl)) {
            Glide.with(closeImage)
                    .setDefaultRequestOptions(new RequestOptions()
                            .fallback(R.drawable.ic_close_black))
                    .load(cancelButtonUrl)
                    .into(closeImage);
        }

        if (MobileConfigManager.getInstance().getMobileConfig().isDialogTitleUpperCase()) {
            productBarcodeTitle.setAllCaps(true);
        } else {
            productBarcodeTitle.setAllCaps(false);
        }


        return builder.create();
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear cancels a barcode load still in flight, and unlike dispose it leaves the container
        // able to accept later subscriptions.
        compositeDisposable.clear();
    }

    /**
     * Takes the barcode settings from a PDP layout model and passes no item id, so the item line
     * is always built from the configured property and label.
     */
    public static ProductBarCodeDialogFragment newInstance(@Nullable Product product, PdpLayoutModel pdpLayoutModel) {
        return newInstance(
                product,
                pdpLayoutModel.getBarcodeGenerationField(),
                pdpLayoutModel.getBarcodeTitle(),
                pdpLayoutModel.getBarcodeType(),
                null,
                pdpLayoutModel.getPdpItemIdProperty(),
                pdpLayoutModel.getPdpItemIdLabel());
    }

    /**
     * Takes the barcode settings from a barcode config; a non-empty itemId replaces the
     * label-and-property item line.
     */
    public static ProductBarCodeDialogFragment newInstance(@Nullable Product product,
                                                           ProductBarcodeConfig productBarcodeConfig,
                                                           String itemId) {
        return newInstance(
                product,
                productBarcodeConfig.getBarcodeGenerationField(),
                productBarcodeConfig.getBarcodeTitle(),
                productBarcodeConfig.getBarcodeType(),
                itemId,
                productBarcodeConfig.getProductPropertyName(),
                productBarcodeConfig.getLabelText());
    }

    /**
     * With a null product the arguments stay empty, so the dialog shows only labels with blank
     * values and requests no barcode.
     */
    private static ProductBarCodeDialogFragment newInstance(@Nullable Product product,
                                                            String barcodeGenerationField,
                                                            String barcodeTitle,
                                                            String barcodeType,
                                                            String itemId,
                                                            String productPropertyName,
                                                            String productPropertyLabel) {
        Bundle args = new Bundle();

        if (product != null) {

            // GTIN selects getGtin and MPN selects getMpn as the key; for any other field, null
            // included, the key is never stored and onCreateDialog reads it as "".
            if (GTIN_TYPE.equals(barcodeGenerationField)) {
                args.putString(EXTRA_BAR_KEY, product.getGtin());
            } else if (MPN_TYPE.equals(barcodeGenerationField)) {
                args.putString(EXTRA_BAR_KEY, product.getMpn());
            }

            args.putString(EXTRA_BAR_CODE_TITLE, barcodeTitle);
            args.putString(EXTRA_BAR_CODE_TYPE, barcodeType);

            args.putString(EXTRA_ITEM_ID, itemId);

            // The property value is looked up on the product by the configured attribute name,
            // while the label is stored as given.
            args.putString(EXTRA_ITEM_ID_PROPERTY, product.getAttrValue(productPropertyName));
            args.putString(EXTRA_ITEM_ID_LABEL, productPropertyLabel);
            args.putString(EXTRA_PRODUCT_NAME, product.getName());
            args.putString(EXTRA_PRODUCT_SIZE, product.getSize());
            args.putString(EXTRA_PRODUCT_COLOR, product.getColor());
            args.putString(EXTRA_PRODUCT_STYLE_NO, product.getProductID());
        }

        ProductBarCodeDialogFragment productBarCodeDialogFragment = new ProductBarCodeDialogFragment();
        productBarCodeDialogFragment.setArguments(args);
        return productBarCodeDialogFragment;
    }

    /**
     * Uses the configured font for every text view, bold italic for the title and name and normal
     * for the rest. It must run after ButterKnife.bind because it touches bound views.
     */
    private void updateFonts() {
        productBarcodeTitle.setTypeface(typeface, Typeface.BOLD_ITALIC);
        productName.setTypeface(typeface, Typeface.BOLD_ITALIC);
        productColor.setTypeface(typeface, Typeface.NORMAL);
        productSize.setTypeface(typeface, Typeface.NORMAL);
        productItemId.setTypeface(typeface, Typeface.NORMAL);
        productbarCodeKey.setTypeface(typeface, Typeface.NORMAL);
    }
}
