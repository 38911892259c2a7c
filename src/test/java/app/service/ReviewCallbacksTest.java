/*
 * Tests the review callbacks by calling IntegrationEndpointsApi asynchronously against
 * BackendServer and handing each answer to the matching callback class. Every callback reports to
 * one shared ResultCallback, which queues the success flag, the argument array and the name of the
 * thread it ran on; next takes these answers in order. The tests cover a summary, a sorted page,
 * the sort options, writing a review, voting twice and a failing backend that is reported and
 * answered false.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.data.model.ProductReviewSummary;
import app.data.model.ReviewSortKey;
import app.data.model.ReviewSortOption;

import com.belrito.BelritoApplication;
import com.bugsnag.android.Bugsnag;

import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.VoteReviewRequest;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** The review callbacks, answered by the backend stand-in through the app's client. */
@RunWith(RobolectricTestRunner.class)
public class ReviewCallbacksTest {
    /**
     * An unbounded, thread-safe queue: callbacks add from another thread while the test thread
     * blocks in next.
     */
    private final LinkedBlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
    /**
     * Each entry is {success, args, thread name}; args is the callback's argument array, so
     * payloads are read as ((Object[]) r[1])[0].
     */
    private final ResultCallback callback = (success, args) -> results.add(new Object[]{success, args, Thread.currentThread().getName()});
    private IntegrationEndpointsApi api;

    @Before
    public void setUp() {
        BackendServer.reset();
        Bugsnag.clearReports();
        api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
    }

    @After
    public void tearDown() {
        BackendServer.reset();
    }

    private Object[] next() throws InterruptedException {
        // Waits at most 5 seconds; null means no callback fired, and the assert fails with "no
        // answer".
        Object[] r = results.poll(5, TimeUnit.SECONDS);
        assertNotNull("no answer", r);
        return r;
    }

    @Test
    public void summaryAndPagesAndSortOptions() throws Exception {
        api.getReviewSummaryAsync("1001", new ReviewSummaryCallback("1001", "req-1", callback));
        Object[] r = next();
        assertEquals(true, r[0]);
        // The callback runs on the thread named backend-call, not on the test thread.
        assertEquals("backend-call", r[2]);
        ProductReviewSummary summary = (ProductReviewSummary) ((Object[]) r[1])[0];
        assertEquals(4.0f, summary.rating, 0.001f);
        assertEquals(Long.valueOf(3), summary.count);

        // Page 0 of size 2 sorted by HIGHEST_RATING: the ratings come back as 5 then 4, and with 3
        // reviews in the summary one review is left, so hasNext is true.
        api.getProductReviewPaginatedAsync("1001", 0, 2, ReviewSortKey.HIGHEST_RATING.name(),
                new ProductReviewPageCallback("1001", 0, ReviewSortKey.HIGHEST_RATING, "req-2", callback));
        r = next();
        ProductReviewResponseWrapper page = (ProductReviewResponseWrapper) ((Object[]) r[1])[0];
        assertEquals(2, page.getReviews().size());
        assertEquals(Integer.valueOf(5), page.getReviews().get(0).getRating());
        assertEquals(Integer.valueOf(4), page.getReviews().get(1).getRating());
        assertTrue(page.getHasNext());

        api.getSortOptionsAsync(new ReviewSortOptionsCallback("1001", callback));
        List<?> options = (List<?>) ((Object[]) next()[1])[0];
        assertEquals("NEWEST", ((ReviewSortOption) options.get(0)).key);
        // One option per ReviewSortKey value, with NEWEST first.
        assertEquals(ReviewSortKey.values().length, options.size());
    }

    @Test
    public void writeAReviewAndVoteOnce() throws Exception {
        CreateProductReviewRequest review = new CreateProductReviewRequest();
        review.shopifyProductId = "1008";
        review.name = "Eve";
        review.title = "Too long";
        review.body = "Had to take them in.";
        review.rating = 2;
        api.createProductReviewAsync(review, new ProductReviewCallback(review, "req-3", callback));
        assertEquals(true, next()[0]);
        api.getReviewSummaryAsync("1008", new ReviewSummaryCallback("1008", "req-4", callback));
        ProductReviewSummary summary = (ProductReviewSummary) ((Object[]) next()[1])[0];
        // With the new 2-star review the product averages 3.5 over 2 reviews, so the one review it
        // had before rated 5: (5 + 2) / 2 = 3.5.
        assertEquals(3.5f, summary.rating, 0.001f);
        assertEquals(Long.valueOf(2), summary.count);

        VoteReviewRequest vote = new VoteReviewRequest("r4", "device-1");
        api.voteUpAsync(vote, new ProductReviewVoteCallback(vote, "req-5", callback));
        assertEquals(true, next()[0]);
        // The same vote request, review r4 from device-1, sent a second time is answered false:
        // one up-vote per device and review.
        api.voteUpAsync(vote, new ProductReviewVoteCallback(vote, "req-6", callback));
        assertEquals(false, next()[0]);
    }

    @Test
    public void backendFailureIsReportedAndAnsweredFalse() throws Exception {
        // From here every backend call fails with 503; both callbacks answer false and each files
        // one report, two in all, the first naming the summary endpoint.
        BackendServer.failWith = 503;
        api.getReviewSummaryAsync("1001", new ReviewSummaryCallback("1001", "req-7", callback));
        assertFalse((Boolean) next()[0]);
        api.getProductReviewPaginatedAsync("1001", 0, 10, "NEWEST",
                new ProductReviewPageCallback("1001", 0, ReviewSortKey.NEWEST, "req-8", callback));
        assertFalse((Boolean) next()[0]);
        assertEquals(2, Bugsnag.getReports().size());
        assertEquals("/api/integration/productReviewSummary",
                Bugsnag.getReports().get(0).getMetadata(ErrorReporter.SECTION, "Endpoint"));
    }
}
