/*
 * Stand-in for the MSA OAID SDK's com.bun.supplier.IIdentifierListener, which no registry serves.
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
