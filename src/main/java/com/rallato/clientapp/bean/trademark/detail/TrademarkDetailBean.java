/*
 * Holds one trademark's detail record: identifier strings, a nested trademark library entry, and
 * lists of applicants, process steps, service entries and kinds, each list typed by a nested
 * static class with public fields and getters. The lists start empty, so a fresh instance gives
 * empty lists, while tradeMark and the strings start null. Only getters exist, so values can only
 * be changed through the public fields.
 */
package com.rallato.clientapp.bean.trademark.detail;

import com.rallato.library.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class TrademarkDetailBean extends BaseBean {

    public String _id;
    /**
     * Getters return these same list objects, so changes made through them alter this bean.
     */
    public List<ApplicantsBean> applicants = new ArrayList<>();
    public List<CnProcessesBean> cnProcesses = new ArrayList<>();// 商标流程信息
    public List<CnServiceListsBean> cnServiceLists = new ArrayList<>();//商标服务信息
    public String lbno;
    public String packageID;
    public String sn;
    public String tmid;
    /**
     * No default, so this stays null until assigned; check it before reading its members.
     */
    public TrademarkLibBean tradeMark;
    public List<KindsBean> kinds = new ArrayList<>();


    public List<ApplicantsBean> getApplicants() {
        return applicants;
    }

    public List<CnProcessesBean> getCnProcesses() {
        return cnProcesses;
    }

    public List<CnServiceListsBean> getCnServiceLists() {
        return cnServiceLists;
    }

    public List<KindsBean> getKinds() {
        return kinds;
    }

    public String getLbno() {
        return lbno;
    }

    public String getPackageID() {
        return packageID;
    }

    public String getSn() {
        return sn;
    }

    public String getTmid() {
        return tmid;
    }

    public TrademarkLibBean getTradeMark() {
        return tradeMark;
    }

    public String get_id() {
        return _id;
    }

    /**
     * All fields are nullable strings with getters only.
     */
    public static class ApplicantsBean {
        public String hnac;
        public String hnadc;
        public String hnado;
        public String hnc ;
        public String hno;

        public String getHnac() {
            return hnac;
        }

        public String getHnadc() {
            return hnadc;
        }

        public String getHnado() {
            return hnado;
        }

        public String getHnc() {
            return hnc;
        }

        public String getHno() {
            return hno;
        }
    }

    /**
     * seqno is a primitive int, so a missing value reads 0 rather than null.
     */
    public static class CnProcessesBean {
        public String mpd;
        public String mpde;
        public int seqno;

        public String getMpd() {
            return mpd;
        }

        public String getMpde() {
            return mpde;
        }

        public int getSeqno() {
            return seqno;
        }
    }

    public static class CnServiceListsBean {
        public String gsc;
        public String gso;
        public String ncs;

        public String getGsc() {
            return gsc;
        }

        public String getGso() {
            return gso;
        }

        public String getNcs() {
            return ncs;
        }
    }


    /**
     * Also carries an int seqno that reads 0 when unset.
     */
    public static class KindsBean {
        public String mk;
        public int seqno;

        public String getMk() {
            return mk;
        }

        public int getSeqno() {
            return seqno;
        }
    }
}
