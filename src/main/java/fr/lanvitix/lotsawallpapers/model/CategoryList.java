package fr.lanvitix.lotsawallpapers.model;

import java.util.ArrayList;

/**
 * <p>A list of some {@link fr.lanvitix.lotsawallpapers.model.Category categories}.
 * This list is dynamically retrieved from the Stuck Wallpaper' server.</p>
 *
 */
@SuppressWarnings("serial")
public class CategoryList extends ArrayList {}
