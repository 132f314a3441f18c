// Stand-in for the NIM UIKit's base activity: an AppCompatActivity with the toolbar, toasts, progress and keyboard helpers the app calls.
package com.netease.nim.uikit.common.activity;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.model.ToolBarOptions;

public abstract class UI extends AppCompatActivity {
    private boolean destroyed;

    /** Makes the toolbar at toolbarId the action bar and gives it the title of the options. */
    public void setToolBar(int toolbarId, ToolBarOptions options) {
        Toolbar toolbar = (Toolbar) findViewById(toolbarId);
        setSupportActionBar(toolbar);
        if (options.titleString != null) {
            setTitle(options.titleString);
        } else if (options.titleId != 0) {
            setTitle(options.titleId);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        DialogMaker.showProgressDialog(this, message);
    }

    public void hideProgress() {
        DialogMaker.dismissProgressDialog();
    }

    public void showWaitDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (imm == null || focus == null) {
            return;
        }
        if (isShow) {
            imm.showSoftInput(focus, 0);
        } else {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected void showKeyboardDelayed(View focus) {
        if (focus != null) {
            focus.requestFocus();
        }
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(true);
            }
        }, 200);
    }

    public boolean isDestroyedCompatible() {
        return destroyed;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
