/*
 * Abstracts three stream sources: bundled assets, readable files and writable files, each failing
 * with IOException.
 */
package com.brarerio.wallpapers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {

	public InputStream readAsset(String file) throws IOException;

	public InputStream readFile(String file) throws IOException;

	public OutputStream writeFile(String file) throws IOException;
}
