package com.belrito.base.model.sizechart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A size chart of the size-chart integration: its title, the chart page (url) or picture (imageUrl),
 * and the conditions on a product's tags, type or vendor that pick it (matchType ALL or ANY).
 */
public class ProductSection implements Serializable {
    /**
     * The class is Serializable, and so are its fields, the conditions included.
     */
    private String title;
    private String url;
    private String imageUrl;
    /**
     * The value is kept exactly as given (ALL or ANY). No other value is rejected here.
     */
    private String matchType;
    /**
     * The list starts empty rather than null, so a chart built without setConditions has no
     * conditions. setConditions can still store null.
     */
    private List<SizeChartCondition> conditions = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public List<SizeChartCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SizeChartCondition> conditions) {
        this.conditions = conditions;
    }
}
