/*
 * Lists the logged-in technician's orders of the day. onCreate asks for the fine-location and
 * phone-call permissions, reads the Token from the shared encrypted preferences, hands the screen
 * and the token to the adapter, and then requests the list. The reply refills lista_ordenes in
 * place, and the adapter was built on that same list object, so notifyDataSetChanged is enough to
 * redraw the ListView.
 */
package pe.com.fentenex.econocable;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import library.OrdernesServicio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The technician's orders of the day, one row each through CustomAdapter. The session's token
 * asks the backend for them (ListarOrdenesDia) every time the screen is created. As the app's start,
 * it asks for the location and call permissions that the other screens check.
 */
public class lista_ordenes_dia extends AppCompatActivity {

    private static String TAG = "mylog_lista_ordenes_dia";

    SecurePreferences preferences;
    String Token;
    /**
     * Shared with the adapter by reference; ir_buscar_ordenes changes this list in place and never
     * replaces it.
     */
    ArrayList<OrdernesServicio> lista_ordenes = new ArrayList<>();
    CustomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_ordenes_dia);
        // The permission dialog is asynchronous, and the code goes on at once without waiting for
        // an answer; the request code is 1.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE}, 1);

        preferences = new SecurePreferences(this, "mis_preferencias", "YOUR_SECURE_PREFERENCES_KEY", true);
        // Null when no Token has been stored, or when the stored value does not decrypt under this
        // key.
        Token = preferences.getString("Token");

        adapter = new CustomAdapter(lista_ordenes, this);
        adapter.setParentActivity(this);
        adapter.setToken(Token);
        ListView lv_ordenes = (ListView) findViewById(R.id.lista_ordenes_dia);
        lv_ordenes.setAdapter(adapter);

        // Called only from onCreate, so coming back to this screen does not reload the list.
        ir_buscar_ordenes();
    }

    private void ir_buscar_ordenes() {
        JSONObject json = new JSONObject();
        try {
            json.put("Token", Token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, BuildConfig.BASE_URL + "/api/ListarOrdenesDia", json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // On a non-zero CodRespuesta, the old rows are kept and the backend's
                            // message is shown.
                            if (response.getInt("CodRespuesta") != 0) {
                                Toast.makeText(getApplicationContext(), response.getString("MensajeRespuesta"), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Cleared only after a successful reply, so a failed request leaves
                            // the previous rows on screen.
                            lista_ordenes.clear();
                            JSONArray arrOrdenes = response.getJSONArray("arrOrdenes");
                            for (int i = 0; i < arrOrdenes.length(); i++) {
                                JSONObject item = arrOrdenes.getJSONObject(i);
                                OrdernesServicio orden = new OrdernesServicio();
                                // Every field is read with getInt or getString, which throw on a
                                // missing key; that stops the loop and skips notifyDataSetChanged,
                                // and the failure is only logged.
                                orden.setId(item.getInt("IdOS"));
                                orden.setType(item.getString("OrdenTipo"));
                                orden.setNumeroOS(item.getInt("NumeroOS"));
                                orden.setCliente_nombre(item.getString("NombreAbonado"));
                                orden.setCliente_telefono(item.getString("Telefono"));
                                orden.setCliente_direccion(item.getString("DireccionAbonado"));
                                orden.setOrden_abonado(item.getString("NumeroAbonado"));
                                orden.setOrden_status(item.getString("OrdenEstado"));
                                orden.setDescription(item.getString("Observaciones"));
                                orden.setFoto_url(item.getString("UrlImagen"));
                                orden.setIndBtn1(item.getString("IndBtn1"));
                                orden.setIndBtn2(item.getString("IndBtn2"));
                                orden.setIndBtn3(item.getString("IndBtn3"));
                                orden.setCodTipoOrden(item.getString("CodTipoOrden"));
                                orden.setNumVisitas(item.getInt("NumVisitas"));
                                orden.setReferencia_direccion_destino(item.getString("ReferenciaAbonado"));
                                orden.setNumAsig(item.getString("NumAsignacion"));
                                lista_ordenes.add(orden);
                            }
                            // Must run on the main thread, which holds here because Volley
                            // delivers responses there.
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            Log.e(TAG, "respuesta de ordenes no valida", e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only shows this message; the list is left as it was.
                Toast.makeText(getApplicationContext(), "No se pudo cargar las ordenes del dia", Toast.LENGTH_LONG).show();
            }
        });
        // Uses the app's single queue from MySingleton rather than a new queue per screen.
        MySingleton.getInstance(this).addToRequestQueue(request);
    }
}
