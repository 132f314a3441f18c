// Stand-in for the NIM UIKit's base fragment: a support Fragment with findView, a container id and a reminder dialog.
package com.netease.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

public abstract class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) getView().findViewById(resId);
    }

    public void showWaitDialog(String title, String message) {
        new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
