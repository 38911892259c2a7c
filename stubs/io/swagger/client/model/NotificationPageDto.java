// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One page of notifications. */
public class NotificationPageDto {
    public List<NotificationDto> content = new ArrayList<>();
    public Integer page;
    public Integer size;
    public Long totalElements;
    public Boolean hasMore;

    public List<NotificationDto> getContent() { return content; }
    public Boolean getHasMore() { return hasMore; }
}
