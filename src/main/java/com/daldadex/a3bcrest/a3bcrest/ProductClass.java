/*
 * Holds one product line as nine text fields set by the constructor, plus an integer quantity
 * parsed once from qnt when the object is built. The accessors only read or replace single fields
 * and never convert between the two quantity forms.
 */
package com.daldadex.a3bcrest.a3bcrest;

public class ProductClass {

    private String pidlin = "";
    private String ref = "";
    private String punit = "";
    private String qnt = "";
    private String lindsc = "";
    private String lintot = "";
    private String dcr = "";
    private String iva = "";
    private String obs = "";
    private Double price=0.00;

    private int inputQnt=0;
    private Double ext=0.00;

    /**
     * The parameter order differs from the field declaration order, so callers must pass dcr
     * second and obs last. qnt must be a plain integer string such as "3": Integer.parseInt throws
     * NumberFormatException for "3.0", "" or null, and then no object is created.
     */
    public ProductClass(String pidlin,String dcr,String ref, String punit,String iva, String qnt, String lindsc,String lintot, String obs) {
        this.pidlin = pidlin;
        this.dcr = dcr;
        this.ref = ref;
        this.punit = punit;
        this.iva = iva;
        this.qnt = qnt;
        this.lindsc = lindsc;
        this.lintot = lintot;
        this.inputQnt = Integer.parseInt(qnt);
        this.obs = obs;

    }

    public String getpidlin() {
        return pidlin;
    }
    public void setpidlin(String pidlin) {
        this.pidlin = pidlin;
    }

    public String getdcr() {
        return dcr;
    }
    public void setdcr(String dcr) {
        this.dcr = dcr;
    }

    public String getiva() {
        return iva;
    }

    public void setiva(String iva) {
        this.iva = iva;
    }

    public String getref() {
        return ref;
    }
    public void setref(String ref) {
        this.ref = ref;
    }

    public String getpunit() {
        return punit;
    }
    public void setpunit(String punit) {
        this.punit = punit;
    }

    public String getqnt() {
        return qnt;
    }
    /**
     * Replaces only the text. inputQnt keeps the value parsed at construction unless setinputQnt
     * is also called.
     */
    public void setqnt(String qnt) {
        this.qnt = qnt;
    }

    public int getinputQnt() {
        return inputQnt;
    }
    public void setinputQnt(int ipQnt) {
        this.inputQnt = ipQnt;
    }

    public String getlindsc() {
        return lindsc;
    }
    public void setlindsc(String lindsc) {
        this.lindsc = lindsc;
    }

    public String getlintot() {
        return lintot;
    }
    public void setlintot(String lintot) {
        this.lintot = lintot;
    }

    public String getobs() {
        return obs;
    }
    public void setobs(String obs) {
        this.obs = obs;
    }

}
