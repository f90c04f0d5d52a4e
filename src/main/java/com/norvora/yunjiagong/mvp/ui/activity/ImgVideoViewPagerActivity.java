/*
 * Shows a swipeable pager of images and videos whose list arrives as JSON in the "data" intent
 * extra, opening at the "index" extra, or at 0 when absent. Each parsed ImagePath becomes an
 * Advance carrying a path and type code, and the activity's pause and resume are passed on to the
 * AdvanceView.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.ImagePath;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.MediaTypeEnum;
import com.norvora.yunjiagong.utils.vp.Advance;
import com.norvora.yunjiagong.utils.vp.AdvanceView;

import java.util.ArrayList;
import java.util.List;

public class ImgVideoViewPagerActivity extends BaseActivity {

    private AdvanceView advanceView;

    private final List<Advance> data = new ArrayList<>();

    private void initViews() {
        initView();
        tvTitle.setText("");
        advanceView = findViewById(R.id.banner);
    }

    @Override
    protected void onInitView() {
        initViews();
        setStatusBarPaddingWithClearBackground();
        // 0xff000000 is opaque black in ARGB.
        appbar.setBackgroundColor(0xff000000);

        String string = getIntent().getStringExtra("data");
        int index = getIntent().getIntExtra("index",0);
        java.lang.reflect.Type type = new TypeToken<List<ImagePath>>() {}.getType();
        List<ImagePath> imagePathList = gson.fromJson(string, type);
        for (ImagePath imagePath : imagePathList) {
            Advance advance  = new Advance();
            // Images take webPath with type "2", videos take videoPath with type "1"; an item
            // matching neither is still added with no path or type, so positions stay aligned with
            // index.
            if (imagePath.getType().equals(MediaTypeEnum.图片.getCode())) {
                advance.setPath(imagePath.getWebPath());
                advance.setType("2");
            } else if (imagePath.getType().equals(MediaTypeEnum.视频.getCode())) {
                advance.setPath(imagePath.getVideoPath());
                advance.setType("1");
            }
            data.add(advance);
        }

        advanceView.setData(data,index);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so AdvanceView can stop and restart its content with the
        // activity.
        advanceView.setPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        advanceView.setResume();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_img_video;
    }
}
