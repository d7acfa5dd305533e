/*
 * Holds one trademark library record as plain string fields with getters and setters, and lets it
 * act as a clickable list item and as a CaseInfo source. The list view type comes from a mutable
 * field that defaults to 402. The four CaseInfo methods add no storage of their own: they read
 * tid, mno, cln and cs. Whatever a setter or deserializer puts in those fields is what CaseInfo
 * reports, including null.
 */
package com.rallato.clientapp.bean.trademark.detail;

import com.rallato.clientapp.analytics.CaseInfo;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class TrademarkLibBean extends BaseBean implements ClickableBean, CaseInfo {
    /**
     * Every field starts as null, and nothing here parses, trims or validates values, so any
     * getter may return null until its field has been set, including the CaseInfo ones.
     */
    private String arc;
    private String aro;
    private String cln;
    private String cs;
    private String fad;
    private String fd;
    private String hno;
    private String mas;
    private String mk;
    private String ml;
    private String mnc;
    private String mno;
    private String mon;
    private String msc;
    private String nc;
    private String oed;
    private String peai;
    private String rai;
    private String rd;
    private String rn;
    private String sn;
    private String sred;
    private String srsd;
    private String tid;
    private String tmdb;
    private String tmog;
    private String tmsg;
    private String ts;
    private String wkm;
    /**
     * Public and mutable, so it can be changed directly or through setItemViewType;
     * getItemViewType returns it unchanged, which is 402 unless it has been reassigned.
     */
    public int itemViewType = 402;

    public TrademarkLibBean() {
    }

    public String getArc() {
        return arc;
    }

    public void setArc(String arc) {
        this.arc = arc;
    }

    public String getAro() {
        return aro;
    }

    public void setAro(String aro) {
        this.aro = aro;
    }

    public String getCln() {
        return cln;
    }

    public void setCln(String cln) {
        this.cln = cln;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public String getFad() {
        return fad;
    }

    public void setFad(String fad) {
        this.fad = fad;
    }

    public String getFd() {
        return fd;
    }

    public void setFd(String fd) {
        this.fd = fd;
    }

    public String getHno() {
        return hno;
    }

    public void setHno(String hno) {
        this.hno = hno;
    }

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public String getMas() {
        return mas;
    }

    public void setMas(String mas) {
        this.mas = mas;
    }

    public String getMk() {
        return mk;
    }

    public void setMk(String mk) {
        this.mk = mk;
    }

    public String getMl() {
        return ml;
    }

    public void setMl(String ml) {
        this.ml = ml;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getMno() {
        return mno;
    }

    public void setMno(String mno) {
        this.mno = mno;
    }

    public String getMon() {
        return mon;
    }

    public void setMon(String mon) {
        this.mon = mon;
    }

    public String getMsc() {
        return msc;
    }

    public void setMsc(String msc) {
        this.msc = msc;
    }

    public String getNc() {
        return nc;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public String getOed() {
        return oed;
    }

    public void setOed(String oed) {
        this.oed = oed;
    }

    public String getPeai() {
        return peai;
    }

    public void setPeai(String peai) {
        this.peai = peai;
    }

    public String getRai() {
        return rai;
    }

    public void setRai(String rai) {
        this.rai = rai;
    }

    public String getRd() {
        return rd;
    }

    public void setRd(String rd) {
        this.rd = rd;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSred() {
        return sred;
    }

    public void setSred(String sred) {
        this.sred = sred;
    }

    public String getSrsd() {
        return srsd;
    }

    public void setSrsd(String srsd) {
        this.srsd = srsd;
    }


    public String getTid() {
        return tid;
    }

    /**
     * Returns the same field as getTid, so a call to setTid changes both results; there is no
     * separate case id to keep in sync.
     */
    @Override
    public String getCaseId() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTmdb() {
        return tmdb;
    }

    public void setTmdb(String tmdb) {
        this.tmdb = tmdb;
    }

    public String getTmog() {
        return tmog;
    }

    public void setTmog(String tmog) {
        this.tmog = tmog;
    }

    public String getTmsg() {
        return tmsg;
    }

    public void setTmsg(String tmsg) {
        this.tmsg = tmsg;
    }

    public String getTs() {
        return ts;
    }

    /**
     * The case name is read from mno, not from a field of its own, so setMno changes what CaseInfo
     * consumers see as the name.
     */
    @Override
    public String getCaseName() {
        return mno;
    }

    /**
     * Backed by cln, the same value getCln returns.
     */
    @Override
    public String getCaseClassy() {
        return cln;
    }

    /**
     * Backed by cs, the same value getCs returns; no mapping or default is applied, so a null cs
     * gives a null state.
     */
    @Override
    public String getCaseState() {
        return cs;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getWkm() {
        return wkm;
    }

    public void setWkm(String wkm) {
        this.wkm = wkm;
    }
}
