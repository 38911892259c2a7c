package com.belrito.base.model;

import com.belrito.base.model.sizechart.ProductSection;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type of the size-chart integration's list of charts.
 */
public class SizeChartTypeToken extends TypeToken<ArrayList<ProductSection>> {
}
