/*
 * Stand-in for the MSA OAID SDK's com.bun.supplier.IdSupplier, which no registry serves.
 */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
