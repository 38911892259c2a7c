/*
 * Builds the showcase page once, in onCreateView. The showcase id comes from the arguments or,
 * failing that, from the target of the stored menu item. That showcase's sections are read from
 * the default Realm, and every adapter row is inflated straight into a LinearLayout.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrito.base.R;
import com.belrito.base.adapter.ShowcaseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.data.model.MenuItem;
import app.evdavo.util.ProductRepository;
import app.store.core.model.ShowcaseSection;
import io.realm.Realm;

/**
 * The home page a SHOWCASE menu entry opens (arguments "menuId", and "showcaseId" or the entry's
 * target): every section of that showcase, top to bottom, each built by the ShowcaseBuilder through
 * {@link ShowcaseAdapter}.
 */
public class CommonShowcaseFragment extends BaseFragment {
    public String menuId;
    public String showcaseId;
    public LinearLayout container;
    public ShowcaseAdapter adapter;

    public CommonShowcaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_showcase, parent, false);
        container = (LinearLayout) root.findViewById(R.id.showcaseContainer);
        Bundle args = getArguments();
        // Missing arguments leave both ids null, which ends in an empty page.
        menuId = args == null ? null : args.getString("menuId");
        showcaseId = args == null ? null : args.getString("showcaseId");
        Realm realm = Realm.getDefaultInstance();
        // An explicit showcaseId wins; the menu item's target is only used when none was given.
        if (showcaseId == null && menuId != null) {
            MenuItem item = ProductRepository.getMenuItem(realm, menuId);
            if (item != null) {
                showcaseId = item.getTarget();
            }
        }
        List<ShowcaseSection> sections = getSections(realm, showcaseId);
        adapter = new ShowcaseAdapter(requireActivity(), container, sections, menuId);
        // Every row is built up front with no view recycling, so the whole page exists at once.
        for (int i = 0; i < adapter.getCount(); i++) {
            container.addView(adapter.getView(i, null, container));
        }
        return root;
    }

    /** The sections of a showcase in their order. */
    public static List<ShowcaseSection> getSections(Realm realm, String showcaseId) {
        List<ShowcaseSection> sections = new ArrayList<>();
        // A null id yields an empty, modifiable list without running a query.
        if (showcaseId == null) {
            return sections;
        }
        // Copies the matching sections from the query results into the plain list.
        sections.addAll(realm.where(ShowcaseSection.class).equalTo("showcaseId", showcaseId).findAll());
        return sections;
    }
}
