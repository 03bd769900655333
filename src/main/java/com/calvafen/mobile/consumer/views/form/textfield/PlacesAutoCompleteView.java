/*
 * Turns typed text into Google Places address predictions and, once a prediction is picked, into a
 * CustomerAddressModel for a registered listener. Each text change longer than three characters is
 * debounced, sent as a blocking predictions request on the io scheduler, and handed to the adapter
 * on the main thread. Picking a row fetches that place's ID and formatted address and then starts
 * a new session token. The formatted address is geocoded off the main thread, and the match is
 * converted and passed to the listener together with the group set through setListener.
 */
package com.calvafen.mobile.consumer.views.form.textfield;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.PlaceTypes;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.common.base.Strings;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.util.AddressHelper;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.views.AddressAutoCompleteAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlacesAutoCompleteView extends AppCompatAutoCompleteTextView {

    private static final PsLog log = new PsLog(PlacesAutoCompleteView.class);

    /**
     * Only the ID and the formatted address are requested; the geocoding step uses only the
     * formatted address.
     */
    private final List<Place.Field> placeDetailFields = Arrays.asList(Place.Field.ID,
            Place.Field.FORMATTED_ADDRESS);

    private Listener listener;
    /**
     * Passed back to the listener as the viewId argument, so one listener can tell several address
     * fields apart.
     */
    private Integer group;

    private PlacesClient placesClient;
    /**
     * Sent with the fetch-place request and replaced after each pick, so the next selection runs
     * under a fresh token; init also sets the first token on the predictions builder.
     */
    private AutocompleteSessionToken autocompleteSessionToken;
    private AddressAutoCompleteAdapter adapter;
    /**
     * One builder is reused for every query; getAutocomplete overwrites its query before each
     * build.
     */
    private FindAutocompletePredictionsRequest.Builder findAutoCompleteBuilder;

    private AdapterView.OnItemClickListener autocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // i is the position of the tapped adapter row. That row's place ID plus the two detail
            // fields make up the fetch request.
            FetchPlaceRequest request = FetchPlaceRequest.builder(adapter.getItem(i)
                    .getPlaceId(), placeDetailFields)
                    .setSessionToken(autocompleteSessionToken)
                    .build();

            // The token is swapped only after the request is built, so the request still carries
            // the token used while typing.
            autocompleteSessionToken = AutocompleteSessionToken.newInstance();

            placesClient.fetchPlace(request)
                    .addOnCompleteListener(updatePlaceDetailsCallback);

            // hideKeyboard takes an Activity, so the keyboard is hidden only when the row's
            // context is one.
            if (view.getContext() instanceof Activity) {
                PSUtils.hideKeyboard((Activity) view.getContext());
            }
        }

    };

    private OnCompleteListener<FetchPlaceResponse> updatePlaceDetailsCallback = new OnCompleteListener<FetchPlaceResponse>() {
        @Override
        public void onComplete(@NonNull Task<FetchPlaceResponse> task) {
            try {
                // getResult throws if the fetch failed. The catch below then drops the pick
                // without any message.
                Place fetchedPlace = task.getResult().getPlace();
                if (!TextUtils.isEmpty(fetchedPlace.getFormattedAddress())) {
                    Geocoder geocoder = new Geocoder(getContext());

                    // Geocoder does a blocking lookup, so it runs on the io scheduler and the
                    // result is handled on the main thread.
                    String formattedAddress = fetchedPlace.getFormattedAddress();
                    // The second argument caps the lookup at one matching Address.
                    Observable.fromCallable(() -> geocoder.getFromLocationName(formattedAddress, 1))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(possibleAddresses -> {
                                if (possibleAddresses.isEmpty()) {
                                    ErrorHelper.alertUser(R.string.ui_account_address_cant_get_address_err);
                                }

                                convertToCustomerAddressModel(possibleAddresses.get(0));
                            }, e -> {});
                }
            } catch (Exception e) {
                // the place or its address could not be fetched; ignored
            }
        }
    };

    public PlacesAutoCompleteView(Context context) {
        super(context);
        init();
    }

    public PlacesAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlacesAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors run this. It creates the Places client and the first session token,
     * and builds a predictions request limited to ADDRESS-type places.
     */
    private void init() {
        placesClient = Places.createClient(getContext());
        autocompleteSessionToken = AutocompleteSessionToken.newInstance();
        findAutoCompleteBuilder = FindAutocompletePredictionsRequest.builder()
                .setTypesFilter(Collections.singletonList(PlaceTypes.ADDRESS))
                .setSessionToken(autocompleteSessionToken);
        adapter = new AddressAutoCompleteAdapter(getContext());

        // bias the results to favor in the geolocation of the user
        if(!CalvaFenApplication.getInstance().latLongString.isEmpty()) {
            // latLongString is split on the comma: the first part becomes the latitude and the
            // second the longitude. For example, "37.5,-122.3" gives lat 37.5 and lng -122.3.
            String[] latLongStrings = CalvaFenApplication.getInstance().latLongString.split(",");
            double lat = Double.valueOf(latLongStrings[0]);
            double lng = Double.valueOf(latLongStrings[1]);

            // Both corners are the same point, so the bias rectangle is just the stored location.
            RectangularBounds bounds = RectangularBounds.newInstance(
                    new LatLng(lat, lng),
                    new LatLng(lat, lng)
            );

            findAutoCompleteBuilder.setLocationBias(bounds);
        }

        // The length filter runs before the debounce, so only texts of four or more characters are
        // sent, and only after 300 ms without further change. Typing "12 Ma" quickly therefore
        // fires one request for "12 Ma" rather than one per key.
        RxTextView.textChanges(this)
                .filter(text -> text.length() > 3)
                .debounce(300, TimeUnit.MILLISECONDS)
                .map(text -> text.toString())
                .subscribe(query -> Observable.defer(() -> Observable.just(performFilter(query)))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(predictions -> adapter.updateResults(predictions), e -> {}),
                        e -> {});

        this.setOnItemClickListener(autocompleteClickListener);

        // setAdapter attaches this instance. The prediction callback reads the adapter field only
        // when it runs, so predictions go to this same adapter.
        adapter = new AddressAutoCompleteAdapter(getContext());
        this.setAdapter(adapter);
    }

    /**
     * Returns an empty list for a null query; otherwise it returns whatever getAutocomplete gives,
     * unchanged.
     */
    private List<AutocompletePrediction> performFilter(String query) {
        List<AutocompletePrediction> results = new ArrayList<>();
        if(query != null) {
            results = getAutocomplete(query);
        }

        return results;
    }

    /**
     * Tasks.await blocks the calling thread for up to 60 seconds, which is why the caller runs it
     * on the io scheduler. A failed wait is only logged; if the task then holds no result,
     * getResult throws and null is returned.
     */
    private List<AutocompletePrediction> getAutocomplete(String query) {
        // Setting the query on the shared builder replaces the query from the previous call.
        findAutoCompleteBuilder.setQuery(query);
        Task<FindAutocompletePredictionsResponse> autocompletePredictions = placesClient.findAutocompletePredictions(findAutoCompleteBuilder.build());
        try {
            Tasks.await(autocompletePredictions, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            log.d(e.getMessage());
        }

        List<AutocompletePrediction> results = null;
        try {
            results = autocompletePredictions.getResult().getAutocompletePredictions();
        } catch(RuntimeExecutionException ignored) { }

        return results;
    }

    private void convertToCustomerAddressModel(Address possibleAddress) {
        CustomerAddressModel convertedAddressModel = new CustomerAddressModel.Builder()
                .setAddressLine1(Strings.nullToEmpty(possibleAddress.getSubThoroughfare()) + " " + Strings.nullToEmpty(possibleAddress.getThoroughfare()))
                .setCity(possibleAddress.getLocality())
                .setState(AddressHelper.getStateCodeFromStateName(Strings.nullToEmpty(possibleAddress.getAdminArea())))
                .setPostalCode(Strings.nullToEmpty(possibleAddress.getPostalCode()))
                .setCountry(Strings.nullToEmpty(possibleAddress.getCountryName()))
                .setCountryCode(Strings.nullToEmpty(possibleAddress.getCountryCode()))
                .build();

        // If no listener is registered, the converted address is dropped.
        if(listener != null) {
            listener.setAddressFromPlaces(convertedAddressModel, this.group);
        }
    }

    /**
     * addressType is kept as the group that is passed back with each converted address.
     */
    public void setListener(Listener listener, int addressType) {
        this.listener = listener;
        this.group = addressType;
    }

    /**
     * Implemented by the owner of the field. It receives each converted address, with viewId
     * carrying the group given to setListener.
     */
    public interface Listener {
        void setAddressFromPlaces(@NonNull CustomerAddressModel newAddress, @Nullable Integer viewId);
    }

}
