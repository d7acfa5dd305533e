package com.rallato.clientapp.api.contract;

/**
 * The requests behind a scanned code (group, company invitation, external contact, scan-to-log-in),
 * as QrInviteRequest makes them.
 */
public interface QrInviteContract {
}
