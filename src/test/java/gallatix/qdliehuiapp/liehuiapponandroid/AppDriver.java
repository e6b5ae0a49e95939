/*
 * Helpers the Robolectric tests share to drive the app. They run the main looper in 20 ms steps
 * while real background threads keep working, so results those threads post are delivered. They
 * then read what the app did: the next activity it asked to start, text in views, and the rows of
 * lists. started and open work as a pair, so a test asserts that a screen was launched and then
 * builds it from the exact intent the app produced. loggedIn writes the saved login before
 * AppState.init reads it, so it belongs before the screens under test open.
 */
package gallatix.qdliehuiapp.liehuiapponandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Drives the app as Android would under Robolectric: main looper, real background threads, started activities. */
public class AppDriver {

	/** Runs the main looper, letting background threads work, until the app starts an activity or time runs out. */
	public static Intent nextStarted(long millis) throws InterruptedException {
		// getNextStartedActivity removes the intent it returns, so each launch is reported once
		// and a later call sees the next one.
		Application app = RuntimeEnvironment.getApplication();
		// The deadline is wall-clock time: with millis 10000 the loop runs at most about 10000 /
		// 20 = 500 rounds, and fewer when idling takes time.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Runs every task already posted to the main looper, such as results handed back by
			// background threads, before it checks for a launch.
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null)
				return intent;
			// The sleep hands real time to the background threads between rounds instead of
			// spinning on the looper.
			Thread.sleep(20);
		}
		// Null when nothing was started in time; started turns that into a failed assertion.
		return null;
	}

	/** Asserts that the app starts the given screen (within 10 s) and returns its intent. */
	public static Intent started(Class<?> type) throws InterruptedException {
		Intent intent = nextStarted(10000);
		// The message names the expected screen, so a timeout reads, for example, "started
		// LoginActivity".
		assertNotNull("started " + type.getSimpleName(), intent);
		// Compares fully qualified class names, so a screen with the same simple name in another
		// package does not pass.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Runs the main looper until the condition holds or time runs out. */
	public static boolean await(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// The condition is checked on the test thread right after each idle, so it sees the
			// state the main-looper tasks have just left.
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		// False once the deadline passes; callers wrap the call in assertTrue.
		return false;
	}

	/** A user who logged in before: the saved login that the app restores at start (AppState.init). */
	public static void loggedIn(String userId) {
		Application app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so both values are stored before init reads them on the
		// next line; mode 0 is a private preferences file.
		app.getSharedPreferences("liehui", 0).edit().putInt("userstatus", 1).putString("userId", userId).commit();
		// Running init again makes the app take up the values just written, as it would when it
		// starts.
		gallatix.qdliehuiapp.liehuiapponandroid.state.AppState.init(app);
	}

	/** Opens the activity as a plain intent for it would. */
	public static Activity open(Class<? extends Activity> type) throws ClassNotFoundException {
		return open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Creates, starts and resumes the activity an intent names. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws ClassNotFoundException {
		// Loads the class by the name in the intent's component, so an intent the app built
		// itself, as started returns it, can be opened with its extras; forName yields Class<?>,
		// which is why the cast is unchecked.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup runs create, start, post-create, resume and visible, so the returned activity is
		// ready for clicks.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The home page, as MainActivity hands it its (here empty) goods lists. */
	public static Activity home() throws ClassNotFoundException {
		// Both extras are empty lists, so the home page opens with no goods rows.
		return open(new Intent(RuntimeEnvironment.getApplication(), gallatix.qdliehuiapp.liehuiapponandroid.ui.MainPageActivity.class)
				.putExtra("items", new ArrayList<Object>()).putExtra("items2", new ArrayList<Object>()));
	}

	public static String text(Activity activity, int id) {
		// Throws ClassCastException when the id is not a TextView, and NullPointerException when
		// it is not in the layout.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The visible texts of each data row of a list, as its adapter draws them. */
	public static List<String> rows(AdapterView<?> view) {
		List<String> out = new ArrayList<String>();
		Adapter a = view.getAdapter();
		// A list with header or footer views wraps its adapter; unwrapping keeps only the data
		// rows, so index 0 is the first data item.
		if (a instanceof HeaderViewListAdapter)
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		// With no adapter the result is empty. Otherwise each row is built fresh with a null
		// convertView and the list as parent, and its texts are joined with single spaces: a row
		// with "2", a name and an address reads "2 name address".
		for (int i = 0; a != null && i < a.getCount(); i++)
			out.add(String.join(" ", texts(a.getView(i, null, view))));
		return out;
	}

	/** The texts of the visible TextViews (buttons and edit boxes included) of a view tree. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// A hidden or gone view is skipped together with its whole subtree, so texts inside a GONE
		// container never appear.
		if (view.getVisibility() != View.VISIBLE)
			return out;
		// Empty texts are left out, so a blank label adds neither an entry nor an extra space in
		// rows.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		// Walks the tree depth-first in child order, so texts come out in the order the layout
		// places them.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}
}
