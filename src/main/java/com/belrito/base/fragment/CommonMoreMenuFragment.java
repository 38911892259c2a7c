package com.belrito.base.fragment;

import java.util.ArrayList;
import java.util.List;

import app.data.model.FeatureFlags;
import app.data.model.MenuItem;
import app.evdavo.util.AppUtils;
import io.realm.Realm;

/**
 * The More tab: the entries that did not fit in the tab bar (the MORE_TAB entry's sub-menus), and
 * the language/currency row when the shop offers a choice.
 */
public class CommonMoreMenuFragment extends CommonGroupMenuFragment {
    public CommonMoreMenuFragment() {
    }

    @Override
    public List getGroups() {
        List<MenuItem> groups = new ArrayList<>();
        // Takes the first stored MenuItem of type MORE_TAB. groupId and the arguments are not
        // used, and an empty list results when none is stored.
        MenuItem more = Realm.getDefaultInstance().where(MenuItem.class).equalTo("type", "MORE_TAB").findFirst();
        if (more != null) {
            groups.add(more);
        }
        return groups;
    }

    @Override
    public boolean showsSettings() {
        // Any one of the three is enough to show the row.
        return FeatureFlags.isLanguageEnabled() || FeatureFlags.isAppMultiCurrency() || AppUtils.hasMultipleCurrencies();
    }
}
