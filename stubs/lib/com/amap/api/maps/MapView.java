// Stand-in for AMap's MapView: a plain view that keeps an AMap and shows its markers and info window; the map itself is not drawn.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    private final AMap map;
    private final Map<Marker, ImageView> markerViews = new LinkedHashMap<>();
    private Marker infoWindowMarker;
    private View infoWindow;
    private float downX;
    private float downY;
    /** Where the last tap was, or -1 for a click without a touch (the centre). */
    private float tapX = -1;
    private float tapY = -1;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
        setBackgroundColor(Color.rgb(233, 229, 220));
    }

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
        if (infoWindow != null) {
            infoWindow.bringToFront();
        }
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

    /** Shows window above the marker in place of the last info window; a null window hides it. */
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

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.applyPendingFit();
        for (Map.Entry<Marker, ImageView> entry : markerViews.entrySet()) {
            MarkerOptions options = entry.getKey().getOptions();
            View icon = entry.getValue();
            if (options.getPosition() == null) {
                continue;
            }
            float[] point = map.toScreen(options.getPosition());
            int x = Math.round(point[0] - icon.getMeasuredWidth() * options.getAnchorU());
            int y = Math.round(point[1] - icon.getMeasuredHeight() * options.getAnchorV());
            icon.layout(x, y, x + icon.getMeasuredWidth(), y + icon.getMeasuredHeight());
        }
        View anchor = infoWindowMarker == null ? null : markerViews.get(infoWindowMarker);
        if (infoWindow != null && anchor != null) {
            int x = (anchor.getLeft() + anchor.getRight() - infoWindow.getMeasuredWidth()) / 2;
            int y = anchor.getTop() - infoWindow.getMeasuredHeight();
            infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
        }
    }

    /** A tap that no marker takes is a click on the map at that point. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                tapX = event.getX();
                tapY = event.getY();
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        float x = tapX >= 0 ? tapX : getWidth() / 2f;
        float y = tapY >= 0 ? tapY : getHeight() / 2f;
        tapX = tapY = -1;
        map.mapClicked(x, y);
        return true;
    }
}
