/*
 * Empty marker interface implemented by the company verification model; it declares nothing.
 */
package com.rallato.clientapp.qzd.certification.model;

public interface CompanyAuthModelContract {

}
