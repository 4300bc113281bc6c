/*
 * Modal screen with two buttons, each hidden on press and shown again on release. On release the
 * first button only closes the modal. The second starts A_Initializing and then closes the modal.
 * Touches outside the window do not dismiss it, so the user must choose one of the two.
 */
package com.obsario.camaroes_teknolojia.hth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Fenêtre modale qui permet soit de se fermer, soit de relancer l'initialisation.
 *
 * a_connectivity.xml
 */
public class A_Connectivity extends Activity implements View.OnTouchListener {

    /**
     * Propriété de la classe.
     * Bouton qui ferme la modale.
     * Bouton qui passe à la page suivante.
     */
    private Button firstButton = null;
    private Button secondButton = null;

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
        setContentView(R.layout.a_connectivity);
        // Without this, a touch outside the dialog-style window would close it without running
        // either button's action.
        setFinishOnTouchOutside(false);

        /**
         * On fait l'association de la variable globale et de l'élément graphique.
         */
        this.firstButton = findViewById(R.id.a_connectivity_Button1);
        this.secondButton = findViewById(R.id.a_connectivity_Button2);
        firstButton.setOnTouchListener(this);
        secondButton.setOnTouchListener(this);
    }

    /**
     * Méthode qui est executée lorsque un clic est effectué sur un des élement graphique.
     * EN fonction du moment ou du clic on réalise les opérations indiquées dans la méthode.
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The pointer index bits are masked off so the value matches ACTION_DOWN and ACTION_UP
        // directly.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;



        switch (v.getId()) {
            case R.id.a_connectivity_Button1 :
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Modification de la visibilité du bouton.
                        firstButton.setVisibility(View.INVISIBLE);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Modifier la visibilité après que l'utilisateur est relacher le bouton puis fermer la fenêtre modale.
                        firstButton.setVisibility(View.VISIBLE);
                        // Only this modal closes; whatever lies under it in the back stack shows
                        // again.
                        finish();
                        break;

                    default:
                        break;
                }
                break;

            case R.id.a_connectivity_Button2 :
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Modification de la visibilité du bouton.
                        secondButton.setVisibility(View.INVISIBLE);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Modifier la visibilité après que l'utilisateur est relacher le bouton puis passer à la page suivante.
                        secondButton.setVisibility(View.VISIBLE);
                        // Starting A_Initializing reruns the timed loading sequence, which ends by
                        // opening B_Depart.
                        startActivity(new Intent(this,A_Initializing.class));
                        finish();
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }

        // Returning true for every view keeps the whole gesture on this listener, so each press's
        // ACTION_UP reaches the matching branch.
        return true;
    }
}
