package pe.com.fentenex.econocable;

/**
 * The recovered materials of an order: the same screen as Lista_Materiales, opened with tipo 2.
 */
public class Lista_Materiales_recogido extends Lista_Materiales {
}
