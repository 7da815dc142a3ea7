/*
 * Mutable holder of two int values and two strings, each read and written through its own getter
 * and setter with no checks or conversion. A new instance starts with both ints at 0 and both
 * strings null until the setters run.
 */
package library;

public class AccesorioPunto {
    private int idPlantilla;
    private String material;
    private int indSeleccion;
    private String keyPuntoRecoger;

    public AccesorioPunto() {
    }

    public int getIdPlantilla() {
        return idPlantilla;
    }

    public void setIdPlantilla(int idPlantilla) {
        this.idPlantilla = idPlantilla;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getKeyPuntoRecoger() {
        return keyPuntoRecoger;
    }

    public void setKeyPuntoRecoger(String keyPuntoRecoger) {
        this.keyPuntoRecoger = keyPuntoRecoger;
    }

    public int getIndSeleccion() {
        return indSeleccion;
    }

    public void setIndSeleccion(int indSeleccion) {
        this.indSeleccion = indSeleccion;
    }
}
