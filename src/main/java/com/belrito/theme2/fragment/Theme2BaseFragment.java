package com.belrito.theme2.fragment;

import com.belrito.base.fragment.BaseFragment;

/**
 * Base of the theme's own fragments (the product detail's photo page).
 */
public class Theme2BaseFragment extends BaseFragment {
}
