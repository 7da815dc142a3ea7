/*
 * Mutable data holder for one record made of many independent fields, each reached through a plain
 * getter and setter pair. No method reads or changes any field but its own, and the constructor
 * does nothing, so callers may fill the record in any order. Only a few accessors do more than
 * copy a value: the two Nap identifier getters return an empty string in place of null, and the
 * technician accessors convert between Integer and the int field. versionId starts as "V1", int
 * fields start at 0, and Double, Date and String fields start null until set.
 */
package library;

import java.util.Date;

public class OrdernesServicio {

    /**
     * Coordinates are boxed Double, so they stay null until set, and unboxing a null one in
     * arithmetic throws NullPointerException.
     */
    private Double cliente_lat;
    private Double cliente_lng;
    private String cliente_nombre;
    private String cliente_documento;
    private String cliente_direccion;
    private String cliente_telefono;
    private String comentarios;
    private String precinto;
    private String foto_url;
    private String description;
    /**
     * The three Date fields hold the caller's Date object itself: the setters store the reference
     * and the getters return it, so changing that object later changes what this record reports.
     */
    private Date fecha_ejecuccion;
    private Date hora_fin;
    private Date hora_inicio;
    /**
     * Stored as a primitive int although its accessors take and return Integer, so it can never be
     * null and reads 0 until set.
     */
    private int tecnico;
    private int id;
    private String orden_status;
    private String cliente_referencia;
    private String type;
    /**
     * Kept as plain strings, unlike the Date fields above, so no parsing or format check happens
     * when they are set.
     */
    private String fecha_rx;
    private String hora_rx;
    private String orden_observacion;
    /**
     * Primitive int, so an order whose value was never set reads 0 rather than null.
     */
    private int orden_traslado;
    private String orden_tecnologia;
    private String orden_abonado;
    private String observacion_tecnico;
    private String anexos_principales;
    private String anexos_adicionales;
    private String direccion_domicilio_destino;
    private String sector_direccion_destino;
    private String ruta_direccion_destino;
    private String referencia_direccion_destino;
    private String plano_destino;
    private String motivo_reclamo;
    private String lugar_averia;
    private String datos_causas;
    private String datos_subcausas;
    private String datos_solucion;
    private String datos_comentarios;
    private String datos_espec_motivos;
    private String motivos_averia;
    private String motivos_ot;
    private String motivos_otros_servicios;
    private String otros_motivos_ot;
    private String orden_datos_num_disp;
    private String caja;
    private String poste;
    private String casa_destino;
    /**
     * Boxed Double, null until setPrecio_anexo is called; callers that unbox it must handle that
     * case.
     */
    private Double precio_anexo;
    private String tap;
    /**
     * Capitalized field names such as this one, NumeroOS and the annex counters are assigned in
     * their setters without "this.", which works because the setter parameters start lowercase and
     * do not shadow them.
     */
    private String PersonaAtendio;
    private Double PrecioAnexos;
    private String tarifa_otros;
    private String tarifa_internet;
    private String tarifa_television;
    private String codTipoOrden;
    /**
     * May hold null; only its getter, like the one for idCajaNap, maps that to an empty string.
     */
    private String idPuertoNap;
    private String dsc_area_escalado;
    private String cod_area_escalado;
    private String idCajaNap;
    /**
     * Counters declared as int default to 0, so an unset count cannot be told apart from a real
     * zero.
     */
    private int NumeroOS;

    private int AnexosPInst;

    private int AnexosAInst;

    private int NumVisitas;
    /**
     * Int value with no range check; any int the caller passes is stored.
     */
    private int editable;
    /**
     * These three string values default to null and are stored exactly as given.
     */
    private String indBtn1;
    private String indBtn2;
    private String indBtn3;

    private String typeId;

    /**
     * Initialized to "V1" so a record whose version is never set still reports a value;
     * setVersionId can overwrite it, even with null.
     */
    private String versionId = "V1";

    private String numAsig;


    /**
     * Escalation accessors use get/set followed by the raw lowercase field name, so any code that
     * finds them by name must use this exact spelling.
     */
    public String getdsc_area_escalado() {
        return dsc_area_escalado;
    }

    /**
     * The parameter name differs from the field, so the assignment reaches the field even without
     * shadowing concerns; null is stored as given.
     */
    public void setdsc_area_escalado(String p_dscescalado) {
        this.dsc_area_escalado = p_dscescalado;
    }


    public String getcod_area_escalado() {
        return cod_area_escalado;
    }

    public void setcod_area_escalado(String p_codescalado) {
        this.cod_area_escalado = p_codescalado;
    }

    public String getCliente_direccion() {
        return cliente_direccion;
    }

    public void setCliente_direccion(String cliente_direccion) {
        this.cliente_direccion = cliente_direccion;
    }

    /**
     * Declared between methods but behaving like the other fields: the Double fields start null
     * and cliente_pts starts at 0.
     */
    private Double tap_lat;
    private Double tap_lng;
    private int cliente_pts;
    private Double cliente_precision;


    /**
     * Stores the value as given, including null; the null-to-empty mapping happens only when it is
     * read.
     */
    public void setIdCajaNap(String idCajaNap) {
        this.idCajaNap = idCajaNap;
    }

    /**
     * Returns an empty string for null so callers can concatenate or call String methods without a
     * null check; a never-set value and an explicitly empty one therefore look the same.
     */
    public String getIdCajaNap() {
        return idCajaNap == null ? "" : idCajaNap;
    }



    /**
     * Like setIdCajaNap, stores null as is and leaves the empty-string substitution to the getter.
     */
    public void setIdPuertoNap(String idPuerto) {
        this.idPuertoNap = idPuerto;
    }

    /**
     * Same null-to-empty rule as getIdCajaNap: an unset port reads as an empty string.
     */
    public String getIdPuertoNap() {
        return idPuertoNap == null ? "" : idPuertoNap;
    }

    /**
     * The empty no-argument constructor leaves every field at its declared default, so a record is
     * created first and then filled through the setters.
     */
    public OrdernesServicio() {

    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setOrden_status(String orden_status) {
        this.orden_status = orden_status;
    }

    public String getOrden_status() {
        return orden_status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setCliente_pts(int cliente_pts) {
        this.cliente_pts = cliente_pts;
    }

    public int getCliente_pts() {
        return cliente_pts;
    }

    public void setCliente_lat(Double cliente_lat) {
        this.cliente_lat = cliente_lat;
    }

    public Double getCliente_lat() {
        return cliente_lat;
    }

    public void setCliente_lng(Double cliente_lng) {
        this.cliente_lng = cliente_lng;
    }

    public Double getCliente_lng() {
        return cliente_lng;
    }

    public void setTap_lat(Double tap_lat) {
        this.tap_lat = tap_lat;
    }

    public Double getTap_lat() {
        return tap_lat;
    }

    public void setTap_lng(Double tap_lng) {
        this.tap_lng = tap_lng;
    }

    public Double getTap_lng() {
        return tap_lng;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The Integer argument is unboxed into the int field, so passing null throws
     * NullPointerException and the previous value stays in place.
     */
    public void setTecnico(Integer idTecnico) {
        this.tecnico = idTecnico;
    }

    /**
     * Boxes the int field, so the result is never null and is 0 when no technician was set.
     */
    public Integer getTecnico() {
        return tecnico;
    }

    public void setCliente_telefono(String cliente_telefono) {
        this.cliente_telefono = cliente_telefono;
    }

    public String getCliente_telefono() {
        return cliente_telefono;
    }

    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }

    public String getComentarios() {
        return comentarios;
    }

    public void setPrecinto(String precinto) {
        this.precinto = precinto;
    }

    public String getPrecinto() {
        return precinto;
    }

    public void setFoto_url(String foto_url) {
        this.foto_url = foto_url;
    }

    public String getFoto_url() {
        return foto_url;
    }

    public void setCliente_nombre(String cliente_nombre) {
        this.cliente_nombre = cliente_nombre;
    }

    public String getCliente_nombre() {
        return cliente_nombre;
    }

    /**
     * Keeps the given Date reference without copying it.
     */
    public void setFecha_ejecuccion(Date fecha_ejecuccion) {
        this.fecha_ejecuccion = fecha_ejecuccion;
    }

    /**
     * Returns the stored Date reference, so a caller that modifies it changes this record too.
     */
    public Date getFecha_ejecuccion() {
        return fecha_ejecuccion;
    }

    public void setHora_fin(Date hora_fin) {
        this.hora_fin = hora_fin;
    }

    public Date getHora_fin() {
        return hora_fin;
    }

    public void setHora_inicio(Date hora_inicio) {
        this.hora_inicio = hora_inicio;
    }

    public Date getHora_inicio() {
        return hora_inicio;
    }

    public String getCliente_documento() {
        return cliente_documento;
    }

    public void setCliente_documento(String cliente_documento) {
        this.cliente_documento = cliente_documento;
    }

    public String getCliente_referencia() {
        return cliente_referencia;
    }

    public void setCliente_referencia(String cliente_referencia) {
        this.cliente_referencia = cliente_referencia;
    }

    /**
     * Returns the string as stored; no date parsing is done here.
     */
    public String getFecha_rx() {
        return fecha_rx;
    }

    public void setFecha_rx(String fecha_rx) {
        this.fecha_rx = fecha_rx;
    }

    public String getHora_rx() {
        return hora_rx;
    }

    public void setHora_rx(String hora_rx) {
        this.hora_rx = hora_rx;
    }

    public String getOrden_observacion() {
        return orden_observacion;
    }

    public void setOrden_observacion(String orden_observacion) {
        this.orden_observacion = orden_observacion;
    }

    /**
     * Returns 0 when setOrden_traslado was never called.
     */
    public int getOrden_traslado() {
        return orden_traslado;
    }

    public void setOrden_traslado(int orden_traslado) {
        this.orden_traslado = orden_traslado;
    }

    public String getOrden_tecnologia() {
        return orden_tecnologia;
    }

    public void setOrden_tecnologia(String orden_tecnologia) {
        this.orden_tecnologia = orden_tecnologia;
    }

    public String getOrden_abonado() {
        return orden_abonado;
    }

    public void setOrden_abonado(String orden_abonado) {
        this.orden_abonado = orden_abonado;
    }

    public String getObservacion_tecnico() {
        return observacion_tecnico;
    }

    public void setObservacion_tecnico(String observacion_tecnico) {
        this.observacion_tecnico = observacion_tecnico;
    }

    public String getAnexos_principales() {
        return anexos_principales;
    }

    public void setAnexos_principales(String anexos_principales) {
        this.anexos_principales = anexos_principales;
    }

    public String getAnexos_adicionales() {
        return anexos_adicionales;
    }

    public void setAnexos_adicionales(String anexos_adicionales) {
        this.anexos_adicionales = anexos_adicionales;
    }

    public String getPlano_destino() {
        return plano_destino;
    }

    public void setPlano_destino(String plano_destino) {
        this.plano_destino = plano_destino;
    }

    public String getSector_direccion_destino() {
        return sector_direccion_destino;
    }

    public void setSector_direccion_destino(String sector_direccion_destino) {
        this.sector_direccion_destino = sector_direccion_destino;
    }

    public String getRuta_direccion_destino() {
        return ruta_direccion_destino;
    }

    public void setRuta_direccion_destino(String ruta_direccion_destino) {
        this.ruta_direccion_destino = ruta_direccion_destino;
    }

    public String getDireccion_domicilio_destino() {
        return direccion_domicilio_destino;
    }

    public void setDireccion_domicilio_destino(String direccion_domicilio_destino) {
        this.direccion_domicilio_destino = direccion_domicilio_destino;
    }

    public String getReferencia_direccion_destino() {
        return referencia_direccion_destino;
    }

    public void setReferencia_direccion_destino(String referencia_direccion_destino) {
        this.referencia_direccion_destino = referencia_direccion_destino;
    }

    public String getMotivo_reclamo() {
        return motivo_reclamo;
    }

    /**
     * The lugar_averia accessors keep a lowercase letter after get/set, unlike their neighbours,
     * so callers must use this spelling.
     */
    public String getlugar_averia() {
        return lugar_averia;
    }

    public void setMotivo_reclamo(String motivo_reclamo) {
        this.motivo_reclamo = motivo_reclamo;
    }

    public void setlugar_averia(String lugar_averia) {
        this.lugar_averia = lugar_averia;
    }

    public String getDatos_espec_motivos() {
        return datos_espec_motivos;
    }

    public void setDatos_espec_motivos(String datos_espec_motivos) {
        this.datos_espec_motivos = datos_espec_motivos;
    }

    public String getDatos_causas() {
        return datos_causas;
    }

    public void setDatos_causas(String datos_causas) {
        this.datos_causas = datos_causas;
    }

    public String getDatos_subcausas() {
        return datos_subcausas;
    }

    public void setDatos_subcausas(String datos_subcausas) {
        this.datos_subcausas = datos_subcausas;
    }

    public String getDatos_solucion() {
        return datos_solucion;
    }

    public void setDatos_solucion(String datos_solucion) {
        this.datos_solucion = datos_solucion;
    }

    public String getDatos_comentarios() {
        return datos_comentarios;
    }

    public void setDatos_comentarios(String datos_comentarios) {
        this.datos_comentarios = datos_comentarios;
    }

    public String getMotivos_averia() {
        return motivos_averia;
    }

    public void setMotivos_averia(String motivos_averia) {
        this.motivos_averia = motivos_averia;
    }

    public String getMotivos_otros_servicios() {
        return motivos_otros_servicios;
    }

    public void setMotivos_otros_servicios(String motivos_otros_servicios) {
        this.motivos_otros_servicios = motivos_otros_servicios;
    }

    public String getMotivos_ot() {
        return motivos_ot;
    }

    public void setMotivos_ot(String motivos_ot) {
        this.motivos_ot = motivos_ot;
    }

    public String getOtros_motivos_ot() {
        return otros_motivos_ot;
    }

    public void setOtros_motivos_ot(String otros_motivos_ot) {
        this.otros_motivos_ot = otros_motivos_ot;
    }

    public String getOrden_datos_num_disp() {
        return orden_datos_num_disp;
    }

    public void setOrden_datos_num_disp(String orden_datos_num_disp) {
        this.orden_datos_num_disp = orden_datos_num_disp;
    }

    public String getTap() {
        return tap;
    }

    public void setTap(String tap) {
        this.tap = tap;
    }

    public String getCaja() {
        return caja;
    }

    public void setCaja(String caja) {
        this.caja = caja;
    }

    public String getPoste() {
        return poste;
    }

    public void setPoste(String poste) {
        this.poste = poste;
    }

    /**
     * Returns the capitalized field PersonaAtendio; null until set.
     */
    public String getPersonaAtendio() {
        return PersonaAtendio;
    }

    /**
     * Assigns without "this." because the lowercase parameter personaAtendio does not shadow the
     * capitalized field.
     */
    public void setPersonaAtendio(String personaAtendio) {
        PersonaAtendio = personaAtendio;
    }

    public String getCasa_destino() {
        return casa_destino;
    }

    public void setCasa_destino(String casa_destino) {
        this.casa_destino = casa_destino;
    }

    /**
     * Null until set; stored and returned as the same boxed Double.
     */
    public Double getPrecio_anexo() {
        return precio_anexo;
    }

    public void setPrecio_anexo(Double precio_anexo) {
        this.precio_anexo = precio_anexo;
    }

    /**
     * Boxed Double like the coordinates, so it is null until set.
     */
    public Double getCliente_precision() {
        return cliente_precision;
    }

    public void setCliente_precision(Double cliente_precision) {
        this.cliente_precision = cliente_precision;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * The order number is an int, so it reads 0 when never set.
     */
    public int getNumeroOS() {
        return NumeroOS;
    }

    public void setNumeroOS(int numeroOS) {
        NumeroOS = numeroOS;
    }

    public int getAnexosPInst() {
        return AnexosPInst;
    }

    public void setAnexosPInst(int anexosPInst) {
        AnexosPInst = anexosPInst;
    }

    public int getAnexosAInst() {
        return AnexosAInst;
    }

    public void setAnexosAInst(int anexosAInst) {
        AnexosAInst = anexosAInst;
    }

    public int getNumVisitas() {
        return NumVisitas;
    }

    public void setNumVisitas(int numVisitas) {
        NumVisitas = numVisitas;
    }

    /**
     * Returns whatever int was last set, 0 by default; no meaning is enforced here.
     */
    public int getEditable() {
        return editable;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    /**
     * Tariff values are strings, so no numeric conversion or check happens in these accessors.
     */
    public String getTarifa_otros() {
        return tarifa_otros;
    }

    public void setTarifa_otros(String tarifa_otros) {
        this.tarifa_otros = tarifa_otros;
    }

    public String getTarifa_internet() {
        return tarifa_internet;
    }

    public void setTarifa_internet(String tarifa_internet) {
        this.tarifa_internet = tarifa_internet;
    }

    public String getTarifa_television() {
        return tarifa_television;
    }

    public void setTarifa_television(String tarifa_television) {
        this.tarifa_television = tarifa_television;
    }

    public String getCodTipoOrden() {
        return codTipoOrden;
    }

    public void setCodTipoOrden(String codTipoOrden) {
        this.codTipoOrden = codTipoOrden;
    }


    /**
     * Returns null when setIndBtn1 was never called.
     */
    public String getIndBtn1() {
        return indBtn1;
    }

    public void setIndBtn1(String indBtn1) {
        this.indBtn1 = indBtn1;
    }

    public String getIndBtn2() {
        return indBtn2;
    }

    public void setIndBtn2(String indBtn2) {
        this.indBtn2 = indBtn2;
    }

    public String getIndBtn3() {
        return indBtn3;
    }

    public void setIndBtn3(String indBtn3) {
        this.indBtn3 = indBtn3;
    }

    /**
     * Returns "V1" until setVersionId replaces it.
     */
    public String getVersionId() {
        return versionId;
    }

    /**
     * Any value, null included, replaces the "V1" default for good.
     */
    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    /**
     * Null until setNumAsig is called.
     */
    public String getNumAsig() {
        return numAsig;
    }

    public void setNumAsig(String numAsig) {
        this.numAsig = numAsig;
    }



}
