package pe.com.fentenex.econocable;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import library.OrdernesServicio;
import library.TrackGPS;
import library.clase_parametro;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one service order and its overlay panels: nobody home, observe, derive, NAP box and a web
 * page. Each panel posts to its own endpoint with the session Token.
 */
public class Detalles_Orden extends AppCompatActivity {
    private static String TAG = "mylog_DetallesOrden";
    ArrayList<String> lista_caja_naps;
    ArrayList<clase_parametro> lista__clase_caja_naps;
    ArrayList<String> lista_puerto_naps;
    ArrayList<clase_parametro> lista__clase_puerto_naps;
    OrdernesServicio datos_orden;
    ArrayList<String> lista_motivo_derivacion;
    ArrayList<clase_parametro> lista__clase_parametro_derivacion;
    Boolean bandera_costo_adicional;
    View vistaBtn;
    Boolean bandera, bandera_no_mostrar_msg;
    View orden_imagen_fullview;
    View lay_det_caja_nap, lay_comentario_observar_orden,lay_page_view,lay_det_ord_coment_ausente,
    lay_det_derivar_orden;
    Spinner sp_cbo_cajas_naps, sp_cbo_puerto_naps, sp_cbo_motivo_derivacion;
    String id_caja_nap,id_puerto_nap,id_motivo_derivacion;
    WebView myWebView;
    SecurePreferences preferences;
    String Token;
    int IdOS;
    /**
     * Each flag marks an open overlay panel. The open methods set it and the close or save paths
     * clear it.
     */
    Boolean flag_nadie, flag_observar, flag_derivar, flag_caja_nap;


    /**
     * Opens the nobody-home panel. The GPS check is posted to the main looper so the settings
     * prompt appears after the panel is shown.
     */
    public void ir_nadie_atendio(View view) {
        flag_nadie = true;
        lay_det_ord_coment_ausente.setVisibility(View.VISIBLE);
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                TrackGPS gps = new TrackGPS(Detalles_Orden.this);
                if (!gps.canGetLocation()) {
                    gps.showSettingsAlert();
                }
            }
        });
    }

    public void ir_open_page_derivar_orden(View view) {
        flag_derivar=true;
        lay_det_derivar_orden.setVisibility(View.VISIBLE);
        // The derivation time is the device's current time in day/month/year and 24-hour format.
        // The field is disabled so it cannot be edited.
        String currentDateTimeString = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date());
        EditText txt_fechaderivarorden=(EditText)findViewById(R.id.et_fecha_derivar_orden);
        txt_fechaderivarorden.setText(currentDateTimeString, TextView.BufferType.EDITABLE);
        txt_fechaderivarorden.setEnabled(false);
        ir_buscar_lista_motivo_derivacion();
    }
    /**
     * Loads the derivation reasons into the spinner. The parameter group is requested with ID
     * "993".
     */
    private void ir_buscar_lista_motivo_derivacion() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("Token", Token);
            jsonBody.put("ID", "993");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://apios.example/api/ListarParametrosIndependiente", jsonBody,
                new Response.Listener<JSONObject>() {
                    JSONArray array;
                    JSONObject obj;

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-motivo derivacion-"+response.toString());
                        try {
                            obj = response;
                            int CodRespuesta=obj.getInt("CodRespuesta");
                            if(CodRespuesta==0)
                            {
                                // Both lists are cleared and filled in the same loop so that index
                                // i in the display list and in the parameter list name the same
                                // entry. Spinner positions rely on that alignment.
                                lista__clase_parametro_derivacion.clear();
                                lista_motivo_derivacion.clear();
                                array = obj.getJSONArray("arrLista");
                                for (int i = 0; i < array.length(); i++) {
                                    final JSONObject iterator = array.getJSONObject(i);
                                    clase_parametro lstParametroDerivacion= new clase_parametro(iterator.getString("Codigo"), iterator.getString("DscParametro"));
                                    lista__clase_parametro_derivacion.add(lstParametroDerivacion);
                                    lista_motivo_derivacion.add(iterator.getString("DscParametro"));
                                }
                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }

                        // The adapter is rebuilt even after a JSON error or a non-zero
                        // CodRespuesta. In those cases the spinner shows whatever the lists held
                        // before.
                        ArrayAdapter<String> adaptador_lista_derivacion;

                        adaptador_lista_derivacion = new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_motivo_derivacion);
                        sp_cbo_motivo_derivacion.setAdapter(adaptador_lista_derivacion);
                        sp_cbo_motivo_derivacion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The spinner position indexes the parameter list directly, which
                                // works only while both lists stay aligned.
                                id_motivo_derivacion = lista__clase_parametro_derivacion.get(position).getId();
                                Log.d(TAG, id_motivo_derivacion);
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
        // Each call builds its own queue. The first timeout is 10000 ms, with Volley's default
        // retry count and backoff multiplier.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);
    }

    public void close_derivar_orden_panel(View view) {
        flag_derivar = false;
        lay_det_derivar_orden.setVisibility(View.GONE);
    }

    public void ir_Guardar_Derivacion_orden(View view) {
        EditText mENotes = (EditText) findViewById(R.id.et_comentario_derivar_orden);
        // id_motivo_derivacion is assigned only by the spinner listener, so the reason list must
        // have loaded and fired a selection before saving. A code of "0" counts as no reason
        // chosen.
        if(id_motivo_derivacion.equals("0")){
            Toast.makeText(this.getApplicationContext(), "Debes seleccionar el motivo de la derivación", Toast.LENGTH_LONG).show();
        }
        else if(mENotes.getText().toString().isEmpty()){
            Toast.makeText(this.getApplicationContext(), "Debes indicar un comentario", Toast.LENGTH_LONG).show();
        }else {
            flag_derivar = false;
            lay_det_derivar_orden.setVisibility(View.GONE);
            // Posting defers the save until the current click handling has returned.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    guardar_derivacion_orden();
                }
            });
        }
    }

    /**
     * Sends the chosen reason and comment for IdOS. The progress dialog is hidden on every
     * response path and on network error.
     */
    private void guardar_derivacion_orden() {
        lay_det_derivar_orden.setVisibility(View.GONE);
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        JSONObject jsonObjectDerivarOrden = new JSONObject();


        try {
            EditText mENotes = (EditText) findViewById(R.id.et_comentario_derivar_orden);
            jsonObjectDerivarOrden.put("Token",Token);
            jsonObjectDerivarOrden.put("idos",IdOS);
            jsonObjectDerivarOrden.put("motivo",id_motivo_derivacion);
            jsonObjectDerivarOrden.put("comentario",mENotes.getText());
        }
        catch (JSONException ex){
            pDialog.hide();
            ex.printStackTrace();
        }

        JsonObjectRequest jsonObjectGuardarDerivacionOrden=new JsonObjectRequest(
                Request.Method.POST,
                "https://apios.example/api/GuardarDerivacionOrden",
                jsonObjectDerivarOrden,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                        try {
                            pDialog.hide();
                            int CodRespuesta=response.getInt("CodRespuesta");
                            // On success the result dialog is posted to the main looper.
                            if(CodRespuesta==0){
                                String MsjRespuesta=response.getString("MensajeRespuesta");
                                Handler uiHandler = new Handler(Looper.getMainLooper());
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mostrarDialogoDerivado(MsjRespuesta);
                                    }
                                });
                            }else{
                                Log.e(TAG,"Error1000");
                                View vista=findViewById(R.id.activity_detalles__orden);
                                Snackbar.make(vista,response.getString("MensajeRespuesta"),Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        pDialog.hide();
                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        jsonObjectGuardarDerivacionOrden.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectGuardarDerivacionOrden);
    }
    /**
     * The dialog cannot be cancelled, so the user must press OK, which leaves the screen through
     * onBackPressed.
     */
    private void mostrarDialogoDerivado(String MsjRespuesta) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(MsjRespuesta);
        builder.setTitle("Derivación de orden de servicio!");
        builder.setCancelable(false);
        builder.setPositiveButton("OK",(di,i)->{
            onBackPressed();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void ir_open_page_caja_nap(View view) {
        flag_caja_nap=true;
        lay_det_caja_nap.setVisibility(View.VISIBLE);
        ir_buscar_lista_Caja_Naps();
    }
    /**
     * Loads the NAP boxes near the device's position for this order. The progress dialog closes
     * only after the spinner and its listener are set.
     */
    private void ir_buscar_lista_Caja_Naps() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Cargando cajas Naps...");
        pDialog.show();
        // Both coordinates stay 0 when GPS is off, and the request is still sent with them after
        // the settings alert is shown.
        double latitude=0,longitud=0;
        TrackGPS gps = new TrackGPS(this);
        // Check if GPS enabled
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitud = gps.getLongitude();
        } else {
            gps.showSettingsAlert();
        }
        JSONObject jsonBodyCajaNaps = new JSONObject();
        try {
            jsonBodyCajaNaps.put("Token", Token);
            jsonBodyCajaNaps.put("idOS", IdOS);
            jsonBodyCajaNaps.put("latitud", latitude);
            jsonBodyCajaNaps.put("longitud", longitud);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonCajaNaps = new JsonObjectRequest(Request.Method.POST,
                "https://apios.example/api/ListarCajaNaps", jsonBodyCajaNaps,
                new Response.Listener<JSONObject>() {
                    JSONArray array;
                    JSONObject obj;

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-Cajas Naps-"+response.toString());
                        try {
                            obj = response;
                            int CodRespuesta=obj.getInt("CodRespuesta");
                            if(CodRespuesta==0)
                            {
                                lista__clase_caja_naps.clear();
                                lista_caja_naps.clear();
                                array = obj.getJSONArray("arrLista");
                                for (int i = 0; i < array.length(); i++) {
                                    final JSONObject iterator = array.getJSONObject(i);
                                    clase_parametro lstcajanaps= new clase_parametro(iterator.getString("Codigo"), iterator.getString("DscParametro"));
                                    lista__clase_caja_naps.add(lstcajanaps);
                                    lista_caja_naps.add(iterator.getString("DscParametro"));
                                }
                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }

                        ArrayAdapter<String> adaptador_lista_caja_naps;

                        adaptador_lista_caja_naps = new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_caja_naps);
                        sp_cbo_cajas_naps.setAdapter(adaptador_lista_caja_naps);

                        // This preselects the box already stored on the order by matching its
                        // Codigo. If nothing matches, the spinner keeps its first item.
                        if(!datos_orden.getIdCajaNap().isEmpty()){
                            try {
                                for (int i = 0; i < lista_caja_naps.size(); i++) {
                                    if (datos_orden.getIdCajaNap().equals(lista__clase_caja_naps.get(i).getId())) {
                                        sp_cbo_cajas_naps.setSelection(i);
                                        break;
                                    }
                                }
                            }catch (Throwable t){
                                Log.i(TAG,"Error 1H seleccion idcaja naps");
                            }
                        }
                        // The listener is attached after the adapter and any preselection. Spinner
                        // reports its current item on layout, so the initial or preselected box
                        // also loads its ports.
                        sp_cbo_cajas_naps.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                id_caja_nap = lista__clase_caja_naps.get(position).getId();
                                Log.d(TAG, id_caja_nap);
                                // Every box selection asks for that box's ports again. The port
                                // lists are replaced, not merged.
                                ir_buscar_lista_puerto_Naps();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        pDialog.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.hide();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        jsonCajaNaps.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonCajaNaps);
    }

    /**
     * Loads the ports of the box in id_caja_nap into the port spinner. Any earlier port list is
     * replaced.
     */
    private void ir_buscar_lista_puerto_Naps() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("Token", Token);
            jsonBody.put("idNap", id_caja_nap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://apios.example/api/ListarPuertosNaps", jsonBody,
                new Response.Listener<JSONObject>() {
                    JSONArray array;
                    JSONObject obj;

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-Puertos Naps-"+response.toString());
                        try {
                            obj = response;
                            int CodRespuesta=obj.getInt("CodRespuesta");
                            if(CodRespuesta==0)
                            {
                                lista__clase_puerto_naps.clear();
                                lista_puerto_naps.clear();
                                array = obj.getJSONArray("arrLista");
                                for (int i = 0; i < array.length(); i++) {
                                    final JSONObject iterator = array.getJSONObject(i);
                                    clase_parametro lstpuertonaps= new clase_parametro(iterator.getString("Codigo"), iterator.getString("DscParametro"));
                                    lista__clase_puerto_naps.add(lstpuertonaps);
                                    lista_puerto_naps.add(iterator.getString("DscParametro"));
                                }
                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }

                        ArrayAdapter<String> adaptador_puerto_naps;

                        adaptador_puerto_naps = new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_puerto_naps);
                        sp_cbo_puerto_naps.setAdapter(adaptador_puerto_naps);
                        sp_cbo_puerto_naps.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                id_puerto_nap = lista__clase_puerto_naps.get(position).getId();
                                Log.d(TAG, id_puerto_nap);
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
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);
    }

    public void close_caja_naps_panel(View view) {
        flag_caja_nap = false;
        lay_det_caja_nap.setVisibility(View.GONE);
    }
    public void ir_Guardar_caja_nap(View view) {
        // Both ids come only from spinner selections. "0" counts as the placeholder, so the panel
        // stays open until a real box and port are chosen.
        if(id_caja_nap.equals("0")){
            Toast.makeText(this.getApplicationContext(), "Debes seleccionar una caja NAP", Toast.LENGTH_LONG).show();
        }
        else if(id_puerto_nap.equals("0")){
            Toast.makeText(this.getApplicationContext(), "Debes seleccionar un puerto NAP", Toast.LENGTH_LONG).show();
        }
        else{
            // The choice is only stored on datos_orden here; no request is sent from this method.
            datos_orden.setIdCajaNap(id_caja_nap);
            datos_orden.setIdPuertoNap(id_puerto_nap);
            flag_caja_nap = false;
            lay_det_caja_nap.setVisibility(View.GONE);
        }
    }

    public void close_nadie_atendio_panel(View view) {
        flag_nadie = false;
        lay_det_ord_coment_ausente.setVisibility(View.GONE);
    }
    /**
     * Hides the panel, then posts the GPS read to the main looper. The report is sent only with a
     * usable fix, otherwise the user is prompted.
     */
    public void ir_nadie_atendio2(View view) {
        lay_det_ord_coment_ausente.setVisibility(View.GONE);

        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                TrackGPS gps = new TrackGPS(Detalles_Orden.this);
                // Check if GPS enabled
                if (gps.canGetLocation()) {
                    Log.e(TAG, "latitude"+gps.getLatitude());
                    Log.e(TAG, "longitud"+gps.getLongitude());
                    Log.e(TAG, "Accuracy"+gps.getAccuracy());

                    // Readings with an accuracy value of 100 or more are rejected and the user is
                    // asked to retry. Only readings below it are sent.
                    if(gps.getAccuracy()<100) {
                        enviar_nadie_atendio(gps.getLatitude(), gps.getLongitude(),gps.getAccuracy());
                    }
                    else{
                        Toast.makeText(getApplicationContext(), "Intente de nuevo, la precision no es suficiente, busque mejor señal del GPS", Toast.LENGTH_LONG).show();
                    }
                } else {
                    gps.showSettingsAlert();
                }
            }
        });
    }

    public void ir_open_Observar_Orden(View view) {
        flag_observar=true;
        lay_comentario_observar_orden.setVisibility(View.VISIBLE);
    }

    public void close_observar_orden_panel(View view) {
        flag_observar = false;
        lay_comentario_observar_orden.setVisibility(View.GONE);
    }

    public void ir_open_page_view(View view) {
        // The key is IdOS, ".0.", the order's technician, the part of the stored token before its
        // first "-", then ".2". For example, IdOS 1234, technician "T1" and token "ab-cd" give
        // "1234.0.T1.ab.2".
        String[] mResult = preferences.getString("Token").split("-");
        String strCadenaEnviar=String.valueOf(IdOS) +".0."+datos_orden.getTecnico()+"."+mResult[0]+".2";
        myWebView.loadUrl("https://accesorios.example/DescargoTecnicoAccesorio.aspx?key="+strCadenaEnviar);
        // The page view reuses flag_observar as its open marker, and close_page_view clears it.
        flag_observar = true;
        lay_page_view.setVisibility(View.VISIBLE);
    }

    public void close_page_view(View view) {
        flag_observar = false;
        lay_page_view.setVisibility(View.GONE);
    }

    /**
     * Hides the panel and posts the submission so it runs after this click returns.
     */
    public void ir_Guardar_observar_orden(View view) {
        lay_comentario_observar_orden.setVisibility(View.GONE);

        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                enviar_ObservacionOrden();
            }
        });
    }

    public void ir_btn_cerrar_full(View view) {
        orden_imagen_fullview.setVisibility(View.GONE);
    }

    /**
     * This acts only while bandera_costo_adicional is false, and the comparison unboxes it, so the
     * field must be set beforehand. "Si" marks the cost as confirmed and calls ir_btn_guardar
     * again with the stored vistaBtn. "No" leaves it unconfirmed.
     */
    public void validar_costo_anexo(){
        Log.e(TAG, "entro a validar_costo_anexo");
        if (bandera_costo_adicional == false) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("costo del anexo se marco como 0");
            builder.setMessage("¿Esta seguro que el costo del anexo adicional es cero (0)?")
                    .setCancelable(false)
                    .setPositiveButton("Si",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    bandera = true;
                                    bandera_costo_adicional=true;
                                    bandera_no_mostrar_msg=false;
                                    ir_btn_guardar(vistaBtn);
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    bandera_costo_adicional = false;
                                    bandera_no_mostrar_msg=false;
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
            // The key listener consumes every key by returning true. Only back reacts: it leaves
            // the cost unconfirmed and closes the dialog.
            alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        bandera_costo_adicional = false;
                        alert.dismiss();
                    }
                    return true;
                }
            });
            Log.i(TAG, "termino validar costo anexo");
        }
    }
    public void ir_fotografiar(View view) {
        final CharSequence[] items = {"Ver Imagen", "Cargar de la galeria", "Tomar Foto","Remover imagen","Cancelar"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Fotografia del Abonado");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int item) {
                if (item == 1) {
                    //Galeria
                    arg0.dismiss();
                }else if(item==0){
                    //Ver Full screen
                    arg0.dismiss();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // Back on this menu finishes the whole activity, not only the dialog, and every key is
        // consumed.
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    alert.dismiss();
                }
                return true;
            }
        });
        Log.i(TAG,"ir Fotografiar");
    }
}
