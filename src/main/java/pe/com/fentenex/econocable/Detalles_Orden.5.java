package pe.com.fentenex.econocable;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.squareup.picasso.Picasso;
import java.io.File;
import java.io.IOException;

//Actividad para ver el detalle de la orden de servicio
public class Detalles_Orden extends AppCompatActivity {
    private static String TAG = "mylog_DetallesOrden";
    String uri_foto1,uri_foto2,uri_foto3,uri_foto4;
    String url_foto1,url_foto2,url_foto3,url_foto4;
    Boolean flag_foto1,flag_foto2,flag_foto3,flag_foto4;
    Boolean flag_gal1,flag_gal2,flag_gal3,flag_gal4;
    Uri uri_gal1,uri_gal2,uri_gal3,uri_gal4;
    File foto1,foto2,foto3,foto4;//fotos tomadas
    Boolean viendo_imagen;//estado del fullview de imagen
    View orden_imagen_fullview;//imagen full view
    ImageView imagen_full;//contenedor imagen full view

    /**
     * Returns true for anything other than PERMISSION_DENIED. checkSelfPermission only answers
     * GRANTED or DENIED, so in practice this means the camera permission is granted.
     */
    public boolean CheckPermission(Context context){
        //conseguir el permiso de la camara
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)!=PackageManager.PERMISSION_DENIED;

    }
    /**
     * Handles photo slot 1. It first shows the "Ver Imagen"/"Editar" dialog, and only "Editar"
     * opens the camera/gallery dialog built below. Request codes follow a per-slot pattern: camera
     * is 201 plus the slot number and gallery is 210 plus the slot number, so slot 1 uses 202/211
     * and slot 4 uses 205/214.
     */
    public void ir_fotografiar1(View view){
        if (CheckPermission(Detalles_Orden.this)){//conseguir el permiso para la camara
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Fotografia del Abonado");
            builder.setMessage("Elija una Accion").setCancelable(false).setPositiveButton("Camara",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //seleccionamos el tomar una nueva imagen
                    Intent ir_a_fotografiar = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File imageFile = null;
                    try {
                        imageFile = createImageFile();//creamos el archivo
                        // The file and its path are stored before the camera starts. The capture
                        // app writes into the EXTRA_OUTPUT uri and does not hand a path back, so
                        // this is the only record of where the picture goes.
                        foto1 = imageFile;
                        uri_foto1 = foto1.getAbsolutePath();
                    } catch (IOException ex) {
                    }
                    if (imageFile != null) {
                        // The authority must match a FileProvider declared for the app.
                        // getUriForFile throws IllegalArgumentException for an unknown authority
                        // or for a file outside the provider's configured paths. Here nothing
                        // catches that exception.
                        Uri URIfoto = FileProvider.getUriForFile(getBaseContext(), "pe.com.fentenex.econocable.fileprovider", imageFile);
                        ir_a_fotografiar.putExtra(MediaStore.EXTRA_OUTPUT, URIfoto);
                        startActivityForResult(ir_a_fotografiar, 202);//tomamos la foto
                    }else {
                        Log.e(TAG,"no se pudo crear el archivo");
                    }
                }
            }).setNegativeButton("Galeria",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //ingresar a la galeria para ver las imagenes del celular
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 211);
                }
            });
            final AlertDialog alert = builder.create();
            // The dialog is not cancelable, so back does nothing unless this listener handles it.
            // Returning true consumes every key. In slot 1, back closes the whole activity, while
            // slots 2 to 4 only dismiss the dialog.
            alert.setOnKeyListener(new DialogInterface.OnKeyListener() {//para escuchar el click en back button
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ( keyCode == KeyEvent.KEYCODE_BACK ) {
                        finish();
                        alert.dismiss();
                    }
                    return true;
                }
            });
            //opcion ver o editar
            AlertDialog.Builder VE_builder = new AlertDialog.Builder(this);
            VE_builder.setTitle("Fotografia de la OS");
            VE_builder.setMessage("Elija una Accion").setCancelable(false).setPositiveButton("Ver Imagen",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //vamos a visualizar la imagen
                    viendo_imagen=true;
                    orden_imagen_fullview.setVisibility( View.VISIBLE );
                    //cargamos la imagen en el imageview
                    if (!flag_foto1 && url_foto1.length()>1 && !flag_gal1){//verificamos en que estado se encuentra la imagen (de la web o de las capturas)
                        // Drops Picasso's cached copy of this url, so a picture replaced on the
                        // server under the same address is fetched again. Only slot 1 does this.
                        Picasso.get().invalidate(url_foto1);
                        // resize with centerInside keeps the aspect ratio inside a 500x500 box.
                        // For example, a 4000x3000 picture becomes 500x375. Only the server path
                        // falls back to the transparent drawable on error.
                        Picasso.get().load(url_foto1).resize(500,500).centerInside().error(R.drawable.transparente).into(imagen_full);
                    }else{
                        // A fresh capture wins over a gallery pick when both flags are true. If
                        // neither is true, nothing is loaded and the full view opens empty.
                        if (flag_foto1){//si se acaba de capturar, utilizamos su archivo
                            Picasso.get().load(foto1).resize(500,500).centerInside().into(imagen_full);
                        }else if(flag_gal1){
                            Picasso.get().load(uri_gal1).resize(500,500).centerInside().into(imagen_full);
                        }
                    }
                }
            }) .setNegativeButton("Editar",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //editamos la foto, volviendo a tomar otra foto
                    // abrimos la alerta de la camara
                    alert.show();
                }
            });
            final AlertDialog VE_alert = VE_builder.create();
            VE_alert.show();
            // The listener is attached after show(). It still applies because it is registered on
            // the same dialog instance, before any key can arrive.
            VE_alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ( keyCode == KeyEvent.KEYCODE_BACK ) {
                        finish();
                        VE_alert.dismiss();
                    }
                    return true;
                }
            });
            Log.i(TAG,"ir Fotografiar");
        }else{
            // Without the permission, no dialog is shown. The request is fired with code 0 and
            // this tap ends here, so the user has to tap again once permission is granted.
            Toast.makeText(getApplicationContext(),"No tiene los permisos habilitados para acceder a la cámara",Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(Detalles_Orden.this,new String[]{Manifest.permission.CAMERA},0);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,String[]permission,int[] grantResults){
        // Only request code 100 is answered with a toast; any other code falls through silently.
        // grantResults[0] assumes the array has at least one entry.
        super.onRequestPermissionsResult(requestCode,permission,grantResults);

        if(requestCode == 100){

            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){

                Toast.makeText(this,"Permiso de camara concedido",Toast.LENGTH_LONG).show();

            }
            else{
                Toast.makeText(this,"Permiso de camara denegado",Toast.LENGTH_LONG).show();
            }

        }

    }
    /**
     * Same flow as slot 1, using codes 203 for the camera and 212 for the gallery. Back on either
     * dialog here only dismisses it and keeps the activity open.
     */
    public void ir_fotografiar2(View view){
        if (CheckPermission(Detalles_Orden.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Fotografia del Abonado");
            builder.setMessage("Elija una Accion").setCancelable(false).setPositiveButton("Camara",new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int id){
                    Intent ir_a_fotografiar = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File imageFile = null;
                    try{
                        imageFile  = createImageFile();
                        foto2 = imageFile;
                        uri_foto2 = foto2.getAbsolutePath();
                        Log.e(TAG,"guardando foto2");
                    }catch (IOException ex){
                        Log.e(TAG,"error creando archivo foto2");
                    }
                    if (imageFile != null){
                        // Unlike slot 1, a failure from getUriForFile is caught here. It is
                        // logged, and no camera is launched.
                        try{
                            //este es el uri que contiene el archivo
                            Uri URIfoto = FileProvider.getUriForFile(getBaseContext(),"pe.com.fentenex.econocable.fileprovider",imageFile);
                            Log.e(TAG,"el uri es:");
                            Log.e(TAG,String.valueOf(URIfoto));
                            ir_a_fotografiar.putExtra(MediaStore.EXTRA_OUTPUT,URIfoto);
                            startActivityForResult(ir_a_fotografiar,203);
                        }catch (Exception e){
                            Log.e(TAG,e.getMessage());
                        }

                    }else{
                        Log.e(TAG,"no se pudo crear el archivo");
                    }
                }
            }).setNegativeButton("Galeria",new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int id){
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 212);
                }
            });
            final AlertDialog alert = builder.create();
            alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ( keyCode == KeyEvent.KEYCODE_BACK ) {
                        alert.dismiss();
                    }
                    return true;
                }
            });


            //opcion ver o editar
            AlertDialog.Builder VE_builder = new AlertDialog.Builder(this);
            VE_builder.setTitle("Fotografia de la OS");
            VE_builder.setMessage("Elija una Accion").setCancelable(false).setPositiveButton("Ver Imagen",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //vamos a visualizar la imagen
                    viendo_imagen=true;
                    orden_imagen_fullview.setVisibility( View.VISIBLE );
                    // The order of sources is the same as in slot 1, but the cached copy of the
                    // url is not invalidated first. A picture replaced on the server may therefore
                    // still show the old cached image.
                    if (!flag_foto2 && url_foto2.length()>1 && !flag_gal2){//verificamos donde se encuentra la imagen
                        Picasso.get().load(url_foto2).resize(500,500).centerInside().error(R.drawable.transparente).into(imagen_full);
                    }else{
                        if (flag_foto2){//si se capturo la imagen
                            Picasso.get().load(foto2).resize(500,500).centerInside().into(imagen_full);
                        }else if (flag_gal2) {
                            Picasso.get().load(uri_gal2).resize(500,500).centerInside().into(imagen_full);
                        }
                    }
                }
            })
                    .setNegativeButton("Editar",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //editamos la foto, volviendo a tomar otra foto
                            // abrimos la alerta de la camara
                            alert.show();
                        }
                    });
            final AlertDialog VE_alert = VE_builder.create();
            VE_alert.show();
            VE_alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ( keyCode == KeyEvent.KEYCODE_BACK ) {
                        VE_alert.dismiss();
                    }
                    return true;
                }
            });
            Log.i(TAG,"ir Fotografiar");
        } else{
            Toast.makeText(getApplicationContext(),"No tiene los permisos habilitados para acceder a la cámara",Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(Detalles_Orden.this,new String[]{Manifest.permission.CAMERA},0);
        }
    }
    /**
     * Same flow as slot 2, using codes 204 and 213. The back listener for the camera/gallery
     * dialog is attached further down; that is in time, because this dialog is only shown through
     * "Editar".
     */
    public void ir_fotografiar3(View view){
        if (CheckPermission(Detalles_Orden.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Fotografia del Abonado");
            builder.setMessage("Elija una Accion").setCancelable(false).setPositiveButton("Camara",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    Intent ir_a_fotografiar = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File imageFile = null;
                    try {
                        imageFile = createImageFile();
                        foto3 = imageFile;
                        uri_foto3 = foto3.getAbsolutePath();
                    } catch (IOException ex) {

                    }
                    if (imageFile != null) {
                        Uri URIfoto = FileProvider.getUriForFile(getBaseContext(), "pe.com.fentenex.econocable.fileprovider", imageFile);
                        ir_a_fotografiar.putExtra(MediaStore.EXTRA_OUTPUT, URIfoto);
                        startActivityForResult(ir_a_fotografiar, 204);
                    }else {
                        Log.e(TAG,"no se pudo crear el archivo");
                    }

                }
            }).setNegativeButton("Galeria",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 213);
                }
            });
            final AlertDialog alert = builder.create();


            //opcion ver o editar
            AlertDialog.Builder VE_builder = new AlertDialog.Builder(this);
            VE_builder.setTitle("Fotografia de la OS");
            VE_builder.setMessage("Elija una Accion").setCancelable(false).setPositiveButton("Ver Imagen",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //vamos a visualizar la imagen
                    viendo_imagen=true;
                    orden_imagen_fullview.setVisibility( View.VISIBLE );
                    // The same source priority as the other slots: server url only when no capture
                    // or gallery flag is set, then capture before gallery.
                    if (!flag_foto3 && url_foto3.length()>1 && !flag_gal3){
                        Picasso.get().load(url_foto3).resize(500,500).centerInside().error(R.drawable.transparente).into(imagen_full);
                    }else{
                        if (flag_foto3){
                            Picasso.get().load(foto3).resize(500,500).centerInside().into(imagen_full);
                        }else if(flag_gal3){
                            Picasso.get().load(uri_gal3).resize(500,500).centerInside().into(imagen_full);
                        }
                    }
                }
            }) .setNegativeButton("Editar",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //editamos la foto, volviendo a tomar otra foto
                    // abrimos la alerta de la camara
                    alert.show();
                }
            });
            final AlertDialog VE_alert = VE_builder.create();
            VE_alert.show();
            VE_alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ( keyCode == KeyEvent.KEYCODE_BACK ) {
                        VE_alert.dismiss();
                    }
                    return true;
                }
            });
            alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ( keyCode == KeyEvent.KEYCODE_BACK ) {
                        alert.dismiss();
                    }
                    return true;
                }
            });
            Log.i(TAG,"ir Fotografiar");
        } else{
            Toast.makeText(getApplicationContext(),"No tiene los permisos habilitados para acceder a la cámara",Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(Detalles_Orden.this,new String[]{Manifest.permission.CAMERA},0);
        }
    }
    /**
     * Same flow as slot 3, using codes 205 for the camera and 214 for the gallery.
     */
    public void ir_fotografiar4(View view){
        if (CheckPermission(Detalles_Orden.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Fotografia del Abonado");
            builder.setMessage("Elija una Accion").setCancelable(false).setPositiveButton("Camara",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent ir_a_fotografiar = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File imageFile = null;
                    try {
                        imageFile = createImageFile();
                        foto4 = imageFile;
                        uri_foto4 = foto4.getAbsolutePath();
                    } catch (IOException ex) {

                    }
                    if (imageFile != null) {
                        Uri URIfoto = FileProvider.getUriForFile(getBaseContext(), "pe.com.fentenex.econocable.fileprovider", imageFile);
                        ir_a_fotografiar.putExtra(MediaStore.EXTRA_OUTPUT, URIfoto);
                        startActivityForResult(ir_a_fotografiar, 205);
                    }else {
                        Log.e(TAG,"no se pudo crear el archivo");
                    }

                }
            }).setNegativeButton("Galeria",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 214);
                }
            });
            final AlertDialog alert = builder.create();


            //opcion ver o editar
            AlertDialog.Builder VE_builder = new AlertDialog.Builder(this);
            VE_builder.setTitle("Fotografia de la OS");
            VE_builder.setMessage("Elija una Accion").setCancelable(false).setPositiveButton("Ver Imagen",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //vamos a visualizar la imagen
                    viendo_imagen=true;
                    orden_imagen_fullview.setVisibility( View.VISIBLE );
                    // The same source priority as the other slots, applied to the slot 4 fields.
                    if (!flag_foto4 && url_foto4.length()>1 && !flag_gal4){
                        Picasso.get().load(url_foto4).resize(500,500).centerInside().error(R.drawable.transparente).into(imagen_full);
                    }else{
                        if (flag_foto4){
                            Picasso.get().load(foto4).resize(500,500).centerInside().into(imagen_full);
                        }else if(flag_gal4){
                            Picasso.get().load(uri_gal4).resize(500,500).centerInside().into(imagen_full);
                        }
                    }
                }
            }) .setNegativeButton("Editar",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //editamos la foto, volviendo a tomar otra foto
                    // abrimos la alerta de la camara
                    alert.show();
                }
            });
            final AlertDialog VE_alert = VE_builder.create();
            VE_alert.show();
            VE_alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ( keyCode == KeyEvent.KEYCODE_BACK ) {
                        VE_alert.dismiss();
                    }
                    return true;
                }
            });
            alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ( keyCode == KeyEvent.KEYCODE_BACK ) {
                        alert.dismiss();
                    }
                    return true;
                }
            });
            Log.i(TAG,"ir Fotografiar");
        } else{
            Toast.makeText(getApplicationContext(),"No tiene los permisos habilitados para acceder a la cámara",Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(Detalles_Orden.this,new String[]{Manifest.permission.CAMERA},0);
        }
    }
}
