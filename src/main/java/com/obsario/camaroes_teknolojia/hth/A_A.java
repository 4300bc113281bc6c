/*
 * Shows a password screen and moves on only when the right text is entered. A press on the submit
 * button hides it and plays a short tone. The release shows the button again and compares the
 * field's text with a fixed string. A match starts A_Initializing and closes this screen. Any
 * other text plays a louder failure tone, shows a toast and clears the field. The two
 * ToneGenerator fields are created on first use by GoodSound and BadSound and released in
 * onDestroy, so both sounds belong between onCreate and onDestroy.
 */
package com.obsario.camaroes_teknolojia.hth;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * La fonction principale de cette activité est d'afficher une fenêtre qui demande à l'utilisateur de saisir un mot de passe.
 * Lorsque l'utilisateur a saisi le bon mot de passe, il peut accéder à une page spécial :
 *
 * a_initializing.xml
 */
public class A_A extends Activity implements View.OnTouchListener {

    /**
     * Propriété de la classe.
     * Bouton de validation.
     * Zone de saisie du mot de passe.
     */
    private Button submitButton = null;
    private EditText passwordField = null;

    /**
     * Propriété de la classe.
     * Générateurs des sons, créés au premier son puis réutilisés.
     */
    private ToneGenerator goodToneGen = null;
    /**
     * The success generator plays at volume 50 and the failure one at ToneGenerator.MAX_VOLUME;
     * each field stays null until its sound first plays, which is why onDestroy tests for null.
     */
    private ToneGenerator badToneGen = null;

    /**
     * Méthode qui est executée au lancement de l'activité.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        /**
         * On appelle la gestion de l'évènement onCreate de la classe parente
         * Et on affiche le layout associé.
         */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_a);

        /**
         * On fait l'association de la variable globale et de l'élément graphique.
         * On indique le gestionnaire d'évènement.
         */
        submitButton = findViewById(R.id.a_a_button1);
        passwordField = findViewById(R.id.a_a_editText1);
        // A touch listener is used instead of a click listener so that pressing and releasing can
        // each have their own effect.
        submitButton.setOnTouchListener(this);
    }

    /**
     * Méthode qui est executée à la destruction de l'activité : on libère les générateurs de sons.
     */
    @Override
    protected void onDestroy() {
        if (goodToneGen != null) {
            goodToneGen.release();
        }
        if (badToneGen != null) {
            badToneGen.release();
        }
        // Both generators are released before the parent's onDestroy runs, and nothing recreates
        // them after this point.
        super.onDestroy();
    }

    /**
     * Méthode qui est executée lorsque un clic est effectué sur un des élément graphique.
     * EN fonction du moment ou du clic on réalise les opérations indiquées dans la méthode.
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Masking with ACTION_MASK removes the pointer index bits, so the value can be compared
        // with the plain action constants; pointer actions still end in default.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (v.getId()) {
            case R.id.a_a_button1 :
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // On modifie visibilité du bouton puis on fait un petit son.
                        submitButton.setVisibility(View.INVISIBLE);
                        GoodSound();
                        break;

                    case MotionEvent.ACTION_UP:
                        // On change la visibilité du bouton puis on regarde ce qui est écrit dans la zone de saisie de texte.
                        submitButton.setVisibility(View.VISIBLE);
                        // matches() needs the whole text to fit the pattern and is case-sensitive,
                        // so extra leading or trailing spaces or a different case fail the check.
                        if (passwordField.getText().toString().matches("Jesus-Christ is our Lord")) {
                            // Si le mot de passe est correct on passe à la page suivante.
                            startActivity(new Intent(this,A_Initializing.class));
                            // finish() removes the password screen from the back stack, so Back
                            // from the next screen does not return to it.
                            finish();
                        }
                        else {
                            // Le mot de passe est incorrect on peut donc réinitialiser la zone de saisie de texte et afficher un message d'erreur plus un son.
                            BadSound();
                            Toast.makeText(this, "Le mot de passe est incorrect !", Toast.LENGTH_LONG).show();
                            passwordField.setText("");
                        }
                        break;

                    default:
                        break;
                }

        }

        // Returning true consumes every event, including ACTION_DOWN, which keeps the rest of the
        // gesture and its ACTION_UP coming to this listener.
        return true;
    }

    /**
     * Fonction qui permet de savoir si le dispositif mobile est connecté à internet
     * @return boolean
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo() gives null when no network is active, so the null test must come
        // first; a network that is still connecting also counts as online.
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
        if (goodToneGen == null) {
            // The generator is created once and kept in the field, so repeated presses reuse it
            // rather than building a new one each time.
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
        if (badToneGen == null) {
            // Same lazy creation as the success sound, at full volume, and released by onDestroy.
            badToneGen = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        badToneGen.startTone(ToneGenerator.TONE_SUP_CONFIRM);
        return true;
    }

}
