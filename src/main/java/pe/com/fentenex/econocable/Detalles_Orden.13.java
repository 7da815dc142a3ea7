package pe.com.fentenex.econocable;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.kyanogen.signatureview.SignatureView;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import library.OrdernesServicio;
import library.clase_motivos_ot;
import library.clase_persona_atendio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one service order: it loads two picker lists from the server, preselects the order's
 * stored values, uploads the customer's signature, and can lock every input through f_desactivar.
 */
public class Detalles_Orden extends AppCompatActivity {

    private static String TAG = "mylog_DetallesOrden";
    private String UPLOAD_URL_SIGNATURE;
    OrdernesServicio datos_orden;
    Button orden_btn_gps, orden_btn_registro_visita, detalles_orden_btn_guardar, orden_btn_Fotografiar;
    EditText et_orden_datos_observacion_tecnico, et_orden_datos_anexos_principales, et_orden_datos_anexos_adicionales,
            et_orden_datos_num_disp, et_orden_datos_numero_direccion_domicilio_destino, et_orden_datos_referencia_direccion_destino,
            et_orden_datos_espec_motivo, et_orden_datos_tecnologia, et_orden_datos_comentarios, et_orden_datos_motivos_otros_servicios,
            et_orden_datos_tap, et_orden_datos_otros_motivos_ot, et_orden_datos_poste, et_orden_datos_caja;
    Spinner sp_orden_datos_direccion_plano_destino, sp_orden_datos_sector_direccion_destino, sp_orden_datos_ruta_direccion_destino,
            sp_orden_datos_motivo_reclamo, sp_orden_datos_motivos_averia, sp_orden_datos_lugar_averia, sp_orden_datos_causas, sp_orden_datos_persona_atendio, sp_orden_datos_motivos_ot,
            sp_orden_datos_tecnico_ejecutor, sp_orden_datos_subcausas, sp_orden_datos_solucion;
    int IdOS;
    String Token, typeId;
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8;
    View signaturePanel;
    SignatureView signatureView;
    Bitmap bitmapSignature;
    /**
     * Starts false. It becomes true after any successful HTTP answer to the signature upload,
     * whatever the body says, and goes back to false after an upload error.
     */
    private boolean signatureDone;
    SecurePreferences preferences;


    ArrayList<String> lista_persona_atendio;
    ArrayList<clase_persona_atendio> lista_clase_persona_atendio;

    ArrayList<String> lista_motivos_ot;
    ArrayList<clase_motivos_ot> lista_clase_motivo_ot;

    /**
     * Stays null until a server list contains the order's stored id or the user picks a row. A
     * response that matches nothing leaves the previous value in place.
     */
    String id_persona_atendio_elegido;
    String id_motivo_ot_elegido;


    /**
     * Fills the "persona atendió" spinner and preselects the row whose Codigo equals the order's
     * stored value.
     */
    private void ir_buscar_lista_persona_atendio() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Token", Token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/api/ListarPersonaAtendio", jsonObject,
                new Response.Listener<JSONObject>() {

                    JSONObject obj;
                    JSONArray arrLista;

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-persona atendio-" + response.toString());
                        obj = response;
                        try {
                            // The lists are cleared and refilled only when CodRespuesta is 0. For
                            // any other code, or a parse error, the old contents are kept and
                            // still bound to the spinner below.
                            if (obj.getInt("CodRespuesta") == 0) {
                                lista_persona_atendio.clear();
                                lista_clase_persona_atendio.clear();
                                Log.i(TAG, String.valueOf(response));
                                arrLista = obj.getJSONArray("arrLista");
                                for (int i = 0; i < arrLista.length(); i++) {
                                    JSONObject jsonObject = arrLista.getJSONObject(i);

                                    // Both getString calls run before either add, so a row missing
                                    // a key throws before either list grows. The two lists
                                    // therefore keep the same length and order.
                                    clase_persona_atendio nuevo = new clase_persona_atendio(
                                            jsonObject.getString("Codigo"),
                                            jsonObject.getString("DscParametro"));
                                    lista_clase_persona_atendio.add(nuevo);
                                    lista_persona_atendio.add(jsonObject.getString("DscParametro"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a failed or partial parse, so the spinner shows whatever
                        // the list holds, possibly nothing.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_persona_atendio);
                        sp_orden_datos_persona_atendio.setAdapter(adapter);

                        try {

                            // Walks the display list by index and reads the object list at the
                            // same index. This relies on both lists being filled row by row in the
                            // same order.
                            for (int j = 0; j < lista_persona_atendio.size(); j++) {
                                String id_querer = lista_clase_persona_atendio.get(j).getId();
                                if (id_querer.equals(datos_orden.getPersonaAtendio())) {
                                    sp_orden_datos_persona_atendio.setSelection(j);
                                    id_persona_atendio_elegido = datos_orden.getPersonaAtendio();
                                    break;
                                }
                            }
                        } catch (Throwable tx) {
                            Log.i(TAG, "Error 1H lista_persona_atendio");
                        }
                        ///-----SELECCIONAR LISTA PERSONA ATENDIO----
                        sp_orden_datos_persona_atendio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i(TAG, String.valueOf(lista_clase_persona_atendio.get(position).getId()));
                                id_persona_atendio_elegido = lista_clase_persona_atendio.get(position).getId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

        // Each call builds its own request queue instead of sharing one across the activity.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // With Volley's defaults (one retry, backoff multiplier 1), the retry waits 20 s. That
        // allows roughly 30 s before the error listener runs, and the error listener only logs.
        int socketTimeout = 10000;//10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        requestQueue.add(jsonObjReq);
    }

    private void ir_buscar_lista_motivos_ot() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Token", Token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/api/ListarMOTOrdenTrabajo", jsonObject,
                new Response.Listener<JSONObject>() {

                    JSONObject obj;
                    JSONArray arrLista;

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-motivos ot-" + response.toString());
                        obj = response;
                        try {
                            if (obj.getInt("CodRespuesta") == 0) {
                                lista_motivos_ot.clear();
                                lista_clase_motivo_ot.clear();
                                Log.i(TAG, String.valueOf(response));
                                arrLista = obj.getJSONArray("arrLista");
                                for (int i = 0; i < arrLista.length(); i++) {
                                    JSONObject jsonObject = arrLista.getJSONObject(i);

                                    clase_motivos_ot nuevo = new clase_motivos_ot(
                                            jsonObject.getString("Codigo"),
                                            jsonObject.getString("DscParametro"));
                                    lista_clase_motivo_ot.add(nuevo);
                                    lista_motivos_ot.add(jsonObject.getString("DscParametro"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_motivos_ot);
                        sp_orden_datos_motivos_ot.setAdapter(adapter);

                        try {

                            for (int j = 0; j < lista_motivos_ot.size(); j++) {
                                String id_querer = lista_clase_motivo_ot.get(j).getId();
                                if (id_querer.equals(datos_orden.getMotivos_ot())) {
                                    sp_orden_datos_motivos_ot.setSelection(j);
                                    id_motivo_ot_elegido = datos_orden.getMotivos_ot();
                                    break;
                                }
                            }
                        } catch (Throwable tx) {
                            Log.i(TAG, "Error 1H lista_motivos_ot");
                        }
                        //-----SELECCIONAR LISTA MOTIVOS OT----
                        sp_orden_datos_motivos_ot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i(TAG, String.valueOf(lista_clase_motivo_ot.get(position).getId()));
                                id_motivo_ot_elegido = lista_clase_motivo_ot.get(position).getId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 10000;//10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        requestQueue.add(jsonObjReq);
    }

    /**
     * Same parsing as ir_buscar_lista_motivos_ot, but it reads from the independent-parameters
     * endpoint. It writes into the same two lists and the same spinner, so if both requests run,
     * the response that arrives last decides the contents.
     */
    private void ir_buscar_lista_motivos_ot_contratas() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Token", Token);
            // The ID is sent as a JSON string, not a number.
            jsonObject.put("ID", "887");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/api/ListarParametrosIndependiente", jsonObject,
                new Response.Listener<JSONObject>() {

                    JSONObject obj;
                    JSONArray arrLista;

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-motivos ot-" + response.toString());
                        obj = response;
                        try {
                            if (obj.getInt("CodRespuesta") == 0) {
                                lista_motivos_ot.clear();
                                lista_clase_motivo_ot.clear();
                                Log.i(TAG, String.valueOf(response));
                                arrLista = obj.getJSONArray("arrLista");
                                for (int i = 0; i < arrLista.length(); i++) {
                                    JSONObject jsonObject = arrLista.getJSONObject(i);

                                    clase_motivos_ot nuevo = new clase_motivos_ot(
                                            jsonObject.getString("Codigo"),
                                            jsonObject.getString("DscParametro"));
                                    lista_clase_motivo_ot.add(nuevo);
                                    lista_motivos_ot.add(jsonObject.getString("DscParametro"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_motivos_ot);
                        sp_orden_datos_motivos_ot.setAdapter(adapter);

                        try {

                            for (int j = 0; j < lista_motivos_ot.size(); j++) {
                                String id_querer = lista_clase_motivo_ot.get(j).getId();
                                if (id_querer.equals(datos_orden.getMotivos_ot())) {
                                    sp_orden_datos_motivos_ot.setSelection(j);
                                    id_motivo_ot_elegido = datos_orden.getMotivos_ot();
                                    break;
                                }
                            }
                        } catch (Throwable tx) {
                            Log.i(TAG, "Error 1H lista_motivos_ot");
                        }
                        //-----SELECCIONAR LISTA MOTIVOS OT----
                        sp_orden_datos_motivos_ot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i(TAG, String.valueOf(lista_clase_motivo_ot.get(position).getId()));
                                id_motivo_ot_elegido = lista_clase_motivo_ot.get(position).getId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 10000;//10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        requestQueue.add(jsonObjReq);
    }

    /**
     * Read-only mode. The save button stays visible but is disabled and dimmed to half opacity.
     * Photo, GPS and visit controls are removed from the layout with GONE, and every spinner and
     * text field is disabled.
     */
    private void f_desactivar() {

        //Oculta y deshabilita las vistas editables de la actividad

        detalles_orden_btn_guardar.setEnabled(false);
        detalles_orden_btn_guardar.setAlpha(0.5f);
        orden_btn_Fotografiar.setVisibility(View.GONE);
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
        imageView4.setVisibility(View.GONE);
        imageView5.setVisibility(View.GONE);
        imageView6.setVisibility(View.GONE);
        imageView7.setVisibility(View.GONE);
        imageView8.setVisibility(View.GONE);
        orden_btn_gps.setVisibility(View.GONE);
        orden_btn_registro_visita.setVisibility(View.GONE);

        sp_orden_datos_causas.setEnabled(false); //causas
        sp_orden_datos_tecnico_ejecutor.setEnabled(false);
        sp_orden_datos_direccion_plano_destino.setEnabled(false);
        sp_orden_datos_sector_direccion_destino.setEnabled(false);
        sp_orden_datos_ruta_direccion_destino.setEnabled(false);
        sp_orden_datos_motivo_reclamo.setEnabled(false);
        sp_orden_datos_motivos_averia.setEnabled(false);
        sp_orden_datos_lugar_averia.setEnabled(false);
        sp_orden_datos_causas.setEnabled(false);
        sp_orden_datos_subcausas.setEnabled(false);
        sp_orden_datos_solucion.setEnabled(false); //solucion
        sp_orden_datos_persona_atendio.setEnabled(false);
        sp_orden_datos_motivos_ot.setEnabled(false);

        et_orden_datos_num_disp.setEnabled(false);
        et_orden_datos_observacion_tecnico.setEnabled(false);
        et_orden_datos_anexos_principales.setEnabled(false);
        et_orden_datos_anexos_adicionales.setEnabled(false);
        et_orden_datos_num_disp.setEnabled(false);
        et_orden_datos_numero_direccion_domicilio_destino.setEnabled(false);
        et_orden_datos_referencia_direccion_destino.setEnabled(false);
        et_orden_datos_espec_motivo.setEnabled(false);
        et_orden_datos_tecnologia.setEnabled(false);
        et_orden_datos_comentarios.setEnabled(false);
        et_orden_datos_motivos_otros_servicios.setEnabled(false);
        et_orden_datos_tap.setEnabled(false);
        et_orden_datos_otros_motivos_ot.setEnabled(false);
        et_orden_datos_poste.setEnabled(false);
        et_orden_datos_caja.setEnabled(false);

    }

    /**
     * Asks the server to end the session. On a network error or a nonzero CodRespuesta, nothing
     * changes locally and the user stays on this screen.
     */
    private void ir_cerrar_sesion() {
        Log.e(TAG, "en Cerrar sesion");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Token", Token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/api/CerrarSesion", jsonObject,
                new Response.Listener<JSONObject>() {
                    JSONObject obj;
                    JSONArray arrLista;

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            obj = response;
                            Log.e(TAG, "Respuesta de Cerrar sesion");
                            Log.i(TAG, String.valueOf(obj));
                            if (obj.getInt("CodRespuesta") == 0) {
                                // The stored token is overwritten before the role is parsed. If
                                // parsing then throws, the local session is already cleared but no
                                // navigation happens.
                                preferences.put("Token", "0");
                                // CodRol must be a stored integer string. A missing or non-numeric
                                // value throws and is caught by the Throwable handler below.
                                if (Integer.parseInt(preferences.getString("CodRol")) >= 1) {
                                    // The operator is reset to the literal string "null", not
                                    // removed from preferences.
                                    preferences.put("operadora_id", "null");
                                    Intent i = new Intent(Detalles_Orden.this, MainActivity.class);
                                    startActivity(i);
                                    finish();
                                } else {
                                    Intent i = new Intent(Detalles_Orden.this, Login.class);
                                    startActivity(i);
                                    finish();
                                }
                            }
                        } catch (Throwable tx) {
                            Log.e(TAG, "Could not parse malformed JSON: \"" + response + "\"");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 10000;//10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        requestQueue.add(jsonObjReq);
    }

    /**
     * These four public methods take a View, which is the signature Android requires for handlers
     * named in a layout's onClick attribute.
     */
    public void openSignatureModal(View view) {
        signaturePanel.setVisibility(View.VISIBLE);
    }

    public void closeSignatureModal(View view) {
        signaturePanel.setVisibility(View.GONE);
    }

    public void clearSignature(View view) {
        signatureView.clearCanvas();
    }

    /**
     * The bitmap is captured first because the upload reads the field later, when Volley builds
     * the request body. A second save before the send goes out would replace the image.
     */
    public void saveSignature(View view) {
        bitmapSignature = signatureView.getSignatureBitmap();
        uploadImageSignature();
        closeSignatureModal(view);
    }

    private void uploadImageSignature() {
        //Mostrando el progress dialog
        final ProgressDialog loading = ProgressDialog.show(this, "Enviando imagen...", "espere un momento...", false, false);
        //Haciendo la peticion volley
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UPLOAD_URL_SIGNATURE, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                //cerrar el dialogo
                loading.dismiss();
                //mostrando el mensaje de la respuesta
                Log.e(TAG, "respuesta subir imagen: " + s);
                // The raw server text is shown unless it contains "OK", in which case a fixed
                // success message is shown instead.
                String modifed = s;
                if (s.contains("OK")) {
                    modifed = "Firma guardada correctamente";
                }
                Toast.makeText(Detalles_Orden.this, modifed, Toast.LENGTH_LONG).show();
                // Set on any successful HTTP response, even if the body reports a problem.
                signatureDone = true;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //cerrar el dialogo de progreso
                loading.dismiss();
                Log.e(TAG, "error en respuesta");
                //mostrar toast
                signatureDone = false;
                Toast.makeText(Detalles_Orden.this, "Error guardando firma del cliente", Toast.LENGTH_LONG).show();
            }
        }) {
            // Volley calls this on its own thread when it encodes the form body. Token, IdOS and
            // the bitmap are read at that moment, not when the request is queued.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Imagen codificada como String
                String image = getStringImage(bitmapSignature);
                //Creando parametros
                Map<String, String> params = new Hashtable<String, String>();
                //Agregando parametros
                params.put("Token", Token);
                // The key here is idOS, while the extra passed to Lista_Equipos is named IdOS.
                params.put("idOS", String.valueOf(IdOS));
                params.put("arrBytesImg", image);
                Log.e(TAG, "idOS: " + params.get("idOS"));
                //Parametros de retorno
                return params;
            }
        };

        //Creando una cola de peticiones
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        //Agregando la peticion a la cola
        requestQueue.add(stringRequest);
    }

    /**
     * Opens the equipment list for this order and passes along the order fields Lista_Equipos
     * reads.
     */
    public void activarEquipos(View view) {

        // The tag must be an Integer or null. Any other type throws ClassCastException. The value
        // is only logged.
        Integer index = (Integer) view.getTag();
        Intent intent = new Intent(view.getContext(), Lista_Equipos.class);
        intent.putExtra("IdOS", IdOS);
        // Builds a combined label. For example, type "Instalación" and number "123" produce
        // "Instalación | Orden:123". The plain type goes separately as Orden_tipo2.
        intent.putExtra("Orden_tipo", datos_orden.getType() + " | Orden:" + datos_orden.getNumeroOS());
        intent.putExtra("Orden_tipo2", datos_orden.getType());
        intent.putExtra("Orden_estado", datos_orden.getOrden_status());
        intent.putExtra("Orden_direccion", datos_orden.getCliente_direccion());
        intent.putExtra("Orden_nombre", datos_orden.getCliente_nombre());
        intent.putExtra("Orden_telefono", datos_orden.getCliente_telefono());
        intent.putExtra("Orden_dsctarea", datos_orden.getDescription());
        intent.putExtra("Orden_URLimagen", datos_orden.getFoto_url());
        intent.putExtra("tipoOsCode", typeId);
        // NEW_TASK allows the start from whatever context the view holds, including a non-activity
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);

        Log.i("==>", " boton 1  index : " + String.valueOf(index));

    }

    public void showDialog() {
    }
}
