/*
 * Feeds a grid with one center-cropped ImageView per drawable id from the caller's list, which it
 * keeps by reference. RecyclerTouchListener watches the grid's touch events and uses a
 * GestureDetector to spot a single tap over a child. It reports that tap to a ClickListener with
 * the child's adapter position and never consumes the events.
 */
package com.fennorix.lifeimagequotes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennorix.lifeimagequotes.MainActivity;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
    private final Context mContext;
    private final List<Integer> resIDs;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        MyViewHolder(View thumbnail) {
            super(thumbnail);
        }
    }

    public GalleryAdapter(Context context, List<Integer> resIDs) {
        mContext = context;
        this.resIDs = resIDs;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumbnail = new ImageView(mContext);
        // Square thumbnails, each as wide as one of the two columns.
        int side = (int) (MainActivity.dpWidth / 2 * mContext.getResources().getDisplayMetrics().density);
        thumbnail.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new MyViewHolder(thumbnail);
    }

    /**
     * Binding only swaps the drawable, so a reused holder shows the image for its new position.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(resIDs.get(position));
    }

    @Override
    public int getItemCount() {
        return resIDs.size();
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private final GestureDetector gestureDetector;
        private final ClickListener clickListener;

        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes onTouchEvent report true for the ACTION_UP that ends a
                    // quick tap; a drag or a long press does not count.
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // The child is null when the touch lands on no cell, which skips the callback.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false leaves every event to the grid, so it still scrolls and handles
            // touches as usual.
            return false;
        }
    }
}
