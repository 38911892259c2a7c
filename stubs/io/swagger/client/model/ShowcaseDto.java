// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A showcase page: its sections in order. */
public class ShowcaseDto {
    public String id;
    public String title;
    public List<ShowcaseSectionDto> sections = new ArrayList<>();

    public String getId() { return id; }
    public List<ShowcaseSectionDto> getSections() { return sections; }
}
