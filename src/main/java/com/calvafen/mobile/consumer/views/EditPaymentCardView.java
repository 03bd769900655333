/*
 * Edits a payment card, made of number, security code and a two-digit expiry month and year, and
 * converts it to and from CustomerCardModel. The number field is watched on every change: with
 * spaces removed it is tested as a PLCC number, and mobile config flags then decide whether the
 * code and expiry fields are shown. Input filters on the expiry fields reject months outside 1 to
 * 12 and two-digit years before the current one. getCard strips the spaces and adds 2000 to the
 * year, and validation runs on that model.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.FourDigitCardFormatWatcher;
import com.calvafen.mobile.consumer.views.basic.PSEditText;

import java.util.Calendar;

/**
 * A view that allows the user to edit payment card information to make
 * a card payment.
 */
public class EditPaymentCardView extends FrameLayout {

    /**
     * Added to the two-digit year in getCard, so 31 becomes 2031; setCard removes it again with
     * modulo 100.
     */
    private static final int MILLENIUM = 2_000;

    @BindView(R.id.card_number)
    EditText cardNumberEditText;

    @BindView(R.id.card_code)
    EditText cardCodeEditText;

    @BindView(R.id.expiration_month)
    PSEditText cardExpirationMonthEditText;

    @BindView(R.id.expiration_year)
    PSEditText cardExpirationYearEditText;

    @BindView(R.id.scan_button)
    ImageView scanButton;

    @BindView(R.id.expiration_divider) TextView expirationDivider;

    public EditPaymentCardView(Context context) {
        super(context);

        init();
    }

    public EditPaymentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Non-PLCC numbers show every field. For PLCC numbers the CVV and the whole expiry group,
     * divider included, are each hidden when the matching config flag marks them optional.
     */
    private void adjustOptionalFields(final String newCardNumber) {
        if (CalvaFenApplication.isPLCC(newCardNumber)) {
            if (MobileConfigManager.getInstance().getMobileConfig().isPlccCvvOptional()) {
                cardCodeEditText.setVisibility(GONE);
            } else {
                cardCodeEditText.setVisibility(VISIBLE);
            }

            if (MobileConfigManager.getInstance().getMobileConfig().isPlccExpiryOptional()) {
                expirationDivider.setVisibility(GONE);
                cardExpirationMonthEditText.setVisibility(GONE);
                cardExpirationYearEditText.setVisibility(GONE);
            } else {
                expirationDivider.setVisibility(VISIBLE);
                cardExpirationMonthEditText.setVisibility(VISIBLE);
                cardExpirationYearEditText.setVisibility(VISIBLE);
            }
        } else {
            cardCodeEditText.setVisibility(VISIBLE);
            expirationDivider.setVisibility(VISIBLE);
            cardExpirationMonthEditText.setVisibility(VISIBLE);
            cardExpirationYearEditText.setVisibility(VISIBLE);
        }
    }

    private void init() {
        inflate(getContext(), R.layout.view_edit_payment_card, this);

        // Binds the annotated fields; it must follow inflate because it looks the views up inside
        // this view.
        ButterKnife.bind(this);

        cardNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String newCardNumber = s.toString().replace(" ", "");
                adjustOptionalFields(newCardNumber);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cardNumberEditText.addTextChangedListener(new FourDigitCardFormatWatcher());

        // Builds the would-be text as current text plus typed text and keeps the input (returns
        // null) only if it can still lead to a year no earlier than now. One digit must be at
        // least the tens digit of the current two-digit year, two digits at least that year
        // itself, and a third digit or a non-number is dropped (returns empty). For a current
        // two-digit year of 37, typing 2 is dropped, 3 then 6 is dropped, and 3 then 9 is kept.
        cardExpirationYearEditText.addFilter((source, start, end, dest, dstart, dend) -> {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR) % 100;
            int currentTensPosition = currentYear / 10;
            int thisDigit;

            try {
                String fullNumber = dest.toString() + source.toString();
                thisDigit = Integer.parseInt(fullNumber);

                if (fullNumber.length() == 1) {
                    if (thisDigit < currentTensPosition ) {
                        return "";
                    }
                } else if (fullNumber.length() == 2) {
                    if (thisDigit < currentYear) {
                        return "";
                    }
                } else {
                    return "";
                }
            } catch(NumberFormatException nfe) {
                return "";
            }
            return null;
        });

        // Keeps the text only while it parses to 1 through 12: a leading 0 is dropped because 0 is
        // below 1, and 1 then 3 is dropped because 13 is above 12.
        cardExpirationMonthEditText.addFilter((source, start, end, dest, dstart, dend) -> {
            try {
                String fullNumber = dest.toString() + source.toString();
                int thisNumber = Integer.parseInt(fullNumber);
                if (thisNumber < 1 || thisNumber > 12) {
                    return "";
                }
            } catch(NumberFormatException nfe) {
                return "";
            }
            return null;
        });
    }

    public void setOnScanClickListener(final Runnable onClickListener) {
        scanButton.setOnClickListener(view -> onClickListener.run());
    }

    public void hideScanButton() {
        scanButton.setVisibility(GONE);
    }

    public void showScanButton() {
        scanButton.setVisibility(VISIBLE);
    }

    /**
     * Null parts of the card leave their fields untouched. A four-digit year is cut to its last
     * two digits, for example 2031 to 31, to fit the two-digit year field and its filter.
     */
    public void setCard(CustomerCardModel card) {
        if (card.getNumber() != null) {
            cardNumberEditText.setText(formatCardNumber(card.getNumber()));
        }
        if (card.getCvc() != null) {
            cardCodeEditText.setText(card.getCvc());
        }
        if (card.getExpirationMonth() != null) {
            cardExpirationMonthEditText.setText(Integer.toString(card.getExpirationMonth()));
        }
        Integer fullExpirationYear = card.getExpirationYear();
        if (fullExpirationYear != null) {
            if (fullExpirationYear.toString().length() == 4) {
                Integer partialExpirationYear = fullExpirationYear % 100;
                fullExpirationYear = partialExpirationYear;
            }
            cardExpirationYearEditText.setText(Integer.toString(fullExpirationYear));
        }
    }

    /**
     * Rebuilt from the fields on each call, with spaces stripped from the number. A month or year
     * that does not parse is left unset instead of failing.
     */
    public CustomerCardModel getCard() {
        final CustomerCardModel result = new CustomerCardModel();

        result.setNumber(cardNumberEditText.getText().toString().replace(" ", ""));
        result.setCvc(cardCodeEditText.getText().toString());

        try {
            result.setExpirationMonth(
                    Integer.parseInt(cardExpirationMonthEditText.getText().toString()));
        } catch (NumberFormatException ignored) {
            // do nothing
        }
        try {
            result.setExpirationYear(
                    Integer.parseInt(cardExpirationYearEditText.getText().toString()) + MILLENIUM);
        } catch (NumberFormatException ignored) {
            // Do nothing
        }

        // For a PLCC card, missing expiry values are filled with January of next year. This
        // default depends on the expiry-optional flag.
        if (result.isTypePLCC() && MobileConfigManager.getInstance().getMobileConfig().isPlccExpiryOptional()) {
            if (result.getExpirationMonth() == null) {
                result.setExpirationMonth(1);
            }
            if (result.getExpirationYear() == null) {
                result.setExpirationYear(Calendar.getInstance().get(Calendar.YEAR) + 1);
            }
        }

        return result;
    }

    /**
     * Checks number, then CVV, then expiry, alerting on the first one the model rejects and
     * returning true; false means the card passed.
     */
    public boolean maybeShowValidationError() {
        final CustomerCardModel card = getCard();

        if (!card.isValidNumber()) {
            ErrorHelper.alertUser(R.string.ui_invalid_number);
            return true;
        }
        if (!card.isValidCvc()) {
            ErrorHelper.alertUser(R.string.ui_invalid_cvv);
            return true;
        }
        if (!card.isValidExpiration()) {
            ErrorHelper.alertUser(R.string.ui_invalid_exp);
            return true;
        }
        return false;
    }

    /**
     * Inserts a space before each full group of four counted from the right, working leftward so
     * earlier indices stay valid; 16 digits give 4-4-4-4, 15 digits give 3-4-4-4, and four or
     * fewer digits come back unchanged.
     */
    private String formatCardNumber(String cardNumber) {
        if (cardNumber.length() < 4) {
            return cardNumber;
        }

        StringBuilder ccBuilder = new StringBuilder(cardNumber);
        for (int i = cardNumber.length() - 4; i > 0; i -= 4) {
            ccBuilder.insert(i, " ");
        }
        return ccBuilder.toString();
    }
}
