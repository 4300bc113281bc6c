/*
 * Web page screen. onCreate loads the HTML saved under page_web, or the string "null" when none
 * was saved, into a WebView with JavaScript on, and shows the same text in a toast. When a network
 * is reported, it sends one form-encoded POST to SERVER_URL through a new Volley queue. On success
 * the trimmed response replaces the page and is shown in a toast; on error the page stays as it
 * is. Both callbacks stop the queue, which serves only this one request. Without a network it
 * opens the A_Connectivity modal on top of this screen.
 */
package com.obsario.camaroes_teknolojia.hth;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Affiche le contenu enregistré dans "page_web", puis la réponse du serveur si le dispositif est connecté.
 */
public class B_Webview extends Activity {

    /**
     * The base address is read from the JVM system property hth.server when set, otherwise the
     * default, with "/api/api.php" added; it is fixed when the class loads.
     */
    private static String SERVER_URL = System.getProperty("hth.server", "https://www.server.example") + "/api/api.php";
    private WebView webView = null;
    private String url = "";
    private String rep = "";

    @Override
    public void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_webview);
        webView = findViewById(R.id.b_webview_WebView1);
        webView.getSettings().setJavaScriptEnabled(true);


        // The default "null" is a four-letter string, not a Java null, so loadData always gets
        // text.
        String text = PreferenceManager.getDefaultSharedPreferences(this).getString("page_web", "null");
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        // The "text/html" MIME type makes the WebView render the stored text as markup.
        webView.loadData(text, "text/html", "UTF-8");

        if (isOnline()) {
            // A new queue is made each time onCreate runs, and each callback stops it after its
            // single request.
            RequestQueue requestQueue = Volley.newRequestQueue(this);

            url = SERVER_URL;

            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {

                            // Volley delivers this callback on the main thread, so the WebView and
                            // the toast can be updated here.
                            requestQueue.stop();
                            // trim() drops surrounding whitespace before the response is shown;
                            // the log below keeps the raw text.
                            rep = response.trim();
                            Toast.makeText(B_Webview.this, rep, Toast.LENGTH_LONG).show();
                            webView.loadData(rep, "text/html", "UTF-8");

                            Log.d("Response", response);
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure the page_web content stays on screen and no message is
                            // shown.
                            requestQueue.stop();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    // getParams() gives the form fields that Volley encodes into the POST body.
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put("action", "...");
                    params.put("param1", "...");
                    params.put("param2", "...");
                    params.put("param3", "...");
                    return params;
                }
            };
            requestQueue.add(postRequest);
        }else {
            // This screen is not finished, so it stays under the modal: the modal's first button
            // closes it and returns here, and the second restarts A_Initializing.
            startActivity(new Intent(this, A_Connectivity.class));
        }


    }

    /**
     * Fonction qui permet de savoir si le dispositif mobile est connecté à internet
     * @return boolean
     */
    public boolean isOnline(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Emettre un son de 'succes' pour l'utilisateur du dispositif.
     * @return boolean
     */
    public boolean GoodSound(){
        // A new generator is built on every call and no reference is kept.
        ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 50);
        toneGen.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
        return true;
    }

    /**
     * Emettre un son d''echec' pour l'utilisateur du dispositif.
     * @return boolean
     */
    public boolean BadSound(){
        ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        toneGen.startTone(ToneGenerator.TONE_SUP_CONFIRM);
        return true;
    }
}
