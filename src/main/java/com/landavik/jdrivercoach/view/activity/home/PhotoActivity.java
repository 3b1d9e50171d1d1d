/*
 * Lets the user take or pick an avatar picture, rotate or crop it in a CropImageView through
 * EditImage, and upload it as Base64 under the current user's uid. Choosing goes through a dialog
 * to the camera (request 3023) or gallery (3021). onActivityResult decodes the picture against the
 * screen width and builds a fresh EditImage for it. Two bitmaps are shared: mBitmap is the
 * accepted picture that gets uploaded, and mTmpBmp is the working one that rotate and crop change.
 * Submit copies the working bitmap into mBitmap, while cancel resets to it. Cut and rotate do
 * nothing until a picture has loaded and mEditImage exists.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.util.BitmapUtil;
import com.landavik.jdrivercoach.util.ImageUtil;
import com.landavik.jdrivercoach.util.ImageUtils;
import com.landavik.jdrivercoach.util.SDCardUtil;
import com.landavik.jdrivercoach.util.StringUtils;
import com.landavik.jdrivercoach.util.UIHelper;
import com.landavik.jdrivercoach.util.photo.EditImage;
import com.landavik.jdrivercoach.view.photo.CropImageView;

import java.io.File;

/**
 * 个人头像设置页
 *
 */
public class PhotoActivity extends BaseActivity implements View.OnClickListener{
	
    /**
     * Filled once in initData; only its width is kept, in mWidth.
     */
    private DisplayMetrics dm = new DisplayMetrics();
    private Bitmap mTmpBmp;
    private EditImage mEditImage;
    private CropImageView photoImg;
    private LinearLayout savePhotoLinear, changePhotoLinear;
    private Button saveBtn, cancelBtn, chooseBtn, updateBtn, cutBtn,rotateBtn;
    /**
     * The accepted picture: shown after loading, replaced on submit, sent on upload, and recycled
     * when a newer picture loads.
     */
    private Bitmap mBitmap;
    private int mWidth;
    private final int STATE_CROP = 1;
	private final int STATE_NONE = 4;
	/**
	 * Set by prepare to STATE_CROP or STATE_NONE; submit and cancel check it to know whether a
	 * crop selection is open.
	 */
	private int mState;
	private File mCurrentPhotoFile;
	private String pppPath;
	AlertDialog.Builder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		
		initData();
		initView();
	}

	private void initView() {
		photoImg = (CropImageView) findViewById(R.id.photo);
		chooseBtn = (Button) findViewById(R.id.photo_choose);
		updateBtn = (Button) findViewById(R.id.photo_update);
		rotateBtn = (Button) findViewById(R.id.photo_rotate);
		cutBtn = (Button) findViewById(R.id.photo_cut);
		savePhotoLinear = (LinearLayout) findViewById(R.id.photo_submit_linear);
		changePhotoLinear = (LinearLayout) findViewById(R.id.photo_change_linear);
		saveBtn = (Button) findViewById(R.id.photo_submit);
		cancelBtn = (Button) findViewById(R.id.photo_cancel);
		
		chooseBtn.setOnClickListener(this);
		updateBtn.setOnClickListener(this);
		rotateBtn.setOnClickListener(this);
		cutBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	private void initData() {
		// Screen width in pixels, later handed to ImageUtil.parseBitmap as the target width for
		// decoding.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_update://上传头像
			Mine mine = (Mine) App.get("mine");
			// Without a signed-in user, or with uid 0, the tap does nothing.
			if(mine==null || mine.getUid()==0) return;
			NetWorkUtils work = NetWorkUtils.getInstance();
			NetInterface inter = NetInterface.getInstance();
			// Uploads mBitmap, not mTmpBmp, so unsaved rotations or crops are not sent; only a
			// submitted edit reaches the server.
			work.work(inter.setPhoto(BitmapUtil.bitmapToBase64(mBitmap), mine.getUid()), updateCallBack);
			break;
		case R.id.photo_choose://选择图片，对头像进行修改
			builder = new AlertDialog.Builder(this);  
	        builder.create();  
	        builder.setTitle("选择图片");  
	        String[] items = new String[]{  
	            "拍照", "图库", "取消"};  
	        // which is the index into items: 0 camera, 1 gallery, 2 cancel.
	        builder.setItems(items, new DialogInterface.OnClickListener() {  

	            public void onClick(DialogInterface dialog, int which) {  
	                switch (which) { 
	                case 0: 
	                	//调用相机
	                	doTakePhoto();
		                break; 
					case 1:  
						//打开图库
						doPickPhotoFromGallery();  
		                break;
					case 2:  
		                dialog.dismiss();  
		                break;
					default: break;
	                }  
	            }  
	        } );  
	        builder.create().show();
			break;
		case R.id.photo_cut://裁剪图片
			// Cropping and rotating need a loaded picture, and with it mEditImage.
			if (mEditImage != null) {
				crop();
			}
			break;
		case R.id.photo_rotate://旋转图片90 度
			if (mEditImage != null) {
				rotate(90F);
			}
			break;
		case R.id.photo_submit://保存被裁剪的图片
			if (mState == STATE_CROP) {
				mTmpBmp = mEditImage.cropAndSave(mTmpBmp);
			} else {
				mTmpBmp = mEditImage.cropAndSave(mTmpBmp);
			}
			// The edited result becomes the accepted picture, so a later upload sends it and a
			// later prepare starts from it.
			mBitmap = mTmpBmp;
			reset();
			mEditImage.mSaving = true;
			
			// Hides the save/cancel panel and brings back the change panel that crop and rotate
			// hid.
			savePhotoLinear.setVisibility(View.GONE);
			changePhotoLinear.setVisibility(View.VISIBLE);
			break;
		case R.id.photo_cancel://取消裁剪
			// Only an open crop selection needs cancelling inside EditImage; resetToOriginal then
			// throws away any rotation or crop.
			if (mState == STATE_CROP) {
				mEditImage.cropCancel();
			}
			resetToOriginal();
			break;
		}
	}
	
	/**
	 * 调用相机
	 */
	protected void doTakePhoto() {
		try {
			// The target folder depends on whether an SD card is present; both folders are created
			// if missing.
			if (SDCardUtil.checkSDCard()) {
				UIHelper.PHOTO_DIR.mkdirs();
				mCurrentPhotoFile = new File(UIHelper.PHOTO_DIR,
						UIHelper.getPhotoFileName());
				pppPath = mCurrentPhotoFile.getPath();
				// The camera result handler reads this path back from App under "camera", not from
				// mCurrentPhotoFile; without a card the path is stored below.
				App.put("camera", pppPath);
			} else {
				UIHelper.PHOTO_DIR_NO_CARD.mkdirs();
				mCurrentPhotoFile = new File(UIHelper.PHOTO_DIR_NO_CARD,
						UIHelper.getPhotoFileName());
				App.put("camera", mCurrentPhotoFile.getPath());
			}
			Intent intent = UIHelper.getTakePickIntent(mCurrentPhotoFile);
			// 3023 is the code onActivityResult checks for camera results.
			startActivityForResult(intent, 3023);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "not find photo", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 打开图库
	 */
	protected void doPickPhotoFromGallery() {
		try {
			if (SDCardUtil.checkSDCard()) {
				UIHelper.PHOTO_DIR.mkdirs();
				mCurrentPhotoFile = new File(UIHelper.PHOTO_DIR,
						UIHelper.getPhotoFileName());
			} else {
				UIHelper.PHOTO_DIR_NO_CARD.mkdirs();
				mCurrentPhotoFile = new File(UIHelper.PHOTO_DIR_NO_CARD,
						UIHelper.getPhotoFileName());
			}
			Intent intent = UIHelper.getPhotoPickIntent(mCurrentPhotoFile);
			// 3021 marks gallery results in onActivityResult.
			startActivityForResult(intent, 3021);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "not find photo", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 接收相机或图库的图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as the user backing out of the camera or gallery,
		// change nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == 3021) {
				ContentResolver cr = getContentResolver();
				// Resolves the returned content Uri to a file path; an empty path stops here with
				// a toast.
				String path = ImageUtils.getUriString(data.getData(), cr);
				if (StringUtils.isEmpty(path)) {
					Toast.makeText(this, "找不到此图片", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Decodes against the screen width. A null result stops here with a toast, and the
				// picture shown so far stays.
				Bitmap bitmap = ImageUtil.parseBitmap(path,mWidth);
				if (bitmap == null) {
					Toast.makeText(this, "图片过大，易导致内存溢出，请慎重选择", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (mBitmap != null) {
					// Frees the previous picture before the reference is replaced.
					mBitmap.recycle();
				}
				mBitmap = bitmap;
				// A mutable ARGB_8888 copy, so later edits to mTmpBmp do not touch mBitmap.
				mTmpBmp = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
				photoImg.setImageBitmap(mBitmap);

				// A new EditImage is bound to each newly loaded picture, which is what enables cut
				// and rotate.
				mEditImage = new EditImage(PhotoActivity.this, photoImg, mBitmap);
				photoImg.setEditImage(mEditImage);

			} else if (requestCode == 3023) {
				// Reads the path that doTakePhoto stored under "camera", because the camera intent
				// is not relied on to return it.
				if (StringUtils.isEmpty((String)App.get("camera"))) {
					Toast.makeText(this, "找不到此图片", Toast.LENGTH_SHORT).show();
					return;
				}
					Bitmap bitmap = ImageUtil.parseBitmap((String)App.get("camera"), mWidth);
					if (bitmap == null) {
						Toast.makeText(this, "图片过大，易导致内存溢出，请慎重选择", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					if (mBitmap != null) {
						mBitmap.recycle();
					}
					mBitmap = bitmap;
					mTmpBmp = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
					photoImg.setImageBitmap(mBitmap);

					mEditImage = new EditImage(PhotoActivity.this, photoImg, mBitmap);
					photoImg.setEditImage(mEditImage);
			}
		}
	}
	
	private void crop() {
		savePhotoLinear.setVisibility(View.VISIBLE);
		changePhotoLinear.setVisibility(View.GONE);
		// Opens a highlight (selection) state on the view; prepare first discards any unsaved
		// edit.
		prepare(STATE_CROP, CropImageView.STATE_HIGHLIGHT, false);
		// Starts the crop selection on mTmpBmp, and reset then shows it.
		mEditImage.crop(mTmpBmp);
		reset();
	}

	private void reset() {
		// Puts the working bitmap on screen and forces a redraw.
		photoImg.setImageBitmap(mTmpBmp);
		photoImg.invalidate();
	}
	
	private void prepare(int state, int imageViewState,
			boolean hideHighlight) {
		// Every edit starts from the accepted picture, so an unsaved edit is dropped before the
		// state changes.
		resetToOriginal();
		// Marks EditImage as editing; submit and resetToOriginal set it back to true.
		mEditImage.mSaving = false;
		if (hideHighlight)
			photoImg.hideHighlightView();
		mState = state;
		photoImg.setState(imageViewState);
		photoImg.invalidate();
	}
	
	private void resetToOriginal() {
		// Points mTmpBmp at the same object as mBitmap, not a copy, and clears any crop highlight
		// boxes.
		mTmpBmp = mBitmap;
		photoImg.setImageBitmap(mBitmap);
		mEditImage.mSaving = true;
		photoImg.mHighlightViews.clear();
	}
	
	private void rotate(float degree) {
		savePhotoLinear.setVisibility(View.VISIBLE);
		changePhotoLinear.setVisibility(View.GONE);
		// Because prepare resets to mBitmap first, each tap rotates the accepted picture. Two taps
		// without submitting show 90°, not 180°.
		prepare(STATE_NONE, 2, true);
		mTmpBmp = mEditImage.rotate(mTmpBmp, degree);
		reset();
	}
	
	private NetWorkCallBack<BaseResult> updateCallBack = new NetWorkCallBack<BaseResult>() {
		
		@Override
		public void onComplete(String data) {
			int Msg = JsonUtils.parseMsg(data);
			// Only a parsed message of 1 shows the success toast; any other value gives no
			// feedback.
			if(Msg == 1){
				toast("修改成功");
			}
		}
	};
}
