package pe.com.fentenex.econocable;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Order-detail screen. Each ir_tipo_ method sets up the form for one order type: it shows or hides
 * fields and sets bandera to say whether the order may go on. GONE frees the layout space, so
 * hidden rows leave no gaps.
 */
public class Detalles_Orden extends AppCompatActivity{

    /**
     * Result of the last ir_tipo_ call. True means the order may go on. Most types set it true
     * with no checks; otros, reinstalacion_cable and corte_cprivado set it only after checking the
     * inputs.
     */
    Boolean bandera;
    /**
     * Two-pass switch. When false, the ir_tipo_ methods load their option lists. When true, the
     * inputs are checked and missing ones are reported by Toast. It is unboxed by == in the
     * checks, so it must be set before any ir_tipo_ method runs, or a NullPointerException
     * follows.
     */
    Boolean banderabusco;
    /**
     * Set to true only by ir_tipo_retiro_cprivado, whose time views are hidden. None of these
     * methods set it back to false.
     */
    Boolean no_validar_horas;
    /**
     * Unboxed in ir_tipo_reinstalacion_cable, so it must be non-null before that runs.
     */
    Boolean esTraslado;
    /**
     * The plano, sector and ruta ids are kept as numeric strings. The checks read "0" as nothing
     * chosen and call Integer.parseInt on them.
     */
    String id_elegido_plano;
    String id_elegido_sector;
    String id_elegido_ruta;
    private static String TAG="mylog_DetallesOrden";

    TextView tv_orden_txt_traslado,tv_orden_datos_traslado;
    TextView tv_orden_txt_persona_atendio;
    TextView tv_orden_txt_motivos_otros_servicios;
    TextView tv_orden_txt_numero_direccion_domicilio_destino;
    TextView tv_orden_txt_direccion_plano_destino;
    TextView tv_orden_txt_sector_direccion_destino;
    TextView tv_orden_txt_ruta_direccion_destino;
    TextView tv_orden_txt_referencia_direccion_destino;
    TextView tv_orden_txt_nombre;
    TextView tv_orden_txt_documento;
    TextView tv_orden_txt_abonado;
    TextView tv_orden_txt_hora_inicio;
    TextView tv_orden_txt_hora_final;
    TextView tv_orden_txt_direccion;
    TextView tv_orden_txt_referencia;
    TextView tv_orden_txt_fecha_inicio;
    TextView tv_orden_txt_tecnologia;
    TextView tv_orden_txt_motivos_ot;
    TextView tv_orden_txt_num_disp;
    TextView tv_orden_datos_direccion;
    TextView tv_orden_datos_hora_fin;
    TextView tv_orden_datos_hora_inicio;
    TextView tv_orden_datos_fecha_inicio;
    TextView tv_orden_datos_nombre;
    TextView tv_orden_datos_referencia;
    TextView tv_orden_datos_documento;
    TextView tv_orden_datos_abonado;

    EditText et_orden_datos_num_disp;
    EditText et_orden_datos_numero_direccion_domicilio_destino;
    EditText et_orden_datos_referencia_direccion_destino;
    EditText et_orden_datos_motivos_otros_servicios;
    EditText et_orden_datos_otros_motivos_ot;
    EditText et_orden_datos_tap;
    EditText et_orden_datos_caja;
    EditText et_orden_datos_poste;
    EditText et_orden_datos_tecnologia;

    Spinner sp_orden_datos_persona_atendio;
    Spinner sp_orden_datos_direccion_plano_destino;
    Spinner sp_orden_datos_sector_direccion_destino;
    Spinner sp_orden_datos_ruta_direccion_destino;
    Spinner sp_orden_datos_motivos_ot;

    /**
     * The destination rows are shown but disabled, so they only display data and cannot be edited.
     * The customer rows are hidden. The plano list is loaded on the first pass only, so a second
     * pass keeps the current choices.
     */
    private void ir_tipo_supervision_planta_ext()
    {
        Log.e(TAG, "ir_tipo_supervision_planta_ext");
        tv_orden_txt_direccion_plano_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_direccion_plano_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_direccion_plano_destino.setEnabled(false);
        tv_orden_txt_sector_direccion_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_sector_direccion_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_sector_direccion_destino.setEnabled(false);
        tv_orden_txt_ruta_direccion_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_ruta_direccion_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_ruta_direccion_destino.setEnabled(false);
        tv_orden_txt_numero_direccion_domicilio_destino.setVisibility(View.VISIBLE);
        et_orden_datos_numero_direccion_domicilio_destino.setVisibility(View.VISIBLE);
        et_orden_datos_numero_direccion_domicilio_destino.setEnabled(false);
        tv_orden_txt_referencia_direccion_destino.setVisibility(View.VISIBLE);
        et_orden_datos_referencia_direccion_destino.setVisibility(View.VISIBLE);
        et_orden_datos_referencia_direccion_destino.setEnabled(false);

        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        tv_orden_txt_abonado.setVisibility(View.GONE);
        tv_orden_datos_abonado.setVisibility(View.GONE);
        tv_orden_txt_nombre.setVisibility(View.GONE);
        tv_orden_datos_nombre.setVisibility(View.GONE);
        tv_orden_txt_documento.setVisibility(View.GONE);
        tv_orden_datos_documento.setVisibility(View.GONE);
        tv_orden_txt_direccion.setVisibility(View.GONE);
        tv_orden_datos_direccion.setVisibility(View.GONE);
        tv_orden_txt_referencia.setVisibility(View.GONE);
        tv_orden_datos_referencia.setVisibility(View.GONE);
        tv_orden_txt_persona_atendio.setVisibility(View.GONE);
        sp_orden_datos_persona_atendio.setVisibility(View.GONE);
        bandera=true;
        if(banderabusco==false)
        {ir_buscar_lista_plano();}
    }
    /**
     * Hides only the device-number row and never blocks the order. The internet, cprivado and
     * susp_ types below follow the same pattern.
     */
    private void ir_tipo_corte_def_cable() {
        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        bandera=true;
    }
    /**
     * The destination address is reduced to the reference field, and the name row stays visible.
     * Unlike the plano-based types, the motivos list is loaded on every call, whatever
     * banderabusco holds.
     */
    private void ir_tipo_ot_Trabajos_ext() {
        tv_orden_txt_direccion_plano_destino.setVisibility(View.GONE);
        sp_orden_datos_direccion_plano_destino.setVisibility(View.GONE);
        tv_orden_txt_sector_direccion_destino.setVisibility(View.GONE);
        sp_orden_datos_sector_direccion_destino.setVisibility(View.GONE);
        tv_orden_txt_ruta_direccion_destino.setVisibility(View.GONE);
        sp_orden_datos_ruta_direccion_destino.setVisibility(View.GONE);
        tv_orden_txt_numero_direccion_domicilio_destino.setVisibility(View.GONE);
        et_orden_datos_numero_direccion_domicilio_destino.setVisibility(View.GONE);
        tv_orden_txt_referencia_direccion_destino.setVisibility(View.VISIBLE);
        et_orden_datos_referencia_direccion_destino.setVisibility(View.VISIBLE);
        et_orden_datos_referencia_direccion_destino.setEnabled(false);

        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        tv_orden_txt_abonado.setVisibility(View.GONE);
        tv_orden_datos_abonado.setVisibility(View.GONE);
        tv_orden_txt_nombre.setVisibility(View.VISIBLE);
        tv_orden_datos_nombre.setVisibility(View.VISIBLE);
        tv_orden_txt_documento.setVisibility(View.GONE);
        tv_orden_datos_documento.setVisibility(View.GONE);
        tv_orden_txt_direccion.setVisibility(View.GONE);
        tv_orden_datos_direccion.setVisibility(View.GONE);
        tv_orden_txt_referencia.setVisibility(View.GONE);
        tv_orden_datos_referencia.setVisibility(View.GONE);
        tv_orden_txt_persona_atendio.setVisibility(View.GONE);
        sp_orden_datos_persona_atendio.setVisibility(View.GONE);
        tv_orden_txt_motivos_ot.setVisibility(View.VISIBLE);
        sp_orden_datos_motivos_ot.setVisibility(View.VISIBLE);
        sp_orden_datos_motivos_ot.setEnabled(false);
        et_orden_datos_otros_motivos_ot.setVisibility(View.VISIBLE);
        et_orden_datos_otros_motivos_ot.setEnabled(false);
        tv_orden_txt_tecnologia.setVisibility(View.GONE);
        et_orden_datos_tecnologia.setVisibility(View.GONE);

        // Tap, caja and poste stay visible here but cannot be edited.
        et_orden_datos_tap.setEnabled(false);
        et_orden_datos_caja.setEnabled(false);
        et_orden_datos_poste.setEnabled(false);
        bandera=true;
        ir_buscar_lista_motivos_ot_contratas();
    }
    private void ir_tipo_ot_planta_ext() {
        tv_orden_txt_direccion_plano_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_direccion_plano_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_direccion_plano_destino.setEnabled(false);
        tv_orden_txt_sector_direccion_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_sector_direccion_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_sector_direccion_destino.setEnabled(false);
        tv_orden_txt_ruta_direccion_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_ruta_direccion_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_ruta_direccion_destino.setEnabled(false);
        tv_orden_txt_numero_direccion_domicilio_destino.setVisibility(View.VISIBLE);
        et_orden_datos_numero_direccion_domicilio_destino.setVisibility(View.VISIBLE);
        et_orden_datos_numero_direccion_domicilio_destino.setEnabled(false);
        tv_orden_txt_referencia_direccion_destino.setVisibility(View.VISIBLE);
        et_orden_datos_referencia_direccion_destino.setVisibility(View.VISIBLE);
        et_orden_datos_referencia_direccion_destino.setEnabled(false);

        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        tv_orden_txt_abonado.setVisibility(View.GONE);
        tv_orden_datos_abonado.setVisibility(View.GONE);
        tv_orden_txt_nombre.setVisibility(View.GONE);
        tv_orden_datos_nombre.setVisibility(View.GONE);
        tv_orden_txt_documento.setVisibility(View.GONE);
        tv_orden_datos_documento.setVisibility(View.GONE);
        tv_orden_txt_direccion.setVisibility(View.GONE);
        tv_orden_datos_direccion.setVisibility(View.GONE);
        tv_orden_txt_referencia.setVisibility(View.GONE);
        tv_orden_datos_referencia.setVisibility(View.GONE);
        tv_orden_txt_persona_atendio.setVisibility(View.GONE);
        sp_orden_datos_persona_atendio.setVisibility(View.GONE);
        bandera=true;
        if(banderabusco==false)
        {ir_buscar_lista_plano();}
    }
    private void ir_tipo_ot_cabecera() {
        tv_orden_txt_direccion_plano_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_direccion_plano_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_direccion_plano_destino.setEnabled(false);
        tv_orden_txt_sector_direccion_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_sector_direccion_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_sector_direccion_destino.setEnabled(false);
        tv_orden_txt_ruta_direccion_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_ruta_direccion_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_ruta_direccion_destino.setEnabled(false);
        tv_orden_txt_numero_direccion_domicilio_destino.setVisibility(View.VISIBLE);
        et_orden_datos_numero_direccion_domicilio_destino.setVisibility(View.VISIBLE);
        et_orden_datos_numero_direccion_domicilio_destino.setEnabled(false);
        tv_orden_txt_referencia_direccion_destino.setVisibility(View.VISIBLE);
        et_orden_datos_referencia_direccion_destino.setVisibility(View.VISIBLE);
        et_orden_datos_referencia_direccion_destino.setEnabled(false);

        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        tv_orden_txt_abonado.setVisibility(View.GONE);
        tv_orden_datos_abonado.setVisibility(View.GONE);
        tv_orden_txt_nombre.setVisibility(View.GONE);
        tv_orden_datos_nombre.setVisibility(View.GONE);
        tv_orden_txt_documento.setVisibility(View.GONE);
        tv_orden_datos_documento.setVisibility(View.GONE);
        tv_orden_txt_direccion.setVisibility(View.GONE);
        tv_orden_datos_direccion.setVisibility(View.GONE);
        tv_orden_txt_referencia.setVisibility(View.GONE);
        tv_orden_datos_referencia.setVisibility(View.GONE);
        tv_orden_txt_persona_atendio.setVisibility(View.GONE);
        sp_orden_datos_persona_atendio.setVisibility(View.GONE);
        bandera=true;
        if(banderabusco==false)
        {ir_buscar_lista_plano();}
    }
    /**
     * The motivo text for other services is required on the checking pass.
     */
    private void ir_tipo_otros() {
        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        tv_orden_txt_motivos_otros_servicios.setVisibility(View.VISIBLE);
        et_orden_datos_motivos_otros_servicios.setVisibility(View.VISIBLE);
        // On the loading pass bandera always ends false. Only a checking pass with a non-empty
        // motivo lets the order go on.
        if(banderabusco==true&&et_orden_datos_motivos_otros_servicios.getText().length()>0)
        {
            bandera=true;
        }
        else {
            if (banderabusco == true&&et_orden_datos_motivos_otros_servicios.getText().length()==0) {
                Toast.makeText(getApplicationContext(),"Elija el motivo de otros servicios",Toast.LENGTH_LONG).show();
            }
            bandera=false;
        }
        // The list is loaded only on the first pass. The true argument is passed unchanged to the
        // loader.
        if(banderabusco==false) {
            Log.e(TAG, "exito con banderabusco");
            ir_buscar_lista_otros_motivos_averia(true);
        }
        else
        {Log.e(TAG, "error con banderabusco");}
    }
    /**
     * The device number stays visible and is always required here. The destination rows are also
     * needed when the order is a move (traslado).
     */
    private void ir_tipo_reinstalacion_cable() {
        tv_orden_txt_traslado.setVisibility(View.VISIBLE);
        tv_orden_datos_traslado.setVisibility(View.VISIBLE);
        // This only shows the destination rows. When esTraslado is false they keep whatever
        // visibility they had before.
        if(esTraslado==true)
        {
            tv_orden_txt_numero_direccion_domicilio_destino.setVisibility(View.VISIBLE);
            et_orden_datos_numero_direccion_domicilio_destino.setVisibility(View.VISIBLE);
            tv_orden_txt_direccion_plano_destino.setVisibility(View.VISIBLE);
            sp_orden_datos_direccion_plano_destino.setVisibility(View.VISIBLE);
            tv_orden_txt_sector_direccion_destino.setVisibility(View.VISIBLE);
            sp_orden_datos_sector_direccion_destino.setVisibility(View.VISIBLE);
            tv_orden_txt_ruta_direccion_destino.setVisibility(View.VISIBLE);
            sp_orden_datos_ruta_direccion_destino.setVisibility(View.VISIBLE);
        }
        // The product is non-zero only when the sector id, the ruta id and the destination-number
        // length are all non-zero. For example, sector 3, ruta 0 and length 5 give 0, so the check
        // fails. The parse runs only on the checking pass with a device number present and
        // esTraslado true, so the ids must be numeric then. The plano id is not part of this test.
        if(banderabusco==true&&et_orden_datos_num_disp.getText().length()!=0
                &&((esTraslado==true&&Integer.parseInt(id_elegido_sector)
                *Integer.parseInt(id_elegido_ruta)*et_orden_datos_numero_direccion_domicilio_destino.getText().length()!=0)
                ||esTraslado==false))
        {
            bandera=true;
        }
        else {
            if (banderabusco == true) {
                if(et_orden_datos_num_disp.getText().length()==0)
                {
                    Toast.makeText(getApplicationContext(),"Coloque numero de dispositivo",Toast.LENGTH_LONG).show();
                }
                // Each check sits in its own try, so a non-numeric id only logs and the remaining
                // messages are still shown. Several Toasts can be queued in one pass.
                try {
                    if(Integer.parseInt(id_elegido_plano)==0&&esTraslado==true)
                        Toast.makeText(getApplicationContext(),"Elija un Plano",Toast.LENGTH_LONG).show();
                }catch (Throwable t) {Log.i(TAG,"Error 1Z "+"Elija un Plano");}
                try {
                if(Integer.parseInt(id_elegido_sector)==0&&esTraslado==true)
                    Toast.makeText(getApplicationContext(),"Elija un Sector",Toast.LENGTH_LONG).show();
                }catch (Throwable t) {Log.i(TAG,"Error 1Z "+"Elija un Sector");}
                try {
                if(Integer.parseInt(id_elegido_ruta)==0&&esTraslado==true)
                    Toast.makeText(getApplicationContext(),"Elija una Ruta",Toast.LENGTH_LONG).show();
                }catch (Throwable t) {Log.i(TAG,"Error 1Z "+"Elija una Ruta");}
                try {
                // Unlike the three checks above, this message does not depend on esTraslado.
                if(et_orden_datos_numero_direccion_domicilio_destino.getText().length()==0)
                    Toast.makeText(getApplicationContext(),"Coloque la direccion de destino",Toast.LENGTH_LONG).show();
                }catch (Throwable t) {Log.i(TAG,"Error 1Z "+"Coloque la direccion de destino");}

            }
            bandera=false;
        }
        // The plano list is loaded on the first pass only. This happens whether the check above
        // passed or not.
        if(banderabusco==false)
        {ir_buscar_lista_plano();}
    }
    private void ir_tipo_instalacion_internet() {
        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        bandera=true;
    }
    private void ir_tipo_desactivacion_internet() {
        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        bandera=true;
    }
    private void ir_tipo_reactivacion_internet() {
        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        bandera=true;
    }
    private void ir_tipo_retiro_internet() {
        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        bandera=true;
    }
    private void ir_tipo_instalacion_cprivado() {
        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        bandera=true;
    }
    /**
     * The traslado rows are shown, and the device number stays visible and is required. No list is
     * loaded, so on the first pass bandera simply ends false.
     */
    private void ir_tipo_corte_cprivado() {
        tv_orden_txt_traslado.setVisibility(View.VISIBLE);
        tv_orden_datos_traslado.setVisibility(View.VISIBLE);
        if(banderabusco==true&&et_orden_datos_num_disp.getText().length()!=0)
        {
            bandera=true;
        }
        else {
            if (banderabusco == true&&et_orden_datos_num_disp.getText().length()==0) {
                Toast.makeText(getApplicationContext(),"Coloque numero de dispositivo",Toast.LENGTH_LONG).show();
            }
            bandera=false;
        }
    }
    private void ir_tipo_reconexion_cprivado() {
        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        tv_orden_datos_fecha_inicio.setVisibility(View.GONE);
        tv_orden_txt_fecha_inicio.setVisibility(View.GONE);
        bandera=true;
    }
    /**
     * The start and end times are hidden, and no_validar_horas is raised so the times are not
     * demanded for this type.
     */
    private void ir_tipo_retiro_cprivado() {
        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        tv_orden_txt_hora_inicio.setVisibility(View.GONE);
        tv_orden_datos_hora_inicio.setVisibility(View.GONE);
        tv_orden_txt_hora_final.setVisibility(View.GONE);
        tv_orden_datos_hora_fin.setVisibility(View.GONE);
        bandera=true;
        no_validar_horas=true;
    }
    private void ir_tipo_susp_def_cable() {
        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        bandera=true;
    }
    private void ir_tipo_susp_temp_cable() {
        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);
        bandera=true;
    }

}
