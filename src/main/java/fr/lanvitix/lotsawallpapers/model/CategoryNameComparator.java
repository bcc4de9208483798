/*
 * Sorts categories by display name, which may be a translated string, so the order can differ from
 * the order of the raw API names.
 */
package fr.lanvitix.lotsawallpapers.model;

import java.util.Comparator;

public class CategoryNameComparator implements Comparator {
	
	public int compareByName(Category first, Category second) {
		return first.getDisplayName().compareTo(second.getDisplayName());
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByName((Category) lhs, (Category) rhs);
	}
}
