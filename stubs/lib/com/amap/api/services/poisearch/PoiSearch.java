// Stand-in for AMap's PoiSearch: searches the places of poi-data.txt (one city) by keyword and distance, off the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    /** The code of a search that succeeded. */
    private static final int SUCCESS = 1000;
    private static final double EARTH_RADIUS_METRES = 6371000;
    private static List<Place> places;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);

        void onPoiItemSearched(PoiItem item, int errorCode);
    }

    /** A keyword and a page; the type and city are not used, the data covers one city. */
    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** A circle around center, radius in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** Searches on a thread of its own and answers the listener on the main thread. */
    public void searchPOIAsyn() {
        final Query searched = query;
        final SearchBound within = bound;
        final OnPoiSearchListener answer = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiResult result = new PoiResult(searched, search(searched, within));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer != null) {
                            // Every search reports 1000, the success code, in this stub; AMap's
                            // search reports other codes when it fails, for example on a network
                            // error.
                            answer.onPoiSearched(result, SUCCESS);
                        }
                    }
                });
            }
        }, "PoiSearch").start();
    }

    /** The places whose type is the keyword or whose title holds it, inside the bound, one page of them. */
    static ArrayList<PoiItem> search(Query query, SearchBound bound) {
        List<Found> found = new ArrayList<>();
        for (Place place : places()) {
            if (!place.type.equals(query.keyword) && !place.item.getTitle().contains(query.keyword)) {
                continue;
            }
            double metres = bound == null ? 0 : distance(bound.center, place.item.getLatLonPoint());
            if (bound == null || metres <= bound.radius) {
                found.add(new Found(place.item, metres));
            }
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<Found>() {
                @Override
                public int compare(Found a, Found b) {
                    return Double.compare(a.metres, b.metres);
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = query.pageNum * query.pageSize;
        for (int i = from; i >= 0 && i < found.size() && i < from + query.pageSize; i++) {
            page.add(found.get(i).item);
        }
        return page;
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
    }

    /** Reads poi-data.txt once: lines of type, title, latitude, longitude, split by tabs; # starts a comment. */
    private static synchronized List<Place> places() {
        if (places != null) {
            return places;
        }
        List<Place> read = new ArrayList<>();
        try (InputStream in = PoiSearch.class.getResourceAsStream("/com/amap/api/services/poi-data.txt")) {
            if (in == null) {
                throw new IllegalStateException("poi-data.txt is not on the class path");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] fields = line.split("\t");
                if (line.startsWith("#") || fields.length < 4) {
                    continue;
                }
                LatLonPoint point = new LatLonPoint(Double.parseDouble(fields[2]), Double.parseDouble(fields[3]));
                read.add(new Place(fields[0], new PoiItem(point, fields[1])));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        places = read;
        return places;
    }

    private static class Place {
        final String type;
        final PoiItem item;

        Place(String type, PoiItem item) {
            this.type = type;
            this.item = item;
        }
    }

    private static class Found {
        final PoiItem item;
        final double metres;

        Found(PoiItem item, double metres) {
            this.item = item;
            this.metres = metres;
        }
    }
}
