/*
 * Feedback screen with one text box and a send button. The button builds a plain-text ACTION_SEND
 * intent and opens the system chooser.
 */
package com.valvatix.supportuser01.bigsunworld.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valvatix.supportuser01.android.R;

/**
 * Hands the typed feedback to an app of the user's choice (mail, messaging).
 */
public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        final EditText feedbackText = findViewById(R.id.feedback_text);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Read at click time, so the current text is sent; an empty box still sends an
                // empty message.
                intent.putExtra(Intent.EXTRA_TEXT, feedbackText.getText().toString());
                // A chooser is shown on every send instead of a remembered default app.
                startActivity(Intent.createChooser(intent, "Send feedback"));
            }
        });
    }
}
