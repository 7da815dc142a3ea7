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
import library.clase_motivo_reclamo;
import library.clase_plano;
import library.clase_ruta;
import library.clase_sector;
import library.clase_tecnico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one service order. Plano, sector and ruta form a cascade: picking a plano loads its
 * sectors, and picking a sector loads its routes. Técnico and motivo de reclamo are loaded on
 * their own. Each spinner shows the names from a list, and the matching ids come from a parallel
 * list of objects.
 */
public class Detalles_Orden extends AppCompatActivity {

    private static String TAG = "mylog_DetallesOrden" ;

    String IdFilial;
    String Token;
    OrdernesServicio datos_orden;
    /**
     * Stays null until a técnico is matched from datos_orden or picked by the user.
     */
    Integer id_tecnico_elegido;

    Spinner sp_orden_datos_direccion_plano_destino;
    Spinner sp_orden_datos_motivo_reclamo;
    Spinner sp_orden_datos_ruta_direccion_destino;
    Spinner sp_orden_datos_sector_direccion_destino;
    Spinner sp_orden_datos_tecnico_ejecutor;

    /**
     * Each name list and its clase_* list must keep the same length and order. Spinner position i
     * indexes the object list to get the id.
     */
    ArrayList<String> lista_planos;
    ArrayList<String> lista_sectores;
    ArrayList<String> lista_rutas;
    ArrayList<String> lista_tecnico;
    ArrayList<String> lista_reclamo;
    ArrayList<clase_plano> lista_clase_plano;
    ArrayList<clase_sector> lista_clase_sector;
    ArrayList<clase_ruta> lista_clase_ruta;
    ArrayList<clase_tecnico> lista_clase_tecnico;
    ArrayList<clase_motivo_reclamo> lista_clase_reclamo;

    //Variables Direccion Destino
    String id_elegido_plano;
    String id_elegido_sector;
    String id_elegido_ruta;

    String id_motivo_reclamo_elegido;

    /**
     * Loads the planos of filial IdFilial. It then preselects the order's plano and wires the
     * spinner so a selection loads that plano's sectors.
     */
    private void ir_buscar_lista_plano() {
        Log.d(TAG, "https://api.ordenes.example/api/ListarPlano");
        JSONObject parametros = new JSONObject();
        try {
            // With org.json, putting a null value removes the key. If Token or IdFilial is still
            // null, the request goes out without that field.
            parametros.put("Token", Token);

            parametros.put("Id", IdFilial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, parametros.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.ordenes.example/api/ListarPlano", parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-plano-" + response.toString());

                        try {
                            // A missing CodRespuesta throws and skips the rebuild. A non-zero code
                            // also keeps the lists as they were. In both cases the adapter below
                            // is still rebuilt from the old contents.
                            if (response.getInt("CodRespuesta") == 0) {
                                // The lists are cleared before parsing. A JSONException partway
                                // through leaves only the items read so far.
                                lista_clase_plano.clear();
                                lista_planos.clear();
                                Log.i(TAG, String.valueOf(response));
                                JSONArray json = response.getJSONArray("arrPlanos");

                                for(int i=0; i < json.length(); i++)
                                {
                                    JSONObject item = json.getJSONObject(i);
                                    // Both idPlano and Nombre are read before either list is
                                    // appended. A bad item therefore throws without leaving the
                                    // two lists out of step.
                                    clase_plano plano = new clase_plano(item.getString("idPlano"), item.getString("Nombre"));
                                    lista_clase_plano.add(plano);
                                    lista_planos.add(item.getString("Nombre"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The adapter is set even when the request reported an error, so the
                        // spinner shows whatever the lists hold, possibly nothing.
                        sp_orden_datos_direccion_plano_destino.setAdapter(new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_planos));
                        try {
                            // Preselects the order's current plano. id_elegido_plano is only
                            // written on a match; with no match it keeps its previous value until
                            // the user picks one.
                            for (int j = 0; j < lista_planos.size(); j++) {
                                Log.e(TAG, "lista_clase_plano.get(j).getId():"+ lista_clase_plano.get(j).getId());
                                Log.e(TAG, "datos_orden.getPlano_destino():"+ datos_orden.getPlano_destino());
                                if (datos_orden.getPlano_destino().equals(lista_clase_plano.get(j).getId())) {
                                    sp_orden_datos_direccion_plano_destino.setSelection(j);
                                    id_elegido_plano = datos_orden.getPlano_destino();
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            Log.i(TAG, "Error 1H lista_planos");
                        }
                        //Al elegir un plano se cargan sus sectores
                        sp_orden_datos_direccion_plano_destino.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                // i is valid for lista_clase_plano because the adapter was built
                                // from lista_planos, which has the same length.
                                Log.i(TAG, "id_elegido_plano elegido: " + lista_clase_plano.get(i).getId());
                                id_elegido_plano = lista_clase_plano.get(i).getId();

                                ir_buscar_lista_sector(lista_clase_plano.get(i).getId());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }

                        });


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);

        // With Volley's default of one retry and a backoff multiplier of 1, the first try waits 10
        // s and the retry waits 10 + 10×1 = 20 s. That gives about 30 s before onErrorResponse
        // runs.
        int MY_SOCKET_TIMEOUT_MS = 10000;
        request.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add it to the RequestQueue
        mRequestQueue.add(request);
    }

    /**
     * Reloads sectors for idPlano. This runs every time a plano is selected, including the initial
     * preselection. The new adapter makes the spinner report a selection again, which cascades
     * into the route load.
     */
    private void ir_buscar_lista_sector(String idPlano) {

        JSONObject parametros = new JSONObject();
        try {
            parametros.put("Token", Token);
            parametros.put("Id", idPlano);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, parametros.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.ordenes.example/api/ListarSector", parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-sector-" + response.toString());

                        try {
                            if (response.getInt("CodRespuesta") == 0) {
                                lista_sectores.clear();
                                lista_clase_sector.clear();
                                Log.i(TAG, String.valueOf(response));
                                JSONArray json = response.getJSONArray("arrSector");

                                for(int i=0; i < json.length(); i++)
                                {
                                    JSONObject item = json.getJSONObject(i);
                                    clase_sector sector = new clase_sector(item.getString("idSector"), item.getString("Nombre"));
                                    lista_clase_sector.add(sector);
                                    lista_sectores.add(item.getString("Nombre"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sp_orden_datos_sector_direccion_destino.setAdapter(new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_sectores));
                        try {
                            for (int j = 0; j < lista_sectores.size(); j++) {
                                // Matching always uses the order's stored sector, even after the
                                // user changes plano. If the new plano has no such sector,
                                // id_elegido_sector is left as it was.
                                if (datos_orden.getSector_direccion_destino().equals(lista_clase_sector.get(j).getId())) {
                                    sp_orden_datos_sector_direccion_destino.setSelection(j);
                                    id_elegido_sector = datos_orden.getSector_direccion_destino();
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            Log.i(TAG, "Error 1H lista_sectores");
                        }
                        //Al elegir un sector se cargan sus rutas
                        sp_orden_datos_sector_direccion_destino.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Log.i(TAG, String.valueOf(lista_clase_sector.get(i).getId()));
                                id_elegido_sector = lista_clase_sector.get(i).getId();
                                //Buscar Ruta
                                ir_buscar_lista_ruta(lista_clase_sector.get(i).getId());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);

        int MY_SOCKET_TIMEOUT_MS = 10000;
        request.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add it to the RequestQueue
        mRequestQueue.add(request);
    }

    /**
     * Loads routes for idSector. This is the end of the cascade: selecting a route only records
     * its id.
     */
    private void ir_buscar_lista_ruta(String idSector) {

        JSONObject parametros = new JSONObject();
        try {
            parametros.put("Token", Token);
            parametros.put("Id", idSector);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, parametros.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.ordenes.example/api/ListarRuta", parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                        try {
                            if (response.getInt("CodRespuesta") == 0) {
                                lista_rutas.clear();
                                lista_clase_ruta.clear();
                                Log.i(TAG, String.valueOf(response));
                                JSONArray json = response.getJSONArray("arrRutas");

                                for(int i=0; i < json.length(); i++)
                                {
                                    JSONObject item = json.getJSONObject(i);
                                    clase_ruta ruta = new clase_ruta(item.getString("idRuta"), item.getString("Nombre"));
                                    lista_clase_ruta.add(ruta);
                                    lista_rutas.add(item.getString("Nombre"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sp_orden_datos_ruta_direccion_destino.setAdapter(new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_rutas));
                        try {
                            for (int j = 0; j < lista_rutas.size(); j++) {
                                // As with sectors, only a route matching the order's stored route
                                // is preselected.
                                if (datos_orden.getRuta_direccion_destino().equals(lista_clase_ruta.get(j).getId())) {
                                    sp_orden_datos_ruta_direccion_destino.setSelection(j);
                                    id_elegido_ruta = datos_orden.getRuta_direccion_destino();
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            Log.i(TAG, "Error 1H lista_rutas");
                        }
                        //Guardar la ruta elegida
                        sp_orden_datos_ruta_direccion_destino.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Log.i(TAG, String.valueOf(lista_clase_ruta.get(i).getId()));
                                id_elegido_ruta = lista_clase_ruta.get(i).getId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);

        int MY_SOCKET_TIMEOUT_MS = 10000;
        request.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add it to the RequestQueue
        mRequestQueue.add(request);
    }

    /**
     * Loads the técnicos of the filial and preselects the one assigned to the order.
     */
    private void ir_buscar_lista_tecnico() {
        JSONObject params = new JSONObject();
        try {
            // The keys here are "token" and "IdFilial", not "Token" and "Id" as in the other
            // lookups. JSON keys are case-sensitive.
            params.put("token", Token);
            params.put("IdFilial", IdFilial);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        Log.d(TAG, "Json Enviar para buscar tecnico: " + params.toString());

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.ordenes.example/api/ListarTecnicos", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-tecnico-" + response.toString());
                        try {
                            if (response.getInt("CodRespuesta") == 0) {
                                lista_tecnico.clear();
                                lista_clase_tecnico.clear();
                                Log.i(TAG, String.valueOf(response));
                                JSONArray json = response.getJSONArray("arrTecnicos");
                                for(int i=0; i < json.length(); i++)
                                {
                                    JSONObject item = json.getJSONObject(i);
                                    // The técnico id is read as an int, unlike the string ids of
                                    // the other lists. A non-numeric idTecnico throws and aborts
                                    // the rest of the parse.
                                    clase_tecnico tecnico = new clase_tecnico(item.getInt("idTecnico"), item.getString("Nombres"));
                                    lista_clase_tecnico.add(tecnico);
                                    lista_tecnico.add(item.getString("Nombres"));
                                }
                                Log.i(TAG, "error en buscar el index del tecnico");
                            }

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        sp_orden_datos_tecnico_ejecutor.setAdapter(new ArrayAdapter<String>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_tecnico));
                        try {
                            for (int j = 0; j < lista_tecnico.size(); j++) {
                                // Compared as ints by value. A null getTecnico() throws here and
                                // is caught below, leaving id_tecnico_elegido unset.
                                if (lista_clase_tecnico.get(j).getId() == datos_orden.getTecnico().intValue()) {
                                    sp_orden_datos_tecnico_ejecutor.setSelection(j);
                                    id_tecnico_elegido = datos_orden.getTecnico();
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            Log.i(TAG, "Error 1H lista_tecnico");
                        }
                        sp_orden_datos_tecnico_ejecutor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Log.i(TAG, String.valueOf(lista_clase_tecnico.get(i).getId()));
                                id_tecnico_elegido = lista_clase_tecnico.get(i).getId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        int MY_SOCKET_TIMEOUT_MS = 10000;
        request.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add it to the RequestQueue
        mRequestQueue.add(request);
    }

    /**
     * Loads the complaint reasons. idTipOS must be non-null because equals is called on it. Type
     * "034" uses a different endpoint and also chains a causes lookup on selection.
     */
    private void ir_buscar_lista_motivo_reclamo(final String idTipOS) {
        String ListarMotivoReclamo;
        if (idTipOS.equals("034")){//INDEPENDIENTE
            ListarMotivoReclamo = "https://api.ordenes.example/api/ListarParametrosIndependiente";
        }else {
            ListarMotivoReclamo = "https://api.ordenes.example/api/ListarMotivoReclamo";
        }
        JSONObject parametros = new JSONObject();
        try {
            parametros.put("Token", Token);
            // Only type "034" sends the extra "ID" field. Other types send just the token.
            if (idTipOS.equals("034")) {
                parametros.put("ID", "129");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, parametros.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ListarMotivoReclamo, parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "-motivo reclamo-" + response.toString());

                        try {
                            if (response.getInt("CodRespuesta") == 0) {
                                lista_reclamo.clear();
                                lista_clase_reclamo.clear();
                                Log.i(TAG, String.valueOf(response));
                                // Both endpoints are parsed the same way: arrLista items with
                                // Codigo as id and DscParametro as name.
                                JSONArray json = response.getJSONArray("arrLista");

                                for(int i=0; i < json.length(); i++)
                                {
                                    JSONObject item = json.getJSONObject(i);
                                    clase_motivo_reclamo motivo = new clase_motivo_reclamo(item.getString("Codigo"), item.getString("DscParametro"));
                                    lista_clase_reclamo.add(motivo);
                                    lista_reclamo.add(item.getString("DscParametro"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sp_orden_datos_motivo_reclamo.setAdapter(new ArrayAdapter<>(Detalles_Orden.this, android.R.layout.simple_spinner_dropdown_item, lista_reclamo));
                        try {
                            // Codes are compared as strings, so a code must match exactly, leading
                            // zeros included.
                            for (int j = 0; j < lista_clase_reclamo.size(); j++) {
                                Log.e(TAG,"datos_orden.getMotivo_reclamo"+datos_orden.getMotivo_reclamo());
                                Log.e(TAG,"lista_clase_reclamo.get(j).getId()"+lista_clase_reclamo.get(j).getId());
                                if (lista_clase_reclamo.get(j).getId().equals(datos_orden.getMotivo_reclamo())) {
                                    sp_orden_datos_motivo_reclamo.setSelection(j);
                                    id_motivo_reclamo_elegido = datos_orden.getMotivo_reclamo();
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            Log.i(TAG, "Error 1H lista_rutas");
                        }
                        //Guardar el motivo de reclamo elegido
                        sp_orden_datos_motivo_reclamo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Log.i(TAG, String.valueOf(lista_clase_reclamo.get(i).getId()));
                                id_motivo_reclamo_elegido = lista_clase_reclamo.get(i).getId();


                                // For type "034", each selection, including the initial
                                // preselection, requests the causes for the chosen reason code.
                                if (idTipOS.equals("034")) {//INDEPENDIENTE
                                    ir_buscar_lista_causas("000", lista_clase_reclamo.get(i).getId() ,idTipOS);
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);

        int MY_SOCKET_TIMEOUT_MS = 10000;
        request.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add it to the RequestQueue
        mRequestQueue.add(request);
    }
}
