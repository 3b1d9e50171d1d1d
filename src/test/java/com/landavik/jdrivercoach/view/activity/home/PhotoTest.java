package com.landavik.jdrivercoach.view.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;

import com.android.volley.toolbox.NetworkImageView;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.network.NetInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoTest extends StubServerCase {

	/** Chooses 图库 and has the gallery answer with the uri. */
	private void pick(PhotoActivity a, Uri uri) {
		a.findViewById(R.id.photo_choose).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private String head() throws Exception {
		return server.find("user", "Uid", 1).getString("Touxiang");
	}

	@Test
	public void pickedPhotoIsRotatedCroppedUploadedAndShownAsHead() throws Exception {
		remember(1);
		login(1);
		PhotoActivity a = start(PhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class));
		File f = new File(a.getCacheDir(), "pick.png");
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		pick(a, Uri.fromFile(f));
		// rotated and saved: 100x200; then cropped to the middle square of that: 80x80
		int[][] steps = { { R.id.photo_rotate, 100, 200 }, { R.id.photo_cut, 80, 80 } };
		for (int[] step : steps) {
			for (int id : new int[] { step[0], R.id.photo_submit, R.id.photo_update }) {
				a.findViewById(id).performClick();
			}
			settle();
			assertEquals("修改成功", toast());
			byte[] jpg = Base64.decode(server.find("image", "name", head()).getString("data"), Base64.DEFAULT);
			Bitmap b = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
			assertEquals(step[1] + "x" + step[2], b.getWidth() + "x" + b.getHeight());
		}
		FragmentChangeActivity home = start(FragmentChangeActivity.class, new Intent(a, FragmentChangeActivity.class));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		NetworkImageView head = (NetworkImageView) MineTabTest.mineTab(home).findViewById(R.id.slidingmenu_head);
		assertEquals(NetInterface.IMAGE + head(), head.getImageURL());
		assertTrue(head.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void unknownPickIsRefusedAndNothingIsUploadedWithoutLogin() throws Exception {
		PhotoActivity a = start(PhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class));
		pick(a, Uri.parse("content://media/external/images/media/7"));
		assertEquals("找不到此图片", toast());
		a.findViewById(R.id.photo_update).performClick();
		settle();
		assertEquals(1, server.table("image").length());
	}
}
