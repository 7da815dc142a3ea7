/*
 * Checks how the order screen's save button validates the closing form and what it sends. The
 * backend stub keeps each saved payload as a JSONObject in its descargos map, keyed by order id.
 * Each test opens an order by id, fills fields with Entorno.horas and escribir, and presses save.
 * It then either waits for the payload or expects a refusal toast with nothing stored. Orders 101,
 * 104, 105, 107, 108, 114 and 124 each lead to different rules. The materials screens run as
 * separate activities, and their results are handed back to the order screen by hand.
 */
package pe.com.fentenex.econocable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pe.com.fentenex.econocable.stub.BackendStub;

/** Saving the closing form, and the materials used and recovered. */
@RunWith(RobolectricTestRunner.class)
public class DetallesOrdenGuardarTest {

    /**
     * A fresh stub per test, so descargos starts empty, which rechazado relies on.
     */
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = Entorno.backend();
        Entorno.sesion("TK1-abc", "1", "1");
    }

    /**
     * Casting to TextView covers EditText fields as well as plain text views.
     */
    private static void escribir(Activity a, int id, String texto) {
        ((TextView) a.findViewById(id)).setText(texto);
    }

    private static void guardar(Detalles_Orden a) {
        a.findViewById(R.id.detalles_orden_btn_guardar).performClick();
    }

    /**
     * Saving is asynchronous, so this polls until the stub holds a payload for that order id
     * instead of checking right after the click.
     */
    private void guardado(int idOS) {
        Entorno.esperar(() -> stub.descargos.containsKey(idOS));
    }

    /** Saves nothing and shows the message. */
    private void rechazado(Detalles_Orden a, String mensaje) {
        // Resetting toasts first means showedToast can only match a message from this click.
        ShadowToast.reset();
        guardar(a);
        assertTrue(mensaje, ShadowToast.showedToast(mensaje));
        // An empty descargos proves the refused click sent nothing, so it only works when nothing
        // was saved earlier in the test or the map was cleared.
        assertTrue(stub.descargos.isEmpty());
    }

    @Test
    public void guardaElDescargoYRecargaLaOrden() throws Exception {
        Detalles_Orden a = Entorno.abrirOrden(101);
        // Waits until the loaded order selects person 2, since the payload's PersonaAtendio comes
        // from that choice.
        Entorno.esperar(() -> "2".equals(a.id_persona_atendio_elegido));
        Entorno.horas(a);
        escribir(a, R.id.orden_datos_anexos_principales, "2");
        escribir(a, R.id.orden_datos_anexos_adicionales, "0");
        escribir(a, R.id.orden_datos_num_disp, "D-77");
        escribir(a, R.id.orden_datos_observacion_tecnico, "Todo conforme");
        guardar(a);
        guardado(101);
        JSONObject d = stub.descargos.get(101);
        // 09:30 and 11:00 are the times Entorno.horas entered.
        assertEquals("09:30", d.getString("HoraInicio"));
        assertEquals("11:00", d.getString("HoraFin"));
        assertEquals(2, d.getInt("AnexosPrincipales"));
        assertEquals("D-77", d.getString("NumDispositivo"));
        assertEquals("Todo conforme", d.getString("ObservacionTecnico"));
        // TecnicoEjecutor must be 7 for this order, and FechaEjecucion must equal the text of the
        // start-date field.
        assertEquals(7, d.getInt("TecnicoEjecutor"));
        assertEquals("2", d.getString("PersonaAtendio"));
        assertEquals(Entorno.texto(a, R.id.orden_datos_fecha_inicio), d.getString("FechaEjecucion"));
        // the answer reloads the order, which now shows what was saved
        Entorno.esperar(() -> "DESCARGADA".equals(Entorno.texto(a, R.id.orden_detalle_estado)));
        assertEquals("Todo conforme", Entorno.texto(a, R.id.orden_datos_observacion_tecnico));
        assertEquals("09:30", Entorno.texto(a, R.id.orden_datos_hora_inicio));
        // a second save checks the form again, so an emptied field is refused though the first passed
        stub.descargos.clear();
        escribir(a, R.id.orden_datos_anexos_principales, "");
        rechazado(a, "falta al menos un campo obligatorio");
    }

    /** Opens a materials screen from the order screen, types the quantities and hands its result back. */
    private static void materiales(Detalles_Orden a, int boton, Class<? extends Lista_Materiales> pantalla, String... cantidades) {
        a.findViewById(boton).performClick();
        // The started intent must name the expected screen class. Robolectric does not launch it,
        // so the test builds that screen from the same intent.
        Intent abierto = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(pantalla.getName(), abierto.getComponent().getClassName());
        Lista_Materiales lista = Robolectric.buildActivity(pantalla, abierto).setup().get();
        LinearLayout filas = lista.findViewById(R.id.lista_materiales_lista);
        // Rows load asynchronously. The row count must equal the number of quantities, so each
        // quantity lands in its row in order.
        Entorno.esperar(() -> filas.getChildCount() == cantidades.length);
        assertEquals(abierto.getStringExtra("Titulo"), ((TextView) lista.findViewById(R.id.lista_materiales_tv_titulo)).getText().toString());
        for (int i = 0; i < cantidades.length; i++) {
            ((EditText) filas.getChildAt(i).findViewById(R.id.lista_materiales_agregar_et_1)).setText(cantidades[i]);
        }
        lista.findViewById(R.id.main_btn_guardar).performClick();
        // Saving must finish the list with RESULT_OK. Its result intent is then passed to the
        // order screen as if the system had delivered it.
        assertTrue(lista.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lista).getResultCode());
        shadowOf(a).receiveResult(abierto, Activity.RESULT_OK, shadowOf(lista).getResultIntent());
    }

    @Test
    public void losMaterialesUsadosYRecuperadosSeEnvianConElDescargo() throws Exception {
        Detalles_Orden a = Entorno.abrirOrden(104);
        materiales(a, R.id.orden_detalle_btn_materiales, Lista_Materiales.class, "12.5", "", "4");
        // The recovered-materials screen is a subclass of Lista_Materiales and opens from its own
        // button, here with one row.
        materiales(a, R.id.orden_detalle_btn_materiales_recuperados, Lista_Materiales_recogido.class, "1");
        Entorno.horas(a);
        // The anexos of order 104 must add up to more than 0, so 1 and 0 are typed.
        escribir(a, R.id.orden_datos_anexos_principales, "1");
        escribir(a, R.id.orden_datos_anexos_adicionales, "0");
        guardar(a);
        guardado(104);
        // The three rows got 12.5, empty and 4. The empty row is dropped, so two used materials
        // are sent: M1 with 12.5 and M3 with 4.
        JSONArray usados = stub.descargos.get(104).getJSONArray("json_materiales_usados");
        assertEquals(2, usados.length());
        assertEquals("M1", usados.getJSONObject(0).getString("Id"));
        assertEquals("Cable coaxial", usados.getJSONObject(0).getString("Nombre"));
        assertEquals(12.5, usados.getJSONObject(0).getDouble("Cantidad"), 0);
        assertEquals("M3", usados.getJSONObject(1).getString("Id"));
        assertEquals(4, usados.getJSONObject(1).getDouble("Cantidad"), 0);
        JSONArray recuperados = stub.descargos.get(104).getJSONArray("json_materiales_recuperados");
        assertEquals(1, recuperados.length());
        assertEquals("Decodificador", recuperados.getJSONObject(0).getString("Nombre"));
    }

    @Test
    public void cadaReglaDelGuardadoRechazaConSuMensaje() {
        Detalles_Orden instalacion = Entorno.abrirOrden(101);
        // Order 101 with nothing filled fails first on the hours.
        rechazado(instalacion, "Debes Ingresar las Horas de trabajo");
        Entorno.horas(instalacion);
        escribir(instalacion, R.id.orden_datos_anexos_principales, "1");
        // With hours and one principal anexo, a required field is still empty.
        rechazado(instalacion, "falta al menos un campo obligatorio");

        Detalles_Orden punto = Entorno.abrirOrden(104);
        Entorno.horas(punto);
        // Order 104 with hours and no anexos typed adds up to 0 and is refused.
        rechazado(punto, "La cantidad de Anexos principales mas Anexos Adicionales debe ser mayor a 0");

        Detalles_Orden retiro = Entorno.abrirOrden(105);
        Entorno.horas(retiro);
        // For order 105 an empty principal field also gives a sum that is not above 0.
        escribir(retiro, R.id.orden_datos_anexos_principales, "");
        rechazado(retiro, "La cantidad de Anexos principales mas Anexos Adicionales debe ser mayor a 0");
        escribir(retiro, R.id.orden_datos_anexos_principales, "2");
        escribir(retiro, R.id.orden_datos_anexos_adicionales, "0");
        // Then 2 principal anexos are refused: the message gives the customer's count as 2, and
        // the rule refuses equal as well as greater.
        rechazado(retiro, "La cantidad de Anexos Principales a retirar no puede ser mayor o igual a los que tiene el usuario (2)");

        Detalles_Orden mudanza = Entorno.abrirOrden(107);
        // Order 107 loads with route 1211 selected. Setting position 0 gives id 0, which the save
        // treats as no route.
        Entorno.esperar(() -> "1211".equals(mudanza.id_elegido_ruta));
        Entorno.horas(mudanza);
        escribir(mudanza, R.id.orden_datos_num_disp, "D-1");
        escribir(mudanza, R.id.orden_datos_numero_direccion_domicilio_destino, "740");
        escribir(mudanza, R.id.orden_datos_referencia_direccion_destino, "Esquina");
        ((Spinner) mudanza.findViewById(R.id.orden_datos_ruta_direccion_destino)).setSelection(0);
        Entorno.esperar(() -> "0".equals(mudanza.id_elegido_ruta));
        rechazado(mudanza, "Elija una Ruta");

        Detalles_Orden otros = Entorno.abrirOrden(114);
        Entorno.horas(otros);
        // Order 114 needs a motive for other services, and the test never picks one.
        rechazado(otros, "Elija el motivo de otros servicios");

        Detalles_Orden sinPersona = Entorno.abrirOrden(124);
        ((Spinner) sinPersona.findViewById(R.id.orden_datos_persona_atendio)).setSelection(0);
        // Clearing the person choice to id 0 on order 124, which needs no hours, leaves that
        // choice as the only failing rule.
        Entorno.esperar(() -> "0".equals(sinPersona.id_persona_atendio_elegido));
        rechazado(sinPersona, "Debes Elegir la persona que atendio");
    }

    @Test
    public void elRetiroDeCablePrivadoSeGuardaSinHoras() {
        Detalles_Orden a = Entorno.abrirOrden(124);
        // Order 124 loads with person 1 chosen and is saved without Entorno.horas, so this order
        // skips the hours rule.
        Entorno.esperar(() -> "1".equals(a.id_persona_atendio_elegido));
        guardar(a);
        guardado(124);
    }

    @Test
    public void elCostoAdicionalCeroPideConfirmacion() throws Exception {
        Detalles_Orden a = Entorno.abrirOrden(104);
        Entorno.horas(a);
        escribir(a, R.id.orden_datos_anexos_principales, "1");
        escribir(a, R.id.orden_datos_anexos_adicionales, "2");
        escribir(a, R.id.orden_datos_costo_adicional, "");
        // An empty cost with two additional anexos opens a confirmation instead of saving.
        guardar(a);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Esta seguro que el costo del anexo adicional es cero (0)?", shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Negative keeps bandera_costo_adicional false and sends nothing.
        assertFalse(a.bandera_costo_adicional);
        assertTrue(stub.descargos.isEmpty());
        guardar(a);
        // Saving again and confirming sends AnexosAdicionales 2 with PrecioAnexos 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        guardado(104);
        assertEquals(2, stub.descargos.get(104).optInt("AnexosAdicionales"));
        assertEquals(0, stub.descargos.get(104).getDouble("PrecioAnexos"), 0);

        // the installation asks the same when its cost is emptied
        Detalles_Orden instalacion = Entorno.abrirOrden(101);
        Entorno.horas(instalacion);
        escribir(instalacion, R.id.orden_datos_anexos_principales, "1");
        escribir(instalacion, R.id.orden_datos_anexos_adicionales, "1");
        escribir(instalacion, R.id.orden_datos_num_disp, "D-1");
        escribir(instalacion, R.id.orden_datos_costo_adicional, "");
        // Only the dialog is checked here; the installation order is not confirmed or saved.
        guardar(instalacion);
        assertEquals("¿Esta seguro que el costo del anexo adicional es cero (0)?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void conIndBtn3UnoLaFirmaDelClienteEsObligatoria() throws Exception {
        Detalles_Orden a = Entorno.abrir(Entorno.intentOrden(108, "Ana Torres", "987654321", "1", "008")).get();
        // The three claim choices must load first, so that with hours and the motive text filled
        // only the signature is missing.
        Entorno.esperar(() -> "521".equals(a.id_solucion_elegido) && "4212".equals(a.id_subcausas_elegido) && "22".equals(a.id_motivo_reclamo_elegido));
        Entorno.horas(a);
        escribir(a, R.id.orden_datos_espec_motivo, "Sin servicio desde ayer");
        rechazado(a, "Debe recoger la firma del cliente.");
        a.findViewById(R.id.orden_btn_open_signature).performClick();
        a.findViewById(R.id.save_signature).performClick();
        Entorno.esperar(() -> stub.imagenes.containsKey("108/firma"));
        // The form is saved only after the stub holds the image and the success toast has shown.
        Entorno.esperar(() -> "Firma guardada correctamente".equals(ShadowToast.getTextOfLatestToast()));
        guardar(a);
        guardado(108);
        // EspecifReclamos must carry the typed motive text, so it cannot be empty.
        assertFalse(stub.descargos.get(108).getString("EspecifReclamos").isEmpty());
    }
}
