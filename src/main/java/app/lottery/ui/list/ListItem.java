/*
 * Holds the data that one list row shows, with no logic beyond getters and setters; whatever
 * builds the row reads these values and fills its views.
 */
package app.lottery.ui.list;

import android.graphics.drawable.Drawable;

/**
 * One row of the menu or of a ball's number strip. icon_nbr is the action the row runs.
 */
public class ListItem {

	private long id;
	private String name;
	private String desc;
	private String redNbrs;
	private String blueNbrs;
	private int icon_nbr;
	private Drawable img_icon;
	private boolean selected;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getRedNbrs() {
		return redNbrs;
	}

	public void setRedNbrs(String redNbrs) {
		this.redNbrs = redNbrs;
	}

	public String getBlueNbrs() {
		return blueNbrs;
	}

	public void setBlueNbrs(String blueNbrs) {
		this.blueNbrs = blueNbrs;
	}

	public int getIcon_nbr() {
		return icon_nbr;
	}

	public void setIcon_nbr(int icon_nbr) {
		this.icon_nbr = icon_nbr;
	}

	public Drawable getImg_icon() {
		return img_icon;
	}

	public void setImg_icon(Drawable img_icon) {
		this.img_icon = img_icon;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * The setter is named setItemSelected rather than setSelected, while the getter stays
	 * isSelected.
	 */
	public void setItemSelected(boolean selected) {
		this.selected = selected;
	}
}
