/*
 * Carries one row's columns in a plain holder. Each setter stores one value and nothing here reads
 * them back. _id, alpha, isread and isnext hold ints, while name, category, read, vicontent and
 * isuse hold strings.
 */
package dorlefen.dev.main;

/**
 * One row of the word table as DBHelper.getFavorites reads it, column by column.
 */
public class Contact {
	private int _id;
	private String name;
	private String category;
	private String read;
	private String vicontent;
	private int alpha;
	private int isread;
	private String isuse;
	private int isnext;

	public void set_id(int _id) {
		this._id = _id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setRead(String read) {
		this.read = read;
	}
	public void setVicontent(String vicontent) {
		this.vicontent = vicontent;
	}
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	public void setIsread(int isread) {
		this.isread = isread;
	}
	public void setIsuse(String isuse) {
		this.isuse = isuse;
	}
	public void setIsnext(int isnext) {
		this.isnext = isnext;
	}
}
