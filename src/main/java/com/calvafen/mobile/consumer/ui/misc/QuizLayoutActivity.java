/*
 * Shows a quiz layout in a LayoutFragment, configured from the intent extras that
 * makeQuizLayoutIntent writes. If the layout id maps to a main tab, it forwards to MainActivity
 * with that tab instead. Back and the exit menu item each send an analytics event and then go
 * through showQuizExit. showQuizExit either asks for confirmation before returning to MainActivity
 * or opens a configured exit layout. The title read from the extras feeds both the fragment and
 * the current-screen name.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.google.common.base.Strings;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartIconHelper;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment;
import com.calvafen.mobile.consumer.ui.layout.SingleLayoutActivity;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;

import java.util.HashMap;
import java.util.Map;

public class QuizLayoutActivity extends AbstractStyledActivity {

  /**
   * When this flag is true, getActivityTitle falls back to the channel extra if no title was
   * given.
   */
  private static final String EXTRA_SHOW_TITLE_ACTIONBAR = "EXTRA_SHOW_TITLE_ACTION_BAR";

  private static final String EXTRA_QUIZ_ID = "ARG_QUIZ_ID";
  private static final String EXTRA_LAYOUT_ID = "LayoutID";
  private static final String EXTRA_TITLE = "Title";

  private static final String QUIZ_START = "QStart";
  private static final String ARG_CHANNEL = "ARG_CHANNEL";
  private static final String ARG_EVENT = "ARG_EVENT";

  private static final String SINGLE_PAGE_QUIZ = "QSinglePage";
  private MenuItem savedMenu = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle extras = getIntent().getExtras();
    // Any value other than -1 means MainActivity shows this layout as a tab. The user is sent
    // there with "TabNumber" set, and this activity finishes before inflating anything.
    int tabNumber = MainActivity.getTabPosition(extras.getString(EXTRA_LAYOUT_ID));
    if (tabNumber != -1) {
      Intent activityMainIntent = new Intent(this, MainActivity.class);

      activityMainIntent.putExtra("TabNumber", tabNumber);
      startActivity(activityMainIntent);
      finish();
      return;
    }
    String layoutId = getIntent().getStringExtra(EXTRA_LAYOUT_ID);
    // Without a layout id there is nothing to show, so the activity closes at once.
    if (layoutId == null || layoutId.isEmpty()) {
      finish();
      return;
    }
    setContentView(R.layout.activity_misc_single_layout);
    // Flags and ids come straight from the extras: a missing boolean reads as false and a missing
    // string as null.
    LayoutFragment layoutFragment =
        LayoutFragment.createQuizInstance(
            getIntent().getStringExtra(EXTRA_LAYOUT_ID),
            getActivityTitle(),
            extras.getBoolean(QUIZ_START),
            extras.getBoolean(SINGLE_PAGE_QUIZ),
            extras.getString(ARG_EVENT),
            extras.getString(ARG_CHANNEL),
            extras.getString(EXTRA_QUIZ_ID));
    // The fragment is only added on a fresh start. After recreation the fragment manager restores
    // the existing one.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.layout_container, layoutFragment).commit();
    }
  }

  @Override public void onBackPressed() {
    // A channel equal to "style request", ignoring case, logs a chat-exit event. Any other
    // channel, or none, logs a quiz-back event.
    if ((getIntent().getStringExtra(ARG_CHANNEL) != null &&
        "style request".equalsIgnoreCase(getIntent().getStringExtra(ARG_CHANNEL)))) {
       CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(new AnalyticsEvent("Style Chat > Cancel",
          Category.NAVIGATION, Action.CHAT_CONVERSATION_EXITED,  "", 0));
    } else {
      CalvaFenApplication.getInstance()
          .getAnalyticsHelper()
          .sendEvent(new AnalyticsEvent("Style Quiz > Back", Category.NAVIGATION,
              Action.NAVIGATE_BACK_IN_QUIZ, "", 0));
    }
    // super.onBackPressed is not called, so back never closes the activity directly. Leaving goes
    // through showQuizExit.
    showQuizExit();
  }

  @Override protected void onResume() {
    super.onResume();
    if (savedMenu != null) {
      CartIconHelper.setUpCartIcon(this, savedMenu);
    }
  }

  @Override protected String getActivityTitle() {
    Bundle bundle = getIntent().getExtras();
    // With the flag set, the title extra is used, or else the channel, and null becomes "".
    // Example: flag true, no title, channel "style request" gives "style request". Without the
    // flag, the result is the title or "".
    if (bundle != null && bundle.getBoolean(EXTRA_SHOW_TITLE_ACTIONBAR, false)) {
      return (Strings.nullToEmpty(bundle.getString(EXTRA_TITLE, bundle.getString(ARG_CHANNEL))));
    } else {
      return bundle != null ? bundle.getString(EXTRA_TITLE, "") : "";
    }
  }

  @Override protected String getCurrentScreen() {
    String title = getActivityTitle();
    return title == null ? "LAYOUT" : title;
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.main, menu);
    // All standard actions are hidden. Exit is shown unless the quiz is a single-page quiz.
    menu.findItem(R.id.action_store_locator).setVisible(false);
    menu.findItem(R.id.action_cart).setVisible(false);
    menu.findItem(R.id.action_search).setVisible(false);
    menu.findItem(R.id.action_profile).setVisible(false);
    menu.findItem(R.id.action_exit)
        .setVisible(!getIntent().getExtras().getBoolean(SINGLE_PAGE_QUIZ, false));
    MenuItem shareButton = menu.findItem(R.id.action_share);
    // The share item is looked up separately and only hidden if the inflated menu contains it.
    if (shareButton != null) {

      shareButton.setVisible(false);
    }
    return true;

  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_exit) {
      // The exit prompt is shown first, then the event is sent. previousPage is added to the event
      // data only when it is set.
      showQuizExit();

      Map<Object, Object> data = new HashMap<>();
      if (previousPage != null) {
        data.put(Property.PREV_PAGEVIEW_PROP, previousPage);
      }
      data.put(Property.PAGE_CATEGORY_VALUE, "Style Quiz > Close");

      CalvaFenApplication.getInstance()
          .getAnalyticsHelper()
          .sendEventWithData(new AnalyticsEvent("Style Quiz > Close", Category.NAVIGATION,
              Action.EXIT_QUIZ_CONFIRMATION, "", 0), data);
    }
    // The superclass still gets every item, including exit, so its own handling runs as well.
    return super.onOptionsItemSelected(item);
  }

  private void showQuizExit() {
    // A null or empty exit layout id gives a yes/no dialog. Yes returns to MainActivity with
    // CLEAR_TOP, which removes activities above it, and finishes this one. No dismisses the
    // dialog. Otherwise the exit layout opens in SingleLayoutActivity and this activity stays
    // beneath it.
    if (TextUtils.isEmpty(getMobileConfig().getQuizExitLayoutId())) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(R.string.exit_confirmation);
      builder.setPositiveButton(R.string.yes, (dialog, which) -> {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
      });
      builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
      builder.create().show();
    } else {
      startActivity(
          SingleLayoutActivity.makeViewLayoutIntent(this, getMobileConfig().getQuizExitLayoutId(),
              "", true, null));
    }
  }

  /**
   * Quiz id and title are put only when non-null, so the readers' defaults apply when they are
   * absent. The other extras are always put, and channel and event may be null.
   */
  public static Intent makeQuizLayoutIntent(Context context, String layoutId, String title,
      boolean isQStart, boolean isSinglePage, String event, String channel,
      String quizId, boolean showTitle) {
    Intent intent = new Intent(context, QuizLayoutActivity.class);
    if (quizId != null) {
      intent.putExtra(EXTRA_QUIZ_ID, quizId);
    }
    if (title != null) {
      intent.putExtra(EXTRA_TITLE, title);
    }

    intent.putExtra(EXTRA_LAYOUT_ID, layoutId)
        .putExtra(QUIZ_START, isQStart)
        .putExtra(SINGLE_PAGE_QUIZ, isSinglePage)
        .putExtra(ARG_CHANNEL, channel)
        .putExtra(ARG_EVENT, event)
        .putExtra(EXTRA_SHOW_TITLE_ACTIONBAR, showTitle);
    return intent;
  }
}
