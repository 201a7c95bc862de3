/*
 * One terms screen, used in two modes that the caller chooses: read-only, where the agree button
 * is gone, and accept mode, where tapping the button sets the result and closes the screen.
 */
package com.telsatec.isitvegan.presentation.terms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telsatec.isitvegan.R;

/**
 * Shows the terms. With the "show agree button" extra the agree button is shown, and pressing it
 * returns RESULT_OK with "user accept" = true. Back leaves with RESULT_CANCELED and no extra.
 */
public final class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        TextView termsText = (TextView) findViewById(R.id.termsText);
        termsText.setText(R.string.terms_text);

        Button agreeButton = (Button) findViewById(R.id.termsAgree);
        agreeButton.setText(R.string.terms_agree);
        // A missing extra defaults to false, so a caller has to pass true to get accept mode.
        boolean showAgreeButton = getIntent().getBooleanExtra("show agree button", false);
        agreeButton.setVisibility(showAgreeButton ? View.VISIBLE : View.GONE);
        // The listener is attached in both modes. While the button is GONE it cannot be tapped, so
        // read-only mode never returns RESULT_OK.
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result = new Intent();
                // This is the only path that sends the extra. Any other way out leaves the caller
                // with no "user accept" value.
                result.putExtra("user accept", true);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
