/*
 * A dialog showing a share item's title and a QR code made from its URL. onCreateView inflates the
 * layout and finds the two views. setQRC can fill them only after that. createQRCode renders the
 * code with ZXing into a black-and-white ARGB bitmap.
 */
package com.norvora.yunjiagong.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.mvp.bean.Share;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norvora.yunjiagong.R;

/**
 * Shows the QR code of an activity's link, with its title, for scanning from another phone.
 */
public class QRCDialog extends BaseDialog<QRCDialog> {
    private ImageView ivQRC;
    private TextView tvTitle;

    public QRCDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // The dialog takes 80% of the width.
        widthScale(0.8f);
        View inflate = View.inflate(mContext, R.layout.dialog_qrc, null);
        ivQRC = inflate.findViewById(R.id.ivQRC);
        tvTitle = inflate.findViewById(R.id.tvTitle);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
    }

    /**
     * Call after show(): the views exist only from then on.
     */
    public void setQRC(Share bean) {
        // tvTitle is null until onCreateView has run.
        tvTitle.setText(bean.getTitle());
        // Draws a 600 by 600 px code. A null or empty URL yields a null bitmap, which leaves the
        // image empty.
        ivQRC.setImageBitmap(createQRCode(bean.getUrl(), 600));
    }

    public static Bitmap createQRCode(String content, int size) {
        // ZXing is never called with empty content.
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            // Pixels go row by row, so with size 600 the module at x 10, y 2 goes to index 2 * 600
            // + 10 = 1210.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
