package pe.com.fentenex.econocable;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import library.OrdernesServicio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a service order's closing data, which it posts to the service API together with the
 * client's location.
 */
public class Detalles_Orden extends AppCompatActivity {
    private static String TAG = "mylog_DetallesOrden";
    String Token,Fecha_de_ejecuccion;
    int IdOS;
    JSONArray JsonArray_materiales_usados,JsonArray_materiales_recuperados;
    Integer id_tecnico_elegido;
    OrdernesServicio datos_orden;
    EditText et_orden_datos_observacion_tecnico,et_orden_datos_motivos_otros_servicios,et_orden_datos_otros_motivos_ot,
            et_orden_datos_tecnologia,et_orden_datos_tap,et_orden_datos_poste,et_orden_datos_caja,
            et_orden_datos_num_disp,et_orden_datos_anexos_adicionales,et_orden_datos_anexos_principales,
            et_orden_datos_espec_motivo,et_orden_datos_comentarios,et_orden_datos_numero_direccion_domicilio_destino,
            et_orden_datos_referencia_direccion_destino;
    String id_elegido_ruta,id_motivo_reclamo_elegido,id_lugar_averia_elegido,id_causas_elegido,
            id_subcausas_elegido,id_solucion_elegido,id_otros_motivos_averia_elegido,
            id_persona_atendio_elegido,id_motivo_ot_elegido;
    TextView et_orden_datos_costo_adicional,tv_orden_datos_fecha_inicio,tv_orden_datos_hora_inicio,tv_orden_datos_hora_fin;

    /**
     * Posts the client coordinates of datos_orden for this order. A response with CodRespuesta 0
     * counts as saved; any other code shows the server's MensajeRespuesta.
     */
    private void enviar_ubicacion(){
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        JSONObject data = new JSONObject();
        try {
            data.put("Token", Token);
            // The coordinates and precision go out as strings here, while enviar_datos sends the
            // raw values.
            data.put("Latitud", ""+datos_orden.getCliente_lat());
            data.put("Longitud", ""+datos_orden.getCliente_lng());
            data.put("Precision", ""+datos_orden.getCliente_precision());
            data.put("idOs", datos_orden.getId());
        } catch (JSONException e) {
            pDialog.hide();
            e.printStackTrace();
        }
        Log.d(TAG,"url a enviarhttps://api.servicio.example/api/GuardarUbicacionServicio");
        Log.d(TAG,data.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.servicio.example/api/GuardarUbicacionServicio", data, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG,response.toString());
                pDialog.hide();
                try {
                    if(response.getInt("CodRespuesta")==0){
                        Toast.makeText(getApplicationContext(), "Datos Guardados con Exito", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Log.e(TAG,"Error1000");
                        Toast.makeText(getApplicationContext(), response.getString("MensajeRespuesta"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.hide();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // 10000 ms timeout with one retry. With a backoff multiplier of 1, Volley doubles the
        // timeout for the retry, so the second attempt gets 20000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1, 1f));
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * finish() takes this screen off the back stack, so Back from Principal does not return to it.
     */
    private void ir_terminar()
    {
        Intent intent = new Intent(this, Principal.class);
        startActivity(intent);finish();
    }
    /**
     * Sends the order's closing form as one POST. The user only leaves this screen when
     * CodRespuesta is 0; otherwise the server message is shown and the form stays filled in.
     */
    private void enviar_datos() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        JSONObject data = new JSONObject();
        Log.e(TAG, String.valueOf(tv_orden_datos_fecha_inicio.getText()));
        try {
            data.put("Token", Token);
            data.put("IdOS", IdOS);
            // The start and end dates are both taken from Fecha_de_ejecuccion, so the service is
            // recorded as ending on the day it began.
            data.put("FechaEjecucion", Fecha_de_ejecuccion);
            data.put("FechaFinEjecucion", Fecha_de_ejecuccion);
            data.put("HoraInicio", tv_orden_datos_hora_inicio.getText());
            data.put("HoraFin", tv_orden_datos_hora_fin.getText());
            data.put("ObservacionTecnico", et_orden_datos_observacion_tecnico.getText());
            // An empty field is sent as 0. Any other text must be a whole number, or
            // Integer.parseInt throws NumberFormatException, which the JSONException catch does
            // not handle.
            data.put("AnexosPrincipales",Integer.parseInt(String.valueOf(et_orden_datos_anexos_principales.getText()).equals("") ? "0" : et_orden_datos_anexos_principales.getText().toString()));
            data.put("AnexosAdicionales",Integer.parseInt(String.valueOf(et_orden_datos_anexos_adicionales.getText()).equals("") ? "0" : et_orden_datos_anexos_adicionales.getText().toString()));
            data.put("NumCasaDestino", et_orden_datos_numero_direccion_domicilio_destino.getText());
            data.put("PrecioAnexos", datos_orden.getPrecio_anexo());
            data.put("ReferenciaDireccionDestino", et_orden_datos_referencia_direccion_destino.getText());
            data.put("Comentarios", et_orden_datos_comentarios.getText());
            data.put("OtrosMotivosOT", et_orden_datos_otros_motivos_ot.getText());
            data.put("Tecnologia", et_orden_datos_tecnologia.getText());
            data.put("Tap", et_orden_datos_tap.getText());
            data.put("Poste", et_orden_datos_poste.getText());
            data.put("Caja", et_orden_datos_caja.getText());
            data.put("NumDispositivo", et_orden_datos_num_disp.getText());
            data.put("TecnicoEjecutor", id_tecnico_elegido);
            data.put("idDireccionDestino", id_elegido_ruta);
            data.put("MotivoReclamo", id_motivo_reclamo_elegido);
            // ComentarioReclamo carries the same text as ObservacionTecnico.
            data.put("ComentarioReclamo", et_orden_datos_observacion_tecnico.getText());
            data.put("EspecifReclamos", et_orden_datos_espec_motivo.getText());
            data.put("LugarAveria", id_lugar_averia_elegido);
            data.put("Causa", id_causas_elegido);
            data.put("Subcausa", id_subcausas_elegido);
            data.put("Solucion", id_solucion_elegido);
            data.put("MotivoOtros", id_otros_motivos_averia_elegido);
            data.put("EspecifOtros", et_orden_datos_motivos_otros_servicios.getText());
            data.put("PersonaAtendio", id_persona_atendio_elegido);
            data.put("MotivoOT", id_motivo_ot_elegido);
            data.put("Latitud", datos_orden.getCliente_lat());
            data.put("Longitud", datos_orden.getCliente_lng());
            data.put("Precision", datos_orden.getCliente_precision());
            // JSONObject.put replaces an existing key, so this typed cost is the PrecioAnexos that
            // gets sent, not the one from datos_orden. The text gets no empty default, so it must
            // parse as a double.
            data.put("PrecioAnexos", Double.parseDouble(String.valueOf(et_orden_datos_costo_adicional.getText())));
            data.put("json_materiales_usados", JsonArray_materiales_usados);
            data.put("json_materiales_recuperados", JsonArray_materiales_recuperados);
            data.put("IdCajaNap", datos_orden.getIdCajaNap());
            data.put("IdPuertoNap", datos_orden.getIdPuertoNap());

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ERRORGRAB", "error", e);
        }
        Log.d(TAG, data.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.servicio.example/api/GuardarDescargoOrden", data, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG,response.toString());
                pDialog.hide();
                try {
                    if(response.getInt("CodRespuesta")==0){
                        Snackbar.make(findViewById(R.id.activity_detalles__orden),response.getString("MensajeRespuesta"), Snackbar.LENGTH_SHORT).show();
                        ir_buscar_orden();
                    }
                    else{
                        Snackbar.make(findViewById(R.id.activity_detalles__orden),response.getString("MensajeRespuesta"), Snackbar.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.hide();
            }
        });
        // Each call builds its own RequestQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Zero retries means Volley sends this request only once per call.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                0, 0f));
        requestQueue.add(jsonObjectRequest);
    }

}
