/*
 * Drives the order screen (Detalles_Orden) under Robolectric against a BackendStub to check two
 * things: photo slots take pictures from the camera or the gallery, upload them and show them, and
 * the customer signature is drawn and uploaded. Each test gets a fresh stub and session in setUp,
 * opens the screen with an order intent, then clicks views and feeds activity or permission
 * results in by hand through the shadows. Uploads run asynchronously, so the tests wait with
 * Entorno.esperar on the stub's imagenes map, keyed as order id slash slot such as "101/1" or
 * "108/firma", and on the image views' drawables.
 */
package pe.com.fentenex.econocable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyanogen.signatureview.SignatureView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pe.com.fentenex.econocable.stub.BackendStub;

/** The photos of the order and the customer's signature. */
@RunWith(RobolectricTestRunner.class)
public class DetallesOrdenFotosTest {

    /**
     * A fresh stub per test; its imagenes map records each uploaded image by key, and the tests
     * poll it.
     */
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        // A new stub and session before each test keep uploads and the token of one test out of
        // the next.
        stub = Entorno.backend();
        Entorno.sesion("TK1-abc", "1", "1");
    }

    /**
     * Builds a real JPEG, 40 by 30 in solid red at quality 90, so the screen gets bytes it can
     * decode for both the camera output file and the gallery stream.
     */
    private static byte[] jpeg() {
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Taps a photo slot, then the button of the dialog that opens, then of the next one if given. */
    private static void elegir(Detalles_Orden a, int slot, int boton, int boton2) {
        a.findViewById(slot).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(boton).performClick();
        // Idling the main looper runs the work the click posted, so the next dialog exists before
        // getLatestAlertDialog reads it. A boton2 of 0 stops after the first dialog, as the Ver
        // Imagen steps use it.
        shadowOf(Looper.getMainLooper()).idle();
        if (boton2 != 0) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(boton2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fotosConLaCamaraYDeLaGaleriaSeMuestranYSeSuben() throws Exception {
        // Camera permission is granted first; without it the slot asks for permission instead of
        // starting a capture, as the second test shows.
        shadowOf(Entorno.app()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<Detalles_Orden> c = Entorno.abrir(Entorno.intentOrden(101, "Ana Torres", "987654321", "0", "001"));
        Detalles_Orden a = c.get();

        // slot 1: Editar, Camara
        elegir(a, R.id.imageView4, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE);
        // The capture intent must carry a FileProvider output URI, and the screen must already
        // hold the matching file path in uri_foto1. No camera runs, so the test writes the JPEG to
        // that path itself.
        ShadowActivity.IntentForResult camara = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camara.intent.getAction());
        // The tests pin slot 1 to request code 202, slot 2 to 203 and slot 6 to 216, so changing a
        // code breaks these checks.
        assertEquals(202, camara.requestCode);
        Uri salida = camara.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("pe.com.fentenex.econocable.fileprovider", salida.getAuthority());
        assertTrue(a.uri_foto1.startsWith(a.getExternalFilesDir("Pictures").getAbsolutePath()));
        try (FileOutputStream out = new FileOutputStream(a.uri_foto1)) {
            out.write(jpeg());
        }
        // RESULT_OK comes with no data, so the screen must read the photo from the file it named,
        // upload it as 101/1 and show it in imageView4.
        shadowOf(a).receiveResult(camara.intent, Activity.RESULT_OK, null);
        Entorno.esperar(() -> stub.imagenes.containsKey("101/1") && ((ImageView) a.findViewById(R.id.imageView4)).getDrawable() != null);

        // slot 2: the camera is cancelled, so the slot keeps no capture and nothing is sent
        elegir(a, R.id.imageView5, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult cancelada = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(203, cancelada.requestCode);
        // A cancelled capture must leave flag_foto2 false, so slot 2 has nothing to upload.
        shadowOf(a).receiveResult(cancelada.intent, Activity.RESULT_CANCELED, null);
        assertFalse(a.flag_foto2);

        // slot 6: Editar, Galeria
        Uri galeria = Uri.parse("content://com.android.providers.media.documents/document/image%3A6");
        byte[] elegida = jpeg();
        // The shadow content resolver returns these JPEG bytes when the screen opens the gallery
        // URI.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(galeria, () -> new ByteArrayInputStream(elegida));
        elegir(a, R.id.imageView9, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(216, chooser.requestCode);
        assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The picked URI comes back as the result data; the screen reads it, uploads it as 101/6
        // and shows it in imageView9.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(galeria));
        Entorno.esperar(() -> stub.imagenes.containsKey("101/6") && ((ImageView) a.findViewById(R.id.imageView9)).getDrawable() != null);

        // Ver Imagen opens the full view of the camera file; its button and Back close it
        elegir(a, R.id.imageView4, DialogInterface.BUTTON_POSITIVE, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.orden_imagen_fullview).getVisibility());
        Entorno.esperar(() -> ((ImageView) a.findViewById(R.id.imagen_full)).getDrawable() != null);
        a.ir_btn_cerrar_full(null);
        assertEquals(View.GONE, a.findViewById(R.id.orden_imagen_fullview).getVisibility());
        elegir(a, R.id.imageView9, DialogInterface.BUTTON_POSITIVE, 0);
        // Back with the full view open only hides the view; the activity does not finish.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.orden_imagen_fullview).getVisibility());
        assertFalse(a.isFinishing());

        // the photo paths survive a recreation of the screen
        String camino = a.uri_foto1;
        // recreate destroys and rebuilds the activity, and c.get() then returns the new instance,
        // so uri_foto1 must be carried across in saved state.
        c.recreate();
        assertEquals(camino, c.get().uri_foto1);

        // the reloaded order gives the uploaded photos' URLs, and they load into the thumbnails
        Detalles_Orden otra = Entorno.abrirOrden(101);
        // Opening order 101 again reads it from the stub, which now reports slot 6 as a URL under
        // the stub's base URL. Both thumbnails then load from there.
        assertEquals(stub.baseUrl() + "/fotos/101/6.jpg", otra.url_foto6);
        Entorno.esperar(() -> ((ImageView) otra.findViewById(R.id.imageView4)).getDrawable() != null
                && ((ImageView) otra.findViewById(R.id.imageView9)).getDrawable() != null);
    }

    @Test
    public void sinPermisoDeCamaraLoPideYRespondeAlResultado() {
        // No camera permission is granted in this test, so tapping imageView8 shows a toast and
        // requests CAMERA.
        Detalles_Orden a = Entorno.abrirOrden(101);
        a.findViewById(R.id.imageView8).performClick();
        assertEquals("No tiene los permisos habilitados para acceder a la cámara", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest pedido = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, pedido.requestedPermissions);
        // The denied result is fed in by hand and must produce the denial toast.
        a.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permiso de camara denegado", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Draws one stroke of three touch events, down at 10,10, move to 60,40 and up at 90,20, all
     * sharing one down time, so the SignatureView holds a drawn path.
     */
    private static void trazo(SignatureView firma) {
        long t = SystemClock.uptimeMillis();
        firma.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        firma.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        firma.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 20, 0));
    }

    @Test
    public void laFirmaDelClienteSeSubeYUnFalloSigueExigiendola() {
        // Opened with these intent values, order 108 needs a signature before it can be saved. The
        // test waits until the three claim choices have loaded.
        Detalles_Orden a = Entorno.abrir(Entorno.intentOrden(108, "Ana Torres", "987654321", "1", "008")).get();
        Entorno.esperar(() -> "521".equals(a.id_solucion_elegido) && "4212".equals(a.id_subcausas_elegido) && "22".equals(a.id_motivo_reclamo_elegido));
        a.findViewById(R.id.orden_btn_open_signature).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_det_ord_signature_panel).getVisibility());
        SignatureView firma = a.findViewById(R.id.signature_view);
        trazo(firma);
        // Cleaning and then drawing again checks that the clean button leaves the view ready for a
        // new stroke.
        a.findViewById(R.id.clean_signature).performClick();
        trazo(firma);

        // a session that ended on the backend: the upload fails, and the form still asks for it
        String token = a.Token;
        // A token the stub rejects makes the upload fail. The panel still closes as soon as save
        // is tapped, and the error toast appears once the request answers.
        a.Token = "vencido";
        a.findViewById(R.id.save_signature).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.lay_det_ord_signature_panel).getVisibility());
        Entorno.esperar(() -> "Error guardando firma del cliente".equals(ShadowToast.getTextOfLatestToast()));
        a.Token = token;
        // Restoring the token and filling hours and the motive leaves the signature as the only
        // rule that can fail. The failed upload does not count as a collected signature.
        Entorno.horas(a);
        ((TextView) a.findViewById(R.id.orden_datos_espec_motivo)).setText("Sin servicio");
        a.findViewById(R.id.detalles_orden_btn_guardar).performClick();
        assertEquals("Debe recoger la firma del cliente.", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.orden_btn_open_signature).performClick();
        // Saving again with a valid token uploads the image under 108/firma and shows the success
        // toast.
        a.findViewById(R.id.save_signature).performClick();
        Entorno.esperar(() -> "Firma guardada correctamente".equals(ShadowToast.getTextOfLatestToast()));
        byte[] guardada = stub.imagenes.get("108/firma");
        assertNotNull(guardada);
        // The bytes 0xFF 0xD8 are the JPEG start-of-image marker, so the signature is sent as a
        // JPEG.
        assertEquals((byte) 0xFF, guardada[0]);
        assertEquals((byte) 0xD8, guardada[1]);
        a.findViewById(R.id.close_signature_panel).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.lay_det_ord_signature_panel).getVisibility());
    }
}
