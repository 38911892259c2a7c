/*
 * Shows a product's reviews from the integration endpoints and lets the shopper sort them, load
 * more pages and up-vote. onCreate fetches the sort options and page 0. Every page goes through
 * loadPage, which replaces the list for page 0 and appends otherwise, and updates the page and
 * hasNext fields that the "more" button relies on. Choosing a sort, or a ReviewChangedEvent after
 * a successful vote, reloads from page 0. Every API result is moved to the UI thread before it
 * touches reviews or the views, and the adapter reads the reviews list directly.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.ProductReviewSummary;
import app.data.model.ReviewSortKey;
import app.data.model.ReviewSortOption;
import app.data.model.SortOption;
import app.data.model.event.ReviewChangedEvent;
import app.evdavo.util.AppUtils;
import app.service.ProductReviewPageCallback;
import app.service.ProductReviewVoteCallback;
import app.service.ReviewEventPoster;
import app.service.ReviewSortOptionsCallback;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReviewDto;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.VoteReviewRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A product's reviews from the review integration: the rating summary, the sort options the backend
 * offers, the reviews page by page (more on demand), an up-vote per review (the list reloads after a
 * vote, through ReviewChangedEvent) and a button to write a review.
 * Extras "productId" (the product's storefront id; the review service takes its number), "rating_summary"
 * (ProductReviewSummary).
 */
public class CommonReviewListActivity extends BelritoBaseActivity {
    /**
     * The number of reviews asked for in each request; the "more" button asks for page + 1 with
     * the same size.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * The id as returned by AppUtils.decodeProductId from the extra; the raw extra is kept only in
     * onCreate, for the write-review screen.
     */
    public String productId;
    public ProductReviewSummary summary;
    /**
     * Stays NEWEST until an option is picked, and goes back to NEWEST when a picked key is not a
     * ReviewSortKey name.
     */
    public ReviewSortKey sortKey = ReviewSortKey.NEWEST;
    /**
     * The index of the last page that arrived, not of the last one requested, so a failed load
     * does not move it forward.
     */
    public int page;
    public boolean hasNext;
    /**
     * Shared with ReviewAdapter, which binds from it directly; changed only inside runOnUiThread.
     */
    public final List<ProductReviewDto> reviews = new ArrayList<>();
    public final ArrayList<SortOption> sortOptions = new ArrayList<>();
    public RecyclerView reviewsRecyclerView;
    public RecyclerView sortRecyclerView;
    public BelritoTextView summaryText;
    public View moreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_review_list);
        final String storefrontId = getIntent().getStringExtra("productId");
        productId = AppUtils.decodeProductId(storefrontId);
        summary = (ProductReviewSummary) getIntent().getSerializableExtra("rating_summary");
        summaryText = findViewById(R.id.reviewSummaryTv);
        if (summary != null) {
            // A missing count is shown as 0; the rating is passed as it is.
            summaryText.setText(getString(R.string.review_summary, summary.rating,
                    summary.count != null ? summary.count.intValue() : 0));
        }
        reviewsRecyclerView = findViewById(R.id.reviewsRv);
        reviewsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        reviewsRecyclerView.setAdapter(new ReviewAdapter());
        sortRecyclerView = findViewById(R.id.reviewSortRv);
        moreButton = findViewById(R.id.reviewMoreTv);
        moreButton.setOnClickListener(v -> loadPage(page + 1));
        findViewById(R.id.reviewWriteTv).setOnClickListener(v -> {
            Intent intent = new Intent(this, CommonCreateReviewListActivity.class);
            // The write-review screen gets the original storefront id, not the decoded one.
            intent.putExtra("productId", storefrontId);
            startActivity(intent);
        });
        registerEvents();
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
        try {
            // Sort options and the first page are requested side by side; if the options fail or
            // come back empty, the sort row stays unfilled and NEWEST is used.
            api.getSortOptionsAsync(new ReviewSortOptionsCallback(productId, (success, args) -> runOnUiThread(() -> {
                if (success && args.length > 0) {
                    showSortOptions((List<ReviewSortOption>) args[0]);
                }
            })));
        } catch (ApiException e) {
            // no sort options: the default order stays
        }
        loadPage(0);
    }

    private void showSortOptions(List<ReviewSortOption> options) {
        sortOptions.clear();
        SortOption selected = null;
        for (ReviewSortOption option : options) {
            SortOption sort = new SortOption();
            // The raw key serves as the label as well as the key.
            sort.title = option.key;
            sort.sortKey = option.key;
            sortOptions.add(sort);
            // An option is preselected only when its key equals the current key's name, for
            // example "NEWEST" while sortKey is NEWEST; with no match the adapter gets null.
            if (option.key.equals(sortKey.name())) {
                selected = sort;
            }
        }
        // the options in one row, each as wide as its text, scrolling when they don't fit
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sortRecyclerView.setAdapter(new CommonSortListAdapter(this, "REVIEW", selected, sortOptions, chosen -> {
            try {
                // The chosen key is matched to ReviewSortKey by name, and an unknown name falls
                // back to NEWEST instead of failing; the list then restarts from page 0.
                sortKey = ReviewSortKey.valueOf(String.valueOf(chosen.sortKey));
            } catch (IllegalArgumentException unknown) {
                sortKey = ReviewSortKey.NEWEST;
            }
            loadPage(0);
        }));
    }

    /** Loads one page of reviews (page 0 replaces the list). */
    public void loadPage(final int number) {
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
        try {
            api.getProductReviewPaginatedAsync(productId, number, PAGE_SIZE, sortKey.name(),
                    new ProductReviewPageCallback(productId, number, sortKey, productId, (success, args) -> runOnUiThread(() -> {
                        // A failed or empty answer leaves the list, the page and the button as
                        // they were.
                        if (!success || args.length == 0) {
                            return;
                        }
                        ProductReviewResponseWrapper wrapper = (ProductReviewResponseWrapper) args[0];
                        // Example: after pages 0 and 1 (20 reviews), a new sort loads page 0 and
                        // clears them, so the list holds only the 10 new ones.
                        if (number == 0) {
                            reviews.clear();
                        }
                        reviews.addAll(wrapper.getReviews());
                        // Taken from the answered request, so "more" asks for the page after the
                        // last one received.
                        page = number;
                        // A null hasNext counts as no further page and hides the button.
                        hasNext = Boolean.TRUE.equals(wrapper.getHasNext());
                        moreButton.setVisibility(hasNext ? View.VISIBLE : View.GONE);
                        reviewsRecyclerView.getAdapter().notifyDataSetChanged();
                    })));
        } catch (ApiException e) {
            // the list stays as it is
        }
    }

    /** Up-votes a review; the list reloads when the vote is in. */
    public void vote(ProductReviewDto review) {
        // The vote is sent with the device's ANDROID_ID next to the review id.
        String device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        VoteReviewRequest request = new VoteReviewRequest(review.getId(), device);
        try {
            new IntegrationEndpointsApi(BelritoApplication.instance.apiClient).voteUpAsync(request,
                    new ProductReviewVoteCallback(request, productId, (success, args) -> {
                        if (success) {
                            // Only a successful vote reaches ReviewEventPoster; the reload itself
                            // happens in onEvent.
                            ReviewEventPoster.INSTANCE.onComplete(true);
                        }
                    }));
        } catch (ApiException e) {
            // no vote
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReviewChangedEvent event) {
        // Reloads from page 0 so the vote counts are current; pages loaded beyond the first are
        // dropped.
        loadPage(0);
    }

    /** The review rows: title with stars, text, and the helpful vote button. */
    public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewHolder> {
        @NonNull
        @Override
        public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ReviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
            final ProductReviewDto review = reviews.get(position);
            StringBuilder stars = new StringBuilder();
            // A null rating gives no stars; a rating of 4 puts four filled stars before the title.
            for (int i = 0; i < (review.getRating() != null ? review.getRating() : 0); i++) {
                stars.append('\u2605');
            }
            holder.title.setText(stars + " " + (review.getTitle() != null ? review.getTitle() : ""));
            holder.body.setText((review.getBody() != null ? review.getBody() : "")
                    + (review.getName() != null ? " \u2014 " + review.getName() : ""));
            // Missing up-votes show as 0.
            holder.vote.setText(getString(R.string.review_helpful, review.getUpVotes() != null ? review.getUpVotes() : 0));
            // The listener holds this row's review, captured at bind time, so a tap votes for the
            // review that is shown.
            holder.vote.setOnClickListener(v -> vote(review));
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }

        public class ReviewHolder extends RecyclerView.ViewHolder {
            public final BelritoTextView title;
            public final BelritoTextView body;
            public final BelritoTextView vote;

            public ReviewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.reviewTitleTv);
                body = view.findViewById(R.id.reviewBodyTv);
                vote = view.findViewById(R.id.reviewVoteTv);
            }
        }
    }
}
