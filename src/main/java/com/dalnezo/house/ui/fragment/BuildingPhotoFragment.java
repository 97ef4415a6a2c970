/*
 * onCreateView reads the picture list into the images field. PhotoAdapter and the click handler
 * both read that one field, so the grid and the preview it opens show the same pictures.
 */
package com.dalnezo.house.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalnezo.house.R;
import com.dalnezo.house.ue.ui.PreviewPicActivity;

import java.util.ArrayList;

/**
 * One photo group of a project's gallery: the "imglists" pictures in a grid; a tap opens the
 * preview with the whole group.
 */
public class BuildingPhotoFragment extends Fragment {
    /**
     * Starts empty, so the grid shows no cells when the arguments hold no list.
     */
    ArrayList<String> images = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_building_photo, container, false);
        if (getArguments() != null && getArguments().getStringArrayList("imglists") != null) {
            images = getArguments().getStringArrayList("imglists");
        }
        GridView grid = (GridView) view.findViewById(R.id.photo_grid);
        grid.setAdapter(new PhotoAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped position is not sent; the preview receives only the list.
                Intent intent = new Intent(getActivity(), PreviewPicActivity.class);
                intent.putStringArrayListExtra("imglists", images);
                startActivity(intent);
            }
        });
        return view;
    }

    class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is; only new cells get their size and crop mode, and
            // every cell gets a fresh Glide load.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(parent.getContext());
                // 120 dp in pixels: at a density of 2.0 this is 240 px and at 1.5 it is 180 px,
                // and the cast drops any fraction.
                int height = (int) (120 * getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Glide is bound to the grid's context, and loading into a reused view replaces that
            // view's earlier request.
            Glide.with(parent.getContext()).load(images.get(position)).into(imageView);
            return imageView;
        }
    }
}
