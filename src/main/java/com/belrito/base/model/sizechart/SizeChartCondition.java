package com.belrito.base.model.sizechart;

import java.io.Serializable;

/**
 * One condition of a size chart: a product field (product_tag, product_type, vendor), an operator
 * (equal, not_equal) and the value compared, without regard to case.
 */
public class SizeChartCondition implements Serializable {
    /**
     * There are no setters, so the fields are set only by the constructor or by reflection.
     */
    private String field;
    private String operator;
    private String value;

    /**
     * The empty constructor lets a JSON reader such as Gson build the object and fill its fields
     * by reflection.
     */
    public SizeChartCondition() {
    }

    public SizeChartCondition(String field, String operator, String value) {
        this.field = field;
        this.operator = operator;
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public String getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }
}
