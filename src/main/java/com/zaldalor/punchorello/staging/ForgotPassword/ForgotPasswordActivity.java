/*
 * Lets a user ask for a password reset using the registration ticket passed in the starting
 * intent. onCreate fills the email field from that ticket and wires up the buttons. The reset
 * button checks the network and hands a ForgotPasswordRequest to the presenter. The presenter
 * reports back through the view callbacks here, which show or hide a loading dialog, toast errors,
 * or swap the form for a success panel. The return button swaps back, and pausing the screen is
 * passed on to the presenter.
 */
package com.zaldalor.punchorello.staging.ForgotPassword;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.rewards.model.ErrorInfo;
import app.rewards.model.RegistrationRequest;
import app.progress.EmailValidator;
import app.request2.RequestType;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.ForgotPassword.model.ForgotPasswordRequest;
import com.zaldalor.punchorello.staging.ForgotPassword.presenter.ForgotPasswordPresenter;
import com.zaldalor.punchorello.staging.ForgotPassword.presenter.ForgotPasswordPresenterImpl;
import com.zaldalor.punchorello.staging.ForgotPassword.view.ForgotPasswordView;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.R;

public class ForgotPasswordActivity extends BaseDrawerActivity implements ForgotPasswordView,View.OnClickListener,View.OnTouchListener
{

  private ForgotPasswordPresenter presenter;

  private LinearLayout successLayout;
  private LinearLayout resetLayout;
  private EditText emailEditText;
  private TextView emailText;
  private Button returnToResetButton;
  private Button loginButton;
  /**
   * Read from the ticket extra in onCreate; it must be present, since its registration type,
   * email, phone and contact id are read directly.
   */
  RegistrationRequest ticket;

  private LoadingDialog progressDialog;
  private ScrollView scrollView;

  @Override
  public void showProgress(RequestType requestType)
  {
    // A new dialog is made for each request, so dismissProgress closes only the one made last.
    progressDialog = new LoadingDialog(this);
    progressDialog.show();
    showLoadingIndicator();
  }

  /**
   * Needs progressDialog already created, since it replaces that dialog's content. App id 1 gets a
   * green line-scale indicator, 3 a blue spinning-ball one, and every other id a green
   * spinning-ball one.
   */
  private void showLoadingIndicator()
  {
    AVLoadingIndicatorView avLoadingIndicatorView = new AVLoadingIndicatorView(this,null, 0, R.style.AVLoadingIndicatorView_Large);
    int applicationId = new AppContext(BaseDrawerActivity.getInstance()).getApplicationId();
    switch (applicationId)
    {
      case 1:
        avLoadingIndicatorView.setIndicator("LineScaleIndicator");
        int colorLine = ContextCompat.getColor(BaseDrawerActivity.getInstance(),com.zaldalor.childrensorchard.R.color.freshslice_green);
        avLoadingIndicatorView.setIndicatorColor(colorLine);
        break;

      case 3:
        avLoadingIndicatorView.setIndicator("BallSpinFadeLoaderIndicator");
        int colorNF = ContextCompat.getColor(BaseDrawerActivity.getInstance(),com.zaldalor.childrensorchard.R.color.nty_clothing_blue);
        avLoadingIndicatorView.setIndicatorColor(colorNF);
        break;

      default:
        avLoadingIndicatorView.setIndicator("BallSpinFadeLoaderIndicator");
        int color = ContextCompat.getColor(BaseDrawerActivity.getInstance(),com.zaldalor.childrensorchard.R.color.freshslice_green);
        avLoadingIndicatorView.setIndicatorColor(color);
        break;
    }
    progressDialog.setContentView(avLoadingIndicatorView);
  }

  @Override
  public void onForgotPasswordSuccess(ErrorInfo resp)
  {
    resetLayout.setVisibility(View.GONE);
    // Copies the typed text into the confirmation panel before swapping the form for it.
    emailText.setText(emailEditText.getText().toString());
    successLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo)
  {
    // Shows the message carried by errorInfo as a short toast.
    Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo)
  {
    // The message in errorInfo is not used here; a fixed text is shown instead.
    Toast.makeText(this, "Server/Network Issue", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void dismissProgress(RequestType requestType)
  {
    // Null before the first showProgress, so a dismiss that arrives first is ignored.
    if(progressDialog != null)
    {
      progressDialog.dismiss();
    }
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
      case com.zaldalor.childrensorchard.R.id.activity_forgot_password_return_to_reset_password_button:
        // Shows the form again with the text last typed still in the field, so the user can
        // resend.
        resetLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        break;

      case com.zaldalor.childrensorchard.R.id.activity_forgot_password_login_button:
        // Goes back instead of opening a new screen, returning to whatever started this activity.
        onBackPressed();
        break;

      case com.zaldalor.childrensorchard.R.id.activity_forgot_password_reset_password_button:
        // Without a network only a toast is shown and no request is made.
        NetworkChecker checker = new NetworkChecker(getApplicationContext());
        if (checker.isNetworkAvailable())
        {
          EmailValidator emailValidator = new EmailValidator();
          if (emailValidator.hasEmail(emailEditText.getText().toString()))
          {
            // The request is built from the ticket's contact id; the text in the email field is
            // not sent.
            presenter.request(new ForgotPasswordRequest(ticket.getContact_id()));
          } else
          {
            presenter.request(new ForgotPasswordRequest(ticket.getContact_id()));
          }
        } else
        {
          Toast.makeText(getApplicationContext(), getResources().getString(com.zaldalor.childrensorchard.R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(com.zaldalor.childrensorchard.R.layout.activity_forgot_password);
    super.showBackArrow();

    ticket = (RegistrationRequest) getIntent().getSerializableExtra("ticket");
    scrollView = (ScrollView) findViewById(com.zaldalor.childrensorchard.R.id.activity_forgot_password_parent_scrollview);
    scrollView.setOnTouchListener(this);

    resetLayout = (LinearLayout) findViewById(com.zaldalor.childrensorchard.R.id.activity_forgot_password_layout);
    emailEditText = (EditText) findViewById(com.zaldalor.childrensorchard.R.id.activity_forgot_password_email_edittext);
    ImageView brandLogo = (ImageView) findViewById(com.zaldalor.childrensorchard.R.id.brand_logo);
    final AppContext appContext = new AppContext(this);
    int applicationId = appContext.getApplicationId();
    switch (applicationId)
    {
      // Only app id 3 loads its own logo; other ids keep the layout's image.
      case 3:
        Picasso.get().load(com.zaldalor.childrensorchard.R.drawable.nty_clothing_small_logo).into(brandLogo);
        break;
    }


    // Outside app id 1 the field depends on registration type. Type 2 shows the email, or the
    // phone number when the email is null; type 1 shows the email; any other type leaves the field
    // as the layout set it.
    if (applicationId != 1)
    {
      switch (ticket.getRegistration_type())
      {
        case 2:
          if (ticket.getEmail() != null)
          {
            emailEditText.setText(ticket.getEmail());
          } else
          {
            emailEditText.setText(ticket.getPhone_no());
          }
          break;

        case 1:
          emailEditText.setText(ticket.getEmail());
          break;
      }
    } else
    {
      emailEditText.setText(ticket.getEmail());
    }

    Button resetButton = (Button) findViewById(com.zaldalor.childrensorchard.R.id.activity_forgot_password_reset_password_button);
    resetButton.setOnClickListener(this);

    successLayout = (LinearLayout) findViewById(com.zaldalor.childrensorchard.R.id.activity_forgot_password_successful_response_layout);
    emailText = (TextView) findViewById(com.zaldalor.childrensorchard.R.id.activity_forgot_password_email_text);
    returnToResetButton = (Button) findViewById(com.zaldalor.childrensorchard.R.id.activity_forgot_password_return_to_reset_password_button);
    returnToResetButton.setOnClickListener(this);

    loginButton = (Button) findViewById(com.zaldalor.childrensorchard.R.id.activity_forgot_password_login_button);
    loginButton.setOnClickListener(this);

    presenter = new ForgotPasswordPresenterImpl(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(com.zaldalor.childrensorchard.R.menu.already_registered_user, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int id = item.getItemId();

    switch (id)
    {
      // The toolbar home/up item acts like the back key.
      case android.R.id.home:
        super.onBackPressed();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    presenter.onScreenPause();
  }

  // hide the soft keyboard when the user touches the scroll area
  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // Hides the keyboard only when some view holds focus, since the window token comes from that
    // view.
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (getCurrentFocus() != null)
    {
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    // Returns false so the scroll view still handles the touch and scrolls normally.
    return false;
  }
}
