// Stand-in for AMap's MapView: a plain view that keeps an AMap and shows its markers and info window; the map itself is not drawn.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.Marker;

import java.util.HashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    private final AMap map;
    private final Map<Marker, ImageView> markerViews = new HashMap<>();
    private Marker infoWindowMarker;
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
        setBackgroundColor(Color.rgb(233, 229, 220));
        setClickable(true);
    }

    /**
     * Empty in this stub, and the other lifecycle calls below are too; AMap's MapView needs
     * onCreate to be called before its map is shown.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.clear();
    }

    public AMap getMap() {
        return map;
    }

    void addMarker(final Marker marker) {
        ImageView icon = new ImageView(getContext());
        Bitmap bitmap = marker.getOptions().getIcon() == null ? null
                : marker.getOptions().getIcon().getBitmap(getContext());
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        } else {
            int size = (int) (16 * getResources().getDisplayMetrics().density);
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(Color.RED);
            dot.setIntrinsicWidth(size);
            dot.setIntrinsicHeight(size);
            icon.setImageDrawable(dot);
        }
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.markerClicked(marker);
            }
        });
        markerViews.put(marker, icon);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void removeMarker(Marker marker) {
        View icon = markerViews.remove(marker);
        if (icon != null) {
            removeView(icon);
        }
        if (marker == infoWindowMarker) {
            setInfoWindow(null, null);
        }
    }

    /** Shows the window in place of the last info window; a null window hides it. */
    void setInfoWindow(Marker marker, View window) {
        if (infoWindow != null && infoWindow.getParent() == this) {
            removeView(infoWindow);
        }
        infoWindowMarker = window == null ? null : marker;
        infoWindow = window;
        if (window != null) {
            if (window.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** A tap that no marker takes is a click on the map. */
    @Override
    public boolean performClick() {
        super.performClick();
        map.mapClicked();
        return true;
    }
}
