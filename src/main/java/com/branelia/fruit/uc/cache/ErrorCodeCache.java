package com.branelia.fruit.uc.cache;

/**
 * Messages for the server's result codes, from errcode.csv: code,msg.
 */
public class ErrorCodeCache extends FileCache {

	private static final String FILE_NAME = "errcode.csv";

	@Override
	public Object fromString(String line) {
		return line.split(",", 2);
	}

	@Override
	public Object getKey(Object obj) {
		return Short.valueOf(((String[]) obj)[0].trim());
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	/**
	 * Null when the code has no message.
	 */
	public String getMsg(short code) {
		String[] msg = (String[]) content.get(code);
		return msg == null ? null : msg[1];
	}
}
