package com.rallato.clientapp.org.createOrganization.contract;

/**
 * 创建公司请求
 */
public interface CreateOrgModel {
}
