package pe.com.fentenex.econocable.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the operator's backend, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers every call of the app (POST /api/&lt;call&gt;) from the data file
 * stubs/backend/datos.json and from what it is sent. Saves change its state, so a later read
 * shows them; uploaded images are served back under /fotos/&lt;IdOS&gt;/&lt;pos&gt;.jpg.
 * Run it alone with: java ... pe.com.fentenex.econocable.stub.BackendStub [port].
 */
public class BackendStub {

    private final String archivo;
    private HttpServer server;
    private String base;

    private JSONObject datos;
    private Map<String, JSONObject> sesiones;
    private Map<Integer, JSONObject> ordenes;
    /** The last closing form, the visits, observations and derivations each order received. */
    public final Map<Integer, JSONObject> descargos = new ConcurrentHashMap<>();
    public final Map<Integer, List<JSONObject>> visitas = new ConcurrentHashMap<>();
    public final Map<Integer, String> observaciones = new ConcurrentHashMap<>();
    public final Map<Integer, JSONObject> derivaciones = new ConcurrentHashMap<>();
    /** Uploaded images by "IdOS/pos" (the signature under "IdOS/firma"). */
    public final Map<String, byte[]> imagenes = new ConcurrentHashMap<>();

    public BackendStub(String archivo) {
        this.archivo = archivo;
    }

    public static void main(String[] args) throws Exception {
        BackendStub stub = new BackendStub("stubs/backend/datos.json");
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BackendStub at " + stub.baseUrl());
    }

    public String baseUrl() {
        return base;
    }

    public synchronized void start(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::atender);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Reloads the data file and forgets everything that was saved. */
    public synchronized void reset() throws IOException {
        try {
            datos = new JSONObject(new String(Files.readAllBytes(Paths.get(archivo)), StandardCharsets.UTF_8));
            sesiones = new HashMap<>();
            JSONObject s = datos.getJSONObject("sesiones");
            for (Iterator<String> it = s.keys(); it.hasNext(); ) {
                String token = it.next();
                sesiones.put(token, s.getJSONObject(token));
            }
            ordenes = new TreeMap<>();
            JSONArray lista = datos.getJSONArray("ordenes");
            for (int i = 0; i < lista.length(); i++) {
                JSONObject orden = new JSONObject(datos.getJSONObject("orden_base").toString());
                JSONObject propia = lista.getJSONObject(i);
                for (Iterator<String> it = propia.keys(); it.hasNext(); ) {
                    String k = it.next();
                    orden.put(k, propia.get(k));
                }
                ordenes.put(orden.getInt("IdOS"), orden);
            }
        } catch (JSONException e) {
            throw new IOException(archivo + ": " + e.getMessage(), e);
        }
        descargos.clear();
        visitas.clear();
        observaciones.clear();
        derivaciones.clear();
        imagenes.clear();
    }

    public synchronized JSONObject orden(int idOS) {
        return ordenes.get(idOS);
    }

    /** False once CerrarSesion has ended the token's session. */
    public synchronized boolean sesionActiva(String token) {
        return sesiones.containsKey(token);
    }

    private synchronized void atender(HttpExchange ex) throws IOException {
        String ruta = ex.getRequestURI().getPath();
        try {
            if (ex.getRequestMethod().equals("GET")) {
                byte[] img = ruta.startsWith("/fotos/") ? imagenes.get(ruta.substring(7).replace(".jpg", ""))
                        : ruta.startsWith("/imagenes/") && datos.getJSONObject("imagenes").has(ruta.substring(10))
                        ? Base64.getDecoder().decode(datos.getJSONObject("imagenes").getString(ruta.substring(10))) : null;
                responder(ex, img == null ? 404 : 200, img == null ? new byte[0] : img, "image/jpeg");
                return;
            }
            String cuerpo = leer(ex.getRequestBody());
            String llamada = ruta.replace("/api/", "");
            if (llamada.equals("GuardarImagenOServicio") || llamada.equals("GuardarFirma")) {
                Map<String, String> form = formulario(cuerpo);
                if (!sesiones.containsKey(form.get("Token"))) {
                    responder(ex, 401, "Sesion no valida".getBytes(StandardCharsets.UTF_8), "text/plain");
                    return;
                }
                String pos = llamada.equals("GuardarFirma") ? "firma" : form.get("pos");
                imagenes.put(form.get("idOS") + "/" + pos, Base64.getMimeDecoder().decode(form.get("arrBytesImg")));
                responder(ex, 200, "OK".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            JSONObject pedido = new JSONObject(cuerpo);
            String token = pedido.has("Token") ? pedido.optString("Token") : pedido.optString("token");
            JSONObject respuesta;
            if (!sesiones.containsKey(token)) {
                respuesta = new JSONObject().put("CodRespuesta", 1).put("MensajeRespuesta", "Sesion no valida o terminada");
            } else {
                respuesta = responderLlamada(llamada, pedido, sesiones.get(token), token);
            }
            responder(ex, 200, respuesta.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (JSONException | RuntimeException e) {
            responder(ex, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JSONObject responderLlamada(String llamada, JSONObject p, JSONObject sesion, String token) throws JSONException {
        JSONObject ok = new JSONObject().put("CodRespuesta", 0);
        switch (llamada) {
            case "ListarOrdenDescargada": {
                JSONObject orden = ordenes.get(p.getInt("Id"));
                if (orden == null) {
                    return error("No existe la orden " + p.get("Id"));
                }
                JSONObject item = new JSONObject(orden.toString());
                for (int n = 1; n <= 8; n++) {
                    item.put("foto" + n, imagenes.containsKey(orden.get("IdOS") + "/" + n) ? base + "/fotos/" + orden.get("IdOS") + "/" + n + ".jpg" : "");
                }
                if (item.getString("UrlImagen").startsWith("/")) {
                    item.put("UrlImagen", base + item.getString("UrlImagen"));
                }
                return ok.put("Item", item);
            }
            case "ListarOrdenesDia": {
                JSONArray arr = new JSONArray();
                for (JSONObject orden : ordenes.values()) {
                    if (orden.getString("Sesion").equals(token)) {
                        arr.put(orden);
                    }
                }
                return ok.put("arrOrdenes", arr);
            }
            case "GuardarDescargoOrden": {
                JSONObject orden = ordenes.get(p.getInt("IdOS"));
                if (orden == null) {
                    return error("No existe la orden " + p.get("IdOS"));
                }
                descargos.put(p.getInt("IdOS"), p);
                String[] iguales = {"FechaEjecucion", "HoraInicio", "HoraFin", "ObservacionTecnico", "AnexosPrincipales",
                        "AnexosAdicionales", "NumCasaDestino", "ReferenciaDireccionDestino", "Comentarios", "Tecnologia", "Tap",
                        "Poste", "Caja", "NumDispositivo", "TecnicoEjecutor", "MotivoReclamo", "EspecifReclamos", "LugarAveria",
                        "Causa", "Subcausa", "Solucion", "MotivoOtros", "EspecifOtros", "PersonaAtendio", "MotivoOT", "PrecioAnexos"};
                for (String k : iguales) {
                    orden.put(k, p.opt(k));
                }
                orden.put("RutaDireccionDestino", p.opt("idDireccionDestino"));
                orden.put("EspecifMotOT", p.opt("OtrosMotivosOT"));
                orden.put("OrdenEstado", "DESCARGADA");
                return ok.put("MensajeRespuesta", "Orden " + orden.get("NumeroOS") + " descargada");
            }
            case "GuardaVisitaServicio": {
                JSONObject orden = ordenes.get(p.getInt("idOs"));
                orden.put("NumVisitas", orden.getInt("NumVisitas") + 1);
                visitas.computeIfAbsent(p.getInt("idOs"), k -> new ArrayList<>()).add(p);
                return ok;
            }
            case "GuardarUbicacionServicio": {
                JSONObject orden = ordenes.get(p.getInt("idOs"));
                orden.put("Latitud", p.getString("Latitud")).put("Longitud", p.getString("Longitud")).put("Precision", p.getString("Precision"));
                return ok;
            }
            case "UpdateOrdenServicioObservada":
                observaciones.put(p.getInt("idOs"), p.getString("observacionDerivacion"));
                ordenes.get(p.getInt("idOs")).put("OrdenEstado", "OBSERVADA");
                return ok;
            case "GuardarDerivacionOrden": {
                derivaciones.put(p.getInt("idos"), p);
                JSONObject orden = ordenes.get(p.getInt("idos"));
                orden.put("OrdenEstado", "DERIVADA");
                return ok.put("MensajeRespuesta", "Orden " + orden.get("NumeroOS") + " derivada por "
                        + texto(datos.getJSONObject("parametros").getJSONArray("993"), p.getString("motivo")) + ": " + p.getString("comentario"));
            }
            case "CerrarSesion":
                sesiones.remove(token);
                return ok;
            case "ListarParametrosIndependiente":
                return lista(ok, datos.getJSONObject("parametros").optJSONArray(p.getString("ID")));
            case "ListarParametrosDependiente":
            case "ListarParametrosDependiente2":
                return lista(ok, datos.getJSONObject("dependientes").getJSONObject(p.getString("ID1")).optJSONArray(p.getString("ID2")));
            case "ListarSubCausaReclamo":
                return lista(ok, datos.getJSONObject("subcausas").optJSONArray(p.getString("Id")));
            case "ListarSolucionReclamo":
                return lista(ok, datos.getJSONObject("soluciones").optJSONArray(p.getString("Id")));
            case "ListarCausaReclamo":
            case "ListarMotivosOtros":
            case "ListarMotivoReclamo":
            case "ListarPersonaAtendio":
            case "ListarMOTOrdenTrabajo":
                return lista(ok, datos.getJSONObject("listas").getJSONArray(llamada));
            case "ListarPlano":
                return nombres(ok, "arrPlanos", "idPlano", datos.getJSONObject("planos").optJSONArray(p.getString("Id")));
            case "ListarSector":
                return nombres(ok, "arrSector", "idSector", datos.getJSONObject("sectores").optJSONArray(p.getString("Id")));
            case "ListarRuta":
                return nombres(ok, "arrRutas", "idRuta", datos.getJSONObject("rutas").optJSONArray(p.getString("Id")));
            case "ListarTecnicos": {
                JSONArray arr = new JSONArray().put(new JSONObject().put("idTecnico", 0).put("Nombres", "Seleccione"));
                JSONArray tecnicos = datos.getJSONObject("tecnicos").optJSONArray(p.getString("IdFilial"));
                for (int i = 0; tecnicos != null && i < tecnicos.length(); i++) {
                    arr.put(tecnicos.get(i));
                }
                return ok.put("arrTecnicos", arr);
            }
            case "ListarCajaNaps": {
                double lat = p.getDouble("latitud"), lng = p.getDouble("longitud");
                List<JSONObject> cajas = new ArrayList<>();
                JSONArray todas = datos.getJSONArray("cajas_nap");
                for (int i = 0; i < todas.length(); i++) {
                    cajas.add(todas.getJSONObject(i));
                }
                cajas.sort((a, b) -> Double.compare(distancia(a, lat, lng), distancia(b, lat, lng)));
                JSONArray arr = new JSONArray();
                for (JSONObject caja : cajas) {
                    arr.put(new JSONArray().put(caja.getString("Codigo")).put(caja.getString("DscParametro")));
                }
                return lista(ok, arr);
            }
            case "ListarPuertosNaps": {
                JSONArray todas = datos.getJSONArray("cajas_nap");
                JSONArray arr = new JSONArray();
                for (int i = 0; i < todas.length(); i++) {
                    if (todas.getJSONObject(i).getString("Codigo").equals(p.getString("idNap"))) {
                        JSONArray puertos = todas.getJSONObject(i).getJSONArray("puertos");
                        for (int j = 0; j < puertos.length(); j++) {
                            arr.put(new JSONArray().put(puertos.getString(j)).put("Puerto " + puertos.getString(j)));
                        }
                    }
                }
                return lista(ok, arr);
            }
            case "ListarMaterialesOrden":
                return ok.put("arrMateriales", datos.getJSONObject("materiales").optJSONArray(p.getString("Tipo")));
            default:
                return error("Llamada desconocida: " + llamada);
        }
    }

    private static JSONObject error(String mensaje) throws JSONException {
        return new JSONObject().put("CodRespuesta", 2).put("MensajeRespuesta", mensaje);
    }

    /** arrLista of {Codigo, DscParametro} from [code, text] pairs, opening with the "0" row. */
    private static JSONObject lista(JSONObject ok, JSONArray pares) throws JSONException {
        JSONArray arr = new JSONArray().put(new JSONObject().put("Codigo", "0").put("DscParametro", "Seleccione"));
        for (int i = 0; pares != null && i < pares.length(); i++) {
            arr.put(new JSONObject().put("Codigo", pares.getJSONArray(i).getString(0)).put("DscParametro", pares.getJSONArray(i).getString(1)));
        }
        return ok.put("arrLista", arr);
    }

    private static JSONObject nombres(JSONObject ok, String clave, String id, JSONArray filas) throws JSONException {
        JSONArray arr = new JSONArray().put(new JSONObject().put(id, "0").put("Nombre", "Seleccione"));
        for (int i = 0; filas != null && i < filas.length(); i++) {
            arr.put(filas.get(i));
        }
        return ok.put(clave, arr);
    }

    private static String texto(JSONArray pares, String codigo) throws JSONException {
        for (int i = 0; i < pares.length(); i++) {
            if (pares.getJSONArray(i).getString(0).equals(codigo)) {
                return pares.getJSONArray(i).getString(1);
            }
        }
        return codigo;
    }

    private static double distancia(JSONObject caja, double lat, double lng) {
        double dLat = caja.optDouble("Latitud") - lat, dLng = caja.optDouble("Longitud") - lng;
        return dLat * dLat + dLng * dLng;
    }

    private static Map<String, String> formulario(String cuerpo) {
        Map<String, String> campos = new HashMap<>();
        for (String par : cuerpo.split("&")) {
            int i = par.indexOf('=');
            if (i > 0) {
                campos.put(URLDecoder.decode(par.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return campos;
    }

    private static String leer(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void responder(HttpExchange ex, int codigo, byte[] cuerpo, String tipo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo + "; charset=utf-8");
        ex.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(cuerpo);
        }
    }
}
