/*
 * Wraps an already-open SQLite database that holds one contacts table: an auto-increment id plus
 * six text columns. The constructor stamps the schema version and creates the table if absent, so
 * a new handler can insert or search at once. Calling dropPartners and then createPartnerTable
 * empties the table for a reload. A search matches a substring against all six columns and returns
 * the rows as Partner objects. Close leaves db null, so a closed handler cannot be reused and
 * callers build a new one.
 */
package dormerex.kereso;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DatabaseHandler {

	private String TABLE_NAME = "adatok";
	public static String DB_NAME = "munkatarsak.db";

	SQLiteDatabase db;

	public DatabaseHandler(SQLiteDatabase db) {
		this.db = db;
		// Only the version number is written; no upgrade step runs, and this happens on every
		// construction.
		this.db.setVersion(2);
		createPartnerTable();
		Log.i("NIK", "DB path: " + db.getPath());
	}

	public void Close() {
		if (db != null && db.isOpen()) {
			db.close();
			db.releaseReference();
			db = null;
		}
	}
	
	public void createPartnerTable() {
		String sqlCreate = 	"CREATE TABLE IF NOT EXISTS " + this.TABLE_NAME + 
						"(id			INTEGER PRIMARY KEY AUTOINCREMENT, " +
						"nev		TEXT, " +
						"beosztas	TEXT, " +
						"intezet	TEXT, " +
						"szobaszam	TEXT, " +
						"telefon	TEXT, " +
						"email		TEXT)";
		db.execSQL(sqlCreate);
	}
	
	/**
	 * The table is gone afterwards, so createPartnerTable must run before the next insert or
	 * search.
	 */
	public void dropPartners() {
		String sqlDrop = 	"DROP TABLE IF EXISTS " + this.TABLE_NAME;
		db.execSQL(sqlDrop);
	}
	
	public long insertPartner(Partner uj_partner) {
		ContentValues v = new ContentValues();
		v.put("nev",		uj_partner.getNev());
		v.put("beosztas",	uj_partner.getBeosztas());
		v.put("intezet",	uj_partner.getIntezet());
		v.put("szobaszam",	uj_partner.getSzobaszam());
		v.put("telefon",	uj_partner.getTelefon());
		v.put("email",		uj_partner.getEmail());
		// The id column is not set, so AUTOINCREMENT assigns it. Android's insert returns that new
		// row id, or -1 if the row could not be written.
		return db.insert(this.TABLE_NAME, null, v);
	}
	
	public Partner[] searchPartner(String kifejezes) {
		String sqlSearch = 	"SELECT * FROM " + this.TABLE_NAME + " " +
							"WHERE nev 			LIKE ? " +
							"OR beosztas 		LIKE ? " +
							"OR intezet 		LIKE ? " +
							"OR szobaszam 		LIKE ? " +
							"OR telefon 		LIKE ? " +
							"OR email 			LIKE ?";
		// the search term is bound as an argument, once per column
		String minta = "%" + kifejezes + "%";
		// A '%' or '_' typed by the user also acts as a LIKE wildcard here.
		Cursor cur = db.rawQuery(sqlSearch, new String[] { minta, minta, minta, minta, minta, minta });

		// The array is sized to the row count and each row is stored at its cursor position. With
		// no match the result is an empty array, not null.
		Partner[] results = new Partner[cur.getCount()];
		
		// On an empty cursor, isAfterLast is already true, so the loop body never runs.
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			results[cur.getPosition()] = new Partner(
				cur.getInt(0),		// id
				cur.getString(1),	// nev
				cur.getString(2),	// beosztas
				cur.getString(3),	// intezet
				cur.getString(4),	// szobaszam
				cur.getString(5),	// telefon
				cur.getString(6)	// email
			);
			cur.moveToNext();
		}
		cur.close();
		
		return results;
	}
	
}
