/*
 * Supplies the pages and tab icons of a ViewPager-based emoji keyboard, with one fragment per
 * package in packages. The fragment type depends on the package's tab type and its default and
 * emoji flags. Packages, listeners and per-package emoji maps come in through setters and should
 * be set before the pager asks for pages. Pages the pager destroys are kept in fragmentCache by
 * destroyItem, and getItem reuses them through findCachedFragment, looked up by fragment class
 * name plus package guid. getItemPosition reports the keyboard fragments as gone, so
 * notifyDataSetChanged rebuilds them against the current packages.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdetec.baseframe.ui.BaseCacheFragment;
import com.ixdetec.bqmmsdk.assets.AssetDrawables;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.ui.keyboard.DefaultPackageFragment;
import com.ixdetec.bqmmsdk.ui.keyboard.EmojiFragment;
import com.ixdetec.bqmmsdk.ui.keyboard.FaceListener;
import com.ixdetec.bqmmsdk.ui.keyboard.KeyboardListener;
import com.ixdetec.bqmmsdk.ui.keyboard.LoadListener;
import com.ixdetec.bqmmsdk.ui.keyboard.PackageFragment;
import com.ixdetec.bqmmsdk.ui.keyboard.PageChangeListener;
import com.ixdetec.bqmmsdk.ui.keyboard.PreloadFragment;
import com.ixdetec.bqmmsdk.ui.keyboard.RecommendFragment;
import com.ixdetec.bqmmsdk.ui.keyboard.SelectListener;
import com.ixdetec.bqmmsdk.ui.keyboard.TabStrip;
import com.ixdetec.bqmmsdk.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EmojiPagerAdapter extends FragmentStatePagerAdapter implements TabStrip.IconTabProvider {
    /**
     * Pages in display order, indexed by pager position; null until setPackages, and getItem and
     * loadTabIcon read it without a null check.
     */
    private List<EmojiPackage> packages;

    private KeyboardListener keyboardListener;

    private FaceListener faceListener;

    private List<EmojiPackage> recommendPackages;

    private PageChangeListener pageChangeListener;

    /**
     * Emoji lists keyed by package guid, handed to PackageFragment pages; getItem tolerates a null
     * map or a missing guid.
     */
    private Map<String, List<Emoji>> emojisByPackage = new HashMap<String, List<Emoji>>();

    /**
     * Only type 1 yields pages: for any other value getCount is 0 and getItem returns null.
     */
    private final int type;

    private Context context;

    private LoadListener loadListener;

    /**
     * Preload emoji lists keyed by package guid, handed to PreloadFragment pages.
     */
    private Map<String, List<Emoji>> preloadEmojis = new HashMap<String, List<Emoji>>();

    private SelectListener selectListener;

    /**
     * Destroyed fragments held for reuse, oldest first; every read and write is synchronized on
     * this list.
     */
    private ArrayList<Fragment> fragmentCache;

    public EmojiPagerAdapter(FragmentManager fm, int type, Context context) {
        super(fm);
        this.type = type;
        this.context = context;
        fragmentCache = new ArrayList<>();
    }

    /**
     * Chooses the tab icon from the tab type: a bundled recommend image for "0" and the package's
     * preload image for "1". Otherwise a bundled default icon is used for a default package with
     * no chat icon path, and the chat icon with a not-downloaded placeholder for the rest.
     */
    @Override
    @SuppressLint("NewApi")
    public void loadTabIcon(int position, View convertView) {

        // The tab view's tag must be a Map whose "tabItemImageView" entry is an Integer view id,
        // or the casts fail.
        ImageView icon = (ImageView) convertView
                .findViewById((Integer) ((Map<?, ?>) convertView
                        .getTag()).get("tabItemImageView"));
        String tabType = packages.get(position).getTab_type();
        if (!TextUtils.isEmpty(tabType) && tabType.equals("0")) {
            icon.setImageDrawable(AssetDrawables.load("bqmm_recommand3x.png",
                    context));
        } else if ("1".equals(tabType)) {
            ImageLoader.with(icon).load(packages.get(position).getPreload());
        } else {
            // getIsDefaultPackage is only read when the chat icon path is null, and must then be
            // non-null.
            if (packages.get(position).getPathofchatIcon() == null
                    && packages.get(position).getIsDefaultPackage().equals("0")) {
                icon.setImageDrawable(AssetDrawables.load("bqmm_default_chaticon.png",
                        convertView.getContext()));
            } else {

                ImageLoader.with(icon)
                        .placeholder(AssetDrawables.load("bqmm_default_not_download_chaticon.png",
                                convertView.getContext()))
                        .load(packages.get(position).getChatIcon());
            }
        }

    }

    @Override
    public int getCount() {
        // Only type 1 has pages, one per package.
        if (type == 1) {
            // A null package list gives zero pages instead of failing.
            return packages == null ? 0 : packages.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Builds or reuses the fragment for a position. Tab type "0" always gets a new
     * RecommendFragment. The other kinds first try the cache with their class name plus the
     * package guid and create a fragment only on a miss, then get the current position.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Read before the type check, so packages must be set even when type is not 1.
        EmojiPackage emojiPackage = packages.get(position);
        if (type == 1) {
            if ("0".equals(emojiPackage.getTab_type())) {
                fragment = new RecommendFragment(position);
                if (faceListener != null) {
                    ((RecommendFragment) fragment).setFaceListener(faceListener);
                }
                if (recommendPackages != null && recommendPackages.size() > 0) {
                    ((RecommendFragment) fragment).setRecommendPackages(recommendPackages);
                }
                Bundle bundle = new Bundle();
                // The package itself travels to the fragment as a serializable argument under
                // "face_folder_path".
                bundle.putSerializable("face_folder_path", packages.get(position));
                fragment.setArguments(bundle);
            } else if ("1".equals(emojiPackage.getTab_type())) {

                fragment = findCachedFragment(PreloadFragment.class.getName() + emojiPackage.getGuid());
                if (fragment == null) {
                    fragment = new PreloadFragment(position);
                }
                ((PreloadFragment) fragment).setPosition(position);
                if (loadListener != null) {
                    ((PreloadFragment) fragment).setLoadListener(loadListener);
                }
                if (preloadEmojis != null && preloadEmojis.get(emojiPackage.getGuid()) != null) {
                    ((PreloadFragment) fragment).setPreloadEmojis(preloadEmojis.get(emojiPackage.getGuid()));
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("face_folder_path", packages.get(position));
                // A reused fragment may already hold arguments; putAll keeps its other keys and
                // overwrites "face_folder_path" with the current package.
                if (fragment.getArguments() != null) {
                    fragment.getArguments().putAll(bundle);
                } else {
                    fragment.setArguments(bundle);
                }
            } else {

                // getIsDefaultPackage must be non-null here; "0" marks a default package.
                if (emojiPackage.getIsDefaultPackage().equals("0")) {
                    fragment = findCachedFragment(
                            DefaultPackageFragment.class.getName() + emojiPackage.getGuid());
                    if (fragment == null) {
                        fragment = new DefaultPackageFragment(position,
                                DefaultPackageFragment.State.inited);
                    }
                    ((DefaultPackageFragment) fragment).setPosition(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("face_folder_path", packages.get(position));
                    if (fragment.getArguments() != null) {
                        fragment.getArguments().putAll(bundle);
                    } else {
                        fragment.setArguments(bundle);
                    }
                } else {
                    if (emojiPackage.is_emoji()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("face_folder_path", packages.get(position));
                        fragment = findCachedFragment(
                                EmojiFragment.class.getName() + emojiPackage.getGuid());
                        if (fragment == null) {
                            // Fragment.instantiate creates the fragment by class name and sets the
                            // bundle as its arguments; a cached fragment skips this, so the new
                            // bundle is not applied.
                            fragment = EmojiFragment
                                    .instantiate(context, EmojiFragment.class.getName(), bundle);
                        }
                        ((EmojiFragment) fragment).setPosition(position);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("face_folder_path", packages.get(position));
                        fragment = findCachedFragment(
                                PackageFragment.class.getName() + emojiPackage.getGuid());
                        if (fragment == null) {
                            fragment = PackageFragment
                                    .instantiate(context, PackageFragment.class.getName(), bundle);
                        }
                        ((PackageFragment) fragment).setPosition(position);
                        // Emoji lists are passed only when the map has an entry for this guid.
                        if (emojisByPackage != null && emojisByPackage.get(emojiPackage.getGuid()) != null) {
                            ((PackageFragment) fragment).setEmojis(
                                    emojisByPackage.get(emojiPackage.getGuid()));
                        }

                    }
                }

            }
        }
        // Null when type is not 1.
        return fragment;
    }

    /**
     * Keeps destroyed PackageFragment, DefaultPackageFragment and EmojiFragment pages for
     * findCachedFragment before the base class removes them; other fragment types are not kept.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        synchronized (fragmentCache) {
            if (object instanceof PackageFragment
                    || object instanceof DefaultPackageFragment
                    || object instanceof EmojiFragment) {
                fragmentCache.add((Fragment) object);
            }
            super.destroyItem(container, position, object);
        }
    }

    // Takes a destroyed fragment with the given tag back out of the cache; the cache keeps at most 8 entries.
    public Fragment findCachedFragment(String tag) {

        // Null or empty tags never match and leave the cache as it is.
        if (tag == null || tag.equals("")) {
            return null;
        }

        synchronized (fragmentCache) {

            Iterator<Fragment> iterator = fragmentCache.iterator();
            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();

                // Entries that are not BaseCacheFragment can't be matched by tag, so the scan
                // drops them as it passes.
                if (!(fragment instanceof BaseCacheFragment)) {
                    iterator.remove();
                    continue;
                }

                String cacheTag = ((BaseCacheFragment) fragment).getCacheTag();
                if (cacheTag == null || !cacheTag.equals(tag)) {
                    continue;
                }

                // A tag with the PreloadFragment class name prefix is taken to be a
                // PreloadFragment and reset before reuse.
                if (cacheTag.startsWith(PreloadFragment.class.getName())) {
                    ((PreloadFragment) fragment).prepareForReuse();
                }

                // Removing the match means each cached fragment is handed out at most once.
                iterator.remove();

                return fragment;
            }
            // Trimming runs only on a miss: with 11 entries left, the three oldest at index 0 are
            // removed, leaving 8.
            while (fragmentCache.size() > 8) {
                fragmentCache.remove(0);
            }
        }

        return null;
    }

    /**
     * Compares exact class names, so subclasses of these five fragments fall through to the base
     * result, which is POSITION_UNCHANGED.
     */
    @Override
    public int getItemPosition(Object object) {
        if (!object.getClass().getName().equals(RecommendFragment.class.getName())
                && !object.getClass().getName().equals(EmojiFragment.class.getName())
                && !object.getClass().getName().equals(PackageFragment.class.getName())
                && !object.getClass().getName().equals(PreloadFragment.class.getName())
                && !object.getClass().getName().equals(DefaultPackageFragment.class.getName())
                ) {
            return super.getItemPosition(object);
        } else {
            // POSITION_NONE makes the pager destroy the page and request it again from getItem on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void setPackages(List<EmojiPackage> packages) {
        // Copies the list, so later edits to the caller's list don't change the pages; a null
        // argument throws.
        this.packages = new ArrayList<EmojiPackage>(packages);
    }

    public List<EmojiPackage> getPackages() {
        // Returns the adapter's own copy, so edits through it change what getItem and loadTabIcon
        // read.
        return packages;
    }

    public void setFaceListener(FaceListener faceListener) {
        this.faceListener = faceListener;
    }

    public void setRecommendPackages(List<EmojiPackage> recommendPackages) {
        this.recommendPackages = recommendPackages;
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setEmojisByPackage(Map<String, List<Emoji>> emojisByPackage) {
        // Stored without copying; a null map is tolerated by getItem.
        this.emojisByPackage = emojisByPackage;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setPreloadEmojis(Map<String, List<Emoji>> preloadEmojis) {
        // Stored without copying; a null map is tolerated by getItem.
        this.preloadEmojis = preloadEmojis;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }


}
