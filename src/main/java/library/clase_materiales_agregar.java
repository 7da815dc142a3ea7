/*
 * Holds the data of one material line: identity, name, unit, stock-control level, material type,
 * brand and model ids, an integer indicator, assumed and bought quantities, and a price, opening
 * stock, final balance and discharge type that are set after construction; values go in through
 * the constructor or setters and come back unchanged through getters, with nothing computed or
 * checked.
 */
package library;

public class clase_materiales_agregar {

    private String  id, nombre, unidad, NivelControlStock, TipoMaterial,mac,serial;
    private int id_marca, id_modelo,IndMatSoloEnteros;
    /**
     * Boxed Double, so these quantities can hold null; unboxing a null one into a primitive double
     * throws NullPointerException.
     */
    private Double cantidad_asumida, cantidad_comprada ;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getTipoMaterial() {
        return TipoMaterial;
    }

    public void setTipoMaterial(String tipoMaterial) {
        TipoMaterial = tipoMaterial;
    }

    /**
     * The argument order differs from the field order: the two quantities come second and third,
     * and nivel_stock is stored as NivelControlStock. mac and serial are not parameters, so after
     * construction they are read back only as set through setMac and setSerial.
     */
    public clase_materiales_agregar(String id, Double cantidad_asumida, Double cantidad_comprada, int id_marca, int id_modelo,int indMatSoloEnteros, String nombre, String nivel_stock, String unidad ,String TipoMaterial ) {
        this.id = id;
        this.cantidad_asumida = cantidad_asumida;
        this.cantidad_comprada = cantidad_comprada;
        this.id_marca = id_marca;
        this.id_modelo= id_modelo;
        this.IndMatSoloEnteros=indMatSoloEnteros;
        this.nombre= nombre;
        this.NivelControlStock= nivel_stock;
        this.unidad=unidad;
        this.TipoMaterial=TipoMaterial;
        this.mac=mac;
        this.serial=serial;
    }

    public void setNivelControlStock(String nivelControlStock) {
        this.NivelControlStock = nivelControlStock;
    }

    public String getId() {
        return id;
    }
    public String getNombre() {
        return nombre;
    }
    public String getUnidad() {
        return unidad;
    }
    public String getNivelControlStock() {
        return NivelControlStock;
    }
    public int getId_marca() {
        return id_marca;
    }
    public int getId_modelo() {
        return id_modelo;
    }
    public String getMac() {
        return mac;
    }
    public String getSerial() {
        return serial;
    }
    /**
     * SaldoFinal, PrecioVenta, StockInicial and TipoDescargoMat are not taken by the constructor
     * and stay null until their setters run.
     */
    private Double SaldoFinal;

    public Double getSaldoFinal() {
        return SaldoFinal;
    }

    public void setSaldoFinal(Double saldoFinal) {
        SaldoFinal = saldoFinal;
    }

    private Double PrecioVenta;

    public Double getPrecioVenta() {
        return PrecioVenta;
    }

    public void setPrecioVenta(Double precioVenta) {
        PrecioVenta = precioVenta;
    }
    private Double StockInicial;

    public Double getStockInicial() {
        return StockInicial;
    }

    public void setStockInicial(Double stockInicial) {
        StockInicial = stockInicial;
    }

    private String TipoDescargoMat;

    public String getTipoDescargoMat() {
        return TipoDescargoMat;
    }

    public void setTipoDescargoMat(String tipoDescargoMat) {
        TipoDescargoMat = tipoDescargoMat;
    }

    public Double getCantidad_asumida() {
        return cantidad_asumida;
    }

    public void setCantidad_asumida(Double cantidad_asumida) {
        this.cantidad_asumida = cantidad_asumida;
    }

    public Double getCantidad_comprada() {
        return cantidad_comprada;
    }

    public void setCantidad_comprada(Double cantidad_comprada) {
        this.cantidad_comprada = cantidad_comprada;
    }

    public int getIndMatSoloEnteros() {
        return IndMatSoloEnteros;
    }

    public void setIndMatSoloEnteros(int indMatSoloEnteros) {
        IndMatSoloEnteros = indMatSoloEnteros;
    }
}
