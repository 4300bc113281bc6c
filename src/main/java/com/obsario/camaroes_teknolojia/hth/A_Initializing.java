/*
 * Loading screen that gives timed feedback before opening B_Depart. onCreate clears the status
 * text, tints the progress bar white, sets it to 0 and posts runnablecode after DELAY_IN_MS. Each
 * run advances the dot animation, counts one tick, moves the bar at fixed ticks and posts itself
 * again, so one tick is about 100 ms. On tick 23 it starts B_Depart and finishes. onDestroy
 * removes the pending callback so the loop does not outlive the screen.
 */
package com.obsario.camaroes_teknolojia.hth;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Écran de chargement affiché avant l'activité suivante.
 * Cette activité permet de donner un feedback à l'utilisateur lorsqu'on passe à l'activité suivante.
 *
 * a_initializing.xml
 */
public class A_Initializing extends AppCompatActivity {

    /**
     * Propriété de la classe
     * Délai entre deux passages dans la boucle.
     */
    private static int DELAY_IN_MS = 100;

    /**
     * Propriété de la classe.
     * Label de texte.
     * Barre de progression.
     */
    private TextView statusText = null;
    private ProgressBar progressBar = null;

    /**
     * Propriété de la classe.
     * Variable de la classe Handler.
     */
    private Handler handler = new Handler();

    /**
     * Progresser de 1 à chaque passage dans la tache d'arrière plan.
     */
    private int counter_time = 0;

    /*
       Indique si le texte vient d'être réinitialisé.
     */
    private Boolean initialisation = false;

    /**
     * Fonction qui sera le coeur du travail.
     * C'est une tache qui sera réaliser à chaque tour de boucle.
     * Cette boucle sera exécuté pendant environ 2 secondes.
     */

    public Runnable runnablecode = new Runnable() {
        // Ticks and effects are 5 → 25%, 10 → 50%, 15 → 75%, 20 → 100% and 23 → next screen; at
        // 100 ms a tick that is about 0.5, 1.0, 1.5, 2.0 and 2.3 s after onCreate.
        @Override
        public void run() {
            // Savoir si le texte vient d'être réinitialisé.
            initialisation = false;

            // Mettre en forme le texte et modification si nécéssaire de la valeur initilisation
            if (statusText.getText() == "...") {statusText.setText(""); initialisation = true;}
            // The checks run from the longest text to the shortest so that a pass moves at most
            // one step; if "." were tested first, its ".." result would be caught and changed
            // again in the same pass.
            if (statusText.getText() == "..") {statusText.setText("...");}
            if (statusText.getText() == ".") {statusText.setText("..");}
            // The flag blocks this step on a pass that has just cleared "...", so the empty text
            // stays for one tick before "." returns.
            if (statusText.getText() == "" && initialisation == false) {statusText.setText(".");}

            // le temps n'est pas atteint nous devons donc allé dans la boucle
            if(counter_time <= 23) {
                 // counter_time only grows while it is at most 23, so it ends at 24 and the loop
                 // stops there.
                 counter_time = counter_time + 1;
                if(counter_time == 5) {progressBar.setProgress(25);}
                if(counter_time == 10) {progressBar.setProgress(50);}
                if(counter_time == 15) {progressBar.setProgress(75);}
                if(counter_time == 20) {progressBar.setProgress(100);}

                 //Passer à la page suivante.
                if(counter_time == 23 ) {
                     startActivity(new Intent(A_Initializing.this, B_Depart.class));
                     finish();
                }

                handler.postDelayed(runnablecode, DELAY_IN_MS);
            }
        }
    };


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
        setContentView(R.layout.a_initializing);

        /**
         * On fait l'association de la variable globale et de l'élément graphique.
         * Finalement on initialise la barre et le texte.
         * Mettre à jour le texte et la progression de la barre.
         */

        statusText = findViewById(R.id.a_initializing_textView2);
        progressBar = findViewById(R.id.a_initializing_ProgressBar1);
        statusText.setText("");
        // SRC_IN keeps the drawable's shape but paints it entirely white.
        progressBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        progressBar.setProgress(0);

        // The first run is also delayed, so the empty text and zero progress show for one tick.
        handler.postDelayed(runnablecode, DELAY_IN_MS);

    }

    /**
     * Méthode qui est executée à la destruction de l'activité : on arrête la boucle,
     * pour que l'activité suivante ne soit pas lancée après qu'on a quitté cet écran.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnablecode);
        super.onDestroy();
    }

    /**
     * Fonction qui permet de savoir si le dispositif mobile est connecté à internet
     * @return boolean
     */
    public boolean isOnline(){
        // getActiveNetworkInfo() may give null, which the test below treats as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
