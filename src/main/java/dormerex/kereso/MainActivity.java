/*
 * Start screen with a text box and two buttons. Update reloads the contacts table from a bundled
 * raw text resource. Search passes the trimmed term to SearchActivity in the "terms" extra. A
 * database handler is opened in onResume and closed in onPause, so dbh is live only while this
 * screen is in the foreground.
 */
package dormerex.kereso;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivity extends Activity {

	Button searchBtn, updateBtn;
	EditText termsBox;
	DatabaseHandler dbh;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        
        searchBtn = (Button)findViewById(R.id.searchBtn);
        updateBtn = (Button)findViewById(R.id.updateBtn);
        termsBox = (EditText)findViewById(R.id.termsBox);
        
        updateBtn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				if (updateDatabase()) {
					Toast t = Toast.makeText(getApplicationContext(), "Adatbázis sikeresen frissítve.", 5000);
					t.show();
				}
			}
        	
        });
        
        searchBtn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// Trimming makes an all-whitespace entry count as empty, which shows the "no term"
				// toast instead of searching.
				String terms = termsBox.getText().toString().trim();
				if (terms != null && terms.length() > 0) {
					search(terms);
				}
				else {
					Toast t = Toast.makeText(getApplicationContext(), "Nincs kifejezés.", 5000);
					t.show();
				}
			}
        	
        });
    }

	@Override
	protected void onResume() {
		super.onResume();

		// A fresh handler is made on every resume because onPause closed the previous one. Its
		// constructor creates the table if missing, so searching before any update just finds no
		// rows.
		dbh = new DatabaseHandler(openOrCreateDatabase(DatabaseHandler.DB_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null));
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// dbh keeps pointing at the closed handler until the next onResume replaces it.
		if (dbh != null)
			dbh.Close();
	}
	
	/**
	 * Replaces every row with the contents of the raw resource. Each line needs six ';'-separated
	 * fields in column order. split keeps trailing empty fields, so "a;b;c;d;e;" gives six with an
	 * empty email.
	 */
	private boolean updateDatabase() {
		if (dbh != null) {
			try {
				// The table is dropped and recreated first, so a reload replaces the rows rather
				// than adding duplicates of them.
				dbh.dropPartners();
				dbh.createPartnerTable();
				InputStream fis = getResources().openRawResource(R.raw.contact);
				String line;
				BufferedReader br = new BufferedReader(new InputStreamReader(fis));

				while ((line = br.readLine()) != null) {
					String[] data = line.trim().split(";", -1);
					// The 0 given as id is never stored, because insertPartner writes only the six
					// text fields.
					long id = dbh.insertPartner(new Partner(0, data[0], data[1], data[2], data[3], data[4], data[5]));
					Log.i("NIK", "INSERT: " + id);
				}
				br.close();
				return true;
		    } catch (IOException e) {}
		}
		// This is reached when there is no handler or reading throws IOException. In that case no
		// toast appears, and the table keeps whatever rows were inserted before the failure.
		return false;
	}
	
	public void search(String terms) {
		// The term travels under the "terms" key, which SearchActivity reads in its onCreate.
		Intent i = new Intent(this, SearchActivity.class);
		i.putExtra("terms", terms);
		startActivity(i);
	}
}
