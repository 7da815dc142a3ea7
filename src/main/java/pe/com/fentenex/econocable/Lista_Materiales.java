/*
 * Shows one editable row for each material the backend returns for the order, then hands the
 * chosen quantities back to the screen that started it. onCreate posts the session token, OSId and
 * tipo through the app's shared Volley queue, and the reply builds the rows through agregar_fila.
 * guardar_materiales, called by the save button, reads two lists that are kept in step by index:
 * one of materials and one of their quantity fields.
 */
package pe.com.fentenex.econocable;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import library.clase_materiales_agregar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The materials of one order (extras Titulo, OSId and tipo: 1 used, 2 recovered), as the backend
 * lists them (ListarMaterialesOrden), each with a quantity to type. Saving returns RESULT_OK with
 * "materiales", a JSON array of {Id, Nombre, Cantidad} for each quantity above 0, and "MESSAGE".
 */
public class Lista_Materiales extends AppCompatActivity {

    private static String TAG = "mylog_Lista_Materiales";

    /**
     * Parallel to lista_cantidades: entry i of each list belongs to the same row, because
     * agregar_fila adds to both together.
     */
    ArrayList<clase_materiales_agregar> lista_materiales = new ArrayList<>();
    ArrayList<EditText> lista_cantidades = new ArrayList<>();
    LinearLayout lista_materiales_lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista__materiales);

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.lista_materiales_tv_titulo)).setText(intent.getStringExtra("Titulo"));
        lista_materiales_lista = (LinearLayout) findViewById(R.id.lista_materiales_lista);

        // Uses the same preferences name, key and encryptKeys flag as the other screens, which is
        // what lets this screen read back the Token stored elsewhere.
        SecurePreferences preferences = new SecurePreferences(this, "mis_preferencias", "YOUR_SECURE_PREFERENCES_KEY", true);
        JSONObject json = new JSONObject();
        try {
            json.put("Token", preferences.getString("Token"));
            // A missing OSId extra sends 0, and a missing tipo sends 1, the used-materials list.
            json.put("Id", intent.getIntExtra("OSId", 0));
            json.put("Tipo", intent.getIntExtra("tipo", 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, BuildConfig.BASE_URL + "/api/ListarMaterialesOrden", json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any CodRespuesta other than 0 shows the backend's message and builds
                            // no rows.
                            if (response.getInt("CodRespuesta") != 0) {
                                Toast.makeText(getApplicationContext(), response.getString("MensajeRespuesta"), Toast.LENGTH_LONG).show();
                                return;
                            }
                            JSONArray arrMateriales = response.getJSONArray("arrMateriales");
                            for (int i = 0; i < arrMateriales.length(); i++) {
                                JSONObject item = arrMateriales.getJSONObject(i);
                                // Only Id, Nombre and Unidad come from the reply; the other
                                // constructor arguments start at zero or empty.
                                agregar_fila(new clase_materiales_agregar(item.getString("Id"), 0.0, 0.0, 0, 0, 0,
                                        item.getString("Nombre"), "", item.getString("Unidad"), ""));
                            }
                        } catch (JSONException e) {
                            // A missing field stops the loop here, and the rows already added stay
                            // on screen.
                            Log.e(TAG, "respuesta de materiales no valida", e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "No se pudo cargar los materiales", Toast.LENGTH_LONG).show();
            }
        });
        MySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void agregar_fila(clase_materiales_agregar material) {
        View fila = LayoutInflater.from(this).inflate(R.layout.lista_materiales_agregar, lista_materiales_lista, false);
        ((TextView) fila.findViewById(R.id.lista_materiales_agregar_tv_nombre_material)).setText(material.getNombre() + " (" + material.getUnidad() + ")");
        lista_materiales.add(material);
        lista_cantidades.add((EditText) fila.findViewById(R.id.lista_materiales_agregar_et_1));
        lista_materiales_lista.addView(fila);
    }

    public void guardar_materiales(View view) {
        JSONArray materiales = new JSONArray();
        try {
            for (int i = 0; i < lista_materiales.size(); i++) {
                String texto = lista_cantidades.get(i).getText().toString();
                // An empty field counts as 0, so it is left out of the result; text that Double
                // cannot parse lands in the catch below.
                double cantidad = texto.isEmpty() ? 0 : Double.parseDouble(texto);
                lista_materiales.get(i).setCantidad_asumida(cantidad);
                // Example: fields "2", "" and "0.5" give two entries, 2.0 and 0.5, and MESSAGE "2
                // materiales elegidos".
                if (cantidad > 0) {
                    materiales.put(new JSONObject().put("Id", lista_materiales.get(i).getId())
                            .put("Nombre", lista_materiales.get(i).getNombre()).put("Cantidad", cantidad));
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // Nothing is returned and the screen stays open, though the rows before the bad one
            // already had setCantidad_asumida applied.
            Toast.makeText(this, "Cantidad no valida", Toast.LENGTH_LONG).show();
            return;
        }
        Intent resultado = new Intent();
        resultado.putExtra("materiales", materiales.toString());
        resultado.putExtra("MESSAGE", materiales.length() + " materiales elegidos");
        setResult(RESULT_OK, resultado);
        finish();
    }
}
