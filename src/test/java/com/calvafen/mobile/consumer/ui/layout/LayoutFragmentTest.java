/*
 * Follows two entries from the home layout into their flows. home() is the shared start: it loads
 * the config, starts MainActivity and waits for the newsletter entry to be shown. The newsletter
 * test submits the form empty for the required-fields toast, fills its first text field and waits
 * for the success toast. The quiz test answers two pages, each a new QuizLayoutActivity, and
 * expects the result page to show both chosen answers.
 */
package com.calvafen.mobile.consumer.ui.layout;

import static com.calvafen.mobile.consumer.ui.Screens.nextStarted;
import static com.calvafen.mobile.consumer.ui.ShopScreens.await;
import static com.calvafen.mobile.consumer.ui.ShopScreens.loadConfig;
import static com.calvafen.mobile.consumer.ui.ShopScreens.shows;
import static com.calvafen.mobile.consumer.ui.ShopScreens.start;
import static com.calvafen.mobile.consumer.ui.ShopScreens.tap;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.QuizLayoutActivity;
import com.calvafen.mobile.consumer.util.ViewHierarchyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppStartRunner.class)
public class LayoutFragmentTest {

    private static MainActivity home() throws InterruptedException {
        loadConfig();
        // Both values after the context are passed as null.
        MainActivity home = start(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication(), null, null));
        await("home layout", () -> shows(home, "Join our newsletter"));
        return home;
    }

    @Test
    public void theNewsletterFormFromTheHomeLayoutSignsUpTheEmailItRequires() throws Exception {
        tap(home(), "Join our newsletter");
        // A tap only records the started intent; nextStarted returns it, and start is what creates
        // the form from it.
        SingleLayoutActivity form = start(SingleLayoutActivity.class, nextStarted(SingleLayoutActivity.class));
        await("form", () -> shows(form, "Sign up"));
        tap(form, "Sign up");
        // The empty submit is checked at once, while the success toast further down is awaited.
        assertEquals(form.getString(R.string.fill_in_required_fields), ShadowToast.getTextOfLatestToast());
        // The first EditText under layout_container is taken as the email field, so a form whose
        // first field is something else breaks this step.
        ViewHierarchyUtil.getAllViewsOfType((ViewGroup) form.findViewById(R.id.layout_container), EditText.class).get(0).setText("reader@calvafen.example");
        tap(form, "Sign up");
        await("signed up", () -> form.getString(R.string.newletter_signup_successfully).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theStyleQuizFromTheHomeLayoutEndsInItsResultWithTheSavedAnswers() throws Exception {
        tap(home(), "Take the style quiz");
        QuizLayoutActivity first = start(QuizLayoutActivity.class, nextStarted(QuizLayoutActivity.class));
        await("first page", () -> shows(first, "Which fit do you like?"));
        // The answer is tapped before Continue so the selection is made on the page it belongs to.
        tap(first, "Tailored");
        tap(first, "Continue");
        // Continue starts a fresh QuizLayoutActivity rather than changing the first page in place,
        // so the second page is run from its own intent.
        QuizLayoutActivity second = start(QuizLayoutActivity.class, nextStarted(QuizLayoutActivity.class));
        await("second page", () -> shows(second, "Which colours do you wear most?"));
        tap(second, "Neutrals");
        tap(second, "See my style");
        SingleLayoutActivity result = start(SingleLayoutActivity.class, nextStarted(SingleLayoutActivity.class));
        // The result must show its label and both answers, so the first page's choice has to reach
        // the result across two started screens.
        await("result", () -> shows(result, "Your fit") && shows(result, "Tailored") && shows(result, "Neutrals"));
    }
}
