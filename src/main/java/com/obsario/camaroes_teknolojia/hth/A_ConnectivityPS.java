/*
 * Modal with one button: a press hides it, and a release shows it again, stores the string "TRUE"
 * under the preference key Clause_Activity_OnStart and closes the window. B_Destination writes
 * "FALSE" under the same key, so the stored value shows which of the two ran last.
 */
package com.obsario.camaroes_teknolojia.hth;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Fenêtre modale qui enregistre "Clause_Activity_OnStart" à TRUE puis se ferme.
 */
public class A_ConnectivityPS extends Activity implements View.OnTouchListener {

    private Button continueButton = null;
    private Button b2 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_connectivityps);
        // Touching outside the window does not close it, so the flag is only written through the
        // button.
        setFinishOnTouchOutside(false);

        this.continueButton = findViewById(R.id.a_connectivityps_Button1);
        continueButton.setOnTouchListener(this);
     
    }

    
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        final int action = event.getAction() & MotionEvent.ACTION_MASK;



        switch (v.getId()) {
            case R.id.a_connectivityps_Button1 :
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        continueButton.setVisibility(View.INVISIBLE);
                        break;

                    case MotionEvent.ACTION_UP:
                        continueButton.setVisibility(View.VISIBLE);
                        //Ouvrir les préférences.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                        editor.putString("Clause_Activity_OnStart", "TRUE");
                        // commit() writes synchronously on this thread, so the flag is stored
                        // before finish() closes the window.
                        editor.commit();
                        finish();
                        break;

                    default:
                        break;
                }
        }

        return true;
    }
}
