package com.belrito.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

import java.util.Locale;

/**
 * An account page on its own screen: the shopper's favourites or recently viewed products (extra
 * "from" = FAVORITES or RECENTLY_VIEWED, "title") in the theme's category fragment. Its empty state's
 * "start browsing" closes it (the list's BackClickListener).
 */
public class CommonProfileDetailActivity extends BelritoBaseActivity {
    public String from;
    public Fragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_profile_detail);
        from = getIntent().getStringExtra("from");
        BelritoTextView title = findViewById(R.id.profileDetailTitleTv);
        title.setText(getIntent().getStringExtra("title"));
        String theme = BelritoApplication.instance.getThemeName();
        // A missing or empty theme name falls back to theme2.
        if (theme == null || theme.isEmpty()) {
            theme = "theme2";
        }
        try {
            // For "theme2" this loads com.belrito.theme2.fragment.Theme2CategoryFragment, which
            // needs a public no-argument constructor.
            listFragment = (Fragment) Class.forName("com.belrito." + theme + ".fragment."
                    + theme.substring(0, 1).toUpperCase(Locale.US) + theme.substring(1) + "CategoryFragment")
                    .getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException noListFragment) {
            // Without such a fragment the screen keeps its title and an empty container.
            return;
        }
        Bundle arguments = new Bundle();
        // The fragment's argument falls back to FAVORITES, but the transaction tag below stays the
        // raw extra, which may be null.
        arguments.putString("from", from != null ? from : "FAVORITES");
        listFragment.setArguments(arguments);
        // commitNow attaches the fragment before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.profileDetailContainer, listFragment, from).commitNow();
    }
}
