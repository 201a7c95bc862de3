/*
 * Drives the sign-up screen: it collects name, email, password and confirmation, sends all four to
 * SignUpViewModel after every edit, and mirrors the view model's LiveData back into the views.
 * Pressing Enter opens the terms screen first, and only its result starts the sign-up, carrying
 * whether the user accepted. On success the main screen is started and this activity finishes;
 * failures show a toast built from a string resource. onCreate must inflate the layout before the
 * listener and observer setup, because every view lookup goes through findView.
 */
package com.telsatec.isitvegan.presentation.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.ResourceIds;
import com.telsatec.isitvegan.presentation.main.MainActivity;
import com.telsatec.isitvegan.presentation.terms.TermsActivity;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;
import org.koin.core.qualifier.Qualifier;

import java.util.HashMap;

public final class RegistrationActivity extends AppCompatActivity {
    /**
     * Built in the constructor with thread-safety mode NONE, so it must only be read from one
     * thread; the view model is resolved from Koin on the first getViewModel call.
     */
    private final Lazy viewModelLazy;
    /**
     * Holds 0, the int default; nothing in this class assigns it, so the terms screen is launched
     * and its result is matched with request code 0.
     */
    private int termsRequestCode;
    /**
     * One watcher is shared by all four input fields, so an edit in any of them resubmits the
     * current values of all four.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Reads every field again instead of using s, because s holds only the field that just
        // changed.
        @Override
        public void afterTextChanged(Editable s) {
            AppCompatEditText nameField = (AppCompatEditText)RegistrationActivity.this.findView(ResourceIds.signupName);
            Intrinsics.checkNotNullExpressionValue(nameField, "signupName");
            CharSequence name = String.valueOf(nameField.getText());
            AppCompatEditText emailField = (AppCompatEditText)RegistrationActivity.this.findView(ResourceIds.signupEmail);
            Intrinsics.checkNotNullExpressionValue(emailField, "signupEmail");
            CharSequence email = String.valueOf(emailField.getText());
            EditText passwordField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPassword);
            Intrinsics.checkNotNullExpressionValue(passwordField, "signupPassword");
            String password = passwordField.getText().toString();
            passwordField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPasswordConfirmation);
            Intrinsics.checkNotNullExpressionValue(passwordField, "signupPasswordConfirmation");
            String passwordConfirmation = passwordField.getText().toString();
            SignUpViewModel viewModel = RegistrationActivity.this.getViewModel();
            // Validity is decided by the view model; its answer comes back through getInputValid,
            // which enables or dims the Enter button.
            viewModel.submitRegistration(name.toString(), email.toString(), password, passwordConfirmation);
        }
    };

    /**
     * The button's enabled state and its opacity change together, full when enabled and half when
     * disabled, so a disabled button looks dimmed.
     */
    private final void updateEnterButton(boolean isEnabled) {
        Button enterButton = (Button)this.findView(ResourceIds.signupEnter);
        Intrinsics.checkNotNullExpressionValue(enterButton, "signupEnter");
        enterButton.setEnabled(isEnabled);
        float alpha;
        if(isEnabled) {
            enterButton = (Button)this.findView(ResourceIds.signupEnter);
            Intrinsics.checkNotNullExpressionValue(enterButton, "signupEnter");
            alpha = 1.0F;
        } else {
            enterButton = (Button)this.findView(ResourceIds.signupEnter);
            Intrinsics.checkNotNullExpressionValue(enterButton, "signupEnter");
            alpha = 0.5F;
        }

        enterButton.setAlpha(alpha);
    }

    private final SignUpViewModel getViewModel() {
        Lazy lazy = this.viewModelLazy;
        return (SignUpViewModel)lazy.getValue();
    }

    /**
     * Sets the boolean extra "show agree button" to true for TermsActivity; the reply comes back
     * in onActivityResult under termsRequestCode.
     */
    private final void launchTermsForResult() {
        Intent intent = new Intent(this, TermsActivity.class);
        intent.putExtra("show agree button", true);
        this.startActivityForResult(intent, this.termsRequestCode);
    }

    /**
     * The toolbar's navigation icon behaves like the system back press.
     */
    private final void setupToolbar() {
        ((Toolbar)this.findView(ResourceIds.signUpToolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RegistrationActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Enter does not sign up directly: it opens the terms screen, and signUp runs later from that
     * screen's result.
     */
    private final void setupListeners() {
        ((TextInputEditText)this.findView(ResourceIds.signupName)).addTextChangedListener(this.textWatcher);
        ((TextInputEditText)this.findView(ResourceIds.signupEmail)).addTextChangedListener(this.textWatcher);
        ((EditText)this.findView(ResourceIds.signupPassword)).addTextChangedListener(this.textWatcher);
        ((EditText)this.findView(ResourceIds.signupPasswordConfirmation)).addTextChangedListener(this.textWatcher);
        ((ImageView)this.findView(ResourceIds.signupPasswordShowButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Only asks the view model to flip its flag; the field and its icon change in the
                // getPasswordVisible observer.
                RegistrationActivity.this.getViewModel().togglePasswordVisible();
            }
        });
        ((ImageView)this.findView(ResourceIds.signupPasswordConfirmationShowButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Same pattern as the password toggle, handled by the getConfirmationVisible
                // observer.
                RegistrationActivity.this.getViewModel().toggleConfirmationVisible();
            }
        });
        ((Button)this.findView(ResourceIds.signupEnter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RegistrationActivity.this.launchTermsForResult();
            }
        });
    }

    /**
     * Each observer is bound to this activity's lifecycle, so updates arrive only while it is
     * active and stop when it is destroyed.
     */
    private final void observeViewModel() {
        this.getViewModel().getInputValid().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                RegistrationActivity activity = RegistrationActivity.this;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                activity.updateEnterButton(it.booleanValue());
            }
        });
        this.getViewModel().getPasswordVisible().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean isVisible) {
                Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                ImageView showButton;
                int iconRes;
                // Input type and transformation method are set together: the visible branch uses
                // HideReturnsTransformationMethod so the plain text shows, the hidden branch uses
                // PasswordTransformationMethod to mask it, and the toggle icon switches to match.
                if(isVisible.booleanValue()) {
                    EditText passwordField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPassword);
                    Intrinsics.checkNotNullExpressionValue(passwordField, "signupPassword");
                    passwordField.setInputType(144);
                    passwordField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPassword);
                    Intrinsics.checkNotNullExpressionValue(passwordField, "signupPassword");
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showButton = (ImageView)RegistrationActivity.this.findView(ResourceIds.signupPasswordShowButton);
                    iconRes = R.drawable.ic_visible;
                } else {
                    EditText passwordField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPassword);
                    Intrinsics.checkNotNullExpressionValue(passwordField, "signupPassword");
                    passwordField.setInputType(128);
                    passwordField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPassword);
                    Intrinsics.checkNotNullExpressionValue(passwordField, "signupPassword");
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showButton = (ImageView)RegistrationActivity.this.findView(ResourceIds.signupPasswordShowButton);
                    iconRes = R.drawable.ic_not_visible;
                }

                showButton.setImageResource(iconRes);
            }
        });
        // Mirrors the password observer for the confirmation field and its own toggle button.
        this.getViewModel().getConfirmationVisible().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean isVisible) {
                Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                ImageView showButton;
                int iconRes;
                if(isVisible.booleanValue()) {
                    EditText confirmationField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPasswordConfirmation);
                    Intrinsics.checkNotNullExpressionValue(confirmationField, "signupPasswordConfirmation");
                    confirmationField.setInputType(144);
                    confirmationField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPasswordConfirmation);
                    Intrinsics.checkNotNullExpressionValue(confirmationField, "signupPasswordConfirmation");
                    confirmationField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showButton = (ImageView)RegistrationActivity.this.findView(ResourceIds.signupPasswordConfirmationShowButton);
                    iconRes = R.drawable.ic_visible;
                } else {
                    EditText confirmationField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPasswordConfirmation);
                    Intrinsics.checkNotNullExpressionValue(confirmationField, "signupPasswordConfirmation");
                    confirmationField.setInputType(128);
                    confirmationField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPasswordConfirmation);
                    Intrinsics.checkNotNullExpressionValue(confirmationField, "signupPasswordConfirmation");
                    confirmationField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showButton = (ImageView)RegistrationActivity.this.findView(ResourceIds.signupPasswordConfirmationShowButton);
                    iconRes = R.drawable.ic_not_visible;
                }

                showButton.setImageResource(iconRes);
            }
        });
        this.getViewModel().getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                RelativeLayout loadingView = (RelativeLayout)RegistrationActivity.this.findView(ResourceIds.loadingView);
                Intrinsics.checkNotNullExpressionValue(loadingView, "loadingView");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Switches the loading view's visibility with the loading flag, using one constant
                // for true and another for false.
                loadingView.setVisibility(it.booleanValue() ? 0 : 8);
            }
        });
        this.getViewModel().getSignUpSucceeded().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // A false value is ignored; finish removes this screen from the back stack, so
                // Back from the main screen does not return here.
                if(it.booleanValue()) {
                    Intent intent = new Intent(RegistrationActivity.this, MainActivity.class);
                    RegistrationActivity.this.startActivity(intent);
                    RegistrationActivity.this.finish();
                }
            }
        });
        this.getViewModel().getErrorMessageRes().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer it) {
                Activity activity = RegistrationActivity.this;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // The view model sends a string resource id, not text; it is resolved with
                // getString before the toast is built.
                Toast.makeText(activity, activity.getString(it.intValue()), 1).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any reply under this request code calls signUp, and a
        // reply with no data counts as not accepted, so the view model always receives an explicit
        // true or false.
        if(requestCode == this.termsRequestCode) {
            this.getViewModel().signUp(data != null ? data.getBooleanExtra("user accept", false) : false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the setup calls, since they look up views in this layout.
        this.setContentView(R.layout.activity_signup);
        this.setupToolbar();
        this.setupListeners();
        this.observeViewModel();
    }

    /**
     * Only the lazy holder is built here; both lambdas run on the first getViewModel call.
     */
    public RegistrationActivity() {
        final ComponentActivity activity = this;
        final Function0<ViewModelOwner> ownerProvider = new Function0<ViewModelOwner>() {
            @Override
            public final ViewModelOwner invoke() {
                // The activity is passed as both arguments when the view model owner is built.
                return ViewModelOwner.Companion.from(activity, activity);
            }
        };
        this.viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ViewModel>() {
            @Override
            public final ViewModel invoke() {
                Qualifier qualifier = null;
                Function0 state = null;
                Function0 parameters = null;
                // No qualifier, state or parameters are given, so the unqualified SignUpViewModel
                // definition is requested from Koin.
                return ActivityExtKt.getViewModel(activity, qualifier, state, ownerProvider, Reflection.getOrCreateKotlinClass(SignUpViewModel.class), parameters);
            }
        });
    }

    /**
     * Returns the cached view on a hit; otherwise it calls findViewById and stores the result. A
     * null result is stored but reads back as a miss, so an id absent from the layout is searched
     * again on every call.
     */
    public View findView(int id){
        // The map is created on the first lookup.
        if(viewCache == null){
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null){
            view = this.findViewById(id);
            viewCache.put(id,view);
        }
        return view;
    }

    // views looked up by id, filled lazily by findView
    private HashMap viewCache;

}
