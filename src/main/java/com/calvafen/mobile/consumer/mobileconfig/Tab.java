/*
 * Reads one navigation tab entry from config JSON: ID, label, position, details, an optional deep
 * link, visibility, icon URL and any SubLayouts array. UI options are parsed from the
 * LayoutOptions string inside LayoutDetails, together with the global mobile config. Having
 * SubLayouts makes the tab a sub tab, which forces the nav bar hidden and never transparent. Tabs
 * sort by ascending position.
 */
package com.calvafen.mobile.consumer.mobileconfig;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.layouts.LayoutUiOptions;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tab implements Comparable<Tab> {

    private final String layoutId;
    private final String label;
    private final JSONObject details;
    private final Optional<String> optDeepLink;
    private final int position;
    private final LayoutUiOptions layoutUIOptions;
    private String visibility;
    private String url;
    private final JSONArray subTabs;

    public Tab(final JSONObject jsonObject) {
        this.layoutId = jsonObject.optString("LayoutID");
        this.label = jsonObject.optString("LayoutLabel");
        this.position= jsonObject.optInt("Position");
        this.details = jsonObject.optJSONObject("LayoutDetails");
        // A null fallback makes the Optional absent when the DeepLink key is missing.
        this.optDeepLink = Optional.fromNullable(jsonObject.optString("DeepLink", null));
        this.visibility = jsonObject.optString("Visibility");
        this.url = jsonObject.optString("LayoutIconURL");
        this.layoutUIOptions = createLayoutUIOptions(details);
        this.subTabs = jsonObject.optJSONArray("SubLayouts");
    }

    /**
     * Returns null when there are no details or when parsing throws, for example if LayoutOptions
     * is not valid JSON. A missing LayoutOptions becomes an empty object. The call to
     * getMobileConfig may start a local config load.
     */
    private LayoutUiOptions createLayoutUIOptions(final JSONObject layoutDetails) {
        if (layoutDetails == null) {
            return null;
        }
        try {
            final JSONObject layoutOptions = new JSONObject(
                    layoutDetails.optString(
                            "LayoutOptions",
                            "{}"));
            return new LayoutUiOptions(MobileConfigManager.getInstance().getMobileConfig(),
                    layoutOptions);
        } catch (final Exception e) {
            return null;
        }
    }

    public String getLayoutId() {
        return this.layoutId;
    }

    public String getLabel() {
        return this.label;
    }

    public String getVisibility() {
        return visibility;
    }

    public JSONObject getLayoutJson() {
        return details;
    }

    public Optional<String> getDeepLink() {
        return optDeepLink;
    }

    public int getPosition() {
        return position;
    }

    public boolean hasPagination() {
        return layoutUIOptions != null && layoutUIOptions.isPaginated();
    }

    public String getUrl() {
        return url;
    }

    public boolean isSubTab() { return subTabs != null; }

    public JSONArray getSubTabs() {
        return subTabs;
    }

    public boolean isHideNavBar() {
        // && binds before ||, so any sub tab hides the nav bar whatever its options say.
        return layoutUIOptions != null && layoutUIOptions.hideNavBar() || isSubTab();
    }

    public boolean hasTransparentNavBar() {
        return layoutUIOptions != null && layoutUIOptions.hasTransparentNavBar() && !isSubTab();
    }

    /**
     * Subtracting positions sorts ascending. For example, 3 compared to 5 gives -2, so the tab at
     * position 3 comes first.
     */
    @Override
    public int compareTo(Tab tab) {
        return this.position - tab.position;
    }
}
