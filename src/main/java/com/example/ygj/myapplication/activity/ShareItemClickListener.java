/*
 * The share grid lists the selected photos followed by one extra "add" cell at the index equal to
 * their count. Tapping the add cell hides the keyboard, plays the slide-in animation on the menu
 * layout and shows the menu popup at the bottom of rootView. Tapping a photo opens a confirm
 * dialog, and its OK button goes to DeleteConfirmListener, which removes that photo.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.photo.util.PhotoSelection;

// ShareActivity 的照片墙项点击监听器
// 作用：1：如果点击中单击加号位置，显示弹出式菜单
//      2：如果单击照片，则弹出系统框询问是否删除，并处理删除和取消删除
class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareActivity activity;

    ShareItemClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 3 photos, positions 0 to 2 are photos and position 3 is the add cell.
        if (position == PhotoSelection.selectedPhotos.size()) {            // 如果点击加号时，显示分享菜单
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The title view's window token picks the window whose keyboard is hidden; flag 0 adds
            // no extra conditions.
            imm.hideSoftInputFromWindow(activity.titleView.getWindowToken(), 0); //强制隐藏键盘
            // 加载菜单的出现动画
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in);
            activity.popupLayout.startAnimation(animation);
            // 展示菜单
            activity.menuPopup.showAtLocation(activity.rootView, Gravity.BOTTOM,0,0);
        } else {                                            // 否则，是单击照片，弹出确认窗口
            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(activity);
            dialog.setTitle("提示：");
            dialog.setMessage("您确定要删除吗？");
            // Passing this listener lets DeleteConfirmListener reach activity.gridAdapter through
            // it, and the position says which photo to remove.
            dialog.setPositiveButton("确定", new DeleteConfirmListener(this, position,dialog));
            // With a null listener, the cancel button only closes the dialog and nothing is
            // removed.
            dialog.setNegativeButton("取消", null);
            dialog.show();
        }
    }
}
