/*
 * Marker event with no fields; MyFragment.refreshBalance subscribes to it.
 */
package com.quadelio.office.event;

public class RefreshBalanceEvent {

    public RefreshBalanceEvent() {
    }
}
