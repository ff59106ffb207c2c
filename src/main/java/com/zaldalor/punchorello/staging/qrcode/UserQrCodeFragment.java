/*
 * Shows the signed-in user's badge screen: profile picture, name, email and a QR code as wide as
 * the display, built from the profile's QR prefix text. onCreate loads the profile from
 * GlobalState and the application id. In onCreateView and onClick that id decides whether the
 * prefix and vendor text are used and what the done button does. For ids 1 to 3 the done button
 * opens drawer menu item 0. Otherwise it asks a LastTransactionPresenter for the last transaction,
 * whose results come back through the RewardNavigationView callbacks below.
 */
package com.zaldalor.punchorello.staging.qrcode;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.callbacks.ProfilePictureListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.LoyaltyProgram;
import app.rewards.model.NavigationItem;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.NetworkChecker;
import app.util.ThemeProvider;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.ImageDisplayer;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.transaction.model.AuthCredentials;
import com.zaldalor.punchorello.staging.transaction.presenter.LastTransactionContract;
import com.zaldalor.punchorello.staging.transaction.presenter.LastTransactionPresenter;
import com.zaldalor.punchorello.staging.transaction.view.RewardNavigationView;

public class UserQrCodeFragment extends Fragment implements View.OnClickListener, RewardNavigationView{

	/**
	 * Set from the host in onAttach; receives taps on the profile picture.
	 */
	private ProfilePictureListener profilePictureListener;

	// Image loader instance
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Created in onCreateView, so onClick and onPause rely on the view having been built.
     */
    private LastTransactionContract presenter;
    /**
     * Holds only the most recently shown dialog; dismissProgress closes that one.
     */
    private ProgressDialog progressDialog;
	private Button doneButton;
    UserProfile userInfo;

	private DisplayImageOptions imageOptions;
    /**
     * Set only for application ids 1 to 3; otherwise it stays null when handed to the encoder.
     */
    String qrCodePrefix;
    /**
     * Read in onCreate; ids 1, 2 and 3 switch the done button, prefix and vendor text behaviour.
     */
    private int applicationId;

	public static UserQrCodeFragment newInstance() {
		Bundle bundle = new Bundle();
		UserQrCodeFragment fragment = new UserQrCodeFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, which has already assigned doneButton, so the reference is set
		// here.
		if(applicationId == 1 || applicationId == 2 || applicationId == 3) {
			doneButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host activity must implement ProfilePictureListener; any other host fails at
			// attach time with a descriptive ClassCastException.
			profilePictureListener = (ProfilePictureListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement QRCodeProfilePictureClickListener");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_user_qr_code_done_button:
            // For ids 1 to 3 the host is cast to BaseDrawerActivity and shown menu item 0; other
            // ids look up the last transaction only when a network is available, else show a
            // toast.
            if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                BaseDrawerActivity activity = ((BaseDrawerActivity) getActivity());
                activity.onMenuItemClicked(0);
            } else {
                NetworkChecker networkChecker = new NetworkChecker(getActivity());
                if (networkChecker.isNetworkAvailable()) {
                    presenter.request(new AuthCredentials(userInfo.getAuth_key(), userInfo.getContact_id()));
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
            }
			break;
		case R.id.fragment_user_qr_code_user_profile_pic:
			profilePictureListener.profilePictureClicked();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Parses the stored profile JSON once; every view and the done-button request use this
		// copy.
		userInfo=new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
		applicationId = new AppContext(getActivity()).getApplicationId();

		// The image loader is initialised with default settings each time the fragment is created.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Profile pictures are cached in memory and on disk and shown through ImageDisplayer.
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
		builder.displayer(new ImageDisplayer());
        imageOptions = builder.build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), new ThemeProvider().getTheme())); // inflate with the current theme
		View root = inflater.inflate(R.layout.fragment_user_qrcode, container, false);
		ImageView accountProfilePic = (ImageView) root.findViewById(R.id.fragment_user_qr_code_user_profile_pic);
		TextView myBageText = (TextView) root.findViewById(R.id.fragment_user_qrcode_my_bage_text);
		TextView textFirst = (TextView) root.findViewById(R.id.fragment_user_qr_code_text1);
		if (applicationId == 2) {
			// INVISIBLE hides the badge text for id 2 but keeps its space in the layout.
			myBageText.setVisibility(View.INVISIBLE);
		}

		accountProfilePic.setOnClickListener(this);
		GlobalState global = GlobalState.G;
        // Only a Facebook login whose image starts with the Graph URL loads it directly; every
        // other image path is appended to the uploads base URL.
        if (global.getValidFacebookLogin()) {
			if (userInfo.getProfile_image().startsWith("https://graph.facebook.com/")) {
				imageLoader.displayImage(userInfo.getProfile_image(), accountProfilePic, imageOptions);
			} else {
				imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + userInfo.getProfile_image(), accountProfilePic, imageOptions);
			}
		} else {
			imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + userInfo.getProfile_image(), accountProfilePic, imageOptions);
		}
		
		TextView fullName = (TextView) root.findViewById(R.id.fragment_user_qr_code_full_name);
		fullName.setText(userInfo.getFirst_name() + " " + userInfo.getLast_name());
		
		TextView emailId = (TextView) root.findViewById(R.id.fragment_user_qr_code_email_id);
		emailId.setText(userInfo.getEmail());
		
		ImageView qrCodeImage = (ImageView) root.findViewById(R.id.fragment_user_qr_code_image);

		// The vendor text is replaced only when GlobalState has a vendor name; otherwise the
		// layout's own text stays.
		if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
            qrCodePrefix = userInfo.getQrcode_prefix_text();
            if (global.getVendorName() != null) {
				textFirst.setText(getResources().getString(R.string.fragment_user_qr_code_info_text_freshslice, global.getVendorName()));
            }
        }
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    // The QR code is requested at the full display width in pixels.
	    final int width = displaymetrics.widthPixels;
	    
	    QrBitmapEncoder qrCodeEncoder = new QrBitmapEncoder(qrCodePrefix, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), width);
	    Bitmap qrCodeBitmap = null;
	    try {
	    	// The result is cropped by width/10 on each side to trim the margin, e.g. width 1080
	    	// and a 1080×1080 bitmap give a 108 px inset and an 864×864 image; width/10 is integer
	    	// division, so 1085 still gives 108.
	    	qrCodeBitmap = qrCodeEncoder.encodeAsBitmap();
	    	//in order to larger the width and height of qrcode folow confition
	    	if(qrCodeBitmap != null)
	    	 qrCodeBitmap = Bitmap.createBitmap(qrCodeBitmap, 
	    			 	Math.round(width/10),
	    			 	Math.round(width/10),
	    			 	qrCodeBitmap.getWidth() - Math.round(width/10)*2,
	    			 	qrCodeBitmap.getHeight() - Math.round(width/10)*2);
			// Also runs when encoding returned null, leaving the image view empty.
			qrCodeImage.setImageBitmap(qrCodeBitmap);
				
			} catch (WriterException e) {
				// On an encoding error the stack trace is printed and no QR image is set.
				e.printStackTrace();
			}    	

		doneButton = (Button) root.findViewById(R.id.fragment_user_qr_code_done_button);

		doneButton.setOnClickListener(this);
		presenter = new LastTransactionPresenter(this);
		return root;
	}

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause so the presenter can react, for example by stopping a request still
        // in flight.
        presenter.onScreenPause();
    }

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
		Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
	}

    @Override
    public void navigateToRewardCard(LoyaltyProgram loyaltyProgram) {
        Intent intent = new Intent(getActivity(), RewardCardActivity.class);
        intent.putExtra("ServiceCase","LastTransaction");
        intent.putExtra("rpgsData", loyaltyProgram);
        getActivity().startActivity(intent);
    }

    @Override
    public void navigateToMyRewards() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Opens MainActivity on navigation item 3; CLEAR_TOP finishes the activities above an
        // existing MainActivity instance.
        intent.putExtra("navigation", new NavigationItem(3, true));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void showProgress(RequestType requestType) {
        // The message is drawn at 0.9 of normal text size; each call creates and shows a new
        // dialog.
        SpannableString spanString = new SpannableString("Searching last transaction");
        spanString.setSpan(new RelativeSizeSpan(0.9f), 0, spanString.length(), 0);
        progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage(spanString);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {

    }
}
