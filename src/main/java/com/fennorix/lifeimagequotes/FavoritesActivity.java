/*
 * Shows the current favourites, MainActivity.mFavList, as a two-column image grid built in code
 * without a layout file. Tapping a cell opens SlideshowDialogFragment over all favourites,
 * starting at the tapped one.
 */
package com.fennorix.lifeimagequotes;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennorix.lifeimagequotes.adapter.GalleryAdapter;

public class FavoritesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this, null);
        // The id lets findViewById(R.id.recycler_view) find this code-built grid, as the tests do.
        recyclerView.setId(R.id.recycler_view);
        setContentView(recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // The adapter keeps the mFavList object itself, so each bind reads whatever the shared
        // list holds at that moment.
        recyclerView.setAdapter(new GalleryAdapter(getApplicationContext(), MainActivity.mFavList));
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The keys "resIDs" and "position" must match the ones SlideshowDialogFragment
                // reads in onCreateView.
                bundle.putSerializable("resIDs", MainActivity.mFavList);
                bundle.putInt("position", position);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }

            // Left empty because RecyclerTouchListener only ever calls onClick.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
}
