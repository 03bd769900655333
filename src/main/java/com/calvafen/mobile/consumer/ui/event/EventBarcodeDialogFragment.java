/*
 * Shows an event's details together with a barcode or QR image built from its promotion code.
 * newInstance stores the Event and EventCode as JSON in the arguments, and onCreateView parses
 * them back. onViewCreated then fills or hides each section and renders the code image off the
 * main thread. The map and calendar taps open other apps, close dismisses the dialog, and onStop
 * disposes any pending image work.
 */
package com.calvafen.mobile.consumer.ui.event;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.events.Event;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.event.EventCode;
import com.calvafen.mobile.consumer.util.PSUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.annotation.Nonnull;

public class EventBarcodeDialogFragment extends DialogFragment {

    /**
     * Argument values are Gson JSON strings, so Event and EventCode only need to be
     * Gson-serializable, not Parcelable.
     */
    private static final String ARG_EVENT = "ARG_EVENT";
    private static final String ARG_EVENT_CODE = "ARG_EVENT_CODE";

    /**
     * A null event or code is written as the JSON text null, which Gson reads back as null in
     * onCreateView.
     */
    public static EventBarcodeDialogFragment newInstance(Event event, EventCode eventCode) {
        Bundle argument = new Bundle();
        Gson gson = new Gson();
        argument.putString(ARG_EVENT, gson.toJson(event));
        argument.putString(ARG_EVENT_CODE, gson.toJson(eventCode));
        EventBarcodeDialogFragment fragment = new EventBarcodeDialogFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @BindView(R.id.event_dialog_detail_image)
    ImageView barcodeImageView;
    @BindView(R.id.event_detail_about)
    TextView aboutTv;
    @BindView(R.id.event_detail_date)
    TextView dateTv;
    @BindView(R.id.event_detail_location)
    TextView locationTv;
    @BindView(R.id.event_detail_add_to_calendar)
    TextView addToCalender;
    @BindView(R.id.event_detail_view_map)
    TextView viewMap;
    @BindView(R.id.event_detail_about_header)
    View aboutHeader;
    @BindView(R.id.locationHeader)
    View locationHeaderContainer;
    @BindView(R.id.dateHeader)
    View dateHeaderContainer;
    @BindView(R.id.event_dialog_detail_title)
    TextView titleTv;
    @BindView(R.id.event_dialog_detail_title_header)
    View titleHeaderView;

    /**
     * Both fields are filled in onCreateView and stay null when the matching argument is missing
     * or empty.
     */
    private EventCode eventCode;
    private Event event;

    /**
     * Holds the barcode subscription so onStop can cancel it; clear() disposes it but leaves the
     * container usable.
     */
    @Nonnull
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_event_barcode, container);
        ButterKnife.bind(this, contentView);

        // Arguments are parsed right after binding, so event and eventCode are ready before
        // onViewCreated reads them.
        if (getArguments() != null) {
            Gson gson = new Gson();
            String eventJson = getArguments().getString(ARG_EVENT);
            if (!TextUtils.isEmpty(eventJson)) {
                event = gson.fromJson(eventJson, Event.class);
            }

            String eventCodeJson = getArguments().getString(ARG_EVENT_CODE);
            if (!TextUtils.isEmpty(eventCodeJson)) {
                eventCode = gson.fromJson(eventCodeJson, EventCode.class);
            }
        }

        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view instanceof ViewGroup) {
            MobileConfigManager.getInstance().getViewGroupStyler().applyStyles((ViewGroup) view);
        }

        // The image is attempted only when a promotion code exists; otherwise the image view keeps
        // the visibility set in the layout.
        if (eventCode != null && !TextUtils.isEmpty(eventCode.getPromotionCode())) {

            String promotionCode = eventCode.getPromotionCode();
            // A missing or empty code type falls back to "QR".
            String codeType = TextUtils.isEmpty(eventCode.getCodeType()) ? "QR" : eventCode.getCodeType();
            // 200 dp is converted to pixels for this context and used for both width and height,
            // so the requested image is square.
            final int size = LayoutUtils.dpToPx(200, getContext());

            // defer postpones the bitmap call until subscription, and subscribeOn(io) then runs it
            // on an IO thread wherever that operator sits in the chain. observeOn delivers the
            // result back on the main thread so the views can be touched.
            compositeDisposable.add(Observable.defer(() -> CalvaFenApplication.getBarCodeBitmap(codeType, promotionCode, size, size))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(bitmap -> {
                        // A null result hides the image view, and so does the error handler below,
                        // so no empty frame is left in the dialog.
                        if (bitmap == null) {
                            barcodeImageView.setVisibility(View.GONE);
                        } else {
                            barcodeImageView.setImageBitmap(bitmap);
                            barcodeImageView.setVisibility(View.VISIBLE);
                        }
            }, e -> barcodeImageView.setVisibility(View.GONE)));
        }

        // Without an event, every section keeps its layout defaults.
        if (event == null) return;

        // Each section follows the same rule: show the text when present, otherwise hide its
        // header, its value and any action link together.
        if (!TextUtils.isEmpty(event.getEventName())) {
            titleTv.setText(event.getEventName());
        } else {
            titleHeaderView.setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
        }

        String locationString = event.buildLocationString();
        if (!TextUtils.isEmpty(locationString)) {
            locationTv.setText(locationString);
            // The map and calendar links are colored blue only when their section has content.
            viewMap.setTextColor(Color.BLUE);
        } else {
            locationHeaderContainer.setVisibility(View.GONE);
            viewMap.setVisibility(View.GONE);
            locationTv.setVisibility(View.GONE);
        }

        String distributionDates = event.getDistributionDatesString(getContext());
        if (!TextUtils.isEmpty(distributionDates)) {
            dateTv.setText(distributionDates);
            addToCalender.setTextColor(Color.BLUE);
        } else {
            dateHeaderContainer.setVisibility(View.GONE);
            addToCalender.setVisibility(View.GONE);
            dateTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(event.getEventDescription())) {
            aboutTv.setText(event.getEventDescription());
        } else {
            aboutHeader.setVisibility(View.GONE);
            aboutTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null && dialog.getWindow() != null) {
            //Set the width to 90% of the screen
            int width = (int) (LayoutUtils.getScreenWidth() * .9);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            //Fully transparent background
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @OnClick(R.id.event_detail_view_map)
    public void mapOnClick() {
        // Skipped when the activity is gone. The geo URI with coordinates 0,0 and a q parameter
        // asks a map app to search for the location text.
        if (PSUtils.isActivityAlive(getActivity())) {
            final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + event.buildLocationString()));
            getActivity().startActivity(intent);
        }
    }

    @OnClick(R.id.event_detail_add_to_calendar)
    public void dateOnClick() {
        // The standard calendar insert intent opens a prefilled new event with start and end
        // times, title, description, location, busy status and the contact email as an invitee;
        // the user confirms it in the calendar app.
        Intent calendarIntent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getEventStartTime())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEventEndTime())
                .putExtra(CalendarContract.Events.TITLE, event.getEventName())
                .putExtra(CalendarContract.Events.DESCRIPTION, event.getEventDescription())
                .putExtra(CalendarContract.Events.EVENT_LOCATION, event.buildLocationString())
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                .putExtra(Intent.EXTRA_EMAIL, event.getContactEmail());
        startActivity(calendarIntent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing here keeps the barcode callback from touching views after the dialog has
        // stopped.
        compositeDisposable.clear();
    }

    @OnClick(R.id.event_dialog_cancel)
    public void cancelOnClick() {
        // Does not throw if the host has already saved its state.
        dismissAllowingStateLoss();
    }
}
