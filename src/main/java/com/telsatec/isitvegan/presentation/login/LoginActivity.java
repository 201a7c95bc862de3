/*
 * Login screen that forwards email and password input, button taps and dialog results to a
 * LoginViewModel, and updates its views from the view model's LiveData. onCreate sets the layout,
 * then wires the listeners, then starts observing, so the views exist before either step looks
 * them up. Google sign-in takes two rounds. The terms screen is opened with request code 1 and its
 * answer goes to onGoogleSignInRequested; any Intent the view model then posts on
 * getGoogleSignInIntentLiveData is started with request code 0, and the resulting account is
 * passed to loginWithGoogle. Views are fetched through getViewById, which caches them by id.
 */
package com.telsatec.isitvegan.presentation.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.data.DialogFactory;
import com.telsatec.isitvegan.presentation.main.MainActivity;
import com.telsatec.isitvegan.presentation.registration.RegistrationActivity;
import com.telsatec.isitvegan.presentation.terms.TermsActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import java.util.HashMap;

public final class LoginActivity extends AppCompatActivity {


    ///////////////////
    /// Variables  ///
    /////////////////

    private final Lazy loginViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelProvider(this, null, null, new ScopeProvider(this), null));

    /**
     * Uses the default lazy mode, so the DialogFactory is built once, on the first getDialogHelper
     * call.
     */
    private final Lazy dialogHelper = LazyKt.lazy(new Function0<DialogFactory>() {
        @Override
        public final DialogFactory invoke() {
            return new DialogFactory(LoginActivity.this);
        }
    });

    /**
     * Maps view ids to the views found by getViewById; the map itself is created on first use.
     */
    private HashMap viewCache;


    ///////////////////
    /// Properties  ///
    /////////////////

    private final void setLoginEnabled(boolean isEnabled) {
        Button loginEnterButton = (Button) this.getViewById(R.id.loginEnter);
        loginEnterButton.setEnabled(isEnabled);
        loginEnterButton = (Button) this.getViewById(R.id.loginEnter);
        float alpha;
        // The disabled state is shown by halving the opacity, so the button looks greyed out while
        // the view model reports the input as invalid.
        if (isEnabled) {
            alpha = 1.0F;
        } else {
            alpha = 0.5F;
        }

        loginEnterButton.setAlpha(alpha);
    }


    ///////////////////
    //  Get methods //
    /////////////////

    private final DialogFactory getDialogHelper() {
        return (DialogFactory) dialogHelper.getValue();
    }

    private final LoginViewModel getViewModel() {
        return (LoginViewModel) loginViewModel.getValue();
    }


    ///////////////////
    //Other Methods//
    /////////////////

    // Asks the user to accept the terms before signing in with Google
    private final void openTerms() {
        // The extra asks the terms screen to show its agree button, and the result comes back in
        // onActivityResult with request code 1.
        Intent intent = new Intent(this, TermsActivity.class);
        intent.putExtra("show agree button", true);
        startActivityForResult(intent, 1);
    }

    private final void setupListeners() {

        ((TextInputEditText) this.getViewById(R.id.loginEmail)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(@Nullable Editable it) {
                getViewModel().onEmailChanged(String.valueOf(it));
            }

            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {

            }
        });

        ((EditText) this.getViewById(R.id.loginPassword)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(@Nullable Editable it) {
                getViewModel().onPasswordChanged(String.valueOf(it));
            }

            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {

            }
        });

        ((ImageView) this.getViewById(R.id.loginPasswordShowButton)).setOnClickListener( new View.OnClickListener() {
            // The show-password icon calls toggleResetPasswordSent. The input type and the icon
            // change only when the getResetPasswordSent observer receives the new value.
            public final void onClick(View it) {
                getViewModel().toggleResetPasswordSent();
            }
        });

        ((Button) this.getViewById(R.id.loginEnter)).setOnClickListener( new View.OnClickListener() {
            public final void onClick(View it) {
                getViewModel().login();
            }
        });

        ((TextView) this.getViewById(R.id.loginForgotPassword)).setOnClickListener( new View.OnClickListener() {
            public final void onClick(View it) {
                showForgotPasswordDialog();
            }
        });

        ((Button) this.getViewById(R.id.loginWithGoogle)).setOnClickListener( new View.OnClickListener() {
            public final void onClick(View it) {
                // Google sign-in does not start here; the terms screen is shown first.
                openTerms();
            }
        });

        ((Button) this.getViewById(R.id.loginSignUp)).setOnClickListener( new View.OnClickListener() {
            public final void onClick(View it) {
                Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
                startActivity(intent);
            }
        });

    }

    private final void observeViewModel() {
        getViewModel().getLoginValid().observe(this, (Observer<Boolean>) (new Observer<Boolean>() {
            public final void onChanged(Boolean it) {
                setLoginEnabled(it);
            }
        }));

        getViewModel().getLoggedIn().observe(this, (Observer<Boolean>) (new Observer<Boolean>() {
            public final void onChanged(Boolean it) {
                if (it) {
                    // On a true value, MainActivity is started and this activity is finished, so
                    // back navigation from the main screen does not return here; a false value
                    // changes nothing.
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        }));

        getViewModel().getResetPasswordSent().observe(this, (Observer<Boolean>) (new Observer<Boolean>() {
            public final void onChanged(Boolean isVisible) {
                ImageView it = null;
                int i = 0;
                // Both the input type and the transformation method are switched, and the
                // transformation method is what actually hides or shows the characters in the
                // EditText; each branch picks an icon, which is applied once after the branch.
                if (isVisible) {
                    EditText passwordField = (EditText) getViewById(R.id.loginPassword);
                    passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordField = (EditText) getViewById(R.id.loginPassword);
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    it = (ImageView) getViewById(R.id.loginPasswordShowButton);
                    i = R.drawable.ic_visible;
                } else {
                    EditText passwordField = (EditText) getViewById(R.id.loginPassword);
                    passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordField = (EditText) getViewById(R.id.loginPassword);
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    it = (ImageView) getViewById(R.id.loginPasswordShowButton);
                    i = R.drawable.ic_not_visible;
                }

                it.setImageResource(i);
            }
        }));

        getViewModel().getLoading().observe(this, new Observer<Boolean>() {
            public final void onChanged(Boolean it) {
                RelativeLayout view = (RelativeLayout) getViewById(R.id.loadingView);
                // GONE is used rather than INVISIBLE so that the overlay takes no layout space
                // while hidden.
                view.setVisibility(it ? View.VISIBLE : View.GONE);
            }
        });

        getViewModel().getErrorMessage().observe(this, new Observer<Integer>() {
            public final void onChanged(Integer resId) {
                // The LiveData carries a string resource id, which is resolved here into the toast
                // text.
                Toast.makeText(LoginActivity.this, getString(resId), Toast.LENGTH_LONG).show();
            }
        });

        getViewModel().getGoogleSignInIntentLiveData().observe(this, new Observer<Intent>() {
            public final void onChanged(Intent intent) {
                // Request code 0 routes the result to the Google account branch of
                // onActivityResult.
                startActivityForResult(intent, 0);
            }
        });

    }

    private final void showForgotPasswordDialog() {
        // The Ref lets the cancel and confirm listeners, which are built before createInputDialog
        // returns, reach the dialog; the placeholder Dialog is replaced by the factory's dialog
        // once that dialog exists.
        final Ref.ObjectRef dialogRef = new Ref.ObjectRef<>();
        dialogRef.element = new Dialog(this);
        DialogFactory factory = this.getDialogHelper();
        LoginActivity activity = this;
        String title = this.getString(R.string.login_forgot_password_dialog_title);
        String hint = this.getString(R.string.login_email);
        String cancelText = this.getString(R.string.login_forgot_password_dialog_cancel);
        DismissDialogListener cancelListener = new DismissDialogListener(dialogRef);
        String confirmText = this.getResources().getString(R.string.login_forgot_password_dialog_confirm);
        Dialog dialog = factory.createInputDialog(activity, title, hint, cancelText, cancelListener, confirmText, new View.OnClickListener() {
            public final void onClick(View view) {
                // The dialog is dismissed first, and then the typed email is read from the same
                // dialog through the factory; a null reading becomes an empty string before
                // resetPassword is called.
                Dialog currentDialog = (Dialog) dialogRef.element;
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }

                LoginViewModel viewModel = getViewModel();
                String inputText = getDialogHelper().readInputText((Dialog) dialogRef.element);
                if (inputText == null) {
                    inputText = "";
                }

                viewModel.resetPassword(inputText);
            }
        }, false);
        dialogRef.element = dialog;
        // The dialog is shown only when the factory returned one.
        if (dialog != null) {
            dialog.show();
        }
    }


    ///////////////////
    /// Lifecycle ///
    /////////////////

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in did not succeed, so loginWithGoogle
                // runs only when there is an account.
                getViewModel().loginWithGoogle(task.getResult(ApiException.class));
            } catch (ApiException e) {
                // Google sign-in was cancelled or failed, stay on the login screen
            }
        }

        if (requestCode == 1) {
            // Passes the "user accept" extra returned by the terms screen; when no result data
            // arrives, false is sent.
            getViewModel().onGoogleSignInRequested(data != null ? data.getBooleanExtra("user accept", false) : false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupListeners and observeViewModel, because both fetch
        // views by id.
        setContentView(R.layout.activity_login);
        this.setupListeners();
        this.observeViewModel();
    }


    ///////////////////
    /// View Cache ///
    /////////////////

    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null lookup is stored too, but because get then returns null again, that id is
        // searched for on every call; views that are found stay cached for the life of the
        // activity and are never cleared.
        View cachedView = (View) this.viewCache.get(id);
        if (cachedView == null) {
            cachedView = this.findViewById(id);
            this.viewCache.put(id, cachedView);
        }
        return cachedView;
    }


}
