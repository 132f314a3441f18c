package com.ixdetec.bqmmsdk.adapter;

import android.view.View;

/**
 * Delete button of one row: shows the progress dialog and leaves the deletion to the adapter's
 * handler.
 */
class DeleteButtonClickListener implements View.OnClickListener {
    private final PackageDeleteAdapter adapter;

    private final int index;

    DeleteButtonClickListener(PackageDeleteAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.progressDialog.show();
        adapter.handler.obtainMessage(0, adapter.packages.get(index)).sendToTarget();
    }
}
