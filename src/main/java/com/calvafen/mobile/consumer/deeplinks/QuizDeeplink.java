/*
 * Reads quiz settings from a quiz uri's query parameters and resource id, then either switches
 * MainActivity to a mapped tab or opens QuizLayoutActivity with those settings. A second
 * constructor builds a start-mode quiz for a layout id with fixed defaults. wouldGoTo compares
 * this link's layout id with the one MainActivity currently shows.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.QuizLayoutActivity;

public class QuizDeeplink extends DeepLink {

    private final String layoutID;
    private final String title;
    private final boolean hideActionBar;
    private final String event;
    private final String channel;
    private final boolean showTitleInActionBar;
    private boolean quizStart;
    private boolean singlePageQuiz;
    private String quizId;

    public QuizDeeplink(Uri uri) {
        if (!getResource(uri).equalsIgnoreCase("quiz")) {
            throw new IllegalArgumentException("Resource type isn't layout");
        }

        this.layoutID = uri.getQueryParameter("layout");
        this.title = uri.getQueryParameter("title");
        // Only the value 0 for n hides the action bar; absence leaves it shown.
        this.hideActionBar = "0".equalsIgnoreCase(uri.getQueryParameter("n"));
        this.event = uri.getQueryParameter("ae");
        this.channel = uri.getQueryParameter("qname");
        this.quizId = uri.getQueryParameter("quizId");
        // s must equal 1 to show the title in the action bar; any other value or absence leaves it
        // off.
        this.showTitleInActionBar = uri.getQueryParameter("s") != null && uri.getQueryParameter("s").equalsIgnoreCase("1");
        // The resource id picks the mode: start sets quizStart, singlepage sets singlePageQuiz,
        // both case-insensitive; any other or absent id leaves both false.
        if (getResourceID(uri) != null) {
            this.quizStart = getResourceID(uri).equalsIgnoreCase("start");
            if (!quizStart) {
                final String singlePage = getResourceID(uri);
                this.singlePageQuiz = singlePage.equalsIgnoreCase("singlepage");
            }
        }
    }

    /**
     * Defaults for a quiz started in code: start mode, hidden action bar, empty title and quiz id,
     * no event or channel.
     */
    public QuizDeeplink(String layoutID) {
        this.layoutID = layoutID;
        this.title = "";
        this.hideActionBar = true;
        this.quizStart = true;
        this.singlePageQuiz = false;
        this.event = null;
        this.channel = null;
        this.quizId = "";
        this.showTitleInActionBar = false;
    }

    @Override
    public Intent getIntent(Context context) {
        int tabPosition = MainActivity.getTabPositionByDeeplink(this);
        // A mapped tab wins and drops every quiz setting; only the standalone route carries them
        // to QuizLayoutActivity.
        if (tabPosition != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabPosition);
            return intent;
        } else {
            return QuizLayoutActivity.makeQuizLayoutIntent(context,
                    layoutID,
                    title,
                    quizStart,
                    singlePageQuiz,
                    event,
                    channel,
                    quizId,
                    showTitleInActionBar);
        }
    }

    @Override
    protected String getUriPart() {
        return "quiz";
    }

    @Override
    public boolean wouldGoTo(Activity activity) {
        if (activity instanceof MainActivity) {
            // A MainActivity matches only when its current layout id equals this link's, so a null
            // layoutID never matches there.
            return layoutID != null && layoutID.equals(((MainActivity) activity).getCurrentLayoutId());
        }
        // Any QuizLayoutActivity counts, whatever layout it shows.
        return activity.getClass() == QuizLayoutActivity.class;
    }

    public String getLayoutID() {
        return layoutID;
    }

    public String getTitle() {
        return title;
    }

    public boolean isQuizStart() {
        return quizStart;
    }

    public boolean isSinglePageQuiz() {
        return singlePageQuiz;
    }

    public String getEvent() {
        return event;
    }

    public String getChannel() {
        return channel;
    }

    public String getQuizId() {
        return quizId;
    }
}
