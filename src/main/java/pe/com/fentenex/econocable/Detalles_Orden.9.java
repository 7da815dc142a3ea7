package pe.com.fentenex.econocable;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import library.OrdernesServicio;

/**
 * This screen shows the order fields that fit each order type and validates them. Each handler
 * sets bandera to the result. banderabusco separates the first pass, which loads lists, from the
 * validation pass, which shows messages.
 */
public class Detalles_Orden extends AppCompatActivity {
    private static String TAG = "mylog_DetallesOrden";

    OrdernesServicio datos_orden;

    EditText et_orden_datos_num_disp,
            et_orden_datos_anexos_principales,
            et_orden_datos_anexos_adicionales,
            et_orden_datos_motivos_otros_servicios,
            et_orden_datos_espec_motivo,
            et_orden_datos_comentarios,
            et_orden_datos_numero_direccion_domicilio_destino,
            et_orden_datos_referencia_direccion_destino,
            et_area_escalado;

    Spinner sp_orden_datos_lugar_averia,
            sp_orden_datos_causas,
            sp_orden_datos_subcausas,
            sp_orden_datos_solucion,
            sp_orden_datos_direccion_plano_destino,
            sp_orden_datos_sector_direccion_destino,
            sp_orden_datos_ruta_direccion_destino,
            sp_orden_datos_motivo_reclamo;

    TextView tv_orden_txt_anexos_principales,
            tv_orden_txt_motivos_otros_servicios,
            tv_orden_txt_anexos_adicionales,
            tv_orden_txt_num_disp,
            tv_orden_txt_espec_motivo,
            tv_orden_txt_lugar_averia,
            tv_orden_txt_causas,
            tv_orden_txt_subcausas,
            tv_orden_txt_solucion,
            tv_orden_txt_comentarios,
            tv_orden_txt_traslado,
            tv_orden_datos_traslado,
            tv_orden_txt_direccion_plano_destino,
            tv_orden_txt_sector_direccion_destino,

            tv_orden_txt_ruta_direccion_destino,
            tv_orden_txt_numero_direccion_domicilio_destino,
            tv_orden_txt_referencia_direccion_destino,
            tv_orden_txt_costo_adicional,
            et_orden_datos_costo_adicional,
            tv_orden_txt_motivo_reclamo;

    /**
     * These are boxed Booleans. They must be assigned before any handler runs, because unboxing
     * null throws.
     */
    Boolean esTraslado,
            banderabusco;

    String id_elegido_plano,
            id_elegido_sector,
            id_elegido_ruta,
            id_motivo_reclamo_elegido,
            id_causas_elegido,
            id_subcausas_elegido,
            id_solucion_elegido,
            id_area_escalado_elegido;

    /**
     * bandera holds the result of the last validation. bandera_req_costo_adicional marks that
     * extra points still need a cost.
     */
    Boolean bandera, bandera_costo_adicional, bandera_req_costo_adicional, bandera_no_mostrar_msg;


    /**
     * Types 008, 059 and 034 share one handler. Any code not listed passes with no checks. tipo
     * must be non-null.
     */
    private void ir_switch_tipo_de_orden(String tipo) {
        Log.e(TAG, "Tipo" + tipo);

        if (tipo.equals("001")) {
            ir_tipo_instalacion();
        } else if (tipo.equals("002")) {
            ir_tipo_corte_cable();
        } else if (tipo.equals("003")) {
            ir_tipo_reconexion_cable();
        } else if (tipo.equals("004")) {
            ir_tipo_instalacion_punto();
        } else if (tipo.equals("005")) {
            ir_tipo_retiro_punto();
        } else if (tipo.equals("006")) {
            ir_tipo_cambio_punto();
        } else if (tipo.equals("007")) {
            ir_tipo_mudanza();
        } else if (tipo.equals("008") || tipo.equals("059") || tipo.equals("034")) {
            ir_tipo_servicios(tipo);
        } else if (tipo.equals("009")) {
            ir_tipo_auditoria();
        } else if (tipo.equals("010")) {
            ir_tipo_supervision_planta_ext();
        } else if (tipo.equals("011")) {
            ir_tipo_corte_def_cable();
        } else if (tipo.equals("012")) {
            ir_tipo_ot_planta_ext();
        } else if (tipo.equals("013")) {
            ir_tipo_ot_cabecera();
        } else if (tipo.equals("014")) {
            ir_tipo_otros();
        } else if (tipo.equals("015")) {
            ir_tipo_reinstalacion_cable();
        } else if (tipo.equals("016")) {
            ir_tipo_instalacion_internet();
        } else if (tipo.equals("017")) {
            ir_tipo_desactivacion_internet();
        } else if (tipo.equals("018")) {
            ir_tipo_reactivacion_internet();
        } else if (tipo.equals("019")) {
            ir_tipo_retiro_internet();
        } else if (tipo.equals("021")) {
            ir_tipo_instalacion_cprivado();
        } else if (tipo.equals("022")) {
            ir_tipo_corte_cprivado();
        } else if (tipo.equals("023")) {
            ir_tipo_reconexion_cprivado();
        } else if (tipo.equals("024")) {
            ir_tipo_retiro_cprivado();
        } else if (tipo.equals("025")) {
            ir_tipo_susp_def_cable();
        } else if (tipo.equals("026")) {
            ir_tipo_susp_temp_cable();
        } else if (tipo.equals("051")) {
            ir_tipo_ot_Trabajos_ext();
        } else {
            this.bandera = true;
        }
    }

    private void ir_tipo_instalacion() {
        tv_orden_txt_anexos_principales.setVisibility(View.VISIBLE);
        et_orden_datos_anexos_principales.setVisibility(View.VISIBLE);

        if (!datos_orden.getVersionId().equalsIgnoreCase("v2")){
            tv_orden_txt_costo_adicional.setVisibility(View.VISIBLE);
            et_orden_datos_costo_adicional.setVisibility(View.VISIBLE);
        }

        tv_orden_txt_anexos_adicionales.setVisibility(View.VISIBLE);
        et_orden_datos_anexos_adicionales.setVisibility(View.VISIBLE);
        Log.e(TAG, "banderabusco" + banderabusco);

        // Multiplying the two lengths tests that both fields are non-empty. The message and checks
        // below run only on the validation pass. If either field is empty, bandera keeps its
        // previous value.
        if (et_orden_datos_anexos_principales.getText().length() * et_orden_datos_num_disp.getText().length() != 0 && banderabusco) {
            if (Integer.parseInt(String.valueOf(et_orden_datos_anexos_principales.getText())) > 0) {
                // Additional points with a zero cost hand the decision to validar_costo_anexo, and
                // bandera is not set here. Both fields must hold numbers, or parsing throws. This
                // includes the cost field, which is hidden for "v2".
                if (Integer.parseInt(String.valueOf(et_orden_datos_anexos_adicionales.getText())) > 0 && Float.parseFloat(String.valueOf(et_orden_datos_costo_adicional.getText())) == 0.0) {
                    bandera_req_costo_adicional = true;
                    validar_costo_anexo();
                } else {
                    bandera_req_costo_adicional = false;
                    this.bandera = true;
                }
            } else {
                Log.e(TAG, "puntos principales debe ser mayor a 0");
                Toast.makeText(getApplicationContext(), "La cantidad de Anexos principales debe ser mayor a 0", Toast.LENGTH_LONG).show();
                this.bandera = false;
            }
        }
    }

    /**
     * A cut needs only the device number. On the first pass bandera is always false.
     */
    private void ir_tipo_corte_cable() {
        if (banderabusco && et_orden_datos_num_disp.getText().length() != 0) {
            this.bandera = true;
        } else {
            if (banderabusco) {
                if (et_orden_datos_num_disp.getText().length() == 0)
                    Toast.makeText(getApplicationContext(), "Coloque numero de dispositivo", Toast.LENGTH_LONG).show();
            }
            this.bandera = false;
        }
    }

    private void ir_tipo_reconexion_cable() {
        tv_orden_txt_traslado.setVisibility(View.VISIBLE);
        tv_orden_datos_traslado.setVisibility(View.VISIBLE);
        // The destination plan, sector, route and number are shown only when the order is a move.
        if (esTraslado) {
            tv_orden_txt_numero_direccion_domicilio_destino.setVisibility(View.VISIBLE);
            et_orden_datos_numero_direccion_domicilio_destino.setVisibility(View.VISIBLE);
            tv_orden_txt_direccion_plano_destino.setVisibility(View.VISIBLE);
            sp_orden_datos_direccion_plano_destino.setVisibility(View.VISIBLE);
            tv_orden_txt_sector_direccion_destino.setVisibility(View.VISIBLE);
            sp_orden_datos_sector_direccion_destino.setVisibility(View.VISIBLE);
            tv_orden_txt_ruta_direccion_destino.setVisibility(View.VISIBLE);
            sp_orden_datos_ruta_direccion_destino.setVisibility(View.VISIBLE);
        } else {
            datos_orden.getOrden_traslado();
        }

        // A non-move reconnection needs only the device number, and the id fields are not parsed
        // then. For a move, sector and route must parse to non-zero and the destination number
        // must be non-empty. The plan id is not part of this test.
        if ((banderabusco && et_orden_datos_num_disp.getText().length() != 0) && (!esTraslado || (Integer.parseInt(id_elegido_sector) * Integer.parseInt(id_elegido_ruta) * et_orden_datos_numero_direccion_domicilio_destino.getText().length() != 0))) {
            this.bandera = true;
        } else {
            if (banderabusco) {
                // Each message is wrapped separately, so a non-numeric or null id skips only its
                // own message and the others still show.
                try {
                    if (et_orden_datos_num_disp.getText().length() == 0)
                        Toast.makeText(getApplicationContext(), "Coloque numero de dispositivo", Toast.LENGTH_LONG).show();
                } catch (Throwable t) {
                    Log.i(TAG, "Error 1Z Coloque numero de dispositivo");
                }
                try {
                    if (Integer.parseInt(id_elegido_plano) == 0 && esTraslado)
                        Toast.makeText(getApplicationContext(), "Elija un Plano", Toast.LENGTH_LONG).show();
                } catch (Throwable t) {
                    Log.i(TAG, "Error 1Z Elija un Plano");
                }
                try {
                    if (Integer.parseInt(id_elegido_sector) == 0 && esTraslado)
                        Toast.makeText(getApplicationContext(), "Elija un Sector", Toast.LENGTH_LONG).show();
                } catch (Throwable t) {
                    Log.i(TAG, "Error 1Z Elija un Sector");
                }
                try {
                    if (Integer.parseInt(id_elegido_ruta) == 0 && esTraslado)
                        Toast.makeText(getApplicationContext(), "Elija una Ruta", Toast.LENGTH_LONG).show();
                } catch (Throwable t) {
                    Log.i(TAG, "Error 1Z Elija una Ruta");
                }
                try {
                    if (et_orden_datos_numero_direccion_domicilio_destino.getText().length() == 0)
                        Toast.makeText(getApplicationContext(), "Coloque la direccion de destino", Toast.LENGTH_LONG).show();
                } catch (Throwable t) {
                    Log.i(TAG, "Error 1Z Coloque la direccion de destino");
                }

            }
            this.bandera = false;
        }
        // The plan list is loaded only on the first pass, before any selection exists.
        if (!banderabusco) {
            ir_buscar_lista_plano();
        }
        // id_elegido_plano and id_elegido_sector must be non-null here, or this logging throws.
        Log.e(TAG, "id_elegido_plano.length(): " + id_elegido_plano.length());
        Log.e(TAG, "id_elegido_sector.length(): " + id_elegido_sector.length());
    }

    private void ir_tipo_instalacion_punto() {
        tv_orden_txt_anexos_principales.setVisibility(View.VISIBLE);
        et_orden_datos_anexos_principales.setVisibility(View.VISIBLE);

        tv_orden_txt_anexos_adicionales.setVisibility(View.VISIBLE);
        et_orden_datos_anexos_adicionales.setVisibility(View.VISIBLE);


        if (!datos_orden.getVersionId().equalsIgnoreCase("v2")){
            tv_orden_txt_costo_adicional.setVisibility(View.VISIBLE);
            et_orden_datos_costo_adicional.setVisibility(View.VISIBLE);
        }

        // Point orders carry no device number, so that field is hidden.
        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);

        Log.e("AF=>", "banderabusco: " + banderabusco);

        if (banderabusco) {
            String anexosPrincipales = "";
            String anexosAdicionales = "";
            String adicionalMonto = "";

            // Empty fields count as "0", so parsing only throws on non-numeric text.
            anexosPrincipales = et_orden_datos_anexos_principales.getText().toString().equals("") ? "0" : et_orden_datos_anexos_principales.getText().toString();
            anexosAdicionales = et_orden_datos_anexos_adicionales.getText().toString().equals("") ? "0" : et_orden_datos_anexos_adicionales.getText().toString();
            adicionalMonto = et_orden_datos_costo_adicional.getText().toString().equals("") ? "0" : et_orden_datos_costo_adicional.getText().toString();

            Integer sumaAnexos = Integer.parseInt(anexosPrincipales) + Integer.parseInt(anexosAdicionales);
            Integer cantidadAnexos = Integer.parseInt(anexosAdicionales);
            Double dAdicionalMonto = Double.parseDouble(adicionalMonto);

            Log.e("AF=>", "suma anexos : " + sumaAnexos);

            // For example, principal 0, additional 2 and an empty cost give a sum of 2 and a cost
            // of 0.0, so an additional cost is required. Principal 1 and additional 0 pass without
            // a cost.
            if (sumaAnexos > 0) {
                if (cantidadAnexos > 0) {
                    if (dAdicionalMonto == 0.0) {
                        bandera_req_costo_adicional = true;
                        validar_costo_anexo();
                    } else {
                        bandera_req_costo_adicional = false;
                        this.bandera = true;
                    }
                } else {
                    bandera_req_costo_adicional = false;
                    this.bandera = true;
                }
            } else {
                bandera_req_costo_adicional = false;
                Log.e(TAG, "la suma de puntos adicionales mas puntos principales no es mayor a 0");
                Toast.makeText(getApplicationContext(), "La cantidad de Anexos principales mas Anexos Adicionales debe ser mayor a 0", Toast.LENGTH_LONG).show();
                this.bandera = false;
                // A zero total resets bandera_no_mostrar_msg as well as bandera.
                this.bandera_no_mostrar_msg = false;
            }
        }
        Log.e("AF=>","bandera_costo_adicional: " + bandera_costo_adicional + " bandeta : " + bandera);
    }

    private void ir_tipo_retiro_punto() {
        tv_orden_txt_anexos_principales.setVisibility(View.VISIBLE);
        et_orden_datos_anexos_principales.setVisibility(View.VISIBLE);

        tv_orden_txt_anexos_adicionales.setVisibility(View.VISIBLE);
        et_orden_datos_anexos_adicionales.setVisibility(View.VISIBLE);

        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);

        // This type has no banderabusco guard, so both point fields must hold integers on every
        // call. Empty text makes parseInt throw.
        int anexos_p = Integer.parseInt(String.valueOf(et_orden_datos_anexos_principales.getText()));
        int anexos_a = Integer.parseInt(String.valueOf(et_orden_datos_anexos_adicionales.getText()));

        if (anexos_p + anexos_a > 0) {
            this.bandera = true;
        } else {
            Log.e(TAG, "la suma de puntos adicionales mas puntos principales no es mayor a 0");
            Toast.makeText(getApplicationContext(), "La cantidad de Anexos principales mas Anexos Adicionales debe ser mayor a 0", Toast.LENGTH_LONG).show();
            this.bandera = false;
        }
        // These checks run in turn, and once bandera is false the later ones are skipped, so only
        // the first failure is reported.
        if (this.bandera == true) {
            // Additional points removed may equal the installed count but not exceed it.
            if (anexos_a > datos_orden.getAnexosAInst()) {
                Toast.makeText(getApplicationContext(), "La cantidad de Anexos Adicionales a retirar no puede ser mayor a los que tiene el usuario (" + datos_orden.getAnexosAInst() + ")", Toast.LENGTH_LONG).show();
                this.bandera = false;
            }
        }
        if (this.bandera == true) {
            // At least one principal point must remain. With 2 installed, removing 1 passes and
            // removing 2 is rejected.
            if (anexos_p >= datos_orden.getAnexosPInst()) {
                Toast.makeText(getApplicationContext(), "La cantidad de Anexos Principales a retirar no puede ser mayor o igual a los que tiene el usuario (" + datos_orden.getAnexosPInst() + ")", Toast.LENGTH_LONG).show();
                this.bandera = false;
            }
        }
    }

    private void ir_tipo_cambio_punto() {
        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);

        // A point change needs no input, so it always passes.
        this.bandera = true;
    }

    private void ir_tipo_mudanza() {
        tv_orden_txt_direccion_plano_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_direccion_plano_destino.setVisibility(View.VISIBLE);

        tv_orden_txt_sector_direccion_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_sector_direccion_destino.setVisibility(View.VISIBLE);

        tv_orden_txt_ruta_direccion_destino.setVisibility(View.VISIBLE);
        sp_orden_datos_ruta_direccion_destino.setVisibility(View.VISIBLE);

        tv_orden_txt_numero_direccion_domicilio_destino.setVisibility(View.VISIBLE);
        et_orden_datos_numero_direccion_domicilio_destino.setVisibility(View.VISIBLE);

        tv_orden_txt_referencia_direccion_destino.setVisibility(View.VISIBLE);
        et_orden_datos_referencia_direccion_destino.setVisibility(View.VISIBLE);
        // Each factor must be non-zero: device number, plan, sector, route, destination number and
        // reference. A single empty field or a zero id makes the product 0. The && stops the ids
        // from being parsed on the first pass.
        if (banderabusco && (et_orden_datos_num_disp.getText().length() * Integer.parseInt(id_elegido_plano) * Integer.parseInt(id_elegido_sector) * Integer.parseInt(id_elegido_ruta) * et_orden_datos_numero_direccion_domicilio_destino.getText().length() * et_orden_datos_referencia_direccion_destino.getText().length() != 0)) {
            this.bandera = true;
        } else {
            if (banderabusco) {
                if (et_orden_datos_num_disp.getText().length() == 0)
                    Toast.makeText(getApplicationContext(), "Coloque numero de dispositivo", Toast.LENGTH_LONG).show();
                if (Integer.parseInt(id_elegido_plano) == 0)
                    Toast.makeText(getApplicationContext(), "Elija un Plano", Toast.LENGTH_LONG).show();
                if (Integer.parseInt(id_elegido_sector) == 0)
                    Toast.makeText(getApplicationContext(), "Elija un Sector", Toast.LENGTH_LONG).show();
                if (Integer.parseInt(id_elegido_ruta) == 0)
                    Toast.makeText(getApplicationContext(), "Elija una Ruta", Toast.LENGTH_LONG).show();
                if (et_orden_datos_numero_direccion_domicilio_destino.getText().length() == 0)
                    Toast.makeText(getApplicationContext(), "Coloque la direccion de destino", Toast.LENGTH_LONG).show();
                if (et_orden_datos_referencia_direccion_destino.getText().length() == 0)
                    Toast.makeText(getApplicationContext(), "Coloque la referencia de la direccion de destino", Toast.LENGTH_LONG).show();

            }
            this.bandera = false;
        }
        if (!banderabusco) {
            ir_buscar_lista_plano();
        }
    }

    private void ir_tipo_servicios(String tipo) {
        tv_orden_txt_num_disp.setVisibility(View.VISIBLE);
        et_orden_datos_num_disp.setVisibility(View.VISIBLE);

        tv_orden_txt_motivo_reclamo.setVisibility(View.VISIBLE);
        sp_orden_datos_motivo_reclamo.setVisibility(View.VISIBLE);

        tv_orden_txt_espec_motivo.setVisibility(View.VISIBLE);
        et_orden_datos_espec_motivo.setVisibility(View.VISIBLE);

        if (tipo.equals("008") || tipo.equals("059")){
            if (datos_orden.getVersionId().equalsIgnoreCase("v2")) {
                tv_orden_txt_lugar_averia.setVisibility(View.VISIBLE);
                sp_orden_datos_lugar_averia.setVisibility(View.VISIBLE);

                // For 059 the fields are relabelled and made read-only. Their values come from
                // selections, not from user edits.
                if (tipo.equals("059")) {
                    tv_orden_txt_lugar_averia.setText("Tipo Opción");
                    tv_orden_txt_causas.setText("Motivo");
                    tv_orden_txt_subcausas.setText("Sub Motivo");
                    sp_orden_datos_lugar_averia.setEnabled(false);
                    sp_orden_datos_causas.setEnabled(false);
                    sp_orden_datos_subcausas.setEnabled(false);

                    et_area_escalado.setEnabled(false);
                    et_area_escalado.setVisibility(View.VISIBLE);
                    findViewById(R.id.orden_txt_area_escalado).setVisibility(View.VISIBLE);
                }
            }
        }


        tv_orden_txt_causas.setVisibility(View.VISIBLE);
        sp_orden_datos_causas.setVisibility(View.VISIBLE);

        tv_orden_txt_subcausas.setVisibility(View.VISIBLE);
        sp_orden_datos_subcausas.setVisibility(View.VISIBLE);

        tv_orden_txt_solucion.setVisibility(View.VISIBLE);
        sp_orden_datos_solucion.setVisibility(View.VISIBLE);

        tv_orden_txt_comentarios.setVisibility(View.VISIBLE);
        et_orden_datos_comentarios.setVisibility(View.VISIBLE);
        // The first pass only fills the lists. Version "v2" of 008/059 starts from the
        // fault-location list, while other versions load causes directly with "000".
        if (!banderabusco) {
            Log.e(TAG, "exito con banderabusco");
            ir_buscar_lista_motivo_reclamo(tipo);

            if (tipo.equals("008") || tipo.equals("059")) {
                if (datos_orden.getVersionId().equalsIgnoreCase("v2")) {
                    ir_buscar_lista_lugar_reclamo(tipo);
                } else {
                    ir_buscar_lista_causas("000", "", tipo);
                }
            }
            // The solution list for 059 is keyed by id_area_escalado_elegido, so that id must be
            // set before this pass.
            if (tipo.equals("059")) {
                Log.e(TAG, "id_area_escalado_elegido-" + id_area_escalado_elegido);
                ir_buscar_lista_solucion(id_area_escalado_elegido, tipo);
            }

            ir_buscar_lista_otros_motivos_averia(false);
        } else {
            Log.e(TAG, "error con banderabusco");
        }
        Log.e(TAG, "id_causas_elegido-" + id_causas_elegido);
        // On the first stage, a claim reason must be chosen and specified. The label text must
        // also be non-empty.
        if (banderabusco && id_motivo_reclamo_elegido.length() * et_orden_datos_espec_motivo.getText().length() != 0 && tv_orden_txt_espec_motivo.getText().length() != 0) {

            this.bandera = true;
        } else {
            // These messages are not gated by banderabusco, so they can show on the first pass as
            // well.
            if (id_motivo_reclamo_elegido.length() == 0) {
                Toast.makeText(getApplicationContext(), "Elija el motivo de reclamo", Toast.LENGTH_LONG).show();
            }
            if (et_orden_datos_espec_motivo.getText().length() == 0) {
                Toast.makeText(getApplicationContext(), "Especifique el motivo de reclamo", Toast.LENGTH_LONG).show();
            }
            if (tv_orden_txt_espec_motivo.getText().length() == 0) {
                Toast.makeText(getApplicationContext(), "Especifique el motivo de reclamo", Toast.LENGTH_LONG).show();
            }

            this.bandera = false;
        }

        // This second check applies only when the first stage passed. Causes, subcauses and
        // solution must all be non-zero; for example 3 * 0 * 5 = 0 gives "Elija una Subcausa". On
        // the validation pass all three ids must parse as integers, even when the first stage
        // failed.
        if (this.bandera && Integer.parseInt(id_causas_elegido) * Integer.parseInt(id_subcausas_elegido) * Integer.parseInt(id_solucion_elegido) != 0) {
            this.bandera = true;
        } else {
            if (banderabusco) {
                if (Integer.parseInt(id_causas_elegido) == 0)
                    Toast.makeText(getApplicationContext(), "Elija una Causa", Toast.LENGTH_LONG).show();
                if (Integer.parseInt(id_subcausas_elegido) == 0)
                    Toast.makeText(getApplicationContext(), "Elija una Subcausa", Toast.LENGTH_LONG).show();
                if (Integer.parseInt(id_solucion_elegido) == 0)
                    Toast.makeText(getApplicationContext(), "Elija una Solucion", Toast.LENGTH_LONG).show();

            }
            this.bandera = false;
        }

    }

    private void ir_tipo_auditoria() {
        tv_orden_txt_num_disp.setVisibility(View.GONE);
        et_orden_datos_num_disp.setVisibility(View.GONE);

        tv_orden_txt_motivos_otros_servicios.setVisibility(View.VISIBLE);
        et_orden_datos_motivos_otros_servicios.setVisibility(View.VISIBLE);
        // An audit needs only the other-services reason to be non-empty.
        if (banderabusco
                && et_orden_datos_motivos_otros_servicios.getText().length() > 0) {
            this.bandera = true;
        } else {if (banderabusco
                && et_orden_datos_motivos_otros_servicios.getText().length() == 0) {
            Toast.makeText(getApplicationContext(), "Elija el motivo de otros servicios",
                    Toast.LENGTH_LONG).show();
        }
            this.bandera = false;
        }
        // On the first pass the reason list is loaded with true. The service types load it with
        // false.
        if (!banderabusco) {
            Log.e(TAG, "exito con banderabusco");
            ir_buscar_lista_otros_motivos_averia(true);
        } else {
            Log.e(TAG, "error con banderabusco");
        }
    }


}
