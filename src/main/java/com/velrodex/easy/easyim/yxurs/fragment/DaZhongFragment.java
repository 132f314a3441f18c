/*
 * An empty fragment that adds nothing to TFragment.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

import com.netease.nim.uikit.common.fragment.TFragment;

public class DaZhongFragment extends TFragment {

}
