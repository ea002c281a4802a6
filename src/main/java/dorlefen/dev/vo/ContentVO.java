/*
 * Plain value object with a getter and a setter for each field, except issound, which can be set
 * but not read here. MainAdapter reads sword, smeanings and isshow. FavoritesTest expects isoxford
 * to read 0 for a word taken off the favourites.
 */
package dorlefen.dev.vo;

/**
 * One dictionary row: a word entry, or a phrase with its direction in type. isshow is 1 once its
 * row shows the meaning.
 */
public class ContentVO {
	private int _id;
	private String sword;
	private String sphonetic;
	private String smeanings;
	private String ssummary;
	private int isoxford;
	private int issound;
	private int type;
	private int isshow;

	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getSword() {
		return sword;
	}
	public void setSword(String sword) {
		this.sword = sword;
	}
	public String getSphonetic() {
		return sphonetic;
	}
	public void setSphonetic(String sphonetic) {
		this.sphonetic = sphonetic;
	}
	public String getSmeanings() {
		return smeanings;
	}
	public void setSmeanings(String smeanings) {
		this.smeanings = smeanings;
	}
	public String getSsummary() {
		return ssummary;
	}
	public void setSsummary(String ssummary) {
		this.ssummary = ssummary;
	}
	public int getIsoxford() {
		return isoxford;
	}
	public void setIsoxford(int isoxford) {
		this.isoxford = isoxford;
	}
	public void setIssound(int issound) {
		this.issound = issound;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIsshow() {
		return isshow;
	}
	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}
}
