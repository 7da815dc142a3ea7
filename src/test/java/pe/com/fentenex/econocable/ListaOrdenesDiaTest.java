/*
 * Runs the day's-orders screen (lista_ordenes_dia) against the local HTTP backend from Entorno,
 * with a session saved before the activity is built so its list request carries a known token.
 * setUp waits until the adapter holds 11 orders and rows are laid out. The tests then rebuild
 * single rows through the adapter, click their buttons and read the intents the shadow queued, and
 * drive the row's info dialog to call and to log a visit. A saved visit changes the backend's
 * state, which Entorno.backend reloads from its data file before each test.
 */
package pe.com.fentenex.econocable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pe.com.fentenex.econocable.stub.BackendStub;

/** The day's orders through CustomAdapter, and activating equipment. */
@RunWith(RobolectricTestRunner.class)
public class ListaOrdenesDiaTest {

    /**
     * Kept so tests can read what the screen sent, such as visitas and the order state returned by
     * orden().
     */
    private BackendStub stub;
    private lista_ordenes_dia lista;
    private ListView lv;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built: the first call sets the base-URL property, and
        // each call clears visits saved by an earlier test.
        stub = Entorno.backend();
        // The backend answers only tokens in its sesiones map; any other token gets CodRespuesta 1
        // and an empty list.
        Entorno.sesion("TK1-abc", "1", "1");
        lista = Robolectric.buildActivity(lista_ordenes_dia.class).setup().get();
        lv = lista.findViewById(R.id.lista_ordenes_dia);
        // Both conditions are needed: the adapter can already hold all orders before the ListView
        // has laid out a child, and the tests use lv.getChildAt(0).
        Entorno.esperar(() -> lv.getAdapter().getCount() == 11 && lv.getChildCount() > 0);
        // getNextStartedActivity returns the oldest queued intent, so without this the first
        // button test would read the startup intent instead of its own.
        shadowOf(lista).clearNextStartedActivities(); // the permission request of the start
    }

    @Test
    public void alCrearsePideLosPermisosDeUbicacionYLlamada() {
        // assertArrayEquals checks order too: location first, then call.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE},
                shadowOf(lista).getLastRequestedPermission().requestedPermissions);
    }

    /** The row of an order, drawn by the list's adapter. */
    private View fila(int idOS) {
        // Matches by IdOS instead of assuming a position, which relies on lista_ordenes sharing
        // the adapter's indexes.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lista.lista_ordenes.get(i).getId() == idOS) {
                // A null convertView makes the adapter inflate a fresh row, so this works for
                // orders scrolled off screen.
                return lv.getAdapter().getView(i, null, lv);
            }
        }
        // Fails the test when the order was not loaded.
        throw new AssertionError("no row for " + idOS);
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int fondo(View fila) {
        // Throws ClassCastException if the row's background is not a plain color.
        return ((ColorDrawable) fila.findViewById(R.id.fila_ordenes_main).getBackground()).getColor();
    }

    @Test
    public void cadaFilaMuestraSuOrdenEstadoYBotones() {
        // ListarOrdenesDia returns only orders whose Sesion equals the request's token, so 199
        // must not reach the screen's list.
        assertFalse(lista.lista_ordenes.stream().anyMatch(o -> o.getId() == 199));
        View registrada = fila(101);
        assertEquals("INSTALACION | Orden: 5001", texto(registrada, R.id.lista_ordenes_tv_tipo));
        assertEquals("Ana Torres", texto(registrada, R.id.lista_ordenes_nombre));
        assertEquals("Av. Lima 123", texto(registrada, R.id.lista_ordenes_tv_direccion));
        assertEquals("Abonado: AB-101", texto(registrada, R.id.lista_ordenes_numero_abonado));
        assertEquals("REGISTRADA", texto(registrada, R.id.lista_ordenes_tv_estado));
        assertEquals(Color.parseColor("#dbf3ff"), fondo(registrada));
        assertEquals("Activar Equipo", texto(registrada, R.id.btn_activar));
        assertTrue(registrada.findViewById(R.id.btn_activar).isEnabled());

        // A row showing Retirar has its activate button disabled, and its descargar button stays
        // enabled.
        View descargada = fila(105);
        assertEquals(Color.parseColor("#ffdbde"), fondo(descargada));
        assertEquals("Retirar", texto(descargada, R.id.btn_activar));
        assertFalse(descargada.findViewById(R.id.btn_activar).isEnabled());
        assertTrue(descargada.findViewById(R.id.btn_descargar).isEnabled());

        // A third background color, for order 109.
        assertEquals(Color.parseColor("#ffeded"), fondo(fila(109)));
    }

    @Test
    public void losBotonesDeLaFilaAbrenLaOrdenYSusEquipos() {
        // The first drawn row; the intent extras checked below show it is order 101.
        View f = lv.getChildAt(0);
        f.findViewById(R.id.btn_descargar).performClick();
        Intent detalle = shadowOf(lista).getNextStartedActivity();
        assertEquals(Detalles_Orden.class.getName(), detalle.getComponent().getClassName());
        assertEquals(101, detalle.getIntExtra("IdOS", 0));
        assertEquals("987654321", detalle.getStringExtra("Orden_telefono"));
        assertEquals("0", detalle.getStringExtra("indBtn3"));
        assertEquals("001", detalle.getStringExtra("tipoOsCode"));
        // Starts the order screen from the very intent the row built and waits for the order and
        // both spinners to load.
        Detalles_Orden a = Entorno.abrir(detalle).get();
        assertEquals("5001", Entorno.texto(a, R.id.orden_datos_num_orden));
        assertEquals("Ana Torres", Entorno.texto(a, R.id.orden_datos_nombre));

        // Uses the same row view again; the list activity still exists, so the click is queued on
        // its shadow.
        f.findViewById(R.id.btn_activar).performClick();
        Intent equipos = shadowOf(lista).getNextStartedActivity();
        assertEquals(Lista_Equipos.class.getName(), equipos.getComponent().getClassName());
        assertEquals(101, equipos.getIntExtra("IdOS", 0));
        // No space after "Orden:", unlike the row's label "Orden: 5001"; the string is compared
        // exactly.
        assertEquals("INSTALACION | Orden:5001", equipos.getStringExtra("Orden_tipo"));

        // the order screen opens the same screen with the order's extras
        a.findViewById(R.id.orden_btn_activar_equipos).performClick();
        // Read from the order screen's shadow, not the list's.
        Intent desdeOrden = shadowOf(a).getNextStartedActivity();
        assertEquals(Lista_Equipos.class.getName(), desdeOrden.getComponent().getClassName());
        assertEquals(101, desdeOrden.getIntExtra("IdOS", 0));
        assertEquals("INSTALACION | Orden:5001", desdeOrden.getStringExtra("Orden_tipo"));
        assertEquals("REGISTRADA", desdeOrden.getStringExtra("Orden_estado"));
        assertEquals("001", desdeOrden.getStringExtra("tipoOsCode"));
    }

    private Dialog info(View fila) {
        fila.findViewById(R.id.info_menu).performClick();
        // The dialog opened by the click above; each call opens a new one.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void elDialogoDeLaFilaLlamaYRegistraVisitas() throws Exception {
        // Granted before the click so the call intent can be started.
        shadowOf(Entorno.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Dialog d = info(lv.getChildAt(0));
        assertEquals("0", texto(d.getWindow().getDecorView(), R.id.num_visitas));
        assertEquals("A-1", texto(d.getWindow().getDecorView(), R.id.num_asignación));
        assertEquals("Frente al parque", texto(d.getWindow().getDecorView(), R.id.dialog_referencia));
        assertEquals("Cliente espera por la tarde", texto(d.getWindow().getDecorView(), R.id.dialog_observacion));
        assertEquals("987654321", texto(d.getWindow().getDecorView(), R.id.dialog_telefono));
        d.findViewById(R.id.callbtn).performClick();
        Intent llamada = shadowOf(lista).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, llamada.getAction());
        assertEquals("tel:987654321", llamada.getDataString());

        Dialog visita = info(lv.getChildAt(0));
        visita.findViewById(R.id.orden_btn_registro_visita_dialog).performClick();
        // Choosing to log a visit hides the status section and shows the comment box.
        assertEquals(View.GONE, visita.findViewById(R.id.detalle_orden_estado).getVisibility());
        assertEquals(View.VISIBLE, visita.findViewById(R.id.lay_det_ord_coment_ausente_dialog).getVisibility());
        // With an empty comment only a toast appears and nothing is sent.
        visita.findViewById(R.id.executeNadieAtendio_dialog).performClick();
        assertEquals("Debe poner un comentario.", ShadowToast.getTextOfLatestToast());

        ((TextView) visita.findViewById(R.id.et_comentario_ausente_dialog)).setText("Nadie en casa");
        // A fix with 100 m accuracy is turned down, 30 m below is taken, so the limit the screen
        // uses lies between them.
        Entorno.posicion(-12.05, -77.04, 100f);
        visita.findViewById(R.id.executeNadieAtendio_dialog).performClick();
        Entorno.esperar(() -> ShadowToast.getTextOfLatestToast().startsWith("Intente de nuevo"));
        // No entry shows GuardaVisitaServicio was never reached.
        assertFalse(stub.visitas.containsKey(101));

        Entorno.posicion(-12.05, -77.04, 30f);
        visita.findViewById(R.id.executeNadieAtendio_dialog).performClick();
        // The backend raises NumVisitas from 0 to 1 and the dialog shows the new count.
        Entorno.esperar(() -> "1".equals(texto(visita.getWindow().getDecorView(), R.id.num_visitas)));
        assertEquals("Nadie en casa", stub.visitas.get(101).get(0).getString("Comentario"));
        assertEquals(1, stub.orden(101).getInt("NumVisitas"));
        assertEquals(View.VISIBLE, visita.findViewById(R.id.detalle_orden_estado).getVisibility());
        visita.dismiss();
        // Each time esperar checks the condition it clicks info_menu and opens a new dialog, until
        // the reloaded row shows 1 visit.
        Entorno.esperar(() -> "1".equals(texto(info(lv.getChildAt(0)).getWindow().getDecorView(), R.id.num_visitas)));
    }

    @Test
    public void elDialogoAvisaSinTelefonoYSoloOfreceVisitaParaRegistradas() {
        Dialog corto = info(fila(124));
        corto.findViewById(R.id.callbtn).performClick();
        assertEquals("No tiene un numero de teléfono definido", ShadowToast.getTextOfLatestToast());
        // Confirms no ACTION_CALL was started after the toast.
        assertNull(shadowOf(lista).getNextStartedActivity());

        Dialog descargada = info(fila(105));
        // The visit button is hidden for order 105, the row that shows Retirar.
        assertEquals(View.GONE, descargada.findViewById(R.id.orden_btn_registro_visita_dialog).getVisibility());
    }
}
