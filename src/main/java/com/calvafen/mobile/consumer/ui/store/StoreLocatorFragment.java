/*
 * Runs a store search from one of several sources and ends each search in showStores or the error
 * listener. The sources are coordinates or a location string in the arguments, the last location
 * saved in preferences, a typed query, or a device fix. Both result paths rewrite the shared
 * stores list, which the list adapter and the map markers both read. The mode read from the
 * arguments decides whether a row tap goes to the host or toggles a checkbox whose state lives in
 * raffleStoreIds. Results arrive through facade callbacks that check statusTextView first, and the
 * map fragment is created only the first time the map is shown.
 */
package com.calvafen.mobile.consumer.ui.store;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreSearchResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreSearchResponseEntry;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleFacade;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleRequest;
import com.calvafen.mobile.consumer.v2.data.repo.stores.StoreFacade;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Store search by city / postal code or by the device location, shown as a list or on a map.
 * A tapped store goes to the host (StoreLocatorFragmentHost), which decides what a pick means. In
 * raffle mode stores are ticked instead and the raffle entry is sent from here.
 */
public class StoreLocatorFragment extends AbstractBaseFragment {
    private static final PsLog log = new PsLog(StoreLocatorFragment.class);

    /**
     * Passed as its name string under ARG_MODE. In this fragment only RAFFLE changes behaviour;
     * StoresActivity decides what a pick means for the other modes.
     */
    public enum Mode {
        LOCATOR,
        SET_MY_STORE,
        STORE_SELECT,
        CLICK_AND_COLLECT,
        PRODUCT_STOCK,
        RAFFLE
    }

    /**
     * Argument keys shared with StoresActivity, whose intent extras become this fragment's
     * arguments.
     */
    static final String ARG_MODE = "ARG_MODE";
    static final String ARG_LOCATION = "ARG_LOCATION";
    static final String ARG_LATITUDE = "ARG_LATITUDE";
    static final String ARG_LONGITUDE = "ARG_LONGITUDE";
    static final String ARG_PRODUCT_ID = "ARG_PRODUCT_ID";
    static final String ARG_QUANTITY = "ARG_QUANTITY";
    static final String ARG_PRICE = "ARG_PRICE";
    static final String ARG_SHIP_TO_STORE = "ARG_SHIP_TO_STORE";
    static final String ARG_RAFFLE_ID = "ARG_RAFFLE_ID";
    static final String ARG_VARIANT_GROUP_ID = "ARG_VARIANT_GROUP_ID";
    /**
     * Preferences key for the last typed location, restored when the fragment opens without
     * location arguments.
     */
    private static final String LAST_STORE_SEARCH_LOCATION = "LAST_STORE_SEARCH_LOCATION";
    /**
     * Matched in onRequestPermissionsResult to resume the device-location search.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 12;

    @Inject
    StoreFacade storeFacade;
    @Inject
    RaffleFacade raffleFacade;

    SearchView searchView;
    ImageView currentLocationButton;
    ImageView switchToMapButton;
    ImageView switchToListButton;
    TextView statusTextView;
    View embeddedActionbar;
    RecyclerView recyclerView;
    TextView raffleInstructionContainer;
    View raffleSubmitButton;

    private Unbinder unbinder;
    private StoreLocatorFragmentHost host;
    private Mode mode = Mode.LOCATOR;
    /**
     * Shared source for the adapter and the map markers; it is cleared and refilled on every
     * result or error.
     */
    private final List<StoreSearchResponseEntry> stores = new ArrayList<>();
    /**
     * Ids of ticked stores in raffle mode. LinkedHashSet keeps tick order and drops duplicates,
     * and the set is not cleared by new results, so ticks survive a new search.
     */
    private final Set<String> raffleStoreIds = new LinkedHashSet<>();
    private final StoreAdapter adapter = new StoreAdapter();
    /**
     * The last searched location: the typed text, or "lat,long" for a device fix (for example
     * "48.85,2.35"). It is only read by getLocationForAnalytic.
     */
    private String lastLocation;
    /**
     * Null until showMap first shows the map; updateMap treats null as nothing to draw.
     */
    private SupportMapFragment mapFragment;
    private View mapContainer;

    public static StoreLocatorFragment makeInstance() {
        StoreLocatorFragment fragment = new StoreLocatorFragment();
        // Empty arguments make getMode fall back to LOCATOR, and onViewCreated then restores the
        // saved location or shows the prompt.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    static Mode getMode(Bundle args) {
        String mode = args == null ? null : args.getString(ARG_MODE);
        // Missing arguments or a missing mode give LOCATOR; a string that is not a Mode name makes
        // valueOf throw.
        return mode == null ? Mode.LOCATOR : Mode.valueOf(mode);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the facades are set before any lifecycle search
        // uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // host stays null when the activity does not implement the interface, and row taps outside
        // raffle mode then do nothing.
        if (context instanceof StoreLocatorFragmentHost) {
            host = (StoreLocatorFragmentHost) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_locator, container, false);
        unbinder = ButterKnife.bind(this, view);
        mapContainer = view.findViewById(R.id.store_map_container);
        // Mode is read before the adapter binds any row, since every bind reads it.
        mode = getMode(getArguments());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        embeddedActionbar.setVisibility(View.VISIBLE);

        // The raffle instructions and submit button appear only in raffle mode.
        boolean raffle = mode == Mode.RAFFLE;
        raffleInstructionContainer.setVisibility(raffle ? View.VISIBLE : View.GONE);
        raffleSubmitButton.setVisibility(raffle ? View.VISIBLE : View.GONE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchByLocation(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView; only submit starts a
                // search.
                return false;
            }
        });
        // The location button goes through the permission check before any device fix.
        currentLocationButton.setOnClickListener(v -> searchByDeviceLocation());
        switchToMapButton.setOnClickListener(v -> showMap(true));
        switchToListButton.setOnClickListener(v -> showMap(false));
        // Starts in list mode; the map fragment is not created until the user switches.
        showMap(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Start-up source, first match wins: both coordinates, then a non-empty location argument,
        // then the saved location, else a prompt. Both coordinate keys are required, so a latitude
        // without a longitude falls through.
        if (args.containsKey(ARG_LATITUDE) && args.containsKey(ARG_LONGITUDE)) {
            searchByLatLong(args.getDouble(ARG_LATITUDE), args.getDouble(ARG_LONGITUDE));
        } else if (!TextUtils.isEmpty(args.getString(ARG_LOCATION))) {
            searchView.setQuery(args.getString(ARG_LOCATION), false);
            searchByLocation(args.getString(ARG_LOCATION));
        } else {
            // Only searchByLocation saves this value, so coordinate searches are never restored
            // here.
            String saved = CalvaFenApplication.getPreferences().getString(LAST_STORE_SEARCH_LOCATION, null);
            if (!TextUtils.isEmpty(saved)) {
                searchView.setQuery(saved, false);
                searchByLocation(saved);
            } else {
                statusTextView.setText(R.string.store_locator_enter_location);
                statusTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private String getProductId() {
        return getArguments() == null ? null : getArguments().getString(ARG_PRODUCT_ID);
    }

    private boolean isShipToStoreOnly() {
        // Forwarded with both search calls. It is false when there are no arguments or the flag is
        // absent.
        return getArguments() != null && getArguments().getBoolean(ARG_SHIP_TO_STORE);
    }

    private void searchByLocation(String location) {
        // Empty text returns before anything is saved, so the stored last location is never
        // blanked.
        if (TextUtils.isEmpty(location)) {
            return;
        }
        lastLocation = location;
        // Saved before the request runs, so even a failed search is restored next time.
        CalvaFenApplication.getPreferences().edit().putString(LAST_STORE_SEARCH_LOCATION, location).apply();
        sendStoreSearchLocationAnalytic(location);
        showSearching();
        // Success goes through ActivityViewListenerWrapper to showStores, and failures go to a new
        // error listener. The product id is null when the arguments carry none.
        storeFacade.callStoreSearchByLocation(isShipToStoreOnly(), location, getProductId(),
                new ActivityViewListenerWrapper<>(this, this::showStores), searchErrorListener());
    }

    /**
     * Coordinate searches are not saved to preferences and send no location analytic.
     */
    private void searchByLatLong(double latitude, double longitude) {
        showSearching();
        storeFacade.callStoreSearchByLatLong(isShipToStoreOnly(), latitude, longitude, getProductId(),
                new ActivityViewListenerWrapper<>(this, this::showStores), searchErrorListener());
    }

    @SuppressLint("MissingPermission")
    private void searchByDeviceLocation() {
        // Without the fine-location permission this requests it and returns;
        // onRequestPermissionsResult calls this method again once it is granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }
        LocationServices.getFusedLocationProviderClient(requireActivity()).getLastLocation()
                .addOnSuccessListener(location -> {
                    // isAdded guards the async callback, so a fix that arrives after the fragment
                    // is detached does nothing. A null last-known location shows an alert instead.
                    if (location != null && isAdded()) {
                        lastLocation = location.getLatitude() + "," + location.getLongitude();
                        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(
                                new AnalyticsEvent("STORE_LOCATOR", Category.STORE, Action.STORE_LOCATOR_AUTO, "", 0));
                        searchByLatLong(location.getLatitude(), location.getLongitude());
                    } else if (isAdded()) {
                        ErrorHelper.alertUser(R.string.store_locator_no_location);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result array is ignored, and the user can tap the button again.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            searchByDeviceLocation();
        }
    }

    private PSErrorListener searchErrorListener() {
        return new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse error) {
                // The null check on the status view stops a response that arrives without a bound
                // view from touching the list or map.
                if (statusTextView == null) {
                    return;
                }
                // Errors clear old results from both list and map, so stale stores are not shown
                // beside the message.
                stores.clear();
                adapter.notifyDataSetChanged();
                updateMap();
                // Uses the server's message when it has one, else a generic error string.
                if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                    statusTextView.setText(error.getErrorMessage());
                } else {
                    statusTextView.setText(R.string.store_locator_search_error);
                }
                statusTextView.setVisibility(View.VISIBLE);
            }
        };
    }

    private void showSearching() {
        statusTextView.setText(R.string.store_locator_searching);
        statusTextView.setVisibility(View.VISIBLE);
    }

    private void showStores(StoreSearchResponse response) {
        if (statusTextView == null) {
            return;
        }
        stores.clear();
        if (response != null && response.getStores() != null) {
            stores.addAll(response.getStores());
        }
        adapter.notifyDataSetChanged();
        // The no-stores text is set on every result but shown only when the list is empty, so any
        // non-empty result hides the searching message.
        statusTextView.setText(R.string.store_locator_no_stores);
        statusTextView.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
        updateMap();
    }

    /**
     * Toggles buttons, list and map container together, so exactly one of list or map is visible.
     */
    private void showMap(boolean map) {
        switchToMapButton.setVisibility(map ? View.GONE : View.VISIBLE);
        switchToListButton.setVisibility(map ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(map ? View.GONE : View.VISIBLE);
        mapContainer.setVisibility(map ? View.VISIBLE : View.GONE);
        if (map && mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            // Added to the child fragment manager once; later switches only change visibility.
            getChildFragmentManager().beginTransaction().replace(R.id.store_map_container, mapFragment).commit();
        }
        // Also draws the current results onto a map that has just been created.
        updateMap();
    }

    private void updateMap() {
        if (mapFragment == null) {
            return;
        }
        // The map arrives once ready. All markers are cleared and redrawn from stores, skipping
        // any store without both coordinates.
        mapFragment.getMapAsync(googleMap -> {
            googleMap.clear();
            for (StoreSearchResponseEntry entry : stores) {
                StoreModel store = entry.getStore();
                if (store != null && store.getLatitude() != null && store.getLongitude() != null) {
                    googleMap.addMarker(new MarkerOptions().position(store.getLatLng()).title(store.getName()));
                }
            }
        });
    }

    public void onRaffleSubmitOnClick() {
        // With no ticked store, submitting only shows an alert.
        if (raffleStoreIds.isEmpty()) {
            ErrorHelper.alertUser(R.string.raffle_select_store);
            return;
        }
        Bundle args = requireArguments();
        // Profile names that are absent are passed as null.
        RaffleRequest.Builder builder = new RaffleRequest.Builder()
                .setRaffleId(args.getString(ARG_RAFFLE_ID))
                .setProductId(args.getString(ARG_PRODUCT_ID))
                .setVariantGroupId(args.getString(ARG_VARIANT_GROUP_ID))
                .setFirstName(UserAccountController.getFirstNameFromProfile().orNull())
                .setLastName(UserAccountController.getLastNameFromProfile().orNull())
                .setEntryStatus("ENTERED");
        // Ticked store ids are added in the order they were ticked.
        for (String storeId : raffleStoreIds) {
            builder.addStore(storeId);
        }
        showProgressView();
        // On success the host activity finishes with RESULT_OK, after a check that it is still
        // alive. On failure only the progress view is hidden, so the ticks stay for another try.
        raffleFacade.enterRaffle(UserAccountController.getUserCustomerIdOrBlank(), builder.build(), ignore -> {
            hideProgressView();
            if (PSUtils.isActivityAlive(getActivity())) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }, new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                hideProgressView();
            }
        });
    }

    public void sendStoreSearchLocationAnalytic(String location) {
        if (TextUtils.isEmpty(location)) {
            return;
        }
        // Sent for each typed location search, with the text as the event label.
        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(
                new AnalyticsEvent("STORE_LOCATOR", Category.STORE, Action.ZIPCODE_LOOKUP, location, 0));
    }

    /**
     * Null before any search has run in this fragment instance.
     */
    public String getLocationForAnalytic() {
        return lastLocation;
    }

    @Override
    public PsLog getLog() {
        return log;
    }

    private class StoreAdapter extends RecyclerView.Adapter<StoreViewHolder> {
        @NonNull
        @Override
        public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_store, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
            // Stock text is hidden when absent, and the distance line is left empty when the store
            // has none.
            StoreSearchResponseEntry entry = stores.get(position);
            StoreModel store = entry.getStore();
            holder.name.setText(store.getName());
            holder.address.setText(PSUtils.raffleStoreFormat(store));
            String stock = entry.getInventoryText().orNull();
            holder.stock.setText(stock);
            holder.stock.setVisibility(TextUtils.isEmpty(stock) ? View.GONE : View.VISIBLE);
            holder.distance.setText(store.getDistance() == null ? null
                    : getString(R.string.store_locator_distance, store.getDistance()));
            boolean raffle = mode == Mode.RAFFLE;
            holder.check.setVisibility(raffle ? View.VISIBLE : View.GONE);
            // The old listener is removed before setChecked, so restoring a recycled row's state
            // cannot add or remove ids. A listener bound to this row's store is then attached.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(raffleStoreIds.contains(store.getId()));
            holder.check.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    raffleStoreIds.add(store.getId());
                } else {
                    raffleStoreIds.remove(store.getId());
                }
            });
            // In raffle mode a row tap toggles the checkbox, which updates raffleStoreIds through
            // its listener. Otherwise the tap is logged and handed to the host.
            holder.itemView.setOnClickListener(v -> {
                if (raffle) {
                    holder.check.toggle();
                } else if (host != null) {
                    CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(
                            new AnalyticsEvent("STORE_LOCATOR", Category.STORE, Action.CLICK_STORE_DETAIL, store.getName(), 0));
                    host.onStoreClicked(store);
                }
            });
        }

        @Override
        public int getItemCount() {
            return stores.size();
        }
    }

    /**
     * Holds the row views, looked up once per inflated row.
     */
    private static class StoreViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final TextView distance;
        final TextView stock;
        final CheckBox check;

        StoreViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.store_item_name);
            address = itemView.findViewById(R.id.store_item_address);
            distance = itemView.findViewById(R.id.store_item_distance);
            stock = itemView.findViewById(R.id.store_item_stock);
            check = itemView.findViewById(R.id.store_item_check);
        }
    }
}
