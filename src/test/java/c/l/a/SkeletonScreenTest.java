package c.l.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The skeleton stand-in as Theme2CategoryFragment and CategoryLoadRunnable use it. */
@RunWith(RobolectricTestRunner.class)
public class SkeletonScreenTest {
    @Test
    public void placeholderRowsShowUntilHidden() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        RecyclerView.Adapter<RecyclerView.ViewHolder> products = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        };
        list.setAdapter(products);

        c.b builder = new c.b(list);
        builder.a = products;
        builder.c = com.belrito.theme2.R.layout.item_skeleton_news;
        d screen = builder.b();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 4000);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(10, list.getChildCount());

        ((c) screen).a();
        assertSame(products, list.getAdapter());
    }
}
