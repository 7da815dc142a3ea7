package pe.com.fentenex.econocable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import java.util.ArrayList;

import library.OrdernesServicio;
import library.clase_causas;
import library.clase_lugar_averia;
import library.clase_otros_motivos_averia;
import library.clase_solucion;
import library.clase_subcausas;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for an order's detail spinners. Lugar de avería drives causas, and causas drives
 * subcausas and, except for type 059, solución. Otros motivos is loaded on its own. Each level's
 * chosen id is kept in a matching *_elegido field.
 */
public class Detalles_Orden extends AppCompatActivity {

    private static String TAG = "mylog_DetallesOrden";
    String Token;
    OrdernesServicio datos_orden;

    Spinner sp_orden_datos_causas;
    Spinner sp_orden_datos_lugar_averia;
    Spinner sp_orden_datos_motivos_averia;
    Spinner sp_orden_datos_solucion;
    Spinner sp_orden_datos_subcausas;

    /**
     * Each label list backs a spinner adapter and sits index-for-index with the lista_clase_* list
     * below. Spinner positions are used as indexes into the latter.
     */
    ArrayList<String> lista_lugar_averia;
    ArrayList<String> lista_causas;
    ArrayList<String> lista_subcausas;
    ArrayList<String> lista_soluciones;
    ArrayList<String> lista_motivos_averia;

    ArrayList<clase_lugar_averia> lista_clase_lugar_averia;
    ArrayList<clase_causas> lista_clase_causas;
    ArrayList<clase_subcausas> lista_clase_subcausas;
    ArrayList<clase_solucion> lista_clase_solucion;
    ArrayList<clase_otros_motivos_averia> lista_clase_motivos_averia;

    /**
     * Set from the stored order when it matches a loaded row, then overwritten on each spinner
     * selection. Null until one of those happens.
     */
    String id_lugar_averia_elegido;
    String id_causas_elegido;
    String id_subcausas_elegido;
    String id_solucion_elegido;
    String id_otros_motivos_averia_elegido;

    /**
     * Loads the lugar-averia parameter list and fills its spinner. idTipOS is not sent here; it is
     * carried into the causas request started on each selection.
     */
    private void ir_buscar_lista_lugar_reclamo(final String idTipOS) {
        JSONObject parametros = new JSONObject();
        try {
            parametros.put("Token", Token);
            parametros.put("ID", "876");
        } catch (
                JSONException e) {
            e.printStackTrace();
        }

        String url_de_ide = "https://api.servicio.example/api/ListarParametrosIndependiente";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url_de_ide, parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-lugar averia-" + response.toString());

                        JSONObject jsonObjectResponse = null;
                        JSONArray jsonArrayLista;
                        try {
                            jsonObjectResponse = response;
                            if (jsonObjectResponse.getInt("CodRespuesta") == 0) {

                                // Both lists are cleared only when CodRespuesta is 0. Any other
                                // code keeps the previous entries, and the adapter below is
                                // rebuilt from them.
                                lista_lugar_averia.clear();
                                lista_clase_lugar_averia.clear();
                                jsonArrayLista = jsonObjectResponse.getJSONArray("arrLista");
                                for (int i = 0; i < jsonArrayLista.length(); i++) {
                                    JSONObject obj = jsonArrayLista.getJSONObject(i);
                                    // The object and its label are added in the same iteration, so
                                    // list index equals spinner position. A JSONException ends the
                                    // loop with both lists still the same length, because the
                                    // label was already read once in the constructor.
                                    clase_lugar_averia objeto_LV = new clase_lugar_averia(obj.getString("Codigo"), obj.getString("DscParametro"));

                                    lista_clase_lugar_averia.add(objeto_LV);
                                    lista_lugar_averia.add(obj.getString("DscParametro"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e(TAG, "LugarAveriaGuardado=> " + datos_orden.getlugar_averia());
                        ArrayAdapter<String> adaptador_spinner = new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_lugar_averia);

                        sp_orden_datos_lugar_averia.setAdapter(adaptador_spinner);

                        // Preselect the row whose id equals the stored value. If nothing matches,
                        // the spinner stays on row 0 and id_lugar_averia_elegido is left for the
                        // listener to set. A null getId() throws inside equals and is caught here.
                        try {
                            for (int j = 0; j < lista_clase_lugar_averia.size(); j++) {
                                if (lista_clase_lugar_averia.get(j).getId().equals(datos_orden.getlugar_averia())) {
                                    sp_orden_datos_lugar_averia.setSelection(j);
                                    id_lugar_averia_elegido = datos_orden.getlugar_averia();
                                    break;
                                }

                            }

                        } catch (Throwable t) {
                            Log.i(TAG, "Error 1H lugar averia");
                        }

                        // The listener is attached after setSelection, but a Spinner reports its
                        // selection after layout. So it still fires for the preselected row (or
                        // row 0) and starts the causas request. Each response installs a new
                        // listener that replaces the old one.
                        sp_orden_datos_lugar_averia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes lista_clase_lugar_averia, which only holds
                                // while it stays aligned with lista_lugar_averia in the adapter.
                                String id_lugaraveria = lista_clase_lugar_averia.get(position).getId();
                                id_lugar_averia_elegido = id_lugaraveria;
                                Log.e(TAG, "LugarAveriaSeleccionado=> " + id_lugar_averia_elegido);

                                // "000" is passed as the parent id. It is sent only in the 034
                                // branch of the causas request.
                                ir_buscar_lista_causas(id_lugaraveria, "000", idTipOS);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged. The spinner keeps its previous adapter and the
                        // next level is not requested.
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                });
        // Each call builds its own RequestQueue. Volley delivers responses on the main thread,
        // which lets the listeners update the spinners directly.
        RequestQueue MyRequestQueue = Volley.newRequestQueue(this);
        // Timeout 10000 ms, one retry, multiplier 1. Volley adds the timeout times the multiplier
        // to itself on retry, so the second attempt waits 20000 ms and a request can take about 30
        // s before the error listener runs.
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
        MyRequestQueue.add(req);
    }

    /**
     * Loads causas for the chosen lugar. id_padre is sent only for type 034. id_lugar_averia and
     * the order id are sent only for 008 or 059 on version v2.
     */
    private void ir_buscar_lista_causas(final String id_lugar_averia, final String id_padre, final String idTipOS) {

        Log.e(TAG, "LlamoCausa=> " + id_lugar_averia);

        String url = "";

        // The URL chosen here and the parameters chosen below test the same conditions and must
        // change together. The last branch sends only the token.
        if (idTipOS.equals("034")){

            url = "https://api.servicio.example/api/ListarParametrosDependiente";

        }else if((idTipOS.equals("008") || idTipOS.equals("059")) && datos_orden.getVersionId().equalsIgnoreCase("v2") ){

            url = "https://api.servicio.example/api/ListarParametrosDependiente2";

        }else {

            url = "https://api.servicio.example/api/ListarCausaReclamo";

        }

        final String fUrl = url;

        JSONObject parametros = new JSONObject();
        try {
            parametros.put("Token", Token);

            if (idTipOS.equals("034")){
                parametros.put("ID1", "142");
                parametros.put("ID2", id_padre);
            }else if((idTipOS.equals("008") || idTipOS.equals("059")) && datos_orden.getVersionId().equalsIgnoreCase("v2")){
                parametros.put("ID1", "126");
                parametros.put("ID2", id_lugar_averia);
                parametros.put("ID3", datos_orden.getId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // keep the token out of the log
        Object token_log = parametros.remove("Token");
        Log.d(" CAUSAS=> ", parametros.toString());
        try {
            // Put the token back before the request is built, because JsonObjectRequest turns the
            // body into its request string in its constructor. putOpt skips a null value, so a
            // token that was never added stays absent.
            parametros.putOpt("Token", token_log);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, fUrl, parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-respuesta causas -" + response.toString());

                        JSONObject jsonObjectResponse = null;
                        JSONArray jsonArrayLista;
                        try {
                            jsonObjectResponse = response;
                            if (jsonObjectResponse.getInt("CodRespuesta") == 0) {

                                lista_causas.clear();
                                lista_clase_causas.clear();
                                Log.i(TAG, String.valueOf(response));
                                jsonArrayLista = jsonObjectResponse.getJSONArray("arrLista");
                                for (int i = 0; i < jsonArrayLista.length(); i++) {
                                    JSONObject obj = jsonArrayLista.getJSONObject(i);
                                    clase_causas objeto_LV = new clase_causas(obj.getString("Codigo"), obj.getString("DscParametro"));

                                    lista_clase_causas.add(objeto_LV);
                                    lista_causas.add(obj.getString("DscParametro"));

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ArrayAdapter<String> adaptador_spinner = new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_causas);

                        sp_orden_datos_causas.setAdapter(adaptador_spinner);

                        try {

                            // The loop is bounded by lista_causas but indexes lista_clase_causas.
                            // Both are filled in the same loop, so their sizes match.
                            for (int j = 0; j < lista_causas.size(); j++) {
                                Log.e(TAG,"datos_orden.getDatos_causas" + datos_orden.getDatos_causas());
                                Log.e(TAG,"lista_clase_causas.get(j).getId()" + lista_clase_causas.get(j).getId());
                                if (lista_clase_causas.get(j).getId().equals(datos_orden.getDatos_causas())) {
                                    sp_orden_datos_causas.setSelection(j);
                                    id_causas_elegido = datos_orden.getDatos_causas();
                                    break;
                                }
                            }



                        } catch (Throwable t) {
                            Log.i(TAG, "Error 1H lista_causas");
                        }



                        sp_orden_datos_causas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i(TAG, String.valueOf(lista_clase_causas.get(position).getId()));
                                id_causas_elegido = lista_clase_causas.get(position).getId();

                                ir_buscar_lista_subcausas(lista_clase_causas.get(position).getId(), idTipOS);
                                // For type 059 no solution request is started here, so the
                                // solution spinner keeps whatever it last held.
                                if (!idTipOS.equals("059")) {
                                    // The selected causa id is passed as the solution request's
                                    // parent id.
                                    ir_buscar_lista_solucion(lista_clase_causas.get(position).getId(), idTipOS);
                                }


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                });
        // add it to the RequestQueue
        RequestQueue MyRequestQueue = Volley.newRequestQueue(this);
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
        MyRequestQueue.add(req);

    }

    /**
     * Loads subcausas for a causa id. Type 034 uses ID1/ID2, every other type sends "Id".
     * Selecting a subcausa only records its id and starts no further request.
     */
    private void ir_buscar_lista_subcausas(final String id_causas, String idTipOS) {

        String url = "";

        if (idTipOS.equals("034")){
            url = "https://api.servicio.example/api/ListarParametrosDependiente";
        }else{
            url = "https://api.servicio.example/api/ListarSubCausaReclamo";
        }

        final String fUrl = url;

        JSONObject parametros = new JSONObject();
        try {

            parametros.put("Token", Token);

            if (idTipOS.equals("034")){
                parametros.put("ID1", "143");
                parametros.put("ID2", id_causas);
            }else{
                parametros.put("Id", id_causas);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // keep the token out of the log
        Object token_log = parametros.remove("Token");
        Log.d("SUBCAUSAS=> " , parametros.toString());
        try {
            parametros.putOpt("Token", token_log);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, fUrl, parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-subcausas-" + response.toString());

                        JSONObject jsonObjectResponse = null;
                        JSONArray jsonArrayLista;
                        try {
                            jsonObjectResponse = response;
                            if (jsonObjectResponse.getInt("CodRespuesta") == 0) {

                                lista_subcausas.clear();
                                lista_clase_subcausas.clear();
                                Log.i(TAG, String.valueOf(response));
                                jsonArrayLista = jsonObjectResponse.getJSONArray("arrLista");
                                for (int i = 0; i < jsonArrayLista.length(); i++) {
                                    JSONObject obj = jsonArrayLista.getJSONObject(i);
                                    clase_subcausas objeto_LV = new clase_subcausas(obj.getString("Codigo"),
                                            obj.getString("DscParametro"));

                                    lista_clase_subcausas.add(objeto_LV);
                                    lista_subcausas.add(obj.getString("DscParametro"));

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ArrayAdapter<String> adaptador_spinner = new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_subcausas);
                        sp_orden_datos_subcausas.setAdapter(adaptador_spinner);

                        try {
                            for (int j = 0; j < lista_subcausas.size(); j++) {
                                if (lista_clase_subcausas.get(j).getId().equals(datos_orden.getDatos_subcausas())) {
                                    sp_orden_datos_subcausas.setSelection(j);
                                    id_subcausas_elegido = datos_orden.getDatos_subcausas();
                                    break;
                                }
                            }

                        } catch (Throwable t) {
                            Log.i(TAG, "Error 1H lista_subcausas");
                        }

                        sp_orden_datos_subcausas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i(TAG, String.valueOf(lista_clase_subcausas.get(position).getId()));
                                id_subcausas_elegido = lista_clase_subcausas.get(position).getId();

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                });
        // add it to the RequestQueue
        RequestQueue MyRequestQueue = Volley.newRequestQueue(this);
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
        MyRequestQueue.add(req);

    }

    /**
     * Loads the solution list for a parent id. Types 034 and 059 send ID1/ID2 (059 also sends
     * ID3), and other types send "Id". Selecting a row only records its id.
     */
    private void ir_buscar_lista_solucion(final String id_subcausas, String idTipOS) {
        String url = "";

        if (idTipOS.equals("034")){
            url = "https://api.servicio.example/api/ListarParametrosDependiente";
        }else if(idTipOS.equals("059")){
            url = "https://api.servicio.example/api/ListarParametrosDependiente2";
        }else{
            url = "https://api.servicio.example/api/ListarSolucionReclamo";
        }

        final String fUrl = url;

        JSONObject parametros = new JSONObject();
        try {

            parametros.put("Token", Token);

            if (idTipOS.equals("034")){
                parametros.put("ID1", "184");
                parametros.put("ID2", id_subcausas);
            }else if(idTipOS.equals("059")){
                parametros.put("ID1", "136");
                parametros.put("ID2", id_subcausas);
                parametros.put("ID3", "");
            }else {
                parametros.put("Id", id_subcausas);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // keep the token out of the log
        Object token_log = parametros.remove("Token");
        Log.d(TAG , parametros.toString());
        try {
            parametros.putOpt("Token", token_log);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, fUrl, parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-solucion-" + response.toString());

                        JSONObject jsonObjectResponse = null;
                        JSONArray jsonArrayLista;
                        try {
                            jsonObjectResponse = response;
                            if (jsonObjectResponse.getInt("CodRespuesta") == 0) {

                                lista_soluciones.clear();
                                lista_clase_solucion.clear();
                                Log.i(TAG, String.valueOf(response));
                                jsonArrayLista = jsonObjectResponse.getJSONArray("arrLista");
                                for (int i = 0; i < jsonArrayLista.length(); i++) {
                                    JSONObject obj = jsonArrayLista.getJSONObject(i);
                                    clase_solucion objeto_LV = new clase_solucion(obj.getString("Codigo"),
                                            obj.getString("DscParametro"));

                                    lista_clase_solucion.add(objeto_LV);
                                    lista_soluciones.add(obj.getString("DscParametro"));

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ArrayAdapter<String> adaptador_spinner = new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_soluciones);
                        sp_orden_datos_solucion.setAdapter(adaptador_spinner);


                        try {
                            for (int j = 0; j < lista_soluciones.size(); j++) {
                                if (lista_clase_solucion.get(j).getId().equals(datos_orden.getDatos_solucion())) {
                                    sp_orden_datos_solucion.setSelection(j);
                                    id_solucion_elegido = datos_orden.getDatos_solucion();
                                    break;
                                }

                            }

                        } catch (Throwable t) {
                            Log.i(TAG, "Error 1H lista_soluciones");
                        }


                        sp_orden_datos_solucion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i(TAG, String.valueOf(lista_clase_solucion.get(position).getId()));
                                id_solucion_elegido = lista_clase_solucion.get(position).getId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                });
        // add it to the RequestQueue
        RequestQueue MyRequestQueue = Volley.newRequestQueue(this);
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
        MyRequestQueue.add(req);

    }

    /**
     * Loads the otros-motivos list with only the token in the body, and preselects the stored
     * motivo when present.
     */
    private void ir_buscar_lista_otros_motivos_averia(Boolean estado_motivos) {

        String fUrl = "https://api.servicio.example/api/ListarMotivosOtros";
        // Unboxing throws NullPointerException for a null argument before any request is sent.
        estado_motivos.booleanValue();

        JSONObject parametros = new JSONObject();
        try {
            parametros.put("Token", Token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // keep the token out of the log
        Object token_log = parametros.remove("Token");
        Log.d(TAG , parametros.toString());
        try {
            parametros.putOpt("Token", token_log);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, fUrl, parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-otros motivos averia-" + response.toString());

                        JSONObject jsonObjectResponse = null;
                        JSONArray jsonArrayLista;
                        try {
                            jsonObjectResponse = response;
                            if (jsonObjectResponse.getInt("CodRespuesta") == 0) {

                                lista_motivos_averia.clear();
                                lista_clase_motivos_averia.clear();
                                Log.i(TAG, String.valueOf(response));
                                jsonArrayLista = jsonObjectResponse.getJSONArray("arrLista");
                                for (int i = 0; i < jsonArrayLista.length(); i++) {
                                    JSONObject obj = jsonArrayLista.getJSONObject(i);
                                    clase_otros_motivos_averia objeto_LV = new clase_otros_motivos_averia(obj.getString("Codigo"),
                                            obj.getString("DscParametro"));

                                    lista_clase_motivos_averia.add(objeto_LV);
                                    lista_motivos_averia.add(obj.getString("DscParametro"));

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ArrayAdapter<String> adaptador_spinner = new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_motivos_averia);
                        sp_orden_datos_motivos_averia.setAdapter(adaptador_spinner);

                        try {
                            // If getMotivos_averia() is null, equals returns false for every row
                            // and the spinner stays on row 0.
                            Log.e(TAG,"spinner res" + datos_orden.getMotivos_averia());
                            for (int j = 0; j < lista_clase_motivos_averia.size(); j++) {
                                if (lista_clase_motivos_averia.get(j).getId().equals(datos_orden.getMotivos_averia())) {
                                    sp_orden_datos_motivos_averia.setSelection(j);
                                    id_otros_motivos_averia_elegido = datos_orden.getMotivos_averia();
                                    break;
                                }

                            }

                        } catch (Throwable t) {
                            Log.i(TAG, "Error 1H lista_motivos_averia");
                        }

                        sp_orden_datos_motivos_averia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i(TAG, String.valueOf(lista_clase_motivos_averia.get(position).getId()));
                                id_otros_motivos_averia_elegido = lista_clase_motivos_averia.get(position).getId();

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                });
        // add it to the RequestQueue
        RequestQueue MyRequestQueue = Volley.newRequestQueue(this);
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
        MyRequestQueue.add(req);

    }
}
