/*
 * Unlike the other keyboard pages, it extends Fragment directly instead of BaseCacheFragment, so
 * it has no cache tag. It keeps its position, a FaceListener and the packages to recommend, all
 * set by whoever creates it.
 */
package com.ixdetec.bqmmsdk.ui.keyboard;

import android.support.v4.app.Fragment;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;

import java.util.List;

/** Keyboard page that recommends packages. */
public class RecommendFragment extends Fragment {
    private int position;

    private FaceListener faceListener;

    private List<EmojiPackage> recommendPackages;

    public RecommendFragment() {
    }

    public RecommendFragment(int position) {
        this.position = position;
    }

    public void setFaceListener(FaceListener faceListener) {
        this.faceListener = faceListener;
    }

    public void setRecommendPackages(List<EmojiPackage> recommendPackages) {
        this.recommendPackages = recommendPackages;
    }
}
