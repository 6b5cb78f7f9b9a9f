/*
 * Shows the signed-in user's profile (nickname, phone, referral code and avatar) and lets the user
 * change it. In onCreate the avatar is loaded from DuoBaoApplication.faceImg and the profile is
 * requested through JsonRequestTask, and onResult(Object) fills the text rows. The rows open
 * ParsonSetActivity or PhoneSetActivity for a result, and RESULT_OK triggers a fresh profile
 * request. For the avatar, rel4 checks permissions and shows a camera/album popup. A camera shot
 * is added to PhotoSelection.selectedPhotos in onActivityResult, and onResume then uploads a
 * downsampled PNG copy when AppConfig.photoUpdated is true. onResult(String) handles the upload
 * reply and refreshes the avatar.
 */
package com.example.ygj.myapplication.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.ParsonSetBean;
import com.example.ygj.myapplication.photo.util.CameraFileFactory;
import com.example.ygj.myapplication.photo.util.PhotoConfig;
import com.example.ygj.myapplication.photo.util.PhotoInitializer;
import com.example.ygj.myapplication.photo.util.PhotoItem;
import com.example.ygj.myapplication.photo.util.PhotoSelection;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.AppConfig;
import com.example.ygj.myapplication.utils.BitmapCache;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.ImageEncoder;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.utils.UploadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles view clicks, the profile bean result (onResult(Object)), the upload reply
 * (onResult(String)) and onConnected, which is empty.
 */
public class ParsonActivity extends BaseActivity implements View.OnClickListener,JsonRequestTask.ResultCallback,UploadTask.ResultCallback,NetworkHelper.ResultListener{
    private ImageView iv_back,iv_icon;
    private TextView tv_title,tv_edit1,tv_edit2,tv_edit3;
    private RelativeLayout rel1,rel2,rel3,rel4;
    private int screenWidth;
    /**
     * Used both for the camera capture and for the three edit screens. onActivityResult therefore
     * tells a photo apart by AppConfig.photoUpdated and tempOriginalPhotoFile, not by this code.
     */
    private static final int profileRequestCode=1;
    /**
     * Matched in onRequestPermissionsResult to recognise the reply to popOrInvoke's request.
     */
    private static final int permissionRequestCode=341;
    LinearLayout ll_pop;
    PopupWindow pop;
  private    View rootView;
    /**
     * Filled from the profile response in onResult(Object).
     */
    private  int userId;
    // 用于存储相机拍照时的手机原始图片
    private File tempOriginalPhotoFile;
    /**
     * Downsampled PNG copy written in onResume and uploaded under the key "myFile". It is deleted
     * once the upload reply reports success.
     */
    private   File copyFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so the popup can be anchored to it with showAtLocation.
        rootView = getLayoutInflater().inflate(
                R.layout.activity_parson, null);
        setContentView(rootView);
        initView();
        PhotoInitializer.initialize(this);
        // Limits album selection to one picture, which matches onResume only uploading when
        // exactly one photo is selected.
        PhotoConfig.maxCount = 1;
        //设置弹窗
         initPopupWindow();
        if(DuoBaoApplication.faceImg!=null) {
            NetworkHelper networkHelper = new NetworkHelper(null, null);
            // faceImg holds the avatar path, which onResult also updates. The avatar is loaded
            // as a square one sixth of the screen width, e.g. 180x180 px on a 1080 px wide screen.
            networkHelper.loadImageFadeIn(DuoBaoApplication.faceImg,screenWidth/6,screenWidth/6,this,iv_icon);
        }
        //访问修改接口，获取用户信息。
        if(DuoBaoApplication.userId!=null){
            JsonRequestTask<ParsonSetBean> task = new JsonRequestTask<>(this, ParsonSetBean.class);
            // The "11111" placeholder in the URL template is swapped for the logged-in user's id.
            String url = ApiUrls.memberModifyUrl.replace("11111", DuoBaoApplication.userId);
            task.execute(url);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before anything else, so a later onResume does not repeat the same
        // upload.
        if(AppConfig.photoUpdated){
            AppConfig.photoUpdated=false;
            if(PhotoSelection.selectedPhotos.size()==1) {
                File file = new File(PhotoSelection.selectedPhotos.get(0).getImagePath());
                // The copy sits in the same directory as the source, with "copy" prefixed to its
                // name, e.g. /sdcard/DCIM/a.jpg gives /sdcard/DCIM/copya.jpg.
                copyFile = new File(file.getPath().substring(0, file.getPath().lastIndexOf("/") + 1), "copy" + file.getName());
                try {
                    FileOutputStream fos = new FileOutputStream(copyFile);
                    Bitmap bitmapScalingDown = ImageEncoder.decodeSampledBitmap(PhotoSelection.selectedPhotos.get(0).getImagePath());
                    // PNG is lossless, so the quality value of 100 has no effect. The size
                    // reduction comes from the sampled decode.
                    bitmapScalingDown.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // "ygj1" in the upload URL template is replaced by the user id.
                String url = ApiUrls.uploadImagsUrl.replace("ygj1", DuoBaoApplication.userId);

                HashMap<String,File> files = new HashMap<String,File>();
                files.put("myFile", copyFile);
                UploadTask uploadTask = new UploadTask(this, null, files);
                uploadTask.execute(url);
                // Emptying the shared selection means the next pick starts from zero and this
                // photo is not sent again.
                PhotoSelection.selectedPhotos.clear();
            }
        }
    }
    /**
     * Shows the camera/album chooser only when all three permissions are already granted.
     * Otherwise it asks for them, and the chooser opens from onRequestPermissionsResult instead.
     */
    public void popOrInvoke(){
        // 检查必要的权限是否都已经获取
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The popup content slides in, and then the window is placed at the bottom of
            // rootView.
            ll_pop.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.activity_translate_in));
            pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else {
            // 请求多个权限
            ActivityCompat.requestPermissions(this, new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    permissionRequestCode);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 根据请求码区别对待
        if (requestCode == permissionRequestCode) {
            // The chooser opens only when the first two results, WRITE_EXTERNAL_STORAGE and CAMERA
            // in the request order above, are granted.
            if (grantResults.length > 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ll_pop.startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.activity_translate_in));
                pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }
    }


    /**
     * 实例化PopupWindow
     */
    public void initPopupWindow(){

        // Builds the chooser once. The popup spans the full width and wraps its content's height.
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
                null);
        ll_pop = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable set together with focusable and outside-touchable lets a touch
        // outside the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button cameraButton = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button albumButton = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Each listener is given this activity, so the tapped button can act on it.
        parent.setOnClickListener(new ParsonDismissListener(this));
        cameraButton.setOnClickListener(new ParsonCameraListener(this));
        albumButton.setOnClickListener(new ParsonAlbumListener(this));
        cancelButton.setOnClickListener(new ParsonCloseListener(this));

    }

    /**
     * Starts the system camera only if some app can handle ACTION_IMAGE_CAPTURE and the target
     * file exists. The full-size picture is written to tempOriginalPhotoFile through EXTRA_OUTPUT.
     */
    public void openCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 检查确保存在对应组件
        if (intent.resolveActivity(getPackageManager()) != null) {

            // 通过文件工厂去创建文件对象
            try {
                // If creation throws, the field keeps whatever value it held before.
                tempOriginalPhotoFile = CameraFileFactory.createCameraFile(this);
            } catch (IOException e) {
                e.getStackTrace();
            }

            // 确保文件创建成功
            if (tempOriginalPhotoFile != null && tempOriginalPhotoFile.exists()) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempOriginalPhotoFile));
                startActivityForResult(intent, profileRequestCode);
            }
        }
    }
    /**
     * Looks up the views, sizes text and the avatar placeholder from the screen width, and
     * registers this activity as click listener.
     */
    private void initView() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Stored on the field because onCreate and onResult(String) size the avatar as
        // screenWidth/6.
        this.screenWidth=screenWidth;
        tv_edit1 = (TextView) findViewById(R.id.tv1_parson_activity);
        tv_edit2 = (TextView) findViewById(R.id.tv2_parson_activity);
        tv_edit3 = (TextView) findViewById(R.id.tv3_parson_activity);
        iv_icon = (ImageView) findViewById(R.id.iv_icon_parson_activity);
        BitmapUtils bitmapUtils = new BitmapUtils();
        bitmapUtils.createRoundedBitmap((screenWidth/6),(screenWidth/6), BitmapFactory.decodeResource(getResources(), R.mipmap.background_white));
        // The placeholder is a rounded white bitmap one sixth of the screen width square, shown
        // until the real avatar loads.
        iv_icon.setImageBitmap(new BitmapUtils().createRoundedBitmap((screenWidth/6),(screenWidth/6), BitmapFactory.decodeResource(getResources(), R.mipmap.background_white)));
        rel1 = (RelativeLayout) findViewById(R.id.rel1);
        rel2 = (RelativeLayout) findViewById(R.id.rel2);
        rel3 = (RelativeLayout) findViewById(R.id.rel3);
        rel4 = (RelativeLayout) findViewById(R.id.rel4);
        tv_title = (TextView) findViewById(R.id.tvTitle_activity_parson);
        iv_back = (ImageView) findViewById(R.id.iv_back_activity_parson);

        // Text size follows the screen width, and the title is 3 units larger than the rows.
        tv_edit1.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        tv_edit2.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        tv_edit3.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        tv_title.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)+3);
        iv_back.setOnClickListener(this);
        rel2.setOnClickListener(this);
        rel3.setOnClickListener(this);
        rel1.setOnClickListener(this);
        rel4.setOnClickListener(this);
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_activity_parson:
                // Clearing the selection before finishing keeps a pending pick from being uploaded
                // later.
                PhotoSelection.selectedPhotos.clear();
                finish();
                break;
            case R.id.rel1:
                Intent intent1=new Intent(this,ParsonSetActivity.class);
                // mark 1 makes ParsonSetActivity edit the nickname, and the current name is passed
                // in to prefill its field.
                intent1.putExtra("mark",1);//区分显示的数据
                intent1.putExtra("name",tv_edit1.getText().toString());
                startActivityForResult(intent1, profileRequestCode);
                break;
            case R.id.rel2:
                Intent intent2 = new Intent(this, PhoneSetActivity.class);
                startActivityForResult(intent2, profileRequestCode);
                break;
            case R.id.rel3:
                Intent intent3 = new Intent(this, ParsonSetActivity.class);
                // mark 2 selects the referral code editor, prefilled with the current code.
                intent3.putExtra("mark", 2);//区分显示的数据
                intent3.putExtra("tuijian",tv_edit3.getText().toString());
                startActivityForResult(intent3, profileRequestCode);
                break;
            case R.id.rel4:
                popOrInvoke();
                break;
            default:break;
        }
        //隐藏软键盘
        InputMethodManager imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }

    @Override
    public void onResult(Object result) {
        if(result instanceof ParsonSetBean){
            // Copies the profile into the three rows, keeps the name in AppConfig.userName for
            // other screens, and stores the id.
            ParsonSetBean parsonSetBean=(ParsonSetBean)result;
            tv_edit1.setText(parsonSetBean.getUserName());
            AppConfig.userName=parsonSetBean.getUserName();
            userId =parsonSetBean.getUserId();
            tv_edit2.setText(parsonSetBean.getMobilePhone());
            tv_edit3.setText(parsonSetBean.getChooseNo());
        }
    }

        /**
         * Any RESULT_OK under profileRequestCode requests the profile again, so edits made in a
         * child screen show up.
         */
        @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==profileRequestCode&&resultCode==Activity.RESULT_OK){
            // A picture taken by the camera is selected here; onResume, which follows, uploads it.
            if(AppConfig.photoUpdated&&tempOriginalPhotoFile!=null){
                PhotoItem photo=new PhotoItem();
                photo.setImagePath(tempOriginalPhotoFile.getPath());
                PhotoSelection.selectedPhotos.add(photo);
            }
            if(DuoBaoApplication.userId!=null) {
                JsonRequestTask<ParsonSetBean> task = new JsonRequestTask<>(this, ParsonSetBean.class);
                String url = ApiUrls.memberModifyUrl.replace("11111", DuoBaoApplication.userId);
                task.execute(url);
            }
       }
    }

    /**
     * Handles the upload reply, which is expected as JSON with "code" and, on success, "facePath".
     * A null reply does nothing. A missing key throws JSONException, which is caught, so no toast
     * appears.
     */
    @Override
    public void onResult(String result) {

        if(result!=null){
            try {
                JSONObject jsonObject = new JSONObject(result);
                String flag=jsonObject.getString("code");
                if("success".equals(flag)){
                    Toast.makeText(this,"修改成功！",Toast.LENGTH_SHORT).show();
                    if(copyFile.exists()){
                        copyFile.delete();
                    }
                    // The new server path replaces both the stored avatar path and
                    // DuoBaoApplication.faceImg, which onCreate reads on the next visit.
                    AppConfig.avatarPath=jsonObject.getString("facePath");
                    //数据更新
                    DuoBaoApplication.faceImg=AppConfig.avatarPath;
                    // The avatar URL is passed to the shared BitmapCache before the image is
                    // reloaded at screenWidth/6 square.
                    BitmapCache.getInstance().setUrlFilter(AppConfig.avatarPath);
                       new NetworkHelper(null,null).loadImageFadeIn(AppConfig.avatarPath,screenWidth/6,screenWidth/6,this,iv_icon);
                }else{
                    Toast.makeText(this,"修改失败！",Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
