/*
 * Lets the user build a grid of pictures and videos, pick or capture each one, upload it through
 * UploadPresenter, and show it once the upload reports back. imgList is the shared state: it holds
 * the uploaded entries and sometimes one "IMG" and one "VIDEO" placeholder tile, which the adapter
 * draws as add buttons. removePlaceholder and then addPlaceholder run before each redraw, so the
 * placeholders sit last and appear only while the counts are below maxImg or maxVideo. Picker and
 * camera results arrive in onActivityResult and go to the presenter. Its success callbacks append
 * to imgList, notify the MediaListListener and redraw through refreshImgList, so onInitView and
 * setMediaListListener must both run before any upload finishes.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.dalmenex.mvp.bean.FileVO;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.presenter.UploadPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.FileUtil;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.dalmenex.utils.PermissionUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.MediaTypeEnum;
import com.norvora.yunjiagong.mvp.ui.activity.ImgSelActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ImgVideoViewPagerActivity;
import com.norvora.yunjiagong.mvp.ui.activity.VideoSelActivity;
import com.norvora.yunjiagong.utils.ImgCompress;
import com.vincent.videocompressor.i_2;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelConfig;

import com.yuyh.library.imgsel.common.SelectedMedia;

import app.contract.ImageUploadContract;

import it.liuting.imagetrans.ScaleType;

import callback.PermissionCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import listener.MediaListListener;

/**
 * 图片视频选择与上传
 */
public class MediaCaseFragment extends BaseFragment implements ImageUploadContract.UploadView {
    /**
     * Tag used for the progress logs in handleVideo.
     */
    public static final String TAG = "MediaCaseFragment";
    /**
     * Distinct request codes let onActivityResult tell the four launch paths apart.
     */
    private static final int REQUEST_CAMERA_PICTURE = 10001;
    private static final int REQUEST_CAMERA_VIDEO = 10002;
    private static final int REQUEST_ALBUM_PICTURE = 10003;
    private static final int REQUEST_ALBUM_VIDEO = 10004;
    private RecyclerView recyclerView;
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT; the REQUEST_CAMERA_VIDEO branch reads the
     * recording back through it.
     */
    private Uri uri;
    /**
     * File behind uri for camera captures; the video result path later points it at a fresh copy
     * of the recording.
     */
    private File mTmpFile;
    /**
     * Defaults that onInitView replaces with the arguments; a maxVideo of 0 means no video
     * placeholder is ever added.
     */
    private int maxImg = 5;
    private int maxVideo = 0;
    private MyImageAdapter adapter;
    /**
     * The single list the adapter shows and every callback edits in place; placeholders live in it
     * alongside real entries.
     */
    private final List<ImagePath> imgList = new ArrayList<>();
    private MediaListListener mediaListListener;
    private String imgGridTitle;
    private String videoGridTitle;
    /**
     * Lets the user reorder tiles by long-press drag in any of the four directions; the swipe
     * flags are 0.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            // 交换列表数据
            Collections.swap(imgList, source.getAdapterPosition(), target.getAdapterPosition());
            // 设置item的交换
            adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            imgList.remove(viewHolder.getAdapterPosition());
            adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true; // 长按开启拖动
        }
    });

    /**
     * Stores the limits and titles under fixed keys that onInitView reads back; missing titles
     * become "".
     */
    public static MediaCaseFragment newInstance(int maxImg, int maxVideo, String imgGridTitle, String videoGridTitle) {
        MediaCaseFragment fragment = new MediaCaseFragment();
        Bundle args = new Bundle();
        args.putInt("maxImg", maxImg);
        args.putInt("maxVideo", maxVideo);
        args.putString("imgGridTitle", imgGridTitle);
        args.putString("videoGridTitle", videoGridTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds each ImagePath to a grid cell; a localPath of "IMG" or "VIDEO" marks a placeholder,
     * and any other value is a real entry.
     */
    private static class MyImageAdapter extends BaseRecyclerAdapter<ImagePath> {
        private final int maxImg;
        private final int maxVideo;
        private final String imgGridTitle;
        private final String videoGridTitle;

        public MyImageAdapter(Context context, int id, List<ImagePath> dataList, int maxImg, int maxVideo, String imgGridTitle, String videoGridTitle) {
            super(context, id, dataList);
            this.maxImg = maxImg;
            this.maxVideo = maxVideo;
            this.imgGridTitle = imgGridTitle;
            this.videoGridTitle = videoGridTitle;
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setListUrls(List<ImagePath> listUrls) {
            // When the adapter's current list is larger than maxImg + maxVideo, only that many
            // leading entries of the new list are kept, as a subList view backed by listUrls;
            // otherwise the new list is used as is.
            if (mDatas.size() > (this.maxImg + this.maxVideo)) {
                mDatas = listUrls.subList(0, (this.maxImg + this.maxVideo));
            } else {
                mDatas = listUrls;
            }
            // The whole list may have been replaced, so a full refresh is used instead of item
            // notifications.
            notifyDataSetChanged();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(RecyclerViewHolder holder, ImagePath uri, final int position) {
            RelativeLayout rlItemView = holder.getView(R.id.rlItemView);
            RelativeLayout rlItemImageUpload = holder.getView(R.id.rlItemImageUpload);
            RelativeLayout rlItemVideoUpload = holder.getView(R.id.rlItemVideoUpload);
            ZQImageViewRoundOval zqItemImage = holder.getView(R.id.zqItemImage);

            ImageView ivItemDelete = holder.getView(R.id.ivItemDelete);// 删除按钮

            // Reset on every bind because views are recycled; only a long press makes the delete
            // button visible again.
            ivItemDelete.setVisibility(View.INVISIBLE);

            // Titles are written only when non-empty, so the layout's own text stays otherwise.
            if (!TextUtils.isEmpty(this.imgGridTitle)) holder.setText(R.id.tvImgTitle, this.imgGridTitle);
            if (!TextUtils.isEmpty(this.videoGridTitle)) holder.setText(R.id.tvVideoTitle, this.videoGridTitle);

            // Placeholder tiles hide the media view with INVISIBLE, which keeps its space, and
            // show only the matching upload button.
            if (uri.getLocalPath().equals("IMG")) {
                rlItemView.setVisibility(View.INVISIBLE);
                rlItemImageUpload.setVisibility(View.VISIBLE);
                rlItemVideoUpload.setVisibility(View.GONE);
            } else if (uri.getLocalPath().equals("VIDEO")) {
                rlItemView.setVisibility(View.INVISIBLE);
                rlItemImageUpload.setVisibility(View.GONE);
                rlItemVideoUpload.setVisibility(View.VISIBLE);
            } else {
                rlItemView.setVisibility(View.VISIBLE);
                // The play icon is shown for the video type code and hidden for the image code or
                // a null type; any other type leaves it as the recycled view had it.
                if (uri.getType() != null && !uri.getType().equals(MediaTypeEnum.图片.getCode())) {
                    if (uri.getType().equals(MediaTypeEnum.视频.getCode())) {
                        holder.setVisible(R.id.ivPlayBtn, true);
                    }
                } else {
                    holder.setVisible(R.id.ivPlayBtn, false);
                }
                rlItemImageUpload.setVisibility(View.INVISIBLE);
                rlItemVideoUpload.setVisibility(View.INVISIBLE);
                // Thumbnails load only from webPath, placeholder and error drawable included, so
                // the local path is never used for display.
                if (CommonUtils.isNotEmpty(uri.getWebPath())) {
                    String webPath = uri.getWebPath();
                    RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(webPath)
                            .placeholder(R.drawable.default_error).error(R.drawable.default_error)
                            .transform(new ScaleTypeTransformation(mContext, ScaleType.CENTER_CROP));
                    requestBuilder.into(zqItemImage);
                }
            }

        }
    }

    /**
     * 拍摄照片逻辑
     */
    private void TakePhotoAction() {
        // Creates a temp image file, wraps it in a FileProvider URI for the camera to write to,
        // and starts the capture; REQUEST_CAMERA_PICTURE later reads mTmpFile. If the file can't
        // be created, the error is logged and no camera is started.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            try {
                mTmpFile = FileUtil.createImageFile(mContext);
                uri = FileProvider.getUriForFile(mContext, "com.norvora.yunjiagong.provider", mTmpFile);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(openCameraIntent, REQUEST_CAMERA_PICTURE);
            } catch (IOException e) {
                CommonUtils.logError(e.getMessage());
            }
        } else {
            ToastUtils.show("\u6ca1\u6709\u7cfb\u7edf\u76f8\u673a");
        }
    }

    /**
     * Same flow as TakePhotoAction for video, with a 15 second duration limit passed to the
     * camera.
     */
    private void TakeVideoAction() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            try {
                mTmpFile = FileUtil.createVideoFile(mContext);
                uri = FileProvider.getUriForFile(mContext, "com.norvora.yunjiagong.provider", mTmpFile);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                int dur = 15; // 最大录制时长，单位秒
                openCameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, dur);
                startActivityForResult(openCameraIntent, REQUEST_CAMERA_VIDEO);
            } catch (IOException e) {
                CommonUtils.logError(e.getMessage());
            }
        } else {
            ToastUtils.show("\u6ca1\u6709\u7cfb\u7edf\u76f8\u673a");
        }
    }

    /**
     * Shows a two-item sheet: item 0 opens the album and item 1 opens the camera, for pictures
     * when imgOrVideo is 0 and for video otherwise; the sheet is dismissed after either choice.
     */
    private void actionSheetDialogNoTitleHead(int imgOrVideo) {
        String[] stringItems = {"\u4ece\u624b\u673a\u76f8\u518c\u9009\u62e9", imgOrVideo == 0 ? "\u62cd\u7167" : "\u62cd\u6444"};
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (position == 0) { // 从相册选择
                fromAlbum(imgOrVideo);
            }
            if (1 == position) { // 拍照 || 拍摄
                selectCamera(imgOrVideo);
            }
            dialog.dismiss();
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_media_case;
    }

    @Override
    protected void onInitView() {
        // The presenter is created before the arguments and views, since later callbacks and
        // launches all go through it.
        uploadPresenter = new UploadPresenter(mContext, this);
        if (getArguments() != null) {
            maxImg = getArguments().getInt("maxImg");
            maxVideo = getArguments().getInt("maxVideo");
            imgGridTitle = getArguments().getString("imgGridTitle", "");
            videoGridTitle = getArguments().getString("videoGridTitle", "");
        }
        // Views must exist before initImages, which sets the layout manager and adapter on
        // recyclerView.
        initViews(mRootView);
        initImages();
    }

    private void initViews(View mRootView) {
        recyclerView = mRootView.findViewById(R.id.recyclerView);
    }

    /**
     * Removes every placeholder of both kinds, so a following addPlaceholder never leaves
     * duplicates.
     */
    private void removePlaceholder() {
        imgList.removeIf(image -> "IMG".equals(image.getLocalPath()));
        imgList.removeIf(image -> "VIDEO".equals(image.getLocalPath()));
    }

    private void addPlaceholder() {
        // Counts real entries by type code; entries with a null type count as neither. With maxImg
        // 5, three images add an IMG tile, while five images add none.
        int newImgCount = (int) imgList.stream().filter(image -> image.getType() != null && image.getType().equals(MediaTypeEnum.图片.getCode())).count();
        int newVideoCount = (int) imgList.stream().filter(image -> image.getType() != null && image.getType().equals(MediaTypeEnum.视频.getCode())).count();
        if (newImgCount < this.maxImg) {
            ImagePath img = new ImagePath();
            img.setLocalPath("IMG");
            img.setWebPath("");
            imgList.add(img);
        }
        if (newVideoCount < this.maxVideo) {
            ImagePath video = new ImagePath();
            video.setLocalPath("VIDEO");
            video.setWebPath("");
            imgList.add(video);
        }
    }

    /**
     * Rebuilds the placeholders, then sets a three-column vertical grid, a new adapter over
     * imgList, the drag helper and the click handlers.
     */
    public void initImages() {
        removePlaceholder();
        addPlaceholder();
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MyImageAdapter(mContext, R.layout.item_picture_grid, imgList, maxImg, maxVideo, imgGridTitle, videoGridTitle);
        recyclerView.setAdapter(adapter);

        helper.attachToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ImagePath>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ImagePath data, int position) {
                // Only the clicked item is normalised, so the equals checks on its localPath below
                // can't fail on null.
                if (data.getLocalPath() == null) {
                    data.setLocalPath("");
                }
                if ("IMG".equals(data.getLocalPath())) {
                    actionSheetDialogNoTitleHead(0);
                } else if ("VIDEO".equals(data.getLocalPath())) {
                    actionSheetDialogNoTitleHead(1);
                } else {
                    // Opens the viewer with every real entry as JSON under "data" and the clicked
                    // entry's position under "index". The position is the first match by webPath
                    // and falls back to 0 when nothing matches.
                    List<ImagePath> sourceList = new ArrayList<>();
                    for (ImagePath iph : imgList) {
                        if (!iph.getLocalPath().equals("IMG") && !iph.getLocalPath().equals("VIDEO")) {
                            sourceList.add(iph);
                        }
                    }
                    Intent intent = new Intent(getActivity(), ImgVideoViewPagerActivity.class);
                    intent.putExtra("data", gson.toJson(sourceList));
                    int index = 0;
                    for (int i = 0; i < sourceList.size(); i++) {
                        if (data.getWebPath().equals(sourceList.get(i).getWebPath())) {
                            index = i;
                            break;
                        }
                    }
                    intent.putExtra("index", index);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ImagePath data, int position) {
                // A long press on a real entry toggles its delete button; while the button is
                // shown, tapping it removes the entry at this position and refreshes the grid.
                if (!data.getLocalPath().equals("IMG") && !data.getLocalPath().equals("VIDEO")) {
                    ImageView ivItemDelete = view.findViewById(R.id.ivItemDelete);// 删除按钮
                    if (ivItemDelete.getVisibility() == View.VISIBLE) {
                        ivItemDelete.setVisibility(View.INVISIBLE);
                        ivItemDelete.setOnClickListener(null);
                    } else {
                        ivItemDelete.setVisibility(View.VISIBLE);
                        ivItemDelete.setOnClickListener(v -> {
                            imgList.remove(position);
                            refreshImgList();
                        });
                    }
                }
                return false;
            }
        });
    }

    /**
     * The listener sees imgList before the placeholders are rebuilt, so it may still hold the old
     * placeholder tiles; the adapter is then given the rebuilt list.
     */
    private void refreshImgList() {
        mediaListListener.onChanged(imgList);
        removePlaceholder();
        addPlaceholder();
        adapter.setListUrls(imgList);
    }

    /**
     * The camera opens only after the permission is granted; a refusal does nothing.
     */
    private void selectCamera(int imgOrVideo) {
        PermissionUtils.requestCameraPermission(mContext, new PermissionCallback() {
            @Override
            public void onAgree() { // 拍照 || 拍摄
                if (imgOrVideo == 0) {
                    TakePhotoAction();
                } else if (imgOrVideo == 1) {
                    TakeVideoAction();
                }
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * SelectedMedia.paths is a shared static list, so it is cleared first and then refilled with
     * the local paths of real image entries, skipping those with a non-image type.
     */
    private void fromAlbum(int imgOrVideo) {
        SelectedMedia.paths.clear();
        if (imgOrVideo == 0) {
            int currentImgNum = 0;
            for (ImagePath localPath : imgList) {
                // Placeholders and entries with an empty localPath land in the first branch, where
                // only empty-path entries with the image type are counted. With maxImg 5 and two
                // such entries, dif is 3.
                if (TextUtils.isEmpty(localPath.getLocalPath()) || localPath.getLocalPath().equals("IMG") || localPath.getLocalPath().equals("VIDEO")) {
                    if (TextUtils.isEmpty(localPath.getLocalPath()) && (localPath.getType().equals(MediaTypeEnum.图片.getCode()))) {
                        currentImgNum++;
                    }
                } else {
                    if (null != localPath.getType() && !localPath.getType().equals(MediaTypeEnum.图片.getCode())) {
                        continue;
                    }
                    SelectedMedia.paths.add(localPath.getLocalPath());
                }
            }
            int dif = maxImg - currentImgNum;
            // 图片选择器配置
            ImgSelConfig config = new ImgSelConfig.Builder(mContext, loader)
                    .D(true)
                    .G(true)
                    .C(dif)
                    .w(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    .y(-1)
                    .H(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    .v(R.drawable.btn_back_selector)
                    .I("\u9009\u62e9\u56fe\u7247")
                    .K(-1)
                    .J(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    .A(1, 1, 250, 250)
                    .F(false)
                    .E(false)
                    .z();
            // The picked paths return in onActivityResult under REQUEST_ALBUM_PICTURE.
            ImgSelActivity.startActivity(MediaCaseFragment.this, config, REQUEST_ALBUM_PICTURE);
        } else if (imgOrVideo == 1) {
            // 视频选择器配置
            ImgSelConfig config = new ImgSelConfig.Builder(mContext, loader)
                    .D(false)
                    .G(true)
                    .C(maxVideo)
                    .w(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    .y(-1)
                    .H(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    .v(R.drawable.btn_back_selector)
                    .I("\u9009\u62e9\u89c6\u9891")
                    .K(-1)
                    .J(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    .F(false)
                    .E(false)
                    .z();
            // The picked video returns in onActivityResult under REQUEST_ALBUM_VIDEO.
            VideoSelActivity.startActivity(MediaCaseFragment.this, config, REQUEST_ALBUM_VIDEO);
        }
    }

    /**
     * Glide loader given to both picker configs; it draws each path centre-inside.
     */
    private final ImageLoader loader = (context, path, imageView) -> Glide.with(context).load(path).centerInside().into(imageView);

    @SuppressLint("Recycle")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked path is uploaded on its own, and paths already present in imgList as a
        // localPath are skipped. Files above 204800 bytes go through ImgCompress first, whose
        // callback uploads the result: a 300 KB photo is compressed, while a 150 KB one is
        // uploaded directly.
        if (requestCode == REQUEST_ALBUM_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> pathList = data.getStringArrayListExtra("result");
                if (pathList != null) {
                    for (String imgUrl : pathList) {
                        if (imgList.stream().anyMatch(imagePath -> imagePath.getLocalPath().equals(imgUrl))) {
                            continue;
                        }
                        File file = new File(imgUrl);
                        long size = file.length();
                        // 200 KB 以内不压缩
                        if (size > 1024 * 200) {
                            new ImgCompress(mContext, imgUrl, imageF -> uploadPresenter.uploadImages(Collections.singletonList(imageF.getAbsolutePath()), null)).imageZips();
                        } else {
                            uploadPresenter.uploadImages(Collections.singletonList(imgUrl), null);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_CAMERA_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // mTmpFile is the file made in TakePhotoAction; the same 200 KB threshold decides
                // whether ImgCompress runs before uploadImage.
                if (mTmpFile != null) {
                    long size = mTmpFile.length();
                    if (size > 1024 * 200) {
                        new ImgCompress(mContext, mTmpFile.getAbsolutePath(), file -> {
                            uploadPresenter.uploadImage(file, null);
                        }).imageZips();
                    } else {
                        uploadPresenter.uploadImage(mTmpFile, null);
                    }
                }
            }
        } else if (requestCode == REQUEST_CAMERA_VIDEO) {
            // The camera wrote through uri, so the recording is copied in 1 KB chunks into a new
            // file that replaces mTmpFile. The streams close before handleVideo runs.
            if (resultCode == Activity.RESULT_OK) {
                //回调获取到的数据
                try (AssetFileDescriptor videoAsset = mContext.getContentResolver().openAssetFileDescriptor(uri, "r");
                     FileInputStream inputStream = videoAsset.createInputStream()) {
                    mTmpFile = FileUtil.createVideoFile(mContext);
                    try (FileOutputStream outputStream = new FileOutputStream(mTmpFile)) {

                        byte[] buf = new byte[1024];
                        int len;
                        // read returns -1 at end of stream, which ends the loop.
                        while ((len = inputStream.read(buf)) > 0) {
                            outputStream.write(buf, 0, len);
                        }
                    }
                } catch (IOException e) {
                    hideLoading();
                    // A copy failure hides the loading view and is reported as an error.
                    onError(e.getMessage());
                    return;
                }
                handleVideo(mTmpFile);
            }
        } else if (requestCode == REQUEST_ALBUM_VIDEO) {
            if (resultCode == Activity.RESULT_OK) {
                //回调获取到的数据
                List<String> pathList = data.getStringArrayListExtra("result");
                // Only the first returned path is used, even if the picker returns more.
                if (pathList != null && !pathList.isEmpty()) handleVideo(new File(pathList.get(0)));
            }
        }
    }

    /**
     * Creates a second video file and passes both absolute paths with a callback to i_2.b. In the
     * callback, onStart reports 0 to the listener, onSuccess reports 100 and uploads the second
     * file through doneZipVideo, and onFail goes to onError. Failure to create the file also goes
     * to onError.
     */
    private void handleVideo(File tmpFile) {
        try {
            File tmpFile0 = FileUtil.createVideoFile(mContext);
            String filePath = tmpFile.getAbsolutePath();
            String filePath0 = tmpFile0.getAbsolutePath();
            i_2.b(filePath, filePath0, new i_2.a_2() {
                @Override
                public void onStart() {
                    Log.i(TAG, "---onStart");
                    mediaListListener.onUploading(0);
                }

                @Override
                public void onSuccess() {
                    Log.i(TAG, "---onSuccess");
                    mediaListListener.onUploading(100);
                    doneZipVideo(tmpFile0);
                }

                @Override
                public void onFail() {
                    Log.i(TAG, "---onFail");
                    onError("视频压缩失败");
                }

                @Override
                public void onProgress(float percent) {
                    Log.i(TAG, "---onProgress:" + percent);
                }
            });
        } catch (IOException e) {
            onError(e.getMessage());
        }
    }

    /**
     * Wraps the file in a one-element FileVO list tagged with the video type code for
     * uploadVideos; the result comes back through onUploadVideoSuccess.
     */
    private void doneZipVideo(File tmpFile0) {
        List<FileVO> videoList = new ArrayList<>();
        FileVO fileVO = new FileVO();
        fileVO.setType(MediaTypeEnum.视频.getCode());
        fileVO.setFile(tmpFile0);
        videoList.add(fileVO);
        uploadPresenter.uploadVideos(videoList);
    }

    /**
     * Assigned in onInitView, so calls that upload must come after it.
     */
    private UploadPresenter uploadPresenter;

    /**
     * Replaces the contents with videos first, then images, each capped at its limit; entries with
     * any other or null type are dropped. With maxImg 5 and maxVideo 1, seven images and two
     * videos leave one video and five images, and no placeholders are added. The adapter must
     * already exist, and the listener is not notified.
     */
    public void setImgList(List<ImagePath> imgList) {
        if (imgList != null) {
            this.imgList.clear();
            List<ImagePath> imgImageList = imgList.stream().filter(image -> image.getType() != null && image.getType().equals(MediaTypeEnum.图片.getCode())).collect(Collectors.toList());
            List<ImagePath> imgVideoList = imgList.stream().filter(image -> image.getType() != null && image.getType().equals(MediaTypeEnum.视频.getCode())).collect(Collectors.toList());
            if (imgVideoList.size() <= this.maxVideo) {
                this.imgList.addAll(imgVideoList);
            } else {
                this.imgList.addAll(imgVideoList.subList(0, this.maxVideo));
            }
            if (imgImageList.size() <= this.maxImg) {
                this.imgList.addAll(imgImageList);
            } else {
                this.imgList.addAll(imgImageList.subList(0, this.maxImg));
            }
            addPlaceholder();
            adapter.setListUrls(this.imgList);
        }
    }

    public void setMediaListListener(MediaListListener imgListListener) {
        this.mediaListListener = imgListListener;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void showMessage(String message) {
        // Runs after refreshTime: it hides the loading view and shows the message only when it is
        // non-empty. onError routes here, so every error also hides loading.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            hideLoading();
            if (CommonUtils.isNotEmpty(message)) {
                ToastUtils.show(message);
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onError(String errorMessage) {
        showMessage(errorMessage);
    }

    /**
     * A non-empty result is appended and the grid refreshed after 100 ms; an empty result only
     * hides loading after refreshTime.
     */
    @Override
    public void onUploadImagesSuccess(List<ImagePath> imagePathList, Integer type) {
        if (!imagePathList.isEmpty()) {
            imgList.addAll(imagePathList);
            DelayedRunner.getInstance().postCallbackDelayed(100, () -> refreshImgList());
        } else DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::hideLoading);
    }

    /**
     * A returned entry is appended, and after 100 ms loading is hidden and the grid refreshed; a
     * null result only hides loading after refreshTime.
     */
    @Override
    public void onUploadVideoSuccess(ImagePath imagePath) {
        if (imagePath != null) {
            imgList.add(imagePath);
            DelayedRunner.getInstance().postCallbackDelayed(100, () -> {hideLoading();refreshImgList();});
        } else DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::hideLoading);
    }
}
