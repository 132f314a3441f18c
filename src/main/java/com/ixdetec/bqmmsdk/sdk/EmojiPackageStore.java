package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The packages the user has, in keyboard order. */
public class EmojiPackageStore {
    private static final EmojiPackageStore instance = new EmojiPackageStore();

    private final List<EmojiPackage> packages = new ArrayList<EmojiPackage>();

    public static EmojiPackageStore getInstance() {
        return instance;
    }

    public List<EmojiPackage> getPackages() {
        return packages;
    }

    /** Removes the package with the same guid; returns whether there was one. */
    public boolean deletePackage(EmojiPackage emojiPackage) {
        Iterator<EmojiPackage> iterator = packages.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getGuid().equals(emojiPackage.getGuid())) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }
}
