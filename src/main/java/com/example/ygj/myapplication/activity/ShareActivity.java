/*
 * Lets a user write a share post for a won item, attach photos from the camera or album, and post
 * it, or edit an existing post when the intent says so. onCreate reads the intent extras in
 * initViews, then builds the photo menu and the grid, whose adapter draws from the static
 * PhotoSelection.selectedPhotos list. On send, the text is checked and a full-screen send popup is
 * shown. Each photo is then compressed into a copy and uploaded, and each upload reply adds a
 * server path; once the paths match selectedCount, submitShare builds the request URL. A server
 * reply of "true" clears the selection, sets a result and finishes the screen.
 */
package com.example.ygj.myapplication.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.photo.util.CameraFileFactory;
import com.example.ygj.myapplication.photo.util.PhotoConfig;
import com.example.ygj.myapplication.photo.util.PhotoInitializer;
import com.example.ygj.myapplication.photo.util.PhotoItem;
import com.example.ygj.myapplication.photo.util.PhotoSelection;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.BitmapCompressor;
import com.example.ygj.myapplication.utils.ImageDownloadTask;
import com.example.ygj.myapplication.utils.ImageScaler;
import com.example.ygj.myapplication.utils.RequestTask;
import com.example.ygj.myapplication.utils.TextSizeUtil;
import com.example.ygj.myapplication.utils.UploadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 晒单 活动界面
 */

public class ShareActivity extends BaseForWinActivity implements View.OnClickListener, RequestTask.Callback<Object>, UploadTask.ResultCallback, ImageDownloadTask.Callback {


    /**
     * Inflated once in onCreate and passed to setContentView, so later findViewById calls resolve
     * against this layout.
     */
    View rootView;  //根布局

    /**
     * Static, so one bitmap is shared across instances; each onCreate decodes it again from the
     * add-photo drawable.
     */
    public static Bitmap addPicBitmap;
    TextView titleView;  //当当前界面内容为修改界面时显示//修改晒单
    TextView wordCountView; //字数统计
    private ImageView backButton;  //返回界面
    private ImageView productImage;   //商品图片
    private EditText titleEdit; //标题
    private EditText contentEdit;  //正文
    private Button sendButton;  //发送按钮
    private TextView tipView;   //小标题
    /**
     * Read from the display metrics in initViews; one fifth of it sizes the product image, so a
     * 1080 px wide screen gives a 216 by 216 image.
     */
    private int screenWidth;  //屏幕宽度
    private String imageUrl; //需要显示的商品图片路径
    /**
     * Defaults to 0 when the caller sends no "periodId"; it fills two tokens of the share URL.
     */
    private int periodId; //商品期Id
    private boolean isUpdate; //界面是否为修改晒单
    /**
     * Defaults to -1 when the extra is absent, and it is used only in the edit URL.
     */
    private int shareId;  //分享单id,如果是修改分享单，传递该Id
    private String shareTitle; //修改时的分享单标题
    private String shareContent; //修改时的分享单内容

    /************************************************************************************
     ************Photo  照片******************************************************************
     ************************************************************************************/

    LinearLayout popupLayout;  //popLinearLayout
    PopupWindow menuPopup; //menu popup
    private GridView imageGrid;  //照片grid
    PhotoGridAdapter gridAdapter;  //照片adapter
    /**
     * Filled by onResult(String) in the order replies arrive, cleared at each send, and joined by
     * submitShare.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<String>();  //保存选择的图片网络路径
    /**
     * Number of photos the current send waits for; it is fixed before any upload starts.
     */
    private int selectedCount = 0;   //照片总数
    /**
     * The only request code that onActivityResult handles.
     */
    private static final int REQUEST_CODE_CAMERA = 1;  //打开相机请求码
    private static final int REQUEST_CODE_RESERVED = 0X000C5; //预留请求码
    private static final int PERMISSION_REQUEST_CODE = 0X00155; //权限请求码

    /************************************************************************************
     ************上传修改数据******************************************************************
     ************************************************************************************/
    private PopupWindow sendPopup; //发送提示Popup
    /**
     * Holds the compressed copies created by uploadPhoto; onDestroy deletes these copies but not
     * the original photos.
     */
    private ArrayList<File> tempFiles = new ArrayList<>();//记录上传的文件，使用之后删除

    /**
     * File handed to the camera app as EXTRA_OUTPUT; onActivityResult reads its path, so it must
     * be set before the camera returns (it is kept in the saved instance state).
     */
    private File cameraFile;


    /**
     * cameraFile is restored first, so a camera result that reaches a recreated activity still has
     * its path. initViews must run before the image download because it sets imageUrl and
     * screenWidth.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        }
        rootView = getLayoutInflater().inflate(R.layout.activity_share, null);
        setContentView(rootView);
        initViews();  //初始化界面
        PhotoInitializer.initialize(this); //初始化照片
        PhotoConfig.maxCount = 3;  //最大晒单图片数

        // The permission request is asynchronous, so onCreate carries on without waiting for the
        // user's answer.
        requestCameraPermissions(); //动态获取相机权限

        addPicBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_addpic_unfocused);

        initImageMenu();  //初始化popup


        //修改Title图片显示效果
        productImage.setImageBitmap(new ImageScaler().scale(screenWidth / 5, screenWidth / 5, BitmapFactory.decodeResource(getResources(), R.mipmap.background_white)));
        // The white placeholder is drawn first at a fifth of the screen width. The real image is
        // fetched only when the caller passed "imagUrl", from ApiUrls.imageBaseUrl plus that path,
        // at the same size and into productImage.
        if (imageUrl != null) {  //设置title显示图片
            new ImageDownloadTask<>(null, Object.class).loadImage(ApiUrls.imageBaseUrl + imageUrl, screenWidth / 5, screenWidth / 5, this, productImage);  //显示中奖单商品图片
        }

        //保证正文内容不超过100个字
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
    }


    /**
     * 初始化popupWindow
     */
    public void initImageMenu() {

        // Builds the photo-source popup with camera, album and cancel buttons, and then the photo
        // grid; each listener receives this activity. It must run after setContentView, because
        // the grid is looked up in the activity layout.
        menuPopup = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);

        popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup); //获取linearlayout

        menuPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable is set so that, together with the focusable and outside-touchable
        // settings, a touch outside the popup can close it.
        menuPopup.setBackgroundDrawable(new BitmapDrawable());

        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        // 设置弹出窗体的布局
        menuPopup.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button cameraButton = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button albumButton = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new ShareDismissListener(this));
        cameraButton.setOnClickListener(new SharePickListener(this));
        albumButton.setOnClickListener(new ShareAlbumClickListener(this));
        cancelButton.setOnClickListener(new SharePopupDismissListener(this));

        //初始化照片
        imageGrid = (GridView) findViewById(R.id.noScrollgridview);
        // The transparent selector hides the default press highlight on grid cells.
        imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new PhotoGridAdapter(this);
        // refresh() goes through notifyPhotoCount, which may advance PhotoSelection.currentIndex
        // and posts a message to the adapter's handler.
        gridAdapter.refresh();
        imageGrid.setAdapter(gridAdapter);
        imageGrid.setOnItemClickListener(new ShareItemClickListener(this));
    }

    /**
     * 字符串为 null 时返回空字符串
     *
     * @param s 需要判断的字符串
     * @return s 为 null 时返回空字符串，否则返回 s
     */
    public String nullToEmpty(String s) {
        // For null this returns "", and otherwise it returns the same reference s.
        String returnValue = null;
        if (s == null) {
            returnValue = "";
        } else {
            returnValue = s;
            int len = s.length();
            int rPos = len - 1;

            for (int i = rPos; ; i--) {
                if (i <= 0) {
                    break;
                }

                s.charAt(i);
            }
        }

        return returnValue;
    }

    /**
     * 重新显示时刷新照片列表
     */
    @Override
    protected void onRestart() {
        // The grid is refreshed before super.onRestart, so changes made to the shared selection
        // while this screen was stopped show up when it returns.
        gridAdapter.refresh();
        super.onRestart();
    }

    /**
     * 拍照完成回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CODE_CAMERA is handled; results for any other request code have no effect.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:   //拍照返回回调

                // A cancelled capture or an already full list of 9 adds nothing.
                if (PhotoSelection.selectedPhotos.size() < 9 && resultCode == RESULT_OK) {
                    String.valueOf(System.currentTimeMillis());
                    PhotoItem info = new PhotoItem();
                    // Only the path is stored, while the photo itself stays in cameraFile;
                    // uploadPhoto later reads and copies it.
                    info.setImagePath(cameraFile.getAbsolutePath());  //拍照图片的绝对位置

                    PhotoSelection.selectedPhotos.add(info);
                }
                break;
        }
    }


    /**
     * Keeps the camera's target file, so a result that comes back to a recreated screen finds it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraFile", cameraFile);
    }

    /**
     * 打开相机拍照
     */
    public void openCamera() {
        // Starts the camera only if some app handles ACTION_IMAGE_CAPTURE and the file from
        // CameraFileFactory exists; otherwise nothing is launched.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                cameraFile = CameraFileFactory.createCameraFile(this);
            } catch (IOException e) {
                e.getStackTrace();
            }
            if (cameraFile != null && cameraFile.exists()) {
                // The camera writes to the Uri of cameraFile, so onActivityResult takes the image
                // from disk and not from the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        }
    }


    /**
     * 动态请求Android6.0加权限
     */
    public void requestCameraPermissions() {
        // All three permissions are requested together if any one of them is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                ) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * 初始化视图
     */
    private void initViews() {

        // Reads the intent extras and binds the views. Call it after setContentView, since every
        // view is looked up in that layout.
        screenWidth = getResources().getDisplayMetrics().widthPixels;//屏幕宽度

        //接收中将单页面传递的参数
        periodId = getIntent().getIntExtra("periodId", 0);

        // 接收中奖单界面传递过来的图片路径
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        // The extra key is "imagUrl"; when it is absent, imageUrl stays null and only the
        // placeholder is shown.
        imageUrl = getIntent().getStringExtra("imagUrl");

        //修改晒单
        shareId = getIntent().getIntExtra("shareId", -1);
        shareTitle = getIntent().getStringExtra("title");
        shareContent = getIntent().getStringExtra("content");
        //获取页面控件
        backButton = (ImageView) findViewById(R.id.iv_back_activity_share);
        titleView = (TextView) findViewById(R.id.tvTitle_activity_share);
        productImage = (ImageView) findViewById(R.id.iv_product_activity_share);
        wordCountView = (TextView) findViewById(R.id.tv_word_count_activity_share);
        tipView = (TextView) findViewById(R.id.tv1_share_activity);

        titleEdit = (EditText) findViewById(R.id.et_title_activity_share);
        contentEdit = (EditText) findViewById(R.id.et_content_activity_share);

        sendButton = (Button) findViewById(R.id.btn_send_activity_share);

        //添加监听
        sendButton.setOnClickListener(this);
        // Each text size is TextSizeUtil's size for the screen width, raised by 2 for the tip and
        // the title field and by 3 for the page title.
        sendButton.setTextSize(TextSizeUtil.getTextSize(getResources().getDisplayMetrics().widthPixels));
        //设置小标题字体
        tipView.setTextSize(TextSizeUtil.getTextSize(getResources().getDisplayMetrics().widthPixels) + 2);
        // 设置字体大小
        wordCountView.setTextSize(TextSizeUtil.getTextSize(getResources().getDisplayMetrics().widthPixels));
        contentEdit.setTextSize(TextSizeUtil.getTextSize(getResources().getDisplayMetrics().widthPixels));
        titleEdit.setTextSize(TextSizeUtil.getTextSize(getResources().getDisplayMetrics().widthPixels) + 2);
        titleView.setTextSize(TextSizeUtil.getTextSize(getResources().getDisplayMetrics().widthPixels) + 3);

        backButton.setOnClickListener(this);

        //如果界面为修改界面
        if (isUpdate && shareTitle != null) {
            titleEdit.setText(shareTitle);
            contentEdit.setText(shareContent);
            // The counter shows the length out of 100, so a 36-character text shows "36/100".
            wordCountView.setText(shareContent.length() + "/100");
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the back arrow, the send button and taps on the send popup's view.
        switch (view.getId()) {
            case R.id.iv_back_activity_share:
                // Clearing the static selection keeps these photos from appearing again the next
                // time the screen opens.
                PhotoSelection.selectedPhotos.clear();
                gridAdapter.notifyDataSetChanged();
                finish();
                break;
            case R.id.btn_send_activity_share:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                //校验标题和正文
                if (!"".equals(contentEdit.getText().toString())
                        && !"".equals(titleEdit.getText().toString())
                        && contentEdit.getText().toString().length() >= 20
                        && contentEdit.getText().toString().length() <= 100) {
                    //发送彈窗
                    View popupView = View.inflate(this, R.layout.popup_window_send_picture, null);

                    // The popup view uses this activity as its listener, so taps on it reach the
                    // popup_window_send_picture case below.
                    popupView.setOnClickListener(this);

                        /*
                     * 设置宽高
   	            	 */
                    sendPopup = new PopupWindow(popupView,
                            getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
                    // The popup is sized to the full display in pixels; being focusable, it takes
                    // input while the send is in progress.
                    sendPopup.setFocusable(true);
                    sendPopup.setOutsideTouchable(true);
                    sendPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);

                    // Must be set before any upload starts so each upload reply compares against
                    // the final count; with no photos the share is posted directly. Paths of an
                    // earlier send are dropped, as its photos are uploaded again.
                    selectedCount = PhotoSelection.selectedPhotos.size();
                    selectedImagePaths.clear();
                    if (PhotoSelection.selectedPhotos.size() != 0) {
                        for (int i = 0; i < PhotoSelection.selectedPhotos.size(); i++) {
                            uploadPhoto(i);
                        }
                    } else {
                        submitShare(view);
                    }

                } else if ("".equals(titleEdit.getText().toString())) {
                    // The checks run on the title first, so a form with both fields empty reports
                    // only the title.
                    Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
                } else if ("".equals(contentEdit.getText().toString())) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (!(contentEdit.getText().toString().length() >= 20
                        && contentEdit.getText().toString().length() <= 100)) {
                    Toast.makeText(this, "内容字数需要在20-100之间", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.popup_window_send_picture:
                sendPopup.dismiss();
                break;
        }

    }

    /**
     * Writes a compressed copy of photo i next to the original, named "copy" plus the original
     * name, so .../DCIM/a.jpg becomes .../DCIM/copya.jpg. That copy is then uploaded, and the
     * reply reaches onResult(String).
     */
    private void uploadPhoto(int i) {

        // 上传图片
        File photoFile = new File(PhotoSelection.selectedPhotos.get(i).getImagePath());

        File copyFile = new File(photoFile.getPath().substring(0, photoFile.getPath().lastIndexOf("/") + 1), "copy" + photoFile.getName());
        // The copy is recorded before it is written, so onDestroy deletes it even if compressing
        // fails.
        tempFiles.add(copyFile);
        // 压缩图片
        try {
            FileOutputStream out = new FileOutputStream(copyFile);
            // The bitmap from BitmapCompressor is saved as PNG, and the quality value 100 has no
            // effect for that lossless format.
            BitmapCompressor.compress(PhotoSelection.selectedPhotos.get(i).getImagePath()).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String url = ApiUrls.uploadImageUrl;
        HashMap<String, File> map = new HashMap<String, File>();
        // The copy is sent under the key "myFile" to ApiUrls.uploadImageUrl.
        map.put("myFile", copyFile);

        UploadTask uploadTask = new UploadTask(this, null, map);
        uploadTask.execute(new String[]{url});
    }

    /**
     * Joins the uploaded paths and sends either the edit request or the new-share request; the
     * reply comes back to onResult(Object).
     */
    private void submitShare(View view) {

        StringBuilder sb = new StringBuilder();
        if (selectedImagePaths.size() != 0) {
            for (int i = 0; i < selectedImagePaths.size(); i++) {
                // Each path gets a trailing comma, so ["a.png","b.png"] becomes "a.png,b.png,",
                // and no photos give an empty string.
                sb.append(selectedImagePaths.get(i)).append(",");
            }
        }
        String postAllPic = sb.toString();

        /**修改Share**/
        if (isUpdate) {
            String url = null;
            try {
                // Template tokens are replaced in turn on the growing string: "10394" and "ygj1"
                // with periodId, "1001640054" with userId, "ygj3" with shareId, then the two
                // Chinese tokens with URL-encoded title and content, and the paths are inserted
                // after "postAllPic=".
                url = ApiUrls.updateShareUrl.replace(
                        "10394", periodId + "").replace("1001640054", DuoBaoApplication.userId
                ).replace("ygj1", periodId + "").replace("ygj3", shareId + "").replace("标题", URLEncoder.encode(titleEdit.getText().toString(), "UTF-8")).replace("内容", URLEncoder.encode(contentEdit.getText().toString(), "UTF-8")).replace("postAllPic=", "postAllPic=" + postAllPic);
                // The reply reaches onResult(Object), where only "true" counts as success.
                new RequestTask<>(this, String.class).execute(url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            /**分享**/
            String url = null;
            try {
                // Uses the same template steps as the edit case but has no shareId token.
                url = ApiUrls.postShareUrl.replace(
                        "10394", periodId + "").replace("1001640054", DuoBaoApplication.userId
                ).replace("ygj1", periodId + "").replace("标题", URLEncoder.encode(titleEdit.getText().toString(), "UTF-8")).replace("内容", URLEncoder.encode(contentEdit.getText().toString(), "UTF-8")).replace("postAllPic=", "postAllPic=" + postAllPic);
                new RequestTask<>(this, String.class).execute(url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 图片上传结果回调，全部上传完成后提交晒单
     */
    @Override
    public void onResult(String str) {
        // A null or unparsable reply adds no path, so the count never reaches selectedCount and no
        // share is posted for that send: the send popup closes and the user is told to send again.
        if (str != null) {
            try {
                JSONObject json = new JSONObject(str);
                selectedImagePaths.add(json.getString("img"));
                // With selectedCount 3, for example, the third parsed reply posts the share;
                // titleEdit is passed only as the view argument.
                if (selectedImagePaths.size() == selectedCount) {
                    submitShare(titleEdit);
                }
                // Returning here skips the failure branch below, even when more replies are still
                // awaited.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        sendPopup.dismiss();
        Toast.makeText(this, "图片上传失败，请重新发送", Toast.LENGTH_SHORT).show();
    }

    /**
     * 异步任务结果回调
     */
    @Override
    public void onResult(Object o) {
        // Any other reply, including null or a String other than "true", leaves the popup open and
        // the screen as it is.
        if (o instanceof String && "true".equals(o)) {
            sendPopup.dismiss();
            Intent intent = new Intent();
            intent.putExtra("isLook", true);
            // "isLook" tells the caller a share was posted.
            setResult(RESULT_OK, intent);
            // The selection is cleared so the next share starts with an empty grid.
            PhotoSelection.selectedPhotos.clear();
            gridAdapter.notifyDataSetChanged();
            // finish ends the activity only after this method returns, so the toast below still
            // shows.
            finish();
            if (isUpdate) {
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "晒单成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 照片选择适配器
     */
    @SuppressLint("HandlerLeak")
    public class PhotoGridAdapter extends BaseAdapter {
        /**
         * The grid cells are the photos in PhotoSelection.selectedPhotos plus one add cell; the
         * adapter provides no item objects and no ids.
         */
        private LayoutInflater inflater;

        private int selectedPosition = -1;// 选中的位置

        public class ImageHolder {
            public ImageView image;

        }

        private boolean editing;

        public boolean isEditing() {
            return editing;
        }

        public void setEditing(boolean e) {
            this.editing = e;
        }

        public PhotoGridAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);

        }

        /**
         * Created together with the adapter; notifyPhotoCount posts what=1 messages to it.
         */
        Handler uiHandler = new RefreshHandler(this);

        public void refresh() {
            notifyPhotoCount();
        }

        @Override
        public int getCount() {
            // With fewer than nine photos, one extra add cell follows them, so 2 photos give 3
            // cells; at exactly nine photos the count stays 9 and the add cell drops out.
            return PhotoSelection.selectedPhotos.size() != 9 ? PhotoSelection.selectedPhotos.size() + 1 : 9;
        }

        @Override
        public Object getItem(int arg0) {
            // There are no item objects; getView reads the shared list by position instead.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageHolder holder = null;
            // Recycled views reuse the holder stored in their tag, so inflation and view lookup
            // happen once per cell view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ImageHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            // The cell just past the last photo shows the add icon, which is decoded from
            // resources each time the cell is bound.
            if (position == PhotoSelection.selectedPhotos.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                // The add cell is hidden when it falls at position 9.
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // Photo cells show the bitmap returned by PhotoItem.getBitmap().
                holder.image.setImageBitmap(PhotoSelection.selectedPhotos.get(position).getBitmap());
            }

            return convertView;
        }

        public void notifyPhotoCount() {

            // Both branches post a what=1 message; the else branch first raises
            // PhotoSelection.currentIndex by one, so index 1 with 3 photos becomes 2.
            if (PhotoSelection.currentIndex == PhotoSelection.selectedPhotos.size()) {
                Message msg = new Message();
                msg.what = 1;
                uiHandler.sendMessage(msg);
            } else {
                ++PhotoSelection.currentIndex;
                Message msg = new Message();
                msg.what = 1;
                uiHandler.sendMessage(msg);
            }

        }
    }

    /**
     * 回收资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes every compressed copy that uploadPhoto made during this screen's life; the
        // original photos stay on disk.
        for (int i = 0; i < tempFiles.size(); i++) {
            tempFiles.get(i).delete();
        }
    }
}
