package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for Skeleton's {@code com.ethanhua.skeleton.RecyclerViewSkeletonScreen} (the library is
 * not served): while shown, the RecyclerView holds {@code itemCount} placeholder rows of the layout
 * {@code itemResId} instead of its adapter; {@link #hide()} puts the adapter back.
 */
public final class RecyclerViewSkeletonScreen implements SkeletonScreen {
    /** Stand-in for {@code RecyclerViewSkeletonScreen.Builder}. */
    public static final class Builder {
        public final RecyclerView recyclerView;
        /** The real adapter, shown again on hide. */
        public RecyclerView.Adapter actualAdapter;
        /** Layout of one placeholder row. */
        public int itemResId;
        /** Number of placeholder rows. */
        public int itemCount = 10;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** Builds the screen and shows it. */
        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    public final RecyclerView recyclerView;
    public final RecyclerView.Adapter actualAdapter;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> placeholderAdapter;
    private boolean shown;

    RecyclerViewSkeletonScreen(Builder builder) {
        this.recyclerView = builder.recyclerView;
        this.actualAdapter = builder.actualAdapter;
        final int layout = builder.itemResId;
        final int count = builder.itemCount;
        this.placeholderAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows are plain inflated layouts; the library by default wraps each in a shimmer
                // animation.
                View row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public void show() {
        shown = true;
        recyclerView.setAdapter(placeholderAdapter);
    }

    @Override
    public void hide() {
        if (!shown) {
            return;
        }
        shown = false;
        recyclerView.setAdapter(actualAdapter);
    }
}
