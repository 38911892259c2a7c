package com.belrito.base.activity;

/**
 * The search screen used when the shop's search integration is active: the same search, results
 * and filters as {@link CommonSearchFilterActivity}; its done action moves focus off the field and
 * posts the chosen filters (Events.FilterEvent "FILTER"), which searches again with them.
 */
public class IntegrationSearchFilterActivity extends CommonSearchFilterActivity {
}
