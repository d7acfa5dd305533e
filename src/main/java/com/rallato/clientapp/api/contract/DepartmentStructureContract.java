package com.rallato.clientapp.api.contract;

/**
 * The department-structure request as DepartmentStructureRequest makes it (one level: departments and users).
 */
public interface DepartmentStructureContract {
}
