package fr.lanvitix.lotsawallpapers.loader;

import fr.lanvitix.lotsawallpapers.model.CategoryList;

/**
 * <p>An interface that you can use to detect when an
 * asynchronous download task of category information has completed.</p>
 */
public interface CategoriesCallback {

	/**
	 * <p>Called when the 'CategoriesLoader' task has completed downloading the
	 * categories list and successfully delivered the result.</p>
	 *
	 * @param categories	the list of retrieved categories
	 */
	public void onCategoriesLoaded(CategoryList categories);
}
