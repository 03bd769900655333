/*
 * Renders region rows for the region picker from a list of CountryModel. Each row shows the region
 * name and image, plus the language name only when the region has exactly one locale. Every newly
 * built row starts with its selection marker hidden. The picker then toggles the marker through
 * setSelected and removeSelected on the row views it keeps.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CountryModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LanguageModel;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import java.util.List;

public class RegionListAdapter extends ArrayAdapter<CountryModel> {
    /**
     * Used only to get the layout inflater for each row.
     */
    private final Context context;
    /**
     * selectedLocale is never assigned in this class: the picker sets it to the first locale of a
     * tapped region with several locales. Readers get null until then.
     */
    public String selectedLocale;
    /**
     * The same list is handed to the superclass, so positions in getView match adapter positions.
     */
    private List<CountryModel> list;

    public RegionListAdapter(
            Context context,
            List<CountryModel> countryModels) {
        super(context, R.layout.list_item_country, countryModels);

        this.context  = context;
        this.list     =  countryModels;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh row rather than reusing convertView. The row starts with its
        // marker hidden and its language line empty unless set below.
        View rowView = inflater.inflate(R.layout.list_item_country, parent, false);

        CountryModel cm    = list.get(position);
        TextView countryText  = (TextView) rowView.findViewById(R.id.country);
        TextView languageText = (TextView) rowView.findViewById(R.id.language);
        // A region with several locales leaves the language line blank here. The picker's dialog
        // fills it after a choice.
        if (cm.localesSupported.size() == 1) {
            languageText.setText(cm.localesSupported.get(0).localeText);
        }

        NetworkImageView imageView = (NetworkImageView) rowView.findViewById(R.id.image);
        ImageView selectedMarker = (ImageView) rowView.findViewById(R.id.select_arrow_two);
        selectedMarker.setVisibility(View.GONE);

        CountryModel item = list.get(position);
        countryText.setText(item.regionText);
        List<LanguageModel> langlist = item.localesSupported;
        String imageUrl = item.imageUrl;

        imageView.setImageUrl(imageUrl);


        return rowView;
    }
    /**
     * Both toggles ignore a null view; the picker passes null before any row has been tapped.
     */
    public void removeSelected(View v) {
        if (v == null) {
            return;
        }

        ImageView selectedMarker = (ImageView) v.findViewById(R.id.select_arrow_two);
        selectedMarker.setVisibility(View.GONE);
    }

    public void setSelected(View v) {
        if (v == null) {
            return;
        }

        ImageView selectedMarker = (ImageView) v.findViewById(R.id.select_arrow_two);
        selectedMarker.setVisibility(View.VISIBLE);
    }
}
