/*
 * Destination screen with one button that leads to C_Paiement. A press hides the button and plays
 * the success tone. The release shows it again, stores the string "FALSE" under the preference key
 * Clause_Activity_OnStart, opens C_Paiement and finishes this screen. A_ConnectivityPS writes
 * "TRUE" under the same key, so the value records which of the two ran last. The success generator
 * is created on the first press and released in onDestroy.
 */
package com.obsario.camaroes_teknolojia.hth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Activité de destination : un bouton permet de passer à la page de paiement.
 *
 * b_destination.xml
 */
public class B_Destination extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Propriété de la classe.
     * Bouton de validation.
     */
    private Button destinationButton = null;

    /**
     * Propriété de la classe.
     * Générateur du son de 'succès', créé au premier son puis réutilisé.
     */
    private ToneGenerator goodToneGen = null;

    /**
     * Méthode qui est executée au lancement de l'activité.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        /**
         * On appelle la gestion de l'évènement onCreate de la classe parente.
         * Et on affiche le layout associé.
         */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_destination);

        /**
         * On fait l'association de la variable globale et de l'élément graphique.
         */
        destinationButton = findViewById(R.id.b_destination_button1);
        // A touch listener keeps the press and the release apart, so the flag and the navigation
        // only happen when the finger lifts.
        destinationButton.setOnTouchListener(this);
    }

    /**
     * Méthode qui est executée à la destruction de l'activité : on libère le générateur de son.
     */
    @Override
    protected void onDestroy() {
        if (goodToneGen != null) {
            goodToneGen.release();
        }
        super.onDestroy();
    }

    /**
     * Méthode qui est executé lorsque un clic est effectué sur un des élément graphique.
     * EN fonction du moment ou du clic, on réalise les opérations indiquées dans la méthode.
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Masking removes the pointer index bits before the action is compared.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;


        // Only this button triggers the step; touches on other views are consumed and ignored.
        if (v.getId() == R.id.b_destination_button1) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // On modifie la vibilité du bouton puis on émet un court son.
                    destinationButton.setVisibility(View.INVISIBLE);
                    GoodSound();
                    break;

                case MotionEvent.ACTION_UP:
                    // On réinitialise la vibilité du bouton puis on passe à la page suivante.
                    destinationButton.setVisibility(View.VISIBLE);
                    //Ouvrir les préférences.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    // This overwrites any "TRUE" left by A_ConnectivityPS, so after this screen
                    // the key always reads "FALSE".
                    editor.putString("Clause_Activity_OnStart", "FALSE");
                    // commit() writes synchronously, so the flag is stored before C_Paiement
                    // starts.
                    editor.commit();
                    startActivity(new Intent(this,C_Paiement.class));
                    // Finishing keeps this screen out of the back stack, so Back from C_Paiement
                    // does not return here.
                    finish();
                    break;

                default:
                    break;
            }
        }
        // Returning true keeps the gesture on this listener so ACTION_UP arrives here after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Fonction qui permet de savoir si le dispositif mobile est connecté à internet
     * @return boolean
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null from getActiveNetworkInfo() means no active network and gives false.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Emettre un son de 'succès' pour l'utilisateur du dispositif.
     * @return boolean
     */
    public boolean GoodSound() {
        // The generator is created lazily on the first press; onDestroy releases it only if it
        // exists.
        if (goodToneGen == null) {
            goodToneGen = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 50);
        }
        goodToneGen.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
        return true;
    }

    /**
     * Emettre un son d''échec' pour l'utilisateur du dispositif.
     * @return boolean
     */
    public boolean BadSound() {
        // Builds a fresh generator on each call with no reference kept, unlike the shared
        // goodToneGen.
        ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        toneGen.startTone(ToneGenerator.TONE_SUP_CONFIRM);
        return true;
    }
}
