/*
 * Bean for one Struts Tiles menu entry, with an icon, link, tooltip, display value and permission
 * level, each a String with a plain getter and setter.
 */
package gov.dorrario.web.common.struts.tiles;

import org.apache.struts.tiles.beans.MenuItem;

public class FemaMenuItem implements MenuItem {
	static final long serialVersionUID = 1L;

	/**
	 * Every field starts as an empty string, so the getters return "" rather than null until they
	 * are set.
	 */
	private String icon            = "";	
	private String link            = "";
	private String tooltip         = "";
	private String value           = "";
	
	/**
	 * Kept as text with a default of "0"; nothing in this class parses or compares it.
	 */
	private String permissionLevel = "0";

	public FemaMenuItem(){
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String argIcon) {
		this.icon = argIcon;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String argLink) {
		this.link = argLink;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String argTooltip) {
		this.tooltip = argTooltip;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String argValue) {
		this.value = argValue;
	}

	public String getPermissionLevel() {
		return permissionLevel;
	}

	public void setPermissionLevel(String argPermissionLevel) {
		this.permissionLevel = argPermissionLevel;
	}
}
