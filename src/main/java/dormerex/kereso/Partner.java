/*
 * Holds an int id and six strings, set once by the constructor in the adatok table's column order;
 * getters read back the six strings, and the id has no getter.
 */
package dormerex.kereso;

/**
 * One row of the adatok table, in its column order.
 */
public class Partner {

	private int id;
	private String nev, beosztas, intezet, szobaszam, telefon, email;

	public Partner(int id, String nev, String beosztas, String intezet, String szobaszam, String telefon, String email) {
		this.id = id;
		this.nev = nev;
		this.beosztas = beosztas;
		this.intezet = intezet;
		this.szobaszam = szobaszam;
		this.telefon = telefon;
		this.email = email;
	}

	public String getNev() {
		return nev;
	}

	public String getBeosztas() {
		return beosztas;
	}

	public String getIntezet() {
		return intezet;
	}

	public String getSzobaszam() {
		return szobaszam;
	}

	public String getTelefon() {
		return telefon;
	}

	public String getEmail() {
		return email;
	}
}
