// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An up vote of a review by a device. */
public class VoteReviewRequest {
    public String reviewId;
    public String deviceId;

    public VoteReviewRequest() { }

    public VoteReviewRequest(String reviewId, String deviceId) { this.reviewId = reviewId; this.deviceId = deviceId; }

    @Override
    public String toString() { return io.swagger.client.ApiClient.describe(this); }
}
