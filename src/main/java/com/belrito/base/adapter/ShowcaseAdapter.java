/*
 * Backs a list of home sections. getView maps each section's type to a layout, inflates it and
 * hands it with the section to the ShowcaseBuilder made in the constructor, which fills it or
 * returns null. The builder also gets a reference back to this adapter. Each call builds a new
 * view, and convertView is not reused.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.belrito.base.R;

import java.util.List;

import app.evdavo.util.ShowcaseBuilder;
import app.store.core.model.ShowcaseSection;

/**
 * The sections of a home showcase: for each one it inflates the section layout its type needs and
 * lets {@link ShowcaseBuilder#createView} fill it. A section the builder does not know, or one with
 * nothing to show, becomes an empty view.
 */
public class ShowcaseAdapter extends BaseAdapter {
    public final FragmentActivity activity;
    public final List<ShowcaseSection> sections;
    public final ShowcaseBuilder builder;

    public ShowcaseAdapter(FragmentActivity activity, ViewGroup container, List<ShowcaseSection> sections, String menuId) {
        this.activity = activity;
        this.sections = sections;
        this.builder = new ShowcaseBuilder(activity, container, sections, menuId);
        this.builder.showcaseAdapter = this;
    }

    /** The layout of a section type. */
    public static int layoutFor(String type) {
        // Null and unknown types give 0, which getView takes as no layout for the section.
        if (type == null) {
            return 0;
        }
        switch (type) {
            case "SLIDER":
                return R.layout.showcase_section_slider;
            case "SHOWCASE_CAROUSEL":
            // These five types share one list layout, so anything that differs between them comes
            // from createView.
            case "HORIZONTAL_SCROLL":
            case "GRID":
            case "CIRCLE":
            case "SHOWCASE_RECENTLY_VIEW":
                return R.layout.showcase_section_list;
            case "SHOWCASE_BANNER_WITH_INDICATOR":
                return R.layout.showcase_section_banner_indicator;
            case "SHOWCASE_BANNER":
            case "SHOWCASE_DISCOUNT":
            case "SHOWCASE_LOYALTY":
                return R.layout.showcase_section_banner;
            case "SEARCH_BAR":
                return R.layout.showcase_section_search;
            case "TITLE":
                return R.layout.showcase_section_title;
            // Matched exactly as spelled here, so a type written any other way falls to the
            // default and gets 0.
            case "SEPERATOR":
                return R.layout.showcase_section_separator;
            case "SHOWCASE_COUNTDOWNTIMER":
                return R.layout.showcase_section_countdown;
            case "SHOWCASE_VIDEO":
                return R.layout.showcase_section_video;
            default:
                return 0;
        }
    }

    @Override
    public int getCount() {
        // A null sections list counts as empty, so getItem is never reached for it.
        return sections == null ? 0 : sections.size();
    }

    @Override
    public ShowcaseSection getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShowcaseSection section = getItem(position);
        int layout = layoutFor(section.getType());
        if (layout == 0) {
            // An empty View keeps the position filled without showing anything.
            return new View(activity);
        }
        ViewGroup group = (ViewGroup) LayoutInflater.from(activity).inflate(layout, parent, false);
        View view = builder.createView(section, group);
        if (view == null) {
            // The builder had nothing for this section, so the inflated layout is dropped in
            // favour of an empty View.
            return new View(activity);
        }
        view.setTag(section.getType());
        return view;
    }
}
