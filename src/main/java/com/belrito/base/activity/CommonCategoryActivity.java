/*
 * Shows one category's products: it reads the "categoryId" extra, looks the category up in the
 * default Realm to set the title, then builds the current theme's category fragment by reflection
 * and hands it the category id, its title and the "CATEGORY" origin.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.data.model.CategoryContent;
import app.evdavo.util.ProductRepository;

import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

import io.realm.Realm;

import java.util.Locale;

/**
 * A category's product list on its own screen (from a notification, a tab link or the search
 * screen): the category's title and the theme's category fragment for it. Extra "categoryId".
 */
public class CommonCategoryActivity extends BelritoBaseActivity {
    public String categoryId;
    public Fragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_category);
        categoryId = getIntent().getStringExtra("categoryId");
        CategoryContent category = ProductRepository.getCategory(Realm.getDefaultInstance(), categoryId);
        BelritoTextView title = findViewById(R.id.categoryTitleTv);
        title.setText(category != null ? category.getTitle() : "");
        String theme = BelritoApplication.instance.getThemeName();
        // An unnamed theme falls back to "theme2", so the class looked up becomes
        // com.belrito.theme2.fragment.Theme2CategoryFragment.
        if (theme == null || theme.isEmpty()) {
            theme = "theme2";
        }
        try {
            listFragment = (Fragment) Class.forName("com.belrito." + theme + ".fragment."
                    + theme.substring(0, 1).toUpperCase(Locale.US) + theme.substring(1) + "CategoryFragment")
                    .getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException noListFragment) {
            // If there is no such class, no public no-argument constructor, or the class is not a
            // Fragment, the screen keeps only the title and its container stays empty.
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("from", "CATEGORY");
        arguments.putString("categoryId", categoryId);
        arguments.putString("menuName", category != null ? category.getTitle() : null);
        listFragment.setArguments(arguments);
        // commitNow attaches the fragment synchronously, before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.categoryContainer, listFragment, "CATEGORY").commitNow();
    }
}
