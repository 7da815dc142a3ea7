package pe.com.fentenex.econocable;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import library.OrdernesServicio;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity shows one service order. ir_buscar_orden posts the token and IdOS, copies the
 * returned Item into an OrdernesServicio, fills the form, and enables or dims the action buttons
 * from per-order flags in the same Item.
 */
public class Detalles_Orden extends AppCompatActivity {

    OrdernesServicio datos_orden;
    private static String TAG="mylog_DetallesOrden";
    SecurePreferences preferences;
    Button btn_matUsad, btn_matRecup, orden_btn_registro_observacion, btn_activar, btn_accesorios, btn_derivar_orden,btn_caja_nap;
    ImageView imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7,imageView8;
    String url_foto1, url_foto2, url_foto3, url_foto4, url_foto5, url_foto6, url_foto7, url_foto8;
    Boolean esTraslado;
    String Orden_nombre;
    String Orden_telefono;
    /**
     * This is the order id sent in the request body, so it must be set before ir_buscar_orden
     * runs.
     */
    int IdOS;
    TextView tv_orden_detalle_estado,
            tv_orden_datos_hora_inicio, tv_orden_datos_hora_fin, et_orden_datos_costo_adicional,
            orden_datos_tarifa_television,orden_datos_tarifa_internet,orden_datos_tarifa_otros,
            tv_orden_datos_traslado;
    EditText et_orden_datos_numero_direccion_domicilio_destino,et_orden_datos_referencia_direccion_destino, et_orden_datos_observacion_tecnico;
    TextView tv_orden_datos_nombre,tv_orden_datos_direccion, tv_orden_datos_num_orden, tv_orden_datos_tipo_orden,tv_orden_datos_documento,tv_orden_datos_fecha_rx, tv_orden_datos_hora_rx, tv_orden_datos_fecha_inicio;
    TextView tv_orden_datos_observacion_orden;
    EditText et_orden_datos_tap,et_orden_datos_caja, et_orden_datos_poste, et_orden_datos_tecnologia, et_orden_datos_num_disp;
    EditText et_area_escalado, et_orden_datos_espec_motivo, et_orden_datos_comentarios, et_orden_datos_otros_motivos_ot, et_orden_datos_motivos_otros_servicios,et_orden_datos_anexos_principales,et_orden_datos_anexos_adicionales;
    TextView tv_orden_datos_abonado,tv_orden_txt_anexos_principales, tv_orden_txt_anexos_adicionales, tv_orden_datos_referencia;
    String id_area_escalado_elegido;


    /**
     * This method fetches order IdOS and fills the screen from it. Volley delivers the response on
     * the main thread, so the listener may touch views directly. Every field is read in its own
     * try, so one missing or malformed key only logs and leaves that property unset.
     */
    private void ir_buscar_orden() {
        ProgressDialog progressDialog_vta = new ProgressDialog(this);
        Log.e(TAG, "ir_buscar_orden");
        // JOB ENCUENTRA LOS DATOS EN SERVER REMOTO
        JSONObject json = new JSONObject();

        try {
            // If the stored token is null, JSONObject.put removes the key, so the body then
            // carries only Id.
            json.put("Token", preferences.getString("Token"));
            json.put("Id", IdOS);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.d(TAG + "L_O", json.toString());

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, "https://apios.example/api/ListarOrdenDescargada", json,
                new Response.Listener<JSONObject>() {

                    // obj and item are fields of the listener, so the outer catch below can log
                    // the whole response that failed.
                    JSONObject obj;
                    JSONObject item;

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                        try {
                            obj=response;

                            try{
                                // Only a CodRespuesta of exactly "0" fills datos_orden. Any other
                                // code skips to the view-filling steps below. Those then show what
                                // datos_orden held from an earlier response, or, if it is still
                                // null, each step throws and only logs.
                                if(obj.getString("CodRespuesta").equals("0")){
                                    item = obj.getJSONObject("Item");
                                    Log.e(TAG, String.valueOf(item.get("IdOS")));
                                    // A new object is built for each successful response. A key
                                    // missing from Item leaves its property at whatever a fresh
                                    // OrdernesServicio starts with, since each read failure is
                                    // only logged.
                                    datos_orden = new OrdernesServicio();
                                    datos_orden.setId(item.getInt("IdOS"));
                                    // Name and phone come from this activity's fields, set before
                                    // the request, and not from the response.
                                    datos_orden.setCliente_nombre( Orden_nombre);
                                    datos_orden.setCliente_telefono( Orden_telefono);
                                    Log.e(TAG, String.valueOf(item.get("IdOS")));
                                    // AQUI SE DEBEN EXTRAER LOS DATOS DEL JSON recibido
                                    try{
                                        // If IndEditable is missing or not an integer, getInt
                                        // throws, so the flag is not stored and f_desactivar is
                                        // not called.
                                        datos_orden.setEditable(item.getInt("IndEditable"));
                                        if (item.getInt("IndEditable")==0){
                                            Log.i(TAG, "No es editable");
                                            // f_desactivar runs before the seven button flags
                                            // below. Each flag then sets its button's enabled
                                            // state and alpha explicitly, so for those seven
                                            // buttons the flags have the last word.
                                            f_desactivar();
                                        }
                                    } catch (Throwable e){
                                        Log.i(TAG, "Error encontrando Editable");
                                    }
                                    try{
                                        // Every button flag works the same way. A value of 0 dims
                                        // the button to half opacity and disables it; any other
                                        // integer restores full opacity and enables it. A missing
                                        // or non-numeric key leaves the button in its earlier
                                        // state. org.json's getInt also accepts numeric strings
                                        // such as "0".
                                        if (item.getInt("IndBtnMatRecup")==0){
                                            btn_matRecup.setAlpha((float) 0.5);
                                            btn_matRecup.setEnabled(false);
                                        } else {
                                            btn_matRecup.setAlpha((float) 1.0);
                                            btn_matRecup.setEnabled(true);
                                        }
                                    }catch(Throwable e){
                                        Log.e(TAG, "Error encontrando IndBtnMatRecup", e);
                                    }
                                    try{
                                        if (item.getInt("IndBtnMatUsad")==0){
                                            btn_matUsad.setAlpha((float) 0.5);
                                            btn_matUsad.setEnabled(false);
                                        } else {
                                            btn_matUsad.setAlpha((float) 1.0);
                                            btn_matUsad.setEnabled(true);
                                        }
                                    } catch (Throwable e){
                                        Log.e(TAG, "Error encontrando IndBtnMatUsad", e);
                                    }

                                    try{
                                        // The key is "IntBtnObservar", with Int where the other
                                        // flags use Ind. Keep it character for character when
                                        // editing.
                                        if (item.getInt("IntBtnObservar")==0){
                                            orden_btn_registro_observacion.setAlpha((float) 0.5);
                                            orden_btn_registro_observacion.setEnabled(false);
                                        } else {
                                            orden_btn_registro_observacion.setAlpha((float) 1.0);
                                            orden_btn_registro_observacion.setEnabled(true);
                                        }
                                    } catch (Throwable e){
                                        Log.e(TAG, "Error encontrando IntBtnObservar", e);
                                    }

                                    try{
                                        if (item.getInt("IndBtnEquipos")==0){
                                            btn_activar.setAlpha((float) 0.5);
                                            btn_activar.setEnabled(false);
                                        } else {
                                            btn_activar.setAlpha((float) 1.0);
                                            btn_activar.setEnabled(true);
                                        }
                                    } catch (Throwable e){
                                        Log.e(TAG, "Error encontrando IndBtnEquipos", e);
                                    }

                                    try{
                                        if (item.getInt("IndBtnAccesorios")==0){
                                            btn_accesorios.setAlpha((float) 0.5);
                                            btn_accesorios.setEnabled(false);
                                        } else {
                                            btn_accesorios.setAlpha((float) 1.0);
                                            btn_accesorios.setEnabled(true);
                                        }
                                    } catch (Throwable e){
                                        Log.e(TAG, "Error encontrando IndBtnAccesorios", e);
                                    }

                                    try{
                                        if (item.getInt("IndBtnDerivarOrden")==0){
                                            btn_derivar_orden.setAlpha((float) 0.5);
                                            btn_derivar_orden.setEnabled(false);
                                        } else {
                                            btn_derivar_orden.setAlpha((float) 1.0);
                                            btn_derivar_orden.setEnabled(true);
                                        }
                                    } catch (Throwable e){
                                        Log.e(TAG, "Error encontrando IndBtnDerivarOrden", e);
                                    }
                                    try{
                                        if (item.getInt("IndBtnCajaNap")==0){
                                            btn_caja_nap.setAlpha((float) 0.5);
                                            btn_caja_nap.setEnabled(false);
                                        } else {
                                            btn_caja_nap.setAlpha((float) 1.0);
                                            btn_caja_nap.setEnabled(true);
                                        }
                                    } catch (Throwable e){
                                        Log.e(TAG, "Error encontrando IndBtnCajaNap", e);
                                    }


                                    try {
                                        datos_orden.setType(item.getString("OrdenTipo"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1A OrdenTipo");
                                    };
                                    // PrecioAnexos is read as a string and then parsed, so a JSON
                                    // number and a numeric string both work: 12.5 and "12.5" each
                                    // give 12.5. An empty or non-numeric value throws in the
                                    // second log line, before the setter, so the price stays
                                    // unset.
                                    try {
                                        Log.e(TAG, "precio adicionales:" + item.getString("PrecioAnexos"));
                                        Log.e(TAG, "precio adicionales:" + Double.valueOf(item.getString("PrecioAnexos")));
                                        datos_orden.setPrecio_anexo(Double.valueOf(item.getString("PrecioAnexos")));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1A PrecioAnexos");
                                    };
                                    try {
                                        datos_orden.setTypeId(item.getString("CodTipoOrden"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1A CodTipoOrden");
                                    };

                                    try {
                                        datos_orden.setNumeroOS(item.getInt("NumeroOS"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1A NumeroOS");
                                    };
                                    try {
                                        // On any failure, latitude and longitude still get a
                                        // value, 0.0. Precision below has no fallback and stays
                                        // unset when its read fails.
                                        datos_orden.setCliente_lat(Double.valueOf(item.getString("Latitud")));
                                    }catch (Throwable e){
                                        datos_orden.setCliente_lat(0.0);
                                        Log.i(TAG, "Error 1A Latitud");
                                    };
                                    try {
                                        datos_orden.setCliente_lng(Double.valueOf(item.getString("Longitud")));
                                    }catch (Throwable e){
                                        datos_orden.setCliente_lng(0.0);
                                        Log.i(TAG, "Error 1A Longitud");
                                    };
                                    try {
                                        datos_orden.setCliente_precision(Double.valueOf(item.getString("Precision")));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1A Precision");
                                    };
                                    try {
                                        // Only a value longer than 8 characters replaces the shown
                                        // date. An empty string or a short placeholder keeps the
                                        // view's current text. A missing key throws before the log
                                        // line below.
                                        if (item.getString("FechaEjecucion").length()>8) {
                                            tv_orden_datos_fecha_inicio.setText(item.getString("FechaEjecucion"));
                                        };
                                        Log.e(TAG,"Fecha de ejecuccion recibida es :" + item.getString("FechaEjecucion"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1B FechaEjecucion");
                                    };
                                    try {
                                        Log.i(TAG,"Hora inicio recibida " + item.getString("HoraInicio"));
                                        // Only 5 or more characters are shown, so a value like
                                        // "08:30" passes while "" or "0" keeps the current text.
                                        // HoraFin below follows the same rule.
                                        if (item.getString("HoraInicio").length()>4) {
                                            tv_orden_datos_hora_inicio.setText(item.getString("HoraInicio"));
                                        };
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1B HoraInicio");
                                    };
                                    try {
                                        Log.i(TAG,"Hora HoraFin recibida " + item.getString("HoraFin"));
                                        if (item.getString("HoraFin").length()>4) {
                                            tv_orden_datos_hora_fin.setText(item.getString("HoraFin"));
                                        };
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1B HoraFin");
                                    };
                                    try {
                                        datos_orden.setObservacion_tecnico(item.getString("ObservacionTecnico"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1C ObservacionTecnico");
                                    };
                                    try {
                                        datos_orden.setAnexos_principales(   item.getString("AnexosPrincipales"));
                                        Log.e(TAG, "Anexos principales: " + item.getString("AnexosPrincipales"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1C AnexosPrincipales");
                                    };
                                    try {
                                        datos_orden.setAnexos_adicionales(   item.getString("AnexosAdicionales"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1C AnexosAdicionales");
                                    };
                                    try {
                                        datos_orden.setReferencia_direccion_destino(   item.getString("ReferenciaDireccionDestino"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1C ReferenciaDireccionDestino");
                                    };
                                    try {
                                        datos_orden.setOrden_tecnologia(item.getString("Tecnologia"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1C Tecnologia");
                                    };
                                    try {
                                        datos_orden.setTap( item.getString("Tap"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1C Tap");
                                    };
                                    try {
                                        datos_orden.setPoste(item.getString("Poste"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1C Poste");
                                    };
                                    try {
                                        datos_orden.setCaja(item.getString("Caja"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1C Caja");
                                    };

                                    try {
                                        datos_orden.setMotivo_reclamo(item.getString("MotivoReclamo"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1D MotivoReclamo");
                                    };
                                    try {
                                        datos_orden.setlugar_averia(item.getString("LugarAveria"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1D LugarAveria");
                                    };
                                    try {
                                        datos_orden.setDatos_causas(item.getString("Causa"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1D Causa");
                                    };
                                    try {
                                        datos_orden.setDatos_subcausas(item.getString("Subcausa"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1D Subcausa");
                                    };
                                    try {
                                        datos_orden.setDatos_solucion(item.getString("Solucion"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1D Solucion");
                                    };
                                    try {
                                        datos_orden.setDatos_espec_motivos(item.getString("EspecifReclamos"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1D EspecifReclamos");
                                    };
                                    try {
                                        datos_orden.setCasa_destino(item.getString("NumCasaDestino"));
                                        Log.i(TAG, "NumCasaDestino recibida es: " +item.getString("NumCasaDestino"));
                                        Log.i(TAG, "NumCasaDestino recibida 2 es: " +   datos_orden.getCasa_destino());
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1D NumCasaDestino");
                                    };

                                    try {
                                        datos_orden.setMotivos_averia( item.getString("MotivoOtros"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E MotivoOtros");
                                    };
                                    try {
                                        datos_orden.setMotivos_otros_servicios( item.getString("EspecifOtros"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E EspecifOtros");
                                    };
                                    try {
                                        datos_orden.setOtros_motivos_ot( item.getString("EspecifMotOT"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E EspecifMotOT");
                                    };
                                    try {
                                        datos_orden.setMotivos_ot(item.getString("MotivoOT"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E MotivoOT");
                                    };
                                    try {
                                        datos_orden.setPersonaAtendio(item.getString("PersonaAtendio"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E PersonaAtendio");
                                    };
                                    try {
                                        datos_orden.setOrden_datos_num_disp(item.getString("NumDispositivo"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E NumDispositivo");
                                    };
                                    try {
                                        datos_orden.setTecnico(item.getInt("TecnicoEjecutor"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E TecnicoEjecutor");
                                    };
                                    try {
                                        datos_orden.setComentarios( item.getString("Comentarios"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E Comentarios");
                                    };
                                    try {
                                        datos_orden.setOrden_abonado( item.getString("NumeroAbonado"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E NumeroAbonado");
                                    };
                                    try {
                                        datos_orden.setCliente_documento( item.getString("DocumentoAbonado"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E DocumentoAbonado");
                                    };
                                    try {
                                        datos_orden.setFecha_rx(item.getString("OrdenFechaRX"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E OrdenFechaRX");
                                    };
                                    try {
                                        datos_orden.setHora_rx(item.getString("OrdenHoraRX"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E OrdenHoraRX");
                                    };
                                    try {
                                        datos_orden.setOrden_status(item.getString("OrdenEstado"));
                                        // The status goes both into the model and straight onto
                                        // the header view. Most other fields reach their views
                                        // only in the copy block further down.
                                        tv_orden_detalle_estado.setText(item.getString("OrdenEstado"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E OrdenEstado");
                                    };
                                    try {
                                        datos_orden.setCliente_direccion(item.getString("DireccionAbonado"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E DireccionAbonado");
                                    };
                                    try {
                                        datos_orden.setCliente_referencia(item.getString("ReferenciaAbonado"));
                                        Log.e(TAG, "ReferenciaAbonado es: " +   datos_orden.getCliente_referencia());
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E ReferenciaAbonado");
                                    };
                                    try {
                                        datos_orden.setOrden_observacion(item.getString("Observaciones"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E Observaciones");
                                    };
                                    try {
                                        datos_orden.setPlano_destino(item.getString("DireccionPlanoDestino"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E DireccionPlanoDestino");
                                    };
                                    try {
                                        datos_orden.setSector_direccion_destino(item.getString("SectorDireccionDestino"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E SectorDireccionDestino");
                                    };
                                    try {
                                        datos_orden.setRuta_direccion_destino(item.getString("RutaDireccionDestino"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E RutaDireccionDestino");
                                    };
                                    try {
                                        datos_orden.setOrden_traslado(item.getInt("Traslado"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E Traslado");
                                    };
                                    try {
                                        datos_orden.setAnexosPInst(item.getInt("AnexosPInst"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E AnexosPInst");
                                    };
                                    try {
                                        datos_orden.setAnexosAInst(    item.getInt("AnexosAInst"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E AnexosAInst");
                                    };
                                    try {
                                        datos_orden.setcod_area_escalado(item.getString("cod_area_escalado"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E cod_area_escalado");
                                    };
                                    try {
                                        datos_orden.setdsc_area_escalado(item.getString("dsc_area_escalado"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E dsc_area_escalado");
                                    };


                                    try {
                                        datos_orden.setVersionId(item.getString("VersionId"));
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E VersionId");
                                    };

                                    // The eight photo keys are read in order before any image is
                                    // touched. If one is missing, getString throws and the catch
                                    // skips every invalidate and load, so no thumbnail changes.
                                    // The url_foto fields before the failing key already hold new
                                    // values, and those after it keep the previous ones.
                                    try {
                                        url_foto1=item.getString("foto1");
                                        url_foto2=item.getString("foto2");
                                        url_foto3=item.getString("foto3");
                                        url_foto4=item.getString("foto4");
                                        url_foto5=item.getString("foto5");
                                        url_foto6=item.getString("foto6");
                                        url_foto7=item.getString("foto7");
                                        url_foto8=item.getString("foto8");
                                        // Dropping each URL from Picasso's memory cache before
                                        // loading makes a photo replaced under the same URL show
                                        // its new content instead of the cached bitmap.
                                        Picasso.get().invalidate(url_foto1);
                                        Picasso.get().invalidate(url_foto2);
                                        Picasso.get().invalidate(url_foto3);
                                        Picasso.get().invalidate(url_foto4);
                                        Picasso.get().invalidate(url_foto5);
                                        Picasso.get().invalidate(url_foto6);
                                        Picasso.get().invalidate(url_foto7);
                                        Picasso.get().invalidate(url_foto8);
                                        // Only a URL of 2 or more characters is loaded. An empty
                                        // or one-character value leaves the ImageView as it was.
                                        if(url_foto1.length()>1) {
                                            Picasso.get()
                                                    .load(url_foto1)
                                                    .resize(100, 100)
                                                    .centerInside()
                                                    .error(R.drawable.logo_fentenex)
                                                    .into(imageView1);
                                        }
                                        if(url_foto2.length()>1) {
                                            Picasso.get()
                                                    .load(url_foto2)
                                                    .resize(100, 100)
                                                    .centerInside()
                                                    .error(R.drawable.logo_fentenex)
                                                    .into(imageView2);
                                        }
                                        if(url_foto3.length()>1) {
                                            Picasso.get()
                                                    .load(url_foto3)
                                                    .resize(100, 100)
                                                    .centerInside()
                                                    .error(R.drawable.logo_fentenex)
                                                    .into(imageView3);
                                        }
                                        if(url_foto4.length()>1) {
                                            Picasso.get()
                                                    .load(url_foto4)
                                                    .resize(100, 100)
                                                    .centerInside()
                                                    .error(R.drawable.logo_fentenex)
                                                    .into(imageView4);
                                        }
                                        if(url_foto5.length()>1) {
                                            Picasso.get()
                                                    .load(url_foto5)
                                                    .resize(100, 100)
                                                    .centerInside()
                                                    .error(R.drawable.logo_fentenex)
                                                    .into(imageView5);
                                        }
                                        if(url_foto6.length()>1) {
                                            Picasso.get()
                                                    .load(url_foto6)
                                                    .resize(100, 100)
                                                    .centerInside()
                                                    .error(R.drawable.logo_fentenex)
                                                    .into(imageView6);
                                        }
                                        if(url_foto7.length()>1) {
                                            Picasso.get()
                                                    .load(url_foto7)
                                                    .resize(100, 100)
                                                    .centerInside()
                                                    .error(R.drawable.logo_fentenex)
                                                    .into(imageView7);
                                        }
                                        if(url_foto8.length()>1) {
                                            Picasso.get()
                                                    .load(url_foto8)
                                                    .resize(100, 100)
                                                    .centerInside()
                                                    .error(R.drawable.logo_fentenex)
                                                    .into(imageView8);
                                        }
                                    }catch (Throwable e){
                                        Log.i(TAG, "Error 1E fotos");
                                    };



                                    try {
                                        datos_orden.setTarifa_television(item.getString("tarifaTelevision"));
                                    } catch (Throwable e){
                                        Log.i(TAG, "Error 1E tarifaTelevision");
                                    };

                                    try {
                                        datos_orden.setTarifa_internet(item.getString("tarifaInternet"));
                                    } catch (Throwable e){
                                        Log.i(TAG, "Error 1E tarifaInternet");
                                    };

                                    try {
                                        datos_orden.setTarifa_otros(item.getString("tarifaOtros"));
                                    } catch (Throwable e){
                                        Log.i(TAG, "Error 1E tarifaOtros");
                                    };

                                    // The URL is always stored, but buscar_logo is called only
                                    // when it is longer than 5 characters.
                                    try {
                                        datos_orden.setFoto_url(item.getString("UrlImagen"));
                                        if (datos_orden.getFoto_url().length()>5){
                                            buscar_logo(datos_orden.getFoto_url());
                                        }
                                    }catch(Throwable e){
                                        Log.i(TAG, "Error 1E setFoto_url");
                                    }

                                    if(datos_orden.getOrden_status().equals("REGISTRADA")){
                                    } else if(datos_orden.getOrden_status().equals("DESCARGADA")) {
                                    }
                                }
                            } catch (JSONException e) {
                                Log.i(TAG, "Error 1F");
                                e.printStackTrace();
                            }


                            try {
                                tv_orden_datos_nombre.setText(datos_orden.getCliente_nombre());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getCliente_nombre");};

                            try {
                                et_orden_datos_costo_adicional.setText(datos_orden.getPrecio_anexo()+"");
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getCliente_nombre");}; 
                            
                            try {
                                tv_orden_datos_direccion.setText(datos_orden.getCliente_direccion());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getCliente_direccion");};
                            try {
                                tv_orden_datos_num_orden.setText(String.valueOf(datos_orden.getNumeroOS()));
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getNumeroOS");};
                            try {
                                tv_orden_datos_tipo_orden.setText(datos_orden.getType());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getType");};
                            try {
                                tv_orden_datos_observacion_orden.setText(datos_orden.getOrden_observacion());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getOrden_observacion");};
                            try {
                                et_orden_datos_observacion_tecnico.setText(datos_orden.getObservacion_tecnico());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getObservacion_tecnico");};
                            try {
                                et_orden_datos_tap.setText(datos_orden.getTap());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getTap");};
                            try {
                                et_orden_datos_caja.setText(datos_orden.getCaja());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getCaja");};
                            try {
                                et_orden_datos_poste.setText(datos_orden.getPoste());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getPoste");};
                            try {
                                et_orden_datos_tecnologia.setText(datos_orden.getOrden_tecnologia());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getOrden_tecnologia");};
                            try {
                                et_orden_datos_num_disp.setText(datos_orden.getOrden_datos_num_disp() + "");
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getOrden_datos_num_disp");};
                            try {
                                et_orden_datos_espec_motivo.setText(  datos_orden.getDatos_espec_motivos() );
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getDatos_espec_motivos");};
                            try {
                                et_orden_datos_numero_direccion_domicilio_destino.setText(datos_orden.getCasa_destino() + "");
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getCasa_destino");};
                            try {
                                et_orden_datos_referencia_direccion_destino.setText( datos_orden.getReferencia_direccion_destino());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getReferencia_direccion_destino");};
                            try {
                                et_orden_datos_comentarios.setText(datos_orden.getComentarios());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getComentarios");};
                            try {
                                et_orden_datos_otros_motivos_ot.setText(datos_orden.getOtros_motivos_ot());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getOtros_motivos_ot");};
                            try {
                                tv_orden_datos_abonado.setText(datos_orden.getOrden_abonado());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getOrden_abonado");};
                            try {
                                tv_orden_datos_documento.setText(datos_orden.getCliente_documento());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getCliente_documento");};
                            try {
                                tv_orden_datos_fecha_rx.setText(datos_orden.getFecha_rx());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getFecha_rx");};
                            try {
                                tv_orden_datos_hora_rx.setText(datos_orden.getHora_rx());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getHora_rx");};
                            
                            try {
                                et_orden_datos_anexos_principales.setText(datos_orden.getAnexos_principales());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getHora_rx");};
                            try {
                                et_orden_datos_anexos_adicionales.setText(datos_orden.getAnexos_adicionales());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getHora_rx");};
                            
                            try {
                                tv_orden_datos_referencia.setText(datos_orden.getCliente_referencia());
                            } catch (Throwable e) {Log.i(TAG, "Error 1G getCliente_referencia");};
                            try {
                                et_orden_datos_motivos_otros_servicios.setText(datos_orden.getMotivos_otros_servicios());
                            }catch (Throwable e) {Log.i(TAG, "Error 1G getCliente_referencia");};
                            try {
                                orden_datos_tarifa_television.setText(datos_orden.getTarifa_television());
                            }catch (Throwable e) {Log.i(TAG, "Error 1G getTarifa_television");};
                            try {
                                orden_datos_tarifa_internet.setText(datos_orden.getTarifa_internet());
                            }catch (Throwable e) {Log.i(TAG, "Error 1G getTarifa_internet");};
                            try {
                                orden_datos_tarifa_otros.setText(datos_orden.getTarifa_otros());
                            }catch (Throwable e) {Log.i(TAG, "Error 1G getTarifa_otros");};


                            try {
                                // The area code and its description are taken together, so the
                                // chosen id stays paired with the text shown in et_area_escalado.
                                id_area_escalado_elegido=datos_orden.getcod_area_escalado();
                                et_area_escalado.setText(datos_orden.getdsc_area_escalado());

                            }catch (Throwable e) {Log.i(TAG, "Error 1G getTarifa_otros");};


                            // Only 0 and 1 are mapped. Any other value leaves the label and
                            // esTraslado as they were. esTraslado is a Boolean object, so it stays
                            // null until one of these branches runs.
                            try {
                                if (datos_orden.getOrden_traslado()==0 ){
                                    tv_orden_datos_traslado.setText("NO");
                                    esTraslado=false;
                                } else if (datos_orden.getOrden_traslado()==1 ){
                                    tv_orden_datos_traslado.setText("SI");
                                    esTraslado=true;
                                }
                            } catch (Throwable e){
                                Log.i(TAG, "Error 1G getOrden_traslado");
                            }

                            // These two calls run on every response, after the fields are filled
                            // and whatever CodRespuesta was. An exception from either skips the
                            // rest of this block, including ir_switch_tipo_de_orden, and lands in
                            // the outer catch.
                            ir_buscar_lista_tecnico();
                            ir_buscar_lista_persona_atendio();

                            try {
                                // The order type code selects the per-type setup last, after every
                                // view already has its value.
                                ir_switch_tipo_de_orden(datos_orden.getTypeId());
                            } catch (Throwable e){
                                Log.i(TAG, "Error 1G datos_orden.getTypeId");
                            }



                        } catch (Throwable e) {
                            // This catches anything the per-field handlers let through. Execution
                            // then continues to the VersionId check below, which has no guard.
                            e.printStackTrace();
                            Log.e("Error=>", "Error=>", e);
                            Log.e(TAG, "Could not parse malformed JSON 1: \"" + obj + "\"");
                        }
                        // This check runs after the guarded block, whatever CodRespuesta was, so
                        // nothing above catches an exception from it or from buscar_ubicacionSN.
                        // It reads datos_orden, which only a "0" response replaces. A VersionId of
                        // "v2", in any letter case, disables the anexos labels and fields; other
                        // values leave them as they were.
                        if (datos_orden.getVersionId().equalsIgnoreCase("v2")){
                            tv_orden_txt_anexos_principales.setEnabled(false);
                            tv_orden_txt_anexos_adicionales.setEnabled(false);
                            et_orden_datos_anexos_principales.setEnabled(false);
                            et_orden_datos_anexos_adicionales.setEnabled(false);
                        }
                        buscar_ubicacionSN();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error, only a debug log is written, and VolleyLog.d
                        // emits it only when Volley's debug logging is on. The form is not filled
                        // and buscar_ubicacionSN is not called.
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                });
        // A new RequestQueue, with its own dispatcher threads, is built on every call to this
        // method.
        RequestQueue queue = Volley.newRequestQueue(this);
        // A 0 ms initial timeout is passed by Volley's default HTTP stack to HttpURLConnection's
        // connect and read timeouts, where 0 means wait without limit. Max retries 1 with backoff
        // multiplier 1f would keep that same 0 on a retry.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
        queue.add(jsObjRequest);
    }

}
