package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.adapter.CommonGroupMenuAdapter;

import java.util.ArrayList;
import java.util.List;

import app.data.model.MenuItem;
import app.evdavo.util.ProductRepository;
import io.realm.Realm;

/**
 * The entries of a GROUP tab ({@link #groupId} is the group's menu id, set by the tab bar screen, or
 * the argument "groupId" when a GROUP entry of a sub-menu opens it).
 */
public class CommonGroupMenuFragment extends BaseFragment {
    public String groupId;
    public RecyclerView recyclerView;

    public CommonGroupMenuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_group_menu, parent, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The host is cast to BaseTabbarActivity; any other host throws ClassCastException here.
        recyclerView.setAdapter(new CommonGroupMenuAdapter((BaseTabbarActivity) getActivity(), getGroups(), showsSettings()));
        return recyclerView;
    }

    /** The group whose entries are listed. */
    public List getGroups() {
        List<MenuItem> groups = new ArrayList<>();
        // A groupId set on the field wins. The argument is read only when the field is null and
        // arguments exist.
        String id = groupId != null || getArguments() == null ? groupId : getArguments().getString("groupId");
        // A missing or unknown id gives an empty list, not an error.
        MenuItem group = id == null ? null : ProductRepository.getMenuItem(Realm.getDefaultInstance(), id);
        if (group != null) {
            groups.add(group);
        }
        return groups;
    }

    /**
     * Off here; subclasses turn the settings row on.
     */
    public boolean showsSettings() {
        return false;
    }
}
