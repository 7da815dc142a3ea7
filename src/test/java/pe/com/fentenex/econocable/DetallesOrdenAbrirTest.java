/*
 * Robolectric tests that open the order-detail screen for fixture orders and check what it shows,
 * hides and locks. Each test starts after Entorno.backend and a session for token TK1-abc, then
 * opens orders by id. Spinner lists, selections and pictures arrive through network replies, so
 * the tests wait with Entorno.esperar before asserting on them. The checks cover the header
 * fields, the button flags and read-only mode, the cascading lists for each order type, the fields
 * shown for each type, the Volley thread count and the rule on start and end times.
 */
package pe.com.fentenex.econocable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.volley.NetworkDispatcher;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Opening an order: the form per order type, the work times. */
@RunWith(RobolectricTestRunner.class)
public class DetallesOrdenAbrirTest {

    @Before
    public void setUp() throws Exception {
        Entorno.backend();
        Entorno.sesion("TK1-abc", "1", "1");
    }

    /**
     * String.valueOf turns an empty spinner's null selection into the text "null", so a wait on
     * elegido just keeps polling until the list has loaded.
     */
    private static String elegido(Detalles_Orden a, int spinner) {
        return String.valueOf(((Spinner) a.findViewById(spinner)).getSelectedItem());
    }

    @Test
    public void abreLaOrdenConSusDatosListasImagenYPosicion() throws Exception {
        Entorno.posicion(-12.05, -77.04, 8f);
        Detalles_Orden a = Entorno.abrir(Entorno.intentOrden(101, "Ana Torres", "987654321", "0", "001")).get();
        // every view the screen looks up is in its layout
        String fuente = new String(Files.readAllBytes(Paths.get("src/main/java/pe/com/fentenex/econocable/Detalles_Orden.java")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("findViewById\\(R\\.id\\.(\\w+)\\)").matcher(fuente);
        while (m.find()) {
            // getField throws NoSuchFieldException when an id is not in R at all. A null view
            // fails with the id name as its message, meaning the id exists but is not in this
            // screen's layout.
            assertNotNull(m.group(1), a.findViewById(R.id.class.getField(m.group(1)).getInt(null)));
        }
        Calendar hoy = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: the fifth of March prints as 05/03 followed
        // by the year.
        assertEquals(String.format("%02d/%02d/%d", hoy.get(Calendar.DAY_OF_MONTH), hoy.get(Calendar.MONTH) + 1, hoy.get(Calendar.YEAR)),
                Entorno.texto(a, R.id.orden_datos_fecha_inicio));
        assertEquals("INSTALACION", Entorno.texto(a, R.id.orden_datos_tipo_orden));
        assertEquals("5001", Entorno.texto(a, R.id.orden_datos_num_orden));
        assertEquals("Ana Torres", Entorno.texto(a, R.id.orden_datos_nombre));
        assertEquals("987654321", a.datos_orden.getCliente_telefono());
        assertEquals("Av. Lima 123", Entorno.texto(a, R.id.orden_datos_direccion));
        assertEquals("AB-101", Entorno.texto(a, R.id.orden_datos_abonado));
        assertEquals("Frente al parque", Entorno.texto(a, R.id.orden_datos_referencia));
        assertEquals("REGISTRADA", Entorno.texto(a, R.id.orden_detalle_estado));
        assertEquals("S/ 70.00", Entorno.texto(a, R.id.orden_datos_tarifa_internet));
        assertEquals("NO", Entorno.texto(a, R.id.orden_datos_traslado));
        // The persona atendió spinner fills from a reply, so its selection is awaited before the
        // técnico and id checks that follow.
        Entorno.esperar(() -> "Familiar".equals(elegido(a, R.id.orden_datos_persona_atendio)));
        assertEquals("Luis Rojas", elegido(a, R.id.orden_datos_tecnico_ejecutor));
        assertEquals(Integer.valueOf(7), a.id_tecnico_elegido);
        assertEquals("2", a.id_persona_atendio_elegido);
        // every button of this order is enabled, and the form is editable
        assertTrue(a.findViewById(R.id.orden_detalle_btn_materiales_recuperados).isEnabled());
        assertTrue(a.findViewById(R.id.detalles_orden_btn_guardar).isEnabled());
        assertTrue(a.findViewById(R.id.orden_datos_anexos_principales).isEnabled());
        // the order's picture (UrlImagen) loads into the first photo slot, and the position is kept
        Entorno.esperar(() -> ((ImageView) a.findViewById(R.id.imageView4)).getDrawable() != null);
        // These match the fix given to Entorno.posicion above; the accuracy 8f comes back as the
        // precision.
        assertEquals(-12.05, a.datos_orden.getCliente_lat(), 1e-9);
        assertEquals(8.0, a.datos_orden.getCliente_precision(), 1e-9);
    }

    @Test
    public void lasBanderasDeLaOrdenAtenuanBotonesYBloqueanElFormulario() {
        // Order 199 carries the flags that disable the first three buttons and IndEditable 0,
        // while the other four buttons stay enabled.
        Detalles_Orden a = Entorno.abrirOrden(199);
        for (int id : new int[]{R.id.orden_detalle_btn_materiales_recuperados, R.id.orden_btn_open_Observar, R.id.orden_btn_caja_nap}) {
            // Besides being disabled, each flagged button is drawn at exactly half opacity; the
            // zero delta allows no other alpha.
            assertFalse(a.findViewById(id).isEnabled());
            assertEquals(0.5f, a.findViewById(id).getAlpha(), 0f);
        }
        for (int id : new int[]{R.id.orden_detalle_btn_materiales, R.id.orden_btn_activar_equipos, R.id.orden_btn_open_Page, R.id.orden_btn_derivar_orden}) {
            assertTrue(a.findViewById(id).isEnabled());
        }
        // IndEditable 0: read-only
        assertFalse(a.findViewById(R.id.detalles_orden_btn_guardar).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.imageView4).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.orden_btn_gps).getVisibility());
        assertFalse(a.findViewById(R.id.orden_datos_observacion_tecnico).isEnabled());
        assertFalse(a.findViewById(R.id.orden_datos_tecnico_ejecutor).isEnabled());

        // VersionId v2 locks the anexos fields of an editable order
        Detalles_Orden v2 = Entorno.abrirOrden(108);
        assertTrue(v2.findViewById(R.id.detalles_orden_btn_guardar).isEnabled());
        assertFalse(v2.findViewById(R.id.orden_datos_anexos_principales).isEnabled());
        assertFalse(v2.findViewById(R.id.orden_datos_anexos_adicionales).isEnabled());
    }

    @Test
    public void planoSectorYRutaSeCarganEnCascadaConLosValoresDeLaOrden() {
        // Order 103 is a traslado, so the destination plano spinner is shown. The ruta id is the
        // last link of plano, sector and ruta to settle, so waiting on it covers the other two.
        Detalles_Orden traslado = Entorno.abrirOrden(103);
        assertEquals("SI", Entorno.texto(traslado, R.id.orden_datos_traslado));
        assertEquals(View.VISIBLE, traslado.findViewById(R.id.orden_datos_direccion_plano_destino).getVisibility());
        Entorno.esperar(() -> "1122".equals(traslado.id_elegido_ruta));
        assertEquals("Plano Norte", elegido(traslado, R.id.orden_datos_direccion_plano_destino));
        assertEquals("Sector N2", elegido(traslado, R.id.orden_datos_sector_direccion_destino));
        assertEquals("Ruta N2-B", elegido(traslado, R.id.orden_datos_ruta_direccion_destino));

        Detalles_Orden mudanza = Entorno.abrirOrden(107);
        assertEquals(View.VISIBLE, mudanza.findViewById(R.id.orden_datos_referencia_direccion_destino).getVisibility());
        Entorno.esperar(() -> "1211".equals(mudanza.id_elegido_ruta));
        assertEquals("12", mudanza.id_elegido_plano);
        assertEquals("Sector S1", elegido(mudanza, R.id.orden_datos_sector_direccion_destino));
    }

    @Test
    public void lasOrdenesDeServicioCarganSusListasSinMensajesAlAbrir() {
        // Counted before any order opens, so that only threads added during this test matter;
        // queues from earlier tests are already in this baseline.
        long antes = despachadores();
        // 008 v2: motivo de reclamo; lugar de avería, then its causas, then subcausas and solución
        Detalles_Orden v2 = Entorno.abrirOrden(108);
        Entorno.esperar(() -> "521".equals(v2.id_solucion_elegido) && "4212".equals(v2.id_subcausas_elegido));
        assertEquals("22", v2.id_motivo_reclamo_elegido);
        assertEquals("Red externa", elegido(v2, R.id.orden_datos_lugar_averia));
        assertEquals("Poste caido", elegido(v2, R.id.orden_datos_causas));
        assertEquals("Viento", elegido(v2, R.id.orden_datos_subcausas));
        assertEquals("Nuevo poste", elegido(v2, R.id.orden_datos_solucion));
        assertEquals(3, ((Spinner) v2.findViewById(R.id.orden_datos_motivos_averia)).getCount());
        // Robolectric resets toasts for each test, so null here means no toast appeared at all
        // while these lists loaded.
        assertNull(ShadowToast.getTextOfLatestToast());

        // 008 without v2: the causas straight away, no lugar de avería
        Detalles_Orden v1 = Entorno.abrirOrden(109);
        // The subcausas count of 2 shows that list arrived after causas settled; the v1 order
        // skips the lugar de avería spinner entirely.
        Entorno.esperar(() -> "302".equals(v1.id_causas_elegido) && ((Spinner) v1.findViewById(R.id.orden_datos_subcausas)).getCount() == 2);
        assertEquals(View.GONE, v1.findViewById(R.id.orden_datos_lugar_averia).getVisibility());
        assertEquals("Conector suelto", elegido(v1, R.id.orden_datos_causas));

        // 034: motivo de reclamo (group 129), then its causas (142), subcausas (143) and solución (184)
        Detalles_Orden r = Entorno.abrirOrden(134);
        // The three conditions together wait for the causas selection and for the subcausas and
        // solución lists, each of which depends on the step before it.
        Entorno.esperar(() -> "1422".equals(r.id_causas_elegido)
                && ((Spinner) r.findViewById(R.id.orden_datos_subcausas)).getCount() == 2
                && ((Spinner) r.findViewById(R.id.orden_datos_solucion)).getCount() == 2);
        assertEquals("Cortes intermitentes", elegido(r, R.id.orden_datos_motivo_reclamo));
        assertEquals("Splitter", ((Spinner) r.findViewById(R.id.orden_datos_subcausas)).getItemAtPosition(1));
        assertEquals("Cambio de splitter", ((Spinner) r.findViewById(R.id.orden_datos_solucion)).getItemAtPosition(1));

        // 059 v2: relabelled, read-only, and its solución list comes from the escalation area
        Detalles_Orden e = Entorno.abrirOrden(159);
        Entorno.esperar(() -> "311".equals(e.id_causas_elegido) && ((Spinner) e.findViewById(R.id.orden_datos_solucion)).getCount() == 3);
        assertEquals("Tipo Opción", Entorno.texto(e, R.id.orden_txt_lugar_averia));
        assertEquals("Sub Motivo", Entorno.texto(e, R.id.orden_txt_subcausas));
        assertFalse(e.findViewById(R.id.orden_datos_causas).isEnabled());
        assertEquals("Planta externa", Entorno.texto(e, R.id.orden_area_escalado));
        assertFalse(e.findViewById(R.id.orden_area_escalado).isEnabled());
        assertEquals("Reemplazo de tramo", ((Spinner) e.findViewById(R.id.orden_datos_solucion)).getItemAtPosition(1));
        // Still null, so none of the orders opened so far in this test has shown a message.
        assertNull(ShadowToast.getTextOfLatestToast());

        // 005 stored with 0 and 0 anexos: no message as it opens, and its save is still refused with it
        Detalles_Orden retiro = Entorno.abrirOrden(105);
        assertEquals("0", Entorno.texto(retiro, R.id.orden_datos_anexos_principales));
        assertNull(ShadowToast.getTextOfLatestToast());
        Entorno.horas(retiro);
        // The save click is the one action here expected to show a toast; the refusal proves that
        // the 0 plus 0 anexos were loaded as stored.
        retiro.findViewById(R.id.detalles_orden_btn_guardar).performClick();
        assertTrue(ShadowToast.showedToast("La cantidad de Anexos principales mas Anexos Adicionales debe ser mayor a 0"));

        // all those lists went through one queue of the app, not a new one each
        assertTrue(despachadores() - antes <= 4);
    }

    /** Volley's network threads alive now; one queue runs four. */
    private static long despachadores() {
        // Counts threads across the whole process, including those started by the queues of other
        // tests.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void cadaTipoMuestraYOcultaSusCampos() {
        // Each order id opens a different order type, so that type's visible and hidden fields can
        // be checked.
        Detalles_Orden punto = Entorno.abrirOrden(104);
        assertEquals(View.GONE, punto.findViewById(R.id.orden_datos_num_disp).getVisibility());
        assertEquals(View.VISIBLE, punto.findViewById(R.id.orden_datos_costo_adicional).getVisibility());
        Detalles_Orden otros = Entorno.abrirOrden(114);
        assertEquals(View.VISIBLE, otros.findViewById(R.id.orden_datos_motivos_otros_servicios).getVisibility());
        assertEquals(View.GONE, otros.findViewById(R.id.orden_datos_anexos_principales).getVisibility());
        Detalles_Orden retiro = Entorno.abrirOrden(124);
        assertEquals(View.GONE, retiro.findViewById(R.id.orden_datos_hora_inicio).getVisibility());
        assertEquals(View.GONE, retiro.findViewById(R.id.orden_datos_hora_fin).getVisibility());
    }

    private static void elegirHora(Detalles_Orden a, int campo, int hora, int minuto) {
        // The click opens a TimePickerDialog; the newest dialog is taken, given the time, and
        // confirmed so that the screen's time listener runs.
        a.findViewById(campo).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hora, minuto);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void laHoraDeFinDebeSerPosteriorAlInicio() {
        Detalles_Orden a = Entorno.abrirOrden(101);
        elegirHora(a, R.id.orden_datos_hora_inicio, 9, 30);
        assertEquals("09:30", Entorno.texto(a, R.id.orden_datos_hora_inicio));
        elegirHora(a, R.id.orden_datos_hora_fin, 10, 5);
        assertEquals("10:05", Entorno.texto(a, R.id.orden_datos_hora_fin));
        // 9:30 equals the start and 8:59 comes before it. Both are rejected, so the end must be
        // strictly later, and each refusal empties the field.
        for (int[] rechazada : new int[][]{{9, 30}, {8, 59}}) {
            elegirHora(a, R.id.orden_datos_hora_fin, rechazada[0], rechazada[1]);
            assertEquals("", Entorno.texto(a, R.id.orden_datos_hora_fin));
            assertEquals("Debes Seleccionar una Hora de fin mayor a la hora de inicio", ShadowToast.getTextOfLatestToast());
        }
        // One minute past the start is the smallest end time accepted.
        elegirHora(a, R.id.orden_datos_hora_fin, 9, 31);
        assertEquals("09:31", Entorno.texto(a, R.id.orden_datos_hora_fin));
    }
}
