/*
 * Shows the network images passed in the launching intent in a full-screen pager, with a button
 * that saves the visible page to external storage. onCreate reads the "ImgList" list and the start
 * "index", then sets up an inner PagerAdapter that inflates one zoomable view per image and tags
 * it with its position. The adapter's finishUpdate keeps the bottom indicator in step with the
 * current page. Saving finds the current page by that tag, captures its drawing cache as a JPEG
 * under a Notitome folder and asks the media scanner to index it.
 */
package com.valmefen.notitome.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmefen.notitome.R;
import com.valmefen.notitome.network.NetworkImageLoader;
import com.valmefen.notitome.network.jsonbean.today.ImgArrList;
import com.valmefen.notitome.ui.widget.BottomIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class AvPictureShow extends AvBase implements View.OnClickListener {

	/**
	 * Passed to setPreventTime in onCreate; onClick acts only when isPreventBtn returns false.
	 */
	private static final long AVPICTURESHOW_PREVENT_TIME = 1000;

	//===========================================================
	// Field
	//===========================================================
	/*
	ImagePagerAdapter
	 */
	private BottomIndicator mBottomIndicator;
	private ViewPager mViewPager;
	private ImagePagerAdapter mImagePagerAdapter;
	private ArrayList<ImgArrList> mImgArrList;

	//===========================================================
	// Override Method
	//===========================================================
	@Override
	void initView() {
		setContentView(R.layout.av_pictureshow);

		/*
		Widget
		 */
		mBottomIndicator = (BottomIndicator) findViewById(R.id.bottom_indicator);
		mViewPager = (ViewPager) findViewById(R.id.ad_image_list);

		findViewById(R.id.ib_image_down).setOnClickListener(this);
		findViewById(R.id.ib_image_close).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setPreventTime(AVPICTURESHOW_PREVENT_TIME);

		/*
		Get Extra
		 */
		Intent intent = getIntent();
		if (intent != null) {
			// A missing or null extra makes the activity finish before any adapter is set.
			mImgArrList = (ArrayList<ImgArrList>) intent.getSerializableExtra("ImgList");
			// The start page defaults to the first image when "index" is absent.
			int focusPos = intent.getIntExtra("index", 0);

			if (mImgArrList == null) {
				finish();
				return;
			}

			// Keeps every page alive so the current page can be found by its position tag when
			// saving. Memory grows with the list size.
			mViewPager.setOffscreenPageLimit(mImgArrList.size());
			mImagePagerAdapter = new ImagePagerAdapter();
			mImagePagerAdapter.setImgArrList(mImgArrList);
			mViewPager.setAdapter(mImagePagerAdapter);
			mViewPager.setCurrentItem(focusPos);
			// The indicator starts with the image count and the same position the pager was moved
			// to.
			mBottomIndicator.initIndicator(mImgArrList.size(), focusPos);
		} else finish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		if (!isPreventBtn()) {
			switch (v.getId()) {
				case R.id.ib_image_down:
					// Both the sequence and the URL come from the item at the pager's current
					// position.
					saveLocalImage(getImageFileName(mImgArrList.get(mViewPager.getCurrentItem()).IMAGE_SEQ, mImgArrList.get(mViewPager.getCurrentItem()).IMAGE_URL));
					break;

				case R.id.ib_image_close:
					finish();
					break;

				default:
					break;
			}
		}
	}

	/**
	 * The last URL path segment is appended to the image number, e.g. "12" and "x/y/b.jpg" give
	 * "12b.jpg"; split drops trailing empty strings, so a URL ending in "/" still yields its last
	 * named segment.
	 */
	private String getImageFileName(String imageNo, String imageFileUrl) {
		String[] tempS = imageFileUrl.split("/");
		String fileName = imageNo + tempS[tempS.length - 1];
		return fileName;
	}

	private void saveLocalImage(String fileName) {
		// 저장이름
		String saveFolderDirStr = Environment.getExternalStorageDirectory() + "/Notitome/";
		File saveFolderDir = new File(saveFolderDirStr);
		//선택한 폴더가없을시 생성
		if (!saveFolderDir.isDirectory()) {
			// mkdir creates only the final directory level, and its result is not checked.
			saveFolderDir.mkdir();
		}

		File file = new File(saveFolderDirStr + fileName);

		// An older file with the same name is deleted before the new capture is written.
		if (file.exists()) {
			file.delete();
		}
		OutputStream out = null;
		// Finds the current page by the position tag set in instantiateItem. The capture is the
		// rendered view, not the original file, so zoom and placeholder state are saved as shown.
		View currentPage = mViewPager.findViewWithTag(mViewPager.getCurrentItem());
		currentPage.buildDrawingCache();
		Bitmap bitmap = currentPage.getDrawingCache();
		// With no cached bitmap the method returns without showing a toast.
		if (bitmap == null) {
			return;
		}
		try {
			file.createNewFile();
			out = new FileOutputStream(file);
			// JPEG at quality 100; the outcome is judged by whether the stream was opened, not by
			// compress's return value.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
					// The scan broadcast makes gallery apps pick up the new file.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
					Toast.makeText(getBaseContext(), "저장이 완료 되었습니다.", Toast.LENGTH_SHORT).show();
				} else {
					// A null stream means createNewFile or the FileOutputStream constructor threw,
					// so the failure toast is shown.
					Toast.makeText(getBaseContext(), "저장에 실패 하였습니다.", Toast.LENGTH_SHORT).show();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private class ImagePagerAdapter extends PagerAdapter {
		private final NetworkImageLoader mImageLoader;

		private ArrayList<ImgArrList> mImgArrList;

		public ImagePagerAdapter() {
			mImageLoader = new NetworkImageLoader(getBaseContext());
		}

		public void setImgArrList(ArrayList<ImgArrList> mImgArrList) {
			this.mImgArrList = mImgArrList;
		}

		@Override
		public int getCount() {
			if (mImgArrList == null) {
				return 0;
			}
			return mImgArrList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.vp_picture_show, null);
			PhotoView imageView = (PhotoView) view.findViewById(R.id.picture_image_view);
			mImageLoader.drawImage(mImgArrList.get(position).IMAGE_URL, imageView);
			// This position tag is how saveLocalImage finds the visible page with findViewWithTag.
			view.setTag(position);
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is keyed by the view that instantiateItem returned.
			return view.equals(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The container passed in is mViewPager, so the page is removed from the same view it
			// was added to.
			mViewPager.removeView((View) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			// Runs after each batch of page changes, so swipes and the initial setCurrentItem both
			// update the indicator.
			mBottomIndicator.setCurrentPosition(((ViewPager) container).getCurrentItem());

			super.finishUpdate(container);
		}
	}

}
