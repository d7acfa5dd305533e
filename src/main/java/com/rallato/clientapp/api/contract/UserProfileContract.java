package com.rallato.clientapp.api.contract;

/**
 * The user-profile request as UserProfileRequest makes it.
 */
public interface UserProfileContract {
}
