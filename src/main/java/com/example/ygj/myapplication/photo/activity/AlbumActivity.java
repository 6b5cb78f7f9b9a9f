/*
 * Shows the device's images newest first in a four-column grid where a tap picks or unpicks a
 * photo. loadAlbum fills albumPhotos once in onCreate, and AlbumAdapter draws every cell from that
 * list. Picks collect in chosenPhotos and count against PhotoConfig.maxCount together with
 * whatever PhotoSelection.selectedPhotos already holds. onClick copies them into that shared list
 * and closes the screen.
 */
package com.example.ygj.myapplication.photo.activity;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.activity.BaseActivity;
import com.example.ygj.myapplication.photo.util.PhotoConfig;
import com.example.ygj.myapplication.photo.util.PhotoItem;
import com.example.ygj.myapplication.photo.util.PhotoSelection;

import java.util.ArrayList;

/**
 * 相册：列出手机里的图片，选中的照片在点"完成"时加入PhotoSelection.selectedPhotos，
 * 总数不超过PhotoConfig.maxCount；返回键不加入
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView albumGrid;
    private Button okButton;
    /**
     * Filled once in loadAlbum and never changed afterwards, so grid positions map directly to
     * indexes here.
     */
    private ArrayList<PhotoItem> albumPhotos = new ArrayList<PhotoItem>();
    /**
     * Picks made on this visit only; they reach PhotoSelection.selectedPhotos only through the OK
     * button.
     */
    private ArrayList<PhotoItem> chosenPhotos = new ArrayList<PhotoItem>();
    private AlbumAdapter adapter;
    /**
     * Side of each square cell in px, a quarter of the screen width: 1080 px wide gives 270.
     */
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        cellSize = getResources().getDisplayMetrics().widthPixels / 4;
        albumGrid = (GridView) findViewById(R.id.gv_activity_album);
        okButton = (Button) findViewById(R.id.btn_ok_activity_album);
        // Must run before the adapter is attached, because the adapter reads albumPhotos for its
        // count and cells.
        loadAlbum();
        adapter = new AlbumAdapter();
        albumGrid.setAdapter(adapter);
        albumGrid.setOnItemClickListener(this);
        okButton.setOnClickListener(this);
        // Runs once here so the button shows the count before any tap, for example "完成(3/9)" when
        // three photos were already selected.
        updateOkButton();
    }

    /**
     * 读取手机图片，最新的在前
     */
    private void loadAlbum() {
        // Only the file-path column is requested, so the loop reads it as column 0; DATE_ADDED
        // DESC puts the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query returns null when there is no media provider to answer.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            PhotoItem item = new PhotoItem();
            item.setImagePath(cursor.getString(0));
            albumPhotos.add(item);
        }
        // Reached only when the loop ends normally.
        cursor.close();
    }

    private void updateOkButton() {
        // Counts earlier selections plus this visit's picks: 3 already selected and 2 picked with
        // maxCount 9 shows "完成(5/9)".
        okButton.setText("完成(" + (PhotoSelection.selectedPhotos.size() + chosenPhotos.size()) + "/" + PhotoConfig.maxCount + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoItem item = albumPhotos.get(position);
        // A second tap on a picked photo unpicks it; chosenPhotos holds the same objects as
        // albumPhotos, so contains finds them.
        if (chosenPhotos.contains(item)) {
            chosenPhotos.remove(item);
        } else if (PhotoSelection.selectedPhotos.size() + chosenPhotos.size() < PhotoConfig.maxCount) {
            chosenPhotos.add(item);
        } else {
            Toast.makeText(this, "最多可选" + PhotoConfig.maxCount + "张图片", Toast.LENGTH_SHORT).show();
        }
        // Redraws all cells so the red frame follows the change.
        adapter.notifyDataSetChanged();
        updateOkButton();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok_activity_album) {
            // Appends to the shared list; leaving by the back key skips this, and this visit's
            // picks are lost.
            PhotoSelection.selectedPhotos.addAll(chosenPhotos);
            finish();
        }
    }

    @Override
    public void onConnected() {

    }

    /**
     * 图片格子，选中的格子带红框
     */
    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return albumPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return albumPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell already has its size, scale type and padding, so only a new one is
            // set up.
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(AlbumActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.setPadding(6, 6, 6, 6);
            }
            PhotoItem item = albumPhotos.get(position);
            // The first show of a photo decodes its thumbnail from the file on this thread; later
            // shows reuse the cached bitmap.
            cell.setImageBitmap(item.getBitmap());
            // The 6 px padding leaves a strip of background around the image, which is what shows
            // as the red frame.
            cell.setBackgroundColor(chosenPhotos.contains(item) ? Color.RED : Color.TRANSPARENT);
            return cell;
        }
    }
}
