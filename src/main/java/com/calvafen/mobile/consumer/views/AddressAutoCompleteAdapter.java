/*
 * Keeps its own copy of the predictions. updateResults replaces that copy, and getCount, getItem
 * and getView read it by position. The Filter copies the current list and then redraws, so typing
 * never narrows or reorders the supplied predictions.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of Places predictions for an address field. The predictions are looked up by the
 * field itself and handed in through updateResults, so the filter passes them through unchanged.
 */
public class AddressAutoCompleteAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater inflater;
    private final List<AutocompletePrediction> results = new ArrayList<>();

    public AddressAutoCompleteAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void updateResults(List<AutocompletePrediction> predictions) {
        // Cleared first, so a null or empty argument leaves no entries from the previous query.
        results.clear();
        if (predictions != null) {
            results.addAll(predictions);
        }
        // With nothing left, observers are told the data is invalid rather than merely changed.
        if (results.isEmpty()) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across calls to updateResults.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed in. Otherwise it inflates the platform one-line
        // drop-down layout, whose root is a TextView.
        TextView textView = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        textView.setText(getItem(position).getFullText(null));
        return textView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // performFiltering runs off the main thread, so it returns a snapshot copy.
                // publishResults does not read that copy and redraws from results instead.
                filterResults.values = new ArrayList<>(results);
                filterResults.count = results.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // A picked row puts into the field the same full, unstyled text that the row
                // shows.
                return ((AutocompletePrediction) resultValue).getFullText(null);
            }
        };
    }
}
