package c.l.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for Skeleton's {@code com.ethanhua.skeleton.RecyclerViewSkeletonScreen}, under the
 * name the code uses (the library is not served): while shown, the RecyclerView holds
 * {@code d} placeholder rows of the layout {@code c} instead of its adapter {@code a}; {@link #a()}
 * (hide) puts the adapter back.
 */
public final class c implements d {
    /** Stand-in for {@code RecyclerViewSkeletonScreen.Builder}. */
    public static final class b {
        public final RecyclerView recyclerView;
        /** The real adapter, shown again on hide. */
        public RecyclerView.Adapter a;
        /** Layout of one placeholder row. */
        public int c;
        /** Number of placeholder rows. */
        public int d = 10;

        public b(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** Builds the screen and shows it. */
        public c b() {
            c screen = new c(this);
            screen.show();
            return screen;
        }
    }

    public final RecyclerView recyclerView;
    public final RecyclerView.Adapter actualAdapter;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> placeholderAdapter;
    private boolean shown;

    c(b builder) {
        this.recyclerView = builder.recyclerView;
        this.actualAdapter = builder.a;
        final int layout = builder.c;
        final int count = builder.d;
        this.placeholderAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
    public void a() {
        if (!shown) {
            return;
        }
        shown = false;
        recyclerView.setAdapter(actualAdapter);
    }
}
