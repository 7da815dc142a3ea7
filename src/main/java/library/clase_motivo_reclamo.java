package library;

/**
 * One row of a picker list: the code the backend knows it by and the text shown.
 */
public class clase_motivo_reclamo {

    private String id, nombre;

    public clase_motivo_reclamo(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public String getId() {
        return id;
    }
}
