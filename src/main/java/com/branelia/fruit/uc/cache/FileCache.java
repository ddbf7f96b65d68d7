package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * A config table read from the private data file getName(): UTF-8 CSV, line 1 a header, one row
 * per line, each row parsed by fromString and stored in content under getKey.
 */
public abstract class FileCache {

	protected Map content = new HashMap();

	public abstract Object fromString(String line);

	public abstract Object getKey(Object obj);

	public abstract String getName();

	public void init() throws GameException {
		try {
			InputStream in = Config.getController().getUIContext().openFileInput(getName());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1)
					out.write(b, 0, n);
			} finally {
				in.close();
			}
			convert(out.toByteArray());
		} catch (IOException e) {
			throw new GameException(getName() + ": " + e.getMessage());
		}
	}

	/**
	 * Skips the header line and blank lines. A row its parser rejects fails with file and line.
	 */
	protected void convert(byte[] buf) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				new ByteArrayInputStream(buf), "UTF-8"));
		String line = in.readLine();
		int lineNum = 1;
		while ((line = in.readLine()) != null) {
			lineNum++;
			if (line.trim().length() == 0)
				continue;
			try {
				addContent(fromString(line));
			} catch (RuntimeException e) {
				throw new IOException("line " + lineNum + " " + e, e);
			}
		}
	}

	protected void addContent(Object obj) {
		content.put(getKey(obj), obj);
	}

	/**
	 * Keys are compared as boxed objects, so the caller's key type must match getKey's.
	 */
	public <T> T get(Object key) throws GameException {
		Object obj = content.get(key);
		if (obj == null)
			throw new GameException(getName() + ": no entry " + key);
		return (T) obj;
	}
}
