/*
 * Shows each card-key entry as a QR code with a status label. The card number is decrypted with
 * AppConfig.cardKey and encoded into a QR bitmap sized to one third of the screen width. The label
 * text is chosen from the entry's cardPwd value.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.CardKeyBean;
import com.example.ygj.myapplication.utils.AppConfig;
import com.example.ygj.myapplication.utils.CryptoUtils;
import com.example.ygj.myapplication.utils.QrCodeGenerator;

import java.util.List;

class CardKeyImageAdapter extends BaseListAdapter<CardKeyBean.JsonMapBean> {
    final WinCardActivity activity;

    CardKeyImageAdapter(WinCardActivity activity, Context context, List<CardKeyBean.JsonMapBean> list, int layoutID) {
        super(context, list, layoutID);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, ViewHolder holder, CardKeyBean.JsonMapBean t) {
        ImageView iv = (ImageView) holder.findView(R.id.iv);
        TextView tv = (TextView) holder.findView(R.id.tv);
        // Only "0" and "1" set a label; any other value, or null, leaves the label's text
        // unchanged.
        if ("0".equals(t.getCardPwd())) {
            tv.setText("未扫码使用");
        } else if ("1".equals(t.getCardPwd())) {
            tv.setText("已扫码使用");
        }
        // The decrypted number, not the stored value, is what the QR code carries.
        String cardNum = CryptoUtils.decrypt(t.getCardNumber(), AppConfig.cardKey);
        // If encoding fails, the stack trace is printed and the image view keeps whatever bitmap
        // it already had.
        try {
            // The QR size is the screen width in pixels divided by 3, so a 1080-pixel-wide screen
            // gives a 360-pixel code.
            iv.setImageBitmap(QrCodeGenerator.encodeQrCode(cardNum, activity.getResources().getDisplayMetrics().widthPixels / 3));
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
    }
}
