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
import androidx.appcompat.widget.k_2;
import androidx.lifecycle.r;
import androidx.lifecycle.w;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.ResourceIds;
import com.telsatec.isitvegan.presentation.main.MainActivity;
import com.telsatec.isitvegan.presentation.terms.TermsActivity;
import com.google.android.material.textfield.TextInputEditText;

import h.e_2;
import h.g_2;
import h.j_2;
import h.y.d.i_2;
import h.y.d.q;

import java.util.HashMap;

/**
 * Sign-up screen. Field edits feed the view model, which decides form validity, password
 * visibility, loading, errors and success. Sign-up only runs after the terms screen returns.
 */
public final class RegistrationActivity extends androidx.appcompat.app.c_2 {
    private final e_2 viewModelLazy;
    private int termsRequestCode;
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // An edit in any of the four fields resends all four current values, so the view model
        // always checks the whole form, not just the changed field.
        @Override
        public void afterTextChanged(Editable s) {
            k_2 nameField = (k_2)RegistrationActivity.this.findView(ResourceIds.signupName);
            i_2.d(nameField, "signupName");
            CharSequence name = String.valueOf(nameField.getText());
            k_2 emailField = (k_2)RegistrationActivity.this.findView(ResourceIds.signupEmail);
            i_2.d(emailField, "signupEmail");
            CharSequence email = String.valueOf(emailField.getText());
            EditText passwordField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPassword);
            i_2.d(passwordField, "signupPassword");
            String password = passwordField.getText().toString();
            passwordField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPasswordConfirmation);
            i_2.d(passwordField, "signupPasswordConfirmation");
            String passwordConfirmation = passwordField.getText().toString();
            SignUpViewModel viewModel = RegistrationActivity.this.getViewModel();
            viewModel.submitRegistration(name.toString(), email.toString(), password, passwordConfirmation);
        }
    };

    /**
     * A disabled button is also drawn at half opacity so its state is visible, and enabling it
     * restores full opacity.
     */
    private final void updateEnterButton(boolean isEnabled) {
        Button enterButton = (Button)this.findView(ResourceIds.signupEnter);
        i_2.d(enterButton, "signupEnter");
        enterButton.setEnabled(isEnabled);
        float alpha;
        if(isEnabled) {
            enterButton = (Button)this.findView(ResourceIds.signupEnter);
            i_2.d(enterButton, "signupEnter");
            alpha = 1.0F;
        } else {
            enterButton = (Button)this.findView(ResourceIds.signupEnter);
            i_2.d(enterButton, "signupEnter");
            alpha = 0.5F;
        }

        enterButton.setAlpha(alpha);
    }

    private final SignUpViewModel getViewModel() {
        e_2 lazy = this.viewModelLazy;
        return (SignUpViewModel)lazy.getValue();
    }

    /**
     * The extra asks the terms screen to show an agree button. The answer comes back in
     * onActivityResult under termsRequestCode. Nothing assigns that field, so it keeps its default
     * 0.
     */
    private final void launchTermsForResult() {
        Intent intent = new Intent(this, TermsActivity.class);
        intent.putExtra("show agree button", true);
        this.startActivityForResult(intent, this.termsRequestCode);
    }

    private final void setupToolbar() {
        ((Toolbar)this.findView(ResourceIds.signUpToolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RegistrationActivity.this.onBackPressed();
            }
        });
    }

    /**
     * The two show buttons only notify the view model. Masking and icons change in the observers
     * in observeViewModel, so the fields never switch without a view model update. The enter
     * button opens the terms screen instead of signing up directly.
     */
    private final void setupListeners() {
        ((TextInputEditText)this.findView(ResourceIds.signupName)).addTextChangedListener(this.textWatcher);
        ((TextInputEditText)this.findView(ResourceIds.signupEmail)).addTextChangedListener(this.textWatcher);
        ((EditText)this.findView(ResourceIds.signupPassword)).addTextChangedListener(this.textWatcher);
        ((EditText)this.findView(ResourceIds.signupPasswordConfirmation)).addTextChangedListener(this.textWatcher);
        ((ImageView)this.findView(ResourceIds.signupPasswordShowButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RegistrationActivity.this.getViewModel().dismissTermsDialog();
            }
        });
        ((ImageView)this.findView(ResourceIds.signupPasswordConfirmationShowButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RegistrationActivity.this.getViewModel().dismissInfoDialog();
            }
        });
        ((Button)this.findView(ResourceIds.signupEnter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RegistrationActivity.this.launchTermsForResult();
            }
        });
    }

    private final void observeViewModel() {
        this.getViewModel().getInputValid().h(this, new r<Boolean>() {
            @Override
            public final void a(Boolean it) {
                RegistrationActivity activity = RegistrationActivity.this;
                i_2.d(it, "it");
                activity.updateEnterButton(it.booleanValue());
            }
        });
        this.getViewModel().getTermsDialogVisible().h(this, new r<Boolean>() {
            @Override
            public final void a(Boolean isVisible) {
                i_2.d(isVisible, "isVisible");
                ImageView showButton;
                int iconRes;
                // Input type, transformation method and icon are switched together in both
                // branches, so the text, its masking and the icon never disagree.
                if(isVisible.booleanValue()) {
                    EditText passwordField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPassword);
                    i_2.d(passwordField, "signupPassword");
                    passwordField.setInputType(144);
                    passwordField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPassword);
                    i_2.d(passwordField, "signupPassword");
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showButton = (ImageView)RegistrationActivity.this.findView(ResourceIds.signupPasswordShowButton);
                    iconRes = R.drawable.ic_visible;
                } else {
                    EditText passwordField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPassword);
                    i_2.d(passwordField, "signupPassword");
                    passwordField.setInputType(128);
                    passwordField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPassword);
                    i_2.d(passwordField, "signupPassword");
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showButton = (ImageView)RegistrationActivity.this.findView(ResourceIds.signupPasswordShowButton);
                    iconRes = R.drawable.ic_not_visible;
                }

                showButton.setImageResource(iconRes);
            }
        });
        this.getViewModel().getInfoDialogVisible().h(this, new r<Boolean>() {
            @Override
            public final void a(Boolean isVisible) {
                i_2.d(isVisible, "isVisible");
                ImageView showButton;
                int iconRes;
                // Same pairing as the password field: input type, transformation method and icon
                // change together.
                if(isVisible.booleanValue()) {
                    EditText confirmationField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPasswordConfirmation);
                    i_2.d(confirmationField, "signupPasswordConfirmation");
                    confirmationField.setInputType(144);
                    confirmationField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPasswordConfirmation);
                    i_2.d(confirmationField, "signupPasswordConfirmation");
                    confirmationField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showButton = (ImageView)RegistrationActivity.this.findView(ResourceIds.signupPasswordConfirmationShowButton);
                    iconRes = R.drawable.ic_visible;
                } else {
                    EditText confirmationField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPasswordConfirmation);
                    i_2.d(confirmationField, "signupPasswordConfirmation");
                    confirmationField.setInputType(128);
                    confirmationField = (EditText)RegistrationActivity.this.findView(ResourceIds.signupPasswordConfirmation);
                    i_2.d(confirmationField, "signupPasswordConfirmation");
                    confirmationField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showButton = (ImageView)RegistrationActivity.this.findView(ResourceIds.signupPasswordConfirmationShowButton);
                    iconRes = R.drawable.ic_not_visible;
                }

                showButton.setImageResource(iconRes);
            }
        });
        this.getViewModel().getLoading().h(this, new r<Boolean>() {
            @Override
            public final void a(Boolean it) {
                RelativeLayout loadingView = (RelativeLayout)RegistrationActivity.this.findView(ResourceIds.loadingView);
                i_2.d(loadingView, "loadingView");
                i_2.d(it, "it");
                // The loading overlay is shown while the value is true and removed when it is
                // false.
                loadingView.setVisibility(it.booleanValue() ? 0 : 8);
            }
        });
        this.getViewModel().getSignUpSucceeded().h(this, new r<Boolean>() {
            @Override
            public final void a(Boolean it) {
                i_2.d(it, "it");
                // Finishing after starting MainActivity takes this screen off the back stack, so
                // Back does not return to sign-up. A false value does nothing.
                if(it.booleanValue()) {
                    Intent intent = new Intent(RegistrationActivity.this, MainActivity.class);
                    RegistrationActivity.this.startActivity(intent);
                    RegistrationActivity.this.finish();
                }
            }
        });
        this.getViewModel().getErrorMessageRes().h(this, new r<Integer>() {
            @Override
            public final void a(Integer it) {
                Activity activity = RegistrationActivity.this;
                i_2.d(it, "it");
                // The value is a string resource id, resolved to text here before it is shown.
                Toast.makeText(activity, activity.getString(it.intValue()), 1).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result under this request code triggers signUp. A null intent or a missing extra is
        // passed as false, so acceptance must be stated explicitly.
        if(requestCode == this.termsRequestCode) {
            this.getViewModel().signUp(data != null ? data.getBooleanExtra("user accept", false) : false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the setup calls, because each one finds its views by id.
        this.setContentView(R.layout.activity_signup);
        this.setupToolbar();
        this.setupListeners();
        this.observeViewModel();
    }

    /**
     * The view model is created on the first getViewModel call, not when the activity is
     * constructed. Its parameters come from this activity.
     */
    public RegistrationActivity() {
        final ComponentActivity activity = this;
        final h.y.c.a<l.b.b.a.a> parametersProvider = new h.y.c.a<l.b.b.a.a>() {
            @Override
            public final l.b.b.a.a invoke() {
                l.b.b.a.a.a_2 companion = l.b.b.a.a.c;
                return companion.a(activity, activity);
            }
        };
        this.viewModelLazy = g_2.a(j_2.NONE, new h.y.c.a<w>() {
            @Override
            public final w invoke() {
                l.b.c.k.a qualifier = null;
                h.y.c.a state = null;
                h.y.c.a definitionParameters = null;
                return l.b.b.a.e.a.a.a(activity, qualifier, state, parametersProvider, q.a(SignUpViewModel.class), definitionParameters);
            }
        });
    }

    /**
     * Caches lookups by id. A null result is stored but not reused, because a cached null falls
     * through to findViewById again on the next call.
     */
    public View findView(int id){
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
