/*
 * Contract for a store of byte arrays keyed by strings, with removal and full clearing.
 */
package com.renbedor.sdk.cache;

public interface Cache {

    public boolean put(final String key, final byte[] data);

    public byte[] get(final String key);

    public boolean remove(final String key);

    public void purge();
}
