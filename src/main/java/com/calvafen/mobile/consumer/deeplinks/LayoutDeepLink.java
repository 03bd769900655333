/*
 * Deep link for "layout" URIs of the form layout/<id>#<action>. It reads the title, modal flag,
 * "ae" event and layout group from the query. Intent selection tries three sources in order: an
 * assigned main-screen tab, then a layout JSON supplied at construction, then the layout id. Only
 * the URI constructor validates the host. The string and JSON constructors exist for layouts built
 * outside fromUri.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.layout.SingleLayoutActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

import org.json.JSONObject;

public class LayoutDeepLink extends DeepLink {
    private final String action;
    private final String layoutID;
    private final String title;
    private final String event;
    private final String layoutGroupId;
    /**
     * Set only by the JSON constructor; when non-null it makes getIntent ignore layoutID, title
     * and isModal.
     */
    private JSONObject layoutJson;

    /**
     * Stays false unless the URI constructor finds the "p" query value.
     */
    private boolean isModal;

    public LayoutDeepLink(Uri uri) {
        super();
        String resource = getResource(uri);
        if (!resource.equalsIgnoreCase("layout")) {
            throw new IllegalArgumentException("Resource type isn't layout");
        }

        this.action = getAction(uri);
        this.layoutID = getResourceID(uri);
        this.title = uri.getQueryParameter("title");
        // The layout is modal only when "p" equals "a", ignoring case. For example, "?p=A" gives
        // true, while "?p=b" or no "p" gives false.
        this.isModal = (uri.getQueryParameter("p") == null) ? false : uri.getQueryParameter("p").equalsIgnoreCase("a");
        this.event = uri.getQueryParameter("ae");
        this.layoutGroupId = uri.getQueryParameter("layoutGroupId");
    }

    public String getEvent() {
        return event;
    }

    /**
     * Construct a LayoutDeeplink with a given layout ID and no title
     */
    public LayoutDeepLink(String layoutID) {
        // The action is fixed to "view", so getUriPart gives "layout/<id>#view". isModal keeps its
        // default of false.
        this.action = "view";
        this.layoutID = layoutID;
        this.title = null;
        this.event = null;
        this.layoutGroupId = null;
    }

    /**
     * Construct a LayoutDeeplink backed by the given layout JSON
     */
    public LayoutDeepLink(Uri uri, JSONObject layoutJson) {
        // No host check here and no "p" parsing, so isModal stays false. Since getIntent uses the
        // JSON first, that flag would not be read anyway.
        this.action = getAction(uri);
        this.layoutID = getResourceID(uri);
        this.title = uri.getQueryParameter("title");
        this.event = uri.getQueryParameter("ae");
        this.layoutGroupId = uri.getQueryParameter("layoutGroupId");
        this.layoutJson = layoutJson;
    }

    @Override
    public Intent getIntent(Context context) {
        final int tabPosition = MainActivity.getTabPositionByDeeplink(this);
        if (tabPosition != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabPosition);
            return intent;
        }
        // The tab check comes first, so a layout with an assigned tab opens that tab even when
        // JSON was supplied.
        if (layoutJson != null) {
            return SingleLayoutActivity.makeViewLayoutIntentFromJson(context, layoutJson, event);
        }

        return SingleLayoutActivity.makeViewLayoutIntent(context, layoutID, title, isModal, event);
    }

    @Override
    protected String getUriPart() {
        return "layout/" + layoutID + "#" + action;
    }

    @Override
    public boolean wouldGoTo(Activity activity) {
        if (activity instanceof MainActivity) {
            // On the main screen, the match compares layout ids, so a null layoutID would throw
            // here. On any other activity, every SingleLayoutActivity counts as a match, whatever
            // layout it shows.
            return layoutID.equals(((MainActivity)activity).getCurrentLayoutId());
        } else {
            return activity.getClass() == SingleLayoutActivity.class;
        }
    }

    public String getLayoutID() {
        return layoutID;
    }

    public String getLayoutGroupId() {
        return layoutGroupId;
    }
}
