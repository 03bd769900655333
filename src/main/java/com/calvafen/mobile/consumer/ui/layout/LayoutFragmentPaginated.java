/*
 * Loads one layout by id through LayoutRepo, keeps the whole response, its parsed row array and
 * its options, and renders the rows a batch at a time. Each batch is a copy of the layout holding
 * only those rows, drawn by LayoutRenderer into its own FrameLayout. Batches are added from two
 * places: the scroll listener when the viewport nears the end, and a posted check after each batch
 * that keeps adding while the content does not reach far enough past the viewport. renderedRows is
 * the cursor both share; onViewCreated resets it, and onDestroyView cancels the pending request.
 */
package com.calvafen.mobile.consumer.ui.layout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutRenderer;
import com.calvafen.mobile.consumer.layouts.LayoutUiOptions;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layout tab whose layout options ask for pagination: the rows of the layout are rendered a page
 * at a time, the next page when the user scrolls near the end of what is shown.
 */
public class LayoutFragmentPaginated extends AbstractBaseFragment {
    private static final PsLog log = new PsLog(LayoutFragmentPaginated.class);
    private static final String ARG_LAYOUT_ID = "ARG_LAYOUT_ID";
    /**
     * With 12 rows the pages hold 5, 5 and 2 rows.
     */
    private static final int ROWS_PER_PAGE = 5;

    @Inject
    LayoutRepo layoutRepo;

    private LinearLayout pagesContainer;
    private View progressBar;
    /**
     * The full response is kept so that each page carries every other layout key unchanged.
     */
    private JSONObject layout;
    private JSONArray rows;
    private LayoutUiOptions layoutUiOptions;
    /**
     * Index of the first row not yet drawn; equal to rows.length() once everything is shown.
     */
    private int renderedRows = 0;
    private String requestTag;
    /**
     * One map is shared by every page's renderer call rather than one per page.
     */
    private final Map cellExpandedMap = new HashMap();

    public static LayoutFragmentPaginated makeInstance(String layoutId) {
        LayoutFragmentPaginated fragment = new LayoutFragmentPaginated();
        Bundle args = new Bundle();
        args.putString(ARG_LAYOUT_ID, layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_paginated, container, false);
        pagesContainer = view.findViewById(R.id.layout_pages_container);
        progressBar = view.findViewById(R.id.layout_progress_bar);
        NestedScrollView scrollView = view.findViewById(R.id.layout_nested_scroll_view);
        // The cast selects NestedScrollView's own listener type, since View also has a
        // setOnScrollChangeListener overload a lambda could match.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            View content = v.getChildAt(0);
            // Within one screen height of the end the next page is added.
            if (content != null && y + 2 * v.getHeight() >= content.getHeight()) {
                renderNextPage();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields outlive the view when it is destroyed and rebuilt, so the cursor and container
        // are reset; otherwise an old cursor could point past the rows and nothing would draw.
        renderedRows = 0;
        pagesContainer.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);
        requestTag = layoutRepo.getLayout(getArguments().getString(ARG_LAYOUT_ID), response -> {
            // The response can arrive after the fragment is detached, when its views and activity
            // must not be touched.
            if (!isAdded()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            try {
                layout = response;
                // LayoutJSON holds the row array as a string, so it is parsed a second time; a
                // missing key throws, which is logged, and nothing is rendered. LayoutOptions is
                // optional and defaults to an empty object.
                rows = new JSONArray(response.getString("LayoutJSON"));
                layoutUiOptions = new LayoutUiOptions(getMobileConfig(),
                        new JSONObject(response.optString("LayoutOptions", "{}")));
                renderNextPage();
            } catch (JSONException e) {
                log.e("Problem with paginated layout JSON", e);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels by the tag getLayout returned, so a response that is still pending does not
        // reach a fragment without a view.
        layoutRepo.cancelRequest(requestTag);
        super.onDestroyView();
    }

    /**
     * Each page is the layout with only its rows, rendered into a frame of its own.
     */
    private void renderNextPage() {
        // Returns when no data has loaded, every row is drawn, or the fragment has no activity, so
        // repeated scroll triggers after the end do nothing.
        if (rows == null || renderedRows >= rows.length() || getActivity() == null) {
            return;
        }
        try {
            JSONArray pageRows = new JSONArray();
            // Example: renderedRows 10 of 12 rows gives end 12, a last page of two.
            int end = Math.min(renderedRows + ROWS_PER_PAGE, rows.length());
            for (int i = renderedRows; i < end; i++) {
                pageRows.put(rows.get(i));
            }
            // The cursor moves before the page is built, so a later call never draws these rows
            // again, even if building this page fails.
            renderedRows = end;
            // Copied through a string round trip so that replacing LayoutJSON leaves the stored
            // layout with all its rows.
            JSONObject page = new JSONObject(layout.toString());
            // Kept as a string, the same form the response uses.
            page.put("LayoutJSON", pageRows.toString());
            FrameLayout pageFrame = new FrameLayout(getActivity());
            pagesContainer.addView(pageFrame);
            LayoutRenderer.updateLayoutView(getActivity(), getAnalyticsHelper(), pageFrame, page,
                    layoutUiOptions, cellExpandedMap, null, false, null,
                    getArguments().getString(ARG_LAYOUT_ID));
            // Posted so the check runs after the new page has been measured; checked at once, the
            // content height would still be the old one.
            pagesContainer.post(() -> {
                View root = getView();
                if (!isAdded() || root == null) {
                    return;
                }
                NestedScrollView scrollView = root.findViewById(R.id.layout_nested_scroll_view);
                View content = scrollView.getChildAt(0);
                // A page that leaves the end within one screen height gets the next page too.
                if (content != null && scrollView.getScrollY() + 2 * scrollView.getHeight() >= content.getHeight()) {
                    renderNextPage();
                }
            });
        } catch (JSONException e) {
            log.e("Problem with paginated layout JSON", e);
        }
    }

    @Override
    protected PsLog getLog() {
        return log;
    }
}
