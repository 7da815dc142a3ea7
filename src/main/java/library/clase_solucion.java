package library;

/**
 * One row of a picker list: the code the backend knows it by and the text shown.
 */
public class clase_solucion {

    private String id, nombre;

    public clase_solucion(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public String getId() {
        return id;
    }
}
