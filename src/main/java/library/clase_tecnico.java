package library;

/**
 * One técnico of the filial: its numeric id and its name.
 */
public class clase_tecnico {

    private int id;
    private String nombre;

    public clase_tecnico(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }
}
