/*
 * Lets the user pick a language: the sinhala button stores "sin" and the english button stores
 * "eng" under the "language" key in SystemPreference, and either one then opens MenuActivity.
 */
package com.daltato.loancalculator;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class LanguageActivity extends AppCompatActivity {

    SystemPreference systemPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        systemPreference = SystemPreference.getInstance(getApplicationContext());

        Button sinhala = findViewById(R.id.sin);
        Button english = findViewById(R.id.eng);

        sinhala.setOnClickListener(v -> {
            // The stored code becomes the suffix other screens add to resource names when they
            // look up their labels.
            systemPreference.saveId("language", "sin");
            moveToNext();
        });

        english.setOnClickListener(v -> {
            systemPreference.saveId("language", "eng");
            moveToNext();
        });
    }

    /**
     * This screen is not finished here, so Back from MenuActivity returns to it.
     */
    private void moveToNext(){
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
    }
}
