/*
 * Handles the OK button of the delete-photo dialog. It removes the photo at the stored position
 * from the shared PhotoSelection.selectedPhotos list, then tells the share screen's grid adapter
 * to redraw.
 */
package com.example.ygj.myapplication.activity;

import android.content.DialogInterface;

import com.example.ygj.myapplication.photo.util.PhotoSelection;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ShareItemClickListener itemListener;
    /**
     * Index into selectedPhotos, captured when the dialog was built.
     */
    final int position;
    final android.support.v7.app.AlertDialog.Builder dialog;

    DeleteConfirmListener(ShareItemClickListener itemListener, int position, android.support.v7.app.AlertDialog.Builder dialog) {
        this.itemListener = itemListener;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PhotoSelection.selectedPhotos.remove(position);
        // Without this call the grid would keep showing the photo that was just removed.
        itemListener.activity.gridAdapter.notifyDataSetChanged();
        this.dialog.create().dismiss();
    }
}
