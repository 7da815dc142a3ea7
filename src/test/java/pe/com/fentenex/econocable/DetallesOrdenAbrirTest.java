package pe.com.fentenex.econocable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 to 3: open an order, the form per order type, the work times. */
@RunWith(RobolectricTestRunner.class)
public class DetallesOrdenAbrirTest {

    @Before
    public void setUp() throws Exception {
        Entorno.backend();
        Entorno.sesion("TK1-abc", "1", "1");
    }

    @Test
    public void abreLaOrdenConSuFormularioYLaFechaDeHoy() {
        Detalles_Orden a = Entorno.abrirOrden(101);
        Calendar hoy = Calendar.getInstance();
        assertEquals(String.format("%02d/%02d/%d", hoy.get(Calendar.DAY_OF_MONTH), hoy.get(Calendar.MONTH) + 1, hoy.get(Calendar.YEAR)),
                Entorno.texto(a, R.id.orden_datos_fecha_inicio));
        assertEquals("INSTALACION", Entorno.texto(a, R.id.orden_datos_tipo_orden));
        assertEquals("5001", Entorno.texto(a, R.id.orden_datos_num_orden));
        assertEquals("Ana Torres", Entorno.texto(a, R.id.orden_datos_nombre));
        assertEquals(View.VISIBLE, a.findViewById(R.id.orden_datos_anexos_principales).getVisibility());
    }
}
