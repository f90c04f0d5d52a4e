/*
 * Collects a real name, an ID card number and up to three images (a portrait and the two sides of
 * the card), checks them, uploads any image that sits on the device, and submits the personal
 * verification through AuthPresenter. onInitView creates both presenters and, for launch type 2,
 * asks for the record on file, which onData writes into the form and the three path fields.
 * Tapping an image slot sets `type` and opens a camera-or-gallery sheet; the chosen image returns
 * in onActivityResult, which stores its path in the field `type` selects and shows a preview. The
 * Next button validates the form and calls submitVerify, which counts pending uploads in
 * verifyPending. Each onUploadImagesSuccess swaps a local path for its web path, and when the
 * count reaches zero submitVerified sends the request; onDoSuccess then finishes the host
 * activity.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.example.captain_miao.grantap.c_2
import com.example.captain_miao.grantap.listeners.PermissionListener
import com.flyco.dialog.widget.ActionSheetDialog
import app.contract.AuthenticationContract
import app.contract.ImageUploadContract
import com.dalmenex.mvp.bean.Authentication
import com.dalmenex.mvp.bean.ImagePath
import com.dalmenex.mvp.bean.RequestBean
import com.dalmenex.mvp.presenter.AuthPresenter
import com.dalmenex.mvp.presenter.UploadPresenter
import com.dalmenex.utils.CommonUtils
import com.dalmenex.utils.FileUtil
import com.dalmenex.utils.IdCardUtils
import com.dalmenex.utils.ToastUtils
import com.dalmenex.utils.UserManager
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment
import com.norvora.yunjiagong.mvp.ui.activity.ImgSelActivity
import com.yuyh.library.imgsel.ImageLoader
import com.yuyh.library.imgsel.ImgSelConfig
import com.zhy.autolayout.AutoLinearLayout

import java.io.File
import java.io.IOException

/**
 * One instance is the view for both presenters and the PermissionListener for the camera request,
 * so every callback below lands on this fragment and shares its fields.
 */
class AuthenticationFragment : BaseFragment(), View.OnClickListener ,PermissionListener,AuthenticationContract.View2, ImageUploadContract.View2 {

    override fun getLayoutResource(): Int {
        return R.layout.fragment_authentication
    }

    /**
     * Assigned in onInitView before any click listener is attached, so click and callback code can
     * use them without a check.
     */
    private lateinit var verifyPresenter: AuthPresenter
    private lateinit var uploadPresenter: UploadPresenter


    override fun onInitView() {
        // Passing `this` makes the fragment the target of the presenter's callbacks (onData,
        // onDoSuccess, onDoFail, onError).
        verifyPresenter = AuthPresenter(context, this)
        uploadPresenter = UploadPresenter(context, this)
        initView()
        setTvTitle("身份认证")
        // Read from the host activity's intent, with 0 as the default. Only 2 loads the record on
        // file; any other value starts with an empty form.
        launchType = activity!!.intent.getIntExtra("type", 0)
        if (launchType == 2) {
            // The details on record come back in onData.
            verifyPresenter.loadAuthenticationInfo()
        }

        (mRootView.findViewById<AutoLinearLayout>(R.id.allAddOne)!!).setOnClickListener(this)
        (mRootView.findViewById<AutoLinearLayout>(R.id.allAddTwo)!!).setOnClickListener(this)
        (mRootView.findViewById<AutoLinearLayout>(R.id.allAddThree)!!).setOnClickListener(this)
        (mRootView.findViewById<TextView>(R.id.tvNext)!!).setOnClickListener(this)

    }

    /**
     * Fills the form from the personal verification on record (launch type 2).
     */
    override fun onData(lastUserInfo: Authentication?) {
        // A null record leaves every field as it is. Each value below is copied only when it is
        // non-empty, so a blank recorded value never clears what is already shown.
        if (lastUserInfo != null) {
            if (!lastUserInfo.getRealName().isNullOrEmpty()) {
                (mRootView.findViewById<EditText>(R.id.etName)!!).setText(lastUserInfo.getRealName())
            }
            if (!lastUserInfo.idCardNo.isNullOrEmpty()) {
                (mRootView.findViewById<EditText>(R.id.etCardId)!!).setText(lastUserInfo.idCardNo)
            }
            // Putting the recorded address into the path field lets Next pass the
            // portrait-required check without a new pick. submitVerify uploads a path only if it
            // contains "storage" or "sdcard".
            if (!lastUserInfo.avatar.isNullOrEmpty()) {
                mFilePathOne = lastUserInfo.avatar
                Glide.with(activity!!).load(mFilePathOne).error(R.mipmap.ic_launcher).into(
                        mRootView.findViewById<ImageView>(R.id.ivIconOne)!!)
            }
            // Same pattern as the portrait: the recorded front image fills mFilePathTwo and the
            // preview.
            if (!lastUserInfo.idCardImgFront.isNullOrEmpty()) {
                mFilePathTwo = lastUserInfo.idCardImgFront
                Glide.with(activity!!).load(mFilePathTwo).error(R.mipmap.ic_launcher).into(
                        mRootView.findViewById<ImageView>(R.id.ivIconTwo)!!)
            }

            // The recorded back image fills mFilePathThree, so a record with both sides passes the
            // both-or-neither rule on Next.
            if (!lastUserInfo.idCardImgBack.isNullOrEmpty()) {
                mFilePathThree = lastUserInfo.idCardImgBack
                Glide.with(activity!!).load(mFilePathThree).error(R.mipmap.ic_launcher).into(
                        mRootView.findViewById<ImageView>(R.id.ivIconThree)!!)
            }
        }
    }

    /**
     * Views are matched by identity against fresh findViewById lookups. The slot ids map to `type`
     * out of layout order: allAddOne is 2, allAddTwo is 0, allAddThree is 1.
     */
    override fun onClick(v: View?) {
        if (v == (mRootView.findViewById<AutoLinearLayout>(R.id.allAddOne)!!)) {
            // 2 routes the picked image to mFilePathOne, the portrait, in onActivityResult.
            type = 2
            // false is passed on to selectorImages and from there into the picker config; the
            // camera item of the sheet works without it.
            ActionSheetDialogNoTitleHead(false)
        } else if (v == (mRootView.findViewById<AutoLinearLayout>(R.id.allAddTwo)!!)) {
            // 0 routes the picked image to mFilePathTwo, the card front.
            type = 0
            ActionSheetDialogNoTitleHead(false)
        } else if (v == (mRootView.findViewById<AutoLinearLayout>(R.id.allAddThree)!!)) {
            // 1 routes the picked image to mFilePathThree, the card back.
            type = 1
            ActionSheetDialogNoTitleHead(false)
        } else if (v == (mRootView.findViewById<TextView>(R.id.tvNext)!!)) {
            // Checks run in a fixed order (empty name, CommonUtils.isInvalidName, empty card
            // number, IdCardUtils.isValid, missing portrait). The first failure shows its message
            // and nothing is submitted.
            if ((mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim().isEmpty()) {
                showMessage(getString(R.string.xmbnwk))
            } else if (CommonUtils.isInvalidName((mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim())) {
                showMessage(getString(R.string.toast_znzw))
            } else if ((mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim().isEmpty()) {
                showMessage(getString(R.string.sfzbnwk))
            } else if (!IdCardUtils.isValid((mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim())) {
                showMessage(getString(R.string.sfztxbzq))
            } else if (mFilePathOne.isEmpty()) {
                // A portrait is required in every case; the card images are optional but must come
                // as a pair.
                showMessage(getString(R.string.scbrzstx))
            } else if (mFilePathTwo.isEmpty() && mFilePathThree.isEmpty()) {
                // With no card images, only the portrait matters. A portrait path holding a marker
                // is passed on so it gets uploaded; otherwise all three are null, so the images
                // are left unchanged.
                if (mFilePathOne.contains("storage")) {
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), mFilePathOne)
                } else if (mFilePathOne.contains("sdcard")) {
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), mFilePathOne)
                } else {
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), null, null, null)
                }
            } else if (!mFilePathTwo.isEmpty() && !mFilePathThree.isEmpty()) {

                // Debug output under tag "abca" of the marker tests that the branches below use.
                Log.d("abca", mFilePathOne.contains("storage").toString())
                Log.d("abca", mFilePathTwo.contains("storage").toString())
                Log.d("abca", mFilePathThree.contains("storage").toString())

                Log.d("abca", mFilePathOne.contains("sdcard").toString())
                Log.d("abca", mFilePathTwo.contains("sdcard").toString())
                Log.d("abca", mFilePathThree.contains("sdcard").toString())

                // The branches are tried top to bottom and the first match wins. Example: portrait
                // from the record, front and back picked under /storage. The first two tests fail,
                // and the third matches and passes all three paths. submitVerify then uploads only
                // the two device paths and sends the recorded address unchanged.
                if (mFilePathOne.contains("storage") && mFilePathTwo.contains("storage") && mFilePathThree.contains("storage")) {
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), mFilePathOne, mFilePathTwo, mFilePathThree)
                } else if (mFilePathOne.contains("sdcard") && mFilePathTwo.contains("sdcard") && mFilePathThree.contains("sdcard")) {
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), mFilePathOne, mFilePathTwo, mFilePathThree)

                } else if (!mFilePathOne.contains("storage") && mFilePathTwo.contains("storage") && mFilePathThree.contains("storage")) {
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), mFilePathOne, mFilePathTwo, mFilePathThree)
                } else if (!mFilePathOne.contains("sdcard") && mFilePathTwo.contains("sdcard") && mFilePathThree.contains("sdcard")) {
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), mFilePathOne, mFilePathTwo, mFilePathThree)

                } else if (!mFilePathOne.contains("storage") && !mFilePathTwo.contains("storage") && mFilePathThree.contains("storage")) {
                    // Only the back carries "storage", so the portrait and front go as null, which
                    // leaves the recorded ones unchanged, and only the back is uploaded.
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), null, null, mFilePathThree)
                } else if (!mFilePathOne.contains("sdcard") && !mFilePathTwo.contains("sdcard") && mFilePathThree.contains("sdcard")) {
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), null, null, mFilePathThree)

                } else if (!mFilePathOne.contains("storage") && mFilePathTwo.contains("storage") && !mFilePathThree.contains("storage")) {
                    // Only the front carries "storage"; portrait and back go as null, so only the
                    // front is uploaded and sent.
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), null, mFilePathTwo, null)
                } else if (!mFilePathOne.contains("sdcard") && mFilePathTwo.contains("sdcard") && !mFilePathThree.contains("sdcard")) {
                    // Here all three paths are passed. submitVerify uploads the ones that contain
                    // a marker and sends the rest as they are.
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), mFilePathOne, mFilePathTwo, mFilePathThree)
                } else if (mFilePathOne.contains("storage") && !mFilePathTwo.contains("storage") && !mFilePathThree.contains("storage")) {
                    // Only the portrait carries "storage", so both card images go as null and only
                    // the portrait is uploaded.
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), mFilePathOne, null, null)
                } else if (mFilePathOne.contains("sdcard") && !mFilePathTwo.contains("sdcard") && !mFilePathThree.contains("sdcard")) {
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), mFilePathOne, null, null)
                } else if (mFilePathOne.contains("storage") && mFilePathTwo.contains("storage") && !mFilePathThree.contains("storage")) {
                    // Log line written through CommonUtils when this branch is taken.
                    CommonUtils.log("进入")
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), mFilePathOne, mFilePathTwo, mFilePathThree)
                } else if (mFilePathOne.contains("sdcard") && mFilePathTwo.contains("sdcard") && !mFilePathThree.contains("sdcard")) {
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), mFilePathOne, mFilePathTwo, mFilePathThree)

                } else if (mFilePathOne.contains("storage") && !mFilePathTwo.contains("storage") && mFilePathThree.contains("storage")) {
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), mFilePathOne, mFilePathTwo, mFilePathThree)
                } else if (mFilePathOne.contains("sdcard") && !mFilePathTwo.contains("sdcard") && mFilePathThree.contains("sdcard")) {
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), mFilePathOne, mFilePathTwo, mFilePathThree)
                } else if (!mFilePathOne.contains("storage") && !mFilePathTwo.contains("storage") && !mFilePathThree.contains("storage")) {
                    // No path contains "storage", and none of the earlier "sdcard" tests matched,
                    // so every image goes as null and all three stay as recorded.
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), null, null, null)
                } else if (!mFilePathOne.contains("sdcard") && !mFilePathTwo.contains("sdcard") && !mFilePathThree.contains("sdcard")) {
                    submitVerify(
                            (mRootView.findViewById<EditText>(R.id.etName)!!).text.toString().trim(),
                            (mRootView.findViewById<EditText>(R.id.etCardId)!!).text.toString().trim(), null, null, null)
                }
            } else {
                // Exactly one side of the card was chosen; the message asks for both sides or
                // neither, and nothing is submitted.
                showMessage("身份证正面和反面都要选或者都不选")
            }

        }
    }

    /**
     * Each slot holds either a device path from the camera or gallery or an address from the
     * record. The empty string means nothing was chosen, and the Next checks rely on that.
     */
    private var mFilePathOne: String = ""
    private var mFilePathTwo: String = ""
    private var mFilePathThree: String = ""
    /**
     * Copied from the intent in onInitView; only 2 has an effect.
     */
    private var launchType = 0
    /**
     * Request code of the camera intent, matched in onActivityResult.
     */
    private val REQUEST_CAMERA = 100
    private val IMAGE_CROP_CODE = 1
    /** 选择结果， 返回为 一个 ArrayList<String> 图片路径集合
     */
    private var mSelectPath: ArrayList<String>? = null
    /**
     * 图片选择结果回调
     */
    private val REQUEST_IMAGE = 2
    /**
     * File the camera writes to. It is created in showCameraAction and read or deleted when the
     * camera result arrives.
     */
    private var mTmpFile: File? = null
    /**
     * Slot of the pending pick: 0 front, 1 back, 2 portrait. onClick sets it before the sheet
     * opens, and onActivityResult reads it when the result comes back.
     */
    private var type = 0
    /**
     * The sheet's item positions follow the order of `ss`: 0 starts the permission check and
     * camera, 1 opens the gallery picker. Either choice closes the dialog.
     */
    private fun ActionSheetDialogNoTitleHead(showCamera: Boolean) {
        val ss = arrayOf(  "拍照", "从手机相册选择")
        val dialog = ActionSheetDialog(activity, ss, null)
        dialog.
                isTitleShow(false).show()




        dialog.setOnOperItemClickL { parent, view, position, id ->
            if (position == 0) {
                showRequestPermissionAlertWindowCamera()
            }
            if (1 == position) {
                selectorImages(showCamera)
            }
            dialog.dismiss()
        }
    }

    /**
     * 显示请求权限弹窗
     */
    private fun showRequestPermissionAlertWindowCamera() {
        // Runtime permissions only exist from API 23, so older devices go straight to the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请CAMERA和WRITE_EXTERNAL_STORAGE权限
            val permissions = arrayOf<String>(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // When the check fails, the two permissions and this fragment, as PermissionListener,
            // are passed on. permissionGranted and permissionDenied below receive the outcome.
            if (com.example.captain_miao.grantap.c.b.a(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            //调用摄像头操作
                showCameraAction() else c_2.a(context).a(*(permissions)).a(this).a()
        } else {
            //调用摄像头操作
            showCameraAction()
        }
    }

    /**
     * Granted: carries on into the camera exactly as if the permission had already been held.
     */
    override fun permissionGranted() {
        //调用摄像头操作
        showCameraAction()
    }

    override fun permissionDenied() {
        // Denied: shows a dialog whose "设置" button opens this app's system settings page.
        openSettingActivity(activity!!, "该功能需要开启权限，点击“设置”-“权限管理”打开所需权限")
    }

    private fun openSettingActivity(activity: Activity, message: String) {
        // 打开本应用的系统设置页
        showMessageOKCancel(activity, message, DialogInterface.OnClickListener { _, _ ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A "package" URI holding this app's package name tells the details screen which app
            // to show.
            intent.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(intent)
        })
    }

    /**
     * The negative button has a null listener, so it only dismisses the dialog.
     */
    private fun showMessageOKCancel(activity: Activity, message: String, onClickListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(
                        "设置", onClickListener
                )
                .setNegativeButton(
                        "关闭", null
                )
                .create()
                .show()
    }


    /**
     * 调用摄像头操作
     */
    private fun showCameraAction() {
        // 跳转到系统照相机
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no installed app handles image capture; then a toast
        // is shown and nothing starts.
        if (cameraIntent.resolveActivity(activity!!.packageManager) != null) {
            // FileUtil.createTmpFile can throw IOException. The catch below then only prints the
            // trace, the camera is not started, and mTmpFile keeps its earlier value.
            try {
                // 设置系统相机拍照后的输出路径
                // 创建临时文件
                mTmpFile = FileUtil.createTmpFile(activity)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context!!, "com.norvora.yunjiagong.provider", mTmpFile!!))
                } else {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile))
                }
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                // The camera writes into the file given in EXTRA_OUTPUT, so onActivityResult reads
                // the path from mTmpFile rather than from the result intent.
                startActivityForResult(cameraIntent, REQUEST_CAMERA)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        } else {
            Toast.makeText(activity, "没有系统相机", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     *
     * 描述：裁剪图片
     */
    private fun cropImage(imagePath: String, width: Int, height: Int, compressImageReplace: Int) {
        //创建路径
        val outDir = File((com.yuyh.library.imgsel.c.a_2.a(context) + "/" + System.currentTimeMillis() + ".jpg"))
        //设置过路径
        mFilePathOne = outDir!!.absolutePath
        // 裁剪
        val intent = Intent("com.android.camera.action.CROP")
        // mFilePathOne already points at the crop output file before the crop runs; the
        // requestCode 10 branch of onActivityResult only redisplays that path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            System.out.println("7.0  N")
            val contentValues = ContentValues(1)
            contentValues.put(MediaStore.Images.Media.DATA, imagePath)

            // On API 24 and later, the source image gets a MediaStore row with its path as DATA,
            // and the returned content URI is handed to the crop intent. insert may return null.
            val uri = context!!.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            intent.setDataAndType(uri, "image/*")
        } else {
            System.out.println("7.0  N以下")
            // Before API 24, an existing MediaStore row for the file is reused, or one is inserted
            // through getImageContentUri.
            intent.setDataAndType(getImageContentUri(File(imagePath)), "image/*")
        }
        intent.putExtra("crop", "true")
        // 裁剪框的比例
        intent.putExtra("aspectX", 1)
        // 1:1 aspect makes the crop box square; outputX and outputY set the pixel size of the
        // result.
        intent.putExtra("aspectY", 1)
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", width)
        intent.putExtra("outputY", height)
        intent.putExtra("scale", true)
        intent.putExtra("scaleUpIfNeeded", true)// 去黑边
        // With return-data false the crop result is not sent back in the intent; it goes to the
        // file named by EXTRA_OUTPUT below.
        intent.putExtra("return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outDir))
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true) // no face detection
        // The result returns to onActivityResult with the caller's request code.
        startActivityForResult(intent, compressImageReplace)
    }

    private fun getImageContentUri(imageFile: File): Uri? {
        val filePath = imageFile.absolutePath
        val cursor = activity!!.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), MediaStore.Images.Media.DATA + "=? ", arrayOf(filePath), null)

        return if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            val baseUri = Uri.parse("content://media/external/images/media")
            Uri.withAppendedPath(baseUri, "" + id)
        } else {
            if (imageFile.exists()) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, filePath)
                activity!!.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } else {
                null
            }
        }
    }

    /**
     * Image loader handed to the picker config so it can draw images with Glide.
     */
    private var loader: ImageLoader = ImageLoader { ctx, path, imageView ->
        Glide.with(ctx).load(path).into(imageView)
    }

    /**
     * 描述：选择图片
     */
    private fun selectorImages(showCamera: Boolean) {
        val config = ImgSelConfig.Builder(context, loader)
                .b(false)
                .c(false)
                .g(ContextCompat.getColor(context!!, R.color.colorPrimary))
                .f(-1)
                .b(ContextCompat.getColor(context!!, R.color.colorPrimary))
                .c(R.drawable.btn_back_selector)
                .a("选择图片")
                .d(-1)
                .e(ContextCompat.getColor(context!!, R.color.colorPrimary))
                .a(1, 1, 400, 400)
                .a(showCamera)
                .d(false)
                .a(9)
                .a()

        // The picker's answer comes back to onActivityResult under REQUEST_IMAGE.
        ImgSelActivity.startActivity(this, config, REQUEST_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gallery result: the picker returns a list of paths under the "result" key. Only the
        // first entry is used, and `type` picks the slot it fills.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            mSelectPath = data!!.getStringArrayListExtra("result")
            val sb = StringBuilder()
            for (p in mSelectPath!!) {
                sb.append(p).append("\n")
            }

            if (mSelectPath == null) {
                showMessage(getString(R.string.tupianbucunzai))
                return
            }
            // A `type` outside 0..2 matches no branch, so the pick is dropped.
            when (type) {
                0 -> {
                    mFilePathTwo = mSelectPath!![0]
                    Glide.with(activity!!).load(mFilePathTwo).error(R.mipmap.ic_launcher).into(
                            mRootView.findViewById<ImageView>(R.id.ivIconTwo)!!)
                }
                1 -> {
                    mFilePathThree = mSelectPath!![0]
                    Glide.with(activity!!).load(mFilePathThree).error(R.mipmap.ic_launcher).into(
                            mRootView.findViewById<ImageView>(R.id.ivIconThree)!!)
                }
                2 -> {
                    mFilePathOne = mSelectPath!![0]
                    Glide.with(activity!!).load(mFilePathOne).error(R.mipmap.ic_launcher).into(
                            mRootView.findViewById<ImageView>(R.id.ivIconOne)!!)
                }
            }
        }

        // Any result code other than RESULT_OK counts as a cancelled capture, and the empty temp
        // file is removed.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode != Activity.RESULT_OK) {
                // Delete is attempted once. mTmpFile is cleared only after a successful delete.
                if (mTmpFile != null && mTmpFile!!.exists()) {
                    val success = mTmpFile!!.delete()
                    if (success) {
                        mTmpFile = null
                    }
                }
            } else {
                // Success: the temp file's path goes into the slot chosen by `type` and is
                // previewed; submitVerify later sees it as a device path to upload.
                if (null != mTmpFile) {
                    when (type) {
                        0 -> {
                            mFilePathTwo = mTmpFile!!.absolutePath
                            Glide.with(activity!!).load(mFilePathTwo).error(
                                    R.mipmap.ic_launcher).into(mRootView.findViewById<ImageView>(R.id.ivIconTwo)!!)

                        }
                        1 -> {
                            mFilePathThree = mTmpFile!!.absolutePath
                            Glide.with(activity!!).load(mFilePathThree).error(
                                    R.mipmap.ic_launcher).into(mRootView.findViewById<ImageView>(R.id.ivIconThree)!!)
                        }
                        2 -> {
                            mFilePathOne = mTmpFile!!.absolutePath
                            Glide.with(activity!!).load(mFilePathOne).error(
                                    R.mipmap.ic_launcher).into(mRootView.findViewById<ImageView>(R.id.ivIconOne)!!)
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        // Request code 10 only reloads the portrait preview from mFilePathOne; cropImage sets that
        // path before a crop runs.
        if (requestCode == 10) {
            if (!mFilePathOne.isEmpty()) {
                Glide.with(activity!!).load(mFilePathOne).error(
                        R.mipmap.ic_launcher).into(mRootView.findViewById<ImageView>(R.id.ivIconOne)!!)
            }
        }

    }

    /**
     * The verification of this screen: each image chosen here (a path on the device) is uploaded
     * first, then the name, card number and image addresses go to the personal verification. An
     * image on record is sent as it is, and a null one is left unchanged.
     */
    private fun submitVerify(name: String, cardNo: String, logo: String?, front: String? = null, back: String? = null) {
        verifyName = name
        verifyCardNo = cardNo
        // Slots 0, 1 and 2 are the portrait, the front and the back, the same order submitVerified
        // reads. A path containing "storage" or "sdcard" is uploaded, and its index travels as the
        // position so the callback can find the slot.
        verifyImages = arrayOf(logo, front, back)
        // The counter starts again at each call. Example: a device portrait, a recorded front and
        // a null back give one upload at index 0, and the request waits for that callback.
        verifyPending = 0
        verifyImages.forEachIndexed { i, path ->
            if (path != null && (path.contains("storage") || path.contains("sdcard"))) {
                verifyPending++
                uploadPresenter.uploadImages(listOf(path), i)
            }
        }
        // With nothing to upload, the request is sent at once with the paths as given.
        if (verifyPending == 0) submitVerified()
    }

    private var verifyName = ""
    private var verifyCardNo = ""
    private var verifyImages = arrayOfNulls<String>(3)
    private var verifyPending = 0

    override fun onUploadImagesSuccess(imagePaths: List<ImagePath>?, position: Int?) {
        // The first returned webPath replaces the local path of that slot. An empty result or a
        // null position leaves the slot's path unchanged but still counts the upload as done.
        if (!imagePaths.isNullOrEmpty() && position != null) verifyImages[position] = imagePaths[0].webPath
        // The request goes out when the last upload reports back. This is the only place the count
        // goes down, so an upload that never reaches this callback keeps the request from being
        // sent.
        if (--verifyPending == 0) submitVerified()
    }

    override fun onUploadVideoSuccess(imagePath: ImagePath?) {
    }

    /**
     * Builds the request from the fields saved by submitVerify and the web paths written in by the
     * upload callbacks.
     */
    private fun submitVerified() {
        val requestBean = RequestBean()
        requestBean.setRealName(verifyName)
        requestBean.setIdCardNo(verifyCardNo)
        requestBean.setAvatar(verifyImages[0])
        requestBean.setIdCardImgFront(verifyImages[1])
        requestBean.setIdCardImgBack(verifyImages[2])
        // The presenter's result comes back through onDoSuccess or onDoFail.
        verifyPresenter.submitBeanRetry(requestBean)
    }

    override fun onDoSuccess() {
        // A successful submission closes the host activity.
        killMyself()
    }

    override fun onDoFail(message: String?) {
        // Failure messages from the presenter are shown as toasts; the form keeps its values for
        // another try.
        showMessage(message)
    }

    override fun onError(message: String?) {
        showMessage(message)
    }

    override fun onSuccess() {

    }

    override fun showLoading() {
        showLoadingView()
    }

    override fun hideLoading() {
        hideLoadingView()
    }

    override fun showMessage(message: String?) {
        ToastUtils.show(message)
    }

    fun launchActivity(intent: Intent?) {
        // Ignores the intent and only finishes the host activity.
        activity!!.finish()
    }

    override fun killMyself() {
        activity!!.finish()
    }
}
