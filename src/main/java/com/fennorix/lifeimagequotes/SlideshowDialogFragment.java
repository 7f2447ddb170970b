/*
 * Shows a full-screen, swipeable pager of drawable images whose ids and start page come from the
 * "resIDs" and "position" arguments, which must be set before show. A button toggles the current
 * image in the shared MainActivity.mFavList, saves the whole list as JSON and recolours itself.
 * showFavourite keeps that colour in step with the page on each page change and after each toggle.
 */
package com.fennorix.lifeimagequotes;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.util.ArrayList;

public class SlideshowDialogFragment extends DialogFragment {
    private ArrayList<Integer> resIDs;
    private ViewPager viewPager;
    private View favButton;

    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_slideshow, container, false);
        // A copy: unmarking a favourite leaves the pages of the favourites' slideshow as they are.
        resIDs = new ArrayList<>((ArrayList<Integer>) getArguments().getSerializable("resIDs"));
        viewPager = v.findViewById(R.id.viewpager);
        favButton = v.findViewById(R.id.fav_button);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return resIDs.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a fresh ImageView returned as its own key. That is why
                // isViewFromObject compares identity and destroyItem removes the key as a view.
                ImageView image = new ImageView(container.getContext());
                image.setImageResource(resIDs.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showFavourite();
            }
        });
        // The pager jumps here without animation. Because the listener is already set, a start
        // page other than the current one recolours the button through onPageSelected.
        viewPager.setCurrentItem(getArguments().getInt("position"), false);
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer id = resIDs.get(viewPager.getCurrentItem());
                // id is an Integer, so remove(Object) deletes by value, not by index. It returns
                // false when the id is absent, and the id is then appended, so each click flips
                // the state.
                if (!MainActivity.mFavList.remove(id)) MainActivity.mFavList.add(id);
                // After every toggle the whole list is rewritten as a JSON array in insertion
                // order, for example "[a,b]" for favourites a then b.
                getActivity().getSharedPreferences("com.example.lifeimagequotes", Context.MODE_PRIVATE).edit()
                        .putString("favQuotes", new Gson().toJson(MainActivity.mFavList)).apply();
                showFavourite();
            }
        });
        // With a start position of 0 the page does not change, so no onPageSelected fires; this
        // call colours the button for the first page.
        showFavourite();
        return v;
    }

    private void showFavourite() {
        boolean favourite = MainActivity.mFavList.contains(resIDs.get(viewPager.getCurrentItem()));
        favButton.setBackgroundColor(favourite ? 0xFFC62828 : 0xFF616161);
    }
}
