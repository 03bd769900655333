/*
 * Lets the user choose a region and language. It fetches the locale list, shows it through
 * RegionListAdapter and records the tapped region and locale. Regions with several locales open a
 * dialog to pick the language; until one is picked, the first locale kept on the adapter is used.
 * Apply writes both to preferences and restarts the app through a mobile-config reset. Cancel, or
 * apply with no row tapped, returns RESULT_CANCELED.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CountryModel;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSFacade;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

public class RegionPickerActivity extends AbstractBaseActivity {

  private View progressView;
  private ListView countriesView;
  /**
   * Set by RegionPickerActivity_MembersInjector during AndroidInjection.inject in onCreate.
   */
  @Inject PSFacade psFacade;
  List<CountryModel> regions;
  RegionListAdapter regionListAdapter;

  /**
   * -1 means no row holds the marker. selectedView is the row view that shows it.
   */
  int selectedPosition = -1;
  View selectedView;
  String selectedLocale;
  String selectedRegion;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so psFacade is set before startCountryListRequest uses
    // it.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    setTitle(getResources().getString(R.string.select_language));
    setContentView(R.layout.activity_region_picker);

    progressView = findViewById(R.id.progress);
    countriesView = (ListView) findViewById(R.id.regionView);
    LinearLayout linearLayout = (LinearLayout) findViewById(R.id.apply_region_menu);
    MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(linearLayout);
    startCountryListRequest();
  }

  private void startCountryListRequest() {
    // Views are wired only once the locale list arrives. On failure the progress view is hidden
    // and only the cancel button is wired.
    psFacade.callGetLocaleList(new ActivityViewListenerWrapper<>(this, response -> {
      if (progressView != null) {
        progressView.setVisibility(View.GONE);
      }
      regions = response.getCountries();
      // Starts as the index of the app's current region, or -1 if it is not listed. selectedView
      // is still null, so the first tap's removeSelected does nothing. Example: current region at
      // index 2 gives selectedPosition 2, but no marker is shown yet.
      selectedPosition = getSelectedPosition();
      regionListAdapter = new RegionListAdapter(getApplicationContext(), regions);
      countriesView.setAdapter(regionListAdapter);
      Button btn = (Button) findViewById(R.id.apply_button);
      btn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          setResultAndFinish();
        }
      });
      btn = (Button) findViewById(R.id.cancel_button);
      btn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          cancelAndFinish();
        }
      });
      countriesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
          // A tap moves the marker from the previous row to this one and records the region code.
          CountryModel cm = regions.get(position);
          if (selectedPosition != -1) {
            regionListAdapter.removeSelected(selectedView);
          }
          selectedPosition = position;
          regionListAdapter.setSelected(v);
          selectedView = v;
          selectedRegion = cm.region;
          if (cm.localesSupported.size() > 1) {
            // An empty locale marks that a language still has to be picked from the dialog. Until
            // one is, the region's first locale stands in for it.
            selectedLocale = "";
            regionListAdapter.selectedLocale = cm.localesSupported.get(0).locale;
            launchSelector(getBaseContext(), v, position);
          } else {
            // With exactly one locale, that locale is taken directly and no dialog opens.
            selectedLocale = cm.localesSupported.get(0).locale;
          }
        }
      });
    }), new PSErrorListener() {
      @Override
      public void onError(PSErrorResponse pSErrorResponse) {
        if (progressView != null) {
          progressView.setVisibility(View.GONE);
        }
        findViewById(R.id.cancel_button).setOnClickListener(v -> cancelAndFinish());
      }
    });

  }

  /**
   * Language names are built in the order of localesSupported, so the dialog's which index picks
   * the matching locale.
   */
  public void launchSelector(Context context, View view, int position) {
    final int index = position;
    final View v = view;
    CountryModel cm = regions.get(position);
    String[] languages = new String[cm.localesSupported.size()];
    for (int i = 0, s = cm.localesSupported.size(); i < s; i++) {
      languages[i] = cm.localesSupported.get(i).localeText;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(context.getResources().getString(R.string.select_language));
    builder.setItems(languages, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {

        // v is the tapped row. Its marker is shown again and its language line is set to the
        // chosen name.
        ImageView selectedMarker = (ImageView) v.findViewById(R.id.select_arrow_two);
        TextView languageView = (TextView) v.findViewById(R.id.language);

        selectedMarker.setVisibility(View.VISIBLE);
        languageView.setText(languages[which]);
        // Replaces the empty placeholder, so setResultAndFinish uses this choice rather than the
        // adapter's first locale.
        selectedLocale = regions.get(index).localesSupported.get(which).locale;
        ErrorHelper.alertUser(
            context.getResources().getString(R.string.selected) + languages[which]);
      }
    });
    builder.show();
  }

  private int getSelectedPosition() {
    // Compares each region code with the app's current region string and returns the first match.
    for (int i = 0; i < regions.size(); i++) {
      if (regions.get(i).region.equals(CalvaFenApplication.getInstance().getRegionString())) {
        return i;
      }
    }
    return -1;
  }

  final void setResultAndFinish() {
    // Applying before any row was tapped behaves like cancel, and nothing is written.
    if (selectedRegion == null) {
      cancelAndFinish();
      return;
    }
    if (selectedLocale == "") {
      // If the dialog closed without a choice, the region's first locale, kept on the adapter, is
      // stored.
      selectedLocale = regionListAdapter.selectedLocale;
    }
    // Locale and region go under the DevSettingsController keys. Region is set once a row has been
    // tapped.
    CalvaFenApplication.getPreferences()
        .edit()
        .putString("DevSettingsController.locale", selectedLocale)
        .putString("DevSettingsController.region", selectedRegion)
        .apply();
    // The reset intent is started in a new task that clears every existing activity of the task,
    // then this activity returns RESULT_OK.
    Intent i = WaitForMobileConfigActivity.makeResetMobileConfigIntent(this);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
        Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(i);
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Nothing is written to preferences on this path.
   */
  final void cancelAndFinish() {
    setResult(RESULT_CANCELED);
    finish();
  }
}
