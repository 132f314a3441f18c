package com.ixdetec.baseframe.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;

/**
 * A keyboard page that can be kept after it is destroyed and handed back for the same package.
 */
public class BaseCacheFragment extends Fragment {

    /**
     * The class name followed by the guid of the package in the "face_folder_path" argument, or
     * null while the page has no package.
     */
    public String getCacheTag() {
        Bundle arguments = getArguments();
        EmojiPackage emojiPackage = arguments == null ? null
                : (EmojiPackage) arguments.getSerializable("face_folder_path");
        return emojiPackage == null ? null : getClass().getName() + emojiPackage.getGuid();
    }
}
