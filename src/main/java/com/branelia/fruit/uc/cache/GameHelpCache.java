/*
 * Loads the game help text as a single string: convert joins the file's lines, each followed by a
 * newline, and hands the result to addContent once, while getKey maps any object to the one key
 * GAME_HELP_CONTENT.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.utils.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class GameHelpCache extends FileCache {
	private static final String FILE_NAME = "gamehelp.txt";
	
	public static final int GAME_HELP_CONTENT = 1;

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public Object getKey(Object obj) {
		return GAME_HELP_CONTENT;
	}

	@Override
	public Object fromString(String line) {
		return line;
	}

	@Override
	protected void convert(byte[] buf) throws IOException {
		String line = "";
		// The reader decodes the bytes with the platform default charset.
		BufferedReader in = new BufferedReader(new InputStreamReader(
				new ByteArrayInputStream(buf)));
		StringBuffer sb = new StringBuffer();
		while ((line = in.readLine()) != null) {
			// Lines that StringUtil.isNull accepts are dropped, so gaps between paragraphs do not
			// survive in the joined text.
			if (StringUtil.isNull(line))
				continue;
			sb.append(line + "\n");
		}
		addContent(sb.toString());
	}
}
