package fr.lanvitix.lotsawallpapers.UI;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import fr.lanvitix.lotsawallpapers.App;
import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.loader.CategoriesCallback;
import fr.lanvitix.lotsawallpapers.loader.CategoriesLoader;
import fr.lanvitix.lotsawallpapers.loader.ErrorCallback;
import fr.lanvitix.lotsawallpapers.model.Category;
import fr.lanvitix.lotsawallpapers.model.CategoryList;

/**
 * Lists the categories, then a category's wallpapers in a WallpaperListFragment on top of the
 * list; back returns to the list.
 */
public class MainActivity extends AppCompatActivity implements CategoriesCallback, ErrorCallback,
        AdapterView.OnItemClickListener, FragmentManager.OnBackStackChangedListener {

    private ListView categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        categoryList = findViewById(R.id.category_list);
        categoryList.setOnItemClickListener(this);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        new CategoriesLoader(this, this).execute();
    }

    @Override
    public void onCategoriesLoaded(CategoryList categories) {
        categories.add(App.getInstance().getFavorites().category);
        categoryList.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, categories));
    }

    @Override
    public void onError(Exception error) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(error.getMessage())
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Category category = (Category) parent.getItemAtPosition(position);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, WallpaperListFragment.newInstance(category.getName()))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackStackChanged() {
        categoryList.setVisibility(isListShown() ? View.VISIBLE : View.GONE);
        supportInvalidateOptionsMenu();
    }

    private boolean isListShown() {
        return getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        OptionsMenu.createOptionsMenu(this, menu, isListShown());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        OptionsMenu.onOptionsItemSelected(item, this, WallpaperListFragment.getInstance());
        return true;
    }
}
