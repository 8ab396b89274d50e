// Stand-in for the MSA OAID SDK's listener (com.bun.supplier.IIdentifierListener), which no registry serves.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
