package pe.com.fentenex.econocable;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import library.OrdernesServicio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Detalles_Orden extends AppCompatActivity {

    private static String TAG = "mylog_DetallesOrden";
    private String UPLOAD_URL, URL_OBSERVACION;
    private Bitmap bitmap;
    private String indBtn3;
    private boolean signatureDone;
    String mierror ="";
    int IdOS;
    OrdernesServicio datos_orden;
    JSONArray JsonArray_materiales_usados , JsonArray_materiales_recuperados;
    Uri uri_gal1,uri_gal2,uri_gal3,uri_gal4,uri_gal5,uri_gal6,uri_gal7,uri_gal8;
    File foto1,foto2,foto3,foto4,foto5,foto6,foto7,foto8;
    TextView tv_orden_datos_fecha_inicio,tv_orden_datos_hora_inicio,tv_orden_datos_hora_fin;
    String Token;
    EditText et_comentario_ausente,et_comentario_observar_orden;
    ImageView imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7,imageView8;
    String uri_foto1,uri_foto2,uri_foto3,uri_foto4,uri_foto5,uri_foto6,uri_foto7,uri_foto8;
    String id_persona_atendio_elegido;
    Integer id_tecnico_elegido;
    Boolean no_validar_horas;
    View vistaBtn;
    Boolean bandera,banderabusco,bandera_costo_adicional,bandera_req_costo_adicional,
            bandera_no_mostrar_msg;
    String json_materiales_usados , json_materiales_recuperados;
    Boolean flag_foto1,flag_foto2,flag_foto3,flag_foto4,flag_foto5,flag_foto6,flag_foto7,flag_foto8;
    Boolean flag_gal1,flag_gal2,flag_gal3,flag_gal4,flag_gal5,flag_gal6,flag_gal7,flag_gal8;

    /**
     * Dispatches every result by request code. 101 and 102 are material lists, 210 to 218 are
     * gallery picks and 202 to 209 are camera shots. Each code matches one block only, and the
     * upload slot comes from the code: 213 is gallery slot 3 and 205 is camera slot 4.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //materiales descargados
        if(requestCode== 101 && resultCode==RESULT_OK){
            Log.e(TAG,data.getStringExtra("MESSAGE") + "ppp");
            Log.e(TAG, data.getStringExtra("materiales"));
            JSONArray jArray = null;
            try {
                // The array is parsed before either field is assigned, so malformed JSON leaves
                // both the previous string and array unchanged.
                jArray = new JSONArray(data.getStringExtra("materiales"));
                json_materiales_usados = data.getStringExtra("materiales");
                JsonArray_materiales_usados = jArray;
                // This loop only logs. A missing key throws here, but the fields above have
                // already been stored, so the list is kept.
                for (int i=0; i < jArray.length(); i++)
                {
                    JSONObject jObject = jArray.getJSONObject(i);
                    Log.e(TAG,jObject.getString("Nombre"));
                    Log.e(TAG,jObject.getString("Id"));
                    Log.e(TAG,jObject.getString("Cantidad") );
                } // End Loop
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        //materiales recuperados
        if(requestCode== 102 && resultCode==RESULT_OK){
            Log.e(TAG,data.getStringExtra("MESSAGE") + "ppp");
            JSONArray jArray = null;
            try {
                // Parsed before assignment, just like code 101, so bad JSON keeps the earlier
                // recovered materials.
                jArray = new JSONArray(data.getStringExtra("materiales"));
                json_materiales_recuperados = data.getStringExtra("materiales");
                JsonArray_materiales_recuperados = jArray;
                for (int i=0; i < jArray.length(); i++)
                {
                    JSONObject jObject = jArray.getJSONObject(i);
                    Log.e(TAG,jObject.getString("Nombre"));
                    Log.e(TAG,jObject.getString("Id"));
                    Log.e(TAG,jObject.getString("Cantidad") );
                } // End Loop
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        //galería
        if(requestCode==210 && resultCode==RESULT_OK && null != data && data.getData() != null){
            // Code 210 reuses imageView1 but uploads to slot 0, separate from slot 1 used by codes
            // 211 and 202.
            Uri uri = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                imageView1.setVisibility(View.VISIBLE);
                imageView1.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            uploadImage(0);
        }
        if(requestCode==211 && resultCode==RESULT_OK && null != data && data.getData() != null){
            uri_gal1 = data.getData();
            // The thumbnail is resized to fit inside 100x100 with its aspect ratio kept. The
            // full-size bitmap is decoded separately for the upload.
            Picasso.get().load(uri_gal1)//Seteamos la imagen elegida
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView1);//La cargamos en un ImageView
            flag_gal1=true;
            try {
                // If decoding throws, bitmap keeps its previous value and the upload below still
                // runs.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri_gal1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            uploadImage(1);
        }
        if(requestCode==212 && resultCode==RESULT_OK && null != data && data.getData() != null){
            Uri uri = data.getData();
            uri_gal2 = uri;
            flag_gal2 = true;
            Picasso.get().load(uri_gal2)//Seteamos la imagen elegida
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView2);//La cargamos en un ImageView
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            uploadImage(2);
        }
        if(requestCode==213 && resultCode==RESULT_OK && null != data && data.getData() != null){
            Uri uri = data.getData();
            uri_gal3 = uri;
            flag_gal3 = true;
            Picasso.get().load(uri_gal3)//Seteamos la imagen elegida
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView3);//La cargamos en un ImageView
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            uploadImage(3);
        }
        if(requestCode==214 && resultCode==RESULT_OK && null != data && data.getData() != null){
            Uri uri = data.getData();
            uri_gal4 = uri;
            flag_gal4 = true;
            Picasso.get().load(uri_gal4)//Seteamos la imagen elegida
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView4);//La cargamos en un ImageView
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            uploadImage(4);
        }
        if(requestCode==215 && resultCode==RESULT_OK && null != data && data.getData() != null){
            Uri uri = data.getData();
            uri_gal5 = uri;
            flag_gal5 = true;
            Picasso.get().load(uri_gal5)//Seteamos la imagen elegida
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView5);//La cargamos en un ImageView
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            uploadImage(5);
        }
        if(requestCode==216 && resultCode==RESULT_OK && null != data && data.getData() != null){
            Uri uri = data.getData();
            uri_gal6= uri;
            flag_gal6 = true;
            Picasso.get().load(uri_gal6)//Seteamos la imagen elegida
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView6);//La cargamos en un ImageView
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            uploadImage(6);
        }
        if(requestCode==217 && resultCode==RESULT_OK && null != data && data.getData() != null){
            Uri uri = data.getData();
            uri_gal7 = uri;
            flag_gal7 = true;
            Picasso.get().load(uri_gal7)//Seteamos la imagen elegida
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView7);//La cargamos en un ImageView
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            uploadImage(7);
        }
        if(requestCode==218 && resultCode==RESULT_OK && null != data && data.getData() != null){
            Uri uri = data.getData();
            uri_gal8 = uri;
            flag_gal8 = true;
            Picasso.get().load(uri_gal8)//Seteamos la imagen elegida
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView8);//La cargamos en un ImageView
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            uploadImage(8);
        }
        //camara
        if(requestCode==202){
            Log.e(TAG,"la uri de la foto es: ");
            Log.e(TAG,uri_foto1);
            foto1 = new File(uri_foto1);
            flag_foto1=true;
            imageView1.setVisibility(View.VISIBLE);
            Picasso.get().load(foto1)//Seteamos la imagen que previamente hemos capturado
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView1);//La cargamos en un ImageView
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at full size with default options. decodeFile returns null for an unreadable
            // file.
            bitmap = BitmapFactory.decodeFile(uri_foto1,options);

            uploadImage(1);
        }
        if(requestCode==203){
            foto2 = new File(uri_foto2);
            flag_foto2=true;
            imageView1.setVisibility(View.VISIBLE);
            Picasso.get().load(foto2)//Seteamos la imagen que previamente hemos capturado
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView2);//La cargamos en un ImageView
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(uri_foto2,options);
            uploadImage(2);
        }
        if(requestCode==204){
            foto3 = new File(uri_foto3);
            flag_foto3=true;
            imageView3.setVisibility(View.VISIBLE);
            Picasso.get().load(foto3)//Seteamos la imagen que previamente hemos capturado
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView3);//La cargamos en un ImageView
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(uri_foto3,options);
            uploadImage(3);
        }
        if(requestCode==205){
            foto4 = new File(uri_foto4);
            flag_foto4=true;
            imageView4.setVisibility(View.VISIBLE);
            Picasso.get().load(foto4)//Seteamos la imagen que previamente hemos capturado
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView4);//La cargamos en un ImageView
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(uri_foto4,options);
            uploadImage(4);
        }
        if(requestCode==206){
            foto5 = new File(uri_foto5);
            flag_foto5=true;
            imageView5.setVisibility(View.VISIBLE);
            Picasso.get().load(foto5)//Seteamos la imagen que previamente hemos capturado
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView5);//La cargamos en un ImageView
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(uri_foto5,options);
            uploadImage(5);
        }
        if(requestCode==207){
            foto6 = new File(uri_foto6);
            flag_foto6=true;
            imageView6.setVisibility(View.VISIBLE);
            Picasso.get().load(foto6)//Seteamos la imagen que previamente hemos capturado
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView6);//La cargamos en un ImageView
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(uri_foto6,options);
            uploadImage(6);
        }
        if(requestCode==208){
            foto7 = new File(uri_foto7);
            flag_foto7=true;
            imageView7.setVisibility(View.VISIBLE);
            Picasso.get().load(foto7)//Seteamos la imagen que previamente hemos capturado
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView7);//La cargamos en un ImageView
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(uri_foto7,options);
            uploadImage(7);
        }
        if(requestCode==209){
            foto8 = new File(uri_foto8);
            flag_foto8=true;
            imageView8.setVisibility(View.VISIBLE);
            Picasso.get().load(foto8)//Seteamos la imagen que previamente hemos capturado
                    .resize(100,100)//Le seteamos un tamaño fijo
                    .centerInside()
                    .into(imageView8);//La cargamos en un ImageView
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(uri_foto8,options);
            uploadImage(8);
        }
    }

    /**
     * Compresses to JPEG at quality 31 on the 0 to 100 scale, trading detail for a smaller upload.
     * bmp must not be null.
     */
    public String getStringImage(Bitmap bmp){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 31, baos);
        byte[] imageBytes = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks in the output, so the receiving side must tolerate
        // them.
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Posts the current bitmap field, not a copy, so the caller must set bitmap first. Volley
     * builds the body later, when the request is sent, so a bitmap replaced before then is the one
     * uploaded.
     */
    private void uploadImage(final int pos){
        //Showing the progress dialog
        final ProgressDialog loading = ProgressDialog.show(this,"Enviando imagen...","espere un momento...",false,false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UPLOAD_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        //Disimissing the progress dialog
                        loading.dismiss();
                        Log.e(TAG,"respuesta subir imagen: " + s);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Dismissing the progress dialog
                        loading.dismiss();
                        Log.e(TAG,"error en respuesta");
                    }
                }){

            // Volley calls this when the body is built, so the image is encoded here and not when
            // uploadImage is called.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Converting Bitmap to String
                String image = getStringImage(bitmap);

                //Creating parameters
                Map<String,String> params = new Hashtable<String, String>();
                // A Hashtable rejects null keys and values, so Token must be non-null or building
                // the body throws.
                params.put("Token",Token);
                params.put("idOS",String.valueOf(IdOS));
                // pos names the target photo slot. It is 0 for request code 210 and 1 to 8 for the
                // gallery and camera codes.
                params.put("pos",String.valueOf(pos));
                params.put("arrBytesImg",image);
                Log.e(TAG,"idOS: " + IdOS + " pos: " + pos);
                //returning parameters
                return params;
            }
        };
        //Creating a Request Queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * Opens the downloaded-materials list. Its result comes back under request code 101 with the
     * list as JSON in "materiales".
     */
    public void ir_btn_material(View v){
        Log.e(TAG,"ir btn material");
        Intent intent=new Intent(this,Lista_Materiales.class);
        intent.putExtra("Titulo", "Materiales Descargados") ;
        intent.putExtra("OSId",IdOS) ;
        intent.putExtra("tipo",1) ;
        startActivityForResult(intent,101);
    }
    /**
     * Opens the recovered-materials list, and its result comes back under request code 102.
     */
    public void ir_btn_material_recuperados(View v){
        Log.e(TAG,"ir btn material");
        Intent intent=new Intent(this,Lista_Materiales_recogido.class);
        intent.putExtra("Titulo", "Materiales Recuperados") ;
        intent.putExtra("OSId",IdOS) ;
        intent.putExtra("tipo",2) ;
        startActivityForResult(intent,102);
    }
    public void ir_btn_llamar(View v){
        Log.i(TAG,"llamar");
        Log.i(TAG,"telefono"+ datos_orden.getCliente_telefono());
        // A number shorter than 5 characters is treated as missing.
        if(datos_orden.getCliente_telefono().length()<5){
            Toast.makeText(getApplicationContext(), "No tiene un numero de teléfono definido", Toast.LENGTH_LONG).show();
        }else{

            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + datos_orden.getCliente_telefono()));
            // ACTION_CALL needs CALL_PHONE. Without that permission the method returns silently
            // and asks for nothing.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // sin permiso de llamada no se hace nada
                return;
            }
            startActivity(intent);
        }
    }
    public void ir_btn_ubicar(View v){
        // Both coordinates are required, and either one missing counts as no location.
        if(datos_orden.getCliente_lat() != null && datos_orden.getCliente_lng() != null){
            // This is a navigation URI to the client's coordinates, and mode=d asks for driving
            // directions.
            Uri gmmIntentUri = Uri.parse("google.navigation:q="+datos_orden.getCliente_lat()+","+datos_orden.getCliente_lng()+"&mode=d");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Pinned to that package, so only that app can handle the intent.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        }else{
            Log.e(TAG,"datos_orden.getCliente_lng():"+datos_orden.getCliente_lng() + "datos_orden.getCliente_lat()"+datos_orden.getCliente_lat());
            Toast.makeText(getApplicationContext(), "No tiene una ubicación definida", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Returns false and shows a toast for the first missing choice. "0" means no attending person
     * and 0 means no technician.
     */
    private boolean ir_validar_listas(){

        Log.e(TAG,"entro en ir_validar_listas");
        Log.e(TAG,"id_persona_atendio_elegido:"+id_persona_atendio_elegido);
        Log.e(TAG,"id_tecnico_elegido:"+id_tecnico_elegido);
        if(id_persona_atendio_elegido.equals("0")){
            Toast.makeText(getApplicationContext(), "Debes Elegir la persona que atendio", Toast.LENGTH_LONG).show();
            return false;
        }else if(id_tecnico_elegido == 0){
            Toast.makeText(getApplicationContext(), "Debes Ingresar el tecnico ejecutor", Toast.LENGTH_LONG).show();
            return false;
        }
        return  true;
    }


    /**
     * Checks run in this order: work hours, the order-type check, the chosen people, the
     * additional-cost parameters, the signature, and only then the send.
     */
    public void ir_btn_guardar(View v){
        banderabusco = true;
        vistaBtn=v;
        // Each time field needs at least 4 characters, for example "9:30". no_validar_horas skips
        // the hour check, but as a Boolean it must not be null.
        if((tv_orden_datos_hora_inicio.getText().length()>=4 && tv_orden_datos_hora_fin.getText().length()>=4) || no_validar_horas){
            Log.e(TAG,datos_orden.getTypeId());
            // The flags read below are read right after this call, so it must run before them.
            ir_switch_tipo_de_orden(datos_orden.getTypeId());
            Log.e(TAG,"bandera_req_costo_adicional" + bandera_req_costo_adicional);
            Log.e(TAG,"bandera_costo_adicional" + bandera_costo_adicional);
            Log.e(TAG,"bandera" + bandera);
            if(bandera && ir_validar_listas()){
                // This passes when no additional cost is required, or when one is required and has
                // been provided.
                if(!bandera_req_costo_adicional || (bandera_req_costo_adicional && bandera_costo_adicional)){
                    if(indBtn3 == "1" && !signatureDone) {
                        Toast.makeText(getApplicationContext(), "Debe recoger la firma del cliente.", Toast.LENGTH_LONG).show();
                    }else {
                        enviar_datos();}
                }else{
                    Toast.makeText(getApplicationContext(), "Parametros incompletos para costo de puntos adicionales", Toast.LENGTH_LONG).show();
                }
            }else{
                // Even when validation fails, bandera_no_mostrar_msg suppresses the generic toast.
                if(!bandera_no_mostrar_msg){
                    Toast.makeText(getApplicationContext(),"falta al menos un campo obligatorio", Toast.LENGTH_SHORT).show();
                    Log.e(TAG,mierror);
                }
            }
        }else {
            Toast.makeText(getApplicationContext(), "Debes Ingresar las Horas de trabajo", Toast.LENGTH_LONG).show();
        }
    }
    

    /**
     * Records a visit where nobody attended, with the device position, its precision and the
     * absence comment.
     */
    private void enviar_nadie_atendio(Double lat,Double lng,Double Pre ) {
        ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.show();

        // Creating volley request obj
        JSONObject obj = new JSONObject();



        Log.e(TAG,String.valueOf(tv_orden_datos_fecha_inicio.getText()));

        try {
            obj.put("Token",Token);
            obj.put("idOs",IdOS);
            obj.put("Latitud",lat);
            obj.put("Longitud",lng);
            obj.put("Precision",Pre);
            obj.put("Comentario",et_comentario_ausente.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Log.d(TAG,"idOs: " + IdOS);

        JsonObjectRequest jrq = new JsonObjectRequest(Request.Method.POST,
                "https://api.service-orders.example/api/GuardaVisitaServicio", obj,
                new Response.Listener<JSONObject>(){
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        pDialog.hide();
                        int cod_respuesta;
                        String MensajeRespuesta;
                        try {
                            cod_respuesta=response.getInt("CodRespuesta");
                            // CodRespuesta 0 means success, and any other value shows the server's
                            // MensajeRespuesta. A missing key only logs, and the dialog is already
                            // hidden.
                            if (cod_respuesta==0) {
                                Toast.makeText(getApplicationContext(), "Datos Guardados con Exito", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Detalles_Orden.this, lista_ordenes_dia.class);
                                // The order list is started as a new task and this screen is not
                                // finished here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                            else{
                                Log.e(TAG,"Error1000__error");
                                MensajeRespuesta=response.getString("MensajeRespuesta");
                                Toast.makeText(getApplicationContext(), MensajeRespuesta, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog is hidden with no message, and the user stays on
                // this screen.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // hide the progress dialog
                pDialog.hide();
            }
        });

        // Adding JsonObject request to request queue
        RequestQueue queue = Volley.newRequestQueue(this);

        // Timeout of the request in milliseconds
        int CD_VOLLEY_TIMEOUT = 10000;
        // The first try waits 10 s. With Volley's default single retry and multiplier 1, the retry
        // waits 20 s, so failure can take about 30 s.
        jrq.setRetryPolicy(new DefaultRetryPolicy(CD_VOLLEY_TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jrq);
    }
    /**
     * Sends the observation text for the order to URL_OBSERVACION, which must be set before this
     * call.
     */
    private void enviar_ObservacionOrden() {
        String url=URL_OBSERVACION;

        ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.show();

        // Creating volley request obj
        JSONObject obj = new JSONObject();

        try {
            obj.put("Token",Token);
            obj.put("idOs",IdOS);
            obj.put("observacionDerivacion",et_comentario_observar_orden.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Log.d(TAG,"idOs: " + IdOS);

        JsonObjectRequest jrq = new JsonObjectRequest(Request.Method.POST,
                url, obj,
                new Response.Listener<JSONObject>(){
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        pDialog.hide();
                        int cod_respuesta;
                        String MensajeRespuesta;
                        try {
                            cod_respuesta=response.getInt("CodRespuesta");
                            // Same response contract as the visit save: 0 leads to the order list
                            // and anything else shows the server message.
                            if (cod_respuesta==0) {
                                Toast.makeText(getApplicationContext(), "Datos Guardados con Exito", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Detalles_Orden.this, lista_ordenes_dia.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                            else{
                                Log.e(TAG,"Error1000__error");
                                MensajeRespuesta=response.getString("MensajeRespuesta");
                                Toast.makeText(getApplicationContext(), MensajeRespuesta, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // hide the progress dialog
                pDialog.hide();
            }
        });

        // Adding JsonObject request to request queue
        RequestQueue queue = Volley.newRequestQueue(this);

        // Timeout of the request in milliseconds
        int CD_VOLLEY_TIMEOUT = 10000;
        // Same 10 s timeout and single default retry as the visit save.
        jrq.setRetryPolicy(new DefaultRetryPolicy(CD_VOLLEY_TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jrq);
    }

}
