/*
 * Robolectric tests that start MainActivity through the package's launch intent and drive it
 * through its views and lifecycle. They check that the database is open only while the activity is
 * resumed, that the update button loads rows without duplicating them, and that a search opens
 * SearchActivity with one table row per match. They also cover the blank-term toast and the
 * options menu that finishes the results screen. JUnit builds a fresh `main` for each test, and
 * search() leaves `main` paused with `searched` holding the results activity.
 */
package dormerex.kereso;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Window;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeresoTest {

	/** Started as the launcher starts it, from the manifest's MAIN/LAUNCHER intent. */
	private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
			RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("dormerex.kereso")).setup();

	/** The results screen that search() started last. */
	private ActivityController<SearchActivity> searched;

	/** Types the term, taps searchBtn and starts the SearchActivity it asked for, as Android would. */
	private SearchActivity search(String term) {
		main.get().termsBox.setText(term);
		main.get().searchBtn.performClick();
		Intent started = shadowOf(main.get()).getNextStartedActivity();
		// Fails early if the button started some other activity; a null intent would throw here
		// instead.
		assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
		// Pauses the caller before the results screen starts, as Android does; pausing also closes
		// the main database (see the first test).
		main.pause();
		// Builds the results activity from the captured intent, so it sees exactly the extras
		// MainActivity put there.
		searched = Robolectric.buildActivity(SearchActivity.class, started).setup();
		return searched.get();
	}

	private TableLayout results(String term) {
		return (TableLayout) search(term).findViewById(R.id.resultsTable);
	}

	/**
	 * Assumes each table child is a TableRow whose cells are TextViews; row and column are
	 * zero-based.
	 */
	private CharSequence cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText();
	}

	@Test
	public void startShowsMainScreenAndOpensDatabaseWhileResumed() {
		assertEquals(MainActivity.class.getName(), main.get().getIntent().getComponent().getClassName());
		assertEquals("Keresés", main.get().searchBtn.getText().toString());
		assertEquals("Adatbázis frissítése", main.get().updateBtn.getText().toString());
		assertNotNull(main.get().findViewById(R.id.termsBox));
		assertTrue(main.get().dbh.db.getPath().endsWith(DatabaseHandler.DB_NAME));
		main.pause();
		assertNull(main.get().dbh.db);
	}

	@Test
	public void updateLoadsEveryLineOnceWithEmptyEmail() {
		// Updating twice checks that a second load replaces the rows rather than adding to them:
		// five rows afterwards, not ten.
		main.get().updateBtn.performClick();
		main.get().updateBtn.performClick();
		assertEquals("Adatbázis sikeresen frissítve.", ShadowToast.getTextOfLatestToast());
		Cursor c = main.get().dbh.db.rawQuery("SELECT email FROM adatok WHERE nev = ?", new String[] { "Tóth Gábor" });
		assertTrue(c.moveToFirst());
		// A line with no email is stored as an empty string, not as SQL NULL.
		assertEquals("", c.getString(0));
		c.close();
		// An empty term is expected to match every row.
		assertEquals(5, main.get().dbh.searchPartner("").length);
	}

	@Test
	public void searchShowsTermAndOneRowPerMatch() {
		main.get().updateBtn.performClick();
		// Targets from N on refuse a world-readable file mode when the database is opened.
		main.get().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		SearchActivity activity = search("Kovács");
		assertEquals("Keresett kifejezés: Kovács", ((TextView) activity.findViewById(R.id.termsView)).getText().toString());
		TableLayout table = (TableLayout) activity.findViewById(R.id.resultsTable);
		assertEquals(1, table.getChildCount());
		Spanned name = (Spanned) cell(table, 0, 0);
		assertEquals("Kovács Anna", name.toString());
		// The name cell carries a bold StyleSpan, not only plain text.
		assertEquals(Typeface.BOLD, name.getSpans(0, name.length(), StyleSpan.class)[0].getStyle());
		// The second cell joins email, phone and room with newlines, in that order.
		assertEquals("kovacs.anna@example.org\n+36 1 666 5501\nB.204", cell(table, 0, 1).toString());
		// Pausing and resuming must not fill the table again, so the count stays at one.
		searched.pause().resume();
		assertEquals(1, table.getChildCount());
	}

	@Test
	public void searchMatchesAnyColumnAndNothingElse() {
		main.get().updateBtn.performClick();
		// A room number alone finds its row, so columns other than the name are searched.
		TableLayout table = results("F.112");
		assertEquals(1, table.getChildCount());
		assertEquals("Nagy Péter", cell(table, 0, 0).toString());
		// Brings `main` back to resumed, because search() left it paused, before the second
		// search.
		main.resume();
		assertEquals(0, results("nincs ilyen").getChildCount());
	}

	@Test
	public void blankTermShowsToastAndStartsNothing() {
		// A term of only spaces counts as blank.
		main.get().termsBox.setText("   ");
		main.get().searchBtn.performClick();
		assertEquals("Nincs kifejezés.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main.get()).getNextStartedActivity());
	}

	@Test
	public void newSearchMenuFinishesResults() {
		SearchActivity activity = search("Kovács");
		// Fires the new_search options item; true means the activity handled it.
		assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.new_search, 0));
		assertTrue(activity.isFinishing());
	}
}
