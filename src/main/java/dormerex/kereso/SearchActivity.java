/*
 * Shows the matches for the term sent from MainActivity. onCreate reads the term and echoes it in
 * the header. Each onResume opens the database and reruns the search, rebuilding the results
 * table, and onPause closes the handler again. The menu's new-search item finishes this screen.
 */
package dormerex.kereso;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class SearchActivity extends Activity {

    private String terms;
    private TableLayout resultsTable;
    private TextView termsView;
    private DatabaseHandler dbh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search);
        
        // This relies on the extras carrying "terms", as MainActivity.search puts them; without
        // extras, getExtras would give null here.
        this.terms = this.getIntent().getExtras().getString("terms");
        this.resultsTable = (TableLayout)findViewById(R.id.resultsTable);
        this.termsView = (TextView)findViewById(R.id.termsView);
        // The term is appended after whatever text the layout already gives termsView.
        this.termsView.append(this.terms);
    }

	@Override
	protected void onResume() {
		super.onResume();
		
		this.dbh = new DatabaseHandler(openOrCreateDatabase(DatabaseHandler.DB_NAME, MODE_PRIVATE, null));
		
		if (this.dbh != null && this.terms != null && this.terms.length() > 0) {
			// Because the search runs on every resume, the results reflect any reload done while
			// this screen was away.
			startSearch(this.terms);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (dbh != null)
			dbh.Close();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.search_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.new_search:  
	        	// The search simply closes this activity rather than clearing the table in place.
	        	finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	private void startSearch(String terms) {
		if (dbh != null) {
			// The old rows are cleared first, so a repeated onResume does not stack a second copy
			// of the results.
			resultsTable.removeAllViews();
			Partner[] results = dbh.searchPartner(terms);
			if (results != null && results.length > 0) {
				for (Partner p : results) {
					Log.d("NIK", "Találat: " + p.getNev());
					TableRow tr = new TableRow(this);
					TextView tView = new TextView(this);
					tView.setPadding(1, 0, 3, 0);
					// Each match fills one row with two cells: the name in bold, then the contact
					// details.
					tView.append(Html.fromHtml("<b>" + p.getNev() + "</b>"));
					tr.addView(tView);
					tView = new TextView(this);
					tView.setPadding(0, 1, 3, 1);
					tView.append(Html.fromHtml(p.getEmail() + "<br />" + p.getTelefon() + "<br />" + p.getSzobaszam()));
					tr.addView(tView);
					resultsTable.addView(tr);
				}
			}
		} else {
			Log.e("NIK", "dbh is null");
		}
	}
}
