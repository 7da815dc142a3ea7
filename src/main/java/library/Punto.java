/*
 * Mutable holder for a set of string and int values plus one list, each exposed through its own
 * getter and setter with no validation. Only the list needs care: it starts as an empty ArrayList,
 * the getter hands out that same list so callers change it in place, and the setter swaps in
 * whatever list it is given, including null. Int fields start at 0 and string fields start null.
 */
package library;

import java.util.ArrayList;

public class Punto {
    private String ubicacion;
    private String paquetes;
    private String equipoAsignado;
    private String equipoInstalado;
    private String indAsignado;
    /**
     * Both int fields, this one and tipoRecojo, default to 0, so an unset value reads the same as
     * an explicit zero.
     */
    private int indVerConfig;
    private String idOSPunto;
    private String indInstalado;
    private String idAbonadoPto;
    private int tipoRecojo;
    private String dscTipoP;
    /**
     * Raw ArrayList, so elements are stored as Object and readers must cast; starting non-null
     * lets callers add through getLista_equipo() on a fresh instance without first calling the
     * setter.
     */
    private ArrayList lista_equipo = new ArrayList<>();

    public String getDscTipoP() {
        return dscTipoP;
    }

    public void setDscTipoP(String dscTipoP) {
        this.dscTipoP = dscTipoP;
    }

    public String getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(String ubicacion) {
        this.ubicacion = ubicacion;
    }

    public String getPaquetes() {
        return paquetes;
    }

    public void setPaquetes(String paquetes) {
        this.paquetes = paquetes;
    }

    public String getEquipoAsignado() {
        return equipoAsignado;
    }

    public void setEquipoAsignado(String equipoAsignado) {
        this.equipoAsignado = equipoAsignado;
    }

    /**
     * Returns the live list, not a copy: additions or removals by the caller change this object's
     * contents.
     */
    public ArrayList getLista_equipo() {
        return lista_equipo;
    }

    /**
     * Replaces the list reference; after a null argument the getter returns null, and a list still
     * held by the caller keeps sharing changes with this object.
     */
    public void setLista_equipo(ArrayList lista_equipo) {
        this.lista_equipo = lista_equipo;
    }

    public String getIndAsignado() {
        return indAsignado;
    }

    public void setIndAsignado(String indAsignado) {
        this.indAsignado = indAsignado;
    }

    public String getIdOSPunto() {
        return idOSPunto;
    }

    public void setIdOSPunto(String idOSPunto) {
        this.idOSPunto = idOSPunto;
    }

    public String getEquipoInstalado() {
        return equipoInstalado;
    }

    public void setEquipoInstalado(String equipoInstalado) {
        this.equipoInstalado = equipoInstalado;
    }

    public String getIndInstalado() {
        return indInstalado;
    }

    public void setIndInstalado(String indInstalado) {
        this.indInstalado = indInstalado;
    }

    public String getIdAbonadoPto() {
        return idAbonadoPto;
    }

    public void setIdAbonadoPto(String idAbonadoPto) {
        this.idAbonadoPto = idAbonadoPto;
    }

    public int getTipoRecojo() {
        return tipoRecojo;
    }

    public void setTipoRecojo(int tipoRecojo) {
        this.tipoRecojo = tipoRecojo;
    }

    public int getIndVerConfig() {
        return indVerConfig;
    }

    public void setIndVerConfig(int indVerConfig) {
        this.indVerConfig = indVerConfig;
    }
}
