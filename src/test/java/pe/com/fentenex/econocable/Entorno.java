package pe.com.fentenex.econocable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pe.com.fentenex.econocable.stub.BackendStub;

/**
 * What the tests share: the backend's stand-in started once and reset before each test, with
 * BuildConfig.BASE_URL pointed at it; a session stored as a login would; screens started with
 * the extras the app gives them; and Robolectric's paused main looper idled until answers arrive.
 */
final class Entorno {

    static BackendStub stub;

    static BackendStub backend() throws IOException {
        if (stub == null) {
            stub = new BackendStub("stubs/backend/datos.json");
            stub.start(0);
            System.setProperty("econocable.base_url", stub.baseUrl());
        }
        stub.reset();
        Robolectric.setupContentProvider(PicassoProvider.class);
        return stub;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SecurePreferences preferencias() {
        return new SecurePreferences(app(), "mis_preferencias", "YOUR_SECURE_PREFERENCES_KEY", true);
    }

    static void sesion(String token, String idFilial, String codRol) {
        SecurePreferences p = preferencias();
        p.put("Token", token);
        p.put("IdFilial", idFilial);
        p.put("CodRol", codRol);
    }

    /**
     * The extras a row of the day's orders gives the order screen. indBtn3 is a new String, as
     * one read from the backend's answer is, not the interned literal.
     */
    static Intent intentOrden(int idOS, String nombre, String telefono, String indBtn3, String tipo) {
        return new Intent(app(), Detalles_Orden.class).putExtra("IdOS", idOS).putExtra("Orden_nombre", nombre)
                .putExtra("Orden_telefono", telefono).putExtra("indBtn3", new String(indBtn3)).putExtra("tipoOsCode", tipo);
    }

    /** Starts the order screen and waits until the order and its técnico and persona lists are in. */
    static ActivityController<Detalles_Orden> abrir(Intent intent) {
        ActivityController<Detalles_Orden> c = Robolectric.buildActivity(Detalles_Orden.class, intent).setup();
        Detalles_Orden a = c.get();
        esperar(() -> a.datos_orden.getTypeId() != null
                && ((Spinner) a.findViewById(R.id.orden_datos_tecnico_ejecutor)).getCount() > 0
                && ((Spinner) a.findViewById(R.id.orden_datos_persona_atendio)).getCount() > 0);
        return c;
    }

    static Detalles_Orden abrirOrden(int idOS) {
        return abrir(intentOrden(idOS, "Ana Torres", "987654321", "0", "")).get();
    }

    static void esperar(BooleanSupplier condicion) {
        MainLooperIdler.idleUntil(condicion, Duration.ofSeconds(20));
    }

    /** Work times typed in, as the pickers would leave them. */
    static void horas(Detalles_Orden a) {
        ((TextView) a.findViewById(R.id.orden_datos_hora_inicio)).setText("09:30");
        ((TextView) a.findViewById(R.id.orden_datos_hora_fin)).setText("11:00");
    }

    static String texto(Detalles_Orden a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Gives the device a position with the given accuracy, and the permission to read it. */
    static void posicion(double lat, double lng, float precision) {
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(precision);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private Entorno() {}
}
