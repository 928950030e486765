/*
 * Shows the signed-in user's profile (nick, mobile, score, avatar and a five-star grade) from the
 * application-wide user data, redrawing it on create and on every resume. Tapping the avatar opens
 * a bottom popup that takes a photo or picks one from the gallery. Either way the image goes
 * through the system crop screen into a cache file named by imageName, and onActivityResult then
 * uploads that file with HeaderPostAsyncTask. imageName is the shared state that links these
 * steps, and it is kept across recreation through the saved-instance bundle. Logout reports a
 * driver status, resets the stored data, opens the logon screen and closes the other activities.
 */
package com.ixtaren.app.deliveryapp.act.person;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenbeno.common.roundimage.RoundedImageView;

import com.melvobex.imdemo.im.mvvm.view.fragment.IMFragment;
import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.SDCardPath;
import com.ixtaren.app.deliveryapp.act.LogonActivity;
import com.ixtaren.app.deliveryapp.act.Main2Activity;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.service.DriverStatusChangeTask;
import com.ixtaren.app.deliveryapp.utils.CameraPicUtil;
import com.ixtaren.app.deliveryapp.utils.CommonUtils;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.ixtaren.app.deliveryapp.utils.image.DisplayImageOptionConfig;
import com.ixtaren.app.deliveryapp.utils.image.HeaderFirstDisplayListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonInfoActivity extends BaseActivity {

	/**
	 * Request codes that onActivityResult uses to tell the capture, pick and crop results apart;
	 * each must stay distinct.
	 */
	private final static int PHOTO_REQUEST_TAKEPHOTO = 1;
	private final static int PHOTO_REQUEST_GALLERY = 2;
	private final static int PHOTO_REQUEST_CUT = 3;

	/**
	 * Cache-file name shared by the capture, crop and upload steps. It is set by a popup button
	 * before launching, saved in onSaveInstanceState and restored in onCreate.
	 */
	private String imageName;

	private ImageView mTopLeftIv;

	private ImageView mGrade1Iv;
	private ImageView mGrade2Iv;
	private ImageView mGrade3Iv;
	private ImageView mGrade4Iv;
	private ImageView mGrade5Iv;

	private RoundedImageView mHeaderIv;
	private TextView mScoreTv;
	private TextView mNameTv;
	private TextView mMobileTv;

	private RelativeLayout mNameRl;
	private RelativeLayout mPasswordRl;
	private Button mLogoutBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before any result arrives, because after a recreation onActivityResult runs
		// after onCreate and needs this name to find the captured or cropped file.
		if (savedInstanceState != null)
			imageName = savedInstanceState.getString("imageName");
		setContentView(R.layout.act_per_person);

		findAndSetViews();

		refreshUI();
	}

	/**
	 * Binds the title bar, header, star and text views, and routes every clickable view to the
	 * single onClick listener below.
	 */
	private void findAndSetViews() {
		((TextView) findViewById(R.id.title_tv)).setText(resourceString(R.string.person_title));

		mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
		mTopLeftIv.setVisibility(View.VISIBLE);
		mTopLeftIv.setImageResource(R.drawable.nav_back);
		mTopLeftIv.setOnClickListener(onClick);

		mHeaderIv = (RoundedImageView) findViewById(R.id.person_header_iv);

		mGrade1Iv = (ImageView) findViewById(R.id.person_grade_1_iv);
		mGrade2Iv = (ImageView) findViewById(R.id.person_grade_2_iv);
		mGrade3Iv = (ImageView) findViewById(R.id.person_grade_3_iv);
		mGrade4Iv = (ImageView) findViewById(R.id.person_grade_4_iv);
		mGrade5Iv = (ImageView) findViewById(R.id.person_grade_5_iv);

		mScoreTv = (TextView) findViewById(R.id.person_score_num_tv);
		mNameTv = (TextView) findViewById(R.id.person_nick_tv);
		mMobileTv = (TextView) findViewById(R.id.person_mobile_tv);

		mNameRl = (RelativeLayout) findViewById(R.id.person_nick_rl);
		mPasswordRl = (RelativeLayout) findViewById(R.id.person_password_rl);
		mLogoutBtn = (Button) findViewById(R.id.person_logout_btn);
		
		mNameRl.setOnClickListener(onClick);
		mHeaderIv.setOnClickListener(onClick);
		mPasswordRl.setOnClickListener(onClick);
		mLogoutBtn.setOnClickListener(onClick);
	}
	
	/**
	 * Fills the views from BaseApplication's user data; onResume also calls it, so changes written
	 * to that data by screens opened from here show on return.
	 */
	private void refreshUI() {
		UserData data = BaseApplication.getInstance().getUserData();
		// Logon type 1 shows a fixed name, an empty mobile and a zero score; the avatar is loaded
		// the same way in both branches.
		if (PreferenceUtils.getInstance().getLogonType() == 1) { //store data only can be used in logon or register mode
			mNameTv.setText("游客");
			mMobileTv.setText("");

			mScoreTv.setText("0.0");

			imageLoader.displayImage(data.getAvatar(), mHeaderIv, DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_launcher), new HeaderFirstDisplayListener()); // 修改头像
		} else {
			mNameTv.setText("" + data.getNick());
			mMobileTv.setText("" + data.getMobile());

			// An empty or missing score falls back to "0.0", matching the type-1 branch.
			mScoreTv.setText(!StringUtil.isEmpty(data.getScore()) ? data.getScore() : "0.0");

			imageLoader.displayImage(data.getAvatar(), mHeaderIv, DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_launcher), new HeaderFirstDisplayListener()); // 修改头像
		}
		
		// Grade k turns the last k star views to star_h, filling from the right; for example grade
		// 3 gives views 1-2 star_n and views 3-5 star_h. Grades outside 0..5 hit default and leave
		// the stars as they were.
		switch (data.getGrade()) {
		case 0:
			mGrade1Iv.setImageResource(R.drawable.star_n);
			mGrade2Iv.setImageResource(R.drawable.star_n);
			mGrade3Iv.setImageResource(R.drawable.star_n);
			mGrade4Iv.setImageResource(R.drawable.star_n);
			mGrade5Iv.setImageResource(R.drawable.star_n);
			break;
		case 1:
			mGrade1Iv.setImageResource(R.drawable.star_n);
			mGrade2Iv.setImageResource(R.drawable.star_n);
			mGrade3Iv.setImageResource(R.drawable.star_n);
			mGrade4Iv.setImageResource(R.drawable.star_n);
			mGrade5Iv.setImageResource(R.drawable.star_h);
			break;
		case 2:
			mGrade1Iv.setImageResource(R.drawable.star_n);
			mGrade2Iv.setImageResource(R.drawable.star_n);
			mGrade3Iv.setImageResource(R.drawable.star_n);
			mGrade4Iv.setImageResource(R.drawable.star_h);
			mGrade5Iv.setImageResource(R.drawable.star_h);
			break;
		case 3:
			mGrade1Iv.setImageResource(R.drawable.star_n);
			mGrade2Iv.setImageResource(R.drawable.star_n);
			mGrade3Iv.setImageResource(R.drawable.star_h);
			mGrade4Iv.setImageResource(R.drawable.star_h);
			mGrade5Iv.setImageResource(R.drawable.star_h);
			break;
		case 4:
			mGrade1Iv.setImageResource(R.drawable.star_n);
			mGrade2Iv.setImageResource(R.drawable.star_h);
			mGrade3Iv.setImageResource(R.drawable.star_h);
			mGrade4Iv.setImageResource(R.drawable.star_h);
			mGrade5Iv.setImageResource(R.drawable.star_h);
			break;
		case 5:
			mGrade1Iv.setImageResource(R.drawable.star_h);
			mGrade2Iv.setImageResource(R.drawable.star_h);
			mGrade3Iv.setImageResource(R.drawable.star_h);
			mGrade4Iv.setImageResource(R.drawable.star_h);
			mGrade5Iv.setImageResource(R.drawable.star_h);
			break;
		default:
			break;
		}
	}

	/**
	 * One listener for all clickable views, dispatched by view id.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_iv: // 返回键
				finish();
				break;

			case R.id.person_header_iv: // 修改头像
				// Avatar, nick and password edits are all gated by isTouristLogonMode; logout is
				// not.
				if (!BaseApplication.getInstance().isTouristLogonMode(PersonInfoActivity.this)) //do NOT open this button for any fucking TOURIST!!
					new PopupWindows(PersonInfoActivity.this);
				break;
			
			case R.id.person_nick_rl: // 点击昵称,编辑昵称
				if (!BaseApplication.getInstance().isTouristLogonMode(PersonInfoActivity.this))
					startActivity(new Intent(PersonInfoActivity.this, ModifyNameActivity.class));
				break;
				
			case R.id.person_password_rl: // 点击修改密码
				if (!BaseApplication.getInstance().isTouristLogonMode(PersonInfoActivity.this))
					startActivity(new Intent(PersonInfoActivity.this, PasswordChangeActivity.class));
				break;
				
			case R.id.person_logout_btn: // 点击注销
				// report the driver status change
				DriverStatusChangeTask driverStatusTask = new DriverStatusChangeTask();
				// The user id is read here, before logoutResetData below, so the status report
				// still carries the id that is about to be cleared.
				driverStatusTask.execute(new String[] { "1", PreferenceUtils.getInstance().getUserObjId() });
				
				BaseApplication.getInstance().logoutResetData();
				// The logon screen is started before the activity stack is killed, so the app
				// still has a screen to show once the others finish.
				startActivity(new Intent(PersonInfoActivity.this, LogonActivity.class));
				
				AppManager.getInstance().killAllActivity();
				Main2Activity.mInstance.finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds a file-name stem from month, day, hour, minute and second, then milliseconds with at
	 * least two digits; 5 ms prints as "05", 123 ms as "123".
	 */
	@SuppressLint("SimpleDateFormat")
	private String getNowTime() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
		return dateFormat.format(date);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, and super is only reached on RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTO_REQUEST_TAKEPHOTO:
				// The name survives a recreation through onSaveInstanceState; without one the
				// capture file cannot be found.
				if (!StringUtil.isEmpty(imageName)) {
					// The camera wrote into this cache file, so the crop reads from and writes
					// back to the same path.
					startPhotoZoom(Uri.fromFile(new File(SDCardPath.IMAGE_PATH_CACHE, imageName)), 480); //traditional method to capture
				} else {
					Toast.makeText(PersonInfoActivity.this, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
				}
				break;
			case PHOTO_REQUEST_GALLERY:
				if (data != null)
					startPhotoZoom(data.getData(), 480);
				break;

			// The crop screen saved its output to the imageName file, which is then handed to the
			// upload task by path.
			case PHOTO_REQUEST_CUT:
				// 编辑旋转
				Bitmap bitmap = CameraPicUtil.rotateBitmapByPath(SDCardPath.IMAGE_PATH_CACHE + imageName);
				if (bitmap == null) {
					BitmapFactory.decodeFile(SDCardPath.IMAGE_PATH_CACHE + imageName);
				}
				
				//post header image
				new HeaderPostAsyncTask().execute(new String[] { SDCardPath.IMAGE_PATH_CACHE + imageName });
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@SuppressLint("SdCardPath")
	private void startPhotoZoom(Uri uri, int size) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 120);
			intent.putExtra("outputY", 120);
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SDCardPath.IMAGE_PATH_CACHE, imageName)));
			intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
			intent.putExtra("noFaceDetection", true);
			startActivityForResult(intent, PHOTO_REQUEST_CUT);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "请检查SD卡是否被占用", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Inner class, so its buttons can set the activity's imageName and call startActivityForResult
	 * on it; building one also shows it at once.
	 */
	public class PopupWindows extends PopupWindow {

		@SuppressWarnings("deprecation")
		@SuppressLint("InflateParams")
		public PopupWindows(Context mContext) {

			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

			setWidth(LinearLayout.LayoutParams.FILL_PARENT);
			setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			// A non-null background lets outside touches and back presses dismiss the window,
			// together with the focusable and outside-touchable flags.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// Anchored to the activity's root layout and pinned to the bottom edge.
			showAtLocation((View) findViewById(R.id.parent_ll), Gravity.BOTTOM, 0, 0);
			update();

			// Tapping anywhere on the popup's root view dismisses it.
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The capture needs external storage, because the camera writes straight into
					// the cache directory.
					if (CommonUtils.isExitsSdcard()) {

						// The name is fixed before the camera starts so that the capture, crop and
						// upload all use one file.
						imageName = (getNowTime() + ".png");
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SDCardPath.IMAGE_PATH_CACHE, imageName)));
						startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
						dismiss();
					} else {
						Toast.makeText(getApplicationContext(), "SD卡不存在,不能拍照", Toast.LENGTH_SHORT).show();
					}
				}
			});

			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (CommonUtils.isExitsSdcard()) {
						getNowTime();
						// The gallery path also needs a name, since the crop output is written to
						// this cache file.
						imageName = (getNowTime() + ".png");
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
						dismiss();
					} else {
						Toast.makeText(getApplicationContext(), "SD卡不存在,不能选择图片", Toast.LENGTH_SHORT).show();
					}
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshUI();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the pending file name if the activity is destroyed while the camera or crop screen
		// is in front.
		outState.putString("imageName", imageName);
	}
	
	/**
	 * Uploads the avatar file at the given path, with a loading dialog shown for the duration of
	 * the request.
	 */
	private class HeaderPostAsyncTask extends AsyncTask<String, String, String> {
		UserApi restApi = new UserApi();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(resourceString(R.string.tips_loading));
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; params[0] is the full cache-file path.
			return restApi.personHeaderPost(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissDialog();
			
			// Only the exact text "Request Success" counts as success; any other result string is
			// shown to the user as-is.
			if (result.equals("Request Success")) {
				if (!BaseApplication.getInstance().isTouristLogonMode(PersonInfoActivity.this)) {
					imageLoader.displayImage(BaseApplication.getInstance().getUserData().getAvatar(), mHeaderIv, DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_launcher), new HeaderFirstDisplayListener()); // 修改头像
					// After a successful upload the IM profile gets the current nick and avatar,
					// so chat shows the new header.
					IMFragment.updateUser(PreferenceUtils.getInstance().getUserObjId(), BaseApplication.getInstance().getUserData().getNick(), BaseApplication.getInstance().getUserData().getAvatar());
				}
			} else {
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
