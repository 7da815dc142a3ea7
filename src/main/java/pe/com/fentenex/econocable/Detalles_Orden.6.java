package pe.com.fentenex.econocable;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.squareup.picasso.Picasso;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import library.OrdernesServicio;
import library.TrackGPS;

/**
 * Screen for one service order. Photo slots 5 to 8 each take their image from one of three
 * sources: a server URL (url_fotoN), a camera file (fotoN) or a gallery pick (uri_galN).
 */
public class Detalles_Orden extends AppCompatActivity {

    private static String TAG = "mylog_DetallesOrden";

    /**
     * True once a full-screen image has been opened from Ver Imagen.
     */
    Boolean viendo_imagen;
    View orden_imagen_fullview;
    ImageView imagen_full;

    OrdernesServicio datos_orden;

    File foto5;
    File foto6;
    /**
     * The camera flags (flag_fotoN) and gallery flags (flag_galN) are read by Ver Imagen to choose
     * the image source. They must be set before that button is used.
     */
    Boolean flag_foto5;
    File foto7;
    File foto8;
    Boolean flag_foto6;
    Boolean flag_foto7;
    Boolean flag_foto8;

    /**
     * Absolute path of the camera file for slot 5, taken from foto5 when the capture starts.
     */
    String uri_foto5;
    Uri uri_gal5;

    String uri_foto6;
    Uri uri_gal6;

    String uri_foto7;
    Uri uri_gal7;

    String uri_foto8;
    Uri uri_gal8;

    String mCurrentPhotoPath;

    String url_foto5;
    String url_foto6;
    String url_foto7;
    String url_foto8;

    Boolean flag_gal5;
    Boolean flag_gal6;
    Boolean flag_gal7;
    Boolean flag_gal8;

    private Bitmap bitmap;

    /**
     * Entry point for photo slot 5. With permission it offers to view the current image or to
     * replace it from the camera (code 206) or the gallery (code 215). Without permission it asks
     * for CAMERA.
     */
    public void ir_fotografiar5(View view) {
        if (CheckPermission(this)) {
            AlertDialog.Builder alert_dif_numero = new AlertDialog.Builder(this);
            alert_dif_numero.setTitle("Fotografia del Abonado");
            alert_dif_numero.setMessage("Elija una Accion")
                    .setCancelable(false)
                    .setPositiveButton("Camara", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Create the File where the photo should go
                            File photoFile = null;
                            try {
                                photoFile = createImageFile();
                                // The file and its path are stored before the camera starts,
                                // because with EXTRA_OUTPUT the camera app writes into this file
                                // and the result intent carries no image.
                                foto5 = photoFile;
                                uri_foto5 = foto5.getAbsolutePath();
                            } catch (IOException e) {
                                // Error occurred while creating the File
                            }
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                // The authority must match the one declared for the FileProvider,
                                // or getUriForFile throws IllegalArgumentException.
                                Uri photoURI = FileProvider.getUriForFile(getBaseContext(),
                                        "pe.com.fentenex.econocable.fileprovider",
                                        photoFile);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                // Camera request codes are 206 to 209 for slots 5 to 8, and
                                // gallery codes are 215 to 218. Each slot needs its own pair so
                                // that a result can be matched back to its slot.
                                startActivityForResult(takePictureIntent, 206);
                            } else {
                                Log.e(TAG, "no se pudo crear el archivo");
                            }
                        }
                    })
                    .setNegativeButton("Galeria", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 215);
                        }
                    });
            final AlertDialog alert_seleccionar = alert_dif_numero.create();
            AlertDialog.Builder alert_mostrar_firma = new AlertDialog.Builder(this);
            alert_mostrar_firma.setTitle("Fotografia de la OS");
            alert_mostrar_firma.setMessage("Elija una Accion")
                    .setCancelable(false)
                    .setPositiveButton("Ver Imagen", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Marks the full-screen overlay as open. The overlay becomes visible
                            // before Picasso finishes loading. If no branch below matches, it
                            // shows whatever imagen_full already held.
                            viendo_imagen = true;
                            orden_imagen_fullview.setVisibility(View.VISIBLE);
                            // Source order for slot 5: the server URL is used only while neither
                            // the camera nor the gallery flag is set and the URL has more than one
                            // character. Otherwise a camera file wins over a gallery pick.
                            // flag_foto5, flag_gal5 and url_foto5 must be non-null here, because
                            // the Boolean comparisons unbox and length() is called.
                            if (flag_foto5 != true && url_foto5.length() > 1 && flag_gal5 != true) {
                                // resize plus centerInside scales the image to fit inside 500x500
                                // and keeps its aspect ratio, so a 4000x3000 photo decodes as
                                // 500x375. The transparent drawable replaces a download that
                                // fails.
                                Picasso.get().load(url_foto5).resize(500, 500).centerInside().error(R.drawable.transparente).into(imagen_full);
                            } else if (flag_foto5) {
                                Picasso.get().load(foto5).resize(500, 500).centerInside().into(imagen_full);
                            } else if (flag_gal5) {
                                Picasso.get().load(uri_gal5).resize(500, 500).centerInside().into(imagen_full);
                            }
                        }
                    }).setNegativeButton("Editar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            alert_seleccionar.show();
                        }
                    });
            // The view-or-edit dialog is shown first. Its Editar button opens the
            // camera-or-gallery dialog built above.
            AlertDialog alert_firma = alert_mostrar_firma.create();
            alert_firma.show();

            alert_firma.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    // The dialog is not cancelable, so Back dismisses it only through this
                    // listener. Returning true consumes every key, not just Back.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        alert_firma.dismiss();
                    }
                    return true;
                }
            });

            alert_seleccionar.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        alert_seleccionar.dismiss();
                    }
                    return true;
                }
            });
            Log.i(TAG, "ir Fotografiar5");
        }else {
            String message = "No tiene los permisos habilitados para acceder a la cámara";
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(getApplicationContext(), message, duration);
            toast.show();
            // The user gets the toast first, then the camera permission request with request code
            // 0. Nothing here reopens the dialogs after a grant, so the user must tap again.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    0);
        }
    }

    /**
     * Same flow as slot 5 for slot 6, with camera code 207 and gallery code 216.
     */
    public void ir_fotografiar6(View view) {
        if (CheckPermission(this)) {
            AlertDialog.Builder alert_dif_numero = new AlertDialog.Builder(this);
            alert_dif_numero.setTitle("Fotografia del Abonado");
            alert_dif_numero.setMessage("Elija una Accion")
                    .setCancelable(false)
                    .setPositiveButton("Camara", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Create the File where the photo should go
                            File photoFile = null;
                            try {
                                photoFile = createImageFile();
                                foto6 = photoFile;
                                uri_foto6 = foto6.getAbsolutePath();
                            } catch (IOException e) {
                                // Error occurred while creating the File
                            }
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                Uri photoURI = FileProvider.getUriForFile(getBaseContext(),
                                        "pe.com.fentenex.econocable.fileprovider",
                                        photoFile);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(takePictureIntent, 207);
                            }else{
                                Log.e(TAG, "no se pudo crear el archivo");
                            }
                        }
                    })
                    .setNegativeButton("Galeria", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 216);
                        }
                    });
            final AlertDialog alert_seleccionar = alert_dif_numero.create();
            AlertDialog.Builder alert_mostrar_firma = new AlertDialog.Builder(this);
            alert_mostrar_firma.setTitle("Fotografia de la OS");
            alert_mostrar_firma.setMessage("Elija una Accion")
                    .setCancelable(false)
                    .setPositiveButton("Ver Imagen", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            viendo_imagen = true;
                            orden_imagen_fullview.setVisibility(View.VISIBLE);
                            if (flag_foto6!=true && url_foto6.length() > 1 && flag_gal6!=true) {
                                Picasso.get().load(url_foto6).resize(500, 500).centerInside().error(R.drawable.transparente).into(imagen_full);
                            } else if (flag_foto6) {
                                Picasso.get().load(foto6).resize(500, 500).centerInside().into(imagen_full);
                            } else if(flag_gal6) {
                                Picasso.get().load(uri_gal6).resize(500, 500).centerInside().into(imagen_full);
                            }


                        }
                    })
                    .setNegativeButton("Editar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            alert_seleccionar.show();
                        }
                    });
            AlertDialog alert_firma = alert_mostrar_firma.create();
            alert_firma.show();

            alert_firma.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        alert_firma.dismiss();
                    }
                    return true;
                }
            });

            alert_seleccionar.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        alert_seleccionar.dismiss();
                    }
                    return true;
                }
            });
            Log.i(TAG, "ir Fotografiar6");
        }else {
            String message = "No tiene los permisos habilitados para acceder a la cámara";
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(getApplicationContext(), message, duration);
            toast.show();
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    0);
        }
    }

    /**
     * Same flow as slot 5 for slot 7, with camera code 208 and gallery code 217.
     */
    public void ir_fotografiar7(View view) {
        if (CheckPermission(this)) {
            AlertDialog.Builder alert_dif_numero = new AlertDialog.Builder(this);
            alert_dif_numero.setTitle("Fotografia del Abonado");
            alert_dif_numero.setMessage("Elija una Accion")
                    .setCancelable(false)
                    .setPositiveButton("Camara", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Create the File where the photo should go
                            File photoFile = null;
                            try {
                                photoFile = createImageFile();
                                foto7 = photoFile;
                                uri_foto7 = foto7.getAbsolutePath();
                            } catch (IOException e) {
                                // Error occurred while creating the File
                            }
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                Uri photoURI = FileProvider.getUriForFile(getBaseContext(),
                                        "pe.com.fentenex.econocable.fileprovider",
                                        photoFile);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(takePictureIntent, 208);
                            } else {
                                Log.e(TAG, "no se pudo crear el archivo");
                            }
                        }
                    })
                    .setNegativeButton("Galeria", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 217);
                        }
                    });
            final AlertDialog alert_seleccionar = alert_dif_numero.create();
            AlertDialog.Builder alert_mostrar_firma = new AlertDialog.Builder(this);
            alert_mostrar_firma.setTitle("Fotografia de la OS");
            alert_mostrar_firma.setMessage("Elija una Accion")
                    .setCancelable(false)
                    .setPositiveButton("Ver Imagen", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            viendo_imagen = true;
                            orden_imagen_fullview.setVisibility(View.VISIBLE);
                            if (flag_foto7 != true && url_foto7.length() > 1 && flag_gal7!=true) {
                                Picasso.get().load(url_foto7).resize(500, 500).centerInside().error(R.drawable.transparente).into(imagen_full);
                            } else if (flag_foto7) {
                                Picasso.get().load(foto7).resize(500, 500).centerInside().into(imagen_full);
                            } else if(flag_gal7){
                                Picasso.get().load(uri_gal7).resize(500, 500).centerInside().into(imagen_full);
                            }

                        }
                    })
                    .setNegativeButton("Editar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            alert_seleccionar.show();
                        }
                    });
            AlertDialog alert_firma = alert_mostrar_firma.create();
            alert_firma.show();

            alert_firma.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        alert_firma.dismiss();
                    }
                    return true;
                }
            });

            alert_seleccionar.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        alert_seleccionar.dismiss();
                    }
                    return true;
                }
            });
            Log.i(TAG, "ir Fotografiar7");
        }else {
            String message = "No tiene los permisos habilitados para acceder a la cámara";
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(getApplicationContext(), message, duration);
            toast.show();
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    0);
        }
    }

    /**
     * Same flow as slot 5 for slot 8, with camera code 209 and gallery code 218.
     */
    public void ir_fotografiar8(View view) {
        if (CheckPermission(this)) {
            AlertDialog.Builder alert_dif_numero = new AlertDialog.Builder(this);
            alert_dif_numero.setTitle("Fotografia del Abonado");
            alert_dif_numero.setMessage("Elija una Accion")
                    .setCancelable(false)
                    .setPositiveButton("Camara", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Create the File where the photo should go
                            File photoFile = null;
                            try {
                                photoFile = createImageFile();
                                foto8 = photoFile;
                                uri_foto8 = foto8.getAbsolutePath();
                            } catch (IOException e) {
                                // Error occurred while creating the File
                            }
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                Uri photoURI = FileProvider.getUriForFile(getBaseContext(),
                                        "pe.com.fentenex.econocable.fileprovider",
                                        photoFile);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(takePictureIntent, 209);
                            } else {
                                Log.e(TAG, "no se pudo crear el archivo");
                            }
                        }
                    })
                    .setNegativeButton("Galeria", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 218);
                        }
                    });
            final AlertDialog alert_seleccionar = alert_dif_numero.create();
            AlertDialog.Builder alert_mostrar_firma = new AlertDialog.Builder(this);
            alert_mostrar_firma.setTitle("Fotografia de la OS");
            alert_mostrar_firma.setMessage("Elija una Accion")
                    .setCancelable(false)
                    .setPositiveButton("Ver Imagen", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            viendo_imagen = true;
                            orden_imagen_fullview.setVisibility(View.VISIBLE);
                            if (flag_foto8!=true && url_foto8.length() > 1 && flag_gal8!=true) {
                                Picasso.get().load(url_foto8).resize(500, 500).centerInside().error(R.drawable.transparente).into(imagen_full);
                            } else if (flag_foto8) {
                                Picasso.get().load(foto8).resize(500, 500).centerInside().into(imagen_full);
                            } else if(flag_gal8){
                                Picasso.get().load(uri_gal8).resize(500, 500).centerInside().into(imagen_full);
                            }

                        }
                    })
                    .setNegativeButton("Editar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            alert_seleccionar.show();
                        }
                    });
            AlertDialog alert_firma = alert_mostrar_firma.create();
            alert_firma.show();

            alert_firma.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        alert_firma.dismiss();
                    }
                    return true;
                }
            });

            alert_seleccionar.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        alert_seleccionar.dismiss();
                    }
                    return true;
                }
            });
            Log.i(TAG, "ir Fotografiar8");
        }else {
            String message = "No tiene los permisos habilitados para acceder a la cámara";
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(getApplicationContext(), message, duration);
            toast.show();
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    0);
        }
    }

    /**
     * Variant that writes to the shared DCIM/Camera folder with the fixed prefix FENTENEX. The
     * timestamp is computed but not used in the name.
     */
    private File createImageFile2() throws IOException {
        Log.e(TAG,"creando archivo");
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "FENTENEX";

        File storageDir =
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Unlike createImageFile, the path is kept as a file: URI string, not a plain path.
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        Log.e(TAG,mCurrentPhotoPath);
        return image;
    }

    /**
     * Creates an empty .jpg in the app's own external Pictures directory for the camera to fill. A
     * name looks like JPEG_ + 8-digit date + _ + 6-digit time + _ + random digits + .jpg.
     * createTempFile adds the random digits, so two captures in the same second still get
     * different files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // If this returns null, File.createTempFile falls back to the system temp directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Shared by all slots, so it only ever holds the most recent file created.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Shows imageView4 and loads the image at url into it through Volley. The logo drawable is
     * shown if the request fails.
     */
    private void buscar_logo(String url) {
        Log.e(TAG,url);
        final ImageView mImageView = (ImageView) findViewById(R.id.imageView4);
        mImageView.setVisibility(View.VISIBLE);
        // maxWidth and maxHeight of 0 make Volley decode the image at full size. A null config
        // uses its default bitmap config.
        ImageRequest request = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        mImageView.setImageBitmap(bitmap);
                    }
                }, 0, 0, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mImageView.setImageResource(R.drawable.logo_fentenex);
                    }
                });

        MySingleton.getInstance(this).addToRequestQueue(request);
    }

    public void ir_buscar_gps (View view){
        Log.i(TAG,"ir GPS");
        buscar_ubicacion();
    }


    /**
     * Reads the current location and, if one is available, stores it on datos_orden and calls
     * enviar_ubicacion. Otherwise it shows the settings alert. Posting to the main looper makes
     * TrackGPS always run on the UI thread, even when called from another thread. When called from
     * the UI thread, it runs after the current work completes.
     */
    private void buscar_ubicacion () {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                TrackGPS gps = new TrackGPS(Detalles_Orden.this);
                if (gps.canGetLocation()) {
                    Log.e(TAG, "latitude" + gps.getLatitude());
                    Log.e(TAG, "longitud" + gps.getLongitude());
                    Log.e(TAG, "Accuracy" + gps.getAccuracy());
                    // datos_orden must be non-null. Latitude, longitude and accuracy are all set
                    // before enviar_ubicacion is called.
                    datos_orden.setCliente_lat(gps.getLatitude());
                    datos_orden.setCliente_lng(gps.getLongitude());
                    datos_orden.setCliente_precision(gps.getAccuracy());
                    enviar_ubicacion ();
                }else{
                    gps.showSettingsAlert();
                }
            }

        });
    }

    /**
     * Quiet variant: it stores the location when one is available, but sends nothing and shows no
     * alert when none is.
     */
    private void buscar_ubicacionSN () {
        // The try covers only the posting. Anything thrown inside run() happens later on the main
        // thread, outside this catch.
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    TrackGPS gps = new TrackGPS(Detalles_Orden.this);
                    if (gps.canGetLocation()) {
                        datos_orden.setCliente_lat(gps.getLatitude());
                        datos_orden.setCliente_lng(gps.getLongitude());
                        datos_orden.setCliente_precision(gps.getAccuracy());
                    }
                }

            });
        }catch (Throwable t){
                Log.e(TAG, "Error recuperar coordenadas",t);
        }
    }


}
