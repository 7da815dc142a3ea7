/*
 * Exercises the order screen's other actions against the backend stub: calling and routing to the
 * customer, sending the device position, recording a visit where nobody answered, observing,
 * deriving an order, and picking a NAP box and port. It also covers the accessories web page,
 * log-out from the menu and the Back key. Most tests open order 101 and trigger an action by a
 * click or by calling its handler with a null View. They then check the started intent, a toast, a
 * panel's visibility or what the stub stored. Backend answers are asynchronous, so checks poll
 * with Entorno.esperar, and abierta consumes the next started activity, so each one is read only
 * once.
 */
package pe.com.fentenex.econocable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pe.com.fentenex.econocable.pageview.WebAppInterface;
import pe.com.fentenex.econocable.stub.BackendStub;

/** The order screen's device actions and panels, log-out and Back. */
@RunWith(RobolectricTestRunner.class)
public class DetallesOrdenPanelesTest {

    /**
     * A fresh stub per test, so its visits, observations, derivations and saves start empty.
     */
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = Entorno.backend();
        Entorno.sesion("TK1-abc", "1", "1");
    }

    private static void tocar(Detalles_Orden a, int id) {
        a.findViewById(id).performClick();
    }

    private static String abierta(Detalles_Orden a) {
        // Consumes the next started intent and returns its target class name, or null when nothing
        // was started. Where the start comes later, peekNextStartedActivity is polled first.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void llamaAlClienteOAvisaSiNoHayNumero() {
        // CALL_PHONE is granted, so the call intent is started directly.
        shadowOf(Entorno.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Detalles_Orden a = Entorno.abrirOrden(101);
        a.ir_btn_llamar(null);
        Intent llamada = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, llamada.getAction());
        assertEquals("tel:987654321", llamada.getDataString());

        Detalles_Orden corto = Entorno.abrir(Entorno.intentOrden(124, "Ana Torres", "123", "0", "024")).get();
        // A phone of 123 counts as no number: nothing is started and a toast shows.
        corto.ir_btn_llamar(null);
        assertNull(shadowOf(corto).getNextStartedActivity());
        assertEquals("No tiene un numero de teléfono definido", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navegaHastaElClienteOAvisaSinCoordenadas() {
        Detalles_Orden a = Entorno.abrirOrden(101);
        a.ir_btn_ubicar(null);
        Intent ruta = shadowOf(a).getNextStartedActivity();
        // The navigation intent uses the order's coordinates from the stub in driving mode and
        // targets the maps app package.
        assertEquals("google.navigation:q=-12.0464,-77.0428&mode=d", ruta.getDataString());
        assertEquals("com.google.android.apps.maps", ruta.getPackage());

        // an order the backend does not know leaves the screen without coordinates
        Detalles_Orden sin = org.robolectric.Robolectric.buildActivity(Detalles_Orden.class,
                Entorno.intentOrden(999, "Ana Torres", "987654321", "0", "001")).setup().get();
        // Order 999 is unknown to the stub. Waiting for the technician spinner to fill shows the
        // loading has run before the no-location toast is expected.
        Entorno.esperar(() -> ((Spinner) sin.findViewById(R.id.orden_datos_tecnico_ejecutor)).getCount() > 0);
        sin.ir_btn_ubicar(null);
        assertNull(shadowOf(sin).getNextStartedActivity());
        assertEquals("No tiene una ubicación definida", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enviaLaPosicionDelEquipo() throws Exception {
        Detalles_Orden a = Entorno.abrirOrden(101);
        // Sets the location the screen reads next: latitude, longitude and accuracy.
        Entorno.posicion(-12.1, -77.01, 5f);
        tocar(a, R.id.orden_btn_gps);
        Entorno.esperar(() -> "Datos Guardados con Exito".equals(ShadowToast.getTextOfLatestToast()));
        // The stub stores these values as strings, so they are parsed and compared within 1e-9.
        assertEquals(-12.1, Double.parseDouble(stub.orden(101).getString("Latitud")), 1e-9);
        assertEquals(5.0, Double.parseDouble(stub.orden(101).getString("Precision")), 1e-9);
    }

    @Test
    public void nadieAtendioEnviaElComentarioSoloConBuenaPrecision() throws Exception {
        Detalles_Orden a = Entorno.abrirOrden(101);
        tocar(a, R.id.orden_btn_registro_visita);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_det_ord_coment_ausente).getVisibility());
        ((TextView) a.findViewById(R.id.et_comentario_ausente)).setText("Casa cerrada");

        // With an accuracy of 150, the visit is refused with the signal toast and nothing is
        // stored.
        Entorno.posicion(-12.05, -77.04, 150f);
        a.ir_nadie_atendio2(null);
        Entorno.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Intente de nuevo, la precision no es suficiente, busque mejor señal del GPS", ShadowToast.getTextOfLatestToast());
        assertFalse(stub.visitas.containsKey(101));

        // An accuracy of 20 is accepted, so the limit lies between 20 and 150.
        Entorno.posicion(-12.05, -77.04, 20f);
        a.ir_nadie_atendio2(null);
        Entorno.esperar(() -> stub.visitas.containsKey(101));
        assertEquals("Casa cerrada", stub.visitas.get(101).get(0).getString("Comentario"));
        // The accepted visit stores the comment, raises NumVisitas to 1 and then opens the order
        // list.
        assertEquals(1, stub.orden(101).getInt("NumVisitas"));
        Entorno.esperar(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(lista_ordenes_dia.class.getName(), abierta(a));
    }

    @Test
    public void observarEnviaElTextoYVuelveALaLista() {
        Detalles_Orden a = Entorno.abrirOrden(101);
        tocar(a, R.id.orden_btn_open_Observar);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_det_ord_coment_observar).getVisibility());
        ((TextView) a.findViewById(R.id.et_comentario_observar)).setText("Falta poste");
        // The observation text is stored unchanged for order 101, and then the screen opens the
        // order list.
        tocar(a, R.id.buttonguardarObservacion);
        Entorno.esperar(() -> stub.observaciones.containsKey(101));
        assertEquals("Falta poste", stub.observaciones.get(101));
        Entorno.esperar(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(lista_ordenes_dia.class.getName(), abierta(a));
    }

    @Test
    public void derivarPideMotivoYComentarioYMuestraLaRespuesta() {
        Detalles_Orden a = Entorno.abrirOrden(101);
        tocar(a, R.id.orden_btn_derivar_orden);
        TextView fecha = a.findViewById(R.id.et_fecha_derivar_orden);
        // The date field is preset as two digits, two digits and a four-digit year, then hours and
        // minutes, and it is disabled.
        assertTrue(fecha.getText().toString().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        assertFalse(fecha.isEnabled());
        Spinner motivos = a.findViewById(R.id.cbo_motivo_derivacion);
        // Three entries with id 0 before any choice; position 1 maps to id 9931.
        Entorno.esperar(() -> motivos.getCount() == 3 && "0".equals(a.id_motivo_derivacion));
        // The rules run in order, motive first and then comment, each with its own toast.
        a.ir_Guardar_Derivacion_orden(null);
        assertEquals("Debes seleccionar el motivo de la derivación", ShadowToast.getTextOfLatestToast());

        motivos.setSelection(1);
        Entorno.esperar(() -> "9931".equals(a.id_motivo_derivacion));
        a.ir_Guardar_Derivacion_orden(null);
        assertEquals("Debes indicar un comentario", ShadowToast.getTextOfLatestToast());

        ((TextView) a.findViewById(R.id.et_comentario_derivar_orden)).setText("Necesita grua");
        a.ir_Guardar_Derivacion_orden(null);
        // Waits for both the stored derivation and a dialog with the derivation title, so an
        // earlier dialog is not read by mistake.
        Entorno.esperar(() -> stub.derivaciones.containsKey(101) && ShadowAlertDialog.getLatestAlertDialog() != null
                && "Derivación de orden de servicio!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog respuesta = ShadowAlertDialog.getLatestAlertDialog();
        // The message must show order number 5001 and the motive text from this derivation,
        // followed by the typed comment.
        assertEquals("Orden 5001 derivada por Zona peligrosa: Necesita grua", shadowOf(respuesta).getMessage().toString());
        // Accepting the dialog opens the order list and finishes this screen.
        respuesta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Entorno.esperar(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(lista_ordenes_dia.class.getName(), abierta(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void laCajaNapMasCercanaVaPrimeroYSeEnviaConElDescargo() throws Exception {
        // The position is set before opening, so the box list is ordered by distance from this
        // point.
        Entorno.posicion(-12.031, -77.031, 10f);
        Detalles_Orden a = Entorno.abrirOrden(101);
        tocar(a, R.id.orden_btn_caja_nap);
        Spinner cajas = a.findViewById(R.id.cbo_caja_nap);
        // Four entries: NAP Rimac at position 1 is the nearest and NAP Centro comes next.
        Entorno.esperar(() -> cajas.getCount() == 4);
        assertEquals("NAP Rimac", cajas.getItemAtPosition(1));
        assertEquals("NAP Centro", cajas.getItemAtPosition(2));
        cajas.setSelection(1);
        Spinner puertos = a.findViewById(R.id.cbo_puerto_nap);
        // Choosing position 1 sets id N2 and loads its ports; position 2 in the port list is port
        // id 4.
        Entorno.esperar(() -> "N2".equals(a.id_caja_nap) && puertos.getCount() == 3);
        assertEquals("Puerto 4", puertos.getItemAtPosition(2));
        puertos.setSelection(2);
        Entorno.esperar(() -> "4".equals(a.id_puerto_nap));
        a.ir_Guardar_caja_nap(null);
        // Saving the choice only hides the panel; the ids go out later with the closing form.
        assertEquals(View.GONE, a.findViewById(R.id.lay_det_caja_nap).getVisibility());

        Entorno.horas(a);
        ((TextView) a.findViewById(R.id.orden_datos_anexos_principales)).setText("1");
        ((TextView) a.findViewById(R.id.orden_datos_anexos_adicionales)).setText("0");
        ((TextView) a.findViewById(R.id.orden_datos_num_disp)).setText("D-1");
        tocar(a, R.id.detalles_orden_btn_guardar);
        Entorno.esperar(() -> stub.descargos.containsKey(101));
        // The chosen box and port travel in the closing payload as IdCajaNap N2 and IdPuertoNap 4.
        assertEquals("N2", stub.descargos.get(101).getString("IdCajaNap"));
        assertEquals("4", stub.descargos.get(101).getString("IdPuertoNap"));
    }

    @Test
    public void conLaSesionRechazadaLosPanelesPidenUnaEleccionYLasFotosSeVen() {
        // With a token the stub rejects, saving the derivation and the NAP box each asks for a
        // choice, while a slot's Ver Imagen still opens the full view.
        Entorno.sesion("TK9-vencido", "1", "1");
        shadowOf(Entorno.app()).grantPermissions(Manifest.permission.CAMERA);
        Detalles_Orden a = Robolectric.buildActivity(Detalles_Orden.class, Entorno.intentOrden(101, "Ana Torres", "987654321", "0", "001")).setup().get();
        tocar(a, R.id.orden_btn_derivar_orden);
        Spinner motivos = a.findViewById(R.id.cbo_motivo_derivacion);
        // Waits only until an adapter is set, whatever entries it holds.
        Entorno.esperar(() -> motivos.getAdapter() != null);
        ((TextView) a.findViewById(R.id.et_comentario_derivar_orden)).setText("Necesita grua");
        a.ir_Guardar_Derivacion_orden(null);
        assertEquals("Debes seleccionar el motivo de la derivación", ShadowToast.getTextOfLatestToast());
        tocar(a, R.id.orden_btn_caja_nap);
        Spinner cajas = a.findViewById(R.id.cbo_caja_nap);
        Entorno.esperar(() -> cajas.getAdapter() != null);
        a.ir_Guardar_caja_nap(null);
        assertEquals("Debes seleccionar una caja NAP", ShadowToast.getTextOfLatestToast());
        tocar(a, R.id.imageView8);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.orden_imagen_fullview).getVisibility());
    }

    @Test
    public void laPaginaDeAccesoriosLlevaLaClaveDeLaOrden() {
        Detalles_Orden a = Entorno.abrirOrden(101);
        tocar(a, R.id.orden_btn_open_Page);
        WebView web = a.findViewById(R.id.webView1);
        // The loaded URL is pinned exactly, and the page must get a WebAppInterface bound under
        // the name Android for its JavaScript.
        assertEquals("https://accesorios.example/DescargoTecnicoAccesorio.aspx?key=101.0.7.TK1.2", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("Android") instanceof WebAppInterface);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_det_ord_page).getVisibility());
        tocar(a, R.id.close_page_view);
        assertEquals(View.GONE, a.findViewById(R.id.lay_det_ord_page).getVisibility());
    }

    @Test
    public void cerrarSesionTerminaElTokenYAbreLaPantallaDelRol() {
        Detalles_Orden a = Entorno.abrirOrden(101);
        PopupMenu popup = new PopupMenu(a, null);
        // A PopupMenu supplies a Menu to inflate into, so the logout title can be read without an
        // action bar.
        a.onCreateOptionsMenu(popup.getMenu());
        assertEquals("Cerrar sesión", popup.getMenu().findItem(R.id.action_logout).getTitle().toString());
        shadowOf(a).clickMenuItem(R.id.action_logout);
        // Logging out sets the stored Token to 0, ends TK1-abc on the stub and opens MainActivity.
        Entorno.esperar(() -> "0".equals(Entorno.preferencias().getString("Token")));
        assertFalse(stub.sesionActiva("TK1-abc"));
        assertEquals(MainActivity.class.getName(), abierta(a));

        // With the third session value 0, the same menu action on order 199 opens Login instead.
        Entorno.sesion("TK2-def", "1", "0");
        Detalles_Orden sinRol = Entorno.abrirOrden(199);
        shadowOf(sinRol).clickMenuItem(R.id.action_logout);
        Entorno.esperar(() -> shadowOf(sinRol).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), abierta(sinRol));
    }

    @Test
    public void atrasCierraUnPanelALaVezYLuegoVuelveALaLista() {
        Detalles_Orden a = Entorno.abrirOrden(101);
        tocar(a, R.id.orden_btn_caja_nap);
        tocar(a, R.id.orden_btn_derivar_orden);
        tocar(a, R.id.orden_btn_open_Observar);
        tocar(a, R.id.orden_btn_registro_visita);
        int[] orden = {R.id.lay_det_ord_coment_ausente, R.id.lay_det_ord_coment_observar, R.id.lay_det_derivar_orden, R.id.lay_det_caja_nap};
        for (int i = 0; i < orden.length; i++) {
            // Each press closes one panel, in the order of the orden array. After press i, panels
            // 0 through i are gone and the rest are visible; for i = 0 only the absent-visit panel
            // closes. The activity never finishes during these presses.
            a.onBackPressed();
            for (int j = 0; j < orden.length; j++) {
                assertEquals(j <= i ? View.GONE : View.VISIBLE, a.findViewById(orden[j]).getVisibility());
            }
            assertFalse(a.isFinishing());
        }
        // the accessories page closes with Back too
        tocar(a, R.id.orden_btn_open_Page);
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.lay_det_ord_page).getVisibility());
        assertFalse(a.isFinishing());

        // With no panel open, Back opens the order list and finishes the screen.
        a.onBackPressed();
        assertEquals(lista_ordenes_dia.class.getName(), abierta(a));
        assertTrue(a.isFinishing());
    }
}
