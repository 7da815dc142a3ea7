package pe.com.fentenex.econocable;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.kyanogen.signatureview.SignatureView;
import java.util.Calendar;

import library.OrdernesServicio;

import pe.com.fentenex.econocable.pageview.WebAppInterface;

/**
 * Shows and edits one service order, identified by the "IdOS" extra. onCreate reads IdFilial and
 * Token from preferences, binds every view, fills in today's date and then calls ir_buscar_orden.
 */
public class Detalles_Orden extends AppCompatActivity {

    private static String TAG = "mylog_DetallesOrden";

    String IdFilial;
    String Token;
    SecurePreferences preferences;

    int IdOS;
    String Orden_nombre;
    String Orden_telefono;

    OrdernesServicio datos_orden;


    TextView tv_orden_detalle_estado;
    TextView tv_orden_datos_tipo_orden, tv_orden_datos_traslado, tv_orden_datos_abonado, tv_orden_datos_nombre, tv_orden_datos_direccion, tv_orden_datos_referencia, tv_orden_datos_fecha_rx, tv_orden_datos_hora_rx, tv_orden_datos_observacion_orden, tv_orden_datos_fecha_inicio, tv_orden_datos_hora_inicio, tv_orden_datos_hora_fin, tv_orden_datos_num_orden, tv_orden_datos_documento;


    TextView tv_orden_txt_abonado, tv_orden_txt_nombre, tv_orden_txt_direccion, tv_orden_txt_fecha_rx,
            tv_orden_txt_hora_rx, tv_orden_txt_fecha_inicio, tv_orden_txt_hora_inicio, tv_orden_txt_hora_final,
            tv_orden_txt_documento;

    /**
     * et_orden_datos_costo_adicional is typed as TextView but is bound to an EditText, so
     * EditText-only methods need a cast.
     */
    TextView tv_orden_txt_costo_adicional, et_orden_datos_costo_adicional;

    TextView tv_orden_txt_anexos_principales, tv_orden_txt_anexos_adicionales;

    TextView tv_orden_txt_direccion_plano_destino;

    TextView tv_orden_txt_num_disp;

    TextView tv_orden_txt_motivo_reclamo, tv_orden_txt_espec_motivo, tv_orden_txt_comentarios;

    TextView tv_orden_txt_lugar_averia;

    TextView tv_orden_txt_causas;

    TextView tv_orden_txt_motivos_otros_servicios,tv_orden_txt_especificaciones_otros_tipos_os,
             tv_orden_txt_motivos_ot;

    TextView orden_datos_tarifa_television, orden_datos_tarifa_internet, orden_datos_tarifa_otros;

    ImageView imagen_full;
    View orden_imagen_fullview;

    EditText et_orden_datos_observacion_tecnico, et_orden_datos_anexos_principales, et_orden_datos_anexos_adicionales;
    EditText et_orden_datos_referencia_direccion_destino,et_orden_datos_espec_motivo,et_orden_datos_comentarios,et_orden_datos_otros_motivos_ot;
    EditText et_orden_datos_numero_direccion_domicilio_destino, et_orden_datos_motivos_otros_servicios,et_orden_datos_num_disp,et_orden_datos_tap,et_orden_datos_tecnologia;
    EditText et_orden_datos_poste, et_orden_datos_caja;
    EditText  et_area_escalado;
    EditText et_comentario_ausente;
    EditText et_comentario_observar_orden;

    ImageView imageView1,imageView2,imageView3,imageView4;
    ImageView imageView5,imageView6,imageView7,imageView8;

    Spinner sp_orden_datos_tecnico_ejecutor,
            sp_orden_datos_direccion_plano_destino,sp_orden_datos_sector_direccion_destino,sp_orden_datos_ruta_direccion_destino,sp_orden_datos_motivo_reclamo,
            sp_orden_datos_lugar_averia,sp_orden_datos_causas,sp_orden_datos_subcausas,sp_orden_datos_solucion ,sp_orden_datos_motivos_averia,
            sp_orden_datos_persona_atendio,sp_orden_datos_motivos_ot;

    Spinner sp_cbo_motivo_derivacion, sp_cbo_cajas_naps, sp_cbo_puerto_naps;

    View lay_det_ord_coment_ausente;
    View lay_comentario_observar_orden;
    View lay_page_view;
    View lay_det_derivar_orden, lay_det_caja_nap;

    WebView myWebView;

    Button detalles_orden_btn_guardar, orden_btn_Fotografiar, btn_accesorios, orden_btn_gps, orden_btn_registro_visita,orden_btn_registro_observacion;
    Button btn_derivar_orden, btn_caja_nap,btn_matRecup,btn_matUsad;
    Button btn_activar;


    Calendar cal;

    /**
     * month_x follows Calendar.MONTH and runs from 0 to 11.
     */
    int month_x;
    int day_x;


    View signaturePanel;
    SignatureView signatureView;


    // 1: fecha, 2: hora de inicio, 3: hora de fin
    public void abrir_fecha(View view){
        showDialog(1);
    }
    /**
     * Dialog ids must match the branches in onCreateDialog: 2 pairs with listener_hora_inicio and
     * 3 with listener_hora_fin.
     */
    public void abrir_hora_inicio(View view){
        showDialog(2);
    }
    public void abrir_hora_fin(View view){
        showDialog(3);
    }

    private String indBtn3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalles__orden);


        // FIRST. GET THE PREFERENCES
        preferences  =   new SecurePreferences(this, "mis_preferencias", "YOUR_SECURE_PREFERENCES_KEY", true);

        // IdFilial and Token are read once per onCreate, so a later change to the preferences is
        // not seen until the activity is created again.
        IdFilial = preferences.getString("IdFilial");
        Log.e(TAG, "IdFilial:" + IdFilial);
        Token = preferences.getString("Token");


        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing.
        IdOS = intent.getIntExtra("IdOS", 0);
        // getStringExtra returns null for a missing extra, so the name, the phone and indBtn3 may
        // be null.
        Orden_nombre = intent.getStringExtra("Orden_nombre");
        Orden_telefono = intent.getStringExtra("Orden_telefono");

        indBtn3 = intent.getStringExtra("indBtn3");

        imagen_full = (ImageView) findViewById(R.id.imagen_full);
        orden_imagen_fullview = (View) findViewById(R.id.orden_imagen_fullview);


        Log.e(TAG, String.valueOf(intent.getExtras().getInt("IdOS")));
        Log.e(TAG,"IdOS:"+IdOS);


        /*Seteada fecha*/
        cal = Calendar.getInstance();
        year_x = cal.get(Calendar.YEAR);
        month_x = cal.get(Calendar.MONTH);
        day_x = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, hence month_x + 1; day_x 5 and month_x 2 give "05/03/"
        // followed by the year.
        Fecha_de_ejecuccion = String.format("%02d",day_x)+"/"+String.format("%02d",(month_x+1))+"/"+year_x;



        detalles_orden_btn_guardar = (Button) findViewById(R.id.detalles_orden_btn_guardar);
        orden_btn_Fotografiar = (Button) findViewById(R.id.orden_btn_Fotografiar); // Fotografiar
        orden_btn_gps = (Button) findViewById(R.id.orden_btn_gps); // GPS
        orden_btn_registro_visita = (Button) findViewById(R.id.orden_btn_registro_visita);
        orden_btn_registro_observacion = (Button) findViewById(R.id.orden_btn_open_Observar); // Observar

        tv_orden_detalle_estado = (TextView) findViewById(R.id.orden_detalle_estado);

        tv_orden_datos_tipo_orden = (TextView) findViewById(R.id.orden_datos_tipo_orden);
        tv_orden_datos_num_orden = (TextView) findViewById(R.id.orden_datos_num_orden);
        tv_orden_datos_abonado = (TextView) findViewById(R.id.orden_datos_abonado);
        tv_orden_datos_nombre = (TextView) findViewById(R.id.orden_datos_nombre);
        tv_orden_datos_documento = (TextView) findViewById(R.id.orden_datos_documento);
        tv_orden_datos_direccion = (TextView) findViewById(R.id.orden_datos_direccion);
        tv_orden_datos_referencia = (TextView) findViewById(R.id.orden_datos_referencia);
        tv_orden_datos_fecha_rx = (TextView) findViewById(R.id.orden_datos_fecha_rx);
        tv_orden_datos_hora_rx = (TextView) findViewById(R.id.orden_datos_hora_rx);
        tv_orden_datos_observacion_orden = (TextView) findViewById(R.id.orden_datos_observacion_orden);
        tv_orden_datos_fecha_inicio = (TextView) findViewById(R.id.orden_datos_fecha_inicio);
        tv_orden_datos_hora_inicio = (TextView) findViewById(R.id.orden_datos_hora_inicio);
        tv_orden_datos_hora_fin = (TextView) findViewById(R.id.orden_datos_hora_fin);
        tv_orden_datos_traslado = (TextView) findViewById(R.id.orden_datos_traslado);
        tv_orden_txt_costo_adicional = (TextView) findViewById(R.id.orden_txt_costo_adicional);

        tv_orden_txt_tipo_orden = (TextView) findViewById(R.id.orden_txt_tipo_orden);
        tv_orden_txt_num_orden = (TextView) findViewById(R.id.orden_txt_num_orden);
        tv_orden_txt_abonado = (TextView) findViewById(R.id.orden_txt_abonado);
        tv_orden_txt_nombre = (TextView) findViewById(R.id.orden_txt_nombre);
        tv_orden_txt_documento = (TextView) findViewById(R.id.orden_txt_documento);
        tv_orden_txt_direccion = (TextView) findViewById(R.id.orden_txt_direccion);
        tv_orden_txt_referencia = (TextView) findViewById(R.id.orden_txt_referencia);
        tv_orden_txt_num_disp = (TextView) findViewById(R.id.orden_txt_num_disp);
        tv_orden_txt_fecha_rx = (TextView) findViewById(R.id.orden_txt_fecha_rx);
        tv_orden_txt_hora_rx = (TextView) findViewById(R.id.orden_txt_hora_rx);
        tv_orden_txt_observacion_orden = (TextView) findViewById(R.id.orden_txt_observacion_orden);
        tv_orden_txt_tecnico_ejecutor = (TextView) findViewById(R.id.orden_txt_tecnico_ejecutor);
        tv_orden_txt_fecha_inicio = (TextView) findViewById(R.id.orden_txt_fecha_inicio);
        tv_orden_txt_hora_inicio = (TextView) findViewById(R.id.orden_txt_hora_inicio);
        tv_orden_txt_hora_final = (TextView) findViewById(R.id.orden_txt_hora_final);
        tv_orden_txt_observacion_tecnico = (TextView) findViewById(R.id.orden_txt_observacion_tecnico);
        tv_orden_txt_anexos_principales = (TextView) findViewById(R.id.orden_txt_anexos_principales);
        tv_orden_txt_anexos_adicionales = (TextView) findViewById(R.id.orden_txt_anexos_adicionales);
        tv_orden_txt_traslado = (TextView) findViewById(R.id.orden_txt_traslado);
        tv_orden_txt_tap = (TextView) findViewById(R.id.orden_txt_tap);
        tv_orden_txt_tecnologia = (TextView) findViewById(R.id.orden_txt_tecnologia);
        tv_orden_txt_direccion_plano_destino = (TextView) findViewById(R.id.orden_txt_direccion_plano_destino);
        tv_orden_txt_sector_direccion_destino = (TextView) findViewById(R.id.orden_txt_sector_direccion_destino);
        tv_orden_txt_ruta_direccion_destino = (TextView) findViewById(R.id.orden_txt_ruta_direccion_destino);
        tv_orden_txt_numero_direccion_domicilio_destino = (TextView) findViewById(R.id.orden_txt_numero_direccion_domicilio_destino);
        tv_orden_txt_referencia_direccion_destino = (TextView) findViewById(R.id.orden_txt_referencia_direccion_destino);

        tv_orden_txt_motivo_reclamo = (TextView) findViewById(R.id.orden_txt_motivo_reclamo);
        tv_orden_txt_espec_motivo = (TextView) findViewById(R.id.orden_txt_espec_motivo);
        tv_orden_txt_lugar_averia = (TextView) findViewById(R.id.orden_txt_lugar_averia);
        tv_orden_txt_causas = (TextView) findViewById(R.id.orden_txt_causas);
        tv_orden_txt_subcausas = (TextView) findViewById(R.id.orden_txt_subcausas);
        tv_orden_txt_solucion = (TextView) findViewById(R.id.orden_txt_solucion);
        tv_orden_txt_comentarios = (TextView) findViewById(R.id.orden_txt_comentarios);

        tv_orden_txt_otros_motivos_averia = (TextView) findViewById(R.id.orden_txt_otros_motivos_averia);
        tv_orden_txt_motivos_otros_servicios =(TextView) findViewById(R.id.orden_txt_motivos_otros_servicios);
        tv_orden_txt_especificaciones_otros_tipos_os =(TextView) findViewById(R.id.orden_txt_especificaciones_otros_tipos_os);
        tv_orden_txt_persona_atendio =(TextView) findViewById(R.id.orden_txt_persona_atendio);
        tv_orden_txt_motivos_ot =(TextView) findViewById(R.id.orden_txt_motivos_ot);
        tv_orden_txt_otros_motivos_ot = (TextView) findViewById(R.id.orden_txt_otros_motivos_ot);

        orden_datos_tarifa_television = (TextView) findViewById(R.id.orden_datos_tarifa_television);
        orden_datos_tarifa_internet = (TextView) findViewById(R.id.orden_datos_tarifa_internet);
        orden_datos_tarifa_otros = (TextView) findViewById(R.id.orden_datos_tarifa_otros);

        et_orden_datos_observacion_tecnico = (EditText) findViewById(R.id.orden_datos_observacion_tecnico);
        et_orden_datos_anexos_principales = (EditText) findViewById(R.id.orden_datos_anexos_principales);
        et_orden_datos_anexos_adicionales = (EditText) findViewById(R.id.orden_datos_anexos_adicionales);
        et_orden_datos_numero_direccion_domicilio_destino = (EditText) findViewById(R.id.orden_datos_numero_direccion_domicilio_destino);
        et_orden_datos_referencia_direccion_destino = (EditText) findViewById(R.id.orden_datos_referencia_direccion_destino);

        et_orden_datos_espec_motivo = (EditText)findViewById(R.id.orden_datos_espec_motivo);
        et_orden_datos_comentarios = (EditText)findViewById(R.id.orden_datos_comentarios);

        et_orden_datos_motivos_otros_servicios = (EditText)findViewById(R.id.orden_datos_motivos_otros_servicios);
        et_orden_datos_otros_motivos_ot = (EditText)findViewById(R.id.orden_datos_otros_motivos_ot);

        et_orden_datos_num_disp = (EditText) findViewById(R.id.orden_datos_num_disp);
        et_orden_datos_tap = (EditText) findViewById(R.id.orden_datos_tap);
        et_orden_datos_tecnologia = (EditText) findViewById(R.id.orden_datos_tecnologia);

        et_orden_datos_poste = (EditText) findViewById(R.id.orden_datos_poste);
        et_orden_datos_caja = (EditText) findViewById(R.id.orden_datos_caja);
        et_comentario_ausente = (EditText) findViewById(R.id.et_comentario_ausente);


        et_orden_datos_costo_adicional = (EditText) findViewById(R.id.orden_datos_costo_adicional);

        // The field numbers are offset from the layout ids by three: imageView1 binds
        // R.id.imageView4, and so on up to imageView8 binding R.id.imageView11.
        imageView1 = (ImageView) findViewById(R.id.imageView4);
        imageView2 = (ImageView) findViewById(R.id.imageView5);
        imageView3 = (ImageView) findViewById(R.id.imageView6);
        imageView4 = (ImageView) findViewById(R.id.imageView7);
        imageView5 = (ImageView) findViewById(R.id.imageView8);
        imageView6 = (ImageView) findViewById(R.id.imageView9);
        imageView7 = (ImageView) findViewById(R.id.imageView10);
        imageView8 = (ImageView) findViewById(R.id.imageView11);

        et_comentario_observar_orden = (EditText) findViewById(R.id.et_comentario_observar);

        et_area_escalado = (EditText) findViewById(R.id.orden_area_escalado);


        sp_orden_datos_tecnico_ejecutor = (Spinner) findViewById(R.id.orden_datos_tecnico_ejecutor);
        sp_orden_datos_direccion_plano_destino = (Spinner) findViewById(R.id.orden_datos_direccion_plano_destino);
        sp_orden_datos_sector_direccion_destino = (Spinner) findViewById(R.id.orden_datos_sector_direccion_destino);
        sp_orden_datos_ruta_direccion_destino = (Spinner) findViewById(R.id.orden_datos_ruta_direccion_destino);
        sp_orden_datos_motivo_reclamo = (Spinner) findViewById(R.id.orden_datos_motivo_reclamo);
        sp_orden_datos_lugar_averia = (Spinner) findViewById(R.id.orden_datos_lugar_averia);
        sp_orden_datos_causas = (Spinner) findViewById(R.id.orden_datos_causas);
        sp_orden_datos_subcausas = (Spinner) findViewById(R.id.orden_datos_subcausas);
        sp_orden_datos_solucion = (Spinner) findViewById(R.id.orden_datos_solucion);
        sp_orden_datos_motivos_averia = (Spinner) findViewById(R.id.orden_datos_motivos_averia);
        sp_orden_datos_persona_atendio = (Spinner) findViewById(R.id.orden_datos_persona_atendio);
        sp_orden_datos_motivos_ot = (Spinner) findViewById(R.id.orden_datos_motivos_ot);

        sp_cbo_motivo_derivacion = (Spinner) findViewById(R.id.cbo_motivo_derivacion);
        sp_cbo_cajas_naps = (Spinner) findViewById(R.id.cbo_caja_nap);
        sp_cbo_puerto_naps = (Spinner) findViewById(R.id.cbo_puerto_nap);

        lay_det_ord_coment_ausente = (View) findViewById(R.id.lay_det_ord_coment_ausente);
        lay_comentario_observar_orden = (View) findViewById(R.id.lay_det_ord_coment_observar);
        lay_page_view = (View) findViewById(R.id.lay_det_ord_page);
        lay_det_derivar_orden = (View) findViewById(R.id.lay_det_derivar_orden);
        lay_det_caja_nap = (View) findViewById(R.id.lay_det_caja_nap);

        signatureView = (SignatureView) findViewById(R.id.signature_view);
        signaturePanel = (View) findViewById(R.id.lay_det_ord_signature_panel);

        btn_activar = (Button) findViewById(R.id.orden_btn_activar_equipos);
        btn_matRecup = (Button) findViewById(R.id.orden_detalle_btn_materiales_recuperados);
        btn_matUsad = (Button) findViewById(R.id.orden_detalle_btn_materiales);

        //SETEA LA FECHA
        tv_orden_datos_fecha_inicio.setText(Fecha_de_ejecuccion);
        Log.e(TAG,"Fecha: "+Fecha_de_ejecuccion);



        btn_accesorios = (Button) findViewById(R.id.orden_btn_open_Page); //Accesorios

        btn_derivar_orden = (Button) findViewById(R.id.orden_btn_derivar_orden);
        btn_caja_nap = (Button) findViewById(R.id.orden_btn_caja_nap);

        myWebView = (WebView) findViewById(R.id.webView1);
        myWebView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach WebAppInterface through the name "Android", so renaming it breaks
        // those calls; JavaScript must stay enabled for them to run at all.
        myWebView.addJavascriptInterface(new WebAppInterface(this,lay_page_view), "Android");



        // A new OrdernesServicio replaces datos_orden on every onCreate, before ir_buscar_orden is
        // called.
        datos_orden = new OrdernesServicio();


        ir_buscar_orden();


        // typeId is assigned only after ir_buscar_orden returns, so that call sees whatever typeId
        // held before, not the "tipoOsCode" extra.
        typeId= intent.getStringExtra("tipoOsCode");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.e(TAG,"guardando las uri");
        // The photo URIs are kept across recreation of the activity, such as a rotation or the
        // process being stopped while another app is in front; each key must match the one read in
        // onRestoreInstanceState.
        outState.putString("uri_foto1",uri_foto1);
        outState.putString("uri_foto2",uri_foto2);
        outState.putString("uri_foto3",uri_foto3);
        outState.putString("uri_foto4",uri_foto4);
        outState.putString("uri_foto5",uri_foto5);
        outState.putString("uri_foto6",uri_foto6);
        outState.putString("uri_foto7",uri_foto7);
        outState.putString("uri_foto8",uri_foto8);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.e(TAG,"recuperando las uri");
        // onRestoreInstanceState runs only when there is saved state, and only after onStart, so
        // these URIs are still unset while onCreate runs; a key that was never stored reads back
        // as null.
        uri_foto1=savedInstanceState.getString("uri_foto1");
        uri_foto2=savedInstanceState.getString("uri_foto2");
        uri_foto3=savedInstanceState.getString("uri_foto3");
        uri_foto4=savedInstanceState.getString("uri_foto4");
        uri_foto5=savedInstanceState.getString("uri_foto5");
        uri_foto6=savedInstanceState.getString("uri_foto6");
        uri_foto7=savedInstanceState.getString("uri_foto7");
        uri_foto8=savedInstanceState.getString("uri_foto8");

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the logout item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_logout) {

            Toast.makeText(getApplicationContext(),"Cerrar sesion",Toast.LENGTH_SHORT).show();
            Log.e(TAG,"Cerrar sesion en camino");

            ir_cerrar_sesion();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    protected Dialog onCreateDialog(int id) {
        // The activity creates the dialog once per id and then reuses it, so the initial time is
        // when cal was taken in onCreate, not when the picker is opened; true selects the 24-hour
        // view.
        if (id == 2)
            return new TimePickerDialog(this, listener_hora_inicio, cal.get(cal.HOUR_OF_DAY), cal.get(cal.MINUTE), true);
        if (id == 3)
            return new TimePickerDialog(this, listener_hora_fin, cal.get(cal.HOUR_OF_DAY), cal.get(cal.MINUTE), true);

        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared every time the activity comes back to the foreground, including on return from
        // another activity.
        banderabusco = false;
    }


}
