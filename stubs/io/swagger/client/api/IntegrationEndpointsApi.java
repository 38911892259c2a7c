// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.LoyaltyAuthDto;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.ProductReviewSummaryDto;
import io.swagger.client.model.VoteReviewRequest;

/** /api/integration: product reviews (summary, sort options, pages, vote, create) and the loyalty sign-in. */
public class IntegrationEndpointsApi {
    public ApiClient apiClient;

    public IntegrationEndpointsApi(ApiClient apiClient) { this.apiClient = apiClient; }

    public ProductReviewSummaryDto getReviewSummary(String shopifyProductId) throws ApiException {
        return apiClient.<ProductReviewSummaryDto>execute("GET", "/api/integration/productReviewSummary",
                ApiClient.params("shopifyProductId", shopifyProductId), null, ProductReviewSummaryDto.class).data;
    }

    public void getReviewSummaryAsync(String shopifyProductId, ApiCallback<ProductReviewSummaryDto> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/integration/productReviewSummary",
                ApiClient.params("shopifyProductId", shopifyProductId), null, ProductReviewSummaryDto.class, callback);
    }

    public void getSortOptionsAsync(ApiCallback<List<String>> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/integration/productReview/sortOptions", null, null,
                new TypeToken<List<String>>() { }.getType(), callback);
    }

    /** One page (0-based) of a product's reviews, ordered by sortKey (a ReviewSortKey name). */
    public void getProductReviewPaginatedAsync(String shopifyProductId, Integer page, Integer size, String sortKey,
                                               ApiCallback<ProductReviewResponseWrapper> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/integration/productReviewPaginated",
                ApiClient.params("shopifyProductId", shopifyProductId, "page", page, "size", size, "sortKey", sortKey),
                null, ProductReviewResponseWrapper.class, callback);
    }

    public void voteUpAsync(VoteReviewRequest request, ApiCallback<Void> callback) throws ApiException {
        apiClient.executeAsync("POST", "/api/integration/productReviewVoteUp", null, request, null, callback);
    }

    public void createProductReviewAsync(CreateProductReviewRequest request, ApiCallback<Void> callback) throws ApiException {
        apiClient.executeAsync("POST", "/api/integration/productReview", null, request, null, callback);
    }

    /** The loyalty provider's sign-in for a customer (storefront id and e-mail). */
    public void getLoyaltyAuthAsync(String customerId, String email, ApiCallback<LoyaltyAuthDto> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/integration/loyaltyAuth", ApiClient.params("customerId", customerId, "email", email),
                null, LoyaltyAuthDto.class, callback);
    }
}
