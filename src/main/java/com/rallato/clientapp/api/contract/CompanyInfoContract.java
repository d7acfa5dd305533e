package com.rallato.clientapp.api.contract;

/**
 * The company information requests (company, extend information), as CompanyInfoRequest makes them.
 */
public interface CompanyInfoContract {
}
