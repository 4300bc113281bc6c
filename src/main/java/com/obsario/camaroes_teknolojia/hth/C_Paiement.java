/*
 * Runs a payment form screen: it gathers customer, address, amount and card fields and posts them
 * to a PHP endpoint through Volley. On creation it checks that a network is up. It then asks the
 * server, with a POST action, whether the payment service answers READY, and sends the user to
 * A_Connectivity or A_ConnectivityPS otherwise. The pay button is driven by raw touch events: a
 * press hides it and plays a tone, and a release posts the form and moves on to B_Destination. A
 * shared preference read on every resume can close the screen. Each request uses its own queue,
 * which that request's callbacks stop once it completes.
 */
package com.obsario.camaroes_teknolojia.hth;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class C_Paiement extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Bound in onCreate to the layout's fourteen text inputs; their text is read only when the
     * payment request builds its parameters.
     */
    private EditText firstNameField = null;
    private EditText lastNameField = null;
    private EditText phoneNumberField = null;
    private EditText emailAddressField = null;
    private EditText addressField = null;
    private EditText addressContField = null;
    private EditText cityField = null;
    private EditText countryField = null;
    private EditText stateField = null;
    private EditText zipCodeField = null;
    private EditText amountField = null;
    private EditText cardNumberField = null;
    private EditText cardExpiryField = null;
    private EditText cvdField = null;
    private Button payButton = null;
    private ToneGenerator goodToneGen = null; // created on the first GoodSound, released in onDestroy

    /**
     * Built once when the class loads: the host comes from the hth.server system property when
     * set, and the path is always appended, so the property must hold only the host part without a
     * trailing slash.
     */
    private static String SERVER_URL = System.getProperty("hth.server", "https://www.server.example") + "/hth/apihth.php";
    private String url = "";
    /**
     * Holds the last trimmed server reply, which the callbacks then test or display.
     */
    private String rep = "";

    @Override
    protected void onResume() {
        super.onResume();
        // A missing key yields the text null, which never matches. matches needs the whole string
        // to fit the pattern, so only the exact value TRUE closes the screen; true or TRUE with
        // spaces will not.
        String clauseActivityOnStart = PreferenceManager.getDefaultSharedPreferences(this).getString("Clause_Activity_OnStart", "null");
        if (clauseActivityOnStart.matches("TRUE")) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_paiement);

        //Link objects to interfaces variables
        firstNameField = findViewById(R.id.c_paiement_editText1);
        lastNameField = findViewById(R.id.c_paiement_editText2);
        phoneNumberField = findViewById(R.id.c_paiement_editText3);
        emailAddressField = findViewById(R.id.c_paiement_editText4);
        addressField = findViewById(R.id.c_paiement_editText5);
        addressContField = findViewById(R.id.c_paiement_editText6);
        cityField = findViewById(R.id.c_paiement_editText7);
        countryField = findViewById(R.id.c_paiement_editText8);
        stateField = findViewById(R.id.c_paiement_editText9);
        zipCodeField = findViewById(R.id.c_paiement_editText10);
        amountField = findViewById(R.id.c_paiement_editText11);
        cardNumberField = findViewById(R.id.c_paiement_editText12);
        cardExpiryField = findViewById(R.id.c_paiement_editText13);
        cvdField = findViewById(R.id.c_paiement_editText14);
        payButton = findViewById(R.id.c_paiement_button1);

        //Check network connectivity. If not connected, redirect to A_Connectivity activity.
        if (isOnline()) {

            //Check if the payment service is accessible
            RequestQueue queue = Volley.newRequestQueue(this);// this = context
            url = SERVER_URL;
            // The probe is a form POST whose only parameter is the action name; the result is
            // decided in the callbacks below.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                
                @Override
                public void onResponse(String response) {
                    // response
                    queue.stop();
                    // The body is trimmed before comparison, so a trailing newline from the server
                    // still counts as READY. Any other text opens A_ConnectivityPS while this
                    // screen stays beneath it.
                    rep = response.trim();
                    if (!rep.matches("READY")) {
                        //Service not ready, redirect to A_ConnectivityPS activity
                        startActivity(new Intent(C_Paiement.this, A_ConnectivityPS.class));
                    }
                    Log.d("Response", response);
                }
            },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // error: the service could not be reached, redirect to A_ConnectivityPS activity
                            queue.stop();
                            startActivity(new Intent(C_Paiement.this, A_ConnectivityPS.class));
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams()
                {
                    // Volley calls this when it encodes the POST body, sending the action as form
                    // data.
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put("action", "paiement_VerifyServiceAccessibility");
                    return params;
                }
            };
            queue.add(stringRequest);
        } else {
            //No network connectivity, redirect to A_Connectivity activity
            startActivity(new Intent(this, A_Connectivity.class));
        }
        // Registered in both branches, so the button reacts even when a redirect was started.
        payButton.setOnTouchListener( this );

    }

    @Override
    protected void onDestroy() {
        // Only the lazily made tone generator is held in a field, so it is the one released here;
        // null means GoodSound never ran.
        if (goodToneGen != null) {
            goodToneGen.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer index bits, so multi-touch variants reduce to their base
        // action values.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        //Pay button
        if (v.getId() == R.id.c_paiement_button1) {
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:

                    // Hiding the button on press gives visual feedback, and it is shown again on
                    // release. Other actions such as move or cancel fall through to default and
                    // change nothing.
                    payButton.setVisibility(View.INVISIBLE);
                    GoodSound();

                    break;

                case MotionEvent.ACTION_UP:

                    payButton.setVisibility(View.VISIBLE);

                    //Check network connectivity. If not connected, redirect to A_Connectivity activity.
                    if (isOnline()) {
                        //Send the payment details to the server
                        RequestQueue queue = Volley.newRequestQueue(this);// this = context
                        url = SERVER_URL;

                        // The response listener shows the server's trimmed reply to the user as a
                        // long Toast; a failure shows a fixed French message instead.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                // response
                                queue.stop();
                                rep = response.trim();
                                Toast.makeText(C_Paiement.this, rep, Toast.LENGTH_LONG).show();
                                Log.d("Response", response);
                            }
                        },
                                new Response.ErrorListener()
                                {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // error: tell the user that the payment failed
                                        queue.stop();
                                        Toast.makeText(C_Paiement.this, "Le paiement a échoué !", Toast.LENGTH_LONG).show();
                                    }
                                }
                        ) {
                            @Override
                            protected Map<String, String> getParams()
                            {
                                // Fifteen form pairs are sent: the action name plus one per input.
                                // Each value is the field's current text, so empty inputs go as
                                // empty strings.
                                Map<String, String>  params = new HashMap<String, String>();
                                params.put("action", "paiement");
                                params.put("firstname", firstNameField.getText().toString());
                                params.put("lastname", lastNameField.getText().toString());
                                params.put("phonenumber", phoneNumberField.getText().toString());
                                params.put("emailaddress", emailAddressField.getText().toString());
                                params.put("address", addressField.getText().toString());
                                params.put("addresscont", addressContField.getText().toString());
                                params.put("city", cityField.getText().toString());
                                params.put("country", countryField.getText().toString());
                                params.put("state", stateField.getText().toString());
                                params.put("zipcode", zipCodeField.getText().toString());
                                params.put("amount", amountField.getText().toString());
                                params.put("cardnumber", cardNumberField.getText().toString());
                                params.put("cardexpiry", cardExpiryField.getText().toString());
                                params.put("cvd", cvdField.getText().toString());

                                return params;
                            }
                        };
                        // The request runs asynchronously, so the lines below start B_Destination
                        // and finish this screen before the server answers; the Toast is raised
                        // later from the callback.
                        queue.add(stringRequest);

                    } else {
                        //No network connectivity, redirect to A_Connectivity activity
                        startActivity(new Intent(this, A_Connectivity.class));
                    }
                    //Go to B_Destination activity
                    startActivity(new Intent(this, B_Destination.class));
                    this.finish(); //Destroy this activity
                    break;

                default :

            }
        }
        // Returning true consumes every touch on the button, so a click listener would not fire.
        return true;
    }

    //Check if a network is connected or connecting, with or without internet access
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. Connecting counts as
        // online, so true does not prove the server is reachable.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    //GoodSound
    public boolean GoodSound() {
        // Made on first use at volume 50 of 100 on the notification stream, then reused for later
        // presses; the method always returns true.
        if (goodToneGen == null) {
            goodToneGen = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 50);
        }
        goodToneGen.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
        return true;
    }

    //Badsound
    public boolean BadSound() {
        // Each call builds a new generator at maximum volume that is not kept in a field, and
        // always returns true.
        ToneGenerator badsound = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        badsound.startTone(ToneGenerator.TONE_SUP_CONFIRM);
        return true;
    }
}
