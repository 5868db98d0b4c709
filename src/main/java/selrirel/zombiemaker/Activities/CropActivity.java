/*
 * Lets the user crop the shared Glob.galleryBitmap with a fixed or free aspect ratio before
 * editing. Next replaces Glob.galleryBitmap with the cropped image, opens EditingActivity for a
 * result, then shows a Facebook interstitial if one has loaded. Each ratio option sets the crop
 * view's ratio and highlights itself through changebackground. When editing returns RESULT_OK,
 * this screen passes RESULT_OK on to its own caller and closes.
 */
package selrirel.zombiemaker.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selrirel.zombiemaker.R;
import selrirel.zombiemaker.Views.Glob;
import selrirel.zombiemaker.utils.ImageLoadingUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {

	CropImageView cropView;
	RelativeLayout btnNext;
	RelativeLayout btnBack;	
	ImageLoadingUtils utils;

	TextView org_size,square_size,custom_size,size_4_5,size_5_6,size_16_9,size4_3;
	LinearLayout btnCropOriginal, btnCropSquare, btnCrop4_5, btnCrop5_6, btnCrop16_9, btnCrop4_3, btnCropCustom;
	/**
	 * Request code for EditingActivity; onActivityResult acts only on this code.
	 */
	private static final int ACT_FLAG = 1;
	/**
	 * Created and loaded in onCreate and released in onDestroy.
	 */
	private InterstitialAd interstitialAdFB;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);

		loadFBInterstitialAd();

		cropView = findViewById(R.id.cropImageView);
		// Starts as a fixed 1:1 square, the same ratio as the Square option.
		cropView.setFixedAspectRatio(true);
		cropView.setAspectRatio(1, 1);

		utils=new ImageLoadingUtils(getApplicationContext());

		// The bitmap must already be in Glob before this screen opens; the Original option reads
		// it again for its ratio.
		cropView.setImageBitmap(Glob.galleryBitmap);

		btnNext = findViewById(R.id.next_imag);
		btnNext.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Overwrites the shared bitmap, so EditingActivity gets the cropped image through
				// Glob, not through the intent.
				Glob.galleryBitmap = cropView.getCroppedImage();

				Intent editIntent = new Intent(CropActivity.this,EditingActivity.class);
				startActivityForResult(editIntent, ACT_FLAG);
				// Called after the editor is started; if no ad has loaded yet, nothing is shown
				// and the flow goes on.
				showFBInterstitial();
			}
		});	

		btnBack = findViewById(R.id.back_imag);
		btnBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				// Same as the system back key, which finishes with no result set.
				onBackPressed();
			}
		});

		org_size = findViewById(R.id.org_size);
		square_size = findViewById(R.id.square_size);
		custom_size = findViewById(R.id.custom_size);
		size_4_5 = findViewById(R.id.size_4_5);
		size_5_6 = findViewById(R.id.size_5_6);
		size_16_9 = findViewById(R.id.size_16_9);
		size4_3 = findViewById(R.id.size4_3);

		btnCropOriginal = findViewById(R.id.btnCropOriginal);
		btnCropOriginal.setOnClickListener(this);

		btnCropSquare = findViewById(R.id.btnCropSquare);
		btnCropSquare.setOnClickListener(this);

		btnCrop4_5 = findViewById(R.id.btnCrop4_5);
		btnCrop4_5.setOnClickListener(this);

		btnCrop5_6 = findViewById(R.id.btnCrop5_6);
		btnCrop5_6.setOnClickListener(this);

		btnCrop4_3 = findViewById(R.id.btnCrop4_3);
		btnCrop4_3.setOnClickListener(this);

		btnCropCustom = findViewById(R.id.btnCropCustom);
		btnCropCustom.setOnClickListener(this);

		btnCrop16_9 = findViewById(R.id.btnCrop16_9);
		btnCrop16_9.setOnClickListener(this);

		
	}

	@Override
	public void onClick(View v) {
		// Every option except Custom fixes the ratio, and each one moves the highlight to itself.
		switch (v.getId())
		{
		case R.id.btnCropOriginal:
			cropView.setFixedAspectRatio(true);
			// Uses the image's own ratio: a 1080x1920 bitmap gives 1080:1920, which is 9:16
			// portrait.
			cropView.setAspectRatio(Glob.galleryBitmap.getWidth(), Glob.galleryBitmap.getHeight());
			changebackground(R.id.btnCropOriginal);
			break;
		case R.id.btnCropSquare:
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(1, 1);
			changebackground(R.id.btnCropSquare);
			break;
		case R.id.btnCropCustom:
			// Free form: the crop box can be dragged to any ratio, so no setAspectRatio call is
			// needed.
			cropView.setFixedAspectRatio(false);
			changebackground(R.id.btnCropCustom);
			break;
		case R.id.btnCrop4_5:
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(4, 5);
			changebackground(R.id.btnCrop4_5);
			break;
		case R.id.btnCrop5_6:
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(5, 6);
			changebackground(R.id.btnCrop5_6);
			break;
		case R.id.btnCrop16_9:
			cropView.setFixedAspectRatio(true);
			// Width comes first, so 16:9 is a wide box, while 4:5 and 5:6 are taller than they are
			// wide.
			cropView.setAspectRatio(16, 9);
			changebackground(R.id.btnCrop16_9);
			break;
		case R.id.btnCrop4_3:
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(4, 3);
			changebackground(R.id.btnCrop4_3);
			break;
		}

	}

	/**
	 * Resets all seven options to a transparent background and the crop_op_text color, then
	 * highlights only the option with the given id; an unknown id leaves every option reset.
	 */
	private void changebackground(int id){

		btnCropOriginal.setBackgroundColor(Color.TRANSPARENT);
		btnCropSquare.setBackgroundColor(Color.TRANSPARENT);
		btnCrop4_5.setBackgroundColor(Color.TRANSPARENT);
		btnCrop5_6.setBackgroundColor(Color.TRANSPARENT);
		btnCrop4_3.setBackgroundColor(Color.TRANSPARENT);
		btnCrop16_9.setBackgroundColor(Color.TRANSPARENT);
		btnCropCustom.setBackgroundColor(Color.TRANSPARENT);
		
		org_size.setTextColor(getResources().getColor(R.color.crop_op_text));
		square_size.setTextColor(getResources().getColor(R.color.crop_op_text));
		custom_size.setTextColor(getResources().getColor(R.color.crop_op_text));
		size_4_5.setTextColor(getResources().getColor(R.color.crop_op_text));
		size_5_6.setTextColor(getResources().getColor(R.color.crop_op_text));
		size_16_9.setTextColor(getResources().getColor(R.color.crop_op_text));
		size4_3.setTextColor(getResources().getColor(R.color.crop_op_text));


		switch (id)
		{
		case R.id.btnCropOriginal:
			btnCropOriginal.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
			org_size.setTextColor(Color.WHITE);
			break;
		case R.id.btnCropSquare:
			btnCropSquare.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
			square_size.setTextColor(Color.WHITE);
			break;
		case R.id.btnCropCustom:
			btnCropCustom.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
			custom_size.setTextColor(Color.WHITE);
			break;
		case R.id.btnCrop4_5:
			btnCrop4_5.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
			size_4_5.setTextColor(Color.WHITE);
			break;
		case R.id.btnCrop5_6:
			btnCrop5_6.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
			size_5_6.setTextColor(Color.WHITE);
			break;
		case R.id.btnCrop16_9:
			btnCrop16_9.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
			size_16_9.setTextColor(Color.WHITE);
			break;
		case R.id.btnCrop4_3:
			btnCrop4_3.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
			size4_3.setTextColor(Color.WHITE);
			break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only a confirmed result from editing is passed up; any other result keeps this screen
		// open so the user can crop again.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			case ACT_FLAG:

				// Passes RESULT_OK on to the screen that started this one, then closes this one.
				setResult(Activity.RESULT_OK);
				finish();	
				break;
			default:
				break;
			}
		}

	}


	// for FB Ad
	private void loadFBInterstitialAd() {
		interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
		interstitialAdFB.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Reloads after each dismissal, so a later Next tap can show another ad.
				interstitialAdFB.loadAd();
			}
		});

		// Loading is asynchronous and onError does nothing, so a failed load only means
		// showFBInterstitial skips the ad.
		interstitialAdFB.loadAd();
	}

	@Override
	protected void onDestroy() {
		// Releases the ad and its listener, which hold this screen.
		interstitialAdFB.destroy();
		super.onDestroy();
	}

	private void showFBInterstitial() {
		// isAdLoaded stays false until loading finishes, so an early Next tap shows no ad.
		if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
			interstitialAdFB.show();
		}
	}

	
}
