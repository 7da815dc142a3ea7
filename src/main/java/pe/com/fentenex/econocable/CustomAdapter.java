/*
 * Binds a list of service orders to list rows, reusing each row's looked-up views through a holder
 * kept in the row's tag. Each row shows the order's type, number, client, subscriber number and
 * status, is tinted by status, and enables two action buttons from the order's indicator strings;
 * those buttons open the equipment screen or the order detail screen, passing order fields as
 * intent extras. A third button opens a dialog with visit count, assignment number, reference,
 * observation and phone, from which the user can call the client or record a "nobody answered"
 * visit. Recording reads a GPS fix, posts it with the comment and token to the backend, and on
 * success raises the visit count in both the dialog and the data set. The dialog, GPS reader,
 * keyboard handling and request all use the activity given to setParentActivity, and the request
 * body carries the value given to setToken.
 */
package pe.com.fentenex.econocable;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import library.OrdernesServicio;
import library.TrackGPS;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAdapter extends ArrayAdapter<OrdernesServicio> {

    private static String TAG ="mylog_" + CustomAdapter.class.getSimpleName();
    /**
     * The same list handed to the ArrayAdapter superclass, so the click handlers can index it with
     * the row position stored in each button's tag.
     */
    private ArrayList<OrdernesServicio> dataSet;
    Context mContext;
    /**
     * Sent as "Token" in the visit request body; null until setToken is called.
     */
    String token ;

    private AppCompatActivity parentActivity;

    public void setParentActivity(AppCompatActivity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public void setToken(String token){
        this.token = token;
    }

    // View lookup cache
    private static class ViewHolder {
        /**
         * Views found once when a row is inflated and reused whenever the list recycles that row.
         */
        TextView  txtNombre,txtTipoOrden,txtDireccion,txtnumero,txtestado;
        Button btn_ind1,btn_ind2;
        View fila_ordenes_main;
        int state;

        ImageView btn_infoMenu;
    }



    /**
     * The layout id given to the superclass is the same one getView inflates itself.
     */
    public CustomAdapter(ArrayList<OrdernesServicio> data, Context context) {
        super(context, R.layout.fila_lista_ordenes, data);
        this.dataSet = data;
        this.mContext=context;

    }

    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        OrdernesServicio item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // A new row is inflated with attachToRoot false because the list view adds the row itself;
        // its holder goes into the tag for later reuse.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.fila_lista_ordenes, parent, false);
            viewHolder.txtNombre = (TextView) convertView.findViewById(R.id.lista_ordenes_nombre);
            viewHolder.txtTipoOrden = (TextView) convertView.findViewById(R.id.lista_ordenes_tv_tipo);
            viewHolder.txtDireccion = (TextView) convertView.findViewById(R.id.lista_ordenes_tv_direccion);
            viewHolder.txtnumero = (TextView) convertView.findViewById(R.id.lista_ordenes_numero_abonado);
            viewHolder.txtestado = (TextView) convertView.findViewById(R.id.lista_ordenes_tv_estado);
            viewHolder.fila_ordenes_main =  convertView.findViewById(R.id.fila_ordenes_main);
            viewHolder.btn_ind1 =  convertView.findViewById(R.id.btn_activar);
            viewHolder.btn_ind2 =  convertView.findViewById(R.id.btn_descargar);
            viewHolder.btn_infoMenu = convertView.findViewById(R.id.info_menu);

            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps the texts, colour and button state of the item it last showed,
            // so every one of them is set again below for the current item.
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }


        lastPosition = position;
        viewHolder.txtTipoOrden.setText(item.getType() + " | Orden: " +item.getNumeroOS());
        viewHolder.txtDireccion.setText(item.getCliente_direccion());
        viewHolder.txtNombre.setText(item.getCliente_nombre());
        viewHolder.txtnumero.setText("Abonado: "+item.getOrden_abonado());
        viewHolder.txtestado.setText(item.getOrden_status());

        // Status "DESCARGADA" gets a pink tint, "REGISTRADA" a light blue one and any other status
        // a pale red; these checks are case-sensitive, while the dialog's REGISTRADA check ignores
        // case.
        if(item.getOrden_status().equals("DESCARGADA")){
            viewHolder.fila_ordenes_main.setBackgroundColor(Color.parseColor("#ffdbde"));

        }
        else if(item.getOrden_status().equals("REGISTRADA")){
            viewHolder.fila_ordenes_main.setBackgroundColor(Color.parseColor("#dbf3ff"));
        }
        else{
            viewHolder.fila_ordenes_main.setBackgroundColor(Color.parseColor("#ffeded"));
        }

        // Each button carries its row position, which the listeners read back at click time to
        // pick the order from dataSet.
        viewHolder.btn_ind1.setTag(position);
        viewHolder.btn_ind2.setTag(position);
        viewHolder.btn_infoMenu.setTag(position);

        // An indicator of "0" disables the button; any other value enables it.
        if(item.getIndBtn1().equals("0")){
            viewHolder.btn_ind1.setAlpha(0.9f);
            viewHolder.btn_ind1.setEnabled(false);
        }
        else{
            viewHolder.btn_ind1.setAlpha(100);
            viewHolder.btn_ind1.setEnabled(true);
        }
        if(item.getIndBtn2().equals("0")){
            viewHolder.btn_ind2.setAlpha(0.9f);
            viewHolder.btn_ind2.setEnabled(false);
        }
        else{
            viewHolder.btn_ind2.setAlpha(100);
            viewHolder.btn_ind2.setEnabled(true);
        }


        // Opens the equipment screen; here "Orden_tipo" combines the type and order number.
        // FLAG_ACTIVITY_NEW_TASK lets the start work even when the view's context is not an
        // activity.
        viewHolder.btn_ind1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Integer index= (Integer) v.getTag();
                Intent intent = new Intent(v.getContext(), Lista_Equipos.class);
                intent.putExtra("IdOS", dataSet.get(index).getId());
                intent.putExtra("Orden_tipo", dataSet.get(index).getType() + " | Orden:" +dataSet.get(index).getNumeroOS());
                intent.putExtra("Orden_tipo2", dataSet.get(index).getType());
                intent.putExtra("Orden_estado", dataSet.get(index).getOrden_status());
                intent.putExtra("Orden_direccion", dataSet.get(index).getCliente_direccion());
                intent.putExtra("Orden_nombre", dataSet.get(index).getCliente_nombre());
                intent.putExtra("Orden_telefono", dataSet.get(index).getCliente_telefono());
                intent.putExtra("Orden_dsctarea", dataSet.get(index).getDescription());
                intent.putExtra("Orden_URLimagen", dataSet.get(index).getFoto_url());
                intent.putExtra("tipoOsCode", dataSet.get(index).getCodTipoOrden());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);



                Log.i("==>"," boton 1  index : " + index);
            }
        });
        // Opens the order detail screen; unlike button 1, "Orden_tipo" holds only the type, and
        // the indBtn1 and indBtn3 indicators are passed on.
        viewHolder.btn_ind2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Integer index=(Integer) v.getTag();
                Intent intent = new Intent(v.getContext(), Detalles_Orden.class);
                intent.putExtra("IdOS", dataSet.get(index).getId());
                intent.putExtra("Orden_tipo", dataSet.get(index).getType());
                intent.putExtra("Orden_estado", dataSet.get(index).getOrden_status());
                intent.putExtra("Orden_direccion", dataSet.get(index).getCliente_direccion());
                intent.putExtra("Orden_nombre", dataSet.get(index).getCliente_nombre());
                intent.putExtra("Orden_telefono", dataSet.get(index).getCliente_telefono());
                intent.putExtra("Orden_dsctarea", dataSet.get(index).getDescription());
                intent.putExtra("Orden_URLimagen", dataSet.get(index).getFoto_url());
                intent.putExtra("indBtn1", dataSet.get(index).getIndBtn1());
                intent.putExtra("indBtn3", dataSet.get(index).getIndBtn3());
                intent.putExtra("tipoOsCode", dataSet.get(index).getCodTipoOrden());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);


                Log.i("==>"," boton 2  index : " + index);
            }
        });

        /*****************************Dialog****************************************************/
        final Integer numVisitas=item.getNumVisitas();
        // The literal text "null" for reference or assignment number is shown as a single space.
        // These values, phone and observation are captured when the row is bound, while id and
        // status are read from dataSet when the dialog opens.
        String  ref = (!"null".equals(item.getReferencia_direccion_destino()))?  item.getReferencia_direccion_destino():" ";
        final String telefono=item.getCliente_telefono();
        String  numAsig = (!"null".equals(item.getNumAsig()))? item.getNumAsig():" ";
        final String observacion= item.getDescription();
        viewHolder.btn_infoMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final  Integer index= (Integer) v.getTag();
                final Integer id =dataSet.get(index).getId();
                final String estado =dataSet.get(index).getOrden_status();
                try {
                    // A fresh dialog is built on each click; any exception while building it is
                    // logged and no dialog is shown.
                    final Dialog dialog = new Dialog(parentActivity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    dialog.setContentView(R.layout.dialog_orden);

                    TextView num_visitas = (TextView) dialog.findViewById(R.id.num_visitas);
                    num_visitas.setText(numVisitas.toString());
                    TextView num_asig = (TextView) dialog.findViewById(R.id.num_asignación);
                    num_asig.setText(numAsig);
                    TextView dialog_referencia = (TextView) dialog.findViewById(R.id.dialog_referencia);
                    dialog_referencia.setText(ref);
                    TextView dialog_observacion = (TextView) dialog.findViewById(R.id.dialog_observacion);
                    dialog_observacion.setText(observacion);
                    TextView dialog_telefono = (TextView) dialog.findViewById(R.id.dialog_telefono);
                    dialog_telefono.setText(telefono);
                    ImageView callbtn = (ImageView) dialog.findViewById(R.id.callbtn);
                    callbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Log.i(TAG, "llamar");
                                Log.i(TAG, "telefono" +telefono);
                                // Numbers under five characters count as absent, so only a toast
                                // is shown; for example "1234" is refused and "987654321" is
                                // dialled.
                                if (telefono.length()<5){
                                    Toast.makeText(mContext, "No tiene un numero de teléfono definido", Toast.LENGTH_LONG).show();
                                }
                                else {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    callIntent.setData(Uri.parse("tel:" + telefono));
                                    // Without the CALL_PHONE permission the handler returns here,
                                    // so no call is placed and the dialog stays open.
                                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    mContext.startActivity(callIntent);
                                }
                                // Reached after either the toast or a started call, closing the
                                // dialog in both cases.
                                dialog.dismiss();
                            } catch (Exception e) {
                                Log.e("==>", e.getMessage());
                            }

                        }
                    });

                    final LinearLayout detalle_orden_estado = (LinearLayout) dialog.findViewById(R.id.detalle_orden_estado);
                    final LinearLayout lay_det_ord_coment_ausente_dialog = (LinearLayout) dialog.findViewById(R.id.lay_det_ord_coment_ausente_dialog);
                    final EditText et_comentario_ausente_dialog = (EditText) dialog.findViewById(R.id.et_comentario_ausente_dialog);
                    Button orden_btn_registro_visita_dialog = (Button) dialog.findViewById(R.id.orden_btn_registro_visita_dialog);
                    Button executeNadieAtendio_volver_dialog = (Button) dialog.findViewById(R.id.executeNadieAtendio_volver_dialog);
                    // Only orders whose status is REGISTRADA, in any case, can record a visit; for
                    // others the button is hidden.
                    if(!estado.equalsIgnoreCase("REGISTRADA")){
                        orden_btn_registro_visita_dialog.setVisibility(View.GONE);
                    }
                    // Swaps the order detail panel for the comment panel.
                    orden_btn_registro_visita_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detalle_orden_estado.setVisibility(View.GONE);
                            lay_det_ord_coment_ausente_dialog.setVisibility(View.VISIBLE);
                        }
                    });
                    // Returns to the detail panel and hides the keyboard opened for the comment
                    // field.
                    executeNadieAtendio_volver_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detalle_orden_estado.setVisibility(View.VISIBLE);
                            lay_det_ord_coment_ausente_dialog.setVisibility(View.GONE);
                            InputMethodManager inputManager = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(et_comentario_ausente_dialog.getWindowToken(), 0);
                        }
                    });

                    Button executeNadieAtendio_dialog = (Button) dialog.findViewById(R.id.executeNadieAtendio_dialog);

                    executeNadieAtendio_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty comment stops the send; a comment of only spaces still
                            // passes.
                            if(et_comentario_ausente_dialog.getText().toString().isEmpty()){
                                Toast.makeText(parentActivity, "Debe poner un comentario.", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The GPS read is posted to the main looper, so it runs after the
                            // current click has finished being handled.
                            Handler handler = new Handler(Looper.getMainLooper());

                            handler.post(new Runnable() {
                                public void run() {
                                    TrackGPS gps = new TrackGPS(parentActivity);
                                    if (gps.canGetLocation()) {
                                        Log.e(TAG, "latitude" + gps.getLatitude());
                                        Log.e(TAG, "longitud" + gps.getLongitude());
                                        Log.e(TAG, "Accuracy" + gps.getAccuracy());
                                        // Only fixes with accuracy below 100.0 are sent: 35.0 goes
                                        // to the server, while 100.0 or 120.0 asks the user to try
                                        // again.
                                        if(gps.getAccuracy()<100.0) {
                                            enviar_nadie_atendio(gps.getLatitude(),gps.getLongitude(),gps.getAccuracy(),token,id,et_comentario_ausente_dialog,detalle_orden_estado,lay_det_ord_coment_ausente_dialog,num_visitas,index);
                                        }else{
                                            Toast.makeText(parentActivity, "Intente de nuevo, la precision no es suficiente, busque mejor señal del GPS", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        // Shown when no location can be obtained, so the user can
                                        // turn location on.
                                        gps.showSettingsAlert();
                                    }
                                }
                            });

                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    Log.e("==>", e.getMessage());
                }
            }

        });
        // Order type codes "005" and "033", in any case, label button 1 "Retirar"; every other
        // code shows "Activar Equipo".
        String item_deCod = item.getCodTipoOrden();
        if (item_deCod.equalsIgnoreCase("005") || item_deCod.equalsIgnoreCase("033")){
            viewHolder.btn_ind1.setText("Retirar");
        } else {
            viewHolder.btn_ind1.setText("Activar Equipo");
        }

        return result;
    }


    /**
     * Posts one visit and, on a success code, restores the detail panel, clears the comment and
     * raises the visit count; index must still point at the same order in dataSet.
     */
    private void enviar_nadie_atendio(final Double latitud, final Double longitud, final Double Precision, String token, final Integer idOs, final EditText comentario, final LinearLayout detalle_orden_estado, final LinearLayout lay_det_ord_coment_ausente_dialog, final TextView num_vistas,final Integer index) {
        final ProgressDialog pDialog = new ProgressDialog(parentActivity);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // Keys must match what the server reads. If a put fails, the exception is only printed,
        // and the partly filled body is still sent.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("Token", token);
            jsonBody.put("idOs", idOs);
            jsonBody.put("Latitud",latitud);
            jsonBody.put("Longitud", longitud);
            jsonBody.put("Precision", Precision);
            jsonBody.put("Comentario", comentario.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // the token is left out of the log
        Log.d(TAG, "GuardaVisitaServicio idOs: " + idOs);
        // The host comes from BuildConfig.BASE_URL.
        String url = BuildConfig.BASE_URL + "/api/GuardaVisitaServicio";
        JsonObjectRequest resquest = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // the response is already constructed as a JSONObject!
                        Log.d(TAG, response.toString());
                        pDialog.hide();
                        try {
                            // CodRespuesta 0 means the visit was saved; any other code shows an
                            // error toast. A missing key raises JSONException, which is only
                            // printed.
                            int respuesta = response.getInt("CodRespuesta");

                            if (respuesta==0){

                                detalle_orden_estado.setVisibility(View.VISIBLE);
                                lay_det_ord_coment_ausente_dialog.setVisibility(View.GONE);

                                InputMethodManager inputManager = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(comentario.getWindowToken(), 0);

                                comentario.setText("");
                                // The count is taken from the dialog text, so "3" becomes 4. The
                                // new value is written to the dialog and to the order, and
                                // notifyDataSetChanged redraws the rows.
                                Integer n=Integer.valueOf(num_vistas.getText().toString())+1;
                                num_vistas.setText(n.toString());
                                dataSet.get(index).setNumVisitas(n);
                                CustomAdapter.this.notifyDataSetChanged();
                                Toast.makeText(mContext, "Datos Guardados con Exito", Toast.LENGTH_SHORT).show();
                            }else {
                                Log.e(TAG,"Error1000");

                                Toast.makeText(mContext, "Error Guardando informacion", Toast.LENGTH_SHORT).show();
                            }
                            pDialog.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // hide the progress dialog
                pDialog.hide();
            }
        });
        Context context= parentActivity;
        // Each send goes through the app's one request queue.
        RequestQueue queue = MySingleton.getInstance(context).getRequestQueue();
        // Each attempt waits up to 10000 ms, using Volley's default retry count and backoff
        // multiplier.
        resquest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(resquest);

    }



}
