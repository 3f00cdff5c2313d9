package com.fenredor.syverio.data.common;

/**
 * Constants of the data collection.
 */
public interface Constrains {
	/** The data server that takes the cached records. */
	String HTTP_PUSH_URL = "https://data.xg.example/collect";
}
