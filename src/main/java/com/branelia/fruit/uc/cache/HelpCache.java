/*
 * Splits the help file into alternating question and answer lines, kept in two parallel lists
 * instead of the keyed content, which is why getKey returns null.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.utils.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class HelpCache extends FileCache {
	private static final String FILE_NAME = "help.txt";

	/**
	 * Both lists are filled only by convert and are never cleared, so a second convert call
	 * appends to them. The getters return these lists themselves.
	 */
	private List<String> questionList = new ArrayList<String>();
	private List<String> resultList = new ArrayList<String>();

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public Object getKey(Object obj) {
		return null;
	}

	@Override
	public Object fromString(String line) {
		return line;
	}

	@Override
	protected void convert(byte[] buf) throws IOException {
		String line = "";
		BufferedReader in = new BufferedReader(new InputStreamReader(
				new ByteArrayInputStream(buf)));
		int lineNum = 0;
		while ((line = in.readLine()) != null) {
			if (StringUtil.isNull(line))
				continue;
			// Only lines that pass the blank check are counted, so blank lines do not break the
			// pairing.
			lineNum++;
			// Odd counts are questions and even counts are answers. For example, the lines Q1, A1,
			// Q2 give questions [Q1, Q2] and answers [A1], which leaves questionList one longer
			// than resultList.
			if (lineNum % 2 == 0){
				resultList.add(line);
			}else{
				questionList.add(line);
			}
		}
	}

	public List<String> getQuestionList() {
		return questionList;
	}

	public List<String> getResultList() {
		return resultList;
	}

}
