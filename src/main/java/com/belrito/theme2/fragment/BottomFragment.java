/*
 * Shows a vertical list of 50 placeholder strings, "dumy 0" to "dumy 49", built each time the view
 * is created and bound through an inner adapter whose holders use the item view itself as the text
 * view.
 */
package com.belrito.theme2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.theme.Layouts;
import app.shop.theme.ViewIds;

import java.util.ArrayList;

public class BottomFragment  extends Fragment {
    public RecyclerView recyclerView;
    public Context context;
    public ArrayList<String> dummyItems;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(Layouts.bottom_fragment, container, false);
        recyclerView = rootView.findViewById(ViewIds.recyclerView);
        context = getContext();
        // Recreated on every onCreateView, so a new view always starts from the same 50 entries
        // instead of adding to an old list.
        dummyItems  = new ArrayList();
        for(int i=0; i<50; i++) {
            dummyItems.add("dumy " + i);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MyAdapter adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        return rootView;
    }


    /**
     * Reads dummyItems and context from the enclosing fragment, so it works only after
     * onCreateView has set them.
     */
    public class MyAdapter extends RecyclerView.Adapter{


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(Layouts.item_dumy, parent, false);

            Myholder holder = new Myholder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Myholder myholder = (Myholder) holder;
            myholder.textView.setText(dummyItems.get(position));
        }

        @Override
        public int getItemCount() {
            return dummyItems.size();
        }

        public class Myholder extends RecyclerView.ViewHolder{

            public TextView textView;
            public Myholder(@NonNull View itemView) {
                super(itemView);
                // The root of the inflated item layout must be a TextView, or this cast throws
                // ClassCastException.
                textView = (TextView) itemView;

            }
        }
    }

}
