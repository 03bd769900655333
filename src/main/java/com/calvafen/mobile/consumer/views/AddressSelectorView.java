/*
 * Keeps its own list of saved addresses and an Optional selection. Every change to the selection
 * ends in showSelectedAddress, which shows either the AddressView or the placeholder. onClick
 * opens an AlertDialog whose rows are rebuilt from the list each time. Picking a row updates the
 * selection, then tells the listener. Delete icons appear only when the Context implements Host
 * and the mobile config allows them, and each delete goes through a confirm dialog.
 */
package com.calvafen.mobile.consumer.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.util.ErrorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the selected customer address, or a placeholder, and on click lets the user pick another
 * saved address, add one, or delete one through the Host.
 */
public class AddressSelectorView extends FrameLayout implements View.OnClickListener {

    /**
     * selected is always true in the calls made from this view. The listener may be null, and
     * every call site checks for that.
     */
    public interface OnAddressSelectorEntryClickedListener {
        void onAddressClicked(CustomerAddressModel addressModel, boolean selected);

        void onAddAddressClicked();
    }

    /**
     * Implemented by the Activity that holds the view; it deletes the address on the backend and
     * calls back with the new list.
     */
    public interface Host {
        void clickedDeleteAddress(CustomerAddressModel selectedAddress,
                                  Response.Listener<AddAddressResponse> successCallback,
                                  PSErrorListener errorCallback);
    }

    /**
     * setAddresses replaces this list without touching the selection or the shown address. A
     * reload therefore needs a separate reselect.
     */
    private final List<CustomerAddressModel> addresses = new ArrayList<>();
    /**
     * Absent means the placeholder shows. A present value need not be one of the saved addresses,
     * as with a guest address.
     */
    private Optional<CustomerAddressModel> selectedAddress = Optional.absent();
    private OnAddressSelectorEntryClickedListener onAddressSelectorEntryClickedListener;
    private AddressView addressView;
    private TextView placeholderTextView;

    public AddressSelectorView(Context context) {
        super(context);
        init();
    }

    public AddressSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The finds and the first showSelectedAddress must follow the inflate. The selection
        // starts absent, so the placeholder shows first.
        inflate(getContext(), R.layout.view_address_selector, this);
        addressView = findViewById(R.id.address_view);
        placeholderTextView = findViewById(R.id.address_placeholder);
        showSelectedAddress();
    }

    public void setAddresses(List<CustomerAddressModel> addressList) {
        addresses.clear();
        if (addressList != null) {
            addresses.addAll(addressList);
        }
    }

    public Optional<CustomerAddressModel> getSelectedAddress() {
        return selectedAddress;
    }

    /**
     * index must be within addresses, or get throws IndexOutOfBoundsException.
     */
    public void setSelectedAddressByIndex(int index) {
        selectedAddress = Optional.of(addresses.get(index));
        showSelectedAddress();
    }

    /**
     * Selects the address with the given id; an id that matches no address leaves the selection
     * as it is.
     */
    public void setSelectedAddressById(String addressId) {
        for (int i = 0; i < addresses.size(); i++) {
            // A null id matches nothing and leaves the selection as it is. If ids repeat, the
            // first match wins.
            if (addressId != null && addressId.equals(addresses.get(i).getAddressId())) {
                setSelectedAddressByIndex(i);
                return;
            }
        }
    }

    /**
     * A guest's address is not one of the saved ones; null shows the placeholder.
     */
    public void setSelectedGuestAddress(CustomerAddressModel address) {
        selectedAddress = Optional.fromNullable(address);
        showSelectedAddress();
    }

    /**
     * Drops the selection and shows the placeholder text.
     */
    public void setPlaceHolderTextAndVisibility() {
        selectedAddress = Optional.absent();
        showSelectedAddress();
    }

    public void setOnAddressSelectorEntryClickedListener(OnAddressSelectorEntryClickedListener listener) {
        onAddressSelectorEntryClickedListener = listener;
    }

    private void showSelectedAddress() {
        // When the selection is absent, orNull passes null, and AddressView clears its texts
        // before being hidden.
        addressView.setAddress(selectedAddress.orNull());
        addressView.setVisibility(selectedAddress.isPresent() ? VISIBLE : GONE);
        placeholderTextView.setVisibility(selectedAddress.isPresent() ? GONE : VISIBLE);
    }

    /**
     * With no saved address the add-address entry is taken at once, else the picker opens.
     */
    @Override
    public void onClick(View v) {
        // With no saved addresses no picker opens. If no listener is set, the click does nothing.
        if (addresses.isEmpty()) {
            if (onAddressSelectorEntryClickedListener != null) {
                onAddressSelectorEntryClickedListener.onAddAddressClicked();
            }
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.view_address_selector_dlg)
                .create();
        // The view is built after create, so the row handlers can dismiss this same dialog.
        dialog.setView(makeAlertView(dialog));
        dialog.show();
    }

    private View makeAlertView(AlertDialog dialog) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View alertView = View.inflate(getContext(), R.layout.view_address_selector_alert, null);
        View progressBar = alertView.findViewById(R.id.progressBar);
        LinearLayout addressList = alertView.findViewById(R.id.list);
        // Evaluated once per dialog. The Host cast in confirmDelete relies on this check, because
        // delete icons are wired only when it holds.
        boolean canDelete = getContext() instanceof Host
                && MobileConfigManager.getInstance().getMobileConfig().shouldShowDeletionIconAddresses();

        for (CustomerAddressModel address : addresses) {
            View addressOptionView = inflater.inflate(R.layout.view_address_selector_address_option,
                    addressList, false);
            AddressView optionAddressView = addressOptionView.findViewById(R.id.address_view);
            optionAddressView.setAddress(address);
            RadioButton radioButton = addressOptionView.findViewById(R.id.radio_button);
            // Compared with equals, so a selection equal to a saved address checks its radio
            // button even when it is a different object.
            radioButton.setChecked(selectedAddress.isPresent() && selectedAddress.get().equals(address));
            optionAddressView.setLabelFor(R.id.radio_button);

            // One listener serves both the address row and its radio button. Selection and display
            // change before the dialog closes and before the listener is told.
            View.OnClickListener listener = view -> {
                selectedAddress = Optional.of(address);
                showSelectedAddress();
                dialog.dismiss();
                if (onAddressSelectorEntryClickedListener != null) {
                    onAddressSelectorEntryClickedListener.onAddressClicked(address, true);
                }
            };
            optionAddressView.setOnClickListener(listener);
            radioButton.setOnClickListener(listener);

            if (canDelete) {
                ImageView deleteIcon = addressOptionView.findViewById(R.id.image);
                deleteIcon.setImageResource(R.drawable.ic_trash);
                deleteIcon.setVisibility(VISIBLE);
                deleteIcon.setOnClickListener(view -> confirmDelete(address, progressBar, dialog));
            }
            addressList.addView(addressOptionView);
        }

        // The add-address entry is always appended after every saved address.
        View addAddressOptionView = inflater.inflate(R.layout.view_address_selector_add_address_option,
                addressList, false);
        addAddressOptionView.setOnClickListener(view -> {
            dialog.dismiss();
            if (onAddressSelectorEntryClickedListener != null) {
                onAddressSelectorEntryClickedListener.onAddAddressClicked();
            }
        });
        addressList.addView(addAddressOptionView);
        return alertView;
    }

    private void confirmDelete(CustomerAddressModel address, View progressBar, AlertDialog pickerDialog) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.ui_account_manage_addresses_delete_confirm_dlg)
                .setNegativeButton(R.string.ui_account_manage_cards_delete_confirm_dlg_neg, null)
                .setPositiveButton(R.string.ui_account_manage_addresses_delete_confirm_dlg_pos, (d, which) -> {
                    // The spinner covers the wait for the Host's delete call, and both callbacks
                    // hide it again.
                    progressBar.setVisibility(VISIBLE);
                    ((Host) getContext()).clickedDeleteAddress(address, response -> {
                        // The response is not read here. addresses and the selection stay as they
                        // were until setAddresses or a selection setter is called again.
                        progressBar.setVisibility(GONE);
                        pickerDialog.dismiss();
                    }, new PSErrorListener() {
                        @Override
                        public void onError(PSErrorResponse psErrorResponse) {
                            // The base listener's handling runs first, then the spinner hides and
                            // the error alert shows. The picker stays open.
                            super.onError(psErrorResponse);
                            progressBar.setVisibility(GONE);
                            ErrorHelper.alertUser(R.string.view_address_selector_error_deleting);
                        }
                    });
                })
                .show();
    }
}
