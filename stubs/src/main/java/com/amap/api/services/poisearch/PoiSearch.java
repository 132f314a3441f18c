// Stand-in for the AMap search SDK's place search: answers on the main thread from the small place list of the
// AMap stand-in in stubserver.SocialRoutes (keyword in the title, type, city, distance from the bound's centre, page).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

import stubserver.SocialRoutes;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemDetailSearched(PoiItemDetail detail, int code);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type == null ? "" : type;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    /** The answer code of a search that ran. */
    public static final int OK = 1000;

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

    /**
     * Unlike the AMap search, which asks its web service and can report failure codes, this stub
     * answers from the fixed list in SocialRoutes. It always reports OK, posted to the main
     * looper, even when nothing matches.
     */
    public void searchPOIAsyn() {
        final ArrayList<PoiItem> page = new ArrayList<>();
        int skip = query.pageNum * query.pageSize;
        LatLonPoint center = bound == null ? new LatLonPoint(0, 0) : bound.center;
        for (String[] p : SocialRoutes.near(center.getLatitude(), center.getLongitude(), bound == null ? 0 : bound.radius,
                query.type.split("\\|"))) {
            boolean city = query.city.isEmpty() || query.city.equals(p[5]) || query.city.equals(p[6]);
            if (city && p[0].contains(query.keyword) && skip-- <= 0 && page.size() < query.pageSize) {
                page.add(new PoiItem(p));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(page), OK);
                }
            }
        });
    }
}
