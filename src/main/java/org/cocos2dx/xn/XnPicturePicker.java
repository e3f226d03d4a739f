package org.cocos2dx.xn;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the system image picker; the picked image comes back to the activity's onActivityResult.
 */
public class XnPicturePicker {
	public static final int REQUEST_PICK_PICTURE = 0x5050;
	private final Activity mActivity;

	public XnPicturePicker(Activity activity) {
		mActivity = activity;
	}

	public void startPickerActivity() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		mActivity.startActivityForResult(intent, REQUEST_PICK_PICTURE);
	}
}
