/*
 * Dialog that shows the address the user entered beside a list of suggested addresses and reports
 * the picked one to a host callback. newInstance serializes the entered address and the
 * suggestions to JSON in the arguments, together with an optional group number, and onCreateView
 * reads them back. onViewCreated inflates one option row per address, and every radio button goes
 * into rBList so that a tap checks only the tapped one. The first suggestion starts out chosen;
 * confirm sends chosenAddress and the group, or null for no group, to the listener resolved in
 * onAttach.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.views.AddressView;

import java.util.ArrayList;
import java.util.List;

public class VerifyAddressDialogFragment extends DialogFragment {
    /**
     * Argument keys; the two address keys hold JSON strings and the group key holds an int.
     */
    private static final String ENTERED_ADDRESS_KEY = "ENTERED_ADDRESS_KEY";
    private static final String ADDRESS_LIST_KEY = "ADDRESS_LIST_KEY";
    private static final String GROUP_KEY = "GROUP_KEY";

    /**
     * Resolved in onAttach from the context, then the activity, then the parent fragment;
     * attaching without any of these throws.
     */
    private VerifyAddressCallbacks listener;

    @BindView(R.id.entered_address)
    FrameLayout enteredAddressView;

    @BindView(R.id.list)
    LinearLayout optionAreaView;

    private CustomerAddressModel enteredAddress;
    private List<CustomerAddressModel> addressList;
    /**
     * Stays null until onViewCreated preselects the first suggestion or a click sets it; confirm
     * refuses to proceed while it is null.
     */
    private CustomerAddressModel chosenAddress = null;
    /**
     * Every option's radio button, entered address first; AddressOnClickListener walks this list
     * to leave only the tapped button checked.
     */
    private final List<RadioButton> rBList = new ArrayList<>();
    /**
     * Holds -1 after onCreateView when no group was passed, because getInt falls back to that
     * value.
     */
    private Integer group;

    public static VerifyAddressDialogFragment newInstance(Integer group,
                                                          CustomerAddressModel enteredAddress,
                                                          List<CustomerAddressModel> addressList) {
        Gson gson = new Gson();
        Bundle args = new Bundle();

        // Gson round-trips the models through strings, so the Bundle needs no Parcelable support
        // from them.
        String enteredAddressJSON = gson.toJson(enteredAddress);
        args.putString(ENTERED_ADDRESS_KEY, enteredAddressJSON);

        String addressListJSON = gson.toJson(addressList);
        args.putString(ADDRESS_LIST_KEY, addressListJSON);

        // A null group is left out and reads back later as -1.
        if(group != null)
            args.putInt(GROUP_KEY, group);

        VerifyAddressDialogFragment fragment = new VerifyAddressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof VerifyAddressCallbacks) {
            listener = (VerifyAddressCallbacks) context;
        } else if (getActivity() instanceof VerifyAddressCallbacks) {
            listener = (VerifyAddressCallbacks) getActivity();
        } else if (getParentFragment() instanceof VerifyAddressCallbacks) {
            listener = (VerifyAddressCallbacks) getParentFragment();
        } else {
            throw new IllegalStateException("Must implement listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_address_selector_dialog, container);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            Gson gson = new Gson();

            enteredAddress = gson.fromJson(
                    getArguments().getString(ENTERED_ADDRESS_KEY),
                    CustomerAddressModel.class);

            addressList = gson.fromJson(
                    getArguments().getString(ADDRESS_LIST_KEY),
                    new TypeToken<List<CustomerAddressModel>>() {}.getType());

            // -1 is the marker that confirmOnClick turns back into a null group.
            group = getArguments().getInt(GROUP_KEY, -1);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();

        final LayoutInflater inflater = getActivity().getLayoutInflater();

        View enteredAddressOptionView = inflater.inflate(R.layout.view_address_selector_address_option,
                optionAreaView,
                false);
        // This local shadows the bound FrameLayout field: this.enteredAddressView is the
        // container, and the local is the AddressView inside the row.
        final AddressView enteredAddressView = (AddressView) enteredAddressOptionView.findViewById(R.id.address_view);
        enteredAddressView.setAddress(enteredAddress);
        this.enteredAddressView.addView(enteredAddressOptionView);
        enteredAddressView.setName(enteredAddress);

        final RadioButton enteredAddressRB = (RadioButton) enteredAddressOptionView.findViewById(R.id.radio_button);
        rBList.add(enteredAddressRB);

        // Unless the config allows invalid addresses, the entered address is shown only for
        // reference, with a non-clickable row and a hidden radio, so only a suggestion can be
        // chosen.
        if (!mobileConfig.hasAllowInvalidAddress()) {
            enteredAddressOptionView.setClickable(false);
            enteredAddressRB.setVisibility(View.GONE);
        } else {

            enteredAddressView.setOnClickListener(new AddressOnClickListener(
                    enteredAddress,
                    enteredAddressRB));

            if(enteredAddressRB!=null)
                enteredAddressRB.setOnClickListener(new AddressOnClickListener(
                        enteredAddress,
                        enteredAddressRB));
        }

        // With no suggestions the error message is shown and nothing is preselected, so confirm
        // succeeds only if the entered address is selectable and has been tapped.
        if (addressList.isEmpty()) {
            view.findViewById(R.id.error_message).setVisibility(View.VISIBLE);
        }

        boolean setChosen = false;
        for (CustomerAddressModel address : addressList) {
            // Copies the name, address label, salutation and phone from the entered address onto
            // each suggestion, so the chosen model carries them back to the callback.
            address.setFirstName(enteredAddress.getFirstName());
            address.setLastName(enteredAddress.getLastName());
            address.setAddressName(enteredAddress.getAddressName());
            address.setSalutation(enteredAddress.getSalutation());
            address.setPhone(enteredAddress.getPhoneStr());

            View addressOptionView = inflater.inflate(R.layout.view_address_selector_address_option,
                    optionAreaView,
                    false);

            final AddressView addressView = (AddressView) addressOptionView.findViewById(R.id.address_view);
            addressView.setAddress(address);
            this.optionAreaView.addView(addressOptionView);
            addressView.setName(enteredAddress);

            RadioButton addressRB = (RadioButton) addressOptionView.findViewById(R.id.radio_button);

            // the first suggested address is preselected
            if(!setChosen) {
                addressRB.setVisibility(View.VISIBLE);
                addressRB.setChecked(true);
                setChosen = true;

                chosenAddress = address;
            }
            rBList.add(addressRB);

            addressView.setOnClickListener(new AddressOnClickListener(address, addressRB));
            addressRB.setOnClickListener(new AddressOnClickListener(address, addressRB));
        }

        // Styles are applied after all rows are added, so the inflated option rows are styled too.
        MobileConfigManager.getInstance().getViewGroupStyler().applyStyles((ViewGroup)view.getRootView());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if(dialog != null && dialog.getWindow() != null) {
            // The dialog is 90% of the screen width, for example 972 px on a 1080 px screen, with
            // a height that wraps its content.
            dialog.getWindow().setLayout(
                    (int) (LayoutUtils.getScreenWidth() * 0.9),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Handler for onclick events
     */
    @OnClick(R.id.confirm_button)
    public void confirmOnClick() {
        if (chosenAddress != null) {
            Integer addressGroup = null;
            // -1 means no group, so the callback receives null; a group of 2 is passed on as 2.
            if(!group.equals(-1))
                addressGroup = group;

            listener.addressChosen(chosenAddress, addressGroup);
            // Dismissing with state loss allowed means confirming after the host has saved its
            // state does not throw.
            dismissAllowingStateLoss();

        } else {
            ErrorHelper.alertUser(R.string.address_verification_not_chosen);
        }
    }

    /**
     * Shared by each row's address view and its radio button: a tap on either one records that
     * row's address as chosen and checks only its radio among rBList.
     */
    private final class AddressOnClickListener implements View.OnClickListener {
        private final CustomerAddressModel address;
        private final RadioButton radioButton;

        AddressOnClickListener(CustomerAddressModel address, RadioButton radioButton) {
            this.address = address;
            this.radioButton = radioButton;
        }

        public void onClick(View view) {
            chosenAddress = this.address;

            for (RadioButton rb : rBList) {
                // Views compare by identity here, so exactly one button in rBList matches.
                if (rb.equals(radioButton)) {
                    rb.setChecked(true);
                } else {
                    rb.setChecked(false);
                }
            }
        }
    }

    public interface VerifyAddressCallbacks {
        /**
         * The group is null when the dialog was created without one.
         */
        void addressChosen(CustomerAddressModel chosenAddress, Integer group);
    }
}
