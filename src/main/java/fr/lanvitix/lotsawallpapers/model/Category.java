package fr.lanvitix.lotsawallpapers.model;

import android.content.Context;

import fr.lanvitix.lotsawallpapers.App;

import java.io.Serializable;

/**
 * <p>This class represents a wallpaper category (i.e. nature, space, etc.).
 * The 'name' value should match what the Stuck Wallpapers API returned when
 * we query the categories list. But the name shown to the user will be
 * either retrieved from the translation string file or, if not found there,
 * the name itself.</p>
 */
@SuppressWarnings("serial")
public class Category implements Serializable {

	private String name;
	private boolean custom;
	
	public Category() {
		custom = false;
	}
	
	public Category(String name) {
		this.name = name;
		custom = false;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Looks up a string resource named after the lowercased name, e.g. "Nature" to "nature". Falls
	 * back to the raw name when there is no context or no such resource.
	 */
	public String getDisplayName() {
		String displayName;
		Context ctx = App.getContext();
		if (ctx != null) {
			// Needs a non-null name at this point; the no-argument constructor leaves it null.
			String name = this.name.toLowerCase();
			// The match is case-sensitive on the original name.
			if (this.name.equals("Abstract")) {
				// Abstract is a reserved word in Java
				name = "_abstract";
			}
			int resId = ctx.getResources().getIdentifier(name, "string", ctx.getApplicationInfo().packageName);
			if (resId == 0) {
				displayName = this.name;
			} else {
				displayName = ctx.getString(resId);			
			}
		}
		else {
			displayName = this.name;
		}
		return displayName;
	}
	
	@Override
	public String toString() {
		return getDisplayName();
	}
}
