/*
 * Drives PhotoActivity's head picture flow. The coach chooses from the gallery or camera through a
 * dialog, rotates and crops the shown picture, and uploads it; the home tab then shows it as the
 * head. pick answers the gallery request with a uri, and picture writes a real PNG the screen can
 * decode. Uploads are read back from the stub server's image table, decoded from Base64 and
 * measured, with the user's Touxiang naming the current one. Media answers media store calls for
 * the camera test.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.network.NetInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoTest extends StubServerCase {

	/** Chooses 图库 and has the gallery answer with the uri. */
	private void pick(PhotoActivity a, Uri uri) {
		a.findViewById(R.id.photo_choose).performClick();
		// Item 1 of the choice dialog is the gallery, as the ACTION_GET_CONTENT check confirms;
		// item 0 is the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Delivers RESULT_OK with the uri as data to the screen's onActivityResult, as a gallery
		// would.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private String head() throws Exception {
		return server.find("user", "Uid", 1).getString("Touxiang");
	}

	/** A 200x100 picture in the screen's cache. */
	private Uri picture(PhotoActivity a) throws Exception {
		File f = new File(a.getCacheDir(), "pick.png");
		FileOutputStream out = new FileOutputStream(f);
		// The picture is wider than tall, so a rotation shows in the uploaded size as 100x200.
		Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(f);
	}

	@Test
	public void pickedPhotoIsRotatedCroppedUploadedAndShownAsHead() throws Exception {
		remember(1);
		login(1);
		PhotoActivity a = start(PhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class));
		pick(a, picture(a));
		// rotated and saved: 100x200; then cropped to the middle square of that: 80x80
		int[][] steps = { { R.id.photo_rotate, 100, 200 }, { R.id.photo_cut, 80, 80 } };
		for (int[] step : steps) {
			// Each step edits, then saves with photo_submit and uploads with photo_update. settle
			// waits for the upload so the toast and the image row exist.
			for (int id : new int[] { step[0], R.id.photo_submit, R.id.photo_update }) {
				a.findViewById(id).performClick();
			}
			settle();
			assertEquals("修改成功", toast());
			// Touxiang names the newest upload, so each step's picture is found in the image table
			// under that name.
			byte[] jpg = Base64.decode(server.find("image", "name", head()).getString("data"), Base64.DEFAULT);
			Bitmap b = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
			assertEquals(step[1] + "x" + step[2], b.getWidth() + "x" + b.getHeight());
		}
		FragmentChangeActivity home = start(FragmentChangeActivity.class, new Intent(a, FragmentChangeActivity.class));
		// settle never moves the clock, so 200 ms of looper time runs the delayed work and the
		// head's image has loaded before it is read.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		NetworkImageView head = (NetworkImageView) MineTabTest.mineTab(home).findViewById(R.id.slidingmenu_head);
		// The head's URL is NetInterface.IMAGE followed by the stored Touxiang, and a
		// BitmapDrawable shows the image was decoded and set.
		assertEquals(NetInterface.IMAGE + head(), head.getImageURL());
		assertTrue(head.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void withoutAPictureOrLoginNothingIsEditedOrUploaded() throws Exception {
		PhotoActivity a = start(PhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class));
		// Without login or a picture, cut and rotate are tapped with nothing shown, and the picked
		// media uri has no registered provider to answer it.
		a.findViewById(R.id.photo_cut).performClick();
		a.findViewById(R.id.photo_rotate).performClick();
		pick(a, Uri.parse("content://media/external/images/media/7"));
		assertEquals("找不到此图片", toast());
		a.findViewById(R.id.photo_update).performClick();
		settle();
		// The image table still holds only its seed row, so the update sent nothing.
		assertEquals(1, server.table("image").length());
	}

	@Test
	public void unreadablePickKeepsThePictureShown() throws Exception {
		PhotoActivity a = start(PhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class));
		pick(a, picture(a));
		File bad = new File(a.getCacheDir(), "bad.png");
		// An empty file gives the decoder nothing to read.
		new FileOutputStream(bad).close();
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as the host: no picture from bad data
		pick(a, Uri.fromFile(bad));
		assertEquals("图片过大，易导致内存溢出，请慎重选择", toast());
		// The refused pick leaves the first picture in the view with its bitmap not recycled, so
		// it can still be drawn.
		assertFalse(((BitmapDrawable) ((ImageView) a.findViewById(R.id.photo)).getDrawable()).getBitmap().isRecycled());
	}

	/** The media store as the host has it: scanning a file answers its uri. */
	public static class Media extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void cameraWithoutAnSdCardKeepsThePathItWritesTo() throws Exception {
		// Registers Media under the media store's authority, so the screen's MediaStore calls
		// reach it.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		// With external storage removed, the test checks that App "camera" holds exactly the path
		// handed to the camera as EXTRA_OUTPUT.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		PhotoActivity a = start(PhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class));
		a.findViewById(R.id.photo_choose).performClick();
		// Item 0 of the dialog starts the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent take = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(((Uri) take.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), App.get("camera"));
	}
}
