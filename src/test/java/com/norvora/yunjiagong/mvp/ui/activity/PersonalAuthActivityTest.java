/*
 * Walks the personal verification screen. With the name and ID number filled but no photos, the
 * next button is refused. Both ID card sides are then picked from a stubbed album and the face
 * photo comes through a stubbed camera. Submitting closes the screen, and MyInfoActivity must then
 * show the verified state and the name. Permissions and a resolvable camera activity are set up
 * first, pictures are small PNGs written by picture, and pause runs before the clicks to clear the
 * fast-click guard.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class PersonalAuthActivityTest {

    @Test
    public void submitsNameIdNumberAndPhotosAndMyInfoShowsVerified() throws Exception {
        Backend.login(Robolectric.buildActivity(Activity.class).setup().get(), "13900001004");
        Application app = RuntimeEnvironment.getApplication();
        // Grants both the older storage permissions and the newer media ones, so the screen's
        // checks pass at whichever API level Robolectric runs.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Registers a fake activity for ACTION_IMAGE_CAPTURE, so an image-capture intent resolves
        // in the package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        PersonalAuthActivity auth = Robolectric.buildActivity(PersonalAuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.etName)).setText("张三");
        ((EditText) auth.findViewById(R.id.etCardId)).setText("11010519491231002X");
        // With no photos yet, the click is refused with the scbrzstx toast, read at once.
        auth.findViewById(R.id.tvNext).performClick();
        assertEquals(auth.getString(R.string.scbrzstx), ShadowToast.getTextOfLatestToast());

        // ID card front and back from the album, the face photo from the camera.
        fromAlbum(auth, R.id.ivCardFront1);
        fromAlbum(auth, R.id.ivCardBack1);
        // The avatar slot is clicked straight into a capture request, with no sheet in between,
        // unlike the card slots.
        pause();
        auth.findViewById(R.id.ivAvatar1).performClick();
        Intent capture = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera never runs, so the test writes a picture into BaseActivity's private
        // mTmpFile, the file the capture was meant to fill, before returning the result.
        java.lang.reflect.Field tmp = BaseActivity.class.getDeclaredField("mTmpFile");
        tmp.setAccessible(true);
        picture((File) tmp.get(auth));
        // The result carries no data intent; only RESULT_OK tells the screen the capture is done.
        shadowOf(auth).receiveResult(capture, Activity.RESULT_OK, null);
        awaitPicture(auth, R.id.ivAvatar1);

        pause();
        // With all three pictures uploaded, this click submits the form.
        auth.findViewById(R.id.tvNext).performClick();
        assertTrue("not submitted: " + ShadowToast.getTextOfLatestToast(), waitFor(auth::isFinishing, 10_000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertTrue(waitFor(() -> "已认证".contentEquals(((TextView) info.findViewById(R.id.tvGRRZ)).getText()), 10_000));
        assertEquals("张三", ((TextView) info.findViewById(R.id.tvUserName)).getText().toString());
    }

    /**
     * Handles one album slot: click it, choose the sheet item at position 1, answer the pick
     * request with a PNG path in the "result" list extra, and wait for the upload.
     */
    static void fromAlbum(Activity auth, int slot) throws Exception {
        pause();
        auth.findViewById(slot).performClick();
        ListView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        sheet.performItemClick(null, 1, 1);
        Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
        // The file name is built from the slot's view id, so the front and back pictures do not
        // overwrite each other.
        File f = picture(new File(auth.getCacheDir(), "id" + slot + ".png"));
        ArrayList<String> result = new ArrayList<>();
        result.add(f.getAbsolutePath());
        // receiveResult hands the result to the screen as the picker would, keyed to the recorded
        // pick intent.
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        awaitPicture(auth, slot);
    }

    /** Waits for the slot to show a picture: the screen draws it once the upload has answered. */
    static void awaitPicture(Activity auth, int slot) throws InterruptedException {
        assertTrue("picture not uploaded", waitFor(() -> ((ImageView) auth.findViewById(slot)).getDrawable() != null, 10_000));
    }

    private static File picture(File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 40 by 30 ARGB_8888 bitmap is written as PNG; the quality of 100 makes no
            // difference to lossless PNG, and the file is a decodable image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Depth-first search for the first ListView under the view; it returns null when none exists,
     * and performItemClick then throws.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = find(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** Lets the screen's fast-click guard pass. */
    static void pause() throws InterruptedException {
        // The predicate never holds, so waitFor just sleeps 600 ms.
        waitFor(() -> false, 600);
    }
}
