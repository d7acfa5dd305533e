package com.rallato.clientapp.api.contract;

/**
 * The company requests (options, members, departments) as CompanyOrgRequest makes them.
 */
public interface CompanyOrgContract {
}
