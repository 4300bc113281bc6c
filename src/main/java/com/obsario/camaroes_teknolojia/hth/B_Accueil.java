/*
 * Home screen whose touch zones form groups: labels 2 and 3; labels 4 and 5; labels 6 and 7 with
 * imageTwo; labels 8 and 9 with imageThree. Pressing any member hides every view in its group and
 * plays the success tone, and releasing shows them all again. Only the third group leaves the
 * screen: on release it opens B_Webview and finishes. Label 6 first stores the string "data" under
 * the preference key page_web, which B_Webview then loads into its WebView. The other groups only
 * give visual and audio feedback.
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
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Activité d'accueil : plusieurs zones cliquables, dont certaines mènent à la page web.
 *
 * b_accueil.xml
 */
public class B_Accueil  extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Propriété de la classe.
     * Ces différentes propriétés sont différents label quand cela concerne les textes.
     * Et imageTwo et imageThree sont différentes image.
     */
    private TextView labelTwo = null;
    private TextView labelThree = null;
    private TextView labelFour = null;
    private TextView labelFive = null;
    private TextView labelSix = null;
    private TextView labelSeven = null;
    private TextView labelEight = null;
    private TextView labelNine = null;
    private TextView labelTen = null;
    private TextView labelEleven = null;
    /**
     * imageTwo belongs to the group with labels 6 and 7, and imageThree to the group with labels 8
     * and 9.
     */
    private ImageView imageTwo = null;
    private ImageView imageThree = null;
    private ImageView imageFour = null;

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
        setContentView(R.layout.b_accueil);

        /**
         * On fait l'association des labels et des images avec les éléments graphiques.
         * On indique enfin le gestionnaire d'évènement de chaque élément utilisable.
         */
        labelTwo = findViewById(R.id.b_accueil_textView2);
        labelThree = findViewById(R.id.b_accueil_textView3);
        labelFour = findViewById(R.id.b_accueil_textView4);
        labelFive = findViewById(R.id.b_accueil_textView5);
        labelSix = findViewById(R.id.b_accueil_textView6);
        labelSeven = findViewById(R.id.b_accueil_textView7);
        labelEight = findViewById(R.id.b_accueil_textView8);
        // Only these eight labels and the two images are looked up and given a listener; no other
        // view of the layout reaches onTouch.
        labelNine = findViewById(R.id.b_accueil_textView9);

        imageTwo = findViewById(R.id.b_accueil_imageView2);
        imageThree = findViewById(R.id.b_accueil_imageView3);

        labelTwo.setOnTouchListener(this);
        labelThree.setOnTouchListener(this);
        labelFour.setOnTouchListener(this);
        labelFive.setOnTouchListener(this);
        labelSix.setOnTouchListener(this);
        labelSeven.setOnTouchListener(this);
        labelEight.setOnTouchListener(this);
        labelNine.setOnTouchListener(this);

        imageTwo.setOnTouchListener(this);
        imageThree.setOnTouchListener(this);
    }

    /**
     * Méthode qui est executée à la destruction de l'activité : on libère le générateur de son.
     */
    @Override
    protected void onDestroy() {
        // goodToneGen stays null until the first press, so the release only runs if a tone was
        // played.
        if (goodToneGen != null) {
            goodToneGen.release();
        }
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

        // Masking removes the pointer index bits so the value compares directly with ACTION_DOWN
        // and ACTION_UP.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Each case hides and restores its whole group, not only the touched view, so the group
        // looks and behaves like one button.
        switch (v.getId()) {
            case R.id.b_accueil_textView2:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // On masque la zone cliquable par l'utilisateur puis on émet un son.
                        labelTwo.setVisibility(View.INVISIBLE);
                        // Both labels of the first pair are hidden together whichever of the two
                        // was touched.
                        labelThree.setVisibility(View.INVISIBLE);
                        GoodSound();
                        break;

                    // The first pair starts nothing on release; it only shows its views again.
                    case MotionEvent.ACTION_UP:
                        // On réinitialise la visibilité de la zone cliquable par l'utilisateur.
                        labelTwo.setVisibility(View.VISIBLE);
                        labelThree.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
                break;

            // Same behaviour as label 2, so either label of the pair gives identical feedback.
            case R.id.b_accueil_textView3:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // On masque la zone cliquable par l'utilisateur puis on émet un son.
                        labelTwo.setVisibility(View.INVISIBLE);
                        labelThree.setVisibility(View.INVISIBLE);
                        GoodSound();
                        break;

                    case MotionEvent.ACTION_UP:
                        // On réinitialise la visibilité de la zone cliquable par l'utilisateur.
                        labelTwo.setVisibility(View.VISIBLE);
                        labelThree.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
                break;

            // Labels 4 and 5 form the second group, which, like the first, only gives feedback.
            case R.id.b_accueil_textView4:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // On masque la zone cliquable par l'utilisateur puis on émet un son.
                        labelFour.setVisibility(View.INVISIBLE);
                        labelFive.setVisibility(View.INVISIBLE);
                        GoodSound();
                        break;

                    case MotionEvent.ACTION_UP:
                        // On réinitialise la visibilité de la zone cliquable par l'utilisateur.
                        labelFour.setVisibility(View.VISIBLE);
                        labelFive.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
                break;

            // Same behaviour as label 4.
            case R.id.b_accueil_textView5:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // On masque la zone cliquable par l'utilisateur puis on émet un son.
                        labelFour.setVisibility(View.INVISIBLE);
                        labelFive.setVisibility(View.INVISIBLE);
                        GoodSound();
                        break;

                    case MotionEvent.ACTION_UP:
                        // On réinitialise la visibilité de la zone cliquable par l'utilisateur.
                        labelFour.setVisibility(View.VISIBLE);
                        labelFive.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
                break;

            // Label 6 is the only zone that writes page_web before opening B_Webview.
            case R.id.b_accueil_textView6:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // On masque la zone cliquable par l'utilisateur puis on émet un son.
                        labelSix.setVisibility(View.INVISIBLE);
                        labelSeven.setVisibility(View.INVISIBLE);
                        imageTwo.setVisibility(View.INVISIBLE);
                        GoodSound();
                        break;

                    case MotionEvent.ACTION_UP:
                        // On réinitialise la visibilité de la zone cliquable par l'utilisateur.
                        labelSix.setVisibility(View.VISIBLE);
                        labelSeven.setVisibility(View.VISIBLE);
                        imageTwo.setVisibility(View.VISIBLE);

                        // On enregistre le contenu de la page web suivante.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                        // B_Webview passes this value to loadData as HTML; commit() stores it
                        // synchronously, so it is saved before the next screen reads it.
                        editor.putString("page_web", "data");
                        editor.commit();
                        // finish() takes the home screen off the back stack, so Back from
                        // B_Webview does not return here.
                        startActivity(new Intent(this,B_Webview.class));
                        finish();
                        break;

                    default:
                        break;
                }
                break;

            // Label 7 opens B_Webview without writing page_web, so the page shows whatever was
            // stored last, or the string "null" when nothing was ever stored.
            case R.id.b_accueil_textView7:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // On masque la zone cliquable par l'utilisateur puis on émet un son.
                        labelSix.setVisibility(View.INVISIBLE);
                        labelSeven.setVisibility(View.INVISIBLE);
                        imageTwo.setVisibility(View.INVISIBLE);
                        GoodSound();
                        break;

                    case MotionEvent.ACTION_UP:
                        // On réinitialise la visibilité de la zone cliquable par l'utilisateur.
                        labelSix.setVisibility(View.VISIBLE);
                        labelSeven.setVisibility(View.VISIBLE);
                        imageTwo.setVisibility(View.VISIBLE);

                        // On passe à la page web.
                        startActivity(new Intent(this,B_Webview.class));
                        finish();
                    default:
                        break;
                }
                break;

            // Behaves like label 7: it opens B_Webview and leaves page_web as it is.
            case R.id.b_accueil_imageView2:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // On masque la zone cliquable par l'utilisateur puis on émet un son.
                        labelSix.setVisibility(View.INVISIBLE);
                        labelSeven.setVisibility(View.INVISIBLE);
                        imageTwo.setVisibility(View.INVISIBLE);
                        GoodSound();
                        break;

                    case MotionEvent.ACTION_UP:
                        // On réinitialise la visibilité de la zone cliquable par l'utilisateur.
                        labelSix.setVisibility(View.VISIBLE);
                        labelSeven.setVisibility(View.VISIBLE);
                        imageTwo.setVisibility(View.VISIBLE);

                        // On passe à la page web.
                        startActivity(new Intent(this,B_Webview.class));
                        finish();
                        break;

                    default:
                        break;
                }
                break;

            // Labels 8 and 9 and imageThree form the fourth group, which hides and shows together
            // but opens nothing.
            case R.id.b_accueil_textView8:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // On masque la zone cliquable par l'utilisateur puis on émet un son.
                        labelEight.setVisibility(View.INVISIBLE);
                        labelNine.setVisibility(View.INVISIBLE);
                        imageThree.setVisibility(View.INVISIBLE);
                        GoodSound();
                        break;

                    case MotionEvent.ACTION_UP:
                        // On réinitialise la visibilité de la zone cliquable par l'utilisateur.
                        labelEight.setVisibility(View.VISIBLE);
                        labelNine.setVisibility(View.VISIBLE);
                        imageThree.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
                break;

            // Same behaviour as label 8.
            case R.id.b_accueil_textView9:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // On masque la zone cliquable par l'utilisateur puis on émet un son.
                        labelEight.setVisibility(View.INVISIBLE);
                        labelNine.setVisibility(View.INVISIBLE);
                        imageThree.setVisibility(View.INVISIBLE);
                        GoodSound();
                        break;

                    case MotionEvent.ACTION_UP:
                        // On réinitialise la visibilité de la zone cliquable par l'utilisateur.
                        labelEight.setVisibility(View.VISIBLE);
                        labelNine.setVisibility(View.VISIBLE);
                        imageThree.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
                break;

            // Same behaviour as label 8, with the image as the touch zone.
            case R.id.b_accueil_imageView3:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // On masque la zone cliquable par l'utilisateur puis on émet un son.
                        labelEight.setVisibility(View.INVISIBLE);
                        labelNine.setVisibility(View.INVISIBLE);
                        imageThree.setVisibility(View.INVISIBLE);
                        GoodSound();
                        break;

                    case MotionEvent.ACTION_UP:
                        // On réinitialise la visibilité de la zone cliquable par l'utilisateur.
                        labelEight.setVisibility(View.VISIBLE);
                        labelNine.setVisibility(View.VISIBLE);
                        imageThree.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
        }

        // Returning true consumes each ACTION_DOWN, so the ACTION_UP of the same gesture comes
        // back here and restores the group.
        return true;
    }

    /**
     * Fonction qui permet de savoir si le dispositif mobile est connecté à internet
     * @return boolean
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null from getActiveNetworkInfo() means no active network, and this method returns
        // false for it.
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
        // The generator is created on the first press and reused, so onDestroy has a single
        // instance to release.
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
        // Unlike GoodSound, this builds a new generator on every call and keeps no reference, so
        // the release in onDestroy covers only goodToneGen.
        ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        toneGen.startTone(ToneGenerator.TONE_SUP_CONFIRM);
        return true;
    }
}
