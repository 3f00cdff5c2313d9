/*
 * Wraps an HTTP entity so that reading its content inflates the gzip data.
 */
package com.renbedor.sdk.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * gzip 压缩的返回内容
 */
public class GzipEntity extends HttpEntityWrapper {

    public GzipEntity(HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent() throws IOException {
        // Each call wraps a fresh stream taken from the wrapped entity.
        return new GZIPInputStream(wrappedEntity.getContent());
    }

    @Override
    public long getContentLength() {
        // -1 means the length is unknown, because the inflated size differs from the compressed
        // size.
        return -1;
    }
}
